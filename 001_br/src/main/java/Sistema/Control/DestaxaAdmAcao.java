/*
 * Administrative Destaxa transaction: there is no previous transaction to confirm, and on both
 * success and failure it hands control back to TefAdministrativaAcao, printing the receipt chosen
 * by viaEstabelecimento when one comes back.
 */
package Sistema.Control;

import Sistema.RN.Mercafacil.AplicaDescontoMercafacil;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Tef.Destaxa.DestaxaTransacao;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.core.util.Util;

import java.util.Arrays;
import java.util.List;

public class DestaxaAdmAcao extends DestaxaAcao {

	protected DestaxaAdmAcao(final DestaxaClient client, final DestaxaTransacao transacao) {
		super(client, transacao);
	}

	@Override
	protected void confirmaTransacaoAnterior() {
	}

	@Override
	protected void abortarTransacao(final DestaxaResult result) {
		this.getPC().exibeMensagem(SwingDebugUtil.IIiiIiiIIiIi(""), this.getMensagemErro(result));
		this.getPC().executaAcao(new TefAdministrativaAcao());
	}

	@Override
	protected void finalizarTransacao(final DestaxaResult result) {
		// 2&5 is 0; the finish call comes before printing, and its result is not checked.
		this.client.finishTransaction(2&5);

		final String viaComprovante = result.getViaComprovante(this.viaEstabelecimento);
		if (!Util.stringNullOrEmpty(viaComprovante)) {
			final List<String> linhas = Arrays.asList(viaComprovante.split(AplicaDescontoMercafacil.IIiiIiiIIiIi("")));
			// The receipt is split into lines; (5/8) != 0 passes false as the first argument.
			this.getPC().getImpressoraFiscalUtil().imprimeComprovanteTef((5/8) != 0, null, linhas, null);
		}
		else {
			// No receipt text: only a message is shown, and the flow still returns to the admin
			// menu.
			this.getPC().exibeMensagem(SwingDebugUtil.IIiiIiiIIiIi(""), AplicaDescontoMercafacil.IIiiIiiIIiIi(""));
		}
		
		this.getPC().executaAcao(new TefAdministrativaAcao());
	}
}
