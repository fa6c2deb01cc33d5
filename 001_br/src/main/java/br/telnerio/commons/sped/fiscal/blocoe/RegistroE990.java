/*
 * Builds the line that closes block E. It holds a line count, which is passed to the constructor
 * or changed later through setNumeroLinhas, and getLayout writes the record identifier followed by
 * that count.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

@RegistroSpedFiscalAnotacao(registro = "E990", descricao = "Encerramento do bloco E")
public class RegistroE990 extends RegistroSped implements RegistroBlocoE, FechamentoBloco {

    public static final long serialVersionUID = 2053771937024846253L;

    private int numeroLinhas; // Quantidade total de linhas do Bloco E

    /**
     * Declaring this constructor removes Java's default no-argument one, so every caller must
     * supply the count when creating the record.
     */
    public RegistroE990(int numeroLinhas) {
        super();
        this.numeroLinhas = numeroLinhas;
    }

    /**
     * @return the numeroLinhas
     */
    @Override
    public int getNumeroLinhas() {
        return numeroLinhas;
    }

    /**
     * @param numeroLinhas
     *            the numeroLinhas to set
     */
    @Override
    public void setNumeroLinhas(int numeroLinhas) {
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public String getLayout() {
        StringBuilder sb = new StringBuilder();
        this.appendString(sb, this.getRegistro());
        // The int is boxed to Integer so it can go through the same appendString call used for the
        // record identifier.
        this.appendString(sb, Integer.valueOf(this.getNumeroLinhas()));
        this.appendFim(sb);
        return sb.toString();
    }

}
