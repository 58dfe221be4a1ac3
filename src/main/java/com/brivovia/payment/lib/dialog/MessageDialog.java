/*
 * Builds a message dialog in code. Builder collects the title, message, button text, width and
 * callbacks, and create() assembles a FrameLayout holding a vertical card (optional title and
 * divider, message, action button) with an optional close button layered on top. Each create()
 * also stores its message TextView in a static weak reference, so the static setMessage methods
 * change the text of the most recently built dialog afterwards. Builder settings must be made
 * before create(), since create() reads the fields only once.
 */
package com.brivovia.payment.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.ui.res.ColorRes;
import com.brivovia.payment.lib.ui.res.DrawableUtil;
import com.brivovia.payment.lib.ui.res.ScreenOrientation;
import com.brivovia.payment.lib.util.ResourceUtil;
import com.brivovia.payment.lib.util.SizeUtil;

import java.lang.ref.WeakReference;

public class MessageDialog extends Dialog {
    /**
     * Points at the message view of the last dialog built by any Builder. It is weak so that a
     * dismissed dialog's views can be collected. It starts empty, so setMessage before any
     * create() does nothing.
     */
    private static WeakReference<TextView> messageView = new WeakReference<TextView>(null);

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Updates the last-built dialog's message. It does nothing if that view has been collected or
     * if no dialog has been created yet. As a view change, it belongs on the thread that created
     * the view.
     */
    public static void setMessage(Spanned s) {
        TextView view = messageView.get();
        if (view != null) {
            view.setText(s);
        }
    }

    public static void setMessage(String msg) {
        TextView view = messageView.get();
        if (view != null) {
            view.setText(msg);
        }
    }

    /**
     * Collects settings for one dialog. create() reads the fields only when it runs, so setter
     * calls made afterwards do not change a dialog already built. Some setters return the Builder
     * for chaining and others return void.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mButtonText;
        private Callback mOkListener;
        private boolean mShowCloseBtn = false;
        private Callback mCloseListener;
        /**
         * Reference width: the card and its children are sized from 80% of it, but the close
         * button is sized against the full value.
         */
        private int mWidth;

        private boolean mShowTitle = false; // default should not show

        public void setShowCloseBtn(boolean showCloseBtn) {
            this.mShowCloseBtn = showCloseBtn;
        }

        public void setCloseListener(Callback onClickListener) {
            this.mCloseListener = onClickListener;
        }

        private boolean mShowDividing = false; // 是否显示分割线，仅在显示标题时有效

        /**
         * 0 makes create() fall back to centred gravity; any other value is passed to setGravity
         * as is.
         */
        private int mTitleGravity = 0;
        /**
         * Already centred. Setting it to 0 later gives the same centring through the fallback in
         * create().
         */
        private int mMessageGravity = Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL;

        /**
         * onClickListener is invoked without a null check when the button is tapped, so it must
         * not be null. The title stays hidden unless setShowTitle(true) is called.
         */
        public Builder(Context context, String title, String message,
                       String buttonText, int width, Callback onClickListener) {
            mContext = context;
            this.mTitle = title;
            this.mMessage = message;
            this.mButtonText = buttonText;
            this.mWidth = width;
            mOkListener = onClickListener;
        }

        /**
         * Resolves the string resource at once through the builder's Context.
         */
        public Builder setMessage(int message) {
            this.mMessage = mContext.getString(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        /**
         * Builds a new view tree on every call. Calling it twice yields two dialogs and leaves the
         * static reference on the second one's message view.
         */
        public MessageDialog create() {
            FrameLayout layout = new FrameLayout(mContext);
            // dialogWidth is 80% of mWidth, truncated to int: mWidth 1000 gives 800, and 999 gives
            // 799.
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 设置dialog
            final int dialogWidth = (int) (mWidth * 0.8);

            // 最外层线性布局
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundDrawable(DrawableUtil.roundRect(
                    0xFFFFF9EB, 6));
            linearLayout.setLayoutParams(layoutParams);

            // 标题栏
            if (mShowTitle) {
                // Title height is scaled by SizeUtil from dialogWidth, the same input used for the
                // action panel height, so both rows follow the dialog width.
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                        dialogWidth, SizeUtil.scale(82, dialogWidth));
                TextView title = new TextView(mContext);
                title.setLayoutParams(titleParams);
                title.setText(mTitle);
                title.setTextSize(18.5f);
                title.setTextColor(0xFFFFA412);
                if (mTitleGravity == 0) {
                    title.setGravity(Gravity.CENTER_VERTICAL
                            | Gravity.CENTER_HORIZONTAL);
                } else {
                    title.setGravity(mTitleGravity);
                }
                linearLayout.addView(title);

                // 若是显示分割线，则在此加入分割线视图
                if (mShowDividing) {
                    // The divider is one pixel tall, placed between the title and the message,
                    // with side margins scaled from dialogWidth.
                    LinearLayout.LayoutParams divPa = new LinearLayout.LayoutParams(
                            dialogWidth, 1);
                    divPa.setMargins(SizeUtil.scale(5, dialogWidth), 0, SizeUtil
                            .scale(5, dialogWidth), 0);
                    View dividing = new View(mContext);
                    dividing.setLayoutParams(divPa);
                    dividing.setBackgroundColor(0xFFCFCFCF);
                    linearLayout.addView(dividing);
                }
            }
            // 消息内容
            LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                    dialogWidth, LayoutParams.WRAP_CONTENT);
            // Both the horizontal and vertical margins are scaled from dialogWidth, so the message
            // keeps proportional padding at any width.
            messageParams.setMargins(SizeUtil.scale(10, dialogWidth), SizeUtil
                            .scale(50, dialogWidth), SizeUtil.scale(10,
                            dialogWidth),
                    SizeUtil.scale(50, dialogWidth));
            TextView messageView = new TextView(mContext);
            // Published here so that MessageDialog.setMessage can reach this view. The local
            // variable shadows the static field, which is why the field is written with its class
            // name.
            MessageDialog.messageView = new WeakReference<TextView>(messageView);
            messageView.setLayoutParams(messageParams);
            messageView.setText(mMessage);
            messageView.setTextSize(17);
            messageView.setTextColor(ColorRes.textColor);
            if (mMessageGravity == 0) {
                messageView.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.CENTER_HORIZONTAL);
            } else {
                messageView.setGravity(mMessageGravity);
            }
            linearLayout.addView(messageView);

            // 底部按钮
            LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, SizeUtil.scale(82, dialogWidth));
            LinearLayout actionPanel = new LinearLayout(mContext);
            actionPanel.setBackgroundDrawable(DrawableUtil.roundRectAlt(
                    0xFFFFA412, 6));
            actionPanel.setLayoutParams(actionParams);
            actionPanel.setOrientation(LinearLayout.HORIZONTAL);
            actionPanel.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams actionTextViewParams = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the single button take the panel's full width.
            actionTextViewParams.weight = 1;

            Button button = new Button(mContext);
            button.setText(mButtonText);
            button.setTextColor(0xFFFFFFFF);
            button.setTextSize(17);
            button.setGravity(Gravity.CENTER_VERTICAL
                    | Gravity.CENTER_HORIZONTAL);
            // Colour 0 is fully transparent, so the action panel's background shows through the
            // button.
            button.setBackgroundColor(0);
            button.setLayoutParams(actionTextViewParams);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping only runs the OK callback and does not dismiss the dialog here; the
                    // callback has to close it if that is wanted.
                    mOkListener.call();
                }
            });
            actionPanel.addView(button);

            linearLayout.addView(actionPanel);

            layout.addView(linearLayout);

            // The close button sits in its own container layered over the card in the FrameLayout.
            // In landscape it goes top-right, and in portrait top-left.
            if (mShowCloseBtn) {
                LayoutParams fmParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (!ScreenOrientation.isPortrait()) {
                    fmParams.gravity = Gravity.RIGHT | Gravity.TOP;
                } else {
                    fmParams.gravity = Gravity.LEFT | Gravity.TOP;
                }

                LinearLayout btnCon = new LinearLayout(mContext);
                btnCon.setLayoutParams(fmParams);

                // Size and margins are scaled from the full mWidth rather than from dialogWidth.
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                        SizeUtil.scale(20, mWidth), SizeUtil.scale(20, mWidth));
                int margin = SizeUtil.scale(16, mWidth);
                btnParams.setMargins(margin, margin, margin, margin);

                ImageView btnIv = new ImageView(mContext);
                Drawable normal = ResourceUtil.getDrawable(mContext,
                        "uc.9game.close.gray.png");
                Drawable pressed = ResourceUtil.getDrawable(mContext,
                        "uc.9game.close.png");

                btnIv.setBackgroundDrawable(DrawableUtil.stateDrawable(normal,
                        pressed));
                btnIv.setLayoutParams(btnParams);

                // The listener sits on the container, not the image, so the margin around the icon
                // is tappable too. The close callback is optional, and null is ignored.
                btnCon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mCloseListener != null) {
                            mCloseListener.call();
                        }
                    }
                });
                btnCon.addView(btnIv);
                layout.addView(btnCon);
            }

            MessageDialog dialog = new MessageDialog(mContext,
                    android.R.style.Theme_Dialog);
            // Touching outside does not cancel the dialog; the back key is not disabled here.
            dialog.setCanceledOnTouchOutside(false);
            // Must come before setContentView, because Android rejects requestWindowFeature once
            // content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the rounded card and the corner close button
            // show without the theme's frame.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setTitle(int title) {
            this.mTitle = mContext.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Off by default. While it is off, the title text, title gravity and divider settings have
         * no effect.
         */
        public void setShowTitle(boolean showTitle) {
            mShowTitle = showTitle;
        }

        public void setTitleGravity(int gravity) {
            mTitleGravity = gravity;
        }

        public void setButtonText(String okBtn) {
            this.mButtonText = okBtn;
        }

        public void setShowDividing(boolean showDividing) {
            mShowDividing = showDividing;
        }

        public void setMessageGravity(int gravity) {
            mMessageGravity = gravity;
        }
    }
}
