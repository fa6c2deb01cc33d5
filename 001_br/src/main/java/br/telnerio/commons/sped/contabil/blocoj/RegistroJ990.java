/*
 * Closes block J with a single line that holds the record code and a line count. The caller passes
 * the count to the constructor or the setter, and it is written exactly as given.
 */
package br.telnerio.commons.sped.contabil.blocoj;

import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.interfaces.FechamentoBlocoSpedContabil;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;

@RegistroSpedContabilAnotacao(registro = "J990", descricao = "Encerramento Bloco J")
public class RegistroJ990 extends RegistroSpedContabil implements RegistroSpedContabilBlocoJ, FechamentoBlocoSpedContabil {

    public static final long serialVersionUID = 2711030732670297816L;

    private int numeroLinhas;

    /**
     * There is no no-argument constructor, so the count must be known when the record is created;
     * setNumeroLinhas can replace it later, before getLayout is called.
     */
    public RegistroJ990(int numeroLinhas){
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
        StringBuilder linha = new StringBuilder();

        appendString(linha, getRegistro());
        appendString( linha, getNumeroLinhas());
        appendFim(linha);

        return linha.toString();
    }

}
