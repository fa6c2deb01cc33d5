/*
 * Change set under version tag 6.9.244 whose executa makes one adicionarColuna call. The first
 * argument comes from TipoAnuncioMercadoLivreJSON and the second from ProdutoNFE, each through
 * IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;

/**
 * ChangeSet26919 uses the same version string.
 */
@DBChangeset("6.9.244")
public class ChangeSet26861 extends AbstractChangeSet {
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), ProdutoNFE.IiIIiiiiiiIiiI(""));
    }
}
