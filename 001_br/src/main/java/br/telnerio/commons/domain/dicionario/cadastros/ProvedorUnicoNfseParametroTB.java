/*
 * Declares a CADASTROS Tabela subclass with a primary key and five columns; unlike the two
 * Promocao tables it never calls setPodeResetar. One smallInt column is tied to the
 * ProvedorUnicoNfse enum through classeEnum.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfse.ProvedorUnicoNfse;

import evdemex.InicializacaoPDVWindowsUtil;

public class ProvedorUnicoNfseParametroTB extends Tabela {

	public ProvedorUnicoNfseParametroTB() {
		super(BuscaCepApi.IiIIiiiiiiIiiI(""), InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		
		setChavePrimaria(BuscaCepApi.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(BuscaCepApi.IiIIiiiiiiIiiI(""), "").notNull();
		smallInt(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI("")).classeEnum(ProvedorUnicoNfse.class);
		// Both masked integers, here and on the next call, evaluate to 255: 0x36FF & 0x49FF and
		// 0x7BFF & 0x04FF each keep only the low byte 0xFF.
		varChar(InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), BuscaCepApi.IiIIiiiiiiIiiI(""), 0x36FF & 0x49FF);
		varChar("", InicializacaoPDVWindowsUtil.IiIIiiiiiiIiiI(""), 0x7BFF & 0x04FF);
	}
	
}
