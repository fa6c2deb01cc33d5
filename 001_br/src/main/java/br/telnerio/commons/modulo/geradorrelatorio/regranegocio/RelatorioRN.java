package br.telnerio.commons.modulo.geradorrelatorio.regranegocio;

import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RelatorioCommonRN;
import br.telnerio.commons.modulo.geradorrelatorio.dao.RelatorioDAO;

public class RelatorioRN extends RelatorioCommonRN {

    public RelatorioRN() {
        super(new RelatorioDAO());
    }

    public static RelatorioRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RelatorioRN.class);
    }

    @Override
    public RelatorioDAO getDao() {
        return (RelatorioDAO) super.getDao();
    }

    public String getValorComboPorSelect(String str) {
        return getDao().getValorComboPorSelect(str);
    }

}
