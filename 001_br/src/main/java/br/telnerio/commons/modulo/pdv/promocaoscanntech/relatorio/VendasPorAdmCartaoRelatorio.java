/*
 * Builds the card sales report for a set of filiais, either as one row per sale (analytic) or as
 * one line per group and origin (synthetic). geraDadosRelatorio runs a query over TEF and POS
 * payments. When no PDV number is given, it also runs a query over output invoices. Both fill a
 * TreeMap keyed by emission or due date, and each date groups its sales by network or by brand.
 * The writers compute each sale's fee from card or PIX rate tables and fold every group into
 * AcumuladorTotais, which end in a summary ranked by net value. Lookups are cached in instance
 * maps for the object's lifetime.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.DoubleKeyMap;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.RelacionaBandeira;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPOS;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraAdmCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RelacionaBandeiraRN;

import com.google.api.client.util.ArrayMap;
import com.lowagie.text.Font;

import lombok.SneakyThrows;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Relatório de Vendas por Administradora de Cartão (TEF e POS).
 */

public class VendasPorAdmCartaoRelatorio extends AbstractRelatorio {

    private static final String CREDITO = "";

    private static final String DEBITO = "";

    private static final String PIX = "";

    /**
     * Origin label given to POS sales. AcumuladorTotais.addValores counts a sale as POS only when
     * its origin equals this value; every other origin is added to the TEF totals.
     */
    private static final String POS = "POS";

    private static final String TEF = "";

    /**
     * Installment type codes compared with the installment column of the payment query. They pick
     * the query filter in geraDadosRelatorio and the installment label in addRegistroVenda.
     */
    private static final int A_VISTA = 0;
    private static final int PRE_DATADO = 1;
    private static final int PARC_ESTABELECIMENTO = 2;
    private static final int PARC_ADMINISTRADORA = 3;

    /**
     * Per-instance lookup caches filled through computeIfAbsent in getAdministradora and
     * getBandeira. Entries stay for as long as this report object lives, so a reused instance
     * keeps earlier results.
     */
    private final Map<String, AdministradoraCartao> mapAdm = new HashMap<>();
    private final Map<String, BandeiraCartao> mapBandeira = new HashMap<>();
    /**
     * PIX rates per filial and finalizador pair, filled by getTaxaPix. A pair whose lookup found
     * no rate is stored as zero, so it is not queried again.
     */
    private final Map<DoubleKeyMap, BigDecimal> taxaPix = new HashMap<>();

    /**
     * Entry point. It writes the filter header, gathers the data, writes the column titles, then
     * either the analytic or the synthetic body, and finally the ranked summary. The UViewer calls
     * must keep this order: inicioRelatorio first, and fimRelatorio before getRemessa returns the
     * finished output.
     */
    public Remessa getRelatorio(SaidaRelatorio relatorio, List<Filial> filiais,
                                LocalDate dataInicial, LocalDate dataFinal, LocalDate dataReferencia, boolean porVencimento,
                                boolean porAdministradora, boolean preDatado, boolean parcEstabelecimento, boolean parcelamentoAdm,
                                boolean todos, boolean outros, Long idAdministradora, Long idBandeira, int tipoRelatorio,
                                Usuario usuario, int numeroPdv) throws UnicoMensagemUsuarioException {

        // Missing bounds become the widest dates used here, so a null start or end leaves that
        // side of the period open instead of failing in the date comparisons later on.
        if (dataInicial == null) {
            dataInicial = DataHoraFactory.of(1753, 1, 1);
        }
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.of(9999, 12, 31);
        }
        AdministradoraCartao adm = null;
        BandeiraCartao bandeira = null;

        // Widths of the 14 analytic columns, in the order escreverVendasAnalitico fills each row:
        // payment form, origin, filial, document, PDV, authorization, brand or network, date,
        // installment type, installment count, value, rate, fee and net.
        int[] larguras = new int[14];
        larguras[0] = 10;
        larguras[1] = 8;
        larguras[2] = 5;
        larguras[3] = 13;
        larguras[4] = 5;
        larguras[5] = 18;
        larguras[6] = 20;
        larguras[7] = 10;
        larguras[8] = 14;
        larguras[9] = 10;
        larguras[10] = 10;
        larguras[11] = 10;
        larguras[12] = 10;
        larguras[13] = 10;
        // Any tipoRelatorio other than 0 uses the six synthetic columns that
        // escreverLinhaSintetico writes. escreverTitulo must emit exactly as many titles as there
        // are widths.
        if (tipoRelatorio != 0) {
            larguras = new int[]{10, 30, 8, 20, 20, 20};
        }

        UViewer vw = new UViewer(relatorio,
                InformacoesDesconto.IiIIiiiiiiIiiI(""), larguras);
        // Default font for the body. The synthetic subtotal lines switch away from it briefly and
        // then restore this same font.
        vw.setFonte(new Font(1, 6.0F, 0));

        vw.inicioRelatorio();
        vw.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + escreverFiliaisFiltro(filiais));
        vw.escreveTextoSemFundo(InformacoesDesconto.IiIIiiiiiiIiiI("") + getDataPeriodo(dataInicial, dataFinal));
        vw.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + (porVencimento ? InformacoesDesconto.IiIIiiiiiiIiiI("") : GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));

        if (porVencimento) {
            vw.escreveTextoSemFundo(InformacoesDesconto.IiIIiiiiiiIiiI("") + (Util.formataDataHora(dataReferencia, "")));
        }

        vw.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + (todos ? "" : outros ? "" : InformacoesDesconto.IiIIiiiiiiIiiI("")));

        // An administradora id from 0 upward is looked up and shown, while null or a negative id
        // means all networks. A bandeira needs an id above 0. The loaded objects are passed on to
        // geraDadosRelatorio, which uses them to drop rows.
        if ((idAdministradora != null) && (idAdministradora > -1)) {
            adm = AdministradoraCartaoRN.getInstance().buscarPorId(idAdministradora);
            vw.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + adm.getNome());
        }
        if ((idBandeira != null) && (idBandeira > 0)) {
            bandeira = BandeiraCartaoRN.getInstance().buscarPorId(idBandeira);
            vw.escreveTextoSemFundo(InformacoesDesconto.IiIIiiiiiiIiiI("") + (bandeira.getNome()));
        }

        if (numeroPdv > 0) {
            vw.escreveTextoSemFundo(GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + numeroPdv);
        }

        // A given user appears in the header and also restricts both queries. The payment query
        // filters on the user code, while the invoice query filters on the user id.
        if (usuario != null) {
            vw.escreveTextoSemFundo(InformacoesDesconto.IiIIiiiiiiIiiI("") + usuario.getCodigo() + GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + usuario.getNome());
        }
        vw.escreveTextoSemFundo(InformacoesDesconto.IiIIiiiiiiIiiI("") + ((tipoRelatorio == 0) ? GenericMercaFacilResponse.IiIIiiiiiiIiiI("") : InformacoesDesconto.IiIIiiiiiiIiiI("")));

        // All data is gathered before any title is written, so the title block reflects only the
        // flags and not the rows.
        Map<LocalDate, VencimentoAuxRelatorio> mapDados = geraDadosRelatorio(
                filiais, dataInicial, dataFinal, dataReferencia, porVencimento, porAdministradora, preDatado,
                parcEstabelecimento, parcelamentoAdm, todos, outros, adm, bandeira, usuario, numeroPdv);

        escreverTitulo(vw, porAdministradora, porVencimento, tipoRelatorio);
        // Shared by the body writer and escreverAcumuladosTotais. It holds one AcumuladorTotais
        // per group key, and each one sums that group across every date.
        Map<String, AcumuladorTotais> mapAcumuladores = new ArrayMap<>();
        if (tipoRelatorio == 0) {
            escreverAnalitico(vw, porAdministradora, porVencimento, mapDados,
                    mapAcumuladores);
        } else {
            escreverSintetico(vw, porAdministradora, porVencimento, mapDados,
                    mapAcumuladores);
        }
        escreverAcumuladosTotais(vw, mapAcumuladores, porAdministradora);
        vw.fimRelatorio();
        return vw.getRemessa();
    }

    /**
     * Footer for the analytic layout. Positions are 1-based UViewer columns: the title goes under
     * the date column (8), and sale value, fee and net go under columns 11, 13 and 14, matching
     * the row layout.
     */
    private void escreveRodape(UViewer vw, String titulo, AcumuladorTotais acum) {
        vw.inicioRodape();
        vw.escreveRodape(1, "");
        vw.escreveRodape(8, titulo);
        vw.escreveRodape(11, acum.getValorVenda(), 2);
        vw.escreveRodape(13, acum.getValorTaxa(), 2);
        vw.escreveRodape(14, acum.getValorLiquido(), 2);
        vw.fimRodape();
    }

    /**
     * Only sales that addRegistroVenda marked as PIX use the finalizador rate tables. Invoice
     * sales from processarVendas are never marked as PIX, so they always take the card path.
     */
    private BigDecimal getTaxa(VendaAuxRelatorio venda) throws UnicoMensagemUsuarioException {
        if (venda.isVendaPix()) {
            return getTaxaPix(venda);
        }
        return getTaxaCartao(venda);
    }

    /**
     * Fee amount for one sale. The value is multiplied by the rate, and only a positive product is
     * divided by Util.CEM at scale 2 with HALF_DOWN rounding. For example, 150.00 × 2.5 = 375.000
     * is then divided by Util.CEM and rounded to two decimals.
     */
    private BigDecimal calcularValorTaxa(BigDecimal valorVenda,
            BigDecimal taxa) {
        BigDecimal valorTaxa = valorVenda.multiply(taxa);
        if (valorTaxa.compareTo(BigDecimal.ZERO) > 0) {
            valorTaxa = valorTaxa.divide(Util.CEM, 2,
                    RoundingMode.HALF_DOWN);
        }
        return valorTaxa;
    }

    /**
     * Maps a finalizador document type to the sale origin. POS_CREDITO and POS_DEBITO give POS,
     * and every other type, including an id that EnumUtils cannot resolve, gives TEF.
     */
    private String getOrigemPagamento(Integer tipoPgto) {
        TipoDocumentoFinalizador tipoFinalizador = EnumUtils
                .getPorId(TipoDocumentoFinalizador.class, tipoPgto);
        String postef = TEF;
        if (TipoDocumentoFinalizador.POS_CREDITO.equals(tipoFinalizador)
                || TipoDocumentoFinalizador.POS_DEBITO.equals(tipoFinalizador)) {
            postef = POS;
        }
        return postef;
    }

    /**
     * Looks up the rate in the cache first. On a miss, the finalizador's per-filial
     * current-account rate wins when it is set and not zero; otherwise the finalizador's own rate
     * is used. A null result becomes zero before it is cached.
     */
    private BigDecimal getTaxaPix(VendaAuxRelatorio venda) {
        DoubleKeyMap chave = new DoubleKeyMap(venda.getIdFilial(),
                venda.getIdFinalizador());
        BigDecimal taxa = this.taxaPix.get(chave);
        if (taxa != null) {
            return taxa;
        }
        FinalizadorContaCorrente finalizadorContaCorrente = FinalizadorContaCorrenteRN
                .getInstace().buscarPorFinalizadorFilial(
                        venda.getIdFinalizador(), venda.getIdFilial());
        if ((finalizadorContaCorrente != null)
                && !Util.bigDecimalNullOrZero(finalizadorContaCorrente
                        .getTaxa())) {
            taxa = finalizadorContaCorrente.getTaxa();
        } else {
            Finalizador finalizador = FinalizadorRN.getInstance()
                    .buscarPorId(venda.getIdFinalizador());
            if (finalizador != null) {
                taxa = finalizador.getTaxa();
            }
        }
        if (taxa == null) {
            taxa = BigDecimal.ZERO;
        }
        this.taxaPix.put(chave, taxa);
        return taxa;
    }

    /**
     * Card rate lookup. The administradora and bandeira come from the cached resolvers. If the two
     * are linked through a RelacionaBandeira, the rate by link, installment count, credit or
     * debit, and filial code is tried first. A null or zero result falls back to the
     * administradora's per-filial rate, which is looked up by name.
     */
    private BigDecimal getTaxaCartao(VendaAuxRelatorio venda) throws UnicoMensagemUsuarioException {
        BigDecimal taxa = BigDecimal.ZERO;
        AdministradoraCartao administradoraCartao = getAdministradora(
                venda.getCodigoRede(), venda.getNomeRede(), venda.getCodigoBandeira(),
                venda.getNomeBandeira());
        BandeiraCartao bandeiraCartao = getBandeira(venda.getCodigoBandeira(),
                venda.getNomeBandeira());

        // The sale's filial code is passed as a number to the rate services only when it is all
        // digits. Otherwise 0 is passed.
        Long codFilialNf = 0L;
        if (Util.isApenasNumeros(venda.getFilial())) {
            codFilialNf = Long.parseLong(venda.getFilial());
        }
        if ((administradoraCartao != null) && (bandeiraCartao != null)) {
            RelacionaBandeira relacionaBandeira = RelacionaBandeiraRN
                    .getInstance().getRelacionaBandeiraPorIdAdmIdBandeira(
                            administradoraCartao.getId(),
                            bandeiraCartao.getId());
            if (relacionaBandeira != null) {
                taxa = BandeiraAdmCartaoTaxaRN
                        .getInstance()
                        .buscarTaxaAdmCartao(
                                relacionaBandeira.getId(),
                                venda.getTotalParcelas(),
                                venda.isVendaCredito() ? TipoPOS.CREDITO
                                : TipoPOS.DEBITO, codFilialNf);
            }
        }
        // The fallback runs both when no link exists and when the link has no usable rate. With no
        // administradora resolved, the method returns zero.
        if (Util.bigDecimalNullOrZero(taxa)) {
            if (administradoraCartao != null) {
                taxa = AdministradoraCartaoTaxaRN
                        .getInstance()
                        .getTaxaPorFilial(
                                administradoraCartao.getNome(),
                                venda.isVendaCredito() ? TipoFormaPagamentoTef.CREDITO
                                : TipoFormaPagamentoTef.DEBITO,
                                venda.getTotalParcelas(), codFilialNf);
            }
        }
        return taxa;
    }

    /**
     * Checked exceptions from the query and the services escape through SneakyThrows without being
     * declared. The row loop chooses the report date and value for each payment before it hands
     * the row to addRegistroVenda.
     */
    @SneakyThrows
    private Map<LocalDate, VencimentoAuxRelatorio> geraDadosRelatorio(
            List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal,
            LocalDate dataReferencia, boolean porVencimento,
            boolean porAdministradora, boolean preDatado, boolean parcEstabelecimento, boolean parcelamentoAdm,
            boolean todos, boolean outros, AdministradoraCartao administradoraCartao,
            BandeiraCartao bandeiraCartao, Usuario user, int numeroPdv) {
        USelect select = new USelect(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", "", new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(new Coalesce(InformacoesDesconto.IiIIiiiiiiIiiI(""), ""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Referencia("", "", GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")));
        // Fixed filters: only the chosen filiais, and a column that must equal 0.
        select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        // The installment filters are mutually exclusive, in priority order: administradora
        // installments (code above 0), then pre-dated, then establishment installments. With none
        // of these flags set, both pre-dated and establishment-installment payments are excluded.
        if (parcelamentoAdm) {
            select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        } else if (preDatado) {
            select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, PRE_DATADO));
        } else if (parcEstabelecimento) {
            select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, PARC_ESTABELECIMENTO));
        } else {
            select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, PRE_DATADO));
            select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
                    PARC_ESTABELECIMENTO));
        }

        // Restricts the query to the five TEF and POS finalizador document types. Any other type
        // never reaches the report.
        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{TipoDocumentoFinalizador.TEF.getId(), TipoDocumentoFinalizador.POS_CREDITO.getId(),
                        TipoDocumentoFinalizador.POS_DEBITO.getId(), TipoDocumentoFinalizador.TEF_CREDITO.getId(),
                        TipoDocumentoFinalizador.TEF_DEBITO.getId()}));

        // When grouping by due date, the period cannot be applied in SQL because due dates come
        // from financial entries or from the pre-dated column. Only a lower bound from
        // dataReferencia is applied here, and the period is checked per row below.
        if (!porVencimento) {
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
            select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));
        } else if (dataReferencia != null) {
            select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataReferencia));
        }

        select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                StatusNfce.getStatusAutorizadasRelatorio()));
        // Appends AND ( (a not null and different) OR (b not null and different) ). The separators
        // must stay balanced, or the generated WHERE clause breaks.
        select.add(new Condicao(OperadorLogico.E));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
        select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        if (user != null) {
            select.add(new Condicao("", Operador.IGUAL, user.getCodigo()));
        }
        if (numeroPdv > 0) {
            select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, numeroPdv));
        }
        // TreeMap keeps the report dates in ascending order for both writers. A null date key
        // would make put throw.
        Map<LocalDate, VencimentoAuxRelatorio> mapData = new TreeMap<>();
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            while (sql.next()) {
                int parcelamento = sql.getInt(InformacoesDesconto.IiIIiiiiiiIiiI(""));
                LocalDate pre_datado = sql.getDate(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
                LocalDate emissao = sql.getDate("");

                // By due date, installment payments (more than one installment) and payments with
                // no pre-dated date are split into their financial entries. Each entry inside the
                // period whose payment matches adds one sale, dated and valued by that entry.
                if (porVencimento && ((parcelamento > 1) || (pre_datado == null))) {
                    List<FinanceiroDado> items = FinanceiroDadoRN.getInstance()
                            .buscarListaPorIdOrigemTipoOrigem(1,
                                    sql.getLong(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
                    if (!Util.listNullOrEmpty(items)) {
                        Long idPagamento = sql.getLong(InformacoesDesconto.IiIIiiiiiiIiiI(""));
                        String documento = sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
                        for (FinanceiroDado financeiro : items) {
                            // An entry due before dataInicial or after dataFinal is skipped. Both
                            // bounds are inclusive.
                            if ((financeiro.getVencimento().compareTo(dataInicial) < 0)
                                    || (financeiro.getVencimento().compareTo(dataFinal)) > 0) {
                                continue;
                            }
                            if (!isParcelaDoPagamento(financeiro, idPagamento, parcelamento,
                                    documento)) {
                                continue;
                            }
                            addRegistroVenda(sql, mapData, financeiro.getVencimento(), emissao,
                                    administradoraCartao, bandeiraCartao, porAdministradora, outros,
                                    todos, true, financeiro.getValor());
                        }
                    }
                    // The payment row itself is never added in this branch, even when it had no
                    // matching entries. This prevents a sale from being counted both as a whole
                    // and as installments.
                    continue;
                }

                // A pre-dated payment is reported on its pre-dated date and must fall inside the
                // period. The branch above has already handled the case where pre_datado is null.
                if (porVencimento) {
                    if (pre_datado.compareTo(dataInicial) < 0) {
                        continue;
                    }
                    if (pre_datado.compareTo(dataFinal) > 0) {
                        continue;
                    }
                }
                // When not grouping by due date, pre_datado is still passed as the sale's due
                // date, but addRegistroVenda files the row under its emission date.
                addRegistroVenda(sql, mapData, pre_datado, emissao, administradoraCartao,
                        bandeiraCartao, porAdministradora, outros, todos, porVencimento,
                        sql.getBigDecimal(InformacoesDesconto.IiIIiiiiiiIiiI(""), 2));
            }
        }

        // The invoice sales carry no PDV, so they are added only when no PDV number was requested.
        if (numeroPdv == 0) {
            verificaNotasFiscais(filiais, dataInicial, dataFinal, porVencimento,
                    porAdministradora, todos, outros, administradoraCartao, bandeiraCartao,
                    mapData, user);
        }
        return mapData;
    }

    /**
     * Decides whether a financial entry belongs to the payment. When both payment ids are present,
     * they must be equal. When either id is null or zero, the document prefixes must match and be
     * non-empty, and an entry with a non-zero installment count must have the same count as the
     * payment.
     */
    private boolean isParcelaDoPagamento(FinanceiroDado financeiro, Long idPagamento,
            int parcelamento, String documento) {
        if (Util.longNullOuZero(idPagamento) || Util.longNullOuZero(financeiro.getIdPagamento())) {
            String documentoFinanceiro = obtemPrefixoDocumento(documento);
            if (documentoFinanceiro.isEmpty()
                    || !documentoFinanceiro.equals(obtemPrefixoDocumento(financeiro.getDocumento()))) {
                return false;
            }
            if (!Util.intNullOuZero(financeiro.getTotalParcelas())) {
                return financeiro.getTotalParcelas() == parcelamento;
            }
            return true;
        }
        return idPagamento.equals(financeiro.getIdPagamento());
    }

    /**
     * Text before the first hyphen, or the whole document when there is no hyphen. For example,
     * 1234-2 and 1234-5 both give 1234, which lets installments of one document match. Null or
     * empty documents give no prefix, so isParcelaDoPagamento rejects them.
     */
    private String obtemPrefixoDocumento(String documento) {
        if (Util.stringNullOrEmpty(documento)) {
            return "";
        }
        int posHifen = documento.indexOf('-');
        if (posHifen < 0) {
            return documento;
        }
        return documento.substring(0, posHifen);
    }

    /**
     * Second data source: POS card payments recorded on output invoices. The helpers must run in
     * this order because the subquery columns and the conditions are appended to the same USelect
     * that processarVendas later reads by column name.
     */
    @SneakyThrows
    private void verificaNotasFiscais(List<Filial> filiais, LocalDate dataInicial, LocalDate dataFinal,
            boolean porVencimento, boolean porAdministradora, boolean todos,
            boolean outros, AdministradoraCartao administradoraCartao, BandeiraCartao bandeiraCartao,
            Map<LocalDate, VencimentoAuxRelatorio> mapData, Usuario user) {
        USelect select = new USelect(InformacoesDesconto.IiIIiiiiiiIiiI(""));

        addColunas(select);
        addReferencias(select);
        // With due-date grouping, only invoices that have a due date within the period are kept,
        // and that earliest due date becomes the row's date column.
        if (porVencimento) {
            addSubQueryPrimeiroVencimento(select, dataInicial, dataFinal);
        }
        // Always adds the financial document column that processarVendas needs to match a row with
        // its authorization.
        addSubQueryDocumentoFinanceiro(select);
        addCondicoes(select, filiais, dataInicial, dataFinal, porVencimento,
                administradoraCartao, bandeiraCartao, user);

        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            processarVendas(sql, mapData, porVencimento, porAdministradora, outros, todos);
        }
    }

    private void addColunas(USelect select) {
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
    }

    /**
     * Correlated subquery returning the MIN of a date from the linked financial records, limited
     * to type 2 and to the period. The outer IS_NOT_NULL condition removes invoices with no due
     * date in range.
     */
    private void addSubQueryPrimeiroVencimento(USelect selectPai, LocalDate dataInicial,
            LocalDate dataFinal) {
        USelect select = new USelect(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.MIN, "", GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(""));
        select.add(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataInicial));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataFinal));

        selectPai.add(new ColunaSQL(select));
        selectPai.add(new Referencia(select, GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        selectPai.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
    }

    /**
     * Correlated subquery returning the MAX financial document of type 2 linked to the invoice
     * whose document starts with an outer column. processarVendas skips rows where it is empty.
     */
    private void addSubQueryDocumentoFinanceiro(USelect selectPai) {
        USelect select = new USelect(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(Funcao.MAX, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""), new Object[0]));
        select.add(new Referencia(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, InformacoesDesconto.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2));
        select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.COMECE_COM_REFERENCIA_EXTERNA, GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));

        selectPai.add(new ColunaSQL(select));
    }

    private void addReferencias(USelect select) {
        select.add(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), InformacoesDesconto.IiIIiiiiiiIiiI(""),
                new String[]{GenericMercaFacilResponse.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(InformacoesDesconto.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""),
                new String[]{InformacoesDesconto.IiIIiiiiiiIiiI("")}));
    }

    /**
     * Without a chosen administradora, the network column must be non-null and not 0L. With one,
     * it must equal that id. A chosen bandeira adds an equality on its id.
     */
    private void addCondicoes(USelect select, List<Filial> filiais,
            LocalDate dataInicial, LocalDate dataFinal, boolean porVencimento,
            AdministradoraCartao administradoraCartao, BandeiraCartao bandeiraCartao, Usuario user) {
        if (administradoraCartao == null) {
            select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0L));
        } else {
            select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, administradoraCartao.getId()));
        }

        if (bandeiraCartao != null) {
            select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, bandeiraCartao.getId()));

        }

        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                (AbstractPojo[]) filiais.toArray(new Filial[0])));
        // Only output invoices in the authorized or normal statuses listed. When grouping by due
        // date, the period is enforced by the subquery instead of by emission date.
        select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
        select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId(),
                        StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
        if (!porVencimento) {
            select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
            select.add(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }
        if (user != null) {
            select.add(new Condicao(InformacoesDesconto.IiIIiiiiiiIiiI(""), Operador.IGUAL, user.getId()));
        }
    }

    /**
     * Turns each invoice row into a POS sale under its date and group. Rows without a financial
     * document, or whose document does not start with the authorization, are dropped before any
     * group is created.
     */
    private void processarVendas(Sql sql, Map<LocalDate, VencimentoAuxRelatorio> mapData,
            boolean porVencimento, boolean porAdministradora, boolean outros,
            boolean todos) {
        while (sql.next()) {
            String autorizacao = sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            LocalDate venda = porVencimento ? sql.getDate(InformacoesDesconto.IiIIiiiiiiIiiI("")) : null;
            String codigoBandeira = sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            String nomeBandeira = sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI(""));
            String codigoRede = sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            String nomeRede = sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI(""));

            String documentoFinanceiro = sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));

            if (Util.stringNullOrEmpty(documentoFinanceiro)) {
                continue;
            }

            if (!documentoFinanceiro.startsWith(autorizacao)) {
                continue;
            }

            // The bucket date is the earliest due date when grouping by due date, and an invoice
            // date column otherwise.
            VencimentoAuxRelatorio vencimentoAux = porVencimento ? mapData.get(venda)
                    : mapData.get(sql.getDate(InformacoesDesconto.IiIIiiiiiiIiiI("")));
            if (vencimentoAux == null) {
                vencimentoAux = new VencimentoAuxRelatorio();
                mapData.put(porVencimento ? venda : sql.getDate(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")), vencimentoAux);
            }

            // Groups by network code or by brand code. Unlike addRegistroVenda, there is no
            // fallback to the name when the code is empty.
            String chaveAcumulador = porAdministradora ? codigoRede : codigoBandeira;
            AdmCartaoAuxRelatorio administradoraAux = vencimentoAux
                    .getAdministradora(chaveAcumulador);
            if (administradoraAux == null) {
                administradoraAux = new AdmCartaoAuxRelatorio();
                administradoraAux.setRede(codigoRede);
                administradoraAux.setCodigoBandeira(codigoBandeira);
                administradoraAux.setRedeOriginal(nomeRede);
                administradoraAux.setBandeiraOriginal(nomeBandeira);

                // The administradora is resolved directly through the service rather than through
                // the instance cache. The brand is kept on the group only when a RelacionaBandeira
                // links it to that administradora.
                AdministradoraCartao administradoraCartao = AdministradoraCartaoRN
                        .getInstance().getAdministradoraCartao(codigoRede, nomeRede,
                                codigoBandeira, nomeBandeira);
                if (administradoraCartao != null) {
                    administradoraAux.setAdministradoraCartao(administradoraCartao);

                    BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance()
                            .buscarBandeiraPorCodigoOrNome(
                                    administradoraAux.getCodigoBandeira(),
                                    administradoraAux.getBandeiraOriginal());
                    if (bandeiraCartao != null) {
                        RelacionaBandeira relacionaBandeira = RelacionaBandeiraRN
                                .getInstance()
                                .getRelacionaBandeiraPorIdAdmIdBandeira(
                                        administradoraCartao.getId(),
                                        bandeiraCartao.getId());
                        if (relacionaBandeira != null) {
                            administradoraAux.setBandeiraCartao(bandeiraCartao);
                        }
                    }
                }
                vencimentoAux.addAdministradora(chaveAcumulador, administradoraAux);
            }
            VendaAuxRelatorio vendaAux = new VendaAuxRelatorio();
            vendaAux.setAutorizacao(autorizacao);
            vendaAux.setOrigem(POS);
            vendaAux.setDocumento(sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI("")) + ("") + sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
            // One filial lookup runs per invoice row to turn the stored id into the filial code
            // shown in the row.
            Filial filial = FilialRN.getInstance().buscarPorId(sql.getLong(InformacoesDesconto.IiIIiiiiiiIiiI("")));
            vendaAux.setFilial(filial.getCodigo());
            // Invoice sales have no PDV number and, outside due-date grouping, no due date.
            vendaAux.setPdv(0);
            vendaAux.setEmissao(sql.getDate(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
            vendaAux.setVencimento(venda);
            vendaAux.setValorParcela(sql.getBigDecimal("", 2));
            vendaAux.setTotalParcelas(sql.getInt(InformacoesDesconto.IiIIiiiiiiIiiI("")));
            vendaAux.setNomeRede(nomeRede);
            vendaAux.setNomeBandeira(nomeBandeira);
            vendaAux.setCodigoRede(codigoRede);
            vendaAux.setCodigoBandeira(codigoBandeira);
            // Credit or debit comes from the TipoPOS id. Only credit sets vendaCredito, which
            // makes the rate lookup use credit tables. An unknown id leaves the payment form
            // unset.
            TipoPOS tipoPOS = EnumUtils.getPorId(TipoPOS.class,
                    sql.getInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
            if (TipoPOS.CREDITO.equals(tipoPOS)) {
                vendaAux.setFormaPagamento((CREDITO));
                vendaAux.setVendaCredito(true);
            } else if (TipoPOS.DEBITO.equals(tipoPOS)) {
                vendaAux.setFormaPagamento((DEBITO));
            }
            // The installment label is set for cash sales. For sales on credit, it is set only
            // when the extra installment column is present, resolved from ParcelamentoPosDebCred.
            TipoPagamentoPOS tipoPagamentoPOS = EnumUtils.getPorId(
                TipoPagamentoPOS.class,
                sql.getInt(InformacoesDesconto.IiIIiiiiiiIiiI("")));
            ParcelamentoPosDebCred parcelamentoPos;
            if (TipoPagamentoPOS.AVISTA.equals(tipoPagamentoPOS)) {
                vendaAux.setParcelamento(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
            } else if (TipoPagamentoPOS.APRAZO.equals(tipoPagamentoPOS) && (sql.getLong(InformacoesDesconto.IiIIiiiiiiIiiI("")) != null)) {
                parcelamentoPos = EnumUtils.getPorId(ParcelamentoPosDebCred.class,
                        sql.getInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
                if ((parcelamentoPos != null)) {
                    if (ParcelamentoPosDebCred.ADMINISTRADORA.equals(parcelamentoPos)) {
                        vendaAux.setParcelamento(InformacoesDesconto.IiIIiiiiiiIiiI(""));
                    } else if (ParcelamentoPosDebCred.ESTABELECIMENTO.equals(parcelamentoPos)) {
                        vendaAux.setParcelamento(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
                    }
                }
            }
            if (outros && !"".equals(vendaAux.getFormaPagamento())) {
                continue;
            }
            if (todos && !"".equals(vendaAux.getFormaPagamento())) {
                continue;
            }
            administradoraAux.addVenda(vendaAux);
        }
    }

    /**
     * Adds one payment row as a sale. The row is dropped when it does not match the chosen
     * administradora or bandeira, compared by registered name. Otherwise the sale is filed under
     * its date bucket and under a group created on first use.
     */
    private void addRegistroVenda(Sql sql,
            Map<LocalDate, VencimentoAuxRelatorio> mapData,
            LocalDate vencimento, LocalDate emissao, AdministradoraCartao administradoraCartao,
            BandeiraCartao bandeiraCartao, boolean porAdministradora,
            boolean outros, boolean todos, boolean porVencimento, BigDecimal valorParcela) {

        String redeOriginal = sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        String bandeiraOriginal = sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        String codigoRede = sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        String codigoBandeira = sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        // Marks rows whose document text includes an additional column.
        boolean cliente = sql.getInt(InformacoesDesconto.IiIIiiiiiiIiiI("")) == 1;

        // A row whose network cannot be resolved is rejected whenever an administradora filter is
        // active.
        AdministradoraCartao administradoraAtual = this.getAdministradora(codigoRede,
                redeOriginal, codigoBandeira, bandeiraOriginal);

        if ((administradoraCartao != null)
                && ((administradoraAtual == null)
                        || !administradoraCartao.getNome().equals(administradoraAtual.getNome()))) {
            return;
        }

        // PIX payments without a brand get a substitute brand name before the lookup. The same
        // treated name is used for grouping and display.
        int tipoFormaPagamentoTEF = sql.getInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        String bandeiraOriginalTratada = getNomeBandeira(bandeiraOriginal, tipoFormaPagamentoTEF);
        BandeiraCartao bandeira = getBandeira(codigoBandeira, bandeiraOriginalTratada);

        if ((bandeiraCartao != null)
                && ((bandeira == null)
                        || (!bandeiraCartao.getNome().equals(bandeira.getNome())))) {
            return;
        }
        // The bucket is keyed by the due date passed in when grouping by due date, and by the
        // emission date otherwise.
        VencimentoAuxRelatorio vencimentoAux = mapData.get(porVencimento ? vencimento : emissao);
        if (vencimentoAux == null) {
            vencimentoAux = new VencimentoAuxRelatorio();
            mapData.put(porVencimento ? vencimento : emissao, vencimentoAux);
        }
        // A network or brand code that is null, empty, or converts to 0 through Util.string2Long
        // falls back to the original name as the group key. For example, a network code 0 groups
        // by network name, so distinct unregistered networks stay apart.
        String chaveAcumulador;
        if (porAdministradora) {
            chaveAcumulador = Util.stringNullOrEmpty(codigoRede)
                    || Util.string2Long(codigoRede) == 0 ? redeOriginal : codigoRede;
        } else {
            chaveAcumulador = Util.stringNullOrEmpty(codigoBandeira)
                    || Util.string2Long(codigoBandeira) == 0 ? bandeiraOriginalTratada : codigoBandeira;
        }
        AdmCartaoAuxRelatorio administradoraAux = vencimentoAux
                .getAdministradora(chaveAcumulador);
        if (administradoraAux == null) {
            administradoraAux = new AdmCartaoAuxRelatorio();
            administradoraAux.setRede(codigoRede);
            administradoraAux.setCodigoBandeira(codigoBandeira);
            administradoraAux.setRedeOriginal(redeOriginal);
            administradoraAux.setBandeiraOriginal(bandeiraOriginalTratada);
            administradoraAux.setAdministradoraCartao(administradoraAtual);
            administradoraAux.setBandeiraCartao(bandeira);
            vencimentoAux.addAdministradora(chaveAcumulador, administradoraAux);
        }
        VendaAuxRelatorio vendaAux = new VendaAuxRelatorio();
        vendaAux.setAutorizacao(sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        // The origin comes from the finalizador document type, so POS credit and POS debit
        // payments count as POS in the totals.
        vendaAux.setOrigem(getOrigemPagamento(sql.getInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))));
        if (cliente) {
            vendaAux.setDocumento(sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI("")) + ("")
                    + sql.getString(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))
            );
        } else {
            vendaAux.setDocumento(sql.getString(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        }
        vendaAux.setFilial(sql.getString(""));
        vendaAux.setIdFilial(sql.getLong(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        vendaAux.setIdFinalizador(sql.getLong(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        vendaAux.setPdv(sql.getInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        vendaAux.setVencimento(vencimento);
        vendaAux.setEmissao(emissao);
        vendaAux.setTotalParcelas(sql.getInt(InformacoesDesconto.IiIIiiiiiiIiiI("")));
        vendaAux.setValorParcela(valorParcela);
        vendaAux.setCodigoRede(codigoRede);
        // Registered names are preferred for display. The original texts are shown only when no
        // registered administradora or bandeira was found.
        if (administradoraAtual != null) {
            vendaAux.setNomeRede(administradoraAtual.getNome());
        } else {
            vendaAux.setNomeRede(redeOriginal);
        }
        vendaAux.setCodigoBandeira(codigoBandeira);
        if (bandeira != null) {
            vendaAux.setNomeBandeira(bandeira.getNome());
        } else {
            vendaAux.setNomeBandeira(bandeiraOriginalTratada);
        }
        // Credit and PIX are matched by TipoFormaPagamentoTef id. Any other value, including
        // unknown ids, is treated as debit and uses debit rates.
        if (tipoFormaPagamentoTEF == TipoFormaPagamentoTef.CREDITO.getId()) {
            vendaAux.setFormaPagamento(CREDITO);
            vendaAux.setVendaCredito(true);
        } else if (tipoFormaPagamentoTEF == TipoFormaPagamentoTef.PIX.getId()) {
            vendaAux.setFormaPagamento(PIX);
            vendaAux.setVendaPix(true);
        } else {
            vendaAux.setFormaPagamento(DEBITO);
        }
        // Installment codes outside 0 to 3 leave the label unset.
        int parc = sql.getInt(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        if (parc == A_VISTA) {
            vendaAux.setParcelamento(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        } else if (parc == PRE_DATADO) {
            vendaAux.setParcelamento(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        } else if (parc == PARC_ESTABELECIMENTO) {
            vendaAux.setParcelamento(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        } else if (parc == PARC_ADMINISTRADORA) {
            vendaAux.setParcelamento(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
        }

        // The same payment-form filters as in processarVendas, applied after the group exists.
        if (outros && (!vendaAux.getFormaPagamento().equals(("")))) {
            return;
        }
        if (todos && (!vendaAux.getFormaPagamento().equals(("")))) {
            return;
        }
        administradoraAux.addVenda(vendaAux);
    }

    /**
     * Group header text: a prefix chosen by the flag, then the date, then the network or brand
     * code when a registered one is known, then the name from escreveNome.
     */
    private String escreveTexto(boolean porAdministradora, boolean outros,
            AdmCartaoAuxRelatorio admCartaoAux, LocalDate data) {
        String saida = (outros ? InformacoesDesconto.IiIIiiiiiiIiiI("") : GenericMercaFacilResponse.IiIIiiiiiiIiiI(""))
                + Util.formataDataHora(data, "");
        if (porAdministradora) {
            if (admCartaoAux.getAdministradoraCartao() != null) {
                saida = saida + InformacoesDesconto.IiIIiiiiiiIiiI("") + admCartaoAux.getAdministradoraCartao().getRede();
            }
        } else {
            if (admCartaoAux.getBandeiraCartao() != null) {
                saida = saida + GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + admCartaoAux.getBandeiraCartao().getCodigo();
            }
        }

        saida = saida + InformacoesDesconto.IiIIiiiiiiIiiI("") + escreveNome(porAdministradora, admCartaoAux);
        return saida;
    }

    /**
     * The registered name when one was resolved, otherwise the text recorded from the row.
     */
    private String escreveNome(boolean porAdministradora,
            AdmCartaoAuxRelatorio admCartaoAux) {
        if (porAdministradora) {
            if (admCartaoAux.getAdministradoraCartao() != null) {
                return admCartaoAux.getAdministradoraCartao().getNome();
            } else {
                return admCartaoAux.getRedeOriginal();
            }
        } else {
            if (admCartaoAux.getBandeiraCartao() != null) {
                return admCartaoAux.getBandeiraCartao().getNome();
            } else {
                return admCartaoAux.getBandeiraOriginal();
            }

        }

    }

    /**
     * The outros argument receives porVencimento from getRelatorio and picks the header of the
     * date column that escreverVendasAnalitico fills accordingly. The two titles written last are
     * common to both layouts.
     */
    private void escreverTitulo(UViewer vw, boolean porAdministradora, boolean outros,
            int tipoRelatorio) {
        String adm = porAdministradora ? GenericMercaFacilResponse.IiIIiiiiiiIiiI("") : InformacoesDesconto.IiIIiiiiiiIiiI("");

        vw.inicioTitulo();

        // The analytic branch writes 12 titles here and the two common titles make 14, one per
        // width. The synthetic branch writes 4 here, giving 6.
        if (tipoRelatorio == 0) {
            vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), false);
            vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), false);
            vw.escreveTitulo("", false);
            vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), false);
            vw.escreveTitulo("", true);
            vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), false);
            if (porAdministradora) {
                vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), false);
            } else {
                vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), false);
            }
            vw.escreveTitulo(outros ? GenericMercaFacilResponse.IiIIiiiiiiIiiI("") : InformacoesDesconto.IiIIiiiiiiIiiI(""), false);
            vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), false);
            vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), true);
            vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
            vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), true);
        } else {
            vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), false);
            vw.escreveTitulo(adm, false);
            vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), false);
            vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
        }
        vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), true);
        vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
        vw.fimTitulo();
    }

    /**
     * Returns the report-wide totals holder for the group, creating and naming it on first use.
     * The same key therefore merges one group's sales across all dates.
     */
    private AcumuladorTotais getAcumulador(boolean porAdministradora,
            Map<String, AcumuladorTotais> mapHolerite, AdmCartaoAuxRelatorio admCartaoAux) {
        String acumulador = getChaveAcumulador(porAdministradora, admCartaoAux);
        // An empty key yields null instead of a holder.
        if (Util.stringNullOrEmpty(acumulador)) {
            return null;
        }
        AcumuladorTotais totais = mapHolerite.get(acumulador);
        if (totais == null) {
            totais = new AcumuladorTotais();
            totais.setIdentificador(acumulador);
            mapHolerite.put(acumulador, totais);
        }
        return totais;
    }

    /**
     * The key is the registered name when one is known. Otherwise a fixed prefix is followed by
     * the code and original name, joined with Util.joinSemVazios, so unregistered groups keep
     * apart from registered names.
     */
    private String getChaveAcumulador(boolean porAdministradora,
            AdmCartaoAuxRelatorio admCartaoAux) {
        String acumulador = null;

        if (porAdministradora) {
            if (admCartaoAux.getAdministradoraCartao() != null) {
                acumulador = escreveNome(true, admCartaoAux);
            } else {
                acumulador = InformacoesDesconto.IiIIiiiiiiIiiI("").concat(Util.joinSemVazios("",
                        new String[]{admCartaoAux.getRede(), admCartaoAux.getRedeOriginal()}));
            }
        } else {
            if (admCartaoAux.getBandeiraCartao() != null) {
                acumulador = escreveNome(false, admCartaoAux);
            } else {
                acumulador = GenericMercaFacilResponse.IiIIiiiiiiIiiI("").concat(Util.joinSemVazios("",
                        new String[]{admCartaoAux.getCodigoBandeira(), admCartaoAux.getBandeiraOriginal()}));
            }
        }
        return acumulador;
    }

    /**
     * Final summary table, one line per group key, sorted by net value from largest to smallest.
     * It is skipped entirely when no group had sales.
     */
    private void escreverAcumuladosTotais(UViewer vw, Map<String, AcumuladorTotais> mapAcumuladores,
            boolean porAdministradora) {
        if (Util.mapNullOrEmpty(mapAcumuladores)) {
            return;
        }
        List<AcumuladorTotais> acumuladores = new ArrayList<>(mapAcumuladores.values());
        acumuladores.sort(Comparator.comparing(AcumuladorTotais::getValorLiquido).reversed());

        String adm = porAdministradora ? InformacoesDesconto.IiIIiiiiiiIiiI("") : GenericMercaFacilResponse.IiIIiiiiiiIiiI("");

        vw.saltaLinha();
        vw.inicioLinha();
        vw.escreveTexto(InformacoesDesconto.IiIIiiiiiiIiiI(""));
        vw.fimLinha();

        // Opens a separate six-column level for the summary. Footer indices 1 to 6 below refer to
        // these columns, and fimNivel closes the level.
        vw.inicioNivel(new int[]{40, 16, 16, 16, 16, 16});
        vw.inicioTitulo();
        vw.escreveTitulo(adm, false);
        vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
        vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), true);
        vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
        vw.escreveTitulo(InformacoesDesconto.IiIIiiiiiiIiiI(""), true);
        vw.escreveTitulo(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), true);
        vw.fimTitulo();
        // Grand total built by adding every listed group, so it matches the sum of the rows shown.
        AcumuladorTotais total = new AcumuladorTotais();

        for (AcumuladorTotais item : acumuladores) {
            vw.inicioLinha();
            vw.escreveColuna(item.getIdentificador());
            vw.escreveColuna(item.getValorVendaPos(), 2);
            vw.escreveColuna(item.getValorVendaTef(), 2);
            vw.escreveColuna(item.getValorVenda(), 2);
            vw.escreveColuna(item.getValorTaxa(), 2);
            vw.escreveColuna(item.getValorLiquido(), 2);
            vw.fimLinha();
            total.somar(item);
        }

        vw.inicioRodape();
        vw.escreveRodape(1, InformacoesDesconto.IiIIiiiiiiIiiI(""));
        vw.escreveRodape(2, total.getValorVendaPos(), 2);
        vw.escreveRodape(3, total.getValorVendaTef(), 2);
        vw.escreveRodape(4, total.getValorVenda(), 2);
        vw.escreveRodape(5, total.getValorTaxa(), 2);
        vw.escreveRodape(6, total.getValorLiquido(), 2);
        vw.fimRodape();
        vw.fimNivel();
    }

    /**
     * Filial codes sorted and joined for the header. A null or empty list appends nothing.
     */
    private String escreverFiliaisFiltro(List<Filial> filiais) {
        String codigos = "";
        if (!Util.listNullOrEmpty(filiais)) {
            codigos = filiais.stream().map(Filial::getCodigo).sorted()
                    .collect(Collectors.joining(GenericMercaFacilResponse.IiIIiiiiiiIiiI("")));
        }
        return codigos;
    }

    /**
     * Analytic body. For each date in ascending order and each group with sales, it writes a
     * header line, one row per sale for each origin, an origin footer only when the group has more
     * than one origin, and a group footer. The group total is then added to the report-wide
     * accumulator.
     */
    private void escreverAnalitico(UViewer vw, boolean porAdministradora, boolean outros,
            Map<LocalDate, VencimentoAuxRelatorio> mapData, Map<String, AcumuladorTotais> mapAcumuladores) throws UnicoMensagemUsuarioException {
        for (Map.Entry<LocalDate, VencimentoAuxRelatorio> entrada : mapData.entrySet()) {
            VencimentoAuxRelatorio vencimentoAux = entrada.getValue();
            for (String chave : vencimentoAux.getAdministradoras().keySet()) {
                AdmCartaoAuxRelatorio admCartaoAux = vencimentoAux.getAdministradora(chave);
                Map<String, List<VendaAuxRelatorio>> mapOrigens = admCartaoAux.getVendasPorOrigem();
                if (Util.mapNullOrEmpty(mapOrigens)) {
                    continue;
                }
                AcumuladorTotais acumuladorAdm = this.getAcumulador(
                        porAdministradora, mapAcumuladores, admCartaoAux);
                vw.saltaLinha();
                vw.inicioLinha();
                vw.escreveTexto(this.escreveTexto(porAdministradora, outros,
                        admCartaoAux, entrada.getKey()));
                vw.fimLinha();
                AcumuladorTotais acumulador = new AcumuladorTotais();
                for (Map.Entry<String, List<VendaAuxRelatorio>> entradaOrigem : mapOrigens.entrySet()) {
                    AcumuladorTotais acumuladorOrigem = escreverVendasAnalitico(vw,
                            porAdministradora, outros, entradaOrigem.getValue());
                    if (mapOrigens.size() > 1) {
                        escreveRodape(
                                vw,
                                InformacoesDesconto.IiIIiiiiiiIiiI("") + entradaOrigem.getKey(),
                                acumuladorOrigem);
                    }
                    acumulador.somar(acumuladorOrigem);
                }
                // The same totals that the group footer shows are added into the summary for the
                // group key.
                acumuladorAdm.somar(acumulador);
                this.escreveRodape(vw, "", acumulador);
            }
        }
        vw.saltaLinha();
    }

    /**
     * Writes one row per sale and returns its totals, split by origin. Example: value 200.00 with
     * rate r gives fee 200 × r divided by Util.CEM at two decimals, and net 200.00 minus that fee.
     */
    private AcumuladorTotais escreverVendasAnalitico(UViewer vw, boolean porAdministradora,
            boolean outros, List<VendaAuxRelatorio> list) throws UnicoMensagemUsuarioException {
        AcumuladorTotais acumuladorVendas = new AcumuladorTotais();
        BigDecimal taxaVenda;
        BigDecimal totalTaxa;
        BigDecimal líquido;

        for (VendaAuxRelatorio vendaAux : list) {
            taxaVenda = getTaxa(vendaAux);
            totalTaxa = this.calcularValorTaxa(vendaAux.getValorParcela(), taxaVenda);
            líquido = vendaAux.getValorParcela().subtract(totalTaxa);
            vw.inicioLinha();
            vw.escreveColuna(vendaAux.getFormaPagamento());
            vw.escreveColuna(vendaAux.getOrigem());
            vw.escreveColuna(vendaAux.getFilial());
            vw.escreveColuna(vendaAux.getDocumento());
            vw.escreveColuna(vendaAux.getPdv());
            vw.escreveColuna(vendaAux.getAutorizacao());
            if (porAdministradora) {
                vw.escreveColuna(vendaAux.getNomeBandeira());
            } else {
                vw.escreveColuna(vendaAux.getNomeRede());
            }
            // The flag here is porVencimento from getRelatorio. When grouping by due date, the row
            // shows the emission date; otherwise it shows the sale's due date, which may be null
            // for invoice sales.
            vw.escreveColuna(outros ? vendaAux.getEmissao() : vendaAux.getVencimento());
            int casasSintetico = 2;
            vw.escreveColuna(vendaAux.getParcelamento());
            vw.escreveColuna(vendaAux.getTotalParcelas());
            vw.escreveColuna(vendaAux.getValorParcela(), casasSintetico);
            vw.escreveColuna(taxaVenda, casasSintetico);
            vw.escreveColuna(totalTaxa, casasSintetico);
            vw.escreveColuna(líquido, 2);
            vw.fimLinha();
            // addValores needs the origin to split the value into POS and TEF totals.
            acumuladorVendas.addValores(vendaAux.getOrigem(), vendaAux.getValorParcela(), totalTaxa, líquido);
        }
        return acumuladorVendas;
    }

    /**
     * Synthetic body. Each date is written as text, followed by one line per group and origin. A
     * subtotal per group appears only when the group has several origins, and a day total only
     * when more than one group had sales that day.
     */
    private void escreverSintetico(UViewer vw, boolean porAdministradora, boolean outros,
            Map<LocalDate, VencimentoAuxRelatorio> mapData, Map<String, AcumuladorTotais> mapAcumuladores) throws UnicoMensagemUsuarioException {
        for (Iterator<Map.Entry<LocalDate, VencimentoAuxRelatorio>> iterator = mapData.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<LocalDate, VencimentoAuxRelatorio> entrada = iterator.next();
            VencimentoAuxRelatorio vencimentoAux = entrada.getValue();

            if (Util.mapNullOrEmpty(vencimentoAux.getAdministradoras())) {
                continue;
            }

            vw.escreveTexto((outros ? GenericMercaFacilResponse.IiIIiiiiiiIiiI("") : InformacoesDesconto.IiIIiiiiiiIiiI("")) + Util.formataDataHora(entrada.getKey(), ""));
            AcumuladorTotais acumuladorGeral = new AcumuladorTotais();
            // Counts only groups that have sales, because empty groups continue before the
            // increment.
            int itensVenda = 0;
            for (Iterator<String> iterator2 = vencimentoAux.getAdministradoras().keySet().iterator(); iterator2.hasNext();) {
                String chave = iterator2.next();
                AdmCartaoAuxRelatorio admCartaoAux = vencimentoAux.getAdministradora(chave);
                Map<String, List<VendaAuxRelatorio>> mapOrigens = admCartaoAux.getVendasPorOrigem();
                if (Util.mapNullOrEmpty(mapOrigens)) {
                    continue;
                }
                AcumuladorTotais acumuladorAdm = this.getAcumulador(porAdministradora, mapAcumuladores, admCartaoAux);
                String escrita = this.getChaveAcumulador(porAdministradora, admCartaoAux);
                AcumuladorTotais acumulador = new AcumuladorTotais();

                for (Iterator<Map.Entry<String, List<VendaAuxRelatorio>>> iterator3 = mapOrigens.entrySet().iterator(); iterator3.hasNext();) {
                    Map.Entry<String, List<VendaAuxRelatorio>> entradaOrigem = iterator3.next();
                    AcumuladorTotais acumuladorOrigem = this.acumularVendas(entradaOrigem.getValue());
                    this.escreverLinhaSintetico(vw, escrita, entradaOrigem.getKey(), acumuladorOrigem);
                    acumulador.somar(acumuladorOrigem);
                }

                // The subtotal line is written with style 1, and the body font is restored right
                // after so later rows are unaffected.
                if (mapOrigens.size() > 1) {
                    int estilo = 1;
                    vw.setFonte(new Font(estilo, 6.0F, estilo));
                    this.escreverLinhaSintetico(vw, escrita, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), acumulador);
                    vw.setFonte(new Font(1, 6.0F, 0));
                }
                itensVenda++;
                acumuladorAdm.somar(acumulador);
                acumuladorGeral.somar(acumulador);
            }

            if (itensVenda > 1) {
                int estilo = 1;
                vw.setFonte(new Font(estilo, 6.0F, estilo));
                this.escreverLinhaSintetico(vw, "", "", acumuladorGeral);
                vw.setFonte(new Font(1, 6.0F, 0));
            }
            vw.saltaLinha();
        }
    }

    /**
     * Same fee and net arithmetic as escreverVendasAnalitico, without writing rows. Changing one
     * without the other would make the two report types disagree.
     */
    private AcumuladorTotais acumularVendas(List<VendaAuxRelatorio> vendas) throws UnicoMensagemUsuarioException {
        AcumuladorTotais acumulador = new AcumuladorTotais();

        for (VendaAuxRelatorio vendaAux : vendas) {
            BigDecimal valor = vendaAux.getValorParcela();

            BigDecimal taxa = getTaxa(vendaAux);
            BigDecimal total = this.calcularValorTaxa(valor, taxa);
            BigDecimal líquido = valor.subtract(total);

            acumulador.addValores(vendaAux.getOrigem(), valor, total, líquido);
        }

        return acumulador;
    }

    /**
     * One synthetic line: a blank first column, then the group label, the origin or subtotal
     * label, and value, fee and net at two decimals.
     */
    private void escreverLinhaSintetico(UViewer vw, String escrita, String subtitulo,
            AcumuladorTotais acumuladorGeral) {
        vw.inicioLinha();
        vw.escreveColuna("");
        vw.escreveColuna(escrita);
        vw.escreveColuna(subtitulo);
        vw.escreveColuna(acumuladorGeral.getValorVenda(), 2);
        vw.escreveColuna(acumuladorGeral.getValorTaxa(), 2);
        vw.escreveColuna(acumuladorGeral.getValorLiquido(), 2);
        vw.fimLinha();
    }

    /**
     * Cached resolution of the administradora by the four row texts, joined into one key.
     * HashMap.computeIfAbsent stores nothing when the service returns null, so unresolved
     * combinations are looked up again on every call.
     */
    private AdministradoraCartao getAdministradora(String codigoRede, String nomeRede,
            String codigoBandeira, String nomeBandeira) {
        String chave = String.join("", codigoRede, nomeRede, codigoBandeira, nomeBandeira);
        return this.mapAdm.computeIfAbsent(chave, k -> AdministradoraCartaoRN.getInstance().getAdministradoraCartao(codigoRede, nomeRede, codigoBandeira, nomeBandeira));
    }

    /**
     * Cached bandeira resolution by code and name, with the same behavior as getAdministradora for
     * null results.
     */
    private BandeiraCartao getBandeira(String codigoBandeira, String nomeBandeira) {
        String chave = String.join("", codigoBandeira, nomeBandeira);
        return this.mapBandeira.computeIfAbsent(chave, k -> BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(codigoBandeira, nomeBandeira));
    }

    /**
     * A PIX payment with no brand gets a fixed substitute name. Any other payment keeps its
     * original brand text, even when that text is empty.
     */
    private String getNomeBandeira(String bandeiraOriginal, int tipoFormaPagamentoTEF) {
        String bandeira;
        if (Util.stringNullOrEmpty(bandeiraOriginal) && (tipoFormaPagamentoTEF == TipoFormaPagamentoTef.PIX.getId())) {
            bandeira = "";
        } else {
            bandeira = bandeiraOriginal;
        }
        return bandeira;
    }

    /**
     * Acumula os totais de venda, taxa e líquido, separando as vendas POS das
     * demais (TEF).
     */
    private static class AcumuladorTotais {

        /**
         * Label used as the summary row text, set once by getAcumulador. All amounts start at
         * zero, so holders can be added without null checks.
         */
        private String identificador;
        private BigDecimal valorVenda = BigDecimal.ZERO;
        private BigDecimal valorTaxa = BigDecimal.ZERO;
        private BigDecimal valorLiquido = BigDecimal.ZERO;
        private BigDecimal valorVendaPos = BigDecimal.ZERO;
        private BigDecimal valorVendaTef = BigDecimal.ZERO;

        public String getIdentificador() {
            return identificador;
        }

        public void setIdentificador(String identificador) {
            this.identificador = identificador;
        }

        public BigDecimal getValorVenda() {
            return valorVenda;
        }

        public BigDecimal getValorTaxa() {
            return valorTaxa;
        }

        public BigDecimal getValorLiquido() {
            return valorLiquido;
        }

        public BigDecimal getValorVendaPos() {
            return valorVendaPos;
        }

        public BigDecimal getValorVendaTef() {
            return valorVendaTef;
        }

        /**
         * Adds one sale. Value, fee and net always accumulate, and the value also goes into the
         * POS total when the origin equals POS, or into the TEF total otherwise. This keeps POS
         * plus TEF equal to the total sale value.
         */
        public void addValores(String origem, BigDecimal valor,
                BigDecimal taxaValor, BigDecimal líquido) {
            valorVenda = valorVenda.add(valor);
            valorTaxa = valorTaxa.add(taxaValor);
            valorLiquido = valorLiquido.add(líquido);
            if (POS.equals(origem)) {
                valorVendaPos = valorVendaPos.add(valor);
            } else {
                valorVendaTef = valorVendaTef.add(valor);
            }
        }

        /**
         * Merges another holder's five amounts into this one. The identificador is left unchanged.
         */
        public void somar(AcumuladorTotais acumulador) {
            valorVenda = valorVenda.add(acumulador.getValorVenda());
            valorTaxa = valorTaxa.add(acumulador.getValorTaxa());
            valorLiquido = valorLiquido.add(acumulador.getValorLiquido());
            valorVendaPos = valorVendaPos.add(acumulador.getValorVendaPos());
            valorVendaTef = valorVendaTef.add(acumulador.getValorVendaTef());
        }
    }

}
