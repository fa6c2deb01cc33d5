/*
 * Declares a stock table keyed by a serial column. It holds three big-integer columns, two
 * timestamps, small integers bound to TipoEstoque, MesFiscal and SituacaoCustoMedio, and text
 * columns of four and fifty characters. The constructor passes the table identity and
 * TipoTabela.ESTOQUE to Tabela and marks the table resettable. The overridden Tabela methods then
 * add the columns, a five-argument unique key and three foreign keys. The serial and the
 * big-integer columns are the ones hidden with notMostrarGrid.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaStatusPedidoEcommerceWooCommerce;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.GoWebPdvRequests;

public class CustoMedioMensalTB extends Tabela {

	public CustoMedioMensalTB(){
		super(GoWebPdvRequests.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);
		setChavePrimaria(GoWebPdvRequests.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}
	
	@Override
	public void adicionaColunas(){
		// Only the serial column is declared notNull. The three big-integer columns after it carry
		// no such constraint, so a row may leave any of them null, unlike the product-level table,
		// where its big-integer columns are required.
		serial("", "").notNull().notMostrarGrid();
		bigInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// Two separate timestamp columns are kept here, where the product-level table has one.
		dateTime(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
		dateTime(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""));
		smallInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")).classeEnum(TipoEstoque.class);
		varChar(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), 4);
		smallInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);
		// A third enum-bound small integer holds a SituacaoCustoMedio value next to the MesFiscal
		// one, so both are stored as small numbers mapped by classeEnum.
		smallInt(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI("")).classeEnum(SituacaoCustoMedio.class);
		varChar(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), 50);
	}
		
	
	@Override
	public void adicionaChavesUnicas(){		
		// The unique key is built from five helper-resolved arguments, one fewer than in the
		// product-level table.
		addChaveUnica(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), 
				      AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""),
				      AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
	}
		
	@Override
	public void adicionaChavesEstrangeiras(){
		// Of the three foreign keys, only this one supplies a third argument from a helper call.
		addChaveEstrangeira(GoWebPdvRequests.IiIIiiiiiiIiiI(""), AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(AtualizaStatusPedidoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), GoWebPdvRequests.IiIIiiiiiiIiiI(""), "", "");
	}
}
