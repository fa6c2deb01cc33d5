/*
 * Option-group business rule that passes queries straight to GrupoOpcionalDAO, adding no logic of
 * its own. The shared instance comes from PoolRegraNegocio, and getDao narrows the inherited DAO
 * so the delegating methods can reach the DAO-specific queries.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.GrupoOpcional;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.regranegocio.GrupoOpcionalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GrupoOpcionalDAO;

import java.math.BigDecimal;
import java.util.List;

public class GrupoOpcionalRN extends GrupoOpcionalCommonRN{
	
	public GrupoOpcionalRN() {
		super( new GrupoOpcionalDAO());
	}
	
	public static GrupoOpcionalRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoOpcionalRN.class);
	}

	public List<GrupoOpcional> buscarPorIdGrupo(Long idGrupo ) {
		return getDao().buscarPorIdGrupo(idGrupo);
	}

	public BigDecimal getValorAdicional(Long idGrupo, Long idOpcional, EnumComSem enumComSem) {
		return getDao().getValorAdicional(idGrupo, idOpcional, enumComSem);
	}

	@Override
	public GrupoOpcionalDAO getDao() {
		// The cast holds because the constructor always passes a GrupoOpcionalDAO; handing the
		// superclass a different DAO would make this throw ClassCastException.
		return (GrupoOpcionalDAO)super.getDao();
	}

	public List<GrupoOpcional> buscarListPorIdsGrupo(List<Long> idsGrupo, boolean ecommerce) {
		return getDao().buscarListPorIdsGrupo(idsGrupo, ecommerce);
	}

	
}
