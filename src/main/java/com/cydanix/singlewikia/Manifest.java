package com.cydanix.singlewikia;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  /**
   * Permission name carries the same prefix as BuildConfig.APPLICATION_ID.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.cydanix.singlewikia.animanga.permission.C2D_MESSAGE";
  }
}
