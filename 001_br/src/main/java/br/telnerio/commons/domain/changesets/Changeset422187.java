/*
 * Changeset marked 6.12.47 whose executa adds ten columns; adicionarColuna is the only
 * AbstractChangeSet method it uses.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.TomadorIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.tiquetaque.Totals;

@DBChangeset(value = "6.12.47")
public class Changeset422187 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The first nine calls share one shape: the first name comes from TomadorIPM's static
        // helper and the second from Totals's. The alternating spacing changes nothing.
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),   Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),  Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),   Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),  Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),   Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),  Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),   Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),  Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TomadorIPM.IiIIiiiiiiIiiI(""),   Totals.IiIIiiiiiiIiiI(""));
        // The last call differs: its first argument is a literal, not a helper result, and
        // TomadorIPM's helper now supplies the second argument.
        adicionarColuna("", TomadorIPM.IiIIiiiiiiIiiI(""));
    }
}
