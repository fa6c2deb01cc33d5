/*
 * Santander wallet built on AbstractCarteiraSantander. It passes true as its last constructor
 * argument and reports registered collection. It fixes the convenio size at 7 and formats the
 * wallet from the boleto's own description when one is present.
 */
package br.telnerio.commons.core.uboleto.bancos.santander;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

public class CarteiraSantander104EletronicaComRegistro extends AbstractCarteiraSantander {

	public CarteiraSantander104EletronicaComRegistro() {
		super("", "", Agrupamento.IiIIiiiiiiIiiI(""), -(-1) != 0);
	}

	@Override
	public int getTamanhoConvenio() { return 0x67 & 0x1f; }

	@Override
	public boolean isCobrancaRegistrada() { return 3 >> 1 != 0; }

	@Override
	public String getTipoCobranca() { return CargaFilialHelper.IiIIiiiiiiIiiI(""); }

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// Uses the boleto's description unless Util.stringNullOrEmpty holds for it, otherwise the
		// same expression given to the constructor; a null boleto throws NullPointerException.
		return Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()) ? Agrupamento.IiIIiiiiiiIiiI("") : boleto.getDescricaoCarteiraBoleto();
	}

}
