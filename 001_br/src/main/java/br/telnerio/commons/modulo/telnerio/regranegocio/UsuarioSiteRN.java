/*
 * Business rules for UsuarioSite records, backed by a UsuarioSiteDAO created in the constructor
 * and reached typed through getDao. Instances come from PoolRegraNegocio by class.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.UsuarioSite;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.UsuarioSiteDAO;

import java.util.ArrayList;
import java.util.List;

public class UsuarioSiteRN extends AbstractRegraNegocio<UsuarioSite, UsuarioSiteDAO> {

	public UsuarioSiteRN() {
		super(new UsuarioSiteDAO());
	}

	@Override
	protected UsuarioSiteDAO getDao() {
		return (UsuarioSiteDAO) super.getDao();
	}

	public static UsuarioSiteRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(UsuarioSiteRN.class);
	}

	/** Usuarios do site da revenda. */
	public GridControler getGridPorIdCliente(Sessao sessao, Long idRevenda) {
		// Three columns: id has an empty title, width 0 and a false flag, while nome and email are
		// titled and 200 wide each. The default idrevenda condition restricts rows to the given
		// revenda.
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("id", "", 0, false));
		colunas.add(new ColunaSQL("nome", "Nome", 200, true));
		colunas.add(new ColunaSQL("email", "E-mail", 200, true));
		GridControler grid = new GridControler(sessao, this, colunas);
		grid.addCodicaoDefault(new Condicao("idrevenda", Operador.IGUAL, idRevenda));
		return grid;
	}
}
