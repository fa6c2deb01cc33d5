/*
 * Binds TesteDesinstalada to its table by overriding getTabela, so inherited AbstractDAO methods
 * that call getTabela use that name.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.domain.pojo.TesteDesinstalada;

public class TesteDesinstaladaCommonDAO extends AbstractDAO<TesteDesinstalada> {

	@Override
	public String getTabela() {
		return TotTribTinus.IiIIiiiiiiIiiI("");
	}
}
