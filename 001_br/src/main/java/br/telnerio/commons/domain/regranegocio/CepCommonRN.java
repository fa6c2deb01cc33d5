/*
 * Business rules for postal codes (Cep). The session-aware lookups strip formatting and check the
 * length. Then they call the plain DAO lookup by digits.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.CepCommonDAO;
import br.telnerio.commons.domain.pojo.Cep;

public class CepCommonRN extends AbstractRegraNegocio<Cep, CepCommonDAO> {

	public CepCommonRN() {
		super(new CepCommonDAO());
	}

	public CepCommonRN(CepCommonDAO dao) {
		super(dao);
	}

	public static CepCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CepCommonRN.class);
	}

	public Cep buscarPorCep(String cep) {
		return getDao().buscarPorCep(cep);
	}

	public Long maiorIdCadastrado() {
		return getDao().maiorIdCadastrado();
	}

	/**
	 * Validation is on by default here, so a code of the wrong length raises an error instead of
	 * returning null.
	 */
	public Cep buscarPorCep(Sessao sessao, String cep) throws UnicoMensagemUsuarioException {
		return buscarPorCep(sessao, cep, true);
	}

	/**
	 * Looks the CEP up by its digits. A CEP that is not 8 digits long is refused when validarCep is
	 * set, otherwise it is simply not found.
	 */
	public Cep buscarPorCep(Sessao sessao, String cep, boolean validarCep) throws UnicoMensagemUsuarioException {
		// Every non-digit is removed, so "01310-100" becomes "01310100", which is 8 digits and is
		// looked up. A null input becomes empty.
		String digitos = cep == null ? "" : cep.replaceAll("\\D", "");
		// Empty input is never an error, even with validation on; it simply finds nothing.
		if (digitos.isEmpty()) {
			return null;
		}
		// "1234-5" leaves 5 digits, which raises an error when validarCep is true and returns null
		// otherwise. The message quotes the input as it was typed.
		if (digitos.length() != 8) {
			if (validarCep) {
				throw new UnicoMensagemUsuarioException("CEP0001", "CEP " + cep + " inválido.");
			}
			return null;
		}
		return buscarPorCep(digitos);
	}
}
