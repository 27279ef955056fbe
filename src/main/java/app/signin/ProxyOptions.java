/*
 * Holds the optional extras Bundle passed as options with the proxy Api. Equality compares the
 * contents of both bundles.
 */
package app.signin;

import android.os.Bundle;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public final class ProxyOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    public Bundle extras;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ProxyOptions)) {
            return false;
        }
        ProxyOptions proxyOptions = (ProxyOptions)object;
        Bundle bundle = this.extras;
        Bundle otherBundle = proxyOptions.extras;
        // Two non-null bundles match only when their sizes agree, this key set contains every key
        // of the other, and each value matches under Objects.equal. For example, {a:1} and {b:1}
        // have equal sizes but fail the key check.
        if (bundle != null && otherBundle != null) {
            if (bundle.size() != otherBundle.size()) return false;
            Set<String> set = bundle.keySet();
            if (!set.containsAll(otherBundle.keySet())) return false;
            Iterator<String> iterator = set.iterator();
            String key;
            // The loop returns true once every key has been checked, and leaves early with false
            // at the first key whose values differ.
            do {
                if (!iterator.hasNext()) return true;
                key = iterator.next();
            } while (Objects.equal(bundle.get(key), otherBundle.get(key)));
            return false;
        }
        // At least one bundle is null here, so the options are equal only when both are null.
        if (bundle != otherBundle) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Wraps extras in a one-element array; a null extras always hashes to 31.
        return Arrays.hashCode(new Object[]{this.extras});
    }
}
