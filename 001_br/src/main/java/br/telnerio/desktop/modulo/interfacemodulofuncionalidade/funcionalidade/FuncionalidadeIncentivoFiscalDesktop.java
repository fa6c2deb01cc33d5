/*
 * Maps a menu program code to the window that opens it for one licensed feature. getPrograma
 * builds a fresh window on each call and passes it to the interface's getChamadaMenu,
 * carregarPatchs adds nothing, and getFuncionalidade returns the Funcionalidade constant this
 * class answers for.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.notafiscal.ww.IncentivoFiscalWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeIncentivoFiscalDesktop implements InterfaceFuncionalidadeDesktop {

	
	
	/* indicar a chamadaMenu para um determinado programa */
	@Override
	public ChamadaMenu getPrograma(final int codigoPrograma) throws UnicoMensagemUsuarioException {
		IncentivoFiscalWW janelaTrabalhar = null;

		// Only code 225 yields a window; any other code leaves janelaTrabalhar null, and that null
		// is still passed to getChamadaMenu.
		switch (codigoPrograma) {
		case 225:
			janelaTrabalhar = new IncentivoFiscalWW();
			break;
		}
		return getChamadaMenu(codigoPrograma, janelaTrabalhar, null);

	}

	@Override
	public void carregarPatchs(List<PatchModel> incrementos) {
	 // sem patchs nesta funcionalidade

	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.INCENTIVO_FISCAL;
	}

	

}
