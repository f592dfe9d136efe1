/*
 * Turns a value into a JSON request body: the TypeAdapter writes it through Gson's JsonWriter into
 * a UTF-8 OutputStreamWriter over a Buffer, and the result of buffer.k() is wrapped in a
 * RequestBody with MEDIA_TYPE.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.b("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.j(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes the OutputStreamWriter, which flushes its pending
        // encoded bytes into the buffer; reading the buffer before this could miss the end of the
        // JSON.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.k());
    }
}
