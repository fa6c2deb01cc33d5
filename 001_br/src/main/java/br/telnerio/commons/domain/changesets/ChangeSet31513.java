/*
 * Changeset whose executa makes four adicionarColuna calls in sequence, each taking strings from
 * IbsUfIPM and CotacaoCompraRelatorioAux, and does nothing else.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.compras.relatorio.CotacaoCompraRelatorioAux;

@DBChangeset("6.10.40")
public class ChangeSet31513 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run strictly top to bottom, and the first one that throws
        // UnicoMensagemUsuarioException stops the rest, leaving the changes from any earlier calls
        // already made.
        this.adicionarColuna(IbsUfIPM.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(IbsUfIPM.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(IbsUfIPM.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(IbsUfIPM.IiIIiiiiiiIiiI(""), CotacaoCompraRelatorioAux.IiIIiiiiiiIiiI(""));
    }
}
