/*
 * Changeset tagged 6.9.266 with two steps. executa adds a table, then a column, then a foreign
 * key. executarPatch, only while the DRE_CONFIGURAVEL feature is active, turns on the new DRE
 * within a session for the branch that FilialRN returns.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.domain.regranegocio.GrupoDRERN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoEntregaCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

@DBChangeset("6.9.266")
public class ChangeSet26426 extends AbstractChangeSet {
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        
        adicionarTabela(PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        adicionarColuna(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 
                PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
        // Comes last in executa, after the table and the column are added; an exception from
        // either earlier call skips it.
        adicionarChaveEstrangeira(TenantNaoPermitidoException.IiIIiiiiiiIiiI(""), 
                PedidoEntregaCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
    }
    
    @Override
    public void executarPatch() throws UnicoMensagemUsuarioException {
        // The feature is checked through the FuncionalidadeManager singleton; when it is inactive
        // the patch returns normally without doing anything.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DRE_CONFIGURAVEL)) {
            // The session is built from the id of the branch returned by buscarFilial, and
            // ativarNovoDRE receives that session.
            Sessao sessao = Sessao.createSessao(FilialRN.getInstance().buscarFilial().getId());   
            GrupoDRERN.getInstance().ativarNovoDRE(sessao);                        
        }
    }
}
