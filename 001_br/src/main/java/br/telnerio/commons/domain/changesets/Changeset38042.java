/*
 * Changeset tagged "6.11.53" whose executa makes one adicionarColuna call, with its two texts
 * taken from obterTexto on KeyInfo and Collector.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

@DBChangeset("6.11.53")
public class Changeset38042 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // Nothing catches a failure here, so it reaches whoever called executa.
        adicionarColuna(KeyInfo.obterTexto(""), Collector.obterTexto(""));
    }
}
