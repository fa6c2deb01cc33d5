/*
 * Runs the subtotal step of a sale. It first checks pending returnable containers, manual-sale
 * data and the parking ticket. It then launches quota, combo and card-bin promotions, fiscal
 * incentive, service fee and subtotal discounts, and recomputes the subtotal through
 * SubtotalizarOperacao. After that it enforces the SAT/MFE limit and, for NFC-e, customer
 * identification, then builds a PainelPagamento, writes the adjustment lines and hands control to
 * FinalizaAcao. Several exits hand control to another action and return instead, so the payment
 * screen is not always reached. All state is shared through the OperacaoContexto and
 * TotalizadoresOperacao taken from PdvControl.
 */
package Sistema.RN.Operacao;

import Sistema.Control.EstacionamentoAcao;
import Sistema.Control.FinalizaAcao;
import Sistema.Control.IdentificacaoAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.TaxaServico;
import Sistema.Control.TotalizacaoVasilhameAcao;
import Sistema.Control.VendaAcao;
import Sistema.RN.CarregaItemPromocao;
import Sistema.RN.CresceVendas.AplicaDescontoCresceVenda;
import Sistema.RN.Estacionamento.ConsultaEstacionamento;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Promocoes.Combinacao.LancaPromocaoCombo;
import Sistema.RN.Promocoes.LancaPromocaoQuota;
import Sistema.RN.SelfCheckout.LogoutSelfCheckout;
import Sistema.RN.TotalizaVasilhame;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.RN.VendaManual;
import Sistema.Tef.RetornoBinCartao;
import Sistema.View.CapturaBinCartaoView;
import Sistema.View.PainelPagamento;
import Sistema.View.TipoLinhaPagamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.pojo.Cliente;

/**
 * One instance serves one subtotal attempt: context, operation and totalizers are captured by
 * reference in the constructor, so later reads see changes made to those objects but not a
 * replacement of the operation in the context.
 */
public class SubTotalizaVenda {

    private PdvControl pc;
    private OperacaoContexto contexto;
    private Operacao operacao;
    private TotalizadoresOperacao totalizadores;
    private VendaAcao vendaAcao;
    /**
     * May be null; it is forwarded to the container and parking actions so a re-entered flow keeps
     * it, and it is only set on FinalizaAcao when non-null.
     */
    private Integer teclaFinalizadorDefault;

    public SubTotalizaVenda(VendaAcao vendaAcao, Integer teclaFinalizadorDefault) {
        this.pc = PdvControl.getPdvControl();
        this.contexto = pc.getOperacaoContexto();
        this.operacao = contexto.getOperacao();
        this.totalizadores = contexto.getTotalizadores();
        this.vendaAcao = vendaAcao;
        this.teclaFinalizadorDefault = teclaFinalizadorDefault;
    }

    /**
     * Passing false skips the container check entirely. Validation failures from manual-sale,
     * gift-discount and SAT checks propagate as UnicoMensagemUsuarioException, while NFC-e
     * identification failures are caught and redirected.
     */
    public void subtotalizar(boolean validaVasilhame) throws UnicoMensagemUsuarioException {
        if (validaVasilhame && isPendenciaVasilhame()) {
            return;
        }
        validarVendaManual();

        // When a parking ticket must be asked for, EstacionamentoAcao takes over and nothing below
        // runs, including promotions and discounts.
        if (new ConsultaEstacionamento().precisaPerguntarTicket()) {
            pc.executaAcao(new EstacionamentoAcao(vendaAcao, teclaFinalizadorDefault));
            return;
        }
        
        // Items are loaded once and shared by the quota and combo launches; an empty list makes
        // both launches skip without clearing their context lists.
        List<ItemDescontoAplicada> itensPromocao = getItensPromocao();
        lancarPromocaoQuota(itensPromocao);
        lancarPromocaoCartaoBin(itensPromocao);
        // Must follow lancarPromocaoCartaoBin, because it filters the very list that call refilled
        // in the context.
        validaPromocaBinCartao();
        new CalculoIncentivoFiscal().calcular();
        TaxaServico.lancarItemTaxaServicoSeConfigurado();
        new ConsultaEstacionamento().reconsultarSeNecessario();
        SubtotalizarOperacao.getInstance().aplicaDescontoBrindeSubTotal();
        SubtotalizarOperacao.getInstance().aplicaDescontoSubtotal();

        new PreAplicaDescontoMercafacil().aplicar();
        new AplicaDescontoCresceVenda().aplicar();
        // Totalizer values read below are taken only after every discount step above has run.
        SubtotalizarOperacao.getInstance().subtotalizaVenda(null, false, true);

        // Rejects a sale whose subtotal is null or zero while a gift discount is present, e.g.
        // gift discount 10.00 with subtotal 0.00 throws.
        if (!Util.bigDecimalNullOrZero(totalizadores.getValorDescontoBrindeSubTotal())
                && Util.bigDecimalNullOrZero(totalizadores.getValorSubTotal())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi("")
            );
        }

        // The limit applies only when the device is SAT or MFE and the operation is a sale.
        if (pc.isSatOuMfe()
                && operacao.getTipo().isVenda()) { // somente para venda
            BigDecimal limiteVendaSat = pc.getConfiguracao().getBigDecimal(LogoutSelfCheckout.IIiiIiiIIiIi(""), 2);

            // A limit of zero or less disables the check, and the comparison is strict: with limit
            // 1000.00 a subtotal of 1000.00 passes and 1000.01 is logged and rejected.
            if (limiteVendaSat.compareTo(BigDecimal.ZERO) > 0
                    && totalizadores.getValorSubTotal().compareTo(limiteVendaSat) > 0) {
                pc.getLog().escreve(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi("")
                        + totalizadores.getValorSubTotal()
                        + TrataExceptionSwingWorker.IIiiIiiIIiIi("")
                        + limiteVendaSat
                );

                throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi("")
                );
            }

        }

        // The three checks run in order and the first failure wins; the exception is shown and
        // IdentificacaoAcao takes over, so subtotalizar returns normally without reaching payment.
        if (operacao.isNfce()) {
            try {
                validarClienteIdentificadoRps();
                validarClienteIdentificado();
                validarCpfIdentificado();

            } catch (UnicoMensagemUsuarioException ex) {
                pc.exibeMensagem(ex);
                pc.executaAcao(new IdentificacaoAcao(vendaAcao));
                return;
            }
        }

        // Monitoring is notified only after every validation has passed.
        pc.getMonitoramento().subtotalVenda(operacao, totalizadores.getValorSubTotal());

        limparFinalizadoresForcados();
        pc.setaAreaAuxiliar1Default();
        // The panel must be created and set before the escrever methods run, since each writes
        // through pc.getPainelPagamento().
        pc.setPainelPagamento(new PainelPagamento(contexto));
        pc.setaAreaDisplay(pc.getPainelPagamento());
        escreverIncentivoFiscal();
        escreverPromocaoIntegracao();
        escreverPromocaoQuota();
        escreverDescontoBrinde();
        escreverDifPautaPreco();
        escreverFrete();
        escreverOutrasDespesas();
        escreverPromocaoCartao();
        
        // Reinicia os dados de crediário da operação
        contexto.setNumeroParcelaCrediario(0);
        contexto.setCondicaoPagamentoCrediario(null);
        
        
        FinalizaAcao acao = new FinalizaAcao();
        if (teclaFinalizadorDefault != null) {
            acao.setFinalizadorDefault(teclaFinalizadorDefault);
        }
        pc.executaAcao(acao);

    }

    /**
     * Supervisor and surplus list are reset before totalizing so nothing from an earlier attempt
     * survives; a non-empty result hands the list to TotalizacaoVasilhameAcao and returns true,
     * which stops subtotalizar.
     */
    private boolean isPendenciaVasilhame() {
        contexto.setSupervisorVasilhame(null);
        contexto.getVasilhamesComSobra().clear();
        List vls = new TotalizaVasilhame().totalizarSubTotal();

        if (!vls.isEmpty()) {
            pc.executaAcao(new TotalizacaoVasilhameAcao(vendaAcao, teclaFinalizadorDefault, vls));
            return true;
        }

        return false;
    }

    /**
     * Runs only in manual-sale mode and reads the values straight from the sale panel fields; any
     * validation exception propagates out of subtotalizar.
     */
    private void validarVendaManual() throws UnicoMensagemUsuarioException {
        if (pc.getPainelVenda().isVendaManual()) {
            String serie = pc.getPainelVenda().getTextSerie().getText();
            String subSerie = pc.getPainelVenda().getTextSubSerie().getText();
            String numeroOrdem = pc.getPainelVenda().getTextNumeroOrdem().getText();
            LocalDate data = pc.getPainelVenda().getTextData().getValor();
            new VendaManual().validar(serie, subSerie, numeroOrdem, data);
        }
    }

    /**
     * Replaces the context's quota list rather than appending, so a repeated subtotal does not
     * stack discounts; skipped on empty input.
     */
    private void lancarPromocaoQuota(List<ItemDescontoAplicada> itensPromocao) throws UnicoMensagemUsuarioException {
        if (!itensPromocao.isEmpty()) {
            List<DescontoAplicado> descontosAplicadoPromocao = contexto.getPromocoesQuota();
            descontosAplicadoPromocao.clear();
            List<DescontoAplicado> descontos = new LancaPromocaoQuota().lancar(itensPromocao);
            descontosAplicadoPromocao.addAll(descontos);
        }
    }

    /**
     * Replaces the context's card-bin list with the combo launch result; validaPromocaBinCartao
     * later narrows it to the captured bin.
     */
    private void lancarPromocaoCartaoBin(List<ItemDescontoAplicada> itensPromocao) {
        if (!itensPromocao.isEmpty()) {
            List<DescontoAplicado> descontosAplicadoPromocaoCartaoBin = contexto.getPromocoesBinCartao();
            descontosAplicadoPromocaoCartaoBin.clear();
            List<DescontoAplicado> descontos = new LancaPromocaoCombo(true).lancar(itensPromocao);
            descontosAplicadoPromocaoCartaoBin.addAll(descontos);
        }
    }

    /**
     * The quota branch needs a saved operation id; the combo branch does not, so it alone can
     * still trigger loading.
     */
    private List<ItemDescontoAplicada> getItensPromocao() {
        boolean buscarItensPromocao = (operacao.getId() != null && new LancaPromocaoQuota().isAplicaPromocao())
                || new LancaPromocaoCombo(true).isLancarDescontos();

        if (buscarItensPromocao) {
            final CarregaItemPromocao carregaItemPromocao = new CarregaItemPromocao(operacao.getId());
            return carregaItemPromocao.getItens();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * The card-bin discount is zeroed first so every early exit leaves it at zero. Declining the
     * confirmation or capturing no bin clears the list. Otherwise only discounts whose bin list
     * contains the captured bin are kept and summed. Example: A covers bins X and Y worth 5.00, B
     * covers X worth 3.00; bin X keeps both for 8.00, bin Y keeps A for 5.00.
     */
    private void validaPromocaBinCartao() {
        List<DescontoAplicado> descontos = contexto.getPromocoesBinCartao();
        if (descontos.isEmpty()) {
            return;
        }

        totalizadores.setDescontoPromocaoBinCartao(BigDecimal.ZERO);

        boolean validacao = pc.confirma(LogoutSelfCheckout.IIiiIiiIIiIi(""),
                TrataExceptionSwingWorker.IIiiIiiIIiIi(""),
                LogoutSelfCheckout.IIiiIiiIIiIi(""));
        if (!validacao) {
            descontos.clear();
            return;
        }

        RetornoBinCartao retorno = getBinCartao();
        if (retorno.getBin() == null) {
            descontos.clear();
            return;
        }

        List<DescontoAplicado> descontosEncontrados = descontos.stream()
                .filter(d -> d.getBinCartoes().contains(retorno.getBin()))
                .collect(Collectors.toList());

        // The reduce starts from zero and adds each kept discount's getDescontos, with
        // BigDecimal::add combining partial sums.
        BigDecimal desconto = descontosEncontrados.stream().reduce(BigDecimal.ZERO, (subtotal, it) -> subtotal.add(it.getDescontos()), BigDecimal::add);

        // A zero total only shows a message; the flow continues with an empty list and a zero
        // discount.
        if (desconto.compareTo(BigDecimal.ZERO) <= 0) {
            pc.exibeMensagem(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""));
        }

        descontos.clear();
        descontos.addAll(descontosEncontrados);
        totalizadores.setDescontoPromocaoBinCartao(desconto);
    }

    /**
     * Capture repeats while it reports an error and the operator confirms a retry; declining
     * returns the last result with its error still set, and the caller only looks at getBin().
     */
    private RetornoBinCartao getBinCartao() {
        RetornoBinCartao retorno = null;
        boolean errorMsg;
        do {
            retorno = new CapturaBinCartaoView().getBinCartao();
            errorMsg = retorno.getErro() != null;
            if (errorMsg) {
                errorMsg = pc.confirma(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""),
                        retorno.getErro() + TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            }
        } while (errorMsg);

        return retorno;
    }

    /**
     * Enforced only when the config flag equals 1, the threshold is positive and the subtotal
     * reaches it: threshold 200.00 with subtotal 200.00 is checked, 199.99 is not.
     */
    private void validarCpfIdentificado() throws UnicoMensagemUsuarioException {
        String param = pc.getConfiguracao().getString(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));

        boolean documentoGravado = pc.getConfiguracao().getInt(LogoutSelfCheckout.IIiiIiiIIiIi("")) == 1;
        BigDecimal valor = Util.string2BigDecimal(param, 10, 0);
        boolean passaPorAqui = !(documentoGravado
                && valor.compareTo(BigDecimal.ZERO) > 0
                && totalizadores.getValorSubTotal().compareTo(valor) >= 0);

        if (passaPorAqui) {
            return;
        }

        // A non-default customer must carry a CPF/CNPJ of its own; with the default customer the
        // operation's consumer document is required instead.
        if (!contexto.isClienteIdentificadoDefault()) {
            Cliente clienteIdentificado = contexto.getClienteIdentificado();
            if (Util.stringNullOrEmpty(clienteIdentificado.getCpfCnpj())) {
                throw new UnicoMensagemUsuarioException(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""));
            }
        } else {
            Operacao operacao = contexto.getOperacao();
            if (Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
                throw new UnicoMensagemUsuarioException(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""));
            }
        }

    }

    /**
     * Applies only when the RPS feature is active and at least one operation item is a SERVICO; an
     * unsaved operation has no items, so it passes.
     */
    private void validarClienteIdentificadoRps() throws UnicoMensagemUsuarioException {
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RPS)
                || !getItensOperacao().stream().anyMatch(t -> t.getTipo() == TipoRegistroProduto.SERVICO)) {
            return;
        }

        // The default customer is always rejected here; a named customer fails only when the
        // unmasked document is empty and the branch property is true.
        if (contexto.isClienteIdentificadoDefault()) {
            throw new UnicoMensagemUsuarioException(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""));
        } else {
            String documentoLimpo = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(contexto.getClienteIdentificado().getCpfCnpj());

            if (documentoLimpo.isEmpty()
                    && PropriedadeRN.getInstance().getPropriedadeBoolean(pc.getSessao().getFilial(), 1011)) {
                throw new UnicoMensagemUsuarioException(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""));
            }
        }

    }

    /**
     * Same threshold gate as validarCpfIdentificado but with its own configuration keys; past the
     * gate an identified consumer needs an address, and validarCliente runs in every case.
     */
    private void validarClienteIdentificado() throws UnicoMensagemUsuarioException {
        String param = pc.getConfiguracao().getString(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), LogoutSelfCheckout.IIiiIiiIIiIi(""));
        boolean documentoGravado = pc.getConfiguracao().getInt(TrataExceptionSwingWorker.IIiiIiiIIiIi("")) == 1;
        BigDecimal valor = Util.string2BigDecimal(param, 10, 0);
        boolean passaPorAqui = !(documentoGravado
                && valor.compareTo(BigDecimal.ZERO) > 0
                && totalizadores.getValorSubTotal().compareTo(valor) >= 0);

        if (passaPorAqui) {
            return;
        }

        if (contexto.isConsumidorIdentificado()) {
            if (Util.stringNullOrEmpty(contexto.getOperacao().getConsumidorEndereco())) {
                throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
            }
        }

        validarCliente();
    }

    /**
     * Fails on a null customer or on the first empty field in the order below; the CEP is checked
     * after stripping non-digits, so a mask-only value fails, and an IBGE city code of null or
     * zero fails.
     */
    private void validarCliente() throws UnicoMensagemUsuarioException {
        Cliente cliente = contexto.getClienteIdentificado();
        if (cliente == null || Util.stringNullOrEmpty(cliente.getNome())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }

        if (Util.stringNullOrEmpty(cliente.getNome())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(cliente.getNumero())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(cliente.getBairro())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(Util.apenasNumeros(cliente.getCep()))) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(cliente.getEstado())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
        if (Util.stringNullOrEmpty(cliente.getCidade())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
        if (Util.longNullOuZero(cliente.getCodigoIbgeCidade())) {
            throw new UnicoMensagemUsuarioException(LogoutSelfCheckout.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
        }
    }

    /**
     * Each escrever method writes a line only for a strictly positive value; zero and negative
     * totals produce no line.
     */
    private void escreverPromocaoQuota() {
        BigDecimal valor = totalizadores.getValorPromocaoQuota();
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            pc.getPainelPagamento().escreveItem(LogoutSelfCheckout.IIiiIiiIIiIi(""), valor, false, TipoLinhaPagamento.PROMOCAO);
        }
    }

    private void escreverDescontoBrinde() {
        BigDecimal valor = totalizadores.getValorDescontoBrindeSubTotal();
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            pc.getPainelPagamento().escreveItem(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), valor, false);
        }
    }

    /**
     * A surcharge takes precedence: the discount line is written only when the surcharge is not
     * positive, so both never appear together.
     */
    private void escreverDifPautaPreco() {
        BigDecimal valor = totalizadores.getValorAcrescimoPautaPrecos();
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            pc.getPainelPagamento().escreveItem(LogoutSelfCheckout.IIiiIiiIIiIi(""), valor, true);
        } else {
            valor = totalizadores.getValorDescontoPautaPrecos();
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                pc.getPainelPagamento().escreveItem(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), valor, false);
            }
        }
    }

    private void escreverIncentivoFiscal() {
        BigDecimal valor = totalizadores.getIncentivoFiscal();
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            pc.getPainelPagamento().escreveItem(LogoutSelfCheckout.IIiiIiiIIiIi(""), valor, false, TipoLinhaPagamento.INCENTIVO_FISCAL);
        }
    }

    /**
     * The subtotal and item integration discounts are summed into one line, whose label depends on
     * the active integration, Mercafacil checked first; with neither active nothing is written.
     */
    private void escreverPromocaoIntegracao() {
        BigDecimal valor = totalizadores.getValorDescontoSubtotalIntegracao().add(totalizadores.getValorDescontoIntegracao());
        if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_MERCAFACIL_TEMPO_REAL)) {
            pc.getPainelPagamento().escreveItem(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), valor, false);
        } else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.INTEGRACAO_CRESCE_VENDAS)) {
            pc.getPainelPagamento().escreveItem(LogoutSelfCheckout.IIiiIiiIIiIi(""), valor, false);
        }
    }

    private void escreverFrete() {
        if (totalizadores.getValorFreteSubTotal().compareTo(BigDecimal.ZERO) > 0) {
            pc.getPainelPagamento().escreveItem(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), totalizadores.getValorFreteSubTotal(), false);
        }
    }

    private void escreverOutrasDespesas() {
        if (totalizadores.getValorOutrasDespesasSubTotal().compareTo(BigDecimal.ZERO) > 0) {
            pc.getPainelPagamento().escreveItem(LogoutSelfCheckout.IIiiIiiIIiIi(""), totalizadores.getValorOutrasDespesasSubTotal(), false);
        }
    }

    private void escreverPromocaoCartao() {
        BigDecimal valor = totalizadores.getDescontoPromocaoBinCartao();
        if (valor.compareTo(BigDecimal.ZERO) > 0) {
            pc.getPainelPagamento().escreveItem(TrataExceptionSwingWorker.IIiiIiiIIiIi(""), valor, false);
        }
    }

    /**
     * An unsaved operation yields an empty list instead of querying ItemRN.
     */
    private List<Item> getItensOperacao() {
        Long operacaoId = contexto.getOperacao().getId();
        if (operacaoId == null) {
            return Collections.emptyList();
        }

        return ItemRN.getInstance().buscarListaPorIdOperacao(operacaoId);
    }

    /**
     * Forced cash and installment finalizers are reset to 0 and the forced financing table to
     * null, so each subtotal starts without an earlier forced choice.
     */
    private void limparFinalizadoresForcados() {
        contexto.setFinalizadorForcadoAvista(0);
        contexto.setFinalizadorForcadoParcelado(0);
        contexto.setTabelaFinanciamentoForcada(null);
    }

    // A chave é formada pelo nome da classe seguido do nome do método chamador
    public static String decodificarTexto(Object txtCifrado) {

        // Stack index 1 is the caller of this method, so the key is the caller's class name
        // followed by its method name; the same input gives a different result from a different
        // calling method.
        StackTraceElement currentMethod = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(currentMethod.getMethodName()).insert(0, currentMethod.getClassName()).toString();

        // The key index starts at the last key character, moves back once per pair of text
        // characters and wraps to the end when it passes the start.
        int w = chave.length() - 1;
        int y = w;
        // A non-String argument fails here with ClassCastException.
        String txt = (String) txtCifrado;
        char[] arrayDecifrado = new char[txt.length()];
        final int xor1 = 109;
        final int xor2 = 55;
        // Text is walked from its last character to its first. The last character of each pair is
        // XORed with 55 and the key character, and the one before it with 109 and the same key
        // character. Example: text length 5 and key length 3 use key index 2 for positions 4 and
        // 3, index 1 for 2 and 1, and index 0 for 0.
        int posiChave = txt.length() - 1;
        while (posiChave >= 0) {
            arrayDecifrado[posiChave] = (char) (xor2 ^ (txt.charAt(posiChave) ^ chave.charAt(y)));
            posiChave--;
            // Stops an odd-length text after its first character, which took only the 55 branch.
            if (posiChave < 0) {
                break;
            }
            arrayDecifrado[posiChave] = (char) (xor1 ^ (txt.charAt(posiChave) ^ chave.charAt(y)));
            posiChave--;
            y--;
            if (y < 0) {
                y = w;
            }
        }
        return new String(arrayDecifrado);
    }
}
