/*
 * Declares a sales-type table through the Tabela hooks. The constructor fixes its identity,
 * primary key and reset flag, adicionaColunas lists the columns in order, and
 * adicionaChavesEstrangeiras adds four foreign keys. Every table, column and label name is built
 * by IiIIiiiiiiIiiI helper calls rather than written as a literal, so the actual identifiers
 * appear only at run time.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.CsrtDFe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.ELogItemTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LogItemTB extends Tabela {
	public LogItemTB() {
	    // The third argument, -(-1) != 0, evaluates to true; what that flag controls is decided
	    // inside the Tabela constructor.
	    super(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), -(-1) != 0, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		setChavePrimaria(CsrtDFe.IiIIiiiiiiIiiI(""), new String[] { "" });
		// 3 >> 1 is 1, so the reset flag passed here is true.
		setPodeResetar(3 >> 1 != 0);
	}
    @Override
    public void adicionaColunas() { 
        // The serial column is chained with notNull and notMostrarGrid; later columns apply
        // notMostrarGrid selectively, so each column's grid setting is chosen one by one.
        this.serial("", ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        this.bigInt(CsrtDFe.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		this.bigInt(CsrtDFe.IiIIiiiiiiIiiI("")  ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		this.bigInt(CsrtDFe.IiIIiiiiiiIiiI(""),  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		this.dateTime(CsrtDFe.IiIIiiiiiiIiiI("")  ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		this.bigInt(CsrtDFe.IiIIiiiiiiIiiI("")    ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		// The dominio calls take their type from a Dominio constant (CODIGOPRODUTO, NOME_PRODUTO,
		// QUANTIDADE, PRECO6) instead of an explicit type and size, so their definition follows
		// the shared domain.
		this.dominio(CsrtDFe.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
		this.dominio(CsrtDFe.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
		this.bigInt(CsrtDFe.IiIIiiiiiiIiiI("")  ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		// varChar takes an explicit length, 6 here and 7 for the later varchar column.
		this.varChar(CsrtDFe.IiIIiiiiiiIiiI("")  ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 6).notMostrarGrid();
		this.dominio("", Dominio.QUANTIDADE, CsrtDFe.IiIIiiiiiiIiiI(""));
		this.dominio(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Dominio.PRECO6, CsrtDFe.IiIIiiiiiiIiiI(""));
		// 5 >> 1 is 2 and -(-2) is also 2, so every numeric column in this group gets the same
		// trailing arguments, 12 and 2.
		this.numeric(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), 12, 5 >> 1);		
		this.numeric(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), 12, -(-2));
		this.numeric(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", 12, 5 >> 1);
		this.varChar(CsrtDFe.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 7);
		this.numeric(CsrtDFe.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 12, 5 >> 1);
		this.smallInt(CsrtDFe.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	    // 3 >> 1 gives a length of 1, and classeEnum ties the column's values to ELogItemTipo.
	    this.character(CsrtDFe.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 3 >> 1).classeEnum(ELogItemTipo.class);
		this.smallInt(CsrtDFe.IiIIiiiiiiIiiI("")    ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		this.smallInt(CsrtDFe.IiIIiiiiiiIiiI("")    ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		this.bigInt(CsrtDFe.IiIIiiiiiiIiiI("")    ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
		this.bigInt(CsrtDFe.IiIIiiiiiiIiiI("") ,  ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}
    
    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(CsrtDFe.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),CsrtDFe.IiIIiiiiiiIiiI(""),    ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(CsrtDFe.IiIIiiiiiiIiiI("")  ,   ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), CsrtDFe.IiIIiiiiiiIiiI(""), "");
		// Only the last foreign key sets a descricao, on the object that addChaveEstrangeira
		// returns.
		addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""),CsrtDFe.IiIIiiiiiiIiiI(""),ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "")
			.descricao(CsrtDFe.IiIIiiiiiiIiiI(""));
	}
	
}
