/*
 * Supplies one SMS report item with a label and the RECEBER total, formatted as currency by the
 * inherited formatarMoeda.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.modulo.c3po.sms.ISMS;

import evlarix.integracao.anotaai.json.Response;
import evlarix.pojo.ContainerContaRest;

public final class ContasAReceberVencimento30Dias extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return Response.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(ContainerContaRest.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.RECEBER, false, false, false, false, true, false, false)))
			.toString();
	}

}
