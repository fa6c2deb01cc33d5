package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoIdentificacaoDocumentoTransporteAnterior;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoExtensaoAtributoMagentoEcommerce;

@DBChangeset("6.9.74")
public class ChangeSet22486 extends AbstractChangeSet  {

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        adicionarColuna(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""), InformacaoIdentificacaoDocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionarScripts() {
        // The script text comes from the same helper that supplies the column call's first
        // argument, but the helper is called again here.
        addScript(PedidoExtensaoAtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
    }
}
