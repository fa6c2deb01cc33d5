/*
 * Business rules for entity attachments on the generic RN. It lists the attachments of one entity
 * through its DAO and is handed out through the rule pool.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.domain.dao.EntidadeAnexoDAO;
import br.telnerio.commons.domain.pojo.EntidadeAnexo;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class EntidadeAnexoRN extends AbstractRegraNegocio<EntidadeAnexo, EntidadeAnexoDAO> {

	public EntidadeAnexoRN() {
		super(new EntidadeAnexoDAO());
	}

	/**
	 * The cast holds because the constructor passes exactly an EntidadeAnexoDAO.
	 */
	@Override
	protected EntidadeAnexoDAO getDao() {
		return (EntidadeAnexoDAO) super.getDao();
	}

	/**
	 * Delegates to the DAO's lookup by entity id.
	 */
	public List<EntidadeAnexo> buscarAnexoPorIdEntidade(Long idEntidade) {
		return getDao().buscarPorIdEntidade(idEntidade);
	}

	public static EntidadeAnexoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(EntidadeAnexoRN.class);
	}
}
