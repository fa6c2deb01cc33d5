/*
 * Spreads the tax amounts and charges of one invoice line (entrada) across a list of items in
 * proportion to each item's quantity, then rebuilds each item's rates, reductions, PIS/COFINS and
 * total from the split values. divideImpostosKitNotaTerceiros calls ratearValoresDeImpostos once
 * per tax and calculaDivisaoValorEntradaTerceiros once per charge.
 * acertaBaseAliquotaItensKitNotaTerceiros then calls acertarValoresDeImpostos per tax, which
 * filters items, sets bases, copies the rate from entrada, adjusts ICMS, ICMS-ST and PIS/COFINS,
 * and recomputes totals. All state lives on the items, read and written by property name through
 * BeanUtil.
 */
package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.CampoRateioCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the shared instance, so each call works only on the objects passed in and
 * changes them in place.
 */
public class CalculoRateioKitEntradaTerceiros {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CalculoRateioKitEntradaTerceiros instance;

    /**
     * Returns the shared instance, creating it when the field is still null.
     */
    public static CalculoRateioKitEntradaTerceiros getInstance() {
        if (instance == null) {
            instance = new CalculoRateioKitEntradaTerceiros();
        }
        return instance;
    }

    /**
     * Each call splits one tax total of entrada across the items by quantity, so after it each
     * eligible item carries its share and the shares add up exactly to entrada's value. Ineligible
     * items get that tax zeroed.
     */
    public void divideImpostosKitNotaTerceiros(NotaFiscalItem entrada, List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.BASE_ICMS, entrada.getBaseIcms());
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.VALOR_ICMS, entrada.getIcms());
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.BASE_ICMS_ST, entrada.getBaseIcmsSubstituicao());
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.VALOR_ICMS_ST, entrada.getIcmsSubstituicao());
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.VALOR_IPI, entrada.getIpi());
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.VALOR_PIS, entrada.getPis());
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.VALOR_COFINS, entrada.getCofins());
        ratearValoresDeImpostos(itens, CampoRateioCalculoImposto.VALOR_FCP_ST, entrada.getIcmsFundoPobrezaST());

        // The first two charge splits pass true and the last two pass false; the flag only changes
        // which total of the current candidate is compared when picking the item that absorbs the
        // rounding remainder. Each campo is a property name on NotaFiscalItem.
        calculaDivisaoValorEntradaTerceiros(itens, CargaFilialHelper.IiIIiiiiiiIiiI(""), entrada.getBaseIpi(), true);
        calculaDivisaoValorEntradaTerceiros(itens, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), entrada.getOutrasDespesas(), true);
        calculaDivisaoValorEntradaTerceiros(itens, CargaFilialHelper.IiIIiiiiiiIiiI(""), entrada.getFrete(), false);
        calculaDivisaoValorEntradaTerceiros(itens, RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""), entrada.getSeguro(), false);
    }

    /**
     * Reads the tax values already stored on the items, such as those written by
     * divideImpostosKitNotaTerceiros, and derives each item's base, rate, reduction, MVA and total
     * from them, one tax field at a time.
     */
    public void acertaBaseAliquotaItensKitNotaTerceiros(Filial filial, TipoNotaFiscal tipoNotaFiscal,
                                                        NotaFiscalItem entrada, List<NotaFiscalItem> itens) {

        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.BASE_ICMS, entrada.getBaseIcms(), tipoNotaFiscal);
        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.VALOR_ICMS, entrada.getIcms(), tipoNotaFiscal);
        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.BASE_ICMS_ST, entrada.getBaseIcmsSubstituicao(), tipoNotaFiscal);
        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.VALOR_ICMS_ST, entrada.getIcmsSubstituicao(), tipoNotaFiscal);
        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.VALOR_IPI, entrada.getIpi(), tipoNotaFiscal);
        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.VALOR_PIS, entrada.getPis(), tipoNotaFiscal);
        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.VALOR_COFINS, entrada.getCofins(), tipoNotaFiscal);
        acertarValoresDeImpostos(filial, entrada, itens, CampoRateioCalculoImposto.VALOR_FCP_ST, entrada.getIcmsFundoPobrezaST(), tipoNotaFiscal);
    }

    /**
     * Divide o valor de frete, seguro, outras despesas e base do ipi para adicionar aos filhos.
     */
    public void calculaDivisaoValorEntradaTerceiros(List<NotaFiscalItem> itens, String campo, BigDecimal valorParaDividir,
                                                    boolean considerarValorTributavelComIpi) throws UnicoMensagemUsuarioException {

        // The divisor is the summed quantity of every item passed in, including kit parents and
        // items excluded from the note total, even though those are filtered out before shares are
        // assigned. A zero sum makes BigDecimal.divide throw ArithmeticException once any share is
        // computed.
        BigDecimal totalQuantidade = itens.stream().map(NotaFiscalItem::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal valorTotalRatear = BigDecimal.ZERO;

        // Works on a copy so removing kit parents and items outside the note total does not change
        // the caller's list.
        List<NotaFiscalItem> itensParaCalculoRateio = new ArrayList<>(itens);
        List<NotaFiscalItem> itensParaRemover = new ArrayList<>();
        for (NotaFiscalItem item : itensParaCalculoRateio) {
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId() || item.isNaoConsiderarValorTotalNota()) {
                itensParaRemover.add(item);
            }
        }

        itensParaCalculoRateio.removeAll(itensParaRemover);

        NotaFiscalItem maior = null;
        // Quer dizer que o valor para ratear é zero, então, zerar os valores em todos os filhos.
        if (valorParaDividir.compareTo(BigDecimal.ZERO) == 0) {
            // With nothing to split, the property is cleared on the filtered items only; maior
            // stays null, so no remainder is applied later.
            Util.zeraValorListaPojo(itensParaCalculoRateio, campo);
        } else {
            for (NotaFiscalItem item : itensParaCalculoRateio) {

                if (item.isNaoConsiderarValorTotalNota()) {
                    continue;
                }

                // The quantity ratio keeps 30 decimal places before multiplying, and only the
                // share is rounded to cents. Example: quantities 1, 1, 1 and value 10.00 give
                // 0.333… × 10 = 3.33 each.
                BigDecimal valorDividido = item.getQuantidade().divide(totalQuantidade, 30, BigDecimal.ROUND_HALF_EVEN)
                        .multiply(valorParaDividir).setScale(2, BigDecimal.ROUND_HALF_EVEN);

                valorTotalRatear = valorTotalRatear.add(valorDividido);

                BeanUtil.set(item, campo, valorDividido);


                // The first item processed becomes the candidate for the rounding remainder.
                if (maior == null) {
                    maior = item;
                } else {
                    // A later item replaces the candidate only when its share is strictly greater
                    // than the candidate's totalTributavel (or totalTributavelRateio when the flag
                    // is false), so the earliest item wins when nothing exceeds it.
                    BigDecimal valorComparar = considerarValorTributavelComIpi ? maior.getTotalTributavel() : maior.getTotalTributavelRateio();
                    if (valorDividido.compareTo(valorComparar) > 0) {
                        maior = item;
                    }
                }
            }
        }


        // Difference between the original value and the sum of rounded shares. In the 10.00
        // example it is 10.00 − 9.99 = 0.01, and it may also be negative.
        BigDecimal valor = valorParaDividir.subtract(valorTotalRatear);

        // Adds the remainder to the candidate's current value so the shares total exactly
        // valorParaDividir. When no item qualified, the remainder is dropped.
        if (maior != null) {
            BeanUtil.set(maior, campo, ((BigDecimal) BeanUtil.get(maior, campo, new Object[0])).add(valor));
        }

    }

    /**
     * Shares valorParaDividir among the items that getItensParaRateioImpostos keeps, writes each
     * share to the tax property named by the enum, and gives the rounding remainder to the item
     * with the largest totalTributavel.
     */
    public void ratearValoresDeImpostos(List<? extends ItemTributavelInterface> itens, CampoRateioCalculoImposto campoImposto, BigDecimal valorParaDividir) {

        // Sums the quantity of every item passed in, not only the filtered ones, so the shares of
        // kept items are taken against the full quantity.
        BigDecimal totalQuantidade = itens.stream().map(ItemTributavelInterface::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal valorTotalRatear = BigDecimal.ZERO;

        // Also zeroes the tax, its rate and, where flagged, its calculation field on every
        // rejected item, and recomputes those items' totals. When the value is zero or null, every
        // item is rejected and the loop below does nothing.
        List<ItemTributavelInterface> itensParaCalculoRateio = getItensParaRateioImpostos(itens, campoImposto, valorParaDividir);
        ItemTributavelInterface maior = null;
        for (ItemTributavelInterface item : itensParaCalculoRateio) {

            // Same rounding as in calculaDivisaoValorEntradaTerceiros: the ratio is kept to 30
            // places, and the share is rounded half-even to two places.
            BigDecimal valorDividido = item.getQuantidade().divide(totalQuantidade, 30, BigDecimal.ROUND_HALF_EVEN)
                    .multiply(valorParaDividir).setScale(2, BigDecimal.ROUND_HALF_EVEN);

            valorTotalRatear = valorTotalRatear.add(valorDividido);

            BeanUtil.set(item, campoImposto.getNomeCampoItemTributavel(), valorDividido);


            // Candidate selection uses each item's totalTributavel; strictly greater replaces the
            // candidate, so among equal totals the first item keeps the remainder.
            if (maior == null) {
                maior = item;
            } else {
                if (item.getTotalTributavel().compareTo(maior.getTotalTributavel()) > 0) {
                    maior = item;
                }
            }
        }
        BigDecimal valor = valorParaDividir.subtract(valorTotalRatear);

        // Reads the value just written to the candidate and adds the remainder, so the sum of all
        // shares equals valorParaDividir exactly.
        if (maior != null) {
            BigDecimal valorAtual = (BigDecimal) BeanUtil.get(maior, campoImposto.getNomeCampoItemTributavel(), new Object[0]);
            BeanUtil.set(maior, campoImposto.getNomeCampoItemTributavel(), valorAtual.add(valor));
        }
    }

    /**
     * The filter runs before the base and rate steps, so rejected items are zeroed and totalled
     * there and skipped by both later steps.
     */
    public void acertarValoresDeImpostos(Filial filial, NotaFiscalItem entrada, List<? extends ItemTributavelInterface> itens,
                                         CampoRateioCalculoImposto campoImposto, BigDecimal valorParaDividir, TipoNotaFiscal tipoNotaFiscal) {

        List<ItemTributavelInterface> itensParaCalculoImposto = getItensParaRateioImpostos(itens, campoImposto, valorParaDividir);
        calcularBaseParaRateioDeImpostos(itensParaCalculoImposto, campoImposto);
        calcularAliquotaParaRateioDeImpostosEAjustaValores(filial, entrada, itensParaCalculoImposto, campoImposto, tipoNotaFiscal);


    }

    /**
     * Caso a flag que indica que a base do imposto deve ser calculada a partir do total tributavel, joga este valor na base itemTributavel.
     */
    private void calcularBaseParaRateioDeImpostos(List<ItemTributavelInterface> itens, CampoRateioCalculoImposto campoImposto) {

        // Only for taxes whose enum flags the base as the total tributavel: the calculation field
        // of each kept item is overwritten with that item's totalTributavel.
        if (campoImposto.isBaseTotalTributavel()) {
            for (ItemTributavelInterface iti : itens) {
                BeanUtil.set(iti, campoImposto.getNomeCampoParaCalculoAliquota(), iti.getTotalTributavel());
            }
        }
    }

    /**
     * Copies the rate of entrada onto each kept item and recomputes reductions, MVA, PIS/COFINS
     * and the item total. It does nothing for taxes whose enum has no rate field.
     */
    private void calcularAliquotaParaRateioDeImpostosEAjustaValores(Filial filial, NotaFiscalItem entrada,
                                                                    List<ItemTributavelInterface> itens, CampoRateioCalculoImposto campoImposto, TipoNotaFiscal tipoNotaFiscal) {

        if (!Util.stringNullOrEmpty(campoImposto.getNomeCampoAliquotaItemTributavel())) {

            // For a base field, the base is the item's own field and the value comes from the
            // calculation field; for a value field, the roles are swapped.
            String campoBase = campoImposto.isBase() ? campoImposto.getNomeCampoItemTributavel() : campoImposto.getNomeCampoParaCalculoAliquota();
            String campoValor = !campoImposto.isBase() ? campoImposto.getNomeCampoItemTributavel() : campoImposto.getNomeCampoParaCalculoAliquota();

            for (ItemTributavelInterface iti : itens) {

                // Falls back to the item total when no base property name is set.
                BigDecimal base = iti.getTotal();

                if (!Util.stringNullOrEmpty(campoBase)) {
                    base = (BigDecimal) BeanUtil.get(iti, campoBase, new Object[0]);
                }
                BigDecimal valor = (BigDecimal) BeanUtil.get(iti, campoValor, new Object[0]);

                // The rate is read from entrada, not computed from base and value, so every kept
                // item gets the same rate.
                BigDecimal aliquota = (BigDecimal) BeanUtil.get(entrada, campoImposto.getNomeCampoAliquotaItemTributavel(), new Object[0]);

                // Seta o campo de aliquota do item com o valor da aliquota da entrada
                BeanUtil.set(iti, campoImposto.getNomeCampoAliquotaItemTributavel(), aliquota);

                // Caso nota contemple icms, e este deve ser recalculado a fim de recalcular redução caso houver
                if (campoImposto.isVerificaSePossuiIcms()) {
                    ajustarIcms(iti, base, valor);
                }

                // Caso nota contemple icms-st, e este deve ser recalculado a fim de recalcular redução caso houver
                if (campoImposto.isVerificaSePossuiIcmsSt()) {
                    ajustarIcmsSubstituicao(iti, base, valor);
                }

                // The note's rate and this item's value are passed on so PIS/COFINS is
                // recalculated only when the registered rate differs.
                if (campoImposto.isVerificaSePossuiPis() || campoImposto.isVerificaSePossuiCofins()) {
                    ajustarPisCofins(filial, iti, aliquota, valor, campoImposto, tipoNotaFiscal);
                }

                // The total is rebuilt on every kept item, even when no ICMS, ICMS-ST or
                // PIS/COFINS step ran.
                calcularTotalItemRateado(iti);
            }
        }
    }

    /**
     * TOTAL F = TOTAL TRIBUTAVEL + IPI + ICMS-ST + FCPST - ICMS INCENTIVO
     */
    private void calcularTotalItemRateado(ItemTributavelInterface iti) {
        // Example: totalTributavel 100.00, IPI 5.00, ICMS-ST 10.00, FCP-ST 2.00 and no incentive
        // give 117.00 before the CFOP flags below are applied.
        iti.setTotal(iti.getTotalTributavel().add(iti.getIpi()).add(iti.getIcmsSubstituicao()).add(iti.getIcmsFundoPobrezaST()).subtract(iti.getValorImpostosIncentivados()));

        // Without a NaturezaOperacao for the CFOP, the total stays at the base formula above.
        NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(iti.getIdCfop());
        if (nop != null) {

            boolean somarIcmsTotal = nop.isSomarIcmsTotal();
            boolean somarPisTotal = nop.isSomarPisTotal();
            boolean somarCofinsTotal = nop.isSomarCofinsTotal();

            boolean somarDespesasAduaneirasTotal = nop.isSomarDespesasAduaneirasTotal();
            boolean somarIITotalProduto = nop.isSomarIITotalProduto();
            boolean somarSiscomexTotal = nop.isSomarSiscomexTotal();
            boolean somarAfrmmTotal = nop.isSomarAfrmmTotal();

            if (somarIcmsTotal) {
                iti.setTotal(iti.getTotal().add(iti.getIcms()));
            }

            if (somarPisTotal) {
                iti.setTotal(iti.getTotal().add(iti.getPis()));
            }

            if (somarCofinsTotal) {
                iti.setTotal(iti.getTotal().add(iti.getCofins()));
            }

            if (somarDespesasAduaneirasTotal) {
                iti.setTotal(iti.getTotal().add(iti.getDespesasAduaneiras()));
            }

            if (somarSiscomexTotal) {
                iti.setTotal(iti.getTotal().add(iti.getTaxaSiscomex()));
            }

            if (somarAfrmmTotal) {
                iti.setTotal(iti.getTotal().add(iti.getValorAfrmm()));
            }

            // The import tax is added when the flag is false, the opposite of the other flags.
            // With all other flags off and an import tax of 3.00, the 117.00 example becomes
            // 120.00.
            if (!somarIITotalProduto) {
                iti.setTotal(iti.getTotal().add(iti.getImpostoImportacao()));
            }
        }
    }

    /**
     * Clears any previous ICMS reduction first, so an item that fails the checks below ends with
     * no reduction.
     */
    private void ajustarIcms(ItemTributavelInterface iti, BigDecimal base, BigDecimal valor) {
        iti.setPercentualReducaoIcms(BigDecimal.ZERO);
        if (!Util.bigDecimalNullOrZero(base) && !Util.bigDecimalNullOrZero(valor)) {
            // A reduction is set only when the situation code ends with the given suffix and
            // totalTributavel exceeds the item's stored ICMS base; the reduction is computed by
            // Util.calcularReducao from the passed base and totalTributavel.
            if (iti.getSituacaotributaria() != null && iti.getSituacaotributaria().endsWith(CargaFilialHelper.IiIIiiiiiiIiiI("")) &&
                    iti.getTotalTributavel().compareTo(iti.getBaseIcms()) > 0) {
                BigDecimal reducao = Util.calcularReducao(base, iti.getTotalTributavel());
                iti.setPercentualReducaoIcms(reducao);
            }
        }
    }

    /**
     * Clears the ST reduction and MVA first, so a zero or null base or value leaves both at zero
     * and the ST mode unchanged.
     */
    private void ajustarIcmsSubstituicao(ItemTributavelInterface iti, BigDecimal base, BigDecimal valor) {

        iti.setPercReducaoIcmsSubstituicao(BigDecimal.ZERO);
        iti.setMargemValorAdicionado(BigDecimal.ZERO);

        if (!Util.bigDecimalNullOrZero(base) && !Util.bigDecimalNullOrZero(valor)) {

            // The MVA is derived by Util.calcularAumentoEmPercentualEntreDoisValores from the ST
            // base and totalTributavel, and the mode is then forced to MVA.
            BigDecimal mva = Util.calcularAumentoEmPercentualEntreDoisValores(base, iti.getTotalTributavel());
            iti.setMargemValorAdicionado(mva);

            iti.setModalidadeIcmsSt(ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO);


            // The ST reduction needs a situation code ending with the given suffix and
            // totalTributavel above the passed ST base.
            if (iti.getSituacaotributaria() != null && (iti.getSituacaotributaria().endsWith(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) &&
                    iti.getTotalTributavel().compareTo(base) > 0)) {
                BigDecimal reducao = Util.calcularReducao(base, iti.getTotalTributavel());
                iti.setPercReducaoIcmsSubstituicao(reducao);
            }
        }
    }

    /**
     * Chooses the registered PIS/COFINS rates for the item and, when they differ from the rate on
     * the note, replaces the item's base, rate and, if it changes, the amount.
     */
    private void ajustarPisCofins(Filial filial, ItemTributavelInterface iti,
                                  BigDecimal aliquotaNota, BigDecimal valorEntrada, CampoRateioCalculoImposto campoImposto, TipoNotaFiscal tipoNotaFiscal) {
        BigDecimal aliquotaPis = BigDecimal.ZERO;
        BigDecimal aliquotaCofins = BigDecimal.ZERO;
        NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(iti.getIdCfop());
        Produto produto = CacheSistema.getInstance().getProduto(iti.getIdProduto());

        boolean naoConsideraPisCofinsProduto = false;
        if (nop != null) {
            naoConsideraPisCofinsProduto = nop.isNaoConsideraPisCofinsProduto();
        }
        // The CFOP rates are used when the product is missing, the CFOP says to ignore product
        // PIS/COFINS, or the product has no entry PIS CST; with no CFOP either, both rates stay
        // zero.
        if (produto == null || naoConsideraPisCofinsProduto || produto.getCstPisEntrada() == null) {
            // Usa a do CFOP, ou 0 se não houver CFOP.
            if (nop != null) {
                aliquotaPis = nop.getAliquotaPisEntrada();
                aliquotaCofins = nop.getAliquotaCofinsEntrada();
            }
        } else {

            // Use a do produto
            aliquotaPis = produto.getAliquotaPisEntrada();
            aliquotaCofins = produto.getAliquotaCofinsEntrada();
        }

        // Base para pis/cofins conforme a natureza de operação
        BigDecimal base = calcularBasePisCofinsParaRateioImpostos(filial, iti, tipoNotaFiscal);

        // Nothing changes when the registered PIS rate equals the note's rate, so base, rate and
        // value stay as split.
        if (campoImposto.isVerificaSePossuiPis()) {
            if (aliquotaPis.compareTo(aliquotaNota) != 0) {

                // Se a aliquota da nota é diferente da aliquota registrada, recalcula PIS
                iti.setBasePis(base);

                aliquotaNota = aliquotaPis;
                iti.setAliquotaPis(aliquotaNota);

                // The new amount comes from Util.valorDesconto on the base at the registered rate,
                // to two places, and is written only when it differs from the value passed in.
                BigDecimal valor = Util.valorDesconto(base, aliquotaNota, 2);
                if (valor.compareTo(valorEntrada) != 0) {
                    iti.setPis(valor);
                }
            }
        }

        if (campoImposto.isVerificaSePossuiCofins()) {
            if (aliquotaCofins.compareTo(aliquotaNota) != 0) {

                // Se a aliquota da nota é diferente da aliquota registrada, recalcula COFINS
                iti.setBaseCofins(base);

                aliquotaNota = aliquotaCofins;
                iti.setAliquotaCofins(aliquotaNota);

                BigDecimal valor = Util.valorDesconto(base, aliquotaNota, 2);
                if (valor.compareTo(valorEntrada) != 0) {
                    iti.setCofins(valor);
                }
            }
        }
    }

    /**
     * Calcula a base de PIS/COFINS do item; para veículos usados fora de notas de entrada
     * considera apenas o valor acima do custo de aquisição.
     */
    private BigDecimal calcularBasePisCofinsParaRateioImpostos(Filial filial, ItemTributavelInterface iti, TipoNotaFiscal tipoNotaFiscal) {
        // Returns zero when the item's CFOP has no NaturezaOperacao; otherwise starts from the
        // bruto total and adds charges according to the CFOP flags.
        BigDecimal baseCalculo = BigDecimal.ZERO;
        NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(iti.getIdCfop());
        Produto produto = CacheSistema.getInstance().getProduto(iti.getIdProduto());
        CstPisCofins cstPisRate = EnumUtils.getPorId(CstPisCofins.class, iti.getCstPis());

        if (nop != null) {
            boolean naoConsidOutDespBasePisCofins = nop.isNaoConsidOutDespBasePisCofins();
            boolean naoConsidFreteBasePisCofins = nop.isNaoConsidFreteBasePisCofins();
            boolean naoConsidSegBasePisCofins = nop.isNaoConsidSegBasePisCofins();
            boolean somarCofinsOutrasDesp = nop.isSomarCofinsOutrasDesp();
            boolean somarPisOutrasDesp = nop.isSomarPisOutrasDesp();
            boolean considerarDespImpBasePisCof = nop.isConsiderarDespImpBasePisCof();
            TipoProdutoEspecifico produtoEspecifico = produto.getProdutoEspecifico();
            // The product and its acquisition cost are looked up before any flag is checked,
            // including for per-unit CST items that return early.
            BigDecimal custoAquisicao = CustoFactory.getCusto(produto.getId(), filial).getPrecoCompra();

            // Campo na Natureza de operacao (considerar IPI na base do pis/cofins)
            boolean consideraIpiBasePisCofins = nop.isConsideraIpiBasePisCofins();

            boolean consideraIcmsStBasePisCofins = nop.isConsideraIcmsStBasePisCofins();

            boolean naoConsidDescontoBasePisCofins = nop.isNaoConsidDescontoBasePisCofins();

            // For per-unit CST the base is the quantity itself, returned without the two-place
            // rounding applied at the end.
            if (cstPisRate.equals(CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE)) {
                baseCalculo = iti.getQuantidade();
                return baseCalculo;
            }

            // When PIS or COFINS is flagged to be summed into other expenses, other expenses are
            // always left out of this base.
            if (somarCofinsOutrasDesp || somarPisOutrasDesp) {
                naoConsidOutDespBasePisCofins = true;
            }

            BigDecimal valorTotal;
            // Either the total already net of discount or the bruto total minus only the subtotal
            // discount.
            if (naoConsidDescontoBasePisCofins) {
                valorTotal = iti.getTotalBrutoComDesconto();
            } else {
                // Total bruto menos o desconto do subtotal
                valorTotal = iti.getTotalBruto().subtract(iti.getDescontoSubtotal());
            }

            baseCalculo = valorTotal;
            if (!naoConsidOutDespBasePisCofins) {
                baseCalculo = baseCalculo.add(iti.getOutrasDespesas());
            }

            if (!naoConsidFreteBasePisCofins) {
                baseCalculo = baseCalculo.add(iti.getFrete());
            }

            if (!naoConsidSegBasePisCofins) {
                baseCalculo = baseCalculo.add(iti.getSeguro());
            }

            if (consideraIpiBasePisCofins) {
                baseCalculo = baseCalculo.add(iti.getIpi());
            }

            // ICMS-ST enters the base only for non-import operations with the CFOP flag set.
            if (!nop.isImportacao() && consideraIcmsStBasePisCofins) {
                baseCalculo = baseCalculo.add(iti.getIcmsSubstituicao());
            }

            if (considerarDespImpBasePisCof) {
                baseCalculo = baseCalculo.add(iti.getDespesasAduaneiras());
            }

            // Used vehicles outside entry notes on a Plus system are taxed only on the amount
            // above acquisition cost. Example: base 50000.00 and cost 42000.00 give 8000.00; a
            // base of 40000.00 gives 0.
            if (UnicoSistema.isPlus() && !tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA) && produtoEspecifico != null
                    && produtoEspecifico.equals(TipoProdutoEspecifico.VEICULO) && !iti.isVeiculoNovo()) {

                if (baseCalculo.compareTo(custoAquisicao) >= 0) {
                    baseCalculo = baseCalculo.subtract(custoAquisicao);
                } else {
                    baseCalculo = BigDecimal.ZERO;
                }
            }

            // Rounds half-even to cents after all additions and the vehicle rule.
            baseCalculo = baseCalculo.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        }
        return baseCalculo;
    }

    /**
     * Splits the items into those that take part in this tax, returned in input order, and those
     * that do not, which are cleared and totalled on the spot.
     */
    private List<ItemTributavelInterface> getItensParaRateioImpostos(List<? extends ItemTributavelInterface> itens,
                                                                     CampoRateioCalculoImposto campoImpostoParaDecisao,
                                                                     BigDecimal valorParaDividir) {

        List<ItemTributavelInterface> itensParaCalculoImposto = new ArrayList<>();

        for (ItemTributavelInterface iti : itens) {

            boolean calcularImposto = isPodeRatearImpostosDoItem(iti, campoImpostoParaDecisao);

            // A zero or null value makes every item fall into the clearing branch, whatever its
            // eligibility.
            if (calcularImposto && !Util.bigDecimalNullOrZero(valorParaDividir)) {
                itensParaCalculoImposto.add(iti);
            } else {

                // Não tem que calcular este imposto no item, zera os impostos deste.
                BeanUtil.set(iti, campoImpostoParaDecisao.getNomeCampoItemTributavel(), BigDecimal.ZERO);

                if (!Util.stringNullOrEmpty(campoImpostoParaDecisao.getNomeCampoAliquotaItemTributavel())) {
                    BeanUtil.set(iti, campoImpostoParaDecisao.getNomeCampoAliquotaItemTributavel(), BigDecimal.ZERO);
                }

                // The calculation field is cleared only for taxes whose base is taken from the
                // total tributavel, mirroring calcularBaseParaRateioDeImpostos.
                if (campoImpostoParaDecisao.isBaseTotalTributavel()) {
                    BeanUtil.set(iti, campoImpostoParaDecisao.getNomeCampoParaCalculoAliquota(), BigDecimal.ZERO);
                }

                // Keeps the item total consistent with the values just zeroed.
                calcularTotalItemRateado(iti);
            }
        }
        return itensParaCalculoImposto;
    }

    /**
     * An item qualifies only when every check the enum asks for passes; checks the enum does not
     * ask for default to true.
     */
    private boolean isPodeRatearImpostosDoItem(ItemTributavelInterface iti,
                                               CampoRateioCalculoImposto campoImpostoParaDecisao) {

        // item não pode ser kit pai nem estar fora do total da nota
        boolean possuiTipoKit = iti.getTipoKit() != TipoKit.KIT_PAI.getId() && !iti.isNaoConsiderarValorTotalNota();

        // PIS /COFINS
        boolean possuiPis = true;
        if (campoImpostoParaDecisao.isVerificaSePossuiPis()) {
            CstPisCofins cst = null;
            if (!Util.stringNullOrEmpty(iti.getCstPis())) {
                cst = EnumUtils.getPorId(CstPisCofins.class, iti.getCstPis());
            }
            // A missing or unknown PIS CST fails the check; a known CST passes when its tributado
            // flag is true or unset.
            possuiPis = cst != null && (cst.getTributado() == null || cst.getTributado());
        }

        boolean possuiCofins = true;
        if (campoImpostoParaDecisao.isVerificaSePossuiCofins()) {
            CstPisCofins cst = null;
            if (!Util.stringNullOrEmpty(iti.getCstCofins())) {
                cst = EnumUtils.getPorId(CstPisCofins.class, iti.getCstCofins());
            }
            possuiCofins = cst != null && (cst.getTributado() == null || cst.getTributado());
        }

        boolean possuiBaseIcmsCalc = true;
        // ICMS is split only when the situation code contains none of the six listed codes.
        if (campoImpostoParaDecisao.isVerificaSePossuiIcms()) {
            possuiBaseIcmsCalc = !iti.getSituacaotributaria().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) &&
                    !iti.getSituacaotributaria().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) &&
                    !iti.getSituacaotributaria().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) &&
                    !iti.getSituacaotributaria().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) &&
                    !iti.getSituacaotributaria().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) &&
                    !iti.getSituacaotributaria().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        }

        boolean possuiBaseIcmsST = true;
        // ICMS-ST is split when either the normal or the Simples Nacional situation code contains
        // one of the listed codes.
        if (campoImpostoParaDecisao.isVerificaSePossuiIcmsSt()) {
            possuiBaseIcmsST = iti.getSituacaotributaria().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributaria().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributaria().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributaria().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributariaSN().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributariaSN().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributariaSN().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributariaSN().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributariaSN().contains(CargaFilialHelper.IiIIiiiiiiIiiI("")) ||
                    iti.getSituacaotributaria().contains(RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI(""));
        }

        // Funrural and IPI both depend on the item's CFOP and fail when it has no
        // NaturezaOperacao.
        boolean possuiFunrural = true;
        if (campoImpostoParaDecisao.isVerificaSePossuiFunrural()) {
            NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(iti.getIdCfop());
            possuiFunrural = nop != null && nop.isContranotafunrural();
        }

        boolean possuiIpi = true;
        if (campoImpostoParaDecisao.isVerificaSePossuiIPI()) {
            NaturezaOperacao nop = CacheSistema.getInstance().getNaturezaOperacao(iti.getIdCfop());
            possuiIpi = nop != null && nop.isConsideraIPI();
        }

        if (possuiTipoKit && possuiPis && possuiCofins && possuiBaseIcmsCalc && possuiBaseIcmsST && possuiFunrural && possuiIpi) {
            return true;
        }
        return false;
    }


    /**
     * Decodifica o texto usando como chave a classe e o método de quem chamou.
     */
    public static String decodeText(Object ads) {
        // Index 1 of a fresh throwable's stack is the direct caller, so the key depends on the
        // calling class and method; calling through a wrapper changes the key and the output.
        Throwable throwable = new LinkageError();
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        StackTraceElement caller = stackTraceElements[1];
        // The key is the caller's class name followed by its method name, read from the last
        // character backwards.
        String classCallerName = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int tamanhoDecode = classCallerName.length();
        int positionDecodeInicial = tamanhoDecode - 1;

        char[] decoded_char_array = new char[((String) ads).length()];

        int indicePar, indiceImpar, chaveIndiceDecodeInicial;
        indiceImpar = 44;
        indicePar = 70;

        int contadorParImpar, posicaoDecodeSoma, indiceCallerClass;

        // Walks the input from its last character to its first, two characters per pass; the
        // output has the same length as the input.
        contadorParImpar = posicaoDecodeSoma = indiceCallerClass = decoded_char_array.length - 1;
        chaveIndiceDecodeInicial = positionDecodeInicial;

        while (indiceCallerClass >= 0) {
            posicaoDecodeSoma = indiceCallerClass;
            // The character at the higher index is XORed with the constant 44 and the current key
            // character.
            decoded_char_array[posicaoDecodeSoma] = (char) (indiceImpar ^ (((String) ads).charAt(posicaoDecodeSoma) ^ classCallerName.charAt(positionDecodeInicial)));

            indiceCallerClass--;
            if (indiceCallerClass < 0) break;

            contadorParImpar = indiceCallerClass;
            // The next lower character uses the constant 70 with the same key character, and only
            // then does the key index move one place left.
            char caractereDecodificado = (char) (indicePar ^ (((String) ads).charAt(contadorParImpar) ^ classCallerName.charAt(positionDecodeInicial)));

            indiceCallerClass--;
            positionDecodeInicial--;

            decoded_char_array[contadorParImpar] = caractereDecodificado;
            // When the key index passes its start, it wraps back to the last key character, so
            // inputs longer than the key reuse it.
            if (positionDecodeInicial < 0) positionDecodeInicial = chaveIndiceDecodeInicial;
        }
        return new String(decoded_char_array);
    }

    /**
     * Returns its argument unchanged as a String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
