/*
 * Runs one NF-e operation, chosen by tipoProcesso, on NfeManagerView's shared instance inside a
 * process window whose log receives the operation's progress messages. Each constructor sets the
 * type and only the data that type needs. processar sends the stored data to the matching call,
 * and terminarProcesso detaches the log listener afterwards. Results of the XML download and of
 * manifest generation stay in fields for the caller to read once processing ends.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.ListenerProcesso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DocumentoDestinado;
import br.telnerio.commons.domain.pojo.fiscal.ConciliacaoFinanceira;
import br.telnerio.commons.domain.pojo.manifesto.ManifestoDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;
import br.telnerio.desktop.util.JanelaProcesso;

import java.util.ArrayList;
import java.util.List;

/**
 * Realiza os processos de NFe (transmissao, cancelamento, atualizacao de status, eventos, documentos
 * destinados e conciliacao financeira) chamando o NfeManagerView, registrando no log o andamento.
 */
@SuppressWarnings("serial")
public class JanelaProcessoNFE3 extends JanelaProcesso {

	/**
	 * Values of tipoProcesso. Each selects one branch of processar; any other value makes
	 * processar return false without calling anything.
	 */
	public static final int TIPO_PROCESSO_AUTORIZAR = 0;
	public static final int TIPO_PROCESSO_CANCELAR = 1;
	public static final int TIPO_PROCESSO_ATUALIZAR_STATUS = 2;
	public static final int TIPO_PROCESSO_BUSCAR_CARTAS_CORRECAO = 3;
	public static final int TIPO_PROCESSO_CONSULTAR_DOCUMENTOS_DESTINADOS = 4;
	public static final int TIPO_PROCESSO_TRANSMITIR_EPEC = 5;
	public static final int TIPO_PROCESSO_DOWNLOAD_XML = 6;
	public static final int TIPO_PROCESSO_GERAR_MANIFESTO_DOCUMENTO = 7;
	public static final int TIPO_PROCESSO_ENVIAR_CONCILIACAO_FINANCEIRA = 8;
	public static final int TIPO_PROCESSO_CANCELAR_CONCILIACAO_FINANCEIRA = 9;

	private final int tipoProcesso;
	private List<Long> listaIdNotaFiscal;
	private NotaFiscal notaFiscal;
	private Long ultimoNsu;
	private List<DocumentoDestinado> documentosDestinados;
	private ConciliacaoFinanceira conciliacaoFinanceira;
	private String justificativa;
	private byte[] arquivoXML;
	private ManifestoDocumento manifestoDocumento;

	public JanelaProcessoNFE3(List<Long> listaIdNotaFiscal) {
		super(NfeManagerView.decodeText(""));
		this.tipoProcesso = TIPO_PROCESSO_AUTORIZAR;
		this.listaIdNotaFiscal = listaIdNotaFiscal;
	}

	/**
	 * Used for types that act on one invoice. For cancellation the justification is requested
	 * right here, so the prompt appears when the window is built, before processing starts.
	 */
	public JanelaProcessoNFE3(NotaFiscal notaFiscal, int tipoProcesso) {
		super(NfeManagerView.decodeText(""));
		this.tipoProcesso = tipoProcesso;
		this.notaFiscal = notaFiscal;
		if (tipoProcesso == TIPO_PROCESSO_CANCELAR) {
			this.justificativa = JanelaEntradaTexto.mostraJanelaTexto(NfeManagerView.decodeText(""), 0xf);
		}
	}

	public JanelaProcessoNFE3(Long ultimoNsu) {
		super(NfeManagerView.decodeText(""));
		this.tipoProcesso = TIPO_PROCESSO_CONSULTAR_DOCUMENTOS_DESTINADOS;
		this.ultimoNsu = ultimoNsu;
	}

	/**
	 * tipoProcesso is not checked here. The list is read only by the download and manifest
	 * branches, which need it to be non-null.
	 */
	public JanelaProcessoNFE3(int tipoProcesso, List<DocumentoDestinado> documentosDestinados) {
		super(NfeManagerView.decodeText(""));
		this.tipoProcesso = tipoProcesso;
		this.documentosDestinados = documentosDestinados;
	}

	/**
	 * Used for the two reconciliation types; processar reads only the reconciliation's id.
	 */
	public JanelaProcessoNFE3(ConciliacaoFinanceira conciliacaoFinanceira, int tipoProcesso) {
		super(NfeManagerView.decodeText(""));
		this.tipoProcesso = tipoProcesso;
		this.conciliacaoFinanceira = conciliacaoFinanceira;
	}

	@Override
	protected boolean processar() throws UnicoMensagemUsuarioException {
		// The listener passes only the message to the log and ignores the numeric value. It is set
		// on the shared instance before any call, so progress from that call reaches this window.
		ListenerProcesso listenerProcesso = (mensagem, valor) -> logar(mensagem);
		NfeManagerView.getInstance().setListenerProcesso(listenerProcesso);

		switch (tipoProcesso) {
			case TIPO_PROCESSO_AUTORIZAR:
				NfeManagerView.getInstance().processarNfe(listaIdNotaFiscal);
				break;
			case TIPO_PROCESSO_CANCELAR:
				// A blank or empty justification makes the process return false before anything is
				// sent.
				if (Util.stringNullOrEmpty(justificativa)) {
					return false;
				}
				NfeManagerView.getInstance().cancelarNFe(notaFiscal, justificativa, false);
				break;
			case TIPO_PROCESSO_ATUALIZAR_STATUS:
				NfeManagerView.getInstance().atualizarStatusNfe(notaFiscal);
				break;
			case TIPO_PROCESSO_BUSCAR_CARTAS_CORRECAO:
				NfeManagerView.getInstance().buscarCartasCorrecao(notaFiscal);
				break;
			case TIPO_PROCESSO_CONSULTAR_DOCUMENTOS_DESTINADOS:
				// A null NSU starts the query from 0.
				NfeManagerView.getInstance().consultarDocumentosFiscais(ultimoNsu == null ? 0L : ultimoNsu.longValue());
				break;
			case TIPO_PROCESSO_TRANSMITIR_EPEC:
				// Requires a non-null notaFiscal, as do the other single-invoice branches.
				NfeManagerView.getInstance().transmitirNFeEpec(notaFiscal.getId());
				break;
			case TIPO_PROCESSO_DOWNLOAD_XML:
				for (DocumentoDestinado documentoDestinado : documentosDestinados) {
					arquivoXML = NfeManagerView.getInstance().downloadNfe(documentoDestinado.getChaveAcesso());
				}
				break;
			case TIPO_PROCESSO_GERAR_MANIFESTO_DOCUMENTO:
				List<String> chaves = new ArrayList<>();
				// Keys are collected in the list's order and sent in a single gerarMDFe call. The
				// result is kept for getManifestoDocumento.
				for (DocumentoDestinado documentoDestinado : documentosDestinados) {
					chaves.add(documentoDestinado.getChaveAcesso());
				}
				manifestoDocumento = NfeManagerView.getInstance().gerarMDFe(chaves);
				break;
			case TIPO_PROCESSO_ENVIAR_CONCILIACAO_FINANCEIRA:
				NfeManagerView.getInstance().enviarConciliacaoFinanceira(conciliacaoFinanceira.getId());
				break;
			case TIPO_PROCESSO_CANCELAR_CONCILIACAO_FINANCEIRA:
				NfeManagerView.getInstance().cancelarConciliacaoFinanceira(conciliacaoFinanceira.getId());
				break;
			default:
				return false;
		}
		return true;
	}

	@Override
	protected void terminarProcesso() {
		super.terminarProcesso();
		// Clears the shared instance's listener so that later operations do not log into this
		// finished window.
		NfeManagerView.getInstance().setListenerProcesso(null);
	}

	public byte[] getArquivoXML() {
		return arquivoXML;
	}

	/**
	 * Null unless a manifest generation has run.
	 */
	public ManifestoDocumento getManifestoDocumento() {
		return manifestoDocumento;
	}
}
