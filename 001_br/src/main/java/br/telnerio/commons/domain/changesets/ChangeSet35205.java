/*
 * Changeset tagged 6.11.45, the highest version among these changesets, that adds one column from
 * TokenCorreios.IiIIiiiiiiIiiI and LancamentoBB.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

@DBChangeset("6.11.45")
public class ChangeSet35205 extends AbstractChangeSet {
    /**
     * Only executa is overridden, so adicionarScripts and executarPatch keep whatever
     * AbstractChangeSet provides.
     */
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(TokenCorreios.IiIIiiiiiiIiiI(""), LancamentoBB.IiIIiiiiiiIiiI(""));
    }
}
