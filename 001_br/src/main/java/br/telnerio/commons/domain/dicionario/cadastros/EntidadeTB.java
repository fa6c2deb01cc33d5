/*
 * Describes one registration table to the schema framework by extending Tabela and filling in the
 * hooks it overrides. The constructor fixes the table's identity, its TipoTabela category, its
 * primary key and its reset flag. adicionaColunas then declares each column in turn through typed
 * builder calls; each call returns a Coluna that is refined by chained settings such as grid
 * visibility, enum binding, default value or license module. The other hooks attach column
 * listeners that run native SQL around column actions, and declare one unique key, the foreign
 * keys with optional descriptions, three indexes and one candidate key. A reset command extends
 * the inherited one. The class keeps no fields of its own; every hook only registers definitions
 * into the inherited Tabela.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.SAT.ImpostoCFE;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.PostgreSQLManager;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaAdapter;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.StatusTokenizacaoCpfEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoAvisoFinalizacaoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidadeRevenda;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTomadorServico;
import br.telnerio.commons.domain.pojo.enuns.TipoWhatsapp;
import br.telnerio.commons.domain.pojo.enuns.fiscal.TipoEnteGovernamental;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemMercosEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.listagem.PaginacaoBanrisul;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;
import br.telnerio.commons.modulo.importacao.sistema.ImportadorTabela;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.cotacaocompras.ResultadoImportacaoPedidosCotacao;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;

import evlarix.integracao.ifood.jsonv2.order.Phone;

/**
 * Concrete table definition; each override below adds entries to the inherited Tabela, so the
 * table's whole shape is the sum of these registrations.
 */
public class EntidadeTB extends Tabela {

	/**
	 * Builds the table's identity first, then sets the primary key and reset flag, all before any
	 * of the overridden hooks can be called on the finished instance.
	 */
	public EntidadeTB() {
		// The third argument is computed: -(-1) is 1, and 1 != 0 is true, so the superclass always
		// receives true here; TipoTabela.CADASTROS places the table in the registration category.
		super(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), -(-1) != 0, PatchModel.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		// The primary key is set in the constructor rather than in one of the hooks, so it is in
		// place for every instance whichever hooks are later invoked; the second argument is a
		// literal.
		setChavePrimaria(HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		// 3 & 5 is binary 011 & 101 = 001, that is 1, so the condition is true and the table is
		// always marked as resettable; getComandoReset at the end of the class extends the
		// inherited reset command.
		setPodeResetar((3 & 5) != 0);
	}

	/**
	 * Declares every column of the table in a fixed sequence; each builder (serial, varChar,
	 * smallInt, bigInt, numeric, date, dateTime, text, bytea, character, integer, dominio)
	 * registers one column and returns it so settings can be chained.
	 */
	@Override
	public void adicionaColunas() {
		// The first column is a serial, made not null and kept out of the grid; in PostgreSQL a
		// serial draws its values from a sequence, so inserts need not supply it.
		serial("", PatchModel.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar("", HttpClientResponse.IiIIiiiiiiIiiI(""), 14);

		// Fifteen small-integer columns in a row, all hidden from the grid through the chained
		// notMostrarGrid on the Coluna each builder returns.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();

		// From here most calls pass the PatchModel result first and the HttpClientResponse result
		// second; for varChar the third argument caps the length, here at 20 characters.
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		text(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// dominio columns take their type from a Dominio constant instead of an explicit SQL type
		// and size, so they follow that shared domain, here NOME_ENTIDADE, wherever it is defined.
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, HttpClientResponse.IiIIiiiiiiIiiI(""));
		// classeEnum ties the stored small integer to TipoPessoa, and notConfiguravel also marks
		// this column as not configurable; the later TipoPessoa column has only the enum binding.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoPessoa.class).notConfiguravel();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoContribuinte.class);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.LOGRADOURO, HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 6);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// The length is a constant expression: 1 | 4 is 5, and 5 ^ 12 is binary 0101 ^ 1100 =
		// 1001, which is 9, so this is a varchar of 9, the same width as the other 9-character
		// columns below.
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), (1 | 4) ^ 12);
		// numeric(10, 7) keeps ten digits with seven after the decimal point, leaving three before
		// it, so the largest magnitude stored is 999.9999999; the next column has the same shape.
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// 5 >> 1 shifts binary 101 right by one place to 10, which is 2, so this is numeric(12,
		// 2): ten digits before the point and two after, the same shape as the numeric(12, 2)
		// column further down.
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 5 >> 1);
		// Bound to EnumSimNao, so the stored small integer is read and written through that enum's
		// constants rather than as a free number.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.LOGRADOURO, HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 6);
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.COMPLEMENTO_ENTREGA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 9);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoPessoa.class);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 20);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 6);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 9);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// One PERCENTUAL domain column, then sixteen in a row on the CAMPO_EXTRA domain, so all
		// sixteen share that one domain's type.
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, HttpClientResponse.IiIIiiiiiiIiiI(""));
		text(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		text(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 6);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 9);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 10, 7);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		numeric(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 12, 2);
		// bytea stores raw bytes, which a grid cannot show as text, and this column is kept out of
		// the grid.
		bytea(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// 3 & 2 is 2 and 2 & 4 is 0, so the bracket is 0; 0 | 1024 is 1024, giving a
		// 1024-character varchar that is hidden from the grid.
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), (3 & 2 & 4) | 1024).notMostrarGrid();
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoFrete.class);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// 2 & 1 already clears every bit, so the bracket is 0 and 0 | 8 gives a varchar of length
		// 8.
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), (2 & 1 & 2) | 8);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 9);
		// grid(...) gives this column a grid entry from a IiIIiiiiiiIiiI result, and the same
		// chain binds it to EnumSimNao.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).grid(PatchModel.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		// In this block the two text arguments arrive as HttpClientResponse then PatchModel, the
		// reverse of the calls around it; the builder takes them by position.
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI("")).notMostrarGrid();
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PatchModel.IiIIiiiiiiIiiI(""));
		
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PatchModel.IiIIiiiiiiIiiI(""));
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, PatchModel.IiIIiiiiiiIiiI(""));
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
		// VALOR_MOEDA3 domain column, hidden from the grid; a second column on the same domain
		// follows a few lines below and stays visible.
		dominio(HttpClientResponse.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, PatchModel.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoEnquadramentoEntidade.class);
		smallInt(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""))
				.grid(HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA3, HttpClientResponse.IiIIiiiiiiIiiI(""));
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 25);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 5);
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 8);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 256).notMostrarGrid();
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		// A one-character varchar bound to TipoTomadorServico, so this enum is stored as a single
		// character rather than as the small integer used by most enum columns here.
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 1)
				.classeEnum(TipoTomadorServico.class);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid()
				.classeEnum(EnumSimNao.class);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoAvisoFinalizacaoOS.class);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		// Three integer columns, the only ones in the table declared with integer rather than
		// smallInt or bigInt.
		integer(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		integer(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		integer(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 200);
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// dateTime keeps date and time together, unlike the date columns above which hold only the
		// day.
		dateTime(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		dateTime(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		text(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		text(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// From here to the column that chains grid, each column is tied by modulo to one license
		// module constant; this first one is also bound to TipoEntidadeRevenda.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoEntidadeRevenda.class).modulo(Modulo.TELNERIO);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).modulo(Modulo.TELNERIO);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).modulo(Modulo.TELNERIO);
		// These EnumSimNao columns also receive a default through valorDefault, given as a
		// literal, and the same module binding.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
				.valorDefault("").modulo(Modulo.TELNERIO);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
				.valorDefault("").modulo(Modulo.TELNERIO);
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2, HttpClientResponse.IiIIiiiiiiIiiI(""))
				.modulo(Modulo.TELNERIO);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
				.valorDefault("").modulo(Modulo.TELNERIO);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
				.valorDefault("").modulo(Modulo.TELNERIO);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
				.valorDefault("").modulo(Modulo.TELNERIO);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
				.valorDefault("").modulo(Modulo.TELNERIO);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class)
				.valorDefault("").modulo(Modulo.TELNERIO);
		// Unlike its neighbours, this column passes a literal as its second text argument and
		// chains grid after modulo.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), "").classeEnum(EnumSimNao.class).valorDefault("").modulo(Modulo.TELNERIO)
				.grid(HttpClientResponse.IiIIiiiiiiIiiI(""));
		// Five hidden small-integer columns followed by one visible one.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		date(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 64);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 64);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 64);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 32);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// Column on the SENHA_COM_CRIPTOGRAFIA domain, so its type follows that domain; it is kept
		// out of the grid.
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.SENHA_COM_CRIPTOGRAFIA, HttpClientResponse.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		// character declares a fixed-width 40-character column; SQL pads shorter values with
		// spaces up to that width, unlike the varChar columns.
		character(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40).notMostrarGrid();
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 50);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 30).notMostrarGrid();
		dominio(PatchModel.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 40);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).notMostrarGrid();
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 16);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 16);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 15);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoWhatsapp.class);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 60);
		bigInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// Bound to StatusTokenizacaoCpfEntidade, so the small integer is read through that enum.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""))
				.classeEnum(StatusTokenizacaoCpfEntidade.class);
		text(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""));
		// The last column: one character bound to TipoEnteGovernamental, stored the same way as
		// the TipoTomadorServico column.
		varChar(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), 1)
				.classeEnum(TipoEnteGovernamental.class);
	}

	/**
	 * Attaches SQL side effects to individual columns; each listener's beforeAction and
	 * afterAction receive the Coluna and an int operation code from the framework.
	 */
	@Override
	protected void adicionaColunaListener() {
		// getColuna looks up a column by name, so this hook relies on adicionaColunas having
		// registered it; the ColunaAdapter overrides only afterAction, which runs one fixed SQL
		// command after the column action for every operation code.
		getColuna(PatchModel.IiIIiiiiiiIiiI("")).setListener(new ColunaAdapter() {
			@Override
			public void afterAction(Coluna coluna, int operacao) {
				SqlNativo.executaComandoSql(ImpostoCFE.IiIIiiiiiiIiiI(""));
			}
		});

		// addColunaListener registers a full listener by column name; beforeAction is empty, and
		// afterAction copies column data through SqlNativo.copiaDadosColunaTabela with three
		// arguments taken from two other classes' IiIIiiiiiiIiiI calls.
		addColunaListener(HttpClientResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {

			public void beforeAction(Coluna coluna, int operacao) {
			}

			public void afterAction(Coluna coluna, int operacao) {
				SqlNativo.copiaDadosColunaTabela(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""),
						PedidoItemMercosEcommerce.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
			}
		});

		// Same shape as the listener above with another set of copy arguments; the copy runs only
		// after the action, never before it.
		addColunaListener(PatchModel.IiIIiiiiiiIiiI(""), new ColunaListener() {

			public void beforeAction(Coluna coluna, int operacao) {
			}

			public void afterAction(Coluna coluna, int operacao) {
				SqlNativo.copiaDadosColunaTabela(ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""), Phone.IiIIiiiiiiIiiI(""),
						ArquivoRemessaIntegracao.IiIIiiiiiiIiiI(""));
			}
		});

		addColunaListener(HttpClientResponse.IiIIiiiiiiIiiI(""), new ColunaListener() {

			@Override
			public void beforeAction(Coluna coluna, int operacao) {
			}

			@Override
			public void afterAction(Coluna coluna, int operacao) {
				// The && short-circuits, so for any operation code other than 0 the existence
				// check is never made; with code 0 the command runs only when SGBDManager reports
				// existeColuna true for the two given names.
				if ((operacao == 0) && (SGBDManager.getInstance().existeColuna(
						PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ResultadoImportacaoPedidosCotacao.IiIIiiiiiiIiiI(""))))
					SqlNativo.executaComandoSql(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
			}
		});

		// beforeAction drops two views through SGBDManager before the column action starts, so the
		// action runs without them in place; afterAction is empty and recreates neither.
		getColuna(PatchModel.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			public void beforeAction(Coluna coluna, int operacao) {
				SGBDManager.getInstance().dropView(Bridge.IiIIiiiiiiIiiI(""));
				SGBDManager.getInstance().dropView(ImportadorTabela.IiIIiiiiiiIiiI(""));
			}

			public void afterAction(Coluna coluna, int operacao) {
			}
		});

		getColuna(HttpClientResponse.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			@Override
			public void beforeAction(Coluna coluna, int operacao) {
			}

			@Override
			public void afterAction(Coluna coluna, int operacao) {
				// Runs only for operation code 0 and only when the active manager is a
				// PostgreSQLManager; on any other SGBDManager the command is skipped.
				if ((operacao == 0) && (SGBDManager.getInstance() instanceof PostgreSQLManager))
					SqlNativo.executaComandoSql(PaginacaoBanrisul.IiIIiiiiiiIiiI(""));
			}
		});

		getColuna(PatchModel.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {

			@Override
			public void beforeAction(Coluna coluna, int operacao) {
			}

			@Override
			public void afterAction(Coluna coluna, int operacao) {
				// Same guard with a different command; the instanceof test is also false if
				// getInstance returns null, since null is never an instance of any type, so
				// nothing runs then.
				if ((operacao == 0) && (SGBDManager.getInstance() instanceof PostgreSQLManager))
					SqlNativo.executaComandoSql(FechamentoPdvParam.IiIIiiiiiiIiiI(""));
			}
		});

	}

	/**
	 * Declares the table's only unique key, from one IiIIiiiiiiIiiI result and a literal second
	 * argument.
	 */
	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(HttpClientResponse.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Declares thirty-six foreign keys; each addChaveEstrangeira takes four arguments and returns
	 * an object on which descricao can set a description.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {

		// Calls that chain descricao label their key with a further IiIIiiiiiiIiiI result; those
		// without it, such as the fourth below, leave the description unset here.
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(PatchModel.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(PatchModel.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(PatchModel.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "").descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");

		// These three calls pass literals in both the third and fourth positions, where most
		// others pass a IiIIiiiiiiIiiI result third.
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "", "")
				.descricao(PatchModel.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "", "")
				.descricao(HttpClientResponse.IiIIiiiiiiIiiI(""));

		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""),
				HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(PatchModel.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(PatchModel.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), "").descricao(PatchModel.IiIIiiiiiiIiiI(""));

		// The last foreign key is the only one with a IiIIiiiiiiIiiI result in the fourth
		// position, and it alone chains setMostrarEExpandirConfigurador and atributos with the
		// value 7.
		addChaveEstrangeira(HttpClientResponse.IiIIiiiiiiIiiI(""),
				PatchModel.IiIIiiiiiiIiiI(""), HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""))
						.setMostrarEExpandirConfigurador().atributos(7);
	}

	/**
	 * Three indexes, each built from two IiIIiiiiiiIiiI results with the HttpClientResponse one
	 * first.
	 */
	@Override
	public void adicionaIndices() {
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
		addIndice(HttpClientResponse.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""));
	}

	/**
	 * One candidate key, built like the unique key from a name and a literal.
	 */
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(HttpClientResponse.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Extends the inherited reset command instead of replacing it, so whatever the superclass
	 * resets still happens first.
	 */
	@Override
	public String getComandoReset() {
		// Inserting at offset 0 of an empty builder has the same effect as appending, so the
		// result is the base command followed directly by the PatchModel statement, with no
		// separator added between them.
		StringBuilder sb = new StringBuilder().insert(0, super.getComandoReset());
		return sb.append(PatchModel.IiIIiiiiiiIiiI("")).toString();
	}
}
