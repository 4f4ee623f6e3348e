/*
 * Fetches the recommend endpoint from the stub server with a plain OkHttpClient and parses the
 * "data" field of the JSON reply with Gson, checking that BookRecommend maps the server's fields.
 * The six books and book 1's name match those the presenter tests use.
 */
package com.evnevan.main.bookshelf.data.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookRecommendJsonTest {

    @Test
    public void shelfRecommendationsParseFromTheBackend() throws Exception {
        StubServer.startForTests();
        Request request = new Request.Builder().url("http://api.evnevan.example/api/recommend_good_book").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            // The TypeToken keeps the list's element type, so Gson builds BookRecommend objects
            // and not maps.
            List<BookRecommend> books = new Gson().fromJson(body.get("data"), new TypeToken<List<BookRecommend>>() {}.getType());
            assertEquals(6, books.size());
            assertEquals(Integer.valueOf(1), books.get(0).getId());
            assertEquals("青石镇的剑", books.get(0).getName());
            assertNotNull(books.get(0).getCover());
            // A fresh recommendation is not on the shelf yet (status 0); the shelf recommendation
            // test sets it to 1 and then deletes the books again.
            assertEquals(0, books.get(0).getBookCaseStatus());
        }
    }
}
