/*
 * Business rules for monthly average-cost composition records, adding nothing beyond
 * AbstractRegraNegocio. The class binds the DAO, either a new one or one passed in, and exposes
 * the pooled instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ComposicaoCustoMedioMensalCommonDAO;
import br.telnerio.commons.domain.pojo.estoque.ComposicaoCustoMedioMensal;

public class ComposicaoCustoMedioMensalCommonRN extends AbstractRegraNegocio<ComposicaoCustoMedioMensal, ComposicaoCustoMedioMensalCommonDAO> {

    public ComposicaoCustoMedioMensalCommonRN() {
        super(new ComposicaoCustoMedioMensalCommonDAO());
    }

    public ComposicaoCustoMedioMensalCommonRN(ComposicaoCustoMedioMensalCommonDAO dao){
        super(dao);
    }

    public static ComposicaoCustoMedioMensalCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ComposicaoCustoMedioMensalCommonRN.class);
    }

}
