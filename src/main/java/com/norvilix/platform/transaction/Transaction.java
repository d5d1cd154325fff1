/*
 * Wraps a transactional request message with its transaction id, creation time, expiry interval
 * and a name-to-value attribute map. Expiry compares milliseconds elapsed since construction with
 * the interval, which can be changed after creation.
 */
package com.norvilix.platform.transaction;

import com.norvilix.platform.log.TraceLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Transaction
 * 
 * 
 */
public class Transaction {

	// 10 second
	public static final long DEFAULT_EXPIRE_INTERVAL = 10 * 1000L;

	private final TransactionalMessage request;

	private final Object transactionId;

	private long expireInterval;

	private final long createTime;

	private final Map<String, Object> attributes;

	public Transaction(TransactionalMessage request) {
		this(request, DEFAULT_EXPIRE_INTERVAL);
	}

	public Transaction(TransactionalMessage request, long expireInterval) {
		this.request = request;
		// Captured once here, so the id stays fixed for this object.
		this.transactionId = request.getTransactionId();
		this.createTime = System.currentTimeMillis();
		this.expireInterval = expireInterval;
		this.attributes = new HashMap<>();
	}

	public TransactionalMessage getRequest() {
		return request;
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

	public long getAliveInterval() {
		return System.currentTimeMillis() - this.createTime;
	}

	public Object getAttribute(String name) {
		return this.attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		this.attributes.put(name, value);
	}

	public Object removeAttribute(String name) {
		return this.attributes.remove(name);
	}

	/**
	 * The HashMap key set view, so removing from it also removes attributes.
	 */
	public Set<String> getAttributeNames() {
		return this.attributes.keySet();
	}

	public boolean isExpired() {
		// Strictly greater: created at 1000 with the default 10000, at 11000 it is not expired, at
		// 11001 it is, and a debug line is logged on every such check.
		if (getAliveInterval() > expireInterval) {
			TraceLog.debug("transaction expired [createTime:%s, messageSeqNumber:%s]", new Date(createTime), transactionId);
			return true;
		} else {
			return false;
		}
	}
}
