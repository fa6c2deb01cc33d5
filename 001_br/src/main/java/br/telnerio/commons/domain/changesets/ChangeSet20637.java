/*
 * Declares a 6.9.2 changeset whose executa makes six adicionarColuna calls in sequence. The first
 * five pair values from NaoUtilizadoCbsJson and DetServicosInfisc. The last uses a literal first
 * argument.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.NaoUtilizadoCbsJson;

@DBChangeset("6.9.2")
public class ChangeSet20637 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		
		// These five calls are written with identical expressions, so their order is the only
		// thing in the source that tells them apart.
		adicionarColuna(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""), DetServicosInfisc.IiIIiiiiiiIiiI(""));
		// Here the NaoUtilizadoCbsJson value moves to the second position, and the first is a
		// literal "" rather than a computed value.
		adicionarColuna("", NaoUtilizadoCbsJson.IiIIiiiiiiIiiI(""));
	}
}
