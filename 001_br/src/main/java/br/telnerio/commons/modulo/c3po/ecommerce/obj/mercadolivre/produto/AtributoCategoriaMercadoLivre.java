/*
 * Describes a category attribute together with a selection made against it. The category side
 * lists allowed values and units as ValorAtributoCategoriaMercadoLivre items and adds a value
 * type, an optional maximum length and the nested Tags flags. The selection side keeps one chosen
 * unit and a chosen value typed as Object.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

public class AtributoCategoriaMercadoLivre {

	/**
	 * Declared as Object, so any type fits here, and code that reads it has to test the runtime
	 * type before casting.
	 */
	private Object valorSelecionado;
	private String id;
	private java.util.List<ValorAtributoCategoriaMercadoLivre> unidades;
	/**
	 * Nothing ties this unit to the unidades list, so a unit outside that list can still be set.
	 */
	private ValorAtributoCategoriaMercadoLivre unidadeSelecionada;
	private String name;
	private Tags tags;
	/**
	 * Stays null until set, which differs from an empty list of allowed values.
	 */
	private java.util.List<ValorAtributoCategoriaMercadoLivre> values;
	private String valueType;
	/**
	 * Boxed so that a missing limit stays null, distinct from a limit of zero.
	 */
	private Integer valueMaxLength;

	public Object getValorSelecionado() {
		return valorSelecionado;
	}

	public void setValorSelecionado(Object valorSelecionado) {
		this.valorSelecionado = valorSelecionado;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public java.util.List<ValorAtributoCategoriaMercadoLivre> getUnidades() {
		return unidades;
	}

	public void setUnidades(java.util.List<ValorAtributoCategoriaMercadoLivre> unidades) {
		this.unidades = unidades;
	}

	public ValorAtributoCategoriaMercadoLivre getUnidadeSelecionada() {
		return unidadeSelecionada;
	}

	public void setUnidadeSelecionada(ValorAtributoCategoriaMercadoLivre unidadeSelecionada) {
		this.unidadeSelecionada = unidadeSelecionada;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Tags getTags() {
		return tags;
	}

	public void setTags(Tags tags) {
		this.tags = tags;
	}

	public java.util.List<ValorAtributoCategoriaMercadoLivre> getValues() {
		return values;
	}

	public void setValues(java.util.List<ValorAtributoCategoriaMercadoLivre> values) {
		this.values = values;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public Integer getValueMaxLength() {
		return valueMaxLength;
	}

	public void setValueMaxLength(Integer valueMaxLength) {
		this.valueMaxLength = valueMaxLength;
	}

	/** Tags of the category attribute: whether it must be filled and whether it is hidden from the seller. */
	public static class Tags {

		/**
		 * Primitive booleans default to false, so a missing tag reads as not required and not
		 * hidden.
		 */
		private boolean required;
		private boolean hidden;

		public boolean isRequired() {
			return required;
		}

		public void setRequired(boolean required) {
			this.required = required;
		}

		public boolean isHidden() {
			return hidden;
		}

		public void setHidden(boolean hidden) {
			this.hidden = hidden;
		}
	}
}
