/*
 * Turns a numeric program code into the matching window and wraps it in a ChamadaMenu through the
 * interface's getChamadaMenu. It reports Modulo.UNIPLUS_GO as its module and registers no patches.
 * Each call builds a new window, so calls share no state.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.uniplusgo.ww.CardapioWW;
import br.telnerio.desktop.modulo.uniplusgo.ww.GerenciadorCardapioJanela;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaWW;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.ConfiguracaoUniplusGoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloUniplusGoDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {

        // Declared without a value, but every branch below, default included, assigns it, so the
        // compiler accepts its use in the return.
        Janela janela;
        switch (codigoPrograma) {
            case 9000041:
                janela = new CardapioWW();
                break;
            case 9000042:
                janela = new GerenciadorCardapioJanela();
                break;
            case 9000044:
                janela = new ConfiguracaoUniplusGoWW();
                break;
            case 9000046:
                janela = new TemaWW();
                break;
            // Any code other than 9000041, 9000042, 9000044 or 9000046 leaves janela null. The
            // null is still passed on; no error is raised here.
            default:
                janela =null;
                break;

        }

        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    @Override
    public Modulo getModulo() {
        return Modulo.UNIPLUS_GO;
    }
}
