package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.nuvemshop;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ecommerce.RoteadorEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.CategoriaNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem.ImagemCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.PedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.TipoEnvioPedidoNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.produto.ProdutoPedidoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.AtualizarVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao.RetornoVariacaoCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoGerarPedido;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ProcessarEcommerceNuvemShop extends AbstractProcessarEcommerce {

	private final Set<Long> idsCategoriaEcommerce = new HashSet<>();

	public TipoFrete getTipoFretePedido(PedidoCommerceNuvemShopEcommerce pedido, ConfiguracaoEcommerce ecommerce) {
		if (TipoEnvioPedidoNuvemShopEcommerce.PICKUP.getId().equalsIgnoreCase(pedido.getEnvioTipo())) {
			return TipoFrete.SEMFRETE;
		}
		return super.getTipoFretePedido(ecommerce);
	}

	public Long getTransportadora(Sessao sessao, TipoFrete tipoFrete,
			PedidoCommerceNuvemShopEcommerce pedido,
			ConfiguracaoEcommerce ecommerce, ResultadoGerarPedido resultado) {
		Long idTransportadora = null;

		try {
			if (tipoFrete != null && !TipoFrete.SEMFRETE.equals(tipoFrete)) {
				if (TipoEnvioPedidoNuvemShopEcommerce.SHIP.getId().equalsIgnoreCase(pedido.getEnvioTipo())) {
					// chave do roteador: codigo da opcao de envio + separador + nome da opcao
					String chaveRoteador = pedido.getEnvioOpcaoCodigo();
					chaveRoteador = Util.removerAcentos(chaveRoteador);
					String opcaoEnvio = VisualizadorExcelFactory.IiIIiiiiiiIiiI("");
					opcaoEnvio += Util.removerAcentos(pedido.getEnvioOpcao());
					chaveRoteador = chaveRoteador + opcaoEnvio;
					if (!Util.stringNullOrEmpty(chaveRoteador)) {
						RoteadorEcommerce roteador = getRoteadorEcommerce(sessao, ecommerce.getId(),
								chaveRoteador.toLowerCase(), TipoRoteadorEcommerce.TRANSPORTADORA);

						if (roteador != null && !Util.longNullOuZero(roteador.getIdEntidade())) {
							idTransportadora = roteador.getIdEntidade();
						}
					}

					if (Util.longNullOuZero(idTransportadora) && !Util.longNullOuZero(ecommerce.getIdTransportadora())) {
						idTransportadora = ecommerce.getIdTransportadora();
					}
				}
			}
		} catch (UnicoMensagemUsuarioException ex) {
			resultado.addAviso(Query.IiIIiiiiiiIiiI("") + ex.getMessage());
		}

		return idTransportadora;
	}

	public List<RetornoProdutoCommerceNuvemShopEcommerce> buscarProdutosNoEcommerce(Sessao sessao,
			ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		List<RetornoProdutoCommerceNuvemShopEcommerce> listaRetorno = new ArrayList<>();
		int pagina = 0;
		// busca pagina a pagina ate vir uma pagina vazia ou a transacao falhar
		while (true) {
			Map<String, Object> params = new HashMap<>();
			pagina = pagina + 1;
			params.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), pagina);
			RespostaTransacaoEcommerce response = enviar(sessao, configuracao.getId(), GET_PRODUTOS, params, null);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(response.getStatus())) {
				break;
			}
			if (response.getArrayRetorno() == null) {
				break;
			}

			List<RetornoProdutoCommerceNuvemShopEcommerce> listaNovos = JSONUtil
					.getObjectCollection(response.getArrayRetorno(), RetornoProdutoCommerceNuvemShopEcommerce.class);

			if (Util.listNullOrEmpty(listaNovos)) {
				break;
			}

			listaRetorno.addAll(listaNovos);
		}
		return listaRetorno;
	}

	public BigDecimal getsaldoEstoqueNuvem(Sessao sessao, Produto produto, Integer idEstoque,
			ConfiguracaoEcommerce configuracao, ProdutoEcommerce pe) throws UnicoMensagemUsuarioException {

		return getSaldoEstoque(sessao, produto, 0, configuracao, pe);

	}

	private void atualizaImagemNaVariacao(
			Sessao sessao,
			ConfiguracaoEcommerce configuracaoEcommerce,
			Produto produto,
			RetornoProdutoCommerceNuvemShopEcommerce produtoNuvemShop,
			List<ImagemCommerceNuvemShopEcommerce> imagens,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		List<ProdutoEan> listaEan = ProdutoEanRN.getInstance().buscarListaPossuiVariacaoEcommerce(produto.getId());
		listaEan.removeIf(pe -> Util.intNullOuZero(pe.getVariacao()));

		if (!configuracaoEcommerce.isEnviarImagem()) {
			return;
		}

		if (Util.listNullOrEmpty(imagens)) {
			return;
		}

		if (Util.listNullOrEmpty(produtoNuvemShop.getListaVariacao())) {
			return;
		}

		if (Util.listNullOrEmpty(listaEan)) {
			return;
		}

		for (ProdutoEan ean : listaEan) {
			if (Util.intNullOuZero(ean.getVariacao())) {
				continue;
			}

			ImagemCommerceNuvemShopEcommerce imagem =
					imagens.stream().filter(i -> ean.getVariacao().equals(i.getCodigoVariacao())).findFirst().orElse(null);
			if (imagem == null) {
				continue;
			}
			RetornoVariacaoCommerceNuvemShopEcommerce variacao =
					produtoNuvemShop.getListaVariacao().stream()
							.filter(v -> v.getCodigoBarras().equalsIgnoreCase(ean.getEan()))
							.findFirst()
							.orElse(null);
			if (variacao == null) {
				continue;
			}

			if (Util.longNullOuZero(imagem.getId())) {
				continue;
			}

			AtualizarVariacaoCommerceNuvemShopEcommerce nuvemShopEcommerce =
					new AtualizarVariacaoCommerceNuvemShopEcommerce();
			nuvemShopEcommerce.setIdImagem(imagem.getId().intValue());

			Map<String, Object> params = new ArrayMap<>();
			params.put(Query.IiIIiiiiiiIiiI(""), variacao.getIdProdutoEcommerce());
			params.put(VisualizadorExcelFactory.IiIIiiiiiiIiiI(""), variacao.getIdVariacao());

			RespostaTransacaoEcommerce response =
					enviar(sessao, configuracaoEcommerce.getId(), PUT_VARIACAO_PRODUTO, params, nuvemShopEcommerce);
			if (!StatusTransacaoEcommerce.ENVIADO.equals(response.getStatus())) {
				resultado.addErro(Query.IiIIiiiiiiIiiI("") + ean.getDescricaoVariacao()
						+ VisualizadorExcelFactory.IiIIiiiiiiIiiI(""));
			}

		}
	}

	private Integer getIdImagemVariacao(ConfiguracaoEcommerce ecommerce, ProdutoEan ean, List<ImagemCommerceNuvemShopEcommerce> listaImagens) {
		if (Util.listNullOrEmpty(listaImagens)) {
			return null;
		}

		if (!ecommerce.isEnviarImagem()) {
			return null;
		}

		Optional<Long> opImagemVariacao = listaImagens.stream().filter(i -> {
			if (!Util.intNullOuZero(i.getCodigoVariacao())) {
				if (i.getCodigoVariacao().equals(ean.getVariacao())) {
					return true;
				}
			}
			return false;
		}).map(ImagemCommerceNuvemShopEcommerce::getId).findFirst();

		// sem imagem propria da variacao, usa a primeira imagem geral do produto
		if (!opImagemVariacao.isPresent()) {
			opImagemVariacao =
					listaImagens.stream().filter(i -> Util.intNullOuZero(i.getCodigoVariacao())).map(ImagemCommerceNuvemShopEcommerce::getId).findFirst();
		}

		return opImagemVariacao.map(Long::intValue).orElse(null);

	}

	private boolean isItemBrinde(ProdutoPedidoCommerceNuvemShopEcommerce item) {
		if (item == null) {
			return false;
		}

		if (item.getPropriedades() == null) {
			return false;
		}

		boolean isBrinde = false;
		if (item.getPropriedades() instanceof Map) {
			Map mapPropriedades = (Map) item.getPropriedades();

			Object propertieBrinde = mapPropriedades.get(Query.IiIIiiiiiiIiiI(""));
			if (propertieBrinde != null) {
				isBrinde = !Util.stringNullOrEmpty(propertieBrinde.toString());
			}
		}

		return isBrinde;
	}

	private boolean _lambda$getCategoriaFilhaPorNome$0(String nome, CategoriaNuvemShopEcommerce categoria) {
		if (Util.stringNullOrEmpty(getNomeCategoria(categoria))) {
			return false;
		}

		String nomeCategoria = getNomeComparar(getNomeCategoria(categoria));
		String nomeBusca = getNomeComparar(nome);
		return nomeCategoria.equals(nomeBusca);
	}

	private void _lambda$buscarFilhosCategoria$1(List<CategoriaNuvemShopEcommerce> listaCategorias, CategoriaNuvemShopEcommerce categoria) {
		categoria.setFilhos(buscarFilhosCategoria(categoria, listaCategorias));
	}

	private void _lambda$montaEstruturaCategorias$1(CategoriaNuvemShopEcommerce c) {
		idsCategoriaEcommerce.add(c.getIdCategoria());
	}

	private boolean _lambda$montaEstruturaCategorias$0(CategoriaNuvemShopEcommerce c) {
		return !Util.longNullOuZero(c.getIdCategoria())
				&& !Util.stringNullOrEmpty(getNomeCategoria(c));
	}

	private boolean _lambda$zerarEstoqueVariacoesNaoEnviadas$3(String codigoPeca, RetornoVariacaoCommerceNuvemShopEcommerce variacao) {
		return variacao.getSku().trim().equals(codigoPeca) || variacao.getSku().startsWith(codigoPeca + "");
	}

	private TipoFrete super$getTipoFretePedido(ConfiguracaoEcommerce configuracao) {
		return super.getTipoFretePedido(configuracao);
	}
}
