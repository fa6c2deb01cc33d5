/*
 * Models the final record of the digital file, carrying a total line count written after the
 * record code from getRegistro. Through FechamentoBloco, callers can change the count after
 * construction. getLayout reads it when called, so the final total must be stored first.
 */
package br.telnerio.commons.sped.sedifsn.bloco9;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco9;

/**
 * Encerramento do Arquivo Digital
 */
@RegistroSedifSnAnotacao(registro = "9999", descricao = "ENCERRAMENTO DO ARQUIVO DIGITAL")
public class Registro9999 extends RegistroSedifSn implements FechamentoBloco, RegistroSedifSnBloco9 {

    private int numeroLinhas;

    public Registro9999(int numeroLinhas) {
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

        //1 - REG
        appendString(builder, getRegistro());
        //2 - QTD_LIN
        appendString(builder, getNumeroLinhas());

        // Runs after both fields, so its output ends the line.
        appendFim(builder);

        return builder.toString();
    }
}
