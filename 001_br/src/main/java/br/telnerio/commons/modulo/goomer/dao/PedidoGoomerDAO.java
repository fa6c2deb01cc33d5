/*
 * Reads and deletes PedidoGoomer rows through the AbstractDAO helpers, building filters from
 * Condicao and Operador and, where ordering or a row limit is needed, a USelect. The queries
 * return one order, a capped list of orders outside two final statuses, a date-bounded list, or
 * only whether a matching row exists. Deletion removes the rows that match an account hash under
 * the caller's Sessao.
 */
package br.telnerio.commons.modulo.goomer.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.PedidoGoomer;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AdditionalInfo;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import evlarix.pojo.StatusPedidoGoomer;

public class PedidoGoomerDAO extends AbstractDAO<PedidoGoomer> {

	public PedidoGoomer buscarPorOrderId(String orderId) {
		return buscarPor(new Condicao(NCMTIPI.IiIIiiiiiiIiiI(""), Operador.IGUAL, orderId));
	}
	
	/**
	 * Returns at most 100 rows whose status id is neither FINALIZADO nor CANCELADO, sorted by two
	 * Ordem keys in the order they are added. SGBDManager turns the USelect into SQL text before
	 * buscarLista runs it.
	 */
	public List buscarPedidosAbertos() {
		USelect select = new USelect(getTabela(), new Condicao[] {
		    new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new Integer[] {
                StatusPedidoGoomer.FINALIZADO.getId(), StatusPedidoGoomer.CANCELADO.getId() })});
		select.add(new Ordem(NCMTIPI.IiIIiiiiiiIiiI("")));
		select.add(new Ordem("", false));
		select.setLimit(100);
		
		return buscarLista(SGBDManager.getInstance().geraSql(select));
	}
	
	/**
	 * Runs the select through Sql directly and returns true only if a first row comes back.
	 * setLimit(1) is enough because only existence matters, and the Sql is closed before the
	 * result is returned.
	 */
	public boolean existePedidoPendenteUsuario() {
		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(""));
		
		select.add(new Referencia(AdditionalInfo.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(NCMTIPI.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		
		select.add(new Condicao(NCMTIPI.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
                StatusPedidoGoomer.PENDENTE.getId() }));
		
		select.setLimit(1);
		
		Sql sql = new Sql(select);
		boolean pedidoPendente = false;
		
		sql.executaQuery();
		if (sql.next()) {
			pedidoPendente = true;
		}
		
		sql.close();
		
		return pedidoPendente;
	}
	
	
	/**
	 * The lower bound is the current DataHoraFactory time minus qtdDias, checked with
	 * MAIOR_IGUAL_QUE. For qtdDias 7, a row stamped exactly seven days before now is included, and
	 * a qtdDias of 0 keeps only rows from now onward.
	 */
	public List<PedidoGoomer> buscarPedidosUltimosDias(int qtdDias) {
	    List ordem = Arrays.asList(new Ordem[] { new Ordem("", false) });
	    
	    return buscarLista(ordem, new Condicao[] { new Condicao("", Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getDataHora().minusDays(qtdDias)) });
	}
	
	/**
	 * The UUID is compared as its string form, so a null hashConta throws NullPointerException
	 * before excluir is reached.
	 */
	public void excluirPorHashConta(UUID hashConta, Sessao sessao) {
	    excluir(sessao, new Condicao[] { new Condicao(AdditionalInfo.IiIIiiiiiiIiiI(""), Operador.IGUAL, hashConta.toString())});
	}
	

}
