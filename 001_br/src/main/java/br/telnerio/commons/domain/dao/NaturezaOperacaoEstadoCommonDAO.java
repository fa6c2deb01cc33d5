/*
 * Data access for NaturezaOperacaoEstado rows that takes all persistence from AbstractDAO and adds
 * only a selection-list query returning id and one descriptive column, ordered by a column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.NumerosInutilizadosInfisc;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.NaturezaOperacaoEstado;

public class NaturezaOperacaoEstadoCommonDAO extends AbstractDAO<NaturezaOperacaoEstado> {

	/**
	 * Only builds the USelect; nothing is executed here, and the null argument leaves that
	 * constructor slot unset.
	 */
	public USelect getSelectCombo() {
		return new USelect(getTabela(), new Ordem(NotasConsultadas.IiIIiiiiiiIiiI("")), null, new ColunaSQL("id", ""),
				new ColunaSQL(NumerosInutilizadosInfisc.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI("")));
	}
}
