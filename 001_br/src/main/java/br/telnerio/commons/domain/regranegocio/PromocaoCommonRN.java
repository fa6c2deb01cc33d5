package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import br.telnerio.commons.domain.dao.PromocaoCommonDAO;
import br.telnerio.commons.domain.dao.PromocaoProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.ListagemProdutoPromocao;
import br.telnerio.commons.domain.pojo.enuns.TipoPromocao;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromocaoCommonRN extends AbstractRegraNegocio<Promocao, PromocaoCommonDAO> {

	public PromocaoCommonRN() {
		super(new PromocaoCommonDAO());
	}

	public PromocaoCommonRN(PromocaoCommonDAO dao) {
		super(dao);
	}

	public static PromocaoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PromocaoCommonRN.class);
	}

	public List<ListagemProdutoPromocao> montaListaPromocaoPorProduto(Long idProduto, boolean apenasVigentes) {
		return getDao().montaListaPromocaoPorProduto(idProduto, apenasVigentes);
	}

	/**
	 * A promotion is valid when it exists, is active and today lies within its dates (open ends allowed).
	 */
	/** Prompt of the promotions by code and name; with apenasAtivas the inactive ones are left out. */
	public br.telnerio.commons.core.prompt.PromptControler<Promocao, PromocaoCommonRN> getPrompt(Sessao sessao, boolean apenasAtivas) {
		List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 50, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nome", "Nome", 200, true));
		br.telnerio.commons.core.GridControler<PromocaoCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		br.telnerio.commons.core.prompt.PromptControler<Promocao, PromocaoCommonRN> prompt = new br.telnerio.commons.core.prompt.PromptControler<>(grid,
				new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"), new br.telnerio.commons.core.sql.usql.ColunaSQL("nome"));
		if (apenasAtivas) {
			grid.addCondicao(new br.telnerio.commons.core.sql.usql.Condicao("inativo", br.telnerio.commons.core.sql.usql.Operador.IGUAL, 0));
			prompt.addCondicao(new br.telnerio.commons.core.sql.usql.Condicao("inativo", br.telnerio.commons.core.sql.usql.Operador.IGUAL, 0));
		}
		return prompt;
	}

	public boolean isPromocaoValida(Long idPromocao) {
		Promocao promocao = idPromocao == null ? null : getDao().buscarPorId(idPromocao);
		if (promocao == null || promocao.isInativo()) {
			return false;
		}
		LocalDate hoje = DataHoraFactory.getData();
		return (promocao.getDataInicial() == null || !hoje.isBefore(promocao.getDataInicial()))
				&& (promocao.getDataFinal() == null || !hoje.isAfter(promocao.getDataFinal()));
	}

	/**
	 * Looks for the promotion of the given type in force on the date (today when none) for the product in the price
	 * table (numeroPauta) at the branch of the session, and fills the promotion of produtoPreco: id, code, quota,
	 * whether it always applies, and the promotional price (the fixed value of the promotion or its percentage off
	 * the price, with the product's decimal places). produtoPreco stays as it is when no promotion applies.
	 */
	public void buscaPromocaoProduto(Sessao sessao, ProdutoPreco produtoPreco, Long idProduto, Long numeroPauta, Map<Integer, Integer> variacoes,
			Long idHierarquia, Long idFornecedor, Long idFamilia, LocalDate data, Integer casasDecimais, TipoPromocao tipoPromocao, Long id,
			boolean zerados) {
		if (produtoPreco == null || idProduto == null) {
			return;
		}
		PromocaoProdutoCommonDAO promocaoProdutoDAO = new PromocaoProdutoCommonDAO();
		List<Long> idsPromocao = new ArrayList<>();
		try (Sql sql = new Sql(promocaoProdutoDAO.getPromocaoPorProdutoPeriodoPauta(idProduto, numeroPauta, data, tipoPromocao, null, zerados))) {
			sql.executaQuery();
			while (sql.next()) {
				idsPromocao.add(sql.getLong(1));
			}
		}
		BigDecimal preco = produtoPreco.getPreco() != null ? produtoPreco.getPreco() : BigDecimal.ZERO;
		int decimais = casasDecimais != null ? casasDecimais : 2;
		for (Long idPromocao : idsPromocao) {
			if (sessao != null && sessao.getIdFilial() != null && !PromocaoFilialCommonRN.getInstance().isPromocaoParaFilial(idPromocao, sessao.getIdFilial())) {
				continue;
			}
			Promocao promocao = buscarPorId(idPromocao);
			PromocaoProduto promocaoProduto = promocaoProdutoDAO.buscaPorProdutoPromocao(idPromocao, idProduto);
			if (promocao == null || promocaoProduto == null) {
				continue;
			}
			BigDecimal precoPromocao;
			if (!Util.bigDecimalNullOrZero(promocaoProduto.getValor())) {
				precoPromocao = promocaoProduto.getValor();
			} else if (!Util.bigDecimalNullOrZero(promocaoProduto.getPercentual())) {
				precoPromocao = preco.subtract(preco.multiply(promocaoProduto.getPercentual()).divide(BigDecimal.valueOf(100), 10, RoundingMode.HALF_EVEN));
			} else if (zerados) {
				precoPromocao = preco;
			} else {
				continue;
			}
			produtoPreco.setIdPromocao(promocao.getId());
			produtoPreco.setCodigoPromocao(promocao.getCodigo());
			produtoPreco.setPromocaoAplicarSempre(promocao.isAplicarSempre());
			produtoPreco.setQuotaPromocao(promocaoProduto.getQuota());
			produtoPreco.setPrecoPromocao(precoPromocao.setScale(decimais, RoundingMode.HALF_EVEN));
			return;
		}
	}

	/** The promotion, with its products when comProdutos is set. */
	public Promocao buscarPorId(Long id, boolean comProdutos) {
		Promocao promocao = buscarPorId(id);
		if (promocao != null && comProdutos) {
			promocao.setProdutosPromocao(new br.telnerio.commons.domain.dao.PromocaoProdutoCommonDAO().buscarProdutosPorIdPromocao(id));
		}
		return promocao;
	}
}
