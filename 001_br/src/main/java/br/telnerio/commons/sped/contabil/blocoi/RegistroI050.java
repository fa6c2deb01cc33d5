/*
 * Holds one chart-of-accounts line (register I050) and turns it either into an output text line or
 * into a list of validation problems. Callers fill it through the setters. Then getLayout builds
 * the line field by field, and validarRegistro checks the required fields. The linked I051 and
 * I052 records are kept as fields but are not written by getLayout. Validation reads only the I051
 * link, to flag it on accounts whose type is not ANALITICA.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.domain.pojo.contabil.TipoContaContabil;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;
import br.telnerio.commons.sped.contabil.NaturezaContaContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.time.LocalDate;
import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

/**
 * 
 * <b>Descrição:</b> <br>
 *      Registro I050 : PLANO DE CONTAS.
 *      Este registro tem como objetivo identificar as contas pertencentes ao plano de contas adotado pela pessoa jurídica.
 * 
 */
@RegistroSpedContabilAnotacao(registro = "I050", descricao = "Plano de Contas")
public class RegistroI050 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

	public static final long serialVersionUID = 4393913785179449813L;

	/**
	 * Written as the second column through appendData, and required by validarRegistro.
	 */
	private LocalDate dataInclusaoAlteracao;

	private NaturezaContaContabil codigoNatureza;

	private TipoContaContabil tipoContaContabil;

	/**
	 * Kept as an Integer so that an unset level stays null and is reported by validarRegistro
	 * instead of defaulting to zero.
	 */
	private Integer nivelConta;

	private String codigoConta;

	/**
	 * Not checked by validarRegistro, so it may stay null; it is still passed to appendString as
	 * the seventh column.
	 */
	private String codigoContaSuperior;

	private String nomeConta;

	/**
	 * Read only by validarRegistro, which reports it when the account type is not ANALITICA;
	 * getLayout never writes it.
	 */
	private RegistroI051 contaReferencial;

	/**
	 * Stored for callers only: neither getLayout nor validarRegistro reads it.
	 */
	private RegistroI052 contaAglutinadora;

	public LocalDate getDataInclusaoAlteracao() {
		return dataInclusaoAlteracao;
	}

	public void setDataInclusaoAlteracao(LocalDate dataInclusaoAlteracao) {
		this.dataInclusaoAlteracao = dataInclusaoAlteracao;
	}

	public NaturezaContaContabil getCodigoNatureza() {
		return codigoNatureza;
	}

	public void setCodigoNatureza(NaturezaContaContabil codigoNatureza) {
		this.codigoNatureza = codigoNatureza;
	}

	public TipoContaContabil getTipoContaContabil() {
		return tipoContaContabil;
	}

	public void setTipoContaContabil(TipoContaContabil tipoContaContabil) {
		this.tipoContaContabil = tipoContaContabil;
	}

	public Integer getNivelConta() {
		return nivelConta;
	}

	public void setNivelConta(Integer nivelConta) {
		this.nivelConta = nivelConta;
	}

	public String getCodigoConta() {
		return codigoConta;
	}

	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public String getCodigoContaSuperior() {
		return codigoContaSuperior;
	}

	public void setCodigoContaSuperior(String codigoContaSuperior) {
		this.codigoContaSuperior = codigoContaSuperior;
	}

	public String getNomeConta() {
		return nomeConta;
	}

	public void setNomeConta(String nomeConta) {
		this.nomeConta = nomeConta;
	}

	public RegistroI051 getContaReferencial() {
		return contaReferencial;
	}

	public void setContaReferencial(RegistroI051 contaReferencial) {
		this.contaReferencial = contaReferencial;
	}

	public RegistroI052 getContaAglutinadora() {
		return contaAglutinadora;
	}

	public void setContaAglutinadora(RegistroI052 contaAglutinadora) {
		this.contaAglutinadora = contaAglutinadora;
	}

	@Override
	public String getLayout() {
		// The order of the append calls fixes the column order: register code, date, nature id,
		// type id, level, account code, parent code, name, then the terminator from appendFim.
		RegistroI050 registro = this;
		final StringBuilder linha = new StringBuilder();
		registro.appendString(linha, registro.getRegistro());
		registro.appendData(linha, registro.getDataInclusaoAlteracao());
		// A null nature or type becomes an empty string, so its column is still emitted and the
		// line keeps eight columns.
		registro.appendString(linha, (registro.getCodigoNatureza() != null ? registro.getCodigoNatureza().getId() : ""));
		registro.appendString(linha, (registro.getTipoContaContabil() != null ? registro.getTipoContaContabil().getId() : ""));
		registro.appendString(linha, registro.getNivelConta());
		registro.appendString(linha, registro.getCodigoConta());
		registro.appendString(linha, registro.getCodigoContaSuperior());
		registro.appendString(linha, registro.getNomeConta());
		registro.appendFim(linha);
		return linha.toString();
	}

	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {

		// Each failed check appends one exception to getExcecoes() instead of throwing, so a
		// single call reports every problem at once. Each exception wraps a second
		// SpedContabilException that carries this class and a detail text ending in the account
		// code, which tells the user which account is wrong.
		if(getCodigoNatureza() == null){
			this.getExcecoes().add(
					new SpedContabilException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),new SpedContabilException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), this.getClass(), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")+getCodigoConta()))
					);
		}

		if(getDataInclusaoAlteracao() == null){
			this.getExcecoes().add(
					new SpedContabilException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),new SpedContabilException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), this.getClass(), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")+getCodigoConta()))
					);
		}

		if(getTipoContaContabil() == null){
			this.getExcecoes().add(
					new SpedContabilException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),new SpedContabilException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), this.getClass(), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")+getCodigoConta()))
					);
		}

		if(getNivelConta() == null){
			this.getExcecoes().add(
					new SpedContabilException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),new SpedContabilException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), this.getClass(), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")+getCodigoConta()))
					);
		}

		// Null and empty both count as missing; a string holding only a space passes.
		if(getCodigoConta() == null || getCodigoConta().isEmpty()){
			this.getExcecoes().add(
					new SpedContabilException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),new SpedContabilException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""), this.getClass(), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")+getCodigoConta()))
					);
		}

		if(getNomeConta() == null || getNomeConta().isEmpty()){
			this.getExcecoes().add(
					new SpedContabilException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),new SpedContabilException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""), this.getClass(), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")+getCodigoConta()))
					);
		}

		// The constant is the receiver of equals, so a null type does not throw and counts as not
		// ANALITICA. Example: a null type with an I051 attached yields two entries, one from the
		// null-type check above and one from this block.
		if(!TipoContaContabil.ANALITICA.equals(getTipoContaContabil())){
			if(getContaReferencial() != null){
				this.getExcecoes().add(
						new SpedContabilException(ValidacaoSaldoEstoque.IiIIiiiiiiIiiI(""),new SpedContabilException(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""),  this.getClass(), ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("")+getCodigoConta()))
						);
			}
		}

		// The returned list is the inherited excecoes field, not a freshly built list.
		return excecoes;
	}
}
