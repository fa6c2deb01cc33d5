/*
 * Builds the opening line of block C, whose only data field is a flag saying whether the block
 * carries data. The flag is given at construction and can be changed through the setter before
 * getLayout renders the line with the field helpers inherited from RegistroSped.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

/**
 * Abertura do Bloco C
 */
@RegistroSpedFiscalAnotacao(registro = "C001", descricao = "Abertura do bloco C")
public class RegistroC001 extends RegistroSped implements RegistroBlocoC, AberturaBloco {

    public static final long serialVersionUID = -4870896011482922613L;
    /**
     * True when block C holds records; getLayout turns it into the indicator field.
     */
    private boolean contemInformacoes;

    public RegistroC001(boolean contemInformacoes) {
        super();
        this.contemInformacoes = contemInformacoes;
    }

    @Override
    public boolean getContemInformacoes() {
        return contemInformacoes;
    }

    @Override
    public void setContemInformacoes(boolean contemInformacoes) {
        this.contemInformacoes = contemInformacoes;
    }

    @Override
    public String getLayout() {

        StringBuilder sb = new StringBuilder();

        // The register code is written first, ahead of the indicator.
        appendString(sb, getRegistro());

         // "0" indica bloco com dados, "1" bloco sem dados
         if (getContemInformacoes()) {
             appendString(sb, "0");
         } else {
             appendString(sb, "1");
         }

        // appendFim terminates the record after the last field.
        appendFim(sb);

        return sb.toString();
    }

}
