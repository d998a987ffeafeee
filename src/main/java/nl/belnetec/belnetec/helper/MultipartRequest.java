/*
 * Builds a multipart/form-data body by hand for Volley: one part for each text param, one for each
 * file with its field name, file name and content type, then a closing delimiter.
 * getBodyContentType and getBody share the boundary field, so the header and the body agree. The
 * response is handed on unparsed, with cache headers taken from it.
 */
package nl.belnetec.belnetec.helper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs the params and the files as multipart/form-data and hands the listener the raw response.
 * There is no error listener.
 */
public class MultipartRequest extends Request<NetworkResponse> {
    /**
     * Fixed once per request, "part-" followed by the current milliseconds, so the header and any
     * number of getBody calls use the same value.
     */
    private final String boundary = "part-" + System.currentTimeMillis();
    private final Map<String, String> params;
    private final Map<String, DataPart> files;
    private final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(String url, Map<String, String> params, Map<String, DataPart> files,
                            Response.Listener<NetworkResponse> listener) {
        super(Method.POST, url, null);
        // The maps are kept, not copied, so changes made before the body is built show in it.
        this.params = params;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Text parts come first: for a param name=Ann the part is the boundary line, a
            // Content-Disposition line naming the field, an empty line, then Ann.
            for (Map.Entry<String, String> param : params.entrySet()) {
                write(body, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                        + param.getValue() + "\r\n");
            }
            for (Map.Entry<String, DataPart> file : files.entrySet()) {
                write(body, "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
                        + file.getValue().getFileName() + "\"\r\n"
                        + "Content-Type: " + file.getValue().getType() + "\r\n\r\n");
                // File bytes go in raw, while the header lines around them are written as UTF-8
                // text.
                body.write(file.getValue().getContent());
                write(body, "\r\n");
            }
            // The closing delimiter is the boundary with two more dashes after it.
            write(body, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // The catch only meets the checked exception of OutputStream.write; whatever was
            // written so far is still returned.
            e.printStackTrace();
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
