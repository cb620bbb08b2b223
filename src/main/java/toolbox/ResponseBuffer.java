package toolbox;

import java.util.ArrayList;
import java.util.List;

/**
 * Volley's HttpResponse: status code, headers, body stream and its length.
 */
public class ResponseBuffer {
    public int statusCode;
    public List headers = new ArrayList();
    public Object content;
    public int contentLength;
}
