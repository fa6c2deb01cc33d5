/*
 * Turns a finished sale operation's payments into financial records. processar loads the customer,
 * stamps due dates and document numbers on TEF card payments, optionally adds the RPS amounts, and
 * replaces each store-financed card payment with one payment per installment. It then builds one
 * receivable EventoFinanceiro, works out representatives and commission, and routes each payment
 * by its finalizer to cash, bank account, receivable, devolution or web-cash handling, or sets it
 * aside as pre-paid, contra-vale or vale-presente. After ProcessaRecebimento runs, the event is
 * saved if it holds anything, card fees become a second discount event, and the set-aside payments
 * go to their own processors. The fields cliente and idEntidadeOperacao are set at the start and
 * read by the helpers, and the operation's payment list is changed before the second pass reads
 * it.
 */
package evdemex.processa;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.Devolucao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ParcelamentoPosDebCred;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoRetaguarda;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.commons.modulo.devolucao.regranegocio.DevolucaoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.BancoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraAdmCartaoTaxaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.BandeiraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * State for one operation's financial processing; all work happens in processar, and the helpers
 * read the fields it fills in.
 */
public class ProcessaFinanceiro {

    private Sessao sessao;
    private Operacao operacao;
    /**
     * May be null. When present, its entries are paired by index with operacao's payments, so it
     * must be at least as long and in the same order.
     */
    private List<Pagamento> pagamentosRps;
    /**
     * Type of the main receivable event only; the devolution and card-fee events use fixed types.
     */
    private TipoEventoFinanceiro tipoEvento;
    /**
     * Set by carregarClienteOperacao; null when the operation has no customer, in which case
     * non-card receivables fail in throwExceptionSeEntidadeNull.
     */
    private Entidade cliente;
    /**
     * Customer id used as the default entity for the event header, bank-account entries and
     * receivables; null with no customer.
     */
    private Long idEntidadeOperacao;

    /**
     * Only stores the arguments; no lookups or writes happen until processar.
     */
    public ProcessaFinanceiro(Sessao sessao, Operacao operacao, List<Pagamento> pagamentosRps, TipoEventoFinanceiro tipo) {
        this.sessao = sessao;
        this.operacao = operacao;
        this.pagamentosRps = pagamentosRps;
        this.tipoEvento = tipo;
    }

    /**
     * The order of steps matters: the customer is loaded first, TEF payments get due dates and
     * documents, RPS values are merged, and installments are split before the routing pass, so the
     * routing pass sees the final per-installment payments. Any UnicoMensagemUsuarioException
     * thrown mid-way leaves earlier writes (payment updates, customer last-purchase date) in place
     * as far as this code is concerned.
     */
    public void processar() throws UnicoMensagemUsuarioException {

        // Must run first because the event header below and getIdEntidadePagamento read
        // idEntidadeOperacao.
        carregarClienteOperacao();

        // Read once from a filial property; when true, card and digital-wallet receivables look up
        // their fee rate and reject a zero rate unless the administrator allows it.
        boolean permiteTefZerado = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 366);

        // First pass only prepares TEF card payments: unknown finalizers, those marked not to
        // generate financials, non-TEF ones and TEF PIX payments are skipped.
        for (Pagamento pagamento : operacao.getPagamentos()) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
            if (finalizador == null) {
                continue;
            }

            if (finalizador.getTipoRetaguarda() == TipoRetaguarda.NAO_GERAR_FINANCEIRO) {
                continue;
            }

            if (!finalizador.isTef()) {
                continue;
            }

            // TEF PIX is left out here because the routing pass posts it straight to a bank
            // account through isLancarContaCorrentePix, with no card due date.
            if(pagamento.getTefFormaPagamento().equals(TipoFormaPagamentoTef.PIX.getId())) {
                continue;
            }

            ValidaGeracaoFinanceiro.validarFinanceiroTef(pagamento);
            TipoFormaPagamentoTef tipoPag = EnumUtils.getPorId(TipoFormaPagamentoTef.class, pagamento.getTefFormaPagamento());
            AdministradoraCartao administradoraCartao = pagamento.getAdmCartao();
            BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(pagamento.getCodigoBandeira(), pagamento.getNomeBandeira());

            int totalParcelas = pagamento.getTotalParcelas();
            LocalDate dataBase = operacao.getData();

            // Due date from the administrator, brand, payment form and parcel count starting at
            // the operation date; for store-financed installments gerarParcelasTEF later sets a
            // date per parcel.
            LocalDate vencimento = AdministradoraCartaoRN.getInstance().getDataVencimentoCartao(sessao, administradoraCartao, bandeiraCartao, dataBase, tipoPag, totalParcelas);
            pagamento.setDataVencimento(vencimento);

            String documento = pagamento.getDocumento();
            // A document is only built when the payment has none: counter, then finalizer code,
            // then the fiscal number for the model (NFC-e, SAT, else cupom fiscal). With counter
            // 2, code 5 and a fiscal number 123 the result is 25123.
            if (Util.stringNullOrEmpty(documento)) {
                if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
                    documento = new StringBuilder().insert(0, String.valueOf(pagamento.getContador())).append(finalizador.getCodigo()).append(PagamentoRN.getInstance().getNumeroDocumentoNfce(operacao)).toString();
                } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                    documento = new StringBuilder().insert(0, String.valueOf(pagamento.getContador())).append(finalizador.getCodigo()).append(PagamentoRN.getInstance().getNumeroDocumentoCfe(operacao)).toString();
                } else {
                    documento = new StringBuilder().insert(0, String.valueOf(pagamento.getContador())).append(finalizador.getCodigo()).append(PagamentoRN.getInstance().getNumeroDocumentoCupomFiscal(operacao)).toString();
                }
                pagamento.setDocumento(documento);
            }
            // Saved even when the document already existed, so the new due date is persisted.
            PagamentoRN.getInstance().alterar(pagamento, sessao);
        }

        // Merged before splitting, so installment values cover both the operation's and the RPS
        // amounts.
        if (pagamentosRps != null) {
            somarPagamentoRps();
        }

        // Runs after documents are set because each installment's document extends the original
        // payment's document.
        gerarParcelasTEF();

        // Receivable event header starting at zero value; destinations and documents are added
        // below. The entity is null when no customer was found.
        EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(DataHoraFactory.getDataHora(), operacao.getData(),
                "", 1, BigDecimal.ZERO, this.idEntidadeOperacao,
                StatusEvento.NORMAL.getId(), operacao.getId(), sessao.getIdUsuario(),
                TipoFinanceiro.RECEBER.getId(), tipoEvento.getId());

        // Discount chart account comes from one filial property, falling back to a second property
        // when the first is null or zero.
        Long idPlanoDesconto = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 503);
        if (Util.longNullOuZero(idPlanoDesconto)) {
            idPlanoDesconto = PropriedadeRN.getInstance().getPropriedadeLong(sessao.getFilial(), 440);
        }

        eventoFinanceiro.setIdPlanoContasDesconto(idPlanoDesconto);

        Long idRepresentante = null;
        Long idRepresentante2 = null;

        List<Item> itens = operacao.getItens();
        // Without the commission module, representatives come from items: reduce((a, b) -> b)
        // keeps the last item that has either seller code. With no such item both codes stay empty
        // strings and the lookups are still made with them.
        if (!Util.listNullOrEmpty(itens)) {
            String vendedor1 = "";
            String vendedor2 = "";
            Optional<Item> itemComComissao = itens.stream()
                    .filter(item -> {
                        if (Util.stringNullOrEmpty(item.getVendedor()) && Util.stringNullOrEmpty(item.getVendedor2())) {
                            return false;
                        }
                        return true;
                    }).reduce((anterior, atual) -> atual);

            if (itemComComissao.isPresent()) {
                vendedor1 = itemComComissao.get().getVendedor();
                vendedor2 = itemComComissao.get().getVendedor2();
            }

            Entidade vendedor1Financeiro = EntidadeRN.getInstance().buscarPorCodigo(vendedor1);
            if (vendedor1Financeiro != null) {
                idRepresentante = vendedor1Financeiro.getId();
            }
            Entidade vendedor2Financeiro = EntidadeRN.getInstance().buscarPorCodigo(vendedor2);
            if (vendedor2Financeiro != null) {
                idRepresentante2 = vendedor2Financeiro.getId();
            }
        }

        BigDecimal percentualComissao = BigDecimal.ZERO;
        BigDecimal valorComissao = BigDecimal.ZERO;
        BigDecimal percentualComissao2 = BigDecimal.ZERO;
        BigDecimal valorComissao2 = BigDecimal.ZERO;

        // With the commission module active, item commissions are recalculated and generated, and
        // the representatives and commission values read from the quitacao lookup replace those
        // found from the items.
        if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
            final List<Item> listItens = ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId());
            ItemRN.getInstance().atualizaComissaoItensOperacao(listItens, sessao, sessao.getFilial(), false);
            ComissaoVendedorRN.getInstance().verificaGeraComissaoOperacao(sessao, operacao.getId());

            HashMap<String, Object> hmValores = ComissaoVendedorRN.getInstance().buscarValorComissaoQuitacaoOperacao(sessao, operacao.getId(), new CacheLocal());
            idRepresentante = (Long) hmValores.get(AdditionalInfo.IiIIiiiiiiIiiI(""));
            percentualComissao = (BigDecimal) hmValores.get(KeyInfo.IiIIiiiiiiIiiI(""));
            valorComissao = (BigDecimal) hmValores.get(AdditionalInfo.IiIIiiiiiiIiiI(""));
            idRepresentante2 = (Long) hmValores.get(KeyInfo.IiIIiiiiiiIiiI(""));
            percentualComissao2 = (BigDecimal) hmValores.get(AdditionalInfo.IiIIiiiiiiIiiI(""));
            valorComissao2 = (BigDecimal) hmValores.get(KeyInfo.IiIIiiiiiiIiiI(""));
        }

        // contadorComissao counts receivable payments as they are met, and the two accumulators
        // hold the commission already assigned, so calcularValorRateioComissao can hand out a
        // remainder.
        int contadorComissao = 0;
        int quantidadePagamentoComissao = 0;
        BigDecimal valorAcumuladoComissao = BigDecimal.ZERO;
        BigDecimal valorAcumuladoComissao2 = BigDecimal.ZERO;

        // These three kinds are set aside in the routing pass and processed only after the main
        // event is saved.
        List<Pagamento> listaPagamentoPrePago = new ArrayList<>();
        List<Pagamento> listaPagamentoContraVale = new ArrayList<>();
        List<Pagamento> listaPagamentoValePresente = new ArrayList<>();
        String dav = null;
        // History starts with a fixed prefix and the NFC-e number for NFC-e operations, or the COO
        // otherwise; a DAV reference may be appended.
        String historico = new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(operacao.isNfce() ? operacao.getNumeroNfce() : operacao.getCoo().toString()).toString();

        // only the first item carrying a DAV number is considered
        for (Item item : operacao.getItens()) {
            if (!Util.stringNullOrEmpty(item.getNumeroDav())) {
                // An item with a DAV number but an unknown DAV type leaves dav null yet still ends
                // the search.
                TipoDocumentoDAV tipoDocumentoDAV = EnumUtils.getPorId(TipoDocumentoDAV.class, item.getTipoDav());
                if (tipoDocumentoDAV != null) {
                    dav = new StringBuilder().insert(0, tipoDocumentoDAV.getDescricao()).append(KeyInfo.IiIIiiiiiiIiiI("")).append(item.getNumeroDav()).toString();
                }
                break;
            }
        }

        if (dav != null) {
            historico = new StringBuilder().insert(0, historico).append(" ").append(dav).toString();
        }

        // When a VendaNfce exists for this operation, cash payments go to the default cash account
        // instead of the receivable path.
        VendaNfce vendaNfce = VendaNfceRN.getInstance().buscarPorIdNfce(operacao.getId());

        // Routing pass; each payment takes the first matching branch: set-aside kinds, cash with a
        // VendaNfce, bank account/PIX, receivable, payable (devolution), web cash. A payment
        // matching none adds nothing.
        for (Pagamento pagamento : operacao.getPagamentos()) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
            if (finalizador == null) {
                continue;
            }

            TipoDocumentoFinalizador tipo = finalizador.getTipoDocumento();
            if (tipo == TipoDocumentoFinalizador.PRE_PAGO) {
                listaPagamentoPrePago.add(pagamento);
                continue;
            }
            if (tipo == TipoDocumentoFinalizador.CONTRA_VALE) {
                listaPagamentoContraVale.add(pagamento);
                continue;
            }
            if (tipo == TipoDocumentoFinalizador.VALE_PRESENTE) {
                listaPagamentoValePresente.add(pagamento);
                continue;
            }

            // Chart account defaults to the nature of operation's account and is overridden by the
            // finalizer's own account when that is set and non-zero.
            Long idPlanoConta = null;
            NaturezaOperacao natureza = NaturezaOperacaoRN.getInstance().buscarPorCodigo("");
            if (natureza != null) {
                idPlanoConta = natureza.getIdplanocontas();
            }
            if (!Util.longNullOuZero(finalizador.getIdPlanoConta())) {
                idPlanoConta = finalizador.getIdPlanoConta();
            }

            // Finalizer code 1 takes this cash branch whatever its document type.
            if (vendaNfce != null && (tipo == TipoDocumentoFinalizador.DINHEIRO || finalizador.getCodigo().equals(1))) {
                FinanceiroDado financeiroDado = getLancamentoCaixa(finalizador, pagamento.getValorTotal());
                eventoFinanceiro.addListaDestinos(financeiroDado);
                continue;
            } else if (isLancarContaCorrentePix(finalizador, pagamento)) {
                FinanceiroDado financeiroDado = getLancamentoContaCorrente(finalizador, pagamento);
                eventoFinanceiro.addListaDestinos(financeiroDado);

                BigDecimal taxaPix = getTaxaPix(finalizador, sessao);
                FinanceiroDado despesaTaxaPix = getTaxaPagamentoPix(taxaPix, finalizador, pagamento);
                if(despesaTaxaPix != null) {
                    eventoFinanceiro.addListaDestinos(despesaTaxaPix);
                }
                continue;
            } else if (finalizador.getTipoRetaguarda() == TipoRetaguarda.GERAR_CONTAS_RECEBER) {
                // Counter is raised before the share is computed, so the first receivable payment
                // uses 1.
                contadorComissao++;
                TipoDocumentoFinanceiro tipoDocumentoFinanceiro = getTipoDocumentoFinanceiro(pagamento, finalizador);
                // Each payment receives a share of commission in proportion to its parcel value
                // over the operation's net value; see calcularValorRateioComissao.
                BigDecimal valorComissao1 = calcularValorRateioComissao(contadorComissao, quantidadePagamentoComissao, valorComissao, valorAcumuladoComissao, pagamento.getValorParcela());
                valorAcumuladoComissao = valorAcumuladoComissao.add(valorComissao1);

                BigDecimal valorComissao2_ = calcularValorRateioComissao(contadorComissao, quantidadePagamentoComissao, valorComissao2, valorAcumuladoComissao2, pagamento.getValorParcela());
                valorAcumuladoComissao2 = valorAcumuladoComissao2.add(valorComissao2_);

                FinanceiroDado financeiroDado = new FinanceiroDado();
                financeiroDado.setStatus(StatusFinanceiro.ABERTO.getId());
                financeiroDado.setIdCodigoContabil(idPlanoConta);
                financeiroDado.setParcela(pagamento.getNumeroParcela());
                financeiroDado.setIdOrigem(operacao.getId());
                financeiroDado.setIdFilial(sessao.getIdFilial());
                // The payment's own customer code wins over the operation customer when it
                // resolves to an entity.
                financeiroDado.setIdEntidade(getIdEntidadePagamento(pagamento));
                financeiroDado.setTipo(TipoFinanceiro.RECEBER.getId());
                financeiroDado.setTipoOrigem(1);
                financeiroDado.setDocumento(pagamento.getDocumento());
                financeiroDado.setTipoDocumento(tipoDocumentoFinanceiro);
                financeiroDado.setEmissao(operacao.getData());
                financeiroDado.setEntrada(operacao.getData());
                financeiroDado.setRegistro(DataHoraFactory.getDataHora());
                financeiroDado.setVencimento(pagamento.getDataVencimento());
                financeiroDado.setValor(pagamento.getValorParcela());
                financeiroDado.setHistorico(historico);
                financeiroDado.setIdRepresentante(idRepresentante);
                financeiroDado.setPercentualComissaoQuitacao(percentualComissao);
                financeiroDado.setValorOriginalComissao(valorComissao1);
                financeiroDado.setSaldoComissao(valorComissao1);
                financeiroDado.setIdRepresentante2(idRepresentante2);
                financeiroDado.setPercentualComissaoQuitacao2(percentualComissao2);
                financeiroDado.setValorOriginalComissao2(valorComissao2_);
                financeiroDado.setSaldoComissao2(valorComissao2_);
                financeiroDado.setIdDependente(operacao.getIdDependente());
                financeiroDado.setTotalParcelas(pagamento.getTotalParcelas());
                financeiroDado.setIdPagamento(pagamento.getId());

                // Card receivables are owed by the acquirer or administrator, not the customer, so
                // entity is replaced and the dependent cleared.
                if (finalizador.isTef()) {
                    AdministradoraCartao administradoraCartao = pagamento.getAdmCartao();
                    BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(pagamento.getCodigoBandeira(), pagamento.getNomeBandeira());

                    if (permiteTefZerado) {
                        BigDecimal taxaCartao = null;
                        if (bandeiraCartao != null) {
                            // Brand-specific rate first; the administrator's generic rate is used
                            // when there is no brand or no brand rate.
                            taxaCartao = BandeiraAdmCartaoTaxaRN.getInstance().getTaxaBandeira(administradoraCartao.getId(), bandeiraCartao.getId(), sessao.getIdFilial(), pagamento.getTotalParcelas(), pagamento.getTefFormaPagamento());
                        }
                        if (taxaCartao == null) {
                            taxaCartao = AdministradoraCartaoRN.getInstance().getTaxaAdministradora(administradoraCartao.getId(), sessao.getIdFilial(), pagamento.getTotalParcelas(), pagamento.getTefFormaPagamento());
                        }
                        // A null or zero rate stops processing with a user message naming the
                        // parcel count, administrator and brand, unless the administrator allows a
                        // zero rate.
                        if (!administradoraCartao.isPermiteTaxaZero() && Util.bigDecimalNullOrZero(taxaCartao)) {
                            String texto = new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(pagamento.getTotalParcelas()).append(KeyInfo.IiIIiiiiiiIiiI("")).append(administradoraCartao.getNome()).toString();
                            if (bandeiraCartao != null) {
                                texto = new StringBuilder().insert(0, texto).append(AdditionalInfo.IiIIiiiiiiIiiI("")).append(bandeiraCartao.getNome()).toString();
                            }
                            throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), texto);
                        }
                        BigDecimal valorBrutoCartao = pagamento.getValorParcela();
                        // Fee amount at scale 2 from parcel value and rate;
                        // gerarDescontoTaxaAdmCartao later turns positive amounts into a discount
                        // on this receivable.
                        BigDecimal valorTaxaCartao = Util.valorDesconto(valorBrutoCartao, taxaCartao, 2);
                        financeiroDado.setTaxaCartao(valorTaxaCartao);
                        financeiroDado.setPercentualTaxaTransacao(taxaCartao);
                    }

                    financeiroDado.setIdEntidade(getIdAdmBandeira(administradoraCartao, bandeiraCartao));
                    financeiroDado.setIdDependente(null);
                    financeiroDado.setIdAdministradora(administradoraCartao.getId());
                    financeiroDado.setTipoDocumento(tipoDocumentoFinanceiro);
                    financeiroDado.setValor(pagamento.getValorParcela());
                    if (bandeiraCartao != null) {
                        financeiroDado.setIdBandeira(bandeiraCartao.getId());
                    }
                } else if (tipo == TipoDocumentoFinalizador.CARTEIRA_DIGITAL) {
                    // Digital wallet: the administrator is found by wallet name and both it and
                    // its entity must exist, or processing stops with a user message.
                    AdministradoraCartao administradoraCartao = AdministradoraCartaoRN.getInstance().getAdministradoraCartao(null, pagamento.getCarteiraDigital(), null, null);
                    if (administradoraCartao == null) {
                        throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, KeyInfo.IiIIiiiiiiIiiI("")).append(pagamento.getCarteiraDigital()).append(AdditionalInfo.IiIIiiiiiiIiiI("")).toString());
                    }
                    Entidade entidade = EntidadeRN.getInstance().buscarPorId(administradoraCartao.getIdEntidade());
                    if (entidade == null) {
                        throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(pagamento.getCarteiraDigital()).toString());
                    }

                    if (permiteTefZerado) {
                        BigDecimal taxaAdmCartao = AdministradoraCartaoRN.getInstance().getTaxaAdministradora(administradoraCartao.getId(), sessao.getIdFilial(), pagamento.getTotalParcelas(), pagamento.getTefFormaPagamento());
                        if (!administradoraCartao.isPermiteTaxaZero() && Util.bigDecimalNullOrZero(taxaAdmCartao)) {
                            throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(administradoraCartao.getNome()).toString());
                        }
                        financeiroDado.setTaxaCartao(Util.valorDesconto(pagamento.getValorParcela(), taxaAdmCartao, 2));
                        financeiroDado.setPercentualTaxaTransacao(taxaAdmCartao);
                    }

                    financeiroDado.setIdAdministradora(administradoraCartao.getId());
                    financeiroDado.setIdEntidade(entidade.getId());
                    // Replaces the payment document and history with ones built from the fiscal
                    // number.
                    setDocumento(financeiroDado, finalizador, pagamento);
                } else {
                    // Any other receivable is owed by the customer, so an operation without one is
                    // rejected here.
                    throwExceptionSeEntidadeNull();

                    // Cheque receivables also carry bank, branch, account, issuer and issuer
                    // document; an unknown bank code leaves idBanco null.
                    if (tipo == TipoDocumentoFinalizador.CHEQUE) {
                        Long idBanco = null;
                        Banco banco = BancoRN.getInstance().buscarPorCodigo(pagamento.getBanco());
                        if (banco != null) {
                            idBanco = banco.getId();
                        }
                        financeiroDado.setDocumento(pagamento.getDocumento());
                        financeiroDado.setIdBanco(idBanco);
                        financeiroDado.setAgencia(pagamento.getAgencia());
                        financeiroDado.setNumeroContaCorrente(pagamento.getContaCorrente());
                        financeiroDado.setEmitente(pagamento.getEmitente());
                        financeiroDado.setCnpjCpfEmitente(pagamento.getCpfCnpj());
                    }
                }
                eventoFinanceiro.addListaDestinos(financeiroDado);
            } else if (finalizador.getTipoRetaguarda() == TipoRetaguarda.GERAR_CONTAS_PAGAR) {
                // Payables settle a devolution; processaDevolucao may save its own event
                // independent of the main one.
                processaDevolucao(pagamento);
            } else if (operacao.isWeb() && isDinheiroWeb(finalizador)) {
                // Web cash is only handled when both the operation and the running system are web.
                new ProcessaDinheiroWeb().processar(operacao, pagamento, sessao, eventoFinanceiro);
            }
        }

        // Runs before the emptiness check below, so the main event is saved only if the loop or
        // this step left destinations or documents in it.
        ProcessaRecebimento processa = new ProcessaRecebimento(sessao, operacao, cliente, eventoFinanceiro);
        processa.processar();

        if (!Util.collectionNullOrEmpty(eventoFinanceiro.getListaDestinos()) || !Util.collectionNullOrEmpty(eventoFinanceiro.getListaDocumentos())) {
            // Saving comes first because gerarDescontoTaxaAdmCartao reloads each destination by
            // its id.
            EventoFinanceiroRN.getInstance().grava(eventoFinanceiro, true, sessao);
            gerarDescontoTaxaAdmCartao(eventoFinanceiro);
        }

        // Pre-paid payments are settled against the operation's customer id, which may be null.
        if (!listaPagamentoPrePago.isEmpty()) {
            new ProcessaPrePago().baixarComPrePago(sessao, idEntidadeOperacao, operacao.getId(),
                    sessao.getIdUsuario(), listaPagamentoPrePago, operacao.getData());
        }

        if (!listaPagamentoContraVale.isEmpty()) {
            new ProcessaPagamentoContraVale(sessao, operacao, listaPagamentoContraVale).processar();
        }

        if (!listaPagamentoValePresente.isEmpty()) {
            new ProcessaPagamentoValePresente(sessao, operacao, listaPagamentoValePresente).processar();
        }
    }

    /**
     * Returns the remainder valorComissao minus valorAcumulado when the counter equals the payment
     * count; otherwise the proportional share. Commission 10.00, parcel 30.00, net value 100.00:
     * 30/100 = 0.3000000000 (10 digits) times 10.00 gives 3.00 at scale 2. A zero net value makes
     * divide throw ArithmeticException.
     */
    private BigDecimal calcularValorRateioComissao(int contadorComissao, int quantidadePagamento, BigDecimal valorComissao, BigDecimal valorAcumulado, BigDecimal valorParcela) {
        if (contadorComissao == quantidadePagamento) {
            return valorComissao.subtract(valorAcumulado);
        }
        return valorComissao.multiply(valorParcela.divide(operacao.getValorLiquido(), 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * TEF finalizers get their type from the payment form; digital wallets use a fixed type id;
     * others use the id held in the finalizer's retaguarda setting. A missing type outside the TEF
     * path stops processing with a user message.
     */
    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiro(Pagamento pagamento, Finalizador finalizador) throws UnicoMensagemUsuarioException {
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = null;

        if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF
                || finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX) {
            return getTipoDocumentoFinanceiroTef(pagamento, finalizador);
        } else if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL) {
            tipoDocumentoFinanceiro = TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-16L);
        } else {
            tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(Util.string2Long(finalizador.getTipoDocumentoRetaguarda()));
        }
        if (tipoDocumentoFinanceiro == null) {
            throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(pagamento.getFinalizador()).toString());
        }
        return tipoDocumentoFinanceiro;
    }

    /**
     * Base type comes from the finalizer's retaguarda setting. Credit requires it; debit, and
     * voucher without its own type, derive a debit type; digital wallet returns a fixed id; a
     * voucher with its own type must find it. Any other form returns the base type as looked up.
     */
    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiroTef(Pagamento pagamento, Finalizador finalizador) throws UnicoMensagemUsuarioException {
        TipoDocumentoFinanceiro tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(Util.string2Long(finalizador.getTipoDocumentoRetaguarda()));

        Integer tefFormaPagamento = pagamento.getTefFormaPagamento();
        if (tefFormaPagamento.equals(TipoFormaPagamentoTef.CREDITO.getId())) {
            if (tipoDocumentoFinanceiro == null) {
                throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(finalizador.getCodigo()).toString());
            }
        } else if (tefFormaPagamento.equals(TipoFormaPagamentoTef.DEBITO.getId())) {
            return getTipoDocumentoFinanceiroDebito(tipoDocumentoFinanceiro, finalizador);
        } else if (tefFormaPagamento.equals(TipoFormaPagamentoTef.CARTEIRA_DIGITAL.getId())) {
            return TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-16L);
        } else if (tefFormaPagamento.equals(TipoFormaPagamentoTef.VOUCHER.getId())) {
            if (!Util.longNullOuZero(finalizador.getIdTipoDocumentoVoucher())) {
                tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(finalizador.getIdTipoDocumentoVoucher());
                if (tipoDocumentoFinanceiro == null) {
                    throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(finalizador.getCodigo()).toString());
                }
            } else {
                return getTipoDocumentoFinanceiroDebito(tipoDocumentoFinanceiro, finalizador);
            }
        }
        return tipoDocumentoFinanceiro;
    }

    /**
     * Uses the finalizer's own debit type when set, otherwise the type whose id is the base id
     * plus one (base 7 gives 8). Not found stops processing with a user message.
     */
    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiroDebito(TipoDocumentoFinanceiro tipoDocumentoFinanceiro, Finalizador finalizador) throws UnicoMensagemUsuarioException {
        if (!Util.longNullOuZero(finalizador.getIdTipoDocumentoDebito())) {
            tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(finalizador.getIdTipoDocumentoDebito());
        } else {
            tipoDocumentoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(tipoDocumentoFinanceiro.getId() + 1);
        }
        if (tipoDocumentoFinanceiro == null) {
            throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(finalizador.getCodigo()).toString());
        }
        return tipoDocumentoFinanceiro;
    }

    /**
     * The message includes the operation's consumer CPF/CNPJ, formatted.
     */
    private void throwExceptionSeEntidadeNull() throws UnicoMensagemUsuarioException {
        if (cliente == null) {
            throw new UnicoMensagemUsuarioException(KeyInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(CPFCNPJ.formataCpfCnpj(operacao.getConsumidorCpfCnpj())).toString());
        }
    }

    /**
     * Branch-specific rate for this finalizer wins unless it is missing, null or zero; then the
     * finalizer's own rate is used.
     */
    private BigDecimal getTaxaPix(Finalizador finalizador, Sessao sessao) {
        BigDecimal taxa = BigDecimal.ZERO;
        FinalizadorContaCorrente finalizadorContaCorrente = FinalizadorContaCorrenteRN.getInstace().buscarPorFinalizadorFilial(finalizador.getId(), sessao.getIdFilial());
        if (finalizadorContaCorrente == null || Util.bigDecimalNullOrZero(finalizadorContaCorrente.getTaxa())) {
            taxa = finalizador.getTaxa();
        } else {
            taxa = finalizadorContaCorrente.getTaxa();
        }
        return taxa;
    }

    /**
     * Fee is payment total times rate over 100 at scale 2: 200.00 at 1.5 gives 3.00. Non-positive
     * rates, and amounts that round to zero (0.10 at 0.01 gives 0.00), produce no entry.
     */
    private FinanceiroDado getTaxaPagamentoPix(BigDecimal taxa, Finalizador finalizador, Pagamento pagamento) {
        if(taxa.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }

        BigDecimal valorPix = pagamento.getValorTotal()
                .multiply(taxa).divide(Util.CEM, 2, RoundingMode.HALF_EVEN);

        if(valorPix.compareTo(BigDecimal.ZERO) <= 0) {
            return null;
        }

        // Payable already paid on the operation date, drawn from the payment's bank account.
        FinanceiroDado dado = new FinanceiroDado();
        dado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
        dado.setParcela(1);
        dado.setIdOrigem(operacao.getId());
        dado.setIdFilial(sessao.getIdFilial());
        dado.setIdEntidade(idEntidadeOperacao);
        dado.setTipo(TipoFinanceiro.PAGAR.getId());
        dado.setTipoOrigem(1);
        dado.setEmissao(operacao.getData());
        dado.setEntrada(operacao.getData());
        dado.setRegistro(DataHoraFactory.getDataHora());
        dado.setVencimento(operacao.getData());
        dado.setValor(valorPix);
        dado.setValorPago(valorPix);
        dado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-14L));
        dado.setPagamento(dado.getEmissao());
        dado.setIdContaCorrenteOrigemDestino(pagamento.getIdContaCorrente());
        dado.setIdUsuario(sessao.getIdUsuario());
        dado.setIdCodigoContabil(finalizador.getIdPlanoConta());
        setDocumento(dado, finalizador, pagamento);
        // Appends a fixed suffix to the history that setDocumento just built.
        dado.setHistorico(new StringBuilder().append(dado.getHistorico()).append(KeyInfo.IiIIiiiiiiIiiI("")).toString());

        dado.setPercentualTaxaTransacao(finalizador.getTaxa());

        return dado;
    }

    /**
     * Fills a missing account from the finalizer's branch setting first; if the account still
     * cannot be found, processing stops with a user message naming the payment kind.
     */
    private FinanceiroDado getLancamentoContaCorrente(Finalizador finalizador, Pagamento pagamento) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(pagamento.getIdContaCorrente())) {
            atribuirContaCorrenteFinalizador(finalizador, pagamento);
        }
        ContaCorrente conta = ContaCorrenteRN.getInstance().buscarPorId(pagamento.getIdContaCorrente());
        if (conta == null) {
            throw new UnicoMensagemUsuarioException(AdditionalInfo.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, KeyInfo.IiIIiiiiiiIiiI("")).append(getNomePagamentoContaCorrente(finalizador)).append(AdditionalInfo.IiIIiiiiiiIiiI("")).toString());
        }

        FinanceiroDado financeiroDado = new FinanceiroDado();
        financeiroDado.setStatus(StatusDocumentoFinanceiro.ABERTO.getId());
        financeiroDado.setParcela(1);
        financeiroDado.setIdOrigem(operacao.getId());
        financeiroDado.setIdFilial(sessao.getIdFilial());
        financeiroDado.setIdEntidade(idEntidadeOperacao);
        financeiroDado.setTipo(TipoFinanceiro.RECEBER.getId());
        financeiroDado.setTipoOrigem(1);
        financeiroDado.setEmissao(operacao.getData());
        financeiroDado.setEntrada(operacao.getData());
        financeiroDado.setRegistro(DataHoraFactory.getDataHora());
        financeiroDado.setVencimento(operacao.getData());
        financeiroDado.setValor(pagamento.getValorTotal());
        financeiroDado.setValorPago(pagamento.getValorTotal());
        // Same fixed document type id as the PIX fee payable, and already marked paid on the
        // emission date.
        financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroCommonRN.getInstance().buscarPorId(-14L));
        financeiroDado.setPagamento(financeiroDado.getEmissao());
        financeiroDado.setIdContaCorrenteOrigemDestino(pagamento.getIdContaCorrente());
        financeiroDado.setIdUsuario(sessao.getIdUsuario());
        financeiroDado.setIdCodigoContabil(finalizador.getIdPlanoConta());
        financeiroDado.setIdPagamento(pagamento.getId());
        setDocumento(financeiroDado, finalizador, pagamento);

        return financeiroDado;
    }

    /**
     * Leaves the payment unchanged when no account is configured; otherwise stores the account on
     * the payment and persists it so later reads see it.
     */
    private void atribuirContaCorrenteFinalizador(Finalizador finalizador, Pagamento pagamento) throws UnicoMensagemUsuarioException {
        Long idContaCorrenteFinalizador = FinalizadorContaCorrenteRN.getInstace().buscarIdContaCorrente(finalizador, sessao.getIdFilial());
        if (idContaCorrenteFinalizador == null) {
            return;
        }
        pagamento.setIdContaCorrente(idContaCorrenteFinalizador);
        PagamentoRN.getInstance().alterar(pagamento, sessao);
    }

    /**
     * Document is series plus number for NFC-e, SAT series plus number for SAT, else PDV plus COO;
     * series 1 and number 345 give "1345". History is a prefix plus the document and the finalizer
     * name, with the TEF payment form description added for TEF finalizers.
     */
    private void setDocumento(FinanceiroDado dado, Finalizador finalizador, Pagamento pagamento) {
        String documento;
        if (operacao.getModeloNfce().equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
            documento = operacao.getSerieNfce() + "" + operacao.getNumeroNfce();
            dado.setHistorico(KeyInfo.IiIIiiiiiiIiiI("") + documento);
            dado.setDocumento(documento);
        } else if (operacao.getModeloNfce().equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
            documento = operacao.getSatSerie() + "" + operacao.getNumeroNfce();
            dado.setHistorico(AdditionalInfo.IiIIiiiiiiIiiI("") + documento);
            dado.setDocumento(documento);
        } else {
            documento = operacao.getPdv() + "" + operacao.getCoo();
            dado.setHistorico(KeyInfo.IiIIiiiiiiIiiI("") + documento);
            dado.setDocumento(documento);
        }

        dado.setHistorico(new StringBuilder().insert(0, dado.getHistorico()).append(AdditionalInfo.IiIIiiiiiiIiiI("")).append(finalizador.getNome()).toString());
        if (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF) {
            dado.setHistorico(String.join("", new CharSequence[]{dado.getHistorico(), KeyInfo.IiIIiiiiiiIiiI(""), pagamento.getTipoFormaPagementoTef().getDescricao(), AdditionalInfo.IiIIiiiiiiIiiI("")}));
        }
    }

    /**
     * Without the controlled-balance feature the devolution is settled directly using the payment
     * document as its code. With it, the devolution's financial record is found by document,
     * settled in its own payable event, and the devolution then settled by its stored code.
     */
    private void processaDevolucao(Pagamento pagamento) throws UnicoMensagemUsuarioException {
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
            DevolucaoRN.getInstance().baixarDevolucao(sessao, operacao.getId(), Util.string2Long(pagamento.getDocumento()), pagamento.getValorTotal(), operacao.getHoraFinal());
        } else {
            FinanceiroDado devolucao = FinanceiroDadoRN.getInstance().getDevolucao(sessao.getIdFilial(), pagamento.getDocumento());
            if (devolucao != null) {
                EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(DataHoraFactory.getDataHora(), operacao.getData(),
                        "", 1, BigDecimal.ZERO, devolucao.getIdEntidade(),
                        StatusEvento.NORMAL.getId(), operacao.getId(), sessao.getIdUsuario(),
                        TipoFinanceiro.PAGAR.getId(), TipoEventoFinanceiro.BAIXA.getId());

                // The devolution amount and payment date are set on the loaded record, which is
                // the document the new event settles.
                devolucao.setDevolucao(pagamento.getValorTotal());
                devolucao.setPagamento(operacao.getData());
                FinanceiroDado financeiroDado = (FinanceiroDado) devolucao.clonar();
                financeiroDado.setValor(pagamento.getValorTotal());
                financeiroDado.setEvento(null);
                financeiroDado.setHistorico(null);
                eventoFinanceiro.addDocumento(devolucao);
                EventoFinanceiroRN.getInstance().grava(eventoFinanceiro, true, sessao);

                // The devolution is found through the origin of the financial record, so its code
                // can differ from the payment document.
                Devolucao devolucaodb = DevolucaoRN.getInstance().buscarPorIdNotaFiscal(devolucao.getIdOrigem());
                DevolucaoRN.getInstance().baixarDevolucao(sessao, operacao.getId(), devolucaodb.getCodigo(), pagamento.getValorTotal(), operacao.getHoraFinal());
            } else {
                // A missing record is logged as a system event instead of thrown, so the rest of
                // the operation is still processed.
                EventoSistemaRN.getInstance().gravaEvento(sessao, false, CategoriaEventoSistema.ERRO_PROCESSAMENTO_OPERACAO, new StringBuilder().insert(0, KeyInfo.IiIIiiiiiiIiiI("")).append(pagamento.getDocumento()).append(AdditionalInfo.IiIIiiiiiiIiiI("")).append(pagamento.getId()).append(KeyInfo.IiIIiiiiiiIiiI("")).toString());
            }
        }
    }

    /**
     * Replaces each TEF receivable payment financed by the establishment with one clone per
     * installment. For 100.00 in 3 parcels, each gets 33.33 and ajuste is 100.00 - 99.99 = 0.01.
     * For 100.01, HALF_EVEN gives 33.34, and ajuste is -0.01. Each clone's document adds two-digit
     * parcel number and total, so "25123" parcel 2 of 3 becomes "251230203". Due dates accumulate:
     * each parcel adds diasVencimento to the previous date, then moves to the next business day.
     */
    private void gerarParcelasTEF() {
        List<Pagamento> listaNova = new ArrayList<>();
        Iterator<Pagamento> iterator = operacao.getPagamentos().iterator();
        while (iterator.hasNext()) {
            Pagamento pagamento = iterator.next();
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());

            boolean possuiParcelas = (finalizador.isTef()
                    && finalizador.getTipoRetaguarda() == TipoRetaguarda.GERAR_CONTAS_RECEBER
                    && pagamento.getTefParcelamento().equals(ParcelamentoPosDebCred.ESTABELECIMENTO.getId())) ? true : false;

            String documento = pagamento.getDocumento();
            if (possuiParcelas) {
                // Removal goes through the iterator, and clones are added only after the loop, so
                // the list is not changed while being iterated.
                iterator.remove();

                BigDecimal divisor = new BigDecimal(pagamento.getTotalParcelas());
                BigDecimal valor = pagamento.getValorTotal().divide(divisor, 2, RoundingMode.HALF_EVEN);
                BigDecimal ajuste = pagamento.getValorTotal().subtract(valor.multiply(divisor));

                LocalDate dataBase = operacao.getData();

                AdministradoraCartao administradoraCartao = pagamento.getAdmCartao();
                BandeiraCartao bandeiraCartao = BandeiraCartaoRN.getInstance().buscarBandeiraPorCodigoOrNome(pagamento.getCodigoBandeira(), pagamento.getNomeBandeira());

                TipoFormaPagamentoTef tipoPag = EnumUtils.getPorId(TipoFormaPagamentoTef.class, pagamento.getTefFormaPagamento());
                int totalParcelas = pagamento.getTotalParcelas();
                int diasVencimento = AdministradoraCartaoRN.getDiasVencimentoCartao(sessao, administradoraCartao, bandeiraCartao, tipoPag, totalParcelas);
                Pagamento ultimaParcela = null;
                for (int i = 1; i <= pagamento.getTotalParcelas(); i++) {
                    // Each clone keeps every other field of the original payment, including its id
                    // as far as clonar copies it.
                    Pagamento parc = (Pagamento) pagamento.clonar();
                    String doc = new StringBuilder().insert(0, documento).append("").append(Util.zeroEsquerda(String.valueOf(i), 2)).append("").append(Util.zeroEsquerda(String.valueOf(pagamento.getTotalParcelas()), 2)).toString();
                    dataBase = dataBase.plusDays(diasVencimento);
                    dataBase = FinanceiroDadoRN.getInstance().ajustarParaProximoDiaUtil(dataBase, sessao);

                    parc.setDocumento(doc);
                    parc.setDataVencimento(dataBase);
                    parc.setValorParcela(valor);

                    listaNova.add(parc);
                }

                // listaNova holds parcels from every payment split so far, so the sort orders all
                // of them by due date.
                listaNova.sort((p1, p2) -> p1.getDataVencimento().compareTo(p2.getDataVencimento()));

                // rounding remainder goes to the earliest parcel when positive, to the latest when negative
                if (ajuste.compareTo(BigDecimal.ZERO) > 0) {
                    ultimaParcela = listaNova.get(0);
                } else if (ajuste.compareTo(BigDecimal.ZERO) < 0) {
                    ultimaParcela = listaNova.get(listaNova.size() - 1);
                }

                if (ajuste.compareTo(BigDecimal.ZERO) != 0 && ultimaParcela != null) {
                    ultimaParcela.setValorParcela(ultimaParcela.getValorParcela().add(ajuste));
                }
            }
        }
        // Clones go to the end of the list, after the payments that were not split.
        operacao.getPagamentos().addAll(listaNova);
    }

    /**
     * Collects destinations with a positive card fee and, when there are any, saves a discount
     * event where each stored receivable is reloaded and discounted by its fee; the event value is
     * the sum. Fees 1.20 and 0.80 give 2.00.
     */
    private void gerarDescontoTaxaAdmCartao(EventoFinanceiro eventoFinanceiro) throws UnicoMensagemUsuarioException {
        List<FinanceiroDado> listTaxas = eventoFinanceiro.getListaDestinos().stream()
                .filter(f -> {
                    if ((f.getTaxaCartao() != null) && (f.getTaxaCartao().compareTo(BigDecimal.ZERO) > 0)) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());

        if (listTaxas.isEmpty()) {
            return;
        }

        // Entity id 0 because the event can span receivables from different administrators.
        EventoFinanceiro eventoTaxa = new EventoFinanceiro(DataHoraFactory.getDataHora(), operacao.getData(),
                "", 1, BigDecimal.ZERO, 0L,
                StatusEvento.NORMAL.getId(), operacao.getId(), sessao.getIdUsuario(),
                TipoFinanceiro.RECEBER.getId(), TipoEventoFinanceiro.DESCONTO_TAXA_CARTAO.getId());

        BigDecimal total = BigDecimal.ZERO;
        for (FinanceiroDado destino : listTaxas) {
            // Reloaded by id so the discount is applied to the stored record, which exists because
            // the main event was saved first.
            FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(destino.getId());
            financeiroDado.setDesconto(destino.getTaxaCartao());
            financeiroDado.setJuros(BigDecimal.ZERO);
            financeiroDado.setMulta(BigDecimal.ZERO);
            // Juros, multa, acréscimo and valor pago are zeroed so the settlement covers only the
            // fee.
            financeiroDado.setValorPago(BigDecimal.ZERO);
            financeiroDado.setAcrescimo(BigDecimal.ZERO);

            total = total.add(destino.getTaxaCartao());

            eventoTaxa.addDocumento(financeiroDado);
        }
        eventoTaxa.setValor(total);
        EventoFinanceiroRN.getInstance().grava(eventoTaxa, true, sessao);
    }

    /**
     * Adds total, parcel and change of each RPS payment to the operation payment at the same
     * index; 50.00 plus 20.00 gives 70.00. A shorter RPS list makes get throw
     * IndexOutOfBoundsException.
     */
    private void somarPagamentoRps() {
        int i = 0;
        for (i = 0; i < operacao.getPagamentos().size(); i++) {
            Pagamento pagamento = operacao.getPagamentos().get(i);
            Pagamento pagamentoRps = pagamentosRps.get(i);
            pagamento.setValorTotal(pagamento.getValorTotal().add(pagamentoRps.getValorTotal()));
            pagamento.setValorParcela(pagamento.getValorParcela().add(pagamentoRps.getValorParcela()));
            pagamento.setTroco(pagamento.getTroco().add(pagamentoRps.getTroco()));
        }
    }

    /**
     * Received cash entry paid on the operation date into the filial's default cash account, with
     * the chart account of the filial's NFC-e sale CFOP.
     */
    private FinanceiroDado getLancamentoCaixa(Finalizador finalizador, BigDecimal valorBruto) {
        Long idCaixaPadraoLancamento = ContaCorrenteRN.getInstance().getIDCaixaPadraoLancamentoFilial(sessao.getIdFilial());
        String historico = new StringBuilder().insert(0, AdditionalInfo.IiIIiiiiiiIiiI("")).append(operacao.getSerieNfce()).append("").append(operacao.getNumeroNfce()).append(KeyInfo.IiIIiiiiiiIiiI("")).append(finalizador.getAbreviacao()).toString();

        Long cfopVendaNfce = sessao.getFilial().getParametroNfceSat().getCfopVendaNfce();
        NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(cfopVendaNfce);
        FinanceiroDado financeiroDado = new FinanceiroDado();
        financeiroDado.setStatus(StatusFinanceiro.ABERTO.getId());
        financeiroDado.setIdOrigem(operacao.getId());
        financeiroDado.setIdFilial(sessao.getIdFilial());
        financeiroDado.setIdUsuario(sessao.getIdUsuario());
        financeiroDado.setTipo(TipoFinanceiro.RECEBER.getId());
        financeiroDado.setTipoOrigem(1);
        // Fixed document type id for this cash entry.
        financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(-1L));
        financeiroDado.setEmissao(operacao.getData());
        financeiroDado.setEntrada(operacao.getData());
        financeiroDado.setVencimento(operacao.getData());
        financeiroDado.setPagamento(operacao.getData());
        financeiroDado.setRegistro(DataHoraFactory.getDataHora());
        financeiroDado.setValor(valorBruto);
        financeiroDado.setValorPago(valorBruto);
        financeiroDado.setHistorico(historico);
        financeiroDado.setIdContaCorrenteOrigemDestino(idCaixaPadraoLancamento);
        financeiroDado.setIdCodigoContabil(naturezaOperacao.getIdplanocontas());

        return financeiroDado;
    }

    /**
     * True only for cash or no-document finalizers while the running system is web.
     */
    private boolean isDinheiroWeb(Finalizador finalizador) {
        if ((finalizador.getTipoDocumento().equals(TipoDocumentoFinalizador.DINHEIRO)
                || finalizador.getTipoDocumento().equals(TipoDocumentoFinalizador.SEM_DOCUMENTO)) && UnicoSistema.isWeb()) {
            return true;
        }
        return false;
    }

    /**
     * True when the finalizer posts to a bank account, or is a PIX-integration wallet with a
     * matching wallet name, or a TEF finalizer paid by PIX.
     */
    private boolean isLancarContaCorrentePix(Finalizador finalizador, Pagamento pagamento) {
        boolean isContaCorrenteAutomatico = finalizador.getTipoRetaguarda() == TipoRetaguarda.LANCAR_CONTA_CORRENTE;
        boolean isContaCorrenteCartaoDigitalPix = finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO
                && (pagamento.getCarteiraDigital().equalsIgnoreCase("") || pagamento.getCarteiraDigital().equalsIgnoreCase(AdditionalInfo.IiIIiiiiiiIiiI("")));
        boolean isContaCorrenteTefPix = (finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF
                || finalizador.getTipoDocumento() == TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX)
                && (pagamento.getTefFormaPagamento().equals(TipoFormaPagamentoTef.PIX.getId()));

        return (!isContaCorrenteAutomatico && !isContaCorrenteCartaoDigitalPix && !isContaCorrenteTefPix) ? false : true;
    }

    /**
     * TEF and PIX-integration finalizers get a fixed suffix after their name in the message.
     */
    private String getNomePagamentoContaCorrente(Finalizador finalizador) {
        if (finalizador.isTef() || finalizador.getTipoDocumento() == TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO) {
            return new StringBuilder().insert(0, finalizador.getNome()).append(KeyInfo.IiIIiiiiiiIiiI("")).toString();
        }
        return finalizador.getNome();
    }

    /**
     * Leaves cliente and idEntidadeOperacao null when the operation has no customer.
     */
    private void carregarClienteOperacao() throws UnicoMensagemUsuarioException {
        this.cliente = OperacaoRN.getInstance().buscarCliente(operacao);
        if (this.cliente != null) {
            this.idEntidadeOperacao = this.cliente.getId();
            alterarDataUltimaCompraEntidade();
        }
    }

    /**
     * Stores the customer code on the operation; for sales, the last purchase date only moves
     * forward and the customer is saved only when it changes.
     */
    private void alterarDataUltimaCompraEntidade() throws UnicoMensagemUsuarioException {
        operacao.setCliente(this.cliente.getCodigo());
        if (operacao.getTipo() == TipoOperacao.VENDA) {
            if ((this.cliente.getDataUltCompra() == null) || (this.cliente.getDataUltCompra().compareTo(operacao.getData()) < 0)) {
                this.cliente.setDataUltCompra(operacao.getData());
                EntidadeRN.getInstance().alterar(this.cliente, sessao);
            }
        }
    }

    /**
     * Falls back to the operation customer id when the payment has no customer code or it resolves
     * to nothing.
     */
    private Long getIdEntidadePagamento(Pagamento pagamento) {
        if (!Util.stringNullOrEmpty(pagamento.getCliente())) {
            Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(pagamento.getCliente());
            if (entidade != null) {
                return entidade.getId();
            }
        }
        return this.idEntidadeOperacao;
    }

    /**
     * The brand's acquirer entity wins when the brand exists and has one; otherwise the
     * administrator's entity.
     */
    private Long getIdAdmBandeira(AdministradoraCartao administradoraCartao, BandeiraCartao bandeiraCartao) {
        if ((bandeiraCartao != null) && (!Util.longNullOuZero(bandeiraCartao.getIdEntidadeAdquirente()))) {
            return bandeiraCartao.getIdEntidadeAdquirente();
        }
        return administradoraCartao.getIdEntidade();
    }
}
