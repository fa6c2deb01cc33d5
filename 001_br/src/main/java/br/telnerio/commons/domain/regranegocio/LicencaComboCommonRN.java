/*
 * Reads and saves the licence-combo record that the DAO returns from buscarLicencaCombo.
 * gravarLicencasCombo compares the incoming list of InfoLicenca with that stored record and picks
 * one of three operations for the inherited gravar method: insert, update or delete.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.LicencaComboCommonDAO;

import java.util.List;

import unico.pojo.LicencaCombo;

public class LicencaComboCommonRN extends AbstractRegraNegocio<LicencaCombo, LicencaComboCommonDAO>{

	public LicencaComboCommonRN() {
		super(new LicencaComboCommonDAO());
	}
	
	public LicencaComboCommonRN(LicencaComboCommonDAO dao) {
		super(dao);
	}
	
	public static LicencaComboCommonRN getInstance(){
		return (LicencaComboCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(LicencaComboCommonRN.class);
	}
	
	public LicencaCombo buscarLicencaCombo() {
		return getDao().buscarLicencaCombo();
	}
	
	/**
	 * If infos has items, it inserts a new combo when none is stored and otherwise updates the
	 * stored one. If infos is null or empty, it deletes the stored combo, and it writes nothing
	 * when no combo exists either.
	 */
	public void gravarLicencasCombo(final Sessao sessao, final List<InfoLicenca> infos) throws UnicoMensagemUsuarioException {
		// 0: inclusão, 1: alteração, 2: exclusão
		int operacao = 1;
		final LicencaCombo combo = this.buscarLicencaCombo();
		LicencaCombo comboGravar = null;
	
		if(!Util.listNullOrEmpty(infos)) {
			if(combo == null) {
				comboGravar = new LicencaCombo();
				operacao = 0;
			} else {
				comboGravar = combo;
			}
			
			// Info2 is cleared before the combo is encrypted, so the serialized copy stored in
			// info2 never includes its own previous value.
			comboGravar.setInfo2(null);
			comboGravar.setLicencasCombo(infos);
			comboGravar.setInfo2(Util.serializarObjeto(UnicoCrypt.criptObjeto(comboGravar)));
			
		} else if(combo!=null){
			
			comboGravar = combo;
			operacao = 2;
		}		
		
		if(comboGravar!=null) {
			this.gravar(operacao, comboGravar, sessao);
		}
	}
}
