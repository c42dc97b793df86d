package com.example.butterflys.butterflys.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.example.butterflys.butterflys.utils.ButterflyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapters of the main tabs, and the last first page of the piazza and recruit lists,
 * kept as JSON in SharedPreferences.
 */
public class AdapterRegistry {

    private static final List<RecyclerView.Adapter<?>> adapters = new ArrayList<>();

    public static void register(RecyclerView.Adapter<?> adapter) {
        adapters.add(adapter);
    }

    public static void saveStickReleaseJson(String json) {
        save("stick_release", json);
    }

    public static void saveRecruitJson(String json) {
        save("recruit", json);
    }

    private static void save(String key, String json) {
        ButterflyApplication.getInstance().getSharedPreferences("list_cache", Context.MODE_PRIVATE)
                .edit().putString(key, json).apply();
    }
}
