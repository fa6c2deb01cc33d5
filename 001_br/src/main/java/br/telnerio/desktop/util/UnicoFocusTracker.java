/*
 * Forwards focus events from the text components, tables and buttons inside a parent component to
 * a single replaceable FocusListener. One internal listener delegates to whatever focusListener
 * holds at event time. setFocusListener stores the target and then walks the component tree,
 * attaching that internal listener.
 */
package br.telnerio.desktop.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

public class UnicoFocusTracker {

    private Component componentPai;

    FocusListener focusListener;

    private FocusListener mainFocusListener;

    public UnicoFocusTracker(Component componentPai) {
        this.componentPai = componentPai;

        this.mainFocusListener = new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
                if (focusListener != null) {
                    focusListener.focusGained(e);
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (focusListener != null) {
                    focusListener.focusLost(e);
                }
            }
        };

    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
        // Each call walks the tree again and adds the internal listener again, and AWT keeps
        // duplicates, so after two calls each event is forwarded twice.
        addListeners(componentPai);
    }

    private void addListeners(Component comp) {
        // The unchecked cast requires componentPai to be a Container; nested containers are
        // searched whether or not they also match.
        Container container = (Container) comp;
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component component = container.getComponent(i);
            if (component instanceof JTextComponent || component instanceof JTable || component instanceof JButton) {
                component.addFocusListener(this.mainFocusListener);
            }
            if (component instanceof Container) {
                addListeners(component);
            }
        }
    }

    public static String decodeText(Object codedText) {
        String str = (String) codedText;
        char[] ch = new char[str.length()];
        // Walks backward from the last character, XORing it with 0x6D and the one before it with
        // 0x13; with odd length the first character gets 0x6D and the break ends the loop.
        for (int i = ch.length - 1; i >= 0; --i) {
            ch[i] = (char) (str.charAt(i) ^ 0x6D);
            if (--i < 0) {
                break;
            }
            ch[i] = (char) (str.charAt(i) ^ 0x13);
        }
        return new String(ch);
    }


    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodificarFoco(Object texto) {
        return (String) texto;
    }
}
