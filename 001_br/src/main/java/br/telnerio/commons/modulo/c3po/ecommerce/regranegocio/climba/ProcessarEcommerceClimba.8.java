package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.climba;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEnderecoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoEnvioEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ServicoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.TipoDadoEnvio;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ClientResponseEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evdemex.helper.ConsultaContaHelper;

public class ProcessarEcommerceClimba extends AbstractProcessarEcommerce {

	@Override
	public String getUrlEnvio(ConfiguracaoEcommerce pConfiguracaoEcommerce, ServicoEcommerce pServicoEcommerce,
			Map<String, Object> parametros) {

		String url = pServicoEcommerce.getUrl();

		if (parametros != null) {
			url = this.montaUrl(pServicoEcommerce, parametros);
		}

		return pConfiguracaoEcommerce.getUrl().concat(url);
	}

	@Override
	protected ClientResponseEcommerce getTypeInvocarMetodo(WebResource pWebResource, String pMetodo, String pData,
			ConfiguracaoEcommerce pConfiguracaoEcommerce, TipoDadoEnvio pTipoDadoEnvio) {
		ClientResponse response = pWebResource.type(GrupoCBS.IiIIiiiiiiIiiI(""))
				.header(ConsultaContaHelper.IiIIiiiiiiIiiI(""), pConfiguracaoEcommerce.getAppKey())
				.method(pMetodo, ClientResponse.class, pData);
		return new ClientResponseEcommerce(response, String.valueOf(pWebResource.getURI()), pData);
	}

	@SuppressWarnings("deprecation")
	public void enviarPatch(ConfiguracaoEcommerce pConfiguracaoEcommerce, ServicoEcommerce pServicoEcommerce,
			Map<String, Object> parametros, Object data)
			throws IOException, UnicoServicoIndisponivelException {
		CloseableHttpResponse response = null;
		String urlPath = "";

		if (parametros != null) {
			urlPath = this.montaUrl(pServicoEcommerce, parametros);
		}

		String url = pConfiguracaoEcommerce.getUrl().concat(urlPath);
		JSONObject jsonObject = JSONUtil.getJSONObject(data);
		HttpPatch uriRequest = new HttpPatch(url);

		uriRequest.addHeader(GrupoCBS.IiIIiiiiiiIiiI(""), pConfiguracaoEcommerce.getAppKey());
		uriRequest.addHeader(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));

		StringEntity entity = new StringEntity(jsonObject.toString());

		entity.setContentType(ConsultaContaHelper.IiIIiiiiiiIiiI(""));

		uriRequest.setEntity(entity);

		try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
			response = httpClient.execute(uriRequest);
			StatusLine status = response.getStatusLine();

			this.gravaLogComunicacao(pConfiguracaoEcommerce, url, this.getWrapperComunicationService().encryptJson(jsonObject.toString(), false),
					status.getStatusCode(), "", pServicoEcommerce.getTipoSincronizacao());

			if (status.getStatusCode() != 200 && status.getStatusCode() != 201) {
				throw new UnicoServicoIndisponivelException(GrupoCBS.IiIIiiiiiiIiiI(""),
						new StringBuilder().append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(status.getStatusCode()).append(GrupoCBS.IiIIiiiiiiIiiI("")).toString());
			}

		} finally {
			if (response != null) {
				response.close();
			}

		}
	}

	@Override
	public RespostaTransacaoEcommerce tratarRetorno(ClientResponseEcommerce pClientResponse, String pMetodo)
			throws UnicoMensagemUsuarioException {
		try {
			JSONObject retornoJSON = null;
			JSONArray arrayRetorno = null;
			RespostaTransacaoEcommerce resposta = new RespostaTransacaoEcommerce();
			StatusTransacaoEcommerce status = null;

			if (pClientResponse.getStatus() == 200 || pClientResponse.getStatus() == 201) {
				status = StatusTransacaoEcommerce.ENVIADO;

				// the body may be either a JSON array or a JSON object
				String retorno = pClientResponse.getRetorno();
				if (!Util.stringNullOrEmpty(retorno)) {
					try {
						arrayRetorno = new JSONArray(retorno);
					} catch (JSONException e) {
						retornoJSON = new JSONObject(retorno);
					}
				}
			} else if (pClientResponse.getStatus() == 204) {
				status = StatusTransacaoEcommerce.ENVIADO;

			} else if (pClientResponse.getStatus() == 400 || pClientResponse.getStatus() == 403
					|| pClientResponse.getStatus() == 404 || pClientResponse.getStatus() == 405
					|| pClientResponse.getStatus() == 412 || pClientResponse.getStatus() == 429) {
				status = StatusTransacaoEcommerce.ERRO;

				String retorno = pClientResponse.getRetorno();
				if (!Util.stringNullOrEmpty(retorno)) {
					retornoJSON = new JSONObject(retorno);
				}
			} else if (pClientResponse.getStatus() == 408 || pClientResponse.getStatus() >= 500
					&& pClientResponse.getStatus() <= 599) {
				status = StatusTransacaoEcommerce.PENDENTE;
			} else if (pClientResponse.getStatus() == 404) {
				status = StatusTransacaoEcommerce.ERRO;

			} else if (pClientResponse.getStatus() == 422 || pClientResponse.getStatus() == 500) {
				status = StatusTransacaoEcommerce.ERRO_VALIDACAO;

				String retorno = pClientResponse.getRetorno();
				if (!Util.stringNullOrEmpty(retorno)) {
					retornoJSON = new JSONObject(retorno);
				}
			} else {
				status = StatusTransacaoEcommerce.ERRO;
			}

			resposta.setStatus(status);
			resposta.setRetorno(retornoJSON);
			resposta.setArrayRetorno(arrayRetorno);
			resposta.setCodigoStatus(pClientResponse.getStatus());
			resposta.setMensagem(pClientResponse.getStatusInfo().getReasonPhrase());
			resposta.setInformacoesAdicionaisLog(new StringBuilder().append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(pMetodo).toString());
			return resposta;

		} catch (JSONException e) {
			throw new UnicoMensagemUsuarioException(GrupoCBS.IiIIiiiiiiIiiI(""),
					this.getMensagemTrataRetorno(String.valueOf(pClientResponse.getStatus()), pMetodo));

		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public String importarProdutosEcommerce(Sessao pSession, Long idConfEcommerce,
			ListenerAtualizarProgresso pListener) {

		return null;
	}

	private String getDescricaoProduto(String pDescricao) {
		StringBuilder descricao = new StringBuilder();

		if (!Util.stringNullOrEmpty(pDescricao)) {
			List<String> linhas = Util.stringSplit2List(pDescricao.replace(ConsultaContaHelper.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI("")), Util.newLine());

			if (!Util.listNullOrEmpty(linhas)) {
				for (String linha : linhas) {
					if (Util.stringNullOrEmpty(linha)) {
						linha = ConsultaContaHelper.IiIIiiiiiiIiiI("");
					}

					descricao.append(GrupoCBS.IiIIiiiiiiIiiI("")).append(linha)
							.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(Util.newLine())
							.append(Util.newLine());
				}
			}
		}

		return descricao.toString();
	}

	private String getNumeroEndereco(String pNumero) {
		String numero = "";
		if (!Util.stringNullOrEmpty(pNumero)) {
			numero = pNumero.trim();

			if (numero.length() > 6) {
				numero = Util.apenasNumeros(numero);
			}

			if (numero.length() > 6) {
				numero = numero.substring(0, 5);
			}
		}

		return numero;
	}

	private Long getTransportadora(Sessao pSession, TipoFrete pTipoFrete,
			ConfiguracaoEcommerce pConfiguracaoEcommerce, PedidoEcommerceClimba pPedido,
			ResultadoGerarPedido pResultadoGerarPedido) {
		Long idTransportadora = null;

		try {
			if (pTipoFrete == null || TipoFrete.SEMFRETE.equals(pTipoFrete)) {
				return null;
			}

			PedidoEnvioEcommerceClimba pedidoEnvioEcommerceClimba = pPedido.getEnvio();

			String tipoEnvio = new StringBuilder().append(Util.removerAcentos(pedidoEnvioEcommerceClimba.getDescricaoEnvio())).append(GrupoCBS.IiIIiiiiiiIiiI("")).append(Util.removerAcentos(pedidoEnvioEcommerceClimba.getIdentificacaoEnvio())).toString();
			if (!Util.stringNullOrEmpty(tipoEnvio)) {
				RoteadorEcommerce filtro = this.getRoteadorEcommerce(pSession, pConfiguracaoEcommerce.getId(),
						tipoEnvio.toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA);
				if (filtro != null && !Util.longNullOuZero(filtro.getIdEntidade())) {
					idTransportadora = filtro.getIdEntidade();
				}
			}

			// falls back to the carrier configured for the e-commerce
			if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(pConfiguracaoEcommerce.getIdTransportadora())) {
				idTransportadora = pConfiguracaoEcommerce.getIdTransportadora();
			}
		} catch (UnicoMensagemUsuarioException e) {
			pResultadoGerarPedido.setAvisos(new StringBuilder().append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
		}

		return idTransportadora;
	}

	private void gerarDadosEntrega(Sessao pSession, GeradorPedido geradorPedido, PedidoEcommerceClimba pPedido,
			ResultadoGerarPedido pResultadoGerarPedido) {

		try {
			PedidoEnderecoEcommerceClimba pedidoEndereco = pPedido.getEnderecoEntrega();

			if (pedidoEndereco == null) {
				return;
			}
			Long idCidade = null;
			Long idEstado = null;

			if (!Util.stringNullOrEmpty(pedidoEndereco.getEstado())) {
				Estado estado = EstadoRN.getInstance().buscarPorCodigo(pedidoEndereco.getEstado());

				if (estado != null) {
					idEstado = estado.getId();
				}
			}

			if (!Util.stringNullOrEmpty(pedidoEndereco.getCidade()) && !Util.longNullOuZero(idEstado)) {
				Cidade cidade = null;
				if (!Util.stringNullOrEmpty(pedidoEndereco.getCep())) {
					cidade = this.buscarCadastrarCidade(pSession, pedidoEndereco.getCidade(), idEstado, pedidoEndereco.getCep());
				} else {
					cidade = CidadeRN.getInstance().buscarPorNome(pedidoEndereco.getCidade(), idEstado);
				}

				if (cidade != null) {
					idCidade = cidade.getId();
				}
			}

			geradorPedido.setDadosEntrega(null, Util.substringInversoSePossivel(pedidoEndereco.getCep(), 9), idCidade,
					Util.substringInversoSePossivel(pedidoEndereco.getBairro(), 50),
					idEstado, Util.substringInversoSePossivel(pedidoEndereco.getRua(), 60),
					Util.substringInversoSePossivel(pedidoEndereco.getComplemento(), 60),
					Util.substringInversoSePossivel(pedidoEndereco.getNumero(), 6),
					Util.substringInversoSePossivel(pedidoEndereco.getTelefoneRecebedor(), 40), null,
					Util.substringInversoSePossivel(pedidoEndereco.getReceberdor(), 50), null, null);

		} catch (UnicoMensagemUsuarioException e) {
			pResultadoGerarPedido.addAviso(new StringBuilder().append(GrupoCBS.IiIIiiiiiiIiiI("")).append(e.getMessage()).toString());
		}
	}

}
