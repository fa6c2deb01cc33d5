/*
 * Describes a registration table whose rows hold two bigint columns, a 50-character text, two
 * quantity-domain values and three yes/no flags. The constructor also gives the table an API
 * description, a primary key and permission to be reset. The later hooks add one unique key and
 * two foreign keys, and switch on API publishing.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

public class ComplementoProdutoFilialTB extends Tabela {

	public ComplementoProdutoFilialTB() {
		super(LinhaArquivoItemBalanca.lerTexto(""), RPSJoinville.lerTexto(""), TipoTabela.CADASTROS);
		setDescricaoTabelaApi(LinhaArquivoItemBalanca.lerTexto(""));
		setChavePrimaria(RPSJoinville.lerTexto(""), "");
		// Marks the table as resettable; none of the other constructors in these table classes set
		// this.
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", LinhaArquivoItemBalanca.lerTexto("")).notNull().notMostrarGrid();
		bigInt(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto(""));
		bigInt(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto(""));
		varChar(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto(""), 50);
		// Both quantity columns take their definition from the shared Dominio.QUANTIDADE domain
		// instead of a column type chosen here.
		dominio(RPSJoinville.lerTexto(""), Dominio.QUANTIDADE, LinhaArquivoItemBalanca.lerTexto(""));
		dominio(RPSJoinville.lerTexto(""), Dominio.QUANTIDADE, LinhaArquivoItemBalanca.lerTexto(""));
		// Each flag is a smallint mapped to EnumSimNao, with its default set through valorDefault.
		smallInt(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto("")).classeEnum(EnumSimNao.class).valorDefault("");
		smallInt(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto("")).classeEnum(EnumSimNao.class).valorDefault("");
		smallInt(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto("")).classeEnum(EnumSimNao.class).valorDefault("");
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto(""), RPSJoinville.lerTexto(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(LinhaArquivoItemBalanca.lerTexto(""), RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto(""), "");
		addChaveEstrangeira(RPSJoinville.lerTexto(""), LinhaArquivoItemBalanca.lerTexto(""), "", "");
	}

	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(true);
	}
}
