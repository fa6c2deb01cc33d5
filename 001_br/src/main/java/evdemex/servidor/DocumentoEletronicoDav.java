/*
 * Turns a DAV sale (a DavPdv with its items, client and delivery data) into a
 * DocumentoEletronicoRequest for an NFC-e, and can save the resulting Operacao. criar first tries
 * to rebuild the document from an operation already saved under the sale's idNfce. If there is
 * none, it builds a new Operacao from the DAV header, converts each ItemDav into a taxed Item,
 * adds payments, apportions gift values, sums totals and composes the extra message. The product
 * cache mapProduto is filled while items are built and is handed to the document as its product
 * map. gravar saves an operation and writes its id back to the sale, so a later criar reuses the
 * saved operation.
 */
package evdemex.servidor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.ServicoSmarapd;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoEntregaOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.VersaoLayoutNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusProcessamento;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoFaturamentoMercosEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.VendaNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.helper.CfopHelper;
import evdemex.helper.OperacaoHelper;
import evdemex.helper.VariacaoHelper;
import evdemex.pojo.CfopDocFiscal;
import evdemex.pojo.Cliente;
import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;
import evdemex.pojo.Tributacao;

public class DocumentoEletronicoDav {
    /**
     * Cache of products keyed by product code, filled by getProduto. criarApartirDav passes this
     * same map to the document, so it holds exactly the products looked up while its items were
     * built.
     */
    private final Map<String, Produto> mapProduto = new HashMap<>();
    /**
     * One helper instance is reused to pick the CFOP for every item of the DAV.
     */
    private final CfopHelper cfopHelper = new CfopHelper();
    private DavPdv davPdv;
    /**
     * The sale record whose idNfce links to a saved operation. Its observation is appended to the
     * extra message. gravar casts it to VendaNfce, while criarApartirDav checks the type before
     * casting.
     */
    private AbstractDav vendaNfce;
    private Sessao sessao;


    public DocumentoEletronicoDav(Sessao sessao, DavPdv davPdv, AbstractDav vendaNfce) {
        this.sessao = sessao;
        this.davPdv = davPdv;
        this.vendaNfce = vendaNfce;
    }

    /**
     * Returns a document from the saved operation when one exists, and otherwise builds a new one
     * from the DAV. In both cases it then sets the consumer state, city and country from the
     * client's ids, but only when the DAV has a client. Any failure in the lookups or validation
     * surfaces as UnicoMensagemUsuarioException.
     */
    public DocumentoEletronicoRequest criar() throws UnicoMensagemUsuarioException {
        DocumentoEletronicoRequest doc = criarApartirOperacaoGravada(vendaNfce.getIdNfce());

        if (doc == null) {
            doc = criarApartirDav();
        }

        if (this.davPdv.getCliente() != null) {
            doc.setConsumidorEstado(EstadoRN.getInstance().buscarPorId(this.davPdv.getCliente().getIdEstado()));
            doc.setConsumidorCidade(CidadeRN.getInstance().buscarPorId(this.davPdv.getCliente().getIdCidade()));
            doc.setConsumidorPais(PaisRN.getInstance().buscarPorId(this.davPdv.getCliente().getIdPais()));
        }

        return doc;
    }

    /**
     * Saves the given operation completely and stores the new id as the sale's idNfce, then
     * updates the sale. After this, criar finds the saved operation and stops rebuilding from the
     * DAV. The cast requires the sale to be a VendaNfce; any other AbstractDav fails here with
     * ClassCastException.
     */
    public void gravar(Operacao permitida) throws UnicoMensagemUsuarioException {
        Long idOperacao = OperacaoRN.getInstance().incluirOperacaoCompleta(permitida, sessao);
        vendaNfce.setIdNfce(idOperacao);
        VendaNfceRN.getInstance().alterar((VendaNfce) vendaNfce, sessao);
    }

    /**
     * Builds a fresh document from the DAV. The order matters: items are added to op before the
     * payments and totals that depend on them. Gift values are apportioned before
     * calcularTotaisOperacao, so the totals are summed from item values as they stand afterwards.
     * The message is computed last from the final items and stored on both op and doc.
     */
    private DocumentoEletronicoRequest criarApartirDav() throws UnicoMensagemUsuarioException {
        // Financial validation runs only for VendaNfce sales, before anything is built, so an
        // invalid sale stops here without creating the operation.
        if (this.vendaNfce instanceof VendaNfce) {
            VendaNfceRN.getInstance().validarFinanceiro(sessao, (VendaNfce) this.vendaNfce);
        }
        DocumentoEletronicoRequest doc = ServidorPdvHelper.getInstance().novoDocE(sessao, true);
        Operacao op = getOperacao();
        carregarItens(op, doc);
        doc.setProdutos(mapProduto);
        doc.setOperacao(op);
        // Card payment records are looked up by the DAV's id and passed to the payment builder
        // together with the operation.
        List cartoes = VendaNfceDocumentoFinanceiroRN.getInstance().buscarListaPorIdVendaNfce(davPdv.getId());

        if (this.vendaNfce instanceof VendaNfce) {
            doc.setFinalizadores(new DocumentoEletronicoDavPagamento(this.sessao).addPagamentos(op, (VendaNfce) this.vendaNfce, cartoes));
        }

        OperacaoHelper helper = new OperacaoHelper();
        helper.ratearValorBrinde(op, sessao);

        calcularTotaisOperacao(op);
        String msg = getMensagemAdicional(op.getItens());
        op.setMsgAdicional(msg);
        doc.setMensagem(msg);
        return doc;
    }

    /**
     * Returns null when idNfce is null or zero, or when no operation exists under that id, which
     * tells criar to build from the DAV instead. Otherwise the saved operation is used as it is,
     * and its stored extra message becomes the document message.
     */
    private DocumentoEletronicoRequest criarApartirOperacaoGravada(Long idNfce) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(idNfce)) {
            return null;
        } else {
            Operacao op = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(idNfce);
            if (op == null) {
                return null;
            } else {
                Map<String, Produto> produtos = new HashMap<>();
                Iterator iteratorItens = op.getItens().iterator();

                while (iteratorItens.hasNext()) {
                    Item item = (Item) iteratorItens.next();
                    // Each distinct product code is looked up only once. A code whose lookup
                    // returned null still counts as present, so it is not looked up again.
                    if (!produtos.containsKey(item.getProduto())) {
                        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
                        produtos.put(item.getProduto(), produto);
                    }
                }

                // Finalizers are collected the same way as products, one lookup per distinct
                // finalizer code found in the operation's payments.
                Map finalizadores = new HashMap<>();
                Iterator iteratorPagamentos = op.getPagamentos().iterator();

                while (iteratorPagamentos.hasNext()) {
                    Pagamento pagamento = (Pagamento) iteratorPagamentos.next();
                    if (!finalizadores.containsKey(pagamento.getFinalizador())) {
                        Finalizador finalizador = FinalizadorRN.getInstance().buscarPorCodigo(pagamento.getFinalizador());
                        finalizadores.put(pagamento.getFinalizador(), finalizador);
                    }
                }

                DocumentoEletronicoRequest doc = ServidorPdvHelper.getInstance().novoDocE(sessao, true);
                doc.setOperacao(op);
                doc.setProdutos(produtos);
                doc.setFinalizadores(finalizadores);
                doc.setMensagem(op.getMsgAdicional());
                return doc;
            }
        }
    }

    /**
     * Creates the operation header for a new NFC-e sale from the session and the DAV. It requires
     * the user's preferred PDV to be non-zero; with 0 it throws a user-facing exception whose text
     * ends with the session user. The operation is marked as a local, replicated and processed
     * sale in editing status, with a random UUID and a generated NFC-e numeric code.
     */
    private Operacao getOperacao() throws UnicoMensagemUsuarioException {
        int pdv = sessao.getUsuario().getPreferenciaUsuario().getPdv();
        if (pdv == 0) {
            throw new UnicoMensagemUsuarioException(PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""), ServicoSmarapd.IiIIiiiiiiIiiI("") + sessao.getUsuario());
        } else {
            Operacao op = new Operacao();
            op.setPdv(pdv);
            op.setTipo(TipoOperacao.VENDA);
            // The start and final times come from two separate calls, and the date field is taken
            // from the final time.
            op.setHoraInicial(DataHoraFactory.getDataHora());
            op.setHoraFinal(DataHoraFactory.getDataHora());
            op.setEmpresa(sessao.getCodigoFilial());
            op.setFilial(sessao.getCodigoFilial());
            op.setUsuario(sessao.getUsuario().getCodigo());
            op.setData(op.getHoraFinal().toLocalDate());
            op.setNumeroChaveAcessoNfce(Util.string2Integer(Util.gerarCodigoNumericoNfe()));
            op.setAVista(this.davPdv.getValorAVista());
            op.setAPrazo(this.davPdv.getValorAPrazo());
            op.setNfce(true);
            op.setUuid(UUID.randomUUID());
            op.setOperacaoLocal(true);
            op.setAutorizacaoLocal(true);
            op.setReplicacao(StatusReplicacao.OPERACAO_REPLICADA);
            op.setStatusNfce(StatusNfce.EM_EDICAO);
            op.setStatusProcessamento(StatusProcessamento.PROCESSADO);
            op.setVersaoNfce(VersaoLayoutNfe.V4);
            op.setVersaoEvdeMex(UnicoSistema.getVersaoParaSefaz());
            op.setAtualizacao(1);
            op.setModeloNfce(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId());
            op.setEntregaBairro(this.davPdv.getEntregaBairro());
            op.setEntregaCep(this.davPdv.getEntregaCep());
            op.setEntregaCidade(this.davPdv.getEntregaCidade());
            op.setEntregaComplemento(this.davPdv.getEntregaComplemento());
            op.setEntregaCpfCnpj(this.davPdv.getEntregaCpfCnpj());
            op.setEntregaData(this.davPdv.getEntregaData());
            op.setEntregaDdd(this.davPdv.getEntregaDDD());
            op.setEntregaEndereco(this.davPdv.getEntregaEndereco());
            op.setEntregaEstado(this.davPdv.getEntregaEstado());
            op.setEntregaIdCidade(this.davPdv.getEntregaIdCidade());
            op.setEntregaIdEstado(this.davPdv.getEntregaIdEstado());
            op.setEntregaNome(this.davPdv.getEntregaNome());
            op.setEntregaNumero(this.davPdv.getEntregaNumero());
            op.setEntregaObservacao(this.davPdv.getEntregaObservacao());
            op.setEntregaTelefone(this.davPdv.getEntregaTelefone());
            op.setTipoEntrega(TipoEntregaOperacao.DAV);
            op.setTipoFrete(this.davPdv.getTipoFrete());
            op.setFrete(this.davPdv.getValorFrete());
            // Consumer fields are filled only when the DAV has a client. Without one, the
            // operation carries no client or consumer data.
            Cliente cliente = this.davPdv.getCliente();
            if (cliente != null) {
                op.setCliente(cliente.getCodigo());
                op.setConsumidorNome(cliente.getNome());
                op.setConsumidorCpfCnpj(cliente.getCpfCnpj());
                op.setConsumidorEndereco(cliente.getEndereco());
                op.setConsumidorComplemento(cliente.getComplemento());
                op.setConsumidorBairro(cliente.getBairro());
                op.setConsumidorCep(cliente.getCep());
                op.setConsumidorIdCidade(cliente.getIdCidade());
                op.setConsumidorIdEstado(cliente.getIdEstado());
                op.setConsumidorIdPais(cliente.getIdPais());
                op.setIdRota(cliente.getIdRota());
                op.setIdCliente(cliente.getId());
                // The phone keeps only its digits and is cut to the first 15. For example, a
                // number with 17 digits keeps its first 15, and one with 11 digits is kept whole.
                String telefone = Util.apenasNumeros(cliente.getTelefone());
                if (telefone.length() > 15) {
                    telefone = telefone.substring(0, 15);
                }

                op.setConsumidorTelefone(telefone);
            }

            return op;
        }
    }

    /**
     * Converts every DAV item in order and adds it to op. Tax is calculated for each item right
     * after it is added. The state code for the CFOP choice is read from the document as novoDocE
     * left it, because criar sets the consumer state only after the build finishes. When that
     * state is null, null is passed to getCfop.
     */
    private void carregarItens(Operacao op, DocumentoEletronicoRequest doc) throws UnicoMensagemUsuarioException {
        CalculoImpostoOperacao calculoImposto = new CalculoImpostoOperacao(this.sessao);
        String codigoEstado = doc.getConsumidorEstado() != null ? doc.getConsumidorEstado().getCodigo() : null;
        CfopDocFiscal cfops = doc.getCfops();
        int i = 1;

        // The counter starts at 1 and advances for every DAV item, cancelled ones included, so
        // contador and itemEcf follow the DAV's item order.
        for (Iterator iterator = this.davPdv.getItensDav().iterator(); iterator.hasNext(); ++i) {
            ItemDav item = (ItemDav) iterator.next();
            Item itemOperacao = getItem(item, codigoEstado, cfops);
            itemOperacao.setContador(i);
            itemOperacao.setItemEcf(i);
            op.addItem(itemOperacao);
            calculoImposto.calcular(itemOperacao);
        }

    }

    /**
     * Builds one operation item from a DAV item. It copies quantities, prices, discounts and kit,
     * lot and packaging data, then sets tax fields by product type, chooses the CFOP and adjusts
     * the taxable unit last. The product is fetched through the cache, so repeated codes cost one
     * lookup.
     */
    private Item getItem(ItemDav item, String codigoEstado, CfopDocFiscal cfops) throws UnicoMensagemUsuarioException {
        Produto produto = getProduto(item.getProduto());
        // The gross price is quantity times unit price, rounded to 2 decimals with HALF_EVEN. For
        // example, 3 × 1.335 = 4.005 becomes 4.00, because the digit before the tie is even.
        BigDecimal precoBruto = item.getQuantidade().multiply(item.getPrecounitario()).setScale(2, RoundingMode.HALF_EVEN);
        Item itemOperacao = new Item();
        itemOperacao.setIdProduto(item.getIdProduto());
        itemOperacao.setVendedor(this.davPdv.getVendedor());
        itemOperacao.setVendedor2(this.davPdv.getVendedor2());
        itemOperacao.setProduto(produto.getCodigo());
        // When the DAV item has no synonym, the DAV's product code is used in its place.
        itemOperacao.setSinonimo(Util.stringNullOrEmpty(item.getSinonimo()) ? item.getProduto() : item.getSinonimo());
        itemOperacao.setNomeProduto(produto.getNome());
        itemOperacao.setImpressaoCupom(produto.getNome());
        itemOperacao.setCancelado(item.isCancelado());
        itemOperacao.setIat(produto.getIat());
        itemOperacao.setIppt(produto.getIppt());
        itemOperacao.setUnidadeMedida(item.getUnidade());
        itemOperacao.setDecimaisQuantidade(item.getCasasDecimaisQuantidade());
        itemOperacao.setDecimaisPreco(item.getCasasDecimaisPreco());
        itemOperacao.setTipo(produto.getTipo());
        itemOperacao.setVariacoes(item.getVariacoes());
        itemOperacao.setQuantidade(item.getQuantidade());
        itemOperacao.setPrecoUnitario(item.getPrecounitario());
        itemOperacao.setDescontoItem(item.getDescontoitem());
        itemOperacao.setDescontoPromocao(item.getDescontopromocao());
        itemOperacao.setPrecoBruto(precoBruto);
        itemOperacao.setPauta(item.getPautaPreco());
        itemOperacao.setNumeroSerie(item.getNumeroserie());
        itemOperacao.setPromocao(item.getPromocao());
        itemOperacao.setKit((TipoKit) EnumUtils.getPorId(TipoKit.class, item.getTipoKit()));
        itemOperacao.setKitPai(item.getKitpai());
        itemOperacao.setFatorConversao(item.getFatorConversao());
        itemOperacao.setIdLote(item.getIdLote());
        itemOperacao.setIdEmbalagem(item.getIdEmbalagem());
        itemOperacao.setHierarquia(item.getHierarquia());
        itemOperacao.setFornecedor(item.getFornecedor());
        itemOperacao.setDescricaoAdicional(this.getDescricaoAdicional(produto, item));
        itemOperacao.setBrinde(item.isBrinde());
        itemOperacao.setPauta(item.getPautaPreco());
        itemOperacao.setTipoRetiradaEntregaItem(item.getTipoRetiradaEntregaItem());
        itemOperacao.setFrete(item.getFrete());
        this.addOutrasDespesas(itemOperacao, item);
        // The critique type, DAV number and DAV type are copied only for items whose DAV type is
        // not VENDA_NFCE.
        if (!TipoDocumentoDAV.VENDA_NFCE.getId().equals(item.getTipoDav())) {
            itemOperacao.setTipoCritica(item.getTipoCritica());
            itemOperacao.setNumeroDav(item.getNumeroDav());
            itemOperacao.setTipoDav(item.getTipoDav());
        }

        Tributacao tributacaoIcms = item.getTributacaoIcms();
        itemOperacao.setTributacao(tributacaoIcms.getTributacaoIcms());
        // Service products get an ISS percentage from the ICMS taxation's rate, with ISS base and
        // value starting at zero. All other products take the ICMS, PIS/COFINS and fiscal-benefit
        // fields instead, so a service item carries none of them.
        if (produto.getTipo() == TipoRegistroProduto.SERVICO) {
            itemOperacao.setBaseIss(BigDecimal.ZERO);
            itemOperacao.setIss(BigDecimal.ZERO);
            itemOperacao.setPercentualIss(tributacaoIcms.getAliquota());
        } else {
            itemOperacao.setOrigem(produto.getOrigem());
            itemOperacao.setCstIcms(tributacaoIcms.getCst());
            itemOperacao.setCstSNIcms(tributacaoIcms.getCstSN());
            itemOperacao.setCstIcms(tributacaoIcms.getCst());
            itemOperacao.setCstSNIcms(tributacaoIcms.getCstSN());
            itemOperacao.setAliquotaIcmsEfetivo(tributacaoIcms.getAliquotaEfetiva());
            itemOperacao.setPercentualRedBaseIcmsEfetivo(tributacaoIcms.getPercentualReducaoEfetivo());
            itemOperacao.setAliquotaIcmsDesonerado(tributacaoIcms.getAliquotaDesonerada());
            itemOperacao.setMotivoDesoneracaoIcms(tributacaoIcms.getMotivoDesoneracao());
            itemOperacao.setPercentualIcms(tributacaoIcms.getAliquota());
            itemOperacao.setAliquotaReducaoIcmsNfceSat(tributacaoIcms.getPercentualReducao());
            itemOperacao.setAliquotaFcpInterno(tributacaoIcms.getAliquotaFcp());
            itemOperacao.setCstPisCofins(item.getCstPisCofins());
            itemOperacao.setPercentualPis(item.getAliquotaPis());
            itemOperacao.setPercentualCofins(item.getAliquotaCofins());
            itemOperacao.setPercentualReducaoPisCofins(item.getPercentualReducaoPisCofins());
            itemOperacao.setIdBeneficioFiscal(item.getIdBeneficioFiscal());
            itemOperacao.setCodigoBeneficioFiscal(item.getCodigoBenificioFiscal());
            itemOperacao.setAliquotaIcmsMonoRetAnterior(tributacaoIcms.getAliquotaIcmsMonoRetAnterior());
            itemOperacao.setAliquotaIcmsPresumido(tributacaoIcms.getAliquotaIcmsPresumido());
            itemOperacao.setIdBeneficioFiscalCredPresu(item.getIdBeneficioFiscalCreditoPresumido());
            itemOperacao.setCodigoBeneficioFiscalCredPresu(item.getCodigoBenificioFiscalCreditoPresumido());
        }

        // The CFOP depends on the product, the item's ICMS taxation, the consumer state code and
        // the document's CFOP set. Its code, id and production-registration flag are copied onto
        // the item.
        NaturezaOperacao cfop = this.cfopHelper.getCfop(this.sessao, produto, tributacaoIcms, codigoEstado, cfops);
        itemOperacao.setCfop(cfop.getCodigo());
        itemOperacao.setIdCfop(cfop.getId());
        itemOperacao.setRegistraProducao(cfop.isRegistrarProducaoVenda());
        // The family code is set only when the product's family is found.
        FamiliaProduto familia = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia());
        if (familia != null) {
            itemOperacao.setFamiliaProduto(familia.getCodigo());
        }

        // Runs after all other fields are set, because it works on the finished item.
        ItemRN.getInstance().atualizarUnidadeTributavel(produto.getId(), produto.getProdutoEspecifico(), itemOperacao);
        return itemOperacao;
    }

    /**
     * Records other expenses on the item and also adds them to its surcharge. For example, a
     * surcharge of 0 with other expenses of 2.50 becomes 2.50.
     */
    private void addOutrasDespesas(Item itemOperacao, ItemDav item) {
        itemOperacao.setOutrasDespesas(item.getOutrasDespesas());
        itemOperacao.setAcrescimoItem(itemOperacao.getAcrescimoItem().add(item.getOutrasDespesas()));
    }


    /**
     * Sums the item values into the operation totals. Cancelled items are skipped by the inner
     * do-while, and KIT_PAI items are skipped by the check below, so neither counts. When the
     * iterator is exhausted, the totals are written and the method returns from inside the loops.
     * Total products equals the net value, and IBS/CBS/IS are accumulated over all items by the
     * operation itself.
     */
    private void calcularTotaisOperacao(Operacao op) {
        BigDecimal valorBruto = BigDecimal.ZERO;
        BigDecimal descontoItem = BigDecimal.ZERO;
        BigDecimal descontoPromocao = BigDecimal.ZERO;
        BigDecimal descontoSubtotal = BigDecimal.ZERO;
        BigDecimal acrescimoItem = BigDecimal.ZERO;
        BigDecimal valorLiquido = BigDecimal.ZERO;
        BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;
        BigDecimal valorIcmsEfetivo = BigDecimal.ZERO;
        BigDecimal baseIcmsMonoRetAnterior = BigDecimal.ZERO;
        BigDecimal valorIcmsMonoRetAnterior = BigDecimal.ZERO;
        Iterator iterator = op.getItens().iterator();

        while (true) {
            while (true) {
                Item item;
                do {
                    if (!iterator.hasNext()) {
                        op.setValorBruto(valorBruto);
                        op.setDescontoItem(descontoItem);
                        op.setDescontoPromocao(descontoPromocao);
                        op.setDescontoSubtotal(descontoSubtotal);
                        op.setAcrescimoItem(acrescimoItem);
                        op.setValorLiquido(valorLiquido);
                        op.setTotalProdutos(valorLiquido);
                        op.setBaseIcmsEfetivo(baseIcmsEfetivo);
                        op.setValorIcmsEfetivo(valorIcmsEfetivo);
                        // Only the quantity total for previously withheld single-phase ICMS is
                        // rounded to 2 decimals with HALF_EVEN. The other sums are stored at
                        // whatever scale the additions produced.
                        op.setTotalQtdIcmsMonoRetAnterior(baseIcmsMonoRetAnterior.setScale(2, RoundingMode.HALF_EVEN));
                        op.setTotalIcmsMonoRetAnterior(valorIcmsMonoRetAnterior);
                        op.accumulateAllIbsCbsIs(op.getItens());
                        return;
                    }

                    item = (Item) iterator.next();
                } while (item.isCancelado());

                // Example: items with gross 10.00 and 5.50, plus a cancelled one of 3.00, give a
                // gross value of 15.50. A KIT_PAI item with any value adds nothing.
                if (item.getKit() != TipoKit.KIT_PAI) {
                    valorBruto = valorBruto.add(item.getPrecoBruto());
                    descontoItem = descontoItem.add(item.getDescontoItem());
                    descontoPromocao = descontoPromocao.add(item.getDescontoPromocao());
                    descontoSubtotal = descontoSubtotal.add(item.getDescontoSubtotal());
                    acrescimoItem = acrescimoItem.add(item.getAcrescimoItem());
                    valorLiquido = valorLiquido.add(item.getPrecoLiquido());
                    baseIcmsEfetivo = baseIcmsEfetivo.add(item.getBaseIcmsEfetivo());
                    valorIcmsEfetivo = valorIcmsEfetivo.add(item.getValorIcmsEfetivo());
                    baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior.add(item.getBaseIcmsMonoRetAnterior());
                    valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior.add(item.getValorIcmsMonoRetAnterior());
                }
            }
        }
    }

    /**
     * Builds the item's extra description from these parts in order: the packaging description,
     * the variation description, a label followed by the serial number, a label followed by the
     * lot code, and the product's additional information when the branch property 37 is true.
     * Parts are joined by single spaces, and the result is capped at 500 characters. For example,
     * a 620-character text keeps its first 500.
     */
    private String getDescricaoAdicional(Produto produto, ItemDav item) {
        StringBuilder builder = new StringBuilder(128);
        Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(item.getIdEmbalagem());
        if (embalagem != null && !Util.stringNullOrEmpty(embalagem.getDescricao())) {
            this.addDescricaoAdicional(builder, embalagem.getDescricao());
        }

        if (!Util.stringNullOrEmpty(item.getVariacoes())) {
            this.addDescricaoAdicional(builder, VariacaoHelper.getDescricao(produto.getId(), item.getVariacoes()));
        }

        if (!Util.stringNullOrEmpty(item.getNumeroserie())) {
            this.addDescricaoAdicional(builder, PedidoFaturamentoMercosEcommerce.IiIIiiiiiiIiiI(""));
            this.addDescricaoAdicional(builder, item.getNumeroserie());
        }

        Lote lote = LoteRN.getInstance().buscarPorId(item.getIdLote());
        if (lote != null) {
            this.addDescricaoAdicional(builder, ServicoSmarapd.IiIIiiiiiiIiiI(""));
            this.addDescricaoAdicional(builder, lote.getCodigo());
        }

        if (PropriedadeRN.getInstance().getPropriedadeBoolean(this.sessao.getFilial(), 37) && !Util.stringNullOrEmpty(produto.getInformacaoAdicional())) {
            this.addDescricaoAdicional(builder, produto.getInformacaoAdicional());
        }

        if (builder.length() > 500) {
            return builder.substring(0, 500);
        } else {
            return builder.toString();
        }
    }

    /**
     * Appends a value only when it is non-empty. A space goes before it only if the builder
     * already has text, so there is never a leading space or a space for a skipped part.
     */
    private void addDescricaoAdicional(StringBuilder builder, String valor) {
        if (!Util.stringNullOrEmpty(valor)) {
            if (builder.length() > 0) {
                builder.append(" ");
            }

            builder.append(valor);
        }
    }

    /**
     * Composes the extra message from the tax messages that ItemRN returns for the items and the
     * branch's state, followed by the sale's observation when it is not empty. The builder's
     * starting capacity allows 80 characters per message.
     */
    private String getMensagemAdicional(List<Item> itens) {
        String[] retorno = ItemRN.getInstance().getMensagemImposto(itens, this.sessao.getFilial().getEstado());
        StringBuilder builder = new StringBuilder(retorno.length * 80);
        String[] mensagens = retorno;
        int quantidade = retorno.length;

        for (int indice = 0; indice < quantidade; ++indice) {
            String msg = mensagens[indice];
            if (builder.length() > 0) {
                builder.append("");
            }

            builder.append(msg);
        }

        if (!Util.stringNullOrEmpty(this.vendaNfce.getObservacao())) {
            if (builder.length() > 0) {
                builder.append("");
            }

            builder.append(this.vendaNfce.getObservacao());
        }

        return builder.toString();
    }

    /**
     * Returns the cached product for a code, looking it up on first use. Following HashMap's
     * computeIfAbsent rules, a null result is not stored, so a code with no product is looked up
     * again on its next use.
     */
    private Produto getProduto(String codigo) {
        return this.mapProduto.computeIfAbsent(codigo, (chave) -> {
            return ProdutoRN.getInstance().buscarPorCodigo(codigo);
        });
    }
}
