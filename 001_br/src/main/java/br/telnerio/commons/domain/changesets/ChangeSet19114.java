/*
 * Declares a changeset tagged 6.9.1 whose executa makes three adicionarColuna calls in sequence.
 * Each call takes a table name from ClienteGfsis.IiIIiiiiiiIiiI and a column name from
 * ItemConsultaLoteResponse.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ItemConsultaLoteResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis.ClienteGfsis;

@DBChangeset("6.9.1")
public class ChangeSet19114 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Both helpers run again on every line with an empty string, and a
        // UnicoMensagemUsuarioException thrown here stops the calls below.
        this.adicionarColuna(ClienteGfsis.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ClienteGfsis.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(ClienteGfsis.IiIIiiiiiiIiiI(""), ItemConsultaLoteResponse.IiIIiiiiiiIiiI(""));
    }

}
