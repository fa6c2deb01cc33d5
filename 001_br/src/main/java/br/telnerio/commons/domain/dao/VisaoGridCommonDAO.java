/*
 * Reads and updates VisaoGrid rows for a profile and either a table name or an alias. When an
 * alias is given it takes precedence over the table name in each method that receives both.
 * Lookups named Atual first try a stricter query with a column equal to 1, then fall back to the
 * plain profile lookup. setNaoAtualPorTabelaOuAliasTabelaIdPerfil reuses the list lookups and
 * writes each row back through the inherited alterar.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VisaoGrid;

import java.util.ArrayList;
import java.util.List;

public class VisaoGridCommonDAO extends AbstractDAO<VisaoGrid>{
	
	/**
	 * Builds the query without running it, so the caller executes the returned USelect. The result
	 * has two columns, two references, a profile filter, one alias-or-table filter and an
	 * ordering.
	 */
	public USelect getSelectComboVisao(Long idPerfil, String tabela, String aliasTabela){		
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ConsultarLoteRpsResult.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		
		// A non-empty alias wins over tabela. An empty alias falls to the tabela branch here,
		// while getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil tests only for null and would
		// filter by "" instead.
		if(!Util.stringNullOrEmpty(aliasTabela)){
			select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela));
		}else{
			select.add(new Referencia(BarCodeUtil.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
		}
		select.add(new Ordem(BarCodeUtil.IiIIiiiiiiIiiI("")));
		return select;	
	}

	/**
	 * Tries the stricter match first, with an extra column equal to 1. If that finds nothing, it
	 * returns whatever the profile/alias lookup finds, which may still be null.
	 */
	public VisaoGrid getVisaoAtualTabelaPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
		VisaoGrid v = buscarPor(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
				new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela));
		if(v == null) v = this.getVisaoGridPorIdPerfilAlias(idPerfil, aliasTabela);
		return v;		
	}

	public VisaoGrid getVisaoGridPorIdPerfilAlias(Long idPerfil, String alias) {
		return buscarPor(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
							new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias));
	}

	/**
	 * Same two-step lookup as the alias version, but keyed by table name.
	 */
	public VisaoGrid getVisaoAtualTabelaPorIdPerfilTabela(Long idPerfil, String tabela) {
		VisaoGrid v = buscarPor(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
						new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
						new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
		if(v == null) v = this.getVisaoGridPorIdPerfilTabela(idPerfil, tabela);
		return v;		
	}

	public VisaoGrid getVisaoGridPorIdPerfilTabela(Long idPerfil, String tabela) {
		return buscarPor(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
							new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
	}

	/**
	 * Counts rows by loading the full matching list and taking its size, so cost grows with the
	 * number of rows. Any non-null alias, even an empty one, selects the alias filter.
	 */
	public int getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(Long idPerfil, String tabela, String aliasTabela) {
		if(aliasTabela != null)
			return buscarLista(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
					new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela)).size();
		return buscarLista(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela)).size();
	}

	/**
	 * Returns the first row of an ordered list or null when nothing matches. The alias condition
	 * is added on top of the table condition instead of replacing it. For example, profile 3,
	 * table "cliente", alias null gives two conditions; adding alias "c1" gives three.
	 */
	public VisaoGrid buscarVisaoDefault(Long idPerfil, String tabela, String aliasTabela) {
		List<Condicao> listaCondicoes = new ArrayList<Condicao>();
		
		listaCondicoes.add(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		listaCondicoes.add(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
		if(aliasTabela != null){
			listaCondicoes.add(new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela));
		}
		
		// The list of conditions is turned into an array to match the varargs form of buscarLista
		// that takes an Ordem first.
		List<VisaoGrid> lista = buscarLista(new Ordem(""), listaCondicoes.toArray(new Condicao[listaCondicoes.size()]));
		VisaoGrid visaoGrid = null;
		if(!lista.isEmpty()){
			visaoGrid = lista.get(0);
		}
		
		return visaoGrid;
	}

	public List<VisaoGrid> buscarListaPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
		return buscarLista(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
							new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela));
	}

	public List<VisaoGrid> buscarListaPorIdPerfilTabela(Long idPerfil, String tabela) {
		return buscarLista(new Condicao(BarCodeUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
							new Condicao(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
	}
	
	/**
	 * Issues one alterar call per matching row, each with atual set to false. The same
	 * alias-over-table choice as above decides which list is loaded.
	 */
	public void setNaoAtualPorTabelaOuAliasTabelaIdPerfil(Sessao sessao, Long idPerfil, String tabela, String aliasTabela) {
		List<VisaoGrid> lista = null;
		if(aliasTabela != null)
			lista = buscarListaPorIdPerfilAliasTabela(idPerfil, aliasTabela);
		else
			lista = buscarListaPorIdPerfilTabela(idPerfil, tabela);
		
		// Skips the loop when the lookup yields no rows, so nothing is written.
		if(!Util.listNullOrEmpty(lista)){
			for(VisaoGrid v : lista){
				v.setAtual(false);
				alterar(sessao, v);
			}
		}
			
	}
	
}
