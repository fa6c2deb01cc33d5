/*
 * Declares an accounting table with a serial column hidden from the grid, a required bigint, ten
 * integer columns and four more bigint columns. The last of those bigints is hidden from the grid.
 * The overridden hooks then add one unique key and one candidate key over the same two arguments,
 * plus four foreign keys.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;

public class ConfiguracaoContabilidadeTB extends Tabela {

	public ConfiguracaoContabilidadeTB() {
		super(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
		this.setChavePrimaria(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		bigInt(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "").notNull();
		// Ten integer columns follow, each declared with the same pair of helper calls; none
		// chains notNull, so all of them accept nulls.
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		integer(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		// Four bigint columns follow, none required; only the last is chained with notMostrarGrid,
		// so the first three stay visible in the grid.
		bigInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		bigInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		bigInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		bigInt(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}
	
	@Override
	public void adicionaChavesUnicas() {
		// adicionaChaveCandidata below passes these same two arguments, so this unique key and the
		// candidate key are declared over identical input.
		this.addChaveUnica(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Each foreign key here uses a six-argument form of addChaveEstrangeira, with two more
		// values after the empty string. The other tables use a four-argument form.
		this.addChaveEstrangeira(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "", ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), "", GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), "", ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChaveCandidata() {
		this.addChaveCandidata(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""), GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
	}

}
