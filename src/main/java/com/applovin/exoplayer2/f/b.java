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
 * thrown there is stored in f and rethrown on the caller's next queue call or flush.
 */
class b {
    /**
     * Pool of parameter holders shared by every instance and guarded by its own monitor. A holder
     * goes back to the pool only after the handler thread has used it.
     */
    private static final ArrayDeque<a> PARAMS_HOLDERS = new ArrayDeque<>();
    /**
     * One lock for all instances, so when h is set, secure queue calls from different codecs never
     * run at the same time.
     */
    private static final Object SECURE_CALL_LOCK = new Object();

    private final MediaCodec c;
    private final HandlerThread d;
    private final AtomicReference<RuntimeException> f;
    private final boolean h;
    private final com.applovin.exoplayer2.l.g g;

    private Handler e;
    private boolean i;

    public b(MediaCodec codec, HandlerThread handlerThread,
             boolean synchronizeCrypto) {
        this(codec, handlerThread, synchronizeCrypto, new com.applovin.exoplayer2.l.g());
    }

    b(MediaCodec codec, HandlerThread handlerThread,
      boolean synchronizeCrypto, com.applovin.exoplayer2.l.g conditionVariable) {
        this.c = codec;
        this.d = handlerThread;
        this.g = conditionVariable;
        f = new AtomicReference<>();
        // Secure calls are serialized when the caller asks for it or when i() returns true.
        this.h = synchronizeCrypto || i();
    }

    /**
     * Runs only once; later calls do nothing. It must come before any queue call, because e stays
     * null until then.
     */
    public void a() {
        if (!i) {
            d.start();
            e =
                    new Handler(d.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            b.this.a(msg);
                        }
                    };
            i = true;
        }
    }

    public void a(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        // A pending error from the handler thread is thrown here, before anything new is posted.
        e();
        a params = h();
        params.a(index, offset, size, presentationTimeUs, flags);
        ai.a(e).obtainMessage(0, params).sendToTarget();
    }

    public void a(
            int index, int offset, com.applovin.exoplayer2.c.c info, long presentationTimeUs, int flags) {
        e();
        a params = h();
        // Size is stored as 0 because the secure path passes the holder's CryptoInfo instead of a
        // size.
        params.a(index, offset, /* size= */ 0, presentationTimeUs, flags);
        // The crypto fields are written into the holder's own CryptoInfo before posting, so the
        // handler thread reads the holder rather than info.
        a(info, params.d);
        ai.a(e).obtainMessage(1, params).sendToTarget();
    }

    /**
     * Queued messages that have not run yet are dropped, not sent to the codec. An interrupt
     * restores the thread's flag and is rethrown wrapped.
     */
    public void b() {
        if (i) {
            try {
                f();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Pending work is flushed before the thread is told to quit.
     */
    public void c() {
        if (i) {
            b();
            d.quit();
        }
        i = false;
    }

    /**
     * Unlike b(), this keeps queued messages and waits until those posted earlier have run.
     */
    public void d() throws InterruptedException {
        g();
    }

    private void e() {
        // getAndSet clears the stored error, so each failure is thrown once.
        RuntimeException error = f.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    private void f() throws InterruptedException {
        ai.a(e).removeCallbacksAndMessages(null);
        g();
        e();
    }

    // Posts a marker message and blocks until the handler thread has reached it.
    private void g() throws InterruptedException {
        g.b();
        ai.a(e).obtainMessage(2).sendToTarget();
        g.c();
    }

    void a(RuntimeException error) {
        this.f.set(error);
    }

    /**
     * Runs on the handler thread. An unknown what is stored as an error rather than thrown, so the
     * handler thread keeps running.
     */
    private void a(Message msg) {
        a params = null;
        switch (msg.what) {
            case 0:
                params = (a) msg.obj;
                b(
                        params.a, params.b, params.c, params.e, params.f);
                break;
            case 1:
                params = (a) msg.obj;
                a(
                        params.a,
                        params.b,
                        params.d,
                        params.e,
                        params.f);
                break;
            case 2:
                g.a();
                break;
            default:
                a(new IllegalStateException(String.valueOf(msg.what)));
        }

        // The holder is returned only after the codec call, so no new request can overwrite its
        // fields while they are in use.
        if (params != null) {
            a(params);
        }
    }

    private void b(
            int index, int offset, int size, long presentationTimeUs, int flags) {
        try {
            c.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (RuntimeException e) {
            a(e);
        }
    }

    private void a(
            int index, int offset, MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) {
        try {
            if (h) {
                synchronized (SECURE_CALL_LOCK) {
                    c.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
                }
            } else {
                c.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
            }
        } catch (RuntimeException e) {
            a(e);
        }
    }

    /**
     * The pool grows only to the largest number of requests in flight at once.
     */
    private static a h() {
        synchronized (PARAMS_HOLDERS) {
            return PARAMS_HOLDERS.isEmpty() ? new a() : PARAMS_HOLDERS.removeFirst();
        }
    }

    private static void a(a params) {
        synchronized (PARAMS_HOLDERS) {
            PARAMS_HOLDERS.add(params);
        }
    }

    private static boolean i() {
        return Ascii.toLowerCase(ai.c).contains("samsung")
                || Ascii.toLowerCase(ai.c).contains("motorola");
    }

    private static void a(
            com.applovin.exoplayer2.c.c exoplayerInfo, MediaCodec.CryptoInfo codecInfo) {
        codecInfo.numSubSamples = exoplayerInfo.f;
        codecInfo.numBytesOfClearData =
                a(exoplayerInfo.d, codecInfo.numBytesOfClearData);
        codecInfo.numBytesOfEncryptedData =
                a(exoplayerInfo.e, codecInfo.numBytesOfEncryptedData);
        codecInfo.key = com.applovin.exoplayer2.l.a.b(a(exoplayerInfo.b, codecInfo.key));
        codecInfo.iv = com.applovin.exoplayer2.l.a.b(a(exoplayerInfo.a_4, codecInfo.iv));
        codecInfo.mode = exoplayerInfo.c_3;
        if (ai.a_4 >= Build.VERSION_CODES.N) {
            codecInfo.setPattern(
                    new MediaCodec.CryptoInfo.Pattern(exoplayerInfo.g, exoplayerInfo.h));
        }
    }

    /**
     * A large enough buffer is reused and keeps its length. For example, with requested length 2
     * and buffer length 4, the first two entries are overwritten, the last two keep their old
     * values, and the same array is returned. A null requested leaves buffer unchanged.
     */
    private static int[] a(int[] requested, int[] buffer) {
        if (requested == null) {
            return buffer;
        }
        if (buffer == null || buffer.length < requested.length) {
            return Arrays.copyOf(requested, requested.length);
        }
        System.arraycopy(requested, 0, buffer, 0, requested.length);
        return buffer;
    }

    private static byte[] a(byte[] requested, byte[] buffer) {
        if (requested == null) {
            return buffer;
        }
        if (buffer == null || buffer.length < requested.length) {
            return Arrays.copyOf(requested, requested.length);
        }
        System.arraycopy(requested, 0, buffer, 0, requested.length);
        return buffer;
    }

    private static class a {
        public int a;
        public int b;
        public int c;
        public long e;
        public int f;
        public final MediaCodec.CryptoInfo d;

        a() {
            d = new MediaCodec.CryptoInfo();
        }

        public void a(
                int index, int offset, int size, long presentationTimeUs, int flags) {
            this.a = index;
            this.b = offset;
            this.c = size;
            this.e = presentationTimeUs;
            this.f = flags;
        }
    }

}
