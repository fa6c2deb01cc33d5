/*
 * Declares a CADASTROS table with a serial key hidden from the grid, three text columns of 8, 50
 * and 11 characters, and one column built from the PERCENTUAL domain. It also adds one unique key
 * and one candidate key, and it declares no foreign keys or listeners.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.systax.SystaxPis;

public class ClassificacaoFiscalTB extends Tabela {

	public ClassificacaoFiscalTB() {
		super(SystaxPis.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(SystaxPis.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar("", SystaxPis.IiIIiiiiiiIiiI(""), 8);
        varChar(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), 50);
        // notMostrarGrid is chained on this column, the serial key and the percentage column, so
        // the 8- and 50-character columns are the only ones without it.
        varChar(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SystaxPis.IiIIiiiiiiIiiI(""), 11).notMostrarGrid();  
        // dominio builds the column from the shared Dominio.PERCENTUAL definition, so no type or
        // length is given here.
        dominio(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, SystaxPis.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(SystaxPis.IiIIiiiiiiIiiI(""), "");
	}
}
