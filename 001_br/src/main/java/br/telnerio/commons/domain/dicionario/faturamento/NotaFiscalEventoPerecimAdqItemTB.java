/*
 * Declares a NOTAS_FISCAIS event-item table with the inherited columns unchanged. It hands its
 * description lookup to adicionaChavesEstrangeirasBase as the entity for both foreign keys.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

public class NotaFiscalEventoPerecimAdqItemTB extends NotaFiscalEventoItemTB {

	public NotaFiscalEventoPerecimAdqItemTB() {

		super(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		// The primary key is named by the same call that named the table.
		setChavePrimaria(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		adicionaChavesEstrangeirasBase(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
	}
}
