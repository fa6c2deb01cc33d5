/*
 * Changeset that adds one column in executa and, in executarPatch, fills product scale data
 * through ProdutoRN. The table and column names come from obterNome("") on the imported classes.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.TituloRegistroBanrisul;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

@DBChangeset("6.12.90")
@SuppressWarnings({"all"})
public class Changeset426882 extends AbstractChangeSet {

	public void executa() throws UnicoMensagemUsuarioException {
		adicionarColuna(TituloRegistroBanrisul.obterNome(""), LeitorEtiquetaBalanca.obterNome(""));
	}

	@Override
	public void executarPatch() throws UnicoMensagemUsuarioException {
		// The population runs only while changeSetJaExecutado() returns false, so a changeset
		// already marked as run skips it.
		if (!this.changeSetJaExecutado()) {
			ProdutoRN.getInstance().popularInformacaoExtraBalanca();
		}
	}
}
