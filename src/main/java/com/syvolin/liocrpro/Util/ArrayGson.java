/*
 * Wraps Gson to convert JSON strings to objects, objects to JSON, and JSON arrays to typed lists.
 * Each call makes its own Gson, so instances hold no state between calls.
 */
package com.syvolin.liocrpro.Util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;

public class ArrayGson {
    public <T> T fromJson(String JStr, Class<T> cl) {
        T result = null;
        // Any parse failure is printed and gives null.
        try {
            Gson gson = new Gson();
            result = gson.fromJson(JStr, cl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String toJson(Object o) {
        String str = null;
        Gson gson = new Gson();
        // Unlike the parsing methods, this one does not catch exceptions.
        str = gson.toJson(o);
        return str;
    }

    public <T> ArrayList<T> fromJsonList(String jsonString, Class<T> cl) {
        ArrayList<T> t = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            // Elements are decoded one at a time with the Class, which builds a typed list without
            // a TypeToken. Input that is not an array, or any bad element, makes the method return
            // null, while "[]" gives an empty list.
            JsonElement el = parser.parse(jsonString);
            JsonArray jsonArray = el.getAsJsonArray();
            Iterator iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                JsonElement json = (JsonElement) iterator.next();
                Gson gson = new Gson();

                T aBean = gson.fromJson(json, cl);

                t.add(aBean);
            }
        } catch (Exception e) {
            return null;
        }
        return t;
    }
}
