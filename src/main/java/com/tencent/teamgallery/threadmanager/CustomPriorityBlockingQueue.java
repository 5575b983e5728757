/*
 * Subclasses PriorityBlockingQueue without changing how elements are ordered, so items still come
 * out by natural order or by the comparator the base class holds; only offer, size and take get
 * exception guards, and other methods such as poll keep the base behaviour.
 */
package com.tencent.teamgallery.threadmanager;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * PriorityBlockingQueue that catches exceptions thrown by offer, size and take
 * and falls back to false, 0 and null.
 */
public class CustomPriorityBlockingQueue<E> extends PriorityBlockingQueue<E> {
    private static final String TAG = "CustomPriorityBlockingQueue";

    public CustomPriorityBlockingQueue(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public boolean offer(E e) {
        try {
            return super.offer(e);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public int size() {
        try {
            // A failure while reading the count reports 0, so a caller can read the queue as empty
            // when it is not.
            return super.size();
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    @Override
    public E take() throws InterruptedException {
        try {
            return super.take();
        } catch (InterruptedException interrupted) {
            throw interrupted;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
