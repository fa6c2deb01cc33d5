/*
 * Builds the list grid for fiscal alerts. It has seven columns: a zero-width first one, five of
 * width 50 and one of width 70. Two of them use the constructor taking an extra name and a string
 * array. Results are restricted to the session's filial.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ObservacaoFisco;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.domain.dao.AlertaFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.alertafiscal.AlertaFiscal;

import java.util.Arrays;

public class AlertaFiscalCommonRN extends AbstractRegraNegocio<AlertaFiscal, AlertaFiscalCommonDAO> {

	public AlertaFiscalCommonRN() {
		super(new AlertaFiscalCommonDAO());
	}

	public AlertaFiscalCommonRN(AlertaFiscalCommonDAO dao) {
		super(dao);
	}
	
	@Override
	public GridControler getGrid(Sessao sessao) {
		ColunaSQL[] colunaSql = {new ColunaSQL("", "", 0, false), new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 50, true, new String[] {PdfParaLeitura.IiIIiiiiiiIiiI("")}), 
		new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), 50, true), new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), 50, true),
		new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), 50, true),new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), 50, true),
		new ColunaSQL(ObservacaoFisco.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), ObservacaoFisco.IiIIiiiiiiIiiI(""), 70, true, new String[] {PdfParaLeitura.IiIIiiiiiiIiiI("")})};
		GridControler grid = new GridControler(sessao, this, Arrays.asList(colunaSql));
		// Adds a default reference and a default equality condition on the session's filial id.
		// Every query from this grid then carries the filial filter.
		grid.addReferenciaDefault(new Referencia(ObservacaoFisco.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		return grid;
	}
}
