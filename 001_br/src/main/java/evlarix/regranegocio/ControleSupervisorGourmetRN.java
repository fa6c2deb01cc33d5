/*
 * Business rules for ControleSupervisorGourmet records. They expose the list selected for
 * replication and an existence check by account hash, and ControleSupervisorGourmetDAO answers
 * both. getInstance returns the instance pooled by PoolRegraNegocio.
 */
package evlarix.regranegocio;

import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;
import java.util.UUID;

import evlarix.dao.ControleSupervisorGourmetDAO;

public class ControleSupervisorGourmetRN
        extends AbstractRegraNegocio<ControleSupervisorGourmet, ControleSupervisorGourmetDAO> {

    public static ControleSupervisorGourmetRN getInstance() {
        return (ControleSupervisorGourmetRN) PoolRegraNegocio.getInstance().getRegraNegocio(ControleSupervisorGourmetRN.class);
    }

    public ControleSupervisorGourmetRN() {
        super(new ControleSupervisorGourmetDAO());
    }
    
    public List<ControleSupervisorGourmet> buscarListaParaReplicar(){
    	return getDao().buscarListaParaReplicar();
    }
    
    /**
     * Returns the DAO's answer for the given account UUID, passing the hash through unchanged,
     * null included.
     */
    public boolean existe(UUID hashConta) {
    	return getDao().existe(hashConta);
    }
}
