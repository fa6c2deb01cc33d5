/*
 * Binds InformativoUsuarioSite to the informativousuariosite table; every other operation is the
 * unchanged AbstractDAO implementation.
 */
package br.telnerio.commons.modulo.telnerio.dao;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.InformativoUsuarioSite;

public class InformativoUsuarioSiteDAO extends AbstractDAO<InformativoUsuarioSite> {

    @Override
    public String getTabela() {
        return "informativousuariosite";
    }
}
