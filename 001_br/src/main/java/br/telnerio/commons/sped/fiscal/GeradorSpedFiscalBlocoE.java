/*
 * Builds the ICMS, ICMS-ST and IPI apuration registers of the SPED fiscal E block, plus the block
 * 1 sub-apuration registers (1900 to 1926), from the C, D, G and H registers already loaded into
 * the shared GeradorSpedFiscalModel. gerar is the entry point. It first sums ICMS credits and
 * debits from document summary registers into E110. It then layers adjustments (E111 from stored
 * items, C197 from documents, CIAP, FCP, sub-apurations, PE presumed credit) and persists
 * carry-over balances through business-rule singletons. It emits E116 obligations and finally runs
 * the ST (E200–E250), IPI (E500–E531) and DIFAL builders. Output goes into the model, and problems
 * are mostly collected as SpedException in the model instead of being thrown. The map of E116
 * values by revenue code is filled while C197 adjustments are processed and read when E116 is
 * built, so that order inside gerar must be kept.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1900;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1910;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1920;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1921;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC300;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC320;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC350;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC390;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC400;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC405;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC490;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC590;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC800;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC850;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD100;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD190;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD590;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD730;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE100;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE116;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSped;
import br.telnerio.commons.domain.pojo.sped.ObservacaoLancamentoFiscal;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.AjusteDocumentoFiscalRN;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1923;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1926;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC195;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC197;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoEntrada;
import br.telnerio.commons.sped.fiscal.blococ.RegistroICMSEfetivoSaida;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH005;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH010;
import br.telnerio.commons.sped.fiscal.blocoh.RegistroH020;
import br.telnerio.commons.sped.regranegocio.InventarioSpedRN;
import br.telnerio.commons.sped.regranegocio.ObservacaoLancamentoFiscalRN;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.stream.Collectors;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;
import br.telnerio.commons.domain.regranegocio.InformacaoAdicionalApuracaoCommonRN;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE115;
import java.util.Iterator;
import java.util.Map;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ReflexoApuracaoICMS;
import br.telnerio.commons.domain.pojo.enuns.UtilizacaoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoIcms;
import br.telnerio.commons.domain.pojo.fiscal.CreditoEstimulo;
import br.telnerio.commons.domain.regranegocio.AjusteDocumentoFiscalCommonRN;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE200;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE210;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoIcmsRN;
import br.telnerio.commons.sped.regranegocio.CreditoEstimuloRN;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteBlocoE;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItemAdicional;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.sped.SubApuracaoIcms;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.sped.fiscal.blocoe.AjusteDocumentoFiscalApuracaoInterface;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE113;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemAdicionalRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.SubApuracaoIcmsRN;
import java.util.function.Supplier;
import br.telnerio.commons.domain.pojo.InscricaoEstadualContribuinteSubstituto;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.domain.regranegocio.InscricaoEstadualContribuinteSubstitutoCommonRN;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE220;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE250;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE500;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;
import java.text.DecimalFormat;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.modulo.produto.regranegocio.CustoProdutoRN;
import br.telnerio.commons.sped.contribuicoes.TipoAjuste;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC177;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE510;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE520;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE530;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE531;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds no apuration data of its own besides lazily computed decendio end dates and the
 * E116-by-code map. Everything else is read from and written to the owner's model, so one instance
 * serves one generation run of one period.
 */
public class GeradorSpedFiscalBlocoE extends AbstractRemota {

    /**
     * Used as a percentage: calcularCreditoPresumidoAtacadistaPeEstadual divides it by Util.CEM
     * (10 decimals, HALF_EVEN) to get the rate applied to the in-state purchase value as a
     * deduction.
     */
    public static final BigDecimal ALIQUOTA_INTERNA_CREDITO_PRESUMIDO_PE = new BigDecimal("");

    /**
     * Percentage applied the same way as the internal rate, but in
     * calcularCreditoPresumidoAtacadistaPeInterestadual to purchases whose CFOP does not start
     * with 1.
     */
    public static final BigDecimal ALIQUOTA_INTERESTADUAL_CREDITO_PRESUMIDO_PE = new BigDecimal(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));

    /**
     * Unlike the two rates above, this factor is multiplied directly with the contábil value and
     * the average sale rate in calcularCreditoPresumidoAtacadistaPE, without division by 100.
     */
    public static final BigDecimal ALIQUOTA_FIXA_MARGEM_CREDITO_PRESUMIDO_PE = new BigDecimal(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));

    /**
     * Owner of the model and of the helpers processarProdutos, processarEntidade and
     * processarRegistro0460, which register products, participants and observations in the file
     * and return the codes used here.
     */
    private final GeradorSpedFiscal geradorSpedFiscal;

    private static final String cfopDevolucao = "";

    private static final String cfopRessarcimento = "";

    /**
     * Cached by getDataFinalDecendio1 on first use and never reset in this class, so it belongs to
     * the period of the model at that time.
     */
    private LocalDate dataFinalDecendio1;

    /**
     * Cached by getDataFinalDecendio2 on first use, same lifetime as dataFinalDecendio1.
     */
    private LocalDate dataFinalDecendio2;

    /**
     * Trimmed E116 revenue code to summed C197 adjustment value, filled by somaE116doC197 and
     * split off by gerarE116VendasEC197. It stays null until getMapCodigoE116doC197 creates it, so
     * read it through that getter.
     */
    private HashMap<String, BigDecimal> mapCodigoE116doC197;

    /**
     * Only stores the owner; the model is not touched here, so it only needs to be ready when
     * gerar is called.
     */
    public GeradorSpedFiscalBlocoE(GeradorSpedFiscal geradorSpedFiscal) {
        super();
        this.geradorSpedFiscal = geradorSpedFiscal;
    }

    public GeradorSpedFiscal getGeradorSpedFiscal() {
        return geradorSpedFiscal;
    }

    /**
     * Delegates on every call instead of caching, so it always reflects the model the owner
     * currently holds.
     */
    private GeradorSpedFiscalModel getModel() {
        return getGeradorSpedFiscal().getModel();
    }

    /**
     * Runs the whole E block for one period. Document totals are summed first; the later helper
     * calls change E110 derived values (saldo apurado, ICMS a recolher, saldo credor) that are
     * read only afterwards. It throws UnicoMensagemUsuarioException when the FCP E111 has the
     * wrong E116 type or when a helper throws; most other problems are appended to the model's
     * exception list.
     */
    public void gerar() throws UnicoMensagemUsuarioException {

        // RegistroE100 - Dados de período
        RegistroE100 registroE100 = new RegistroE100();
        // E100 carries the period bounds that the E110 and its children belong to.
        registroE100.setDataInicio(getModel().getDataInicial());
        registroE100.setDataFinal(getModel().getDataFinal());
        getModel().setRegistroE100(registroE100);

        // RegistroE110 - Dados de Apuração do ICMS
        RegistroE110 registroE110 = new RegistroE110();
        // E110 is put in the model before anything is summed, because processarCreditoPresumidoPE
        // reads it back through getModel() rather than receiving it as a parameter.
        getModel().setRegistroE110(registroE110);

        // Totais gerais de débitos/créditos e totais separados por grupo de registros, usados na geração do E116
        BigDecimal totalDebitosIcms = BigDecimal.ZERO;
        BigDecimal totalCreditosIcms = BigDecimal.ZERO;
        // The Registros totals hold C and D500/D700 values, while the D100 totals hold only D190
        // values. gerarE116 later uses this split to separate a freight obligation from the rest,
        // so a new source of ICMS must be added to the matching pair.
        BigDecimal totalDebitosIcmsRegistros = BigDecimal.ZERO;
        BigDecimal totalCreditosIcmsRegistros = BigDecimal.ZERO;
        BigDecimal totalDebitosIcmsD100 = BigDecimal.ZERO;
        BigDecimal totalCreditosIcmsD100 = BigDecimal.ZERO;

        // Soma os débitos e créditos do RegistroC190
        for (RegistroC100 registroC100 : getModel().getRegistrosC100().values()) {
            for (RegistroC190 registroC190 : registroC100.getCfops().values()) {

                // somente registros com icms maior que zero
                if (registroC190.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    // Entry documents count as credits, everything else as debits; for example a
                    // C190 with ICMS 180.00 under an entrada C100 raises both totalCreditosIcms
                    // and totalCreditosIcmsRegistros by 180.00.
                    if (registroC100.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroC190.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroC190.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroC190.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC190.getValorICMS());
                    }
                }
            }

            // Apura os ajustes/beneficios de e111 do RS
            registroE110.adicionaBeneficioFiscalRS(new ArrayList<>(registroC100.getMapAgrupadorBeneficio().values()));
        }

        // Runs after the C190 sums and before the C850 sums. It builds the regime especial
        // document list read later by gerarSubApuracaoRegimeEspecial, and the C195/C197 it adds to
        // the C100s are picked up later by gerarAjustesDocumentoFiscal, not by the totals already
        // summed here.
        if (getModel().getRegimeEspecial() != null) {
            estornarDebitosRegimeEspecial();
        }

        // Soma os debitos do RegistroC850
        for (RegistroC800 registroC800 : getModel().getRegistrosC800().values()) {
            for (RegistroC850 registroC850 : registroC800.getCfops().values()) {

                // somente registros com icms maior que zero
                if (registroC850.getValorIcms().compareTo(BigDecimal.ZERO) > 0) {
                    // C850 consolidations feed only debits, with no operation-type check.
                    totalDebitosIcms = totalDebitosIcms.add(registroC850.getValorIcms());
                    totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC850.getValorIcms());
                }

            }
        }

        // Soma os debitos e créditos do RegistroC590
        for (RegistroC500 registroC500 : getModel().getRegistrosC500().values()) {
            for (RegistroC590 registroC590 : registroC500.getCfopsC590().values()) {
                if (registroC590.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    // Same entry-credit, saída-debit rule as for C190, applied to the C590
                    // summaries of C500 documents.
                    if (registroC500.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroC590.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroC590.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroC590.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC590.getValorICMS());
                    }

                }
            }
        }

        // Soma os debitos do RegistroC490 das reduções Z (RegistroC405) do registroC400
        for (RegistroC400 registroC400 : getModel().getRegistrosC400().values()) {
            for (RegistroC405 registroC405 : registroC400.getReducoesZ().values()) {
                for (RegistroC490 registroC490 : registroC405.getTributacoes().values()) {

                    if (registroC490.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {
                        // With the truncation parameter each C490 value is cut, not rounded, to 2
                        // decimals before summing; for example 10.239 adds 10.23 instead of 10.24.
                        if (getModel().getFilial().getParametroSpedFiscal().isTruncarValoresRegistroC490()) {
                            totalDebitosIcms = totalDebitosIcms.add(registroC490.getValorICMS().setScale(2, RoundingMode.DOWN));
                            totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC490.getValorICMS().setScale(2, RoundingMode.DOWN));
                        } else {
                            totalDebitosIcms = totalDebitosIcms.add(registroC490.getValorICMS());
                            totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC490.getValorICMS());
                        }

                    }

                }
            }
        }

        // Soma os débitos do RegistroC320
        for (RegistroC300 registroC300 : getModel().getRegistrosC300().values()) {
            for (RegistroC320 registroC320 : registroC300.getRegistrosC320().values()) {
                // C320 and C390 values are added without the positive filter used elsewhere, so
                // zero and negative values also reach the totals.
                totalDebitosIcms = totalDebitosIcms.add(registroC320.getValorICMS());
                totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC320.getValorICMS());
            }
        }

        // Soma os débitos do RegistroC390
        for (RegistroC350 registroC350 : getModel().getRegistrosC350().values()) {
            for (RegistroC390 registroC390 : registroC350.getCfops().values()) {
                totalDebitosIcms = totalDebitosIcms.add(registroC390.getValorICMS());
                totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroC390.getValorICMS());
            }
        }

        // Soma os débitos e créditos do RegistroD190 filhos do registroD100
        for (RegistroD100 registroD100 : getModel().getRegistrosD100().values()) {
            for (RegistroD190 registroD190 : registroD100.getCfopsD190().values()) {

                // A D100 issued by third parties, or a CTe of anulação, counts as a credit; any
                // other counts as a debit. These values go to the D100 totals and, unlike the
                // other groups, have no positive or null filter.
                if (registroD100.getTipoEmitente().equals(TipoEmitente.TERCEIROS) || registroD100.getTipoCTe().equals(TipoCte.ANULACAO_VALORES)) {
                    totalCreditosIcms = totalCreditosIcms.add((registroD190.getValorICMS()));
                    totalCreditosIcmsD100 = totalCreditosIcmsD100.add((registroD190.getValorICMS()));
                } else {
                    totalDebitosIcms = totalDebitosIcms.add(registroD190.getValorICMS());
                    totalDebitosIcmsD100 = totalDebitosIcmsD100.add(registroD190.getValorICMS());
                }

            }
        }

        // Soma os debitos e créditos do RegistroD590
        for (RegistroD500 registroD500 : getModel().getRegistrosD500().values()) {
            for (RegistroD590 registroD590 : registroD500.getCfopsD590().values()) {
                // D590 and D730 values may be null, so they are checked before the positive
                // comparison.
                if (registroD590.getValorICMS() != null && registroD590.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    if (registroD500.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroD590.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroD590.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroD590.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroD590.getValorICMS());
                    }

                }
            }
        }

        // Soma os débitos e créditos do RegistroD730
        for (RegistroD700 registroD700 : getModel().getRegistrosD700().values()) {
            for (RegistroD730 registroD730 : registroD700.getCfopsD730().values()) {
                if (registroD730.getValorICMS() != null && registroD730.getValorICMS().compareTo(BigDecimal.ZERO) > 0) {

                    if (registroD700.getTipoOperacao() == TipoOperacao.ENTRADA) {
                        totalCreditosIcms = totalCreditosIcms.add(registroD730.getValorICMS());
                        totalCreditosIcmsRegistros = totalCreditosIcmsRegistros.add(registroD730.getValorICMS());
                    } else {
                        totalDebitosIcms = totalDebitosIcms.add(registroD730.getValorICMS());
                        totalDebitosIcmsRegistros = totalDebitosIcmsRegistros.add(registroD730.getValorICMS());
                    }

                }
            }
        }

        // Only the stored totals are rounded, with HALF_DOWN at 2 decimals; the running sums keep
        // full scale, so for example 0.125 is stored as 0.12.
        registroE110.setValorTotalDebitos(totalDebitosIcms.setScale(2, RoundingMode.HALF_DOWN));
        registroE110.setValorTotalCreditos(totalCreditosIcms.setScale(2, RoundingMode.HALF_DOWN));

        // The next calls change E110 and the model in order. Document adjustments fill the E116
        // code map used later in gerarE116. Previous sub-apuration balances are loaded before the
        // crédito estímulo deduction reads saldo devedor and before the sub-apuration balances are
        // persisted.
        gerarInformacoesAdicionaisValoresDeclaratorios(registroE110);
        geraAjustesIcms(registroE110);
        gerarAjustesDocumentoFiscal(registroE110);
        gerarAjusteCIAP(registroE110);
        // Kept because its value is removed from the extra-apuration debit below and emitted as
        // its own E116.
        RegistroE111 registroE111FundoCombatePobreza = gerarAjusteFundoCombatePobrezaEstadual(registroE110);
        gerarAjusteSubApuracaoIcms();
        // Crédito estímulo deductions in 1921 are skipped when a regime especial is configured.
        if (getModel().getRegimeEspecial() == null) {
            gerarDeducaoCreditoEstimulo1921();
        }
        gerar1926IcmsARecolherSubApuracao();
        gerarDiferencialIcmsStRS();
        gravarSaldoCredorATransportarSubApuracao();
        gerarEstornoDevolucaoCompras(registroE110, getModel().getFilial().getParametroSpedFiscal().getApuracaoIpi());

        // Applied after all other E111 so it works on the final ICMS a recolher. It relies on the
        // CreditoPresumidoSistematicaPE that geraAjustesIcms creates under the same parameter.
        if(this.getModel().getFilial().getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE()) {
            processarCreditoPresumidoPE();
        }

        // Salva o saldo credor no periodo atual de acordo com o valor resultante da apuracao
        BigDecimal saldoCredorATransportar = registroE110.getSaldoCredorATransportar();

        // The state lookup may return null; estado and estadoCodigo are then passed on as null to
        // the persistence calls.
        Estado estado = EstadoCommonRN.getInstance().buscarPorId(getModel().getFilial().getIdEstado());

        String estadoCodigo = null;

        if (estado != null) {
            estadoCodigo = estado.getCodigo();
        }

        // A positive credit balance is stored against the period start for the next period.
        // Otherwise removeSaldoCredorPeriodoAnterior is called with the same keys, so a value
        // stored by an earlier generation of this period does not survive.
        if (saldoCredorATransportar.compareTo(BigDecimal.ZERO) > 0) {
            ApuracaoImpostoRN.getInstance()
                    .gravaSaldoCredorPeriodoAnterior(saldoCredorATransportar, getModel().getDataInicial(), TipoImposto.ICMS, getModel().getFilial().getId(),
                            estado, estadoCodigo, getModel().getSessao());
        } else { // Remove o saldo do mês anterior caso exista
            ApuracaoImpostoRN.getInstance().removeSaldoCredorPeriodoAnterior(getModel().getDataInicial(), TipoImposto.ICMS, getModel().getFilial().getId(),
                    estado, estadoCodigo, getModel().getSessao());
        }

        // Se sobrou débito, então gerar E.116
        if (registroE110.getValorICMSRecolher().compareTo(BigDecimal.ZERO) > 0 || registroE110.getValorDebitoExtraApuracao().compareTo(BigDecimal.ZERO) > 0) {
            // The default due date is the period end; it is replaced only when a day is configured
            // and the date can be built.
            LocalDate dataVencimento = getModel().getDataFinal();

            Integer diaVencimentoRecolhimento = getModel().getFilial().getParametroSpedFiscal().getDiaVencimentoE116();
            // The configured day is applied to the month after the period; for example a day of 10
            // gives the 10th of the next month, with plusMonths handling the year change. A day
            // that month lacks, such as 31 for a 30-day month, makes DataHoraFactory.of fail and
            // the period end is kept.
            if (diaVencimentoRecolhimento != null && diaVencimentoRecolhimento > 0) {
                // Vencimento no dia configurado do mês seguinte ao período
                try {
                    LocalDate dataBase = DataHoraFactory.of(dataVencimento.getYear(), dataVencimento.getMonthValue(), 1);
                    dataBase = dataBase.plusMonths(1);
                    dataVencimento = DataHoraFactory.of(dataBase.getYear(), dataBase.getMonthValue(), diaVencimentoRecolhimento);
                } catch (DateTimeException excecao) {
                    dataVencimento = getModel().getDataFinal();
                }
            }

            String codigoReceitaRecolhimentoFCPE116 =

                    getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaFCPE116();

            // Copied so the FCP amount can be subtracted without changing E110; gerarE116 receives
            // the reduced value.
            BigDecimal valorExtraApuracao = registroE110.getValorDebitoExtraApuracao();

            // Dedução Fundo Combate Pobreza
            boolean deducaoFundoCombatePobreza = (registroE111FundoCombatePobreza != null
                    && !Util.bigDecimalNullOrZero(registroE111FundoCombatePobreza.getValorAjuste()));

            // The E111 returned by gerarAjusteFundoCombatePobrezaEstadual is the débito especial
            // one, whose value equals the FCP amount.
            if (deducaoFundoCombatePobreza) {
                RegistroE116 registroFundoCombatePobreza = new RegistroE116();
                
                // Unlike most checks here, a wrong E116 type on the FCP E111 aborts generation
                // with a user exception instead of adding a SpedException.
                if (registroE111FundoCombatePobreza.getTipoValorE116() != 6) {
                    throw new UnicoMensagemUsuarioException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                }
                
                // For example, an extra-apuration debit of 500.00 with FCP of 120.00 gives an FCP
                // E116 of 120.00 and passes 380.00 on to gerarE116.
                valorExtraApuracao = valorExtraApuracao.subtract(registroE111FundoCombatePobreza.getValorAjuste());
                registroFundoCombatePobreza.somaValorARecolher(registroE111FundoCombatePobreza.getValorAjuste());
                registroFundoCombatePobreza.setObrigacaoIcms(ObrigacaoIcmsRecolher.ICMS_ALIQUOTA_POBREZA);
                registroFundoCombatePobreza.setDataVencimento(dataVencimento);
                registroFundoCombatePobreza.setCodigoReceita(codigoReceitaRecolhimentoFCPE116);
                registroFundoCombatePobreza.setMesReferencia(getModel().getDataInicial());
                registroFundoCombatePobreza.setDescricao(getModel().getFilial().getParametroSpedFiscal().getDescricaoReceitaFCPE116());

                getModel().getRegistrosE116().add(registroFundoCombatePobreza);
            }

            // Geração do E116 do ICMS a recolher e do débito extra apuração
            if (registroE110.getValorICMSRecolher().compareTo(BigDecimal.ZERO) > 0 || !Util.bigDecimalNullOrZero(valorExtraApuracao)) {
                // The positional arguments map as follows: register debits go to
                // totalValorContabil, register credits to totalValorBcIcms, D100 debits to
                // totalValorDebitos and D100 credits to totalValorCredito.
                gerarE116(registroE110.getValorICMSRecolher(), valorExtraApuracao, dataVencimento, totalDebitosIcmsRegistros, totalCreditosIcmsRegistros,
                        totalDebitosIcmsD100, totalCreditosIcmsD100);
            }

        }

        // Registros de informações de ICMS de operações com ST

        gerarInformacoesST();

        // Registros de informações do IPI a recolher

        gerarApuracaoIPI();

        // Informações de subapuração do ICMS para empresas incentivadas por regime especial
        if (getModel().getRegimeEspecial() != null) {

            // Sub-apuration for regime especial uses the document list built by
            // estornarDebitosRegimeEspecial at the start of gerar.
            gerarSubApuracaoRegimeEspecial();

        }

        // Registros de informações do valor do diferencial de alíquotas do ICMS
        if (getModel().getDataInicial().compareTo(DataHoraFactory.of(2016, 1, 1)) >= 0) {
            // For periods starting on or after the threshold date, DIFAL apuration is delegated to
            // a separate generator that shares the same owner and model.
            GeradorSpedFiscalBlocoEDifal geradorDifal = new GeradorSpedFiscalBlocoEDifal(getGeradorSpedFiscal());
            geradorDifal.gerarApuracaoDifal();
        }

    }

    /**
     * Builds a 1900/1910/1920 chain with optional 1921 and 1926 from the documents flagged as
     * regime especial, and returns early when there are none.
     */
    private void gerarSubApuracaoRegimeEspecial() {

        if(Util.listNullOrEmpty(getModel().getDocumentosRegimeEspecial())
                || !getModel().getDocumentosRegimeEspecial().stream().anyMatch(DocumentoRegimeEspecial::isRegimeEspecial)){
            return;
        }

        // The source list stream is sequential, so the empty combiner of collect is never called;
        // a parallel stream would need a real merge of partial results. Each C170 of a flagged
        // document is accumulated into one RegimeEspecialApuracao.
        RegimeEspecialApuracao apuracao = getModel().getDocumentosRegimeEspecial().stream()
                .filter(DocumentoRegimeEspecial::isRegimeEspecial)
                .map(DocumentoRegimeEspecial::getC170)
                .collect(() -> new RegimeEspecialApuracao(), RegimeEspecialApuracao::processarItem, (apuracaoAcumulada, apuracaoParcial) -> {

                });
        getModel().setRegimeEspecialApuracao(apuracao);


        // Registro 1900
        TipoApuracao tipoApuracao = getModel().getRegimeEspecial().getTipoApuracao1900();

        // A missing 1900 type is recorded as a SpedException and replaced by
        // APURACAO_1_BLOCO_1900, so the file is still generated.
        if(tipoApuracao == null){
            getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    Registro1900.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            tipoApuracao = TipoApuracao.APURACAO_1_BLOCO_1900;
        }

        Registro1900 registro1900 = new Registro1900();
        registro1900.setTipoApuracao(tipoApuracao);
        registro1900.setDescricaoComplementar(getModel().getRegimeEspecial().getComplemento1900());
        // put replaces any 1900 of the same type already in the map, including one that
        // getRegistro1920 created earlier in gerar, such as the chain built by
        // gerarDiferencialIcmsStRS.
        getModel().getRegistros1900().put(tipoApuracao, registro1900);

        // Registro 1910
        Registro1910 registro1910 = new Registro1910();
        registro1910.setDataInicial(getModel().getDataInicial());
        registro1910.setDataFinal(getModel().getDataFinal());
        registro1900.getRegistros1910().put("", registro1910);

        // Registro 1920
        Registro1920 registro1920 = new Registro1920();
        // 1920 receives the transferred debits and the credit adjustment total computed by
        // RegimeEspecialApuracao.
        registro1920.setValorTotalDebitoSaida(apuracao.getDebitosTransferidos());
        registro1920.setValorTotalAjusteCredito(apuracao.getValorAjusteCredito());
        registro1910.setRegistro1920(registro1920);

        // Sub-registros
        gerarSubApuracaoRegimeEspecial1921(apuracao, registro1920);
        gerarSubApuracaoRegimeEspecial1926(apuracao, registro1920);
    }

    private void gerarSubApuracaoRegimeEspecial1921(RegimeEspecialApuracao apuracao, Registro1920 registro1920) {

        // A 1921 is added only for a non-zero credit adjustment, using the regime especial's
        // configured adjustment code and complement.
        if(!Util.bigDecimalNullOrZero(apuracao.getValorAjusteCredito())) {
            Registro1921 registro1921 = new Registro1921();
            registro1921.setAjusteApuracao(getModel().getRegimeEspecial().getCodigoAjusteLancFiscal1921());
            registro1921.setDescricaoComplementar(getModel().getRegimeEspecial().getCompAjusteLancFiscal1921());
            registro1921.setValorAjusteApuracao(apuracao.getValorAjusteCredito());
            registro1920.getRegistros1921().put("", registro1921);
        }

    }


    private void gerarSubApuracaoRegimeEspecial1926(RegimeEspecialApuracao apuracao, Registro1920 registro1920) {
        // A 1926 is added only when the apuration leaves ICMS a recolher; its obligation, revenue
        // code and process fields come from the regime especial configuration.
        if (!Util.bigDecimalNullOrZero(apuracao.getValorIcmsARecolher())) {
            Registro1926 r1926 = new Registro1926();
            r1926.setCodigoObrigacao(this.getModel().getRegimeEspecial().getObrigacaoIcms1926());
            r1926.setValorObrigacaoRecolher(apuracao.getValorIcmsARecolher());
            r1926.setCodigoReceita(this.getModel().getRegimeEspecial().getCodigoReceita1926());
            r1926.setNumeroProcessoObrigacao(this.getModel().getRegimeEspecial().getNumeroProcesso1926());
            r1926.setOrigemProcesso(this.getModel().getRegimeEspecial().getOrigemProcesso1926());
            r1926.setDescricao(this.getModel().getRegimeEspecial().getDescricaoResumida1926());
            r1926.setMesReferencia(this.getModel().getDataInicial());

            if (this.getModel().getRegimeEspecial().getDiaVencimento1926() > 0) {
                // The due date starts at the last day of the month after the period start and is
                // lowered to the configured day when that day is smaller; for example 15 gives the
                // 15th, while 31 in a 30-day month stays on the 30th.
                LocalDate vencimento = (this.getModel().getDataInicial().withDayOfMonth(1).plusMonths(1))
                        .with(TemporalAdjusters.lastDayOfMonth());
                if (this.getModel().getRegimeEspecial().getDiaVencimento1926() < vencimento.getDayOfMonth()) {
                    vencimento = vencimento.withDayOfMonth(this.getModel().getRegimeEspecial().getDiaVencimento1926());
                }
                r1926.setDataVencimento(vencimento);
            }
            registro1920.getRegistros1926().put("", r1926);
        }
    }

    /**
     * Missing observation or adjustment records are only logged as SpedException here and
     * processing continues. The result replaces the model's regime especial document list with one
     * entry per item of saída C100s valid for regime especial; items for which no 0200 was
     * produced are filtered out.
     */
    private void estornarDebitosRegimeEspecial() {
        ObservacaoLancamentoFiscal observacao = ObservacaoLancamentoFiscalRN.getInstance().buscarPorId(this.getModel().getRegimeEspecial().getIdObservacaoLancFiscalSaida());
        if (observacao == null) {
            this.getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    RegistroC195.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
        }
        AjusteDocumentoFiscal codigo = AjusteDocumentoFiscalRN.getInstance().buscarPorId(this.getModel().getRegimeEspecial().getIdAjusteLancFiscalSaida());

        if (codigo == null) {
            this.getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                    RegistroC195.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
        }
        // estorna o debito de cada item das notas de saida validas para o regime especial
        this.getModel().setDocumentosRegimeEspecial(this.getModel().getRegistrosC100().values().stream()
                .filter(nota -> nota.isValidoRegimeEspecial(TipoOperacao.SAIDA))
                .flatMap(c -> c.getItens().stream()
                        .map(item -> this.estornarDebitosRegimeEspecial(observacao, codigo, c, item))
                        .filter(documento -> documento != null))
                .collect(Collectors.toList()));
    }

    /**
     * Per-item worker for the stream above: it ensures one C195 per observation id on the note and
     * accumulates the item into a C197. It returns a document only when the item's product
     * produced a 0200.
     */
    private DocumentoRegimeEspecial estornarDebitosRegimeEspecial(ObservacaoLancamentoFiscal observacaoA,
                                               AjusteDocumentoFiscal codigoA, RegistroC100 registroC100, RegistroC170 registroC170) {
        GeradorSpedFiscal fiscal = this.getGeradorSpedFiscal();
        // Called for every item, so the 0460 observation is submitted repeatedly; the helper
        // receives the same code and description each time.
        fiscal.processarRegistro0460(observacaoA.getCodigo(), observacaoA.getDescricao());

        RegistroC195 c195 = (RegistroC195) registroC100.getRegistrosC195().get((observacaoA.getId()).toString());

        if (c195 == null) {
            c195 = new RegistroC195();
            c195.setCodigo(observacaoA.getCodigo());
            c195.setDescricaoComplementar((this.getModel().getRegimeEspecial().getCompObservacaoLancFiscalSaida()));
            registroC100.addRegistroObservacaoFiscal((observacaoA.getId()).toString(), c195);
        }

        RegistroC197 c197 = null;
        // The C197 key is item code followed by the ICMS rate at 2 decimals, so items of the same
        // product and rate in one note merge; two items with ICMS 10.00 and 5.00 give one C197
        // with 15.00.
        String key = new StringBuilder().insert(0, registroC170.getCodigoItem())
                .append(Util.formataNumero(registroC170.getAliquotaICMS(), 2)).toString();
        if ((c197 = (RegistroC197) c195.getAjustes().get(key)) == null) {
            c197 = new RegistroC197();
            c197.setDescricaoComplementar((this.getModel().getRegimeEspecial().getCompAjusteLancFiscalEntrada()));
            c197.setAliquotaIcms(registroC170.getAliquotaICMS());
            c197.setCodigoItem(registroC170.getCodigoItem());
            c197.setCodigoAjuste(codigoA.getCodigo());
            c197.setCodigoE116("");
        }
        c197.somaBaseIcms(registroC170.getValorBaseICMS());
        c197.somaValorIcms(registroC170.getValorICMS());
        c195.addRegistroAjusteLancamentoFiscal(key, c197);
        Registro0200 registro0200 = null;
        // Items without a product id, or whose product lookup throws, get no 0200. The failure is
        // logged against C195 and the item is then dropped from the returned list.
        if (!Util.longNullOuZero(registroC170.getIdProduto())) {
            try {
                registro0200 = fiscal.processarProdutos(registroC170.getIdProduto());
            } catch (UnicoMensagemUsuarioException ex) {
                this.getModel().getExcecoesArquivo().add(new SpedException(ex.getCodigoErro(), RegistroC195.class, ex.getMessage()));
            }
        }
        return registro0200 != null ? new DocumentoRegimeEspecial(registroC100, registroC170, registro0200, true) : null;
    }

    /**
     * Runs only when the model's RS difal-ST flag is set. It turns ICMS efetivo lists of each C100
     * into 1921 adjustments with 1923 details under the APURACAO_1 sub-apuration, then may compute
     * and persist a presumed stock value and add a monthly credit installment from it.
     */
    private void gerarDiferencialIcmsStRS() throws UnicoMensagemUsuarioException {
        boolean isContemTransferenciaEntradaApuracao = false;
        boolean isContemTransferenciaSaidaApuracao = false;
        int cont = 0;
        List<Registro1923> listaRegistro1923 = null;
        Registro1920 r1920 = null;
        if (this.getModel().isGerarDiferencialIcmsSTRS()) {
            for (RegistroC100 registroC100 : this.getModel().getRegistrosC100().values()) {
                //registro de saida debito
                if (!Util.listNullOrEmpty(registroC100.getListaIcmsEfetivo())) {
                    listaRegistro1923 = new ArrayList<>();
                    for (RegistroICMSEfetivoSaida efetivoSaida : registroC100.getListaIcmsEfetivo()) {
                        Registro1923 r23 = new Registro1923();
                        String codigoEntidade = registroC100.getCodigoEntidade();
                        r23.setCodigoParticipante(codigoEntidade);
                        r23.setModelo(registroC100.getModelo());
                        r23.setSerie(registroC100.getSerieDocumento());
                        r23.setSubserie("");
                        r23.setNumeroDocumento(registroC100.getNumeroDocumento());
                        r23.setDataDocumento(registroC100.getDataEmissao());
                        r23.setCodigoProduto(efetivoSaida.getCodigoProduto());
                        r23.setValorAjuste(efetivoSaida.getValor());
                        r23.setChave(registroC100.getChaveNFE());
                        listaRegistro1923.add(r23);
                    }
                    if (!Util.listNullOrEmpty(listaRegistro1923)) {
                        // The complement text depends on whether any regular or encerramento-only
                        // item uses a transfer-out CFOP.
                        isContemTransferenciaSaidaApuracao = registroC100.getItens().stream().anyMatch(item
                                -> UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(item.getCodigoCfop()))
                                || registroC100.getItensApenasParaEncerramento().stream().anyMatch(item
                                        -> UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(item.getCodigoCfop()));

                        Registro1921 regristro1921 = new Registro1921();
                        regristro1921.setAjusteApuracao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        if (isContemTransferenciaSaidaApuracao) {
                            regristro1921.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        } else {
                            regristro1921.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        }
                        // The 1921 value is the sum of its 1923 rows, for example 12.30 + 7.70
                        // gives 20.00, and the same sum is added to the 1920 debit adjustment
                        // total.
                        regristro1921.setValorAjusteApuracao(listaRegistro1923.stream()
                                .map(Registro1923::getValorAjuste).reduce(BigDecimal.ZERO, BigDecimal::add));
                        regristro1921.setListaRegistro1923(listaRegistro1923);
                        r1920 = this.getRegistro1920(TipoApuracao.APURACAO_1_BLOCO_1900, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        // The counter cont is shared by the saída and entrada branches and grows
                        // after each put, so keys stay unique within the one 1920 all these 1921
                        // share.
                        r1920.getRegistros1921().put(new StringBuilder().insert(0, cont).append("").toString(), regristro1921);
                        cont++;
                        r1920.somaValorTotalAjusteDebito(regristro1921.getValorAjusteApuracao());
                    }
                } else {
                    //registro de entrada credito
                    listaRegistro1923 = new ArrayList<>();
                    for (RegistroICMSEfetivoEntrada efetivoEntrada : registroC100.getListaIcmsEfetivoEntrada()) {
                        Registro1923 r23 = new Registro1923();
                        String codigoEntidade = registroC100.getCodigoEntidade();
                        // An NFC-e without a participant uses the filial's own entity, registered
                        // through processarEntidade.
                        if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(registroC100.getModelo()) && Util.stringNullOrEmpty(codigoEntidade)) {
                            codigoEntidade = this.getGeradorSpedFiscal().processarEntidade(this.getModel().getFilial().getIdEntidade(), false);
                        }
                        r23.setCodigoParticipante(codigoEntidade);
                        r23.setModelo(registroC100.getModelo());
                        r23.setSerie(registroC100.getSerieDocumento());
                        r23.setSubserie("");
                        r23.setNumeroDocumento(registroC100.getNumeroDocumento());
                        r23.setDataDocumento(registroC100.getDataEmissao());
                        r23.setCodigoProduto(efetivoEntrada.getCodigoProduto());
                        r23.setValorAjuste(efetivoEntrada.getValor());
                        r23.setChave(registroC100.getChaveNFE());
                        listaRegistro1923.add(r23);
                    }
                    if (!Util.listNullOrEmpty(listaRegistro1923)) {
                        isContemTransferenciaEntradaApuracao = registroC100.getItens().stream().anyMatch(item
                                -> UtilNotaFiscal.getListaCFOPTransferenciaEntrada().contains(item.getCodigoCfop()))
                                || registroC100.getItensApenasParaEncerramento().stream().anyMatch(item
                                        -> UtilNotaFiscal.getListaCFOPTransferenciaEntrada().contains(item.getCodigoCfop()));
                        Registro1921 regristro1921 = new Registro1921();
                        regristro1921.setAjusteApuracao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        if (isContemTransferenciaEntradaApuracao) {
                            regristro1921.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        } else {
                            regristro1921.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                        }
                        regristro1921.setValorAjusteApuracao(listaRegistro1923.stream()
                                .map(Registro1923::getValorAjuste).reduce(BigDecimal.ZERO, BigDecimal::add));
                        regristro1921.setListaRegistro1923(listaRegistro1923);
                        r1920 = this.getRegistro1920(TipoApuracao.APURACAO_1_BLOCO_1900, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                        r1920.getRegistros1921().put(new StringBuilder().insert(0, cont).append("").toString(), regristro1921);
                        cont++;
                        r1920.somaValorTotalAjusteCredito(regristro1921.getValorAjusteApuracao());
                    }
                }
            }

            //busca os registros H020 do inventario para criar o valor dos estoques do primeiro mes caso sejam calculados para o presumido.
            boolean isCalculado = false;
            // Only inventories generated from CADASTRO are checked for the presumed-tax flag; the
            // search stops at the first full inventory that has it set.
            if (this.getModel().getTipoGeracaoInventario().equals(TipoGeracaoInventario.CADASTRO)) {
                for (InventarioSped invSped : InventarioSpedRN.getInstance().buscaListaPorPeriodo(this.getModel().getDataInicial(), this.getModel().getFilial().getId(), false)) {
                    InventarioSped inventarioCompleto = InventarioSpedRN.getInstance().buscarPorId(invSped.getId());
                    if (inventarioCompleto != null) {
                        isCalculado = inventarioCompleto.isCalcularImpostoPresumido();
                    }
                    if (isCalculado) {
                        break;
                    }
                }
            }
            // The stock value comes from the first FISCO H005 only, and for each H010 from its
            // first H020: the quantity is rounded to the H010 decimals, then multiplied by the
            // value and rounded to 2. For example 3.456 with 2 decimals becomes 3.46, and times
            // 10.00 gives 34.60.
            if (isCalculado) {
                BigDecimal valorTotal = BigDecimal.ZERO;
                // usa apenas o primeiro inventario por motivo do fisco e o primeiro H020 de cada item
                for (RegistroH005 registroH005 : this.getModel().getRegistrosH005()) {
                    if (!registroH005.getMotivoInventario().equals(MotivoInventario.FISCO)) {
                        continue;
                    }
                    for (RegistroH010 registroH010 : registroH005.getRegistrosH010().values()) {
                        for (RegistroH020 registroH020 : registroH010.getDetalhes().values()) {
                            BigDecimal quantidade = registroH010.getQuantidade().setScale(registroH010.getCasasDecimaisQuantidade(), RoundingMode.HALF_EVEN);
                            BigDecimal valorHipotetico = (registroH020.getValor().multiply(quantidade)).setScale(2, RoundingMode.HALF_EVEN);
                            valorTotal = valorTotal.add(valorHipotetico);
                            break;
                        }
                    }
                    break;
                }

                // The result is saved on the filial parameters through FilialCommonRN.alterar, and
                // the installment logic right below reads those same parameters.
                if (!Util.bigDecimalNullOrZero(valorTotal)) {
                    this.getModel().getFilial().getParametroSpedFiscal().setPeriodoInicialEstoquePresumido(this.getModel().getDataInicial().withDayOfMonth(1));
                    this.getModel().getFilial().getParametroSpedFiscal().setValorEstoquePresumido(valorTotal);
                    FilialCommonRN.getInstance().alterar(this.getModel().getFilial(), this.getModel().getSessao());
                }

            }
            //gera o ajuste a credito da parcela do estoque presumido quando o mes da apuracao esta no periodo das parcelas
            LocalDate periodoInicialEstoquePresumido = this.getModel().getFilial().getParametroSpedFiscal().getPeriodoInicialEstoquePresumido();
            int qtdParcelasEstoquePresumido = this.getModel().getFilial().getParametroSpedFiscal().getQtdParcelasEstoquePresumido();
            BigDecimal valorEstoquePresumido = this.getModel().getFilial().getParametroSpedFiscal().getValorEstoquePresumido();
            // The credit is granted while the apuration month lies between the start month and
            // start plus parcels minus one; for example 1200.00 over 12 parcels gives 100.00 in
            // each of those 12 months. The value is divided at 10 decimals, then rounded to 2.
            if (periodoInicialEstoquePresumido != null && !Util.bigDecimalNullOrZero(valorEstoquePresumido) && qtdParcelasEstoquePresumido > 0) {
                periodoInicialEstoquePresumido = periodoInicialEstoquePresumido.withDayOfMonth(1);
                LocalDate periodoFinalEstoquePresumido = periodoInicialEstoquePresumido.plusMonths(qtdParcelasEstoquePresumido - 1);
                LocalDate mesCompetenciaApuracao = this.getModel().getDataInicial().withDayOfMonth(1);
                if (mesCompetenciaApuracao.compareTo(periodoInicialEstoquePresumido) >= 0 && mesCompetenciaApuracao.compareTo(periodoFinalEstoquePresumido) <= 0) {
                    BigDecimal valorTotalAjusteApuracao = valorEstoquePresumido.divide(new BigDecimal(qtdParcelasEstoquePresumido), 10, RoundingMode.HALF_EVEN);
                    valorTotalAjusteApuracao = valorTotalAjusteApuracao.setScale(2, RoundingMode.HALF_EVEN);
                    Registro1921 regristro1921 = new Registro1921();
                    regristro1921.setAjusteApuracao(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    regristro1921.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    regristro1921.setValorAjusteApuracao(valorTotalAjusteApuracao);
                    r1920 = this.getRegistro1920(TipoApuracao.APURACAO_1_BLOCO_1900, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
                    r1920.getRegistros1921().put(new StringBuilder().insert(0, cont).append("").toString(), regristro1921);
                    r1920.somaValorTotalAjusteCredito(regristro1921.getValorAjusteApuracao());
                }
            }
        }
    }


    /**
     * When feature SPED_FISCAL_E116 is active, it first checks that register debits plus D100
     * debits minus both credit totals equal valorApurado; a mismatch is logged and a single ICMS
     * E116 is emitted instead. Otherwise it splits the amount into a sales part and a freight
     * part.
     */
    private void gerarE116(BigDecimal valorApurado, BigDecimal valorAjuste, LocalDate dataVencimento, BigDecimal totalValorContabil,
            BigDecimal totalValorBcIcms, BigDecimal totalValorDebitos, BigDecimal totalValorCredito) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SPED_FISCAL_E116)) {
            if (totalValorContabil
                    .add(totalValorDebitos)
                    .subtract(totalValorBcIcms)
                    .subtract(totalValorCredito)
                    .compareTo(valorApurado) != 0) {
                getModel().getExcecoesArquivo().add(new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE111.class,
                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));

                gerarE116VendasEC197(valorApurado, valorAjuste, dataVencimento);
                return;
            }

            // The negative net side is absorbed by the other. For example, registers give 1000 −
            // 300 = 700 and D100 gives 50 − 80 = −30; the D100 side then becomes 0 and the sales
            // part 670, so no freight E116 is created.
            totalValorContabil = totalValorContabil.subtract(totalValorBcIcms);
            totalValorDebitos = totalValorDebitos.subtract(totalValorCredito);
            if (totalValorDebitos.compareTo(BigDecimal.ZERO) < 0) {
                totalValorContabil = totalValorContabil.add(totalValorDebitos);
                totalValorDebitos = BigDecimal.ZERO;
            } else if (totalValorContabil.compareTo(BigDecimal.ZERO) < 0) {
                totalValorDebitos = totalValorDebitos.add(totalValorContabil);
                totalValorContabil = BigDecimal.ZERO;
            }

            // para não gerar registros E116 zerados
            if (totalValorContabil.compareTo(BigDecimal.ZERO) > 0 || !Util.bigDecimalNullOrZero(valorAjuste)) {
                gerarE116VendasEC197(totalValorContabil, valorAjuste, dataVencimento);
            }

            // se tiver valor Debitos, cria um registro especifico
            if (totalValorDebitos.compareTo(BigDecimal.ZERO) > 0) {
                gerarE116Frete(totalValorDebitos, dataVencimento);
            }

        } else {
            gerarE116VendasEC197(valorApurado, valorAjuste, dataVencimento);
        }
    }

    /**
     * When the summed C197 code amounts fit inside the amount, each code gets its own E116 and the
     * default code gets the remainder. For example 700 with {A: 100, B: 50} gives A 100, B 50 and
     * default 550 plus valorAjuste; if the codes sum to 800, everything stays under the default
     * code.
     */
    private void gerarE116VendasEC197(BigDecimal totalValorContabil, BigDecimal valorAjuste, LocalDate dataVencimento) {
        BigDecimal totaC197 = getMapCodigoE116doC197().values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        if (totaC197.compareTo(totalValorContabil) <= 0) { // total do C197 menor ou igual ao valor a recolher
            totalValorContabil = totalValorContabil.subtract(totaC197);
            for (Map.Entry<String, BigDecimal> entryC197 : getMapCodigoE116doC197().entrySet()) {
                gerarE116(entryC197.getValue(), BigDecimal.ZERO, dataVencimento, entryC197.getKey());
            }
        }

        if ( !Util.bigDecimalNullOrZero(totalValorContabil) || !Util.bigDecimalNullOrZero(valorAjuste)) {
            gerarE116(totalValorContabil, valorAjuste, dataVencimento, getCodigoReceitaIcmsRecolher());
        }
    }

    private void gerarE116(BigDecimal valorApurado, BigDecimal valorAjuste, LocalDate dataVencimento, String CodigoReceita) {

        RegistroE116 registroE116 = new RegistroE116();
        registroE116.setObrigacaoIcms(ObrigacaoIcmsRecolher.ICMS_RECOLHER);
        // A non-positive apurado value is left out, while valorAjuste is always added.
        if (valorApurado.compareTo(BigDecimal.ZERO) > 0) {
            registroE116.somaValorARecolher(valorApurado);
        }
        registroE116.somaValorARecolher(valorAjuste);
        registroE116.setDataVencimento(dataVencimento);
        registroE116.setCodigoReceita(CodigoReceita);
        registroE116.setMesReferencia(getModel().getDataInicial());
        getModel().getRegistrosE116().add(registroE116);
    }

    private String getCodigoReceitaIcmsRecolher() {
        // Trimmed so the comparison in somaE116doC197 ignores padding in the configured code.
        return getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaIcmsRecolher().trim();
    }

    private void gerarE116Frete(BigDecimal ValorDebitos, LocalDate dataVencimento) {
        // The freight obligation is separated from sales only by using the filial's freight
        // revenue code.
        if (ValorDebitos != null && ValorDebitos.compareTo(BigDecimal.ZERO) > 0) {
            RegistroE116 registroE116 = new RegistroE116();
            registroE116.setObrigacaoIcms(ObrigacaoIcmsRecolher.ICMS_RECOLHER);
            registroE116.somaValorARecolher(ValorDebitos);
            registroE116.setDataVencimento(dataVencimento);
            registroE116.setCodigoReceita(getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaIcmsRecolherFrete());
            registroE116.setMesReferencia(getModel().getDataInicial());
            getModel().getRegistrosE116().add(registroE116);
        }
    }

    private void gerarAjustesDocumentoFiscal(RegistroE110 registroE110) {
        Iterator iteratorC100 = getModel().getRegistrosC100().values().iterator();
        while (iteratorC100.hasNext()) {
            RegistroC100 registroC100 = (RegistroC100) iteratorC100.next();
            // C195 observations of C100s and D195 of D100s feed E110 through the same path; lists
            // are copied so the maps are not iterated directly.
            processarAjusteDocumentoFiscal(registroE110, new ArrayList<>(registroC100.getRegistrosC195().values()));
        }

        Iterator iteratorD100 = getModel().getRegistrosD100().values().iterator();
        while (iteratorD100.hasNext()) {
            RegistroD100 registroD100 = (RegistroD100) iteratorD100.next();
            processarAjusteDocumentoFiscal(registroE110, new ArrayList<>(registroD100.getMapD195().values()));
        }
    }

    private void processarAjusteDocumentoFiscal(RegistroE110 registroE110, List<? extends RegistroObservacaoLancamentoFiscal> lisNota) {
        if (!Util.listNullOrEmpty(lisNota)) {
            for (final RegistroObservacaoLancamentoFiscal observacao : lisNota) {
                // considera somente ajustes com codigo de 10 caracteres
                Iterator iteratorAjustes = observacao.getAjustes().values().stream().filter(ajuste -> {
                    // Adjustments whose code is not exactly 10 characters are skipped, since
                    // somaAjusteC197 reads positions 2 and 3 of the code.
                    return !Util.stringNullOrEmpty(ajuste.getCodigoAjuste()) && ajuste.getCodigoAjuste().length() == 10 ? true : false;
                }).collect(Collectors.toList()).iterator();
                while (iteratorAjustes.hasNext()) {
                    RegistroAjusteLancamentoFiscal ajuste = (RegistroAjusteLancamentoFiscal) iteratorAjustes.next();
                    somaAjusteC197(registroE110, ajuste.getValorIcms(), ajuste.getCodigoAjuste(), ajuste.getCodigoE116());
                }
            }
        }
    }

    private void gerarInformacoesAdicionaisValoresDeclaratorios(RegistroE110 registroE110) {
        // Each result row of the informações adicionais query for filial and period becomes one
        // E115 on E110.
        Iterator iteratorInformacoes = InformacaoAdicionalApuracaoCommonRN.getInstance().buscarInformacoesSped(getModel().getFilial().getId(), getModel().getDataInicial()).iterator();
        while (iteratorInformacoes.hasNext()) {
            MapResultSet informacao = (MapResultSet) iteratorInformacoes.next();
            registroE110.getInformacoesAdicionais().add(new RegistroE115((String) informacao.get(""), (BigDecimal) informacao.get(""),
                    (String) informacao.get(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))));
        }
    }

    /**
     * When FCP calculation is enabled and the period has a value, it adds two E111 with the same
     * value. The first uses the FCP code, whose fourth character must be 3 or 4; the second uses
     * the débito especial code, whose fourth character must be 5. Missing or wrong codes are only
     * logged. The second E111 is returned for the FCP E116, or null when nothing is added.
     */
    private RegistroE111 gerarAjusteFundoCombatePobrezaEstadual(RegistroE110 registroE110) throws UnicoMensagemUsuarioException {
        if (getModel().getFilial().getParametroSpedFiscal().isCalcularFundoCombatePobreza()) {
            BigDecimal valorFundoCombatePobreza = FundoCombatePobrezaCommonRN.getInstance().buscarValorAPagarFCP(getModel().getFilial(),
                    getModel().getDataInicial(), getModel().getDataFinal());
            if (!Util.bigDecimalNullOrZero(valorFundoCombatePobreza)) {
                String codigoAjuste = getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteFCP();
                if (Util.stringNullOrEmpty(codigoAjuste)) {
                    getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                            RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                }
                if (!Util.stringNullOrEmpty(codigoAjuste)) {
                    // charAt(3) is the fourth character of the adjustment code, checked against
                    // the two accepted values.
                    char tipoAjuste = codigoAjuste.charAt(3);
                    if ((tipoAjuste != '4')
                            && (tipoAjuste != '3')) {
                        getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                    }
                }

                adicionarRegistroE111(registroE110, codigoAjuste, getModel().getFilial().getParametroSpedFiscal().getComplementoAjusteFCP(),
                        valorFundoCombatePobreza);

                codigoAjuste = getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteFCPDebitoEspecial();
                if (Util.stringNullOrEmpty(codigoAjuste)) {
                    getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                            RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));

                }
                if (!Util.stringNullOrEmpty(codigoAjuste)) {
                    char tipoAjuste = codigoAjuste.charAt(3);
                    if (tipoAjuste != '5') {
                        getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""),
                                RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
                    }
                }

                RegistroE111 registroE111 = adicionarRegistroE111(registroE110, codigoAjuste,
                        getModel().getFilial().getParametroSpedFiscal().getComplementoAjusteFCPDebEsp(), valorFundoCombatePobreza);
                return registroE111;
            }
        }
        return null;
    }

    private RegistroE111 adicionarRegistroE111(RegistroE110 registroE110, String codigoAjuste, String descricaoComplementar,
            BigDecimal valorAjuste) {
        RegistroE111 registroE111 = new RegistroE111();
        // The E111 is added to E110 before its fields are set, and atualizaValoresE111 is called
        // only after the code and value exist, so E110 can update its totals from the filled
        // record.
        registroE110.getAjustes().add(registroE111);
        registroE111.setCodigoAjuste(codigoAjuste);
        registroE111.setDescricaoComplementar(descricaoComplementar);
        registroE111.setValorAjuste(valorAjuste);
        registroE110.atualizaValoresE111(registroE111);
        return registroE111;
    }


	private void somaAjusteC197(RegistroE110 registroE110, BigDecimal valor, String codigo, String codigoE116) {

		// The third character of the code selects the reflexo and the fourth the apuration type;
		// codes whose characters match no enum entry are ignored without any log.
		ReflexoApuracaoICMS reflexo = EnumUtils.getPorId(ReflexoApuracaoICMS.class, codigo.substring(2, 3));
		TipoApuracao tipo = EnumUtils.getPorId(TipoApuracao.class, codigo.substring(3, 4));

		// sub-apuration is only generated for estornos of the 1900 apurations
		boolean deveGerarSub = false;

		if (reflexo == null || tipo == null || valor == null) {
			return;
		}
		boolean incrementoCreditos = (reflexo.equals(ReflexoApuracaoICMS.C_CREDITO_POR_ENTRADA)
				|| reflexo.equals(ReflexoApuracaoICMS.C_OUTROS_CREDITOS)
				|| reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)) ? true : false;

		// deveSomar is true for any type other than the four listed ones, meaning the
		// sub-apuration types of block 1900.
		boolean deveSomar = (tipo == TipoApuracao.OPERACAO_PROPRIA || tipo == TipoApuracao.OPERACAO_POR_ST
				|| tipo == TipoApuracao.OUTRAS_APURACOES || tipo == TipoApuracao.INFORMATIVO) ? false : true;

		boolean aumentaDebitos = (reflexo.equals(ReflexoApuracaoICMS.D_OUTROS_DEBITOS)
				|| reflexo.equals(ReflexoApuracaoICMS.D_DEBITO_POR_SAIDA)
				|| reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)) ? true : false;

		// Own-operation and sub-apuration types both pass this test, so a credit estorno on a
		// sub-apuration type raises E110 credits and also feeds its 1920 below.
		if (incrementoCreditos && tipo != TipoApuracao.OPERACAO_POR_ST && tipo != TipoApuracao.OUTRAS_APURACOES
				&& tipo != TipoApuracao.INFORMATIVO) {
			registroE110.somaValorAjusteCreditos(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO) && deveSomar)
			deveGerarSub = true;

		// Debits reaching E110 are also recorded by E116 code; for example a D_OUTROS_DEBITOS of
		// 50.00 under OPERACAO_PROPRIA adds 50.00 to E110 debits and to the map entry of its
		// codigoE116.
		if (aumentaDebitos && tipo != TipoApuracao.OPERACAO_POR_ST && tipo != TipoApuracao.OUTRAS_APURACOES
				&& tipo != TipoApuracao.INFORMATIVO) {
			registroE110.somaValorAjusteDebitos(valor);
			somaE116doC197(valor, codigoE116);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO) && deveSomar)
			deveGerarSub = true;

		// Deductions and extra-apuration debits reach E110 and the E116 map only for the types
		// tested here; ST adjustments go to the E210 of the filial's state instead.
		if (reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && tipo.equals(TipoApuracao.OPERACAO_PROPRIA)) {
			registroE110.somaValorTotalDeducoes(valor);
			somaE116doC197(valor, codigoE116);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) && (tipo.equals(TipoApuracao.OPERACAO_PROPRIA)
				|| tipo.equals(TipoApuracao.OUTRAS_APURACOES))) {
			registroE110.somaValorDebitoExtraApuracao(valor);
			somaE116doC197(valor, codigoE116);
		}

		if (incrementoCreditos && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorAjustesCreditosST(valor);
		}
		if (aumentaDebitos && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorAjustesDebitosST(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorDeducoesST(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorExtraApuracaoST(valor);
		}

		if (deveGerarSub)
			gerarSubApuracaoIcms(tipo, reflexo, valor);

	}

	/**
	 * Blank codes and the default ICMS revenue code are not mapped, because the default obligation
	 * is built from the remainder in gerarE116VendasEC197. Repeated codes accumulate; 30.00 and
	 * 20.00 under one code give 50.00.
	 */
	private void somaE116doC197(final BigDecimal valor, String codigo) {

		codigo = codigo.trim();

		if (Util.stringNullOrEmpty(codigo) || getCodigoReceitaIcmsRecolher().equals(codigo)) {
			return;
		}

		BigDecimal valorE116 = getMapCodigoE116doC197().get(codigo);

		if (valorE116 == null) {
			valorE116 = valor;
		} else {
			valorE116 = valorE116.add(valor);
		}

		getMapCodigoE116doC197().put(codigo, valorE116);
	}

	private HashMap<String, BigDecimal> getMapCodigoE116doC197() {
		if (mapCodigoE116doC197 == null) {
			mapCodigoE116doC197 = new HashMap<String, BigDecimal>();
		}
		return mapCodigoE116doC197;
	}

	/**
	 * Uses the same E200 map that gerarInformacoesST fills, keyed here by the filial's state. It
	 * creates the E200 with an E210 when missing, so ST adjustments from C197 always have a
	 * target.
	 */
	private RegistroE210 buscarRegistroE210ParaEstadoDaFilial() {
		Map<String, RegistroE200> porFilial = getModel().getRegistroE200();

		RegistroE200 reg200 = porFilial.get(getModel().getFilial().getEstado());

		if (reg200 == null) {
			reg200 = new RegistroE200();
			reg200.setUf(getModel().getFilial().getEstado());
			reg200.setDataInicial(getModel().getDataInicial());
			reg200.setDataFinal(getModel().getDataFinal());
			RegistroE210 reg210 = new RegistroE210(false);
			reg200.setRegistroE210(reg210);
			porFilial.put(getModel().getFilial().getEstado(), reg200);

			return reg210;
		}

		RegistroE210 reg210 = reg200.getRegistroE210();

		return reg210;
	}

	/**
	 * Accumulates one adjustment into the 1920 of the given type, creating the 1900 chain on first
	 * use.
	 */
	public void gerarSubApuracaoIcms(TipoApuracao tipoApuracao, ReflexoApuracaoICMS reflexo, BigDecimal valor) {
		Registro1920 raiz = getRegistro1920(tipoApuracao);
		gerarRegistro1920(tipoApuracao, reflexo, valor, raiz);
	}

	private Registro1920 getRegistro1920(TipoApuracao tipoApuracao) {
		return getRegistro1920(tipoApuracao, "");
	}

	/**
	 * Creates the 1900, a single 1910 and its 1920 on first use for a type. A non-empty desc
	 * overwrites the 1900 complement on every call. It returns the 1920 of the last 1910 iterated,
	 * which is the only one when the chain was created here.
	 */
	private Registro1920 getRegistro1920(TipoApuracao tipoApuracao, String desc) {
		Registro1900 reg1900 = getModel().getRegistros1900().get(tipoApuracao);

		if (reg1900 == null) {
			reg1900 = new Registro1900();
			reg1900.setTipoApuracao(tipoApuracao);
			reg1900.setDescricaoComplementar(pegaObservacao1900(tipoApuracao));
			Registro1910 reg1910 = new Registro1910();
			reg1910.setDataInicial(getModel().getDataInicial());
			reg1910.setDataFinal(getModel().getDataFinal());
			reg1900.getRegistros1910().put("", reg1910);
			Registro1920 reg1920 = new Registro1920();
			reg1910.setRegistro1920(reg1920);
			getModel().getRegistros1900().put(tipoApuracao, reg1900);
		}
		if (!Util.stringNullOrEmpty(desc)) {
			reg1900.setDescricaoComplementar(desc);
		}
		Registro1920 retorno = null;
		for (Registro1910 reg : reg1900.getRegistros1910().values()) {
			retorno = reg.getRegistro1920();
		}
		return retorno;
	}

	/**
	 * A C_ESTORNO_DE_DEBITO adds to debit saída for every type and also to credit entrada for
	 * types 4 to 6. A D_ESTORNO_DE_CREDITO adds to credit entrada for types 1 to 3. For example an
	 * estorno of debit of 100 on APURACAO_4 adds 100 to both. somaAjusteC197 passes only the two
	 * estorno reflexos, so from there the deduction and special-debit branches are not reached.
	 */
	public void gerarRegistro1920(final TipoApuracao tipoApuracao, ReflexoApuracaoICMS reflexo, BigDecimal valor,
			Registro1920 reg1920) {

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)) {
			reg1920.somaValorTotalDebitoSaida(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_1_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_2_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_3_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_4_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_5_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_6_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		boolean deveSomar = (TipoApuracao.OPERACAO_PROPRIA.equals(tipoApuracao)
				|| TipoApuracao.OPERACAO_POR_ST.equals(tipoApuracao) || TipoApuracao.OUTRAS_APURACOES
				.equals(tipoApuracao) || TipoApuracao.INFORMATIVO.equals(tipoApuracao)) ? false : true;

		if (reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && deveSomar) {
			reg1920.somaValorTotalDeducao(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) && deveSomar) {
			reg1920.somaValorRecolhidoOuRecolher(valor);
		}
	}

	/**
	 * For each 1920 with a saldo devedor, it looks up crédito estímulo by type. More than one is
	 * logged and the type skipped. The saída and entrada adjustments must share the 1900 type, and
	 * the 1921 value is Util.valorDesconto of the saldo devedor and the percentage at 2 decimals.
	 */
	private void gerarDeducaoCreditoEstimulo1921() {
		for (Registro1900 registro1900 : getModel().getRegistros1900().values()) {
			for (Registro1910 registro1910 : registro1900.getRegistros1910().values()) {
				Registro1920 reg1920 = registro1910.getRegistro1920();
				if (!Util.bigDecimalNullOrZero(reg1920.getValorSaldoDevedorApurado())) {
					List<CreditoEstimulo> lista;
					lista = CreditoEstimuloRN.getInstance().buscarPorTipoApuracao(
							registro1900.getTipoApuracao());
					if (lista.size() > 1) {
						getModel().getExcecoesArquivo().add(
								new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
										.IiIIiiiiiiIiiI(""), Registro1900.class,
										PedidoFaturadoEcommerceClimba
												.IiIIiiiiiiIiiI("") + registro1900.getTipoApuracao().getId()));
						continue;
					}
					for (CreditoEstimulo estimulo : lista) {
						TipoApuracao tipoApura = null;
						AjusteDocumentoFiscal ajusteSaida = AjusteDocumentoFiscalCommonRN.getInstance().buscarPorId(
								estimulo.getIdAjusteDocumentoFiscal());
						if (ajusteSaida != null) {
							tipoApura = ajusteSaida.getTipoApuracao();
						}
						TipoApuracao tipoEntrada = null;
						AjusteDocumentoFiscal ajusteEntrada = AjusteDocumentoFiscalCommonRN.getInstance().buscarPorId(
								estimulo.getIdAjusteDocumentoFiscalEntrada());
						if (ajusteEntrada != null) {
							tipoEntrada = ajusteEntrada.getTipoApuracao();
						}

						if (tipoApura == null || (!tipoApura.equals(tipoEntrada))) {
							getModel().getExcecoesArquivo().add(
									new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
											.IiIIiiiiiiIiiI(""), Registro1900.class,
											PedidoFaturadoEcommerceClimba
													.IiIIiiiiiiIiiI("") + estimulo.getDescricao()));
						}

						if ((tipoApura != null) && (!tipoApura.equals(registro1900.getTipoApuracao()))) {
							getModel().getExcecoesArquivo().add(
									new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
											.IiIIiiiiiiIiiI(""), Registro1900.class,
											PedidoFaturadoEcommerceClimba
													.IiIIiiiiiiIiiI("") + estimulo.getDescricao()));
						}
						BigDecimal valorIcmsAtribuivel = Util.valorDesconto(
								reg1920.getValorSaldoDevedorApurado(), estimulo.getPercentual(), 2);
						if (Util.bigDecimalNullOrZero(valorIcmsAtribuivel)) {
							continue;
						}

						Registro1921 reg1921 = new Registro1921();
						reg1921.setValorAjusteApuracao(valorIcmsAtribuivel);

						// The 1921 is put before the ajuste ICMS checks, so a rejected stimulus
						// leaves a 1921 without code in the map, and its value is not added to the
						// 1920 deductions.
						reg1920.getRegistros1921().put(estimulo.getId().toString(), reg1921);

						AjusteApuracaoIcms ajusteIcms = AjusteApuracaoIcmsRN.getInstance().buscarPorId(
								estimulo.getIdAjusteApuracaoIcms());
						if (ajusteIcms == null) {
							continue;
						}
						if ((ajusteIcms.getUtilizacao() == null || !ajusteIcms.getUtilizacao().equals(
								UtilizacaoAjusteApuracao.Deducao_Imposto_Apurado))) {
							getModel().getExcecoesArquivo().add(
									new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
											.IiIIiiiiiiIiiI(""), Registro1900.class,
											PedidoFaturadoEcommerceClimba
													.IiIIiiiiiiIiiI("") + estimulo.getDescricao()
											+ RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
							continue;
						}
						reg1921.setAjusteApuracao(ajusteIcms.getCodigo());

						reg1920.somaValorTotalDeducao(valorIcmsAtribuivel);
					}
				}
			}
		}
	}

	/**
	 * Each 1920 with non-zero total ICMS gets one 1926 due at the period end under the filial's
	 * default revenue code, keyed so a second call replaces it.
	 */
	private void gerar1926IcmsARecolherSubApuracao() {

		for (Registro1900 registro1900 : getModel().getRegistros1900().values()) {
			for (Registro1910 registro1910 : registro1900.getRegistros1910().values()) {
				Registro1920 reg1920 = registro1910.getRegistro1920();
				if (Util.bigDecimalNullOrZero(reg1920.getValorTotalICMS())) {
					continue;
				}

				Registro1926 reg1926 = new Registro1926();
				reg1926.setCodigoObrigacao(ObrigacaoIcmsRecolher.ICMS_RECOLHER);
				reg1926.setDataVencimento(getModel().getDataFinal());
				reg1926.setMesReferencia(getModel().getDataInicial());
				reg1926.setValorObrigacaoRecolher(reg1920.getValorTotalICMS());
				reg1926.setCodigoReceita(getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaIcmsRecolher()
						.trim());
				reg1920.getRegistros1926().put("", reg1926);

			}
		}

	}


    /**
     * If a 1900 had several 1910, the last saldo would win for its type. This runs after
     * deductions and 1926 so the persisted balances are final.
     */
    private void gravarSaldoCredorATransportarSubApuracao() throws UnicoMensagemUsuarioException {
        Map<TipoApuracao, BigDecimal> mapaApuracoes = new HashMap<>();
        for (Registro1900 registro : getModel().getRegistros1900().values()) {
            for (Registro1910 registro10 : registro.getRegistros1910().values()) {
                Registro1920 registro20 = registro10.getRegistro1920();
                mapaApuracoes.put(registro.getTipoApuracao(), registro20.getValorTotalSaldoCredorTransportar());
            }
        }
        SubApuracaoIcmsRN.getInstance().gravarSaldosATransportar(getModel().getDataInicial(), getModel().getFilial().getId(), mapaApuracoes, getModel().getSessao());
    }

    /**
     * Maps the sub-apuration type to the filial's configured 1900 complement; types not listed get
     * an empty complement.
     */
    public String pegaObservacao1900(TipoApuracao tipoApuracao) {
        switch (tipoApuracao) {
            case PROPRIA:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao3Registro1900();
            case SUBSTITUICAO_TRIBUTARIA:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao4Registro1900();
            case DIFAL_DESTINATARIO:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao5Registro1900();
            case PARTILHA_FECOP:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao6Registro1900();
            case BENEFICIOS_INCENTIVADOS_FISCAIS:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao7Registro1900();
            case CREDITO_COMPENSACAO_DEBITO:
                return getModel().getFilial().getParametroSpedFiscal().getObservacao8Registro1900();
        }
        return "";
    }

    /**
     * Previous-period credit balances stored per sub-apuration type are loaded into their 1920,
     * creating the chain for types not yet present.
     */
    private void gerarAjusteSubApuracaoIcms() {
        List<SubApuracaoIcms> listApuracao = SubApuracaoIcmsRN.getInstance().buscaListaApuracaoPorPeriodo(getModel().getDataInicial(), getModel().getFilial().getId());
        for (SubApuracaoIcms item : listApuracao) {
            if (!Util.bigDecimalNullOrZero(item.getSaldoCredorPeriodoAnterior())) {
                getRegistro1920(item.getTipoApuracao()).somaValorTotalSaldoCredor(item.getSaldoCredorPeriodoAnterior());
            }
        }
    }

    /**
     * Gera os ajustes do registro E110 do ICMS
     *
     * @param registroE110
     */
    private void geraAjustesIcms(RegistroE110 registroE110) throws UnicoMensagemUsuarioException {
        // The PE credit object must exist before the loop, because the first branch writes the
        // previous-period presumed credit into it.
        if (getModel().getFilial().getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE()) {
            gerarSistematicaEspecialCreditoPresumido();
        }
        List<ApuracaoImpostoItem> itens = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(), TipoImposto.ICMS, getModel().getFilial().getId());
        for (ApuracaoImpostoItem item : itens) {
            // Stored ICMS items go three ways: the PE previous presumed credit, a previous credit
            // balance on E110, or a new E111 whose type decides the E110 total it increases.
            if (item.getAjuste() != null && item.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PRESUMIDO_SISTEMATICA_PE) && getModel().getCreditoPresumido() != null) {
                getModel().getCreditoPresumido().setCreditoPresumidoPeriodoAnterior(item.getValorAjuste());
            } else if (item.getAjuste() != null && item.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                registroE110.somaValorSaldoCredorAnterior(item.getValorAjuste());
            } else {
                RegistroE111 registroE111 = new RegistroE111();
                registroE110.getAjustes().add(registroE111);
                registroE111.setCodigoAjuste(AjusteApuracaoImpostoRN.getInstance().getCodigoSped(item.getAjuste(), TipoImposto.ICMS));
                registroE111.setDescricaoComplementar(item.getAjuste().getDescricao());
                registroE111.setValorAjuste(item.getValorAjuste());
                registroE111.setTipoAjuste(item.getAjuste().getTipoAjusteApuracao());

                if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_CREDITOS)) {
                    registroE110.somaValorEstornoCreditos(item.getValorAjuste());
                } else if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_DEBITOS)) {
                    registroE110.somaValorEstornoDebitos(item.getValorAjuste());
                } else if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_CREDITOS)) {
                    registroE110.somaValorTotalAjusteCreditos(item.getValorAjuste());
                } else if (registroE111.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_DEBITOS)) {
                    registroE110.somaValorTotalAjusteDebitos(item.getValorAjuste());
                }

                // Document details of the item become E113 rows under this E111.
                registroE111.getListaRegistroE113().addAll(adicionarAjustesDeDocumentoFiscal(RegistroE113::new, item));
            }

        }

        // H005 inventories of adjustment type CALCULO_1 with an E111 code add an E111 from the sum
        // over H010 of quantity times the first H020 value, each product rounded to 2. For example
        // 3 × 3.335 gives 10.00 with HALF_EVEN.
        for (RegistroH005 registroH005 : getModel().getRegistrosH005()) {
            if (TipoAjusteBlocoE.CALCULO_1.equals(registroH005.getTipoAjusteBlocoE()) && !Util.stringNullOrEmpty(registroH005.getCodigoAjusteE111())) {
                BigDecimal baseH010 = BigDecimal.ZERO;
                for (RegistroH010 registroH010 : registroH005.getRegistrosH010().values()) {
                    BigDecimal quantidade = registroH010.getQuantidade();
                    BigDecimal custo = BigDecimal.ZERO;
                    if (registroH010.getDetalhes().values().iterator().hasNext()) {
                        custo = registroH010.getDetalhes().values().iterator().next().getValor();
                    }
                    baseH010 = baseH010.add(quantidade.multiply(custo).setScale(2, RoundingMode.HALF_EVEN));
                }
                if (!Util.bigDecimalNullOrZero(baseH010)) {
                    RegistroE111 registroE111 = new RegistroE111();
                    registroE110.getAjustes().add(registroE111);
                    registroE111.setCodigoAjuste(registroH005.getCodigoAjusteE111());
                    registroE111.setDescricaoComplementar(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
                    registroE111.setValorAjuste(baseH010);
                    String codigoObrigacao = "";
                    // For codes longer than 4 characters, the digits of the fourth character are
                    // passed to somaValorAjuste; shorter codes pass an empty obligation.
                    if (registroH005.getCodigoAjusteE111().length() > 4) {
                        codigoObrigacao = Util.apenasNumeros(registroH005.getCodigoAjusteE111().substring(3, 4));
                    }
                    registroE110.somaValorAjuste(codigoObrigacao, baseH010);
                }
            }
        }


    }

    /**
     * Método para gerar os documentos fiscais no regitroE111.
     *
     * @param fabrica
     * @param itemApuracao
     * @param <T>
     * @return
     * @throws UnicoMensagemUsuarioException
     */
    private <T extends AjusteDocumentoFiscalApuracaoInterface> List<T> adicionarAjustesDeDocumentoFiscal(Supplier<T> fabrica, ApuracaoImpostoItem itemApuracao) throws UnicoMensagemUsuarioException {
        List<T> list = new ArrayList<>();
        for (ApuracaoImpostoItemAdicional item : ApuracaoImpostoItemAdicionalRN.getInstance().buscaPorApuracaoImpostoItem(itemApuracao.getId())) {
            T t = fabrica.get();
            t.setValor(item.getValorAjuste());
            if (!Util.longNullOuZero(item.getIdProduto())) {
                // processarProdutos registers the product and its returned 0200 code fills the
                // detail; it may throw, which aborts the current apuration step.
                t.setCodigoProduto(getGeradorSpedFiscal().processarProdutos(item.getIdProduto()).getCodigo());
            }
            // Without a matching invoice, the detail keeps only value and product, with no
            // participant or document fields.
            NotaFiscal nota = NotaFiscalRN.getInstance().buscarPorId(item.getIdNotaFiscal());
            if (nota != null) {
                t.setCodigoParticipante(getGeradorSpedFiscal().processarEntidade(nota.getIdEntidade(), false));
                t.setModelo(nota.getModelo());
                t.setSerie(nota.getSerie());
                t.setNumero(nota.getNumeroNotaFiscal());
                t.setData(nota.getEmissao());
                t.setChaveAcesso(nota.getChaveNfe());
            }
            list.add(t);
        }
        return list;
    }

    private void gerarAjusteCIAP(RegistroE110 registroE110) {
        if (getModel().getRegistroG110() != null && !Util.bigDecimalNullOrZero(getModel().getRegistroG110().getIcmsApropriado())) {
            // A missing CIAP code is logged, but the E111 is still added with that code and
            // counted as a credit adjustment of the G110 appropriated ICMS.
            if (Util.stringNullOrEmpty(getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteCIAP())) {
                getModel().getExcecoesArquivo().add(new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroE111.class, PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")));
            }

            RegistroE111 registroE111 = new RegistroE111();
            registroE110.getAjustes().add(registroE111);
            registroE111.setCodigoAjuste(getModel().getFilial().getParametroSpedFiscal().getCodigoAjusteCIAP());
            registroE111.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
            registroE111.setValorAjuste(getModel().getRegistroG110().getIcmsApropriado());
            registroE110.somaValorTotalAjusteCreditos(getModel().getRegistroG110().getIcmsApropriado());
        }
    }


    /************************************************DEVOLUÇÃO COMPRA ________________________*/

    /**
     * Gera os estornos de crédito e débito de ICMS e IPI de simples devolução de compra.
     *
     * @param registroE110
     * @param indicadorApuracaoIpi
     */
    public void gerarEstornoDevolucaoCompras(RegistroE110 registroE110, IndicadorApuracaoIpi indicadorApuracaoIpi) throws UnicoMensagemUsuarioException {

        // Only documents whose situation is taxed, or is regime especial, are scanned for return
        // estornos.
        List<RegistroC100> documentosFiscais = getModel().getRegistrosC100().values().stream().filter(d -> {
            if (d.getSituacaoDocumento() != null && (d.getSituacaoDocumento().isTributa() || d.getSituacaoDocumento().equals(SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        for (RegistroC100 nota : documentosFiscais) {
            List<RegistroC170> itens = nota.getItens();
            // Documents without regular items fall back to encerramento-only items, the same rule
            // used by gerarInformacoesST and buscaMovimentacaoIPI.
            if (itens.size() == 0) {
                itens = nota.getItensApenasParaEncerramento();
            }
            for (RegistroC170 item : itens) {
                if (item.isEstornarICMSDevolucao()) {
                    // Each flagged item gets its own E111 with the item's ICMS, and a single E113
                    // detail for that item.
                    adicionarRegistroE113EstornoICMSDevolucao(nota, item, adicionarRegistroE111(registroE110, item.getCodigoAjusteE111EstornoICMSDevolucao(), item.getDescricaoEstornoICMSDevolucao(), item.getValorICMS()));
                }

                if (item.isEstornarIPIDevolucao()) {
                    // Without an IPI apuration indicator, each flagged item adds the same critic
                    // entry instead of an E530.
                    if (indicadorApuracaoIpi == null) {
                        adicionarCriticaApuracaoIpiNaoInformada();
                    } else {
                        boolean isCredito = true;
                        if (item.getTipoAjusteIPIDevolucao() != null) {
                            // Credit is the default when the item has no IPI adjustment type.
                            isCredito = item.getTipoAjusteIPIDevolucao().isCredito();
                        }
                        /* Retorno o decendio.*/
                        String decendio = getDecendio(getDataDecendio(nota), getDataFinalDecendio1(), getDataFinalDecendio2(), indicadorApuracaoIpi);
                        /* Busco período apuracao por decendio.*/
                        RegistroE500 registroE500 = buscaPeriodoApuracaoIPI(decendio, indicadorApuracaoIpi);

                        // The E530 goes into the E500 of the document's decendio;
                        // buscaSaldoCredorDoPeriodoAnteriorEAjustesIPI later turns ACRESCIMO E530
                        // into other credits and the rest into other debits.
                        geraRegistroE531EstornoDevolucao(
                                geraE530(
                                        registroE500.getApuracao(),
                                        item.getCodigoAjusteEstornoIPIDevolucao(),
                                        item.getValorIPI(),
                                        item.getDescricaoEstornoIPIDevolucao(),
                                        isCredito,
                                        OrigemDocumentoVinculadoIpi.DOCUMENTO_FISCAL,
                                        nota.getNumeroDocumento()),
                                item,
                                nota);
                    }
                }

            }
        }
    }

    private void adicionarRegistroE113EstornoICMSDevolucao(RegistroC100 registroC100, RegistroC170 registroC170, RegistroE111 registroE111) throws UnicoMensagemUsuarioException {
        RegistroE113 registroE113 = new RegistroE113();
        registroE113.setCodigoParticipante(registroC100.getCodigoEntidade());
        // A null model gives an empty modelo field instead of failing.
        registroE113.setModelo(registroC100.getModelo() != null ? registroC100.getModelo().getId() : "");
        registroE113.setSerie(registroC100.getSerieDocumento());
        registroE113.setNumero(registroC100.getNumeroDocumento());
        registroE113.setData(registroC100.getDataEmissao());
        registroE113.setCodigoProduto(registroC170.getCodigoProduto());
        registroE113.setValor(registroC170.getValorICMS());
        registroE113.setChaveAcesso(registroC100.getChaveNFE());

        registroE111.getListaRegistroE113().add(registroE113);

        getGeradorSpedFiscal().processarProdutos(registroC170.getIdProduto());
    }


    /**
     * Five passes over one E200 map keyed by UF. Taxed C170 ST values go into E210 by CFOP group,
     * every substitute-registration state gets an E200, stored ICMS-ST items become E220 or saldo
     * anterior, and each UF's carry-over is persisted. E250 obligations come from lançamentos and
     * are checked against the E210 totals.
     */
    public void gerarInformacoesST() throws UnicoMensagemUsuarioException {
                Map<String, RegistroE200> mapaRegistrosE200 = getModel().getRegistroE200();

                for (RegistroC100 oRegistroC100 : getModel().getRegistrosC100().values()) {
                        if (oRegistroC100.getSituacaoDocumento() == null) {
                                continue;
                        }

                        if (!oRegistroC100.getSituacaoDocumento().isTributa() && !oRegistroC100.getSituacaoDocumento().equals(
                            SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL)) {
                                continue;
                        }

                        List<RegistroC170> listaRegistrosC170 = oRegistroC100.getItens();

                        if (listaRegistrosC170.size() == 0) {
                                listaRegistrosC170 = oRegistroC100.getItensApenasParaEncerramento();
                        }

                        for (RegistroC170 oRegistroC170 : listaRegistrosC170) {
                                if (oRegistroC170.getValorICMSSubstituicao() != null && oRegistroC170.getValorICMSSubstituicao()
                                    .compareTo(BigDecimal.ZERO) > 0) {
                                        // E200 is keyed by the C100 UF, not by the filial's state.
                                        RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oRegistroC100.getUf());

                                        RegistroE210 oRegistroE210 = null;

                                        if (oRegistroE200 == null) {
                                                oRegistroE200 = new RegistroE200();
                                                oRegistroE200.setUf(oRegistroC100.getUf());
                                                oRegistroE200.setDataInicial(getModel().getDataInicial());
                                                oRegistroE200.setDataFinal(getModel().getDataFinal());

                                                oRegistroE210 = new RegistroE210(false);

                                                oRegistroE200.setRegistroE210(oRegistroE210);

                                                mapaRegistrosE200.put(oRegistroC100.getUf(), oRegistroE200);
                                        } else {
                                                oRegistroE210 = oRegistroE200.getRegistroE210();
                                        }

                                        // The CFOP groups are tested in order and the first match
                                        // wins, so an item counts once: devolução, ressarcimento,
                                        // retenção, then outros créditos.
                                        if ("".contains(
                                            oRegistroC170.getCodigoCfop())) {
                                                oRegistroE210.somaValorDevolucaoST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        } else if ("".contains(
                                            oRegistroC170.getCodigoCfop())) {
                                                oRegistroE210.somaValorRessarcimentoST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        } else if (oRegistroC170.getCodigoCfop().startsWith("") ||
                                            oRegistroC170.getCodigoCfop().startsWith(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""))) {
                                                oRegistroE210.somaValorRetencaoST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        } else if (oRegistroC170.getCodigoCfop().startsWith("") ||
                                            oRegistroC170.getCodigoCfop().startsWith("")) {
                                                oRegistroE210.somaValorOutrosCreditosST(oRegistroC170.getValorICMSSubstituicao());
                                                oRegistroE210.setDadosInformados(true);
                                        }
                                }
                        }
                }

                /**
                 * Inclui todas as UFs para contribuinte substituto
                 */
                List<InscricaoEstadualContribuinteSubstituto> lista = InscricaoEstadualContribuinteSubstitutoCommonRN
                    .getInstance().buscaListaPorFilial(getModel().getFilial().getId());

                // States with a substitute registration get an empty E200/E210 so they appear in
                // the file even without movement.
                if (lista != null) {
                        for (InscricaoEstadualContribuinteSubstituto oSubstituto : lista) {
                                Estado oEstado = EstadoCommonRN.getInstance().buscarPorId(oSubstituto.getIdEstado());

                                if (oEstado == null) {
                                        continue;
                                }

                                RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oEstado.getCodigo());

                                if (oRegistroE200 == null) {
                                        RegistroE210 oRegistroE210 = null;

                                        oRegistroE200 = new RegistroE200();
                                        oRegistroE200.setUf(oEstado.getCodigo());
                                        oRegistroE200.setDataInicial(getModel().getDataInicial());
                                        oRegistroE200.setDataFinal(getModel().getDataFinal());

                                        oRegistroE210 = new RegistroE210(false);

                                        oRegistroE200.setRegistroE210(oRegistroE210);

                                        mapaRegistrosE200.put(oEstado.getCodigo(), oRegistroE200);
                                }
                        }
                }

                List<ApuracaoImpostoItem> listaItens = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(
                    getModel().getDataInicial(), TipoImposto.ICMS_ST, getModel().getFilial().getId());

                for (ApuracaoImpostoItem oApuracaoImpostoItem : listaItens) {
                        if (oApuracaoImpostoItem.getAjuste() == null) {
                                continue;
                        }

                        if (oApuracaoImpostoItem.getAjuste().getUfEstado() == null) {
                                continue;
                        }

                        RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oApuracaoImpostoItem.getAjuste().getUfEstado());
                        RegistroE210 oRegistroE210 = null;

                        if (oRegistroE200 == null) {
                                oRegistroE200 = new RegistroE200();
                                oRegistroE200.setUf(oApuracaoImpostoItem.getAjuste().getUfEstado());
                                oRegistroE200.setDataInicial(getModel().getDataInicial());
                                oRegistroE200.setDataFinal(getModel().getDataFinal());
                                oRegistroE210 = new RegistroE210(false);
                                oRegistroE200.setRegistroE210(oRegistroE210);
                                mapaRegistrosE200.put(oApuracaoImpostoItem.getAjuste().getUfEstado(), oRegistroE200);
                        } else {
                                oRegistroE210 = oRegistroE200.getRegistroE210();
                                // dadosInformados is set only when the E200 already existed; an
                                // E210 created here from an adjustment is not flagged by this
                                // step.
                                oRegistroE210.setDadosInformados(Boolean.TRUE);
                        }

                        if (oApuracaoImpostoItem.getAjuste().getTipoAjusteApuracao()
                            .equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                                oRegistroE210.somaValorSaldoCredorAnteriorST(oApuracaoImpostoItem.getValorAjuste());
                        } else {
                                RegistroE220 oRegistroE220 = new RegistroE220();

                                oRegistroE210.getAjustes().add(oRegistroE220);

                                oRegistroE220.setCodigoAjuste(
                                    AjusteApuracaoImpostoRN.getInstance().getCodigoSped(oApuracaoImpostoItem.getAjuste(),
                                        TipoImposto.ICMS_ST));
                                oRegistroE220.setDescricaoComplementar(oApuracaoImpostoItem.getAjuste().getDescricao());
                                oRegistroE220.setValorAjuste(oApuracaoImpostoItem.getValorAjuste());
                                oRegistroE220.setTipoAjuste(oApuracaoImpostoItem.getAjuste().getTipoAjusteApuracao());

                                // Credit estornos and other debits raise ST other debits; debit
                                // estornos and other credits raise ST other credits.
                                if (oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_CREDITOS) ||
                                    oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_DEBITOS)) {
                                        oRegistroE210.somaValorOutrosDebitosST(oApuracaoImpostoItem.getValorAjuste());
                                } else if (oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.ESTORNO_DEBITOS) ||
                                    oRegistroE220.getTipoAjuste().equals(TipoAjusteApuracao.OUTROS_CREDITOS)) {
                                        oRegistroE210.somaValorOutrosCreditosST(oApuracaoImpostoItem.getValorAjuste());
                                }
                        }
                }

                for (RegistroE200 oRegistroE200 : mapaRegistrosE200.values()) {
                        if (oRegistroE200.getRegistroE210() == null) {
                                continue;
                        }

                        // The state lookup by UF may return null and is passed to the persistence
                        // calls as is.
                        Estado oEstado = EstadoCommonRN.getInstance().buscarPorCodigo(oRegistroE200.getUf());

                        BigDecimal saldoCredorCalculado = oRegistroE200.getRegistroE210().getValorSaldoCredorTransportarST();

                        RegistroE210 oRegistroE210 = oRegistroE200.getRegistroE210();

                        // Positive ST carry-over per UF is stored for the next period; otherwise
                        // the stored value is removed for that UF.
                        if (saldoCredorCalculado.compareTo(BigDecimal.ZERO) > 0) {
                                ApuracaoImpostoRN.getInstance().gravaSaldoCredorPeriodoAnterior(
                                    oRegistroE210.getValorSaldoCredorTransportarST(), getModel().getDataInicial(),
                                    TipoImposto.ICMS_ST, getModel().getFilial().getId(), oEstado, oRegistroE200.getUf(),
                                    getModel().getSessao());
                        } else {
                                ApuracaoImpostoRN.getInstance().removeSaldoCredorPeriodoAnterior(getModel().getDataInicial(),
                                    TipoImposto.ICMS_ST, getModel().getFilial().getId(), oEstado, oRegistroE200.getUf(),
                                    getModel().getSessao());
                        }
                }

                List<LancamentoSped> lancamentosSped = LancamentoSpedRN.getInstance()
                    .buscarLancamentoParaSped(TipoRegistroSped.E250, getModel().getDataInicial(),
                        getModel().getFilial().getId());

                for (LancamentoSped oLancamentoSped : lancamentosSped) {
                        Estado oEstadoLancamento = EstadoCommonRN.getInstance().buscarPorId(oLancamentoSped.getIdEstado());

                        if (oEstadoLancamento != null) {
                                RegistroE200 oRegistroE200 = mapaRegistrosE200.get(oEstadoLancamento.getCodigo());
                                RegistroE210 oRegistroE210;

                                // A lançamento for a UF without E200 or E210 is logged and not
                                // attached.
                                if (oRegistroE200 == null) {
                                        getModel().getExcecoesArquivo().add(new SpedException(
                                            RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
                                                + oEstadoLancamento.getCodigo()));
                                } else {
                                        oRegistroE210 = oRegistroE200.getRegistroE210();
                                        if (oRegistroE210 == null) {
                                                getModel().getExcecoesArquivo().add(new SpedException(
                                                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("")
                                                        + oEstadoLancamento.getCodigo()));
                                        } else {
                                                RegistroE250 oRegistroE250 = new RegistroE250();
                                                oRegistroE250.setCodigoObrigacao(oLancamentoSped.getTexto3());
                                                oRegistroE250.setCodigoReceita(oLancamentoSped.getTexto1());
                                                oRegistroE250.setDataVencimento(oLancamentoSped.getData1());
                                                oRegistroE250.setDescricaoComplementar(oLancamentoSped.getTexto2());
                                                oRegistroE250.setEstado(oEstadoLancamento.getCodigo());
                                                // The reference month is formatted only when the
                                                // lançamento has a period.
                                                oRegistroE250
                                                    .setMesReferencia(oLancamentoSped.getPeriodo() != null ? Util.formataDataHora(
                                                        oLancamentoSped.getPeriodo(), RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""))
                                                        : "");
                                                oRegistroE250.setValorObrigacao(oLancamentoSped.getValor1());
                                                oRegistroE210.getObrigacoes().add(oRegistroE250);
                                        }
                                }
                        } else {
                                getModel().getExcecoesArquivo().add(
                                    new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
                        }
                }

                for (RegistroE200 oRegistroE200 : mapaRegistrosE200.values()) {
                        if (oRegistroE200.getRegistroE210() == null) {
                                continue;
                        }

                        // For each UF with ST to pay, the sum of its E250 obligations must equal
                        // extra-apuration plus ICMS-ST a recolher; differences are logged with
                        // both values formatted.
                        BigDecimal valorObrigacoes = oRegistroE200.getRegistroE210().getValorExtraApuracaoST()
                            .add(oRegistroE200.getRegistroE210().getValorIcmsRecolherST());

                        if (valorObrigacoes.compareTo(BigDecimal.ZERO) > 0) {
                                BigDecimal totalObrigacoes = BigDecimal.ZERO;

                                for (RegistroE250 oRegistroE250 : oRegistroE200.getRegistroE210().getObrigacoes()) {
                                        totalObrigacoes = totalObrigacoes.add(oRegistroE250.getValorObrigacao());
                                }

                                if (valorObrigacoes.compareTo(totalObrigacoes) != 0) {
                                        DecimalFormat formatter = new DecimalFormat("");
                                        getModel().getExcecoesArquivo().add(new SpedException(
                                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE250.class,
                                            RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
                                                + oRegistroE200.getUf() + PedidoFaturadoEcommerceClimba
                                                    .IiIIiiiiiiIiiI("")
                                                + formatter.format(valorObrigacoes)
                                                + RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")
                                                + formatter.format(totalObrigacoes)));
                                }
                        }
                }
        }

        private void gerarApuracaoIPI() throws UnicoMensagemUsuarioException {
                // IPI apuration runs only for industrial filiais. Movement, adjustments and
                // balance carry-over must run in this order because each reads what the previous
                // wrote into the E500 map.
                if (IndicadorAtividade.INDUSTRIAL.equals(getModel().getFilial().getIndicadorAtividadeSpedFiscal())) {
                        // Apuração do IPI
                        final IndicadorApuracaoIpi ind = getModel().getFilial().getParametroSpedFiscal().getApuracaoIpi();

                        if (ind == null) {
                                adicionarCriticaApuracaoIpiNaoInformada();

                                return;
                        }

                        buscaMovimentacaoIPI(ind);
                        buscaSaldoCredorDoPeriodoAnteriorEAjustesIPI(ind);
                        gravarELimparSaldoCredorIPI(ind);
                }
        }

        private void gravarELimparSaldoCredorIPI(final IndicadorApuracaoIpi ind)
            throws UnicoMensagemUsuarioException {
                // The stored IPI credit for the period is cleared first, so only the value
                // computed below remains.
                ApuracaoImpostoRN.getInstance().limpaSaldoCredorIPI(
                    getModel().getFilial().getId(), getModel().getDataInicial(), getModel().getSessao());

                BigDecimal saldoCredorDecendial = BigDecimal.ZERO;

                // Monthly apuration sums the saldo of all E500s. Decendial apuration sorts them
                // and chains each saldo into the next; for example 40.00 left in the first
                // decendio becomes saldo anterior of the second, and only the last saldo is
                // stored.
                if (ind.equals(IndicadorApuracaoIpi.MENSAL)) {
                        for (RegistroE500 oERegistroE500 : getModel().getRegistroE500().values()) {
                                saldoCredorDecendial = saldoCredorDecendial
                                    .add(oERegistroE500.getApuracao().getSaldoCredorATransportar());
                        }
                } else {
                        List<RegistroE500> lista = new ArrayList<RegistroE500>(getModel().getRegistroE500().values());
                        lista.sort((registroA, registroB) -> Util
                            .compararObjetos(registroA.getDataInicial(), registroB.getDataFinal()));

                        // O saldo credor de cada período passa para o período seguinte
                        for (RegistroE500 oRegistroE500 : lista) {
                                oRegistroE500.getApuracao().somaSaldoCredorAnterior(saldoCredorDecendial);
                                saldoCredorDecendial = oRegistroE500.getApuracao().getSaldoCredorATransportar();
                        }
                }

                if (saldoCredorDecendial.compareTo(BigDecimal.ZERO) > 0) {
                        ApuracaoImpostoRN.getInstance().gravaSaldoCredorIPI(
                            getModel().getFilial().getId(), getModel().getDataInicial(), saldoCredorDecendial,
                            TipoImposto.IPI, getModel().getSessao());
                }
        }


    private void buscaSaldoCredorDoPeriodoAnteriorEAjustesIPI(final IndicadorApuracaoIpi indicadorApuracao) throws UnicoMensagemUsuarioException {
        // E530 already attached by gerarEstornoDevolucaoCompras are converted first: ACRESCIMO to
        // other credits, anything else to other debits.
        for (final RegistroE500 registroE500 : getModel().getRegistroE500().values()) {
            for (final RegistroE530 e530 : registroE500.getApuracao().getAjustes()) {
				if (TipoAjuste.ACRESCIMO.equals(e530.getTipoAjuste())) {
                    registroE500.getApuracao().somaOutrosCreditos(e530.getValorAjuste());
                } else {
                    registroE500.getApuracao().somaOutrosDebitos(e530.getValorAjuste());
                }
            }
        }
        List<ApuracaoImpostoItem> listApuracaoImpostoItem = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(getModel().getDataInicial(),
                TipoImposto.IPI, getModel().getFilial().getId());
        for (ApuracaoImpostoItem apuracaoImpostoItem : listApuracaoImpostoItem) {
            String decendio = "";
            if (indicadorApuracao.equals(IndicadorApuracaoIpi.DECENDIAL)) {
                // In decendial mode, items with decendio 1 to 3 use that key; other values use the
                // default key.
                decendio = (apuracaoImpostoItem.getDecendioIPI() <= 3 && apuracaoImpostoItem.getDecendioIPI() >= 1) ? apuracaoImpostoItem.getDecendioIPI().toString() : "";
            }
            RegistroE500 registroE500 = buscaPeriodoApuracaoIPI(decendio, indicadorApuracao);
            // pega o saldo credor do período anterior + os ajustes que são
            // de crédito
			final AjusteApuracaoImposto ajusteApuracaoImposto = AjusteApuracaoImpostoRN.getInstance().buscarPorId(
					apuracaoImpostoItem.getIdAjusteApuracaoImposto());
			// Items whose adjustment record is missing are logged and skipped.
			if (ajusteApuracaoImposto == null) {
				getModel().getExcecoesArquivo().add(
                        new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE500.class,
                                RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
				continue;
			}
            final TipoAjusteApuracao tipoAjusteApuracao = ajusteApuracaoImposto
					.getTipoAjusteApuracao();
            if (tipoAjusteApuracao.equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                registroE500.getApuracao().somaSaldoCredorAnterior(apuracaoImpostoItem.getValorAjuste());
            } else {
				final String codigo = ajusteApuracaoImposto.getCodigoAjusteIpi();
                // A missing IPI adjustment code is logged, but the E530 is still created with that
                // code.
                if (Util.stringNullOrEmpty(codigo)) {
                    getModel().getExcecoesArquivo().add(
                            new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE500.class,
                                    RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("") + ajusteApuracaoImposto.getCodigo()));
                }
                RegistroE530 e530;
				if (tipoAjusteApuracao.isCredito()) {
                    registroE500.getApuracao().somaOutrosCreditos(apuracaoImpostoItem.getValorAjuste());
                    e530 = geraE530(registroE500.getApuracao(), codigo, apuracaoImpostoItem.getValorAjuste(), apuracaoImpostoItem.getObservacao(), tipoAjusteApuracao.isCredito(), apuracaoImpostoItem.getOrigemDocumentoVinculadoIpi(),
                            apuracaoImpostoItem.getNumeroDocumentoVinculadoIpi());
                } else {
                    registroE500.getApuracao().somaOutrosDebitos(apuracaoImpostoItem.getValorAjuste());
                    e530 = geraE530(registroE500.getApuracao(), codigo, apuracaoImpostoItem.getValorAjuste(), apuracaoImpostoItem.getObservacao(), tipoAjusteApuracao.isCredito(), apuracaoImpostoItem.getOrigemDocumentoVinculadoIpi(),
                            apuracaoImpostoItem.getNumeroDocumentoVinculadoIpi());
                }
				// Document details become E531 rows under the new E530.
				final List<RegistroE531> listaE531 = adicionarAjustesDeDocumentoFiscal(RegistroE531::new, apuracaoImpostoItem);

				e530.getListaE531().addAll(listaE531);
            }
        }
    }

    /**
     * Cria um registro E530 de ajuste e o adiciona à apuração informada.
     */
    private RegistroE530 geraE530(final RegistroE520 tos, final String codigo, final BigDecimal valor,
			final String observacao, final boolean acrescimo, final OrigemDocumentoVinculadoIpi origem, final String numeroDocumento) {
        final RegistroE530 acs = new RegistroE530();
        acs.setCodigoAjuste(codigo);
        acs.setDescricaoAjuste(observacao);
        // acrescimo selects ACRESCIMO or REDUCAO, which decides how
        // buscaSaldoCredorDoPeriodoAnteriorEAjustesIPI sums the adjustment.
        acs.setTipoAjuste(acrescimo ? TipoAjuste.ACRESCIMO : TipoAjuste.REDUCAO);
        acs.setValorAjuste(valor);
        acs.setOrigemDocumentoVinculadoIpi(origem);
        acs.setNumeroDocumento(numeroDocumento);
        tos.getAjustes().add(acs);
        return acs;
    }

	private void geraRegistroE531EstornoDevolucao(final RegistroE530 e530, final RegistroC170 c170,
			final RegistroC100 c100) throws UnicoMensagemUsuarioException {
		// Registers the product before the E531 uses its code. Unlike the E113 detail, modelo is
		// read without a null check.
		getGeradorSpedFiscal().processarProdutos(c170.getIdProduto());

		final RegistroE531 e531 = new RegistroE531();
		e531.setChaveAcesso(c100.getChaveNFE());
		e531.setCodigoProduto(c170.getCodigoProduto());
		e531.setCodigoParticipante(c100.getCodigoEntidade());
		e531.setData(c100.getDataEmissao());
		e531.setModelo(c100.getModelo().getId());
		e531.setNumero(c100.getNumeroDocumento());
		e531.setSerie(c100.getSerieDocumento());
		e531.setValor(c170.getValorIPI());
		e530.getListaE531().add(e531);
	}

    /**
     * Taxed C170 items with an IPI CST are summarised into E510 per CFOP and CST inside the E500
     * of their decendio, while E520 receives credits for entradas and debits otherwise.
     */
    private void buscaMovimentacaoIPI(final IndicadorApuracaoIpi indicadorApuracao) {
        for (final RegistroC100 c100 : getModel().getRegistrosC100().values()) {
            if (c100.getSituacaoDocumento() != null) {
                if (c100.getSituacaoDocumento().isTributa()) {
                    List<RegistroC170> listaItens = c100.getItens();
					if (listaItens.size() == 0) {
						listaItens = (c100.getItensApenasParaEncerramento());
					}
                    for (final RegistroC170 item : listaItens) {
                        final LocalDate dataDocDecendio = getDataDecendio(c100);
                        final String decendio = getDecendio(dataDocDecendio, getDataFinalDecendio1(),
                                getDataFinalDecendio2(), indicadorApuracao);
                        final RegistroE500 registroE500 = buscaPeriodoApuracaoIPI(decendio, indicadorApuracao);

                        final CstIPI cstIPI = item.getCstIPI();
                        if (cstIPI == null) {
                            continue;
                        }
                        // The summary key joins the CFOP and CST id, so each CFOP/CST pair has one
                        // E510 per E500.
                        final String chave = item.getCodigoCfop() + "" + cstIPI.getId();
                        RegistroE510 registroE510 = registroE500.getResumo().get(chave);
                        if (registroE510 == null) {
                            registroE510 = new RegistroE510();
                            registroE510.setCfop(item.getCodigoCfop());
                            registroE510.setCst(cstIPI);
                            registroE500.getResumo().put(chave, registroE510);
                        }
                        BigDecimal valorBase = item.getValorBaseOperacaoParaIPI();
                        final BigDecimal valorIpi = item.getValorIPI();
                        BigDecimal somaValorBase = BigDecimal.ZERO;
						// The base counts only when IPI is positive or the CST is zero-rated,
						// while the contábil value always counts; for example base 1000 with IPI 0
						// on a taxed CST adds 1000 to contábil and 0 to base.
						if ((valorIpi.compareTo(BigDecimal.ZERO) > 0) || cstIPI.isAliquotaZero()) {
                            somaValorBase = valorBase;
                        }
                        registroE510.somaValorBase(somaValorBase);
                        registroE510.somaValorContabil(valorBase);
                        registroE510.somaValorIpi(valorIpi);
                        final RegistroE520 tos = registroE500.getApuracao();
                        if (c100.getTipoOperacao().equals(TipoOperacao.ENTRADA)) {
                            tos.somaTotalCreditos(valorIpi);
                        } else {
                            tos.somaTotalDebitos(valorIpi);
                        }
                    }
                }
            }
        }
    }


    /**
     * @return the dataFinalDecendio1
     */
    public LocalDate getDataFinalDecendio1() {

        // Year and month come from the period start, so a period starting mid-month still ends its
        // first decendio on the 10th of that month.
        if (dataFinalDecendio1 == null) {
            final int ano = getModel().getDataInicial().getYear();
            final int mes = getModel().getDataInicial().getMonthValue();
            dataFinalDecendio1 = DataHoraFactory.of(ano, mes, 10);
        }
        return dataFinalDecendio1;
    }

    /**
     * @return the dataFinalDecendio2
     */
    public LocalDate getDataFinalDecendio2() {
        // Same rule as getDataFinalDecendio1, ending the second decendio on the 20th.
        if (dataFinalDecendio2 == null) {
            final int ano = getModel().getDataInicial().getYear();
            final int mes = getModel().getDataInicial().getMonthValue();
            dataFinalDecendio2 = DataHoraFactory.of(ano, mes, 20);
        }
        return dataFinalDecendio2;
    }

    private void adicionarCriticaApuracaoIpiNaoInformada() {
        getModel().getExcecoesArquivo().add(
                new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), RegistroE500.class,
                        RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
    }

	private LocalDate getDataDecendio(final RegistroC100 c100) {
		// The entry or exit date, when set, decides the decendio; otherwise the emission date
		// does.
		if (c100.getDataEntradaSaida() != null) {
			return c100.getDataEntradaSaida();
        } else {
                return c100.getDataEmissao();
            }
        }

	private String getDecendio(final LocalDate dataDocumentoFiscal, final LocalDate dataFinalDecendio1,
			final LocalDate dataFinalDecendio2, final IndicadorApuracaoIpi indicadorApuracao) {
        String decendio = "";
        // decêndio conforme a data: até o fim do primeiro, até o fim do segundo
        // ou o restante do mês
        if (IndicadorApuracaoIpi.DECENDIAL.equals(indicadorApuracao)) {
            if (dataDocumentoFiscal.compareTo(dataFinalDecendio1) <= 0) {
                decendio = "";
            } else if (dataDocumentoFiscal.compareTo(dataFinalDecendio2) <= 0) {
                decendio = "";
            } else {
                decendio = "";
            }
        }
        return decendio;
    }

    private RegistroE500 buscaPeriodoApuracaoIPI(final String decendio, final IndicadorApuracaoIpi indicadorApuracao) {
        // E500 records are created on first use per key. Decendial keys get days 1–10, 11–20 or 21
        // to month end; monthly ones get the period bounds. Month end is the first of the next
        // month minus one day, so February in a leap year ends on the 29th.
        RegistroE500 registroE500 = getModel().getRegistroE500().get(decendio);
        if (registroE500 == null) {
            registroE500 = new RegistroE500();
            registroE500.setApuracaoIpi(indicadorApuracao);
            if (indicadorApuracao.equals(IndicadorApuracaoIpi.DECENDIAL)) {
                final int ano = getModel().getDataInicial().getYear();
                final int mes = getModel().getDataInicial().getMonthValue();
                LocalDate dataInicial;
                LocalDate dataFinal;
                if (decendio.equals("")) {
                    dataInicial = DataHoraFactory.of(ano, mes, 01);
                    dataFinal = DataHoraFactory.of(ano, mes, 10);
                } else if (decendio.equals("")) {
                    dataInicial = DataHoraFactory.of(ano, mes, 11);
                    dataFinal = DataHoraFactory.of(ano, mes, 20);
                } else {
                    dataInicial = DataHoraFactory.of(ano, mes, 21);
					// último dia do mês
					dataFinal = DataHoraFactory.of(ano, mes, 1).plusMonths(1).minusDays(1);
				}
                registroE500.setDataInicial(dataInicial);
                registroE500.setDataFinal(dataFinal);
            } else {
                registroE500.setDataInicial(getModel().getDataInicial());
                registroE500.setDataFinal(getModel().getDataFinal());
            }
            getModel().getRegistroE500().put(decendio, registroE500);
        }
        return registroE500;
    }

    private void gerarSistematicaEspecialCreditoPresumido()
            throws UnicoMensagemUsuarioException {
        // The credit object goes into the model before calcularAlquotaMediaVendas, which reads it
        // through getModel().
        final CreditoPresumidoSistematicaPE creditoPresumido = new CreditoPresumidoSistematicaPE();
        getModel().setCreditoPresumido(creditoPresumido);
        String codigoSistematicaParticipante = getModel().getFilial().getParametroSpedFiscal()
                .getCodigoSistematicaParticipante();
        // Missing C177 codes are logged, and the blank codes are still written to C177.
        if (Util.stringNullOrEmpty(codigoSistematicaParticipante)) {
            getModel().getExcecoesArquivo().add(new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            RegistroC177.class, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
        }
        String codigoSistematicaNaoParticipa = getModel().getFilial().getParametroSpedFiscal()
                .getCodigoSistematicaNaoParticipa();
        if (Util.stringNullOrEmpty(codigoSistematicaNaoParticipa)) {
            getModel().getExcecoesArquivo().add(new SpedException(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            RegistroC177.class, RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
        }
        calcularAlquotaMediaVendas(codigoSistematicaParticipante, codigoSistematicaNaoParticipa);
        // Every item of entrada C100s is classified by the lambda below, which fills the in-state
        // and out-of-state totals used next.
        getModel().getRegistrosC100().values().stream().filter(RegistroDocumentoFiscal::isEntrada)
                .flatMap(e -> e.getItens().stream())
                .forEach(item -> _lambda$gerarSistematicaEspecialCreditoPresumido$1(creditoPresumido,
                        codigoSistematicaParticipante, codigoSistematicaNaoParticipa, item));
        // Calcular o credito presumido
        BigDecimal creditoPresumidoEstadual = calcularCreditoPresumidoAtacadistaPeEstadual(creditoPresumido,
                creditoPresumido.getComprasDentroEstado(), creditoPresumido.getAliquotaMediaVenda(),
                        creditoPresumido.getIcmsDentroEstado());
        creditoPresumidoEstadual = creditoPresumidoEstadual.add(calcularCreditoPresumidoAtacadistaPeInterestadual(creditoPresumido,
                creditoPresumido.getComprasForaEstado(),
                creditoPresumido.getAliquotaMediaVenda(),
                        creditoPresumido.getIcmsForaEstado()));
        // The total is the sum of the in-state and interstate results. Product costs are then
        // updated with the average sale rate for the period.
        creditoPresumido.setCreditoPresumido(creditoPresumidoEstadual);
        CustoProdutoRN.getInstance().atualizarCustoCreditoPresumidoPEAliquotaSPED(
                        getModel().getSessao(), getModel().getFilial().getId(),
                getModel().getDataInicial(), getModel().getDataFinal(), getModel().getCreditoPresumido().getAliquotaMediaVenda());
    }


	private void processarCreditoPresumidoPE() throws UnicoMensagemUsuarioException {
		BigDecimal saldoCredor = BigDecimal.ZERO;
		RegistroE110 registroE110 = getModel().getRegistroE110();
		BigDecimal valorCreditoPresumido = this.getModel().getCreditoPresumido().getCreditoTotal();

		if (!Util.bigDecimalNullOrZero(valorCreditoPresumido)) {
			// With a non-negative saldo apurado, the E111 uses the smaller of ICMS a recolher and
			// the credit, and the excess becomes saldo credor; for example 300.00 to pay with
			// 500.00 credit gives an E111 of 300.00 and a balance of 200.00. With a negative saldo
			// the whole credit is carried.
			if (registroE110.getValorSaldoApurado().compareTo(BigDecimal.ZERO) >=0) {
				BigDecimal valorUtilizar;
				BigDecimal valorRecolher = registroE110.getValorICMSRecolher();
				BigDecimal saldo = valorRecolher.subtract(valorCreditoPresumido);
				if (saldo.compareTo(BigDecimal.ZERO) < 0) {
					valorUtilizar = valorRecolher;
					saldoCredor = saldo.abs();
				} else {
					valorUtilizar = valorCreditoPresumido;
				}

				RegistroE111 e111 = new RegistroE111();
				e111.setCodigoAjuste(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""));
				e111.setDescricaoComplementar(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI(""));
				e111.setValorAjuste(valorUtilizar);
				this.getModel().getRegistroE110().getAjustes().add(e111);
				this.getModel().getRegistroE110().atualizaValoresE111(e111);
			} else {
				saldoCredor = valorCreditoPresumido;
			}
		}

		// The credit balance is carried to the next period, except in June and December
		if (!Util.bigDecimalNullOrZero(saldoCredor) && saldoCredor.compareTo(BigDecimal.ZERO) > 0
				&& this.getModel().getDataInicial().getMonthValue() != 6
				&& this.getModel().getDataInicial().getMonthValue() != 12) {
			ApuracaoImpostoRN.getInstance()
								.gravaSaldoCredorCreditoPresumidoPe(this.getModel().getSessao(), 
																	saldoCredor, 
																	this.getModel().getDataInicial(), 
																	this.getModel().getFilial().getId());
			this.getModel().getCreditoPresumido().setSaldoCredorProximoPeriodo(saldoCredor);
			return ;
		}

		// Reached with no balance or in June and December, so the stored presumed-credit balance
		// for this period is removed.
		ApuracaoImpostoRN.getInstance()
							.excluirSaldoCredorCreditoPresumidoPe(this.getModel().getSessao(), 
																  this.getModel().getDataInicial(), 
																  this.getModel().getFilial().getId());
	}

	// Entry item of the wholesale system: purchases inside and outside the state count for the presumed credit
	private void _lambda$gerarSistematicaEspecialCreditoPresumido$1(CreditoPresumidoSistematicaPE creditoPresumido, String participante,
			String naoParticipa, RegistroC170 item) {
		if (!Util.bigDecimalNullOrZero(item.getValorICMS()) && item.isSistematicaEspecialAtacadistaCfop()
				&& item.isSistematicaEspecialAtacadistaProduto()) {
			// A CFOP starting with 1 counts as in-state; any other, including a null CFOP, counts
			// as out-of-state.
			if (item.getCodigoCfop() != null && item.getCodigoCfop().startsWith("1")) {
				creditoPresumido.setComprasDentroEstado(creditoPresumido.getComprasDentroEstado().add(item.getValorTotalItemNotaFiscal()));
				creditoPresumido.setIcmsDentroEstado(creditoPresumido.getIcmsDentroEstado().add(item.getValorICMS()));
			} else {
				creditoPresumido.setComprasForaEstado(creditoPresumido.getComprasForaEstado().add(item.getValorTotalItemNotaFiscal()));
				creditoPresumido.setIcmsForaEstado(creditoPresumido.getIcmsForaEstado().add(item.getValorICMS()));
			}
			// Qualifying items get the participant C177 code; the rest are recorded as ignored
			// entries and get the non-participation code.
			item.adicionaRegistroC177(item.getC100(), participante);
		} else {
			creditoPresumido.adicionaItemIgnorado(TipoNotaFiscal.ENTRADA, item);
			item.adicionaRegistroC177(item.getC100(), naoParticipa);
		}
	}

	/**
	 * Saída items with ICMS and rate are split into wholesale-system items (participant C177) and
	 * others (ignored C177). When the qualifying items differ in rate, the average is total ICMS
	 * over total base times 100 at 2 decimals; for example 180 + 60 over 1000 + 500 gives 16.00.
	 * Otherwise their common rate is used.
	 */
	private void calcularAlquotaMediaVendas(String obs54, String ignorar54) {
		// AtomicReference holds the running totals only so the lambda can update them.
		AtomicReference<BigDecimal> totalBaseICMS = new AtomicReference<BigDecimal>(BigDecimal.ZERO),
									totalICMS = new AtomicReference<BigDecimal>(BigDecimal.ZERO);
		List<RegistroC170> itensAtacadista = new ArrayList<RegistroC170>();
		this.getModel().getRegistrosC100().values().stream()
														.filter(RegistroDocumentoFiscal::isSaida)
														.flatMap(registro -> registro.getItens().stream())
														.forEach(item -> {
															RegistroC170 itemC170 = (RegistroC170) item;
															if (!Util.bigDecimalNullOrZero(itemC170.getValorICMS()) && !Util.bigDecimalNullOrZero(itemC170.getAliquotaICMS())) {
																if (itemC170.isSistematicaEspecialAtacadistaCfop() && itemC170.isSistematicaEspecialAtacadistaProduto()) {
																	itensAtacadista.add(itemC170);
																	itemC170.adicionaRegistroC177(itemC170.getC100(), obs54);
																} else {
																	this.getModel().getCreditoPresumido().adicionaItemIgnorado(TipoNotaFiscal.SAIDA, itemC170);
																	itemC170.adicionaRegistroC177(itemC170.getC100(), ignorar54);
																}
															} else {
																itemC170.adicionaRegistroC177(itemC170.getC100(), ignorar54);
															}
														});

		BigDecimal aliquotaMediaVendaICMS = BigDecimal.ZERO;
		if (itensAtacadista.size() > 0) {
			BigDecimal primeiraAliquota = itensAtacadista.get(0).getAliquotaICMS();
			boolean possuiMaisDeUmaAliquota = itensAtacadista.stream().anyMatch(item -> item.getAliquotaICMS().compareTo(primeiraAliquota) != 0);
			
			if (possuiMaisDeUmaAliquota) {
				itensAtacadista.forEach(itemC170 -> {
					totalBaseICMS.set(totalBaseICMS.get().add(itemC170.getValorBaseICMS()));
					totalICMS.set(totalICMS.get().add(itemC170.getValorICMS()));
				});
				
				if (!Util.bigDecimalNullOrZero(totalBaseICMS.get())) {
					BigDecimal percentual = totalICMS.get().divide(totalBaseICMS.get(), 10, RoundingMode.HALF_EVEN);
					aliquotaMediaVendaICMS = percentual.multiply(Util.CEM).setScale(2, RoundingMode.HALF_EVEN);
				}
			} else {
				aliquotaMediaVendaICMS = primeiraAliquota;
			}
		}

		this.getModel().getCreditoPresumido().setAliquotaMediaVenda(aliquotaMediaVendaICMS);
	}

	public BigDecimal calcularCreditoPresumidoAtacadistaPeEstadual(CreditoPresumidoSistematicaPE creditoPresumido,
																	BigDecimal valorContabil,
																	BigDecimal aliquotaMedia,
																	BigDecimal valorICMS) {
		// The internal rate is turned into a fraction at 10 decimals before the shared
		// calculation.
		return this.calcularCreditoPresumidoAtacadistaPE(creditoPresumido, valorContabil, aliquotaMedia, valorICMS, ALIQUOTA_INTERNA_CREDITO_PRESUMIDO_PE.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
	}

	public BigDecimal calcularCreditoPresumidoAtacadistaPeInterestadual(CreditoPresumidoSistematicaPE creditoPresumido, 
																		 BigDecimal valorContabil, 
																		 BigDecimal aliquotaMedia, 
																		 BigDecimal valorICMS) {
		// Same as the in-state variant but with the interstate rate.
		return this.calcularCreditoPresumidoAtacadistaPE(creditoPresumido, valorContabil, aliquotaMedia, valorICMS, ALIQUOTA_INTERESTADUAL_CREDITO_PRESUMIDO_PE.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
	}

	private BigDecimal calcularCreditoPresumidoAtacadistaPE(CreditoPresumidoSistematicaPE creditoPresumido,
															BigDecimal valorContabil,
															BigDecimal aliquotaMedia,
															BigDecimal valorICMS,
															BigDecimal aliquota) {
		// The credit is contábil × margin factor × average rate / 100, minus contábil × rate,
		// minus the ICMS already paid, rounded to 2 decimals; the result is not clamped and can be
		// negative. The deduction term is also added to the credit object when one is given.
		BigDecimal creditoPresumidoUtilizar = valorContabil.multiply(ALIQUOTA_FIXA_MARGEM_CREDITO_PRESUMIDO_PE)
														   .multiply(aliquotaMedia.divide(Util.CEM, 10, RoundingMode.HALF_EVEN));
		BigDecimal deducao = valorContabil.multiply(aliquota);
		BigDecimal creditoPresumidoItem = creditoPresumidoUtilizar.subtract(deducao)
																	  .subtract(valorICMS)
																	  .setScale(2, RoundingMode.HALF_EVEN);

		if (creditoPresumido != null) {
			creditoPresumido.somaDeducoes(deducao);
		}
		return creditoPresumidoItem;
	}
}
