/*
 * Document filter for the scale emulator that lets an insert or replace through only when the
 * whole new text matches a pattern; anything else is dropped and the document stays unchanged.
 */
package br.telnerio.desktop.util;

import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.util.Objects;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

class EmuladorBalanca$2 extends DocumentFilter {

    EmuladorBalanca$2(EmuladorBalanca balanca) {
        Objects.requireNonNull(balanca);

    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        // matches needs the entire string to fit, so a paste that mixes valid and invalid
        // characters is rejected as a whole; null inserts are ignored.
        if (string != null && string.matches(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""))) {
            super.insertString(fb, offset, string, attr);
        }
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String string, AttributeSet attrs) throws BadLocationException {
        // Deletions go through remove, which is not overridden, so they are never filtered.
        if (string != null && string.matches(WhatsAppEnvio.IIiiIiiiiIIii(""))) {
            super.replace(fb, offset, length, string, attrs);
        }
    }
}
