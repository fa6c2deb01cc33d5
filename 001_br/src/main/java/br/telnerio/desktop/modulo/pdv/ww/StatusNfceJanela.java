/*
 * Window that places a StatusNfceView as its work panel and adds three action buttons. Each
 * button's click calls one view method: atualizarStatus, alterarFormaEmissao or consultarStatus.
 * The view does all the work, and the window only wires the buttons to it.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.Janela;

public class StatusNfceJanela extends Janela {
	
	private StatusNfceView view;
	private UnicoButton botaoRefresh;
	private UnicoButton botaoAlterarFormaEmissao;
	private UnicoButton botaoConsultarStatus;

	public StatusNfceJanela() {
		super(null, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
		
		view = new StatusNfceView();
		
		addPainelTrabalho(view);
		addButtonAcao(getBotaoRefresh());
		addButtonAcao(getBotaoAlterarFormaEmissao());
		addButtonAcao(getBotaoConsultarStatus());
	}
	
	/**
	 * Each getter builds its button once and returns that same instance afterwards, so the
	 * constructor adds exactly one of each. The listener reads the view field when clicked.
	 */
	private UnicoButton getBotaoRefresh() {
		if (botaoRefresh == null) {
			botaoRefresh = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.REFRESH);
			botaoRefresh.addActionListener(e -> {
				view.atualizarStatus();
			});
		}
		
		return botaoRefresh;
	}
	
	private UnicoButton getBotaoAlterarFormaEmissao() {
		if (botaoAlterarFormaEmissao == null) {
			botaoAlterarFormaEmissao = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoAlterarFormaEmissao.addActionListener(e -> {
				view.alterarFormaEmissao();
			});
		}
		
		return botaoAlterarFormaEmissao;
	}
	
	private UnicoButton getBotaoConsultarStatus() {
		if (botaoConsultarStatus == null) {
			botaoConsultarStatus = new UnicoButton(ActionEncerrarMdfe.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONECTAR);
			botaoConsultarStatus.addActionListener(e -> {
				view.consultarStatus();
			});
		}
		return botaoConsultarStatus;
	}
}
