/*
 * Builds a MouseListener from per-event Consumer callbacks, each defaulting to a no-op. The
 * listener is created once in the constructor, and its methods read the callback fields only when
 * an event arrives, so callbacks set after getListener still take effect. The class also carries a
 * static string decoder that XORs characters with two alternating keys.
 */
package br.telnerio.desktop;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.function.Consumer;

public class MouseListenerBuilder {
	
	private MouseListener listener;
	private Consumer<MouseEvent> dummy = event -> {};
	private Consumer<MouseEvent> released = dummy;
	private Consumer<MouseEvent> pressed = dummy;
	private Consumer<MouseEvent> exited = dummy;
	private Consumer<MouseEvent> entered = dummy;
	private Consumer<MouseEvent> clicked = dummy;
	
	public MouseListenerBuilder() {
		listener = novoListener();
	}
	
	public MouseListener getListener() {
		return listener;
	}
	
	/**
	 * As with every setter here, passing null stores null, and the matching event then throws
	 * NullPointerException.
	 */
	public MouseListenerBuilder released(final Consumer<MouseEvent> released) {
		this.released = released;
		return this;
	}
	
	public MouseListenerBuilder pressed(final Consumer<MouseEvent> pressed) {
		this.pressed = pressed;
		return this;
	}
	
	public MouseListenerBuilder exited(final Consumer<MouseEvent> exited) {
		this.exited = exited;
		return this;
	}
	
	public MouseListenerBuilder entered(final Consumer<MouseEvent> entered) {
		this.entered = entered;
		return this;
	}
	
	public MouseListenerBuilder clicked(final Consumer<MouseEvent> clicked) {
		this.clicked = clicked;
		return this;
	}
	
	private MouseListener novoListener() {
		
		return new MouseListener() {
			
			@Override
			public void mouseReleased(final MouseEvent event) {
				released.accept(event);
			}
			
			@Override
			public void mousePressed(final MouseEvent event) {
				pressed.accept(event);
			}
			
			@Override
			public void mouseExited(final MouseEvent event) {
				exited.accept(event);
			}
			
			@Override
			public void mouseEntered(final MouseEvent event) {
				entered.accept(event);
			}
			
			@Override
			public void mouseClicked(final MouseEvent event) {
				clicked.accept(event);
			}
		};
	}
	
	// Decodifica o texto de trás para frente, alternando duas chaves XOR
	public static String decodificar(final Object frase) {
        int k = -(-4);
        int _k1 = (-(-3) ^ -(-5)) << (-(-4)) ^ (-(-4)) << (3 >> 1);
        int i;

        // The cast throws ClassCastException for a non-String argument, and a null argument fails
        // at length().
        String encoded = (String) frase;
        final int len = encoded.length();

        final char[] decoded = new char[len];

        int key2 = (1 ^ 3 ^ -(-5)) << (-(-3)) ^ (1 ^ 3 ^ -(-5));
        int key1 = k << k ^ (-(-3) << -(-2) ^ -(-1));

        int k2;
        // Walks from the last character back, two per pass: the character at the current index
        // takes key1 and the one before it takes key2. For length 3, indexes 2 and 0 use key1 and
        // index 1 uses key2.
        for (k2 = len - (4 ^ 5); k2 >= 0; k2 = i) {
            char c = encoded.charAt(i = k2);
            decoded[i] = (char) (c ^ key1);
            // Ends the loop when the key1 character was at index 0, as happens for odd lengths.
            if (--i < 0) {
                break;
            }
            decoded[i] = (char) (encoded.charAt(i) ^ key2);
            --i;
        }
        return new String(decoded);
    }

	/**
	 * Returns its argument cast to String, with no decoding.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}
}
