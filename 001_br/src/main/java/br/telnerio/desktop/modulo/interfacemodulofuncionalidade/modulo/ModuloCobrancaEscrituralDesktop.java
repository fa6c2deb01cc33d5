/*
 * Maps the escritural billing menu indices 420 to 423 and 440 to windows that generate remittance
 * files, process return files, consult both kinds of file and handle return-processing exceptions.
 * The chosen Janela goes with the index to getChamadaMenu, and for any other index that Janela is
 * null.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.ConsultaArquivoRemessa;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.ConsultaArquivoRetorno;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.ExcecaoProcessamentoRetornoWW;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.GerarArquivoRemessa;
import br.telnerio.desktop.modulo.cobrancaescritural.ww.ProcessarArquivoRetorno;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloCobrancaEscrituralDesktop implements InterfaceModuloDesktop {
	public ChamadaMenu getPrograma(int indice) throws UnicoMensagemUsuarioException {
		Janela janela = null;
		// None of these windows takes constructor arguments, so this method reads nothing from
		// Contexto, unlike the branch-bound cases in the other modules.
		switch (indice) {

			case 420:
				janela = new GerarArquivoRemessa();
				break;

			case 421:
				janela = new ProcessarArquivoRetorno();
				break;

			case 422:
				janela = new ConsultaArquivoRemessa();
				break;

			case 423:
				janela = new ConsultaArquivoRetorno();
				break;

			case 440:
				janela = new ExcecaoProcessamentoRetornoWW();
				break;

		}
		return getChamadaMenu(indice, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchModels) {

	}

	@Override
	public Modulo getModulo() {
		// Ties this provider to Modulo.COBRANCA_ESCRITURAL.
		return Modulo.COBRANCA_ESCRITURAL;
	}

}
