/*
 * Changeset that adds one table through adicionarTabela, whose single name argument comes from
 * CacheTemporario.obterNome.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.unipluspos.CacheTemporario;

/**
 * Carries the version string 6.11.24 as its DBChangeset annotation value.
 */
@DBChangeset("6.11.24")
public class ChangeSet35390 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarTabela(CacheTemporario.obterNome(""));

    }

}
