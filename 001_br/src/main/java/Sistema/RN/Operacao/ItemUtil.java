/*
 * Reads the sale items of a PDV operation from the database and wraps them as DetalheItem objects,
 * each pairing the stored Item with its ProdutoPdv. Each query method builds a USelect from table,
 * column and reference names supplied by helper calls, adds equality, null and grouped OR
 * conditions, runs it through Sql, walks the rows and then closes it. Row ids go to getItem(Long,
 * boolean), which loads the Item through ItemRN and can overwrite the product's price with the
 * item's unit price. The quantity methods read the current operation from the shared PdvControl,
 * and callers reach the class through the single instance returned by getInstance.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.RN.SaldoDia;
import Sistema.Tef.Elgin.ElginTefClient;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evdemex.helper.VariacaoHelper;

public class ItemUtil {

	/**
	 * Taken from PdvControl when the single instance is built during class initialization. The
	 * quantity methods read the current operation and the last launched item from it, and
	 * getNumeroItens reads configuration from it.
	 */
	private final PdvControl pdvControl = PdvControl.getPdvControl();
	private static final ItemUtil instance = new ItemUtil();

	/**
	 * Private, so the eagerly created instance field is the only object of this class.
	 */
	private ItemUtil() {
	}

	/**
	 * Returns the one quantity shared by all matching, not-cancelled rows of the product and
	 * variation in the operation, or null when those rows disagree. With no rows, the starting
	 * value from the helper call is returned unchanged.
	 */
	public BigDecimal getQuantidadeItemParaCancelar(ProdutoPdv produto, String variacao, Long idOperacao) {

		// A product without a lot uses 0, and the grouped lot condition below accepts that value
		// as well as rows whose lot column is null.
		final Long lote = produto.getLote() != null ? produto.getLote().getId().longValue() : 0L;
		// idAnterior marks that nothing has been read yet; idProduto starts equal to it so the
		// first row can be recognised.
		BigDecimal idAnterior = new BigDecimal(ElginTefClient.IIiiIiiIIiIi(""));
		BigDecimal idProduto = idAnterior;
		USelect q = new USelect(SaldoDia.IIiiIiiIIiIi(""));
		q.add(new ColunaSQL(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, produto.getCodigo()));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, variacao));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		q.add(new Condicao(OperadorLogico.E));
		q.add(new Condicao(Separador.ABRE_PARENTESIS));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, lote));
		q.add(new Condicao(OperadorLogico.OU));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IS_NULL));
		q.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(q);
		sql.executaQuery();

		// the first row sets the quantity; any later row that differs yields null
		while (sql.next()) {

			// Example: if the first row gives 2 and a later row gives 3, the first sets 2, the
			// later one differs, and the loop stops with null.
			if (idProduto.compareTo(idAnterior) == 0) {
				idProduto = sql.getBigDecimal(ElginTefClient.IIiiIiiIIiIi(""));
				continue;
			}

			if (idProduto.compareTo(sql.getBigDecimal(SaldoDia.IIiiIiiIIiIi(""))) != 0) {
				idProduto = null;
				break;
			}
		}

		// Reached after a normal end of the loop and after the break alike, so the query is closed
		// in both cases.
		sql.close();
		return idProduto;
	}

	/**
	 * Lists the not-cancelled items of the operation that match the product code, the product's
	 * own variation, the uuid and the exact quantity, excluding kit components. It uses the same
	 * lot rule as getQuantidadeItemParaCancelar.
	 */
	public List<DetalheItem> getItemParaCancelar(ProdutoPdv produto, BigDecimal quantidade, String uuid, Long idOperacao) {

		List<DetalheItem> itens = new ArrayList<>();
		final Long lote = produto.getLote() != null ? produto.getLote().getId().longValue() : 0L;
		USelect q = new USelect(ElginTefClient.IIiiIiiIIiIi(""));
		q.add(new ColunaSQL(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, produto.getCodigo()));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, produto.getVariacao()));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, uuid));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, quantidade));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.DIFERENTE, TipoKit.KIT_COMPONENTE.getId().intValue()));
		q.add(new Condicao(OperadorLogico.E));
		q.add(new Condicao(Separador.ABRE_PARENTESIS));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, lote));
		q.add(new Condicao(OperadorLogico.OU));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IS_NULL));
		q.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(q);
		sql.executaQuery();

		while (sql.next()) {
			// Each id is loaded with the price update on, so the product of every returned detail
			// takes that item's unit price. A null from getItem is added to the list as is.
			DetalheItem item = getItem(sql.getLong(SaldoDia.IIiiIiiIIiIi("")), true);
			itens.add(item);
		}

		sql.close();
		return itens;
	}

	/**
	 * Obtém um item pelo identificador da variacao e codigo do produto
	 *
	 */
	public DetalheItem getItem(Integer codigo, Long idVariacao, boolean atualizarPreco) {

		// Stays null when no row matches; if several rows match, only the first is used.
		DetalheItem detalheItem = null;
		USelect q = new USelect(ElginTefClient.IIiiIiiIIiIi(""));
		q.add(new ColunaSQL(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, idVariacao));
		// codigo is unboxed here, so it must not be null.
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, codigo.intValue()));

		Sql sql = new Sql(q);
		sql.executaQuery();

		if (sql.next()) {
			detalheItem = getItem(sql.getLong(ElginTefClient.IIiiIiiIIiIi("")), atualizarPreco);
		}

		sql.close();
		return detalheItem;
	}

	/**
	 * Returns null when ItemRN finds no item for the id. Otherwise it pairs the item with the
	 * product looked up by the item's product code.
	 */
	public DetalheItem getItem(Long id, boolean atualizarPreco) {

		Item item = ItemRN.getInstance().buscarPorId(id);

		if (item == null) {
			return null;
		}
		final ProdutoPdv produto = ProdutoPdv.getProdutoPeloCodigo(item.getProduto());

        // Writes the unit price stored on the item onto the ProdutoPdv, so the returned detail
        // shows the price the item was recorded with.
        if (atualizarPreco) {
			produto.setPreco(item.getPrecoUnitario());
        }

		DetalheItem detalhe = new DetalheItem();
		detalhe.setItem(item);
		detalhe.setProduto(produto);
		return detalhe;
	}

	/**
	 * Returns the not-cancelled items of the operation with the given product code, in the query's
	 * order, without updating prices.
	 */
	public List<DetalheItem> getItensOperacao(Long idOperacao, String codigo, String variacao) {

		List<DetalheItem> itens = new ArrayList<>();
		USelect q = new USelect(SaldoDia.IIiiIiiIIiIi(""));
		q.add(new ColunaSQL(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, codigo));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		q.add(new Ordem(SaldoDia.IIiiIiiIIiIi("")));

		// The extra reference and condition are added only for a non-null variation; with null,
		// items of every variation of the code are returned.
		if (variacao != null) {
			q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
			q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, variacao));
		}

		Sql sql = new Sql(q);
		sql.executaQuery();

		while (sql.next()) {
			itens.add(getItem(sql.getLong(ElginTefClient.IIiiIiiIIiIi("")), false));
		}

		sql.close();
		return itens;
	}

	/**
	 * Returns the items of the operation in order, filtered only by the operation id, so unlike
	 * the other lists it adds no not-cancelled condition.
	 */
	public List<DetalheItem> getItensOperacao(Long idOperacao, boolean atualizarPreco) {

		List<DetalheItem> itens = new ArrayList<>();
		USelect q = new USelect(SaldoDia.IIiiIiiIIiIi(""));
		q.add(new ColunaSQL(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		q.add(new Ordem(SaldoDia.IIiiIiiIIiIi("")));

		Sql sql = new Sql(q);
		sql.executaQuery();

		while (sql.next()) {
			itens.add(getItem(sql.getLong(ElginTefClient.IIiiIiiIIiIi("")), atualizarPreco));
		}

		sql.close();
		return itens;
	}

	/**
	 * Retorna a quantidade vendida com base na variacao do produto passada e do tipo de variacao passado K
	 */
	public BigDecimal getQuantidadeVendidaVariacao(String variacao, int k, Long idProduto) {

		BigDecimal quantidade = BigDecimal.ZERO;
		// The operation comes from the current PdvControl context; a null id is replaced by -1 so
		// the condition still receives a value.
		Long idOperacao = pdvControl.getOperacaoContexto().getOperacao().getId();
		idOperacao = (idOperacao == null ? -1L : idOperacao);
		USelect q = new USelect(SaldoDia.IIiiIiiIIiIi(""));
		q.add(new ColunaSQL(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, variacao));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		q.add(new Condicao(OperadorLogico.E));
		q.add(new Condicao(Separador.ABRE_PARENTESIS));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, idProduto));
		q.add(new Condicao(OperadorLogico.OU));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IS_NULL));
		q.add(new Condicao(Separador.FECHA_PARENTESIS));

		Sql sql = new Sql(q);
		sql.executaQuery();

		while (sql.next()) {
			// Each row holds a variation string that VariacaoHelper turns into a map. k is boxed
			// to Integer for the lookup, and the value found must be an Integer for the cast.
			Map<?, ?> map = VariacaoHelper.toMap(sql.getString(ElginTefClient.IIiiIiiIIiIi("")));

			// Example: rows mapping to {3=2} and {3=5, 4=1} with k = 3 give 2 + 5 = 7; rows
			// without key k add nothing.
			if (map.get(k) != null) {
				quantidade = quantidade.add(new BigDecimal((Integer) map.get(k)));
			}
		}

		sql.close();
		return quantidade;
	}

	/**
	 * Sums, for the current operation, the quantity of not-cancelled items of the product code
	 * multiplied by a factor column. It then adds the last launched item when that item is the
	 * same product.
	 */
	public BigDecimal getQuantidadeVendida(String codigo, Long idVariacao, String k) {

		Long idOperacao = pdvControl.getOperacaoContexto().getOperacao().getId();
		idOperacao = (idOperacao == null ? -1L : idOperacao);
		DetalheItem detalhe = pdvControl.getOperacaoContexto().getUltimoItemLancado();
		BigDecimal quantidadeExtra = BigDecimal.ZERO;
		UUID uuid = null;

		// The last launched item counts only if it is present, not cancelled and of the same code.
		// Its quantity times the product's conversion factor is added after the query; for
		// example, 2 units with factor 6 add 12.
		if (detalhe != null && !detalhe.getItem().isCancelado()) {
			ProdutoPdv produto = detalhe.getProduto();

			if (produto.getCodigo().equals(codigo)) {
				uuid = detalhe.getItem().getUuid();
				quantidadeExtra = detalhe.getItem().getQuantidade().multiply(produto.getFatorConversao());
			}
		}

		//considera o fator da variacao
		USelect q = new USelect(SaldoDia.IIiiIiiIIiIi(""));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new ColunaSQL(Funcao.SUM, new Formula(SaldoDia.IIiiIiiIIiIi("")).multiplicadoPor(ElginTefClient.IIiiIiiIIiIi("")), SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Referencia(SaldoDia.IIiiIiiIIiIi("")));
		q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, codigo));
		q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));

		if (k != null) {
			q.add(new Referencia(ElginTefClient.IIiiIiiIIiIi("")));
			q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IGUAL, k));
		}

		// Only whether idVariacao is null matters here; its value is not used. A non-null value
		// just adds a grouped condition accepting NAO or null in that column.
		if (idVariacao != null) {
			q.add(new Condicao(OperadorLogico.E));
			q.add(new Condicao(Separador.ABRE_PARENTESIS));
			q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
			q.add(new Condicao(OperadorLogico.OU));
			q.add(new Condicao(SaldoDia.IIiiIiiIIiIi(""), Operador.IS_NULL));
			q.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		// Excludes the last launched item's row by uuid so it is not counted both in the SUM and
		// in quantidadeExtra.
		if (uuid != null) {
			q.add(new Condicao(OperadorLogico.E));
			q.add(new Condicao(Separador.ABRE_PARENTESIS));
			q.add(new Condicao(ElginTefClient.IIiiIiiIIiIi(""), Operador.DIFERENTE, uuid.toString()));
			q.add(new Condicao(Separador.FECHA_PARENTESIS));
		}

		Sql sql = new Sql(q);
		sql.executaQuery();
		// The aggregate yields a single row, so one call to next() positions the cursor on it.
		sql.next();

		BigDecimal retorno = sql.getBigDecimal(SaldoDia.IIiiIiiIIiIi("")).add(quantidadeExtra);
		sql.close();
		return retorno;
	}

	/**
	 * Returns 1 by default and 0 when the configuration key reads 1. When the unit has zero
	 * decimal places, the integer quantity overrides both; for example, quantity 3 of such a unit
	 * gives 3, while a fractional unit with the key set to 1 gives 0.
	 */
	public int getNumeroItens(DetalheItem detalhe) {

		int visualizarItenReduzido = 1;
		int item = pdvControl.getConfiguracao().getInt(ElginTefClient.IIiiIiiIIiIi(""), 0);

		if (item == 1) {
			visualizarItenReduzido = 0;
		}

		if (detalhe.getProduto().getCasasDecimaisUnidade() == 0) {
			visualizarItenReduzido = detalhe.getItem().getQuantidade().intValue();
		}

		return visualizarItenReduzido;
	}

	/**
	 * Returns the single eagerly created instance.
	 */
	public static ItemUtil getInstance() {
		return instance;
	}
}
