/*
 * Binds the shared reduced cost-center code rules to a concrete DAO and adds a lookup by company.
 * Callers can get a pooled instance through getInstance, and each lookup is forwarded to the DAO.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.CodigoReduzidoCentroCusto;
import br.telnerio.commons.domain.regranegocio.CodigoReduzidoCentroCustoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.financeiro.centrocusto.dao.CodigoReduzidoCentroCustoDAO;

/**
 * Business delegate para acesso a base de dados através do DAO (Data Access Object)
 */
public class CodigoReduzidoCentroCustoRN extends CodigoReduzidoCentroCustoCommonRN {

    public CodigoReduzidoCentroCustoRN() {
        // The DAO handed to the superclass here is what getDao later casts back, so it must stay a
        // CodigoReduzidoCentroCustoDAO.
        super(new CodigoReduzidoCentroCustoDAO());
    }

    @Override
    protected CodigoReduzidoCentroCustoDAO getDao() {
        return (CodigoReduzidoCentroCustoDAO) super.getDao();
    }

    public static CodigoReduzidoCentroCustoRN getInstance () {
        return PoolRegraNegocio.getInstance().getRegraNegocio (CodigoReduzidoCentroCustoRN.class);
    }

    /**
     * Passes the company id straight to the DAO, with no null check at this level.
     */
    public CodigoReduzidoCentroCusto buscaPorEmpresaAtual(final Long idEmpresa) {
        return this.getDao().buscaPorEmpresaAtual(idEmpresa);
    }
}
