/*
 * Builds the account lookup prompt over the grid that ContaContabilRN supplies for the current
 * session, with three columns and three default filters, each added together with its own
 * Referencia. The setters later replace the company or fiscal-year filter on the prompt and also
 * as defaults on the wrapped grid controller, so both carry the same value.
 */
package br.telnerio.commons.modulo.contabilidade.prompt;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.modulo.contabilidade.regranegocio.ContaContabilRN;

public class PromptControlerContaContabil extends PromptControler<ContaContabil, ContaContabilRN> {
	
	public PromptControlerContaContabil() {
		// The grid comes from ContaContabilRN for the session held by Contexto, and the three
		// columns are passed to PromptControler in this order.
		super(ContaContabilRN.getInstance().getGrid(Contexto.getInstance().getSessao()), 
				new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI("")),
				new ColunaSQL(NewDataSetSmarapd.IiIIiiiiiiIiiI("")),
				new ColunaSQL(CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
		
		// 2 & 5 evaluates to 0, so this first default filter compares its column with zero. Each
		// addCondicaoDefault call is followed by its own addReferenciaDefault, which keeps
		// conditions and references paired in the same order.
		addCondicaoDefault(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, 2 & 5));
		addReferenciaDefault(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("")));

		// Limits the list to accounts whose type equals the id of TipoContaContabil.ANALITICA.
		addCondicaoDefault(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoContaContabil.ANALITICA.getId()));
		addReferenciaDefault(new Referencia(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));

		// The company id is read once, at construction, from the current branch in Contexto, and
		// setIdEmpresa can replace it later.
		addCondicaoDefault(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, Contexto.getInstance().getFilial().getIdEmpresa()));
		addReferenciaDefault(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("")));
	}
	
	/**
	 * Sets the company filter on the prompt itself and replaces the default condition and
	 * reference on the wrapped grid controller. A null idEmpresa goes into all three objects as it
	 * is.
	 */
	public void setIdEmpresa(Long idEmpresa) {
		setCondicao(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		getGridControler().setCondicaoDefault(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
		getGridControler().setReferenciaDefault(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("")));
	}
	
	/**
	 * Unlike setIdEmpresa, a null idExercicio is ignored and the current filters stay. Otherwise
	 * the prompt gets both a condition and a reference, and the grid's defaults are replaced to
	 * match.
	 */
	public void setIdExercicio(Long idExercicio) {
		if (idExercicio != null) {
			setCondicao(new Condicao(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicio));
			setReferencia(new Referencia(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI("")));
			getGridControler().setCondicaoDefault(new Condicao(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), Operador.IGUAL, idExercicio));
			getGridControler().setReferenciaDefault(new Referencia(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI("")));
		}
	}

}
