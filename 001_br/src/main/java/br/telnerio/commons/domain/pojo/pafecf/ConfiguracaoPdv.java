/*
 * Holds one configuration entry as a chave/valor string pair, qualified by filial, perfil and an
 * ECF model number. The value is kept as raw text for callers to interpret.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConfiguracaoPdv extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String chave;
	private String filial;
	/**
	 * Primitive int, so an entry never given a model reads 0 rather than null, unlike the String
	 * fields.
	 */
	private int modeloEcf;
	private String perfil;
	private String valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public int getModeloEcf() {
		return modeloEcf;
	}

	public void setModeloEcf(int modeloEcf) {
		this.modeloEcf = modeloEcf;
	}

	public String getPerfil() {
		return perfil;
	}

	public void setPerfil(String perfil) {
		this.perfil = perfil;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
