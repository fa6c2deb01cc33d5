/*
 * Expands kit products found in an imported DAV into component item lines, and later spreads each
 * kit's values over its components. gerarItensKit walks the DAV's item list in place. It resolves
 * each item to a kit product id only when that kind of kit is enabled, either the system kit flag
 * or the smart kit licence for the branch. It then loads the kit's composition, marks the item as
 * kit parent, and inserts generated components right after it unless components already follow.
 * ratearValoresKit picks a GeradorKitVenda for the document type and hands it each parent with its
 * contiguous run of components, so both passes depend on components sitting immediately after
 * their parent.
 */
package br.telnerio.commons.modulo.importacao.processamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.importacao.ImportacaoDadoModel;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractDavItem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemKit;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.KitCommonRN;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoItemRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.GeradorKitVenda;
import br.telnerio.commons.modulo.produto.regranegocio.GeradorKitVendaDav;
import br.telnerio.commons.modulo.produto.regranegocio.GeradorKitVendaFaturamento;
import br.telnerio.commons.modulo.produto.regranegocio.KitInteligenteRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unico.importacao.DavApi;
import unico.importacao.DavItemApi;

public class GeradorItensKitDavApi {

    /**
     * Fallback unit price for generated components when the price spread from the parent cannot be
     * computed or rounds to zero or below.
     */
    private static final BigDecimal UM_CENTAVO = BigDecimal.valueOf(0.01);
    /**
     * Scale applied to component quantities before trailing zeros are stripped.
     */
    private static final int DECIMAIS_QUANTIDADE = 6;

    /**
     * Mutates dav.getItens() by inserting components and setting kit fields, and returns only the
     * newly created components. The result is empty when the DAV has no items or neither kit kind
     * is enabled.
     */
    public List<DavItemApi> gerarItensKit(Sessao sessao, ImportacaoDadoModel dados, DavApi dav) {
        List<DavItemApi> novosItens = new ArrayList<>();

        boolean kitAtivoSistema = KitCommonRN.getInstance().isKitAtivoSistema();
        boolean kitInteligenteAtivo = isKitInteligenteAtivo(sessao, dav);

        if (Util.listNullOrEmpty(dav.getItens()) || (!kitAtivoSistema && !kitInteligenteAtivo)) {
            return novosItens;
        }

        List<DavItemApi> itens = dav.getItens();
        // posicao is advanced past inserted components so they are not re-examined.
        // getIdProdutoKit would skip them anyway because they are KIT_COMPONENTE.
        for (int posicao = 0; posicao < itens.size(); posicao++) {
            DavItemApi itemDav = itens.get(posicao);
            Long idProdutoKit;

            // A null or zero id means the item is not a kit, its product is unknown, or its kit
            // kind is disabled.
            if (Util.longNullOuZero((idProdutoKit = getIdProdutoKit(sessao, dados, itemDav, kitAtivoSistema, kitInteligenteAtivo)))) {
                continue;
            }

            List<ComposicaoKit> composicaoKit;
            // An empty composition leaves the item unmarked, so it stays an ordinary item.
            if (Util.listNullOrEmpty((composicaoKit = getComposicaoKit(sessao, idProdutoKit, isKitInteligente(dados, itemDav))))) {
                continue;
            }

            // The parent mark is set before checking for existing components, so an item whose
            // components were already in the import still becomes KIT_PAI.
            itemDav.setTipoKit(TipoKit.KIT_PAI.getId());

            if (isComponentesInformados(itens, posicao, idProdutoKit)) {
                continue;
            }

            List<DavItemApi> componentes = gerarComponentes(itemDav, composicaoKit, idProdutoKit);
            // Inserting at posicao + 1 keeps components contiguous after the parent. Example: [A,
            // K, B] with two components becomes [A, K, c1, c2, B]. posicao moves from 1 to 3, and
            // the loop increment lands on B at 4.
            itens.addAll(posicao + 1, componentes);
            novosItens.addAll(componentes);
            posicao += componentes.size();
        }

        return novosItens;
    }

    /**
     * Pedido and OrcamentoFaturamento use the faturamento generator with their own item rule. Any
     * other AbstractDav is cast to Dav and uses the DAV generator for its document type.
     */
    public void ratearValoresKit(Sessao sessao, AbstractDav abstractDav) throws UnicoMensagemUsuarioException {
        if (abstractDav instanceof Pedido) {
            Pedido pedido = (Pedido) abstractDav;
            ratearValoresKit(sessao, pedido.getIdcondicaopagamento(), pedido.getItens(), new GeradorKitVendaFaturamento(PedidoItemRN.getInstance()));
        } else if (abstractDav instanceof OrcamentoFaturamento) {
            OrcamentoFaturamento orcamento = (OrcamentoFaturamento) abstractDav;
            ratearValoresKit(sessao, orcamento.getIdcondicaopagamento(), orcamento.getItens(), new GeradorKitVendaFaturamento(OrcamentoFaturamentoItemRN.getInstance()));
        } else {
            Dav dav = (Dav) abstractDav;
            ratearValoresKit(sessao, dav.getIdcondicaopagamento(), dav.getItens(), new GeradorKitVendaDav(dav.getTipodocumento()));
        }
    }

    /**
     * Walks the items in order and applies calcularRateioKit to each parent that has a product id
     * and at least one matching component right after it.
     */
    private <I extends AbstractDavItem<I>> void ratearValoresKit(Sessao sessao, Long idCondicaoPagamento,
                                                                 List<I> itens, GeradorKitVenda<I> geradorKitVenda)
            throws UnicoMensagemUsuarioException {
        I itemKitAux;
        List<I> componentes;

        for (int index = 0; index < itens.size(); index++) {
            itemKitAux = itens.get(index);
            // Items that are not kit parents, including components, are skipped here. Components
            // of a handled kit are jumped over further down.
            if (itemKitAux.getTipoKit() != TipoKit.KIT_PAI.getId()) {
                continue;
            }

            if (Util.longNullOuZero(itemKitAux.getIdproduto())) {
                continue;
            }

            if (Util.listNullOrEmpty((componentes = getComponentes(itens, index, itemKitAux.getIdproduto())))) {
                continue;
            }

            // Relies on the item type also implementing ItemKit.
            geradorKitVenda.calcularRateioKit(sessao, (ItemKit) itemKitAux, componentes, idCondicaoPagamento);

            // Skips the components just handled so the loop resumes at the item after them.
            index += componentes.size();
        }
    }

    /**
     * Collects the run of items directly after the parent that are KIT_COMPONENTE and carry the
     * same idProdutoKit. It stops at the first mismatch. A component with a null idProdutoKit also
     * ends the run, since equals with null is false.
     */
    private <I extends AbstractDavItem<I>> List<I> getComponentes(List<I> itens, int posicaoKit, Long idProdutoKit) {
        List<I> componentes = new ArrayList<>();
        int index = posicaoKit + 1;
        while (index < itens.size()) {
            I itemDav = itens.get(index);
            if (itemDav.getTipoKit() != TipoKit.KIT_COMPONENTE.getId()) {
                break;
            }
            if (!idProdutoKit.equals(itemDav.getIdProdutoKit())) {
                break;
            }
            index++;
            componentes.add(itemDav);
        }
        return componentes;
    }

    /**
     * Builds a uniform composition list from either the smart kit registry or the common kit
     * registry. Smart kit entries carry no unit of measure, so it is null. Entries without a
     * product code or with a zero or negative quantity are dropped.
     */
    private List<ComposicaoKit> getComposicaoKit(Sessao sessao, Long idProdutoKit, boolean isKitInteligente) {
        List<ComposicaoKit> kits;
        if (isKitInteligente) {
            kits = KitInteligenteRN.getInstance().buscarListaCadastro(sessao, idProdutoKit)
                    .stream()
                    .map(kit -> new ComposicaoKit(kit.getCodigoProduto(), null, kit.getQuantidade(), kit.getPrecoKit()))
                    .collect(Collectors.toList());
        } else {
            kits = KitCommonRN.getInstance().buscarListaPorIdProdutoKit(sessao, idProdutoKit)
                    .stream()
                    .map(komponente -> new ComposicaoKit(komponente.getCodigoProduto(), komponente.getUnidadeProduto(), komponente.getQuantidade(), komponente.getPrecoProduto()))
                    .collect(Collectors.toList());
        }
        return kits.stream()
                .filter(kit ->
                        !Util.stringNullOrEmpty(kit.getCodigoProduto())
                                && !Util.bigDecimalNullOrZeroOrMenorZero(kit.getQuantidade()))
                .collect(Collectors.toList());
    }

    /**
     * Returns the product id only for items that have a product code and a positive quantity and
     * are not already components. The kit kind must also be enabled. A smart kit product is never
     * treated as a common kit, because its check returns first.
     */
    private Long getIdProdutoKit(Sessao sessao, ImportacaoDadoModel dados, DavItemApi itemDav, boolean kitAtivoSistema, boolean kitInteligenteAtivo) {
        if (Util.stringNullOrEmpty(itemDav.getProduto())
                || itemDav.getTipoKit() == TipoKit.KIT_COMPONENTE.getId()
                || Util.bigDecimalNullOrZeroOrMenorZero(itemDav.getQuantidade())) {
            return null;
        }

        // Both lookups go through dados by product code, and either missing one rejects the item.
        Long idProduto = dados.getIdProduto(sessao, itemDav.getProduto());
        Produto produtoAux = dados.getProduto(itemDav.getProduto());
        if (Util.longNullOuZero(idProduto) || produtoAux == null) {
            return null;
        }

        if (produtoAux.isKitInteligente()) {
            return kitInteligenteAtivo ? idProduto : null;
        }

        if (produtoAux.isKit()) {
            return kitAtivoSistema ? idProduto : null;
        }

        return null;
    }

    /**
     * Chooses which registry getComposicaoKit reads, using the same product lookup as
     * getIdProdutoKit.
     */
    private boolean isKitInteligente(ImportacaoDadoModel dados, DavItemApi itemDav) {
        Produto produtoAux = dados.getProduto(itemDav.getProduto());
        return produtoAux != null && produtoAux.isKitInteligente();
    }

    /**
     * Uses the branch named by the DAV's branch code, falling back to the session branch when the
     * code is empty or not found. Without a branch the smart kit counts as inactive.
     */
    private boolean isKitInteligenteAtivo(Sessao sessao, DavApi dav) {
        Filial filialXml = null;
        if (!Util.stringNullOrEmpty(dav.getFilial())) {
            filialXml = FilialRN.getInstance().buscarPorCodigo(dav.getFilial());
        }
        if (filialXml == null) {
            filialXml = sessao.getFilial();
        }

        return filialXml != null
                && LicencaManager.getInstance().contemLicencaPorCNPJ(ProdutoLicenca.KIT_INTELIGENTE, filialXml.getCnpj());
    }

    /**
     * Returns true when the next item is a component whose idProdutoKit is null or equals this
     * kit's. It then stamps the kit id on every item in that run, so components imported without a
     * parent id are adopted.
     */
    private boolean isComponentesInformados(List<DavItemApi> itens, int i, Long idProdutoKit) {
        if (i + 1 >= itens.size()) {
            return false;
        }

        DavItemApi itemDav = itens.get(i + 1);
        if (itemDav.getTipoKit() != TipoKit.KIT_COMPONENTE.getId()) {
            return false;
        }

        if (itemDav.getIdProdutoKit() != null && !idProdutoKit.equals(itemDav.getIdProdutoKit())) {
            return false;
        }

        for (int componentePosicao = i + 1; componentePosicao < itens.size(); componentePosicao++) {
            DavItemApi componente = itens.get(componentePosicao);
            if (componente.getTipoKit() != TipoKit.KIT_COMPONENTE.getId()) {
                break;
            }

            if (componente.getIdProdutoKit() != null && !idProdutoKit.equals(componente.getIdProdutoKit())) {
                break;
            }

            componente.setIdProdutoKit(idProdutoKit);
        }

        return true;
    }

    /**
     * Takes the CFOP code from the item, or looks it up by id when the code is empty and the id is
     * positive. It counts as bonification when the code starts with any prefix in the bonification
     * list.
     */
    private boolean isCfopBonificacao(DavItemApi itemDav) {
        String cfop = itemDav.getCodigoCfop();

        if (Util.stringNullOrEmpty(cfop) && !Util.longNullOuZeroOuNegativo(itemDav.getIdCfop())) {
            NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(itemDav.getIdCfop());
            cfop = naturezaOperacao != null ? naturezaOperacao.getCodigo() : null;
        }

        return !Util.stringNullOrEmpty(cfop)
                && UtilNotaFiscal.getListaCFOPBonificacao()
                .stream()
                .anyMatch(cfop::startsWith);
    }

    /**
     * Component quantity is the composition quantity times the parent item quantity. Example: 2.5
     * × 4 = 10.000000 at scale 6, which stripTrailingZeros turns into 1E+1.
     */
    private BigDecimal getQuantidadeComponente(ComposicaoKit compKit, DavItemApi itemDav) {
        BigDecimal quantidadeComponente = compKit.getQuantidade()
                .multiply(itemDav.getQuantidade())
                .setScale(DECIMAIS_QUANTIDADE, RoundingMode.HALF_EVEN)
                .stripTrailingZeros();

        // stripTrailingZeros can produce a negative scale. Setting scale 0 brings 1E+1 back to 10.
        if (quantidadeComponente.scale() < 0) {
            return quantidadeComponente.setScale(0);
        }
        return quantidadeComponente;
    }

    /**
     * Components take their price from the composition when it is positive, otherwise the shared
     * spread price. Discount is zero and total is price times quantity rounded half-even to cents.
     * CFOP is copied from the parent only for bonification. Pricing table, pickup and delivery
     * data and additional info are always copied.
     */
    private List<DavItemApi> gerarComponentes(DavItemApi difitem, List<ComposicaoKit> composicaoKit, Long idKitPai) {
        List<DavItemApi> itensComponente = new ArrayList<>();
        BigDecimal precoPadrao = getPrecoPadraoComponente(difitem, composicaoKit);
        boolean cfopBonificacao = isCfopBonificacao(difitem);

        for (ComposicaoKit kit : composicaoKit) {
            BigDecimal quantidadeComponente = getQuantidadeComponente(kit, difitem);
            BigDecimal precoUnitario = Util.bigDecimalNullOrZeroOrMenorZero(kit.getPreco())
                    ? precoPadrao
                    : kit.getPreco();

            DavItemApi componente = new DavItemApi();
            componente.setCodigoDAV(difitem.getCodigoDAV());
            componente.setProduto(kit.getCodigoProduto());
            componente.setCodigoUnidadeMedida(kit.getCodigoUnidadeMedida());
            componente.setQuantidade(quantidadeComponente);
            componente.setPrecoUnitario(precoUnitario);
            componente.setDesconto(BigDecimal.ZERO);
            componente.setPrecoTotal(precoUnitario.multiply(quantidadeComponente).setScale(2, RoundingMode.HALF_EVEN));
            componente.setTipoKit(TipoKit.KIT_COMPONENTE.getId());
            componente.setIdProdutoKit(idKitPai);
            componente.setCodigoPautaPreco(difitem.getCodigoPautaPreco());
            if (cfopBonificacao) {
                componente.setIdCfop(difitem.getIdCfop());
                componente.setCodigoCfop(difitem.getCodigoCfop());
            }
            componente.setTipoRetiradaEntregaItem(difitem.getTipoRetiradaEntregaItem());
            componente.setIdFilialRetirada(difitem.getIdFilialRetirada());
            componente.setIdLocalEstoqueRetirada(difitem.getIdLocalEstoqueRetirada());
            componente.setInformacaoAdicional(difitem.getInformacaoAdicional());
            itensComponente.add(componente);
        }

        return itensComponente;
    }

    /**
     * Spreads the parent total evenly over the summed component quantities. Example: total 100.00
     * with quantities 3 and 4 gives 100.00 / 7 = 14.2857…, rounded up to 14.29.
     */
    private BigDecimal getPrecoPadraoComponente(DavItemApi difitem, List<ComposicaoKit> composicaoKit) {
        BigDecimal quantidadeTotalComponente = composicaoKit
                .stream()
                .map(comp -> getQuantidadeComponente(comp, difitem))
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        if (Util.bigDecimalNullOrZeroOrMenorZero(quantidadeTotalComponente)) {
            return UM_CENTAVO;
        }

        // Rounding UP to cents means the defaults can add up to slightly more than the parent
        // total, for example 14.29 × 7 = 100.03.
        BigDecimal precoRateado = getTotalItemPai(difitem).divide(quantidadeTotalComponente, 2, RoundingMode.UP);

        if (Util.bigDecimalNullOrZeroOrMenorZero(precoRateado)) {
            return UM_CENTAVO;
        }

        return precoRateado;
    }

    /**
     * Prefers the item's total when it is non-null and non-zero. Otherwise it computes quantity ×
     * unit price rounded half-even to cents, less the discount. Example: 3 × 10.555 = 31.665
     * rounds to 31.66, and a discount of 1.00 leaves 30.66.
     */
    private BigDecimal getTotalItemPai(DavItemApi dif) {
        if (!Util.bigDecimalNullOrZero(dif.getPrecoTotal())) {
            return dif.getPrecoTotal();
        }
        return dif.getQuantidade()
                .multiply(dif.getPrecoUnitario())
                .setScale(2, RoundingMode.HALF_EVEN)
                .subtract(Util.seBigDecimalNullOrZeroEntao(dif.getDesconto(), BigDecimal.ZERO));
    }

    /**
     * Immutable holder that gives common kit and smart kit entries the same shape for filtering,
     * quantity and price calculation.
     */
    private static class ComposicaoKit {
        private final String codigoProduto;
        private final String codigoUnidadeMedida;
        private final BigDecimal quantidade;
        private final BigDecimal preco;

        ComposicaoKit(String codigoProduto, String codigoUnidadeMedida, BigDecimal quantidade, BigDecimal preco) {
            this.codigoProduto = codigoProduto;
            this.codigoUnidadeMedida = codigoUnidadeMedida;
            this.quantidade = quantidade;
            this.preco = preco;
        }

        public String getCodigoProduto() {
            return codigoProduto;
        }

        public String getCodigoUnidadeMedida() {
            return codigoUnidadeMedida;
        }

        public BigDecimal getQuantidade() {
            return quantidade;
        }

        public BigDecimal getPreco() {
            return preco;
        }
    }
}
