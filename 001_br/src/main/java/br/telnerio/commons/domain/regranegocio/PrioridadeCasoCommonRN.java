/*
 * Sets up the list grid and the combo box for PrioridadeCaso records. The grid has three ColunaSQL
 * columns, whose text arguments come from static helper calls; getCombo wraps the DAO's combo
 * select. Instances come from PoolRegraNegocio through getInstance, or are built with a new or a
 * given DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.PrioridadeCasoCommonDAO;
import br.telnerio.commons.domain.pojo.crm.PrioridadeCaso;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorLimiteCreditoFormaPgmto;

import java.util.ArrayList;
import java.util.List;

public class PrioridadeCasoCommonRN extends AbstractRegraNegocio<PrioridadeCaso, PrioridadeCasoCommonDAO> {

    public PrioridadeCasoCommonRN() {
        super(new PrioridadeCasoCommonDAO());
    }

    public PrioridadeCasoCommonRN(PrioridadeCasoCommonDAO dao) {
        super(dao);
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Columns are added in display order, and the list is handed whole to GridControler
        // together with this rule object.
        final List<ColunaSQL> colunas = new ArrayList<>();

        // This first column is the only one built with 0 and false; the other two get 100 and 50
        // with true.
        colunas.add(new ColunaSQL("", TotTribTinus.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), 100, true));
        colunas.add(new ColunaSQL(ConversorLimiteCreditoFormaPgmto.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), 50, true));

        return new GridControler<>(sessao, this, colunas);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // The session is not used; the combo is built from the DAO's select alone.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    public static PrioridadeCasoCommonRN getInstance() {
        return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance().getRegraNegocio(PrioridadeCasoCommonRN.class);
    }
}
