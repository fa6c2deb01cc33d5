/*
 * Acts as an HTTP client for one integrated POS terminal and is built once per call by
 * PosIntegradoConexao. Transaction and print calls first probe the online endpoint with the ping
 * timeout. They then send the request JSON, encrypted with the terminal UUID, as a GET with a
 * body, and decrypt the reply's objTransaction into the returned response. Retry counters live in
 * instance fields and are never reset, so a second operation on the same instance starts with
 * whatever attempts the first one used. Transaction failures surface as
 * UnicoServicoIndisponivelException once attempts run out, while status checks turn any error into
 * false.
 */
package br.telnerio.commons.modulo.pdv.posintegrado;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.HttpGetWithEntity;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidoAtualizarMagentoEcommerce;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoTransacaoRequest;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoTransacaoResponse;

import evlarix.integracao.food99.json.OtherFee;

public class PosIntegradoHttpClient extends UnicoHttpClient {
	
	public static final String ENDPOINT_TRANSACAO = "/posintegrado/";
	public static final String ENDPOINT_DISPONIVEL = "/disponivel/";
	public static final String ENDPOINT_ONLINE = "/online/";
	public static final String ENDPOINT_IMPRESSAO = "/impressao/";
	
	/**
	 * Attempt number of the current transaction or print call; it starts at 1 and is compared with
	 * the limit in getResponse.
	 */
	private int tentativas;
	/**
	 * Ping attempt number, shared by every isOnline call on this instance.
	 */
	private int tentativasPing;
	private final PosIntegradoTransacaoRequest request;
	private PosIntegradoConexaoParametros parametros;
	
	/**
	 * 
	 * @param url Endereco base do POS integrado
	 * @param request Requisicao enviada como parametro transaction, criptografada com o uuid do POS
	 * @param parametros Timeouts e tentativas; se nulo, usa os valores padrao
	 */
	protected PosIntegradoHttpClient(String url, PosIntegradoTransacaoRequest request, PosIntegradoConexaoParametros parametros) {
		super(url);
		this.request = request;
		this.parametros = parametros;
		
		tentativasPing = 1;
		tentativas = 1;
		
		// Defaults when no parameters are given: 5 for probes, 30 for transactions and 2
		// transaction attempts.
		if (this.parametros == null) {
			this.parametros = new PosIntegradoConexaoParametros();
			this.parametros.setTimeoutPing(5);
			this.parametros.setTimeoutTransacao(30);
			this.parametros.setNumTentativasConexao(2);
		}
	}
	
	/**
	 * No token is fetched for the terminal, so the override just returns null.
	 */
	@Override
	protected HttpClientResponse getToken() throws UnicoServicoIndisponivelException {
		return null;
	}
	
	public PosIntegradoTransacaoResponse getRetornoTransacao() throws UnicoMensagemUsuarioException {		
		setTimeOut(parametros.getTimeoutTransacao());
		return getResponse(ENDPOINT_TRANSACAO, this.parametros.getNumTentativasConexao());
	}
	
	public PosIntegradoTransacaoResponse imprimir() throws UnicoMensagemUsuarioException {
		setTimeOut(parametros.getTimeoutTransacao());
		// Printing gets one attempt, whatever numTentativasConexao says.
		return getResponse(ENDPOINT_IMPRESSAO, 1);
	}

	private PosIntegradoTransacaoResponse getResponse(String endpoint, int numTentativasConexao) throws UnicoMensagemUsuarioException {
		try {
			// Every attempt, retries included, pings first, and since isOnline's counter is not
			// reset, later pings get only what remains of its two tries.
			if (!isOnline()) {
				throw new UnicoServicoIndisponivelException(RequisicaoPedidoAtualizarMagentoEcommerce.decodificar(""), OtherFee.decodificar(""));				
			}
			HttpGetWithEntity get = get(endpoint, request);
			PosIntegradoTransacaoResponse response = requisicao(get, PosIntegradoTransacaoResponse.class);
			
			// The reply wraps the real response, encrypted with the same UUID that encrypted the
			// request.
			String objTransaction = UnicoCrypt.decript(response.getObjTransaction(), request.getUuidPos());
			PosIntegradoTransacaoResponse objeto = toObject(objTransaction, PosIntegradoTransacaoResponse.class);
			
			return objeto;
		} catch (UnicoServicoIndisponivelException ex) {
			// Only UnicoServicoIndisponivelException, including the one thrown when the ping
			// fails, leads to a retry. With a limit of 2, the first failure raises tentativas to 2
			// and recurses, and a second failure throws the final error naming the terminal.
			if (tentativas == numTentativasConexao) {
				throw new UnicoServicoIndisponivelException(RequisicaoPedidoAtualizarMagentoEcommerce.decodificar(""),  
															OtherFee.decodificar("") + 
																request.getPosIntegrado().getNome() + 
																RequisicaoPedidoAtualizarMagentoEcommerce.decodificar(""));
			}
			
			tentativas++;
			return getResponse(endpoint, numTentativasConexao);
		}
	}

	protected HttpGetWithEntity get(String url, PosIntegradoTransacaoRequest object) {
		HttpGetWithEntity get;
				
		// Sends a new request whose only content is the encrypted JSON of the original, keyed by
		// its uuidPos.
		PosIntegradoTransacaoRequest envioObject = new PosIntegradoTransacaoRequest();
		String transaction = toJSON(object);
		transaction = UnicoCrypt.cript(transaction, object.getUuidPos());
		envioObject.setObjTransaction(transaction);
		
		get = super.get(url, envioObject);
		
		return get;
	}
	
	public boolean isOnline() {
		try {
			// Uses the short ping timeout for the probe, then restores the transaction timeout so
			// that the request getResponse sends next uses it.
			setTimeOut(parametros.getTimeoutPing());

			
			HttpClientResponse requisicao = requisicao(get(ENDPOINT_ONLINE));
			setTimeOut(parametros.getTimeoutTransacao());
			
			return requisicao.isOk();
		} catch (Throwable e) {
			// Any Throwable counts as a failure: the first one retries once, and the second
			// returns false.
			if (tentativasPing >= 2) {
				return false;
			}
			tentativasPing++;
			return isOnline();
		}
	}

	public boolean isDisponivel() {		
		try {
			setTimeOut(parametros.getTimeoutPing());

			HttpClientResponse requisicao = requisicao(get(ENDPOINT_DISPONIVEL));
			setTimeOut(parametros.getTimeoutTransacao());
			
			// Availability needs both an OK status and a body that Boolean.parseBoolean reads as
			// true, meaning "true" in any case; any other body, status or error gives false.
			if (requisicao.isOk()) {
				String entidade = requisicao.getEntity();
				
				return Boolean.parseBoolean(entidade);
			}
			
			return false;
		} catch (Throwable e) {
			return false;
		}
	}
	
	/**
	 * The same value sets both the connect and the socket timeout.
	 */
	private void setTimeOut(int tempo) {
		setConnectTimeout(tempo);
		setSocketTimeout(tempo);
	}
	
}
