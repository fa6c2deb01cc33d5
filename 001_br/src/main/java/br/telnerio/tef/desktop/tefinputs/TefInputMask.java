/*
 * Formats the raw buffer through a Swing MaskFormatter whose value excludes literal characters, so
 * typed characters fill only the placeholders.
 */
package br.telnerio.tef.desktop.tefinputs;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

public abstract class TefInputMask extends TefInput {

    private MaskFormatter mf;

    public TefInputMask(int tamanho, String mascara) {
        super(tamanho);
        try {
            this.mf = new MaskFormatter(mascara);
            this.mf.setValueContainsLiteralCharacters(false);
        } catch (ParseException ex) {
            setException(ex);
        }
    }

    @Override
    public String formatar() {
        String valueToStringDef = getString();
        try {
            valueToStringDef = mf.valueToString(valueToStringDef);
        } catch (ParseException ex) {
            setException(ex);
        }
        return valueToStringDef;
    }
}
