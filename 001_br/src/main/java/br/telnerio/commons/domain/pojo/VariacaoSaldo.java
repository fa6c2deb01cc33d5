package br.telnerio.commons.domain.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Stock of one product variation, keyed by the id of the place (stock place or filial) that holds it.
 */
public class VariacaoSaldo implements Serializable {

	public static final long serialVersionUID = 1L;

	private Map<Long, BigDecimal> mapSaldo = new HashMap<>();

	public Map<Long, BigDecimal> getMapSaldo() {
		return mapSaldo;
	}

	public void setMapSaldo(Map<Long, BigDecimal> mapSaldo) {
		this.mapSaldo = mapSaldo;
	}
}
