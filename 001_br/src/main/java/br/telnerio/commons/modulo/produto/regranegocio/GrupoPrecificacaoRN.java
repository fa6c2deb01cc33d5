/*
 * Pricing-group business rule that supplies a two-column grid and a combobox, both fed from
 * GrupoPrecificacaoDAO. The pooled instance is taken from getInstance, while the second
 * constructor lets a caller supply its own DAO, so the grid and the combo then read through that
 * DAO.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.scanntechcanaisvenda.WarehouseManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.GrupoPrecificacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.GrupoPrecificacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class GrupoPrecificacaoRN extends AbstractRegraNegocio<GrupoPrecificacao, GrupoPrecificacaoDAO>{

	public GrupoPrecificacaoRN() {
		super(new GrupoPrecificacaoDAO());
	}
	
	/**
	 * Lets a caller supply the DAO, for example a prepared one, instead of the default new
	 * GrupoPrecificacaoDAO.
	 */
	public GrupoPrecificacaoRN(GrupoPrecificacaoDAO dao) {
		super(dao);
	}

	@Override
	public GridControler<GrupoPrecificacaoRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", ProdutoNFE.IiIIiiiiiiIiiI(""), 20, false));
		colunas.add(new ColunaSQL(WarehouseManager.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""), 100 , true));
		// Passing this as the source makes the grid load its rows through this rule and its DAO.
		GridControler<GrupoPrecificacaoRN> grid = new GridControler<>(sessao, this, colunas);
		return grid;
	}
	
	public static GrupoPrecificacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoPrecificacaoRN.class);
	}

	
	@Override
	public GrupoPrecificacaoDAO getDao() {
		return super.getDao();
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The combobox options come from the select statement the DAO builds, so changing the
		// combo contents means changing getSelectCombo.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}

}
