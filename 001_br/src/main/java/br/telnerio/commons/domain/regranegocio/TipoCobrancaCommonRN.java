/*
 * Business rules for billing types (TipoCobranca). The class defines the grid layout and offers
 * combo and list lookups, some of them filtered by a financial document type id, and each lookup
 * calls TipoCobrancaCommonDAO. Methods ending in Web return entity lists, while the others wrap
 * the DAO result in a UnicoComboboxControler.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoCobrancaCommonDAO;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.financeiro.TipoCobranca;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;

import java.util.ArrayList;
import java.util.List;

public class TipoCobrancaCommonRN extends AbstractRegraNegocio<TipoCobranca, TipoCobrancaCommonDAO> {

    public TipoCobrancaCommonRN() {
        super(new TipoCobrancaCommonDAO());
    }

    public TipoCobrancaCommonRN(TipoCobrancaCommonDAO dao) {
        super(dao);
    }

    public List<TipoCobranca> buscarListaPorTipoDocumento(Long idTipoDocumentoFinanceiro) {
        return this.getDao().buscarListaPorTipoDocumento(idTipoDocumentoFinanceiro);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        List<ColunaSQL> colunas = new ArrayList<>();

        // Four columns are defined. The first has width 0 and a false flag, and the last uses the
        // longer constructor, which takes one more string and a one-element String array.
        colunas.add(new ColunaSQL("", RegistroTabela.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(RegistroTabela.IiIIiiiiiiIiiI(""), PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), 50, true, new String[]{PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")}));

        return new GridControler(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The second argument always evaluates to false, because an Integer holding 2 never equals
        // 5.
        return new UnicoComboboxControler(this.getDao().getSelectCombo(), Integer.valueOf(2).equals(5));
    }

    public List<TipoCobranca> getComboWeb() {
        return this.getDao().getComboWeb();
    }

    public UnicoComboboxControler getComboPorIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
        // Builds a desktop combo from the DAO query for one document type id. The Web variant
        // below takes the same id and returns a list instead.
        return new UnicoComboboxControler(this.getDao().getSelectComboPorIdTipoDocumentoFinanceiro(idTipoDocumentoFinanceiro));
    }

    public List<TipoCobranca> getComboPorIdTipoDocumentoFinanceiroWeb(Long idTipoDocumentoFinanceiro) {
        return this.getDao().getComboPorIdTipoDocumentoFinanceiroWeb(idTipoDocumentoFinanceiro);
    }

    public static TipoCobrancaCommonRN getInstance() {
        // Returns the instance kept by PoolRegraNegocio instead of building a new one with its own
        // DAO.
        return (TipoCobrancaCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(TipoCobrancaCommonRN.class);
    }
}
