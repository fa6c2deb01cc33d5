/*
 * Adds eight columns and then alters one under version 6.10.29, using the inherited
 * adicionarColuna and alterarColuna. Every call takes its first argument from
 * TributacaoFederal.IiIIiiiiiiIiiI and its second from GridMercafacilParam.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

@DBChangeset("6.10.29")
public class ChangeSet30642 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Both arguments are computed again for each call, because each one is a separate
		// IiIIiiiiiiIiiI invocation and not a shared local.
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		adicionarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));		
		// alterarColuna runs last, after all eight adicionarColuna calls have returned; an
		// exception from any earlier call means it is never reached.
		alterarColuna(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				GridMercafacilParam.IiIIiiiiiiIiiI(""));
		
	}

}
