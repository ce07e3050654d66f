/*
 * Holds the app's custom permission name as a string constant, inside a nested permission class.
 */
package net.solroto.zhaijubao;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="net.solroto.zhaijubao.permission.JPUSH_MESSAGE";
  }
}
