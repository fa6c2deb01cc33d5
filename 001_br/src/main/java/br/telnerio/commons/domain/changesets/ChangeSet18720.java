/*
 * Schema changeset tagged 6.9.1 that runs seven adicionarColuna calls in order. Every argument
 * pair is produced at runtime by IiIIiiiiiiIiiI on DocumentoAnteriorCTeSimplificado and
 * InformacaoDesconto.
 */
package br.telnerio.commons.domain.changesets;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.DocumentoAnteriorCTeSimplificado;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.atualizacaobase.AbstractChangeSet;
import br.telnerio.commons.core.sql.atualizacaobase.DBChangeset;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

@DBChangeset("6.9.1")
public class ChangeSet18720 extends AbstractChangeSet {

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		// The seven lines read identically, but each one gets its values from its own
		// IiIIiiiiiiIiiI calls, so keep the count and the order as they are. A
		// UnicoMensagemUsuarioException from any call stops the calls after it, while the earlier
		// calls have already run.
		this.adicionarColuna(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
		this.adicionarColuna(DocumentoAnteriorCTeSimplificado.IiIIiiiiiiIiiI(""), InformacaoDesconto.IiIIiiiiiiIiiI(""));
	}

}
