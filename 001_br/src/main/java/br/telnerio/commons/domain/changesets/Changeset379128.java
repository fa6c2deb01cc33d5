/*
 * Defines a changeset tagged DBChangeset "6.12.70" whose executa makes three adicionarColuna calls
 * and then three alterarColuna calls, all inherited from AbstractChangeSet, with every argument
 * except the first literal taken from obterTexto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.sql.model.Chave;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

@DBChangeset("6.12.70")
public class Changeset379128 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run strictly in order; if any throws UnicoMensagemUsuarioException, none of
        // the later ones run.
        adicionarColuna("", TipoAnuncioMercadoLivreJSON.obterTexto(""));
        adicionarColuna(Chave.obterTexto(""), TipoAnuncioMercadoLivreJSON.obterTexto(""));
        adicionarColuna(Chave.obterTexto(""), TipoAnuncioMercadoLivreJSON.obterTexto(""));
        // The alterations start only after all three additions have returned.
        alterarColuna(Chave.obterTexto(""), TipoAnuncioMercadoLivreJSON.obterTexto(""));
        alterarColuna(Chave.obterTexto(""), TipoAnuncioMercadoLivreJSON.obterTexto(""));
        alterarColuna(Chave.obterTexto(""), TipoAnuncioMercadoLivreJSON.obterTexto(""));
    }
}
