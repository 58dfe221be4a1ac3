/*
 * Posts a JSON array to a URL as a signed binary body and reports whether the server's reply
 * decodes to "OK". postSigned signs the UTF-8 request bytes with a random nonce through NativeApi
 * and sends them over HTTP/1.0 with 30-second connect and read timeouts. It then checks the reply
 * with the same nonce. The request and client objects are kept in fields so that cancel can abort
 * the pending request and shut down the connection manager.
 */
package com.brivovia.payment.sdk.log.util;

import android.content.Context;

import com.brivovia.payment.sdk.NativeApi;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.IllegalBlockSizeException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class SignedHttpClient {
	
	public static final int CONNECT_TIMEOUT_MS = 30 * 1000;
	public static final int SOCKET_TIMEOUT_MS = 30 * 1000;
	
	private HttpClient httpClient = null;
	private HttpPost postRequest = null;
	private HttpGet getRequest = null;

	/**
	 * The context is not used; both constructors leave every field null.
	 */
	public SignedHttpClient(Context context) {
		
	}
	
	public SignedHttpClient() {
	}
	
	public void cancel(){
		try {
			if(postRequest != null && !postRequest.isAborted()){
				postRequest.abort();
			}
			if(getRequest != null && !getRequest.isAborted()){
				getRequest.abort();
			}
			// If postSigned has not yet created a client, httpClient is null here, and the
			// resulting exception is swallowed by the empty catch.
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			
		}
	}
	
	public boolean postSigned(String url, JSONArray request) 
			throws IllegalBlockSizeException {

		try {
			postRequest = new HttpPost(url);
			// The nonce runs from 0 to 10000000 inclusive. It is passed to both signData and
			// vaildData, so the reply is checked against the value used to sign this request.
			final int nonce = new SecureRandom().nextInt(10000001);
			byte[] postdata = request.toString().getBytes("UTF-8");
			byte[] encrypted = NativeApi.signData(nonce, postdata, 0);
			// A null or empty signing result returns false before any network traffic.
			if (encrypted==null || encrypted.length < 1) {
				return false;
			}

			ByteArrayEntity requestBody = new ByteArrayEntity(encrypted);
			requestBody.setContentType("binary/octet-stream");
			postRequest.setEntity(requestBody);

			BasicHttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECT_TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT_MS);

			// The request uses HTTP/1.0 with ISO-8859-1 as the content charset, but the response
			// body below is read as UTF-8.
			HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_0);
			HttpProtocolParams.setContentCharset(httpParameters, HTTP.ISO_8859_1);
			httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = httpClient.execute(postRequest);

			// Only status 200 goes on to reply checking; any other status returns false.
			if ( httpResponse.getStatusLine().getStatusCode() == 200) {
				
				String crypted = EntityUtils.toString(httpResponse.getEntity(),
						HTTP.UTF_8);
				if(crypted==null || crypted.length()<1){
					return false;
				}

				byte[] cryptByte = crypted.getBytes("UTF-8");
				// The last argument is 1 here and 0 when signing.
				byte[] decryte = NativeApi.vaildData(nonce,
						cryptByte, 1);
				if (decryte==null || decryte.length<1) {
					return false;
				}

				String state = new String(decryte, "UTF-8");
				// The decoded reply must equal "OK", ignoring case; any other text returns false.
				if (state != null && "OK".equalsIgnoreCase(state)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			// Encoding and network failures are printed and fall through to return false.
			// IllegalBlockSizeException is declared rather than caught.
			e.printStackTrace();

		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every return and exception, and releases connections whenever a client
			// exists on this object.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return false;

	}
}
