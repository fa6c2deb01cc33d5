/*
 * Closes the block. It holds the line count given to the constructor and writes a line made of the
 * register code and that count. The count can be replaced through setNumeroLinhas after the record
 * is built.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco9;

@RegistroSpedFiscalAnotacao(registro = "1990", descricao = "Encerramento do bloco 1")
public class Registro1990 extends RegistroSped implements RegistroBloco9, FechamentoBloco {

    public static final long serialVersionUID = -5165112680883919949L;

    private int numeroLinhas;

    /**
     * The only constructor requires the count, so an instance always has one.
     */
    public Registro1990(int numeroLinhas){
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
        StringBuilder s = new StringBuilder();

        appendString(s, getRegistro());
        // The int is boxed with Integer.valueOf before it goes to appendString.
        appendString(s, Integer.valueOf(getNumeroLinhas()));

        appendFim(s);

        return s.toString();
    }
}
