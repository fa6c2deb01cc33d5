/*
 * ABC classes A, B and C with ids 0 to 2, plus a classifier that works from an accumulated
 * percentage.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.math.BigDecimal;

public enum ClasseABC implements AbstractEnum<Integer> {

    A(0, "A"),
    B(1, "B"),
    C(2, "C");

    private final Integer id;
    private final String descricao;

    ClasseABC(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** Curva ABC pelo percentual acumulado: A ate 80%, B ate 95%, C acima. */
    public static ClasseABC getClasseABC(BigDecimal percentualAcumulado) {
        // Null counts as A. compareTo ignores scale, so 80.00 is A, 80.01 is B, 95 is still B and
        // 95.01 is C.
        if (percentualAcumulado == null || percentualAcumulado.compareTo(new BigDecimal(80)) <= 0) {
            return A;
        }
        if (percentualAcumulado.compareTo(new BigDecimal(95)) <= 0) {
            return B;
        }
        return C;
    }
}
