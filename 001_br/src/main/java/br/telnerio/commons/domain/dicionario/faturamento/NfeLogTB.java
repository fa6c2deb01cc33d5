/*
 * Declares a resettable table in the NOTAS_FISCAIS group with a serial primary key and two further
 * columns. The base Tabela class receives everything through the constructor and the
 * adicionaColunas override.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class NfeLogTB extends Tabela {

    public NfeLogTB() {
        super(Boleto.IiIIiiiiiiIiiI(""), Configuracao.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(Boleto.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // At 1000 characters, this is the widest text column among these table definitions.
        varChar(Configuracao.IiIIiiiiiiIiiI(""), "", 1000);
        bigInt(Boleto.IiIIiiiiiiIiiI(""), "");
    }

}
