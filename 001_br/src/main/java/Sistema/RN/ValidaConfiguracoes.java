/*
 * Runs a fixed sequence of start-up consistency checks over the point-of-sale configuration, the
 * current branch (Filial) and registered records, throwing UnicoMensagemUsuarioException at the
 * first check that fails. validar is the single entry point and calls the checks in order. It
 * chooses between the NFC-e/SAT CFOP check and the fiscal printer check from PdvControl's mode and
 * the MEI license flag. The NFC-e/SAT check also installs a new CfopDocFiscal on PdvControl and
 * fills it with each natureza de operação that passes. The checks read shared state from the
 * PdvControl singleton and from Contexto's current Filial, and static helpers at the end turn an
 * Object into a String.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.Tef.Elgin.ElginTefClient;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.ValidacaoCfopNfce;

import java.io.File;
import java.math.BigDecimal;

import evdemex.ModeloEcf;
import evdemex.pojo.CfopDocFiscal;

public class ValidaConfiguracoes {

	/**
	 * Taken from the PdvControl singleton when the object is built; the checks read configuration
	 * and terminal state through it.
	 */
	private final PdvControl pc = PdvControl.getPdvControl();

	/**
	 * Order matters because each check throws on failure, so later checks run only when earlier
	 * ones pass. NFC-e/SAT terminals get the CFOP check. Other terminals get the serial check only
	 * for non-MEI licenses, so MEI terminals that are neither NFC-e nor SAT skip both.
	 */
	public void validar() throws UnicoMensagemUsuarioException {
		this.validarEmuladorSemLicenca();
		this.verificarCfop5102Cadastrada();
		this.verificarUnidadeMedidaComCodigoDuplicado();
		this.verificarAdmCartaoSemCnpjQuandoTrocoDebitoHabilitado();
		this.validarDadosFilial();

		if (this.pc.isNfceOuSat()) {
			this.verificarNaturezasOperacoesNfceSat();
		} else if (!LicencaEvdeMex.getInstance().isMEI()) {
			this.validarDadosEcf();
		}

		this.validarPropriedade();
	}

	private void validarEmuladorSemLicenca() throws UnicoMensagemUsuarioException {
		// Fails only when the model is DEBUG_COM_LICENCA and the license lacks the emulator flag;
		// every other model passes here.
		if (this.pc.getModeloEcf() == ModeloEcf.DEBUG_COM_LICENCA && !LicencaEvdeMex.getInstance().isEmuladorEcf()) {
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
						.IIiiIiiIIiIi(""),
					ElginTefClient
						.IIiiIiiIIiIi(""));
		}
	}

	private void verificarCfop5102Cadastrada() throws UnicoMensagemUsuarioException {
		// The CFOP code is read from configuration, and a NaturezaOperacao with exactly that code
		// must be registered.
		String codigoCfop = this.pc.getConfiguracao()
				.getString(
						TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""),
						ElginTefClient
							.IIiiIiiIIiIi(""));
		NaturezaOperacao operacao = (NaturezaOperacao) br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN
				.getInstance().buscarPorCodigo(codigoCfop);
		if (operacao == null) {
			// 3 >> 2 is 0, so the prefix text is inserted at the start and the looked-up code
			// follows it.
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
						.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(3 >> 2, ElginTefClient
								.IIiiIiiIIiIi(""))
							.append(codigoCfop)
							.append(TotalizaDescontoPromocoes
												.IIiiIiiIIiIi(""))
							.toString());
		}
	}

	private void verificarUnidadeMedidaComCodigoDuplicado() throws UnicoMensagemUsuarioException {
		// Fails as soon as the unit-of-measure module reports a record with a repeated code.
		if (br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN.getInstance()
				.existeRegistroComMesmoCodigo()) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient.IIiiIiiIIiIi(""),
					TotalizaDescontoPromocoes
						.IIiiIiiIIiIi(""));
		}
	}

	/**
	 * Name, state, city and CNPJ must each be non-empty, checked in that order, and each message
	 * includes the branch code. The insert offsets 5 >> 3, 3 & 4 and 3 ^ 3 are all 0. Because the
	 * state check comes before the equals call further down, getEstado is non-null there.
	 */
	private void validarDadosFilial() throws UnicoMensagemUsuarioException {
		br.telnerio.commons.domain.pojo.Filial filial = br.telnerio.commons.core.sistema.Contexto.getInstance()
				.getFilial();

		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(filial.getNome())) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient
							.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(5 >> 3,
									TotalizaDescontoPromocoes
											.IIiiIiiIIiIi(""))
							.append(filial.getCodigo())
							.append(ElginTefClient
												.IIiiIiiIIiIi(""))
							.toString());
		}

		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(filial.getEstado())) {
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
							.IIiiIiiIIiIi(""),
					new StringBuilder().insert(5 >> 3, ElginTefClient
							.IIiiIiiIIiIi(""))
							.append(filial.getCodigo())
							.append(TotalizaDescontoPromocoes
												.IIiiIiiIIiIi(""))
							.toString());
		}

		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(filial.getCidade())) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient
							.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(3 & 4,
									TotalizaDescontoPromocoes
											.IIiiIiiIIiIi(""))
							.append(filial.getCodigo())
							.append(ElginTefClient
												.IIiiIiiIIiIi(""))
							.toString());
		}

		if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(filial.getCnpj())) {
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
							.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(3 ^ 3,
									ElginTefClient
											.IIiiIiiIIiIi(""))
							.append(filial.getCodigo())
							.append(TotalizaDescontoPromocoes
												.IIiiIiiIIiIi(""))
							.toString());
		}

		// Only branches in this one state also need a file at a fixed path to exist; other states
		// skip the file check.
		if (filial.getEstado().equals(
				ElginTefClient
								.IIiiIiiIIiIi(""))
				&& !new File(
						TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""))
						.exists()) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient
							.IIiiIiiIIiIi(""),
					TotalizaDescontoPromocoes
										.IIiiIiiIIiIi(""));
		}
	}

	private void verificarAdmCartaoSemCnpjQuandoTrocoDebitoHabilitado() throws UnicoMensagemUsuarioException {
		br.telnerio.commons.domain.pojo.Filial filial = br.telnerio.commons.core.sistema.Contexto.getInstance()
				.getFilial();
		// valorTroco can only be 10 or 0: a configured value of 3 gives TEN, while 0 or -1 gives
		// ZERO. It is only compared against zero below, so it acts as an on/off flag.
		BigDecimal valorTroco = this.pc.getConfiguracao().getInt(ElginTefClient
				.IIiiIiiIIiIi("")) > 0 ? BigDecimal.TEN : BigDecimal.ZERO;

		// Applies only to one state with the option enabled; then every card administrator must
		// have a CNPJ left after limpaMascaraCpfCnpjAlfaNumerico.
		if (filial.getEstado().equals(
				TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""))
				&& valorTroco.compareTo(BigDecimal.ZERO) > 0) {
			StringBuilder erroMensagem = new StringBuilder();
			for (br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao administradora : this.pc
					.getAdministradorasCartao()) {
				if (br.telnerio.commons.core.util.Util.stringNullOrEmpty(
						br.telnerio.commons.core.util.CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(administradora.getCnpj()))) {
					// Each offending name is appended followed by fixed text, so all missing CNPJs
					// are collected before failing instead of stopping at the first one.
					erroMensagem.append(administradora.getNome()).append(ElginTefClient
							.IIiiIiiIIiIi(""));
				}
			}

			if (erroMensagem.length() > 0) {
				// Keeps characters from index 0 (5 >> 3) up to length minus 2 (5 >> 1), dropping
				// the last two; for example, 12 accumulated characters yield the first 10.
				String cnpjNaoInformados = erroMensagem.substring(5 >> 3,
						erroMensagem.length() - (5 >> 1));
				throw new UnicoMensagemUsuarioException(
						TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""),
						new StringBuilder().insert(3 >> 2, ElginTefClient
								.IIiiIiiIIiIi(""))
								.append(cnpjNaoInformados.toString())
								.toString());
			}
		}
	}

	private void verificarNaturezasOperacoesNfceSat() throws UnicoMensagemUsuarioException {
		br.telnerio.commons.domain.pojo.ParametroNfceSat parametro = br.telnerio.commons.core.sistema.Contexto
				.getInstance()
				.getFilial().getParametroNfceSat();

		// Only the sale CFOP id is required before any lookup; a null or zero id fails right away.
		if (br.telnerio.commons.core.util.Util.longNullOuZero(parametro.getCfopVendaNfce())) {
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
							.IIiiIiiIIiIi(""),
					ElginTefClient
						.IIiiIiiIIiIi(""));
		}

		// The CfopDocFiscal is handed to PdvControl before any lookup, so if a later check throws,
		// the controller keeps a partly filled object. The setters below fill it only after each
		// operation passes its checks.
		CfopDocFiscal cfopDocFiscal = new CfopDocFiscal();
		this.pc.setCfopDocFiscal(cfopDocFiscal);

		// Looked up by id, not by code; a missing record fails with the id in the message.
		NaturezaOperacao operacao = br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN
				.getInstance().buscarPorId(parametro.getCfopVendaNfce());
		if (operacao == null) {
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
							.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(3 ^ 3, ElginTefClient
								.IIiiIiiIIiIi(""))
							.append(parametro.getCfopVendaNfce())
							.append(TotalizaDescontoPromocoes
												.IIiiIiiIIiIi(""))
							.toString());
		}
		// isCfopValida receives only the digits of the code plus a type number. Here 3 ^ 3 is 0,
		// and the message lists buscaCfopPorTipo(2 & 5), also 0, so the check and the message use
		// the same type.
		if (!ValidacaoCfopNfce.isCfopValida(
				br.telnerio.commons.core.util.Util.apenasNumeros(operacao.getCodigo()), 3 ^ 3)) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient
							.IIiiIiiIIiIi(""),
					new StringBuilder().insert(5 >> 3,
							TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""))
							.append(ValidacaoCfopNfce.buscaCfopPorTipo(2 & 5))
							.toString());
		}
		cfopDocFiscal.setVenda(operacao);

		// The ST sale CFOP has no null-or-zero guard; an id that finds no record fails through the
		// null check that follows.
		operacao = br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN.getInstance()
				.buscarPorId(parametro.getCfopVendaStNfce());
		if (operacao == null) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient
							.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(3 ^ 3,
									TotalizaDescontoPromocoes
											.IIiiIiiIIiIi(""))
							.append(parametro.getCfopVendaStNfce())
							.append(ElginTefClient
												.IIiiIiiIIiIi(""))
							.toString());
		}
		// -(-3) is 3, the type used for both this check and its message.
		if (!ValidacaoCfopNfce.isCfopValida(
				br.telnerio.commons.core.util.Util.apenasNumeros(operacao.getCodigo()), -(-3))) {
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
							.IIiiIiiIIiIi(""),
					new StringBuilder().insert(2 & 5,
							ElginTefClient
								.IIiiIiiIIiIi(""))
							.append(ValidacaoCfopNfce.buscaCfopPorTipo(-(-3)))
							.toString());
		}
		cfopDocFiscal.setVendaSt(operacao);

		// Optional: skipped when the id is null or zero, which leaves this slot of CfopDocFiscal
		// unset.
		if (!br.telnerio.commons.core.util.Util.longNullOuZero(parametro.getCfopFabricacaoPropriaNfce())) {
			operacao = br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN.getInstance()
					.buscarPorId(parametro.getCfopFabricacaoPropriaNfce());
			if (operacao == null) {
				throw new UnicoMensagemUsuarioException(
						TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""),
						new StringBuilder()
								.insert(3 & 4, ElginTefClient
									.IIiiIiiIIiIi(""))
								.append(parametro.getCfopFabricacaoPropriaNfce())
								.append(TotalizaDescontoPromocoes
													.IIiiIiiIIiIi(""))
								.toString());
			}
			// 2 ^ 3 is 1, and the message's 3 >> 1 is also 1.
			if (!ValidacaoCfopNfce.isCfopValida(
					br.telnerio.commons.core.util.Util.apenasNumeros(operacao.getCodigo()), 2 ^ 3)) {
				throw new UnicoMensagemUsuarioException(
						ElginTefClient
								.IIiiIiiIIiIi(""),
						new StringBuilder()
								.insert(3 ^ 3,
										TotalizaDescontoPromocoes
												.IIiiIiiIIiIi(""))
								.append(ValidacaoCfopNfce.buscaCfopPorTipo(3 >> 1))
								.toString());
			}
			cfopDocFiscal.setFabricacaoPropria(operacao);
		}

		// Same optional pattern; 5 >> 1 in the check and -(-2) in the message both give type 2.
		if (!br.telnerio.commons.core.util.Util.longNullOuZero(parametro.getCfopFabricacaoPropriaStNfce())) {
			operacao = br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN.getInstance()
					.buscarPorId(parametro.getCfopFabricacaoPropriaStNfce());
			if (operacao == null) {
				throw new UnicoMensagemUsuarioException(
						ElginTefClient
								.IIiiIiiIIiIi(""),
						new StringBuilder().insert(5 >> 3,
								TotalizaDescontoPromocoes
									.IIiiIiiIIiIi(""))
								.append(parametro.getCfopFabricacaoPropriaStNfce())
								.append(ElginTefClient
													.IIiiIiiIIiIi(""))
								.toString());
			}
			if (!ValidacaoCfopNfce.isCfopValida(
					br.telnerio.commons.core.util.Util.apenasNumeros(operacao.getCodigo()), 5 >> 1)) {
				throw new UnicoMensagemUsuarioException(
						TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""),
						new StringBuilder().insert(3 & 4,
								ElginTefClient
									.IIiiIiiIIiIi(""))
								.append(ValidacaoCfopNfce.buscaCfopPorTipo(-(-2))).toString());
			}
			cfopDocFiscal.setFabricacaoPropriaSt(operacao);
		}

		// The service CFOP is optional as well, with type -(-4) = 4 in both the check and the
		// message.
		if (!br.telnerio.commons.core.util.Util.longNullOuZero(parametro.getCfopServico())) {
			operacao = br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN.getInstance()
					.buscarPorId(parametro.getCfopServico());
			if (operacao == null) {
				throw new UnicoMensagemUsuarioException(
						TotalizaDescontoPromocoes
								.IIiiIiiIIiIi(""),
						new StringBuilder()
								.insert(2 & 5, ElginTefClient
									.IIiiIiiIIiIi(""))
								.append(parametro.getCfopServico())
								.append(TotalizaDescontoPromocoes
													.IIiiIiiIIiIi(""))
								.toString());
			}
			if (!ValidacaoCfopNfce.isCfopValida(
					br.telnerio.commons.core.util.Util.apenasNumeros(operacao.getCodigo()), -(-4))) {
				throw new UnicoMensagemUsuarioException(
						ElginTefClient
								.IIiiIiiIIiIi(""),
						new StringBuilder()
								.insert(3 & 4,
										TotalizaDescontoPromocoes
												.IIiiIiiIIiIi(""))
								.append(ValidacaoCfopNfce.buscaCfopPorTipo(-(-4)))
								.toString());
			}
			cfopDocFiscal.setServico(operacao);
		}
	}

	private void validarDadosEcf() throws UnicoMensagemUsuarioException {
		// A serial number is required only when the fiscal printer is both authorized and present;
		// if either flag is false, the check passes.
		if (this.pc.isImpressoraFiscalAutorizada() && this.pc.isImpressoraFiscalPresente()
				&& br.telnerio.commons.core.util.Util.stringNullOrEmpty(this.pc.getEcfNumeroSerie())) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient
							.IIiiIiiIIiIi(""),
					TotalizaDescontoPromocoes
										.IIiiIiiIIiIi(""));
		}
	}

	private void validarPropriedade() throws UnicoMensagemUsuarioException {
		br.telnerio.commons.domain.pojo.Filial filial = br.telnerio.commons.core.sistema.Contexto.getInstance()
				.getFilial();
		// 0x7e & 0x71 is 0x70 (112), the property id read for the branch. Its value is turned into
		// a String so it can be compared with the configuration string.
		String chave = String.valueOf(br.telnerio.commons.core.sistema.PropriedadeRN.getInstance()
				.getPropriedadeInt(filial, 0x7e & 0x71));
		String chaveAtual = this.pc.getConfiguracao()
				.getString(
						ElginTefClient
								.IIiiIiiIIiIi(""));

		// Fails when the two values are equal. Otherwise it fails when the configured number is
		// positive and the SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO feature is active, and the
		// message names that feature's description.
		if (chaveAtual.equals(chave)) {
			throw new UnicoMensagemUsuarioException(
					TotalizaDescontoPromocoes
							.IIiiIiiIIiIi(""),
					ElginTefClient
						.IIiiIiiIIiIi(""));
		} else if (this.pc
				.getConfiguracao()
				.getInt(TotalizaDescontoPromocoes
									.IIiiIiiIIiIi(""))
				> 0
				&& br.telnerio.commons.core.licenca.FuncionalidadeManager.getInstance()
						.isAtiva(br.telnerio.commons.core.licenca.Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) {
			throw new UnicoMensagemUsuarioException(
					ElginTefClient
							.IIiiIiiIIiIi(""),
					new StringBuilder()
							.insert(3 & 4,
									TotalizaDescontoPromocoes
											.IIiiIiiIIiIi(""))
							.append(br.telnerio.commons.core.licenca.Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO
									.getDescricao())
							.append(ElginTefClient
												.IIiiIiiIIiIi(""))
							.toString());
		}
	}

    /**
     * Casts the argument to String, so a non-String throws ClassCastException and null fails at
     * length(). Characters are handled in pairs from the end: the last is XORed with 64, the one
     * before with 16, and so on. For length 3, index 2 uses 64, index 1 uses 16 and index 0 uses
     * 64, and empty input returns an empty string.
     */
    public static String decodeString(Object obj) {
        CharSequence cs = (String) obj;
        int nQtChar = cs.length();
        char[] arrChar = new char[nQtChar];
        final int CHAR_FACTOR_LAST = 64;
        final int CHAR_FACTOR_PREVIOUS = 16;

        int pos = nQtChar - 1;
        int prevPos;

        // walks backwards from the last character, alternating the two XOR keys
        while(pos >= 0) {

            prevPos = pos--;
            arrChar[prevPos] = (char) (cs.charAt(prevPos) ^ CHAR_FACTOR_LAST);

            // With an odd length, the first character gets the 64 step, pos becomes -1 and the
            // loop ends through the break.
            if(pos >= 0) {

                prevPos = pos--;
                arrChar[prevPos] = (char) (cs.charAt(prevPos) ^ CHAR_FACTOR_PREVIOUS);
            } else {
                break;
            }
        }
        return new String(arrChar);
    }

	/**
	 * Returns its argument cast to String, unchanged; a non-String throws ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast-only behaviour as IIiiIiiIIiIi, and decifra and decodifica below do the same.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}

	public static String decodifica(Object texto) {
		return (String) texto;
	}
}
