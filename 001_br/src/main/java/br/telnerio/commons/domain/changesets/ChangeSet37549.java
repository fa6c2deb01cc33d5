/*
 * Changeset 6.11.40 makes a single adicionarColuna call. Both arguments are strings obtained from
 * IiIIiiiiiiIiiI on two unrelated classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

@DBChangeset("6.11.40")
public class ChangeSet37549 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument comes from InformacoesDesconto and the second from
        // PreferenciaController.
        adicionarColuna(InformacoesDesconto.IiIIiiiiiiIiiI("\uE597"), PreferenciaController.IiIIiiiiiiIiiI("\uE5AA"));
    }
}
