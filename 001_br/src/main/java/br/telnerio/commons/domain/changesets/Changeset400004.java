/*
 * Changeset tagged "6.12.24" whose executa calls the inherited adicionarIndice four times in
 * source order.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.12.24")
public class Changeset400004 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // All four calls pass the same pair, ItemComboBox.obterNome then LoteJoinville.obterNome,
        // so the helper gets four identical requests in sequence. A throw from any one of them
        // skips the calls after it.
        this.adicionarIndice(ItemComboBox.obterNome(""), LoteJoinville.obterNome(""));
        this.adicionarIndice(ItemComboBox.obterNome(""), LoteJoinville.obterNome(""));
        this.adicionarIndice(ItemComboBox.obterNome(""), LoteJoinville.obterNome(""));
        this.adicionarIndice(ItemComboBox.obterNome(""), LoteJoinville.obterNome(""));
    }
}
