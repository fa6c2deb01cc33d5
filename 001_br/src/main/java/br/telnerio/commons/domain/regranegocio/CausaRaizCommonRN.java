/*
 * Business-rule access to root-cause records, supplying a two-column grid, a combo filled from the
 * DAO's combo query, and the shared instance kept in PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.CausaRaizCommonDAO;
import br.telnerio.commons.domain.pojo.crm.CausaRaiz;

import java.util.ArrayList;
import java.util.List;

public class CausaRaizCommonRN extends AbstractRegraNegocio<CausaRaiz, CausaRaizCommonDAO> {

	public CausaRaizCommonRN() {
		super(new CausaRaizCommonDAO());
	}
	
	/**
	 * Lets a caller supply the DAO instead of the default CausaRaizCommonDAO.
	 */
	public CausaRaizCommonRN(CausaRaizCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao vSessao) {
		List<ColunaSQL> lstColunas = new ArrayList();
		lstColunas.add(new ColunaSQL("", InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), 2&5, false));
		lstColunas.add(new ColunaSQL(Chave.IiIIiiiiiiIiiI(""), InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), 0x7b & 0x36, true));
		return new GridControler(vSessao, this, lstColunas);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao vSessao) {
		Sessao tmpSessao = vSessao;
		return new UnicoComboboxControler(((CausaRaizCommonDAO) getDao()).getSelectCombo());
	}

	public static CausaRaizCommonRN getInstance() {
		// Returns the instance held by PoolRegraNegocio instead of building one.
		return (CausaRaizCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CausaRaizCommonRN.class);
	}

}
