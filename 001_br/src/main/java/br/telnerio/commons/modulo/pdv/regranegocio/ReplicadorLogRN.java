/*
 * Business rules for replication log entries, held as an eager singleton over a ReplicadorLogDAO.
 * getUltimoId and buscarPorIdMaiorQue let a caller read log entries past a given id.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.replicador.ReplicadorLog;
import br.telnerio.commons.domain.regranegocio.ReplicadorLogCommonRN;
import br.telnerio.commons.modulo.pdv.dao.ReplicadorLogDAO;

import java.util.List;

public class ReplicadorLogRN extends ReplicadorLogCommonRN {
    
    private static final ReplicadorLogRN instance = new ReplicadorLogRN();
    
    public ReplicadorLogRN() {
        super(new ReplicadorLogDAO());
    }

    public static ReplicadorLogRN getInstance() {
        return instance;
    }
    
    @Override
    public ReplicadorLogDAO getDao() {
        return (ReplicadorLogDAO) super.getDao();
    }

    public List<ReplicadorLog> buscarPorIdMaiorQue(Long id) {
        // The filter is strictly greater than, so passing the last id already processed skips that
        // entry.
        return getDao().buscarPorIdMaiorQue(id);
    }

    public long getUltimoId() {
        return getDao().getUltimoId();
    }
}
