package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.ProdutoEcommerceAnuncioRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ProdutoObjetoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.City;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.Country;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.State;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Location;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ConversorImagem;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	private void cadastrarProdutoNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto,
			ProdutoEcommerce produtoEcommerce, ProdutoEcommerceAnuncio anuncio, ResultadoSincronizarProdutos resultado,
			boolean reenviar)
			throws UnicoMensagemUsuarioException {
		ProdutoPreco produtoPreco = getProdutoPreco(produto.getId(), configuracao, anuncio);
		final String idPromocao = buscarPromocaoMercadoLivre(sessao, configuracao, produtoPreco,
				anuncio.getCodigoProdutoEcommerce(), resultado);
		final Filial filial = FilialRN.getInstance().buscarPorId(configuracao.getIdFilial());
		BigDecimal saldoEstoque = getSaldoEstoque(sessao, produto, Integer.valueOf(0), configuracao, anuncio);
		ProdutoMercadoLivre produtoMercado = new ProdutoMercadoLivre();
		boolean enviaFamilia = anuncio.isEnviaFamilia() || configuracao.isProdutoPorFamilia();
		if (enviaFamilia && !Util.stringNullOrEmpty(anuncio.getNomeFamilia())) {
			produtoMercado.setNomeFamilia(
					ProdutoEcommerceAnuncioRN.getInstance().normalizarNomeFamilia(anuncio.getNomeFamilia()));
		} else {
			if (enviaFamilia) {
				resultado.addAviso(new StringBuilder()
						.append(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
						.append(produto)
						.append(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))
						.toString());
			}
			produtoMercado.setTitulo(getNomeEcommerce(produto, anuncio, configuracao.isEnviarNome()));
		}
		produtoMercado.setBuyingMode(produto.getTipoVendaMercadoLivre().getIdMercadoLivre());
		produtoMercado.setCurrencyId(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		produtoMercado.setAceitaMercadoPago(configuracao.isUtilizarMercadoPago());
		produtoMercado.setDescricaoMercadoLivre(getDescricaoMercadoLiver(produto));
		Country country = new Country("", null);
		State state = new State(EstadoRN.getInstance()
				.buscarValoresPorID(filial.getIdEstado(), new String[] { "" }).get("")
				.toString(), null);
		City city = new City(CidadeRN.getInstance()
				.buscarValoresPorID(filial.getIdCidade(),
						new String[] { FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") })
				.get(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""))
				.toString(), null);
		produtoMercado.setLocation(new Location(country, state, city));
		produtoMercado.setCategoria(getCategoriaMercadoLivreProduto(produto).getCodigo());
		TipoAnuncioMercadoLivre tipoAnuncioMercadoLivre = getTipoAnuncioMercadoLivre(anuncio, produto);
		// Para este tipo de anuncio o estoque enviado e sempre 1
		if (tipoAnuncioMercadoLivre.getCodigo()
				.equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""))) {
			saldoEstoque = BigDecimal.ONE;
		}
		produtoMercado.setTipoAnuncio(tipoAnuncioMercadoLivre.getCodigo());
		produtoMercado.setShipping(getShipping(produto, anuncio));
		produtoMercado.setSaleTerms(getListaSaleTerms(anuncio));
		List listaAtributo = getAtributosProduto(produto, configuracao);
		if (listaAtributo.size() > 0) {
			produtoMercado.setAtributos(listaAtributo);
		}
		List listImagens = getImagensProduto(sessao, produto, 0, configuracao, resultado);
		produtoMercado.setImagens(listImagens);
		BigDecimal preco;
		if (!Util.stringNullOrEmpty(idPromocao)) {
			preco = produtoPreco.getPreco();
		} else {
			preco = !Util.bigDecimalNullOrZero(produtoPreco.getPrecoPromocao()) ? produtoPreco.getPrecoPromocao()
					: produtoPreco.getPreco();
		}
		if (configuracao.isCadastraVariacaoEcommerce() && !Util.listNullOrEmpty(produto.getCodigosBarra())) {
			produtoMercado.setVariacoes(getVariacaoProduto(sessao, produto, produtoEcommerce, anuncio,
					null, preco, configuracao, listImagens, resultado, true));
		} else {
			produtoMercado.setEstoque(saldoEstoque);
			produtoMercado.setPreco(preco.setScale(2, RoundingMode.HALF_EVEN));
			anuncio.setUltimoEstoqueInformado(produtoMercado.getEstoque());
			anuncio.setPrecoProdutoEcommerce(produtoMercado.getPreco());
		}
		if (!BeanUtil.isTodasPropriedadesNulas(produtoMercado) && Util.stringNullOrEmpty(anuncio.getCodigoProdutoEcommerce())) {
			final RespostaTransacaoEcommerce respostaProduto = enviar(sessao, configuracao.getId(),
					CADASTRAR_PRODUTO, null, produtoMercado);
			if (StatusTransacaoEcommerce.ENVIADO.equals(respostaProduto.getStatus())) {
				anuncio.setCodigoProdutoEcommerce(
						JSONUtil.getObject(respostaProduto.getRetorno(), ProdutoMercadoLivre.class).getId());
				anuncio.setStatus(StatusProdutoEcommerce.ACTIVE);
				anuncio.setDescricaoProdutoEcommerce(produtoMercado.getTitulo());
				enviarDescricaoProdutoEcommerce(sessao, produto, anuncio, configuracao, CADASTRAR_DESCRICAO_PRODUTO,
						resultado);
				atualizaPromocaoNoAnuncio(sessao, configuracao, anuncio.getCodigoProdutoEcommerce(), idPromocao,
						produtoPreco.getPrecoPromocao(), resultado);
			} else if (reenviar) {
				verificaErroEnviarProduto(sessao, configuracao, produto, produtoEcommerce, anuncio, respostaProduto,
						resultado);
			}
		}
	}

	@Override
	public void atualizarProdutoNoEcommerce(final Sessao sessao,
			ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoObjetoEcommerce produtoObjeto,
			final ListenerAtualizarProgresso progresso, ResultadoSincronizarProdutos resultado,
			final ConversorImagem conversorImagem) {
		
	}
}
