/*
 * Builds the log text for a call whose arguments may include an OperacaoContexto. From that
 * context's operation it appends the COO, gross value, subtotal discount, rounding and net value.
 * It then adds the consumer CPF/CNPJ, name and address, but only the ones that are non-empty.
 * Other arguments are appended as text with a trailing separator, in array order.
 */
package Sistema.ImpressorasFiscais.TratadorLog;

import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.TotalizadoresOperacao;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

public class LogarFechaCupom implements LogarParametrosEcf {

	@Override
	public void adicionaParametros(StringBuilder builder, Object[] args) {
		// 3 ^ 3 evaluates to 0, so the loop covers the whole argument array.
		for (int i = 3 ^ 3; i < args.length; i++) {
			Object obj = args[i];
			if (obj instanceof OperacaoContexto) {
				OperacaoContexto operacaoContexto = (OperacaoContexto) obj;
				Operacao operacao = operacaoContexto.getOperacao();
				builder.append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(operacao.getCoo())
						.append(MotivoCancelamento.IIiiIiiIIiIi("")).append(operacao.getValorBruto())
						.append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(operacao.getDescontoSubtotal())
						.append(MotivoCancelamento.IIiiIiiIIiIi("")).append(operacao.getArredondamento())
						.append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(operacao.getValorLiquido());
				// The three consumer fields are optional. A null or empty value is skipped
				// entirely, separator included, so no empty entries are added.
				if (!Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
					builder.append(MotivoCancelamento.IIiiIiiIIiIi("")).append(operacao.getConsumidorCpfCnpj());
				}
				if (!Util.stringNullOrEmpty(operacao.getConsumidorNome())) {
					builder.append(TotalizadoresOperacao.IIiiIiiIIiIi("")).append(operacao.getConsumidorNome());
				}
				if (!Util.stringNullOrEmpty(operacao.getConsumidorEndereco())) {
					builder.append(MotivoCancelamento.IIiiIiiIIiIi("")).append(operacao.getConsumidorEndereco());
				}
			} else {
				builder.append(obj).append(TotalizadoresOperacao.IIiiIiiIIiIi(""));
			}
		}
	}
}
