/*
 * Business-rule access to Banco records: a shared instance obtained from PoolRegraNegocio passes
 * lookups by end2EndId or by ISPB straight to BancoDAO.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.dao.BancoDAO;

public class BancoRN extends BancoCommonRN {

    private static BancoRN instance;

    public BancoRN() {
        super(new BancoDAO());
    }

    /**
     * On the first call, stores the pooled instance in the static field. Every later call returns
     * that cached object without asking the pool again.
     */
    public static BancoRN getInstance() {
        if (instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(BancoRN.class);
        }
        return instance;
    }

    @Override
    public BancoDAO getDao() {
        return (BancoDAO) super.getDao();
    }

    public Banco buscarPorEnd2EndId(String end2EndId) {
        return getDao().buscarPorEnd2EndId(end2EndId);
    }

    public Banco buscarPorIspb(String ispb) {
        return getDao().buscarPorIspb(ispb);
    }
}
