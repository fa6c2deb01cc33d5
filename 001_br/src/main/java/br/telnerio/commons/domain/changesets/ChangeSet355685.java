/*
 * Changeset that calls adicionarColuna three times in order, each with the same argument
 * expressions built from ConciliacaoApuracaoCbs and EmailData.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo.ConciliacaoApuracaoCbs;

/**
 * The version string 6.12.1 also appears on ChangeSet354334 and ChangeSet355896.
 */
@DBChangeset("6.12.1")
public class ChangeSet355685 extends AbstractChangeSet {
	
	@Override
	public void executa() throws UnicoMensagemUsuarioException { 
		// Calls run top to bottom. A UnicoMensagemUsuarioException thrown by an earlier call stops
		// the later ones, because executa catches nothing.
		adicionarColuna(ConciliacaoApuracaoCbs.obterNome(""), EmailData.obterNome(""));
		adicionarColuna(ConciliacaoApuracaoCbs.obterNome(""), EmailData.obterNome(""));
		adicionarColuna(ConciliacaoApuracaoCbs.obterNome(""), EmailData.obterNome(""));
	}

}
