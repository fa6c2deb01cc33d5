/*
 * Holds the referential chart-of-accounts link (register I051), which maps one company account to
 * a code in the referential plan. It is filled through setters, written as a four-column line by
 * getLayout and checked by validarRegistro. RegistroI050 keeps one of these as its
 * contaReferencial. The institution code and the referential account code are required; the
 * cost-centre code is optional.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.util.List;

/**
 * 
 * <b>Descrição:</b> <br>
 *      Registro I051: PLANO DE CONTAS REFERENCIAL.
 *      Este registro tem como objetivo vincular as contas pertencentes ao plano de contas adotado pela pessoa jurídica com 
 *      o plano de contas referencial.
 */
@RegistroSpedContabilAnotacao(registro = "I051", descricao = "Plano de Contas Referencial")
public class RegistroI051 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

	public static final long serialVersionUID = 5324211097586892049L;

	private String codigoInstituicao;

	/**
	 * Optional: validarRegistro never checks it, and a null value is still handed to appendString
	 * as the third column.
	 */
	private String codigoCentroCustos;

	private String codigoContaReferencial;

	/**
	 * @return the codigoInstituicao
	 */
	public String getCodigoInstituicao() {
		return codigoInstituicao;
	}

	/**
	 * @param codigoInstituicao
	 *            the codigoInstituicao to set
	 */
	public void setCodigoInstituicao(String codigoInstituicao) {
		this.codigoInstituicao = codigoInstituicao;
	}

	/**
	 * @return the codigoCentroCustos
	 */
	public String getCodigoCentroCustos() {
		return codigoCentroCustos;
	}

	/**
	 * @param codigoCentroCustos
	 *            the codigoCentroCustos to set
	 */
	public void setCodigoCentroCustos(String codigoCentroCustos) {
		this.codigoCentroCustos = codigoCentroCustos;
	}

	/**
	 * @return the codigoContaReferencial
	 */
	public String getCodigoContaReferencial() {
		return codigoContaReferencial;
	}

	/**
	 * @param codigoContaReferencial
	 *            the codigoContaReferencial to set
	 */
	public void setCodigoContaReferencial(String codigoContaReferencial) {
		this.codigoContaReferencial = codigoContaReferencial;
	}

	@Override
	public String getLayout() {
		// Columns: register code, institution code, cost centre, referential account, then the
		// terminator added by appendFim.
		RegistroI051 registro = this;
		final StringBuilder linha = new StringBuilder();
		registro.appendString(linha, registro.getRegistro());
		registro.appendString(linha, registro.getCodigoInstituicao());
		registro.appendString(linha, registro.getCodigoCentroCustos());
		registro.appendString(linha, registro.getCodigoContaReferencial());
		registro.appendFim(linha);
		return linha.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {
		// Null and empty strings both fail. Unlike the I050 checks, the detail text here ends with
		// no account code, so the message does not say which account the link belongs to.
		if (this.getCodigoInstituicao() == null || this.getCodigoInstituicao().isEmpty()) {
			this.getExcecoes().add(
					new SpedContabilException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), new SpedContabilException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), this.getClass(), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")))

					);
		}
		
		// Same wrapped-exception shape as the check above; the two checks are independent, so a
		// record missing both fields gets two entries.
		if (this.getCodigoContaReferencial() == null || this.getCodigoContaReferencial().isEmpty()) {
			this.getExcecoes().add(
					new SpedContabilException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), new SpedContabilException(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), this.getClass(), CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")))
					);
		}
		

		// Problems are collected rather than thrown; the caller reads them from the returned
		// excecoes list.
		return excecoes;
	}

}
