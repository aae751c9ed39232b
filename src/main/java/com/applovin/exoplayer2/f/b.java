/*
 * Queues MediaCodec input buffers on a separate thread. Each queue call fills a pooled
 * ParamsHolder on the caller's thread and posts it to a Handler on handlerThread. That handler's
 * onMessage passes the holder to the codec and returns it to a pool shared by every instance.
 * Codec exceptions caught there wait in pendingError until the caller's next queue call or flush.
 * The calls need this order: a() to start the thread, then the queue methods, with b() to drop
 * queued work, d() to wait for it and c() to flush and stop.
 */
package com.applovin.exoplayer2.f;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.applovin.exoplayer2.common.base.Ascii;
import com.applovin.exoplayer2.l.ai;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Moves queueInputBuffer and queueSecureInputBuffer calls onto the handler thread. A codec error
 * thrown there is stored in pendingError and rethrown on the caller's next queue call or flush.
 */
class b {
    /**
     * Pool of reusable holders shared by all instances and threads: callers take from it and
     * handler threads return to it, so every access synchronizes on the deque itself.
     */
    private static final ArrayDeque<ParamsHolder> PARAMS_HOLDERS = new ArrayDeque<>();
    /**
     * One lock for all instances, so when synchronizeSecureCalls is set, secure queue calls from
     * different codecs never run at the same time.
     */
    private static final Object SECURE_CALL_LOCK = new Object();

    private final MediaCodec codec;
    private final HandlerThread handlerThread;
    /**
     * Holds at most one error; a second error stored before the caller reads the first replaces
     * it.
     */
    private final AtomicReference<RuntimeException> pendingError;
    private final boolean synchronizeSecureCalls;
    private final com.applovin.exoplayer2.l.g conditionVariable;

    private Handler handler;
    private boolean started;

    public b(MediaCodec codec, HandlerThread handlerThread,
             boolean synchronizeCrypto) {
        this(codec, handlerThread, synchronizeCrypto, new com.applovin.exoplayer2.l.g());
    }

    b(MediaCodec codec, HandlerThread handlerThread,
      boolean synchronizeCrypto, com.applovin.exoplayer2.l.g conditionVariable) {
        this.codec = codec;
        this.handlerThread = handlerThread;
        this.conditionVariable = conditionVariable;
        pendingError = new AtomicReference<>();
        // Secure calls are serialized when the caller asks for it and on Samsung and Motorola.
        this.synchronizeSecureCalls = synchronizeCrypto || isSamsungOrMotorola();
    }

    /**
     * Runs only once; later calls do nothing. It must come before any queue call, because handler
     * stays null until then.
     */
    public void a() {
        if (!started) {
            handlerThread.start();
            handler =
                    new Handler(handlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            b.this.onMessage(msg);
                        }
                    };
            started = true;
        }
    }

    /**
     * Any stored codec error is thrown first, so a failure from earlier input reaches the caller
     * before more is queued; the holder is filled here and read on the handler thread only after
     * the message hands it over.
     */
    public void a(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        throwPendingError();
        ParamsHolder params = obtainParamsHolder();
        params.set(index, offset, size, presentationTimeUs, flags);
        ai.a(handler).obtainMessage(0, params).sendToTarget();
    }

    public void a(
            int index, int offset, com.applovin.exoplayer2.c.c info, long presentationTimeUs, int flags) {
        throwPendingError();
        ParamsHolder params = obtainParamsHolder();
        params.set(index, offset, /* size= */ 0, presentationTimeUs, flags);
        // The caller's crypto values are copied into the holder's own CryptoInfo before posting,
        // so the handler thread reads the values given at this call.
        copyCryptoInfo(info, params.cryptoInfo);
        ai.a(handler).obtainMessage(1, params).sendToTarget();
    }

    /**
     * Before a() this does nothing. An interrupt during the wait is flagged on the thread again
     * and rethrown unchecked as IllegalStateException, so callers need not declare
     * InterruptedException.
     */
    public void b() {
        if (started) {
            try {
                flushQueue();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The flush runs before the quit, so no queued buffer reaches the codec after shutdown;
     * started is cleared even if a() never ran. Calling a() again afterwards would start the same
     * HandlerThread twice, which Thread rejects with IllegalThreadStateException.
     */
    public void c() {
        if (started) {
            b();
            handlerThread.quit();
        }
        started = false;
    }

    /**
     * Waits for every message posted so far without removing any, and unlike b() it does not
     * rethrow a stored error.
     */
    public void d() throws InterruptedException {
        waitForHandlerThread();
    }

    private void throwPendingError() {
        // getAndSet clears the slot, so each stored error is thrown once.
        RuntimeException error = pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    private void flushQueue() throws InterruptedException {
        // Queued messages are removed before the wait, so the marker only queues behind a message
        // already running; errors are checked last so one raised by that message is still
        // reported.
        ai.a(handler).removeCallbacksAndMessages(null);
        waitForHandlerThread();
        throwPendingError();
    }

    // Posts a marker message and blocks until the handler thread has reached it.
    private void waitForHandlerThread() throws InterruptedException {
        conditionVariable.b();
        // Handler messages run in posting order, so by the time the marker is handled every
        // earlier message has finished.
        ai.a(handler).obtainMessage(2).sendToTarget();
        conditionVariable.c();
    }

    void a(RuntimeException error) {
        this.pendingError.set(error);
    }

    /**
     * Codes 0 and 1 queue a holder on the codec and 2 answers a waiter; params stays null for 2
     * and for unknown codes, so only real holders are recycled, after the codec call returns.
     */
    private void onMessage(Message msg) {
        ParamsHolder params = null;
        switch (msg.what) {
            case 0:
                params = (ParamsHolder) msg.obj;
                queueOnCodec(
                        params.index, params.offset, params.size, params.presentationTimeUs,
                        params.flags);
                break;
            case 1:
                params = (ParamsHolder) msg.obj;
                queueSecureOnCodec(
                        params.index,
                        params.offset,
                        params.cryptoInfo,
                        params.presentationTimeUs,
                        params.flags);
                break;
            case 2:
                conditionVariable.a();
                break;
            default:
                a(new IllegalStateException(String.valueOf(msg.what)));
        }

        if (params != null) {
            recycleParamsHolder(params);
        }
    }

    private void queueOnCodec(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        try {
            codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (RuntimeException e) {
            // Storing the error rather than rethrowing it keeps the exception out of
            // handleMessage, where it would end the handler thread's loop.
            a(e);
        }
    }

    private void queueSecureOnCodec(
            int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
        try {
            if (synchronizeSecureCalls) {
                synchronized (SECURE_CALL_LOCK) {
                    codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
                }
            } else {
                codec.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
            }
        } catch (RuntimeException e) {
            a(e);
        }
    }

    private static ParamsHolder obtainParamsHolder() {
        synchronized (PARAMS_HOLDERS) {
            // Removing from the front while returns go to the back makes reuse first-in first-out;
            // an empty pool builds a new holder, which also covers holders whose messages a flush
            // dropped.
            return PARAMS_HOLDERS.isEmpty() ? new ParamsHolder() : PARAMS_HOLDERS.removeFirst();
        }
    }

    private static void recycleParamsHolder(ParamsHolder params) {
        synchronized (PARAMS_HOLDERS) {
            PARAMS_HOLDERS.add(params);
        }
    }

    private static boolean isSamsungOrMotorola() {
        return Ascii.toLowerCase(ai.c).contains("samsung")
                || Ascii.toLowerCase(ai.c).contains("motorola");
    }

    private static void copyCryptoInfo(
            com.applovin.exoplayer2.c.c exoplayerInfo, MediaCodec.CryptoInfo codecInfo) {
        codecInfo.numSubSamples = exoplayerInfo.f;
        // The arrays go through reuseOrCopy, so a holder used before keeps its arrays when they
        // are large enough instead of allocating each time.
        codecInfo.numBytesOfClearData =
                reuseOrCopy(exoplayerInfo.d, codecInfo.numBytesOfClearData);
        codecInfo.numBytesOfEncryptedData =
                reuseOrCopy(exoplayerInfo.e, codecInfo.numBytesOfEncryptedData);
        codecInfo.key = com.applovin.exoplayer2.l.a.b(reuseOrCopy(exoplayerInfo.b, codecInfo.key));
        codecInfo.iv = com.applovin.exoplayer2.l.a.b(reuseOrCopy(exoplayerInfo.a_4, codecInfo.iv));
        codecInfo.mode = exoplayerInfo.c_3;
        if (ai.a_4 >= Build.VERSION_CODES.N) {
            codecInfo.setPattern(
                    new MediaCodec.CryptoInfo.Pattern(exoplayerInfo.g, exoplayerInfo.h));
        }
    }

    /**
     * Null input keeps the old buffer untouched, and a missing or shorter buffer gets an
     * exact-length copy; otherwise the values overwrite the front. For example, 3 values written
     * into a length-5 buffer change slots 0 to 2, leave slots 3 and 4 as they were and return the
     * same array, while a length-2 buffer yields a new length-3 array.
     */
    private static int[] reuseOrCopy(int[] requested, int[] buffer) {
        if (requested == null) {
            return buffer;
        }
        if (buffer == null || buffer.length < requested.length) {
            return Arrays.copyOf(requested, requested.length);
        }
        System.arraycopy(requested, 0, buffer, 0, requested.length);
        return buffer;
    }

    private static byte[] reuseOrCopy(byte[] requested, byte[] buffer) {
        if (requested == null) {
            return buffer;
        }
        if (buffer == null || buffer.length < requested.length) {
            return Arrays.copyOf(requested, requested.length);
        }
        System.arraycopy(requested, 0, buffer, 0, requested.length);
        return buffer;
    }

    private static class ParamsHolder {
        public int index;
        public int offset;
        public int size;
        public long presentationTimeUs;
        public int flags;
        public final MediaCodec.CryptoInfo cryptoInfo;

        ParamsHolder() {
            cryptoInfo = new MediaCodec.CryptoInfo();
        }

        public void set(
                int index, int offset, int size, long presentationTimeUs, int flags) {
            this.index = index;
            this.offset = offset;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
            this.flags = flags;
        }
    }

}
