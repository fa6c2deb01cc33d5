/*
 * Business-rule layer for TipoStatus records that hands lookups to a TipoStatusCommonDAO, either
 * created by default or supplied by the caller. It builds a grid controller from a fixed set of
 * three columns, wraps a DAO query result for a single-select combo box, and finds the default
 * status type. The shared instance comes from PoolRegraNegocio, not from a field of this class.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoStatusCommonDAO;
import br.telnerio.commons.domain.pojo.crm.StatusCaso;
import br.telnerio.commons.domain.pojo.crm.TipoStatus;

import java.util.ArrayList;
import java.util.List;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class TipoStatusCommonRN extends AbstractRegraNegocio<TipoStatus, TipoStatusCommonDAO> {

    public TipoStatusCommonRN() {
        super(new TipoStatusCommonDAO());
    }

    /**
     * Lets the caller supply the DAO instead of creating a new one.
     */
    public TipoStatusCommonRN(TipoStatusCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Three columns are added in a fixed order; the first has an empty first argument, 0 and
        // false, and the other two take their first argument from UsuarioCresceVendas and pass
        // true.
        List<ColunaSQL> listColuna = new ArrayList<ColunaSQL>();

        listColuna.add(new ColunaSQL("", CancelaNfceDav.IiIIiiiiiiIiiI(""), 0, false));
        listColuna.add(new ColunaSQL(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""), 100, true));
        listColuna.add(new ColunaSQL(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), CancelaNfceDav.IiIIiiiiiiIiiI(""), 50, true));

        return new GridControler<TipoStatusCommonRN>(sessao, this, listColuna);
    }

    public static TipoStatusCommonRN getInstance() {
        // Looks the instance up in PoolRegraNegocio by class rather than constructing one here.
        return PoolRegraNegocio.getInstance().getRegraNegocio(TipoStatusCommonRN.class);
    }

    /**
     * The DAO query depends on the given StatusCaso, and its result is wrapped unchanged for the
     * combo box.
     */
    public UnicoComboboxControler getSelectComboAcao(StatusCaso statusCaso) {
        return new UnicoComboboxControler(getDao().getSelectComboAcao(statusCaso));
    }

    public TipoStatus buscaTipoStatusPadrao() {
        return getDao().buscaTipoStatusPadrao();
    }

}
