/*
 * Describes a database view whose constructor arguments and query text come from helper calls, and
 * which grants select access on itself through executaQuandoCriar.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.sql.UniplusUserLeia;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;

public class AssistenteMargemVendaVW extends Visao {


    public AssistenteMargemVendaVW() {
        super(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), ImportadorTabela.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String getSQL() {
        return CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    public void executaQuandoCriar() {
        // The grant targets the name returned by getNome.
        UniplusUserLeia.concederSelectNaView(this.getNome());
    }
}
