/*
 * Models the closing record of block 0 as one text line with two fields: the record code from
 * getRegistro, then a stored line count. It implements FechamentoBloco, so code handling block
 * closers can read or change the count through that interface. Nothing here computes the count, so
 * it must be set before getLayout is read.
 */
package br.telnerio.commons.sped.sedifsn.bloco0;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco0;

/**
 * Encerramento do bloco 0
 */
@RegistroSedifSnAnotacao(registro = "0990", descricao = "ENCERRAMENTO DO BLOCO 0")
public class Registro0990 extends RegistroSedifSn implements FechamentoBloco,RegistroSedifSnBloco0 {

    private int numeroLinhas;

    public Registro0990(int numeroLinhas) {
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

        //2 - NUM_NLIN
        appendString(builder, getNumeroLinhas());

        // Runs after both fields, so its output comes last on the line. The field order follows
        // the order of these append calls.
        appendFim(builder);

        return builder.toString();
    }
}
