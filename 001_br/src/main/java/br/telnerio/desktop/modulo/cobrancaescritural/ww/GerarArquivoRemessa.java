/*
 * A window for working with billing documents (boletos): from the selected documents it generates
 * a remittance, prints boletos, or sends them by e-mail or WhatsApp. The constructor builds the
 * view and registers four action buttons, and each button and menu item is created lazily by its
 * getter. Every action ends in geraUboleto, which reads the account, wallet, action, instruction
 * and discount from the view's data panel and passes the selected documents to
 * CobrancaEscrituralTransacao. Sending runs in a SwingWorker and hands a caught user-message
 * exception back to done() through the shared exception field.
 */
package br.telnerio.desktop.modulo.cobrancaescritural.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.bancos.asaas.Asaas;
import br.telnerio.commons.core.uboleto.enums.BancoDisponivel;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteAcaoGeracaoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.DocumentoCobranca;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.GerarArquivoRemessaResult;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoImpressaoUBoleto;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.TipoSaidaBoleto;
import br.telnerio.commons.domain.regranegocio.ArquivoRemessaCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoWhatsAppRN;
import br.telnerio.commons.domain.regranegocio.financeiro.cobranca.CobrancaEscrituralRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.ArquivoRemessaRN;
import br.telnerio.commons.modulo.cobrancaescritural.regranegocio.DocumentoCobrancaRN;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.financeiro.bancoonline.AcaoCobrancaBancoOnline;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoBoleto;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoMenuItem;
import br.telnerio.desktop.UnicoSplitButton;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;
import br.telnerio.desktop.modulo.financeiro.ww.CobrancaEscrituralTransacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.view.JanelaMensagemComDetalhe;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

public class GerarArquivoRemessa extends Janela{

	/**
	 * Built once in the constructor as an anonymous subclass, so its button-label logic can reach
	 * this window's generate button.
	 */
	final GerarArquivoRemessaView view; 
	/**
	 * Written by the background worker in enviarNotificacao and read in its done(); it is reset to
	 * null at the start of each send so an earlier failure is not reported again.
	 */
	Exception exception;
	
	public GerarArquivoRemessa() throws UnicoMensagemUsuarioException {
		super(null, Fontes.IIiiIiiiiIIii(""));
		setIdPrograma(420);
		// The override picks the generate button's label from whether the chosen account has
		// online integration, so the same button reads differently for online and file-based
		// accounts.
		view = new GerarArquivoRemessaView(this){

			@Override
			public void atualizaNomesBotoes(Long idConta) {
				getBotaoGerarRemessa().setText(ContaCorrenteRN.getInstance().possuiIntegracaoOnline(idConta) ?
						ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii("") : TemaCorUtil.IIiiIiiiiIIii(""));
			}
			
		};
		addPainelTrabalho(view);
		// Buttons are added in this order: generate, print, e-mail, WhatsApp.
		addButtonAcao(getBotaoGerarRemessa());
		addButtonAcao(getBotaoImprimir());
		addButtonAcao(getBotaoEnviarEmail());
		addButtonAcao(getBotaoEnviarWhatsApp());
	}
	
	/**
	 * Gate for the print, e-mail and WhatsApp actions: it returns false and shows an information
	 * message when the account chosen in the remittance panel is not set to print boletos, and the
	 * caller then does nothing.
	 */
	private boolean isEnviaBoletos(){
		boolean enviar = true;
		Long idConta = (Long) view.getPanelDadosCobrancaRemessa().getCbxContaRemessa().getValor();
		if(!ContaCorrenteRN.getInstance().isContaCorrenteImprimeBoleto(idConta)){
			MensagemSistema.showMensagemInformacao(
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
					Fontes.IIiiIiiiiIIii(""));
			enviar = false;
		}
		return enviar;
	}
	
	private UnicoSplitButton botaoImprimir;
	/**
	 * Created on first call; the split button holds two items, one for the plain boleto and one
	 * for the boleto with the invoice.
	 */
	private UnicoSplitButton getBotaoImprimir(){
		if(botaoImprimir == null){
			botaoImprimir = new UnicoSplitButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoImprimir.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
			botaoImprimir.add(getBotaoImprimirBoleto());
			botaoImprimir.add(getBotaoImprimirBoletoNFe());
		}
		return botaoImprimir;
	}
	
	private UnicoSplitButton botaoEnviarEmail;
	public UnicoSplitButton getBotaoEnviarEmail(){
		if(botaoEnviarEmail == null){
			botaoEnviarEmail = new UnicoSplitButton(Fontes.IIiiIiiiiIIii(""));
			botaoEnviarEmail.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.EMAIL));
			botaoEnviarEmail.add(getBotaoEnviarBoletoPorEmail());
			botaoEnviarEmail.add(getBotaoEnviarBoletoNFePorEmail());
		}
		return botaoEnviarEmail;
	}

	private UnicoSplitButton botaoEnviarWhatsApp;
	public UnicoSplitButton getBotaoEnviarWhatsApp(){
		if(botaoEnviarWhatsApp == null){
			botaoEnviarWhatsApp = new UnicoSplitButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoEnviarWhatsApp.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.WHATSAPP));
			botaoEnviarWhatsApp.add(getBotaoEnviarBoletoPorWhatsApp());
			botaoEnviarWhatsApp.add(getBotaoEnviarBoletoNFePorWhatsApp());
		}
		return botaoEnviarWhatsApp;
	}
	
	public GerarArquivoRemessaView getView() {
		return view;
	}

	/**
	 * Checks that a remittance account is chosen, then calls geraUboleto(false, true, null), which
	 * sets no output type and makes the charging action required for file-based accounts. The
	 * result is then handled one of two ways: an online bank return with boletos is reported and
	 * stored, or the user is offered the remittance report.
	 */
	public void gerarRemessa() throws UnicoMensagemUsuarioException {

		if(view.getPanelDadosCobrancaRemessa().getCbxContaRemessa().getValor() == null){
			throw new UnicoMensagemUsuarioException(
					Fontes.IIiiIiiiiIIii(""), 
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") );
		}
		GerarArquivoRemessaResult result;
		// A null result ends the method with no message.
		if((result = geraUboleto(false, true, null)) != null){
		
			// Online path, taken only when the bank return has at least one boleto; it returns
			// early, so the report prompt below never appears for online transmissions.
			if(result.getBancoOnlineRetorno() != null && !Util.listNullOrEmpty(result.getBancoOnlineRetorno().getBoletos())){
				AcaoCobrancaBancoOnline acao = (AcaoCobrancaBancoOnline) view.getPanelDadosCobrancaRemessa().getComboAcaoAPI().getSelectedItem();
				String mensagem = result.getBancoOnlineRetorno().formatarMensagemBoletosComErro();
				
				// The returned boletos are split by their success flag; for example 3 boletos with
				// 2 successes and 1 failure give lists of 2 and 1.
				List<BancoOnlineRetornoBoleto> boletosSucesso = result.getBancoOnlineRetorno().getBoletos().stream().filter(retorno -> retorno.isSucesso()).collect(Collectors.toList());
				List<BancoOnlineRetornoBoleto> boletosErrados = result.getBancoOnlineRetorno().getBoletos().stream().filter(retorno -> !retorno.isSucesso()).collect(Collectors.toList());
				
				// The transmission message is saved on the generated remittance: a fixed text when
				// the formatted error message is empty, otherwise the action description and the
				// error text joined by a line separator.
				ArquivoRemessaRN.getInstance().atualizaMensagemRetornoTransmissao(mensagem.isEmpty() ? Fontes.IIiiIiiiiIIii("") : Fontes.IIiiIiiiiIIii("") + acao.getDescricaoMensagem() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + Util.lineSeparator + mensagem, result.getIdArquivoRemessaGerado());
			
				// With any failure a warning opens with the error details, and its headline
				// differs when some boletos did succeed (the 2-and-1 example takes the mixed
				// branch); with no failures only an information message is shown.
				if(!Util.listNullOrEmpty(boletosErrados)){
					String mensagemDialog = !Util.listNullOrEmpty(boletosSucesso) ? ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + acao.getDescricaoMensagem() + Fontes.IIiiIiiiiIIii("") :  ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") + acao.getDescricaoMensagem() + Fontes.IIiiIiiiiIIii("");
					JanelaMensagemComDetalhe.showMensagemAtencao(mensagemDialog, mensagem, false, ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
				 }else{
					MensagemSistema.showMensagemInformacao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
				}
				return;
			}
			
			// A null or zero id means no remittance file was recorded, so the report offer is
			// skipped.
			if(!Util.longNullOuZero(result.getIdArquivoRemessaGerado())){
				// NO is the default answer, so the report opens only when the user confirms.
				if( MensagemSistema.showMensagemPerguntaYESNO(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION){
					ArquivoRemessa arquivo = ArquivoRemessaCommonRN.getInstance().buscarPorId(result.getIdArquivoRemessaGerado());
					if(arquivo != null){
						// The documents are loaded by remittance id and attached to the file
						// before the report is built from it.
						arquivo.setDocumentosCobranca(DocumentoCobrancaRN.getInstace().buscarPorArquivoRemessa(result.getIdArquivoRemessaGerado())) ;
						JanelaRelatorio2.visualizar(FrancesinhaRemessaRelatorio.getInstance().imprimir(arquivo));
					}
				}
			}
		}
	}
	
	/**
	 * Reads every filter from the view and queries the billing documents. The branch list holds
	 * only the current context branch, and exibirComRemessa is fixed to false. The visualization
	 * filter is passed as the combo's selected index, not as a value.
	 */
	public List<DocumentoCobranca> getDocumentosCobrancaFiltrado(){
		LocalDate dataVencimentoInicial = view.getCbxVencimentoInicial().getLocalDate();
		LocalDate dataVencimentoFinal = view.getCbxVencimentoFinal().getLocalDate();
		LocalDate dataEmissaoInicial = view.getCbxEmissaoInicial().getLocalDate();
		LocalDate dataEmissaoFinal = view.getCbxEmissaoFinal().getLocalDate();
		Long idCliente = view.getCbxCliente().getValor();
		Long idConta = (Long) view.getCbxContaFiltro().getValor();
		Integer tipoFiltro = view.getCbxVisualizar().getSelectedIndex();
		boolean exibirComRemessa = false;
		Long idTipoDocumento = (Long) view.getComboTipoDocumento().getValor();
		
		Long idCidade = view.getComboCidade().getValorLong();
		Long idRota = view.getComboRota().getValorLong();
		Long idEstado = view.getComboEstado().getValorLong();
		
		List<Long> idsFilial = new ArrayList<Long>();
		idsFilial.add(Contexto.getInstance().getFilial().getId());
	
		// The seller id is null when no entity is chosen in the list field.
		Long idVendedor = view.getTxtListaEntidades().getValor() != null ? getView().getTxtListaEntidades().getValor().getId() : null;
		
		return FinanceiroDadoRN.getInstance().buscarDocumentosCobranca(Contexto.getInstance().getSessao(), null,
				dataVencimentoInicial, dataVencimentoFinal, dataEmissaoInicial, dataEmissaoFinal, idCliente, 
				idConta, tipoFiltro, exibirComRemessa, idsFilial, idTipoDocumento, idEstado,  idCidade, idRota, idVendedor);
	}
	
	/**
	 * Throws a user message for a null or empty list; otherwise it collects the ids in list order
	 * and delegates to the id-based lookup.
	 */
	public List<DocumentoCobranca> getListaDocumentosCobranca(final List<FinanceiroDado> listaFinanceiroDado) throws UnicoMensagemUsuarioException {
		if(Util.listNullOrEmpty(listaFinanceiroDado)){
			throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
		}
		
		List<Long> idsFinanceiroDados = new ArrayList<Long>();
		for (FinanceiroDado financeiroDado : listaFinanceiroDado) {
			idsFinanceiroDados.add(financeiroDado.getId());
		}
		return getListaDocumentosCobrancaPorId(idsFinanceiroDados);
	}
	
	/**
	 * Rejects a null or empty id list with a user message, so the lookup below always receives at
	 * least one id.
	 */
	public List<DocumentoCobranca> getListaDocumentosCobrancaPorId(List<Long> idsFinanceiroDados) throws UnicoMensagemUsuarioException{
		if(Util.listNullOrEmpty(idsFinanceiroDados)){
			throw new UnicoMensagemUsuarioException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""));
		}
		
		return FinanceiroDadoRN.getInstance().buscarDocumentosParaRemessa(Contexto.getInstance().getSessao(), idsFinanceiroDados);
	}

	private UnicoButton botaoGerarRemessa;
	/**
	 * The generate action runs on the event thread. On a user-message error it shows the error and
	 * then reloads the document list so the table is refreshed after the failure; an error during
	 * that reload is shown separately.
	 */
	public UnicoButton getBotaoGerarRemessa() {
		if (botaoGerarRemessa == null) {
			botaoGerarRemessa = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Fontes.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
			botaoGerarRemessa.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoGerarRemessa.addActionListener(e -> {
				try {
					gerarRemessa();
				} catch (UnicoMensagemUsuarioException ex) {
					UnicoTratamentoExcecao.tratarErro(ex);
					try {
						view.atualizarListaDocumentos();
					} catch (UnicoMensagemUsuarioException ex1) {
						UnicoTratamentoExcecao.tratarErro(ex1);
					}
					
				}
			});
		}
		return botaoGerarRemessa;
	}

	private UnicoMenuItem botaoEnviarBoletoPorEmail;
	/**
	 * E-mail action for the plain boleto; it sends only when isEnviaBoletos allows, and validation
	 * errors thrown before the worker starts are shown here.
	 */
	public UnicoMenuItem getBotaoEnviarBoletoPorEmail() {
		if (botaoEnviarBoletoPorEmail == null) {
			botaoEnviarBoletoPorEmail = new UnicoMenuItem(Fontes.IIiiIiiiiIIii(""));
			botaoEnviarBoletoPorEmail.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoEnviarBoletoPorEmail.addActionListener(e -> {
				try {
					if(isEnviaBoletos()){
						enviarNotificacao(TipoNotificacao.EMAIL, TipoSaidaBoleto.EMAIL);
					}
				} catch (UnicoMensagemUsuarioException ex1) {
					UnicoTratamentoExcecao.tratarErro(ex1);
				}
			});
		}
		return botaoEnviarBoletoPorEmail;
	}

	private UnicoMenuItem botaoEnviarBoletoPorWhatsApp;
	/**
	 * WhatsApp action for the plain boleto, gated the same way as the e-mail item.
	 */
	public UnicoMenuItem getBotaoEnviarBoletoPorWhatsApp() {
		if (botaoEnviarBoletoPorWhatsApp == null) {
			botaoEnviarBoletoPorWhatsApp = new UnicoMenuItem(Fontes.IIiiIiiiiIIii(""));
			botaoEnviarBoletoPorWhatsApp.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoEnviarBoletoPorWhatsApp.addActionListener(e -> {
				try {
					if(isEnviaBoletos()){
						enviarNotificacao(TipoNotificacao.WHATSAPP, TipoSaidaBoleto.WHATSAPP);
					}
				} catch (UnicoMensagemUsuarioException ex1) {
					UnicoTratamentoExcecao.tratarErro(ex1);
				}
			});
		}
		return botaoEnviarBoletoPorWhatsApp;
	}
	
	/**
	 * Validation that can throw runs first on the calling thread, so it fails before any progress
	 * window opens. The boleto generation then runs in a SwingWorker behind an indeterminate
	 * progress window. The worker always calls geraUboleto(true, false, tipoSaidaBoleto); the
	 * channel is set only by the output type.
	 */
	private void enviarNotificacao(final TipoNotificacao tipo, final TipoSaidaBoleto tipoSaidaBoleto) throws UnicoMensagemUsuarioException{
		// Clears any exception left by an earlier send before this worker can set it.
		exception = null;
		Sessao sessao = Contexto.getInstance().getSessao();
		
		// For WhatsApp, the selected documents are validated only when the gateway configuration
		// is off; e-mail skips this check.
		if(tipo.equals(TipoNotificacao.WHATSAPP) && !ConfiguracaoWhatsAppRN.getInstance().isWhatsGW(sessao)){
			CobrancaEscrituralRN.getInstance()
			.validaDocumentosParaNotificacao(view.getDocumentosSelecionados(view.getDuplicatasArquivoRemessa()));
		}
		
		JanelaProgresso progresso = new JanelaProgresso();
		progresso.setTitle(Fontes.IIiiIiiiiIIii("") + tipo.getDescricao().toLowerCase() + ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
		progresso.getProgressBar().setIndeterminate(true);
		
		SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws Exception {
				try {									
					geraUboleto(true, false, tipoSaidaBoleto);
					return true;

				} catch (UnicoMensagemUsuarioException e) {
					exception = e;
				}
				
				return false;
			}
			
			@Override
			public void done() {
				
				try {
					// get() returns the worker's boolean; done() runs on the event thread after
					// doInBackground finishes.
					if(get()){
						
						setCursor(Cursor.getDefaultCursor());
						
						// On success a confirmation appears for e-mail, or for WhatsApp when the
						// gateway configuration is on; other WhatsApp sends finish without one.
						if(tipo.equals(TipoNotificacao.EMAIL) || ConfiguracaoWhatsAppRN.getInstance().isWhatsGW(sessao)) {
							MensagemSistema.showMensagemInformacao(ParametrosLF.IIiiIiiiiIIii(""),
									tipo.getDescricao() + CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
						}
						
					} else {
						setCursor(Cursor.getDefaultCursor());
						
						// When false came back with a stored exception, its message is shown and
						// logged; otherwise a generic error is shown.
						if(exception != null) {
							MensagemSistema.showMensagemErro(ParametrosLF.IIiiIiiiiIIii(""),
									CondicaoPagamentoComparacao.IIiiIiiiiIIii("") + exception.getMessage());
							UnicoTratamentoExcecao.logar(exception);
						} else {
							MensagemSistema.showMensagemErro(ParametrosLF.IIiiIiiiiIIii(""),					
									CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
						}
						
						try {
							// After a failed send, the document list is reloaded so the table is
							// refreshed.
							view.atualizarListaDocumentos();
						} catch (UnicoMensagemUsuarioException ex1) {
							UnicoTratamentoExcecao.tratarErro(ex1);
						}
					}
				} catch (ExecutionException | InterruptedException e) {
					// Exceptions raised by get() are only logged, with no dialog.
					UnicoTratamentoExcecao.logar(e);						
				}
				
				// Reached on every path through done(), because the exceptions from get() are
				// caught above.
				progresso.setVisible(false);
			}
		};
		// The worker is started before the progress window is shown, and done() hides that window
		// when it finishes.
		swingWorker.execute();
		progresso.setVisible(true);
	}

	private UnicoMenuItem botaoEnviarBoletoNFePorEmail;
	/**
	 * E-mail variant that attaches the invoice, through the EMAIL_COM_NOTA_FISCAL output type.
	 */
	public UnicoMenuItem getBotaoEnviarBoletoNFePorEmail(){
		if(botaoEnviarBoletoNFePorEmail == null){
			botaoEnviarBoletoNFePorEmail = new UnicoMenuItem(Fontes.IIiiIiiiiIIii(""));
			botaoEnviarBoletoNFePorEmail.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoEnviarBoletoNFePorEmail.addActionListener(e -> {
				try {
					if(isEnviaBoletos()){
						enviarNotificacao(TipoNotificacao.EMAIL, TipoSaidaBoleto.EMAIL_COM_NOTA_FISCAL);
					}
				} catch (UnicoMensagemUsuarioException ex1) {
					UnicoTratamentoExcecao.tratarErro(ex1);
				}
			});
		}
		return botaoEnviarBoletoNFePorEmail;
	}
	
	private UnicoMenuItem botaoEnviarBoletoNFePorWhatsApp;
	/**
	 * WhatsApp variant that attaches the invoice, through the WHATSAPP_COM_NOTA_FISCAL output
	 * type.
	 */
	public UnicoMenuItem getBotaoEnviarBoletoNFePorWhatsApp(){
		if(botaoEnviarBoletoNFePorWhatsApp == null){
			botaoEnviarBoletoNFePorWhatsApp = new UnicoMenuItem(Fontes.IIiiIiiiiIIii(""));
			botaoEnviarBoletoNFePorWhatsApp.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoEnviarBoletoNFePorWhatsApp.addActionListener(e -> {
				try {
					if(isEnviaBoletos()){
						enviarNotificacao(TipoNotificacao.WHATSAPP, TipoSaidaBoleto.WHATSAPP_COM_NOTA_FISCAL);
					}
				} catch (UnicoMensagemUsuarioException ex1) {
					UnicoTratamentoExcecao.tratarErro(ex1);
				}
			});
		}
		return botaoEnviarBoletoNFePorWhatsApp;
	}
	
	private UnicoMenuItem botaoImprimirBoleto;
	public UnicoMenuItem getBotaoImprimirBoleto(){
		if(botaoImprimirBoleto == null){
			botaoImprimirBoleto = new UnicoMenuItem(Fontes.IIiiIiiiiIIii(""));
			botaoImprimirBoleto.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			// Printing runs directly on the event thread, with no worker or progress window.
			botaoImprimirBoleto.addActionListener(e -> imprimirBotelo(TipoSaidaBoleto.IMPRESSORA));
		}
		return botaoImprimirBoleto;
	}
	
	private UnicoMenuItem botaoImprimirBoletoNFe;
	private UnicoMenuItem getBotaoImprimirBoletoNFe(){
		if(botaoImprimirBoletoNFe == null){
			botaoImprimirBoletoNFe = new UnicoMenuItem(Fontes.IIiiIiiiiIIii(""));
			botaoImprimirBoletoNFe.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			botaoImprimirBoletoNFe.addActionListener(e -> imprimirBotelo(TipoSaidaBoleto.IMPRESSORA_COM_NOTA_FISCAL));
		}
		return botaoImprimirBoletoNFe;
	}
	
	/**
	 * Calls geraUboleto(true, false, tipoSaidaBoleto) synchronously and shows a confirmation
	 * afterwards. With the second flag false, a file-based account with no charging action
	 * selected does not throw. On a user-message error it shows the error and reloads the document
	 * list.
	 */
	private void imprimirBotelo(TipoSaidaBoleto tipoSaidaBoleto){
		try {
			if(isEnviaBoletos()){
				geraUboleto(true, false, tipoSaidaBoleto);
				MensagemSistema.showMensagemInformacao(Fontes.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
			}
		} catch (UnicoMensagemUsuarioException ex) {
			UnicoTratamentoExcecao.tratarErro(ex);
			try {
				view.atualizarListaDocumentos();
			} catch (UnicoMensagemUsuarioException ex1) {
				UnicoTratamentoExcecao.tratarErro(ex1);
			}
		}
	}
	
	/**
	 * Shared core of every action. The account is required and must be visible to the session. The
	 * wallet comes from the account itself for Asaas banks and from the combo otherwise.
	 * Online-integrated accounts take the API action; other accounts take the charging action,
	 * which is required only when imprimirBoletos is true. The call order is fixed: validations
	 * first, then the transaction, then the table refresh and the saved discount.
	 */
	final GerarArquivoRemessaResult geraUboleto(boolean enviarPorEmail, boolean imprimirBoletos, TipoSaidaBoleto tipoSaida) throws UnicoMensagemUsuarioException{
		Long idConta = view.getPanelDadosCobrancaRemessa().getCbxContaRemessa().getValorLong();
		if(idConta == null){
			throw new UnicoMensagemUsuarioException(
					Fontes.IIiiIiiiiIIii(""),
					ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("") );
		}
		
		ContaCorrenteRN.getInstance().validarContaVisivel(Contexto.getInstance().getSessao(), idConta);
		
		// Looks up the bank id stored on the account and uses it to decide which bank rules apply.
		Long idBanco = (Long) ContaCorrenteRN.getInstance().buscarValorPorID(idConta, Fontes.IIiiIiiiiIIii(""));
		boolean isAsaas = false;
		ContaCorrenteCarteira carteira;
		
		// The assignment inside the condition sets isAsaas from the bank code, and the instruction
		// choice below reuses it.
		if(isAsaas = BancoDisponivel.isAsaas(BancoRN.getInstance().buscarPorId(idBanco).getCodigo())) {
			carteira = Asaas.getContaCarteira(idConta);
		} else {
			// For non-Asaas banks a wallet must be selected; otherwise a user message is thrown
			// before anything is generated.
			if((carteira = (ContaCorrenteCarteira)view.getPanelDadosCobrancaRemessa().getComboCarteira().getSelectedItem())==null){
				throw new UnicoMensagemUsuarioException(
						ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),  
						Fontes.IIiiIiiiiIIii("") );
			}
		}
		ContaCorrenteAcaoGeracaoRemessa acaoGeracaoRemessa = new ContaCorrenteAcaoGeracaoRemessa();
		
		// Online-integrated accounts and file-based accounts fill different fields of the action
		// holder.
		if(ContaCorrenteRN.getInstance().possuiIntegracaoOnline(idConta)) {
			acaoGeracaoRemessa.setAcaoCobrancaAPI((AcaoCobrancaBancoOnline) view.getPanelDadosCobrancaRemessa().getComboAcaoAPI().getValor());	
		} else {
			ContaCorrenteAcaoCobranca acaoCobranca = (ContaCorrenteAcaoCobranca) view.getPanelDadosCobrancaRemessa().getCbxAcaoCobranca().getSelectedItem();
			if(acaoCobranca == null && imprimirBoletos){
				throw new UnicoMensagemUsuarioException(
						ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), 
						Fontes.IIiiIiiiiIIii("") );
			}
			acaoGeracaoRemessa.setAcaoCobranca(acaoCobranca);	
		}
		
		// Instrucao - contas Asaas sao enviadas sem instrucao
		InstrucaoCobranca instrucao = isAsaas ? InstrucaoCobranca.SEM_INSTRUCAO : (InstrucaoCobranca) view.getPanelDadosCobrancaRemessa().getCbxInstrucao().getSelectedItem();
		
		// An empty days field becomes null rather than zero.
		Integer qntDiasAposVencimento = view.getPanelDadosCobrancaRemessa().getEditNumeroDiasInstrucao().getValor() != null ? view.getPanelDadosCobrancaRemessa().getEditNumeroDiasInstrucao().getValor().intValue() : null;
		
		TipoImpressaoUBoleto tipoImpressaoUBoleto = (TipoImpressaoUBoleto) view.getPanelDadosCobrancaRemessa().getComboTipoImpressaoUBoleto().getSelectedItem();
		
		// Sends the documents selected in the view's remittance table together with all panel
		// values. The literal false is a fixed flag that no caller of this class can change.
		GerarArquivoRemessaResult result = CobrancaEscrituralTransacao.getInstance().geraUboleto(Contexto.getInstance().getSessao(), 
				view.getDocumentosSelecionados(view.getDuplicatasArquivoRemessa()), idConta, 
				carteira.getId(), imprimirBoletos, enviarPorEmail, false, tipoSaida, view.getPanelDadosCobrancaRemessa().getTextObservacao().getValorSring(),
				acaoGeracaoRemessa, tipoImpressaoUBoleto, view.getPanelDadosCobrancaRemessa().getEditPercentualDescontoPagamentoAteVencimento().getValor(), 
				instrucao, qntDiasAposVencimento);
		
		// atualiza a tabela
		view.fireTableDataChanged();
		
		// salva o ultimo desconto utilizado
		PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 
				592, view.getPanelDadosCobrancaRemessa().getEditPercentualDescontoPagamentoAteVencimento().getValor().toString());
		
		return result;
	}
	
}
