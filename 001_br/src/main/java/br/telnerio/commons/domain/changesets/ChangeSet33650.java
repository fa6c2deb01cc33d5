/*
 * Declares a changeset tagged 6.10.85 that overrides two inherited hooks. In executa it makes
 * three adicionarColuna calls, then one adicionarTabela call, then two alterarColuna calls. In
 * executarPatch it builds one command string and passes it to SqlNativo.executaComandoSql.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoEnvioMagentoEcommerce;

import evlarix.pojo.ContainerContaRest;

@DBChangeset("6.10.85")
public class ChangeSet33650 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(ContainerContaRest.IiIIiiiiiiIiiI(""), PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""));

        adicionarTabela(ContainerContaRest.IiIIiiiiiiIiiI(""));

        // These alterarColuna calls pass a PedidoEnvioMagentoEcommerce value first, which is the
        // reverse of the argument roles in the adicionarColuna calls above.
        alterarColuna(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
        alterarColuna(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The command is built as prefix, then the id of EnumSimNao.SIM, then suffix. Any change
        // to what getId returns for SIM changes the text that gets executed.
        SqlNativo.executaComandoSql(PedidoEnvioMagentoEcommerce.IiIIiiiiiiIiiI("") 
                + EnumSimNao.SIM.getId() + ContainerContaRest.IiIIiiiiiiIiiI(""));
    }

}
