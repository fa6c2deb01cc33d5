/*
 * Kinds of value a configurable property can hold, from checkbox and text to combos, dates, times,
 * files and CNPJ. Ids run 0 to 17 in declaration order with no gaps, so each id equals the
 * ordinal. A constant appended with id 18 keeps that match.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum PropriedadeTipo implements AbstractEnum<Integer> {

    CHECKBOX(0, "Checkbox"),
    STRING(1, "String"),
    COMBO(2, "Combo"),
    INTEIRO(3, "Inteiro"),
    COMBO_DINAMICO(4, "Combo dinamico"),
    VALOR(5, "Valor"),
    COMBO_TABLE(6, "Combo table"),
    PERCENTUAL(7, "Percentual"),
    SENHA(8, "Senha"),
    DIRETORIO(9, "Diretorio"),
    GRUPO(10, "Grupo"),
    DATE(11, "Date"),
    TIMEZONE(12, "Timezone"),
    ARQUIVO(13, "Arquivo"),
    TIME(14, "Time"),
    COMBO_DINAMICO_WEB(15, "Combo dinamico web"),
    COMBO_MULTIPLA_SELECAO(16, "Combo multipla selecao"),
    CNPJ(17, "Cnpj");

    private final Integer id;
    private final String descricao;

    PropriedadeTipo(Integer id, String descricao) {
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
}
