/*
 * Defines a CADASTROS-type Tabela with its podeResetar flag set. adicionaColunas declares a serial
 * column and two bigInt columns, and adicionaChavesEstrangeiras registers two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;

public class ListaEntidadeItemTB extends Tabela {

	public ListaEntidadeItemTB() {
		super(Consignacao.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Consignacao.IiIIiiiiiiIiiI(""), "");
		// This turns on the podeResetar flag, which LimiteCreditoHistoricoTB leaves unset.
		setPodeResetar(true);
	}

	@Override
	protected void adicionaColunas() {

		// The serial column is made required and kept off the grid by the chained modifiers.
		serial("", "")
			.notNull()
			.notMostrarGrid();

		bigInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""));

		bigInt(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {

		addChaveEstrangeira(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(Consignacao.IiIIiiiiiiIiiI(""), RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), "");
	}
}
