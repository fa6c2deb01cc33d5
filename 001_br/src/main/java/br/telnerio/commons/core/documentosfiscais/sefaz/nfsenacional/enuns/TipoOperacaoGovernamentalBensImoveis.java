package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Kind of operation with a government body or with real estate, for IBS/CBS (tpOper). The id is the code of the national layout.
 */
public enum TipoOperacaoGovernamentalBensImoveis implements AbstractEnum<String> {

	FORNECIMENTO_PAGAMENTO_POSTERIOR("1", "Fornecimento com pagamento posterior"),
	RECEBIMENTO_FORNECIMENTO_REALIZADO("2", "Recebimento do pagamento com fornecimento já realizado"),
	FORNECIMENTO_PAGAMENTO_REALIZADO("3", "Fornecimento com pagamento já realizado"),
	RECEBIMENTO_FORNECIMENTO_POSTERIOR("4", "Recebimento do pagamento com fornecimento posterior"),
	FORNECIMENTO_RECEBIMENTO_CONCOMITANTES("5", "Fornecimento e recebimento do pagamento concomitantes");

	private final String id;
	private final String descricao;

	private TipoOperacaoGovernamentalBensImoveis(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
