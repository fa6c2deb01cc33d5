/*
 * Describes one print setup for the DANFE of an NFC-e: which non-fiscal printer model and printer
 * name to use, which layout, and how many lines to feed, with a description to tell setups apart.
 * It extends AbstractPojo and keeps its own id field behind the overridden accessors.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.domain.pojo.enuns.LayoutDanfeNfce;

public class ConfiguracaoDanfeNfce extends AbstractPojo {

	private Long id;
	private String descricao;
	private ModeloImpressoraNaoFiscal modelo;
	private String impressora;
	/**
	 * Primitive int, so an object that never had it set feeds 0 lines.
	 */
	private int avancoLinhas;
	private LayoutDanfeNfce layout;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	public ModeloImpressoraNaoFiscal getModelo() {
		return modelo;
	}

	public void setModelo(final ModeloImpressoraNaoFiscal modelo) {
		this.modelo = modelo;
	}

	public String getImpressora() {
		return impressora;
	}

	public void setImpressora(final String impressora) {
		this.impressora = impressora;
	}

	public int getAvancoLinhas() {
		return avancoLinhas;
	}

	public void setAvancoLinhas(final int avancoLinhas) {
		this.avancoLinhas = avancoLinhas;
	}

	public LayoutDanfeNfce getLayout() {
		return layout;
	}

	public void setLayout(final LayoutDanfeNfce layout) {
		this.layout = layout;
	}

}
