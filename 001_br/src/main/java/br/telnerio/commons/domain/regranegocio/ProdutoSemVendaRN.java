/*
 * Loads products matching optional filters, turns each row into a ProdutoSemVenda, then attaches
 * branch entries and, on request, stock balances. The first query is read in pages of 50000 rows.
 * Each product goes into both the returned list and a map keyed by product id, and later phases
 * find products only through that map. Branches come from product–company links when the
 * PRODUTO_EMPRESA functionality is active; otherwise every product gets every branch id passed in.
 * Stock is read after branches exist, because stock for variation 0 can only be added to a branch
 * entry that is already there.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ProdutoSemVenda;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaFilial;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.regranegocio.ConciliacaoApuracaoCbsRN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own, so every call builds and closes its own queries.
 */
public class ProdutoSemVendaRN extends AbstractRegraNegocioSimplificada {

	/**
	 * Passes mostrarTotalPorFilial as false, so the permitted-ids-only branch of the full method
	 * is never taken and the supplier and family filters always apply.
	 */
	public List<ProdutoSemVenda> buscaProdutosSemVendas(Long idFornecedor, Long idFamilia,
			Long[] idFiliais, Long[] idFornecedoresExcluir, List<HierarquiaGrupoProduto> hierarquias, Long[] idProdutos,
			Long[] idsProdutosPermitidos, boolean exibeProdutosSemFilial, boolean mostrarTotalEstoque, boolean exibirZerados,
			Long idCategoria, Long idSecao, Long idDepartamento, Long idMarca) {
		return buscaProdutosSemVendas(
				idFornecedor,
				idFamilia,
				idFiliais,
				idFornecedoresExcluir,
				hierarquias,
				idProdutos,
				idsProdutosPermitidos,
				exibeProdutosSemFilial,
				mostrarTotalEstoque,
				exibirZerados,
				false,
				idCategoria,
				idSecao,
				idDepartamento,
				idMarca
		);
	}

	/**
	 * A null or zero id and a null or empty array each mean that filter is left out. The returned
	 * list keeps the order of the first query.
	 */
	public List<ProdutoSemVenda> buscaProdutosSemVendas(Long idFornecedor, Long idFamilia,
		Long[] idFiliais, Long[] idFornecedoresExcluir, List<HierarquiaGrupoProduto> hierarquias, Long[] idProdutos,
		Long[] idsProdutosPermitidos, boolean exibeProdutosSemFilial, boolean mostrarTotalEstoque, boolean exibirZerados, boolean mostrarTotalPorFilial,
		Long idCategoria, Long idSecao, Long idDepartamento, Long idMarca) {

		USelect select = new USelect(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", Parametros.IiIIiiiiiiIiiI(""), new String[] { ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", Parametros.IiIIiiiiiiIiiI(""), new String[] { ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { Parametros.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), new String[] { Parametros.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI(""), new String[] { ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("") }));

		// With exibirZerados false, rows whose column equals 1 are dropped; all other values pass.
		if (!exibirZerados) {
			select.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 1));
		}

		// When both conditions hold, the permitted product ids replace the supplier-exclusion,
		// supplier and family filters entirely rather than adding to them.
		if (mostrarTotalPorFilial && !Util.arrayNullOrEmpty(idsProdutosPermitidos)) {
			select.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutosPermitidos));

		} else {
			if (!Util.arrayNullOrEmpty(idFornecedoresExcluir)) {
				select.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, idFornecedoresExcluir));
			}

			// The supplier equality applies only when no permitted ids were given; otherwise
			// permitted products are reached through the family group below.
			if (!Util.longNullOuZero(idFornecedor) && Util.arrayNullOrEmpty(idsProdutosPermitidos)) {
				select.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFornecedor));
			}

			if (!Util.longNullOuZero(idFamilia)) {
				// The explicit E is added only when earlier conditions exist, so the parenthesised
				// group never starts the clause with a connector.
				if (!Util.listNullOrEmpty(select.getCondicoes()))
					select.add(new Condicao(OperadorLogico.E));

				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFamilia));

				// The group becomes (family = idFamilia OR product IN permitted). For example,
				// with idFamilia 4 and permitted ids {10, 11}, product 10 passes even when its
				// family is 9.
				if (!Util.arrayNullOrEmpty(idsProdutosPermitidos)) {
					select.add(new Condicao(OperadorLogico.OU));
					select.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutosPermitidos));
				}
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		}

		if (!Util.listNullOrEmpty(hierarquias)) {
			// The hierarchy objects are reduced to their ids for the IN list.
			select.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					hierarquias.stream().map(h -> h.getId()).toArray(Long[]::new)));
		}

		if (!Util.arrayNullOrEmpty(idProdutos)) {
			select.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idProdutos));
		}

		if (!Util.longNullOuZero(idCategoria)) {
			// Each of the category, section, department and brand filters adds its Referencia only
			// together with its own equality, so the Referencia is present only while that filter
			// is used.
			select.add(new Referencia(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCategoria));
		}

		if (!Util.longNullOuZero(idSecao)) {
			select.add(new Referencia(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, idSecao));
		}

		if (!Util.longNullOuZero(idDepartamento)) {
			select.add(new Referencia(Parametros.IiIIiiiiiiIiiI(""), ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDepartamento));
		}

		if (!Util.longNullOuZero(idMarca)) {
			select.add(new Referencia(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Parametros.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, idMarca));
		}

		if (exibeProdutosSemFilial) {
			// Here E is added without checking for earlier conditions, unlike the family group.
			// The group keeps rows where the first column is null or the second equals 0.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));

			select.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
			select.add(new Condicao(OperadorLogico.OU));
			select.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		select.add(new Ordem(Parametros.IiIIiiiiiiIiiI("")));

		List<ProdutoSemVenda> produtos = new ArrayList<>();
		Map<Long, ProdutoSemVenda> produtosMap = new HashMap<>();

		// The page size of 50000 sets how many rows are fetched per page; next() continues across
		// pages.
		SqlPaginado sql = new SqlPaginado(select, 50000);
		sql.executaQuery();
		while (sql.next()) {
			ProdutoSemVenda ps = new ProdutoSemVenda();

			ps.setIdProduto(sql.getLong(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setCodigoProduto(sql.getString(Parametros.IiIIiiiiiiIiiI("")));
			ps.setEanProduto(sql.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setNomeProduto(sql.getString(Parametros.IiIIiiiiiiIiiI("")));
			ps.setEstoqueMinimo(sql.getBigDecimal(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setEstoqueMaximo(sql.getBigDecimal(Parametros.IiIIiiiiiiIiiI("")));
			ps.setIdUnidadeMedida(sql.getLong(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setUnidadeMedida(sql.getString(Parametros.IiIIiiiiiiIiiI("")));
			ps.setCasasDecimaisUnidade(sql.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setCasasDecimaisCusto(sql.getInt(Parametros.IiIIiiiiiiIiiI("")));
			ps.setCasasDecimaisVenda(sql.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setIdFornecedorProduto(sql.getLong(Parametros.IiIIiiiiiiIiiI("")));
			ps.setIdFamilia(sql.getLong(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setIdHierarquia(sql.getLong(Parametros.IiIIiiiiiiIiiI("")));
			// Only a stored 1 counts as true for these flags; 0, 2 or any other value becomes
			// false.
			ps.setPossuiVariacao(sql.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")) == 1);
			ps.setSazonal(sql.getInt(Parametros.IiIIiiiiiiIiiI("")) == 1);
			ps.setCodigoHierarquia(sql.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			ps.setNomeHierarquia(sql.getString(Parametros.IiIIiiiiiiIiiI("")));
			ps.setIppt(sql.getString(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));

			produtos.add(ps);
			// If the same product id arrives twice, the list keeps both objects but the map keeps
			// only the later one, so only that object receives branches and stock below.
			produtosMap.put(ps.getIdProduto(), ps);
		}
		// The cursor is closed before the next queries run.
		sql.close();

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
			Map<Long, List<Filial>> mapEmpFilial = new HashMap<>();
			// When no products were loaded, this array is empty, the IN condition is skipped and
			// the link query reads all rows. The null check at the lookup then discards every one
			// of them.
			Long[] idsProdutosFiltros = produtos.stream().map(p -> p.getIdProduto()).toArray(Long[]::new);
			USelect select2 = new USelect(Parametros.IiIIiiiiiiIiiI(""));
			select2.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			select2.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
			if (!Util.arrayNullOrEmpty(idsProdutosFiltros)) {
				select2.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProdutosFiltros));
			}

			Sql sql2 = new Sql(select2);
			sql2.executaQuery();
			while (sql2.next()) {
				Long idProduto = sql2.getLong(Parametros.IiIIiiiiiiIiiI(""));
				Long idEmpresa = sql2.getLong(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
				ProdutoSemVenda produto = produtosMap.get(idProduto);
				if (produto != null) {
					// Branches are fetched once per company within this call. Later links to the
					// same company reuse the cached list.
					List<Filial> filiais = mapEmpFilial.computeIfAbsent(idEmpresa, (k)-> {
						return FilialRN.getInstance().buscarListaPorIdEmpresa(idEmpresa);
					});
					// A product linked to two companies receives the branches of both, one
					// ProdutoSemVendaFilial per branch.
					for (Filial filial : filiais) {
						ProdutoSemVendaFilial psf = new ProdutoSemVendaFilial();
						psf.setIdFilial(filial.getId());
						produto.addFilial(psf);
					}
				}
			}
			sql2.close();

		} else {
			// Without the functionality, idFiliais is iterated directly, so it must be non-null
			// whenever products were returned. An empty array leaves every product with no
			// branches.
			for (ProdutoSemVenda produto : produtos) {
				for (Long idFilial : idFiliais) {
					ProdutoSemVendaFilial psf = new ProdutoSemVendaFilial();
					psf.setIdFilial(idFilial);
					produto.addFilial(psf);
				}
			}
		}

		if (mostrarTotalEstoque) {
			// distinct() keeps the IN list free of repeated ids, even though the map already holds
			// one object per id.
			Long[] idsProd = produtos.stream().map(p -> p.getIdProduto()).distinct().toArray(Long[]::new);
			USelect select2 = new USelect(Parametros.IiIIiiiiiiIiiI(""));
			select2.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			select2.add(new ColunaSQL(Parametros.IiIIiiiiiiIiiI("")));
			select2.add(new ColunaSQL(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI("")));
			select2.add(new ColunaSQL(""));

			if (!Util.arrayNullOrEmpty(idsProd)) {
				select2.add(new Condicao(Parametros.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProd));
			}

			// Stock is limited to the requested branches only when idFiliais has entries;
			// otherwise stock rows for all branches are read.
			if (!Util.arrayNullOrEmpty(idFiliais)) {
				select2.add(new Condicao(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idFiliais));
			}

			SqlPaginado sql3 = new SqlPaginado(select2, 50000);
			sql3.executaQuery();
			while (sql3.next()) {
				Long idProduto = sql3.getLong(Parametros.IiIIiiiiiiIiiI(""));
				int variacao = sql3.getInt(ConciliacaoApuracaoCbsRN.IiIIiiiiiiIiiI(""));
				Long idFilial = sql3.getLong(Parametros.IiIIiiiiiiIiiI(""));
				ProdutoSemVenda produto = produtosMap.get(idProduto);
				if (produto != null) {
					// Variation 0 means stock for the product itself. The amount goes to the
					// matching branch entry, and when that branch was not attached earlier, the
					// row is ignored.
					if (Util.intNullOuZero(variacao)) {
						ProdutoSemVendaFilial psf = produto.getFiliais().stream().filter(p -> p.getIdFilial().equals(idFilial)).findFirst().orElse(null);
						if (psf != null)
							psf.somaSaldoEstoque(sql3.getBigDecimal(""));
						// continue keeps variation-0 rows from also creating a variation entry.
						continue;
					}

					// Variation rows are grouped by the pair (branch, variation). For example, two
					// rows for product 7, variation 2, branch 3 with amounts 5 and 4 both go to
					// one entry through somaSaldoVariacao, instead of creating a second entry.
					ProdutoSemVendaVariacao psv = produto.getVariacoes().stream()
							.filter(v -> v.getIdFilial().equals(idFilial) && v.getVariacao() == variacao).findFirst()
							.orElse(null);
					// The entry is created on the first row for its pair and added to the product
					// before its amount is applied.
					if (psv == null) {
						psv = new ProdutoSemVendaVariacao();
						psv.setIdFilial(idFilial);
						psv.setVariacao(variacao);
						produto.addVariacao(psv);
					}
					psv.somaSaldoVariacao(sql3.getBigDecimal(""));
				}
			}
			sql3.close();
		}

		// Products come back in the order of the first query. Branch and variation entries are
		// filled in on the same objects.
		return produtos;
	}
}
