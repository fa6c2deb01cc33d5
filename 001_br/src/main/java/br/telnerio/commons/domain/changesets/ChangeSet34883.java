/*
 * Changeset tagged 6.11.36 that adds two columns in executa. In adicionarScripts it builds one
 * command string around the id of TipoDocumentoDAV.PEDIDO_FATURAMENTO.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;

@DBChangeset("6.11.36")
public class ChangeSet34883 extends AbstractChangeSet {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        this.adicionarColuna(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
        this.adicionarColuna(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), PedidoCompraNotificacao.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // The text goes straight to SqlNativo.executaComandoSql instead of being registered with
        // addScript, which ChangeSet35171 uses. The id is appended in its string form between two
        // fragments with no separator added, so any spacing or quoting around it must already be
        // inside those fragments.
        SqlNativo.executaComandoSql(new StringBuilder(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""))
                .append(TipoDocumentoDAV.PEDIDO_FATURAMENTO.getId())
                .append(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .toString());
    }
}
