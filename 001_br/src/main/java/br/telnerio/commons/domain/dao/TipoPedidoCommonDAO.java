/*
 * Builds the query behind a TipoPedido selection list. Persistence comes from AbstractDAO, and
 * getSelectCombo only assembles a USelect over getTabela() for callers to run.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AjusteCompetencia;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.TipoPedido;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

public class TipoPedidoCommonDAO extends AbstractDAO<TipoPedido> {

	public USelect getSelectCombo() {
		// The third argument, which TipoStatusCommonDAO fills with a Condicao, is null here, so
		// this select carries no condition.
		return new USelect(getTabela(),
				new Ordem(AjusteCompetencia.IiIIiiiiiiIiiI("")),
				null,
				new ColunaSQL("", ""),
				new ColunaSQL(ConciliacaoApuracaoCbs.IiIIiiiiiiIiiI(""), AjusteCompetencia.IiIIiiiiiiIiiI("")));
	}
}
