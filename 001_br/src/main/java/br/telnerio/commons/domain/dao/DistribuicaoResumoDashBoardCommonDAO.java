/*
 * Reads, sums and deletes dashboard distribution summary rows, always filtered by a "codigo" value
 * and, in most queries, by branch (idFilial), where rows with a null or zero branch also match.
 * Each query is built with USelect and either run through an Sql cursor that the method opens,
 * walks and closes itself, or passed to the inherited helpers buscarPor, excluirLista and the
 * list-map conversions. The top method runs two queries in a fixed order: the first ranks origins
 * by summed value and records their ids and names, and the second fetches individual rows and
 * keeps only those whose origin the first query picked.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Constante;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.dashboard.DistribuicaoResumoDashBoard;
import br.telnerio.commons.domain.pojo.dashboard.TopTenDashBoard;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DistribuicaoResumoDashBoardCommonDAO
	extends AbstractDAO<DistribuicaoResumoDashBoard> {

	/**
	 * Counts rows in the table under an alias from DAVPDVFacade.IiIIiiiiiiIiiI and reads the count
	 * back through CresceVendasPromocaoProduto.IiIIiiiiiiIiiI, returning true when it is above
	 * zero; with a null or empty codigo no condition is added, so every row in the table is
	 * counted.
	 */
	public boolean existeRegistros(String codigo) {

		boolean result = false;
		USelect sqlAux = new USelect(getTabela())
				.add(new ColunaSQL(Funcao.COUNT, "",
						DAVPDVFacade.IiIIiiiiiiIiiI(""),
						new Object[] {}));
		if (!Util.stringNullOrEmpty(codigo)) {
			sqlAux.add(new Referencia("codigo"));
			sqlAux.add(new Condicao("codigo", Operador.IGUAL, codigo));
		}
		Sql sql = new Sql(sqlAux);
		sql.executaQuery();
		if (sql.next()) {
			result = sql.getInt(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")) > 0;
		}
		sql.close();
		return result;
	}

	/**
	 * Fetches one row for codigo; a null or zero idDavPdv is treated as absent, and the query then
	 * requires the CresceVendasPromocaoProduto.IiIIiiiiiiIiiI column to be NULL instead, while the
	 * branch condition is added only for a nonzero idFilial.
	 */
	public DistribuicaoResumoDashBoard buscarPorCodigoDataMesSumario(
			Long idFilial, String codigo, Long idDavPdv) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao("codigo", Operador.IGUAL, codigo));
		if (!Util.longNullOuZero(idDavPdv)) {
			condicoes.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDavPdv));
		} else {
			condicoes.add(new Condicao(
					CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
					Operador.IS_NULL));
		}
		if (!Util.longNullOuZero(idFilial)) {
			condicoes.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}
		return buscarPor(condicoes.toArray(new Condicao[] {}));
	}

	/**
	 * Selects codigo plus five further columns and maps the result rows to objects through
	 * transformarSqlParaListaMap and transformarListaMapResultParaListObjeto; the origin table is
	 * joined, with a CASE column that yields nomeSemOrigem when its tested column is NULL, only
	 * when both campoJoinTabelaOrigem and tabelaOrigem are non-empty.
	 */
	public List<DistribuicaoResumoDashBoard> buscarListaPorFilial(Long idFilial,
			String codigo, String campoJoinTabelaOrigem,
			String tabelaOrigem, String nomeSemOrigem) {

		List<DistribuicaoResumoDashBoard> lista = null;

		USelect sqlAux = new USelect(getTabela());
		sqlAux.add(new ColunaSQL("codigo"));
		sqlAux.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
		sqlAux.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
		sqlAux.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
		sqlAux.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("")));
		sqlAux.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
		sqlAux.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI(""),
				"idFilial"));

		if (!Util.stringNullOrEmpty(campoJoinTabelaOrigem) && !Util.stringNullOrEmpty(tabelaOrigem)) {
			sqlAux.add(new Referencia(tabelaOrigem, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), campoJoinTabelaOrigem));
			sqlAux.add(new ColunaSQL(new Escolha(new Caso(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IS_NULL), new Constante(nomeSemOrigem)), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")), DAVPDVFacade.IiIIiiiiiiIiiI("")));
		}

		// The parentheses keep the three branch alternatives in one OR group so the codigo
		// condition applies to all of them; for idFilial 5 this matches branch 5 rows plus rows
		// with a null or zero branch.
		sqlAux.add(new Condicao(Separador.ABRE_PARENTESIS));
		sqlAux.add(new Condicao("idFilial", Operador.IGUAL, idFilial));
		sqlAux.add(new Condicao(OperadorLogico.OU));
		sqlAux.add(new Condicao("idFilial", Operador.IS_NULL));
		sqlAux.add(new Condicao(OperadorLogico.OU));
		sqlAux.add(new Condicao("idFilial", Operador.IGUAL, 0));
		sqlAux.add(new Condicao(Separador.FECHA_PARENTESIS));

		sqlAux.add(new Condicao(OperadorLogico.E));
		sqlAux.add(new Condicao("codigo", Operador.IGUAL, codigo));

		lista = transformarListaMapResultParaListObjeto(transformarSqlParaListaMap(sqlAux));
		return lista;
	}

	public TopTenDashBoard top(List<Long> idsFilial, String codigo, String campoSomar,
			String campoJoinTabelaOrigem, String tabelaOrigem, String nomeSemOrigem,
			List<Long> idsObjetos, int top) {

		// A negative top makes these ArrayList constructors throw IllegalArgumentException before
		// any query runs.
		List<DistribuicaoResumoDashBoard> result = new ArrayList<DistribuicaoResumoDashBoard>(top);
		List<String> nomes = new ArrayList<String>(top);
		List<Long> origensTop = new ArrayList<Long>();

		// Busca Origens Top
		USelect sqlAux = new USelect(getTabela());
		// The first query sums campoSomar per group under the alias "valor", which the ordering
		// and the limit below refer to.
		sqlAux.add(
				new ColunaSQL(Funcao.SUM, campoSomar,
						"valor",
						new Object[] {}));
		sqlAux.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
		sqlAux.add(new Referencia("codigo"));
		sqlAux.add(new Condicao("codigo", Operador.IGUAL, codigo));

		// The origin table is joined under the alias "origem", and the CASE column replaces a NULL
		// tested column with nomeSemOrigem, so groups without an origin still get a display name.
		sqlAux.add(new Referencia(tabelaOrigem, "origem", campoJoinTabelaOrigem));
		sqlAux.add(
				new ColunaSQL(
						new Escolha(
								new Caso(
										new Condicao(
												DAVPDVFacade.IiIIiiiiiiIiiI(""),
												Operador.IS_NULL),
										new Constante(nomeSemOrigem)),
								"origem"), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));

		// The codigo condition is already in place, so the AND goes before the branch group here;
		// the second query adds its branch group before codigo and therefore puts the AND after
		// it.
		if (!Util.listNullOrEmpty(idsFilial)) {
			sqlAux.add(new Referencia("idFilial"));
			sqlAux.add(new Condicao(OperadorLogico.E));
			sqlAux.add(new Condicao(Separador.ABRE_PARENTESIS));
			sqlAux.add(new Condicao("idFilial", Operador.CONTIDO_EM, idsFilial.toArray(new Long[0])));
			sqlAux.add(new Condicao(OperadorLogico.OU));
			sqlAux.add(new Condicao("idFilial", Operador.IS_NULL));
			sqlAux.add(new Condicao(OperadorLogico.OU));
			sqlAux.add(new Condicao("idFilial", Operador.IGUAL, 0));
			sqlAux.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		sqlAux.add(new Agrupamento(DAVPDVFacade.IiIIiiiiiiIiiI("")));
		sqlAux.add(new Agrupamento("origem"));

		// Sorting by the summed valor before setLimit(top) makes the limit keep the top groups by
		// that ranking rather than arbitrary ones.
		sqlAux.add(new Ordem("valor", true));
		sqlAux.setLimit(top);

		Sql sqlTop = new Sql(sqlAux);
		sqlTop.executaQuery();
		// origensTop and nomes are filled side by side in the ranking order, so the names returned
		// match that order.
		while (sqlTop.next()) {
			Long origem = sqlTop.getLong(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			// A NULL origin id is stored as 0, so the list holds no nulls and the contains check
			// in the second pass compares against 0 for such groups.
			if (origem == null)
				origem = 0L;
			origensTop.add(origem);
			nomes.add(sqlTop.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")));
		}
		sqlTop.close();

		// The second query reads unsummed rows for the same codigo and branch filter, optionally
		// restricted to idsObjetos, sorted by the CresceVendasPromocaoProduto.IiIIiiiiiiIiiI
		// column.
		USelect sqlAux2 = new USelect(getTabela());
		sqlAux2.add(new ColunaSQL(campoSomar));
		sqlAux2.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
		sqlAux2.add(new Referencia("codigo"));
		sqlAux2.add(new Referencia(tabelaOrigem, "origem",
				campoJoinTabelaOrigem));
		sqlAux2.add(
				new ColunaSQL(
						new Escolha(
								new Caso(
										new Condicao(
												DAVPDVFacade.IiIIiiiiiiIiiI(""),
												Operador.IS_NULL),
										new Constante(nomeSemOrigem)),
								"origem"), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));

		if (!Util.listNullOrEmpty(idsFilial)) {
			sqlAux2.add(new Referencia("idFilial"));
			sqlAux2.add(new Condicao(Separador.ABRE_PARENTESIS));
			sqlAux2.add(new Condicao("idFilial", Operador.CONTIDO_EM,
					idsFilial.toArray(new Long[0])));
			sqlAux2.add(new Condicao(OperadorLogico.OU));
			sqlAux2.add(new Condicao("idFilial", Operador.IS_NULL));
			sqlAux2.add(new Condicao(OperadorLogico.OU));
			sqlAux2.add(new Condicao("idFilial", Operador.IGUAL, 0));
			sqlAux2.add(new Condicao(Separador.FECHA_PARENTESIS));
			sqlAux2.add(new Condicao(OperadorLogico.E));
		}

		sqlAux2.add(new Condicao("codigo", Operador.IGUAL, codigo));

		if (!Util.listNullOrEmpty(idsObjetos)) {
			sqlAux2.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""),
					Operador.CONTIDO_EM, idsObjetos.toArray(new Long[0])));
		}
		sqlAux2.add(new Ordem(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(sqlAux2);
		sql.executaQuery();
		while (sql.next()) {
			DistribuicaoResumoDashBoard resumo = new DistribuicaoResumoDashBoard();
			resumo.setIdOrigem(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));
			// The value is rounded to two places half-even, so 10.125 becomes 10.12 and 10.135
			// becomes 10.14, and is then written into the property named by campoSomar.
			BeanUtil.set(resumo, campoSomar, sql.getBigDecimal(campoSomar).setScale(2, BigDecimal.ROUND_HALF_EVEN));
			String nome = sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
			// A null or empty origin name falls back to the string from
			// DAVPDVFacade.IiIIiiiiiiIiiI.
			if (Util.stringNullOrEmpty(nome)) {
				nome = DAVPDVFacade.IiIIiiiiiiIiiI("");
			}
			resumo.setDescricaoorigem(nome);
			// Only rows whose origin id was ranked in the first query are kept; with ranked
			// origins [7, 2, 0], a row from origin 5 is dropped, and one origin can contribute
			// several rows, so result may exceed top entries.
			if (origensTop.contains(resumo.getIdOrigem())) {
				result.add(resumo);
			}
		}
		sql.close();

		TopTenDashBoard top10 = new TopTenDashBoard();
		top10.setOrigens(nomes);
		top10.setResumos(result);
		return top10;
	}

	/**
	 * Sums campo for codigo under the alias "valor", with optional branch and idsObjetos filters;
	 * the result starts as BigDecimal.ZERO and is replaced by the valor column only when the query
	 * returns a row.
	 */
	public BigDecimal sumOrigem(List<Long> idsFilial, String codigo, String campo, List<Long> idsObjetos) {

		BigDecimal result = BigDecimal.ZERO;
		USelect sqlAux = new USelect(getTabela());
		sqlAux.add(
				new ColunaSQL(Funcao.SUM, campo,
						"valor",
						new Object[] {}));
		if (!Util.listNullOrEmpty(idsFilial)) {
			sqlAux.add(new Referencia("idFilial"));
			sqlAux.add(new Condicao(Separador.ABRE_PARENTESIS));
			sqlAux.add(new Condicao("idFilial", Operador.CONTIDO_EM, idsFilial.toArray(new Long[0])));
			sqlAux.add(new Condicao(OperadorLogico.OU));
			sqlAux.add(new Condicao("idFilial", Operador.IS_NULL));
			sqlAux.add(new Condicao(OperadorLogico.OU));
			sqlAux.add(new Condicao("idFilial", Operador.IGUAL, 0));
			sqlAux.add(new Condicao(Separador.FECHA_PARENTESIS));
			// The AND follows the branch group here because the codigo condition is added after
			// it.
			sqlAux.add(new Condicao(OperadorLogico.E));
		}
		sqlAux.add(new Referencia("codigo"));
		sqlAux.add(new Condicao("codigo", Operador.IGUAL, codigo));
		if (!Util.listNullOrEmpty(idsObjetos)) {
			sqlAux.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsObjetos
					.toArray(new Long[0])));
		}

		Sql sql = new Sql(sqlAux);
		sql.executaQuery();
		if (sql.next()) {
			result = sql.getBigDecimal("valor");
		}

		sql.close();

		return result;
	}

	/**
	 * Deletes, within the given session, the rows whose DAVPDVFacade.IiIIiiiiiiIiiI column equals
	 * idDavPdv and whose codigo equals codigo.
	 */
	public void excluirRegistros(Sessao sessao, Long idDavPdv, String codigo) {
		this.excluirLista(
				sessao,
				new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL,
						idDavPdv),
				new Condicao("codigo", Operador.IGUAL, codigo));
	}
}
