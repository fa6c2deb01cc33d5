/*
 * Changeset 6.11.38 calls adicionarColuna once per extra field counted by
 * QuantidadeCampoExtra.PRODUCAO, so how many calls it makes follows that enum's quantity.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.GnreGuiaProcessado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;

@DBChangeset("6.11.38")
public class ChangeSet37394 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The loop runs from 1 to getQuantidade() inclusive and appends i to the second string. A
        // quantity of 3 gives suffixes 1, 2 and 3, and a quantity of zero adds nothing.
        for (int i = 1; i <= QuantidadeCampoExtra.PRODUCAO.getQuantidade(); i++)
            adicionarColuna(GnreGuiaProcessado.IiIIiiiiiiIiiI("\uE5A2"), FiltroGridWrapper.IiIIiiiiiiIiiI("\uE5B2") + (i));
    }
}
