/*
 * Lets a message expose the identifier of the transaction it belongs to, typed as any object.
 */
package com.norvilix.platform.transaction;

public interface TransactionalMessage {
	public Object getTransactionId();
}
