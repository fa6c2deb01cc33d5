/*
 * Reads and adjusts state (Estado) rows through the AbstractDAO base. A combo select ordered by
 * codigo serves as the base query. The autocomplete lookup extends it with two more columns, a row
 * limit and an optional text filter, then maps each row to an Estado.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import java.util.ArrayList;
import java.util.List;

public class EstadoCommonDAO extends AbstractDAO<Estado> {


	public USelect getSelectCombo() {
		// Selects only two columns, ordered by codigo; callers add any further columns to the
		// returned USelect.
		USelect sel = new USelect(getTabela(), new Ordem("codigo"), null,
				new ColunaSQL[] { new ColunaSQL("", ""),
						new ColunaSQL("codigo", "codigo") });

		return sel;
	}

	public List<Estado> getDadosAutocompleteEstadoWeb(String termo, Integer limite) {
		List<Estado> listaEstado = new ArrayList<Estado>();
		USelect us = getSelectCombo();
		us.add(new ColunaSQL(Link.IiIIiiiiiiIiiI("")));
		us.add(new ColunaSQL(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
		us.setLimit(limite);

		// A null or empty termo adds no filter, so the query returns the first limite rows in
		// codigo order.
		if (!Util.stringNullOrEmpty(termo)) {
			us.add(new Condicao("codigo", Operador.CONTEM, termo));
		}
		Sql sql = new Sql(us);
		sql.executaQuery();
		// Each row is mapped by the same column names added to the select above, and the Sql is
		// closed once the last row is read.
		while (sql.next()) {
			Estado estado = new Estado();
			estado.setId(sql.getLong(""));
			estado.setIdPais(sql.getLong(Link.IiIIiiiiiiIiiI("")));
			estado.setNome(sql.getString(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
			estado.setCodigo(sql.getString("codigo"));
			listaEstado.add(estado);
		}
		sql.close();

		return listaEstado;

	}
	
	public void ajustarDescricaoEstadoRoraima(Sessao sessao) throws UnicoMensagemUsuarioException {
		// Looks up one Estado by a fixed value of 14. When none is found nothing changes;
		// otherwise its name is overwritten and saved through alterar with the caller's session.
		Estado estado = buscarPor(new Condicao(Link.IiIIiiiiiiIiiI(""), Operador.IGUAL, 14));
		if (estado != null) {
			estado.setNome(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
			alterar(sessao, estado);
		}
	}
}
