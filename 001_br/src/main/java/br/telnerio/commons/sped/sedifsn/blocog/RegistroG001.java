/*
 * Models the register that opens block G as a single content flag, settable through the
 * constructor or the setter and rendered by getLayout as one line.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

@RegistroSedifSnAnotacao(descricao = "ABERTURA DO BLOCO G", registro = "G001")
public class RegistroG001 extends RegistroSedifSn implements RegistroSedifSnBlocoG {
    private boolean possuiConteudo;

    public RegistroG001(boolean possuiConteudo) {
        super();
        this.possuiConteudo = possuiConteudo;
    }

    public boolean isPossuiConteudo() {
        return possuiConteudo;
    }

    public void setPossuiConteudo(boolean possuiConteudo) {
        this.possuiConteudo = possuiConteudo;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // The flag is inverted into a code: possuiConteudo true writes "0" and false writes "1",
        // so a block with content is marked with 0.
        appendString(sb, isPossuiConteudo() ? "0" : "1");
        appendFim(sb);
        return sb.toString();
    }

   
  
}
