/*
 * Turns a call's arguments into log text in array order. Each DetalhePagamento argument is
 * expanded into its finalizer code, finalizer name, payment total value and instalment count, with
 * separators between them. Any other argument is appended as its string form followed by a
 * separator, so the log line follows the call's parameter order.
 */
package Sistema.ImpressorasFiscais.TratadorLog;

import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.RN.Operacao.CancelaOperacaoAberta;

import br.telnerio.commons.domain.pojo.Pagamento;

public class LogarAbreCupomVinculado implements LogarParametrosEcf {

	@Override
	public void adicionaParametros(StringBuilder builder, Object[] args) {
		// 3 & 4 evaluates to 0, so the loop starts at the first argument. An empty array appends
		// nothing.
		for (int i = 3 & 4; i < args.length; i++) {
			Object obj = args[i];
			if (obj instanceof DetalhePagamento) {
				DetalhePagamento detalhePagamento = (DetalhePagamento) obj;
				Pagamento pagamento = detalhePagamento.getPagamento();
				FinalizadorPdv finalizadorPdv = detalhePagamento.getFinalizador();
				builder.append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).append(finalizadorPdv.getCodigo())
						.append(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
				builder.append(finalizadorPdv.getNome());
				// The value and the instalment count both come from the Pagamento, while the code
				// and the name come from the finalizer.
				builder.append(CancelaOperacaoAberta.IIiiIiiIIiIi("")).append(pagamento.getValorTotal());
				builder.append(ImpressoraFiscalProxy.IIiiIiiIIiIi("")).append(pagamento.getTotalParcelas());
			} else {
				builder.append(obj).append(CancelaOperacaoAberta.IIiiIiiIIiIi(""));
			}
		}
	}
}
