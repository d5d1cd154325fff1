package com.norvilix.platform.transaction;

import com.norvilix.platform.log.TraceLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Transaction {
	public static final long DEFAULT_EXPIRE_INTERVAL = 10000;		// 10 second
	
	private TransactionalMessage request;
	private Object transactionId;
	private long createTime;
	private long expireInterval;
	private Map<String, Object> attributes;
	
	public Transaction(TransactionalMessage request) {
		this(request, DEFAULT_EXPIRE_INTERVAL);
	}
	
	public Transaction(TransactionalMessage request, long expireInterval) {
		this.request = request;
		this.transactionId = request.getTransactionId();
		this.createTime = System.currentTimeMillis();
		this.expireInterval = expireInterval;
		this.attributes = new HashMap<String, Object>();
	}

	public Object getTransactionId() {
		return transactionId;
	}
	
	public long getExpireInterval() {
		return expireInterval;
	}
	
	public void setExpireInterval(long expireInterval) {
		this.expireInterval = expireInterval;
	}

	public long getCreateTime() {
		return createTime;
	}

	public TransactionalMessage getRequest() {
		return request;
	}
	
	public Object getAttribute(String name) {
		return attributes.get(name);
	}
	
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}
	
	public Object removeAttribute(String name) {
		return attributes.remove(name);
	}
	
	public Set<String> getAttributeNames() {
		return attributes.keySet();
	}
	
	public long getAliveInterval() {
		return System.currentTimeMillis() - createTime;
	}
	
	public boolean isExpired() {
		if(getAliveInterval() > expireInterval) {
			TraceLog.debug("Transaction Expired [CreateTime:%s, MessageSeqNumber:%s]", new Date(createTime), transactionId);
			return true;
		}
		
		return false;
	}
}
