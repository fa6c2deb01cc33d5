/*
 * Defines a table for the Tabela model. The constructor supplies two names built by nome calls,
 * the OUTRAS table type and a primary key, and adicionaColunas declares the columns through the
 * inherited builder methods.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.integracao.integracaofiscal.FGF.xstream.ProdutoClienteFGF;

public class LogLoginTB extends Tabela {

	public LogLoginTB() {
		super(ProdutoClienteFGF.nome(""), FiltroConsultaDocumentoItemVenda.nome(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(ProdutoClienteFGF.nome(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is chained with notNull and notMostrarGrid, and each varChar column
		// below is capped at 255.
		serial("", FiltroConsultaDocumentoItemVenda.nome("")).notNull()
				.notMostrarGrid();
		varChar(ProdutoClienteFGF.nome(""), FiltroConsultaDocumentoItemVenda.nome(""),
				255);
		varChar(ProdutoClienteFGF.nome(""), FiltroConsultaDocumentoItemVenda.nome(""), 255);
		date("", ProdutoClienteFGF.nome(""));
		varChar(FiltroConsultaDocumentoItemVenda.nome(""), ProdutoClienteFGF.nome(""), 255);
		// Both smallInt columns take EnumSimNao as their enum class.
		smallInt(FiltroConsultaDocumentoItemVenda.nome(""), ProdutoClienteFGF.nome(""))
				.classeEnum(EnumSimNao.class);
		smallInt(FiltroConsultaDocumentoItemVenda.nome(""), ProdutoClienteFGF.nome(""))
				.classeEnum(EnumSimNao.class);
	}
}
