/*
 * Produces the rows of one Dotz movement layout, one row per purchased item. getSql builds the
 * query, adding its own column and references before the shared filter and ordering from the base
 * class. For each result row, gravarValores parses a JSON purchase held in one column and writes a
 * sixteen-value row for every item in it. getCabecalho supplies sixteen header labels that line up
 * position by position with those values, and getTipo returns the layout's type code. The only
 * state kept while writing is a local item counter that restarts for each result row.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.integracaodotz.model.DotzPurchaseItem;
import br.telnerio.commons.core.integracaodotz.model.DotzPurchaseRequest;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;

public class LayoutDotz1302
    extends LayoutDotzMovimento
{

    private static final String EVENTO_ID = "";
    private static final int FEATURE_FLAG = 0;

    public LayoutDotz1302(LayoutDotzParam param)
    {
        super(param);
    }

    protected String[] getCabecalho()
    {
        // Sixteen labels, one for each position of the value array built in gravarValores, so
        // adding, removing or moving a column means changing both arrays in the same order.
        return (new String[] {
            ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")
        });
    }

    protected String getTipo()
    {
        return PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("");
    }

    protected void gravarValores(BufferedWriter bw, Sql rs)
        throws IOException
    {
        // The whole purchase, including its item list, comes from a single JSON column of the
        // current result row, and each of its items then becomes its own output row.
        DotzPurchaseRequest purchaseRequest = JSONUtil.getObject(rs.getString(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")), DotzPurchaseRequest.class);
        Object obter[];
        // This is the item's 1-based position within the purchase and is written as the fourth
        // value. A purchase with three items yields rows numbered 1, 2 and 3, and an empty item
        // list writes no row at all.
        int i = 1;
        for(Iterator iterator = purchaseRequest.getItems().iterator(); iterator.hasNext();)
        {
            DotzPurchaseItem dotzPurchaseItem = (DotzPurchaseItem)iterator.next();
            // Item price appears twice, at the sixth and twelfth positions. Both flag values are 1
            // only when the discount is strictly above zero, so 5.00 gives 1, while 0.00 or a
            // negative amount gives 0. Each item needs a non-null discount, since compareTo is
            // called on it.
            obter = (new Object[] {
                purchaseRequest.getShopperIdentification(), purchaseRequest.getPurchaseOrder(), dotzPurchaseItem.getSku(), Integer.valueOf(i), rs.getString(""), dotzPurchaseItem.getItemPrice(), Integer.valueOf(0), purchaseRequest.getPurchaseDate(), dotzPurchaseItem.getDiscount(), Integer.valueOf(dotzPurchaseItem.getDiscount().compareTo(BigDecimal.ZERO) > 0 ? 1 : 0), Integer.valueOf(0), dotzPurchaseItem.getItemPrice(), dotzPurchaseItem.getPoints(), Integer.valueOf(dotzPurchaseItem.getDiscount().compareTo(BigDecimal.ZERO) > 0 ? 1 : 0), dotzPurchaseItem.getQuantity(), EVENTO_ID
            });
            i++;
            // Hands the finished array to the inherited overload that writes it as a single row.
            gravarValores(bw, obter);
        }

    }

    protected USelect getSql()
    {
        // The column and references are added first. condicaoEOrdenacao then appends the shared
        // send-id and branch filters and the sort order.
        USelect sql = new USelect(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        sql.add(new ColunaSQL("", "", new String[] {
            ClientSelfParkingUrl.IiIIiiiiiiIiiI("")
        }));
        sql.add(new Referencia("", "", new String[] {
            PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")
        }));
        sql.add(new Referencia(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] {
            ClientSelfParkingUrl.IiIIiiiiiiIiiI("")
        }));
        sql.add(new Referencia(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), new String[] {
            PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")
        }));
        sql.add(new Referencia(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), new String[] {
            ClientSelfParkingUrl.IiIIiiiiiiIiiI("")
        }));
        sql.add(new ColunaSQL(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI("")));
        sql.add(new Referencia(ClientSelfParkingUrl.IiIIiiiiiiIiiI("")));
        condicaoEOrdenacao(sql);
        return sql;
    }

}
