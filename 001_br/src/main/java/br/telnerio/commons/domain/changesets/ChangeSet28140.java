/*
 * Registers version 6.9.294. Its executa makes two adicionarColuna calls with identical argument
 * expressions: a GItemNaoFornecidoNFE value followed by a TcDadosPrestadorGinfes value.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

/**
 * ChangeSet27898 carries the same version value.
 */
@DBChangeset("6.9.294")
public class ChangeSet28140 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
		adicionarColuna(GItemNaoFornecidoNFE.IiIIiiiiiiIiiI(""), TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""));
	}
}
