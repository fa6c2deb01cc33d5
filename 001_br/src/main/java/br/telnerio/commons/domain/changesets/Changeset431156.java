/*
 * Schema changeset whose single executa method adds tables, columns, indexes and foreign keys
 * through the AbstractChangeSet helpers. Every table and column name comes from obterNome("") on
 * TcInfSubstituicaoNfse or RegistroUsuarioResponse. The calls run top to bottom in one method, so
 * each step sees the schema left by the steps above it.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.dto.pdv.RegistroUsuarioResponse;

@DBChangeset("6.12.79")
@SuppressWarnings({"all"})
public class Changeset431156
		extends AbstractChangeSet {
	public void executa()
			throws UnicoMensagemUsuarioException {
		adicionarColuna(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarColuna(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarChaveEstrangeira(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarChaveEstrangeira(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarColuna(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarChaveEstrangeira(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarColuna(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarChaveEstrangeira(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		// adicionarTabela takes a single name, unlike the column, index and key helpers, which
		// take two; the two calls that follow swap which class supplies the first name.
		adicionarTabela(TcInfSubstituicaoNfse.obterNome(""));
		adicionarIndice(RegistroUsuarioResponse.obterNome(""), TcInfSubstituicaoNfse.obterNome(""));
		adicionarChaveEstrangeira(RegistroUsuarioResponse.obterNome(""), TcInfSubstituicaoNfse.obterNome(""));
		// The second table is added after the index and key calls above it and before the final
		// group, which switches the argument order back.
		adicionarTabela(RegistroUsuarioResponse.obterNome(""));
		adicionarIndice(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarChaveEstrangeira(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarChaveEstrangeira(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
		adicionarChaveEstrangeira(TcInfSubstituicaoNfse.obterNome(""), RegistroUsuarioResponse.obterNome(""));
	}
}
