/*
 * Defines a financial-type table through Tabela. It has a serial key, one bigInt, two numeric
 * columns sized 12 and 2, four Dominio.PERCENTUAL columns and one foreign key. The constructor
 * fixes the table name, its type and the primary key. The columns match TipoComissaoFaixaLucroTB
 * one for one.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.ChaveRPS;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TipoComissaoFaixaDescontoTB extends Tabela {

	public TipoComissaoFaixaDescontoTB() {
		super(ChaveRPS.IiIIiiiiiiIiiI(""), XStreamUtil.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(ChaveRPS.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(XStreamUtil.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""));
		// These two decimal columns use the same 12 and 2 as the lucro faixa table.
		numeric(XStreamUtil.IiIIiiiiiiIiiI(""),ChaveRPS.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(XStreamUtil.IiIIiiiiiiIiiI(""),ChaveRPS.IiIIiiiiiiIiiI(""), 12, 2);
		// These four columns are typed through Dominio.PERCENTUAL rather than numeric, so their
		// shape comes from that domain.
		dominio(XStreamUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ChaveRPS.IiIIiiiiiiIiiI(""));
		dominio(XStreamUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ChaveRPS.IiIIiiiiiiIiiI(""));
		dominio(XStreamUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ChaveRPS.IiIIiiiiiiIiiI(""));
		dominio(XStreamUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ChaveRPS.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The table's only foreign key, labelled through descricao on the returned builder.
		this.addChaveEstrangeira(XStreamUtil.IiIIiiiiiiIiiI(""), ChaveRPS.IiIIiiiiiiIiiI(""), XStreamUtil.IiIIiiiiiiIiiI(""), "")
		.descricao(ChaveRPS.IiIIiiiiiiIiiI(""));
	}

}
