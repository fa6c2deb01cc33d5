/*
 * Offers no menu windows and exists to contribute one patch. getPrograma returns null for every
 * code, and carregarPatchs appends a PatchModel carrying two ProdutoLicenca values.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.unificador.patches.ActionUnificadorBaseTransacao;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;

import java.util.List;

public class ModuloUnificadorDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int parCodigoMenu) throws UnicoMensagemUsuarioException {
        // Returns null directly for every code, without calling getChamadaMenu as the other
        // modules do.
        return null;
    }

    @Override
    public void carregarPatchs(List<PatchModel> pPatchsModel) {
        // Adds one new entry per call with a fresh ActionUnificadorBaseTransacao, so repeated
        // calls add duplicates. The list must be non-null and accept add.
        pPatchsModel.add(new PatchModel(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), new ActionUnificadorBaseTransacao(), new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO}));
    }

    @Override
    public Modulo getModulo() {
        return Modulo.UNIFICADOR;
    }
}
