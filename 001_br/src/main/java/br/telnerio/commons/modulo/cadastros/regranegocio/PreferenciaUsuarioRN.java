/*
 * Reads and updates per-user preference rows through PreferenciaUsuarioDAO. alteraPreferencia
 * turns a map of column names to values into one UUpdate on the row with the given id.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioCommonRN;
import br.telnerio.commons.modulo.cadastros.dao.PreferenciaUsuarioDAO;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenciaUsuarioRN extends PreferenciaUsuarioCommonRN {
	
	public PreferenciaUsuarioRN() {
		super(new PreferenciaUsuarioDAO());
	}

	public static PreferenciaUsuarioRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PreferenciaUsuarioRN.class);
	}
	
	/**
	 * Finds the preference row linked to a seller id by delegating to the DAO.
	 */
	public PreferenciaUsuario buscaPorIdVendedor(final Long idVendedor) {
		return this.getDao().buscarPorIdVendedor(idVendedor);
	}

	@Override
	public PreferenciaUsuarioDAO getDao() {
		return (PreferenciaUsuarioDAO) super.getDao();
	}

	/**
	 * The DAO decides whether the PDV code is acceptable for that seller on the web.
	 */
	public boolean codigoPdvValidoWeb(int codigoPdv, Long idVendedor){
		return this.getDao().codigoPdvValidoWeb(codigoPdv, idVendedor);
	}

	/**
	 * A null or empty map returns without touching the database. Columns follow the HashMap's
	 * iteration order rather than the order they were put in. The update targets the
	 * PreferenciaUsuario table by id, and the Sql is closed after executaUpdate returns.
	 */
	public void alteraPreferencia(final Long id, final HashMap<String, Object> campos) {
		if(Util.mapNullOrEmpty(campos)) return;
		final List<ColunaUPD> colunas = new ArrayList<>();
		for (final Map.Entry<String, Object> entry : campos.entrySet())
			colunas.add(new ColunaUPD(entry.getKey(), entry.getValue()));
		final StringBuilder sb = new StringBuilder();
		sb.append(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		final UUpdate uUpdate = new UUpdate(sb.toString(), PreferenciaUsuario.class, id,
				colunas.toArray(new ColunaUPD[]{}));
		final Sql sql = new Sql(uUpdate);
		sql.executaUpdate();
		sql.close();
	}
}
