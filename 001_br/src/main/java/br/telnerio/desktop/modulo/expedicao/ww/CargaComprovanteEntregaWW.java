/*
 * Shows the notas fiscais of one carga in the inherited main grid and, in a second grid, the
 * delivery comprovantes recorded for whichever nota is selected. Selecting a nota row filters the
 * comprovante grid by that nota's id and recomputes the button states. Selecting a comprovante row
 * recomputes the comprovante buttons from the status that NotaFiscalComprovanteEntregaRN reports.
 * Each action reads the selected comprovante id and hands the work to NfeManagerView,
 * NotaFiscalComprovanteEntregaRN or a NotaFiscalComprovanteEntregaTransacao document, then reloads
 * the comprovante grid. The comprovante table and every button are built lazily by their getters
 * and kept in fields.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.fiscal.StatusNotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalComprovanteEntrega;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalComprovanteEntregaRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalComprovanteEntregaTransacao;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * The inherited table, typed on NotaFiscalRN, holds the notas of the carga; the comprovante table
 * is added as an extra work panel.
 */
public class CargaComprovanteEntregaWW extends JanelaTrabalharCom<NotaFiscalRN> {
	/**
	 * Stores the constructor's id; the constructor itself uses its parameter directly for the
	 * lookups.
	 */
	private final Long idCarga;
	/**
	 * Built once by getTableComprovantes; its grid condition is replaced on every change of the
	 * nota selection.
	 */
	private UnicoTablePanel<NotaFiscalComprovanteEntregaRN> tableComprovantes;
	/**
	 * Each button field is created on the first call of its getter, which also wires its listener
	 * and shortcut. All eight start disabled and are enabled only by the nota selection listener
	 * or by atualizarBotoesComprovante.
	 */
	private UnicoButton btnIncluirComprovante;
	private UnicoButton btnAlterarComprovante;
	private UnicoButton btnExcluirComprovante;
	private UnicoButton btnVisualizarComprovante;
	private UnicoButton btnTransmitir;
	private UnicoButton btnCancelarComprovante;
	private UnicoButton btnVisualizarImagem;
	private UnicoButton btnSalvarXml;

	public CargaComprovanteEntregaWW(Long id) {
		super(null, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		this.idCarga = id;

		// The title gets the carga code only when the carga is found; otherwise the window keeps
		// the title passed to super.
		Carga carga = CargaRN.getInstance().buscarPorId(id);
		if (carga != null) {
			setTitulo(MainPvDav.IIiiIiiiiIIii("") + carga.getCodigo());
		}
		// The main grid lists the notas of this carga, queried with the current session.
		getTablePanel().setGridControler(CargaRN.getInstance()
				.getGridNotasCarga(Contexto.getInstance().getSessao(), id));
		// Hides the inherited print, audit and record buttons, so only the comprovante buttons
		// added below act on this window.
		setBtnImprimirVisible(false);
		setBtnAuditoriaVisible(false);
		getBtnIncluir().setVisible(false);
		getBtnAlterar().setVisible(false);
		getBtnExcluir().setVisible(false);
		getBtnDuplicar().setVisible(false);
		getBtnVisualizar().setVisible(false);
		getBtnAlterarSelecionados().setVisible(false);
		montaJanela();
		setColunaDescricao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		addButtonAcao(getBtnIncluirComprovante());
		addButtonAcao(getBtnAlterarComprovante());
		addButtonAcao(getBtnExcluirComprovante());
		addButtonAcao(getBtnVisualizarComprovante());
		addButtonAcao(getBtnTransmitir());
		addButtonAcao(getBtnCancelarComprovante());
		addButtonAcao(getBtnVisualizarImagem());
		addButtonAcao(getBtnSalvarXml());
		// Places the comprovante table as a work panel at position 1.
		addPainelTrabalho(getTableComprovantes(), 1);
		// Listeners are installed last, once both tables exist.
		configurarGrids();
	}

	/**
	 * Returns null because no child transaction is opened from the inherited flow, whose buttons
	 * are hidden above; comprovantes open their own transaction in abrirTransacaoComprovante.
	 */
	@Override
	protected JanelaTransacao criaTransacaoFilha() {
		return null;
	}

	/**
	 * Captures the selected nota id before the base refresh and reselects that nota afterwards, so
	 * the comprovante grid keeps following the same nota.
	 */
	@Override
	public void atualizaTabela() {
		Long idSelecionado = isLinhaSelecionada() ? getValorFromLinhaSelecionadaLong(
				"") : null;
		super.atualizaTabela();
		selecionarNota(idSelecionado);
	}

	/**
	 * Scans the rows for the first one whose id value equals id. A null or zero id skips the scan,
	 * and if no row matches, the selection is left as the refresh left it.
	 */
	private void selecionarNota(Long id) {
		if (Util.longNullOuZero(id)) {
			return;
		}
		for (int i = 0; i < getTable().getRowCount(); i++) {
			if (id.equals(getTable().getValorPorIdColuna(
					"", i))) {
				getTable().setRowSelectionInterval(i, i);
				break;
			}
		}
	}

	/**
	 * 3 >> 2 evaluates to 0, so this returns false; podeExcluir does the same.
	 */
	@Override
	protected boolean podeIncluir() {
		return 3 >> 2 != 0;
	}

	@Override
	protected boolean podeAlterar() {
		// 2 & 5 is 0, so this also returns false.
		return (2 & 5) != 0;
	}

	@Override
	protected boolean podeExcluir() {
		return 3 >> 2 != 0;
	}

	private void configurarGrids() {
		getTable().getSelectionModel().addListSelectionListener(
				e -> {
					// Ignores intermediate events while the selection is still changing, so the
					// comprovante grid reloads once per final selection.
					if (e.getValueIsAdjusting()) {
						return;
					}
					boolean linhaSelecionada = isLinhaSelecionada();
					// (-(-1)) != 0 is true, so this reduces to linhaSelecionada &&
					// !isApenasVisualizar(). Including needs only a nota row; the other
					// comprovante buttons depend on a comprovante row.
					getBtnIncluirComprovante().setEnabled(
							linhaSelecionada
									&& !isApenasVisualizar() ? (-(-1)) != 0
									: false);
					atualizarComprovantes();
				});
		// Colours only the status column of the nota grid: the row's id fetches a stored value
		// that EnumUtils maps to StatusNotaFiscal, and a null status gives white. The lookup runs
		// each time a cell of that column is rendered.
		getTablePanel().setConfiguradorTableCellRenderer(
				(cell, row, col) -> {
					if (col == getTable()
							.getIndexColuna(
									MainPvDav.IIiiIiiiiIIii("")
									)) {
						Long valorPorIdColuna = (Long) getTable()
								.getValorPorIdColuna(
										"", row);
						StatusNotaFiscal status = EnumUtils.getPorId(
								StatusNotaFiscal.class,
								NotaFiscalRN
										.getInstance()
										.buscarValorPorID(
												valorPorIdColuna,
												LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))
										);
						cell.setBackground(status != null ? status
								.getPaleta().getCor() : Color.WHITE);
					} else {
						cell.setBackground(Color.WHITE);
					}
				});
		// Same scheme for the comprovante grid, except that a null status falls back to the NORMAL
		// palette colour instead of white.
		getTableComprovantes().setConfiguradorTableCellRenderer(
				(cell, row, col) -> {
					if (col == getTableComprovantes()
							.getTable()
							.getIndexColuna(
									LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))) {
						Long valorPorIdColuna = (Long) getTableComprovantes()
								.getTable()
								.getValorPorIdColuna(
										"", row);
						Color cor = StatusNotaFiscalEvento.NORMAL
								.getPaleta().getCor();
						StatusNotaFiscalEvento status;
						if ((status = NotaFiscalComprovanteEntregaRN
								.getInstance().getStatus(
										valorPorIdColuna)) != null) {
							cor = status.getPaleta().getCor();
						}
						cell.setBackground(cor);
					} else {
						cell.setBackground(Color.WHITE);
					}
				});
		// A comprovante selection change only recomputes button states; the grid itself is not
		// reloaded.
		getTableComprovantes().getTable().getSelectionModel()
				.addListSelectionListener(e -> {
					if (e.getValueIsAdjusting()) {
						return;
					}
					atualizarBotoesComprovante();
				});
	}

	/**
	 * The preferred size evaluates to 1024 by 10. The initial condition compares against -4 >> 2,
	 * which is -1, the same value atualizarComprovantes uses when no nota is selected.
	 */
	public UnicoTablePanel<NotaFiscalComprovanteEntregaRN> getTableComprovantes() {
		if (tableComprovantes == null) {
			tableComprovantes = new UnicoTablePanel<NotaFiscalComprovanteEntregaRN>();
			tableComprovantes.setPreferredSize(
					new Dimension(0x5edc & 0x2523, 0x4f & 0x3a));
			tableComprovantes.setGridControler(NotaFiscalComprovanteEntregaRN
					.getInstance().getGrid(
							Contexto.getInstance().getSessao(), null));
			tableComprovantes
					.getGridControler()
					.setCondicoes(
							Collections
									.singletonList(
											new Condicao(
													MainPvDav.IIiiIiiiiIIii(""),
													Operador.IGUAL,
													Long.valueOf(-4 >> 2))));
			// createTable runs only after the grid controller and its condition are set.
			tableComprovantes.createTable();
		}
		return tableComprovantes;
	}

	/**
	 * Replaces the single condition with the selected nota's id, or -1 without a selection. It
	 * then reloads with atualizaTabela(false) and recomputes the comprovante buttons.
	 */
	private void atualizarComprovantes() {
		Long l = isLinhaSelecionada()? getValorFromLinhaSelecionadaLong(
					"") : -1L;

		getTableComprovantes().getGridControler().setCondicoes(
				Collections.singletonList(new Condicao(
						LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), Operador.IGUAL, l)));
		getTableComprovantes().atualizaTabela(false);
		atualizarBotoesComprovante();
	}

	/**
	 * Derives the seven comprovante button states set here from one status lookup on the selected
	 * comprovante. With no selection, evento stays null and every one of these seven buttons is
	 * disabled, including Salvar XML, since AUTORIZADO.equals(null) is false.
	 */
	private void atualizarBotoesComprovante() {
		StatusNotaFiscalEvento evento = null;
		Long idComprovanteSelecionado;
		if (!Util.longNullOuZero((idComprovanteSelecionado = getIdComprovanteSelecionado()))) {
			evento = NotaFiscalComprovanteEntregaRN.getInstance().getStatus(
					idComprovanteSelecionado);
		}
		// Alterar, Excluir and Transmitir share this flag: the status must allow transmission and
		// the window must not be view-only.
		boolean habilitarAcoes = (evento != null) && evento.isPodeTransmitir()
				&& !isApenasVisualizar();
		getBtnAlterarComprovante().setEnabled(habilitarAcoes);
		getBtnExcluirComprovante().setEnabled(habilitarAcoes);
		// Viewing the record, and its image below, needs only a known status, even in view-only
		// mode.
		getBtnVisualizarComprovante().setEnabled(evento != null ? (-(-1)) != 0
				: false);
		getBtnTransmitir().setEnabled(habilitarAcoes);
		// Cancelling needs a status that allows cancellation and a window that is not view-only.
		getBtnCancelarComprovante().setEnabled(
				(evento != null) && evento.isPodeCancelar()
						&& !isApenasVisualizar() ? (-(-1)) != 0 : false);
		getBtnVisualizarImagem().setEnabled(evento != null ? (-(-1)) != 0
				: false);
		// Saving the XML needs AUTORIZADO; salvarXml checks this again against the record it
		// loads.
		getBtnSalvarXml().setEnabled(
				StatusNotaFiscalEvento.AUTORIZADO.equals(evento));
	}

	private Long getIdComprovanteSelecionado() {
		// -4 >> 2 is -1, the selected-row value compared here for no selection; otherwise the id
		// value is read from the selected comprovante row.
		if (getTableComprovantes().getTable().getSelectedRow() == (-4 >> 2)) {
			return null;
		}
		return getTableComprovantes().getValorFromLinhaSelecionadaLong("");
	}

	/**
	 * This button is enabled only through the nota selection listener. A
	 * UnicoMensagemUsuarioException from the checks in incluirComprovante is shown through
	 * UnicoTratamentoExcecao instead of propagating.
	 */
	public UnicoButton getBtnIncluirComprovante() {
		if (btnIncluirComprovante == null) {
			btnIncluirComprovante = new UnicoButton(
					MainPvDav.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			btnIncluirComprovante
					.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			btnIncluirComprovante.setEnabled(5 >> 3 != 0);
			btnIncluirComprovante.addActionListener(e -> {
				try {
					incluirComprovante();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
			// Registers a keyboard shortcut that runs the same action as a click; the other
			// buttons do likewise with their own key codes.
			configuraTeclaAtalho(
					0x73 & 0x7d,
					btnIncluirComprovante.getActionPerformed());
		}
		return btnIncluirComprovante;
	}

	public UnicoButton getBtnAlterarComprovante() {
		if (btnAlterarComprovante == null) {
			btnAlterarComprovante = new UnicoButton(
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					MainPvDav.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			btnAlterarComprovante
					.setNomeAcao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			btnAlterarComprovante.setEnabled(5 >> 3 != 0);
			btnAlterarComprovante.addActionListener(e -> {
				// 2 ^ 3 evaluates to 1, a nonzero mode, so the selected comprovante is bound to
				// the transaction.
				abrirTransacaoComprovante(2 ^ 3);
			});
			configuraTeclaAtalho(
					0x73 & 0x7e,
					btnAlterarComprovante.getActionPerformed());
		}
		return btnAlterarComprovante;
	}

	public UnicoButton getBtnExcluirComprovante() {
		if (btnExcluirComprovante == null) {
			btnExcluirComprovante = new UnicoButton(
					MainPvDav.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			btnExcluirComprovante
					.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			btnExcluirComprovante.setEnabled((3 ^ 3) != 0);
			btnExcluirComprovante.addActionListener(e -> {
				excluirComprovante();
			});
			configuraTeclaAtalho(
					0x73 & 0x7f,
					btnExcluirComprovante.getActionPerformed());
		}
		return btnExcluirComprovante;
	}

	public UnicoButton getBtnVisualizarComprovante() {
		if (btnVisualizarComprovante == null) {
			btnVisualizarComprovante = new UnicoButton(
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					MainPvDav.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.VISUALIZAR);
			btnVisualizarComprovante
					.setNomeAcao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			btnVisualizarComprovante.setEnabled((2 & 5) != 0);
			btnVisualizarComprovante.addActionListener(e -> {
				// -(-4) is 4; any nonzero mode binds the selected comprovante.
				abrirTransacaoComprovante(-(-4));
			});
			// This shortcut takes a key code plus a second value, unlike the single-value
			// shortcuts of the other buttons.
			configuraTeclaAtalho(
					0x57 & 0x7f,
					0x3bc & 0x7cc3,
					btnVisualizarComprovante.getActionPerformed());
		}
		return btnVisualizarComprovante;
	}

	public UnicoButton getBtnTransmitir() {
		if (btnTransmitir == null) {
			btnTransmitir = new UnicoButton(MainPvDav.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.TRANSFERIR);
			btnTransmitir.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			btnTransmitir.setEnabled((3 ^ 3) != 0);
			btnTransmitir.addActionListener(e -> {
				transmitirComprovante();
			});
			configuraTeclaAtalho(0x78 & 0x7f,
					btnTransmitir.getActionPerformed());
		}
		return btnTransmitir;
	}

	public UnicoButton getBtnCancelarComprovante() {
		if (btnCancelarComprovante == null) {
			btnCancelarComprovante = new UnicoButton(
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					MainPvDav.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.CANCELAR);
			btnCancelarComprovante
					.setNomeAcao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			btnCancelarComprovante.setEnabled((3 ^ 3) != 0);
			btnCancelarComprovante.addActionListener(e -> {
				cancelarComprovante();
			});
			configuraTeclaAtalho(
					0x75 & 0x7f,
					btnCancelarComprovante.getActionPerformed());
		}
		return btnCancelarComprovante;
	}

	public UnicoButton getBtnVisualizarImagem() {
		if (btnVisualizarImagem == null) {
			btnVisualizarImagem = new UnicoButton(
					MainPvDav.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.VISUALIZAR);
			btnVisualizarImagem
					.setNomeAcao(MainPvDav.IIiiIiiiiIIii(""));
			btnVisualizarImagem.setEnabled(((3 & 4) != 0));
			btnVisualizarImagem.addActionListener(e -> {
				visualizarImagem();
			});
			configuraTeclaAtalho(0x77 & 0x7f,
					btnVisualizarImagem.getActionPerformed());
		}
		return btnVisualizarImagem;
	}

	public UnicoButton getBtnSalvarXml() {
		if (btnSalvarXml == null) {
			btnSalvarXml = new UnicoButton(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
					MainPvDav.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.SALVAR);
			btnSalvarXml
					.setNomeAcao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			btnSalvarXml.setEnabled(5 >> 3 != 0);
			btnSalvarXml.addActionListener(e -> {
				salvarXml();
			});
			configuraTeclaAtalho(
					0x77 & 0x7e,
					btnSalvarXml.getActionPerformed());
		}
		return btnSalvarXml;
	}

	/**
	 * Checks the selected nota before opening the include transaction. The nota must exist, not be
	 * issued by third parties, have a non-empty chave and have status NFE_AUTORIZADA. The && chain
	 * stops at the first failed test, so a null nota never reaches its getters. On failure it
	 * throws to the button listener, which shows the message.
	 */
	private void incluirComprovante() throws UnicoMensagemUsuarioException {
		if (!isLinhaSelecionada()) {
			return;
		}
		NotaFiscal fiscal;
		boolean nfeAutorizada = (((fiscal = NotaFiscalRN.getInstance()
				.buscarPorId(getValorFromLinhaSelecionadaLong(
						""))) != null)
				&& !fiscal.isEmissaoTerceiros()
				&& !Util.stringNullOrEmpty(fiscal.getChaveNfe()) && StatusNotaFiscal.NFE_AUTORIZADA
					.equals(fiscal.getStatus()));
		if (!nfeAutorizada) {
			throw new UnicoMensagemUsuarioException(
					MainPvDav.IIiiIiiiiIIii(""),
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
		}
		// 3 >> 2 is 0, the mode for which abrirTransacaoComprovante binds no comprovante.
		abrirTransacaoComprovante(3 >> 2);
	}

	/**
	 * Opens a comprovante transaction as a document for the selected nota, giving it the window
	 * id, the program id and modo. It then displays it and binds it: null for mode 0, otherwise
	 * the selected comprovante id. When the document closes, the comprovante grid and buttons are
	 * refreshed so changes made there show here.
	 */
	private void abrirTransacaoComprovante(int modo) {
		try {
			Long idNf = getValorFromLinhaSelecionadaLong("");
			NotaFiscalComprovanteEntregaTransacao t = new NotaFiscalComprovanteEntregaTransacao(
					getId(), MainPvDav
							.IIiiIiiiiIIii(""),
					idNf);
			t.setIdPrograma(getIdPrograma());
			t.setModo(modo);
			t.eventoExibirTransacao();
			t.getFormPanel().eventoMostraFormPanel(t);
			t.setIdBinding(modo == 0 ? null
					: getIdComprovanteSelecionado());
			TrabalharComFrame
					.addDocument(t)
					.addDocumentComponentListener(
							new DocumentComponentAdapter() {
								@Override
								public void documentComponentClosed(
										DocumentComponentEvent event) {
									atualizarComprovantes();
								}
							});
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Sends the comprovante through NfeManagerView and confirms with an information message; a
	 * UnicoMensagemUsuarioException is shown instead. The finally block reloads the grid after
	 * both outcomes.
	 */
	private void transmitirComprovante() {
		Long idComprovanteSelecionado;
		if (Util.longNullOuZero((idComprovanteSelecionado = getIdComprovanteSelecionado()))) {
			return;
		}
		try {
			NfeManagerView.getInstance().enviarComprovanteEntrega(
					idComprovanteSelecionado);
			MensagemSistema.showMensagemInformacao(
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			atualizarComprovantes();
		}
	}

	/**
	 * Asks a yes/no question first; any result other than 0 returns before the try, so neither
	 * NfeManagerView nor the refresh is reached.
	 */
	private void cancelarComprovante() {
		Long idComprovanteSelecionado;
		if (Util.longNullOuZero((idComprovanteSelecionado = getIdComprovanteSelecionado()))) {
			return;
		}
		if (MensagemSistema
				.showMensagemPerguntaYESNO(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
						MainPvDav.IIiiIiiiiIIii(""))
				!= 0) {
			return;
		}
		try {
			NfeManagerView.getInstance().cancelarComprovanteEntrega(
					idComprovanteSelecionado);
			MensagemSistema.showMensagemInformacao(
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii(""));
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			atualizarComprovantes();
		}
	}

	/**
	 * After confirmation, loads the record and passes it to gravar with 5 >> 1, which is 2, as the
	 * first argument, along with the session. The grid is reloaded whether or not gravar throws.
	 */
	private void excluirComprovante() {
		Long idComprovanteSelecionado;
		if (Util.longNullOuZero((idComprovanteSelecionado = getIdComprovanteSelecionado()))) {
			return;
		}
		if (MensagemSistema.showMensagemPerguntaYESNO(
				LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")) != 0) {
			return;
		}
		try {
			NotaFiscalComprovanteEntrega comprovante = NotaFiscalComprovanteEntregaRN
					.getInstance().buscarPorId(idComprovanteSelecionado);
			NotaFiscalComprovanteEntregaRN.getInstance().gravar(
					(5 >> 1), comprovante,
					Contexto.getInstance().getSessao());
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		} finally {
			atualizarComprovantes();
		}
	}

	/**
	 * A null image builds a UnicoMensagemUsuarioException and passes it straight to tratarErro
	 * instead of throwing. Otherwise the bytes go to the system's default viewer through
	 * UtilDesktop.
	 */
	private void visualizarImagem() {
		Long idComprovanteSelecionado;
		if (Util.longNullOuZero((idComprovanteSelecionado = getIdComprovanteSelecionado()))) {
			return;
		}
		byte[] imagem;
		if ((imagem = NotaFiscalComprovanteEntregaRN.getInstance().getImagem(
				idComprovanteSelecionado)) == null) {
			UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")));
			return;
		}
		try {
			UtilDesktop.abrirImagemComVisualizadorPadrao(imagem);
		} catch (UnicoMensagemUsuarioException e) {
			UnicoTratamentoExcecao.tratarErro(e);
		}
	}

	/**
	 * Loads the record again and requires it to exist, be AUTORIZADO and hold transmitted bytes,
	 * since its stored state can differ from when the button was enabled.
	 */
	private void salvarXml() {
		Long idComprovanteSelecionado;
		if (Util.longNullOuZero((idComprovanteSelecionado = getIdComprovanteSelecionado()))) {
			return;
		}
		NotaFiscalComprovanteEntrega comprovante;
		if (((comprovante = NotaFiscalComprovanteEntregaRN.getInstance()
				.buscarPorId(idComprovanteSelecionado)) == null)
				|| !StatusNotaFiscalEvento.AUTORIZADO.equals(comprovante
						.getStatus())
				|| (comprovante.getArquivoTransmitido() == null)) {
			UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(
					LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), MainPvDav.IIiiIiiiiIIii("")));
			return;
		}
		NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(
				comprovante.getIdNotaFiscal());
		// Holds a single entry. The file name joins fixed text, the nota's chave, a separator and
		// the sequence passed to Util.zeroEsquerda with width -(-2), which is 2; the value streams
		// the transmitted bytes from memory.
		HashMap<String, InputStream> files = new HashMap<String, InputStream>();
		files.put(LicencaDispositivoPdvConf.IIiiIiiiiIIii("") + nf.getChaveNfe()
				+ MainPvDav.IIiiIiiiiIIii("") + Util.zeroEsquerda(comprovante.getSequencia(), -(-2))
				+ LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
				new ByteArrayInputStream(comprovante.getArquivoTransmitido()));
		// The second argument evaluates to false, since 3 & 4 is 0.
		UtilDesktop.salvarInputStreamEmDisco(files, (3 & 4) != 0,
				MainPvDav.IIiiIiiiiIIii(""));
	}
}
