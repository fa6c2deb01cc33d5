/*
 * Resolves menu indices of the registry module to windows and returns getChamadaMenu for the index
 * and window. The windows cover branches, cities, states, countries, postal codes, profiles,
 * users, companies, images, messages, certificates and reports. Index 13 depends on the licence:
 * an enterprise licence gets the branch list, and other licences get a branch transaction shaped
 * by whether companies are enabled and by the current branch's NFSE model. Index 552 opens the
 * WhatsApp configuration transaction.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.regranegocio.EmpresaCommonRN;
import br.telnerio.desktop.modulo.cadastros.relatorio.AniversariantesView;
import br.telnerio.desktop.modulo.cadastros.relatorio.HistoricoOcorrenciasView;
import br.telnerio.desktop.modulo.cadastros.ww.CadastroImagemWW;
import br.telnerio.desktop.modulo.cadastros.ww.CepWW;
import br.telnerio.desktop.modulo.cadastros.ww.CertificadoWW;
import br.telnerio.desktop.modulo.cadastros.ww.CidadeWW;
import br.telnerio.desktop.modulo.cadastros.ww.EmpresaWW;
import br.telnerio.desktop.modulo.cadastros.ww.EstadoWW;
import br.telnerio.desktop.modulo.cadastros.ww.FilialTransacao;
import br.telnerio.desktop.modulo.cadastros.ww.FilialWW;
import br.telnerio.desktop.modulo.cadastros.ww.LocalRetiradaWW;
import br.telnerio.desktop.modulo.cadastros.ww.PaisWW;
import br.telnerio.desktop.modulo.cadastros.ww.PerfilWW;
import br.telnerio.desktop.modulo.cadastros.ww.TextoGenericoWW;
import br.telnerio.desktop.modulo.cadastros.ww.UsuarioWW;
import br.telnerio.desktop.modulo.r2d2rest.ww.MensagemMobileWW;
import br.telnerio.desktop.modulo.r2d2rest.ww.MensagemUsuarioWW;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.whatsapp.ConfiguracaoWhatsAppTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.SwingExceptionHandler;

import java.util.List;

public class ModuloCadastrosDesktop implements InterfaceModuloDesktop {
	public ChamadaMenu getPrograma(int indice) throws UnicoMensagemUsuarioException {
		// Stays null when no case matches, and getChamadaMenu still receives it.
		Janela janela = null;
		switch (indice) {

			case 13:
				// LICENCA
				if (LicencaManager.getInstance().isEnterprise()) {
					janela = new FilialWW();
				} else {
					// Read from EmpresaCommonRN only on the non-enterprise path, because only
					// FilialTransacao uses it.
					boolean exibirCamposEmpresas = EmpresaCommonRN.getInstance().isHabilitarEmpresaNoSistema();
					// The second argument depends on exibirCamposEmpresas. The remaining arguments
					// are 1, false and the NFSE model from the current branch's NFSE parameters,
					// so getParametroNFSE must return a non-null object here or the call throws a
					// NullPointerException.
					janela = new FilialTransacao(null, exibirCamposEmpresas
							? SpoolerApp.IIiiIiiiiIIii("")
							: SwingExceptionHandler.IIiiIiiiiIIii(""), 1, false,
							Contexto.getInstance().getFilial().getParametroNFSE().getModeloNfse());
				}
				break;
			case 15:
				janela = new CidadeWW();
				break;
			case 16:
				janela = new EstadoWW();
				break;
			case 20:
				janela = new PerfilWW();
				break;
			case 21:
				janela = new UsuarioWW();
				break;
			case 29:
				janela = new AniversariantesView();
				break;
			case 36:
				janela = new CadastroImagemWW();
				break;
			case 54:
				janela = new EmpresaWW();
				break;
			case 75:
				janela = new PaisWW();
				break;
			case 85:
				janela = new CepWW();
				break;
			case 97:
				janela = new TextoGenericoWW();
				break;
			case 552:
				// The WhatsApp configuration transaction is opened with a null first argument, the
				// same pattern as the branch transaction above.
				janela = new ConfiguracaoWhatsAppTransacao(null, SpoolerApp.IIiiIiiiiIIii(""));
				break;

			case 1356:
				janela = new MensagemMobileWW();
				break;

			case 1357:
				janela = new MensagemUsuarioWW();
				break;

			case 1000064:
				janela = new LocalRetiradaWW();
				break;
			// The cases are not in numeric order: 1443 and 1447 follow 1000064, but each is
			// matched by value on its own.
			case 1443:
				janela = new CertificadoWW();
				break;
			case 1447:
				janela = new HistoricoOcorrenciasView();
				break;

		}
		return getChamadaMenu(indice, janela, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchModels) {

	}

	@Override
	public Modulo getModulo() {
		// Ties this provider to Modulo.CADASTROS.
		return Modulo.CADASTROS;
	}

}
