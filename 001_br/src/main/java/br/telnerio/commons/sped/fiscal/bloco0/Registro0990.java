/*
 * Closing record for block 0: it holds a line count and writes it right after the record code.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

@RegistroSpedFiscalAnotacao(registro = "0990",
        descricao = "Encerramento do Bloco 0")
public class Registro0990 extends RegistroSped implements RegistroBloco0, FechamentoBloco {

    public static final long serialVersionUID = -2222383720310095207L;
    /**
     * Set by the constructor and changeable through the FechamentoBloco setter. getLayout writes
     * whatever value is held when it runs, so the final count must be in place before rendering.
     */
    private int numeroLinhas;

    public Registro0990(int numeroLinhas) {
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public int getNumeroLinhas() {
        return this.numeroLinhas;
    }

    @Override
    public void setNumeroLinhas(int numeroLinhas) {
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public String getLayout() {
        Registro0990 registro = this;
        StringBuilder builder = new StringBuilder();
        registro.appendString(builder, registro.getRegistro());
        // The int count goes through appendString, just as the record code before it does.
        registro.appendString(builder, registro.getNumeroLinhas());
        registro.appendFim(builder);
        return builder.toString();
    }
}
