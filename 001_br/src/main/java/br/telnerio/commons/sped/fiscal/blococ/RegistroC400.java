/*
 * Models one fiscal printer (ECF) and owns its Z reductions, each stored under a string key chosen
 * by the caller. addReducaoZ links each C405 back to this equipment before storing it. getLayout
 * writes the register code, a value from a helper call, then the model, serial number and
 * equipment number.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.HashMap;
import java.util.Map;

/**
 * Registro C400:
 * 
 * Equipamento ECF
 * 
 * Este registro é composto pela identificação de cada equipamento ECF em uso na
 * empresa.
 */
@RegistroSpedFiscalAnotacao(registro = "C400", descricao = "Equipamento ECF (Código 02 e 2D)")
public class RegistroC400 extends RegistroSped implements RegistroBlocoC {


	public static final long serialVersionUID = -1485944303981685020L;

	private String modeloECF;

	private String numeroSerieECF;

	private Integer numeroECF;

	/**
	 * Keys are unique, so adding a reduction under an existing key replaces the earlier one.
	 * Entries put directly into the map returned by getReducoesZ skip the back-link.
	 */
	private Map<String, RegistroC405> reducoesZ = new HashMap<String, RegistroC405>();

	public String getModeloECF() {
		return modeloECF;
	}

	public void setModeloECF(String modeloECF) {
		this.modeloECF = modeloECF;
	}

	public Integer getNumeroECF() {
		return numeroECF;
	}

	public void setNumeroECF(Integer numeroECF) {
		this.numeroECF = numeroECF;
	}

	public String getNumeroSerieECF() {
		return numeroSerieECF;
	}

	public void setNumeroSerieECF(String numeroSerieECF) {
		this.numeroSerieECF = numeroSerieECF;
	}

	public Map<String, RegistroC405> getReducoesZ() {
		return reducoesZ;
	}
	
	/**
	 * Returns null when no reduction is stored under the key.
	 */
	public RegistroC405 getReducaoZ(String chave) {
		return this.getReducoesZ().get(chave);
	}
	
	public void addReducaoZ(String chave, RegistroC405 reducaoZ) {
		reducaoZ.setEcf(this);
		this.getReducoesZ().put(chave, reducaoZ);
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		// This second column comes from a static helper call, not from any field of this record.
		appendString(sb, DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""));
		appendString(sb, getModeloECF());
		appendString(sb, getNumeroSerieECF());
		appendString(sb, getNumeroECF());
		appendFim(sb);
		return sb.toString();
	}

}
