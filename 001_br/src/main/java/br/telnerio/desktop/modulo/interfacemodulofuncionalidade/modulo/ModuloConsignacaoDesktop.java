/*
 * Maps two program codes of the consignment module to a consignment window and a consignment
 * report, and reports Modulo.CONSIGNACAO; it adds no patches.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.consignacao.ww.JanelaConsignacao;
import br.telnerio.desktop.modulo.vendas.relatorio.ConsigncaoView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloConsignacaoDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        switch (codigoPrograma) {
            case 140:
                janela = new JanelaConsignacao();
                break;
            case 148:
                janela = new ConsigncaoView();
                break;
            default:
                break;
        }

        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs){

    }

    @Override
    public Modulo getModulo() {
        return Modulo.CONSIGNACAO;
    }
}
