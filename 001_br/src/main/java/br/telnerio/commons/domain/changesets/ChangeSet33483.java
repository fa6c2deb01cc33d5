/*
 * Schema change tagged 6.10.79 that modifies a column through alterarColuna instead of adding one.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.Parametros;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ConsultarLoteRpsEnvio2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.10.79")
public class ChangeSet33483 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The arguments come from static calls on Parametros and ConsultarLoteRpsEnvio2.
		// ChangeSet33487 carries the same 6.10.79 label.
		alterarColuna(Parametros.IiIIiiiiiiIiiI(""), ConsultarLoteRpsEnvio2.IiIIiiiiiiIiiI(""));
	}

}
