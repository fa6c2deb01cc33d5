/*
 * Enumerates the progress of importing a fiscal note XML: imported with id 0, registrations done
 * with id 1 and pending with id 2, each with a display description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusImportacaoXMLNotaFiscal implements AbstractEnum<Integer> {

    NOTA_IMPORTADA(0, "Nota importada"),
    CADASTROS_EFETUADOS(1, "Cadastros efetuados"),
    PENDENTE(2, "Pendente");

    private final Integer id;
    private final String descricao;

    StatusImportacaoXMLNotaFiscal(Integer id, String descricao) {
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
