/*
 * Business-rule layer for GrupoGourmetSelfCheckout that defines the grid and the combo box and
 * passes the sorted listing to its DAO. Unlike the Goomer rule classes, it has only a no-argument
 * constructor, which always creates its own GrupoGourmetSelfCheckoutDAO. getInstance returns the
 * copy shared by PoolRegraNegocio.
 */
package br.telnerio.commons.modulo.gourmetselfcheckout.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.ConversorResultSet;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.GrupoGourmetSelfCheckout;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.gourmetselfcheckout.dao.GrupoGourmetSelfCheckoutDAO;

import java.util.ArrayList;
import java.util.List;

public class GrupoGourmetSelfCheckoutRN extends AbstractRegraNegocio<GrupoGourmetSelfCheckout, GrupoGourmetSelfCheckoutDAO> {

    public GrupoGourmetSelfCheckoutRN() {
        super(new GrupoGourmetSelfCheckoutDAO());
    }

    public static GrupoGourmetSelfCheckoutRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoGourmetSelfCheckoutRN.class);
    }

    /**
     * Returns the superclass's DAO without change.
     */
    @Override
    public GrupoGourmetSelfCheckoutDAO getDao() {
        return super.getDao();
    }

    

    /**
     * Declares three grid columns, each a ColunaSQL with two names, a width and a boolean flag.
     * The first has width 0 and false, and the other two have width 50 and true. The list goes to
     * a new GridControler together with the session and this rule object.
     */
    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> lco = new ArrayList<ColunaSQL>();
        lco.add(new ColunaSQL("", ConversorResultSet.IiIIiiiiiiIiiI(""), 0, false));
        lco.add(new ColunaSQL("", DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), 50, true));
        lco.add(new ColunaSQL(ConversorResultSet.IiIIiiiiiiIiiI(""), DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), 50, true));

        return new GridControler<GrupoGourmetSelfCheckout>(sessao, this, lco);
    }

    /**
     * The combo's rows come from the select in GrupoGourmetSelfCheckoutDAO.getSelectCombo, so
     * changing its columns or ordering changes what the combo shows.
     */
    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    /**
     * Passes the call to the DAO, which returns every record sorted by its one Ordem key.
     */
    public List<GrupoGourmetSelfCheckout> buscarListaOrdenada() {
        return getDao().buscarListaOrdenada();
    }

}
