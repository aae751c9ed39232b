package com.applovin.exoplayer2.c;

/**
 * Replacement for the SDK's crypto info of a sample, which no registry here serves: the fields that
 * the codec helper copies into a MediaCodec.CryptoInfo.
 */
public class c {
    /** The initialization vector. */
    public byte[] a_4;
    /** The key id. */
    public byte[] b;
    /** The cipher mode, as MediaCodec's CRYPTO_MODE_ values. */
    public int c_3;
    /** The clear byte count of each subsample. */
    public int[] d;
    /** The encrypted byte count of each subsample. */
    public int[] e;
    /** The number of subsamples. */
    public int f;
    /** The pattern's encrypted blocks. */
    public int g;
    /** The pattern's clear blocks. */
    public int h;
}
