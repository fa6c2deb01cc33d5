/*
 * Maps label-module action codes to windows. Seven codes open a label-model editor paired with a
 * specific label model, and two open label emission windows. getPrograma wraps the chosen window
 * with getChamadaMenu. No patches are registered, and getModulo reports Modulo.ETIQUETA.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaDanfeSimplificada;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaIdentificacaoVenda;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaMalaDireta;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaProduto;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaVolumeNota;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaVolumePedidoFaturamento;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaMalaDireta;
import br.telnerio.desktop.modulo.etiqueta.ww.EmissaoEtiquetaProduto;
import br.telnerio.desktop.modulo.etiqueta.ww.ModeloEtiquetaScriptWW;
import br.telnerio.desktop.modulo.etiqueta.ww.ModeloEtiquetaWW;
import br.telnerio.desktop.modulo.etiqueta.ww.deluxe.ModeloEtiquetaDeluxeWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.ArrayList;
import java.util.List;

public class ModuloEtiquetaDesktop implements InterfaceModuloDesktop {

	@Override
	public ChamadaMenu getPrograma(int acao) throws UnicoMensagemUsuarioException {
		// With no default branch, an unlisted code leaves janela null when it reaches
		// getChamadaMenu.
		Janela janela = null;

		switch (acao) {
			case 50001:
				janela = new ModeloEtiquetaWW(new ModeloEtiquetaVolumePedidoFaturamento());
				break;
			case 26:
				// ModeloEtiquetaProduto is used by two codes: 26 opens it in ModeloEtiquetaWW and
				// 83 opens it in ModeloEtiquetaScriptWW.
				janela = new ModeloEtiquetaWW(new ModeloEtiquetaProduto());
				break;
			case 52:
				janela = new ModeloEtiquetaWW(new ModeloEtiquetaMalaDireta());
				break;
			case 1000078:
				// Only code 1000078 uses the deluxe editor, paired with
				// ModeloEtiquetaDanfeSimplificada.
				janela = new ModeloEtiquetaDeluxeWW(new ModeloEtiquetaDanfeSimplificada());
				break;
			case 53:
				// Abre ww
				janela = new EmissaoEtiquetaMalaDireta();
				break;
			case 310:
				// Abre ww
				janela = new EmissaoEtiquetaProduto((ArrayList) null, (ArrayList) null);
				break;
			case 50:
				janela = new ModeloEtiquetaWW(new ModeloEtiquetaVolumeNota());
				break;
			case 83:
				janela = new ModeloEtiquetaScriptWW(new ModeloEtiquetaProduto());
				break;
			case 149:
				janela = new ModeloEtiquetaWW(new ModeloEtiquetaIdentificacaoVenda());
				break;
		}
		return getChamadaMenu(acao, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchs) {

	}

	@Override
	public Modulo getModulo() {
		return Modulo.ETIQUETA;
	}
}
