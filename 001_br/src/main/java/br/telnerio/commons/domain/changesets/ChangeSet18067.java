/*
 * Schema changeset whose executa makes twelve adicionarColuna calls and then three
 * adicionarChaveEstrangeira calls, each taking two strings produced at runtime by
 * Phone.IiIIiiiiiiIiiI and ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.order.Phone;

/**
 * The annotation value 6.9.1 is the same on every changeset here, and the class supplies only the
 * step bodies that AbstractChangeSet runs.
 */
@DBChangeset("6.9.1")
public class ChangeSet18067 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Arguments are computed per call, so each line makes two fresh static calls, and a
		// UnicoMensagemUsuarioException from any call skips every step below it.
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));

		// The three adicionarChaveEstrangeira calls run only after all twelve column calls have
		// finished, so moving them up changes which steps have already completed when each key is
		// applied.
		adicionarChaveEstrangeira(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarChaveEstrangeira(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		adicionarChaveEstrangeira(Phone.IiIIiiiiiiIiiI(""), ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
	}
}
