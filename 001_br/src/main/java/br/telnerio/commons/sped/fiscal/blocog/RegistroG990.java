/*
 * Closes block G with one line holding the record code and a line count. The caller supplies the
 * count through the constructor or setNumeroLinhas; nothing here counts lines itself.
 */
package br.telnerio.commons.sped.fiscal.blocog;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoG;

@RegistroSpedFiscalAnotacao(registro="G990", descricao="Fechamento bloco G")
public class RegistroG990 extends RegistroSped implements FechamentoBloco, RegistroBlocoG {
    public static final long serialVersionUID = -4659440248636018214L;
    private int numeroLinhas;

    public RegistroG990(int numeroLinhas) {
        super();
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public int getNumeroLinhas() {
        return numeroLinhas;
    }

    @Override
    public void setNumeroLinhas(int numeroLinhas) {
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        // The int is boxed with Integer.valueOf so it can go through appendString, the same route
        // RegistroG125 uses for its instalment number.
        appendString(sb, Integer.valueOf(getNumeroLinhas()));
        appendFim(sb);
        return sb.toString();
    }

}
