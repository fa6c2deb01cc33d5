/*
 * Holds the deserialized "result" payload of a barcode lookup as a list of lists, and filters only
 * its first inner list by product, or by product and colour. Both filters compare
 * case-insensitively with equalsIgnoreCase. Both return null when there is nothing to search and
 * an empty list when nothing matches, so callers must tell the two apart.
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
public class ConsultaProdutoCodigoBarraGestor implements Serializable {


    /**
     * Only element 0 of the outer list is read by the filters below; any later inner lists are
     * ignored.
     */
    @JsonProperty("result")
    private List<List<ProdutoCodigoBarraGestor>> result;


    /**
     * Retorna um lista de codigoBarra por produto
     *
     * @param produto
     * @return
     */
    public List<ProdutoCodigoBarraGestor> getPorProduto(String produto) {
        // The outer list is tested before get(0) is called, so an empty result returns null
        // instead of throwing IndexOutOfBoundsException.
        if (!Util.listNullOrEmpty(this.result) && !Util.listNullOrEmpty(this.result.get(0))) {
            return this.result.get(0).stream()
                    .filter(codigoBarra -> codigoBarra.getProduto()
                            .equalsIgnoreCase(produto))
                    .collect(Collectors.toList());
        }
        return null;
    }

    /**
     * Retorna um lista de codigoBarra por producto/cor
     * @param produto
     * @param cor
     * @return
     */
    public List<ProdutoCodigoBarraGestor> getPorProdutoCor(String produto, String cor) {
        // A null or empty colour returns null at once instead of matching every colour of the
        // product.
        if (!Util.stringNullOrEmpty(cor) && !Util.listNullOrEmpty(this.result) && !Util.listNullOrEmpty(this.result.get(0))) {
            return this.result.get(0).stream()
                    .filter(codigoBarra -> codigoBarra.getProduto()
                            .equalsIgnoreCase(produto) && codigoBarra.getCor()
                            .equalsIgnoreCase(cor))
                    .collect(Collectors.toList());
        }
        return null;
    }

}
