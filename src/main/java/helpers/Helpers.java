/*
 * Stateless static utilities shared by several layers. createProcessor turns an endpoint id into a
 * fresh reply processor. readStream and notModifiedResult serve the network layer by draining a
 * body and by building the result of a 304. sampleGrid wraps ZXing's DefaultGridSampler so that
 * its NotFoundException reaches callers as ScanFailure. No method keeps state between calls.
 */
package helpers;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DefaultGridSampler;
import com.google.zxing.common.PerspectiveTransform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.codec.CategoryListParser;
import app.codec.ContentInfoWrapper;
import app.codec.DataProcessor;
import app.codec.EmpInfoParser;
import app.codec.ErrorCorrectingProcessor;
import app.codec.FontProviderAdapter;
import app.codec.IndexedListProcessor;
import app.codec.JobCentreProcessor;
import app.codec.JobDetailParser;
import app.codec.JobResponseHandler;
import app.codec.MultiAdapter;
import app.codec.NoteListParser;
import app.codec.ObjectWrapper;
import app.codec.TranscoderRegistry;
import app.codec.ValreDexProcessor;
import app.codec.WhatsnewsProcessor;
import app.codec.XmlJobListProcessor;
import barcode.ScanFailure;
import net.CacheEntry;
import net.NetworkResult;
import toolbox.BaseRequest;
import toolbox.ResponseBuffer;

/**
 * Static helpers: the reply processor for each id, Volley's body reading and not-modified result,
 * and ZXing's grid sampling.
 */
public final class Helpers {

    /**
     * The processor that reads the reply of the endpoint with this id.
     */
    public static DataProcessor createProcessor(int id) {
        // Each call builds a new processor, so callers never share one. Ids 2, 3, 4 and 7 get the
        // same kind. Any id outside 1 to 19 throws, so id 20 gives "No processor 20".
        switch (id) {
            case 1:
                return new IndexedListProcessor();
            case 2:
            case 3:
            case 4:
            case 7:
                return new ErrorCorrectingProcessor(0);
            case 5:
                return new ContentInfoWrapper();
            case 6:
                return new TranscoderRegistry(0);
            case 8:
                return new CategoryListParser(0);
            case 9:
                return new XmlJobListProcessor(0);
            case 10:
                return new JobResponseHandler(0);
            case 11:
                return new WhatsnewsProcessor(0);
            case 12:
                return new JobCentreProcessor(new ArrayList());
            case 13:
                return new EmpInfoParser();
            case 14:
                return new JobDetailParser(0);
            case 15:
                return new NoteListParser();
            case 16:
                return new MultiAdapter();
            case 17:
                return new FontProviderAdapter();
            case 18:
                return new ValreDexProcessor();
            case 19:
                return new ObjectWrapper(0);
            default:
                throw new IllegalArgumentException("No processor " + id);
        }
    }

    /**
     * Reads the whole body; the length is a hint for the first buffer.
     */
    public static byte[] readStream(InputStream in, int contentLength, ResponseBuffer buffer) throws IOException {
        // A length of zero or less, as when the size is unknown, starts the buffer at 256 bytes.
        // The buffer grows as needed either way, so a good length only saves regrowing.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(contentLength > 0 ? contentLength : 256);
        try {
            byte[] chunk = new byte[1024];
            int count;
            while ((count = in.read(chunk)) != -1) {
                bytes.write(chunk, 0, count);
            }
            return bytes.toByteArray();
        } finally {
            // Closing in finally shuts the stream even when a read throws, and the exception still
            // propagates to the caller.
            in.close();
        }
    }

    /**
     * A 304 reply: the cached body when the request has a cache entry, otherwise none.
     */
    public static NetworkResult notModifiedResult(BaseRequest request, List headers) {
        // With no cache entry the result carries a null body. The second argument is true for this
        // 304 result, and the reply's headers are passed on as given.
        CacheEntry entry = request.cacheEntry;
        return new NetworkResult(entry == null ? null : entry.data, true, headers);
    }

    /**
     * Samples a width by height grid from the image through the transform.
     */
    public static BitMatrix sampleGrid(BitMatrix image, int width, int height, PerspectiveTransform transform)
            throws ScanFailure {
        try {
            // A fresh sampler is made per call. ZXing throws NotFoundException when the transform
            // maps a sample point outside the image, and that is rethrown as ScanFailure so that
            // callers handle one scan error type.
            return new DefaultGridSampler().sampleGrid(image, width, height, transform);
        } catch (NotFoundException e) {
            throw new ScanFailure();
        }
    }
}
