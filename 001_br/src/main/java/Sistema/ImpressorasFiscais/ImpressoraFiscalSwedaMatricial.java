/*
 * Drives a Sweda matrix fiscal printer through the CONVECF JNA interface and implements the
 * ImpressoraFiscal operations: opening the day, fiscal and non-fiscal receipts, linked vouchers,
 * management reports, cheques, fiscal memory reads and counters. Most methods make one CONVECF
 * call and pass its int result to trataRetorno, which clears or sets mensagemErro and turns the
 * code into a boolean. Query calls write their reply into the shared buffer, and getBufferString
 * reads it back, so each reply must be read before the next call that fills the buffer. inicializa
 * must run first: it binds the native instance, allocates the buffer, opens the serial port and
 * loads the inherited maps of aliquots, payment methods, reports and non-fiscal totalizers that
 * the sale methods read.
 */
package Sistema.ImpressorasFiscais;

import Sistema.JNA.CONVECF;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Estacionamento.LancaItemEstacionamento;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.INIFile;
import Sistema.evlarix.integracao.MotivoCancelamento;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@SuppressWarnings({"PMD","squid:S116","java:S1854"})
@SuppressFBWarnings({"DM_DEFAULT_ENCODING", "DMI_HARDCODED_ABSOLUTE_FILENAME"})
public class ImpressoraFiscalSwedaMatricial extends ImpressoraFiscal {
	
	public static final String MASCARA_DATA = LancaItemEstacionamento.IIiiIiiIIiIi("");
	public static final String MASCARA_DATA_HORA = MotivoCancelamento.IIiiIiiIIiIi("");

	// Set to CONVECF.INSTANCE in inicializa and null before that, so any method that calls it
	// needs inicializa to have run.
	private CONVECF Sweda;
	// Shared reply area that query calls fill and getBufferString reads from index 4. There is one
	// instance for all calls, so read a reply before another query overwrites it.
	private byte[] buffer;
	// Set to 1 << 11 = 2048 bytes. The largest read, 1278 characters in getDadosReducaoZ, plus the
	// offset of 4 stays inside it.
	private int tamBuffer;
	// Forced to 3 or 2 in inicializa. It stays 0 when aliquots are not loaded, so
	// podeVenderCom3CasasPrecoUnitario then answers false.
	private int casasDecimaisPrecoUnitario;
	// True only when the printer reports truncation code 0. It stays false until inicializa loads
	// aliquots, and arredonda() returns it.
	private boolean arredonda;
		
	// Clears mensagemErro first, so an error from an earlier call never survives a later success.
	// A failure is logged with the bare message, which then gets a prefix before false is
	// returned.
	@SuppressWarnings("squid:S3776")
	private boolean trataRetorno(int retorno) {
		mensagemErro = null;
		switch (retorno) {
		case 0:
			mensagemErro = MotivoCancelamento.IIiiIiiIIiIi("");
			break;
		case -1:
			mensagemErro = LancaItemEstacionamento.IIiiIiiIIiIi("");
			break;
		case -2:
			mensagemErro = MotivoCancelamento.IIiiIiiIIiIi("");
			break;
		}
		// Only codes other than 0, -1, -2 and 1 reach this branch. Code 1 is plain success with no
		// status query, and for any other code the extended status decides the result.
		if ( (mensagemErro == null) && (retorno != 1) ) {
	        int[] intStatus1 = new int[1];
	        int[] intStatus2 = new int[1];
	        int[] intStatus3 = new int[1];
	        int[] intErro = new int[1];
		    Sweda.ECF_RetornoImpressoraMFD(intStatus1, intStatus2, intStatus3, intErro);
	        int codigoErro = intErro[0];
	        // Error 66 is mapped to 0, so it does not fail the call. Example: return 5 with error
	        // 66 yields true, while return 5 with error 12 yields false and a message.
	        if (codigoErro == 66) {
	            codigoErro = 0;
	        }
	        if (codigoErro > 0) {
				// The message joins the error number, a separator and the text the INI file holds
				// under that number as its key.
				INIFile iniErro = new INIFile(LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mensagemErro = new StringBuilder().append(Integer.toString(codigoErro)).append(MotivoCancelamento.IIiiIiiIIiIi("")).append(iniErro.getStringProperty(LancaItemEstacionamento.IIiiIiiIIiIi(""), Integer.toString(codigoErro))).toString();
			}
		}
	    if (mensagemErro != null) {
	 		getPdvControl().getLog().escreve(MotivoCancelamento.IIiiIiiIIiIi(""), mensagemErro);
			mensagemErro = new StringBuilder().insert(0, LancaItemEstacionamento.IIiiIiiIIiIi("")).append(mensagemErro).toString();
			return false;
		}
		return true;
	}

	@Override
	public boolean podeVenderCom3CasasPrecoUnitario() {
		// Only an explicit 3 read during inicializa enables three-place unit prices.
		if (casasDecimaisPrecoUnitario == 3) {
			return true;
		}
		return false;
	}

	// Only a printer that fails the power-on check makes this return false. A failed aliquot,
	// payment or report query still returns true. validaConfiguracaoImpressoraFiscal runs only
	// when carregaAliquotas, carregaRelatorios and validar are all set. carregaMeiosPagto is not
	// read: payment methods load whenever the aliquot query succeeds.
	@SuppressWarnings("squid:S3776")
	@Override
	public boolean inicializa(String iniFiscais, boolean carregaAliquotas, boolean carregaRelatorios, boolean validar, boolean carregaMeiosPagto) {
		getPdvControl().getLog().escreve(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
		// The buffer must exist before any query below writes into it.
		tamBuffer = 1 << 11;
		buffer = new byte[tamBuffer];
		Sweda = CONVECF.INSTANCE;
		// Window mode, registry path and serial port are set up before the first status check in
		// the next step.
		Sweda.ECF_LigaDesligaJanelas(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
		Sweda.ECF_Registry_Path("");
		Sweda.ECF_AbrePortaSerial();
		if (!trataRetorno(Sweda.ECF_VerificaImpressoraLigada())) {
			return false;
		}
		Sweda.ECF_CfgRedZAutomatico(MotivoCancelamento.IIiiIiiIIiIi(""));
		if (carregaAliquotas) {
			String resposta = "";
			String acumuladores = "";
			String relatorios = "";
			String totalizadores = "";
			// The second argument is a 5 >> 1 = 2 byte array. The reply is taken as two characters
			// from offset 4 of buffer.
			Sweda.ECF_CasasDecimaisProgramada(buffer, new byte[5 >> 1]);
			casasDecimaisPrecoUnitario = Util.string2int(getBufferString(2));
			// Any reply other than 3 becomes 2.
			casasDecimaisPrecoUnitario = (casasDecimaisPrecoUnitario == 3) ? 3 : 2;
			Sweda.ECF_VerificaTruncamento(buffer); 
			int truncamento = Util.string2int(getBufferString(2));
			// Truncation code 0 sets arredonda; any other code leaves it false.
			arredonda = truncamento == 0 ? true : false;
			if (trataRetorno(Sweda.ECF_LerAliquotasComIndice(buffer))) {
				resposta = getBufferString(300);
				if (!resposta.isEmpty()) {
					// Only the first six characters of each field are used, so a field shorter
					// than six makes substring throw. The first character decides whether the
					// field is registered.
					String camposAcumulador[] = resposta.split(LancaItemEstacionamento.IIiiIiiIIiIi(""));
					for (int i = 0; i < camposAcumulador.length; i++) {
						acumuladores = camposAcumulador[i].substring(0, 6);
						String aliquota = acumuladores.substring(0, 1);
						if (aliquota.startsWith(MotivoCancelamento.IIiiIiiIIiIi("")) || aliquota.startsWith(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
							// Each accepted field adds two entries: its prefix plus the characters
							// from index 2 maps to the 1-based position, and the position maps
							// back to the prefix. Example: the third field is registered under
							// "3".
							mapaAliquotas.put(new StringBuilder().insert(0, aliquota).append(acumuladores.substring(2)).toString(), Integer.toString(i + 1));
							mapaAliquotas.put(Integer.toString(i + 1), aliquota);
							numeroAliquotasLidas++;
						}
					}
				}
				//Acrescentando à mão os totalizadores parciais
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				mapaAliquotas.put(MotivoCancelamento.IIiiIiiIIiIi(""), LancaItemEstacionamento.IIiiIiiIIiIi(""));
				// This block sits inside the successful aliquot branch, so payment methods are
				// loaded only when aliquots were read.
				if (trataRetorno(Sweda.ECF_VerificaFormasPagamentoMFD(buffer))) {
					// 0x67bf & 0x1bd7 = 919 characters are read.
					resposta = getBufferString(0x67bf & 0x1bd7);
					if (!resposta.isEmpty()) {
						String camposFinalizador[] = resposta.split(MotivoCancelamento.IIiiIiiIIiIi(""));
						// 5 & 8 is 0, so the loop starts at the first field. Each name is the
						// first 0x13 & 0x7c = 16 characters, trimmed, keyed by position plus 5 & 3
						// = 1. Blank names are skipped but keep their slot: if the third field is
						// blank, key 3 is absent and the fourth field still gets key 4.
						for (int i = 5 & 8; i < camposFinalizador.length; i++) {
							String finalizador = Util.stringLeft(camposFinalizador[i], 0x13 & 0x7c).trim();
							if (!finalizador.isEmpty()) {
								getMapaFinalizadores().put(i + (5 & 3), finalizador);
							}
						}
					}
				}
				if (carregaRelatorios) {
					if (trataRetorno(Sweda.ECF_VerificaRelatorioGerencialMFD(buffer))) {
						// 600 characters. Each field drops its first 4 - 0 = 4 characters before
						// trimming, so every field needs at least four characters. Names are keyed
						// by 1-based position, like the payment methods.
						relatorios = getBufferString(600);
						if (!relatorios.isEmpty()) {
							String camposRelatorio[] = relatorios.split(LancaItemEstacionamento.IIiiIiiIIiIi(""));
							for (int i = 0; i < camposRelatorio.length; i++) {
								String relatorio = camposRelatorio[i].substring(4 - 0).trim();
								if (!relatorio.isEmpty()) {
									getMapaRelatoriosGerenciais().put(i + (5 & 3), relatorio);
								}
							}
						}
					}
					if (trataRetorno(Sweda.ECF_VerificaTotalizadoresNaoFiscaisEx(buffer))) {
						// 0x176c & 0x69bf = 300 characters, split into trimmed names keyed from 1;
						// blank entries are skipped.
						totalizadores = getBufferString(0x176c & 0x69bf);
						if (!totalizadores.isEmpty()) {
							String camposNaoFiscais[] = totalizadores.split(MotivoCancelamento.IIiiIiiIIiIi(""));
							for (int i = 0; i < camposNaoFiscais.length; i++) {
								String naoFiscal = camposNaoFiscais[i].trim();
								if (!naoFiscal.isEmpty()) {
									getMapaTotalizadoresNaoFiscais().put(i + 1, naoFiscal);
								}
							}
						}
					}
					if (validar) {
						// Validation is told whether reports and totalizers came back non-empty;
						// the first argument is always false here.
						return validaConfiguracaoImpressoraFiscal(false, !relatorios.isEmpty(), !totalizadores.isEmpty());
					}
				}
				return true;
			}
			return true;
		}
		return true;
	}
	
	@Override
	public void finaliza() {
		// Closes the port opened in inicializa; reset can reopen it.
		Sweda.ECF_FechaPortaSerial();
	}

	@Override
	public boolean imprimeLeituraX() {
		return trataRetorno(Sweda.ECF_LeituraX());
	}

	@Override
	public boolean imprimeReducaoZ() {
		return trataRetorno(Sweda.ECF_FechamentoDoDia());
	}

	@Override
	public boolean abreCupomFiscal() {
		// The opening flag is set before and cleared after the native call, whether or not it
		// succeeds. Totals are reset before the printer sees the new receipt.
		OperacaoContexto contexto = getPdvControl().getOperacaoContexto();
		marcaAberturaCupomFiscal(true);
		inicializaTotalizadoresCupomFiscal();
		DadosCliente cliente = getClienteOuConsumidorIdentificado(contexto);
		boolean sucesso = trataRetorno(Sweda.ECF_AbreCupomMFD(cliente.getDocumento(), cliente.getNome(), cliente.getEndereco()));
		marcaAberturaCupomFiscal(false);
		return sucesso;
	}

	@Override
	public boolean abreCupomNaoFiscal() {
		if (trataRetorno(Sweda.ECF_AbreRecebimentoNaoFiscalMFD("", "", ""))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean registraItemNaoFiscal(String codigo, BigDecimal valor, String descricao) {
		// The amount uses decimalFormat[2]. The codigo parameter is not sent.
		return trataRetorno(Sweda.ECF_EfetuaRecebimentoNaoFiscalMFD(descricao, decimalFormat[2].format(valor)));
	}

	@Override
	public boolean vendeItem(DetalheItem item) {
		Item itemPedido = item.getItem();
		ProdutoPdv p = item.getProduto();
		String codigoAliquota = getCodigoTotalizadorImposto(p);
		// Without a tax totalizer code for the product, nothing is sent to the printer and false
		// is returned.
		if (codigoAliquota == null) {
			return false;
		}
		// The description is cut to 0x48f9 & 0x37cf = 201 characters, and accents are removed when
		// it is passed below.
		String descricao = Util.stringLeft(item.getDescricao(), 0x48f9 & 0x37cf);
		BigDecimal quantidade = itemPedido.getQuantidade();
		BigDecimal unitario = p.getPreco();
		BigDecimal desconto = itemPedido.getDescontoItemMaisPromocao();
		BigDecimal acrescimo = itemPedido.getAcrescimoItem();
 		// Quantity and unit price use decimalFormat[2 ^ 1], index 3. Discount and surcharge use
 		// index 2.
 		String strQuantidade = decimalFormat[2 ^ 1].format(quantidade);
 		String strUnitario = decimalFormat[2 ^ 1].format(unitario);
        String strDesconto = decimalFormat[2].format(desconto);
		String strAcrescimo = decimalFormat[2].format(acrescimo);
 		String codigo = p.getCodigoVendavel(getPdvControl());
		// Arguments in order: code, description, aliquot code left-padded with zeros to 2 digits,
		// unit price, quantity, surcharge, discount, a fixed string, and the first two characters
		// of the unit.
		if (trataRetorno(Sweda.ECF_VendeItemDepartamento(
						codigo,
						Util.removerAcentosPdv(descricao),
						Util.zeroEsquerda(codigoAliquota, 2),
						strUnitario,
						strQuantidade,
						strAcrescimo,
						strDesconto,
						LancaItemEstacionamento.IIiiIiiIIiIi(""),
						Util.left(p.getUnidade(), 2)))) {
			// Local totals are refreshed only after the printer accepted the item, so they stay in
			// step with it.
			atualizaTotalizadoresCupomFiscal();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean cancelaCupomFiscalAberto() {
		return trataRetorno(Sweda.ECF_CancelaCupom());
	}

	@Override
	public boolean cancelaCupomFiscalFechado() {
		// A closed receipt is cancelled with the same call as an open one.
		return cancelaCupomFiscalAberto();
	}

	@Override
	public boolean subtotalizaCupomFiscal(OperacaoContexto contexto) {
		// The type sent depends on which adjustment is non-zero. Surcharge alone picks the first
		// branch and discount alone picks the second; both positive or both zero keep this
		// default. Example: surcharge 1.50 with discount 0 takes the first branch. Both amounts
		// are always sent.
		String tipoClearEcf = MotivoCancelamento.IIiiIiiIIiIi("");
		BigDecimal totalAcrescimos = contexto.getTotalizadores().getTotalAcrescimosSubtotal();
		BigDecimal totalDescontos = contexto.getTotalizadores().getTotalDescontosSubtotal();
		if ( (totalAcrescimos.compareTo(BigDecimal.ZERO) > 0) && (totalDescontos.compareTo(BigDecimal.ZERO) == 0) ) {
			tipoClearEcf = LancaItemEstacionamento.IIiiIiiIIiIi("");
		}
		if ( (totalAcrescimos.compareTo(BigDecimal.ZERO) == 0) && (totalDescontos.compareTo(BigDecimal.ZERO) > 0) ) {
			tipoClearEcf = MotivoCancelamento.IIiiIiiIIiIi("");
		}
		return trataRetorno(Sweda.ECF_IniciaFechamentoCupomMFD(
				tipoClearEcf,
				LancaItemEstacionamento.IIiiIiiIIiIi(""),
				decimalFormat[2].format(totalAcrescimos),
				decimalFormat[2].format(totalDescontos)));
	}

	@Override
	public boolean efetuaPagamento(boolean naoFiscal, DetalhePagamento detalhe) {
		// The payment code comes from the map filled in inicializa, keyed by the finalizer's
		// printer index. A missing key gives null, which is passed to the printer as is.
		String codigo = (String) getMapaFinalizadores().get(detalhe.getFinalizador().getFinalizadorImpressoraFiscal());
		return trataRetorno(Sweda.ECF_EfetuaFormaPagamentoMFD(
				codigo,
				decimalFormat[2].format(detalhe.getValorLancado()),
				MotivoCancelamento.IIiiIiiIIiIi(""),
				detalhe.getComplemento()));
	}

	@Override
	public boolean fechaCupomFiscal(OperacaoContexto contexto) {
		MensagemCupomFiscal msgCupomFiscal = new MensagemCupomFiscal();
		// Footer lines come from MensagemCupomFiscal and are joined by getMensagemCupom before the
		// closing call.
		return trataRetorno(Sweda.ECF_TerminaFechamentoCupom(getMensagemCupom(msgCupomFiscal.getMensagemCupomFiscal())));
	}

	// Joins up to 5 + 3 = 8 lines with a separator between them and stops at the first null. The
	// array must hold 8 entries unless a null comes earlier. Example: {"A", "B", null} gives A,
	// separator, B; an array starting with null gives an empty string.
	private String getMensagemCupom(String[] mensagem) {
		String resposta = "";
		int contador = 0;
		for (int i = 0; i < 5+3 && mensagem[i] != null; i++) {
			contador++;
			if (contador > 1) {
				resposta = resposta.concat(LancaItemEstacionamento.IIiiIiiIIiIi(""));
			}
			resposta = resposta.concat(mensagem[i]);
		}
		return resposta;
	}

	@Override
	public boolean avancaPapel() {
		// Reports success without calling the printer.
		return true;
	}

	@Override
	public String getNumeroSerie() {
		if (trataRetorno(Sweda.ECF_NumeroSerieMFD(buffer))) {
			// Reads 20 characters; returns null when the query fails.
			return getBufferString(20);
		}
		return null;
	}

	@Override
	public Integer getNumeroEquipamento() {
		if (trataRetorno(Sweda.ECF_NumeroCaixa(buffer))) {
			// Four characters parsed as an int; -1 marks a failed query.
			return Integer.valueOf(Util.string2int(getBufferString(4)));
		}
		return Integer.valueOf(-1);
	}

	@SuppressWarnings("squid:S3776")
	@Override
	public LocalDate getDataMovimento() {
		if (trataRetorno(Sweda.ECF_DataMovimento(buffer))) {
			String data = getBufferString(7);
			// A 7-character reply equal to this fixed string falls back to the printer's date from
			// getDataHora. Any other reply is parsed with a fixed mask.
			if (data.equals(MotivoCancelamento.IIiiIiiIIiIi(""))) {
				return getDataHora().toLocalDate();
			}
			return DataHoraFactory.string2LocalDate(data, LancaItemEstacionamento.IIiiIiiIIiIi(""));
		}
		return null;
	}

	@Override
	public LocalDateTime getDataHora() {
		// Date and time go into their own 6-byte arrays, not the shared buffer, and are joined
		// date first before parsing. new String uses the platform default charset.
		byte[] data = new byte[6];
		byte[] hora = new byte[6];
		if (trataRetorno(Sweda.ECF_DataHoraImpressora(data, hora))) {
			return DataHoraFactory.string2LocalDateTime(new StringBuilder().insert(0, new String(data)).append(new String(hora)).toString(), MotivoCancelamento.IIiiIiiIIiIi(""));
		}
		return null;
	}

	@Override
	public BigDecimal getGrandeTotal() {
		if (trataRetorno(Sweda.ECF_GrandeTotal(buffer))) {
			// 18 characters, passed to string2BigDecimal with 18 and 2. Returns ZERO rather than
			// null when the query fails.
			return Util.string2BigDecimal(getBufferString(18), 18, 2);
		}
		return BigDecimal.ZERO;
	}


	@Override
	public boolean imprimeCheque(BigDecimal valor, LocalDate data, String favorecido, String cidade, String mensagem1, String mensagem2) {
		// Amount and date are formatted with fixed masks, and both trailing arguments are fixed
		// strings.
		String strValor = Util.formataNumero(valor, LancaItemEstacionamento.IIiiIiiIIiIi(""), 2);
		String strData = Util.formataDataHora(data, MotivoCancelamento.IIiiIiiIIiIi(""));
		return trataRetorno(Sweda.ECF_ImprimeChequeMFD(favorecido, strValor, cidade, mensagem1, strData, mensagem2, LancaItemEstacionamento.IIiiIiiIIiIi(""), MotivoCancelamento.IIiiIiiIIiIi("")));
	}

	@Override
	public String iniciaLeituraCMC7() {
		if (trataRetorno(Sweda.ECF_LeituraChequeMFD(buffer))) {
			// 36 characters of the cheque reading; null on failure.
			return getBufferString(36);
		}
		return null;
	}

	// Does nothing for this printer.
	@Override
	public void expulsaCheque() {
	}

	@Override
	public int getCOO(int estado) {
		if (trataRetorno(Sweda.ECF_NumeroCupom(buffer))) {
			// 0x36 & 0x4f = 6 characters. With estado 1 the next number is returned: a reply of
			// 000041 gives 42. Returns 0 on failure.
			int coo = Util.string2int(getBufferString(0x36&0x4f));
			if (estado == 1) {
				coo++;
			}
			return coo;
		}
		return 0;
	}

	@Override
	public int getCRZ() {
		if (trataRetorno(Sweda.ECF_NumeroReducoes(buffer))) {
			// Returns the count plus one: a reply of 0012 gives 13. Returns 0 when the query
			// fails.
			return 1+Util.string2int(getBufferString(4));
		}
		return 0;
	}

	@Override
	public BigDecimal getValorCupom() {
		if (trataRetorno(Sweda.ECF_SubTotal(buffer))) {
			// 0x2e & 0x5f = 14 characters, passed with 0x1e & 0x6f = 14 and 3 ^ 1 = 2; null on
			// failure.
			return Util.string2BigDecimal(getBufferString(0x2e&0x5f), 0x1e&0x6f, 3^1);
		}
		return null;
	}

	@SuppressWarnings("squid:S3776")
	@Override
	public boolean abreCupomVinculado(DetalhePagamento pagamento) {
		boolean sucesso = false;
		// Value and payment code are derived as in efetuaPagamento; the last four arguments are
		// empty strings.
		String valor = decimalFormat[2].format(pagamento.getValorLancado());
		String codigo = (String) getMapaFinalizadores().get(pagamento.getFinalizador().getFinalizadorImpressoraFiscal());
		if (trataRetorno(Sweda.ECF_AbreComprovanteNaoFiscalVinculadoMFD(codigo, valor, "", "", "", ""))) {
			sucesso = true;
		}
		return sucesso;
	}

	@Override
	public boolean usaCupomVinculado(String mensagem) {
		return trataRetorno(Sweda.ECF_UsaComprovanteNaoFiscalVinculado(mensagem));
	}

	@Override
	public boolean fechaCupomVinculado() {
		if (trataRetorno(Sweda.ECF_FechaComprovanteNaoFiscalVinculado())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean abreRelatorioGerencial(String texto) {
		if (trataRetorno(Sweda.ECF_AbreRelatorioGerencialMFD(texto))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean usaRelatorioGerencial(String texto) {
		return trataRetorno(Sweda.ECF_UsaRelatorioGerencialMFD(texto));
	}

	@Override
	public boolean fechaRelatorioGerencial() {
		if (trataRetorno(Sweda.ECF_FechaRelatorioGerencial())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean cortaPapel() {
		boolean imprime = true;
		// Always requests a cut for the next document with flag 1, and returns true without
		// checking the call's result.
		Sweda.ECF_AtivaDesativaCorteProximoMFD(imprime ? 1 : 0);
		return imprime;
	}

	@Override
	public boolean getCupomVinculadoPendente() {
		return false;
	}

	@Override
	public boolean ativaLog(boolean log) {
		return true;
	}

	@Override
	public boolean fechaCupomNaoFiscal(OperacaoContexto contexto) {
		MensagemCupomNaoFiscal msgCupomFiscal = new MensagemCupomNaoFiscal();
		// Same closing call as the fiscal receipt, with the footer taken from
		// MensagemCupomNaoFiscal.
		return trataRetorno(Sweda.ECF_TerminaFechamentoCupom(getMensagemCupom(msgCupomFiscal.getMensagem())));
	}

	@Override
	public boolean permiteVariosItensNaoFiscais() {
		return false;
	}

	@Override
	public boolean subtotalizaCupomNaoFiscal(OperacaoContexto contexto) {
		// The type is chosen as in subtotalizaCupomFiscal: surcharge alone, discount alone, or
		// this default when both or neither are positive.
		String tipoClearEcf = LancaItemEstacionamento.IIiiIiiIIiIi("");
		BigDecimal totalAcrescimos = contexto.getTotalizadores().getTotalAcrescimosSubtotal();
		BigDecimal totalDescontos = contexto.getTotalizadores().getTotalDescontosSubtotal();
		if ( (totalAcrescimos.compareTo(BigDecimal.ZERO) > 0) && (totalDescontos.compareTo(BigDecimal.ZERO) == 0) ) {
			tipoClearEcf = MotivoCancelamento.IIiiIiiIIiIi("");
		}
		if ( (totalAcrescimos.compareTo(BigDecimal.ZERO) == 0) && (totalDescontos.compareTo(BigDecimal.ZERO) > 0) ) {
			tipoClearEcf = LancaItemEstacionamento.IIiiIiiIIiIi("");
		}
		return trataRetorno(Sweda.ECF_IniciaFechamentoRecebimentoNaoFiscalMFD(
				tipoClearEcf,
				MotivoCancelamento.IIiiIiiIIiIi(""),
				decimalFormat[2].format(totalAcrescimos),
				decimalFormat[2].format(totalDescontos)));
	}

	@Override
	public boolean cancelaItem(DetalheItem item) {
		// The item is addressed by its printer sequence number from getItemEcf; totals refresh
		// only on success.
		if (trataRetorno(Sweda.ECF_CancelaItemGenerico(Integer.toString(item.getItem().getItemEcf().intValue())))) {
			atualizaTotalizadoresCupomFiscal();
			return true;
		}
		return false;
	}

	@Override
	public int getTipoDocumentoAberto() {
		// Queries fiscal receipt, non-fiscal receipt, linked voucher and management report status
		// in turn, each only if the earlier one did not match. Returns 1 to 4 for the first match.
		// Each reply is one character after offset 4. A failed query or no match gives 0.
		if (trataRetorno(Sweda.ECF_StatusCupomFiscal(buffer))) {
			if (getBufferString(1).startsWith(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
				return 1;
			} else if (trataRetorno(Sweda.ECF_StatusComprovanteNaoFiscalNaoVinculado(buffer))) {
				if (getBufferString(1).startsWith(MotivoCancelamento.IIiiIiiIIiIi(""))) {
					return 2;
				} else if (trataRetorno(Sweda.ECF_StatusComprovanteNaoFiscalVinculado(buffer))) {
					if (getBufferString(1).startsWith(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
						return 3;
					} else if (trataRetorno(Sweda.ECF_StatusRelatorioGerencial(buffer))) {
						if (getBufferString(1).startsWith(MotivoCancelamento.IIiiIiiIIiIi(""))) {
							return 4;
						}
					}
				}
			}
		}
		return 0;
	}

	@Override
	public boolean cancelaCupomNaoFiscalAberto() {
		return trataRetorno(Sweda.ECF_CancelaRecebimentoNaoFiscalMFD("", "", ""));
	}

	@Override
	public boolean abreDia() {
		// The zero amount is formatted with 2 >> 0 = 2 decimals. The COO the next document will
		// get, from getCOO(1), is stored with setValor before the day opens, even if the opening
		// then fails.
		String strValor = Util.formataNumero(BigDecimal.ZERO, LancaItemEstacionamento.IIiiIiiIIiIi(""), 2 >> 0);
		setValor(MotivoCancelamento.IIiiIiiIIiIi(""), getCOO(1));
		return trataRetorno(Sweda.ECF_AberturaDoDia(strValor, ""));
	}

	@Override
	public boolean autenticar(String documento) {
		// The documento parameter is not sent.
		return trataRetorno(Sweda.ECF_Autenticacao());
	}

	@Override
	public boolean cancelaCupomVinculadoFechado(CupomVinculado cupomVinculado) {
		// Not supported here: sets an error message and returns false.
		mensagemErro = LancaItemEstacionamento.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean beep(boolean liga) {
		return true;
	}

	@Override
	public boolean abreGaveta() {
		return trataRetorno(Sweda.ECF_AcionaGaveta());
	}

	@Override
	public boolean getGavetaAberta() {
		boolean aberto = false;
		int[] intfGaveta = new int[1];
        trataRetorno(Sweda.ECF_VerificaEstadoGaveta(intfGaveta));
        // A state value of 0 is read as open.
        if (intfGaveta[0] == 0) {
            aberto = true;
        }
        return aberto;
	}

	@Override
	public boolean imprimeMemoriaFiscalPorData(LocalDate dataInicio,
			LocalDate dataFim, boolean detalhada) {
		// Both dates use fixed masks, and detalhada picks one of two fixed strings for the third
		// argument.
		String  strDataInicio = Util.formataDataHora(dataInicio, MotivoCancelamento.IIiiIiiIIiIi(""));
		String strDataFim = Util.formataDataHora(dataFim, LancaItemEstacionamento.IIiiIiiIIiIi(""));
		return trataRetorno(Sweda.ECF_LeituraMemoriaFiscalDataMFD(strDataInicio, strDataFim, detalhada ? MotivoCancelamento.IIiiIiiIIiIi("") : LancaItemEstacionamento.IIiiIiiIIiIi("")));
	}

	@Override
	public boolean imprimeMemoriaFiscalPorReducao(int reducaoInicio,
			int reducaoFim, boolean detalhada) {
		// Reduction numbers are sent as plain decimal strings with no padding.
		String strReducaoInicio = String.valueOf(reducaoInicio);
		String strReducaoFim = String.valueOf(reducaoFim);
		return trataRetorno(Sweda.ECF_LeituraMemoriaFiscalReducaoMFD(strReducaoInicio, strReducaoFim, detalhada ? MotivoCancelamento.IIiiIiiIIiIi("") : LancaItemEstacionamento.IIiiIiiIIiIi("")));
	}

	@Override
	public boolean leMFDPorData(LocalDate dataInicio, LocalDate dataFim,
			String arquivo) {
		// Not supported here: sets an error message and returns false, as leMFDPorCOO also does.
		mensagemErro = MotivoCancelamento.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean leMFDPorCOO(int cooInicio, int cooFim, LocalDate data,
			String arquivo) {
		mensagemErro = LancaItemEstacionamento.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean leMemoriaFiscalPorData(LocalDate dataInicio,
			LocalDate dataFim, boolean arq, String fileName) {
	    boolean retorno = false;
		String strDataInicio = Util.formataDataHora(dataInicio, MotivoCancelamento.IIiiIiiIIiIi(""));
		String strDataFim = Util.formataDataHora(dataFim, LancaItemEstacionamento.IIiiIiiIIiIi(""));
		// arq picks one of two fixed strings. On success, the output file at a fixed path is
		// renamed to fileName.
		retorno = trataRetorno(Sweda.ECF_LeituraMemoriaFiscalSerialDataMFD(strDataInicio, strDataFim, arq ? MotivoCancelamento.IIiiIiiIIiIi("") : LancaItemEstacionamento.IIiiIiiIIiIi("")));
		if (retorno) {
			Util.renomearArquivo(new File(MotivoCancelamento.IIiiIiiIIiIi("")), new File(fileName));
		}
		return retorno;
	}

    @Override
	public boolean leMemoriaFiscalPorReducao(int reducaoInicio,
			int reducaoFim, boolean arq, String fileName) {
	    boolean retorno = false;
        String strReducaoInicio = String.valueOf(reducaoInicio);
        String strReducaoFim = String.valueOf(reducaoFim);
        // Same flow as leMemoriaFiscalPorData, using reduction numbers instead of dates.
        retorno = trataRetorno(Sweda.ECF_LeituraMemoriaFiscalSerialReducaoMFD(strReducaoInicio, strReducaoFim, arq ? LancaItemEstacionamento.IIiiIiiIIiIi("") : MotivoCancelamento.IIiiIiiIIiIi("")));
        if (retorno) {
            Util.renomearArquivo(new File(LancaItemEstacionamento.IIiiIiiIIiIi("")), new File(fileName));
        }
        return retorno;
	}

	@SuppressWarnings("squid:S1066")
	@Override
	public ReducaoZPdv getDadosReducaoZ() {
		ReducaoZPdv reducaoPdv = null;
		// Read first, using its own arrays rather than the shared buffer. A failure leaves it
		// null, and that null is stored as the reduction time.
		LocalDateTime dataUltimaReducao = getDataHoraUltimaReducaoZ();
		if (trataRetorno(Sweda.ECF_DadosUltimaReducaoMFD(buffer))) {
			// 0x4dff & 0x36fe = 1278 characters split into fields. The indexes below depend on
			// this reply's field layout, and a shorter reply makes the array access throw.
			String resposta = getBufferString(0x4dff & 0x36fe);
			String campos[] = resposta.split(MotivoCancelamento.IIiiIiiIIiIi(""));
			int cro = Util.string2int(campos[1]);
			int crz = Util.string2int(campos[2]);
			// The initial COO comes from the database for this serial number, not from the printer
			// reply.
			int cooInicial = getCooInicialBaseDados(getPdvControl().getEcfNumeroSerie());
			int cooFinal = Util.string2int(campos[3]);
			// Field 0x4f & 0x2f = 15 is parsed with 0x1f & 0x72 = 18 and 3 ^ 1 = 2.
			BigDecimal grandeTotal = Util.string2BigDecimal(campos[0x4f & 0x2f], 0x1f & 0x72, 3^1);
			// resposta is reused to hold field 16, the 14-character value slots read per aliquot
			// in the loop below.
			resposta = campos[16];
			BigDecimal icmsIsento = Util.string2BigDecimal(campos[17], 14, 2);
			BigDecimal icmsNaoTributado = Util.string2BigDecimal(campos[18], 14, 2);
			BigDecimal icmsSubstituicao = Util.string2BigDecimal(campos[19], 14, 2);
			// Field 0x5e & 0x35 = 20.
			BigDecimal issIsento = Util.string2BigDecimal(campos[0x5e & 0x35], 14, 2);
			BigDecimal issNaoTributado = Util.string2BigDecimal(campos[21], 14, 2);
			BigDecimal issSubstituicao = Util.string2BigDecimal(campos[22], 14, 2);
			BigDecimal icmsDesconto = Util.string2BigDecimal(campos[23], 14, 2);
			BigDecimal issDesconto = Util.string2BigDecimal(campos[24], 14, 2);
			BigDecimal icmsAcrescimo = Util.string2BigDecimal(campos[25], 14, 2);
			BigDecimal issAcrescimo = Util.string2BigDecimal(campos[26], 14, 2);
			BigDecimal icmsCancelado = Util.string2BigDecimal(campos[27], 14, 2);
			BigDecimal issCancelado = Util.string2BigDecimal(campos[28], 14, 2);
			// Fields 29 to 31 are joined (insert at 0xc & 0x2 = 0) into one string of 14-character
			// slots.
			String operacoesNaoFiscais = (new StringBuilder()).insert(0xc & 0x2, campos[29]).append(campos[30]).append(campos[31]).toString();
			String aliquotas = campos[35];
			LocalDate dataMovimento = DataHoraFactory.string2LocalDate(campos[36], LancaItemEstacionamento.IIiiIiiIIiIi(""));
			// Gross sales start from the exempt, substitution, non-taxed, cancelled and discount
			// totals of ICMS and ISS; surcharges are not added.
			BigDecimal vendaBruta = icmsIsento;
			vendaBruta = vendaBruta.add(icmsSubstituicao)
					.add(icmsNaoTributado).add(icmsCancelado).add(icmsDesconto)
					.add(issIsento).add(issSubstituicao).add(issNaoTributado)
					.add(issCancelado).add(issDesconto);
			int posCorte = 0;
			BigDecimal valorCorte;
			BigDecimal totalCortes = BigDecimal.ZERO;
			// Sums 30 slots of 14 characters, so the joined string needs at least 420 characters.
			// posCorte += 14 advances inside the substring call; for example, the second slot
			// spans 14 to 28.
			for (int i = 0; i < 30; i++) {
				valorCorte = Util.string2BigDecimal(operacoesNaoFiscais.substring(posCorte, posCorte += 14), 14, 2);
				totalCortes = totalCortes.add(valorCorte);
			}
			int indiceAliquota = 0; 
			// 3 & 4 = 0, so value slots start at the beginning of field 16.
			int valorAliquota = 3 & 4;
			BigDecimal aliquota;
			BigDecimal valor;
			reducaoPdv = new ReducaoZPdv();
			for (int i = 0; i < 16; i++) {
				// Aliquot i is read from characters 4i to 4i + 4 of field 35, and its value from
				// 14i to 14i + 14 of field 16. Example: i = 2 reads 8 to 12 and 28 to 42.
				aliquota = Util.string2BigDecimal(aliquotas.substring(indiceAliquota, indiceAliquota + 4).substring(0, 4), 2, 2);
				// as posições avançam a cada uma das 16 alíquotas, programada ou não
				if (aliquota.compareTo(BigDecimal.ZERO) > 0) {
					String codAliquota = Integer.toString(i + 1);
					// The code must be present in mapaAliquotas, filled by inicializa, or get
					// returns null and startsWith throws. A prefix matching the fixed string makes
					// the accumulator kind 0, otherwise 1.
					boolean isentoOuNaoIncidencia = (mapaAliquotas.get(codAliquota).startsWith(MotivoCancelamento.IIiiIiiIIiIi(""))) ? true : false;
					valor = Util.string2BigDecimal(resposta.substring(valorAliquota, valorAliquota + 14), 2, 2);
					// Each positive aliquot's value is added to gross sales, but only positive
					// values become accumulators.
					vendaBruta = vendaBruta.add(valor);
					if (valor.compareTo(BigDecimal.ZERO) > 0) {
						reducaoPdv.addListAcumuladores(isentoOuNaoIncidencia ? 0 : 1, aliquota, valor, codAliquota);
					}
				}
				indiceAliquota += 4;
				valorAliquota += 14;
			}
			// The initial total is the printer total minus this gross sale, so the final total set
			// below equals the printer total again. Example: 1000.00 and gross 150.00 give 850.00
			// initial and 1000.00 final.
			grandeTotal = grandeTotal.subtract(vendaBruta);
			reducaoPdv.setContadorProprietarios(getPdvControl().getEcfProprietario());
			reducaoPdv.setCooInicial(cooInicial);
			reducaoPdv.setCooFinal(cooFinal);
			reducaoPdv.setCro(cro);
			reducaoPdv.setCrz(crz);
			reducaoPdv.setDataHora(dataUltimaReducao);
			reducaoPdv.setDataMovimento(dataMovimento);
			reducaoPdv.setGrandeTotalInicial(grandeTotal);
			reducaoPdv.setGrandeTotalFinal(grandeTotal.add(vendaBruta));
			reducaoPdv.setVendaBruta(vendaBruta);
			reducaoPdv.setValorOperacoesNaoFiscais(totalCortes);
			reducaoPdv.setModelo(getPdvControl().getEcfModelo());
			reducaoPdv.setMarca(getPdvControl().getEcfMarca());
			reducaoPdv.setNumeroEquipamento(getPdvControl().getEcfNumeroEquipamento());
			reducaoPdv.setNumeroSerie(getPdvControl().getEcfNumeroSerie());
			reducaoPdv.setVersaoSB(getPdvControl().getEcfVersaoSB());
			reducaoPdv.setDataHoraInstalacaoSB(getPdvControl().getEcfDataHoraInstalacaoSB());
			reducaoPdv.setLetraMFAdicional(getPdvControl().getEcfLetraMFAdicional());
			reducaoPdv.setIndiceICMSIsentos(LancaItemEstacionamento.IIiiIiiIIiIi(""));
			reducaoPdv.setIndiceICMSNaoTributados(MotivoCancelamento.IIiiIiiIIiIi(""));
			reducaoPdv.setIndiceICMSSubstituicaoTributaria(LancaItemEstacionamento.IIiiIiiIIiIi(""));
			reducaoPdv.setIndiceISSIsentos(MotivoCancelamento.IIiiIiiIIiIi(""));
			reducaoPdv.setIndiceISSNaoTributados(LancaItemEstacionamento.IIiiIiiIIiIi(""));
			reducaoPdv.setIndiceISSSubstituicaoTributaria(MotivoCancelamento.IIiiIiiIIiIi(""));
			reducaoPdv.setValorICMSAcrescimo(icmsAcrescimo);
			reducaoPdv.setValorICMSCancelado(icmsCancelado);
			reducaoPdv.setValorICMSDesconto(icmsDesconto);
			reducaoPdv.setValorICMSIsento(icmsIsento);
			reducaoPdv.setValorICMSNaoTributado(icmsNaoTributado);
			reducaoPdv.setValorICMSSubTributaria(icmsSubstituicao);
			reducaoPdv.setValorISSQNAcrescimo(issAcrescimo);
			reducaoPdv.setValorISSQNCancelado(issCancelado);
			reducaoPdv.setValorISSQNDesconto(issDesconto);
			reducaoPdv.setValorISSQNIsento(issIsento);
			reducaoPdv.setValorISSQNNaoTributado(issNaoTributado);
			reducaoPdv.setValorISSQNSubTributaria(issSubstituicao);
		}
		return reducaoPdv;
	}

	@Override
	public String getModelo() {
		// Maps the printer's model number to a name, and codes outside 1 to 6 and 50 to 57 give an
		// empty string. The call bypasses trataRetorno, so mensagemErro is left unchanged.
		switch (Sweda.ECF_VerificaModeloEcf()) {
		case 1: return LancaItemEstacionamento.IIiiIiiIIiIi("");
		case 2: return MotivoCancelamento.IIiiIiiIIiIi("");
		case 3: return LancaItemEstacionamento.IIiiIiiIIiIi("");
		case 4: return MotivoCancelamento.IIiiIiiIIiIi("");
		case 5: return LancaItemEstacionamento.IIiiIiiIIiIi("");
		case 6: return MotivoCancelamento.IIiiIiiIIiIi("");
		case 50: return LancaItemEstacionamento.IIiiIiiIIiIi("");
		case 51: return MotivoCancelamento.IIiiIiiIIiIi("");
		case 52: return LancaItemEstacionamento.IIiiIiiIIiIi("");
		case 53: return MotivoCancelamento.IIiiIiiIIiIi("");
		case 54: return LancaItemEstacionamento.IIiiIiiIIiIi("");
		case 55: return MotivoCancelamento.IIiiIiiIIiIi("");
		case 56: return LancaItemEstacionamento.IIiiIiiIIiIi("");
		case 57: return MotivoCancelamento.IIiiIiiIIiIi("");
		}
		return "";
	}

	@Override
	public boolean descontoItem(Item item) {
		// Applies the item discount by printer item number, with two fixed strings as the middle
		// arguments. acrescimoItem uses the same call with other strings.
		if (trataRetorno(Sweda.ECF_AcrescimoDescontoItemMFD(
				Integer.toString(item.getItemEcf().intValue()),
				LancaItemEstacionamento.IIiiIiiIIiIi(""),
				MotivoCancelamento.IIiiIiiIIiIi(""),
				decimalFormat[2].format(item.getDescontoItem())))) {
			atualizaTotalizadoresCupomFiscal();
			return true;
		}
		return false;
	}

	@Override
	public boolean cancelaDescontoItem(DetalheItem item) {
		// Not supported here: sets an error message and returns false.
		mensagemErro = LancaItemEstacionamento.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean imprimeSangriaSuprimento(String mensagem, boolean sangria,
			String CPF_CNPJ, String identificadorCliente, DetalhePagamento detalhePagto) {
		// The amount uses decimalFormat[2]. A withdrawal sends only the amount, while a supply
		// adds a fixed string. Message, document and client arguments are not sent.
		String valor = decimalFormat[2].format(detalhePagto.getValorLancado());
		int tipo = 0;
		if (sangria) {
			return trataRetorno(Sweda.ECF_Sangria(valor));
		} else {
			return trataRetorno(Sweda.ECF_Suprimento(valor, MotivoCancelamento.IIiiIiiIIiIi("")));
		}
	}

	@Override
	public int getTipoDocumentoFechado() {
		if (trataRetorno(Sweda.ECF_TipoUltimoDocumento(buffer))) {
			// 3 ^ 0 = 3 characters, compared in order with fixed strings to give 1 to 4; otherwise
			// 0.
			String resposta = getBufferString(3 ^ 0);
			if (resposta.equals(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
				return 1;
			} else if (resposta.equals(MotivoCancelamento.IIiiIiiIIiIi(""))) {
				return 2;
			} else if (resposta.equals(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
				return (3 ^ 0);
			} else if (resposta.equals(MotivoCancelamento.IIiiIiiIIiIi(""))) {
				return 4;
			}
		}
		return 0;
	}

	@Override
	public Boolean permiteDescontoVariosItens() {
		return true;
	}

	@Override
	public boolean cancelaCupomNaoFiscalFechado() {
		return trataRetorno(Sweda.ECF_CancelaRecebimentoNaoFiscalMFD("", "", ""));
	}

	@Override
	public boolean isHorarioVerao() {
		boolean verao = false;
		int[] intF = new int[1];
		if (trataRetorno(Sweda.ECF_FlagsFiscais(intF))) {
			// Bit value 4 of the fiscal flags decides the result; a failed query also gives false.
			if ((intF[0] & 4) == 4) {
				verao = true;
			}
		}
		return verao;
	}

	@Override
	public boolean setHorarioVerao(boolean verao) {
		// The verao parameter is not passed to the call.
		return trataRetorno(Sweda.ECF_ProgramaHorarioVerao());
	}

	@Override
	public String getCNPJPropriatario() {
		if (trataRetorno(Sweda.ECF_CNPJMFD(buffer))) {
			// 0x76 & 0x1d = 20 characters.
			return getBufferString(0x76&0x1d);
		}
		return null;
	}

	@Override
	public String getNomeProprietario() {
		if (trataRetorno(Sweda.ECF_ClicheProprietario(buffer))) {
			// 0x4bff & 0x35a4 = 420 characters.
			return getBufferString(0x4bff&0x35a4);
		}
		return null;
	}

	@Override
	public Integer getNumeroLoja() {
		if (trataRetorno(Sweda.ECF_NumeroLoja(buffer))) {
			// Four characters; 1 is returned when the query fails.
			return Integer.valueOf(Util.string2int(getBufferString(2+2)));
		}
		return Integer.valueOf(1);
	}

	@Override
	public boolean capturaDadosAntesReducaoZ() {
		return false;
	}

	@Override
	public ConvenioIcmsEcf getConvenioIcms() {
		return ConvenioIcmsEcf.MATRICIAL_156_94;
	}

	@Override
	public boolean geraAtoCotepe1704PorData(int numeroAtividade, LocalDate dataInicio, LocalDate dataFim, String caminhoAto) {
		// Not supported here, like the other two geraAtoCotepe1704 methods: sets an error message
		// and returns false.
		mensagemErro = LancaItemEstacionamento.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean geraAtoCotepe1704PorCOO(int numeroAtividad, int cooIni,
			int cooFin, String caminhoAto) {
		mensagemErro = MotivoCancelamento.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public boolean geraAtoCotepe1704PorCRZ(int numeroAtividade, int crz,
			String caminhoAto) {
		mensagemErro = LancaItemEstacionamento.IIiiIiiIIiIi("");
		return false;
	}

	@Override
	public String getFabricante() {
		return MotivoCancelamento.IIiiIiiIIiIi("");
	}

	@Override
	public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
		// Returns null when the reduction data cannot be read. The current CRO is read separately
		// and falls back to 1, while the stored CRO comes from the reduction reply.
		ReducaoZPdv reducaoZPdv = getDadosReducaoZ();
		if (reducaoZPdv == null) {
			return null;
		}
		int cro = getCRO();
		DadosUltimaReducaoZ retorno = new DadosUltimaReducaoZ();
		retorno.setCro(reducaoZPdv.getCro());
		retorno.setCroAtual(cro);
		retorno.setCrz(reducaoZPdv.getCrz());
		retorno.setVendaBruta(reducaoZPdv.getVendaBruta());
		return retorno;
	}

	@Override
	public int getCCF() {
		if (trataRetorno(Sweda.ECF_ContadorCupomFiscalMFD(buffer))) {
			// 4 | 2 = 6 characters; 0 on failure.
			return Util.string2int(getBufferString(4|2));
		}
		return 0;
	}

	@Override
	public int getGNF() {
		if (trataRetorno(Sweda.ECF_NumeroOperacoesNaoFiscais(buffer))) {
			// 0x6f & 0x16 = 6 characters.
			return Util.string2int(getBufferString(0x6f&0x16));
		}
		return 0;
	}

	@Override
	public int getGRG() {
		if (trataRetorno(Sweda.ECF_ContadorRelatoriosGerenciaisMFD(buffer))) {
			// 0x2e & 0x57 = 6 characters.
			return Util.string2int(getBufferString(0x2e&0x57));
		}
		return 0;
	}

	@Override
	public int getCDC() {
		if (trataRetorno(Sweda.ECF_ContadorComprovantesCreditoMFD(buffer))) {
			// 2 + 2 = 4 characters.
			return Util.string2int(getBufferString(2+2));
		}
		return 0;
	}

	@Override
	public int getNumeroProprietario() {
		if (trataRetorno(Sweda.ECF_NumeroSubstituicoesProprietario(buffer))) {
			// Four characters; falls back to 1 on failure, the same as getCRO.
			return Util.string2int(getBufferString(4));
		}
		return 1;
	}

	@Override
	public int getCRO() {
		if (trataRetorno(Sweda.ECF_NumeroIntervencoes(buffer))) {
			return Util.string2int(getBufferString(4));
		}
		return 1;
	}

	@Override
	public LocalDateTime getDataHoraUltimoDocumento() {
		if (trataRetorno(Sweda.ECF_DataHoraUltimoDocumentoMFD(buffer))) {
			// 0x1c & 0x6f = 12 characters, parsed with a fixed mask.
			String dataHora = getBufferString(0x1c&0x6f);
			return DataHoraFactory.string2LocalDateTime(dataHora, LancaItemEstacionamento.IIiiIiiIIiIi(""));
		}
		return null;
	}

	@Override
	public LocalDateTime getDataHoraUltimaReducaoZ() {
		// Both arrays are 6 bytes (0x6e & 0x17 and 0x27 & 0x5e), joined date first as in
		// getDataHora.
		byte[] data = new byte[0x6e&0x17];
		byte[] hora = new byte[0x27&0x5e];
		if (trataRetorno(Sweda.ECF_DataHoraReducao(data, hora))) {
			return DataHoraFactory.string2LocalDateTime(new StringBuilder().insert(0, new String(data)).append(new String(hora)).toString(), MotivoCancelamento.IIiiIiiIIiIi(""));
		}
		return null;
	}

	@Override
	public int getStatusImpressoraFiscal() {
		// With the day open, returns 5 or 6 depending on the pending-Z reply. With it closed,
		// returns 4 or 1 depending on whether the 0x1e & 0x67 = 6 character date matches a fixed
		// string. Any failed query gives 0.
		if (trataRetorno(Sweda.ECF_VerificaDiaAberto(buffer))) {
			if (getBufferString(1).startsWith(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
				if (trataRetorno(Sweda.ECF_VerificaZPendente(buffer))) {
					// 5 ^ 4 = 1 character.
					if (getBufferString(5 ^ 4).startsWith(MotivoCancelamento.IIiiIiiIIiIi(""))) {
						return 5;
					}
					return 6;
				}
			} else {
				if (trataRetorno(Sweda.ECF_DataMovimento(buffer))) {
					String dataMovimento = getBufferString(0x1e&0x67);
					if (dataMovimento.equals(LancaItemEstacionamento.IIiiIiiIIiIi(""))) {
						return 4;
					}
					return 1;
				}
			}
		}
		return 0;
	}

	@Override
	public boolean intervencaoTecnica() {
		if (trataRetorno(Sweda.ECF_VerificaModoOperacao(buffer))) {
			// One character (5 ^ 4) compared with a fixed string.
			String modo = getBufferString(5 ^ 4);
			return modo.equals(MotivoCancelamento.IIiiIiiIIiIi("")) ? true : false;
		}
		return false;
	}

	@Override
	public boolean isUmaDataAtoCotepe1704() {
		return false;
	}

	@Override
	public String getLetraMFAdicional() {
		return "";
	}

	@Override
	public LocalDateTime getDataHoraInstalacaoSB() {
		return null;
	}

	@Override
	public String getVersaoSB() {
		if (trataRetorno(Sweda.ECF_VersaoFirmwareMFD(buffer))) {
			// 2 ^ 1 = 3 characters; an empty string on failure.
			return getBufferString(2^1);
		}
		return "";
	}
	
	// Reads tam bytes from index 2 ^ 2 = 4 of the shared buffer with the platform default charset.
	// 4 + tam must stay within the 2048 bytes, or the String constructor throws. Nothing is
	// trimmed, so callers parse or trim the result.
	private String getBufferString(int tam) {
		return new String(buffer, 2^2, tam);
	}
	
	@Override
	public void reset() {
		// The port is closed and reopened only when the power check fails, and the check is not
		// repeated afterwards.
		if (!trataRetorno(Sweda.ECF_VerificaImpressoraLigada())) {
			Sweda.ECF_FechaPortaSerial();
			Sweda.ECF_AbrePortaSerial();
		}
	}

	@Override
	public Boolean arredonda() {
    	return Boolean.valueOf(arredonda);
	}

	@Override
	public boolean isSangriaSuprimentoInterno() {
		return true;
	}

	@Override
	public boolean permiteCancelarDescontoItem() {
		return false;
	}

	@Override
	public boolean permiteCancelarAcrescimoItem() {
		return true;
	}

	@Override
	public boolean acrescimoItem(DetalheItem item) {
		Item itemPedido = item.getItem();
		// Same native call as descontoItem, with different fixed strings and the item's surcharge
		// amount.
		if (trataRetorno(Sweda.ECF_AcrescimoDescontoItemMFD(
				Integer.toString(itemPedido.getItemEcf().intValue()),
				LancaItemEstacionamento.IIiiIiiIIiIi(""),
				MotivoCancelamento.IIiiIiiIIiIi(""),
				decimalFormat[2].format(itemPedido.getAcrescimoItem())))) {
			atualizaTotalizadoresCupomFiscal();
			return true;
		}
		return false;
	}

	@Override
	public boolean cancelaAcrescimoItem(DetalheItem item) {
		// Cancels by item number with a fixed first argument; totals refresh only on success.
		if (trataRetorno(Sweda.ECF_CancelaAcrescimoDescontoItemMFD(
				LancaItemEstacionamento.IIiiIiiIIiIi(""),
				Integer.toString(item.getItem().getItemEcf().intValue())))) {
			atualizaTotalizadoresCupomFiscal();
			return true;
		}
		return false;
	}

	@Override
	public boolean defineRelatorioGerencial(int indice, String descricao) {
		// The index is left-padded to two digits, so 3 becomes 03.
		return trataRetorno(Sweda.ECF_NomeiaRelatorioGerencialMFD(Util.zeroEsquerda(Integer.toString(indice), 2), descricao));
	}

	//O último parâmetro vem desse jeito para a swedas compreender que a aliquota é ICMS/ISSQN
	@Override
	public boolean defineAliquota(BigDecimal aliquota, boolean icms) {
		// The formatted aliquot has its comma removed and is left-padded with zeros to 4 ^ 0 = 4
		// digits.
		StringBuilder strAliquota = new StringBuilder().append(Util.zeroEsquerda(Util.removeChar(Util.formataNumero(aliquota, 0), ','), 4^0));
		return trataRetorno(Sweda.ECF_ProgramaAliquota(strAliquota.toString(), icms ? 0 : 1));
	}
	
	@Override
	public boolean defineMeioPagamento(int TEF, String descricao, boolean isCartao) {
		// The TEF number is not sent; isCartao picks one of two fixed strings.
		return trataRetorno(Sweda.ECF_ProgramaFormaPagamentoMFD(descricao, isCartao ? MotivoCancelamento.IIiiIiiIIiIi("") : LancaItemEstacionamento.IIiiIiiIIiIi("")));
	}
	
	@Override
	public boolean defineTotalizadorNaoFiscal(int indice, String descricao) {
		return trataRetorno(Sweda.ECF_NomeiaTotalizadorNaoSujeitoIcms(indice, descricao));
	}
	
	@Override
	public boolean isProgramacaoHabilitada() {
		return true;
	}
	
	@Override
	public byte programacaoRequerNumeros() {
		// 78 & 55 = 6.
		return 78 & 55;
	}

	@Override
	public boolean refazGrandeTotal() {
    	return true; 
	}

	@Override
	public int getNumeroColunas() {
		// 60 & 115 = 48.
		return 60 & 115;
	}

	@Override
	public int getStatusPapel() {
		// 3 >> 1 = 1, so status bits are read only when the power check returns 1, bypassing
		// trataRetorno. When both paper bits are set, 64 is tested first and 1 is returned.
		if (Sweda.ECF_VerificaImpressoraLigada() == 3 >> 1) {
	        int[] intStatus1 = new int[1];
	        int[] intStatus2 = new int[1];
	        int[] intStatus3 = new int[1];
	        int[] intErro = new int[1];
	        Sweda.ECF_RetornoImpressoraMFD(intStatus1, intStatus2, intStatus3, intErro);
	        int status = intStatus2[0];
	        if ((status & 64) == 64) {
				return 1; //Falta papel
			}
	        if ((status & 128) == 128) {
	        	return 2; //Falta próximo
	        }
			return 0; //Sem falta de papel
		}
		return 4; //Sem comunicação
	}
	
	@Override
	public boolean isTemFuncaoAcrescimoItem() {
		return true;
	}

	@Override
	public boolean geraNotaFiscalPaulista(LocalDate dataInicio,
			LocalDate dataFim, String caminhoNotaPaulista) {
		// Not supported here: sets an error message and returns false, as downloadMF and
		// downloadMFD also do.
		mensagemErro = MotivoCancelamento.IIiiIiiIIiIi("");
		return false;
	}
	
	@Override
	public int getCER(String emailUser) {
		return 0;
	}

	@Override
	public boolean isDescontoISSHabilitado() {
		return false;
	}

	@Override
	public BigDecimal getPercentualMemoriaLivre() {
		return BigDecimal.ZERO;
	}

	@Override
	public int getReducoesZRestantes() {
		// 4 ^ 4 = 0.
		return 4 ^ 4;
	}
	
	@Override
	public String trataFonte(String mensagem) {
		// The text is returned unchanged.
		return mensagem;
	}

	@Override
	public boolean downloadMF(LocalDate dataInicial, LocalDate dataFinal,
			String path) {
		setMensagemErro(LancaItemEstacionamento.IIiiIiiIIiIi(""));
		return false;
	}

	@Override
	public boolean downloadMFD(LocalDate dataInicial, LocalDate dataFinal,
			String path) {
		setMensagemErro(MotivoCancelamento.IIiiIiiIIiIi(""));
		return false;
	}

	@Override
	public boolean identificaApenasNomeOuEnderecoConsumidor() {
		return true;
	}

	@Override
	public boolean capturaTotalizadores() {
		return false;
	}
}
