/*
 * PromptControler resolves a typed search code to a single record by trying a chain of filters in
 * order against the table of the grid's business rule. Each filter yields one or more conditions.
 * These are added to a select that already carries the main column, the secondary columns, and the
 * default and extra references and conditions. The first filter whose query matches exactly one
 * row loads that record into objeto. If a filter matches several rows, achouMaisDeUmRegistro is
 * set and the search stops. Callers run executaFiltros and then read getObjeto or
 * isAchouMaisDeUmRegistro.
 */
package br.telnerio.commons.core.prompt;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sql.DicionarioDados;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import java.util.ArrayList;
import java.util.List;

/**
 * Permite implementar um prompt de pesquisa
 * com suporte a busca em mais de uma coluna combinadamente
 */
public class PromptControler <E extends AbstractPojo,RN extends AbstractRegraNegocio> {

	private GridControler<RN> gridControler;
	private ColunaSQL colunaPrincipal;
	private List<ColunaSQL> colunasSecundarias;
	/**
	 * Extra references and conditions are appended after the defaults on every select;
	 * set/add/limpar methods let callers change them between searches.
	 */
	private List<Referencia> referencias;
	private List<Condicao> condicoes;
	private List<Referencia> referenciasDefault;
	private List<Condicao> condicoesDefault;
	/**
	 * Filters are tried in insertion order, so the built-in filters, main column first, run before
	 * any added with addFiltro.
	 */
	private List<FiltroListener> filtroListeners;
	
	private E objeto;
	private boolean achouMaisDeUmRegistro;
	
	/**
	 * A null varargs array leaves colunasSecundarias null, which createSelect and
	 * adicionaFiltrosPadrao both tolerate.
	 */
	public PromptControler(GridControler<RN> rn, ColunaSQL colunaPrincipal, ColunaSQL... colunaSecundarias) {
		this.gridControler = rn;
		this.colunaPrincipal = colunaPrincipal;
		if(colunaSecundarias!=null){
			this.colunasSecundarias = Util.array2List(colunaSecundarias);
		}
		this.filtroListeners = new ArrayList<FiltroListener>();
		this.referencias = new ArrayList<Referencia>();
		this.condicoes = new ArrayList<Condicao>();
		this.referenciasDefault = new ArrayList<Referencia>();
		this.condicoesDefault = new ArrayList<Condicao>();
		
		adicionaFiltrosPadrao();
	}

	/**
	 * Registers one equality filter for the main column and one per secondary column, each
	 * comparing that column's alias to the typed value.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void adicionaFiltrosPadrao() {
		addFiltro(new FiltroListener(){

			@Override
			public Condicao getFiltro(String valor) {
				return new Condicao(colunaPrincipal.getAlias(), Operador.IGUAL, valor);
			}
			
		});
		if(!Util.listNullOrEmpty(colunasSecundarias)){
			for (final ColunaSQL colunaSQL : colunasSecundarias) {
				addFiltro(new FiltroListener(){

					@Override
					public Condicao getFiltro(String valor) {
						return new Condicao(colunaSQL.getAlias(), Operador.IGUAL, valor);
					}
					
				});
			}
		}
	}

	public void addFiltro(FiltroListener filtroListeners){
		this.filtroListeners.add(filtroListeners);
	}
	
	public GridControler<RN> getGridControler() {
		return gridControler;
	}

	public E getObjeto() {
		return objeto;
	}
	
	/**
	 * Each filter gets a fresh select. For example, with code "123", if the main-column filter
	 * returns zero rows, id stays null and the loop tries the next filter. A filter with exactly
	 * one row loads the record by id and returns.
	 */
	public void executaFiltros(String codigo){
		this.achouMaisDeUmRegistro = false;
		this.objeto = null;
		for (FiltroListener filtroListener : filtroListeners) {
			int qtdReg = 0;
			Long id = null;
			USelect usql = createSelect();
			Condicao condicao = filtroListener.getFiltro(codigo);
			// A single condition from getFiltro takes priority; getFiltros is consulted only when
			// it is null or rejected by isCondicaoValida.
			if(condicao !=null &&  isCondicaoValida(condicao,codigo)){
				usql.add(condicao);
			}else{
				List<Condicao> condicoes = filtroListener.getFiltros(codigo);
				if(!Util.listNullOrEmpty(condicoes)){
					for (Condicao campo : condicoes) {
						if(isCondicaoValida(campo,codigo)){
							usql.add(campo);
						}
					}
				}else{
					// With no usable conditions, running the query would return every row of the
					// base select, so the filter is skipped.
					continue;
				}
			}
			Sql sql = new Sql(usql);
			sql.executaQuery();
			while(sql.next()){
				qtdReg++;
				id = sql.getLong("");
			}
			sql.close();
			// Two or more rows mean the code is ambiguous; objeto stays null and later filters are
			// not tried.
			if(qtdReg>1){
				this.achouMaisDeUmRegistro = true;
				return;
			}else if(id!=null){
				this.objeto = (E) gridControler.getRegraNegocio().buscarPorId(id);
				return;
			}
		}
	}

	/**
	 * Rejects a condition only when its alias maps to a numeric column in the data dictionary and
	 * Util.apenasNumeros yields an empty string for the code. For example, "ABC" against a numeric
	 * column is rejected; an unknown table or column is accepted.
	 */
	private boolean isCondicaoValida(Condicao condicao, String codigo) {
		Coluna coluna = null;
		Tabela tabela = DicionarioDados.getInstance().getTabela(gridControler.getRegraNegocio().getTabela());
		if(tabela !=null && condicao!=null && (coluna = tabela.getColuna(condicao.getAliasCondicao()))!=null){
			if(Number.class.isAssignableFrom(coluna.getTipoDado().getClasseJava())){
				if(Util.apenasNumeros(codigo).isEmpty()){
					return false;
				}
			}else {
				return true;
			}
		}
		return true;
	}

	/**
	 * Column order matters: the first column added is the one executaFiltros reads the id from.
	 */
	private USelect createSelect() {
		USelect usql = new USelect(getGridControler().getRegraNegocio().getTabela());
		usql.add(new ColunaSQL(""));
		usql.add(colunaPrincipal);
		if(colunasSecundarias != null){
			for (ColunaSQL colunaSQL : colunasSecundarias) {
				usql.add(colunaSQL);
			}
		}
		for (Referencia referencia : referenciasDefault) {
			usql.add(referencia);
		}
		for (Condicao condicao : condicoesDefault) {
			usql.add(condicao);
		}
		for (Referencia referencia : referencias) {
			usql.add(referencia);
		}
		for (Condicao condicao : condicoes) {
			usql.add(condicao);
		}
		return usql;
	}
	
	public boolean isAchouMaisDeUmRegistro() {
		return achouMaisDeUmRegistro;
	}
	
	/**
	 * Reads the main column's property from the pojo by its name and converts it to text, e.g. to
	 * show the selected record in the prompt.
	 */
	public String getValorColunaPrincipal(E pojo){
		return Util.all2Atring(BeanUtil.get(pojo, colunaPrincipal.getNome(), new Object[0]));
	}

	public void addReferencia(Referencia referencia) {
		this.referencias.add(referencia);
	}

	public void setReferencia(Referencia referencia) {
		this.referencias.clear();
		this.referencias.add(referencia);
	}

	public void addCondicao(Condicao condicao) {
		this.condicoes.add(condicao);
	}

	public void setCondicao(Condicao condicao) {
		this.condicoes.clear();
		this.condicoes.add(condicao);
	}

	public void addReferenciaDefault(Referencia referenciaDefault) {
		this.referenciasDefault.add(referenciaDefault);
	}

	public void setReferenciaDefault(Referencia referenciaDefault) {
		limpaReferenciaDefault();
		addReferenciaDefault(referenciaDefault);
	}

	public void limpaReferenciaDefault() {
		this.referenciasDefault.clear();
	}
	public void addCondicaoDefault(Condicao condicaoDefault) {
		this.condicoesDefault.add(condicaoDefault);
	}
	
	public void limparCondicoesDefault() {
		this.condicoesDefault.clear();
	}
	
	public void limparCondicoes() {
		this.condicoes.clear();
	}

	public void limparReferencias() {
		this.referencias.clear();
	}

	/**
	 * This also removes the built-in filters, so executaFiltros finds nothing until new filters
	 * are added.
	 */
	public void clearFiltros() {
		this.filtroListeners.clear();
		
	}

	public ColunaSQL getColunaPrincipal() {
		return colunaPrincipal;
	}
	
	public List<ColunaSQL> getColunasSecundarias() {
		return colunasSecundarias;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
