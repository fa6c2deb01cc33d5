/*
 * Builds the Registro1601 totals of a SPED Fiscal file for the selected payment kinds (card, PIX,
 * digital wallet, transfer) of one branch within the model's date range. gerar first runs a
 * validation query, then reads PDV operations, outgoing fiscal notes and, in VENDA_RECEBIMENTO
 * mode, financial receipts. Each payment found becomes a contribution to a Rateio1601 entry in
 * mapRateio, keyed by origin, document, participant and intermediary, and also a printable
 * ImpressaoRegistro1601 line. gerarRegistro1601 then splits each accumulated payment into products
 * and services and folds it into Registro1601 entries grouped by institution and intermediary.
 * Lookup problems are collected as SpedException entries in the model instead of stopping the run,
 * and three per-instance caches avoid repeated lookups.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EmitenteMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.AbstractGeraCouponMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1601;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import evlarix.pojo.TipoIntegracaoEvlarix;

/**
 * Holds per-run state: mapRateio and the caches are filled during gerar and never cleared. Use one
 * instance per generation, because a second gerar call would add every payment again to the
 * entries kept from the first call and to the model's Registro1601 totals.
 */
public class GeradorSpedFiscalRegistro1601 extends AbstractRemota {

    /**
     * Supplies the model (selection, branch, dates and output collections) and the lookups that
     * turn entities, card administrators and intermediaries into the participant codes used as
     * grouping keys.
     */
    private final GeradorSpedFiscal geradorSpedFiscal;
    /**
     * Accumulator written by the three processar methods and read only by gerarRegistro1601. The
     * key joins the origin, the document id, the participant code and the intermediary code, so
     * several payments on one document for the same pair add into a single Rateio1601, whose
     * document totals come from whichever row created it.
     */
    private final Map<String, Rateio1601> mapRateio = new HashMap<>();
    /**
     * Intermediary code per PDV id, filled lazily by getCodigoIntermediadorPDV. The lookup tests
     * containsKey, so a null or empty result is cached as well, and the generator is asked at most
     * once per id for the life of this instance.
     */
    private final Map<Integer, String> cacheIntermediadorPDV = new HashMap<>();
    /**
     * Intermediary code per note id, shared by the card note query, the PIX/wallet/transfer note
     * query and receipt processing, so a note that appears in several of them is looked up once.
     */
    private final Map<Long, String> cacheIntermediadorNF = new HashMap<>();
    /**
     * Current-account id to entity id, null values included, so the missing-entity exception in
     * getIdEntidadeContaCorrente is recorded only once per account, even when many receipt details
     * use that account.
     */
    private final Map<Long, Long> cacheContaCorrente = new HashMap<>();

    /**
     * Only stores the generator. No query runs until gerar is called.
     */
    public GeradorSpedFiscalRegistro1601(final GeradorSpedFiscal geradorSpedFiscal) {
        this.geradorSpedFiscal = geradorSpedFiscal;
    }

    public GeradorSpedFiscal getGeradorSpedFiscal() {
        return this.geradorSpedFiscal;
    }

    /**
     * Read on every call instead of being stored, so each method sees whatever model the generator
     * holds at that moment.
     */
    private GeradorSpedFiscalModel getModel() {
        return this.getGeradorSpedFiscal().getModel();
    }

    /**
     * Order matters: validation first, then each source adds to mapRateio, and only after all
     * sources are done are the rateios turned into registers.
     */
    public void gerar() throws UnicoMensagemUsuarioException {
        // A null or empty selection means nothing is queried and Registro1010 is left untouched.
        if (Util.listNullOrEmpty(this.getModel().getLista1601())) {
            return;
        }

        // The validation only adds an exception to the model. It does not interrupt the run, so
        // the PDV and note queries still execute after a problem is reported.
        this.validarPrePagoPDV();
        this.processarPDV();
        this.processarNotaFiscal();

        // Receipts are included only in the VENDA_RECEBIMENTO mode. In any other mode the totals
        // come from PDV operations and notes alone.
        if (TipoOperacao1601.VENDA_RECEBIMENTO.equals(this.getModel().getTipoOperacao1601())) {
            this.processarRecebimento();
        }

        // Must run after every processar method, because a rateio added afterwards would never
        // reach a Registro1601.
        this.gerarRegistro1601();

        // The flag is only ever raised here, never cleared. If something else already set it, it
        // stays true. Otherwise it becomes true only when at least one Registro1601 exists: zero
        // registers leaves it false, three registers set it true.
        if (!this.getModel().getRegistro1010().isGera1600()) {
            this.getModel().getRegistro1010().setGera1600(this.getModel().getRegistros1601().size() > 0);
        }
    }

    /**
     * Searches the branch and period for at least one record that meets every condition below,
     * including a flag equal to EnumSimNao.SIM and two columns compared with 0 and 1. LIMIT 1
     * makes a single match enough, and exactly one exception is recorded however many records
     * would match.
     */
    private void validarPrePagoPDV() {
        final USelect select = new USelect(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));

        select.add(new Referencia("", "",
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
        select.add(new Referencia("", "",
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));

        select.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));

        select.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        // The date bounds are inclusive on both ends, the same as in the PDV and note queries, so
        // a record dated on the first or last day of the period counts.
        select.add(new Condicao("", Operador.IGUAL, this.getModel().getFilial().getCodigo()));
        select.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.getModel().getDataInicial()));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.getModel().getDataFinal()));
        select.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        select.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 1));

        select.setLimit(1);

        final Sql sql = new Sql(select);
        sql.executaQuery();

        // The integration type id in the row is resolved with EnumUtils.getPorId. When no constant
        // matches, the descriptive part of the message is left empty and the exception is still
        // recorded.
        if (sql.next()) {
            final TipoIntegracaoEvlarix evlarix = EnumUtils.getPorId(TipoIntegracaoEvlarix.class, sql.getInt(EmitenteMDFE.IiIIiiiiiiIiiI("")));

            this.getModel().getExcecoesArquivo().add(new SpedException(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Registro1601.class,
                    EmitenteMDFE.IiIIiiiiiiIiiI("") + (evlarix != null ? evlarix.getDescricao() : "")
                            + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        }

        sql.close();
    }

    /**
     * Reads the branch's PDV payment rows in the period whose finalizer type is in getTiposPDV.
     * For each row it chooses the 1601 type, participant and intermediary, accumulates the values
     * into mapRateio under origin 1, and records a printed line. Rows with an unhandled operation
     * type or finalizer, or whose 1601 type is not selected, leave through continue before
     * anything is accumulated.
     */
    private void processarPDV() {
        final USelect select = new USelect(EmitenteMDFE.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", ""));

        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")}));

        // Correlated subquery: IGUAL_REFERENCIA_EXTERNA ties it to the outer row, and it is
        // restricted to the branch id with LIMIT 1. It is added as a column, not a join, so it
        // yields at most one value per outer row and cannot multiply rows.
        final USelect subSelectTbEntidade = new USelect(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""));
        subSelectTbEntidade.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
        subSelectTbEntidade.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        subSelectTbEntidade.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        subSelectTbEntidade.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        subSelectTbEntidade.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getModel().getFilial().getId()));
        subSelectTbEntidade.setLimit(1);

        select.add(new ColunaSQL(subSelectTbEntidade));

        // Second correlated subquery with the same structure, also used as a single-value column
        // per PDV row.
        final USelect subProdutoServico = new USelect(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""));
        subProdutoServico.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
        subProdutoServico.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        subProdutoServico.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        subProdutoServico.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        subProdutoServico.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getModel().getFilial().getId()));
        subProdutoServico.setLimit(1);

        select.add(new ColunaSQL(subProdutoServico));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));

        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                new String[]{EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", "", EmitenteMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));

        select.add(new Referencia(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

        select.add(new Condicao("", Operador.IGUAL, this.getModel().getFilial().getCodigo()));
        select.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
        select.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, this.getModel().getDataInicial()));
        select.add(new Condicao("", Operador.MENOR_IGUAL_QUE, this.getModel().getDataFinal()));
        select.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0));
        // The finalizer filter comes from getTiposPDV. That set always holds at least one id, so
        // the CONTIDO_EM list is never empty.
        select.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, this.getTiposPDV().stream().map(TipoDocumentoFinalizador::getId).toArray(Integer[]::new)));

        final Sql sql = new Sql(select);
        sql.executaQuery();

        while (sql.next()) {
            final int tipoOperacao = sql.getInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));

            // Both values start at zero. A row whose operation type is none of the ten listed
            // below keeps both at zero and is dropped by the check after the branches.
            BigDecimal valorPagamentoServico = BigDecimal.ZERO;
            BigDecimal valorPagamentoOutros = BigDecimal.ZERO;

            // Three sale-like types count as product/service payment and seven others count as
            // 'outros', each read from its own column. An RPS row paying 30 gives servico 30 and
            // outros 0, while a PRE_PAGO row paying 30 gives servico 0 and outros 30. A single row
            // never fills both.
            if (tipoOperacao == TipoOperacao.VENDA.getId() || tipoOperacao == TipoOperacao.RPS.getId() || tipoOperacao == TipoOperacao.VENDA_MANUAL.getId()) {
                valorPagamentoServico = sql.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI(""));

            } else if (tipoOperacao == TipoOperacao.ADIANTAMENTO.getId()
                    || tipoOperacao == TipoOperacao.CORRESPONDENTE_BANCARIO.getId()
                    || tipoOperacao == TipoOperacao.RECARGA_CELULAR.getId()
                    || tipoOperacao == TipoOperacao.PRE_PAGO.getId()
                    || tipoOperacao == TipoOperacao.TICKET_REFEICAO.getId()
                    || tipoOperacao == TipoOperacao.TROCO_REPIQUE.getId()
                    || tipoOperacao == TipoOperacao.VALE_GAS.getId()) {
                valorPagamentoOutros = sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
            }

            // Util.bigDecimalNullOrZero treats null like zero, so a row whose chosen column is
            // null is skipped the same way as a zero payment.
            if (Util.bigDecimalNullOrZero(valorPagamentoServico) && Util.bigDecimalNullOrZero(valorPagamentoOutros)) {
                continue;
            }

            // The default intermediary comes from the PDV cache. The PIX and wallet branches may
            // replace it with an entity read from the row, which also changes the rateio key.
            String codigoIntermediador = this.getCodigoIntermediadorPDV(sql.getInt(EmitenteMDFE.IiIIiiiiiiIiiI("")));

            final Tipo1601 tipo;
            String codigoParticipante = "";

            final int tipoDocumentoFinalizador = sql.getInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
            final String dsBandeiraIntegrada = sql.getString("");

            // Case-insensitive comparison of a row string with a fixed value. When it matches,
            // even a card finalizer skips the card branch and is handled as PIX.
            final boolean bandeiraIntegrada = EmitenteMDFE.IiIIiiiiiiIiiI("").equalsIgnoreCase(dsBandeiraIntegrada);

            // Card branch. The administrator participant is resolved from three strings of the
            // row. Card finalizers enter the query only when CARTAO is selected, so no selection
            // check is needed here.
            if ((tipoDocumentoFinalizador == TipoDocumentoFinalizador.POS_CREDITO.getId() || tipoDocumentoFinalizador == TipoDocumentoFinalizador.POS_DEBITO.getId() || tipoDocumentoFinalizador == TipoDocumentoFinalizador.TEF.getId()) && !bandeiraIntegrada) {
                codigoParticipante = this.getGeradorSpedFiscal().processaParticipanteAdminCartao(
                        sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                        sql.getString(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                        sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
                );

                tipo = Tipo1601.CARTAO;

            } else if (tipoDocumentoFinalizador == TipoDocumentoFinalizador.PIX.getId() || bandeiraIntegrada) {
                // This branch also catches integrated-flag rows of card finalizers, and those can
                // be present when PIX is not selected. The selection is therefore checked here,
                // and such rows are skipped without any exception.
                if (!this.getModel().getLista1601().contains(Tipo1601.PIX)) {
                    continue;
                }

                final Long idEntidade = sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI(""));

                // First of up to three entity lookups. Each later attempt runs only while the code
                // is still empty. descPix may be replaced from another column so that the final
                // exception message refers to whichever source was tried.
                codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(idEntidade, false);

                String descPix = sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));

                // duas tentativas alternativas de localizar o participante
                if (Util.stringNullOrEmpty(codigoParticipante)) {
                    codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")), false);

                    if (!Util.stringNullOrEmpty(codigoParticipante) || Util.stringNullOrEmpty(descPix)) {
                        descPix = sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
                    }
                }

                if (Util.stringNullOrEmpty(codigoParticipante)) {
                    codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")), false);

                    if (!Util.stringNullOrEmpty(codigoParticipante) || Util.stringNullOrEmpty(descPix)) {
                        descPix = sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
                    }
                }

                // If every attempt fails, one exception is recorded, worded by whether descPix is
                // empty, but the row is still accumulated with an empty participant code. Its
                // value then lands in the Registro1601 for an empty institution code.
                if (Util.stringNullOrEmpty(codigoParticipante)) {
                    if (Util.stringNullOrEmpty(descPix)) {
                        this.getModel().getExcecoesArquivo().add(new SpedException(EmitenteMDFE.IiIIiiiiiiIiiI(""),
                                Registro1601.class, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")
                                + sql.getString(EmitenteMDFE.IiIIiiiiiiIiiI("")) + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                    } else {
                        this.getModel().getExcecoesArquivo().add(new SpedException(EmitenteMDFE.IiIIiiiiiiIiiI(""),
                                Registro1601.class, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")
                                + descPix + EmitenteMDFE.IiIIiiiiiiIiiI("")));
                    }
                }

                // A nonzero value in this column overrides the PDV intermediary with an
                // entity-based code.
                if (!Util.longNullOuZero(sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")))) {
                    codigoIntermediador = this.getGeradorSpedFiscal().processarEntidade(sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")), false);
                }

                tipo = Tipo1601.PIX;

            } else if (tipoDocumentoFinalizador == TipoDocumentoFinalizador.CARTEIRA_DIGITAL.getId() || tipoDocumentoFinalizador == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId())  {
                // Wallet rows are processed only when CARTEIRA_DIGITAL is selected. A
                // CARTEIRA_DIGITAL_PIX_INTEGRACAO row without the integrated flag can reach this
                // point when only PIX is selected, because getTiposPDV adds that finalizer for PIX
                // too, and it is skipped by the else below.
                if (this.getModel().getLista1601().contains(Tipo1601.CARTEIRA_DIGITAL)) {
                    // Participant preference: the card-administrator lookup when any of the three
                    // strings is present, otherwise the entity id, otherwise an exception is
                    // recorded and the participant stays empty.
                    if (!Util.stringNullOrEmpty(dsBandeiraIntegrada) || !Util.stringNullOrEmpty(sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))) || !Util.stringNullOrEmpty(sql.getString(EmitenteMDFE.IiIIiiiiiiIiiI(""))))  {
                        codigoParticipante = this.getGeradorSpedFiscal().processaParticipanteAdminCartao(
                                dsBandeiraIntegrada,
                                sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                                sql.getString(EmitenteMDFE.IiIIiiiiiiIiiI(""))
                        );

                    } else if (!Util.longNullOuZero(sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")))) {
                        final Long idEntidade = sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI(""));

                        codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(idEntidade, false);

                    } else if (Util.longNullOuZero(sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")))) {
                        this.getModel().getExcecoesArquivo().add(new SpedException(EmitenteMDFE.IiIIiiiiiiIiiI(""), Registro1601.class, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("") + sql.getString(EmitenteMDFE.IiIIiiiiiiIiiI("")) + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

                    } else if (Util.longNullOuZero(sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")))) {
                        this.getModel().getExcecoesArquivo().add(new SpedException(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Registro1601.class, EmitenteMDFE.IiIIiiiiiiIiiI("") + sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")) + EmitenteMDFE.IiIIiiiiiiIiiI("")));
                    }

                    if (!Util.longNullOuZero(sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")))) {
                        codigoIntermediador = this.getGeradorSpedFiscal().processarEntidade(sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")), false);
                    }

                    tipo = Tipo1601.CARTEIRA_DIGITAL;

                } else {
                    continue;
                }

            } else {
                // Any other finalizer, such as the one getTiposPDV adds regardless of the
                // selection, is reported with its description and skipped, so it contributes no
                // value and no printed line.
                final TipoDocumentoFinalizador finalizador = EnumUtils.getPorId(TipoDocumentoFinalizador.class, tipoDocumentoFinalizador);

                this.getModel().getExcecoesArquivo().add(new SpedException(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                        Registro1601.class, EmitenteMDFE.IiIIiiiiiiIiiI("")
                                + finalizador.getDescricao() + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

                continue;
            }

            // Final copies are needed because codigoParticipante and codigoIntermediador are
            // reassigned above, and Java lambdas can capture only effectively final locals.
            final String participante = codigoParticipante;
            final String intermediador = codigoIntermediador;

            // computeIfAbsent calls the factory only for the first row of a key and takes the
            // document totals from that row, with RPS reading its second total from a different
            // column. Later rows only add their payments: rows paying 40 and 60 under the same key
            // give one entry with 100 and the first row's totals.
            this.mapRateio.computeIfAbsent(this.getKeyRateio1601(1, sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")), codigoParticipante, codigoIntermediador), rateio -> {
                return new Rateio1601(
                        1,
                        sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                        participante, intermediador,
                        sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                        tipoOperacao == TipoOperacao.RPS.getId() ? sql.getBigDecimal(
                                EmitenteMDFE.IiIIiiiiiiIiiI("")
                        ) : sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
                );
            }).somaValorPagamentoProdutoServico(valorPagamentoServico).somaValorCartaoOutros(valorPagamentoOutros);

            // One printed line per payment row. It carries this row's combined payment and the
            // document totals so that adicionarImpressao can split this single payment.
            this.adicionarImpressao(
                    this.gerarOrigemImpressao(sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))),
                    this.gerarNumeroDocumentoPDV(sql.getString(EmitenteMDFE.IiIIiiiiiiIiiI("")), sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            sql.getInt(EmitenteMDFE.IiIIiiiiiiIiiI("")), sql.getInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))),
                    "",
                    "",
                    sql.getDate(""),
                    valorPagamentoServico.add(valorPagamentoOutros),
                    tipo,
                    participante,
                    intermediador,
                    sql.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                    tipoOperacao == TipoOperacao.RPS.getId()
                            ? sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
                            : sql.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                    valorPagamentoOutros
            );
        }

        sql.close();
    }

    /**
     * Builds the finalizer filter from the selected 1601 types. CARTEIRA_DIGITAL_PIX_INTEGRACAO is
     * added for both PIX and CARTEIRA_DIGITAL, and the HashSet keeps it once. With only PIX
     * selected the set holds three ids: PIX, that finalizer and the unconditional one.
     */
    private Set<TipoDocumentoFinalizador> getTiposPDV() {
        final Set<TipoDocumentoFinalizador> set = new HashSet<>();

        if (this.getModel().getLista1601().contains(Tipo1601.CARTAO)) {
            set.add(TipoDocumentoFinalizador.POS_CREDITO);
            set.add(TipoDocumentoFinalizador.POS_DEBITO);
            set.add(TipoDocumentoFinalizador.TEF);
        }

        if (this.getModel().getLista1601().contains(Tipo1601.PIX)) {
            set.add(TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO);
            set.add(TipoDocumentoFinalizador.PIX);
        }

        if (this.getModel().getLista1601().contains(Tipo1601.CARTEIRA_DIGITAL)) {
            set.add(TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO);
            set.add(TipoDocumentoFinalizador.CARTEIRA_DIGITAL);
        }

        // Added whatever the selection, so the set is never empty. processarPDV has no branch for
        // this finalizer: its rows are reported as exceptions unless the integrated flag sends
        // them to the PIX branch.
        set.add(TipoDocumentoFinalizador.RESGATE_DOTZ);

        return set;
    }

    /**
     * Two independent queries over the branch's outgoing notes in the period with status
     * NFE_AUTORIZADA, NORMAL or NFSE_AUTORIZADA. The first handles card payments and the second
     * handles PIX, wallet and transfer amounts. Every entry is keyed with origin 2, and all note
     * payments count as product/service, with zero 'outros'.
     */
    private void processarNotaFiscal() {
        // Runs only when CARTAO is selected. Each row is one card payment of a note.
        if (this.getModel().getLista1601().contains(Tipo1601.CARTAO)) {
            final USelect select1 = new USelect(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));

            select1.add(new ColunaSQL(""));
            select1.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select1.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

            select1.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                    new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));
            select1.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                    new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
            select1.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                    new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));
            select1.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                    new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
            select1.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                    new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));
            select1.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                    new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));

            select1.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                    new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));
            select1.add(new Referencia(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""),
                    new String[]{AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}));
            select1.add(new Referencia(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                    new String[]{EmitenteMDFE.IiIIiiiiiiIiiI("")}));

            // Rows need a non-null value in one column and a positive value in another, so
            // payments lacking them are left out by the query itself rather than reported as
            // exceptions.
            select1.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.IS_NOT_NULL));
            select1.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, 0L));
            select1.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.getModel().getDataInicial()));
            select1.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.getModel().getDataFinal()));
            select1.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getModel().getFilial().getId()));
            select1.add(new Condicao(
                    EmitenteMDFE.IiIIiiiiiiIiiI(""),
                    Operador.CONTIDO_EM,
                    new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}
            ));
            select1.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

            final Sql sql1 = new Sql(select1);
            // executaQuery with a callback processes each row inside the lambda, which returns
            // true for every row.
            sql1.executaQuery((sql) -> {
                // The participant comes from the card-administrator lookup by id and the
                // intermediary from the per-note cache, so several card payments of one note share
                // a single intermediary lookup.
                final String codigoParticipante = this.getGeradorSpedFiscal().processaParticipanteAdminCartao(sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                final String codigoIntermediador = this.getCodigoIntermediadorNF(sql.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")));

                this.mapRateio.computeIfAbsent(this.getKeyRateio1601(
                        2,
                        sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                        codigoParticipante,
                        codigoIntermediador

                ), rateio -> {
                    return new Rateio1601(
                            2,
                            sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            codigoParticipante,
                            codigoIntermediador,
                            sql.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                            sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
                    );
                }).somaValorPagamentoProdutoServico(sql.getBigDecimal("")).somaValorCartaoOutros(BigDecimal.ZERO);

                this.adicionarImpressao(
                        ImpressaoRegistro1601.NF,
                        this.gerarNumeroNotaCte(
                                sql.getString(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                                sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
                        ),
                        "",
                        "",
                        sql.getDate(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                        sql.getBigDecimal(""),
                        Tipo1601.CARTAO,
                        codigoParticipante,
                        codigoIntermediador,
                        sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                        sql.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                        BigDecimal.ZERO
                );

                return true;
            });
        }

        // Runs when any of CARTEIRA_DIGITAL, PIX or TRANSFERENCIA is selected. The query returns
        // notes with at least one of the three amounts above zero, and each amount is then handled
        // separately against its own selection.
        if (this.getModel().getLista1601().contains(Tipo1601.CARTEIRA_DIGITAL) || this.getModel().getLista1601().contains(Tipo1601.PIX) || this.getModel().getLista1601().contains(Tipo1601.TRANSFERENCIA)) {
            final USelect select = new USelect(EmitenteMDFE.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL("", EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new Referencia(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, this.getModel().getDataInicial()));
            select.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, this.getModel().getDataFinal()));
            select.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.getModel().getFilial().getId()));
            select.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{StatusNotaFiscal.NFE_AUTORIZADA.getId(), StatusNotaFiscal.NORMAL.getId(), StatusNotaFiscal.NFSE_AUTORIZADA.getId()}));
            select.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));
            // E plus the parentheses make the group read as AND (a > 0 OR b > 0 OR c > 0). Since
            // AND binds tighter than OR in SQL, the OR terms without the parentheses would escape
            // the branch, date, status and type filters.
            select.add(new Condicao(OperadorLogico.E));
            select.add(new Condicao(Separador.ABRE_PARENTESIS));
            select.add(new Condicao(EmitenteMDFE.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE, BigDecimal.ZERO));
            select.add(new Condicao(OperadorLogico.OU));
            select.add(new Condicao("", Operador.MAIOR_QUE, BigDecimal.ZERO));
            select.add(new Condicao(Separador.FECHA_PARENTESIS));

            final Sql sql = new Sql(select);
            sql.executaQuery((sql1) -> {
                final String codigoIntermediador = this.getCodigoIntermediadorNF(sql1.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

                // All three amounts come from the same row. A note paid by both PIX and transfer
                // produces two separate contributions and two printed lines.
                final BigDecimal valorPagamentoPix = sql1.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI(""));
                final BigDecimal valorPagamentoCartDig = sql1.getBigDecimal("");
                final BigDecimal valorPagamentoTransf = sql1.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));

                final String numeroDocumento = this.gerarNumeroNotaCte(
                        sql1.getString(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                        sql1.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
                );

                // When PIX is not selected or the amount is zero or null, this part is skipped
                // without touching mapRateio.
                if (this.getModel().getLista1601().contains(Tipo1601.PIX) && !Util.bigDecimalNullOrZero(valorPagamentoPix)) {
                    final Long idEntidade = sql1.getLong(EmitenteMDFE.IiIIiiiiiiIiiI(""));

                    final String codigoParticipante;

                    // A missing entity id records an exception, but the amount is still
                    // accumulated under an empty participant code.
                    if (!Util.longNullOuZero(idEntidade)) {
                        codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(idEntidade, false);

                    } else {
                        codigoParticipante = "";

                        this.getModel().getExcecoesArquivo().add(new SpedException(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                                Registro1601.class, EmitenteMDFE.IiIIiiiiiiIiiI("")
                                        + sql1.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")) + EmitenteMDFE.IiIIiiiiiiIiiI("")));
                    }

                    this.mapRateio.computeIfAbsent(this.getKeyRateio1601(
                            2,
                            sql1.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            codigoParticipante,
                            codigoIntermediador

                    ), rateio -> {
                        return new Rateio1601(
                                2,
                                sql1.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                                codigoParticipante,
                                codigoIntermediador,
                                sql1.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                                sql1.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI(""))
                        );
                    }).somaValorPagamentoProdutoServico(valorPagamentoPix).somaValorCartaoOutros(BigDecimal.ZERO);

                    // The printed line uses the PIX amount as the payment that the row's document
                    // totals split.
                    this.adicionarImpressao(ImpressaoRegistro1601.NF, numeroDocumento, "", "",
                            sql1.getDate(EmitenteMDFE.IiIIiiiiiiIiiI("")), valorPagamentoPix,
                            Tipo1601.PIX, codigoParticipante, codigoIntermediador,
                            sql1.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            sql1.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                            BigDecimal.ZERO
                    );
                }

                // Wallet part, with the same structure as the PIX part: a selection and amount
                // guard, the entity lookup or an exception, accumulation under origin 2, and one
                // printed line.
                if (this.getModel().getLista1601().contains(Tipo1601.CARTEIRA_DIGITAL) && !Util.bigDecimalNullOrZero(valorPagamentoCartDig)) {
                    final Long idEntidade = sql1.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));

                    final String codigoParticipante;

                    if (!Util.longNullOuZero(idEntidade)) {
                        codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(idEntidade, false);

                    } else {
                        codigoParticipante = "";

                        this.getModel().getExcecoesArquivo().add(new SpedException(EmitenteMDFE.IiIIiiiiiiIiiI(""),
                                Registro1601.class, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")
                                        + sql1.getString(EmitenteMDFE.IiIIiiiiiiIiiI(""))));
                    }

                    this.mapRateio.computeIfAbsent(this.getKeyRateio1601(
                            2,
                            sql1.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            codigoParticipante,
                            codigoIntermediador

                    ), rateio -> {
                        return new Rateio1601(
                                2,
                                sql1.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                                codigoParticipante,
                                codigoIntermediador,
                                sql1.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                                sql1.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""))
                        );
                    }).somaValorPagamentoProdutoServico(valorPagamentoCartDig).somaValorCartaoOutros(BigDecimal.ZERO);

                    this.adicionarImpressao(ImpressaoRegistro1601.NF, numeroDocumento, "", "",
                            sql1.getDate(EmitenteMDFE.IiIIiiiiiiIiiI("")), valorPagamentoCartDig,
                            Tipo1601.CARTEIRA_DIGITAL, codigoParticipante, codigoIntermediador,
                            sql1.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            sql1.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                            BigDecimal.ZERO
                    );
                }

                // Transfer part, mirroring the PIX and wallet parts and differing only in the
                // columns read, the 1601 type and the message text.
                if (this.getModel().getLista1601().contains(Tipo1601.TRANSFERENCIA) && !Util.bigDecimalNullOrZero(valorPagamentoTransf)) {
                    final Long idEntidade = sql1.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));

                    final String codigoParticipante;

                    if (!Util.longNullOuZero(idEntidade)) {
                        codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(idEntidade, false);

                    } else {
                        codigoParticipante = "";

                        this.getModel().getExcecoesArquivo().add(new SpedException(EmitenteMDFE.IiIIiiiiiiIiiI(""),
                                Registro1601.class, AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")
                                        + sql1.getString(EmitenteMDFE.IiIIiiiiiiIiiI("")) + AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                    }

                    this.mapRateio.computeIfAbsent(this.getKeyRateio1601(
                            2,
                            sql1.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                            codigoParticipante,
                            codigoIntermediador

                    ), rateio -> {
                        return new Rateio1601(
                                2,
                                sql1.getLong(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                                codigoParticipante,
                                codigoIntermediador,
                                sql1.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                                sql1.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI(""))
                        );
                    }).somaValorPagamentoProdutoServico(valorPagamentoTransf).somaValorCartaoOutros(BigDecimal.ZERO);

                    this.adicionarImpressao(ImpressaoRegistro1601.NF, numeroDocumento, "", "",
                            sql1.getDate(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")), valorPagamentoTransf,
                            Tipo1601.TRANSFERENCIA, codigoParticipante, codigoIntermediador,
                            sql1.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                            sql1.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            BigDecimal.ZERO
                    );
                }

                return true;
            });
        }
    }

    /**
     * Adds financial receipts of the selected kinds. Receipts come from GeradorRecebimento1601,
     * and the documents they point to are loaded in one batch per origin. Each receipt detail then
     * becomes its own mapRateio contribution and printed line, keyed by the receipt's origin and
     * document id.
     */
    private void processarRecebimento() {
        final List<TipoAcaoFinanceiro> tiposRecebimento = this.getTiposRecebimento();

        // The list is empty when none of CARTAO, PIX, CARTEIRA_DIGITAL or TRANSFERENCIA is
        // selected, and then nothing is queried.
        if (tiposRecebimento.size() > 0) {
            final GeradorRecebimento1601 geradorRecebimento = new GeradorRecebimento1601();

            final List<DadosRecebimento> recebimentos = geradorRecebimento.buscaDadosRecebimento(
                    Collections.singletonList(this.getModel().getFilial().getId()),
                    this.getModel().getDataInicial(),
                    this.getModel().getDataFinal(),
                    tiposRecebimento.toArray(new TipoAcaoFinanceiro[0])
            );

            // origens: 1 = operação de PDV, 2 = nota fiscal, -9 = CT-e
            final Set<Long> idsNotas = recebimentos
                    .stream()
                    .filter(rec -> rec.getOrigem() == 2)
                    .map(DadosRecebimento::getIdOrigem)
                    .collect(Collectors.toCollection(HashSet::new));

            // Collecting into HashSets removes duplicate ids, so a document paid by several
            // receipts is fetched once by its batch loader.
            final Set<Long> idsOperacoes = recebimentos
                    .stream()
                    .filter(rec -> rec.getOrigem() == 1)
                    .map(DadosRecebimento::getIdOrigem)
                    .collect(Collectors.toCollection(HashSet::new));

            final Set<Long> idsCtes = recebimentos
                    .stream()
                    .filter(rec -> rec.getOrigem() == -9)
                    .map(DadosRecebimento::getIdOrigem)
                    .collect(Collectors.toCollection(HashSet::new));

            // Each loader skips its query for an empty set and returns an empty map, so the
            // containsKey checks below fall through to the zero defaults.
            final Map<Long, Map<String, Object>> cacheNf = this.gerarCacheDadosNfRecebimento(idsNotas);
            final Map<Long, Map<String, Object>> cacheOperacao = this.gerarCacheDadosOperacaoRecebimento(idsOperacoes);
            final Map<Long, Map<String, Object>> cacheCte = this.gerarCacheDadosCteRecebimento(idsCtes);

            for (final DadosRecebimento recebimento : recebimentos) {
                final int origem = recebimento.getOrigem();
                final Long idOrigem = recebimento.getIdOrigem();

                // These two values are later passed in the document-total and service-total
                // positions of Rateio1601 and adicionarImpressao, so they drive the
                // product/service split of each detail.
                final BigDecimal valorCartaoServico;
                final BigDecimal valorCartaoOutros;
                final String origemImpressao;
                final String numeroDocumento;
                final String codigoIntermediador;

                // Origin and cache presence are checked together. A receipt whose document was not
                // loaded, or whose origin is none of 1, 2 and -9, still contributes its detail
                // values, with zero document amounts, an empty intermediary and empty document
                // references.
                if (origem == 2 && cacheNf.containsKey(idOrigem)) {
                    final Map<String, Object> dadosNf = cacheNf.get(idOrigem);

                    valorCartaoServico = (BigDecimal) dadosNf.get(EmitenteMDFE.IiIIiiiiiiIiiI(""));
                    valorCartaoOutros = (BigDecimal) dadosNf.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
                    codigoIntermediador = this.getCodigoIntermediadorNF((Long) dadosNf.get(EmitenteMDFE.IiIIiiiiiiIiiI("")));
                    origemImpressao = ImpressaoRegistro1601.NF;
                    numeroDocumento = this.gerarNumeroNotaCte(
                            (String) dadosNf.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            (String) dadosNf.get(EmitenteMDFE.IiIIiiiiiiIiiI(""))
                    );

                } else if (origem == 1 && cacheOperacao.containsKey(idOrigem)) {
                    final Map<String, Object> dadosOperacao = cacheOperacao.get(idOrigem);

                    valorCartaoServico = (BigDecimal) dadosOperacao.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
                    valorCartaoOutros = (BigDecimal) dadosOperacao.get(EmitenteMDFE.IiIIiiiiiiIiiI(""));
                    codigoIntermediador = this.getCodigoIntermediadorPDV((Integer) dadosOperacao.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                    origemImpressao = this.gerarOrigemImpressao((String) dadosOperacao.get(EmitenteMDFE.IiIIiiiiiiIiiI("")));
                    numeroDocumento = this.gerarNumeroDocumentoPDV(
                            (String) dadosOperacao.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            (String) dadosOperacao.get(EmitenteMDFE.IiIIiiiiiiIiiI("")),
                            (Integer) dadosOperacao.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")),
                            (Integer) dadosOperacao.get(EmitenteMDFE.IiIIiiiiiiIiiI(""))
                    );

                } else if (origem == -9 && cacheCte.containsKey(idOrigem)) {
                    final Map<String, Object> dadosCte = cacheCte.get(idOrigem);

                    valorCartaoServico = (BigDecimal) dadosCte.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));
                    valorCartaoOutros = BigDecimal.ZERO;
                    // CT-e receipts carry no intermediary and a zero second amount.
                    codigoIntermediador = "";
                    origemImpressao = ImpressaoRegistro1601.CTE;
                    numeroDocumento = this.gerarNumeroNotaCte((String) dadosCte.get(EmitenteMDFE.IiIIiiiiiiIiiI("")), (String) dadosCte.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

                } else {
                    valorCartaoServico = BigDecimal.ZERO;
                    valorCartaoOutros = BigDecimal.ZERO;
                    codigoIntermediador = "";
                    origemImpressao = "";
                    numeroDocumento = "";
                }

                // Each detail is accumulated on its own. Details of one receipt that resolve to
                // the same participant add into one entry.
                for (final DadosRecebimentoDetalhe detalhe : recebimento.getDetalhes()) {
                    final String codigoParticipante;

                    // With a current account, the participant is the account's entity. If that
                    // entity is not found the code is empty, and getIdEntidadeContaCorrente
                    // records the exception once per account. Without an account, the detail's own
                    // entity is used.
                    if (!Util.longNullOuZero(detalhe.getIdContaCorrente())) {
                        final Long idEntidadeContaCorrente = this.getIdEntidadeContaCorrente(detalhe.getIdContaCorrente());

                        if (idEntidadeContaCorrente != null) {
                            codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(idEntidadeContaCorrente, false);
                        } else {
                            codigoParticipante = "";
                        }

                    } else {
                        codigoParticipante = this.getGeradorSpedFiscal().processarEntidade(detalhe.getIdEntidade(), false);
                    }

                    // Uses the same key format as the PDV and note passes. A receipt with origin 2
                    // for a note that processarNotaFiscal already handled, with the same
                    // participant and intermediary, adds into that existing entry and keeps its
                    // document totals. The 'outros' addition here is always zero.
                    this.mapRateio.computeIfAbsent(this.getKeyRateio1601(origem, idOrigem, codigoParticipante, codigoIntermediador), chave -> new Rateio1601(origem, idOrigem, codigoParticipante, codigoIntermediador, valorCartaoServico, valorCartaoOutros)).somaValorPagamentoProdutoServico(detalhe.getValor()).somaValorCartaoOutros(BigDecimal.ZERO);

                    // Printed as a receipt line numbered by the receipt's own document. The origin
                    // document's kind and number fill the serie and ecf positions.
                    this.adicionarImpressao(
                            ImpressaoRegistro1601.RECEBIMENTO,
                            recebimento.getDocumento(),
                            origemImpressao,
                            numeroDocumento,
                            recebimento.getDataRecebimento(),
                            detalhe.getValor(),
                            this.buscarTipoPorAcaoFinanceira(detalhe.getTipoAcaoFinanceiro()),
                            codigoParticipante,
                            codigoIntermediador,
                            valorCartaoServico,
                            valorCartaoOutros,
                            BigDecimal.ZERO
                    );
                }
            }
        }
    }

    /**
     * Card receipt actions, and any other or null action, fall through to CARTAO. Only PIX,
     * CARTEIRA_DIGITAL and CONTA_CORRENTE map to other types.
     */
    private Tipo1601 buscarTipoPorAcaoFinanceira(final TipoAcaoFinanceiro acaoFinanceiro) {
        if (TipoAcaoFinanceiro.PIX.equals(acaoFinanceiro)) {
            return Tipo1601.PIX;

        } else if (TipoAcaoFinanceiro.CARTEIRA_DIGITAL.equals(acaoFinanceiro)) {
            return Tipo1601.CARTEIRA_DIGITAL;

        } else if (TipoAcaoFinanceiro.CONTA_CORRENTE.equals(acaoFinanceiro)) {
            return Tipo1601.TRANSFERENCIA;

        } else {
            return Tipo1601.CARTAO;
        }
    }

    /**
     * Mirrors the selection. CARTAO contributes both credit and debit receipts, so selecting all
     * four types yields five actions.
     */
    private List<TipoAcaoFinanceiro> getTiposRecebimento() {
        final List<TipoAcaoFinanceiro> lista = new ArrayList<>();

        if (this.getModel().getLista1601().contains(Tipo1601.CARTAO)) {
            lista.add(TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO);
            lista.add(TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO);
        }

        if (this.getModel().getLista1601().contains(Tipo1601.PIX)) {
            lista.add(TipoAcaoFinanceiro.PIX);
        }

        if (this.getModel().getLista1601().contains(Tipo1601.CARTEIRA_DIGITAL)) {
            lista.add(TipoAcaoFinanceiro.CARTEIRA_DIGITAL);
        }

        if (this.getModel().getLista1601().contains(Tipo1601.TRANSFERENCIA)) {
            lista.add(TipoAcaoFinanceiro.CONTA_CORRENTE);
        }

        return lista;
    }

    /**
     * mapRateio key built by string concatenation. A null id or code appears as the text null in
     * the key rather than raising an error.
     */
    private String getKeyRateio1601(final int origem, final Long idOrigem, final String codigoEntidade, final String codigoIntermediador) {
        return origem + "" + idOrigem + "" + codigoEntidade + "" + codigoIntermediador;
    }

    /**
     * Groups rateios from every origin and document by institution and intermediary, which is the
     * grain of one Registro1601.
     */
    private String getKey1601(final Rateio1601 rateio) {
        return rateio.getCodigoInstituicao() + "" + rateio.getCodigoIntermediador();
    }

    /**
     * The id is boxed, so a null id is an ordinary HashMap key and is passed to the generator once
     * like any other id.
     */
    private String getCodigoIntermediadorPDV(final Integer idPdv) {
        String codigoIntermediador;

        if (!this.cacheIntermediadorPDV.containsKey(idPdv)) {
            codigoIntermediador = this.getGeradorSpedFiscal().processarIntermediadorPDV(idPdv);

            this.cacheIntermediadorPDV.put(idPdv, codigoIntermediador);

        } else {
            codigoIntermediador = this.cacheIntermediadorPDV.get(idPdv);
        }

        return codigoIntermediador;
    }

    /**
     * Same lazy lookup as the PDV variant, keyed by note id, with null results cached.
     */
    private String getCodigoIntermediadorNF(final Long idNota) {
        String codigoIntermediador;

        if (!this.cacheIntermediadorNF.containsKey(idNota)) {
            codigoIntermediador = this.getGeradorSpedFiscal().processarIntermediadorNF(idNota);

            this.cacheIntermediadorNF.put(idNota, codigoIntermediador);

        } else {
            codigoIntermediador = this.cacheIntermediadorNF.get(idNota);
        }

        return codigoIntermediador;
    }

    /**
     * Returns null for a null or zero id without querying. Otherwise it loads the account once,
     * caches the entity id even when it is null, and on the first miss records an exception that
     * includes a second value read by the same lookup.
     */
    private Long getIdEntidadeContaCorrente(final Long idContaCorrente) {
        Long idEntidade = null;

        if (!Util.longNullOuZero(idContaCorrente)) {
            if (!this.cacheContaCorrente.containsKey(idContaCorrente)) {
                final Map<String, Object> map = ContaCorrenteCommonRN.getInstance().buscarValoresPorID(
                        idContaCorrente,
                        new String[]{EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")}
                );

                idEntidade = (Long) map.get(EmitenteMDFE.IiIIiiiiiiIiiI(""));

                this.cacheContaCorrente.put(idContaCorrente, idEntidade);

                if (Util.longNullOuZero(idEntidade)) {
                    this.getModel().getExcecoesArquivo().add(new SpedException(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""),
                            Registro1601.class, EmitenteMDFE.IiIIiiiiiiIiiI("")
                                    + map.get(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")) + EmitenteMDFE.IiIIiiiiiiIiiI("")));
                }

            } else {
                idEntidade = this.cacheContaCorrente.get(idContaCorrente);
            }
        }

        return idEntidade;
    }

    /**
     * Loads in one CONTIDO_EM query the values processarRecebimento needs for every PDV operation
     * id, keyed by the id read from each row. Ids with no matching row are absent from the result,
     * and an empty or null set returns an empty map without querying.
     */
    private Map<Long, Map<String, Object>> gerarCacheDadosOperacaoRecebimento(final Set<Long> idsOperacao) {
        final Map<Long, Map<String, Object>> cache = new HashMap<>();

        if (idsOperacao != null && idsOperacao.size() > 0) {
            final USelect select = new USelect(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""));

            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new Condicao("", Operador.CONTIDO_EM, idsOperacao.toArray(new Long[0])));

            final Sql sql = new Sql(select);
            sql.executaQuery();

            while (sql.next()) {
                final Map<String, Object> map = new HashMap<>();

                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getInt(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getString(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

                cache.put(sql.getLong(""), map);
            }

            sql.close();
        }

        return cache;
    }

    /**
     * Batch loader for note ids with the same contract: one query for all ids, an empty map for an
     * empty or null set, and missing ids left absent.
     */
    private Map<Long, Map<String, Object>> gerarCacheDadosNfRecebimento(final Set<Long> idsNotas) {
        final Map<Long, Map<String, Object>> cache = new HashMap<>();

        if (idsNotas != null && idsNotas.size() > 0) {
            final USelect select = new USelect(EmitenteMDFE.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI(""), AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new Condicao("", Operador.CONTIDO_EM, idsNotas.toArray(new Long[0])));

            final Sql sql = new Sql(select);
            sql.executaQuery();

            while (sql.next()) {
                final Map<String, Object> map = new HashMap<>();

                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getBigDecimal(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
                map.put(EmitenteMDFE.IiIIiiiiiiIiiI(""), sql.getLong(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));

                cache.put(sql.getLong(""), map);
            }

            sql.close();
        }

        return cache;
    }

    /**
     * Batch loader for CT-e ids. Each cached map holds a single amount value.
     */
    private Map<Long, Map<String, Object>> gerarCacheDadosCteRecebimento(final Set<Long> idsCtes) {
        final Map<Long, Map<String, Object>> cache = new HashMap<>();

        if (idsCtes != null && idsCtes.size() > 0) {
            final USelect select = new USelect(EmitenteMDFE.IiIIiiiiiiIiiI(""));
            select.add(new ColunaSQL(""));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), EmitenteMDFE.IiIIiiiiiiIiiI("")));
            select.add(new Condicao("", Operador.CONTIDO_EM, idsCtes.toArray(new Long[0])));

            final Sql sql = new Sql(select);
            sql.executaQuery();

            while (sql.next()) {
                final Map<String, Object> map = new HashMap<>();

                map.put(AbstractGeraCouponMercafacil.IiIIiiiiiiIiiI(""), sql.getBigDecimal(EmitenteMDFE.IiIIiiiiiiIiiI("")));

                cache.put(sql.getLong(""), map);
            }

            sql.close();
        }

        return cache;
    }

    /**
     * For each accumulated rateio, a nonzero product/service payment is split by RatearValor1601
     * using the document total and service total stored when the entry was created. The service
     * share goes to the ISS total and the product share to the ICMS total, while 'outros' is added
     * unsplit. A zero or null payment skips the split and adds zero to both.
     */
    private void gerarRegistro1601() {
        this.mapRateio.values().forEach((rateio) -> {
            final BigDecimal valorPagamentoProdutoServico = rateio.getValorPagamentoProdutoServico();

            BigDecimal valorProdutos = BigDecimal.ZERO;
            BigDecimal valorServicos = BigDecimal.ZERO;

            if (!Util.bigDecimalNullOrZero(valorPagamentoProdutoServico)) {
                final RatearValor1601 ratearValor = new RatearValor1601(
                        rateio.getValorTotalDocumento(),
                        rateio.getValorServicoTotalDocumento(),
                        valorPagamentoProdutoServico
                );

                valorProdutos = ratearValor.getProdutos();
                valorServicos = ratearValor.getServicos();
            }

            // Entries are created on first use per institution and intermediary, so every rateio
            // with the same pair contributes to one register, whatever its origin or document.
            this.getModel().getRegistros1601()
                    .computeIfAbsent(this.getKey1601(rateio), chave -> new Registro1601(
                            rateio.getCodigoInstituicao(),
                            rateio.getCodigoIntermediador()
                    )
                    )
                    .somaValorBrutoVendasISS(valorServicos)
                    .somaValorBrutoVendasICMS(valorProdutos)
                    .somaValorOutros(rateio.getValorPagamentoOutros());
        });
    }

    /**
     * Joins number and series. A null part appears as the text null.
     */
    private String gerarNumeroNotaCte(final String numeroNota, final String serieNota) {
        return numeroNota + "" + serieNota;
    }

    /**
     * When an ECF series is present it comes first, followed by the note series (the opposite of
     * the parameter order). Otherwise the cupom number is joined with the sequence number, and a
     * null Integer appears as the text null.
     */
    private String gerarNumeroDocumentoPDV(final String serieNota, final String serieEcf, final Integer numeroSequencia, final Integer numeroCupom) {
        if (!Util.stringNullOrEmpty(serieEcf)) {
            return serieEcf + "" + serieNota;

        } else {
            return numeroCupom + "" + numeroSequencia;
        }
    }

    /**
     * A null or empty model maps to CUPOM, the NFC-e and SAT model ids map to their labels, and
     * any other model gets an empty label.
     */
    private String gerarOrigemImpressao(final String modeloNotaFiscal) {
        if (Util.stringNullOrEmpty(modeloNotaFiscal)) {
            return ImpressaoRegistro1601.CUPOM;

        } else if (ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId().equals(modeloNotaFiscal)) {
            return ImpressaoRegistro1601.NFCE;

        } else if (ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId().equals(modeloNotaFiscal)) {
            return ImpressaoRegistro1601.SAT;
        }

        return "";
    }

    /**
     * Each line is split on its own payment, whereas gerarRegistro1601 splits the summed payment
     * per rateio. The two splits are computed independently.
     */
    private void adicionarImpressao(
            final String origemImpressao,
            final String numeroDocumento,
            final String serie,
            final String ecf,
            final LocalDate dataDocumento,
            final BigDecimal valorPagamento,
            final Tipo1601 tipo1601,
            final String codigoInstituicao,
            final String codigoIntermediador,
            final BigDecimal valorTotalDocumento,
            final BigDecimal valorServicoTotalDocumento,
            final BigDecimal valorPagamentoOutros
    ) {
        final RatearValor1601 ratearValor = new RatearValor1601(
                valorTotalDocumento,
                valorServicoTotalDocumento,
                valorPagamento
        );

        // Appends in processing order: PDV lines first, then card note lines, then
        // PIX/wallet/transfer note lines, then receipt lines.
        this.getModel().getImpressoes1601().add(new ImpressaoRegistro1601(
                origemImpressao,
                numeroDocumento,
                serie,
                ecf,
                dataDocumento,
                valorPagamento,
                tipo1601,
                codigoInstituicao,
                codigoIntermediador,
                ratearValor.getProdutos(),
                ratearValor.getServicos(),
                valorPagamentoOutros
        ));
    }
}
