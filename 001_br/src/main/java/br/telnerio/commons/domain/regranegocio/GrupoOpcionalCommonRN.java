/*
 * Business rules for GrupoOpcional records, with a DAO made here or injected; it adds only a
 * session-bound delete by group id and a pooled accessor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.GrupoOpcionalCommonDAO;
import br.telnerio.commons.domain.pojo.GrupoOpcional;

public class GrupoOpcionalCommonRN extends AbstractRegraNegocio<GrupoOpcional, GrupoOpcionalCommonDAO> {

	public GrupoOpcionalCommonRN() {
		super(new GrupoOpcionalCommonDAO());
	}

	public GrupoOpcionalCommonRN(GrupoOpcionalCommonDAO dao) {
		super(dao);
	}

	public void excluirPorIdGrupo(Sessao sessao, Long idGrupo) {
		getDao().excluirPorIdGrupo(sessao, idGrupo);
	}

	public static GrupoOpcionalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoOpcionalCommonRN.class);
	}

}
