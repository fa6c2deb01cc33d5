package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import java.math.BigDecimal;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	private void atualizarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracaoEcommerce,
			Produto produto, ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio,
			ResultadoSincronizarProdutos resultado, boolean ajustarPreco) throws UnicoMensagemUsuarioException {

		ProdutoMercadoLivreRetorno produtoNoEcommerce = buscaProdutoNoEcommerce(sessao, configuracaoEcommerce,
				anuncio.getCodigoProdutoEcommerce());

		BigDecimal saldoEstoqueEmNivelMaximo = getSaldoEstoque(sessao, produto,
				Integer.valueOf(0), configuracaoEcommerce, anuncio);

		if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			anuncio.setStatus(StatusProdutoEcommerce.INACTIVE);
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + anuncio.getCodigoProdutoEcommerce()
							+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			anuncio.setStatus(StatusProdutoEcommerce.CLOSED);
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
							+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + anuncio.getCodigoProdutoEcommerce()
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));

		} else if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {

			// sem sub status, ou sub status sem o valor esperado e com saldo nao negativo
			if (Util.listNullOrEmpty(produtoNoEcommerce.getSubStatus()) || (!produtoNoEcommerce.getSubStatus()
					.contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
					&& BigDecimal.ZERO.compareTo(saldoEstoqueEmNivelMaximo) <= 0)) {
				anuncio.setStatus(StatusProdutoEcommerce.PAUSED);
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
						FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
								+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
								+ anuncio.getCodigoProdutoEcommerce()
								+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			}

		} else if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			anuncio.setStatus(StatusProdutoEcommerce.INACTIVE);
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
							+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + anuncio.getCodigoProdutoEcommerce()
							+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));

		} else if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoNoEcommerce.getStatus())) {
			anuncio.setStatus(StatusProdutoEcommerce.ACTIVE);
		}

		ProdutoVariacaoMercadoLivre variacao = null;
		boolean temVenda = false;
		boolean temVariacao = false;
		boolean isFull = false;

		// verifica se o produto ja possui alguma venda online.
		if (!Util.bigDecimalNullOrZero(produtoNoEcommerce.getQuantidadeVendida())) {
			temVenda = true;
		}

		if (!Util.listNullOrEmpty(produtoNoEcommerce.getVariacoes())) {
			temVariacao = true;

			if (produtoNoEcommerce.getVariacoes().size() == 1) {
				variacao = produtoNoEcommerce.getVariacoes().get(0);
			}
		}

		if (produtoNoEcommerce.getShipping() != null && PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")
				.equalsIgnoreCase(produtoNoEcommerce.getShipping().getLogisticType())) {
			isFull = true;
		}

		// avisa quando o produto eh FULL e a atualizacao de estoque esta ativa
		if (produtoEcommerce.isAtualizarEstoque() && isFull) {
			resultado.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}

		if ((produtoEcommerce.isAtualizarInformacoes() || produtoEcommerce.isAtualizarImagem()
				|| configuracaoEcommerce.isEnviarImagem())
				&& isAtualizarProdutoPorAlteracao(produto, produtoEcommerce, anuncio)) {
			atualizarProdutoCompleto(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio,
					saldoEstoqueEmNivelMaximo, temVenda, temVariacao, isFull, variacao, ajustarPreco,
					produtoNoEcommerce, resultado);
		} else {
			atualizarQuantidadePrecoParcial(sessao, configuracaoEcommerce, produto, produtoEcommerce, anuncio,
					saldoEstoqueEmNivelMaximo, produtoNoEcommerce, variacao, resultado);
		}
	}

	private DescricaoMercadoLivre getDescricaoMercadoLiver(Produto produto) {
		DescricaoMercadoLivre descricaoMercadoLivre = null;

		// descrição
		if (!Util.stringNullOrEmpty(produto.getDescricaoShop())) {
			descricaoMercadoLivre = new DescricaoMercadoLivre();
			descricaoMercadoLivre.setTexto(produto.getDescricaoShop());
		}

		return descricaoMercadoLivre;
	}

	private String getErroConsultaProduto(String mensagemErro) {
		String erro = "";

		if (!Util.stringNullOrEmpty(mensagemErro)
				&& mensagemErro.toLowerCase().contains(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			erro = PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("");
		}

		return erro;
	}

}
