/*
 * Business rules for NumeracaoCaixa records. The instance is obtained from PoolRegraNegocio, and
 * lookups by series go directly to NumeracaoCaixaDAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.NumeracaoCaixa;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.NumeracaoCaixaDAO;

public class NumeracaoCaixaRN extends AbstractRegraNegocio<NumeracaoCaixa, NumeracaoCaixaDAO> {

    public static NumeracaoCaixaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NumeracaoCaixaRN.class);
    }

    public NumeracaoCaixaRN() {
        super(new NumeracaoCaixaDAO());
    }

    /**
     * The result is whatever the DAO returns for the series, with no defaulting at this layer.
     */
    public NumeracaoCaixa buscarPorSerie(String pSerie) {
        return getDao().buscarPorSerie(pSerie);
    }
}
