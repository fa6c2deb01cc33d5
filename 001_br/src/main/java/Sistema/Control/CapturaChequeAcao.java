/*
 * Captures a cheque for each payment instalment in turn. executa either asks the operator to
 * position the cheque or starts a CMC7 read, and once every instalment is done it hands over to
 * the next finalisation action. A read arrives in trataEntradaDados, which rejects a CMC7 already
 * used and then runs verificaDocumento on a SwingWorker background thread, so a TEF or Serasa
 * check does not block the screen. done() then runs on the event thread, stores the CMC7 on the
 * instalment, and chains either a cheque-printing action or a new capture action for the next
 * instalment.
 */
package Sistema.Control;

import Sistema.Model.CMC7;
import Sistema.Model.OperacaoParaRecuperar;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.PagamentoUtil;
import Sistema.RN.Promocoes.AbstractPromocaoAgregada;
import Sistema.Remoto.Model.Limite;
import Sistema.Tef.ComprovanteTef;
import Sistema.Terceiros.Serasa;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.enuns.TipoTef;

import java.math.BigDecimal;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

public class CapturaChequeAcao implements Acao {

	final PdvControl pdvControl;
	final OperacaoContexto operacaoContexto;
	
	/**
	 * One-based instalment number, read as list index numeroParcela-1; with three parcels, values
	 * 1 to 3 capture a cheque and 4 triggers finalisation.
	 */
	int numeroParcela;
	
	/**
	 * Function code read from configuration in the constructor; trataRequisicaoFuncao compares
	 * incoming codes with it to confirm that the cheque is positioned.
	 */
	private int teclaSim;
	
	
	public CapturaChequeAcao(int parcela){
		this.pdvControl = PdvControl.getPdvControl();
		this.operacaoContexto = pdvControl.getOperacaoContexto();
		this.numeroParcela = parcela;
		this.teclaSim = pdvControl.getConfiguracao().getInt(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
	}
	
	@Override
	public void setaPdvControl(PdvControl pdvControl){
		
	}
	
	@Override
	public void executa() {
		pdvControl.getLog().escreve(TotalizadorOperacao.IIiiIiiIIiIi(""), AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
		// Capture ends once the number passes the parcel count, for example 4 with 3 parcels.
		if(numeroParcela <= operacaoContexto.getBufferPagamento().getNumeroParcelas()){
			pdvControl.getPainelMenu().iniciaMenu();
			pdvControl.getPainelMenu().habilitaESC(TotalizadorOperacao.IIiiIiiIIiIi(""));
			
			// When the reader needs confirmation, only the message and the confirm key are shown;
			// the read itself starts later, in trataRequisicaoFuncao.
			if(pdvControl.getLeitorCMC7().precisaConfirmarPosicionamentoCheque()){
				pdvControl.getPainelEntradaSaida().habilitaMensagem(new StringBuilder(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(numeroParcela).toString());
				pdvControl.getPainelMenu().habilitaOpcao(teclaSim, TotalizadorOperacao.IIiiIiiIIiIi(""));
				return;
			}
			
			pdvControl.getPainelEntradaSaida().leituraCMC7(new StringBuilder(AbstractPromocaoAgregada.IIiiIiiIIiIi("")).append(numeroParcela).toString());
			
		}else{
			pdvControl.executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(operacaoContexto));
		}
	}

	@Override
	public void trataRequisicaoFuncao(int codigoFuncao) {
		// Any other function code is ignored while waiting for confirmation.
		if(codigoFuncao == teclaSim){
			pdvControl.limpaVisor();
			pdvControl.getPainelEntradaSaida().leituraCMC7(new StringBuilder(TotalizadorOperacao.IIiiIiiIIiIi("")).append(numeroParcela).toString());
		}
		
	}

	@Override
	public void trataEntradaDados(final String cmc7) {
		if(PagamentoUtil.getInstance().isUtilizado(cmc7)){ // se o cmc7 ja foi utilizado, pede para passar novamente
			// After the error message, the confirm key is offered again if the reader needs it.
			pdvControl.getPainelEntradaSaida().retomaLeituraComErro(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), true);
			confirmarPosicionamentoCheque();
			return;
		}
		
		pdvControl.limpaVisor();
		pdvControl.getPainelInfo().setaMensagem(TotalizadorOperacao.IIiiIiiIIiIi(""));

		// verificaDocumento may wait on TEF or Serasa, so it runs off the event thread and the
		// result is handled in done().
		new SwingWorker<String, Void>() {
			@Override
			public String doInBackground() throws UnicoMensagemUsuarioException {
				return verificaDocumento(cmc7);
			}

			@Override
			public void done() {
				pdvControl.getPainelInfo().setaMensagem("");
				String msgErro;
				try {
					// get() returns null when verificaDocumento accepted the cheque; a non-null
					// string is the message shown to the operator.
					if ((msgErro = get()) == null) {
						
						Parcela parcela = (Parcela) operacaoContexto.getBufferPagamento().getParcelas().get(numeroParcela-1);
						parcela.setDocumento(cmc7);
						
						Cliente cliente = operacaoContexto.getClienteIdentificado();
						Cliente guia = operacaoContexto.getGuia();
						// The identification text joins the client code, the guide code only when
						// a guide exists, and the operator code; it is passed to
						// ImprimeChequeAcao.
						String dadosId = OperacaoParaRecuperar.IIiiIiiIIiIi("") + cliente.getCodigo();
						if (guia != null) {
							dadosId += Limite.IIiiIiiIIiIi("") + guia.getCodigo();
						}
						dadosId += OperacaoParaRecuperar.IIiiIiiIIiIi("") + pdvControl.getUsuario().getCodigo() + Limite.IIiiIiiIIiIi("");

						/*
						 * Verifica se a configuração imprimir cheque
						 */
						if (pdvControl.getConfiguracao().getInt(OperacaoParaRecuperar.IIiiIiiIIiIi("")) > 0) {
							/*
							 * imprimindo cheque
							 */
							pdvControl.executaAcao(new ImprimeChequeAcao(numeroParcela, parcela.getValor(), CMC7.getBanco(cmc7), parcela.getData(), dadosId));
						} else {
							/*
							 * pula impressao do cheque
							 */
							pdvControl.executaAcao(new CapturaChequeAcao(numeroParcela += 1));
						}

					} else {
						pdvControl.getPainelEntradaSaida().retomaLeituraComErro(msgErro, true);
						confirmarPosicionamentoCheque();
					}
				} catch (ExecutionException | InterruptedException e) {
					// ExecutionException wraps anything thrown in doInBackground, including
					// UnicoMensagemUsuarioException; it is rethrown unchecked on the event thread.
					throw new UnicoException(Limite.IIiiIiiIIiIi(""), e);
				}
			}
		}.execute();
	}

	@Override
	public void trataRequisicaoControle(int codigoControle)	throws UnicoMensagemUsuarioException {
		//se o controle for cancelar, finaliza o pagamento
		if(codigoControle == 27){
			// Escape abandons capture of the remaining cheques and goes to finalisation.
			pdvControl.executaAcao(new FinalizaAcao());
		}
	}

	final void confirmarPosicionamentoCheque() {
		// The confirm key is re-enabled only for readers that require positioning confirmation.
		if(pdvControl.getLeitorCMC7().precisaConfirmarPosicionamentoCheque()){
			pdvControl.getPainelMenu().habilitaOpcao(teclaSim, AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * Returns null to accept the cheque or a message to reject it. The credenciado path validates
	 * the cheque through TEF; otherwise only a SITEF setup may run a Serasa query.
	 */
	final String verificaDocumento(String cmc7) throws UnicoMensagemUsuarioException {
		String msgErro = null;
		/* 
		 * Credenciado
		 * 
		 * Verifica se o pagamento é um credenciado, para obter a bandeira que será utilizada para validação do TEF
		 */
		if(operacaoContexto.getBufferPagamento().getFinalizador().getCodigo() == pdvControl.getConfiguracao().getInt(TotalizadorOperacao.IIiiIiiIIiIi(""))){
			
			int bandeiraId;
			bandeiraId = pdvControl.getConfiguracao().getInt(AbstractPromocaoAgregada.IIiiIiiIIiIi(""));
			// A brand of zero or less skips the TEF check, so the cheque is accepted.
			if(bandeiraId > 0){
				TefDiscadoAcao tefAcao = new TefDiscadoAcao();
				tefAcao.setaPdvControl(pdvControl);
				tefAcao.adicionaParametro(TotalizadorOperacao.IIiiIiiIIiIi(""), CMC7.getBanco(cmc7));
				tefAcao.adicionaParametro(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), CMC7.getAgencia(cmc7));
				tefAcao.adicionaParametro(TotalizadorOperacao.IIiiIiiIIiIi(""), CMC7.getConta(cmc7));
				tefAcao.adicionaParametro(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), CMC7.getCheque(cmc7));
				
				// The transaction uses the whole payment value, not the value of this instalment.
				tefAcao.executaTransacao(bandeiraId, 6, operacaoContexto.getBufferPagamento().getValor(), 0);
				
				ComprovanteTef compTef = tefAcao.getComprovanteTef();
				// Only an approved receipt is kept on the payment buffer; a refusal returns the
				// TEF message as the error.
				if(compTef.isAprovado()){
					operacaoContexto.getBufferPagamento().setComprovanteTef(compTef);
				}else{
					/*
					 * Informa ao totalizador que a captura do cheque não foi bem sucedida
					 */
					msgErro = compTef.getMensagem();
				}
			}
		}else if(TipoTef.getPorId(pdvControl.getConfiguracao().getInt(TotalizadorOperacao.IIiiIiiIIiIi(""))).equals(TipoTef.SITEF)){
    		/*
    		 * Integração com o SERASA, apenas para TEF discado
    		 */
			boolean consultarSerasa = false;
			BigDecimal valorConsultarPref = ((Parcela) operacaoContexto.getBufferPagamento().getParcelas().get(numeroParcela-1)).getValor();
			BigDecimal valorConsultar = pdvControl.getConfiguracao().getBigDecimal(AbstractPromocaoAgregada.IIiiIiiIIiIi(""), 2);
			// Query only when the configured threshold is positive and the parcel is strictly
			// above it; with a threshold of 100.00, a parcel of 150.00 queries and one of 100.00
			// does not.
			if(valorConsultar.compareTo(BigDecimal.ZERO) > 0 && valorConsultarPref.compareTo(valorConsultar) > 0){
				consultarSerasa = true;
			}
			// Unless this setting is 1, only one query is made per operation; the flag set after
			// the first query suppresses it for later instalments.
			if(pdvControl.getConfiguracao().getInt(TotalizadorOperacao.IIiiIiiIIiIi("")) != 1 && operacaoContexto.isConsultaProtecaoCreditoRealizada()){
				consultarSerasa = false;
			}
    		if(consultarSerasa && pdvControl.getConfiguracao().getInt(AbstractPromocaoAgregada.IIiiIiiIIiIi("")) == 1){
				Cliente clienteIdentificado = operacaoContexto.getClienteIdentificado();
    			Serasa serasa = new Serasa(pdvControl);
    			int retorno = serasa.consultaSerasa(valorConsultarPref, clienteIdentificado.getCpfCnpj(), CMC7.getBanco(cmc7), CMC7.getAgencia(cmc7), CMC7.getCheque(cmc7));
    			// Return code 2 rejects the cheque; any other code accepts it.
    			if(retorno == 2){
    				msgErro = TotalizadorOperacao.IIiiIiiIIiIi("");
    			}
    			// The flag is set whatever the result, so the once-per-operation rule counts
    			// rejected queries too.
    			operacaoContexto.setConsultaProtecaoCreditoRealizada(true);
    		}
		}
		return msgErro;
	}
	
}
