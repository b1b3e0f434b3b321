/*
 * Implements the one-method d9.a_2 interface by switching on the id. Ids 0 and 1 hand the cast
 * target to static helpers, and any other id acts on the target's lifecycle.
 */
package androidx.activity;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.n0_2;

public final class e_2 implements d9.a_2 {
    public final int a;
    public final Object b;

    public e_2(int id, Object target) {
        a = id;
        b = target;
    }

    @Override
    public final Object a() {
        switch (this.a) {
            case 0:
                return k_2.d((k_2) this.b);
            case 1:
                return e0_2.c((n0_2) this.b);
            // Every id other than 0 or 1 lands here, so the target must be an h1.d_2.
            default:
                h1.d_2 owner = (h1.d_2) this.b;
                owner.getLifecycle().a(new h1.a_2(owner));
                return q8.h_2.a;
        }
    }
}
