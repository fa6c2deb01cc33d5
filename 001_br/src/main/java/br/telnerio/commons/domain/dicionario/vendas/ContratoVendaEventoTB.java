/*
 * Defines another sales table with the same layout as its sibling tables. The constructor names
 * it, sets its primary key and enables reset. adicionaColunas adds a serial column, bigInt,
 * date-time, text and enum-backed smallInt columns, and adicionaChavesEstrangeiras adds three
 * foreign keys.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.TipoEventoContrato;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvItem;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

public class ContratoVendaEventoTB extends Tabela {

    public ContratoVendaEventoTB() {
        super(FechamentoPdvItem.IiIIiiiiiiIiiI(""),
                VendasGourmetPedido.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
        setChavePrimaria(FechamentoPdvItem.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // This serial column is marked notNull but, unlike the one in the conferencing table, is
        // not hidden from the grid.
        serial("", "").notNull();
        bigInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        dateTime(VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        // classeEnum binds this smallInt to TipoEventoContrato, so the stored small integer is
        // read as one of that enum's values; the later smallInt is bound to EnumSimNao in the same
        // way.
        smallInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI("")).classeEnum(TipoEventoContrato.class);
        bigInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        bigInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        text(VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""));
        smallInt(VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // None of the three foreign keys here chain a descricao call, so they get no label.
        addChaveEstrangeira(VendasGourmetPedido.IiIIiiiiiiIiiI(""),
                FechamentoPdvItem.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(FechamentoPdvItem.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(FechamentoPdvItem.IiIIiiiiiiIiiI(""),
                VendasGourmetPedido.IiIIiiiiiiIiiI(""), FechamentoPdvItem.IiIIiiiiiiIiiI(""), "");
    }
}
