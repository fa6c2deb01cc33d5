/*
 * Reads and deletes rows of a daily distribution table for dashboards, keyed by codigo, date,
 * branch (idFilial) and origin, using USelect objects that Sql executes. Single-row and list
 * lookups use the inherited buscarPor and map-transform helpers, and deletions use excluirLista
 * within a Sessao. top runs two queries in sequence. The first sums a chosen value column per
 * origin and keeps the qtd largest origins; the second fetches the daily rows for the charts and
 * labels origins outside that ranking "Outros". getSomatorioPorDescricao returns three grouped
 * sums per description.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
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
import br.telnerio.commons.domain.pojo.dashboard.DistribuicaoDiariaDashBoard;
import br.telnerio.commons.domain.pojo.dashboard.SomaSeries;
import br.telnerio.commons.domain.pojo.dashboard.TopTenDashBoard;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Entity DAO whose queries all start from the table name returned by getTabela, so changing that
 * name retargets every method below.
 */
public class DistribuicaoDiariaDashBoardCommonDAO extends AbstractDAO<DistribuicaoDiariaDashBoard> {

	@Override
	public String getTabela() {
		return ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("");
	}
	
    /**
     * Counts rows with COUNT; when codigo is null or empty no filter is added, so the result only
     * says whether the table has any row at all.
     */
    public boolean existeRegistros(String codigo) {
    	boolean possuiRegistros = false;

		USelect uSelect = new USelect(this.getTabela());
		uSelect.add(new ColunaSQL(Funcao.COUNT, "", CsrtDFe.IiIIiiiiiiIiiI(""), new Object[0]));

		if (!Util.stringNullOrEmpty(codigo)) {
			uSelect.add(new Referencia("codigo"));
			uSelect.add(new Condicao("codigo", Operador.IGUAL, codigo));
		}

		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		// An aggregate COUNT yields one row, so a single next() is enough; possuiRegistros stays
		// false when no row comes back.
		if (sql.next()) {
			Integer count = sql.getInt(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
			if (count > 0) {
				possuiRegistros = true;
			}
		}

		sql.close();

        return possuiRegistros;
    }
    
    /**
     * Looks up one row by exact codigo and date; optional filters are added only when their
     * argument is set, and the inherited buscarPor resolves the condition array to a single
     * entity.
     */
    public DistribuicaoDiariaDashBoard buscarPorFilialCodigoData(Long idFilial, Long idOrigem, String codigo,
    		LocalDate data, String valor) {
		List<Condicao> condicoes = new ArrayList<Condicao>();
		condicoes.add(new Condicao("codigo", Operador.IGUAL, codigo));
		condicoes.add(new Condicao("data", Operador.IGUAL, data));

		// An absent origin is not ignored: idOrigem null or 0L adds an IS_NULL condition, so only
		// rows without an origin can match.
		if (!Util.longNullOuZero(idOrigem)) {
			condicoes.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrigem));
		} else {
			condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
		}

		if (!Util.longNullOuZero(idFilial)) {
			condicoes.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		}

		if (!Util.stringNullOrEmpty(valor)) {
			condicoes.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IGUAL, valor));
		}

		DistribuicaoDiariaDashBoard distribuicaoDiariaCapitula = buscarPor(condicoes.toArray(new Condicao[]{ }));
		return distribuicaoDiariaCapitula;
    }
    
    /**
     * Builds the query with getSelectDefault, reads it into maps and converts each map into an
     * entity, returning rows ordered by date.
     */
    public List<DistribuicaoDiariaDashBoard> buscarListaPorFilial(List<Long> idsFilial, String codigo,
    		LocalDate dataInicial, String valor, String tabela, String valorDescricaoDefault,
    		List<Long> idsOrigem, LocalDate dataFinal) {

		return transformarListaMapResultParaListObjeto(
				transformarSqlParaListaMap(
						getSelectDefault(idsFilial, codigo, dataInicial, valor, tabela, valorDescricaoDefault, idsOrigem, dataFinal)
				)
		);
    }
    
    /**
     * valor names both the column summed and ranked in the first query and the entity property
     * filled in the second; colunaIdDescricao is the description column read from the joined
     * tabela. qtd caps how many origins are ranked.
     */
    public TopTenDashBoard top(List<Long> filiais, String codigo, String valor, LocalDate dataDe,
							   LocalDate dataAte, String colunaIdDescricao, String tabela, String valorDescricaoDefault,
							   List<Long> origens, int qtd, boolean apenasPositivos, boolean renderizarOutros) {
		// qtd is only an initial capacity here; the lists may grow beyond it, for example when
		// "Outros" is appended.
		List<Long> idsOrigem = new ArrayList<Long>(qtd);
		List<String> origensStr = new ArrayList<String>(qtd);
		List<DistribuicaoDiariaDashBoard> distribuicaoDiariaCapitulas = new ArrayList<DistribuicaoDiariaDashBoard>(qtd);

		USelect uSelect = new USelect(this.getTabela());
		uSelect.add(new ColunaSQL(Funcao.SUM, valor, "valor", new Object[0]));
		uSelect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Referencia("codigo"));
		uSelect.add(new Condicao("codigo", Operador.IGUAL, codigo));

		uSelect.add(new Referencia("data"));
		uSelect.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataDe));
		if(dataAte != null){
			uSelect.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataAte));
		}

		// Joins tabela under the alias origem so the origin description can be selected and
		// grouped.
		uSelect.add(new Referencia(tabela, "origem", colunaIdDescricao));

		// CASE expression: when the origin column is null, the description falls back to the
		// constant valorDescricaoDefault instead of the joined value.
		uSelect.add(new ColunaSQL(new Escolha(
				new Caso(
						new Condicao(
								ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
								Operador.IS_NULL
						),
						new Constante(valorDescricaoDefault)
				), "origem"), CsrtDFe.IiIIiiiiiiIiiI("")));

		// The branch filter also keeps rows whose idFilial is null or 0, so those rows count for
		// whichever branches are selected.
		if(!Util.listNullOrEmpty(filiais)) {
			uSelect.add(new Referencia("idFilial"));
			uSelect.add(new Condicao(OperadorLogico.E));
			uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			uSelect.add(new Condicao("idFilial", Operador.CONTIDO_EM, filiais.toArray(new Long[]{ })));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao("idFilial", Operador.IS_NULL));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao("idFilial", Operador.IGUAL, 0));
			uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		uSelect.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));

		uSelect.add(new Agrupamento(CsrtDFe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Agrupamento("origem"));
		uSelect.add(new Ordem("valor", true));

		// With the ordering on the summed valor, the limit keeps only the first qtd groups as the
		// ranked origins.
		uSelect.setLimit(qtd);

		// Recuperando as origens com os maiores valores no agrupamento.
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		while (sql.next()) {
			Long idOrigem = sql.getLong(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
			// A null id is stored as 0L so idsOrigem holds no nulls when it is later used in
			// contains and in the IN list.
			if (idOrigem == null) {
				idOrigem = 0L;
			}
			idsOrigem.add(idOrigem);
			origensStr.add(sql.getString(CsrtDFe.IiIIiiiiiiIiiI("")));
		}

		sql.close();

		// The daily query runs when the ranking found origins or when "Outros" is wanted;
		// otherwise the result has empty origin and series lists.
		if (!Util.listNullOrEmpty(idsOrigem) || renderizarOutros) {
			uSelect = new USelect(this.getTabela());
			uSelect.add(new ColunaSQL("data"));
			uSelect.add(new ColunaSQL(valor));
			uSelect.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
			uSelect.add(new Referencia("codigo"));
			uSelect.add(new Referencia(tabela, "origem", colunaIdDescricao));

			uSelect.add(new ColunaSQL(new Escolha(
					new Caso(
							new Condicao(
									CsrtDFe.IiIIiiiiiiIiiI(""),
									Operador.IS_NULL
							),
							new Constante(valorDescricaoDefault)
					), "origem"), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));

			if(!Util.listNullOrEmpty(filiais)) {
				uSelect.add(new Referencia("idFilial"));
				uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
				uSelect.add(new Condicao("idFilial", Operador.CONTIDO_EM, filiais.toArray(new Long[]{ })));
				uSelect.add(new Condicao(OperadorLogico.OU));
				uSelect.add(new Condicao("idFilial", Operador.IS_NULL));
				uSelect.add(new Condicao(OperadorLogico.OU));
				uSelect.add(new Condicao("idFilial", Operador.IGUAL, 0));
				uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
				uSelect.add(new Condicao(OperadorLogico.E));
			}

			uSelect.add(new Condicao("codigo", Operador.IGUAL, codigo));

			uSelect.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataDe));
			if(dataAte != null){
				uSelect.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataAte));
			}

			// Explicit origens take priority. Otherwise, without renderizarOutros, rows are
			// restricted to the ranked ids; with it there is no origin filter, so every origin
			// comes back. Example: ranked ids [5, 7, 9] and a row for origin 12 with
			// renderizarOutros yields a series point labelled "Outros".
			if (!Util.listNullOrEmpty(origens)) {
				uSelect.add(new Condicao(CsrtDFe.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, origens.toArray(new Long[]{ })));
			} else if (!renderizarOutros) {
				uSelect.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOrigem.toArray(new Long[]{ })));
			}

			// apenasPositivos filters only the daily rows; the ranking query above sums all values
			// regardless of sign.
			if (apenasPositivos) {
				uSelect.add(new Condicao(valor, Operador.MAIOR_QUE, 0));
			}

			uSelect.add(new Ordem("data"));

			// Records whether any row was relabelled, so "Outros" is added to the series names
			// once rather than once per row.
			boolean origemFoiNomeada = false;

			// Recuperando os valores diários das origens
			sql = new Sql(uSelect);
			sql.executaQuery();
			while (sql.next()) {

				DistribuicaoDiariaDashBoard distribuicaoDiariaCapitula = new DistribuicaoDiariaDashBoard();
				distribuicaoDiariaCapitula.setIdOrigem(sql.getLong(CsrtDFe.IiIIiiiiiiIiiI("")));
				distribuicaoDiariaCapitula.setData(sql.getDate("data"));

				// The value is written through the property named by valor, so valor must name
				// both a table column and an entity property.
				BeanUtil.set(distribuicaoDiariaCapitula, valor, sql.getBigDecimal(valor));

				distribuicaoDiariaCapitula.setDescricaoorigem(sql.getString(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));

				// Origens fora do top são agrupadas como "Outros"
				if (!idsOrigem.contains(distribuicaoDiariaCapitula.getIdOrigem())) {
					distribuicaoDiariaCapitula.setDescricaoorigem("Outros");
					origemFoiNomeada = true;
				}

				distribuicaoDiariaCapitulas.add(distribuicaoDiariaCapitula);
			}
			sql.close();

			// "Outros" is appended after the ranked names, so it is always the last series name.
			if (origemFoiNomeada) {
				origensStr.add("Outros");
			}
		}

		TopTenDashBoard top = new TopTenDashBoard();
		top.setOrigens(origensStr);
		top.setDistribuicoesDiarias(distribuicaoDiariaCapitulas);

		return top;
	}

	/**
	 * Query behind buscarListaPorFilial. The join and the fallback description are added only when
	 * both valor and tabela are non-empty, and here valor is the description column of the join.
	 * Date bounds and the origin IN filter are each optional. Rows are ordered by date and then by
	 * a second column.
	 */
	private USelect getSelectDefault(List<Long> idsFilial, String codigo, LocalDate dataInicial, String valor,
			String tabela, String valorDescricaoDefault, List<Long> idsOrigem, LocalDate dataFinal) {

		USelect uSelect = new USelect(this.getTabela());
		uSelect.add(new ColunaSQL("codigo"));
		uSelect.add(new ColunaSQL("data"));
		uSelect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL("idFilial"));
		uSelect.add(new ColunaSQL(CsrtDFe.IiIIiiiiiiIiiI("")));

		if(!Util.stringNullOrEmpty(valor) && !Util.stringNullOrEmpty(tabela)){
			uSelect.add(new Referencia(tabela, "origem", valor));
			uSelect.add(new ColunaSQL(new Escolha(
					new Caso(
							new Condicao(
									ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""),
									Operador.IS_NULL
							),
							new Constante(valorDescricaoDefault)
					), "origem"), CsrtDFe.IiIIiiiiiiIiiI("")));
		}

		// Same branch grouping as in top, including rows with null or 0 idFilial; the trailing E
		// joins it to the codigo condition added next.
		if(!Util.listNullOrEmpty(idsFilial)) {
			uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			uSelect.add(new Condicao("idFilial", Operador.CONTIDO_EM, idsFilial.toArray(new Long[]{})));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao("idFilial", Operador.IS_NULL));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao("idFilial", Operador.IGUAL, 0));
			uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
			uSelect.add(new Condicao(OperadorLogico.E));
		}

		uSelect.add(new Condicao("codigo", Operador.IGUAL, codigo));

		if(dataInicial != null) {
			uSelect.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataInicial));
		}

		if(dataFinal != null) {
			uSelect.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataFinal));
		}

		if(!Util.listNullOrEmpty(idsOrigem)) {
			uSelect.add(new Condicao(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOrigem.toArray(new Long[]{})));
		}

		uSelect.add(new Ordem("data"));
		uSelect.add(new Ordem(CsrtDFe.IiIIiiiiiiIiiI("")));
		return uSelect;
	}

    /**
     * Deletes the rows of one origin, date and codigo through the inherited excluirLista using the
     * caller's Sessao.
     */
    public void excluirRegistros(Sessao sessao, Long idOrigem, LocalDate dataEmissao, String codigo) {
		excluirLista(
				sessao
				, new Condicao[] {
				new Condicao(
						ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")
						, Operador.IGUAL
						, idOrigem
				)
				, new Condicao(
						"data"
						, Operador.IGUAL
						, dataEmissao
				)
				, new Condicao(
						"codigo"
						, Operador.IGUAL
						, codigo)
				}
		);
    }
    
    /**
     * Deletes every row of one branch for a codigo, whatever its date or origin.
     */
    public void excluirRegistros(Sessao sessao, Long idFilial, String codigo) {
		excluirLista(
				sessao
				, new Condicao[] {
				new Condicao(
						CsrtDFe.IiIIiiiiiiIiiI("")
						, Operador.IGUAL
						, idFilial
				)
				, new Condicao(
						"codigo"
						, Operador.IGUAL
						, codigo)
				}
		);
    }

	/**
	 * Groups rows by a description column and returns three SUM columns per group as a SomaSeries,
	 * paired with the description in query order. The date bounds are each optional, and the
	 * branch filter also keeps rows with null or 0 idFilial.
	 */
	public List<Pair<String, SomaSeries>> getSomatorioPorDescricao(String codigo, LocalDate dataDe, LocalDate dataAte, List<Long> filiais) {
		USelect uSelect = new USelect(this.getTabela());
		uSelect.add(new ColunaSQL(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Funcao.SUM, CsrtDFe.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), new Object[0]));
		uSelect.add(new ColunaSQL(Funcao.SUM, CsrtDFe.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), new Object[0]));
		uSelect.add(new ColunaSQL(Funcao.SUM, CsrtDFe.IiIIiiiiiiIiiI(""), ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), new Object[0]));

		uSelect.add(new Referencia("codigo"));
		uSelect.add(new Condicao("codigo", Operador.IGUAL, codigo));

		if(dataDe != null){
			uSelect.add(new Referencia("data"));
			uSelect.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE, dataDe));
		}

		if(dataAte != null) {
			uSelect.add(new Referencia("data"));
			uSelect.add(new Condicao("data", Operador.MENOR_IGUAL_QUE, dataAte));
		}

		if(!Util.listNullOrEmpty(filiais)) {
			uSelect.add(new Referencia("idFilial"));
			uSelect.add(new Condicao(OperadorLogico.E));
			uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			uSelect.add(new Condicao("idFilial", Operador.CONTIDO_EM, filiais.toArray(new Long[]{ })));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao("idFilial", Operador.IS_NULL));
			uSelect.add(new Condicao(OperadorLogico.OU));
			uSelect.add(new Condicao("idFilial", Operador.IGUAL, 0));
			uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		uSelect.add(new Agrupamento(CsrtDFe.IiIIiiiiiiIiiI("")));
		uSelect.add(new Ordem(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI("")));

		List<Pair<String, SomaSeries>> valores = new ArrayList<>();
		// try-with-resources closes the Sql even when reading a row throws.
		try (Sql sql = new Sql(uSelect)) {
			sql.executaQuery();
			while (sql.next()) {
				String descricao = sql.getString(CsrtDFe.IiIIiiiiiiIiiI(""));
				BigDecimal valor01 = sql.getBigDecimal(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 2);
				BigDecimal valor2 = sql.getBigDecimal(CsrtDFe.IiIIiiiiiiIiiI(""), 2);
				BigDecimal valor3 = sql.getBigDecimal(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), 2);

				SomaSeries somaSeries = new SomaSeries(valor01, valor2, valor3);
				valores.add(new ImmutablePair<>(descricao, somaSeries));
			}
		}

		return valores;
	}

}
