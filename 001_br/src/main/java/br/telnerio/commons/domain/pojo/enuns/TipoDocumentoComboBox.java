/*
 * Lists the document types offered in a combo box: cupom fiscal, nota fiscal, NFC-e and SAT. Each
 * pairs an Integer id, 0 to 3, with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDocumentoComboBox implements AbstractEnum<Integer> {

    CUPOM_FISCAL(0, "Cupom fiscal"),
    NOTA_FISCAL(1, "Nota fiscal"),
    NFCE(2, "Nfce"),
    SAT(3, "Sat");

    private final Integer id;
    private final String descricao;

    TipoDocumentoComboBox(Integer id, String descricao) {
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
