/*
 * Lists financial negotiations in a grid and lets the user authorize, confirm, reverse or print
 * the selected one. New negotiations cannot be added here. When a grid row is selected, the
 * negotiation is reloaded and its status decides which action buttons are enabled. Each action
 * button reads the selected row's id, asks for confirmation, calls the shared
 * NegociacaoFinanceiroRN instance and then refreshes the grid. A status combo in the header turns
 * its selection into grid conditions and reloads the grid through aplicarFiltro.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.StatusNegociacaoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.NegociacaoFinanceiroImpressao;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evdemex.view.ImplantarHashPafNfce;

public class NegociacaoFinanceiroWW extends
		JanelaTrabalharCom<NegociacaoFinanceiroRN> {

	public static final long serialVersionUID = 1L;

	/**
	 * Action buttons are created lazily by their getters, and each getter attaches its listener
	 * only once, on first creation. The constructor calls every getter, so all four buttons exist
	 * before the window is shown.
	 */
	private UnicoButton botaoAutorizarNegociacao;
	private UnicoButton botaoConfirmarNegociacao;
	private UnicoButton botaoEstornarNegociacao;
	private UnicoButton botaoImprimirNegociacao;

	private UnicoLabel labelFiltro;

	/**
	 * The first entry is null and means no status filter. Every other entry is a
	 * StatusNegociacaoFinanceiro constant.
	 */
	private UnicoEnumComboBox<StatusNegociacaoFinanceiro> comboBoxFiltroStatus;

	public NegociacaoFinanceiroWW() {
		super(null, DicaDoDia.IIiiIiiiiIIii(""));

		// The business-rule object must be set before montaJanela builds the grid, because the
		// base window works against it.
		this.setRegraNegocio(NegociacaoFinanceiroRN.getInstance());

		// Hiding the include button matches podeIncluir returning false, so the window offers no
		// way to create a negotiation.
		this.setBtnIncluirVisible(false);
		montaJanela();

		// Nothing happens when no row is selected or the window is view-only, so the buttons keep
		// whatever state they already had.
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent evento) {
				if (isLinhaSelecionada() && !isApenasVisualizar()) {
					boolean podePropriedade = false;
					boolean podeExcluir = false;
					boolean podeAutorizar = false;
					boolean podeConfirmar = false;
					boolean podeEstornar = false;
					boolean podeImprimir = false;

					// The entity is loaded again on every selection change, so the buttons follow
					// the status stored now, not the status cached in the grid row.
					NegociacaoFinanceiro negociacaoFinanceiro = NegociacaoFinanceiroRN.getInstance().buscarPorId(
							getValorFromLinhaSelecionadaLong(""));

					// If the lookup returns null or the status is missing, every flag stays false
					// and all six buttons are disabled.
					if (negociacaoFinanceiro != null && negociacaoFinanceiro.getStatus() != null) {
						podePropriedade = negociacaoFinanceiro.getStatus().isPodeAlterar();
						podeExcluir = negociacaoFinanceiro.getStatus().isPodeExcluir();
						podeAutorizar = negociacaoFinanceiro.getStatus().isPodeAutorizar();
						// Confirmation also requires that confirmacaoPdv is false. Even when the
						// status allows confirming, a negotiation flagged for PDV confirmation
						// cannot be confirmed here.
						podeConfirmar = negociacaoFinanceiro.getStatus().isPodeConfirmar() && !negociacaoFinanceiro.isConfirmacaoPdv();
						podeEstornar = negociacaoFinanceiro.getStatus().isPodeEstornar();
						podeImprimir = negociacaoFinanceiro.getStatus().isPodeImprimir();
					}

					getBtnAlterar().setEnabled(podePropriedade);
					getBtnExcluir().setEnabled(podeExcluir);
					getBotaoAutorizarNegociacao().setEnabled(podeAutorizar);
					getBotaoConfirmarNegociacao().setEnabled(podeConfirmar);
					getBotaoEstornarNegociacao().setEnabled(podeEstornar);
					getBotaoImprimirNegociacao().setEnabled(podeImprimir);
				}
			}
		});
		// The buttons are registered as actions in the order authorize, confirm, reverse, print.
		addButtonAcao(getBotaoAutorizarNegociacao());
		addButtonAcao(getBotaoConfirmarNegociacao());
		addButtonAcao(getBotaoEstornarNegociacao());
		addButtonAcao(getBotaoImprimirNegociacao());
		// The masks leave the key codes unchanged. For example, VK_F6 is 117 and 117 & 127 = 117,
		// and VK_F7 is 118 and 118 & 126 = 118. So F6 to F9 trigger the same handlers as the four
		// buttons.
		configuraTeclaAtalho(KeyEvent.VK_F6 & 127, getBotaoAutorizarNegociacao().getActionPerformed());
		configuraTeclaAtalho(KeyEvent.VK_F7 & 126, getBotaoConfirmarNegociacao().getActionPerformed());
		configuraTeclaAtalho(KeyEvent.VK_F8 & 127, getBotaoEstornarNegociacao().getActionPerformed());
		configuraTeclaAtalho(KeyEvent.VK_F9 & 127, getBotaoImprimirNegociacao().getActionPerformed());

		// The label and the status combo sit in the header. Selecting a status reloads the grid
		// through aplicarFiltro.
		addComponenteCabecalho(getLabelFiltro());
		addComponenteCabecalho(getComboBoxFiltroStatus());
		setColunaDescricao("");
	}

	@Override
	protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
		return false;
	}

	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		// The child transaction window is opened for the id of the current record.
		return new NegociacaoFinanceiroTransacao(getId());
	}

	public UnicoButton getBotaoAutorizarNegociacao() {
		if (botaoAutorizarNegociacao == null) {
			botaoAutorizarNegociacao = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.SELECIONAR);
			botaoAutorizarNegociacao.setNomeAcao(PainelMensagemHTML.IIiiIiiiiIIii(""));

			botaoAutorizarNegociacao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Long idNegociacao = null;
					// The id is assigned inside the condition. A null or zero id skips the action
					// silently, without a dialog.
					if (!Util.longNullOuZero(idNegociacao = getValorFromLinhaSelecionadaLong("")))
					{
						// The action runs only on an explicit YES. Both NO and CANCEL abort it.
						if (MensagemSistema.showMensagemPerguntaYESNO(
								ImplantarHashPafNfce.IIiiIiiiiIIii(""),
								AtualizadorArquivos.IIiiIiiiiIIii(""), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
						{
							try {
								// Authorization is called directly, with no inicioTransacao or
								// commit around it, unlike confirm and reverse.
								NegociacaoFinanceiroRN.getInstance().autorizarNegociacao(Contexto.getInstance().getSessao(), idNegociacao);
								atualizaTabela();
								MensagemSistema.showMensagemInformacao(ImplantarHashPafNfce.IIiiIiiiiIIii(""),
										AtualizadorArquivos.IIiiIiiiiIIii(""));
							} catch (UnicoMensagemUsuarioException ex) {
								UnicoTratamentoExcecao.tratarErro(ex);
							}
						}
					}
				}
			});
		}

		return botaoAutorizarNegociacao;
	}

	public UnicoButton getBotaoConfirmarNegociacao() {
		if (botaoConfirmarNegociacao == null) {
			botaoConfirmarNegociacao = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""),
					PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoConfirmarNegociacao.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));

			botaoConfirmarNegociacao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Long idNegociacao = null;
					if (!Util.longNullOuZero(idNegociacao = getValorFromLinhaSelecionadaLong("")))
					{
						if (MensagemSistema.showMensagemPerguntaYESNO(ConsultaPreco.IIiiIiiiiIIii(""),
								ParametrosLF.IIiiIiiiiIIii(""), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
						{
							try {
								// The transaction is opened before the business call and committed
								// only after it returns. If confirmarNegociacao throws, the
								// commit, refresh and success message are all skipped.
								ConnectionSql.inicioTransacao();
								// The last argument is passed as false for confirmations made from
								// this window.
								NegociacaoFinanceiroRN.getInstance().confirmarNegociacao(Contexto.getInstance().getSessao(), idNegociacao, false);
								ConnectionSql.commit();
								atualizaTabela();
								MensagemSistema.showMensagemInformacao(ConsultaPreco.IIiiIiiiiIIii(""),
										ParametrosLF.IIiiIiiiiIIii(""));
							} catch (UnicoMensagemUsuarioException ex) {
								UnicoTratamentoExcecao.tratarErro(ex);
							}
						}
					}
				}
			});
		}

		return botaoConfirmarNegociacao;
	}

	public UnicoButton getBotaoEstornarNegociacao() {
		if (botaoEstornarNegociacao == null) {
			botaoEstornarNegociacao = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""),
					DicaDoDia.IIiiIiiiiIIii(""), IconesFactory.Botoes.CANCELAR);
			botaoEstornarNegociacao.setNomeAcao(PainelMensagemHTML.IIiiIiiiiIIii(""));

			botaoEstornarNegociacao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					Long idNegociacao = null;
					if (!Util.longNullOuZero(idNegociacao = getValorFromLinhaSelecionadaLong("")))
					{
						if (MensagemSistema.showMensagemPerguntaYESNO(
								CPTerminalProtocolo.IIiiIiiiiIIii(""),
								DicaDoDia.IIiiIiiiiIIii(""), JOptionPane.YES_NO_CANCEL_OPTION) == JOptionPane.YES_OPTION)
						{
							try {
								// The reversal uses the same opening and commit around the
								// business call as confirmation.
								ConnectionSql.inicioTransacao();
								NegociacaoFinanceiroRN.getInstance().estornarNegociacao(Contexto.getInstance().getSessao(), idNegociacao);
								ConnectionSql.commit();
								atualizaTabela();
								MensagemSistema.showMensagemInformacao(CPTerminalProtocolo.IIiiIiiiiIIii(""),
										DicaDoDia.IIiiIiiiiIIii(""));
							} catch (UnicoMensagemUsuarioException ex) {
								UnicoTratamentoExcecao.tratarErro(ex);
							}
						}
					}
				}
			});
		}
		return botaoEstornarNegociacao;
	}

	public UnicoButton getBotaoImprimirNegociacao() {
		if (botaoImprimirNegociacao == null) {
			botaoImprimirNegociacao = new UnicoButton(DicaDoDia.IIiiIiiiiIIii(""),
					PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			botaoImprimirNegociacao.setNomeAcao(DicaDoDia.IIiiIiiiiIIii(""));
			botaoImprimirNegociacao.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent paramActionEvent) {
					// The panel lets the user choose the output target. Its preferences are saved
					// only after a successful run.
					SaidaImpressaoPanel panel = new SaidaImpressaoPanel(1);
					int result = JOptionPane.showConfirmDialog(
							Launcher.getLauncher().getJanelaPrincipal(), panel,
							SpoolerApp.IIiiIiiiiIIii(""), JOptionPane.OK_CANCEL_OPTION,
							JOptionPane.PLAIN_MESSAGE);
					if (result == JOptionPane.OK_OPTION) {
						try {
							// The wait cursor is set inside the try, so the finally block restores
							// it even when report generation fails.
							setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

							Long idNegociacao = null;
							// If no row is selected, the report is skipped but the output
							// preferences are still saved.
							if (!Util.longNullOuZero(idNegociacao = getValorFromLinhaSelecionadaLong("")))
							{
								NegociacaoFinanceiroImpressao impressao = new NegociacaoFinanceiroImpressao();
								UViewer viewer = impressao.getRelatorio(Contexto.getInstance().getSessao(), idNegociacao, panel.getSaida());
								// The report window opens for every output code except 4. For code
								// 4, getRelatorio is still called but nothing is shown here.
								if (panel.getSaida() != 4) {
									JanelaRelatorio2.visualizar(viewer.getRemessa());
								}
							}
							panel.gravarPreferencias();
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						} finally {
							setCursor(Cursor.getDefaultCursor());
						}
					}
				}
			});
		}

		return botaoImprimirNegociacao;
	}

	public UnicoLabel getLabelFiltro() {
		if (labelFiltro == null) {
			labelFiltro = new UnicoLabel(PainelMensagemHTML.IIiiIiiiiIIii(""));
		}
		return labelFiltro;
	}

	public UnicoEnumComboBox<StatusNegociacaoFinanceiro> getComboBoxFiltroStatus() {
		if (comboBoxFiltroStatus == null) {
			comboBoxFiltroStatus = new UnicoEnumComboBox<>(StatusNegociacaoFinanceiro.class, DicaDoDia.IIiiIiiiiIIii(""));
			// item vazio no topo: sem filtro de status
			comboBoxFiltroStatus.insertItemAt(null, 0);
			// Index 0 is selected before the item listener is attached, so building the combo does
			// not trigger a filter or reload.
			comboBoxFiltroStatus.setSelectedIndex(0);
			comboBoxFiltroStatus.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent paramItemEvent) {
					aplicarFiltro();
				}
			});
		}
		return comboBoxFiltroStatus;
	}

	/**
	 * Each call replaces the grid's conditions and references completely. It never adds to the
	 * previous filter, so changes to the combo do not accumulate.
	 */
	private void aplicarFiltro() {
		StatusNegociacaoFinanceiro statusNegociacaoFinanceiro = (StatusNegociacaoFinanceiro) getComboBoxFiltroStatus().getSelectedItem();

		List<Condicao> lstCondicao = new ArrayList<Condicao>();
		List<Referencia> lstReferencia = new ArrayList<Referencia>();

		// A null selection leaves both lists empty, which clears any earlier status filter. A
		// status adds an equality condition on its id, plus the reference that goes with it.
		if (statusNegociacaoFinanceiro != null) {
			lstCondicao.add(new Condicao(PainelMensagemHTML.IIiiIiiiiIIii(""), Operador.IGUAL, statusNegociacaoFinanceiro.getId()));
			lstReferencia.add(new Referencia(DicaDoDia.IIiiIiiiiIIii(""), PainelMensagemHTML.IIiiIiiiiIIii("")));
		}

		getTablePanel().getGridControler().setCondicoes(lstCondicao);
		getTablePanel().getGridControler().setReferencias(lstReferencia);

		// The grid is reloaded right away with the new conditions. The false argument is passed on
		// to the table panel as is.
		getTablePanel().atualizaTabela(false);
	}
}
