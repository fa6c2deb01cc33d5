/*
 * Describes one CADASTROS table to the Tabela model, with its primary key set and the table marked
 * resettable. The overrides declare six columns, a unique key, two foreign keys and a candidate
 * key. Every identifier comes from an IiIIiiiiiiIiiI call on PedidoUtil or ContaClienteLocker.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.helper.PedidoUtil;

import evdemex.helper.ContaClienteLocker;

public class AdministradoraCartaoTaxaTB extends Tabela {

	public AdministradoraCartaoTaxaTB() {
		super(PedidoUtil.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(PedidoUtil.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column is forced notNull; the bigInt, smallInt and the two percentage
		// columns below carry no such flag.
		serial("", "").notNull();
		bigInt(ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		bigInt(PedidoUtil.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
		smallInt(PedidoUtil.IiIIiiiiiiIiiI(""), "");
		// Both percentage columns share Dominio.PERCENTUAL, so a change to that domain reaches
		// both of them.
		dominio(ContaClienteLocker.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, "");
		dominio(PedidoUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, "");
	}
	
	@Override
	public void adicionaChavesUnicas() {
		// The unique key and the candidate key below each take four identifiers from the same two
		// helpers.
		addChaveUnica(ContaClienteLocker.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),
				ContaClienteLocker.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(ContaClienteLocker.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),
				ContaClienteLocker.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PedidoUtil.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""), "", "");
	}
	
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(PedidoUtil.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""),
				PedidoUtil.IiIIiiiiiiIiiI(""), ContaClienteLocker.IiIIiiiiiiIiiI(""));
	}
	
}
