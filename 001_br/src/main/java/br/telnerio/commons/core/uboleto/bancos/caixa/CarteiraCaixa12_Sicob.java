/*
 * A carteira that turns on isLayoutCaixaSicob and formats its label from the boleto's own
 * description when one is present, otherwise from a fixed string.
 */
package br.telnerio.commons.core.uboleto.bancos.caixa;

import br.telnerio.commons.core.uboleto.boleto.Boleto;

public class CarteiraCaixa12_Sicob extends AbstractCarteiraCaixa {

	public CarteiraCaixa12_Sicob() {
		// 0x4 ^ 0x5 is 1, so the last argument is true.
		super("", "", evlarix.pojo.dto.selfservice.
                ComandaItem.IiIIiiiiiiIiiI(""), (0x4 ^ 0x5) != 0);
	}

	@Override
	public boolean isLayoutCaixaSicob() {
		// 0x3 & 0x5 keeps only bit 0, giving 1, so this returns true.
		return (0x3 & 0x5) != 0;
	}
	
	@Override
	public boolean isCobrancaRegistrada() {
		return (0x3 & 0x5) != 0;
	}
	
	@Override
	public String getCarteiraFormatado(Boleto boleto) {
		// The boleto must be non-null. Its description wins whenever Util.stringNullOrEmpty
		// returns false for it.
		if (!br.telnerio.commons.core.util.Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
			return boleto.getDescricaoCarteiraBoleto();
		}
        return br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.
                CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
	}
	
}
