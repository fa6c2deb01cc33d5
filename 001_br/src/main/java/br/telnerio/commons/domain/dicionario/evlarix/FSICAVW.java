/*
 * Defines a database view whose SQL wraps the query from CatracaRN.getSqlComandasOcupadas()
 * between a leading and a trailing helper string, and grants select on the view by its name once
 * it is created.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.UniplusUserConsulta;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.core.util.FlexUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.pdv.regranegocio.CatracaRN;

public class FSICAVW extends Visao {

	public FSICAVW() {
		super(FlexUtil.IiIIiiiiiiIiiI(""), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
	}

	@Override
	public String getSQL() {
		// 3 ^ 3 is 0, so the first string goes in at index 0 of an empty builder, the same as
		// appending it.
		StringBuilder sql = new StringBuilder()
				.insert(3 ^ 3, FlexUtil.IiIIiiiiiiIiiI(""))
				.append(CatracaRN.getSqlComandasOcupadas())
				.append(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		return sql.toString();
	}

	@Override
	public void executaQuandoCriar() {
		UniplusUserConsulta.concederSelectNaView(getNome());
	}

}
