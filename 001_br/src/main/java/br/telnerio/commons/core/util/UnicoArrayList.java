/*
 * ArrayList that can append an element only when no equal element is already present.
 */
package br.telnerio.commons.core.util;

import java.util.ArrayList;

public class UnicoArrayList<E> extends ArrayList<E> {

  public boolean addIfAbsent(E e) {
    if (!contains(e)) {
      return add(e);
    }

    return false;
  }

}
