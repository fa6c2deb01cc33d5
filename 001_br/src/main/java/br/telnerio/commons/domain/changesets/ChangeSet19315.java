/*
 * Declares a changeset tagged 6.9.1 that leaves executa empty and does its work in
 * adicionarScripts. That method builds one script string and queues it with addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

@DBChangeset("6.9.1")
public class ChangeSet19315 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
    }

    @Override
    public void adicionarScripts() {
        // The script is four pieces joined in this order: a helper string, the FERRAMENTAS module
        // id, a second helper string and the PERIODO_CONTABIL feature id. StringBuilder.append
        // turns each id into its text form.
        StringBuilder sb = new StringBuilder();
        sb.append(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
        sb.append(Modulo.FERRAMENTAS.getId());
        sb.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
        sb.append(Funcionalidade.PERIODO_CONTABIL.getId());
        this.addScript(sb.toString());
    }
}
