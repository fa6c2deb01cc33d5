/*
 * Provides a window with two linked grids: an upper header table of invoice-to-contract link rows
 * and the main contract grid below it. Selecting a header row narrows the main grid to the
 * contracts tied to that row's invoice, and each loaded row gets the per-invoice contract value
 * added. Three split buttons take the header rows the user has marked, expand them into link
 * records, and group those records by the contract's client. For each client group, a detailed or
 * summary report is then sent by email or WhatsApp, or shown on screen. The sending runs in a
 * background worker while a progress window is shown.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.domain.pojo.vendas.ContratoVendaNotaFiscal;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaNotaFiscalRN;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.commons.modulo.contrato.relatorio.NotaFiscalContratoRelatorio;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.UnicoTablePanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.JanelaRelatorio;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Uses ContratoVendaRN as the main grid's business rule. The header panel is built separately and
 * placed above the main grid as a working panel.
 */
public class NotaFiscalContratoWW extends JanelaTrabalharCom<ContratoVendaRN> {
    private static final long serialVersionUID = 5059972819932960720L;

	/**
	 * Assigned only by montaHeader, so the constructor must call that before anything reads
	 * selections or marked rows from it.
	 */
	UnicoTablePanel<ContratoVendaNotaFiscalRN> header;

    /**
     * Builds the header grid from the link rule's grid for the current session. It reloads the
     * main grid whenever the header selection settles on a row whose first column is not null.
     */
    private UnicoTablePanel<ContratoVendaNotaFiscalRN> montaHeader() {
		this.header = new UnicoTablePanel<>();
		this.header.setPreferredSize(new Dimension(100, 50));
		ContratoVendaNotaFiscalRN cont = ContratoVendaNotaFiscalRN.getInstance();
		this.header.setGridControler(cont.getGrid(Contexto.getInstance().getSessao()));
		this.header.createTable();
		this.header.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent lse) {
				// Skips the intermediate events fired while a selection is still changing, so the
				// reload runs once per final selection.
				if (lse.getValueIsAdjusting()) {
					return;
				}
				if (NotaFiscalContratoWW.this.header.getValorFromLinhaSelecionada(0) != null) {
					NotaFiscalContratoWW.this.carregaDados();
				}
			}
		});
		return this.header;
	}

    /**
     * Column 1 of the selected header row holds the invoice id that carregaDados filters by. This
     * is null when no row is selected.
     */
    private Long getNotaFiscalSelecionada() {
		return (Long)this.header.getValorFromLinhaSelecionada(1);
	}

    /**
     * Runs the whole notification or print batch. Pass one groups the link records by the
     * contract's client and resolves each client's destination and name. Pass two makes one report
     * per client. A null tipoNotificacao means every group is only previewed on screen.
     */
    final void getEmailImpressaoFaturamento(final List<ContratoVendaNotaFiscal> contratos, final boolean detalhado, final TipoNotificacao tipoNotificacao) throws UnicoMensagemUsuarioException {
        JanelaProgresso janelaProgresso = new JanelaProgresso();
        janelaProgresso.setTitle(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
        janelaProgresso.setFocusable(false);
        janelaProgresso.getProgressBar().setIndeterminate(false);
        janelaProgresso.getProgressBar().setStringPainted(true);
        // The worker's anonymous class needs an effectively final reference to the progress
        // window.
        final JanelaProgresso janelaProgresso2 = janelaProgresso;
        SwingWorker<Boolean, Void> sw = new SwingWorker<Boolean, Void>() {
			public Boolean doInBackground() throws UnicoMensagemUsuarioException {
				// The counter drives the progress bar in both passes, and it is reset between
				// them.
				int itera = 0;
				// Pass one has one step per link record. For example, 5 records belonging to 2
				// clients give 5 steps here and then 2 steps in pass two.
				janelaProgresso2.getProgressBar().setMaximum(contratos.size());
				janelaProgresso2.getProgressBar().setValue(0);
				// All four maps are keyed by the client id of the contract, so several contracts
				// of one client end up in one report.
				Map<Long, List<ContratoVendaNotaFiscal>> mapContratos = new HashMap<>();
				Map<Long, String> mapEmailCliente = new HashMap<>();
				Map<Long, String> mapContatoCliente = new HashMap<>();
				Map<Long, String> mapNomeCliente = new HashMap<>();
				
				for (ContratoVendaNotaFiscal cvnf : contratos) {
					itera++;
					ContratoVendaRN crn = ContratoVendaRN.getInstance();
					ContratoVenda cv = crn.buscarPorId(cvnf.getIdContrato());
					if (cv != null) {
						List<ContratoVendaNotaFiscal> c;
						// Reuses the client's existing list or starts a new one, and the put below
						// stores it either way.
						if ((c = (List<ContratoVendaNotaFiscal>) mapContratos.get(cv.getIdCliente())) == null) {
							c = new ArrayList<>();
						}
						c.add(cvnf);
						mapContratos.put(cv.getIdCliente(), c);
						String emailFaturamento = (String) mapEmailCliente.get(cv.getIdCliente());
						String contatoFaturamento = (String) mapContatoCliente.get(cv.getIdCliente());
						// The client record is only fetched while the destination for the chosen
						// channel is still unknown. For a client already resolved by an earlier
						// record, this lookup is skipped.
						if ((Util.stringNullOrEmpty(emailFaturamento) && TipoNotificacao.EMAIL.equals(tipoNotificacao)) || (Util.stringNullOrEmpty(contatoFaturamento) && TipoNotificacao.WHATSAPP.equals(tipoNotificacao))) {
							Entidade e = EntidadeRN.getInstance().buscarPorId(cv.getIdCliente());
							if (e != null) {
								if (Util.stringNullOrEmpty(emailFaturamento)) {
									// Falls back to the general email when the billing email is
									// empty.
									emailFaturamento = (Util.stringNullOrEmpty(e.getEmailFaturamento())) ? e.getEmail() : e.getEmailFaturamento();
								}
								if (Util.stringNullOrEmpty(contatoFaturamento)) {
									// Keeps only the digits of the mobile number.
									contatoFaturamento = Util.apenasNumeros(e.getCelular());
								}

								// Verifica se o cliente nao possui endereco de email ou de
								// emailFaturamento
								if ((Util.stringNullOrEmpty(emailFaturamento) && TipoNotificacao.EMAIL.equals(tipoNotificacao))
										|| (Util.stringNullOrEmpty(contatoFaturamento) && TipoNotificacao.WHATSAPP.equals(tipoNotificacao))) {
									MensagemSistema.showMensagemAtencao(ControleFactory.IIiiIiiiiIIii(""),
											ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + (TipoNotificacao.EMAIL.equals(tipoNotificacao) ? ControleFactory.IIiiIiiiiIIii("") : ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))
													+ ControleFactory.IIiiIiiiiIIii("") + e + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
									// A single client without a destination for the chosen channel
									// aborts the whole batch before any report is produced, so
									// nothing is sent for the other clients either.
									return false;
								}

								// Prefers the legal name and uses the plain name when that is
								// empty. Name and email are stored only when the client record was
								// found.
								mapNomeCliente.put(cv.getIdCliente(), (Util.stringNullOrEmpty(e.getRazaoSocial())) ? e.getNome() : e.getRazaoSocial());
								mapEmailCliente.put(cv.getIdCliente(), emailFaturamento);
							}
						}
					}
					janelaProgresso2.getProgressBar().setValue(itera);
				}
				
				// The title now changes to the sending phase, chosen by channel.
				janelaProgresso2.setTitle(TipoNotificacao.EMAIL.equals(tipoNotificacao) ? ControleFactory.IIiiIiiiiIIii("") : ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
				
				// Pass two has one step per client group, not per link record.
				janelaProgresso2.getProgressBar().setMaximum(mapContratos.size());
				janelaProgresso2.getProgressBar().setValue(0);
				itera = 0;
				
				List<String> listEmailSucesso = new ArrayList<>();
				List<String> listEmailErro = new ArrayList<>();
				
				// HashMap iteration order is unspecified, so clients are processed in no fixed
				// order.
				for (Map.Entry<Long, List<ContratoVendaNotaFiscal>> cont : mapContratos.entrySet()) {
					// Pegar o "para" do email
					String emailParaCliente = (String) mapEmailCliente.get(cont.getKey());
					String nomeParaCliente = (String) mapNomeCliente.get(cont.getKey());
					// Pegar o assunto do email
					String assuntoEmail = null;
					// Lista com notas fiscais que o cliente possui no periodo em
					// questao
					StringBuilder listaNotasFiscais = new StringBuilder();
					for (ContratoVendaNotaFiscal cvnf : cont.getValue()) {
						NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(cvnf.getIdNotaFiscal());
						// Skips missing invoices and any number already found in the text. Numbers
						// are joined with a separator string, so invoices 12 and 15 give "12", the
						// separator, then "15".
						if (nf != null && listaNotasFiscais.indexOf(nf.getNumeroNotaFiscal()) == -1) {
							if (listaNotasFiscais.length() > 0) {
								listaNotasFiscais.append(ControleFactory.IIiiIiiiiIIii(""));
							}
							listaNotasFiscais.append(nf.getNumeroNotaFiscal());
						}
					}

					// With a channel and a stored email, the report is sent and its destination is
					// recorded as a success or a failure.
					if (tipoNotificacao != null && !Util.stringNullOrEmpty(emailParaCliente)) {
						boolean enviado = gerarRelatorioParaNotificacao(tipoNotificacao, nomeParaCliente, assuntoEmail, emailParaCliente, listaNotasFiscais.toString(), cont.getValue(), detalhado);

						if (enviado) {
							listEmailSucesso.add(emailParaCliente);
						} else {
							listEmailErro.add(emailParaCliente);
						}
						
					} else {
						// Reached for print mode, and also for a client whose entity lookup
						// returned null, because no email was stored for it; that client's report
						// is previewed instead of sent.
						gerarRelatorio(cont.getValue(), detalhado);
					}
					
					itera++;
					janelaProgresso2.getProgressBar().setValue(itera);
				}
				
				// Any failure shows an error listing the failed destinations, with a different
				// text when nothing succeeded. A success message appears only for email.
				if (!Util.listNullOrEmpty(listEmailErro)) {
					MensagemSistema.showMensagemErro(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), (Util.listNullOrEmpty(listEmailSucesso)) ? ControleFactory.IIiiIiiiiIIii(""):ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + Util.list2String(listEmailErro, ControleFactory.IIiiIiiiiIIii("")));
				} else if (TipoNotificacao.EMAIL.equals(tipoNotificacao)) {
					MensagemSistema.showMensagemInformacao(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), ControleFactory.IIiiIiiiiIIii(""));
				}
				return true;
			}

			// Runs after doInBackground finishes. get() rethrows a failure from the worker as
			// ExecutionException, which is logged.
			@Override
			public void done() {
				try {
					get();
					// The default cursor is restored only when get() returns normally, but the
					// progress window is hidden in every case.
					NotaFiscalContratoWW.this.setCursor(Cursor.getDefaultCursor());
				} catch (ExecutionException | InterruptedException e) {
					UnicoTratamentoExcecao.logar(e);
				}
				janelaProgresso2.setVisible(false);
			}
		};
        // The worker starts before the progress window is shown, so the background pass can
        // already update the bar.
        sw.execute();
        janelaProgresso.setVisible(true);
	}
    
    /**
     * The analytic flag picks the detailed or the summary report bytes. These bytes go to a sender
     * built for the given channel, and its boolean result is what the batch counts as sent or
     * failed.
     */
    public boolean gerarRelatorioParaNotificacao(TipoNotificacao tipoNotificacao, String razaoSocialCliente, String assunto, String destinatario, String strNumerosNf, List<ContratoVendaNotaFiscal> cvnf, boolean ehAnalitico) throws UnicoMensagemUsuarioException {
		byte[] bytes;

		if (ehAnalitico) {
			bytes = new NotaFiscalContratoRelatorio().getOutputStreamRelatorioAnalitico(cvnf);
		} else {
			bytes = new NotaFiscalContratoRelatorio().getOutputStreamRelatorioSintetico(cvnf);
		}
		return new EnviarNotificacaoNotaFiscalContratoRelatorio(tipoNotificacao).getEnviarEmail(razaoSocialCliente, assunto, destinatario, strNumerosNf, bytes);
	}

    /**
     * Same report choice as above, but opened in the report viewer instead of being sent.
     */
    public void gerarRelatorio(List<ContratoVendaNotaFiscal> cvnf, boolean ehAnalitico) throws UnicoMensagemUsuarioException {

		if (ehAnalitico) {
			JanelaRelatorio.visualizar(new NotaFiscalContratoRelatorio().getRemessaRelatorioAnalitico(cvnf));
		} else {
			JanelaRelatorio.visualizar(new NotaFiscalContratoRelatorio().getRemessaRelatorioSintetico(cvnf));
		}
	}

    /**
     * Each marked header row is expanded by its id into all link records found for it. Rows
     * without that id are skipped, so the result can be empty.
     */
    private List<ContratoVendaNotaFiscal> getContratosSelecionados() {
		List<ContratoVendaNotaFiscal> retorno = new ArrayList<>();
		for (LinkedHashMap<String, Object> map : this.header.getLinhasMarcadas()) {
			Long id;
			// The key string picks the id column out of the marked row's map.
			if ((id = (Long) map.get(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))) != null) {
				retorno.addAll(ContratoVendaNotaFiscalRN.getInstance().buscaContratoNotaFiscal(id, true));
			}
		}
		return retorno;
	}

    /**
     * Turns an empty selection into a user-facing exception, which every action handler catches
     * and hands to tratarErro.
     */
    final List<ContratoVendaNotaFiscal> buscarContratosValidos() throws UnicoMensagemUsuarioException {
		List<ContratoVendaNotaFiscal> listNotasFiscais = getContratosSelecionados();
		if (listNotasFiscais.size() == 0) {
			throw new UnicoMensagemUsuarioException(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), 
					TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		}
		return listNotasFiscais;
	}
    
    /**
     * Reloads the main grid with only the contracts linked to the invoice selected in the header.
     */
    final void carregaDados() {
		List<Condicao> vetCondicao = new ArrayList<>();

		// carrega os dados dos contratos existentes no contrato da nota fiscal
		// selecionado
		Long id;
		// A null or zero invoice id leaves the main grid untouched.
		if (Util.longNullOuZero(id = getNotaFiscalSelecionada())) {
			return;
		}

		// carrega os dados dos contratos existentes na nota fiscal que está no header
		List<ContratoVendaNotaFiscal> lista = ContratoVendaNotaFiscalRN.getInstance().buscaContratoNotaFiscal(id);
		List<Long> vetId = new ArrayList<>();
		for (int i = 0; i < lista.size(); i++) {
			ContratoVendaNotaFiscal cvn = (ContratoVendaNotaFiscal) lista.get(i);
			vetId.add(cvn.getIdContrato());
		}

		// No linked contracts also leaves the main grid's previous conditions and rows in place.
		if (Util.listNullOrEmpty(lista)) {
			return;
		}

		Long[] ids = new Long[vetId.size()];
		vetId.toArray(ids);
		// For example, an invoice linked to contracts 3 and 7 yields one CONTIDO_EM condition over
		// [3, 7].
		vetCondicao.add(new Condicao("", Operador.CONTIDO_EM, ids));

		// This replaces the main grid's whole condition list, so filters from the previous
		// selection do not add up.
		getTablePanel().getGridControler().setCondicoes(vetCondicao);
		
		getTablePanel().atualizaTabela();
	}

    /**
     * Hides the standard maintenance buttons and builds the window. It then adds the header,
     * selects the header's first row, and wires the six batch actions and the row-value listener.
     */
    public NotaFiscalContratoWW() {
		super(null, JanelaTransacaoImpressao.IIiiIiiiiIIii(""));

		setRegraNegocio(ContratoVendaRN.getInstance());
		setBtnImprimirVisible(false);
		setBtnIncluirVisible(false);
		setBtnAlterarVisible(false);
		setBtnExcluirVisible(false);
		setBtnAuditoriaVisible(false);
		setBtnVisualizarVisible(false);
		montaJanela();

		// The header must exist before the code below reads its table.
		addPainelTrabalho(montaHeader(), 0);

		
		int row = 0;
		// With an empty header nothing is selected, no filter panel is added and the main grid is
		// not narrowed.
		if (this.header.getTable().getRowCount() > row) {
			UnicoTable table = this.header.getTable();
			table.setRowSelectionInterval(row, row);
			// The date filter panel for the header is only added when the main grid is not
			// paginated.
			if (!getTablePanel().getGridControler().isPaginado()) {
				this.header.addComponenteCabecalho(createPanelFiltro());
			}
			carregaDados();
		}
		
		// Each split button holds two items: the first passes detalhado true, the second false.
		// Email and WhatsApp send, and the print button passes a null channel for on-screen
		// preview.
		UnicoSplitButton btnEmailFaturamento = new UnicoSplitButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		UnicoMenuItem mItemDestinatarioFaturamento = new UnicoMenuItem(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		mItemDestinatarioFaturamento.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Predefined cursor 3 is the AWT wait cursor, and 0 is the default cursor.
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(3));
				try {
					// An empty selection throws here, before any progress window opens.
					List<ContratoVendaNotaFiscal> listNotasFiscais = buscarContratosValidos();
					getEmailImpressaoFaturamento(listNotasFiscais, true, TipoNotificacao.EMAIL);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
				// The wait cursor is replaced as soon as getEmailImpressaoFaturamento returns,
				// whatever the worker is still doing.
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(0));
			}
		});
		UnicoMenuItem mItemDestinatarioExterno = new UnicoMenuItem(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		mItemDestinatarioExterno.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(3));
				try {
					List<ContratoVendaNotaFiscal> listNotasFiscais = buscarContratosValidos();
					getEmailImpressaoFaturamento(listNotasFiscais, false, TipoNotificacao.EMAIL);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(0));
			}
		});
		btnEmailFaturamento.add(mItemDestinatarioFaturamento);
		btnEmailFaturamento.add(mItemDestinatarioExterno);
		
		// Same pattern as the email button, with the WhatsApp channel.
		UnicoSplitButton btnWhatsAppFaturamento = new UnicoSplitButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		UnicoMenuItem mItemWhatsAppFatura = new UnicoMenuItem(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		mItemWhatsAppFatura.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(3));
				try {
					List<ContratoVendaNotaFiscal> listNotasFiscais = buscarContratosValidos();
					getEmailImpressaoFaturamento(listNotasFiscais, true, TipoNotificacao.WHATSAPP);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(0));
			}
		});
		UnicoMenuItem mItemWhatsApp = new UnicoMenuItem(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		mItemWhatsApp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(3));
				try {
					List<ContratoVendaNotaFiscal> listNotasFiscais = buscarContratosValidos();
					getEmailImpressaoFaturamento(listNotasFiscais, false, TipoNotificacao.WHATSAPP);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
				// 5 & 2 evaluates to 0, the default cursor, the same as in the email handlers.
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(5 & 2));
			}
		});
		
		btnWhatsAppFaturamento.add(mItemWhatsAppFatura);
		btnWhatsAppFaturamento.add(mItemWhatsApp);
		
		// A null channel sends every client group to gerarRelatorio for preview.
		UnicoSplitButton btnImpressaoRemessa = new UnicoSplitButton(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		UnicoMenuItem mItemImpFatura = new UnicoMenuItem(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		mItemImpFatura.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(3));
				try {
					List<ContratoVendaNotaFiscal> listNotasFiscais = buscarContratosValidos();
					getEmailImpressaoFaturamento(listNotasFiscais, true, null);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(5 & 2));
			}
		});
		UnicoMenuItem mItemImp = new UnicoMenuItem(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
		mItemImp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(3));
				try {
					List<ContratoVendaNotaFiscal> listNotasFiscais = buscarContratosValidos();
					getEmailImpressaoFaturamento(listNotasFiscais, false, null);
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
				}
				NotaFiscalContratoWW.this.setCursor(Cursor.getPredefinedCursor(5 & 2));
			}
		});
		btnImpressaoRemessa.add(mItemImpFatura);
		btnImpressaoRemessa.add(mItemImp);
		
		addButtonAcao(btnEmailFaturamento);
		addButtonAcao(btnWhatsAppFaturamento);
		addButtonAcao(btnImpressaoRemessa);
		
		//Somar valores totalizadores
		this.getTablePanel().doUseTotalizador(true);
		// Fills the value column of each loaded main-grid row with the amount tied to the header's
		// selected invoice.
		this.getTablePanel().addUnicoTableListener(new UnicoTableListener() {
			
			public void inicioCarga() {
			}
			
			public void finalCarga() {
			}
			
			// Called for each row as it loads. It queries the link rule once per row, using the
			// invoice currently selected in the header.
			public void carregaLinha(int indiceDaLinha, Map<String, Object> linha) {
				Long idNotaFiscal = getNotaFiscalSelecionada();
				Long idContrato = (Long)linha.get("");
				// Both ids must be non-null and non-zero. The value is written only when it is
				// non-null and non-zero, so the row's original value stays otherwise.
				if (!Util.longNullOuZero(idNotaFiscal) && !Util.longNullOuZero(idContrato)) {
					BigDecimal valorContratoNotaFiscal = ContratoVendaNotaFiscalRN.getInstance().buscaValorContratoNotaFiscal(idNotaFiscal, idContrato);
					if (!Util.bigDecimalNullOrZero(valorContratoNotaFiscal)) {
						linha.put(Fontes.IIiiIiiiiIIii(""), valorContratoNotaFiscal);
					}
				}
			}
		});
	}
    
    /**
     * Builds a date-range filter for the header grid, with from and to fields plus filter and
     * clear buttons.
     */
    private JPanel createPanelFiltro() {
		// 5 >> 3 evaluates to 0, which is FlowLayout.LEFT.
		JPanel painel = new JPanel(new FlowLayout(5 >> 3));

		final UnicoDateField txtDataDe = new UnicoDateField(JanelaTransacaoImpressao.IIiiIiiiiIIii(""));
		final UnicoDateField txtDataAte = new UnicoDateField(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

		UnicoButton btnFiltrar = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
		btnFiltrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A fresh grid is fetched on each click, so conditions from an earlier filter do
				// not pile up on the select.
				NotaFiscalContratoWW.this.header.setGridControler(ContratoVendaNotaFiscalRN.getInstance().getGrid(Contexto.getInstance().getSessao()));

				USelect select = NotaFiscalContratoWW.this.header.getGridControler().getSelect();
				if (txtDataDe.getValor() != null) {
					select.add(new Condicao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, txtDataDe.getLocalDate()));
				}
				if (txtDataAte.getValor() != null) {
					select.add(new Condicao(ImpressaoOSUtil.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, txtDataAte.getLocalDate()));
				}
				// Each bound is added only when its field has a value. With both empty, this just
				// reloads the unfiltered grid with distinct rows.
				select.setDistinct(true);
				NotaFiscalContratoWW.this.header.getGridControler().setSelect(select);
				NotaFiscalContratoWW.this.header.atualizaTabela();
			}
		});

		// Clearing empties both dates and reloads a fresh, unfiltered header grid.
		UnicoButton btnLimpar = new UnicoButton(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
		btnLimpar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				txtDataDe.setValor(null);
				txtDataAte.setValor(null);
				NotaFiscalContratoWW.this.header.setGridControler(ContratoVendaNotaFiscalRN.getInstance().getGrid(Contexto.getInstance().getSessao()));
				NotaFiscalContratoWW.this.header.atualizaTabela();
			}
		});

		painel.add(new UnicoLabel(JanelaTransacaoImpressao.IIiiIiiiiIIii("")));
		painel.add(txtDataDe);
		painel.add(new UnicoLabel(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")));
		painel.add(txtDataAte);
		painel.add(btnFiltrar);
		painel.add(btnLimpar);

		return painel;
	}
    
	/**
	 * Returns null. The include and alter buttons that would need a child transaction are hidden
	 * in the constructor.
	 */
	protected JanelaTransacao criaTransacaoFilha() {
		return (JanelaTransacao) null;
	}
}
