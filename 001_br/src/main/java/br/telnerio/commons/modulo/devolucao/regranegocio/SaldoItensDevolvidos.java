/*
 * The constructor indexes earlier returns by origin key and their lot rows by returned-item id.
 * descontar then filters a candidate list against those indexes. Partly returned quantity items
 * are changed in place: their quantity becomes the balance, money fields are scaled to it, and
 * variations and lots are reduced. Callers should not reuse the input items expecting their
 * original values.
 */
package br.telnerio.commons.modulo.devolucao.regranegocio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.DevolucaoItem;
import br.telnerio.commons.domain.pojo.DevolucaoItemLote;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import evdemex.helper.ConsultaDAVHelper;
import evdemex.helper.VariacaoHelper;

/**
 * Utilizado para remover dos itens o que já foi devolvido, seja a devolução em quantidade ou série.
 * Consideramos apenas itens com origem em operações ou notas fiscais.
 * Agrega as devoluções e os lotes das mesmas de forma a manter apenas o saldo de cada item/lote.
 *
 */
public class SaldoItensDevolvidos {

    /**
     * Keyed by chaveItemOrigem; returns with neither origin id are left out.
     */
    private final Map<String, List<DevolucaoItem>> devolvidosPorItemOrigem;

    /**
     * Rows with a null or zero returned-item id are dropped before grouping.
     */
    private final Map<Long, List<DevolucaoItemLote>> lotesPorItemDevolvido;

    public SaldoItensDevolvidos(List<DevolucaoItem> devolvidos, List<DevolucaoItemLote> lotesDevolvidos) {
        devolvidosPorItemOrigem = devolvidos.stream()
                .filter(SaldoItensDevolvidos::temItemOrigem)
                .collect(Collectors.groupingBy(SaldoItensDevolvidos::chaveItemOrigem));

        lotesPorItemDevolvido = lotesDevolvidos.stream()
                .filter(lote -> !Util.longNullOuZero(lote.getIdDevolucaoItem()))
                .collect(Collectors.groupingBy(DevolucaoItemLote::getIdDevolucaoItem));
    }

    /**
     * True when the operation item id or the nota fiscal item id is non-null and non-zero.
     */
    public static boolean temItemOrigem(DevolucaoItem devolvido) {
        if (Util.longNullOuZero(devolvido.getIdOperacaoItem()) && Util.longNullOuZero(devolvido.getIdNotaFiscalItem())) {
            return false;
        }
        return true;
    }

    public static String chaveItemOrigem(DevolucaoItem item) {
        // The operation item id wins when both ids are set, so such an item matches only returns
        // keyed by its operation item.
        return (!Util.longNullOuZero(item.getIdOperacaoItem())) ?
                chaveItemOperacao(item.getIdOperacaoItem()) :
                chaveItemNotaFiscal(item.getIdNotaFiscalItem());
    }

    public static String chaveItemOperacao(Long idOperacaoItem) {
        return ConsultaDAVHelper.IiIIiiiiiiIiiI("") + idOperacaoItem;
    }

    public static String chaveItemNotaFiscal(Long idNotaFiscalItem) {
        return ResultadoBaixaSicoob.IiIIiiiiiiIiiI("") + idNotaFiscalItem;
    }

    /**
     * Sums the quantities of every return with the same origin key, skipping nulls; zero when
     * there are none.
     */
    public BigDecimal getQuantidadeDevolvida(DevolucaoItem item) {
        return getDevolvidos(item).stream()
                .map(DevolucaoItem::getQuantidade)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Compared after trimming and ignoring case, so " ab1 " matches "AB1"; a null or empty serial
     * is never returned.
     */
    public boolean isNumeroSerieDevolvido(DevolucaoItem item) {
        if (Util.stringNullOrEmpty(item.getNumeroSerie())) {
            return false;
        }

        final String numeroSerie = item.getNumeroSerie().trim();

        return getDevolvidos(item).stream()
                .anyMatch(devolvido -> !Util.stringNullOrEmpty(devolvido.getNumeroSerie())
                        && numeroSerie.equalsIgnoreCase(devolvido.getNumeroSerie().trim()));
    }

    public List<DevolucaoItem> descontar(List<DevolucaoItem> itens) {
        return itens.stream().filter(item -> {
            if (!temItemOrigem(item)) {
//				Itens sem origem sempre são válidos, não deduzimos com outras devoluções
                return true;
            }

            List<DevolucaoItem> devolvidos = getDevolvidos(item);

            if (devolvidos.isEmpty()) {
                return true;
            }

            // Serialized items are only kept or dropped; their quantity is never reduced.
            if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
                return !isNumeroSerieDevolvido(item);
            }

            BigDecimal quantidadeOriginal = item.getQuantidade();

            BigDecimal saldo = quantidadeOriginal.subtract(getQuantidadeDevolvida(item));

            // Example: original 10 with 4 returned gives saldo 6, a partial keep; 10 or more
            // returned drops the item; a returned total of zero or less keeps it unchanged.
            if (saldo.signum() <= 0) {
                return false;
            } else if (saldo.compareTo(quantidadeOriginal) >= 0) {
                return true;
            }

            // A zero original never gets here, since its saldo is either <= 0 or >= 0. With 10
            // decimals, money is rounded only once, in proporcional: 6/10 gives 0.6, so a total of
            // 50.00 becomes 30.00.
            BigDecimal percentual = saldo.divide(quantidadeOriginal, 10, RoundingMode.HALF_EVEN);

            item.setQuantidade(saldo);
            item.setTotal(proporcional(item.getTotal(), percentual));
            item.setDesconto(proporcional(item.getDesconto(), percentual));
            item.setDescontoSubTotal(proporcional(item.getDescontoSubTotal(), percentual));
            item.setFrete(proporcional(item.getFrete(), percentual));
            item.setOutrasDespesas(proporcional(item.getOutrasDespesas(), percentual));

            descontarVariacoes(item, devolvidos);
            // Receives the new saldo, so the lots kept add up to at most the remaining quantity.
            descontarLotes(item, devolvidos, saldo);

            return true;
        }).collect(Collectors.toList());
    }

    private List<DevolucaoItem> getDevolvidos(DevolucaoItem original) {
        if (!temItemOrigem(original)) {
            return Collections.emptyList();
        }
        return devolvidosPorItemOrigem.getOrDefault(chaveItemOrigem(original), Collections.emptyList());
    }

    /**
     * A null stays null instead of becoming zero.
     */
    private BigDecimal proporcional(BigDecimal valor, BigDecimal proporcao) {
        if (valor == null) {
            return null;
        }
        return valor.multiply(proporcao).setScale(2, RoundingMode.HALF_EVEN);
    }

    private void descontarVariacoes(DevolucaoItem item, List<DevolucaoItem> devolvidos) {
        if (Util.stringNullOrEmpty(item.getVariacoes())) {
            return;
        }

        // computeIfPresent below writes into this map, so toMap must return a mutable map.
        Map<Integer, Integer> qtdPorVariacao = VariacaoHelper.toMap(item.getVariacoes());

        devolvidos.stream()
                .filter(itemDevolvido -> !Util.stringNullOrEmpty(itemDevolvido.getVariacoes()))
                .flatMap(itemDevolvido -> VariacaoHelper.toMap(itemDevolvido.getVariacoes()).entrySet().stream())
                .forEach(variacaoPorQuantidade -> qtdPorVariacao.computeIfPresent(variacaoPorQuantidade.getKey(), (chave, qtd) -> {
                    int qtdDevolvida = variacaoPorQuantidade.getValue() == null ? 0 : variacaoPorQuantidade.getValue();
                    return Math.max(0, qtd - qtdDevolvida);
                }));

        item.setVariacoes(VariacaoHelper.toString(qtdPorVariacao));
    }

    private void descontarLotes(DevolucaoItem item, List<DevolucaoItem> devolvidos, BigDecimal quantidade) {
        if (Util.listNullOrEmpty(item.getLotes())) {
            return;
        }

        // Totals the returned quantity per lot id across the lot rows of all matching returns,
        // skipping rows without a lot id or quantity.
        Map<Long, BigDecimal> qtdPorLote = devolvidos.stream()
                .flatMap(itemDevolvido -> lotesPorItemDevolvido.getOrDefault(itemDevolvido.getId(), Collections.emptyList()).stream())
                .filter(loteDevolvido -> !Util.longNullOuZero(loteDevolvido.getIdLote()) && loteDevolvido.getQuantidade() != null)
                .collect(Collectors.groupingBy(AbstractItemLote::getIdLote, Collectors.reducing(BigDecimal.ZERO, AbstractItemLote::getQuantidade, BigDecimal::add)));

        List<DevolucaoItemLote> lotesRestantes = new ArrayList<>();
        BigDecimal saldo = quantidade;

        // Lots use up saldo in list order. Example: saldo 6, lot A=5 with 2 returned, lot B=4: A
        // keeps 3, B keeps min(4,3)=3, and any later lot gets nothing.
        for (DevolucaoItemLote atual : item.getLotes()) {
            BigDecimal qtdAtual = Util.seBigDecimalNullOrZeroEntao(atual.getQuantidade(), BigDecimal.ZERO);
            BigDecimal qtdDevolvida = qtdPorLote.getOrDefault(atual.getIdLote(), BigDecimal.ZERO);
            BigDecimal saldoLote = qtdAtual.subtract(qtdDevolvida).min(saldo);

            // Lots left at zero or below are dropped and do not reduce saldo.
            if (saldoLote.signum() > 0) {
                atual.setQuantidade(saldoLote);
                lotesRestantes.add(atual);

                saldo = saldo.subtract(saldoLote);
            }
        }

        item.setLotes(lotesRestantes);
    }
}
