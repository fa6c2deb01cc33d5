/*
 * Builds the list window for sales contracts: a grid of contracts filtered by status and, when the
 * TELNERIO module is active, by client CNPJ, with buttons that block, unblock, close, reactivate,
 * extend, batch-invoice and batch-readjust contracts, or open related windows. The constructor
 * sets the grid controller, builds the frame, wires a selection listener that enables lifecycle
 * buttons from the selected contract's status, registers buttons with shortcut keys, and installs
 * a renderer that colours the due-date column. Single-row actions reload the contract through
 * ContratoVendaRN.buscarPorId using the row's id column, while batch actions read the rows marked
 * in the grid. Block and close under TELNERIO are stored as schedules ten days ahead through
 * agendar instead of changing the contract at once.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.enuns.TipoAgendamentoContratoVenda;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.StatusContrato;
import br.telnerio.commons.modulo.cadastros.regranegocio.ExtrasRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.telnerio.regranegocio.ContratoVendaAgendamentoRN;
import br.telnerio.desktop.CustomizadorJanelaConfiguracaoGrid;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoLegenda;
import br.telnerio.desktop.UnicoMaskField;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.telnerio.relatorios.ImportadorLicencaLogWebService;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ContratoVendaAgendamentoWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ContratoVendaClienteFinalWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ContratoVendaMovimentoWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.LicencaClienteFinalWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.PedidoDesinstalacaoWW;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;
import br.telnerio.desktop.modulo.produto.patches.ActionExcluirProdutosSemMovimentacao;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

/**
 * Window bound to ContratoVendaRN; its row actions either change a contract through that rule
 * class or open another document in TrabalharComFrame for the selected or marked contracts.
 */
public class ContratoVendaWW extends JanelaTrabalharCom<ContratoVendaRN> {

	public static final long serialVersionUID = -3195971203782239552L;

	/**
	 * Button fields stay null until their getter first runs; each getter builds the button once,
	 * attaches its listener and returns the same instance afterwards, so listeners are never
	 * attached twice.
	 */
	private UnicoButton botaoFaturarLote;
	private UnicoButton botaoReajustarLote;
	private UnicoButton botaoProrrogar;
	private UnicoButton botaoEncerrar;
	private UnicoButton botaoReativar;
	private UnicoButton botaoBloquear;
	private UnicoButton botaoDesbloquear;
	private UnicoButton botaoVisualizarArquivo;
	private UnicoButton botaoVisualizarNotas;
	private UnicoButton botaoVisualizarEventos;
	private UnicoButton btnClienteFinal;
	private UnicoButton btnMovimentoLicencas;
	private UnicoButton btnPedidoDesinstalacao;
	private UnicoButton btnLicencaClienteFinal;
	private UnicoButton btnAgendamentoBloqueioEncerramento;
	private UnicoButton btnImportarLicencaSiteContratoSelecionado;
	private UnicoButton btnCancelarVersaoEvdemexSefaz;

	/**
	 * Index 0 holds an extra item inserted ahead of the enum values; aplicarFiltro treats that
	 * index as "no status filter" and passes null.
	 */
	private UnicoEnumComboBox<StatusContrato> comboStatus;
	/**
	 * Only placed in the header when isTelnerio() is true; outside that module aplicarFiltro never
	 * reads it.
	 */
	private UnicoMaskField txtCNPJ;
	private UnicoButton btnFiltrar;

	// ------------------------------------------------------------------------
	/**
	 * Construtor
	 * 
	 */
	public ContratoVendaWW() {
		super(null, ExceptionHandler.IIiiIiiiiIIii(""));
		// Starts with open contracts and no CNPJ filter; false skips the table refresh here
		// because the window is only built by montaJanela() on the next line.
		atualizarGrid(StatusContrato.ABERTO, "", false);
		montaJanela();
		setColunaDescricao(MainPvDav.IIiiIiiiiIIii(""));
		// Adds the mouse listener that clears the mark on rows that may not be batch-processed;
		// see configurarTable.
		configurarTable();

		// Recomputes the five lifecycle buttons on each selection change from the flags of the
		// contract's status. When no row is selected or the window is read-only, the buttons keep
		// their previous state; when a row is selected but the contract cannot be loaded, all five
		// are disabled because the flags stay false.
		getTable().getSelectionModel().addListSelectionListener(evt -> {
			
			if (ContratoVendaWW.this.isLinhaSelecionada() && !ContratoVendaWW.this.isApenasVisualizar()) {
				boolean podeBloquear = false;
				boolean podeDesbloquear = false;
				boolean podeEncerrar = false;
				boolean podeProrrogar = false;
				boolean podeReativar = false;
				ContratoVenda contrato = null;
				if ((contrato = ContratoVendaWW.this.getContratoSelecionado()) != null) {
					podeBloquear = contrato.getStatus().isPodeBloquear();
					podeDesbloquear = contrato.getStatus().isPodeDesbloquear();
					podeEncerrar = contrato.getStatus().isPodeEncerrar();
					podeProrrogar = contrato.getStatus().isPodeProrrogar();
					podeReativar = contrato.getStatus().isPodeReativar();
				}
				ContratoVendaWW.this.getBotaoBloquear().setEnabled(podeBloquear);
				ContratoVendaWW.this.getBotaoDesbloquear().setEnabled(podeDesbloquear);
				ContratoVendaWW.this.getBotaoEncerrar().setEnabled(podeEncerrar);
				ContratoVendaWW.this.getBotaoProrrogar().setEnabled(podeProrrogar);
				ContratoVendaWW.this.getBotaoReativar().setEnabled(podeReativar);
			}
		});
		// Each action button is registered and then bound to a shortcut: Ctrl+B block, Ctrl+D
		// unblock, F6 close, Ctrl+R reactivate, F7 extend, F9 view file. getActionPerformed() is
		// taken after the getter built the button, so the key runs the same listener as the click.
		this.addButtonAcao(getBotaoBloquear());
		this.configuraTeclaAtalho(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK, getBotaoBloquear().getActionPerformed());
		this.addButtonAcao(getBotaoDesbloquear());
		this.configuraTeclaAtalho(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK, getBotaoDesbloquear().getActionPerformed());
		this.addButtonAcao(getBotaoEncerrar());
		this.configuraTeclaAtalho(KeyEvent.VK_F6, getBotaoEncerrar().getActionPerformed());
		this.addButtonAcao(getBotaoReativar());
		this.configuraTeclaAtalho(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK, getBotaoReativar().getActionPerformed());
		this.addButtonAcao(getBotaoProrrogar());
		this.configuraTeclaAtalho(KeyEvent.VK_F7, getBotaoProrrogar().getActionPerformed());
		this.addButtonAcao(getBotaoVisualizarArquivo());
		this.configuraTeclaAtalho(KeyEvent.VK_F9, getBotaoVisualizarArquivo().getActionPerformed());
		// Invoice viewing (F10) and batch invoicing (F11) are only added when the NOTAFISCAL
		// module is active; without it neither the buttons nor their keys exist in this window.
		if (ModuloManager.getInstance().isAtivo(Modulo.NOTAFISCAL)) {
			this.addButtonAcao(getBotaoVisualizarNotas());
			this.configuraTeclaAtalho(KeyEvent.VK_F10, getBotaoVisualizarNotas().getActionPerformed());
			this.addButtonAcao(getBotaoFaturarLote());
			this.configuraTeclaAtalho(KeyEvent.VK_F11, getBotaoFaturarLote().getActionPerformed());
		}
		// Batch readjust (F12) and events (Ctrl+E) are added regardless of modules.
		this.addButtonAcao(getBotaoReajustarLote());
		this.configuraTeclaAtalho(KeyEvent.VK_F12, getBotaoReajustarLote().getActionPerformed());
		this.addButtonAcao(getBotaoVisualizarEventos());
		this.configuraTeclaAtalho(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, getBotaoVisualizarEventos().getActionPerformed());

		// TELNERIO-only buttons have no shortcut keys; each works on the highlighted row and opens
		// a separate document or runs a single call.
		if (this.isTelnerio()) {
			this.addButtonAcao(this.getBtnClienteFinal());
			this.addButtonAcao(this.getBtnLicencaClienteFinal());
			this.addButtonAcao(this.getBtnMovimentoLicencas());
			this.addButtonAcao(this.getBtnPedidoDesinstalacao());
			this.addButtonAcao(this.getBtnAgendamentoBloqueioEncerramento());
			this.addButtonAcao(this.getBtnImportarLicencaSiteContratoSelecionado());
			this.addButtonAcao(this.getBtnCancelarVersaoEvdemexSefaz());
		}
		this.getTablePanel().doUseTotalizador(true);

		// Colours only the column whose index matches the looked-up name; every other cell is
		// painted white. For that column the row's id is read, the contract reloaded, and its days
		// to due compared with filial property 268. With the property at 5: 10 days gives white, 3
		// days yellow, -2 days red. Closed or migrated contracts stay white whatever the date.
		this.getTablePanel().setConfiguradorTableCellRenderer((component, row, column) -> {
			if (column == getTable().getIndexColuna(ExceptionHandler.IIiiIiiiiIIii(""))) {
				final int index = getTable().getIndexColuna("");
				final Long id = (Long) getTable().getValueAt(row, index);
				final ContratoVenda contrato = br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN.getInstance().buscarPorId(id);
				int diasVencer = getDiasVencimento(contrato.getDataParaUltimoFaturamento());
				int diasVencerProps = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 268);
				// An unset or zero threshold becomes 0, so only a contract due today (0 days)
				// turns yellow, any later date is white and any past date is red.
				if (Util.intNullOuZero(diasVencerProps)) {
					diasVencerProps = 0;
				}

				// The white test comes first, so a contract beyond the threshold never reaches the
				// yellow branch; the else branch is reached only by negative day counts, meaning
				// overdue.
				if (contrato.getStatus().in(StatusContrato.ENCERRADO, StatusContrato.MIGRADO) || diasVencer > diasVencerProps) {
					component.setBackground(Color.WHITE);
				} else if (diasVencer <= diasVencerProps && diasVencer >= 0) {
					component.setBackground(UnicoPaletaCor.YELLOW.getCor());
				} else {
					component.setBackground(UnicoPaletaCor.RED.getCor());
				}
			} else {
				component.setBackground(Color.WHITE);
			}
		});
		// Supplies column titles for the grid's configuration window. For columns of this RN's
		// table, when an Extras record is found for the looked-up name and the field name matches
		// the looked-up pattern, the title is read from the Extras bean property of the same name;
		// in all other cases null is returned.
		this.getTablePanel().setCustomizadorJanelaConfiguracaoGrid(new CustomizadorJanelaConfiguracaoGrid() {
			@Override
			public String getDescricaoColuna(String campo, String tabela) {

				if (tabela.equals(ContratoVendaRN.getInstance().getTabela())) {
					Extras extra;
					if (((extra = ExtrasRN.getInstance().buscarPorNomeTabela(DicaDoDia.IIiiIiiiiIIii(""))) != null)) {
						if (campo.matches(ComprovanteVasilhame.IIiiIiiiiIIii(""))) {
							return (String) BeanUtil.get(extra, campo);
						}
					}
				}
				return null;
			}
		});

		// Header order is status label, status combo, CNPJ label and field (TELNERIO only), then
		// the filter button, which applies both values at once.
		this.addComponenteCabecalho(new UnicoLabel(ExceptionHandler.IIiiIiiiiIIii("")));
		this.addComponenteCabecalho(this.getComboStatus());
		if (this.isTelnerio()) {
			this.addComponenteCabecalho(new UnicoLabel(MainPvDav.IIiiIiiiiIIii("")));
			this.addComponenteCabecalho(this.getTxtCNPJ());
		}
		this.addComponenteCabecalho(this.getBtnFiltrar());

		// The two legends use the same palette colours as the renderer above, so they explain the
		// yellow and red cells.
		this.addComponenteRodape(new UnicoLegenda(UnicoPaletaCor.YELLOW.getCor(), ExceptionHandler.IIiiIiiiiIIii("")));
		this.addComponenteRodape(new UnicoLegenda(UnicoPaletaCor.RED.getCor(), MainPvDav.IIiiIiiiiIIii("")));

		// The popup customizer may be absent, so the customizable columns are only set when it
		// exists.
		if (this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
			this.getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN.getInstance().getColunaGridCustomozaveisWW());
		}
	}

	/**
	 * Replaces the grid controller with one built from the session, status and CNPJ. aplicarFiltro
	 * passes a null status for "all" and an empty CNPJ outside TELNERIO. Refreshing is optional so
	 * the constructor can set the controller before the table exists.
	 */
	private void atualizarGrid(StatusContrato status, String cnpjCliente, boolean autatualizaTabela) {
		this.getTablePanel().setGridControler(ContratoVendaRN.getInstance().getGridPorStatusCNPJ(Contexto.getInstance().getSessao(), status, cnpjCliente));
		if (autatualizaTabela) {
			this.getTablePanel().atualizaTabela();
		}
	}

	/**
	 * @see br.telnerio.desktop.sistema.JanelaTrabalharCom#montaJanela()
	 */
	@Override
	protected void montaJanela() {
		// Under TELNERIO the grid controller is set again and the customizable columns are
		// attached before the superclass builds the window, so the built table already knows them.
		if (this.isTelnerio()) {
			this.atualizarGrid(StatusContrato.ABERTO, "", false);
			this.getTablePanel().setColunasCustomizavel(br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN.getInstance().getColunaGridCustomozaveisWW());
		}
		super.montaJanela();
	}

	/**
	 * Delegates the day count to ContratoVendaRN; the renderer reads a negative result as overdue
	 * and zero as due today.
	 */
	private Integer getDiasVencimento(LocalDate dataUltimoFaturamento) {
		return br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN.getInstance().getDiasVencerContrato(dataUltimoFaturamento);
	}

	/**
	 * Editing or creating a contract opens ContratoVendaTransacao for the id returned by getId().
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return new ContratoVendaTransacao(getId(), ExceptionHandler.IIiiIiiiiIIii(""));
	}

	/**
	 * Opens the batch processing document for all marked rows, not the highlighted one. Unlike
	 * readjust and extend, no close listener is attached, so the grid is not refreshed when that
	 * document closes.
	 */
	private UnicoButton getBotaoFaturarLote() {
		if (botaoFaturarLote == null) {
			botaoFaturarLote = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.FATURAR);
			botaoFaturarLote.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			botaoFaturarLote.addActionListener(evt -> {
				try {
					TrabalharComFrame.addDocument(new ProcessaContratoVendaTransacao(ContratoVendaWW.this.getContratosSelecionados()));
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
			});
		}
		return botaoFaturarLote;
	}

	/**
	 * Opens the readjust document for the marked contracts; the close listener refreshes this
	 * table when that document closes, so the changed values appear without pressing filter again.
	 */
	private UnicoButton getBotaoReajustarLote() {
		if (botaoReajustarLote == null) {
			botaoReajustarLote = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.ALTERAR);
			botaoReajustarLote.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
			botaoReajustarLote.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					try {
						TrabalharComFrame.addDocument(new ContratoVendaReajusteTransacao(ContratoVendaWW.this.getContratosSelecionados())).addDocumentComponentListener(new DocumentComponentAdapter() {
							@Override
							public void documentComponentClosed(DocumentComponentEvent evt) {
								super.documentComponentClosed(evt);
								ContratoVendaWW.this.atualizaTabela();
							}
						});
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}

		return botaoReajustarLote;
	}

	/**
	 * Same pattern as readjust: the marked contracts go to the extension document and the table is
	 * refreshed when it closes.
	 */
	private UnicoButton getBotaoProrrogar() {
		if (botaoProrrogar == null) {
			botaoProrrogar = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.AGENDAR_TAREFA);
			botaoProrrogar.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
			botaoProrrogar.addActionListener(new AbstractAction() {

				public static final long serialVersionUID = 3257028823077730948L;

				@Override
				public void actionPerformed(ActionEvent evt) {
					try {
						TrabalharComFrame.addDocument(new ContratoVendaProrrogacaoTransacao(ContratoVendaWW.this.getContratosSelecionados())).addDocumentComponentListener(new DocumentComponentAdapter() {
							@Override
							public void documentComponentClosed(DocumentComponentEvent evt) {
								super.documentComponentClosed(evt);
								ContratoVendaWW.this.atualizaTabela();
							}
						});
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return botaoProrrogar;
	}

	/**
	 * Close acts only on an open contract; other statuses are ignored silently. Under TELNERIO a
	 * check for an active schedule runs first, and any UnicoMensagemUsuarioException it raises is
	 * reported before the dialog is shown.
	 */
	private UnicoButton getBotaoEncerrar() {
		if (botaoEncerrar == null) {
			botaoEncerrar = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.FINALIZAR_ORDEM);
			botaoEncerrar.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
			botaoEncerrar.addActionListener(new AbstractAction() {

				public static final long serialVersionUID = -2130980683374990978L;

				@Override
				public void actionPerformed(ActionEvent evt) {
					final ContratoVenda contrato;
					if ((contrato = ContratoVendaWW.this.getContratoSelecionado()) != null) {
						if (contrato.getStatus().equals(StatusContrato.ABERTO)) {
							try {
								if (ContratoVendaWW.this.isTelnerio()) {
									ContratoVendaAgendamentoRN.getInstance().verificarSeExisteAgendamentoAtivoPorIdContrato(contrato.getId());
								}
								// The anonymous subclass fixes the dialog's action to ENCERRAR,
								// which is how the shared block/close dialog knows which form to
								// present.
								JanelaBloquearEncerrarContratoVenda janela = new JanelaBloquearEncerrarContratoVenda() {
									@Override
									public Acao getAcao() {
										return Acao.ENCERRAR;
									}
								};
								janela.setVisible(true);
								// The yes/no question is asked only after the dialog was
								// confirmed, because && short-circuits; 0 is the yes answer.
								// Motive id and description are read from the dialog after it
								// closes.
								if (janela.isOk() && MensagemSistema.showMensagemPerguntaYESNO(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), JanelaTransacaoImpressao.IIiiIiiiiIIii("") + contrato.getCodigo() + UnicoTratamentoExcecao.IIiiIiiiiIIii("")) == 0) {
									ContratoVendaWW.this.encerrarContrato(contrato, janela.getComboMotivo().getValorLong(), janela.getTxtDescricaoMotivo().getValorSring());
									ContratoVendaWW.this.atualizaTabela();
								}
							} catch (UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}
					}
				}
			});
		}
		return botaoEncerrar;
	}

	/**
	 * Under TELNERIO the close becomes a schedule through agendar; otherwise ContratoVendaRN
	 * closes the contract at once with today's date.
	 */
	final void encerrarContrato(ContratoVenda contrato, Long idMotivo, String observacao) throws UnicoMensagemUsuarioException {
		if (this.isTelnerio()) {
			this.agendar(TipoAgendamentoContratoVenda.ENCERRAMENTO, contrato, idMotivo, observacao);
		} else {
			ContratoVendaRN.getInstance().encerrarContrato(Contexto.getInstance().getSessao(), contrato, DataHoraFactory.getData(), idMotivo, observacao);
		}
	}

	/**
	 * Reactivation accepts only closed contracts and asks OK/Cancel before anything else, where 0
	 * means OK.
	 */
	private UnicoButton getBotaoReativar() {
		if (botaoReativar == null) {
			botaoReativar = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.AGENDAR_TAREFA);
			botaoReativar.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
			botaoReativar.addActionListener(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					final ContratoVenda contrato;
					if ((contrato = ContratoVendaWW.this.getContratoSelecionado()) != null) {
						if (contrato.getStatus().equals(StatusContrato.ENCERRADO)) {
							if (MensagemSistema.showMensagemPerguntaOKCANCEL(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii("") + contrato.getCodigo() + RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")) == 0) {
								try {
									// Defaults used outside TELNERIO: zero days to keep active,
									// empty justification and no motive.
									int diasManterAtivo = 0;
									String justificativa = "";
									Long idMotivo = null;

									// Under TELNERIO the REATIVAR dialog collects days, motive and
									// justification; cancelling it returns before any database
									// work.
									if (ContratoVendaWW.this.isTelnerio()) {

										JanelaBloquearEncerrarContratoVenda janela = new JanelaBloquearEncerrarContratoVenda() {
											@Override
											public Acao getAcao() {
												return Acao.REATIVAR;
											}
										};
										janela.setVisible(true);
										if (!janela.isOk()) {
											return;
										}
										diasManterAtivo = janela.getTxtDiasManterAtivo().getValor().intValue();
										idMotivo = janela.getComboMotivo().getValorLong();
										justificativa = janela.getTxtDescricaoMotivo().getValorSring();

									}
									// The reactivation call is wrapped between inicioTransacao and
									// commit, so its database changes are committed together
									// before the table refresh.
									ConnectionSql.inicioTransacao();
									ContratoVendaRN.getInstance().reativarContrato(Contexto.getInstance().getSessao(), contrato, DataHoraFactory.getData(), diasManterAtivo, idMotivo, justificativa);
									ConnectionSql.commit();
									ContratoVendaWW.this.atualizaTabela();
								} catch (UnicoMensagemUsuarioException e) {
									UnicoTratamentoExcecao.tratarErro(e);
								}
							}
						}
					}
				}
			});
		}
		return botaoReativar;
	}

	/**
	 * Block follows the same steps as close: open contracts only, an active-schedule check under
	 * TELNERIO, the shared dialog fixed to BLOQUEAR, then a yes/no confirmation.
	 */
	private UnicoButton getBotaoBloquear() {
		if (botaoBloquear == null) {
			botaoBloquear = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.FINALIZAR_ORDEM);
			botaoBloquear.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			botaoBloquear.addActionListener(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					final ContratoVenda contrato;
					if ((contrato = ContratoVendaWW.this.getContratoSelecionado()) != null) {
						if (contrato.getStatus().equals(StatusContrato.ABERTO)) {
							try {
								if (ContratoVendaWW.this.isTelnerio()) {
									ContratoVendaAgendamentoRN.getInstance().verificarSeExisteAgendamentoAtivoPorIdContrato(contrato.getId());
								}
								JanelaBloquearEncerrarContratoVenda janela = new JanelaBloquearEncerrarContratoVenda() {
									@Override
									public Acao getAcao() {
										return Acao.BLOQUEAR;
									}
								};
								janela.setVisible(true);
								if (janela.isOk() && MensagemSistema.showMensagemPerguntaYESNO(UnicoFormItem.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("") + contrato.getCodigo() + UnicoFormItem.IIiiIiiiiIIii("")) == 0) {
									ContratoVendaWW.this.bloquearContrato(contrato, janela.getComboMotivo().getValorLong(), janela.getTxtDescricaoMotivo().getValorSring());
									ContratoVendaWW.this.atualizaTabela();
								}
							} catch (UnicoMensagemUsuarioException e) {
								UnicoTratamentoExcecao.tratarErro(e);
							}
						}
					}
				}
			});
		}
		return botaoBloquear;
	}

	/**
	 * Records a schedule of the given type for the contract with the session user and a date ten
	 * days after today (a request made on day 5 of a month is scheduled for day 15), then shows an
	 * information message built around the type's description in lower case.
	 */
	private void agendar(TipoAgendamentoContratoVenda tipoAgendamento, ContratoVenda contrato, Long idMotivo, String descricaoMotivo) throws UnicoMensagemUsuarioException {
		ContratoVendaAgendamentoRN.getInstance().gravarAgendamento(Contexto.getInstance().getSessao(), contrato.getId(), tipoAgendamento, Contexto.getInstance().getSessao().getIdUsuario(), DataHoraFactory.getData().plusDays(10), idMotivo, descricaoMotivo);
		MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("") + tipoAgendamento.getDescricao().toLowerCase() + ExceptionHandler.IIiiIiiiiIIii(""));
	}

	/**
	 * Under TELNERIO blocking is scheduled through agendar; otherwise ContratoVendaRN blocks
	 * immediately with today's date, motive and justification.
	 */
	final void bloquearContrato(ContratoVenda contrato, Long idMotivo, String justificativa) throws UnicoMensagemUsuarioException {
		if (this.isTelnerio()) {
			this.agendar(TipoAgendamentoContratoVenda.BLOQUEIO, contrato, idMotivo, justificativa);
		} else {
			ContratoVendaRN.getInstance().bloquearContrato(Contexto.getInstance().getSessao(), contrato, DataHoraFactory.getData(), idMotivo, justificativa);
		}
	}

	/**
	 * Unblock checks the status flag isPodeDesbloquear instead of a fixed status, asks OK/Cancel,
	 * and always calls ContratoVendaRN directly, even under TELNERIO, with no scheduling step.
	 */
	private UnicoButton getBotaoDesbloquear() {
		if (botaoDesbloquear == null) {
			botaoDesbloquear = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.INICIAR_ORDEM);
			botaoDesbloquear.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			botaoDesbloquear.addActionListener(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					final ContratoVenda contrato;
					if ((contrato = ContratoVendaWW.this.getContratoSelecionado()) != null) {
						if (contrato.getStatus().isPodeDesbloquear()) {
							if (MensagemSistema.showMensagemPerguntaOKCANCEL(ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("") + contrato.getCodigo() + ActionExcluirProdutosSemMovimentacao.IIiiIiiiiIIii("")) == 0) {
								try {
									ContratoVendaRN.getInstance().desbloquearContrato(Contexto.getInstance().getSessao(), contrato, DataHoraFactory.getData());
									ContratoVendaWW.this.atualizaTabela();
								} catch (UnicoMensagemUsuarioException e) {
									UnicoTratamentoExcecao.tratarErro(e);
								}
							}
						}
					}
				}
			});
		}
		return botaoDesbloquear;
	}

	/**
	 * Writes the stored contract bytes to a file in the application directory named after the
	 * cleaned contract code and opens it with the desktop's default program. Contracts without a
	 * stored file do nothing.
	 */
	private UnicoButton getBotaoVisualizarArquivo() {
		if (botaoVisualizarArquivo == null) {
			botaoVisualizarArquivo = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.ABRIRPASTA);
			botaoVisualizarArquivo.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			botaoVisualizarArquivo.addActionListener(new AbstractAction() {
				public static final long serialVersionUID = 7412632062548280929L;

				@Override
				public void actionPerformed(ActionEvent evt) {
					ContratoVenda contrato;
					if ((contrato = ContratoVendaWW.this.getContratoSelecionado()) != null && contrato.getArquivoContrato() != null) {
						try {
							File arquivo = new File(Util.getDiretorioAplicacao() + PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii("") + Util.limpaString(contrato.getCodigo()) + ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
							// A missing file is created first; creation failure is raised as
							// UnicoException. An existing file is overwritten, since
							// FileOutputStream truncates it.
							if (!arquivo.exists()) {
								if (!arquivo.createNewFile()) {
									throw new UnicoException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
								}
							}
							OutputStream out = new FileOutputStream(arquivo);
							out.write(contrato.getArquivoContrato());
							out.close();
							Desktop.getDesktop().open(arquivo);
							// The file is only removed when the JVM exits, because the external
							// program may still be reading it.
							arquivo.deleteOnExit();
						} catch (IOException e) {
							// I/O failures are rethrown as UnicoException out of the listener
							// instead of being shown through UnicoTratamentoExcecao as other
							// buttons do.
							throw new UnicoException(PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), e);
						}
					}
				}
			});

		}
		return botaoVisualizarArquivo;
	}

	/**
	 * Opens the invoice list dialog for the selected contract's id; nothing happens without a
	 * selection.
	 */
	private UnicoButton getBotaoVisualizarNotas() {
		if (botaoVisualizarNotas == null) {
			botaoVisualizarNotas = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.DETALHAR);
			botaoVisualizarNotas.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			botaoVisualizarNotas.addActionListener(new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					final ContratoVenda contrato;
					if ((contrato = ContratoVendaWW.this.getContratoSelecionado()) != null) {
						new JanelaListaNotaFiscal(contrato.getId()).setVisible(true);
					}
				}
			});
		}
		return botaoVisualizarNotas;
	}

	/**
	 * Opens the events document for the highlighted contract; errors while adding it are shown
	 * through UnicoTratamentoExcecao.
	 */
	private UnicoButton getBotaoVisualizarEventos() {
		if (botaoVisualizarEventos == null) {
			botaoVisualizarEventos = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.EVENTOS);
			botaoVisualizarEventos.setNomeAcao(ExceptionHandler.IIiiIiiiiIIii(""));
			botaoVisualizarEventos.addActionListener(evt -> {
				/* Obtém o contrato selecionado */
				ContratoVenda contrato;
				if ((contrato = getContratoSelecionado()) != null) {
					try {
						chamarJanelaEventos(contrato);
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return botaoVisualizarEventos;
	}

	private void chamarJanelaEventos(ContratoVenda contrato) throws UnicoMensagemUsuarioException {
		TrabalharComFrame.addDocument(new ContratoVendaEventoWW(contrato));
	}

	/**
	 * Built once; the item inserted at position 0 shifts every enum value one index down, which is
	 * why aplicarFiltro tests for an index above 0.
	 */
	public UnicoEnumComboBox<StatusContrato> getComboStatus() {
		if (this.comboStatus == null) {
			this.comboStatus = new UnicoEnumComboBox<>(StatusContrato.class, MainPvDav.IIiiIiiiiIIii(""));
			this.comboStatus.insertItemAt(ExceptionHandler.IIiiIiiiiIIii(""), 0);
		}
		return this.comboStatus;
	}

	private UnicoMaskField getTxtCNPJ() {
		if (txtCNPJ == null) {
			// Uses the CNPJ mask from TipoMascara; the fixed 115 by 21 size keeps the header row
			// compact.
			txtCNPJ = new UnicoMaskField(TipoMascara.CNPJ.getId(), MainPvDav.IIiiIiiiiIIii(""));
			txtCNPJ.setPreferredSize(new Dimension(115, 21));
		}
		return txtCNPJ;
	}

	/**
	 * Clicking runs aplicarFiltro, which rebuilds the grid with the chosen status and CNPJ and
	 * refreshes the table.
	 */
	public UnicoButton getBtnFiltrar() {
		if (this.btnFiltrar == null) {
			this.btnFiltrar = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
			this.btnFiltrar.addActionListener(evt -> this.aplicarFiltro());
		}
		return this.btnFiltrar;
	}

	/**
	 * Collects the filter: status stays null when the first combo item is chosen, and CNPJ is read
	 * only under TELNERIO so a value left in the hidden field is never used.
	 */
	private void aplicarFiltro() {
		StatusContrato statusContrato = null;
		String cnpjCliente = "";
		if (this.getComboStatus().getSelectedIndex() > 0) {
			statusContrato = this.getComboStatus().getValor();
		}
		if (this.isTelnerio()) {
			cnpjCliente = this.getTxtCNPJ().getValorString();
		}
		this.atualizarGrid(statusContrato, cnpjCliente, true);
	}

	/**
	 * Reads the id column of the highlighted row and reloads the contract from ContratoVendaRN on
	 * every call, so callers see current status; returns null with no selected row or a null id.
	 */
	final ContratoVenda getContratoSelecionado() {
		Long contratoId = null;
		if (this.isLinhaSelecionada() && (contratoId = this.getValorFromLinhaSelecionadaLong("")) != null) {
			return ContratoVendaRN.getInstance().buscarPorId(contratoId);
		}
		return null;
	}

	/**
	 * Deletion is refused for any contract not open, with a message naming its status, and for
	 * open contracts that already have linked invoices. The superclass check always runs first;
	 * with no contract selected its answer is returned unchanged.
	 */
	@Override
	protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
		boolean proximoPasso = super.podeExcluir();
		ContratoVenda contrato;

		if ((contrato = this.getContratoSelecionado()) != null) {
			if (!contrato.getStatus().equals(StatusContrato.ABERTO)) {
				MensagemSistema.showMensagemErro(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("") + contrato.getStatus().getDescricao().toLowerCase() + ExceptionHandler.IIiiIiiiiIIii(""));
				return false;
			} else if (ContratoVendaNotaFiscalRN.getInstance().buscaContratoNotaFiscalPorContrato(contrato.getId()).size() > 0) {
				MensagemSistema.showMensagemErro(MainPvDav.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""));
				return false;
			}
		}

		return proximoPasso;
	}

	/**
	 * Editing is refused for contracts that are not open, with a message naming their status;
	 * otherwise the superclass's answer is returned.
	 */
	@Override
	protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
		boolean ok = super.podeAlterar();
		ContratoVenda contrato;
		if ((contrato = this.getContratoSelecionado()) != null && !contrato.getStatus().equals(StatusContrato.ABERTO)) {
			MensagemSistema.showMensagemErro(MainPvDav.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii("") + contrato.getStatus().getDescricao().toLowerCase() + MainPvDav.IIiiIiiiiIIii(""));
			return false;
		}
		return ok;
	}

	/**
	 * Undoes the mark on rows that batch actions must not receive: closed or migrated contracts,
	 * and those whose total is zero or less. A contract with total 0.00 is unmarked right after
	 * the click.
	 */
	private void configurarTable() {
		this.getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent mouseevent) {
				// Release also runs the click logic, so the mark is cleared after the table
				// handles the press; the click event alone may not fire if the mouse moves between
				// press and release.
				mouseClicked(mouseevent);
			}

			@Override
			public void mouseClicked(MouseEvent mouseevent) {
				if (getTable().getSelectedRow() > -1) {
					ContratoVenda contrato = getContratoSelecionado();
					// The "selecao" column may be absent; column stays -1 then and nothing is
					// changed.
					int column = getTable().getIndexColuna("selecao");
					if (contrato != null && (contrato.getStatus().in(StatusContrato.ENCERRADO, StatusContrato.MIGRADO) || (contrato.getValorTotal().compareTo(BigDecimal.ZERO) <= 0))) {

						// Contratos encerrados, migrados ou sem valor não podem ser marcados
						if (column > -1) {
							getTable().setValueAt(false, getTable().getSelectedRow(), column);
							mouseevent.consume();
						}
					}
				}
			}
		});
	}

	/**
	 * Builds the list from the marked rows, not from the highlighted one. Rows with a null id or
	 * whose contract cannot be loaded are skipped, so the list can be empty or shorter than the
	 * number of marked rows.
	 */
	final List<ContratoVenda> getContratosSelecionados() {
		final List<ContratoVenda> contratos = new ArrayList<>();
		Long id;
		ContratoVenda contrato;
		for (LinkedHashMap<String, Object> objeto : (List<LinkedHashMap<String, Object>>) this.getTablePanel().getLinhasMarcadas()) {
			if ((id = (Long) objeto.get("")) != null && (contrato = ContratoVendaRN.getInstance().buscarPorId(id)) != null) {
				contratos.add(contrato);
			}
		}
		return contratos;
	}

	/**
	 * Opens the final-client document for the highlighted contract, passing its id and code;
	 * nothing happens if no row is selected or the contract is not found.
	 */
	private UnicoButton getBtnClienteFinal() {
		if (this.btnClienteFinal == null) {
			this.btnClienteFinal = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			this.btnClienteFinal.addActionListener(evt -> {
				if (this.isLinhaSelecionada()) {
					Long idContratoVenda = getValorFromLinhaSelecionadaLong("");
					ContratoVenda contrato = ContratoVendaRN.getInstance().buscarPorId(idContratoVenda);
					if (contrato != null) {
						try {
							TrabalharComFrame.addDocument(new ContratoVendaClienteFinalWW(idContratoVenda, contrato.getCodigo()));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return this.btnClienteFinal;
	}

	private UnicoButton getBtnImportarLicencaSiteContratoSelecionado() {
		if (this.btnImportarLicencaSiteContratoSelecionado == null) {
			this.btnImportarLicencaSiteContratoSelecionado = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
			this.btnImportarLicencaSiteContratoSelecionado.addActionListener(evt -> this.importarLicencasSite());
		}
		return this.btnImportarLicencaSiteContratoSelecionado;
	}

	/**
	 * Asks for confirmation, then runs the license import for the highlighted contract's id with a
	 * wait cursor. The cursor is reset after the call whether it succeeded or reported a
	 * UnicoMensagemUsuarioException.
	 */
	private void importarLicencasSite() {
		if (this.getTablePanel().isLinhaSelecionada()) {
			Long idContratoVenda = this.getValorFromLinhaSelecionadaLong("");
			if (MensagemSistema.showMensagemPerguntaYESNO(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")) == 0) {
				this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try {
					new ImportadorLicencaLogWebService().importarLicencaParaContratos(Contexto.getInstance().getSessao(), null, idContratoVenda, false);
					MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
				} catch (UnicoMensagemUsuarioException e) {
					UnicoTratamentoExcecao.tratarErro(e);
				}
				this.setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Opens the final-client license document for the highlighted contract, following the same
	 * lookup and error handling as the final-client button.
	 */
	private UnicoButton getBtnLicencaClienteFinal() {
		if (this.btnLicencaClienteFinal == null) {
			this.btnLicencaClienteFinal = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			this.btnLicencaClienteFinal.addActionListener(evt -> {
				if (this.isLinhaSelecionada()) {
					Long idContratoVenda = getValorFromLinhaSelecionadaLong("");
					ContratoVenda contrato = ContratoVendaRN.getInstance().buscarPorId(idContratoVenda);
					if (contrato != null) {
						try {
							TrabalharComFrame.addDocument(new LicencaClienteFinalWW(idContratoVenda, contrato.getCodigo()));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return this.btnLicencaClienteFinal;
	}

	/**
	 * Opens the license movement document for the highlighted contract, with the same lookup and
	 * error handling.
	 */
	private UnicoButton getBtnMovimentoLicencas() {
		if (this.btnMovimentoLicencas == null) {
			this.btnMovimentoLicencas = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			this.btnMovimentoLicencas.addActionListener(evt -> {
				if (this.isLinhaSelecionada()) {
					Long idContratoVenda = getValorFromLinhaSelecionadaLong("");
					ContratoVenda contrato = ContratoVendaRN.getInstance().buscarPorId(idContratoVenda);
					if (contrato != null) {
						try {
							TrabalharComFrame.addDocument(new ContratoVendaMovimentoWW(idContratoVenda, contrato.getCodigo()));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return this.btnMovimentoLicencas;
	}

	/**
	 * Opens the uninstall request document for the highlighted contract, with the same lookup and
	 * error handling.
	 */
	private UnicoButton getBtnPedidoDesinstalacao() {
		if (this.btnPedidoDesinstalacao == null) {
			this.btnPedidoDesinstalacao = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			this.btnPedidoDesinstalacao.addActionListener(evt -> {
				if (this.isLinhaSelecionada()) {
					Long idContratoVenda = getValorFromLinhaSelecionadaLong("");
					ContratoVenda contrato = ContratoVendaRN.getInstance().buscarPorId(idContratoVenda);
					if (contrato != null) {
						try {
							TrabalharComFrame.addDocument(new PedidoDesinstalacaoWW(idContratoVenda, contrato.getCodigo()));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return this.btnPedidoDesinstalacao;
	}

	/**
	 * Opens the list of block and close schedules for the highlighted contract; these are the
	 * records agendar creates.
	 */
	private UnicoButton getBtnAgendamentoBloqueioEncerramento() {
		if (this.btnAgendamentoBloqueioEncerramento == null) {
			this.btnAgendamentoBloqueioEncerramento = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			this.btnAgendamentoBloqueioEncerramento.addActionListener(evt -> {
				if (this.isLinhaSelecionada()) {
					Long idContratoVenda = getValorFromLinhaSelecionadaLong("");
					ContratoVenda contrato = ContratoVendaRN.getInstance().buscarPorId(idContratoVenda);
					if (contrato != null) {
						try {
							TrabalharComFrame.addDocument(new ContratoVendaAgendamentoWW(idContratoVenda, contrato.getCodigo()));
						} catch (UnicoMensagemUsuarioException e) {
							UnicoTratamentoExcecao.tratarErro(e);
						}
					}
				}
			});
		}
		return this.btnAgendamentoBloqueioEncerramento;
	}

	/**
	 * After a yes answer, calls cancelarVersaoEvdemexSefaz for the highlighted contract's id and
	 * shows a confirmation; the grid is not refreshed afterwards.
	 */
	private UnicoButton getBtnCancelarVersaoEvdemexSefaz() {
		if (this.btnCancelarVersaoEvdemexSefaz == null) {
			this.btnCancelarVersaoEvdemexSefaz = new UnicoButton(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			this.btnCancelarVersaoEvdemexSefaz.addActionListener(evt -> {
				if (this.isLinhaSelecionada() && MensagemSistema.showMensagemPerguntaYESNO(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")) == 0) {
					Long idContratoVenda = getValorFromLinhaSelecionadaLong("");
					try {
						ContratoVendaRN.getInstance().cancelarVersaoEvdemexSefaz(Contexto.getInstance().getSessao(), idContratoVenda);
						MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException e) {
						UnicoTratamentoExcecao.tratarErro(e);
					}
				}
			});
		}
		return this.btnCancelarVersaoEvdemexSefaz;
	}

	/**
	 * Asks ModuloManager on every call rather than caching, so each branch reflects the module's
	 * state at that moment.
	 */
	final boolean isTelnerio() {
		return ModuloManager.getInstance().isAtivo(br.telnerio.commons.core.licenca.Modulo.TELNERIO);
	}
}
