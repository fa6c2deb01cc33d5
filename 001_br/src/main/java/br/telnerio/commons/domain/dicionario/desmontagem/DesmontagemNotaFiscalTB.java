/*
 * Declares a CADASTROS table with a not-null serial column, two bigInt columns and two foreign
 * keys, and publishes it through the API.
 */
package br.telnerio.commons.domain.dicionario.desmontagem;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class DesmontagemNotaFiscalTB extends Tabela {

	public DesmontagemNotaFiscalTB() {
		
		super(InformacaoCFECanc.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		
		// The API description is set in the constructor here, so adicionaPublicaApi below only has
		// to turn publication on.
		setDescricaoTabelaApi(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		
		setChavePrimaria(TotTribTinus.IiIIiiiiiiIiiI(""), "");
		
	}
	 
	@Override
	public void adicionaColunas() {
		
		// The serial column comes first and is the only one marked not null; the bigInt columns
		// get no such call.
		this.serial("", InformacaoCFECanc.IiIIiiiiiiIiiI(""))
				.notNull();
		
		bigInt(TotTribTinus.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		
		bigInt(TotTribTinus.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		
		addChaveEstrangeira(TotTribTinus.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(InformacaoCFECanc.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), InformacaoCFECanc.IiIIiiiiiiIiiI(""), "");
		
	}
	
	@Override
	protected void adicionaPublicaApi() {

		setPublicaApi(Boolean.TRUE);
		
	}
	
}
