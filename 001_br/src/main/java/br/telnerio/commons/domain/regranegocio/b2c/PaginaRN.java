/*
 * Page rules that pass straight to PaginaDAO: a single Pagina found by its link, and the list
 * returned by the DAO's buscarListaSEO. No logic is added beyond the DAO calls.
 */
package br.telnerio.commons.domain.regranegocio.b2c;

import br.telnerio.commons.domain.dao.b2c.PaginaDAO;
import br.telnerio.commons.domain.pojo.b2c.Pagina;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.List;

public class PaginaRN extends AbstractRegraNegocio<Pagina, PaginaDAO> {

    public PaginaRN() {
        super(new PaginaDAO());
    }

    public static PaginaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(PaginaRN.class);
    }

    public Pagina buscarPorLink(String link) {
        return getDao().buscarPorLink(link);
    }
    
    public List<Pagina> buscarListaSEO() {
        return this.getDao().buscarListaSEO();
    }
}
