package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.ThrottlingMercos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.usuario.UsuarioVendedorMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarEntidades;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import com.google.api.client.util.ArrayMap;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.ws.rs.core.MultivaluedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class ProcessarEcommerceMercos extends AbstractProcessarEcommerce {
	
	 DateTimeFormatter formatoData = DateTimeFormatter.ofPattern("");
	
	@Override
	public String importarAssociacao(Sessao sessao, Long idConfiguracao, ListenerAtualizarProgresso loadListener) throws UnicoMensagemUsuarioException {
		ConfiguracaoEcommerce configuracaoEcommerce = this.getConfiguracaoEcommerce(idConfiguracao);
		String erro = "";
		atualizarAssociacoesVariacoes(sessao, configuracaoEcommerce, LocalDateTime.parse(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""),formatoData));
		sincronizaMotivoBloqueioCliente(sessao, configuracaoEcommerce,  LocalDateTime.parse(Delivery.IiIIiiiiiiIiiI(""),formatoData), loadListener, new ResultadoSincronizarEntidades());
		buscarTipoPedidoNaMercos(sessao, idConfiguracao, loadListener, new ResultadoSincronizarProdutos());
		buscarTabelaPrecoMercos(sessao, idConfiguracao, loadListener, new ResultadoSincronizarProdutos());
		return erro;
	}
	private Long carregaVendedorPedido(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce, PedidoMercosEcommerce pedidoEcommerce) throws UnicoMensagemUsuarioException {
		Long idVendedor = null;
		if (pedidoEcommerce != null && !Util.longNullOuZero(pedidoEcommerce.getIdCriador())) {
			Entidade entidade = EntidadeRN.getInstance().buscarPorCodigoVendedorMercos(pedidoEcommerce.getIdCriador().toString());
			if (entidade != null) {
				idVendedor = entidade.getId();
			}else {
				if(configuracaoEcommerce.isForcaVendas()) {
					ArrayMap<String, Object> mapParameters = new ArrayMap<String, Object>();
					mapParameters.put(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), pedidoEcommerce.getIdCriador());
					RespostaTransacaoEcommerce response = enviar(sessao, configuracaoEcommerce.getId(), GET_USUARIO, mapParameters, null);
					if (StatusTransacaoEcommerce.ENVIADO.equals(response.getStatus())) {
						UsuarioVendedorMercosEcommerce usuarioEcommerce = JSONUtil.getObject(response.getRetorno(), UsuarioVendedorMercosEcommerce.class);
						if (usuarioEcommerce != null) {
							idVendedor=getVendedor(sessao,  usuarioEcommerce, null);
						}
					}
				}
			}
		}
		
		// Sem vendedor identificado no pedido: usa o vendedor padrão da configuração
		if(Util.longNullOuZero(idVendedor)) {
			idVendedor = getVendedorPadrao(configuracaoEcommerce);
		}
		return idVendedor;
	}


	private RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce response, String url, int tempoAguardar) throws UnicoMensagemUsuarioException {
		JSONObject jsonObject = null;
		JSONArray jsonArrayObject = null;
		MultivaluedMap<String, Object>  mapHeaders = null;
		try {
			RespostaTransacaoEcommerce retorno = new RespostaTransacaoEcommerce();
			StatusTransacaoEcommerce status;
			if (response.getStatus() == 200 || response.getStatus() == 201 || response.getStatus() == 204) { // Enviado
				status = StatusTransacaoEcommerce.ENVIADO;
				String result = response.getRetorno();
				mapHeaders =  response.getMapHeaders();
				if (!Util.stringNullOrEmpty(result)) {
					try {	
						jsonArrayObject = new JSONArray(result);
					} catch (JSONException e) {
						jsonObject = new JSONObject(result) ;
					}
				}
			} else if(response.getStatus() == 401) {
				status = StatusTransacaoEcommerce.ERRO;
			} else if(response.getStatus() == 408 || (response.getStatus() >= 500 && response.getStatus() <= 599)) {
				status = StatusTransacaoEcommerce.PENDENTE;
			} else if (response.getStatus() == 400 || response.getStatus() == 404 
					|| response.getStatus() == 412 || response.getStatus() == 429) {
				status = StatusTransacaoEcommerce.ERRO;
				if (response.getStatus() != 429) {
					String result = response.getRetorno();
					if (!Util.stringNullOrEmpty(result)) {
						jsonObject = new JSONObject(result) ;
					}
				}
				
				mapHeaders =  response.getMapHeaders();
			} else if (response.getStatus() == 422) {
				status = StatusTransacaoEcommerce.ERRO_VALIDACAO;
				String result = response.getRetorno();
				if (!Util.stringNullOrEmpty(result)) {
					jsonObject = new JSONObject(result);
				}
			} else {
				status = StatusTransacaoEcommerce.ERRO;
			}
			retorno.setStatus(status);
			retorno.setRetorno(jsonObject);
			retorno.setArrayRetorno(jsonArrayObject);
			retorno.setCodigoStatus(response.getStatus());
			retorno.setMensagem(response.getStatusInfo().getReasonPhrase());
			retorno.setInformacoesAdicionaisLog(Delivery.IiIIiiiiiiIiiI("") + url);
			retorno.setMapHeaders(mapHeaders);
			retorno.setTempoEspera(tempoAguardar);
			return retorno;
		} catch (JSONException e) {
			throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("") + url);
		}
	}

	private int trataThrotting(ClientResponseEcommerce response) throws UnicoMensagemUsuarioException {
		int tempoAguardar = 0;
		if (response != null && response.getStatus() == 429) {
			try {
				String result = response.getRetorno();
				if (!Util.stringNullOrEmpty(result)) {
					JSONObject jsonObject = new JSONObject(result);
					ThrottlingMercos throttlingMercos = JSONUtil.getObject(jsonObject, ThrottlingMercos.class);
					if (throttlingMercos != null) {
						tempoAguardar = throttlingMercos.getTempo_ate_permitir_novamente().intValue();
						Util.espera(tempoAguardar * 1000);
					}
				}
			} catch (JSONException e) {
				throw new UnicoMensagemUsuarioException(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""));
			}
		}
		return tempoAguardar;
	}
}
