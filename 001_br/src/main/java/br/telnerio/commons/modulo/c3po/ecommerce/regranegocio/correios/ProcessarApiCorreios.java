/*
 * Runs the Correios shipping-label workflow for an order: it authenticates, registers a
 * pre-posting, requests a label, downloads the label and the content declaration, and can cancel
 * the pre-posting. Each entry point loads the order and the active carrier configuration of the
 * order's branch, then builds a request object. It hands that object to enviar, which calls
 * invocarMetodo with retries and turns the reply into a RespostaTransacaoEcommerce through
 * trataRetorno. Bearer calls get their token from buscarToken, which reuses the stored token until
 * it is close to expiry. Each step's result is saved on the Pedido, so a rerun skips the
 * pre-posting and label requests once their codes are recorded.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.correios;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.service.WrapperComunicationService;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ecommerce.ConfiguracaoEcommerceTransportadora;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoTelefone;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.ecommerce.ConfiguracaoEcommerceTransportadoraRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.CodigoFormatoObjetoInformado;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.NumeroApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.PrePostagemEtiquetaTransporte;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ResponseErroApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.ServicoCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.TipoAutenticacaoApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.DeclaracaoConteudoApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.EnderecoApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.PessoaApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.PrePostagemApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.prepostagem.ResponsePrePostagemApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseEtiquetaApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.RotuloApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.RetornoTokenApiCorreios;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.IOException;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Connection;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class ProcessarApiCorreios {
	
	/**
	 * Each descriptor pairs an endpoint with an HTTP method and an authentication type. The three
	 * token services use BASIC, since they are what produce the bearer token; every other service
	 * uses BEARER. buscarToken chooses among the three token services.
	 */
	ServicoCorreios TOKEN_ACESSO 			 = new ServicoCorreios(ComandaItem.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoAutenticacaoApiCorreios.BASIC);
	ServicoCorreios TOKEN_CONTRATO			 = new ServicoCorreios(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoAutenticacaoApiCorreios.BASIC);
	ServicoCorreios TOKEN_CARTAO_POSTAGEM 	 = new ServicoCorreios(ComandaItem.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoAutenticacaoApiCorreios.BASIC);
	ServicoCorreios PRE_POSTAGEM 			 = new ServicoCorreios(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoAutenticacaoApiCorreios.BEARER);
	ServicoCorreios DELETE_PRE_POSTAGEM 	 = new ServicoCorreios(ComandaItem.IiIIiiiiiiIiiI(""), Connection.Method.DELETE, TipoAutenticacaoApiCorreios.BEARER);
	ServicoCorreios POST_ROTULO 			 = new ServicoCorreios(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.POST, TipoAutenticacaoApiCorreios.BEARER);
	ServicoCorreios GET_ROTULO 			     = new ServicoCorreios(ComandaItem.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoAutenticacaoApiCorreios.BEARER);
	ServicoCorreios GET_DECLARACAO_CONTEUDO  = new ServicoCorreios(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Connection.Method.GET, TipoAutenticacaoApiCorreios.BEARER);
	
	/**
	 * Created on first use by the getter below and then reused for every request this instance
	 * makes.
	 */
	private WrapperComunicationService wrapperComunicationService;
	
	protected WrapperComunicationService getWrapperComunicationService() {
		if (wrapperComunicationService == null) {
			wrapperComunicationService = new WrapperComunicationService();
		}
		return wrapperComunicationService;
	}
	
	/**
	 * Realizar a chamada da API dos correios para gerar o token
	 * 
	 * @param sessao
	 * @param c3poConfiguracaoTransportadora
	 * @return ConfiguracaoEcommerceTransportadora
	 * @throws UnicoMensagemUsuarioException
	 */
	public ConfiguracaoEcommerceTransportadora getGerarToken(Sessao sessao, ConfiguracaoEcommerceTransportadora c3poConfiguracaoTransportadora) throws UnicoMensagemUsuarioException {
		// Passing true forces a new token even when the stored one is still valid. With
		// recriarToken true, buscarToken does not persist the refreshed configuration, so the
		// caller gets the updated object back unsaved.
		String token = this.buscarToken(sessao, c3poConfiguracaoTransportadora, (Boolean) true);
		// verificar se token é valido
		if(Util.stringNullOrEmpty(token)) {
			throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		}
		return c3poConfiguracaoTransportadora;
	}
	
	/**
	 * Buscar token, verificar se o token está válido
	 * 
	 * @param sessao
	 * @param cconfiguracaoTransportadora
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	private String buscarToken(Sessao sessao, ConfiguracaoEcommerceTransportadora cconfiguracaoTransportadora) throws UnicoMensagemUsuarioException {
		// Passing false lets a still-valid stored token be reused, and a refreshed token is
		// written back to the table.
		return this.buscarToken(sessao, cconfiguracaoTransportadora, (Boolean) false);
	}
	
	/**
	 * Buscar token
	 * 
	 * @param cconfiguracaoTransportadora
	 * @param recriarToken
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	private String buscarToken(Sessao sessao, ConfiguracaoEcommerceTransportadora cconfiguracaoTransportadora, boolean recriarToken) throws UnicoMensagemUsuarioException {
		// If the refresh is not forced and isBuscarToken finds the stored token usable, no request
		// is made.
		if (!recriarToken && !this.isBuscarToken(cconfiguracaoTransportadora)) {
			return cconfiguracaoTransportadora.getTokenAcesso();
		}
		// buscar número do cartão de postagem ou do contrato
		String boleto = null;
		// The postage card wins over the contract. For example, with card "A" and contract "B"
		// both filled, TOKEN_CARTAO_POSTAGEM is used with "A". With neither filled, TOKEN_ACESSO
		// is sent with no body.
		ServicoCorreios servicoCorreios = TOKEN_ACESSO;
		if (!Util.stringNullOrEmpty(cconfiguracaoTransportadora.getCodigoCartaoPostagem())) {
			servicoCorreios = TOKEN_CARTAO_POSTAGEM;
			boleto = cconfiguracaoTransportadora.getCodigoCartaoPostagem();
		} else if (!Util.stringNullOrEmpty(cconfiguracaoTransportadora.getCodigoContrato())) {
			servicoCorreios = TOKEN_CONTRATO;
			boleto = cconfiguracaoTransportadora.getCodigoContrato();
		}
		// setar numero no request 
		NumeroApiCorreios numeroApiCorreios = null;
		if (!Util.stringNullOrEmpty(boleto)) {
			numeroApiCorreios = new NumeroApiCorreios(boleto);
		}
		// gerar o token
		RespostaTransacaoEcommerce rte = this.enviar(sessao, cconfiguracaoTransportadora, servicoCorreios, null, numeroApiCorreios);
		if (!StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
			throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + this.tratarMensagensErros(rte));
		}
		// A null mapping leads to the empty-string return at the end instead of an exception.
		RetornoTokenApiCorreios retornoToken = JSONUtil.getObject(rte.getRetorno(), RetornoTokenApiCorreios.class);
		if (retornoToken != null) {
			String token = retornoToken.getToken();
			// The configuration object is updated in place with everything the token reply
			// carries, and the stored expiry is what isBuscarToken checks on later calls.
			cconfiguracaoTransportadora.setAmbiente    			  (retornoToken.getAmbiente());
			cconfiguracaoTransportadora.setNomeUsuario 			 (retornoToken.getCodigoUsuario());
			cconfiguracaoTransportadora.setPerfil 				  (retornoToken.getPerfil());
			cconfiguracaoTransportadora.setTokenAcesso 			   (retornoToken.getToken());
			cconfiguracaoTransportadora.setDataEmissaoToken 	   (DataHoraFactory.string2LocalDateTime(retornoToken.getEmissao().replace("", " "), ""));
			cconfiguracaoTransportadora.setDataExpiracaoTokenAcesso(DataHoraFactory.string2LocalDateTime(retornoToken.getExpiraEm().replace("", " "), ""));
			// CNPJ is preferred; the CPF is used only when the CNPJ is empty.
			cconfiguracaoTransportadora.setCnpjCpf(!Util.stringNullOrEmpty(retornoToken.getCnpj()) ? retornoToken.getCnpj() : retornoToken.getCpf());
			if(retornoToken.getCartaoPostagem() != null) {
				cconfiguracaoTransportadora.setDr(retornoToken.getCartaoPostagem().getDr());
			}
			// atualizar o token na tabela
			if(!recriarToken && !Util.longNullOuZero(cconfiguracaoTransportadora.getId())) {
				ConfiguracaoEcommerceTransportadoraRN.getInstance().alterar(cconfiguracaoTransportadora, sessao);
			}
			return token;
		}
		return "";
	}
	
	/**
	 * Verificar se o token está válido
	 * 
	 * @param cconfiguracaoTransportadora
	 * @return boolean
	 */
	private boolean isBuscarToken(ConfiguracaoEcommerceTransportadora cconfiguracaoTransportadora) {
		// A refresh is needed when the token is empty, the expiry is missing, or the expiry minus
		// 10 minutes is before now. For example, expiry 14:05 and now 13:56 gives 13:55, which is
		// before 13:56, so a new token is fetched. A null configuration returns false.
		if(cconfiguracaoTransportadora != null && (Util.stringNullOrEmpty(cconfiguracaoTransportadora.getTokenAcesso()) || cconfiguracaoTransportadora.getDataExpiracaoTokenAcesso() == null || cconfiguracaoTransportadora.getDataExpiracaoTokenAcesso().minusMinutes(10).isBefore(DataHoraFactory.getDataHora()))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Montar a url final com os parametros
	 * 
	 * @param servicoEcommerce
	 * @param parametros
	 * @return String
	 */
	private String getUrlMontada(ServicoEcommerce servicoEcommerce, Map<String, Object> parametros) {
		// setar os parametros na url
		String url = servicoEcommerce.getUrl();
		// Each key is replaced by plain text substitution at every place it occurs in the URL,
		// using the value's toString. Every value must therefore be non-null.
		if (!Util.mapNullOrEmpty(parametros)) {
			for (Map.Entry<String, Object> parametro: parametros.entrySet()) {
				url = url.replace(parametro.getKey(), parametro.getValue().toString());
			}
		}
		return ComandaItem.IiIIiiiiiiIiiI("").concat(url);
	}
	
	/**
	 * Realizar o envio dos dados para a api dos correios
	 * 
	 * @param sessao
	 * @param ccconfiguracaoTransportadora
	 * @param servicoCorreios
	 * @param parametros
	 * @param corpo
	 * @return RespostaTransacaoEcommerce
	 * @throws UnicoMensagemUsuarioException
	 */
	private RespostaTransacaoEcommerce enviar(Sessao sessao, ConfiguracaoEcommerceTransportadora ccconfiguracaoTransportadora, ServicoCorreios servicoCorreios, Map<String, Object> parametros, Object corpo) throws UnicoMensagemUsuarioException {
		try {
			String url = getUrlMontada(servicoCorreios, parametros);
			// definir o loop do retorno para fazer a requisição novamente
			int retry = 1;
			ClientResponse clientResponse = null;
			while (retry < 3) {
				// realizar a chamada para a api
				clientResponse = invocarMetodo(sessao, ccconfiguracaoTransportadora, url, servicoCorreios.getMethod().toString(), corpo, servicoCorreios.getTipoAutenticacaoApiCorreios());
				// requisição aceita, não repetir
				if (clientResponse.getStatus() == ClientResponse.Status.OK.getStatusCode() || clientResponse.getStatus() == ClientResponse.Status.CREATED.getStatusCode()) {
					break;
				}
				// 429 - Too Many Requests
				if (clientResponse.getStatus() == 429) {
					// realizar uma pausa maior
					Thread.sleep(3000);
				}
				retry++;
				// dar uma pausa em 2 segundos
				Thread.sleep(2000);
			}
			// tratar os retornos dos gateways
			return trataRetorno(clientResponse, url);
		} catch (UnicoMensagemUsuarioException e) {
			// A UnicoMensagemUsuarioException from the token lookup or trataRetorno is rethrown as
			// is, so its message is not wrapped twice.
			throw e;
		} catch (Throwable t) {
			// Any other Throwable is converted here, with its message appended. This includes an
			// InterruptedException from the pauses and runtime errors.
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI("") + t.getMessage());
		}
	}
	
	/**
	 * Passar a url / json de preenchimento para a api do correio
	 * 
	 * @param urlCompleta
	 * @param informacoes
	 * @return ClientResponse
	 * @throws UnicoMensagemUsuarioException
	 */
	private ClientResponse invocarMetodo(Sessao sessao, ConfiguracaoEcommerceTransportadora ccconfiguracaoTransportadora, String urlCompleta, String metodo, Object informacoes, TipoAutenticacaoApiCorreios tipoAutenticacaoApiCorreios) throws UnicoMensagemUsuarioException {
		// informar a url
		WebResource webResource = this.getWrapperComunicationService().create(urlCompleta, ccconfiguracaoTransportadora.getTimeOut().intValue());
		// setar os parametros / corpo
		String conteudoJSON = null;
		if (informacoes != null) {
			String json = "";
			// An ArrayList body is serialised as a JSON array and anything else as an object. The
			// text then passes through encryptJson with false before it is sent.
			if (informacoes instanceof ArrayList) {
				json = JSONUtil.getJSONArray(informacoes).toString();
			} else {
				json = JSONUtil.getJSONObject(informacoes).toString();
			}
			conteudoJSON = this.getWrapperComunicationService().encryptJson(json, false);
		} 
		// The token is resolved on every attempt, so a retry can pick up a token refreshed in
		// between.
		String token = this.getToken(sessao, ccconfiguracaoTransportadora, tipoAutenticacaoApiCorreios);
		// montar builder
		WebResource.Builder builder = (WebResource.Builder) webResource.type(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")).header("", token);
		// With no body, conteudoJSON stays null. The GET and DELETE services are always called
		// this way.
		return (ClientResponse) builder.method(metodo, ClientResponse.class, conteudoJSON);
	}
	
	/**
	 * Gerar token passado nos parametros da api dos correios
	 * 
	 * @param sessao
	 * @param ccconfiguracaoTransportadora
	 * @param tipoAutenticacaoApiCorreios
	 * @return String
	 * @throws UnicoMensagemUsuarioException
	 */
	private String getToken(Sessao sessao, ConfiguracaoEcommerceTransportadora ccconfiguracaoTransportadora, TipoAutenticacaoApiCorreios tipoAutenticacaoApiCorreios) throws UnicoMensagemUsuarioException {
		String token = "";
		// BASIC joins user name and access code, Base64-encodes the result and adds a prefix.
		// BEARER adds a prefix to the token from buscarToken, which may itself call the API and
		// save the configuration. Any other type yields an empty string.
		if (TipoAutenticacaoApiCorreios.BASIC.in(tipoAutenticacaoApiCorreios)) {	
			String usuarioCodigoAcesso = ccconfiguracaoTransportadora.getNomeUsuario() + ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + ccconfiguracaoTransportadora.getCodigoAcesso();
			String usuarioCodigoAcessoBase64 = Util.encodeBase64(usuarioCodigoAcesso);
			token = ComandaItem.IiIIiiiiiiIiiI("") + usuarioCodigoAcessoBase64;
		} else if (TipoAutenticacaoApiCorreios.BEARER.in(tipoAutenticacaoApiCorreios)) {
			token = ComandaItem.IiIIiiiiiiIiiI("") + buscarToken(sessao, ccconfiguracaoTransportadora);
		}
		return token;
	}
	
	/**
	 * Realizar o tratamento dos retornos das requisições
	 * 
	 * @param clientResponse
	 * @param url
	 * @return RespostaTransacaoEcommerce
	 * @throws UnicoMensagemUsuarioException
	 */
	private RespostaTransacaoEcommerce trataRetorno(ClientResponse clientResponse, String url) throws UnicoMensagemUsuarioException {
		// A null response returns an object with no status set. Callers test
		// ENVIADO.equals(status), so that case counts as a failure.
		RespostaTransacaoEcommerce rte = new RespostaTransacaoEcommerce();
		if(clientResponse== null) {
			return rte;
		}

		try {
			JSONObject jSONObjectResponse = null;
			JSONArray jSONArrayResponse = null;
			String reason = "";
			StatusTransacaoEcommerce statusTransacaoEcommerce = StatusTransacaoEcommerce.ERRO;

			// 200, 201 and 204 count as sent. A non-empty body is tried as an array first and then
			// as an object; text that is neither makes JSONException reach the outer catch.
			if (clientResponse.getStatus() == ClientResponse.Status.OK.getStatusCode() || clientResponse.getStatus() == ClientResponse.Status.CREATED.getStatusCode() || clientResponse.getStatus() == ClientResponse.Status.NO_CONTENT.getStatusCode()) {
				statusTransacaoEcommerce = StatusTransacaoEcommerce.ENVIADO;
				// capturar a informacao e converter
				String entity = clientResponse.getEntity(String.class);
				if(!Util.stringNullOrEmpty(entity)) {
					try {
						jSONArrayResponse = new JSONArray(entity);
					} catch (JSONException e) {
						jSONObjectResponse = new JSONObject(entity);
					}
				}
				reason = clientResponse.getStatusInfo().getReasonPhrase();
			} else if (clientResponse.getStatus() == ClientResponse.Status.BAD_REQUEST.getStatusCode()
				|| clientResponse.getStatus() == ClientResponse.Status.UNAUTHORIZED.getStatusCode()
				|| clientResponse.getStatus() == ClientResponse.Status.FORBIDDEN.getStatusCode()
				// 422 - Unprocessable Entity
				|| clientResponse.getStatus() == 422
				|| clientResponse.getStatus() == ClientResponse.Status.INTERNAL_SERVER_ERROR.getStatusCode()) {
				// For these error statuses the body is read as a JSON object if possible. When it
				// does not parse, the raw body becomes the reason instead of the HTTP reason
				// phrase.
				statusTransacaoEcommerce = StatusTransacaoEcommerce.ERRO;
				// capturar a informacao comoo string e tentar realizar uma conversao
				String entity = clientResponse.getEntity(String.class);
				try {
					if(!Util.stringNullOrEmpty(entity)) {
						jSONObjectResponse = new JSONObject(entity);
					}
					reason = clientResponse.getStatusInfo().getReasonPhrase();
				} catch (JSONException e) {
					reason = entity;
				}
			} else {
				// Any other status, for example 404, 429 or 502, is an error with no body read and
				// an empty reason.
				statusTransacaoEcommerce = StatusTransacaoEcommerce.ERRO;
			}
			rte.setStatus(statusTransacaoEcommerce);
			// getRetorno is set only for object bodies and getArrayRetorno only for array bodies.
			// Callers reading getRetorno therefore see null when the API answers with an array.
			rte.setRetorno(jSONObjectResponse);
			rte.setArrayRetorno(jSONArrayResponse);
			rte.setCodigoStatus(clientResponse.getStatus());
			rte.setMensagem(reason);
			// The URL is kept in the log details so a failed call can be traced to its endpoint.
			rte.setInformacoesAdicionaisLog(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + url);
		} catch (JSONException e) {
			throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + e.getMessage());
		}
		return rte;
	}
	
	/**
	 * Montar as mensagens de erro retornadas pela api dos correios
	 * 
	 * @param rte
	 * @return String
	 */
	private String tratarMensagensErros(RespostaTransacaoEcommerce rte) {
		// The text holds the status code and reason, followed by each entry of the mensagens list
		// from the error body, each on its own line. It is empty when rte is null or was sent.
		StringBuilder mensagem = new StringBuilder();
		if (rte != null && !StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
			mensagem.append(rte.getCodigoStatus()).append("").append(rte.getMensagem())
				.append(ComandaItem.IiIIiiiiiiIiiI("")).append(Util.newLine());
			if (rte.getRetorno() != null) {
				ResponseErroApiCorreios responseErroApiCorreios = JSONUtil.getObject(rte.getRetorno(), ResponseErroApiCorreios.class);
				if (responseErroApiCorreios != null && !Util.listNullOrEmpty(responseErroApiCorreios.getMensagens())) {
					responseErroApiCorreios.getMensagens().forEach(s -> mensagem.append(s.concat(Util.newLine())));
				}
			}
		}
		return mensagem.toString();
	}
	
	/*-------------------*/
	/* PROCESSAR ETIQUETA*/
	/*-------------------*/	
	public void processarEtiqueta(PrePostagemEtiquetaTransporte prePostagemEtiquetaTransporte) throws UnicoMensagemUsuarioException {
		// The steps must run in this order: each later step reloads the order and reads the code
		// the previous step saved on it. The first step to throw stops the rest. Earlier results
		// are already persisted, so a rerun resumes where it stopped.
		if (prePostagemEtiquetaTransporte == null) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""));
		}
		// Busca configuração
		ConfiguracaoEcommerceTransportadora configuracaoTransportadora = getConfiguracaoTransportadora(getPedido(prePostagemEtiquetaTransporte.getIdPedido()).getIdFilial());
		// PRE POSTAGEM
		enviarPreProstagem(prePostagemEtiquetaTransporte, configuracaoTransportadora);
		// Aguarda para proxima requisição
		Util.espera(2000);
		// ROTULO
		enviarRotuloEtiqueta(prePostagemEtiquetaTransporte, configuracaoTransportadora);
		// Aguarda para proxima requisição
		Util.espera(2000);
		// BAIXAR ARQUIVO ETIQUETA
		enviarBaixarArquivoRotulo(prePostagemEtiquetaTransporte, configuracaoTransportadora);
		// BAIXAR DECLARACAO CONTEUDO
		enviarBaixarDeclaracaoConteudo(prePostagemEtiquetaTransporte, configuracaoTransportadora);
	}
	
	/**
	 * Buscar configuração e enviar pré postagem
	 * 
	 * @param prePostagemEtiquetaTransporte
	 * @param configuracaoTransportadora
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarPreProstagem(PrePostagemEtiquetaTransporte prePostagemEtiquetaTransporte, ConfiguracaoEcommerceTransportadora configuracaoTransportadora) throws UnicoMensagemUsuarioException {
		// The order is reloaded so that codes saved by an earlier run are visible. An existing
		// pre-posting code ends the step, which avoids creating a second pre-posting.
		Pedido pedido = getPedido(prePostagemEtiquetaTransporte.getIdPedido());
		// Verifica se o pedido já foi enviado para não reenviar
		if (!Util.stringNullOrEmpty(pedido.getCodigoPrePostagemCorreio())) {
			return;
		}
		// Verificar se o pedido possui nota fiscal vinculada
		if (Util.longNullOuZero(pedido.getIdNotaFiscal())) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""));
		}
		// Iniciar serviço correio
		PrePostagemApiCorreios prePostagemApiCorreios = new PrePostagemApiCorreios();
		// The service id, weight and object format come from the caller's request, and the sender
		// and recipient come from the branch and client records.
		prePostagemApiCorreios.setCodigoServico(prePostagemEtiquetaTransporte.getServicoCorreios().getId());
		prePostagemApiCorreios.setPesoInformado(prePostagemEtiquetaTransporte.getPeso().toString());
		// montar informações da filial para remetente
		prePostagemApiCorreios.setRemetente(getRemetente(pedido.getIdFilial()));
		// montar informações do cliente pras destinatario
		prePostagemApiCorreios.setDestinatario(getDestinatario(pedido.getIdCliente()));
		prePostagemApiCorreios.setCodigoFormatoObjetoInformado(prePostagemEtiquetaTransporte.getFormatoObjeto().getId());
		prePostagemApiCorreios.setCienteObjetoNaoProibido("");
		// montar nota fiscal
		NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorIdLazy(pedido.getIdNotaFiscal());
		if (notaFiscal != null) {
			prePostagemApiCorreios.setNumeroNotaFiscal(notaFiscal.getNumeroNotaFiscal());
			prePostagemApiCorreios.setChaveNfe(notaFiscal.getChaveNfe());
		}
		// montar última parte da declaração conteudo
		prePostagemApiCorreios.setItensDeclaracaoConteudo(getDeclaracaoConteudo(pedido));
		// Verificar se é uma caixa contendo os tamanhos dela
		if (CodigoFormatoObjetoInformado.CAIXA_PACOTE.equals(prePostagemEtiquetaTransporte.getFormatoObjeto())) {
			prePostagemApiCorreios.setComprimentoInformado(prePostagemEtiquetaTransporte.getComprimento().toString());
			prePostagemApiCorreios.setLarguraInformada(prePostagemEtiquetaTransporte.getLargura().toString());
			prePostagemApiCorreios.setAlturaInformada(prePostagemEtiquetaTransporte.getAltura().toString());
		} else if (CodigoFormatoObjetoInformado.CILINDRO_ROLO.equals(prePostagemEtiquetaTransporte.getFormatoObjeto())) {
			prePostagemApiCorreios.setDiametroInformado(prePostagemEtiquetaTransporte.getDiametro().toString());
		}
		// Realiza a transação
		RespostaTransacaoEcommerce rte = this.enviar(prePostagemEtiquetaTransporte.getSessao(), configuracaoTransportadora, PRE_POSTAGEM, null, prePostagemApiCorreios);
		// Besides a sent status, the reply must have a JSON object body; an array or empty 204
		// body fails here too.
		if (rte.getRetorno() == null || !StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI("") + this.tratarMensagensErros(rte));
		}
		// Monta o JSON
		String json = rte.getRetorno().toString();
		// The pre-posting id, the raw JSON reply and the object code are saved together.
		// enviarRotuloEtiqueta and the cancellation later rely on the pre-posting id.
		ResponsePrePostagemApiCorreios responsePrePostagemApiCorreios = JSONUtil.getObject(rte.getRetorno(), ResponsePrePostagemApiCorreios.class);
		if (responsePrePostagemApiCorreios != null) {
			// setar retorno
			pedido.setCodigoPrePostagemCorreio(responsePrePostagemApiCorreios.getIdPrePostagem());
			pedido.setJsonPrePostagemCorreio(json);
			pedido.setCodigoObjetoPrePostagem(responsePrePostagemApiCorreios.getCodigoObjeto());
			// Desabilita esse atributo olhar no Pojo
			pedido.setIgnoraValidacaoEstoque(true);
			PedidoRN.getInstance().alterar(pedido, prePostagemEtiquetaTransporte.getSessao());
		}
	}
	
	/**
	 * Buscar DDD do telefone
	 *
	 * @param valor
	 * @return String
	 */
	private String getDDDTelefone(String valor) {
		// Non-digits are stripped, and two digits are then taken as the area code. An input with
		// too few digits makes substring throw StringIndexOutOfBoundsException. Null or empty
		// input gives "".
		String ddd = "";
		if (!Util.stringNullOrEmpty(valor)) {
			String valorAtualizar = Util.apenasNumeros(valor);
			if(valorAtualizar.startsWith("")) {
				valorAtualizar = valorAtualizar.substring(1);
			}
			ddd = valorAtualizar.substring(0, 2);
		}
		return ddd;
	}
	
	/**
	 * Buscar o numero do telefone ou celular ignorando o DDD
	 *
	 * @param valor
	 * @return String
	 */
	private String getTelefoneSemDDD(String valor) {
		// This returns the digits after the area code, using the same steps as getDDDTelefone.
		// Unlike that method, a null or empty input is returned unchanged, so null stays null.
		String ddd = valor;
		if (!Util.stringNullOrEmpty(valor)) {
			String valorAtualizar = Util.apenasNumeros(valor);
			if(valorAtualizar.startsWith("")) {
				valorAtualizar = valorAtualizar.substring(1);
			}
			ddd = valorAtualizar.substring(2);
		}
		return ddd;
	}
	
	/**
	 * buscar destinatário do pedido
	 * 
	 * @param idEntidade
	 * @return PessoaApiCorreios
	 */
	private PessoaApiCorreios getDestinatario(Long idEntidade) {
		// Returns null when the client is not found, and the pre-posting then has no recipient.
		// Both phone and mobile are split into area code and number.
		PessoaApiCorreios pessoaApiCorreios = null;
		Entidade entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
		if (entidade != null) {
			pessoaApiCorreios = new PessoaApiCorreios();
			// informação pessoal
			pessoaApiCorreios.setNome(entidade.getNome());
			pessoaApiCorreios.setEmail(entidade.getEmail());
			pessoaApiCorreios.setDddTelefone(this.getDDDTelefone(entidade.getTelefone()));
			pessoaApiCorreios.setTelefone(this.getTelefoneSemDDD(entidade.getTelefone()));
			pessoaApiCorreios.setDddCelular(this.getDDDTelefone(entidade.getCelular()));
			pessoaApiCorreios.setCelular(this.getTelefoneSemDDD(entidade.getCelular()));
			pessoaApiCorreios.setCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(entidade.getCnpjCpf()));
			// montar endereço de entrega
			Endereco enderecoEntrega = entidade.getEnderecoEntrega();
			// Only the delivery address is used. The state code and city name are looked up only
			// when their ids are non-zero, and otherwise stay unset.
			if(enderecoEntrega != null) {
				EnderecoApiCorreios enderecoApiCorreios = new EnderecoApiCorreios();
				enderecoApiCorreios.setCep(Util.limpaMascara(enderecoEntrega.getCep(), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));
				enderecoApiCorreios.setLogradouro(enderecoEntrega.getEndereco());
				enderecoApiCorreios.setNumero(enderecoEntrega.getNumero());
				enderecoApiCorreios.setComplemento(enderecoEntrega.getComplemento());
				enderecoApiCorreios.setBairro(enderecoEntrega.getBairro());
				// Buscar estado
				if(!Util.longNullOuZero(enderecoEntrega.getIdEstado())) {
					Estado estado = EstadoRN.getInstance().buscarPorIdLazy(enderecoEntrega.getIdEstado());
					if(estado != null) {
						enderecoApiCorreios.setUf(estado.getCodigo());
					}
				}
				// buscar cidade
				if(!Util.longNullOuZero(enderecoEntrega.getIdCidade())) {
					Cidade cidade = CidadeRN.getInstance().buscarPorIdLazy(enderecoEntrega.getIdCidade());
					if(cidade != null) {
						enderecoApiCorreios.setCidade(cidade.getNome());
					}
				}
				pessoaApiCorreios.setEndereco(enderecoApiCorreios);
			}
		}
		return pessoaApiCorreios;
	}
	
	/**
	 * Montar remetente com base na filial
	 * 
	 * @param idFilial
	 * @return PessoaApiCorreios
	 */
	private PessoaApiCorreios getRemetente(Long idFilial) {
		// Returns null when the branch is not found. Its single phone goes to the mobile or the
		// landline fields according to TipoTelefone; with any other type, neither is filled.
		PessoaApiCorreios pessoaApiCorreios = null;
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		if (filial != null) {
			pessoaApiCorreios = new PessoaApiCorreios();
			// informação pessoal
			pessoaApiCorreios.setNome(filial.getNome());
			pessoaApiCorreios.setEmail(filial.getEmail());
			pessoaApiCorreios.setCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj()));
			if(TipoTelefone.CELULAR.equals(filial.getTipoTelefone())) {
				pessoaApiCorreios.setDddCelular(this.getDDDTelefone(filial.getTelefone()));
				pessoaApiCorreios.setCelular(this.getTelefoneSemDDD(filial.getTelefone()));
			} else if(TipoTelefone.TELEFONE.equals(filial.getTipoTelefone())) {
				pessoaApiCorreios.setDddTelefone(this.getDDDTelefone(filial.getTelefone()));
				pessoaApiCorreios.setTelefone(this.getTelefoneSemDDD(filial.getTelefone()));
			}
			// montar endereço de entrega
			EnderecoApiCorreios enderecoApiCorreios = new EnderecoApiCorreios();
			enderecoApiCorreios.setCep(Util.limpaMascara(filial.getCep(), ComandaItem.IiIIiiiiiiIiiI("")));
			enderecoApiCorreios.setLogradouro(filial.getEndereco());
			enderecoApiCorreios.setNumero(filial.getNumero());
			enderecoApiCorreios.setComplemento(filial.getComplemento());
			enderecoApiCorreios.setBairro(filial.getBairro());
			enderecoApiCorreios.setCidade(filial.getCidade());
			enderecoApiCorreios.setUf(filial.getEstado());
			pessoaApiCorreios.setEndereco(enderecoApiCorreios);
		}
		return pessoaApiCorreios;
	}
	
	/*-------------------*/
	/* ENVIAR ROTULO     */
	/*-------------------*/
	/**
	 * Solicitar o rótulo da pré postagem do pedido
	 * 
	 * @param prePostagemEtiquetaTransporte
	 * @param configuracaoTransportadora
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarRotuloEtiqueta(PrePostagemEtiquetaTransporte prePostagemEtiquetaTransporte, ConfiguracaoEcommerceTransportadora configuracaoTransportadora) throws UnicoMensagemUsuarioException {
		// An existing label receipt code ends the step, so a rerun does not request a second
		// label.
		Pedido pedido = getPedido(prePostagemEtiquetaTransporte.getIdPedido());
		if (!Util.stringNullOrEmpty(pedido.getCodigoRotuloPrePostagem())) {
			return;
		}
		// Iniciar serviço correio
		RotuloApiCorreios rotuloApiCorreios = new RotuloApiCorreios();
		// The access code and postage card number come from the carrier configuration, while the
		// label type comes from the request.
		rotuloApiCorreios.setCodigoCorreios(configuracaoTransportadora.getCodigoAcesso());
		rotuloApiCorreios.setNumeroCartaoPostagem(configuracaoTransportadora.getCodigoCartaoPostagem());
		rotuloApiCorreios.setTipoRotulo(prePostagemEtiquetaTransporte.getTipoRotulo().getId());
		// Cylinder and envelope share one label format, and every other object format uses the
		// other.
		if(prePostagemEtiquetaTransporte.getFormatoObjeto().in(CodigoFormatoObjetoInformado.CILINDRO_ROLO, CodigoFormatoObjetoInformado.ENVELOPE)) {
			rotuloApiCorreios.setFormatoRotulo(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		} else {
			rotuloApiCorreios.setFormatoRotulo(ComandaItem.IiIIiiiiiiIiiI(""));
		}
		if (prePostagemEtiquetaTransporte.isImprimeRemetente()) {
			rotuloApiCorreios.setImprimeRemetente("");
		} else {
			rotuloApiCorreios.setImprimeRemetente("");
		}
		// montar codigos
		List<String> codigosPrePostagem = new ArrayList<String>();
		// The request carries a single-item list holding this order's pre-posting id saved by the
		// previous step.
		codigosPrePostagem.add(pedido.getCodigoPrePostagemCorreio());
		rotuloApiCorreios.setCodigoPrePostagem(codigosPrePostagem);
		// Realiza a transação
		RespostaTransacaoEcommerce rte = this.enviar(prePostagemEtiquetaTransporte.getSessao(), configuracaoTransportadora, POST_ROTULO, null, rotuloApiCorreios);
		if (!StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI("") + this.tratarMensagensErros(rte));
		}
		ResponseRotuloApiCorreios responseRotuloApiCorreios = JSONUtil.getObject(rte.getRetorno(), ResponseRotuloApiCorreios.class);
		// The receipt code is saved only when present; otherwise nothing is stored, and the
		// download step then returns without doing anything.
		if (responseRotuloApiCorreios != null && !Util.stringNullOrEmpty(responseRotuloApiCorreios.getCodigoReciboRotulo())) {
			// setar retorno
			pedido.setCodigoRotuloPrePostagem(responseRotuloApiCorreios.getCodigoReciboRotulo());
			// Desabilita esse atributo olhar no Pojo
			pedido.setIgnoraValidacaoEstoque(true);
			PedidoRN.getInstance().alterar(pedido, prePostagemEtiquetaTransporte.getSessao());
		}
	}
	
	/**
	 * Baixar o arquivo da etiqueta
	 * 
	 * @param prePostagemEtiquetaTransporte
	 * @param configuracaoTransportadora
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarBaixarArquivoRotulo(PrePostagemEtiquetaTransporte prePostagemEtiquetaTransporte, ConfiguracaoEcommerceTransportadora configuracaoTransportadora) throws UnicoMensagemUsuarioException {
		// This step runs only once a label receipt code exists, and that code is placed into the
		// URL through the parameter map.
		Pedido pedido = PedidoRN.getInstance().buscarPorId(prePostagemEtiquetaTransporte.getIdPedido());
		if (Util.stringNullOrEmpty(pedido.getCodigoRotuloPrePostagem())) {
			return;
		}
		Map<String, Object> parametros = new HashMap<String, Object>(); 
		parametros.put(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), pedido.getCodigoRotuloPrePostagem());
		// PEGAR ETIQUETA EM BASE 64
		RespostaTransacaoEcommerce rte = this.enviar(prePostagemEtiquetaTransporte.getSessao(), configuracaoTransportadora, GET_ROTULO, parametros, null);
		if (!StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
			throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI("") + this.tratarMensagensErros(rte));
		}
		// converter retorno para etiqueta correios
		ResponseEtiquetaApiCorreios responseEtiquetaApiCorreios = JSONUtil.getObject(rte.getRetorno(), ResponseEtiquetaApiCorreios.class);
		// The dados field is Base64-decoded and the bytes are stored on the order when not empty.
		// An invalid Base64 string makes decode throw IllegalArgumentException, which is not
		// caught here. When dados is empty, the API's mensagem is raised if present; otherwise
		// nothing happens.
		if (!Util.stringNullOrEmpty(responseEtiquetaApiCorreios.getDados())) {
			byte[] decoder = Base64.getDecoder().decode(responseEtiquetaApiCorreios.getDados());
			if(decoder.length > 0) {
				// setar retorno
				pedido.setEtiquetaPrePostagem(decoder);
				// Desabilita esse atributo olhar no Pojo
				pedido.setIgnoraValidacaoEstoque(true);
				PedidoRN.getInstance().alterar(pedido, prePostagemEtiquetaTransporte.getSessao());
			}
		} else if(!Util.stringNullOrEmpty(responseEtiquetaApiCorreios.getMensagem())) {
			throw new UnicoMensagemUsuarioException(ComandaItem.IiIIiiiiiiIiiI(""), responseEtiquetaApiCorreios.getMensagem());
		}
	}
	
	/**
	 * Baixar o arquivo da declaração conteudo
	 * 
	 * @param prePostagemEtiquetaTransporte
	 * @param configuracaoTransportadora
	 * @throws UnicoMensagemUsuarioException
	 */
	private void enviarBaixarDeclaracaoConteudo(PrePostagemEtiquetaTransporte prePostagemEtiquetaTransporte, ConfiguracaoEcommerceTransportadora configuracaoTransportadora) throws UnicoMensagemUsuarioException {
		// Buscar pedido
		Pedido pedido = PedidoRN.getInstance().buscarPorId(prePostagemEtiquetaTransporte.getIdPedido());
		// The declaration is fetched by pre-posting id. The step returns when there is none.
		if (Util.stringNullOrEmpty(pedido.getCodigoPrePostagemCorreio())) {
			return;
		}
		// Criar parametros
		Map<String, Object> parametros = new HashMap<String, Object>(); 
		parametros.put(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), pedido.getCodigoPrePostagemCorreio());
		// recuperar token
		String token = getToken(prePostagemEtiquetaTransporte.getSessao(), configuracaoTransportadora, GET_DECLARACAO_CONTEUDO.getTipoAutenticacaoApiCorreios());
		String url = this.getUrlMontada(GET_DECLARACAO_CONTEUDO, parametros);
		
		// PEGAR ETIQUETA EM DECLARACAO DE CONTEUDO
		OkHttpClient client = new OkHttpClient().newBuilder() .build();
		Request request = new Request.Builder() .url(url) .get() .addHeader("", token) .build();
		String conteudo = "";
		// try-with-resources closes the response. Only a 200 body is kept. Any other status or an
		// IOException leaves the content empty, so nothing is saved and no error is raised, unlike
		// the other steps.
		try (Response response = client.newCall(request).execute()) {
			if (response.code() == ClientResponse.Status.OK.getStatusCode()) {
				conteudo = response.body().string();
			}
		} catch (IOException e) {
			conteudo = "";
		}
		// salvar declaração de conteúdo
		if(!Util.stringNullOrEmpty(conteudo)) {
			// setar retorno
			pedido.setDeclaracaoPrePostagem(conteudo.getBytes(StandardCharsets.UTF_8));
			// Desabilita esse atributo olhar no Pojo
			pedido.setIgnoraValidacaoEstoque(true);
			PedidoRN.getInstance().alterar(pedido, prePostagemEtiquetaTransporte.getSessao());
		}
	}
	
	/**
	 * Realizar o envio da delete da pre postagem
	 * 
	 * @param sessao
	 * @param idPedido
	 * @throws UnicoMensagemUsuarioException
	 */
	public void enviaCancelamentoEtiqueta(Sessao sessao, Long idPedido) throws UnicoMensagemUsuarioException {
		// Returns without doing anything when the order has no pre-posting code. The code is
		// placed into the DELETE URL through the parameter map.
		Pedido pedido = PedidoRN.getInstance().buscarPorId(idPedido);
		if (Util.stringNullOrEmpty(pedido.getCodigoPrePostagemCorreio())) {
			return;
		}
		// Busca configuração
		ConfiguracaoEcommerceTransportadora configuracaoTransportadora = getConfiguracaoTransportadora(pedido.getIdFilial());
		Map<String, Object> parametros = new HashMap<String, Object>(); 
		parametros.put(ComandaItem.IiIIiiiiiiIiiI(""), pedido.getCodigoPrePostagemCorreio());
		// Realiza a transação
		RespostaTransacaoEcommerce rte = this.enviar(sessao, configuracaoTransportadora, DELETE_PRE_POSTAGEM, parametros, null);
		// On failure the order is left unchanged, so its codes and files remain and the
		// cancellation can be retried.
		if (!StatusTransacaoEcommerce.ENVIADO.equals(rte.getStatus())) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI("") + this.tratarMensagensErros(rte));
		}
		// setar retorno 
		pedido.setCodigoPrePostagemCorreio("");
		pedido.setJsonPrePostagemCorreio("");
		pedido.setCodigoObjetoPrePostagem("");
		pedido.setCodigoRotuloPrePostagem("");
		pedido.setDeclaracaoPrePostagem(null);
		pedido.setEtiquetaPrePostagem(null);
		// Desabilita esse atributo olhar no Pojo
		pedido.setIgnoraValidacaoEstoque(true);
		PedidoRN.getInstance().alterar(pedido, sessao);
	}
	
	/**
	 * Buscar em busca configuracaoTransportadora
	 * 
	 * @param idFilial
	 * @return ConfiguracaoEcommerceTransportadora
	 * @throws UnicoMensagemUsuarioException
	 */
	private ConfiguracaoEcommerceTransportadora getConfiguracaoTransportadora(Long idFilial) throws UnicoMensagemUsuarioException {
		// The active configuration of the branch is looked up; a branch without one cannot use any
		// Correios call in this class.
		ConfiguracaoEcommerceTransportadora configuracaoTransportadora = ConfiguracaoEcommerceTransportadoraRN.getInstance().buscarPorIdFilialAtiva(idFilial);
		if (configuracaoTransportadora == null) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""));
		}
		return configuracaoTransportadora;
	}
	
	/**
	 * Buscar o pedido pelo id
	 * 
	 * @param idPedido
	 * @return Pedido
	 * @throws UnicoMensagemUsuarioException
	 */
	private Pedido getPedido(Long idPedido) throws UnicoMensagemUsuarioException {
		Pedido pedido = null;
		// The lazy lookup throws when the order is missing. processarEtiqueta calls this once for
		// the branch and again inside each of the first two steps.
		pedido = PedidoRN.getInstance().buscarPorIdLazy(idPedido);
		if (pedido == null) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), ComandaItem.IiIIiiiiiiIiiI(""));
		}
		return pedido;
	}
	
	/**
	 * Declaração de conteúdo do pedido preenchido
	 * 
	 * @param pedido
	 * @return List<DeclaracaoConteudoApiCorreios>
	 */
	private List<DeclaracaoConteudoApiCorreios> getDeclaracaoConteudo(Pedido pedido) {
		List<DeclaracaoConteudoApiCorreios> listaConteudo = new ArrayList<DeclaracaoConteudoApiCorreios>();
		// Items are fetched using the order id as the DAV id. No items gives an empty list.
		List<DavItem> listaDavItem = DavItemRN.getInstance().buscarListaPorIdDav(pedido.getId());
		if (!Util.listNullOrEmpty(listaDavItem)) {
			for (DavItem davItem: listaDavItem) {
				// Essa lista não pode conter os componentes
				if(davItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
					continue;
				}
				Produto produto = ProdutoRN.getInstance().buscarPorId(davItem.getIdProduto());
				if(produto == null) {
					continue;
				}
				// setar as informações do produto
				DeclaracaoConteudoApiCorreios declaracaoConteudoApiCorreios = new DeclaracaoConteudoApiCorreios();
				// The name is cut to 60 characters. The quantity is rounded to a whole number with
				// HALF_EVEN (2.5 becomes 2, 3.5 becomes 4), and the total to two decimals (10.125
				// becomes 10.12).
				declaracaoConteudoApiCorreios.setConteudo(Util.substringSePossivel(produto.getNome(), 60));
				declaracaoConteudoApiCorreios.setQuantidade(String.valueOf(davItem.getQuantidade().setScale(0, RoundingMode.HALF_EVEN)));
				declaracaoConteudoApiCorreios.setValor(String.valueOf(davItem.getTotal().setScale(2, RoundingMode.HALF_EVEN)));
				listaConteudo.add(declaracaoConteudoApiCorreios);
			}
		}
		return listaConteudo;
	}
}
