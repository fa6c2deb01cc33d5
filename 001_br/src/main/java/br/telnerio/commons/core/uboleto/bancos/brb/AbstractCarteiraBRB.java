/*
 * Builds the barcode free field, the nosso número check digits, the CNAB 400 remittance file and
 * the parsed CNAB 400 return file for one bank's wallets, on top of the Carteira base class. On
 * the barcode path, geraCodigoDeBarrasPara combines the padded account with getNossoNumeroBoleto,
 * which asks getDigitoNossoNumero for two digits computed by getDuploDigitoVerificadorCampoLivre.
 * geraRemessa first clears and refills the inherited code mappings through
 * populaDiferencasEntreArquivoRemessaEBoleto, then writes one header record and one detail record
 * per boleto into an ArquivoRemessa. processaRetorno reads each line of a return file at fixed
 * positions into OcorrenciaRetorno objects and builds the reason text with
 * getMotivosOcorrenciaCnab400. Padding widths come from the getTamanho methods, so changing one
 * alters every value padded with it.
 */
package br.telnerio.commons.core.uboleto.bancos.brb;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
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
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Abstract wallet base: subclasses pass description, code, variation and password flag to the
 * constructor and share the formatting, check digit and file logic below.
 */
public abstract class AbstractCarteiraBRB extends Carteira {

	// Construtor
	public AbstractCarteiraBRB(String descricao, String codigo, String variacao, boolean requerSenha) {
		super(descricao, codigo, variacao, requerSenha);
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#geraCodigoDeBarrasPara(br.telnerio.commons.core.uboleto.boleto.Boleto)
	 */
	@Override
	public String geraCodigoDeBarrasPara(final Boleto boleto) throws UnicoMensagemUsuarioException {
		final Beneficiario beneficiario = boleto.getBeneficiario();

		// The free field is a value from ItemDTO.IiIIiiiiiiIiiI, then the account padded to 10
		// digits, then the full nosso número with variation and two check digits;
		// GeradorDeCodigoDeBarras builds the rest of the barcode around it.
		StringBuilder cc = new StringBuilder();
		cc.append(ItemDTO.IiIIiiiiiiIiiI(""));
		// Padded to getTamanhoConta, so an account "12345" becomes "0000012345".
		cc.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario)); // CONTA
		cc.append(getNossoNumeroBoleto(boleto));

		// Gerador
		final GeradorDeCodigoDeBarras gerador = new GeradorDeCodigoDeBarras(boleto);
		return gerador.comCampoLivre(cc);
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getAgenciaFormatadoCodBarras(br.telnerio.commons.core.uboleto.boleto.Beneficiario)
	 */
	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getContaCorrenteDoBeneficiarioFormatado(br.telnerio.commons.core.uboleto.boleto.Beneficiario)
	 */
	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(final Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		try {
			// Left-pads the account with zeros to 10 characters.
			String br = UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
			return br;
		} catch (UnicoMensagemUsuarioException e) {
			// Any UnicoMensagemUsuarioException from the padding is replaced by a new one built
			// from the two message values, without the original as its cause.
			throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""),
					ItemDTO.IiIIiiiiiiIiiI(""));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getCarteiraFormatado(br.telnerio.commons.core.uboleto.boleto.Boleto)
	 */
	@Override
	public String getCarteiraFormatado(final Boleto boleto) throws UnicoMensagemUsuarioException {
		try {
			// Pads the wallet code to getTamanhoCarteira, which is 3 (8 ^ 11), so "1" becomes
			// "001".
			String br = UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
			return br;
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""),
					ItemDTO.IiIIiiiiiiIiiI(""));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getVariacaoFormatado(br.telnerio.commons.core.uboleto.boleto.Boleto)
	 */
	@Override
	public String getVariacaoFormatado(final Boleto boleto) throws UnicoMensagemUsuarioException {
		// The variation is formatted as empty, matching getTamanhoVariacao of 0.
		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getCodigoConvenioFormatadoCodBarras(br.telnerio.commons.core.uboleto.boleto.Beneficiario)
	 */
	@Override
	public String getCodigoConvenioFormatadoCodBarras(final Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getContaCorrenteFormatadoCodBarras(br.telnerio.commons.core.uboleto.boleto.Beneficiario)
	 */
	@Override
	public String getContaCorrenteFormatadoCodBarras(final Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}

	/*
	 * Nosso número completado com zeros à esquerda até o tamanho do nosso número.
	 */
	@Override
	public String getNossoNumeroFormatado(final Boleto boleto) throws UnicoMensagemUsuarioException {
		// Checando o tamanho do nosso número
		if(this.getNossoNumeroBoleto(boleto).length() > getTamanhoNossoNumero()) 
			throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""),
					ItemDTO.IiIIiiiiiiIiiI(""));
		
		// The length check runs on the unpadded composed value and throws when it exceeds 12, so
		// zeroesq here only ever adds leading zeros; a composed value of 11 characters gets one
		// leading zero. getNossoNumeroBoleto is built twice, so the check digits are also computed
		// twice.
		String br = UtilBoleto.zeroesq(this.getNossoNumeroBoleto(boleto), getTamanhoNossoNumero());
		return br;
	}

	/*
	 * Nosso número usado na geração do código de barra.
	 * 
	 * Padrão:
	 * Carteira (variacao)
	 * 6 - Nosso Número
	 * Dígito verificador
	 */
	private String getNossoNumeroBoleto(final Boleto boleto) throws UnicoMensagemUsuarioException {
		// 2 & 5 is 0, so inserting into the empty builder acts as an append. The result is the
		// variation, the nosso número padded to 6 ("123" becomes "000123"), a value from
		// NfdEntradaResponse, then the two digits from getDigitoNossoNumero; getDetalheCnab400
		// writes the same string into a 12-wide field.
		return new StringBuilder()
				.insert(2 & 5, boleto.getCarteira().getVariacao())
				.append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 6))
				.append(NfdEntradaResponse.IiIIiiiiiiIiiI(""))
				.append(getDigitoNossoNumero(boleto))
				.toString();
	}
	
	/*
	 * Dígito verificador do Nosso Número.
	 */
	@Override
	public String getDigitoNossoNumero(final Boleto boleto) throws UnicoMensagemUsuarioException {
		String contaFormatado = getContaCorrenteDoBeneficiarioFormatado(boleto.getBeneficiario());
		String nnformatado = UtilBoleto.zeroesq(boleto.getNossoNumero(), 6);

		// 3 >> 2 is 0, so the insert starts the text. The digit input is a value, the 10-digit
		// account, the variation, the 6-digit nosso número and a final value, in that order.
		String cabecalho = new StringBuilder()
			.insert((3 >> 2), ItemDTO.IiIIiiiiiiIiiI(""))
			.append(contaFormatado)
			.append(boleto.getCarteira().getVariacao())
			.append(nnformatado)
			.append(NfdEntradaResponse.IiIIiiiiiiIiiI(""))
			.toString();

		// The two ItemDTO and NfdEntradaResponse values act as weight strings. The text must be at
		// least as long as each of them, because each position reads one character of both.
		String duploDigito = getDuploDigitoVerificadorCampoLivre(cabecalho, ItemDTO.IiIIiiiiiiIiiI(""),
				NfdEntradaResponse.IiIIiiiiiiIiiI(""));

		return duploDigito;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getNossoNumeroVisivelBoleto(br.telnerio.commons.core.uboleto.boleto.Boleto)
	 */
	@Override
	public String getNossoNumeroVisivelBoleto(final Boleto boleto) throws UnicoMensagemUsuarioException {
		// Appends the digits from getDigitoNossoNumero to the formatted nosso número; the empty
		// append adds no separator.
		return new StringBuilder(getNossoNumeroFormatado(boleto))
				.append("")
				.append(getDigitoNossoNumero(boleto)).toString();
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getBeneficiarioVisivelBoleto(br.telnerio.commons.core.uboleto.boleto.Beneficiario)
	 */
	@Override
	public String getBeneficiarioVisivelBoleto(final Beneficiario beneficiario) throws UnicoMensagemUsuarioException {

		// Zero-pads the agency to 5, then adds the 10-digit account and the account digit as
		// stored on the beneficiary; the empty appends add no separators.
		StringBuilder dv = new StringBuilder();

		// Agencia
		dv.append(UtilBoleto.zeroesq(beneficiario.getAgencia(), getTamanhoAgencia()))
			.append("");

		dv.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));

		// DV da Conta
		dv.append("").append(beneficiario.getDigitoContaCorrente());

		return dv.toString();
	}

	/**
	 * Calcula o duplo dígito verificador do texto: o primeiro por módulo 10
	 * com os pesos de constantes e o segundo por módulo 11 com os pesos de
	 * constantes2.
	 * 
	 * @return primeiro dígito seguido do segundo dígito
	 */
	private String getDuploDigitoVerificadorCampoLivre(final String texto,
			final String constantes, final String constantes2) {
		// Calcula 1o digito
		int total = 0;
		// 5 >> 3 is 0, so both loops start at the first character.
		int i = 5 >> 3;
		for (i = 5 >> 3; i < constantes.length(); i++) {
			// 2^3 is bitwise XOR in Java and equals 1, so a is the single text digit at position
			// i.
			final String a = texto.substring(i, i + (2^3));
			// 5 >> 2 is 1, so b is the single weight digit at the same position.
			final String b = constantes.substring(i, i + (5 >> 2));
			// Integer.parseInt throws NumberFormatException if either character is not a digit, so
			// the text and the weights must be all digits.
			int produto = Integer.parseInt(a) * Integer.parseInt(b);

			// 109 & 27 is 9. A product above 9 has 9 taken off, so 7 × 2 = 14 becomes 5, the sum
			// of its digits.
			if (produto > (109 & 27)) {
				produto = produto - 9;
			}
			total += produto;
		}

		// MOD10 - 1o digito
		int resto = total % 10;
		// 90 & 47 is 10, so the first digit is 10 minus the remainder: a total of 47 leaves 7 and
		// gives digit 3.
		int primeiroDigito = (90 & 47) - resto;

		// 63 & 74 is 10 and 3 & 4 is 0, so a remainder of 0, which would give 10, yields digit 0
		// instead.
		if (primeiroDigito == (63 & 74)) {
			primeiroDigito = 3 & 4;
		}

		// Calcular 2o digito
		int segundoDigito = 0;

		boolean calcularSegundoDigito = true;
		// Repeats until a second digit is chosen; each pass recomputes the sum with the current
		// first digit appended to the text.
		while (calcularSegundoDigito) {

			// 3 ^ 3 is 0, and total is reset on each pass. Here the products are summed as they
			// are, with no subtraction of 9.
			for (i = 3 ^ 3, total = 0; i < constantes2.length(); i++) {
				// -(-1) is 1, so one character is read; the text plus the first digit must be at
				// least as long as constantes2.
				final String a = (texto + primeiroDigito).substring(i, i + (-(-1)));
				final String c = constantes2.substring(i, i + (-(-1)));

				final int multi = Integer.parseInt(a) * Integer.parseInt(c);

				total += multi;
			}

			// 127 & 11 is 11. For a non-negative total below 11, the total already equals total %
			// 11, so this is the remainder mod 11 in both branches.
			final int segundoResto = total < (127 & 11) ? total : total % 11;

			// 3 >> 1 is 1. A remainder of 1 raises the first digit, so 4 becomes 5 and 9 wraps to
			// 0, and the second sum is redone with it.
			if (segundoResto == (3 >> 1)) {
				// Resto 1: incrementa o 1o digito e recalcula o 2o
				primeiroDigito += 1;
				if (primeiroDigito == 10) {
					primeiroDigito = 3 ^ 3;
				}
				calcularSegundoDigito = true;
			} else {
				if (segundoResto != 0) {
					// A total of 58 leaves 3 and gives second digit 8; remainders 2 to 10 give
					// digits 9 down to 1.
					segundoDigito = 11 - segundoResto;
					calcularSegundoDigito = false;
				} else {
					// 66 & 43 is 2, and shifting it right by 6 gives 0, so a remainder of 0 gives
					// second digit 0.
					segundoDigito = (66 & 43) >> 6;
					calcularSegundoDigito = false;
				}
			}
		}
		// 3 & 4 is 0. Both digits are single digits from 0 to 9, so the result is always two
		// characters: the first digit, then the second.
		return new StringBuilder()
				.insert(3 & 4, "").append(primeiroDigito)
				.append(segundoDigito)
				.toString();
  	}
	// *************************************************************************************
	// Geracao do Arquivo de Remessa
	// *************************************************************************************

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getLayoutsArquivo()
	 */
	@Override
	public LayoutArquivo[] getLayoutsArquivo() {
		// Lists both layouts, but geraRemessa builds output only for layouts other than CNAB240.
		return new LayoutArquivo[] { LayoutArquivo.CNAB240, LayoutArquivo.CNAB400 };
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#geraRemessa(br.telnerio.commons.core.uboleto.enums.LayoutArquivo, br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa, br.telnerio.commons.core.uboleto.boleto.Beneficiario, java.util.List, int)
	 */
	@Override
	public ByteArrayOutputStream geraRemessa(final LayoutArquivo layoutArquivo, final CodificacaoArquivoRemessa codificacao, final Beneficiario beneficiario, final List<Boleto> listaTitulos, final int numeroArquivoRemessa) throws UnicoMensagemUsuarioException {

		// layoutArquivo must not be null, since equals is called on it. CNAB240 throws before any
		// mapping or record is touched.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			throw new UnicoMensagemUsuarioException(ItemDTO.IiIIiiiiiiIiiI(""),
					NfdEntradaResponse.IiIIiiiiiiIiiI(""));

		// Populando a diferença dos bancos
		this.populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);

		// Recuperando data e hora atual
		final LocalDateTime dataHora = DataHoraFactory.getDataHora();

		// Getando header de acordo com o tipo de layout informado
		final ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacao); 
			// The mappings are reset before any record is built. The header receives the number of
			// titles plus one (3 >> 1 is 1), so 4 titles pass 5. The detail counter starts at 1
			// and is raised before each boleto, so the first boleto gets 2.
			arquivoRemessa.add(this.getHeaderArquivo(layoutArquivo, beneficiario, listaTitulos.size() + (3 >> 1), dataHora));
	
		// valor inicial da numeracao sequencial Detalhe
		int sequencial = 1;

		// Retirando cada titulo da lista para geracao do detalhe
		for (final Boleto boleto : listaTitulos) {
			// Contanto os sequenciais para o detalhe
			sequencial++;
			// Getando Detalhe do Boleto para arquivo de remessa
			arquivoRemessa.add(this.getDetalheCnab400(beneficiario, boleto, sequencial));
		}

		// Retornando o Stream
		return arquivoRemessa.getByteArrayOutputStream();
	}

	// *************************************************************************************
	// Processando de Retorno
	// *************************************************************************************

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#processaRetorno(br.telnerio.commons.core.uboleto.enums.LayoutArquivo, br.telnerio.commons.core.uboleto.boleto.Beneficiario, java.io.ByteArrayInputStream)
	 */
	@Override
	public List<OcorrenciaRetorno> processaRetorno(final LayoutArquivo layout, final Beneficiario beneficiario, final ByteArrayInputStream streamArquivoRetorno) throws UnicoMensagemUsuarioException {

		// Stays empty if the file has no data lines.
		final List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();

		// Both bundles are looked up by name; ResourceBundle.getBundle throws
		// MissingResourceException when one cannot be found.
		final ResourceBundle bundleMensagem = ResourceBundle.getBundle(ItemDTO.IiIIiiiiiiIiiI(""));
		final ResourceBundle bundleMotivosOcorrencia = ResourceBundle.getBundle(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

		// The whole file is read and handed to validaArquivo with 0 (3 ^ 3), the message values
		// and 77 before any line is parsed.
		List<String> linhaArquivoRetorno = UtilBoleto.leArquivo(streamArquivoRetorno);
		UtilBoleto
				.validaArquivo(
						linhaArquivoRetorno,
						3 ^ 3,
						ItemDTO.IiIIiiiiiiIiiI(""),
						NfdEntradaResponse.IiIIiiiiiiIiiI(""),
						77,
						ItemDTO.IiIIiiiiiiIiiI(""));

		for (final String linha : linhaArquivoRetorno) {

			if (!linha.startsWith("")) {
				continue;
			}

			// Reads two characters at position 109; a non-numeric code throws
			// NumberFormatException and stops the whole parse.
			final int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha,
					109, 2));

			// The title value is read at 157 as 11 characters with 2 decimal places.
			final BigDecimal valorTitulo = UtilBoleto.getValor(linha, 157,
					11,
					2);
			// Stays zero unless the occurrence code is between 6 and 9, and zero later sets the
			// payment flag to false.
			BigDecimal valorPago = BigDecimal.ZERO;

			// verifica se eh um registro que retornou valor pago
			if (codigoOcorrencia >= 6 && codigoOcorrencia <= 9) {
				valorPago = UtilBoleto.getValor(linha, 258,
						11,
						2);
			}

			// Cria o objeto OcorrenciaRetorno
			final OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();

			 // Read positions for the other additions and for IOF, used below.
			 int POSICAO_VALOR_OUTROS_ACRESCIMOS = 284;
			 int POSICAO_VALOR_IOF = 219;

			// Populando OcorrenciaRetorno
			ocorrencia.setAgencia(UtilBoleto.getString(linha, 173,
					5));
			// The wallet is a single character at 129.
			ocorrencia.setCarteira(UtilBoleto.getString(linha, 129,
					1));
			// Codigo do beneficiario
			ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(linha,
					28,
					10));
			// The same two characters at 109 that gave codigoOcorrencia are stored as text, and
			// below they are also the first reason code.
			ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 109,
					2));
			// The credit, occurrence and due dates are read as ddmmaa at 119, 111 and 149.
			ocorrencia.setDataCredito(UtilBoleto.getData(linha, 119,
					TipoData.ddmmaa));
			ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 111,
					TipoData.ddmmaa));
			ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 149,
					TipoData.ddmmaa));

			// Motivo(s) da Ocorrencia
			ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(
					bundleMotivosOcorrencia,
					UtilBoleto.getString(linha, 109,
							2),
					bundleMensagem,
					UtilBoleto.getString(linha, 127,
							2),
					null,
					null).toString()
					+ UtilBoleto.getString(linha, 365,
							30));

			// Start and length come from getPosicaoInicialNossoNumeroRetorno and
			// getTamanhoNossoNumeroRetorno, given the defaults 130 and 6.
			ocorrencia.setNossoNumero(
			UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario,
					130),
					getTamanhoNossoNumeroRetorno(beneficiario, 6)));

			ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha,
					93,
					13));

			// Seta os valores
			ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 245,
					11,
					2));

			ocorrencia.setValorDocumento(valorTitulo);
			ocorrencia.setValorIOF(UtilBoleto.getValor(linha, POSICAO_VALOR_IOF,
					11,
					2));
			// Other expenses are not read from the line and are always zero.
			ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
			ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(linha,
					POSICAO_VALOR_OUTROS_ACRESCIMOS,
					11,
					2));

			ocorrencia.setValorPago(valorPago);
			// Marked as a payment only when the paid value is above zero.
			ocorrencia.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0 ? true : false);

			// Adiciona objeto na lista
			ocorrencias.add(ocorrencia);
		}

		return ocorrencias;
	}

	/*
	 * Quantidade de dias da instrucao de cobranca, quando o boleto possuir uma.
	 */
	int getQuantidadeDiasParaArquivoRemessa(final Boleto boleto) {
		// Returns the instruction days only when the boleto has a collection instruction;
		// otherwise returns 0.
		if (boleto.temInstrucaoCobranca()) {
			return boleto.getDiasInstrucaoCobranca();
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getLocalPagamentoDefault()
	 */
	@Override
	public String[] getLocalPagamentoDefault() {
		// A single default payment location.
		return new String[] { NfdEntradaResponse.IiIIiiiiiiIiiI("") };
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getInstrucaoDefault()
	 */
	@Override
	public String[] getInstrucaoDefault() {
		return new String[] {};
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getTamanhoAgencia()
	 */
	@Override
	public int getTamanhoAgencia() {
		return 5;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getTamanhoConta()
	 */
	@Override
	public int getTamanhoConta() {
		return 10;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getTamanhoCarteira()
	 */
	@Override
	public int getTamanhoCarteira() {
		// 8 ^ 11 is 3.
		return (8 ^ 11);
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getTamanhoVariacao()
	 */
	@Override
	public int getTamanhoVariacao() {
		// 3 ^ 3 is 0.
		return (3 ^ 3);
	}


	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getTamanhoNossoNumero()
	 */
	@Override
	public int getTamanhoNossoNumero() {
		// The upper bound enforced by getNossoNumeroFormatado.
		return 12;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getTamanhoConvenio()
	 */
	@Override
	public int getTamanhoConvenio() {
		// 3 ^ 3 is 0.
		return 3^3;
	}

	// ********************************************************************
	// ** Metodos para geracao na geracao de Arquivos de Remessa.
	// ********************************************************************
	
	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#populaDiferencasEntreArquivoRemessaEBoleto(br.telnerio.commons.core.uboleto.enums.LayoutArquivo)
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(final LayoutArquivo layout) {

		// Sem layout nao ha o que popular.
		if (layout == null)
			return;
		
		
		// EspecieDocumento
		this.clearEspecieDocumento();

		// Instrucao Cobranca
		this.clearInstrucaoCobranca();

		// Moeda
		this.clearMoeda();

		// The three clear calls above remove mappings left by an earlier call before they are
		// refilled. populaCodigosMovimentoRemessa runs between the clears and the put calls, and
		// the four putCodigoMovimento calls come after it. A null layout returns before the clears
		// and leaves the existing mappings untouched.
		this.populaCodigosMovimentoRemessa();

		// Moeda
		this.putMoeda(Moeda.REAL, "");

		// Especie DOcumento
		this.putEspecieDocumento(EspecieDocumento.DM, ItemDTO.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.NP, NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.RC, "");
		this.putEspecieDocumento(EspecieDocumento.DS, ItemDTO.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.BP, NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.OUTROS, ItemDTO.IiIIiiiiiiIiiI(""));

		// Instrucao Cobranca para passar com a carteira
		this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, ItemDTO.IiIIiiiiiiIiiI(""));
		this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR_SEM_INSTRUCAO, ItemDTO.IiIIiiiiiiIiiI(""));
		this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, NfdEntradaResponse.IiIIiiiiiiIiiI(""));

		// Codigo (Tipo) de Movimento
		this.putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, ItemDTO.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, NfdEntradaResponse.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.NAO_PROTESTAR, ItemDTO.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Monta o registro de header do arquivo de remessa.
	 * 
	 * @return
	 */
	private Registro getHeaderArquivo(final LayoutArquivo layout, final Beneficiario beneficiario, final int numArquivoRemessa, final LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
		Registro headerArquivo = new Registro(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 39);

		// Three fields, each 3 wide (-(-3) is 3).
		headerArquivo.add(ItemDTO.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), (-(-3)));
		headerArquivo.add(ItemDTO.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), (-(-3)));
		headerArquivo.add(ItemDTO.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), (-(-3)));
		// The account is written as a number in a 10-wide field.
		headerArquivo.addComoNumero(ItemDTO.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 10); // Conta
																										// do
																										// Beneficiario
		
		headerArquivo.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), dataHora, TipoData.aaaammdd); // Data
		headerArquivo.add(ItemDTO.IiIIiiiiiiIiiI(""), dataHora, TipoData.hhmmss); // Hora
		// 135 & 110 is 6, the width for the value passed as numArquivoRemessa.
		headerArquivo.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), numArquivoRemessa, (135 & 110));
		

		// Holds the header fields in the order they were added.
		return headerArquivo;
	}
	
	
	// ===================
	// DETALHE - ARQUIVO
	// ===================

	/**
	 * Monta o registro de detalhe CNAB 400 de um boleto.
	 * 
	 * @param beneficiario
	 * @param boleto
	 * @param sequencia
	 * @return
	 */
	private Registro getDetalheCnab400(final Beneficiario beneficiario, final Boleto boleto, final int sequencia) throws UnicoMensagemUsuarioException {
		// The record is created with a value and 400, then the fields are added in the order
		// below. The sequencia argument is not written to any field.
		Registro r = new Registro(ItemDTO.IiIIiiiiiiIiiI(""), 400);

		// Tipo de movimento
		r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

		// Conta do Beneficiario
		r.addComoNumero(ItemDTO.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 10);



		// CPF/CNPJ do Pagador
		r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		
		//"Nome PAgador"
		r.add(ItemDTO.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 35);
		       //"Endereco PAgador",
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 35);
				
				//"Cidade PAgador",
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);

				
				//"UF PAgador",
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
				
				//"CEP PAgador",
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
				
				// Tipo de Inscricao do Pagador
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 1);
				
				// Numero do Documento
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento() , 13, (false), (false));

				// Carteira/Variacao
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getCarteira().getVariacao(), 1);

				// Data do Documento
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
				
				// Codigo da especie
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);

				// -(-1) is 1, so this is a zero in a one-wide field.
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), 0, (-(-1)));
				
				// 0 * 5 is 0, another zero in a one-wide field.
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), (0 * 5), 1);
				
				// Codigo da moeda
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 2);

				

				// 1^2 is XOR and equals 3, so this value goes into a 3-wide field.
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), ItemDTO.IiIIiiiiiiIiiI(""), (1^2));

				// Agencia
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
				
				//"Cidade PAgador",
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 30);

				

				// Data do Vencimento
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);

				// Preco
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 12, 2);

				

				// Nosso Numero
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), this.getNossoNumeroBoleto(boleto), 12);

				// With interest, 50 goes into a 2-wide field and the daily interest into a 12-wide
				// field (60 & 14) with 2 decimals. Without interest, zeros go into 2-wide and
				// 14-wide fields; (1^2) * 0 is 0.
				if (boleto.temJuros()) {
					r.add(ItemDTO.IiIIiiiiiiIiiI(""), 50, (-(-2)));

					// Valor
					r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), (60 & 14), 2); // Valor
				} else {
					r.add(ItemDTO.IiIIiiiiiiIiiI(""), (1^2) * 0, (-(-2)));

					// Valor
					r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), (1^2) * 0, 14); // Valor
				}

				// Desconto
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 12, 2);

				// -(-2) is 2.
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 0, (-(-2)));


				r.add(ItemDTO.IiIIiiiiiiIiiI(""), 0, 8);

				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 0, 14);
				
				// Multa
				if (boleto.temMulta()) {
					// With a fine, a value goes into a 2-wide field; otherwise 0 goes into it.
					r.add(ItemDTO.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""), 2);
				} else {
					r.add(ItemDTO.IiIIiiiiiiIiiI(""), 0, 2);
					
				}
								

				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), 0, (-(-2)));

				
				
				// Instrucoes
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), this.codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 2);

				// The instruction days are written in 2 characters whether or not the boleto has
				// an instruction.
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);

				// The fine percentage is written in 3 characters with 2 decimals.
				r.add(ItemDTO.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 3, 2);

				
				

				// The beneficiary name is 40 wide; the empty strings after it fill fields of 40,
				// 29 and 3.
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), beneficiario.getNome() , 40);

				r.add(ItemDTO.IiIIiiiiiiIiiI(""), "" , 40);
						
				
				
				r.add(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "", 29);

				
				
				 r.add(ItemDTO.IiIIiiiiiiIiiI(""), "" , 3);
				 
								
		return r;
	}

	/*
	 * (non-Javadoc)
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getNomeArquivoRemessa(br.telnerio.commons.core.uboleto.boleto.Beneficiario, int, java.lang.String, int, br.telnerio.commons.core.uboleto.enums.LayoutArquivo)
	 */
	@Override
	public String getNomeArquivoRemessa(final Beneficiario beneficiario, final int numeroArquivoRemessa, final String parametro, final int numero, final LayoutArquivo layout) throws UnicoMensagemUsuarioException {
		// 3 >> 2 is 0, so the insert acts as an append. The name is a value, the unpadded account,
		// a value, the file number padded to 6 (42 becomes "000042") and a final value.
		return new StringBuilder()
				.insert(3 >> 2, NfdEntradaResponse.IiIIiiiiiiIiiI(""))
				.append(beneficiario.getContaCorrente())
				.append(ItemDTO.IiIIiiiiiiIiiI(""))
				.append(UtilBoleto.zeroesq(String.valueOf(numeroArquivoRemessa), 6))
				.append(NfdEntradaResponse.IiIIiiiiiiIiiI(""))
				.toString();
	}

	/**
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getMotivosOcorrenciaCnab400(ResourceBundle,
	 *      String, ResourceBundle, String, ResourceBundle, String)
	 */
	@Override
	public String getMotivosOcorrenciaCnab400(ResourceBundle bundleMotivos,
			String codigoMotivo1, ResourceBundle bundleFinancial,
			String cedulaDevolucao, ResourceBundle bundleMensagem,
			String avisoDevolucao) {

		// processaRetorno passes its reason bundle first, its message bundle as bundleFinancial,
		// the code at 127 as cedulaDevolucao, and null for the last two arguments.
		StringBuilder sb = new StringBuilder();

		// Primeiro codigo
		sb.append(codigoMotivo1);

		// ResourceBundle.containsKey throws NullPointerException on a null key, so codigoMotivo1
		// must not be null, and bundleMotivos, unlike bundleFinancial, has no null check.
		if (bundleMotivos.containsKey(codigoMotivo1))
			sb.append(ItemDTO.IiIIiiiiiiIiiI("")).append(bundleMotivos.getString(codigoMotivo1))
					.append(NfdEntradaResponse.IiIIiiiiiiIiiI(""));

		// O segundo codigo esta em outro bundle e deve ser pesquisado nele.
		if (bundleFinancial != null
				&& bundleFinancial.containsKey(cedulaDevolucao))
			sb.append(ItemDTO.IiIIiiiiiiIiiI("")).append(bundleFinancial.getString(cedulaDevolucao));

		// When neither bundle has the codes, only the first code is returned, for example "02".
		return sb.toString();
	}

}
