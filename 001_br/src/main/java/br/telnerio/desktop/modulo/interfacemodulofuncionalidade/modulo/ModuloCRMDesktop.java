/*
 * Maps CRM menu indices to their work-with windows and passes the chosen one, with the index, to
 * getChamadaMenu. Every case builds a JanelaTrabalharCom. The windows cover cases, categories,
 * priorities, occurrence types, sectors, severities, root causes, status types, record types and
 * the print-model list for CRM cases.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.impressao.ModeloImpressaoWW;
import br.telnerio.desktop.modulo.crm.ww.CasoWW;
import br.telnerio.desktop.modulo.crm.ww.CategoriaWW;
import br.telnerio.desktop.modulo.crm.ww.CausaRaizWW;
import br.telnerio.desktop.modulo.crm.ww.PrioridadeCasoWW;
import br.telnerio.desktop.modulo.crm.ww.SetorWW;
import br.telnerio.desktop.modulo.crm.ww.SeveridadeCasoWW;
import br.telnerio.desktop.modulo.crm.ww.TipoOcorrenciaWW;
import br.telnerio.desktop.modulo.crm.ww.TipoRegistroWW;
import br.telnerio.desktop.modulo.crm.ww.TipoStatusWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import java.util.List;

public class ModuloCRMDesktop implements InterfaceModuloDesktop {
	public ChamadaMenu getPrograma(int indice) throws UnicoMensagemUsuarioException {
		// Typed as JanelaTrabalharCom, so each case must construct a subtype of it. Unmatched
		// indices leave it null, and getChamadaMenu still receives it.
		JanelaTrabalharCom ww = null;
		switch (indice) {

			case 1202:
				ww = new CasoWW();
				break;

			case 1203:
				ww = new CategoriaWW();
				break;

			case 1204:
				ww = new PrioridadeCasoWW();
				break;

			case 1205:
				ww = new TipoOcorrenciaWW();
				break;

			case 1206:
				ww = new SetorWW();
				break;

			case 1207:
				ww = new SeveridadeCasoWW();
				break;

			case 1208:
				ww = new CausaRaizWW();
				break;

			case 1210:
				ww = new TipoStatusWW();
				break;

			case 1313:
				ww = new TipoRegistroWW();
				break;

			case 1430:
				// Opens the shared print-model window from the desktop impressao package for CRM
				// case models by passing TipoModelo.CASO_CRM.
				ww = new ModeloImpressaoWW(TipoModelo.CASO_CRM);
				break;

		}
		return getChamadaMenu(indice, ww, null);
	}

	@Override
	public void carregarPatchs(List<PatchModel> patchModels) {

	}

	@Override
	public Modulo getModulo() {
		// Ties this provider to Modulo.CRM.
		return Modulo.CRM;
	}

}
