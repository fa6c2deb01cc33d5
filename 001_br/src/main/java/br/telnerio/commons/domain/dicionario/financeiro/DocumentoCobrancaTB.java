/*
 * Defines a financial-type database table (TipoTabela.FINANCEIRO) as a Tabela subclass. The
 * constructor passes the table's identifiers and type to the base class and sets the primary key.
 * adicionaColunas declares each column through inherited builder calls, and
 * adicionaChavesEstrangeiras declares two foreign keys. Almost every column name and label comes
 * from IiIIiiiiiiIiiI calls on two helper classes, so the resulting definition depends on what
 * those calls return.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.StatusTransmissao;

public class DocumentoCobrancaTB extends Tabela {
	
	public DocumentoCobrancaTB() {
		
		super(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"");
		
	}
	
	
	
	@Override
	public void adicionaColunas() {
		
		
		// The serial column is the only one in this table chained with notNull, so the constraint
		// applies to it alone.
		serial(
				"",
				"").notNull();
		
		
		bigInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"");
		
		bigInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"");
		
		
		// The last argument works out to 60 (126 − 66). The following varChar calls pass 25, 3, 3
		// and 5.
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				126 - 66);
		
		
		varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				95 - 70);
		
		
		
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				- ( - 3));
		
		
		varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				- ( - 3));
		
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				- ( - 5));
		
		
		smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"");
		
		
		// The two trailing arguments evaluate to 5 and 2. The next numeric calls pass 12 and 2,
		// then 5 and 2 twice.
		numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				- ( - 5),
				4 - 2);
		
		
		numeric(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				92 - 80,
				4 - 2);
		
		
		numeric(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				- ( - 5),
				4 - 2);
		
		numeric(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				- ( - 5),
				5 >> 1);
		
		
		date(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"");
		// Unlike its neighbours, this date column takes a literal name instead of an
		// IiIIiiiiiiIiiI result.
		date("",
				"");
		
		
		// The arguments evaluate to 12 and 2 (6 << 1 and 5 >> 1), the same pair as the earlier
		// numeric call that passes 92 − 80.
		numeric(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				6 << 1,
				5 >> 1);
		
		
		bigInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"");
		
		
		// This column is declared through a Dominio constant, NOME_ENTIDADE, rather than through a
		// plain column-type method.
		dominio(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				Dominio.NOME_ENTIDADE,
				"");
		
		
		// The last arguments from here on evaluate to 18, 9, 100, 6, 50, 50, 50 and 2 in turn.
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				9 << 1);
		
		
		varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				127 - 118);
		
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				50 << 1);
		
		
		varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				3 << 1);
		
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				25 << 1);
		
		
		
		
		
		varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				25 << 1);
		
		
		
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				62 - 12);
		
		varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				- ( - 2));
		
		
		bigInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"");
		
		
		// Evaluates to 50; the next varChar call evaluates to 10 (5 << 1).
		varChar(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"",
				25 << 1);
		
		
		varChar(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"",
				5 << 1);
		
	
		smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"");
		
		
		
		smallInt(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"");
		
		
		smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				"");
		
		
		
		
		
		
		
		text(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"");
		
		// notMostrarGrid is chained onto this text column only, so no other column in the table
		// gets it.
		text(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).notMostrarGrid();
		
		
		
		
		// classeEnum associates this smallInt column with the StatusTransmissao enum; it is the
		// only column here linked to an enum class.
		smallInt(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""))
		.classeEnum(StatusTransmissao.class);
		
		text(
				RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")
				);
		
		
		
	}
	
	
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
	
		
	// This is the first of two foreign keys. Each passes three IiIIiiiiiiIiiI results and an empty
	// literal, and the two helper classes alternate between the calls.
	addChaveEstrangeira(
				RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				""
				);
		
		
		addChaveEstrangeira(
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""),
				GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				"");
		
		
	}

}
