/*
 * Changeset that calls adicionarColuna six times in a row, each time with the same argument
 * expressions from GeraDocumentacaoPdf.obterNome and ResultadoSicoob.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

/**
 * The version string 6.11.16 is shared with ChangeSet35431 and ChangeSet35486.
 */
@DBChangeset("6.11.16")
public class ChangeSet35623 extends AbstractChangeSet {

	/*
	 * (não-Javadoc)
	 * @see br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet#executa()
	 */
	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The six calls execute strictly in order. If the call at position k throws, calls k+1
		// through 6 are skipped. For example, a failure in the third leaves three calls
		// unexecuted, and the UnicoMensagemUsuarioException propagates out of executa.
		adicionarColuna(GeraDocumentacaoPdf.obterNome(""), ResultadoSicoob.obterNome(""));
		adicionarColuna(GeraDocumentacaoPdf.obterNome(""), ResultadoSicoob.obterNome(""));
		adicionarColuna(GeraDocumentacaoPdf.obterNome(""), ResultadoSicoob.obterNome(""));
		adicionarColuna(GeraDocumentacaoPdf.obterNome(""), ResultadoSicoob.obterNome(""));
		adicionarColuna(GeraDocumentacaoPdf.obterNome(""), ResultadoSicoob.obterNome(""));
		adicionarColuna(GeraDocumentacaoPdf.obterNome(""), ResultadoSicoob.obterNome(""));
	}

}
