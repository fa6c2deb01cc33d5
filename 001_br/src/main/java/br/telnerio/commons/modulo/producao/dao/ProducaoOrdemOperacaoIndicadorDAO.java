/*
 * Builds a USelect for an indicator combo and a list lookup for the indicator entity.
 * getComboIndicadorOperacao adds three columns and a Referencia, then appends exactly one equality
 * Condicao whose target depends on whether an id was given. buscarPorIdProducaoOrdemOperacao
 * passes one equality Condicao to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoIndicador;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

import java.util.List;

public class ProducaoOrdemOperacaoIndicadorDAO extends AbstractDAO<ProducaoOrdemOperacaoIndicador> {
	
	public USelect getComboIndicadorOperacao(Long id) {

		USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(ImportadorTabela.IiIIiiiiiiIiiI("")));
		
		select.add(new ColunaSQL("", "", new String[] { PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(ImportadorTabela.IiIIiiiiiiIiiI(""), PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""),  new String[] {ImportadorTabela.IiIIiiiiiiIiiI("")}));
		
		select.add(new Referencia(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI("")));

		// A null or zero id does not leave the select without a filter: the else branch adds a
		// different Condicao compared against 0L. So id = null and id = 0 build the same select.
		if (!Util.longNullOuZero(id)) {
			select.add(new Condicao(ImportadorTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, id));
		} else {
			select.add(new Condicao(PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, Long.valueOf(0L)));
		}

		return select;
	}
	
	public List<ProducaoOrdemOperacaoIndicador> buscarPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {

		return buscarLista(new Condicao(ImportadorTabela.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemOperacao));

	}
	
}
