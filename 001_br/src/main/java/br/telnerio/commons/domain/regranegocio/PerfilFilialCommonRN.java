/*
 * Queries linking profiles to branches, mostly passed straight to the DAO.
 * buscaListaFilialPorIdPerfil is the one method with its own logic: it resolves each link to its
 * Filial through FilialRN, one lookup per link, and skips links whose branch is not found.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.PerfilFilialCommonDAO;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PerfilFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.ArrayList;
import java.util.List;

public class PerfilFilialCommonRN extends AbstractRegraNegocio<PerfilFilial, PerfilFilialCommonDAO> {

	public PerfilFilialCommonRN() {
		this(new PerfilFilialCommonDAO());
	}

	public PerfilFilialCommonRN(PerfilFilialCommonDAO dao) {
		super(dao);
	}

	public static PerfilFilialCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PerfilFilialCommonRN.class);
	}
	
	public List<PerfilFilial> buscarListaPorIdPerfil(Long idPerfil) {
		return getDao().buscarListaPorIdPerfil(idPerfil);
	}
	
	/**
	 * This overload passes ativo as false; what that flag filters is decided by the DAO.
	 */
	public List<Long> buscarListaLongPorIdPerfil(Long idPerfil) {
		return buscarListaLongPorIdPerfil(idPerfil, false);
	}

	public List<Long> buscarListaLongPorIdPerfil(Long idPerfil, boolean ativo) {
		return getDao().buscarListaLongPorIdPerfil(idPerfil, ativo); 
	}
	
	public List<String> buscarListaCodigoFilialPorIdPerfil(Long idPerfil) {
		return getDao().buscarListaCodigoFilialPorIdPerfil(idPerfil);
	}
	
	/**
	 * Runs one FilialRN.buscarPorId per link, so the cost grows with the number of links. Branches
	 * not found are dropped, so the result can be shorter than the link list. Order follows the
	 * DAO's list.
	 */
	public List<Filial> buscaListaFilialPorIdPerfil(Long idPerfil) {
		List<Filial> lstFilial = new ArrayList<Filial>();
		List<PerfilFilial> lstPerfilFilial = getDao().buscarListaPorIdPerfil(idPerfil);
		for (PerfilFilial perfilFilial : lstPerfilFilial) {
			Filial filial = FilialRN.getInstance().buscarPorId(perfilFilial.getIdFilial());
			if (filial != null) {
				lstFilial.add(filial);
			}
		}
		return lstFilial;
	}
	
	public PerfilFilial buscarPorIdPerfilIdFilial(final Long idPerfil, final Long idFilial) {
		return getDao().buscarPorIdPerfilIdFilial(idPerfil, idFilial);
	}

}
