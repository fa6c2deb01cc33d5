package br.telnerio.commons.core.bancoonline;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Banks with an online (API) integration of charges and payments. The id is the bank code (COMPE), as in
 * Banco.getCodigo(). Each bank says how it authenticates (client certificate, certificate issued by the bank
 * through the API, API key), whether the "nosso número" goes with its check digit, and its default wallet.
 */
public enum BancoDisponivelIntegracaoAPI implements AbstractEnum<String> {

	BANCO_DO_BRASIL("001", "Banco do Brasil", false, false, true, false, "17"),
	BANRISUL("041", "Banrisul", true, false, true, false, "1"),
	AILOS("085", "Ailos", true, false, true, false, "1"),
	CRESOL("133", "Cresol", false, false, true, false, "1"),
	ITAU("341", "Itaú", false, true, true, false, "109"),
	ASAAS("461", "Asaas", false, false, true, false, null),
	SICREDI("748", "Sicredi", false, false, true, true, "1"),
	SICOOB("756", "Sicoob", true, false, true, true, "1");

	private final String id;
	private final String descricao;
	private final boolean usaCertificado;
	private final boolean usaCertificadoDinamico;
	private final boolean usaChaveApi;
	private final boolean enviaDVNossoNumero;
	private final String carteiraDefault;

	BancoDisponivelIntegracaoAPI(String id, String descricao, boolean usaCertificado, boolean usaCertificadoDinamico,
			boolean usaChaveApi, boolean enviaDVNossoNumero, String carteiraDefault) {
		this.id = id;
		this.descricao = descricao;
		this.usaCertificado = usaCertificado;
		this.usaCertificadoDinamico = usaCertificadoDinamico;
		this.usaChaveApi = usaChaveApi;
		this.enviaDVNossoNumero = enviaDVNossoNumero;
		this.carteiraDefault = carteiraDefault;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * The bank requires a client certificate registered on the account.
	 */
	public boolean isUsaCertificado() {
		return usaCertificado;
	}

	/**
	 * The client certificate is issued by the bank through its API and kept on the account.
	 */
	public boolean isUsaCertificadoDinamico() {
		return usaCertificadoDinamico;
	}

	public boolean isUsaChaveApi() {
		return usaChaveApi;
	}

	public boolean isEnviaDVNossoNumero() {
		return enviaDVNossoNumero;
	}

	public String getCarteiraDefault() {
		return carteiraDefault;
	}
}
