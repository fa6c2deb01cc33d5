/*
 * Business rules for ExcecaoEstado, using only the inherited behavior with ExcecaoEstadoCommonDAO.
 * Unlike its neighbors, it has no getInstance accessor.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ExcecaoEstadoCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.ExcecaoEstado;

public class ExcecaoEstadoCommonRN extends AbstractRegraNegocio<ExcecaoEstado, ExcecaoEstadoCommonDAO> {

    public ExcecaoEstadoCommonRN() {
        super(new ExcecaoEstadoCommonDAO());
    }

    public ExcecaoEstadoCommonRN(ExcecaoEstadoCommonDAO dao) {
        super(dao);
    }

}
