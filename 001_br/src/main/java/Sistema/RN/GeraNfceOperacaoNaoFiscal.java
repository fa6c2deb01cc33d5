/*
 * Turns a non-fiscal operation into a new NFC-e operation that covers only its card, Pix and
 * digital-wallet payments. gerar looks up the fiscal product for the source type, keeps the
 * qualifying payments, sums them, and writes that sum into a copy of the source as gross, net and
 * product totals. The copy gets fresh identifiers, a blank consumer and a single item built from
 * the product. The item reads its prices from the copy's net value, so the totals must be set
 * before the item is built.
 */
package Sistema.RN;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.commons.modulo.pdv.regranegocio.DefineFormaPagamentoNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import evdemex.helper.TributacaoNfceSat;
import evdemex.pojo.Tributacao;

public class GeraNfceOperacaoNaoFiscal {

    /**
     * Source operation: gerar only reads and clones it, and supplies its type, id, sequence and
     * uuid to the new NFC-e.
     */
    private Operacao operacao;
    private Filial filial;

    public GeraNfceOperacaoNaoFiscal(Operacao operacao, Filial filial) {
        super();
        this.operacao = operacao;
        this.filial = filial;
    }

    /**
     * Returns null, not an exception, when the type has no fiscal product or no payment is by
     * card, Pix or digital wallet.
     */
    public Operacao gerar() {

        Produto produto = new BuscaProdutoNfceOperacaoNaoFiscal().getProduto(operacao.getTipo());

        if (produto == null) {
            return null; // não há um produto fiscal cadastrado para a operação não fiscal
        }

        List<Pagamento> pagamentos = this.getPagamentosCartaoPixCarteiraDigital();

        if (pagamentos.isEmpty()) {
            return null; // não há pagamentos com cartão ou pix ou carteira digital
        }

        // Example: a 30.00 credit-card payment and a 20.00 Pix payment, with 10.00 in cash dropped
        // by the filter, give 50.00.
        BigDecimal valorBrutoPagamentos = pagamentos.stream()
                .map(Pagamento::getValorParcela)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        LocalDateTime horarioAtual = DataHoraFactory.getDataHora();

        // This local shadows the field, so the later this.operacao reads (sequence, uuid)
        // deliberately take values from the source rather than the copy.
        Operacao operacao = (Operacao) this.operacao.clonar();
        operacao.setNfce(true);
        operacao.setCoo(0);
        operacao.setTipo(TipoOperacao.NFCE_OPERACAO_NAO_FISCAL);
        operacao.setModeloNfce(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
        operacao.setStatusNfce(StatusNfce.EM_EDICAO);
        // The NFC-e takes the sequence after the source's, e.g. 7 becomes 8.
        operacao.setSequencia(this.operacao.getSequencia() + 1);
        operacao.setValorBruto(valorBrutoPagamentos);
        operacao.setValorLiquido(valorBrutoPagamentos);
        operacao.setTotalProdutos(valorBrutoPagamentos);
        operacao.setHoraInicial(horarioAtual);
        operacao.setHoraFinal(horarioAtual);
        operacao.setData(horarioAtual.toLocalDate());
        operacao.setUuid(UUID.randomUUID());
        operacao.setReplicacao(StatusReplicacao.OPERACAO_EM_ANDAMENTO);
        operacao.setVersaoNfce(VersaoLayoutNfe.V4);
        operacao.setTipoAmbienteNfce(this.filial.getParametroNfceSat().getTipoAmbienteNfce());
        operacao.setFormaEmissaoNfce(this.filial.getParametroNfceSat().getFormaEmissaoNfce());
        operacao.setNumeroChaveAcessoNfce(Util.string2Integer(Util.gerarCodigoNumericoNfe()));
        operacao.setUuidOperacaoNaoFiscal(this.operacao.getUuid());
        operacao.setCliente("");
        operacao.setConsumidorBairro("");
        operacao.setConsumidorCep("");
        operacao.setConsumidorComplemento("");
        operacao.setConsumidorCpfCnpj("");
        operacao.setConsumidorEndereco("");
        operacao.setConsumidorIdCidade(null);
        operacao.setConsumidorIdEstado(null);
        operacao.setConsumidorIdPais(null);
        operacao.setConsumidorNome("");
        operacao.setConsumidorNumero("");
        operacao.setConsumidorTelefone("");

        // Must run after setValorLiquido, because the item price is taken from the operation's net
        // value.
        operacao.addItem(this.getItem(operacao, produto));

        operacao.setPagamentos(pagamentos);

        return operacao;
    }

    /**
     * Builds the item for a given operation using the product mapped to the source type in
     * getTipoOperacoes. A type without an entry gets the default supplier, and a configured id
     * that finds no product also yields null, so both cases return null.
     */
    public Item getItem(Operacao operacao) {
        Produto produto = this.getTipoOperacoes().getOrDefault(this.operacao.getTipo(), () -> null).get();

        if (produto != null) {
            return this.getItem(operacao, produto);
        }

        return null;
    }

    /**
     * Builds one item with quantity one and unit, gross and net prices equal to the operation's
     * net value. Tax fields come from TributacaoNfceSat for the branch and product under the NFC-e
     * model, and PIS/COFINS fields come straight from the product.
     */
    private Item getItem(Operacao operacao, Produto produto) {
        Unidademedida unidademedida = UnidademedidaCommonRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        NaturezaOperacao naturezaOperacao = NaturezaOperacaoCommonRN.getInstance().buscarPorId(produto.getIdCfopSaidaNfce());
        Tributacao tributacao = new TributacaoNfceSat().getTributacao(this.filial, produto, null, null, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);

        Item item = new Item();
        item.setIdOperacao(operacao.getId());
        item.setProduto(produto.getCodigo());
        item.setQuantidade(BigDecimal.ONE);
        item.setPrecoUnitario(operacao.getValorLiquido());
        item.setPrecoBruto(operacao.getValorLiquido());
        item.setPrecoLiquido(operacao.getValorLiquido());
        item.setEan(produto.getEan());
        item.setNomeProduto(produto.getDescricao());
        item.setImpressaoCupom(produto.getNome());
        item.setTributacao(tributacao.getTributacaoIcms());
        item.setHierarquia(produto.getHierarquia());
        item.setFornecedor(produto.getFornecedor());
        item.setSinonimo(produto.getCodigo());
        item.setPauta(-1L);
        item.setTipo(produto.getTipo());
        item.setFatorConversao(BigDecimal.ONE);
        item.setDecimaisPreco(produto.getCasasDecimais());
        // The product's unit of measure must exist; a null lookup result would throw here.
        item.setDecimaisQuantidade(unidademedida.getCasasdecimais());
        item.setUnidadeMedida(unidademedida.getCodigo());
        item.setIat(produto.getIat());
        item.setOrigem(produto.getOrigem());
        item.setCstPisCofins(produto.getCstPis());
        item.setPercentualPis(produto.getAliquotaPis());
        item.setPercentualCofins(produto.getAliquotaCofins());
        item.setPercentualReducaoPisCofins(produto.getPercRedBasePisCofinsSaida());
        item.setIppt(produto.getIppt());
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
        item.setAliquotaIcmsPresumido(tributacao.getAliquotaIcmsPresumido());

        // The fiscal benefit and CFOP fields are optional; when either lookup returns null, those
        // item fields are left unset.
        BeneficioFiscal beneficioFiscal = BeneficioFiscalRN.getInstance().buscarBeneficioOperacao(produto, this.filial.getId(), this.filial.getIdEstado());

        if (beneficioFiscal != null) {
            item.setIdBeneficioFiscal(beneficioFiscal.getId());
            item.setCodigoBeneficioFiscal(beneficioFiscal.getCodigo());
        }

        if (naturezaOperacao != null) {
            item.setIdCfop(naturezaOperacao.getId());
            // The CFOP code is cut by Util.left to four characters.
            item.setCfop(Util.left(naturezaOperacao.getCodigo(), 4));
        }

        return item;
    }

    /**
     * Keeps the payments of the source operation whose NFC-e payment form is credit card, debit
     * card, Pix, static Pix or digital-wallet transfer, in the order returned.
     */
    private List<Pagamento> getPagamentosCartaoPixCarteiraDigital() {
        List<Pagamento> pagamentos = new ArrayList<>();

        for (Pagamento pagamento : PagamentoRN.getInstance().buscarListaPorOperacao(this.operacao.getId())) {
            Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());

            // A payment whose finalizer code finds no Finalizador is skipped, not rejected.
            if (finalizador != null) {
                FormaPagamentoNFE formaPagamentoNFE = new DefineFormaPagamentoNfce(finalizador, pagamento).getIt(true);

                // Every other form, such as cash, is left out, and the NFC-e total is built from
                // what remains.
                if (formaPagamentoNFE == FormaPagamentoNFE.CARTAO_CREDITO || formaPagamentoNFE == FormaPagamentoNFE.CARTAO_DEBITO || formaPagamentoNFE == FormaPagamentoNFE.PIX || formaPagamentoNFE == FormaPagamentoNFE.PIX_ESTATICO || formaPagamentoNFE == FormaPagamentoNFE.TRANSFERENCIA_CARTEIRA_DIGITAL) {
                    pagamentos.add(pagamento);
                }
            }
        }

        return pagamentos;
    }

    /**
     * Each value is a supplier, so only the product for the type that is asked for is fetched. The
     * map has seven types, and EnumMap keeps them keyed by the enum.
     */
    private Map<TipoOperacao, Supplier<Produto>> getTipoOperacoes() {
        ParametroNfceSat parametroNfceSat = this.filial.getParametroNfceSat();
        Map<TipoOperacao, Supplier<Produto>> supplierMap = new EnumMap<>(TipoOperacao.class);
        supplierMap.put(TipoOperacao.RECEBIMENTO, () -> this.getProduto(parametroNfceSat.getIdProdutoRecebimento()));
        supplierMap.put(TipoOperacao.VALE_PRESENTE, () -> this.getProduto(parametroNfceSat.getIdProdutoValePresente()));
        supplierMap.put(TipoOperacao.CORRESPONDENTE_BANCARIO, () -> this.getProduto(parametroNfceSat.getIdProdutoCorrespBanc()));
        supplierMap.put(TipoOperacao.RECARGA_CELULAR, () -> this.getProduto(parametroNfceSat.getIdProdutoRecargaCelular()));
        supplierMap.put(TipoOperacao.PRE_PAGO, () -> this.getProduto(parametroNfceSat.getIdProdutoPrePago()));
        supplierMap.put(TipoOperacao.TICKET_REFEICAO, () -> this.getProduto(parametroNfceSat.getIdProdutoTicketRefeicao()));
        supplierMap.put(TipoOperacao.VALE_GAS, () -> this.getProduto(parametroNfceSat.getIdProdutoValeGas()));
        return supplierMap;
    }

    private Produto getProduto(Long idProduto) {
        return ProdutoRN.getInstance().buscarPorId(idProduto);
    }

    // Decodifica o texto usando como chave o nome da classe e do método chamador
    public static String decodeText(Object Whoaan) {
        // Builds the XOR key from the caller's class name followed by its method name. Output has
        // the same length as the input, and a non-String argument fails at the cast.
        String bacon;
        char[] chars = new char[(((String) Whoaan).length())];
        // Element 0 of the trace is decodeText itself, since the error is created here, so element
        // 1 is the caller. Moving this call into another helper would change the key.
        StackTraceElement[] stackTraceElements = new LinkageError().getStackTrace();
        StringBuffer example = new StringBuffer(stackTraceElements[1].getMethodName());
        example.insert(0, stackTraceElements[1].getClassName());
        bacon = example.toString();
        // passcode is the key's last index (length minus one), and j starts there.
        int passcode = bacon.length() - 2 + 1;
        int i = chars.length - 1;
        int j = passcode;
        int k = 106;
        int l = 12;
        // Walks the input from its end. Each pair of characters uses the same key character, first
        // XORed with k and then with l. Example: a key of length 10 and input of length 5 pair
        // indexes 4 and 3 with key index 9, indexes 2 and 1 with 8, and index 0 with 7. An empty
        // input returns an empty string.
        while (i >= 0) {
            chars[i] = (char) ((bacon.charAt(j) ^ ((String) Whoaan).charAt(i)) ^ k);
            i--;
            if (i < 0) {
                break;
            }
            chars[i] = (char) ((bacon.charAt(j) ^ ((String) Whoaan).charAt(i)) ^ l);
            i--;
            j--;
            // After the key's first character, j wraps back to its last index, so the key repeats
            // for inputs longer than twice its length.
            if (j < 0) {
                j = passcode;
            }
        }
        bacon = new String(chars);
        return bacon;
    }
}
