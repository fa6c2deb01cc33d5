/*
 * Sixteen remittance movements, each holding only an unaccented description; no bank code is
 * stored, so a per-bank movement code has to come from another mapping.
 */
package br.telnerio.commons.core.uboleto.enums;

/**
 * Movements a remittance line asks the bank for.
 */
public enum CodigoMovimentoRemessa {

	ENTRADA_TITULOS("Entrada titulos"),
	PEDIDO_BAIXA("Pedido baixa"),
	ALTERACAO_VENCIMENTO("Alteracao vencimento"),
	PROTESTAR("Protestar"),
	NAO_PROTESTAR("Nao protestar"),
	CANCELAR_PROTESTO("Cancelar protesto"),
	ALTERACAO_JUROS_MORA("Alteracao juros mora"),
	ALTERACAO_VALOR_DESCONTO("Alteracao valor desconto"),
	ALTERACAO_VALOR_PERCENTUAL_MULTA("Alteracao valor percentual multa"),
	ALTERAR_DADOS_SACADO("Alterar dados sacado"),
	ALTERAR_DADOS_SACADOR("Alterar dados sacador"),
	ALTERACAO_CARTEIRA("Alteracao carteira"),
	ALTERACAO_ESPECIE_TITULO("Alteracao especie titulo"),
	ALTERACAO_VALOR_NOMINAL_TITULO("Alteracao valor nominal titulo"),
	NEGATIVAR("Negativar"),
	EXCLUIR_NEGATIVACAO_E_BAIXA("Excluir negativacao e baixa");

	/**
	 * Unlike the other enums here, descriptions are kept without accents and are not tied to any
	 * bank.
	 */
	private final String descricao;

	private CodigoMovimentoRemessa(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
