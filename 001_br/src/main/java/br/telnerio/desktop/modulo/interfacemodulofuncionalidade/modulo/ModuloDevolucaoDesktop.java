/*
 * Builds the devolução windows for the menu and registers this module's patches. getPrograma turns
 * code 104 into a DevolucaoWW and code 35 into a ModeloImpressaoWW of TipoModelo.DEVOLUCAO, then
 * passes the result to getChamadaMenu, or null for any other code. carregarPatchs appends two
 * PatchModel entries to the list the caller supplies.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.impressao.ModeloImpressaoWW;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.devolucao.patches.ActionCorrigirSaldoDevolucao;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.devolucao.ww.DevolucaoWW;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;

import java.util.List;

public class ModuloDevolucaoDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int i) throws UnicoMensagemUsuarioException {
        // Typed as JanelaTrabalharCom, which both DevolucaoWW and ModeloImpressaoWW can be
        // assigned to.
        JanelaTrabalharCom janela = null;
        switch (i) {
            case 104:
                janela = new DevolucaoWW();
                break;
            case 35:
                janela = new ModeloImpressaoWW(TipoModelo.DEVOLUCAO);
                break;
        }
        return getChamadaMenu(i, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> list) {
        // Construtor:                 Nome: da Patch,  Ação:
        list.add(new PatchModel(ActionVerificaSaldoEstoqueComVariacao.IIiiIiiiiIIii("") ,new ActionCorrigirSaldoDevolucao(),  ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO));
        // The first patch is offered to both UNIPLUS and GNIO, but this one lists only
        // ProdutoLicenca.GNIO; entries land in the list in the order they are added.
        list.add(new PatchModel(LicencaView.IIiiIiiiiIIii("") , new ActionGeraFinanceiroDevolucao() , ProdutoLicenca.GNIO));
    }

    @Override
    public Modulo getModulo() {
        return Modulo.DEVOLUCAO;
    }
    
}
