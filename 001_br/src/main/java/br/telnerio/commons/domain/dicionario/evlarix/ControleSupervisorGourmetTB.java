/*
 * Declares a database table through the Tabela model. The constructor supplies the table's
 * identity, the OUTRAS category and the primary key. adicionaColunas declares twenty columns with
 * Tabela's typed builders, and adicionaChavesEstrangeiras adds three foreign keys. Every column
 * and key name comes from an IiIIiiiiiiIiiI helper call, so what each declaration refers to
 * depends on what those helpers return.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

public class ControleSupervisorGourmetTB extends Tabela {

	public ControleSupervisorGourmetTB() {
		// Both name arguments are computed by helper calls when the object is built, and
		// TipoTabela.OUTRAS files the table under the generic category.
		super(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Only the first seven declarations, from this serial column through the 40-character
		// varChar, chain notNull; the other thirteen columns accept nulls.
		serial("", ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).notNull();
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).notNull();
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).notNull();
		dateTime(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).notNull();
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).classeEnum(TipoLiberacaoSupervisorGourmet.class).notNull();
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).classeEnum(StatusReplicacao.class).notNull();
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), 40).notNull();
		bigInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
		smallInt(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI("")).classeEnum(TipoPedidoEvlarix.class);
		// dominio takes the column's type from a shared Dominio entry instead of a builder such as
		// bigInt, so a change to that entry also changes this column.
		dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
		dominio(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), Dominio.NOME_PRODUTO, ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""));
		varChar(SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), 255);
		dominio("", Dominio.QUANTIDADE3, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		smallInt(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		bigInt(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		dominio(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
		smallInt(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The foreign keys are declared apart from the columns, so a column renamed or removed in
		// adicionaColunas must be changed in these three calls too.
		addChaveEstrangeira(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""), ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), "");
	}
}
