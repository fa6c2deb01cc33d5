/*
 * Models one entry that names a record code of the associated file and gives its line count,
 * written as two fields: siglaRegistro, then numeroLinhas. Unlike the closing records, getLayout
 * never calls getRegistro, so the line starts with the stored code.
 */
package br.telnerio.commons.sped.sedifsn.bloco9;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco9;

/**
 * REGISTROS DO ARQUIVO ASSOCIADO
 */
@RegistroSedifSnAnotacao(registro = "9030", descricao = "REGISTROS DO ARQUIVO ASSOCIADO")
public class Registro9030 extends RegistroSedifSn implements RegistroSedifSnBloco9 {

    private String siglaRegistro;
    /**
     * Defaults to 0 when never set. That 0 is what getLayout then writes.
     */
    private int numeroLinhas;

    public String getSiglaRegistro() {
        return siglaRegistro;
    }

    public void setSiglaRegistro(String siglaRegistro) {
        this.siglaRegistro = siglaRegistro;
    }

    public int getNumeroLinhas() {
        return numeroLinhas;
    }

    public void setNumeroLinhas(int numeroLinhas) {
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();

        //01 - REG_NLIN
        appendString(builder, getSiglaRegistro());
        //02 - QTD_NLIN
        appendString(builder, getNumeroLinhas());

        appendFim(builder);

        return builder.toString();
    }
}
