/*
 * Business rule for RequisicaoAlmoxarifado records with only the inherited operations, bound to a
 * RequisicaoAlmoxarifadoCommonDAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.RequisicaoAlmoxarifadoCommonDAO;
import br.telnerio.commons.domain.pojo.estoque.RequisicaoAlmoxarifado;

public class RequisicaoAlmoxarifadoCommonRN extends AbstractRegraNegocio<RequisicaoAlmoxarifado, RequisicaoAlmoxarifadoCommonDAO> {

	public RequisicaoAlmoxarifadoCommonRN() {
		super(new RequisicaoAlmoxarifadoCommonDAO());
	}

	public RequisicaoAlmoxarifadoCommonRN(RequisicaoAlmoxarifadoCommonDAO dao) {
		super(dao);
	}

	/**
	 * Returns the rule PoolRegraNegocio holds for this class rather than a new instance.
	 */
	public static RequisicaoAlmoxarifadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoAlmoxarifadoCommonRN.class);
	}
}
