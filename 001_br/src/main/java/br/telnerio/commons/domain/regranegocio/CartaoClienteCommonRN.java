/*
 * Business rules for customer cards. Lookups by card number or entity id go to the DAO.
 * validaNumeroCartao checks a typed card number against a loyalty-card configuration.
 * incluirDadosCartaoCliente saves one entity's cards, inserting new ones and updating existing
 * ones. The number check splits the number into prefix, sequence and check-digit fields whose
 * widths come from the configuration, and it reports each failure as
 * UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.impressao.RetornoImpressaoRpsNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.CartaoClienteCommonDAO;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.CartaoFidelidadeConfiguracao;
import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

import java.util.List;

public class CartaoClienteCommonRN extends AbstractRegraNegocio<CartaoCliente, CartaoClienteCommonDAO> {
	
	public CartaoClienteCommonRN() {
		super(new CartaoClienteCommonDAO());
	}

	public CartaoClienteCommonRN(CartaoClienteCommonDAO dao) {
		super(dao);
	}

	public static CartaoClienteCommonRN getInstance() {
		return (CartaoClienteCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(CartaoClienteCommonRN.class);
	}
	
	public CartaoCliente buscarPorCartao(String cartao) { 
		return getDao().buscarPorCartao(cartao);
	}

	public List<CartaoCliente> buscarPorIdEntidade(Long idEntidade){
		return getDao().buscarPorIdEntidade(idEntidade);
	}
	
	/**
	 * The prefix width is the digit count of the configured prefix, and the digit width is
	 * configured. The sequence gets what is left of the configured total length. Example: prefix
	 * 12, total length 10 and digit width 1 give a sequence width of 7, so "1200000459" splits
	 * into "12", "0000045" and "9".
	 */
	public void validaNumeroCartao(String numeroCartao, CartaoFidelidadeConfiguracao cartaoFidelidadeConfig) throws UnicoMensagemUsuarioException {
		try {
			int tamanhoPrefixo = cartaoFidelidadeConfig.getPrefixoNumeroCartao().toString().length();
			int tamanhoDigito = cartaoFidelidadeConfig.getTamanhoDigitoVerificador();
			int tamanhoSequencia = cartaoFidelidadeConfig.getTamanhoNumeroCartao().intValue()-tamanhoPrefixo-tamanhoDigito;
			
			String prefixo = numeroCartao.substring(0,tamanhoPrefixo);
			// The sequence slice becomes an int, so its leading zeros drop away; in the example it
			// is 45.
			int numeroSequencial = Util.string2int(Util.tiraZerosDaFrente(numeroCartao.substring(tamanhoPrefixo,tamanhoPrefixo+tamanhoSequencia)));				
			String digitoInformado = numeroCartao.substring(tamanhoPrefixo+tamanhoSequencia, tamanhoPrefixo+tamanhoSequencia+tamanhoDigito);
			if (!prefixo.equals(cartaoFidelidadeConfig.getPrefixoNumeroCartao().toString())) {
				throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + prefixo + BaixaPorComprovante.IiIIiiiiiiIiiI(""));				
			}			
			
			// A sequence higher than the configured next card number is rejected; an equal value
			// passes.
			if (numeroSequencial>cartaoFidelidadeConfig.getProximoNumeroCartao().intValue()) {
				throw new UnicoMensagemUsuarioException(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI("") + numeroSequencial + RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""));
			}							
			// The expected digit is computed over the prefix followed by the sequence as a plain
			// integer, without its leading zeros. In the example that input is "1245", not
			// "120000045".
			if (!digitoInformado.equals(Util.digitoVerificador(new StringBuilder().insert(0, prefixo).append(numeroSequencial).toString(), tamanhoDigito))) {
				throw new UnicoMensagemUsuarioException(BaixaPorComprovante.IiIIiiiiiiIiiI(""), RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI("") + digitoInformado + BaixaPorComprovante.IiIIiiiiiiIiiI(""));				
			}
		} catch (IndexOutOfBoundsException exception) {
			throw new UnicoMensagemUsuarioException(RetornoImpressaoRpsNfse.IiIIiiiiiiIiiI(""), BaixaPorComprovante.IiIIiiiiiiIiiI(""));			
		}
	}
	
	/**
	 * Each card is tied to idEntiXFilial before saving. A null id inserts and any other id
	 * updates. A null or empty list does nothing.
	 */
	public void incluirDadosCartaoCliente(Sessao sessao,List<CartaoCliente> cartaoClienteList, Long idEntiXFilial) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(cartaoClienteList)) {
			for (CartaoCliente cartaoCliente : cartaoClienteList) {
				cartaoCliente.setIdEntidade(idEntiXFilial);
				if (cartaoCliente.getId() == null) {
					incluir(cartaoCliente, sessao);
				} else {
					alterar(cartaoCliente, sessao);
				}
			}
		}
	}
}
