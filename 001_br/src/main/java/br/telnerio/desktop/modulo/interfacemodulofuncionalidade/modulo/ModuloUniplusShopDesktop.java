/*
 * Maps the codes 9004 and 9009 to their windows and hands the result to getChamadaMenu. It names
 * Modulo.UNIPLUS_SHOP as its module and adds no patches.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.uniplusshop.ww.AtributoShopWW;
import br.telnerio.desktop.modulo.uniplusshop.ww.TagWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import java.util.List;

public class ModuloUniplusShopDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {

        // Typed as JanelaTrabalharCom, so only windows of that kind can be assigned in the switch.
        JanelaTrabalharCom janela;
        switch (codigoPrograma) {
            case 9004:
                janela = new TagWW();
                break;
            case 9009:
                janela = new AtributoShopWW();
                break;
            // Every other code, 9000041 from the table above included, gives a null window rather
            // than an exception.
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
        return Modulo.UNIPLUS_SHOP;
    }
}
