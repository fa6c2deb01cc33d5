/*
 * Reads and rebuilds a table of product summary rows, one row per product and branch. The lookup
 * methods query that table: by product alone, by product and branch with a fallback to the
 * product-only lookup, or as a limited list for one branch. gerarResumosProduto empties the table
 * and refills it from a product query. It can drop products without stock, adds rating totals and
 * a dimension text, and prices each product once for every branch before inserting it. It then
 * records related products and updates the passed shop configuration, and returns the product or
 * group ids to integrate.
 */
package br.telnerio.commons.domain.dao.b2c;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.b2c.ConfiguracaoShop;
import br.telnerio.commons.domain.pojo.b2c.ProdutoResumido;
import br.telnerio.commons.domain.pojo.enuns.b2c.OrigemAgrupamento;
import br.telnerio.commons.domain.regranegocio.FormacaoPrecoProdutoCommonRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoOpiniaoRN;
import br.telnerio.commons.domain.regranegocio.b2c.ProdutoRelacionadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.ProtestoItau;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import evlarix.integracao.food99.json.OtherFee;

public class ProdutoResumidoDAO extends AbstractDAO<ProdutoResumido> {

	/**
	 * Lookup by a single condition on the product id; the two-argument overload relies on this
	 * returning null when no row matches.
	 */
	public ProdutoResumido buscarPorIdProduto(Long idProduto) {
		return buscarPor(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
	}

	/**
	 * Tries the branch-specific row first and falls back to the product-only lookup, so a product
	 * with no row for that branch still resolves to one of its other rows.
	 */
	public ProdutoResumido buscarPorIdProduto(Long idProduto, Long idFilial) {
		ProdutoResumido produto = null;

		// A null or zero branch id skips the branch query entirely and goes straight to the
		// fallback.
		if (!Util.longNullOuZero(idFilial)) {
			produto = buscarPor(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto), new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}

		if (produto != null) {
			return produto;
		}

		return buscarPorIdProduto(idProduto);
	}

	/**
	 * Works in two queries: the first collects up to rows product ids for the branch in the
	 * ordering given, and the second loads the full summaries for those ids.
	 */
	public List<ProdutoResumido> buscarListaPorIdFilial(Long idFilial, int rows) {
		List<Long> listaIdsProdutos = new ArrayList<>();

		USelect select = new USelect(getTabela())
				.add(new ColunaSQL(""))
				.add(new Referencia(OtherFee.IiIIiiiiiiIiiI("")))
				.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial))
				.add(new Ordem(""));

		select.setLimit(rows);

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			listaIdsProdutos.add(sql.getLong(""));
		}

		sql.close();

		// Returning early avoids building a CONTIDO_EM condition with an empty id array.
		if (listaIdsProdutos.isEmpty()) {
			return Collections.emptyList();
		}
		return buscarLista(new Condicao("", Operador.CONTIDO_EM, listaIdsProdutos.toArray(new Long[0])));
	}

	/**
	 * Callers get a list with duplicates removed, while the configuration's counter holds how many
	 * products passed the stock filter; the two can differ when grouping is used.
	 */
	public List<Long> gerarResumosProduto(Sessao sessao, ConfiguracaoShop configuracao) throws UnicoMensagemUsuarioException {
		// Every existing summary row is removed first, so products filtered out below leave no
		// stale rows behind.
		SGBDManager.getInstance().truncarTabela(getTabela());

		List<Long> produtosIntegrar = new ArrayList<>();
		List<ProdutoResumido> produtosCatalogo = new ArrayList<>();

		// Branches are loaded once, and each kept product is inserted once per branch; for
		// example, 50 products and 3 branches give 150 rows.
		List<Filial> filiais = FilialRN.getInstance().buscarLista();

		// Built once and reused for every product; only its conditions are replaced inside the
		// loop.
		USelect selectValoresProdutoOpiniao = new USelect(ProdutoOpiniaoRN.getInstance().getTabela())
				.add(new ColunaSQL(Funcao.SUM, OtherFee.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")))
				.add(new ColunaSQL(Funcao.COUNT, "", OtherFee.IiIIiiiiiiIiiI("")))
				.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI("")));

		USelect select = new USelect(OtherFee.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", OtherFee.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI(""), OtherFee.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI(""), ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(OtherFee.IiIIiiiiiiIiiI("")));

		// The wholesale columns exist only for pautas 1 to 4. The pauta number is appended to the
		// column name prefix, so each of those pautas selects its own pair of columns.
		if (!Util.longNullOuZero(configuracao.getPautaPrecoAtacado()) && configuracao.getPautaPrecoAtacado() >= 1 && configuracao.getPautaPrecoAtacado() <= 4) {
			select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("") + configuracao.getPautaPrecoAtacado(), OtherFee.IiIIiiiiiiIiiI("")));
			select.add(new ColunaSQL(ProtestoItau.IiIIiiiiiiIiiI("") + configuracao.getPautaPrecoAtacado(), OtherFee.IiIIiiiiiiIiiI("")));
		}

		select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(OtherFee.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		select.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		// Feature flags are read once before the loop rather than for each product row.
		final boolean moduloEstoqueAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE);
		final boolean moduloAtacadoAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO);
		final boolean moduloPrecoPorFilialAtivo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL);

		int qtdProdutosSync = 0;

		Sql sql = new Sql(select);
		sql.executaQuery();
		while (sql.next()) {
			// The stock location is passed only when the LOCAL_ESTOQUE feature is active;
			// otherwise the balance lookup gets null.
			Long idLocalEstoque = null;

			if (moduloEstoqueAtivo) {
				idLocalEstoque = configuracao.getIdLocalEstoque();
			}

			// Only when both stock options are on is a product with a predicted balance of zero or
			// less skipped; such a product is neither counted nor inserted. For example, a balance
			// of 0 is skipped and 3 is kept.
			if (configuracao.isStock()) {
				if (configuracao.isSincronizarApenasComSaldoEstoque()) {
					BigDecimal qtdEstoque = ProdutoRN.getInstance().getSaldoPrevistoEstoque(configuracao.getIdFilialEstoque(), idLocalEstoque, sql.getLong(""), 0, (Long) null, null);
					if (qtdEstoque.compareTo(BigDecimal.ZERO) <= 0) {
						continue;
					}
				}
			}

			qtdProdutosSync++;

			ProdutoResumido produto = new ProdutoResumido();
			produto.setIdProduto(sql.getLong(""));
			produto.setCodigo(sql.getString(""));
			produto.setReferencia(sql.getString(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setEan(sql.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
			// An empty value in the first name column makes the second column the product name.
			produto.setNome(sql.getString(OtherFee.IiIIiiiiiiIiiI("")).isEmpty() ? sql.getString(ProtestoItau.IiIIiiiiiiIiiI("")) : sql.getString(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setDescricao(sql.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
			produto.setInformacaoAdicional(sql.getString(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setIdUnidadeMedida(sql.getLong(ProtestoItau.IiIIiiiiiiIiiI("")));
			produto.setUnidadeMedida(sql.getString(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setIdFamilia(sql.getLong(ProtestoItau.IiIIiiiiiiIiiI("")));
			produto.setIdHierarquia(sql.getLong(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setIdGrupoShop(sql.getLong(ProtestoItau.IiIIiiiiiiIiiI("")));
			produto.setIdFabricante(sql.getLong(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setIdMarca(sql.getLong(ProtestoItau.IiIIiiiiiiIiiI("")));
			produto.setPossuiVariacao(sql.getInt(OtherFee.IiIIiiiiiiIiiI("")) == 1);
			produto.setDescricaoLinha(sql.getString(ProtestoItau.IiIIiiiiiiIiiI("")));
			produto.setDescricaoColuna(sql.getString(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setPeso(sql.getBigDecimal(ProtestoItau.IiIIiiiiiiIiiI("")));

			produto.setEnviarFeed(sql.getInt(OtherFee.IiIIiiiiiiIiiI("")) == 1);
			produto.setIdGrupoGoogle(sql.getLong(ProtestoItau.IiIIiiiiiiIiiI("")));
			produto.setTipoComponenteDescricao(sql.getString(OtherFee.IiIIiiiiiiIiiI("")));
			produto.setTipoComponenteAdicional(sql.getString(ProtestoItau.IiIIiiiiiiIiiI("")));

			//Substitui o peso pelo valor da outra coluna quando o peso ja esta preenchido
			if (!Util.bigDecimalNullOrZero(produto.getPeso())) {
				produto.setPeso(sql.getBigDecimal(OtherFee.IiIIiiiiiiIiiI("")));
			}

			BigDecimal dimensaoComprimento = sql.getBigDecimal(ProtestoItau.IiIIiiiiiiIiiI(""));
			BigDecimal dimensaoLargura = sql.getBigDecimal(OtherFee.IiIIiiiiiiIiiI(""));
			BigDecimal dimensaoAltura = sql.getBigDecimal(ProtestoItau.IiIIiiiiiiIiiI(""));
			// With all three measures the dimension joins length, width and height with
			// separators, for example 10, 20 and 5 become three values in that order. With only
			// length and width it holds two values; if length or width is missing, it stays unset.
			if (!Util.bigDecimalNullOrZero(dimensaoComprimento) && !Util.bigDecimalNullOrZero(dimensaoLargura) && !Util.bigDecimalNullOrZero(dimensaoAltura)) {
				produto.setDimensao(dimensaoComprimento + OtherFee.IiIIiiiiiiIiiI("") + dimensaoLargura + ProtestoItau.IiIIiiiiiiIiiI("") + dimensaoAltura);
			} else if (!Util.bigDecimalNullOrZero(dimensaoComprimento) && !Util.bigDecimalNullOrZero(dimensaoLargura)) {
				produto.setDimensao(dimensaoComprimento + OtherFee.IiIIiiiiiiIiiI("") + dimensaoLargura);
			}

			int avaliacao = 0;
			int quantidadeAvaliacao = 0;

			// Clearing first keeps the reused query filtered by the current product only;
			// otherwise conditions from earlier products would pile up.
			selectValoresProdutoOpiniao.getCondicoes().clear();
			selectValoresProdutoOpiniao.add(new Condicao(ProtestoItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getIdProduto()));

			Sql sqlDadosFeedBack = new Sql(selectValoresProdutoOpiniao);
			sqlDadosFeedBack.executaQuery();
			// The aggregate query yields at most one row, and both values stay 0 when none comes
			// back.
			if (sqlDadosFeedBack.next()) {
				quantidadeAvaliacao = sqlDadosFeedBack.getInt(OtherFee.IiIIiiiiiiIiiI(""));
				avaliacao = sqlDadosFeedBack.getInt(ProtestoItau.IiIIiiiiiiIiiI(""));
			}

			sqlDadosFeedBack.close();

			produto.setNotaAvaliacao(avaliacao);
			produto.setQuantidadeAvaliacao(quantidadeAvaliacao);

			// The same ProdutoResumido object is changed and inserted again for each branch, so
			// the copy kept in the catalog list holds the last branch's values.
			for (Filial filial : filiais) {
				// A session per branch makes the price lookup use that branch's prices.
				Sessao sessaoNova = Sessao.createSessao(sessao.getIdUsuario(), filial.getId());
				ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessaoNova.getFilial(), produto.getIdProduto(), configuracao.getPautaPreco());
				ProdutoPreco precoProduto = ProdutoRN.getInstance().getPreco(consultaPreco);

				if (moduloAtacadoAtivo) {
					consultaPreco.setPauta(configuracao.getPautaPrecoAtacado());

					ProdutoPreco produtoPrecoAtacado = ProdutoRN.getInstance().getPreco(consultaPreco);

					// The pauta range is checked again because the wholesale quantity column read
					// below is only in the select for pautas 1 to 4.
					if (produtoPrecoAtacado != null && configuracao.getPautaPrecoAtacado() >= 1 && configuracao.getPautaPrecoAtacado() <= 4) {
						produto.setPrecoAtacado(produtoPrecoAtacado.getPreco());
						produto.setQuantidadeAtacado(sql.getBigDecimal(OtherFee.IiIIiiiiiiIiiI("")));
					}
				} else {
					produto.setQuantidadeAtacado(BigDecimal.ZERO);
				}

				produto.setIdFilial(filial.getId());
				// A nonzero promotional price wins; for example, a promotion of 8.90 over a
				// regular 10.00 stores 8.90, while a promotion of 0 stores 10.00.
				produto.setPreco(!Util.bigDecimalNullOrZero(precoProduto.getPrecoPromocao()) ? precoProduto.getPrecoPromocao() : precoProduto.getPreco());

				// The previous price has three sources. With integration and per-branch pricing it
				// comes from the price-formation rules. With integration alone it comes from a
				// column of the main query. Without integration it is the regular price from the
				// lookup.
				if (configuracao.isIntegracao()) {
					if (moduloPrecoPorFilialAtivo) {
						produto.setPrecoAnterior(FormacaoPrecoProdutoCommonRN.getInstance().getPrecoOriginal(filial.getId(), produto.getIdProduto()));
					} else {
						produto.setPrecoAnterior(sql.getBigDecimal(ProtestoItau.IiIIiiiiiiIiiI("")));
					}
				} else {
					produto.setPrecoAnterior(precoProduto.getPreco());
				}

				incluir(sessao, produto);
			}

			// The grouping setting decides whether a group id or the product id is queued; several
			// products in one group add the same id, which the final distinct collapses.
			produtosIntegrar.add(configuracao.getAgrupamento().equals(OrigemAgrupamento.GRUPO_PRODUTO) ? sql.getLong(OtherFee.IiIIiiiiiiIiiI("")) : sql.getLong(ProtestoItau.IiIIiiiiiiIiiI("")));

			produtosCatalogo.add(produto);
		}

		sql.close();

		// Related products are recorded from the catalog list, which holds one entry per product
		// that passed the stock filter.
		if (configuracao.isRelatedProducts()) {
			ProdutoRelacionadoRN.getInstance().gravarProdutosRelacionados(sessao, configuracao, produtosCatalogo);
		}

		// These values are only set on the passed configuration; this method does not save it.
		configuracao.setUltimaSincronizacao(DataHoraFactory.getDataHora());
		configuracao.setQtdProdutosSync(qtdProdutosSync);

		// distinct keeps the first occurrence of each id in query order.
		return produtosIntegrar.stream().distinct().collect(Collectors.toList());
	}
}
