/*
 * Changeset that calls adicionarColuna twice, in order, with the same argument expressions built
 * from ProdutoClienteFGF and RetornoConsultaCertificado.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

/**
 * The version string 6.12.1 is also annotated on ChangeSet354334 and ChangeSet355685.
 */
@DBChangeset("6.12.1")
public class ChangeSet355896 extends AbstractChangeSet {
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException { 
		// The steps run top to bottom. An exception here means the second call never runs, since
		// executa has no catch.
		adicionarColuna(ProdutoClienteFGF.obterNome(""), RetornoConsultaCertificado.obterNome(""));
		adicionarColuna(ProdutoClienteFGF.obterNome(""), RetornoConsultaCertificado.obterNome(""));
	}

}
