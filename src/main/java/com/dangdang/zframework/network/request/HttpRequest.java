/*
 * Wraps one HttpURLConnection built from a RequestConfig. execute calls prepare, which copies the
 * mode, URL and body from the config, adds a nonce for text data, and opens a connection only when
 * none exists or the protocol changed. execute then sets the method, applies the headers from
 * getHeaders, connects and, for POST, writes the body. cancel only sets a flag, while tryCancel
 * and disconnect also drop the connection so that the next prepare opens a new one.
 */
package com.dangdang.zframework.network.request;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import com.dangdang.zframework.log.Logger;
import com.dangdang.zframework.utils.RandomToken;
import com.dangdang.zframework.network.RequestConfig;
import com.dangdang.zframework.network.type.DataType;
import com.dangdang.zframework.network.type.HttpMode;
import com.dangdang.zframework.network.type.HttpProtocol;

/**
 * 封装 http 的访问
 *
 */
public class HttpRequest{

	/**
	 * Milliseconds, used for both the read timeout and the connect timeout.
	 */
	private final int defaultTimeout=15000;
	private HttpProtocol httpType=HttpProtocol.HTTP;
	private HttpMode httpMode=HttpMode.POST;
	protected HttpURLConnection connection;
	private RequestConfig config;
	private int timeout=defaultTimeout;
	protected String url;
	protected String post;
	private final String httpPrefix="http://";
	private final String httpsPrefix="https://";
	private boolean cancelled=false;
	public HttpRequest(RequestConfig config){
		this.config=config;
	}
	public HttpRequest(int timeout,RequestConfig config){
		this.config=config;
		this.timeout=timeout;
	}
	protected void prepare()throws IOException{
		httpMode=config.getHttpMode();
		url=config.getUrl();
		post=config.getPost();
		appendNonce();
		// A kept connection ignores a new url or timeout until disconnect() clears it.
		if(connection==null||httpType!=config.getHttpType()){
			httpType=config.getHttpType();
			connection=openConnection2(timeout);
		}
	}
	protected HttpURLConnection openConnection2(int timeout)throws IOException{
		HttpURLConnection result;
		switch(httpType){
		case HTTP:	result=createHttpConnection(timeout);break;
		case HTTPS:	url=url.replace(httpPrefix, httpsPrefix);
					result=createHttpsConnection(timeout);break;
		// Any other protocol leaves the connection null.
		default:	result=null;break;
		}
		return result;
	}
	
	private HttpURLConnection createHttpConnection(int timeout) throws IOException{
		URL url = new URL(this.url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(timeout);
		conn.setConnectTimeout(timeout);
		// Caching is turned off so each call goes to the server.
		conn.setUseCaches(false);
		conn.setDoInput(true);
		return conn;
	}
	
	/**
	 * Changes only the live connection, not the timeout field, so a connection opened later still
	 * uses the constructor's value.
	 */
	public void setTimeout(int timeout){
		try{
			if(connection!=null){
				connection.setReadTimeout(timeout);
				connection.setConnectTimeout(timeout);
			}
		}catch(Exception e){
			Logger.debug(e.toString());
		}	
	}
	
	public HttpURLConnection execute() throws HttpHostConnectException,ConnectTimeoutException,Exception{
		 prepare();
		 //设置请求方法
		 switch(httpMode){
		 case GET:	connection.setRequestMethod("GET");break;
		 case POST:
		 {
			 connection.setRequestMethod("POST");
			 connection.setDoOutput(true);
			 connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			 break;
		 }
		 default:;
		 }
		 
		 applyHeaders();
         connection.connect();
		 
         // The body is written only after connect() and the headers are set.
         if (httpMode == HttpMode.POST) {
             PrintWriter out = new PrintWriter(connection.getOutputStream());
             out.write(post);
             out.flush();
             out.close();
         }
         return connection;
	}
	
	protected void applyHeaders(){
		//设置请求头部
		Map<String,String> headers=getHeaders();
		if(headers!=null){
			for(Map.Entry<String,String> entry:headers.entrySet()){
				String key=entry.getKey();
				String value=entry.getValue();
				connection.setRequestProperty(key, value);
			}
		}
	}
	
	/**
	 * Subclasses override this to add request headers; null adds none.
	 */
	protected HashMap<String,String> getHeaders(){
		return null;
	}
	
	public void cancel(){
		cancelled=true;
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	/**
	 * 尝试断开连接，仅当未断开时执行并返回true
	 */
	public boolean tryCancel(){
		if(!cancelled){
			disconnect();
			cancelled=true;
			return true;
		}
		return false;
	}
	
	public void disconnect(){
		try {
			if(connection!=null)connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even if disconnect threw, so prepare always opens a new connection afterwards.
		connection=null;
	}
	
	private HttpsURLConnection createHttpsConnection(int timeout){
		HttpsURLConnection result;
		try {
			if (config.isTrustAllHost()) {
				trustAllCertificates();
			}
			// The cast holds because openConnection2 has already changed the URL to https, and an
			// https URL yields an HttpsURLConnection.
			result=(HttpsURLConnection) createHttpConnection(timeout);
		} catch (Exception e) {
			// Checked failures are rethrown unchecked, so they reach execute's caller.
			throw new RuntimeException(e);
		}
		return result;
	}
	
	/**
	 * Sets the process-wide default socket factory and hostname verifier. This affects every
	 * HttpsURLConnection created afterwards, not only this one: the trust manager accepts any
	 * chain and the verifier accepts any host.
	 */
	private void trustAllCertificates() {
		// 创建一个不验证证书链的证书信任管理器。
		final TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {
					@Override
					public java.security.cert.X509Certificate[] getAcceptedIssuers() {
						return new java.security.cert.X509Certificate[] {};
					}

					@Override
					public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					}

					@Override
					public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					}
				} };

		// 安装信任管理器
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			// A failure here is printed and skipped, and the hostname verifier below is still
			// installed.
			e.printStackTrace();
		}

		// 创建一个ALL信任 host name verifier
		HostnameVerifier allHostsValid = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		};
		try {
			HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 文本请求在 url（GET）或 post 内容（POST）后追加随机串
	protected void appendNonce(){
		try{
			if(config.getDataType()==DataType.TEXT){
				String nonce=RandomToken.generate();
				if(httpMode==HttpMode.GET){
					if(!url.contains("?")){
						url+="?occupy=";
					}
					url+=nonce;
				}else if(httpMode==HttpMode.POST){
					if(post==null){
						// A null body becomes the nonce alone.
						post="";
					}
					post+=nonce;
				}
			}
		}catch(Exception e){
			// If generating the nonce fails, the request goes ahead without a nonce.
			e.printStackTrace();
		}
		
	}

}
