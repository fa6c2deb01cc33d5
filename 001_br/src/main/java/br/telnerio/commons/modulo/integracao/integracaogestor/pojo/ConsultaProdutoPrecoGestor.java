/*
 * Holds the deserialized "result" payload of a price lookup and filters its first inner list for
 * the entries of one product, compared case-insensitively.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;

@Getter
@Setter
public class ConsultaProdutoPrecoGestor implements Serializable {


    @JsonProperty("result")
    private List<List<ProdutoPrecoGestor>> result;


    /**
     * Retorna um lista de preco por produto
     *
     * @param produto
     * @return
     */
    public List<ProdutoPrecoGestor> getPorProduto(String produto) {
        // A null or empty result, or a null or empty first inner list, returns null; an existing
        // list with no match yields an empty list, so callers must handle both.
        if (!Util.listNullOrEmpty(this.result) && !Util.listNullOrEmpty(this.result.get(0))) {
            return this.result.get(0).stream()
                    .filter(codigoBarra -> codigoBarra.getProduto()
                            .equalsIgnoreCase(produto))
                    .collect(Collectors.toList());
        }
        return null;
    }

}
