package br.telnerio.commons.domain.pojo.enuns;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum ValidacaoCfopNfce implements AbstractEnum<Integer> {

    CFOP_5101(0, "Cfop 5101", 1),
    CFOP_5102(1, "Cfop 5102", 1),
    CFOP_5103(2, "Cfop 5103", 1),
    CFOP_5104(3, "Cfop 5104", 1),
    CFOP_5115(4, "Cfop 5115", 1),
    CFOP_5405(5, "Cfop 5405", 1),
    CFOP_5656(6, "Cfop 5656", 1),
    CFOP_5667(7, "Cfop 5667", 1),
    CFOP_5933(8, "Cfop 5933", 1),
    CFOP_5202(9, "Cfop 5202", 2),
    CFOP_5411(10, "Cfop 5411", 2),
    CFOP_5929(11, "Cfop 5929", 4),
    CFOP_5949(12, "Cfop 5949", 4),
    CFOP_5908(13, "Cfop 5908", 3),
    CFOP_5912(14, "Cfop 5912", 3);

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

    /** Tipos: 1 venda, 2 devolucao, 3 remessa, 4 outras. */
    public static String buscaCfopPorTipo(int tipoCfop) {
        return Stream.of(values()).filter(cfop -> cfop.tipo == tipoCfop).map(ValidacaoCfopNfce::getCfop)
                .collect(Collectors.joining(", "));
    }

    public static boolean isCfopValida(String cfop, int tipoCfop) {
        return Stream.of(values()).anyMatch(valida -> valida.tipo == tipoCfop && valida.getCfop().equals(cfop));
    }

    public String getCfop() {
        return name().substring(name().indexOf('_') + 1);
    }
}
