/*
 * Describes the register holding the accountant's data, drawn from a FilialContador and from the
 * accountant's city. validarRegistro must run before getLayout. Besides checking the fields, it
 * looks up the city by the address's city id and stores it in the private cidadeContador, and it
 * replaces a null telephone, fax or IBGE code with a default. getLayout then writes the contador
 * fields and the city's IBGE code, and fails on a null city if validation was skipped.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.FilialContador;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.dre.DRECustosOperacionais;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.util.List;

import evdemex.helper.OperacaoHelper;

@RegistroSpedFiscalAnotacao(registro = "0100", descricao = "Dados do contabilista")
public class Registro0100 extends RegistroSped implements RegistroBloco0 {

	public static final long serialVersionUID = 1032204838596747427L;

	private FilialContador contador;

	/**
	 * Set only inside validarRegistro, from the lookup by the address's city id; no public setter
	 * exists.
	 */
	private Cidade cidadeContador;

	public Registro0100() {
	}

	public FilialContador getContador() {
		return contador;
	}

	public void setContador(FilialContador contador) {
		this.contador = contador;
	}

	private Cidade getCidadeContador() {
		return cidadeContador;
	}

	private void setCidadeContador(Cidade cidadeContador) {
		this.cidadeContador = cidadeContador;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();

		appendString(sb, getRegistro());
		appendString(sb, getContador().getNome());
		appendCpf(sb, getContador().getCpf());
		appendString(sb, getContador().getCrc());
		appendCnpj(sb, getContador().getCnpj());
		appendCep(sb, getContador().getEndereco().getCep());
		appendString(sb, getContador().getEndereco().getEndereco());
		appendString(sb, getContador().getEndereco().getNumero());
		appendString(sb, getContador().getEndereco().getComplemento());
		appendString(sb, getContador().getEndereco().getBairro());
		appendFone(sb, getContador().getTelefone());
		appendFone(sb, getContador().getFax());
		appendString(sb, getContador().getEmail());
		// The IBGE code comes from the city stored during validation and is written with width 7
		// through appendZeros.
		appendZeros(sb, getCidadeContador().getCodigoIBGE(), 7);

		appendFim(sb);
		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		if (getContador() == null) {
			// A missing contador fails with UnicoException; every later check throws SpedException
			// and stops at the first failure.
			throw new UnicoException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}

		// E-mail is required here, while it is only appended as a plain field in getLayout.
		if (Util.stringNullOrEmpty(getContador().getEmail())) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}

		if (getContador().getNome() == null || getContador().getNome().trim().isEmpty()) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}

		if (getContador().getCrc() == null || getContador().getCrc().trim().isEmpty()) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}

		// Uses the address's city id; the result must be non-null and is kept for getLayout.
		Cidade filialCidade = new CidadeCommonRN().buscarPorId(getContador().getEndereco().getIdCidade());

		if (filialCidade == null) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}

		this.setCidadeContador(filialCidade);

		String erro;
		String strCampoTemp;

		// The mask is stripped first. An empty or null result skips the CPF check, so CPF is
		// optional but must be valid when given.
		strCampoTemp = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getContador().getCpf());

		if (!Util.stringNullOrEmpty(strCampoTemp) && !CPFCNPJ.isCPFValido(strCampoTemp)) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}

		// CNPJ follows the same rule as CPF: checked only when something remains after unmasking.
		strCampoTemp = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(getContador().getCnpj());

		if (!Util.stringNullOrEmpty(strCampoTemp) && !CPFCNPJ.isCNPJValido(strCampoTemp)) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI(""));
		}

		// A null telephone becomes "" on the contador object itself, so getLayout later sees "" as
		// well.
		if (getContador().getTelefone() == null) {
			getContador().setTelefone("");
		}

		if ((erro = isTelefoneValido(getContador().getTelefone())) != null) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI("") + erro);
		}

		// Fax gets the same null-to-empty replacement before the same telephone check.
		if (getContador().getFax() == null) {
			getContador().setFax("");
		}

		if ((erro = isTelefoneValido(getContador().getFax())) != null) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI("") + erro);
		}

		// A null IBGE code is set to 0 on the stored Cidade and then goes through
		// isCodigoIBGEValido. On failure the message carries the city's codigo and the error text.
		if (this.getCidadeContador().getCodigoIBGE() == null) {
			this.getCidadeContador().setCodigoIBGE(0l);
		}

		if ((erro = isCodigoIBGEValido(this.getCidadeContador().getCodigoIBGE())) != null) {
			throw new SpedException(DRECustosOperacionais.IiIIiiiiiiIiiI(""), this.getClass(), OperacaoHelper.IiIIiiiiiiIiiI("")
					+ this.getCidadeContador().getCodigo() + DRECustosOperacionais.IiIIiiiiiiIiiI("") + erro);
		}

		return null;
	}
}
