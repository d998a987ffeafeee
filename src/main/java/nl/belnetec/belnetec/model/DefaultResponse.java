/*
 * Wraps a status with either a list or a single JSON object of data, and uses Gson to convert that
 * data into the caller's type on request.
 */
package nl.belnetec.belnetec.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DefaultResponse<T> {

    public class Response {
        String status;
        private List<T> dataItems;
        private JsonObject dataItem;

        public String getStatus() {
            return status == null ? "ERROR" : status;
        }

        public List<T> getDataItems(TypeToken<T> tType) {

            if (dataItems != null && dataItems.size() > 0) {
                try {
                    Gson gson = new Gson();
                    // Writes the list back to JSON text so Gson can rebuild it as the type in
                    // tType. The JSON is an array, so that type must be one an array reads into.
                    // An empty or null list, or a syntax error, gives null.
                    return gson.fromJson(gson.toJson(dataItems), tType.getType());
                } catch (JsonSyntaxException ignore) {
                }
            }
            return null;
        }

        public T getDataItem(Class<T> dataItemType) {

            if (dataItem != null) {
                return new Gson().fromJson(dataItem, dataItemType);
            } else {
                return null;
            }
        }
    }

    private Response response;

    public Response getResponse() {
        // A missing response gives a new empty one whose status reads ERROR and whose data getters
        // return null.
        return response == null ? new Response() : response;
    }
}
