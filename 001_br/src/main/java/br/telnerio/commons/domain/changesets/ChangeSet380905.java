/*
 * Declares a changeset tagged 6.12.41 whose executa makes six adicionarColuna calls, all with the
 * literal filial as the first argument.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.helper.FechamentoPdvHelper;

@DBChangeset("6.12.41")
public class ChangeSet380905 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The second argument alternates between FechamentoPdvHelper and KeyInfo lookups, three of
        // each. The calls run in source order, so a throw from any of them stops the rest.
        adicionarColuna("filial", FechamentoPdvHelper.decodificar(""));
        adicionarColuna("filial",KeyInfo.decodificar(""));
        adicionarColuna("filial",FechamentoPdvHelper.decodificar(""));
        adicionarColuna("filial",KeyInfo.decodificar(""));
        adicionarColuna("filial",FechamentoPdvHelper.decodificar(""));
        adicionarColuna("filial",KeyInfo.decodificar(""));
    }
}
