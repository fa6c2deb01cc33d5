package br.telnerio.commons.sped.sef.blocoe;

import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBlocoE;

/**
 * A classe {@code RegistroE990} representa o {@code Registro E990 - ENCERRAMENTO DO BLOCO E}.
 *
 */
@RegistroSefAnotacao(registro = "E990", descricao = "ENCERRAMENTO DO BLOCO E")
public class RegistroE990 extends RegistroSef implements RegistroSefBlocoE, FechamentoBloco {

    public static final long serialVersionUID = -8841020030133646538L;

    private int numeroLinhas;

    /**
     * The line count is fixed here and can be replaced through setNumeroLinhas before getLayout is
     * called.
     */
    public RegistroE990(final int numeroLinhas) {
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
     * @param numeroLinhas the numeroLinhas to set
     */
    @Override
    public void setNumeroLinhas(final int numeroLinhas) {
        this.numeroLinhas = numeroLinhas;
    }

    @Override
    public String getLayout() {
        // Builds on a local StringBuilder instead of getSb(), so each call returns only this
        // record's line.
        final StringBuilder sb = new StringBuilder();

        // REGISTRO E990;REGISTRO
        appendString(sb, getRegistro());

        // QTD_LIN_E
        appendString(sb, Integer.valueOf(getNumeroLinhas()));

        // <CR><LF>
        appendFim(sb);

        return sb.toString();
    }

}
