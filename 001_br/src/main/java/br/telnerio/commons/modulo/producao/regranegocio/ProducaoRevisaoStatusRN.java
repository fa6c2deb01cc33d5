/*
 * Business-rule layer that binds the revision status entity to its DAO and supplies the grid and
 * combo controllers that the desktop windows display. getInstance returns the instance held by
 * PoolRegraNegocio, and the transaction and work-with windows use it instead of constructing their
 * own. The grid gets its column list here, while the combo reuses the DAO's select.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoRevisaoStatus;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.producao.dao.ProducaoRevisaoStatusDAO;

import java.util.ArrayList;
import java.util.List;

import unnamed.UtilStringsA;

public class ProducaoRevisaoStatusRN extends AbstractRegraNegocio<ProducaoRevisaoStatus, ProducaoRevisaoStatusDAO> {
	public ProducaoRevisaoStatusRN()
	{
		// Each rule object owns a fresh DAO, handed to the base class, which getDao later returns.
		super(new ProducaoRevisaoStatusDAO());
	}
	
	public static ProducaoRevisaoStatusRN getInstance()
	{
		return PoolRegraNegocio.getInstance().getRegraNegocio(ProducaoRevisaoStatusRN.class);
	}
	
	@Override
	public GridControler<?> getGrid(Sessao sessao)
	{
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// The first column gets width 0 and false, while the other two get 50 and true.
		colunas.add(new ColunaSQL("", UtilStringsA.decodifica(""), 0, false));
		colunas.add(new ColunaSQL("", UtilStringsA.decodifica(""), 50, true));
		colunas.add(new ColunaSQL(UtilStringsA.decodifica(""), UtilStringsA.decodifica(""), 50, true));
		
		// The session and this rule object go to the controller along with the three columns, in
		// the order they were added.
		return new GridControler<>(sessao, this, colunas);
	}
	
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao)
	{
		// Delegates the query to the DAO, so the combo's columns are defined in one place.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
}
