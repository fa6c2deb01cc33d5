/*
 * Maps two program codes of the inbound transport document module to their windows and reports
 * Modulo.CONHECIMENTO_TRANSPORTE_ENTRADA; it adds no patches.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.conhecimento.relatorio.ConhecimentoPorNotaFiscalView;
import br.telnerio.desktop.modulo.conhecimento.ww.ConhecimentoTransporteWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloConhecimentoTransporteEntradaDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        switch (codigoPrograma) {
        case 213:
        	janela = new ConhecimentoTransporteWW();
        	break;
        case 228:
        	janela = new ConhecimentoPorNotaFiscalView();
        	break;
        default:
        	break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
       
    }

    @Override
    public Modulo getModulo() {
        return Modulo.CONHECIMENTO_TRANSPORTE_ENTRADA;
    }
}
