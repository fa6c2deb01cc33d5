/*
 * Reads and deletes per-product, per-branch price formation records on top of
 * AbstractDAO<FormacaoPrecoProduto>. Most methods build a USelect from columns, Referencia joins,
 * Condicao filters and sometimes an Ordem, then either pass it to inherited helpers that turn rows
 * into maps or objects, or run it through Sql, read the cursor directly and close it. The
 * single-decimal getters return null when no row matches, while the map-building methods return
 * empty maps. One method runs a native query whose column depends on whether a licensed feature is
 * active, and falls back to a default calculation mode chosen from the branch's tax regime.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FormacaoPrecoProduto;
import br.telnerio.commons.domain.pojo.PrecoFilialParaCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.unimobile.pojo.PrecoRP;

public class FormacaoPrecoProdutoCommonDAO extends AbstractDAO<FormacaoPrecoProduto> {

	/**
	 * Returns whatever the inherited mapping builds, unchanged, so rows load exactly as
	 * AbstractDAO produces them.
	 */
	@Override
	protected FormacaoPrecoProduto getObjeto(Sql sql) {
		FormacaoPrecoProduto formacaoPreco = super.getObjeto(sql);
		return formacaoPreco;
	}
	
	/**
	 * Deletes the records whose product column equals idProduto by handing a one-element condition
	 * array and the caller's session to the inherited excluir.
	 */
	public void excluiPorIdProduto(Sessao sessao, Long idProduto) {
		Condicao[] condicoes = new Condicao[1];
		condicoes[0] = new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto);
		excluir(sessao, condicoes);
	}
	

	/**
	 * Looks up a record by product and branch, both compared by equality; what happens when no row
	 * or several rows match is left to the inherited buscarPor.
	 */
	public FormacaoPrecoProduto buscarFormacaoPrecoPorProdutoFilial(Long idProduto, Long idFilial) {
		return buscarPor(
			new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
						Operador.IGUAL,
						idProduto),
			new Condicao("",
					Operador.IGUAL,
					idFilial));
	}

	/**
	 * Selects one extra column plus the mapped attributes, adds a single join, filters by branch,
	 * and converts the resulting maps back into FormacaoPrecoProduto objects through the inherited
	 * helpers.
	 */
	public List<FormacaoPrecoProduto> buscarFormacaoPrecoPorFilial(Long idFilial) {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		// Attributes with a null or empty name are skipped, so no blank column enters the select
		// list.
		for (AtributoPojo atributo : getAtributos()) {
			if (!Util.stringNullOrEmpty(atributo.getNomeAtributo())) {
				sql.add(new ColunaSQL(atributo.getNomeAtributo()));
			}
		}
		sql.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		List<MapResultSet> lista = transformarSqlParaListaMap(sql);

		return transformarListaMapResultParaListObjeto(lista);
	}

	/**
	 * Faz uma consulta personalizada onde recebe somente 1 atributo por coluna.
	 */
	public List<MapResultSet> buscarMapFormacaoPrecoPorFilial(Long idFilial) {
		// Returns the raw rows without converting them to objects; callers read each value by
		// column name from the MapResultSet, and only four columns are selected, filtered by
		// branch.
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));

		List<MapResultSet> lista = transformarSqlParaListaMap(sql);

		return lista;
	}

	/**
	 * Builds one PrecoFilialParaCalculoPreco per row for every product in idsProduto, selecting
	 * four plain columns and four columns in the three-argument ColunaSQL form.
	 */
	public List<PrecoFilialParaCalculoPreco> buscarMapFormacaoPrecoPorListaProduto(List<Long> idsProduto) {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(
				RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
				DRECustosOperacionais.IiIIiiiiiiIiiI(""), 
				RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(
				DRECustosOperacionais.IiIIiiiiiiIiiI(""), 
				RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
				DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(
				RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
				DRECustosOperacionais.IiIIiiiiiiIiiI(""), 
				RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(
				DRECustosOperacionais.IiIIiiiiiiIiiI(""), 
				RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
				DRECustosOperacionais.IiIIiiiiiiIiiI("")));

		// idsProduto is converted to an array directly for the CONTIDO_EM filter, so it must not
		// be null.
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto.toArray(new Long[] {})));

		Sql executorSql = new Sql(sql);		
		// executaQuery with a row mapper returns the list of mapped objects; the constructor
		// arguments follow a fixed order of long, long, decimal, long and then four decimals,
		// which must stay in step with the selected columns.
		return executorSql.executaQuery(rs -> {
			
			PrecoFilialParaCalculoPreco precoFilial = new PrecoFilialParaCalculoPreco(
					rs.getLong(""),
					rs.getLong(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")),
					rs.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")),
					rs.getLong(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")),
					rs.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")),					
					rs.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")),
					rs.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")),
					rs.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))
			);
			
			return precoFilial;
		});
	}
	
	/**
	 * Returns a map from branch id to the ids of the products read for that branch. The base
	 * filter requires one column to be greater than zero, product filtering applies only to a
	 * non-empty idsProduto, and the branch filter is always applied, so idsFilial must be
	 * non-null.
	 */
	public HashMap<Long, List<Long>> buscaProdutosSemCustoAquisicaoPontoEquilibrioPorDataAlteracao(List<Long> idsProduto, boolean filtrarSemCusto, List<Long> idsFilial) {
		HashMap<Long, List<Long>> certoMap = new HashMap<>();
		List<Long> idsProdutos = new ArrayList<>();
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));		
		select.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
		
		if(filtrarSemCusto) {
			// The separators produce AND ((a = 0 OR b IS NULL) OR (c = 0 OR d IS NULL)); the outer
			// parentheses keep both OR groups bound to the AND instead of widening the whole WHERE
			// clause.
			select.add(new Condicao(OperadorLogico.E));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));			
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));			
				
				select.add(new Condicao(OperadorLogico.OU));
				
				select.add(new Condicao(Separador.ABRE_PARENTESIS));
				select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, BigDecimal.ZERO));			
				select.add(new Condicao(OperadorLogico.OU));
				select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
				select.add(new Condicao(Separador.FECHA_PARENTESIS));
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		
		if(!Util.listNullOrEmpty(idsProduto)) {
			select.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsProduto.toArray(new Long[] {})));
		}
		
		select.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsFilial.toArray(new Long[] {})));
		
		select.add(new Ordem(DRECustosOperacionais.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);
		sql.executaQuery();
		// filialLoop starts at zero and primeiro marks the first row, so the first product enters
		// the list without comparing branches.
		Long filialLoop = 0L;
		boolean primeiro = true;
		// Rows are grouped as they arrive. Example: rows (branch 1, product 10), (1, 11), (2, 12)
		// give the list [10, 11], then on the third row the map receives 1 → [10, 11] and a new
		// list [12] begins. A branch gathers its products into one list only when its rows are
		// consecutive, because put replaces any list stored earlier under the same key.
		while (sql.next()) {
			
			if(primeiro || filialLoop.equals(sql.getLong(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""))) ) {
				idsProdutos.add(sql.getLong(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			} else {
				
				if(!Util.listNullOrEmpty(idsProdutos) && idsProdutos.size() > 0) {
					certoMap.put(filialLoop, idsProdutos);
				}
				
				idsProdutos = new ArrayList<>();
				idsProdutos.add(sql.getLong(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			}
			
			filialLoop = sql.getLong(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
			primeiro = false;
		}
		
		sql.close();
		
		// The last group is still pending after the loop. It is stored unless filialLoop is null
		// or zero, so a query with no rows returns an empty map.
		if(!Util.longNullOuZero(filialLoop)) {
			certoMap.put(filialLoop, idsProdutos);
		}

		return certoMap;
	}
	
	/**
	 * Filters by product and branch through two joins and returns the decimal from the matching
	 * row, or null when nothing matches.
	 */
	public BigDecimal getPrecoProduto(Long idProduto, Long idFilial){
		BigDecimal preco = null;
		USelect sql = new USelect(getTabela()); 
		
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		sql.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		
		Sql executor = new Sql(sql);
		executor.executaQuery();
		// Each row overwrites the previous value, so when several rows match, the last one read is
		// returned.
		while(executor.next()) {
			preco = executor.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		executor.close();
		
		return preco;
	}
	
	/**
	 * Same query shape as getPrecoProduto: null when no row matches, and the last row read wins
	 * when several do.
	 */
	public BigDecimal getCustoProduto(Long idProduto, Long idFilial) {
		BigDecimal custoProduto = null;
		USelect sql = new USelect(getTabela()); 
		
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		sql.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		
		Sql executor = new Sql(sql);
		executor.executaQuery();
		while(executor.next()) {
			custoProduto = executor.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		executor.close();
		
		return custoProduto;
	}
	
	/**
	 * Same query shape as getPrecoProduto: null when no row matches, and the last row read wins
	 * when several do.
	 */
	public BigDecimal getPrecoOriginal(Long idProduto, Long idFilial) {
		BigDecimal preco = null;
		USelect sql = new USelect(getTabela()); 
		
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		sql.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		
		Sql executor = new Sql(sql);
		executor.executaQuery();
		while(executor.next()) {
			preco = executor.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		}
		executor.close();
		
		return preco;
	}

	/**
	 * Only the first matching row is read into the map; any further rows are ignored.
	 */
	public Map<String, BigDecimal> getPrecoMinimoVendaProdutoWeb(Long idProduto, Long idFilial) {
		Map<String, BigDecimal> mapPreco = new HashMap<>();
		USelect sql = new USelect(getTabela());
		
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		
		sql.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		
		Sql executor = new Sql(sql);
		executor.executaQuery();
		
		if(executor.next()) {
			mapPreco.put(DRECustosOperacionais.IiIIiiiiiiIiiI(""), executor.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
			mapPreco.put(DRECustosOperacionais.IiIIiiiiiiIiiI(""), executor.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));		
		} else {
			mapPreco.put(DRECustosOperacionais.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);
			mapPreco.put(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), BigDecimal.ZERO);					
		}
		
		executor.close();
		
		return mapPreco;
	}

	/**
	 * The branch filter is added only when idsFilial has entries; a null or empty list returns the
	 * product's records for every branch.
	 */
	public List<FormacaoPrecoProduto> buscarPrecosFiliaisProduto(Long idProduto, List<Long> idsFilial) {
		List<Condicao> condicoes = new ArrayList<>();
		condicoes.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		
		if (!Util.listNullOrEmpty(idsFilial)) {
			Long[] filiais = idsFilial.toArray(new Long[]{});
			condicoes.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais));
		}
		
		return buscarLista(condicoes.toArray(new Condicao[]{}));
	}

	/**
	 * Ids arrive here as strings. The select has two plain columns, two three-part columns and one
	 * three-part join, and the branch filter is applied only for a non-empty idFilialOrigem,
	 * otherwise every branch of the product is returned.
	 */
	public List<FormacaoPrecoProduto> buscarPrecosProdutoFilial(String idProduto, String idFilialOrigem){
		USelect sql = new USelect(getTabela());
		
		sql.add(new ColunaSQL(""));
		sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), 
			DRECustosOperacionais.IiIIiiiiiiIiiI(""), 
			RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
		sql.add(new ColunaSQL(
			"", 
			"", 
			DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		sql.add(new Referencia(
			"", 
			RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""),
			DRECustosOperacionais.IiIIiiiiiiIiiI("")));
		
		sql.add(new Condicao(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
		
		if (!Util.stringNullOrEmpty(idFilialOrigem)) {
			sql.add(new Condicao("", Operador.IGUAL, idFilialOrigem));
		}
		
		List<MapResultSet> lista = transformarSqlParaListaMap(sql);
		return transformarListaMapResultParaListObjeto(lista);
	}

	public ModoCalculoPreco getModoCalculoPrecoMaisUsado(Filial filial) {
		// The default column is replaced by a different one when the PRECO_POR_FILIAL feature is
		// active, and the chosen name is spliced into the native query text.
		String coluna = DRECustosOperacionais.IiIIiiiiiiIiiI("");

		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) {
			coluna = RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("");
		}
		
		ModoCalculoPreco modoCalculoPreco = null;
		
		// consulta nativa montada com a coluna do modo de cálculo escolhida acima
		String query = DRECustosOperacionais.IiIIiiiiiiIiiI("") 
				+ coluna 
				+ RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("");
		
		SqlNativo consulta = new SqlNativo(query);
		consulta.executaQuery();
		
		// Only the first row is read; a value below zero is treated as no configured mode, and any
		// other value is converted through EnumUtils.getPorId.
		if (consulta.next()) {
			Integer modo = consulta.getInt(DRECustosOperacionais.IiIIiiiiiiIiiI(""));
			if (modo > -1) {
				modoCalculoPreco = EnumUtils.getPorId(ModoCalculoPreco.class, modo);
			}
		}		
		
		consulta.close();
		
		if (modoCalculoPreco == null) {
			/*
			 *  se a filial for do simples e não houver nenhum modo de cálculo de preço configurado, o modo de cálculo será por markup
			 */
			if (filial != null 
					&& filial.getTipoEnquadramento() != null 
					&& filial.getTipoEnquadramento().equals(TipoEnquadramentoFilial.SIMPLESNACIONAL)) {
				modoCalculoPreco = ModoCalculoPreco.MARKUP;
			} else {
				// Every case not covered above, including a null filial or one without a tax
				// regime, falls back to MARGEM_CONTRIBUICAO.
				modoCalculoPreco = ModoCalculoPreco.MARGEM_CONTRIBUICAO;	
			}
		}
		
		return modoCalculoPreco;
	}
	
	/**
	 * Groups PrecoRP rows by product id; a null or empty list skips the query entirely and returns
	 * an empty map.
	 */
	public HashMap<Long, List<PrecoRP>> buscarPrecosPorProdutosMobile(List<Long> produtos) {

		HashMap<Long, List<PrecoRP>> mapPrecos = new HashMap<>();

		if (produtos != null && !produtos.isEmpty()) {

			USelect sql = new USelect(getTabela());
			sql.add(new ColunaSQL(""));
			sql.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
			sql.add(new ColunaSQL(""));
			sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			sql.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
			sql.add(new ColunaSQL(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
			sql.add(new ColunaSQL(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
			sql.add(new Condicao(DRECustosOperacionais.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos.toArray(new Long[produtos.size()])));

			Sql executor = new Sql(sql);
			executor.executaQuery();

			while (executor.next()) {
				PrecoRP preco = new PrecoRP();

				// The map key is read before the setters run, and each PrecoRP is filled column by
				// column from the same cursor row.
				Long idProduto = executor.getLong(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
				preco.setId(executor.getLong(""));
				preco.setIdProduto(executor.getLong(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				preco.setIdFilial(executor.getLong(""));
				preco.setPreco(executor.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
				preco.setPrecoCusto(executor.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")));
				preco.setCustoMedio(executor.getBigDecimal(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI("")));
				preco.setPrecoMinimoVenda(executor.getBigDecimal(DRECustosOperacionais.IiIIiiiiiiIiiI("")));

				// computeIfAbsent creates the list the first time a product appears, and the row
				// is then appended, so each product keeps all of its rows in the order they were
				// read.
				mapPrecos.computeIfAbsent(idProduto, k -> new ArrayList<>());
				mapPrecos.get(idProduto).add(preco);
			}

			executor.close();
		}
		return mapPrecos;
	}
}
