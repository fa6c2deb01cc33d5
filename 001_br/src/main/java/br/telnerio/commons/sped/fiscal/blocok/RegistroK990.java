/*
 * Builds the K990 line that closes block K; it carries a line count that this class stores but
 * never computes.
 */
package br.telnerio.commons.sped.fiscal.blocok;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoK;

/***
 * Bloco K
 *
 * Encerramento do bloco K
 * Registro que totaliza o bloco K
 */
@RegistroSpedFiscalAnotacao(registro = "K990", descricao = "Encerramento do bloco K")
public class RegistroK990 extends RegistroSped implements RegistroBlocoK,FechamentoBloco {

    public static final long serialVersionUID = -7341022871301934887L;

    /**
     * Set by the constructor and replaceable through setNumeroLinhas, which overrides a supertype
     * method, so the count can be fixed after construction.
     */
    private int numeroLinhas;

    public RegistroK990(int numeroLinhas) {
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
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        // The int is boxed to Integer before appendString, and the value is written exactly as
        // stored, with no range or sign check.
        appendString(builder, Integer.valueOf(getNumeroLinhas()));
        appendFim(builder);
        return builder.toString();
    }

}
