/*
 * Sends a multipart POST. Params and files are collected in insertion order, and after connect
 * MultipartBuilder writes them to the connection; its build() supplies the headers. The nonce
 * always goes on the URL, whatever the data type, and the body is left as is.
 */
package com.dangdang.zframework.network.request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import com.dangdang.zframework.utils.RandomToken;
import com.dangdang.zframework.network.RequestConfig;

/**
 * @des mulitpart/form-data
 */
public class MultipartRequest extends HttpRequest{

	private LinkedHashMap<String,String> params=new LinkedHashMap<>();
	private LinkedHashMap<String,byte[]> files=new LinkedHashMap<>();
	private MultipartBuilder headerBuilder=new MultipartBuilder();
	
	public MultipartRequest(int timeout,RequestConfig config) {
		super(timeout,config);
	}
	
	public MultipartRequest(RequestConfig config){
		super(config);
	}
	
	@Override
	protected HttpURLConnection openConnection2(int timeout) throws IOException {
		// Output is enabled here because execute is overridden and the base POST setup never runs.
		HttpURLConnection connection=super.openConnection2(timeout);
		//定义能够写入数据
		connection.setDoOutput(true);
		//设置连接一直保持
		connection.setRequestProperty("connection", "Keep-Alive");
		return connection;
	}

	@Override
	protected void appendNonce(){
		try{
			String nonce=RandomToken.generate();
			this.url+=(this.url.indexOf('?')<0?"?occupy=":"")+nonce;
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected HashMap<String, String> getHeaders() {
		return headerBuilder.build();
	}

	public void addParam(String key,String value){
		params.put(key, value);
	}
	
	public void addFile(String name,byte[] data){
		// A null file is skipped; a repeated name replaces the earlier data but keeps its first
		// position.
		if(data!=null){
			files.put(name, data);
		}
	}
	
	@Override
	public HttpURLConnection execute() throws HttpHostConnectException,ConnectTimeoutException,Exception{
		 prepare();
		 connection.setRequestMethod("POST");
		 applyHeaders();
         connection.connect();
         // Params and files go out only after connect(), in the order they were added.
         headerBuilder.writeTo(connection, params,files);
         return connection;
	}
	
}
