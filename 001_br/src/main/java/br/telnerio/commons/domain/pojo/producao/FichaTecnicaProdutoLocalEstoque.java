/*
 * Extends FilialLocalEstoque with one field, idItemFichaTecnica. FichaTecnicaProduto holds a list
 * of these in listaFilialLocalEstoque.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.FilialLocalEstoque;

public class FichaTecnicaProdutoLocalEstoque extends FilialLocalEstoque {

    private Long idItemFichaTecnica;

    public Long getIdItemFichaTecnica() {
        return idItemFichaTecnica;
    }

    public void setIdItemFichaTecnica(Long idItemFichaTecnica) {
        this.idItemFichaTecnica = idItemFichaTecnica;
    }
}
