/*
 * Sicoob wallet whose constructor fills its second and third arguments from two other classes. It
 * passes true (4 ^ 5 is 1) and reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.sicoob;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

public class CarteiraSicoob1_03 extends AbstractCarteiraSicoob {

	public CarteiraSicoob1_03() {
		super("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() { return 5 >> 2 != 0; }

}
