/*
 * Writes the D990 line that closes block D, holding the record code and a line count. It
 * implements FechamentoBloco, whose getter and setter expose that count.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

@RegistroSpedFiscalAnotacao(registro = "D990", descricao = "Encerramento do bloco D")
public class RegistroD990 extends RegistroSped implements RegistroBlocoD, FechamentoBloco {

    public static final long serialVersionUID = 5805589427330411907L;

    /**
     * The count passed to the constructor is written as given, since nothing here computes it.
     * setNumeroLinhas can replace it before getLayout runs, and getLayout reads the current value.
     */
    private int numeroLinhas;

    public RegistroD990(final int quantidadesLinhas) {
        this.numeroLinhas = quantidadesLinhas;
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
        StringBuilder sb = new StringBuilder();
        appendString(sb, this.getRegistro());
        appendString(sb, this.getNumeroLinhas());
        //fecha o registro
        appendFim(sb);
        return sb.toString();
    }


}
