package com.norvilix.platform.transaction;

import com.norvilix.platform.log.TraceLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Transaction manager
 * 
 * 
 */
public class TransactionManager {

	private static final long DEFAULT_CHECK_INTERVAL = 1000L;

	private final AtomicLong txIdGen = new AtomicLong();

	private final Map<Object, Transaction> transactions = new ConcurrentHashMap<>();

	private List<TrasactionListener> transactionListeners = new ArrayList<>();

	// transaction 생존여부를 확이하는 interval
	private long checkInterval;

	private final Timer txCheckTimer;

	private boolean isEnable;

	public TransactionManager() {
		this(DEFAULT_CHECK_INTERVAL);
	}

	public TransactionManager(long checkInterval) {
		this.checkInterval = checkInterval;
		this.isEnable = true;
		this.txCheckTimer = new Timer();
		this.txCheckTimer.scheduleAtFixedRate(new TransactionCheckTask(), new Date(), this.checkInterval);
	}

	public long getTxCheckInterval() {
		return checkInterval;
	}

	public void setTxCheckInterval(long txCheckInterval) {
		this.checkInterval = txCheckInterval;
	}

	public List<TrasactionListener> getTransactionListners() {
		return transactionListeners;
	}

	public void setTransactionListners(List<TrasactionListener> transactionListners) {
		this.transactionListeners = transactionListners;
	}

	public void addTransactionListner(TrasactionListener transactionListner) {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}
		transactionListeners.add(transactionListner);
	}

	public void removeTransactionListner(TrasactionListener transactionListner) {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}
		transactionListeners.remove(transactionListner);
	}

	public void removeTransactionListner(int idx) {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}
		transactionListeners.remove(idx);
	}

	public Transaction newTransaction(TransactionalMessage request) {
		return newTransaction(new Transaction(request));
	}

	public Transaction newTransaction(TransactionalMessage request, long expireInterval) {
		return newTransaction(new Transaction(request, expireInterval));
	}

	public Transaction newTransaction(Transaction transaction) {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}

		Object transactionId = transaction.getTransactionId();
		transactions.put(transactionId, transaction);

		TraceLog.debug("add new transaction [%s]", new Object[] { transactionId.toString() });
		if (transactionListeners != null) {
			for (TrasactionListener transactionListner : transactionListeners) {
				transactionListner.onCreateTransaction(transaction);
			}
		}

		return transaction;
	}

	public Transaction getTransaction(Object txId) {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}
		return transactions.get(txId);
	}

	public int getTransactionCount() {
		return transactions.size();
	}

	public Transaction successTransaction(Object txId) {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}

		Transaction transaction = transactions.remove(txId);

		if (transactionListeners != null && transaction != null) {
			for (TrasactionListener transactionListner : transactionListeners) {
				transactionListner.onSuccessTransaction(transaction);
			}
		}

		return transaction;
	}

	public Transaction failTransaction(Object txId) {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}

		Transaction transaction = transactions.remove(txId);

		if (transactionListeners != null && transaction != null) {
			for (TrasactionListener transactionListner : transactionListeners) {
				transactionListner.onFailTransaction(transaction);
			}
		}

		return transaction;
	}

	public void disable() {
		if (!isEnable) {
			throw new IllegalStateException("This transaction manager is disable!!!");
		}

		isEnable = false;
		transactions.clear();
		txCheckTimer.cancel();
	}

	public boolean isEnable() {
		return isEnable;
	}

	public long newTransactionId() {
		return txIdGen.getAndIncrement();
	}

	private class TransactionCheckTask extends TimerTask {
		@Override
		public void run() {
			if (!TransactionManager.this.isEnable) {
				return;
			}
			
			try {
				TraceLog.debug("transaction count [%d]", transactions.size());
				Set<Map.Entry<Object, Transaction>> entrySet = transactions.entrySet();
				for (Map.Entry<Object, Transaction> entry : entrySet) {
					Object txId = entry.getKey();
					Transaction transaction = entry.getValue();

					if ((transaction != null) && transaction.isExpired()) {

						transactions.remove(txId);

						if (transactionListeners != null) {
							for (TrasactionListener transactionListner : transactionListeners) {
								transactionListner.onTimeoutTransaction(transaction);
							}
						}
						TraceLog.info("remove timeout transaction [txId:%s]", txId);
					}
				}
			} catch (Throwable e) {
				TraceLog.error(e.getMessage(), e);
			}
		}
	}
}
