/*
 * Holds the CNPJ for block A and a map of RegistroA100 child records keyed by Long. Its own layout
 * line carries only the register code and the CNPJ.
 */
package br.telnerio.commons.sped.contribuicoes.blocoa;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "A010", descricao = "")
public class RegistroA010 extends RegistroSped implements RegistroBlocoAPisCofins {

	private String cnpj;

	/**
	 * Starts empty; the getter hands out this same map, so callers add children to it directly,
	 * and setRegistroA100 replaces it.
	 */
	private Map<Long, RegistroA100> registroA100 = new HashMap<Long, RegistroA100>();

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public Map<Long, RegistroA100> getRegistroA100() {
		return registroA100;
	}

	public void setRegistroA100(Map<Long, RegistroA100> registroA100) {
		this.registroA100 = registroA100;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), this.getRegistro());
		appendCnpj(getSb(), this.getCnpj());
		appendFim(getSb());
		return getSb().toString();
	}

}
