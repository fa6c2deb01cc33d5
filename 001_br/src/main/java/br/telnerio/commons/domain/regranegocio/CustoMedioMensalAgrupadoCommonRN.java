/*
 * Business rules for CustoMedioMensalAgrupado records that add nothing beyond
 * AbstractRegraNegocio. The no-arg constructor builds its own DAO, the other takes one from the
 * caller, and getInstance returns the instance pooled by PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.CustoMedioMensalAgrupadoCommonDAO;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioMensalAgrupado;

public class CustoMedioMensalAgrupadoCommonRN extends AbstractRegraNegocio<CustoMedioMensalAgrupado, CustoMedioMensalAgrupadoCommonDAO> {
    public CustoMedioMensalAgrupadoCommonRN() {
        super(new CustoMedioMensalAgrupadoCommonDAO());
    }

    public CustoMedioMensalAgrupadoCommonRN(CustoMedioMensalAgrupadoCommonDAO dao) {
        super(dao);
    }

    public static CustoMedioMensalAgrupadoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CustoMedioMensalAgrupadoCommonRN.class);
    }
}
