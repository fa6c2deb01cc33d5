/*
 * Reads and updates product price rows for the table returned by getTabela(), building queries
 * with the USelect, Condicao and Referencia builders or with native SQL text, and running them
 * through Sql or SqlNativo. Lookups return a single value, a list of ids or a map, and use zero,
 * false or an empty result when no row matches. Two methods return correlated subqueries wrapped
 * as ColunaSQL, for other selects to embed as columns. The automatic release methods share the
 * PROGRAMADO status: one finds ids with that status and the current date, and another takes a list
 * of ids such as that one and runs a native statement over them.
 */
package br.telnerio.commons.modulo.produto.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GeradorObservacao;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.commons.domain.pojo.PrecoProduto;
import br.telnerio.commons.domain.pojo.enuns.StatusLiberacaoPreco;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoPrecificadoSelecaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GestaoCustoPrecoLogRN;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;
import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PrecoProdutoDAO extends AbstractDAO<PrecoProduto> {
	

	/* Buscar ultimo preço de um produto de uma tabela especifica*/
	public BigDecimal buscaUltimoPrecoAplicadoProduto(Long idProduto, Long idTabelaPreco) {
		USelect sel = new USelect(RPSJoinville.IiIIiiiiiiIiiI(""));
		sel.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
		sel.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTabelaPreco));
		sel.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		
		// Only the first row is read, and zero is returned when the query yields none.
		BigDecimal valorVenda = BigDecimal.ZERO;
		Sql sql = new Sql(sel);
		sql.executaQuery();
		if (sql.next()) {
			valorVenda = sql.getBigDecimal(RPSJoinville.IiIIiiiiiiIiiI(""));
		}
		sql.close();
		
		return valorVenda;
	}
	
	/**
	 * The inner selIn is limited to one row and tied to the outer select through
	 * IGUAL_REFERENCIA_EXTERNA; the outer select is tied to colunaReferencia of whatever query
	 * embeds it, filtered by idProduto, ordered and limited to one row.
	 */
	public ColunaSQL getSubQueryPercentualLucroMargemAtual(final Long idProduto, final String aliasTabela, String nomeColuna, final String colunaReferencia) {
		USelect selIn = new USelect(ItemFeed.IiIIiiiiiiIiiI(""));
		selIn.add( new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI("")) );
		selIn.add( new Referencia(ItemFeed.IiIIiiiiiiIiiI("")) );
		selIn.add( new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto) );
		selIn.add( new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, RPSJoinville.IiIIiiiiiiIiiI("")) );
		selIn.setLimit(1);
		
		USelect sel = new USelect(ItemFeed.IiIIiiiiiiIiiI(""), aliasTabela);
		sel.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI(""), nomeColuna));
		sel.add(new Referencia("", ItemFeed.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
		// The one-row subquery is joined here as a reference, so its result can restrict the outer
		// rows.
		sel.add(new Referencia(selIn, RPSJoinville.IiIIiiiiiiIiiI("")));
		sel.add( new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, colunaReferencia) );
		sel.add( new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto) );
		sel.add( new Ordem(ItemFeed.IiIIiiiiiiIiiI(""), true) );
		sel.setLimit(1);
		
		// Coalesce turns a missing row into zero, so the embedding query always gets a number in
		// the nomeColuna column rather than null.
		return new ColunaSQL(new Coalesce(sel, BigDecimal.ZERO), nomeColuna, new String[0]);
	}

	/**
	 * Builds the same correlated, one-row, zero-defaulted subquery shape as the margin version
	 * above, with the two table and column sources in swapped roles.
	 */
	public ColunaSQL getSubQueryPercentualMarkupAtual(final Long idProduto, final String aliasTabela,
			String nomeColuna, final String colunaReferencia) {
		USelect selIn = new USelect(RPSJoinville.IiIIiiiiiiIiiI(""));
		selIn.add( new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI("")) );
		selIn.add( new Referencia(RPSJoinville.IiIIiiiiiiIiiI("")) );
		selIn.add( new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto) );
		selIn.add( new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ItemFeed.IiIIiiiiiiIiiI("")) );
		selIn.setLimit(1);
		
		USelect sel = new USelect(RPSJoinville.IiIIiiiiiiIiiI(""), aliasTabela);
		sel.add(new ColunaSQL(ItemFeed.IiIIiiiiiiIiiI(""), nomeColuna));
		sel.add(new Referencia("", RPSJoinville.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI("")));
		sel.add(new Referencia(selIn, ItemFeed.IiIIiiiiiiIiiI("")));
		sel.add( new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, colunaReferencia) );
		sel.add( new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto) );
		sel.add( new Ordem(RPSJoinville.IiIIiiiiiiIiiI(""), true) );
		sel.setLimit(1);
		
		return new ColunaSQL(new Coalesce(sel, BigDecimal.ZERO), nomeColuna, new String[0]);
	}
	
    public String buscaCodigoProdutoPorPreco(Long idPreco) {
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL("", "", new String[] {ItemFeed.IiIIiiiiiiIiiI("")}));
        sel.add(new Referencia(""));

        sel.add(new Condicao("", Operador.IGUAL, idPreco));

        // codigoProduto keeps its initial value when no row matches idPreco.
        String codigoProduto = "";
        Sql sql = new Sql(sel);
        sql.executaQuery();
        if (sql.next()) {
            codigoProduto = sql.getString("");
        }
        sql.close();

        return codigoProduto;
    }

    /**
     * Each selected row is logged as removed first and then updated, so the observation text is
     * built from the row's values before the column is cleared.
     */
    public void removerCustoVinculado(Sessao sessao, CustoProduto custoProduto) throws UnicoMensagemUsuarioException {
        USelect sel = new USelect(getTabela());
        sel.add(new ColunaSQL(""));
        sel.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI(""),
            ItemFeed.IiIIiiiiiiIiiI(""),
            new String[] {RPSJoinville.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""),
            new String[] {RPSJoinville.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(RPSJoinville.IiIIiiiiiiIiiI(""),
            ItemFeed.IiIIiiiiiiIiiI(""),
            new String[] {RPSJoinville.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL("", RPSJoinville.IiIIiiiiiiIiiI(""),
            new String[] {ItemFeed.IiIIiiiiiiIiiI(""), RPSJoinville.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL("", ItemFeed.IiIIiiiiiiIiiI(""),
            new String[] {RPSJoinville.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("")}));
        sel.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI("")));
        sel.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, custoProduto.getId()));

        // Each MapResultSet holds the selected columns of one row; the whole map is passed to
        // GeradorObservacao, so the columns chosen above feed the log text.
        List<MapResultSet> ids = transformarSqlParaListaMap(sel);
        for (MapResultSet id : ids) {

            // custoProduto.getOrigem() must be non-null here, or the loop stops with the rows
            // already handled updated and the rest left untouched.
            GestaoCustoPrecoLogRN.getInstance().custoRemovido(sessao, (Long) id.get(""), GeradorObservacao.getObservacao(custoProduto.getOrigem().getDescricaoCompleta(), id));
            // The UUpdate targets a single row by its id and sets one column to null; each row
            // gets its own statement, opened and closed within the iteration.
            Sql sql = new Sql(new UUpdate(getTabela(), getClazz(), (Long) id.get(""), new ColunaUPD(RPSJoinville.IiIIiiiiiiIiiI(""), (Long) null)));
            sql.executaUpdate(false);
            sql.close();
        }
    }
	
	public boolean possuiOutrosPrecosParaCusto(Long idPreco, Long idCustoProd) {
		// Looks for any other row, with an id different from idPreco, that is linked to the same
		// cost; setLimit(1) stops at the first match.
		Sql sql = new Sql(new USelect(getTabela())
				.add(new ColunaSQL(""))
				.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")))
				.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCustoProd))
				.add(new Condicao("", Operador.DIFERENTE, idPreco))
				.setLimit(1));
		
   		// executaValorQuery yields FALSE when no row comes back; a row counts only if the read id
   		// is neither null nor zero.
   		boolean possuiCustoVinculado = sql.executaValorQuery(Boolean.FALSE, r -> !Util.longNullOuZero(r.getLong("")));
   		
   		// The business-rule check runs only when the table itself found no other price. For
   		// example, with idPreco 10 and another row 11 linked to the same cost, the result is true
   		// and the rule is not called.
   		if(!possuiCustoVinculado) {
   			possuiCustoVinculado = CustoProdutoPrecificadoSelecaoRN.getInstance().possuiOutrosPrecosParaCusto(idPreco, idCustoProd);
   		}
   		return possuiCustoVinculado;
	}
   	
	/**
	 * Returns the ids of rows whose status equals the PROGRAMADO id and whose date column equals
	 * DataHoraFactory.getData().
	 */
	public List<Long> buscarPrecosParaLiberacaoAutomatica() {
   		Sql sql = new Sql(new USelect(getTabela())
   				.add(new ColunaSQL(""))
   				.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")))
   				.add(new Referencia(RPSJoinville.IiIIiiiiiiIiiI("")))
				.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusLiberacaoPreco.PROGRAMADO.getId().intValue()))
   				.add(new Condicao(RPSJoinville.IiIIiiiiiiIiiI(""), Operador.IGUAL, DataHoraFactory.getData())));
   		
   		return sql.executaQuery(r -> r.getLong(""));
   	}
	
	/**
	 * SneakyThrows lets checked exceptions from SqlNativo escape without being declared.
	 */
	@SneakyThrows
	public List<Long> travarPrecosParaLiberacaoAutomatica(List<Long> idPrecos) {
		// A null or empty list returns at once, so no statement is ever built with an empty id
		// list.
		if(Util.listNullOrEmpty(idPrecos)) {
			return Collections.emptyList();
		}
		
		// The ids are joined as text into the statement, for example [3, 7] becomes 3, the
		// separator, then 7.
		final String ids = idPrecos.stream().map(String::valueOf).collect(Collectors.joining(ItemFeed.IiIIiiiiiiIiiI("")));
		StringBuilder query = new StringBuilder();
		query.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		query.append(getTabela());
		query.append(ItemFeed.IiIIiiiiiiIiiI(""));
		query.append(ids);
		query.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		query.append(StatusLiberacaoPreco.PROGRAMADO.getId());
		query.append(ItemFeed.IiIIiiiiiiIiiI(""));
		// The integer hash of the table name is written into the statement text, so it changes
		// whenever getTabela() does.
		query.append(getTabela().hashCode());
		query.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		
		// try-with-resources closes the native statement even when the query throws.
		try (SqlNativo sql = new SqlNativo(query.toString())) {
			List<Long> idPrecosTravados = sql.executaQuery(r -> r.getLong(""));
			return idPrecosTravados;
		}
	}

	@SneakyThrows
	public long contarProgramadosHoje(List<Long> idPrecosTravados) {
		// When the list is null or empty the id fragment is left out, so the count depends only on
		// the status condition.
		String idPrecosTravadosSql = Util.listNullOrEmpty(idPrecosTravados) ? "" : new StringBuilder()
				.append(ItemFeed.IiIIiiiiiiIiiI(""))
				.append(idPrecosTravados.stream().map(String::valueOf).collect(Collectors.joining(RPSJoinville.IiIIiiiiiiIiiI(""))))
				.append(ItemFeed.IiIIiiiiiiIiiI(""))
				.toString();
		
		StringBuilder sql = new StringBuilder();
		sql.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		sql.append(getTabela());
		sql.append(ItemFeed.IiIIiiiiiiIiiI(""));
		sql.append(StatusLiberacaoPreco.PROGRAMADO.getId());
		sql.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		sql.append(idPrecosTravadosSql);

		try (SqlNativo sqlObj = new SqlNativo(sql.toString())) {
			// The count is read from one named column; 0L is the result when the query returns no
			// row.
			long cnt = (long) sqlObj.executaValorQuery(0L, s -> s.getLong(RPSJoinville.IiIIiiiiiiIiiI("")));
			return cnt;
		}
	}

	@SneakyThrows
	public Map<String, Object> buscarUltimaPrecificacao(Long idPreco) {
		StringBuilder query = new StringBuilder();
		query.append(ItemFeed.IiIIiiiiiiIiiI(""));
		query.append(getTabela());
		query.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		// idPreco is concatenated into the statement text, so a null id becomes the text null.
		query.append(idPreco);
		query.append(ItemFeed.IiIIiiiiiiIiiI(""));
		
		// The lambda writes into this map as a side effect and returns null; if several rows come
		// back, a later row overwrites keys set by an earlier one, and no rows leave the map
		// empty.
		HashMap<String, Object> ultimaPrecificacao = new HashMap<>();
		try (SqlNativo sql = new SqlNativo(query.toString())) {
			sql.executaQuery(s -> {
				ultimaPrecificacao.put(RPSJoinville.IiIIiiiiiiIiiI(""), s.getDateTime(ItemFeed.IiIIiiiiiiIiiI("")));
				ultimaPrecificacao.put(RPSJoinville.IiIIiiiiiiIiiI(""), s.getBigDecimal(ItemFeed.IiIIiiiiiiIiiI("")));
				ultimaPrecificacao.put(RPSJoinville.IiIIiiiiiiIiiI(""), s.getInt(ItemFeed.IiIIiiiiiiIiiI("")));
				ultimaPrecificacao.put("", s.getString(""));
				return null;
			});
		}
		return ultimaPrecificacao;
	}

	/** Marks the price labels of the pricings as printed. */
	public void marcarEtiquetaComoImpressa(List<Long> ids) {
		// A null list is a no-op; an empty list also updates nothing, since the loop never runs.
		if (ids == null) {
			return;
		}
		for (Long id : ids) {
			// One parameterised update per id: the id is bound to a positional parameter rather
			// than concatenated, and each statement is closed before the next id.
			br.telnerio.commons.core.sql.SqlNativo sql = new br.telnerio.commons.core.sql.SqlNativo("update " + getTabela() + " set etiquetaimpressa = ? where id = ?");
			sql.setInt(1, 1);
			sql.setLong(2, id);
			sql.executaUpdate();
			sql.close();
		}
	}
}
