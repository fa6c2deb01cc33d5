/*
 * Pulls card sales and settlement records from a remote conciliation service over REST and maps
 * them into the system's generic sale and payment return objects. The constructor loads the
 * receivables-conciliation configuration from the session. Its token authorizes every call, and
 * its branch ids become the CNPJ list sent in each filter; when no configuration is found, both
 * fetch methods return empty lists. buscarVendas pages through one period, while buscarPagamentos
 * first splits its period into windows of up to 30 days and pages inside each window, and each
 * page request is retried until a 200 response or the attempt limit. Sending, deleting and
 * resending sales answer with a failure result, and the brand, operator and product maintenance
 * hooks do nothing.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteLancamento;
import br.telnerio.commons.domain.pojo.integracao.ConfiguracaoConciliadoraRecebimento;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.pojo.pafecf.BandeiraCartao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.ConciliacaoRecebimentoRetorno;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.IConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoPagamentoConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.RetornoVendaConciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.enums.ServicoDestaxa;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo.DestaxaFiltroRequest;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo.PagamentoDestaxa;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.pojo.VendaDestaxa;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.response.PagamentoDestaxaResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.destaxa.response.VendaDestaxaResponse;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.Conciliadora;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConciliacaoRecebimentoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ConfiguracaoConciliadoraRecebimentoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Configuration and allowed actions are read once in the constructor and never reloaded
 * afterwards, so a changed token or branch list only takes effect on a new instance.
 */
public class ConciliacaoRecebimentoDestaxa implements IConciliacaoRecebimento {

    /**
     * Page size sent in every filter request, for both sales and payments.
     */
    private static final int TAMANHO_PAGINA = 500;
    /**
     * A window ends at start plus 29 days, so each window covers 30 calendar days with both ends
     * included.
     */
    private static final int JANELA_MAXIMA_DIAS_RECEBIVEIS = 30;
    /**
     * With the 5 s pause below, a page that keeps failing waits 30 × 5 s = 150 s before the
     * exception is thrown, because the pause also follows the last attempt.
     */
    private static final int MAXIMO_TENTATIVAS = 30;
    private static final long INTERVALO_ENTRE_TENTATIVAS_MS = 5000L;

    private final TransmissorUniRest transmissor;
    private ConfiguracaoConciliadoraRecebimento configuracao;
    /**
     * Replaced in the constructor by a fixed-size list holding only debit and credit card
     * receiving.
     */
    private List<TipoAcaoFinanceiro> listaAcaoPermitida = new ArrayList<>();

    public ConciliacaoRecebimentoDestaxa(Sessao sessao, TransmissorUniRest transmissor) {
        this.transmissor = transmissor;
        carregaConfiguracoes(sessao);
        carregaAcoesPermitidas();
    }

    /**
     * Only called from the constructor, where the field is still null, so the lookup always runs
     * once; it may leave the field null, which the fetch methods check.
     */
    private void carregaConfiguracoes(Sessao sessao) {
        if (this.configuracao == null) {
            this.configuracao = ConfiguracaoConciliadoraRecebimentoRN.getInstance().buscarConfiguracao(sessao);
        }
    }

    private void carregaAcoesPermitidas() {
        if (Util.listNullOrEmpty(this.listaAcaoPermitida)) {
            this.listaAcaoPermitida = Arrays.asList(
                    TipoAcaoFinanceiro.RECEBER_CARTAO_DEBITO,
                    TipoAcaoFinanceiro.RECEBER_CARTAO_CREDITO);
        }
    }

    @Override
    public boolean suportaEnvio() {
        return false;
    }

    @Override
    public Conciliadora getConciliadora() {
        return Conciliadora.DESTAXA;
    }

    @Override
    public List<TipoAcaoFinanceiro> getAcoesPermitidas() {
        // Returns the internal list itself; since it comes from Arrays.asList, callers can replace
        // elements but add or remove throws UnsupportedOperationException.
        return this.listaAcaoPermitida;
    }

    @Override
    public List<RetornoVendaConciliadora> buscarVendas(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        List<RetornoVendaConciliadora> vendas = new ArrayList<>();
        if (this.configuracao == null) {
            return vendas;
        }

        // Resolves the effective start and end from the configuration and the requested dates;
        // index 0 is the start and index 1 the end.
        LocalDate[] periodo = ConciliacaoRecebimentoRN.getInstance().resolverPeriodoVendas(this.configuracao, dataInicial, dataFinal);
        // Resolved once and reused for every page of this call.
        List<String> cnpjs = buscarCnpjsFiliais();
        int paginaAtual = 0;
        // Starting at 1 makes the loop fetch page 0 at least once; the real count comes from the
        // first response.
        int totalPaginas = 1;
        while (paginaAtual < totalPaginas) {
            VendaDestaxaResponse resposta = buscarPaginaVendas(cnpjs, periodo[0], periodo[1], paginaAtual);
            if (resposta == null) {
                break;
            }

            resposta.getVendas().forEach(venda -> vendas.add(converterVenda(venda)));
            // If the response reports 3 total pages, pages 0, 1 and 2 are fetched; without page
            // info the count becomes paginaAtual + 1, which ends the loop after this page.
            totalPaginas = resposta.getPagina() != null ? resposta.getPagina().getTotalPages() : paginaAtual + 1;
            paginaAtual++;
        }

        return vendas;
    }

    @Override
    public List<RetornoPagamentoConciliadora> buscarPagamentos(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        List<RetornoPagamentoConciliadora> pagamentos = new ArrayList<>();
        if (this.configuracao == null) {
            return pagamentos;
        }

        // Same two-element start/end array as for sales, resolved by the payment-specific rule.
        LocalDate[] periodo = ConciliacaoRecebimentoRN.getInstance().resolverPeriodoPagamentos(this.configuracao, dataInicial, dataFinal);
        List<String> cnpjs = buscarCnpjsFiliais();
        // O período é consultado em janelas de no máximo JANELA_MAXIMA_DIAS_RECEBIVEIS dias
        LocalDate inicioJanela = periodo[0];
        // Both ends are inclusive; a start after the end yields no requests and an empty list. A
        // range spanning 46 days is split into 30 days, then a 16-day window clipped at the end.
        while (!inicioJanela.isAfter(periodo[1])) {
            LocalDate fimJanela = inicioJanela.plusDays(JANELA_MAXIMA_DIAS_RECEBIVEIS - 1);
            if (fimJanela.isAfter(periodo[1])) {
                fimJanela = periodo[1];
            }

            buscarPagamentosDaJanela(pagamentos, cnpjs, inicioJanela, fimJanela);
            // The next window starts the day after this one ended, so no day is requested twice.
            inicioJanela = fimJanela.plusDays(1);
        }

        return pagamentos;
    }

    /**
     * Appends into the caller's list, so results of all windows accumulate in window and page
     * order; paging restarts at 0 for every window.
     */
    private void buscarPagamentosDaJanela(List<RetornoPagamentoConciliadora> pagamentos, List<String> cnpjs, LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
        int paginaAtual = 0;
        int totalPaginas = 1;
        while (paginaAtual < totalPaginas) {
            PagamentoDestaxaResponse resposta = buscarPaginaPagamentos(cnpjs, dataInicial, dataFinal, paginaAtual);
            if (resposta == null) {
                return;
            }

            resposta.getPagamentos().forEach(pagamento -> pagamentos.add(converterPagamento(pagamento)));
            totalPaginas = resposta.getPagina() != null ? resposta.getPagina().getTotalPages() : paginaAtual + 1;
            paginaAtual++;
        }
    }

    /**
     * The client and filter are built once and reused for every attempt. It returns only a
     * non-null 200 response; otherwise it throws after the last attempt, which aborts buscarVendas
     * and discards the pages already collected.
     */
    private VendaDestaxaResponse buscarPaginaVendas(List<String> cnpjs, LocalDate dataInicial, LocalDate dataFinal, int pagina) throws UnicoMensagemUsuarioException {
        UniRest<VendaDestaxaResponse> uniRest = new UniRest<>(VendaDestaxaResponse.class, ServicoDestaxa.BUSCAR_VENDAS.getUrl(), this.transmissor);
        configuraChamadaRest(uniRest, ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + pagina);
        DestaxaFiltroRequest request = montarFiltro(cnpjs, dataInicial, dataFinal, pagina);

        // Repete a consulta até obter resposta 200 ou esgotar as tentativas
        for (int tentativa = 1; tentativa <= MAXIMO_TENTATIVAS; tentativa++) {
            try {
                VendaDestaxaResponse resposta = uniRest.post(request);
                // A response with any other code, or no response, falls through to logging and
                // another attempt.
                if (resposta != null && resposta.getResponseCode().getCode() == 200) {
                    return resposta;
                }

                LogSistema.escreve(Log.ERRO, ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + pagina + Cabecalho.IiIIiiiiiiIiiI("") + tentativa + (resposta != null ? ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + resposta.getResponseCode().getCode() : Cabecalho.IiIIiiiiiiIiiI("")) + ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
            } catch (Throwable e) {
                LogSistema.escreve(Log.ERRO, Cabecalho.IiIIiiiiiiIiiI("") + pagina + ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + tentativa + Cabecalho.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
            }

            // Pauses after every failed attempt before the next one.
            Util.espera(INTERVALO_ENTRE_TENTATIVAS_MS);
        }

        throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + pagina + Cabecalho.IiIIiiiiiiIiiI(""));
    }

    /**
     * Same retry scheme as for sales, against the payments endpoint; a failure here aborts the
     * whole buscarPagamentos call, across all windows.
     */
    private PagamentoDestaxaResponse buscarPaginaPagamentos(List<String> cnpjs, LocalDate dataInicial, LocalDate dataFinal, int pagina) throws UnicoMensagemUsuarioException {
        UniRest<PagamentoDestaxaResponse> uniRest = new UniRest<>(PagamentoDestaxaResponse.class, ServicoDestaxa.BUSCAR_PAGAMENTOS.getUrl(), this.transmissor);
        configuraChamadaRest(uniRest, ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + pagina);
        DestaxaFiltroRequest request = montarFiltro(cnpjs, dataInicial, dataFinal, pagina);

        // Repete a consulta até obter resposta 200 ou esgotar as tentativas
        for (int tentativa = 1; tentativa <= MAXIMO_TENTATIVAS; tentativa++) {
            try {
                PagamentoDestaxaResponse resposta = uniRest.post(request);
                if (resposta != null && resposta.getResponseCode().getCode() == 200) {
                    return resposta;
                }

                LogSistema.escreve(Log.ERRO, ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + pagina + Cabecalho.IiIIiiiiiiIiiI("") + tentativa + (resposta != null ? ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + resposta.getResponseCode().getCode() : Cabecalho.IiIIiiiiiiIiiI("")) + ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
            } catch (Throwable e) {
                LogSistema.escreve(Log.ERRO, Cabecalho.IiIIiiiiiiIiiI("") + pagina + ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + tentativa + Cabecalho.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
            }

            Util.espera(INTERVALO_ENTRE_TENTATIVAS_MS);
        }

        throw new UnicoMensagemUsuarioException(Cabecalho.IiIIiiiiiiIiiI(""), ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + pagina + Cabecalho.IiIIiiiiiiIiiI(""));
    }

    /**
     * Dates are formatted to text and sent with the page number and the fixed page size; the same
     * branch list goes in every request.
     */
    private DestaxaFiltroRequest montarFiltro(List<String> cnpjs, LocalDate dataInicial, LocalDate dataFinal, int pagina) {
        return new DestaxaFiltroRequest(cnpjs, Util.formataDataHora(dataInicial, ""), Util.formataDataHora(dataFinal, ""), pagina, TAMANHO_PAGINA);
    }

    /**
     * Puts the configured token into the Authorization value and registers a message per status
     * code; only the 200 message carries the page-specific text passed in.
     */
    private void configuraChamadaRest(UniRest<?> uniRest, String logResposta) {
        uniRest.setAuthorization(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + this.configuracao.getToken());
        uniRest.addResponseCode(200, logResposta + Cabecalho.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(400, ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(401, Cabecalho.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(403, ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(404, Cabecalho.IiIIiiiiiiIiiI(""));
        uniRest.addResponseCode(500, ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
    }

    /**
     * Returns digits-only CNPJs in the order of the configured branch ids. Branches with no CNPJ
     * are skipped, and the list is empty when no ids are configured.
     */
    private List<String> buscarCnpjsFiliais() {
        List<String> cnpjs = new ArrayList<>();
        if (Util.listNullOrEmpty(this.configuracao.getIdsFiliais())) {
            return cnpjs;
        }

        Map<Long, String> cache = new HashMap<>();
        for (Long idFilial : this.configuracao.getIdsFiliais()) {
            // The cache saves a repeated lookup for duplicate ids, but each occurrence still adds
            // its CNPJ to the list.
            String cnpj = cache.get(idFilial);
            if (cnpj == null) {
                cnpj = Util.apenasNumeros((String) FilialRN.getInstance().buscarValorPorID(idFilial, Cabecalho.IiIIiiiiiiIiiI("")));
                cache.put(idFilial, cnpj);
            }

            if (!Util.stringNullOrEmpty(cnpj)) {
                cnpjs.add(cnpj);
            }
        }

        return cnpjs;
    }

    @Override
    public RetornoVendaConciliadora converterVendaDeJson(JsonWrapped jsonWrapped) {
        if (jsonWrapped == null) {
            return null;
        }

        return converterVenda(JSONUtil.getObject(jsonWrapped.toString(), VendaDestaxa.class));
    }

    @Override
    public RetornoPagamentoConciliadora converterPagamentoDeJson(JsonWrapped jsonWrapped) {
        if (jsonWrapped == null) {
            return null;
        }

        return converterPagamento(JSONUtil.getObject(jsonWrapped.toString(), PagamentoDestaxa.class));
    }

    /**
     * Maps one sale, deriving the fee from gross minus net. The transaction tariff is always zero
     * and the status always ABERTO; the USN is converted to text before normalizing.
     */
    private RetornoVendaConciliadora converterVenda(VendaDestaxa venda) {
        if (venda == null) {
            return null;
        }

        RetornoVendaConciliadora retorno = new RetornoVendaConciliadora();
        retorno.setDataVenda(parseData(venda.getDataHoraTransacao()));
        retorno.setNsu(normalizarUsn(venda.getUsn() != null ? venda.getUsn().toString() : null));
        retorno.setAutorizacao(venda.getCodigoAutorizacao());
        retorno.setValorBruto(venda.getValorBruto());
        retorno.setTaxaPercentual(venda.getTaxaEfetiva());
        retorno.setValorLiquido(venda.getValorLiquido());
        // Gross 100.00 and net 97.50 give a fee of 2.50; a missing value gives null.
        retorno.setValorTaxa(calcularValorTaxa(venda.getValorBruto(), venda.getValorLiquido()));
        retorno.setTarifaTransacao(BigDecimal.ZERO);
        retorno.setTotalParcelas(venda.getParcelas());
        retorno.setStatusFinanceiro(StatusFinanceiroConciliacao.ABERTO);
        // Non-empty descriptive fields are joined into the notes in this fixed order.
        retorno.setObservacoes(montarObservacoes(venda.getAdquirente(), venda.getBandeira(), venda.getFinanciamentoCartao(), venda.getOrigem(), venda.getOcorrencia(), venda.getStatusAdquirente()));
        // Keeps the serialized source record so converterVendaDeJson can rebuild the sale later.
        retorno.setJsonOriginal(JSONUtil.objectToJson(venda));
        return retorno;
    }

    /**
     * Maps one instalment of a settlement. Amounts are per instalment, and the expected date comes
     * from the settlement date; no financial status is set here, unlike sales.
     */
    private RetornoPagamentoConciliadora converterPagamento(PagamentoDestaxa pagamento) {
        if (pagamento == null) {
            return null;
        }

        RetornoPagamentoConciliadora retorno = new RetornoPagamentoConciliadora();
        retorno.setDataVenda(parseData(pagamento.getDataTransacao()));
        retorno.setDataPrevisao(parseData(pagamento.getDataLiquidacao()));
        retorno.setNsu(normalizarUsn(pagamento.getUsn()));
        retorno.setAutorizacao(pagamento.getCodigoAutorizacao());
        retorno.setValorBruto(pagamento.getValorBrutoParcela());
        retorno.setTaxaPercentual(pagamento.getTaxaEfetiva());
        retorno.setValorLiquido(pagamento.getValorLiquidoParcela());
        retorno.setValorTaxa(calcularValorTaxa(pagamento.getValorBrutoParcela(), pagamento.getValorLiquidoParcela()));
        retorno.setParcela(pagamento.getParcela());
        retorno.setTotalParcelas(pagamento.getTotalParcelas());
        retorno.setNomeAdquirente(pagamento.getAdquirente());
        // Category comes first, then acquirer, brand, financing and batch status, skipping empty
        // ones.
        retorno.setObservacoes(montarObservacoes(pagamento.getDescricaoCategoria(), pagamento.getAdquirente(), pagamento.getBandeira(), pagamento.getFinanciamentoCartao(), pagamento.getStatusLote()));
        retorno.setJsonOriginal(JSONUtil.objectToJson(pagamento));
        return retorno;
    }

    /**
     * Non-empty values go through Util.tiraZerosDaFrente; null or empty values are returned
     * unchanged.
     */
    private String normalizarUsn(String usn) {
        if (Util.stringNullOrEmpty(usn)) {
            return usn;
        }

        return Util.tiraZerosDaFrente(usn);
    }

    /**
     * Shared by sales and payments; null on either side means the fee is unknown, not zero.
     */
    private BigDecimal calcularValorTaxa(BigDecimal valorBruto, BigDecimal valorLiquido) {
        if (valorBruto == null || valorLiquido == null) {
            return null;
        }

        return valorBruto.subtract(valorLiquido);
    }

    /**
     * Null or empty text gives a null date, so records without dates still convert.
     */
    private LocalDate parseData(String valor) {
        if (Util.stringNullOrEmpty(valor)) {
            return null;
        }

        // Considera apenas a parte da data (10 primeiros caracteres)
        return DataHoraFactory.string2LocalDate(valor.substring(0, Math.min(10, valor.length())), "");
    }

    /**
     * Null and empty parts are dropped; if all are empty the result is an empty string, not null.
     */
    private String montarObservacoes(String... partes) {
        return Arrays.stream(partes)
                .filter(item -> !Util.stringNullOrEmpty(item))
                .collect(Collectors.joining(ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("")));
    }

    @Override
    public ConciliacaoRecebimentoRetorno enviarVendas(Sessao sessao, List<FinanceiroDado> financeiros, List<ContaCorrenteLancamento> lancamentos) {
        return retornoNaoSuportado();
    }

    @Override
    public ConciliacaoRecebimentoRetorno excluirVendasSistema(List<String> identificadores) {
        return retornoNaoSuportado();
    }

    @Override
    public ConciliacaoRecebimentoRetorno reenviarVendas(List<FinanceiroDado> financeiros, List<ContaCorrenteLancamento> lancamentos) {
        return retornoNaoSuportado();
    }

    /**
     * Shared failure answer for every send-type operation, consistent with suportaEnvio returning
     * false.
     */
    private ConciliacaoRecebimentoRetorno retornoNaoSuportado() {
        ConciliacaoRecebimentoRetorno retorno = new ConciliacaoRecebimentoRetorno();
        retorno.setSucesso(false);
        retorno.setMensagem(Cabecalho.IiIIiiiiiiIiiI(""));
        return retorno;
    }

    @Override
    public void validarAdministradorasBandeiras(Sessao sessao, List<AdministradoraCartao> administradoras, List<BandeiraCartao> bandeiras, List<ContaCorrente> contas) {
    }

    @Override
    public void atualizarBandeiras(Sessao sessao, boolean forcar) {
    }

    @Override
    public void atualizarOperadoras(Sessao sessao, boolean forcar) {
    }

    @Override
    public void atualizarProduto(Sessao sessao, boolean forcar) {
    }

    @Override
    public UnicoComboboxControler getComboBandeira() {
        return null;
    }

    @Override
    public UnicoComboboxControler getComboOperadora() {
        return null;
    }

    @Override
    public UnicoComboboxControler getComboProduto() {
        return null;
    }
}
