/*
 * Sends billing API calls over Jersey for each ServicoBillingAsaas service. getUrl builds the
 * endpoint, choosing the base from the environment and filling the service's scope placeholders.
 * enviar sends a JSON body, enviarDocumento sends multipart, and both pass the access token in a
 * header. Each service's enum supplies the HTTP method name, so one code path covers GET, POST and
 * other verbs. Transport failures become UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.multipart.MultiPart;

import javax.ws.rs.core.MediaType;

public class ConexaoBillingAsaas {

	/**
	 * limit only affects the listing services in getUrl. Any failure in building the URL or making
	 * the call, including getUrl's own exception, is caught and rethrown as one wrapped exception.
	 */
	public ClientResponse enviar(
            ServicoBillingAsaas ScopoAsaas, 
            String identificadorParaUrl, 
            UniRestRequest request,
			int limit,
            String accessToken,
            TipoAmbiente tipoAmbiente
    ) 
            throws UnicoMensagemUsuarioException {
		
		ClientResponse response;
		
		// With a null request the call goes out with an empty body, as the GET-style services
		// need.
		String json = "";
		if(request != null) {
			json = JSONUtil.getJSONObject(request).toString();
		}
		
		try {
			WrapperComunicationService comunication = new WrapperComunicationService();
			WebResource.Builder post =  comunication.create(this.getUrl(ScopoAsaas,identificadorParaUrl,limit,tipoAmbiente))
					.type(MediaType.APPLICATION_JSON_TYPE)
					.header(CfopIMendes.IiIIiiiiiiIiiI(""), accessToken);
			 
			response = post.method(ScopoAsaas.getMethod().name(),ClientResponse.class, json);
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""), e);
		}

		// 401 Unauthorized
		if(response.getStatus() == 401) {
			throw new UnicoMensagemUsuarioException(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), CfopIMendes.IiIIiiiiiiIiiI(""));
		}
		return response;
	}
	
	/**
	 * Uploads multipart content, passing limit 0 to getUrl since no listing applies. Unlike
	 * enviar, it returns any HTTP status without checking for 401.
	 */
	public ClientResponse enviarDocumento(ServicoBillingAsaas ScopoAsaas, 
			String identificadorParaUrl, MultiPart multiPart, 
			String accessToken, TipoAmbiente tipoAmbiente) 
			throws UnicoMensagemUsuarioException {
		
		try {
			WrapperComunicationService comunication = new WrapperComunicationService();
			WebResource.Builder post =  comunication.create(this.getUrl(ScopoAsaas,identificadorParaUrl,0,tipoAmbiente))
					.type(MediaType.MULTIPART_FORM_DATA_TYPE)
					.header(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), accessToken);
			
			return  post.method(ScopoAsaas.getMethod().name(),ClientResponse.class, multiPart);
		} catch (Throwable e) {
			throw new UnicoMensagemUsuarioException(CfopIMendes.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), e);
		}	
	}
	
	/**
	 * Chooses the base from the environment, then appends a separator and the service scope. The
	 * switch then fills placeholders and adds a limit suffix for listing services. Services not in
	 * the switch throw.
	 */
	public String getUrl(ServicoBillingAsaas ScopoAsaas, String identificadorParaUrl, int limit, TipoAmbiente tipoAmbiente) throws UnicoMensagemUsuarioException {
		
		String usedApi = "";

		if(TipoAmbiente.PRODUCAO.equals(tipoAmbiente)) {
			
			usedApi = CfopIMendes.IiIIiiiiiiIiiI("");

			// In production the base switches to a second value after a fixed cutoff date, checked
			// against the current date on each call.
			if(DataHoraFactory.getData().isAfter(DataHoraFactory.of(2024, 9, 19)))
				usedApi = CancelarNfseResposta1.IiIIiiiiiiIiiI("");
		
		}else {
			usedApi = CfopIMendes.IiIIiiiiiiIiiI("");
		}
		
		String urlServicoAsaas = usedApi + CancelarNfseResposta1.IiIIiiiiiiIiiI("") + ScopoAsaas.getScopo();
		
		// Listing services replace a placeholder with the identifier and append the limit;
		// single-resource services only replace the identifier; creation and balance services use
		// the scope as is.
		switch (ScopoAsaas) {
			case EXTRATO:
			case BUSCAR_COBRANCAS:
			case BUSCAR_CLIENTE:
				return urlServicoAsaas.replace(CfopIMendes.IiIIiiiiiiIiiI(""), identificadorParaUrl).concat(CancelarNfseResposta1.IiIIiiiiiiIiiI("") + limit).concat(CfopIMendes.IiIIiiiiiiIiiI(""));
				
			case BUSCAR_DOCUMENTOS:
				return urlServicoAsaas.replace(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), identificadorParaUrl).concat(CfopIMendes.IiIIiiiiiiIiiI("") + limit).concat(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
				
			case ENVIAR_DOCUMENTO:
			case ATUALIZAR_CLIENTE:
			case ATUALIZAR_COBRANCA:
			case BAIXA_DOCUMENTO:
			case BUSCAR_COBRANCA:
				return urlServicoAsaas.replace(CfopIMendes.IiIIiiiiiiIiiI(""), identificadorParaUrl);
			case CADASTRAR_CLIENTE:
			case CADASTRAR_COBRANCA:
			case SALDO_CONTA:
				return urlServicoAsaas;
			// The identifier holds two ids. It is split, and the first two pieces fill two
			// different placeholders, so fewer than two pieces throws
			// ArrayIndexOutOfBoundsException.
			case DELETAR_DOCUMENTO:
				String[] idMethod = identificadorParaUrl.split("");
				return urlServicoAsaas.replace(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), idMethod[0]).replace(CfopIMendes.IiIIiiiiiiIiiI(""), idMethod[1]);
			default:
				throw new UnicoMensagemUsuarioException(CancelarNfseResposta1.IiIIiiiiiiIiiI(""),CfopIMendes.IiIIiiiiiiIiiI(""));
		}
	}
}
