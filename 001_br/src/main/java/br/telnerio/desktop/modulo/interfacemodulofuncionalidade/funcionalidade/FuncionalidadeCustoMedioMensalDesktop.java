/*
 * Maps two menu codes to monthly average cost windows: 1325 opens CustoMedioMensalWW and 1326
 * opens the matching report view. The window, or null for any other code, is passed to the
 * interface's getChamadaMenu. The class identifies itself as Funcionalidade.CUSTO_MEDIO_MENSAL and
 * leaves the patch list untouched.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.custo.relatorio.CustoMedioMensalRelatorioView;
import br.telnerio.desktop.modulo.custo.ww.CustoMedioMensalWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class FuncionalidadeCustoMedioMensalDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        // Typed as Janela so one variable can hold both the work-with window and the report view.
        Janela janela = null;
        switch (programa) {
            case 1325:
                janela = new CustoMedioMensalWW();
                break;
            case 1326:
                janela = new CustoMedioMensalRelatorioView();
                break;
            default:
                janela = null;
                break;
        }
        // For example, 1326 passes a CustoMedioMensalRelatorioView, while 1327 passes null.
        return getChamadaMenu(programa, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> listaPatchs) {
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.CUSTO_MEDIO_MENSAL;
    }

}
