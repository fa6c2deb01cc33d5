/*
 * Builds the opening record of block G. It holds one flag and turns it into a single line made of
 * the record code, an indicator field and the ending added by appendFim.
 */
package br.telnerio.commons.sped.fiscal.blocog;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoG;

@RegistroSpedFiscalAnotacao(registro="G001", descricao="Abertura bloco G")
public class RegistroG001 extends RegistroSped implements RegistroBlocoG, AberturaBloco {
    public static final long serialVersionUID = 572115134548125230L;

    private boolean contemInformacoes;

    public RegistroG001(boolean contemInformacoes) {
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

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // The indicator runs opposite to the flag: true (the block has content) writes "0" and
        // false writes "1". Swapping the branches would declare an empty block as populated.
        if (getContemInformacoes()) {
            appendString(sb, "0");
        }else {
            appendString(sb, "1");
        }
        appendFim(sb);
        return sb.toString();
    }

}
