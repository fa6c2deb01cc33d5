/*
 * Two job kinds, version download (0) and base load (1), with a web flag.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoJob implements AbstractEnum<Integer> {

    DOWNLOAD_VERSAO(0, "Download versao"),
    CARGA_BASE(1, "Carga base");

    private final Integer id;
    private final String descricao;

    TipoJob(Integer id, String descricao) {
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
     * Returns false for both constants, since no constant overrides this method.
     */
    public boolean isWeb() {
        return false;
    }
}
