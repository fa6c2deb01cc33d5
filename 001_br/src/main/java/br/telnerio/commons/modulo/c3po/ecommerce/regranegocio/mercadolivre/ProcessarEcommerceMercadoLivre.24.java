package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.mercadolivre;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CategoriaMercadoLivre;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncio;
import br.telnerio.commons.domain.pojo.ProdutoEcommerceAnuncioGrade;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivre;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.domain.regranegocio.CategoriaMercadoLivreCommonRN;
import br.telnerio.commons.domain.regranegocio.TipoAnuncioMercadoLivreCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.Atributo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.imagem.ImagemProdutoMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarProdutos;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProcessarEcommerceMercadoLivre extends AbstractProcessarEcommerce {

	private void atualizarProdutoFamiliaNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce anuncio, Produto produto, ProdutoEcommerceAnuncio superproduto,
			ProdutoEcommerceAnuncioGrade produtoEcommerce, BigDecimal preco, BigDecimal estoque, List<ImagemProdutoMercadoLivre> listaImagemProduto, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {

		if (Util.stringNullOrEmpty(produtoEcommerce.getCodigoProdutoEcommerce())) {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")
					+ produtoEcommerce.getDescricaoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}

		ProdutoMercadoLivreRetorno produtoMercado = this.buscaProdutoNoEcommerce(sessao, configuracao, produtoEcommerce.getCodigoProdutoEcommerce());

		BigDecimal quantidade = this.getSaldoEstoque(sessao, produto, Integer.valueOf(produtoEcommerce.getVariacao()), configuracao, superproduto);

		if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
			produtoEcommerce.setStatus(StatusProdutoEcommerce.INACTIVE);
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
					+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		}

		if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
			produtoEcommerce.setStatus(StatusProdutoEcommerce.CLOSED);
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
					+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
			if (Util.listNullOrEmpty(produtoMercado.getSubStatus())
					|| !produtoMercado.getSubStatus().contains(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("")) && BigDecimal.ZERO.compareTo(quantidade) <= 0) {
				produtoEcommerce.setStatus(StatusProdutoEcommerce.PAUSED);
				throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto
						+ FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			}
		} else {
			if (FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
				produtoEcommerce.setStatus(StatusProdutoEcommerce.INACTIVE);
				throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto
						+ PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produtoEcommerce.getCodigoProdutoEcommerce() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
			}
			if (PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(produtoMercado.getStatus())) {
				produtoEcommerce.setStatus(StatusProdutoEcommerce.ACTIVE);
			}
		}

		ProdutoMercadoLivre produtoEnviado = new ProdutoMercadoLivre();

		if (anuncio.isAtualizarPreco()) {
			produtoEnviado.setPreco(preco.setScale(2, RoundingMode.HALF_EVEN));
		}

		if (anuncio.isAtualizarEstoque()) {
			produtoEnviado.setEstoque(estoque);
		}

		if (anuncio.isAtualizarImagem() && configuracao.isEnviarImagem() && !Util.listNullOrEmpty(listaImagemProduto)) {
			produtoEnviado.setImagens(listaImagemProduto);
		}

		if (anuncio.isAtualizarInformacoes()) {
			List<Atributo> listaAtributo = this.getAtributosProduto(produto, configuracao);
			if (!Util.listNullOrEmpty(listaAtributo)) {
				listaAtributo.removeIf((Atributo predicate) -> predicate.getId().equalsIgnoreCase(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")));
				produtoEnviado.setAtributos(listaAtributo);
			}
		}

		Map<String, String> mapCampos = new HashMap<>();
		mapCampos.put(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), produtoEcommerce.getCodigoProdutoEcommerce());
		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(), ATUALILZAR_PRODUTO, mapCampos, produtoEnviado);

		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

			ProdutoMercadoLivre produtoRetorno = JSONUtil.getObject(resposta.getRetorno(), ProdutoMercadoLivre.class);

			produtoEcommerce.setStatus(this.verificaStatusAnuncio(produtoRetorno));

			produtoEcommerce.setQuantidadeAnuncio(produtoRetorno.getEstoque());
			produtoEcommerce.setPrecoAnuncio(produtoRetorno.getPreco());

			produtoEcommerce.setStatusSincronizacao(TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO);
			produtoEcommerce.setMotivoInconsistencia("");
		} else {
			throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""),
					FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produtoEcommerce.getDescricaoProdutoEcommerce() + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + resposta.getMensagem());
		}

	}

	private List<ImagemProdutoMercadoLivre> getImagemVariacaoFamilia(Sessao sessao, ConfiguracaoEcommerce configuracao, Produto produto, ProdutoEan ean, ResultadoSincronizarProdutos resultado)
			throws UnicoMensagemUsuarioException {

		List<ProdutoImagem> listaImagem = ProdutoImagemRN.getInstance().buscarImagensEcommerce(produto.getId());

		if (Util.listNullOrEmpty(listaImagem)) {
			resultado.addAviso(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("") + produto + PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
			return null;
		}

		// mantém as imagens sem variação ou da mesma variação do EAN
		List<ProdutoImagem> listVariacao = listaImagem.stream().filter(i -> {
			return Util.longNullOuZero(i.getVariacao()) || (i.getVariacao().longValue() == ean.getVariacao());
		}).collect(Collectors.toList());

		return verificarImagens(sessao, produto, configuracao, listVariacao, resultado);

	}

	private CategoriaMercadoLivre getCategoriaMercadoLivreProduto(Produto produto) throws UnicoMensagemUsuarioException {

		CategoriaMercadoLivre categoria = CategoriaMercadoLivreCommonRN.getInstance().buscarPorId(produto.getIdCategoriaMercadoLivre());

		if (categoria == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome());
		}

		return categoria;
	}

	private TipoAnuncioMercadoLivre getTipoAnuncioMercadoLivre(ProdutoEcommerceAnuncio produtoMercado, Produto produto) throws UnicoMensagemUsuarioException {

		TipoAnuncioMercadoLivre tipo = TipoAnuncioMercadoLivreCommonRN.getInstance().buscarPorId(produtoMercado.getIdTipoAnuncioMercadoLivre());

		if (tipo == null) {
			throw new UnicoMensagemUsuarioException(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""),
					PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI("") + produto.getNome() + Util.newLine());
		}
		return tipo;
	}

	private List<Atributo> getAtributosProdutoFamilia(Sessao sessao, Produto produto, ConfiguracaoEcommerce configuracao, ProdutoEcommerce produtoEcommerce, ProdutoEan ean,
			ResultadoSincronizarProdutos resultado) throws UnicoMensagemUsuarioException {

		List<Atributo> listaAtributo = getAtributosProduto(produto, configuracao);

		Map<String, String> mapAtributos = this.montaMapCorTamanho(produto, ean);

		String cor = mapAtributos.get("");
		if (!Util.stringNullOrEmpty(cor)) {
			Atributo atributoCor = new Atributo();
			atributoCor.setId("");
			atributoCor.setValueName(cor);
			listaAtributo.add(atributoCor);
		}

		String tamanho = mapAtributos.get("");
		if (!Util.stringNullOrEmpty(tamanho)) {

			Atributo atributoTamanho = new Atributo();
			atributoTamanho.setId("");
			atributoTamanho.setValueName(tamanho);
			listaAtributo.add(atributoTamanho);

			if (produtoEcommerce.isRelacionaVariacaoTabelaMedida()) {
				Map<String, String> mapAtributoLinhaTamanho = this.getAtributoLinhaTamanhoMercadoLivre(sessao, configuracao, produto, tamanho, resultado);
				if (!Util.mapNullOrEmpty(mapAtributoLinhaTamanho)) {

					String idTabela = mapAtributoLinhaTamanho.get("");
					if (!Util.stringNullOrEmpty(idTabela)) {
						Atributo atributoTabelaMedida = new Atributo();
						atributoTabelaMedida.setId(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
						atributoTabelaMedida.setValueName(idTabela);
						listaAtributo.add(atributoTabelaMedida);
					}

					String idLinhaTamanho = mapAtributoLinhaTamanho.get("");
					if (!Util.stringNullOrEmpty(idLinhaTamanho)) {
						atributoTamanho.setValueName(idLinhaTamanho);

					}

				}

			}

		}

		return listaAtributo;
	}

	private boolean isAtualizar(boolean isProdutoFamilia, Sessao sessao, ConfiguracaoEcommerce configuracao, ProdutoEcommerce anuncio, Produto produto, ProdutoEcommerceAnuncio superProdutoEcommerce) {
		if (isProdutoFamilia) {
			return !isAtualizarAnuncioGrade(sessao, configuracao, anuncio, produto, superProdutoEcommerce);
		} else {
			return !isAtualizarAnuncio(sessao, configuracao, anuncio, produto, superProdutoEcommerce);
		}

	}

}
