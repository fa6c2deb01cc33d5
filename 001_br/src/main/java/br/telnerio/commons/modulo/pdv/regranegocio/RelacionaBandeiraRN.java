package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.enuns.TipoCartaoManual;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RelacionaBandeiraCommonRN;
import br.telnerio.commons.modulo.pdv.dao.RelacionaBandeiraDAO;

import java.util.List;

public class RelacionaBandeiraRN extends RelacionaBandeiraCommonRN {

    public static RelacionaBandeiraRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RelacionaBandeiraRN.class);
    }

    public RelacionaBandeiraRN() {
        super(new RelacionaBandeiraDAO());
    }

    @Override
    protected RelacionaBandeiraDAO getDao() {
        return (RelacionaBandeiraDAO) super.getDao();
    }

    public RelacionaBandeira getRelacionaBandeiraPorIdAdmIdBandeira(Long id, Long idAdm) {
        return getDao().getRelacionaBandeiraPorIdAdmIdBandeira(id, idAdm);
    }

    public UnicoComboboxControler getComboPorAdministradora(Long idAdm) {        
        return new UnicoComboboxControler(getDao().getSelectComboPorAdministradora(idAdm));
    }
    
    public UnicoComboboxControler  getComboPorADMTipo(Long idAdm, TipoCartaoManual tipo){
        return new UnicoComboboxControler(getDao().getSelectComboPorADMTipo(idAdm, tipo));
    }

    public List<RelacionaBandeira> getAutoCompletePorAdminstradoraWeb(Long idAdm, String campo, int maxResultados) {
        return getDao().getAutoCompletePorAdminstradoraWeb(idAdm, campo, maxResultados);
    }

    public RelacionaBandeira getRelacionaPorNomeBandeiraIdAdm(String nomeBandeira, String bandeiraStringCSV, Long idAdm) {        
        return getDao().getRelacionaPorNomeBandeiraIdAdm(nomeBandeira, bandeiraStringCSV, idAdm);
    }
}
