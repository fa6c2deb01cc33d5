/*
 * Changeset that adds two tables in executa and, in executarPatch, synchronises default narration
 * audio through NarracaoAudioPadraoRN, but only when FilialCommonRN reports existing records.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.modulo.narracao.regranegocio.NarracaoAudioPadraoRN;

import evdemex.OAuth2Client;
import evdemex.pojo.Tributacao;

@DBChangeset("6.12.84")
@SuppressWarnings({"all"})
public class Changeset431589 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		adicionarTabela(Tributacao.obterNome(""));
		adicionarTabela(OAuth2Client.obterNome(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		 // With no records, the patch writes a line to the UPDATEDB log and returns early, so the
		 // synchronisation is not run.
		 if (!FilialCommonRN.getInstance().possuiRegistros()) {
			 LogSistema.escreve(Log.UPDATEDB, Tributacao.obterNome(""));
			 return;
		 }
		// The sync gets null, false and a session freshly made by Sessao.createSessao().
		NarracaoAudioPadraoRN.getInstance().sincronizarComJar(null, false, Sessao.createSessao());
	}
}
