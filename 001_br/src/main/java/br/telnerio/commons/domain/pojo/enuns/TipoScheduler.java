/*
 * Lists scheduled job kinds: BACKUP (0), EXPORTACAO_XML (1) and PROGRAMACAO_PRECO (2), each
 * exposed through the AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoScheduler implements AbstractEnum<Integer> {

    BACKUP(0, "Backup"),
    EXPORTACAO_XML(1, "Exportacao xml"),
    PROGRAMACAO_PRECO(2, "Programacao preco");

    private final Integer id;
    private final String descricao;

    TipoScheduler(Integer id, String descricao) {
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
