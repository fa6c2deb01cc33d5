/*
 * Follows the same SMS item pattern as the other PAGAR classes: a label and a currency-formatted
 * total from RelatorioPagarReceber.
 */
package br.telnerio.commons.modulo.c3po.sms.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.modulo.c3po.sms.ISMS;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

public final class ContasAPagarVencimento60Dias extends RelatorioAuxiliar implements ISMS {

	@Override
	public String getNome() {
		return Parametros.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getMensagem() {
		return new StringBuilder()
			.append(ImportadorTabela.IiIIiiiiiiIiiI(""))
			.append(formatarMoeda(this.relatorioPagarReceber.total(RelatorioPagarReceber.TipoDocumento.PAGAR, false, false, false, false, false, true, false)))
			.toString();
	}

}
