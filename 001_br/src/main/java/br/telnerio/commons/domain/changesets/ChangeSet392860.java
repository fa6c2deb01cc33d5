/*
 * Subclass of AbstractChangeSet whose executa hook makes one adicionarColuna call. Its arguments
 * come from static IiIIiiiiiiIiiI calls on ValoresCbsIPM and VendasGourmetPedido.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.evlarix.relatorio.VendasGourmetPedido;

@DBChangeset("6.12.22")
public class ChangeSet392860 extends AbstractChangeSet{

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // With no this prefix, the call still resolves to the inherited instance helper, exactly
        // as this.adicionarColuna would.
        adicionarColuna(ValoresCbsIPM.IiIIiiiiiiIiiI(""), VendasGourmetPedido.IiIIiiiiiiIiiI(""));
    }

}
