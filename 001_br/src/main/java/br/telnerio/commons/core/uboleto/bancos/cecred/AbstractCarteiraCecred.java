/*
 * Implements a boleto carteira whose barcode, nosso número, remittance files and return-file
 * parsing follow the fixed-width CNAB 240 and CNAB 400 layouts. geraRemessa first rebuilds the
 * layout's code tables through populaDiferencasEntreArquivoRemessaEBoleto, then writes the file
 * header, a lot header for CNAB 240, one or more detail records per boleto numbered by a running
 * counter, and trailers whose totals are derived from that counter. processaRetorno reads a return
 * file line by line into OcorrenciaRetorno objects, pairing each CNAB 240 segment T with the line
 * after it. The 9-digit sequential nosso número is padded or trimmed the same way in the barcode,
 * the printed number, the remittance records and the return parsing.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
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
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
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

import evdemex.servidor.service.BlocoxServiceURL;

/**
 * Abstract base for the carteiras of this bank: subclasses pass code, variação, digit and the
 * registration flag to the constructor. The sizes returned by the getTamanho* overrides at the end
 * of the class drive the zero-padding in the barcode and formatting methods, so changing one of
 * them changes the barcode layout too.
 */
public abstract class AbstractCarteiraCecred extends Carteira {

	/**
	 * Width of the sequential part of the nosso número. It is zero-padded to this width when the
	 * barcode, the formatted number and the CNAB 400 detail are built, and a number read back from
	 * a return file keeps only its last 9 characters.
	 */
	private static final int TAMANHO_SEQUENCIAL_NOSSO_NUMERO = 9;

	public AbstractCarteiraCecred(String codigo, String variacao, String digito, boolean cobrancaRegistrada) {
		super(codigo, variacao, digito, cobrancaRegistrada);
	}

	/**
	 * Builds the campo livre from convênio padded to 6, account plus digit padded to 8, sequential
	 * nosso número padded to 9 and carteira code padded to 2, for 25 characters in total. Example:
	 * convênio "123", conta "4567" with digit "8", nosso número "42" and carteira "1" give
	 * "000123" + "00045678" + "000000042" + "01" = "0001230004567800000004201".
	 * GeradorDeCodigoDeBarras adds the parts taken from the boleto itself.
	 */
	@Override
	public String geraCodigoDeBarrasPara(Boleto b) throws UnicoMensagemUsuarioException {
		Beneficiario beneficiario = b.getBeneficiario();
		StringBuilder campoLivre = new StringBuilder();
		try {
			campoLivre.append(UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), this.getTamanhoConvenio()));
		} catch (UnicoMensagemUsuarioException e) {
			// A padding failure on the convênio is rethrown as this carteira's own user message,
			// with the original exception kept as the cause so the underlying reason is not lost.
			throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), e);
		}

		// Same 8-character account-plus-digit string that getContaCorrenteDoBeneficiarioFormatado
		// returns for display, so barcode and printed account stay consistent.
		campoLivre.append(this.getContaCorrenteDoBeneficiarioFormatado(beneficiario));
		campoLivre.append(UtilBoleto.zeroesq(b.getNossoNumero(), TAMANHO_SEQUENCIAL_NOSSO_NUMERO));
		// The carteira code is taken from the carteira attached to the boleto, not from this
		// instance, and padded to getTamanhoCarteira(), which is 2.
		campoLivre.append(UtilBoleto.zeroesq(b.getCarteira().getCodigo(), this.getTamanhoCarteira()));

		return new GeradorDeCodigoDeBarras(b).comCampoLivre(campoLivre);
	}

	/**
	 * The check digit is appended before padding, so it ends up as the last of the
	 * getTamanhoConta() = 8 characters: conta "4567" with digit "8" gives "00045678". Any padding
	 * error is rethrown as this carteira's message with the original as cause.
	 */
	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		try {
			return UtilBoleto.zeroesq(new StringBuilder().insert(0, beneficiario.getContaCorrente()).append(beneficiario.getDigitoContaCorrente()).toString(), this.getTamanhoConta());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Prefers the boleto's own carteira description; a null or empty description falls back to the
	 * code of the carteira held by the boleto.
	 */
	@Override
	public String getCarteiraFormatado(Boleto b) {
		if (Util.stringNullOrEmpty(b.getDescricaoCarteiraBoleto())) {
			return b.getCarteira().getCodigo();
		} else {
			return b.getDescricaoCarteiraBoleto();
		}
	}

	/**
	 * Pads the variação of the boleto's carteira to getTamanhoVariacao(), which is 2: variação "7"
	 * becomes "07".
	 */
	@Override
	public String getVariacaoFormatado(Boleto b) throws UnicoMensagemUsuarioException {
		try {
			return UtilBoleto.zeroesq(b.getCarteira().getVariacao(), this.getTamanhoVariacao());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Raw nosso número followed by the digit already stored on the boleto, with no padding, no
	 * length check and no account prefix: "42" with digit "3" gives "423".
	 */
	public String getNossoNumeroBoletoRemessa(Boleto b) throws UnicoMensagemUsuarioException {
		String nossoNumeroFormatado = b.getNossoNumero();
		String digito = b.getDigitoNossoNumero();
		String resultado = new StringBuilder().insert(0, nossoNumeroFormatado).append(digito).toString();
		return resultado;
	}

	/**
	 * Builds the 17-character formatted number used on the slip, in segment P and as input to the
	 * check digit; it rejects a sequential number longer than getTamanhoNossoNumero() before
	 * formatting.
	 */
	@Override
	public String getNossoNumeroFormatado(Boleto b) throws UnicoMensagemUsuarioException {
		if (b.getNossoNumero().length() > this.getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		}
		StringBuilder sb = new StringBuilder();
		// Account padded to 7 (14/2), then its digit, then the sequential part padded to 9.
		// Example: conta "1234", digit "5", nosso número "42" give "0001234" + "5" + "000000042" =
		// "00012345000000042", 17 characters when the digit is a single character.
		sb.append(UtilBoleto.zeroesq(b.getBeneficiario().getContaCorrente(), (14/2)));
		sb.append(b.getBeneficiario().getDigitoContaCorrente());
		sb.append(UtilBoleto.zeroesq(b.getNossoNumero(), TAMANHO_SEQUENCIAL_NOSSO_NUMERO));
		return sb.toString();
	}

	/**
	 * The mod-11 digit is computed over leading text followed by getNossoNumeroFormatado(b), so it
	 * depends on the account and its digit as well as on the sequence, and the length check of
	 * getNossoNumeroFormatado applies here too.
	 */
	@Override
	public String getDigitoNossoNumero(Boleto b) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();
		sb.append(b.getCarteira().isCobrancaRegistrada() ? "" : "");
		sb.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
		sb.append(getNossoNumeroFormatado(b));
		// The generator comes from the inherited getGeradorDeDigito(); its numeric result is
		// turned into a one-value string by String.valueOf.
		return String.valueOf(this.getGeradorDeDigito().geraDigitoMod11(sb.toString(), 0));
	}

	/**
	 * O nosso numero visivel no boleto e o nosso numero formatado.
	 */
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto b) throws UnicoMensagemUsuarioException {
		return getNossoNumeroFormatado(b);
	}

	/**
	 * Monta agencia, digito da agencia, conta corrente (sem zeros a esquerda) e digito da conta para exibicao no boleto.
	 */
	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();
		sb.append(beneficiario.getAgenciaFormatado());
		sb.append("");
		sb.append(beneficiario.getDigitoAgencia());
		sb.append("");
		// Long.parseLong drops the account's leading zeros, so "00012345" is shown as "12345"; an
		// account that is not a valid long throws NumberFormatException here rather than
		// UnicoMensagemUsuarioException.
		sb.append(Long.parseLong(beneficiario.getContaCorrente()));
		sb.append("");
		sb.append(beneficiario.getDigitoContaCorrente());

		return sb.toString();
	}

	/**
	 * Array of 2 (6/3) layouts. geraRemessa and processaRetorno test only for CNAB240 and handle
	 * every other layout through their CNAB 400 branch.
	 */
	@Override
	public LayoutArquivo[] getLayoutsArquivo() {
		LayoutArquivo[] result = new LayoutArquivo[(6/3)];
		result[0] = LayoutArquivo.CNAB240;
		result[1] = LayoutArquivo.CNAB400;
		return result;
	}

	/**
	 * The layout must not be null: a null layout passes populaDiferencasEntreArquivoRemessaEBoleto
	 * untouched and then throws NullPointerException at the first layouts.equals call below.
	 */
	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layouts, CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> boletos, int numero) throws UnicoMensagemUsuarioException {
		// Has to run before any record is built: it rebuilds the especie, instrução and moeda
		// tables for this layout, and codigoEspecie, codigoInstrucaoCobranca and codigoMoeda read
		// those tables while the segments and details are written. The tables live on this
		// instance and are replaced on every call.
		this.populaDiferencasEntreArquivoRemessaEBoleto(layouts);
		// One timestamp is taken here and passed to both the file header and the lot header, so
		// the CNAB 240 headers carry the same date and time.
		LocalDateTime dataGeracao = DataHoraFactory.getDataHora();

		ArquivoRemessa arquivo = new ArquivoRemessa(codificacao);
		Registro header = this.getHeaderArquivo(layouts, beneficiario, numero, dataGeracao);
		arquivo.add(header);

		if (layouts.equals(LayoutArquivo.CNAB240)) {
			Registro headerLote = this.getHeaderLote(beneficiario, dataGeracao, numero);
			arquivo.add(headerLote);
		}

		// Running record counter. For CNAB 400 it starts at 1 because the header is record 1 and
		// each detail carries its own sequence; for CNAB 240 it starts at 0 and numbers only the
		// records inside the lot.
		int numeroRegistro = layouts.equals(LayoutArquivo.CNAB240) ? 0 : 1;
		// Trace with two boletos, the first with multa. CNAB 240: P1, Q2, R3, then P4, Q5, ending
		// at 5. CNAB 400: detail 2, type-5 record 3, then detail 4, ending at 4. With an empty
		// list the counter stays at 0 or 1.
		for (Boleto b : boletos) {
			numeroRegistro++;

			if (layouts.equals(LayoutArquivo.CNAB240)) {
				// The post-increment gives segment P the current number and leaves the next one
				// for Q, so each P/Q pair uses two consecutive numbers.
				Registro segmentoP = this.getSegmentoP(beneficiario, b, numeroRegistro++);
				arquivo.add(segmentoP);

				Registro segmentoQ = this.getSegmentoQ(b, numeroRegistro);
				arquivo.add(segmentoQ);

				// Segment R is written only when the boleto has a multa and takes the next number,
				// so the sequence has no gaps whether or not R is present.
				if (b.temMulta()) {
					numeroRegistro++;
					Registro segmentoR = this.getSegmentoR(b, numeroRegistro);
					arquivo.add(segmentoR);
				}
			} else {
				Registro detalhe = this.getDetalheCnab400(beneficiario, b, numeroRegistro);
				arquivo.add(detalhe);

				// In CNAB 400 the multa goes in a separate type-5 record with the next sequence
				// number, right after its detail.
				if (b.temMulta()) {
					numeroRegistro++;
					Registro detalhe5 = this.getDetalhe5Cnab400(beneficiario, b, numeroRegistro);
					arquivo.add(detalhe5);
				}
			}
		}

		if (layouts.equals(LayoutArquivo.CNAB240)) {
			// 3^1 is 2: the lot count adds the lot header and lot trailer to the detail records.
			// In the trace above it is 5 + 2 = 7; with no boletos it is 2.
			Registro trailerLote = this.getTrailerLote(numeroRegistro + (3^1));
			arquivo.add(trailerLote);
		}

		// The file total adds 4 for CNAB 240 (file header, lot header, lot trailer, file trailer),
		// giving 9 in the trace above, and 1 for CNAB 400, the trailer itself, since the header is
		// already counted in the start value, giving 5.
		Registro trailer = this.getTrailerArquivo(layouts, numeroRegistro + (layouts.equals(LayoutArquivo.CNAB240) ? 4 : 1));
		arquivo.add(trailer);

		return arquivo.getByteArrayOutputStream();
	}

	/**
	 * Only the CNAB 240 header uses the shared generation timestamp; the CNAB 400 header reads the
	 * date on its own from DataHoraFactory.getData().
	 */
	private Registro getHeaderArquivo(LayoutArquivo layout, Beneficiario beneficiario, int numero, LocalDateTime dataGeracao) throws UnicoMensagemUsuarioException {
		if (layout.equals(LayoutArquivo.CNAB240)) {
			return getHeaderCnab240(beneficiario, numero, dataGeracao);
		} else {
			return getHeaderCnab400(beneficiario, numero);
		}
	}

	/**
	 * File header of a CNAB 240 remittance. Each add or addComoNumero appends one field whose
	 * width is the last integer argument, and addBrancos appends that many blanks; agency, account
	 * and CNPJ go through addComoNumero, while text such as the convênio and the name goes through
	 * add.
	 */
	private Registro getHeaderCnab240(Beneficiario beneficiario, int numero, LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 240);

		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 3);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 4);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 1);
		result.addBrancos(9);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 2, 1);
		// Alphanumeric CNPJ of the beneficiary in 14 positions here, against 15 in the lot header.
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 20);
		// Agency in 5 positions and account in 12, each followed by its one-position digit, the
		// same widths used in the lot header and segment P.
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), (30/2));
		result.addBrancos(10);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-1), -(-1));
		
		// Date and time both come from the single LocalDateTime passed in, formatted as ddmmaaaa
		// and hhmmss.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), dataHora, TipoData.ddmmaaaa);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), dataHora, TipoData.hhmmss);
		// The remittance sequence number given to geraRemessa, 6 positions here; the lot header
		// writes the same number in 8.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), numero, 6);
		
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 3);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 5);
		
		result.addBrancos(20);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 20);
		
		result.addBrancos(29);
		
		return result;
	}

	/**
	 * File header of a CNAB 400 remittance. Agency is 4 positions and account 8, matching
	 * getTamanhoAgencia() and getTamanhoConta(), instead of the 5 and 12 used in CNAB 240.
	 */
	private Registro getHeaderCnab400(Beneficiario beneficiario, int numero) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 400);

		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, -(-1));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 1, 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 7);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 1, 2);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 15);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-4));
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), -(-1));
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 6);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 3);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 15);
		// Date in ddmmaa taken from DataHoraFactory.getData() when this header is built, not from
		// the timestamp geraRemessa captured.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
		// Remittance sequence number in 7 positions.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), numero, 7);
		result.addBrancos(22);
		// Convênio written as text in 7 positions after a run of blanks, while the CNAB 400 detail
		// writes it through addComoNumero in the same width.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 7);
		result.addBrancos(258);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 6);

		return result;
	}

	/**
	 * Lot header of CNAB 240, written once right after the file header; it repeats beneficiary
	 * data and carries the remittance number in 8 positions and the generation date.
	 */
	private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataHora, int numero) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 240);

		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 3);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (32/8));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", -(-1));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", -(-2));
		result.addBrancos((8/4));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-3));
		result.addBrancos(1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), -(-2), 1);
		// The CNPJ takes 15 positions here, one more than in the file header.
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 20);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", -(-1));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 40);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 40);
		// Same remittance number as in the file header, widened to 8 positions.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), numero, 8);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), dataHora, TipoData.ddmmaaaa);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 8);
		result.addBrancos(33);

		return result;
	}

	/**
	 * First detail segment of each boleto: account data, the formatted nosso número, due date,
	 * amount, especie, juros and desconto blocks, then the coded collection instruction and
	 * currency taken from the tables filled by populaDiferencasEntreArquivoRemessaEBoleto.
	 */
	private Registro getSegmentoP(Beneficiario beneficiario, Boleto b, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 240);

		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-3));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (8/2));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", (2/2));
		// In-lot sequence number assigned by geraRemessa, 5 positions.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", -(-1));
		result.addBrancos((2/2));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getCodigoMovimentoRemessa(), 2);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 1);
		// The 17-character formatted nosso número inside a 20-position field;
		// getNossoNumeroFormatado throws when the sequential part is longer than 17, which aborts
		// the whole remittance.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), getNossoNumeroFormatado(b), 20);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getCarteira().getCodigo(), 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getCarteira().isCobrancaRegistrada() ? "" :
			"", -(-1));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? "" : "", (4/4));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", (4/4));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getNumeroDocumento(), 15, false);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getDataVencimento(), TipoData.ddmmaaaa);
		// Amount from getValorBoletoRemessa with 13 integer and 2 decimal positions, the same 15
		// positions that the zero-filled amount fields below take.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(b), 13, 2);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-5));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 1);
		// The especie code comes from the table built for the current layout by
		// populaDiferencasEntreArquivoRemessaEBoleto.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), codigoEspecie(b.getEspecieDocumento()), 2);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getAceite() ? "" : "", (4/4));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getDataDocumento(), TipoData.ddmmaaaa);
		// With juros: code 1, start date and daily amount in 13+2 positions. Without: code 3, then
		// zeros for the date (8) and the amount (15). Both branches fill 1 + 8 + 15 positions, so
		// the later fields keep their places.
		if (b.temJuros()) {
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 1, 1);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getDataJurosMora(), TipoData.ddmmaaaa);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getValorJurosDiario(), 13, (8/4));
		} else {
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-3), 1);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), (0^0), 8);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0|0), 15);
		}
		// Same shape as the juros block, with code 1 when there is a desconto and 0 plus
		// zero-filled date and amount otherwise.
		if (b.temDesconto()) {
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 1, 1);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getDataDesconto(), TipoData.ddmmaaaa);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getValorDesconto(), 13, (8/4));
		} else {
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 1);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 8);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0|0), 15);
		}
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 15);
		// Value from the inherited getValorDescontoInformado, 13+2 positions.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), getValorDescontoInformado(b), 13, 2);
		// Company identification of the boleto written through addComoNumero in 25 positions; the
		// return parsers read it back from the same kind of field.
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getIdentificacaoEmpresa(), 25);
		// The instruction code is looked up from both the boleto's instruction encoded for the
		// movement code and its InstrucaoCobranca; the number of days follows in 2 positions.
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(b.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), b.getInstrucaoCobranca()), -(-1));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getDiasInstrucaoCobranca(), 2);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", (1<<1) / 2);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 3);
		// Currency code from the moeda table, in which populaDiferencasEntreArquivoRemessaEBoleto
		// puts only Moeda.REAL.
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), codigoMoeda(b.getMoeda()), 2);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 10);
		result.addBrancos(-(-1));
		
		return result;
	}

	/**
	 * Second detail segment of each boleto, written by geraRemessa right after P with the next
	 * number; it carries the pagador's identification and address.
	 */
	private Registro getSegmentoQ(Boleto b, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 240);

		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (10-7));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 4);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 1);
		result.addBrancos(1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getCodigoMovimentoRemessa(), (4/2));
		// Inscription type 2 for a legal-entity pagador and 1 otherwise, followed by the
		// alphanumeric CPF or CNPJ in 15 positions.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().isPessoaJuridica() ? 2 : 1, 1);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().getCpfCnpjAlfaNumerico(), 15);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().getNome(), 40);
		
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().getEndereco(), 40);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().getBairro(), 15);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().getCep(), 8);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().getCidade(), 15);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().getUf(), 2);
		// The fields after the pagador's address are written with fixed zero and blank values,
		// independent of the boleto.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 1);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 15);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 40);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 3);

		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 20);
		result.addBrancos(8);
		return result;
	}

	/**
	 * Third detail segment, written only for boletos with multa. The first two amount blocks are
	 * filled with zeros; only the multa block is set, with code 1, the multa date and the value in
	 * 13+2 positions.
	 */
	private Registro getSegmentoR(Boleto b, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 240);

		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-3));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (8/2));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-1));
		result.addBrancos(1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getCodigoMovimentoRemessa(), 2);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0^0, -(-1));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 8);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 15);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 8);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 15);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 1, 1);
		// Multa date and value come straight from the boleto; geraRemessa calls this only when
		// temMulta() is true.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getDataMulta(), TipoData.ddmmaaaa);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getValorMulta(), 13, 2);
		result.addBrancos(10);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 40);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 40);
		
		result.addBrancos(20);
		result.addBrancos(41);
		return result;
	}

	private Registro getSegmentoS(Boleto b, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 240);

		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), -(-3));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), (8/2));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 1);
		result.addBrancos(-(-1));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getCodigoMovimentoRemessa(), 2);
		if (b.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) || b.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (6/3));
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 140);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 2);
			result.addBrancos(78);
		} else {
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", 1);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getInstrucoes().size() >= 1 ? b.getInstrucoes().get(0) : "", 40, false);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getInstrucoes().size() >= -(-2) ? b.getInstrucoes().get(1):
				"", 40, false);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getInstrucoes().size() >= 3 ? b.getInstrucoes().get(2) : "", 40, false);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getInstrucoes().size() >= 4 ? b.getInstrucoes().get(3):
				"", 40, false);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getInstrucoes().size() >= 5 ? b.getInstrucoes().get(4):
				"", 40, false);
			result.addBrancos(22);
		}
		
		return result;
	}

	/**
	 * The only CNAB 400 detail record of a boleto; numeroRegistro in the last 6 positions is the
	 * sequence from geraRemessa, which starts at 2 for the first boleto.
	 */
	private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto b, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 400);

		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 7, 1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 2, 2);
		// Beneficiary CNPJ in 14 positions, then agency in 4, account in 8 and their digits, the
		// CNAB 400 widths.
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-4));
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), (4/4));
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 8);
		result.addComoNumero(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 7);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getIdentificacaoEmpresa(), 25);
		// Nosso número as 17 digits: account plus digit padded to 8, then the sequential part
		// padded to 9. Example: conta "4567", digit "8" and nosso número "42" give "00045678" +
		// "000000042" = "00045678000000042".
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 
						new StringBuilder()
						.append(Util.zeroEsquerda(
								new StringBuilder().insert(0, beneficiario.getContaCorrente())
												   .append(beneficiario.getDigitoContaCorrente())
												   .toString(), 8
								)
						).append(Util.zeroEsquerda(b.getNossoNumero(), TAMANHO_SEQUENCIAL_NOSSO_NUMERO)).toString(), 17
		);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 2);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 2);
		result.addBrancos((6/2));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.temSacadorAvalista() ? "" :
			"", -(-1));
		result.addBrancos(3);
		// Variação in 3 positions here, while getVariacaoFormatado pads it to 2 for display.
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getCarteira().getVariacao(), 3);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 6);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", -(-5));
		// Carteira code in 2 positions, then the movement code in 2.
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getCarteira().getCodigo(), 2);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getCodigoMovimentoRemessa(), -(-2));
		// Document number through getNumeroDocumentoParaArquivoRemessa in 10 positions, where
		// segment P uses getNumeroDocumento in 15.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), getNumeroDocumentoParaArquivoRemessa(b), 10, false);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getDataVencimento(), TipoData.ddmmaa);
		// Amount in 11 integer and 2 decimal positions, two digits narrower than in CNAB 240.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(b), 11, 2);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), -(-3));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 4);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 0, 1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), codigoEspecie(b.getEspecieDocumento()), (8/4));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getAceite() ? "" : "", -(-1));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getDataDocumento(), TipoData.ddmmaa);
		// Two instruction codes in 2 positions each, taken from inherited helpers.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), getInstrucaoCobranca1ParaArquivoRemessa(b), 2);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), getInstrucaoCobranca2ParaArquivoRemessa(b), 2);
		// Daily juros and desconto values are written as they are on the boleto, with no temJuros
		// or temDesconto branch as in segment P.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getValorJurosDiario(), 11, 2);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0>>1), 6);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getValorDesconto(), 11, 2);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0>>1), 13);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), getValorDescontoInformado(b), 11, 2);
		
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().isPessoaJuridica() ? "" :
				"", 2);
		result.addComoNumero(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().getCpfCnpjAlfaNumerico(), 14);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().getNome(), 37);
		result.addBrancos((0|3));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().getEndereco(), (80/2));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().getBairro(), 12);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().getCep(), (16/2));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getPagador().getCidade(), 15);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getPagador().getUf(), (4/2));
		//Sacador e Avalista caso tenha
		if (b.temSacadorAvalista()) {
			// With a sacador avalista the 40-position area is split into blanks plus prefixed
			// CPF/CNPJ: 21 + 19 for a legal entity and 25 + 15 otherwise, both adding up to 40,
			// the same width as the blank field of the else branch.
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", b.getPagador().isPessoaJuridica() ? 21: 25);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 
					new StringBuilder().append(b.getPagador().isPessoaJuridica() ? ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""):
																				   BlocoxServiceURL.IiIIiiiiiiIiiI(""))
					 				   .append(b.getPagador().getCpfCnpjAlfaNumerico())
					 				   .toString(),b.getPagador().isPessoaJuridica() ? 19 :15);
		} else {
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", (120/3));
		}
		// Days from getQuantidadeDiasParaArquivoRemessa, 0 when the boleto has no collection
		// instruction.
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), getQuantidadeDiasParaArquivoRemessa(b), (2/1));
		result.addBrancos(1);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), numeroRegistro, (6/1));

		return result;
	}

	/**
	 * Type-5 record holding the multa: date in ddmmaa, value in 10+2 positions, blanks, then the
	 * sequence number geraRemessa gave it, one more than its detail.
	 */
	private Registro getDetalhe5Cnab400(Beneficiario beneficiario, Boleto b, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 400);

		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 5, 1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 99, -(-2));
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), "", 1);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), b.getDataMulta(), TipoData.ddmmaa);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), b.getValorMulta(), 10, 2);
		result.addBrancos(372);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
		return result;
	}

	/**
	 * numeroRegistro is already the lot total computed by geraRemessa (details + 2); the quantity
	 * and value pairs after it are written as zeros.
	 */
	private Registro getTrailerLote(int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro result = new Registro(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 240);

		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), -(-3));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (8/2));
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), "", (2/2));
		result.addBrancos(9);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), (0>>1), 6);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0>>1), 17);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), (0>>1), 6);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0>>1), 17);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), (0>>1), 6);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0^0), 17);
		result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), (0>>1), 6);
		result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), (0^0), 17);
		result.addBrancos(8);
		result.addBrancos(117);
		return result;
	}

	/**
	 * For CNAB 240 the lot count is fixed at 1, matching the single lot geraRemessa writes,
	 * followed by the file total. For CNAB 400 the trailer holds type 9, blanks and the sequence
	 * number passed in, which is one past the last detail.
	 */
	private Registro getTrailerArquivo(LayoutArquivo layout,int numeroRegistro) throws UnicoMensagemUsuarioException {
		if (layout.equals(LayoutArquivo.CNAB240)) {
			Registro result = new Registro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 240);

			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), -(-3));
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), (8/2));
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), (2/2));
			result.addBrancos(9);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 1, 6);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 0, 6);
			result.addBrancos(205);
			return result;
		} else {
			Registro result = new Registro(BlocoxServiceURL.IiIIiiiiiiIiiI(""), 400);

			result.add(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 9, 1);
			result.addBrancos(393);
			result.add(BlocoxServiceURL.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
			return result;
		}
	}

	/**
	 * Turns a return file into a list of OcorrenciaRetorno. For CNAB 240 the first line supplies
	 * the convênio, the second is skipped, and the rest are read as T/U pairs until a line's
	 * one-character field at position 14 differs from the expected value, where the collected list
	 * is returned. For CNAB 400 only lines with the detail prefix are read and others are skipped.
	 */
	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario, ByteArrayInputStream stream) throws UnicoMensagemUsuarioException {
		List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();
		List<String> linhas = UtilBoleto.leArquivo(stream);

		// Message bundles are chosen per layout; ResourceBundle.getBundle throws
		// MissingResourceException when a bundle cannot be found, before any line is parsed.
		ResourceBundle messageCodigoRetorno = null;
		ResourceBundle messageMotivoCodigoRegistro = null;
		if (layout.equals(LayoutArquivo.CNAB240)) {
			messageCodigoRetorno = ResourceBundle.getBundle(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			messageMotivoCodigoRegistro = ResourceBundle.getBundle(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			
			// The file is checked against the 240-position layout before the loop, and against the
			// 400-position layout in the other branch.
			UtilBoleto.validaArquivo(linhas, 240, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), BlocoxServiceURL.IiIIiiiiiiIiiI(""), 1, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
		} else {
			messageCodigoRetorno = ResourceBundle.getBundle(BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			messageMotivoCodigoRegistro = ResourceBundle.getBundle(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));

			UtilBoleto.validaArquivo(linhas, 400, BlocoxServiceURL.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 77, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
		}

		// Stays null until the CNAB 240 header is read, then is copied into every occurrence.
		String codigoConvenio = null;

		int numeroRegistro = 0;

		Iterator<String> iterator = linhas.iterator();
		while (iterator.hasNext()) {
			String linha = iterator.next();
			// Counts loop iterations only: the U line consumed inside the body does not increment
			// it, so it is used only to recognise the first two lines.
			numeroRegistro++;
			if (layout.equals(LayoutArquivo.CNAB240)) {
				if (numeroRegistro == 1) {
					// Header line: 14 characters from position 19 are kept as the beneficiary code
					// of every occurrence that follows.
					codigoConvenio = UtilBoleto.getString(linha, 19, 14);
					continue;
				}
				// Second line, the lot header, carries nothing that is stored.
				if (numeroRegistro == -(-2)) {
					continue;
				}
				if (!UtilBoleto.getString(linha, 14, -(-1)).equals("")) {
					return ocorrencias;
				}
				OcorrenciaRetorno result = new OcorrenciaRetorno();

				// codigoOcorrencia and the two inicio variables are positions in the line, not
				// values read from it.
				int codigoOcorrencia = 16;

				int inicioTaxaCobranca = 199;
				int inicioValorDocumento = 82;

				result.setAgencia(UtilBoleto.getString(linha, 18, -(-5)));
				result.setBanco(UtilBoleto.getString(linha, 1, 3));
				// 3>>1 is 1, so the carteira is a single character; 5>>1 on the occurrence code
				// below is 2.
				result.setCarteira(UtilBoleto.getString(linha, 58, 3>>1));
				result.setCodigoBeneficiario(codigoConvenio);
				result.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 5>>1));
				result.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
				result.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
				result.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(messageCodigoRetorno, result.getCodigoOcorrencia(), messageMotivoCodigoRegistro, UtilBoleto.getString(linha, 214, 10)));
				result.setNomePagador(UtilBoleto.getString(linha, 149, 40));
				// Read from position 38, 20 characters, then trimmed to the last 9 by
				// extrairNossoNumeroRetorno.
				result.setNossoNumero(this.extrairNossoNumeroRetorno(linha, beneficiario, 38, 20));
				result.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
				result.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
				result.setValorDocumento(UtilBoleto.getValor(linha, inicioValorDocumento, 13, 2));
				result.setValorTaxaCobranca(UtilBoleto.getValor(linha, inicioTaxaCobranca, 13, -(-2)));

				// Integer.parseInt throws NumberFormatException if these two positions are not
				// digits, aborting the whole parse.
				int codigoOcorrenciaTransferencia = Integer.parseInt(UtilBoleto.getString(linha, codigoOcorrencia, 2));

				// o segmento U vem logo apos o segmento T
				String linhaSegmentoU = iterator.next();

				// Each T line must be followed by its U line; the iterator.next() above throws
				// NoSuchElementException when the file ends after a T. Only occurrence codes 6 to
				// 9 read valorPago from position 78 of the U line; other codes leave it at zero.
				BigDecimal valorPago = BigDecimal.ZERO;
				if (codigoOcorrenciaTransferencia >= 6 && codigoOcorrenciaTransferencia <= 9) {
					valorPago = UtilBoleto.getValor(linhaSegmentoU, 78, 13, 2);
				}

				result.setDataOcorrencia(UtilBoleto.getData(linhaSegmentoU, 138, TipoData.ddmmaaaa));
				result.setDataCredito(UtilBoleto.getData(linhaSegmentoU, 146, TipoData.ddmmaaaa));
				result.setValorDesconto(UtilBoleto.getValor(linhaSegmentoU, 33, 13, 2));
				result.setValorAbatimento(UtilBoleto.getValor(linhaSegmentoU, 48, 13, 2));
				result.setValorIOF(UtilBoleto.getValor(linhaSegmentoU, 63, 13, 2));
				result.setValorJurosPago(UtilBoleto.getValor(linhaSegmentoU, 18, 13, 2));
				// The paid multa is set to zero for CNAB 240, while the CNAB 400 branch reads it
				// from position 280.
				result.setValorMultaPaga(BigDecimal.ZERO);
				result.setValorOutrasDespesas(UtilBoleto.getValor(linhaSegmentoU, 108, 13, 2));
				result.setValorOutrosAcrescimos(UtilBoleto.getValor(linhaSegmentoU, 123, 13, 2));
				result.setValorPago(valorPago);
				// Marked as a payment only when the paid value is above zero, so a code 6
				// occurrence with 0.00 at position 78 is not a payment.
				result.setPagamento(result.getValorPago().compareTo(BigDecimal.ZERO) > 0);

				ocorrencias.add(result);
			} else {
				if (linha.startsWith(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""))) {
					// Same 2-digit occurrence code used for setCodigoOcorrencia and the motivos
					// text; a non-numeric value throws NumberFormatException.
					int codigoOcorrenciaTransferencia = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));
					BigDecimal valorPago = BigDecimal.ZERO;
					// For codes 6 to 9 the paid value is read at 254; if it is zero or negative
					// the value at 306 is used instead, e.g. 0.00 at 254 and 150.00 at 306 give
					// 150.00.
					if (codigoOcorrenciaTransferencia >= 6 && codigoOcorrenciaTransferencia <= 9) {
						valorPago = UtilBoleto.getValor(linha, 254, 11, 2);
						if (valorPago.compareTo(BigDecimal.ZERO) <= 0) {
							valorPago = UtilBoleto.getValor(linha, 306, 11, 2);
						}
					}
					OcorrenciaRetorno result = new OcorrenciaRetorno();

					result.setAgencia(UtilBoleto.getString(linha, 18, -(-4)));
					result.setBanco(UtilBoleto.getString(linha, 166, (6/2)));
					result.setCarteira(UtilBoleto.getString(linha, 107, 2));
					// The beneficiary code is read from each detail line in CNAB 400, where CNAB
					// 240 takes it from the header.
					result.setCodigoBeneficiario(UtilBoleto.getString(linha, 4, 14));
					result.setCodigoOcorrencia(UtilBoleto.getString(linha, 109, 2));
					result.setDataCredito(UtilBoleto.getData(linha, 176, TipoData.ddmmaa));
					result.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
					result.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
					// The motivos text is built by getMotivosOcorrenciaCnab400 from the occurrence
					// code at position 109 and the occurrence bundle.
					result.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab400(messageCodigoRetorno, UtilBoleto.getString(linha, 109, 2), messageCodigoRetorno, "", messageCodigoRetorno, ""));
					result.setNomePagador(UtilBoleto.getString(linha, 325, 30));
					// Read from position 64, 17 characters, then trimmed to the last 9, the part
					// padded to 9 when the remittance was written.
					result.setNossoNumero(this.extrairNossoNumeroRetorno(linha, beneficiario, 64, 17));
					result.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 39, 25));
					result.setNumeroDocumento(UtilBoleto.getString(linha, 117, 10));
					result.setValorAbatimento(UtilBoleto.getValor(linha, 228, 11, 2));
					result.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
					result.setValorDocumento(UtilBoleto.getValor(linha, 153, 11, 2));
					result.setValorIOF(UtilBoleto.getValor(linha, 215, 11, 2));
					result.setValorMultaPaga(UtilBoleto.getValor(linha, 280, 11, -(-2)));
					result.setValorJurosPago(UtilBoleto.getValor(linha, 267, 11, -(-2)));
					result.setValorOutrasDespesas(BigDecimal.ZERO);
					result.setValorOutrosAcrescimos(BigDecimal.ZERO);
					result.setValorPago(valorPago);
					result.setValorTaxaCobranca(UtilBoleto.getValor(linha, 182, 5, -(-2)));
					result.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0);

					ocorrencias.add(result);
				} else {
					// Header, trailer and any other non-detail lines are skipped without producing
					// an occurrence.
					continue;
				}
			}
		}
		return ocorrencias;
	}

	/**
	 * Start and width come from inherited getters that receive the layout default; the result
	 * keeps only the last 9 characters, so the 17-character "00045678000000042" read back becomes
	 * "000000042". A shorter value is returned as read.
	 */
	private String extrairNossoNumeroRetorno(String linha, Beneficiario beneficiario, int posicao, int tamanho) {
		int inicio = this.getPosicaoInicialNossoNumeroRetorno(beneficiario, posicao);

		int tamanhoNossoNumero = this.getTamanhoNossoNumeroRetorno(beneficiario, tamanho);

		String nossoNumero = UtilBoleto.getString(linha, inicio, tamanhoNossoNumero);
		if (nossoNumero.length() > TAMANHO_SEQUENCIAL_NOSSO_NUMERO) {
			nossoNumero = nossoNumero.substring(nossoNumero.length() - TAMANHO_SEQUENCIAL_NOSSO_NUMERO);
		}

		return nossoNumero;
	}

	/**
	 * Starts with the raw code and appends each description whose key exists in its bundle; a
	 * missing key adds nothing, and the liquidação part is skipped when its bundle is null, while
	 * null code or motivo bundles throw NullPointerException.
	 */
	@Override
	public String getMotivosOcorrenciaCnab400(ResourceBundle messageCodigoRetorno, String codigoRetorno, ResourceBundle messageMotivoCodigoRegistro, String motivoCodigoRegistro, ResourceBundle messageCodigoLiquidacao, String codigoLiquidacao) {
		StringBuilder sb = new StringBuilder();
		sb.append(codigoRetorno);
		if (messageCodigoRetorno.containsKey(codigoRetorno)) {
			sb.append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(messageCodigoRetorno.getString(codigoRetorno)).append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
		}
		if (messageMotivoCodigoRegistro.containsKey(motivoCodigoRegistro)) {
			sb.append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(messageMotivoCodigoRegistro.getString(motivoCodigoRegistro));
		}
		if (messageCodigoLiquidacao != null) {
			if (messageCodigoLiquidacao.containsKey(codigoLiquidacao)) {
				sb.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).append(messageCodigoLiquidacao.getString(codigoLiquidacao));
			}
		}
		return sb.toString();
	}

	String getCodigoCarteiraParaArquivoRemessa() {
		return BlocoxServiceURL.IiIIiiiiiiIiiI("");
	}

	/**
	 * Reads getNumeroDoDocumento, a different getter from getNumeroDocumento used in segment P;
	 * subclasses in the same package can override it.
	 */
	String getNumeroDocumentoParaArquivoRemessa(Boleto b) {
		return b.getNumeroDoDocumento();
	}

	/**
	 * Days are sent only when the boleto has a collection instruction, otherwise 0.
	 */
	int getQuantidadeDiasParaArquivoRemessa(Boleto b) {
		if (b.temInstrucaoCobranca()) {
			return b.getDiasInstrucaoCobranca();
		}
		return 0;
	}

	/**
	 * A single default payment-location line.
	 */
	@Override
	public String[] getLocalPagamentoDefault() {
		String[] result = new String[1];

		result[0] = ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("");

		return result;
	}

	/**
	 * No default instructions: an empty array, never null.
	 */
	@Override
	public String[] getInstrucaoDefault() {
		return new String[0];
	}

	@Override
	public int getTamanhoAgencia() {
		return -(-4);
	}

	@Override
	public int getTamanhoConta() {
		return 8;
	}

	/**
	 * (1^0) + ((25-12)/13) is 1 + 1 = 2 positions, used when padding the carteira code in the
	 * barcode.
	 */
	@Override
	public int getTamanhoCarteira() {
		return (1^0)+((25-12)/13);
	}
	
	/**
	 * 5>>1 is 2 positions for the variação.
	 */
	@Override
	public int getTamanhoVariacao() {
		return 5>>1;
	}

	/**
	 * Convênio width in the barcode's campo livre.
	 */
	@Override
	public int getTamanhoConvenio() {
		return 6;
	}

	/**
	 * Full length of the formatted nosso número; getNossoNumeroFormatado rejects sequential
	 * numbers longer than this.
	 */
	@Override
	public int getTamanhoNossoNumero() {
		return 17;
	}

	/**
	 * Replaces rather than merges: the especie, instrução and moeda tables are cleared, the
	 * movement codes repopulated, REAL put as the only currency, and then the entries for the
	 * layout added. CNAB 240 gets 27 especies and 3 instruções; CNAB 400 gets 5 of each. A null
	 * layout leaves the tables as they were.
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layouts) {
		if (layouts == null) {
			return;
		}
		this.clearEspecieDocumento();
		this.clearInstrucaoCobranca();
		this.clearMoeda();

		this.populaCodigosMovimentoRemessa();

		this.putMoeda(Moeda.REAL, BlocoxServiceURL.IiIIiiiiiiIiiI(""));

		if (layouts.equals(LayoutArquivo.CNAB240)) {
			this.putEspecieDocumento(EspecieDocumento.CH, "");
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DMI, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putEspecieDocumento(EspecieDocumento.DSI, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DR, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.LC, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCC, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCE, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCI, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCR, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.NPR, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.TM, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.TS, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NS, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.RC, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.FAT, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ND, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.AP, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ME, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.PC, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NF, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DD, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.CPR, "");
			this.putEspecieDocumento(EspecieDocumento.WA, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.OUTROS, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));

			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
		} else {
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.RC, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.CH, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, BlocoxServiceURL.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR_SEM_INSTRUCAO, "");
		}
	}

	/**
	 * The three CodBarras getters return null; geraCodigoDeBarrasPara builds the convênio, account
	 * and carteira parts itself and does not call them.
	 */
	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}
	
	/**
	 * Name built from a fixed prefix, the account exactly as stored (leading zeros kept), a
	 * separator, the sequence number and a suffix.
	 */
	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroSequencial, String implementationVersion, int partTwo, LayoutArquivo layout) throws UnicoMensagemUsuarioException {
		return new StringBuilder().insert(0, ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""))
				.append(beneficiario.getContaCorrente()).append(BlocoxServiceURL.IiIIiiiiiiIiiI("")).append(numeroSequencial)
				.append(ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).toString();
	}
}
