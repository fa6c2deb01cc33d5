/*
 * Gives the desktop screens one shared entry point for electronic invoice (NF-e) work, and hands
 * each request to a single lazily created NfeManagerRN bound to the current session. processarNfe
 * tries normal transmission first. If there is no internet, or a return asks for the FSDA
 * contingency, it collects contingency data in dialogs, saves it on each note and reprocesses the
 * notes. atualizarStatusNfe keeps asking the user for whatever input the business layer reports as
 * missing. atualizaContextoFilial and destroiInstanciaNfe3 keep the cached NfeManagerRN in step
 * with the branch and session held by Contexto.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.util.Contribuinte;
import br.telnerio.commons.core.documentosfiscais.util.Danfe2;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.TipoCampoImagemParametroFilial;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoFiscalFornecedor;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.RetornoTransmissaoNfe;
import br.telnerio.commons.domain.pojo.notafiscal.StatusAtualizacaoNFe;
import br.telnerio.commons.domain.pojo.notafiscal.TipoRetornoTransmissaoNfe;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.nfe.GeradorXMLNFE;
import br.telnerio.commons.modulo.notafiscal.nfe.NfeManagerRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaDadosNfeContingencia;
import br.telnerio.desktop.modulo.notafiscal.nfe.JanelaEntradaTexto;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UtilDesktop;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Singleton obtained through getInstance; most public methods forward to the cached NfeManagerRN,
 * and a few add dialogs or context refreshes around that call.
 */
public class NfeManagerView {

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static NfeManagerView instance;
	/**
	 * Created on demand by getNfeManagerRN; set back to null after a certificate failure or by
	 * destroiInstanciaNfe3, so that the next call builds it again from the current session.
	 */
	private NfeManagerRN nfeManagerRN;

	/**
	 * Set after the first certificate check in processarNfe, so the validity notice appears at
	 * most once for this instance.
	 */
	private boolean avisouCertificado;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private NfeManagerView() {

	}

	/**
	 * Builds the manager with whatever session Contexto holds at the first call; later session
	 * changes reach it only through atualizaContextoFilial.
	 */
	private NfeManagerRN getNfeManagerRN() {
		if (nfeManagerRN == null) {
			nfeManagerRN = new NfeManagerRN(Contexto.getInstance().getSessao());
		}
		return nfeManagerRN;
	}

	/**
	 * Forces the lazy creation ahead of time, for example so the first transmission does not pay
	 * the setup cost.
	 */
	public void carregarNfeManagerRN() {
		getNfeManagerRN();
	}

	public void setListenerProcesso(ListenerProcesso listenerProcesso) {
		getNfeManagerRN().setListenerProcesso(listenerProcesso);
	}

	/**
	 * Transmits the given notes and falls back to FSDA contingency when transmission cannot go
	 * through. Throws when the user cancels or contingency is not allowed.
	 */
	public void processarNfe(List<Long> idsNotasFiscais) throws UnicoMensagemUsuarioException {
		try {
			// If reading the certificate validity throws, the manager is discarded before
			// rethrowing, and the next call starts with a fresh one.
			if (!avisouCertificado) {
				String validadeCertificado;
				if (!Util.stringNullOrEmpty(validadeCertificado = getNfeManagerRN().getValidadeCertificado())) {
					MensagemSistema.showMensagemInformacao(decodeText(""), validadeCertificado);
				}
				avisouCertificado = true;
			}
		} catch (UnicoMensagemUsuarioException u) {
			nfeManagerRN = null;
			throw u;
		}

		// No internet counts as an error before anything is sent, so the contingency branch below
		// runs.
		boolean deuErro = !Util.existeConexaoInternet(decodeText(""));
		if (!deuErro) {
			List<RetornoTransmissaoNfe> retornosTransmissaoNfe = getNfeManagerRN().transmitirNfe(idsNotasFiscais);
			// Transmission can change branch data, so the main window and the manager's session
			// are refreshed before the returns are examined.
			atualizaContextoFilial();
			// A single FSDA-type return in the batch is enough to send every note in the list
			// through contingency.
			deuErro = retornosTransmissaoNfe.stream().anyMatch(r -> TipoRetornoTransmissaoNfe.FSDA.equals(r.getTipoRetorno()));
			List<RetornoTransmissaoNfe> atualizarStatus = retornosTransmissaoNfe.stream().filter(r -> TipoRetornoTransmissaoNfe.ATUALIZAR_STATUS.equals(r.getTipoRetorno())).collect(Collectors.toList());
			NotaFiscal notaFiscal;
			// Returns marked ATUALIZAR_STATUS are reloaded by id and run through the interactive
			// status update; ids no longer found are skipped.
			for (RetornoTransmissaoNfe valor : atualizarStatus) {
				if ((notaFiscal = NotaFiscalRN.getInstance().buscarPorId(valor.getIdNotaFiscal())) != null) {
					atualizarStatusNfe(notaFiscal);
				}
			}
		}

		if (deuErro) {

			// Notes are reloaded from the database so the contingency fields are set on their
			// current persisted state.
			List<NotaFiscal> notasFiscais = NotaFiscalRN.getInstance().buscarListaPorIds(idsNotasFiscais.toArray(new Long[] {}));
			boolean fsda = notasFiscais.stream().anyMatch(n -> n.getFormaEmissaoNfe().equals(FormaEmissaoNfe.CONTINGENCIA_FSDA));
			boolean epec = notasFiscais.stream().anyMatch(n -> n.getFormaEmissaoNfe().equals(FormaEmissaoNfe.CONTINGENCIA_EPEC));
			// Because of short-circuit evaluation, the FSDA confirmation dialog opens only when no
			// note is already in FSDA or EPEC contingency.
			if (epec || fsda || !isEmitirEmContingenciaFSDA()) {
				throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
			}

			JanelaDadosNfeContingencia janelaDadosNfeContingencia = new JanelaDadosNfeContingencia();
			// The previous motive is prefilled only for a single note; with several notes it is
			// unclear which note's motive would apply.
			if (notasFiscais.size() == 1) {
				janelaDadosNfeContingencia.getEditMotivo().setValor(notasFiscais.get(0).getMotivoContingencia());
			}
			janelaDadosNfeContingencia.setVisible(true);

			if (!janelaDadosNfeContingencia.isOk()) {
				throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
			}

			// Every note gets the same form, motive, date and hour and is saved one by one before
			// reprocessing. A failure part way leaves the earlier notes already changed.
			for (NotaFiscal notaFiscal : notasFiscais) {
				notaFiscal.setFormaEmissaoNfe(FormaEmissaoNfe.CONTINGENCIA_FSDA);
				notaFiscal.setMotivoContingencia(janelaDadosNfeContingencia.getEditMotivo().getText());
				notaFiscal.setDataContingencia(Util.formataDataHora(janelaDadosNfeContingencia.getEditData().getLocalDate(), decodeText("")));
				notaFiscal.setHoraContingencia(janelaDadosNfeContingencia.getEditHora().getValorString());
				NotaFiscalRN.getInstance().alterar(notaFiscal, Contexto.getInstance().getSessao());
			}

			// The true flag is passed along with the contingency-marked notes; what it selects is
			// decided inside NfeManagerRN.
			getNfeManagerRN().processarNfe(notasFiscais, true);
		}
	}

	/**
	 * Returns false without any dialog when the CONTINGENCIA_FSDA feature is not active. Otherwise
	 * the result is whether the user confirmed the contingency window.
	 */
	private boolean isEmitirEmContingenciaFSDA() {
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONTINGENCIA_FSDA)) {
			JanelaContingenciaFSDA contingencia = new JanelaContingenciaFSDA(decodeText(""));
			contingencia.setVisible(true);
			return contingencia.isOk();
		}
		return false;
	}

	/**
	 * Refreshes the branch context afterwards because cancellation goes through the same manager
	 * that can change branch data.
	 */
	public void cancelarNFe(NotaFiscal notaFiscal, String justificativaCancelamento, boolean isCartaDevolucao) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().cancelarNFe(notaFiscal, justificativaCancelamento, isCartaDevolucao);
		atualizaContextoFilial();
	}

	/**
	 * Unlike the FSDA path, the dialog opens empty, and the chosen date is passed as a LocalDate
	 * rather than a formatted string.
	 */
	public void transmitirNFeEpec(Long idNota) throws UnicoMensagemUsuarioException {

		JanelaDadosNfeContingencia janelaDadosNfeContingencia = new JanelaDadosNfeContingencia();
		janelaDadosNfeContingencia.setVisible(true);

		if (!janelaDadosNfeContingencia.isOk()) {
			throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
		}

		getNfeManagerRN().transmitirNFeEpec(idNota,
				janelaDadosNfeContingencia.getEditMotivo().getText(),
				janelaDadosNfeContingencia.getEditData().getLocalDate(),
				janelaDadosNfeContingencia.getEditHora().getValorString());

	}

	public RetornoEnvioEventoNFE manifestacaoDestinatarioEvento(String chaveAcesso, String cnpjCpf, SituacaoManifestacaoDestinatario valor, String justificativa) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().manifestacaoDestinatarioEvento(chaveAcesso, cnpjCpf, valor, justificativa);
	}

	public String manifestacaoDestinatario(Sessao sessao, DocumentoFiscalFornecedor dff, SituacaoManifestacaoDestinatario valor, String justificativa) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().manifestacaoDestinatario(sessao, dff, valor, justificativa);
	}

	public void recuperarAssinaturaNfe(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().recuperarAssinaturaNfe(idNotaFiscal);
	}

	public void recuperarAssinaturaCancelamentoNfe(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().recuperarAssinaturaCancelamentoNfe(idNotaFiscal);
	}

	public Contribuinte consultaCadastro(String cnpj, String uf) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().consultaCadastro(cnpj, uf);
	}

	public void inutilizarNumeracao(String serie, String numeroNfeInicial, String numeroNfeFinal, String ano, String justificativa) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().inutilizarNumeracao(serie, numeroNfeInicial, numeroNfeFinal, ano, justificativa);
	}

	public void consultarDocumentosFiscais(long idFornecedorCliente) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().consultarDocumentosFiscais(idFornecedorCliente);
	}

	public byte[] downloadNfe(String chaveAcesso) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().downloadNfe(chaveAcesso);
	}

	public ManifestoDocumento gerarMDFe(List<String> chavesNota) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().gerarMDFe(chavesNota);
	}

	public void enviarCartaCorrecao(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().enviarCartaCorrecao(idNotaFiscal);
	}

	public byte[] reconhecerEBaixarNFe(String chaveNFe) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().reconhecerEBaixarNFe(chaveNFe);
	}

	/**
	 * Synchronized on the singleton, so DANFE generations from different threads run one at a
	 * time.
	 */
	public synchronized String gerarDanfe(String chaveAcesso, int tipoDanfe) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().gerarDanfe(chaveAcesso, tipoDanfe);
	}

	/**
	 * Shares the singleton's lock with gerarDanfe, so entry and regular DANFE generation also
	 * never overlap.
	 */
	public synchronized String gerarDanfeNotaEntrada(NotaFiscal notaFiscal, int tipoDocumento) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().gerarDanfeNotaEntrada(notaFiscal, tipoDocumento);
	}

	public void enviarConciliacaoFinanceira(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().enviarConciliacaoFinanceira(idNotaFiscal);
	}

	public void cancelarConciliacaoFinanceira(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().cancelarConciliacaoFinanceira(idNotaFiscal);
	}

	public String gerarDanfeContingencia(NotaFiscal notaFiscal, byte[] logoTipo, String motivo, String tempoEmitido, String razaoSocial) throws UnicoMensagemUsuarioException {
		return getNfeManagerRN().gerarDanfeContingencia(notaFiscal, logoTipo, motivo, tempoEmitido, razaoSocial);
	}

	public void enviarEvento(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().enviarEvento(idNotaFiscal);
	}

	public void cancelarEvento(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().cancelarEvento(idNotaFiscal);
	}

	public void enviarComprovanteEntrega(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().enviarComprovanteEntrega(idNotaFiscal);
	}

	public void cancelarComprovanteEntrega(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		getNfeManagerRN().cancelarComprovanteEntrega(idNotaFiscal);
	}

	/**
	 * Always returns true when no exception is thrown. With a null note it only loads the image
	 * and generates nothing.
	 */
	public boolean gerarPreVisualizacaoDanfe(NotaFiscal notaFiscal, InputStream logotipoDanfe) throws UnicoMensagemUsuarioException {
		String imagemDanfe = Contexto.getInstance().getFilial().getParametroNFE().getArquivoImagemDanfe();
		// The DANFE image stored for the branch comes first; the file path in the branch NF-e
		// parameters is read only when nothing is stored and that file exists.
		byte[] bArquivoImagemDanfe = FilialRN.getInstance().getImagem(Contexto.getInstance().getFilial().getId(), TipoCampoImagemParametroFilial.IMAGEM_NFE);
		if (bArquivoImagemDanfe == null && Util.existeArquivo(imagemDanfe)) {
			bArquivoImagemDanfe = Util.file2ByteArray(new File(imagemDanfe));
		}

		if (notaFiscal != null) {
			// The branch's state must exist; when it does not, generation stops with an error and
			// no DANFE is drawn.
			Estado estado = (Estado) EstadoRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getIdEstado());
			if (estado == null) {
				throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
			}
			String chaveAcesso = new GeradorXMLNFE().getChaveAcesso(notaFiscal);
			Filial filial = Contexto.getInstance().getFilial();
			// The preview is generated with type 0 and the quantity decimal places taken from the
			// note's items.
			Danfe2.getInstance().geraDanfe(chaveAcesso, 0, bArquivoImagemDanfe, logotipoDanfe, false, null, null, null, null, true, UnicoSistema.getNomeSistema(), NotaFiscalItemCommonRN.getInstance().getCasasDecimaisQuantidade(notaFiscal.getId()), filial, notaFiscal.getStatus());
		}
		return true;
	}

	/**
	 * Builds the note's XML, serializes it, copies it to the clipboard and opens a page in the
	 * default browser, so the user can paste it for validation.
	 */
	public void validarXML(Long idNotaFiscal) throws UnicoMensagemUsuarioException {
		NfeXML nfeXML = new GeradorXMLNFE().gerarXml(Contexto.getInstance().getSessao(), idNotaFiscal);
		String xml;
		// A null serialization shows an error and returns before the clipboard or browser is
		// touched.
		if ((xml = XStreamUtil.toXml(nfeXML, false, new Class[] { NfeXML.class })) == null) {
			MensagemSistema.showMensagemErro(decodeText(""), decodeText(""));
			return;
		}
		UtilDesktop.setClipboard(xml);
		UtilDesktop.abrirUrlBrowserPadrao(decodeText(""));
	}

	/**
	 * The access key is placed on the clipboard before the page opens, so the user can paste it
	 * into the site's search.
	 */
	public void consultaNFeNoSiteSefaz(String chavenfe) {
		String url = decodeText("");
		UtilDesktop.setClipboard(chavenfe);
		UtilDesktop.abrirUrlBrowserPadrao(url);
	}

	/**
	 * Calls the business layer first with no extra input, then again with each piece it asks for,
	 * until it reports ATUALIZADO_SUCESSO.
	 */
	public void atualizarStatusNfe(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		StatusAtualizacaoNFe status = getNfeManagerRN().atualizarStatusNfe(notaFiscal, null, null, null);
		// Each retry sends only the input requested by the latest status; the other two arguments
		// go back as null. Any missing input throws and ends the loop.
		while (!StatusAtualizacaoNFe.ATUALIZADO_SUCESSO.equals(status)) {
			String justificativa = null, chaveAcesso = null;
			byte[] xml = null;
			if (StatusAtualizacaoNFe.XML.equals(status)) {
				// Answer 0 is the affirmative choice. Any other answer leaves xml null, and the
				// check below throws.
				if (MensagemSistema.showMensagemPerguntaYESNO(decodeText(""), decodeText("") + notaFiscal.getChaveNfe() + decodeText("")) == 0) {
					consultaNFeNoSiteSefaz(notaFiscal.getChaveNfe());
					File fileXML = UtilDesktop.chamarDialogoAbrirArquivo("", decodeText(""),
							new String[] { decodeText("") });
					if (fileXML == null || !fileXML.exists()) {
						throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
					}
					xml = Util.file2ByteArray(fileXML);
				}
				if (xml == null) {
					throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
				}
			} else if (StatusAtualizacaoNFe.JUSTIFICATIVA.equals(status)) {
				// The text window's second argument, 0xf, is passed as given.
				if (Util.stringNullOrEmpty(justificativa = JanelaEntradaTexto.mostraJanelaTexto(decodeText(""), 0xf))) {
					throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
				}
			} else if (StatusAtualizacaoNFe.CHAVE_ACESSO.equals(status)) {
				if (Util.stringNullOrEmpty(chaveAcesso = MensagemSistema.showInputDialog(decodeText("")))) {
					throw new UnicoMensagemUsuarioException(decodeText(""), decodeText(""));
				}
			}

			// Statuses other than the three handled above are retried with all three inputs null.
			status = getNfeManagerRN().atualizarStatusNfe(notaFiscal, chaveAcesso, justificativa, xml);
		}
		// Refreshed only after success; an exception thrown inside the loop skips it.
		atualizaContextoFilial();
	}

	public void buscarCartasCorrecao(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		NotaFiscal notaFiscalCopy = notaFiscal;
		// Reuses an open transaction if there is one; the commit below then also commits work
		// started by the caller.
		if (!ConnectionSql.isTransacaoIniciada()) {
			ConnectionSql.inicioTransacao();
		}
		getNfeManagerRN().buscarCartasCorrecao(notaFiscalCopy);
		ConnectionSql.commit();
	}

	/**
	 * Drops the manager when the session's branch differs from the current context branch, or when
	 * branch property 221 is false. The next getNfeManagerRN then builds a new one.
	 */
	public void destroiInstanciaNfe3() {
		if (nfeManagerRN != null && (!Objects.equals(nfeManagerRN.getSessao().getFilial().getId(), Contexto.getInstance().getSessao().getFilial().getId()) ||
				!PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 221))) {
			// nfeManagerRN is non-null here, so this acts on the existing manager instead of
			// creating one.
			getNfeManagerRN().destroiInstanciaNfe3();
			nfeManagerRN = null;
		}
	}

	public static synchronized NfeManagerView getInstance() {
		if (instance == null) {
			instance = new NfeManagerView();
		}
		return instance;
	}

	/**
	 * Reloads the current branch from the database into the main window when a launcher exists.
	 * Then it hands the current session to an existing manager without creating one.
	 */
	public void atualizaContextoFilial() {
		if (Launcher.getLauncher() != null) {
			Launcher.getLauncher().getJanelaPrincipal().setFilial(FilialRN.getInstance().buscarPorId(Contexto.getInstance().getFilial().getId()));
		}
		if (nfeManagerRN != null) {
			nfeManagerRN.setSessao(Contexto.getInstance().getSessao());
		}
	}

	/**
	 * Fills the result from the last character back to the first, XOR-ing characters with valor
	 * and key in turn, starting with valor on the final character. The output has the same length
	 * as the input.
	 */
	public static String decodeText(Object textoDecodificar) {
		String texto = (String) textoDecodificar;
		char[] decodedChar = new char[texto.length()];
		int key = 5 << 4 ^ (1 ^ 3 ^ 5);
		int valor = 5 << 4 ^ (5 >> 1 ^ 5);
		int i = texto.length() - 1;
		while (i >= 0) {
			decodedChar[i] = (char) (texto.charAt(i--) ^ valor);
			// Stops after the first character when the length is odd, so the second read never
			// goes below index 0.
			if (i < 0) {
				break;
			}
			decodedChar[i] = (char) (texto.charAt(i--) ^ key);
		}
		return new String(decodedChar);
	}

	/**
	 * Returns the argument cast to String without changing it; a non-String argument throws
	 * ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	/**
	 * Same plain cast as the method above.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
