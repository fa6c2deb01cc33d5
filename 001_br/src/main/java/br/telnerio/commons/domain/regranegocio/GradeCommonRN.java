package br.telnerio.commons.domain.regranegocio;


public class GradeCommonRN extends AbstractRegraNegocioSimplificada {

	private static final GradeCommonRN instance = new GradeCommonRN();

	public static GradeCommonRN getInstance() {
		return instance;
	}
}
