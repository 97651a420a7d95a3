/*
 * Makes a GET request whose response bytes are decoded into a String with the request's charset.
 * An unsupported charset gives an empty string. isTrustAllHost returns true, so HTTPS connections
 * built from this config install the accept-all trust setup.
 */
package com.dangdang.zframework.network.request;

import java.io.UnsupportedEncodingException;

import com.dangdang.zframework.log.Logger;
import com.dangdang.zframework.network.type.HttpMode;

/**
 * @des 以字符串形式接收get请求 
 *
 */
public class StringGetRequest extends BaseRequest{

	public StringGetRequest(int timeout, ResponseListener<String> listener) {
		super(timeout, listener,String.class);
	}
	public StringGetRequest(ResponseListener<String> listener){
		super(listener,String.class);
	}

	public String decode(byte[] data) {
		String result;
		try {
			result=new String(data,getCharset());
		} catch (UnsupportedEncodingException e) {
			Logger.debug(e.toString());
			// An empty string, rather than null, goes to the listener.
			result="";
		}
		return result;
	}
	
	@Override
	public HttpMode getHttpMode(){
		return HttpMode.GET;
	}
	@Override
	public boolean isTrustAllHost(){
		return true;
	}

	@Override
	public Object parseResponse(byte[] rawBuffer) {
		return decode(rawBuffer);
	}

}
