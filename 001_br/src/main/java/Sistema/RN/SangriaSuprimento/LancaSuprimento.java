/*
 * Records a cash supply. Before the base recording, when PDV closing is active and the user has
 * none, it tries to create one through the closing client, but only in online mode. If that does
 * not succeed, it logs the error, requires a supervisor or shows a warning, records a system event
 * and flags the user. Returns null instead of the operation id.
 */
package Sistema.RN.SangriaSuprimento;

import Sistema.Model.FinalizadorPdv;
import Sistema.RN.GravaEventoSistemaPdv;
import Sistema.RN.LogaDadosFechamento;
import Sistema.RN.LoginUtil;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

import java.math.BigDecimal;

public class LancaSuprimento extends LancaSangriaSuprimento {

	public LancaSuprimento() {
		super(TipoOperacao.SUPRIMENTO);
	}

	@Override
	public Long lancar(BigDecimal valor, FinalizadorPdv finalizador) throws UnicoMensagemUsuarioException {
		criarFechamento();
		super.lancar(valor, finalizador);
		
		return null;
	}

	private void criarFechamento() {
		// Skipped when PDV closing is inactive or the user already has a closing.
		if (pc.fechamentoPdvAtivo() && !pc.getUsuario().temFechamento()) {
			boolean criouFechamento = false;
			try {
				// gera o fechamento quando o PDV estah em modo online
				if (pc.isModoOnline()) {
					FechamentoPdv fechamento = pc.getClientFechamento().criar(DataHoraFactory.getDataHora());
					new LogaDadosFechamento().logar(fechamento);
					pc.getUsuario().setFechamento(fechamento);
					criouFechamento = true;
				}

			} catch (UnicoMensagemUsuarioException e) {
				pc.getLog().escreveErro(MotivoCancelamento.IIiiIiiIIiIi(""), e);
			}
			finally {
				// Reached both when offline, where no exception occurs but the flag stays false,
				// and when creation threw, so both take the same fallback.
				if (!criouFechamento) {
					String msg = MotivoCancelamento.IIiiIiiIIiIi("");

					// 5 >> 2 passes 1 as the second argument.
					LoginUtil.supervisorOuAvisaEnquanto(TipoLiberacaoSupervisorPdv.SUPRIMENTO, 5 >> 2, msg);
					new GravaEventoSistemaPdv().gravar(msg);
					pc.getUsuario().setFalhouAoCarregarFechamento(true);
				}
			}
		}
	}

}
