/*
 * Schema change tagged 6.11.123 that adds one column and then runs native updates in
 * executarPatch. Two unconditional updates run first; each SqlNativo is opened, executed and
 * closed before the next one is built. The branch list is fetched afterwards, and a third update
 * runs only when the list holds exactly one Filial.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoInutilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.TcDadosServico1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.util.List;

@DBChangeset("6.11.123")
public class ChangeSet335303 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(TcDadosServico1.IiIIiiiiiiIiiI(""), RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		SqlNativo nativo = new SqlNativo(TcDadosServico1.IiIIiiiiiiIiiI(""));
		nativo.executaUpdate();
		nativo.close();
		SqlNativo nativoSegundo = new SqlNativo(RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
		nativoSegundo.executaUpdate();
		nativoSegundo.close();
		// This list is fetched after both updates above have run.
		List<Filial> filiais = FilialRN.getInstance().buscarLista();

		// Only applies when exactly one branch is registered
		if(!Util.listNullOrEmpty(filiais) && filiais.size() == 1) {
			// The statement is built by concatenation. For example, with a single Filial whose id
			// is 7, the text is the first static string, then 7, then the second static string.
			// Because && short-circuits, size() and get(0) are reached only when listNullOrEmpty
			// reports false.
			SqlNativo nativoFilial = new SqlNativo(TcDadosServico1.IiIIiiiiiiIiiI("")+filiais.get(0).getId()+RetornoInutilizacaoNFE.IiIIiiiiiiIiiI(""));
			nativoFilial.executaUpdate();
			nativoFilial.close();
		}
	}

}
