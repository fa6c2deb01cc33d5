/*
 * Declares the schema of a financial table as a Tabela subclass, with TipoTabela.FINANCEIRO as its
 * category. The constructor passes the table's identifiers to Tabela and sets the primary key.
 * adicionaColunas declares the columns through Tabela's builder calls, and
 * adicionaChavesEstrangeiras adds one foreign key. Modifiers such as notNull, classeEnum and
 * notMostrarGrid are called on the object returned by a column's own call, so each one applies
 * only to that column.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusConciliacaoRetorno;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CbsIMendes;

public class OcorrenciaCobrancaTB extends Tabela {

	public OcorrenciaCobrancaTB() {
		super(InformacoesDPS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		this.setChavePrimaria(InformacoesDPS.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only column in this table marked notNull.
		this.serial("", "").notNull();
		this.bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), "");
		this.varChar(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 10);
		this.varChar(CbsIMendes.IiIIiiiiiiIiiI(""), "", 10);
		this.varChar(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 10);
		this.varChar(CbsIMendes.IiIIiiiiiiIiiI(""), "", 30);
		this.varChar(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 30);
		this.varChar(CbsIMendes.IiIIiiiiiiIiiI(""), "", 10);
		this.date(InformacoesDPS.IiIIiiiiiiIiiI(""), "");
		this.date(CbsIMendes.IiIIiiiiiiIiiI(""), "");
		this.date(InformacoesDPS.IiIIiiiiiiIiiI(""), "");
		this.varChar(CbsIMendes.IiIIiiiiiiIiiI(""), "", 30);
		this.varChar(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 60);
		this.varChar(CbsIMendes.IiIIiiiiiiIiiI(""), "", 30);
		this.smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), "");
		this.text(CbsIMendes.IiIIiiiiiiIiiI(""), "");
		// Nine numeric columns follow, each with precision 13 and scale 2. That allows up to 11
		// integer digits plus 2 decimals, so the largest value is 99999999999.99.
		this.numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(CbsIMendes.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(CbsIMendes.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(CbsIMendes.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(CbsIMendes.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.numeric(InformacoesDPS.IiIIiiiiiiIiiI(""), "", 13, 2);
		this.bigInt(CbsIMendes.IiIIiiiiiiIiiI(""), "");
		this.text(InformacoesDPS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
		this.text(InformacoesDPS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""));
		this.varChar(InformacoesDPS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), 30);

		// This column is stored as a smallint but tied through classeEnum to
		// StatusConciliacaoRetorno, so its values are read against that enum.
		this.smallInt(InformacoesDPS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")).classeEnum(StatusConciliacaoRetorno.class);
		this.text(InformacoesDPS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The single foreign key is declared apart from the columns, and the column it references
		// from must be among those added in adicionaColunas.
		this.addChaveEstrangeira(InformacoesDPS.IiIIiiiiiiIiiI(""), CbsIMendes.IiIIiiiiiiIiiI(""), InformacoesDPS.IiIIiiiiiiIiiI(""), "");
	}

}
