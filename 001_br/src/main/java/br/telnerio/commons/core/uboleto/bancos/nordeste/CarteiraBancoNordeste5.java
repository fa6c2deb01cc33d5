/*
 * Defines Nordeste carteira 5, a registered carteira that passes an empty first value to its
 * parent and overrides the CNAB 240 carteira code with an empty string.
 */
package br.telnerio.commons.core.uboleto.bancos.nordeste;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.Contribuinte;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;

public class CarteiraBancoNordeste5 extends AbstractCarteiraBancoNordeste {
	public CarteiraBancoNordeste5() {
		// The third argument is true, because 3 & 5 is 1.
		super("", GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 
				(3 & 5) != 0 );
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto)
			throws UnicoMensagemUsuarioException {
		// The boleto's own description wins when it is not null or empty; otherwise the fallback
		// comes from Contribuinte, not from the empty constructor argument. A null boleto throws
		// NullPointerException.
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
			return boleto.getDescricaoCarteiraBoleto();
		}

		return Contribuinte.IiIIiiiiiiIiiI("");
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// -(-1) is 1, so this is always true.
		return -(-1) != 0;
	}

	@Override
	public String getCodigoTipoOperacao() {
		// Makes the same call as the constructor's second argument.
		return GravarAuditoriaUsuario.IiIIiiiiiiIiiI("");
	}

	@Override
	String getCodigoCarteiraCnab240() {
		return "";
	}
}
