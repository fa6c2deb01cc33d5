/*
 * Asks for a prepaid amount through numeric entry. A positive value is subtotalled as prepaid and
 * the flow moves on to FinalizaAcao, while ESC goes back to StandbyAcao. executa sets up the
 * screen, and the typed text then arrives in trataEntradaDados.
 */
package Sistema.Control;

import Sistema.RN.CresceVendas.EnvioCompraCresceVendas;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.RN.Operacao.SubtotalizarOperacao;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class NovoPrePagoAcao extends AbstractAcao {

	@Override
	public void executa() {

		getPC().getLog().escreve(ProximaSequencia.IIiiIiiIIiIi(""), getClass().getSimpleName()); //$NON-NLS-1$
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(EnvioCompraCresceVendas.IIiiIiiIIiIi("")); //$NON-NLS-1$
		getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
		getPC().getPainelEntradaSaida().leituraNumerica(ProximaSequencia.IIiiIiiIIiIi(""), 12, 2, true, false); //$NON-NLS-1$
	}

	@Override
	public void trataEntradaDados(String entrada) {

		BigDecimal valor = Util.string2BigDecimal(entrada, 2);
		// Zero and negative amounts are rejected and the read resumes with an error, so
		// subtotalizaPrePago only ever gets a positive value; for example, an entry that parses to
		// 0 stays on this screen.
		if (valor.compareTo(BigDecimal.ZERO) > 0) {
			SubtotalizarOperacao.getInstance().subtotalizaPrePago(valor);
			getPC().executaAcao(new FinalizaAcao());
		} else {
			getPC().getPainelEntradaSaida().retomaLeituraComErro(EnvioCompraCresceVendas.IIiiIiiIIiIi(""), true); //$NON-NLS-1$
		}
	}

	@Override
	public void trataRequisicaoControle(int controle) {

		// 27 = ESC
		if (controle == 27) {
			getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
			getPC().executaAcao(new StandbyAcao());
		}
	}
}
