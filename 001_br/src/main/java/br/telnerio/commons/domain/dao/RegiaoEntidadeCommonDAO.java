/*
 * Supplies RegiaoEntidade data in a set order: getSelectCombo builds a two-column select sorted by
 * one column, and buscarListaOrdenada loads every entity sorted by another column through
 * AbstractDAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

import java.util.List;

public class RegiaoEntidadeCommonDAO extends AbstractDAO<RegiaoEntidade> {
	
	public USelect getSelectCombo() {
		// The constructor receives the Ordem, then null, then two columns. The first column is
		// built from two empty strings, and the second pairs two derived names.
		return new USelect(getTabela(), new Ordem(TrechoDocumentacao.IiIIiiiiiiIiiI("")),
                null,
                new ColunaSQL("",
                		""),
                new ColunaSQL(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                		TrechoDocumentacao.IiIIiiiiiiIiiI("")));
	}

	public List<RegiaoEntidade> buscarListaOrdenada() {
		return buscarLista(new Ordem(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
	}
}
