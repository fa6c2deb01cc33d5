/*
 * Builds the opening line of block H: the record code, then one indicator taken from
 * contemInformacoes, then the line terminator from appendFim.
 */
package br.telnerio.commons.sped.fiscal.blocoh;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoH;

@RegistroSpedFiscalAnotacao(registro = "H001", descricao = "Abertura do bloco H")
public class RegistroH001 extends RegistroSped implements RegistroBlocoH, AberturaBloco {
    public static final long serialVersionUID = 6381002600661678360L;
    /**
     * This is the only state getLayout reads besides the record code. Changing it through
     * setContemInformacoes after construction changes the next getLayout result.
     */
    private boolean contemInformacoes;

    public RegistroH001(boolean contemInformacoes) {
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
        StringBuilder campo = new StringBuilder();
        appendString(campo, this.getRegistro());
        // The indicator is inverted relative to the flag: contemInformacoes true writes "0" and
        // false writes "1".
        if (this.getContemInformacoes()) {
            appendString(campo, "0");
        } else {
            appendString(campo, "1");
        }
        appendFim(campo);

        return campo.toString();
    }
}
