/*
 * Converts a customer account and its items into a fiscal sale record (Operacao), ready to be
 * emitted as NFC-e, SAT or NF-e. The public converterConta first builds or reuses the header, then
 * turns each account item, and each optional priced as its own product, into an Item carrying tax
 * data from configurarItem. It then spreads the account-level surcharge and discount over those
 * items, prorates gift values, sums the item amounts into the header and attaches the payments.
 * That order matters, because items copy header fields and the totals read the finished items.
 * criarItensDeTaxa is a separate step that appends service-fee and cover-charge items to the
 * account item list before conversion.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.documentosfiscais.util.UF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Empresa;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.EnumComSem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoRodizio;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evlarix.helper.TaxasEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteItemCombinacao;
import evlarix.pojo.ContaClienteItemCombinacaoOpcional;
import evlarix.pojo.ContaClienteItemOpcional;
import evlarix.pojo.ModoOpcional;
import evlarix.regranegocio.ContaClienteItemCombinacaoRN;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;

import evdemex.helper.OperacaoHelper;
import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

/**
 * Each instance is tied to one PDV number, one branch, one session and one fiscal model choice,
 * all fixed at construction and read by the item-building methods.
 */
public class FinalizadorConta {

    /**
     * Written into each converted operation as its PDV number.
     */
    private int numeroPdv;
    /**
     * Handed to TributacaoHelper.getTributacao for every item; it is the empty string when the
     * three-argument constructor is used.
     */
    private String cfopPadrao;
    /**
     * Used only for the tax lookup in configurarItem; the fiscal-benefit lookups there read the
     * session's branch instead.
     */
    private Filial filial;
    private Sessao sessao;
    /**
     * Selects CUPOM_FISCAL_SAT instead of NOTA_FISCAL_CONSUMIDOR_ELETRONICA as the model for tax
     * lookups; it stays false unless this constructor is used.
     */
    private boolean sat;

    public FinalizadorConta(int numeroPdv, Filial filial, Sessao sessao, boolean sat) {

        this(numeroPdv, filial, sessao);

        this.sat = sat;
    }

    public FinalizadorConta(int numeroPdv, Filial filial, Sessao sessao) {
        // Delegates with an empty default CFOP.
        this(numeroPdv, "", filial, sessao);
    }

    public FinalizadorConta(int numeroPdv, String cfopPadrao, Filial filial, Sessao sessao) {
        this.numeroPdv = numeroPdv;
        this.cfopPadrao = cfopPadrao;
        this.filial = filial;
        this.sessao = sessao;
    }

    /**
     * Mutates and returns the same list it receives. It normalizes the tax flags, adds the
     * service-fee item, then fetches the cover-charge product. If that product is typed SERVICO it
     * throws before the cover item is added, so the list may already hold the new service-fee item
     * when the exception escapes.
     */
    public List<ContaClienteItem> criarItensDeTaxa(ContaCliente contaCliente, List<ContaClienteItem> itens) throws UnicoMensagemUsuarioException {
        TaxasEvlarix taxasEvlarix = new TaxasEvlarix(this.sessao);
        taxasEvlarix.normalizarFlagsItensDeTaxa(itens);
        taxasEvlarix.addItemTaxaServico(contaCliente, itens, false);
        Produto produtoCouvertArtistico = taxasEvlarix.getProdutoCouvertArtistico(contaCliente);
        if ((produtoCouvertArtistico != null) && (produtoCouvertArtistico.getTipo() == TipoRegistroProduto.SERVICO)) {
            throw new UnicoMensagemUsuarioException(UF.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        }
        taxasEvlarix.addItemCouvertArtistico(contaCliente, itens, produtoCouvertArtistico, false);
        return itens;
    }

    /**
     * Entry point for conversion, and the call order is required. The header must exist before
     * items copy its date, CNPJ and document type. Surcharge and discount are spread inside
     * converterItens, gift values are prorated next, and totals are summed last so they see the
     * final item values. Payments are attached unchanged.
     */
    public Operacao converterConta(ContaCliente contaCliente, List<ContaClienteItem> itens, List<Pagamento> pagamentos, Sessao sessao) throws UnicoMensagemUsuarioException {
        Operacao operacao = this.converterConta(contaCliente, itens, sessao);
        this.converterItens(contaCliente, itens, operacao);
        new OperacaoHelper().ratearValorBrinde(operacao, sessao);
        this.calcularTotaisOperacao(operacao);
        operacao.setPagamentos(pagamentos);

        return operacao;
    }

    /**
     * Rebuilds every header total from scratch by summing the items, so any totals left on a
     * reused operation are overwritten. Cancelled items and kit parents are left out of every sum.
     */
    private void calcularTotaisOperacao(Operacao operacao) {
        BigDecimal totalBruto = BigDecimal.ZERO;
        BigDecimal totalDescontoItem = BigDecimal.ZERO;
        BigDecimal totalDescontoPromocao = BigDecimal.ZERO;
        BigDecimal totalDescontoSubTotal = BigDecimal.ZERO;
        BigDecimal totalArredondamento = BigDecimal.ZERO;
        BigDecimal totalValorLiquido = BigDecimal.ZERO;
        BigDecimal totalBaseIcmsEfetivo = BigDecimal.ZERO;
        BigDecimal totalValorIcmsEfetivo = BigDecimal.ZERO;
        BigDecimal totalQtdIcmsMonoRetAnterior = BigDecimal.ZERO;
        BigDecimal totalValorIcmsMonoRetAnterior = BigDecimal.ZERO;
        for (Item item : operacao.getItens()) {
            if (item.isCancelado() || item.getKit() == TipoKit.KIT_PAI) {
                continue;
            }
            totalBruto = totalBruto.add(item.getPrecoBruto());
            totalDescontoItem = totalDescontoItem.add(item.getDescontoItem());
            totalDescontoPromocao = totalDescontoPromocao.add(item.getDescontoPromocao());
            totalDescontoSubTotal = totalDescontoSubTotal.add(item.getDescontoSubtotal());
            totalArredondamento = totalArredondamento.add(item.getArredondamento());
            totalValorLiquido = totalValorLiquido.add(item.getPrecoLiquido());
            totalBaseIcmsEfetivo = totalBaseIcmsEfetivo.add(item.getBaseIcmsEfetivo());
            totalValorIcmsEfetivo = totalValorIcmsEfetivo.add(item.getValorIcmsEfetivo());
            totalQtdIcmsMonoRetAnterior = totalQtdIcmsMonoRetAnterior.add(item.getBaseIcmsMonoRetAnterior());
            totalValorIcmsMonoRetAnterior = totalValorIcmsMonoRetAnterior.add(item.getValorIcmsMonoRetAnterior());
        }
        operacao.setValorBruto(totalBruto);
        operacao.setDescontoItem(totalDescontoItem);
        operacao.setDescontoPromocao(totalDescontoPromocao);
        operacao.setDescontoSubtotal(totalDescontoSubTotal);
        operacao.setArredondamento(totalArredondamento);
        operacao.setValorLiquido(totalValorLiquido);
        // The product total is set to the same sum as the net value, not to the gross.
        operacao.setTotalProdutos(totalValorLiquido);
        operacao.setBaseIcmsEfetivo(totalBaseIcmsEfetivo);
        operacao.setValorIcmsEfetivo(totalValorIcmsEfetivo);
        // Only the quantity total is rounded to two places, half-even; the other totals keep
        // whatever scale the item values carry.
        operacao.setTotalQtdIcmsMonoRetAnterior(totalQtdIcmsMonoRetAnterior.setScale(2, RoundingMode.HALF_EVEN));
        operacao.setTotalIcmsMonoRetAnterior(totalValorIcmsMonoRetAnterior);

        // A subtotal discount takes precedence. The surcharge indicator is set only when there is
        // no positive subtotal discount and the rounding total is positive. With neither, the
        // order and indicator fields are left untouched.
        if (totalDescontoSubTotal.compareTo(BigDecimal.ZERO) > 0) {
            operacao.setOrdemDescontoAcrescimo("");
            operacao.setIndDescontoSubtotal(UF.IiIIiiiiiiIiiI(""));
        } else if (totalArredondamento.compareTo(BigDecimal.ZERO) > 0) {
            operacao.setOrdemDescontoAcrescimo("");
            operacao.setIndAcrescimoSubtotal(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
        }

        // Accumulation of the IBS, CBS and IS amounts is delegated to the operation itself, over
        // the same item list.
        operacao.accumulateAllIbsCbsIs(operacao.getItens());
    }

    /**
     * Builds the header. When the account has a hash and an operation is already stored under it,
     * that record is reused and refilled, so finalizing the same account twice updates one
     * operation. A fresh UUID and sequence are still assigned on every call. A missing company
     * yields an empty company code.
     */
    private Operacao converterConta(ContaCliente contaCliente, List<ContaClienteItem> itens, Sessao sessao) {
        Empresa empresa = EmpresaRN.getInstance().buscarPorId(sessao.getFilial().getIdEmpresa());
        Operacao operacao = null;
        if (contaCliente.getHash() != null) {
            operacao = OperacaoRN.getInstance().buscarPorHashContaCliente(contaCliente.getHash().toString());
        }
        if (operacao == null) {
            operacao = new Operacao();
        }

        operacao.setUuid(UUID.randomUUID());
        operacao.setTipo(TipoOperacao.VENDA);
        // NF-e emission overrides the VENDA type set just above and also fixes the model and the
        // fiscal operation taken from the account.
        if (contaCliente.isEmitirNfe()) {
            operacao.setTipo(TipoOperacao.EMISSAO_NFE);
            operacao.setModeloNfce(ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId());
            operacao.setIdOperacaoFiscal(contaCliente.getIdOperacaoFiscal());
        }

        operacao.setEmpresa(empresa != null ? empresa.getCodigo().toString() : "");
        operacao.setFilial(sessao.getFilial().getCodigo());
        operacao.setUsuario(sessao.getUsuario().getCodigo());
        operacao.setPdv(this.numeroPdv);
        operacao.setCentroLucro(sessao.getUsuario().getCentroLucro());
        operacao.setReplicacao(StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR);
        operacao.setOperacaoLocal(true);
        operacao.setIntegracao(0);
        operacao.setCnpjEmissor(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()));
        operacao.setCfop("");

        operacao.setNfce(true);
        operacao.setTipoDocumento(3);
        operacao.setData(DataHoraFactory.getData());
        operacao.setHoraInicial(DataHoraFactory.getDataHora());
        operacao.setVersaoNfce(VersaoLayoutNfe.V4);
        // Called only after type, branch, PDV and the other header fields are filled, because the
        // sequence lookup receives the operation object itself.
        operacao.setSequencia(OperacaoRN.getInstance().getProximaSequencia(operacao));
        operacao.setAtualizacao(1);
        // The local host name is cut to its first 20 characters.
        operacao.setLocalhost(Util.left(Util.getLocalHost(), 20));
        operacao.setTipoFrete(TipoFrete.SEMFRETE);
        operacao.setHashContaCliente(contaCliente.getHash());
        operacao.setRegistraProducao(true);
        operacao.setTipoAmbienteNfce(sessao.getFilial().getParametroNfceSat().getTipoAmbienteNfce());
        operacao.setFormaEmissaoNfce(sessao.getFilial().getParametroNfceSat().getFormaEmissaoNfce());
        operacao.setHoraFinal(DataHoraFactory.getDataHora());
        // The raw account values are written first, and converterCliente may replace them with
        // cleaned or registered-client data.
        operacao.setConsumidorCpfCnpj(contaCliente.getDocumento());
        operacao.setConsumidorNome(contaCliente.getNomeCliente());
        operacao.setConsumidorTelefone(contaCliente.getTelefone());
        this.converterCliente(operacao, contaCliente);

        // The footer text is built from the same item list being converted.
        operacao.setMsgAdicional(this.getMsgAdicional(contaCliente, itens));

        return operacao;
    }

    /**
     * Joins the footer lines returned by ContaClienteRN, appending the separator after each one.
     * Because the separator is empty, the lines run together, and an empty array gives an empty
     * string.
     */
    private String getMsgAdicional(ContaCliente contaCliente, List<ContaClienteItem> itens) {

        String quebra = "";
        StringBuilder sb = new StringBuilder();

        String[] infAdicinais = ContaClienteRN.getInstance().getRodapeCupomFiscal(contaCliente, itens, true);

        for (int i = 0, n = infAdicinais.length; i < n; i++) {
            sb.append(infAdicinais[i]).append(quebra);
        }

        return sb.toString();
    }

    /**
     * Fills consumer data from one of two sources. For an identified consumer, the data typed on
     * the account is used with mask characters stripped. Otherwise a registered client is loaded
     * by id. A null or zero id clears the client code. An id that finds no client leaves the raw
     * account values set by converterConta in place.
     */
    private void converterCliente(Operacao operacao, ContaCliente contaCliente) {
        if (contaCliente.isConsumidorIdentificado()) {
            operacao.setConsumidorNome(contaCliente.getNomeCliente());
            operacao.setConsumidorEndereco(contaCliente.getEndereco());
            operacao.setConsumidorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(contaCliente.getDocumento()));
            operacao.setConsumidorTelefone(Util.apenasNumeros(contaCliente.getTelefone()));
        } else {
            if (!Util.longNullOuZero(contaCliente.getIdCliente())) {
                Entidade cliente = EntidadeRN.getInstance().buscarPorId(contaCliente.getIdCliente());
                if (cliente != null) {
                    operacao.setCliente(cliente.getCodigo());
                    operacao.setConsumidorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCnpjCpf()));
                    operacao.setConsumidorNome(cliente.getNome());
                    operacao.setConsumidorEndereco(cliente.getEndereco().getEndereco());
                    operacao.setConsumidorNumero(cliente.getEndereco().getNumero());
                    operacao.setConsumidorComplemento(cliente.getEndereco().getComplemento());
                    operacao.setConsumidorBairro(cliente.getEndereco().getBairro());
                    operacao.setConsumidorCep(Util.apenasNumeros(cliente.getEndereco().getCep()));
                    operacao.setConsumidorTelefone(Util.apenasNumeros(cliente.getTelefone()));
                    operacao.setEmail(cliente.getEmail());
                    operacao.setConsumidorIdCidade(cliente.getEndereco().getIdCidade());
                    operacao.setConsumidorIdEstado(cliente.getEndereco().getIdEstado());
                    operacao.setConsumidorIdPais(cliente.getEndereco().getIdPais());
                    // Only on the registered-client path: an 11-digit phone keeps its last 10
                    // digits, for example 12345678901 becomes 2345678901.
                    if (operacao.getConsumidorTelefone().length() == 11) {
                        operacao.setConsumidorTelefone(operacao.getConsumidorTelefone().substring(1));
                    }
                }
            } else {
                operacao.setCliente("");
            }
        }
    }

    /**
     * Builds the item list in account order. Optionals that become items of their own are added
     * before their parent item, so they get lower counters. After the loop, the account's service
     * fee, discount and surcharge are netted and spread over all items. Any missing product or
     * kit-component item aborts the whole conversion before the list is set on the operation.
     */
    private void converterItens(ContaCliente contaCliente, List<ContaClienteItem> itens, Operacao operacao) throws UnicoMensagemUsuarioException {
        List<Item> itensOperacao = new ArrayList<>();
        boolean existeProdutoComoTaxa = this.existeProdutoComoTaxa(itens);
        // When this mode is on, priced "with" optionals can become separate product items instead
        // of being folded into the parent's surcharge.
        boolean opcionaisComoProduto = (ContaClienteRN.getInstance().getModoOpcional() == ModoOpcional.PRODUTO_COMO_OPCIONAL);
        for (ContaClienteItem contaClienteItem : itens) {
            // Rodizio items are skipped entirely, so they add no item and no optional value.
            if (contaClienteItem.getTipoRodizio() == TipoProdutoRodizio.ITEM_RODIZIO) {
                continue;
            }
            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(contaClienteItem.getCodigoProduto());
            if (produto == null) {
                throw new UnicoMensagemUsuarioException(UF.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")).append(contaClienteItem.getCodigoProduto()).append(UF.IiIIiiiiiiIiiI("")).toString());
            }

            // The quantity is rounded half-even to the unit's decimal places, or to the item's own
            // decimal setting when the unit isn't found. For example, 1.2345 with 3 places becomes
            // 1.234. The rounded value is written back onto the account item.
            Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(contaClienteItem.getIdUnidadeMedida());
            if (unidadeMedida != null) {
                contaClienteItem.setQuantidade(contaClienteItem.getQuantidade().setScale(unidadeMedida.getCasasdecimais().intValue(), RoundingMode.HALF_EVEN));
            } else {
                contaClienteItem.setQuantidade(contaClienteItem.getQuantidade().setScale(contaClienteItem.getDecimaisQuantidade(), RoundingMode.HALF_EVEN));
            }

            boolean produtoCombinado = false;
            // Only persisted account items, those with an id, are checked for combinations; new
            // ones are never flagged as combined.
            if (contaClienteItem.getId() != null) {
                produtoCombinado = !Util.collectionNullOrEmpty(ContaClienteItemCombinacaoRN.getInstance().buscaPorItem(contaClienteItem.getId()));
            }

            // Runs before the kit check below, so optional items may already be in the local list
            // when that check throws.
            BigDecimal valorAcrescimoOpcionais = this.converterOpcionais(operacao, itensOperacao, opcionaisComoProduto, contaClienteItem, produto);

            if (contaClienteItem.getKit().compareTo(TipoKit.KIT_COMPONENTE.getId()) == 0) {
                throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), UF.IiIIiiiiiiIiiI(""));
            }

            // A gift is detected when the normal unit price is null or zero while the gift price
            // is non-zero. The gift price then becomes the unit price, and the brinde flag lets
            // ratearValorBrinde treat the item later.
            boolean isBrinde = false;
            BigDecimal valorUnitario = contaClienteItem.getPrecoUnitario();
            if (Util.bigDecimalNullOrZero(contaClienteItem.getPrecoUnitario())
                    && !Util.bigDecimalNullOrZero(contaClienteItem.getPrecoUnitarioBrinde())) {
                isBrinde = true;
                valorUnitario = contaClienteItem.getPrecoUnitarioBrinde();
            }
            // Truncation uses DOWN instead of HALF_EVEN. For example, 2 × 1.2375 = 2.475 gives
            // 2.47 when truncated and 2.48 otherwise.
            RoundingMode roundingMode = contaClienteItem.isTruncarPreco() ? RoundingMode.DOWN : RoundingMode.HALF_EVEN;
            BigDecimal bruto = contaClienteItem.getQuantidade().multiply(valorUnitario).setScale(2, roundingMode);

            Item item = new Item();
            // The counter is the 1-based position in the list, which already includes any optional
            // items added for this and earlier items.
            item.setContador(itensOperacao.size() + 1);
            item.setNomeProduto(contaClienteItem.getNomeProduto());
            item.setProduto(contaClienteItem.getProduto());
            item.setHashContaClienteItem(contaClienteItem.getHash());
            item.setQuantidade(contaClienteItem.getQuantidade());
            item.setVendedor(contaClienteItem.getCodigoGarcom());
            item.setCancelado(contaClienteItem.isCancelado());
            item.setProdutoCombinado(produtoCombinado);
            item.setFatorConversao(contaClienteItem.getFatorConversao());
            item.setTaxaServico(contaClienteItem.isTaxaServico());
            item.setPauta(contaClienteItem.getPauta());
            item.setIdEmbalagem(contaClienteItem.getIdEmbalagem());
            item.setMotivoCancelamento(contaClienteItem.getMotivoCancelamento());
            item.setDecimaisPreco(contaClienteItem.getDecimaisPreco());
            item.setPrecoUnitario(valorUnitario);
            item.setPrecoBruto(bruto);
            item.setUnidadeMedida(contaClienteItem.getUnidadeMedida());
            item.setSinonimo(contaClienteItem.getCodigoProdutoDigitado());
            item.setDecimaisQuantidade(contaClienteItem.getDecimaisQuantidade());
            item.setSupervisorCancelamento(contaClienteItem.getSupervisorCancelamento());
            item.setBrinde(isBrinde);
            BigDecimal valorDescontoPromocao = contaClienteItem.getDescontoPromocao();
            BigDecimal valorAcrescimoItem = valorAcrescimoOpcionais;
            // When both the optionals surcharge and the promotion discount are non-zero, they are
            // netted so that only one survives. Surcharge 3.00 against discount 5.00 leaves a
            // discount of 2.00; 5.00 against 3.00 leaves a surcharge of 2.00; equal values zero
            // both.
            if (!(Util.bigDecimalNullOrZero(valorAcrescimoOpcionais)) && !(Util.bigDecimalNullOrZero(valorDescontoPromocao))) {
                BigDecimal valorDecontoAcrescimo = valorAcrescimoOpcionais.subtract(valorDescontoPromocao);
                if (valorDecontoAcrescimo.signum() == -1) {
                    valorAcrescimoItem = BigDecimal.ZERO;
                    valorDescontoPromocao = valorDecontoAcrescimo.abs();
                } else if (valorDecontoAcrescimo.signum() == 1) {
                    valorAcrescimoItem = valorDecontoAcrescimo;
                    valorDescontoPromocao = BigDecimal.ZERO;
                } else {
                    valorAcrescimoItem = BigDecimal.ZERO;
                    valorDescontoPromocao = BigDecimal.ZERO;
                }
            }
            item.setAcrescimoItem(valorAcrescimoItem);

            // A manual discount is recorded as an item discount, and any other discount as a
            // promotion discount; the netted value goes to exactly one of the two.
            if (contaClienteItem.isDescontoManual()) {
                item.setDescontoItem(valorDescontoPromocao);
            } else {
                item.setDescontoPromocao(valorDescontoPromocao);
            }
            // Must run after the counter is set, because configurarItem copies it into itemEcf.
            this.configurarItem(item, produto, operacao);
            itensOperacao.add(item);

        }

        // The operation holds this same list object, so the rateio calls below change the items
        // the operation sees.
        operacao.setItens(itensOperacao);
        BigDecimal valorTaxaServico = contaCliente.getValorTaxaServico();
        BigDecimal valorAcrescimo = contaCliente.getValorAcrescimo().add(contaCliente.getAcrescimoPautaPrecos());
        BigDecimal valorDesconto = contaCliente.getDesconto().add(contaCliente.getDescontoPautaPrecos());
        // If any account item is flagged as a service fee, cancelled ones included, the account's
        // fee value is dropped, since the fee is then carried by that item.
        if (existeProdutoComoTaxa) {
            valorTaxaServico = BigDecimal.ZERO;
        }

        BigDecimal valorDiferencaAcrescimo = BigDecimal.ZERO;
        // The service fee and the discount are netted against each other, and only the excess of
        // one over the other survives. A fee of 10.00 with a discount of 4.00 gives a surcharge of
        // 6.00 and no discount; 4.00 against 10.00 gives a discount of 6.00.
        if (valorTaxaServico.compareTo(valorDesconto) > 0) {
            valorDiferencaAcrescimo = valorDiferencaAcrescimo.add(valorTaxaServico.subtract(valorDesconto));
        }

        BigDecimal valorDiferencaDesconto = BigDecimal.ZERO;
        if (valorDesconto.compareTo(valorTaxaServico) > 0) {
            valorDiferencaDesconto = valorDiferencaDesconto.add(valorDesconto.subtract(valorTaxaServico));
        }
        BigDecimal valorTotalAcrescimo;
        // The account's own surcharge and price-list surcharge are added after the netting, so
        // they are never reduced by the discount.
        valorTotalAcrescimo = valorDiferencaAcrescimo.add(valorAcrescimo);

        if (valorTotalAcrescimo != null) {
            valorTotalAcrescimo = valorTotalAcrescimo.setScale(2, RoundingMode.HALF_EVEN);
        }

        if (valorDiferencaDesconto != null) {
            valorDiferencaDesconto = valorDiferencaDesconto.setScale(2, RoundingMode.HALF_EVEN);
        }

        // Surcharge is spread first, with the false flag, and the discount second, with the true
        // flag, over the same item list.
        RateioItem rateio = new RateioItem();
        rateio.ratear(itensOperacao, false, valorTotalAcrescimo, operacao.getTipo());
        rateio.ratear(itensOperacao, true, valorDiferencaDesconto, operacao.getTipo());
    }

    /**
     * Returns true as soon as any account item is flagged as a service fee; an empty list gives
     * false.
     */
    private boolean existeProdutoComoTaxa(List<ContaClienteItem> itens) {
        for (ContaClienteItem item : itens) {
            if (item.isTaxaServico()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the optionals value to add as the item's surcharge. In product mode, this is the
     * total of "without" optionals from ContaClienteItemRN plus the "with" optionals that were not
     * turned into items. Otherwise it is the total of all optionals. A null or negative result
     * becomes zero.
     */
    private BigDecimal converterOpcionais(Operacao operacao, List<Item> itensOperacao, boolean opcionaisComoProduto, ContaClienteItem contaItem, Produto produto) throws UnicoMensagemUsuarioException {
        BigDecimal valorTotalOpcionais = BigDecimal.ZERO;
        BigDecimal valor;
        if (opcionaisComoProduto) {
            BigDecimal valorTotalOpcionaisTipoSem = ContaClienteItemRN.getInstance().getValorTotalOpcionais(contaItem, EnumComSem.SEM, null);
            BigDecimal valorOpcionaisTipoCom = this.criarItensParaOsOpcionais(produto.getId(), contaItem, produto.getIdGrupoEvlarix(), operacao, itensOperacao);
            valor = valorTotalOpcionaisTipoSem.add(valorOpcionaisTipoCom);
        } else {
            valor = ContaClienteItemRN.getInstance().getValorTotalOpcionais(contaItem, null, null);
        }
        if (valor == null || valor.compareTo(BigDecimal.ZERO) < 0) {
            valor = BigDecimal.ZERO;
        }
        return valor;
    }

    /**
     * Collects the "with" optionals from the item's combinations and from the item itself into one
     * list. Each optional with a value then goes one of two ways. If its product has a positive
     * portion, it becomes a separate Item. If not, its value is added to the returned total,
     * rounded to two places.
     */
    private BigDecimal criarItensParaOsOpcionais(Long idProduto, ContaClienteItem contaClienteItem, Long idGrupoEvlarix, Operacao operacao, List<Item> itensOperacao) throws UnicoMensagemUsuarioException {
        BigDecimal valorTotalOpcionais = BigDecimal.ZERO;

        List<OpcionalCommon> opcionais = new ArrayList<>();

        for (ContaClienteItemCombinacao combinacao : contaClienteItem.getCombinados()) {
            for (ContaClienteItemCombinacaoOpcional opcionalTipoCom : combinacao.getOpcionaisTipoCom()) {
                OpcionalCommon opcional = new OpcionalCommon();
                opcional.idOpcional = opcionalTipoCom.getIdOpcional();
                opcional.valor = opcionalTipoCom.getValor();
                opcional.quantidade = opcionalTipoCom.getQuantidade();
                opcionais.add(opcional);
            }
        }

        for (ContaClienteItemOpcional opcionalTipoCom : contaClienteItem.getOpcionaisTipoCom()) {
            OpcionalCommon opcional = new OpcionalCommon();
            opcional.idOpcional = opcionalTipoCom.getIdOpcional();
            opcional.valor = opcionalTipoCom.getValor();
            opcional.quantidade = opcionalTipoCom.getQuantidade();
            opcionais.add(opcional);
        }

        for (OpcionalCommon opcional : opcionais) {
            BigDecimal valorOpcional = opcional.valor;
            // Optionals with a null or zero value produce neither an item nor any amount.
            if (Util.bigDecimalNullOrZero(valorOpcional)) {
                continue;
            }
            Produto produtoOpcional = ProdutoRN.getInstance().buscarPorId(opcional.idOpcional);
            // The multiplier is 1 unless the parent's unit code matches the given code, in which
            // case the parent quantity is used.
            BigDecimal quantidadeItem = BigDecimal.ONE;
            Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(contaClienteItem.getIdUnidadeMedida());
            if (unidademedida != null) {
                String codigoUnidade = unidademedida.getCodigo();
                if (codigoUnidade.equalsIgnoreCase(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))) {
                    quantidadeItem = contaClienteItem.getQuantidade();
                }
            }

            if (produtoOpcional.getPorcaoOpcional().compareTo(BigDecimal.ZERO) > 0) {
                // This is the int rounding-mode overload of divide, where 6 means ROUND_HALF_EVEN,
                // so the result keeps valorOpcional's scale. For example, 5.00 over a portion of 3
                // gives 1.67. With a multiplier of 1 and an optional quantity of 2, the quantity
                // is 6 and the gross is 6 × 1.67 = 10.02.
                BigDecimal valorUnitario = valorOpcional.divide(produtoOpcional.getPorcaoOpcional(), 6);
                Item itemOpcional = new Item();
                itemOpcional.setContador(itensOperacao.size() + 1);
                itemOpcional.setNomeProduto(produtoOpcional.getNome());
                itemOpcional.setProduto(produtoOpcional.getCodigo());
                itemOpcional.setQuantidade(quantidadeItem.multiply(opcional.quantidade).multiply(produtoOpcional.getPorcaoOpcional()));
                itemOpcional.setDescontoPromocao(BigDecimal.ZERO);
                itemOpcional.setAcrescimoItem(BigDecimal.ZERO);
                itemOpcional.setVendedor(contaClienteItem.getCodigoGarcom());
                itemOpcional.setCancelado(contaClienteItem.isCancelado());
                itemOpcional.setKit(TipoKit.SEM_KIT);
                itemOpcional.setPauta(0L);
                itemOpcional.setPrecoUnitario(valorUnitario);
                itemOpcional.setPrecoBruto(itemOpcional.getQuantidade().multiply(valorUnitario).setScale(2, RoundingMode.HALF_EVEN));
                itemOpcional.setDecimaisPreco(produtoOpcional.getCasasDecimais());
                itemOpcional.setUnidadeMedida(contaClienteItem.getUnidadeMedida());
                // The later assignment wins, so the stored price-list value is -1.
                itemOpcional.setPauta(-1L);
                itemOpcional.setSinonimo(produtoOpcional.getCodigo());
                // configurarItem sets the kit to SEM_KIT again and adds the tax data, using the
                // counter assigned above.
                this.configurarItem(itemOpcional, produtoOpcional, operacao);
                itensOperacao.add(itemOpcional);
                continue;
            }
            // Optionals without a portion are folded into the parent. For example, multiplier 1 ×
            // quantity 2 × 1.50 adds 3.00.
            valorTotalOpcionais = valorTotalOpcionais.add(quantidadeItem.multiply(opcional.quantidade).multiply(valorOpcional));
        }

        return valorTotalOpcionais.setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * Completes an item that already has its counter, quantity and prices. It sets the tax data
     * from TributacaoHelper for the branch, model and default CFOP, PIS/COFINS from the product,
     * and the family and hierarchy codes. It also sets the fiscal-benefit ids for the session's
     * branch and state and the taxable unit. Last, it builds a CalculoImpostoOperacao from the
     * item, operation type and session without keeping the instance.
     */
    private void configurarItem(Item item, Produto produto, Operacao operacao) {

        TipoRegistroProduto tipoProduto = EnumUtils.getPorId(TipoRegistroProduto.class, produto.getTipoProduto());
        TributacaoHelper helper = new TributacaoHelper();

        Tributacao tributacao = helper.getTributacao(filial, produto,
                sat ? ModeloNotaFiscal.CUPOM_FISCAL_SAT : ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA,
                this.cfopPadrao);

        item.setTipo(tipoProduto);
        item.setKit(TipoKit.SEM_KIT);
        // setTipo is called twice, and the value from produto.getTipo() is the one kept.
        item.setTipo(produto.getTipo());
        item.setVariacao(0);
        item.setOrigem(produto.getOrigem());
        item.setItemEcf(item.getContador());
        item.setTributacao(tributacao.getTributacaoIcms());
        // Date, CNPJ and document type are copied from the header, so converterConta must have
        // filled them first.
        item.setData(operacao.getData());
        item.setCnpjEmissor(operacao.getCnpjEmissor());
        item.setTipoDocumento(operacao.getTipoDocumento());
        item.setCodigoTotalizadorParcial(TributacaoHelper.getCodigoTotalizadorParcialProduto(tributacao));
        item.setCstIcms(tributacao.getCst());
        item.setCstSNIcms(tributacao.getCstSN());
        item.setAliquotaIcmsEfetivo(tributacao.getAliquotaEfetiva());
        item.setPercentualRedBaseIcmsEfetivo(tributacao.getPercentualReducaoEfetivo());
        item.setAliquotaIcmsDesonerado(tributacao.getAliquotaDesonerada());
        item.setMotivoDesoneracaoIcms(tributacao.getMotivoDesoneracao());
        item.setPercentualIcms(tributacao.getAliquota());
        item.setAliquotaReducaoIcmsNfceSat(tributacao.getPercentualReducao());
        item.setAliquotaFcpInterno(tributacao.getAliquotaFcp());
        item.setAliquotaIcmsMonoRetAnterior(tributacao.getAliquotaIcmsMonoRetAnterior());

        item.setCstPisCofins(produto.getCstPis());
        item.setPercentualPis(produto.getAliquotaPis());
        item.setPercentualCofins(produto.getAliquotaCofins());
        item.setPercentualReducaoPisCofins(produto.getPercRedBasePisCofinsSaida());

        item.setIat(produto.getIat());
        item.setIppt(produto.getIppt());

        item.setDescricaoAdicional("");
        // With the empty additional description, the print text is the product name followed by a
        // trailing space.
        item.setImpressaoCupom(new StringBuilder()
                .append(item.getNomeProduto())
                .append(" ")
                .append(item.getDescricaoAdicional()).toString());

        FamiliaProduto familiaProduto = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());
        if (familiaProduto != null) {
            item.setFamiliaProduto(familiaProduto.getCodigo());
        }

        Hierarquia hierarquia = HierarquiaGrupoProdutoRN
                .getInstance()
                .buscarPorId(produto.getIdHierarquia());
        if (hierarquia != null) {
            item.setHierarquia(hierarquia.getCodigo());
        }

        // This local variable shadows the field, so the benefit lookups use the session's branch
        // while the tax lookup above uses the constructor's.
        Filial filial = this.sessao.getFilial();

        BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarBeneficioOperacao(
                produto,
                filial.getId(),
                filial.getIdEstado()
        );

        if (beneficioFiscal != null) {
            item.setCodigoBeneficioFiscal(beneficioFiscal.getCodigo());
            item.setIdBeneficioFiscal(beneficioFiscal.getId());

        }

        // The presumed-credit benefit is looked up separately from the operation benefit above,
        // and each sets its own id and code only when found.
        BeneficioFiscal beneficioFiscalPresumidoOperacao
                = BeneficioFiscalRN.getInstance().buscarBeneficioCreditoPresumidoOperacao(
                produto,
                this.sessao.getIdFilial(),
                this.sessao.getFilial().getIdEstado()
        );
        if (beneficioFiscalPresumidoOperacao != null) {
            item.setIdBeneficioFiscalCredPresu(beneficioFiscalPresumidoOperacao.getId());
            item.setCodigoBeneficioFiscalCredPresu(beneficioFiscalPresumidoOperacao.getCodigo());
        }

        item.setAliquotaIcmsPresumido(tributacao.getAliquotaIcmsPresumido());

        ItemRN.getInstance().atualizarUnidadeTributavel(produto.getId(), produto.getProdutoEspecifico(), item);

        new CalculoImpostoOperacao(
                item,
                operacao.getTipo(),
                this.sessao
        );

    }

    /**
     * Gives one shape to "with" optionals read from both combinations and the item itself, so
     * criarItensParaOsOpcionais can handle them in a single loop.
     */
    private static class OpcionalCommon {

        Long idOpcional;
        BigDecimal valor;
        BigDecimal quantidade;
    }

}
