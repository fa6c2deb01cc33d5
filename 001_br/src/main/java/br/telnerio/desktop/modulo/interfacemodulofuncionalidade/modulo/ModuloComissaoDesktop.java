/*
 * Maps the commission module's program codes to the windows they open, registers two patches and
 * reports Modulo.COMISSAO as its module. getPrograma builds at most one Janela per call and passes
 * it, with the code, to getChamadaMenu. carregarPatchs appends to a list the caller owns, so
 * entries already in it stay.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.modulo.comissao.patches.CorrigirSaldoComissaoDocumentos;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.comissao.relatorio.ComissaoVendedorRelatorioView;
import br.telnerio.desktop.modulo.comissao.ww.ComissaoVendedorManutencao;
import br.telnerio.desktop.modulo.comissao.ww.ComissaoVendedorRecalculo;
import br.telnerio.desktop.modulo.comissao.ww.TipoComissaoWW;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloComissaoDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;
        switch (codigoPrograma) {
            case 427:
                janela = new ComissaoVendedorManutencao();
                break;
            case 428:
                janela = new ComissaoVendedorRecalculo();
                break;
            case 429:
                // The report window is built with TipoEntidade.REPRESENTANTE, so code 429 always
                // opens it for that entity type.
                janela = new ComissaoVendedorRelatorioView(TipoEntidade.REPRESENTANTE);
                break;
            case 56:
            	 janela = new TipoComissaoWW();
                break;
            default:
                break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
        // This entry passes an action instance and an empty ProdutoLicenca array.
        patchs.add(new PatchModel(Controle.IIiiIiiiiIIii(""), new ActionComissaoVendedorRecalculoBase(), new ProdutoLicenca[0]));
        // Unlike the previous entry, this one passes the CorrigirSaldoComissaoDocumentos class
        // itself rather than an instance, so PatchModel receives a Class object here. The two
        // entries are appended in this order.
        patchs.add(new PatchModel(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), CorrigirSaldoComissaoDocumentos.class, new ProdutoLicenca[0]));
    }

    @Override
    public Modulo getModulo() {
        return Modulo.COMISSAO;
    }
}
