/*
 * Builds a map from colour code to colour description out of the first inner list of the
 * deserialized result.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Getter
@Setter
public class ConsultaProdutoCorGestor {

    @JsonProperty("result")
    private List<List<ProdutoCorGestor>> result;

    public Map<String, String> getMapCores() {
        Map<String, String> mapCores = new HashMap<>();
        if (!Util.listNullOrEmpty(this.result) && !Util.listNullOrEmpty(this.result.get(0))) {
            for (ProdutoCorGestor cor : this.result.get(0)) {
                // putIfAbsent keeps the first description seen for a code, so a later duplicate
                // code is ignored; with no data an empty map, not null, is returned.
                mapCores.putIfAbsent(cor.getCor(), cor.getDescricaoCor());
            }
        }
        return mapCores;
    }

}
