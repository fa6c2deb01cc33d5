package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

public class AtributoCategoriaMercadoLivre {

	private Object valorSelecionado;
	private String id;
	private String unidades;
	private String unidadeSelecionada;
	private String name;
	private String tags;
	private String values;
	private String valueType;
	private String valueMaxLength;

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

	public String getUnidades() {
		return unidades;
	}

	public void setUnidades(String unidades) {
		this.unidades = unidades;
	}

	public String getUnidadeSelecionada() {
		return unidadeSelecionada;
	}

	public void setUnidadeSelecionada(String unidadeSelecionada) {
		this.unidadeSelecionada = unidadeSelecionada;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getValueType() {
		return valueType;
	}

	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	public String getValueMaxLength() {
		return valueMaxLength;
	}

	public void setValueMaxLength(String valueMaxLength) {
		this.valueMaxLength = valueMaxLength;
	}
}
