/*
 * Adapts Volley's HurlStack to the app's own types. It runs the request, then copies the status,
 * headers, body stream and length into a ResponseBuffer for the rest of the network layer.
 */
package http;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.Map;

import net.HeaderPair;
import toolbox.BaseRequest;
import toolbox.ResponseBuffer;

/**
 * Volley's HurlStack: runs one request over HttpURLConnection.
 */
public class HttpStack {
    private final HurlStack stack = new HurlStack();

    public HttpStack(int kind) {
    }

    public ResponseBuffer executeRequest(BaseRequest request, Map additionalHeaders) throws IOException {
        HttpResponse response;
        try {
            response = stack.executeRequest(request, additionalHeaders);
        } catch (AuthFailureError e) {
            throw new IOException(e);
        }
        ResponseBuffer buffer = new ResponseBuffer();
        buffer.statusCode = response.getStatusCode();
        for (Header header : response.getHeaders()) {
            HeaderPair pair = new HeaderPair();
            pair.name = header.getName();
            pair.value = header.getValue();
            buffer.headers.add(pair);
        }
        // The body stays an unread stream here, so whoever takes the buffer must read and close
        // it, for example through Helpers.readStream.
        buffer.content = response.getContent();
        buffer.contentLength = response.getContentLength();
        return buffer;
    }
}
