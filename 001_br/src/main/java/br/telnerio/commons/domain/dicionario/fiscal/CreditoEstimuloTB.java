/*
 * Defines a table schema in the CADASTROS category on top of Tabela. The constructor names the
 * table and sets its primary key. adicionaColunas declares a serial key, text, numeric and bigint
 * columns. adicionaPublicaApi marks the table for API publication and gives it an API description.
 */
package br.telnerio.commons.domain.dicionario.fiscal;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

public class CreditoEstimuloTB extends Tabela {

	public CreditoEstimuloTB() {
		super(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
				TcCompNfseGiss.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), 
				"");
	}

	@Override
	public void adicionaColunas() {
        serial("", 
        		TcCompNfseGiss.IiIIiiiiiiIiiI("")).notNull()
        .notMostrarGrid();
        
        varChar(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""), 100); 
        
        // If 12 and 2 are precision and scale, values run up to 9999999999.99, with 2 decimal
        // places.
        numeric(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""), 12, 2);
        bigInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""));
        bigInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""));
        bigInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""));
        bigInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""));
        varChar(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""), 250);
        // A one-character column that is kept out of the grid; the chained notMostrarGrid applies
        // to this column only.
        varChar(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
        		TcCompNfseGiss.IiIIiiiiiiIiiI(""), 1).
        notMostrarGrid();
	}

	@Override
	protected void adicionaPublicaApi() {

		setPublicaApi(true);
		setDescricaoTabelaApi(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

}
