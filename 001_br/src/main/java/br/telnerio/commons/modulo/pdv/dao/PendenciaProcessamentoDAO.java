/*
 * Answers whether processing pendencies exist overall, for one branch or for one customer account,
 * and loads pendency entities by ids, by operation or by error code. The existence checks build a
 * USelect, run it through Sql and report only whether a first row came back, then close the query.
 * Entity lookups go through the inherited buscarPor and buscarLista, or through buscarPorId for
 * each row of a custom select.
 */
package br.telnerio.commons.modulo.pdv.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.pafecf.PendenciaProcessamento;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;

import java.util.List;
import java.util.UUID;

import evlarix.integracao.anotaai.json.Response;

public class PendenciaProcessamentoDAO extends AbstractDAO<PendenciaProcessamento> {

	/**
	 * Returns true when at least one row matches the customer's UUID in string form; no limit is
	 * set here, so every match may be fetched even though only the first is read.
	 */
	public boolean isContaClientePendenteDeProcessamento(UUID uuidCliente) {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(Response.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, uuidCliente.toString()));
		Sql query = new Sql(sql);
		query.executaQuery();
		boolean result = query.next();
		query.close();
		return result;
	}
	
	public boolean existePendenciaProcessamento() {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		// A limit of 1 is enough because only the presence of a row matters.
		sql.setLimit(1);
		Sql conexao = new Sql(sql);
		conexao.executaQuery();
		boolean result = conexao.next();
		conexao.close();
		return result;
	}
	
	public boolean existePendenciaProcessamento(Long idFilial) {
		USelect sql = new USelect(getTabela());
		sql.add(new ColunaSQL(""));
		// The branch filter needs a joined reference, because the branch is matched through that
		// reference rather than directly.
		sql.add(new Referencia(Response.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI("")));
		sql.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial));
		sql.setLimit(1);
		Sql conexao = new Sql(sql);
		conexao.executaQuery();
		boolean result = conexao.next();
		conexao.close();
		return result;
	}
	
	public List<PendenciaProcessamento> buscarListaPorIds(List<Long> ids) {
		// The ids are turned into an array for the CONTIDO_EM membership filter.
		return this.buscarLista(new Condicao("", Operador.CONTIDO_EM, (Long[]) ids.toArray(new Long[] {})));
	}
	public List<PendenciaProcessamento> buscarFilialCodigoErro(String filial, String codigoErro){
		USelect select = new USelect(Response.IiIIiiiiiiIiiI(""));
		select.add(new ColunaSQL(""));
		select.add(new Referencia(ItemFeed.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", Response.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ItemFeed.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoErro));
		select.add(new Condicao("", Operador.IGUAL, filial));
		
		// Each returned row triggers a separate buscarPorId, so n matches cost n further queries;
		// here filial is a String, unlike the Long used by the other branch filters.
		return new Sql(select).executaQuery(e -> buscarPorId(e.getLong("")));
		
	}

	public PendenciaProcessamento buscarPorIdOperacao(Long idOperacao) {
		return buscarPor(new Condicao(Response.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
	}
	
}
