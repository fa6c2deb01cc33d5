/*
 * Carries the data for a DPS authorization call: the DPS, its NFSe, a schema-validation flag, and
 * the branch id, which is stored through the inherited setIdFilial.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.DPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;

public class AutorizarDPSRequest extends PojoRemoto 
{
	private DPS dps;
	private NFSe nfse;
	private boolean validarSchema;
	
	/**
	 * The no-argument constructor leaves dps and nfse null and validarSchema false until the
	 * setters are called.
	 */
	public AutorizarDPSRequest()	{}
	
	public AutorizarDPSRequest(Long idFilial, DPS dps, NFSe nfse, boolean validarSchema) {
		super();
		this.setIdFilial(idFilial);
		this.dps = dps;
		this.validarSchema = validarSchema;
		this.nfse = nfse;
	}
	
	public DPS getDps() {
		return dps;
	}
	public void setDps(DPS dps) {
		this.dps = dps;
	}
	public boolean isValidarSchema() {
		return validarSchema;
	}
	public void setValidarSchema(boolean validarSchema) {
		this.validarSchema = validarSchema;
	}
	public NFSe getNfse() {
		return nfse;
	}
	public void setNfse(NFSe nfse) {
		this.nfse = nfse;
	}

}
