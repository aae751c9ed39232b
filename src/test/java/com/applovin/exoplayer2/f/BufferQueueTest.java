/*
 * Checks the class b against Robolectric's shadow MediaCodec, whose test decoder copies each input
 * buffer to its output. startQueue starts the codec, hands it, a HandlerThread and a condition to
 * b, then calls a(). stopQueue calls c(), releases the codec and clears the recorded secure calls.
 * Each test calls d() before inspecting the codec and expects every buffer queued so far to have
 * reached it by then.
 */
package com.applovin.exoplayer2.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.applovin.exoplayer2.l.g;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BufferQueueTest.RecordingCodec.class)
public class BufferQueueTest {

    /** The codec shadow, which records queueSecureInputBuffer since it has none of its own. */
    @Implements(MediaCodec.class)
    public static class RecordingCodec extends ShadowMediaCodec {
        static final List<String> secureCalls = new ArrayList<>();

        @Implementation
        protected void native_queueSecureInputBuffer(
                int index, int offset, MediaCodec.CryptoInfo info, long timeUs, int flags) {
            // Entries read index, offset, time, flags and subsample count, then the clear counts,
            // encrypted counts, key and IV with no spaces between the arrays, then the mode and
            // the pattern, e.g. "0 16 3000 0 2 [3, 4][5, 6][9][1, 2] 2 1/9".
            secureCalls.add(index + " " + offset + " " + timeUs + " " + flags + " " + info.numSubSamples
                    + " " + Arrays.toString(info.numBytesOfClearData) + Arrays.toString(info.numBytesOfEncryptedData)
                    + Arrays.toString(info.key) + Arrays.toString(info.iv) + " " + info.mode
                    + " " + info.getPattern().getEncryptBlocks() + "/" + info.getPattern().getSkipBlocks());
        }
    }

    /**
     * The condition subclass below counts this down when its b() closes the condition, and the
     * flush test waits on it.
     */
    private final CountDownLatch flushStarted = new CountDownLatch(1);
    private MediaCodec codec;
    private HandlerThread thread;
    private b queue;

    @Before
    public void startQueue() throws Exception {
        ShadowMediaCodec.addDecoder("test.decoder", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        codec = MediaCodec.createByCodecName("test.decoder");
        codec.configure(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), null, null, 0);
        codec.start();
        thread = new HandlerThread("queue");
        queue = new b(codec, thread, false, new g() {
            @Override
            public void b() {
                super.b();
                flushStarted.countDown();
            }
        });
        queue.a();
    }

    @After
    public void stopQueue() {
        // The flush test has already called c() twice, so this third call is expected not to
        // throw.
        queue.c();
        codec.release();
        RecordingCodec.secureCalls.clear();
    }

    @Test
    public void queuedBuffersReachCodecInOrder() throws Exception {
        int first = codec.dequeueInputBuffer(0);
        int second = codec.dequeueInputBuffer(0);
        queue.a(first, 0, 8, 1000, 0);
        queue.a(second, 2, 4, 2000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        queue.d();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The shadow codec reports a format change before the first data buffer, and the test
        // expects each output index to equal the input index it came from.
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, codec.dequeueOutputBuffer(info, 0));
        assertEquals(first, codec.dequeueOutputBuffer(info, 0));
        assertEquals("0 8 1000 0", info.offset + " " + info.size + " " + info.presentationTimeUs + " " + info.flags);
        assertEquals(second, codec.dequeueOutputBuffer(info, 0));
        assertEquals("2 4 2000 4", info.offset + " " + info.size + " " + info.presentationTimeUs + " " + info.flags);
    }

    @Test
    public void secureBufferCarriesCopiedCryptoInfo() throws Exception {
        com.applovin.exoplayer2.c.c crypto = new com.applovin.exoplayer2.c.c();
        crypto.a_4 = new byte[] {1, 2};
        crypto.b = new byte[] {9};
        crypto.c_3 = MediaCodec.CRYPTO_MODE_AES_CBC;
        crypto.d = new int[] {3, 4};
        crypto.e = new int[] {5, 6};
        crypto.f = 2;
        crypto.g = 1;
        crypto.h = 9;
        queue.a(0, 16, crypto, 3000, 0);
        queue.d();
        assertEquals(Arrays.asList("0 16 3000 0 2 [3, 4][5, 6][9][1, 2] 2 1/9"), RecordingCodec.secureCalls);
    }

    @Test
    public void flushDropsPendingBuffersThenCodecErrorIsThrownOnceAndShutdownQuits() throws Exception {
        // The handler thread is held until b() has started its flush, so the buffer is still pending.
        new Handler(thread.getLooper()).post(() -> {
            try {
                flushStarted.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        queue.a(codec.dequeueInputBuffer(0), 0, 8, 0, 0);
        queue.b();
        queue.d();
        // Only the format change comes out, then TRY_AGAIN_LATER, so the test expects the pending
        // 8-byte buffer queued before b() never to reach the codec.
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, codec.dequeueOutputBuffer(new MediaCodec.BufferInfo(), 0));
        assertEquals(MediaCodec.INFO_TRY_AGAIN_LATER, codec.dequeueOutputBuffer(new MediaCodec.BufferInfo(), 0));

        queue.a(1, 0, 8, 0, 0); // the codec still owns buffer 1, so it refuses it
        queue.d();
        // The test expects the refusal from the earlier d() to be thrown by the next a() call, and
        // only once, since the call after it goes through.
        assertThrows(MediaCodec.CodecException.class, () -> queue.a(1, 0, 8, 0, 0));
        queue.a(1, 0, 8, 0, 0);
        queue.d();
        // The second refusal is expected from b() instead, and the b() after it succeeds.
        assertThrows(MediaCodec.CodecException.class, queue::b);
        queue.b();

        queue.c();
        // The five-second join bounds the wait if the thread does not quit, and isAlive then
        // confirms the thread ended after c().
        thread.join(5000);
        assertFalse(thread.isAlive());
        queue.c();
    }
}
