/*
 * Edits the last service order code kept in the control record: the constructor loads the current
 * value into the view, and grava saves the typed value through ControleRN with the session.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoFocusTracker;

public class AlterarSequenciaNumeracaoDocumentosTransacao
		extends JanelaTransacao<AlterarSequenciaNumeracaoDocumentosView> {
	public AlterarSequenciaNumeracaoDocumentosTransacao() {
		super(null, UnicoFocusTracker.IIiiIiiiiIIii(""));
		this.setFormPanel((new AlterarSequenciaNumeracaoDocumentosView()));
		this.configuraView();
	}

	/**
	 * Reads the control record when the window is built, so the field starts with the stored
	 * value.
	 */
	private void configuraView() {
		Controle controle = ControleRN.getInstance().getRegistroControle();
		this.getFormPanel().getTextUltimoCodigoOrdemServico()
				.setValor(controle.getUltimoCodigoOrdemServico());
	}

	@Override
	protected void grava(Sessao sessao) {
		// The typed number is converted to long before being handed to ControleRN.
		Long ultimoCodigoOrdemServico = this.getFormPanel()
				.getTextUltimoCodigoOrdemServico().getValor().longValue();
		ControleRN.getInstance().alterarUltimosCodigoDocumento(sessao, ultimoCodigoOrdemServico);
	}
}
