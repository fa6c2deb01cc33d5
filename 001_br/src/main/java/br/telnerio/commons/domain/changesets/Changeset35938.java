/*
 * Changeset labelled "6.11.20" by @DBChangeset that overrides three AbstractChangeSet hooks. Its
 * executa makes three adicionarColuna calls, its adicionarScripts registers one script with
 * addScript, and its executarPatch calls atualizarDataGnre on GnreRN's shared instance.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoInfomacaoPagamentoMagentoEcommerce;
import br.telnerio.commons.modulo.gnre.regranegocio.GnreRN;

@DBChangeset("6.11.20")
public class Changeset35938 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		adicionarColuna(EmitenteMDFE.IiIIiiiiiiIiiI(""), PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		// Here the second argument is the literal empty string rather than a value built by
		// IiIIiiiiiiIiiI.
		adicionarColuna(EmitenteMDFE.IiIIiiiiiiIiiI(""), "");
		// The classes swap places from the first call, so the first value now comes from
		// PedidoInfomacaoPagamentoMagentoEcommerce.
		adicionarColuna(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionarScripts() {
		super.addScript(PedidoInfomacaoPagamentoMagentoEcommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// Passes null as the only argument to atualizarDataGnre.
		GnreRN.getInstance().atualizarDataGnre(null);
	}

}
