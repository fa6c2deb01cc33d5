/*
 * Sets the decimal places of number fields on form panels, driven by the
 * AnotacaoDecimalCustoPrecoProduto annotation. getFieldsDecimais collects the annotated fields of
 * a class and its superclasses. atualizarDecimais reads each field's value by name through
 * BeanUtil on the implementing object. For UnicoNumberField values it applies either the product's
 * precision or the annotation's fixed count.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.domain.pojo.AnotacaoDecimalCustoPrecoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public interface GestaoCustoPrecoDesktop {

    default void atualizarDecimais(Produto produto, Class<?> clazz) {
        // Both counts default to 2 when no product is given.
        int casasDecimaisPrecoCusto = 2;
        int casasDecimais = 2;
        if (produto != null) {
            casasDecimaisPrecoCusto = produto.getCasasDecimaisPrecoCusto();
            casasDecimais = produto.getCasasDecimais();
        }

        atualizarDecimais(casasDecimaisPrecoCusto, casasDecimais, clazz);
    }

    default void atualizarDecimais(int casasDecimaisPrecoCusto, int casasDecimais, Class<?> clazz) {
        for (Field f : getFieldsDecimais(clazz)) {
            // Values that are not a UnicoNumberField, including null, are skipped.
            Object com = BeanUtil.get(this, f.getName(), new Object[0]);
            if (com instanceof UnicoNumberField) {
                UnicoNumberField num = (UnicoNumberField) com;
                AnotacaoDecimalCustoPrecoProduto anotacao = f.getAnnotation(AnotacaoDecimalCustoPrecoProduto.class);
                if (anotacao.buscarProduto()) {
                    // tipo 2 takes the product's casasDecimais and any other tipo takes
                    // casasDecimaisPrecoCusto, e.g. tipo 1 with 4 cost decimals gets 4.
                    num.setCasasDecimais(anotacao.tipo() == 2 ? casasDecimais : casasDecimaisPrecoCusto);
                } else {
                    num.setCasasDecimais(anotacao.decimais());
                }
            }
        }
    }

    default List<Field> getFieldsDecimais(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        // Recursion stops at the class whose direct superclass is UnicoFormPanel, so
        // UnicoFormPanel's own fields are not scanned, and superclass fields come first in the
        // list.
        if (!clazz.getSuperclass().equals(UnicoFormPanel.class)) {
            list.addAll(getFieldsDecimais(clazz.getSuperclass()));
        }

        list.addAll(
                Arrays
                        .stream(clazz.getDeclaredFields())
                        .filter(f -> f.isAnnotationPresent(AnotacaoDecimalCustoPrecoProduto.class))
                        .collect(Collectors.toList())
        );

        return list;
    }
}
