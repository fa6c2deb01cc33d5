package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ativoimobilizado.GrupoAtivo;

public class GrupoAtivoCommonDAO extends AbstractDAO<GrupoAtivo> {

	/** Groups of fixed assets for combos: id and description, in code order. */
	public USelect getUSelectCombo() {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(COLUNA_ID));
		select.add(new ColunaSQL("descricao"));
		select.add(new Ordem("codigo"));
		return select;
	}
}
