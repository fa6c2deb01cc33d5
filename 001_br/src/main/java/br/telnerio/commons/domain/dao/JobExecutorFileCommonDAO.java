/*
 * Fetches file records linked to a job executor through the inherited query helpers.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.JobExecutorFile;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

import java.util.List;

public class JobExecutorFileCommonDAO extends AbstractDAO<JobExecutorFile> {

    /**
     * Returns every file row whose job-executor column equals the given id, as a list.
     */
    public List<JobExecutorFile> getJobExecutorFile(Long idJobExecutor) {
        return buscarLista(new Condicao(InformacoesDPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idJobExecutor));
    }

    /**
     * Matches the job id on a separate column and returns a single row from buscarPor rather than
     * a list.
     */
    public JobExecutorFile buscarPorIdJob(Long idJob) {
        return buscarPor(new Condicao(CbsIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idJob));
    }
}
