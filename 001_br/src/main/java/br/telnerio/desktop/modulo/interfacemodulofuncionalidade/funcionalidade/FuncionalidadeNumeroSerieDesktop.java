/*
 * Opens no window for any program code and contributes one patch entry to the shared patch list.
 * Its getPrograma returns null directly instead of calling getChamadaMenu, and it always reports
 * the NUMERO_SERIE feature.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.funcionalidade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.produto.patches.VerificarStatusNumeroSerie;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceFuncionalidadeDesktop;

import java.util.List;

public class FuncionalidadeNumeroSerieDesktop implements InterfaceFuncionalidadeDesktop {

    @Override
    public ChamadaMenu getPrograma(int programa) throws UnicoMensagemUsuarioException {
        // Returns null for every code, so this feature offers no menu program of its own.
        return null;
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
        // Appends exactly one PatchModel per call, built from VerificarStatusNumeroSerie.class and
        // an empty ProdutoLicenca array. Calling this twice with the same list adds the entry
        // twice.
        patchs.add(new PatchModel(GradeManager.IIiiIiiiiIIii(""), VerificarStatusNumeroSerie.class, new ProdutoLicenca[0]));
    }

    @Override
    public Funcionalidade getFuncionalidade() {
        return Funcionalidade.NUMERO_SERIE;
    }
}
