/*
 * Business rules for files linked to a job executor, built on JobExecutorFileCommonRN with a
 * JobExecutorFileDAO. File lookups by executor id, optionally narrowed by a name, are forwarded to
 * that DAO.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.domain.pojo.JobExecutorFile;
import br.telnerio.commons.domain.regranegocio.JobExecutorFileCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.JobExecutorFileDAO;

import java.util.List;

public class JobExecutorFileRN extends JobExecutorFileCommonRN {

    public JobExecutorFileRN() {
        super(new JobExecutorFileDAO());
    }

    @Override
    public JobExecutorFileDAO getDao() {
        // The cast holds because the constructor passes a JobExecutorFileDAO to the superclass.
        return (JobExecutorFileDAO) super.getDao();
    }

    public static JobExecutorFileRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(JobExecutorFileRN.class);
    }

    public List<JobExecutorFile> getArquivosPorIdJobExecutor(Long idJobExecutor) {
        return this.getDao().getArquivosPorIdJobExecutor(idJobExecutor);
    }

    /**
     * Works like the one-argument overload but also passes the name to the DAO, which decides how
     * it filters.
     */
    public List<JobExecutorFile> getArquivosPorIdJobExecutor(Long idJobExecutor, String nome) {
        return this.getDao().getArquivosPorIdJobExecutor(idJobExecutor, nome);
    }
}
