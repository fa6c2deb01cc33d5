/*
 * Changeset that registers five scripts in adicionarScripts and makes five adicionarColuna calls
 * in executa, with every value coming from InformacaoSuplementarMDFE.IiIIiiiiiiIiiI or
 * DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;

@DBChangeset("6.9.1")
public class ChangeSet18307 extends AbstractChangeSet {

	public ChangeSet18307() {

	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// Each of the five calls takes the InformacaoSuplementarMDFE value first and the
		// DocumentoAnteriorCTeSimplificado value second, and they run in order and stop at the
		// first exception.
		adicionarColuna(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		
		adicionarColuna(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""), DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionarScripts() {
		// The addScript calls alternate between the two sources, starting and ending with
		// InformacaoSuplementarMDFE, so three scripts come from it and two from
		// DocumentoAnteriorCTeSimplificado.
		addScript(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
		addScript(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addScript(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
		addScript(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""));
		addScript(InformacaoSuplementarMDFE.IiIIiiiiiiIiiI(""));
	}
}
