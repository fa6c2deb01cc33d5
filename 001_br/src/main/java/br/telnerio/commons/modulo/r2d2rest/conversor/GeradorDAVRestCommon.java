/*
 * Turns one DAV record received over REST into a generator for the matching document type,
 * checking each field along the way. The record is a TabelaDav that must also be a DavREST. The
 * constructor throws if the code already exists for the same type. If the code is already
 * registered, it logs a warning and stops early. Otherwise it resolves branch, client, seller,
 * payment condition, price table, freight, carrier and delivery address to internal ids,
 * collecting problems through the inherited addErro and addAviso instead of stopping. It then
 * builds and fills one of three generators, which callers read through the getters below.
 */
package br.telnerio.commons.modulo.r2d2rest.conversor;

import br.telnerio.commons.core.eventBus.R2D2RestEvents;
import br.telnerio.commons.core.eventBus.RxBus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.UnicoImportacaoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.PautaPreco;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDav;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorOrcamentoFaturamento;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.GeradorPedido;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.GeradorDav;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.PagamentoREST;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.MaskFormatter;

import unico.importacao.TabelaDav;

/**
 * Keeps the values taken from one record. At most one of the three generator fields is set, so
 * callers must check the getters for null before using them.
 */
public class GeradorDAVRestCommon extends GeradorRestCommon {

    /**
     * Only one of these three is assigned, depending on tipoDav; none is assigned when the
     * constructor returns early for an already registered code.
     */
    private GeradorDav geradorDav;
    private GeradorPedido geradorPedidoFaturamento;
    private GeradorOrcamentoFaturamento geradorOrcamentoFaturamento;

    /**
     * Resolved from the record's numeric document type through EnumUtils; it decides which
     * generator branch runs at the end of the constructor.
     */
    private TipoDocumentoDAV tipoDav = null;
    private Long idFilial = null;
    private Long idCliente = null;
    private Long idRepresentante = null;
    private Long idCondicaoPagamento;
    /**
     * Holds either the price table code parsed as a number or, when the price table feature is
     * active and the table is found, that table's id.
     */
    private Long pautaPreco = null;
    private Long idTipoDocumentoFinanceiro = null;
    private LocalDate data = null;
    private BigDecimal valorDescontoSubtotal = null;
    private BigDecimal valorDescontoItens = null;
    private StatusDAV status = null;
    private BigDecimal valor = null;
    private String observacao = "";
    /**
     * Starts at ZERO but is always overwritten with the record's value on the normal construction
     * path.
     */
    private BigDecimal percentualDescontoSubtotal = BigDecimal.ZERO;
    
    /**
     * Every use of dav is cast to TabelaDav, and near the end it is also cast to DavREST, so
     * callers must pass a DavREST instance or a ClassCastException is raised there.
     */
    @SuppressFBWarnings(value = {"BC_UNCONFIRMED_CAST"}, justification = "O cast é válido.")
    public GeradorDAVRestCommon(final Sessao sessao, final TabelaDav dav, final int linha, List<PagamentoREST> pagamentos) throws UnicoImportacaoException {
        this.tipoDav = (TipoDocumentoDAV) EnumUtils.getPorId(TipoDocumentoDAV.class, ((TabelaDav) dav).getTipoDocumento());

        // A code that already exists for this document type aborts the whole record with an
        // exception; nothing else is validated or built.
        if (this.getDavRN().existeCodigoDav(this.tipoDav, ((TabelaDav) dav).getCodigo())) {
            throw new UnicoImportacaoException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), linha, 0, ProdutoClienteFGF.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCodigo() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
        } else {
            // The second lookup uses only the code, without the type. A match adds the code to the
            // registered list, records a warning and returns, leaving all generators null.
            if (DavRN.getInstance().buscarPorCodigoLong(((TabelaDav) dav).getCodigo()) != null) {
                this.getDavsCadastradas().add(((TabelaDav) dav).getCodigo());
                this.addAviso(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCodigo() + ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
                return;
            }

            // Reports progress to the listener with the record code before validation starts.
            this.disparaListener(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCodigo());
            
            // Only type ids 1, 2, 4, 6 and 7 are accepted. Like the checks below, a failure here
            // only adds an error, so all problems in one record are collected together.
            if (!Arrays.asList(1, 2, 4, 6, 7).contains(((TabelaDav) dav).getTipoDocumento())) {
                this.addErro(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
            }

            // A missing date is recorded as an error, and processing continues with data left
            // null.
            if (((TabelaDav) dav).getData() == null) {
                this.addErro(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
            }

            // The branch is optional, but a code that cannot be resolved is an error. getFilial is
            // expected to be non-null, since isEmpty is called on it directly.
            if (!((TabelaDav) dav).getFilial().isEmpty()) {
                this.idFilial = this.getIdFilial((TabelaDav) dav);
                if (this.idFilial == null) {
                    this.addErro(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getFilial() + ProdutoClienteFGF.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCodigo() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
                }
            }

            // Unlike branch and seller, a null client code is tolerated here through
            // Util.stringNullOrEmpty.
            if (!Util.stringNullOrEmpty(((TabelaDav) dav).getCliente())) {
                this.idCliente = this.getIdEntidade(((TabelaDav) dav).getCliente());
            }

            // A client is required except for PREVENDA, ORCAMENTO and PEDIDO. For those three
            // types an unresolved client code passes silently with idCliente null.
            if (this.idCliente == null && !this.tipoDav.in(new TipoDocumentoDAV[]{TipoDocumentoDAV.PREVENDA, TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.PEDIDO})) {
                this.addErro(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCliente() + ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
            }

            // The seller is resolved through the same entity lookup as the client; if a code is
            // given but not found, that is an error.
            if (!((TabelaDav) dav).getVendedor().isEmpty()) {
                this.idRepresentante = this.getIdEntidade(((TabelaDav) dav).getVendedor());
                if (this.idRepresentante == null) {
                    this.addErro(new UnicoImportacaoException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), linha, ProdutoClienteFGF.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getVendedor() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("")));
                }
            }
            
            // An explicit payment condition code takes priority. Otherwise, a condition is looked
            // up or built from the term intervals, the base code and the description. If both are
            // empty, idCondicaoPagamento stays null and the check below records an error.
            try {
                if (!((TabelaDav) dav).getCondicaoPagamento().isEmpty()) {
                    this.idCondicaoPagamento = this.getIdCondPgto(((TabelaDav) dav).getCondicaoPagamento());
                } else if (!((TabelaDav) dav).getCondicaoPagamentoPrazo().isEmpty()) {
                    String codigoCondicaoPagamentoBase = ((TabelaDav) dav).getCodigoCondicaoPagamentoBase();
                    String intervalosCondicaoPagamentoPrazo = ((TabelaDav) dav).getCondicaoPagamentoPrazo();
                    String descricaoCondicaoPagamento = ((TabelaDav) dav).getCondicaoPagamentoDescricao();
                    this.idCondicaoPagamento = this.getCondPgtoPorPrazo(sessao, codigoCondicaoPagamentoBase, descricaoCondicaoPagamento, intervalosCondicaoPagamentoPrazo);
                }
            } catch (UnicoMensagemUsuarioException ex) {
                // A lookup failure is logged on the event bus with code 20000 and the exception,
                // then set to null so that the error check below reports it.
                String mensagem = ProdutoClienteFGF.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getVendedor() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("");
                RxBus.getInstance().post(new R2D2RestEvents.LogEvent(20000, mensagem, ex));
                this.idCondicaoPagamento = null;
            }
            
            // This single check covers both a missing payment condition and a failed lookup.
            if (this.idCondicaoPagamento == null) {
                this.addErro(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getVendedor() + ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
            }

            // The subtotal discount must lie between zero and the record value, inclusive. For
            // example, with a value of 100, a discount of 100 passes, 120 is an error, and -1 is
            // caught by the first branch.
            if (((TabelaDav) dav).getDesconto().compareTo(BigDecimal.ZERO) < 0) {
                this.addErro(new UnicoImportacaoException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), linha, ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
            } else if (((TabelaDav) dav).getDesconto().compareTo(((TabelaDav) dav).getValor()) > 0) {
                this.addErro(new UnicoImportacaoException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), linha, ProdutoClienteFGF.IiIIiiiiiiIiiI("")));
            }

            // These are copied even when errors were recorded above, so the generators can be
            // built from partly invalid data.
            this.data = ((TabelaDav) dav).getData();
            this.valorDescontoSubtotal = ((TabelaDav) dav).getDesconto();
            this.valorDescontoItens = ((TabelaDav) dav).getValorDescontoItens();
            this.valor = ((TabelaDav) dav).getValor();
            this.observacao = ((TabelaDav) dav).getObservacao();
            this.percentualDescontoSubtotal = ((TabelaDav) dav).getPercentualDescontoSubtotal();
            
            // The code is first parsed as a Long, which throws NumberFormatException if it is not
            // numeric. For example, code "15" stays 15 when the feature is off or no table is
            // found, but becomes the table's id, such as 42, when it is found.
            if (!Util.stringNullOrEmpty(((TabelaDav) dav).getCodigoPauta())) {
                this.pautaPreco = Long.valueOf(((TabelaDav) dav).getCodigoPauta());
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                    PautaPreco pautaPreco = PautaPrecoRN.getInstance().buscarPautaPreco(((TabelaDav) dav).getCodigoPauta());
                    if (pautaPreco != null) {
                        this.pautaPreco = pautaPreco.getId();
                    }
                }
            }
            
            // The status and financial document type are copied without validation.
            this.status = (StatusDAV) EnumUtils.getPorId(StatusDAV.class, ((TabelaDav) dav).getStatus());
            this.idTipoDocumentoFinanceiro = ((TabelaDav) dav).getTipoDocumentoFinanceiro();
            
            BigDecimal valorFrete = ((TabelaDav) dav).getValorFrete();
            // The freight type code is parsed with Integer.parseInt and nothing catches the
            // failure here, so an empty or non-numeric code ends construction with
            // NumberFormatException.
            TipoFrete tpFrete = (TipoFrete) EnumUtils.getPorId(TipoFrete.class, Integer.parseInt(((TabelaDav) dav).getCodigoTipoFrete()));
            Long idTransportadora = null;
            // The carrier is optional; an unresolved code leaves idTransportadora null without any
            // warning.
            if (!((TabelaDav) dav).getCodigoTransportadora().isEmpty()) {
                idTransportadora = this.getIdTranspostadora(((TabelaDav) dav).getCodigoTransportadora());
            }

            // The cash and term totals and the cash breakdown exist only on the REST type, which
            // is why this cast is needed.
            DavREST davREST = (DavREST) dav;
            BigDecimal dinheiro = davREST.getaVista();
            BigDecimal prazo = davREST.getaPrazo();

            BigDecimal avistaDinheiro = davREST.getAvistaDinheiro();
            BigDecimal avistaCheque = davREST.getAvistaCheque();
            BigDecimal avistaDevolucao = davREST.getAvistaDevolucao();
            BigDecimal avistaOutros = davREST.getAvistaOutros();
            BigDecimal avistaPix = davREST.getAvistaPix();
            BigDecimal avistaCarteiraDigital = davREST.getAvistaCarteiraDigital();
            BigDecimal avistaPosAVista = davREST.getAvistaPosAVista();
            BigDecimal avistaPosAPrazo = davREST.getAvistaPosAPrazo();
            BigDecimal avistaParcelamento = davREST.getAvistaParcelamento();
            
            // Keeps only the digits, so "12.345-678" becomes "12345678"; an empty result skips the
            // CEP warning and the formatting below.
            String cepEntrega = Util.apenasNumeros(((TabelaDav) dav).getCepEntrega());
            Cep cepEntidade = null;
            Long idEstado = null;
            Long idCidade = null;
            // A failed CEP lookup is only a warning, and the address can still come from the state
            // and city fields.
            try {
                cepEntidade = this.getCep(sessao, cepEntrega);
            } catch (UnicoMensagemUsuarioException ex) {
                this.addAviso(new UnicoImportacaoException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), linha, 0, ex.getMessage()));
            }

            if (cepEntidade == null && !cepEntrega.isEmpty()) {
                this.addAviso(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, 0, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCepEntrega() + ProdutoClienteFGF.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCodigo()));
            }

            // This fills the neighbourhood from the CEP only when it is blank. It writes into the
            // input record, so the value read a few lines below includes it.
            if (((TabelaDav) dav).getBairroEntrega().isEmpty() && cepEntidade != null) {
                ((TabelaDav) dav).setBairroEntrega(cepEntidade.getBairro());
            }

            // State and city are looked up from text only when no CEP entity was found. The city
            // is upper-cased before lookup and is looked up only when the state resolved.
            if (cepEntidade == null && !((TabelaDav) dav).getEstadoEntrega().isEmpty()) {
                idEstado = this.getIdEstado(((TabelaDav) dav).getEstadoEntrega());
                if (idEstado == null) {
                    this.addAviso(new UnicoImportacaoException(ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""), linha, 0, ProdutoClienteFGF.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getEstadoEntrega() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCodigo()));
                }

                String cidadeEntrega = ((TabelaDav) dav).getCidadeEntrega().toUpperCase();
                if (!cidadeEntrega.isEmpty() && idEstado != null) {
                    idCidade = this.getIdCidade(cidadeEntrega, idEstado);
                    if (idCidade == null) {
                        this.addAviso(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), linha, 0, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + cidadeEntrega + ProdutoClienteFGF.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getEstadoEntrega() + ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI("") + ((TabelaDav) dav).getCodigo()));
                    }
                }
            }

            // The delivery date is never set, so every generator receives a null delivery date.
            LocalDateTime dataEntrega = null;
            // Applies the CEP mask to the digits-only value; if the mask cannot be applied,
            // formatarString returns the digits unchanged.
            String cepFormatado = Util.stringNullOrEmpty(cepEntrega) ? "" : this.formatarString(cepEntrega, TipoMascara.CEP.getId());

            String bairroEntrega = ((TabelaDav) dav).getBairroEntrega();
            String enderecoEntrega = ((TabelaDav) dav).getEnderecoEntrega();
            String complementoEntrega = ((TabelaDav) dav).getComplementoEntrega();
            String numeroEntrega = ((TabelaDav) dav).getNumeroEntrega();

            // When a CEP entity exists, its city and state ids replace anything resolved from
            // text.
            if (cepEntidade != null) {
                idCidade = cepEntidade.getIdCidade();
                idEstado = cepEntidade.getIdEstado();
            }

            // These two are passed only to the billing quote generator, always as false and null.
            boolean indDestacaRentencao = false;
            LocalDate dtCompetencia = null;
            // Billing order branch: the third constructor argument is passed as null, here and in
            // the other two branches.
            if (TipoDocumentoDAV.PEDIDO_FATURAMENTO.equals(this.tipoDav)) {
                this.geradorPedidoFaturamento = new GeradorPedido(
                        this.idCliente,
                        this.idRepresentante,
                        null,
                        this.idCondicaoPagamento,
                        this.pautaPreco,
                        this.idTipoDocumentoFinanceiro,
                        this.data,
                        this.valorDescontoSubtotal,
                        this.valorDescontoItens,
                        this.status,
                        this.valor,
                        sessao,
                        this.observacao,
                        this.percentualDescontoSubtotal);

                // Other expenses are set before freight and financial data; a failure there
                // becomes a warning instead of stopping the record.
                this.setOutrasDespesas((DavREST)dav, this.geradorPedidoFaturamento);
                this.geradorPedidoFaturamento.setDadosFrete(valorFrete, tpFrete, idTransportadora);
                this.geradorPedidoFaturamento.setDadosFinanceiro(dinheiro, prazo, avistaDinheiro, avistaCheque, avistaDevolucao, avistaOutros, avistaPix, avistaCarteiraDigital, avistaPosAVista, avistaPosAPrazo, avistaParcelamento);
                // The detailed financial call receives the cash plus term sum as its total, so
                // both getaVista and getaPrazo must be non-null or add throws
                // NullPointerException.
                this.geradorPedidoFaturamento.setDadosFinanceiroDetalhado(dinheiro, prazo, avistaDinheiro, avistaCheque, avistaDevolucao, avistaOutros, avistaPosAVista, avistaPosAPrazo, dinheiro.add(prazo), "", (LocalDate) null, null, "", "", "", "", avistaPix, avistaCarteiraDigital, avistaParcelamento);
                this.geradorPedidoFaturamento.setDadosEntrega(dataEntrega, cepFormatado, idCidade, bairroEntrega, idEstado, enderecoEntrega, complementoEntrega, numeroEntrega, null, null, null, null);
                
                // Each payment entry becomes one financial document with only its due date and
                // amount; a null or empty list adds none.
                if (!Util.listNullOrEmpty(pagamentos)) {
                    
                    for (Object o : pagamentos) {
                        PagamentoREST pagamentoREST = (PagamentoREST) o;
                        LocalDate dtVencimento = pagamentoREST.getDtVencimento();
                        BigDecimal vlParcela = pagamentoREST.getVlParcela();
                        this.geradorPedidoFaturamento.adicionarDocumentoFinanceiro(dtVencimento, vlParcela, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                    }
                }
                
            } else if (TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.equals(this.tipoDav)) {
                // Billing quote branch: it gets the retention flag and competence date but no
                // detailed financial data or installments.
                this.geradorOrcamentoFaturamento = new GeradorOrcamentoFaturamento(
                        this.idCliente,
                        this.idRepresentante,
                        null,
                        this.idCondicaoPagamento,
                        this.pautaPreco,
                        this.idTipoDocumentoFinanceiro,
                        this.data,
                        this.valorDescontoSubtotal,
                        this.valorDescontoItens,
                        this.status,
                        this.valor,
                        sessao,
                        this.observacao,
                        indDestacaRentencao,
                        dtCompetencia,
                        this.percentualDescontoSubtotal);

                this.setOutrasDespesas((DavREST)dav, this.geradorOrcamentoFaturamento);
                this.geradorOrcamentoFaturamento.setDadosFrete(valorFrete, tpFrete, idTransportadora);
                this.geradorOrcamentoFaturamento.setDadosFinanceiro(dinheiro, prazo, avistaDinheiro, avistaCheque, avistaDevolucao, avistaOutros, avistaPix, avistaCarteiraDigital, avistaPosAVista, avistaPosAPrazo, avistaParcelamento);
                // Only the (null) delivery date is passed; the resolved CEP, city, state and
                // address are not used for this type.
                this.geradorOrcamentoFaturamento.setDadosEntrega(dataEntrega, null, null, null, null, null, null, null, null, null, null, null);
            } else {
                // All other types, including pre-sale, quote and order, use the generic DAV
                // generator with the full delivery address.
                this.geradorDav = new GeradorDav(
                        this.tipoDav,
                        this.idCliente,
                        this.idRepresentante,
                        null,
                        this.idCondicaoPagamento,
                        this.pautaPreco,
                        this.idTipoDocumentoFinanceiro,
                        this.data,
                        this.valorDescontoSubtotal,
                        this.valorDescontoItens,
                        this.status,
                        this.valor,
                        sessao,
                        this.observacao,
                        this.percentualDescontoSubtotal);

                this.setOutrasDespesas((DavREST)dav, this.geradorDav);
                this.geradorDav.setDadosFrete(valorFrete, tpFrete, idTransportadora);
                this.geradorDav.setDadosFinanceiro(dinheiro, prazo, avistaDinheiro, avistaCheque, avistaDevolucao, avistaOutros, avistaPix, avistaCarteiraDigital, avistaPosAVista, avistaPosAPrazo, avistaParcelamento);    
                this.geradorDav.setDadosEntrega(dataEntrega, cepFormatado, idCidade, bairroEntrega, idEstado, enderecoEntrega, complementoEntrega, numeroEntrega, null, null, null, null);
            }
        }
    }
    
    
    /**
     * Seta a demais despesas no AbstractDav
     */
    private void setOutrasDespesas(DavREST dav, GeradorAbstractDav geradorAbstractDav) {
        // Any failure from the generator when setting other expenses is recorded as a warning with
        // line and column 0, because the record line is not available here.
        try {
            geradorAbstractDav.getAbstractDav().setOutrasDespesas(dav.getValorOutrasDespesas());
        } catch (UnicoMensagemUsuarioException e) {
            this.addAviso(new UnicoImportacaoException(ProdutoClienteFGF.IiIIiiiiiiIiiI(""), 0, 0, e.getMessage()));
        }
    }

    /**
     * Null when the type was PEDIDO_FATURAMENTO or ORCAMENTO_FATURAMENTO, or when the constructor
     * returned early.
     */
    public GeradorDav getGeradorDav() {
        return geradorDav;
    }

    /**
     * Non-null only after a full construction of a PEDIDO_FATURAMENTO record.
     */
    public GeradorPedido getGeradorPedidoFaturamento() {
        return geradorPedidoFaturamento;
    }

    /**
     * Returns either the resolved price table id or the raw numeric code, as described on the
     * field.
     */
    public Long getPautaPreco() {
        return pautaPreco;
    }

    /**
     * Non-null only after a full construction of an ORCAMENTO_FATURAMENTO record.
     */
    public GeradorOrcamentoFaturamento getGeradorOrcamentoFaturamento() {
        return geradorOrcamentoFaturamento;
    }
    
    /**
     * The input holds only the placeholder characters, and the mask adds the literals. With a mask
     * such as "#####-###", "12345678" becomes "12345-678".
     */
    public String formatarString(String conteudo, String mascara) {
        try {
            MaskFormatter formatter = new MaskFormatter(mascara);
            formatter.setValueContainsLiteralCharacters(false);
            return formatter.valueToString(conteudo);
        } catch (ParseException excp) {
            return conteudo;
        }
    }

}
