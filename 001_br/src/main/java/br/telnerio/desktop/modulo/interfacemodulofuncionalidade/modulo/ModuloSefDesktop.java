/*
 * Maps the three SEF menu codes 1110, 1118 and 1000001 to their windows and hands the result to
 * getChamadaMenu with a null third argument. The module adds no patches.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sped.fiscal.ApuracaoImpostoSefWW;
import br.telnerio.desktop.sped.sef.ParametrosSefTransacao;
import br.telnerio.desktop.sped.sef.SefView;

import java.util.List;

public class ModuloSefDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoMenu) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        // There is no default branch. For any other code janela keeps its null initializer and is
        // passed on as null.
        switch (codigoMenu) {
	    	case 1110:
	            janela = new SefView();
	            break;
	    	case 1118:
				janela = new ApuracaoImpostoSefWW();
				break;
	    	case 1000001:
	    		// Takes the branch id from the session held by Contexto at call time, not from
	    		// getFilial() as the EVLARIX parameter windows do.
	    		janela = new ParametrosSefTransacao(Contexto.getInstance().getSessao().getIdFilial());
	    		break;
		}
        return getChamadaMenu(codigoMenu, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchsModel) {
    }

	@Override
	public Modulo getModulo() {
		return Modulo.SEF;
	}
}
