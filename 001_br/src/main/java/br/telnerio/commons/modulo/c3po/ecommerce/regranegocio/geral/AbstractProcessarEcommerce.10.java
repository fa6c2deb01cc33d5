package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.bridge.ContextoHolder;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.TipoSincronizacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.GeradorDav;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.time.LocalDate;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Sends requests to e-commerce services, retries them, and turns their responses into results.
public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {
	private static final ControleRequisicoesEcommerce CONTROLE_REQUISICOES = new ControleRequisicoesEcommerce();
	
	public RespostaTransacaoEcommerce enviar(Sessao sessao, Long idEcommerce, ServicoEcommerce servicoEcommerce, Map<String, Object> parans, Object dados)
			throws UnicoMensagemUsuarioException {
		try {
			ConfiguracaoEcommerce configuracao = carregarConfiguracao(idEcommerce);
			String url = getUrlEnvio(configuracao, servicoEcommerce, parans);
			int retentativa = 1;

			ClientResponseEcommerce response = null;
			// Até três chamadas; 400, 500 e 429 são repetidos
			while (true) {
				if (retentativa > 3) {
					return tratarRetorno(response, url);
				}
				response = invocarMetodo(configuracao, url, dados, servicoEcommerce.getMethod().name(), servicoEcommerce.getTipoSincronizacao());
				if (response.getStatus() == 400
						|| response.getStatus() == 500
						|| response.getStatus() == 429) {
					if (response.getStatus() == 429) {
						Util.espera(30000);
					}
					retentativa++;
					Thread.sleep(5 * 1000);
				} else {
					return tratarRetorno(response, url);
				}
			}
		} catch (com.sun.jersey.api.client.ClientHandlerException ex) {
			String descricao = RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("");
			if (ex.getCause() instanceof SocketTimeoutException) {
				descricao = InformacaoProtocolo.IiIIiiiiiiIiiI("");
			}
			throw new UnicoServicoIndisponivelException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), descricao + ex.getMessage());
		} catch (Throwable ex) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + getMensagemErro(ex), ex);
		}
	}

	protected ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracaoecommerce, String url, Object object, String metodo, TipoSincronizacaoEcommerce tipoSincronizacaoEcommerce) throws UnicoMensagemUsuarioException {
		return invocarMetodo(configuracaoecommerce, url, object, metodo, TipoDadoEnvio.JSON, tipoSincronizacaoEcommerce);
	}

	protected ClientResponseEcommerce invocarMetodo(ConfiguracaoEcommerce configuracaoecommerce, String url, Object object, String metodo, TipoDadoEnvio tipoDadoEnvio, TipoSincronizacaoEcommerce tipoSincronizacaoEcommerce) throws UnicoMensagemUsuarioException {
		try {
			WebResource webResource = getWrapperComunicationService().create(url, configuracaoecommerce.getTimeOut());
			String postData = null;
			if (object != null) {
				postData = getWrapperComunicationService().encryptJson(invocarMetodoIsArray(url) ? JSONUtil.getJSONArray(object).toString() : JSONUtil.getJSONObject(object).toString(), false);
			}
			
			aguardarLimiteRequisicoes(configuracaoecommerce);
			ClientResponseEcommerce response = getTypeInvocarMetodo(webResource, metodo, postData, configuracaoecommerce,tipoDadoEnvio);
            gravaLogComunicacao(configuracaoecommerce, response, postData, tipoSincronizacaoEcommerce);
			return response;
		} catch (com.sun.jersey.api.client.ClientHandlerException ex){
			throw ex;
		}  catch (Throwable ex) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), ex);
		}
	}

	protected void aguardarLimiteRequisicoes(ConfiguracaoEcommerce configuracao) {
		if (configuracao == null ||
			configuracao.getTipoIntegracao() == null ||
			configuracao.getTipoIntegracao().getLimiteRequisicaoPorMinuto() == 0) {
			return;
		}
		
		CONTROLE_REQUISICOES.aguardarVaga(getChaveControleRequisicoes(configuracao), configuracao.getTipoIntegracao().getLimiteRequisicaoPorMinuto());
	}
	
	private String getChaveControleRequisicoes(ConfiguracaoEcommerce configuracao) {
		//Combina tenant e ID da configuração para diferenciar limites entre contas
		String tenant = ContextoHolder.getTenant();
		
		return (Util.stringNullOrEmpty(tenant) ? InformacaoProtocolo.IiIIiiiiiiIiiI("") : tenant) + RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + configuracao.getId();
	}
	
	protected boolean invocarMetodoIsArray(String url){
		return false;
	}
	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String postData) {
		return getTypeInvocarMetodo(webResource, metodo, postData, null, TipoDadoEnvio.JSON);
	}

	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource webResource, String metodo, String postData, ConfiguracaoEcommerce configuracaoecommerce, TipoDadoEnvio tipoDadoEnvio) {
		ClientResponse clientResponse = webResource.type(InformacaoProtocolo.IiIIiiiiiiIiiI("")).method(metodo, ClientResponse.class, postData);
		return new ClientResponseEcommerce( clientResponse, String.valueOf(webResource.getURI()), postData);
	}

	public RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce response, String url) throws UnicoMensagemUsuarioException {
		try {
			JSONObject objectRetorno = null;
			JSONArray arrayRetorno = null;
			String retorno = response.getRetorno();

			RespostaTransacaoEcommerce resposta = new RespostaTransacaoEcommerce();
			StatusTransacaoEcommerce tipo;
			
			if (response.getStatus() == 200) {
				tipo = StatusTransacaoEcommerce.ENVIADO;
				if (!Util.stringNullOrEmpty(retorno)) {
					try {
						arrayRetorno = new JSONArray(retorno);
					} catch (JSONException e) {
						objectRetorno = new JSONObject(retorno);
					}
				}

			} else if (response.getStatus() == 201 || response.getStatus() == 204) {
				tipo = StatusTransacaoEcommerce.ENVIADO;
				if (!Util.stringNullOrEmpty(retorno)) {
					try {
						arrayRetorno = new JSONArray(retorno);
					} catch (JSONException e) {
						objectRetorno = new JSONObject(retorno);
					}
				}
			} else if (response.getStatus() == 400 || response.getStatus() == 404
					|| response.getStatus() == 405 || response.getStatus() == 412 ||
					response.getStatus() == 429) {
				tipo = StatusTransacaoEcommerce.ERRO;
				if (!Util.stringNullOrEmpty(retorno)) {
					objectRetorno = new JSONObject(retorno);
				}

			} else if (response.getStatus() == 408 || (response.getStatus() >= 500 && response.getStatus() <= 599)) {
				tipo = StatusTransacaoEcommerce.PENDENTE;
			} else if (response.getStatus() == 404) {
				tipo = StatusTransacaoEcommerce.ERRO;
			} else if (response.getStatus() == 422 || response.getStatus() == 500 ) {
				tipo = StatusTransacaoEcommerce.ERRO_VALIDACAO;
				if (!Util.stringNullOrEmpty(retorno)) {
					objectRetorno = new JSONObject(retorno);
				}
			} else {
				tipo = StatusTransacaoEcommerce.ERRO;
			}

			resposta.setStatus(tipo);
			resposta.setRetorno(objectRetorno);
			resposta.setArrayRetorno(arrayRetorno);
			resposta.setCodigoStatus(response.getStatus());
			resposta.setMensagem(response.getStatusInfo().getReasonPhrase());
			resposta.setInformacoesAdicionaisLog(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + url);
			return resposta;
		} catch (JSONException e) {
			//Caso de a resposta de um post retornar texto simples (o sistema espera um json).
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getMensagemTrataRetorno(String.valueOf(response.getStatus()), url));
		}

	}
	
	protected String getMensagemTrataRetorno(String status, String url) {
		return new StringBuilder()
				.insert(0, RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))
				.append(status)
				.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
				.append(url).toString();		
	}

	public AbstractDav buscaPedidoDavPorCodigoECommerce(ConfiguracaoEcommerce configuracaoEcommerce, String codigoEcommerce) throws UnicoMensagemUsuarioException {
		switch (configuracaoEcommerce.getTipoDocumentoDav()) {
		case PEDIDO:
			return PedidoRN.getInstance().buscaPorCodigoECommerce(codigoEcommerce, configuracaoEcommerce.getId());
		case DAV:
			return DavRN.getInstance().buscaPorCodigoECommerce(codigoEcommerce, configuracaoEcommerce.getId());
		default:
			throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		}
		
	}

	@Override
	public GeradorAbstractDav<?, ?, ?> getGeradorPedidoDAV(ConfiguracaoEcommerce configuracaoEcommerce, Long idEmpresa, Long idCliente, Long idVendedor, Long idTabPreco, Long idOperacao, LocalDate dataEntrada, BigDecimal valorProdutos, BigDecimal valorDesconto, 
			BigDecimal valorCustoFrete, Sessao usuario, String observacao, BigDecimal valorAcrescimo, TipoVenda tipoVenda) throws UnicoMensagemUsuarioException {
		switch (configuracaoEcommerce.getTipoDocumentoDav()) {
		case PEDIDO:
			return new GeradorPedido(idEmpresa, idCliente, null, idVendedor, idTabPreco, idOperacao, 
					dataEntrada, valorProdutos, valorDesconto, StatusDAV.AGUARDANDO_FATURAMENTO, 
					valorCustoFrete, usuario, observacao, valorAcrescimo, tipoVenda);
		case DAV:
			return new GeradorDav(TipoDocumentoDAV.PEDIDO, idEmpresa, idCliente, null, idVendedor, idTabPreco, idOperacao, 
					dataEntrada, valorProdutos, valorDesconto, StatusDAV.FECHADO, valorCustoFrete, usuario, observacao, valorAcrescimo);
		default:
			throw new UnicoMensagemUsuarioException(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI("") + configuracaoEcommerce.getNome());
		}
	}
}
