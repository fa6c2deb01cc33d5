/*
 * Business-rule layer for Assistente records, built on a new AssistenteDAO and obtained through
 * the rule pool; the lookup by filial id goes straight to the DAO with no extra checks.
 */
package br.telnerio.commons.domain.regranegocio.ia;

import br.telnerio.commons.domain.dao.ia.AssistenteDAO;
import br.telnerio.commons.domain.pojo.ia.Assistente;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class AssistenteRN extends AbstractRegraNegocio<Assistente, AssistenteDAO> {

    public AssistenteRN() {
        super(new AssistenteDAO());
    }

    public static AssistenteRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AssistenteRN.class);
    }

    public Assistente buscarPorIdFilial(Long idFilial) {
        return this.getDao().buscarPorIdFilial(idFilial);
    }
}
