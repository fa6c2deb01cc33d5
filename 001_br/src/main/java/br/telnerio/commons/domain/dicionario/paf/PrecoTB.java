/*
 * Defines the schema of a PAF_ECF table as a Tabela subclass. The constructor supplies the table's
 * names and type, sets its primary key and turns on the reset flag. The overridden hooks then
 * declare seven columns, one unique key, one foreign key and one index.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class PrecoTB extends Tabela {

    public PrecoTB() {
        super(ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                TipoTabela.PAF_ECF);

        setChavePrimaria(ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                "");
        // Enables the reset flag for this table; RegistroE3PafTB, in the same package, never sets
        // it.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Every table in this package opens with a not-null serial column.
        serial("",PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).notNull();
        // This column and the PRECO6 one below take their type from shared Dominio entries rather
        // than an explicit type and size, so changing those entries changes these columns.
        dominio(ExtratoCfePagamento.IiIIiiiiiiIiiI(""),Dominio.CODIGOPRODUTO, PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        // Free-text columns are capped at 4 and, further down, 6 characters.
        varChar("",ExtratoCfePagamento.IiIIiiiiiiIiiI(""), 4);
        dominio(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),Dominio.PRECO6, ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
        varChar(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""), 6);
        // Both date-time columns stay in the table but are marked notMostrarGrid, unlike every
        // other column here.
        dateTime(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
        dateTime(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesUnicas() {
        // Keys and indexes refer to columns by plain strings, so renaming a column in
        // adicionaColunas means updating these calls as well.
        addChaveUnica(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                "", ExtratoCfePagamento.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                ExtratoCfePagamento.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""),
                "");
    }

    @Override
    public void adicionaIndices() {
        addIndice(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
    }
}
