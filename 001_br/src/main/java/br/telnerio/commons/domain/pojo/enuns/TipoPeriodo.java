/*
 * Lists the relative period starts with ids 0 to 4. Two of them, HOJE_MENOS_N_DIAS and
 * HOJE_MAIS_N_DIAS, carry no day count in the enum itself.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPeriodo implements AbstractEnum<Integer> {

    INICIO_DO_MES(0, "Inicio do mes"),
    HOJE_MENOS_N_DIAS(1, "Hoje menos n dias"),
    INICIO_DO_ANO(2, "Inicio do ano"),
    HOJE_MAIS_N_DIAS(3, "Hoje mais n dias"),
    HOJE(4, "Hoje");

    private final Integer id;
    private final String descricao;

    TipoPeriodo(Integer id, String descricao) {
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
