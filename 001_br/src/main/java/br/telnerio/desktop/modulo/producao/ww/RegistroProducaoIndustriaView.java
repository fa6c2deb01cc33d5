package br.telnerio.desktop.modulo.producao.ww;

/**
 * Registro de producao da industria: o mesmo cabecalho e itens produzidos do registro de producao.
 */
@SuppressWarnings("serial")
public class RegistroProducaoIndustriaView extends RegistroProducaoView {

	public RegistroProducaoIndustriaView() {
		super();
	}
}
