/*
 * Declares a 6.9.2 changeset whose executa adds one column through adicionarColuna.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.MensagemBanrisul;

/**
 * Version 6.9.2 is shared with ChangeSet20416, 20426, 20505, 20575, 20602, 20637 and 20715.
 */
@DBChangeset("6.9.2")
public class ChangeSet20368 extends AbstractChangeSet{

	@Override
	public void executa()throws UnicoMensagemUsuarioException{
		// The first argument comes from MensagemBanrisul and the second from EnviarLoteRpsEnvio1;
		// swapping them swaps the roles adicionarColuna gives them.
		adicionarColuna(MensagemBanrisul.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
	}
}
