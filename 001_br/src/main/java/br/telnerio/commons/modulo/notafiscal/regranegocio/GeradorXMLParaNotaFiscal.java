package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DuplicataNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAdicionalNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RastreabilidadeProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VeiculoTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIpiNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIssNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.Icms51NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsFcpInterno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsSTAnteriorNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsStNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsTributadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSn900NFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn.IcmsSnTributado;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.domain.pojo.NotaFiscalItemLote;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TabelaConversaoCst;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.IndicadorEscalaRelevante;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoCadastroUnidadeMedidaProdutoXML;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.NcmRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.SinonimoUnidadeMedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GeradorXMLParaNotaFiscal extends AbstractRegraNegocioSimplificada {

    /**
     * Decisions the user took for each problem found in this XML; every lazily built map below is
     * derived from it by TipoCriticaImportacaoXmlNfe, while setNumeroSerieItem and getCriticaGrade
     * scan it directly, matching chave and ordem (the 1-based item position in the XML).
     */
    private List<ItemCriticaImportacaoXmlNfe> listaCriticas;
    /**
     * CFOP decisions, one per XML item; getProdutosCriticasCfops indexes them by ordem so
     * setNaturezaOperacaoItem can fetch the decision for the current item position.
     */
    private List<ItemCriticaImportacaoCfopXmlNfe> listaCriticasCfops;
    /**
     * Each map from here to produtosCriticadosInativos stays null until its getter first runs,
     * then indexes listaCriticas by chave for a single critica type and is kept afterwards; with
     * repeated keys the last entry wins, except in produtosCriticadosOrigem, which keeps the
     * first.
     */
    private Map<String, ItemCriticaImportacaoXmlNfe> unidadeMedidaNaoCadastradas;
    private Map<String, ItemCriticaImportacaoXmlNfe> unidadeMedidaDiferente;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticados;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosComNumeroSerie;
    private Map<String, ItemCriticaImportacaoXmlNfe> servicosCriticados;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosNCM;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosCEST;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosOrigem;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosEAN;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosEANEmbalagem;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosInativos;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosEscala;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosCnpjFabricante;
    private Map<String, ItemCriticaImportacaoXmlNfe> produtosCriticadosEANTributavel;
    /**
     * CFOP decisions keyed by ordem; the key matches the contador passed by importarXML, so the
     * item position, not the item key, selects the decision.
     */
    private Map<Integer, ItemCriticaImportacaoCfopXmlNfe> produtosCriticasCfops;
    /**
     * Naturezas de operação registered during the import, keyed by the XML CFOP code, so several
     * items with the same CFOP and a CADASTRAR decision share one new record instead of each
     * registering its own.
     */
    private Map<String, NaturezaOperacao> cacheCfopsGravadas;
    /**
     * UF chosen for the carrier, filled lazily from the ESTADO_TRANSPORTADORA decision and also
     * assigned by setDadosTransporte when the carrier's state had to come from that decision; null
     * when neither applies.
     */
    private String estadoTransportadoraAssociado;
    /**
     * Document under construction; importarXML replaces it on every call and all set* helpers
     * write into it, so helpers that read it (supplier id, state, CFOP, emission date) depend on
     * the order in which importarXML calls them.
     */
    private NotaFiscal notaFiscal;
    private Sessao sessao;
    /**
     * Items in output order: each XML item is followed directly by its kit components, which
     * adicionarKitFilhos appends after the parent.
     */
    List<NotaFiscalItem> listaItens;

    /**
     * Leaves every field null; setCriticas or importarXML must supply the decision lists before
     * the protected helpers or the decision getters are used, and getNotaFiscal stays null until
     * importarXML runs.
     */
    public GeradorXMLParaNotaFiscal() {

    }

    /**
     * Runs the whole import during construction, so a rejected XML surfaces as an exception from
     * the constructor and no instance is returned.
     */
    public GeradorXMLParaNotaFiscal(Sessao sessao, byte[] arquivoXml,
                                    List<ItemCriticaImportacaoXmlNfe> criticas, List<ItemCriticaImportacaoCfopXmlNfe> listaCfops) throws UnicoMensagemUsuarioException {
        importarXML(sessao, arquivoXml, criticas, listaCfops);
    }

    /**
     * Sets only the two decision lists and clears the system cache, without creating notaFiscal,
     * listaItens or sessao; it lets helpers that receive the session as a parameter, such as
     * atualizarProduto, cadastrarProduto or associarProduto, read the decision maps outside
     * importarXML.
     */
    protected void setCriticas(List<ItemCriticaImportacaoXmlNfe> criticas, List<ItemCriticaImportacaoCfopXmlNfe> listaCfops) {
        CacheSistema.getInstance().limparCache();
        this.listaCriticas = criticas;
        this.listaCriticasCfops = listaCfops;
    }

    /**
     * Fills a new notaFiscal from the XML bytes. The steps that can refuse the whole file run
     * before any entity is written: parsing, validarInformacoesXml and the duplicate-key check in
     * setDadosCabecalho. The items are then processed one by one in XML order, and an exception on
     * any item aborts the rest of the import.
     */
    public void importarXML(Sessao sessao, byte[] arquivoXml, List<ItemCriticaImportacaoXmlNfe> criticas
        , List<ItemCriticaImportacaoCfopXmlNfe> listaCfops) throws UnicoMensagemUsuarioException {
        // Cleared again at the end, so the cached units, products and NCMs consulted during the
        // item loop come from a cache emptied when this import started.
        CacheSistema.getInstance().limparCache();
        this.listaCriticas = criticas;
        this.listaCriticasCfops = listaCfops;
        // A new list and a new document on every call; a document built by an earlier call is
        // dropped here.
        this.listaItens = new ArrayList<>();
        this.notaFiscal = new NotaFiscal();
        this.sessao = sessao;
        // Read once from the session's filial; it decides, per item, whether desonerated ICMS is
        // added to the discount (Simples Nacional) or stored as valorIcmsIncentivado.
        final boolean simplesNacional = sessao.getFilial().isSimplesNacional();
        // O XML original só é guardado quando o arquivo é uma NFe de distribuição
        boolean guardarXmlOriginal = true;
        NfeXML nfeXML;
        final String sXML = Util.byteArrayToString(arquivoXml);
        // The XML is parsed with NfeDistribuicao as target; the result may be the distribution
        // wrapper, whose inner NfeXML is used, or a bare NfeXML, and any other result refuses the
        // file.
        final Object objectXml = XStreamUtil.toObject(sXML, NfeDistribuicao.class);
        if (objectXml instanceof NfeDistribuicao) {
            final NfeDistribuicao nd = (NfeDistribuicao) objectXml;
            nfeXML = nd.getNfeXML();
        } else if (objectXml instanceof NfeXML) {
            nfeXML = (NfeXML) objectXml;
            guardarXmlOriginal = false;
        } else {
            // Neither expected type: the file is refused before any supplier, carrier or product
            // is touched.
            throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""),
                FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        }
        // Runs before setDadosCabecalho so a file whose desonerated ICMS does not add up is
        // refused before the duplicate-key lookup and before any supplier or carrier can be
        // registered.
        validarInformacoesXml(nfeXML);
        setDadosCabecalho(nfeXML);
        this.notaFiscal.setCrtEmitente(nfeXML.getInformacao().getEmitente() == null ? null
            : nfeXML.getInformacao().getEmitente().getCodigoRegimeTributario());
        // Must precede the item loop: getProdutoItem, cadastrarProduto and the purchase-order
        // lookup use the supplier id stored here, and setNaturezaOperacaoItem reads the
        // contributor type and state.
        setDadosFornecedor(nfeXML);
        setDadosTransporte(nfeXML);
        // Runs after setDadosCabecalho because the payment-condition lookup inside reads
        // dataHoraEmissao.
        setDuplicatas(nfeXML);

        // Computed once from the XML totals; when true, each item's desonerated ICMS is moved into
        // the discount or into valorIcmsIncentivado further down.
        boolean icmsDesoneradoDescontouTotalNota = UtilNotaFiscal.verificaIcmsDesoneradoDescontouTotalNota(nfeXML.getInformacao().getTotal());
        FinalidadeEmissaoNfe finalidadeEmissao = nfeXML.getInformacao().getIdentificacaoNFE().getFinalidadeEmissao();
        // 1-based position of the XML item; it is compared with the ordem stored on decisions
        // (serial numbers, grades, CFOPs) and is incremented only for XML items, so kit components
        // added after an item do not shift it.
        int contador = 1;
        for (DetalheNFE detalheNfe : nfeXML.getInformacao().getItens()) {
            final NotaFiscalItem item = new NotaFiscalItem();
            item.setContador(contador);
            // The item keeps its own XML fragment, serialized before cadastrarProduto may rewrite
            // the description or EAN on the same DetalheNFE, so the stored bytes carry the values
            // as received.
            item.setDetalheNfe(XStreamUtil.toXml(detalheNfe, false, DetalheNFE.class).getBytes(StandardCharsets.UTF_8));

            final ProdutoNFE produto = detalheNfe.getProduto();
            final String sCodigo = produto.getCodigo();
            // Digits-only barcode from Util.apenasNumeros; it feeds the item key, the product
            // search and the packaging and EAN updates.
            final String sCodigoBarras = Util.apenasNumeros(produto.getEan());
            final String sNome = produto.getDescricao();
            final String sNcm = produto.getNcm();
            final String sCest = produto.getCest();
            final IndicadorEscalaRelevante escalaRelevante = produto.getEscalaRelevante();
            final String cnpjFabricante = produto.getCnpjFabricante();
            final String codigoBeneficio = produto.getCodigoBeneficio();

            final String sUnidadeMedida;
            // Holds the tributable EAN only when it differs from the commercial one; otherwise it
            // stays empty, which makes the tributable-EAN updates in atualizarProduto and
            // associarProduto skip.
            String ean = "";
            if (!produto.getEan().equals(produto.getEanTrib())) {
                ean = produto.getEanTrib();
            }
            final String numPedido = produto.getNumeroPedido();
            final String numItemPedido = produto.getNumeroItemPedido();
            // Upper-cased once and used for the unit lookup, the unit decision map and
            // unidadeMedidaXml alike.
            sUnidadeMedida = produto.getUnidadeMedida().toUpperCase();
            final BigDecimal quantidade = produto.getQuantidade();
            // A missing discount counts as zero; frete, seguro and outrasDespesas may stay null,
            // and setIcmsItem checks each before adding it to the ICMS base.
            final BigDecimal desconto = produto.getDesconto() == null ? BigDecimal.ZERO : produto.getDesconto();
            final BigDecimal frete = produto.getValorFrete();
            final BigDecimal seguro = produto.getValorSeguro();
            final BigDecimal outrasDespesas = produto.getValorDespesaAcessorios();
            // Normally the XML unit price, recomputed from the gross value when the price does not
            // reproduce it; see getValorUnitarioItem.
            final BigDecimal precoUnitario = getValorUnitarioItem(quantidade, produto, desconto);
            final BigDecimal totalBruto = produto.getValorBruto();
            BigDecimal diferencaImportacaoNfe = BigDecimal.ZERO;
            // Rounding gap between the XML gross value and price × quantity at two places; it is
            // kept as diferencaImportacaoNfe only when its absolute value equals the fixed
            // threshold compared below, otherwise zero. Example: price 3.333333 and quantity 3
            // give 9.999999, rounded to 10.00; with a gross of 10.00 the gap is 0.00.
            final BigDecimal diferencaCalculada = totalBruto.subtract(precoUnitario.multiply(quantidade)
                .setScale(2, RoundingMode.HALF_EVEN));
            if (diferencaCalculada.abs().compareTo(new BigDecimal(TransactionConfirmRequest.IiIIiiiiiiIiiI(""))) == 0) {
                diferencaImportacaoNfe = diferencaCalculada;
            }

            // Item key used to find every per-item decision: the XML item code, then the
            // digits-only barcode for goods that have one, then the unit price when filial
            // property 421 is on and the item is not a service. It has to be built the same way as
            // the keys stored on the decisions, or no decision is found and the product or service
            // lookup throws.
            StringBuilder chave = new StringBuilder(sCodigo);

            if (Util.stringNullOrEmpty(getCodigoListaServico(detalheNfe)) && !Util.stringNullOrEmpty(sCodigoBarras)) {
                chave.append("").append(sCodigoBarras);
            }

            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 421) && Util.stringNullOrEmpty(getCodigoListaServico(detalheNfe))) {
                chave.append("").append(precoUnitario);
            }

            String chaveItem = chave.toString();

            // Resolved before the product branch because both branches, setEmbalagemItem and the
            // packaging updates need the unit; an unknown code with no decision throws here.
            final Unidademedida unidadeMedida = getUnidadeMedidaItem(sUnidadeMedida);

            final Produto prod;
            final BigDecimal total = totalBruto.add(item.getIcmsSubstituicao()).add(item.getIpi()).setScale(2, RoundingMode.HALF_EVEN).add(diferencaImportacaoNfe);
            // A non-empty ISS service-list code marks the item as a service; the same test also
            // decided which parts went into the key above.
            if (!Util.stringNullOrEmpty(getCodigoListaServico(detalheNfe))) {
                prod = getServicoItem(sCodigo, sNome, chaveItem, detalheNfe, precoUnitario, unidadeMedida);
                item.setUnidadeMedidaXml(sUnidadeMedida);
            } else {
                // The origin comes from the Simples Nacional ICMS group when present, otherwise
                // from the regular ICMS group.
                prod = getProdutoItem(chaveItem, sCodigoBarras, sCodigo, sNcm, sNome, detalheNfe, unidadeMedida, sCest,
                    detalheNfe.getImposto().getIcms().getIcmsSnNFE() != null ? detalheNfe.getImposto().getIcms().getIcmsSnNFE().getOrigem() : detalheNfe.getImposto().getIcms().getiIcmsNFE().getOrigem(),
                    escalaRelevante, cnpjFabricante, codigoBeneficio, ean);
                item.setUnidadeMedidaXml(sUnidadeMedida);
            }

            // Raw CFOP and CST as received, kept apart from the resolved CFOP and CST that later
            // steps set.
            item.setCfopXml(produto.getCfop());
            item.setCstXml(detalheNfe.getCodigoSituacaoTributariaIcms());
            // Order matters: setInformacoesProduto copies unit and packaging factor from the
            // product, setEmbalagemItem replaces them with the purchase packaging for the XML
            // unit, setVariacoesItem multiplies grade quantities by that factor, and
            // atualizarProdutoServico reads the unit, IPI and factor written by the earlier steps.
            setInformacoesProduto(item, prod);
            setEmbalagemItem(item, unidadeMedida, chaveItem);
            setIcmsItem(nfeXML, detalheNfe, item, totalBruto, frete, seguro, outrasDespesas, prod, desconto);
            setIcmsSTAnteriorItem(detalheNfe, item);
            setIpiItem(detalheNfe, item);
            setPisCofinsItem(detalheNfe, produto, sCodigo, item);
            setIssItem(detalheNfe, item);
            setVariacoesItem(prod, chaveItem, item, contador);
            setNumeroSerieItem(prod, chaveItem, item, contador);
            atualizarProdutoServico(prod, item, produto, precoUnitario);
            setVeiculoItem(produto, item);
            // Scaled with the product's cost-price decimal places after atualizarProdutoServico
            // may have raised them, up to 6. Example: with the product raised to 6 places a price
            // of 1.234567 is kept whole; left at 2 places it would become 1.23.
            item.setPrecoUnitario(precoUnitario.setScale(prod.getCasasDecimaisPrecoCusto().intValue(), RoundingMode.HALF_EVEN));
            item.setDescontoPromocao(BigDecimal.ZERO);
            item.setIdPromocao(null);

            // Under Simples Nacional the desonerated ICMS, when the totals show it was deducted,
            // is added to the XML discount; otherwise it goes to valorIcmsIncentivado and the
            // discount stays as received. Example: discount 5.00 and desonerated 2.00 give a
            // discount of 7.00 under Simples Nacional.
            if (simplesNacional) {
                item.setDesconto(desconto.add(icmsDesoneradoDescontouTotalNota ? getValorIcmsDesonerado(detalheNfe) : BigDecimal.ZERO));
            } else {
                item.setValorIcmsIncentivado(icmsDesoneradoDescontouTotalNota ? getValorIcmsDesonerado(detalheNfe) : BigDecimal.ZERO);
                item.setDesconto(desconto);
            }
            item.setTipoValorDesconto(1);
            // Discount ÷ (gross + discount) at 20 places, times the fixed factor and rounded to 2
            // places; zero when the gross is not positive. Example: a discount of 10.00 on a gross
            // of 90.00 gives a ratio of 0.1 before the factor.
            item.setPercentualDesconto(totalBruto.compareTo(BigDecimal.ZERO) > 0 ? item.getDesconto().divide(totalBruto.add(item.getDesconto()), 20, RoundingMode.HALF_EVEN).multiply(new BigDecimal("")).setScale(2, RoundingMode.HALF_EVEN) : (BigDecimal.ZERO));
            item.setQuantidade(quantidade);
            item.setTotal(total);
            item.setIdNcm(prod.getIdNcm());
            item.setNumeroPedidoCompra(numPedido);
            item.setNumeroItemPedidoCompra(numItemPedido);
            item.setValorDiferencaImportacaoXml(diferencaImportacaoNfe);

            // Links the item to a purchase-order item matched by supplier, order number, order
            // item number and product; no match leaves the link unset.
            PedidoCompraItem pedidoCompraItem = PedidoCompraItemRN.getInstance().buscaPorCodigoPedidoCompraNumeroItem(sessao, notaFiscal.getIdEntidade(),
                numPedido, numItemPedido, true, prod.getId());
            if (pedidoCompraItem != null) {
                item.setIdPedidoCompraItem(pedidoCompraItem.getId());
            }

            item.setFrete(frete);
            item.setSeguro(seguro);
            item.setOutrasDespesas(outrasDespesas);
            item.setReferenciaFornecedor(sCodigo);
            // Runs after the values are set because it reads totalBruto, and before
            // adicionarKitFilhos because kit components copy the CFOP from their parent.
            setNaturezaOperacaoItem(sessao, chaveItem, contador, item, totalBruto, finalidadeEmissao);
            listaItens.add(item);
            // The counter moves on before lots and kit components are handled; those work on the
            // item object, not on its position.
            contador++;
            setLotes(produto, item);
            // Components land in listaItens right after their parent.
            adicionarKitFilhos(item);
        }
        this.notaFiscal.setNotaFiscalItens(listaItens);
        if (guardarXmlOriginal) {
            this.notaFiscal.setArquivoXmlNotaOriginal(arquivoXml);
        }
        CacheSistema.getInstance().limparCache();
    }

    /**
     * For a kit parent, adds one component item per Kit row of the product, with quantity =
     * component quantity × parent quantity, rounded HALF_EVEN to the decimal places of the
     * parent's unit. Example: 0.5 per kit and 3 kits with a 0-place unit give 1.5, rounded to 2.
     * Components copy the parent's CFOP, XML CFOP and CST and pickup/delivery data; no price, tax
     * or contador is set on them here.
     */
    private void adicionarKitFilhos(NotaFiscalItem itemPai) {

        if (itemPai.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
            BigDecimal qtdePaiItem = itemPai.getQuantidade();

            for (Kit k : KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, itemPai.getIdProduto())) {
                NotaFiscalItem nIt = new NotaFiscalItem();
                setInformacoesProduto(nIt, ProdutoRN.getInstance().buscarPorId(k.getIdproduto()));
                BigDecimal qtdeKitItem = k.getQuantidade();
                BigDecimal totalItemFIlho = qtdeKitItem.multiply(qtdePaiItem).setScale(CacheSistema.getInstance().getUnidadeMedida(itemPai.getIdUnidadeMedida()).getCasasdecimais().intValue(), RoundingMode.HALF_EVEN);

                nIt.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
                nIt.setQuantidade(totalItemFIlho);
                nIt.setIdProdutoKit(k.getIdprodutokit());
                nIt.setIdCfop(itemPai.getIdCfop());
                nIt.setCfop(itemPai.getCfop());
                nIt.setCfopXml(itemPai.getCfopXml());
                nIt.setCstXml(itemPai.getCstXml());
                nIt.setTipoRetiradaEntregaItem(itemPai.getTipoRetiradaEntregaItem());
                nIt.setIdFilialRetiradaEntrega(itemPai.getIdFilialRetiradaEntrega());
                nIt.setIdLocalEstoqueRetiradaEntrega(itemPai.getIdLocalEstoqueRetiradaEntrega());

                listaItens.add(nIt);
            }
        }
    }

    /**
     * Finds the service by the XML item code with type SERVICO; if absent, the
     * SERVICO_NAO_CADASTRADO decision for the key either registers it from the XML name,
     * service-list code, unit, price and tax situation, or points at an existing id. With no
     * decision, another action, or an id that loads nothing, it throws naming the service.
     */
    private Produto getServicoItem(String sCodigo, String sNome,
                                   String chaveItem, DetalheNFE detalheNFE, final BigDecimal preco, Unidademedida unidadeMedida)
        throws UnicoMensagemUsuarioException {
        Produto prod;
        prod = ProdutoRN.getInstance().buscarPorCodigoTipo(sCodigo, TipoRegistroProduto.SERVICO);
        if (prod == null) {

            ItemCriticaImportacaoXmlNfe critica = getServicosCriticados().get(chaveItem);
            if (critica != null) {
                Long id = null;
                if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.CADASTRAR) {
                    id = ProdutoRN.getInstance()
                        .cadastraServicoNaoEncontradoXml(sessao, sNome,
                            getCodigoListaServico(detalheNFE), unidadeMedida, preco,
                            getSituacaoTributariaServico(detalheNFE)
                        );
                } else if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.ASSOCIAR) {
                    id = critica.getIdAssociado();
                }
                if (id != null) {
                    prod = ProdutoRN.getInstance().buscarPorId(id);
                }
            }

        }
        if (prod == null) {
            throw new UnicoMensagemUsuarioException(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("") + sNome + FiltroGridWrapper.IiIIiiiiiiIiiI(""));
        }
        return prod;

    }

    /**
     * Finds the product by filial, digits-only barcode, XML item code and supplier id; a found
     * product only receives the updates the decisions approve. Otherwise the
     * PRODUTO_NAO_CADASTRADO decision for the key registers a new product or associates an
     * existing one; with no decision or another action it throws naming the item.
     */
    private Produto getProdutoItem(String chaveItem, String codigoBarrasXml, String sCodigo,
                                   String sNcm, String sNome, DetalheNFE detalhe, Unidademedida unidadeMedida, String cest, OrigemProduto origem,
                                   IndicadorEscalaRelevante escalaRelevante, String cnpjFabricante, String codigoBeneficio, String ean) throws UnicoMensagemUsuarioException {

        Produto prod = null;
        prod = ProdutoRN.getInstance().buscaProdutoXml(sessao.getFilial(), codigoBarrasXml, sCodigo, notaFiscal.getIdEntidade());

        if (prod != null) {
            atualizarProduto(sessao, prod, sNcm, sCodigo, codigoBarrasXml, unidadeMedida, chaveItem, cest, origem, escalaRelevante, cnpjFabricante, codigoBeneficio, ean);

        } else {
            ItemCriticaImportacaoXmlNfe critica = getProdutosCriticados().get(chaveItem);
            if (critica != null) {
                if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.CADASTRAR) {
                    prod = cadastrarProduto(sessao, notaFiscal.getIdEntidade(), critica, codigoBarrasXml, unidadeMedida, sNome, detalhe, sCodigo, cest, escalaRelevante, cnpjFabricante, codigoBeneficio, ean);
                } else if (critica.getAcaoEscolhida() == TipoAcaoImportacaoXml.ASSOCIAR) {
                    prod = associarProduto(sessao, critica, chaveItem, codigoBarrasXml, unidadeMedida, sNcm, cest, escalaRelevante, cnpjFabricante, codigoBeneficio, ean);
                }
            }
        }

        if (prod == null) {
            throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("") + sNome + TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }

        return prod;

    }

    /**
     * Applies to an existing product the changes the user approved, each only when a decision for
     * this key exists and its flag is set. Packaging changes are saved at once through
     * EmbalagemRN, while product field changes set alterar and are saved together by one
     * ProdutoRN.alterar at the end, which is skipped when nothing changed.
     */
    protected void atualizarProduto(Sessao sessao, Produto prod, String sNcm, String sCodigo, String sCodigoBarras, Unidademedida unidadeMedida, String chaveItem,
                                    String cest, OrigemProduto origem, IndicadorEscalaRelevante escalaRelevante, String cnpjFabricante, String codigoBeneficio, String ean) throws
        UnicoMensagemUsuarioException {
        boolean alterar = false;
        if (!Util.stringNullOrEmpty(sNcm)) {
            // An NCM code not yet registered is created as a product NCM before being linked, so
            // the link always points at a saved record.
            ItemCriticaImportacaoXmlNfe critica = getProdutosCriticadosNCM().get(chaveItem);
            if (critica != null && critica.isAtualizarNCM()) {
                Ncm ncm = NcmRN.getInstance().buscarNcm(sNcm, "");
                if (ncm == null) {
                    ncm = new Ncm();
                    ncm.setCodigo(sNcm);
                    ncm.setTipo(TipoRegistroNcm.PRODUTO);
                    ncm.setId(NcmRN.getInstance().incluir(ncm, sessao));
                    prod.setIdNcm(ncm.getId());
                    alterar = true;
                } else {
                    prod.setIdNcm(ncm.getId());
                    alterar = true;
                }
            }
        }
        if (!Util.stringNullOrEmpty(cest)) {
            ItemCriticaImportacaoXmlNfe critica = getProdutosCriticadosCEST().get(chaveItem);
            if (critica != null && critica.isAtualizarCEST()) {
                prod.setIdCest(CestRN.getInstance().buscarPorCodigoECadastra(sessao, cest).getId());
                alterar = true;
            }
        }

        // The block is entered when the scale indicator is anything but NAO_RELEVANTE, null
        // included, or a manufacturer CNPJ is present; the inner null check keeps a null indicator
        // from being written. Example: indicator null and no CNPJ enters the block but changes
        // nothing.
        if (!IndicadorEscalaRelevante.NAO_RELEVANTE.equals(escalaRelevante) || !Util.stringNullOrEmpty(cnpjFabricante)) {
            if (escalaRelevante != null) {
                ItemCriticaImportacaoXmlNfe critica = getProdutosCriticadosEscala().get(chaveItem);
                if (critica != null && critica.isAtualizarEscala()) {
                    prod.setEscalaRelevante(escalaRelevante);
                    alterar = true;
                }
            }

            if (!Util.stringNullOrEmpty(cnpjFabricante)) {
                ItemCriticaImportacaoXmlNfe critica = getProdutosCriticadosCnpjFabricante().get(chaveItem);
                if (critica != null && critica.isAtualizarCnpjFabricante()) {
                    prod.setCnpjFabricante(cnpjFabricante);
                    alterar = true;
                }
            }
        }

        // ean holds the tributable EAN only when it differs from the commercial one, so equal
        // codes never reach this update.
        if (!Util.stringNullOrEmpty(ean)) {
            ItemCriticaImportacaoXmlNfe critica = getProdutosCriticadosEANTributavel().get(chaveItem);
            if (critica != null && critica.isAtualizarEanTributavel()) {
                prod.setEanTributavel(ean);
                alterar = true;
            }
        }

        if (origem != null) {
            ItemCriticaImportacaoXmlNfe critica = getProdutosCriticadosOrigem().get(chaveItem);
            if (critica != null && critica.isAtualizarOrigem()) {
                prod.setOrigem(origem);
            }
        }

        // A unit decision for this key with a chosen unit registers a purchase packaging tying the
        // XML unit to the product, with the user's conversion factor and the XML barcode.
        ItemCriticaImportacaoXmlNfe critica = getUnidadeMedidaDiferente().get(chaveItem);
        if (critica != null) {
            if (critica.getUnidadeMedidaAlterada() != null) {
                Embalagem embalagem = new Embalagem();
                embalagem.setIdProduto(prod.getId());
                embalagem.setCodigoProduto(prod.getCodigo());
                embalagem.setCodigoBarras(sCodigoBarras);
                embalagem.setFatorConversao(critica.getFatorConversaoUnidadeMedida());
                embalagem.setIdUnidadeMedida(unidadeMedida.getId());
                embalagem.setTipoEmbalagem(TipoEmbalagem.COMPRA);
                EmbalagemRN.getInstance().incluir(embalagem, sessao);
            }
        }

        // Updates the barcode of the product's existing purchase packaging for the XML unit; when
        // no such packaging exists nothing happens.
        critica = getProdutosCriticadosEANEmbalagem().get(chaveItem);
        if (critica != null && critica.isAtualizarEanEmbalagem()) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(prod.getId(), unidadeMedida.getId(), TipoEmbalagem.COMPRA);
            if (embalagem != null) {
                embalagem.setCodigoBarras(sCodigoBarras);
                EmbalagemRN.getInstance().alterar(embalagem, sessao);
            }
        }
        // Any EAN decision first sets naoAtualizarListaEan; then the XML barcode either becomes
        // the main EAN, or, with the multiple-barcodes feature on, is handed to
        // ProdutoEanRN.verificaProdutoEan without setting alterar.
        critica = getProdutosCriticadosEAN().get(chaveItem);
        if (critica != null) {
            prod.setNaoAtualizarListaEan(true);
            if (critica.isTornarEanPrincipal()) {
                prod.setEan(sCodigoBarras);
                alterar = true;
            } else {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                    ProdutoEanRN.getInstance().verificaProdutoEan(sessao, prod, sCodigoBarras, 0);
                }
            }
        }
        // A PRODUTO_INATIVO decision reactivates the product.
        critica = getProdutosCriticadosInativos().get(chaveItem);
        if (critica != null) {
            prod.setInativo(false);
            alterar = true;
        }

        if (alterar) {
            ProdutoRN.getInstance().alterar(prod, sessao);
        }
    }

    /**
     * Registers a product the database lacks from the XML item and the user's edits. The edits are
     * written into the DetalheNFE first: a changed description with '|' replaced by spaces, and
     * the EAN replaced by eanAlterado whatever its value. When ALTERAR_DADOS_PRODUTO_IMPORTADO is
     * active and another unit was chosen, a purchase packaging linking the two units with the
     * user's conversion factor is created after the product.
     */
    protected Produto cadastrarProduto(Sessao sessao, Long idEntidade, ItemCriticaImportacaoXmlNfe critica, String sCodigoBarras, Unidademedida unidadeMedida, String sNome, DetalheNFE detalhe, String sCodigo,
                                       String cest, IndicadorEscalaRelevante escalaRelevante, String cnpjFabricante, String codigoBeneficio, String ean) throws UnicoMensagemUsuarioException {

        Long id = null;
        boolean possuiNumeroSerie = !Util.listNullOrEmpty(critica.getNumerosSerie());
        boolean possuiVariacoes = !Util.listNullOrEmpty(critica.getVariacoes());
        if (!Util.stringNullOrEmpty(critica.getDescricaoProdutoAlterada())) {
            String nomeProduto = critica.getDescricaoProdutoAlterada().replace('|', ' ');
            detalhe.getProduto().setDescricao(nomeProduto);
        }

        String eanAlterado = critica.getEanAlterado();

        detalhe.getProduto().setEan(eanAlterado);

        // Flag se para ver se vai gerar uma nova embalagem de unidade de medida
        boolean novaEmbalagemUnidadeMedida = false;

        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ALTERAR_DADOS_PRODUTO_IMPORTADO) &&
            critica.getUnidadeMedidaAlterada() != null) {
            novaEmbalagemUnidadeMedida = true;
        }

        // When the chosen EAN belongs to the new packaging, the product is registered with no EAN
        // and eanAlterado is written on the packaging instead.
        if (novaEmbalagemUnidadeMedida && critica.isCadastrarEANUnidadeMedidaAlterada()) {
            detalhe.getProduto().setEan(null);
        }

        // With CADASTRAR_UNIDADE_E_CRIAR_EMBALAGEM the product is registered in the chosen unit
        // and the packaging uses the XML unit; with MANTER_DO_XML_E_CADASTRA_EMBALAGEM the product
        // keeps the XML unit and the packaging uses the chosen one. setEmbalagemItem follows the
        // same rule when it looks the packaging up.
        Unidademedida unidademedida = unidadeMedida;
        if (critica.getUnidadeMedidaAlterada() != null &&
            TipoCadastroUnidadeMedidaProdutoXML.CADASTRAR_UNIDADE_E_CRIAR_EMBALAGEM.equals(critica.getTipoCadastroUnidadeMedidaProdutoXML())) {
            unidademedida = critica.getUnidadeMedidaAlterada();
        }

        ModoCalculoIPI modoCalculoIPI = ModoCalculoIPI.ALIQUOTA; // Definir o modo do calculcO DO IPI como ALIQUOTA por padr√£o

        // A non-zero per-unit IPI value in the taxed IPI group switches the mode to UNIDADE; every
        // other case keeps ALIQUOTA.
        if (detalhe.getImposto().getIpi() != null && detalhe.getImposto().getIpi().getDetalheIpiTributado() != null) {
            if (!Util.bigDecimalNullOrZero(detalhe.getImposto().getIpi().getDetalheIpiTributado().getValorUnidade())) {
                // Se o valorUnidade for informado do detalhe IPI tributado deve ser colocado o modo do calculo do IPI como UNIDADE
                modoCalculoIPI = ModoCalculoIPI.UNIDADE;
            }
        }

        id = ProdutoRN.getInstance().cadastraProdutoNaoEncontradoXml(sessao, idEntidade, critica.getIdGrupo(),
            detalhe, unidademedida, critica.getPrecoAlterado(), possuiNumeroSerie, modoCalculoIPI, critica.getCstIPIEntradaProduto(),
            critica.getCasasDecimaisPreco(), critica.getCstPisCofinsEntrada(), critica.getAliquotaPisEntrada(), critica.getAliquotaCofinsEntrada(),
            critica.getIdTipoCredito(), critica.getIdReceitaSemContribuicao(), critica.getIdGradeColuna(), critica.getIdGradeLinha(),
            possuiVariacoes, critica.getIdFamilia(), cest, critica.getIdCest(), critica.getIdFabricante(), critica.getIdNCM(), critica.getTributacao(),
            critica.getTributacaoSN(), critica.getAliquotaIcmsInterna(), critica.getTributacaoEspecialNfceSat(), critica.getSituacaoTributaria(), critica.getSituacaoTributariaSN(),
            critica.getCstIPISaidaProduto(), critica.getCstPisCofinsSaida(), critica.getAliquotaPisSaida(), critica.getAliquotaCofinSaida(),
            critica.isPesavel(), critica.getDiasVencimento(), critica.getDepartamento(), critica.getPorcao(), critica.getTipoPorcao(), critica.isImprimeDataValidade(),
            critica.isImprimeDataValidade(), critica.getLucroBruto(), critica.isEnviaMobile(), critica.getPrecoPauta1(),
            critica.getPrecoPauta2(), critica.getPrecoPauta3(), critica.getPrecoPauta4(), escalaRelevante, cnpjFabricante, codigoBeneficio, ean, critica.getAliquotaFcp(), critica.getAliquotaReducaoIcmsNfceSat(),
            critica.isPossuiLote(), critica.getPrazoVencimentoLote(), critica.getTipoDataControleLote(), critica.getIdBeneficioFiscalNf(), critica.getIdBeneficioFiscalOperacao(),
            critica.getMotivoDesoneracaoIcms(), critica.getMotivoDesoneracaoNf(), critica.getPercentualReducaoICMS(), critica.getAliquotaIcmsNf(), critica.getAliquotaFcpNf(),
            critica.isPossuiAliquotaCombatePobreza() == null ? false : critica.isPossuiAliquotaCombatePobreza()
        );
        // Links the new product to the chosen companies only when the PRODUTO_EMPRESA feature is
        // active and at least one company was chosen.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA) && !Util.listNullOrEmpty(critica.getIdsEmpresa())) {
            ProdutoRN.getInstance().incluirProdutoEmpresa(sessao, id, critica.getIdsEmpresa());
        }

        LogSistema.escreve("", FiltroGridWrapper.IiIIiiiiiiIiiI("") + sNome, false, true);

        Produto p = ProdutoRN.getInstance().buscarPorId(id);
        if (novaEmbalagemUnidadeMedida) {
            Embalagem embalagem = new Embalagem();
            embalagem.setCodigoProduto(CacheSistema.getInstance().getProduto(id).getCodigo());

            if (critica.isCadastrarEANUnidadeMedidaAlterada()) {
                embalagem.setCodigoBarras(eanAlterado);
            }
            embalagem.setFatorConversao(critica.getFatorConversaoUnidadeMedida());

            if (TipoCadastroUnidadeMedidaProdutoXML.CADASTRAR_UNIDADE_E_CRIAR_EMBALAGEM.equals(critica.getTipoCadastroUnidadeMedidaProdutoXML())) {
                embalagem.setIdUnidadeMedida(unidadeMedida.getId());
            } else if (TipoCadastroUnidadeMedidaProdutoXML.MANTER_DO_XML_E_CADASTRA_EMBALAGEM.equals(critica.getTipoCadastroUnidadeMedidaProdutoXML())) {
                embalagem.setIdUnidadeMedida(critica.getUnidadeMedidaAlterada().getId());
            }

            embalagem.setTipoEmbalagem(TipoEmbalagem.COMPRA);
            embalagem.setIdProduto(id);
            EmbalagemRN.getInstance().incluir(embalagem, sessao);
        }

        return p;

    }

    /**
     * Links the item to the product the user chose and applies the approved changes as
     * atualizarProduto does. Two differences: eanAlterado, when given, is applied after the EAN
     * decision, so it wins over tornarEanPrincipal; and the origin is read from the DetalheNFE
     * stored on the decision, not from the current item. Field changes are saved by one
     * ProdutoRN.alterar when alterar is set.
     */
    protected Produto associarProduto(Sessao sessao, ItemCriticaImportacaoXmlNfe critica, String chaveItem, String sCodigoBarras, Unidademedida unidadeMedida,
                                      String sNcm, String cest, IndicadorEscalaRelevante escalaRelevante, String cnpjFabricante, String codigoBeneficio, String ean) throws UnicoMensagemUsuarioException {
        boolean alterar = false;

        Long id = critica.getIdAssociado();
        Produto prod = ProdutoRN.getInstance().buscarPorId(id);

        ItemCriticaImportacaoXmlNfe criticaUnidadeMedida = getUnidadeMedidaDiferente().get(chaveItem);
        if (criticaUnidadeMedida != null) {
            if (criticaUnidadeMedida.getUnidadeMedidaAlterada() != null) {
                Embalagem embalagem = new Embalagem();
                embalagem.setIdProduto(id);
                embalagem.setCodigoProduto(prod.getCodigo());
                embalagem.setCodigoBarras(sCodigoBarras);
                embalagem.setFatorConversao(criticaUnidadeMedida.getFatorConversaoUnidadeMedida());
                embalagem.setIdUnidadeMedida(unidadeMedida.getId());
                embalagem.setTipoEmbalagem(TipoEmbalagem.COMPRA);
                EmbalagemRN.getInstance().incluir(embalagem, sessao);
            }
        }
        ItemCriticaImportacaoXmlNfe criticaEanEmb = getProdutosCriticadosEANEmbalagem().get(chaveItem);
        if (criticaEanEmb != null && criticaEanEmb.isAtualizarEanEmbalagem()) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(id, unidadeMedida.getId(), TipoEmbalagem.COMPRA);
            if (embalagem != null) {
                embalagem.setCodigoBarras(sCodigoBarras);
                EmbalagemRN.getInstance().alterar(embalagem, sessao);
            }
        }
        ItemCriticaImportacaoXmlNfe criticaEan = getProdutosCriticadosEAN().get(chaveItem);
        if (criticaEan != null) {
            prod.setNaoAtualizarListaEan(true);
            if (criticaEan.isTornarEanPrincipal()) {
                prod.setEan(sCodigoBarras);
                alterar = true;
            } else {
                if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.MULTIPLOS_CODIGOS_BARRAS)) {
                    ProdutoEanRN.getInstance().verificaProdutoEan(sessao, prod, sCodigoBarras, 0);
                }
            }
        }

        if (!Util.stringNullOrEmpty(critica.getEanAlterado())) {
            prod.setEan(critica.getEanAlterado());
            alterar = true;
        }

        if (!Util.stringNullOrEmpty(sNcm)) {
            ItemCriticaImportacaoXmlNfe criticaNcm = getProdutosCriticadosNCM().get(chaveItem);
            if (criticaNcm != null && criticaNcm.isAtualizarNCM()) {
                Ncm ncm = NcmRN.getInstance().buscarNcm(sNcm, "");
                if (ncm == null) {
                    ncm = new Ncm();
                    ncm.setCodigo(sNcm);
                    ncm.setTipo(TipoRegistroNcm.PRODUTO);
                    ncm.setId(NcmRN.getInstance().incluir(ncm, sessao));
                    prod.setIdNcm(ncm.getId());
                    alterar = true;
                } else {
                    prod.setIdNcm(ncm.getId());
                    alterar = true;
                }
            }
        }
        if (!Util.stringNullOrEmpty(cest)) {
            ItemCriticaImportacaoXmlNfe critica1 = getProdutosCriticadosCEST().get(chaveItem);
            if (critica1 != null && critica1.isAtualizarCEST()) {
                prod.setIdCest(CestRN.getInstance().buscarPorCodigoECadastra(sessao, cest).getId());
                alterar = true;
            }
        }

        if (!IndicadorEscalaRelevante.NAO_RELEVANTE.equals(escalaRelevante) || !Util.stringNullOrEmpty(cnpjFabricante)) {
            if (escalaRelevante != null) {
                ItemCriticaImportacaoXmlNfe critica1 = getProdutosCriticadosEscala().get(chaveItem);
                if (critica1 != null && critica1.isAtualizarEscala()) {
                    prod.setEscalaRelevante(escalaRelevante);
                    alterar = true;
                }
            }

            if (!Util.stringNullOrEmpty(cnpjFabricante)) {
                ItemCriticaImportacaoXmlNfe critica1 = getProdutosCriticadosCnpjFabricante().get(chaveItem);
                if (critica1 != null && critica1.isAtualizarCnpjFabricante()) {
                    prod.setCnpjFabricante(cnpjFabricante);
                    alterar = true;
                }
            }
        }
        if (!Util.stringNullOrEmpty(ean)) {
            ItemCriticaImportacaoXmlNfe critica1 = getProdutosCriticadosEANTributavel().get(chaveItem);
            if (critica1 != null && critica1.isAtualizarEanTributavel()) {
                prod.setEanTributavel(ean);
                alterar = true;
            }
        }

        final OrigemProduto origem;
        if (critica.getDetalheNFE().getImposto().getIcms().getIcmsSnNFE() != null) {
            origem = critica.getDetalheNFE().getImposto().getIcms().getIcmsSnNFE().getOrigem();
        } else {
            origem = critica.getDetalheNFE().getImposto().getIcms().getiIcmsNFE().getOrigem();
        }
        if (origem != null) {
            ItemCriticaImportacaoXmlNfe criticaOrigem = getProdutosCriticadosOrigem().get(chaveItem);
            if (criticaOrigem != null && criticaOrigem.isAtualizarOrigem()) {
                prod.setOrigem(origem);
                alterar = true;
            }
        }

        ItemCriticaImportacaoXmlNfe criticaInativo = getProdutosCriticadosInativos().get(chaveItem);
        if (criticaInativo != null) {
            prod.setInativo(false);
            alterar = true;
        }
        if (alterar) {
            ProdutoRN.getInstance().alterar(prod, sessao);
        }
        return prod;

    }

    /**
     * Sets the item's unit and packaging factor from the product's purchase packaging for the XML
     * unit, or for the chosen unit when the decision is MANTER_DO_XML_E_CADASTRA_EMBALAGEM.
     * Example: XML unit CX with a purchase packaging of factor 12 gives embalagem 12; with no
     * packaging the factor becomes 1, replacing the product's own factor copied by
     * setInformacoesProduto.
     */
    private void setEmbalagemItem(NotaFiscalItem item, Unidademedida unidadeMedida, String chaveItem) {

        ItemCriticaImportacaoXmlNfe criticaItem = getProdutosCriticados().get(chaveItem);
        if (criticaItem != null) {
            if (TipoCadastroUnidadeMedidaProdutoXML.MANTER_DO_XML_E_CADASTRA_EMBALAGEM.equals(criticaItem.getTipoCadastroUnidadeMedidaProdutoXML())) {
                unidadeMedida = criticaItem.getUnidadeMedidaAlterada();
            }
        }

        Embalagem embalagem = EmbalagemRN.getInstance().buscarPorIdProdutoIdUnidadeTipo(item.getIdProduto(), unidadeMedida.getId(), TipoEmbalagem.COMPRA);
        if (embalagem != null) {
            item.setEmbalagem(embalagem.getFatorConversao());
            item.setIdEmbalagem(embalagem.getId());
        } else {
            item.setEmbalagem(BigDecimal.ONE);
        }
        item.setIdUnidadeMedida(unidadeMedida.getId());
        item.setUnidade(unidadeMedida.getCodigo());
    }

    /**
     * For products controlled by serial number, takes the list from the first decision of any type
     * whose key matches ignoring case and whose ordem equals the item position with a non-null
     * list; an empty or missing list stops the import naming the product.
     */
    private void setNumeroSerieItem(Produto prod, String chaveItem, NotaFiscalItem item, int contador)
        throws UnicoMensagemUsuarioException {
        if (prod.isNumeroSerie()) {
            List numerosSerie = null;
            for (ItemCriticaImportacaoXmlNfe criticas : getListaCriticas()) {
                if (criticas.getChave().equalsIgnoreCase(chaveItem)) {
                    if (criticas.getNumerosSerie() != null && criticas.getOrdem() == contador) {
                        numerosSerie = criticas.getNumerosSerie();
                        break;
                    }
                }
            }
            if (Util.listNullOrEmpty(numerosSerie)) {
                throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("") + prod.getNome() + TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
            }
            item.setListaNumeroSeries(numerosSerie);
        }
    }

    /**
     * Takes grade quantities from a decision for this item position: first a
     * PRODUTO_NAO_CADASTRADO decision carrying variations, which also registers the variations
     * when the product has none; otherwise a PRODUTO_POSSUI_GRADE decision. Either kind must carry
     * a distribution map or the import stops.
     */
    private void setVariacoesItem(Produto prod, String chaveItem, NotaFiscalItem item, int contador)
        throws UnicoMensagemUsuarioException {

        ItemCriticaImportacaoXmlNfe critica = getCriticaGrade(chaveItem, TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO, contador);

        if (critica != null) {
            if (!Util.listNullOrEmpty(critica.getVariacoes())) {

                if (Util.mapNullOrEmpty(critica.getVariacoesDistribuidas())) {
                    throw new UnicoMensagemUsuarioException(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("") + prod.getNome() + FiltroGridWrapper.IiIIiiiiiiIiiI(""));
                }

                if (!VariacaoRN.getInstance().isVariacao(prod.getId())) {
                    List<Variacao> variacoes = critica.getVariacoes();
                    for (Variacao v : variacoes) {
                        v.setIdProduto(prod.getId());
                    }
                    VariacaoRN.getInstance().gravarLista(0, variacoes, sessao);
                }

                if (!Util.mapNullOrEmpty(critica.getVariacoesDistribuidas())) {
                    // Each distributed quantity is multiplied, inside the decision's own map, by
                    // the item's packaging factor; intValueExact throws ArithmeticException when
                    // the factor has a fraction. Example: {5=2, 7=3} with factor 12 becomes {5=24,
                    // 7=36}.
                    for (Map.Entry<Integer, Integer> entry : critica.getVariacoesDistribuidas().entrySet()) {
                        critica.getVariacoesDistribuidas().put(entry.getKey(), entry.getValue() * item.getEmbalagem().intValueExact());
                    }
                }

                item.setVariacoes(critica.getVariacoesDistribuidas());
            }
        } else {

            critica = getCriticaGrade(chaveItem, TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_GRADE, contador);

            if (critica != null) {

                if (Util.mapNullOrEmpty(critica.getVariacoesDistribuidas())) {
                    throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("") + prod.getNome() + TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
                }

                if (!Util.mapNullOrEmpty(critica.getVariacoesDistribuidas())) {
                    for (Map.Entry<Integer, Integer> entry : critica.getVariacoesDistribuidas().entrySet()) {
                        critica.getVariacoesDistribuidas().put(entry.getKey(), entry.getValue() * item.getEmbalagem().intValueExact());
                    }
                }

                item.setVariacoes(critica.getVariacoesDistribuidas());
            }
        }
    }

    /**
     * Returns the first decision with this exact key (case-sensitive), type and item position; a
     * PRODUTO_NAO_CADASTRADO decision without variations is passed over and the search goes on.
     * Null when nothing matches.
     */
    private ItemCriticaImportacaoXmlNfe getCriticaGrade(String chaveItem, TipoCriticaImportacaoXmlNfe tipoCritica, int contador) {
        for (ItemCriticaImportacaoXmlNfe critica : getListaCriticas()) {
            if (critica.getChave().equals(chaveItem) && critica.getTipoCriticaImportacaoXmlNfe().equals(tipoCritica)) {
                if (critica.getOrdem() == contador) {
                    if (tipoCritica.equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
                        if (!Util.listNullOrEmpty(critica.getVariacoes())) {
                            return critica;
                        }
                    } else {
                        return critica;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Resolves the item's CFOP in one of two modes chosen by filial property 747. Without it, the
     * CFOP decision for the item position is used: ASSOCIAR loads the chosen natureza, CADASTRAR
     * registers one natureza per XML CFOP code, and no natureza stops the import. With it, the
     * natureza comes from the note's fiscal operation, and a null result leaves the item without
     * CFOP.
     */
    private void setNaturezaOperacaoItem(Sessao sessao, String chaveItem, int contador, NotaFiscalItem item, BigDecimal totalBruto,
                                         FinalidadeEmissaoNfe finalidadeEmissao) throws UnicoMensagemUsuarioException {

        if (!usarOperacaoFiscal(sessao)) {
            // A CFOP decision must exist for every item position, since the branches below
            // dereference it.
            ItemCriticaImportacaoCfopXmlNfe itemCriticaCfop = getProdutosCriticasCfops().get(contador);

            NaturezaOperacao naturezaOperacao = null;

            if (itemCriticaCfop.getAcaoEscolhida().equals(TipoAcaoImportacaoCfopXmlNfe.ASSOCIAR)) {
                naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(itemCriticaCfop.getIdCfopSelecionado());
            } else if (itemCriticaCfop.getAcaoEscolhida().equals(TipoAcaoImportacaoCfopXmlNfe.CADASTRAR)) {
                naturezaOperacao = getCacheCfopsGravadas().get(itemCriticaCfop.getCodigoCfop());

                if (naturezaOperacao == null) {
                    naturezaOperacao = itemCriticaCfop.getNaturezaOperacaoCadastrada();
                    naturezaOperacao.setId(NaturezaOperacaoRN.getInstance().incluir(naturezaOperacao, sessao));
                    getCacheCfopsGravadas().put(itemCriticaCfop.getCodigoCfop(), naturezaOperacao);
                }

            }

            if (naturezaOperacao == null) {
                throw new UnicoMensagemUsuarioException(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("") + itemCriticaCfop.getCodigoCfop() + FiltroGridWrapper.IiIIiiiiiiIiiI(""));
            }

            // Outside complementary and adjustment notes, a zero gross value marks the item as not
            // counted in the note total. Example: gross 0.00 gives true, gross 1.00 gives false.
            if (!finalidadeEmissao.equals(FinalidadeEmissaoNfe.COMPLEMENTAR) && !finalidadeEmissao.equals(FinalidadeEmissaoNfe.AJUSTE)) {
                item.setNaoConsiderarValorTotalNota(totalBruto.compareTo(BigDecimal.ZERO) == 0);
            }

            item.setIdCfop(naturezaOperacao.getId());
            item.setCfop(naturezaOperacao.getCodigo());

            // The first resolved natureza also becomes the note's header CFOP; later items leave
            // it unchanged.
            if (notaFiscal.getIdCfop() == null) {
                notaFiscal.setIdCfop(naturezaOperacao.getId());
                notaFiscal.setCodigoCfop(naturezaOperacao.getCodigo());
            }

            // Records the pairing of the XML CFOP code with the resolved natureza through
            // NaturezaOperacaoCfopXmlRN.
            NaturezaOperacaoCfopXmlRN.getInstance().atualizarCfop(sessao, itemCriticaCfop.getCodigoCfop(), naturezaOperacao.getId());
        } else {
            // The fiscal operation is set once per note from the first OP_FISCAL decision;
            // findFirst().get() throws NoSuchElementException when there is none.
            if (Util.longNullOuZero(notaFiscal.getIdOperacaoFiscal())) {
                ItemCriticaImportacaoXmlNfe itemCritica = listaCriticas.stream()
                    .filter(criticas -> criticas.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.OP_FISCAL)).findFirst().get();
                notaFiscal.setIdOperacaoFiscal(itemCritica.getIdOperacaoFiscal());
            }

            // tipoDocumento is ENTRADA from setDadosCabecalho, so the saída flag passed here is
            // false.
            final NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarCfopsPorOperacaoFiscal(item.getIdProduto(), notaFiscal.getIdOperacaoFiscal(),
                notaFiscal.getTipoContribuinte(), notaFiscal.getEstado(), notaFiscal.getTipoDocumento().equals(TipoNotaFiscal.SAIDA), true, sessao.getFilial(), notaFiscal.getIdEntidade(),
                11);

            if (naturezaOperacao != null) {
                item.setIdCfop(naturezaOperacao.getId());
                item.setCfop(naturezaOperacao.getCodigo());
            }
        }

    }

    private boolean usarOperacaoFiscal(Sessao sessao) {
        return PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 747);
    }

    /**
     * Resolves a unit code, looking the decision up by the XML unit code rather than by item key.
     * CADASTRAR saves the unit carried by the decision; any other action registers the XML code as
     * a synonym of the associated unit and uses that unit. No unit and no decision stops the
     * import naming the code.
     */
    protected Unidademedida getUnidadeMedidaItem(String uName) throws UnicoMensagemUsuarioException {
        Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorCodigo(uName);
        if (unidadeMedida == null) {
            ItemCriticaImportacaoXmlNfe critica = getUnidadeMedidaNaoCadastradas().get(uName);
            if (critica != null) {
                if (critica.getAcaoEscolhida().equals(TipoAcaoImportacaoXml.CADASTRAR)) {
                    Long id = UnidademedidaRN.getInstance().gravar(false, critica.getUnidadeMedida(), sessao);
                    unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(id);
                } else {
                    SinonimoUnidadeMedidaRN.getInstance().incluiSinonimoUnidade(sessao, uName, critica.getIdAssociado());
                    unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(critica.getIdAssociado());
                }

            }
        }

        if (unidadeMedida == null) {
            throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("") + uName + TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
        }

        return unidadeMedida;

    }

    /**
     * Fills IPI from the XML IPI group, or from the returned-IPI group when there is none. A taxed
     * group with a rate uses ALIQUOTA and the given base; without a rate it is per unit:
     * tipoValorIPI 1, the base is the unit quantity and the unit value is stored as the
     * percentage. Example: 10 units at 0.50 with IPI 5.00 store base 10, percentual 0.50, ipi
     * 5.00. With zero or null IPI only the CST, mode ALIQUOTA and type 0 are set.
     */
    private void setIpiItem(DetalheNFE detalheNFE, NotaFiscalItem item) {
        BigDecimal baseIPI = BigDecimal.ZERO;
        BigDecimal ipi = BigDecimal.ZERO;
        BigDecimal percentualIPI = BigDecimal.ZERO;
        ImpostoIpiNFE impostoIpiNFE = detalheNFE.getImposto().getIpi();
        InformacaoIPIDevolvidoNFE informacaoIPIDevolvidoNFE = detalheNFE.getTributosDevolvidos() != null ? detalheNFE.getTributosDevolvidos().getInformacaoIPIDevolvidoNFE() : null;
        ModoCalculoIPI modoCalculoIPI = null;
        int tipoValorIPI = 0;
        CstIPI situacaoTributariaIPI = null;
        if (impostoIpiNFE != null) {
            if (impostoIpiNFE.getDetalheIpiTributado() != null) {
                baseIPI = impostoIpiNFE.getDetalheIpiTributado().getValorBase();
                ipi = impostoIpiNFE.getDetalheIpiTributado().getValor();
                BigDecimal percentual = impostoIpiNFE.getDetalheIpiTributado().getPercentual();
                modoCalculoIPI = ModoCalculoIPI.ALIQUOTA;
                if (percentual == null) {
                    tipoValorIPI = 1;
                    modoCalculoIPI = ModoCalculoIPI.UNIDADE;
                    baseIPI = impostoIpiNFE.getDetalheIpiTributado().getQuantidadeUnidade();
                    percentual = impostoIpiNFE.getDetalheIpiTributado().getValorUnidade();
                }
                percentualIPI = Util.verificaSePercentualMaiorQue1000(percentual);
                situacaoTributariaIPI = impostoIpiNFE.getDetalheIpiTributado().getCstIpi();
            } else {
                situacaoTributariaIPI = impostoIpiNFE.getDetalheIpiNaoTributado().getCstIpi();
            }
        } else if (informacaoIPIDevolvidoNFE != null) {
            if (!Util.bigDecimalNullOrZero(informacaoIPIDevolvidoNFE.getValorIpiDevolvido())) {
                baseIPI = item.getTotalTributavel();
                ipi = informacaoIPIDevolvidoNFE.getValorIpiDevolvido();
                percentualIPI = Util.percentualComArredondamento(baseIPI, ipi);
                modoCalculoIPI = ModoCalculoIPI.ALIQUOTA;
            }
        }
        item.setSituacaoTributariaIPI(situacaoTributariaIPI);

        if (!Util.bigDecimalNullOrZero(ipi)) {
            item.setBaseIpi(baseIPI);
            item.setIpi(ipi);
            item.setPercentualIpi(percentualIPI);
            item.setModoCalculoIPI(modoCalculoIPI);
            item.setTipoValorIPI(tipoValorIPI);
        } else {
            item.setModoCalculoIPI(ModoCalculoIPI.ALIQUOTA);
            item.setTipoValorIPI(0);
        }
    }

    /**
     * Takes the PIS and COFINS CSTs from the XML, empty when a group is missing, and the entry
     * rates from the product whose code equals the XML item code, zero when no such product
     * exists. Both bases are the XML gross value; each value is base × rate rounded HALF_DOWN to 2
     * places, so a product of 0.125 gives 0.12.
     */
    private void setPisCofinsItem(DetalheNFE detalheNFE, ProdutoNFE produtoNFE, String sCodigo, NotaFiscalItem item) {
        String codigoSituacaoTributariaPis = "";
        if (detalheNFE.getImposto().getPis() != null) {
            codigoSituacaoTributariaPis = detalheNFE.getImposto().getPis().getImpostoPisNFE().getCstPis().getId();
        }
        String codigoSituacaoTributariaCofins = "";
        if (detalheNFE.getImposto().getCofins() != null) {
            codigoSituacaoTributariaCofins = detalheNFE.getImposto().getCofins().getImpostocoCofinsNFE().getCstCofins().getId();
        }

        Produto produto = ProdutoRN.getInstance().buscarPorCodigo(sCodigo);

        BigDecimal totalBruto = produtoNFE.getValorBruto();
        final BigDecimal aliquotaPis = produto != null ? produto.getAliquotaPisEntrada() : BigDecimal.ZERO;
        BigDecimal basePis = totalBruto;
        final BigDecimal pis = basePis.multiply(aliquotaPis).setScale(2, RoundingMode.HALF_DOWN);

        totalBruto = produtoNFE.getValorBruto();
        final BigDecimal aliquotaCofins = produto != null ? produto.getAliquotaCofinsEntrada() : BigDecimal.ZERO;
        BigDecimal baseCofins = totalBruto;
        final BigDecimal cofins = baseCofins.multiply(aliquotaCofins).setScale(2, RoundingMode.HALF_DOWN);

        item.setBasePis(basePis);
        item.setAliquotaPis(aliquotaPis);
        item.setPis(pis);
        item.setCstPis(codigoSituacaoTributariaPis);

        item.setBaseCofins(baseCofins);
        item.setAliquotaCofins(aliquotaCofins);
        item.setCofins(cofins);
        item.setCstCofins(codigoSituacaoTributariaCofins);
    }

    /**
     * Empty when the item has no ISS group; a non-empty value marks the item as a service in
     * importarXML and keeps barcode and price out of the item key.
     */
    protected String getCodigoListaServico(DetalheNFE detalheNFE) {
        String codigoListaServico = "";

        ImpostoIssNFE impostoIssNFE = detalheNFE.getImposto().getIss();
        if (impostoIssNFE != null) {
            codigoListaServico = impostoIssNFE.getItemListaServico();
        }
        return codigoListaServico;
    }

    protected String getSituacaoTributariaServico(DetalheNFE detalheNFE) {
        String situacaoTributaria = "";

        if (detalheNFE.getImposto().getIss() != null) {
            situacaoTributaria = "";

        }
        return situacaoTributaria;
    }

    /**
     * Copies ISS base, rate and value as received; all three stay zero without an ISS group.
     */
    private void setIssItem(DetalheNFE detalheNFE, NotaFiscalItem item) {
        BigDecimal baseIss = BigDecimal.ZERO;
        BigDecimal issPercentual = BigDecimal.ZERO;
        BigDecimal iss = BigDecimal.ZERO;

        ImpostoIssNFE impostoIss = detalheNFE.getImposto().getIss();
        if (impostoIss != null) {
            baseIss = impostoIss.getValorBase();
            issPercentual = impostoIss.getAliquota();
            iss = impostoIss.getValor();
        }

        item.setBaseIss(baseIss);
        item.setPercentualIss(issPercentual);
        item.setIss(iss);
    }

    /**
     * Uses the regular ICMS group, or the Simples Nacional one when the regular is absent, and
     * copies the retained-ST fields only when that object is an IcmsSTAnteriorNFE.
     */
    private void setIcmsSTAnteriorItem(DetalheNFE detalheNFE, NotaFiscalItem item) throws UnicoMensagemUsuarioException {

        if (detalheNFE.getImposto().getIcms() != null) {
            Object icmsAnterior = detalheNFE.getImposto().getIcms().getiIcmsNFE();
            if (icmsAnterior == null) {
                icmsAnterior = detalheNFE.getImposto().getIcms().getIcmsSnNFE();
            }
            if (icmsAnterior != null && icmsAnterior instanceof IcmsSTAnteriorNFE) {
                final IcmsSTAnteriorNFE icms = (IcmsSTAnteriorNFE) icmsAnterior;
                item.setAliquotaICMSSTAnterior(icms.getAliquotaST());
                item.setAliquotaFcpSTAnterior(icms.getAliquotaFcpStAnterior());
                item.setBaseICMSSTAnterior(icms.getValorBaseStRetido());
                item.setValorICMSSTAnterior(icms.getValorStRetido());
                item.setBaseFcpSTAnterior(icms.getBaseFcpStAnterior());
                item.setValorFcpSTAnterior(icms.getValorFcpStAnterior());
                item.setValorIcmsSubstituto(((IcmsSTAnteriorNFE) icmsAnterior).getValorIcmsSubstituto());
            }
        }
    }

    /**
     * Reads the item's ICMS from the Simples Nacional group (CSOSN) or, when absent, from the
     * regular group (CST), then corrects the base-reduction percentage, converts CST and CSOSN for
     * the filial's regime and writes everything on the item. A group can pass several instanceof
     * tests, and a later test overwrites fields set by an earlier one.
     */
    private void setIcmsItem(NfeXML nfe, DetalheNFE detalheNFE, NotaFiscalItem item, BigDecimal totalBruto, BigDecimal frete
            , BigDecimal seguro, BigDecimal outrasDespesas, Produto produto, BigDecimal desconto) throws UnicoMensagemUsuarioException {

        // The filial's regime, not the emitter's, decides the CST/CSOSN conversion and the Simples
        // Nacional credit branch below.
        boolean simplesNacional = sessao.getFilial().isSimplesNacional();

        String cstICMS = "";
        String origemICMS = "";
        BigDecimal baseICMS = BigDecimal.ZERO;
        BigDecimal baseStICMS = BigDecimal.ZERO;
        BigDecimal percentualICMS = BigDecimal.ZERO;
        BigDecimal icms = BigDecimal.ZERO;
        String modalidadeStICMS = "";
        BigDecimal percentualMvaST = BigDecimal.ZERO;
        BigDecimal percentualReducaoStICMS = BigDecimal.ZERO;
        BigDecimal percentualStST = BigDecimal.ZERO;
        BigDecimal valorStST = BigDecimal.ZERO;
        String cstICMSSN = "";
        BigDecimal percentualCreditoSN = BigDecimal.ZERO;
        BigDecimal valorCreditoICMSSN = BigDecimal.ZERO;
        BigDecimal percentualReducaoICMS = BigDecimal.ZERO;
        BigDecimal percentualAliquotaFcpInternoICMS = BigDecimal.ZERO;
        BigDecimal baseFcpInterno = BigDecimal.ZERO;
        BigDecimal icmsFcpInterno = BigDecimal.ZERO;
        BigDecimal percentualDiferimento = BigDecimal.ZERO;
        BigDecimal valorDiferido = BigDecimal.ZERO;
        BigDecimal aliquotaFcpST = BigDecimal.ZERO;
        BigDecimal baseFcpST = BigDecimal.ZERO;
        BigDecimal valorFcpST = BigDecimal.ZERO;

        ImpostoIcmsNFE impostoIcms = detalheNFE.getImposto().getIcms();
        if (impostoIcms != null) {
            IcmsSnNFE icmsSn = impostoIcms.getIcmsSnNFE();
            if (icmsSn != null) {
                cstICMSSN = icmsSn.getSituacaoTributariaSN().getId().toString();
                origemICMS = icmsSn.getOrigem().getId().toString();
                // In the Simples Nacional group the ST fields are read whenever it is an
                // IcmsStNFE; in the regular group below they are read only when
                // isIcmsStCompoeTotalNFe is true, and null values there become zero.
                if (icmsSn instanceof IcmsStNFE) {
                    if (((IcmsStNFE) icmsSn).getModalidadeBaseST() != null) {
                        modalidadeStICMS = ((IcmsStNFE) icmsSn).getModalidadeBaseST().getId().toString();
                    }
                    percentualMvaST = ((IcmsStNFE) icmsSn).getPercentualMargemValorAdicionado();
                    percentualStST = Util.verificaSePercentualMaiorQue1000(((IcmsStNFE) icmsSn).getAliquotaST());
                    percentualReducaoStICMS = Util.verificaSePercentualMaiorQue1000(((IcmsStNFE) icmsSn).getPercentualReducaoBaseST());
                    baseStICMS = ((IcmsStNFE) icmsSn).getValorBaseST();
                    valorStST = ((IcmsStNFE) icmsSn).getValorST();
                    aliquotaFcpST = ((IcmsStNFE) icmsSn).getPercentualFcpSt();
                    baseFcpST = ((IcmsStNFE) icmsSn).getBaseFcpSt();
                    valorFcpST = ((IcmsStNFE) icmsSn).getValorFcpSt();
                }
                if (icmsSn instanceof IcmsFcpInterno) {
                    percentualAliquotaFcpInternoICMS = ((IcmsFcpInterno) icmsSn).getAliquotaFCPInterno();
                    baseFcpInterno = ((IcmsFcpInterno) icmsSn).getBaseFCPInterno();
                    icmsFcpInterno = ((IcmsFcpInterno) icmsSn).getValorFCPInterno();
                }
                if (icmsSn instanceof IcmsSn900NFE) {
                    baseICMS = ((IcmsSn900NFE) icmsSn).getValorBase();
                    percentualICMS = Util.verificaSePercentualMaiorQue1000(((IcmsSn900NFE) icmsSn).getAliquota());
                    percentualReducaoICMS = Util.verificaSePercentualMaiorQue1000(((IcmsSn900NFE) icmsSn).getPercentualReducaoBase());
                    icms = ((IcmsSn900NFE) icmsSn).getValor();
                }

                if (icmsSn instanceof IcmsSnTributado) {
                    percentualCreditoSN = ((IcmsSnTributado) icmsSn).getPercentualCredito();
                    valorCreditoICMSSN = ((IcmsSnTributado) icmsSn).getValorCreditoICMSSN();
                }
            } else {
                IcmsNFE icmsSup = impostoIcms.getiIcmsNFE();
                cstICMS = icmsSup.getSituacaoTributaria().getId().toString();
                origemICMS = icmsSup.getOrigem().getId().toString();
                if (icmsSup instanceof IcmsStNFE && ((IcmsStNFE) icmsSup).isIcmsStCompoeTotalNFe()) {
                    if (((IcmsStNFE) icmsSup).getModalidadeBaseST() != null) {
                        modalidadeStICMS = ((IcmsStNFE) icmsSup).getModalidadeBaseST().getId().toString();
                    }
                    percentualMvaST = Util.getOrElse(((IcmsStNFE) icmsSup).getPercentualMargemValorAdicionado(), BigDecimal.ZERO);
                    percentualStST = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsStNFE) icmsSup).getAliquotaST(), BigDecimal.ZERO));
                    percentualReducaoStICMS = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsStNFE) icmsSup).getPercentualReducaoBaseST(), BigDecimal.ZERO));
                    baseStICMS = Util.getOrElse(((IcmsStNFE) icmsSup).getValorBaseST(), BigDecimal.ZERO);
                    valorStST = Util.getOrElse(((IcmsStNFE) icmsSup).getValorST(), BigDecimal.ZERO);
                    aliquotaFcpST = ((IcmsStNFE) icmsSup).getPercentualFcpSt();
                    baseFcpST = ((IcmsStNFE) icmsSup).getBaseFcpSt();
                    valorFcpST = ((IcmsStNFE) icmsSup).getValorFcpSt();
                }
                // Internal FCP is read before the Icms51NFE test, which takes this amount as input
                // for the effective FCP.
                if (icmsSup instanceof IcmsFcpInterno) {
                    percentualAliquotaFcpInternoICMS = ((IcmsFcpInterno) icmsSup).getAliquotaFCPInterno();
                    baseFcpInterno = ((IcmsFcpInterno) icmsSup).getBaseFCPInterno();
                    icmsFcpInterno = ((IcmsFcpInterno) icmsSup).getValorFCPInterno();
                }
                // Icms51NFE groups also carry deferral data, and the internal FCP is replaced by
                // the effective value from buscarValorFcpEfetivo.
                if (icmsSup instanceof Icms51NFE) {
                    final Icms51NFE icms51 = (Icms51NFE) icmsSup;
                    baseICMS = icms51.getValorBase();
                    percentualICMS = icms51.getAliquota();
                    percentualReducaoICMS = icms51.getPercentualReducaoBase();
                    icms = icms51.getValor();
                    percentualDiferimento = icms51.getPercentualDiferimento();
                    valorDiferido = icms51.getValorDiferido();
                    icmsFcpInterno = buscarValorFcpEfetivo(icms51, icmsFcpInterno);
                }
                // Missing values of an IcmsTributadoNFE group become zero, so the item never
                // receives null base, rate or value from here.
                if (icmsSup instanceof IcmsTributadoNFE) {
                    baseICMS = Util.getOrElse(((IcmsTributadoNFE) icmsSup).getValorBase(), BigDecimal.ZERO);
                    percentualICMS = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsTributadoNFE) icmsSup).getAliquota(), BigDecimal.ZERO));
                    percentualReducaoICMS = Util.verificaSePercentualMaiorQue1000(Util.getOrElse(((IcmsTributadoNFE) icmsSup).getPercentualReducaoBase(), BigDecimal.ZERO));
                    icms = Util.getOrElse(((IcmsTributadoNFE) icmsSup).getValor(), BigDecimal.ZERO);
                }
            }
        }

        // Ajusta o percentual de redução quando a base informada no XML não confere com a calculada
        if (percentualReducaoICMS != null && percentualReducaoICMS.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal baseCalculo = totalBruto;
            if (frete != null) {
                baseCalculo = baseCalculo.add(frete);
            }
            if (seguro != null) {
                baseCalculo = baseCalculo.add(seguro);
            }
            if (outrasDespesas != null) {
                baseCalculo = baseCalculo.add(outrasDespesas);
            }
            if (!Util.bigDecimalNullOrZero(desconto)) {
                baseCalculo = baseCalculo.subtract(desconto);
            }
            BigDecimal baseICMSCalculada = Util.valorComDesconto(baseCalculo, percentualReducaoICMS, 2);
            if (baseICMS == null) {
                baseICMS = BigDecimal.ZERO;
            }

            if (baseICMSCalculada.compareTo(baseICMS) != 0 && !Util.bigDecimalNullOrZero(baseCalculo)) {
                BigDecimal percentualReducaoComplementar = Util.CEM.subtract(percentualReducaoICMS);
                BigDecimal baseICMSComplementar = Util.valorComDesconto(baseCalculo, percentualReducaoComplementar, 2);

                if (baseICMSComplementar.compareTo(baseICMS) == 0) {
                    percentualReducaoICMS = percentualReducaoComplementar;
                } else {
                    percentualReducaoICMS = Util.calcularReducao(baseICMS, baseCalculo);
                }
            }
        }

        // ST value may still be null from a Simples Nacional group; it is turned into zero before
        // the compareTo below.
        if (valorStST == null) {
            valorStST = BigDecimal.ZERO;
        }

        // CST/CSOSN conversion applies only to goods. A Simples Nacional filial needs a CSOSN: it
        // takes the XML one or converts the regular CST through TabelaConversaoCst, and keeps the
        // XML CST as the typed value. Any other filial converts an XML CSOSN to a CST and keeps
        // the CSOSN as the typed value. A code without a conversion row stops the import.
        if (produto.getTipo().equals(TipoRegistroProduto.PRODUTO)) {
            if (simplesNacional) {
                String codigoCSTSN = cstICMSSN;
                if (Util.stringNullOrEmpty(cstICMSSN) && !Util.stringNullOrEmpty(cstICMS)) {
                    final TabelaConversaoCst tabelaConversaoCst = TabelaConversaoCstRN.getInstance().buscarTabelaConversaoCstPorCstDe(cstICMS);
                    if (tabelaConversaoCst != null) {
                        codigoCSTSN = tabelaConversaoCst.getCstPara();
                    } else {
                        throw new UnicoMensagemUsuarioException(FiltroGridWrapper.IiIIiiiiiiIiiI(""), TransactionConfirmRequest.IiIIiiiiiiIiiI("") + cstICMS + FiltroGridWrapper.IiIIiiiiiiIiiI(""));
                    }
                }
                item.setSituacaotributariaSN(codigoCSTSN);
                item.setSituacaotributariaDigitada(cstICMS);
            } else {
                if (!Util.stringNullOrEmpty(cstICMSSN)) {
                    final TabelaConversaoCst tabelaConversaoCst = TabelaConversaoCstRN.getInstance().buscarTabelaConversaoCstPorCstDe(cstICMSSN);
                    if (tabelaConversaoCst != null) {
                        cstICMS = tabelaConversaoCst.getCstPara();
                    } else {
                        throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("") + cstICMSSN + TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
                    }
                    item.setSituacaotributariaDigitada(cstICMSSN);
                }
            }
        }

        item.setOrigem(Util.string2int(origemICMS));
        // Only a code longer than one character is written, so an empty CST leaves the item's CST
        // untouched.
        if (cstICMS != null && cstICMS.length() > 1) {
            item.setSituacaotributaria(cstICMS);
        }

        // A filial outside Simples Nacional receiving a Simples Nacional credit with no own ICMS
        // value records the credit as the item ICMS. The base is the item's net value when the
        // credit recomputed from it matches the XML credit or differs from it by the fixed
        // tolerance; otherwise it is derived from credit and percentage by Util.calcularValorBase.
        // Reduction, deferral and internal FCP are not written in this branch.
        if (!Util.bigDecimalNullOrZero(percentualCreditoSN) && !Util.bigDecimalNullOrZero(valorCreditoICMSSN) && Util.bigDecimalNullOrZero(icms) && !simplesNacional) {
            BigDecimal valorBase = detalheNFE.getValorLiquido();
            BigDecimal valorCalculado = Util.valorDesconto(valorBase, percentualCreditoSN, 2);
            BigDecimal diferenca = valorCalculado.subtract(valorCreditoICMSSN).abs();
            if (valorCalculado.compareTo(valorCreditoICMSSN) == 0 || diferenca.compareTo(new BigDecimal(FiltroGridWrapper.IiIIiiiiiiIiiI(""))) == 0) {
                item.setBaseIcms(valorBase);
            } else {
                item.setBaseIcms(Util.calcularValorBase(valorCreditoICMSSN, percentualCreditoSN));
            }
            item.setPercentualIcms(percentualCreditoSN);
            item.setIcms(valorCreditoICMSSN);
        } else {
            item.setBaseIcms(baseICMS);
            item.setPercentualReducaoIcms(percentualReducaoICMS);
            item.setPercentualIcms(percentualICMS);
            item.setIcms(icms);
            item.setIcmsDiferido(valorDiferido);
            item.setPercentualIcmsDiferido(percentualDiferimento);
            item.setBaseFundoPobrezaInterno(baseFcpInterno);
            item.setIcmsFundoPobrezaInterno(icmsFcpInterno);
            item.setPercIcmsFundoPobrezaInterno(percentualAliquotaFcpInternoICMS);
        }

        // Flags the item when the XML carries a positive ST value; zero ST leaves the flag as it
        // was.
        if (valorStST.compareTo(BigDecimal.ZERO) > 0) {
            item.setIcmsStInformadoManualmente(true);
        }

        // The modality id string is turned into the enum; an empty or blank string leaves it
        // unset.
        Integer codigoModalidadeSt = modalidadeStICMS != null && !modalidadeStICMS.trim().equals("") ? Integer.valueOf(modalidadeStICMS) : null;
        if (codigoModalidadeSt != null) {
            item.setModalidadeIcmsSt(EnumUtils.getPorId(ModalidadeDeterminacaoBcIcmsSt.class, codigoModalidadeSt));
        }
        item.setMargemValorAdicionado(percentualMvaST);
        item.setBaseIcmsSubstituicao(baseStICMS);
        item.setPercentualIcmsSubstituicao(percentualStST);
        item.setIcmsSubstituicao(valorStST);
        item.setPercReducaoIcmsSubstituicao(percentualReducaoStICMS);
        item.setBaseFundoPobrezaST(baseFcpST);
        item.setIcmsFundoPobrezaST(valorFcpST);
        item.setPercentualIcmsFundoPobrezaST(aliquotaFcpST);
    }

    /**
     * Adds each XML duplicata to the note and sums their values as the deferred amount. Example:
     * 100.00 and 150.50 give aPrazo 250.50. The payment condition is looked up from the emission
     * date and the duplicatas, so setDadosCabecalho must have run; nothing is set when the
     * cobranca group or its list is missing.
     */
    private void setDuplicatas(NfeXML nfe) throws UnicoMensagemUsuarioException {
        if (nfe.getInformacao().getCobranca() != null && nfe.getInformacao().getCobranca().getDuplicatas() != null) {
            List<DuplicataNFE> duplicatas = nfe.getInformacao().getCobranca().getDuplicatas();
            BigDecimal aPrazo = BigDecimal.ZERO;
            for (DuplicataNFE duplicata : duplicatas) {
                notaFiscal.addDuplicata(duplicata.getNumero(), duplicata.getVencimento(), duplicata.getValor());
                aPrazo = aPrazo.add(duplicata.getValor());
            }
            // The financial document type for XML imports is applied only when the note received
            // at least one duplicata and such a type exists.
            if (!Util.listNullOrEmpty(notaFiscal.getDuplicatas())) {
                TipoDocumentoFinanceiro tipoFinanceiro = TipoDocumentoFinanceiroRN.getInstance().buscarTipoDocumentoFinanceiroImportacaoXML();
                if (tipoFinanceiro != null) {
                    notaFiscal.setIdTipoDocumento(tipoFinanceiro.getId());
                }
                notaFiscal.setAPrazo(aPrazo);
            }
            notaFiscal.setIdCondicaoPagto(CondicaoPagamentoRN.getInstance().buscaIdCondicaoPagtoXmlNfe(sessao, notaFiscal.getDataHoraEmissao().toLocalDate(),
                    duplicatas));
        }
    }

    /**
     * M√©todo respons√°vel por colocar os dados referentes ao cabe√ßalho do NotaFiscal
     * 
     * @param nfe
     * @throws UnicoMensagemUsuarioException
     */
    private void setDadosCabecalho(NfeXML nfe) throws UnicoMensagemUsuarioException {

        // The same access key already imported in this filial refuses the file, naming the
        // existing note number; the same key in another filial is allowed.
        String chaveNfe = nfe.getInformacao().getChaveSemPrefixo();
        final Long idFilial = sessao.getFilial().getId();
        NotaFiscal notaFiscalExistente = NotaFiscalRN.getInstance().buscarPorChaveNFe(chaveNfe);

        if (notaFiscalExistente != null && notaFiscalExistente.getIdFilial().equals(idFilial)) {
            throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("") + notaFiscalExistente.getNumeroNotaFiscal());
        }

        // A date-only emission becomes midnight of that day; otherwise the date-time from the XML
        // is used.
        LocalDateTime dataHoraEmissao = null;
        LocalDate dataEmissao = nfe.getInformacao().getIdentificacaoNFE().getDataEmissao();
        if (dataEmissao == null) {
            dataHoraEmissao = nfe.getInformacao().getIdentificacaoNFE().getDataHoraEmissao();
        } else {
            dataHoraEmissao = DataHoraFactory.of(dataEmissao.getYear(), dataEmissao.getMonthValue(), dataEmissao.getDayOfMonth(), 0, 0);
        }

        // Digits only, passed through Long to drop leading zeros: 000123 becomes 123. Long.valueOf
        // throws NumberFormatException when nothing numeric remains.
        String numero = String.valueOf(Long.valueOf(Util.apenasNumeros(nfe.getInformacao().getIdentificacaoNFE().getNumero())));

        // Always an entry note issued by a third party; the entry date is the moment of the
        // import.
        notaFiscal.setTipoDocumento(TipoNotaFiscal.ENTRADA);
        notaFiscal.setTipoEmissao(TipoEmissaoNotaFiscal.TERCEIROS);
        notaFiscal.setChaveNfe(chaveNfe);
        notaFiscal.setNumeroNotaFiscal(numero);
        notaFiscal.setModelo(nfe.getInformacao().getIdentificacaoNFE().getSerie());
        notaFiscal.setSerie(nfe.getInformacao().getIdentificacaoNFE().getModelo());
        notaFiscal.setDataHoraEmissao(dataHoraEmissao);
        notaFiscal.setDataHoraEntradaSaida(DataHoraFactory.getDataHora());

        // Freight, insurance and other expenses come from the ICMS totals and stay unset without
        // that group.
        TotalIcmsNFE totalICMS = nfe.getInformacao().getTotal().getTotalIcms();
        if (totalICMS != null) {
            notaFiscal.setFrete(totalICMS.getFrete());
            notaFiscal.setSeguro(totalICMS.getSeguro());
            notaFiscal.setOutrasDespesas(totalICMS.getOutrasDespesas());
        }
        InformacaoAdicionalNFE infoAdicional = nfe.getInformacao().getInformacoesAdicionais();
        if (infoAdicional != null) {
            notaFiscal.setInfoCompPersonalizada(infoAdicional.getInformacoesComplementares());
        }

    }

    /**
     * M√©todo respons√°vel por colocar os dados referentes ao transportador NotaFiscal
     * 
     * @param nfe
     * @throws UnicoMensagemUsuarioException
     */
    private void setDadosTransporte(NfeXML nfe) throws UnicoMensagemUsuarioException {

        // The transport group is read without a null check, so the XML must carry it.
        TipoFrete tipoFrete = nfe.getInformacao().getInformacaoTransporte().getTipoFrete();
        notaFiscal.setTipoFrete(tipoFrete);

        TransportadoraNFE transportadoraNFE = nfe.getInformacao().getInformacaoTransporte().getTransportadora();
        // Carrier data is handled only when freight is not SEMFRETE and a carrier group exists;
        // the CNPJ is preferred and the CPF used otherwise.
        if (!TipoFrete.SEMFRETE.equals(tipoFrete) && transportadoraNFE != null) {
            String cnpjCpf = transportadoraNFE.getCnpj();
            if (cnpjCpf == null) {
                cnpjCpf = transportadoraNFE.getCpf();
            }

            // An active entity with this document that is not yet flagged as carrier is flagged
            // and saved.
            Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cnpjCpf);
            if (entidade != null && entidade.getTransportadora().intValue() != 1) {
                entidade.setTransportadora(EnumSimNao.SIM.getId());
                EntidadeRN.getInstance().alterar(entidade, sessao);
            }

            VeiculoTransportadoraNFE veiculoTransportadoraNFE = nfe.getInformacao().getInformacaoTransporte()
                .getVeiculoTransportadoraNFE();

            // A carrier unknown to the database is registered only when it has a document and a
            // name; the UF from the ESTADO_TRANSPORTADORA decision, when given, replaces the XML
            // UF first.
            if (cnpjCpf != null && entidade == null &&
                !Util.stringNullOrEmpty(transportadoraNFE.getNome())) {
                if (!Util.stringNullOrEmpty(getEstadoTransportadoraAssociado())) {
                    transportadoraNFE.setEstado(getEstadoTransportadoraAssociado());
                }
                entidade = EntidadeRN.getInstance().cadastrarTransportadorNaoEncontradoXmlNfe(sessao, transportadoraNFE, veiculoTransportadoraNFE);
            }

            if (entidade != null) {
                notaFiscal.setIdTransportadora(entidade.getId());
                notaFiscal.setNomeTransportadora(transportadoraNFE.getNome());
                notaFiscal.setCnpjCpfTransportadora(transportadoraNFE.getCnpj());
                notaFiscal.setIeTransportadora(transportadoraNFE.getInscricaoEstadual());
                notaFiscal.setEnderecoTransportadora(transportadoraNFE.getEndereco());
                Long idEstado = null;

                // The carrier's state comes from the XML UF when present; otherwise from the
                // entity's address, reloaded from the database; otherwise from the
                // ESTADO_TRANSPORTADORA decision, which is also written back to the entity and
                // cached in estadoTransportadoraAssociado.
                if (!Util.stringNullOrEmpty(transportadoraNFE.getEstado())) {
                    String uFTransportadora = transportadoraNFE.getEstado();
                    notaFiscal.setEstadotransportadora(uFTransportadora);
                    Estado estado = null;
                    if (uFTransportadora != null && (estado = EstadoRN.getInstance().buscarPorCodigo(uFTransportadora)) != null) {
                        notaFiscal.setIdEstadoTransportadora(estado.getId());
                        notaFiscal.setEstadotransportadora(uFTransportadora);
                        idEstado = estado.getId();
                    }
                } else {

                    entidade = EntidadeRN.getInstance().buscarPorId(entidade.getId());
                    if (entidade.getEndereco() != null && !Util.longNullOuZero(entidade.getEndereco().getIdEstado())) {
                        idEstado = EntidadeRN.getInstance().buscarPorId(entidade.getId()).getEndereco().getIdEstado();
                        notaFiscal.setIdEstadoTransportadora(idEstado);
                        notaFiscal.setEstadotransportadora(EstadoRN.getInstance().buscarPorId(idEstado).getCodigo());
                    } else {
                        Estado estadoAssociado = EstadoRN.getInstance().buscarPorCodigo(getEstadoTransportadoraAssociado());

                        if (estadoAssociado != null) {
                            notaFiscal.setIdEstadoTransportadora(estadoAssociado.getId());
                            notaFiscal.setEstadotransportadora(estadoAssociado.getNome());
                            this.estadoTransportadoraAssociado = estadoAssociado.getCodigo();
                            idEstado = estadoAssociado.getId();
                            EntidadeRN.getInstance().updadeEstado(sessao, entidade, estadoAssociado.getId());
                        }
                    }

                }

                notaFiscal.setCidadeTransportadora(transportadoraNFE.getCidade());
                String cidadeTransportadora = transportadoraNFE.getCidade();
                Cidade cidade = null;
                // The city id is set only when the name matches a city of the resolved state;
                // without a state only the city name is kept.
                if (cidadeTransportadora != null && idEstado != null && (cidade = CidadeRN.getInstance().buscarPorNome(cidadeTransportadora, idEstado)) != null
                ) {
                    notaFiscal.setIdCidadeTransportadora(cidade.getId());
                }

            }

            // Vehicle data is copied even when no carrier entity was resolved, as long as the
            // carrier group exists.
            if (veiculoTransportadoraNFE != null) {
                notaFiscal.setPlacaVeiculo(veiculoTransportadoraNFE.getPlaca());
                notaFiscal.setEstadoVeiculo(veiculoTransportadoraNFE.getUf());
                String estado = null;
                Estado estadoVeiculo = null;
                if ((estado = veiculoTransportadoraNFE.getUf()) != null && (estadoVeiculo = EstadoRN.getInstance().buscarPorCodigo(estado)) != null) {
                    notaFiscal.setIdEstadoVeiculo(estadoVeiculo.getId());
                }
            }

            // Only the first volume is copied; any further volumes are ignored.
            if (!Util.listNullOrEmpty(nfe.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE())) {
                VolumeTransportadoraNFE volumeTransportadora = nfe.getInformacao().getInformacaoTransporte().getVolumesTransportadoraNFE().get(0);
                if (volumeTransportadora != null) {
                    notaFiscal.setEspecie(volumeTransportadora.getEspecie());
                    notaFiscal.setPesoLiquido(volumeTransportadora.getPesoLiquido());
                    notaFiscal.setPesoBruto(volumeTransportadora.getPesoBruto());
                    notaFiscal.setMarca(volumeTransportadora.getMarca());
                    notaFiscal.setQuantidade(volumeTransportadora.getQuantidade());
                    notaFiscal.setNumero(volumeTransportadora.getNumeracaoVolume());
                }
            }
        }
    }

    /**
     * Saves purchase data learned from the item onto the product on every call: purchase unit,
     * cost-price decimal places raised to the price's places (at most 6, never lowered), entry IPI
     * mode and value, entry IPI CST and FCI number. Example: a price with 4 places on a product
     * set to 2 raises it to 4.
     */
    private void atualizarProdutoServico(Produto p, NotaFiscalItem item, ProdutoNFE produtoNFE, BigDecimal valorPreco)
        throws UnicoMensagemUsuarioException {
        if (p != null) {
            p.setIdUnidadeMedidaCompra(item.getIdUnidadeMedida());
            int casasDecimaisItem = Util.getCasasDecimais(valorPreco);

            if (p.getCasasDecimaisPrecoCusto() != null) {
                if (casasDecimaisItem > p.getCasasDecimaisPrecoCusto()) {
                    if (casasDecimaisItem > 6) {
                        casasDecimaisItem = 6;
                    }
                    p.setCasasDecimaisPrecoCusto(casasDecimaisItem);

                }
            }

            if (!Util.bigDecimalNullOrZero(item.getIpi())) {
                p.setModoCalculoIPIEntrada(item.getModoCalculoIPI());
                // In UNIDADE mode the per-unit IPI value is divided by the packaging factor at the
                // product's cost-price places. Example: 0.60 per box of 12 at 4 places gives
                // 0.0500.
                if (ModoCalculoIPI.UNIDADE.equals(item.getModoCalculoIPI())) {
                    if (!Util.bigDecimalNullOrZero(item.getPercentualIpi())) {
                        p.setIpiEntrada(item.getPercentualIpi().divide(item.getEmbalagem(), p.getCasasDecimaisPrecoCusto(), RoundingMode.HALF_EVEN));
                    }
                } else {
                    p.setIpiEntrada(item.getPercentualIpi());
                }

                // An entry IPI CST that is missing or belongs to saída is replaced by
                // OUTRAS_ENTRADAS.
                if (p.getSituacaoTributariaIPIEntrada() == null || p.getSituacaoTributariaIPIEntrada().isSaida()) {
                    p.setSituacaoTributariaIPI(CstIPI.OUTRAS_ENTRADAS);
                }

            }

            if (!Util.stringNullOrEmpty(produtoNFE.getNumeroFCI())) {
                p.setNumeroFCI(produtoNFE.getNumeroFCI());
            }

            ProdutoRN.getInstance().gravar(true, p, sessao);
        }

    }

    /**
     * Keeps the XML unit price unless price × quantity, rounded to 2 places, differs from the XML
     * gross value by more than Util.isDiferencaMaiorQueDoisCentavos allows and the quantity is
     * positive; then it is (gross + discount) ÷ quantity at 6 places HALF_EVEN. Example: 0.33 ×
     * 100 = 33.00 against a gross of 33.33 and no discount gives 0.333300.
     */
    protected BigDecimal getValorUnitarioItem(final BigDecimal quantidade, final ProdutoNFE produto, final BigDecimal desconto) {
        BigDecimal valorUnitario = produto.getPreco();
        BigDecimal totalBruto = valorUnitario
            .multiply(quantidade)
            .setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal valorBruto = produto.getValorBruto();

        if (Util.isDiferencaMaiorQueDoisCentavos(totalBruto, valorBruto) && quantidade.compareTo(BigDecimal.ZERO) > 0) {
            valorUnitario = valorBruto.add(desconto).divide(quantidade, 6, RoundingMode.HALF_EVEN);
        }

        return valorUnitario;
    }

    /**
     * Copies the vehicle detail when the item has one. Fuel type, DENATRAN colour and vehicle type
     * are null-checked; species, getVim, condition, restriction and operation type are read
     * without a check and must be present.
     */
    private void setVeiculoItem(ProdutoNFE produtoNFE, NotaFiscalItem item) {
        VeiculoNFE veiculoNFE = produtoNFE.getVeiculoNFE();
        if (veiculoNFE != null) {
            item.setTipoOperacao(veiculoNFE.getTipoOperacao().getId());
            item.setChassi(veiculoNFE.getChassi());
            item.setCor(veiculoNFE.getCor());
            item.setDescricaoCor(veiculoNFE.getDescricaoCor());
            item.setPotenciaMotor(veiculoNFE.getPotenciaMotor());
            item.setCilindrada(veiculoNFE.getCilindrada());
            item.setPesoLiquidoVeiculo(veiculoNFE.getPesoLiquidoVeiculo());
            item.setPesoBrutoVeiculo(veiculoNFE.getPesoBrutoVeiculo());
            item.setSerial(veiculoNFE.getSerial());
            item.setTipoCombustivel(veiculoNFE.getTipoCombustivel() != null ? veiculoNFE.getTipoCombustivel().getId() : null);
            item.setNumeroMotor(veiculoNFE.getNumeroMotor());
            item.setCmkg(veiculoNFE.getCapacidadeMaximaTracao());
            item.setDistanciaEixos(veiculoNFE.getDistanciaEixos());
            item.setAnoModeloFabricacao(veiculoNFE.getAnoModeloFabricacao());
            item.setAnoFabricacao(veiculoNFE.getAnoFabricacao());
            item.setTipoPintura(veiculoNFE.getTipoPintura());
            if (veiculoNFE.getTipoVeiculo() != null) {
                item.setTipoVeiculo(veiculoNFE.getTipoVeiculo().getId());
            }
            item.setEspecieVeiculo(veiculoNFE.getEspecieVeiculo().getId());
            item.setVim(veiculoNFE.getVim().getId());
            item.setCondicaoVeiculo(veiculoNFE.getCondicaoVeiculo().getId());
            item.setCodigoMarcaModelo(veiculoNFE.getCodigoMarcaModelo());
            item.setCorDenatran(veiculoNFE.getCorDenatran() != null ? veiculoNFE.getCorDenatran().getId() : null);
            item.setLotacao(veiculoNFE.getLotacao());
            item.setTipoRestricao(veiculoNFE.getTipoRestricao().getId());
        }
    }

    /**
     * Lot data is attached only when the system controls lots and the lot quantities add up
     * exactly to the item quantity, compared with compareTo so scale does not matter. Example:
     * lots of 2 and 3 match an item of 5.000; lots of 2 and 2 are dropped without error.
     */
    private void setLotes(ProdutoNFE produto, NotaFiscalItem item) throws UnicoMensagemUsuarioException {
        List<RastreabilidadeProdutoNFE> lotesProdutosNfe = produto.getRastreabilidades();

        if (Util.listNullOrEmpty(lotesProdutosNfe)) {
            return;
        }

        if (LoteRN.getInstance().isSistemaControlaLote()) {
            List<NotaFiscalItemLote> lotesItemNota = new ArrayList<>();
            BigDecimal qtdeLotes = BigDecimal.ZERO;
            for (RastreabilidadeProdutoNFE lp : lotesProdutosNfe) {
                NotaFiscalItemLote nilt = new NotaFiscalItemLote();
                nilt.setCodigoLote(lp.getNumeroLote());
                nilt.setQuantidade(lp.getQuantidadeLote());
                nilt.setEmissao(lp.getDataFabricacao());
                nilt.setVencimento(lp.getDataValidade());

                qtdeLotes = qtdeLotes.add(lp.getQuantidadeLote());
                lotesItemNota.add(nilt);
            }

            if (qtdeLotes.compareTo(item.getQuantidade()) == 0) {
                item.setLotes(lotesItemNota);
            }
        }
    }

    /**
     * Finds the supplier among active FORNECEDOR entities by CNPJ, or by CPF when there is none,
     * registers it from the emitter data when not found, and copies its name, registration and
     * addresses onto the note. The emitter's UF from the XML fills the state only when it is still
     * empty afterwards.
     */
    private void setDadosFornecedor(NfeXML nfe) throws UnicoMensagemUsuarioException {
        Entidade entidade = null;

        String cpfCnpj = nfe.getInformacao().getEmitente().getCnpj() != null ? nfe.getInformacao().getEmitente().getCnpj() : nfe.getInformacao().getEmitente().getCpf();
        if (cpfCnpj != null) {
            entidade = EntidadeRN.getInstance().buscarPorCpfCnpjAtivo(cpfCnpj, TipoEntidade.FORNECEDOR);
        }

        if (entidade == null) {
            Long idEntidade = EntidadeRN.getInstance().cadastraEntidadeNaoEncontradaXml(sessao, nfe.getInformacao().getEmitente(), EnumSimNao.SIM.getId(), EnumSimNao.NAO.getId());
            if (idEntidade != null) {
                entidade = EntidadeRN.getInstance().buscarPorId(idEntidade);
            }
        }

        if (entidade != null) {
            notaFiscal.setIdEntidade(entidade.getId());
            // Individuals, and companies without a razão social, use the entity's name.
            notaFiscal.setRazaoSocial(!entidade.getTipoPessoa().equals(TipoPessoa.JURIDICA) || Util.stringNullOrEmpty(entidade.getRazaoSocial()) ? entidade.getNome() : entidade.getRazaoSocial());
            notaFiscal.setInscricaoEstadual(entidade.getInscricaoEstadual());
            notaFiscal.setTipoContribuinte(entidade.getTipoContribuinte());
            // Address, delivery address and delivery contact are read without null checks, so the
            // entity must carry all three.
            notaFiscal.setCep(entidade.getEndereco().getCep());
            notaFiscal.setEndereco(entidade.getEndereco().getEndereco());
            notaFiscal.setNumeroEndereco(entidade.getEndereco().getNumero());
            notaFiscal.setComplemento(entidade.getEndereco().getComplemento());
            notaFiscal.setBairro(entidade.getEndereco().getBairro());
            notaFiscal.setIdCidade(entidade.getEndereco().getIdCidade());
            Cidade cidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
            notaFiscal.setCidade(cidade != null ? cidade.getNome() : null);
            notaFiscal.setIdEstado(entidade.getEndereco().getIdEstado());
            notaFiscal.setIdPais(entidade.getEndereco().getIdPais());
            Estado estado = EstadoRN.getInstance().buscarPorId(entidade.getEndereco().getIdEstado());
            notaFiscal.setEstado(estado != null ? estado.getCodigo() : null);
            notaFiscal.setTelefone(entidade.getTelefone());
            notaFiscal.setCnpjCpf(entidade.getCnpjCpf());
            if (!Util.longNullOuZero(entidade.getPautaPreco())) {
                notaFiscal.setPautaPreco(entidade.getPautaPreco());
            }
            notaFiscal.setIdEstadoEntrega(entidade.getEnderecoEntrega().getIdEstado());
            notaFiscal.setIdCidadeEntrega(entidade.getEnderecoEntrega().getIdCidade());
            notaFiscal.setEnderecoEntrega(entidade.getEnderecoEntrega().getEndereco());
            notaFiscal.setNumeroEnderecoEntrega(entidade.getEnderecoEntrega().getNumero());
            notaFiscal.setComplementoEntrega(entidade.getEnderecoEntrega().getComplemento());
            notaFiscal.setBairroEntrega(entidade.getEnderecoEntrega().getBairro());
            notaFiscal.setCepEntrega(entidade.getEnderecoEntrega().getCep());
            notaFiscal.setTelefoneEntrega(entidade.getContatoEntrega().getTelefone());
            notaFiscal.setCelularEntrega(entidade.getContatoEntrega().getCelular());
            notaFiscal.setRazaoSocialNomeEntrega(entidade.getContatoEntrega().getNome());
            notaFiscal.setEmailEntrega(entidade.getContatoEntrega().getEmail());

        }
        if (Util.stringNullOrEmpty(notaFiscal.getEstado())) {
            String uf = nfe.getInformacao().getEmitente().getEndereco().getEstado();
            Estado estado = EstadoRN.getInstance().buscarPorCodigo(uf);
            if (estado != null) {
                notaFiscal.setIdEstado(estado.getId());
                notaFiscal.setEstado(uf);
            }
        }

    }

    /**
     * Copies product identity and defaults onto the item, cutting the description to 50
     * characters. The unit and packaging factor written here are later replaced by
     * setEmbalagemItem. For services the service-list code comes from the NCM record referenced by
     * idLeiComplementar; filial property 37 adds the product's additional information.
     */
    private void setInformacoesProduto(NotaFiscalItem item, Produto pro) {
        if (pro != null) {
            String sNome = pro.getNome();
            if (sNome.length() > 50) {
                sNome = sNome.substring(0, 50);
            }
            item.setIdProduto(pro.getId());
            item.setProduto(pro.getCodigo());
            item.setDescricao(sNome);
            item.setIdUnidadeMedida(pro.getIdUnidadeMedida());
            item.setUnidade(pro.getUnidadeMedida());
            item.setEmbalagem(pro.getFatorConversao());
            item.setTributacao(pro.getTributacao());
            item.setIdNcm(pro.getIdNcm());
            if (pro.getOrigem() != null) {
                item.setOrigem(pro.getOrigem().getId());
            }
            item.setTipoKit(pro.isKit() ? TipoKit.KIT_PAI.getId() : TipoKit.SEM_KIT.getId());
            item.setTipo(pro.getTipo().getId());
            if (pro.getTipo().equals(TipoRegistroProduto.SERVICO)) {
                Ncm leiComplementar = CacheSistema.getInstance().getNcm(pro.getIdLeiComplementar());
                if (leiComplementar != null) {
                    item.setCodigoListaLC11603(leiComplementar.getCodigo());
                }
            }
            if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 37)) {
                item.setInformacaoAdicional(pro.getInformacaoAdicional());
            }

        }

    }

    /**
     * M√©todo respons√°vel por verificar o valorFCP Efetivo com base em v√°rios campos
     * @param icms51NFE
     * @param valorFcp
     * @return fcpEfetivo
     */
    private BigDecimal buscarValorFcpEfetivo(Icms51NFE icms51NFE, BigDecimal valorFcp) {
        // No deferred FCP keeps the amount passed in; a given effective FCP is used as is;
        // otherwise the amount passed in minus the deferred part, never below zero. Example: 10.00
        // with 4.00 deferred gives 6.00, and 3.00 with 4.00 gives 0.
        if (Util.bigDecimalNullOrZero(icms51NFE.getValorFCPDiferido())) {
            return valorFcp;
        }
        if (!Util.bigDecimalNullOrZero(icms51NFE.getValorFCPEfetivo())) {
            return icms51NFE.getValorFCPEfetivo();
        }
        return Util.getOrElse(valorFcp, BigDecimal.ZERO).subtract(icms51NFE.getValorFCPDiferido()).max(BigDecimal.ZERO);
    }

    /**
     * Desonerated ICMS of the item from the regular group; zero when the group is missing, is not
     * an IcmsDesoneradoNFE or carries no value.
     */
    private BigDecimal getValorIcmsDesonerado(DetalheNFE detalheNFE) {
        BigDecimal valorIcmsDesonerado = null;

        ImpostoIcmsNFE impostoIcmsNFE = detalheNFE.getImposto().getIcms();
        IcmsNFE iIcmsNFE = null;
        if (impostoIcmsNFE != null && (iIcmsNFE = impostoIcmsNFE.getiIcmsNFE()) != null && iIcmsNFE instanceof IcmsDesoneradoNFE) {
            valorIcmsDesonerado = ((IcmsDesoneradoNFE) iIcmsNFE).getValorIcmsDesonerado();
        }

        if (valorIcmsDesonerado == null) {
            valorIcmsDesonerado = BigDecimal.ZERO;
        }

        return valorIcmsDesonerado;
    }

    /**
     * UNIDADEMEDIDA_NAO_CADASTRADA decisions keyed by the key stored on them, which
     * getUnidadeMedidaItem matches against the XML unit code. Built on first call from
     * getListaCriticas, which must be non-null.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getUnidadeMedidaNaoCadastradas() {
        if (unidadeMedidaNaoCadastradas == null) {
            unidadeMedidaNaoCadastradas = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA)) {
                    unidadeMedidaNaoCadastradas.put(item.getChave(), item);
                }
            }
        }
        return unidadeMedidaNaoCadastradas;
    }

    /**
     * UNIDADE_MEDIDA_DIFERENTE decisions by item key; a chosen unit makes atualizarProduto and
     * associarProduto register a purchase packaging.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getUnidadeMedidaDiferente() {
        if (unidadeMedidaDiferente == null) {
            unidadeMedidaDiferente = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.UNIDADE_MEDIDA_DIFERENTE)) {
                    unidadeMedidaDiferente.put(item.getChave(), item);
                }
            }
        }
        return unidadeMedidaDiferente;
    }

    /**
     * PRODUTO_NAO_CADASTRADO decisions by item key; getProdutoItem reads the action and
     * setEmbalagemItem the unit choice.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticados() {
        if (produtosCriticados == null) {
            produtosCriticados = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO)) {
                    produtosCriticados.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticados;
    }

    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosComNumeroSerie() {
        if (produtosCriticadosComNumeroSerie == null) {
            produtosCriticadosComNumeroSerie = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.PRODUTO_POSSUI_NUMEROSERIE)) {
                    produtosCriticadosComNumeroSerie.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosComNumeroSerie;
    }

    /**
     * SERVICO_NAO_CADASTRADO decisions by item key, read by getServicoItem.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getServicosCriticados() {
        if (servicosCriticados == null) {
            servicosCriticados = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO)) {
                    servicosCriticados.put(item.getChave(), item);
                }
            }
        }
        return servicosCriticados;
    }

    /**
     * EAN_DIFERENTE decisions by item key; their presence alone sets naoAtualizarListaEan on the
     * product.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosEAN() {
        if (produtosCriticadosEAN == null) {
            produtosCriticadosEAN = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_DIFERENTE)) {
                    produtosCriticadosEAN.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosEAN;
    }

    /**
     * EAN_EMBALAGEM_DIFERENTE decisions by item key, applied only when isAtualizarEanEmbalagem is
     * set.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosEANEmbalagem() {
        if (produtosCriticadosEANEmbalagem == null) {
            produtosCriticadosEANEmbalagem = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_EMBALAGEM_DIFERENTE)) {
                    produtosCriticadosEANEmbalagem.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosEANEmbalagem;
    }

    /**
     * NCM_DIFERENTE decisions by item key; the XML NCM is applied only with isAtualizarNCM.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosNCM() {
        if (produtosCriticadosNCM == null) {
            produtosCriticadosNCM = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.NCM_DIFERENTE)) {
                    produtosCriticadosNCM.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosNCM;
    }

    /**
     * CEST_DIFERENTE decisions by item key; the XML CEST is applied only with isAtualizarCEST.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosCEST() {
        if (produtosCriticadosCEST == null) {
            produtosCriticadosCEST = new HashMap<String, ItemCriticaImportacaoXmlNfe>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CEST_DIFERENTE)) {
                    produtosCriticadosCEST.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosCEST;
    }

    /**
     * CNPJ_FABRICANTE decisions by item key; the manufacturer CNPJ is applied only with
     * isAtualizarCnpjFabricante.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosCnpjFabricante() {
        if (produtosCriticadosCnpjFabricante == null) {
            produtosCriticadosCnpjFabricante = new HashMap<>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.CNPJ_FABRICANTE)) {
                    produtosCriticadosCnpjFabricante.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosCnpjFabricante;
    }

    /**
     * EAN_TRIBUTAVEL decisions by item key; the tributable EAN is applied only with
     * isAtualizarEanTributavel.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosEANTributavel() {
        if (produtosCriticadosEANTributavel == null) {
            produtosCriticadosEANTributavel = new HashMap<>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.EAN_TRIBUTAVEL)) {
                    produtosCriticadosEANTributavel.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosEANTributavel;
    }

    /**
     * ESCALA_PRODUCAO decisions by item key; the scale indicator is applied only with
     * isAtualizarEscala.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosEscala() {
        if (produtosCriticadosEscala == null) {
            produtosCriticadosEscala = new HashMap<>();
            for (ItemCriticaImportacaoXmlNfe item : this.getListaCriticas()) {
                if (item.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ESCALA_PRODUCAO)) {
                    produtosCriticadosEscala.put(item.getChave(), item);
                }
            }
        }
        return produtosCriticadosEscala;
    }

    /**
     * ORIGEM_DIFERENTE decisions by item key; unlike the other maps, a repeated key keeps the
     * first decision found.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosOrigem() {
        if (produtosCriticadosOrigem == null) {
            produtosCriticadosOrigem = getListaCriticas().stream()
                .filter(itemCriticaImportacaoXmlNfe -> itemCriticaImportacaoXmlNfe.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ORIGEM_DIFERENTE))
                .collect(Collectors.toMap(
                    ItemCriticaImportacaoXmlNfe::getChave,
                    itemCriticaImportacaoXmlNfe -> itemCriticaImportacaoXmlNfe,
                    (existing, duplicate) -> existing));
        }
        return produtosCriticadosOrigem;
    }

    /**
     * Scans all decisions and keeps the UF of the last ESTADO_TRANSPORTADORA one; when none exists
     * the field stays null and the scan repeats on each call.
     */
    public String getEstadoTransportadoraAssociado() {
        if (this.estadoTransportadoraAssociado == null) {
            for (ItemCriticaImportacaoXmlNfe criticas : getListaCriticas()) {
                if (criticas.getTipoCriticaImportacaoXmlNfe().equals(TipoCriticaImportacaoXmlNfe.ESTADO_TRANSPORTADORA)) {
                    this.estadoTransportadoraAssociado = criticas.getEstado();
                }
            }
        }
        return this.estadoTransportadoraAssociado;
    }

    /**
     * CFOP decisions keyed by ordem; listaCriticasCfops must be non-null, and a repeated ordem
     * keeps the last decision.
     */
    public Map<Integer, ItemCriticaImportacaoCfopXmlNfe> getProdutosCriticasCfops() {
        if (produtosCriticasCfops == null) {
            produtosCriticasCfops = new HashMap<Integer, ItemCriticaImportacaoCfopXmlNfe>();

            for (ItemCriticaImportacaoCfopXmlNfe item : this.listaCriticasCfops) {
                produtosCriticasCfops.put(item.getOrdem(), item);
            }

        }

        return produtosCriticasCfops;
    }

    /**
     * PRODUTO_INATIVO decisions by item key; each one makes the product update reactivate the
     * product.
     */
    public Map<String, ItemCriticaImportacaoXmlNfe> getProdutosCriticadosInativos() {
        if (produtosCriticadosInativos == null) {
            produtosCriticadosInativos = new HashMap<>();
            getListaCriticas().stream().filter(critica ->
                critica.getTipoCriticaImportacaoXmlNfe() == TipoCriticaImportacaoXmlNfe.PRODUTO_INATIVO)
                .forEach(item -> produtosCriticadosInativos.put(item.getChave(), item));
        }
        return produtosCriticadosInativos;
    }

    /**
     * When the totals carry desonerated ICMS, adds up the item values from regular groups that are
     * IcmsDesoneradoNFE; if the totals show it was deducted from the note value, the item sum must
     * equal the total exactly or the file is refused. Example: total 10.00 with items 6.00 and
     * 4.00 passes; 6.00 and 3.99 is refused. When it was not deducted, no comparison is made.
     */
    private void validarInformacoesXml(final NfeXML nfeXML) throws UnicoMensagemUsuarioException {
        if (nfeXML.getInformacao().getTotal().getTotalIcms() != null &&
            !Util.bigDecimalNullOrZero(nfeXML.getInformacao().getTotal().getTotalIcms().getIcmsDesonerado())) {
            BigDecimal valorIcmsDesonerado = nfeXML.getInformacao().getTotal().getTotalIcms().getIcmsDesonerado();
            BigDecimal somaIcmsDesoneradoItens = BigDecimal.ZERO;
            for (DetalheNFE item : nfeXML.getInformacao().getItens()) {
                if (item.getImposto() != null && item.getImposto().getIcms() != null &&
                    item.getImposto().getIcms().getiIcmsNFE() instanceof IcmsDesoneradoNFE &&
                    !Util.bigDecimalNullOrZero(((IcmsDesoneradoNFE) item.getImposto().getIcms()
                        .getiIcmsNFE()).getValorIcmsDesonerado())) {
                    IcmsDesoneradoNFE aux = (IcmsDesoneradoNFE) item.getImposto().getIcms()
                        .getiIcmsNFE();
                    somaIcmsDesoneradoItens = somaIcmsDesoneradoItens.add(aux.getValorIcmsDesonerado());
                }
            }

            boolean foiDescontado = valorDesonaradoFoiUsadoComoDesconto(nfeXML);

            if (foiDescontado) {
                if (somaIcmsDesoneradoItens.compareTo(valorIcmsDesonerado) != 0) {
                    throw new UnicoMensagemUsuarioException(TransactionConfirmRequest.IiIIiiiiiiIiiI(""),
                        FiltroGridWrapper.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    /**
     * Rebuilds the note value from the ICMS totals: products − discounts − desonerated ICMS + ST +
     * FCP + freight + insurance + other expenses + import + IPI + returned IPI, plus ISS services.
     * A sum below the declared total means the desonerated ICMS was not deducted. Example:
     * products 100.00 and desonerated 10.00 give 90.00; a declared total of 100.00 returns false,
     * one of 90.00 returns true. Without ICMS totals the answer is true.
     */
    private boolean valorDesonaradoFoiUsadoComoDesconto(final NfeXML nfeXML) {
        boolean foiDescontado = true;
        BigDecimal somaValoresFinais = BigDecimal.ZERO;
        final TotalIcmsNFE icmsNFE = nfeXML.getInformacao().getTotal().getTotalIcms();
        final TotalIssNFE issNFE = nfeXML.getInformacao().getTotal().getTotalIss();

        if (icmsNFE != null) {
            somaValoresFinais = icmsNFE.getProdutos();
            if (!Util.bigDecimalNullOrZero(icmsNFE.getDescontos())) {
                somaValoresFinais = somaValoresFinais.subtract(icmsNFE.getDescontos());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getIcmsDesonerado())) {
                somaValoresFinais = somaValoresFinais.subtract(icmsNFE.getIcmsDesonerado());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getIcmsST())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getIcmsST());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getValorFCP())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getValorFCP());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getFrete())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getFrete());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getSeguro())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getSeguro());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getOutrasDespesas())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getOutrasDespesas());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getImportacao())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getImportacao());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getIpi())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getIpi());
            }

            if (!Util.bigDecimalNullOrZero(icmsNFE.getIpiDevolvido())) {
                somaValoresFinais = somaValoresFinais.add(icmsNFE.getIpiDevolvido());
            }
        }

        if (issNFE != null && !Util.bigDecimalNullOrZero(issNFE.getServicos())) {
            somaValoresFinais = somaValoresFinais.add(issNFE.getServicos());
        }

        if (icmsNFE != null && somaValoresFinais.compareTo(icmsNFE.getTotal()) < 0) {
            foiDescontado = false;
        }

        return foiDescontado;
    }

    /**
     * Created on first use, keyed by XML CFOP code, and kept for the instance's lifetime.
     */
    public Map<String, NaturezaOperacao> getCacheCfopsGravadas() {
        if (this.cacheCfopsGravadas == null) {
            this.cacheCfopsGravadas = new HashMap<String, NaturezaOperacao>();
        }
        return this.cacheCfopsGravadas;
    }

    /**
     * The caller's list itself is returned, so changes made through it reach this instance.
     */
    public List<ItemCriticaImportacaoXmlNfe> getListaCriticas() {
        return listaCriticas;
    }

    /**
     * Result of the last importarXML; null before any import has run.
     */
    public NotaFiscal getNotaFiscal() {
        return notaFiscal;
    }


}
