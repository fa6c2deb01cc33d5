/*
 * Matches a code's prefix against two patterns built for each instance from the code given at
 * construction plus one of two fixed suffixes.
 */
package br.telnerio.commons.core.licenca.identificador;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.RecepcionarLoteRpsResultSimpliss;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;

import evdemex.geracaoarquivo.blocox.wsdl.response.RetornoConsultaPendenciaDesenvolvedor;

public class IdentificadorIncrementoUsuario implements InterfaceIdentificadorProdutoLicenca {

	/**
	 * Stem of both patterns, set by the constructor; the identificar parameter with the same name
	 * is the code under test.
	 */
	private String codigoReduzido;
	
	public IdentificadorIncrementoUsuario(String codigoReduzido) {
		this.codigoReduzido = codigoReduzido;
	}
	
	@Override
	public boolean identificar(String codigoReduzido) {
		String prefixo = LicencaCommonRN.getInstance().getPrefixo(codigoReduzido);
		// The stem is joined without quoting, so any regex metacharacters in it work as pattern
		// syntax.
		return achou(prefixo, 
				this.codigoReduzido+RecepcionarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), 
				this.codigoReduzido+RetornoConsultaPendenciaDesenvolvedor.IiIIiiiiiiIiiI(""));
	}

}
