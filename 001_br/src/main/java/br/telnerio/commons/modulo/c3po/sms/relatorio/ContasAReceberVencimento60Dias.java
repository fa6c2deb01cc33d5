/*
 * Supplies one SMS report item: a label followed by the RECEBER total, formatted through the
 * shared currency formatter of RelatorioAuxiliar.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoRpsGiss;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;

public final class ContasAReceberVencimento60Dias extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return TcIdentificacaoRpsGiss.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.RECEBER, false, false, false, false, false, true, false)))
			.toString();
	}

}
