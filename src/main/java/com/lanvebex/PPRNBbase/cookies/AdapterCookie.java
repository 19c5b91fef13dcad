package com.lanvebex.PPRNBbase.cookies;

/**
 * A named cookie of an adapter with its value.
 * 
 */
public class AdapterCookie {

  private String name = null;
  private Object value = null;

  public AdapterCookie(String name, Object value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public Object getValue() {
    return value;
  }
}
