/*
 * Defines a Banco do Brasil carteira for a 7-digit convenio with a 10-digit nosso número.
 * getNossoNumeroBoletoRemessa first checks both input lengths against getTamanhoConvenio and
 * getTamanhoNossoNumero, then joins the two values at widths 7 and 10 followed by a suffix. The
 * barcode width getters give 6 for the zero field and 0 for agency and account.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.notabluPaulista.xstream.TpNFe;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;

public class CarteiraBancoBrasil11BBVendorConvenio7 extends AbstractCarteiraBancoBrasil {

	public CarteiraBancoBrasil11BBVendorConvenio7() {
		super("", TpNFe.ofuscado(""), ConsultarNfseRpsResultSimpliss.ofuscado(""), true);
	}

	@Override
	public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int sequencialArquivo)
			throws UnicoMensagemUsuarioException {
		// Both checks read the getters, while the builder below uses the literals 7 and 10, so the
		// two must change together. A null convenio or nosso número raises NullPointerException on
		// length() before any check. Example: convenio "12345678" has length 8, more than 7, and
		// is rejected.
		if (beneficiario.getNumeroConvenio().length() > getTamanhoConvenio()) {
			throw new UnicoMensagemUsuarioException(TpNFe.ofuscado(""), ConsultarNfseRpsResultSimpliss.ofuscado(""));
		}

		if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(TpNFe.ofuscado(""), ConsultarNfseRpsResultSimpliss.ofuscado(""));
		}

		// For convenio "1234567" and nosso número "42", the result is zeroesq("1234567", 7), then
		// zeroesq("42", 10), then the same string the constructor receives as its second argument.
		// sequencialArquivo is not used.
		return new StringBuilder().append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), 7)).append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 10)).append(TpNFe.ofuscado("")).toString();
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
	    // The tipo de cobrança comes from the same call as the constructor's third argument, while
	    // getCodigoCarteira returns the empty string.
	    return ConsultarNfseRpsResultSimpliss.ofuscado("");
    }	       

	@Override
	public String getCodigoCarteira() {
        return "";
    }
	 
	@Override
	public int getTamanhoCampoZerosCodBarras() throws UnicoMensagemUsuarioException {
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
