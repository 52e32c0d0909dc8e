/*
 * Custom permission names held as string constants, each built from the package name, for code
 * that declares or checks them.
 */
package com.tencent.tmgp.yhtldj;

public final class Manifest {

  public static final class permission {

    public static final String C2D_MESSAGE =
        "com.tencent.tmgp.yhtldj.permission.C2D_MESSAGE";

    public static final String MIPUSH_RECEIVE =
        "com.tencent.tmgp.yhtldj.permission.MIPUSH_RECEIVE";
  }
}
