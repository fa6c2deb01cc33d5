/*
 * Holds one configuration for a non-fiscal printer: model, driver, path, whether it is the
 * default, line feed, line spacing and the print type it serves, plus a list of model types kept
 * under @BDTransient. It extends AbstractPojo with its own id field. Apart from the spacing
 * getter, every accessor just reads or writes its field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.List;

/**
 * POJO que define uma configuração para impressoras não fiscais.
 */
public class ConfiguracaoImpressora extends AbstractPojo {

	/**
	 * Atributo que representa a chave primária.
	 */
	private Long id;

	/**
	 * Atributo que representa a descrição de uma configuração de impressora.
	 */
	private String descricao;

	/**
	 * Atributo que representa a impressora.
	 */
	private ModeloImpressoraNaoFiscal modeloImpressora;

	/**
	 * Atributo que representa o driver da impressora.
	 */
	private String driver;

	/**
	 * Atributo que representa a parâmetro que identifica a impressora como padrão.
	 */
	private boolean impressoraDefault;

	/**
	 * Atributo que representa linhas de avanço da impressora.
	 */
	private int linhasAvanco;

	/**
	 * Atributo que representa o tipo de impressão da configuração da impressora.
	 */
	private TipoImpressao tipoImpressao;

	/**
	 * Atributo que representa o caminho em que a impressora está localizada.
	 */
	private String caminho;

	/**
	 * Atributo que representa o espaço entre linhas.
	 */
	private BigDecimal espacoEntreLinhas;

	/**
	 * Este atributo representa o tipo de modelo para cada configuração de impressão TipoImpressao.
	 */
	@BDTransient
	private List<TipoModelo> modelos;

	/**
	 * These override the id accessors of AbstractPojo, so calls made through an AbstractPojo
	 * reference reach this field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * @return descrição da configuração de impressão.
	 */
	public String getDescricao() {
		return descricao;
	}

	/**
	 * @param descricao
	 *            para configuração de impressão.
	 */
	public void setDescricao(final String descricao) {
		this.descricao = descricao;
	}

	/**
	 * 
	 * @return objeto do tipo ModeloImpressora
	 */
	public ModeloImpressoraNaoFiscal getModeloImpressora() {
		return modeloImpressora;
	}

	public void setModeloImpressora(final ModeloImpressoraNaoFiscal modeloImpressora) {
		this.modeloImpressora = modeloImpressora;
	}

	/**
	 * 
	 * @return o driver da impressora não fiscal.
	 */
	public String getDriver() {
		return driver;
	}

	public void setDriver(final String driver) {
		this.driver = driver;
	}

	/**
	 * 
	 * @return se a impressora é padrão ou não.
	 */
	public boolean isImpressoraDefault() {
		return impressoraDefault;
	}

	public void setImpressoraDefault(final boolean impressoraDefault) {
		this.impressoraDefault = impressoraDefault;
	}

	/**
	 * @return número de linhas de avanço.
	 */
	public int getLinhasAvanco() {
		// Returns 0 when never set, because the field is a primitive int.
		return linhasAvanco;
	}

	public void setLinhasAvanco(final int linhasAvanco) {
		this.linhasAvanco = linhasAvanco;
	}

	/**
	 * @return o tipo de impressão.
	 */
	public TipoImpressao getTipoImpressao() {
		return tipoImpressao;
	}

	/**
	 * 
	 * @param tipoImpressao
	 *            um enum of tipo TipoImpressao.
	 */
	public void setTipoImpressao(final TipoImpressao tipoImpressao) {
		this.tipoImpressao = tipoImpressao;
	}

	/**
	 * @return a path information where the printer is.
	 */
	public String getCaminho() {
		return caminho;
	}

	/**
	 * @param caminho
	 *            path information where the printer is.
	 */
	public void setCaminho(final String caminho) {
		this.caminho = caminho;
	}

	/**
	 * 
	 * @return Um tipo de modelo para um tipo de impressão.
	 */
	public List<TipoModelo> getModelos() {
		// Null until setModelos runs; the list is returned as stored, not copied, so callers share
		// it with this object.
		return modelos;
	}

	public void setModelos(final List<TipoModelo> modelos) {
		this.modelos = modelos;
	}

	/**
	 * @return o espaço entre linhas; zero quando não informado.
	 */
	public BigDecimal getEspacoEntreLinhas() {
		// Replaces a missing value with BigDecimal.ZERO in the field itself, so the first read
		// after a null leaves the object holding zero; setEspacoEntreLinhas(null) followed by a
		// read yields 0 again, while a value such as 1.5 is returned unchanged.
		if (espacoEntreLinhas == null) {
			espacoEntreLinhas = BigDecimal.ZERO;
		}
		return espacoEntreLinhas;
	}

	public void setEspacoEntreLinhas(final BigDecimal espacoEntreLinhas) {
		this.espacoEntreLinhas = espacoEntreLinhas;
	}

	@Override
	public String toString() {
		// Returns descricao alone, which is null when no description was set, instead of the
		// default class-name text.
		return descricao;
	}

}
