/*
 * Serves the combobox and grid for contact-history types. The combobox is built from the DAO's
 * combo select. The grid lists three columns whose names and labels come from static calls on
 * other classes. Callers get the shared instance from PoolRegraNegocio instead of constructing
 * one.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoHistoricoContatoCommonDAO;
import br.telnerio.commons.domain.pojo.TipoHistoricoContato;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.ProdutoDimensionsEcommerceWooCommerce;

import java.util.ArrayList;
import java.util.List;

public class TipoHistoricoContatoCommonRN extends AbstractRegraNegocio<TipoHistoricoContato, TipoHistoricoContatoCommonDAO> {

    public TipoHistoricoContatoCommonRN() {
        super(new TipoHistoricoContatoCommonDAO());
    }

    public TipoHistoricoContatoCommonRN(TipoHistoricoContatoCommonDAO dao) {
        super(dao);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Only the DAO's combo select is used; the session is not read.
        final UnicoComboboxControler combo = new UnicoComboboxControler(this.getDao().getSelectCombo());
        return combo;
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Columns in order: size 0 with flag false, size 30 with flag true, and size 500 with flag
        // true. Only the last has a non-empty first argument.
        List<ColunaSQL> cols = new ArrayList<ColunaSQL>();
        cols.add(new ColunaSQL("", ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 0, false));
        cols.add(new ColunaSQL("", ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 30, true));
        cols.add(new ColunaSQL(ProdutoDimensionsEcommerceWooCommerce.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""), 500, true));
        // The grid gets this rule object along with the session, linking it to this class's DAO
        // and entity.
        final GridControler grid = new GridControler(sessao, this, cols);
        return grid;
    }

    /**
     * Returns the pooled instance from PoolRegraNegocio, the same one other callers get.
     */
    public static TipoHistoricoContatoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(TipoHistoricoContatoCommonRN.class);
    }
}
