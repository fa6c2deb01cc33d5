/*
 * Business rules for TipoProblema records on AbstractRegraNegocio: a three-column listing grid, a
 * pooled-instance lookup and a combo whose DAO select takes a carregaDireto flag, which the
 * session-based combo always sets to false.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoProblemaCommonDAO;
import br.telnerio.commons.domain.pojo.TipoProblema;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceWSClient;

import java.util.ArrayList;
import java.util.List;

public class TipoProblemaCommonRN extends AbstractRegraNegocio<TipoProblema, TipoProblemaCommonDAO> {

	public TipoProblemaCommonRN() {
		super(new TipoProblemaCommonDAO());
	}

	public TipoProblemaCommonRN(TipoProblemaCommonDAO dao) {
		super(dao);
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The session is dropped; callers that need carregaDireto true must call the boolean
		// overload directly.
		return getCombo(false);
	}

	public UnicoComboboxControler getCombo(boolean carregaDireto) {
		// The flag goes unchanged to the DAO's getSelectCombo, which decides what it means.
		return new UnicoComboboxControler(getDao().getSelectCombo(carregaDireto));
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();
		// Only the first column passes 0 and false; the others pass 50 and 100 with true.
		listaColunas.add(new ColunaSQL("", ECommerceWSClient.IiIIiiiiiiIiiI(""), 0, false));
		listaColunas.add(new ColunaSQL("", DetalheEventoNFE.IiIIiiiiiiIiiI(""), 50, true));
		listaColunas.add(new ColunaSQL(ECommerceWSClient.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), 100, true));
		return new GridControler(sessao, this, listaColunas);
	}

	public static TipoProblemaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoProblemaCommonRN.class);
	}
}
