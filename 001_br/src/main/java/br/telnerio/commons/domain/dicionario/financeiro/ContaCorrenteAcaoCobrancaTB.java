/*
 * Declares a registration-type table rather than a financial one, and the constructor does not set
 * it as resettable. It has a serial key, one bigInt and four text columns. A single foreign key
 * links it to another table.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ContaCorrenteAcaoCobrancaTB extends Tabela {

    public ContaCorrenteAcaoCobrancaTB() {
        super(ServicoSmarapd.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ServicoSmarapd.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // Unlike the serial columns in the other tables, this one takes a second argument from a
        // lookup rather than an empty string.
        serial("", ItemConsultaLoteResponse.IiIIiiiiiiIiiI("")).notNull();
        bigInt(ServicoSmarapd.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        // The varChar lengths of 2, 50, 50 and 10 are hard limits on the text each column stores.
        varChar(ServicoSmarapd.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), 2);
        varChar(ServicoSmarapd.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), 50);
        varChar(ServicoSmarapd.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), 50);
        varChar(ServicoSmarapd.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), 10);
    }
    @Override
    public void adicionaChavesEstrangeiras() {
        // This is the table's only foreign key, and it sets no description.
        addChaveEstrangeira(ServicoSmarapd.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), "");
    }

}
