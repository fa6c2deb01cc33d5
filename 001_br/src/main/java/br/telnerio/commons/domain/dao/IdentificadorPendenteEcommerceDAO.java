/*
 * Looks up and deletes IdentificadorPendenteEcommerce records by a sale id, a router type and, for
 * two methods, an external identifier. It does this by building equality Condicao filters and
 * passing them to the inherited buscarLista, excluir and buscarPor, always comparing the router by
 * its id converted to int.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.FileUtilDesktop;
import br.telnerio.commons.domain.pojo.ecommerce.IdentificadorPendenteEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoRoteadorEcommerce;

import java.util.List;

import evlarix.integracao.food99.json.SponsorshipValue;

public class IdentificadorPendenteEcommerceDAO extends AbstractDAO<IdentificadorPendenteEcommerce> {

	/**
	 * Overrides getTabela with the value of FileUtilDesktop.IiIIiiiiiiIiiI; no other DAO here
	 * overrides it.
	 */
	@Override
	public String getTabela() {
		return FileUtilDesktop.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * Matches on sale and router only, so several rows can come back; a null roteadorEcommerce or
	 * null router id throws NullPointerException while the conditions are built.
	 */
	public List<IdentificadorPendenteEcommerce> buscarConfiguracaoEcommerceTipoRoteador(Long idVenda, TipoRoteadorEcommerce roteadorEcommerce){
		return buscarLista(new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVenda), 
				new Condicao(FileUtilDesktop.IiIIiiiiiiIiiI(""), Operador.IGUAL, roteadorEcommerce.getId().intValue()));
	}
	
	public void excluirPorIdentificador(Sessao sessao, Long idVenda, String identificadorExterno, TipoRoteadorEcommerce roteadorEcommerce){
		excluir(sessao, new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVenda), 
				new Condicao(FileUtilDesktop.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificadorExterno),
				new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.IGUAL, roteadorEcommerce.getId().intValue()));
	}
	
	/**
	 * Uses the same three filters as excluirPorIdentificador, but through buscarPor, which returns
	 * a single object.
	 */
	public IdentificadorPendenteEcommerce buscarIdentificador(Long idVenda, String identificadorExterno, TipoRoteadorEcommerce roteadorEcommerce){
		return buscarPor(new Condicao(FileUtilDesktop.IiIIiiiiiiIiiI(""), Operador.IGUAL, idVenda), 
				new Condicao(SponsorshipValue.IiIIiiiiiiIiiI(""), Operador.IGUAL, identificadorExterno),
				new Condicao(FileUtilDesktop.IiIIiiiiiiIiiI(""), Operador.IGUAL, roteadorEcommerce.getId().intValue()));
	}
	
}
