/*
 * Builds a configurable payment-receipt print layout on top of ImpressaoDocumentoConfigurado. The
 * constructor registers, in call order, subdivisions and body (CORPO) and item (ITEM) variables;
 * each variable is bound to a SQL column, a Tratamento, or both. When a Tratamento is set,
 * trataValor computes the printed value. inicializaCorpo loads a financial event and adds its
 * matching totals into two instance fields, which trataValor later returns for
 * TOTAL_BRUTO_DOCUMENTO and SALDO_TOTAL. executaRelatorioDefault takes a separate path: it runs
 * the given query, groups ids by a string column, prints one receipt per group through
 * EventoFinanceiroRN, and concatenates the resulting PDFs.
 */
package br.telnerio.commons.modulo.financeiro.impressao;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.EventoFinanceiroDestino;
import br.telnerio.commons.domain.pojo.EventoFinanceiroOrigem;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.FinanceiroLancamento;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoRastreabilidadeDocumento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalOrigemCommonRN;
import br.telnerio.commons.domain.regranegocio.PedidoCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroDestinoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroOrigemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroLancamentoRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The two BigDecimal fields start at zero in the constructor, and only inicializaCorpo changes
 * them, always by adding. Their values therefore reflect every inicializaCorpo call made on the
 * same instance.
 */
public class ImpressaoReciboPagamento extends ImpressaoDocumentoConfigurado {
    /**
     * Sum of getValor over the event's destinations whose tipo equals the event's tipo; null or
     * zero values add zero. Returned as-is for TOTAL_BRUTO_DOCUMENTO.
     */
    private BigDecimal valorTotalDocumentos;
    /**
     * Sum of getSaldo over the event's documents whose tipo equals the event's tipo, built the
     * same way as valorTotalDocumentos. Returned for SALDO_TOTAL.
     */
    private BigDecimal saldoTotalDocumentos;

    /**
     * Variables are registered in the order written, and adicionaSubdivisao calls are placed
     * between the runs of variables. Five subdivisions are added in all, and the last one is
     * followed only by the free texts.
     */
    public ImpressaoReciboPagamento(final Sessao pSessao) {
        super(pSessao);
        // Both totals need a non-null starting value because inicializaCorpo calls add on them
        // without checking for null.
        this.valorTotalDocumentos = BigDecimal.ZERO;
        this.saldoTotalDocumentos = BigDecimal.ZERO;
        adicionaSubdivisao(SessaoUtil.IiIIiiiiiiIiiI(""), true);
        // This variable's value comes from trataValor, which returns valorTotalDocumentos instead
        // of anything read from the row.
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), "",
            new ColunaSQL("", null), Tratamento.TOTAL_BRUTO_DOCUMENTO, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL("", SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        // No ColunaSQL is given here, so the printed value can come only from the SALDO_TOTAL
        // branch of trataValor, which returns saldoTotalDocumentos.
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            SessaoUtil.IiIIiiiiiiIiiI(""), (ColunaSQL) null, Tratamento.SALDO_TOTAL, false, false, true);
        // DATA_PAGAMENTO_RECIBO makes trataValor look up the event's lancamentos and print the
        // first one's payment date at midnight.
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null), Tratamento.DATA_PAGAMENTO_RECIBO, false, false, true);
        // HORA_PAGAMENTO supplies the time of the event's lancamento as formatted text, separately
        // from the date variable above.
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null), Tratamento.HORA_PAGAMENTO, false, false, true);
        // DOCUMENTO_DESTINO and CODIGOS_PED_FAT (next) have no column and are built entirely in
        // trataValor from repository lookups keyed by the row's long value.
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            SessaoUtil.IiIIiiiiiiIiiI(""), (ColunaSQL) null, Tratamento.DOCUMENTO_DESTINO, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            (ColunaSQL) null, Tratamento.CODIGOS_PED_FAT, false, false, true);
        // TIPO_HISTORICO has both a column and a treatment: the column's value is kept unless its
        // text is empty, in which case the first destination's history replaces it.
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            SessaoUtil.IiIIiiiiiiIiiI(""), new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null), Tratamento.TIPO_HISTORICO, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            DAVPDVFacade.IiIIiiiiiiIiiI(""), new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null), null, false, false, true);
        adicionaSubdivisao(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, true, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, true, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaSubdivisao(SessaoUtil.IiIIiiiiiiIiiI(""), true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL("", null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        // trataValor has no case for RAZAO_SOCIAL_CLIENTE, so this variable reaches the default
        // branch, which returns pValor unchanged.
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")),
            Tratamento.RAZAO_SOCIAL_CLIENTE, false, true, true);
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true
        );
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true
        );
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true
        );
        // This ColunaSQL takes an array of two strings as its third argument instead of a single
        // string.
        adicionaVariavel(TipoVariavel.CORPO, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), null, new String[] {DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")}),
            null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL("", null, new String[] {DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")}),
            null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, true, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.CORPO, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), null, SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaSubdivisao(DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
        // From here on, the variables are ITEM type. They are filled from the query built by
        // getUSelectItem rather than the body query.
        adicionaVariavel(TipoVariavel.ITEM, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", "", SessaoUtil.IiIIiiiiiiIiiI(""), "",
            new ColunaSQL("", "", DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), "",
            new ColunaSQL("", "", DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, DAVPDVFacade.IiIIiiiiiiIiiI(""), "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        // No column is given; trataValor adds two decimal columns of the item row and rounds the
        // sum to two places.
        adicionaVariavel(TipoVariavel.ITEM, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            DAVPDVFacade.IiIIiiiiiiIiiI(""), (ColunaSQL) null, Tratamento.TODAL_ENCARGOS_FINANCEIRO, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, "", "", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""),
            new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL("", SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI("")), null, false, false, true);
        adicionaVariavel(TipoVariavel.ITEM, SessaoUtil.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""),
            new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI("")), null, false, false, true);
        // The Extras record fetched by table name is used only to obtain the display names of the
        // numbered extra fields below.
        final Extras beanPersisted = ExtrasCommonRN.getInstance().buscarPorNomeTabela(DAVPDVFacade.IiIIiiiiiiIiiI(""));
        // The loop runs from 1 to the configured quantity inclusive. Appending i to the key and
        // column strings gives each extra field distinct names; with a quantity of 3, it registers
        // variables suffixed 1, 2 and 3.
        for (int i = 1; i <= QuantidadeCampoExtra.CONTAS_RECEBER_PAGAR.getQuantidade(); ++i) {
            final String nomeCampoExtra = super.getNomeCampoExtra(beanPersisted, i);
            adicionaVariavel(
                TipoVariavel.ITEM, nomeCampoExtra, "", SessaoUtil.IiIIiiiiiiIiiI(""),
                DAVPDVFacade.IiIIiiiiiiIiiI(""),
                SessaoUtil.IiIIiiiiiiIiiI("") + i, new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI("") + i, SessaoUtil.IiIIiiiiiiIiiI("") + i, DAVPDVFacade.IiIIiiiiiiIiiI("")),
                null, false, false, true
            );
        }
        adicionaSubdivisao(SessaoUtil.IiIIiiiiiiIiiI(""), true);
        // Passes 50 to the base class's free-text registration, after the last subdivision.
        adicionaTextosLivres(50);
    }

    /**
     * Offers five print types; executaRelatorioDefault below is this class's own implementation of
     * the default one.
     */
    @Override
    public List<TipoImpressao> getListTiposImpressao() {
        return Arrays.asList(
            TipoImpressao.DEFAULT,
            TipoImpressao.MATRICIAL,
            TipoImpressao.GRAFICO,
            TipoImpressao.IMPRESSORA_NAO_FISCAL,
            TipoImpressao.IREPORT_CONFIGURADO
        );
    }

    /**
     * Constant true, independent of session and layout.
     */
    @Override
    public boolean isProdutos() {
        return true;
    }

    /**
     * Constant 0, so this class imposes no minimum line count on the document.
     */
    @Override
    public int getNumeroMinimoLinhasDocumento() {
        return 0;
    }

    /**
     * Builds the body query: one column from one table, filtered with CONTIDO_EM against every
     * code passed. The varargs arrive as an array, which may be empty when no codes are given.
     */
    @Override
    public USelect getUSelectCorpo(final Long... pCodigos) {
        final USelect select = new USelect(DAVPDVFacade.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(""));
        select.add(new Condicao("", Operador.CONTIDO_EM, pCodigos));
        return select;
    }

    /**
     * Builds the item query for one origin. It selects one column, adds a reference, adds a
     * condition that compares a column with another ColunaSQL (a column-to-column match), adds a
     * second reference, and finally adds an equality filter on pIdOrigem.
     */
    @Override
    public USelect getUSelectItem(final Long pIdOrigem) {
        final USelect select = new USelect(SessaoUtil.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(DAVPDVFacade.IiIIiiiiiiIiiI(""), SessaoUtil.IiIIiiiiiiIiiI(""), new String[] {DAVPDVFacade.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(SessaoUtil.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""), new String[] {SessaoUtil.IiIIiiiiiiIiiI("")}));
        select.add(new Condicao(DAVPDVFacade.IiIIiiiiiiIiiI(""), Operador.IGUAL, new ColunaSQL(SessaoUtil.IiIIiiiiiiIiiI(""))));
        select.add(new Referencia(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        select.add(new Condicao(SessaoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, pIdOrigem));
        return select;
    }

    /**
     * Reads the event id from the current row. If no event is found, it returns without touching
     * the totals; otherwise it adds matching destinations into valorTotalDocumentos and matching
     * documents into saldoTotalDocumentos. Example: with event tipo A and destinations worth 100
     * (A), 50 (B) and null (A), valorTotalDocumentos grows by 100.
     */
    @Override
    public void inicializaCorpo(final Layout pLayout, final Sql pSql) {
        final EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(pSql.getLong(""));
        if (eventoFinanceiro == null) {
            return;
        }
        for (final FinanceiroDado documento : eventoFinanceiro.getListaDestinos()) {
            // Only entries whose tipo equals the event's own tipo are counted; every other entry
            // is skipped.
            if (!eventoFinanceiro.getTipo().equals(documento.getTipo())) {
                continue;
            }
            // When bigDecimalNullOrZero is true, ZERO is added instead of the value, so a null
            // value never reaches add.
            this.valorTotalDocumentos = this.valorTotalDocumentos.add(Util.bigDecimalNullOrZero(documento.getValor()) ? BigDecimal.ZERO : documento.getValor());
        }
        // This loop reads getListaDocumentos and sums saldo, whereas the loop above reads
        // getListaDestinos and sums valor.
        for (final FinanceiroDado documento : eventoFinanceiro.getListaDocumentos()) {
            if (!eventoFinanceiro.getTipo().equals(documento.getTipo())) {
                continue;
            }
            this.saldoTotalDocumentos = this.saldoTotalDocumentos.add(Util.bigDecimalNullOrZero(documento.getSaldo()) ? BigDecimal.ZERO : documento.getSaldo());
        }
    }

    /**
     * pTotalLinhas and pLayout are not used. The query result is grouped by a string column, each
     * non-empty group becomes one receipt PDF, and all PDFs are concatenated into the returned
     * stream. Group order follows HashMap iteration, not query order.
     */
    @Override
    public ByteArrayOutputStream executaRelatorioDefault(final Sessao pSessao, final Sql pSql, final int pTotalLinhas, final Layout pLayout) throws UnicoMensagemUsuarioException {
        final List<byte[]> buffersPdfs = new ArrayList<>();
        final HashMap<String, List<Long>> lancamentosPorCliente = this.carregaLancamentosPorCliente(pSql);
        // If the query returns no rows, buffersPdfs stays empty, and concatPDFs is still called
        // with that empty list.
        if (!Util.mapNullOrEmpty(lancamentosPorCliente)) {
            for (final List<Long> lancamentos : lancamentosPorCliente.values()) {
                if (Util.listNullOrEmpty(lancamentos)) {
                    continue;
                }
                // All event ids of one group are loaded together and printed in a single
                // imprimeRecibo call; the "pdf" entry is then taken from the returned Remessa's
                // malote.
                final Remessa remessa = EventoFinanceiroRN.getInstance().imprimeRecibo(pSessao, EventoFinanceiroRN.getInstance().buscarListaPorIds(lancamentos));
                buffersPdfs.add(remessa.getMalote().extrai("pdf"));
            }
        }
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        Util.concatPDFs(buffersPdfs, buffer, false);
        // baos is sized exactly to the concatenated output and receives the same bytes, so the
        // caller gets a stream holding only the merged PDF.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(buffer.toByteArray().length);
        baos.write(buffer.toByteArray(), 0, buffer.toByteArray().length);
        return baos;
    }

    /**
     * Runs pSql and groups the long value of each row under that row's string column. Example:
     * rows (X,1), (Y,2), (X,3) give {X:[1,3], Y:[2]}, which yields two receipts. Duplicate ids
     * within a group are kept.
     */
    private HashMap<String, List<Long>> carregaLancamentosPorCliente(final Sql pSql) {
        final HashMap<String, List<Long>> mapExecucoes = new HashMap<>();
        try {
            // The finally block closes pSql whether executaQuery, next or a getter throws, so the
            // cursor is released on both success and failure.
            pSql.executaQuery();
            while (pSql.next()) {
                // computeIfAbsent creates the list the first time a key appears; later rows with
                // the same key append to that same list.
                final List<Long> lancamentos = mapExecucoes.computeIfAbsent(pSql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")),
                    k -> new ArrayList<>()
                );
                lancamentos.add(pSql.getLong(""));
            }
        } finally {
            pSql.close();
        }
        return mapExecucoes;
    }

    /**
     * Each case either returns a computed value or breaks. Every break falls through to the final
     * return of pValor, so a failed lookup prints the value read for the variable.
     */
    @Override
    public Object trataValor(final Sessao pSessao, final VariavelLayout pVariavelLayout, final Object pValor, final Sql pSql) {
        switch (pVariavelLayout.getTratamento()) {
            case TOTAL_BRUTO_DOCUMENTO:
                return this.valorTotalDocumentos;
            case SALDO:
                // SALDO is the difference of two decimal columns of the current row. None of the
                // constructor's variables uses this treatment.
                return pSql.getBigDecimal("").subtract(pSql.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI("")));
            case SALDO_TOTAL:
                return this.saldoTotalDocumentos;
            case DATA_PAGAMENTO_RECIBO:
                final FinanceiroLancamentoRN financeiroLancamentoRN = FinanceiroLancamentoRN.getInstance();
                // Only the first lancamento in the returned list is used. An empty or null list
                // breaks out, leaving pValor.
                final List<FinanceiroLancamento> lancamentos = financeiroLancamentoRN.buscarPorIdEventoFinanceiro(pSql.getLong(""));
                if (!Util.listNullOrEmpty(lancamentos)) {
                    // atStartOfDay sets the time to midnight, so the Timestamp carries the date
                    // only; the time is printed by HORA_PAGAMENTO instead.
                    return Timestamp.valueOf(lancamentos.get(0).getPagamento().atStartOfDay());
                }
                break;
            case HORA_PAGAMENTO:
                // The event's lancamento time is formatted with the given pattern. If no event is
                // found, pValor is printed instead.
                final EventoFinanceiro eventoPagamento = EventoFinanceiroRN.getInstance().buscarPorId(pSql.getLong(""));
                if (eventoPagamento != null) {
                    return eventoPagamento.getLancamento().toLocalTime().format(DateTimeFormatter.ofPattern(SessaoUtil.IiIIiiiiiiIiiI("")));
                }
                break;
            case DOCUMENTO_DESTINO:
                // Builds one line per destination whose tipo matches the event's tipo. Each line
                // starts with CRLF, so any non-empty result begins with a line break. Each line
                // has the document type description and the value with two decimals; the document
                // and the due date are appended only when non-null. With no matching destination,
                // the result is an empty string.
                final StringBuilder documentos = new StringBuilder();
                final EventoFinanceiro eventoFinanceiro = EventoFinanceiroRN.getInstance().buscarPorId(pSql.getLong(""));
                for (final FinanceiroDado receber : eventoFinanceiro.getListaDestinos()) {
                    if (!eventoFinanceiro.getTipo().equals(receber.getTipo())) {
                        continue;
                    }
                    final BigDecimal valorRecebido = receber.getValor();
                    documentos.append("\r\n")
                        .append(receber.getTipoDocumento().getDescricao())
                        .append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(Util.formataNumero(valorRecebido, "", 2));
                    if (receber.getDocumento() != null) {
                        documentos.append(SessaoUtil.IiIIiiiiiiIiiI("")).append(receber.getDocumento());
                    }
                    if (receber.getVencimento() != null) {
                        documentos.append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(receber.getVencimento(), ""));
                    }
                }
                return documentos.toString();
            case CODIGOS_PED_FAT:
                // Collects distinct order codes reached through event origin, then financial
                // document, then nota fiscal origin, then order. Only documents whose
                // getTipoOrigem() is 2 are followed, and only PEDIDO_FATURAMENTO links are looked
                // up.
                final List<String> codigos = new ArrayList<>();
                final EventoFinanceiroOrigemRN eventoFinanceiroOrigemRN = EventoFinanceiroOrigemRN.getInstance();
                final List<EventoFinanceiroOrigem> origens = eventoFinanceiroOrigemRN.buscarPorIdEventoFinanceiro(pSql.getLong(""));
                for (final EventoFinanceiroOrigem origem : origens) {
                    final FinanceiroDado documento = FinanceiroDadoRN.getInstance().buscarPorId(origem.getIdFinanceiroLancamento());
                    if (documento.getTipoOrigem() != 2) {
                        continue;
                    }
                    final List<NotaFiscalOrigem> notasFiscaisOrigem = NotaFiscalOrigemCommonRN.getInstance().buscaNotasFiscaisOrigemPorIdNota(
                        documento.getIdOrigem(),
                        TipoRastreabilidadeDocumento.PEDIDO_FATURAMENTO.getId()
                    );
                    for (final NotaFiscalOrigem notaFiscalOrigem : notasFiscaisOrigem) {
                        final Pedido pedido = PedidoCommonRN.getInstance().buscarPorId(notaFiscalOrigem.getIdOrigem());
                        // The noneMatch check drops repeated codes while keeping first-seen order.
                        // Example: orders 10, 12, 10 give the list 10, 12, which is joined with
                        // the separator.
                        if (pedido != null && codigos.stream().noneMatch(
                            c -> c.equals(pedido.getCodigo().toString())
                        )) {
                            codigos.add(pedido.getCodigo().toString());
                        }
                    }
                }
                return String.join(DAVPDVFacade.IiIIiiiiiiIiiI(""), codigos);
            case TIPO_HISTORICO:
                final EventoFinanceiroDestinoRN eventoFinanceiroDestinoRN = EventoFinanceiroDestinoRN.getInstance();
                // limit(1) followed by findFirst takes the first destination of the event, or null
                // when it has none.
                final EventoFinanceiroDestino eventoDestino = eventoFinanceiroDestinoRN.buscarPorIdEventoFinanceiro(pSql.getLong(""))
                    .stream()
                    .limit(1)
                    .findFirst()
                    .orElse(null);
                if (eventoDestino != null) {
                    // When pValor's text is empty, the destination's history replaces it;
                    // otherwise pValor is printed unchanged.
                    return Util.stringNullOrEmpty(pValor.toString()) ? eventoDestino.getHistorico() : pValor;
                }
                break;
            case TODAL_ENCARGOS_FINANCEIRO:
                // setScale(2, 6) uses rounding mode 6, which is BigDecimal.ROUND_HALF_EVEN. For
                // example, a sum of 1.005 becomes 1.00, and 1.015 becomes 1.02.
                return pSql.getBigDecimal(SessaoUtil.IiIIiiiiiiIiiI(""))
                    .add(pSql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""))).setScale(2, 6);
            default:
                return pValor;
        }
        return pValor;
    }

    /**
     * Starts from the base class's description. Only when the layout prints logo info, and the
     * first body variable with the given code has X greater than 0, is the filial's name used
     * instead.
     */
    @Override
    public String getDescricaoRazaoFantasiaEmpresa(final Filial pFilial, final Layout pLayout) {
        String nomeEmpresa = super.getDescricaoRazaoFantasiaEmpresa(pFilial, pLayout);
        if (pLayout.isImprimirInfoLogo()) {
            final List<VariavelLayout> variavelLayoutList = pLayout.getListVariavelLayout()
                .stream()
                .filter(v -> v.getTipoVariavel().compareTo(TipoVariavel.CORPO) == 0 && v.getCodigo().compareTo(SessaoUtil.IiIIiiiiiiIiiI("")) == 0)
                .collect(Collectors.toList());
            // Only the first matching variable's X is checked; any later matches are ignored.
            if (!Util.listNullOrEmpty(variavelLayoutList) && variavelLayoutList.get(0).getX() > 0) {
                nomeEmpresa = pFilial.getNome();
            }
        }
        return nomeEmpresa;
    }
}
