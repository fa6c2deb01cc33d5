/*
 * Business rules for cost-centre apportionment entries: the constructor hands a new
 * CentroCustoRateioDAO to the shared base class, getInstance returns the pooled instance, and
 * clonar copies a list of entries.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.domain.regranegocio.CentroCustoRateioCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.centrocusto.dao.CentroCustoRateioDAO;

import java.util.ArrayList;
import java.util.List;

public class CentroCustoRateioRN extends CentroCustoRateioCommonRN {

    public CentroCustoRateioRN() {
        super(new CentroCustoRateioDAO());
    }


    /**
     * Builds a new list holding each entry's own clonar() result in the same order. An empty list
     * gives an empty list, and a null list throws NullPointerException.
     */
    public List<CentroCustoRateio> clonar(List<CentroCustoRateio> listRateio) {
        List<CentroCustoRateio> clone = new ArrayList<CentroCustoRateio>();
        for (CentroCustoRateio rateio : listRateio) {
            clone.add((CentroCustoRateio) rateio.clonar());
        }
        return clone;
    }

    public static CentroCustoRateioRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(CentroCustoRateioRN.class);
    }
}
