/*
 * Keeps in-flight transactions in a concurrent map keyed by each transaction's own id, and tells
 * registered listeners when one is created, succeeds, fails or times out. A Timer started in the
 * constructor runs a check task every checkInterval milliseconds that removes expired entries and
 * fires timeout callbacks. Success, failure and the timer all take an entry out through the map,
 * so only the caller that removes it first notifies listeners of its end. After disable() the map
 * is cleared, the timer is cancelled and most methods throw IllegalStateException; nothing sets
 * the manager back to enabled.
 */
package com.norvilix.platform.transaction;

import com.norvilix.platform.log.TraceLog;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Transaction manager
 * <p>Title: TransactionManager </p>
 * <p>Description: 트랜색션 관리자 </p>
 */
public class TransactionManager {

    /** 타임아웃 트랙잭션 스캔주기 (1초) */
    private static final long DEFAULT_CHECK_INTERVAL = 1000L;

    /** 트랜색션 아아디 생성기 (1씩 증가) */
    private AtomicLong txIdGen = new AtomicLong();

    /** 트랜색션 저장용 맵 객체 */
    private Map<Object, Transaction> transactions = new ConcurrentHashMap<Object, Transaction>();

    /** 트랜색션 리스너 리스트 객체 */
    private List<TrasactionListner> transactionListners = new CopyOnWriteArrayList<TrasactionListner>();

    /** 타임아웃 트랙잭션 스캔주기 */
    // transaction 생존여부를 확이하는 interval
    private long checkInterval;

    /** 타이머 객체 */
    private Timer txCheckTimer;

    /** 사용여부 */
    private boolean isEnable;


    public TransactionManager() {
        this(DEFAULT_CHECK_INTERVAL);
    }

    /**
     * The first check runs at once (new Date()) and then repeats at a fixed rate; Timer rejects an
     * interval that is zero or negative with IllegalArgumentException.
     */
    public TransactionManager(long checkInterval) {
        this.checkInterval = checkInterval;
        isEnable = true;
        txCheckTimer = new Timer();
        txCheckTimer.scheduleAtFixedRate(new TransactionCheckTask(), new Date(), checkInterval);
    }

    public long getTxCheckInterval() {
        return checkInterval;
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a new Timer is built for the new interval;
     * when disabled, only the value is stored and no check runs with it.
     */
    public void setTxCheckInterval(long txCheckInterval) {
        this.checkInterval = txCheckInterval;
        if (isEnable) {
            txCheckTimer.cancel();
            txCheckTimer = new Timer();
            txCheckTimer.scheduleAtFixedRate(new TransactionCheckTask(), new Date(), checkInterval);
        }
    }

    public List<TrasactionListner> getTransactionListners() {
        return transactionListners;
    }

    /**
     * The notifying loops skip a null list, so a null here turns off callbacks rather than failing
     * there.
     */
    public void setTransactionListners(List<TrasactionListner> transactionListners) {
        this.transactionListners = transactionListners;
    }

    public void addTransactionListner(TrasactionListner transactionListner) {
        if (!isEnable) {
            throw new IllegalStateException("This transaction manager is disable!!!");
        }

        transactionListners.add(transactionListner);
    }

    public void removeTransactionListner(TrasactionListner transactionListner) {
        if (!isEnable) {
            throw new IllegalStateException("This transaction manager is disable!!!");
        }

        transactionListners.remove(transactionListner);
    }

    /**
     * Removes by position in registration order, so it throws IndexOutOfBoundsException for an
     * index outside the list.
     */
    public void removeTransactionListner(int idx) {
        if (!isEnable) {
            throw new IllegalStateException("This transaction manager is disable!!!");
        }

        transactionListners.remove(idx);
    }

    public Transaction newTransaction(TransactionalMessage request) {
        return newTransaction(new Transaction(request));
    }

    public Transaction newTransaction(TransactionalMessage request, long expireInterval) {
        return newTransaction(new Transaction(request, expireInterval));
    }

    /**
     * The key comes from the transaction itself, so a duplicate id replaces the stored entry and
     * the replaced transaction is never timed out or reported. Listeners run on the caller's
     * thread after the put, so an exception from one leaves the transaction stored.
     */
    public Transaction newTransaction(Transaction transaction) {
        if (!isEnable) {
            throw new IllegalStateException("This transaction manager is disable!!!");
        }

        Object transactionId = transaction.getTransactionId();
        transactions.put(transactionId, transaction);
        TraceLog.debug("Add New Transaction [%s]", transactionId.toString());

        if (transactionListners != null) {
            for (TrasactionListner transactionListner : transactionListners) {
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

    /**
     * Returns null without notifying when the id is unknown or was already removed, for example by
     * the timeout check or an earlier fail call.
     */
    public Transaction successTransaction(Object txId) {
        if (!isEnable) {
            throw new IllegalStateException("This transaction manager is disable!!!");
        }

        Transaction transaction = transactions.remove(txId);
        if (transactionListners != null && transaction != null) {
            for (TrasactionListner transactionListner : transactionListners) {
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
        if (transactionListners != null && transaction != null) {
            for (TrasactionListner transactionListner : transactionListners) {
                transactionListner.onFailTransaction(transaction);
            }
        }
        return transaction;
    }

    /**
     * Entries are dropped without any listener callback, and a second call throws because isEnable
     * is already false.
     */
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

    /**
     * Counts up from 0 (0, 1, 2, ...); newTransaction does not call this, so ids only come from
     * here if the caller builds transactions with it.
     */
    public long newTransactionId() {
        return txIdGen.getAndIncrement();
    }

    private class TransactionCheckTask extends TimerTask {

        @Override
        public void run() {
            // A run already queued on the timer thread can still start after disable() cancels the
            // timer, and this check ends it without touching the cleared map.
            if (!isEnable) {
                return;
            }

            // An exception escaping a TimerTask stops the Timer's thread, so catching Throwable
            // keeps later checks running after a listener or isExpired call fails.
            try {
                TraceLog.debug("Transaction Count [%d]", transactions.size());
                Set<Map.Entry<Object, Transaction>> entrySet = transactions.entrySet();
                // ConcurrentHashMap iteration does not throw ConcurrentModificationException, so
                // entries can be removed here while other threads add or end transactions.
                for (Map.Entry<Object, Transaction> entry : entrySet) {
                    Object txId = entry.getKey();
                    Transaction transaction = entry.getValue();

                    //-- Expired
                    if (transaction != null && transaction.isExpired()) {
                        // already ended as success or fail
                        if (!transactions.remove(txId, transaction)) {
                            // The two-argument remove also fails when the id now maps to a
                            // different transaction, so a replacement put under the same id is not
                            // timed out by mistake.
                            continue;
                        }

                        if (transactionListners != null) {
                            for (TrasactionListner transactionListner : transactionListners) {
                                transactionListner.onTimeoutTransaction(transaction);
                            }
                        }

                        TraceLog.info("Remove Timeout Transaction [TxId:%s]", txId);
                    }

                }
            } catch (Throwable e) {
                TraceLog.error(e.getMessage(), e);
            }
        }
    }
}
