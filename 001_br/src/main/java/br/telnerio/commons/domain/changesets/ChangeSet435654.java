/*
 * Adds one column in executa for version 6.12.71.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

@DBChangeset("6.12.71")
public class ChangeSet435654 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The first argument is the literal "filial" rather than a string from IiIIiiiiiiIiiI.
		// Only the second argument comes from NaoUtilizadoCbsJson.
		adicionarColuna("filial", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
	}

}
