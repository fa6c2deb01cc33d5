/*
 * Database changeset tagged "6.12.4". Its executa makes one inherited adicionarColuna call, taking
 * the first argument from DadoFrancesaItau.IiIIiiiiiiIiiI and the second from
 * AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI, and executarPatch is left to AbstractChangeSet.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DadoFrancesaItau;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

@DBChangeset("6.12.4")
public class Changeset323574 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		adicionarColuna(DadoFrancesaItau.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
	}

}
