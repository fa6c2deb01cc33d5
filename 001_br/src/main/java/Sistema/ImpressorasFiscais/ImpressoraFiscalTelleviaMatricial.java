/*
 * Adapts the fiscal printer contract inherited from ImpressoraFiscal to the native FISCAL driver
 * binding: each operation calls a FISCAL function and passes its integer result through
 * trataRetorno, which turns it into a boolean and fills mensagemErro. Queries write into one
 * shared byte buffer created by inicializa and read a fixed-length prefix back with
 * getBufferString, so inicializa must run before any call that uses the buffer. A fiscal receipt
 * goes through abreCupomFiscal, vendeItem, subtotalizaCupomFiscal, efetuaPagamento and
 * fechaCupomFiscal. A non-fiscal receipt makes no driver call until subtotalizaCupomNaoFiscal,
 * which uses the item stored by registraItemNaoFiscal. Many optional features answer with fixed
 * values instead of calling the driver.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.INIFile;
import Sistema.Util.PdvConf.PdvConfConectaECF;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import tellevia.jni.FISCAL;
import tellevia.jni.SWIGTYPE_p_int;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Suppresses the default-encoding warning raised by the byte-to-String conversions in
 * getBufferString and in the date, time and error readers, all of which use the platform charset.
 */
@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalTelleviaMatricial extends ImpressoraFiscal
{

	public static final String      MASCARA_DATA           = SWIGTYPE_p_int.IIiiIiiIIiIi("");
	public static final String      MASCARA_DATA_HORA      = PdvConfConectaECF.IIiiIiiIIiIi("");

	/**
	 * Shared output area for driver queries, null until inicializa allocates it. Each query
	 * overwrites it, so a caller must copy what it needs with getBufferString before the next
	 * driver call.
	 */
	private byte[]                  buffer;
	private int                     tamBuffer;

	/**
	 * Value of the single non-fiscal item, stored by registraItemNaoFiscal and consumed by
	 * subtotalizaCupomNaoFiscal.
	 */
	private BigDecimal              CNFvalorItem;
	/**
	 * Totalizer index of that same non-fiscal item, kept until the receipt is opened in
	 * subtotalizaCupomNaoFiscal.
	 */
	private String                  CNFindiceTotalizador;

	@Override
	public boolean isUmaDataAtoCotepe1704()
	{
		return false;
	}

	@Override
	public String getLetraMFAdicional()
	{
		return "";
	}

	@Override
	public LocalDateTime getDataHoraInstalacaoSB()
	{
		return null;
	}

	@Override
	public String getVersaoSB()
	{
		// The firmware version is taken from the first four bytes of the buffer. An empty string
		// is returned when the driver call fails.
		if(this.trataRetorno(FISCAL.Tellevia_FI_VersaoFirmware(this.buffer)))
		{
			return this.getBufferString(4);
		}
		else
		{
			return "";
		}
	}

	@Override
	public void reset()
	{
		// Only when the printer does not answer as switched on is the serial port closed and
		// reopened. A printer that responds is left untouched.
		if(!this.trataRetorno(FISCAL.Tellevia_FI_VerificaImpressoraLigada()))
		{
			FISCAL.Tellevia_FI_FechaPortaSerial();
			FISCAL.Tellevia_FI_AbrePortaSerial();
		}
	}
	
	@Override
	public Boolean arredonda()
	{
		return false;
	}

	@Override
	public boolean isSangriaSuprimentoInterno()
	{
		return true;
	}

	@Override
	public boolean permiteCancelarDescontoItem()
	{
		return false;
	}
	
	@Override
	public boolean permiteCancelarAcrescimoItem()
	{
		return false;
	}

	@Override
	public boolean acrescimoItem(DetalheItem detalheItem)
	{
		return false;
	}

	@Override
	public boolean cancelaAcrescimoItem(DetalheItem detalheItem)
	{
		return false;
	}

	@Override
	public boolean defineRelatorioGerencial(int indice, String descricao)
	{
		return false;
	}

	@Override
	public boolean defineAliquota(BigDecimal aliquota, boolean servico)
	{
		return false;
	}

	@Override
	public boolean defineMeioPagamento(int indice, String descricao, boolean imprimeVinculado)
	{
		return false;
	}

	@Override
	public boolean defineTotalizadorNaoFiscal(int indice, String descricao)
	{
		return false;
	}

	@Override
	public boolean isProgramacaoHabilitada()
	{
		return false;
	}

	@Override
	public byte programacaoRequerNumeros()
	{
		return 0;
	}

	@Override
	public boolean refazGrandeTotal()
	{
		return true;
	}

	@Override
	public int getStatusPapel()
	{
		return 0;
	}

	@Override
	public boolean isTemFuncaoAcrescimoItem()
	{
		return false;
	}

	@Override
	public int getCER(String dataStr)
	{
		return 0;
	}

	@Override
	public boolean isDescontoISSHabilitado()
	{
		// The expression evaluates to false, so ISS discount is reported as disabled.
		return 0 != 0;
	}


	@Override
	public BigDecimal getPercentualMemoriaLivre()
	{
		return BigDecimal.ZERO;
	}

	@Override
	public int getReducoesZRestantes()
	{
		return 0;
	}

	@Override
	public String trataFonte(String mensagem)
	{
		return mensagem;
	}

	private void abrePortaSerial(String porta)
	{
		// Reads the currently registered port into the buffer and compares its first four bytes
		// with porta. The registry is rewritten only when they differ. The buffer must already
		// exist.
		FISCAL.Tellevia_Registry_RetornaValor(PdvConfConectaECF.IIiiIiiIIiIi(""), SWIGTYPE_p_int.IIiiIiiIIiIi(""), this.buffer);
		if(!this.getBufferString(4).equals(porta))
		{
			FISCAL.Tellevia_Registry_Porta(porta);
		}
	}

	private void limpaBuffer()
	{
		// Overwrites every byte with the value of '!' & '>' (0x20, a space), starting at index 3 ^
		// 3, which is 0. The next fixed-length read then sees spaces past whatever the driver
		// writes.
		for(int i = 3 ^ 3; i < this.buffer.length; i++)
		{
			this.buffer[i] = '!' & '>';
		}
	}

	private boolean trataRetorno(int codigoRetorno)
	{
		// (1 << 1) - 1 is 1, the driver's success code. Success clears mensagemErro, so a stale
		// message from an earlier failure does not survive.
		if(codigoRetorno == ((1 << 1) - 1))
		{
			this.mensagemErro = "";
			return true;
		}

		// 0 e -27: consulta o erro estendido da impressora
		else if(codigoRetorno == (0) ||
				codigoRetorno == -27)
		{
			// One-element arrays act as out-parameters for RetornoImpressora. That call is made
			// before the extended error code is requested.
			final int[] pN_Acumulador_Parcial = new int[1 | 0],
					pN_Num_Cupons = new int[1];
			final int[] pByE_Status_Impressora = new int[1];

			FISCAL.Tellevia_FI_RetornoImpressora(pN_Acumulador_Parcial, pN_Num_Cupons, pByE_Status_Impressora);

			final byte[] bErro = new byte[4];
			FISCAL.Tellevia_FI_RetornaErroExtendido(bErro);
			// The four-byte extended code, trimmed, is both shown to the user and used as the key
			// into the INI message file.
			final String Erro_Extendido = new String(bErro).trim();

			final INIFile iniFile = new INIFile(PdvConfConectaECF.IIiiIiiIIiIi(""));
			// The message is built as the code, a separator constant, and the text the INI file
			// holds for that code. The message is also logged.
			this.mensagemErro = Erro_Extendido + SWIGTYPE_p_int.IIiiIiiIIiIi("") + iniFile.getStringProperty(PdvConfConectaECF.IIiiIiiIIiIi(""), Erro_Extendido);
			getPdvControl().getLog().escreve(SWIGTYPE_p_int.IIiiIiiIIiIi(""), this.mensagemErro);

			return false;
		}
		else
		{
			final INIFile iniFile = new INIFile(PdvConfConectaECF.IIiiIiiIIiIi(""));
			// Any other return code is turned into its decimal text, for example -5 becomes "-5",
			// and used directly as the INI lookup key.
			final String errorCode = Integer.toString(codigoRetorno);
			this.mensagemErro = errorCode + SWIGTYPE_p_int.IIiiIiiIIiIi("") + iniFile.getStringProperty(PdvConfConectaECF.IIiiIiiIIiIi(""), errorCode);
			getPdvControl().getLog().escreve(SWIGTYPE_p_int.IIiiIiiIIiIi(""), this.mensagemErro);
			return false;
		}
	}

	@Override
	public boolean inicializa(String porta, boolean readAliq, boolean readTotNF, boolean correto, boolean arredonda)
	{
		getPdvControl().getLog().escreve(PdvConfConectaECF.IIiiIiiIIiIi(""), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		// The buffer is sized at 2048 bytes. It must be allocated before abrePortaSerial, which
		// writes into it.
		this.tamBuffer = 2048;
		this.buffer = new byte[this.tamBuffer];
		this.abrePortaSerial(porta);

		// These registry settings are applied before any FI_ command, so later commands run with
		// the configured separator, path and day-opening behaviour.
		FISCAL.Tellevia_Registry_Separador(PdvConfConectaECF.IIiiIiiIIiIi(""));
		FISCAL.Tellevia_Registry_Path(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		FISCAL.Tellevia_Registry_StatusFuncao(PdvConfConectaECF.IIiiIiiIIiIi(""));
		FISCAL.Tellevia_Registry_AbrirDiaFiscal(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		FISCAL.Tellevia_Registry_ZAutomatica(PdvConfConectaECF.IIiiIiiIIiIi(""));

		if(readAliq)
		{
			// The aliquot table is read only when readAliq is set. Non-fiscal totalizers are read
			// only inside this branch too.
			if(this.trataRetorno(FISCAL.Tellevia_FI_LerAliquotasComIndice(this.buffer)))
			{
				// The first 300 bytes are trimmed, so trailing spaces are removed before the text
				// is cut into six-character entries.
				final String bufferDiv = this.getBufferString(300).trim();
				try
				{
					// Cada aliquota ocupa 6 posicoes
					final int TAM_ALIQ = 6;
					// The trimmed text is walked six characters at a time. If its length is not a
					// multiple of six, the last substring throws. That exception is caught below
					// and logged, and the entries already parsed remain in the map.
					for(int i = 0; i < bufferDiv.length(); i = i + TAM_ALIQ)
					{
						final String bufferAliq = bufferDiv.substring(i, i + TAM_ALIQ);

						final String codigo = bufferAliq.substring(0, 1);
						final String aliquota = bufferAliq.substring(0, 2);
						final String indice = bufferAliq.substring(2, TAM_ALIQ);
						// For an entry "AB1234", codigo is "A", aliquota is "AB" and indice is
						// "1234". The key "A1234" maps to "AB", and a prefixed key maps to the
						// running count of entries read.
						this.mapaAliquotas.put(codigo + indice, aliquota);

						this.numeroAliquotasLidas += 1;
						this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi("") + codigo + indice, Integer.toString(this.numeroAliquotasLidas));
					}
				}
				catch(RuntimeException ex)
				{
					getPdvControl().getLog().escreveErro(PdvConfConectaECF.IIiiIiiIIiIi(""), ex);
				}
			}
			// These twelve fixed entries are added even when reading aliquots failed. They
			// overwrite any earlier value stored under the same keys.
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));
			this.mapaAliquotas.put(SWIGTYPE_p_int.IIiiIiiIIiIi(""), PdvConfConectaECF.IIiiIiiIIiIi(""));

			if(readTotNF)
			{
				final String MASTER_TOT_NF = SWIGTYPE_p_int.IIiiIiiIIiIi("");

				// The buffer is blanked first, so the 300-byte read after the call below sees
				// spaces past the driver's output.
				this.limpaBuffer();
				if(this.trataRetorno(FISCAL.Tellevia_FI_VerificaTotalizadoresNaoFiscaisEx(this.buffer)))
				{
					// The totalizer text is copied before the next driver call, which reuses and
					// overwrites the same buffer.
					final String a = this.getBufferString(300);
					if(this.trataRetorno(FISCAL.Tellevia_FI_VerificaDescricaoFormasPagamento(this.buffer)))
					{
						final String b = this.getBufferString(275);

						// MASTER_TOT_NF is a constant. If it is non-empty, its pieces fill the
						// management report map.
						if(!MASTER_TOT_NF.isEmpty())
						{
							final String itensSplit[] = MASTER_TOT_NF.split(PdvConfConectaECF.IIiiIiiIIiIi(""));
							for(int i = 0; i < itensSplit.length; i++)
							{
								final String descr = itensSplit[i].trim();
								if(!descr.isEmpty())
								{
									// Keys are one-based positions in the split result, and blank
									// pieces are skipped without renumbering. For "X,,Y" split on
									// a comma, the entries are 1→X and 3→Y.
									this.getMapaRelatoriosGerenciais().put(i + 1, descr);
								}
							}
						}
						if(!a.isEmpty())
						{
							final String itensSplit[] = a.split(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
							for(int i = 0; i < itensSplit.length; i++)
							{
								final String descr = itensSplit[i].trim();
								if(!descr.isEmpty())
								{
									this.getMapaTotalizadoresNaoFiscais().put(i + 1, descr);
								}
							}
						}
						if(!b.isEmpty())
						{
							final String itensSplit[] = b.split(PdvConfConectaECF.IIiiIiiIIiIi(""));
							for(int i = 0; i < itensSplit.length; i++)
							{
								// Only the first 16 characters of each payment description are
								// kept, then trimmed.
								final String descr = Util.stringLeft(itensSplit[i], 16).trim();
								if(!descr.isEmpty())
								{
									this.getMapaFinalizadores().put(i + 1, descr);
								}
							}
						}
					}
				}

				// Configuration is validated only when correto is set and both aliquots and
				// totalizers were requested. That result then becomes the return value.
				if(correto)
				{
					return this.validaConfiguracaoImpressoraFiscal(false, true, true);
				}
			}
		}
		// Evaluates to true. It is reached whenever the validation branch above does not return.
		return 1 != 0;
	}

	@Override
	public void finaliza()
	{
		FISCAL.Tellevia_FI_FechaPortaSerial();
	}

	@Override
	public boolean imprimeLeituraX()
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_LeituraX());
	}

	@Override
	public boolean imprimeReducaoZ()
	{
		// The Z reduction is requested with two empty arguments.
		return this.trataRetorno(FISCAL.Tellevia_FI_ReducaoZ("", ""));
	}

	@Override
	public boolean abreCupomFiscal()
	{
		// The opening flag is set around the driver call and cleared afterwards whether the call
		// succeeded or not. Receipt totalizers are reset before the receipt exists.
		this.marcaAberturaCupomFiscal(1 != 0);
		this.inicializaTotalizadoresCupomFiscal();
		final boolean retorno = this.trataRetorno(FISCAL.Tellevia_FI_AbreCupom(""));
		this.marcaAberturaCupomFiscal(false);
		return retorno;
	}

	@Override
	public boolean abreCupomNaoFiscal()
	{
		// Evaluates to true without any driver call. The non-fiscal receipt is actually opened by
		// subtotalizaCupomNaoFiscal.
		return (1 | 4) == (1 | 4);
	}

	@Override
	public boolean registraItemNaoFiscal(String mensagem, BigDecimal valorItem, String indiceTotalizador)
	{

		// Only one item is kept, which matches permiteVariosItensNaoFiscais returning false. A
		// later call replaces the stored values.
		this.CNFvalorItem = valorItem;
		this.CNFindiceTotalizador = indiceTotalizador;
		return 1 << 0 == 1;
	}

	@Override
	public boolean vendeItem(DetalheItem detalheItem)                          
	{
		final Item item = detalheItem.getItem();
		final ProdutoPdv produtoPdv = detalheItem.getProduto();

		// Caso codigo de totalizador nao esteja configurado retorna false.
		final String codigoTotalizador = this.getCodigoTotalizadorImposto(produtoPdv);
		// When the product has no tax totalizer code configured, nothing is sent and false is
		// returned.
		if(codigoTotalizador != null)
		{
			final String codigoProduto, descricaoProduto,
			unidadeMedida, valorUnitario;
			final BigDecimal quantidade;
			final int qtdeCasasDecimais, decimalDisplay;

			descricaoProduto = detalheItem.getDescricao();
			quantidade = item.getQuantidade();
			qtdeCasasDecimais = produtoPdv.getCasasDecimaisUnidade();
			decimalDisplay = produtoPdv.getCasasDecimaisPreco();
			// The unit constant depends on whether the product's quantity has zero decimal places.
			// For example, a product with 0 places gets the first constant.
			unidadeMedida = qtdeCasasDecimais == 0 ? SWIGTYPE_p_int.IIiiIiiIIiIi("") : PdvConfConectaECF.IIiiIiiIIiIi("");
			final BigDecimal precoUnitario = produtoPdv.getPreco();
			final BigDecimal valorDesc = item.getDescontoItemMaisPromocao();

			// decimalFormat is indexed by decimal places: the price uses the product's price
			// places, the quantity uses its unit places, and the discount uses two.
			valorUnitario = this.decimalFormat[decimalDisplay].format(precoUnitario);
			final String valorQuantidade = this.decimalFormat[qtdeCasasDecimais].format(quantidade);
			final String stringAcr = this.decimalFormat[2].format(valorDesc);
			codigoProduto = produtoPdv.getCodigoVendavel(getPdvControl());

			// The three-character unit is sent before the sale. A failure there aborts the sale
			// and returns false.
			if(this.trataRetorno(FISCAL.Tellevia_FI_UsaUnidadeMedida(produtoPdv.getUnidade3Chars())))
			{
				if(this.trataRetorno(FISCAL.Tellevia_FI_VendeItem(codigoProduto, Util.removerAcentosPdv(descricaoProduto), codigoTotalizador, unidadeMedida, valorQuantidade, (short) decimalDisplay, valorUnitario, SWIGTYPE_p_int.IIiiIiiIIiIi(""), stringAcr)))
				{

					// Atualiza os totalizadores
					this.atualizaTotalizadoresCupomFiscal();

					return (1 | 4) == (1 | 4);
				}
			}
		}
		// Evaluates to false. Reached on a missing totalizer code or on either driver failure.
		return 1 == 0;
	}

	@Override
	public boolean cancelaCupomFiscalAberto()
	{
		// Open and closed fiscal receipts, and both non-fiscal cancel methods, all use the same
		// CancelaCupom call.
		return this.trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
	}

	@Override
	public boolean cancelaCupomFiscalFechado()
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
	}

	@Override
	public boolean subtotalizaCupomFiscal(OperacaoContexto operacaoAtual)
	{
		// The type defaults to one constant. A positive adjustment selects another, and a negative
		// one selects a third and sends its absolute value.
		String tipo = PdvConfConectaECF.IIiiIiiIIiIi("");
		BigDecimal valor = operacaoAtual.getTotalizadores().getValorAcrescimosDescontosSubtotal();
		if(valor.compareTo(BigDecimal.ZERO) > 0)
		{
			tipo = SWIGTYPE_p_int.IIiiIiiIIiIi("");
		}
		if(valor.compareTo(BigDecimal.ZERO) < 0)
		{
			tipo = PdvConfConectaECF.IIiiIiiIIiIi("");
			// For example, an adjustment of -1.50 is sent as 1.50 with the negative-type constant.
			// An adjustment of zero keeps the default type.
			valor = valor.abs();
		}
		final String valorStr = this.decimalFormat[1 << 1].format(valor);
		return this.trataRetorno(FISCAL.Tellevia_FI_IniciaFechamentoCupom(tipo, SWIGTYPE_p_int.IIiiIiiIIiIi(""), valorStr));

	}

	@Override
	public boolean efetuaPagamento(boolean abreVinculado, DetalhePagamento meio)
	{
		// The payment method is identified by its printer-side finalizer number as text. The
		// amount is formatted with two decimals.
		return this.trataRetorno(FISCAL.Tellevia_FI_EfetuaFormaPagamento(Integer.toString(meio.getFinalizador().getFinalizadorImpressoraFiscal()), this.decimalFormat[2].format(meio.getValorLancado())));
	}


	@Override
	public boolean fechaCupomFiscal(OperacaoContexto operacaoAtual)
	{
		DadosCliente dc = this.getClienteOuConsumidorIdentificado(operacaoAtual);
		// An empty document is replaced by a constant before the consumer is identified, so the
		// driver never receives an empty document.
		if(dc.getDocumento().isEmpty()) dc.setDocumento(PdvConfConectaECF.IIiiIiiIIiIi(""));

		// The consumer must be identified before the closing is finished. If that fails, false is
		// returned (1 << 1 == 5 is false) and the receipt stays open.
		if(!this.trataRetorno(FISCAL.Tellevia_FI_IdentificaConsumidor(dc.getNome(), dc.getEndereco(), dc.getDocumento())))
		{
			return 1 << 1 == 5;
		}
		return this.trataRetorno(FISCAL.Tellevia_FI_TerminaFechamentoCupom(this.getMensagemCupom(new MensagemCupomFiscal().getMensagemCupomFiscal())));
	}

	/**
	 * Joins at most eight message lines with a separator constant and stops at the first null. For
	 * example, ["a", "b", null, …] gives "a" + separator + "b". The array needs eight elements
	 * unless a null comes earlier.
	 */
	private String getMensagemCupom(String mensagem[])
	{
		String retorno = "";
		int index = 0;
		for(int i = 0; i < 8; i++)
		{
			if(mensagem[i] == null)
			{
				break;
			}
			index++;
			if(index > 1)
			{
				retorno = retorno.concat(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
			}
			retorno = retorno.concat(mensagem[i]);
		}
		return retorno;
	}

	@Override
	public boolean avancaPapel()
	{
		return (4 | 8) == (4 | 8);
	}

	@Override
	public String getNumeroSerie()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_NumeroSerie(this.buffer)))
		{
			// The serial number is the first 15 bytes, untrimmed. Null is returned on failure.
			return this.getBufferString(15);
		}
		return null;
	}

	@Override
	public Integer getNumeroEquipamento()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_NumeroCaixa(this.buffer)))
		{
			return Util.string2int(this.getBufferString(4));
		}
		// -1 marks a failed read of the equipment number.
		return -1;
	}

	@Override
	public LocalDate getDataMovimento()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_DataMovimento(this.buffer)))
		{
			// The first six bytes are parsed as a date with a pattern constant. Null is returned
			// on failure.
			return DataHoraFactory.string2LocalDate(this.getBufferString(6), PdvConfConectaECF.IIiiIiiIIiIi(""));
		}
		return null;
	}

	@Override
	public LocalDateTime getDataHora()
	{
		// Date and time use separate seven-byte arrays. Both are trimmed and concatenated before
		// parsing with one combined pattern.
		final byte[] data = new byte[7];
		final byte[] hora = new byte[7];
		if(this.trataRetorno(FISCAL.Tellevia_FI_DataHoraImpressora(data, hora)))
		{
			return DataHoraFactory.string2LocalDateTime(new String(data).trim() + new String(hora).trim(), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		}
		return null;
	}

	@Override
	public BigDecimal getGrandeTotal()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_GrandeTotal(this.buffer)))
		{
			// The first 18 bytes are converted with the arguments 16 and 2, the same conversion
			// getDadosReducaoZ applies to its 18-character totals.
			final BigDecimal grandeTotal = Util.string2BigDecimal(this.getBufferString(18), 16, 2);
			return grandeTotal;
		}
		return BigDecimal.ZERO;
	}

	@Override
	public boolean imprimeCheque(BigDecimal valor, LocalDate dataStr, String banco, String cidade, String favorecido, String mensagem)
	{
		return 1 == 1;
	}

	@Override
	public String iniciaLeituraCMC7()
	{
		return "";
	}

	@Override
	public void expulsaCheque()
	{
	}

	@Override
	public int getCOO(int tipoDocument)
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_NumeroCupom(this.buffer)))
		{
			int coo = Util.string2int(this.getBufferString(6));
			// For document type 2 the value is one less than the counter the driver reports. For
			// example, 1500 becomes 1499.
			if(tipoDocument == 2)
			{
				coo = coo - 1;
			}
			return coo;
		}
		return 0;
	}

	@Override
	public int getCRZ()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_NumeroReducoes(this.buffer)))
		{
			// The driver's reduction count is increased by one, so 41 becomes 42. A failed read
			// gives 0.
			return Util.string2int(this.getBufferString(6)) + 1;
		}
		return 0;
	}

	@Override
	public BigDecimal getValorCupom()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_SubTotal(this.buffer)))
		{
			return Util.string2BigDecimal(this.getBufferString(14), 14, 2);
		}
		return BigDecimal.ZERO;
	}

	@Override
	public boolean abreCupomVinculado(DetalhePagamento meio)
	{
		// The receipt to link to is identified by the COO of the operation currently in progress.
		final String coo = Integer.toString(getPdvControl().getOperacaoContexto().getOperacao().getCoo().intValue());
		return this.trataRetorno(FISCAL.Tellevia_FI_AbreComprovanteNaoFiscalVinculado(Integer.toString(meio.getFinalizador().getFinalizadorImpressoraFiscal()), this.decimalFormat[1 << 1].format(meio.getValorLancado()), coo));
	}

	@Override
	public boolean usaCupomVinculado(String linha)
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_UsaComprovanteNaoFiscalVinculado(linha));
	}

	@Override
	public boolean fechaCupomVinculado()
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_FechaComprovanteNaoFiscalVinculado());
	}

	@Override
	public boolean abreRelatorioGerencial(String mensagem)
	{
		// The mensagem argument is not sent. Report lines are printed afterwards through
		// usaRelatorioGerencial.
		return this.trataRetorno(FISCAL.Tellevia_FI_AbreRelatorioGerencial());
	}

	@Override
	public boolean usaRelatorioGerencial(String mensagem)
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_RelatorioGerencial(mensagem));
	}

	@Override
	public boolean fechaRelatorioGerencial()
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_FechaRelatorioGerencial());
	}

	@Override
	public boolean cortaPapel()
	{
		return 1 == 1;
	}

	@Override
	public boolean getCupomVinculadoPendente()
	{
		return false;
	}

	@Override
	public boolean ativaLog(boolean ativa)
	{
		// Evaluates to false, so log activation is reported as not done.
		return (1 | 4) == 5;
	}

	@Override
	public boolean fechaCupomNaoFiscal(OperacaoContexto operacaoAtual)
	{
		String MASTER_REC_NF;
		// The closing text of a non-fiscal receipt is joined from its message lines in the same
		// way as for fiscal receipts.
		MASTER_REC_NF = this.getMensagemCupom(new MensagemCupomNaoFiscal().getMensagem());
		return this.trataRetorno(FISCAL.Tellevia_FI_TerminaFechamentoCupom(MASTER_REC_NF));
	}

	@Override
	public boolean permiteVariosItensNaoFiscais()
	{
		return false;
	}

	@Override
	public boolean subtotalizaCupomNaoFiscal(OperacaoContexto operacaoAtual)
	{
		// This argument stays empty for every call.
		String descontoAcresimo = "";

		BigDecimal valorDescAcr = operacaoAtual.getTotalizadores().getValorAcrescimosDescontosSubtotal();
		// A non-negative adjustment keeps the default sign constant. A negative adjustment
		// switches the constant and is sent as its absolute value.
		String sinal = PdvConfConectaECF.IIiiIiiIIiIi("");
		if(valorDescAcr.compareTo(BigDecimal.ZERO) < 0)
		{
			sinal = SWIGTYPE_p_int.IIiiIiiIIiIi("");
			valorDescAcr = valorDescAcr.abs();
		}
		final String stringAcr = this.decimalFormat[1 << 1].format(valorDescAcr);
		// registraItemNaoFiscal must have run first. The driver call is built from the value and
		// totalizer index it stored.
		final String vItemStr = this.decimalFormat[2].format(this.CNFvalorItem);
		return this.trataRetorno(FISCAL.Tellevia_FI_AbreRecebimentoNaoFiscal(this.CNFindiceTotalizador, sinal, stringAcr, PdvConfConectaECF.IIiiIiiIIiIi(""), vItemStr, descontoAcresimo));
	}

	@Override
	public boolean cancelaItem(DetalheItem detalheItem)
	{
		// The item is cancelled by its printer-side item number. Receipt totalizers are refreshed
		// only when the driver accepts the cancellation.
		if(this.trataRetorno(FISCAL.Tellevia_FI_CancelaItemGenerico(Integer.toString(detalheItem.getItem().getItemEcf()))))
		{
			this.atualizaTotalizadoresCupomFiscal();
			return (1 | 2) == (1 | 2);
		}
		return 1 == 0;
	}

	@Override
	public int getTipoDocumentoAberto()
	{
		// Document kinds are checked in order: fiscal 1, non-linked non-fiscal 2, linked 3,
		// management report 4. The first whose status reads 1 wins, and 0 means none is open. A
		// failing status call just moves on to the next check.
		if(this.trataRetorno(FISCAL.Tellevia_FI_StatusCupomFiscal(this.buffer)))
		{
			if(Util.string2int(this.getBufferString(1)) == 1)
			{
				return 1;
			}
		}

		if(this.trataRetorno(FISCAL.Tellevia_FI_StatusComprovanteNaoFiscalNaoVinculado(this.buffer)))
		{
			if(Util.string2int(this.getBufferString(1)) == 1)
			{
				return 2;
			}
		}
		if(this.trataRetorno(FISCAL.Tellevia_FI_StatusComprovanteNaoFiscalVinculado(this.buffer)))
		{
			if(Util.string2int(this.getBufferString(1)) == 1)
			{
				return 3;
			}
		}
		if(this.trataRetorno(FISCAL.Tellevia_FI_StatusRelatorioGerencial(this.buffer)))
		{
			if(Util.string2int(this.getBufferString(1)) == 1)
			{
				return 4;
			}
		}
		return 0;
	}

	@Override
	public boolean cancelaCupomNaoFiscalAberto()
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
	}

	@Override
	public boolean abreDia()
	{

		// (1 << 1) - 1 is 1, so getCOO applies no adjustment. The COO is stored under a key before
		// the X reading is printed.
		final int COO = getCOO((1 << 1) - 1);

		setValor(SWIGTYPE_p_int.IIiiIiiIIiIi(""), COO);

		return this.trataRetorno(FISCAL.Tellevia_FI_LeituraX());
	}

	@Override
	public boolean autenticar(String string)
	{
		// The string argument is not passed to the driver.
		return this.trataRetorno(FISCAL.Tellevia_FI_Autenticacao());
	}

	@Override
	public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado)
	{
		return 1 == 1;
	}

	@Override
	public boolean beep(boolean valor)
	{
		return 1 == 1;
	}

	@Override
	public boolean abreGaveta()
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_AcionaGaveta());
	}

	@Override
	public boolean getGavetaAberta()
	{
		final short[] vetorEstadoGaveta = new short[1];
		// The state is preset to 0. If the driver leaves it unchanged, for example on failure, the
		// drawer is reported as open. The result of trataRetorno is not checked here.
		vetorEstadoGaveta[3 ^ 3] = 0;
		this.trataRetorno(FISCAL.Tellevia_FI_VerificaEstadoGaveta(vetorEstadoGaveta));
		if(vetorEstadoGaveta[3 ^ 3] == 0)
		{
			return 1 == 1;
		}
		return 1 == 0;
	}

	@Override
	public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean detalhe)
	{
		// Both dates are formatted with pattern constants before being sent.
		final String de = Util.formataDataHora(dataInicial, PdvConfConectaECF.IIiiIiiIIiIi(""));
		final String a = Util.formataDataHora(dataFinal, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		if(detalhe)
		{
			return this.trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalData(de, a));
		}
		// Only the detailed printout is supported. Otherwise an error message is set and false is
		// returned without any driver call.
		this.mensagemErro = PdvConfConectaECF.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean detalhe)
	{
		final String RD_INICIAL = String.valueOf(reducaoInicial);
		final String RD_FINAL = String.valueOf(reducaoFinal);
		if(detalhe)
		{
			return this.trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalReducao(RD_INICIAL, RD_FINAL));
		}
		this.mensagemErro = SWIGTYPE_p_int.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean leMFDPorData(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo)
	{
		this.mensagemErro = PdvConfConectaECF.IIiiIiiIIiIi("");
		// Evaluates to false. Reading MFD by date is answered with an error message only.
		return (1 | 2) == 4;
	}

	@Override
	public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate dataHoraAtual, String nomeArquivoMFD)
	{
		this.mensagemErro = SWIGTYPE_p_int.IIiiIiiIIiIi("");
		return false;
	}


	@Override
	public boolean leMemoriaFiscalPorData(LocalDate dataInicial, LocalDate dataFinal, boolean detalhado, String nomeArquivo)
	{
		final String de = Util.formataDataHora(dataInicial, PdvConfConectaECF.IIiiIiiIIiIi(""));
		final String a = Util.formataDataHora(dataFinal, SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		boolean ret;
		if(detalhado)
		{
			// ret keeps the driver result. On success the driver's output file, at a fixed path,
			// is renamed to nomeArquivo.
			if(ret = this.trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalSerialData(de, a)))
			{
				Util.renomearArquivo(new File(PdvConfConectaECF.IIiiIiiIIiIi("")), new File(nomeArquivo));
			}
			return ret;
		}
		this.mensagemErro = SWIGTYPE_p_int.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean leMemoriaFiscalPorReducao(int reducaoInicial, int reducaoFinal, boolean detalhado, String nomeArquivo)
	{
		final String REDUCAO_INICIAL = String.valueOf(reducaoInicial);
		final String REDUCAO_FINAL = String.valueOf(reducaoFinal);
		boolean ret;
		if(detalhado)
		{
			if(ret = this.trataRetorno(FISCAL.Tellevia_FI_LeituraMemoriaFiscalSerialReducao(REDUCAO_INICIAL, REDUCAO_FINAL)))
			{
				Util.renomearArquivo(new File(PdvConfConectaECF.IIiiIiiIIiIi("")), new File(nomeArquivo));
			}
			return ret;
		}
		this.mensagemErro = SWIGTYPE_p_int.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public ReducaoZPdv getDadosReducaoZ()
	{
		try
		{
			ReducaoZPdv retorno = null;

			final BigDecimal valorISSQNDesconto, valorICMSAcrescimo, valorISSQNAcrescimo, valorISSQNCancelado, vISSIsento, vISSNaoTrib, vISSSub;
			// ISSQN values and the ICMS surcharge are never read from the printer and stay zero in
			// the result.
			valorISSQNDesconto = valorICMSAcrescimo = valorISSQNAcrescimo = valorISSQNCancelado = vISSIsento = vISSNaoTrib = vISSSub = BigDecimal.ZERO;

			final String indiceICMSIsentos, indiceICMSNaoTributados, indiceICMSSubstituicaoTributaria, indiceISSIsentos, indiceISSNaoTributados, indiceISSSubstituicaoTributaria;

			indiceICMSIsentos = SWIGTYPE_p_int.IIiiIiiIIiIi("");
			indiceICMSNaoTributados = PdvConfConectaECF.IIiiIiiIIiIi("");
			indiceICMSSubstituicaoTributaria = SWIGTYPE_p_int.IIiiIiiIIiIi("");
			//
			indiceISSIsentos = PdvConfConectaECF.IIiiIiiIIiIi("");
			indiceISSNaoTributados = SWIGTYPE_p_int.IIiiIiiIIiIi("");
			indiceISSSubstituicaoTributaria = PdvConfConectaECF.IIiiIiiIIiIi("");

			final LocalDate dataMovimentoUltimaZAtual = this.getDataMovimento();

			// Without a movement date nothing else is queried, and null is returned.
			if(dataMovimentoUltimaZAtual == null)
			{
				return retorno;
			}

			if(this.trataRetorno(FISCAL.Tellevia_FI_RetornaRegistradoresNaoFiscais(this.buffer)))
			{
				final String extract = this.getBufferString(950);

				// Contadores em posicoes fixas do retorno
				final int cooInicial = Util.string2int(extract.substring(0, 6));
				// Counters sit at fixed offsets of the non-fiscal register text. cooFinal and crz
				// get one added, so a reported crz of 0041 becomes 42.
				final int cooFinal = Util.string2int(extract.substring(7, 13)) + 1;
				final int cro = Util.string2int(extract.substring(41, 45));
				final int crz = Util.string2int(extract.substring(46, 50)) + 1;

				// The 288 characters hold 16 fields placed 18 characters apart.
				final String extractOperacoesNaoFiscais = extract.substring(296, 296 + 288);

				if(this.trataRetorno(FISCAL.Tellevia_FI_RetornaRegistradoresFiscais(this.buffer)))
				{
					final String registradores = this.getBufferString(400);
					// Fiscal registers hold an 18-character grand total, then 14-character values
					// that each start one character after the previous one ends (19, 34, 49, …).
					// The 224 characters from offset 94 are 16 partial totals of 14 characters.
					final BigDecimal grandeTotalInicial = Util.string2BigDecimal(registradores.substring(0, 18), 18, 2);
					final BigDecimal vICMSDesc = Util.string2BigDecimal(registradores.substring(19, 33), 14, 2);
					final BigDecimal vICMSCan = Util.string2BigDecimal(registradores.substring(34, 48), 14, 2);
					final BigDecimal vICMSIsento = Util.string2BigDecimal(registradores.substring(49, 63), 14, 2);
					final BigDecimal vICMSNaoTrib = Util.string2BigDecimal(registradores.substring(64, 78), 14, 2);
					final BigDecimal vICMSSub = Util.string2BigDecimal(registradores.substring(79, 93), 14, 2);
					final String totalizadoresParciais = registradores.substring(94, 94 + 224);

					if(this.trataRetorno(FISCAL.Tellevia_FI_VendaBruta(this.buffer)))
					{
						final BigDecimal vendaBruta = Util.string2BigDecimal(this.getBufferString(18), 18, 2);
						if(this.trataRetorno(FISCAL.Tellevia_FI_GrandeTotal(this.buffer)))
						{
							final BigDecimal grandeTotalFinal = Util.string2BigDecimal(this.getBufferString(18), 18, 2);
							// The aliquot table is read again to pair each of its 16 six-character
							// entries with the partial total at the same position.
							if(this.trataRetorno(FISCAL.Tellevia_FI_LerAliquotasComIndice(this.buffer)))
							{
								final String configAliquotas = this.getBufferString(300);

								// 16 valores de 14 posicoes, um a cada 18 posicoes
								BigDecimal valorOperacoesNaoFiscais = BigDecimal.ZERO;
								for(int i = 0; i < 16; i++)
								{
									// Field i spans i*18 to i*18+14, so field 1 covers 18 to 32.
									// All 16 are summed into the non-fiscal operations total.
									final String valOp = extractOperacoesNaoFiscais.substring(i * 18, i * 18 + 14);
									valorOperacoesNaoFiscais = valorOperacoesNaoFiscais.add(Util.string2BigDecimal(valOp, 14, 2));
								}

								// The result object is created only after all five driver reads
								// succeed. Any failure earlier leaves retorno null.
								retorno = new ReducaoZPdv();
								// 16 aliquotas de 6 posicoes e seus totalizadores de 14 posicoes
								for(int i = 0; i < 16; i++)
								{
									final String configAliquota = configAliquotas.substring(i * 6, i * 6 + 6);
									// The map key is a prefix constant plus the entry's first
									// character and characters 2 to 5, the same pieces inicializa
									// keys its entries by.
									final String aliquota = this.mapaAliquotas.get(PdvConfConectaECF.IIiiIiiIIiIi("") + configAliquota.substring(0, 1) + configAliquota.substring(2, 6));
									final BigDecimal valorAliquota = Util.string2BigDecimal(configAliquota.substring(2, 6), 2, 2);
									final BigDecimal valorTotalizador = Util.string2BigDecimal(totalizadoresParciais.substring(i * 14, i * 14 + 14), 2, 2);
									// Only totals greater than zero become accumulator entries.
									// Zero totals are omitted.
									if(valorTotalizador.compareTo(BigDecimal.ZERO) > 0)
									{
										retorno.addListAcumuladores(0, valorAliquota, valorTotalizador, aliquota);
									}
								}

								// Owner count and equipment identity come from values already held
								// by getPdvControl, not from new driver queries.
								retorno.setContadorProprietarios(getPdvControl().getEcfProprietario());
								retorno.setCooInicial(cooInicial);
								retorno.setCooFinal(cooFinal);

								retorno.setCro(cro);
								retorno.setCrz(crz);

								retorno.setDataHora(DataHoraFactory.getDataHora());
								retorno.setDataMovimento(dataMovimentoUltimaZAtual);

								retorno.setGrandeTotalInicial(grandeTotalInicial);
								retorno.setGrandeTotalFinal(grandeTotalFinal);
								retorno.setVendaBruta(vendaBruta);
								retorno.setValorOperacoesNaoFiscais(valorOperacoesNaoFiscais);

								retorno.setModelo(getPdvControl().getEcfModelo());
								retorno.setMarca(getPdvControl().getEcfMarca());
								retorno.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
								retorno.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
								retorno.setVersaoSB(getPdvControl().getEcfVersaoSB());
								retorno.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
								retorno.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());


								retorno.setIndiceICMSIsentos(indiceICMSIsentos);
								retorno.setIndiceICMSNaoTributados(indiceICMSNaoTributados);
								retorno.setIndiceICMSSubstituicaoTributaria(indiceICMSSubstituicaoTributaria);
								retorno.setIndiceISSIsentos(indiceISSIsentos);
								retorno.setIndiceISSNaoTributados(indiceISSNaoTributados);
								retorno.setIndiceISSSubstituicaoTributaria(indiceISSSubstituicaoTributaria);

								retorno.setValorICMSAcrescimo(valorICMSAcrescimo);
								retorno.setValorICMSCancelado(vICMSCan);
								retorno.setValorICMSDesconto(vICMSDesc);
								retorno.setValorICMSIsento(vICMSIsento);
								retorno.setValorICMSNaoTributado(vICMSNaoTrib);
								retorno.setValorICMSSubTributaria(vICMSSub);
								retorno.setValorISSQNAcrescimo(valorISSQNAcrescimo);
								retorno.setValorISSQNCancelado(valorISSQNCancelado);
								retorno.setValorISSQNDesconto(valorISSQNDesconto);
								retorno.setValorISSQNIsento(vISSIsento);
								retorno.setValorISSQNNaoTributado(vISSNaoTrib);
								retorno.setValorISSQNSubTributaria(vISSSub);
							}
						}
					}
				}
			}

			return retorno;
		}
		catch(Throwable e)
		{
			// Any error, including a substring out of range on a short driver response, is
			// rethrown wrapped in UnicoException.
			throw new UnicoException(SWIGTYPE_p_int.IIiiIiiIIiIi(""), e);
		}
	}

	@Override
	public String getModelo()
	{
		// Driver model codes 1 to 5 map to model constants. Any other code gets the default
		// constant.
		switch(FISCAL.Tellevia_FI_VerificaModeloECF())
		{
			case 1:
				return PdvConfConectaECF.IIiiIiiIIiIi("");
			case 2:
				return SWIGTYPE_p_int.IIiiIiiIIiIi("");
			case 3:
				return PdvConfConectaECF.IIiiIiiIIiIi("");
			case 4:
				return SWIGTYPE_p_int.IIiiIiiIIiIi("");
			case 5:
				return PdvConfConectaECF.IIiiIiiIIiIi("");
			default:
				return SWIGTYPE_p_int.IIiiIiiIIiIi("");
		}
	}

	@Override
	public boolean descontoItem(Item itemContabil)
	{
		// Evaluates to true without any driver call.
		return (1 << 2) == (1 << 2);
	}

	@Override
	public boolean cancelaDescontoItem(DetalheItem detalheItem)
	{
		this.mensagemErro = PdvConfConectaECF.IIiiIiiIIiIi("");
		return (1 << 2) == (1 << 2);
	}

	@Override
	public boolean imprimeSangriaSuprimento(String comprovante, boolean sangria, String linhaCabec, String linhaRodape, DetalhePagamento meio)
	{
		// The amount is formatted with two decimals. A withdrawal goes to Sangria, and anything
		// else goes to Suprimento with a constant second argument.
		final String valor = this.decimalFormat[1 << 1].format(meio.getValorLancado());
		if(sangria)
		{
			return this.trataRetorno(FISCAL.Tellevia_FI_Sangria(valor));
		}
		return this.trataRetorno(FISCAL.Tellevia_FI_Suprimento(valor, SWIGTYPE_p_int.IIiiIiiIIiIi("")));
	}

	@Override
	public int getTipoDocumentoFechado()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_TipoUltimoDocumento(this.buffer)))
		{
			// The first three bytes are compared with four constants, giving 1 to 4. An unmatched
			// type or a failed call returns 0.
			final String TIPO_CUPOM = this.getBufferString(3);
			if(TIPO_CUPOM.equals(PdvConfConectaECF.IIiiIiiIIiIi("")))
			{
				return 1;
			}
			else if(TIPO_CUPOM.equals(SWIGTYPE_p_int.IIiiIiiIIiIi("")))
			{
				return 2;
			}
			else if(TIPO_CUPOM.equals(PdvConfConectaECF.IIiiIiiIIiIi("")))
			{
				return 3;
			}
			else if(TIPO_CUPOM.equals(SWIGTYPE_p_int.IIiiIiiIIiIi("")))
			{
				return 4;
			}
		}
		return 0;
	}

	@Override
	public Boolean permiteDescontoVariosItens()
	{
		return (1 << 2) == 5;
	}

	@Override
	public boolean cancelaCupomNaoFiscalFechado()
	{
		return this.trataRetorno(FISCAL.Tellevia_FI_CancelaCupom());
	}


	@Override
	public boolean isHorarioVerao()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_VerificaHorarioVerao(this.buffer)))
		{
			final String retorno = this.getBufferString(2);
			// Daylight saving is on when the two bytes read start with a constant. A failed read
			// gives false.
			return retorno.startsWith(PdvConfConectaECF.IIiiIiiIIiIi(""));
		}
		return 1 == 0;
	}

	@Override
	public boolean setHorarioVerao(boolean ativo)
	{
		final String parametro;

		// The flag only selects which of two constants is sent to the driver.
		parametro = ativo ? SWIGTYPE_p_int.IIiiIiiIIiIi("") : PdvConfConectaECF.IIiiIiiIIiIi("");
		return this.trataRetorno(FISCAL.Tellevia_FI_CfgHorarioVerao(parametro));

	}

	@Override
	public String getCNPJPropriatario()
	{
		final byte[] tokenCNPJ = new byte[20];
		if(this.trataRetorno(FISCAL.Tellevia_FI_CGC_IE(this.buffer, tokenCNPJ)))
		{
			// The result is the first 18 bytes of the shared buffer, untrimmed. An empty string is
			// returned on failure.
			return this.getBufferString(18);
		}
		return "";
	}

	@Override
	public String getNomeProprietario()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_ClicheProprietarioEx(this.buffer)))
		{
			// 400 untrimmed bytes are returned, so trailing padding reaches the caller.
			return this.getBufferString(400);
		}
		return "";
	}

	@Override
	public Integer getNumeroLoja()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_NumeroLoja(this.buffer)))
		{
			return Util.string2int(this.getBufferString(4));
		}
		// Store number 1 is used when the driver call fails.
		return 1;
	}

	@Override
	public boolean capturaDadosAntesReducaoZ()
	{
		return true;
	}

	@Override
	public ConvenioIcmsEcf getConvenioIcms()
	{
		return ConvenioIcmsEcf.MATRICIAL_156_94;
	}

	@Override
	public boolean geraAtoCotepe1704PorData(int requestCRO, LocalDate dataInicio, LocalDate dataFim, String arquivo)
	{
		this.mensagemErro = SWIGTYPE_p_int.IIiiIiiIIiIi("");
		return (1 | 2) == 4;
	}

	@Override
	public boolean geraAtoCotepe1704PorCOO(int cooInicio, int cooFim, int crz, String arquivo)
	{
		this.mensagemErro = PdvConfConectaECF.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean geraAtoCotepe1704PorCRZ(int reducaoInicio, int reducaoFim, String arquivo)
	{
		this.mensagemErro = SWIGTYPE_p_int.IIiiIiiIIiIi("");
		return (1 | 2) == 4;
	}

	@Override
	public String getFabricante()
	{
		return PdvConfConectaECF.IIiiIiiIIiIi("");
	}

	@Override
	public DadosUltimaReducaoZ getDadosUltimaReducaoZ()
	{
		// Null from getDadosReducaoZ is passed on, and in that case the CRO is not read.
		final ReducaoZPdv ultimaReducaoZ = this.getDadosReducaoZ();
		if(ultimaReducaoZ == null)
		{
			return null;
		}
		// The current CRO is read separately, so the result holds both the CRO recorded with the
		// reduction data and the printer's present one.
		final int croAtual = this.getCRO();

		final DadosUltimaReducaoZ dadosUltimaReducaoZ = new DadosUltimaReducaoZ();
		dadosUltimaReducaoZ.setCro(ultimaReducaoZ.getCro());
		dadosUltimaReducaoZ.setCroAtual(croAtual);
		dadosUltimaReducaoZ.setCrz(ultimaReducaoZ.getCrz());
		dadosUltimaReducaoZ.setVendaBruta(ultimaReducaoZ.getVendaBruta());

		return dadosUltimaReducaoZ;
	}

	@Override
	public int getCCF()
	{
		return 0;
	}

	@Override
	public int getGNF()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_RetornaGNF(this.buffer)))
		{
			return Util.string2int(this.getBufferString(4));
		}
		return 0;
	}

	@Override
	public int getGRG()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_RetornaCLX(this.buffer)))
		{
			return Util.string2int(this.getBufferString(4));
		}
		return 0;
	}

	@Override
	public int getCDC()
	{
		// (3 & 5) * (2 & 1) is 1 * 0, so the CDC is reported as 0.
		return (3 & 5) * (2 & 1);
	}

	@Override
	public int getNumeroProprietario()
	{
		if(trataRetorno(FISCAL.Tellevia_FI_NumeroSubstituicoesProprietario(buffer)))
		{
			// The substitution count plus one is returned, so 0 substitutions gives owner number
			// 1. That is also the value on failure.
			return Util.string2int(getBufferString(4)) + 1;
		}
		return 1;
	}

	@Override
	public int getCRO()
	{
		if(trataRetorno(FISCAL.Tellevia_FI_RetornaCRO(buffer)))
		{
			return Util.string2int(this.getBufferString(4));
		}
		// When the driver call fails, the CRO is reported as 1.
		return 1;
	}

	@Override
	public LocalDateTime getDataHoraUltimoDocumento()
	{
		// The current system time is returned. The printer is not asked.
		return DataHoraFactory.getDataHora();
	}

	@Override
	public LocalDateTime getDataHoraUltimaReducaoZ()
	{
		final byte[] data = new byte[7];
		final byte[] hora = new byte[7];
		if(this.trataRetorno(FISCAL.Tellevia_FI_DataHoraReducao(data, hora)))
		{
			return DataHoraFactory.string2LocalDateTime(new String(data).trim() + new String(hora).trim(), SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		}
		return null;
	}

	@Override
	public int getStatusImpressoraFiscal()
	{
		int statusRetorno = 0;
		// A local three-byte array, separate from the shared field, receives the pending-Z flag.
		final byte[] buffer = new byte[3];
		if(this.trataRetorno(FISCAL.Tellevia_FI_VerificaZPendente(buffer)))
		{
			// Returns 5 as soon as a Z reduction is pending, and no further checks are made.
			if(new String(buffer).startsWith(PdvConfConectaECF.IIiiIiiIIiIi("")))
			{
				return 5;
			}
			else if(this.trataRetorno(FISCAL.Tellevia_FI_DataMovimento(this.buffer)))
			{
				// When the movement date equals a constant, the open-day flag decides the status:
				// 0 gives 4, and anything else gives 8 - 2 | 0, which is 6. Any other date gives
				// 1, and a failed driver call gives 0.
				if(this.getBufferString(6).equals(SWIGTYPE_p_int.IIiiIiiIIiIi("")))
				{
					if(this.trataRetorno(FISCAL.Tellevia_FI_VerificaDiaAberto(this.buffer)))
					{
						if(Util.string2int(this.getBufferString(2)) == (1 * 0))
						{
							statusRetorno = 4;
						}
						else
						{
							statusRetorno = 8 - 2 | (1 * 0);
						}
					}
				}
				else
				{
					statusRetorno = 1;
				}
			}
		}
		return statusRetorno;
	}

	@Override
	public boolean intervencaoTecnica()
	{
		if(this.trataRetorno(FISCAL.Tellevia_FI_VerificaModoOperacao(this.buffer)))
		{
			final String retorno = this.getBufferString(2);
			// Technical intervention is reported when the two-byte operating mode starts with a
			// constant.
			return retorno.startsWith(PdvConfConectaECF.IIiiIiiIIiIi(""));
		}
		return 1 == 0;
	}

	private String getBufferString(int tamanho)
	{
		// Decodes the first tamanho bytes of the shared buffer with the platform charset. tamanho
		// must not exceed the 2048 bytes allocated in inicializa.
		return new String(this.buffer, 3 ^ 3, tamanho);
	}
	
	@Override
	public boolean capturaTotalizadores()
	{
		// Evaluates to false, so totalizers are not captured.
		return 5 > 8;
	}

	@Override
	public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo)
	{
		// MF download is not offered. It only sets an error message and returns false.
		setMensagemErro(SWIGTYPE_p_int.IIiiIiiIIiIi(""));
		return false;
	}

	@Override
	public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal, String nomeArquivo)
	{
		setMensagemErro(PdvConfConectaECF.IIiiIiiIIiIi(""));
		return false;
	}

	@Override
	public boolean identificaApenasNomeOuEnderecoConsumidor()
	{
		return false;
	}
}
