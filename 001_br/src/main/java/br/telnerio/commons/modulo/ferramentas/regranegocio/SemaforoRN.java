/*
 * Binds the shared semaphore rules to a SemaforoDAO and passes table locking and per-table
 * semaphore lookup for a session straight to it. Instances are obtained from PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Semaforo;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SemaforoCommonRN;
import br.telnerio.commons.modulo.ferramentas.dao.SemaforoDAO;

public class SemaforoRN extends SemaforoCommonRN
{

    public SemaforoRN()
    {
        super(new SemaforoDAO());
    }

    @Override
    public void travarTabela(Sessao sessao, String nomeTabela)
    {
        getDao().travarTabela(sessao, nomeTabela);
    }

    @Override
    public Semaforo getSemaforoPorTabela(Sessao sessao, String nomeTabela)
    {
        return getDao().getSemaforoPorTabela(sessao, nomeTabela);
    }

    public static SemaforoRN getInstance()
    {
        return PoolRegraNegocio.getInstance().getRegraNegocio(SemaforoRN.class);
    }

    @Override
    public SemaforoDAO getDao()
    {
        return (SemaforoDAO) super.getDao();
    }

}
