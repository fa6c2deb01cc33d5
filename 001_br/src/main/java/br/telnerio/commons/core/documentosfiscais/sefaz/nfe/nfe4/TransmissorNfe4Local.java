/*
 * Local transmitter for the version 4 NF-e layout. Each service operation creates a fresh service
 * object, hands it this transmitter, and returns that service's result unchanged. The class also
 * overrides the schema location, the layout version and the web-service type. The schema lookup
 * and web-service type change with the environment and with whether the transmitter handles NFC-e.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoCertificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.ConsultaDocumentosFiscais;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe3.servico.DownloadNF;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.AutorizacaoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.ConsultaCadastro;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.ConsultaCteDFe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.ConsultaNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.ConsultaStatusServico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.InutilizaNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.RecepcaoEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.servico.RetornoAutorizacaoNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnvioEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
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
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.servicos.ConsultarNFSeDFe;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoServicoWebService;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.net.URL;
import java.util.HashMap;

import evdemex.helper.FechamentoPdvHelper;

public class TransmissorNfe4Local extends TransmissorNfeLocal {

	/**
	 * Passes every certificate, environment, proxy and timeout argument straight to the base
	 * constructor, which is where any UnicoMensagemUsuarioException comes from.
	 */
	public TransmissorNfe4Local(String arquivoCertificado, TipoAmbiente ambiente, TipoCertificado tipoCertificado,
								String caminhoCertificado, byte[] certificado, String alias, String senha, Proxy proxy, boolean validarProxy,
								int timeout) throws UnicoMensagemUsuarioException {
		super(arquivoCertificado, ambiente, tipoCertificado, caminhoCertificado, certificado, alias, senha, proxy, validarProxy, timeout);
	}

	/**
	 * Builds the transmitter from a branch record and a production flag, with setup left to the
	 * base class.
	 */
	public TransmissorNfe4Local(Filial filial, boolean producao) throws UnicoMensagemUsuarioException {
		super(filial, producao);
	}

	@Override
	public RetornoConsultaStatusServicoNFE getStatusServico(boolean validarSchema) throws UnicoMensagemUsuarioException {
		// Each call creates its own service instance, so no service state is carried between calls
		// on the same transmitter.
		ConsultaStatusServico ws = new ConsultaStatusServico(this);
		return ws.consultar(validarSchema);
	}
	
	@Override
	public RetornoEnvioNFE autorizar(Sessao sessao, String idLote, HashMap<Long, NfeXML> xmls, boolean validarSchema)
			throws UnicoMensagemUsuarioException {
		// AutorizacaoNfe signs every note and, for NF-e but not NFC-e, stores the signed XML on
		// the matching NotaFiscal record before the lot is sent.
		AutorizacaoNfe ws = new AutorizacaoNfe(this);
		return ws.autorizar(sessao, idLote, xmls, validarSchema);
	}

	@Override
	public RetornoConsultaReciboNFE consultarRecibo(String recibo, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// Looks up the outcome of a previously sent lot by its receipt number.
		RetornoAutorizacaoNfe ws = new RetornoAutorizacaoNfe(this);
		return ws.consultarRecibo(recibo, validarSchema);
	}

	// O primeiro parâmetro não é usado nesta versão do layout
	@Override
	public RetornoInutilizacaoNFE inutilizaNfe(String uf, String serie, String numeroInicial, String numeroFinal, String ano, String cnpj,
			String motivo, String modelo, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// uf is dropped and the other arguments keep their order.
		InutilizaNfe inutilizacao = new InutilizaNfe(this);
		return inutilizacao.inutilizar(serie, numeroInicial, numeroFinal, ano, cnpj, motivo, modelo, validarSchema);
	}

	@Override
	public RetornoConsultaSituacaoNFE consultar(String chave, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// Queries the situation of one note by its access key.
		ConsultaNfe nfe = new ConsultaNfe(this);
		return nfe.consultar(chave, validarSchema);
	}

	@Override
	public RetornoEnvioEventoNFE recepcaoEvento(EnvioEventoNFE envio, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// The whole event envelope is handed to the service, which builds and sends the request.
		RecepcaoEventoNFE evento = new RecepcaoEventoNFE(this);
		return evento.recepcaoEvento(envio, validarSchema);
	}

	@Override
	public RetornoConsultaDFE consultarDfe(String cnpj, String ultimoNsu, long nsu, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// NF-e distribution reuses the service class from the nfe3 package, driven by this version
		// 4 transmitter.
		ConsultaDocumentosFiscais dist = new ConsultaDocumentosFiscais(this);
		return dist.consultar(cnpj, ultimoNsu, nsu, validarSchema);
	}

	@Override
	public RetornoConsultaDFE consultarCTeDFe(String cnpj, String ultimoNsu, long nsu, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// Same signature and arguments as consultarDfe, but routed to the CT-e distribution
		// service.
		ConsultaCteDFe dist = new ConsultaCteDFe(this);
		return dist.consultar(cnpj, ultimoNsu, nsu, validarSchema);
	};

	@Override
	public ConsultaLoteEventoResponse consultarLoteNFSePorNSU(String cnpj, Long nsu) throws UnicoMensagemUsuarioException {
		// NFS-e lookup by NSU takes no schema-validation flag, unlike the other operations here.
		ConsultarNFSeDFe consultar = new ConsultarNFSeDFe(this);
		return consultar.consultar(cnpj, nsu);
	}

	@Override
	public RetornoConsultaDFE downloadNF(String cnpj, String chave, boolean validarSchema) throws UnicoMensagemUsuarioException {
		// Download also reuses the nfe3 service class with this transmitter.
		DownloadNF download = new DownloadNF(this);
		return download.download(cnpj, chave, validarSchema);
	}

	@Override
	public RetornoConsultaCadastroNFE consultaCadastro(String cnpj, String uf, boolean validarSchema) throws UnicoMensagemUsuarioException {
		ConsultaCadastro consulta = new ConsultaCadastro(this);
		// The service takes uf before cnpj, the reverse of this method's parameters, so the swap
		// here is deliberate and must be kept when editing.
		return consulta.consulta(uf, cnpj, validarSchema);
	}

	@Override
	public URL getXSDResouce(String schema) {
		String prefixo;

		// The layout check runs on every call against the current environment's NF-e type, so
		// nothing about the prefix is cached in the transmitter.
		boolean versaoNT2025_002_V150OuSuperior = NotaFiscalRN.getInstance().isVersaoNT2025_002_V150OuSuperior(getAmbiente().getTipoAmbienteNfe());

		if (versaoNT2025_002_V150OuSuperior) {
			// The two branches differ only in which prefix is placed in front of the schema name.
			prefixo = GrupoIBSUF.IiIIiiiiiiIiiI("");
		} else {
			prefixo = FechamentoPdvHelper.IiIIiiiiiiIiiI("");
		}

		// The base class resolves the combined prefix-plus-name, so callers pass only the bare
		// schema name.
		return super.getXSDResouce(prefixo + schema);
	}
	
	@Override
	public VersaoLayoutNfe getVersao() {
		// AutorizacaoNfe reads getVersaoXml() from this value to fill the version in the lot
		// envelope.
		return VersaoLayoutNfe.V4;
	}

	@Override
	protected TipoServicoWebService getTipoServicoWebService() {
		// The NFC-e flag alone decides between the NFC-e and NF-e version 4 service types.
		if (isNfce()) {
			return TipoServicoWebService.NFCE4;
		} else {
			return TipoServicoWebService.NFE4;
		}
	}
}
