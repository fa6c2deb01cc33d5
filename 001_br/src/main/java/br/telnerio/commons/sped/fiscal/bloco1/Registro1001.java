/*
 * Opening record for block 1 whose only data is a flag saying whether the block holds information.
 * getLayout turns that flag into a one-character indicator after the record code.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.AberturaBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

@RegistroSpedFiscalAnotacao(registro = "1001",
        descricao = "Abertura do bloco 1")
public class Registro1001 extends RegistroSped implements RegistroBloco1, AberturaBloco {

    public static final long serialVersionUID = 7376034888510510067L;
    /**
     * Fixed at construction and exposed through the AberturaBloco getter and setter, so it can
     * still be changed after the record is created.
     */
    private boolean contemInformacoes;

    public Registro1001(boolean contemInformacoes) {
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
        Registro1001 registro = this;
        StringBuilder builder = new StringBuilder();
        registro.appendString(builder, registro.getRegistro());

        // "0" indica bloco com dados, "1" bloco sem dados
        if (registro.getContemInformacoes()){
            registro.appendString(builder, "0");
        }else{
            registro.appendString(builder, "1");
        }
        registro.appendFim(builder);
        return builder.toString();
    }
}
