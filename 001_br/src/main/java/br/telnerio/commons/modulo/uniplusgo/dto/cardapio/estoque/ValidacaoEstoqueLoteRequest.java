/*
 * Kiosk request that adds a list of items to check for stock. It inherits the user, branch and
 * point-of-sale fields and the lazily built session from QuiosqueRequest.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio.estoque;

import br.telnerio.commons.modulo.uniplusgo.dto.QuiosqueRequest;

import java.util.ArrayList;
import java.util.List;

public class ValidacaoEstoqueLoteRequest extends QuiosqueRequest {

    /**
     * Starts as an empty list, so a request without items still yields a non-null list until
     * setItens replaces it.
     */
    private List<ValidacaoEstoqueItemDTO> itens = new ArrayList<>();

    public List<ValidacaoEstoqueItemDTO> getItens() {
        return itens;
    }

    public void setItens(List<ValidacaoEstoqueItemDTO> itens) {
        this.itens = itens;
    }
}
