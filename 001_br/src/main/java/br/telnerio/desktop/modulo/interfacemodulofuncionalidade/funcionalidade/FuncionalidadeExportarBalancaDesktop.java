/*
 * Opens ExportarBalancaTransacao for menu program code 506, reports
 * Funcionalidade.EXPORTAR_BALANCA, and appends one PatchModel for
 * PatchPopularInformacaoExtraBalanca to the list handed to carregarPatchs.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.dispositivoexterno.patches.PatchPopularInformacaoExtraBalanca;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.util.ExportarBalancaTransacao;

import java.util.List;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class FuncionalidadeExportarBalancaDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        ExportarBalancaTransacao janela = null;

        // Only 506 creates the window; every other code leaves janela null for getChamadaMenu.
        switch (codigoPrograma) {
            case 506:
                janela = new ExportarBalancaTransacao();
                break;
        }

        return getChamadaMenu(codigoPrograma, janela, null);
    }

    /**
     * Appends to the end of the supplied list, so entries already there keep their positions; the
     * patch is given as a class object, with its first argument taken from
     * EstacionamentoPdvConfForm.IIiiIiiiiIIii and an empty ProdutoLicenca array as the last.
     */
    @Override
    public void carregarPatchs(List<PatchModel> patch) {
        patch.add(new PatchModel(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), PatchPopularInformacaoExtraBalanca.class, new ProdutoLicenca[0]));
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.EXPORTAR_BALANCA;
    }

}
