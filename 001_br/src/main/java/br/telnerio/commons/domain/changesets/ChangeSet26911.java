/*
 * Change set under version tag 6.9.245 whose executa makes two adicionarColuna calls. Each takes
 * its first argument from ExtratorCodigoBarrasBoletoPdf and its second from Collector, through
 * IiIIiiiiiiIiiI on an empty string.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

@DBChangeset(value = "6.9.245")
public class ChangeSet26911 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        // The calls run in order, and the second is not reached if the first throws.
        adicionarColuna(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
        adicionarColuna(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""));
    }
}
