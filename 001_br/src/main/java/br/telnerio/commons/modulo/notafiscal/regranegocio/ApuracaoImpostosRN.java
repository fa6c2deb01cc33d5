/*
 * Builds tax-assessment reports from fiscal notes, coupon and NFC-e sales, freight documents and
 * SPED adjustments over a period and a set of branches. Each gerarRelatorio method first calls
 * gerar, which stores the filters in fields and fills the shared item lists through queries. Items
 * are then split into sections by CFOP prefix and ECF flag, and processarDetalhes totals each
 * section in the layout of its header class. processarSped then derives Bloco E figures and, when
 * SPED Contribuições is active, Bloco M totals, after which processarTotais computes totals and
 * balances. The shared lists and the E110 register are created lazily and never cleared.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.ModeloRelatorioApuracaoImpostos;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemPisCofinsRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemSpedRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorCfopCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorCfopRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorItemCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorItemRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import br.telnerio.commons.modulo.notafiscal.relatorio.AbstractApuracaoImpostoCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoPorNcmRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorItemDetalheRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorNcmCabecalhoRelatorio;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorCfopDetalheRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorNcmDetalheRelatorio;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sql.usql.Caso;
import br.telnerio.commons.core.sql.usql.Escolha;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.sped.fiscal.IndicadorAtividade;
import java.math.RoundingMode;
import br.telnerio.commons.domain.pojo.enuns.NaturezaOperacaoConhecimentoTransporte;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.StatusConhecimento;
import java.time.LocalDateTime;
import br.telnerio.commons.domain.pojo.contabil.TipoMovimentoContabil;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImposto;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoItem;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;
import br.telnerio.commons.domain.pojo.fiscal.TipoImpostoApuracaoRelatorio;
import br.telnerio.commons.domain.pojo.sped.TipoCredito;
import br.telnerio.commons.sped.contribuicoes.TipoOperacaoGeradoraContribuicao;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoRN;
import br.telnerio.commons.sped.regranegocio.TipoCreditoRN;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.ReflexoApuracaoICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;
import br.telnerio.commons.domain.regranegocio.RegistroAtivoImobilizadoCommonRN;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE111;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.modulo.notafiscal.relatorio.AbstractApuracaoImpostoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ConsolidacaoPorCstPisCofins;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.domain.pojo.IndicadorFilial;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorNumeroParcelas;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.IndicadorOrigemBem;
import br.telnerio.commons.sped.contribuicoes.GeradorPisCofinsModel;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofins;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofinsBlocoF;
import br.telnerio.commons.sped.contribuicoes.GeradorSpedPisCofinsBlocoM;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.bloco0.Registro0140;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1100;
import br.telnerio.commons.sped.contribuicoes.bloco1.Registro1500;
import br.telnerio.commons.sped.contribuicoes.blocoa.RegistroA010;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC010;
import br.telnerio.commons.sped.contribuicoes.blocod.RegistroD010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF010;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF100;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF120;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF130;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM100;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM200;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM500;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM600;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscal;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalBlocoB;
import br.telnerio.commons.sped.fiscal.GeradorSpedFiscalNotaFiscal;
import org.jetbrains.annotations.NotNull;
import br.telnerio.commons.domain.pojo.fiscal.LancamentoSped;
import br.telnerio.commons.domain.pojo.fiscal.TipoRegistroSped;
import br.telnerio.commons.sped.contribuicoes.IndicadorCreditoOriundo;
import br.telnerio.commons.sped.contribuicoes.IndicadorNaturezaDeducao;
import br.telnerio.commons.sped.contribuicoes.IndicadorOrigemDeducao;
import br.telnerio.commons.sped.contribuicoes.blocof.RegistroF700;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM105;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM210;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM505;
import br.telnerio.commons.sped.contribuicoes.blocom.RegistroM610;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;
import br.telnerio.commons.sped.regranegocio.LancamentoSpedRN;

/**
 * Tax-calculation business rule: builds the tax-summary reports grouped by
 * CFOP and by item.
 */
public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

    private static final String CONHECIMENTO_DE_TRANSPORTE = "CONHECIMENTO DE TRANSPORTE";

    /**
     * Earlier product tax settings, keyed by a Long, loaded once per gerar call for the whole
     * period before any source is read. calcularPisCofins looks up the product and emission date
     * here, and a match takes precedence over the CST read from the coupon row.
     */
    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;

    /**
     * Branches in scope, set by gerar and read by every query. getMatriz,
     * isPossuiSpedContribuicoes and _lambda$getGeradorPisCofinsModel$2 take the first element, so
     * the list must be non-empty before they run.
     */
    private List<Filial> filiais;

    /**
     * Start of the period. After gerar it is never null, because a missing start is replaced by a
     * fixed early bound; the SPED loops begin from the first day of this date's month.
     */
    private LocalDate dataInicial;

    /**
     * End of the period, replaced by a fixed late bound when null, so every query can compare with
     * it directly. The SPED month loops include the month containing this date.
     */
    private LocalDate dataFinal;

    /**
     * Optional hierarchy filter where null or zero means no filter, following Util.longNullOuZero.
     * A set value is applied to the coupon and note queries, and it also stops gerar from running
     * the freight and SPED sources.
     */
    private Long idHierarquia;

    /**
     * CST PIS/COFINS filter, where a null or empty list means no filter. Coupons and outgoing CT-e
     * check it against the CST returned by the PIS/COFINS calculation, notes check it after their
     * per-row CST adjustment, and freight entries apply it in SQL.
     */
    private List<CstPisCofins> listaCstPisCofins;

    /**
     * ICMS CST filter, where empty means no filter. Notes and freight apply it in SQL, while
     * coupons compare it per row, and ECF coupon rows carry a null ICMS CST at that point.
     */
    private List<CstICMS> listaCstIcms;

    /**
     * CSOSN filter, which follows the same rules as the ICMS CST filter: SQL for notes and freight
     * entries, and a per-row check for coupons.
     */
    private List<CstSNICMS> listaCsosn;

    /**
     * PAF classification filter. Only coupon items receive a classification, so a non-empty list
     * makes gerar skip notes, freight and SPED, and the coupon path keeps only matching rows.
     */
    private List<TributacaoProduto> listaTributacaoPaf;

    /**
     * CFOP filter values parsed by gerar from the text argument. After gerar it is always a new
     * list, possibly empty. Depending on filtraCfopCompleta, a value must match the whole code or
     * only its start.
     */
    private List<String> listaCfop;

    /**
     * Note number filter. A non-empty value makes possuiFiltroNotaFiscal true in gerar, which
     * skips coupons, freight and SPED, and the note query applies it as an equality condition.
     */
    private String numeroNota;

    /**
     * Series filter, applied as an equality condition only by the note query.
     */
    private String serieNota;

    /**
     * Model filter, applied as an equality condition only by the note query.
     */
    private String modeloNota;

    /**
     * Every report row produced by the sources of one or more gerar calls. Each report section is
     * a filtered copy of this list, and processarBlocoE, processarBlocoM and processarTotais also
     * read it.
     */
    private List<ApuracaoImpostoItemRelatorio> itens;

    /**
     * One entry per group of ECF sale items that share getKeyPisCofinsECF, with PIS and COFINS
     * recalculated on the summed base. ECF sections and exit totals take their PIS/COFINS from
     * here rather than from the items.
     */
    private List<ApuracaoImpostoItemPisCofinsRelatorio> itensECF;

    /**
     * Credit and debit entries from stored SPED assessments, adjustments and purchase-return
     * credits. processarSped sorts and totals them, and processarTotais adds them into the ICMS,
     * PIS and COFINS balances.
     */
    private List<ApuracaoImpostoItemSpedRelatorio> itensSped;

    /**
     * Recipient person type filter, applied as an equality condition by the note query. A non-null
     * value also counts as a note filter in gerar, which then skips the coupon, freight and SPED
     * sources.
     */
    private TipoPessoa tipoPessoa;

    /**
     * Product filter, where null or zero means none. Coupons and notes filter by it in SQL; when
     * it is set, gerar skips both freight paths and the SPED source.
     */
    private Long idProduto;

    /**
     * Filter on the receipt-without-contribution id. Coupons, notes and outgoing CT-e apply it in
     * SQL, while freight entries and SPED are skipped when it is set.
     */
    private Long idReceitaSemContribuicao;

    /**
     * E110 accumulator, created on first use by getRegistroE110. processarLancamentosSpedIcms and
     * processarBlocoE add to it, and the report receives this same object from processarBlocoE.
     */
    private RegistroE110 registroE110;

    /**
     * Chooses between exact CFOP matching and prefix matching, both in the SQL conditions and in
     * isCfopValidaFiltro.
     */
    private boolean filtraCfopCompleta;

    /**
     * Builds the per-CFOP model. gerar loads every source into the shared lists, items are split
     * into five sections by CFOP prefix and ECF flag, and processarDetalhes fills each section
     * header with one line per CFOP. processarSped and processarTotais then add the SPED figures
     * and overall totals. A section with no items is left unset on the report. The exception comes
     * from gerar, for example when the coupon path finds no default nature of operation.
     */
    public ApuracaoImpostoModeloPorCfopRelatorio gerarRelatorioPorCFOP(ModeloRelatorioApuracaoImpostos modelo,
                                                                        List<Filial> filiais,
                                                                        LocalDate dataInicial,
                                                                        LocalDate dataFinal,
                                                                        boolean incluirCanceladas,
                                                                        boolean incluirDenegadas,
                                                                        boolean incluirInutilizadas,
                                                                        boolean incluirEmitidas,
                                                                        boolean incluirRetencoes,
                                                                        Long idHierarquia,
                                                                        List<CstPisCofins> listaCstPisCofins,
                                                                        List<CstICMS> listaCstIcms,
                                                                        List<CstSNICMS> listaCsosn,
                                                                        List<TributacaoProduto> listaTributacaoPaf,
                                                                        String numeroNota,
                                                                        String serieNota,
                                                                        String modeloNota,
                                                                        String chaveAcesso,
                                                                        boolean apenasPrincipais,
                                                                        TipoPessoa tipoPessoa,
                                                                        boolean considerarSubstituicao,
                                                                        boolean considerarIsencao,
                                                                        Long idProduto,
                                                                        Long idReceitaSemContribuicao,
                                                                        boolean filtraCfopCompleta) throws UnicoMensagemUsuarioException {
        // gerar takes its flags purely by position and reads them under its own parameter names,
        // so the argument order here decides which source or filter each value controls. Compare
        // with gerar's signature before reordering or adding arguments.
        this.gerar(filiais, dataInicial, dataFinal, incluirCanceladas, incluirDenegadas, incluirInutilizadas, incluirEmitidas, incluirRetencoes, idHierarquia, listaCstPisCofins, listaCstIcms, listaCsosn, listaTributacaoPaf, numeroNota, serieNota, modeloNota, chaveAcesso, apenasPrincipais, tipoPessoa, considerarSubstituicao, considerarIsencao, idProduto, idReceitaSemContribuicao, filtraCfopCompleta);

        ApuracaoImpostoModeloPorCfopRelatorio relatorio = new ApuracaoImpostoModeloPorCfopRelatorio();

        // The CFOP code of every item must be non-null here and in the filters below. A code
        // starting with 1, such as 1102, goes to in-state entries; 2102 or 3102 go to the next
        // section.
        List<ApuracaoImpostoItemRelatorio> entradasDentroEstado = this.getItens().stream().filter(item -> item.getCodigoCfop().startsWith("1")).collect(Collectors.toList());

        // A header is created only for a non-empty list. This also guards processarDetalhes, which
        // reads the first element to choose the ECF mode.
        if (!Util.listNullOrEmpty(entradasDentroEstado)) {
            relatorio.setEntradasDentroEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasDentroEstado(), entradasDentroEstado);
        }

        // Codes starting with 2 or 3 are grouped as entries from outside the state. This section
        // mixes both prefixes and, unlike the exit sections, does not look at the ECF flag.
        List<ApuracaoImpostoItemRelatorio> entradasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("2") || item.getCodigoCfop().startsWith("3")) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradasForaEstado)) {
            relatorio.setEntradasForaEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasForaEstado(), entradasForaEstado);
        }

        // Codes starting with 5 are split by isVendaECF. Non-ECF items land here and ECF sales get
        // their own section further down, so no 5-prefixed item appears in both.
        List<ApuracaoImpostoItemRelatorio> saidasDentroEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && !item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasDentroEstado)) {
            relatorio.setSaidasDentroEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasDentroEstado(), saidasDentroEstado);
        }

        // The two prefixes tested here come from calls on PdvSysAuthShipayRequest and
        // ClassificacaoPromocao. The same pair is used by every report method and by
        // processarTotais, so a change must be made in all of them together. The ECF flag is not
        // checked for these prefixes.
        List<ApuracaoImpostoItemRelatorio> saidasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) ||
                    item.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasForaEstado)) {
            relatorio.setSaidasForaEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasForaEstado(), saidasForaEstado);
        }

        // ECF sales form a section of their own. processarDetalhes sees an ECF first item and
        // takes PIS/COFINS from itensECF instead of from the items.
        List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf)) {
            relatorio.setVendasEcf(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getVendasEcf(), vendasEcf);
        }

        // processarSped must run first: it fills the E110 register and may append purchase-return
        // credits to itensSped, and processarTotais reads itensSped to compute the ICMS, PIS and
        // COFINS balances.
        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        return relatorio;
    }

    /**
     * Same flow as the per-CFOP model, but each detail row is a single item. The grouped ECF
     * PIS/COFINS entries are also attached to the report, sorted by date, with their PIS and
     * COFINS sums.
     */
    public ApuracaoImpostoModeloPorItemRelatorio gerarRelatorioPorItem(ModeloRelatorioApuracaoImpostos modelo,
                                                                        List<Filial> filiais,
                                                                        LocalDate dataInicial,
                                                                        LocalDate dataFinal,
                                                                        boolean incluirCanceladas,
                                                                        boolean incluirDenegadas,
                                                                        boolean incluirInutilizadas,
                                                                        boolean incluirEmitidas,
                                                                        boolean incluirRetencoes,
                                                                        Long idHierarquia,
                                                                        List<CstPisCofins> listaCstPisCofins,
                                                                        List<CstICMS> listaCstIcms,
                                                                        List<CstSNICMS> listaCsosn,
                                                                        List<TributacaoProduto> listaTributacaoPaf,
                                                                        String numeroNota,
                                                                        String serieNota,
                                                                        String modeloNota,
                                                                        String chaveAcesso,
                                                                        boolean apenasPrincipais,
                                                                        TipoPessoa tipoPessoa,
                                                                        boolean considerarSubstituicao,
                                                                        boolean considerarIsencao,
                                                                        Long idProduto,
                                                                        Long idReceitaSemContribuicao,
                                                                        boolean filtraCfopCompleta) throws UnicoMensagemUsuarioException {
        this.gerar(filiais, dataInicial, dataFinal, incluirCanceladas, incluirDenegadas, incluirInutilizadas, incluirEmitidas, incluirRetencoes, idHierarquia, listaCstPisCofins, listaCstIcms, listaCsosn, listaTributacaoPaf, numeroNota, serieNota, modeloNota, chaveAcesso, apenasPrincipais, tipoPessoa, considerarSubstituicao, considerarIsencao, idProduto, idReceitaSemContribuicao, filtraCfopCompleta);

        // Using the per-item header class for every section is what sends processarDetalhes to
        // processarDetalhesPorItem.
        ApuracaoImpostoModeloPorItemRelatorio relatorio = new ApuracaoImpostoModeloPorItemRelatorio();

        List<ApuracaoImpostoItemRelatorio> entradasDentroEstado = this.getItens().stream().filter(item -> item.getCodigoCfop().startsWith("1")).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradasDentroEstado)) {
            relatorio.setEntradasDentroEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasDentroEstado(), entradasDentroEstado);
        }

        List<ApuracaoImpostoItemRelatorio> entradasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("2") || item.getCodigoCfop().startsWith("3")) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradasForaEstado)) {
            relatorio.setEntradasForaEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasForaEstado(), entradasForaEstado);
        }

        List<ApuracaoImpostoItemRelatorio> saidasDentroEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && !item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasDentroEstado)) {
            relatorio.setSaidasDentroEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasDentroEstado(), saidasDentroEstado);
        }

        List<ApuracaoImpostoItemRelatorio> saidasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) ||
                    item.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasForaEstado)) {
            relatorio.setSaidasForaEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasForaEstado(), saidasForaEstado);
        }

        List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf)) {
            relatorio.setVendasEcf(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getVendasEcf(), vendasEcf);
        }

        // Same order as the per-CFOP model: the SPED figures must exist before the totals that use
        // them.
        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        // The shared itensECF list is sorted in place, after processarSped and processarTotais
        // have read it, so no total changes. The report then receives that same list object.
        this.getItensECF().sort((itemA, itemB) -> Util.compararObjetos(itemA.getData(), itemB.getData()));
        relatorio.setItensECF(this.getItensECF());

        // Both ECF totals are set only when there are ECF entries; otherwise the report keeps its
        // own default for these two fields.
        if (!Util.listNullOrEmpty(this.getItensECF())) {
            relatorio.setValorPisItensECF(this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getPis).reduce(BigDecimal.ZERO, BigDecimal::add));
            relatorio.setValorCofinsItensECF(this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins).reduce(BigDecimal.ZERO, BigDecimal::add));
        }

        return relatorio;
    }


    /**
     * Método coordenador para geração do modelo de apuração de imposto agrupado por produto grupo.
     * 
     * @throws UnicoMensagemUsuarioException
     */
    public ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio gerarRelatorioAgrupadoPorProdutoGrupo(
            final ModeloRelatorioApuracaoImpostos modeloRelatorio, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final boolean considerarDataTransacao,
            final boolean incluirApenasNotasAutorizadas, final boolean considerarAutorizadasECF, final boolean exibirVendasOrigemImportacao, final boolean considerarPromocoes, final Long idRegimeTributario,
            final List<CstPisCofins> gruposCstPisCofins, final List<CstICMS> gruposCstIcms, final List<CstSNICMS> gruposCstSnIcms, final List<TributacaoProduto> gruposTributacao, final String ncms,
            final String grupos, final String produtos, final String cfops, final boolean exibirApenasRetido, final TipoPessoa tipoPessoaDestinatario,
            final boolean exibirApenasImportacoes, final boolean exibirAgrupadoPorDestinatario, final Long regimeEspecialUnidadeFederativa, final Long ufDestinoNfce, final boolean considerarTodosTributosPorProduto)
            throws UnicoMensagemUsuarioException
    {

        // Loads all sources into the shared lists. As in the other report methods, gerar maps
        // these values by position onto its own parameters.
        this.gerar(filiais, dataInicial, dataFinal, considerarDataTransacao, incluirApenasNotasAutorizadas, considerarAutorizadasECF, exibirVendasOrigemImportacao, considerarPromocoes, idRegimeTributario,
                gruposCstPisCofins, gruposCstIcms, gruposCstSnIcms, gruposTributacao, ncms, grupos, produtos, cfops, exibirApenasRetido, tipoPessoaDestinatario,
                exibirApenasImportacoes, exibirAgrupadoPorDestinatario, regimeEspecialUnidadeFederativa, ufDestinoNfce, considerarTodosTributosPorProduto);

        final ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio relatorio = new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio();

        // In this model all entries form one section covering CFOPs that start with 1, 2 or 3,
        // with no split by state.
        final List<ApuracaoImpostoItemRelatorio> entradas = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("1") || iir.getCodigoCfop().startsWith("2") || iir.getCodigoCfop().startsWith("3"))
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradas))
        {
            relatorio.setEntradas(new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getEntradas(), entradas);
        }

        // An item counts as an exit only if its CFOP starts with 5 or with one of the two
        // helper-supplied prefixes. ECF sales are then dropped, because the section below collects
        // them.
        final List<ApuracaoImpostoItemRelatorio> saidas = this.getItens().stream().filter(iir -> {
            if (!iir.getCodigoCfop().startsWith("5") && !iir.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) && !iir.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))
            {
                return false;
            }

            if (iir.isVendaECF())
            {
                return false;
            }

            return true;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidas))
        {
            relatorio.setSaidas(new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getSaidas(), saidas);
        }

        // Only 5-prefixed ECF sales form this section. An ECF item under the other exit prefixes
        // is in neither exit section of this model.
        final List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("5") && iir.isVendaECF())
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf))
        {
            relatorio.setVendasECF(new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getVendasECF(), vendasEcf);
        }

        // Same order rule as the other reports: SPED processing before totals.
        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        return relatorio;
    }

    /**
     * Método coordenador para geração do modelo de apuração de imposto agrupado por NCM.
     * 
     * @throws UnicoMensagemUsuarioException
     */
    public ApuracaoImpostoModeloAgrupadoPorNcmRelatorio gerarRelatorioAgrupadoPorNcm(
            final ModeloRelatorioApuracaoImpostos modeloRelatorio, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final boolean considerarDataTransacao,
            final boolean incluirApenasNotasAutorizadas, final boolean considerarAutorizadasECF, final boolean exibirVendasOrigemImportacao, final boolean considerarPromocoes, final Long idRegimeTributario,
            final List<CstPisCofins> gruposCstPisCofins, final List<CstICMS> gruposCstIcms, final List<CstSNICMS> gruposCstSnIcms, final List<TributacaoProduto> gruposTributacao, final String ncms,
            final String grupos, final String produtos, final String cfops, final boolean exibirApenasRetido, final TipoPessoa tipoPessoaDestinatario,
            final boolean exibirApenasImportacoes, final boolean exibirAgrupadoPorDestinatario, final Long regimeEspecialUnidadeFederativa, final Long ufDestinoNfce, final boolean considerarTodosTributosPorProduto)
            throws UnicoMensagemUsuarioException
    {

        this.gerar(filiais, dataInicial, dataFinal, considerarDataTransacao, incluirApenasNotasAutorizadas, considerarAutorizadasECF, exibirVendasOrigemImportacao, considerarPromocoes, idRegimeTributario,
                gruposCstPisCofins, gruposCstIcms, gruposCstSnIcms, gruposTributacao, ncms, grupos, produtos, cfops, exibirApenasRetido, tipoPessoaDestinatario,
                exibirApenasImportacoes, exibirAgrupadoPorDestinatario, regimeEspecialUnidadeFederativa, ufDestinoNfce, considerarTodosTributosPorProduto);

        // Using ApuracaoImpostoModeloPorNcmCabecalhoRelatorio for every section routes
        // processarDetalhes to processarDetalhesPorNcm. The section filters that follow match the
        // product/group model.
        final ApuracaoImpostoModeloAgrupadoPorNcmRelatorio relatorio = new ApuracaoImpostoModeloAgrupadoPorNcmRelatorio();

        final List<ApuracaoImpostoItemRelatorio> entradas = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("1") || iir.getCodigoCfop().startsWith("2") || iir.getCodigoCfop().startsWith("3"))
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradas))
        {
            relatorio.setEntradas(new ApuracaoImpostoModeloPorNcmCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getEntradas(), entradas);
        }

        // Exits are chosen exactly as in the product/group model: 5 or either helper prefix,
        // without ECF sales.
        final List<ApuracaoImpostoItemRelatorio> saidas = this.getItens().stream().filter(iir -> {
            if (!iir.getCodigoCfop().startsWith("5") && !iir.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) && !iir.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))
            {
                return false;
            }

            if (iir.isVendaECF())
            {
                return false;
            }

            return true;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidas))
        {
            relatorio.setSaidas(new ApuracaoImpostoModeloPorNcmCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getSaidas(), saidas);
        }

        final List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("5") && iir.isVendaECF())
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf))
        {
            relatorio.setVendasECF(new ApuracaoImpostoModeloPorNcmCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getVendasECF(), vendasEcf);
        }

        // SPED figures are built before the totals, as in every report.
        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        return relatorio;
    }

    /*
     * método principal para tratamento dos relatórios
     */

    /**
     * Coordena o processamento dos itens para popular os detalhes do relatório, valores totais do cabeçalho e os valores dos tributos. Para montar o modelo é necessário considerar os
     * produtos retornados, portanto, inicia verificando o primeiro item para deduzir se é modelo de vendas via ECF ou via nota fiscal. Somente depois de processados os itens, dá sequência a
     * seleção dos totais do cabeçalho, de acordo com o tipo de modelo deduzido e os valores totais de tributos.
     */
    private void processarDetalhes(final ModeloRelatorioApuracaoImpostos modeloRelatorio,
            final AbstractApuracaoImpostoCabecalhoRelatorio cabecalho, final List<ApuracaoImpostoItemRelatorio> itens)
    {

        // The first item's ECF flag sets the mode for the whole list. The list must therefore be
        // non-empty, and the callers' section filters decide how uniform it is.
        final boolean venderECF = itens.get(0).isVendaECF();
        List<ApuracaoImpostoItemRelatorio> baseCalculo = itens;

        // The runtime class of the header picks the row layout: per item, per CFOP, per NCM, or,
        // for any other header, the product-or-group builder. Only that last builder needs the
        // report model, which tells it whether to group by product or by group.
        if (cabecalho instanceof ApuracaoImpostoModeloPorItemCabecalhoRelatorio)
        {
            this.processarDetalhesPorItem(cabecalho, itens, venderECF);
        }
        else if (cabecalho instanceof ApuracaoImpostoModeloPorCfopCabecalhoRelatorio)
        {
            this.processarDetalhesPorCfop(cabecalho, itens, venderECF);
        }
        else if (cabecalho instanceof ApuracaoImpostoModeloPorNcmCabecalhoRelatorio)
        {
            this.processarDetalhesPorNcm(cabecalho, itens);
        }
        else
        {
            this.processarDetalhesAgrupadoProdutoGrupo(modeloRelatorio, cabecalho, itens);
        }

        /* setar totais do cabecalho */
        BigDecimal totalDestaque = baseCalculo.stream().map(ApuracaoImpostoItemRelatorio::getValorLiquido)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Header totals are plain sums over the section items, whatever row layout was chosen
        // above. For two items with gross values 100.00 and 50.50, the header shows 150.50.
        BigDecimal totalBruto = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorBruto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalBase = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorBase)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalIcms = itens.stream().map(ApuracaoImpostoItemRelatorio::getIcms)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalFcpIcms = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalIss = itens.stream().map(ApuracaoImpostoItemRelatorio::getIss)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalIpi = itens.stream().map(ApuracaoImpostoItemRelatorio::getIpi)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalIcmsSt = itens.stream().map(ApuracaoImpostoItemRelatorio::getIcmsSt)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalFcpSt = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorFCPST)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalPis = BigDecimal.ZERO;
        BigDecimal totalCofins = BigDecimal.ZERO;

        // Non-ECF sections sum PIS and COFINS from their own items. ECF sections sum the whole
        // itensECF list, so the figure covers every grouped ECF entry, not only those tied to
        // items in this section.
        if (!venderECF)
        {
            totalPis = itens.stream().map(ApuracaoImpostoItemRelatorio::getPis)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            totalCofins = itens.stream().map(ApuracaoImpostoItemRelatorio::getCofins)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        else
        {
            totalPis = this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getPis)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            totalCofins = this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        // ValorTotal receives the sum of liquid values (totalDestaque). The gross and base sums go
        // to their own fields.
        cabecalho.setValorTotal(totalDestaque);
        cabecalho.setValorTotalBruto(totalBruto);
        cabecalho.setValorTotalBase(totalBase);
        cabecalho.setTotalIcms(totalIcms);
        cabecalho.setTotalFCPIcms(totalFcpIcms);
        cabecalho.setTotalIss(totalIss);
        cabecalho.setTotalIpi(totalIpi);
        cabecalho.setTotalIcmsSt(totalIcmsSt);
        cabecalho.setTotalFCPST(totalFcpSt);
        cabecalho.setTotalPis(totalPis);
        cabecalho.setTotalCofins(totalCofins);
    }

    /**
     * Processa os dados por item, sem preencher PIS/COFINS quando indicado (vendas via ECF).
     */
    private void processarDetalhesPorItem(final AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
            final List<ApuracaoImpostoItemRelatorio> itens, final boolean excluirDadosPisCofins)
    {
        // Builds one detail per item, in list order, with no sorting or grouping in this layout.
        for (final ApuracaoImpostoItemRelatorio itemRelatorio : itens)
        {
            final ApuracaoImpostoModeloPorItemDetalheRelatorio detalhe = new ApuracaoImpostoModeloPorItemDetalheRelatorio();

            // The document label joins the number and the model id with a slash; for example,
            // number 4521 with model id 65 gives 4521/65. getModelo must return non-null here.
            detalhe.setDocumento(itemRelatorio.getNumeroDocumento() + "/" + itemRelatorio.getModelo().getId());
            detalhe.setData(itemRelatorio.getData());
            detalhe.setCodigo(itemRelatorio.getCodigoProduto());
            detalhe.setProduto(itemRelatorio.getDescricaoProduto());
            detalhe.setNcm(itemRelatorio.getNcm());
            detalhe.setCfop(itemRelatorio.getCodigoCfop());
            detalhe.setValorBase(itemRelatorio.getValorBase());
            detalhe.setValorBaseBruto(itemRelatorio.getValorBruto());
            detalhe.setValorBaseBrutoLiquido(itemRelatorio.getValorLiquido());
            detalhe.setCstIcms(itemRelatorio.getTributacaoICMS());
            detalhe.setIcms(itemRelatorio.getIcms());
            detalhe.setFcp(itemRelatorio.getValorFCPInterno());
            detalhe.setIss(itemRelatorio.getIss());
            detalhe.setIpi(itemRelatorio.getIpi());
            detalhe.setIcmsSt(itemRelatorio.getIcmsSt());
            detalhe.setFcpSt(itemRelatorio.getValorFCPST());
            // The CST column shows the id of the PIS CST, or an empty string when the item has
            // none.
            detalhe.setCstPisCofins(itemRelatorio.getCstPis() != null ? itemRelatorio.getCstPis().getId() : "");

            // For ECF sections the per-item PIS and COFINS stay unset. The ECF values are
            // recalculated per group in itensECF and shown separately.
            if (!excluirDadosPisCofins)
            {
                detalhe.setPis(itemRelatorio.getPis());
                detalhe.setCofins(itemRelatorio.getCofins());
            }

            cabecalho.adicionaDetalhe(detalhe);
        }
    }


	/**
	 * Produces one detail line per CFOP. The list is sorted by code in place and grouped into a
	 * LinkedHashMap so the groups keep that order, then each group's monetary fields are summed.
	 * With usarItensEcf, PIS and COFINS come from the itensECF entries that have the same CFOP,
	 * not from the items.
	 */
	private void processarDetalhesPorCfop(AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
			List<ApuracaoImpostoItemRelatorio> itensDetalhe, boolean usarItensEcf) {
		// Ordenacao das linhas
		itensDetalhe.sort(
				(o1, o2) -> Util.compararObjetos(o1.getCodigoCfop(), o2.getCodigoCfop()));
		// groupingBy with LinkedHashMap::new keeps keys in first-seen order, which after the sort
		// is ascending CFOP order, so the lines come out sorted.
		itensDetalhe.stream().collect(Collectors.groupingBy(
				ApuracaoImpostoItemRelatorio::getCodigoCfop, LinkedHashMap::new,
				Collectors.toList())).entrySet().forEach(itens -> {
					ApuracaoImpostoModeloPorCfopDetalheRelatorio linha = new ApuracaoImpostoModeloPorCfopDetalheRelatorio();
					linha.setCfop((String) itens.getKey());
					// The line description comes from the first item of the group; the other items
					// of the group are expected to carry the same text.
					linha.setDescricaoCfop(itens.getValue().stream().findFirst()
							.isPresent()
							? itens.getValue().stream().findFirst().get()
									.getDescricaoCfop()
							: "");
					// Each field is summed separately from ZERO. For example, three 5102 items
					// with bases 10.00, 20.00 and 30.00 give one line with base 60.00.
					linha.setValorBase((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorBase)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setValorBaseBruto((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorBruto)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setValorBaseBrutoLiquido((BigDecimal) itens.getValue()
							.stream().map(ApuracaoImpostoItemRelatorio::getValorLiquido)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIcms((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIcms)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setFcp((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIss((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIss)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIpi((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIpi)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setIcmsSt((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					linha.setFcpSt((BigDecimal) itens.getValue().stream()
							.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
							.reduce(BigDecimal.ZERO, BigDecimal::add));
					BigDecimal totalPis = BigDecimal.ZERO;
					BigDecimal totalCofins = BigDecimal.ZERO;
					// Caso seja para considerar os itens do ECF,
					// os PIS/Cofins sao obtidos desses itens
					if (!usarItensEcf) {

						totalPis = itens.getValue().stream()
								.map(ApuracaoImpostoItemRelatorio::getPis)
								.reduce(BigDecimal.ZERO, BigDecimal::add);

						totalCofins = itens.getValue().stream()
								.map(ApuracaoImpostoItemRelatorio::getCofins)
								.reduce(BigDecimal.ZERO, BigDecimal::add);
					} else {
						// Matching uses exact equality between the group key and the entry's CFOP.
						// A 5102 line sums only the itensECF entries whose getCfop is 5102;
						// entries with other CFOPs are not counted on this line.
						totalPis = this.getItensECF().stream()
								.filter(e -> itens.getKey().equals(e.getCfop()))
								.map(ApuracaoImpostoItemPisCofinsRelatorio::getPis)
								.reduce(BigDecimal.ZERO, BigDecimal::add);
						totalCofins = this.getItensECF().stream()
								.filter(e -> itens.getKey().equals(e.getCfop()))
								.map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins)
								.reduce(BigDecimal.ZERO, BigDecimal::add);
					}
					linha.setPis(totalPis);
					linha.setCofins(totalCofins);
					cabecalho.adicionaDetalhe(linha);
				});
	}

	/**
	 * Groups the items by getChaveAgrupamentoPorNCM, whose key depends on whether SPED
	 * Contribuições values are used, and folds each group into a single NCM detail through that
	 * class's accumulator.
	 */
	private void processarDetalhesPorNcm(AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
			List<ApuracaoImpostoItemRelatorio> itensDetalhe) {
		// Read once per call from the first branch's property. The flag changes the grouping key,
		// not how values are summed.
		boolean usarValoresSped = this.isPossuiSpedContribuicoes();
		// Ordenacao das linhas
		itensDetalhe.sort((o1, o2) -> Util.compararObjetos(o1.getNcm(), o2.getNcm()));

		// The stream is sequential, so each group is built by calling accumulator item by item on
		// a new detail; the third collect argument only serves parallel streams. The LinkedHashMap
		// keeps the groups in NCM sort order.
		itensDetalhe.stream().collect(Collectors.groupingBy(
				det -> det.getChaveAgrupamentoPorNCM(usarValoresSped),
				LinkedHashMap::new, Collectors.toList())).forEach(
						(k, v) -> cabecalho.adicionaDetalhe(v.stream().collect(
								ApuracaoImpostoModeloPorNcmDetalheRelatorio::new,
								ApuracaoImpostoModeloPorNcmDetalheRelatorio::accumulator,
								(acumulador, novoItem) -> {
								})));
	}

	/**
	 * Builds one line per product or per product group, depending on the report model. The list is
	 * sorted by the matching description so the LinkedHashMap groups come out in that order.
	 * Descriptive columns come from the first item of each group and monetary columns are summed
	 * over the whole group.
	 */
	private void processarDetalhesAgrupadoProdutoGrupo(ModeloRelatorioApuracaoImpostos modelo,
			AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
			List<ApuracaoImpostoItemRelatorio> itensDetalhe) {
		// Passed to both grouping keys, so the SPED Contribuições setting of the first branch
		// shapes the line keys.
		boolean usarValoresSped = this.isPossuiSpedContribuicoes();
		// Pergunta se o modelo selecionado é o de produto ou grupo de produto
		boolean porProduto = ModeloRelatorioApuracaoImpostos.AGRUPADO_PRODUTO.equals(modelo);
		// Ordena pela descricao do produto ou grupo de produto
		LinkedHashMap<Object, List<ApuracaoImpostoItemRelatorio>> linhas;
		// The sort and the key must agree. By product, items are sorted by description and grouped
		// by getKeyAgrupamentoPorProduto; otherwise they are sorted by group name and grouped by
		// getKeyAgrupamentoPorGrupo.
		if (porProduto) {
			itensDetalhe.sort(
					(o1, o2) -> Util.compararObjetos(o1.getDescricaoProduto(),
							o2.getDescricaoProduto()));
			linhas = itensDetalhe.stream().collect(Collectors.groupingBy(
					k -> k.getKeyAgrupamentoPorProduto(usarValoresSped),
					LinkedHashMap::new, Collectors.toList()));
		} else {
			itensDetalhe.sort(
					(o1, o2) -> Util.compararObjetos(o1.getGrupoProduto(), o2.getGrupoProduto()));
			linhas = itensDetalhe.stream().collect(Collectors.groupingBy(
					k -> k.getKeyAgrupamentoPorGrupo(usarValoresSped),
					LinkedHashMap::new, Collectors.toList()));
		}

		for (Map.Entry<Object, List<ApuracaoImpostoItemRelatorio>> item : linhas.entrySet()) {
			List<ApuracaoImpostoItemRelatorio> itens = item.getValue();
			ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio linha = new ApuracaoImpostoModeloAgrupadoProdutoGrupoDetalheRelatorio();
			// Code or group, CSTs, receipt code and ICMS rates come from the first item of the
			// group; only the monetary fields below are summed over all its items.
			Optional<ApuracaoImpostoItemRelatorio> itemProduto = itens.stream().findFirst();
			if (itemProduto.isPresent()) {
				ApuracaoImpostoItemRelatorio prod = itemProduto.get();
				if (porProduto) {
					linha.setCodigo(prod.getCodigoProduto());
					linha.setProduto(prod.getDescricaoProduto());
				} else {
					linha.setGrupoProduto(prod.getGrupoProduto());
				}
				linha.setCstIcms(prod.getTributacaoICMS());
				linha.setCstPisCofins(prod.getTributacaoPisCofins());
				linha.setCodigoReceitaSemContribuicao(prod.getCodigoReceitaSemContribuicao());
				linha.setAliquotaIcms(prod.getAliquotaIcms());
				linha.setAliquotaReducaoIcms(prod.getAliquotaReducaoIcms());
				linha.setValorBase((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorBase)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setValorBaseBruto((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorBruto)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setValorBaseBrutoLiquido((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorLiquido)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIcms((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getIcms)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setFcp((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIss((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getIss)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIpi((BigDecimal) itens.stream().map(ApuracaoImpostoItemRelatorio::getIpi)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setIcmsSt((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setFcpSt((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				// Unlike the CFOP layout, PIS and COFINS here are always summed from the items,
				// with no ECF substitution.
				linha.setPis((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getPis)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
				linha.setCofins((BigDecimal) itens.stream()
						.map(ApuracaoImpostoItemRelatorio::getCofins)
						.reduce(BigDecimal.ZERO, BigDecimal::add));
			}
			// One line is added per group key, keeping the sorted key order.
			cabecalho.adicionaDetalhe(linha);
		}
	}

	/**
	 * Pergunta se os parâmetros estão configurados para utilizar o SPED Contribuições
	 * Obtendo valores de Base de PIS/Cofins do SPED
	 *
	 * @return true/false se está configurado para obter SPED Contribuições
	 */
	private boolean isPossuiSpedContribuicoes() {
		// Consulta a propriedade (codigo 166) da primeira filial
		return PropriedadeRN.getInstance().getPropriedadeBoolean(
				this.filiais.get(0),
				166);
	}

	/**
	 * Stores the filters in fields and fills the shared lists from each enabled source: notes,
	 * coupons, freight entries, outgoing CT-e and SPED adjustments. A source is skipped when a
	 * filter it cannot honour is set; for example, a PAF filter skips notes, and a note number or
	 * person type skips coupons, freight and SPED. Both dates are non-null afterwards. Every later
	 * processar method reads these fields, so gerar must run before them.
	 */
	private void gerar(List<Filial> filiais, LocalDate dataInicial,
			LocalDate dataFinal, boolean gerarNotasEntrada, boolean gerarNotasSaida,
			boolean gerarCupons, boolean gerarConhecimentos, boolean considerarCanceladas,
			Long idHierarquia, List<CstPisCofins> listaCstPisCofins,
			List<CstICMS> listaCstIcms, List<CstSNICMS> listaCsosn,
			List<TributacaoProduto> listaTributacaoPaf, String textoCfop, String numeroNota,
			String serieNota, String modeloNota, boolean considerarSped,
			TipoPessoa tipoPessoa, boolean considerarDevolucoes,
			boolean considerarInutilizadas, Long idProduto,
			Long idReceitaSemContribuicao, boolean filtraCfopCompleta)
			throws UnicoMensagemUsuarioException {

		// Sem datas informadas, o periodo abrange todo o intervalo possivel
		if (dataInicial == null) {
			dataInicial = DataHoraFactory.of(1753, 1, 1);
		}

		if (dataFinal == null) {
			dataFinal = DataHoraFactory.of(9999, 12, 31);
		}

		// From here on, the processing methods read these fields rather than parameters, so the
		// fields are the single record of the current filters.
		this.filiais = filiais;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		this.idHierarquia = idHierarquia;
		this.listaCstIcms = listaCstIcms;
		this.listaCsosn = listaCsosn;
		this.listaTributacaoPaf = listaTributacaoPaf;
		this.numeroNota = numeroNota;
		this.modeloNota = modeloNota;
		this.serieNota = serieNota;
		this.listaCstPisCofins = listaCstPisCofins;
		this.tipoPessoa = tipoPessoa;
		this.idProduto = idProduto;
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
		this.filtraCfopCompleta = filtraCfopCompleta;

		// The CFOP list is rebuilt on each call and stays empty without text, which every consumer
		// treats as no CFOP filter.
		this.listaCfop = new ArrayList<>();
		if (!Util.stringNullOrEmpty(textoCfop)) {
			// The text goes through two replace steps, starting with \r\n, and is then split with
			// String.split, whose argument is a regular expression. Each piece is trimmed and
			// kept, including empty pieces between adjacent delimiters.
			textoCfop = textoCfop.replace("\r\n", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			textoCfop = textoCfop.replace(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
					PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			String[] arrayCfop = textoCfop.split(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			for (int i = 0; i < arrayCfop.length; i++) {
				this.listaCfop.add(arrayCfop[i].trim());
			}
		}

		// Buscando tributacoes anteriores
		this.tributacoesAnteriores = TributacaoAnteriorProdutoRN.getInstance()
				.buscarTributacoesParaCalculoSped(dataInicial, dataFinal);

		// When this is true, notes, freight and SPED are skipped; coupon rows are still read and
		// then filtered by classification in adicionarItemCupom.
		boolean possuiFiltroPaf = !Util.listNullOrEmpty(this.listaTributacaoPaf);
		// True as soon as a note number or a person type is given. Both apply only to the note
		// query, so the sources that cannot carry them are skipped.
		boolean possuiFiltroNotaFiscal = !(Util.stringNullOrEmpty(numeroNota) && tipoPessoa == null);
		// A hierarchy id of zero counts as absent, like the other Long filters.
		boolean possuiFiltroHierarquia = !Util.longNullOuZero(this.idHierarquia);

		// Gera tributos de notas fiscais
		if (gerarNotasEntrada || gerarNotasSaida) {
			// Notes never receive a PAF classification, so with a PAF filter the note query is not
			// run at all.
			if (!possuiFiltroPaf) {
				this.processarNotasFiscais(gerarNotasEntrada, gerarNotasSaida, considerarCanceladas, considerarDevolucoes,
						considerarInutilizadas);
			}
		}

		// Gera tributos de cupons fiscais
		if (gerarCupons) {
			// Coupons carry neither a note number nor a person type, so either filter skips them.
			if (!possuiFiltroNotaFiscal) {
				this.processarCupons();
			}
		}

		// Gera tributos de conhecimentos de transporte
		if (gerarConhecimentos) {
			// Freight documents are skipped by any hierarchy, PAF, note number or person type
			// filter.
			if (!possuiFiltroHierarquia && !possuiFiltroPaf && !possuiFiltroNotaFiscal) {
				// Freight entries are skipped by either a receipt or a product filter. Outgoing
				// CT-e apply the receipt filter in their query and are skipped only by a product
				// filter.
				if (Util.longNullOuZero(idReceitaSemContribuicao) &&
						Util.longNullOuZero(idProduto)) {
					this.processarConhecimentosEntrada();
				}
				if (Util.longNullOuZero(idProduto)) {
					this.processarCtesSaida();
				}
			}
		}

		// Gera tributo de SPED
		if (Util.longNullOuZero(idReceitaSemContribuicao) && Util.longNullOuZero(idProduto)) {
			if (considerarSped && !possuiFiltroHierarquia && !possuiFiltroPaf && !possuiFiltroNotaFiscal) {
				// ICMS runs first and is the only one of the three that declares the exception; it
				// also feeds the E110 accumulator that processarBlocoE later completes.
				this.processarLancamentosSpedIcms();
				this.processarLancamentosSpedIpi();
				this.processarLancamentosSpedPisCofins();
			}
		}
	}

	
	/** Processa os itens dos cupons e agrupa os itens de venda ECF para a apuração de PIS/COFINS. */
	private void processarCupons() throws UnicoMensagemUsuarioException {
		// The column, table and condition names below come from calls on PdvSysAuthShipayRequest
		// and ClassificacaoPromocao. adicionarItemCupom reads the columns with the same calls, so
		// a column added or renamed here must be read there with the same value.
		USelect select = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", "", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[] {
			ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[] {
			PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")
		}));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", "", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(new Coalesce(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), ""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		
		// Two flag columns must both equal NAO for a row to be read.
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		
		//Somente itens sem kit ou componentes de kit
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
			TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId()
		}));
		// Branches are passed as a code array built by Util.formataArrayCodigo, and the period is
		// inclusive at both ends.
		select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(this.filiais)));
		select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.dataInicial));
		select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.dataFinal));
     
		//Cupons autorizados
		select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		
		// Receipt and product filters go straight into this query. The CFOP and CST filters are
		// checked per row in adicionarItemCupom instead, because those values are derived there.
		if (!Util.longNullOuZero(this.idReceitaSemContribuicao)) {
			select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idReceitaSemContribuicao));
		}
		
		if (!Util.longNullOuZero(this.idProduto)) {
			select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idProduto));
		}
		
		// Appends AND ( (operation = manual sale AND a second column = 0) OR operation in (sale,
		// loyalty redemption) OR the second column in (sale, NFC-e non-fiscal) ). The explicit
		// parentheses keep the OR alternatives inside the AND chain.
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
		select.add(new Condicao(Separador.ABRE_PARENTESIS));
			select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA_MANUAL.getId().intValue()));
			select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		select.add(new Condicao(OperadorLogico.OU));
		select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
			TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId()
		}));
		select.add(new Condicao(OperadorLogico.OU));		
		select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {
			TipoOperacao.VENDA.getId(), TipoOperacao.NFCE_OPERACAO_NAO_FISCAL.getId()
		}));
		select.add(new Condicao(Separador.FECHA_PARENTESIS));
		
		// The default nature of operation is loaded before the query and must exist.
		// adicionarItemCupom passes it to calcularPisCofins as the last fallback, so without it
		// the method stops with a user message and reads nothing.
		NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigoSemTributacaoEspecial("");
		if (naturezaOperacao == null) {
			throw new UnicoMensagemUsuarioException(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		}
		
		// The hierarchy condition is appended after the closing parenthesis of the OR group.
		if (!Util.longNullOuZero(this.idHierarquia)) {
			select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.idHierarquia));
		}
		
		Sql sql = new Sql(select);
		sql.executaQuery();
		
		// Branches are indexed by code so each row finds its Filial without another lookup; a code
		// missing from the list yields null.
		HashMap<String, Filial> mapFilial = new HashMap<>();
		for (Filial filial : this.filiais) {
			mapFilial.put(filial.getCodigo(), filial);
		}
		
		// Despite its name, this map is passed to adicionarItemCupom as the CFOP description
		// cache. Each CFOP whose nature is found is therefore looked up only once per call.
		HashMap<String, String> mapModelos = new HashMap<>();
		while (sql.next()) {
			// A value of 1 sends the row through the sale branch of adicionarItemCupom, which
			// reads model, CFOP and ICMS from columns. Any other value uses the ECF branch, which
			// derives them from the aliquot text.
			boolean isCupom = sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1;
			this.adicionarItemCupom(sql, naturezaOperacao, mapFilial, mapModelos, isCupom, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			
			//Documentos com chave de acesso e status autorizado também são adicionados pela chave
			final String chaveAcessoNuo = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			final String chaveAcessoUnion = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			// A row yields a second item when either key column is filled and the NFC-e status is
			// in the authorised list. That item is built from the same row, with chaveAcessoNuo as
			// its document number.
			final boolean noFiscal = !Util.stringNullOrEmpty(chaveAcessoNuo) || !Util.stringNullOrEmpty(chaveAcessoUnion);
			final StatusNfce statusNfce = EnumUtils.getPorId(StatusNfce.class, sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			final boolean opeAutorizada = statusNfce != null && StatusNfce.getArrayStatusAutorizadasRelatorio().contains(statusNfce.getId());			
			
			if (noFiscal && opeAutorizada) {
				this.adicionarItemCupom(sql, naturezaOperacao, mapFilial, mapModelos, isCupom, chaveAcessoNuo);
			}
		}
		
		sql.close();
		
		// ECF items are sorted by CFOP, date, model, ECF serial and document, then grouped by
		// getKeyPisCofinsECF. groupingBy uses a HashMap here, so the group order is unspecified,
		// but each group's list keeps the sorted order, and get(0) is the first item by that sort.
		Map<String, List<ApuracaoImpostoItemRelatorio>> mapaGrupos = this.getItens().stream()
			.filter(ApuracaoImpostoItemRelatorio::isVendaECF)
			.sorted((r1, r2) -> {
				final ApuracaoImpostoItemRelatorio item1 = r1;
				final ApuracaoImpostoItemRelatorio item2 = r2;
				return Util.compararObjetos(
					new Comparable[] { item1.getCodigoCfop(), item1.getData(), item1.getModelo(), item1.getEcfSerie(), item1.getNumeroDocumento() },
					new Comparable[] { item2.getCodigoCfop(), item2.getData(), item2.getModelo(), item2.getEcfSerie(), item2.getNumeroDocumento() });
			})
			.collect(Collectors.toList())
			.stream()
			.collect(Collectors.groupingBy(ApuracaoImpostoItemRelatorio::getKeyPisCofinsECF, Collectors.toList()));
		
		for (Map.Entry<String, List<ApuracaoImpostoItemRelatorio>> entry : mapaGrupos.entrySet()) {
			// The grouped entry takes its descriptive fields and its date from that first item.
			ApuracaoImpostoItemRelatorio itemBase = entry.getValue().get(0);
			
			ApuracaoImpostoItemPisCofinsRelatorio itemPisCofins = new ApuracaoImpostoItemPisCofinsRelatorio();
			itemPisCofins.setEcfSerie(itemBase.getEcfSerie());
			itemPisCofins.setCodigoProduto(itemBase.getCodigoProduto());
			itemPisCofins.setDescricaoProduto(itemBase.getDescricaoProduto());
			itemPisCofins.setCstPis(itemBase.getCstPis());
			itemPisCofins.setAliquotaPis(itemBase.getAliquotaPis());
			itemPisCofins.setAliquotaCofins(itemBase.getAliquotaCofins());
			itemPisCofins.setCfop(itemBase.getCodigoCfop());
			itemPisCofins.setData(itemBase.getData());
			itemPisCofins.setPercentualReducaoPisCofins(itemBase.getPercentualReducaoPisCofins());
			
			// The entry's base is the sum of the item bases, and PIS/COFINS are recalculated once
			// on it. For example, bases 10.00, 20.00 and 30.00 give one entry computed on 60.00,
			// which can round differently from adding the per-item values.
			BigDecimal base = entry.getValue().stream()
				.map(ApuracaoImpostoItemRelatorio::getBasePisCofins)
					.reduce(BigDecimal.ZERO, BigDecimal::add);
			itemPisCofins.setBasePisCofins(base);
			
			// The summed base fills both value positions, the next two arguments are null, and the
			// reduction percentage is taken from the first item.
			CalculoPisCofins calculoPisCofins = new CalculoPisCofins(
				itemPisCofins.getCstPis(), itemPisCofins.getBasePisCofins(), itemPisCofins.getBasePisCofins(), 
				itemPisCofins.getAliquotaPis(), itemPisCofins.getAliquotaCofins(), 
				null, null, itemPisCofins.getPercentualReducaoPisCofins());
			
			itemPisCofins.setPis(calculoPisCofins.getValorPis());
			itemPisCofins.setCofins(calculoPisCofins.getValorCofins());
			
			// Entries reach itensECF in map iteration order; gerarRelatorioPorItem sorts them by
			// date before showing them.
			this.getItensECF().add(itemPisCofins);		
		}
	}


	/**
	 * Turns one coupon or NFC-e row into a report item. The venda flag chooses between reading
	 * model, CFOP and ICMS from columns and deriving them from the ECF aliquot text. PIS/COFINS
	 * are then calculated, and the CFOP, CST, CSOSN and PAF filters are applied in memory. A row
	 * that fails any filter is dropped without notice; otherwise the item is appended to itens.
	 */
	private void adicionarItemCupom(Sql sql, NaturezaOperacao natureza, HashMap<String, Filial> mapaFilial,
			HashMap<String, String> mapaCfops, boolean venda, String numeroDoc) {

		// Variaveis
		BigDecimal valorIcms = BigDecimal.ZERO;
		BigDecimal aliquotaIcms = BigDecimal.ZERO;
		BigDecimal aliquotaIcmsReducao = BigDecimal.ZERO;
		BigDecimal valorIss = BigDecimal.ZERO;

		// PIS / COFINS
		BigDecimal valorUnitario = sql.getBigDecimal("");
		LocalDate emissao = sql.getDate("");
		BigDecimal valorDesconto = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		Long idProduto = sql.getLong(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		BigDecimal aliquotaPis = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		BigDecimal aliquotaCofins = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		BigDecimal despesasAcessoriasProduto = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class,
				sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

		// Demais
		TributacaoProduto tributacaoPaf = null;
		CstICMS cstIcms = null;
		CstSNICMS csosn = null;
		String ncm = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		Filial filial = mapaFilial.get(sql.getString(""));

		// Preenchimento NCM
		String cest = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		// When a CEST is present it is joined to the NCM after a space. 3 & 4 is 0, so the NCM is
		// inserted at the start; for example, NCM 22021000 and CEST 0300700 give 22021000 0300700.
		if (!Util.stringNullOrEmpty(cest)) {
			ncm = new StringBuilder().insert(3 & 4, ncm).append(" ").append(cest).toString();
		}

		// Processamentos de acordo com o tipo doc
		ModeloNotaFiscal modelo;
		String cfop;
		String cfopDescricao;

		// Sale rows read CFOP, description, ICMS, ISS, both ICMS CSTs and the ICMS rates directly.
		// In the ECF branch cstIcms and csosn stay null, and the CST and CSOSN filters below
		// compare against that.
		if (venda) {
			modelo = EnumUtils.getPorId(ModeloNotaFiscal.class,
					sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			cfop = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			cfopDescricao = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			valorIcms = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			valorIss = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			cstIcms = EnumUtils.getPorId(CstICMS.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			csosn = EnumUtils.getPorId(CstSNICMS.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			aliquotaIcms = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			aliquotaIcmsReducao = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		} else {
			// A contingency key marks an NFC-e: the model becomes NOTA_FISCAL_VENDA_CONSUMIDOR and
			// the key replaces the document number. Otherwise the row is a CUPOM_FISCAL numbered
			// by the ECF number.
			String chaveContigencia = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

			boolean hasNFe = !Util.stringNullOrEmpty(chaveContigencia);

			int numeroECF = sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			String aliquotaECF = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			String chave = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			IPPT ippt = EnumUtils.getPorId(IPPT.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			String codigoNaturezaOperacao = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

			// The PAF classification is looked up from the first character of the aliquot text (2
			// & 5 is 0 and 5 >> 2 is 1, so substring(0, 1)). The text must be non-null and
			// non-empty.
			tributacaoPaf = EnumUtils.getPorId(TributacaoProduto.class, aliquotaECF.substring(2 & 5, 5 >> 2));

			if (hasNFe) {
				modelo = ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR;
				numeroDoc = chaveContigencia;
			} else {
				modelo = ModeloNotaFiscal.CUPOM_FISCAL;
				numeroDoc = Integer.toString(numeroECF);
			}
			// UtilSped.getCfopECF derives the CFOP from the branch, the IPPT indicator, whether
			// the product type equals SERVICO's id, and the nature code read from the row.
			cfop = UtilSped.getCfopECF(aliquotaECF.contains(""), filial, ippt,
					TipoRegistroProduto.SERVICO.getId().equals(chave), codigoNaturezaOperacao);

			// Descricao do CFOP
			cfopDescricao = mapaCfops.get(cfop);
			if (cfopDescricao == null) {
				NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(cfop);
				if (operacao != null) {
					cfopDescricao = operacao.getDescricao();
					mapaCfops.put(cfop, cfopDescricao);
				}
			}

			// ICMS
			boolean isIcms = true;
			// -4 >> 2 evaluates to -1, the value indexOf returns when nothing is found. In that
			// case the item is treated as ISS and a second search is made.
			int indexISSQNTot = aliquotaECF.indexOf("");
			if (indexISSQNTot == -4 >> 2) {
				isIcms = false;
				indexISSQNTot = aliquotaECF.indexOf("");
			}

			// Verifica o ICMS
			boolean hasICMSOuISSQNTot = indexISSQNTot > -4 >> 2;
			if (hasICMSOuISSQNTot) {
				// The rate is the text after the marker: 4 ^ 5 is 1, so it starts one character
				// past the found index. A positive value is divided by Util.DEZ_MIL to scale 2 (1
				// ^ 3) with rounding mode 5 (-(-5)), which is BigDecimal.ROUND_HALF_DOWN. A zero
				// rate is kept as it is.
				aliquotaIcms = new BigDecimal(aliquotaECF.substring(indexISSQNTot + (4 ^ 5)));
				if (aliquotaIcms.compareTo(BigDecimal.ZERO) > 0) {
					aliquotaIcms = aliquotaIcms.divide(Util.DEZ_MIL, 1 ^ 3, -(-5));
				}

				// The tax is the liquid value times the rate, without rounding; for example 100.00
				// × 0.18 gives 18.0000. It becomes ICMS or ISS depending on which search matched.
				BigDecimal valor = valorDesconto.multiply(aliquotaIcms);

				if (isIcms) {
					valorIcms = valor;
				} else {
					valorIss = valor;
				}
			}
		}

		// Calcula o PIS/COFINS
		CalculoPisCofins pis = calcularPisCofins(natureza, valorUnitario, valorDesconto, emissao, idProduto,
				cstPisCofins, aliquotaPis, aliquotaCofins, filial, valorIcms, despesasAcessoriasProduto);

		// Filtro CFOP
		if (!Util.listNullOrEmpty(listaCfop)) {
			if (!isCfopValidaFiltro(cfop)) {
				return;
			}
		}

		// Filtro CST PIS/COFINS
		if (!Util.listNullOrEmpty(listaCstPisCofins)) {
			if (!listaCstPisCofins.contains(pis.getCstPisCofins())) {
				return;
			}
		}

		// Filtro CST ICMS
		if (!Util.listNullOrEmpty(listaCstIcms)) {
			if (!listaCstIcms.contains(cstIcms)) {
				return;
			}
		}

		// Filtro CSOSN
		if (!Util.listNullOrEmpty(listaCsosn)) {
			if (!listaCsosn.contains(csosn)) {
				return;
			}
		}

		// Filtro tributacao PAF
		if (!Util.listNullOrEmpty(listaTributacaoPaf)) {
			if (!listaTributacaoPaf.contains(tributacaoPaf)) {
				return;
			}
		}

		// Cria o Item
		ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();
		item.setModelo(modelo);
		item.setNumeroDocumento(numeroDoc);
		item.setCodigoCfop(cfop);
		item.setGrupoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		item.setAliquotaIcms(aliquotaIcms);
		item.setAliquotaReducaoIcms(aliquotaIcmsReducao);
		item.setDescricaoCfop(cfopDescricao);
		item.setValorLiquido(valorDesconto);
		// The gross value comes from one column, and sale rows add a second column to it. The base
		// is then set equal to the final gross value.
		item.setValorBruto(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

		if (venda) {
			item.setValorBruto(item.getValorBruto().add(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));
		}
		item.setValorBase(item.getValorBruto());
		item.setIcms(valorIcms);
		item.setIss(valorIss);
		item.setPis(pis.getValorPis());
		item.setCofins(pis.getValorCofins());
		item.setCstPis(pis.getCstPisCofins());
		item.setPercentualReducaoPisCofins(pis.getPercentualReducaoPisCofins());
		item.setCstIcms(cstIcms);
		item.setCsosnIcms(csosn);
		item.setTributacaoPaf(tributacaoPaf);
		item.setNcm(ncm);

		item.setCodigoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		item.setDescricaoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

		item.setAliquotaPis(pis.getAliquotaPis());
		item.setAliquotaCofins(pis.getAliquotaCofins());
		item.setBasePisCofins(pis.getBaseCalculo());
		item.setData(sql.getDate(""));
		item.setValorFCPInterno(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		item.setCodigoReceitaSemContribuicao(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

		// Only ECF sales carry the ECF serial, which is part of the sort used to group them in
		// processarCupons.
		if (item.isVendaECF()) {
			item.setEcfSerie(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		}

		// Adiciona
		getItens().add(item);
	}

	/**
	 * Picks the PIS/COFINS calculation source in a fixed priority. First comes a previous tax
	 * setting for the product valid at the emission date, then the CST read from the row with its
	 * rates and accessory expenses, and last the nature of operation. ICMS is passed to every
	 * variant, and the branch goes to every variant as well.
	 */
	private CalculoPisCofins calcularPisCofins(NaturezaOperacao natureza, BigDecimal valorUnitario,
			BigDecimal valorLiquido, LocalDate emissao, Long idProduto, CstPisCofins cstPisCofins,
			BigDecimal aliquotaPis, BigDecimal aliquotaCofins, Filial filial, BigDecimal valorIcms,
			BigDecimal despesasAcessoriasProduto) {

		BigDecimal vrIcms = null;

		// Calcula o PIS
		TributacaoAnteriorProduto tributacaoAnterior = TributacaoAnteriorProdutoRN.getInstance()
				.getTributacaoAnteriorProduto(tributacoesAnteriores, idProduto, emissao);

		// A previous setting wins even when the row has its own CST, so the rule in force at the
		// emission date decides the result.
		if (tributacaoAnterior != null) {
			vrIcms = valorIcms;
			return new CalculoPisCofins(tributacaoAnterior, valorUnitario, valorLiquido, vrIcms, filial);
		} else if (cstPisCofins != null) {
			vrIcms = valorIcms;
			return new CalculoPisCofins(cstPisCofins, valorUnitario, valorLiquido, aliquotaPis, aliquotaCofins,
					vrIcms, filial, despesasAcessoriasProduto);
		} else {
			vrIcms = valorIcms;
			return new CalculoPisCofins(natureza, valorUnitario, valorLiquido, vrIcms, filial);
		}
	}


   /**
    * Queries note items of the selected direction with the note filters in SQL, then adjusts each
    * row before building a report item. Adjustments cover the CST for non-taxed purchase returns,
    * ICMS-ST and IPI only in certain cases, fallback ICMS values, gross and base values, and
    * zeroed taxes on flagged exits. pConsiderarSimples adds a reference and a flag condition,
    * pConsiderarRegimeAcumulado widens which ST, IPI and ICMS values are read, and pIgnorarZerados
    * skips some flagged rows.
    */
   private void processarNotasFiscais(final boolean pConsiderarEntrada, final boolean pConsiderarSaida, final boolean pConsiderarSimples, final boolean pConsiderarRegimeAcumulado, final boolean pIgnorarZerados) {
      // Collects the ids of branches whose matrix enables isEnviarCst49DevCompraNaoTrib. The list
      // is filled only when the SPED Contribuições module is active, so otherwise the CST
      // adjustment below never applies. FilialRN.buscaMatriz runs once per branch.
      final List<Long> util = new ArrayList<Long>();
      if (ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES)) {
         util.addAll( this.filiais.stream().filter(pF -> { Filial matriz = null; return (matriz = FilialRN.getInstance().buscaMatriz(pF)) != null && matriz.getParametroSpedPisCofins().isEnviarCst49DevCompraNaoTrib(); }).map(Filial::getId).collect(Collectors.toList()));
      }

      final USelect select  = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(""));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), new String[]{ ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

      // Subconsulta de contagem correlacionada a consulta principal
      final USelect selectContagem = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
      selectContagem.add(new ColunaSQL(Funcao.COUNT, "", ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      selectContagem.add(new Condicao(OperadorLogico.E));
      selectContagem.add(new Condicao(Separador.ABRE_PARENTESIS));
      selectContagem.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      selectContagem.add(new Condicao(OperadorLogico.OU));
      selectContagem.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
      selectContagem.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new ColunaSQL(selectContagem));

      select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), new String[]{ PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
      // CASE column that yields one value when the tested column is greater than zero and the
      // other value otherwise.
      select.add(new ColunaSQL(new Escolha(new Caso(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L), ClassificacaoPromocao.IiIIiiiiiiIiiI("")), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

      // Only notes in NORMAL, NFE_AUTORIZADA or NFSE_AUTORIZADA status are read.
      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{ StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId() }));

      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
      (AbstractPojo[]) filiais.toArray(new Filial[0])));

      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{ TipoKit.SEM_KIT.getId(), TipoKit.KIT_COMPONENTE.getId() }));
      // Freight documents are excluded here; processarConhecimentosEntrada and processarCtesSaida
      // read them.
      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));

      if (tipoPessoa != null) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, tipoPessoa.getId().intValue()));
      }

      // gerar calls this method only when at least one direction is on, so the final else means
      // exits only.
      if (pConsiderarEntrada && pConsiderarSaida) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new String[]{ TipoNotaFiscal.SAIDA.getId(), TipoNotaFiscal.ENTRADA.getId() }));
      } else if (pConsiderarEntrada) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
      } else {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
      }

      // The CFOP filter is an OR group joined with AND. For example, the list [51, 6102] in prefix
      // mode gives AND (cfop starts with 51 OR cfop starts with 6102); full mode uses equality
      // instead.
      if (!Util.listNullOrEmpty(listaCfop)) {
         select.add(new Condicao(OperadorLogico.E));
         select.add(new Condicao(Separador.ABRE_PARENTESIS));
         for (int index = 0; index < listaCfop.size(); index++) {
            if (index > 0){
               select.add(new Condicao(OperadorLogico.OU));
            }
            if (filtraCfopCompleta) {
               select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, listaCfop.get(index)));
            } else {
               select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.COMECE_COM, listaCfop.get(index)));
            }
         }
         
         select.add(new Condicao(Separador.FECHA_PARENTESIS));
      }

      // Adds a reference together with a condition that requires the flag to equal SIM.
      if (pConsiderarSimples) {
         select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
      }

      if (!Util.longNullOuZero(idHierarquia)) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idHierarquia));
      }

      // ICMS CST and CSOSN are filtered in SQL, while the CST PIS/COFINS filter waits for the
      // per-row CST adjustment below.
      if (!Util.listNullOrEmpty(listaCstIcms)) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCstIcms));
      }
      
      if (!Util.listNullOrEmpty(listaCsosn)) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCsosn));
      }
      
      if (!Util.longNullOuZero(idReceitaSemContribuicao))  { 
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idReceitaSemContribuicao));
      }
      
      if (!Util.longNullOuZero(idProduto))  {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
      }
      
      // Number, series and model are plain equality filters, and only this query applies them.
      if (!Util.stringNullOrEmpty(numeroNota)) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroNota));
      }
      
      if (!Util.stringNullOrEmpty(serieNota)) {
         select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, serieNota));
      }
      
      if (!Util.stringNullOrEmpty(modeloNota)) {
         select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, modeloNota));
      }

      // Appends AND ( (first date within the period AND a third column IS NULL) OR (second date
      // within the period) ), so a row qualifies through either date.
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IS_NULL));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(OperadorLogico.OU));
      select.add(new Condicao(Separador.ABRE_PARENTESIS));
      select.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
      select.add(new Condicao(OperadorLogico.E));
      select.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));
      select.add(new Condicao(Separador.FECHA_PARENTESIS));

      final Sql sql = new Sql(select);
      sql.executaQuery();

      while (sql.next()) {

         // With pIgnorarZerados, a row whose first flag is SIM and whose second value is 0 is
         // skipped before any other work.
         if (pIgnorarZerados && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId().intValue() && sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 0) {
            continue;
         }

         // Two freight-related flags: one read directly, the other needing both a flag and the
         // INDUSTRIAL activity indicator. They widen which ST and IPI values entries read and
         // change how the gross value is built.
         final boolean transpLucroPresumido = sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1;
         final boolean transpIndustrial = sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 1 && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == IndicadorAtividade.INDUSTRIAL.getId().intValue();
         final String tipoNota = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

         // The direction comes from the note type id, and anything other than SAIDA is handled as
         // an entry below.
         boolean notaSaida = tipoNota.equals(TipoNotaFiscal.SAIDA.getId());

         String cstPis = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
         BigDecimal valorPis = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
         BigDecimal valorCofins = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

         CstICMS cstIcms = EnumUtils.getPorId(CstICMS.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

         TipoEmissaoNotaFiscal tipoEmissaoNF = EnumUtils.getPorId(TipoEmissaoNotaFiscal.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

         // Ajusta CST PIS/COFINS para outras operacoes de saida quando se tratar de uma devolucao de compra sem PIS/COFINS e a matriz da filial possuir o parametro ativado
         if (util.contains(sql.getLong(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))) &&
             FinalidadeEmissaoNfeCFOP.DEVOLUCAO_COMPRA.getId().equals(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))) &&
             notaSaida &&
             (Util.bigDecimalNullOrZero(valorPis) || Util.bigDecimalNullOrZero(valorCofins))) {

               // Only the CST is replaced, and PIS and COFINS keep the values read. This requires
               // the branch id in the list, a purchase-return finality, an exit, and a null or
               // zero PIS or COFINS.
               cstPis = CstPisCofins.OUTRAS_OPERACOES_SAIDA.getId();
         }

         // The filter runs after the adjustment. A return rewritten to OUTRAS_OPERACOES_SAIDA
         // matches a filter on that CST and no longer matches one on its original CST.
         if (Util.listNullOrEmpty(listaCstPisCofins) || listaCstPisCofins.contains(EnumUtils.getPorId(CstPisCofins.class, cstPis))) {

            String ncm = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

            String cest = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

            if (!Util.stringNullOrEmpty(cest)) {
               ncm = ncm + " " + cest;
            }

            BigDecimal valorIcmsSt = BigDecimal.ZERO;
            BigDecimal valorFcpSt = BigDecimal.ZERO; 

            // ICMS-ST and FCP-ST are read only for exits, lucro presumido freight rows, or when
            // pConsiderarRegimeAcumulado is set; otherwise they stay zero.
            if (notaSaida || transpLucroPresumido || pConsiderarRegimeAcumulado) {
               valorIcmsSt = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
               valorFcpSt = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorIpi = BigDecimal.ZERO;

            // IPI follows the same pattern, using the industrial freight flag instead.
            if (notaSaida || transpIndustrial || pConsiderarRegimeAcumulado) {
               valorIpi = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            }

            BigDecimal valorIcms = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

            // Ajusta valor do ICMS
            if (!notaSaida && pConsiderarRegimeAcumulado && Util.bigDecimalNullOrZero(valorIcms)) {
               // For entries under pConsiderarRegimeAcumulado, a null or zero ICMS is replaced by
               // another column's value.
               valorIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            }

            // Ajusta valor do ICMS
            if (Util.bigDecimalNullOrZero(valorIcms) && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1 && CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(cstIcms)) {
               // Likewise, a zero ICMS on a flagged row with CST
               // TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS takes its value from another column.
               valorIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            }

            // The base is the first value times the second plus the third, rounded to 2 places
            // with HALF_EVEN. For example, 3 × 10.125 + 0.50 = 30.875 becomes 30.88, while 30.865
            // becomes 30.86.
            BigDecimal valorBase = sql.getBigDecimal("").multiply(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))).setScale(2, RoundingMode.HALF_EVEN);
            BigDecimal valorBruto = valorBase;
            
            // Entry gross values add two more columns unless the row is lucro presumido freight,
            // and one more unless it is industrial freight. For exits, gross equals base.
            if (!notaSaida && !transpLucroPresumido) {
               valorBruto = valorBruto.add(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))).add(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            }
            
            if (!notaSaida && !transpIndustrial) {
               valorBruto = valorBruto.add(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            }
            
            BigDecimal valorFcpInterno = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
            // Flagged exits report no ICMS, PIS, COFINS or internal FCP; base, gross, ST and IPI
            // keep their values.
            if (notaSaida && sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1) {
               valorIcms = BigDecimal.ZERO;
               valorPis = BigDecimal.ZERO;
               valorCofins = BigDecimal.ZERO;
               valorFcpInterno = BigDecimal.ZERO;
            }

               ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();

               item.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
               item.setNumeroDocumento(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setCodigoCfop(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setGrupoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setAliquotaIcms(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setAliquotaReducaoIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setDescricaoCfop(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setValorLiquido(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setValorBase(valorBase);
               item.setValorBruto(valorBruto);
               item.setIcms(valorIcms);
               item.setIss(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setIpi(valorIpi);
               item.setIcmsSt(valorIcmsSt);
               item.setPis(valorPis);
               item.setCofins(valorCofins);
               item.setCstPis(EnumUtils.getPorId(CstPisCofins.class, cstPis));
               item.setCstIcms(cstIcms);
               item.setCsosnIcms(EnumUtils.getPorId(CstSNICMS.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));
               item.setNcm(ncm);
               item.setCodigoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setDescricaoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setAliquotaPis(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setAliquotaCofins(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setBasePisCofins(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setData(sql.getDate(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setValorFCPInterno(valorFcpInterno);
               item.setValorFCPST(valorFcpSt);
               item.setCodigoReceitaSemContribuicao(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               item.setTipoCredito(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
               item.setCodigoAjusteDevolucao(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
               // The finality is looked up from an int column and is later used to recognise
               // purchase returns in the E111 and PIS/COFINS adjustments.
               item.setFinalidade(EnumUtils.getPorId(FinalidadeEmissaoNfeCFOP.class, Integer.valueOf(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))));
               // These flags record whether the original item of a return had ICMS or PIS/COFINS
               // and whether the return was generated automatically. processarDevolucaoCompra and
               // processarDevolucaoCompraPisCofins read them.
               item.setItemOrigemNaoPossuiIcms(sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) != 1);
               item.setItemOrigemNaoPossuiPisCofins(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) != 1);
               item.setDevolucaoAutomatica(sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 1);
               
               // Only notes issued by third parties set the FCP abatement flag, which
               // processarBlocoE reads to keep internal FCP out of the E110 credits.
               if (TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNF)) {
                  item.setAbaterFcpCreditoIcms(sql.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")) == 1);
               }
               
               getItens().add(item);
            }
      }

      sql.close();
   }


    /**
     * Builds the tax assessment rows for freight (conhecimento de transporte)
     * documents read from a query.
     */
    private void processarConhecimentosEntrada() {
        // The index comments record column positions only; the row reader below reads columns by
        // name.
        USelect us = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 0
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 1
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 2
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 3
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 4
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 5
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 6
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 7
        us.add(new ColunaSQL(""));// 8
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 9
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 10
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 11
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 12
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 13
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 14
        us.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 15
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 16
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));// 17
        us.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 18
        us.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));// 19
        us.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
        us.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        // Period, branches and the freight note type are fixed conditions. The CST filters follow,
        // applied in SQL for these rows.
        us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        us.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[]{})));
        us.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
        if (!Util.listNullOrEmpty(listaCstPisCofins)) {
            us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCstPisCofins));
        }
        if (!Util.listNullOrEmpty(listaCstIcms)) {
            us.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCstIcms));
        }
        if (!Util.listNullOrEmpty(listaCsosn)) {
            us.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, listaCsosn));
        }

        Sql sql = new Sql(us);
        sql.executaQuery();
        while (sql.next()) {
            // The CFOP comes from the NaturezaOperacaoConhecimentoTransporte enum through a column
            // id.
            NaturezaOperacaoConhecimentoTransporte cfop = EnumUtils.getPorId(NaturezaOperacaoConhecimentoTransporte.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            // The filter compares the digits-only code, so a code written 1.352 is checked as
            // 1352, while the item below keeps the enum's own code text.
            if (!Util.listNullOrEmpty(listaCfop) && !isCfopValidaFiltro(Util.apenasNumeros(cfop.getCodigo()))) {
                continue;
            }

            ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();
            item.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
            item.setNumeroDocumento(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setCodigoCfop(cfop.getCodigo());
            // Freight rows have no product, so group and product description are empty strings.
            item.setGrupoProduto("");
            item.setAliquotaIcms(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setAliquotaReducaoIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setDescricaoCfop(cfop.getDescricao());
            item.setValorLiquido(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setValorBase(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setValorBruto(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setPis(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setCofins(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setCstPis(EnumUtils.getPorId(CstPisCofins.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
            item.setCstIcms(EnumUtils.getPorId(CstICMS.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));
            item.setCsosnIcms(EnumUtils.getPorId(CstSNICMS.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
            item.setData(sql.getDate(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setDescricaoProduto("");
            item.setTipoCredito(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setAliquotaPis(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            item.setAliquotaCofins(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
            item.setBasePisCofins(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
            getItens().add(item);
        }
        sql.close();
    }


	/**
	 * Builds and runs the query for outgoing CT-e documents within the chosen
	 * period and filters, then turns each result row into a tax report item.
	 */
	private void processarCtesSaida() {
		// Turns the LocalDate bounds into date-times running from one second past midnight on the
		// first day to 23:59:59 on the last, which keeps the whole final day in range.
		LocalDateTime di = null;
		if (this.dataInicial != null) {
			di = DataHoraFactory.of(this.dataInicial.getYear(), this.dataInicial.getMonthValue(),
					this.dataInicial.getDayOfMonth(), 0, 0, 1);
		}
		LocalDateTime df = null;
		if (this.dataFinal != null) {
			df = DataHoraFactory.of(this.dataFinal.getYear(), this.dataFinal.getMonthValue(),
					this.dataFinal.getDayOfMonth(), 23, 59, 59);
		}

		USelect select = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
						PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				new String[] { PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				new String[] { ClassificacaoPromocao.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
				PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
				ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

		// The receipt filter is applied in SQL here. gerar skips this method when a product filter
		// is set.
		if (!Util.longNullOuZero(this.idReceitaSemContribuicao)) {
			Condicao c15 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					this.idReceitaSemContribuicao);
			select.add(c15);
		}
		if (di != null) {
			Condicao c2 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, di);
			select.add(c2);
		}
		if (df != null) {
			Condicao c4 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, df);
			select.add(c4);
		}
		// Same CFOP OR group as in processarNotasFiscais, using equality or a prefix match.
		if (!Util.listNullOrEmpty(this.listaCfop)) {
			select.add(new Condicao(OperadorLogico.E));
			select.add(new Condicao(Separador.ABRE_PARENTESIS));
			int i = 0;
			for (; i < this.listaCfop.size(); i++) {
				if (i > 0) {
					select.add(new Condicao(OperadorLogico.OU));
				}
				if (this.filtraCfopCompleta) {
					Condicao c6 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
							this.listaCfop.get(i));
					select.add(c6);
				} else {
					Condicao c6 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.COMECE_COM,
							this.listaCfop.get(i));
					select.add(c6);
				}
			}
			select.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		if (!Util.listNullOrEmpty(this.listaCstIcms)) {
			Condicao c8 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
					this.listaCstIcms);
			select.add(c8);
		}

		Condicao c9 = new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				(AbstractPojo[]) this.filiais.toArray(new Filial[0]));

		select.add(c9);

		// Only authorised CT-e are read.
		Condicao c14 = new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				StatusConhecimento.CTE_AUTORIZADA.getId().intValue());
		select.add(c14);

		Sql sql = new Sql(select);
		sql.executaQuery();

		while (sql.next()) {
			BigDecimal vBc = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			BigDecimal vIcms = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			// PIS/COFINS are recalculated from the row: unit value ONE, base vBc, the two rate
			// columns, ICMS, an int flag compared with 1, and a zero last amount.
			CalculoPisCofins calculoPisCofins = new CalculoPisCofins(
					EnumUtils.getPorId(CstPisCofins.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))),
					BigDecimal.ONE, vBc,
					sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")),
					sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")), vIcms,
					sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) == 1,
					BigDecimal.ZERO);

			// The CST filter runs after the calculation because it compares the CST the
			// calculation returns.
			if (!Util.listNullOrEmpty(this.listaCstPisCofins)
					&& !this.listaCstPisCofins.contains(calculoPisCofins.getCstPisCofins())) {
				continue;
			}

			ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();
			item.setModelo(EnumUtils.getPorId(ModeloNotaFiscal.class,
					sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));

			item.setNumeroDocumento(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setCodigoCfop(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setGrupoProduto("");
			item.setAliquotaIcms(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setAliquotaReducaoIcms(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setDescricaoCfop(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setValorLiquido(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setValorBase(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			item.setValorBruto(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setIcms(vIcms);

			item.setPis(calculoPisCofins.getValorPis());
			item.setCofins(calculoPisCofins.getValorCofins());
			item.setCstPis(calculoPisCofins.getCstPisCofins());

			item.setCstIcms(EnumUtils.getPorId(CstICMS.class,
					sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))));
			item.setCodigoReceitaSemContribuicao(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			item.setDescricaoProduto("");
			this.getItens().add(item);
		}
		sql.close();
	}


	/**
	 * Monta os lancamentos de PIS e COFINS do periodo para o relatorio do SPED
	 */
	private void processarLancamentosSpedPisCofins() {
		// Months are taken from their first day, so a period from the 15th of one month to the
		// 10th of the next covers both months' stored assessments.
		LocalDate mesInicial = dataInicial.withDayOfMonth(1);
		LocalDate mesFinal = dataFinal.withDayOfMonth(1);
		
		// For each month and branch, the stored assessment is looked up. Only PIS/COFINS items
		// tied to a previous-period credit adjustment become credit entries, dated at the start of
		// the month.
		for(LocalDate data = mesInicial; data.compareTo(mesFinal) <=0 ; data = data.plusMonths(1)) {
			
			for (Filial filial : filiais) {
				ApuracaoImposto apuracaoImposto = null;
				if ( (apuracaoImposto = ApuracaoImpostoRN.getInstance().buscaApuracaoPorPeriodo(data, filial.getId())) == null) {
					continue;
				}
								
				for (ApuracaoImpostoItem item : ApuracaoImpostoItemRN.getInstance().buscaLista( apuracaoImposto.getId() )) {
	
					if (!item.getImposto().equals(TipoImposto.PIS) && !item.getImposto().equals(TipoImposto.COFINS)) {
						continue;
					}
					
					AjusteApuracaoImposto ajusteApuracaoImposto = AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto());
					TipoCredito tipoCredito = null;
					// An item whose credit type or adjustment is not found is skipped.
					if ( (tipoCredito = TipoCreditoRN.getInstance().buscarPorId(item.getIdTipoCredito())) == null || ajusteApuracaoImposto == null) {
						continue;
					}
	
					if (!ajusteApuracaoImposto.getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
						continue;
					}
	
					//Há um credito de periodo anterior de PIS ou COFINS a ser considerado
					
					ApuracaoImpostoItemSpedRelatorio lancamentoCredito = new ApuracaoImpostoItemSpedRelatorio();
					lancamentoCredito.setData(data);
					
					//PIS ou COFINS
					lancamentoCredito.setImposto(item.getImposto().equals(TipoImposto.PIS)?TipoImpostoApuracaoRelatorio.PIS:TipoImpostoApuracaoRelatorio.COFINS);
					//O valor do ajuste
					lancamentoCredito.setValor(item.getValorAjuste());
					lancamentoCredito.setTipoMovimento(TipoMovimentoContabil.CREDITO);
					lancamentoCredito.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
					this.getItensSped().add(lancamentoCredito);
				}
			}

		}
		
		// Second source: launches in the period for the branches. Each launch yields up to two
		// entries, one for each non-zero PIS or COFINS value.
		USelect uSelectLancamentos = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		uSelectLancamentos.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelectLancamentos.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		
        uSelectLancamentos.add(new Referencia(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        uSelectLancamentos.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("") , Operador.CONTIDO_EM , filiais.toArray(new Filial[0])));
        uSelectLancamentos.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI("") , Operador.MAIOR_IGUAL_QUE , this.dataInicial));
        uSelectLancamentos.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE , this.dataFinal));
		
		Sql sqlLancamentos = new Sql(uSelectLancamentos);
		sqlLancamentos.executaQuery();
		
		String descricao;
		BigDecimal valorPis;
		BigDecimal valorCofins;
		LocalDate dataLancamento;
		TipoOperacaoGeradoraContribuicao operacao;
		
		while (sqlLancamentos.next()) {
			
			descricao = sqlLancamentos.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			valorPis = sqlLancamentos.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			valorCofins = sqlLancamentos.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			dataLancamento = sqlLancamentos.getDate(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			
			operacao = EnumUtils.getPorId(TipoOperacaoGeradoraContribuicao.class, sqlLancamentos.getInt(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			
			if (!Util.bigDecimalNullOrZero(valorPis)) {
				ApuracaoImpostoItemSpedRelatorio lancamentoCredito = new ApuracaoImpostoItemSpedRelatorio();
				lancamentoCredito.setImposto(TipoImpostoApuracaoRelatorio.PIS);
				// Launches whose operation generates revenue are debits; all others are credits.
				lancamentoCredito.setTipoMovimento(operacao.isReceita()?TipoMovimentoContabil.DEBITO:TipoMovimentoContabil.CREDITO);
				lancamentoCredito.setValor(valorPis);
				lancamentoCredito.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				lancamentoCredito.setDescricao(descricao);
				lancamentoCredito.setData(dataLancamento);
				this.getItensSped().add(lancamentoCredito);	
			}
			
			if (!Util.bigDecimalNullOrZero(valorCofins)) {
				ApuracaoImpostoItemSpedRelatorio lancamentoCredito = new ApuracaoImpostoItemSpedRelatorio();
				lancamentoCredito.setImposto(TipoImpostoApuracaoRelatorio.COFINS);
				lancamentoCredito.setTipoMovimento(operacao.isReceita()?TipoMovimentoContabil.DEBITO:TipoMovimentoContabil.CREDITO);
				lancamentoCredito.setValor(valorCofins);
				lancamentoCredito.setRegistro(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
				lancamentoCredito.setDescricao(descricao);
				lancamentoCredito.setData(dataLancamento);
				this.getItensSped().add(lancamentoCredito);	
			}
		}
		
		sqlLancamentos.close();		
				
		// Third source: credit values per assessment date. Each non-zero PIS or COFINS value
		// becomes a credit entry.
		USelect uSelect = new USelect(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		uSelect.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.dataInicial));
        uSelect.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.dataFinal));
        uSelect.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
		
		Sql sqlApuracaoImposto = new Sql(uSelect);
		sqlApuracaoImposto.executaQuery();
		
		BigDecimal valorCreditoPis;
		BigDecimal valorCreditoCofins;
		
		LocalDate dataApuracao;
		while (sqlApuracaoImposto.next()) {
			valorCreditoPis = sqlApuracaoImposto.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			valorCreditoCofins = sqlApuracaoImposto.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			dataApuracao = sqlApuracaoImposto.getDate(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

			if (!Util.bigDecimalNullOrZero(valorCreditoPis)) {
				ApuracaoImpostoItemSpedRelatorio lancamento = new ApuracaoImpostoItemSpedRelatorio();
				lancamento.setImposto(TipoImpostoApuracaoRelatorio.PIS);
				lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
				lancamento.setValor(valorCreditoPis);
				lancamento.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				lancamento.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
				lancamento.setData(dataApuracao);
				this.getItensSped().add(lancamento);	
			}
			if (!Util.bigDecimalNullOrZero(valorCreditoCofins)) {
				ApuracaoImpostoItemSpedRelatorio lancamento = new ApuracaoImpostoItemSpedRelatorio();
				lancamento.setImposto(TipoImpostoApuracaoRelatorio.COFINS);
				lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
				lancamento.setValor(valorCreditoCofins);
				lancamento.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
				lancamento.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
				lancamento.setData(dataApuracao);
				this.getItensSped().add(lancamento);	
			}
		}
		sqlApuracaoImposto.close();
	}
	
	/**
	 * Monta os lancamentos de creditos e debitos de IPI do periodo para o relatorio do SPED
	 */
	private void processarLancamentosSpedIpi() {
		// Walks each month and branch and turns every IPI assessment item that has an adjustment
		// into an entry dated at the start of the month. Previous-period credits get a fixed
		// description and a credit movement; other adjustments take their type description, the
		// IPI adjustment code and a direction from isCredito.
		LocalDate mesInicial = dataInicial.withDayOfMonth(1);
		LocalDate mesFinal = dataFinal.withDayOfMonth(1);
		AjusteApuracaoImposto ajusteApuracaoImposto;
		
		
		for(LocalDate data = mesInicial; data.compareTo(mesFinal) <=0 ; data = data.plusMonths(1)) {
			for (Filial filial : filiais) {
				for (ApuracaoImpostoItem item : ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(data, TipoImposto.IPI, filial.getId())) {
					ajusteApuracaoImposto = AjusteApuracaoImpostoRN.getInstance().buscarPorId(item.getIdAjusteApuracaoImposto());
					if (ajusteApuracaoImposto!=null) {
						ApuracaoImpostoItemSpedRelatorio lancamento = new ApuracaoImpostoItemSpedRelatorio();
						lancamento.setData(data);
						lancamento.setImposto(TipoImpostoApuracaoRelatorio.IPI);
						lancamento.setValor(item.getValorAjuste());

						TipoAjusteApuracao tipo = ajusteApuracaoImposto.getTipoAjusteApuracao();

						if (tipo.equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
							lancamento.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
							lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
						} else {
							lancamento.setDescricao(tipo.getDescricao());
							lancamento.setCodigoSped(ajusteApuracaoImposto.getCodigoAjusteIpi());
							if (tipo.isCredito()) {
								lancamento.setTipoMovimento(TipoMovimentoContabil.CREDITO);
							}else {
								lancamento.setTipoMovimento(TipoMovimentoContabil.DEBITO);								
							}
						}
						this.getItensSped().add(lancamento);
					}
				}
			}

		}
	}

    
    /**
     * Collects ICMS entries from three sources and feeds the E110 accumulator. The sources are
     * stored monthly adjustments and fixed-asset ICMS per branch, adjustment rows from a note
     * query, and FCP to pay per branch with its E111 adjustments. Previous-period credits raise
     * the prior credit balance, other stored adjustments go through processarRegistroE110, and
     * note-level adjustments are classified by reflex and assessment type.
     */
    private void processarLancamentosSpedIcms() throws UnicoMensagemUsuarioException {
        LocalDate mesInicial;
        LocalDate mesFinal;
        //Carrega apenas ajustes para a geração do arquivo SPED
        mesInicial = dataInicial.withDayOfMonth(1);
        mesFinal = dataFinal.withDayOfMonth(1);
        // mesInicial moves forward one month per pass, and the loop includes the final month.
        while (mesInicial.compareTo(mesFinal) <= 0) {

            for (Filial f : filiais) {
                List<ApuracaoImpostoItem> itensImposto = ApuracaoImpostoItemRN.getInstance().buscaListaPorPeriodo(mesInicial, TipoImposto.ICMS, f.getId());
                for (ApuracaoImpostoItem item : itensImposto) {
                    ApuracaoImpostoItemSpedRelatorio itemSped = new ApuracaoImpostoItemSpedRelatorio();
                    itemSped.setData(mesInicial);
                    itemSped.setImposto(TipoImpostoApuracaoRelatorio.ICMS);

                    // Items without an adjustment produce no entry.
                    if (item.getAjuste() != null) {
                        if (item.getAjuste().getTipoAjusteApuracao().equals(TipoAjusteApuracao.CREDITO_PERIODO_ANTERIOR)) {
                            // crédito de período anterior soma no saldo credor anterior do E110
                            itemSped.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                            itemSped.setValor(item.getValorAjuste());
                            itemSped.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                            getRegistroE110().somaValorSaldoCredorAnterior(item.getValorAjuste());

                        } else {
                            itemSped.setDescricao(item.getAjuste().getTipoAjusteApuracao().getDescricao());
                            itemSped.setValor(item.getValorAjuste());
                            itemSped.setTipoMovimento(item.getAjuste().getTipoAjusteApuracao().isCredito() ? TipoMovimentoContabil.CREDITO : TipoMovimentoContabil.DEBITO);
                            itemSped.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                            itemSped.setCodigoSped(AjusteApuracaoImpostoRN.getInstance().getCodigoSped(item.getAjuste(), TipoImposto.ICMS));
                            // Besides the report entry, the value is added to the E110 total that
                            // matches its adjustment type.
                            processarRegistroE110(item);
                        }
                        getItensSped().add(itemSped);
                    }
                }

                // ICMS appropriated on fixed assets for the branch, year and fiscal month adds one
                // credit entry when it is non-zero.
                RegistroAtivoImobilizado registroAtivoImobilizado = RegistroAtivoImobilizadoCommonRN.getInstance().buscaPorFilialAnoMes(f.getId(), String.valueOf(mesInicial.getYear()), EnumUtils.getPorId(MesFiscal.class, mesInicial.getMonthValue()));
                if (registroAtivoImobilizado != null && !Util.bigDecimalNullOrZero(registroAtivoImobilizado.getIcmsApropriado())) {
                    ApuracaoImpostoItemSpedRelatorio itemSped = new ApuracaoImpostoItemSpedRelatorio();
                    itemSped.setData(mesInicial);
                    itemSped.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                    itemSped.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                    itemSped.setValor(registroAtivoImobilizado.getIcmsApropriado());
                    itemSped.setDescricao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                    itemSped.setRegistro(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                    itemSped.setData(mesInicial);
                    getItensSped().add(itemSped);
                }
            }
            //Pula para o próximo mês
            mesInicial = mesInicial.plusMonths(1);
        }

        //Processa os ajustes de apuração
        Sql sql;

        USelect sel = new USelect(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        sel.add(new ColunaSQL("", "", new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""),
                new String[]{ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
        sel.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new ColunaSQL(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new Referencia(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI(""),
                new String[]{PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), ClassificacaoPromocao.IiIIiiiiiiIiiI("")}));
        sel.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        sel.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        sel.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[0])));
        sel.add(new Condicao(OperadorLogico.E));

        sel.add(new Condicao(Separador.ABRE_PARENTESIS));
        // Uses the same status set as the note query, but freight notes pass whatever their status
        // because of the OR.
        sel.add(new Condicao(ClassificacaoPromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
        sel.add(new Condicao(OperadorLogico.OU));
        sel.add(new Condicao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()));
        sel.add(new Condicao(Separador.FECHA_PARENTESIS));
        sql = new Sql(sel);

        // Runs the query once, then reads rows with next() until none remain.
        for (sql.executaQuery(); sql.next(); ) {
            BigDecimal sqlvOPOVALOR = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
            String sqlCodigoReflexo = sql.getString("");

            // terceiro caractere do código: reflexo da apuração; quarto: tipo de apuração
            ReflexoApuracaoICMS reflexo = EnumUtils.getPorId(ReflexoApuracaoICMS.class, sqlCodigoReflexo.substring(2, 3));
            TipoApuracao tipoApuracao = EnumUtils.getPorId(TipoApuracao.class, sqlCodigoReflexo.substring(3, 4));

            // Rows with an unknown reflex or type code, or a zero value, are skipped. The code
            // needs at least four characters for the substrings above.
            if (reflexo == null || tipoApuracao == null || Util.bigDecimalNullOrZero(sqlvOPOVALOR)) {
                continue;
            }

            // For example, a credit-by-entry reflex with OPERACAO_PROPRIA is a valid credit and is
            // added to the E110 credit adjustments, while the same reflex with OPERACAO_POR_ST
            // becomes an ICMS_ST credit and leaves E110 untouched.
            boolean isAjustesCredito = reflexo.equals(ReflexoApuracaoICMS.C_CREDITO_POR_ENTRADA) || reflexo.equals(ReflexoApuracaoICMS.C_OUTROS_CREDITOS) || reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO);
            boolean isValidoTipoApuracao = tipoApuracao != TipoApuracao.OPERACAO_POR_ST && tipoApuracao != TipoApuracao.OUTRAS_APURACOES && tipoApuracao != TipoApuracao.INFORMATIVO;
            boolean isAjustesCreditoValido = isAjustesCredito && isValidoTipoApuracao;

            boolean isAjustesDeDebitos = reflexo.equals(ReflexoApuracaoICMS.D_OUTROS_DEBITOS) || reflexo.equals(ReflexoApuracaoICMS.D_DEBITO_POR_SAIDA) || reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO) || reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) ;
            boolean isAjustesDeDebitosValido = isAjustesDeDebitos && isValidoTipoApuracao;

            boolean isAjustesDeducao = reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && tipoApuracao.equals(TipoApuracao.OPERACAO_PROPRIA);
            boolean isAjustesCreditoST = isAjustesCredito && tipoApuracao.equals(TipoApuracao.OPERACAO_POR_ST);
            boolean isAjustesDebitoST = isAjustesDeDebitos && tipoApuracao.equals(TipoApuracao.OPERACAO_POR_ST);
            boolean isDeducaoST = reflexo.equals(ReflexoApuracaoICMS.DEDUCAO)&& tipoApuracao.equals(TipoApuracao.OPERACAO_POR_ST);

            ApuracaoImpostoItemSpedRelatorio ajusteApuracaoSPEDItem = new ApuracaoImpostoItemSpedRelatorio();
            // The first matching case wins: own credits, then deductions, then debits, then the ST
            // variants. Anything else, such as INFORMATIVO rows, is skipped without an entry.
            if (isAjustesCreditoValido) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                getRegistroE110().somaValorAjusteCreditos(sqlvOPOVALOR);
            } else if(isAjustesDeducao) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.CREDITO);
                getRegistroE110().somaValorTotalDeducoes(sqlvOPOVALOR);
            }else if(isAjustesDeDebitosValido) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.DEBITO);
                getRegistroE110().somaValorAjusteDebitos(sqlvOPOVALOR);
            }else if(isAjustesCreditoST || isDeducaoST) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS_ST);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.CREDITO);
            }else if(isAjustesDebitoST) {
                ajusteApuracaoSPEDItem.setImposto(TipoImpostoApuracaoRelatorio.ICMS_ST);
                ajusteApuracaoSPEDItem.setTipoMovimento(TipoMovimentoContabil.DEBITO);
            } else {
                continue;
            }

                ajusteApuracaoSPEDItem.setCodigoSped(sqlCodigoReflexo);
                ajusteApuracaoSPEDItem.setValor(sqlvOPOVALOR);
                // The register label depends on whether the row's note type is a freight document.
                ajusteApuracaoSPEDItem.setRegistro(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")).equals(TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.getId()) ? ClassificacaoPromocao.IiIIiiiiiiIiiI("") : PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                ajusteApuracaoSPEDItem.setDescricao(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
                ajusteApuracaoSPEDItem.setData(sql.getDate(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
                getItensSped().add(ajusteApuracaoSPEDItem);
        }
        sql.close();

        // FCP to pay is read for each branch that has FCP implemented. A non-zero value becomes a
        // debit under OUTROS, plus E111 adjustments for the branch's configured codes.
        for (Filial filial : filiais) {
            BigDecimal vOPOVALOR;
            if(
                    (FundoCombatePobrezaCommonRN.getInstance().filialPossuiFcpImplementado(filial)
                    && !Util.bigDecimalNullOrZero((vOPOVALOR = FundoCombatePobrezaCommonRN.getInstance().buscarValorAPagarFCP(filial, dataInicial, dataFinal))))) {
                ApuracaoImpostoItemSpedRelatorio relatorio = new ApuracaoImpostoItemSpedRelatorio();
                relatorio.setImposto(TipoImpostoApuracaoRelatorio.OUTROS);
                relatorio.setTipoMovimento(TipoMovimentoContabil.DEBITO);
                relatorio.setValor(vOPOVALOR);
                relatorio.setRegistro(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
                relatorio.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
                getItensSped().add(relatorio);

                // One E111 instance is passed for each configured code.
                RegistroE111 registroE111 = new RegistroE111();
                String codigoAjusteFCP = filial.getParametroSpedFiscal().getCodigoAjusteFCP();
                if (!Util.stringNullOrEmpty(codigoAjusteFCP)) {
                    registroE111.setCodigoAjuste(codigoAjusteFCP);
                    registroE111.setValorAjuste(vOPOVALOR);
                    getRegistroE110().atualizaValoresE111(registroE111);
                }
                String codigoAjusteFCPDebitoEspecial = filial.getParametroSpedFiscal().getCodigoAjusteFCPDebitoEspecial();
                if (!Util.stringNullOrEmpty(codigoAjusteFCPDebitoEspecial)) {
                    registroE111.setCodigoAjuste(codigoAjusteFCPDebitoEspecial);
                    getRegistroE110().atualizaValoresE111(registroE111);
                }
            }
        }
    }

    /**
     * Maps an adjustment type to the E110 total it feeds. Other types change nothing here and only
     * produce the report entry.
     */
    private void processarRegistroE110(ApuracaoImpostoItem itemAjuste) {
        switch (itemAjuste.getAjuste().getTipoAjusteApuracao()) {
            case ESTORNO_CREDITOS:
                getRegistroE110().somaValorEstornoCreditos(itemAjuste.getValorAjuste());
                break;
            case ESTORNO_DEBITOS:
                getRegistroE110().somaValorEstornoDebitos(itemAjuste.getValorAjuste());
                break;
            case OUTROS_CREDITOS:
                getRegistroE110().somaValorTotalAjusteCreditos(itemAjuste.getValorAjuste());
                break;
            case OUTROS_DEBITOS:
                getRegistroE110().somaValorTotalAjusteDebitos(itemAjuste.getValorAjuste());
                break;
            default:
                break;
        }
    }

    /**
     * Created on first use and never replaced, so each gerar call on the same instance adds to the
     * rows left by earlier calls.
     */
    private List<ApuracaoImpostoItemRelatorio> getItens() {
        if (this.itens == null) {
            this.itens = new ArrayList<>();
        }
        return this.itens;
    }

    /**
     * Same lazy creation as itens; the entries are appended by processarCupons only.
     */
    private List<ApuracaoImpostoItemPisCofinsRelatorio> getItensECF() {
        if (this.itensECF == null) {
            this.itensECF = new ArrayList<>();
        }
        return this.itensECF;
    }


	private List<ApuracaoImpostoItemSpedRelatorio> getItensSped() {
		if (itensSped == null) {
			itensSped = new ArrayList<>();
		}
		return itensSped;
	}

	// Compara a CFOP inteira ou apenas pelo prefixo, conforme filtraCfopCompleta
	private boolean isCfopValidaFiltro(String cfop) {
		// Returns false when the list or the code is empty. Full mode accepts only an exact,
		// case-insensitive match, and prefix mode delegates to Util.iniciaCom(cfop, filter) for
		// each filter value.
		if (!Util.listNullOrEmpty(listaCfop) && !Util.stringNullOrEmpty(cfop)) {
			if (filtraCfopCompleta) {
				return listaCfop.stream().anyMatch(cfop::equalsIgnoreCase);
			}
			return listaCfop.stream().anyMatch(filtro -> Util.iniciaCom(cfop, filtro));
		}
		return false;
	}

	/**
	 * The E110 object is attached before the loop, so the sums added below are visible through the
	 * report. Entries add ICMS, and FCP unless it is abated, to total credits; other items add
	 * both to total debits and may create a purchase-return adjustment.
	 */
	private void processarBlocoE(AbstractApuracaoImpostoRelatorio apuracao) {
		apuracao.setRegistroE110(getRegistroE110());

		for (ApuracaoImpostoItemRelatorio item : getItens()) {
			if (item.isEntrada()) {
				getRegistroE110().somaValorTotalCreditos(item.getIcms());
				if (!item.isAbaterFcpCreditoIcms()) {
					getRegistroE110().somaValorTotalCreditos(item.getValorFCPInterno());
				}
			} else {
				getRegistroE110().somaValorTotalDebitos(item.getIcms());
				getRegistroE110().somaValorTotalDebitos(item.getValorFCPInterno());
				processarDevolucaoCompra(item);
			}
		}
	}

	/**
	 * A return gets an E111 adjustment and an ICMS credit entry only when all of these hold: it
	 * has a return adjustment code, was generated automatically, has a devolution finality and
	 * non-zero ICMS, and its original item had no ICMS.
	 */
	private void processarDevolucaoCompra(ApuracaoImpostoItemRelatorio item) {
		if (!Util.stringNullOrEmpty(item.getCodigoAjusteDevolucao())
				&& item.isDevolucaoAutomatica()
				&& FinalidadeEmissaoNfe.DEVOLUCAO.equals(item.getFinalidade().getFinalidadeEmissaoNfe())
				&& !Util.bigDecimalNullOrZero(item.getIcms())
				&& item.isItemOrigemNaoPossuiIcms()) {
			RegistroE111 registroE111 = new RegistroE111();
			registroE111.setCodigoAjuste(item.getCodigoAjusteDevolucao());
			registroE111.setValorAjuste(item.getIcms());

			getRegistroE110().atualizaValoresE111(registroE111);

			ApuracaoImpostoItemSpedRelatorio itemSped = new ApuracaoImpostoItemSpedRelatorio();
			itemSped.setImposto(TipoImpostoApuracaoRelatorio.ICMS);
			itemSped.setTipoMovimento(TipoMovimentoContabil.CREDITO);
			itemSped.setValor(item.getIcms());
			itemSped.setRegistro(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			itemSped.setDescricao(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			itemSped.setData(item.getData());
			itemSped.setCodigoSped(item.getCodigoAjusteDevolucao());

			getItensSped().add(itemSped);
		}

	}

	/**
	 * processarBlocoE runs first because it may append return credits to itensSped. The list is
	 * then sorted by date and tax and totalled per tax and direction.
	 */
	private void processarSped(AbstractApuracaoImpostoRelatorio apuracao) {
		processarBlocoE(apuracao);

		getItensSped().sort((item1, item2) -> Util.compararObjetos(
				new Comparable[]{item1.getData(), item1.getImposto()},
				new Comparable[]{item2.getData(), item2.getImposto()}));
		if (getItensSped().size() > 0) {
			apuracao.setItensSped(getItensSped());

			// The LinkedHashMap keeps the sorted tax order while the credit and debit maps are
			// filled.
			Map<TipoImpostoApuracaoRelatorio, List<ApuracaoImpostoItemSpedRelatorio>> mapByImposto = getItensSped()
					.stream().collect(Collectors.groupingBy(ApuracaoImpostoItemSpedRelatorio::getImposto,
							LinkedHashMap::new, Collectors.toList()));
			for (Map.Entry<TipoImpostoApuracaoRelatorio, List<ApuracaoImpostoItemSpedRelatorio>> spedPorImposto : mapByImposto
					.entrySet()) {
				Map<TipoMovimentoContabil, List<ApuracaoImpostoItemSpedRelatorio>> mapByMovimento = spedPorImposto
						.getValue().stream().collect(Collectors.groupingBy(ApuracaoImpostoItemSpedRelatorio::getTipoMovimento));
				// A tax with no credits or debits gets no map entry rather than a zero.
				List<ApuracaoImpostoItemSpedRelatorio> creditos = mapByMovimento.get(TipoMovimentoContabil.CREDITO);
				if (!Util.listNullOrEmpty(creditos)) {
					apuracao.getCreditosSped().put(spedPorImposto.getKey(),
							creditos.stream().map(ApuracaoImpostoItemSpedRelatorio::getValor)
									.reduce(BigDecimal.ZERO, BigDecimal::add));
				}
				List<ApuracaoImpostoItemSpedRelatorio> debitos = mapByMovimento.get(TipoMovimentoContabil.DEBITO);
				if (!Util.listNullOrEmpty(debitos)) {
					apuracao.getDebitosSped().put(spedPorImposto.getKey(),
							debitos.stream().map(ApuracaoImpostoItemSpedRelatorio::getValor)
									.reduce(BigDecimal.ZERO, BigDecimal::add));
				}
			}

		}

		// When SPED Contribuições is active, Bloco M totals are built and every item becomes a
		// per-CST consolidation, after the ones processarBlocoF added.
		if (ModuloManager.getInstance().isAtivo(Modulo.SPED_CONTRIBUICOES)) {
			processarBlocoM(apuracao);
			apuracao.getConsolidacoes().addAll(getItens().stream().map(ConsolidacaoPorCstPisCofins::new)
					.collect(Collectors.toList()));
		}

	}

	/**
	 * Computes report-wide totals for entries and exits by CFOP prefix, independent of the
	 * sections built earlier, plus the ICMS, PIS and COFINS balances. Exit PIS/COFINS combine the
	 * non-ECF items with all itensECF entries.
	 */
	private void processarTotais(AbstractApuracaoImpostoRelatorio apuracao) {
		List<ApuracaoImpostoItemRelatorio> entradas = getItens().stream()
				.filter(item -> item.getCodigoCfop().startsWith("")
						|| item.getCodigoCfop().startsWith("")
						|| item.getCodigoCfop().startsWith(""))
				.collect(Collectors.toList());
		List<ApuracaoImpostoItemRelatorio> saidas = getItens().stream()
				.filter(item -> item.getCodigoCfop().startsWith("")
						|| item.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""))
						|| item.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))
				.collect(Collectors.toList());

		final BigDecimal totalEntradasLiquido = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorLiquido)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalSaidasLiquido = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorLiquido)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalEntradasBruto = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBruto)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalSaidasBruto = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBruto)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalEntradasBase = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBase)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalSaidasBase = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorBase)
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		final BigDecimal totalIcmsEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcms)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPIcmsEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIssEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIss)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIpiEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIpi)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIcmsStEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPStEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalPisEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getPis)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalCofinsEntradas = entradas.stream()
				.map(ApuracaoImpostoItemRelatorio::getCofins)
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		final BigDecimal totalIcmsSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcms)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPIcmsSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIssSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIss)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIpiSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIpi)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalIcmsStSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getIcmsSt)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal totalFCPStSaidas = saidas.stream()
				.map(ApuracaoImpostoItemRelatorio::getValorFCPST)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal pisSaidasNaoECF = saidas.stream()
				.filter(item -> !item.isVendaECF())
				.map(ApuracaoImpostoItemRelatorio::getPis)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		final BigDecimal cofinsSaidasNaoECF = saidas.stream()
				.filter(item -> !item.isVendaECF())
				.map(ApuracaoImpostoItemRelatorio::getCofins)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
		// The per-item PIS of ECF sales is left out and replaced by the grouped values from
		// itensECF.
		final BigDecimal totalPisSaidas = pisSaidasNaoECF.add(getItensECF().stream()
				.map(ApuracaoImpostoItemPisCofinsRelatorio::getPis)
				.reduce(BigDecimal.ZERO, BigDecimal::add));
		final BigDecimal totalCofinsSaidas = cofinsSaidasNaoECF.add(getItensECF().stream()
				.map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins)
				.reduce(BigDecimal.ZERO, BigDecimal::add));

		// Balance = entries − exits + SPED credits − SPED debits. For example, ICMS entries 500,
		// exits 800, credits 100 and debits 50 give −250.
		final BigDecimal saldoIcms =
				totalIcmsEntradas
						.subtract(totalIcmsSaidas)
						.add(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.ICMS, TipoMovimentoContabil.CREDITO))
						.subtract(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.ICMS, TipoMovimentoContabil.DEBITO));
		final BigDecimal saldoPis =
				totalPisEntradas
						.subtract(totalPisSaidas)
						.add(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.PIS, TipoMovimentoContabil.CREDITO))
						.subtract(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.PIS, TipoMovimentoContabil.DEBITO));
		final BigDecimal saldoCofins =
				totalCofinsEntradas
						.subtract(totalCofinsSaidas)
						.add(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.COFINS, TipoMovimentoContabil.CREDITO))
						.subtract(getValorLancamentoSped(TipoImpostoApuracaoRelatorio.COFINS, TipoMovimentoContabil.DEBITO));

		apuracao.setTotalEntradasLiquido(totalEntradasLiquido);
		apuracao.setTotalSaidasLiquido(totalSaidasLiquido);
		apuracao.setTotalEntradasBruto(totalEntradasBruto);
		apuracao.setTotalSaidasBruto(totalSaidasBruto);
		apuracao.setTotalEntradasBase(totalEntradasBase);
		apuracao.setTotalSaidasBase(totalSaidasBase);

		apuracao.setTotalIcmsEntradas(totalIcmsEntradas);
		apuracao.setTotalFCPIcmsEntradas(totalFCPIcmsEntradas);
		apuracao.setTotalIssEntradas(totalIssEntradas);
		apuracao.setTotalIpiEntradas(totalIpiEntradas);
		apuracao.setTotalIcmsStEntradas(totalIcmsStEntradas);
		apuracao.setTotalFCPStEntradas(totalFCPStEntradas);
		apuracao.setTotalPisEntradas(totalPisEntradas);
		apuracao.setTotalCofinsEntradas(totalCofinsEntradas);

		apuracao.setTotalIcmsSaidas(totalIcmsSaidas);
		apuracao.setTotalFCPIcmsSaidas(totalFCPIcmsSaidas);
		apuracao.setTotalIssSaidas(totalIssSaidas);
		apuracao.setTotalIpiSaidas(totalIpiSaidas);
		apuracao.setTotalIcmsStSaidas(totalIcmsStSaidas);
		apuracao.setTotalFCPStSaidas(totalFCPStSaidas);
		apuracao.setTotalPisSaidas(totalPisSaidas);
		apuracao.setTotalCofinsSaidas(totalCofinsSaidas);

		apuracao.setSaldoIcms(saldoIcms);
		apuracao.setSaldoPis(saldoPis);
		apuracao.setSaldoCofins(saldoCofins);

	}

	/**
	 * Sums the itensSped values that match both the tax and the direction; the result is zero when
	 * none match.
	 */
	private BigDecimal getValorLancamentoSped(TipoImpostoApuracaoRelatorio imposto, TipoMovimentoContabil movimento) {
		return getItensSped().stream()
				.filter(item -> item.getImposto().equals(imposto)
						&& item.getTipoMovimento().equals(movimento))
				.map(ApuracaoImpostoItemSpedRelatorio::getValor)
				.reduce(BigDecimal.ZERO, BigDecimal::add);
	}


    /**
     * Builds the PIS (M200) and COFINS (M600) totals in order: block F contributions and credits,
     * purchase-return adjustments, contributions from items (M210/M610), F700 deductions, and
     * credits from items. It then looks up saldo credor for each branch and sums the discounted
     * credits before the saldo credor use is calculated. Credit steps run only under a
     * non-cumulative incidence.
     */
    private void processarBlocoM(AbstractApuracaoImpostoRelatorio apuracao) {
        Filial matriz = getMatriz();
        IndicadorIncidenciaTributaria indicadorIncidenciaTributaria = getIndicadorIncidenciaTributaria();

        GeradorSpedPisCofins geradorSpedPisCofins = getGeradorSpedPisCofins();
        GeradorPisCofinsModel geradorPisCofinsModel = getGeradorPisCofinsModel();
        GeradorSpedFiscalNotaFiscal geradorSpedFiscalNotaFiscal =
            getGeradorSpedFiscalNotaFiscal(geradorPisCofinsModel, geradorSpedPisCofins);

        // Credits count only under NAO_CUMULATIVO_1 or NAO_CUMULATIVO_E_CUMULATIVO_3, and
        // getIndicadorIncidenciaTributaria falls back to the latter.
        boolean considerarCreditos = indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_1)
            || indicadorIncidenciaTributaria.equals(IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3);

        RegistroM200 m200 = new RegistroM200();// total
        RegistroM600 m600 = new RegistroM600();// total

        Map<String, RegistroM100> mapM100 = new HashMap<>();// aliquotas e tributação
        Map<String, RegistroM500> mapM500 = new HashMap<>();// aliquotas e tributação

        // A block F failure is logged and processing continues, so M200/M600 are still produced
        // without block F values.
        try {
            if (dataInicial != null && dataFinal != null) {
                processarBlocoF(apuracao, mapM100, mapM500, geradorPisCofinsModel, geradorSpedPisCofins,
                    considerarCreditos, indicadorIncidenciaTributaria, m200, m600);
            }
        } catch (UnicoMensagemUsuarioException e) {
            LogSistema.escreve(Log.ERRO, ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
        }

        // despreza registros de devolução de compra e gera um ajuste
        if (considerarCreditos) {
            // Runs before the contribution sums, so returns zeroed here have no base left to
            // contribute.
            processarDevolucaoCompraPisCofins(matriz, mapM100, mapM500);
        }

        // processa os itens de nota fiscal
        processarM210NF(indicadorIncidenciaTributaria, m200);
        // Contributions come only from exits with a non-zero PIS/COFINS base.
        processarM610NF(indicadorIncidenciaTributaria, m600);
        processarF700(m200, m600);

        // processar os creditos
        if (considerarCreditos) {
            // Item credits are added first, then encerraCreditos closes the M100/M500 maps.
            processarCreditosNF(mapM100, mapM500, geradorSpedFiscalNotaFiscal);
            GeradorSpedPisCofinsBlocoM.encerraCreditos(mapM100, mapM500, geradorPisCofinsModel);
        }

        // processar saldo credito
        filiais.forEach(filial -> {
            // The single model object is reused: setEmpresa switches it to each branch before
            // buscaSaldoCredor, so after the loop it refers to the last branch.
            Filial filialAtual = filial;
            GeradorPisCofinsModel modelo = geradorPisCofinsModel;
            modelo.setEmpresa(filialAtual);
            GeradorSpedPisCofinsBlocoM.buscaSaldoCredor(modelo);
        });

        // totalizadores
        m200.setValorTotalCreditoDescontadoAnterior(geradorPisCofinsModel.getRegistro1100().stream()
            .map(Registro1100::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        // Discounted prior credits sum the 1100/1500 registers on the model; current discounts sum
        // the M100/M500 maps.
        m600.setValorTotalCreditoDescontadoAnterior(geradorPisCofinsModel.getRegistro1500().stream()
            .map(Registro1500::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        m200.setValorTotalCreditoDescontado(mapM100.values().stream()
            .map(RegistroM100::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        m600.setValorTotalCreditoDescontado(mapM500.values().stream()
            .map(RegistroM500::getValorCreditoDescontado)
            .reduce(BigDecimal.ZERO, BigDecimal::add));

        // Needs all four totals set above before it runs.
        GeradorSpedPisCofinsBlocoM.calcularUtilizacaoSaldoCredor(geradorPisCofinsModel, m200, m600);

        apuracao.setM200(m200);
        apuracao.setM600(m600);
    }

    /**
     * Both options come from the matrix's SPED PIS/COFINS parameters and are off without a matrix.
     * With the adjustment option, each exit return that has PIS or COFINS is zeroed and moved to
     * OUTRAS_OPERACOES_SAIDA, and a reduction may be added to M100/M500. With the
     * isEnviarCst49DevCompraNaoTrib option, returns without PIS and COFINS only change their CST.
     */
    private void processarDevolucaoCompraPisCofins(Filial empresa, Map<String, RegistroM100> mapM100,
        Map<String, RegistroM500> mapM500) {
        boolean devCompraNaoTributada = empresa != null && empresa.getParametroSpedPisCofins().isEnviarCst49DevCompraNaoTrib();
        boolean devolucaoAjuste = empresa != null && empresa.getParametroSpedPisCofins().isEnviarPisCofinsDevCompraAjuste();

        for (ApuracaoImpostoItemRelatorio item : getItens()) {

            // item de devolução de compra
            boolean devCompra = item.isSaida()
                && FinalidadeEmissaoNfe.DEVOLUCAO.equals(item.getFinalidade().getFinalidadeEmissaoNfe());

            // regra pra ajustar os valores de pis e cofins para 0
            if (devolucaoAjuste && devCompra && (!Util.bigDecimalNullOrZero(item.getPis())
                || !Util.bigDecimalNullOrZero(item.getCofins()))) {
                // verifica se deve gerar o ajuste de redução
                boolean ajustar = !(devolucaoAjuste
                    && item.isDevolucaoAutomatica()
                    && item.isItemOrigemNaoPossuiPisCofins());

                // devolucaoAjuste is already true here, so ajustar is false only for automatic
                // returns whose original item had no PIS/COFINS.
                if (ajustar) {
                    // adiciona valor de ajuste de redução no M100
                    final String d = "";
                    // Reduction buckets are keyed by the rate at scale 4, so 1.65 becomes 1.6500.
                    mapM100.computeIfAbsent(item.getAliquotaPis().setScale(4, RoundingMode.HALF_EVEN) + d, chave -> new RegistroM100())
                        .somaValorAjusteReducao(item.getPis());
                    // adiciona valor de ajuste de redução no M500
                    mapM500.computeIfAbsent(item.getAliquotaCofins().setScale(4, RoundingMode.HALF_EVEN) + d, chave -> new RegistroM500())
                        .somaValorAjusteReducao(item.getCofins());
                }
                // seta os itens de acordo com a regra
                item.setBasePisCofins(BigDecimal.ZERO);
                // Items are changed in place, so later steps such as M210/M610 and the
                // consolidations see a zero base and the new CST.
                item.setBasePisCofins(BigDecimal.ZERO);
                item.setPis(BigDecimal.ZERO);
                item.setCofins(BigDecimal.ZERO);
                item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);

            } else if (devCompraNaoTributada && devCompra
                && Util.bigDecimalNullOrZero(item.getPis())
                && Util.bigDecimalNullOrZero(item.getCofins())) {
                // troca somente o CST
                item.setCstPis(CstPisCofins.OUTRAS_OPERACOES_SAIDA);
            }
        }
    }

    @NotNull
    private GeradorSpedPisCofins getGeradorSpedPisCofins() {
        return new GeradorSpedPisCofins();
    }

    /**
     * Every item passes except those with a CT-e or energy model that the generator does not list
     * as crediting PIS/COFINS. When a suggested credit type is found, its code selects the
     * M100/M500 bucket; otherwise processarCreditos uses its default.
     */
    private void processarCreditosNF(Map<String, RegistroM100> mapM100, Map<String, RegistroM500> mapM500, GeradorSpedFiscalNotaFiscal geradorSpedFiscalNotaFiscal) {
        getItens().stream()
            .filter(item -> !(isModeloEspecificoPermitido(item.getModeloNota())
                && !geradorSpedFiscalNotaFiscal.getModelosComCreditoPisCofins().contains(item.getModeloNota())))
            .forEach(item -> {
                TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(item.getCstPis(), item.getAliquotaPis(), item.getAliquotaCofins());
                processarCreditos(
                    mapM100, mapM500,
                    item.getCstPis(),
                    item.getAliquotaPis(),
                    tipoCredito != null ? tipoCredito.getCodigo() : null,
                    item.getAliquotaCofins(),
                    item.getBasePisCofins());
            });
    }

    /**
     * The three models that need the generator's credit list in processarCreditosNF and that also
     * qualify items in _lambda$processarCreditosNF$0.
     */
    private boolean isModeloEspecificoPermitido(ModeloNotaFiscal modeloNota) {
        return ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO.equals(modeloNota)
            || ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA.equals(modeloNota)
            || ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA.equals(modeloNota);
    }

    /**
     * Builds block F per branch on the model and classifies the F100 records. Non-revenue records
     * become credits when credits count; revenue records become M210/M610 contributions; both add
     * consolidations. F120 and F130 asset records add credits only when credits count, and F130
     * passes its six-installment indicator to the credit-type suggestion.
     */
    public void processarBlocoF(AbstractApuracaoImpostoRelatorio relatorio,
        Map<String, RegistroM100> mapM100, Map<String, RegistroM500> mapM500, GeradorPisCofinsModel model,
        GeradorSpedPisCofins gerador, boolean considerarCreditos, IndicadorIncidenciaTributaria tipoSped, RegistroM200 m200, RegistroM600 m600)
        throws UnicoMensagemUsuarioException {

        // The instance is not kept, so only the effects of its construction on model and gerador
        // matter here.
        new GeradorSpedPisCofinsBlocoF(model, gerador);

        // Reads the F010 of each branch register created by getGeradorPisCofinsModel.
        List<? extends RegistroF010> listaRegistroF010 = model.getFiliaisRegistros()
            .stream()
            .map(RegistroFilial::getRegistroF010)
            .collect(Collectors.toList());

        for (RegistroF010 registroF010 : listaRegistroF010) {
            // F100
            for (RegistroF100 encontrado : registroF010.getRegistroF100().values()) {
                if (considerarCreditos && !encontrado.getOperacaoGeradoraContribuicao().isReceita()) {
                    // busca a sugestão de tipo de crédito
                    TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(encontrado.getCstPis(), encontrado.getAliquotaPis(), encontrado.getAliquotaCofins());
                    // adiciona somas
                    processarCreditos(
                        mapM100, mapM500,
                        encontrado.getCstPis(),
                        encontrado.getAliquotaPis(),
                        tipoCredito != null ? tipoCredito.getCodigo() : null,
                        encontrado.getAliquotaCofins(),
                        encontrado.getValorBasePis());
                    relatorio.getConsolidacoes().add(new ConsolidacaoPorCstPisCofins(encontrado));

                } else if (encontrado.getOperacaoGeradoraContribuicao().isReceita()) {
                    relatorio.getConsolidacoes().add(new ConsolidacaoPorCstPisCofins(encontrado));
                    processarM210(tipoSped, m200, encontrado.getCstPis(), encontrado.getAliquotaPis(), encontrado.getValorBasePis());
                    processarM610(tipoSped, m600, encontrado.getCstCofins(), encontrado.getAliquotaCofins(), encontrado.getValorBaseCofins());
                }
            }
            // F120 e F130 considerados somente com credito pis/cofins
            if (considerarCreditos) {
                // F120
                for (RegistroF120 encontrado : registroF010.getListaRegistroF120()) {
                    TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        encontrado.getAliquotaCofins(),
                        encontrado.getOrigemBemPisCofins().equals(IndicadorOrigemBem.IMPORTACAO),
                        false);

                    processarCreditos(
                        mapM100, mapM500,
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        tipoCredito != null ? tipoCredito.getCodigo() : null,
                        encontrado.getAliquotaCofins(),
                        encontrado.getBaseCalculo());
                }
                // F130
                for (RegistroF130 encontrado : registroF010.getListaRegistroF130()) {
                    TipoCredito tipoCredito = TipoCreditoRN.getInstance().buscaSugestaoTipoCredito(
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        encontrado.getAliquotaCofins(),
                        encontrado.getOrigemBemPisCofins().equals(IndicadorOrigemBem.IMPORTACAO),
                        IndicadorNumeroParcelas.SEIS.equals(encontrado.getIndicadorParcelas()));

                    processarCreditos(
                        mapM100, mapM500,
                        encontrado.getCst(),
                        encontrado.getAliquotaPis(),
                        tipoCredito != null ? tipoCredito.getCodigo() : null,
                        encontrado.getAliquotaCofins(),
                        encontrado.getBaseCalculo());
                }
            }
        }
    }

    @NotNull
    private GeradorSpedFiscalNotaFiscal getGeradorSpedFiscalNotaFiscal(GeradorPisCofinsModel model, GeradorSpedPisCofins gerador) {
        // The model is set on gerador before the note generator is built from it.
        gerador.setModel(model);
        return new GeradorSpedFiscalNotaFiscal(
            new GeradorSpedFiscal(1),
            gerador,
            2,
            new GeradorSpedFiscalBlocoB(null));
    }

    /**
     * Creates one RegistroFilial per branch with empty 0140, C010, A010, D010 and F010 registers,
     * sets the period, and picks the matrix, or the first branch, as the company.
     */
    private GeradorPisCofinsModel getGeradorPisCofinsModel() {
        GeradorPisCofinsModel geradorPisCofinsModel = new GeradorPisCofinsModel();

        List<RegistroFilial> filialRegistros = filiais.stream()
            .map(
                filial -> {
                    RegistroFilial registroFilial = new RegistroFilial();
                    registroFilial.setFilial(filial);
                    registroFilial.setRegistro0140(new Registro0140());
                    registroFilial.setRegistroC010(new RegistroC010());
                    registroFilial.setRegistroA010(new RegistroA010());
                    registroFilial.setRegistroD010(new RegistroD010());
                    registroFilial.setRegistroF010(new RegistroF010());
                    return registroFilial;
                })
            .collect(Collectors.toList());

        geradorPisCofinsModel.setFiliaisRegistros(filialRegistros);
        geradorPisCofinsModel.setDataInicial(this.dataInicial);
        geradorPisCofinsModel.setDataFinal(this.dataFinal);

        // usa a matriz como empresa; sem matriz, a primeira filial
        final Filial emp = filiais.stream()
            .filter(filial -> IndicadorFilial.MATRIZ.equals(filial.getIndicadorFilial()))
            .findFirst()
            .orElseGet(() -> filiais.stream().findFirst().orElse(null));

        geradorPisCofinsModel.setEmpresa(emp);

        return geradorPisCofinsModel;
    }


	/**
	 * Adds a credit base to the M100/M500 buckets keyed by rate and credit type. An empty type
	 * code defaults to 101, OUTRAS_OPERACOES and OUTRAS_OPERACOES_ENTRADA are ignored, and the
	 * base is added to three sums of the M105/M505 for the CST. For example, PIS rate 1.65 with
	 * type 101 lands under key 1.6500-101.
	 */
	private void processarCreditos(
			final Map<String, RegistroM100> mapM100,
			final Map<String, RegistroM500> mapM500,
			final CstPisCofins cst,
			final BigDecimal aliquotaPis,
			String codigoTipoCredito,
			final BigDecimal aliquotaCofins,
			final BigDecimal baseCalculo) {
		if (Util.stringNullOrEmpty(codigoTipoCredito)) {
			codigoTipoCredito = "101";
		}
		if (CstPisCofins.OUTRAS_OPERACOES.equals(cst)
			|| CstPisCofins.OUTRAS_OPERACOES_ENTRADA.equals(cst)) {
			return;
		}
		final RegistroM100 m100 = mapM100.computeIfAbsent(
				aliquotaPis.setScale(4, RoundingMode.HALF_EVEN) + "-"
				+ codigoTipoCredito, chave -> new RegistroM100());
		m100.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
		m100.setCodigoTipoCredito(codigoTipoCredito);
		m100.setAliquotaPis(aliquotaPis);
		// Inside each bucket M105 is keyed by the CST id, so two CSTs at the same rate stay
		// separate.
		final RegistroM105 reg = m100.getRegistroM105().computeIfAbsent(cst.getId(), chave -> new RegistroM105());
		reg.setCst(cst);
		reg.somaValorBaseCalculoTotal(baseCalculo);
		reg.somaValorBaseCalculoNC(baseCalculo);
		reg.somaValorBaseCalculo(baseCalculo);
		final RegistroM500 m500 = mapM500.computeIfAbsent(
			aliquotaCofins.setScale(4, RoundingMode.HALF_EVEN) + "-"
			+ codigoTipoCredito, chave -> new RegistroM500());
		m500.setCreditoOriundo(IndicadorCreditoOriundo.PROPRIA);
		m500.setCodigoTipoCredito(codigoTipoCredito);
		m500.setAliquotaCofins(aliquotaCofins);
		final RegistroM505 reg2 = m500.getRegistroM505().computeIfAbsent(cst.getId(), chave -> new RegistroM505());
		reg2.setCst(cst);
		reg2.somaValorBaseCalculoTotal(baseCalculo);
		reg2.somaValorBaseCalculoNC(baseCalculo);
		reg2.somaValorBaseCalculo(baseCalculo);
	}

	/**
	 * Skips every branch when there is no start date; otherwise each branch's F700 deductions are
	 * added.
	 */
	private void processarF700(final RegistroM200 registroM200, final RegistroM600 registroM600) {
		if (dataInicial != null) {
			filiais.forEach(filial -> _lambda$processarF700$0(registroM200, registroM600, filial));
		}
	}

	private void processarM210NF(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM200 registroM200) {
		// Each exit with a non-zero PIS/COFINS base is summed into an M210 chosen by contribution
		// code and rate.
		for (final ApuracaoImpostoItemRelatorio relatorio : getItens().stream()
				.filter(e -> e.isSaida() && !Util.bigDecimalNullOrZero(e.getBasePisCofins()))
				.collect(Collectors.toList())) {
			processarM210(tributaria, registroM200, relatorio.getCstPis(), relatorio.getAliquotaPis(),
				relatorio.getBasePisCofins());
		}
		// Each M210 period contribution feeds either the non-cumulative or the cumulative total,
		// depending on the incidence.
		registroM200.getRegistroM210().values().forEach(registro -> {
			if (registro.isNaoCumulativo(tributaria)) {
				registroM200.somaValorTotalContribuicaoNC(registro.getValorContribuicaoPeriodo());
			} else if (registro.isCumulativo(tributaria)) {
				registroM200.somaValorTotalContribuicaoCumulativaPeriodo(registro.getValorContribuicaoPeriodo());
			}
		});
	}

	/**
	 * Looks up the contribution code for the incidence, CST and rate, defaulting to 01, and sums
	 * the base into the M210 keyed as code-rate using the rate's own text; for example, 01 and
	 * 1.65 give 01-1.65.
	 */
	private void processarM210(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM200 registroM200,
			final CstPisCofins cst,
			final BigDecimal aliquota,
			final BigDecimal baseCalculo) {
		String codigoContribuicao = ContribuicaoSocialApuradaRN.getInstance().
				buscaCodigoContribuicaoSocialPis(tributaria, cst, aliquota);
		if (codigoContribuicao == null) {
			codigoContribuicao = "01";
		}
		final String chave = codigoContribuicao + "-" +  aliquota;
		final RegistroM210 registro = registroM200.getRegistroM210().computeIfAbsent(chave, chaveInterna -> new RegistroM210());
		registro.setCodigoContribuicaoSocialApurada(codigoContribuicao);
		registro.setAliquota(aliquota);
		registro.somaValorBaseCalculoContribuicao(baseCalculo);
	}

	/**
	 * Same as processarM210NF but with the COFINS rate. The CST passed is the item's PIS CST.
	 */
	private void processarM610NF(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM600 registroM600) {
		for (final ApuracaoImpostoItemRelatorio relatorio : getItens().stream()
				.filter(e -> e.isSaida() && !Util.bigDecimalNullOrZero(e.getBasePisCofins()))
				.collect(Collectors.toList())) {
			processarM610(tributaria, registroM600, relatorio.getCstPis(), 
				relatorio.getAliquotaCofins(), relatorio.getBasePisCofins());
		}
		registroM600.getRegistroM610().values().forEach(registro -> {
			if (registro.isNaoCumulativo(tributaria)) {
				registroM600.somaValorTotalContribuicaoNC(registro.getValorContribuicaoPeriodo());
			} else if (registro.isCumulativo(tributaria)) {
				registroM600.somaValorTotalContribuicaoCumulativaPeriodo(registro.getValorContribuicaoPeriodo());
			}
		});
	}

	/**
	 * Mirror of processarM210 for COFINS: it uses the COFINS code lookup, the default 01 and a
	 * code-rate key within M600.
	 */
	private void processarM610(
			final IndicadorIncidenciaTributaria tributaria,
			final RegistroM600 registroM600,
			final CstPisCofins cst,
			final BigDecimal aliquota,
			final BigDecimal baseCalculo) {
		String codigoContribuicao = ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialCofins(tributaria, cst, aliquota);
		if (codigoContribuicao == null) {
			codigoContribuicao = "01";
		}
		final String chave = codigoContribuicao + "-" +  aliquota;
		final RegistroM610 registro = registroM600.getRegistroM610().computeIfAbsent(chave, chaveInterna -> new RegistroM610());
		registro.setCodigoContribuicaoSocialApurada(codigoContribuicao);
		registro.setAliquota(aliquota);
		registro.somaValorBaseCalculoContribuicao(baseCalculo);
	}

	/**
	 * Reads the incidence from the matrix's parameters, defaulting to
	 * NAO_CUMULATIVO_E_CUMULATIVO_3 when there is no matrix or no value.
	 */
	private IndicadorIncidenciaTributaria getIndicadorIncidenciaTributaria() {
		IndicadorIncidenciaTributaria tributaria = null;
		final Filial matriz = getMatriz();
		if (matriz != null) {
			tributaria = matriz.getParametroSpedPisCofins().getIncidenciaTributaria();
		}
		if (tributaria == null) {
			tributaria = IndicadorIncidenciaTributaria.NAO_CUMULATIVO_E_CUMULATIVO_3;
		}
		return tributaria;
	}

	/**
	 * Matrix of the first branch; filiais must be non-empty.
	 */
	private Filial getMatriz() {
		return FilialRN.getInstance().buscaMatriz(filiais.get(0));
	}

	/**
	 * Public lazy accessor, so the E110 filled by processarLancamentosSpedIcms and processarBlocoE
	 * can be read after a report is built.
	 */
	public RegistroE110 getRegistroE110() {
		if (registroE110 == null) {
			registroE110 = new RegistroE110();
		}
		return registroE110;
	}

	// Soma as deducoes F700 lancadas para a filial aos registros M200 (PIS) e M600 (COFINS)
	private void _lambda$processarF700$0(
			final RegistroM200 registroM200,
			final RegistroM600 registroM600,
			final Filial filial) {
		// F700 launches are fetched using dataInicial only.
		LancamentoSpedRN.getInstance().buscarLancamentoParaSped(
				TipoRegistroSped.F700, dataInicial, filial.getId()).forEach(sped -> {
			final LancamentoSped lancamento = (LancamentoSped) sped;
			// texto2 and texto3 pick the origin and nature enums; texto3 goes through
			// Integer.valueOf and must be numeric.
			final RegistroF700 f = new RegistroF700(
					EnumUtils.getPorId(IndicadorOrigemDeducao.class, lancamento.getTexto2()),
					EnumUtils.getPorId(IndicadorNaturezaDeducao.class, Integer.valueOf(lancamento.getTexto3())),
					lancamento.getValor1(),
					lancamento.getValor2(),
					lancamento.getValor3(),
					lancamento.getTexto4(),
					lancamento.getTexto1());
			// Cumulative deductions feed the cumulative totals and all others the non-cumulative
			// totals.
			if (f.isCumulativa()) {
				registroM200.somaValorOutrasDeducoesCumulativo(f.getValorDeduzirPis());
				registroM600.somaValorOutrasDeducoesCumulativo(f.getValorDeduzirCofins());
			} else {
				registroM200.somaValorOutrasDeducoesNC(f.getValorDeduzirPis());
				registroM600.somaValorOutrasDeducoesNC(f.getValorDeduzirCofins());
			}
		});
	}

	/**
	 * Returns the first branch; filiais must be non-empty.
	 */
	private Filial _lambda$getGeradorPisCofinsModel$2() {
		return filiais.get(0);
	}

	/**
	 * Adds a credit for the item using its stored credit-type code rather than a suggestion.
	 */
	private void _lambda$processarCreditosNF$1(
			final Map<String, RegistroM100> mapM100,
			final Map<String, RegistroM500> mapM500,
			final ApuracaoImpostoItemRelatorio relatorio) {
		processarCreditos(mapM100, mapM500, relatorio.getCstPis(), relatorio.getAliquotaPis(),
			relatorio.getTipoCredito(), relatorio.getAliquotaCofins(), relatorio.getBasePisCofins());
	}

	// Entrada com PIS ou COFINS cujo CFOP gera credito ou cujo modelo e permitido
	private boolean _lambda$processarCreditosNF$0(
			final GeradorSpedFiscalNotaFiscal gerador,
			final ApuracaoImpostoItemRelatorio relatorio) {
		// The CFOP is cut to its first four characters before the lookup.
		String codigoCfop = relatorio.getCodigoCfop();
		if (codigoCfop.length() >= 4) {
			codigoCfop = codigoCfop.substring(0, 4);
		}
		// The CFOP path passes only when buscaCodigoBaseCalculoCreditoPorCFOP returns a non-empty
		// code for those four characters.
		return !relatorio.isSaida()
			&& (!Util.bigDecimalNullOrZero(relatorio.getPis())
				|| !Util.bigDecimalNullOrZero(relatorio.getCofins()))
			&& (!Util.stringNullOrEmpty(gerador.buscaCodigoBaseCalculoCreditoPorCFOP(codigoCfop, ""))
				|| isModeloEspecificoPermitido(relatorio.getModelo()));
	}
}
