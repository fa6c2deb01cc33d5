/*
 * Builds a java.awt WindowListener from lambdas: each of the seven window events is forwarded to a
 * Consumer field that starts as a no-op and is replaced through a chained setter. The listener is
 * created once, in the constructor, but it reads the fields when each event fires, so setters
 * called after getListener still take effect. Static string helpers sit alongside: one reverses an
 * alternating two-key XOR, and the others just cast to String.
 */
package br.telnerio.desktop;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.function.Consumer;

public class WindowListenerBuilder {
	
    private WindowListener listener;
    /**
     * Must stay above the fields below, because Java runs field initializers in order and they
     * copy this value; declared after them, they would start as null.
     */
    private Consumer<WindowEvent> dummy = (e) -> { };
    private Consumer<WindowEvent> opened = dummy;
    private Consumer<WindowEvent> iconified = dummy;
    private Consumer<WindowEvent> deIconified = dummy;
    private Consumer<WindowEvent> deActivated = dummy;
    private Consumer<WindowEvent> closing = dummy;
    private Consumer<WindowEvent> closed = dummy;
    private Consumer<WindowEvent> activated = dummy;
    
    public WindowListenerBuilder() {
    	listener = novoListener();
    }
    
    public WindowListener getListener() {
        return listener;
    }
    
    /**
     * Each setter returns this for chaining; passing null makes the matching event throw
     * NullPointerException when it fires.
     */
    public WindowListenerBuilder opened(final Consumer<WindowEvent> opened) {
        this.opened = opened;
        return(this);
    }
    
    public WindowListenerBuilder iconified(final Consumer<WindowEvent> iconified) {
        this.iconified = iconified;
        return(this);
    }
    
    public WindowListenerBuilder deIconified(final Consumer<WindowEvent> deIconified) {
        this.deIconified = deIconified;
        return(this);
    }
    
    public WindowListenerBuilder deActivated(final Consumer<WindowEvent> deActivated) {
        this.deActivated = deActivated;
        return(this);
    }
    
    public WindowListenerBuilder closing(final Consumer<WindowEvent> closing) {
        this.closing = closing;
        return(this);
    }
    
    public WindowListenerBuilder closed(final Consumer<WindowEvent> closed) {
        this.closed = closed;
        return(this);
    }
    
    public WindowListenerBuilder activated(final Consumer<WindowEvent> activated) {
        this.activated = activated;
        return(this);
    }
    
    private WindowListener novoListener() {
        
        // The anonymous class captures the builder, not the current consumers, so each callback
        // looks up its field at the moment the event arrives.
        return(new WindowListener() {
            
            @Override
            public void windowOpened(final WindowEvent e) {
            	opened.accept(e);
            }
            
            @Override
            public void windowIconified(final WindowEvent e) {
            	iconified.accept(e);
            }
            
            @Override
            public void windowDeiconified(final WindowEvent e) {
            	deIconified.accept(e);
            }
            
            @Override
            public void windowDeactivated(final WindowEvent e) {
            	deActivated.accept(e);
            }
            
            @Override
            public void windowClosing(final WindowEvent e) {
            	closing.accept(e);
            }
            
            @Override
            public void windowClosed(final WindowEvent e) {
            	closed.accept(e);
            }
            
            @Override
            public void windowActivated(final WindowEvent e) {
            	activated.accept(e);
            }
        });
    }
    
    
    private static final int CHAVE_ULTIMO = 16;
    private static final int CHAVE_PENULTIMO = 108;
    
    /**
     * Decodifica o texto percorrendo-o do fim para o início, alternando as chaves de XOR.
     */
    public static String decodificar(final Object p0) {
		
		final String encoded = (String)p0;
		final int i = encoded.length();
		char[] a = new char[i];
		// Walks from the last index down: the last char is XORed with CHAVE_ULTIMO, the one before
		// it with CHAVE_PENULTIMO, and so on. For length 5, indices 4, 2 and 0 use CHAVE_ULTIMO,
		// and 3 and 1 use CHAVE_PENULTIMO.
		int j1 = i - 1;
		while (j1 >= 0) {
			a[j1] = (char)(encoded.charAt(j1) ^ CHAVE_ULTIMO);
			// Breaks here when index 0 was just handled by the CHAVE_ULTIMO step, which happens
			// for odd lengths; even lengths end through the loop condition.
			if (--j1 < 0) break;
			a[j1] = (char)(encoded.charAt(j1) ^ CHAVE_PENULTIMO);
			j1--;
		}
		return(new String(a));
	}

    /**
     * Returns the argument cast to String unchanged, as do the two methods below; a non-String
     * argument throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String getTextoJanela(Object texto) {
        return (String) texto;
    }

    public static String traduzir(Object texto) {
        return (String) texto;
    }
}
