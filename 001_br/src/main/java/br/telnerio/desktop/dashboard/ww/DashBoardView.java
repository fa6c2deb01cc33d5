/*
 * Supplies the address that the inherited web navigator opens. getUrl joins helper texts, two
 * configuration properties read through Contexto, the session user's code and a number derived
 * from the current date. The address therefore differs per user and per day.
 */
package br.telnerio.desktop.dashboard.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.desktop.modulo.estoque.patches.ActionApagarMovimentoEstoqueComGrade;
import br.telnerio.desktop.util.NavegadorWeb;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class DashBoardView extends NavegadorWeb {
	
	static final String tokenRetaguarda = "";

	/**
	 * Passes one helper text to NavegadorWeb, then sets the text shown when the page cannot be
	 * reached offline.
	 */
	public DashBoardView() {
		super(AgendamentoUtil.IIiiIiiiiIIii(""));
		setTextoErroOffline(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""));
	}
	
	@Override
	protected String getUrl() {
		// Day-based code: (year + month + day) * PI, truncated
		int gerarNumeroCodigoTupla = DataHoraFactory.getData().getYear()
									+DataHoraFactory.getData().getMonthValue()
									+DataHoraFactory.getData().getDayOfMonth();
		// If year, month and day sum to 2042, the product is about 6415.13 and the int cast keeps
		// 6415.
		gerarNumeroCodigoTupla = (int) (gerarNumeroCodigoTupla*Math.PI);
		// Query part: the user code and the day number, each preceded by a helper text, then a
		// closing text.
		String parametros = new StringBuilder()
									.append(AgendamentoUtil.IIiiIiiiiIIii("")).append(Contexto.getInstance().getSessao().getUsuario().getCodigo()).append(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""))
									.append(gerarNumeroCodigoTupla)
									.append(AgendamentoUtil.IIiiIiiiiIIii("")).toString();
		// The address is rebuilt on every call, so a change of user, properties or day takes
		// effect on the next call.
		String getUrl = new StringBuilder()
									.append(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii(""))
									.append(Contexto.getInstance().getProperties().getProperty(AgendamentoUtil.IIiiIiiiiIIii("")))
									.append("")
									.append(Contexto.getInstance().getProperties().getProperty(ActionApagarMovimentoEstoqueComGrade.IIiiIiiiiIIii("")))
									.append(AgendamentoUtil.IIiiIiiiiIIii(""))
									.append(parametros)
									.toString();
		return getUrl;
	}

}
