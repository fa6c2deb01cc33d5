/*
 * Groups four maps from a Long key to a BigDecimal amount: cash values, deferred values, cash
 * rates and deferred rates. Each getter creates its map on first access and returns the field
 * itself. Callers fill a map by putting entries into what the getter returns.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.util.HashMap;

public class OperacaoValores {
    private HashMap<Long, BigDecimal> valoresAvista;
    private HashMap<Long, BigDecimal> valoresAprazo;
    private HashMap<Long, BigDecimal> valoresTaxaAvista;
    private HashMap<Long, BigDecimal> valoresTaxaAprazo;

    /**
     * Returns the stored map itself, not a copy. After setValoresAvista(null), the next call
     * starts over with an empty map; the other three getters behave the same way.
     */
    public HashMap<Long, BigDecimal> getValoresAvista() {
        if (valoresAvista == null) {
            valoresAvista = new HashMap<>();
        }
        return valoresAvista;
    }

    public void setValoresAvista(HashMap<Long, BigDecimal> valoresAvista) {
        this.valoresAvista = valoresAvista;
    }

    public HashMap<Long, BigDecimal> getValoresAprazo() {
        if (valoresAprazo == null) {
            valoresAprazo = new HashMap<>();
        }
        return valoresAprazo;
    }

    public void setValoresAprazo(HashMap<Long, BigDecimal> valoresAprazo) {
        this.valoresAprazo = valoresAprazo;
    }

    public HashMap<Long, BigDecimal> getValoresTaxaAvista() {
        if (valoresTaxaAvista == null) {
            valoresTaxaAvista = new HashMap<>();
        }
        return valoresTaxaAvista;
    }

    public void setValoresTaxaAvista(HashMap<Long, BigDecimal> valoresTaxaAvista) {
        this.valoresTaxaAvista = valoresTaxaAvista;
    }

    public HashMap<Long, BigDecimal> getValoresTaxaAprazo() {
        if (valoresTaxaAprazo == null) {
            valoresTaxaAprazo = new HashMap<>();
        }
        return valoresTaxaAprazo;
    }

    public void setValoresTaxaAprazo(HashMap<Long, BigDecimal> valoresTaxaAprazo) {
        this.valoresTaxaAprazo = valoresTaxaAprazo;
    }
}
