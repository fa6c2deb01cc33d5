/*
 * Queries RetiradaItemBaixa records by item id, choosing the key column by operation type, and
 * merges the results for two id lists into one list. Every method ends in buscarLista with
 * equality or CONTIDO_EM conditions.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.RetiradaItemBaixa;

import java.util.ArrayList;
import java.util.List;

import evdemex.PafEcfConfig;

public class RetiradaItemBaixaDAO extends AbstractDAO<RetiradaItemBaixa> {
	
	public List<RetiradaItemBaixa> getBuscarListaBaixaPorIdItemNotaFiscal(Long idItemNf){
		return (List<RetiradaItemBaixa>) buscarLista(
				new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemNf));
	}
	
	public List<RetiradaItemBaixa> getBuscarListaBaixaPorIdItemOperacoa(Long idItemOperacao){
		return (List<RetiradaItemBaixa>) buscarLista(
				new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemOperacao));
	}
	
	/**
	 * A null or zero tipoOperacao matches idItem on one column and any other value matches it on
	 * another; idItemNF is then always added as a second condition.
	 */
	public List<RetiradaItemBaixa> buscarRetirada(Long idItem, Long idItemNF, Integer tipoOperacao){
		ArrayList<Condicao> cond = new ArrayList<>();
		if (Util.intNullOuZero(tipoOperacao)){
			cond.add(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
		}else{
			cond.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItem));
		}
		
		cond.add(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.IGUAL, idItemNF));
		return this.buscarLista(cond.toArray(new Condicao[0]));
	}
	
	/**
	 * Each non-null, non-empty list runs its own query and the results are appended in order,
	 * without removing duplicates; with both lists empty the result is an empty list, not null.
	 */
	public List<RetiradaItemBaixa> buscarListaPorIdsItens(List<Long> idRetiradaItem, List<Long> idCupomFiscalItem){
		List<RetiradaItemBaixa> itensBaixados = new ArrayList<>();
		
		if (!Util.listNullOrEmpty(idRetiradaItem)) // ITENS DE RETIRADA
			itensBaixados.addAll(buscarLista(new Condicao(Contribuinte.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idRetiradaItem.toArray(new Long[0]))));
		
		if (!Util.listNullOrEmpty(idCupomFiscalItem)) // ITENS DE CUPOM FISCAL
			itensBaixados.addAll(buscarLista(new Condicao(PafEcfConfig.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idCupomFiscalItem.toArray(new Long[0]))));
			
		
		return itensBaixados;
	}


}
