/*
 * Builds a database query from a list of columns plus default and per-query conditions, orders and
 * references, runs it, and arranges the flat result rows into a tree for a combo box. getDados is
 * the main path: it puts visible columns first, rebuilds the USelect, converts the result set to
 * Object[] rows, and splits them into top-level rows (isPrincipal) and the rest. Children are
 * attached to each parent row as an extra trailing List element, either through the subclass's
 * isFilhoDe test or by grouping on the column named by getIdColunaPai. Row arrays are indexed by
 * column position, so the order of colunasSql must match the order of the selected columns.
 */
package br.telnerio.commons.core.tree;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConversorResultSet2;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SQLServerManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Subclasses supply isPrincipal and isFilhoDe, and may override isInativo, converteValor and
 * getIdColunaPai to change filtering, description formatting and the child-lookup strategy.
 */
public abstract class TreeComboBoxControler<RN extends AbstractRegraNegocio> implements Serializable {

	/**
	 * Column positions in this list are the indices used on every row array, so reordering it (as
	 * getDados does) changes which index each alias resolves to.
	 */
	private List<ColunaSQL> colunasSql;
	private USelect select;
	/**
	 * Per-query lists are cleared and replaced by the set/limpar methods; the *Default lists below
	 * are only changed through their own default methods.
	 */
	private List<Condicao> condicoes;
	private List<Ordem> ordens;
	private List<Referencia> referencias;
	private List<Condicao> condicoesDefault;
	private List<Condicao> condicoesPesquisaRapida;
	private List<Ordem> ordensDefault;
	private List<Referencia> referenciasDefault;
	
	/**
	 * Once true, criarSelect returns immediately, so later changes to columns, conditions, orders
	 * or references no longer reach the query.
	 */
	private boolean atribuiuSelectPersonalizado;
	private String colunaID;
	private String colunaDescricao;

	private boolean filtrarInativos;
	
	/**
	 * Column names pulled out of colunaDescricao; when non-empty, getValorDescricaoCombo builds
	 * the label from these instead of reading one column.
	 */
	private List<String> colunasDescricaoPersonalizada;
	protected RN regraNegocio;

	public TreeComboBoxControler(final RN regraNegocio, final List<ColunaSQL> colunas, final String colunaID, final String colunaDescricao) {
		this.regraNegocio = regraNegocio;
		this.colunasSql = colunas;
		this.colunaID = colunaID;
		this.colunaDescricao = colunaDescricao;
		
		this.colunasDescricaoPersonalizada = processaColunaDescricao(colunaDescricao);
		
		this.ordens = new ArrayList<>();
		this.condicoes = new ArrayList<>();
		this.referencias = new ArrayList<>();
		
		this.ordensDefault = new ArrayList<>();
		this.condicoesDefault = new ArrayList<>();
		this.condicoesPesquisaRapida = new ArrayList<>();
		this.referenciasDefault = new ArrayList<>();
	}
	
	/**
	 * Collects capture group 1 of every match of the pattern from NotasConsultadas.IiIIiiiiiiIiiI,
	 * in order of appearance; no match gives an empty list.
	 */
	private List<String> processaColunaDescricao(final String colunaDescricao) {
		final List<String> colDesc = new ArrayList<>();
		final Pattern p = Pattern.compile(NotasConsultadas.IiIIiiiiiiIiiI(""));
		final Matcher m = p.matcher(colunaDescricao);
		while (m.find()) {
			colDesc.add(m.group(1));
		}
		return colDesc;
	}

	public List<ColunaSQL> getColunas() {
		return this.colunasSql;
	}

	/**
	 * Builds the query lazily on first access; later calls return the same object until
	 * criarSelect replaces it.
	 */
	public USelect getSelect() {
		if (this.select == null) {
			criarSelect();
		}
		return this.select;
	}

	/**
	 * A select set here is used as is; none of this object's lists are added to it.
	 */
	public void setSelect(final USelect select) {
		this.select = select;
		this.atribuiuSelectPersonalizado = true;
	}

	/**
	 * Each call replaces the select with a new USelect, adding columns, then default conditions,
	 * quick-search conditions, default orders, default references, and finally the per-query
	 * conditions, orders and references, so the current list contents always win over an earlier
	 * build.
	 */
	private void criarSelect() {
		if (this.atribuiuSelectPersonalizado)
			return;

		this.select = new USelect(this.regraNegocio.getTabela());
		for (final ColunaSQL coluna : this.getColunas()) {
			this.select.add(coluna);
		}
		for (final Condicao condicao : this.condicoesDefault) {
			this.select.add(condicao);
		}
		for (final Condicao condicao : this.condicoesPesquisaRapida) {
			this.select.add(condicao);
		}
		for (final Ordem ordem : this.ordensDefault) {
			this.select.add(ordem);
		}
		for (final Referencia referencia : this.referenciasDefault) {
			this.select.add(referencia);
		}

		for (final Condicao condicao : this.condicoes) {
			this.select.add(condicao);
		}
		for (final Ordem ordem : this.ordens) {
			this.select.add(ordem);
		}
		for (final Referencia referencia : this.referencias) {
			this.select.add(referencia);
		}
	}

	/**
	 * remove as {@link Ordem} apenas do select 'USelect'
	 */
	public void limparOrdenacoes() {

		// Only the per-query orders are removed; default orders stay in every later build.
		this.ordens.clear();

	}

	/**
	 * Cria uma {@link Ordem} apenas para o select 'USelect'
	 *
	 * @param ordem
	 *            {@link Ordem}
	 */
	public void setOrdemSQL(final Ordem ordem) {
		// Replaces all per-query orders with this single one.
		limparOrdenacoes();
		this.ordens.add(ordem);
	}

	public void addOrdem(final Ordem ordem) {
		this.ordens.add(ordem);
	}

	public List<Ordem> getOrdens() {
		return this.ordens;
	}

	/**
	 * Copies the elements into the owned list, so later changes to the argument list do not affect
	 * the query; a null argument makes addAll throw.
	 */
	public void setOrdens(final List<Ordem> ordens) {
		limparOrdenacoes();
		this.ordens.addAll(ordens);
	}

	public void setOrdensDefault(final List<Ordem> ordens) {
		limparOrdensDefault();
		this.ordensDefault.addAll(ordens);
	}

	public void limparCondicoes() {
		this.condicoes.clear();
	}

	/**
	 * Returns the live list; changes to it take effect on the next criarSelect.
	 */
	public List<Condicao> getCondicoes() {
		return this.condicoes;
	}

	/**
	 * Cria uma {@link Condicao} apenas para o select 'USelect'
	 *
	 * @param condicao
	 *            {@link Condicao}
	 */
	public void setCondicao(final Condicao condicao) {
		limparCondicoes();
		this.condicoes.add(condicao);
	}

	public void setCondicoes(final List<Condicao> condicoes) {
		this.condicoes.clear();
		this.condicoes.addAll(condicoes);
	}

	public void addCondicao(final Condicao condicao) {
		this.condicoes.add(condicao);
	}

	public void limparReferencias() {
		this.referencias.clear();
	}

	public List<Referencia> getReferencias() {
		return this.referencias;
	}

	public void setReferencias(final List<Referencia> referencias) {
		limparReferencias();
		this.referencias.addAll(referencias);
	}

	public void addReferencia(final Referencia referencia) {
		this.referencias.add(referencia);
	}

	public List<Condicao> getCondicoesDefault() {
		return this.condicoesDefault;
	}
	
	private void limparCondicoesDefault() {
		this.condicoesDefault.clear();
	}
	
	/**
	 * Default conditions are added to every query before any per-query condition.
	 */
	public void addCodicaoDefault(final Condicao condicao) {
		this.condicoesDefault.add(condicao);
	}

	public void setCondicaoDefault(final Condicao condicao) {
		limparCondicoesDefault();
		addCodicaoDefault(condicao);
	}

	private List<Ordem> getOrdensDefault() {
		return this.ordensDefault;
	}
	
	private void limparOrdensDefault() {
		getOrdensDefault().clear();
	}
	
	public void addOrdemDefault(final Ordem ordem) {
		getOrdensDefault().add(ordem);
	}

	public void setOrdemDefault(final Ordem ordem) {
		limparOrdensDefault();
		addOrdemDefault(ordem);
	}
	
	private List<Referencia> getReferenciasDefault() {
		return this.referenciasDefault;
	}

	private void limparReferenciasDefault() {
		getReferenciasDefault().clear();
	}
	
	public void addReferenciaDefault(final Referencia referencia) {
		getReferenciasDefault().add(referencia);
	}

	public void setReferenciaDefault(final Referencia referencia) {
		limparReferenciasDefault();
		addReferenciaDefault(referencia);
	}

	public List<Object[]> getDados() {
	    // Stable sort putting visible columns first while keeping relative order, e.g. [A hidden,
	    // B visible, C visible] becomes [B, C, A]; it must run before criarSelect so the selected
	    // columns and the row indices line up.
	    this.colunasSql = this.colunasSql.stream().sorted((colunaA, colunaB) -> Boolean.compare(colunaB.isVisivel(), colunaA.isVisivel())).collect(Collectors.toList());
		criarSelect();
		// Conversion mode 1 is used only when running on the web against SQL Server; otherwise 0
		// is passed to the converter.
		int modoConversao = 0;
		if (UnicoSistema.isWeb() && SGBDManager.getInstance() instanceof SQLServerManager) {
            modoConversao = 1;
        }
		final Sql sql = new Sql(getSelect());
		final List<Object[]> dados = ConversorResultSet2.converterSql(getColunas(), sql, false, modoConversao);
		sql.close();

		// getPrincipais removes the top-level rows from dados, so afterwards dados holds only
		// candidate children.
		final List<Object[]> principais = getPrincipais(dados);
		
		if (this.getIdColunaPai() != null) {
		    // With a parent column, top-level rows are ordered by the text of their description
		    // column before children are attached.
		    principais.sort(Comparator.comparing(c -> ((Object[])c)[getIdxColunaDescricao()].toString()));
		    // Groups every remaining row by its parent-column value, so each parent's children are
		    // found with one map lookup.
		    final Map<Object, List<Object[]>> pais = dados.stream().collect(Collectors.groupingBy(c -> ((Object[])c)[getIndexColunaSQL(this.getIdColunaPai())]));
		    final Iterator<Object[]> iterator = principais.iterator();
            while (iterator.hasNext()) {
                final Object[] linha = iterator.next();
                final int i = principais.indexOf(linha);
                // A null result, given when the map has no non-empty group for this row's id,
                // drops the top-level row; an empty list keeps it without children.
                final List<Object[]> filhos = buscarFilhosMap(linha[getIndexColunaSQL("")], linha, pais);
                if (filhos == null) {
                    iterator.remove();
                } else if (!filhos.isEmpty()) {
                    // The row is copied with one extra slot holding the child list; set at the
                    // same index does not change the list size, so the iterator stays valid.
                    final Object[] nova = Arrays.copyOf(linha, linha.length + 1);
                    nova[nova.length - 1] = filhos;
                    principais.set(i, nova);
                }
            }
		} else {
            final Iterator<Object[]> iterator = principais.iterator();
            while (iterator.hasNext()) {
                final Object[] linha = iterator.next();
                final int i = principais.indexOf(linha);

                final List<Object[]> filhos = buscarFilhos(linha, dados);
                if (filhos == null) {
                    iterator.remove();
                } else if (!filhos.isEmpty()) {
                    // Drops the returned child rows from dados before the next top-level row is
                    // scanned.
                    dados.removeAll(filhos);

                    final Object[] nova = Arrays.copyOf(linha, linha.length + 1);
                    nova[nova.length - 1] = filhos;
                    principais.set(i, nova);
                }
            }
		}
		return principais;
	}

	/**
	 * Only has an effect when isInativo is overridden, since the default reports every row active.
	 */
	public void setFiltrarInativos(final boolean filtrarInativos) {
		this.filtrarInativos = filtrarInativos;
	}
	
	private boolean filtrarSeInativo(final Object[] row) {
		if (this.filtrarInativos) {
            return isInativo(row);
		}
		return false;
	}

	protected boolean isInativo(final Object[] row) {
		return false;
	}

	/**
	 * Removes each top-level row from dados through the iterator while keeping the query order in
	 * the returned list.
	 */
	private List<Object[]> getPrincipais(final List<Object[]> dados) {
		final List<Object[]> principais = new ArrayList<>();
		final Iterator<Object[]> iterator = dados.iterator();
		while (iterator.hasNext()) {
			final Object[] linha = iterator.next();
			if (isPrincipal(linha)) {
				principais.add(linha);
                iterator.remove();
			}
		}
		return principais;
	}

	/**
	 * Recursive scan of the whole dados list for direct children of pai, nesting each child's own
	 * children in the same trailing-slot form. Returns null to discard pai: with filtering on, a
	 * parent whose children all are inactive gives null, while a parent with no children and no
	 * inactive mark gives an empty list.
	 */
	private List<Object[]> buscarFilhos(final Object[] pai, final List<Object[]> dados) {
		boolean nenhumFilhoAtivo = true;
		boolean possuiFilhos = false;
		boolean paiInativo = false;
		// paiInativo starts true only when filtering is on, the column found through
		// Join.IiIIiiiiiiIiiI exists, and the parent's Integer value in the column found through
		// NotasConsultadas.IiIIiiiiiiIiiI equals 1.
		if (this.filtrarInativos && this.getIndexColunaSQL(Join.IiIIiiiiiiIiiI("")) >= 0
				&& ((Integer) pai[getIndexColunaSQL(NotasConsultadas.IiIIiiiiiiIiiI(""))]).intValue() == 1) {
			paiInativo = true;
		}

		final List<Object[]> filhos = new ArrayList<>();
		for (Object[] filho : dados) {
			if (isFilhoDe(pai, filho)) {
				possuiFilhos = true;
				paiInativo = false;

				if (!filtrarSeInativo(filho)) {
					nenhumFilhoAtivo = false;

					// A child whose own subtree is discarded is skipped, though it still counts as
					// an active child of this parent.
					final List<Object[]> buscarFilhos = buscarFilhos(filho, dados);
					if (buscarFilhos == null) {
						continue;
					}
					if (!buscarFilhos.isEmpty()) {
						// Copying keeps the original row in dados unchanged for other scans.
						final Object[] nova = Arrays.copyOf(filho, filho.length + 1);
						filho = nova;
						filho[filho.length - 1] = buscarFilhos;
					}
					filhos.add(filho);
				}
			}
		}
		// descarta o pai quando todos os filhos estão inativos ou quando não tem filhos e está marcado como inativo
		if (nenhumFilhoAtivo && (possuiFilhos || paiInativo)) {
			return null;
		}
		return filhos;
	}

	/**
	 * Copies the mapped group so the shared map is not altered, removes inactive rows, sorts by
	 * description text, and recurses for each child with a non-null id. Returns null only when the
	 * id has no group or an empty one; if filtering removes every child, an empty list is
	 * returned.
	 */
	private List<Object[]> buscarFilhosMap(final Object id, final Object[] pai, final Map<Object, List<Object[]>> mapaFilhos) {
		final List<Object[]> filhos2 = mapaFilhos.get(id);
		if (!Util.listNullOrEmpty(filhos2)) {
			final List<Object[]> filhos = new ArrayList<>(filhos2);
			filhos.removeIf(linha -> this.filtrarSeInativo((Object[])linha));
			filhos.sort(Comparator.comparing(filho -> filho[this.getIdxColunaDescricao()].toString()));
			if (!Util.listNullOrEmpty(filhos)) {
				final Object[] nova = Arrays.copyOf(pai, pai.length + 1);
                final Object[] linha = nova;
                nova[nova.length - 1] = filhos;

                for (int i=0; i<filhos.size(); i++) {
                    final Object[] filho = filhos.get(i);
                    final Object fid = filho[this.getIndexColunaSQL("")];
                    if (fid != null) {
                        final List<Object[]> netos = this.buscarFilhosMap(fid, filho, mapaFilhos);
                        if (!Util.listNullOrEmpty(netos)) {
                            final Object[] nova2 = Arrays.copyOf(filho, filho.length + 1);
                            final Object[] filhoNovo = nova2;
                            nova2[nova2.length - 1] = netos;
                            filhos.set(i, filhoNovo);
                        }
                    }
                }
            }
            return filhos;
		}
		return null;
		
	}

	/**
	 * Decides which rows become tree roots; isFilhoDe is consulted only when getIdColunaPai
	 * returns null.
	 */
	protected abstract boolean isPrincipal(Object[] obj);

	protected abstract boolean isFilhoDe(Object[] dadoPrincipal, Object[] dadoFilho);

	/**
	 * With extracted names, each delimited placeholder in the description template is replaced by
	 * converteValor of that column's value, e.g. a template naming two columns gets both
	 * substituted in turn; otherwise the description column is cast to String.
	 */
	public String getValorDescricaoCombo(final Object[] linha) {
		String colunaDescricao = this.colunaDescricao;
		if (!Util.listNullOrEmpty(this.colunasDescricaoPersonalizada)) {
			for (final String colunaPers : this.colunasDescricaoPersonalizada) {
				final String valor = converteValor(colunaPers, linha[getIndexColunaSQL(colunaPers)]);
				colunaDescricao = colunaDescricao.replace(Join.IiIIiiiiiiIiiI("") + colunaPers + NotasConsultadas.IiIIiiiiiiIiiI(""), valor);
			}
		} else {
			colunaDescricao = (String) linha[getIdxColunaDescricao()];
		}
		return colunaDescricao;
	}

	/**
	 * Default just casts, so a non-String value throws ClassCastException unless a subclass
	 * overrides this to format it.
	 */
	protected String converteValor(final String nomeColuna, final Object valor) {
		return (String) valor;
	}

	/**
	 * Case-sensitive first match by alias, or null; getIndexColunaSQL below matches ignoring case.
	 */
	public ColunaSQL getColunaSQL(final String alias) {
		for (final ColunaSQL coluna : this.getColunas()) {
			if (coluna.getAlias().equals(alias)) {
				return coluna;
			}
		}
		return null;
	}

	/**
	 * Returns -1 when no alias matches; callers that index a row with the result then fail with an
	 * array index exception.
	 */
	public int getIndexColunaSQL(final String alias) {
		for (int i = 0; i < getColunas().size(); i++) {
			if (this.getColunas().get(i).getAlias().equalsIgnoreCase(alias)) {
				return i;
			}
		}
		return -1;
	}

	public int getIdxColunaID() {
		return getIndexColunaSQL(this.colunaID);
	}

	private int getIdxColunaDescricao() {
		return getIndexColunaSQL(this.colunaDescricao);
	}

	public RN getRegraNegocio() {
		return this.regraNegocio;
	}
	
	/**
	 * Returning a column alias in a subclass switches getDados to grouping by that parent column
	 * instead of pairwise isFilhoDe tests.
	 */
	public String getIdColunaPai() {
	    return null;
	}
}
