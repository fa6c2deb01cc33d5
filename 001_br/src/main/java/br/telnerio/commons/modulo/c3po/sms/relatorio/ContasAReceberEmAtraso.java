/*
 * Supplies one SMS report item with a label and the currency-formatted RECEBER total.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.modulo.c3po.sms.ISMS;

public final class ContasAReceberEmAtraso extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return Endereco.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(Consignacao.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.RECEBER, false, true, false, false, false, false, false)))
			.toString();
	}

}
