/*
 * Delegates queries on a job's files to JobExecutorFileCommonDAO and defines the listing grid for
 * them. getInstance returns the pooled instance, and both lookups take a job id that goes straight
 * to the DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.JobExecutorFileCommonDAO;
import br.telnerio.commons.domain.pojo.JobExecutorFile;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.food99.json.AckEvent;

public class JobExecutorFileCommonRN extends AbstractRegraNegocio<JobExecutorFile, JobExecutorFileCommonDAO> {
    public JobExecutorFileCommonRN() {
        super(new JobExecutorFileCommonDAO());
    }

    public JobExecutorFileCommonRN(JobExecutorFileCommonDAO dao) {
        super(dao);
    }

    public static JobExecutorFileCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(JobExecutorFileCommonRN.class);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        JobExecutorFileCommonRN regraNegocio = this;
        List<ColunaSQL> listaColunas = new ArrayList();
        // The first column has an empty field name, width 0 and a false flag. Its text comes from
        // a VeiculoCiot call.
        listaColunas.add(new ColunaSQL("", VeiculoCiot.IiIIiiiiiiIiiI(""), 0, false));
        // The field name of the second column comes from the AckEvent call; it has width 50 and a
        // true flag.
        listaColunas.add(new ColunaSQL(AckEvent.IiIIiiiiiiIiiI(""), VeiculoCiot.IiIIiiiiiiIiiI(""), 50, true));
        GridControler<JobExecutorFileCommonRN> grid = new GridControler(sessao, regraNegocio, listaColunas);
        // The default ordering is built from an empty column name.
        grid.setOrdemDefault(new Ordem(""));
        return grid;
    }

    /**
     * Returns a list of every file row the DAO finds for the job.
     */
    public List<JobExecutorFile> getJobExecutorFile(Long idJob) {
        return this.getDao().getJobExecutorFile(idJob);
    }

    /**
     * Returns a single row for the job id, as chosen by the DAO.
     */
    public JobExecutorFile buscarPorIdJob(Long idJob) {
        return this.getDao().buscarPorIdJob(idJob);
    }
}
