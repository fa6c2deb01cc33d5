/*
 * Writes a call's arguments into a log line in array order. Each DetalhePagamento becomes its
 * finalizer code, finalizer name and payment total. Any other argument is appended as text plus a
 * separator.
 */
package Sistema.ImpressorasFiscais.TratadorLog;

import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.Financiamento;
import Sistema.RN.CartaoFidelidadeHelper;

public class LogarEfetuaPagamento implements LogarParametrosEcf {

	@Override
	public void adicionaParametros(StringBuilder builder, Object[] args) {
		// 3 >> 2 evaluates to 0, so every argument is visited, starting with the first.
		for (int i = 3 >> 2; i < args.length; i++) {
			Object obj = args[i];
			if (obj instanceof DetalhePagamento) {
				DetalhePagamento detalhePagamento = (DetalhePagamento) obj;
				FinalizadorPdv finalizadorPdv = detalhePagamento.getFinalizador();
				builder.append(Financiamento.IIiiIiiIIiIi("")).append(finalizadorPdv.getCodigo())
						.append(CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
				builder.append(finalizadorPdv.getNome());
				builder.append(Financiamento.IIiiIiiIIiIi("")).append(detalhePagamento.getPagamento().getValorTotal());
			} else {
				builder.append(obj).append(CartaoFidelidadeHelper.IIiiIiiIIiIi(""));
			}
		}
	}
}
