/*
 * Works out which fidelity card a customer is using and copies that card's passwords into the
 * Cliente, then returns control to the calling action. The constructor reads the card
 * configuration only when the fidelity feature is licensed, and executa refuses to run without it.
 * validaClienteFidelidade picks the customer's single card automatically or asks for a number when
 * there are several. Typed input goes through cartaoOk, and retornoAcao reports to retorno as
 * function 3 on success or Escape on cancel.
 */
package Sistema.Control;

import Sistema.Model.CupomVinculado;
import Sistema.RN.SangriaSuprimento.LancaSangriaSuprimento;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.regranegocio.CartaoClienteCommonRN;

import java.util.List;

import evdemex.pojo.Cliente;
import java.awt.event.KeyEvent;

public class CartaoClienteAcao extends AbstractAcaoFormPanel<InfoClienteView> {

	/**
	 * Set in executa, so prompts that use it are valid only after executa has run.
	 */
	private int tamanhoNumeroCartao;
	private CartaoFidelidadeConfiguracao cartaoConfig;
	private Cliente cliente;
	private Acao retorno;
	/**
	 * Loaded only in validaClienteFidelidade; when it is null or empty, getCartaoCliente accepts
	 * no input.
	 */
	private List<CartaoCliente> listCartaoCliente;
	private boolean usaCartaoFidelidade;
	
	public CartaoClienteAcao(Cliente cliente, Acao retorno) {
		super();
		this.cliente = cliente;
		this.retorno = retorno;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {	
			this.cartaoConfig = cliente.getCartaoFidelidadeConfig();
			usaCartaoFidelidade = true;
		}
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {

		// Null when the feature is inactive or the client has no fidelity configuration.
		if (cartaoConfig == null) {
			throw new UnicoMensagemUsuarioException(CupomVinculado.IIiiIiiIIiIi(""), LancaSangriaSuprimento.IIiiIiiIIiIi(""));
		}
		this.tamanhoNumeroCartao = cartaoConfig.getTamanhoNumeroCartao();
	
		setFormPanel(new InfoClienteView(CupomVinculado.IIiiIiiIIiIi("")));
		getPC().getLog().escreve(LancaSangriaSuprimento.IIiiIiiIIiIi(""), getClass().getSimpleName());
		getPC().getPainelEntradaSaida().habilitaMensagem("");

		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(CupomVinculado.IIiiIiiIIiIi(""));

		getPC().mostraPainelProdutoVendido(false);

		if(cliente != null) {
			getFormPanel().mostraCliente(cliente);
		}
	
		this.validaClienteFidelidade();
	}

	@Override
	public void trataRequisicaoFuncao(int codigoFuncao) throws UnicoMensagemUsuarioException {
		// Any function key, including option 3 enabled in validaClienteFidelidade, returns as
		// success.
		retornoAcao(false);
	}

	@Override
	public void trataEntradaDados(String dados) throws UnicoMensagemUsuarioException {
		if (cartaoOk(dados)) {
			// The number is stored first because atualizarSenhaCartaoCliente finds the card by it.
			cliente.setNumeroCartaoIdentificado(dados);
			atualizarSenhaCartaoCliente();
			retornoAcao(false);
		}
	}

	@Override
	public void trataRequisicaoControle(int codigoControle) throws UnicoMensagemUsuarioException {
		if (codigoControle == 27) {
			retornoAcao(true);
		}
	}

	private boolean cartaoOk(String dados) {
		if (getCartaoCliente(dados) != null) {
			try {
				CartaoClienteCommonRN.getInstance().validaNumeroCartao(dados, this.cartaoConfig);
				return true;
			} catch (UnicoMensagemUsuarioException e) {
				// A failed format check prompts again with the validation message and keeps this
				// action active.
				getPC().getPainelEntradaSaida().leituraAlfanumerica(e.getMessage(), this.tamanhoNumeroCartao);
				return false;
			}
		}
		return false;
	}

	private void validaClienteFidelidade() {
		boolean usarSenha = this.cartaoConfig.isUsarSenha();
		// The card list is loaded only when the feature is active, passwords are required and card
		// numbers are generated; otherwise it goes straight to updating the password.
		if (usaCartaoFidelidade && usarSenha && this.cartaoConfig.isGeraNumeracaoCartao()) {
			listCartaoCliente = getPC().getClientEntidade().getListCartaoCliente(cliente.getId());
			if (!Util.listNullOrEmpty(listCartaoCliente)) {
				if (!cliente.isIdentificadoPorCartaoFidelidade()) {
					// With several cards and no card identification yet, the operator must type
					// one; returning here leaves option 3 disabled until input arrives.
					if (listCartaoCliente.size() > 1) {
						solicitaCartao();
						return;
					} else {
						// With exactly one card, it is chosen without asking.
						cliente.setNumeroCartaoIdentificado(listCartaoCliente.get(0).getCartao());
					} 
				}
			}
		} 
		atualizarSenhaCartaoCliente();
		getPC().getPainelMenu().habilitaOpcao(3, LancaSangriaSuprimento.IIiiIiiIIiIi(""));
		getPC().getPdv().requestFocus();
	}

	private void atualizarSenhaCartaoCliente() {
		// The client is marked as validated even when no card matches.
		this.cliente.setClienteJaValidadoFidelidade(true);
		if(cliente.isCartaofidelidade() && !Util.listNullOrEmpty(listCartaoCliente)) {
			for (CartaoCliente cartao : listCartaoCliente) {
				if (cartao.getCartao().equals(cliente.getNumeroCartaoIdentificado())) {
					cliente.setSenhaCartaoFidelidade(cartao.getSenhaCartao());
					/*
					 * ATUALIZA A SENHA CRIPTOGRAFADA
					 */
					cliente.setSenhaDES(cartao.getSenhaDES());
					cliente.setSenha3DES(cartao.getSenha3DES());
					// The first card that matches supplies the passwords.
					break;
				}
			}
		}
	}

	private void solicitaCartao() {
		getPC().getPdv().requestFocus();
		getPC().getPainelEntradaSaida().leituraAlfanumerica(CupomVinculado.IIiiIiiIIiIi(""), tamanhoNumeroCartao);
	}

	private void retornoAcao(boolean cancela) throws UnicoMensagemUsuarioException {
		if (this.retorno != null) {
			if (cancela) {
				this.retorno.trataRequisicaoControle(KeyEvent.VK_ESCAPE);
			} else {
				this.retorno.trataRequisicaoFuncao(3);
			}
		}
		// The auxiliary area is restored on both outcomes, even when there is no retorno.
		getPC().setaAreaAuxiliar1Default();
	}

	private CartaoCliente getCartaoCliente(String dados) {
		if (Util.stringNullOrEmpty(dados)) {
			return null;
		}
		CartaoCliente selected = null;
		if (!Util.listNullOrEmpty(listCartaoCliente)) {
			for (CartaoCliente cartao : listCartaoCliente) {
				// There is no break, so with duplicate numbers the last match wins.
				if (cartao.getCartao().equals(dados)) {
					selected = cartao;
				}
			}
			// A non-empty list with no match prompts again and rejects the input.
			if (selected == null) {
				getPC().getPainelEntradaSaida().leituraAlfanumerica(LancaSangriaSuprimento.IIiiIiiIIiIi(""), tamanhoNumeroCartao);
				return null;
			}
		}
		return selected;
	}
}
