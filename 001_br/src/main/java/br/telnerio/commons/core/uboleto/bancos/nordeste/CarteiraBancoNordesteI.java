/*
 * Defines Nordeste carteira I, whose displayed name prefers the boleto's description and which
 * reports itself as not registered.
 */
package br.telnerio.commons.core.uboleto.bancos.nordeste;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.enums.FechamentoFaturamentoFormaPagamento;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class CarteiraBancoNordesteI  extends AbstractCarteiraBancoNordeste{
	public CarteiraBancoNordesteI() {
		// The third argument is true, since 4 ^ 5 is 1, even though isCobrancaRegistrada returns
		// false.
		super(FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI(""), OrderDetails.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);
	}
	
	@Override
	public String getCarteiraFormatado(Boleto boleto)
			throws UnicoMensagemUsuarioException {
		// The boleto's stored description is used when it is not null or empty; otherwise the
		// result repeats the constructor's first argument. A null boleto throws
		// NullPointerException.
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
			return boleto.getDescricaoCarteiraBoleto();
		}

		return FechamentoFaturamentoFormaPagamento.IiIIiiiiiiIiiI("");
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// 9 >> 1 is 4, so this always returns false.
		return 9 >> 1 == 0;
	}

	@Override
	public String getCodigoTipoOperacao() {
		// Makes the same call as the constructor's second argument.
		return OrderDetails.IiIIiiiiiiIiiI("");
	}
}
