/*
 * Expands each DetalheItem argument into a log entry. The entry holds its item's getItemEcf value,
 * the product code, description, unit, ICMS taxation, quantity, price, discount including
 * promotion, and surcharge. Separators alternate between the two separator sources. Any other
 * argument is appended as text followed by a separator, and arguments are processed in array
 * order.
 */
package Sistema.ImpressorasFiscais.TratadorLog;

import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.WS.Printerready;

import br.telnerio.commons.domain.pojo.Item;

public class LogarVendeItem implements LogarParametrosEcf {

	@Override
	public void adicionaParametros(StringBuilder builder, Object[] args) {
		// 3 ^ 3 evaluates to 0, so the first argument is included.
		for (int i = 3 ^ 3; i < args.length; i++) {
			Object obj = args[i];
			if (obj instanceof DetalheItem) {
				DetalheItem detalheItem = (DetalheItem) obj;
				Item item = detalheItem.getItem();
				ProdutoPdv produtoPdv = detalheItem.getProduto();
				builder.append(Printerready.IIiiIiiIIiIi(""));
				builder.append(item.getItemEcf());
				builder.append(ElginTefResult.IIiiIiiIIiIi(""));
				builder.append(produtoPdv.getCodigo()).append(Printerready.IIiiIiiIIiIi(""));
				builder.append(produtoPdv.getDescricao());
				builder.append(ElginTefResult.IIiiIiiIIiIi(""));
				builder.append(produtoPdv.getUnidade());
				builder.append(Printerready.IIiiIiiIIiIi(""));
				// The product must carry a non-null taxation object, because its ICMS value is
				// read directly.
				builder.append(produtoPdv.getTributacao().getTributacaoIcms());
				builder.append(ElginTefResult.IIiiIiiIIiIi(""));
				builder.append(item.getQuantidade());
				builder.append(Printerready.IIiiIiiIIiIi(""));
				builder.append(produtoPdv.getPreco());
				builder.append(ElginTefResult.IIiiIiiIIiIi(""));
				// Unlike LogarItem, discount and surcharge are appended even when null or zero.
				// StringBuilder writes a null as the text null, so every field keeps its position.
				builder.append(item.getDescontoItemMaisPromocao());
				builder.append(Printerready.IIiiIiiIIiIi(""));
				builder.append(item.getAcrescimoItem());
			} else {
				builder.append(obj).append(ElginTefResult.IIiiIiiIIiIi(""));
			}
		}
	}
}
