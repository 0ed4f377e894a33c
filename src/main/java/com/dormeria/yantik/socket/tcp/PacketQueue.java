/*
 * A single ReentrantLock guards the deque and the closed flag. Its two conditions let put wait for
 * room and take wait for an item. Each successful put wakes one taker, and each removal wakes one
 * putter. After close, put and take throw at once even while items remain, but remove, isEmpty and
 * clear still act on what is left, so a consumer can drain the queue.
 */
package com.dormeria.yantik.socket.tcp;

import java.util.ArrayDeque;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A bounded blocking queue that can be closed: close() wakes every waiting put and take, which
 * then throw InterruptedException, and reset() opens it again.
 */
public class PacketQueue<E> {
    private final ArrayDeque<E> items;
    private final int capacity;
    private final ReentrantLock lock;
    private final Condition notEmpty;
    private final Condition notFull;
    /**
     * Only read or written under lock, and tested in both wait loops, so close() ends every wait.
     */
    private boolean closed;

    /**
     * With fair true the lock hands itself to waiting threads in arrival order; the bound is kept
     * by put, not by the deque.
     */
    public PacketQueue(int capacity, boolean fair) {
        this.capacity = capacity;
        this.items = new ArrayDeque<>(capacity);
        this.lock = new ReentrantLock(fair);
        this.notEmpty = lock.newCondition();
        this.notFull = lock.newCondition();
    }

    /**
     * Waits while the queue is full.
     */
    public void put(E e) throws InterruptedException {
        if (e == null) {
            throw new NullPointerException();
        }
        lock.lockInterruptibly();
        try {
            // A loop, because a woken put may find the queue full again; with capacity 0 every put
            // waits until close.
            while (!closed && items.size() >= capacity) {
                notFull.await();
            }
            // Tested after the wait, so a put woken by close() throws instead of adding.
            if (closed) {
                throw new InterruptedException("Queue is closed");
            }
            items.addLast(e);
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Waits while the queue is empty.
     */
    public E take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (!closed && items.isEmpty()) {
                notEmpty.await();
            }
            // Closed wins over leftover items: take throws even when some remain, which remove()
            // can still take.
            if (closed) {
                throw new InterruptedException("Queue is closed");
            }
            E e = items.removeFirst();
            notFull.signal();
            return e;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Takes the head without waiting, also after close.
     */
    public E remove() {
        lock.lock();
        try {
            if (items.isEmpty()) {
                throw new NoSuchElementException();
            }
            E e = items.removeFirst();
            notFull.signal();
            return e;
        } finally {
            lock.unlock();
        }
    }

    public boolean isEmpty() {
        lock.lock();
        try {
            return items.isEmpty();
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        lock.lock();
        try {
            items.clear();
            // signalAll, since emptying the deque can make room for many waiting puts at once.
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void close() {
        lock.lock();
        try {
            closed = true;
            notEmpty.signalAll();
            notFull.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void reset() {
        lock.lock();
        try {
            // Items queued before close stay and are the next ones taken.
            closed = false;
        } finally {
            lock.unlock();
        }
    }
}
