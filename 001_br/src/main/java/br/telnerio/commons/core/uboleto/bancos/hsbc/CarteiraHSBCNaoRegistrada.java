/*
 * Builds the barcode free field, the nosso número check digits and formatted fields for an HSBC
 * wallet that reports unregistered billing. geraCodigoDeBarrasPara joins the 7-digit agreement,
 * the 13-digit nosso número and a due-date block, then hands them to GeradorDeCodigoDeBarras.
 * getDigitoNossoNumero computes two mod-11 digits; the second is taken over a sum of the first
 * result, the agreement and the due date.
 */
package br.telnerio.commons.core.uboleto.bancos.hsbc;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

import java.math.BigDecimal;

public class CarteiraHSBCNaoRegistrada extends AbstractCarteiraHSBC {

	public CarteiraHSBCNaoRegistrada() {
		super("", "",
				EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), (0x02^0x03) != 0);
	}

	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		StringBuilder numeroSemDigito = new StringBuilder();
		//O campo livre é montado com o número do convenio (7 dígitos), a seguir o nosso número (13 dígitos) e por fim o vencimento (dia do ano com 3 dígitos seguido da data).
		numeroSemDigito.append(UtilBoleto.zeroesq(boleto.getBeneficiario().getNumeroConvenio(), 0x37&0x4f));
		numeroSemDigito.append(UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero()));
		// The day of year is brought to width 3 (0xFFFFFFFF - 0xFFFFFFFC = 3), e.g. day 45 gives
		// "045", followed by the formatted due date minus its first character (substring(1)).
		String vencimento = UtilBoleto.zeroesq(String.valueOf(boleto.getDataVencimento().getDayOfYear()), 0xFFFFFFFF-0xFFFFFFFC)+
             UtilBoleto.localDate2String(boleto.getDataVencimento(), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")).substring(0x03>>0x01);
		//campo livre (conv+nossonúmero+vencimento)
		numeroSemDigito.append(vencimento);
		
        numeroSemDigito.append("");
		
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(numeroSemDigito);
	}

	@Override
	public int getTamanhoConvenio() {
		return 0x4f&0x37;
	}

	@Override
	public int getTamanhoNossoNumero() {
		return 0x5d&0x2f;
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// 0x03 ^ 3 = 0, so this wallet reports unregistered billing.
		return (0x03^3) != 0; 
	}

	@Override
	public String getTipoCobranca() {
		return EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
	}
	
	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// A wallet description set on the boleto takes precedence over the default text.
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())){
			return boleto.getDescricaoCarteiraBoleto();			
		}
		return ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""); 
	}
	
	@Override
	public String getDescricaoEspecieBoleto(Boleto boleto) {
		return "";
	}
	
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		// Inserting at offset 0 (0x03 >> 0x02) into an empty builder just places the 13-digit
		// nosso número; the whole digit string from getDigitoNossoNumero follows it.
		return new StringBuilder().insert(0x03>>0x02, UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero()))
				.append(getDigitoNossoNumero(boleto)).toString();
	}
	
	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		String prefixoDigito = "";
		String sufixoDigito = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
		String prefixoDigito2 = "";
		String digito1;
		String digito2;
		
        String nossoNumero = UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
        
        String multiplicadores = ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("");
        int soma = 0;
        // Multiplies position i of the padded nosso número by the digit at position i of the
        // multiplier string and sums the products; the nosso número must be at least as long as
        // that string, or substring throws.
        for (int i = 0x03>>0x02, j=i; i < multiplicadores.length(); j=++i) {
            int valor1 = Integer.parseInt(nossoNumero.substring(j, j+(0x01&0x05)));
            int valor2 = Integer.parseInt(multiplicadores.substring(j, j+(0xFFFFFFFD-0xFFFFFFFC)));
            soma += valor1*valor2;
        }
        // Modulo 11 yields 0 to 10, so 10 is the only remainder that needs mapping to a single
        // digit.
        final int resto = soma % (0x05+0x06);
        
        // resto 10 vira digito 0
        if (resto==0x0A) {
        	digito1 = (0x02&1)+"";
        }else{
        	digito1 = resto+"";
        }
        
        String nossoNumeroDig1 = prefixoDigito + digito1;
        String numeroConvenio = boleto.getBeneficiario().getNumeroConvenio();
        
        // Joins the nosso número, the first digit and the suffix; the result is parsed as a
        // BigDecimal, so every part must be numeric.
        String valorTotal = new StringBuilder().insert(0x04&0x03, nossoNumero + nossoNumeroDig1 + sufixoDigito).toString();
        
        // Adds the agreement number and the due date as formatted by localDate2String; a
        // non-numeric agreement makes BigDecimal throw NumberFormatException.
        final BigDecimal bigTotal = new BigDecimal(valorTotal).add(
        		new BigDecimal(numeroConvenio)).add(new BigDecimal(
        				UtilBoleto.localDate2String(boleto.getDataVencimento(), "")));
        
        // The sum is brought to 15 characters (0x42 - 0x33), so the second loop reads fixed
        // positions.
        valorTotal = UtilBoleto.zeroesq(bigTotal.toString(), 0x42-0x33);
        
        String multiplicadores2 = EnderecoCobrancaREST.IiIIiiiiiiIiiI("");
        int soma2 = 0;
        for (int i = 0x03>>0x02, j=i; i < multiplicadores2.length(); j=++i) {
            int valor1 = Integer.parseInt(valorTotal.substring(j, j+(0xFFFFFFFF-0xFFFFFFFE)));
            int valor2 = Integer.parseInt(multiplicadores2.substring(j, j+(0xFFFFFFFF-0xFFFFFFFE)));
            soma2 += valor1*valor2;
        }
        // Same mod-11 rule as above; 0x42 - 0x38 = 10 again maps to 0.
        final int resto2 = soma2 % (0x01+0x0A);
        
        // resto 10 vira digito 0
        if (resto2==(0x42-0x38)) {
        	digito2 = (0x02&1)+"";
        }else{
        	digito2 = resto2+"";
        }
        
        digito2 = prefixoDigito2 + digito2;
        
		// The result is the first digit, the suffix, then the second digit;
		// getNossoNumeroVisivelBoleto shows it after the nosso número.
		return nossoNumeroDig1 + sufixoDigito + digito2;
	}

	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		// An agreement longer than 7 digits is rejected with a user-facing exception instead of
		// being cut.
		if (beneficiario.getNumeroConvenio().length() > getTamanhoConvenio()){
			throw new UnicoMensagemUsuarioException(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
		}
		return UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), getTamanhoConvenio());
	}
}
