/*
 * Santander wallet with a convenio size of 7 and registered collection. The constructor's last
 * argument is true, because 4 ^ 5 is 1.
 */
package br.telnerio.commons.core.uboleto.bancos.santander;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Join;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class CarteiraSantander1SimplesComRegistro extends AbstractCarteiraSantander {

	public CarteiraSantander1SimplesComRegistro() { super("", "", GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0); }

	/**
	 * 7 & 0x7f is 7.
	 */
	@Override
	public int getTamanhoConvenio() { return 7 & 0x7f; }

	@Override
	public boolean isCobrancaRegistrada() { return -(-1) != 0; }

	@Override
	public String getTipoCobranca() { return Join.IiIIiiiiiiIiiI(""); }

	/**
	 * Prefers the boleto's description; when Util.stringNullOrEmpty holds for it, returns the same
	 * expression the constructor used.
	 */
	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException { return Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()) ? GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("") : boleto.getDescricaoCarteiraBoleto(); }

}
