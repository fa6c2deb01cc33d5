/*
 * Declares the operations a service-invoice transmitter offers: sending, cancelling, querying and
 * printing Rps records, voiding numbering, reading batch returns and importing AIDF files. Most
 * calls take a Prestador and return a RetornoProvedor, and every method except the listener setter
 * declares UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.Provedor;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.RetornoProvedor;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.time.LocalDate;
import java.util.List;

public interface TransmissorNfse {
	public RetornoProvedor enviarRps(Parametros parametros, Prestador prestador, Rps rps) throws UnicoMensagemUsuarioException;
	/**
	 * Batch overload of the single-Rps send, taking the same Parametros but a list of Rps.
	 */
	public RetornoProvedor enviarRps(Parametros parametros, Prestador prestadorFilial, List<Rps> listaRps) throws UnicoMensagemUsuarioException;
	public RetornoProvedor cancelarRps(Prestador prestadorFilial, Rps rps, String justificativa) throws  UnicoMensagemUsuarioException;
	/**
	 * Each identifier is a separate argument, so callers pass whichever keys the implementation
	 * needs to locate the document.
	 */
	public RetornoProvedor consultarRps(Prestador prestadorFilial, String serie, String modelo, String numeroNfse, String numeroRps, String chaveAcesso, Long idNotaFiscal, String protocolo, String codigoVerificacao, LocalDate dataEmissao) throws  UnicoMensagemUsuarioException;
	public RetornoProvedor inutilizarNumeracao(Prestador prestadorFilial, String codigoMotivoInutilizacao, String motivo, String serie) throws  UnicoMensagemUsuarioException;
	/**
	 * Takes the returned batch as raw XML text and yields a list of results, not a single one.
	 */
	public List<RetornoProvedor> processarRetornoLote(String arquivoXml) throws UnicoMensagemUsuarioException;
	public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> arquivos) throws UnicoMensagemUsuarioException;
	public RetornoImpressaoRpsNfse imprimirNFSe(Prestador prestadorFilial, Rps rps) throws UnicoMensagemUsuarioException;
	public Provedor getProvedor() throws UnicoMensagemUsuarioException;
	/**
	 * Has no throws clause, so implementations cannot throw the checked exception here.
	 */
	void setListenerProcesso(ListenerProcessoNfse listenerProcessoNfse);
}
