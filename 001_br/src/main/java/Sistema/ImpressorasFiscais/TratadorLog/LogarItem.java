/*
 * Appends to a log line, for each Item argument, its getItemEcf value, product, product name and
 * quantity. Discount and surcharge are added only when they are neither null nor zero. Other
 * arguments are written as text followed by a separator.
 */
package Sistema.ImpressorasFiscais.TratadorLog;

import Sistema.RN.KitInteligenteUtil;
import Sistema.View.BannerImagemProduto;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

public class LogarItem implements LogarParametrosEcf {

	@Override
	public void adicionaParametros(StringBuilder builder, Object[] args) {
		// 3 >> 2 evaluates to 0, so processing starts at the first argument.
		for (int i = 3 >> 2; i < args.length; i++) {
			Object obj = args[i];
			if (obj instanceof Item) {
				Item item = (Item) obj;
				builder.append(KitInteligenteUtil.IIiiIiiIIiIi("")).append(item.getItemEcf());
				builder.append(BannerImagemProduto.IIiiIiiIIiIi("")).append(item.getProduto()).append(KitInteligenteUtil.IIiiIiiIIiIi(""));
				builder.append(item.getNomeProduto());
				builder.append(BannerImagemProduto.IIiiIiiIIiIi("")).append(item.getQuantidade());
				// A null or zero discount, and below it a null or zero surcharge, is left out
				// together with its separator.
				if (!Util.bigDecimalNullOrZero(item.getDescontoItem())) {
					builder.append(KitInteligenteUtil.IIiiIiiIIiIi("")).append(item.getDescontoItem());
				}
				if (!Util.bigDecimalNullOrZero(item.getAcrescimoItem())) {
					builder.append(BannerImagemProduto.IIiiIiiIIiIi("")).append(item.getAcrescimoItem());
				}
			} else {
				builder.append(obj).append(KitInteligenteUtil.IIiiIiiIIiIi(""));
			}
		}
	}
}
