/*
 * Holds the CFOP codes accepted on an NFC-e, each tagged with a numeric tipo, and offers lookups
 * that list or validate codes by tipo. The code text is taken from the constant name, not from a
 * separate field.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum ValidacaoCfopNfce implements AbstractEnum<Integer> {

    CFOP_5101(0, "Cfop 5101", 1),
    CFOP_5102(1, "Cfop 5102", 0),
    CFOP_5103(2, "Cfop 5103", 1),
    CFOP_5104(3, "Cfop 5104", 0),
    CFOP_5115(4, "Cfop 5115", 0),
    CFOP_5405(5, "Cfop 5405", 3),
    CFOP_5656(6, "Cfop 5656", 0),
    CFOP_5667(7, "Cfop 5667", 0),
    CFOP_5933(8, "Cfop 5933", 4),
    CFOP_5401(9, "Cfop 5401", 2);

    private final Integer id;
    private final String descricao;
    private final int tipo;

    ValidacaoCfopNfce(Integer id, String descricao, int tipo) {
        this.id = id;
        this.descricao = descricao;
        this.tipo = tipo;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** Tipos: 0 venda, 1 fabricacao propria, 2 fabricacao propria com ST, 3 venda com ST, 4 servico. */
    public static String buscaCfopPorTipo(int tipoCfop) {
        // For tipo 0 this joins 5102, 5104, 5115, 5656 and 5667 in declaration order; a tipo that
        // no constant has gives an empty string.
        return Stream.of(values()).filter(cfop -> cfop.tipo == tipoCfop).map(ValidacaoCfopNfce::getCfop)
                .collect(Collectors.joining(", "));
    }

    public static boolean isCfopValida(String cfop, int tipoCfop) {
        // A null cfop gives false, because equals is called on the constant's code rather than on
        // the argument.
        return Stream.of(values()).anyMatch(valida -> valida.tipo == tipoCfop && valida.getCfop().equals(cfop));
    }

    public String getCfop() {
        // Takes the text after the first underscore, so CFOP_5405 gives 5405.
        return name().substring(name().indexOf('_') + 1);
    }
}
