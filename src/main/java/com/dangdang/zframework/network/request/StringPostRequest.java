/*
 * Makes a POST request that sends its params and files as multipart form data. It uses a
 * MultipartRequest created with this request as its config, and decodes the reply into a String in
 * the request's charset.
 */
package com.dangdang.zframework.network.request;

import java.io.UnsupportedEncodingException;

import com.dangdang.zframework.log.Logger;
import com.dangdang.zframework.network.type.HttpMode;

/**
 * 以字符串形式接收post请求
 *
 */
public class StringPostRequest extends BaseRequest{

	public StringPostRequest(int timeout,ResponseListener<String> listener) {
		super(timeout,listener,String.class);
		// Passing this lets MultipartRequest read the url, mode, protocol and trust setting from
		// this request.
		this.httpRequest=new MultipartRequest(timeout, this);
	}
	
	public StringPostRequest(ResponseListener<String> listener){
		super(listener,String.class);
		this.httpRequest=new MultipartRequest(this);
	}

	/**
	 * The cast holds because both constructors assign a MultipartRequest to httpRequest.
	 */
	public void addParam(String key, String value) {
		((MultipartRequest)httpRequest).addParam(key, value);
	}

	public void addFile(String name, byte[] data) {
		((MultipartRequest)httpRequest).addFile(name, data);
	}
	
	@Override
	public Object parseResponse(byte[] rawBuffer) {
		return decode(rawBuffer);
	}
	
	public String decode(byte[] data) {
		String result;
		try {
			result = new String(data, getCharset());
		} catch (UnsupportedEncodingException e) {
			Logger.debug(e.toString());
			// Same fallback as the GET request: an unsupported charset yields an empty string.
			result = "";
		}
		return result;
	}

	@Override
	public boolean isTrustAllHost() {
		return true;
	}

	@Override
	public HttpMode getHttpMode() {
		return HttpMode.POST;
	}

}
