/*
 * Shows a looked-up client and lets the operator confirm or cancel it. executa builds the option
 * menu and the InfoClienteView, and both key handlers end in finaliza. On confirmation, finaliza
 * runs the critique check and the loyalty card step, then stores the client in the operation
 * context and the payment buffer before moving on. On cancel, executaProximaAcao picks the next
 * action from the type of proximaAcao.
 */
package Sistema.Control;

import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.View.BannerImagemProduto;
import Sistema.View.PainelCliente;
import Sistema.evlarix.selfservice.SelfServiceMain;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;

import evdemex.pojo.Cliente;

public class InfoClienteAcao  extends AbstractAcaoFormPanel<InfoClienteView>{

	private boolean confirma;
	private Cliente cliente;
	private String valor;
	private boolean identificacao;
	private OperacaoContexto contexto = getPC().getOperacaoContexto();
	private Acao proximaAcao;
	private boolean identificouCartao;
	private Acao euMesmo;

	/**
	 * valor is the typed identification text, later checked as a CPF/CNPJ; identificacao chooses
	 * whether a confirmed client continues to acao or to the finalization flow.
	 */
	public InfoClienteAcao(Cliente cliente, String valor, boolean identificacao, Acao acao) {
		this.cliente = cliente;
		this.valor = valor;
		this.identificacao = identificacao;
		this.proximaAcao = acao;
		this.euMesmo = this;
	}

	@Override
	public void executa() {

		getPC().getLog().escreve(BannerImagemProduto.IIiiIiiIIiIi(""), getClass().getSimpleName());

		
		getPC().getPainelEntradaSaida().habilitaMensagem("");
		
		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(SelfServiceMain.IIiiIiiIIiIi(""));
		// -(-3) is 3 and -(-4) is 4, the keys trataRequisicaoFuncao switches on; option 4 is
		// offered only when the client has dependents and none is selected yet.
		getPC().getPainelMenu().habilitaOpcao(-(-3), BannerImagemProduto.IIiiIiiIIiIi(""));
		
		if(!cliente.getListaDependentesUnico().isEmpty() && cliente.getIdDependente()==null)
			getPC().getPainelMenu().habilitaOpcao(-(-4), SelfServiceMain.IIiiIiiIIiIi(""));
		
		setFormPanel(new InfoClienteView(BannerImagemProduto.IIiiIiiIIiIi("")));
		getFormPanel().mostraCliente(cliente);		
		
		identificouCartao = false;
	}

	@Override
	public void trataRequisicaoFuncao(int tecla) {

		switch (tecla) {
		case -(-3): {
			// 5 >> 2 == 1 is true, so option 3 confirms the client.
			setConfirma(5 >> 2 == 1);
			finaliza();
		}
			break;
		case -(-4): {
			executaAcao(new DependenteAcao(cliente, euMesmo));
		}
		default:
			break;
		}
	}

	private final static int DEPENDENTE = 4;

	/**
	 * Returns a message that blocks confirmation, or null to allow it. The client's own critique
	 * is checked first. The context's default identified client never blocks. Otherwise a message
	 * is returned when this client is already the identified client or is set on any payment
	 * detail.
	 */
	private String getCriticaCliente() {

		if (cliente.isCriticado())
			return cliente.getCritica();

		if (contexto.isClienteIdentificadoDefault())
			return null;

		if (cliente.equals(contexto.getClienteIdentificado())) {
			return SelfServiceMain.IIiiIiiIIiIi("") + cliente.toString() + BannerImagemProduto.IIiiIiiIIiIi("");
		} else {

			if (contexto.getDetalhePagamentos().stream().anyMatch(detalhePagamento -> {

				if (detalhePagamento.getCliente() != null && detalhePagamento.getCliente().equals(cliente)) {
					return (4 ^ 5) != 0;
				} else {
					return false;
				}
			})) {
				return SelfServiceMain.IIiiIiiIIiIi("") + cliente.toString() + BannerImagemProduto.IIiiIiiIIiIi("");
			}
			
		}

		return null;
	}

	private void finaliza() {

		if (isConfirma()) {

			String critica;
			if((critica = getCriticaCliente()) != null) {
				getPC().getPainelEntradaSaida().habilitaMensagemErro(critica);
				getPC().getPainelMenu().iniciaMenu();
				getPC().getPainelMenu().habilitaESC(SelfServiceMain.IIiiIiiIIiIi(""));
			} else {
			

				if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)
						&& cliente.isCartaofidelidade()) {
		
					CartaoFidelidadeConfiguracao config;
					
					if((config = cliente.getCartaoFidelidadeConfig()) == null ) {
						getPC().exibeMensagem(BannerImagemProduto.IIiiIiiIIiIi(""), SelfServiceMain.IIiiIiiIIiIi(""));
						return ;
					}
					
					// The first confirmation after executa hands off to CartaoClienteAcao with
					// this instance and sets the flag, so a later confirmation on the same
					// instance skips the hand-off and stores the client. A CadastroSenhaAcao next
					// action skips this step.
					if (!identificouCartao && !(proximaAcao instanceof CadastroSenhaAcao)) {
						getPC().executaAcao(new CartaoClienteAcao(cliente, this));
						identificouCartao = 5 >> 2 == 1;
						return ;
					}
						
				} else if( !(proximaAcao instanceof ValePresenteAcao) && !(proximaAcao instanceof ConsultaSaldoPrePagoAcao))  {
					PainelCliente painelCliente = new PainelCliente();
					painelCliente.exibeCliente(cliente);
					getPC().getPainelEntradaSaida().habilitaPainelInterno(painelCliente);
				}	
					
				contexto.setCliente(cliente);
				contexto.getBufferPagamento().setCliente(cliente);
				contexto.setConfirmouCliente(contexto.isConfirmarCliente());
				
				// Only when offline and only for a valid CPF/CNPJ in valor are the consumer fields
				// written directly onto the operation.
				if(contexto.getOperacao().isEmOffLine() && CPFCNPJ.isCPFCNPJValido(valor)) {
					contexto.setConsumidorIdentificado(-(-1)==1);
					contexto.getOperacao().setConsumidorCpfCnpj(valor);
					contexto.getOperacao().setConsumidorNome(BannerImagemProduto.IIiiIiiIIiIi(""));
					contexto.getOperacao().setConsumidorEndereco("");
				}
					
				if (identificacao)
					executaAcao(proximaAcao);
				else
					executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
		
			} 
		} else
			executaProximaAcao();
		
			// Reached on the critique-error, confirmed and cancelled paths; the returns for a
			// missing card configuration or the card hand-off skip it.
			getPC().setaAreaAuxiliar1Default();
	
	}

	/**
	 * Cancel path: CadastroSenhaAcao still runs, the gift, donation and prepaid actions fall back
	 * to StandbyAcao, and anything else goes to the finalization flow.
	 */
	private void executaProximaAcao() {

		if (proximaAcao instanceof CadastroSenhaAcao)
			executaAcao(proximaAcao);
		else if (proximaAcao instanceof ValePresenteAcao || proximaAcao instanceof DoacaoAcao || proximaAcao instanceof NovoPrePagoAcao)
			executaAcao(new StandbyAcao());
		else
			executaAcao(FinalizaAcao.getProximaAcaoFinalizacao(contexto));
	}

	private void executaAcao(Acao acao) {
		getPC().retomaFoco();
		getPC().restoreAreaDisplay();
		getPC().executaAcao(acao);
	}

	@Override
	public void trataRequisicaoControle(int tecla) {
		
		switch (tecla) {
			// 0x1b & 0x7F is 0x1b, the ASCII escape code, matching the ESC option from executa; 5
			// >> 3 == 1 is false, so this cancels.
			case(0x1b & 0x7F):
				setConfirma(5 >> 3 == 1);
				finaliza();
				break;
		}
	}

	public boolean isConfirma() {
		return confirma;
	}

	public void setConfirma(boolean confirma) {
		this.confirma = confirma;
	}
}
