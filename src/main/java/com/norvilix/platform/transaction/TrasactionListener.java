/*
 * Callbacks for a transaction's creation, timeout, success and failure, each given the Transaction
 * object.
 */
package com.norvilix.platform.transaction;

/**
 * Transaction listener
 *
 */
public interface TrasactionListener extends TrasactionListner {

	public void onCreateTransaction(Transaction transaction);

	public void onTimeoutTransaction(Transaction transaction);

	public void onSuccessTransaction(Transaction transaction);

	public void onFailTransaction(Transaction transaction);
}
