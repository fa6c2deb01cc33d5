/*
 * Declares a second table for the Tabela framework, also marked NAO_UTILIZADO_NO_CONCENTRADOR,
 * with a fixed primary key and reset allowed. adicionaColunas lists a hidden serial, six bigInt
 * columns, three Dominio-typed columns and five varChar columns. adicionaChavesEstrangeiras
 * registers six foreign keys.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresNfIbsCbsIPM;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class AjusteEstoqueContagemTB extends Tabela{

	public AjusteEstoqueContagemTB() {
		super(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		
		setChavePrimaria(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
				"");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Not null and hidden from the grid, so this serial column acts as a generated identifier
		// kept out of the user's view.
		serial("", "").notNull().notMostrarGrid();

		// Six bigInt columns follow, declared one after another.
		bigInt(TributacaoFederal.IiIIiiiiiiIiiI(""), "");
		bigInt(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "");
		bigInt(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		bigInt(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		bigInt(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		bigInt(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		// The product code and name columns pass no size, so their type comes from
		// Dominio.CODIGOPRODUTO and Dominio.NOME_PRODUTO.
		dominio(TributacaoFederal.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""));
		dominio(TributacaoFederal.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, 
				"");
		// The length 0b00101001 & 0b01111110 keeps only the bits both masks share, 32 and 8, so
		// this column holds 40 characters.
		varChar(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""), 0b00101001 & 0b01111110);
		// The masks are different but the result is the same: 0b01111101 & 0b00101010 also shares
		// only bits 32 and 8, giving a length of 40 again.
		varChar(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""), 0b01111101 & 0b00101010);
		// The remaining varChar columns use plain lengths: 14 here, then 10 and 256 after the
		// entity-name domain column.
		varChar(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""), 14);
		dominio(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, 
				TributacaoFederal.IiIIiiiiiiIiiI(""));
		varChar(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""), 10);
		varChar(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""), 256);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Six foreign keys are added in turn, each through a four-argument addChaveEstrangeira
		// call.
		addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), 
				TributacaoFederal.IiIIiiiiiiIiiI(""),
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TributacaoFederal.IiIIiiiiiiIiiI(""), 
				ValoresNfIbsCbsIPM.IiIIiiiiiiIiiI(""),
				TributacaoFederal.IiIIiiiiiiIiiI(""), "");
	}
}
