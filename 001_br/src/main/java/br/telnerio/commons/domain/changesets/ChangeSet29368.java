/*
 * Version 6.10.21 change that creates a single table and adds no columns.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import unico.importacao.ConfiguracaoBandoDadosImportacao;

@DBChangeset("6.10.21")
public class ChangeSet29368 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The table name is not written inline; ConfiguracaoBandoDadosImportacao.obterTexto
		// supplies it when executa runs.
		adicionarTabela(ConfiguracaoBandoDadosImportacao.obterTexto(""));
	}
}
