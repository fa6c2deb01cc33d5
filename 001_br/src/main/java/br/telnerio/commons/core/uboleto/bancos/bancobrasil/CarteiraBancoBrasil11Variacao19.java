/*
 * Supplies constant settings for one carteira to AbstractCarteiraBancoBrasil: a convenio width of
 * 7, a nosso número width of 10, a six-wide zero field, no agency or account digits, and
 * registered charging.
 */
package br.telnerio.commons.core.uboleto.bancos.bancobrasil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import evdemex.helper.InfoCargaBase;

public class CarteiraBancoBrasil11Variacao19 extends AbstractCarteiraBancoBrasil{

	public CarteiraBancoBrasil11Variacao19(){
		super("",
				InfoCargaBase.IiIIiiiiiiIiiI(""),
				GridMercafacilParam.IiIIiiiiiiIiiI(""),true);
	}

	/**
	 * Returns a fixed literal without reading boleto, beneficiario or id. None of the length
	 * checks made by the convenio-7 carteiras runs here, so the declared exception is never
	 * thrown.
	 */
	@Override
	public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario, int id) throws UnicoMensagemUsuarioException {
		return "";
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

	/**
	 * The suppression is needed because an override cannot be declared static, even though the
	 * body uses no instance state.
	 */
	@SuppressWarnings("static-method") @Override
	public String getTipoCobranca() {
		return "";
	}
	@Override
	public String getCodigoCarteira() {
		return InfoCargaBase.IiIIiiiiiiIiiI("");
	}
	
}
