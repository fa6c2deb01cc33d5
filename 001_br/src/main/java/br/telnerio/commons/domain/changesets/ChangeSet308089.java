/*
 * Adds five columns under version 6.11.98 by calling adicionarColuna five times in sequence.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoSimples;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

@DBChangeset("6.11.98")
public class ChangeSet308089 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// Each call passes a value from ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI first and one
		// from EnderecoSimples.IiIIiiiiiiIiiI second. The class holds no fields, so an exception
		// from one call leaves the earlier calls done and the later ones not attempted.
		adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
		adicionarColuna(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), EnderecoSimples.IiIIiiiiiiIiiI(""));
	}

}
