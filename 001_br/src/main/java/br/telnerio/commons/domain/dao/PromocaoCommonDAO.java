/*
 * Builds and runs the promotion queries for the Promocao entity, mostly with USelect objects that
 * are executed through Sql. montaListaPromocaoPorProduto is the main path: six private builders
 * each return a query for one kind of link between a product and a promotion.
 * populaListaProdutoPromocao runs each query, turns every row into a ListagemProdutoPromocao,
 * expands it into one row per linked branch, and appends everything to one shared list, which is
 * sorted at the end. The other public methods are standalone lookups and counts against the entity
 * table or a caller-given table, plus a routine that runs native clean-up statements. Builders
 * only assemble queries; nothing touches the database until an Sql or SqlNativo is created and
 * executed.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ListagemProdutoPromocao;
import br.telnerio.commons.domain.pojo.ProdutoSemVendaVariacao;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.ResponsavelPromocao;
import br.telnerio.commons.domain.pojo.StatusEnvioCpfToken;
import br.telnerio.commons.domain.pojo.VinculoPromocao;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * getTabela, buscarLista, buscarPor and buscarListaPorIdsSqlUnico are not declared here, so they
 * come from AbstractDAO parameterised with Promocao.
 */
public class PromocaoCommonDAO extends AbstractDAO<Promocao> {

	/**
	 * Runs six query passes in a fixed order: product, packaging, group, family, supplier,
	 * combination. Each pass appends to the same list. apenasVigentes is given to both the builder
	 * and the populate step. A promotion that matches the product through two different links
	 * appears once per link, each time with its own link description.
	 */
	public List<ListagemProdutoPromocao> montaListaPromocaoPorProduto(
			Long idProduto, boolean apenasVigentes) {

		// Owned by this method and mutated in place by every populaListaProdutoPromocao call, so
		// entries from earlier passes stay ahead of later ones until the sort.
		List<ListagemProdutoPromocao> lista = new ArrayList<>();

		populaListaProdutoPromocao(lista, //
				buscaPromocoesProdutoPorProduto(idProduto, apenasVigentes),
				VinculoPromocao.PRODUTO, apenasVigentes);

		populaListaProdutoPromocao(lista, //
				buscaPromocoesProdutoEmbalagem(idProduto, apenasVigentes),
				VinculoPromocao.EMBALAGEM, apenasVigentes);

		populaListaProdutoPromocao(lista, //
				buscaPromocoesGrupoPorProduto(idProduto, apenasVigentes),
				VinculoPromocao.GRUPO, apenasVigentes);

		populaListaProdutoPromocao(lista, //
				buscaPromocoesFamiliaPorProduto(idProduto, apenasVigentes),
				VinculoPromocao.FAMILIA, apenasVigentes);

		populaListaProdutoPromocao(lista, //
				buscaPromocoesFornecedorPorProduto(idProduto, apenasVigentes),
				VinculoPromocao.FORNECEDOR, apenasVigentes);

		populaListaProdutoPromocao(lista, //
				buscaPromocoesCombinacaoPorProduto(idProduto, apenasVigentes),
				VinculoPromocao.COMBINACAO, apenasVigentes);

		// Sorts by the ordering date and then by the promotion code. List.sort is stable, so rows
		// equal on both keys keep their pass order. For example, the same promotion reached by
		// product and by group stays product first, because the product pass ran first.
		lista.sort(Comparator
				.comparing(ListagemProdutoPromocao::getDataOrdenacao)
				.thenComparing(
						ListagemProdutoPromocao::getCodigoPromocaoLong));

		return lista;
	}

	/**
	 * Direct link query. It has one joined table and binds an equality on the product id. When
	 * apenasVigentes is true it adds three filters: a flag equal to the NAO id, one date no later
	 * than today, and another no earlier than today. For a range from day 1 to day 10, a query run
	 * on day 10 still matches because both comparisons are inclusive.
	 */
	private USelect buscaPromocoesProdutoPorProduto(Long idProduto,
			boolean apenasVigentes) {
		USelect select = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") //
				));
		select.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		// idProduto is passed to Condicao as a value, not concatenated into text.
		select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				Operador.IGUAL, idProduto));
		if (apenasVigentes) {
			// Compares against the integer id of EnumSimNao.NAO, so only rows whose flag holds
			// that id pass.
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			// DataHoraFactory.getData() is called separately for each bound, so the lower and
			// upper bounds are each read at the moment their condition is built.
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					DataHoraFactory.getData()));
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					DataHoraFactory.getData()));
		}
		return select;
	}

	/**
	 * Same shape as the direct product query but with two extra multi-part columns.
	 * populaListaProdutoPromocao reads those columns only for the EMBALAGEM link, to build the
	 * packaging description.
	 */
	private USelect buscaPromocoesProdutoEmbalagem(Long idProduto,
			boolean apenasVigentes) {
		USelect select = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") //
				));
		select.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				Operador.IGUAL, idProduto));
		if (apenasVigentes) {
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					DataHoraFactory.getData()));
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					DataHoraFactory.getData()));
		}
		return select;
	}

	/**
	 * Group link query. Instead of comparing the product id directly, it restricts a column to the
	 * result of a subquery keyed by the product id. Here the validity filters are added before the
	 * subquery condition rather than after it.
	 */
	private USelect buscaPromocoesGrupoPorProduto(Long idProduto,
			boolean apenasVigentes) {
		USelect select = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") //
				));
		select.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""),
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		if (apenasVigentes) {
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					DataHoraFactory.getData()));
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					DataHoraFactory.getData()));
		}

		// Subquery that selects one column for the given product and keeps only values greater
		// than 0. A product whose value there is 0 therefore yields an empty set and no group
		// promotions.
		USelect select1 = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		select1.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select1.add(new Referencia("", ""));
		select1.add(new Condicao("", Operador.IGUAL, idProduto));
		select1.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));

		// CONTIDO_EM takes the whole subquery object, so the subquery is embedded in the outer
		// query and no separate round trip is made.
		select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, select1));
		return select;
	}

	/**
	 * Supplier link query. It adds no join to the main select and relies on the same
	 * subquery-plus-CONTIDO_EM pattern as the group query. Its main table is the one the other
	 * builders use only in their subqueries.
	 */
	private USelect buscaPromocoesFornecedorPorProduto(
			Long idProduto, boolean apenasVigentes) {
		USelect select = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""),
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("") //
				));
		select.add(new ColunaSQL("", TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		if (apenasVigentes) {
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					DataHoraFactory.getData()));
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					DataHoraFactory.getData()));
		}

		// Selects the column that is compared with the outer query, for the given product only,
		// and drops values of 0 or below with MAIOR_QUE 0L.
		USelect select1 = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		select1.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select1.add(new Referencia("", ""));
		select1.add(new Condicao("", Operador.IGUAL, idProduto));
		select1.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));

		select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, select1));

		return select;
	}

	/**
	 * Family link query. Its structure matches the group query: joined main select, optional
	 * validity filters, then membership in a per-product subquery whose values must be greater
	 * than 0.
	 */
	private USelect buscaPromocoesFamiliaPorProduto(Long idProduto,
			boolean apenasVigentes) {
		USelect select = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") //
				));
		select.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""),
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		if (apenasVigentes) {
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					DataHoraFactory.getData()));
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					DataHoraFactory.getData()));
		}

		USelect select1 = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		select1.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select1.add(new Referencia("", ""));
		select1.add(new Condicao("", Operador.IGUAL, idProduto));
		select1.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));

		select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, select1));

		return select;
	}

	/**
	 * Combination link query. The subquery is built first because the main query uses it inside an
	 * OR group. A row matches when a column equals the product id or another column is contained
	 * in the subquery.
	 */
	private USelect buscaPromocoesCombinacaoPorProduto(
			Long idProduto, boolean apenasVigentes) {
		// Same per-product subquery pattern as in the group and family queries, with the
		// greater-than-0 guard on the selected value.
		USelect select1 = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		select1.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select1.add(new Referencia("", ""));
		select1.add(new Condicao("", Operador.IGUAL, idProduto));
		select1.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));

		USelect select = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("") //
				));
		select.add(new ColunaSQL("", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		// Two joins are added to the main table before any condition, so the parenthesised group
		// below filters the joined rows.
		select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		// The explicit parentheses keep the OR within the two product tests. Without them, the
		// AND-ed validity filters added later could bind to only one side of the OR.
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				idProduto));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				select1));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		if (apenasVigentes) {
			// The AND is added explicitly here, after the closing parenthesis, before the three
			// validity conditions. The other builders do not add an E condition.
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					EnumSimNao.NAO.getId().intValue()));
			select.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					DataHoraFactory.getData()));
			select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					DataHoraFactory.getData()));
		}

		return select;
	}

	/**
	 * Executes one link query and appends its rows to lista. Each result row is mapped to a
	 * ListagemProdutoPromocao tagged with the link's description and priority. A second query per
	 * row then finds the branches linked to that promotion. With three branches, three copies are
	 * added and the base row is not. With none, only the base row is added.
	 */
	private void populaListaProdutoPromocao(
			List<ListagemProdutoPromocao> lista, USelect select,
			VinculoPromocao vinculo, boolean apenasVigentes) {
		// try-with-resources closes the outer Sql even if a nested branch query throws. While a
		// row is being expanded, two Sql instances are open at the same time.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			while (sql.next()) {
				ListagemProdutoPromocao gridProduto = new ListagemProdutoPromocao();
				gridProduto.setIdPromocao(sql.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
				gridProduto.setDescricaoPromocao(sql.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
				gridProduto.setCodigoPromocao(sql.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
				gridProduto.setDataInicial(Util.formataDataHora(sql.getDate(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")), ""));
				gridProduto.setDataFinal(Util.formataDataHora(sql.getDate(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")), ""));
				// Maps the integer column to a display text. For example, 0 gives the NAO
				// description, and 1 or any other nonzero value gives the SIM description.
				gridProduto.setInativo(sql.getInt(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")) == 0 ? EnumSimNao.NAO.getDescricao() : EnumSimNao.SIM.getDescricao());
				gridProduto.setVinculoPromocao(vinculo.getDescricao());
				gridProduto.setPrioridadeVinculo(vinculo.getPrioridade());
				gridProduto.setPercentual(sql.getBigDecimal(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
				// Reads the value column by the column label that the builders' selects are
				// expected to expose. Each builder's column list must keep producing every column
				// read in this loop.
				gridProduto.setValor(sql.getBigDecimal(""));
				// The date stored here is the primary sort key in montaListaPromocaoPorProduto.
				gridProduto.setDataOrdenacao(sql.getDate(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
				// Only packaging rows get a packaging description. It joins a text column, a
				// separator, and a number formatted with the mask that Util.getMascaraQuantidade
				// returns for an integer column. Rows from the other links leave embalagem unset,
				// so the branch copies carry that same unset value.
				if (vinculo == VinculoPromocao.EMBALAGEM) {
					StringBuilder descricaoEmbalagem = new StringBuilder();
					descricaoEmbalagem.append(sql.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
					descricaoEmbalagem.append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
					descricaoEmbalagem.append(Util.formataNumero(sql.getBigDecimal(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")), //
							Util.getMascaraQuantidade(sql.getInt(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")))));
					descricaoEmbalagem.append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
					gridProduto.setEmbalagem(descricaoEmbalagem.toString());
				}

				// Uma linha por filial vinculada; sem filiais, entra a própria promoção
				int filiais = 0;
				// One extra query is run per promotion row, so N rows from a link query lead to N
				// branch queries. The promotion id is passed as the String read from the outer
				// row.
				try (Sql sqlF = new Sql(buscaPromocaoPorFilial(gridProduto
						.getIdPromocao()))) {
					sqlF.executaQuery();
					while (sqlF.next()) {
						filiais++;
						// Field-by-field copy of the base row plus branch name and id. A field
						// added to ListagemProdutoPromocao must also be copied here, or branch
						// rows will lack it.
						ListagemProdutoPromocao aux = new ListagemProdutoPromocao();
						aux.setIdPromocao(gridProduto.getIdPromocao());
						aux.setDescricaoPromocao(gridProduto.getDescricaoPromocao());
						aux.setCodigoPromocao(gridProduto.getCodigoPromocao());
						aux.setDataInicial(gridProduto.getDataInicial());
						aux.setDataFinal(gridProduto.getDataFinal());
						aux.setInativo(gridProduto.getInativo());
						aux.setVinculoPromocao(gridProduto.getVinculoPromocao());
						aux.setPrioridadeVinculo(gridProduto.getPrioridadeVinculo());
						aux.setEmbalagem(gridProduto.getEmbalagem());
						// The branch label joins three columns from the branch query with
						// separators.
						StringBuilder descricaoFilial = new StringBuilder();
						descricaoFilial.append(sqlF.getString(""));
						descricaoFilial.append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
						descricaoFilial.append(sqlF.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
						descricaoFilial.append(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
						descricaoFilial.append(sqlF.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
						aux.setNomeFilial(descricaoFilial.toString());
						aux.setIdFilial(sqlF.getString(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
						aux.setPercentual(gridProduto.getPercentual());
						aux.setValor(gridProduto.getValor());
						aux.setDataOrdenacao(gridProduto.getDataOrdenacao());
						lista.add(aux);
					}
				}
				// filiais counts branch rows. Only when it stays 0 does the base row itself reach
				// the list.
				if (filiais == 0) {
					lista.add(gridProduto);
				}
			}
		}
	}

	/**
	 * Overload that passes null, so no active or inactive filter is applied.
	 */
	public List<String> listCodigoPromoScanntech() {
		return listCodigoPromoScanntech(null);
	}

	/**
	 * Returns promotion codes for the ResponsavelPromocao constant checked below. If ativa is
	 * null, no extra join or flag filter is added. If it is true, a flag must equal the SIM id. If
	 * it is false, a flag must equal the NAO id. A further column must always equal 0.
	 */
	public List<String> listCodigoPromoScanntech(Boolean ativa) {
		List<String> lista = new ArrayList<>();

		USelect u = new USelect(getTabela());

		u.add(new ColunaSQL(""));
		u.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		// The extra join is added only when a flag filter follows, because the flag columns
		// compared below need that join.
		if (ativa != null) {
			u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
			if (ativa) {
				u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
						Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
			} else {
				u.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
						Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			}
		}

		u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, ResponsavelPromocao.SCANNTECH.getId()
						.intValue()));
		u.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				Operador.IGUAL, 0));

		Sql sql = new Sql(u);
		sql.executaQuery();
		while (sql.next()) {
			String codigoPromocao = sql.getString(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
			// Falls back to a second column when the first is null or empty, so every result row
			// adds one string to the list.
			if (Util.stringNullOrEmpty(codigoPromocao)) {
				codigoPromocao = sql.getString("");
			}
			lista.add(codigoPromocao);
		}
		// Explicit close after the loop, since this Sql is not in a try-with-resources block.
		sql.close();

		return lista;
	}

	/**
	 * Counts rows in the table named by the caller, joined to one other table and filtered by
	 * idPk. Returns true when the count is above 0, and false when there is no result row.
	 */
	public boolean isPromocaoPor(Long idPk, String nomeTabela) {
		USelect u = new USelect(nomeTabela);

		// COUNT with an empty Object array adds no extra arguments to the function.
		u.add(new ColunaSQL(Funcao.COUNT, "", "", new Object[0]));
		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPk));

		boolean resultado = false;

		Sql sql = new Sql(u);
		sql.executaQuery();
		if (sql.next()) {
			resultado = sql.getInt("") > 0;
		}
		sql.close();

		return resultado;
	}

	/**
	 * Lists the ids of promotions whose flag column equals 0. With hoje given, only rows whose
	 * range contains that day are kept, with inclusive bounds. With null, no date filter is
	 * applied and every row with the flag at 0 is returned.
	 */
	public List<Long> buscarIdsPromocoesVigentes(LocalDate hoje) {
		List<Long> lista = new ArrayList<>();

		USelect u = new USelect(getTabela());

		u.add(new ColunaSQL(""));

		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

		// The value 0 is compared directly rather than through EnumSimNao, unlike the builders
		// above.
		u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		if (hoje != null) {
			u.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
					hoje));
			u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
					hoje));
		}

		Sql sql = new Sql(u);
		sql.executaQuery();
		while (sql.next()) {
			lista.add(sql.getLong(""));
		}
		sql.close();

		return lista;
	}

	/**
	 * Branch query for one promotion. It joins one table and filters by the promotion id given as
	 * a String. Its columns are the ones read by the copy loop in populaListaProdutoPromocao.
	 */
	private USelect buscaPromocaoPorFilial(String idPromocao) {
		USelect select = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL("", "", ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPromocao));
		return select;
	}

	/**
	 * Loads every promotion whose responsible column equals the integer id of
	 * ResponsavelPromocao.EMPRESA, through the inherited list lookup.
	 */
	public List<Promocao> buscaPromocaoMobile() {
		return buscarLista(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ResponsavelPromocao.EMPRESA.getId().intValue()));
	}

	/**
	 * Single lookup by code through the inherited buscarPor, with the code bound as an equality
	 * value.
	 */
	public Promocao buscarPorCodigoScanntech(String codigo) {
		return buscarPor(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigo));
	}

	/**
	 * Two steps: first find the ids, then load them in one query. Returns null, not an empty list,
	 * when the customer id is null or zero or when no id matches.
	 */
	public List<Promocao> buscarPromocaoScanntechCrmPorCliente(Long cliId) {
		List<Long> idList = buscarIdsPromocaoScanntechCrmPorCliente(cliId);
		if (!Util.listNullOrEmpty(idList)) {
			return buscarListaPorIdsSqlUnico(idList);
		} else {
			return null;
		}
	}

	/**
	 * Returns null for a null or zero cliId before building anything. Otherwise it joins several
	 * tables, keeps rows valid today for that customer, and returns their ids, which may be an
	 * empty list.
	 */
	public List<Long> buscarIdsPromocaoScanntechCrmPorCliente(Long cliId) {
		if (Util.longNullOuZero(cliId)) {
			return null;
		}
		List<Long> lista = new ArrayList<Long>();
		USelect u = new USelect(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""));
		u.add(new ColunaSQL(""));

		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

		// A single Referencia with a chain of names, separate from the three single-table joins
		// above.
		u.add(new Referencia("", //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		u.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""),
				Operador.IGUAL, 2 & 5));

		// Today is read once into hoje, so both bounds compare against the same day.
		LocalDate hoje = DataHoraFactory.getData();
		u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, 
				hoje));
		u.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, 
				hoje));

		u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliId));

		// try-with-resources closes the Sql when the loop ends or throws.
		try (Sql sql = new Sql(u);) {
			sql.executaQuery();
			while (sql.next()) {
				lista.add(sql.getLong(""));
			}
		}
		return lista;
	}

	/**
	 * Same two-step shape as the customer lookup, keyed by a document string. It returns null when
	 * the input is rejected or nothing matches.
	 */
	public List<Promocao> buscarPromocaoScanntechCrmPorCPF(String cpfCnpj) {
		List<Long> idList = buscarIdsPromocaoScanntechCrmPorCPF(cpfCnpj);
		if (!Util.listNullOrEmpty(idList)) {
			return buscarListaPorIdsSqlUnico(idList);
		} else {
			return null;
		}
	}

	/**
	 * Rejects null or empty input with null. It also rejects any input where Util.apenasNumeros
	 * gives a length other than 0x2b & 0x5f, which evaluates to 11. A value with 10 or 12
	 * characters there returns null without querying.
	 */
	public List<Long> buscarIdsPromocaoScanntechCrmPorCPF(String cpfCnpj) {
		if (Util.stringNullOrEmpty(cpfCnpj)) {
			return null;
		} else if (Util.apenasNumeros(cpfCnpj).length() != (0x2b & 0x5f)) {
			return null;
		}
		List<Long> lista = new ArrayList<Long>();
		USelect u = new USelect(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""));
		u.add(new ColunaSQL(""));

		u.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));
		u.add(new Referencia(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI("")));

		u.add(new Referencia(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), //
				ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), //
				TituloRegistroBanrisul.IiIIiiiiiiIiiI("")));

		// 3 >> 2 evaluates to 0, so this compares the column with 0.
		u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 3 >> 2));

		LocalDate hoje = DataHoraFactory.getData();
		u.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				hoje));
		u.add(new Condicao(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				hoje));

		// The input is reformatted with CPFCNPJ.formataCpfCnpj before the comparison, so the
		// stored column is matched against the formatted form, not the raw input.
		String documento = CPFCNPJ.formataCpfCnpj(cpfCnpj);
		u.add(new Condicao(TituloRegistroBanrisul.IiIIiiiiiiIiiI(""), Operador.IGUAL, documento));

		try (Sql sql = new Sql(u)) {
			sql.executaQuery();
			while (sql.next()) {
				lista.add(sql.getLong(""));
			}
		}

		return lista;
	}

	/**
	 * Limpa os dados das promoções CRM da Scanntech
	 */
	public void limparDadosPromocaoCRMScanntech() {
		// The first statement is built by concatenating a fixed prefix, the id of
		// StatusEnvioCpfToken.PENDENTE_ENVIO and a suffix. The id is embedded as text, not bound
		// as a parameter.
		String sqlScanntech = new StringBuilder()//
				.append(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""))//
				.append(StatusEnvioCpfToken.PENDENTE_ENVIO.getId()) //
				.append("") //
				.toString();
		String sqlFaixa = TituloRegistroBanrisul.IiIIiiiiiiIiiI("");
		// Three statements run in sequence, each in its own SqlNativo that is closed before the
		// next is opened. The first two run as updates, and the third through executaQuery.
		try (SqlNativo sql = new SqlNativo(sqlScanntech)) {
			sql.executaUpdate();
		}
		try (SqlNativo sql = new SqlNativo(sqlFaixa)) {
			sql.executaUpdate();
		}
		try (SqlNativo sql = new SqlNativo(ProdutoSemVendaVariacao.IiIIiiiiiiIiiI(""))) {
			sql.executaQuery();
		}
	}
}
