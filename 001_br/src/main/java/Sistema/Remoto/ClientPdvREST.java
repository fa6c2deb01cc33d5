/*
 * Implements the PDV terminal's client for the remote server. Most ClientPdv methods become an
 * HTTP POST to urlServidor plus an endpoint string, and the JSON answer is turned back into domain
 * objects. Some build a JSONObject by hand, often embedding the current session from pdvControl,
 * and unpack a nested value with RestUtil. Others hand a request object to inherited helpers such
 * as getObjetoEx, getListEx and consumir. Most hand-built calls log failures and return null,
 * false or 0, while several methods let UnicoMensagemUsuarioException reach the caller. A shared
 * lock keeps the status exchange and logout from interleaving, and the two PosIntegrado lookups
 * fall back to the local base when the remote call fails.
 */
package Sistema.Remoto;

import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.NFCE.CertificadoEstacaoPdv;
import Sistema.Remoto.Util.PingUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.AnexoEmail;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.FilaPDV;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.PosIntegrado;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.modulo.pdv.regranegocio.PosIntegradoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.PosIntegradoRequest;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import evlarix.pojo.ContaCliente;

import evdemex.RetornoImpressao;
import evdemex.dto.pdv.AtualizaEstoqueRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.BuscaOperacaoRequest;
import evdemex.dto.pdv.BuscaVasilhameRequest;
import evdemex.dto.pdv.CorrigeMovimentoRequest;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.dto.pdv.ImagemProdutoRequest;
import evdemex.dto.pdv.InclusaoVasilhameRequest;
import evdemex.dto.pdv.LogOutRequest;
import evdemex.dto.pdv.OperacaoCreditoRequest;
import evdemex.dto.pdv.OperacaoCreditoResponse;
import evdemex.dto.pdv.OperacaoTrocaRequest;
import evdemex.dto.pdv.OperacaoTrocaResponse;
import evdemex.dto.pdv.PesquisarVendasRequest;
import evdemex.dto.pdv.PromocaoQuotaRequest;
import evdemex.dto.pdv.PromocaoQuotaResponse;
import evdemex.dto.pdv.ReplicadorLogRequest;
import evdemex.dto.pdv.SaldoEstoqueRequest;
import evdemex.dto.pdv.SaldoEstoqueResponse;
import evdemex.pojo.DocumentoReceber;
import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.RestUtil;
import evdemex.servidor.StatusServidor;

/**
 * client, urlServidor, pdvControl, getPC() and the response helpers (isOk, logar, getObjetoEx and
 * so on) are not declared in this class and are inherited.
 */
public class ClientPdvREST extends ClientRest implements ClientPdv  {
	
	/*
	 * VARIÁVEIS DE INSTÂNCIA
	 */
	private final Object lockRegistroUsuario = new Object();
	
	/**
	 * Created once in the constructor and returned unchanged by getClientReplicacao, so every
	 * caller shares the same replication client.
	 */
	private final ClientReplicacao clientReplicacao;

	/*
	 * CONSTRUTORES
	 */
	public ClientPdvREST() {
		// The superclass receives the string produced by CertificadoEstacaoPdv.IIiiIiiIIiIi.
		super(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
		clientReplicacao = new ClientReplicacaoRest();
	}
	
	/*
	 * MÉTODOS DE INSTÂNCIA
	 */
	@Override
	public StatusServidor enviarReceberStatusServidor() {
		// lockRegistroUsuario is also held by logOut, so a status exchange cannot run between the
		// logout request and the clearing of the login flag.
		synchronized (lockRegistroUsuario) {
			// Only a logged-in user triggers the exchange; otherwise no request is sent and null
			// is returned, so callers must handle null.
			if (getPC().getUsuario().isUsuarioEfetuouLogin() ) {
				// The request body is whatever PingUtil.ping builds from getPC(), and the answer
				// is decoded as a StatusServidor.
				return getObjeto(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""),PingUtil.ping(getPC()), StatusServidor.class);
				
			} else {
				return null;
			}
		}
	}

	@Override
	public List<ContaCliente> getContasClienteParaCancelar(LocalDate dataSaida) {
		// Hand-built call: a one-field JSON body with the departure date is posted, and on success
		// the inner object is taken by key and its string value is decoded by RestUtil into a list
		// of ContaCliente.
		try {
			String metodo = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), dataSaida);
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
				return RestUtil.getObjectCollection(json.getString(CertificadoEstacaoPdv.IIiiIiiIIiIi("")), ContaCliente.class);
			} else {
				// A non-success status is only logged, and the method then falls through to null,
				// the same result as for JSON errors or a Jersey ClientHandlerException.
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		
		// null means the list could not be fetched, not that it is empty.
		return null;
	}
	
	@Override
	public BigDecimal getSaldoEstoquePrevisto(SaldoEstoqueRequest request) {
		// Sends the serialized session plus product, variation, lot, branch and stock location
		// from the request; unlike getSaldoEstoque it can also carry a client account hash to
		// ignore.
		try {
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request.getCodigoProduto());
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getVariacao());
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request.getIdLote());
			// The hash is added only when present, in its toString form, so for a null hash the
			// body has no such entry.
			if (request.getHashContaClienteIgnorar() != null) {
				json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getHashContaClienteIgnorar().toString());
			}
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request.getIdFilial());
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getIdLocalEstoque());
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
				return RestUtil.getObject(json.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")), BigDecimal.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		// null signals failure; a zero balance would come back as a BigDecimal.
		return null;
	}
	
	@Override
	public BigDecimal getSaldoEstoque(SaldoEstoqueRequest request) {
		// Same body as getSaldoEstoquePrevisto without the account hash; the answer string is
		// decoded into a BigDecimal, and any failure yields null.
		try {
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getCodigoProduto());
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request.getVariacao());
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getIdLote());
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request.getIdFilial());
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getIdLocalEstoque());
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
				return RestUtil.getObject(json.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")), BigDecimal.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return null;
	}
	
	@Override
	public List<ReplicadorLog> getReplicadorLog(long ultimoId) throws UnicoMensagemUsuarioException {
		// The terminal's location and the caller's last id are packed into a ReplicadorLogRequest
		// and sent through getListEx, whose errors surface to the caller as
		// UnicoMensagemUsuarioException.
		ReplicadorLogRequest request = new ReplicadorLogRequest();
		request.setLocacaoPdv(getPC().getLocacaoPdv());
		request.setId(ultimoId);
		return getListEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request, ReplicadorLog.class);
	}
	
	@Override
	public Long getUltimoIdReplicador() {
		// Uses getLong with an empty StatelessRequest as the body.
		return getLong(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), new StatelessRequest());
	}
	
	@Override
	public List<FilaPDV> getListaFilaPDV(String locacaoPdv) {
		try {
			// Posts only the location string given by the caller, without the session, and decodes
			// the answer into a list of FilaPDV; null on any failure.
			String metodo = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), locacaoPdv);
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
				return RestUtil.getObjectCollection(json.getString(CertificadoEstacaoPdv.IIiiIiiIIiIi("")), FilaPDV.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return null;
	}
	
	@Override
	public void atualizaFilaPDV(RetornoImpressao retorno, Long idFilaPDV) {
		try {
			// Reports the printing result for one queue entry: session, queue id and the
			// serialized RetornoImpressao are sent, and no answer body is read.
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), idFilaPDV);
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(retorno));
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			// A failed status is only logged, so callers are not told that the update failed.
			if (!isOk(response)) {
				 logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
	}
	
	@Override
	public void atualizaSaldoEstoqueInicioOperacoes(AtualizaEstoqueRequest request) {
		try {
			// Wraps the whole AtualizaEstoqueRequest as a JSON object next to the session; as in
			// atualizaFilaPDV, failures are logged and swallowed.
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(request));
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (!isOk(response)) {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		
	}
	
	@Override
	public boolean ultimaEcfReduzir() {
		try {
			// Only the branch code from the session is sent; false is returned both when the
			// server answers false and on any failure, so the two cannot be told apart.
			String metodo = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), pdvControl.getSessao().getCodigoFilial());
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
				return RestUtil.getObject(json.getString(CertificadoEstacaoPdv.IIiiIiiIIiIi("")), Boolean.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return false;
	}
	
	@Override
	public CartaoFidelidadeConfiguracao getCartaoFidelidadeConfiguracao() {
		try {
			String metodo = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
			JSONObject json;	 
			// No body is posted, only the content type, so json stays unassigned until a success
			// response is parsed.
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))
					.post(ClientResponse.class);
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
				return RestUtil.getObject(json.getString(CertificadoEstacaoPdv.IIiiIiiIIiIi("")), CartaoFidelidadeConfiguracao.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		// null on any failure, whether a bad status, a JSON error or a connection error.
		return null;
	}
	
	@Override
	public List<String> corrigirMovimento(CorrigeMovimentoRequest request) {
		// Delegates to getList, the variant without Ex, so this method declares no checked
		// exception.
		return getList(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request, String.class);
	}
	
	@Override
	public Map<String, String> getNumeracaoOperacao() throws UnicoMensagemUsuarioException {
		// Map of numbering values keyed by string, fetched with an empty StatelessRequest; errors
		// from getMapEx propagate as UnicoMensagemUsuarioException.
		return getMapEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new StatelessRequest(), String.class, String.class);
	}
	
	@Override
	public Map<Integer, Integer> getSaldoVariacoes(Long idOrcamento) {
		try {
			// Sends the session, the session's branch id as a separate field and the budget id,
			// and decodes the answer into a map from Integer to Integer; null on failure.
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), pdvControl.getSessao().getIdFilial());
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), idOrcamento);
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if(isOk(response))	{
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
				return RestUtil.getObjectMap(json.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")), Integer.class, Integer.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return null;
	}

	@Override
	public ClientReplicacao getClientReplicacao() {
		return clientReplicacao;
	}
	
	@Override
	public PromocaoQuotaResponse getPromocaoQuota(PromocaoQuotaRequest request) throws UnicoMensagemUsuarioException {
		// Delegates to getObjetoEx, so server errors reach the caller instead of being logged
		// here.
		return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request, PromocaoQuotaResponse.class);
	}
	
	@Override
	public int getProximoTicketRefeicao() {
		try {
			// Unlike the other hand-built calls, a non-success status is turned into an exception
			// and thrown, but the catch below takes it too, logs it, and the method returns 0.
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
				// The number is read directly as an int from the inner object, without RestUtil.
				return json.getInt(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
			} else {
				throw getUnicoMensagemUsuarioException(response);
			}
		} catch (JSONException | ClientHandlerException | UnicoMensagemUsuarioException e) {
			logar(e);
		}
		// 0 is the result for every failure path, including a JSON value that is not an int.
		return 0;
	}
	
	@Override
	public DocumentoReceber getDocumentoReceber(String contaCliente, LocalDate dataSaida) throws UnicoMensagemUsuarioException {
		// Sends branch id, client account and departure date; although the method declares
		// UnicoMensagemUsuarioException, every failure here is logged and ends in null.
		try {
			String metodo = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""),pdvControl.getSessao().getIdFilial());
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), contaCliente);
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), dataSaida);
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
				return RestUtil.getObject(json.getString(CertificadoEstacaoPdv.IIiiIiiIIiIi("")), DocumentoReceber.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return null;
	}

	@Override
	public boolean enviarEmail(String destinatario, String assunto, String mensagem, AnexoEmail[] anexos) {
		// Starts false so that every failure path, including a non-success status, reports the
		// mail as not sent.
		boolean enviado = false;
		try {
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), destinatario);
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), assunto);
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), mensagem);
			// Attachments go as a JSON array built by RestUtil from the array argument.
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONArray(anexos));
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
				enviado = RestUtil.getObject(json.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")), Boolean.class);
			}
			// The response is logged whether or not the call succeeded.
			logar(response);
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return enviado;
	}
	
	@Override
	public boolean isServidorSecundario() throws UnicoMensagemUsuarioException {
		// Sends an empty StatelessRequest and returns the helper's Boolean as a primitive.
		return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new StatelessRequest(), Boolean.class);
	}
	
	@Override
	public boolean isCargaBaseSecundariaFeitaHoje() {
		// Same no-body pattern as getCartaoFidelidadeConfiguracao; feita stays false unless a
		// success answer decodes to true, and the response is logged in both cases.
		boolean feita = false;
		try {
			String metodo = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
			JSONObject json;
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(CertificadoEstacaoPdv.IIiiIiiIIiIi(""))
					.post(ClientResponse.class);
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
				feita = RestUtil.getObject(json.getString(CertificadoEstacaoPdv.IIiiIiiIIiIi("")), Boolean.class);
			}
			logar(response);
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return feita;
	}
	
	@Override
	public OperacaoTrocaResponse getOperacaoTroca(OperacaoTrocaRequest request) throws UnicoMensagemUsuarioException {
		try {
			// Looks up an exchange operation by one of two keys: series and number when either is
			// set, otherwise COO and PDV; the branch code and the NFC-e-or-SAT flag are always
			// sent.
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			final Filial filial = request.getSessao().getFilial();
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), filial.getCodigo());
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), pdvControl.isNfceOuSat());
			
			if (request.getSerie() != null || request.getNumero() != null) {
				json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getSerie());
				json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request.getNumero());
				// For NFC-e the environment type id from the branch parameters is added; for
				// example, with serie set and isNfce() true, the body carries branch code, flag,
				// serie, numero and that id.
				if (getPC().isNfce()) {
					json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), filial.getParametroNfceSat().getTipoAmbienteNfce().getId());
				}
			} else {
				json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request.getCoo());
				json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request.getPdv());
			}
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
				return RestUtil.getObject(json.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")), OperacaoTrocaResponse.class);
			} else {
				// A not-found status means there is no such operation and yields null; any other
				// error status becomes UnicoMensagemUsuarioException.
				if (isNotFound(response)) {
					return null;
				} else { 
					throw getUnicoMensagemUsuarioException(response);
				}
			}
		} catch (JSONException | ClientHandlerException e) {
			// JSON and connection failures are converted by getClientConnectionException and
			// thrown rather than logged.
			throw getClientConnectionException(e);
		}
	}
	
	@Override
	public OperacaoCreditoResponse getOperacaoDeCredito(OperacaoCreditoRequest request) throws UnicoMensagemUsuarioException {
		return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request, OperacaoCreditoResponse.class);
	}
	
	@Override
	public void substituirDocumento(UUID uuidMovimento, String novoNumero) throws UnicoMensagemUsuarioException {
		try {
			// Replaces the document number of the movement identified by the UUID, which must not
			// be null because toString is called on it; no answer body is read.
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), uuidMovimento.toString());
			json.put(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), novoNumero);
			json.put(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), RestUtil.getJSONObject(pdvControl.getSessao()));
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			// A failure status is thrown to the caller rather than logged, so the replacement
			// either succeeds or the caller sees an exception.
			if(!isOk(response)) {
				throw getUnicoMensagemUsuarioException(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			throw getClientConnectionException(e);
		}
	}

	@Override
	public boolean ping() {
		try {
			// Posts an empty JSON object and returns the server's Boolean; any error status or
			// exception yields false, so false covers both an unreachable server and a negative
			// answer.
			String metodo = CertificadoEstacaoPdv.IIiiIiiIIiIi("");
			JSONObject json = new JSONObject();
			ClientResponse response = client.resource(urlServidor + metodo)
					.type(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))
					.post(ClientResponse.class, json.toString());
			if (isOk(response)) {
				json = new JSONObject(response.getEntity(String.class)).getJSONObject(CertificadoEstacaoPdv.IIiiIiiIIiIi(""));
				return RestUtil.getObject(json.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")), Boolean.class);
			} else {
				logar(response);
			}
		} catch (JSONException | ClientHandlerException e) {
			logar(e);
		}
		return false;
	}
	
	@Override
	public String getImagemProduto(ImagemProdutoRequest request) throws UnicoMensagemUsuarioException {
		// Returns the raw string answer of consumirEx; errors propagate to the caller.
		return consumirEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""),request);
	}
	
	@Override
	public void logOut() {
		// Same lock as enviarReceberStatusServidor: the server is told of the logout first, and
		// only then is the login flag cleared, so no status exchange can slip in between.
		synchronized (lockRegistroUsuario) {
			// The request carries the PDV number and the session UUID of the current user.
			consumir(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), new LogOutRequest(getPC().getNumeroPdvInt(), pdvControl.getUsuario().getUuidSessao()));
			getPC().getUsuario().setUsuarioEfetuouLogin(false);
		}
	}
	
	@Override
	public Vasilhame incluirVasilhame(Vasilhame vasilhame) throws UnicoMensagemUsuarioException {
		// The Vasilhame is wrapped in an InclusaoVasilhameRequest, and the result is the server's
		// answer decoded as a Vasilhame.
		return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new InclusaoVasilhameRequest(vasilhame), Vasilhame.class);
	}
	
	@Override
	public Vasilhame getVasilhame(BuscaVasilhameRequest request) throws UnicoMensagemUsuarioException {
		return getObjetoEx(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request, Vasilhame.class);
	}

	@Override
	public Operacao getOperacao(BuscaOperacaoRequest request) throws UnicoMensagemUsuarioException {
		return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request, Operacao.class);
	}
	
	@Override
	public List<SaldoEstoqueResponse> getListaSaldoEstoque(SaldoEstoqueRequest request) throws UnicoMensagemUsuarioException {
		return getListEx(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request, SaldoEstoqueResponse.class);
	} 
	
	@Override
	public BuscaConfiguracaoPdvResponse buscarConfiguracoes(BuscaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
		return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request, BuscaConfiguracaoPdvResponse.class);
	}
	
	@Override
	public void gravarConfiguracoes(GravaConfiguracaoPdvRequest request) throws UnicoMensagemUsuarioException {
		consumirEx(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request);
	}

	@Override
	public ParametrosServidorPdv getParametrosServidorPrimario() {
		// Uses getObjeto, the variant without Ex, with an empty StatelessRequest.
		return getObjeto(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), new StatelessRequest(), ParametrosServidorPdv.class);
	}

	@Override
	public List<PosIntegrado> getListaPosIntegrado(StatelessRequest request) {
		try	{
			// Throwable is caught, so any failure of the remote call, not only a connection error,
			// switches to the local list of licensed entries for the session's branch.
			return getListEx(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), request, PosIntegrado.class);
		} catch(Throwable e) {
			// Sem resposta do servidor: busca na base local
			return PosIntegradoRN.getInstance().buscarListaLicenciados(request.getSessao().getIdFilial());
		}
	}
	
	@Override
	public PosIntegrado getPosIntegrado(PosIntegradoRequest request) {
		try	{
			// Same fallback as getListaPosIntegrado, looking the entry up in the local base by the
			// request id.
			return getObjetoEx(CertificadoEstacaoPdv.IIiiIiiIIiIi(""), request, PosIntegrado.class);
		} catch(Throwable e) {
			// Sem resposta do servidor: busca na base local
			return PosIntegradoRN.getInstance().buscarPorId(request.getId());
		}
	}
	
	@Override
	public List<Operacao> pesquisarVendas(PesquisarVendasRequest request)
	{
		return null;
	}
}
