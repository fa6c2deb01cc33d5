/*
 * Declares one constant, USUARIO_LOGADO with id 0, so it is the only value values() returns and
 * the only id the type can carry.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoExibicaoUsuarioTarefa implements AbstractEnum<Integer> {

    USUARIO_LOGADO(0, "Usuario logado");

    private final Integer id;
    private final String descricao;

    TipoExibicaoUsuarioTarefa(Integer id, String descricao) {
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
