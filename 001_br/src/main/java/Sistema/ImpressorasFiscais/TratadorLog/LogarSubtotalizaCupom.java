/*
 * For each OperacaoContexto argument, appends the operation's COO, rounding and subtotal discount,
 * each after a separator. Other arguments are appended as text followed by a separator, in array
 * order.
 */
package Sistema.ImpressorasFiscais.TratadorLog;

import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.Tradutor;
import Sistema.evlarix.ControleLancamentoRodizio;

import br.telnerio.commons.domain.pojo.Operacao;

public class LogarSubtotalizaCupom implements LogarParametrosEcf {

	@Override
	public void adicionaParametros(StringBuilder builder, Object[] args) {
		// 3 & 4 evaluates to 0, so no argument is skipped.
		for (int i = 3 & 4; i < args.length; i++) {
			Object obj = args[i];
			if (obj instanceof OperacaoContexto) {
				OperacaoContexto operacaoContexto = (OperacaoContexto) obj;
				Operacao operacao = operacaoContexto.getOperacao();
				builder.append(Tradutor.IIiiIiiIIiIi(""));
				// Unlike LogarFechaCupom, no gross, net or consumer values are written here.
				builder.append(operacao.getCoo());
				builder.append(ControleLancamentoRodizio.IIiiIiiIIiIi(""));
				builder.append(operacao.getArredondamento());
				builder.append(Tradutor.IIiiIiiIIiIi(""));
				builder.append(operacao.getDescontoSubtotal());
			} else {
				builder.append(obj).append(ControleLancamentoRodizio.IIiiIiiIIiIi(""));
			}
		}
	}
}
