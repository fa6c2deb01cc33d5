/*
 * Decides when a sale needs the consumer identified, then either reads a CPF on the pinpad or runs
 * an IdentificacaoAcao on screen. identificar combines several configuration flags with the
 * OperacaoContexto state to choose between these two paths. On the pinpad path,
 * identificaCpfPeloPinpad writes the CPF either into the identification action already on screen
 * or straight into the context. posIdentificacaCpfExclusivaPinpad then runs the two club
 * consultations. The controller and the context reference are taken once, when the object is
 * built.
 */
package Sistema.RN.Operacao;

import Sistema.Control.Acao;
import Sistema.Control.IdentificacaoAcao;
import Sistema.Control.PdvControl;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.RN.KitInteligenteUtil;
import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.RN.Mercafacil.PerguntaClubeMercafacil;
import Sistema.Tef.RetornoPinpad;
import Sistema.View.CapturaPinPadview;
import Sistema.View.IdendificacaoDotzDialog;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;

import evdemex.pojo.Cliente;

public class IdentificaConsumidor {
	private PdvControl pc = PdvControl.getPdvControl();
	private OperacaoContexto contexto = pc.getOperacaoContexto();

	
	
	public void identificar(boolean forcar, Acao acao) {
		boolean acumulaOuClube, executaIdentificacao, identificaCliente, 
			identificaConsumidor, deveIdentificarPeloCliente, deveIdentificarPorVendedor,
			precisaIdentificar, isIdentificaApenasFormaPagamentoCpf = false;
						
		// This is worked out apart from the configuration flags; when true, the block below runs
		// even if the context says identification already ran.
		acumulaOuClube = (IdendificacaoDotzDialog.acumularPontos(contexto) || new PerguntaClubeMercafacil().fazParteDoClube());
		
		executaIdentificacao = pc.getConfiguracao().getInt(KitInteligenteUtil.decifra("")) == 1;
		identificaCliente = (pc.getConfiguracao().getInt(LibCashSafe.decifra("")) == 1 && !contexto.isClienteIdentificado());
		identificaConsumidor = (pc.getConfiguracao().getInt(KitInteligenteUtil.decifra("")) == 1 && !contexto.isConsumidorIdentificado());
		deveIdentificarPeloCliente = (pc.getConfiguracao().getInt(LibCashSafe.decifra("")) == 1 && !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO) && contexto.getPautaPrecos().longValue() == -1);		
		deveIdentificarPorVendedor = pc.getConfiguracao().getInt(KitInteligenteUtil.decifra("")) == 1 && Util.stringNullOrEmpty(contexto.getVendedorAtual());
		// Becomes false once isExecutouIdentificacao is true, even with forcar; forcar still
		// enters the block below through its own term. Example: identification enabled, vendor
		// set, client and consumer identified, price list not -1, so it is false unless forcar.
		precisaIdentificar = (!contexto.isExecutouIdentificacao() && (forcar || (executaIdentificacao && (identificaCliente || identificaConsumidor || deveIdentificarPeloCliente || deveIdentificarPorVendedor))));
		
		if (forcar || precisaIdentificar || acumulaOuClube) {
			isIdentificaApenasFormaPagamentoCpf = pc.getConfiguracao().getInt(LibCashSafe.decifra("")) == 1;
			// The pinpad path is tried only while the operation has no CPF/CNPJ yet; otherwise the
			// screen action is used.
			if (isIdentificaApenasFormaPagamentoCpf && Util.stringNullOrEmpty(contexto.getOperacao().getConsumidorCpfCnpj())) {
				// The pinpad capture runs first, so the customer is prompted even when
				// configuradoParaIdentificarApenasCpf then returns false and the screen action
				// follows.
				if (identificaCpfPeloPinpad() && configuradoParaIdentificarApenasCpf())
					posIdentificacaCpfExclusivaPinpad(contexto.getOperacao().getConsumidorCpfCnpj());
				else
					identificaPelaAcao(acao);
				
			} else
				identificaPelaAcao(acao);
			
		}
	}
	
	private void posIdentificacaCpfExclusivaPinpad(String cpf) {
		// The mask is removed once, so both consultations receive the same unmasked value.
		cpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cpf);
		
		// Consulta o projeto OptinDotz
		new ConsultaOptinDotz(cpf).consultar();
		new ConsultaClubeMercafacil(cpf).consultar();
	}
	
	private void identificaPelaAcao(Acao acao) {
		// The serial barcode reader is off while the action runs and back on after it; an
		// exception from executaAcao leaves it off.
		pc.getLeitorCodigoBarrasSerial().setHabilitado(false);
		pc.executaAcao(new IdentificacaoAcao(acao));
		pc.getLeitorCodigoBarrasSerial().setHabilitado(true);
	}
	
	private boolean identificaCpfPeloPinpad() {
		RetornoPinpad retorno;
		
		retorno = new CapturaPinPadview(KitInteligenteUtil.decifra("")).executa();
		// A capture that is not ok ends with false and stores nothing.
		if (!retorno.isOk())
			return false;
		
		String bf = retorno.getBufferString();
		
		// Sem sucesso
		if (!CPFCNPJ.isCPFValido(bf)) {
			LibCashSafe.decifra("");
			pc.getTef().escreveMensagemPinpad(KitInteligenteUtil.decifra(""));
			pc.exibeMensagem(LibCashSafe.decifra(""), KitInteligenteUtil.decifra(""));
			// On an invalid CPF, messages go to the pinpad and the screen and the capture repeats
			// by recursion. It ends only on a valid CPF or a capture that is not ok, and each
			// retry adds a stack frame.
			return identificaCpfPeloPinpad();
		} else { // Sucesso
			Cliente cliente;
			
			// A null or criticado client is not attached, but the typed CPF is still used below.
			cliente = pc.getClientEntidade().getCliente(bf, true);
			
			// Se tiver ação de identificação na tela, preenche o CPF nela
			if (pc.getAcaoAtual() instanceof IdentificacaoAcao) {				
				IdentificacaoAcao identificacao = (IdentificacaoAcao) pc.getAcaoAtual();

				if (cliente != null && !cliente.isCriticado()) {
					identificacao.setCliente(cliente);// Seta o cliente na acao								
					identificacao.buscaCliente(bf);
				}
				
				identificacao.getTextCpfCnpj().setText(bf);
				identificacao.getTextCpfCnpj().grabFocus();
			} else {
				contexto.getOperacao().setConsumidorCpfCnpj(bf);
				contexto.setConsumidorIdentificado(true);
				// Financial validation and the start-of-sale flag are set only when a client was
				// found and is not criticado.
				if (cliente != null && !cliente.isCriticado()) {
					contexto.setCliente(cliente);
					contexto.getBufferPagamento().setValidarFinanceiroCliente(true);
					contexto.setClienteIdentificadoInicioVenda(true);
				}
			}
			return true;
		}
	}
	
	/**
	 * Só é usado em caso de identificação apenas por cpf digitado no pinpad.
	 */
	private boolean configuradoParaIdentificarApenasCpf() {
		
		// True only when the first flag is 1 and the other five are 0.
		if (pc.getConfiguracao().getInt(LibCashSafe.decifra("")) == 1 &&
			pc.getConfiguracao().getInt(KitInteligenteUtil.decifra("")) == 0 &&
			pc.getConfiguracao().getInt(LibCashSafe.decifra("")) == 0 &&
			pc.getConfiguracao().getInt(KitInteligenteUtil.decifra("")) == 0 &&
			pc.getConfiguracao().getInt(LibCashSafe.decifra("")) == 0 &&
			pc.getConfiguracao().getInt(KitInteligenteUtil.decifra("")) == 0)
			return true;
		else
			return false;
	}
	
	// Decifra o texto alternando duas chaves XOR, do fim para o início
	public static String decifra(Object p) {
// Walks from the last character to the first, XOR-ing one with h and the one before it with j, in
// turn. For a three-character input, indexes 2 and 0 use 52 and index 1 uses 27; null throws.
int h=52;String l=(String)p;int ll=l.length();char[] c=new char[ll];int j=27;int ii=ll-1;while(ii>=0){c[ii]=(char)(l.charAt(ii)^h);ii--;if(ii<0)break;c[ii]=(char)(l.charAt(ii)^j);ii--;}return new String(c);
	}

	

	public static String IIiiIiiIIiIi(Object texto) {
		// Returns the argument cast to String; any other type throws ClassCastException.
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String getTexto(Object texto) {
		return (String) texto;
	}
}
