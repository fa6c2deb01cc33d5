/*
 * Builds a "work with" window for accounting periods that lists periods in a table, filters them
 * by month, system module and status, and acts on rows. The constructor hides the inherited
 * include, alter, delete and view buttons and adds four action buttons on F1 to F4: open, close,
 * reopen and detail. Close and reopen act on every marked row through the PeriodoContabilRN
 * singleton. After the open, close and reopen buttons report success, the window calls
 * atualizaTabela so the table shows the new status.
 */
package br.telnerio.desktop.modulo.contabilidade.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.enuns.contabil.SituacaoPeridoContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.PeriodoContabilRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Janela de Trabalhar com da entidade PeriodoContabil
 * 
 */
@SuppressWarnings("serial")
public class PeriodoContabilWW extends JanelaTrabalharCom<PeriodoContabilRN> {
	/**
	 * Buttons and combos are created lazily by their getters, so each exists once and gets its
	 * listener only once.
	 */
	private UnicoButton btnAbrePeriodo;
	private UnicoButton btnDetalhe;
	private UnicoButton btnFechamento;
	private UnicoButton btnReabertura;
	private UnicoEnumComboBox<MesFiscal> comboMes;
	private UnicoEnumComboBox<ModuloSistemaPeriodoContabil> comboSistema;
	private UnicoEnumComboBox<SituacaoPeridoContabil> comboSituacao;

	public PeriodoContabilWW() {
		super(null, ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));

		// Records are handled only through the action buttons below, so the inherited CRUD buttons
		// are hidden.
		setBtnIncluirVisible(false);
		setBtnAlterarVisible(false);
		setBtnExcluirVisible(false);
		setBtnVisualizarVisible(false);
		setRegraNegocio(PeriodoContabilRN.getInstance());
		setColunaDescricao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

		montaJanela();
		// The second argument of addButtonAcao gives positions 0 to 3, and each button is bound to
		// F1 to F4 in the same order.
		addButtonAcao(getBtnAbrePeriodo(), 0);
		configuraTeclaAtalho(KeyEvent.VK_F1, getBtnAbrePeriodo().getActionPerformed());
		addButtonAcao(getBtnFechamento(), 1);
		configuraTeclaAtalho(KeyEvent.VK_F2, getBtnFechamento().getActionPerformed());
		addButtonAcao(getBtnReabertura(), 2);
		configuraTeclaAtalho(KeyEvent.VK_F3, getBtnReabertura().getActionPerformed());
		addButtonAcao(getBtnDetalhe(), 3);
		configuraTeclaAtalho(KeyEvent.VK_F4, getBtnDetalhe().getActionPerformed());
		// getPanelFiltro builds a new panel on each call, but the combos inside it come from the
		// lazy getters, so filtrar reads the same instances the user sees.
		addComponenteCabecalho(getPanelFiltro());
	}

	/**
	 * No child transaction window is created for this listing.
	 */
	@Override
	protected br.telnerio.desktop.sistema.JanelaTransacao criaTransacaoFilha() {
		return null;
	}

	public UnicoButton getBtnAbrePeriodo() {
		if (btnAbrePeriodo == null) {
			btnAbrePeriodo = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.OPERACOES);
			btnAbrePeriodo.setNomeAcao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnAbrePeriodo.setText(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			btnAbrePeriodo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The table is reloaded only when the opening dialog reports isOk(); a
					// cancelled dialog leaves it as it was.
					if (new JanelaAberturaPeriodoContabil().isOk())
						atualizaTabela();
				}
			});
		}
		return btnAbrePeriodo;
	}

	public UnicoButton getBtnDetalhe() {
		if (btnDetalhe == null) {
			btnDetalhe = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.DETALHAR);
			btnDetalhe.setNomeAcao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			btnDetalhe.setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnDetalhe.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Long cdPeriodo = null;
					// Assignment inside the test: a null or zero code means no usable row is
					// selected, and nothing opens.
					if (!Util.longNullOuZero((cdPeriodo = getValorFromLinhaSelecionadaLong(""))))
						new JanelaDetalhesPeriodoContabil(cdPeriodo);
				}

			});
		}
		return btnDetalhe;
	}

	public UnicoButton getBtnFechamento() {
		if (btnFechamento == null) {
			btnFechamento = new UnicoButton(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.FECHAR);
			btnFechamento.setNomeAcao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnFechamento.setText(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			btnFechamento.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// If fecharPeriodo throws, atualizaTabela is skipped and the message is shown
					// through tratarErro.
					try {
						fecharPeriodo();
						atualizaTabela();
					} catch (UnicoMensagemUsuarioException e2) {
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
		}
		return btnFechamento;
	}

	public UnicoButton getBtnReabertura() {
		if (btnReabertura == null) {
			btnReabertura = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ABRIRPASTA);
			btnReabertura.setNomeAcao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			btnReabertura.setText(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
			btnReabertura.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Same pattern as closing: the table is refreshed only after every marked row
					// was reopened without error.
					try {
						reabrirPeriodo();
						atualizaTabela();
					} catch (UnicoMensagemUsuarioException e2) {
						UnicoTratamentoExcecao.tratarErro(e2);
					}
				}
			});
		}
		return btnReabertura;
	}

	private UnicoEnumComboBox<MesFiscal> getComboMes() {
		if (comboMes == null) {
			comboMes = new UnicoEnumComboBox<MesFiscal>(MesFiscal.class,
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}
		return comboMes;
	}

	private UnicoEnumComboBox<ModuloSistemaPeriodoContabil> getComboSistema() {
		if (comboSistema == null) {
			comboSistema = new UnicoEnumComboBox<ModuloSistemaPeriodoContabil>(ModuloSistemaPeriodoContabil.class,
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));

		}
		return comboSistema;
	}

	private UnicoEnumComboBox<SituacaoPeridoContabil> getComboSituacao() {
		if (comboSituacao == null) {
			comboSituacao = new UnicoEnumComboBox<SituacaoPeridoContabil>(SituacaoPeridoContabil.class,
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			// item vazio no topo para não filtrar por situação
			comboSituacao.insertItemAt("", 0);
			comboSituacao.setSelectedIndex(0);
		}
		return comboSituacao;
	}

	private UnicoPanel getPanelFiltro() {
		UnicoPanel rtSimulationPanel = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
		UnicoButton btnPesquisar = new UnicoButton(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
				ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), IconesFactory.Botoes.PESQUISAR);
		btnPesquisar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filtrar();
			}
		});

		rtSimulationPanel.add(new UnicoLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
		rtSimulationPanel.add(getComboMes());
		rtSimulationPanel.add(new UnicoLabel(ActionAcertarValoresICMS1070.IIiiIiiiiIIii("")));
		rtSimulationPanel.add(getComboSistema());
		rtSimulationPanel.add(new UnicoLabel(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")));
		rtSimulationPanel.add(getComboSituacao());
		rtSimulationPanel.add(btnPesquisar);
		return rtSimulationPanel;
	}

	/**
	 * Rebuilds the grid conditions from the three combos and reloads the table, so only the
	 * filters chosen now apply.
	 */
	private void filtrar() {
		// Conditions are cleared first, or each search would add its conditions to those of
		// earlier searches.
		getTablePanel().getGridControler().limparCondicoes();
		MesFiscal mes = (MesFiscal) getComboMes().getSelectedItem();
		ModuloSistemaPeriodoContabil sistema = (ModuloSistemaPeriodoContabil) getComboSistema().getSelectedItem();
		SituacaoPeridoContabil situacao = null;
		// Index 0 is the blank String item; casting it to SituacaoPeridoContabil would throw
		// ClassCastException, so status stays null there.
		if (getComboSituacao().getSelectedIndex() != 0) {
			situacao = (SituacaoPeridoContabil) getComboSituacao().getSelectedItem();
		}

		if (mes != null && mes != MesFiscal.TODOS)
			getTablePanel().getGridControler()
					.addCondicao(new Condicao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Operador.IGUAL,
							mes.getId().intValue()));
		if (sistema != null && sistema != ModuloSistemaPeriodoContabil.TODOS)
			getTablePanel().getGridControler()
					.addCondicao(new Condicao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), Operador.IGUAL,
							sistema.getId().intValue()));
		// A null status, from the blank item, means periods of every status are listed.
		if (situacao != null)
			getTablePanel().getGridControler()
					.addCondicao(new Condicao(ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""), Operador.IGUAL,
							situacao.getId().intValue()));
		atualizaTabela();
	}

	/**
	 * Closes every marked period, one call per row, and stops at the first row whose RN call
	 * returns null. Rows processed before that one have already been submitted.
	 */
	final void fecharPeriodo() throws UnicoMensagemUsuarioException {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		List<LinkedHashMap<String, Object>> listaSelecionados = getTablePanel().getLinhasMarcadas();
		// Null or empty marked rows raise a user message before any RN call is made.
		if (Util.listNullOrEmpty(listaSelecionados)) {
			// The cursor is reset before each throw, since the caller only reports the exception
			// and never restores it.
			setCursor(Cursor.getDefaultCursor());
			throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}

		for (LinkedHashMap<String, Object> linha : listaSelecionados) {
			if (PeriodoContabilRN.getInstance().fechamentoPeriodoContabil(Contexto.getInstance().getSessao(),
					(Long) linha.get("")) == null) {
				setCursor(Cursor.getDefaultCursor());
				throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
						ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			}
		}
		setCursor(Cursor.getDefaultCursor());
		// The success message is reached only when no row failed.
		MensagemSistema.showMensagemInformacao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
				ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
	}

	/**
	 * Mirrors fecharPeriodo with reabrePeriodoContabil. Marked rows are reopened in order, and the
	 * first null result stops the loop with a message.
	 */
	final void reabrirPeriodo() throws UnicoMensagemUsuarioException {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		List<LinkedHashMap<String, Object>> listaSelecionados = getTablePanel().getLinhasMarcadas();
		if (Util.listNullOrEmpty(listaSelecionados)) {
			setCursor(Cursor.getDefaultCursor());
			throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
					ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
		}

		for (LinkedHashMap<String, Object> linha : listaSelecionados) {
			if (PeriodoContabilRN.getInstance().reabrePeriodoContabil(Contexto.getInstance().getSessao(),
					(Long) linha.get("")) == null) {
				setCursor(Cursor.getDefaultCursor());
				throw new UnicoMensagemUsuarioException(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
						ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
			}
		}
		setCursor(Cursor.getDefaultCursor());
		MensagemSistema.showMensagemInformacao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""),
				ActionAcertarValoresICMS1070.IIiiIiiiiIIii(""));
	}
}
