/*
 * Loads the item rows that getUSql selects for one operation id, which is fixed at construction,
 * and maps each row to an ItemDescontoAplicada. getItens runs the base query, while
 * getItensPromocaoFinalizador adds one more equality condition to a freshly built query before
 * running it. Both follow the same sequence: build the query, call executaQuery, read rows with
 * next until it returns false, then close. toObject reads each row by column name through the
 * IIiiIiiIIiIi helpers of LancaItemEstacionamento and ProdutoPdvPautaPreco. It turns integer flags
 * into booleans and enum ids into TipoKit and TipoDescontoPdv values.
 */
package Sistema.RN;

import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.Model.ItemDescontoAplicada;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;

import java.util.ArrayList;
import java.util.List;

public class CarregaItemPromocao {

	/**
	 * Operation id that getUSql binds into its first equality condition; it is assigned only in
	 * the constructor and never changed afterwards.
	 */
	private Long idOperacao;

	public CarregaItemPromocao(Long pIdOperacao) {
		this.idOperacao = pIdOperacao;
	}

	/**
	 * Returns an empty list, not null, when the query yields no rows.
	 */
	public List<ItemDescontoAplicada> getItens() {
		List<ItemDescontoAplicada> items = new ArrayList<>();
		Sql query = new Sql(getUSql());
		query.executaQuery();
		while (query.next()) {
			ItemDescontoAplicada item = toObject(query);
			items.add(item);
		}
		// The query is closed only after every row has been copied into the list, so the returned
		// items do not need it to stay open.
		query.close();
		return items;
	}

	public List<ItemDescontoAplicada> getItensPromocaoFinalizador() {
		List<ItemDescontoAplicada> items = new ArrayList<>();
		USelect uSql = getUSql();
		// getUSql returns a new USelect on each call, so this extra condition with value 1 changes
		// only this query, not the one getItens runs.
		uSql.add(new Condicao(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), Operador.IGUAL, 1));
		Sql query = new Sql(uSql);
		query.executaQuery();
		while (query.next()) {
			ItemDescontoAplicada item = toObject(query);
			items.add(item);
		}
		query.close();
		return items;
	}

	/**
	 * Reads only the current row, so it must be called after next() has returned true; it never
	 * moves the cursor itself.
	 */
	private ItemDescontoAplicada toObject(Sql pQuery) {
		ItemDescontoAplicada item = new ItemDescontoAplicada();
		item.setId(pQuery.getLong(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setProduto(pQuery.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setSinonimo(pQuery.getString(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setNomeProduto(pQuery.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setFamiliaProduto(pQuery.getString(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setHierarquia(pQuery.getString(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setPromocao(pQuery.getString(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setPauta(pQuery.getLong(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setIdEmbalagem(pQuery.getLong(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setPrecoUnitario(pQuery.getBigDecimal(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setPrecoUnitarioComDesconto(pQuery.getBigDecimal(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setPrecoBruto(pQuery.getBigDecimal(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setDescontoItem(pQuery.getBigDecimal(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setDescontoPromocao(pQuery.getBigDecimal(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setDescontoPromocaoAbatido(pQuery.getBigDecimal(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setAcrescimoItem(pQuery.getBigDecimal(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setQuantidade(pQuery.getBigDecimal(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setQuantidadePromocao(pQuery.getBigDecimal(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		item.setFatorConversao(pQuery.getBigDecimal(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		item.setDecimaisQuantidade(pQuery.getInt(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		// Any positive integer counts as true: 0 or a negative value gives false, and 2 gives true
		// just as 1 does. The embalagem flag below uses the same rule.
		item.setPrecoAlterado(pQuery.getInt(LancaItemEstacionamento.IIiiIiiIIiIi("")) > 0);
		// EnumUtils.getPorId maps the stored integer to the TipoKit with that id; the next column
		// is mapped to TipoDescontoPdv the same way.
		item.setKit(EnumUtils.getPorId(TipoKit.class, pQuery.getInt(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))));
		item.setTipoDesconto(
				EnumUtils.getPorId(TipoDescontoPdv.class, pQuery.getInt(LancaItemEstacionamento.IIiiIiiIIiIi(""))));
		item.setEmbalagemComPreco(pQuery.getInt(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")) > 0);
		return item;
	}

	/**
	 * Builds a new query on every call with 24 ColunaSQL entries, four Referencia entries, four
	 * conditions and one Ordem. It is public so extra conditions can be added before the query
	 * runs, as getItensPromocaoFinalizador does.
	 */
	public USelect getUSql() {
		USelect uSql = new USelect(LancaItemEstacionamento.IIiiIiiIIiIi(""));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new ColunaSQL(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new Referencia(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new Referencia(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		uSql.add(new Referencia(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		uSql.add(new Referencia(LancaItemEstacionamento.IIiiIiiIIiIi("")));
		// Ties the query to the operation id given to the constructor.
		uSql.add(new Condicao(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		// Excludes rows whose column equals the id of TipoKit.KIT_PAI; intValue() makes the
		// condition compare against an int rather than the boxed id.
		uSql.add(new Condicao(LancaItemEstacionamento.IIiiIiiIIiIi(""), Operador.DIFERENTE,
				TipoKit.KIT_PAI.getId().intValue()));
		uSql.add(new Condicao(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
		uSql.add(new Condicao(LancaItemEstacionamento.IIiiIiiIIiIi(""), Operador.IGUAL, ""));
		// Rows come back ordered by a single column, and getItens keeps that order in the list it
		// returns.
		uSql.add(new Ordem(ProdutoPdvPautaPreco.IIiiIiiIIiIi("")));
		return uSql;
	}

	// Decodes a string by XOR-ing its characters from the end, alternating two keys
	public static String IIiiIiiIIiIi(Object pEncoded) {
		// The cast throws ClassCastException for an argument that is not a String, and a null
		// argument throws NullPointerException at length().
		String encoded = (String) pEncoded;
		int length = encoded.length();
		char[] decoded = new char[length];
		int index = length - 1;
		// Walks from the last character to the first, using key 118 on the last position, 61 on
		// the one before, and so on. For length 3, positions 2, 1 and 0 use 118, 61 and 118. The
		// output has the same length as the input.
		while (index >= 0) {
			decoded[index] = (char) (encoded.charAt(index) ^ 118);
			index--;
			// Stops after a key-118 step when the length is odd, so position 0 uses 118 for odd
			// lengths and 61 for even ones.
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (encoded.charAt(index) ^ 61);
			index--;
		}
		return new String(decoded);
	}

	/**
	 * Returns its argument cast to String without changing it; an argument that is not a String
	 * throws ClassCastException.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	/**
	 * Does the same unchanged cast as decodificar.
	 */
	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
