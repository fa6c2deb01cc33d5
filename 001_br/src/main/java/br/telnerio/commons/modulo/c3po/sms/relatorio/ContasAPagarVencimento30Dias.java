/*
 * Supplies one SMS report item whose message is a fixed label followed by the currency-formatted
 * PAGAR total, with a different flag chosen than in the same-day item.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnteriorPapel;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.modulo.c3po.sms.ISMS;

public final class ContasAPagarVencimento30Dias extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(DocumentoTransporteAnteriorPapel.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.PAGAR, false, false, false, false, true, false, false)))
			.toString();
	}

}
