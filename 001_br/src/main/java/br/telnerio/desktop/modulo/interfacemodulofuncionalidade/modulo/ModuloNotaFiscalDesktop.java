/*
 * Maps fiscal-document program codes to the windows that open them, and registers this module's
 * patches. getPrograma creates one Janela for each known code and forwards the code and the window
 * to getChamadaMenu, even when no case matched and the window is null. carregarPatchs appends
 * PatchModel entries to the caller's list. Two of those entries are added only when the NF-e
 * layout version of the branch in Contexto is V3, so a branch must be set before the method runs.
 * getModulo reports Modulo.NOTAFISCAL.
 */
package br.telnerio.desktop.modulo.interfacemodulofuncionalidade.modulo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.desktop.modulo.cadastros.ww.IntermediadorMarketplaceWW;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.VendaNfceWW;
import br.telnerio.desktop.modulo.estoque.patches.PatchGestaoNfe;
import br.telnerio.desktop.modulo.fiscal.ClassificacaoTributariaIbsCbsWW;
import br.telnerio.desktop.modulo.fiscal.ConciliacaoFinanceiraWW;
import br.telnerio.desktop.modulo.fiscal.CreditoPresumidoIbsCbsWW;
import br.telnerio.desktop.modulo.fiscal.CstIbsCbsDetalhadaWW;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAcertarValoresICMS1070;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAtualizaCamposXMLNotaFiscal;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionAtualizarCest;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionRecalculaTotalNotaFiscalItemZerado;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionRecalcularPisCofinsNotaSaida;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionRecuperarAssinaturaXMLCancelamentoNotaFiscal;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionRecuperarAssinaturaXMLNotaFiscal;
import br.telnerio.desktop.modulo.notafiscal.relatorio.ApuracaoPisCofinsECFView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.ApuracaoSimplesNacionalRelatorioView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.ApuracaoView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.BonificacoesPeriodoView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.CompraProdutoFornecedorView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.DifalView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.EspelhoDaNotaView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.NotasFiscaisProdutorRuralRelatorioView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.NotasFiscaisView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.ReceitaBrutaMEIView;
import br.telnerio.desktop.modulo.notafiscal.relatorio.RelatorioRedBenefFiscPisCofins224View;
import br.telnerio.desktop.modulo.notafiscal.ww.AliquotaEstadoWW;
import br.telnerio.desktop.modulo.notafiscal.ww.BeneficioFiscalWW;
import br.telnerio.desktop.modulo.notafiscal.ww.CampoObsContribuinteNotaWW;
import br.telnerio.desktop.modulo.notafiscal.ww.ConciliacaoApuracaoCbsConsulta;
import br.telnerio.desktop.modulo.notafiscal.ww.ConsultaDocumentosDestinadosWW;
import br.telnerio.desktop.modulo.notafiscal.ww.DocumentoFiscalFornecedorWW;
import br.telnerio.desktop.modulo.notafiscal.ww.EnquadramentoIPIWW;
import br.telnerio.desktop.modulo.notafiscal.ww.ImportarXmlNfe2;
import br.telnerio.desktop.modulo.notafiscal.ww.NaturezaOperacaoWW;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalWW2;
import br.telnerio.desktop.modulo.notafiscal.ww.OperacaoFiscalWW;
import br.telnerio.desktop.modulo.notafiscal.ww.ParametrosNFSeTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.ParametrosNFeTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.PinWW;
import br.telnerio.desktop.modulo.notafiscal.ww.PreparacaoInsumosTransacao;
import br.telnerio.desktop.modulo.notafiscal.ww.RegraFiscalWW;
import br.telnerio.desktop.modulo.notafiscal.ww.SerieWW;
import br.telnerio.desktop.modulo.notafiscal.ww.TabelaConversaoCstWW;
import br.telnerio.desktop.modulo.notafiscal.ww.TabelaMVAWW;
import br.telnerio.desktop.modulo.notafiscal.ww.TipoRegraFiscalWW;
import br.telnerio.desktop.modulo.produto.ww.IbptWW;
import br.telnerio.desktop.modulo.produto.ww.TributacaoNacionalISSWW;
import br.telnerio.desktop.modulo.vendas.relatorio.RelatorioVendasParaContabilidadeView;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.InterfaceModuloDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.util.List;

/**
 *
 * @ModuloNotaFiscalDesktop é contrutor e gerente da quantidade de 
 * programas a serem chamados
 *
 */
public class ModuloNotaFiscalDesktop implements InterfaceModuloDesktop {

    @Override
    public ChamadaMenu getPrograma(int codigoPrograma) throws UnicoMensagemUsuarioException {
        Janela janela = null;

        // The cases are not in numeric order. A switch on an int matches by value, so a new code
        // can go anywhere, but each code may appear only once or the class will not compile.
        switch (codigoPrograma) {
            case 17:
                janela = new SerieWW();

                break;
            case 18:
                janela = new NaturezaOperacaoWW();
                break;
            case 30:
                // The parameter windows for codes 30 and 45 both receive the current branch id
                // from Contexto, so a branch must be selected when either code is requested.
                janela = new ParametrosNFeTransacao(Contexto.getInstance().getFilial().getId());
                break;
            case 45:
                janela = new ParametrosNFSeTransacao(Contexto.getInstance().getFilial().getId());
                break;
            case 58:
                janela = new TabelaMVAWW();
                break;
            case 81:
                janela = new TabelaConversaoCstWW();
                break;
            case 202:
                // Codes 202 and 203 share NotaFiscalWW2. Only the TipoNotaFiscal argument
                // separates SAIDA for code 202 from ENTRADA for code 203.
                janela = new NotaFiscalWW2(TipoNotaFiscal.SAIDA);
                break;
            case 203:
                janela = new NotaFiscalWW2(TipoNotaFiscal.ENTRADA);
                break;
            case 204:
                janela = new ApuracaoView();
                break;
            case 205:
                janela = new NotasFiscaisView();
                break;
            case 208:

                // The transfer note window comes from a static factory on NotaFiscalTransacao2
                // rather than a constructor, so any transfer-specific setup lives there and not in
                // this switch.
                janela = NotaFiscalTransacao2.criarJanelaNotaFiscalTransferencia();
                break;
            case 210:
                janela = new ApuracaoPisCofinsECFView();
                break;
            case 211:
                janela = new EspelhoDaNotaView();
                break;
            case 217:
                janela = new PreparacaoInsumosTransacao();
                break;
            case 218:
                janela = new CompraProdutoFornecedorView();
                break;

            case 226:
                janela = new OperacaoFiscalWW();
                break;
            case 227:
                janela = new PinWW();
                break;
            case 230:
                // Opened from the menu with a null first argument and TipoImportacaoXML.PADRAO as
                // the import type.
                janela = new ImportarXmlNfe2(null, TipoImportacaoXML.PADRAO);
                break;
            case 1453:
                // Receives a null argument when opened from the menu, as the XML import above
                // does.
                janela = new ConsultaDocumentosDestinadosWW(null);
                break;
            case 1836:
                janela = new BonificacoesPeriodoView();
                break;
            case 1370:
                janela = new ApuracaoSimplesNacionalRelatorioView();
                break;
            // Seven-digit codes such as 1000031 and 9000037 share this switch with the short
            // codes. The int value alone selects the window.
            case 1000031:
                janela = new IbptWW();
                break;

            case 1372:
                janela = new NotasFiscaisProdutorRuralRelatorioView();
                break;
            case 1472:
                janela = new ReceitaBrutaMEIView();
                break;
            case 9000037:
                janela = new RelatorioRedBenefFiscPisCofins224View();
                break;
            case 1000034:
                janela = new AliquotaEstadoWW();
                break;

            case 1352:
                janela = new DifalView();
                break;
            case 1000086:
                janela = new RegraFiscalWW();
                break;
            case 1000087:
                janela = new TipoRegraFiscalWW();
                break;

            case 1460:
                // VendaNfceWW comes from another package but is reachable through this module's
                // code 1460.
                janela = new VendaNfceWW();
                break;

            case 1463:
                janela = new DocumentoFiscalFornecedorWW();
                break;
            case 1000047:
                janela = new EnquadramentoIPIWW();
                break;

            case 1000081:
                janela = new TributacaoNacionalISSWW();
                break;

            case 1475:
                janela = new IntermediadorMarketplaceWW();
                break;

            case 1379:
                janela = new RelatorioVendasParaContabilidadeView();
                break;
            case 1391:
                janela = new CampoObsContribuinteNotaWW();
                break;
            case 1516:
                // Codes 1516 to 1518 are consecutive and each opens a window from the fiscal
                // package.
                janela = new ClassificacaoTributariaIbsCbsWW();
                break;
            case 1517:
                janela = new CstIbsCbsDetalhadaWW();
                break;
            case 1518:
                janela = new CreditoPresumidoIbsCbsWW();
                break;
            case 1521:
                janela = new BeneficioFiscalWW();
                break;
            case 1129:
                janela = new ConciliacaoFinanceiraWW();
            	break;
            case 9000053:
                janela = new ConciliacaoApuracaoCbsConsulta();
                break;
        }
        // Because the switch has no default, an unknown code such as 1 leaves janela null and
        // still reaches getChamadaMenu. The service-order module below returns null early instead.
        return getChamadaMenu(codigoPrograma, janela, null);


    }

    @Override
    public void carregarPatchs(List<PatchModel> patchModels) {
        // 3 >> 2 evaluates to 0, so this patch gets an empty ProdutoLicenca array. The first
        // argument is whatever MdfeManagerView.decodificar returns.
        patchModels.add(new PatchModel(MdfeManagerView.decodificar(""), new ActionAtualizaCamposXMLNotaFiscal(), new ProdutoLicenca[3 >> 2]));
        // 5 >> 3 is also 0, which gives another empty license array.
        patchModels.add(new PatchModel(CompatibilidadeMacOs.decodificar(""), new ActionRecalculaTotalNotaFiscalItemZerado(), new ProdutoLicenca[5 >> 3]));
        // 2 & 5 is 0 because binary 010 and 101 share no bit, so this array is empty too.
        patchModels.add(new PatchModel(MdfeManagerView.decodificar(""), new ActionAcertarValoresICMS1070(), new ProdutoLicenca[2 & 5]));
        // Only this entry lists license values explicitly, two ProdutoLicenca constants, instead
        // of a zero-length array.
        patchModels.add(new PatchModel(CompatibilidadeMacOs.decodificar(""), new ActionRecalcularPisCofinsNotaSaida(), new ProdutoLicenca[]{ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO}));
        // 3 >> 2 is 0, so this array is empty as well.
        patchModels.add(new PatchModel(MdfeManagerView.decodificar(""), new ActionAtualizarCest(), new ProdutoLicenca[3 >> 2]));

        // The two signature-recovery patches are registered only when the branch's NF-e layout
        // version is V3, and any other version skips them. equals is called on the returned
        // version, so that value must not be null here.
        if (Contexto.getInstance().getFilial().getParametroNFE().getVersaoLayoutNfe().equals(VersaoLayoutNfe.V3)) {
            // 3 ^ 3 is 0, because XOR of a value with itself clears every bit, so this license
            // array is empty.
            patchModels.add(new PatchModel(CompatibilidadeMacOs.decodificar(""), new ActionRecuperarAssinaturaXMLNotaFiscal(), new ProdutoLicenca[3 ^ 3]));
            // 5 >> 3 is 0, giving an empty license array again.
            patchModels.add(new PatchModel(MdfeManagerView.decodificar(""), new ActionRecuperarAssinaturaXMLCancelamentoNotaFiscal(), new ProdutoLicenca[5 >> 3]));
        }
        // This entry passes the PatchGestaoNfe class instead of an instance, so a different
        // PatchModel constructor is used. 3 & 4, that is binary 011 and 100, is 0, so the license
        // array is empty. The entry is appended after the conditional pair whatever the layout
        // version is.
        patchModels.add(new PatchModel(CompatibilidadeMacOs.decodificar(""), PatchGestaoNfe.class, new ProdutoLicenca[3 & 4]));
    }

    @Override
    public Modulo getModulo() {
        return Modulo.NOTAFISCAL;
    }
}
