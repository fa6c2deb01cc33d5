/*
 * Client for the Beemore service that obtains an access token and then sends authenticated POST
 * requests, both through UniRest using this object as the transmitter. The caller first calls
 * getAccessToken, which reads a branch property holding the credential code and posts it together
 * with the given credential to the token URL. It then passes the returned token to enviar, which
 * posts the request body to the API URL with an Authorization header. The proxy comes from the
 * Configuracao built in the constructor, and getProxy hands it to UniRest.
 */
package br.telnerio.commons.modulo.integracao.beemore;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorLocal;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.pojo.Configuracao;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;

public class BeemoreClient extends TransmissorLocal implements TransmissorUniRest {

	private final String urlApi;
	private final String urlToken;
	private final Sessao sessao;
	
	public BeemoreClient(Sessao sessao, String urlApi, String urlToken) {
		this.urlApi = urlApi;
		this.urlToken = urlToken;
		this.sessao = sessao;
		// The proxy is read once from the session branch's properties here, so later changes to
		// those properties do not reach an existing client.
		configuracao = new Configuracao();
		configuracao.setProxy(Proxy.getProxyPorPropriedades(sessao.getFilial()));
	}
	
	public BeemoreResponse enviar(BeemoreRequest requestBody, final String token)
			throws UnicoMensagemUsuarioException {

		// An anonymous subclass is used so the Authorization header can be added to each request
		// built by UniRest, using the token captured from the parameter.
		UniRest<BeemoreResponse> uniRest = new UniRest<BeemoreResponse>(
				BeemoreResponse.class, urlApi
						+ TributacaoFederal.IiIIiiiiiiIiiI(""), this) {
			@Override
			public void addOtherHeaders(HttpUriRequest httpRequest) {
				super.addOtherHeaders(httpRequest);
				httpRequest.addHeader(
						"Authorization",
						TrechoDocumentacao.IiIIiiiiiiIiiI("")
								+ token);
			}
		};

		return uniRest.post(requestBody);
	}

	public String getAccessToken(String credencial)
			throws UnicoMensagemUsuarioException {
		// propriedade da filial com a credencial de acesso ao Beemore
		String codigoCredencialSenha = PropriedadeRN
				.getInstance()
				.getPropriedadeString(
						sessao.getFilial(),
						1103);

		// A missing or empty credential property aborts before any network call is made.
		if (Util.stringNullOrEmpty(codigoCredencialSenha)) {
			throw new UnicoMensagemUsuarioException(
					TcItemServico.IiIIiiiiiiIiiI(""),
					TributacaoFederal.IiIIiiiiiiIiiI(""));
		}

		BeemoreResponse beemoreResponse = getBeemoreResponse(codigoCredencialSenha, credencial);

		// A null response and a response with an empty access_token are both reported as the
		// service being unavailable.
		if (beemoreResponse != null
				&& !Util.stringNullOrEmpty(beemoreResponse.getAccess_token())) {
			return beemoreResponse.getAccess_token();
		} else {
			throw new UnicoServicoIndisponivelException(
					TcItemServico.IiIIiiiiiiIiiI(""),
					TributacaoFederal.IiIIiiiiiiIiiI(""));
		}
	}

	private BeemoreResponse getBeemoreResponse(String codigoCredencialSenha,
			String credencial) throws UnicoMensagemUsuarioException {
		BeemoreResponse beemoreResponse;
		UniRest<BeemoreResponse> uniRest = new UniRest<BeemoreResponse>(
				BeemoreResponse.class, urlToken + "", this);

		Map<String, String> map = new HashMap<String, String>();
		map.put(TcItemServico.IiIIiiiiiiIiiI(""),
				codigoCredencialSenha);
		map.put(TributacaoFederal.IiIIiiiiiiIiiI(""), credencial);
		map.put(TcItemServico.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		// Only the unavailability error is rewrapped with this client's own message, keeping the
		// original as its cause; other UnicoMensagemUsuarioException errors propagate unchanged.
		try {
			beemoreResponse = uniRest.postComHeaders(map);
		} catch (UnicoServicoIndisponivelException e) {
			throw new UnicoServicoIndisponivelException(
					TcItemServico.IiIIiiiiiiIiiI(""),
					TributacaoFederal.IiIIiiiiiiIiiI(""), e);
		}
		return beemoreResponse;
	}

	@Override
	public String getDiretorioLogXml() {
		return Util.getDiretorioAplicacao()
				+ Util.fileSeparator
				+ "log"
				+ Util.fileSeparator
				+ TcItemServico.IiIIiiiiiiIiiI("");
	}

	@Override
	public URL getXSDResouce(String xsdFileName) {
		// No XSD resource is supplied for any file name.
		return null;
	}

	@Override
	public Proxy getProxy() {
		// Guards against a configuration reset to null after construction, returning no proxy in
		// that case.
		return getConfiguracao() != null ? getConfiguracao().getProxy() : null;
	}

}
