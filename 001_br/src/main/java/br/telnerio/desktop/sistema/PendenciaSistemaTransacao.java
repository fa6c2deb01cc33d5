/*
 * Opens a transaction window showing PendenciaSistemaView, with a refresh button that calls the
 * view's atualizar. The save button is hidden and the close button is relabelled.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class PendenciaSistemaTransacao extends JanelaTransacao<PendenciaSistemaView> {

	private UnicoButton botaoAtualizar;

	public PendenciaSistemaTransacao() {
		super(null, Controle.IIiiIiiiiIIii(""));
		setFormPanel(new PendenciaSistemaView());
		addButtonAcao(getBotaoAtualizar());
		getBtnFechar().setText(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
	}

	/**
	 * Lazy creation keeps a single button with a single listener however often the getter runs.
	 */
	private UnicoButton getBotaoAtualizar() {
		if (botaoAtualizar == null) {
			botaoAtualizar = new UnicoButton(Controle.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			botaoAtualizar.addActionListener(e -> {
                try {
                    getFormPanel().atualizar();
                } catch (Throwable e1) {
                    // falhas na atualizacao sao ignoradas
                }
            });
		}
		return botaoAtualizar;
	}

	@Override
	public UnicoButton getBtnGravar() {
		// The button is hidden on every call, so any code obtaining it gets an invisible save
		// button.
		UnicoButton btnGravar = super.getBtnGravar();
		btnGravar.setVisible(false);
		return btnGravar;
	}

}
