/*
 * Schema changeset that adds one column. It passes the names returned by
 * EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI("") and GrupoCBS.IiIIiiiiiiIiiI("").
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;

@DBChangeset("6.9.1")
public class ChangeSet17109 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // This is the only step, and no scripts or patch are supplied.
        adicionarColuna(EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), GrupoCBS.IiIIiiiiiiIiiI(""));

    }
}
