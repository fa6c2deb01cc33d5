/*
 * Focus listener whose empty default focusGained leaves only focusLost abstract, so a lambda can
 * implement it.
 */
package br.telnerio.desktop;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

@FunctionalInterface
public interface FocusLostListener extends FocusListener {

    default void focusGained(final FocusEvent e) {
    }
}
