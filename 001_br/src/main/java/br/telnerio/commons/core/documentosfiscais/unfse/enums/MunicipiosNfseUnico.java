package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * Municipalities whose NFS-e service the system talks to directly, by IBGE code. The service
 * addresses are not kept here: until they are set, every address reads as null.
 */
public enum MunicipiosNfseUnico {

	RECIFE("2611606", "Recife"),
	SAO_BORJA("4318002", "São Borja"),
	JOINVILLE("4209102", "Joinville"),
	ITAJAI("4208203", "Itajaí"),
	CHAPECO("4204202", "Chapecó"),
	CABO_FRIO("3300704", "Cabo Frio"),
	BALNEARIO_CAMBORIU("4202008", "Balneário Camboriú"),
	CACADOR("4203006", "Caçador"),
	SAO_LEOPOLDO("4318705", "São Leopoldo"),
	MONTENEGRO("4312409", "Montenegro"),
	PASSO_FUNDO("4314100", "Passo Fundo"),
	SAO_LUIS("2111300", "São Luís");

	private final String codigoIBGE;
	private final String nome;
	private String urlProducao;
	private String urlHomologacao;
	private String urlSoapActionProducao;
	private String urlSoapActionHomologacao;
	private String urlXmlns;
	private String sitePrefeitura;
	private String caminhoLogoPrefeitura;

	private MunicipiosNfseUnico(String codigoIBGE, String nome) {
		this.codigoIBGE = codigoIBGE;
		this.nome = nome;
	}

	public String getCodigoIBGE() {
		return codigoIBGE;
	}

	public String getUrlProducao() {
		return urlProducao;
	}

	public String getUrlHomologacao() {
		return urlHomologacao;
	}

	public String getUrlSoapActionProducao() {
		return urlSoapActionProducao;
	}

	public String getUrlSoapActionHomologacao() {
		return urlSoapActionHomologacao;
	}

	public String getUrlXmlns() {
		return urlXmlns;
	}

	public String getSitePrefeitura() {
		return sitePrefeitura;
	}

	public String getCaminhoLogoPrefeitura() {
		return caminhoLogoPrefeitura;
	}

	@Override
	public String toString() {
		return nome;
	}

	/**
	 * Null when the system has no direct service for the municipality.
	 */
	public static MunicipiosNfseUnico getPorCodigoIBGE(String codigoIBGE) {
		for (MunicipiosNfseUnico municipio : values()) {
			if (municipio.codigoIBGE.equals(codigoIBGE)) {
				return municipio;
			}
		}
		return null;
	}
}
