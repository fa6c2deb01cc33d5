package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.enuns;

/**
 * Abas da tela de faturamento.
 */
public enum AbaAbstractFaturamentoView {
	ABA_PRODUTOS,
	ABA_SERVICOS,
	ABA_SUBTOTAL,
	ABA_TRANSPORTADORA,
	ABA_INF_COMPLEMENTAR;

	/**
	 * @return identificador da aba no painel
	 */
	public String getId() {
		return name();
	}
}
