/*
 * Lists the municipal NFS-e providers that the transmitter supports. Each constant carries a
 * display description and the names of the report files used to print its RPS and DANFSe. Every
 * constant shown uses the one-argument constructor, so all of them share the two default report
 * names. toString returns the description, so lists and selectors show the readable name rather
 * than the constant name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

/**
 * NFS-e providers (municipal web services) the local transmitter knows how to talk to. Every
 * provider prints its RPS and DANFSe with the common layouts unless it names its own.
 */
public enum ProvedorDisponivel {

	IPM("Ipm"),
	IPM_NOVO("Ipm Novo"),
	JOINVILLE("Joinville"),
	INFISC("Infisc"),
	BETHA("Betha"),
	EL("El"),
	WEBISS("Webiss"),
	TIPLAN("Tiplan"),
	ISSNET("Issnet"),
	ISSNET2("Issnet2"),
	DSF("Dsf"),
	ISS_DIGITAL("Iss Digital"),
	TECNOS("Tecnos"),
	SAATRI("Saatri"),
	PAULISTA("Paulista"),
	GEFISCO("Gefisco"),
	SIMPLISS("Simpliss"),
	SIMPLISS_2("Simpliss 2"),
	GINFES("Ginfes"),
	PRONIM("Pronim"),
	PLANEJ("Planej"),
	QUISSAMA("Quissama"),
	CITTA("Citta"),
	ABACO("Abaco"),
	PUBLICA("Publica"),
	TINUS("Tinus"),
	GOV_DIGITAL("Gov Digital"),
	GOVERNA("Governa"),
	ISSWEB("Issweb"),
	SMARAPD("Smarapd"),
	GOVBR("Govbr"),
	EL2("El2"),
	THEMA("Thema"),
	ELOTECH("Elotech"),
	CURITIBA("Curitiba"),
	ISS_ONLINE("Iss Online"),
	LEXSOM("Lexsom"),
	ECITY("Ecity"),
	SIGCORP("Sigcorp"),
	DESENVOLVED("Desenvolved"),
	SINTESE("Sintese"),
	CONTASS("Contass"),
	TRIBUTUS("Tributus"),
	IPM_ABRASF("Ipm Abrasf"),
	ABASE("Abase"),
	JOAO_PESSOA("Joao Pessoa"),
	SMARAPD2("Smarapd2"),
	DSF2("Dsf2"),
	SIAT("Siat"),
	SUPERNOVA("Supernova"),
	GISS("Giss"),
	PREFEITURA_MODERNA("Prefeitura Moderna"),
	RLZ("Rlz"),
	GOIANIA("Goiania"),
	DBSELLER("Dbseller");

	private static final String LAYOUT_RPS = "ImpressaoRps.jasper";
	private static final String LAYOUT_DANFSE = "ImpressaoDanfse.jasper";

	private final String descricao;
	private final String nomeArquivoRps;
	private final String nomeArquivoDanfse;

	/**
	 * Delegates to the three-argument constructor with the default report files. A provider that
	 * needs its own layouts must call the other constructor directly.
	 */
	private ProvedorDisponivel(String descricao) {
		this(descricao, LAYOUT_RPS, LAYOUT_DANFSE);
	}

	private ProvedorDisponivel(String descricao, String nomeArquivoRps, String nomeArquivoDanfse) {
		this.descricao = descricao;
		this.nomeArquivoRps = nomeArquivoRps;
		this.nomeArquivoDanfse = nomeArquivoDanfse;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getNomeArquivoRps() {
		return nomeArquivoRps;
	}

	public String getNomeArquivoDanfse() {
		return nomeArquivoDanfse;
	}

	/**
	 * String conversion yields the description, e.g. "Iss Digital" for ISS_DIGITAL, rather than
	 * the constant name. Code that relies on name() is not affected by this override.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}
