/*
 * Carries the TConfigUf configuration of one state for one environment, as mapped by XStream. It
 * holds the query status, whether the state requires a favoured-state field, whether it requires a
 * revenue code, and the list of Receita entries. The environment enum and both flags go through
 * the project's converters.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoAmbiente;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUnicoBooleanConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.util.List;

@XStreamAlias("TConfigUf")
public class ConsultaConfigUf {

	@XStreamConverter(value = XStreamEnumConverter.class)
	private TipoAmbiente ambiente;
	private String uf;
	private SituacaoConsulta situacaoConsulta;
	/**
	 * Both requirement flags are primitives with no initializer, so an unset flag reads as false.
	 */
	@XStreamConverter(value = XStreamUnicoBooleanConverter.class)
	private boolean exigeUfFavorecida;
	@XStreamConverter(value = XStreamUnicoBooleanConverter.class)
	private boolean exigeReceita;
	/**
	 * receitas has no initializer, so it is null until something sets it. Check it before
	 * iterating.
	 */
	private List<Receita> receitas;

	public TipoAmbiente getAmbiente() {
		return ambiente;
	}

	public void setAmbiente(TipoAmbiente ambiente) {
		this.ambiente = ambiente;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public SituacaoConsulta getSituacaoConsulta() {
		return situacaoConsulta;
	}

	public void setSituacaoConsulta(SituacaoConsulta situacaoConsulta) {
		this.situacaoConsulta = situacaoConsulta;
	}

	public boolean isExigeUfFavorecida() {
		return exigeUfFavorecida;
	}

	public void setExigeUfFavorecida(boolean exigeUfFavorecida) {
		this.exigeUfFavorecida = exigeUfFavorecida;
	}

	public List<Receita> getReceitas() {
		return receitas;
	}

	/**
	 * The caller's list reference is stored as it is, so later changes to that list show up here.
	 */
	public void setReceitas(List<Receita> receitas) {
		this.receitas = receitas;
	}

	public boolean isExigeReceita() {
		return exigeReceita;
	}

	public void setExigeReceita(boolean exigeReceita) {
		this.exigeReceita = exigeReceita;
	}

}
