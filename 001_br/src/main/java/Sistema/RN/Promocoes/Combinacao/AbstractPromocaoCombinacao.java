/*
 * Works out which sold items form complete combination-kit promotions, builds the resulting
 * DescontoAplicado, and logs the promotion. inicializa must run first, because every combo method
 * reads promocao and itensPromocao. getItensCombo picks one of two counting rules. When the kit
 * quantity is positive, all matching items are pooled together. Otherwise each kit item needs its
 * own quantity, and the scarcest item sets the number of combos. Both rules round down to whole
 * combos, cap the total by the promotion limit when that limit is positive, and hand the result to
 * atribuirQuantidades together with the matching items.
 */
package Sistema.RN.Promocoes.Combinacao;

import Sistema.Control.PdvControl;
import Sistema.Model.PromocaoItemKit;
import Sistema.Model.PromocaoKit;
import Sistema.RN.Model.DescontoAplicado;
import Sistema.RN.Model.ItemDescontoAplicada;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.WS.PedidoAutorizacaoEcf;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoKitBinCartao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class AbstractPromocaoCombinacao extends AbstractPromocaoAgregada {

    protected final PdvControl pc;
    protected final OperacaoContexto oc;
    protected PromocaoKit promocao;
    protected List<ItemDescontoAplicada> itensPromocao;

    /**
     * Takes the PdvControl singleton and its operation context once, at construction. Both fields
     * are final, so an instance keeps the context that was current when it was created.
     */
    public AbstractPromocaoCombinacao() {
        this.pc = PdvControl.getPdvControl();
        this.oc = pc.getOperacaoContexto();
    }

    /**
     * Subclass hook that builds the discount for the kit set by inicializa, using getItensCombo,
     * getQuantidadeCombos and toPromocaoAplicada as needed.
     */
    protected abstract DescontoAplicado lancar();

    @Override
    protected TipoDescontoPdv getTipoDesconto() {
        return TipoDescontoPdv.PROMOCAO_COMBINACAO;
    }

    /**
     * Must be called before any combo, logging or conversion method, since promocao and
     * itensPromocao are null until then. The list is stored as given, not copied.
     */
    public void inicializa(PromocaoKit promocao, List<ItemDescontoAplicada> itens) {
        this.promocao = promocao;
        this.itensPromocao = itens;
    }

    protected List<ItemDescontoAplicada> getItensCombo() {

        // A zero or negative kit quantity selects the per-item rule, where each PromocaoItemKit
        // carries its own required quantity.
        if (promocao.getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
            return getItensComboPelaQuantidadePromocao();
        } else {
            return getItensComboPelaQuantidadeDosItens();
        }
    }

    private List<ItemDescontoAplicada> getItensComboPelaQuantidadePromocao() {

        BigDecimal totalItens = BigDecimal.ZERO;
        List<ItemDescontoAplicada> itensCombo = new ArrayList();

        for (ItemDescontoAplicada item : itensPromocao) {
            // Lines whose product and sinonimo are not part of the kit neither count toward the
            // total nor receive a quantity.
            PromocaoItemKit itemKit = promocao.getItem(item.getProduto(), item.getSinonimo());

            if (itemKit == null) {
                continue;
            }

            boolean isEmbalagem = !Util.longNullOuZero(item.getIdEmbalagem());

            // A line sold in a package (non-null, non-zero embalagem id) only counts when the kit
            // searches by EAN.
            if (isEmbalagem && !promocao.isBuscarPeloEan()) {
                continue;
            }

            totalItens = totalItens.add(item.getQuantidade());
            itensCombo.add(item);
        }

        // Less than one full kit yields an empty list, so no quantities are assigned.
        if (totalItens.compareTo(promocao.getQuantidade()) < 0) {
            return Collections.emptyList();
        }

        // Rounds down to whole kits. For example, with a kit quantity of 3 and 10 units sold, 10
        // minus (10 mod 3) = 9.
        totalItens = totalItens.subtract(totalItens.remainder(promocao.getQuantidade()));

        if (promocao.getLimitePromocao() > 0) {
            // With a limit of 2 kits of 3, the cap is 6, so the 9 above becomes 6.
            BigDecimal limite = promocao.getQuantidade().multiply(new BigDecimal(promocao.getLimitePromocao()));
            if (totalItens.compareTo(limite) > 0) {
                totalItens = limite;
            }
        }

        atribuirQuantidades(itensCombo, totalItens);

        return itensCombo;
    }

    private List<ItemDescontoAplicada> getItensComboPelaQuantidadeDosItens() {

        Map<String, BigDecimal> qtdItens = getQtdVendidadPorProduto();

        BigDecimal menorCombo = getMenorCombo(qtdItens);

        // MAX_VALUE is the sentinel from getMenorCombo for a kit item below its minimum (or a kit
        // with no items).
        if (menorCombo.intValue() == Integer.MAX_VALUE) {
            return Collections.emptyList();
        }

        final BigDecimal limite = new BigDecimal(promocao.getLimitePromocao());

        List<ItemDescontoAplicada> itensCombo = new ArrayList();

        for (PromocaoItemKit item : promocao.getItens().values()) {

            BigDecimal totalItens = qtdItens.getOrDefault(item.getProduto(), BigDecimal.ZERO);


            // Suppose kit item A needs 2 and B needs 1, with 5 A and 1 B sold. menorCombo is
            // min(2, 1) = 1. For A, floor(5/2) = 2 > 1, so A is cut to 2×1 = 2. For B, 1 is not
            // greater than 1, so B stays 1 − (1 mod 1) = 1.
            if (totalItens.divide(item.getQuantidade(), 0, RoundingMode.FLOOR).compareTo(menorCombo) > 0) {
                totalItens = item.getQuantidade().multiply(menorCombo);
            } else {
                totalItens = totalItens.subtract(totalItens.remainder(item.getQuantidade()));
            }

            // The limit counts kits, so each item is capped at its own quantity times the limit.
            if (limite.compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal limiteQuantidade = item.getQuantidade().multiply(limite);
                if (totalItens.compareTo(limiteQuantidade) > 0) {
                    totalItens = limiteQuantidade;
                }
            }

            // Matches by product code only. Unlike the pooled rule, sinonimo and package are not
            // checked here.
            List<ItemDescontoAplicada> itens = itensPromocao
                    .stream()
                    .filter(p -> p.getProduto().equals(item.getProduto()))
                    .collect(Collectors.toList());

            atribuirQuantidades(itens, totalItens);

            itensCombo.addAll(itens);
        }

        return itensCombo;
    }

    /**
     * Returns the smallest floor(sold / required) across kit items. Returns MAX_VALUE as soon as
     * any item is short, or when the kit has no items.
     */
    private BigDecimal getMenorCombo(Map<String, BigDecimal> qtdItens) {

        BigDecimal menorCombo = BigDecimal.valueOf(Integer.MAX_VALUE);

        for (PromocaoItemKit item : promocao.getItens().values()) {
            BigDecimal totalItens = qtdItens.getOrDefault(item.getProduto(), BigDecimal.ZERO);

            if (totalItens.compareTo(item.getQuantidade()) < 0) {
                return BigDecimal.valueOf(Integer.MAX_VALUE);
            }

            BigDecimal qtdCombo = totalItens.divide(item.getQuantidade(), 0, RoundingMode.FLOOR);

            if (qtdCombo.compareTo(menorCombo) < 0) {
                menorCombo = qtdCombo;
            }
        }

        return menorCombo;
    }

    /**
     * Sums quantities per product code, so the same product on several sale lines counts as one
     * total.
     */
    private Map<String, BigDecimal> getQtdVendidadPorProduto() {
        Map<String, BigDecimal> qtd = new HashMap();

        for (ItemDescontoAplicada item : itensPromocao) {
            BigDecimal qtdItem = qtd.getOrDefault(item.getProduto(), BigDecimal.ZERO);
            qtd.put(item.getProduto(), qtdItem.add(item.getQuantidade()));
        }

        return qtd;
    }

    protected BigDecimal getQuantidadeCombos(BigDecimal totalItens) {
        if (promocao.getQuantidade().compareTo(BigDecimal.ZERO) > 0) {
            // For example, 7 units against a kit quantity of 3 gives 2 combos.
            return totalItens.divide(promocao.getQuantidade(), 0, RoundingMode.FLOOR);
        } else {
            // With no kit quantity, one combo is the sum of all item quantities. For example, with
            // A=2 and B=1, 7 units give floor(7/3) = 2.
            return totalItens.divide(getQuantidadeItemsPromocao(), 0, RoundingMode.FLOOR);
        }
    }

    private BigDecimal getQuantidadeItemsPromocao() {
        return promocao.getItens().values().stream()
                .map(PromocaoItemKit::getQuantidade)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Sums getQuantidadePromocao, not the sold quantity, so it reflects what atribuirQuantidades
     * set.
     */
    protected BigDecimal getQuantidade(List<ItemDescontoAplicada> itens) {
        return itens.stream()
                .map(ItemDescontoAplicada::getQuantidadePromocao)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * itensCombo must be non-null. A null free-item or aggregated-item list simply skips its
     * section.
     */
    protected void logarPromocao(List<ItemDescontoAplicada> itensCombo,
            List<ItemDescontoAplicada> itensGratis,
            List<ItemDescontoAplicada> itensAgregados) {

        logar(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), promocao.getTipo().getDescricao());
        logar(promocao.getCodigoPromocao(), MotivoCancelamento.IIiiIiiIIiIi(""), promocao.getDescricao());
        logar(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), promocao.getDataInicial(),
                MotivoCancelamento.IIiiIiiIIiIi(""), promocao.getDataFinal());
        logar(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), promocao.getValor(),
                MotivoCancelamento.IIiiIiiIIiIi(""), promocao.getQuantidade(),
                PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), promocao.getLimitePromocao());

        logarItens(MotivoCancelamento.IIiiIiiIIiIi(""), itensCombo);

        if (itensGratis != null) {
            logarItens(PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), itensGratis);
        }

        if (itensAgregados != null) {
            logarItens(MotivoCancelamento.IIiiIiiIIiIi(""), itensAgregados);
        }
    }

    private void logarItens(String msg, List<ItemDescontoAplicada> itens) {
        logar(msg);
        for (ItemDescontoAplicada i : itens) {
            logar(i.getProduto(), PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), i.getNomeProduto(),
                    MotivoCancelamento.IIiiIiiIIiIi(""), i.getQuantidadePromocao(),
                    PedidoAutorizacaoEcf.IIiiIiiIIiIi(""), getTotalItem(i));
        }
    }

    /**
     * Every log line in this class goes through the PdvControl log with the same fixed first
     * argument.
     */
    protected void logar(Object... args) {
        pc.getLog().escreve(MotivoCancelamento.IIiiIiiIIiIi(""), args);
    }

    protected DescontoAplicado toPromocaoAplicada(BigDecimal desconto, List<ItemDescontoAplicada> itens) {
        DescontoAplicado da = new DescontoAplicado();
        da.setCodigoPromocao(promocao.getCodigoPromocao());
        da.setDescricao(promocao.getDescricao());
        // The type is a fixed prefix concatenated with the kit's type.
        da.setTipo(PedidoAutorizacaoEcf.IIiiIiiIIiIi("") + promocao.getTipo());
        da.setDescontos(desconto);
        da.getItens().addAll(itens);
        da.setBinCartoes(getBins());
        return da;
    }

    /**
     * Collects the kit's card BINs into a set, so duplicate BIN entries collapse to one.
     */
    private Set<String> getBins() {
        Set<String> bins = new HashSet();
        for (PromocaoKitBinCartao bin : promocao.getBinCartoes()) {
            bins.add(bin.getBinCartao());
        }
        return bins;
    }

    protected boolean isImprimirDescontoPromocao() {
        // && binds before ||, so an ECF PDV returns true whatever the configuration. NFC-e or SAT
        // needs the setting to equal 1 (default 0).
        return pc.isPdvEcf()
                || pc.isNfceOuSat()
                && pc.getConfiguracao().getInt(MotivoCancelamento.IIiiIiiIIiIi(""), 0) == 1;
    }

}
