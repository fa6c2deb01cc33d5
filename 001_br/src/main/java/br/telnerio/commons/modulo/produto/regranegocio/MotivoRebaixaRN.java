/*
 * Rules for MotivoRebaixa records backed by MotivoRebaixaDAO, adding a lookup by description.
 * getInstance asks the pool only on its first call and keeps that instance in a static field for
 * later calls.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.domain.pojo.MotivoRebaixa;
import br.telnerio.commons.domain.regranegocio.MotivoRebaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.MotivoRebaixaDAO;

public class MotivoRebaixaRN extends MotivoRebaixaCommonRN {

    /**
     * Stays null until the first getInstance call stores the pooled instance here.
     */
    private static MotivoRebaixaRN instance;

    public MotivoRebaixaRN() {
        super(new MotivoRebaixaDAO());
    }

    public static MotivoRebaixaRN getInstance() {
        if(instance == null) {
            instance = PoolRegraNegocio.getInstance().getRegraNegocio(MotivoRebaixaRN.class);
        }

        return instance;
    }

    public MotivoRebaixa buscarPorDescricao(String descricao){
        return getDao().buscarPorDescricao(descricao);
    }

    /**
     * The cast holds because the constructor always supplies a MotivoRebaixaDAO.
     */
    @Override
    public MotivoRebaixaDAO getDao() {
        return (MotivoRebaixaDAO) super.getDao();
    }
}
