/*
 * Finds VisaoTabela records for a profile by table name or by alias, building on the inherited
 * buscarPor and buscarLista with equality conditions only. The "current" lookups first run a
 * narrower three-condition query and fall back to the plain profile-and-name lookup when it finds
 * nothing. getSelectComboVisao only builds a USelect for the caller to run. buscarVisaoDefault
 * takes the first row of an ordered list.
 */
package br.telnerio.commons.modulo.cadastros.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.VisaoTabelaCommonDAO;
import br.telnerio.commons.domain.pojo.VisaoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.JurosItau;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class VisaoTabelaDAO extends VisaoTabelaCommonDAO{

	/**
	 * Both conditions are equality tests on the profile id and the table name; the result comes
	 * straight from buscarPor and can be null when nothing matches.
	 */
	public VisaoTabela getVisaoTabelaPorIdPerfilTabela(Long idPerfil, String nomeTabela) {
		return buscarPor(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeTabela));
	}
	public VisaoTabela getVisaoTabelaPorIdPerfilAlias(Long idPerfil, String alias) {
		return buscarPor(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias));
	}
	public VisaoTabela getVisaoAtualTabelaPorIdPerfilTabela(Long idPerfil, String nomeTabela) {
		// A third equality against the literal 1 narrows the match to flagged rows; when none
		// qualify, the fallback below runs.
		VisaoTabela visaoAtual = buscarPor(
				new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
				new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeTabela)
				);
		// The fallback returns null only when the plain profile-and-name lookup also misses, so an
		// unflagged match is still returned.
		if (visaoAtual == null) {
			visaoAtual = getVisaoTabelaPorIdPerfilTabela(idPerfil, nomeTabela);
		}
		return visaoAtual;		
	}
	
	public VisaoTabela getVisaoAtualTabelaPorIdPerfilAliasTabela(Long idPerfil, String alias) {
		// Same two-step pattern as the method above, keyed by alias instead of table name.
		VisaoTabela visaoAtual = buscarPor(
				new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1),
				new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias)
				);
		if (visaoAtual == null) {
			visaoAtual = getVisaoTabelaPorIdPerfilAlias(idPerfil, alias);
		}
		return visaoAtual;		
	}
	/**
	 * The first condition compares against a fixed value instead of a caller argument, so only
	 * rows holding that value qualify.
	 */
	public VisaoTabela getVisaoDefaultPorIdPerfilAliasTabela(Long idPerfil, String alias) {
		return buscarPor(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")),
				new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias));
		
	}
	public VisaoTabela getVisaoDefaultPorIdPerfilTabela(Long idPerfil, String nomeTabela) {
		
		return buscarPor(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")),
				new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeTabela));
		
	}
	
	public int getQuantidadeVisaoPorTabelaOUAliasTabelaIdPerfil(Long idPerfil,String nomeTabela,String alias){
        
		// A non-null alias wins even when empty: alias "" counts rows whose alias is "", while
		// getSelectComboVisao would filter by nomeTabela for the same input. Each branch loads
		// every matching row only to return the list size.
		if (alias != null) {
			List<VisaoTabela> visaoTabelas = buscarLista(
			new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
			new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias));
			return visaoTabelas.size();
		}else {
			List<VisaoTabela> visaoTabelas = buscarLista(
			new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
			new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeTabela));
				return visaoTabelas.size();
		}

	}
	public USelect getSelectComboVisao(Long idPerfil, String nomeTabela,String alias) {
		// The query is built here but not executed; two plain columns and a reference are added
		// before the filters.
		USelect select = new USelect(getTabela());
	select.add(new ColunaSQL(""));
	select.add(new ColunaSQL(JurosItau.IiIIiiiiiiIiiI("")));
	select.add(new Referencia(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
	select.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
	
	// A null or empty alias switches the filter to nomeTabela, so alias "" filters by table name.
	if (!Util.stringNullOrEmpty(alias)) {
		select.add(new Referencia(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias));
	}else {
		select.add(new Referencia(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeTabela));
	}	
	
	
	// Rows come back sorted by a single column.
	select.add(new Ordem(ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")));
	return select;
	}
	
	public VisaoTabela buscarVisaoDefault(Long idPerfil, String tabela, String alias) {
		// Conditions are collected in a list because the alias filter is optional, then passed to
		// buscarLista as an array sized exactly to the list.
		List<Condicao> condicoes = new ArrayList<Condicao>();
		VisaoTabela visao = null;
		
		condicoes.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil));
		condicoes.add(new Condicao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela));
		if(alias != null) {
			condicoes.add(new Condicao(JurosItau.IiIIiiiiiiIiiI(""), Operador.IGUAL, alias));
		}
		
		List<VisaoTabela> lista = buscarLista(new Ordem(""), condicoes.toArray(new Condicao[condicoes.size()]));
		
		// Returns the first row in the order set by Ordem(""), or null when the list is empty.
		if(!lista.isEmpty()) {
			visao = lista.get(0);
		}
		
		return visao;
	}
	
}
