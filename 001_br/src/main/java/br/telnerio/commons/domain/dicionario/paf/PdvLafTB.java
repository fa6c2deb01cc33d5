/*
 * Declares a PAF_ECF table definition on Tabela: the constructor sets the table names, type and
 * primary key, and the two overrides add a not-null serial column, a bigint column and a text
 * column, then one unique key. Every name is either a literal or comes from IiIIiiiiiiIiiI on the
 * two imported classes.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;

/**
 * Tabela do PAF/ECF do LAF
 */
public class PdvLafTB extends Tabela {
   			
	/**
	 * Construtor
	 */
	public PdvLafTB() {
		super(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), 
				ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 
				TipoTabela.PAF_ECF);
		// No setPodeResetar call follows, unlike the sibling tables, so the base-class setting
		// stands.
		setChavePrimaria(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), "");
	}
	
	@Override
	protected void adicionaColunas() {
		serial("", ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("")).notNull();
		
		bigInt(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
		
		text(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
	}
			
	
	@Override
	protected void adicionaChavesUnicas() {
		addChaveUnica(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""));
	}

}
