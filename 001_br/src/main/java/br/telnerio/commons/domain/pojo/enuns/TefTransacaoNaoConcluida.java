/*
 * Two choices for an unfinished TEF transaction, cancel (id 0) or keep pending (id 1), with a
 * lookup by id.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TefTransacaoNaoConcluida implements AbstractEnum<Integer> {

    CANCELAR_TRANSACAO(0, "Cancelar transacao"),
    MANTER_PENDENTE(1, "Manter pendente");

    private final Integer id;
    private final String descricao;

    TefTransacaoNaoConcluida(Integer id, String descricao) {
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

    /**
     * Delegates to EnumUtils.getPorId with CANCELAR_TRANSACAO as the fallback argument. The int
     * parameter is boxed to match the Integer ids.
     */
    public static TefTransacaoNaoConcluida getPorId(int id) {
        return EnumUtils.getPorId(TefTransacaoNaoConcluida.class, id, CANCELAR_TRANSACAO);
    }
}
