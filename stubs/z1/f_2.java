// Stand-in for Google Mobile Ads' ad request and its builder (outside code, obfuscated names): the
// network extras that a request carries.
package z1;

import android.os.Bundle;

public class f_2 {
    private final Bundle networkExtras;

    protected f_2(a_2 builder) {
        this.networkExtras = new Bundle(builder.networkExtras);
    }

    public static class a_2 {
        private final Bundle networkExtras = new Bundle();

        public a_2() {
        }

        /** Adds the extras for one mediation adapter, keyed by its class name. */
        public a_2 b(Class<?> adapter, Bundle extras) {
            networkExtras.putBundle(adapter.getName(), extras);
            return this;
        }

        public f_2 c() {
            return new f_2(this);
        }
    }
}
