/*
 * Builds boletos for one bank's carteiras and exchanges remittance and return files with the bank
 * in two fixed-width layouts, CNAB240 and CNAB400. The barcode free field is made from the agency,
 * the account, the nosso numero with its mod-11 check digit, and a subclass-supplied operation
 * code. geraRemessa first refreshes the per-layout code tables through
 * populaDiferencasEntreArquivoRemessaEBoleto, then writes one Registro per line. CNAB240 files
 * hold a file header, a lot header, segments P, Q and R per boleto, a lot trailer and a file
 * trailer; CNAB400 files hold a header, one detail per boleto and a trailer. processaRetorno reads
 * the bank's return lines back into OcorrenciaRetorno objects, taking their messages from resource
 * bundles.
 */
package br.telnerio.commons.core.uboleto.bancos.nordeste;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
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
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProdutoREST;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Banco BANCO NORDESTE DO BRASIL SA UBOLETO.
 */
public abstract class AbstractCarteiraBancoNordeste extends Carteira {

	/**
	 * Passes the carteira code, its description and the registered-collection flag to Carteira.
	 * The flag is read back in segment P through isCobrancaRegistrada().
	 */
	public AbstractCarteiraBancoNordeste(String codigo, String descricao, boolean isCobrancaRegistrada) {
		super(codigo, descricao, isCobrancaRegistrada);
	}

	/**
	 * The free field is positional, so the append order below fixes the layout: agency sized to 4,
	 * account sized to 7, account digit, nosso numero sized to 7, its check digit, the subclass
	 * operation code, then a fixed tail. GeradorDeCodigoDeBarras then combines this free field
	 * with the boleto to produce the full code.
	 */
	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		Beneficiario beneficiario = boleto.getBeneficiario();
		StringBuilder campoLivre = new StringBuilder();
		campoLivre.append(this.getAgenciaFormatadoCodBarras(beneficiario));
		campoLivre.append(this.getContaCorrenteDoBeneficiarioFormatado(beneficiario));
		campoLivre.append(beneficiario.getDigitoContaCorrente());
		// The formatted nosso numero comes from the possibly truncated value, while the digit on
		// the next line is computed from the boleto's raw nosso numero.
		campoLivre.append(this.getNossoNumeroFormatado(boleto));
		campoLivre.append(this.getDigitoNossoNumero(boleto));
		campoLivre.append(this.getCodigoTipoOperacao());
		// A constant tail from ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI closes the free field
		// after the operation code.
		campoLivre.append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(campoLivre);
	}

	/**
	 * Each concrete carteira supplies this code, and it lands in the free field right after the
	 * nosso numero check digit.
	 */
	public abstract String getCodigoTipoOperacao();

	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario)
			throws UnicoMensagemUsuarioException {
		// Sizes the account to getTamanhoConta() (7) with UtilBoleto.zeroesq. If zeroesq rejects
		// the value, the exception is rethrown with this carteira's own messages and the original
		// kept as the cause.
		try {
			return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
					ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * This carteira has no variation part, which matches getTamanhoVariacao() returning 0.
	 */
	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return "";
	}

	/**
	 * Accepts a nosso numero of up to 7 characters after getNossoNumeroBoleto trims any single
	 * extra one, and throws otherwise. For example, "1234567" passes and "12345678" becomes
	 * "1234567", but a 9-character value stays 9 and is rejected here.
	 */
	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (getNossoNumeroBoleto(boleto).length() <= getTamanhoNossoNumero()) {
			return UtilBoleto.zeroesq(getNossoNumeroBoleto(boleto), getTamanhoNossoNumero());
		} else {
			throw new UnicoMensagemUsuarioException(ConversorProdutoREST.IiIIiiiiiiIiiI(""),
					ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Only a value exactly one longer than getTamanhoNossoNumero() loses its last character.
	 * Longer values are returned unchanged so that getNossoNumeroFormatado rejects them. A null
	 * nosso numero throws NullPointerException at the length check.
	 */
	private String getNossoNumeroBoleto(Boleto boleto) {
		String nossoNumeroBoleto = boleto.getNossoNumero();
		// com um caractere a mais, o nosso numero e truncado ao tamanho padrao
		if (boleto.getNossoNumero().length() == getTamanhoNossoNumero() + 1) {
			nossoNumeroBoleto = boleto.getNossoNumero().substring(0, this.getTamanhoNossoNumero());
		}
		return nossoNumeroBoleto;
	}

	/**
	 * Always yields one decimal digit, because calculaDigitoVerificadorNossoNumero returns 0 to 9.
	 * It reads the raw boleto value, not the truncated one used by getNossoNumeroFormatado.
	 */
	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		return Integer.toString(this.calculaDigitoVerificadorNossoNumero(boleto.getNossoNumero()));
	}

	/**
	 * Sizes the number to 7, multiplies each digit by the digit at the same position of the weight
	 * string from ConversorProdutoREST.IiIIiiiiiiIiiI, sums the products and takes the remainder
	 * mod 11. Remainders 0 and 1 give 0; any other remainder r gives 11 - r. For example, a total
	 * of 100 leaves 1 and gives 0, and a total of 57 leaves 2 and gives 9.
	 */
	private int calculaDigitoVerificadorNossoNumero(String nossoNumero) throws UnicoMensagemUsuarioException {
		nossoNumero = UtilBoleto.zeroesq(nossoNumero, 7);
		String fatorMultiplicacao = ConversorProdutoREST.IiIIiiiiiiIiiI("");
		int total = 0;
		// The loop runs over the weight string's length, so the sized number must have at least
		// that many characters or substring throws StringIndexOutOfBoundsException.
		for (int i = 0; i < fatorMultiplicacao.length(); i++) {
			// Any non-digit character in the nosso numero makes Integer.parseInt throw
			// NumberFormatException.
			int PosicaoNossoNumero = Integer.parseInt(nossoNumero.substring(i, i + 1));
			int PosicaoFator = Integer.parseInt(fatorMultiplicacao.substring(i, i + 1));
			total += PosicaoNossoNumero * PosicaoFator;
		}
		int resto = total % 11;
		return (resto <= 1 ? 0 : 11 - resto);
	}

	/**
	 * Joins the formatted nosso numero, the literal in the middle append and the check digit.
	 * Inserting at 0 into an empty builder acts the same as an append.
	 */
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		return new StringBuilder().insert(0, this.getNossoNumeroFormatado(boleto)).append("")
				.append(this.getDigitoNossoNumero(boleto)).toString();
	}

	/**
	 * Joins the beneficiary's formatted agency, a literal, the account sized to 7, a second
	 * literal and the account digit. The sizing step can throw through
	 * getContaCorrenteDoBeneficiarioFormatado.
	 */
	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		StringBuilder visivel = new StringBuilder();
		visivel.append(beneficiario.getAgenciaFormatado()).append("");
		visivel.append(this.getContaCorrenteDoBeneficiarioFormatado(beneficiario));
		visivel.append("").append(beneficiario.getDigitoContaCorrente());
		return visivel.toString();
	}

	/**
	 * Lists the two layouts that geraRemessa and processaRetorno handle: CNAB240 first, then
	 * CNAB400.
	 */
	@Override
	public LayoutArquivo[] getLayoutsArquivo() {
		LayoutArquivo[] layouts = new LayoutArquivo[2];
		layouts[0] = LayoutArquivo.CNAB240;
		layouts[1] = LayoutArquivo.CNAB400;
		return layouts;
	}

	/**
	 * Appends the records in file order and numbers each detail record through sequencial. With
	 * two boletos in CNAB240, the segments get 1 to 6, the lot trailer gets 8 (6 + 2: lot header,
	 * six segments, trailer) and the file trailer gets 10 (6 + 4, every record). In CNAB400 the
	 * two details get 2 and 3 and the trailer gets 4. An empty list still writes headers and
	 * trailers: 2 and 4 in CNAB240, 2 in CNAB400.
	 */
	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layout, CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> boletos, int numeroSequencial)
			throws UnicoMensagemUsuarioException {
		// Must run before any record is built, because the especie, moeda, instrucao and movimento
		// codes written below come from the tables it resets for this layout.
		this.populaDiferencasEntreArquivoRemessaEBoleto(layout);
		// One timestamp is taken so the CNAB240 file header and lot header carry the same date and
		// time.
		LocalDateTime dataHoraArquivo = DataHoraFactory.getDataHora();
		ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacao);
		arquivoRemessa.add(this.getHeaderArquivo(layout, beneficiario, numeroSequencial, dataHoraArquivo));
		if (layout.equals(LayoutArquivo.CNAB240)) {
			arquivoRemessa.add(this.getHeaderLote(beneficiario, dataHoraArquivo, numeroSequencial));
		}
		// CNAB240 segments count from 1 inside the lot. In CNAB400 the header is record 1, so
		// details start at 2.
		int sequencial = layout.equals(LayoutArquivo.CNAB240) ? 0 : 1;
		for (Boleto boleto : boletos) {
			sequencial++;
			if (layout.equals(LayoutArquivo.CNAB240)) {
				arquivoRemessa.add(this.getSegmentoP(beneficiario, boleto, sequencial));
				// Q and R take the next two numbers through pre-increment, so each boleto uses
				// three consecutive sequence values and the loop's own increment moves on to the
				// next free one.
				arquivoRemessa.add(this.getSegmentoQ(boleto, ++sequencial));
				arquivoRemessa.add(this.getSegmentoR(boleto, ++sequencial));
			} else {
				arquivoRemessa.add(this.getDetalheCnab400(beneficiario, boleto, sequencial));
			}
		}
		if (layout.equals(LayoutArquivo.CNAB240)) {
			// The lot count adds the lot header and the lot trailer to the segment count.
			arquivoRemessa.add(this.getTrailerLote(sequencial + 2));
		}
		// The CNAB240 total adds the file header, the lot header, the lot trailer and the file
		// trailer (4). In CNAB400, sequencial already counts the header and details, so adding 1
		// covers the trailer.
		arquivoRemessa.add(this.getTrailerArquivo(layout, sequencial + (layout.equals(LayoutArquivo.CNAB240) ? 4 : 1)));
		return arquivoRemessa.getByteArrayOutputStream();
	}

	/**
	 * Loads three message bundles whose names depend on the layout and validates the lines against
	 * the record size, 240 or 400. Each matching record, or record pair, is then turned into one
	 * OcorrenciaRetorno in file order. ResourceBundle.getBundle throws MissingResourceException if
	 * a bundle name cannot be found.
	 */
	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario,
			ByteArrayInputStream inputStream) throws UnicoMensagemUsuarioException {
		List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();
		ResourceBundle mensagensBundle = ResourceBundle.getBundle(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		ResourceBundle ocorrenciasBundle = ResourceBundle.getBundle(ConversorProdutoREST.IiIIiiiiiiIiiI("") + (layout.equals(LayoutArquivo.CNAB240) ? ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") : ConversorProdutoREST.IiIIiiiiiiIiiI("")));
		ResourceBundle motivosBundle = ResourceBundle.getBundle(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + (layout.equals(LayoutArquivo.CNAB400) ? ConversorProdutoREST.IiIIiiiiiiIiiI("") : ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")));
		// Each element of linhas is one record of the return file, and the lines are checked
		// before any field is read.
		List<String> linhas = UtilBoleto.leArquivo(inputStream);
		if (layout.equals(LayoutArquivo.CNAB240)) {
			UtilBoleto.validaArquivo(linhas, 240, ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
		} else {
			UtilBoleto.validaArquivo(linhas, 400, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 77, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		}
		// The counter tracks how many lines the iterator has handed out for the CNAB240 header
		// checks and the lookahead. The second line of each pair, read inside the loop, does not
		// advance it.
		int contadorRegistros = 0;
		String codigoBeneficiario = null;
		for (Iterator<String> linhasIt = linhas.iterator(); linhasIt.hasNext();) {
			String linha = (String) linhasIt.next();
			contadorRegistros++;
			if (layout.equals(LayoutArquivo.CNAB240)) {
				// header do arquivo traz o codigo do beneficiario; header do lote e ignorado
				if (contadorRegistros == 1) {
					// The beneficiary code is kept from the file header and copied into every
					// occurrence, because detail lines do not carry it in this layout.
					codigoBeneficiario = UtilBoleto.getString(linha, 19, 14);
					continue;
				} else if (contadorRegistros == 2) {
					continue;
				} else if (!UtilBoleto.getString(linha, 14, 1).equals("")) {
					break;
				}
				// The first line of each pair supplies the identification, due date, document
				// value, fee and the 10-character motive field at 214.
				OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();
				ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 5));
				ocorrencia.setBanco(UtilBoleto.getString(linha, 1, 3));
				ocorrencia.setCarteira(UtilBoleto.getString(linha, 58, 1));
				ocorrencia.setCodigoBeneficiario(codigoBeneficiario);
				ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
				ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
				ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
				ocorrencia.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab240(ocorrenciasBundle, ocorrencia.getCodigoOcorrencia(), motivosBundle, UtilBoleto.getString(linha, 214, 10)));
				ocorrencia.setNomePagador(UtilBoleto.getString(linha, 149, 40));
				// The start position and length of the nosso numero come from overridable methods,
				// which are given 38 and getTamanhoNossoNumero() (7) here.
				ocorrencia.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), this.getTamanhoNossoNumeroRetorno(beneficiario, getTamanhoNossoNumero())));
				ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
				ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
				ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, 82, 13, 2));
				ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, 199, 13, 2));
				// The occurrence code must be numeric, or parseInt throws NumberFormatException.
				// Codes 6 to 9 inclusive mark a settlement whose paid value is read from the
				// following line.
				int codigoOcorrenciaPreenchimento = Integer.parseInt(UtilBoleto.getString(linha, 16, 2));
				// Every such record must be followed by a second line; if the file ends here,
				// Iterator.next throws NoSuchElementException.
				linha = linhasIt.next();
				BigDecimal valorPago = BigDecimal.ZERO;
				// For example, code "06" reads the paid value at 78, while "02" leaves it at zero,
				// so pagamento stays false.
				if ((codigoOcorrenciaPreenchimento >= 6) && (codigoOcorrenciaPreenchimento <= 9)) {
					valorPago = UtilBoleto.getValor(linha, 78, 13, 2);
				}
				ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 138, TipoData.ddmmaaaa));
				ocorrencia.setDataCredito(UtilBoleto.getData(linha, 146, TipoData.ddmmaaaa));
				ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 33, 13, 2));
				ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, 48, 13, 2));
				ocorrencia.setValorIOF(UtilBoleto.getValor(linha, 63, 13, 2));
				ocorrencia.setValorJurosPago(UtilBoleto.getValor(linha, 18, 13, 2));
				// The fine paid is always zero in this layout, because no field of the pair is
				// read for it.
				ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
				ocorrencia.setValorOutrasDespesas(UtilBoleto.getValor(linha, 108, 13, 2));
				ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, 123, 13, 2));
				ocorrencia.setValorPago(valorPago);
				// Pagamento is true only when the paid value is above zero. A settlement code with
				// a zero amount still counts as no payment.
				ocorrencia.setPagamento(ocorrencia.getValorPago().compareTo(BigDecimal.ZERO) <= 0 ? false : true);
				// The line at index contadorRegistros is passed to the check. When it passes, one
				// more line is consumed and the QR-code URL is taken from 82 with length 77.
				if (isPossuiSegmentoYRetornoCnab240(linhas.get(contadorRegistros))) {
					linha = linhasIt.next();
					contadorRegistros++;
					ocorrencia.setUrlQrCode(UtilBoleto.getString(linha, 82, 77));
				}
				ocorrencias.add(ocorrencia);
			} else if (linha.startsWith("")) {
				// A CNAB400 occurrence is one line. Its dates use two-digit years (ddmmaa), and
				// codes 6 to 9 again decide whether the paid value at 254 is read.
				int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));
				BigDecimal valorDocumento = UtilBoleto.getValor(linha, 153, 11, 2);
				BigDecimal valorTaxaCobranca = UtilBoleto.getValor(linha, 176, 11, 2);
				BigDecimal valorPago = BigDecimal.ZERO;
				BigDecimal valorMultaPaga = UtilBoleto.getValor(linha, 267, 11, 2);
				if ((codigoOcorrencia >= 6) && (codigoOcorrencia <= 9)) {
					valorPago = UtilBoleto.getValor(linha, 254, 11, 2);
				}
				OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();
				ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 4));
				ocorrencia.setBanco(UtilBoleto.getString(linha, 166, 3));
				ocorrencia.setCarteira(UtilBoleto.getString(linha, 83, 3));
				ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(linha, 4, 14));
				ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 109, 2));
				ocorrencia.setDataCredito(UtilBoleto.getData(linha, 296, TipoData.ddmmaa));
				ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
				ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
				// The motive text combines the occurrence bundle and code, the 7 characters at 378
				// with every match of the pattern from IiIIiiiiiiIiiI removed, and the message
				// bundle with the 2 characters at 393.
				ocorrencia.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab400(ocorrenciasBundle, UtilBoleto.getString(linha, 109, 2), motivosBundle, UtilBoleto.getString(linha, 378, 7).replaceAll(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ""), mensagensBundle, UtilBoleto.getString(linha, 393, 2)));
				ocorrencia.setNomePagador(UtilBoleto.getString(linha, 325, 30));
				// The nosso numero defaults passed for this layout are position 127 and length 8,
				// unlike the CNAB240 values of 38 and 7.
				ocorrencia.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 127), this.getTamanhoNossoNumeroRetorno(beneficiario, 8)));
				ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 5));
				ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 117, 10));
				ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, 228, 11, 2));
				ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
				ocorrencia.setValorDocumento(valorDocumento);
				ocorrencia.setValorIOF(UtilBoleto.getValor(linha, 215, 11, 2));
				ocorrencia.setValorMultaPaga(valorMultaPaga);
				ocorrencia.setValorJurosPago(UtilBoleto.getValor(linha, 202, 11, 2));
				// Other expenses are fixed at zero here, while the fine paid is read from 267.
				ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
				ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, 280, 11, 2));
				ocorrencia.setValorPago(valorPago);
				ocorrencia.setValorTaxaCobranca(valorTaxaCobranca);
				boolean pagamento = valorPago.compareTo(BigDecimal.ZERO) > 0 ? true : false;
				ocorrencia.setPagamento(pagamento);
				String identificacaoEmpresa = UtilBoleto.getString(linha, 38, 25);
				ocorrencia.setIdentificacaoEmpresa(identificacaoEmpresa);
				ocorrencias.add(ocorrencia);
			}
		}
		return ocorrencias;
	}

	/**
	 * Package-private and not final, so carteiras in this package can replace the fixed carteira
	 * code.
	 */
	String getCodigoCarteiraParaArquivoRemessa() {
		return ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("");
	}

	/**
	 * Written as the one-character carteira field of segment P, and can be overridden within the
	 * package.
	 */
	String getCodigoCarteiraCnab240() {
		return "";
	}

	/**
	 * Compares on the constant's side, so a boleto with no instruction gives false instead of
	 * throwing.
	 */
	private boolean isInstrucaoDevolucao(Boleto boleto) {
		return InstrucaoCobranca.DEVOLVER.equals(boleto.getInstrucaoCobranca());
	}

	/**
	 * Returns the trimmed encoded instruction only when it is one of the allowed values.
	 * Otherwise, including when the boleto has none, it returns null, and the result goes to
	 * codigoInstrucaoCobranca together with the boleto's InstrucaoCobranca.
	 */
	private String getInstrucaoCodificadaProtestoCnab240(Boleto boleto) {
		String instrucaoDoBoleto = boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa();
		if (instrucaoDoBoleto != null) {
			String[] permitidos = { "", "", "" };
			if (Arrays.asList(permitidos).contains(instrucaoDoBoleto.trim())) {
				return instrucaoDoBoleto.trim();
			}
		}
		return null;
	}

	/**
	 * A null or empty agency digit is replaced with a literal so that the one-character field in
	 * the CNAB240 header, lot header and segment P is always filled.
	 */
	private String getDigitoAgenciaCnab240(Beneficiario beneficiario) {
		return Util.stringNullOrEmpty(beneficiario.getDigitoAgencia()) ? "" : beneficiario.getDigitoAgencia();
	}

	/**
	 * Written into the CNAB400 detail at width 10, and can be overridden within the package.
	 */
	String getNumeroDocumentoParaArquivoRemessa(Boleto boleto) {
		return boleto.getNumeroDoDocumento();
	}

	/**
	 * Gives the instruction's day count only when the boleto has an instruction, otherwise 0. It
	 * fills the 2-digit days field of the CNAB400 detail.
	 */
	int getQuantidadeDiasParaArquivoRemessa(Boleto boleto) {
		return boleto.temInstrucaoCobranca() ? boleto.getDiasInstrucaoCobranca() : 0;
	}

	@Override
	public String[] getLocalPagamentoDefault() {
		// A single default payment-place line is given.
		return new String[] { ConversorProdutoREST.IiIIiiiiiiIiiI("") };
	}

	@Override
	public String[] getInstrucaoDefault() {
		// An empty array, not null, so callers can iterate it without a check.
		return new String[0];
	}

	/**
	 * The sizes below drive the zeroesq calls and the length check in this class: agency 4,
	 * account 7, carteira 1, no variation and no convenio.
	 */
	@Override
	public int getTamanhoAgencia() {
		return 4;
	}

	@Override
	public int getTamanhoConta() {
		return 7;
	}

	@Override
	public int getTamanhoCarteira() {
		return 1;
	}

	@Override
	public int getTamanhoVariacao() {
		return 0;
	}

	@Override
	public int getTamanhoConvenio() {
		return 0;
	}

	@Override
	public int getTamanhoNossoNumero() {
		// The limit checked by getNossoNumeroFormatado. A value one character longer is trimmed
		// back to it by getNossoNumeroBoleto.
		return 7;
	}

	/**
	 * No convenio code exists for this carteira, consistent with getTamanhoConvenio() returning 0.
	 * The free field built here never asks for it.
	 */
	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		// Sizes the agency to 4 for the first part of the barcode free field.
		return UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgencia());
	}

	/**
	 * A null layout leaves every table as it was. Otherwise the especie, instrucao and moeda
	 * tables are cleared and the movement codes are repopulated before the layout's own entries
	 * are added. CNAB240 maps eight especies and five instructions; CNAB400 maps four especies and
	 * five instructions, including NAO_RECEBER.
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layout) {
		if (layout == null) {
			return;
		}
		// Clearing first stops entries from a previous call with the other layout from surviving,
		// such as CNAB400's OUTROS or NAO_RECEBER in a later CNAB240 file.
		this.clearEspecieDocumento();
		this.clearInstrucaoCobranca();
		this.clearMoeda();
		this.populaCodigosMovimentoRemessa();
		if (layout.equals(LayoutArquivo.CNAB240)) {
			this.putEspecieDocumento(EspecieDocumento.CH, "");
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.RC, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.AP, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ME, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NF, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
			this.putMoeda(Moeda.REAL, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, "");
		} else {
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.RC, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.OUTROS, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
			this.putMoeda(Moeda.REAL, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_RECEBER, ConversorProdutoREST.IiIIiiiiiiIiiI(""));
		}
		// These four movement codes are put after populaCodigosMovimentoRemessa and outside the
		// layout branch, so both layouts end with the same entries for them.
		this.putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.NAO_PROTESTAR, "");
	}

	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		// Sizes the account like getContaCorrenteDoBeneficiarioFormatado does, but lets any
		// zeroesq exception propagate unchanged.
		return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
	}

	/**
	 * Each add appends the next field in order with the given size. The CNAB240 widths sum to
	 * exactly 240 (3+4+1+9+1+14+20+5+1+12+1+1+30+30+10+1+8+6+6+3+5+20+20+29), so a width changed
	 * anywhere must be balanced elsewhere.
	 */
	private Registro getHeaderArquivo(LayoutArquivo layout, Beneficiario beneficiario, int sequencialRemessa, LocalDateTime dataHora)
			throws UnicoMensagemUsuarioException {
		if (layout.equals(LayoutArquivo.CNAB240)) {
			Registro header = new Registro(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 240);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 4, 3);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 4);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 1);
			header.addBrancos(9);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 2, 1);
			header.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 20);
			header.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), this.getDigitoAgenciaCnab240(beneficiario), 1);
			header.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
			header.addBrancos(1);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 30, false);
			header.addBrancos(10);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 1);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), dataHora, TipoData.ddmmaaaa);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), dataHora, TipoData.hhmmss);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), sequencialRemessa, 6);
			header.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 3);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1600, 5);
			header.addBrancos(20);
			header.addBrancos(20);
			header.addBrancos(29);
			return header;
		} else {
			// The CNAB400 header sums to 400 (1+1+7+2+15+4+2+7+1+6+30+3+15+6+294+6). It takes a
			// fresh date from DataHoraFactory.getData() instead of the dataHora parameter.
			Registro header = new Registro(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 400);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 1);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 1, 1);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 7);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 2);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 15);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getAgenciaFormatado(), 4);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 2);
			header.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 7);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
			header.addBrancos(6);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 3);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 15);
			header.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
			header.addBrancos(294);
			header.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 6);
			return header;
		}
	}

	/**
	 * The lot header repeats the beneficiary's CNPJ, agency and account, and carries the
	 * remittance number in 8 digits. Its widths total 240.
	 */
	private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataHora, int sequencialRemessa)
			throws UnicoMensagemUsuarioException {
		Registro headerLote = new Registro(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 240);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 4, 3);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 1, 4);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 1);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 1, 2);
		headerLote.addBrancos(2);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 3);
		headerLote.addBrancos(1);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 2, 1);
		headerLote.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 20);
		headerLote.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.getDigitoAgenciaCnab240(beneficiario), 1);
		headerLote.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), " ", 1);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", 40);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "", 40);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), sequencialRemessa, 8);
		headerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), dataHora, TipoData.ddmmaaaa);
		headerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 8);
		headerLote.addBrancos(33);
		return headerLote;
	}

	/**
	 * Each boleto gets its main CNAB240 detail here: identification, nosso numero and digit,
	 * dates, value, especie, juros, discount, instruction and currency. The field widths add up to
	 * 240.
	 */
	private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int sequencialRemessa)
			throws UnicoMensagemUsuarioException {
		Registro segmentoP = new Registro(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 240);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 4, 3);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 4);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 3, 1);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), sequencialRemessa, 5);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "", 1);
		segmentoP.addBrancos(1);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoP.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), this.getDigitoAgenciaCnab240(beneficiario), 1);
		segmentoP.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), " ", 1);
		// Uses getNossoNumeroFormatado, so a nosso numero too long for the carteira stops the
		// whole remittance with UnicoMensagemUsuarioException.
		segmentoP.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), this.getNossoNumeroFormatado(boleto), 7);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.getDigitoNossoNumero(boleto), 1);
		segmentoP.addBrancos(12);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), this.getCodigoCarteiraCnab240(), 1);
		// Registered carteiras write 1 and others write 2.
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.isCobrancaRegistrada() ? 1 : 2, 1);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", 1);
		// Beneficiary-issued boletos write 2, otherwise 1.
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? 2 : 1, 1);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", 1);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 15);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 13, 2);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 5);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), " ", 1);
		segmentoP.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
		// Both branches fill the same three fields: a flag, an 8-character date and a value. The
		// else branch writes zeros of widths 8 and 15 where the other writes a date and a 13,2
		// value, so the record stays aligned.
		if (boleto.temJuros()) {
			segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 1);
			segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);
			segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
		} else {
			segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 3, 1);
			segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 8);
			segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 15);
		}
		// Same pattern as juros: flag 1 with date and value when a discount exists, otherwise flag
		// 0 and zeroed fields of equal width.
		if (boleto.temDesconto()) {
			segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 1);
			segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
			segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
		} else {
			segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 1);
			segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 8);
			segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 15);
		}
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 15);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 13, 2);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// The encoded protest instruction is used only if it passes the allowed-value filter;
		// otherwise null goes to codigoInstrucaoCobranca alongside the enum instruction.
		String codigoInstrucao = this.codigoInstrucaoCobranca(this.getInstrucaoCodificadaProtestoCnab240(boleto), boleto.getInstrucaoCobranca());
		boolean instrucaoDevolucao = this.isInstrucaoDevolucao(boleto);
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), codigoInstrucao, 1);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), !"".equals(codigoInstrucao) && !"".equals(codigoInstrucao) ? 0 : boleto.getDiasInstrucaoCobranca(), 2);
		// The return-instruction flag is 1 with the boleto's day count in 3 digits only for
		// DEVOLVER. Otherwise it writes 2 and zero days.
		segmentoP.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), instrucaoDevolucao ? 1 : 2, 1);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), instrucaoDevolucao ? boleto.getDiasInstrucaoCobranca() : 0, 3);
		segmentoP.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.codigoMoeda(boleto.getMoeda()), 2);
		segmentoP.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 10);
		segmentoP.addBrancos(1);
		return segmentoP;
	}

	/**
	 * The second CNAB240 segment holds the payer's data and the optional guarantor. It takes the
	 * sequence number right after segment P, and its widths total 240.
	 */
	private Registro getSegmentoQ(Boleto boleto, int sequencialRemessa) throws UnicoMensagemUsuarioException {
		Registro segmentoQ = new Registro(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 240);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 3);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 4);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "", 1);
		segmentoQ.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), sequencialRemessa, 5);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "", 1);
		segmentoQ.addBrancos(1);
		segmentoQ.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		// The payer is read without a null check, so every boleto sent must have one. Legal
		// entities write 2 and individuals 1.
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
		segmentoQ.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		segmentoQ.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
		segmentoQ.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		segmentoQ.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
		// A missing guarantor writes type 0 with an empty document and name, so the null is never
		// dereferenced. Otherwise the type is 2 for a legal entity and 1 for an individual.
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), sacadorAvalista == null ? 0 : (sacadorAvalista.isPessoaJuridica() ? 2 : 1), 1);
		segmentoQ.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : "", 15);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getNome() : "", 40);
		segmentoQ.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 3);
		segmentoQ.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "", 20);
		segmentoQ.addBrancos(8);
		return segmentoQ;
	}

	/**
	 * The third CNAB240 segment always writes the fine flag as 1 with the boleto's fine date and
	 * value. The two earlier discount blocks are zeroed. Widths total 240.
	 */
	private Registro getSegmentoR(Boleto boleto, int sequencialRemessa) throws UnicoMensagemUsuarioException {
		Registro segmentoR = new Registro(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 240);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 3);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 4);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "", 1);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), sequencialRemessa, 5);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1);
		segmentoR.addBrancos(1);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 1);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 8);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 15);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 1);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 8);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 15);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 1);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
		segmentoR.addBrancos(10);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), "", 40);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", 40);
		segmentoR.addBrancos(20);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 8);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 3);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 5);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), " ", 1);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 12);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", 1);
		segmentoR.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), " ", 1);
		segmentoR.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", 1);
		segmentoR.addBrancos(9);
		return segmentoR;
	}

	/**
	 * A CNAB400 detail carries everything CNAB240 splits across P, Q and R. Its widths add to 400
	 * (value fields take 11+2), ending with the 6-digit sequence number.
	 */
	private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int sequencialRemessa)
			throws UnicoMensagemUsuarioException {
		Registro detalhe = new Registro(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 400);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1, 1);
		detalhe.addBrancos(16);
		detalhe.addComoNumero(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getAgenciaFormatado(), 4);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 2);
		detalhe.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 7);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		// The fine percentage is rounded to a whole number with HALF_EVEN before being written in
		// 2 digits. For example, 2.5 becomes 2, 3.5 becomes 4 and 2.6 becomes 3. A null percentage
		// throws NullPointerException here.
		detalhe.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), String.valueOf(boleto.getPercentualMulta().setScale(0, RoundingMode.HALF_EVEN)), 2);
		detalhe.addBrancos(4);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25, false);
		// Writes the boleto's raw nosso numero, not the checked value from getNossoNumeroFormatado
		// that segment P uses.
		detalhe.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(), 7);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.getDigitoNossoNumero(boleto), 1);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 10);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 6);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 11, 2);
		detalhe.addBrancos(8);
		// The carteira field comes from the boleto's own carteira code, not from
		// getCodigoCarteiraParaArquivoRemessa.
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getCarteira().getCodigo(), 1);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.getNumeroDocumentoParaArquivoRemessa(boleto), 10, false);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 11, 2);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 3);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 4);
		detalhe.addBrancos(1);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 4);
		// Daily juros is written whether or not the boleto has juros, unlike CNAB240, which checks
		// temJuros.
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);
		// Without a discount, a 6-digit zero date and a zero value keep the same width as the date
		// and value written here.
		if (boleto.temDesconto()) {
			detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
			detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
		} else {
			detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 6);
			detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 11, 2);
		}
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 11, 2);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 11, 2);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
		detalhe.addComoNumero(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getNome() : "", 40);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), this.getQuantidadeDiasParaArquivoRemessa(boleto), 2);
		detalhe.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), this.codigoMoeda(boleto.getMoeda()), 1);
		detalhe.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), sequencialRemessa, 6);
		return detalhe;
	}

	/**
	 * The quantity passed by geraRemessa counts the lot header, every segment and this trailer.
	 * The four count/value pairs that follow are fixed at zero.
	 */
	private Registro getTrailerLote(int quantidadeRegistros) throws UnicoMensagemUsuarioException {
		Registro trailerLote = new Registro(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 240);
		trailerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 3);
		trailerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), ConversorProdutoREST.IiIIiiiiiiIiiI(""), 4);
		trailerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "", 1);
		trailerLote.addBrancos(9);
		trailerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
		trailerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.addBrancos(8);
		trailerLote.addBrancos(117);
		return trailerLote;
	}

	/**
	 * The CNAB240 trailer states one lot and the total record count from geraRemessa. The CNAB400
	 * trailer is record type 9, padded with 393 blanks, whose last 6 digits are its own sequence
	 * number.
	 */
	private Registro getTrailerArquivo(LayoutArquivo layout, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
		if (layout.equals(LayoutArquivo.CNAB240)) {
			Registro trailerArquivo = new Registro(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 240);
			trailerArquivo.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 3);
			trailerArquivo.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 4);
			trailerArquivo.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 1);
			trailerArquivo.addBrancos(9);
			trailerArquivo.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 1, 6);
			trailerArquivo.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
			trailerArquivo.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 0, 6);
			trailerArquivo.addBrancos(205);
			return trailerArquivo;
		} else {
			Registro trailerArquivo = new Registro(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), 400);
			trailerArquivo.add(ConversorProdutoREST.IiIIiiiiiiIiiI(""), 9, 1);
			trailerArquivo.addBrancos(393);
			trailerArquivo.add(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
			return trailerArquivo;
		}
	}

	/**
	 * The name is built from a fixed prefix, the raw account number, a literal, the sequence
	 * number sized to 6 and a fixed suffix.
	 */
	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroSequencial, String diretorio, int diaDoMesGeracao, LayoutArquivo layout)
			throws UnicoMensagemUsuarioException {
		return new StringBuilder().insert(0, ConversorProdutoREST.IiIIiiiiiiIiiI("")).append(beneficiario.getContaCorrente())
				.append(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""))
				.append(UtilBoleto.zeroesq(String.valueOf(numeroSequencial), 6)).append(ConversorProdutoREST.IiIIiiiiiiIiiI("")).toString();
	}

	/**
	 * Every carteira built on this class reports that the beneficiary's address is printed.
	 */
	@Override
	public boolean isImprimirEnderecoBeneficiario() {
		return true;
	}

}
