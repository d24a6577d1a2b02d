/*
 * Reads typed values from a String-keyed map of arbitrary objects, converting text or other
 * numeric types when they are asked for.
 */
package com.samsung.scsp.framework.core.common;

import com.samsung.scsp.error.FaultBarrier;

import java.util.HashMap;

/**
 * @brief This class is responsible for providing a hashmap to get the value as desired type.
 */
public class SCHashMap extends HashMap<String, Object> {

  public Integer getAsInteger(String key) {
    Object value = get(key);

    // Text is parsed with Integer.valueOf and any other Number is narrowed with intValue, so a
    // Double 3.9 gives 3; parse or cast failures arise inside FaultBarrier.get, which is given
    // null as its second argument.
    return (Integer) FaultBarrier.get(() -> {
      if (value instanceof CharSequence)
        return Integer.valueOf(value.toString());
      return value != null ? Integer.valueOf(((Number) value).intValue()) : null;
    }, null).obj;
  }

  public Long getAsLong(String key) {
    Object value = get(key);

    return (Long) FaultBarrier.get(() -> {
      if (value instanceof CharSequence)
        return Long.valueOf(value.toString());
      return value != null ? Long.valueOf(((Number) value).longValue()) : null;
    }, null).obj;
  }

  public String getAsString(String key) {
    Object value = get(key);
    return value != null ? value.toString() : null;
  }
}
