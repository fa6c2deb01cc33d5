/*
 * Closes a customer account at the point of sale. It turns the account's items into PDV sale
 * lines, sells them on the fiscal printer, and then either cancels the operation, closes the
 * receipt with one payment, or hands over to FinalizaAcao. fechar is the entry point: it reuses or
 * starts an operation context, copies customer, freight, fiscal and seller data into it, and
 * builds the lines through createListItens, somarOpcionais, criarItensParaOsOpcionais and
 * buscarProdutoPdv. The setters must be called before fechar, because the boolean fields choose
 * the closing path and whether the CPF minimum-value check runs.
 */
package Sistema.RN;

import Sistema.Control.FinalizaAcao;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.KitComponente;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.Mercafacil.TratarFluxoMensagemMercafacil;
import Sistema.RN.Operacao.CancelaItem;
import Sistema.RN.Operacao.GravarOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Operacao.TotalizadoresOperacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.DestinoVoucherEvlarix;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ParceiroIntegracao;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.ModoOpcional;
import evlarix.pojo.TipoIntegracaoEvlarix;
import evlarix.pojo.VoucherPedidoEvlarix;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.pojo.Cliente;

public class FechamentoContaPdvHelper {

    /**
     * Shared controller obtained once from PdvControl.getPdvControl(). Every method here reads
     * configuration, printer, panels, session and log through it, so this helper acts on global
     * PDV state rather than on its own.
     */
    private final static PdvControl PC = PdvControl.getPdvControl();

    /**
     * fechar tests cancelamento first, then reducaoZ, then irParaFinalizaAcao. If several are
     * true, only the first matching path runs. If none is true, the items are sold and the receipt
     * is left open.
     */
    private boolean reducaoZ;
    private boolean cancelamento;
    private boolean irParaFinalizaAcao;
    /**
     * When true, fechar runs validarCpfIdentificado against the account's total value before any
     * item is sold.
     */
    private boolean validarIdentificacaoCpfValorMinimo;
    /**
     * Copied unchanged into the operation by fechar.
     */
    private boolean contaImportadaNoPdv;

    /**
     * Recomputed at the start of every fechar call from a configuration integer equal to 1.
     * atribuirDadosFrete reads it to decide whether a delivery without an identified document
     * loses its freight type.
     */
    boolean identificacaoDelivery;

    /**
     * Callers must set the flags first. Every exception thrown from here up to the selling loop
     * stops the close before any account item reaches the printer. A new VENDA operation may
     * already have been started by then, though.
     */
    public void fechar(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
        PC.getLog().escreve(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi("") + contaCliente.getNumeroConta() + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + contaCliente.getData());
        // Refuses to work before touching any receipt or operation state.
        if (!PC.isEcfAptaTrabalho()) {
            throw new UnicoMensagemUsuarioException(KitComponente.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        }

        identificacaoDelivery = PC.getConfiguracao().getInt(KitComponente.IIiiIiiIIiIi("")) == 1;

        // Items embedded in the account may be absent. When the list is null or empty, they are
        // loaded from storage by the account id.
        List<ContaClienteItem> itens = contaCliente.getItens();
        if (Util.collectionNullOrEmpty(itens)) {
            itens = ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId());
        }

        Cliente cliente = null;
        // The registered customer is looked up only when the account carries a code. It is
        // attached to the context later, and only if it is not flagged as criticado.
        if (!Util.stringNullOrEmpty(contaCliente.getCodigoCliente())) {
            cliente = PC.getClientEntidade().getCliente(contaCliente.getCodigoCliente(), true);
        }

        OperacaoContexto operacaoContexto;
        // An already open receipt keeps its context, so the account's items are appended to it.
        // Otherwise the previous context's comanda is released first, while that context is still
        // current, and only then are the panel reset, the totalizers initialised and a new sale
        // started.
        if (PC.getImpressoraFiscal().isCupomFiscalAberto()) {
            operacaoContexto = PC.getOperacaoContexto();
        } else {
            if (PC.getOperacaoContexto() != null) {
                new ProcessamentoOperacao().liberarComandaCatraca(PC.getOperacaoContexto().getOperacao());
            }
            PC.getPainelVenda().reset();
            PC.getImpressoraFiscal().inicializaTotalizadoresCupomFiscal();
            operacaoContexto = new InicioOperacao().iniciaNovaOperacao(TipoOperacao.VENDA);
        }

        operacaoContexto.setEmitirNfe(contaCliente.isEmitirNfe());
        operacaoContexto.setIdOperacaoFiscal(contaCliente.getIdOperacaoFiscal());

        // True for NFC-e/SAT printers or an MEI licence. It is passed to the account rule so the
        // receipt footer text matches the document type.
        boolean IsMEiNFeOuNFCe = PC.isNfceOuSat() || LicencaEvdeMex.getInstance().isMEI();
        String[] rodapeCupomFiscal = ContaClienteRN.getInstance().getRodapeCupomFiscal(contaCliente, itens, IsMEiNFeOuNFCe);

        TotalizadoresOperacao totalizadores = operacaoContexto.getTotalizadores();

        operacaoContexto.getOperacao().setHashContaCliente(contaCliente.getHash());
        operacaoContexto.getOperacao().setContaImportadaNoPdv(contaImportadaNoPdv);

        operacaoContexto.setMensagemContaCliente(rodapeCupomFiscal);
        // The consumer identification (document, name, address) comes from the account itself and
        // is independent of the registered customer set just below.
        if (contaCliente.isConsumidorIdentificado()) {
            operacaoContexto.identificaConsumidor(contaCliente.getDocumento(), contaCliente.getNomeCliente(), contaCliente.getEndereco());
        }

        if (cliente != null && !cliente.isCriticado()) {
            operacaoContexto.setCliente(cliente);
        }

        // Must run after the identification above, because the delivery branch of
        // atribuirDadosFrete reads the CPF/CNPJ already stored in the context.
        atribuirDadosFrete(contaCliente, operacaoContexto);

        // Building the list can throw for an unknown product, a product without a tax totalizer,
        // or add-ons worth at least the item value. Any of these aborts the close before selling.
        List<DetalheItem> contaItens = createListItens(itens);

        boolean validacaoVenderCliente = false;
        // With the RPS feature active, an account holding at least one SERVICO item cannot be
        // closed while the context still has the default identified customer.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.RPS)) {
            Optional<DetalheItem> opt = contaItens.stream().filter(i -> i.getItem().getTipo() == TipoRegistroProduto.SERVICO).findFirst();
            if (opt.isPresent() && operacaoContexto.isClienteIdentificadoDefault()) {
                validacaoVenderCliente = true;
            }
        }

        if (validacaoVenderCliente) {
            throw new UnicoMensagemUsuarioException(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
        }

        if (validarIdentificacaoCpfValorMinimo) {
            validarCpfIdentificado(operacaoContexto, contaCliente.getValorTotal());
        }

        // Done before selling so the seller code set on the context is in place when the lines are
        // registered.
        identificarGarcomVendedor(contaCliente, itens, operacaoContexto);

        CancelaItem cancelaCom = new CancelaItem();
        // Lines are sold in list order, and createListItens places each kit parent before its
        // components. Every line is sold first, even a cancelled one. A cancelled non-parent line
        // is then cancelled through CancelaItem, so the receipt shows both the sale and the
        // cancellation.
        for (DetalheItem detalheItem : contaItens) {
            // Each line's price list id is pushed into the context before venderItem, so the sale
            // uses that line's pauta.
            operacaoContexto.setPautaPrecos(detalheItem.getItem().getPauta());
            PC.getImpressoraFiscalUtil().venderItem(detalheItem, false);
            Item item = detalheItem.getItem();

            PC.getLog().escreve(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi("") + detalheItem.getProduto().getCodigo() + TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + detalheItem.getProduto().getDescricao());
            UsuarioPdv usuario = PC.getUsuario();
            // A supervisor code stored on the item replaces the current user as supervisor, so the
            // later cancellation is attributed to whoever authorised it in the account.
            if (!Util.stringNullOrEmpty(item.getSupervisorCancelamento())) {
                usuario = UsuarioPdv.getUsuarioPeloCodigo(item.getSupervisorCancelamento(), 0, PC);
            }
            PC.setSupervisor(usuario);

            // Kit parents are skipped here even when flagged as cancelled. The parent only carries
            // the summed component prices, and its cancelled flag was copied from the first
            // component.
            if (item.isCancelado() && item.getKit() != TipoKit.KIT_PAI) {
                cancelaCom.gravaImprime(detalheItem);
                PC.getPainelVenda().escreveItem(detalheItem, 1);
            }
        }

        PC.desbloqueiaTeclado();

        // The display is restored on every path except a plain cancellation, which is when
        // cancelamento is true and reducaoZ is false.
        if (!cancelamento || reducaoZ) {
            PC.restauraPainelAreaDisplay();
            PC.setaAreaAuxiliar1Default();
        }

        // The operation is marked as a cancelled account before the open receipt is cancelled. The
        // grand total is updated and the receipt flagged closed before cancelaOperacaoAtual runs.
        // The account's own reason is used when present, otherwise a fixed text.
        if (cancelamento) {
            String motivoCancelamento;
            operacaoContexto.getOperacao().setCancelarConta(true);
            PC.getImpressoraFiscal().cancelaCupomFiscalAberto();
            PC.getImpressoraFiscalUtil().atualizaControleGrandeTotal();
            PC.getImpressoraFiscal().setCupomFiscalAberto(false);
            if (!Util.stringNullOrEmpty(contaCliente.getMotivoCancelamento())) {
                motivoCancelamento = contaCliente.getMotivoCancelamento();
            }else{
                motivoCancelamento = KitComponente.IIiiIiiIIiIi("");
            }
            PC.cancelaOperacaoAtual(motivoCancelamento);
        } else if (reducaoZ) {
            SubtotalizarOperacao.getInstance().subtotalizaVenda(null, false, true);
            SubtotalizarOperacao.getInstance().aplicaDescontoBrindeSubTotal();
            SubtotalizarOperacao.getInstance().subtotalizaVenda(null, false, false);

            FinalizadorPdv finalizador = FinalizadorPdv
                    .getFinalizador(PC, PC.getConfiguracao().getInt(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")));

            Pagamento pagamento = new Pagamento();
            pagamento.setDataVencimento(DataHoraFactory.getData());
            pagamento.setValorTotal(totalizadores.getValorSubTotal());

            DetalhePagamento detalhePagamento = new DetalhePagamento();
            detalhePagamento.setFinalizador(finalizador);
            detalhePagamento.setPagamento(pagamento);
            SubtotalizarOperacao.getInstance().adicionaPagamento(detalhePagamento);

            // The operation is saved before the receipt is closed, so the record exists even when
            // fechaCupom fails. That failure is logged with the printer's error message and raised
            // through erroFatal.
            new GravarOperacao().gravar();

            PC.getLog().escreve(KitComponente.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + operacaoContexto.getOperacao().getId());
            if (!PC.getImpressoraFiscalUtil().fechaCupom(true)) {
                PC.getLog().escreve(KitComponente.IIiiIiiIIiIi(""), PC.getImpressoraFiscal().getMensagemErro());
                PC.erroFatal(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
            }
            PC.getImpressoraFiscal().setCupomFiscalAberto(false);
        } else if (irParaFinalizaAcao) {
            SubtotalizarOperacao.getInstance().aplicaDescontoBrindeSubTotal();
            SubtotalizarOperacao.getInstance().subtotalizaVenda(null, true, true);
            escreverDescontoBrinde(totalizadores);
            operacaoContexto.getBufferPagamentoParcial().setPagamentos(contaCliente.getPagamentosParciais());
            operacaoContexto.setDocumentoPrePagoVinculado(contaCliente.getDocumentoPrePago());
            PC.executaAcao(new FinalizaAcao());
        }

    }

    /**
     * Shows the subtotal gift discount on the payment panel only when it is greater than zero.
     * Zero writes nothing.
     */
    private void escreverDescontoBrinde(TotalizadoresOperacao o) {
        BigDecimal valorDescontoBrindeSubTotal = o.getValorDescontoBrindeSubTotal();
        if (valorDescontoBrindeSubTotal.compareTo(BigDecimal.ZERO) > 0) {
            PC.getPainelPagamento().escreveItem(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), valorDescontoBrindeSubTotal, false);
        }
    }

    /**
     * The account's waiter id wins. When it is null or zero, every item is scanned without
     * stopping, so the last item with a non-zero id is used. For example, ids 0, 5, 7 give 7. The
     * seller is set only when the entity is found.
     */
    private void identificarGarcomVendedor(ContaCliente contaCliente, List<ContaClienteItem> itens, OperacaoContexto operacaoContexto) {
        Long idGarcom = contaCliente.getIdGarcom();
        if (Util.longNullOuZero(idGarcom)) {
            for (ContaClienteItem item : itens) {
                if (!Util.longNullOuZero(item.getIdGarcom())) {
                    idGarcom = item.getIdGarcom();
                }
            }
        }

        if (!Util.longNullOuZero(idGarcom)) {
            Entidade garcom = EntidadeRN.getInstance().buscarPorIdLazy(idGarcom);
            if (garcom != null) {
                operacaoContexto.setVendedorAtual(garcom.getCodigo());
            }
        }
    }

    /**
     * Chooses the operation's freight type from integration type, order type and pickup flag. The
     * first branch covers the two checked integration types when the order is neither pickup, MESA
     * nor COMANDA. Third-party delivery gives TERCEIROS. Otherwise, ENTREGA vouchers summing above
     * zero and at least the delivery fee give PROPRIO_REMETENTE, and anything else gives
     * PROPRIO_DESTINATARIO. For example, with a fee of 8.00, vouchers 5+3 give REMETENTE and a
     * single 5 gives DESTINATARIO.
     */
    private void atribuirDadosFrete(ContaCliente contaCliente, OperacaoContexto operacaoContexto) {

        TipoFrete tipoDeFrete = null;

        if ((contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.IFOOD
                || contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.ANOTA_AI)
                && !contaCliente.isRetiradaNoBalcao() && contaCliente.getTipoPedido() != TipoPedidoEvlarix.MESA
                && contaCliente.getTipoPedido() != TipoPedidoEvlarix.COMANDA) {
            if (contaCliente.isEntreguePeloIfood()) {
                tipoDeFrete = TipoFrete.TERCEIROS;
            } else {
                BigDecimal valorVouchersDelivery = BigDecimal.ZERO;
                if (!Util.collectionNullOrEmpty(contaCliente.getVouchers())) {
                    valorVouchersDelivery = contaCliente.getVouchers().stream().filter(v -> v.getDestino() == DestinoVoucherEvlarix.ENTREGA).map(VoucherPedidoEvlarix::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
                }
                if (valorVouchersDelivery.compareTo(BigDecimal.ZERO) > 0 && valorVouchersDelivery.compareTo(contaCliente.getValorEntrega()) >= 0) {
                    tipoDeFrete = TipoFrete.PROPRIO_REMETENTE;
                } else {
                    tipoDeFrete = TipoFrete.PROPRIO_DESTINATARIO;
                }
            }
        } else if (contaCliente.getTipoPedido() == TipoPedidoEvlarix.DELIVERY && !contaCliente.isRetiradaNoBalcao()) {
            tipoDeFrete = TipoFrete.PROPRIO_REMETENTE;
            if (!PC.getSessao().getFilial().getEstado().equals(KitComponente.IIiiIiiIIiIi("")) && Util.stringNullOrEmpty(getCpfCnpjIdentificado(operacaoContexto)) && !identificacaoDelivery) {
                tipoDeFrete = TipoFrete.SEMFRETE;
            }
        } else if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.IFOOD
                || contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.ANOTA_AI) {
            tipoDeFrete = TipoFrete.SEMFRETE;
        }

        operacaoContexto.getOperacao().setTipoFrete(tipoDeFrete);

        // The partner enum is set only for the two integration types. The partner user is copied
        // in every case, even when null.
        if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.IFOOD) {
            operacaoContexto.getOperacao().setParceiroIntegracao(ParceiroIntegracao.IFOOD);
        } else if (contaCliente.getTipoIntegracao() == TipoIntegracaoEvlarix.ANOTA_AI) {
            operacaoContexto.getOperacao().setParceiroIntegracao(ParceiroIntegracao.ANOTA_AI);
        }

        operacaoContexto.getOperacao().setUsuarioParceiroIntegracao(contaCliente.getUsuarioParceiroIntegracao());
    }

    /**
     * Threshold comes from a configuration string parsed with Util.string2BigDecimal(param, 10,
     * 0), and the check is enabled only when a configuration integer equals 1. The boolean igual
     * is true when the check is enabled, the threshold is positive and the total is at least the
     * threshold. For example, with a threshold of 200, a total of 250 requires a document while
     * 150 returns at once.
     */
    private void validarCpfIdentificado(OperacaoContexto operacaoContexto, BigDecimal valorTotal) throws UnicoMensagemUsuarioException {

        String param = PC.getConfiguracao().getString(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), KitComponente.IIiiIiiIIiIi(""));
        int id = PC.getConfiguracao().getInt(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        boolean comparar = id == 1;

        BigDecimal valorVerifica = Util.string2BigDecimal(param, 10, 0);

        final boolean igual = !(!comparar || valorVerifica.compareTo(BigDecimal.ZERO) <= 0 || valorTotal.compareTo(valorVerifica) < 0);

        if (!igual) {
            return;
        } else {
            // A non-default identified customer must have its own CPF/CNPJ. With the default
            // customer, the consumer document stored on the operation is required instead.
            if (!operacaoContexto.isClienteIdentificadoDefault()) {
                if (Util.stringNullOrEmpty(operacaoContexto.getClienteIdentificado().getCpfCnpj())) {
                    throw new UnicoMensagemUsuarioException(KitComponente.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
                }
            } else {
                if (Util.stringNullOrEmpty(operacaoContexto.getOperacao().getConsumidorCpfCnpj())) {
                    throw new UnicoMensagemUsuarioException(KitComponente.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
                }
            }
        }
    }

    /**
     * Flattens the "com" add-ons of combinations and of the item itself into one shape, so
     * criarItensParaOsOpcionais prices them in a single loop.
     */
    private static class OpcionalCommon {
        Long idOpcional;
        BigDecimal valor;
        BigDecimal quantidade;
        String nome;
    }

    /**
     * The operation's consumer document overrides the identified customer's when both are filled.
     * The mask is removed before returning.
     */
    private String getCpfCnpjIdentificado(OperacaoContexto operacaoContexto) {
        String cpfCnpj = null;
        if (!Util.stringNullOrEmpty(operacaoContexto.getClienteIdentificado().getCpfCnpj())) {
            cpfCnpj = operacaoContexto.getClienteIdentificado().getCpfCnpj();
        }
        if (!Util.stringNullOrEmpty(operacaoContexto.getOperacao().getConsumidorCpfCnpj())) {
            cpfCnpj = operacaoContexto.getOperacao().getConsumidorCpfCnpj();
        }

        cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpfCnpj);
        return cpfCnpj;
    }

    /**
     * Converts account items into DetalheItem lines. kitPaiMap is keyed by hashKit, so components
     * sharing a kit get a single parent line created on first sight. somarOpcionais runs before
     * the item's own line is added, so in product-as-add-on mode the add-on lines precede the item
     * they belong to.
     */
    private List<DetalheItem> createListItens(List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {

        Map<UUID, DetalheItem> kitPaiMap = new HashMap<>();

        List<DetalheItem> lista = new ArrayList<>();

        boolean modoProdutoComoOpcional = ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.PRODUTO_COMO_OPCIONAL;

        for (ContaClienteItem contaClienteItem : itens) {
            ContaClienteItem item = contaClienteItem;

            // Rotation items are skipped entirely: no line, no add-ons, no validation.
            if (item.getTipoRodizio() == TipoProdutoRodizio.ITEM_RODIZIO) {
                continue;
            }
            // The unit price is used when non-zero. Otherwise a non-zero gift price is used and
            // the line is marked brinde. If neither is set, the original unit price (null or zero)
            // is kept.
            BigDecimal preco;
            boolean brinde = false;
            if (!Util.bigDecimalNullOrZero(item.getPrecoUnitario())) {
                preco = item.getPrecoUnitario();
            } else if (!Util.bigDecimalNullOrZero(item.getPrecoUnitarioBrinde())) {
                preco = item.getPrecoUnitarioBrinde();
                brinde = true;
            } else {
                preco = item.getPrecoUnitario();
            }

            // An unknown product code aborts the whole close with a message that includes the
            // code.
            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getCodigoProduto());

            if (produto == null) {
                throw new UnicoMensagemUsuarioException(KitComponente.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + item.getCodigoProduto() + KitComponente.IIiiIiiIIiIi(""));
            }

            Embalagem embalagem = null;
            if (!Util.longNullOuZero(item.getIdEmbalagem())) {
                embalagem = EmbalagemRN.getInstance().buscarPorIdPopulada(item.getIdEmbalagem());
            }
            ProdutoPdv produtoPdv = buscarProdutoPdv(item.getCodigoProdutoDigitado(), produto, embalagem);
            produtoPdv.setPauta(item.getPauta());
            produtoPdv.setCodigoOriginal(item.getCodigoProdutoDigitado());
            produtoPdv.setPreco(preco);
            produtoPdv.setDescricao(produto.getNome());
            produtoPdv.setUnidade(item.getUnidadeMedida());
            produtoPdv.setCasasDecimaisUnidade(item.getDecimaisQuantidade());
            produtoPdv.setBrinde(brinde);

            TipoRegistroProduto tipoProduto = (TipoRegistroProduto) EnumUtils
                    .getPorId(TipoRegistroProduto.class, produtoPdv.getTipoProduto());

            // Marks the line as combined only when combination rows exist in storage for this
            // item's id.
            List<ContaClienteItemCombinacao> itemComb = ContaClienteItemCombinacaoRN.getInstance().buscaPorItem(item.getId());
            boolean isitenCombinado = false;
            if (!Util.collectionNullOrEmpty(itemComb)) {
                isitenCombinado = true;
            }

            BigDecimal acrescimoItem = somarOpcionais(modoProdutoComoOpcional, item, lista);

            // Kit membership is compared by the TipoKit id stored on the account item.
            if (item.getKit().compareTo(TipoKit.KIT_COMPONENTE.getId()) == 0) {
                DetalheItem detalhePai = kitPaiMap.get(item.getHashKit());
                // The first component of a kit creates the parent. The parent starts at price zero
                // with quantity and conversion factor one, and takes its seller, cancelled flag
                // and hash from that component. It is listed and registered before the component
                // line.
                if (detalhePai == null) {
                    Produto produtoKitPai = ProdutoRN.getInstance().buscarPorId(item.getIdProdutoKitPai());
                    ProdutoPdv produtoPdvKitPai = buscarProdutoPdv(produtoKitPai.getCodigo(), produtoKitPai, null);
                    produtoPdvKitPai.setPreco(BigDecimal.ZERO);
                    Item itemPdvKitPai = new Item();
                    itemPdvKitPai.setTipo(tipoProduto);
                    itemPdvKitPai.setQuantidade(BigDecimal.ONE);
                    itemPdvKitPai.setFatorConversao(BigDecimal.ONE);
                    itemPdvKitPai.setVendedor(item.getCodigoGarcom());
                    itemPdvKitPai.setCancelado(item.isCancelado());
                    itemPdvKitPai.setKit(TipoKit.KIT_PAI);
                    itemPdvKitPai.setPauta(item.getPauta());
                    itemPdvKitPai.setHashContaClienteItem(item.getHash());

                    detalhePai = new DetalheItem();
                    detalhePai.setProduto(produtoPdvKitPai);
                    detalhePai.setItem(itemPdvKitPai);
                    lista.add(detalhePai);
                    kitPaiMap.put(item.getHashKit(), detalhePai);
                }
                // The parent price accumulates each component's net value. For example, components
                // of 10.00 and 4.50 give the parent 14.50.
                BigDecimal precoKitPai = detalhePai.getProduto().getPreco();
                precoKitPai = precoKitPai.add(item.getValorLiquido());
                detalhePai.getProduto().setPreco(precoKitPai);

                Item itemPdv = new Item();
                itemPdv.setTipo(tipoProduto);
                itemPdv.setHashContaClienteItem(item.getHash());
                itemPdv.setQuantidade(item.getQuantidade());
                itemPdv.setVendedor(item.getCodigoGarcom());
                itemPdv.setCancelado(item.isCancelado());
                itemPdv.setKit(TipoKit.KIT_COMPONENTE);
                itemPdv.setAcrescimoItem(acrescimoItem);
                itemPdv.setProdutoCombinado(isitenCombinado);
                itemPdv.setKitPai(detalhePai.getProduto().getCodigo());
                itemPdv.setTaxaServico(item.isTaxaServico());
                itemPdv.setPauta(item.getPauta());
                itemPdv.setMotivoCancelamento(item.getMotivoCancelamento());
                itemPdv.setSupervisorCancelamento(item.getSupervisorCancelamento());
                // A manual discount goes to the item discount field. Otherwise the same value is
                // treated as a promotional discount.
                if (item.isDescontoManual()) {
                    itemPdv.setDescontoItem(item.getDescontoPromocao());
                } else {
                    itemPdv.setDescontoPromocao(item.getDescontoPromocao());
                }

                DetalheItem detalheItemPdv = new DetalheItem();
                detalheItemPdv.setItem(itemPdv);
                detalheItemPdv.setProduto(produtoPdv);


                lista.add(detalheItemPdv);
            } else {
                Item itemPdv = new Item();
                itemPdv.setTipo(tipoProduto);
                itemPdv.setHashContaClienteItem(item.getHash());
                itemPdv.setQuantidade(item.getQuantidade());
                itemPdv.setVendedor(item.getCodigoGarcom());
                itemPdv.setCancelado(item.isCancelado());
                itemPdv.setKit(TipoKit.SEM_KIT);
                itemPdv.setProdutoCombinado(isitenCombinado);
                itemPdv.setFatorConversao(item.getFatorConversao());
                itemPdv.setTaxaServico(item.isTaxaServico());
                itemPdv.setPauta(item.getPauta());
                itemPdv.setMotivoCancelamento(item.getMotivoCancelamento());
                itemPdv.setSupervisorCancelamento(item.getSupervisorCancelamento());

                // Add-on surcharge and discount are netted only when both are non-zero. For
                // example, 3 and 5 give discount 2 and surcharge 0; 5 and 3 give surcharge 2 and
                // discount 0; equal values zero both. When either is zero or null, both pass
                // unchanged.
                BigDecimal acrescimo = acrescimoItem;
                BigDecimal desconto = item.getDescontoPromocao();

                if (!(Util.bigDecimalNullOrZero(acrescimoItem) || Util.bigDecimalNullOrZero(desconto))) {
                    BigDecimal result = acrescimo.subtract(desconto);
                    // negativo
                    if (result.signum() == -1) {
                        desconto = result.abs();
                        acrescimo = BigDecimal.ZERO;
                        // positivo
                    } else if (result.signum() == 1) {
                        acrescimo = result;
                        desconto = BigDecimal.ZERO;
                    } else {
                        acrescimo = BigDecimal.ZERO;
                        desconto = BigDecimal.ZERO;
                    }
                }

                itemPdv.setAcrescimoItem(acrescimo);
                if (item.isDescontoManual()) {
                    itemPdv.setDescontoItem(desconto);
                } else {
                    itemPdv.setDescontoPromocao(desconto);
                }

                DetalheItem detalheItemPdv = new DetalheItem();
                detalheItemPdv.setItem(itemPdv);
                detalheItemPdv.setProduto(produtoPdv);
                // The account item's toString text becomes the line's observations. Kit component
                // lines get none.
                detalheItemPdv.setObservacoes(item.toString());
                lista.add(detalheItemPdv);
            }
        }

        return lista;
    }

    /**
     * In product-as-add-on mode, the surcharge is the SEM add-on value from the account rule plus
     * the non-portion "com" add-ons priced by criarItensParaOsOpcionais, which also appends lines
     * for portioned add-ons. Otherwise every add-on is summed by the rule with a null filter. A
     * null or negative result becomes zero. The name set is shared so names can appear in the
     * validation message.
     */
    private BigDecimal somarOpcionais(boolean modoProdutoComoOpcional, ContaClienteItem ccItem, List<DetalheItem> lista) throws UnicoMensagemUsuarioException {
        final Set<String> opcionaisNome = new HashSet<>();
        BigDecimal acrescimoItem;
        if (modoProdutoComoOpcional) {
            BigDecimal acrescimoItemSemSem = ContaClienteItemRN.getInstance().getValorTotalOpcionais(ccItem, EnumComSem.SEM, opcionaisNome);
            BigDecimal acrescimoItemOpcionaisPdv = criarItensParaOsOpcionais(ccItem, lista, opcionaisNome);
            acrescimoItem = acrescimoItemSemSem.add(acrescimoItemOpcionaisPdv);
        } else {
            acrescimoItem = ContaClienteItemRN.getInstance().getValorTotalOpcionais(ccItem, null, opcionaisNome);
        }
        if (acrescimoItem == null || acrescimoItem.compareTo(BigDecimal.ZERO) < 0) {
            acrescimoItem = BigDecimal.ZERO;
        }

        validarAcresimoMaiorQueValorDoItem(acrescimoItem, ccItem, opcionaisNome);
        return acrescimoItem;
    }

    /**
     * Applies only when no gift price is set. The call fails when the surcharge reaches the item
     * value, which is unit price times quantity. For example, a price of 10 and a quantity of 2
     * give 20, so a surcharge of 20 fails while 19.99 passes. The message lists add-on names when
     * the set has any.
     */
    private void validarAcresimoMaiorQueValorDoItem(BigDecimal acrescimoItem, ContaClienteItem item, Set<String> opcionaisNome) throws UnicoMensagemUsuarioException {
        if (item.getTipoRodizio() == TipoProdutoRodizio.ITEM_RODIZIO) {
            return;
        }
        if (Util.bigDecimalNullOrZero(item.getPrecoUnitarioBrinde())) {
            if (acrescimoItem.compareTo(item.getPrecoUnitario().multiply(item.getQuantidade())) >= 0) {
                StringBuilder mensagem = new StringBuilder();
                mensagem.append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
                mensagem.append(KitComponente.IIiiIiiIIiIi("")).append(item.getCodigoProdutoDigitado()).append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")).append(item.getNomeProduto()).append(KitComponente.IIiiIiiIIiIi(""));
                mensagem.append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
                mensagem.append(KitComponente.IIiiIiiIIiIi(""));
                if (!opcionaisNome.isEmpty()) {
                    mensagem.append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
                    mensagem.append(KitComponente.IIiiIiiIIiIi(""));
                    opcionaisNome.forEach(n -> mensagem.append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("")).append(n).append(KitComponente.IIiiIiiIIiIi("")));
                    mensagem.append(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
                }
                throw new UnicoMensagemUsuarioException(KitComponente.IIiiIiiIIiIi(""), mensagem.toString());
            }
        }
    }

    /**
     * Add-ons with zero or null value are ignored. An add-on whose product has a positive portion
     * becomes its own SEM_KIT line. Every other add-on is added to the returned total, so the
     * caller counts only non-portion add-ons as a surcharge.
     */
    private BigDecimal criarItensParaOsOpcionais(ContaClienteItem item, List<DetalheItem> lista, Set<String> opcionaisNome) throws UnicoMensagemUsuarioException {

        BigDecimal total = BigDecimal.ZERO;

        List<OpcionalCommon> listOpcionais = new ArrayList<>();

        for (ContaClienteItemCombinacao combinacao : item.getCombinados()) {
            for (ContaClienteItemCombinacaoOpcional opcional : combinacao.getOpcionaisTipoCom()) {
                OpcionalCommon opcionalCommon = new OpcionalCommon();
                opcionalCommon.idOpcional = opcional.getIdOpcional();
                opcionalCommon.valor = opcional.getValor();
                opcionalCommon.quantidade = opcional.getQuantidade();
                opcionalCommon.nome = opcional.getNome();
                listOpcionais.add(opcionalCommon);
            }
        }
        for (ContaClienteItemOpcional opcional : item.getOpcionaisTipoCom()) {
            OpcionalCommon opcionalCommon = new OpcionalCommon();
            opcionalCommon.idOpcional = opcional.getIdOpcional();
            opcionalCommon.valor = opcional.getValor();
            opcionalCommon.quantidade = opcional.getQuantidade();
            opcionalCommon.nome = opcional.getNome();

            listOpcionais.add(opcionalCommon);
        }

        for (OpcionalCommon comOpcional : listOpcionais) {
            if (Util.bigDecimalNullOrZero(comOpcional.valor)) {
                continue;
            }

            Produto produto = ProdutoRN.getInstance().buscarPorId(comOpcional.idOpcional);
            ProdutoPdv produtoPdv = buscarProdutoPdv(produto.getCodigo(), produto, null);
            produtoPdv.setPauta(0L);
            BigDecimal multiplicador = BigDecimal.ONE;
            // The multiplier is the item quantity only when the item's unit code equals a fixed
            // code. Otherwise each add-on counts once regardless of quantity.
            Unidademedida unidade = UnidademedidaRN.getInstance().buscarPorId(item.getIdUnidadeMedida());

            if (unidade != null && unidade.getCodigo().equalsIgnoreCase(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""))) {
                multiplicador = item.getQuantidade();
            }

            // The price is divided by the portion, rounded to 6 places with HALF_EVEN, and the
            // quantity is multiplied by it, so the line total matches value times quantity. For
            // example, a value of 6 with portion 0.5 and quantity 2 gives a price of 12 and a
            // quantity of 1.
            if (produto.getPorcaoOpcional().compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal preco = comOpcional.valor.divide(produto.getPorcaoOpcional(), 6, RoundingMode.HALF_EVEN);
                produtoPdv.setPreco(preco);
                Item itemPdv = new Item();
                itemPdv.setQuantidade(multiplicador.multiply(comOpcional.quantidade).multiply(produto.getPorcaoOpcional()));
                itemPdv.setDescontoPromocao(BigDecimal.ZERO);
                itemPdv.setAcrescimoItem(BigDecimal.ZERO);
                itemPdv.setVendedor(item.getCodigoGarcom());
                itemPdv.setCancelado(item.isCancelado());
                itemPdv.setKit(TipoKit.SEM_KIT);
                itemPdv.setPauta(0L);

                DetalheItem detalheItem = new DetalheItem();
                detalheItem.setItem(itemPdv);
                detalheItem.setProduto(produtoPdv);

                lista.add(detalheItem);
            } else {
                // The total adds multiplier × quantity × value. A name is recorded only for a
                // non-zero contribution.
                BigDecimal totalParcial = multiplicador.multiply(comOpcional.quantidade);
                totalParcial = totalParcial.multiply(comOpcional.valor);
                total = total.add(totalParcial);
                if (opcionaisNome != null && !Util.bigDecimalNullOrZero(totalParcial)) {
                    opcionaisNome.add(comOpcional.nome);
                }
            }
        }

        return total;
    }

    /**
     * Builds the PDV product from code, product and optional packaging. On an ECF PDV, the printer
     * must map it to a tax totalizer, otherwise the close is aborted with the product in the
     * message. Other PDV types skip this check.
     */
    private ProdutoPdv buscarProdutoPdv(String codigo, Produto produto, Embalagem embalagem) throws UnicoMensagemUsuarioException {
        ProdutoPdv produtoPdv = ProdutoPdv.getProduto(codigo, produto, embalagem);
        if (PC.isPdvEcf() && PC.getImpressoraFiscal().getCodigoTotalizadorImposto(produtoPdv) == null) {
            throw new UnicoMensagemUsuarioException(KitComponente.IIiiIiiIIiIi(""), TratarFluxoMensagemMercafacil.IIiiIiiIIiIi("") + produtoPdv.toString() + KitComponente.IIiiIiiIIiIi(""));
        }
        return produtoPdv;
    }

    /**
     * Selects the path that records a single payment and closes the receipt, unless cancelamento
     * is also set.
     */
    public void setReducaoZ(boolean reducaoZ) {
        this.reducaoZ = reducaoZ;
    }

    /**
     * Takes precedence over the other two closing flags in fechar.
     */
    public void setCancelamento(boolean cancelamento) {
        this.cancelamento = cancelamento;
    }

    /**
     * Enables the minimum-value CPF/CNPJ check in fechar.
     */
    public void setValidarIdentificacaoCpfValorMinimo(boolean validarIdentificacaoCpfValorMinimo) {
        this.validarIdentificacaoCpfValorMinimo = validarIdentificacaoCpfValorMinimo;
    }

    /**
     * Last-priority path that hands the subtotalised sale to FinalizaAcao.
     */
    public void setIrParaFinalizaAcao(boolean irParaFinalizaAcao) {
        this.irParaFinalizaAcao = irParaFinalizaAcao;
    }

    /**
     * Stored on the operation at the next fechar call.
     */
    public void setContaImportadaNoPdv(boolean contaImportadaNoPdv) {
        this.contaImportadaNoPdv = contaImportadaNoPdv;
    }

}
