/*
 * Declares a resettable CADASTROS table on Tabela. It has a non-null serial, two bigInt columns, a
 * QUANTIDADE column and a PRECO6 column, plus two foreign keys. Names come from IiIIiiiiiiIiiI on
 * ConsultarSituacaoLoteEnvioEeL and Doc.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.anotaai.json.Doc;

public class FormacaoPrecoLogPautaPrecoTB extends Tabela {

	public FormacaoPrecoLogPautaPrecoTB() {
		super(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", Doc.IiIIiiiiiiIiiI("")).notNull();
		// The two bigInt calls have the same shape, and each registers its own column under its
		// computed name.
		bigInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
		bigInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		dominio(Doc.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The two keys swap which class supplies the first and third arguments, giving the
		// Doc-based name first in one key and second in the other.
		addChaveEstrangeira(Doc.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "");
	}

}
