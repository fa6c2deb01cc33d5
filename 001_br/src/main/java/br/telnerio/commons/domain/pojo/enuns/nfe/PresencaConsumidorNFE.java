/*
 * Lists the consumer presence options for NFE, ids 0 to 2, and returns them all as a list.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import java.util.Arrays;
import java.util.List;

public enum PresencaConsumidorNFE implements AbstractEnum<Integer> {

    NAO_SE_APLICA(0, "Nao se aplica"),
    PRESENCIAL(1, "Presencial"),
    NAO_PRESENCIAL_INTERNET(2, "Nao presencial internet");

    private final Integer id;
    private final String descricao;

    PresencaConsumidorNFE(Integer id, String descricao) {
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

    /**
     * Wraps a fresh copy of values() in a fixed-size list holding all three constants in
     * declaration order. Calling set works, but add and remove throw
     * UnsupportedOperationException.
     */
    public static List<PresencaConsumidorNFE> buscarListaNfe() {
        return Arrays.asList(values());
    }
}
