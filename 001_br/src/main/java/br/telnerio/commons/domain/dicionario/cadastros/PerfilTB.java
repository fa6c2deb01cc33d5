/*
 * Defines a registration-type database table for the framework's Tabela base class. The
 * constructor sets the table's identity and primary key and enables reset. adicionaColunas
 * declares a serial key, one 100-character text column, twelve small-integer columns and fourteen
 * short text columns. adicionaColunaListener attaches after-action hooks to two columns that run
 * native SQL through SqlNativo. getComandoReset extends the inherited reset command with one more
 * statement. Every table, column, key and SQL string comes from an IiIIiiiiiiIiiI call rather than
 * a literal.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosTomadorGinfes;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import evlarix.pojo.dto.selfservice.ComandaItem;

public class PerfilTB extends Tabela {
	
	public PerfilTB() {
		// Passes two strings from IiIIiiiiiiIiiI calls and the CADASTROS table type to Tabela,
		// which files this table under registration tables.
		super(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(PatchModel.IiIIiiiiiiIiiI(""), "");
		// The double negation leaves the value true, so this table is marked as resettable;
		// getComandoReset below supplies its reset text.
		setPodeResetar(!!true);
	}
	
	@Override
	public void adicionaColunas() {
		// The serial column is declared first, is not null and is hidden from the grid.
		serial("", TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 100);
		// classeEnum binds the stored small integer to EnumSimNao values; four of the twelve
		// small-integer columns have this binding, and the one on the next line but one is a plain
		// number.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""));
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// These seven small-integer columns are hidden from the grid and have no enum binding.
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		smallInt(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// 0x02+3 evaluates to 5, so each of the fourteen text columns here holds at most 5
		// characters; changing the width means editing every one of these lines.
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
		varChar(PatchModel.IiIIiiiiiiIiiI(""), TcDadosTomadorGinfes.IiIIiiiiiiIiiI(""), 0x02+3);
	}
		
	@Override
	protected void adicionaColunaListener() {
		// beforeAction does nothing, so all of this listener's work happens in afterAction, which
		// runs one native SQL statement.
		getColuna(PatchModel.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
			@Override
			public void beforeAction(Coluna col, int idEmpresa) throws UnicoMensagemUsuarioException {
			}
			
			@Override
			public void afterAction(Coluna col, int idEmpresa) throws UnicoMensagemUsuarioException {
				SqlNativo.executaComandoSql(CfopIMendes.IiIIiiiiiiIiiI(""));								
			}
		});
		
		// This second listener also leaves beforeAction empty.
		getColuna(TcDadosTomadorGinfes.IiIIiiiiiiIiiI("")).setListener(new ColunaListener() {
			@Override
			public void beforeAction(Coluna col, int idEmpresa) throws UnicoMensagemUsuarioException {
			}

			@Override
			public void afterAction(Coluna col, int idEmpresa) throws UnicoMensagemUsuarioException {
				// Runs 21 statements one after another in written order, alternating between two
				// sources: 11 from IBSCBSMunRetorno, which opens and closes the sequence, and 10
				// from ComandaItem.
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(ComandaItem.IiIIiiiiiiIiiI(""));
				SqlNativo.executaComandoSql(IBSCBSMunRetorno.IiIIiiiiiiIiiI(""));
			}
		});
	}

	@Override
	public String getComandoReset() {
		// The inherited reset command comes first, and the extra query is appended straight after
		// it with no separator, so any delimiter it needs must be inside the query text itself.
		StringBuilder sb = new StringBuilder().append(super.getComandoReset());
		String query = PatchModel.IiIIiiiiiiIiiI("");
		sb.append(query);
		return sb.toString();
	}
	
}
