/*
 * Calls a wallet payment HTTP API through the shared client base: it creates, queries and cancels
 * orders and lists wallet names, with each call authenticated by a bearer token. The constructor
 * stores the three credentials, picks a token file named by the MD5 of the credentials and passes
 * it to the base class's deserializarToken. getToken is the override that posts those same
 * credentials to /pdvauth. Order URLs are built by filling the order id into one path template.
 */
package br.telnerio.commons.core.carteiradigital.shipay;

import br.telnerio.commons.core.carteiradigital.shipay.model.CarteiraShipay;
import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvAuthShipayRequest;
import br.telnerio.commons.core.carteiradigital.shipay.model.request.PedidoShipayRequest;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.StatusPedidoShipayResponse;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.notafiscal.ImportacaoBeneficioFiscalUtil;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model.FinalizadorMap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;

import evdemex.servidor.PdvLog;

public class ClientShipay extends UnicoHttpClient {

	private String accessKey;
	private String clientId;
	private String secretKey;

	public ClientShipay(String url, String accessKey, String clientId, String secretKey) {
		super(url);
		this.accessKey = accessKey;
		this.clientId = clientId;
		this.secretKey = secretKey;
		// Set before any request, so the token is sent with the Bearer scheme.
		setTipoToken("Bearer");

		String token = String.join("", accessKey, clientId, secretKey);

		// Hashing the joined credentials gives each credential set its own file name, so clients
		// with different keys do not share a token file.
		String keyfile = Util.getMd5(token.getBytes(StandardCharsets.UTF_8));

		File fileKey = new File(FinalizadorMap.IiIIiiiiiiIiiI("") + keyfile
				+ ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""));
		deserializarToken(fileKey);
	}

	public PedidoShipayResponse criarPedido(PedidoShipayRequest pedido) throws UnicoMensagemUsuarioException {
		// Posts the order as the body and binds the reply to PedidoShipayResponse through the
		// token-aware request.
		return requisicaoComToken(post("/order", pedido), PedidoShipayResponse.class);
	}

	public StatusPedidoShipayResponse getStatusPedido(String pedido) throws UnicoMensagemUsuarioException {

		HttpClientResponse response = requisicaoComToken(get(getUrlPedidoID(pedido)));
		// A 404 is answered with a local status object instead of an exception, so callers can
		// treat an unknown order as a status.
		if (response.isNotFound()) {
			StatusPedidoShipayResponse status = new StatusPedidoShipayResponse();
			status.setStatus(FinalizadorMap.IiIIiiiiiiIiiI(""));
			return status;
		}
		// Any other non-OK response throws here, before the body is parsed.
		throwHttpExceptionIfNotOk(response);
		
		return toObject(response.getEntity(), StatusPedidoShipayResponse.class);
	}

	public CancelaPedidoShipayResponse cancelarPedido(String pedido) throws UnicoMensagemUsuarioException {
		return requisicaoComToken(delete(getUrlPedidoID(pedido)), CancelaPedidoShipayResponse.class);
	}
	
	public List<String> getCarteiras() throws UnicoMensagemUsuarioException {
		CarteiraShipayResponse obj = requisicaoComToken(get("/wallets"), CarteiraShipayResponse.class);
		// A reply without a wallet list gives an empty list, never null.
		if(obj.getCarteiras() == null) {
			return Collections.emptyList();
		} else {
			// Keeps only each wallet's name, in the order the API sent them.
			return obj.getCarteiras().stream().map(CarteiraShipay::getNome).collect(Collectors.toList());
		}
	}
	

	@Override
	protected HttpClientResponse getToken() throws UnicoServicoIndisponivelException {

		// Uses the same credentials that named the token file in the constructor.
		PdvAuthShipayRequest auth = new PdvAuthShipayRequest(accessKey, clientId, secretKey);

		String json = toJSON(auth);

		String url = getUrl() + "/pdvauth";

		PdvLog pdvLog = log;
		pdvLog.info(ImportacaoBeneficioFiscalUtil.IiIIiiiiiiIiiI(""), url);

		HttpPost rt = new HttpPost(url);
		rt.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
		return requisicao(rt, true);
	}

	private String getUrlPedidoID(String pedido) {
		// For the order "abc" this gives "/order/abc"; the id is put in literally, and a null id
		// throws NullPointerException from replace.
		return "/order/{order_id}".replace("{order_id}", pedido);

	}

}
