package br.telnerio.commons.modulo.uniplusgo.dto.cardapio.estoque;

public class ValidacaoEstoqueItemDTO {
    private String idItem;
    private String tipoItem;

    public String getIdItem() {
        return idItem;
    }

    public String getTipoItem() {
        return tipoItem;
    }
}
