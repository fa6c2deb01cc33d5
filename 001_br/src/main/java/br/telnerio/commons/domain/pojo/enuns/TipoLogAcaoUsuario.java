/*
 * Lists the user actions on electronic invoices that get logged: download, deletion by recipient
 * document, correction-letter import and recipient manifestation. Each action has an integer id
 * from 0 to 3 and a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoLogAcaoUsuario implements AbstractEnum<Integer> {

    DOWNLOAD_NFE(0, "Download nfe"),
    EXCLUIU_NFE_POR_DOCUMENTO_DESTINATARIO(1, "Excluiu nfe por documento destinatario"),
    IMPORTOU_CCE_POR_DOCUMENTO(2, "Importou cce por documento"),
    MANIFESTACAO_DESTINATARIO(3, "Manifestacao destinatario");

    private final Integer id;
    private final String descricao;

    TipoLogAcaoUsuario(Integer id, String descricao) {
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
