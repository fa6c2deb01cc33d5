/*
 * Builds a single renewal pattern from the code given at construction and a digit count chosen
 * from that code, then matches each tested code's prefix against it.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.util.agendador.ProcessBuilderWrapper;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoImpostosXmlNfe;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

public class IdentificadorRenovacao implements InterfaceIdentificadorProdutoLicenca {

	private String prefixo;
	private int qtdDigitos;
	
	/**
	 * The digit count is 5 when the construction code starts with the
	 * ItemCriticaImportacaoImpostosXmlNfe value and 2 otherwise.
	 */
	public IdentificadorRenovacao(String codigoReduzidoComPrefixo) {
		this.prefixo = codigoReduzidoComPrefixo;
		if(codigoReduzidoComPrefixo.startsWith(ItemCriticaImportacaoImpostosXmlNfe.IiIIiiiiiiIiiI("")))
			this.qtdDigitos = 5;
		else
			this.qtdDigitos = 2;
	}
	
	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		// The pattern is the stored prefix, the ProcessBuilderWrapper fragment, qtdDigitos, the
		// ItemCriticaImportacaoImpostosXmlNfe fragment, qtdDigitos again and the
		// ProcessBuilderWrapper fragment, with a count of 2 putting "2" in both places.
		return achou(prefixo, this.prefixo+ProcessBuilderWrapper.IiIIiiiiiiIiiI("")+this.qtdDigitos+
				ItemCriticaImportacaoImpostosXmlNfe.IiIIiiiiiiIiiI("")+this.qtdDigitos+ProcessBuilderWrapper.IiIIiiiiiiIiiI(""));
	}

}
