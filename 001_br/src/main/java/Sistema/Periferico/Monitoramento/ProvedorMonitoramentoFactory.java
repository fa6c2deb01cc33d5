/*
 * Chooses the monitoring provider from the configured provider type, falling back to one that does
 * nothing. It also has a static text routine shaped like Monitoramento's, keyed on the caller's
 * method and class names but with different masks.
 */
package Sistema.Periferico.Monitoramento;

import Sistema.Periferico.Monitoramento.CashNextop.ProvedorCashNextop;
import Sistema.Periferico.Monitoramento.Gatecash.ProvedorGatecash;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import evdemex.pdvconf.TipoProvedorMonitoramento;

public class ProvedorMonitoramentoFactory {

	/**
	 * A null tipoProvedor throws NullPointerException at the switch. This method raises no
	 * UnicoMensagemUsuarioException itself, so any such exception comes from a provider
	 * constructor.
	 */
	public static IProvedorMonitoramento construir(TipoProvedorMonitoramento tipoProvedor) throws UnicoMensagemUsuarioException {

		switch(tipoProvedor) {

		case GATECASH:
			return new ProvedorGatecash();
		case CASH_NEXTOP:
			return new ProvedorCashNextop();
		// Every other enum constant, including any added later, gets the provider that does
		// nothing.
		default:
			return new ProvedorMonitoramentoDesativado();
		}
	}

	/**
	 * Runs the same backward pairwise XOR as Monitoramento.decodificaTexto but with masks 104 and
	 * 2. The same input and caller therefore give a different result here than there.
	 */
	public static String decodificaTexto(Object conteudoOfuscado) {

		// A chave é formada pelo nome do método e da classe que fez a chamada
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chaveBase = new StringBuffer(chamador.getMethodName()).append(chamador.getClassName()).toString();
		int ultimoIndiceChave = chaveBase.length() - 1;

		final int mascaraPrimeira = 104;
		final int mascaraSegunda = 2;

		String conteudo = (String) conteudoOfuscado;
		char[] retorno = new char[conteudo.length()];

		int indiceChave = ultimoIndiceChave;
		int indiceConteudo = conteudo.length() - 1;

		while(indiceConteudo >= 0) {

			retorno[indiceConteudo] = (char) (mascaraPrimeira ^ (conteudo.charAt(indiceConteudo) ^ chaveBase.charAt(indiceChave)));
			indiceConteudo--;

			if(indiceConteudo < 0)
				break;

			retorno[indiceConteudo] = (char) (mascaraSegunda ^ (conteudo.charAt(indiceConteudo) ^ chaveBase.charAt(indiceChave)));
			indiceConteudo--;
			indiceChave--;

			if(indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}

		return new String(retorno);

	}

}
