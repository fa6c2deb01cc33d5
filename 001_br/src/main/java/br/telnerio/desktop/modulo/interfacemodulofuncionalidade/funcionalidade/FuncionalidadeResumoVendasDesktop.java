/*
 * Opens the windows for the RESUMO_VENDA feature. Code 1340 builds the sales summary scheduling
 * transaction, and code 1342 builds AnaliseCompra from the purchasing module. The chosen window,
 * or null for any other code, goes to getChamadaMenu. No patches are added.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.compras.ww.AnaliseCompra;
import br.telnerio.desktop.modulo.vendas.ww.AgendamentoResumoVendasTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeResumoVendasDesktop implements InterfaceFuncionalidadeDesktop {

	public ChamadaMenu getPrograma(int programa)
			throws UnicoMensagemUsuarioException {
		// Typed as Janela so that both the vendas and the compras windows fit. Stays null for an
		// unmatched code such as 1341.
		Janela janela = null;
		switch (programa) {
			case 1340:
				janela = new AgendamentoResumoVendasTransacao();
				break;
			case 1342:
				janela = new AnaliseCompra();
				break;
			default:
				break;
		}
		
		// Runs for every code, matched or not.
		return getChamadaMenu(programa, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchs) {
		
	}
	
	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.RESUMO_VENDA;
	}
}
