/*
 * Changeset whose executa makes sixteen inherited adicionarTabela calls in eight
 * blank-line-separated pairs. Each pair takes one name from
 * ConsultarNfseRpsRespostaCitta.obterNome and one from PerfilItemEdicao.obterNome. No other method
 * is overridden here.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.PerfilItemEdicao;

/**
 * This version string matches the one on ChangeSet316164, so two changesets carry the same tag.
 */
@DBChangeset("6.11.105")
public class ChangeSet316469 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Within each pair the ConsultarNfseRpsRespostaCitta name is passed before the
		// PerfilItemEdicao name, and every pair repeats the same two expressions.
		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));

		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));

		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));

		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));

		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));

		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));

		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));

		adicionarTabela(ConsultarNfseRpsRespostaCitta.obterNome(""));
		adicionarTabela(PerfilItemEdicao.obterNome(""));
	}

}
