/*
 * Declares a view that selects payment data: adicionaColunas types each output column, and getSQL
 * supplies the query text that defines the view.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;

public class PagamentosPdvGourmetVW extends Visao {

    public PagamentosPdvGourmetVW() {
        super(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunas() {
        varChar(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 4);
        bigInt(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
        date(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
        dateTime(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
        time(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""));
        varChar(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 50);
        // Numeric with 12 digits, 2 after the decimal point, so it holds values up to
        // 9999999999.99.
        numeric(StockBatch.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), 12, 2);
    }

    @Override
    public String getSQL() {
        return StockBatch.IiIIiiiiiiIiiI("");
    }
}
