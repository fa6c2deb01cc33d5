/*
 * Groups one adicionarTabela call and four adicionarColuna calls under @DBChangeset("6.11.125"),
 * all run from executa in source order, with every argument built by an IiIIiiiiiiIiiI call.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

@DBChangeset("6.11.125")
public class Changeset343605 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    	// The table call comes first, and each of the four column calls below takes a Serial value
    	// first and a CatalogItem value second.
    	adicionarTabela(CatalogItem.IiIIiiiiiiIiiI(""));
    	adicionarColuna(Serial.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
    	adicionarColuna(Serial.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
    	adicionarColuna(Serial.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
    	adicionarColuna(Serial.IiIIiiiiiiIiiI(""), CatalogItem.IiIIiiiiiiIiiI(""));
    }
}
