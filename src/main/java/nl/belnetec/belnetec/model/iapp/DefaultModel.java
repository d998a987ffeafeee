/*
 * Generic response envelope: an error string plus a Data block whose items list Gson re-parses
 * into whatever class the caller asks for, such as an array type.
 */
package nl.belnetec.belnetec.model.iapp;

import com.google.gson.Gson;

import java.util.List;

public class DefaultModel {
    String error;
    Data data;

    public String getError() {
        return error;
    }

    public Data getData() {
        return data == null ? new Data(): data;
    }

    public class Data
    {
        public String file_path;
        public String insertID;
        List<Object> items;
        String response;

        public <T> T getItems(Class<T> cls) {
            return new Gson().fromJson(new Gson().toJson(items), cls);
        }
        public String getResponse() {
            // A missing response reads as ERROR rather than null.
            return response == null ? "ERROR":response;
        }
    }
}
