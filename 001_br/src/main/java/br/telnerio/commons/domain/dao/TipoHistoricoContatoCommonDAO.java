/*
 * Builds the query behind a TipoHistoricoContato selection list. Persistence comes from
 * AbstractDAO, and getSelectCombo only assembles a USelect over getTabela() for callers to run.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.TipoHistoricoContato;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;

public class TipoHistoricoContatoCommonDAO extends AbstractDAO<TipoHistoricoContato> {

	public USelect getSelectCombo() {
		// The third argument, which TipoStatusCommonDAO fills with a Condicao, is null here, so
		// this select carries no condition.
		return new USelect(getTabela(),
				new Ordem(TomadorIPM.IiIIiiiiiiIiiI("")),
				null,
				new ColunaSQL("", ""),
				new ColunaSQL(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), TomadorIPM.IiIIiiiiiiIiiI("")));
	}
}
