/*
 * Declares one database table as a Tabela subclass. The constructor passes the superclass two
 * values from IiIIiiiiiiIiiI and TipoTabela.OUTRAS, then sets the primary key. adicionaColunas
 * declares the columns one typed builder call at a time, and adicionaChavesEstrangeiras declares
 * the foreign keys. Each modifier chained onto a builder call, such as notNull, notMostrarGrid,
 * classeEnum or notConfiguravel, applies only to the column that call declared.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraAvisoLoja;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraEntidade;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraMeioPagamento;
import br.telnerio.commons.domain.pojo.enuns.TransacaoFinanceiraStatus;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

public class TransacaoFinanceiraTB extends Tabela {

	public TransacaoFinanceiraTB() {

		// The table type is fixed as OUTRAS, and the other two arguments come from the same helper
		// used for every column name.
		super(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		// The primary key is set here in the constructor, not in adicionaColunas, and takes a
		// helper-produced value plus a literal second argument.
		setChavePrimaria(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// The serial column is the only one marked notNull here, and it is kept out of the grid.
		serial("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bigInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		// This small integer stores a TransacaoFinanceiraEntidade value, is hidden from the grid
		// and is marked notConfiguravel.
		smallInt(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notMostrarGrid()
				.classeEnum(TransacaoFinanceiraEntidade.class).notConfiguravel();
		// Values in this text column are bounded at 64 characters.
		varChar(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), 64);
		dateTime(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		// The dominio calls take the literal first and the helper value last, and use
		// Dominio.VALOR_MOEDA2 as the column's domain.
		dominio("", Dominio.VALOR_MOEDA2, FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		dominio(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Dominio.VALOR_MOEDA2,
				FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		// Enum-backed small integer holding a TransacaoFinanceiraMeioPagamento value.
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
				.classeEnum(TransacaoFinanceiraMeioPagamento.class);
		// Two short character columns follow, sized 6 and 4.
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 6);
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 4);
		// The status column is bound to TransacaoFinanceiraStatus through classeEnum.
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
				.classeEnum(TransacaoFinanceiraStatus.class);
		// Four unbounded text columns in a row, all shown in the grid.
		text(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		text(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		text(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		text(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		// These two bigInt columns differ from the three above only by being hidden from the grid.
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
				.notMostrarGrid();
		varChar(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), 100);
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		dateTime(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		bigInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		// Yes/no flag stored as a small integer through EnumSimNao.
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		// This is the only column in the table given a default, set with valorDefault.
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""))
				.valorDefault("");
		text(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// The closing column stores a TransacaoFinanceiraAvisoLoja value and is hidden from the
		// grid.
		smallInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("")).notMostrarGrid()
				.classeEnum(TransacaoFinanceiraAvisoLoja.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// Each addChaveEstrangeira call takes four arguments, and some chain descricao with one
		// more helper value.
		addChaveEstrangeira(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "").descricao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "").descricao(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");
		// Unlike its neighbours, this call passes a literal as its third argument, not a helper
		// value.
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""),
				EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
				FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI(""), "").descricao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
	}

}
