package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasProdutoPeriodoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio {

    /**
     * Transfere a quantidade e os valores devolvidos dos registros sem venda bruta para um registro
     * com venda do mesmo produto (ou de um dos produtos da lista), removendo o registro de origem.
     */
    private void ajustaQuantidadeDevolvida(Collection<RegistroProdutoAuxRelatorio> registros) {
        if (registros == null || registros.isEmpty()) {
            return;
        }

        // With only one record there is no other record to receive the returns.
        if (registros.size() == 1) {/* sai fora, não tem o que fazer */
            return;
        }

        List<RegistroProdutoAuxRelatorio> restantes = registros.stream().filter(e -> {
            // Source records have no gross sales (zero or less) and a positive returned quantity.
            // These are the ones moved onto a record with sales.
            return BigDecimal.ZERO.compareTo(e.getQtdVendaBruta()) >= 0
                    && BigDecimal.ZERO.compareTo(e.getQtdDevolvida()) < 0;
        }).collect(Collectors.toList());

        if (Util.listNullOrEmpty(restantes)) {/* sai fora, não tem o que fazer */
            return;
        }

        for (RegistroProdutoAuxRelatorio reg : restantes) {

            if (Util.bigDecimalNullOrZero(reg.getQtdDevolvida())) {
                continue;
            }

            if (Util.longNullOuZeroOuNegativo(reg.getIdProduto())) {
                continue;
            }

            List<RegistroProdutoAuxRelatorio> listaIdsCompostos = null;
            BigDecimal qtdDevolvidaEmUnFixo;
            BigDecimal valorDevolvidoEmUnFixo;
            BigDecimal valorDevolvidoAcrescimoFixo;

            // Converts the returned quantity to the base unit: 2 returned at factor 12 gives 24.
            // getFatorConversao must not be null here.
            qtdDevolvidaEmUnFixo = reg.getQtdDevolvida().multiply(reg.getFatorConversao());

            valorDevolvidoEmUnFixo = BigDecimal.ZERO;
            if (!Util.bigDecimalNullOrZero(qtdDevolvidaEmUnFixo)) {
                valorDevolvidoEmUnFixo = reg.getValorDevolvido().divide(qtdDevolvidaEmUnFixo, 10, RoundingMode.HALF_EVEN);

                if (!Util.listNullOrEmpty(reg.getListaIdProduto())) {
                    // When the record carries a product list, any product in that list with
                    // positive gross sales can receive the returns. Otherwise only the same
                    // idProduto can.
                    listaIdsCompostos = registros.stream().filter(r -> {
                        return BigDecimal.ZERO.compareTo(r.getQtdVendaBruta()) < 0
                                && !Util.longNullOuZeroOuNegativo(r.getIdProduto())
                                && reg.getListaIdProduto().contains(r.getIdProduto());
                    }).collect(Collectors.toList());

                } else {
                    listaIdsCompostos = registros.stream().filter(r -> {
                        return BigDecimal.ZERO.compareTo(r.getQtdVendaBruta()) < 0
                                && !Util.longNullOuZeroOuNegativo(r.getIdProduto())
                                && r.getIdProduto().equals(reg.getIdProduto());
                    }).collect(Collectors.toList());
                }
            }

            // listaIdsCompostos stays null when the base-unit quantity is zero, so this skip also
            // covers that case.
            if (Util.bigDecimalNullOrZeroOrMenorZero(qtdDevolvidaEmUnFixo) || Util.listNullOrEmpty(listaIdsCompostos)) {
                continue;
            }

            // prefere o registro cujo fator de conversão divide exatamente a quantidade devolvida
            RegistroProdutoAuxRelatorio ids = listaIdsCompostos.stream().filter(ic -> {
                // A target with a zero conversion factor makes divideAndRemainder throw
                // ArithmeticException.
                BigDecimal[] resto = qtdDevolvidaEmUnFixo.divideAndRemainder(ic.getFatorConversao());
                return resto[1].compareTo(BigDecimal.ZERO) == 0;
            }).findFirst().orElse(null);
            if (ids == null) {
                // With no exact divisor, the largest factor is used, and the quantity may come out
                // fractional.
                ids = listaIdsCompostos.stream().max(Comparator.comparing(RegistroProdutoAuxRelatorio::getFatorConversao)).orElse(null);
            }
            if (ids != null) {
                // 24 base units at a target factor of 6 gives 4. The result is kept at scale 10.
                BigDecimal novaQtdDevolvida = qtdDevolvidaEmUnFixo.divide(ids.getFatorConversao(), 10, RoundingMode.HALF_EVEN);

                valorDevolvidoAcrescimoFixo = BigDecimal.ZERO;
                if (!Util.bigDecimalNullOrZero(qtdDevolvidaEmUnFixo)) {
                    valorDevolvidoAcrescimoFixo = reg.getValorAcrescimoDevolvido().divide(qtdDevolvidaEmUnFixo, 10, RoundingMode.HALF_EVEN);
                }

                ids.somarQtdDevolvida(novaQtdDevolvida);
                // Four decimal places show a fractional converted quantity.
                ids.setCasasDecimais(4);

                ids.somarValorDevolvido(valorDevolvidoEmUnFixo.multiply(novaQtdDevolvida));
                ids.somarValorAcrescimoDevolvido(valorDevolvidoAcrescimoFixo.multiply(novaQtdDevolvida));
                // The loop iterates restantes, a separate list, so removing from registros does
                // not disturb it.
                registros.remove(reg);
            }

        }
    }

    private RegistroProdutoAuxRelatorio registroProdutoDoSql(Sql sql, String chave) {
        return this.getRegistroProduto(sql);
    }

    private int compararAgrupamentos(AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador,
                                     RegistroAgrupamentoProdutoAuxRelatorio info1,
                                     RegistroAgrupamentoProdutoAuxRelatorio info2) {
        // The description must be at least 7 characters long. Building AAAAMM makes months of
        // different years sort chronologically.
        if (AgrupadorVendasProdutoPeriodoRelatorio.MES.equals(tipoAgrupador)) {
            // descrição no formato MM/AAAA, comparada como AAAAMM
            String mesAno1 = new StringBuilder()
                    .insert(0, info1.getDescricao().substring(3, 7))
                    .append(info1.getDescricao().substring(0, 2))
                    .toString();

            String mesAno2 = new StringBuilder()
                    .insert(0, info2.getDescricao().substring(3, 7))
                    .append(info2.getDescricao().substring(0, 2))
                    .toString();
            return Util.compararObjetos(mesAno1, mesAno2);
        }

        return Util.compararObjetos(this.getChaveOrdenacaoAgrupamento(info1), this.getChaveOrdenacaoAgrupamento(info2));
    }
}
