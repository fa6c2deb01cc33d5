/*
 * Delegates job executor queries to JobExecutorCommonDAO and defines the grid used to list jobs.
 * getInstance returns the instance held by PoolRegraNegocio, and the lookups for pending, old and
 * latest base-load jobs pass their arguments straight to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.domain.dao.JobExecutorCommonDAO;
import br.telnerio.commons.domain.pojo.JobExecutor;
import br.telnerio.commons.domain.pojo.enuns.TipoJob;

import java.util.ArrayList;
import java.util.List;

public class JobExecutorCommonRN extends AbstractRegraNegocio<JobExecutor, JobExecutorCommonDAO> {

    public JobExecutorCommonRN() {
        super(new JobExecutorCommonDAO());
    }

    public JobExecutorCommonRN(JobExecutorCommonDAO dao) {
        super(dao);
    }

    public static JobExecutorCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(JobExecutorCommonRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        JobExecutorCommonRN regraNegocio = this;
        List<ColunaSQL> listaColunas = new ArrayList();
        // The first column has an empty field name, width 0 and a false flag. Its text comes from
        // the FlexUtil call.
        listaColunas.add(new ColunaSQL("", FlexUtil.IiIIiiiiiiIiiI(""), 0, false));
        // The "codigo" column has width 50 and a true flag, and it also serves as the default
        // ordering below.
        listaColunas.add(new ColunaSQL("codigo", ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), 50, true));
        GridControler<JobExecutorCommonRN> grid = new GridControler(sessao, regraNegocio, listaColunas);
        grid.setOrdemDefault(new Ordem("codigo"));
        return grid;
    }

    /**
     * The varargs reach the DAO as an array. A call with no types passes an empty array, and the
     * DAO decides what that means.
     */
    public boolean existeProcessoPendente(TipoJob... tipoJobs) {
        return this.getDao().existeProcessoPendente(tipoJobs);
    }

    public List<JobExecutor> getJobExecutorPendentes() {
        List<JobExecutor> jobExecutors = this.getDao().getJobExecutorPendentes();
        return jobExecutors;
    }

    /**
     * The interval is a day count handed to the DAO unchanged.
     */
    public List<JobExecutor> getJobExecutorAntigos(int intervaloDias) {
        return this.getDao().getJobExecutorAntigos(intervaloDias);
    }

    /**
     * Returns whatever job the DAO picks for the given base id, which may be null if it finds
     * none.
     */
    public JobExecutor buscarUltimoJobCargaBase(Long baseId) {
        JobExecutor ultimoJob = this.getDao().buscarUltimoJobCargaBase(baseId);
        return ultimoJob;
    }
}
