package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.ListenerAtualizarProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEan;
import br.telnerio.commons.domain.pojo.ProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.RespostaTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.StatusTransacaoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacao.DerivacaoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.ConsultaLojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoLojaMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos.ProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ConsultaProdutoDerivacaoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoDerivacoesEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes.ProdutoDerivacaoSimplesEcommerceMagazord;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.RequisicaoPedidMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.AbstractProcessarEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import com.google.api.client.util.ArrayMap;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessarEcommerceMagazord extends AbstractProcessarEcommerce {

	private final HashMap<String, DerivacaoMagazordEcommerce> mapDerivacoes = new HashMap<String, DerivacaoMagazordEcommerce>();

	private final HashMap<Long, LojaMagazordEcommerce> mapLojaProduto = new HashMap<Long, LojaMagazordEcommerce>();

	private ProdutoDerivacaoEcommerceMagazord montaProdutoDerivacao(Sessao sessao, ConfiguracaoEcommerce configuracao,
			Produto produto, ProdutoEcommerce produtoRelacionados, ProdutoMagazordEcommerce prodEcommerce,
			ProdutoEan prodEan, String derivLinha, String derivColuna) throws UnicoMensagemUsuarioException {

		String desc = "";
		String ean = produto.getEan();
		if (prodEan != null) {
			desc = prodEan.getDescricaoVariacao();
			ean = prodEan.getEan();
		}

		String codigo = produto.getCodigo();
		if (!Util.stringNullOrEmpty(produtoRelacionados.getCodigoProdutoEcommerce())) {
			codigo = produtoRelacionados.getCodigoProdutoEcommerce();
		}

		ProdutoDerivacaoEcommerceMagazord produtoDerivacao = new ProdutoDerivacaoEcommerceMagazord();
		produtoDerivacao.setCodigoProdutoDerivacao(codigo.concat("").concat(ean));

		produtoDerivacao.setNomeProdutoDerivacao(desc);

		if (!Util.bigDecimalNullOrZero(produto.getAlturaShop())
				&& !Util.bigDecimalNullOrZero(produto.getLarguraShop())
				&& !Util.bigDecimalNullOrZero(produto.getComprimentoShop())) {

			produtoDerivacao.setAltura(produto.getAlturaShop().doubleValue());
			produtoDerivacao.setLargura(produto.getLarguraShop().doubleValue());
			produtoDerivacao.setComprimento(produto.getComprimentoShop().doubleValue());
			produtoDerivacao.setPeso(produto.getPeso().doubleValue());
		}

		if (!produto.isInativo()) {
			produtoDerivacao.setAtivo(!produto.isInativo());
		}

		produtoDerivacao.setCodigoAlternativo(ean);

		produtoDerivacao.setEan(produtoDerivacao.getCodigoAlternativo());

		List<ProdutoDerivacaoDerivacoesEcommerceMagazord> listaDerivacoes = new ArrayList<ProdutoDerivacaoDerivacoesEcommerceMagazord>();
		if (prodEan != null) {
			VariacaoRN instanciaVariacaoRN = VariacaoRN.getInstance();

			// Derivacao da Linha
			String descDerivLinha = instanciaVariacaoRN.getDescricaoLinhaVariacao(produto.getId(),
					prodEan.getVariacao());

			ProdutoDerivacaoDerivacoesEcommerceMagazord prodDerivacaoLinha = new ProdutoDerivacaoDerivacoesEcommerceMagazord();

			DerivacaoMagazordEcommerce derivacaoLinha = mapDerivacoes.get(derivLinha.toUpperCase().trim());

			prodDerivacaoLinha.setDerivacao(derivacaoLinha.getIdDerivacao());
			prodDerivacaoLinha.setValor(descDerivLinha);

			listaDerivacoes.add(prodDerivacaoLinha);

			verificaDerivacaoItemNoEcommerce(sessao, configuracao, derivacaoLinha.getIdDerivacao(), descDerivLinha);

			// Derivacao da Coluna
			String descDerivColuna = instanciaVariacaoRN.getDescricaoColunaVariacao(produto.getId(),
					prodEan.getVariacao());

			ProdutoDerivacaoDerivacoesEcommerceMagazord prodDerivacaoColuna = new ProdutoDerivacaoDerivacoesEcommerceMagazord();

			DerivacaoMagazordEcommerce derivacaoColuna = mapDerivacoes.get(derivColuna.toUpperCase().trim());

			prodDerivacaoColuna.setDerivacao(derivacaoColuna.getIdDerivacao());
			prodDerivacaoColuna.setValor(descDerivColuna);

			listaDerivacoes.add(prodDerivacaoColuna);

			verificaDerivacaoItemNoEcommerce(sessao, configuracao, derivacaoColuna.getIdDerivacao(), descDerivColuna);
		} else {

			ProdutoDerivacaoDerivacoesEcommerceMagazord prodDerivacao = new ProdutoDerivacaoDerivacoesEcommerceMagazord();

			DerivacaoMagazordEcommerce derivacao = mapDerivacoes.get(TomadorIPM.IiIIiiiiiiIiiI("").toUpperCase().trim());

			prodDerivacao.setDerivacao(derivacao.getIdDerivacao());
			prodDerivacao.setValor(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));

			listaDerivacoes.add(prodDerivacao);
		}

		produtoDerivacao.setListaDerivacoes(listaDerivacoes);

		/**
		 * Adiciona lojas do produto ao documento, lista de Long com ID das lojas
		 */
		List<Long> lojasProduto = new ArrayList<Long>();
		for (ProdutoLojaMagazordEcommerce prodLoja : prodEcommerce.getListaLojas()) {
			lojasProduto.add(prodLoja.getLoja());
		}

		produtoDerivacao.setListaLojas(lojasProduto);

		return produtoDerivacao;
	}

	private List<ProdutoDerivacaoSimplesEcommerceMagazord> buscaProdutoDerivacaoNoEcommerce(Sessao sessao,
			ConfiguracaoEcommerce configuracao, ProdutoMagazordEcommerce prodEcommerce) throws UnicoMensagemUsuarioException {
		List<ProdutoDerivacaoSimplesEcommerceMagazord> listaDerivacoes = new ArrayList<ProdutoDerivacaoSimplesEcommerceMagazord>();

		Map<String, Object> parametros = new ArrayMap<String, Object>();
		parametros.put(TomadorIPM.IiIIiiiiiiIiiI(""), prodEcommerce.getCodigo());

		RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(),
				GET_PRODUTOS_DERIVACAO, parametros, null);

		if (StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {

			ConsultaProdutoDerivacaoEcommerceMagazord consultaProduto = JSONUtil.getObject(resposta.getRetorno(),
					ConsultaProdutoDerivacaoEcommerceMagazord.class);
			if (consultaProduto != null) {
				listaDerivacoes = consultaProduto.getListaProdutoDerivacao();
			}
		}

		return listaDerivacoes;
	}

	@Override
	protected void validaCamposObrigatoriosProduto(Produto produto) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();

		if (produto == null) {
			return;
		}

		if (Util.stringNullOrEmpty(getNomeEcommerce(produto, Boolean.TRUE))) {
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (Util.longNullOuZero(produto.getIdFabricante()) && Util.longNullOuZero(produto.getIdMarca())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(produto.getUnidadeMedida())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (Util.longNullOuZero(produto.getIdGrupoShop())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (Util.stringNullOrEmpty(produto.getEan())) {
			sb.append(sb.length() > 0 ? TomadorIPM.IiIIiiiiiiIiiI("") : "");
			sb.append(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		if (sb.length() > 0) {
			sb.append(TomadorIPM.IiIIiiiiiiIiiI(""));

			throw new UnicoMensagemUsuarioException(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""),
					(TomadorIPM.IiIIiiiiiiIiiI("") 
							+ produto +
									RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""))
					.concat(sb.toString()));
		}
	}

	private List<ProdutoLojaMagazordEcommerce> getProdutoLojaEcommerce(Produto produto) {
		final List<ProdutoLojaMagazordEcommerce> produtoLojaEcommerceLista = new ArrayList<ProdutoLojaMagazordEcommerce>();

		this.mapLojaProduto.forEach((Long id, LojaMagazordEcommerce loja) -> {
			ProdutoLojaMagazordEcommerce prodLojaMagazord = new ProdutoLojaMagazordEcommerce();
			prodLojaMagazord.setLoja(loja.getId());

			String descShopSemQuebraLinha = (!Util.stringNullOrEmpty(produto.getDescricaoShop())
                    ? produto.getDescricaoShop().replace("\n", RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("")) : null);
			prodLojaMagazord.setDescricao(descShopSemQuebraLinha);

			produtoLojaEcommerceLista.add(prodLojaMagazord);
		});

		return produtoLojaEcommerceLista;
	}

	private List<Long> getDepositoProdutoEcommerce(ConfiguracaoEcommerce configuracao) throws UnicoMensagemUsuarioException {
		if (configuracao == null || Util.stringNullOrEmpty(configuracao.getCodigoDeposito())) {
			throw new UnicoMensagemUsuarioException(TomadorIPM.IiIIiiiiiiIiiI(""),
					RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}

		List<Long> listaDepositos = new ArrayList<Long>();

		String[] vetor = configuracao.getCodigoDeposito().split(TomadorIPM.IiIIiiiiiiIiiI(""));

		if (vetor.length > 0) {
			for (String val : vetor) {
				listaDepositos.add(Long.parseLong(val));
			}
		}

		return listaDepositos;
	}

	private void relacionaProdutoNoUniplus(Produto produto, ProdutoEcommerce produtoEcommerce,
			ProdutoMagazordEcommerce prodLojaMagazord, ListenerAtualizarProgresso listener)
			throws UnicoMensagemUsuarioException {

		if (listener != null) {
			listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + produto
					+ TomadorIPM.IiIIiiiiiiIiiI(""));
		}

		produtoEcommerce.setCodigoProdutoEcommerce(prodLojaMagazord.getCodigo());
		produtoEcommerce.setDescricaoProdutoEcommerce(prodLojaMagazord.getNome());
		produtoEcommerce.setCodigoProdutoUniplus(produto.getCodigo());
		produtoEcommerce.setPrecoProdutoEcommerce(BigDecimal.ZERO);
	}

	private void getLojasNoEcommerce(Sessao sessao, ConfiguracaoEcommerce configuracao,
			ListenerAtualizarProgresso listener) throws UnicoMensagemUsuarioException {
		Boolean maisRegistros;
		int pagina = 1;

		Map<String, Object> parametros = new ArrayMap<String, Object>();
		parametros.put("", 100);

		// Busca as lojas página a página enquanto a API indicar mais registros
		do {
			if (listener != null) {
				listener.setLabelAcao(RequisicaoPedidMagentoEcommerce.IiIIiiiiiiIiiI("") + (pagina)
						+ TomadorIPM.IiIIiiiiiiIiiI(""));
			}
			parametros.put("", pagina);

			RespostaTransacaoEcommerce resposta = this.enviar(sessao, configuracao.getId(),
					GET_LOJAS, parametros, null);

			if (resposta == null) {
				return;
			}

			if (!StatusTransacaoEcommerce.ENVIADO.equals(resposta.getStatus())) {
				return;
			}

			ConsultaLojaMagazordEcommerce lojaMagazord = JSONUtil.getObject(resposta.getRetorno(), ConsultaLojaMagazordEcommerce.class);

			if(lojaMagazord == null || lojaMagazord.getData() == null)
				return;
			
			if(Util.listNullOrEmpty(lojaMagazord.getData().getListaLoja()))
				return;

			for (LojaMagazordEcommerce loja : lojaMagazord.getData().getListaLoja()) {
				mapLojaProduto.put(loja.getId(), loja);
			}

			pagina++;
			maisRegistros = (lojaMagazord != null && lojaMagazord.getData() != null)
					&& lojaMagazord.getData().isMaisRegistros();

		} while (maisRegistros);
	}

}
