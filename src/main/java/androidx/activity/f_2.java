/*
 * Builds a Bundle for one of three targets, chosen by the id given at construction. Ids 0 and 1
 * delegate to static helpers. The default branch flushes state into handle and then packs it. Each
 * entry of handle.d gives its current getValue(), and each nested provider in handle.b gives its
 * a() result. Both are written into handle through handle.a(value, key). Then every key/value pair
 * in the handle.a map goes to h0.b_2.a as an array of q8.c_2 pairs.
 */
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class f_2 implements h1.b_2.b_3 {
    public final int a;
    public final Object b;

    public f_2(int id, Object target) {
        a = id;
        b = target;
    }

    @Override
    public final Bundle a() {
        switch (this.a) {
            case 0:
                return k_2.c((k_2) this.b);
            case 1:
                return androidx.fragment.app.o_2.g((androidx.fragment.app.o_2) this.b);
            default:
                c1.a_2 handle = (c1.a_2) this.b;
                // The two loops must run before the map is read below, or the pairs would miss
                // these latest values.
                for (Map.Entry entry : (Set<Map.Entry>) r8.v_2.l(handle.d).entrySet()) {
                    String key = (String) entry.getKey();
                    handle.a(((n9.a_2) entry.getValue()).getValue(), key);
                }
                for (Map.Entry entry : (Set<Map.Entry>) r8.v_2.l(handle.b).entrySet()) {
                    String key = (String) entry.getKey();
                    handle.a(((h1.b_2.b_3) entry.getValue()).a(), key);
                }
                LinkedHashMap values = handle.a;
                q8.c_2[] pairs;
                // An empty map skips building the list and yields a zero-length pair array.
                if (values.isEmpty()) {
                    pairs = new q8.c_2[0];
                } else {
                    // The LinkedHashMap is walked in insertion order, so the pairs keep the order
                    // in which keys were first stored.
                    ArrayList list = new ArrayList<>(values.size());
                    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        list.add(new q8.c_2(key, value));
                    }
                    pairs = (q8.c_2[]) list.toArray(new q8.c_2[0]);
                }
                // Arrays.copyOf passes h0.b_2.a a separate array of the same length.
                return h0.b_2.a(Arrays.copyOf(pairs, pairs.length));
        }
    }
}
