/*
 * Defines another Visao-based view. The constructor supplies its two names, and adicionaColunas
 * registers ten columns of bigInt, varChar, dominio, numeric and date types. getSQL builds the
 * query by placing the ids of TipoNotaFiscal.SAIDA and StatusNotaFiscal.NFE_AUTORIZADA between
 * fixed fragments.
 */
package br.telnerio.commons.domain.dicionario.clubcotacao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;

import evdemex.helper.InfoCargaBase;
import evdemex.servidor.nfce.NfceMensagemUtil;

public class ClubCotacaoVendasAgregadasVW extends Visao {

	public ClubCotacaoVendasAgregadasVW() {
		super(InfoCargaBase.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaColunas() {
		bigInt(InfoCargaBase.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""));
		bigInt(InfoCargaBase.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""));
		varChar(InfoCargaBase.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0x39 & 0x5f);
		varChar(InfoCargaBase.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0x37 & 0x5a);
		// This and the next column both take their definition from Dominio.CODIGOPRODUTO instead
		// of literal sizes.
		dominio(InfoCargaBase.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, NfceMensagemUtil.IiIIiiiiiiIiiI(""));
		dominio(InfoCargaBase.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, NfceMensagemUtil.IiIIiiiiiiIiiI(""));
		varChar(InfoCargaBase.IiIIiiiiiiIiiI(""), NfceMensagemUtil.IiIIiiiiiiIiiI(""), 0x7c & 0x3f);
		numeric("", InfoCargaBase.IiIIiiiiiiIiiI(""), 0x3c & 0x4f, -(-3));
		// The last argument here is 5>>1, which evaluates to 2. The numeric column above uses
		// -(-3), which is 3.
		numeric(NfceMensagemUtil.IiIIiiiiiiIiiI(""), InfoCargaBase.IiIIiiiiiiIiiI(""), 0xf & 0x7b, 5>>1);
		date("", NfceMensagemUtil.IiIIiiiiiiIiiI(""));
	}

	/**
	 * The view declares no foreign keys, so this override adds nothing.
	 */
	@Override
	protected void adicionaChavesEstrangeiras() {

	}

	@Override
	public String getSQL() {
		{
			
			// 3 ^ 3 is 0, so the first fragment starts the empty builder. The type id and the
			// status id are then appended in that order, each followed by its own fragment.
			return new StringBuilder()
				.insert(3 ^ 3, InfoCargaBase.IiIIiiiiiiIiiI("")) 

				.append(TipoNotaFiscal.SAIDA.getId())
				.append(NfceMensagemUtil.IiIIiiiiiiIiiI("")) 
				
				.append(StatusNotaFiscal.NFE_AUTORIZADA.getId())
				.append(InfoCargaBase.IiIIiiiiiiIiiI(""))
			.toString();
			

			
	 	}

}
}
