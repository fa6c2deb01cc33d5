/*
 * Supplies one SMS report item that pairs a fixed label with the currency-formatted RECEBER total
 * of the inherited RelatorioPagarReceber.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.modulo.c3po.sms.ISMS;

public final class ContasAReceberDoDia extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return GravarAuditoriaUsuario.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(PedidoEvento.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.RECEBER, true, false, false, false, false, false, false)))
			.toString();
	}

}
