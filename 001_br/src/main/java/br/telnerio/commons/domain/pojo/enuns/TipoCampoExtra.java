/*
 * Defines ten integer-keyed constants, each with a label returned by getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCampoExtra implements AbstractEnum<Integer> {

    /**
     * Ids run 0 to 9 in declaration order. The same names carry other ids in TipoCampoChaveObjeto,
     * where TEXTO is 0 and MASCARA is 1, while here they are 3 and 8.
     */
    TEXTO_GRANDE(0, "Texto grande"),
    DATA(1, "Data"),
    DATA_HORA(2, "Data hora"),
    TEXTO(3, "Texto"),
    CHECBOX(4, "Checbox"),
    INTEIRO(5, "Inteiro"),
    MULTIPLA_SELECAO(6, "Multipla selecao"),
    NUMERO(7, "Numero"),
    MASCARA(8, "Mascara"),
    COMBO(9, "Combo");

    private final Integer id;
    private final String descricao;

    TipoCampoExtra(Integer id, String descricao) {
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
