/*
 * Models one C100 fiscal-document header record: it holds the document's items (RegistroC170),
 * summaries keyed by string (RegistroC190), observation records (RegistroC195), optional child
 * records, ICMS-efetivo lists and fiscal-benefit totals. getLayout turns the header into one
 * delimited line. It picks one of four field layouts from the document's situation and model, then
 * closes the line with appendFim. validarRegistro adds SpedException entries to the inherited
 * exception list. It skips documents with no situation or a cancelled one, checks the participant
 * code and the access key, and compares summed item taxes with the header totals. The document
 * number must be set before items are added, because addItem copies the number onto each item at
 * that moment.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.financeiro.DespesaPorComprovante;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.CupomPedidoCompletoEcommerceTrayEcommerce;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.fiscal.RegistroDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.TipoOperacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "C100", descricao = "Nota fiscal (Cód. 01), Nota fiscal avulsa (Cód. 1B), nota fiscal de produtor (Cód. 04) e NFE (Cód. 55)")
public class RegistroC100 extends RegistroDocumentoFiscal implements RegistroBlocoC {


    public static final long serialVersionUID = 5499955971941882547L;
    /**
     * Tolerance used only by the base-ICMS and ICMS total checks in validarRegistro. A difference
     * equal to it still passes, and only a strictly greater difference is reported.
     */
    public static final BigDecimal TRES_CENTAVOS = new BigDecimal(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""));
    // Ids of the cancelled situations joined together; checked with contains()
    public static final String DOCUMENTOS_CANCELADOS =
            SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO.getId() + ""
                    + SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO_EXTEMPORANEO.getId() + ""
                    + SituacaoDocumentoFiscal.NFE_DENEGADA.getId() + ""
                    + SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA.getId();

    /**
     * Read-only view over six models. Calling add or remove on it throws
     * UnsupportedOperationException instead of changing the set.
     */
    public static final Collection<ModeloNotaFiscal> MODELOS_C100 =
            Collections.unmodifiableCollection(Arrays.asList(
                    ModeloNotaFiscal.NOTA_FISCAL_MODELO_1,
                    ModeloNotaFiscal.NOTA_FISCAL_MODELO_01,
                    ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A,
                    ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL,
                    ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA,
                    ModeloNotaFiscal.NOTA_FISCAL_MODELO_1B));

    /**
     * Final list kept in insertion order. addItem numbers each entry from its position, so editing
     * the list directly can break the sequence numbers.
     */
    private final List<RegistroC170> itens;
    /**
     * Not final: setCfops swaps the whole map, and getCfop and addCfop then work on the new map.
     */
    private Map<String, RegistroC190> cfops;
    /**
     * Final map written by addRegistrosC195 and by addRegistroObservacaoFiscal. A second put with
     * the same key replaces the earlier record.
     */
    private final Map<String, RegistroC195> registrosC195;
    private RegistroC130 registroC130;
    private String uf;
    private RegistroC101 registroC101;
    private boolean formatarSerie;
    /**
     * Created on first read by its getter, so callers get an empty list rather than null.
     */
    private List<RegistroICMSEfetivoSaida> listaIcmsEfetivo;
    private List<RegistroICMSEfetivoEntrada> listaIcmsEfetivoEntrada;
    private boolean documentoSubstituidoENaoCancelado;
    /**
     * Filled in place by callers, since it has no setter. It is the last fallback in
     * getItensRegimeEspecial.
     */
    private List<RegistroC170> itensNFCeExportacaoContabilidade = new ArrayList<>();
    private List<RegistroC170> itensApenasParaEncerramento;
    /**
     * Key is tipo concatenated with codigo. Each key owns one aggregator that accumulates every
     * value added under that pair.
     */
    private Map<String, AgrupadorBeneficioFiscalRS> mapAgrupadorBeneficio = new HashMap<>();

    /**
     * Delegates with no final generation date and series padding turned off.
     */
    public RegistroC100() {
        this(null, false);
    }

    /**
     * dataFinalGeracao is later compared with a fixed cutoff date in validarRegistro. formatar
     * switches series padding on in getSerieDocumento.
     */
    public RegistroC100(final LocalDate dataFinalGeracao, final boolean formatar) {
        super();
        this.itens = new ArrayList<>();
        this.itensApenasParaEncerramento = new ArrayList<>();
        this.cfops = new HashMap<>();
        this.registrosC195 = new HashMap<>();
        this.setDataFinalGeracao(dataFinalGeracao);
        this.formatarSerie = formatar;
    }

    public List<RegistroC170> getItens() {
        return this.itens;
    }

    public Map<String, RegistroC190> getCfops() {
        return this.cfops;
    }

    /**
     * Returns null when the key has no summary.
     */
    public RegistroC190 getCfop(final String chave) {
        return this.getCfops().get(chave);
    }

    public Map<String, RegistroC195> getRegistrosC195() {
        return this.registrosC195;
    }

    /**
     * Puts straight into the final map, replacing any earlier record under the same key.
     */
    public void addRegistrosC195(final String chave, final RegistroC195 registroC195) {
        this.registrosC195.put(chave, registroC195);
    }

    @Override
    public String getSerieDocumento() {
        // Padding needs all four conditions: flag on, a model set, the model asks for C100
        // formatting, and a series shorter than 3 characters. The series then goes to
        // Util.zeroEsquerda with width 3. A null series reaching the length check throws
        // NullPointerException.
        String serieDocumento = super.getSerieDocumento();
        if (this.formatarSerie && this.getModelo() != null && this.getModelo().isFormatarSerieC100() && serieDocumento.length() < 3) {
            serieDocumento = Util.zeroEsquerda(serieDocumento, 3);
        }
        return serieDocumento;
    }

    /**
     * The number is copied now, so changing the header number later does not update items already
     * added.
     */
    public void addItem(RegistroC170 item) {
        item.setNumeroDocumentoFiscal(this.getNumeroDocumento());
        // The sequence is list size plus one, so the first item gets 1 and the fourth gets 4.
        item.setSequenciaItem(this.getItens().size() + 1);
        this.getItens().add(item);
    }

    public void addCfop(final String chave, final RegistroC190 registroC190) {
        this.getCfops().put(chave, registroC190);
    }

    public RegistroC130 getRegistroC130() {
        return this.registroC130;
    }

    public void setRegistroC130(final RegistroC130 registroC130) {
        this.registroC130 = registroC130;
    }

    public String getUf() {
        return this.uf;
    }

    public void setUf(final String uf) {
        this.uf = uf;
    }

    public List<RegistroC170> getItensApenasParaEncerramento() {
        return this.itensApenasParaEncerramento;
    }

    public void setItensApenasParaEncerramento(final List<RegistroC170> itensApenasParaEncerramento) {
        this.itensApenasParaEncerramento = itensApenasParaEncerramento;
    }

    /**
     * Order of choice: regular items if there are any, then closing-only items, then the NFC-e
     * export list. For example, with no regular items and two closing-only items, those two are
     * returned. The last list may itself be empty.
     */
    public List<RegistroC170> getItensRegimeEspecial() {
        if (!Util.listNullOrEmpty(this.getItens())) {
            return this.getItens();
        }
        if (!Util.listNullOrEmpty(this.getItensApenasParaEncerramento())) {
            return this.getItensApenasParaEncerramento();
        }
        return this.getItensNFCeExportacaoContabilidade();
    }

    public RegistroC101 getRegistroC101() {
        return this.registroC101;
    }

    public void setRegistroC101(final RegistroC101 registroC101) {
        this.registroC101 = registroC101;
    }

    public void setCfops(final Map<String, RegistroC190> cfops) {
        this.cfops = cfops;
    }

    public boolean isFormatarSerie() {
        return this.formatarSerie;
    }

    public void setFormatarSerie(final boolean formatarSerie) {
        this.formatarSerie = formatarSerie;
    }

    /**
     * Lazy creation means this never returns null, even after setListaIcmsEfetivo(null).
     */
    public List<RegistroICMSEfetivoSaida> getListaIcmsEfetivo() {
        if (this.listaIcmsEfetivo == null) {
            this.listaIcmsEfetivo = new ArrayList<>();
        }
        return this.listaIcmsEfetivo;
    }

    public void setListaIcmsEfetivo(final List<RegistroICMSEfetivoSaida> listaIcmsEfetivo) {
        this.listaIcmsEfetivo = listaIcmsEfetivo;
    }

    /**
     * Same lazy creation as the outgoing list, for the incoming ICMS-efetivo records.
     */
    public List<RegistroICMSEfetivoEntrada> getListaIcmsEfetivoEntrada() {
        if (this.listaIcmsEfetivoEntrada == null) {
            this.listaIcmsEfetivoEntrada = new ArrayList<>();
        }
        return this.listaIcmsEfetivoEntrada;
    }

    public void setListaIcmsEfetivoEntrada(final List<RegistroICMSEfetivoEntrada> listaIcmsEfetivoEntrada) {
        this.listaIcmsEfetivoEntrada = listaIcmsEfetivoEntrada;
    }

    public boolean isDocumentoSubstituidoENaoCancelado() {
        return this.documentoSubstituidoENaoCancelado;
    }

    public void setDocumentoSubstituidoENaoCancelado(final boolean documentoSubstituidoENaoCancelado) {
        this.documentoSubstituidoENaoCancelado = documentoSubstituidoENaoCancelado;
    }

    public List<RegistroC170> getItensNFCeExportacaoContabilidade() {
        return this.itensNFCeExportacaoContabilidade;
    }

    /**
     * Tells the shared observation-record code to build RegistroC195 instances for this record
     * type.
     */
    @Override
    public Class<? extends RegistroObservacaoLancamentoFiscal> getClasseObservacaoFiscal() {
        return RegistroC195.class;
    }

    @Override
    public void addRegistroObservacaoFiscal(final String chave, final RegistroObservacaoLancamentoFiscal registroObservacaoLancamentoFiscal) {
        // The cast throws ClassCastException for any observation subtype other than RegistroC195.
        this.addRegistrosC195(chave, (RegistroC195) registroObservacaoLancamentoFiscal);
    }


    /**
     * A null or empty tipo is ignored. Repeated calls with the same tipo and codigo sum into one
     * aggregator through somaValor, and a null codigo becomes the text "null" in the key.
     */
    public void adicionaBeneficioFiscalRS(final String tipo, final String codigo, final BigDecimal valor) {
        if (!Util.stringNullOrEmpty(tipo)) {
            this.mapAgrupadorBeneficio.computeIfAbsent(tipo + codigo,
                    chave -> new AgrupadorBeneficioFiscalRS(tipo, codigo))
                    .somaValor(valor);
        }
    }

    public Map<String, AgrupadorBeneficioFiscalRS> getMapAgrupadorBeneficio() {
        return this.mapAgrupadorBeneficio;
    }

    /**
     * True only when the operation type matches, a situation is set, and that situation is
     * taxable. A null argument throws NullPointerException before the other checks run.
     */
    public boolean isValidoRegimeEspecial(TipoOperacao tipoOperacao) {
        return tipoOperacao.equals(this.getTipoOperacao())
                && this.getSituacaoDocumento() != null
                && this.getSituacaoDocumento().isTributa();
    }

    @Override
    public String getLayout() {
        StringBuilder buffer = new StringBuilder();

        // Record id, operation type and emitter type open every layout, whichever branch runs
        // below.
        appendString(buffer, getRegistro());
        appendString(buffer, getTipoOperacao().getId());
        appendString(buffer, getTipoEmitente().getId());

        // Regime-especial documents take this branch unless NotaFiscalCommonRN treats the series
        // and model as a standalone NF-e. Those standalone ones fall through to the later
        // branches.
        if (SituacaoDocumentoFiscal.DOCUMENTO_EM_REGIME_ESPECIAL.equals(getSituacaoDocumento()) &&
                !NotaFiscalCommonRN.getInstance().isNfeAvulsa(getSerieDocumento(), getModelo().getId())) {
            // Writes identification fields and the issue date from data. Every later field in this
            // branch is a fixed literal, not document values.
            appendString(buffer, this.getCodigoEntidade());
            appendString(buffer, this.getModelo().getModeloSpedFiscal());
            appendString(buffer, this.getSituacaoDocumento()
                    .getId());
            appendString(buffer, this.getSerieDocumento());
            appendString(buffer, this.getNumeroDocumento());
            appendString(buffer, this.getChaveNFE());
            appendData(buffer, this.getDataEmissao());
            appendString(buffer, "");
            if (CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("").equals(this.getUfFilial())) {
                appendString(buffer, "");
            } else {
                appendString(buffer, "");
            }
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
        } else if (this.getSituacaoDocumento() != null && DOCUMENTOS_CANCELADOS.contains(this.getSituacaoDocumento().getId())) {
            appendString(buffer, "");
            appendString(buffer, this.getModelo().getModeloSpedFiscal());
            appendString(buffer, this.getSituacaoDocumento().getId());
            appendString(buffer, this.getSerieDocumento());
            appendString(buffer, this.getNumeroDocumento());
            appendString(buffer, this.getChaveNFE());
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
        } else if (this.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA) {
            appendString(buffer, "");
            appendString(buffer, this.getModelo().getModeloSpedFiscal());
            appendString(buffer, this.getSituacaoDocumento() != null ? this.getSituacaoDocumento().getId() : "");
            appendString(buffer, this.getSerieDocumento());
            appendString(buffer, this.getNumeroDocumento());
            appendString(buffer, this.getChaveNFE());
            appendData(buffer, this.getDataEmissao());
            appendData(buffer, this.getDataEntradaSaida());
            appendNumero(buffer, this.getValorTotalDocumento(), 2);
            appendString(buffer, this.getTipoPagamento().getId());
            appendNumero(buffer, this.getValorDesconto(), 2);
            appendNumero(buffer, this.getValorAbatimento(), 2);
            appendNumero(buffer, this.getValorTotalProduto(), 2);
            appendString(buffer, this.getIndicadorFrete().getId());
            appendNumero(buffer, this.getValorFrete(), 2);
            appendNumero(buffer, this.getValorSeguro(), 2);
            appendNumero(buffer, this.getValorOutrasDespesas(), 2);
            appendNumero(buffer, this.getValorBaseICMS(), 2);
            appendNumero(buffer, this.getValorICMS(), 2);
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
            appendString(buffer, "");
        } else {
            // Default layout for all remaining documents. A situation, payment type and model must
            // be set, or the getId calls throw NullPointerException.
            appendString(buffer, this.getCodigoEntidade());
            appendString(buffer, this.getModelo().getModeloSpedFiscal());
            appendString(buffer, this.getSituacaoDocumento().getId());
            appendString(buffer, this.getSerieDocumento());
            appendString(buffer, this.getNumeroDocumento());
            appendString(buffer, this.getChaveNFE());
            appendData(buffer, this.getDataEmissao());
            appendData(buffer, this.getDataEntradaSaida());
            appendNumero(buffer, this.getValorTotalDocumento(), 2);
            appendString(buffer, this.getTipoPagamento()
                    .getId());
            appendNumero(buffer, this.getValorDesconto(), 2);
            appendNumero(buffer, this.getValorAbatimento(), 2);
            appendNumero(buffer, this.getValorTotalProduto(), 2);
            // The freight field depends on is2012. When it is false, the indicator comes from
            // getIndicadorFrete. When true, it comes from getTipoFrete2012, with a fixed fallback
            // when that is null.
            if (!this.is2012()) {
                appendString(buffer, this.getIndicadorFrete().getId());
            } else {
                appendString(buffer, this.getTipoFrete2012() != null ? this.getTipoFrete2012().getId() : DespesaPorComprovante.IiIIiiiiiiIiiI(""));
            }
            appendNumero(buffer, this.getValorFrete(), 2);
            appendNumero(buffer, this.getValorSeguro(), 2);
            appendNumero(buffer, this.getValorOutrasDespesas(), 2);
            appendNumero(buffer, this.getValorBaseICMS(), 2);
            appendNumero(buffer, this.getValorICMS(), 2);
            appendNumero(buffer, this.getValorBaseICMSSubistituicao(), 2);
            appendNumero(buffer, this.getValorICMSSubistituicao(), 2);
            appendNumero(buffer, this.getValorIPI(), 2);
            // When PIS/COFINS is not sent, four fixed fields take the place of the four values, so
            // the field count stays the same.
            if (this.isEnviarDadosPisCofinsSpedFiscal()) {
                appendNumero(buffer, this.getValorPIS(), 2);
                appendNumero(buffer, this.getValorCofins(), 2);
                appendNumero(buffer, this.getValorPISSubstituicao(), 2);
                appendNumero(buffer, this.getValorCofinsSubstituicao(), 2);
            } else {
                appendString(buffer, "");
                appendString(buffer, "");
                appendString(buffer, "");
                appendString(buffer, "");
            }
        }

        // Closes the line through the inherited appendFim. It must run last, after every field is
        // appended.
        this.appendFim(buffer);

        return buffer.toString();
    }

    @Override
    public List<SpedException> validarRegistro() throws SpedException {
        // Documents with no situation or a cancelled one skip every check and return the list as
        // it stands. This avoids null dereferences and total checks on documents that carry no
        // values.
        if (this.getSituacaoDocumento() == null || DOCUMENTOS_CANCELADOS.contains(this.getSituacaoDocumento()
                .getId())) {
            return this.excecoes;
        }
        // A blank participant code is reported for every model except NFC-e. A null code throws on
        // trim.
        if (this.getCodigoEntidade().trim().isEmpty() && this.getModelo() != ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA) {
            this.getExcecoes().add(new SpedException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), this.getClass(),
                    DespesaPorComprovante.IiIIiiiiiiIiiI("")
                            + this.getTipoOperacao().getDescricao()
                            + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
                            + this.getNumeroDocumento()
                            + DespesaPorComprovante.IiIIiiiiiiIiiI("")
                            + this
                            .getSerieDocumento()
                            + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
                            + this.getDescricaoEntidade()));
        }

        // is2012 selects the access-key rule. When it is false, only own-issued NF-e with a blank
        // key is reported. When true, any NF-e with a blank key is reported unless its situation
        // is INVALIDO.
        if (!this.is2012()) {
            if (this.getTipoEmitente()
                    .equals(TipoEmitente.PROPRIO) && this.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA) && this.getChaveNFE().trim().isEmpty()) {
                this.getExcecoes().add(new SpedException(DespesaPorComprovante.IiIIiiiiiiIiiI(""), this.getClass(),
                        CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getTipoOperacao().getDescricao() + DespesaPorComprovante.IiIIiiiiiiIiiI("")
                                + this.getNumeroDocumento() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getSerieDocumento() + DespesaPorComprovante.IiIIiiiiiiIiiI("")));
            }
        } else {
            if (this.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA) && this.getChaveNFE().trim().isEmpty() &&
                    !SituacaoDocumentoFiscal.INVALIDO.equals(this.getSituacaoDocumento())) {
                // Own-issued and third-party documents get different messages. For third-party
                // ones a prefix is added only when dataFinalGeracao is set and falls before the
                // fixed cutoff date.
                if (this.getTipoEmitente().equals(TipoEmitente.PROPRIO)) {
                    this.getExcecoes().add(new SpedException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), this.getClass(),
                            DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.getTipoOperacao().getDescricao() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")
                                    + this.getNumeroDocumento() + DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.getSerieDocumento()
                                    + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
                } else {
                    String tipoOperacao = "";
                    if (this.getDataFinalGeracao() != null &&
                            this.getDataFinalGeracao()
                                    .compareTo(DataHoraFactory.of(2012, 4, 1)) < 0) {
                        tipoOperacao = DespesaPorComprovante.IiIIiiiiiiIiiI("");
                    }

                    this.getExcecoes().add(new SpedException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), this.getClass(),
                            tipoOperacao + DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.getTipoOperacao().getDescricao()
                                    + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + DespesaPorComprovante.IiIIiiiiiiIiiI("")
                                    + this.getSerieDocumento() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
                }
            }
        }

        if (this.getNumeroDocumento().contains("")) {
            this.getExcecoes().add(new SpedException(DespesaPorComprovante.IiIIiiiiiiIiiI(""), this.getClass(),
                    CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getTipoOperacao()
                            .getDescricao() + DespesaPorComprovante.IiIIiiiiiiIiiI("")
                            + this.getNumeroDocumento() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getSerieDocumento()
                            + DespesaPorComprovante.IiIIiiiiiiIiiI("")));
        }


        // Own-issued NF-e skip the item-total comparison entirely. Every other emitter and model
        // combination goes through it.
        if (!(this.getTipoEmitente()
                .equals(TipoEmitente.PROPRIO) && this.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA))) {

            BigDecimal somaIcmsSubst = BigDecimal.ZERO;
            BigDecimal somaBaseIcms = BigDecimal.ZERO;
            BigDecimal somaIcms = BigDecimal.ZERO;
            BigDecimal somaIpi = BigDecimal.ZERO;
            BigDecimal somaPis = BigDecimal.ZERO;
            BigDecimal somaCofins = BigDecimal.ZERO;

            List<?> itens = this.getItens();

            // The Contribuicoes subclass supplies its own item list. Each element is cast to
            // RegistroC170 below, so any other element type throws ClassCastException.
            if (this instanceof RegistroC100Contribuicoes) {
                itens = ((RegistroC100Contribuicoes) this).getRegistroC170();
            }

            // For NFC-e no sums are built, so all six stay zero. Any item whose tax getters return
            // null makes BigDecimal.add throw NullPointerException.
            if (!this.getModelo().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA)) {
                for (Object objeto : itens) {
                    RegistroC170 item = (RegistroC170) objeto;
                    somaIcmsSubst = somaIcmsSubst.add(item.getValorICMSSubstituicao());
                    somaBaseIcms = somaBaseIcms.add(item.getValorBaseICMS());
                    somaIcms = somaIcms.add(item.getValorICMS());
                    somaIpi = somaIpi.add(item.getValorIPI());
                    somaPis = somaPis.add(item.getValorPIS());
                    somaCofins = somaCofins.add(item.getValorCofins());
                }

                // Base ICMS allows a tolerance. For example, item bases summing to 100.02 against
                // a header of 100.00 give a difference of 0.02, which is reported only if it
                // exceeds TRES_CENTAVOS.
                if (somaBaseIcms.compareTo(this.getValorBaseICMS()) != 0) {
                    BigDecimal diferenca = somaBaseIcms.subtract(this.getValorBaseICMS()).abs();
                    if (diferenca.compareTo(TRES_CENTAVOS) > 0) {
                        this.getExcecoes().add(new SpedException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), this.getClass(),
                                DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
                    }
                }

                // ICMS uses the same absolute-difference tolerance as the base check above.
                if (somaIcms.compareTo(this.getValorICMS()) != 0) {
                    BigDecimal diferenca = somaIcms.subtract(this.getValorICMS()).abs();
                    if (diferenca.compareTo(TRES_CENTAVOS) > 0) {
                        this.getExcecoes().add(new SpedException(DespesaPorComprovante.IiIIiiiiiiIiiI(""), this.getClass(),
                                CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + DespesaPorComprovante.IiIIiiiiiiIiiI("")));
                    }
                }
            }

            // ST, IPI, PIS and COFINS are compared exactly with compareTo. Scale alone does not
            // matter (1.0 equals 1.00), but a one-cent gap is reported.
            if (this.getModelo() != ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA) {
                if (somaIcmsSubst.compareTo(this.getValorICMSSubistituicao()) != 0) {
                    this.getExcecoes().add(new SpedException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), this.getClass(),
                            DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
                }

                if (somaIpi.compareTo(this.getValorIPI()) != 0) {
                    this.getExcecoes().add(new SpedException(DespesaPorComprovante.IiIIiiiiiiIiiI(""), this.getClass(),
                            CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + DespesaPorComprovante.IiIIiiiiiiIiiI("")));
                }

                if (somaPis.compareTo(this.getValorPIS()) != 0) {
                    this.getExcecoes().add(new SpedException(CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), this.getClass(),
                            DespesaPorComprovante.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("")));
                }

                if (somaCofins.compareTo(this.getValorCofins()) != 0) {
                    this.getExcecoes().add(new SpedException(DespesaPorComprovante.IiIIiiiiiiIiiI(""), this.getClass(),
                            CupomPedidoCompletoEcommerceTrayEcommerce.IiIIiiiiiiIiiI("") + this.getNumeroDocumento() + DespesaPorComprovante.IiIIiiiiiiIiiI("")));
                }
            }
        }

        // Returns the same inherited list that every check above has appended to.
        return this.excecoes;
    }
}
