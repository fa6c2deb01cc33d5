/*
 * Closes block G with a line count, exposed through the FechamentoBloco getter and setter.
 * getLayout writes the register code and the count as one line.
 */
package br.telnerio.commons.sped.sedifsn.blocog;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBlocoG;

@RegistroSedifSnAnotacao(descricao = "ENCERRAMENTO DO BLOCO G", registro = "G990")
public class RegistroG990 extends RegistroSedifSn implements FechamentoBloco, RegistroSedifSnBlocoG{
    /**
     * Not computed in this class. The line holds whatever the constructor or setNumeroLinhas last
     * received, so counting the block's lines is left to the caller.
     */
    private int numeroLinhas;

    public RegistroG990(int numeroLinhas) {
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
        StringBuilder sb = new StringBuilder();
        appendString(sb, getRegistro());
        appendString(sb, getNumeroLinhas());
        appendFim(sb);
        return sb.toString();
    }
   
   
}
