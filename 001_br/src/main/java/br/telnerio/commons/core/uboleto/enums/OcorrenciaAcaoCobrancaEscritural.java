package br.telnerio.commons.core.uboleto.enums;

/**
 * Action that a return file occurrence code implies for the receivable, by the FEBRABAN codes the
 * banks share in both return layouts: 06 settlement, 17 settlement after write-off, 09 write-off.
 * Any other occurrence takes no action.
 */
public enum OcorrenciaAcaoCobrancaEscritural {

	LIQUIDACAO("06", AcaoRetornoCobrancaEscritural.LIQUIDAR),
	LIQUIDACAO_APOS_BAIXA("17", AcaoRetornoCobrancaEscritural.LIQUIDAR),
	BAIXA("09", AcaoRetornoCobrancaEscritural.BAIXAR),
	OUTRAS(null, AcaoRetornoCobrancaEscritural.NENHUMA);

	private final String codigoOcorrencia;
	private final AcaoRetornoCobrancaEscritural acao;

	private OcorrenciaAcaoCobrancaEscritural(String codigoOcorrencia, AcaoRetornoCobrancaEscritural acao) {
		this.codigoOcorrencia = codigoOcorrencia;
		this.acao = acao;
	}

	public AcaoRetornoCobrancaEscritural getAcao() {
		return acao;
	}

	/** The occurrence of the given code; the bank, layout and reason do not change the shared codes. Never null. */
	public static OcorrenciaAcaoCobrancaEscritural getOcorrenciaAcaoCobranca(String codigoBanco, String layoutArquivoRetorno,
			String codigoOcorrencia, String codigoMotivo) {
		if (codigoOcorrencia != null) {
			for (OcorrenciaAcaoCobrancaEscritural ocorrencia : values()) {
				if (codigoOcorrencia.trim().equals(ocorrencia.codigoOcorrencia)) {
					return ocorrencia;
				}
			}
		}
		return OUTRAS;
	}
}
