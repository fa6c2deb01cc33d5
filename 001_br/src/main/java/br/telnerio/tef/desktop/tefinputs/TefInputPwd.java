/*
 * Password entry that accepts any non-control character other than U+FFFF and shows one asterisk
 * per typed character, while the value keeps the real text.
 */
package br.telnerio.tef.desktop.tefinputs;

import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.utils.TefStringUtil;

public class TefInputPwd extends TefInput {

    public TefInputPwd(TefLeitura leitura) {
        super(leitura.getTamanho());
    }

    @Override
    public boolean isCharValido(char c) {
        return c != '\uFFFF' && !Character.isISOControl(c);
    }

    @Override
    public String formatar() {
        return TefStringUtil.repeat('*', offset);
    }

    @Override
    public String getValor() {
        return getString();
    }

}
