/*
 * Holds one 1700 record, a range of fiscal documents for one device type, model, series and
 * sub-series with its authorization number, and writes it as one text line through getLayout.
 * Callers fill the fields through the setters and may collect Registro1710 children in a
 * string-keyed map. This class only stores that map: getLayout writes the record's own fields and
 * never the children, so they must be output separately.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoDispositivoAutorizado;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "1700", descricao = "Documentos fiscais utilizados")
public class Registro1700 extends RegistroSped implements RegistroBloco1 {

	public static final long serialVersionUID = -3711748132170912579L;
	private TipoDispositivoAutorizado tipoDispositivo;
	private ModeloNotaFiscal modelo;
	private String serie;
	private String subSerie;
	/**
	 * The range numbers are kept as strings and written as given, so any padding or leading zeros
	 * must come from the caller.
	 */
	private String numeroInicial;
	private String numeroFinal;
	private String numeroAutorizacao;
	/**
	 * Starts empty and the getter returns this same map, so callers add children to it directly; a
	 * HashMap keeps no insertion order.
	 */
	private Map<String, Registro1710> registros1710 = new HashMap<>();

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public String getNumeroAutorizacao() {
		return numeroAutorizacao;
	}

	public void setNumeroAutorizacao(String numeroAutorizacao) {
		this.numeroAutorizacao = numeroAutorizacao;
	}

	public String getNumeroFinal() {
		return numeroFinal;
	}

	public void setNumeroFinal(String numeroFinal) {
		this.numeroFinal = numeroFinal;
	}

	public String getNumeroInicial() {
		return numeroInicial;
	}

	public void setNumeroInicial(String numeroInicial) {
		this.numeroInicial = numeroInicial;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public TipoDispositivoAutorizado getTipoDispositivo() {
		return tipoDispositivo;
	}

	public void setTipoDispositivo(TipoDispositivoAutorizado tipoDispositivo) {
		this.tipoDispositivo = tipoDispositivo;
	}

	/**
	 * @return the registros1710
	 */
	public java.util.Map<String, Registro1710> getRegistros1710() {
		return registros1710;
	}

	/**
	 * @param registros1710 the registros1710 to set
	 */
	public void setRegistros1710(java.util.Map<String, Registro1710> registros1710) {
		this.registros1710 = registros1710;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		// Both tipoDispositivo and modelo are written by their ids, so both must be set before
		// this call, or it throws NullPointerException.
		appendString(builder, getTipoDispositivo().getId());
		appendString(builder, getModelo().getId());
		appendString(builder, getSerie());
		appendString(builder, getSubSerie());
		appendString(builder, getNumeroInicial());
		appendString(builder, getNumeroFinal());
		appendString(builder, getNumeroAutorizacao());
		// The order of the calls above is the column order of the output line; appendFim comes
		// after all fields.
		appendFim(builder);
		return builder.toString();
	}

}
