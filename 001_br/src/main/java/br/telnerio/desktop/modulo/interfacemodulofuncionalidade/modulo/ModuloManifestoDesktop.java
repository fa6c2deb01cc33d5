/*
 * Maps the manifest module's numeric program codes to the windows that open them, and adds one
 * extra patch only for one specific branch setup. getPrograma builds a Janela for a known code and
 * passes it, with the code, to getChamadaMenu. A code with no case still reaches getChamadaMenu,
 * with a null window. carregarPatchs reads the logged-in branch from the shared Contexto
 * singleton, so a branch must already be set there.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionVerificaSaldoEstoqueComVariacao;
import br.telnerio.desktop.modulo.expedicao.ww.MeioTransporteWW;
import br.telnerio.desktop.modulo.manifesto.ww.ManifestoDocumentoWW;
import br.telnerio.desktop.modulo.manifesto.ww.ParametrosMdfeTransacao;
import br.telnerio.desktop.modulo.manifesto.ww.SerieManifestoDocumentoWW;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

/**
 *
 * @ModuloManifestoDesktop é contrutor e gerente da quantidade de 
 * programas a serem chamados
 *
 */
public class ModuloManifestoDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;

        // There is no default branch, so janela stays null for any code other than these four.
        switch (codigoPrograma) {
            case 224:
                janela = new ManifestoDocumentoWW();
                break;
            case 137:
                janela = new MeioTransporteWW();
                break;
            case 1000021:
                janela = new SerieManifestoDocumentoWW();
                break;
            case 1000022:
                // The branch id is read from Contexto each time code 1000022 is requested.
                janela = new ParametrosMdfeTransacao(Contexto.getInstance().getFilial().getId());
                break;
        }
        return getChamadaMenu(codigoPrograma, janela, null);
    }

    @Override
    public void carregarPatchs(List<PatchModel> patchModels) {

        // Removes the mask from the branch CNPJ so that punctuation in the stored value does not
        // defeat the equality check below.
        String cnpjFilialLogada = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(Contexto.getInstance().getFilial().getCnpj());
        // equals is called on the cleaned CNPJ, so a null result from the decoder gives false
        // rather than an exception.
        boolean isCnpjFilialSuporte = cnpjFilialLogada.equals(ActionVerificaSaldoEstoqueComVariacao.decodificar(""));
        // HOMOLOGACAO is the receiver of equals, so a null environment type evaluates to false
        // instead of throwing.
        boolean ambienteHomologacao = TipoAmbiente.HOMOLOGACAO.equals(Contexto.getInstance().getFilial().getParametroMDFE().getTipoAmbienteMdfe());

        if (isCnpjFilialSuporte && ambienteHomologacao) {
            // Added only when both flags are true. 5 >> 3 is 0, so the license array passed here
            // is empty.
            patchModels.add(new PatchModel(TemaFactory.decodificar(""), new ActionEncerrarMdfe(), new ProdutoLicenca[5 >> 3]));

        }

    }

    @Override
    public Modulo getModulo() {
        return Modulo.MANIFESTO;
    }
}
