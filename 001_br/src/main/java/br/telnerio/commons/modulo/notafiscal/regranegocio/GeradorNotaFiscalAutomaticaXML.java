/*
 * Builds one outgoing invoice (SAIDA, own emission, for the session's branch) from chosen items of
 * existing invoices, for automatic return, transfer or another automatic generation type. All the
 * work runs in the constructor in a fixed order. The header step reads the source invoices, fixes
 * the recipient entity and creates the shared GeradorNotaFiscal. The item step then adds each
 * selected source item with prorated quantities, discounts and charges, a price, and (when taxes
 * are copied) taxes taken from the item's stored XML detail. The constructor finishes with header
 * CFOP, PIS/COFINS and IBS/CBS adjustments, referenced invoices, origins and a subtotal
 * recalculation. The fields gerador, entidade, mapItens and idNotasUtilizadas carry state between
 * these steps.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsDesoneradoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms.IcmsNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OperacaoFiscal;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoGeracaoAutomaticaNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.domain.regranegocio.NaturezaOperacaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GeradorNotaFiscalAutomaticaXML extends AbstractRegraNegocioSimplificada {
    /**
     * Generation type; it picks the return or transfer branches and the copy-taxes-from-XML,
     * add-referenced-invoice and require-same-supplier behaviours used throughout.
     */
    private final TipoGeracaoAutomaticaNotaFiscal tipoNota;
    /**
     * Source invoice ids scanned by the header step; ids that find no invoice are skipped.
     */
    private final List<Long> idNotas;
    private final Sessao sessao;
    private final Long idOperacaoFiscal;
    private final Long idNaturezaOperacao;
    private final Filial filialTransferencia;
    /**
     * One map per selected source item, holding its item id, invoice id, factor, quantity,
     * packaging id, lists and variation map, read by key in gerarItens.
     */
    private final List<HashMap<String, Object>> itensSelecionados;
    private final NotaFiscal notaFiscalGerada;
    /**
     * Keyed by source invoice id, it says whether desonerated ICMS was already taken off that
     * invoice's total; it is filled only when taxes are copied from XML.
     */
    private final HashMap<Long, Boolean> mapIcmsDesonerado = new HashMap<>();
    /**
     * Source invoice ids of the selected items; being a set, each invoice is referenced and
     * recorded as an origin once.
     */
    private final Set<Long> idNotasUtilizadas = new HashSet<>();
    /**
     * Price type per natureza id, so the lookup in getPrecoUnitario hits the database once per id;
     * null results are cached too.
     */
    private final HashMap<Long, TipoValorPreco> mapCfopTipoPreco = new HashMap<>();
    /**
     * Local cache used for the natureza lookup handed to tax division.
     */
    private final CacheLocal cache;
    private final boolean devolverFrete;
    private final boolean devolverSeguro;
    private final boolean devolverOutrasDespesas;
    /**
     * Loaded once by id in the constructor; when present, its price type takes precedence over any
     * natureza in getPrecoUnitario.
     */
    private final OperacaoFiscal operacaoFiscal;
    /**
     * Created for the first source invoice found in gerarCabecalhoNotaFiscal; every item is added
     * to this one generator.
     */
    private GeradorNotaFiscal gerador;
    /**
     * Recipient of the new invoice: the transfer branch's entity for transfers, otherwise the
     * first source invoice's entity.
     */
    private Entidade entidade;
    /**
     * Links each generated item (key) to the source item it came from (value), so later tax
     * adjustments can compare the two.
     */
    private HashMap<NotaFiscalItem, NotaFiscalItem> mapItens;

    /**
     * The result is complete when the constructor returns; any validation failure throws
     * UnicoMensagemUsuarioException and no invoice is produced.
     */
    public GeradorNotaFiscalAutomaticaXML(TipoGeracaoAutomaticaNotaFiscal tipoGeracao, Sessao sessao, List<Long> idNotas,
                                          List<HashMap<String, Object>> itensSelecionados, Long idOperacaoFiscal,
                                          Long idNaturezaOperacao, Filial filialTransferencia, boolean devolverFrete, boolean devolverSeguro, boolean devolverOutrasDespesas) throws UnicoMensagemUsuarioException {
        this.tipoNota = tipoGeracao;
        this.idNotas = idNotas;
        this.sessao = sessao;
        this.idOperacaoFiscal = idOperacaoFiscal;
        this.idNaturezaOperacao = idNaturezaOperacao;
        this.filialTransferencia = filialTransferencia;
        this.itensSelecionados = itensSelecionados;
        this.cache = new CacheLocal();
        this.devolverFrete = devolverFrete;
        this.devolverSeguro = devolverSeguro;
        this.devolverOutrasDespesas = devolverOutrasDespesas;
        // Loaded before gerarItens because getPrecoUnitario reads it for every item.
        this.operacaoFiscal = OperacaoFiscalRN.getInstance().buscarPorId(idOperacaoFiscal);

        // The header must run first: it sets gerador and entidade, which gerarItens uses for every
        // item.
        this.gerarCabecalhoNotaFiscal();
        this.gerarItens();
        if (tipoGeracao.equals(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA)) {
            // For returns, the header CFOP is set from the CFOP that occurs most often among the
            // added items.
            this.gerador.atualizarCfopCabecalhoPorMaisUsadaNosItens(true, false);
        }

        // The second flag is the inverse of isCopiarImpostosXML; when taxes are copied, the block
        // below adjusts them on the built items instead.
        this.notaFiscalGerada = this.gerador.getNotaFiscal(false, !tipoGeracao.isCopiarImpostosXML());
        this.notaFiscalGerada.setDevolucaoAutomatica(tipoGeracao.equals(TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA));
        ParametrosNotaFiscalInterface parametrosNotaFiscal = NotaFiscalRN.getInstance().getParametrosNotaFiscal(this.notaFiscalGerada);
        if (tipoGeracao.isCopiarImpostosXML()) {
            // Receives mapItens so each generated item can be paired with its source item; the
            // branch is looked up by the generated invoice's branch id.
            new NotaFiscalItemDividirImpostosRN().ajustarPisCofinsDevolucao(mapItens, this.notaFiscalGerada, entidade, parametrosNotaFiscal,
                                                                            FilialRN.getInstance().buscarPorId(notaFiscalGerada.getIdFilial()), tipoGeracao);

            // Header other charges become the sum of the item values after the adjustment above;
            // with no items the reduce yields zero.
            this.notaFiscalGerada.setOutrasDespesas(
                    this.notaFiscalGerada.getNotaFiscalItens().stream().map(NotaFiscalItem::getOutrasDespesas).reduce(BigDecimal.ZERO, BigDecimal::add));
            // IBS/CBS division runs after the PIS/COFINS adjustment, still only for types that
            // copy taxes.
            this.dividirIbsCbs(mapItens);
        }

        if (tipoGeracao.isAdicionarNotaFiscalReferenciada()) {
            // The set is unordered, so the order in which referenced invoices are added is not
            // fixed.
            for (Long l : idNotasUtilizadas) {
                this.notaFiscalGerada.adicionaNotaFiscalReferenciada(NotaFiscalRN.getInstance().buscarPorId(l));
            }
        }
        HashMap<Integer, List<Long>> map = new HashMap<>();
        // Every used source invoice id is stored under key 2 as a new list, not as the set itself.
        map.put(2, new ArrayList<>(this.idNotasUtilizadas));
        this.notaFiscalGerada.setMapOrigens(map);
        // Kept last so that header subtotals reflect every item and charge change made above.
        NotaFiscalRN.getInstance().recalculaValoresSubtotal(this.notaFiscalGerada, this.notaFiscalGerada.getNotaFiscalItens());
    }

    /**
     * For each generated/source pair, rebuilds the source DetalheNFE from its stored XML bytes and
     * compares base units. For example, a source of 10 × packaging 1 against a generated 4 × 1
     * marks the item as divided, and 10 is passed as the original quantity for the proportion.
     */
    private void dividirIbsCbs(HashMap<NotaFiscalItem, NotaFiscalItem> mapItens) {
        for (Map.Entry<NotaFiscalItem, NotaFiscalItem> detalheNFEEntry : mapItens.entrySet()) {
            NotaFiscalItem items = detalheNFEEntry.getKey();
            NotaFiscalItem itemOrigem = detalheNFEEntry.getValue();
            String xmlDetalhe = Util.byteArrayToString(itemOrigem.getDetalheNfe());
            DetalheNFE detalhe = (DetalheNFE) XStreamUtil.toObject(xmlDetalhe, DetalheNFE.class);
            BigDecimal quantidadeOriginal = itemOrigem.getQuantidade().multiply(itemOrigem.getEmbalagem());
            boolean groupItemDividido = items.getQuantidade().multiply(items.getEmbalagem()).compareTo(quantidadeOriginal) != 0;
            DivisorIbsCbsXml.getInstance().dividir(items, detalhe, groupItemDividido, quantidadeOriginal);
        }
    }

    /**
     * Walks the source invoices in order. For each one found it checks the return key rule, and
     * when taxes are copied it requires the NF-e model and a stored original XML, then records the
     * desonerated ICMS flag. The first invoice found fixes the entity and creates the generator;
     * later ones are only checked against that entity.
     */
    private void gerarCabecalhoNotaFiscal() throws UnicoMensagemUsuarioException {
        for (Long idNota : idNotas) {
            NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(idNota);
            if (notaFiscal != null) {
                this.validarChaveDevolucaoReferenciadaPorItem(notaFiscal);
                if (this.tipoNota.isCopiarImpostosXML()) {
                    // The NF-e model id is compared with the invoice's series field; any other
                    // model stops generation when taxes are to be copied.
                    if (!ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(notaFiscal.getSerie())) {
                        throw new UnicoMensagemUsuarioException(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""),
                                                                GCredPresNFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
                    }
                    if (notaFiscal.getArquivoXmlNotaOriginal() == null) {
                        throw new UnicoMensagemUsuarioException(GCredPresNFE.IiIIiiiiiiIiiI(""),
                                                                ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + GCredPresNFE.IiIIiiiiiiIiiI(""));
                    }
                    String xmlOriginal = Util.byteArrayToString(notaFiscal.getArquivoXmlNotaOriginal());
                    NfeDistribuicao nfeDistribuicao = (NfeDistribuicao) XStreamUtil.toObject(xmlOriginal, NfeDistribuicao.class);
                    // The flag is derived from the totals group of the parsed original XML and
                    // consulted per item in gerarItens.
                    boolean IcmsDesDevSemAprICMS = UtilNotaFiscal.verificaIcmsDesoneradoDescontouTotalNota(nfeDistribuicao.getNfeXML().getInformacao()
                                                                                                                   .getTotal());
                    this.mapIcmsDesonerado.put(notaFiscal.getId(), IcmsDesDevSemAprICMS);
                }
                // Only the first invoice found reaches this branch; for transfers the entity comes
                // from the transfer branch, not from the invoice.
                if (this.gerador == null) {
                    if (TipoGeracaoAutomaticaNotaFiscal.TRANSFERENCIA_AUTOMATICA.equals(this.tipoNota)) {
                        this.entidade = CacheSistema.getInstance().getEntidade(this.filialTransferencia.getIdEntidade());
                    } else {
                        this.entidade = CacheSistema.getInstance().getEntidade(notaFiscal.getIdEntidade());
                    }
                    // Marcar como cliente
                    if (this.entidade.getCliente() != 1) {
                        this.entidade.setCliente(1);
                        EntidadeRN.getInstance().alterar(this.entidade, this.sessao);
                    }

                    // The generator uses the constructor's operacao fiscal and natureza ids, the
                    // session's branch, and origin values taken from the generation type.
                    this.gerador = new GeradorNotaFiscal(this.entidade, null, null, null, "", TipoNotaFiscal.SAIDA,
                                                         this.idOperacaoFiscal, this.tipoNota.getOrigem(), this.tipoNota.getOrigem(),
                                                         this.tipoNota.getOrigemDadosProduto(), TipoEmissaoNotaFiscal.PROPRIA, this.sessao.getIdFilial(),
                                                         null, null, null, null, this.idNaturezaOperacao, null, null, 0L, null);
                } else if (this.tipoNota.isExigirMesmoFornecedor() && !notaFiscal.getIdEntidade().equals(this.entidade.getId())) {
                    throw new UnicoMensagemUsuarioException(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""),
                                                            GCredPresNFE.IiIIiiiiiiIiiI(""));
                }
            }
        }
    }

    /**
     * Applies only to returns of NF-e invoices that have no access key. Such an invoice is
     * rejected only while per-item referenced return is in force for the session's branch.
     */
    private void validarChaveDevolucaoReferenciadaPorItem(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        if (TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA.equals(this.tipoNota) && ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId().equals(notaFiscal.getSerie()) &&
                    Util.stringNullOrEmpty(notaFiscal.getChaveNfe())) {
            if (NotaFiscalCommonRN.getInstance().isDevolucaoReferenciadaPorItemVigente(this.sessao.getFilial(), null)) {
                throw new UnicoMensagemUsuarioException(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""),
                                                        GCredPresNFE.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal() + ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Turns each selected map into a generated item and fills mapItens. It rejects services, kits
     * and items with no XML detail when taxes are copied, then works out the natureza, quantities,
     * prorated values, price and taxes in that order.
     */
    private void gerarItens() throws UnicoMensagemUsuarioException {
        this.mapItens = new HashMap<>();
        // Computed lazily on the first transfer item and reused for the rest of the loop, since
        // both branches involved are fixed.
        Boolean mesmoEstado = null;
        for (HashMap<String, Object> itemSelecionado : this.itensSelecionados) {
            NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarPorId((Long) itemSelecionado.get(GCredPresNFE.IiIIiiiiiiIiiI("")));
            NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarPorId(item.getIdCfop());
            // Copying taxes needs the item's stored XML detail, so the error names the generation
            // type, the source invoice number and the system version.
            if (this.tipoNota.isCopiarImpostosXML() && item.getDetalheNfe() == null) {
                String numeroNota = (String) NotaFiscalRN.getInstance().buscarValorPorID(item.getIdnotafiscal(), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
                throw new UnicoMensagemUsuarioException(GCredPresNFE.IiIIiiiiiiIiiI(""),
                                                        ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + this.tipoNota.getDescricao() + GCredPresNFE.IiIIiiiiiiIiiI("") + numeroNota + ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + UnicoSistema.getVersao());
            }

            // Services and any kit type other than SEM_KIT cannot be generated automatically and
            // stop the whole generation.
            if (item.getTipo().equals(TipoRegistroProduto.SERVICO.getId())) {
                throw new UnicoMensagemUsuarioException(GCredPresNFE.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
            } else if (item.getTipoKit() != TipoKit.SEM_KIT.getId()) {
                throw new UnicoMensagemUsuarioException(GCredPresNFE.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
            }

            Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());

            Long idNatureza = null;
            if (TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA.equals(tipoNota)) {
                // Uses the source CFOP's return natureza and falls back to its inverse natureza
                // when that is null or zero; the inline assignment stores the first candidate for
                // the test. If both are empty, generation stops.
                idNatureza = Util.longNullOuZero(idNatureza = operacao.getIdNaturezaDevolucao()) ? operacao.getIdNaturezaOperacaoInversa() : idNatureza;
                if (Util.longNullOuZero(idNatureza)) {
                    throw new UnicoMensagemUsuarioException(GCredPresNFE.IiIIiiiiiiIiiI(""),
                                                            ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + item.getCfop() + GCredPresNFE.IiIIiiiiiiIiiI(""));
                }
            } else if (TipoGeracaoAutomaticaNotaFiscal.TRANSFERENCIA_AUTOMATICA.equals(this.tipoNota)) {
                if (mesmoEstado == null) {
                    mesmoEstado = this.filialTransferencia.getEstado().equals(this.sessao.getFilial().getEstado());
                }
                // Looks up the product's outgoing transfer CFOP, internal or interstate by state.
                // The ICMS contributor flag defaults to SIM when the entity has no contributor
                // type.
                idNatureza = ProdutoNaturezaOperacaoRN.getInstance()
                                                      .buscarCfop(this.sessao.getIdFilial(),
                                                                  produto,
                                                                  TipoMovimento.SAIDA,
                                                                  this.entidade.getTipoContribuinte() != null ? this.entidade.getTipoContribuinte()
                                                                                                                            .getContribuinteICMS() : EnumSimNao.SIM,
                                                                  mesmoEstado ? LocalDestinoOperacaoNFE.INTERNA : LocalDestinoOperacaoNFE.INTERESTADUAL,
                                                                  TipoNaturezaOperacaoProduto.TRANSFERENCIA);
                // When no product rule matches, the natureza given to the constructor is used;
                // other generation types leave idNatureza null.
                if (idNatureza == null) {
                    idNatureza = this.idNaturezaOperacao;
                }
            }
            this.idNotasUtilizadas.add((Long) itemSelecionado.get(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")));
            BigDecimal fator = (BigDecimal) itemSelecionado.get(GCredPresNFE.IiIIiiiiiiIiiI(""));
            BigDecimal quantidade = (BigDecimal) itemSelecionado.get(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
            // Both sides are in base units. For example, 3 × factor 12 = 36 against a source of 5
            // × packaging 12 = 60 means the item is only partly taken, so groupItemDividido is
            // true.
            BigDecimal quantidadeTotal = quantidade.multiply(fator);
            BigDecimal quantidadeOrigem = item.getQuantidade().multiply(item.getEmbalagem());
            BigDecimal percentualDesconto = item.getPercentualDesconto();
            BigDecimal descontoSubtotal = item.getDescontoSubtotal();
            // Freight, insurance and other charges start as the full source values when the
            // matching flag is set, otherwise as zero.
            BigDecimal freteRateado = this.devolverFrete ? item.getFrete() : BigDecimal.ZERO;
            BigDecimal seguroRateado = this.devolverSeguro ? item.getSeguro() : BigDecimal.ZERO;
            BigDecimal outrasDespesasRateadas = this.devolverOutrasDespesas ? item.getOutrasDespesas() : BigDecimal.ZERO;
            boolean groupItemDividido = quantidadeTotal.compareTo(quantidadeOrigem) != 0;
            BigDecimal desconto = item.getDesconto();

            // False when the map is empty, which is the case for types that do not copy taxes.
            boolean IcmsDesoneradoDevSemAprICMS = !Util.mapNullOrEmpty(this.mapIcmsDesonerado) && this.mapIcmsDesonerado.get(item.getIdnotafiscal());
            // Desonerated handling for Simples Nacional applies only when the session's branch is
            // Simples Nacional.
            boolean isSimplesDesonerado = this.sessao.getFilial().isSimplesNacional() && IcmsDesoneradoDevSemAprICMS;
            DetalheNFE detalheNFE = null;
            if (this.tipoNota.isCopiarImpostosXML()) {
                String xml = Util.byteArrayToString(item.getDetalheNfe());
                detalheNFE = (DetalheNFE) XStreamUtil.toObject(xml, DetalheNFE.class);
                // Adjusts the discount only for invoices flagged as desonerated and only when the
                // XML ICMS is a desonerated group. The desonerated value is subtracted when the
                // discount is non-zero, differs from the XML product discount and is not smaller
                // than that value; for Simples it is then added. For example, a discount of 30
                // with XML discount 10 and desonerated 20 gives 10, and 30 again for Simples.
                if (IcmsDesoneradoDevSemAprICMS) {
                    IcmsNFE nfe = detalheNFE.getImposto().getIcms().getiIcmsNFE();
                    if (nfe instanceof IcmsDesoneradoNFE) {
                        IcmsDesoneradoNFE icmsDesoneradoNFE = (IcmsDesoneradoNFE) nfe;
                        BigDecimal descontoProduto = Util.getOrElse(detalheNFE.getProduto().getDesconto(), BigDecimal.ZERO);
                        BigDecimal valorIcmsDesonerado = Util.getOrElse(icmsDesoneradoNFE.getValorIcmsDesonerado(), BigDecimal.ZERO);
                        if (!Util.bigDecimalNullOrZero(desconto) && descontoProduto.compareTo(desconto) != 0 &&
                                    valorIcmsDesonerado.compareTo(desconto) <= 0) {
                            desconto = desconto.subtract(valorIcmsDesonerado);
                        }
                        if (isSimplesDesonerado) {
                            desconto = desconto.add(valorIcmsDesonerado);
                        }
                    }

                }
            }

            // Partial items get each value prorated per base unit: value ÷ source units at 20
            // digits, × selected units, rounded to 2 places. For example, freight 50.00 over 60
            // units with 36 selected gives 30.00.
            if (groupItemDividido) {
                if (!Util.bigDecimalNullOrZero(desconto)) {
                    desconto = desconto.divide(quantidadeOrigem, 20, RoundingMode.HALF_EVEN).multiply(quantidadeTotal).setScale(2, RoundingMode.HALF_EVEN);
                }
                // Prorated from the source item's subtotal discount; the item discount above is
                // prorated from the possibly adjusted value.
                if (!Util.bigDecimalNullOrZero(item.getDescontoSubtotal())) {
                    descontoSubtotal = item.getDescontoSubtotal()
                                           .divide(quantidadeOrigem, 20, RoundingMode.HALF_EVEN)
                                           .multiply(quantidadeTotal)
                                           .setScale(2, RoundingMode.HALF_EVEN);
                }
                if (this.devolverFrete && !Util.bigDecimalNullOrZero(item.getFrete())) {
                    freteRateado = item.getFrete()
                                       .divide(quantidadeOrigem, 20, RoundingMode.HALF_EVEN)
                                       .multiply(quantidadeTotal)
                                       .setScale(2, RoundingMode.HALF_EVEN);
                }
                if (this.devolverSeguro && !Util.bigDecimalNullOrZero(item.getSeguro())) {
                    seguroRateado = item.getSeguro()
                                        .divide(quantidadeOrigem, 20, RoundingMode.HALF_EVEN)
                                        .multiply(quantidadeTotal)
                                        .setScale(2, RoundingMode.HALF_EVEN);
                }
                if (this.devolverOutrasDespesas && !Util.bigDecimalNullOrZero(item.getOutrasDespesas())) {
                    outrasDespesasRateadas = item.getOutrasDespesas()
                                                 .divide(quantidadeOrigem, 20, RoundingMode.HALF_EVEN)
                                                 .multiply(quantidadeTotal)
                                                 .setScale(2, RoundingMode.HALF_EVEN);
                }
            }
            Long idEmbalagem = (Long) itemSelecionado.get(GCredPresNFE.IiIIiiiiiiIiiI(""));

            // A purchase-only packaging is switched to COMPRAVENDA and saved before the item is
            // added with it.
            if (!Util.longNullOuZero(idEmbalagem)) {
                Embalagem embalagem = EmbalagemCommonRN.getInstance().buscarPorId(idEmbalagem);
                if (embalagem != null && embalagem.getTipoEmbalagem().equals(TipoEmbalagem.COMPRA)) {
                    embalagem.setTipoEmbalagem(TipoEmbalagem.COMPRAVENDA);
                    EmbalagemCommonRN.getInstance().alterar(embalagem, this.sessao);
                }
            }
            // Always passes the constructor's natureza id, not the per-item idNatureza found
            // above.
            PrecoNotaFiscalAutomatica precoUnitario = this.getPrecoUnitario(this.sessao.getFilial(), item, fator, this.idNaturezaOperacao);
            // A price taken from a price table drops every discount inherited from the source
            // item.
            if (precoUnitario.zerarDesconto) {
                desconto = BigDecimal.ZERO;
                descontoSubtotal = BigDecimal.ZERO;
                percentualDesconto = BigDecimal.ZERO;
            }
            // Adds the selected quantity (not multiplied by the factor) with the factor,
            // packaging, discounts, natureza and source item; the returned wrapper gives access to
            // the built item.
            GeradorNotaFiscalItem geradorItem = this.gerador.adicionarItem(produto,
                                                                           quantidade,
                                                                           precoUnitario.getPreco(),
                                                                           null,
                                                                           null,
                                                                           (Long) itemSelecionado.get(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("")),
                                                                           idEmbalagem,
                                                                           desconto,
                                                                           percentualDesconto,
                                                                           descontoSubtotal,
                                                                           null,
                                                                           BigDecimal.ZERO,
                                                                           item.getTipoKit(),
                                                                           item.getIdProdutoKit(),
                                                                           (List) itemSelecionado.get(GCredPresNFE.IiIIiiiiiiIiiI("")),
                                                                           fator,
                                                                           null,
                                                                           null,
                                                                           false,
                                                                           0L,
                                                                           item.getVariacao(),
                                                                           VariacaoRN.getInstance().mapToString((Map<String, String>) itemSelecionado.get(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""))),
                                                                           false,
                                                                           item,
                                                                           (List) itemSelecionado.get(GCredPresNFE.IiIIiiiiiiIiiI("")),
                                                                           null,
                                                                           idNatureza,
                                                                           null);
            // Charges are set after adding, using the prorated or zeroed values computed above.
            geradorItem.setDadosFreteSeguroOutrasDespesas(freteRateado, seguroRateado, outrasDespesasRateadas);
            NotaFiscalItem it = geradorItem.getItem();
            it.setTipoValorDesconto(1);
            // For returns, records which taxes the source item carried and links the new item to
            // it as both returned and referenced item. PIS and COFINS count when non-zero, and IPI
            // only when IPI credit was also generated.
            if (TipoGeracaoAutomaticaNotaFiscal.DEVOLUCAO_AUTOMATICA.equals(this.tipoNota)) {
                it.setItemOrigemPossuiPis(!Util.bigDecimalNullOrZero(item.getPis()));
                it.setItemOrigemPossuiCofins(!Util.bigDecimalNullOrZero(item.getCofins()));
                it.setItemOrigemPossuiIpi(!Util.bigDecimalNullOrZero(item.getIpi()) && item.isGerarCreditoIPI());
                // With the CTE module active, a source item with monophasic fuel CST, a prior
                // retained monophasic ICMS value and a CFOP that allows the CST 61 credit counts
                // as having ICMS even when its ICMS value is zero.
                if (ModuloManager.getInstance().isAtivo(Modulo.CTE) &&
                            CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(item.getCstIcms())
                            && !Util.bigDecimalNullOrZero(item.getValorIcmsMonoRetAnterior()) && operacao.isAproveitarCreditoICMS61()) {
                    it.setItemOrigemPossuiIcms(true);
                } else {
                    it.setItemOrigemPossuiIcms(!Util.bigDecimalNullOrZero(item.getIcms()));
                }
                it.setIdNotaFiscalItemDevolvido(item.getId());
                it.setIdNotaFiscalItemReferenciado(item.getId());
                it.setInformacaoAdicional(item.getInformacaoAdicional());
                it.setNumeroPedidoCompra(item.getNumeroPedidoCompra());
                it.setNumeroItemPedidoCompra(item.getNumeroItemPedidoCompra());
            }
            // The XML import difference is copied only when the whole source quantity is taken,
            // since it is not prorated for partial items.
            if (!groupItemDividido && !Util.bigDecimalNullOrZero(item.getValorDiferencaImportacaoXml())) {
                it.setValorDiferencaImportacaoXml(item.getValorDiferencaImportacaoXml());
            }

            if (this.tipoNota.isCopiarImpostosXML()) {
                NotaFiscalItemDividirImpostosRN rn = new NotaFiscalItemDividirImpostosRN();
                // The desonerated flag passed is true only for flagged invoices when the branch is
                // not Simples Nacional, because the Simples case was already folded into the
                // discount.
                rn.dividirImpostosXML(this.sessao.getFilial(),
                                      detalheNFE,
                                      it,
                                      groupItemDividido,
                                      sessao.getFilial().isSimplesNacional(),
                                      item,
                                      IcmsDesoneradoDevSemAprICMS && !isSimplesDesonerado,
                                      this.cache.getNaturezaOperacao(it.getIdCfop()));
                // After division, a non-zero ICMS ST value paired with a normal or Simples CST
                // that is not an ST CST stops generation, naming the product.
                if (!Util.bigDecimalNullOrZero(it.getIcmsSubstituicao())) {
                    boolean calculoICMSNormal = (it.getCstIcms() != null) && !it.getCstIcms().isIcmsSt();
                    boolean calculoICMSSN = (it.getCstIcmsSN() != null) && !it.getCstIcmsSN().isIcmsSt();
                    if (calculoICMSNormal || calculoICMSSN) {
                        throw new UnicoMensagemUsuarioException(ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""),
                                                                GCredPresNFE.IiIIiiiiiiIiiI("") + it.getProduto() + ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""));
                    }
                }
                // Likewise, a non-zero ICMS value paired with a CST that has no ICMS calculation
                // stops generation.
                if (!Util.bigDecimalNullOrZero(it.getIcms())) {
                    boolean calculoICMSNormal = it.getCstIcms() != null && !it.getCstIcms().isPossuiCalculoIcms();
                    boolean calculoICMSSN = it.getCstIcmsSN() != null && !it.getCstIcmsSN().isPossuiCalculoIcms();
                    if (calculoICMSNormal || calculoICMSSN) {
                        throw new UnicoMensagemUsuarioException(GCredPresNFE.IiIIiiiiiiIiiI(""),
                                                                ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI("") + it.getProduto() + GCredPresNFE.IiIIiiiiiiIiiI(""));
                    }
                }
            }
            // The pairing is used later by the constructor for the PIS/COFINS and IBS/CBS
            // adjustments.
            this.mapItens.put(it, item);
        }
    }

    /**
     * Takes a table price only for transfers, and only when a natureza id or the operacao fiscal
     * exists. The operacao fiscal's price type wins over the natureza's (read once per id and
     * cached). A found price sets zerarDesconto; otherwise, including when no price type exists,
     * the source unit price converted by the factor is used with discounts kept.
     */
    private PrecoNotaFiscalAutomatica getPrecoUnitario(Filial filial, NotaFiscalItem notaFiscalItem, BigDecimal fator, Long idNatureza) {
        PrecoNotaFiscalAutomatica automatica = null;
        if (this.tipoNota.equals(TipoGeracaoAutomaticaNotaFiscal.TRANSFERENCIA_AUTOMATICA) &&
                    !(Util.longNullOuZero(idNatureza) && (this.operacaoFiscal == null))) {
            TipoValorPreco tipoValorPreco = null;
            if (this.operacaoFiscal != null) {
                tipoValorPreco = this.operacaoFiscal.getTipoValorPreco();
            } else if (!this.mapCfopTipoPreco.containsKey(idNatureza)) {
                tipoValorPreco = (TipoValorPreco) EnumUtils.getPorId(TipoValorPreco.class, NaturezaOperacaoCommonRN.getInstance().buscarValoresPorID(idNatureza, ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""))
                                                                                                  .get(GCredPresNFE.IiIIiiiiiiIiiI("")));
                this.mapCfopTipoPreco.put(idNatureza, tipoValorPreco);
            } else {
                tipoValorPreco = this.mapCfopTipoPreco.get(idNatureza);
            }

            if (tipoValorPreco != null) {
                BigDecimal preco = ProdutoRN.getInstance()
                                            .getPrecoPorTipoPreco(tipoValorPreco,
                                                                  new ConsultaPrecoProduto(filial,
                                                                                           notaFiscalItem.getIdProduto(),
                                                                                           null,
                                                                                           notaFiscalItem.getIdEmbalagem())).getPreco();
                automatica = new PrecoNotaFiscalAutomatica(preco, true);
            }
        }
        if (automatica == null) {
            automatica = new PrecoNotaFiscalAutomatica(this.getPrecoUnitarioOrigem(notaFiscalItem, fator), false);
        }
        return automatica;
    }

    private BigDecimal getPrecoUnitarioOrigem(NotaFiscalItem item, BigDecimal fator) {
        // Divides the source unit price by its packaging at 20 digits, multiplies by the factor
        // and rounds back to the source price's scale. For example, 24.00 per box of 12 with
        // factor 6 gives 2.00 × 6 = 12.00.
        return item.getPrecoUnitario().divide(item.getEmbalagem(), 20, RoundingMode.HALF_EVEN).multiply(fator).setScale(item.getPrecoUnitario().scale(), RoundingMode.HALF_EVEN);
    }

    /**
     * Returns the invoice built and recalculated by the constructor.
     */
    public NotaFiscal getNotaFiscalGerada() {
        return notaFiscalGerada;
    }

}
