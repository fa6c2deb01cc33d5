/*
 * Registers a changeset under version 6.9.53 whose executa does nothing. Its only work is in
 * adicionarScripts, which passes one built string to the inherited addScript.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;

@DBChangeset(
		"6.9.53"
)
public class ChangeSet21749 extends AbstractChangeSet {
	@Override
	public void executa() throws UnicoMensagemUsuarioException {}
	
	@Override
	public void adicionarScripts(){
        // The pieces join left to right: an AtributoMagentoEcommerce string, the VENDAS module id,
        // a TransactionStartRequest string, then the CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF feature
        // id. Concatenation turns each id into text.
        addScript(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")
                + Modulo.VENDAS.getId()
                + TransactionStartRequest.IiIIiiiiiiIiiI("")
                + Funcionalidade.CALCULAR_PESO_VOLUME_NOTA_FISCAL_DAF.getId());
	}
}
