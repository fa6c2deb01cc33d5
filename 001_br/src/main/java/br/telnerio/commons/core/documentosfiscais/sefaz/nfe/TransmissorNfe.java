/*
 * Declares what a NF-e/NFC-e transmitter offers: service status, batch authorization, receipt and
 * situation queries, voiding of number ranges, event reception, distribution (DF-e) queries and
 * downloads, registry lookup, and signing of notes and events. Most operations take an nfce flag
 * on each call, and configurarTransmissorPorFormaEmissao adjusts the transmitter for an emission
 * mode so that later calls use it. Failures are declared as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe;

import br.telnerio.commons.core.documentosfiscais.common.Transmissor;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaCadastroNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaReciboNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaSituacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoEnvioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;

import java.util.HashMap;
import java.util.Map;

public interface TransmissorNfe extends Transmissor {

	public RetornoConsultaStatusServicoNFE getStatusServico(boolean nfce)
			throws UnicoMensagemUsuarioException;

	/**
	 * The abstract target of the Map overload below, which always reaches it with a HashMap keyed
	 * by note id.
	 */
	public RetornoEnvioNFE autorizar(Sessao sessao, String idLote, HashMap<Long, NfeXML> mapaNotas, 
			boolean sincroProcessamento) throws UnicoMensagemUsuarioException;

	/** As notas de qualquer mapa (id da nota -> XML) seguem no HashMap que a autorizacao recebe. */
	default RetornoEnvioNFE autorizar(Sessao sessao, String idLote, Map<Long, NfeXML> mapaNotas,
			boolean sincroProcessamento) throws UnicoMensagemUsuarioException {
		// A HashMap is passed through as the same instance, so changes made by the implementation
		// are visible to the caller. Any other Map, such as a TreeMap, is first copied into a new
		// HashMap, which loses its iteration order and keeps the caller's map untouched.
		return autorizar(sessao, idLote, mapaNotas instanceof HashMap ? (HashMap<Long, NfeXML>) mapaNotas
				: new HashMap<>(mapaNotas), sincroProcessamento);
	}
	
	public RetornoConsultaReciboNFE consultarRecibo(String recibo, boolean nfce)
			throws UnicoMensagemUsuarioException;

	public RetornoInutilizacaoNFE inutilizaNfe(String cnpj, String estado,
			String modelo, String serie, String numeracaoInicial,
			String numeracaoFinal, String justificativa, String tipoAmbiente, boolean nfce)
			throws UnicoMensagemUsuarioException;

	public RetornoConsultaSituacaoNFE consultar(String chaveAcesso, boolean nfce)
			throws UnicoMensagemUsuarioException;

	public RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE envio, boolean nfce)
			throws UnicoMensagemUsuarioException;

	/**
	 * Takes the same cnpj, chave, nsu and nfce inputs as consultarCTeDFe below and returns the
	 * same result type.
	 */
	public RetornoConsultaDFE consultarDfe(String cnpj, String chave, long nsu,	boolean nfce)
			throws UnicoMensagemUsuarioException;

	public RetornoConsultaDFE consultarCTeDFe(String cnpj, String chave, long nsu, boolean nfce)
			throws UnicoMensagemUsuarioException;

	/**
	 * Unlike its neighbours, this query takes no cnpj and no nfce flag and returns an NFS-e
	 * nacional response type. nSU is a boxed Long, so a caller can pass null.
	 */
	public ConsultaLoteEventoResponse consultarLoteNFSePorNSU(String chave, Long nSU)
			throws UnicoMensagemUsuarioException;

	public RetornoConsultaDFE  downloadNF(String cnpj, String chave, boolean nfce)
			throws UnicoMensagemUsuarioException;

	public RetornoConsultaCadastroNFE consultaCadastro(String uf, String documento, boolean nfce) 
			throws UnicoMensagemUsuarioException;

	public NfeXML assinarNfe(NfeXML xml) throws UnicoMensagemUsuarioException;

	public EnvioEventoNFE assinarEvento(EnvioEventoNFE evento) throws UnicoMensagemUsuarioException;

	/**
	 * In TransmissorNfeLocal this rewrites the INI key built at construction, so it must run
	 * before the calls that should use the new mode.
	 */
	public void configurarTransmissorPorFormaEmissao(FormaEmissaoNfe formaEmissao);

}
