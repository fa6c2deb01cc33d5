/*
 * Describes one table to the Tabela base: the constructor passes type OUTRAS and sets the key
 * columns, adicionaColunas declares five columns, and adicionaChavesEstrangeiras adds one foreign
 * key.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

public class CasoArquivoTB extends Tabela {

	public CasoArquivoTB() {
		super(InformacaoCFECanc.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		String colunaChave = InformacaoCFECanc.IiIIiiiiiiIiiI("");
		// (4 ^ 5) is 1, giving a one-element array whose only slot, index (3 & 4) = 0, is filled
		// before the array is passed on.
		String[] demaisColunasChave = new String[(4 ^ 5)];
		demaisColunasChave[(3 & 4)] = "";
		setChavePrimaria(colunaChave, demaisColunasChave);
		// 4 ^ 5 = 1, so this passes true.
		setPodeResetar((4 ^ 5) != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(ResponseVariacao.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		bytea(ResponseVariacao.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		// 0x3b & 0x76 = 0x32 = 50 here, and the next call passes -(-5) = 5.
		varChar(ResponseVariacao.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""), (0x3b & 0x76));
		varChar(ResponseVariacao.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""), -(-5));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ResponseVariacao.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), "");
	}
}
