/*
 * Declares a changeset tagged with version 6.11.67 whose executa override makes one call to the
 * inherited adicionarColuna, passing two values obtained at run time from decodificar on imported
 * classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

@DBChangeset("6.11.67")
public class ChangeSet37628 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {

        // Both arguments are computed each time executa runs, not when the class loads.
        adicionarColuna(AtmTransferReference.decodificar(""), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.decodificar(""));

    }

}
