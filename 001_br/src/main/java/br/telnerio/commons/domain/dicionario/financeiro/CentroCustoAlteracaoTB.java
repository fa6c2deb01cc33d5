/*
 * Defines a financial table with a date column, two text columns, an integer column bound to
 * CampoCentroCustoAlteracao and a notNull bigInt. One foreign key links it to another table.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.CampoCentroCustoAlteracao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

public class CentroCustoAlteracaoTB extends Tabela {

    public CentroCustoAlteracaoTB() {
        super(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
        setChavePrimaria(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("","").notNull();
        date("",SystaxPis.IiIIiiiiiiIiiI(""));
        text(RelatorioPagarReceber.IiIIiiiiiiIiiI(""),SystaxPis.IiIIiiiiiiIiiI(""));
        text(RelatorioPagarReceber.IiIIiiiiiiIiiI(""),SystaxPis.IiIIiiiiiiIiiI(""));
        // The integer's values are tied to the CampoCentroCustoAlteracao enum, while the two text
        // columns above carry no such binding.
        integer(RelatorioPagarReceber.IiIIiiiiiiIiiI(""),SystaxPis.IiIIiiiiiiIiiI(""))
                .classeEnum(CampoCentroCustoAlteracao.class);
        // Apart from the serial key, this bigInt is the only notNull column, so every row must
        // supply it.
        bigInt(RelatorioPagarReceber.IiIIiiiiiiIiiI(""),SystaxPis.IiIIiiiiiiIiiI(""))
                .notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(RelatorioPagarReceber.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), RelatorioPagarReceber.IiIIiiiiiiIiiI(""), "");
    }
}
