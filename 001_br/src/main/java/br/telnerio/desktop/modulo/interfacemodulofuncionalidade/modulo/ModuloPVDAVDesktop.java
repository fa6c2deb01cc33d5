/*
 * Maps menu program ids to windows of the PVDAV module and registers no patches. getPrograma
 * builds a new JanelaTrabalharCom on each call and passes it to getChamadaMenu from
 * InterfaceModuloDesktop, and getModulo returns Modulo.PVDAV.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.desktop.impressao.ModeloImpressaoWW;
import br.telnerio.desktop.modulo.pvdav.ww.DavWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import java.util.List;

public class ModuloPVDAVDesktop implements InterfaceModuloDesktop {

	/**
	 * Ids 32, 77 and 80 open ModeloImpressaoWW for three TipoModelo values. Ids 102, 103, 105 and
	 * 111 open DavWW for four TipoDocumentoDAV values. Any other id passes a null window on.
	 */
	@Override
	public ChamadaMenu getPrograma(int idPrograma) throws UnicoMensagemUsuarioException {
		JanelaTrabalharCom janela = null;
		switch (idPrograma) {
		case 32:
			janela = new ModeloImpressaoWW(TipoModelo.PEDIDO);
			break;
		case 77:
			janela = new ModeloImpressaoWW(TipoModelo.ORCAMENTO);
			break;
		case 80:
			janela = new ModeloImpressaoWW(TipoModelo.DAVOS);
			break;
		case 102:
			janela = new DavWW(TipoDocumentoDAV.PREVENDA);
			break;
		case 103:
			janela = new DavWW(TipoDocumentoDAV.ORCAMENTO);
			break;
		case 105:
			janela = new DavWW(TipoDocumentoDAV.DAV_OS);
			break;
		case 111:
			janela = new DavWW(TipoDocumentoDAV.PEDIDO);
			break;
		}
		return getChamadaMenu(idPrograma, janela, null);
	}

	@Override
	public Modulo getModulo() {
		return Modulo.PVDAV;
	}

	/**
	 * Adds nothing, so the caller's list is left exactly as it was passed in.
	 */
	@Override
	public void carregarPatchs(List<PatchModel> patchs) {}

}
