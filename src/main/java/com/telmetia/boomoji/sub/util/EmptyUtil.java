package com.telmetia.boomoji.sub.util;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {

    /**
     * True when the object is not null and not an empty text, collection, map or Bundle.
     */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) return false;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() > 0;
        if (obj instanceof Collection) return !((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return !((Map<?, ?>) obj).isEmpty();
        if (obj instanceof Bundle) return !((Bundle) obj).isEmpty();
        return true;
    }
}
