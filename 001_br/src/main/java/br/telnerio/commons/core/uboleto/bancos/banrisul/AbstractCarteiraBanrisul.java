/*
 * Handles a group of boleto portfolios. It builds the barcode free field and the nosso numero
 * check digits, and it formats agency, account and agreement numbers. It writes remittance files
 * in the CNAB240 layout, with a separate 400-column path for any other layout, and it parses
 * return files into OcorrenciaRetorno objects. geraRemessa first calls
 * populaDiferencasEntreArquivoRemessaEBoleto so the instance's code tables match the chosen
 * layout. It then appends, in order, the file header, the lot header, the P, Q, R and S segments
 * for each boleto with an optional Y segment, and the trailers, numbering records as it goes. One
 * two-digit checksum routine serves the barcode, the nosso numero and the printed beneficiary
 * code.
 */
package br.telnerio.commons.core.uboleto.bancos.banrisul;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.SacadorAvalista;
import br.telnerio.commons.core.uboleto.enums.CodigoMovimentoRemessa;
import br.telnerio.commons.core.uboleto.enums.EspecieDocumento;
import br.telnerio.commons.core.uboleto.enums.InstrucaoCobranca;
import br.telnerio.commons.core.uboleto.enums.LayoutArquivo;
import br.telnerio.commons.core.uboleto.enums.Moeda;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.uboleto.util.Registro;
import br.telnerio.commons.core.uboleto.util.TipoData;
import br.telnerio.commons.core.uboleto.util.UtilBoleto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Abstract base for the portfolios. Each concrete subclass passes its code, description, variation
 * and registered flag up to Carteira and implements getTipoCobranca. The size getters near the end
 * (agency 4, account 9, agreement 7, nosso numero 8) set the padding widths and the length checks
 * used by the formatting methods above them.
 */
public abstract class AbstractCarteiraBanrisul extends Carteira {

	public AbstractCarteiraBanrisul(String codigo, String descricao, String variacao, boolean registrada) {
		super(codigo, descricao, variacao, registrada);
	}

	public abstract String getTipoCobranca();

	/**
	 * Builds the free field from four parts in order: the agency from
	 * getAgenciaFormatadoCodBarras, the 7-position agreement field from
	 * getCodigoConvenioFormatadoCodBarras, the formatted nosso numero and a fixed constant. It
	 * then appends two check digits computed over everything built so far, so the check digits
	 * must be appended last. A UnicoMensagemUsuarioException from a formatter, such as a nosso
	 * numero over 8 characters, stops the barcode before GeradorDeCodigoDeBarras is reached.
	 */
	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		String agencia;

		StringBuilder cbCampoLivre = new StringBuilder();
		cbCampoLivre.append("");
		cbCampoLivre.append("");
		agencia = getAgenciaFormatadoCodBarras(boleto.getBeneficiario());
		cbCampoLivre.append(agencia);
		cbCampoLivre.append(getCodigoConvenioFormatadoCodBarras(boleto.getBeneficiario()));
		cbCampoLivre.append(getNossoNumeroFormatado(boleto)); // Nosso numero
		cbCampoLivre.append(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));


		// The checksum routine reads only as many leading characters as its weight strings are
		// long. The field built so far must therefore be at least that long, and those characters
		// must be digits, or Integer.parseInt throws NumberFormatException.
		cbCampoLivre.append(getDuploDigitoVerificadorCampoLivre(cbCampoLivre.toString(), DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")));

		// GeradorDeCodigoDeBarras receives the boleto together with the finished free field and
		// returns the complete barcode string.
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(cbCampoLivre);
	}

	/**
	 * Returns two check digits as a two-character string. The first is a modulus-10 digit over
	 * numero weighted by peso. The second is a modulus-11 digit over numero followed by that first
	 * digit, weighted by peso2. Only as many leading characters of numero as each weight string
	 * has take part, so a shorter numero makes substring throw StringIndexOutOfBoundsException.
	 */
	private String getDuploDigitoVerificadorCampoLivre(String numero, String peso, String peso2) {
		int resto;
		int curDuploDig;
		int curSoma = 0;

		// Primeiro digito: modulo 10, produtos maiores que 9 sao reduzidos em 9
		for (int i0 = 0; i0 < peso.length(); i0++) {
			// Each product above 9 is reduced by 9, which gives the same result as adding its two
			// digits: 7 x 2 = 14 counts as 5, and 8 x 2 = 16 counts as 7.
			curDuploDig = Integer.parseInt(numero.substring(i0, i0 + 1)) * Integer.parseInt(peso.substring(i0, i0 + 1));

			curDuploDig = (curDuploDig > 9) ? curDuploDig - 9 : curDuploDig;
			curSoma += curDuploDig;

		}

		// D1 is the distance up to the next multiple of ten. A sum of 23 leaves remainder 3, so D1
		// = 7. A sum of 30 leaves 0, which would give 10, so it is folded to 0.
		resto = curSoma % 10;
		int D1 = 10 - resto;
		D1 = (D1 == 10) ? 0 : D1;

		// Segundo digito: modulo 11; com resto 1 o primeiro digito e incrementado e o calculo refeito
		while (true) {
			// Each pass rebuilds the string with the current D1 appended, so the second sum always
			// includes the latest first digit.
			String numeroComD1 = new StringBuilder().insert(0, numero).append(D1).toString();
			curSoma = 0;

			for (int i = 0; i < peso2.length(); i++) {
				curSoma += Integer.parseInt(numeroComD1.substring(i, i + 1)) * Integer.parseInt(peso2.substring(i, i + 1));
			}
			// For sums below 11 the sum is used directly, which is the same value the modulus
			// would give. For example, 35 gives remainder 2, 33 gives 0 and 7 gives 7.
			resto = (curSoma < 11) ? curSoma : (curSoma % 11);

			// A remainder of 1 would make 11 - 1 = 10, which is not a single digit. D1 is raised
			// by one instead (9 wraps to 0), and the second sum is recomputed with the new D1
			// appended.
			if (resto == 1) {
				if (++D1 == 10) {
					D1 = 0;
				}
				continue;
			}

			// A remainder of 0 gives a second digit of 0. Any other remainder gives 11 minus the
			// remainder, so remainder 2 gives 9 and remainder 10 gives 1.
			if (resto == 0) {
				curDuploDig = 0;
			} else {
				curDuploDig = (11 - resto);
			}
			break;
		}
		return new StringBuilder().insert(0, "").append(D1).append(curDuploDig).toString();

	}

	/**
	 * Chooses the 7-position agreement field from the agreement number stripped to digits. With no
	 * digits, it takes the first 7 characters of the padded account. With 9 or more digits
	 * (agreement size plus 2), it takes the first 7 of the control-numbered code; for example,
	 * 123456789 passes through unchanged and yields 1234567. With 1 to 8 digits, the digits go to
	 * UtilBoleto.zeroesq with width 7.
	 */
	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		String codigoConvenioApenasNumeros = Util.apenasNumeros(beneficiario.getNumeroConvenio());

		if (Util.stringNullOrEmpty(codigoConvenioApenasNumeros)) {
			// The account goes through getContaCorrenteDoBeneficiarioFormatado, so an account
			// longer than 9 characters throws here even when only 7 characters are wanted.
			return getContaCorrenteDoBeneficiarioFormatado(beneficiario).substring(0, getTamanhoConvenio());
		} else if (codigoConvenioApenasNumeros.length() >= (getTamanhoConvenio() + 2)) {
			return getCodigoBeneficiarioComNumeroControle(beneficiario).substring(0, getTamanhoConvenio());
		} else {
			return UtilBoleto.zeroesq(codigoConvenioApenasNumeros, getTamanhoConvenio());
		}
	}

	/**
	 * Produces a code of getTamanhoConvenio() + 2 = 9 positions. With more than 9 digits, the last
	 * 9 are kept and returned directly, so 0012345678 becomes 012345678. With up to 7 digits, the
	 * agreement check digit, stripped to digits, is appended first. Exactly 8 or 9 digits are
	 * passed on unchanged to UtilBoleto.zeroesq with width 9.
	 */
	private String getCodigoBeneficiarioComNumeroControle(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		String codigoSemMascara = Util.apenasNumeros(beneficiario.getNumeroConvenio()), fullCode;
		int numControle = getTamanhoConvenio() + 2;

		if (codigoSemMascara.length() > numControle) {
			return codigoSemMascara.substring(codigoSemMascara.length() - numControle);
		} else if (codigoSemMascara.length() <= getTamanhoConvenio()) { // Adiciona o digito verificador
			// For example, digits 1234567 with check digit 8 become 12345678 before the width-9
			// call.
			fullCode = new StringBuilder().insert(0, codigoSemMascara).append(Util.apenasNumeros(beneficiario.getDigitoNumeroConvenio())).toString();
		} else {
			fullCode = codigoSemMascara;
		}

		return UtilBoleto.zeroesq(fullCode, numControle);
	}

	/**
	 * Rejects an account longer than getTamanhoConta (9) with UnicoMensagemUsuarioException. The
	 * check is made on the raw value, so separators such as a dash count toward the limit.
	 */
	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		if (beneficiario.getContaCorrente().length() > getTamanhoConta()) {
			throw new UnicoMensagemUsuarioException(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		}

		return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
	}

	/**
	 * The width comes from getTamanhoVariacao, which this class sets to 0.
	 */
	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
	}

	/**
	 * A nosso numero longer than getTamanhoNossoNumero (8) throws before padding, so it is
	 * rejected rather than cut short.
	 */
	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		}

		return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
	}

	/**
	 * Recomputes the two check digits on every call, running the shared modulus-10 then modulus-11
	 * routine over the 8-position formatted number. Any exception from getNossoNumeroFormatado
	 * propagates unchanged.
	 */
	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		String nnFormatado = getNossoNumeroFormatado(boleto); // nosso numero formatado.
		return getDuploDigitoVerificadorCampoLivre(nnFormatado, DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Text printed on the boleto: the formatted nosso numero followed by its two check digits. The
	 * number is formatted once for the text and again inside getDigitoNossoNumero.
	 */
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		return new StringBuilder().insert(0, getNossoNumeroFormatado(boleto)).append("").append(getDigitoNossoNumero(boleto)).toString();
	}

	/**
	 * The formatted number with its check digits directly behind it. getSegmentoP writes it into a
	 * 20-wide field and getDetalheCnab400 writes it as a 10-wide number.
	 */
	public String getNossoNumeroComNC(Boleto boleto) throws UnicoMensagemUsuarioException {
		return new StringBuilder().insert(0, getNossoNumeroFormatado(boleto)).append(getDigitoNossoNumero(boleto)).toString();
	}

	/**
	 * Builds the printed beneficiary text in this order: the formatted agency, a literal, the
	 * agency's two check digits from the shared routine, then the 9-position control-numbered code
	 * split 6 + 1 + rest with literals between the parts. For example, 012345678 splits into
	 * 012345, 6 and 78. A control code shorter than 7 characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		StringBuilder nomeAgencieContaBoleto = new StringBuilder();

		nomeAgencieContaBoleto.append(beneficiario.getAgenciaFormatado());
		nomeAgencieContaBoleto.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		nomeAgencieContaBoleto.append(getDuploDigitoVerificadorCampoLivre(beneficiario.getAgenciaFormatado(), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI("")));
		nomeAgencieContaBoleto.append("");
		String code = getCodigoBeneficiarioComNumeroControle(beneficiario);
		nomeAgencieContaBoleto.append(code.substring(0, 6));
		nomeAgencieContaBoleto.append(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		nomeAgencieContaBoleto.append(code.substring(6, 7));
		nomeAgencieContaBoleto.append(DadosImportadoXML.IiIIiiiiiiIiiI(""));

		nomeAgencieContaBoleto.append(code.substring(7));

		return nomeAgencieContaBoleto.toString();
	}

	/**
	 * Only CNAB240 is offered to callers, while geraRemessa and processaRetorno still keep a
	 * branch for any other layout.
	 */
	@Override
	public LayoutArquivo[] getLayoutsArquivo() throws UnicoMensagemUsuarioException {
		return new LayoutArquivo[] { LayoutArquivo.CNAB240 };
	}

	/**
	 * Assembles the remittance in record order into an ArquivoRemessa created with the requested
	 * character coding and returns its bytes. Record numbering and the running total are kept in
	 * local variables and passed into the record builders, so a single call has no numbering state
	 * shared with other calls.
	 */
	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> boletos, int numeroRemessa) throws UnicoMensagemUsuarioException {

		// Runs before any record is built. It resets and refills this instance's code tables for
		// the requested layout, so those tables reflect whichever layout was requested last.
		populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);

		// A single timestamp is taken here, so the CNAB240 file header and lot header carry the
		// same date and time.
		final LocalDateTime dataHora = DataHoraFactory.getDataHora();

		int numeroRegistro;
		BigDecimal valorTotal = BigDecimal.ZERO;
		ArquivoRemessa arquivo;

		arquivo = new ArquivoRemessa(codificacao);

		arquivo.add(getHeaderArquivo(layoutArquivo, beneficiario, numeroRemessa, dataHora));

		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			arquivo.add(getHeaderLote(beneficiario, dataHora, numeroRemessa));
		}

		// CNAB240 detail records are numbered from 1 within the lot. In the other layout the file
		// header counts as record 1, so the first detail is record 2.
		numeroRegistro = layoutArquivo.equals(LayoutArquivo.CNAB240) ? 0 : 1;

		for (Boleto boleto : boletos) {
			// Tracing CNAB240: the first boleto gets P=1, Q=2, R=3 and S=4, plus Y=5 when it has a
			// Pix key. The next boleto then starts at 5, or at 6 after a Y. When the loop ends,
			// numeroRegistro equals the number of detail records.
			numeroRegistro++;
			// The total is accumulated for every layout, but only the non-CNAB240 file trailer
			// writes it.
			valorTotal = valorTotal.add(getValorBoletoRemessa(boleto));

			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				arquivo.add(getSegmentoP(beneficiario, boleto, numeroRegistro++));
				arquivo.add(getSegmentoQ(boleto, numeroRegistro++));
				arquivo.add(getSegmentoR(boleto, numeroRegistro++, beneficiario));
				arquivo.add(getSegmentoS(boleto, numeroRegistro));
				// The Y segment depends on the Pix key of the boleto's own beneficiary, not on the
				// beneficiary parameter used for the other segments. The pre-increment gives Y the
				// number after S.
				if (!Util.stringNullOrEmpty(boleto.getBeneficiario().getChavePix())) {
					arquivo.add(getSegmentoY(boleto, ++numeroRegistro));
				}
			} else {
				arquivo.add(getDetalheCnab400(beneficiario, boleto, numeroRegistro));
			}
		}
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			// The lot count is the detail records plus the lot header and lot trailer. For one
			// boleto without Pix this is 4 + 2 = 6.
			arquivo.add(getTrailerLote(numeroRegistro + 2));
		}
		// The file count also adds the file header and trailer. One boleto without Pix gives 4 + 4
		// = 8, and an empty list gives 0 + 4 = 4. In the other layout two boletos leave
		// numeroRegistro at 3, and adding the trailer gives 4.
		arquivo.add(getTrailerArquivo(layoutArquivo, numeroRegistro + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1), valorTotal));

		return arquivo.getByteArrayOutputStream();
	}

	/**
	 * For CNAB240, writes a 240-column file header whose field widths add up to exactly 240, so
	 * changing any width shifts every later field. Any other layout gets a 400-column header built
	 * by the second block.
	 */
	private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int numSequencialArquivo, LocalDateTime data) throws UnicoMensagemUsuarioException {

		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			Registro registro = new Registro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 240);

			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 4); // 4
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 1);

			registro.addBrancos(9);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 2, 1);

			String cnpj = beneficiario.getCnpjAlfaNumerico();
			registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), cnpj, 14);

			String numeroConvenio = beneficiario.getNumeroConvenio();
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), numeroConvenio, 20);

			registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5); // 5
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1); // 1
			registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12); // 12
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);

			// The one-wide field after the account digit is filled from Util.subString of the
			// digit text at 2 when that text has more than one character, and with a single space
			// otherwise.
			if (beneficiario.getDigitoContaCorrente().length() > 1) {
				registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Util.subString(beneficiario.getDigitoContaCorrente(), 2, 1), 1); // 1
			} else {
				registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), " ", 1); // 1
			}
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 30);
			registro.addBrancos(10);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 1, 1);

			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), data, TipoData.hhmmss);
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numSequencialArquivo, 6);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);

			// Reads a beneficiary parameter for a 5-wide numeric field. A null or empty value
			// falls back to a constant, and either of two listed values is replaced by a third
			// before writing.
			String valorConfigSicoob = beneficiario.getValorParametro(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			if (Util.stringNullOrEmpty(valorConfigSicoob)) {
				valorConfigSicoob = CancelarNfseResposta1.IiIIiiiiiiIiiI("");
			} else {
				if (valorConfigSicoob.equals(DadosImportadoXML.IiIIiiiiiiIiiI("")) || valorConfigSicoob.equals(CancelarNfseResposta1.IiIIiiiiiiIiiI(""))) {
					valorConfigSicoob = DadosImportadoXML.IiIIiiiiiiIiiI("");
				}
			}
			registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), valorConfigSicoob, 5);

			// The three blank runs of 20, 20 and 29 bring the record to its full 240 columns.
			registro.addBrancos(20);

			registro.addBrancos(20);
			registro.addBrancos(29);

			return registro;
		}

		// The 400-column header takes its date from DataHoraFactory.getData() rather than from the
		// timestamp passed in. Three of its fields come from the overridable hooks that follow.
		Registro registro = new Registro(DadosImportadoXML.IiIIiiiiiiIiiI(""), 400);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 9);
		registro.addBrancos(17);
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4); // 4
		registro.addComoNumero(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 9);

		registro.addBrancos(7);

		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30); // 30
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 11); // 11

		registro.addBrancos(7);

		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);

		registro.addBrancos(9);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getCodigoServico(), 4);

		registro.addBrancos(1);

		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getTipoProcessamento(), 1);

		registro.addBrancos(1);

		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), getCodigoClienteOfficeBanking(beneficiario), 10);

		registro.addBrancos(268);

		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 6);

		return registro;
	}

	/**
	 * Hook for the 4-wide service code field of the 400-column file header. A subclass overrides
	 * it to supply its own value.
	 */
	public String getCodigoServico() {
		return "";
	}

	/**
	 * Hook for the 1-wide processing-type field of the 400-column file header.
	 */
	public String getTipoProcessamento() {
		return "";
	}

	/**
	 * Hook for the 10-wide client code of the 400-column file header. It receives the beneficiary
	 * so that an override can derive the value from it.
	 */
	public String getCodigoClienteOfficeBanking(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return "";
	}

	/**
	 * Writes the lot header for the single lot in the remittance. The lot number is fixed at 1,
	 * matching the lot count of 1 in the CNAB240 file trailer, and the remittance number is
	 * repeated in an 8-wide field. The widths add up to 240.
	 */
	private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime data, int numSequencialArquivo) throws UnicoMensagemUsuarioException {
		Registro registro = new Registro(DadosImportadoXML.IiIIiiiiiiIiiI(""), 240);

		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 3);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 1, 4); 										// Numero do lote
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 1, 1); 										// 1
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 1); // 		1
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getCodigo(), 2); // 		2
		registro.addBrancos(2);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
		registro.addBrancos(1);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 2, 1); // 1
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15); // 15
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 20); // 20
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5); 											// 5
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1); 												// 1
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12); 											// 12
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1); // 1

		if (beneficiario.getDigitoContaCorrente().length() > 1) {
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), Util.subString(beneficiario.getDigitoContaCorrente(), 2, 1), 1); // 1
		} else {
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), " ", 1); 								// 1
		}
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30); 																	// 30
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 40); 																			// 40
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 40); 																			// 40
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), numSequencialArquivo, 8); 															// 8
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa); 																									// 8
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 8);
		registro.addBrancos(33);

		return registro;
	}

	/**
	 * Segment P carries the title itself: the beneficiary account, the nosso numero with check
	 * digits, the due date, the amount, the species, the issue date, interest, the first discount
	 * and the protest instruction. numRegistro is the in-lot sequence number assigned by
	 * geraRemessa.
	 */
	private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numRegistro) throws UnicoMensagemUsuarioException {
		Registro p = new Registro(DadosImportadoXML.IiIIiiiiiiIiiI(""), 240);
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 3);
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 4); 		// 4
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3, 1);
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), numRegistro, 5); 	// 5
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 1); 			// 1
		p.addBrancos(1);
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2); 			// 2

		p.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5); 					// 5
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1); 										// 1
		p.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12); 						// 12
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1); 														// 1
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), " ", 1);

		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getNossoNumeroComNC(boleto), 20);
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getCodigo(), 1);
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 1, 1); 															// 1
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 1);

		// The emission field is 2 when the beneficiary issues the boleto and 1 otherwise.
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? 2 : 1, 1);

		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", 1);

		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 13, false);
		p.addBrancos(2); 				 														// 2
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa); 					// 8
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 13, 2);
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), " ", 5); 					// 5
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), " ", 1); 					// 1
		// The species code comes from the code table that
		// populaDiferencasEntreArquivoRemessaEBoleto filled for this layout.
		p.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2); 	// 2
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa); 						// 8

		// With interest, code 1, the interest start date and the daily amount are written. Without
		// interest, code 3 is followed by zero fields of 8 and 15 that occupy the same columns, so
		// the fields after them keep their positions.
		if (boleto.temJuros()) {
			p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 1, 1);
			p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa); 					// 8
			p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
		} else {
			p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3, 1);
			p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 8);
			p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 15);
		}

		// The first discount follows the same column-keeping rule: code 1 with its date and
		// amount, or code 0 followed by zeros of the same widths.
		if (boleto.temDesconto()) {
			p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 1, 1);
			p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa); 					// 8
			p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
		} else {
			p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 1);
			p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 8); 					// 8
			p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 15);
		}
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 15); 																// 15

		// The informed discount amount comes from getValorDescontoInformado, which
		// getValorAbatimento also formats for the 400-column detail.
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 13, 2);
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// The one-digit protest instruction is looked up from the boleto's coded instruction and
		// its InstrucaoCobranca. The following 2-wide field carries the instruction's day count.
		p.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()),
		 1); 
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2); 													// 2
		p.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 1); 																		// 1
		p.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3); 															// 3
		p.addComoNumero(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.codigoMoeda(boleto.getMoeda()), 2); 											// 2
		// The contract number comes from the getNumeroContratoOpCredito hook and is written as a
		// 10-wide number.
		p.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), getNumeroContratoOpCredito(), 10); 																	// 10
		p.addComoNumero(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1); 												// 1

		return p;
	}

	/**
	 * Hook for the credit contract field of segment P. This base class returns a fixed constant.
	 */
	public String getNumeroContratoOpCredito() {
		return CancelarNfseResposta1.IiIIiiiiiiIiiI("");
	}

	/**
	 * Segment Q carries the payer's identity and address, followed by the optional guarantor, and
	 * shares the five-field prefix pattern of the other segments.
	 */
	private Registro getSegmentoQ(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro registro = new Registro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 240);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 4); 		// 4
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numeroRegistro, 5); 	// 5
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);
		// espaco --------------------------------------------------------------------------------
		registro.addBrancos(1);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1); // 1
		// 2 = CNPJ, 1 = CPF
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15); // 15
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40); // 40
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40); // 40
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15); // 15
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8); // 8
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15); // 15
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2); // 2

		SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
		// With no guarantor, the type is written as 0 and the document and name as empty fields.
		// Otherwise the type is 2 for a legal entity and 1 for a person, the same coding used for
		// the payer above.
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), sacadorAvalista == null ? 0 : sacadorAvalista.isPessoaJuridica() ? 2 : 1, 
				1);
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : "", 15); 				// 15
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getNome() : "", 40); 				// 40
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 3); 		// 3
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 20); 			// 20
		// espaco --------------------------------------------------------------------------------
		registro.addBrancos(8);

		return registro;
	}

	/**
	 * Segment R writes two 8 + 15 pairs of zeros, then the fine, then the beneficiary account
	 * again. It closes with a blank run of 9 columns.
	 */
	private Registro getSegmentoR(Boleto boleto, int numeroRegistro, Beneficiario beneficiario) throws UnicoMensagemUsuarioException {

		String codigoNacional = (!beneficiario.getValorParametro(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).equals("") && !beneficiario.getValorParametro(DadosImportadoXML.IiIIiiiiiiIiiI("")).equals(CancelarNfseResposta1.IiIIiiiiiiIiiI(""))) ? "" : "";

		String codigoBoleto = (!beneficiario.getValorParametro(DadosImportadoXML.IiIIiiiiiiIiiI("")).equals("") && !beneficiario.getValorParametro(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).equals(DadosImportadoXML.IiIIiiiiiiIiiI(""))) ? "" : "";

		Registro r = new Registro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 240); 
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 4); 		// 4
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);
		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numeroRegistro, 5); // 5
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 1);
		r.addBrancos(1);
		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), codigoNacional, 1);

		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 8);
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 15);
		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), codigoBoleto, 1);
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 8);

		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 15);

		// With a fine, code 1 and the fine date are written. Without one, 0 and a zero date are
		// written. The fine value below is written in both cases.
		if (boleto.temMulta()) {
			r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 1, 1);
			r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa); 					// 8
		} else {
			r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 1);
			r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 8); // 8
		}
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
		r.addBrancos(10);
		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 40);
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 40);
		r.addBrancos(20);
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 8);
		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 3);
		r.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5); 					// 5
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1); 										// 1
		r.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		r.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), " ", 1); 													// 1
		r.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);
		r.addBrancos(9);

		return r;
	}

	/**
	 * Segment S carries the printing instructions. After the 17-column prefix, both branches fill
	 * exactly 223 columns (1 + 2 + 140 + 2 + 78 and 1 + 5 x 40 + 22), so the record stays at 240
	 * whichever branch runs.
	 */
	private Registro getSegmentoS(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro registro1 = new Registro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 240);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 4); 			// 4
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numeroRegistro, 5); 		// 5
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro1.addBrancos(1); 																			// 1
		registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		// FRENTE and VERSO select the first branch, and its one-character flag tells FRENTE apart
		// from VERSO. Any other LocalImpressaoInstrucaoUBoleto value prints the boleto's own
		// instruction lines instead.
		if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) || boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
			registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
			registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 2);
			registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 140);
			registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 2); 			// 2
			registro1.addBrancos(78);
		} else {
			registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 1);
			// Writes up to five instructions of 40 columns each. Missing instructions become empty
			// fields, and instructions beyond the fifth are not written. The cast throws
			// ClassCastException if an element is not a String.
			registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 1 ? (String) boleto.getInstrucoes().get(0) : "", 
					40);
			registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 2 ? (String) boleto.getInstrucoes().get(1) : "", 
					40);
			registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 3 ? (String) boleto.getInstrucoes().get(2) : "", 40);
			registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 4 ? (String) boleto.getInstrucoes().get(3) : "", 40);
			registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 5 ? (String) boleto.getInstrucoes().get(4) : "", 40);
			registro1.addBrancos(22);
		}
		return registro1;
	}

	/**
	 * Segment Y, which geraRemessa adds only when the beneficiary has a non-empty Pix key. The 81
	 * columns before the key place it at position 82, 77 wide, which is the start and width
	 * processaRetorno reads the QR code URL from in a returned Y segment. The widths total 240.
	 */
	private Registro getSegmentoY(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro registro1 = new Registro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 240);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 4); 		// 4
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numeroRegistro, 5); 		// 5
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 1);
		registro1.addBrancos(1);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2); 		// 2
		registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 2);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 50);
		registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 2);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 9);
		registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 1);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getBeneficiario().getChavePix(), 77, false);
		registro1.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 35);
		registro1.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 47);

		return registro1;
	}

	/**
	 * Writes one 400-column detail record per boleto in the non-CNAB240 layout. numeroRegistro is
	 * the record's sequence number in the file and is written in the last 6 columns.
	 */
	private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro registro = new Registro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 400);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 1, 1); 										// 1
		registro.addBrancos(16);
		registro.addComoNumero(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
		registro.addComoNumero(DadosImportadoXML.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 9);
		registro.addBrancos(7);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// Nosso Numero
		registro.addComoNumero(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getNossoNumeroComNC(boleto), 10);
		registro.addBrancos(32);
		registro.addBrancos(3);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getCodigo(), 1);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2); 											// 2
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10, false, false);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
		// The amount is written with 11 integer and 2 decimal positions, which is narrower than
		// the 13 + 2 used in segment P.
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 11, 2);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
		registro.addBrancos(5); 	// 5
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getTipoDocumento(beneficiario), 2);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1); 																			// 1
		// Identifica que aceitou o boleto
		// para pagamento
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2); 													// 2
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getInstrucaoCobranca2ParaArquivoRemessa(boleto), 2); 													// 2
		// Mora
		if (boleto.temJuros()) {
			// Both interest branches fill the same columns as long as the daily value takes 12
			// characters: either a 1-wide code plus the value with 10 integer and 2 decimal
			// positions, or a blank plus the 12-wide getValorSemJuros hook.
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 1); 																												// 1
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 10, 2);
		} else {
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), " ", 1);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getValorSemJuros(), 12);
		}
		// Either the discount date and value are written, or the fixed hooks getDataSemDesconto
		// and getValorSemDesconto fill the same 6 and 13 columns.
		if (boleto.temDesconto()){
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
		}else{
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getDataSemDesconto(), 6);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getValorSemDesconto(), 13);
		}
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), this.getValorIof(), 13); 
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getValorAbatimento(boleto), 13); // 13
		// The 2-wide payer type is chosen by isPessoaJuridica, ahead of the 14-wide payer
		// document.
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2); 																// 2
		registro.addComoNumero(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14); 												// 14
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 35); // 35
		registro.addBrancos(5); 																																	// 5
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40); 															// 40
		registro.addBrancos(7);
		// With a fine, the percentage (2 integer and 1 decimal position) and the day count from
		// UtilBoleto.getDiferencaEmDias between the due date and the fine date are written.
		// Without a fine, blanks of 3 and 2 keep the same columns.
		if (boleto.temMulta()) {
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 2, 1);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), UtilBoleto.getDiferencaEmDias(boleto.getDataVencimento(), boleto.getDataMulta(false)), 2);
		} else {
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), "", 3);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 2);
			
		}
		
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8); 															// 8
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15); 															// 15
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2); 
		registro.addBrancos(18);
		// The protest day count comes from getQuantidadeDiasProtesto and is written as a 2-wide
		// number.
		registro.addComoNumero(DadosImportadoXML.IiIIiiiiiiIiiI(""), this.getQuantidadeDiasProtesto(boleto), 2); 														// 2
		registro.addBrancos(23);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numeroRegistro, 6);													// 6
		
		return registro;
	}

	/**
	 * Hook for the 12-wide field used when the boleto has no interest. A subclass can override it.
	 */
	public String getValorSemJuros() {
		return DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	/**
	 * Hook for the 6-wide date field used when the boleto has no discount.
	 */
	public String getDataSemDesconto() {
		return CancelarNfseResposta1.IiIIiiiiiiIiiI("");
	}

	/**
	 * Hook for the 13-wide value field used when the boleto has no discount.
	 */
	public String getValorSemDesconto() {
		return DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	/**
	 * Hook for the 13-wide IOF field, which is written for every boleto.
	 */
	public String getValorIof() {
		return CancelarNfseResposta1.IiIIiiiiiiIiiI("");
	}

	/**
	 * Converts getValorDescontoInformado to text, removes a fixed substring from it and passes the
	 * rest to Util.zeroEsquerda with width 13, the width of the abatement field in the detail
	 * record.
	 */
	public String getValorAbatimento(Boleto boleto) {
		return Util.zeroEsquerda(this.getValorDescontoInformado(boleto).toString().replace(DadosImportadoXML.IiIIiiiiiiIiiI(""), ""), 13);
	}

	public String getTaxaDescontoAntecipacao() {
		return CancelarNfseResposta1.IiIIiiiiiiIiiI("");
	}

	public String getValorCalculoDesconto() {
		return DadosImportadoXML.IiIIiiiiiiIiiI("");
	}

	/**
	 * Returns the boleto's charging-instruction day count as text, for the 2-wide protest field.
	 */
	public String getQuantidadeDiasProtesto(Boleto boleto) {
		return new StringBuilder().insert(0, "").append(boleto.getDiasInstrucaoCobranca()).toString();
	}

	/**
	 * Maps the issuing and distribution flags to the 2-wide document type. The cases where both
	 * flags are set, only distribution is set, and neither is set each have their own value. The
	 * emission-only case falls through to the last branch.
	 */
	public String getTipoDocumento(Beneficiario beneficiario) {
		String s;
		if (beneficiario.isResponsavelEmissao() && beneficiario.isResponsavelDistribuicao()) {
			return CancelarNfseResposta1.IiIIiiiiiiIiiI("");
		} else if (!beneficiario.isResponsavelEmissao() && beneficiario.isResponsavelDistribuicao()) {
			return "";
		} else if (!beneficiario.isResponsavelEmissao() && !beneficiario.isResponsavelDistribuicao()) {
			s = DadosImportadoXML.IiIIiiiiiiIiiI("");
		} else {
			s = "";
		}
		return (s);
	}

	/**
	 * Writes the lot trailer, with the lot's record count in 6 columns and the four
	 * count-and-amount pairs as zeros. The widths add up to 240.
	 */
	private Registro getTrailerLote(int numeroRegistros) throws UnicoMensagemUsuarioException {
		Registro registro = new Registro(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 240);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 3);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 4); 		// 4
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), "", 1);

		registro.addBrancos(9);

		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numeroRegistros, 6); // 6

		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 6);

		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 17);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 6);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 17);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 6);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 17);
		registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), 0, 6);
		registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 17);
		registro.addBrancos(8);

		registro.addBrancos(117);
		return registro;
	}

	/**
	 * In CNAB240, writes a lot count fixed at 1 and the total record count, but not the amount. In
	 * the other layout, writes record type 9, the summed boleto amounts and the record count in
	 * the last 6 columns. Those widths total 400 when the amount takes 13 columns.
	 */
	private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int numeroRegistros, BigDecimal totaValor) throws UnicoMensagemUsuarioException {
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			Registro registro = new Registro(DadosImportadoXML.IiIIiiiiiiIiiI(""), 240);
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 3);
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 4); 			// 4
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), DadosImportadoXML.IiIIiiiiiiIiiI(""), 1);
			registro.addBrancos(9);
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 1, 6);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), numeroRegistros, 6);
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 0, 6);
			registro.addBrancos(205);
			return registro;
		} else {
			Registro registro = new Registro(DadosImportadoXML.IiIIiiiiiiIiiI(""), 400);
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 9, 1);
			registro.addBrancos(26);
			registro.add(DadosImportadoXML.IiIIiiiiiiIiiI(""), totaValor, 11, 2);
			registro.addBrancos(354);
			registro.add(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), numeroRegistros, 6);
			return registro;

		}
	}

	/**
	 * BigDecimal.compareTo returns 1 only for a fine percentage above zero. A positive fine
	 * therefore selects the first constant, and zero or a negative value selects the second.
	 */
	@Override
	public String getInstrucaoCobranca2ParaArquivoRemessa(Boleto boleto) throws UnicoMensagemUsuarioException {
		return boleto.getPercentualMulta().compareTo(BigDecimal.ZERO) == 1 ? DadosImportadoXML.IiIIiiiiiiIiiI("") : CancelarNfseResposta1.IiIIiiiiiiIiiI("");
	}

	/**
	 * Reads the whole return file into lines and checks them with UtilBoleto.validaArquivo against
	 * the layout width. It then walks the lines with a single iterator. The CNAB240 branch pulls
	 * extra lines from that same iterator, so one turn of the loop can consume two or three lines.
	 * ResourceBundle.getBundle throws MissingResourceException if a bundle is absent.
	 */
	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario, ByteArrayInputStream isArquivoRetorno) throws UnicoMensagemUsuarioException {
		final List<String> linhasArquivo = UtilBoleto.leArquivo(isArquivoRetorno);
		final List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();
		OcorrenciaRetorno obj;

		String codigoBeneficiario = null;
		ResourceBundle msg = null;
		ResourceBundle motivoOcorrenciaBundle = null;
		int lineCounter = 0;

		if (layout.equals(LayoutArquivo.CNAB240)) {
			// One bundle gives the text for occurrence codes and the other the text for rejection
			// motives. Both are chosen per layout.
			msg = ResourceBundle.getBundle(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			motivoOcorrenciaBundle = ResourceBundle.getBundle(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhasArquivo, 240, (DadosImportadoXML.IiIIiiiiiiIiiI("")), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 1,
					DadosImportadoXML.IiIIiiiiiiIiiI(""));
		} else {
			msg = ResourceBundle.getBundle(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
			motivoOcorrenciaBundle = ResourceBundle.getBundle(DadosImportadoXML.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhasArquivo, 400, (CancelarNfseResposta1.IiIIiiiiiiIiiI("")), DadosImportadoXML.IiIIiiiiiiIiiI(""), 77,
					CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		}

		// Realiza a leitura do arquivo
		for (Iterator<String> i = linhasArquivo.iterator(); i.hasNext();) {
			String linhaDetalhe = i.next();
			lineCounter++;

			final String registroDetalhe = linhaDetalhe;

			BigDecimal valorPago = BigDecimal.ZERO;

			if (layout.equals(LayoutArquivo.CNAB240)) {
				// The file header, on the first line, supplies the beneficiary code at 19 for 14
				// characters, and that code is reused for every occurrence. The second line is the
				// lot header and is skipped.
				if (lineCounter == 1) {
					codigoBeneficiario = UtilBoleto.getString(registroDetalhe, 19, 14);
					continue;
				} else if (lineCounter == 2) {
					continue;
				} else if (!UtilBoleto.getString(registroDetalhe, 14, 1).equals("")) {
					break;
				}
				obj = new OcorrenciaRetorno();
				// In this branch, the occurrence code and the rejection code are both read from
				// the same two columns at 16.
				int posicaoCodigoRejeicao = 16, posicaoTaxaCobranca = 199, posicaoValorDocumento = 82;

				obj.setAgencia(UtilBoleto.getString(registroDetalhe, 18, 5));
				obj.setBanco(UtilBoleto.getString(registroDetalhe, 1, 3));
				obj.setCarteira(UtilBoleto.getString(registroDetalhe, 58, 1));
				obj.setCodigoBeneficiario(codigoBeneficiario);
				obj.setCodigoOcorrencia(UtilBoleto.getString(registroDetalhe, 16, 2));
				obj.setIdentificacaoEmpresa(UtilBoleto.getString(registroDetalhe, 106, 25));
				obj.setDataVencimento(UtilBoleto.getData(registroDetalhe, 74, TipoData.ddmmaaaa));
				obj.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab240(msg, obj.getCodigoOcorrencia(), motivoOcorrenciaBundle, UtilBoleto.getString(registroDetalhe, 214, 10)));
				obj.setNomePagador(UtilBoleto.getString(registroDetalhe, 149, 40));
				// The start and width of the nosso numero come from beneficiary-dependent getters,
				// with 38 and 20 passed as defaults.
				obj.setNossoNumero(UtilBoleto.getString(registroDetalhe, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), this.getTamanhoNossoNumeroRetorno(beneficiario,
						20)));
				obj.setNumeroContaCorrente(UtilBoleto.getString(registroDetalhe, 24, 12));
				obj.setNumeroDocumento(UtilBoleto.getString(registroDetalhe, 59, 15));
				obj.setValorDocumento(UtilBoleto.getValor(registroDetalhe, posicaoValorDocumento, 13, 2));
				obj.setValorTaxaCobranca(UtilBoleto.getValor(registroDetalhe, posicaoTaxaCobranca, 13, 2));

				String stcodigoRejeicao = UtilBoleto.getString(registroDetalhe, posicaoCodigoRejeicao, 2);
				int codigoRejeicao = 0;

				// The code is parsed only when it contains digits. Otherwise it stays 0, and 0
				// never counts as a payment.
				if (!UtilBoleto.stringNullOrEmpty(Util.apenasNumeros(stcodigoRejeicao))) {
					codigoRejeicao = Integer.parseInt(stcodigoRejeicao);
				}

				String segmentoT;
				// The next line is read as the companion segment of the same title. The dates,
				// discount, abatement, IOF, interest and extra charges all come from it.
				segmentoT = (String) i.next();

				// Only codes 6 to 10 and 15 read a paid amount. Any other code leaves valorPago at
				// zero, so isPagamento becomes false.
				if (((codigoRejeicao >= 6) && (codigoRejeicao <= 10)) || (codigoRejeicao == 15)) {
					valorPago = UtilBoleto.getValor(segmentoT, 78, 13, 2);
				}

				obj.setDataOcorrencia(UtilBoleto.getData(segmentoT, 138, TipoData.ddmmaaaa));
				obj.setDataCredito(UtilBoleto.getData(segmentoT, 146, TipoData.ddmmaaaa));
				obj.setValorDesconto(UtilBoleto.getValor(segmentoT, 33, 13, 2));
				obj.setValorAbatimento(UtilBoleto.getValor(segmentoT, 48, 13, 2));
				obj.setValorIOF(UtilBoleto.getValor(segmentoT, 63, 13, 2));
				obj.setValorJurosPago(UtilBoleto.getValor(segmentoT, 18, 13, 2));
				// The fine paid is always set to zero in this layout.
				obj.setValorMultaPaga(BigDecimal.ZERO);
				obj.setValorOutrasDespesas(UtilBoleto.getValor(segmentoT, 108, 13, 2));
				obj.setValorOutrosAcrescimos(UtilBoleto.getValor(segmentoT, 123, 13, 2));
				obj.setValorPago(valorPago);
				obj.setPagamento(obj.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? true : false);

				// Verifica se existe segmento Y para leitura de QRCode Pix
				if (isPossuiSegmentoYRetornoCnab240(linhasArquivo.get(lineCounter))) {
					// Realiza a leitura do próximo registro de linha para pegar o codigo do QrCode
					String segmentoY = (String) i.next();
					// The Y line comes from i.next() inside the loop body, so lineCounter is
					// advanced here by hand.
					lineCounter++;
					obj.setUrlQrCode(UtilBoleto.getString(segmentoY, 82, 77));
				}

				ocorrencias.add(obj);
			} else if (registroDetalhe.startsWith("")) {
				// Requires two digits at 109, or Integer.parseInt throws NumberFormatException and
				// the whole read ends.
				int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(registroDetalhe, 109, 2));
				if (((codigoOcorrencia >= 6) && (codigoOcorrencia <= 10)) || (codigoOcorrencia == 15)) {
					valorPago = UtilBoleto.getValor(registroDetalhe, 254, 11, 2);
				}

				obj = new OcorrenciaRetorno();
				obj.setAgencia(UtilBoleto.getString(registroDetalhe, 169, 5));
				obj.setBanco(UtilBoleto.getString(registroDetalhe, 166, 3));
				obj.setCodigoBeneficiario(UtilBoleto.getString(registroDetalhe, 4, 14));
				obj.setCodigoOcorrencia(UtilBoleto.getString(registroDetalhe, 109, 2));
				obj.setDataCredito(UtilBoleto.getData(registroDetalhe, 296, TipoData.ddmmaa));
				obj.setDataOcorrencia(UtilBoleto.getData(registroDetalhe, 111, TipoData.ddmmaa));
				obj.setDataVencimento(UtilBoleto.getData(registroDetalhe, 147, TipoData.ddmmaa));
				obj.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab400(msg, UtilBoleto.getString(registroDetalhe, 109, 2), motivoOcorrenciaBundle,
						UtilBoleto.getString(registroDetalhe, 383, 10), null, null));
				obj.setNossoNumero(UtilBoleto.getString(registroDetalhe, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 127),
						this.getTamanhoNossoNumeroRetorno(beneficiario, 8)));
				obj.setNumeroDocumento(UtilBoleto.getString(registroDetalhe, 117, 10));
				// The abatement is the sum of two amounts, read at 228 and 189.
				obj.setValorAbatimento(UtilBoleto.getValor(registroDetalhe, 228, 11, 2)
						.add(UtilBoleto.getValor(registroDetalhe, 189, 11, 2)));
				obj.setValorDesconto(UtilBoleto.getValor(registroDetalhe, 241, 11, 2));
				obj.setValorDocumento(UtilBoleto.getValor(registroDetalhe, 153, 11, 2));
				obj.setValorIOF(UtilBoleto.getValor(registroDetalhe, 215, 11, 2));
				obj.setValorMultaPaga(BigDecimal.ZERO);

				obj.setValorJurosPago(UtilBoleto.getValor(registroDetalhe, 267, 11, 2));
				obj.setValorOutrasDespesas(BigDecimal.ZERO);
				obj.setValorOutrosAcrescimos(UtilBoleto.getValor(registroDetalhe, 280, 11, 2));
				obj.setValorPago(valorPago);
				obj.setValorTaxaCobranca(UtilBoleto.getValor(registroDetalhe, 176, 11, 2));
				obj.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0 ? true : false);

				// When a payment's amount differs from the document value, valorPago is rebuilt
				// from its parts. For example, a document of 100.00 with interest 2.00, no extra
				// charges, an abatement of 5.00 and a discount of 3.00 gives 94.00, whatever
				// amount the file reported.
				if ((obj.isPagamento()) && (valorPago.compareTo(obj.getValorDocumento()) != 0)) {
					valorPago = obj.getValorDocumento().add(obj.getValorJurosPago()).add(obj.getValorMultaPaga()).add(obj.getValorOutrosAcrescimos()).subtract(obj.getValorAbatimento()).subtract(obj.getValorDesconto());

					obj.setValorPago(valorPago);
				}
				ocorrencias.add(obj);
			}
		}
		return ocorrencias;
	}

	/**
	 * Builds one description string. It starts with the occurrence code, then adds the code's
	 * message when msgBundle has that key, then up to five motive texts, then the currency text.
	 * Codes missing from a bundle are skipped without error, and msgBundle itself must not be
	 * null.
	 */
	@Override
	public String getMotivosOcorrenciaCnab400(ResourceBundle msgBundle, String codigoMotivos, ResourceBundle motivoOcorrenciaBundle, String motivosRejeicao, ResourceBundle motivoMoedaBundle,
			String codigoMoeda) {
		StringBuilder motivos = new StringBuilder();
		String umMotivo;

		motivos.append(codigoMotivos);

		if (msgBundle.containsKey(codigoMotivos)) {
			motivos.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(msgBundle.getString(codigoMotivos)).append(CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		}

		// t1 takes the values 1, 3, 5, 7 and 9, giving five two-character motive codes. A
		// 10-character string yields all five. A 6-character string passes the length check only
		// for t1 = 1, 3 and 5.
		for (int t1 = 1; t1 < 10; t1 += 2) {
			if (motivosRejeicao.length() >= (t1 + 1)) {
				umMotivo = Util.subString(motivosRejeicao, t1, 2);

				if (motivoOcorrenciaBundle != null) {
					if (motivoOcorrenciaBundle.containsKey(umMotivo)) {
						motivos.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).append(motivoOcorrenciaBundle.getString(umMotivo));
					}
				}
			}
		}

		// processaRetorno passes null for both currency arguments, so this block is skipped on
		// that path.
		if (motivoMoedaBundle != null) {
			if (motivoMoedaBundle.containsKey(codigoMoeda)) {
				motivos.append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).append(motivoMoedaBundle.getString(codigoMoeda));
			}
		}
		return motivos.toString();
	}

	/**
	 * A single default payment-place line.
	 */
	@Override
	public String[] getLocalPagamentoDefault() {
		String[] localPagamento = new String[1];
		localPagamento[0] = DadosImportadoXML.IiIIiiiiiiIiiI("");

		return localPagamento;
	}

	/**
	 * This portfolio has no default instructions, so the array is empty.
	 */
	@Override
	public String[] getInstrucaoDefault() {
		return new String[0];
	}

	@Override
	public int getTamanhoAgencia() {
		return 4;
	}

	/**
	 * Account width. getContaCorrenteDoBeneficiarioFormatado rejects accounts longer than this.
	 */
	@Override
	public int getTamanhoConta() {
		return 9;
	}

	@Override
	public int getTamanhoCarteira() {
		return 2;
	}

	/**
	 * A width of zero for the variation, used by getVariacaoFormatado.
	 */
	@Override
	public int getTamanhoVariacao() {
		return 0;
	}

	/**
	 * Rebuilds this instance's code tables for the given layout. geraRemessa calls it first, and
	 * the tables then stay in place for later lookups.
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
		// A null layout returns before anything is cleared, so the tables from the previous call
		// stay as they were.
		if (layoutArquivo == null) {
			return;
		}

		this.clearEspecieDocumento();
		this.clearInstrucaoCobranca();
		this.clearMoeda();
		// populaCodigosMovimentoRemessa runs before the five putCodigoMovimento calls, so these
		// later entries take effect for their keys.
		this.populaCodigosMovimentoRemessa();
		this.putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.CANCELAR_PROTESTO, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		
		this.putMoeda(Moeda.REAL, DadosImportadoXML.IiIIiiiiiiIiiI(""));
		// CNAB240 maps seven document species and three instructions. Any other layout maps only
		// DM and gives the same three instructions its own codes.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putEspecieDocumento(EspecieDocumento.LC, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NP, "");

			this.putEspecieDocumento(EspecieDocumento.BANRISUL_CCB, DadosImportadoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.BANRISUL_DIRETA, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.BANRISUL_ESCRITURAL, DadosImportadoXML.IiIIiiiiiiIiiI(""));

			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
		} else {
			this.putEspecieDocumento(EspecieDocumento.DM, "");

			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, DadosImportadoXML.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {

		return null;
	}

	/**
	 * Used for the first part of the barcode free field, with width getTamanhoAgencia (4).
	 */
	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgencia());
	}

	/**
	 * Agreement width. getCodigoBeneficiarioComNumeroControle uses this plus 2, which is 9, for
	 * its control-numbered code.
	 */
	@Override
	public int getTamanhoConvenio() {
		return 7;
	}

	/**
	 * Nosso numero width. A longer value throws in getNossoNumeroFormatado.
	 */
	@Override
	public int getTamanhoNossoNumero() {
		return 8;
	}

	/**
	 * A portfolio description set on the boleto is used when it is non-empty. Otherwise the
	 * portfolio code is used.
	 */
	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
			return boleto.getDescricaoCarteiraBoleto();
		}

		return boleto.getCarteira().getCodigo();
	}

	/**
	 * The file name is a prefix, the raw account, a separator, the remittance number and a suffix,
	 * joined in that order.
	 */
	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroRemessa, String referenciaMesAno, int numeroSequencia, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
		return new StringBuilder().insert(0, DadosImportadoXML.IiIIiiiiiiIiiI("")).append(beneficiario.getContaCorrente()).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).append(numeroRemessa)
				.append(DadosImportadoXML.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Returns two fixed lines of demonstrative text.
	 */
	@Override
	public String[] getInformacaoDemonstrativo() {
		final String[] infoDemonstrativo = new String[2];
		infoDemonstrativo[0] = CancelarNfseResposta1.IiIIiiiiiiIiiI("");
		infoDemonstrativo[1] = DadosImportadoXML.IiIIiiiiiiIiiI("");
		
		return infoDemonstrativo;
	}
}
