/*
 * ConsultarContribuinteReceitaWS looks up a taxpayer by CNPJ through a remote JSON service. It
 * builds the request URL from a base string plus the unmasked number and sends a GET. It then
 * decrypts the body and maps it to ReceitaConsultaContribuinte. Any failure yields null.
 */
package br.telnerio.commons.core.receitaws;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.RetornoIPM;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.receitaws.pojo.ReceitaConsultaContribuinte;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

public class ConsultarContribuinteReceitaWS {

	private WrapperComunicationService wrapperComunicationService = new WrapperComunicationService();

	public ReceitaConsultaContribuinte consultar(String nroCnpj) {
		try {
			// The mask is stripped before appending, so formatted and unformatted CNPJs produce
			// the same URL.
			WebResource resource = wrapperComunicationService
					.create(RetornoIPM
							.IiIIiiiiiiIiiI("") + CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(nroCnpj));

			ClientResponse response = resource
					.type(RelatorioPagarReceber.IiIIiiiiiiIiiI(""))
					.get(ClientResponse.class);

			// A response rejected by readResponse returns null without reading the body.
			if (!wrapperComunicationService.readResponse(response)) {
				return null;
			} else {
				String responseJson = wrapperComunicationService.decryptJson(response).toString();
				return JSONUtil.getObject(responseJson, ReceitaConsultaContribuinte.class);
			}

		} catch (UniformInterfaceException | ClientHandlerException e) {
			// Client or HTTP errors are logged and fall through to the null return, so callers
			// must handle null.
			LogSistema.escreveErroFatal(e);
		}

		return null;
	}
}
