/*
 * Free text entry that accepts any non-control character other than U+FFFF, shown and returned
 * exactly as typed.
 */
package br.telnerio.tef.desktop.tefinputs;

import br.telnerio.tef.domain.model.TefLeitura;

public class TefInputText extends TefInput {

    public TefInputText(TefLeitura leitura) {
        super(leitura.getTamanho());
    }

    @Override
    public boolean isCharValido(char c) {
        return c != '\uFFFF' && !Character.isISOControl(c);
    }

    @Override
    public String formatar() {
        return getString();
    }

    @Override
    public String getValor() {
        return getString();
    }

}
