/*
 * Sends all three DocumentListener callbacks to one abstract changed method and drops the event,
 * so a subclass reacts to any edit by implementing changed alone.
 */
package br.telnerio.desktop;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DocumentChangeAdapter implements DocumentListener {

    @Override
    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        changed();
    }
    
    protected abstract void changed();
    
}
