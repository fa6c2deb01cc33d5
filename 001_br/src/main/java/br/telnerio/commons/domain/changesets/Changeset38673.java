/*
 * Defines a changeset tagged "6.11.56" whose executa makes one adicionarColuna call, passing a
 * value from ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI first and one from
 * PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI second. It overrides no other hook.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;

@DBChangeset("6.11.56")
public class Changeset38673 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }

}
