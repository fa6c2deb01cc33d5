/*
 * Maps the functionality codes of Modulo.TELNERIO to new desktop windows. Every case label lies
 * between 9000001 and 9000026. Most of the classes come from the telnerio relatorios and
 * trabalharcom packages, and DocumentacaoView comes from the documentacao package. getPrograma
 * picks the window with a switch and wraps it through getChamadaMenu, and an unmapped code reaches
 * getChamadaMenu with null. The class has no fields, so each lookup builds fresh objects and calls
 * do not affect one another, while carregarPatchs contributes nothing.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.desktop.modulo.documentacao.ww.DocumentacaoView;
import br.telnerio.desktop.modulo.telnerio.relatorios.AnaliseLogWebServiceRelatorio;
import br.telnerio.desktop.modulo.telnerio.relatorios.DivergenciasLicencaRelatorio;
import br.telnerio.desktop.modulo.telnerio.relatorios.EstoqueRevendaRelatorio;
import br.telnerio.desktop.modulo.telnerio.relatorios.ImportadorLicencaLogWebService;
import br.telnerio.desktop.modulo.telnerio.relatorios.ItensContratoRelatorioView;
import br.telnerio.desktop.modulo.telnerio.relatorios.LicencasAtivasRelatorioView;
import br.telnerio.desktop.modulo.telnerio.relatorios.LicencasNaoAutorizadasRelatorioView;
import br.telnerio.desktop.modulo.telnerio.relatorios.LicencasRelatorioPorDia;
import br.telnerio.desktop.modulo.telnerio.relatorios.LicencasRelatorioView;
import br.telnerio.desktop.modulo.telnerio.relatorios.PlanilhaComercialView;
import br.telnerio.desktop.modulo.telnerio.relatorios.ReleaseNotesView;
import br.telnerio.desktop.modulo.telnerio.relatorios.SolicitacaoUsuarioTemporarioRelatorio;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.AjusteLicencaWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ClassificacaoClienteWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.EcfAutorizadaWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.GeraAssinaturaAssociacaoSATTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoTransacao;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.InformativoWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.MaterialWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.MovimentoLicencaWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.PacoteLicencaWW;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.VersaoPafEstadoWW;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;

import java.util.List;

public class ModuloTelnerioDesktop implements InterfaceModuloDesktop {

    /**
     * Every case here uses a no-argument constructor, unlike GNRE and the financial module, where
     * some cases pass a filial id, a TipoFinanceiro or other values. Neighbouring codes open
     * unrelated classes: 9000014 builds LicencasRelatorioView, 9000015 builds
     * LicencasAtivasRelatorioView and 9000016 builds SolicitacaoUsuarioTemporarioRelatorio. Check
     * the exact label before changing one.
     */
    @Override
    public ChamadaMenu getPrograma(int codFuncionalidade) throws UnicoMensagemUsuarioException {
        Janela programa = null;
        // Labels run in ascending order. 9000006 and 9000007 have no case, so they take the
        // default branch like any code outside the range. A new code must not repeat an existing
        // label, because a duplicate case does not compile.
        switch (codFuncionalidade) {
            case 9000001:
                programa = new ImportarPedidoTransacao();
                break;
            case 9000002:
                programa = new DocumentacaoView();
                break;
            case 9000003:
                programa = new LicencasNaoAutorizadasRelatorioView();
                break;
            case 9000004:
                programa = new ReleaseNotesView();
                break;
            case 9000005:
                programa = new EcfAutorizadaWW();
                break;
            case 9000008:
                programa = new VersaoPafEstadoWW();
                break;
            case 9000009:
                programa = new GeraAssinaturaAssociacaoSATTransacao();
                break;
            case 9000010:
                programa = new DivergenciasLicencaRelatorio();
                break;
            case 9000011:
                programa = new ImportarAtivacaoTransacao();
                break;
            case 9000012:
                programa = new ItensContratoRelatorioView();
                break;
            case 9000013:
                programa = new AnaliseLogWebServiceRelatorio();
                break;
            case 9000014:
                programa = new LicencasRelatorioView();
                break;
            case 9000015:
                programa = new LicencasAtivasRelatorioView();
                break;
            case 9000016:
                programa = new SolicitacaoUsuarioTemporarioRelatorio();
                break;
            case 9000017:
                programa = new InformativoWW();
                break;
            case 9000018:
                programa = new ClassificacaoClienteWW();
                break;
            case 9000019:
                programa = new PacoteLicencaWW();
                break;
            case 9000020:
                programa = new AjusteLicencaWW();
                break;
            case 9000021:
                programa = new MovimentoLicencaWW();
                break;
            case 9000022:
                programa = new LicencasRelatorioPorDia();
                break;
            case 9000023:
                programa = new ImportadorLicencaLogWebService();
                break;
            case 9000024:
                programa = new MaterialWW();
                break;
            case 9000025:
                programa = new PlanilhaComercialView();
                break;
            case 9000026:
                programa = new EstoqueRevendaRelatorio();
                break;
            // An unmapped code leaves programa null, and no exception is raised here.
            default:
                break;
        }

        // The code goes to getChamadaMenu even when programa is null, with null as the third
        // argument, the same call shape as the other module classes in this package.
        return getChamadaMenu(codFuncionalidade, programa, null);
    }

    /**
     * Has an empty body, so this module registers no patches and the caller's list is returned
     * untouched.
     */
    @Override
    public void carregarPatchs(List<PatchModel> patchs) {

    }

    /**
     * Returns a constant, so this mapping is always reported as Modulo.TELNERIO.
     */
    @Override
    public Modulo getModulo() {
        return Modulo.TELNERIO;
    }
}
