/*
 * Adds the Inter bank's rules to the inherited Carteira: padding agency, account, carteira and
 * nosso número, computing the check digit, building the barcode free field, and writing and
 * reading 400-column remittance and return files. The formatting methods feed each other: the free
 * field and the check digit both reuse the padded agency, carteira and nosso número, so a width
 * change here alters barcodes, printed numbers and file records together. geraRemessa first resets
 * the inherited code maps for the chosen layout, then writes a header, one detail per boleto with
 * a running line counter, and a trailer. processaRetorno turns each fixed-width return line into
 * an OcorrenciaRetorno. The code maps are instance state, rewritten on every geraRemessa call.
 */
package br.telnerio.commons.core.uboleto.bancos.inter;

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
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe genérica para qualquer carteira do banco Inter
 */
public abstract class AbstractCarteiraInter extends Carteira
{

	/**
	 * Passes the code, description and active flag straight to Carteira; this abstract class adds
	 * no state of its own.
	 */
	public AbstractCarteiraInter(String codigo, String descricao, boolean ativo)
	{
		super(codigo, descricao, ativo);
	}

	
	/**
	 * Free field = agency (4) + carteira (3) + operation number (7) + nosso número (10) + digit,
	 * which is 25 positions when the carteira comes from its code; a carteira description set on
	 * the boleto is used unpadded and changes that length.
	 */
	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException
	{
		Beneficiario ben = boleto.getBeneficiario();
		
		StringBuilder sb = new StringBuilder();
		// The agency is padded to getTamanhoAgencia, for example "123" becomes "0123", the same
		// padding getDigitoNossoNumero uses, so the digit matches the barcode.
		sb.append(UtilBoleto.zeroesq(ben.getAgencia(), getTamanhoAgencia()));
		sb.append(getCarteiraFormatado(boleto));
		sb.append(getNumeroOperacaoFormatado(ben));
		sb.append(getNossoNumeroFormatado(boleto));
		sb.append(getDigitoNossoNumero(boleto));
		
		// The generator receives the boleto for its other barcode fields and only gets the
		// assembled free field from this class.
		GeradorDeCodigoDeBarras gcb = new GeradorDeCodigoDeBarras(boleto);
		String codigodebarras = gcb.comCampoLivre(sb);
		return codigodebarras;
	}

	
	/**
	 * Formata o número da operação do beneficiário (no máximo 7 dígitos).
	 * 
	 * @param beneficiario
	 * @return Número formatado com zeros à esquerda
	 * @throws UnicoMensagemUsuarioException 
	 */
	private String getNumeroOperacaoFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
	{
		// Non-digits are stripped first, so "12-34" becomes "1234" and is then padded to
		// "0001234"; an empty result or more than seven digits is rejected with an exception.
		String numeroOperacao = Util.apenasNumeros(beneficiario.getCodigoOperacao());
		if(Util.stringNullOrEmpty(numeroOperacao)  || numeroOperacao.length() > 7 )
			throw new UnicoMensagemUsuarioException(
					AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
					AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
		return UtilBoleto.zeroesq(numeroOperacao, 7);
	}
	
	
	
	/**
	 * Pads the account to 10 digits; any exception from the padding is rethrown as a new
	 * user-facing exception that keeps the original as its cause.
	 */
	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
	{
		String contaCorrente;
		try
		{
			contaCorrente = UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
		}
		catch (UnicoMensagemUsuarioException e)
		{
			throw new UnicoMensagemUsuarioException(
				AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), e);
		}
		return contaCorrente;
	}

	
	
	/**
	 * A carteira é definida a partir do boleto
	 * 
	 */
	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
	{
		// A carteira description on the boleto wins and is returned without padding; only when it
		// is null or empty is the carteira code padded to 3, for example "9" to "009".
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()))
			return boleto.getDescricaoCarteiraBoleto();

		String carteira;
		try
		{
			carteira = UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
		}
		catch (UnicoMensagemUsuarioException e)
		{
			throw new UnicoMensagemUsuarioException(
				AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), e);
		}
		return carteira;
	}

	
	
	/**
	 * Returns an empty string, in line with getTamanhoVariacao being 0.
	 */
	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
	{
		return "";		
	}

	
	
	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException
	{
		// A nosso número longer than 10 is refused before padding, so it is never cut; a null
		// nosso número fails with a NullPointerException at this length check.
		if(boleto.getNossoNumero().length() > getTamanhoNossoNumero())
			throw new UnicoMensagemUsuarioException(
					AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
					AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));

		return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
	}


	
	/**
	 * Mod-10 digit over agency (4) + carteira + nosso número (10), for example "0123" + "112" +
	 * "0000000456", 17 digits in all; the digit generator itself is inherited.
	 */
	@Override
	public String getDigitoNossoNumero(Boleto boleto)	throws UnicoMensagemUsuarioException
	{
		StringBuilder sb = new StringBuilder()
			.insert(0, UtilBoleto.zeroesq(boleto.getBeneficiario().getAgencia(), getTamanhoAgencia()))
			.append(getCarteiraFormatado(boleto))
			.append(getNossoNumeroFormatado(boleto));
		return Integer.toString(getGeradorDeDigito().geraDigitoMod10(sb.toString()));
	}
	

	
	
	/**
	 * The carteira part is formatted through the boleto's own carteira object, which is not
	 * necessarily this instance, followed by the padded nosso número and its digit.
	 */
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException
	{
		return new StringBuilder()
			.insert(0, boleto.getCarteira().getCarteiraFormatado(boleto)).append("")
			.append(getNossoNumeroFormatado(boleto)).append("")
			.append(getDigitoNossoNumero(boleto)).toString();
	}

	
	/**
	 * 5 >> 3 evaluates to 0, so the formatted agency goes at the start, followed by the 10-digit
	 * account and the account digit.
	 */
	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
	{
		return new StringBuilder()
			.insert(5 >> 3, beneficiario.getAgenciaFormatado()).append("")
			.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario)).append("")
			.append(beneficiario.getDigitoContaCorrente()).toString();
	}

	
	@Override
	public LayoutArquivo[] getLayoutsArquivo()
	{
		return new LayoutArquivo[] { LayoutArquivo.CNAB240, LayoutArquivo.CNAB400 };
	}
	

	
	
	/**
	 * Only CNAB400 gets past the layout check, and the header is built before that check runs.
	 */
	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layout, CodificacaoArquivoRemessa codigoDeCodificacao, Beneficiario beneficiario,
		List<Boleto> boletos, int numeroSequenciaArquivo) throws UnicoMensagemUsuarioException
	{
		// Must run first so the species, instruction, currency and movement maps match this layout
		// before any detail record is built.
		populaDiferencasEntreArquivoRemessaEBoleto(layout);

		LocalDateTime dataHoraRemessa = DataHoraFactory.getDataHora(); 
		ArquivoRemessa arquivoRem = new ArquivoRemessa(codigoDeCodificacao);
		arquivoRem.add(getHeaderArquivo( beneficiario, numeroSequenciaArquivo, dataHoraRemessa));
		
		if (layout.equals(LayoutArquivo.CNAB240)){
			throw new UnicoMensagemUsuarioException(
				AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),
				AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
		}
		// On the CNAB400 path the counter starts at 1 for the header, so with three boletos the
		// details get 2, 3 and 4.
		int numeroSequencialDetalhePorArquivo = layout.equals(LayoutArquivo.CNAB240) ? 0 : 1;
		for (Boleto boleto : boletos)
		{
			numeroSequencialDetalhePorArquivo++;
			arquivoRem.add(getDetalheCnab400(beneficiario, boleto, numeroSequencialDetalhePorArquivo));
		}

		// The trailer takes the next number, 5 in the three-boleto example; with an empty list the
		// file is header then trailer, numbered 2.
		int numeroSequencialTrailer = numeroSequencialDetalhePorArquivo + (layout.equals(LayoutArquivo.CNAB240) ? 3 + 1 : 1);
		arquivoRem.add(getTrailerArquivo(numeroSequencialTrailer));

		return arquivoRem.getByteArrayOutputStream();
	}
	

	
	
	/**
	 * Each line is validated against a width of 400 before parsing; a failed validation throws
	 * before any occurrence is built.
	 */
	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layout, Beneficiario beneficiario, ByteArrayInputStream arquivoRetorno) throws UnicoMensagemUsuarioException
	{
		List<OcorrenciaRetorno> arrayDeLinhas = new ArrayList<OcorrenciaRetorno>();
		List<String> listaDeLinhas = UtilBoleto.leArquivo(arquivoRetorno);

		UtilBoleto.validaArquivo(
				listaDeLinhas, 400, 
				AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 
				AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 77, 
				AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));

		for (String str : listaDeLinhas)
		{
			if (str.startsWith(""))
			{
				// Amounts are read as 11 integer digits plus 2 decimals, at 125 for the document
				// value and 160 for the amount paid.
				BigDecimal valorDocumento = UtilBoleto.getValor(str, 125, 11, 2);
				BigDecimal valorMulta = BigDecimal.ZERO;
				
				BigDecimal valorPago = UtilBoleto.getValor(str, 160, 11, 2);
				
				OcorrenciaRetorno oco = new OcorrenciaRetorno();
				oco.setAgencia(UtilBoleto.getString(str, 141, 4));
				oco.setBanco(UtilBoleto.getString(str, 138, 3));
				oco.setCarteira(UtilBoleto.getString(str, 87, 3));
				oco.setCodigoBeneficiario(UtilBoleto.getString(str, 4, 14));
				oco.setCodigoOcorrencia(UtilBoleto.getString(str, 90, 2));
				oco.setDataCredito(UtilBoleto.getData(str, 173, TipoData.ddmmaa));
				oco.setDataOcorrencia(UtilBoleto.getData(str, 92, TipoData.ddmmaa));
				oco.setDataVencimento(UtilBoleto.getData(str, 119, TipoData.ddmmaa));
				oco.setMotivosOcorrencia(UtilBoleto.getString(str, 241, 140));
				oco.setNomePagador(UtilBoleto.getString(str, 181, 40));
				// The nosso número's start and length come from inherited methods called with 71
				// and 11 rather than being fixed here.
				oco.setNossoNumero(UtilBoleto.getString(str, getPosicaoInicialNossoNumeroRetorno(beneficiario, 71), getTamanhoNossoNumeroRetorno(beneficiario, 11)));
				oco.setNumeroContaCorrente(UtilBoleto.getString(str, 28, 10));
				oco.setNumeroDocumento(UtilBoleto.getString(str, 98, 10));
				// Discount, rebate, IOF, interest, fine, fees and other extras are not read from
				// the line and are always recorded as zero.
				oco.setValorAbatimento(BigDecimal.ZERO);
				oco.setValorDesconto(BigDecimal.ZERO);
				oco.setValorDocumento(valorDocumento);
				oco.setValorIOF(BigDecimal.ZERO);
				oco.setValorMultaPaga(valorMulta);
				oco.setValorJurosPago(BigDecimal.ZERO);
				oco.setValorOutrasDespesas(BigDecimal.ZERO);
				oco.setValorOutrosAcrescimos(BigDecimal.ZERO);
				oco.setValorPago(valorPago);
				oco.setValorTaxaCobranca(BigDecimal.ZERO);
				// A line counts as a payment only when the amount paid is strictly greater than
				// zero.
				oco.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0 ? true : false);
				oco.setIdentificacaoEmpresa(UtilBoleto.getString(str, 21, 17));
				
				arrayDeLinhas.add(oco);
			}
		}

		return arrayDeLinhas;
	}

	
	
	/**
	 * Package-private hook used for the 10-position document field of each detail; by default it
	 * is the boleto's document number unchanged.
	 */
	String getNumeroDocumentoParaArquivoRemessa(Boleto boleto)
	{
		return boleto.getNumeroDoDocumento();
	}

	
	
	/**
	 * Supplies two lines of payment-location text for the printed boleto.
	 */
	@Override
	public String[] getLocalPagamentoDefault()
	{
		return new String[]{AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 
							AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")};
	}

	
	
	/**
	 * No default instructions: the array is empty, not null.
	 */
	@Override
	public String[] getInstrucaoDefault()
	{
		return new String[]{};
	}

	
	
	/**
	 * Agency width 4, used for the barcode, the check digit and the printed beneficiary.
	 */
	@Override
	public int getTamanhoAgencia()
	{
		return 4;
	}

	
	
	/**
	 * Account width 10, matching getContaComDigitoRemessa's 10-position result.
	 */
	@Override
	public int getTamanhoConta()
	{
		return 10;
	}

	
	
	@Override
	public int getTamanhoCarteira()
	{
		return 3;
	}

	
	
	@Override
	public int getTamanhoVariacao()
	{
		return 0;
	}

	
	
	/**
	 * Convention width 0; the matching code getter below returns null.
	 */
	@Override
	public int getTamanhoConvenio()
	{
		return 0;
	}

	
	
	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
	{
		return null;
	}

	
	
	/**
	 * Builds a prefix, the sequence padded to 7 digits (42 becomes "0000042") and a suffix; the
	 * extension, number width, layout and beneficiary arguments are not used.
	 */
	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int sequencia, String extensaoDoArquivo, int tamDoNumeroDoArquivo, LayoutArquivo layout) throws UnicoMensagemUsuarioException
	{
		return new StringBuilder()
				.insert(0, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")).append(UtilBoleto.zeroesq(String.valueOf(sequencia), 7))
				.append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).toString();
	}

	
	
	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
	{
		return null;
	}
	

	
	/**
	 * A null layout returns at once, leaving the maps as they were.
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layout)
	{
		if (layout == null)
			return;

		// Clearing first stops entries from an earlier call with a different layout from
		// surviving.
		this.clearEspecieDocumento();	
		this.clearInstrucaoCobranca();
		this.clearMoeda();
		// The inherited movement codes are loaded first, and the four put calls after the
		// instruction block then replace those entries.
		populaCodigosMovimentoRemessa();
		this.putMoeda(Moeda.REAL, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.CT, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.DM, "");
		this.putEspecieDocumento(EspecieDocumento.DMI, "");
		this.putEspecieDocumento(EspecieDocumento.DS, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.DSI, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.LC, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("")); 
		this.putEspecieDocumento(EspecieDocumento.ME, "");
		this.putEspecieDocumento(EspecieDocumento.ND, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.NP, "");
		this.putEspecieDocumento(EspecieDocumento.NS, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.RC, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.putEspecieDocumento(EspecieDocumento.OUTROS, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
		// CNAB240 maps three instructions; any other layout maps five, adding DEVOLVER and
		// NAO_RECEBER.
		if (layout.equals(LayoutArquivo.CNAB240))
		{
			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, "");
		}
		else
		{
			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_RECEBER, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		}
		this.putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.NAO_PROTESTAR, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
	}
	

	/**
	 * @see br.telnerio.commons.core.uboleto.boleto.Carteira#getContaCorrenteFormatadoCodBarras(br.telnerio.commons.core.uboleto.boleto.Beneficiario)
	 */
	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
	{
		return null;
	}
	
	
	
	/**
	 * Gera o registro header do arquivo de remessa (400 posições)
	 * 
	 * @param beneficiario
	 * @param numeroDaRemessaNoArquivo
	 * @param dataHoraDeCriacao
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	private Registro getHeaderArquivo(Beneficiario beneficiario, int numeroDaRemessaNoArquivo, LocalDateTime dataHoraDeCriacao) throws UnicoMensagemUsuarioException
	{
		// The declared widths, with six positions for the ddmmaa date, add up to 400:
		// 1+1+7+2+15+20+30+3+15+6+10+7+277+6.
		Registro regHeaderArquivo = new Registro(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 400);

		regHeaderArquivo.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0, 1);
		regHeaderArquivo.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 1, 1);
		regHeaderArquivo.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 7);
		regHeaderArquivo.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 1, 2);
		regHeaderArquivo.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 15);
		regHeaderArquivo.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 20);
		regHeaderArquivo.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		regHeaderArquivo.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 3);
		regHeaderArquivo.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 15);
		regHeaderArquivo.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), dataHoraDeCriacao, TipoData.ddmmaa);
		regHeaderArquivo.addBrancos(10);
		// The file's sequence number from geraRemessa goes into a 7-position field.
		regHeaderArquivo.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), numeroDaRemessaNoArquivo, 7);
		regHeaderArquivo.addBrancos(277);
		regHeaderArquivo.addComoNumero(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 6);
		
		return regHeaderArquivo;
	}

	
	
	
	/**
	 * Gera o registro de detalhe da remessa
	 * 
	 * @param beneficiario
	 * @param boleto
	 * @param contadorDeLinha
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto , int contadorDeLinha) throws UnicoMensagemUsuarioException
	{
		// With 13 positions per 11+2 value and 6 per date, the fields add up to 400, ending with
		// the 6-position line counter at 394.
		Registro registro = new Registro(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 400);
		
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 1, 1);
		registro.addBrancos(19);
		// Carteira code, separator text and the 10-digit account with its digit share one
		// 17-position field.
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), new StringBuilder().insert(0, boleto.getCarteira().getCodigo())
				.append(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("")).append(getContaComDigitoRemessa(beneficiario))
				.toString(), 17);
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""),  boleto.getIdentificacaoEmpresa(), 25);
		registro.addBrancos(3);
		// Both branches take the same 1+13+4+6 positions, so later fields keep their offsets
		// whether or not there is a fine.
		if(boleto.temMulta())
		{
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 1);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 11, 2);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 4);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), boleto.getDataMulta(true), TipoData.ddmmaa);
		}
		else
		{
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 1);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "", 13);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 4);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "", 6);
		}
		registro.addComoNumero(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 11);
		
		registro.addBrancos(8);
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		// The trailing true argument changes how Registro fills this 10-position document field.
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), getNumeroDocumentoParaArquivoRemessa( boleto), 10, true);
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 11, 2);
		// The value 30 is written into a 2-position field for every boleto.
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 30, 2);
		
		registro.addBrancos(6);
		// The species code comes from the inherited lookup, filled for this layout by
		// populaDiferencasEntreArquivoRemessaEBoleto.
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "", 1);
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", 6);
		registro.addBrancos(3);
		// Interest mirrors the fine block: flag 1 with the daily amount and date, or zero-filled
		// fields of the same widths.
		if( boleto.temJuros())
		{
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 1, 1);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0, 4);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(true), TipoData.ddmmaa);
		}
		else
		{
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0, 1);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 0, 13);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0, 4);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 0, 6);     																				
		}
		
		// Discount uses the same 24-position layout: flag 1, value, 0 and date, or all zeros.
		if(boleto.temDesconto())
		{
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 1, 1);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0, 4);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
		}
		else
		{
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0, 1);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 0, 13);
			registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 0, 4);
			registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 0, 6);
		}
		
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 11, 2);
		// Payer type is 2 for a legal entity and 1 otherwise, followed by the CPF/CNPJ as a
		// 14-position number.
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 		boleto.getPagador().isPessoaJuridica() ? 2 : 1, 2);
		registro.addComoNumero(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 	boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 		boleto.getPagador().getNome(), 40);
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 			boleto.getPagador().getEndereco(), 40);
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),   	boleto.getPagador().getCep(), 8);
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "", 70);
		// The line counter passed in by geraRemessa closes the record.
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), contadorDeLinha, 6);
		return registro;
	}
	
	
	/**
	 * Conta corrente com o dígito, com zeros à esquerda
	 * 
	 * @param beneficiario
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	private String getContaComDigitoRemessa(Beneficiario beneficiario) throws UnicoMensagemUsuarioException
	{
		// Account and digit are reduced to digits. A digit is appended to the account padded to 9
		// unless the account already has 10 digits: "12.345" with "6" gives "0000123456".
		String contaCorrenteSemPontuacao = Util.apenasNumeros(beneficiario.getContaCorrente());
		
		String digito = Util.apenasNumeros(beneficiario.getDigitoContaCorrente());
		if(!digito.isEmpty() && contaCorrenteSemPontuacao.length() != 10)
			return new StringBuilder().insert(0, UtilBoleto.zeroesq(contaCorrenteSemPontuacao, 9)).append(digito).toString();
		else
			return UtilBoleto.zeroesq(contaCorrenteSemPontuacao, 10);
	}
	
	
	/**
	 * Gera o registro trailer do arquivo de remessa
	 * 
	 * @param contadorDeLinha
	 * @return
	 * @throws UnicoMensagemUsuarioException 
	 */
	private Registro getTrailerArquivo(int contadorDeLinha) throws UnicoMensagemUsuarioException
	{
		// Layout: type 9 (1), counter (6), 387 blanks and the counter again (6), 400 positions in
		// all.
		Registro registro = new Registro(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 400);
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""),       9, 1);
		registro.add(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), contadorDeLinha, 6);
		registro.addBrancos(387);
		
		registro.add(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), contadorDeLinha, 6);															
		return registro;
	}
	
	
	
	/**
	 * Nosso número width 10, the limit enforced by getNossoNumeroFormatado.
	 */
	@Override
	public int getTamanhoNossoNumero()
	{
		return 10;
	}

}
