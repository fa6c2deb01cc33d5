/*
 * Closes block H with a line holding the record code and a line count. The count comes from
 * outside through the constructor or setNumeroLinhas; the class does not count lines itself, so
 * the caller must set the final count before getLayout.
 */
package br.telnerio.commons.sped.fiscal.blocoh;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoH;

@RegistroSpedFiscalAnotacao(registro = "H990", descricao = "Encerramento do bloco H")
public class RegistroH990 extends RegistroSped implements RegistroBlocoH, FechamentoBloco {
    public static final long serialVersionUID = -7341022871301934887L;
    private int numeroLinhas;

    public RegistroH990(int numeroLinhas) {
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
        StringBuilder campo = new StringBuilder();
        appendString(campo, this.getRegistro());
        // The int is boxed with Integer.valueOf and passed to appendString rather than
        // appendNumero.
        appendString(campo, Integer.valueOf(this.getNumeroLinhas()));
        appendFim(campo);

        return campo.toString();
    }
}
