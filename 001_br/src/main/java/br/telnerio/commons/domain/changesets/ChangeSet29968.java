/*
 * A changeset tagged "6.11.7" whose executa makes three adicionarColuna calls in the order
 * written. The second argument of each call comes from CresceVendasPromocaoProduto.obterTexto. The
 * first argument is a string literal in the first call and IbsUfIPM.obterTexto in the other two.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.11.7")
public class ChangeSet29968 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first argument here is a literal and not an obterTexto result.
        adicionarColuna("",CresceVendasPromocaoProduto.obterTexto(""));
        adicionarColuna(IbsUfIPM.obterTexto(""),CresceVendasPromocaoProduto.obterTexto(""));
        // Nothing between the calls catches an exception, so one thrown by an earlier call skips
        // the later ones.
        adicionarColuna(IbsUfIPM.obterTexto(""),CresceVendasPromocaoProduto.obterTexto(""));
    }
}
