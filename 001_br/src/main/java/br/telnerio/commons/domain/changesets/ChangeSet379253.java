/*
 * Declares a changeset tagged 6.12.57, the highest tag among these changesets, whose executa makes
 * one adicionarColuna call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

@DBChangeset("6.12.57")
public class ChangeSet379253 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from RegistroZ4 and the second from GoQuiosqueEstoqueHelper.
        adicionarColuna(RegistroZ4.decodificar(""),GoQuiosqueEstoqueHelper.decodificar(""));
    }
}
