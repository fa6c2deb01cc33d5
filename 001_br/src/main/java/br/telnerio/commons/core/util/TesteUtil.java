/*
 * Provides an empty entry point, so running it does nothing.
 */
package br.telnerio.commons.core.util;

public class TesteUtil {

  public static void main(String[] args) {
  }

}
