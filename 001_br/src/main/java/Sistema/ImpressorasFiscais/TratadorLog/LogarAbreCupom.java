/*
 * Appends the current operation's getConsumidorCpfCnpj, getConsumidorNome and
 * getConsumidorEndereco values to a log line. The operation comes from the shared PdvControl
 * context, not from the call arguments, which are ignored. Each value is written only when it is
 * neither null nor empty, and is preceded by a separator text.
 */
package Sistema.ImpressorasFiscais.TratadorLog;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.GravarItem;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;

public class LogarAbreCupom implements LogarParametrosEcf {

	@Override
	public void adicionaParametros(StringBuilder builder, Object[] args) {
		Operacao operacao = PdvControl.getPdvControl().getOperacaoContexto()
				.getOperacao();
		if (!Util.stringNullOrEmpty(operacao.getConsumidorCpfCnpj())) {
			builder.append(VerificaOperacaoInterrompida.IIiiIiiIIiIi("")).append(operacao.getConsumidorCpfCnpj());
		}
		if (!Util.stringNullOrEmpty(operacao.getConsumidorNome())) {
			builder.append(GravarItem.IIiiIiiIIiIi("")).append(operacao.getConsumidorNome());
		}
		if (!Util.stringNullOrEmpty(operacao.getConsumidorEndereco())) {
			builder.append(VerificaOperacaoInterrompida.IIiiIiiIIiIi("")).append(operacao.getConsumidorEndereco());
		}
	}
}
