/*
 * Lists, filters and deletes NegociacaoFinanceiroOrigem rows.
 * buscarNegociacoesValidasPorIdFinanceiro builds a USelect with a join reference and two
 * conditions and runs it through Sql. It then reloads each selected id with buscarPorId, so every
 * returned object comes from the regular DAO mapping.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.financeiro.NegociacaoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.financeiro.StatusNegociacaoFinanceiro;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.ErroRetornoEcommerce;

import java.util.ArrayList;
import java.util.List;

public class NegociacaoFinanceiroOrigemCommonDAO extends AbstractDAO<NegociacaoFinanceiroOrigem>{

	public List<NegociacaoFinanceiroOrigem> buscarDocumentosOrigemPorNegociacao(Long id){
		return this.buscarLista(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
	}
	
	public List<NegociacaoFinanceiroOrigem> buscarNegociacoesValidasPorIdFinanceiro(Long idFinanceiro) {
		
		// The list starts empty, so a query with no rows returns an empty list, not null.
		List<NegociacaoFinanceiroOrigem> ret = new ArrayList<NegociacaoFinanceiroOrigem>();
		
		USelect select = new USelect(this.getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(Autorizadora.IiIIiiiiiiIiiI("")));
		// This Referencia joins another table on the given columns, so the conditions below can
		// test columns from both tables.
		select.add(new Referencia(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), new String[] { ErroRetornoEcommerce.IiIIiiiiiiIiiI("") })); 
		select.add(new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
		// Rows whose status column equals the id of StatusNegociacaoFinanceiro.ESTORNADO are
		// excluded.
		select.add(new Condicao(ErroRetornoEcommerce.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, StatusNegociacaoFinanceiro.ESTORNADO.getId()));
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		while (sql.next()) {
			// Each row costs one extra buscarPorId query, but the result then passes through the
			// full object mapping instead of being built from this select's columns.
			ret.add(this.buscarPorId(sql.getLong("")));
		}
		
		// The Sql is closed only after every row has been read.
		sql.close();
		
		return ret;
	}
	
	public void excluirDocumentosOrigemPorNegociacao(Sessao sessao, Long id) {
		// Deletes, inside the caller's session, the rows matching id.
		this.excluir(sessao, new Condicao(Autorizadora.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		
	}
}
