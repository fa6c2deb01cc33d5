/*
 * Represents Bradesco wallet 19 variant 2, passing AbstractCarteiraBradesco helper-supplied first
 * and third values and an empty second, and reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;

public class CarteiraBradesco19_2 extends AbstractCarteiraBradesco {

	public CarteiraBradesco19_2() {
		super(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), "", AdditionalInfo.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}
}
