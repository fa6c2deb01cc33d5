/*
 * Computes header-level taxes for a fiscal document from its items: Funrural, ISS (national NFS-e
 * or regular), social contribution, INSS and income tax, then clears withholdings that fall at or
 * under a configured minimum. Each tax follows the same pattern: set or reset per-item rate and
 * base, group the items by rate, compute one rounded value per group, then split it across the
 * group's items by their share of the base. Any cent lost to rounding goes to the group's largest
 * item, so item values always add up to the document total. One CacheLocal per call serves all the
 * operation-nature and product lookups.
 */
package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TipoRetencaoISS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.TributacaoISS;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TributacaoISSInterface;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoServico;
import br.telnerio.commons.domain.pojo.notafiscal.DocumentoTributavelnterface;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.stream.Collectors;

import static br.telnerio.commons.core.util.Util.CEM;
import static br.telnerio.commons.core.util.Util.bigDecimalNullOrZero;
import static br.telnerio.commons.core.util.Util.valorComDesconto;
import static br.telnerio.commons.core.util.Util.valorDesconto;

/**
 * Has no instance fields, so the single shared instance carries no state between calls.
 */
public class CalculoImpostoCabecalho {

    private static CalculoImpostoCabecalho instance;
    
    /**
     * Creates the instance on the first call and returns the same object after that.
     */
    public static CalculoImpostoCabecalho getInstance() {
        if (instance == null) {
            instance = new CalculoImpostoCabecalho();
        }
        return instance;
    }

    /**
     * The order matters because the minimum-withholding check runs last and reads the social
     * contribution, INSS and income tax totals that the earlier steps just stored on doc. Results
     * are written directly onto doc and onto each element of itens.
     */
    public <E extends ItemTributavelInterface> void calcularImpostos(DocumentoTributavelnterface doc, List<E> itens) {
        // A new cache per call, so operation natures and products are looked up fresh for each
        // document but shared by all the steps below.
        CacheLocal cache = new CacheLocal();
        Filial filial = FilialCommonRN.getInstance().buscarPorId(doc.getIdFilial());
        calcularFunrural(doc, itens, filial, cache);
        // A null filial, or one not flagged for the national NFS-e, takes the regular ISS path;
        // that path copes with a null filial when it picks a rounding mode.
        if (filial != null && filial.isNFSeNacional()) {
            calcularIssNFeNacional(cache, doc, itens, filial);
        } else {
            calcularIss(cache, doc, itens, filial);
        }
        calcularContribuicaoSocial(doc, itens, cache);
        calcularInss(doc, itens, cache);
        calcularImpostoRenda(doc, itens);
        calcularValorMinimoRetencao(doc, itens, cache);
    }

    /**
     * Groups eligible items by Funrural rate and allocates each group's rounded value back to its
     * items. An item is eligible only if its operation nature is marked for the Funrural
     * counter-note, a rate is found, it is not a kit parent and its taxable total is non-zero. All
     * other items get an explicit zero.
     */
    @SuppressWarnings("unchecked")
    private <E extends ItemTributavelInterface> void calcularFunrural(DocumentoTributavelnterface doc, List<E> itens, Filial filial, CacheLocal cache) {
        // Keys use BigDecimal.equals, which compares scale as well, so rates such as 1.5 and 1.50
        // end up in separate groups.
        Map<BigDecimal, List<ItemTributavelInterface>> itensPorPercentual = new HashMap<>();
        for (ItemTributavelInterface item : itens) {
            NaturezaOperacao natureza = cache.getNaturezaOperacao(item.getIdCfop());
            final boolean contranotaFunrural = natureza != null && natureza.isContranotafunrural();
            // The nature's own rate takes precedence; the branch filial property is read only when
            // the nature has no rate or a zero rate.
            BigDecimal percentual = (natureza != null) ? natureza.getPercentualFunrural() : BigDecimal.ZERO;
            if (bigDecimalNullOrZero(percentual)) {
                percentual = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filial, 36);
            }
            final boolean temPercentual = !bigDecimalNullOrZero(percentual);
            if (contranotaFunrural && temPercentual && item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue()
                    && !bigDecimalNullOrZero(item.getTotalTributavel())) {
                List<ItemTributavelInterface> itensPercentual = itensPorPercentual.computeIfAbsent(percentual,
                        (k) -> new ArrayList<>());
                itensPercentual.add(item);
            } else {
                item.setFunrural(BigDecimal.ZERO);
            }
        }
        // The document total is the sum of the per-group rounded values, not a re-rounding of one
        // grand total, which keeps it equal to the sum of the item values.
        BigDecimal totalFunrural = BigDecimal.ZERO;
        for (Entry<BigDecimal, List<ItemTributavelInterface>> entry : itensPorPercentual.entrySet()) {
            final List<ItemTributavelInterface> itensGrupo = entry.getValue();
            final BigDecimal percentual = entry.getKey();
            final BigDecimal baseCalculo = itensGrupo.stream().map(ItemTributavelInterface::getTotalTributavel)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            // Util.valorDesconto is given the group's summed base, the group rate and scale 2, and
            // supplies the group value that gets split below.
            final BigDecimal valorFunrural = valorDesconto(baseCalculo, percentual, 2);
            totalFunrural = totalFunrural.add(valorFunrural);
            ItemTributavelInterface itMaior = null;
            BigDecimal soma = BigDecimal.ZERO;
            // Each item gets its base divided by the group base, at 30 decimal places, times the
            // group value, rounded HALF_EVEN to cents. Example: two items of 1.00 whose group
            // value is 0.05 get 0.025 each, which rounds to 0.02, so the sum is 0.04.
            for (ItemTributavelInterface itemRetencao : itensGrupo) {
                // Requires a non-zero group base. Items with a zero total are not grouped, so
                // they get an explicit zero above.
                final BigDecimal fatorProporcao = itemRetencao.getTotalTributavel().divide(baseCalculo, 30,
                        RoundingMode.HALF_EVEN);
                final BigDecimal valorItem = fatorProporcao.multiply(valorFunrural).setScale(2, RoundingMode.HALF_EVEN);
                soma = soma.add(valorItem);
                itemRetencao.setFunrural(valorItem);
                // The comparison is strict, so when several items tie for the largest base, the
                // first of them in list order receives the remainder.
                if (itMaior == null
                        || itemRetencao.getTotalTributavel().compareTo(itMaior.getTotalTributavel()) > 0) {
                    itMaior = itemRetencao;
                }
            }
            // Continuing the example, diff is 0.05 minus 0.04, which is 0.01, and the first item
            // ends with 0.03. diff can also be negative when the item shares round up.
            BigDecimal diff = valorFunrural.subtract(soma);
            if (itMaior != null) {
                itMaior.setFunrural(itMaior.getFunrural().add(diff));
            }
        }
        doc.setFunrural(totalFunrural);
    }

    /**
     * ISS for branches on the national NFS-e. It clears the document ISS totals first, so they
     * stay zero when no ISS tag is generated. Each service item is then reset and its national tax
     * settings are copied in. Values are computed only when the flag below is true.
     */
    private <E extends ItemTributavelInterface> void calcularIssNFeNacional(CacheLocal cache, DocumentoTributavelnterface doc, List<E> itens, Filial filial) {
        doc.setBaseIss(BigDecimal.ZERO);
        doc.setIss(BigDecimal.ZERO);
        doc.setRetencaoISS(BigDecimal.ZERO);
        // Because && binds tighter than ||, this reads as: (the national provider exists and
        // generates the tag) or the document is not the branch's own issue. A third-party document
        // always computes ISS.
        boolean gerarTagISS = filial.getParametroNFSE().getNfseNacionalProvedor() != null
                && filial.getParametroNFSE().getNfseNacionalProvedor().isGeraTagNFSe()
                || !doc.isEmissaoPropria();
        final List<E> servicos = getServicos(itens);
        BigDecimal totalBaseIss = BigDecimal.ZERO;
        for (ItemTributavelInterface item : servicos) {

            // Service items are reset on every call, so a recalculation never keeps the values
            // from an earlier run.
            item.setIss(BigDecimal.ZERO);
            item.setRetencaoISS(BigDecimal.ZERO);
            item.setPercentualRetencaoISS(BigDecimal.ZERO);
            item.setBaseIss(BigDecimal.ZERO);
            // Falls back to the product's settings when the item has no operation nature, or the
            // nature has no national ISS taxation. The product lookup is then used for every field
            // below, not only for the taxation.
            TributacaoISSInterface fiscal = cache.getNaturezaOperacao(item.getIdCfop());
            if (fiscal == null || fiscal.getTributacaoISSNacional() == null) {
                fiscal = cache.getProduto(item.getIdProduto());
            }
            item.setTributacaoISSNacional(fiscal.getTributacaoISSNacional());
            item.setNumeroBeneficioISSNacional(fiscal.getNumeroBeneficioISSNacional());
            // Suspension type and process number are kept only for a taxable operation, and are
            // cleared otherwise.
            if (TributacaoISS.OPERACAO_TRIBUTAVEL.equals(fiscal.getTributacaoISSNacional())) {
                item.setTipoSuspensaoISSNacional(fiscal.getTipoSuspensaoISSNacional());
                item.setNumeroProcessoISSNacional(fiscal.getNumeroProcessoISSNacional());
            } else {
                item.setTipoSuspensaoISSNacional(null);
                item.setNumeroProcessoISSNacional(null);
            }
            item.setTipoImunidadeISSNacional(fiscal.getTipoImunidadeISSNacional());
            // A missing retention type defaults to NAO, so the isRetido check below never sees a
            // null from this path.
            if (fiscal.getTipoRetencaoISSNacional() == null) {
                item.setTipoRetencaoISSNacional(TipoRetencaoISS.NAO);
            } else {
                item.setTipoRetencaoISSNacional(fiscal.getTipoRetencaoISSNacional());
            }
            item.setPercentualIss(fiscal.getAliquotaISSNacional());
            item.setPercentualReducaoIss(fiscal.getPercentualReducaoISSNacional());
            // Base is the full taxable total, reduced by the reduction percent when one is set. A
            // retained item takes its ISS rate as its retention rate, so the retained amount below
            // equals its ISS.
            if (gerarTagISS && !bigDecimalNullOrZero(item.getPercentualIss())) {
                item.setBaseIss(item.getTotalTributavel());
                if (!bigDecimalNullOrZero(item.getPercentualReducaoIss())) {

                    item.setBaseIss(valorComDesconto(item.getBaseIss(), item.getPercentualReducaoIss(), 2));
                }
                if (item.getTipoRetencaoISSNacional() != null && item.getTipoRetencaoISSNacional().isRetido()) {
                    item.setPercentualRetencaoISS(item.getPercentualIss());
                }
            }
            // Items that are skipped add their zero base, so totalBaseIss covers only items that
            // were computed.
            totalBaseIss = totalBaseIss.add(item.getBaseIss());
        }

        // The full item list is passed here; the filter in the two value methods keeps only items
        // with a non-zero rate and base.
        if (gerarTagISS) {
            doc.setBaseIss(totalBaseIss);
            calcularValorIss(doc, itens, filial);
            calcularValorRetencaoIss(doc, itens, filial);
        }
    }

    /**
     * Regular ISS for service items, driven by the operation nature, with a fallback to the
     * product when the nature has no service taxation. The nature is dereferenced directly, so
     * every service item needs a resolvable operation nature.
     */
    private <E extends ItemTributavelInterface> void calcularIss(CacheLocal cache, DocumentoTributavelnterface doc, List<E> itens, Filial filial) {
        final List<E> servicos = getServicos(itens);
        BigDecimal totalBaseIss = BigDecimal.ZERO;
        for (ItemTributavelInterface item : servicos) {
            NaturezaOperacao natureza = cache.getNaturezaOperacao(item.getIdCfop());
            Produto produto = cache.getProduto(item.getIdProduto());
            BigDecimal percentualIss = natureza.getIss();
            BigDecimal percentualReducao = natureza.getReducaoiss();
            BigDecimal percentualRetencao = natureza.getRetencaoISS();
            BigDecimal valorTotal = item.getTotalTributavel();
            TributacaoServico tributacao = natureza.getTributacaoServico();
            BigDecimal valorTotalDesconto = item.getTotalTributavelComDesconto();
            // When this flag is true, the base uses the total with discount from the item;
            // otherwise it uses the plain taxable total.
            boolean naoConsiderarDesconto = natureza.isNaoConsidDescontoIss();
            // With no taxation on the nature, both the taxation and the ISS rate come from the
            // product, replacing the nature's rate read above.
            if (tributacao == null) {
                tributacao = EnumUtils.getPorId(TributacaoServico.class, produto.getTributacao());
                percentualIss = produto.getAliquotaIcmsInterna();
            }
            // Every ISS field is zeroed before the test below, so an item that is no longer taxed
            // loses its old values.
            item.setPercentualIss(BigDecimal.ZERO);
            item.setBaseIss(BigDecimal.ZERO);
            item.setPercentualReducaoIss(BigDecimal.ZERO);
            item.setIss(BigDecimal.ZERO);
            item.setPercentualRetencaoISS(BigDecimal.ZERO);
            item.setRetencaoISS(BigDecimal.ZERO);
            item.setTributacao(produto.getTributacao());
            // Needs both a non-zero rate and TRIBUTADO taxation. Reduction and retention rates are
            // copied only for items that pass this test.
            if (!bigDecimalNullOrZero(percentualIss) && TributacaoServico.TRIBUTADO.equals(tributacao)) {
                item.setPercentualIss(percentualIss);
                item.setBaseIss(naoConsiderarDesconto ? valorTotalDesconto : valorTotal);
                if (!bigDecimalNullOrZero(percentualReducao)) {
                    item.setPercentualReducaoIss(percentualReducao);
                    item.setBaseIss(valorComDesconto(item.getBaseIss(), item.getPercentualReducaoIss(), 2));
                }
                if (!bigDecimalNullOrZero(percentualRetencao)) {
                    item.setPercentualRetencaoISS(percentualRetencao);
                }
            }

            totalBaseIss = totalBaseIss.add(item.getBaseIss());
        }
        // Document base is the sum of the service items' bases; the value methods then set the ISS
        // and retention totals.
        doc.setBaseIss(totalBaseIss);
        calcularValorIss(doc, servicos, filial);
        calcularValorRetencaoIss(doc, servicos, filial);
    }

    /**
     * Keeps only items whose type equals the service id, tested for the three item classes checked
     * here. An item of any other class is never treated as a service. Returns a new list in the
     * original order.
     */
    @SuppressWarnings("unchecked")
    private <E extends ItemTributavelInterface> List<E> getServicos(List<E> itens) {
        return itens.stream().filter(item -> {
            boolean servico = false;
            if (item instanceof NotaFiscalItem) {
                servico = TipoRegistroProduto.SERVICO.getId().equals(((NotaFiscalItem) item).getTipo());
            } else if (item instanceof AbstractFaturamentoItem) {
                servico = TipoRegistroProduto.SERVICO.getId().equals(((AbstractFaturamentoItem) item).getTipo());
            } else if (item instanceof PedidoCompraItem) {
                servico = TipoRegistroProduto.SERVICO.getId().equals((((PedidoCompraItem) item).getTipo()));
            }
            return servico;
        }).collect(Collectors.toList());
    }

    /**
     * Groups items by ISS rate and splits each group's value by base share. Items with a zero rate
     * or zero base are left out, and their ISS is not touched here.
     */
    private <E extends ItemTributavelInterface> void calcularValorIss(DocumentoTributavelnterface doc, List<E> itens, Filial filial) {
        Map<BigDecimal, List<ItemTributavelInterface>> itensPorPercentual = itens.stream()
                .filter(it -> !bigDecimalNullOrZero(it.getPercentualIss()) && !bigDecimalNullOrZero(it.getBaseIss()))
                .collect(Collectors.groupingBy(ItemTributavelInterface::getPercentualIss));
        BigDecimal totalIss = BigDecimal.ZERO;
        // Only the total for each group uses the provider's rounding mode; item shares are always
        // rounded HALF_EVEN, and the remainder step absorbs the difference.
        RoundingMode roundingMode;
        if (filial != null && filial.getParametroNFSE() != null
                && filial.getParametroNFSE().getProvedorUnicoNfse() != null) {
            roundingMode = filial.getParametroNFSE().getProvedorUnicoNfse().getRoundingMode();
        } else {
            roundingMode = RoundingMode.HALF_EVEN;
        }
        for (Entry<BigDecimal, List<ItemTributavelInterface>> entry : itensPorPercentual.entrySet()) {
            final List<ItemTributavelInterface> itensGrupo = entry.getValue();
            final BigDecimal percentual = entry.getKey();
            final BigDecimal baseCalculo = itensGrupo.stream().map(ItemTributavelInterface::getBaseIss).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Base times rate, divided by 100 at 10 places, then rounded to cents. Example: 33.33
            // at 2% is 0.6666, which is 0.67 under HALF_EVEN and 0.66 under DOWN.
            final BigDecimal valorIss = baseCalculo.multiply(percentual).divide(CEM, 10, RoundingMode.HALF_EVEN).setScale(2, roundingMode);
            totalIss = totalIss.add(valorIss);
            ItemTributavelInterface itMaior = null;
            BigDecimal soma = BigDecimal.ZERO;
            for (ItemTributavelInterface itemRetencao : itensGrupo) {
                // Division by the group base is safe only while that sum is non-zero; the filter
                // above drops zero bases.
                final BigDecimal fatorProporcao = itemRetencao.getBaseIss().divide(baseCalculo, 30, RoundingMode.HALF_EVEN);
                final BigDecimal valorItem = fatorProporcao.multiply(valorIss).setScale(2, RoundingMode.HALF_EVEN);
                soma = soma.add(valorItem);
                itemRetencao.setIss(valorItem);
                // Remainder rule as in Funrural: the first item with the strictly largest ISS base
                // absorbs diff.
                if (itMaior == null || itemRetencao.getBaseIss().compareTo(itMaior.getBaseIss()) > 0) {
                    itMaior = itemRetencao;
                }
            }
            BigDecimal diff = valorIss.subtract(soma);
            if (itMaior != null) {
                itMaior.setIss(itMaior.getIss().add(diff));
            }
        }
        doc.setIss(totalIss);
    }

    /**
     * Same scheme as calcularValorIss, but grouped by retention rate, while still using the ISS
     * base. Items with no retention rate keep the zero set by the callers.
     */
    private <E extends ItemTributavelInterface> void calcularValorRetencaoIss(DocumentoTributavelnterface doc, List<E> itens, Filial filial) {
        Map<BigDecimal, List<ItemTributavelInterface>> itensPorPercentual = itens.stream()
                .filter(it -> !bigDecimalNullOrZero(it.getPercentualRetencaoISS()) && !bigDecimalNullOrZero(it.getBaseIss()))
                .collect(Collectors.groupingBy(ItemTributavelInterface::getPercentualRetencaoISS));
        BigDecimal totalRetencao = BigDecimal.ZERO;
        RoundingMode roundingMode;
        if (filial != null && filial.getParametroNFSE() != null
                && filial.getParametroNFSE().getProvedorUnicoNfse() != null) {
            roundingMode = filial.getParametroNFSE().getProvedorUnicoNfse().getRoundingMode();
        } else {
            roundingMode = RoundingMode.HALF_EVEN;
        }
        for (Entry<BigDecimal, List<ItemTributavelInterface>> entry : itensPorPercentual.entrySet()) {
            List<ItemTributavelInterface> itensGrupo = entry.getValue();
            BigDecimal percentual = entry.getKey();
            BigDecimal baseCalculo = itensGrupo.stream().map(ItemTributavelInterface::getBaseIss).reduce(BigDecimal.ZERO,
                    BigDecimal::add);
            // Example: a group base of 200.00 at a 5% retention rate gives 1000 divided by 100,
            // which is 10.00.
            BigDecimal valorRetencao = baseCalculo.multiply(percentual).divide(CEM, 10, RoundingMode.HALF_EVEN).setScale(2, roundingMode);
            totalRetencao = totalRetencao.add(valorRetencao);
            ItemTributavelInterface itMaior = null;
            BigDecimal soma = BigDecimal.ZERO;
            for (ItemTributavelInterface itemRetencao : itensGrupo) {
                BigDecimal fatorProporcao = itemRetencao.getBaseIss().divide(baseCalculo, 30, RoundingMode.HALF_EVEN);
                BigDecimal valorItem = fatorProporcao.multiply(valorRetencao).setScale(2, RoundingMode.HALF_EVEN);
                soma = soma.add(valorItem);
                itemRetencao.setRetencaoISS(valorItem);
                if (itMaior == null || itemRetencao.getBaseIss().compareTo(itMaior.getBaseIss()) > 0) {
                    itMaior = itemRetencao;
                }
            }
            BigDecimal diff = valorRetencao.subtract(soma);
            if (itMaior != null) {
                itMaior.setRetencaoISS(itMaior.getRetencaoISS().add(diff));
            }
        }
        doc.setRetencaoISS(totalRetencao);
    }

    /**
     * Social contribution from the operation nature's rate. Kit parents and items without a nature
     * keep zero rate, base and value. Values are computed per rate group and allocated by base
     * share.
     */
    @SuppressWarnings("unchecked")
    private <E extends ItemTributavelInterface> void calcularContribuicaoSocial(DocumentoTributavelnterface doc, List<E> itens, CacheLocal cache) {
        for (ItemTributavelInterface item : itens) {
            NaturezaOperacao natureza = cache.getNaturezaOperacao(item.getIdCfop());
            item.setPercContribuicaoSocial(BigDecimal.ZERO);
            item.setBaseContribuicaoSocial(BigDecimal.ZERO);
            item.setContribuicaoSocial(BigDecimal.ZERO);
            // The base is chosen per item by the nature's flag. When the flag is true, the total
            // with discount is used; otherwise the plain taxable total.
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() && natureza != null
                    && !bigDecimalNullOrZero(natureza.getPercContribuicaoSocial())) {
                item.setPercContribuicaoSocial(natureza.getPercContribuicaoSocial());
                item.setBaseContribuicaoSocial(natureza.isNaoConsidDescontoContSocial()
                        ? item.getTotalTributavelComDesconto() : item.getTotalTributavel());
            }
        }
        BigDecimal totalContribuicao = BigDecimal.ZERO;
        // The grouping re-reads the values stored on the items just above, so only items that got
        // a non-zero rate and base take part.
        Map<BigDecimal, List<ItemTributavelInterface>> itensPorPercentual = itens.stream()
                .filter(it -> !bigDecimalNullOrZero(it.getPercContribuicaoSocial())
                        && !bigDecimalNullOrZero(it.getBaseContribuicaoSocial()))
                .collect(Collectors.groupingBy(ItemTributavelInterface::getPercContribuicaoSocial));
        for (Entry<BigDecimal, List<ItemTributavelInterface>> entry : itensPorPercentual.entrySet()) {
            List<ItemTributavelInterface> itensGrupo = entry.getValue();
            BigDecimal percentual = entry.getKey();
            BigDecimal baseCalculo = itensGrupo.stream().map(ItemTributavelInterface::getBaseContribuicaoSocial)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorcontribuicao = valorDesconto(baseCalculo, percentual, 2);
            totalContribuicao = totalContribuicao.add(valorcontribuicao);
            ItemTributavelInterface itMaior = null;
            BigDecimal soma = BigDecimal.ZERO;
            for (ItemTributavelInterface itemPercentual : itensGrupo) {
                final BigDecimal fatorProporcao = itemPercentual.getBaseContribuicaoSocial().divide(baseCalculo, 30,
                        RoundingMode.HALF_EVEN);
                final BigDecimal valorItem = fatorProporcao.multiply(valorcontribuicao).setScale(2, RoundingMode.HALF_EVEN);
                soma = soma.add(valorItem);
                itemPercentual.setContribuicaoSocial(valorItem);
                if (itMaior == null || itemPercentual.getBaseContribuicaoSocial()
                        .compareTo(itMaior.getBaseContribuicaoSocial()) > 0) {
                    itMaior = itemPercentual;
                }
            }
            BigDecimal diff = valorcontribuicao.subtract(soma);
            if (itMaior != null) {
                itMaior.setContribuicaoSocial(itMaior.getContribuicaoSocial().add(diff));
            }
        }

        // This total is later summed with retained PIS and COFINS in the minimum-withholding
        // check.
        doc.setContribuicaoSocial(totalContribuicao);
    }

    /**
     * INSS from the operation nature's rate, with an optional base reduction. Exclusions and
     * allocation follow the same rules as the social contribution.
     */
    @SuppressWarnings("unchecked")
    private <E extends ItemTributavelInterface> void calcularInss(DocumentoTributavelnterface doc, List<E> itens, CacheLocal cache) {
        for (ItemTributavelInterface item : itens) {

            NaturezaOperacao natureza = cache.getNaturezaOperacao(item.getIdCfop());
            item.setPercInss(BigDecimal.ZERO);
            item.setBaseInss(BigDecimal.ZERO);
            item.setInss(BigDecimal.ZERO);
            if (item.getTipoKit() != TipoKit.KIT_PAI.getId().intValue() && natureza != null
                    && !bigDecimalNullOrZero(natureza.getPercInss())) {
                item.setPercInss(natureza.getPercInss());
                BigDecimal baseCalculo = natureza.isNaoConsidDescontoInss() ? item.getTotalTributavelComDesconto()
                        : item.getTotalTributavel();
                // With a reduction, the percent is recorded on the item and the base is reduced
                // through valorComDesconto at two decimals. Without one, the chosen base is used
                // as is.
                if (!bigDecimalNullOrZero(natureza.getPercReducaoInss())) {
                    item.setAliquotaReducaoBaseCalculoInss(natureza.getPercReducaoInss());
                    item.setBaseInss(valorComDesconto(baseCalculo, natureza.getPercReducaoInss(), 2));
                } else {
                    item.setBaseInss(baseCalculo);
                }
            }
        }
        BigDecimal totalRetencao = BigDecimal.ZERO;
        Map<BigDecimal, List<ItemTributavelInterface>> itensPorPercentual = itens.stream()
                .filter(it -> !bigDecimalNullOrZero(it.getPercInss())
                        && !bigDecimalNullOrZero(it.getBaseInss()))
                .collect(Collectors.groupingBy(ItemTributavelInterface::getPercInss));
        for (Entry<BigDecimal, List<ItemTributavelInterface>> entry : itensPorPercentual.entrySet()) {

            List<ItemTributavelInterface> itensGrupo = entry.getValue();
            BigDecimal percentual = entry.getKey();
            BigDecimal baseCalculo = itensGrupo.stream().map(ItemTributavelInterface::getBaseInss).reduce(BigDecimal.ZERO,
                    BigDecimal::add);
            BigDecimal valorRetencao = valorDesconto(baseCalculo, percentual, 2);
            totalRetencao = totalRetencao.add(valorRetencao);
            ItemTributavelInterface itMaior = null;
            BigDecimal soma = BigDecimal.ZERO;
            for (ItemTributavelInterface itemRetencao : itensGrupo) {
                BigDecimal fatorProporcao = itemRetencao.getBaseInss().divide(baseCalculo, 30, RoundingMode.HALF_EVEN);
                BigDecimal valorItem = fatorProporcao.multiply(valorRetencao).setScale(2, RoundingMode.HALF_EVEN);
                soma = soma.add(valorItem);
                itemRetencao.setInss(valorItem);
                if (itMaior == null
                        || itemRetencao.getBaseInss().compareTo(itMaior.getBaseInss()) > 0) {
                    itMaior = itemRetencao;
                }
            }
            BigDecimal diff = valorRetencao.subtract(soma);
            if (itMaior != null) {
                itMaior.setInss(itMaior.getInss().add(diff));
            }
        }

        doc.setInss(totalRetencao);
    }

    /**
     * Income tax uses the rate and base already present on each item; this class never derives
     * them from the operation nature. It only computes and allocates the value.
     */
    @SuppressWarnings("unchecked")
    private <E extends ItemTributavelInterface> void calcularImpostoRenda(DocumentoTributavelnterface doc, List<E> itens) {

        // Zeroed first so items left out of the grouping end up with no leftover value.
        itens.forEach(item -> item.setImpostoRenda(BigDecimal.ZERO));
        // Kit parents are filtered out before grouping, so their rate and base never count toward
        // a group.
        Map<BigDecimal, List<ItemTributavelInterface>> itensPorPercentual = itens.stream()
                .filter(it -> it.getTipoKit() != TipoKit.KIT_PAI.getId().intValue())
                .filter(it -> !bigDecimalNullOrZero(it.getPercImpostoRenda())
                        && !bigDecimalNullOrZero(it.getBaseImpostoRenda()))
                .collect(Collectors.groupingBy(ItemTributavelInterface::getPercImpostoRenda));
        BigDecimal totalImpostoRenda = BigDecimal.ZERO;
        for (Entry<BigDecimal, List<ItemTributavelInterface>> entry : itensPorPercentual.entrySet()) {

            List<ItemTributavelInterface> itensGrupo = entry.getValue();
            BigDecimal percentual = entry.getKey();
            BigDecimal baseCalculo = itensGrupo.stream().map(ItemTributavelInterface::getBaseImpostoRenda)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            BigDecimal valorRetencao = valorDesconto(baseCalculo, percentual, 2);
            totalImpostoRenda = totalImpostoRenda.add(valorRetencao);
            ItemTributavelInterface itMaior = null;
            BigDecimal soma = BigDecimal.ZERO;
            for (ItemTributavelInterface itemRetencao : itensGrupo) {
                final BigDecimal fatorProporcao = itemRetencao.getBaseImpostoRenda().divide(baseCalculo, 30,
                        RoundingMode.HALF_EVEN);
                final BigDecimal valorItem = fatorProporcao.multiply(valorRetencao).setScale(2, RoundingMode.HALF_EVEN);
                soma = soma.add(valorItem);
                itemRetencao.setImpostoRenda(valorItem);
                if (itMaior == null || itemRetencao.getBaseImpostoRenda().compareTo(itMaior.getBaseImpostoRenda()) > 0) {
                    itMaior = itemRetencao;
                }
            }
            BigDecimal diff = valorRetencao.subtract(soma);
            if (itMaior != null) {
                itMaior.setImpostoRenda(itMaior.getImpostoRenda().add(diff));
            }
        }

        // Any item whose income tax ended at zero, including one whose share rounded to zero, also
        // loses its rate and base.
        itens.stream().filter(item -> bigDecimalNullOrZero(item.getImpostoRenda())).forEach(item -> {
            item.setPercImpostoRenda(BigDecimal.ZERO);
            item.setBaseImpostoRenda(BigDecimal.ZERO);
        });
        doc.setImpostoRenda(totalImpostoRenda);
    }

    /**
     * Applies three independent thresholds. The total of retained PIS, COFINS and social
     * contribution, the INSS and the income tax are each compared with their own minimum. A total
     * at or below its minimum is cleared on the document and on every item.
     */
    private <E extends ItemTributavelInterface> void calcularValorMinimoRetencao(DocumentoTributavelnterface doc, List<E> itens, CacheLocal cache) {
        BigDecimal valorMinimo = getValorMinimoRetencao(itens, cache, NaturezaOperacao::getValorMinimoRetencao);
        if (!bigDecimalNullOrZero(valorMinimo)) {
            // This class never sets retained PIS or COFINS, so those two values are read as
            // already present on doc.
            BigDecimal totalRetido = doc.getPisRetido().add(doc.getCofinsRetido()).add(doc.getContribuicaoSocial());
            // The test is <=, so a total equal to the minimum is also cleared. Example: a minimum
            // of 10.00 against 3.00 + 5.00 + 2.00 = 10.00 clears all three.
            if (totalRetido.compareTo(valorMinimo) <= 0) {
                zerarPisCofinsCsll(doc, itens);
            }
        }
        // A zero or missing minimum means no threshold, and the value is kept whatever its size.
        valorMinimo = getValorMinimoRetencao(itens, cache, NaturezaOperacao::getValorMinimoInssRetencao);
        if (!bigDecimalNullOrZero(valorMinimo)) {
            if (doc.getInss().compareTo(valorMinimo) <= 0) {
                zerarInss(doc, itens);
            }
        }
        valorMinimo = getValorMinimoRetencao(itens, cache, NaturezaOperacao::getValorMinimoIrRetencao);
        if (!bigDecimalNullOrZero(valorMinimo)) {
            if (doc.getImpostoRenda().compareTo(valorMinimo) <= 0) {
                zerarImpostoRenda(doc, itens);
            }
        }
    }

    /**
     * Returns the first non-zero minimum found among the items' operation natures, in list order.
     * Items without a nature count as zero. Later natures with other minimums are ignored, and
     * zero is returned when none has one.
     */
    private <E extends ItemTributavelInterface> BigDecimal getValorMinimoRetencao(final List<E> itens, CacheLocal cache,
            Function<NaturezaOperacao, BigDecimal> funcaoValorMinimo) {
        return itens.stream().map(item -> {
            final NaturezaOperacao cfop = cache.getNaturezaOperacao(item.getIdCfop());
            if (cfop != null) {
                return funcaoValorMinimo.apply(cfop);
            }
            return BigDecimal.ZERO;
        }).filter(valorMinimo -> !bigDecimalNullOrZero(valorMinimo)).findFirst().orElse(BigDecimal.ZERO);
    }

    /**
     * Clears the income tax rate, value and base on every item and on the document.
     */
    private <E extends ItemTributavelInterface> void zerarImpostoRenda(DocumentoTributavelnterface doc, List<E> itens) {
        for (ItemTributavelInterface item : itens) {
            item.setPercImpostoRenda(BigDecimal.ZERO);
            item.setImpostoRenda(BigDecimal.ZERO);
            item.setBaseImpostoRenda(BigDecimal.ZERO);
        }
        doc.setImpostoRenda(BigDecimal.ZERO);
        doc.setBaseImpostoRenda(BigDecimal.ZERO);
    }

    /**
     * Clears the INSS base, rate and value on every item, and the INSS base and value on the
     * document.
     */
    private <E extends ItemTributavelInterface> void zerarInss(DocumentoTributavelnterface doc, List<E> itens) {
        for (ItemTributavelInterface item : itens) {
            item.setBaseInss(BigDecimal.ZERO);
            item.setPercInss(BigDecimal.ZERO);
            item.setInss(BigDecimal.ZERO);
        }
        doc.setBaseInss(BigDecimal.ZERO);
        doc.setInss(BigDecimal.ZERO);
    }

    /**
     * Clears every retained PIS, COFINS and social contribution field on all items and on the
     * document. The three taxes share one threshold, so they are always cleared together.
     */
    private <E extends ItemTributavelInterface> void zerarPisCofinsCsll(DocumentoTributavelnterface doc, List<E> itens) {
        for (ItemTributavelInterface item : itens) {
            item.setBasePisRetido(BigDecimal.ZERO);
            item.setBaseCofinsRetido(BigDecimal.ZERO);
            item.setAliquotaPisRetido(BigDecimal.ZERO);
            item.setAliquotaCofinsRetido(BigDecimal.ZERO);
            item.setPisRetido(BigDecimal.ZERO);
            item.setCofinsRetido(BigDecimal.ZERO);
            item.setPercContribuicaoSocial(BigDecimal.ZERO);
            item.setContribuicaoSocial(BigDecimal.ZERO);
            item.setBaseContribuicaoSocial(BigDecimal.ZERO);
        }
        doc.setBasePisRetido(BigDecimal.ZERO);
        doc.setBaseCofinsRetido(BigDecimal.ZERO);
        doc.setPisRetido(BigDecimal.ZERO);
        doc.setCofinsRetido(BigDecimal.ZERO);
        doc.setContribuicaoSocial(BigDecimal.ZERO);
        doc.setBaseContribuicaoSocial(BigDecimal.ZERO);
    }
}
