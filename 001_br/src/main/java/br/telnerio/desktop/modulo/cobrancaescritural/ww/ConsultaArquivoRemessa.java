/*
 * A desktop window for looking up remittance files (ArquivoRemessa) by period and checking
 * account, and for acting on the row selected in the view's table. Each action turns the selected
 * table row into a model row, reads one cell value and passes it to business-rule singletons:
 * ArquivoRemessaRN, DocumentoCobrancaRN, ContaCorrenteRN and CobrancaEscrituralTransacao. The
 * action buttons are created lazily by their getters and added in the constructor. The
 * return-message button is added only when the BANCO_ONLINE feature is active. Any
 * UnicoMensagemUsuarioException thrown by an action is caught in that button's listener and handed
 * to UnicoTratamentoExcecao.tratarErro.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.DocumentoCobrancaRN;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.financeiro.ww.CobrancaEscrituralTransacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.UnicoFocusTracker;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.time.LocalDate;
import java.util.List;

public class ConsultaArquivoRemessa extends Janela {

	public static final long serialVersionUID = -5788052285095494412L;

	/**
	 * The panel is built with this window as its argument. The override of setbotoesVisiveis ties
	 * the visibility of the generate-remittance button to the checking account passed in.
	 */
	private final ConsultaArquivoRemessaView view = new ConsultaArquivoRemessaView(this) {
		@Override
		public void setbotoesVisiveis(Long idContaCorrente) {
			// The button is hidden when the account has online integration and shown otherwise.
			// The getter creates the button if this is the first call, so this override works even
			// before the constructor has added the button.
			getBotaoGerarRemessa().setVisible(!ContaCorrenteRN.getInstance().possuiIntegracaoOnline(idContaCorrente));
		}
	};

	/**
	 * Each button stays null until its getter first runs, so callers must go through the getters
	 * rather than read these fields.
	 */
	private UnicoButton botaoGerarRemessa;
	private UnicoButton botaoImprimirBoleto;
	private UnicoButton botaoEnviarEmail;
	private UnicoButton botaoEnviarWhatsApp;
	private UnicoButton botaoImprimirFrancesinha;
	private UnicoButton botaoMensagemRetorno;

	/**
	 * Verifica se a conta corrente selecionado gera boleto
	 */
	private boolean isEnviaBoletos() {
		// This starts as true, so having no selected row, a blank bank code or no matching account
		// all let the calling action go ahead. It becomes false only when an account is found and
		// isContaCorrenteImprimeBoleto returns false for it.
		boolean enviaBoletos = true;
		final int selectedRow = view.getTableRemessa().getSelectedRow();
		if (selectedRow > -1) {
			// The selected index refers to the table's sorted view, so it is translated to the
			// model row before any getValor call. Without this step, a sorted table would read the
			// cells of a different remittance.
			final int modelo = view.getTableRemessa().getSortedRowAt(selectedRow);
			final String bancoContaSD = (String) view.getTableRemessa().getModelo().getValor(modelo,
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			final String agenciaSD = (String) view.getTableRemessa().getModelo().getValor(modelo,
					UnicoFocusTracker.IIiiIiiiiIIii(""));
			final String numContaSD = (String) view.getTableRemessa().getModelo().getValor(modelo,
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));

			// A blank bank code skips the account lookup, and the method returns true.
			if (!Util.stringNullOrEmpty(bancoContaSD)) {
				final Long idBanco = BancoRN.getInstance().buscarPorCodigo(bancoContaSD).getId();
				final ContaCorrente contaCorrenteSelec =
						ContaCorrenteRN.getInstance().buscaContaCorrentePorBancoAgenciaConta(idBanco, agenciaSD,
								numContaSD);
				if (contaCorrenteSelec != null && !ContaCorrenteRN.getInstance().isContaCorrenteImprimeBoleto(contaCorrenteSelec.getId())) {
					enviaBoletos = false;
					// The information message is shown here, before false is returned. The email,
					// print and WhatsApp listeners then do nothing more for this click.
					MensagemSistema.showMensagemInformacao(UnicoFocusTracker.IIiiIiiiiIIii(""),
							RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
				}
			}
		}
		return enviaBoletos;
	}

	public ConsultaArquivoRemessa() {
		// The buttons are added below in this sequence: print, email, WhatsApp, generate
		// remittance, francesinha, and the optional return message.
		super(null, UnicoFocusTracker.IIiiIiiiiIIii(""));
		addPainelTrabalho(view);
		addButtonAcao(getBotaoImprimirBoleto());
		addButtonAcao(getBotaoEnviarEmail());
		addButtonAcao(getBotaoEnviarWhatsApp());
		addButtonAcao(getBotaoGerarRemessa());
		addButtonAcao(getBotaoImprimirFrancesinha());
		// The feature is checked once, when the window is built, so turning it on later does not
		// add the button to a window that is already open.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.BANCO_ONLINE)) {
			addButtonAcao(getBotaoMostrarMensagemRetorno());
		}
	}

	public List<DocumentoCobranca> buscarDocumentosCobranca(Long idArquivoRemessa) {
		return DocumentoCobrancaRN.getInstace().buscarPorArquivoRemessa(idArquivoRemessa);
	}

	/**
	 * The search uses the current values of the two date fields and the account combo. The combo
	 * value is cast to Long.
	 */
	public List<MapResultSet> buscarArquivosRemessa() {
		final LocalDate periodoInicial = view.getCbxPeriodoInicial().getLocalDate();
		final LocalDate periodoFinal = view.getCbxPeriodoFinal().getLocalDate();
		final Long idContaCorrente = (Long) view.getCbxContaCorrente().getValor();
		return ArquivoRemessaRN.getInstance().buscarArquivosRemessa(periodoInicial, periodoFinal, idContaCorrente);
	}

	/**
	 * Gera o arquivo remessa selecionado
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	private void gerarArquivoRemessa() throws UnicoMensagemUsuarioException {
		// With no selected row, nothing happens and no message is shown.
		final int selectedRow = view.getTableRemessa().getSelectedRow();
		if (selectedRow > -1) {
			final int modelo = view.getTableRemessa().getSortedRowAt(selectedRow);
			final Object id =
					view.getTableRemessa().getModelo().getValor(modelo, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			// The cell value goes through Util.all2Atring and then Util.string2Long to give the
			// Long id used for both the lookup and view.getDocumentoCobranca.
			final Long idArquivoRemessa = Util.string2Long(Util.all2Atring(id));
			final ArquivoRemessa arquivoRemessa = ArquivoRemessaRN.getInstance().buscarPorId(idArquivoRemessa);
			// The output type passed here is null and the last flag is true. gerarBoletos makes
			// the same call with a chosen TipoSaidaBoleto and false.
			CobrancaEscrituralTransacao.getInstance().gerarBoletosArquivoRemessa(Contexto.getInstance().getSessao(),
					arquivoRemessa, view.getDocumentoCobranca(idArquivoRemessa), null, true);

			// This confirmation is reached only if gerarBoletosArquivoRemessa returns without
			// throwing.
			MensagemSistema.showMensagemInformacao(UnicoFocusTracker.IIiiIiiiiIIii(""),
					RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
		}
	}

	/**
	 * Metodo para imprimir a francesinha das remessas
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	private void imprimirFrancesinha() throws UnicoMensagemUsuarioException {
		final int selectedRow = view.getTableRemessa().getSelectedRow();
		if (selectedRow > -1) {
			final int modelo = view.getTableRemessa().getSortedRowAt(selectedRow);
			final Object id =
					view.getTableRemessa().getModelo().getValor(modelo, UnicoFocusTracker.IIiiIiiiiIIii(""));
			final Long idArquivoRemessa = Util.string2Long(Util.all2Atring(id));
			final ArquivoRemessa arquivoRemessa = ArquivoRemessaRN.getInstance().buscarPorId(idArquivoRemessa);

			// When buscarPorId finds no remittance, a warning is shown instead of the report.
			if (arquivoRemessa != null) {
				// The collection documents are loaded and attached to the remittance before the
				// report is built, so the francesinha is produced from this freshly fetched list.
				arquivoRemessa.setDocumentosCobranca(DocumentoCobrancaRN.getInstace().buscarPorArquivoRemessa(
						idArquivoRemessa));
				JanelaRelatorio2.visualizar(FrancesinhaRemessaRelatorio.getInstance().imprimir(arquivoRemessa));
			} else {
				MensagemSistema.showMensagemAtencao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
						UnicoFocusTracker.IIiiIiiiiIIii(""));
			}
		}
	}

	/**
	 * Gera os boletos do arquivo remessa selecionado
	 * 
	 * @throws UnicoMensagemUsuarioException
	 */
	private void gerarBoletos(final TipoSaidaBoleto tipoSaidaBoleto) throws UnicoMensagemUsuarioException {
		final int selectedRow = view.getTableRemessa().getSelectedRow();
		// The session is read before the selection check. The same session is used for the boleto
		// check, the generation call and the WhatsApp configuration check.
		Sessao sessao = Contexto.getInstance().getSessao();
		if (selectedRow > -1) {
			final int modelo = view.getTableRemessa().getSortedRowAt(selectedRow);
			final Object id =
					view.getTableRemessa().getModelo().getValor(modelo, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			final Long idArquivoRemessa = Util.string2Long(Util.all2Atring(id));
			final ArquivoRemessa arquivoRemessa = ArquivoRemessaRN.getInstance().buscarPorId((idArquivoRemessa));

			// The remittance has already been looked up, but nothing has been generated yet when
			// this throws. The exception travels up to the button listener, which passes it to
			// tratarErro.
			if (!ContaCorrenteRN.getInstance().isContaUsaUBoleto(sessao)) {
				throw new UnicoMensagemUsuarioException(UnicoFocusTracker.IIiiIiiiiIIii(""),
						RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			}

			CobrancaEscrituralTransacao.getInstance().gerarBoletosArquivoRemessa(sessao, arquivoRemessa,
					view.getDocumentoCobranca(idArquivoRemessa), tipoSaidaBoleto, false);

			// The message appears for EMAIL, or whenever isWhatsGW is true for the session,
			// whatever the output type. For example, IMPRESSORA with isWhatsGW false shows no
			// message, while IMPRESSORA with isWhatsGW true does show it.
			if (tipoSaidaBoleto == TipoSaidaBoleto.EMAIL || 
					ConfiguracaoWhatsAppRN.getInstance().isWhatsGW(sessao)) {
				MensagemSistema.showMensagemInformacao(UnicoFocusTracker.IIiiIiiiiIIii(""),
						RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			}
		}
	}

	public UnicoButton getBotaoGerarRemessa() {
		// The null check makes the action listener register only once, no matter how often the
		// getter is called.
		if (botaoGerarRemessa == null) {
			botaoGerarRemessa = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			botaoGerarRemessa.setNomeAcao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			botaoGerarRemessa.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
			botaoGerarRemessa.addActionListener(event -> {
                try {
                    gerarArquivoRemessa();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return botaoGerarRemessa;
	}

	public UnicoButton getBotaoEnviarEmail() {
		if (botaoEnviarEmail == null) {
			botaoEnviarEmail = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.EMAIL);
			botaoEnviarEmail.setNomeAcao(UnicoFocusTracker.IIiiIiiiiIIii(""));
			botaoEnviarEmail.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			botaoEnviarEmail.addActionListener(event -> {
                try {
                    // isEnviaBoletos runs first. When the selected account does not print boletos,
                    // it shows its own message and skips generation.
                    if (isEnviaBoletos()) {
                        gerarBoletos(TipoSaidaBoleto.EMAIL);
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return botaoEnviarEmail;
	}

	public UnicoButton getBotaoImprimirBoleto() {
		if (botaoImprimirBoleto == null) {
			botaoImprimirBoleto = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			botaoImprimirBoleto.setNomeAcao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			botaoImprimirBoleto.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
			botaoImprimirBoleto.addActionListener(event -> {
                try {
                    // The print button shares the email flow and differs only in passing
                    // IMPRESSORA.
                    if (isEnviaBoletos()) {
                        gerarBoletos(TipoSaidaBoleto.IMPRESSORA);
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return botaoImprimirBoleto;
	}

	public UnicoButton getBotaoEnviarWhatsApp() {
		if (botaoEnviarWhatsApp == null) {
			botaoEnviarWhatsApp = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.WHATSAPP);
			botaoEnviarWhatsApp.setNomeAcao(UnicoFocusTracker.IIiiIiiiiIIii(""));
			botaoEnviarWhatsApp.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			botaoEnviarWhatsApp.addActionListener(event -> {
                try {
                    // The WhatsApp button follows the same gate and passes WHATSAPP, so the
                    // message shown after generation depends on isWhatsGW.
                    if (isEnviaBoletos()) {
                        gerarBoletos(TipoSaidaBoleto.WHATSAPP);
                    }
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return botaoEnviarWhatsApp;
	}

	public UnicoButton getBotaoImprimirFrancesinha() {
		if (botaoImprimirFrancesinha == null) {
			botaoImprimirFrancesinha = new UnicoButton(UnicoFocusTracker.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
			botaoImprimirFrancesinha.setNomeAcao(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			botaoImprimirFrancesinha.setText(UnicoFocusTracker.IIiiIiiiiIIii(""));
			botaoImprimirFrancesinha.addActionListener(event -> {
                try {
                    imprimirFrancesinha();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return botaoImprimirFrancesinha;
	}

	/**
	 * This getter is called from the constructor only when BANCO_ONLINE is active, so without that
	 * feature the button is never created or shown.
	 */
	public UnicoButton getBotaoMostrarMensagemRetorno() {
		if (botaoMensagemRetorno == null) {
			botaoMensagemRetorno = new UnicoButton(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), IconesFactory.Botoes.DETALHAR);
			botaoMensagemRetorno.setNomeAcao(UnicoFocusTracker.IIiiIiiiiIIii(""));
			botaoMensagemRetorno.setText(RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""));
			botaoMensagemRetorno.addActionListener(event -> {
                try {
                    mostrarMensagemRetorno();
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            });
		}
		return botaoMensagemRetorno;
	}

	private void mostrarMensagemRetorno() throws UnicoMensagemUsuarioException {
		final int selectedRow = view.getTableRemessa().getSelectedRow();
		if (selectedRow > -1) {
			final int modelo = view.getTableRemessa().getSortedRowAt(selectedRow);
			// The cell value is cast to String. A non-String value in that column would throw
			// ClassCastException here.
			final String mensagem =
					(String) view.getTableRemessa().getModelo().getValor(modelo, UnicoFocusTracker.IIiiIiiiiIIii(""));

			// A null or empty message is replaced by "", so the dialog opens with an empty
			// description rather than receiving null.
			MensagemSistema.showMensagemInformacaoComDescricao(null, RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""),
					Util.stringNullOrEmpty(mensagem) ? "" : mensagem);
		}

	}

}
