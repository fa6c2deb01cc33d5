/*
 * Loads RelacionaBandeira records, which are looked up by administrator id, by card-brand id, or
 * by both. The getObjeto override enriches each object it builds with its tax list, which it
 * fetches through BandeiraAdmCartaoTaxaCommonRN. The query methods only assemble equality
 * conditions and delegate to the inherited buscarPor or buscarLista.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.BandeiraAdmCartaoTaxaCommonRN;

import java.util.List;

import evlarix.integracao.anotaai.json.Doc;

public class RelacionaBandeiraCommonDAO extends AbstractDAO<RelacionaBandeira>{

	@Override
	protected RelacionaBandeira getObjeto(Sql sql) {
		RelacionaBandeira relacionaBandeira = super.getObjeto(sql);
		
		// When no row was found the result is null, so the tax lookup is skipped and null is
		// returned as is.
		if(relacionaBandeira != null)
		{
			relacionaBandeira.setListTaxas(BandeiraAdmCartaoTaxaCommonRN.getInstance().getPorIdRelacionamento(relacionaBandeira.getId()));
		}
		
		return relacionaBandeira;
	}
	
	public RelacionaBandeira getRelacionaBandeiraPorIdAdmIdBandeira (Long idAdm, Long idBandeira)
	{
		// Passes two equality conditions to buscarPor: idAdm and idBandeira, each compared against
		// its own field. Returns the single RelacionaBandeira that buscarPor yields.
		return buscarPor(
				new Condicao(Doc.IiIIiiiiiiIiiI("")		, Operador.IGUAL, idAdm),
				new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")	, Operador.IGUAL, idBandeira)
				);
	}
	
	public List<RelacionaBandeira> buscarListaPorAdministradora (Long idAdm)
	{
		// Returns the list buscarLista yields for one administrator id.
		return buscarLista(new Condicao(Doc.IiIIiiiiiiIiiI("")		, Operador.IGUAL, idAdm));
	}
	
	public RelacionaBandeira getRelacionaBandeiraPorIdAdm (Long idAdm)
	{
		return buscarPor(new Condicao(AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("")	, Operador.IGUAL, idAdm));
	}
	
}
