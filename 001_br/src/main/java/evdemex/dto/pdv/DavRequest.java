/*
 * Request carrying a numeric tipoDav, an identificador string, two boolean flags and a
 * ModeloNotaFiscal, each with a plain getter and setter.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

public class DavRequest extends StatelessRequest {

	/**
	 * Primitive int, so an unset tipoDav reads as 0; this class does not check it against any set
	 * of valid codes.
	 */
	private int tipoDav;
	private String identificador;
	/**
	 * Both flags default to false when not set.
	 */
	private boolean qualquerStatus;
	private boolean suportaAcrescimoItem;
	private ModeloNotaFiscal modeloNF;

	public int getTipoDav() {
		return tipoDav;
	}

	public void setTipoDav(int tipoDav) {
		this.tipoDav = tipoDav;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public boolean isQualquerStatus() {
		return qualquerStatus;
	}

	public void setQualquerStatus(boolean qualquerStatus) {
		this.qualquerStatus = qualquerStatus;
	}

	public boolean isSuportaAcrescimoItem() {
		return suportaAcrescimoItem;
	}

	public void setSuportaAcrescimoItem(boolean suportaAcrescimoItem) {
		this.suportaAcrescimoItem = suportaAcrescimoItem;
	}

	public ModeloNotaFiscal getModeloNF() {
		return modeloNF;
	}

	public void setModeloNF(ModeloNotaFiscal modeloNF) {
		this.modeloNF = modeloNF;
	}

}
