/*
 * Builds a map from a key made of each entry's codGrade and grade to that entry's size list, read
 * from the first inner list of the deserialized result.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.unipluspos.ContaMesaStatusPos;

@Getter
@Setter
public class ConsultaProdutoTamanhoGestor {

    @JsonProperty("result")
    private List<List<ProdutoTamanhoGestor>> result;

    public Map<String, List<String>> getMapTamanhos() {
        Map<String, List<String>> mapCores = new HashMap<>();
        if (!Util.listNullOrEmpty(this.result) && !Util.listNullOrEmpty(this.result.get(0))) {
            for (ProdutoTamanhoGestor produtoTamanhoGestor : this.result.get(0)) {
                // The key joins getCodGrade, the String returned by
                // ContaMesaStatusPos.IiIIiiiiiiIiiI and getGrade; putIfAbsent keeps the sizes of
                // the first entry per key and drops later duplicates, and with no data an empty
                // map comes back.
                mapCores.putIfAbsent(produtoTamanhoGestor.getCodGrade() + ContaMesaStatusPos.IiIIiiiiiiIiiI("") +produtoTamanhoGestor.getGrade(), produtoTamanhoGestor.getTamanhos());
            }
        }
        return mapCores;
    }

}
