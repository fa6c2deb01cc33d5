/*
 * Lists the reasons a contract can end: AMBOS (0), ENCERRAMENTO (1) and BLOQUEIO (2), each with a
 * description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoMotivoEncerramentoContrato implements AbstractEnum<Integer> {

    AMBOS(0, "Ambos"),
    ENCERRAMENTO(1, "Encerramento"),
    BLOQUEIO(2, "Bloqueio");

    private final Integer id;
    private final String descricao;

    TipoMotivoEncerramentoContrato(Integer id, String descricao) {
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
