/*
 * Business rules for GrupoClienteScanntech records, reachable as a pooled instance, passing
 * group-code queries and token deactivation straight to GrupoClienteScanntechDAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.GrupoClienteScanntech;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.GrupoClienteScanntechDAO;

import java.util.List;

@SuppressWarnings({"unchecked","rawtypes"})
public class GrupoClienteScanntechRN extends AbstractRegraNegocio<GrupoClienteScanntech, GrupoClienteScanntechDAO> {

    public GrupoClienteScanntechRN() {
        super(new GrupoClienteScanntechDAO());
    }
    
    // Takes a DAO from the caller in place of the one the no-argument constructor builds.
    public GrupoClienteScanntechRN(GrupoClienteScanntechDAO dao){
    	super(dao);
    }

    public static GrupoClienteScanntechRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoClienteScanntechRN.class);
    }

    public List<GrupoClienteScanntech> buscarListaPorCodigoGrupoScanntech(String codigoGrupoScanntech) {
        return getDao().buscarListaPorCodigoGrupoScanntech(codigoGrupoScanntech);
    }

    // Delegates entirely to the DAO. No check is made here on the group code, so null or blank
    // values reach the DAO as given.
    public void inativarTokensPorCodigoGrupoScanntech(String codigoGrupoScanntech) {
        getDao().inativarTokensPorCodigoGrupoScanntech(codigoGrupoScanntech);
    }
}
