package br.telnerio.desktop;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

@FunctionalInterface
public interface KeyReleasedKeyListener extends KeyListener {

    @Override
    public default void keyTyped(KeyEvent e) {
        // Sem ação por padrão
    }

    @Override
    public default void keyPressed(KeyEvent e) {
        // Sem ação por padrão
    }
}
