package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.tray;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.RespostaCadastroEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.AtualizarImagemEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.CadastrarCaracteristicaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.ConsultaCaracteristicaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.ConsultaCaracteristicaPropertiesCommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.caracteristica.ConsultaCaracteristicaPropertyCommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.CadastrarVariacaoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoSkuEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoVariantEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.variacao.ConsultaVariacaoVariantsEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import evlarix.integracao.goomer.json.Bill;

public class ProcessarEcommerceTray extends AbstractProcessarEcommerce {

	private final Map<String, ConsultaCaracteristicaPropertyCommerceTrayCommerce> mapCaracteristicasTray = new ArrayMap<>();

	private void getCaracteristicasDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {

		ConsultaCaracteristicaEcommerceTrayCommerce caracteristica = null;

		final int rows = 10;

		Integer page = 1;

		Map<String, Object> parametros = new ArrayMap<>();

		parametros.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		parametros.put("", rows);

		RespostaTransacaoEcommerce resposta = null;
		do 
		{
			parametros.put("", page);

			if (listener != null) 
			{
				listener.setLabelAcao(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + page);
			}

			resposta = enviar(sessao, configuracao.getId(), GET_PROPERTIES, parametros, null);

			if (resposta.getRetorno() != null) 
			{
				caracteristica = JSONUtil.getObject(resposta.getRetorno(), ConsultaCaracteristicaEcommerceTrayCommerce.class);

				if (!Util.listNullOrEmpty(caracteristica.getCaracteristica())) 
				{
					Iterator<ConsultaCaracteristicaPropertiesCommerceTrayCommerce> iteratorCaracteristica = caracteristica.getCaracteristica()
							.iterator();

					while (iteratorCaracteristica.hasNext()) 
					{
						ConsultaCaracteristicaPropertyCommerceTrayCommerce consultaCaracteristica = iteratorCaracteristica.next()
								.getConsultaCategoria();

						String key = Util.removerAcentos(consultaCaracteristica.getNome().toUpperCase().trim());
						mapCaracteristicasTray.putIfAbsent(key, consultaCaracteristica);
					}
				}
			}
			page += 1;
		} while (resposta.getRetorno() != null && caracteristica != null
				&& !Util.listNullOrEmpty(caracteristica.getCaracteristica()));

	}

	private void enviarCaracteristicaPrincipalNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			String descricaoCaracteristica, String nomeValor, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {

		RespostaCadastroEcommerceTrayCommerce resposta = null;

		if (Util.mapNullOrEmpty(mapCaracteristicasTray)) 
		{
			getCaracteristicasDoEcommerce(sessao, configuracao, listener);
		}

		ConsultaCaracteristicaPropertyCommerceTrayCommerce consultaCaracteristica = mapCaracteristicasTray
				.get(Util.removerAcentos(descricaoCaracteristica.toUpperCase().trim()));

		if (consultaCaracteristica == null) 
		{
			if (listener != null) 
			{
				listener.setLabelAcao(Bill.IiIIiiiiiiIiiI(""));
			}

			CadastrarCaracteristicaEcommerceTrayCommerce caracteristica = new CadastrarCaracteristicaEcommerceTrayCommerce();

			caracteristica.setNome(descricaoCaracteristica);

			String nome = AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");

			if (!Util.stringNullOrEmpty(nomeValor)) 
			{
				nome = nomeValor;
			}

			List<CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce> listaValorCaracteristica = new ArrayList<>();

			CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce valorCaracteristica = new CadastrarCaracteristicaPropertyValuesEcommerceTrayCommerce();
			valorCaracteristica.setNome(nome);

			listaValorCaracteristica.add(valorCaracteristica);

			caracteristica.setListaCaracteristicas(listaValorCaracteristica);

			Map<String, Object> parametros = new ArrayMap<>();
			parametros.put(Bill.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));

			RespostaTransacaoEcommerce transacao = enviar(sessao, configuracao.getId(), POST_PROPERTIES_PRINCIPAL, parametros, caracteristica);

			if (transacao.getRetorno() != null) 
			{
				resposta = JSONUtil.getObject(transacao.getRetorno(), RespostaCadastroEcommerceTrayCommerce.class);
			}

			if (getRespostaOk(resposta) && !Util.stringNullOrEmpty(resposta.getId())) 
			{
				consultaCaracteristica = new ConsultaCaracteristicaPropertyCommerceTrayCommerce();
				consultaCaracteristica.setId(Integer.valueOf(resposta.getId()));
				consultaCaracteristica.setNome(descricaoCaracteristica);
				
				mapCaracteristicasTray.put(Util.removerAcentos(descricaoCaracteristica.toUpperCase().trim()), consultaCaracteristica);
			}
		}
	}

	private Map<String, Long> getVariacaoProdutoDoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		Map<String, Long> mapVariacoesEcommerce = new HashMap<>();

		ConsultaVariacaoVariantsEcommerceTrayCommerce consulta = null;
		
		Integer page = 1;
		Integer limit = 50;

		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));
		parametros.put(Bill.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());

		RespostaTransacaoEcommerce resposta = null;
		do 
		{
			parametros.put("", page);
			parametros.put("", limit);

			resposta = enviar(sessao, configuracao.getId(), GET_VARIACAO_PRODUTO, parametros, null);

			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) 
			{
				throw new UnicoServicoIndisponivelException(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 
						new StringBuilder().insert(3 & 4, Bill.IiIIiiiiiiIiiI(""))
								.append(produto).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
								.append(resposta.getCodigoStatus()).append(Bill.IiIIiiiiiiIiiI("")).toString());
			}

			if (resposta.getRetorno() != null) 
			{
				consulta = JSONUtil.getObject(resposta.getRetorno(), ConsultaVariacaoVariantsEcommerceTrayCommerce.class);

				if (!Util.listNullOrEmpty(consulta.getListaVariacao())) 
				{
					for (ConsultaVariacaoVariantEcommerceTrayCommerce variant : consulta.getListaVariacao()) {
						ConsultaVariacaoEcommerceTrayCommerce variacao = variant.getVariacao();
						String textoBuscar = variacao.getReferencia();

						String keyGrade = getChaveGradeVariacaoEcommerce(variacao);

						// a referência composta guarda o código na segunda parte
						if (!Util.stringNullOrEmpty(textoBuscar) && textoBuscar.split(Pattern.quote("")).length >= (1 ^ 3)) 
						{
							textoBuscar = textoBuscar.split(Pattern.quote(""))[5 >> 2];
						}
						if (!Util.stringNullOrEmpty(textoBuscar)) 
						{
							mapVariacoesEcommerce.put(consisteCodigoBarras(textoBuscar), (long) variacao.getId().intValue());
						}
						if (!Util.stringNullOrEmpty(keyGrade)) 
						{
							mapVariacoesEcommerce.put(keyGrade, (long) variacao.getId().intValue());
						}

						if (Util.stringNullOrEmpty(textoBuscar) && Util.stringNullOrEmpty(keyGrade)) 
						{
							resultado.addErro(new StringBuilder().append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
									.append(produtoEcommerce.getCodigoProdutoUniplus()).append(" ")
									.append(produtoEcommerce.getDescricaoProdutoEcommerce()).append(Bill.IiIIiiiiiiIiiI("")).toString());
						}
					}
				}
			}

			page += (4 ^ 5);

		} while (resposta.getRetorno() != null && consulta != null && !Util.listNullOrEmpty(consulta.getListaVariacao()));

		return mapVariacoesEcommerce;
	}

	private String getChaveGradeVariacaoEcommerce(ConsultaVariacaoEcommerceTrayCommerce variacao) {
		List<String> listaNomeValores = new ArrayList<>();

		if (!Util.listNullOrEmpty(variacao.getListaSku())) 
		{
			listaNomeValores = variacao.getListaSku().stream()
					.map(ConsultaVariacaoSkuEcommerceTrayCommerce::getValor)
					.collect(Collectors.toList());
		}

		return getChaveGradeVariacao(listaNomeValores);
	}

	private String getChaveGradeVariacao(Produto produto, ProdutoEan ean) {

		List<String> listaGradeVariacao = Arrays.asList(VariacaoRN.getInstance().getDescricaoLinhaVariacao(produto.getId(), ean.getVariacao()),
				VariacaoRN.getInstance().getDescricaoColunaVariacao(produto.getId(), ean.getVariacao()));

		return getChaveGradeVariacao(listaGradeVariacao);
	}

	private String getChaveGradeVariacao(List<String> listaGrade) {
		return listaGrade.stream().filter(grade -> !Util.stringNullOrEmpty(grade))
				.map(grade -> Util.removerAcentos(grade.toUpperCase().trim())).
				sorted().collect(Collectors.joining(""));
	}

	private Long cadastrarVariacaoProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ProdutoEan produtoEan, ProdutoPreco preco, BigDecimal precoTabIntegracao,
			BigDecimal precoTabelaBrutoSemEncargos, ResultadoSincronizarProdutos resultado, ListenerAtualizarProgresso listener,
			AtualizarImagemEcommerceTrayEcommerce atualizarImagem) throws UnicoMensagemUsuarioException {
		Long idVariacao = null;

		if (listener != null) 
		{
			listener.setLabelAcao(new StringBuilder().append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
					.append(produtoEan.getDescricaoVariacao()).append(Bill.IiIIiiiiiiIiiI("")).append(produto).toString());
		}

		CadastrarVariacaoEcommerceTrayCommerce variacao = montaCadastrarVariacao(sessao, configuracao, produto, produtoEan, null,
				produtoEcommerce, produtoEan.getEan(), preco, precoTabIntegracao, precoTabelaBrutoSemEncargos, listener);

		Map<String, Object> parametros = new ArrayMap<>();
		parametros.put(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), getTokenAcesso(sessao, configuracao));

		RespostaTransacaoEcommerce transacao = enviar(sessao, configuracao.getId(), POST_VARIACAO, parametros, variacao);

		if (transacao.getRetorno() != null) 
		{
			if (StatusTransacaoEcommerce.ENVIADO.equals(transacao.getStatus())) 
			{
				RespostaCadastroEcommerceTrayCommerce resposta = JSONUtil.getObject(transacao.getRetorno(),
						RespostaCadastroEcommerceTrayCommerce.class);

				if (getRespostaOk(resposta)) 
				{
					idVariacao = Long.valueOf(resposta.getId());
					atualizarImagensProdutoVariacaoEcommerce(sessao, configuracao, produto, produtoEcommerce,
							idVariacao, listener, atualizarImagem, resultado);
				}
			}
			else 
			{
				String descricaoErro = getMensagemRespostaErro(transacao);
				throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),
						new StringBuilder().insert(2 & 5, AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
								.append(produtoEan.getDescricaoVariacao()).append(Bill.IiIIiiiiiiIiiI(""))
								.append(produto).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
								.append(descricaoErro).toString());
			}
		}
		else 
		{
			resultado.addErro(new StringBuilder().insert(3 ^ 3, Bill.IiIIiiiiiiIiiI(""))
					.append(produtoEan.getDescricaoVariacao()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
					.append(produto).toString());
		}

		return idVariacao;
	}

}
