/*
 * Lists the per-terminal PDV configurations, backed by PdvConfLocalRN. The view, alter and delete
 * actions first store the selected row's terminal number in pdv and then delegate to the base
 * class. criaTransacaoFilha passes getId(), pdv and descricao to a new ConfiguracaoPdvTransacao,
 * so these fields must be set before the child window is created. incluir and duplicar ask
 * NumeroPdvDialog for a number and description and do nothing if it is cancelled. A lazily created
 * global button opens ConfiguracaoPdvGlobalTransacao, which calls atualizarBotaoGlobal after
 * saving.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("unchecked")
public class ConfiguracaoPdvWW extends JanelaTrabalharCom<PdvConfLocalRN> {

	/**
	 * Carries the last action's terminal number into criaTransacaoFilha.
	 */
	private Integer pdv;
	/**
	 * Set only by incluir; the child window reads it only in inclusion mode.
	 */
	private String descricao;
	private UnicoButton btnGlobal;


	public ConfiguracaoPdvWW() {
		super(null, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		setBtnAuditoriaVisible(false);
		setBtnImprimirVisible(false);
		setBtnDuplicarVisible(true);
		setRegraNegocio(PdvConfLocalRN.getInstance());
		montaJanela();
		addButtonAcao(getBtnGlobal());
		atualizarBotaoGlobal();
	}

	public void atualizarBotaoGlobal() {
		// Checks for a stored global configuration for the session's branch and sets the button
		// text and tooltip for each case.
		if (PdvConfGlobalRN.getInstance().buscarPorFilial(Contexto.getInstance().getSessao().getIdFilial()) != null) {
			getBtnGlobal().setText(FormUtil.IIiiIiiiiIIii(""));
			getBtnGlobal().setToolTipText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		} else {
			getBtnGlobal().setText(FormUtil.IIiiIiiiiIIii(""));
			getBtnGlobal().setToolTipText(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		}
	}

	@Override
	protected void visualizar() throws UnicoMensagemUsuarioException {
		pdv = getValorFromLinhaSelecionadaInt(FormUtil.IIiiIiiiiIIii(""));
		super.visualizar();
	}

	@Override
	protected void alterar() throws UnicoMensagemUsuarioException {
		pdv = getValorFromLinhaSelecionadaInt(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		super.alterar();
	}

	@Override
	protected void excluir() throws UnicoMensagemUsuarioException {
		pdv = getValorFromLinhaSelecionadaInt(FormUtil.IIiiIiiiiIIii(""));
		super.excluir();
	}

	@Override
	protected void incluir() throws UnicoMensagemUsuarioException {
		NumeroPdvDialog npd = new NumeroPdvDialog();
		npd.setVisible(true);
		// If the dialog is cancelled, no window opens and pdv and descricao keep their earlier
		// values.
		if (npd.isOk()) {
			pdv = npd.getPdv();
			descricao = npd.getDescricao();
			super.incluir();
		}
	}

	@Override
	protected void duplicar() throws UnicoMensagemUsuarioException {
		Long id = getValorFromLinhaSelecionadaLong("");
		// With no value in the selected row, nothing happens.
		if (id != null) {
			NumeroPdvDialog npd = new NumeroPdvDialog();
			npd.setVisible(true);
			if (npd.isOk()) {
				// Copies the selected configuration to the new terminal number and description,
				// then atualizaTabela reloads the list so the copy appears.
				PdvConfLocalRN.getInstance().duplicar(id, npd.getPdv(), npd.getDescricao(), Contexto.getInstance().getSessao());
				atualizaTabela();
			}
		}
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new ConfiguracaoPdvTransacao(getId(), pdv, descricao);
	}

	
	public UnicoButton getBtnGlobal() {
		// Created once; later calls return the same button, so the listener is attached only once.
		if (btnGlobal == null) {
			btnGlobal = new UnicoButton(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
			btnGlobal.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					abrirTelaGlobal();
				}
			});
		}
		return btnGlobal;
	}

	private void abrirTelaGlobal() {
		try {
			// Passes this window so the global window can refresh the button after saving; a
			// UnicoMensagemUsuarioException is shown through tratarErro instead of propagating.
			TrabalharComFrame.addDocument(new ConfiguracaoPdvGlobalTransacao(this));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

}
