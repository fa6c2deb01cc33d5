/*
 * A work-with window over Rota records backed by RotaRN. Whenever the base window asks for a child
 * transaction, criaTransacaoFilha supplies a new RotaTransacao bound to this window's id.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.modulo.expedicao.regranegocio.RotaRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

public class RotaWW extends JanelaTrabalharCom<RotaRN> {

	public RotaWW() {
		super(null, ActionEncerrarMdfe.IIiiIiiiiIIii(""));
		// The rules object is set before montaJanela builds the window, and the base buttons keep
		// their default visibility.
		this.setRegraNegocio(RotaRN.getInstance());
		this.montaJanela();
	}
	
	/* (non-Javadoc)
	 * @see br.telnerio.desktop.sistema.JanelaTrabalharCom#criaTransacaoFilha()
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		JanelaTransacao transacao = new RotaTransacao(this.getId(), RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		return transacao;
	}
}
