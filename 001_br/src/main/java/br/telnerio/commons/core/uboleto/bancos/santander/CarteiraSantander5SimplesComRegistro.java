/*
 * Santander wallet that passes false to its superclass (5 >> 2 is 1, but the final comparison is
 * != 0, giving true) and reports registered collection with a convenio size of 7.
 */
package br.telnerio.commons.core.uboleto.bancos.santander;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;
import br.telnerio.commons.sped.contribuicoes.ReducaoBeneficioLC_224_2025;

public class CarteiraSantander5SimplesComRegistro extends AbstractCarteiraSantander {

	public CarteiraSantander5SimplesComRegistro() { super("", "", LojaMagazordEcommerce.IiIIiiiiiiIiiI(""), 5 >> 2 != 0); }

	@Override
	public int getTamanhoConvenio() { return 0xf & 0x77; }

	@Override
	public boolean isCobrancaRegistrada() { return 3 >> 1 != 0; }

	@Override
	public String getTipoCobranca() { return ReducaoBeneficioLC_224_2025.IiIIiiiiiiIiiI(""); }

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException { return Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()) ? "" : boleto.getDescricaoCarteiraBoleto(); }

}
