/*
 * Presents the Asaas provider as a Banco with a single effective carteira: getCarteiraPorNome
 * yields CarteiraAsaas.CARTEIRA_DEFAULT for any name, and getContaCarteira builds an
 * account-to-carteira link around that same default. The bank name and number come from static
 * calls on other classes, the digit is the empty string and no image is supplied.
 */
package br.telnerio.commons.core.uboleto.bancos.asaas;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Banco;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.CarteiraDisponivel;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrenteCarteira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoMercadoLivreWEB;

import java.net.URL;

public class Asaas extends Banco {

	@Override
	public CarteiraDisponivel[] getCarteiras() {
		return CarteiraAsaas.values();
	}

	@Override
	public Carteira getCarteiraPorNome(String nome) throws UnicoMensagemUsuarioException {
		// The nome argument is not read, so any name, null included, returns the default carteira.
		return CarteiraAsaas.CARTEIRA_DEFAULT.getCarteira();
	}

	@Override
	public String getNomeBancoFormatado() {
		return ProdutoMercadoLivreWEB.ofuscado("");
	}

	@Override
	public String getNumeroBancoFormatado() {
		return ImpostoIcmsNFE.ofuscado("");
	}

	@Override
	public String getDigitoBancoFormatado() {
		return "";
	}

	@Override
	public URL getImage() {
		// No image is provided; callers that draw a bank logo must handle null.
		return null;
	}

	/**
	 * A new ContaCorrenteCarteira is built on each call, so one caller can modify its result
	 * without affecting another caller's.
	 */
	public static ContaCorrenteCarteira getContaCarteira(Long idContaCorrente) {
		Carteira carteiraSantender = CarteiraAsaas.CARTEIRA_DEFAULT.getCarteira();

		ContaCorrenteCarteira contaCarteira = new ContaCorrenteCarteira();
		// The id is fixed at -1L for every result, so it cannot tell two results apart.
		contaCarteira.setId(-1L);
		contaCarteira.setCarteira(carteiraSantender.getCodigo());
		contaCarteira.setDescricaoCarteiraBoleto(carteiraSantender.getDescricao());
		contaCarteira.setIdContaCorrente(idContaCorrente);
		contaCarteira.setInativo(false);
		
		// The especie is OUTROS, the same document type that AbstractCarteiraAsaas maps to the
		// code "0".
		contaCarteira.setEspecie(EspecieDocumento.OUTROS.toString());
		
		return contaCarteira;
	}
}
