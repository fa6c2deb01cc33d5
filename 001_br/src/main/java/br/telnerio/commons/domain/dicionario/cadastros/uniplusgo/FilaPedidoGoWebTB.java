/*
 * Defines a database table through the Tabela builder, of kind TipoTabela.OUTRAS, with eleven
 * columns, one unique key, one index and one foreign key. The constructor passes two strings from
 * IiIIiiiiiiIiiI calls and the table kind to Tabela, then sets the primary key. Each overridden
 * hook registers its part of the schema. Every column chains its own flags: notNull on six of
 * them, notMostrarGrid on eight. One small integer column is tied to StatusFilaPedidoGoWeb.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.StatusFilaPedidoGoWeb;

import evlarix.integracao.ifood.jsonv2.order.Customer;

public class FilaPedidoGoWebTB extends Tabela {

    public FilaPedidoGoWebTB() {
        // The table kind here is OUTRAS, unlike the CADASTROS tables that follow.
        super(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        // The serial column takes a literal first argument, while every other column gets both
        // arguments from lookups.
        serial("", Customer.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // Three varChar columns share width 36; only this one is notNull, and the other two are
        // hidden from the grid.
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 36).notNull();
        dateTime(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).notNull();
        // classeEnum ties this small integer column to StatusFilaPedidoGoWeb, and notNull means it
        // must always hold a value.
        smallInt(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).classeEnum(StatusFilaPedidoGoWeb.class).notNull();
        // The text column is the only column here without a length argument.
        text(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 36).notMostrarGrid();
        // The width-500 column is the only varChar with neither notNull nor notMostrarGrid, so it
        // may be empty and is shown in the grid.
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 500);
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 45).notMostrarGrid();
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 512).notMostrarGrid();
        varChar(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), 36).notMostrarGrid();
    }

    @Override
    protected void adicionaChavesUnicas() {
        addChaveUnica(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        // The index takes three values, the first and third from the same class's lookup.
        addIndice(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Customer.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign key gets two looked-up values followed by two literal arguments.
        addChaveEstrangeira(Customer.IiIIiiiiiiIiiI(""), ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), "", "");
    }

}
