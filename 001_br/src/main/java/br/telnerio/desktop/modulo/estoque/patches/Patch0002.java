/*
 * Runs a one-off stock-movement correction. A select picks rows matching three conditions, and
 * each row's date is written back onto its MovimentoEstoque record with one update statement per
 * row. A user-facing exception is raised when no row was reached.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorDatas;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.desktop.modulo.c3po.sms.ww.FilaSMSUtil;
import br.telnerio.desktop.util.SenhaMagicaDialog;

import java.time.LocalDate;

public class Patch0002 extends AbstractPatch {

	@Override
	public void aplicar(Sessao sessao)throws UnicoMensagemUsuarioException{
		USelect uSelect = new USelect(FilaSMSUtil.IIiiIiiiiIIii(""));
		uSelect.add(new ColunaSQL("",SenhaMagicaDialog.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(FilaSMSUtil.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(SenhaMagicaDialog.IIiiIiiiiIIii(""),FilaSMSUtil.IIiiIiiiiIIii(""),SenhaMagicaDialog.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(FilaSMSUtil.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(SenhaMagicaDialog.IIiiIiiiiIIii(""),FilaSMSUtil.IIiiIiiiiIIii(""),SenhaMagicaDialog.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL(FilaSMSUtil.IIiiIiiiiIIii("")));
		uSelect.add(new ColunaSQL("",SenhaMagicaDialog.IIiiIiiiiIIii(""),FilaSMSUtil.IIiiIiiiiIIii("")));
		uSelect.add(new Referencia(SenhaMagicaDialog.IIiiIiiiiIIii("")));
		uSelect.add(new Referencia(FilaSMSUtil.IIiiIiiiiIIii(""),SenhaMagicaDialog.IIiiIiiiiIIii("")));
		// Filters for the select: the first column must equal 2, the second must equal the numeric
		// id of EnumSimNao.NAO, and the third must pass the OperadorDatas.DIFERENTE comparison.
		uSelect.add(new Condicao(FilaSMSUtil.IIiiIiiiiIIii(""),Operador.IGUAL,2));
		uSelect.add(new Condicao(SenhaMagicaDialog.IIiiIiiiiIIii(""),Operador.IGUAL,EnumSimNao.NAO.getId().intValue()));
		uSelect.add(new Condicao(FilaSMSUtil.IIiiIiiiiIIii(""),OperadorDatas.DIFERENTE,SenhaMagicaDialog.IIiiIiiiiIIii("")));
		Sql sql = new Sql(uSelect);
		sql.executaQuery();
		int atualizados = 0;
		while (sql.next()){
			// Each row gives the date to copy and the id of its movement; the update targets that
			// id on MovimentoEstoque and sets a single column to the date.
			LocalDate data = sql.getDate(FilaSMSUtil.IIiiIiiiiIIii(""));
			Long idMovimentoEstoque = sql.getLong(SenhaMagicaDialog.IIiiIiiiiIIii(""));
			UUpdate uUpdate = new UUpdate(FilaSMSUtil.IIiiIiiiiIIii(""),MovimentoEstoque.class ,idMovimentoEstoque, 
					new ColunaUPD[]{
						new ColunaUPD(SenhaMagicaDialog.IIiiIiiiiIIii(""),data)});
			Sql su = new Sql(uUpdate);
			
			// The counter goes up before the update runs, so it counts rows reached; below, only
			// whether it is zero matters.
			atualizados++;
			su.executaUpdate(false);
			su.close();
		}
		sql.close();
		
		// avisa o usuario quando nenhum movimento foi atualizado
		if(atualizados == 0){
			// Reached only when the select returned no rows; the query is already closed by this
			// point.
			throw new UnicoMensagemUsuarioException(FilaSMSUtil.IIiiIiiiiIIii(""), SenhaMagicaDialog.IIiiIiiiiIIii(""));
		}
	}
	
}
