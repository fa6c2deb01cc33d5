/*
 * Declares a registry table (TipoTabela.CADASTROS) with a serial key, ten further columns and one
 * foreign key carrying atributos 3. Each non-key column is passed through grid(...), while the
 * serial key is hidden from the grid with notMostrarGrid.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.telnerio.enums.TipoSistemaLicenca;

public class NovidadeTB extends Tabela {

	public NovidadeTB() {
		super(HttpClientResponse.IiIIiiiiiiIiiI(""), "", TipoTabela.CADASTROS);
		setChavePrimaria(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				new String[] { "" });
		// (2 ^ 3) is 1, so setPodeResetar always receives true.
		setPodeResetar((2 ^ 3) != 0);
	}

	@Override
	public void adicionaColunas() {

		serial("", HttpClientResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Text column lengths here come from bitwise ANDs: 0x5d04 & 0x26fb is 0x400, so this
		// column allows 1024 characters.
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "", 0x5d04 & 0x26fb).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));
		// 0x7c77 & 0x1388 and 0x34ab & 0x5b54 on the next line both reduce to 0x1000, giving 4096
		// characters each.
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "", 0x7c77 & 0x1388).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "", 0x34ab & 0x5b54).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "").classeEnum(
				TipoSistemaLicenca.class).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));	
		// 0x76 & 0x3b is 0x32, so this column is limited to 50 characters; the next one, 0x563 &
		// 0x7e9c, gives 1024.
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "", 0x76 & 0x3b).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "", 0x563 & 0x7e9c).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "").grid(HttpClientResponse.IiIIiiiiiiIiiI(""));		
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class).grid(HttpClientResponse.IiIIiiiiiiIiiI(""));		
	}

	@Override
	protected void adicionaChavesEstrangeiras() {

		// -(-3) evaluates to 3, the atributos value passed to this foreign key.
		addChaveEstrangeira(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				"").atributos(-(-3));

	}
}
