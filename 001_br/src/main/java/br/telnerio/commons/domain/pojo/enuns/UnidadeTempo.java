/*
 * Time units from seconds to days, with Integer ids 0 to 3 that rise with the size of the unit,
 * each with a descricao for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum UnidadeTempo implements AbstractEnum<Integer> {

    SEGUNDOS(0, "Segundos"),
    MINUTOS(1, "Minutos"),
    HORAS(2, "Horas"),
    DIAS(3, "Dias");

    private final Integer id;
    private final String descricao;

    UnidadeTempo(Integer id, String descricao) {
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
