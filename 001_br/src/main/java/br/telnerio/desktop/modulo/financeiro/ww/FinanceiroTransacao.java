/*
 * Drives the window for creating, editing and reviewing one financial document (payable or
 * receivable, per the TipoFinanceiro passed in) on top of the generic JanelaTransacao save cycle.
 * setIdBinding loads the bound FinanceiroDado into FinanceiroView, sets which buttons and
 * commission fields are usable for the current mode, and builds the table of settlements.
 * getObjeto and verificaGravar turn the form back into a FinanceiroDado and check it. gravarObjeto
 * and depoisGravar then store branch properties, write attached files to a server folder and
 * update partner billing. The reversal buttons act on the row selected in the settlements table
 * and refresh both this window and the parent list window afterwards.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroImagem;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoArmazenamentoArquivo;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroImagemCommonRN;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.OrigemRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto;
import br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio.CentroCustoRateioRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.NegociacaoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.custo.patches.ActionAjusteCustoNotaFiscalEntrada;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import org.apache.commons.io.FilenameUtils;

/**
 * Behaviour depends on getModo(): mode 0 stamps creation data and fills the branch combo, mode 1
 * locks the settlements table and opens the commission fields, and any other mode takes neither of
 * those branches.
 */
public class FinanceiroTransacao extends JanelaTransacao<FinanceiroView> {
	public static final long serialVersionUID = -3418115109425097864L;
	/**
	 * Chooses the view layout and the property keys read and written on save; it is set once in
	 * the constructor.
	 */
	TipoFinanceiro tipoFinanceiro;
	private UnicoButton btnEstornar;
	private UnicoButton btnEstornarParcialmente;
	private UnicoButton btnReimpressaoRecibo;
	private UnicoButton btnVisualizarFormaPagamento;
	/**
	 * When true, setIdBinding keeps the full reversal button hidden even in modes where it would
	 * otherwise show.
	 */
	private boolean isApenasVisualizar;

	/**
	 * Action buttons are always registered, but partial reversal (F7) and receipt reprint (F8) are
	 * only added when their licence switches are on. F6 and F4 are bound in every case.
	 */
	public FinanceiroTransacao(String id, String idJanelaPai, TipoFinanceiro tipoFinanceiro, boolean apenasVisualizar) {
		super(id, idJanelaPai);
		FinanceiroView fv = new FinanceiroView(tipoFinanceiro);
		this.setFormPanel(fv);
		this.setRegraNegocio(FinanceiroDadoRN.getInstance());
		this.tipoFinanceiro = tipoFinanceiro;
		this.isApenasVisualizar = apenasVisualizar;
		// The extra argument 1 is passed only for the reversal button; the other buttons use the
		// overload without it.
		this.addButtonAcao(this.getBtnEstornar(), 1);
		this.addButtonAcao(this.getBtnVisualizarFormaPagamento());
		// The F7 shortcut is bound only here, so without the feature the key does nothing.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTORNAR_EVENTO_FINANCEIRO_PARCIALMENTE)) {
			this.addButtonAcao(this.getBtnEstornarParcialmente());
			this.configuraTeclaAtalho(KeyEvent.VK_F7, this.getBtnEstornarParcialmente().getActionPerformed());
		}

		if (ModuloManager.getInstance().isMicroFuncionalidadeAtiva(MicroFuncionalidade.REIMPRESSAO_RECIBO)) {
			this.addButtonAcao(this.getBtnReimpressaoRecibo());
			this.configuraTeclaAtalho(KeyEvent.VK_F8, this.getBtnReimpressaoRecibo().getActionPerformed());
		}

		this.configuraTeclaAtalho(KeyEvent.VK_F6, this.getBtnVisualizarFormaPagamento().getActionPerformed());
		this.configuraTeclaAtalho(KeyEvent.VK_F4, this.getBtnEstornar().getActionPerformed());
	}

	/**
	 * Lazily builds the full reversal button, hidden at first; setIdBinding decides later whether
	 * it shows. User-facing errors from estornarBaixa are shown through tratarErro rather than
	 * thrown out of the listener.
	 */
	public UnicoButton getBtnEstornar() {
		if (this.btnEstornar == null) {
			this.btnEstornar = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.EXCLUIR);
			this.btnEstornar.setVisible(false);
			this.btnEstornar.addActionListener(e -> {
				try {
					estornarBaixa();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}

		return this.btnEstornar;
	}

	/**
	 * Unlike the full reversal button, this one is not hidden on creation; it is only added to the
	 * window when the feature is licensed.
	 */
	public UnicoButton getBtnEstornarParcialmente() {
		if (this.btnEstornarParcialmente == null) {
			this.btnEstornarParcialmente = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.EXCLUIR);
			this.btnEstornarParcialmente.addActionListener(e -> {
				try {
					estornarParcialmente();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
			});
		}

		return this.btnEstornarParcialmente;
	}

	/**
	 * Reprint opens a receipt filter document for the selected settlement event using the
	 * RECIBO_PAGAMENTO model. If no event is selected or the id is zero, or the event no longer
	 * exists, the click does nothing.
	 */
	public UnicoButton getBtnReimpressaoRecibo() {
		if (this.btnReimpressaoRecibo == null) {
			this.btnReimpressaoRecibo = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.IMPRIMIR);
			this.btnReimpressaoRecibo.addActionListener(e -> {
				Long idEventoFinanceiro;
				// The assignment inside the condition fetches the selected event id once; both the
				// null/zero check and the positive check guard against rows without a real event.
				if (!Util.longNullOuZero(idEventoFinanceiro = ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getIdEventoFinanceiro())
						&& idEventoFinanceiro > 0) {
					EventoFinanceiroCommonRN evRN = EventoFinanceiroCommonRN.getInstance();
					EventoFinanceiro ev = evRN.buscarPorId(idEventoFinanceiro);
					if (ev != null) {
						try {
							FinanceiroFiltroReimpressaoRecibo rel = new FinanceiroFiltroReimpressaoRecibo(ev, TipoModelo.RECIBO_PAGAMENTO);
							TrabalharComFrame.addDocument(rel);
						} catch (UnicoMensagemUsuarioException ex) {
							UnicoTratamentoExcecao.tratarErro(ex);
						}
					}
				}
			});
		}

		return this.btnReimpressaoRecibo;
	}

	/**
	 * Starts hidden; setIdBinding shows it once a document with settlements is bound.
	 */
	public UnicoButton getBtnVisualizarFormaPagamento() {
		if (this.btnVisualizarFormaPagamento == null) {
			this.btnVisualizarFormaPagamento = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.VISUALIZAR);
			// The action name is set separately from the label, which lets the framework identify
			// this action independently of its caption.
			this.btnVisualizarFormaPagamento.setVisible(false);
			this.btnVisualizarFormaPagamento.setNomeAcao(ControleFactory.IIiiIiiiiIIii(""));
			this.btnVisualizarFormaPagamento.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Requires a selected row in the settlements table; with no selection the
					// click is ignored silently.
					if (((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).isLinhaSelecionada()) {
						Long idEventoFinanceiro = ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getIdEventoFinanceiro();
						if (idEventoFinanceiro != null) {
							// Two text values from the selected row are passed to the
							// payment-method window so it can show them alongside the event.
							String valorPrimeiraColuna = ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getTableBaixas()
									.getValorFromLinhaSelecionadaString(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""));
							String valorSegundaColuna = ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getTableBaixas()
									.getValorFromLinhaSelecionadaString(AtualizacaoBase.IIiiIiiiiIIii(""));
							JanelaMostraFormaPagamento jmfp = new JanelaMostraFormaPagamento(idEventoFinanceiro, valorPrimeiraColuna, valorSegundaColuna,
									FinanceiroTransacao.this.tipoFinanceiro);
							jmfp.setVisible(true);
						} else {
							// A selected row without an event id gives a warning instead of
							// opening the window.
							MensagemSistema.showMensagemAtencao(ActionAjusteCustoNotaFiscalEntrada.IIiiIiiiiIIii(""),
									AtualizacaoBase.IIiiIiiiiIIii(""));
						}
					}

				}
			});
		}

		return this.btnVisualizarFormaPagamento;
	}

	/**
	 * Full reversal of the selected settlement. The event is re-read from a freshly cleared cache,
	 * checked for reversibility, and reversed inside one SQL transaction, either as a whole
	 * negotiation or as a single settlement. Afterwards both the settlements table and the parent
	 * list are refreshed so they do not show the reversed row.
	 */
	final void estornarBaixa() throws UnicoMensagemUsuarioException {
		if (this.getFormPanel().isLinhaSelecionada()) {
			Long idEventoFinanceiro = this.getFormPanel().getIdEventoFinanceiro();
			if (idEventoFinanceiro != null) {
				// Clearing the system cache first makes buscarPorId read the current state, so a
				// settlement reversed elsewhere is not judged on stale data.
				CacheSistema.getInstance().limparCache();
				EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(idEventoFinanceiro);
				if (evento != null) {
					if (EventoFinanceiroRN.getInstance().podeEstornarBaixa(evento)) {
						// Settlements whose origin is 1 are not reversed here: the user is pointed
						// to the originating Operacao and the method stops. If that Operacao is
						// not found, nothing is shown and the method still returns.
						if (evento.getOrigem() == 1 && evento.getTipoevento().equals(TipoEventoFinanceiro.BAIXA.getId())) {
							this.setMensagemEstornoPDV(evento.getIdOrigem());
							return;
						}
						// First confirmation; answering anything but YES leaves everything
						// untouched.
						if (MensagemSistema.showMensagemPerguntaYESNO(UnicoFocusTracker.IIiiIiiiiIIii(""),
								ControleFactory.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
							// A settlement that belongs to a negotiation cannot be reversed alone;
							// the whole negotiation is reversed instead, after a second
							// confirmation that names the negotiation id.
							NegociacaoFinanceiro negociacao = NegociacaoFinanceiroRN.getInstance().buscarNegociacaoPorEventoFinanceiro(idEventoFinanceiro);

							// Short-circuit order matters: when negociacao is null the second
							// dialog is skipped and negociacao.getId() is never reached.
							if (negociacao == null || MensagemSistema.showMensagemPerguntaYESNO(
									UnicoFocusTracker.IIiiIiiiiIIii(""), new StringBuilder()
									.insert(0, ControleFactory.IIiiIiiiiIIii(""))
									.append(negociacao.getId()).append(UnicoFocusTracker.IIiiIiiiiIIii("")).toString(),
									1) == JOptionPane.YES_OPTION) {
								try {
									// Commit runs only when the reversal call returns normally; a
									// user-message exception skips both the commit and the refresh
									// and is only reported.
									ConnectionSql.inicioTransacao();
									if (negociacao != null) {
										NegociacaoFinanceiroRN.getInstance().estornarNegociacao(Contexto.getInstance().getSessao(), negociacao.getId());
									} else {
										EventoFinanceiroRN.getInstance().estornaBaixa(evento, Contexto.getInstance().getSessao());
									}

									ConnectionSql.commit();
									// Reloads the settlements of the document still shown in the
									// form, using the id of the object originally bound.
									FinanceiroTransacao.this.getFormPanel().atualizaTableBaixas(FinanceiroTransacao.this.getFormPanel().getObjetoOriginal().getId());
									if (TrabalharComFrame.getJanelaTrabalharCom(FinanceiroTransacao.this.getIdJanelaPai()) != null) {
										JanelaTrabalharCom e = (JanelaTrabalharCom) TrabalharComFrame.getJanelaTrabalharCom(FinanceiroTransacao.this.getIdJanelaPai());
										if (e != null) {
											e.atualizaTabela();
										}
									}
								} catch (UnicoMensagemUsuarioException ex) {
									UnicoTratamentoExcecao.tratarErro(ex);
								}
							}
						}
					} else {
						MensagemSistema.showMensagemErro(ControleFactory.IIiiIiiiiIIii(""), UnicoFocusTracker
								.IIiiIiiiiIIii(""));
					}
				}
			}
		}

	}

	/**
	 * Partial reversal does not require a selected row, only an event id from the view. The same
	 * origin-1 rule as full reversal applies, and events recorded as an endorsement swap are
	 * refused. The work itself happens in a separate EstornarEventoFinanceiroTransacao document.
	 */
	final void estornarParcialmente() throws UnicoMensagemUsuarioException {
		Long idEventoFinanceiro = this.getFormPanel().getIdEventoFinanceiro();
		if (idEventoFinanceiro != null) {
			EventoFinanceiro evento = EventoFinanceiroRN.getInstance().buscarPorId(idEventoFinanceiro);
			if (evento != null) {
				// Here the reversibility check only decides the redirect to the Operacao message;
				// a non-reversible event still falls through to the partial reversal document.
				if (EventoFinanceiroRN.getInstance().podeEstornarBaixa(evento) && evento.getOrigem() == 1
						&& evento.getTipoevento().equals(TipoEventoFinanceiro.BAIXA.getId())) {
					this.setMensagemEstornoPDV(evento.getIdOrigem());
					return;
				}

				// Thrown to the caller, which in the button listener ends up in tratarErro.
				if (evento.isEventoGravadoTrocaEndosso()) {
					throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""),
							UnicoFocusTracker.IIiiIiiiiIIii(""));
				}
			}

			// Opened even when buscarPorId returned null, because the null check only wraps the
			// validations above.
			EstornarEventoFinanceiroTransacao estornoEventoTransacao = new EstornarEventoFinanceiroTransacao(this.getId(), idEventoFinanceiro);
			// The refresh is tied to the partial reversal document closing, so the tables are
			// reloaded only after the user finishes or cancels there.
			TrabalharComFrame.addDocument(estornoEventoTransacao).addDocumentComponentListener(new DocumentComponentAdapter() {
				@Override
				public void documentComponentClosed(DocumentComponentEvent evt) {
					super.documentComponentClosed(evt);
					FinanceiroTransacao.this.getFormPanel().atualizaTableBaixas(FinanceiroTransacao.this.getFormPanel().getObjetoOriginal().getId());
					if (TrabalharComFrame.getJanelaTrabalharCom(FinanceiroTransacao.this.getIdJanelaPai()) != null) {
						JanelaTrabalharCom e = (JanelaTrabalharCom) TrabalharComFrame.getJanelaTrabalharCom(FinanceiroTransacao.this.getIdJanelaPai());
						if (e != null) {
							e.atualizaTabela();
						}
					}

				}
			});
		}

	}

	/**
	 * After the base binding, copies the bound FinanceiroDado into the view controls that plain
	 * binding does not cover: document type, bank, barcode mask, settlements table, commissions
	 * and cost centre. It also decides which buttons and fields are visible and enabled for the
	 * current mode. With nothing bound, the settlements area and its buttons are hidden.
	 */
	@Override
	public void setIdBinding(Object objeto) throws UnicoMensagemUsuarioException {
		super.setIdBinding(objeto);
		// In mode 0 the branch combo is set through invokeLater, so it runs after the current
		// event-thread work and takes the context branch.
		if (this.getModo() == 0) {
			SwingUtilities.invokeLater(() -> {
				FinanceiroTransacao.this.getFormPanel().getComboFilial().setValor(Contexto.getInstance().getFilial().getId());
			});
		}

		// Reads the object originally bound, not one rebuilt from the form.
		FinanceiroDado finDado = ((FinanceiroView) this.getFormPanel()).getObjetoOriginal();
		if (finDado != null) {
			if (finDado.getTipoDocumento() != null) {
				// A restricted document type is first registered with the view and the combo
				// reloaded, so the type is among the combo items before setValor selects it.
				if (finDado.getTipoDocumento().isRestrito()) {
					((FinanceiroView) this.getFormPanel()).setIdTipoDocumentoFinanceiroDocumento(finDado.getTipoDocumento().getId());
					((FinanceiroView) this.getFormPanel()).getComboTipoDocumento().atualizaDados();
				}

				((FinanceiroView) this.getFormPanel()).getComboTipoDocumento().setValor(finDado.getTipoDocumento().getId());
				((FinanceiroView) this.getFormPanel()).comboTipoDocumentoItemStateChanged();
			}

			// Bank precedence: the stored bank id wins; otherwise the bank of the account linked
			// for boleto generation is used, when that account exists and has a bank.
			if (!Util.longNullOuZero(finDado.getIdBanco())) {
				((FinanceiroView) this.getFormPanel()).getComboBanco().setValor(finDado.getIdBanco());
			} else {
				ContaCorrenteRN contaCorrRN = ContaCorrenteRN.getInstance();
				// With neither a bank id nor a boleto account id, the bank combo is left as it is.
				if (!Util.longNullOuZero(finDado.getIdContaGeraBoleto())) {
					ContaCorrente contaRecebimento = contaCorrRN.buscarPorId(finDado.getIdContaGeraBoleto());
					if (contaRecebimento != null && !Util.longNullOuZero(contaRecebimento.getIdbanco())) {
						((FinanceiroView) this.getFormPanel()).getComboBanco().setValor(contaRecebimento.getIdbanco());
						// Writing the derived bank back into finDado keeps the object consistent
						// with what the combo shows.
						finDado.setIdBanco(contaRecebimento.getIdbanco());
					}
				}
			}

			// The first character of the typed code picks the barcode mask (collection versus
			// title layout). The value is then stored with its mask characters stripped so the
			// newly applied mask formats it.
			if (!Util.stringNullOrEmpty(finDado.getCodigoDigitado())) {
				// substring(0, 1) is safe here because the empty-string case was excluded just
				// above.
				if (finDado.getCodigoDigitado().substring(0, 1).equals(ControleFactory.IIiiIiiiiIIii(""))) {
					((FinanceiroView) this.getFormPanel()).getTxtCodigoBarras().setMascara(TipoMascara.CODIGO_BARRAS_ARRECADACAO.getId(), false);
				} else {
					((FinanceiroView) this.getFormPanel()).getTxtCodigoBarras().setMascara(TipoMascara.CODIGO_BARRAS_TITULO.getId(), false);
				}

				((FinanceiroView) this.getFormPanel()).getTxtCodigoBarras()
						.setValor(Util.limpaMascara(finDado.getCodigoDigitado(), UnicoFocusTracker.IIiiIiiiiIIii("")));
			}

			((FinanceiroView) this.getFormPanel()).criaTabelaBaixas(finDado.getId());
			((FinanceiroView) this.getFormPanel()).getTableBaixas().setVisible(true);
			// Shown for any bound document; the mode checks below may hide it again.
			this.getBtnVisualizarFormaPagamento().setVisible(true);
			if (finDado.getTipoDocumento() != null) {
				((FinanceiroView) this.getFormPanel()).getComboTipoCobranca().atualizaDados();
				((FinanceiroView) this.getFormPanel()).getComboTipoCobranca().setValor(finDado.getIdTipoCobranca());
			}

			// Mode 1 locks the settlements table. Both mode 1 and other non-zero modes get the
			// commission setup and the entity field rule.
			if (this.getModo() != 0) {
				// In mode 1 the reversal and view buttons are hidden and the settlements table is
				// disabled, so rows cannot be acted on while editing.
				if (this.getModo() == 1) {
					this.getBtnEstornar().setVisible(false);
					((FinanceiroView) this.getFormPanel()).getTableBaixas().setEnabled(false);
					this.getBtnVisualizarFormaPagamento().setVisible(false);
				}

				// Deferred with invokeLater so it reads the row count of the settlements table
				// created above, not a count taken before that table is filled.
				if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// 1 quando o documento já possui baixas, 0 caso contrário
							int temBaixas = ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getTableBaixas().getTable().getRowCount() > 0
									? 1
									: 0;
							// A commission percentage is derived only when none is stored but an
							// original commission value exists. For example, with value 300.00 and
							// commission 15.00, 15/300 = 0.050000 at scale 6, times 100 gives
							// 5.000000, rounded HALF_EVEN to 5.00.
							if (Util.bigDecimalNullOrZero(finDado.getPercentualComissaoQuitacao()) && !Util.bigDecimalNullOrZero(finDado.getValorOriginalComissao())) {
								BigDecimal percentComissao = finDado.getValorOriginalComissao()
										.divide(finDado.getValor(), 6, RoundingMode.HALF_EVEN)
										.multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
								((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getEditPercentualComissaoQuitacao().setValor(percentComissao);
							}

							((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getComboVendedor().setEnabled(
									FinanceiroTransacao.this.getModo() == 1 && temBaixas == 0 && Util.longNullOuZero(finDado.getIdOrigem()));
							((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getEditPercentualComissaoQuitacao().setEnabled(
									FinanceiroTransacao.this.getModo() == 1 && temBaixas == 0 && Util.longNullOuZero(finDado.getIdOrigem()));
							((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getEditValorComissaoQuitacao().setEnabled(
									FinanceiroTransacao.this.getModo() == 1 && temBaixas == 0 && Util.longNullOuZero(finDado.getIdOrigem()));
							// The second commissioned person gets the same derivation and locking
							// rules, only when that feature is active.
							if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
								if (Util.bigDecimalNullOrZero(finDado.getPercentualComissaoQuitacao2())
										&& !Util.bigDecimalNullOrZero(finDado.getValorOriginalComissao2())) {
									BigDecimal percentComissao2 = finDado.getValorOriginalComissao2()
											.divide(finDado.getValor(), 6, RoundingMode.HALF_EVEN).multiply(Util.CEM)
											.setScale(2, RoundingMode.HALF_EVEN);
									((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getEditPercentualComissaoQuitacao2().setValor(percentComissao2);
								}

								((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getComboVendedor2().setEnabled(
										FinanceiroTransacao.this.getModo() == 1 && temBaixas == 0 && Util.longNullOuZero(finDado.getIdOrigem()));
								((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getEditPercentualComissaoQuitacao2().setEnabled(
										FinanceiroTransacao.this.getModo() == 1 && temBaixas == 0 && Util.longNullOuZero(finDado.getIdOrigem()));
								((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getEditValorComissaoQuitacao2().setEnabled(
										FinanceiroTransacao.this.getModo() == 1 && temBaixas == 0 && Util.longNullOuZero(finDado.getIdOrigem()));
							}
						}
					});
				}

				// The entity field is unlocked when no entity id is stored or the stored id no
				// longer resolves, so the user can choose a valid one.
				if (Util.longNullOuZero(finDado.getIdEntidade())
						|| EntidadeCommonRN.getInstance().buscarPorId(finDado.getIdEntidade()) == null) {
					((FinanceiroView) this.getFormPanel()).getTxtEntidade().setEnabled(true);
				}
			}

			// Outside mode 1 the settlements table stays usable; reversal shows unless the window
			// is view-only, and the payment view button always shows.
			if (this.getModo() != 1) {
				this.getBtnEstornar().setVisible(!this.isApenasVisualizar);
				((FinanceiroView) this.getFormPanel()).getTableBaixas().setEnabled(true);
				this.getBtnVisualizarFormaPagamento().setVisible(true);
			}

			// The cost-centre panel is filled only when the feature is on and the accounting code
			// requires a cost centre. The panel is initialised with the document value and rate
			// type before the stored splits are loaded into it.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
				HierarquiaPlanoContas codContabil = HierarquiaPlanoContasRN.getInstance().buscarPorId(finDado.getIdCodigoContabil());
				if (codContabil != null && codContabil.isCentroCustoObrigatorio()) {
					((FinanceiroView) this.getFormPanel()).getPainelCentroCusto().initComponentes(null, finDado.getValor(), finDado.getTipoRateioCentroCusto());
					((FinanceiroView) this.getFormPanel()).getPainelCentroCusto()
							.setRateiosCentrosCustos(CentroCustoRateioRN.getInstance().buscaRateios(OrigemRateioCentroCusto.FINANCEIRO, finDado.getId()));
				}
			}
		} else {
			// With no bound object there are no settlements to show or reverse.
			this.getBtnEstornar().setVisible(false);
			((FinanceiroView) this.getFormPanel()).getTableBaixas().setVisible(false);
			this.getBtnVisualizarFormaPagamento().setVisible(false);
		}

		// The selection listener is added in every non-zero mode. Each later call of setIdBinding
		// in such a mode adds another listener to the same table.
		if (this.getModo() != 0) {
			((FinanceiroView) this.getFormPanel()).getTableBaixas().getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Payment view and reprint are enabled only when at least one of four amount
					// columns of the selected row holds a non-null, non-zero value. Rows with no
					// amount disable both buttons.
					if (((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).isLinhaSelecionada()) {
						if (!FinanceiroTransacao.this.isApenasVisualizar()) {
							BigDecimal primeiroValor = (BigDecimal) ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getTableBaixas()
									.getValorFromLinhaSelecionadaObject(WhatsAppEnvio.IIiiIiiiiIIii(""));
							BigDecimal segundoValor = (BigDecimal) ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getTableBaixas()
									.getValorFromLinhaSelecionadaObject(ConsultaPreco.IIiiIiiiiIIii(""));
							BigDecimal terceiroValor = (BigDecimal) ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getTableBaixas()
									.getValorFromLinhaSelecionadaObject(WhatsAppEnvio.IIiiIiiiiIIii(""));
							BigDecimal quartoValor = (BigDecimal) ((FinanceiroView) FinanceiroTransacao.this.getFormPanel()).getTableBaixas()
									.getValorFromLinhaSelecionadaObject(ConsultaPreco.IIiiIiiiiIIii(""));
							// With all four values null or zero, possuiValor is false; any single
							// non-zero amount makes it true.
							boolean possuiValor = !Util.bigDecimalNullOrZero(primeiroValor) || !Util.bigDecimalNullOrZero(quartoValor)
									|| !Util.bigDecimalNullOrZero(segundoValor) || !Util.bigDecimalNullOrZero(terceiroValor);
							FinanceiroTransacao.this.getBtnVisualizarFormaPagamento().setEnabled(possuiValor);
							FinanceiroTransacao.this.getBtnReimpressaoRecibo().setEnabled(possuiValor);
						}
					}

				}
			});
		}

	}

	/**
	 * Builds the FinanceiroDado to save from the form via the base class, then adds fields the
	 * form does not bind directly: document type, creation stamp and opening balances, repetition
	 * count, cleared cheque fields, cost-centre splits and the "store files for all documents"
	 * flag.
	 */
	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		FinanceiroDado finDado = (FinanceiroDado) super.getObjeto();
		// Mode 0 sets creation data; mode 1 refreshes the document type and charge date; other
		// modes skip both.
		if (this.getModo() != 0) {
			// The document type is re-read from the database by the combo id, so the object
			// carries a full type, not just an id.
			if (this.getModo() == 1) {
				finDado.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance()
						.buscarPorId((Long) this.getFormPanel().getComboTipoDocumento().getValor()));
				// Without a payment, the charge calculation due date follows the current due date,
				// so editing the due date also moves it.
				if (finDado.getPagamento() == null) {
					finDado.setVencimentoCalculoEncargos(finDado.getVencimento());
				}
			}
		} else {
			// In mode 0 the open balance starts equal to the typed value, and each commission
			// balance starts equal to its commission value.
			finDado.setRegistro(DataHoraFactory.getDataHora());
			finDado.setTipo(this.tipoFinanceiro.getId());
			finDado.setSaldo(this.getFormPanel().getTxtValor().getValor());
			finDado.setSaldoComissao(this.getFormPanel().getEditValorComissaoQuitacao().getValor());
			finDado.setSaldoComissao2(this.getFormPanel().getEditValorComissaoQuitacao2().getValor());
			finDado.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance()
					.buscarPorId((Long) this.getFormPanel().getComboTipoDocumento().getValor()));
			// Repetitions are set only when the repetition checkbox is ticked; otherwise the
			// object keeps whatever count binding gave it.
			if (this.getFormPanel().getChkRepeticao().isSelected()) {
				finDado.setRepeticoes(this.getFormPanel().getTxtNumeroRepeticoes().getValor().intValue());
			}
		}

		// Cheque details survive only for cheque-type documents. For payables only third-party
		// cheques count; for receivables both own and third-party cheques do. Any other type
		// blanks agency, account, emitter tax id and emitter name.
		if (this.getModo() == 0 || this.getModo() == 1) {
			boolean tipoDocChequePreenchido;
			if (TipoFinanceiro.PAGAR.equals(this.tipoFinanceiro)) {
				tipoDocChequePreenchido = finDado.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO);
			} else {
				tipoDocChequePreenchido = finDado.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.CHEQUE)
						|| finDado.getTipoDocumento().getAcao().equals(TipoAcaoFinanceiro.CHEQUE_TERCEIRO);
			}

			if (!tipoDocChequePreenchido) {
				finDado.setAgencia("");
				finDado.setNumeroContaCorrente("");
				finDado.setCnpjCpfEmitente("");
				finDado.setEmitente("");
			}
		}

		// Rate type is VALOR when the panel splits by amount, else PERCENTUAL.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CENTRO_CUSTO)) {
			finDado.setRateiosCentroCusto(this.getFormPanel().getPainelCentroCusto().getRateios());
			finDado.setTipoRateioCentroCusto(
					this.getFormPanel().getPainelCentroCusto().isRateioPorValor() ? TipoRateioCentroCusto.VALOR : TipoRateioCentroCusto.PERCENTUAL);
		}

		// Stored as a boolean: true only when the combo holds SIM.
		finDado.setGravarArquivosTodosDocumentos(EnumSimNao.SIM.equals(((FinanceiroView) this.getFormPanel()).getGravarArquivoTodosDocumentos().getValor()));
		return finDado;
	}

	/**
	 * Validation order: entry/issue dates (checked against the branch and the recurring payments
	 * converted from the form object) first, then a required document type. Then the recurring
	 * payment list is rebuilt if its size no longer matches the repetition count, and only then
	 * the base checks run.
	 */
	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		FinanceiroDado dadoFinanceiro = this.getFormPanel().getObjeto();
		// The recurring payments are passed to the date check so each generated instalment is
		// validated, not just the form dates.
		FinanceiroDadoRN.getInstance().validaDataEntradaFinanceiro(Contexto.getInstance().getFilial(), this.getModo(),
				this.getFormPanel().getTxtEmissao().getLocalDate(), this.getFormPanel().getTxtEntrada().getLocalDate(),
				FinanceiroDadoRN.getInstance().converteFinanceiroDadoParaPagamentoRecorrente(dadoFinanceiro));
		// A missing document type stops saving with a user message before the base checks run.
		if (this.getFormPanel().getComboTipoDocumento().getValor() == null) {
			throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""),
					UnicoFocusTracker.IIiiIiiiiIIii(""));
		} else {
			// A count of zero skips rebuilding. For example, 3 repetitions with 2 stored
			// instalments regenerates the list to 3 entries.
			int numesesRecorrencia = this.getFormPanel().getTxtNumeroRepeticoes().getValor().intValue();
			if (numesesRecorrencia > 0) {
				if (numesesRecorrencia != dadoFinanceiro.getListaPagamentoRecorrente().size()) {
					((FinanceiroDado) this.getFormPanel().getObjeto()).setListaPagamentoRecorrente(FinanceiroDadoRN.getInstance()
							.multiplicaDocumentoRecorrente(dadoFinanceiro, numesesRecorrencia, Contexto.getInstance().getFilial()));
				}
			}

			// Runs only when a document type is present, since the missing-type branch throws
			// first.
			super.verificaGravar();
		}
	}

	/**
	 * Builds and shows a warning that points to the Operacao behind the settlement: its PDV value
	 * plus either the NFC-e number (for NFC-e documents, wording chosen by model) or its COO. An
	 * unknown id shows nothing.
	 */
	private void setMensagemEstornoPDV(long idDocumento) {
		Operacao doc = OperacaoRN.getInstance().buscarPorId(idDocumento);
		if (doc != null) {
			String mensagem = new StringBuilder().insert(0, ControleFactory.IIiiIiiiiIIii("")).append(doc.getPdv())
					.append(UnicoFocusTracker.IIiiIiiiiIIii("")).toString();
			if (doc.isNfce()) {
				if (doc.getModeloNfce().equals(ControleFactory.IIiiIiiiiIIii(""))) {
					mensagem = new StringBuilder().insert(0, mensagem).append(UnicoFocusTracker.IIiiIiiiiIIii("")).append(doc.getNumeroNfce())
							.append(ControleFactory.IIiiIiiiiIIii("")).toString();
				} else {
					mensagem = new StringBuilder().insert(0, mensagem).append(UnicoFocusTracker.IIiiIiiiiIIii(""))
							.append(doc.getNumeroNfce()).append(ControleFactory.IIiiIiiiiIIii("")).toString();
				}
			} else {
				mensagem = new StringBuilder().insert(0, mensagem).append(UnicoFocusTracker.IIiiIiiiiIIii(""))
						.append(doc.getCoo()).append(ControleFactory.IIiiIiiiiIIii("")).toString();
			}

			// A fixed lead text is placed before the assembled message and shown as an attention
			// dialog, not an error.
			MensagemSistema.showMensagemAtencao(UnicoFocusTracker.IIiiIiiiiIIii(""),
					new StringBuilder().insert(0, ControleFactory.IIiiIiiiiIIii("")).append(mensagem).toString());
		}

	}

	/**
	 * Returns the part of the document number after a branch-configured prefix, or "" when the
	 * mode is not 0 or the number lacks the prefix. For example, with prefix "DOC" and document
	 * "DOC15", the suffix is "15". For repeated documents, a non-numeric suffix is cut at a marker
	 * string so only the leading part remains.
	 */
	private String buscaValorSufixoParaGravar(int modo, FinanceiroDado dadoFinanceiro) {
		String sufixo = "";
		if (0 == modo) {
			// The prefix property key depends on the financial type: one key for receivables,
			// another for payables.
			String docPersonalizado = PropriedadeRN.getInstance()
					.getPropriedadeString(Contexto.getInstance().getFilial(), TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro) ? 734 : 733);
			// A document without the prefix leaves the suffix empty, which gravarObjeto then does
			// not record.
			if (dadoFinanceiro.getDocumento().startsWith(docPersonalizado)) {
				sufixo = dadoFinanceiro.getDocumento().substring(docPersonalizado.length());
				if (dadoFinanceiro.getRepeticoes() > 1) {
					if (!Util.isApenasNumeros(sufixo) && sufixo.contains(UnicoFocusTracker.IIiiIiiiiIIii(""))) {
						sufixo = sufixo.substring(0, sufixo.indexOf(ControleFactory.IIiiIiiiiIIii("")));
					}
				}
			}
		}

		return sufixo;
	}

	/**
	 * Saves through the base class, then updates branch properties. When a branch switch is on,
	 * the accounting code used is remembered per type. In mode 0, a purely numeric document suffix
	 * is recorded per type.
	 */
	@Override
	protected void gravarObjeto(int modo, AbstractPojo objeto, Sessao sessao) throws UnicoMensagemUsuarioException {
		FinanceiroDado docFinanceiro = objeto instanceof FinanceiroDado ? (FinanceiroDado) objeto : null;
		// The suffix is taken from the object as passed in, before the base save runs.
		String sufixoDoumento = this.buscaValorSufixoParaGravar(modo, docFinanceiro);
		super.gravarObjeto(modo, objeto, sessao);
		if (docFinanceiro != null) {
			// The property keys here are built from fixed bit masks; the payable and receivable
			// branches write to different keys.
			if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 0x7e7f & 0x3d5)) {
				if (TipoFinanceiro.PAGAR.getId().equals(docFinanceiro.getTipo())) {
					PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x3f7 & 0x7e5b, docFinanceiro.getIdCodigoContabil());
				} else {
					PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x4b57 & 0x36fc, docFinanceiro.getIdCodigoContabil());
				}
			}

			// Only all-digit suffixes are stored, so suffixes with letters or markers never
			// overwrite the recorded value.
			if (0 == modo && Util.isApenasNumeros(sufixoDoumento)) {
				if (TipoFinanceiro.RECEBER.equals(this.tipoFinanceiro)) {
					PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x73e3 & 0xefc, sufixoDoumento);
				} else {
					PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 0x7adf & 0x7ff, sufixoDoumento);
				}
			}
		}

	}

	/**
	 * After the base post-save step, attached files are written out and partner billing is
	 * updated. A failure in file writing throws before the billing update.
	 */
	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		this.verificarArquivosServidor();
		// The object passed on is rebuilt from the form through getObjeto, not the instance just
		// saved.
		FinanceiroDadoRN.getInstance().atualizarCobrancaParceiro((FinanceiroDado) this.getObjeto(), Contexto.getInstance().getSessao(), null);
	}

	/**
	 * Lets other code read which financial type this window was opened for.
	 */
	public TipoFinanceiro getTipoFinanceiro() {
		return this.tipoFinanceiro;
	}

	/**
	 * Runs only when the branch stores files on a server. The target folder is the configured
	 * remote path, then the lowercased financial type description, then the saved document number.
	 * The folder is deleted and recreated. Then each image row with in-memory bytes is written to
	 * it, its path updated, its bytes dropped and the row saved.
	 */
	private void verificarArquivosServidor() throws UnicoMensagemUsuarioException {
		TipoArmazenamentoArquivo tipoArmazenamento = (TipoArmazenamentoArquivo) PropriedadeRN.getInstance()
				.getPropriedadeEnum(Contexto.getInstance().getFilial(), 0x7fbf & 0x1ea);
		// Any other storage type leaves the attachments as they are.
		if (TipoArmazenamentoArquivo.SERVIDOR.equals(tipoArmazenamento)) {
			String servidorRemoto = PropriedadeRN.getInstance().getPropriedadeString(Contexto.getInstance().getFilial(), 0xfaf & 0x71fb);
			String dir = new StringBuilder().insert(0, servidorRemoto).append(UnicoFocusTracker.IIiiIiiiiIIii(""))
					.append(this.tipoFinanceiro.getDescricao().toLowerCase()).append(ControleFactory.IIiiIiiiiIIii("")).toString();
			// The document number is added to the path only when the saved object is a
			// FinanceiroDado.
			if (this.getObjetoGravado() instanceof FinanceiroDado) {
				dir = new StringBuilder().insert(0, dir)
						.append(((FinanceiroDado) this.getObjetoGravado()).getDocumento()).append(UnicoFocusTracker.IIiiIiiiiIIii("")).toString();
			}

			File dirFile = new File(dir);
			// The folder is removed before writing, so files from earlier saves that are not
			// rewritten below disappear.
			Util.excluirDiretorio(dir);
			List listImagens = new ArrayList<>();
			if (((FinanceiroView) this.getFormPanel()).getCadastroFinanceiroImagem() != null
					&& !Util.listNullOrEmpty(((FinanceiroView) this.getFormPanel()).getCadastroFinanceiroImagem().getTable().getFonteDados())) {
				listImagens.addAll(((FinanceiroView) this.getFormPanel()).getCadastroFinanceiroImagem().getTable().getFonteDados());
			}

			// With no image rows, the folder stays deleted and nothing is recreated.
			if (!Util.listNullOrEmpty(listImagens)) {
				// Fails with a user message only when the folder is missing and cannot be created.
				if (!dirFile.exists() && !dirFile.mkdirs()) {
					throw new UnicoMensagemUsuarioException(ControleFactory.IIiiIiiiiIIii(""),
							UnicoFocusTracker.IIiiIiiiiIIii(""));
				}

				// Rows whose bytes are already null are skipped and keep their stored path.
				for (FinanceiroImagem imagem : (List<FinanceiroImagem>) listImagens) {
					if (imagem.getArquivo() != null) {
						String dirArquivo;
						// Images get a name from the current time in milliseconds; other file
						// kinds keep the file name of their current path.
						if (imagem.getTipoArquivo().equals(TipoArquivoOS.IMAGEM)) {
							dirArquivo = new StringBuilder().insert(0, dir).append(System.currentTimeMillis())
									.append(ControleFactory.IIiiIiiiiIIii("")).toString();
						} else {
							dirArquivo = new StringBuilder().insert(0, dir)
									.append(FilenameUtils.getName(imagem.getCaminho())).toString();
						}

						try {
							// try-with-resources closes the stream even when write fails. The path
							// and byte changes happen only after a successful write, and an
							// IOException is wrapped as a user message.
							try (BufferedOutputStream bw = new BufferedOutputStream(new FileOutputStream(dirArquivo))) {
								bw.write(imagem.getArquivo());
								imagem.setCaminho(dirArquivo);
								imagem.setArquivo(null);
							}
						} catch (IOException e) {
							throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""),
									ControleFactory.IIiiIiiiiIIii(""), e);
						}

						// The record is updated with the new path and no bytes, so later loads
						// read the file from disk instead of keeping it inline.
						FinanceiroImagemCommonRN.getInstance().alterar(imagem, Contexto.getInstance().getSessao());
					}
				}
			}
		}

	}
}
