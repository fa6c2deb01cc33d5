/*
 * Opening record of block J: a single flag says whether the block carries data, and getLayout
 * turns it into a one-field line after the record code.
 */
package br.telnerio.commons.sped.contabil.blocoj;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.AberturaBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;

@RegistroSpedContabilAnotacao(registro = "J001", descricao = "Abertura Bloco J")
public class RegistroJ001 extends RegistroSpedContabil implements RegistroSpedContabilBlocoJ, AberturaBlocoSpedContabil {

    public static final long serialVersionUID = 736913019792684641L;

    /**
     * Stored as given; getLayout derives the output digit from it only when the line is built.
     */
    private boolean contemInformacoes;

    public RegistroJ001(boolean contemInformacoes) {
        super();
        this.contemInformacoes = contemInformacoes;
    }

    @Override
    public boolean getContemInformacoes() {
        return contemInformacoes;
    }

    @Override
    public void setContemInformacoes(boolean contemInformacoes) {
        this.contemInformacoes = contemInformacoes;
    }

    /**
     * The flag is inverted into a code: true writes "0" and false writes "1". A block with data
     * therefore produces the record code followed by 0.
     */
    @Override
    public String getLayout() {
        StringBuilder registro = new StringBuilder();

        appendString(registro, this.getRegistro());
        appendString(registro, this.getContemInformacoes() ? "0" : "1");

        appendFim(registro);

        return registro.toString();
    }

}
