/*
 * Describes one importable field of a layout table, as filled from a field's annotations by
 * LayoutTabela's field scan: naming, column, type, size, default value, constraints and an
 * optional value converter. Identity is the description alone, which drives equality, hashing,
 * ordering and string form.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoItens;
import br.telnerio.commons.core.importacao.InterfaceCampoConverter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.Serializable;

public class LayoutCampo implements Serializable, Comparable<LayoutCampo> {

	public static final long serialVersionUID = 1L;

	private String descricao;

	private String atributo;

	/**
	 * Defaults to the field name when the annotation gives no column name.
	 */
	private String nomeColuna;

	private Class<?> tipo;

	private int tamanho;

	private int decimais;
	
	/**
	 * Value the field held on the layout instance when the field was scanned.
	 */
	private Object valorDefault;

	private boolean obrigatorio;

	/**
	 * Back reference to the layout whose scan created this field.
	 */
	private LayoutTabela layoutTabela;

	private String chavesEstrangeiras;

	private String alias;

	private String observacao;

	@SuppressFBWarnings(justification="Não é possível corrigir", value="SE_BAD_FIELD")
	private InterfaceCampoConverter<?> converter;

	@SuppressFBWarnings(justification="Não é possível corrigir", value="SE_BAD_FIELD")
	private AnotacaoImportacaoItens importacaoItens;

	public LayoutCampo() {
		super();
	}

	public int getDecimais() {
		return decimais;
	}

	public void setDecimais(int decimais) {
		this.decimais = decimais;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getNomeColuna() {
		return nomeColuna;
	}

	public void setNomeColuna(String nomeColuna) {
		this.nomeColuna = nomeColuna;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}

	public int getTamanho() {
		return tamanho;
	}

	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}

	public Class<?> getTipo() {
		return tipo;
	}

	public void setTipo(Class<?> tipo) {
		this.tipo = tipo;
	}

	public LayoutTabela getLayoutTabela() {
		return layoutTabela;
	}

	public void setLayoutTabela(LayoutTabela layoutTabela) {
		this.layoutTabela = layoutTabela;
	}

	/**
	 * Digits left for the integer part: size minus decimals. For example, tamanho 15 and decimais
	 * 2 give 13.
	 */
	public int getPrecisao() {
		return this.getTamanho() - this.getDecimais();
	}

	public Object getValorDefault() {
		return valorDefault;
	}

	public void setValorDefault(Object valorDefault) {
		this.valorDefault = valorDefault;
	}

	public String getChavesEstrangeiras() {
		return chavesEstrangeiras;
	}

	public void setChavesEstrangeiras(String chavesEstrangeiras) {
		this.chavesEstrangeiras = chavesEstrangeiras;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public InterfaceCampoConverter<?> getConverter() {
		return converter;
	}

	public void setConverter(InterfaceCampoConverter<?> converter) {
		this.converter = converter;
	}

	public AnotacaoImportacaoItens getImportacaoItens() {
		return importacaoItens;
	}

	public void setImportacaoItens(AnotacaoImportacaoItens importacaoItens) {
		this.importacaoItens = importacaoItens;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		// Equality uses only the description, so fields from different tables with the same
		// description compare equal. This instance's description must be non-null.
		if (obj instanceof LayoutCampo) {
			LayoutCampo lc = (LayoutCampo) obj;
			
			return this.getDescricao().equals(lc.getDescricao());
		}
		
		return false;
	}

	@Override
	public int hashCode() {
		// Agrees with equals by hashing the description; a null description hashes to a fixed
		// constant.
		return (getDescricao() == null) ? 2 & 5 : getDescricao().hashCode();
	}

	@Override
	public int compareTo(LayoutCampo o) {
		// Orders by description, and a null argument returns -1. This instance's description must
		// be non-null.
		return (o != null) ? this.getDescricao().compareTo(o.getDescricao()) : -1;
	}
	
	@Override
	public String toString() {
		return this.descricao;
	}
}
