/*
 * Business rule for discount reasons. It looks one up by code and supplies the combo and grid used
 * to pick and list them, each built from MotivoDescontoCommonDAO data.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.MotivoDescontoCommonDAO;
import br.telnerio.commons.domain.pojo.MotivoDesconto;

import java.util.ArrayList;
import java.util.List;

public class MotivoDescontoCommonRN extends AbstractRegraNegocio<MotivoDesconto, MotivoDescontoCommonDAO> {

    public MotivoDescontoCommonRN() {
        super(new MotivoDescontoCommonDAO());
    }

    public MotivoDescontoCommonRN(MotivoDescontoCommonDAO dao) {
        super(dao);
    }

    public static MotivoDescontoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(MotivoDescontoCommonRN.class);
    }

    /**
     * Takes an Integer and hands it to the DAO unchanged, so a null code reaches the DAO as is.
     */
    public MotivoDesconto buscarPorCodigo(Integer directKey) {
        return getDao().buscarPorCodigo(directKey);
    }

    @Override
    public UnicoComboboxControler getCombo(Sessao sessao) {
        // Fills the combo from the DAO's no-argument getSelectCombo.
        return new UnicoComboboxControler(getDao().getSelectCombo());
    }

    @Override
    public GridControler getGrid(Sessao sessao) {
        // Same three-column shape as the write-off reason grid: width 0 with flag false first,
        // then widths 50 and 100 with flag true.
        List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
        colunas.add(new ColunaSQL("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), 0, false));
        colunas.add(new ColunaSQL("", GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 50, true));
        colunas.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), 100, true));
        return new GridControler(sessao, this, colunas);
    }

}
