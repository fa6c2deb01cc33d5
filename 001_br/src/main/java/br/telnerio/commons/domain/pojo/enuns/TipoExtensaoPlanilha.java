/*
 * Names two spreadsheet formats with ids 0 and 1 and turns each constant's name into a file
 * extension.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoExtensaoPlanilha implements AbstractEnum<Integer> {

    XLSX(0, "Xlsx"),
    XLS(1, "Xls");

    private final Integer id;
    private final String descricao;

    TipoExtensaoPlanilha(Integer id, String descricao) {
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
     * Puts a dot before the lowercased constant name, so XLSX gives .xlsx and XLS gives .xls.
     */
    public String getExtensao() {
        return "." + name().toLowerCase();
    }
}
