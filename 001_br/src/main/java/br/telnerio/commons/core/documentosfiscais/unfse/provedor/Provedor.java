/*
 * Contract that each NFS-e provider implementation fulfils. It declares the options and enum
 * classes the provider exposes for configuration, and the operations on RPS and NFS-e: send,
 * cancel, query, batch-return parsing, AIDF import, printing and number voiding. Sending,
 * cancelling, querying and voiding take the Proxy, SignatureNFSe, Parametros and Prestador to use
 * and answer with a RetornoProvedor. Every operation reports user-facing failures through
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametro;
import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.Prestador;
import br.telnerio.commons.core.documentosfiscais.unfse.Rps;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.MunicipiosNfseUnico;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.NaturezaOperacao;
import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.util.SignatureNFSe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalAIDF;
import br.telnerio.commons.modulo.notafiscal.nfse.ListenerProcessoNfse;

import java.time.LocalDate;
import java.util.List;

public interface Provedor {
        
	public NaturezaOperacao[] getNaturezaOperacao();
	
	public String getNomeConfiguracaoAdicional1();
	public String getNomeConfiguracaoAdicional2();
	public String getNomeConfiguracaoAdicional3();
		
	/**
	 * Only the first of the three extra-configuration enum getters receives the municipality, so
	 * its enum class can differ for each MunicipiosNfseUnico value.
	 */
	public Class getClasseEnumConfiguracaoAdicional1(MunicipiosNfseUnico tipoMunicipioNfse);
	public Class getClasseEnumConfiguracaoAdicional2();
	public Class getClasseEnumConfiguracaoAdicional3();
	public Class getClasseEnumSituacaoTributariaNFSe();
	
	/**
	 * Both grouping flags depend on the Parametros passed in and may throw. isUtilizaDadosDaObra
	 * takes no argument and throws nothing.
	 */
	public boolean isAgruparItensPorCodigoServico(Parametros parametro) throws UnicoMensagemUsuarioException;
	public boolean isAgruparItensPorCodigoServicoNaImpressao(Parametros parametro) throws UnicoMensagemUsuarioException;
	public boolean isUtilizaDadosDaObra();
        
	/**
	 * retorna um array contendo os parametros
	 * @return parametros
	 */
	public Parametro[] getParametro();
	
	/**
	 * Envia o RPS ao provedor de acordo com as conficuraçoes e regras determinadas na classe que o
	 * implemanta e constroi o XML remetente
	 * @return retorno do provedor
	 */
	RetornoProvedor enviarRps(ListenerProcessoNfse listener, Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametro, Prestador prestador, List<Rps> rpslist) throws UnicoMensagemUsuarioException;	
	RetornoProvedor cancelarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametro, Prestador prestador, Rps rps, String motivoCancelamento) throws UnicoMensagemUsuarioException;	
	/**
	 * Accepts every key a provider might look a note up by: RPS number, series and type, NFS-e
	 * number, verification code, protocol, batch number and code, and issue date. This lets one
	 * signature serve providers that query by different keys.
	 */
	RetornoProvedor consultarRps(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametro, Prestador prestador, String numeroRPS, String serieRPS, String tipoRPS, String numeroNfse, String codigoVerificacao, String protocolo, Long loteNumero, String loteCodigo, LocalDate dataEmissao) throws UnicoMensagemUsuarioException;
	/**
	 * Turns a raw batch-return XML string into a list of RetornoProvedor. Unlike the remote
	 * operations, it takes no Proxy, signature or Parametros.
	 */
	List<RetornoProvedor> processarRetornoLote(String stXML) throws UnicoMensagemUsuarioException;
    public List<NotaFiscalAIDF> importarArquivoAIDF(List<String> listaLinhasEntrada) throws UnicoMensagemUsuarioException;
	RetornoImpressaoRpsNfse imprimirNFSe(final Rps rps, Prestador prestador, SignatureNFSe signatureNFSe, Parametros parametro) throws UnicoMensagemUsuarioException;
	public boolean isCodigoMunicipalServicoObrigatorio();
        public boolean isInscricaoMunicipalEventualObrigatorio();   
	/**
	 * This is the only method with a default body, so providers that do not override it report
	 * false.
	 */
	default boolean isEnviaCompraGovernamental() {return false;}

	public int getTamanhoInformacaoAdicionalServico();

	Class getClasseEnumMotivoCancelamento();

	/**
	 * Voids a range of numbers in one series; the first and last numbers are passed as strings.
	 */
	RetornoProvedor inutilizarNumeracao(Proxy proxy, SignatureNFSe signatureNFSe, Parametros parametro, Prestador prestador, String serie, String numeroInicial, String numeroFinal) throws UnicoMensagemUsuarioException;
}
