/*
 * Pays the current sale from the identified client's prepaid balance. executa wraps _executa and
 * turns any user exception into an on-screen error, possibly clearing the client. _executa needs
 * an identified client and hands off to ClienteAcao with itself when there is none. It then
 * refuses the payment when advance payments exist, when network-mode checks find pending prepaid
 * work, or when the balance is missing or not positive. Otherwise it puts the smaller of balance
 * and amount due into the payment buffer, sets the client's new balance and moves to the next
 * finalization action.
 */
package Sistema.Control;

import Sistema.Model.FinalizadorPdv;
import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Cliente;

public class PrePagoFinalizacaoAcao implements Acao {
	
	/**
	 * Taken from the PdvControl singleton in the constructor, and setaPdvControl ignores its
	 * argument, so this instance is the one always used.
	 */
	private final PdvControl pdvControl;
	
	private final OperacaoContexto operacaoContexto;

	/**
	 * Set only by the one-argument constructor, and its print type decides whether a receipt is
	 * built.
	 */
	private FinalizadorPdv finalizador;
	
	public PrePagoFinalizacaoAcao() {
		this.pdvControl = PdvControl.getPdvControl();
		this.operacaoContexto = pdvControl.getOperacaoContexto();
	}
	
	public PrePagoFinalizacaoAcao(FinalizadorPdv finalizador) {
		this();
		this.finalizador = finalizador;
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl) {
	}

	@Override
	public void executa() {
		try {
			_executa();
		} catch (UnicoMensagemUsuarioException e) {
			alerta(e.getMessage());
			// The client is cleared only if they were not identified at the start of the sale, no
			// client-identifying payment has been recorded yet, and the operation is not a
			// RECEBIMENTO.
			if (!operacaoContexto.isClienteIdentificadoInicioVenda() 
					&& 
					operacaoContexto.getTotalizadores().getQtdPagamentosIdentificaCliente() == 0
					&& 
					operacaoContexto.getOperacao().getTipo() != TipoOperacao.RECEBIMENTO) {
				operacaoContexto.limparCliente();
			}
		}
	}
	
	private void _executa() throws UnicoMensagemUsuarioException {
		pdvControl.getLog().escreve(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
		if (!operacaoContexto.isClienteIdentificado()) {
			// Passes this action to ClienteAcao and stops, so nothing below runs without an
			// identified client.
			pdvControl.executaAcao(new ClienteAcao(true, this, true));
			return;
		}
		if (operacaoContexto.getTotalizadores().getNumeroPagamentosAdiantamento() > 0) {
			throw new UnicoMensagemUsuarioException(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
		}		
		Cliente cliente = operacaoContexto.getClienteIdentificado();
		// Both pending checks return false outside network mode, so offline only the balance
		// checks apply.
		if (existeOperacaoPrePagoParaReplicar(cliente.getCodigo())) {
			throw new UnicoMensagemUsuarioException(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));	
		}
		if (existePrePagoPendenteProcessamento(cliente.getCodigo())) {
			throw new UnicoMensagemUsuarioException(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
		}
		BigDecimal saldoAtual = pdvControl.getClientEntidade().getSaldoPrePago(cliente.getCodigo());
		if (saldoAtual == null) {
			throw new UnicoMensagemUsuarioException(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
		}
		if (saldoAtual.compareTo(BigDecimal.ZERO) <= 0) {
			throw new UnicoMensagemUsuarioException(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""));
		}
		// For example, a balance of 50 with 30 due gives a new balance of 20, and a balance of 20
		// with 30 due gives -10, which is clamped to 0.
		BigDecimal novoSaldo = saldoAtual.subtract(operacaoContexto.getTotalizadores().getValorSaldoOuEntrada());
		if (novoSaldo.compareTo(BigDecimal.ZERO) < 0) {
			novoSaldo = BigDecimal.ZERO;
		}
		// The test is strict, so a balance equal to the amount due takes the else branch. With 30
		// and 30, the buffer gets 30 and the new balance is 0.
		if (saldoAtual.compareTo(operacaoContexto.getTotalizadores().getValorSaldoOuEntrada()) > 0) {
			operacaoContexto.getBufferPagamento().setValor(operacaoContexto.getTotalizadores().getValorSaldoOuEntrada());
			// The receipt lines hold the client code and name and the remaining balance, formatted
			// to width 15.
			if (novoSaldo.compareTo(BigDecimal.ZERO) > 0 && finalizador.getTipoImpressao() != 2) {
				List<String> comprovante = new ArrayList<String>();
				comprovante.add(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
				comprovante.add(MotivoCancelamento.IIiiIiiIIiIi(""));
				comprovante.add(PagamentoCarteiraDigital.IIiiIiiIIiIi("") + cliente.getCodigo() + MotivoCancelamento.IIiiIiiIIiIi("") + cliente.getNome());
				comprovante.add(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
				comprovante.add(MotivoCancelamento.IIiiIiiIIiIi("") + Util.formataNumero(novoSaldo, PagamentoCarteiraDigital.IIiiIiiIIiIi(""), 15));
				comprovante.add(MotivoCancelamento.IIiiIiiIIiIi(""));
				operacaoContexto.getBufferPagamento().setComprovante(comprovante);
			}
		} else {
			// A balance below the amount due is used in full, and the rest of the sale stays open
			// for other payments.
			operacaoContexto.getBufferPagamento().setValor(saldoAtual);		
		}
		// Only the in-memory Cliente balance is set here, and this method writes nothing to the
		// database.
		cliente.setSaldoPrePago(novoSaldo);
		pdvControl.executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
	}
	
	private void alerta(String mensagem) {
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
		pdvControl.getPainelEntradaSaida().habilitaMensagemErro(mensagem);
	}

	@Override
	public void trataRequisicaoControle(int funcao) {
		switch (funcao) {
			case 27: {
				// Escape goes back to FinalizaAcao rather than standby, so the sale stays in
				// finalization.
				pdvControl.executaAcao(new FinalizaAcao());
				break;
			}
		}
	}

	@Override
	public void trataRequisicaoFuncao(int funcao) {
	}

	@Override
	public void trataEntradaDados(String texto) {
	}
	
	private boolean existeOperacaoPrePagoParaReplicar(String clienteCodigo) {
		if (!pdvControl.isModoOperacaoRede()) {
			return false;
		}
		// Builds a COUNT over joined tables for this client. Rows count only when their
		// replication status is not OPERACAO_CONFIRMADA_NO_SERVIDOR and one column is 13 or
		// another equals the PRE_PAGO id. The AND and OR are grouped in parentheses so both
		// alternatives share the first two conditions.
		USelect usql = new USelect(MotivoCancelamento.IIiiIiiIIiIi(""));
		usql.add(new ColunaSQL(Funcao.COUNT, PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""), new Object[0]));
		usql.add(new Referencia(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""), new String[] { PagamentoCarteiraDigital.IIiiIiiIIiIi("") }));
		usql.add(new Referencia(MotivoCancelamento.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), new String[] { MotivoCancelamento.IIiiIiiIIiIi("") }));
		usql.add(new Referencia(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi(""), new String[] { PagamentoCarteiraDigital.IIiiIiiIIiIi("") }));		
		usql.add(new Referencia(MotivoCancelamento.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), new String[] { MotivoCancelamento.IIiiIiiIIiIi("") }));			
		usql.add(new Condicao(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), Operador.IGUAL, clienteCodigo));		
		usql.add(new Condicao(MotivoCancelamento.IIiiIiiIIiIi(""), Operador.DIFERENTE, StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR.getId().intValue()));
		usql.add(new Condicao(OperadorLogico.E));
		usql.add(new Condicao(Separador.ABRE_PARENTESIS));
		usql.add(new Condicao(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), Operador.IGUAL, 13));
		usql.add(new Condicao(OperadorLogico.OU));
		usql.add(new Condicao(MotivoCancelamento.IIiiIiiIIiIi(""), Operador.IGUAL, TipoOperacao.PRE_PAGO.getId().intValue()));
		usql.add(new Condicao(Separador.FECHA_PARENTESIS));
		Sql sql = new Sql(usql);
		sql.executaQuery();
		sql.next();
		int operacao = sql.getInt(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
		sql.close();
		// Any count above zero blocks the payment in _executa.
		return operacao > 0;
	}
	
	private boolean existePrePagoPendenteProcessamento(String clienteCodigo) {
		if (!pdvControl.isModoOperacaoRede()) {
			return false;
		}
		// The setting defaults to 1, so the remote check runs unless it is configured to another
		// value.
		if (pdvControl.getConfiguracao().getInt(MotivoCancelamento.IIiiIiiIIiIi(""), 1) != 1) {
			return false;
		}
		return pdvControl.getClientEntidade().isPrePagoSendoProcessado(clienteCodigo);
	}

}
