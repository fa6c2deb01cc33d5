/*
 * Version 6.10.20 change adding one column, with the literal filial as its first argument, the
 * same form ChangeSet29270 uses.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

@DBChangeset("6.10.20")
public class ChangeSet29551 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The second argument comes from GeraRegistroPafNfce.obterTexto when executa runs.
        adicionarColuna("filial", GeraRegistroPafNfce.obterTexto(""));
    }
}
