/*
 * Holds OkHttp calls in a first-in, first-out queue behind one lazily created shared instance. add
 * appends a call, next removes the oldest, and size counts the calls still waiting.
 */
package com.elsavan.examination.utils;

import java.util.LinkedList;
import java.util.Queue;

import okhttp3.Call;

public class ProgressRequestManager implements IRequestProvider<Call>{
    private static ProgressRequestManager instance;
    private Queue<Call> requestQueue = new LinkedList<>();

    private ProgressRequestManager() {
    }

    public static ProgressRequestManager getInstance() {
        if (instance == null) {
            instance = new ProgressRequestManager();
        }
        return instance;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public int size() {
        return requestQueue.size();
    }

    @Override
    public void add(Call call) {
        if(null != requestQueue) {
            requestQueue.add(call);
        }
    }

    @Override
    public Call next() {
        // poll returns null on an empty queue instead of throwing, so callers must check for null.
        return requestQueue.poll();
    }
}
