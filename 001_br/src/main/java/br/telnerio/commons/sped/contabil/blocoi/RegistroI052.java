/*
 * Holds an agglutinating-account link (register I052), made of an optional cost-centre code and a
 * required agglutinating account code. getLayout writes these two after the register code, and
 * validarRegistro reports a missing account code. RegistroI050 stores one of these as its
 * contaAglutinadora.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.util.List;

import evdemex.nfce.importacao.ImportadorXmlNfce;

/**
 * 
 * <b>Descrição:</b> <br>
 *      Registro I052: CONTAS AGLUTINADORAS.
 * 
 */
@RegistroSpedContabilAnotacao(registro = "I052", descricao = "Conta aglutinadora")
public class RegistroI052 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI  {

	public static final long serialVersionUID = -3659415437462368364L;
	
	/**
	 * Not validated, so it may be null; it is still written as the second column.
	 */
	private String codigoCentroCustos;
	
	private String codigoContaAglutinadora;

	/**
	 * @return the codigoCentroCustos
	 */
	public String getCodigoCentroCustos() {
		return codigoCentroCustos;
	}

	/**
	 * @param codigoCentroCustos the codigoCentroCustos to set
	 */
	public void setCodigoCentroCustos(String codigoCentroCustos) {
		this.codigoCentroCustos = codigoCentroCustos;
	}

	/**
	 * @return the codigoContaAglutinadora
	 */
	public String getCodigoContaAglutinadora() {
		return codigoContaAglutinadora;
	}

	/**
	 * @param codigoContaAglutinadora the codigoContaAglutinadora to set
	 */
	public void setCodigoContaAglutinadora(String codigoContaAglutinadora) {
		this.codigoContaAglutinadora = codigoContaAglutinadora;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLayout() {
		RegistroI052 registro = this;
		final StringBuilder linha = new StringBuilder();
		// Column order: register code, cost centre, agglutinating account, then the terminator
		// from appendFim.
		registro.appendString(linha, registro.getRegistro());
		registro.appendString(linha, registro.getCodigoCentroCustos());
		registro.appendString(linha, registro.getCodigoContaAglutinadora());
		registro.appendFim(linha);
		return linha.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {
		if (this.getCodigoContaAglutinadora() == null || this.getCodigoContaAglutinadora().isEmpty()) {
			this.getExcecoes().add(
					new SpedContabilException(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), new SpedContabilException(ImportadorXmlNfce.IiIIiiiiiiIiiI(""), this.getClass(), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")))

					);
		}
		
		// Returns the inherited excecoes field, holding whatever the check above appended.
		return excecoes;
	}

}
