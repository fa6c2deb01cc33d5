/*
 * Opens GradeWW for menu program code 1323 under the standard grid feature and registers two
 * patches, PatchAjusteIDGradePadrao and PatchPopularGradePadraoPelaGradeAntiga, by appending
 * PatchModel entries to the caller's list; the feature is reported as Funcionalidade.GRADE_PADRAO.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.patches.PatchAjusteIDGradePadrao;
import br.telnerio.desktop.modulo.produto.patches.PatchPopularGradePadraoPelaGradeAntiga;
import br.telnerio.desktop.modulo.produto.ww.GradeWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

import java.util.List;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class FuncionalidadeGradePadraoDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        GradeWW janela = null;

        // Codes other than 1323 leave janela null for getChamadaMenu.
        switch (codigoPrograma) {
            case 1323:
                janela = new GradeWW();
                break;
        }

        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patch) {
        // One empty ProdutoLicenca array is shared by both PatchModel entries instead of being
        // allocated twice.
        ProdutoLicenca[] produtoLicenca = new ProdutoLicenca[0];
        // The entries are appended in this order, PatchAjusteIDGradePadrao before
        // PatchPopularGradePadraoPelaGradeAntiga, after anything the list already holds; each
        // first argument is the return of an IIiiIiiiiIIii call on a different class.
        patch.add(new PatchModel(WhatsAppEnvio.IIiiIiiiiIIii(""), PatchAjusteIDGradePadrao.class, produtoLicenca));
        patch.add(new PatchModel(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), PatchPopularGradePadraoPelaGradeAntiga.class, produtoLicenca));
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.GRADE_PADRAO;
    }
}
