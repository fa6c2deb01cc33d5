/*
 * Queries FinanceiroExcluidoEcommerce records through AbstractDAO for syncing e-commerce financial
 * exclusions. Every method builds equality conditions whose first argument comes from either
 * AgrupamentoContaHelper.IiIIiiiiiiIiiI or PromptControler.IiIIiiiiiiIiiI. The results come from
 * buscarLista or buscarPor, depending on whether one record or many are wanted.
 */
package br.telnerio.commons.domain.dao.ecommerce;

import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.ecommerce.FinanceiroExcluidoEcommerce;

import java.util.List;

import evlarix.agrupador.AgrupamentoContaHelper;

public class FinanceiroExcluidoEcommerceDAO extends AbstractDAO<FinanceiroExcluidoEcommerce> {
 
	/**
	 * Picks rows for the configuration whose PromptControler-keyed field equals EnumSimNao.NAO's
	 * id as an int, which are the rows this method treats as still to be synchronized.
	 */
	public List<FinanceiroExcluidoEcommerce> buscarListaFinanceiroExcluidoEcommerceParaSincronizar(Long idConfiguracaoEcommerce) {
		return buscarLista(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),  
    			Operador.IGUAL, idConfiguracaoEcommerce), 
				new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
	}
	
	/**
	 * Takes a single equality condition and returns one record via buscarPor.
	 */
	public FinanceiroExcluidoEcommerce buscarPorIdFinanceiro(Long idFinanceiro) {
		return buscarPor(new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFinanceiro));
	}
	
	/**
	 * Passes the order code as a String and the configuration id as a Long, each in its own
	 * equality condition, and returns every match.
	 */
	public List<FinanceiroExcluidoEcommerce> buscarListaCodigoPedidoEcommerceIdConfiguracaoEcommerce(String codigoPedidoEcommerce, Long idConfiguracaoEcommerce){
		return buscarLista(new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoPedidoEcommerce),new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}
	
	/**
	 * Same condition shape as the list lookup above, but it goes through buscarPor, so it is meant
	 * for a title code expected to yield a single record.
	 */
	public FinanceiroExcluidoEcommerce buscarPorCodigoTituloEcommerceDocumentoFinanceiroIdConfiguracaoEcommerce(String codigoTituloEcommerce, Long idConfiguracaoEcommerce) {
		return buscarPor(new Condicao(PromptControler.IiIIiiiiiiIiiI(""), Operador.IGUAL, codigoTituloEcommerce),new Condicao(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, idConfiguracaoEcommerce));
	}
}
