/*
 * Defines a CADASTROS-type Tabela. The constructor sets its name, primary key and podeResetar
 * flag, and the overridden hooks declare five columns, one foreign key and one candidate key. All
 * names come from PedidoUtil and GuiaResultadoProcessamentoLote lookups.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GuiaResultadoProcessamentoLote;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.helper.PedidoUtil;

public class PromocaoFinalizadorTB extends Tabela {

    public PromocaoFinalizadorTB() {
        super(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

        setChavePrimaria(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);

    }

    @Override
    public void adicionaColunas() {
        serial("", PedidoUtil.IiIIiiiiiiIiiI("")).notNull();
        // This bigInt column and the two smallInt columns have no notNull; only the serial column
        // does.
        bigInt(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""));
        // A literal 9 is passed as the size, the same value that 77 & 59 yields in
        // PromocaoFilialTB.
        varChar("", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), 9);
        smallInt(PedidoUtil.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
        smallInt(PedidoUtil.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This single foreign key passes six arguments instead of the four used elsewhere, so it
        // goes through a different addChaveEstrangeira signature.
        addChaveEstrangeira(PedidoUtil.IiIIiiiiiiIiiI(""), GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""), "", GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(GuiaResultadoProcessamentoLote.IiIIiiiiiiIiiI(""), "");
    }
}
