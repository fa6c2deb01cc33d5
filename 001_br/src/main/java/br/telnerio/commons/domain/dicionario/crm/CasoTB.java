/*
 * Describes the largest of these tables to the Tabela base: the constructor passes type OUTRAS,
 * sets the key columns and turns on setPodeResetar. adicionaColunas declares 36 columns in a fixed
 * order, and adicionaChavesEstrangeiras adds 12 foreign keys. Every name-like argument comes from
 * a fresh call to the Doc or ResultadoPedidoNfseInfisc helper rather than from a stored field.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.crm.Build;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.anotaai.json.Doc;

public class CasoTB extends Tabela {

	public CasoTB() {
		super(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		String colunaChave = ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("");
		// 3 >> 1 = 1, so the array has one slot, and 3 & 4 = 0 fills that slot.
		String[] demaisColunasChave = new String[(3 >> 1)];
		demaisColunasChave[(3 & 4)] = "";
		setChavePrimaria(colunaChave, demaisColunasChave);
		// 2 ^ 3 = 1, so this passes true.
		setPodeResetar((2 ^ 3) != 0);
	}

	@Override
	public void adicionaColunas() {
		// Only this column is chained with notNull(); the other 35 calls add no such constraint
		// here.
		serial("", "").notNull();
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x4d6d & 0x3392));
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0xafd & 0x7d02));
		dateTime(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		// classeEnum ties this smallInt to IdentificadorTipoCaso, the same enum that CategoriaTB
		// attaches to its smallInt column.
		smallInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")).classeEnum(IdentificadorTipoCaso.class);
		smallInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		// notMostrarGrid() is chained only on this dateTime; the other three dateTime columns have
		// no such call.
		dateTime(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		dateTime(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		// Six dominio columns in a row all use Dominio.CAMPO_EXTRA and differ only in their two
		// helper-produced strings.
		dominio(Doc.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		dominio(Doc.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		dominio(Doc.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		dominio(Doc.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		dominio(Doc.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		dominio(Doc.IiIIiiiiiiIiiI(""), Dominio.CAMPO_EXTRA, ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		bigInt(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		dateTime(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		// 0x2f & 0x5c = 12 and 5 >> 1 = 2; the next line passes the same pair, since 0x6f & 0x1c =
		// 12 and 1 ^ 3 = 2.
		numeric(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x2f & 0x5c), (5 >> 1));
		numeric(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x6f & 0x1c), (1 ^ 3));
		// 0xe69 & 0x7996 = 0x800 = 2048.
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0xe69 & 0x7996));
		// 0x1e & 0x6b = 0xa = 10, and this column carries the Build enum class.
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x1e & 0x6b))
				.classeEnum(Build.class);
		// For this call and the next four, the third arguments work out to 0x5999 & 0x2e66 = 2048,
		// 0x7f & 0x32 = 50, 0x2e51 & 0x59ae = 2048, 0x3bc8 & 0x4c37 = 2048 and 0x73 & 0x3e = 50.
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x5999 & 0x2e66));
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x7f & 0x32));
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x2e51 & 0x59ae));
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x3bc8 & 0x4c37));
		varChar(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), (0x73 & 0x3e));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The twelve foreign keys are registered in this fixed order, and all of them pass the
		// same literal as the fourth argument.
		addChaveEstrangeira(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "");
		// Only this foreign key is chained with descricao, which takes one more helper-produced
		// string.
		addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "", "").descricao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Doc.IiIIiiiiiiIiiI(""), ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Doc.IiIIiiiiiiIiiI(""), "");
	}
}
