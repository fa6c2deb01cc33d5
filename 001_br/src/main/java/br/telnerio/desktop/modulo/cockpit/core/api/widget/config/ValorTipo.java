package br.telnerio.desktop.modulo.cockpit.core.api.widget.config;

/**
 * DTO para configurar o tipo de um item de configuração.
 */
public class ValorTipo {
	public Object valor;
	public Class tipo;

	public Object getValor() {
		return valor;
	}

	public void setValor(Object valor) {
		this.valor = valor;
	}

	public Class getTipo() {
		return tipo;
	}

	public void setTipo(Class tipo) {
		this.tipo = tipo;
	}
}
