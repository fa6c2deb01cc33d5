package br.telnerio.commons.domain.regranegocio;


public class CodigoReduzidoContaContabilCommonRN extends AbstractRegraNegocioSimplificada {

	private static final CodigoReduzidoContaContabilCommonRN instance = new CodigoReduzidoContaContabilCommonRN();

	public static CodigoReduzidoContaContabilCommonRN getInstance() {
		return instance;
	}
}
