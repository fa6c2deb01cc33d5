/*
 * Models the opening record of block 9 as two fields: the record code and an indicator derived
 * from one boolean flag, which is set in the constructor or the setter.
 */
package br.telnerio.commons.sped.sedifsn.bloco9;

import br.telnerio.commons.sped.sedifsn.RegistroSedifSn;
import br.telnerio.commons.sped.sedifsn.RegistroSedifSnAnotacao;
import br.telnerio.commons.sped.sedifsn.interfaces.RegistroSedifSnBloco9;

/**
 * Abertura do Bloco 9
 */
@RegistroSedifSnAnotacao(registro = "9001", descricao = "ABERTURA DO BLOCO 9")
public class Registro9001 extends RegistroSedifSn implements RegistroSedifSnBloco9 {

    private boolean possuiConteudo;

    public Registro9001(boolean possuiConteudo) {
        super();
        this.possuiConteudo = possuiConteudo;
    }

    public boolean isPossuiConteudo() {
        return possuiConteudo;
    }

    public void setPossuiConteudo(boolean possuiConteudo) {
        this.possuiConteudo = possuiConteudo;
    }

    /**
     * The flag maps inversely to the indicator: true writes "0" and false writes "1". A block
     * built with new Registro9001(true) therefore gets "0" in IND_DAD, and swapping the ternary
     * branches would flip every indicator.
     */
    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();

        //1 - REG
        appendString(builder, getRegistro());

        //2 - IND_DAD
        appendString(builder, isPossuiConteudo() ? "0" : "1");

        this.appendFim(builder);

        return builder.toString();
    }
}
