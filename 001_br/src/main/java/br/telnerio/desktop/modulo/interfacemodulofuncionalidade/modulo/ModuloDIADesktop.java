/*
 * Maps program code 222 to the DeclaracaoIngressoAmazonasWW window, registers one patch and
 * reports Modulo.DIA.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.dia.ww.DeclaracaoIngressoAmazonasWW;
import br.telnerio.desktop.modulo.uniplusgo.ww.TemaCorUtil;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;

import java.util.List;

public class ModuloDIADesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        // Declared with the concrete window type rather than Janela and still passed to
        // getChamadaMenu. Only code 222 assigns it, so every other code passes null.
        DeclaracaoIngressoAmazonasWW janela = null;
        switch (codigoPrograma) {
            case 222:
                janela = new DeclaracaoIngressoAmazonasWW();
                break;
            default:
                break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchs) {
        // Adds one patch wrapping an ActionGeradorArquivoMatrizNacionalDIA instance, with an empty
        // ProdutoLicenca array.
        patchs.add(new PatchModel(TemaCorUtil.IIiiIiiiiIIii(""), new ActionGeradorArquivoMatrizNacionalDIA(), new ProdutoLicenca[0]));
    }

    @Override
    public Modulo getModulo() {
        return Modulo.DIA;
    }
}
