/*
 * Checks JsonParser's mapping from JSON to Java: objects become DataMaps, arrays ArrayLists, and
 * every number a Double. Writing back shows that numbers change form, 1000 returning as 1000.0.
 * The second test checks that the toString of a parsed nested list is JSON that parses again.
 */
package com.belrerel.store.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import app.alloc.DataMap;
import json.JsonCallback;

public class JsonParserTest {

    @Test
    public void objectsBecomeDataMapsArraysListsNumbersDoubles() {
        HashMap<String, Object> map = JsonParser.fromJson(
                "{\"code\":1000,\"name\":\"a\",\"result\":{\"list\":[{\"n\":2.5},\"x\"]}}",
                new JsonCallback<HashMap<String, Object>>() {
                });
        assertTrue(map instanceof DataMap);
        // An integer in the text comes back as the Double 1000.0.
        assertEquals(1000.0, map.get("code"));
        assertEquals("a", map.get("name"));
        DataMap<?, ?> result = (DataMap<?, ?>) map.get("result");
        ArrayList<?> list = (ArrayList<?>) result.get("list");
        assertEquals(2.5, ((DataMap<?, ?>) list.get(0)).get("n"));
        assertEquals("x", list.get(1));
        assertEquals("{\"code\":1000.0,\"name\":\"a\",\"result\":{\"list\":[{\"n\":2.5},\"x\"]}}", JsonParser.toJson(map));
    }

    @Test
    public void aMapsToStringParsesAgain() {
        ArrayList<HashMap<String, Object>> cities = JsonParser.fromJson(
                "[{\"name\":\"Shenzhen\",\"next\":[{\"name\":\"Futian\"}]}]",
                new JsonCallback<ArrayList<HashMap<String, Object>>>() {
                });
        // The inner list's toString, built from its DataMaps, is fed back to the parser as JSON.
        String text = cities.get(0).get("next").toString();
        ArrayList<HashMap<String, Object>> districts = JsonParser.fromJson(text,
                new JsonCallback<ArrayList<HashMap<String, Object>>>() {
                });
        assertEquals("Futian", districts.get(0).get("name"));
    }
}
