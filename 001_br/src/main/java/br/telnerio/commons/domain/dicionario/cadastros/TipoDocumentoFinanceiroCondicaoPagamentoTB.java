/*
 * Defines a CADASTROS table on Tabela made of a serial key and two bigInt columns.
 * adicionaChavesEstrangeiras then registers two foreign keys, one per bigInt column, and each is
 * built from the same pair of PafEcfConfig and ServicoSmarapd calls as those columns, in the same
 * order.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.PafEcfConfig;

public class TipoDocumentoFinanceiroCondicaoPagamentoTB extends Tabela {

    public TipoDocumentoFinanceiroCondicaoPagamentoTB() {
        super(PafEcfConfig.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PafEcfConfig.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ServicoSmarapd.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(PafEcfConfig.IiIIiiiiiiIiiI(""), "");
        bigInt(ServicoSmarapd.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The first and third arguments come from the same class and the second comes from the
        // other class, and the next foreign key mirrors this pattern with the classes swapped.
        addChaveEstrangeira(PafEcfConfig.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ServicoSmarapd.IiIIiiiiiiIiiI(""), PafEcfConfig.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI(""), "");
    }

}
