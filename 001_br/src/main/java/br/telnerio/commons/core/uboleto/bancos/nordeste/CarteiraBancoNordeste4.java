/*
 * Defines Nordeste carteira 4, a registered carteira whose displayed name prefers the boleto's own
 * description.
 */
package br.telnerio.commons.core.uboleto.bancos.nordeste;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

public class CarteiraBancoNordeste4 extends AbstractCarteiraBancoNordeste {
	public CarteiraBancoNordeste4() {
		// The third argument is true, because 3 & 5 is 1.
		super(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), RelatorioPagarReceber.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto)
			throws UnicoMensagemUsuarioException {
		// A description stored on the boleto wins when Util.stringNullOrEmpty rejects it as empty;
		// otherwise the fallback reuses the call given as the constructor's first argument. A null
		// boleto throws NullPointerException here.
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
			return boleto.getDescricaoCarteiraBoleto();
		}

		return ConferenciaItemDTO.IiIIiiiiiiIiiI("");
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// 5 >> 2 is 1, so this is always true.
		return 5 >> 2 != 0;
	}

	@Override
	public String getCodigoTipoOperacao() {
		// Makes the same call as the constructor's second argument.
		return RelatorioPagarReceber.IiIIiiiiiiIiiI("");
	}
}
