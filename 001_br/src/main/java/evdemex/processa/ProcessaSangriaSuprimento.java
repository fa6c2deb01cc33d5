/*
 * Turns a cash-register operation (withdrawal, supply, surplus or shortage) into a saved financial
 * event with one or more financial entries. When the PDV closing feature is active, it also
 * updates the linked PDV closing record. The constructor loads the operation's reason by code
 * once, and later steps reuse it. processar chooses the entries by operation type and builds each
 * one with getFinanceiro, which resolves the filial's default cash account, a ledger account and a
 * history text. The ledger lookup is chosen by the same feature flag that processar checks.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.contabil.PlanoContaOperacao;
import br.telnerio.commons.domain.pojo.enuns.StatusEvento;
import br.telnerio.commons.domain.pojo.enuns.TipoEventoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.StatusFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;
import br.telnerio.commons.domain.pojo.pafecf.MotivoSangriaSuprimento;
import br.telnerio.commons.domain.regranegocio.FechamentoPdvCommonRN;
import br.telnerio.commons.domain.regranegocio.PlanoContaOperacaoRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.EventoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoSangriaSuprimentoRN;

import java.math.BigDecimal;

import evlarix.integracao.abrahao.json.OrderResult;

public class ProcessaSangriaSuprimento {
	
	private Sessao sessao;
	private Operacao operacao;	
	/**
	 * Reason loaded by the operation's reason code; may be null, and both the history text and the
	 * old ledger lookup check for that.
	 */
	private MotivoSangriaSuprimento motivo;	
	
	public ProcessaSangriaSuprimento(Sessao sessao, Operacao operacao) {
		
		this.sessao   = sessao;
		this.operacao = operacao;
		
		motivo = MotivoSangriaSuprimentoRN.getInstance().buscarPorCodigo(operacao.getMotivo());
		
	}	

	
	public void processar() throws UnicoMensagemUsuarioException {
		
		// With the feature on, closing operations and supplies first update the PDV closing
		// record; an operation with isFechamentoCaixa true whose type is neither SANGRIA nor a
		// supply changes nothing in that step.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
		    if (operacao.isFechamentoCaixa() || operacao.getTipo() == TipoOperacao.SUPRIMENTO || operacao.getTipo() == TipoOperacao.SUPRIMENTO_AUTOMATICO) {
		        processaSangriaSuprimentoNovoFechamentoCaixa();
		    }
            // With the feature on, a withdrawal only updates the closing record and creates no
            // financial event; every other type continues below.
            if (operacao.getTipo() == TipoOperacao.SANGRIA) {
                return;
            }
		}			

		
		BigDecimal valor = operacao.getValorLiquido();

		// The surplus is subtracted only when it is smaller than the net value: 100 with a surplus
		// of 30 gives 70, but 100 with a surplus of 100 or 120 stays 100.
		if(operacao.getSobraCaixa().compareTo(valor) < 0) {			
			valor = valor.subtract(operacao.getSobraCaixa());
		}

		
		// The event itself is always of type RECEBER and has no entity; each branch below only
		// decides which entries it carries.
		EventoFinanceiro eventoFinanceiro = new EventoFinanceiro(DataHoraFactory.getDataHora(), operacao.getData(), "", 1, valor, null, StatusEvento.NORMAL.getId(), operacao.getId(), sessao.getIdUsuario(), TipoFinanceiro.RECEBER.getId(), TipoEventoFinanceiro.CADASTRO.getId());
		
		// Each branch passes its own document type id; the last branch covers every type not
		// named, such as a withdrawal when the feature is off.
		if (operacao.getTipo() == TipoOperacao.SUPRIMENTO || operacao.getTipo() == TipoOperacao.SUPRIMENTO_AUTOMATICO) {
		
			FinanceiroDado receber = getFinanceiro(-6L, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TipoFinanceiro.PAGAR, valor);
			eventoFinanceiro.addListaDestinos(receber);		
		
		} else if (operacao.getTipo() == TipoOperacao.SOBRA_CAIXA) {
			
			FinanceiroDado receber = getFinanceiro(-7L, OrderResult.IiIIiiiiiiIiiI(""), TipoFinanceiro.RECEBER, valor);
			eventoFinanceiro.addListaDestinos(receber);

			// When the surplus generates an exit, the event gets a second PAGAR entry of the same
			// value, so it holds two entries.
			if (operacao.isSobraGeraSaida()) {
				
				FinanceiroDado pagar = getFinanceiro(-7L, DRECustosOperacionais.IiIIiiiiiiIiiI(""), TipoFinanceiro.PAGAR, valor);
				eventoFinanceiro.addListaDestinos(pagar);				
			}
			
		} else if (operacao.getTipo() == TipoOperacao.FALTA_CAIXA) {			

			FinanceiroDado receber = getFinanceiro(-8L, OrderResult.IiIIiiiiiiIiiI(""), TipoFinanceiro.RECEBER, valor);
			eventoFinanceiro.addListaDestinos(receber);
			
		} else {				
			
			String complemento = OrderResult.IiIIiiiiiiIiiI("");
			if (operacao.isFechamentoCaixa()) {
				complemento = DRECustosOperacionais.IiIIiiiiiiIiiI("");
			}
			
			FinanceiroDado receber = getFinanceiro(-5L, complemento, TipoFinanceiro.RECEBER, valor);
			eventoFinanceiro.addListaDestinos(receber);
			
		}
		
		EventoFinanceiroRN.getInstance().grava(eventoFinanceiro, true, sessao);
		
	}
	
	
	/**
	 * Every entry is created with its payment date equal to the operation date and its paid value
	 * equal to the full value. The cash account and ledger account are looked up again on each
	 * call, so a surplus with an exit looks them up twice.
	 */
	private FinanceiroDado getFinanceiro(Long idTipoDocumento, String complemento, TipoFinanceiro tipoFinanceiro, BigDecimal valor) {
				
		Long idCaixa = ContaCorrenteRN.getInstance().getIDCaixaPadraoLancamentoFilial(sessao.getIdFilial());

		// May be null when no ledger account is found; the null is stored on the entry as it is.
		Long idContabil = getPlanoContas();
		
		FinanceiroDado financeiroDado = new FinanceiroDado();		
		financeiroDado.setStatus(StatusFinanceiro.ABERTO.getId());
		financeiroDado.setIdOrigem(operacao.getId());
		financeiroDado.setIdFilial(sessao.getIdFilial());
		financeiroDado.setIdUsuario(sessao.getIdUsuario());
		financeiroDado.setTipo(tipoFinanceiro.getId());
		financeiroDado.setTipoOrigem(1);
		financeiroDado.setDocumento(operacao.getDocumento());
		financeiroDado.setTipoDocumento(TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumento));
		financeiroDado.setEmissao(operacao.getData());
		financeiroDado.setEntrada(operacao.getData());
		financeiroDado.setRegistro(DataHoraFactory.getDataHora());
		financeiroDado.setVencimento(operacao.getData());		
		financeiroDado.setValor(valor);		
		financeiroDado.setHistorico(getComplementoHistorico(complemento));
		financeiroDado.setPagamento(operacao.getData());
		financeiroDado.setValorPago(valor);
		financeiroDado.setIdContaCorrenteOrigemDestino(idCaixa);
		financeiroDado.setIdCodigoContabil(idContabil);
		
		return financeiroDado;
	}

	
	/**
	 * Builds the history as complemento, PDV number and user name. If a non-local closing is
	 * found, its code is prefixed. The reason description is appended except for surplus and
	 * shortage. The document and the free history are appended when non-empty. getDocumento and
	 * getHistorico must not be null, or isEmpty throws NullPointerException.
	 */
	private String getComplementoHistorico(String complemento) {
		String resultado = new StringBuilder().insert(0, complemento).append(DRECustosOperacionais.IiIIiiiiiiIiiI("")).append(operacao.getPdv()).append(OrderResult.IiIIiiiiiiIiiI("")).append(sessao.getUsuario().getNome()).toString();		
		
		FechamentoPdv fechamento = FechamentoPdvCommonRN.getInstance().buscarPorId(operacao.getIdFechamento());
		if (fechamento != null && !fechamento.isLocal()) {
			resultado = new StringBuilder().insert(0, DRECustosOperacionais.IiIIiiiiiiIiiI("")).append(fechamento.getCodigo()).append(OrderResult.IiIIiiiiiiIiiI("")).append(resultado).toString();
		}
		
		if (motivo != null && operacao.getTipo() != TipoOperacao.SOBRA_CAIXA && operacao.getTipo() != TipoOperacao.FALTA_CAIXA) {
			resultado = new StringBuilder().insert(0, resultado).append(DRECustosOperacionais.IiIIiiiiiiIiiI("")).append(motivo.getDescricao()).toString();
		}
		
		if (!operacao.getDocumento().isEmpty()) {
			resultado = new StringBuilder().insert(0, resultado).append(OrderResult.IiIIiiiiiiIiiI("")).append(operacao.getDocumento()).toString();			
		}
		
		if (!operacao.getHistorico().isEmpty()) {
			resultado = new StringBuilder().insert(0, resultado).append(DRECustosOperacionais.IiIIiiiiiiIiiI("")).append(operacao.getHistorico()).toString();
		}
		
		return resultado;
	}
	
	
	/**
	 * Uses the per-type, per-filial account under the closing feature; otherwise it uses the
	 * account from the reason or from the CFOP.
	 */
	private Long getPlanoContas() {		
		
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FECHAMETNO_PDV)) {
			return getPlanoContasControleFechamento();
		} else {
			return getPlanoContasFechamentoAntigo();
		}
		
	}
	
	private Long getPlanoContasControleFechamento() {
		Long idPlanoContas = null;
		
		// Returns null when no account is set up for this filial and operation type.
		PlanoContaOperacao planoContaOperacao = PlanoContaOperacaoRN.getInstance().getPlanoContaPorTipo(sessao.getIdFilial(), operacao.getTipo());
		if (planoContaOperacao != null) {
			idPlanoContas = planoContaOperacao.getIdPlanoConta();
		}
		
		return idPlanoContas;
	}
	
	private Long getPlanoContasFechamentoAntigo() {
		Long idContabil = null;
		
		// A positive reason code takes precedence; if the code is positive but no reason was
		// found, the result is null and the CFOP is not tried. getMotivo must not be null here.
		if (operacao.getMotivo().intValue() > 0) {
			if (motivo != null) {
				idContabil = motivo.getIdPlanoContas();
			}
		} else if (operacao.getTipo() == TipoOperacao.SANGRIA) {
			// Mutates the shared operation, so a null CFOP is stored as an empty string after this
			// call.
			if (Util.stringNullOrEmpty(operacao.getCfop())) {
				operacao.setCfop("");
			}
			NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(operacao.getCfop());
			if (naturezaOperacao != null) {
				idContabil = naturezaOperacao.getIdplanocontas();
			}
		}
		
		return idContabil;
	}
	
	
	
	/**
	 * Expects the closing record to exist; a null record throws NullPointerException in both
	 * branches.
	 */
	private void processaSangriaSuprimentoNovoFechamentoCaixa() throws UnicoMensagemUsuarioException {
		FechamentoPdv fechamento = FechamentoPdvCommonRN.getInstance().buscarPorId(operacao.getIdFechamento());
		
		if (operacao.getTipo() == TipoOperacao.SANGRIA) {			
			// The computed balance is read before the record is changed and is stored next to the
			// informed net value.
			BigDecimal apurado = FechamentoPdvCommonRN.getInstance().getSaldo(fechamento);
			// An already closed record keeps FECHADO; any other status moves to pending closing.
			if (fechamento.getStatus() != StatusFechamentoPdv.FECHADO) {
				fechamento.setStatus(StatusFechamentoPdv.PENDENTE_FECHAMENTO);
			}			
			fechamento.setSaldoInformado(operacao.getValorLiquido());
			fechamento.setSaldoApurado(apurado);			
			fechamento.setIdOperacao(operacao.getId());
			fechamento.setDataHoraFechamento(operacao.getHoraFinal());
			FechamentoPdvCommonRN.getInstance().alterar(fechamento, sessao);
		} else if (operacao.getTipo() == TipoOperacao.SUPRIMENTO || operacao.getTipo() == TipoOperacao.SUPRIMENTO_AUTOMATICO) {
			// Only a closing that is waiting for a supply reopens, and the record is saved only in
			// that case.
			if (fechamento.getStatus() == StatusFechamentoPdv.PENDENTE_SUPRIMENTO) {
				fechamento.setStatus(StatusFechamentoPdv.ABERTO);			
				FechamentoPdvCommonRN.getInstance().alterar(fechamento, sessao);
			}
		}
	}

    // XORs the characters from the end, alternating between two keys
    public static String decodificar(Object _valor) {
        // The key alternates counting from the last character, not by index parity. For length 3,
        // index 2 uses chaveImpar, index 1 uses chavePar, and index 0 uses chaveImpar before the
        // early return. For length 2, the loop ends after index 0 with chavePar. A non-String
        // argument throws ClassCastException.
        String texto = (String) _valor;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int chavePar = (((5 >> 1) ^ 5) << 4) ^ (4 << (3 & 5));
        int chaveImpar = (4 << 4) ^ 5;
        int indice = tamanho - 1;
        while (indice >= 0) {
            int atual = indice;
            int caractere = texto.charAt(atual) ^ chaveImpar;
            indice--;
            caracteres[atual] = (char) caractere;
            if (indice < 0) {
                return new String(caracteres);
            }
            int seguinte = indice;
            indice--;
            caracteres[seguinte] = (char) (texto.charAt(seguinte) ^ chavePar);
        }
        return new String(caracteres);
    }

	/**
	 * Returns its argument cast to String; a non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
