/*
 * Changeset labeled 6.9.274 that overrides two hooks. executa makes three alterarColuna calls
 * followed by five adicionarColuna calls, and adicionarScripts hands three scripts to addScript.
 * Arguments are computed at run time by static helpers on two imported classes, evaluated again
 * for each call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.regranegocio.UnicoIntegracaoFiscal;

@DBChangeset("6.9.274")
public class ChangeSet27658 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// All three alterarColuna calls run before any adicionarColuna call, and a failure in any
		// call stops the rest of executa.
		alterarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		alterarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		alterarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		adicionarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		adicionarColuna(ParcelaIPM.IiIIiiiiiiIiiI(""), UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		adicionarColuna("",  ParcelaIPM.IiIIiiiiiiIiiI(""));
		// From here the helper order swaps: the first argument comes from the class that supplied
		// the second argument in the two adicionarColuna calls above.
		adicionarColuna(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""));
		adicionarColuna(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""), ParcelaIPM.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionarScripts() {
		// The scripts go to addScript in this order, and the first and third come from the same
		// helper.
		addScript(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
		addScript(ParcelaIPM.IiIIiiiiiiIiiI(""));
		addScript(UnicoIntegracaoFiscal.IiIIiiiiiiIiiI(""));
	}
}
