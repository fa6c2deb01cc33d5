/*
 * Changeset marked 6.12.45 whose executa makes two adicionarColuna calls. Each call pairs a name
 * built by TcDadosServicoTecnos's static helper with one built by Totals's.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream.TcDadosServicoTecnos;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.tiquetaque.Totals;

@DBChangeset(value = "6.12.45")
public class Changeset418037 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The uneven spacing between arguments has no effect; the two calls differ only in what
        // each helper call returns.
        adicionarColuna(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),   Totals.IiIIiiiiiiIiiI(""));
        adicionarColuna(TcDadosServicoTecnos.IiIIiiiiiiIiiI(""),  Totals.IiIIiiiiiiIiiI(""));
    }
}
