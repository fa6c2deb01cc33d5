/*
 * Supplies one SMS report item: a name and a message made of a fixed label followed by the PAGAR
 * total from the inherited RelatorioPagarReceber, formatted as currency.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.modulo.c3po.sms.ISMS;

public final class ContasAPagarDoDia extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.PAGAR, true, false, false, false, false, false, false)))
			.toString();
	}

}
