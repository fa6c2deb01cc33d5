/*
 * Santander wallet whose isCobrancaRegistrada returns false, even though its constructor passes
 * true (-(-1) is 1). The convenio size is 7.
 */
package br.telnerio.commons.core.uboleto.bancos.santander;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja.LojaMagazordEcommerce;

import evlarix.integracao.ifood.jsonv2.Message;

public class CarteiraSantander1SimplesSemRegistro extends AbstractCarteiraSantander {

	public CarteiraSantander1SimplesSemRegistro() { super("", "", Message.IiIIiiiiiiIiiI(""), -(-1) != 0); }

	@Override
	public int getTamanhoConvenio() { return 0x7f & 7; }

	@Override
	public boolean isCobrancaRegistrada() { return 3 >> 2 != 0; }

	@Override
	public String getTipoCobranca() { return LojaMagazordEcommerce.IiIIiiiiiiIiiI(""); }

	/**
	 * When the boleto's description fails Util.stringNullOrEmpty, falls back to the constructor's
	 * Message expression; otherwise returns the description unchanged.
	 */
	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException { return Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()) ? Message.IiIIiiiiiiIiiI("") : boleto.getDescricaoCarteiraBoleto(); }

}
