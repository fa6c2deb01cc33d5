/*
 * Abstract base that pairs an ItemConsumo subtype with its DAO and adds no behaviour of its own.
 */
package evlarix.regranegocio;

import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

import evlarix.dao.ItemConsumoDAO;
import evlarix.pojo.ItemConsumo;

public abstract class ItemConsumoRN<E extends ItemConsumo, DAO extends ItemConsumoDAO<E>> extends AbstractRegraNegocio<E, DAO> {

    public ItemConsumoRN(DAO dao) {
        super(dao);
    }
}
