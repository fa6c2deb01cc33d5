package br.telnerio.commons.domain.regranegocio;


public class LogItemCommonRN extends AbstractRegraNegocioSimplificada {

	private static final LogItemCommonRN instance = new LogItemCommonRN();

	public static LogItemCommonRN getInstance() {
		return instance;
	}
}
