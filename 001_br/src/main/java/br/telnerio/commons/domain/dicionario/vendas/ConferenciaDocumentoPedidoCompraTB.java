/*
 * Defines a sales-group table with a serial column and two bigInt columns, and adds two foreign
 * keys. The constructor registers the table with its primary key and flags it resettable, because
 * -(-1) != 0 is true.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.EnviarLoteRpsSincronoEnvioGiss;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.Tributacao;

public class ConferenciaDocumentoPedidoCompraTB extends Tabela {

	public ConferenciaDocumentoPedidoCompraTB() {
		super(Tributacao.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		setChavePrimaria(Tributacao.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(-(-1) != 0);
	}

	@Override
	public void adicionaColunas() {
		// As in the other tables, only the serial column is made notNull and hidden from grids.
		serial("", EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(Tributacao.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
		bigInt(Tributacao.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(Tributacao.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), "");
		// Unlike the first key, this one chains descricao with a looked-up string.
		addChaveEstrangeira(EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""), Tributacao.IiIIiiiiiiIiiI(""), EnviarLoteRpsSincronoEnvioGiss.IiIIiiiiiiIiiI(""),
				"")
				.descricao(Tributacao.IiIIiiiiiiIiiI(""));
	}
	
}
