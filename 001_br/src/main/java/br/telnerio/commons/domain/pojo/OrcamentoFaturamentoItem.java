/*
 * A billing item that never supports serial numbers: it reports false, exposes a null serial list
 * hidden from JSON, and ignores any list given to it.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class OrcamentoFaturamentoItem extends AbstractFaturamentoItem<OrcamentoFaturamentoItem> {
	
	@Override public boolean isPossuiNumeroSerie() { return false; }
	
	@Override @JsonIgnore public List<? extends AbstractFaturamentoItemSerie> getItensNumeroSerie() { return null; }
	
	@Override public void setNumerosSerie(List<String> numerosSerie) { }

}
