/*
 * Lists document output targets: TELA (0), PDF_DISCO (1) and PDF_MEMORIA (2), each with a
 * description exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSaidaDocumento implements AbstractEnum<Integer> {

    TELA(0, "Tela"),
    PDF_DISCO(1, "Pdf disco"),
    PDF_MEMORIA(2, "Pdf memoria");

    private final Integer id;
    private final String descricao;

    TipoSaidaDocumento(Integer id, String descricao) {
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
