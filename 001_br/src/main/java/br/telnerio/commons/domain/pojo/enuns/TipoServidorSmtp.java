package br.telnerio.commons.domain.pojo.enuns;

public enum TipoServidorSmtp implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    TipoServidorSmtp(Integer id, String descricao) {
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

    /** Tamanho maximo dos anexos, em megabytes. */
    public int getTamanhoAnexo() {
        return 25;
    }
}
