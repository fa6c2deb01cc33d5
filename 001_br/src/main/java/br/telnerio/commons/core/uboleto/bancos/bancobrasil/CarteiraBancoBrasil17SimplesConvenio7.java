/*
 * Supplies a carteira's fixed configuration to AbstractCarteiraBancoBrasil and assembles its
 * remessa nosso número. Values from PreferenciaController and SGBDManager go to the base
 * constructor and reappear as exception texts, the suffix and the carteira code.
 * getNossoNumeroBoletoRemessa runs its two length checks before padding, because the padded widths
 * of 7 and 10 assume values that already fit.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;

public class CarteiraBancoBrasil17SimplesConvenio7 extends AbstractCarteiraBancoBrasil{

	public CarteiraBancoBrasil17SimplesConvenio7(){
		super(PreferenciaController.IiIIiiiiiiIiiI(""), 
				SGBDManager.IiIIiiiiiiIiiI(""), 
				PreferenciaController.IiIIiiiiiiIiiI(""),true);
	}

	@Override
	public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int id) throws UnicoMensagemUsuarioException {
		// Reads the convenio from the beneficiario and the nosso número from the boleto. Neither
		// may be null, as length() is called on both.
		String convenio = beneficiario.getNumeroConvenio();
		String nossoNumero = boleto.getNossoNumero();
		if(convenio.length() > getTamanhoConvenio())
			throw new UnicoMensagemUsuarioException(SGBDManager.IiIIiiiiiiIiiI(""), 
					PreferenciaController.IiIIiiiiiiIiiI(""));
		// Worked case: convenio 7000001 and nosso número 1234567890 already fill their widths, so
		// nothing is padded and the result is those 17 digits plus the suffix.
		if(nossoNumero.length() > getTamanhoNossoNumero())
			throw new UnicoMensagemUsuarioException(SGBDManager.IiIIiiiiiiIiiI(""), 
					PreferenciaController.IiIIiiiiiiIiiI(""));
		//convenio (7 digitos) + nossoNumero (10 digitos), ambos com zeros a esquerda, + sufixo fixo
		return new StringBuilder().insert(0, UtilBoleto.zeroesq(convenio, 7)).
						append(UtilBoleto.zeroesq(nossoNumero, 10)).
						append(SGBDManager.IiIIiiiiiiIiiI("")).toString();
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
	public int getTamanhoCampoZerosCodBarras()
			throws UnicoMensagemUsuarioException {
		return 6;
	}

	@Override
	public int getTamanhoAgenciaCodBarras()
			throws UnicoMensagemUsuarioException {
		return 0;
	}

	@Override
	public int getTamanhoContaCorrenteCodBarras()
			throws UnicoMensagemUsuarioException {
		return 0;
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}
	
	@SuppressWarnings("static-method") @Override
	public String getTipoCobranca() {
		return "";
	}
	@Override
	public String getCodigoCarteira() {
		return PreferenciaController.IiIIiiiiiiIiiI("");
	}
	
}
