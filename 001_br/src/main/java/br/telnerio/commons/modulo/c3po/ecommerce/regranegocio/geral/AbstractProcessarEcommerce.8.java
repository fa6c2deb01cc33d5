package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.PromocaoVariacao;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoAssociacaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.regranegocio.AssociacaoEcommerceRN;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.domain.regranegocio.PromocaoVariacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoFornecedorRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoHierarquiaRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class AbstractProcessarEcommerce implements ProcessarEcommerce {

	@Override
	public void permiteGerarNotaEcommerce(Pedido pedido) throws UnicoMensagemUsuarioException {
		if (pedido == null) {
			throw new UnicoMensagemUsuarioException(
					InformacaoProtocolo.IiIIiiiiiiIiiI(""),
					RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(pedido.getCodigoECommerce())) {
			throw new UnicoMensagemUsuarioException(
					InformacaoProtocolo.IiIIiiiiiiIiiI(""),
					RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}

		List<StatusDAV> statusPedidos = new ArrayList<>(Arrays.asList(StatusDAV.FECHADO, StatusDAV.AGUARDANDO_FATURAMENTO));
		if (isPodeFaturarParcial(pedido)) {
			statusPedidos.add(StatusDAV.PARCIAL);
		}

		if (!pedido.getStatus().in(statusPedidos.toArray(new StatusDAV[0]))) {
			throw new UnicoMensagemUsuarioException(
					InformacaoProtocolo.IiIIiiiiiiIiiI(""),
					RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") + pedido.getCodigo()
							+ InformacaoProtocolo.IiIIiiiiiiIiiI("")
							+ pedido.getStatus()
									.getDescricao()
							+ RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""));
		}
	}

	protected boolean isPodeFaturarParcial(Pedido pedido) {
		TransacaoFinanceiraRN transacaoFinanceiraRN = TransacaoFinanceiraRN.getInstance();
		Map<?, ?> camposValores = transacaoFinanceiraRN.buscarValoresPorID(pedido.getIdTransacaoFinanceira(), new String[] {
				InformacaoProtocolo.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("") });
		return TransacaoFinanceiraEntidade.PROPRIO
				.equals(EnumUtils.getPorId(TransacaoFinanceiraEntidade.class, camposValores.get(
						InformacaoProtocolo.IiIIiiiiiiIiiI(""))))
				&& TransacaoFinanceiraMeioPagamento.DEFAULT.equals(EnumUtils.getPorId(TransacaoFinanceiraMeioPagamento.class,
						camposValores.get(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))));
	}

	protected ProdutoPreco precoPromocaoVariacao(ProdutoPreco produtoPreco, Produto produto, int variacao) {
		//Clona para não alterar o objeto original
		ProdutoPreco produtoPreco2 = new ProdutoPreco(produtoPreco.getPreco(), produtoPreco.getCasasDecimais());
		produtoPreco2.setIdPromocao(produtoPreco.getIdPromocao());
		produtoPreco2.setPrecoPromocao(null);

		if (!Util.bigDecimalNullOrZero(produto.getPrecoFixoEcommerce()) &&
				BigDecimal.ZERO.compareTo(produto.getPrecoFixoEcommerce()) < 0) {
			produtoPreco2.setPrecoPromocao(BigDecimal.ZERO);
			produtoPreco2.setPreco(produto.getPrecoFixoEcommerce());
			produtoPreco2.setIdPromocao(null);
			return produtoPreco2;
		}

		if (!Util.longNullOuZero(produtoPreco2.getIdPromocao()) && !Util.intNullOuZero(variacao) && !produto.isPrecoSobConsultaEcommerce()) {
			PromocaoVariacao promocaoVariacao = null;
			List<PromocaoVariacao> variacoes = PromocaoVariacaoCommonRN.getInstance().buscarListPorPromocaoProduto(produtoPreco2.getIdPromocao(), produto.getId());
			if (!Util.listNullOrEmpty(variacoes)) {
				for (PromocaoVariacao variacaoPromocao : variacoes) {
					if (variacaoPromocao.getVariacao().intValue() == variacao) {
						promocaoVariacao = variacaoPromocao;
						break;
					}
				}
			}

			if (promocaoVariacao != null) {
				PromocaoProduto promocaoProduto = PromocaoProdutoRN.getInstance().buscarPorId(promocaoVariacao.getIdPromocaoProduto());
				if (promocaoProduto.getPercentual().compareTo(BigDecimal.ZERO) > 0) {
					produtoPreco2.setPrecoPromocao(Util.valorComDesconto(produtoPreco2.getPreco(),
							promocaoProduto.getPercentual(), produtoPreco2.getCasasDecimais()));
				} else {
					produtoPreco2.setPrecoPromocao(promocaoProduto.getValor());
				}
			} else if (PromocaoHierarquiaRN.getInstance()
					.buscaPorHierarquiaPromocao(produtoPreco2.getIdPromocao(), produto.getIdHierarquia()) != null ||
					!Util.longNullOuZero(produto.getIdFornecedor()) &&
							PromocaoFornecedorRN.getInstance()
									.buscaPorPromocaoFornecedor(produtoPreco2.getIdPromocao(), produto.getIdFornecedor()) != null) {
				produtoPreco2.setPrecoPromocao(produtoPreco.getPrecoPromocao());
			}
		}

		return produtoPreco2;
	}

	protected ProdutoPreco getProdutoPrecoPorEmbalagem(Long idProduto, ConfiguracaoEcommerce configuracao, Embalagem embalagem) {
		return getProdutoPreco(idProduto, configuracao, null, embalagem);
	}

	protected ProdutoPreco getProdutoPreco(Long idProduto, ConfiguracaoEcommerce configuracao, ProdutoEcommerceAnuncio anuncio) {
		return getProdutoPreco(idProduto, configuracao, anuncio, null);
	}

	protected ProdutoPreco getProdutoPreco(Long idProduto, ConfiguracaoEcommerce configuracao, ProdutoEcommerceAnuncio anuncio, Embalagem embalagem) {
		Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		ProdutoPreco preco = new ProdutoPreco();
		Produto produto = ProdutoRN.getInstance().buscarPorIdUsadoPeloCacheSistema(idProduto);

		if(produto.isPrecoSobConsultaEcommerce() && configuracao.getTipoIntegracao().equals(TipoIntegracaoEcommerce.TRAY)){
			return preco;
		}

		if (anuncio != null) {
			if(anuncio.isPrecoFixo()) {
				preco.setPreco(anuncio.getPrecoAnuncio().setScale(2, RoundingMode.HALF_EVEN));
				preco.setPrecoPromocao(anuncio.getPrecoAnuncio().setScale(2, RoundingMode.HALF_EVEN));
				return preco;
			} else {
				if(anuncio.getPautaPreco() != null && anuncio.getPautaPreco().compareTo(0L) >= 0) {
					return ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, idProduto, anuncio.getPautaPreco()));
				} else {
					return ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(filial, idProduto, configuracao.getPautaPreco()));
				}
			}
		} else if (!Util.bigDecimalNullOrZero(produto.getPrecoFixoEcommerce()) &&
				BigDecimal.ZERO.compareTo(produto.getPrecoFixoEcommerce()) < 0) {
			BigDecimal preco1 = produto.getPrecoFixoEcommerce();
			if (embalagem != null && !Util.bigDecimalNullOrZero(embalagem.getFatorConversao())) {
				preco1 = preco1.multiply(embalagem.getFatorConversao())
						.setScale(2, RoundingMode.HALF_EVEN);
			}
			preco.setPreco(preco1);
			preco.setPrecoPromocao(BigDecimal.ZERO);
		} else {
			ConsultaPrecoProduto consultaPreco =
					new ConsultaPrecoProduto(filial, idProduto, configuracao.getPautaPreco());
			if (embalagem != null) {
				consultaPreco.setIdEmbalagem(embalagem.getId());
			}
			preco = ProdutoRN.getInstance().getPreco(consultaPreco);

			if (Util.bigDecimalNullOrZero(preco.getPrecoPromocao()) &&
					!Util.bigDecimalNullOrZero(produto.getPercentualPrecoEcommerce()) &&
					configuracao.getTipoIntegracao().isCalculaPercentualPreco()) {

				BigDecimal precoOriginal = preco.getPreco();
				preco.setPreco(preco.getPreco().add(preco.getPreco()
						.multiply(produto.getPercentualPrecoEcommerce()
								.divide(new BigDecimal(100), 10, RoundingMode.HALF_EVEN)))
						.setScale(2, RoundingMode.HALF_EVEN));
				preco.setPrecoPromocao(precoOriginal);
			}
		}
		return preco;
	}

	protected BigDecimal getPrecoCusto(Long idProduto, ConfiguracaoEcommerce configuracao) {
		Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		return CustoFactory.getCusto(idProduto, filial).getCusto();
	}

	protected ProdutoPreco getProdutoPreco(Long idProduto, ConfiguracaoEcommerce configuracao) {
		return getProdutoPreco(idProduto, configuracao, null);
	}

	protected String getMarcaProduto(Produto produto) {
		String nomeMarca = null;
		if (!Util.longNullOuZero(produto.getIdMarca())) {
			Marca marca = MarcaRN.getInstance().buscarPorId(produto.getIdMarca());
			if (marca != null) {
				nomeMarca = marca.getDescricao();
			}
		} else if (!Util.longNullOuZero(produto.getIdFabricante())) {
			Entidade fabricante = EntidadeRN.getInstance().buscarPorId(produto.getIdFabricante());
			if (fabricante != null) {
				nomeMarca = fabricante.getNome();
			}
		}
		return nomeMarca;
	}

	protected String getNomeEcommerce(Produto produto, boolean buscarPorNomeEcommerce) {
		return getNomeEcommerce(produto, null, buscarPorNomeEcommerce);
	}

	protected String getNomeEcommerce(Produto produto, ProdutoEcommerceAnuncio anuncio, boolean buscarPorNomeEcommerce) {
		String nomeProduto = produto.getNome();

		if (anuncio != null && !Util.stringNullOrEmpty(anuncio.getDescricaoProdutoEcommerce())) {
			return anuncio.getDescricaoProdutoEcommerce();
		}

		if (buscarPorNomeEcommerce) {
			nomeProduto =
					!Util.stringNullOrEmpty(produto.getNomeEcommerce()) ? produto.getNomeEcommerce() : produto.getNome();
		}
		return nomeProduto;
	}

	protected GrupoShop getGrupoShop(Produto produto) {
		if (produto != null) {
			return getGrupoShop(produto.getIdGrupoShop());
		}
		return null;
	}

	protected GrupoShop getGrupoShop(Long idGrupoShop) {
		GrupoShop grupoShop = null;
		if (!Util.longNullOuZero(idGrupoShop)) {
			grupoShop = GrupoShopRN.getInstance().buscarPorId(idGrupoShop);
			if (grupoShop != null) {
				List<GrupoShop> estrutura = GrupoShopRN.getInstance()
						.buscaHierarquiasPais(grupoShop.getCodigo());
				estrutura.sort((g1, g2) -> Util.compararObjetos(g1.getCodigo(), g2.getCodigo()));
				grupoShop.setEstruturaGrupo(estrutura);
			}
		}
		return grupoShop;
	}

	protected Long getIdCategoria(Sessao sessao, ConfiguracaoEcommerce config, GrupoShop grupo,
								  ListenerAtualizarProgresso progresso) throws UnicoMensagemUsuarioException {
		Long idCategoriaEcommerce = null;
		if (grupo != null && !Util.stringNullOrEmpty(grupo.getNome())) {
			String descricao = getNomeComparar(grupo.getNome());
			AssociacaoEcommerce associacaoEcommerce = AssociacaoEcommerceRN
					.getInstance()
					.buscarAssociacaoEcommercePorChaveDeTipoAssociacao(descricao, TipoAssociacaoEcommerce.CATEGORIA, config.getId());
			if (associacaoEcommerce != null) {
				return Long.valueOf(associacaoEcommerce.getIdPara());
			} else {
				idCategoriaEcommerce = getIdCategoriaEcommerce(sessao, config, grupo, true, progresso);
				if (!Util.longNullOuZero(idCategoriaEcommerce)) {
					cadastraAssociacao(sessao, config, TipoAssociacaoEcommerce.CATEGORIA, descricao, idCategoriaEcommerce.toString());
				}
			}
		}
		return idCategoriaEcommerce;
	}

}
