/*
 * Represents Bradesco wallet 9 variant 1, giving AbstractCarteiraBradesco two helper-supplied
 * strings around an empty middle value plus true, and reports its collection as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

public class CarteiraBradesco9_1 extends AbstractCarteiraBradesco {

	public CarteiraBradesco9_1() {
		super(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), "", ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}
