/*
 * Groups C181, C185 and C188 child records under a C180 consolidation record, on top of the
 * inherited consolidation fields. C181 and C185 entries live in String-keyed maps, so putting a
 * second entry under an existing key replaces the first. C188 entries go in a list, which keeps
 * duplicates and insertion order. Getters return the live collections, so callers fill them in
 * place, and setters replace the whole collection.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.contribuicoes.RegistroConsolidacao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "C180", descricao = "Consolidação de notas fiscais eletrônicas emitidas pela pessoa jurídica cód 55 - vendas")
public class RegistroC180 extends RegistroConsolidacao implements RegistroBlocoCPisCofins {

	public static final long serialVersionUID = -3911281635149656026L;

    /**
	 * Lista de itens
	 */
	private Map<String, RegistroC181> registroC181 = new HashMap<String, RegistroC181>();
	/**
	 * Lista de itens
	 */
	private Map<String, RegistroC185> registroC185 = new HashMap<String, RegistroC185>();

	/**
	 * Lista de itens
	 */
	private List<RegistroC188> registroC188 = new ArrayList<RegistroC188>();

	/**
	 * @return the registroC181
	 */
	public Map<String, RegistroC181> getRegistroC181() {
		return registroC181;
	}

	/**
	 * @param registroC181 the registroC181 to set
	 */
	public void setRegistroC181(Map<String, RegistroC181> registroC181) {
		this.registroC181 = registroC181;
	}

	/**
	 * @return the registroC185
	 */
	public Map<String, RegistroC185> getRegistroC185() {
		return registroC185;
	}

	/**
	 * @param registroC185 the registroC185 to set
	 */
	public void setRegistroC185(Map<String, RegistroC185> registroC185) {
		this.registroC185 = registroC185;
	}

	public List<RegistroC188> getRegistroC188() {
		return registroC188;
	}

	public void setRegistroC188(List<RegistroC188> registroC188) {
		this.registroC188 = registroC188;
	}

	/**
	 * When Util.bigDecimalNullOrZero reports the current total as empty, valor replaces it, which
	 * avoids calling add on a null total; otherwise valor is added, so 10 then 5 gives 15.
	 */
	public void somaTotalItem(BigDecimal valor) {
		if(Util.bigDecimalNullOrZero(getValorTotalItem())) setValorTotalItem(valor);
		else setValorTotalItem(getValorTotalItem().add(valor));
	}

}
