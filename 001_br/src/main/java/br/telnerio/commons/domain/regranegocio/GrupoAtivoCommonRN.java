/*
 * Business rules for GrupoAtivo records, built on a GrupoAtivoCommonDAO that is either created
 * here or passed in. On top of the inherited behaviour, it builds a three-column grid ordered by
 * codigo. It also builds a combo controller fed by the DAO's combo select. A pooled instance is
 * reachable through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcInfPedidoCancelamento1;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.GrupoAtivoCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.GrupoAtivo;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import java.util.ArrayList;
import java.util.List;

public class GrupoAtivoCommonRN extends AbstractRegraNegocio<GrupoAtivo, GrupoAtivoCommonDAO> {

	public GrupoAtivoCommonRN() {
		super(new GrupoAtivoCommonDAO());
	}

	public GrupoAtivoCommonRN(GrupoAtivoCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("codigo", EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 12, true));
		colunas.add(new ColunaSQL(TcInfPedidoCancelamento1.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), 50, true));
		GridControler grid = new GridControler(sessao, this, colunas);
		// Sets codigo as the default order; only the second column in the list above is named
		// codigo.
		grid.setOrdemDefault(new Ordem("codigo"));

		return grid;
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(getDao().getUSelectCombo());
	}

	/**
	 * Asks PoolRegraNegocio for the instance registered for this class; the constructors stay
	 * public, so building one directly is also possible.
	 */
	public static GrupoAtivoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoAtivoCommonRN.class);
	}

}
