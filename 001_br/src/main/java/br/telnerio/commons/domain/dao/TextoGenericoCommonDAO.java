/*
 * Reads TextoGenerico rows by their localuso column as a combo select, a list, a single id or a
 * text. It also computes the next codigo from the column's maximum.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.TextoGenerico;

import java.util.List;

public class TextoGenericoCommonDAO extends AbstractDAO<TextoGenerico> {

	/**
	 * Id and description of the texts of the local use.
	 */
	public USelect getComboTextoGenericoPorLocalUso(LocalUsoTextoGenerico localUso) {
		USelect select = new USelect(getTabela());
		// localUso must not be null, since its getId is called to build the condition; the same
		// holds for the other lookups here.
		select.add(new Condicao("localuso", Operador.IGUAL, localUso.getId()));
		select.add(new Ordem("descricao"));
		select.add(new ColunaSQL("id"));
		select.add(new ColunaSQL("descricao"));
		return select;
	}

	public List<TextoGenerico> getComboTextoGenericoPorLocalUsoWeb(LocalUsoTextoGenerico localUso) {
		return buscarLista(new Ordem("descricao"), new Condicao("localuso", Operador.IGUAL, localUso.getId()));
	}

	/**
	 * Id of the first text of the local use, or null when there is none.
	 */
	public Long buscarTextoGenericoPorLocalUso(LocalUsoTextoGenerico localUso) {
		// No Ordem is given, so if several texts share the local use, which one comes back is left
		// to buscarPor.
		TextoGenerico texto = buscarPor(new Condicao("localuso", Operador.IGUAL, localUso.getId()));
		return texto != null ? texto.getId() : null;
	}

	public String buscarConteudoTextoGenericoPorLocalUso(LocalUsoTextoGenerico localUso) {
		TextoGenerico texto = buscarPor(new Condicao("localuso", Operador.IGUAL, localUso.getId()));
		return texto != null ? texto.getTexto() : null;
	}

	/**
	 * The code after the highest one in use (1 for an empty table).
	 */
	public Long buscarUltimoCodigo() {
		USelect select = new USelect(getTabela());
		// Takes MAX over codigo and aliases the result back to codigo, so getLong can read it by
		// that name.
		select.add(new ColunaSQL(Funcao.MAX, "codigo", "codigo"));
		// The try-with-resources block closes the Sql even when the query throws.
		try (Sql sql = new Sql(select)) {
			sql.executaQuery();
			Long ultimo = sql.next() ? sql.getLong("codigo") : null;
			// With a highest codigo of 41 this returns 42. When there is no row or the maximum is
			// null, it returns 1.
			return ultimo == null ? 1L : ultimo + 1;
		}
	}
}
