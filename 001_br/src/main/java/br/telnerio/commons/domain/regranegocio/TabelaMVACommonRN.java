/*
 * Rules for MVA tables: a two-column grid, a combo built from the DAO's select, and three lookups.
 * For a table id in a given estado they return the percentage, the reduction percentage and the
 * ModalidadeDeterminacaoBcIcmsSt. The lookups only forward to TabelaMVACommonDAO, so handling of
 * an unknown id or estado pair happens there.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TabelaMVACommonDAO;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.TabelaMVA;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TabelaMVACommonRN extends AbstractRegraNegocio<TabelaMVA, TabelaMVACommonDAO> {

	public TabelaMVACommonRN(){
		super(new TabelaMVACommonDAO());
	}

	public TabelaMVACommonRN(TabelaMVACommonDAO dao) {
		super(dao);
	}
	
	@Override
    public GridControler getGrid(Sessao sessao){
         List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
         // A first column of width 0 without justification, then one column of width 50 with
         // justification.
         colunas.add(new ColunaSQL("", ItensGNRE.IiIIiiiiiiIiiI(""), 0, false));
         colunas.add(new ColunaSQL(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), 50, true));
         return new GridControler<TabelaMVACommonRN>(sessao, this, colunas);
    }

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		UnicoComboboxControler combobox = new UnicoComboboxControler(getDao().getSelectCombo());
		Sessao s = sessao;
		return combobox;
	}
	
	public static TabelaMVACommonRN getInstance(){
		return PoolRegraNegocio.getInstance().getRegraNegocio(TabelaMVACommonRN.class);
	}

	/**
	 * Both arguments pass to the DAO unchanged; the same id and estado pair is the key for all
	 * three lookups.
	 */
	public BigDecimal getPercentualMVA(Long id, String estado) {
		return getDao().getPercentualMVA(id, estado);
	}
	
	public BigDecimal getPercentualReducaoMVA(Long id, String estado) {
		return getDao().getPercentualReducaoMVA(id, estado);
	}

	public ModalidadeDeterminacaoBcIcmsSt getModalidadeMVA(Long id, String estado) {
		return getDao().getModalidadeMVA(id, estado);
	}
	
	
	
}
