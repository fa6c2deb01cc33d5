/*
 * Adds one table and issues sixteen adicionarColuna calls for release 6.11.35. It then runs a data
 * step that delegates entirely to CrudConfiguradoRN. Schema work stays in executa and the
 * non-structural step stays in executarPatch.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.cadastros.regranegocio.CrudConfiguradoRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

@DBChangeset("6.11.35")
public class ChangeSet36875 extends AbstractChangeSet{

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		
		// The table call comes before every column call in the same method. If it throws
		// UnicoMensagemUsuarioException, executa stops and none of the sixteen column calls run.
		adicionarTabela(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		// The sixteen calls share one shape, and the values returned by the two helper classes
		// decide the target and column of each.
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
		adicionarColuna(CargaFilialHelper.IiIIiiiiiiIiiI(""), ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));

	}
	
	@Override
    public void executarPatch() throws UnicoMensagemUsuarioException
    {
        // This patch, unlike the one in ChangeSet36736, has no changeSetJaExecutado guard, so
        // verificarPreferenciaVendedorObrigatorioDavDaf runs every time executarPatch is invoked.
        CrudConfiguradoRN.getInstance().verificarPreferenciaVendedorObrigatorioDavDaf();
    }

}
