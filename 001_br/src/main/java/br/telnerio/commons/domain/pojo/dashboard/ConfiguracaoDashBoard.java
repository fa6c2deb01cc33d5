/*
 * Stores one user's saved settings for a single chart, keyed by a code string: the last period
 * filter, chart type, chart size, position and a free-form filter string. The three int settings
 * are primitives and read 0 until assigned, so a fresh instance cannot be told apart from one
 * explicitly set to 0. The reference fields read null until set. No setter range-checks, so any
 * int, negative values included, is kept as given.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.dashboard.TipoFiltroDataDashBoard;

public class ConfiguracaoDashBoard extends AbstractPojo {

	private Long id;
	private Long idUsuario;
	private String codigoGrafico;
	private TipoFiltroDataDashBoard ultimoFiltroPeriodo;
	/**
	 * Stored as an int code, not an enum, so any value is accepted here.
	 */
	private int ultimoTipoGrafico;
	private int ultimoTamanhoGrafico;
	private int posicao;
	/**
	 * Kept as an opaque string; this class never parses or checks it.
	 */
	private String filtro;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public String getCodigoGrafico() {
		return codigoGrafico;
	}

	public void setCodigoGrafico(String codigoGrafico) {
		this.codigoGrafico = codigoGrafico;
	}

	public TipoFiltroDataDashBoard getUltimoFiltroPeriodo() {
		return ultimoFiltroPeriodo;
	}

	public void setUltimoFiltroPeriodo(TipoFiltroDataDashBoard ultimoFiltroPeriodo) {
		this.ultimoFiltroPeriodo = ultimoFiltroPeriodo;
	}

	public int getUltimoTipoGrafico() {
		return ultimoTipoGrafico;
	}

	public void setUltimoTipoGrafico(int ultimoTipoGrafico) {
		this.ultimoTipoGrafico = ultimoTipoGrafico;
	}

	public int getUltimoTamanhoGrafico() {
		return ultimoTamanhoGrafico;
	}

	public void setUltimoTamanhoGrafico(int ultimoTamanhoGrafico) {
		this.ultimoTamanhoGrafico = ultimoTamanhoGrafico;
	}

	public int getPosicao() {
		return posicao;
	}

	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

	public String getFiltro() {
		return filtro;
	}

	public void setFiltro(String filtro) {
		this.filtro = filtro;
	}
}
