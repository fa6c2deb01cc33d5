/*
 * Concrete AbstractRegraNegocio with no members of its own, built around any AbstractDAO over
 * AbstractPojo.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class DummyRegraNegocio extends AbstractRegraNegocio<AbstractPojo, AbstractDAO<AbstractPojo>> {
    public DummyRegraNegocio(AbstractDAO<AbstractPojo> dao) {
        super(dao);
    }
}
