/*
 * Business rules for occurrence types: a default reopening type and three selection controls, each
 * built by wrapping the matching TipoOcorrenciaDAO query in a new UnicoComboboxControler. The
 * constructor installs that DAO, getDao narrows it back, and the pool instance is cached on first
 * use.
 */
package br.telnerio.commons.modulo.crm.regranegocio;

import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.crm.AcaoTipoOcorrencia;
import br.telnerio.commons.domain.pojo.crm.TipoOcorrencia;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TipoOcorrenciaCommonRN;
import br.telnerio.commons.modulo.crm.dao.TipoOcorrenciaDAO;

public class TipoOcorrenciaRN extends TipoOcorrenciaCommonRN {

    private static TipoOcorrenciaRN instance;


    public TipoOcorrenciaRN() {
        super(new TipoOcorrenciaDAO());
    }

    public static TipoOcorrenciaRN getInstance() {
    	if (instance == null) {
    		instance = PoolRegraNegocio.getInstance().getRegraNegocio(TipoOcorrenciaRN.class);
    	}
    	return instance;
    }
	
	public TipoOcorrencia buscaReaberturaPadrao() {
		// Returns the DAO's default reopening type unchanged.
		return this.getDao().buscaReaberturaPadrao();
	}
	
	public UnicoComboboxControler getSelectCombo() {
		UnicoComboboxControler combo = new UnicoComboboxControler(this.getDao().getSelectCombo());
		return combo;
	}
	
	public UnicoComboboxControler getSelectComboRecado() {
		// Same wrapping as getSelectCombo, but over the DAO's recado query.
		UnicoComboboxControler combo = new UnicoComboboxControler(this.getDao().getSelectComboRecado());
		return combo;
	}
	
	public UnicoComboboxControler getSelectComboAcao(AcaoTipoOcorrencia acao) {
		// The action goes to the DAO query as its filter, so the control lists only the types that
		// query returns for that action.
		UnicoComboboxControler combo = new UnicoComboboxControler(this.getDao().getSelectComboAcao(acao));
		return combo;
	}

	@Override
	public TipoOcorrenciaDAO getDao() {
		return (TipoOcorrenciaDAO)super.getDao();
	}
	
}
