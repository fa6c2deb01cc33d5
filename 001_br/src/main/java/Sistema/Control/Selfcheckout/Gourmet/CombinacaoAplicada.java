/*
 * Applies a combination discount to a group of account items. calcularAplicacoes counts how many
 * whole times the items meet every subgroup's required quantity. aplicarDesconto spreads the
 * discount, multiplied by a given count, over the items in proportion to their values. The list
 * passed in is kept by reference, so the discount fields are written on the caller's items.
 */
package Sistema.Control.Selfcheckout.Gourmet;

import br.telnerio.commons.domain.pojo.Combinacao;
import br.telnerio.commons.domain.pojo.CombinacaoSubgrupo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.pojo.ContaClienteItem;

public class CombinacaoAplicada {
    private BigDecimal desconto;
    private List<CombinacaoSubgrupo> regras;
    private List<ContaClienteItem> itens;

    public CombinacaoAplicada(Combinacao combinacao, List<ContaClienteItem> item) {
        this.desconto = combinacao.getDesconto();
        this.regras = combinacao.getSubgrupos();
        this.itens = item;
    }

    /**
     * Returns the smallest value, across all rules, of floor(summed quantity in the rule's group /
     * required quantity). For example, groups holding 5 and 3 units under rules needing 2 and 1
     * give min(2, 3) = 2. A missing group gives 0, no rules give Integer.MAX_VALUE, and a required
     * quantity of zero throws ArithmeticException.
     */
    public int calcularAplicacoes() {
        Map<Object, BigDecimal> quantidadePorSubgrupo = new HashMap<>();

        for (ContaClienteItem item : itens) {
            quantidadePorSubgrupo.merge(item.getIdGrupo(), item.getQuantidade(), BigDecimal::add);
        }

        int aplicacoesMin = Integer.MAX_VALUE;

        for (CombinacaoSubgrupo cs : regras) {
            BigDecimal qtd = quantidadePorSubgrupo.getOrDefault(cs.getIdGrupo(), BigDecimal.ZERO);
            int multiplos = qtd.divide(BigDecimal.valueOf(cs.getQuantidade().longValue()), RoundingMode.DOWN).intValue();
            aplicacoesMin = Math.min(aplicacoesMin, multiplos);
        }

        return aplicacoesMin;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void aplicarDesconto(int vezes) {
        BigDecimal valorTotal = BigDecimal.ZERO;

        for (ContaClienteItem item : itens) {
            valorTotal = valorTotal.add(item.getValorTotal());
            // Resets every item first, so items that the distribution loop stops before end with
            // zero instead of an older discount.
            item.setDescontoPromocao(BigDecimal.ZERO);
        }

        BigDecimal descontoTotal = desconto.multiply(BigDecimal.valueOf(vezes));
        distribuirDescontoNosItens(descontoTotal, valorTotal);
    }

    private void distribuirDescontoNosItens(BigDecimal descontoTotal, BigDecimal valorTotal) {
        // This is the fraction of value to discount, kept to 10 decimals: 3.00 over 20.00 gives
        // 0.15. A total value of zero throws ArithmeticException.
        BigDecimal proporcaoGlobal = descontoTotal.divide(valorTotal, 10, RoundingMode.HALF_EVEN);
        BigDecimal descontoDistribuido = BigDecimal.ZERO;

        ContaClienteItem itemMaisCaro = null;
        BigDecimal valorMaisAlto = BigDecimal.ZERO;

        for (int i = 0; i < itens.size(); i++) {
            ContaClienteItem item = itens.get(i);
            BigDecimal valorItem = item.getValorTotal();

            // Once the rounded shares already cover the total, the loop stops and the remaining
            // items get no share.
            if (descontoDistribuido.compareTo(descontoTotal) >= 0) break;

            BigDecimal descontoItem = valorItem.multiply(proporcaoGlobal)
                    .setScale(2, RoundingMode.HALF_EVEN);

            descontoDistribuido = descontoDistribuido.add(descontoItem);
            item.setDescontoPromocao(descontoItem);
            item.setDescontoManual(true);

            // Verifica se é o item mais caro
            if (valorItem.compareTo(valorMaisAlto) > 0) {
                valorMaisAlto = valorItem;
                itemMaisCaro = item;
            }
        }

        // Ajuste de centavos no item mais caro
        BigDecimal diferenca = descontoTotal.subtract(descontoDistribuido);
        if (itemMaisCaro != null && diferenca.compareTo(BigDecimal.ZERO) != 0) {
            itemMaisCaro.setDescontoPromocao(itemMaisCaro.getDescontoPromocao().add(diferenca));
        }
    }

    public List<ContaClienteItem> getItens() {
        return itens;
    }

    // Desfaz o XOR do texto, do fim para o início, alternando duas chaves
    public static String decodificarTexto(Object valor) {
        String original = (String) valor;
        char[] caracteres = original.toCharArray();
        char chaveImpar = (char) 0x73;
        char chavePar = (char) 16;
        // Walks from the last character toward the first, handling two characters per pass. The
        // post-decrement moves i to the partner position, and the break ends odd-length text after
        // index 0.
        for (int i = caracteres.length - 1; i >= 0; i--) {
            caracteres[i--] ^= chaveImpar;
            if (i < 0) break;
            caracteres[i] ^= chavePar;
        }
        return new String(caracteres);
    }

    /**
     * Only casts its argument to String, so any non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
