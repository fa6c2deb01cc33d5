/*
 * Item-level partner of TrocaPdvCommonRN: it loads the items of one exchange by that exchange's id
 * through TrocaPdvItemCommonDAO, and exposes one eagerly created shared instance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.TrocaPdvItemCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.TrocaPdvItem;

import java.util.List;

public class TrocaPdvItemCommonRN extends AbstractRegraNegocio<TrocaPdvItem, TrocaPdvItemCommonDAO>{
    
    /**
     * Created at class load; getInstance returns this same object every time.
     */
    private static final TrocaPdvItemCommonRN instance = new TrocaPdvItemCommonRN();

    public static TrocaPdvItemCommonRN getInstance() {
        return instance;
    }

    public TrocaPdvItemCommonRN(TrocaPdvItemCommonDAO dao) {
        super(dao);
    }

    public TrocaPdvItemCommonRN() {
        super(new TrocaPdvItemCommonDAO());
    }

    /**
     * Delegates straight to the DAO, so what an unknown or null id yields depends on the DAO.
     */
    public List<TrocaPdvItem> buscarListaPorTroca(Long idTroca) {
        return getDao().buscarListaPorTroca(idTroca);
    }

}
