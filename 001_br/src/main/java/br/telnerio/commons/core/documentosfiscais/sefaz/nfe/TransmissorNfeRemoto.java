/*
 * Builds one request object per NF-e operation and passes it to invocarMetodo, inherited from
 * TransmissorRemoto, which returns the reply as the class given in its third argument. Every
 * request except the one in consultarLoteNFSePorNSU comes from criarNfePojoRequest. That factory
 * stamps the request with the filial id, the nfce flag fixed at construction, the current emission
 * form and the schema-validation flag. The emission form is the one piece of mutable shared state:
 * configurarTransmissorPorFormaEmissao sets it, and requests built before any configuration go out
 * as NORMAL.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.ConsultaDataCertificado;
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
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.AssinarEventoNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.AssinarNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.AutorizarNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.ConsultaCadastroRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.ConsultaCteDFeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.ConsultaDfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.ConsultaNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.ConsultaStatusNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.ConsultaStatusReciboNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.DownloadNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.InutilizarNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.PojoNfeRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto.RecepcaoEventoNfeRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.remoto.ConsultarRequest;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ConsultaLoteEventoResponse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;

import java.time.LocalDate;
import java.util.HashMap;

public abstract class TransmissorNfeRemoto extends TransmissorRemoto implements TransmissorNfe {

	
	/**
	 * Set once in the constructor and never reassigned in this class; criarNfePojoRequest copies
	 * it into each request it builds.
	 */
	private boolean nfce;
	
	/**
	 * Null until configurarTransmissorPorFormaEmissao is called; it is read only through
	 * getFormaEmissao, which replaces null with NORMAL.
	 */
	private FormaEmissaoNfe formaEmissao;
	
	/**
	 * The filial goes to TransmissorRemoto and is read back through getFilial to fill the idFilial
	 * of each request.
	 */
	public TransmissorNfeRemoto(Filial filial, boolean nfce) {
		super(filial);
		this.nfce = nfce;
	}
	
	@Override
	public RetornoConsultaStatusServicoNFE getStatusServico(boolean validarSchema) throws UnicoMensagemUsuarioException {
		// Only the common fields are needed for a status check, so nothing is set after creation.
		ConsultaStatusNfeRequest request = criarNfePojoRequest(ConsultaStatusNfeRequest.class, validarSchema);
		// The first argument to invocarMetodo is the value of SystaxPis.IiIIiiiiiiIiiI(""), and
		// the third names the class the reply is returned as.
		return invocarMetodo(SystaxPis.IiIIiiiiiiIiiI(""), request, RetornoConsultaStatusServicoNFE.class);
	}

	@Override
	public RetornoEnvioNFE autorizar(Sessao sessao, String nroLote, HashMap<Long, NfeXML> mapNfe, boolean validarSchema) throws UnicoMensagemUsuarioException {
		AutorizarNfeRequest request = criarNfePojoRequest(AutorizarNfeRequest.class, validarSchema);
		request.setSessao(sessao);
		request.setNroLote(nroLote);
		// The map goes to the request as given, with one NfeXML per Long key; this method does not
		// check it for null or emptiness.
		request.setMapNfe(mapNfe);
		
		return invocarMetodo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), request, RetornoEnvioNFE.class);
	}

	@Override
	public RetornoConsultaReciboNFE consultarRecibo(String numeroRecibo, boolean validarSchema) throws UnicoMensagemUsuarioException {
		ConsultaStatusReciboNfeRequest request = criarNfePojoRequest(ConsultaStatusReciboNfeRequest.class, validarSchema);
		request.setNumeroRecibo(numeroRecibo);
		return invocarMetodo(SystaxPis.IiIIiiiiiiIiiI(""), request, RetornoConsultaReciboNFE.class);
	}

	@Override
	public RetornoInutilizacaoNFE inutilizaNfe(String cUF, String ano, String cnpj, String modelo, String serie, String nNFIni, String nNFFin,
			String justificativa, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// The arguments are all strings and are copied unchanged, with no range or format check
		// here, so a range such as nNFIni 10 to nNFFin 20 reaches invocarMetodo exactly as the
		// caller wrote it.
		InutilizarNfeRequest request = criarNfePojoRequest(InutilizarNfeRequest.class, validarSchema);
		request.setcUF(cUF);
		request.setAno(ano);
		request.setCnpj(cnpj);
		request.setModelo(modelo);
		request.setSerie(serie);
		request.setAno(ano);
		request.setnNFIni(nNFIni);
		request.setnNFFin(nNFFin);
		request.setJustificativa(justificativa);
		return invocarMetodo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), request, RetornoInutilizacaoNFE.class);
	}

	@Override
	public RetornoConsultaSituacaoNFE consultar(String chaveAcesso, boolean validarSchema) throws UnicoMensagemUsuarioException {
		ConsultaNfeRequest request = criarNfePojoRequest(ConsultaNfeRequest.class, validarSchema);
		request.setChaveAcesso(chaveAcesso);
		return invocarMetodo(SystaxPis.IiIIiiiiiiIiiI(""), request, RetornoConsultaSituacaoNFE.class);
	}

	@Override
	public RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE envioEvento, boolean validarSchema) throws UnicoMensagemUsuarioException {
		RecepcaoEventoNfeRequest request = criarNfePojoRequest(RecepcaoEventoNfeRequest.class, validarSchema);
		// The event object is attached as is; signing it beforehand is left to the caller, for
		// example through assinarEvento.
		request.setEnvioEvento(envioEvento);
		return invocarMetodo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), request, RetornoEnvioEventoNFE.class);
	}

	@Override
	public RetornoConsultaDFE consultarDfe(String estado, String cnpj, long ultimoNSU, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// ultimoNSU is a primitive long, so this request always carries a number and can never
		// carry null.
		ConsultaDfeRequest request = criarNfePojoRequest(ConsultaDfeRequest.class, validarSchema);
		request.setEstado(estado);
		request.setCnpj(cnpj);
		request.setUltimoNSU(ultimoNSU);
		return invocarMetodo(SystaxPis.IiIIiiiiiiIiiI(""), request, RetornoConsultaDFE.class);
	}
	
	@Override
	public RetornoConsultaDFE consultarCTeDFe(String estado, String cnpj, long ultimoNSU, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// Takes the same inputs as consultarDfe but builds a different request class, and the
		// reply is again read as RetornoConsultaDFE.
		ConsultaCteDFeRequest request = criarNfePojoRequest(ConsultaCteDFeRequest.class, validarSchema);
		request.setEstado(estado);
		request.setCnpj(cnpj);
		request.setUltimoNSU(ultimoNSU);
		return invocarMetodo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), request, RetornoConsultaDFE.class);
	}

	@Override
	public ConsultaLoteEventoResponse consultarLoteNFSePorNSU(String cnpj, Long nsu) throws UnicoMensagemUsuarioException {
		// Built with new rather than through criarNfePojoRequest, so it does not get the filial
		// id, nfce flag, emission form or validation flag that the factory adds. Only cnpj and nsu
		// are set, and nsu is a Long that may be passed as null.
		ConsultarRequest request = new ConsultarRequest();
		request.setCnpj(cnpj);
		request.setNsu(nsu);
		return invocarMetodo(SystaxPis.IiIIiiiiiiIiiI(""), request, ConsultaLoteEventoResponse.class);
	}
	
	@Override
	public RetornoConsultaDFE downloadNF(String chave, String cnpj, boolean validarSchema) throws UnicoMensagemUsuarioException {
		DownloadNfeRequest request = criarNfePojoRequest(DownloadNfeRequest.class, validarSchema);
		// downloadNF returns the same RetornoConsultaDFE type as the distribution queries.
		request.setChave(chave);
		request.setCnpj(cnpj);
		return invocarMetodo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), request, RetornoConsultaDFE.class);
	}

	@Override
	public RetornoConsultaCadastroNFE consultaCadastro(String documento, String estado, boolean validarSchema) throws UnicoMensagemUsuarioException {
		ConsultaCadastroRequest request = criarNfePojoRequest(ConsultaCadastroRequest.class, validarSchema);
		request.setDocumento(documento);
		request.setEstado(estado);
		return invocarMetodo(SystaxPis.IiIIiiiiiiIiiI(""), request, RetornoConsultaCadastroNFE.class);
	}

	@Override
	public NfeXML assinarNfe(NfeXML nfeXML) throws UnicoMensagemUsuarioException {
		// Signing always passes false for validarSchema. The reply is read straight back as an
		// NfeXML rather than a wrapper type.
		AssinarNfeRequest request = criarNfePojoRequest(AssinarNfeRequest.class, false);
		request.setNfeXML(nfeXML);
		return invocarMetodo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), request, NfeXML.class);
	}

	@Override
	public EnvioEventoNFE assinarEvento(EnvioEventoNFE envioEvento) throws UnicoMensagemUsuarioException {
		// Like assinarNfe, this requests no schema validation and returns the event object itself
		// as the reply type.
		AssinarEventoNfeRequest request = criarNfePojoRequest(AssinarEventoNfeRequest.class, false);
		request.setEnvioEventoNFE(envioEvento);
		return invocarMetodo(SystaxPis.IiIIiiiiiiIiiI(""), request, EnvioEventoNFE.class);
	}

	@Override
	public void configurarTransmissorPorFormaEmissao(FormaEmissaoNfe formaEmissao) {
		// Null is accepted; the next request built then resolves to NORMAL through
		// getFormaEmissao. The change affects only requests created after this call.
		this.formaEmissao = formaEmissao;
	}

	@Override
	public LocalDate getDataCertificado() throws UnicoMensagemUsuarioException {
		// Instantiates the base PojoNfeRemoto, so the request carries only the common fields. The
		// reply is read as ConsultaDataCertificado, and its getData value is returned.
		PojoNfeRemoto pojo = criarNfePojoRequest(PojoNfeRemoto.class, false);
		return invocarMetodo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), pojo, ConsultaDataCertificado.class).getData();
	}

	/**
	 * Reflective factory: E must be a PojoNfeRemoto subtype with an accessible no-argument
	 * constructor, because Class.newInstance is used.
	 */
	private <E extends PojoNfeRemoto> E criarNfePojoRequest(Class<E> classe, boolean validarSchema) {
		try {
			E pojo = classe.newInstance();
			// getFilial().getId() is dereferenced here, so a missing filial fails at this point
			// and that failure is wrapped by the catch below. The emission form is resolved
			// through its getter so that a null field becomes NORMAL.
			pojo.setIdFilial(getFilial().getId());
			pojo.setNfce(nfce);
			pojo.setFormaEmissao(getFormaEmissao());
			pojo.setValidarSchema(validarSchema);
			return pojo;
		} catch (Throwable e) {
			// Any Throwable is wrapped in UnicoException with the original as cause, whether it
			// comes from instantiation or from a setter. UnicoException must be unchecked, since
			// this method declares no throws clause.
			throw new UnicoException(SystaxPis.IiIIiiiiiiIiiI(""), RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), e);
		}
	}

	private FormaEmissaoNfe getFormaEmissao() {
		// The first read with no configured form writes NORMAL into the field, so later reads
		// return that same value until configurarTransmissorPorFormaEmissao changes it.
		if(formaEmissao == null) {
			formaEmissao = FormaEmissaoNfe.NORMAL;
		}
		return formaEmissao;
	}
}
