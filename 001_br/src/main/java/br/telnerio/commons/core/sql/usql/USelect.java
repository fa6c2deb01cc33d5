/*
 * Builds an in-memory description of a SQL SELECT: a base table, columns, conditions, orderings,
 * groupings, limit and offset, DISTINCT, a UNION partner and nesting as a subquery. Columns added
 * through inclui walk foreign-key chains via DicionarioDados and record one Join per distinct
 * path, numbering table aliases with contadorTabelas. Subquery and coalesce columns are linked
 * back to this instance through setUSelectExterno. The no-argument constructor skips config, so
 * its lists stay null until set elsewhere; getListJoins is the only accessor that creates its list
 * on demand.
 */
package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.model.ChaveEstrangeira;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class USelect implements Cloneable, Serializable {
	public static final long serialVersionUID = -4329273940907641568L;
	private String tabelaBase;
	private List<ColunaSQL> colunas;
	private List<Condicao> condicoes;
	private List<Ordem> ordens;
	private List<Agrupamento> agrupamentos;
	private List<Object> parametros;
	private List<Join> listaJoins;
	private int limit;
	private int offset;
	private boolean distinct;
	private boolean all;
	/**
	 * Starts at 1 for the base table and grows by one for each new join and each subquery column,
	 * so join aliases get distinct numeric suffixes.
	 */
	private int contadorTabelas;
	/**
	 * When true, getColunaPeloAlias returns aliases unchanged instead of resolving them to a
	 * table-qualified column name.
	 */
	private boolean parcial;

	private boolean isSubquery;
	private String aliasSubquery;
	private USelect uSelectExterno;

	private USelect uniao;
	private boolean uniaoAll;

	public USelect() {
		super();
	}

	public USelect(String tabela) {
		config(tabela);
	}

	public USelect(String tabela, String aliasSubquery) {
		validaIdentificador(aliasSubquery);
		config(tabela);
		this.isSubquery = true;
		this.aliasSubquery = aliasSubquery;
	}

	/**
	 * This constructor and the two ordering constructors below mark the query as parcial.
	 */
	public USelect(String tabela, Condicao... condicoes) {
		this(tabela);
		parcial = true;
		this.condicoes.addAll(Arrays.asList(condicoes));
	}

	public USelect(String tabela, Ordem ordem, Condicao... condicoes) {
		this(tabela);
		parcial = true;
		this.condicoes.addAll(Arrays.asList(condicoes));
		ordens.add(ordem);
	}

	public USelect(String tabela, Ordem ordem) {
		this(tabela);
		parcial = true;
		ordens.add(ordem);
	}

	/**
	 * Adds columns through inclui directly, so they skip the identifier checks that add(ColunaSQL)
	 * makes; a null condition or ordering is simply left out.
	 */
	public USelect(String tabela, Ordem ordem, Condicao condicao, ColunaSQL... colsSQL) {
		this(tabela);
		for (ColunaSQL col : colsSQL) {
			inclui(col);
		}
		if (condicao != null) {
			condicoes.add(condicao);
		}
		if (ordem != null) {
			ordens.add(ordem);
		}
	}

	/**
	 * Stores the other query as-is; uniaoAll chooses between the ALL and plain forms of the union.
	 */
	public void setUniao(USelect uniao, boolean all) {
		this.uniao = uniao;
		this.uniaoAll = all;
	}

	public USelect add(ColunaSQL colunaSQL) {
		validaIdentificador(colunaSQL.getAlias());
		validaIdentificador(colunaSQL.getNome());
		return inclui(colunaSQL);
	}

	public USelect add(Ordem ordem) {
		validaIdentificador(ordem.getAlias());
		this.ordens.add(ordem);
		return this;
	}

	public USelect add(Agrupamento agrupamento) {
		validaIdentificador(agrupamento.getAlias());
		this.agrupamentos.add(agrupamento);
		return this;
	}

	public USelect add(Condicao condicao) {
		this.condicoes.add(condicao);
		return this;
	}

	public USelect addAll(List<Condicao> condicoes) {
		this.condicoes.addAll(condicoes);
		return this;
	}

	public USelect addAllOrdem(List<Ordem> ordens) {
		this.ordens.addAll(ordens);
		return this;
	}

	public USelect setLimit(int limit) {
		if (limit < 0) {
			throw new UnicoException(ProductBatch.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("") + limit);
		}
		this.limit = limit;
		return this;
	}

	/**
	 * Cannot be mixed with explicit columns: this throws if any column exists, and inclui throws
	 * once all is set.
	 */
	public void selectAll() {
		if (colunas.size() > 0) {
			throw new UnicoException(ProductBatch.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
		}
		all = true;
	}

	public boolean isAll() {
		return all;
	}

	public void setOffset(int offset) {
		if (offset < 0) {
			throw new UnicoException(ProductBatch.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("") + offset);
		}
		this.offset = offset;
	}

	public void setDistinct(boolean ativo) {
		this.distinct = ativo;
	}

	public String getAliasTabelaBase() {
		return this.aliasSubquery + ProductBatch.IiIIiiiiiiIiiI("");
	}

	/**
	 * For example, when a column's alias matches and it has no table alias, a subquery prefixes
	 * aliasSubquery plus a suffix, and a top-level query uses a fixed prefix; an unknown alias
	 * throws.
	 */
	public String getColunaPeloAlias(String alias) {
		if (!parcial) {
			for (ColunaSQL colunaSQL : colunas) {
				if (colunaSQL.getAlias() != null && colunaSQL.getAlias().equals(alias)) {
					String aliasTabela = colunaSQL.getAliasTabela();
					if (aliasTabela == null) {
						if (isSubquery) {
							aliasTabela = aliasSubquery + NewDataSetSmarapd.IiIIiiiiiiIiiI("");
						}
						else {
							aliasTabela = ProductBatch.IiIIiiiiiiIiiI("");
						}
					}
					return aliasTabela + NewDataSetSmarapd.IiIIiiiiiiIiiI("") + colunaSQL.getNome(); // devido a ambiguidade de variaveis em SQL
																	// colocando o nome da tabela
				}
			}
			throw new UnicoException(ProductBatch.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("") + alias);
		}
		else {
			return alias;
		}
	}

	public ColunaSQL getColunaSQLPeloAlias(String alias) {
		for (ColunaSQL colunaSQL : colunas) {
			if (colunaSQL.getAlias() != null && colunaSQL.getAlias().equals(alias)) {
				return colunaSQL;
			}
		}
		throw new UnicoException(ProductBatch.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("") + alias);
	}

	public List<Agrupamento> getAgrupamentos() {
		return agrupamentos;
	}

	public List<ColunaSQL> getColunas() {
		return colunas;
	}

	public List<Condicao> getCondicoes() {
		return condicoes;
	}

	public int getContadorTabelas() {
		return contadorTabelas;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public int getLimit() {
		return limit;
	}

	public int getOffset() {
		return offset;
	}

	public List<Ordem> getOrdens() {
		return ordens;
	}

	public String getTabelaBase() {
		return tabelaBase;
	}

	public boolean isParcial() {
		return parcial;
	}

	public boolean isSubquery() {
		return isSubquery;
	}

	public String getAliasSubquery() {
		return aliasSubquery;
	}

	public USelect getUSelectExterno() {
		return uSelectExterno;
	}

	public void setUSelectExterno(USelect uSelectExterno) {
		this.uSelectExterno = uSelectExterno;
	}

	public USelect getUniao() {
		return uniao;
	}

	public boolean isUniaoAll() {
		return uniaoAll;
	}

	/**
	 * The first component gets its operator id only when it is SUBTRACAO, giving a leading minus;
	 * every later component is preceded by its operator id. For components A, B and C this yields
	 * A, op(B), B, op(C), C, each column resolved through getColunaPeloAlias.
	 */
	public StringBuilder geraFormula(ColunaSQL colunaSQL) {
		StringBuilder sLVFormula = new StringBuilder();
		boolean jaFoiComponente = false;
		for (Formula.Componente componente : colunaSQL.getFormula().getComponentes()) {
			if (jaFoiComponente || componente.getOperadorNumerico() == OperadorNumerico.SUBTRACAO) {
				sLVFormula.append(componente.getOperadorNumerico().getId());
			}
			jaFoiComponente = true;
			sLVFormula.append(getColunaPeloAlias(componente.getAlias()));
		}
		return sLVFormula;
	}

	/**
	 * A non-Integer value at the position throws UnicoException naming the position; a position
	 * outside the array is not caught here.
	 */
	public static StringBuilder parmInt(ColunaSQL colunaSQL, int posicao) {
		StringBuilder parm = new StringBuilder();
		try {
			parm.append((Integer) colunaSQL.getParametrosFuncao()[posicao]);
		}
		catch (ClassCastException e) {
			throw new UnicoException(ProductBatch.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("") + posicao + ProductBatch.IiIIiiiiiiIiiI(""));
		}
		return parm;
	}

	/**
	 * A null element is returned as null; a non-String value throws UnicoException naming the
	 * position.
	 */
	public static String parmString(ColunaSQL colunaSQL, int posicao) {
		String parm;
		try {
			parm = (String) colunaSQL.getParametrosFuncao()[posicao];
		}
		catch (ClassCastException e) {
			throw new UnicoException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("") + posicao + NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
		}
		return parm;
	}

	/**
	 * Rejects null first and then any value that fails the pattern match.
	 */
	private void validaIdentificador(String alias) {
		if (alias == null) {
			throw new UnicoException(ProductBatch.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
		}
		if (!alias.matches(ProductBatch.IiIIiiiiiiIiiI(""))) {
			throw new UnicoException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("") + alias);
		}
	}

	/**
	 * Resets every field to its default; both table-taking constructors rely on this before they
	 * touch the lists.
	 */
	private void config(String tabela) {
		this.tabelaBase = tabela;
		this.all = false;
		this.parcial = false;
		this.limit = 0;
		this.offset = 0;
		this.colunas = new ArrayList<>();
		this.condicoes = new ArrayList<>();
		this.ordens = new ArrayList<>();
		this.agrupamentos = new ArrayList<>();
		this.listaJoins = new ArrayList<>();
		this.contadorTabelas = 1;
		this.distinct = false;

		this.isSubquery = false;
		this.aliasSubquery = "";
		this.uSelectExterno = null;

		this.uniao = null;
		this.uniaoAll = false;
	}

	/**
	 * Walks the column's foreign-key names from the base table. Each step looks up the key on the
	 * current table, appends the key and its referenced table to the path string fk, and reuses an
	 * existing Join with the same path or creates one with alias suffix contadorTabelas. For
	 * example, keys [x, y] produce paths base+x+T1 and base+x+T1+y+T2, so a later column through x
	 * alone reuses the first join. With no keys the column binds to the base table.
	 */
	private USelect inclui(ColunaSQL colunaSQL) {
		if (all) {
			throw new UnicoException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
		}

		if (colunaSQL.isSubquery()) {
			colunaSQL.getSubquery().setUSelectExterno(this);
			contadorTabelas++;
		}

		if (colunaSQL.isCoalesce() && colunaSQL.getCoalesce().getUSelect() != null) {
			colunaSQL.getCoalesce().getUSelect().setUSelectExterno(this);
		}

		String tabelaAtual = tabelaBase;
		String tabelaReferencia = tabelaBase;
		String fk = tabelaBase;
		String aliasDe = aliasSubquery + NewDataSetSmarapd.IiIIiiiiiiIiiI("");
		String aliasPara = aliasSubquery + ProductBatch.IiIIiiiiiiIiiI("");

		if (colunaSQL.getChavesEstrangeiras() != null) {
			for (String chave : colunaSQL.getChavesEstrangeiras()) {
				// The key is looked up on the table reached so far, not always on the base table.
				ChaveEstrangeira chaveEstrangeira = DicionarioDados.getInstance().getTabela(tabelaAtual).getChaveEstrangeira(chave);
				if (chaveEstrangeira == null) {
					throw new UnicoException(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("") + chave);
				}
				tabelaReferencia = chaveEstrangeira.getTabelaReferencia();
				fk += NewDataSetSmarapd.IiIIiiiiiiIiiI("") + chave + ProductBatch.IiIIiiiiiiIiiI("") + tabelaReferencia; // para não ter join duplicado na tabela
				Join join = getJoin(fk);
				if (join == null) { // Não encontrei join
					contadorTabelas++;
					aliasPara = aliasSubquery + NewDataSetSmarapd.IiIIiiiiiiIiiI("") + contadorTabelas;
					this.listaJoins.add(new Join(tabelaAtual, aliasDe, tabelaReferencia, aliasPara, fk, chaveEstrangeira, colunaSQL.getTipoJoin()));
				}
				else {
					aliasPara = join.getAliasPara();
				}
				// Chains the next join from the alias and table just reached.
				aliasDe = aliasPara;
				tabelaAtual = tabelaReferencia;
			}
		}
		colunaSQL.setTabela(aliasPara, tabelaReferencia);
		this.colunas.add(colunaSQL);
		return this;
	}

	/**
	 * Linear search by path string; the first match wins.
	 */
	private Join getJoin(String fkTemp) {
		for (Join join : listaJoins) {
			if (join.getFk().equals(fkTemp)) {
				return join;
			}
		}
		return null;
	}

	public List<Join> getListJoins() {
		if (listaJoins == null) {
			listaJoins = new ArrayList<>();
		}
		return listaJoins;
	}

	public USelect transformCount(String pk, String aliasPK) {
		return transformCount(pk, aliasPK, false);
	}

	/**
	 * Builds a new query on the same base table with the columns cloned and marked as references
	 * and the same Condicao objects, then adds a reference to pk and a COUNT or COUNT_DISTINCT
	 * column under aliasPK. Orderings, groupings, limit, offset and union are not carried over.
	 */
	public USelect transformCount(String pk, String aliasPK, boolean distinct) {
		USelect uSelect = new USelect(this.getTabelaBase());
		for (ColunaSQL colunaSQL : this.colunas) {
			ColunaSQL coluna = colunaSQL.clonar();
			coluna.setReferencia(true);
			uSelect.add(coluna);
		}
		for (Condicao condicao : this.condicoes) {
			uSelect.add(condicao);
		}
		uSelect.add(new Referencia(pk));
		uSelect.add(new ColunaSQL(distinct ? Funcao.COUNT_DISTINCT : Funcao.COUNT, pk, aliasPK));
		return uSelect;
	}

	@Override
	protected Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			// Never happen it knows
			return null;
		}
	}

	/**
	 * Deep copy through Java serialization, so every object reachable from this query must be
	 * Serializable, including the outer query and union partner.
	 */
	public USelect clonar() {
		return SerializationUtils.clone(this);
	}

	public List<Object> getParametros() {
		return parametros;
	}

	public void setParametros(List<Object> parametros) {
		this.parametros = parametros;
	}

	public void setParcial(boolean parcial) {
		this.parcial = parcial;
	}

	// XORs the characters from the end, alternating between two masks
	public static String decodeString(Object obj) {
		// Make output array
		String input = (String) obj;
		int len = input.length();
		char[] result = new char[len];

		int mask2 = 120;
		int mask = 109;

		for (int i = len - 1; i >= 0; i--) {
			result[i] = (char) (input.charAt(i) ^ mask);
			i--;
			if (i < 0) {
				break;
			}
			result[i] = (char) (input.charAt(i) ^ mask2);
		}

		return new String(result);
	}


	/**
	 * These three methods return the argument cast to String; any other type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
