/*
 * Defines the simple Banco do Brasil carteira for a 7-digit convenio and a 10-digit nosso número;
 * unlike the Vendor variant, it returns the empty string from getTipoCobranca as well as from
 * getCodigoCarteira. getNossoNumeroBoletoRemessa rejects oversized input, then joins the width-7
 * convenio, the width-10 nosso número and a suffix from the same call as the constructor's second
 * argument.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

import evdemex.dto.blocox.BlocoXPendenteResponse;

public class CarteiraBancoBrasil11SimplesConvenio7 extends AbstractCarteiraBancoBrasil {

	public CarteiraBancoBrasil11SimplesConvenio7() {
		super("", BlocoXPendenteResponse.ofuscado(""), AtualizaProdutoAtributoEcommerceWooCommerce.ofuscado(""), true);
	}

	@Override
	public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int sequencialArquivo)
			throws UnicoMensagemUsuarioException {
		// The checks run before any formatting, so an oversized convenio throws even when the
		// nosso número is also too long; a null value fails with NullPointerException on length().
		if (beneficiario.getNumeroConvenio().length() > getTamanhoConvenio()) {
			throw new UnicoMensagemUsuarioException(BlocoXPendenteResponse.ofuscado(""), AtualizaProdutoAtributoEcommerceWooCommerce.ofuscado(""));
		}

		if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(BlocoXPendenteResponse.ofuscado(""), AtualizaProdutoAtributoEcommerceWooCommerce.ofuscado(""));
		}

		// Example: convenio "99" and nosso número "123" pass both checks, since 2 <= 7 and 3 <=
		// 10, and yield zeroesq("99", 7), zeroesq("123", 10) and the suffix, in that order.
		// sequencialArquivo is not used.
		return new StringBuilder().append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 7)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 10)).append(BlocoXPendenteResponse.ofuscado("")).toString();
	}

	@Override
	public int getTamanhoConvenio() {
		return 7;
	}

	@Override
	public int getTamanhoNossoNumero() {
		return 10;
	}

	@Override
	public String getTipoCobranca() {
	    // Both getTipoCobranca and getCodigoCarteira answer the empty string for this carteira.
	    return "";
    }	       

	@Override
	public String getCodigoCarteira() {
        return "";
    }
	 
	@Override
	public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException {
        // The zero-field width is 6, with agency and account widths of 0, as in the other 7-digit
        // convenio carteiras.
        return 6;
    }
	 	 
	@Override
	public int getTamanhoAgenciaCodBarras() throws UnicoMensagemUsuarioException {
       return 0;
    }		
	
	@Override
	public int getTamanhoContaCorrenteCodBarras() throws UnicoMensagemUsuarioException {
		return 0;
	}
	
	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}	

}
