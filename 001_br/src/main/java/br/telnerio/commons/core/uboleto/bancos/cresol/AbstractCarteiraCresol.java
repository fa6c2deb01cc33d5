/*
 * Builds bank remittance files for boletos in the CNAB 240 or CNAB 400 fixed-width layouts, reads
 * the bank's return files back into OcorrenciaRetorno objects, and formats the nosso número, its
 * módulo 11 check digit, the printed beneficiary line and the bar code free field for this family
 * of carteiras. geraRemessa first refills the layout's code tables through
 * populaDiferencasEntreArquivoRemessaEBoleto. It then appends header, detail and trailer Registro
 * objects to one ArquivoRemessa, keeping a running record counter that the trailers report.
 * processaRetorno validates line width, keeps header data it copies into every detail, and turns
 * each detail line (or CNAB 240 line pair) into one occurrence. The formatted carteira and nosso
 * número feed the check digit, the printed nosso número and the bar code.
 */
package br.telnerio.commons.core.uboleto.bancos.cresol;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.RPSJoinville;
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
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Concrete carteiras pass their code, description and registration flag to Carteira through the
 * constructor and inherit all the remittance, return and formatting behaviour below, including the
 * fixed sizes agency 5, account 7, carteira 2 and nosso número 11.
 */
public abstract class AbstractCarteiraCresol extends Carteira {

	public AbstractCarteiraCresol(String codigo, String descricao, boolean comRegistro) {
		super(codigo, descricao, comRegistro);
	}

	@Override
	public LayoutArquivo[] getLayoutsArquivo() {
		return new LayoutArquivo[] { LayoutArquivo.CNAB240 };
	}

	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layout, CodificacaoArquivoRemessa codificacao, Beneficiario beneficiario, List<Boleto> boletos, int numeroSequenciaArquivo) throws UnicoMensagemUsuarioException {
		// Must run before any record is built, because the species, instruction and currency codes
		// written into the details come from the tables this call clears and refills for the given
		// layout.
		this.populaDiferencasEntreArquivoRemessaEBoleto(layout);
		// One timestamp is taken and handed to the header, so its date and time fields describe
		// the same instant.
		LocalDateTime agora = DataHoraFactory.getDataHora();
		ArquivoRemessa arquivo = new ArquivoRemessa(codificacao);
		if (layout.equals(LayoutArquivo.CNAB240)) {
			arquivo.add(getHeaderCNAB240(beneficiario, agora));
			arquivo.add(getHeaderLote(beneficiario, layout));
		} else { // CNAB400
			arquivo.add(getHeaderCNAB400(beneficiario));
		}
		// The CNAB 400 counter starts at 1 because the file header is record 1; CNAB 240 numbers
		// detail records inside the lot, so it starts at 0.
		int sequencial = layout.equals(LayoutArquivo.CNAB240) ? 0 : 1;
		for (Boleto boleto : boletos) {
			// Pre-increment: the first boleto gets number 1 in CNAB 240 and 2 in CNAB 400.
			sequencial++;
			if (layout.equals(LayoutArquivo.CNAB240)) {
				// cada boleto gera os segmentos P, Q e R
				arquivo.add(getSegmentoP(beneficiario, boleto,  sequencial));
				// Each CNAB 240 boleto takes three consecutive numbers: boleto 1 gets P=1, Q=2,
				// R=3 and boleto 2 gets P=4, Q=5, R=6, so after n boletos the counter is 3n.
				sequencial++;
				// Post-increment: Q is written with the current number and the counter then
				// already holds R's number for the next line.
				arquivo.add(getSegmentoQ(boleto, sequencial++));
				arquivo.add(getSegmentoR(boleto, sequencial));
			} else {
				arquivo.add(getDetalheCnab400(beneficiario, boleto, sequencial, layout));
			}
		}
		if (layout.equals(LayoutArquivo.CNAB240)) {
			// Lot count is the 3n details plus lot header and lot trailer: two boletos give 6 + 2
			// = 8, an empty list gives 2.
			int quantidade = sequencial + 2;
			arquivo.add(getTrailerLote(quantidade));
			// File count adds the file header and file trailer on top: two boletos give 6 + 4 =
			// 10, an empty list gives 4.
			quantidade = sequencial + 4;
			arquivo.add(getTrailerArquivoCNAB240(layout, quantidade));
		} else {
			// After n CNAB 400 details the counter is n + 1, so the trailer becomes record n + 2;
			// three boletos give 5.
			int quantidade = sequencial + 1;
			arquivo.add(getTrailerArquivoCNAB400(quantidade));
		}
		return arquivo.getByteArrayOutputStream();
	}

	public Registro getHeaderCNAB240(Beneficiario beneficiario, LocalDateTime dataGeracao) throws UnicoMensagemUsuarioException {
		Registro header = new Registro(RPSJoinville.IiIIiiiiiiIiiI(""), 240);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	133, 3);
		header.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	"", 4);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 1);
		header.addBrancos(		9);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	2, 1);
		// The beneficiary CNPJ takes 14 positions here but 15 in the lot header.
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getCnpjAlfaNumerico(), 14);
		header.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.getNumeroConvenio(), 20);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getAgencia(), 5);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	"", 1);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getContaCorrente(), 12);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.getDigitoContaCorrente(), 1);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.getNome(), 30);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 30);
		header.addBrancos(		10);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	1, 1);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	dataGeracao, TipoData.ddmmaaaa);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	dataGeracao, TipoData.hhmmss);
		header.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	"", 6);
		// A null or empty layout version on the beneficiary falls back to the fixed literal, so
		// the 3-position field is always filled.
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
								UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo())
								? RPSJoinville.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutArquivo(), 3);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 5);
		// These three blank runs of 20, 20 and 29 cover positions 172 to 240.
		header.addBrancos(		20);
		header.addBrancos(		20);
		header.addBrancos(		29);
		return header;
	}

	/**
	 * Widths add up to 400; the account number is the only beneficiary data written, padded as a
	 * number into 20 positions.
	 */
	public Registro getHeaderCNAB400(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		Registro header = new Registro(RPSJoinville.IiIIiiiiiiIiiI(""), 400);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 1);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	1, 1);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 7);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 2);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 15);
		header.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.getContaCorrente(), 20);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 30);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 3);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 15);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 6);
		header.addBrancos(		8);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 2);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 7);
		// 277 blanks carry the record to position 394, leaving the last 6 positions for the
		// closing field.
		header.addBrancos(		277);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 6);
		return header;
	}

	/**
	 * Widths add up to 240. The convenio comes from getCodigoConvenio, so a beneficiary without a
	 * convenio number still gets one built from agency and account.
	 */
	private Registro getHeaderLote(Beneficiario beneficiario, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException{
		Registro header = new Registro(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 240);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 3);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 4);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	"", 1);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 1);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 2);
		header.addBrancos(		2);
		// Same null-or-empty fallback as the file header, here for the lot layout version.
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),
								UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote())
								? ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") : beneficiario.getNumeroVersaoLayoutLote(), 3);
		header.addBrancos(		1);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	2, 1);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getCnpjAlfaNumerico(), 15);
		// addComoNumero places the convenio built by getCodigoConvenio into 20 positions.
		header.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	getCodigoConvenio(beneficiario, layoutArquivo), 20);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getAgencia(), 5);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 1);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getContaCorrente(), 12);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.getDigitoContaCorrente(), 1);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.getNome(), 30);
		header.add(				ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 40);
		header.add(				RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 40);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 8);
		header.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	"", 8);
		header.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 8);
		header.addBrancos(		33);
		return header;
	}

	/**
	 * sequencial is the record number inside the lot supplied by geraRemessa. The widths add up to
	 * 240 when each value written with 13 integer and 2 decimal digits takes 15 positions.
	 */
	private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int sequencial) throws UnicoMensagemUsuarioException {
		Registro arquivo = new Registro(RPSJoinville.IiIIiiiiiiIiiI(""), 240);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 3);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 4);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	sequencial, 5);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.addBrancos(		1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getCodigoMovimentoRemessa(), 2);
		arquivo.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getAgencia(), 5);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.getContaCorrente(), 12);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.getDigitoContaCorrente(), 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	"", 3);
		arquivo.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 5);
		// Nosso número with its check digit appended, padded to 12 by getNossoNumeroBoletoRemessa.
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	getNossoNumeroBoletoRemessa(boleto, 12), 12);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.isResponsavelEmissao() ? "" : "", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	beneficiario.isResponsavelDistribuicao() ? "" : "", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getNumeroDocumento(), 15, false);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getDataVencimento(), TipoData.ddmmaaaa);
		// Amount from getValorBoletoRemessa with 13 integer and 2 decimal digits.
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	getValorBoletoRemessa(boleto), 13, 2);
		arquivo.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 5);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	codigoEspecie(boleto.getEspecieDocumento()), 2);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getAceite() ? "" : "", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getDataDocumento(), TipoData.ddmmaaaa);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	1, 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getDataJurosMora(), TipoData.ddmmaaaa);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getValorJurosDiario(), 13, 2);
		// Both branches fill 24 positions, flag 1 plus date 8 plus value 15 or zeros of widths 1,
		// 8 and 15, so the fields after the discount block stay at the same offsets.
		if (boleto.temDesconto()) {
			arquivo.add(		ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	1, 1);
			arquivo.add(		RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getDataDesconto(), TipoData.ddmmaaaa);
			arquivo.add(		ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getValorDesconto(), 13, 2);
		} else {
			arquivo.add(		RPSJoinville.IiIIiiiiiiIiiI(""),	0, 1);
			arquivo.add(		ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 8);
			arquivo.add(		RPSJoinville.IiIIiiiiiiIiiI(""),	0, 15);
		}
		// A fixed 15-position zero field sits between the discount block and the informed discount
		// value.
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 15);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	getValorDescontoInformado(boleto), 13, 2);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getIdentificacaoEmpresa(), 25);
		// The one-position instruction code is resolved from the movement-coded instruction and
		// the boleto's own instruction through the table refilled at the start of geraRemessa; the
		// number of days follows in 2 positions.
		String codigoInstrucao = codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca());
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	codigoInstrucao, 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getDiasInstrucaoCobranca(), 2);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 3);
		// Currency code comes from Moeda, mapped for REAL in
		// populaDiferencasEntreArquivoRemessaEBoleto.
		arquivo.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getMoeda().getCodigo(), 2);
		arquivo.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 11);
		return arquivo;
	}

	/**
	 * Payer record: widths add up to 240, with name and address in 40 positions each and
	 * neighbourhood and city in 15.
	 */
	private Registro getSegmentoQ(Boleto boleto, int sequencial) throws UnicoMensagemUsuarioException {
		Registro arquivo = new Registro(RPSJoinville.IiIIiiiiiiIiiI(""), 240);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 3);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 4);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	sequencial, 5);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.addBrancos(		1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getCodigoMovimentoRemessa(), 2);
		// Person type flag is 2 for a pessoa jurídica and 1 otherwise; the 15-position document
		// number follows.
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
		arquivo.addComoNumero(	RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getPagador().getNome(), 40);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getPagador().getEndereco(), 40);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getPagador().getBairro(), 15);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getPagador().getCep(), 8);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getPagador().getCidade(), 15);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getPagador().getUf(), 2);
		// The remaining 87 positions hold only zeros, blanks and a fixed literal: 1, 15, 40, 3, 20
		// and 8 positions.
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 15);
		arquivo.addBrancos(		40);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 3);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	"", 20);
		arquivo.addBrancos(		8);
		return arquivo;
	}

	/**
	 * Widths add up to 240. Two zeroed blocks of 1, 8 and 15 positions precede the multa block;
	 * the only boleto data written are the movement code, the multa date and the multa percentage.
	 */
	private Registro getSegmentoR(Boleto boleto, int sequencial) throws UnicoMensagemUsuarioException {
		Registro arquivo = new Registro(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 240);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 3);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 4);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	sequencial, 5);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 1);
		arquivo.addBrancos(		1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getCodigoMovimentoRemessa(), 2);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 8);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 15);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 8);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 15);
		// A constant 2 precedes the multa date and getPercentualMulta, the latter with 13 integer
		// and 2 decimal digits.
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	2, 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getDataMulta(), TipoData.ddmmaaaa);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getPercentualMulta(), 13, 2);
		arquivo.addBrancos(		10);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	"", 40);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 40);
		arquivo.addBrancos(		20);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 8);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 3);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 5);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 12);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.addBrancos(		9);
		return arquivo;
	}

	/**
	 * quantidade is the 3n + 2 computed by geraRemessa, in 6 positions.
	 */
	private Registro getTrailerLote(int quantidade) throws UnicoMensagemUsuarioException {
		Registro arquivo = new Registro(RPSJoinville.IiIIiiiiiiIiiI(""), 240);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 3);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 4);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	"", 1);
		arquivo.addBrancos(		9);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	quantidade, 6);
		// 92 zero positions and 125 blanks complete the 240.
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 92);
		arquivo.addBrancos(		125);
		return arquivo;
	}

	/**
	 * Writes a constant 1, the 3n + 4 record count from geraRemessa, and 6 zero positions, then
	 * 205 blanks.
	 */
	private Registro getTrailerArquivoCNAB240(LayoutArquivo layoutArquivo, int quantidade) throws UnicoMensagemUsuarioException {
		Registro arquivo = new Registro(RPSJoinville.IiIIiiiiiiIiiI(""), 240);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 3);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 4);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	RPSJoinville.IiIIiiiiiiIiiI(""), 1);
		arquivo.addBrancos(		9);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	1, 6);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	quantidade, 6);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 6);
		arquivo.addBrancos(		205);
		return arquivo;
	}

	/**
	 * quantidade is this detail's own sequence number from geraRemessa, written in the last 6
	 * positions. Widths add up to 400 when a value with 11 integer and 2 decimal digits takes 13
	 * positions and the 2+2 multa percentage takes 4.
	 */
	public Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int quantidade, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
		Registro arquivo = new Registro(RPSJoinville.IiIIiiiiiiIiiI(""), 400);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	1, 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 5);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 5);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 7);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	getCodigoConvenio(beneficiario, layoutArquivo), 17);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getIdentificacaoEmpresa(), 25);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 3);
		// The multa flag is 2 when temMulta holds and 0 otherwise, while the percentage on the
		// next line is written in both cases.
		if (boleto.temMulta()){
			arquivo.add(		RPSJoinville.IiIIiiiiiiIiiI(""),	2, 1);
		} else {
			arquivo.add(		ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 1);
		}
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getPercentualMulta(), 2, 2);
		// The 11-position nosso número is followed by a digit always recomputed through
		// getDigitoNossoNumero, whereas segment P prefers the digit already stored on the boleto.
		arquivo.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getNossoNumero(), 11);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	getDigitoNossoNumero(boleto), 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 10);
		// Emission responsibility is written as 2 when the beneficiary issues and 1 otherwise.
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	beneficiario.isResponsavelEmissao() ? 2 : 1, 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.addBrancos(		10);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.addBrancos(		2);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getCodigoMovimentoRemessa(), 2);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getNumeroDocumento(), 10, false);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getDataVencimento(), TipoData.ddmmaa);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	getValorBoletoRemessa(boleto), 11, 2);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 3);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 5);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	codigoEspecie(boleto.getEspecieDocumento()), 2);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 1);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getDataDocumento(), TipoData.ddmmaa);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	" ", 2);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	" ", 2);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getValorJurosDiario(), 11, 2);
		// Both branches fill 19 positions, a 6-position date and a 13-position value or zeros of
		// widths 6 and 13.
		if (boleto.temDesconto()){
			arquivo.add(		RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getDataDesconto(), TipoData.ddmmaa);
			arquivo.add(		ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getValorDesconto(), 11, 2);
		} else {
			arquivo.add(		RPSJoinville.IiIIiiiiiiIiiI(""),	0, 6);
			arquivo.add(		ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	0, 13);
		}
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	0, 13);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	getValorDescontoInformado(boleto), 11, 2);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
		arquivo.addComoNumero(	ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	boleto.getPagador().getNome(), 40);
		// Address, a literal separator and neighbourhood are joined into one 40-position field.
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
								boleto.getPagador().getEndereco() + RPSJoinville.IiIIiiiiiiIiiI("") + boleto.getPagador().getBairro(), 40);
		arquivo.addBrancos(		12);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	boleto.getPagador().getCep(), 8);
		arquivo.addBrancos(		60);
		// The record closes with its own sequence number, so the first detail carries 2.
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	quantidade, 6);
		return arquivo;
	}

	/**
	 * The record starts with 9 and ends with the record count n + 2 from geraRemessa.
	 */
	private Registro getTrailerArquivoCNAB400(int quantidade) throws UnicoMensagemUsuarioException {
		Registro arquivo = new Registro(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 400);
		arquivo.add(			RPSJoinville.IiIIiiiiiiIiiI(""),	9, 1);
		arquivo.addBrancos(		393);
		arquivo.add(			ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),	quantidade, 6);
		return arquivo;
	}

	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo, Beneficiario beneficiario, ByteArrayInputStream inputStream) throws UnicoMensagemUsuarioException {
		// The whole file is read and validated before any line is parsed, so a width or structure
		// error from validaArquivo fails the call with no partial result.
		List<String> linhas = UtilBoleto.leArquivo(inputStream);
		List<OcorrenciaRetorno> ocorrenciasRetorno = new ArrayList<OcorrenciaRetorno>();
		ResourceBundle bundleTituloSegmentoT = null;
		ResourceBundle bundleTituloSegmentoU = null;
		// Bundles and validation arguments are chosen per layout; any layout other than CNAB 240
		// is checked as 400-position lines.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)){
			bundleTituloSegmentoT = ResourceBundle.getBundle(RPSJoinville.IiIIiiiiiiIiiI(""));
			bundleTituloSegmentoU = ResourceBundle.getBundle(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 240, RPSJoinville.IiIIiiiiiiIiiI(""),
					ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 1,
					RPSJoinville.IiIIiiiiiiIiiI(""));
		} else {
			bundleTituloSegmentoT = ResourceBundle.getBundle(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			bundleTituloSegmentoU = ResourceBundle.getBundle(RPSJoinville.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 400, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					RPSJoinville.IiIIiiiiiiIiiI(""), 77,
					ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}

		String codigoBeneficiario = null;
		int quantidadeLinhas = 0;
		Iterator<String> iterator = linhas.iterator();
		while (iterator.hasNext()) {
			String proximaLinha = iterator.next();
			quantidadeLinhas++;
			String registro = proximaLinha;
			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				// linha 1: header de arquivo; linha 2: header de lote
				if (quantidadeLinhas == 1) {
					// Positions are 1-based, as the bank code read from position 1 with length 3
					// shows; 33 with length 20 matches the convenio field written by
					// getHeaderCNAB240.
					codigoBeneficiario = UtilBoleto.getString(registro, 33, 20);
				} else if (quantidadeLinhas == 2) {
					continue;
				} else if (UtilBoleto.getString(registro, 14, 1).equals("")) {
					OcorrenciaRetorno ocorrenciaRetorno = new OcorrenciaRetorno();
					// Field positions for this record: occurrence code at 16, collection fee at
					// 199, document amount at 82.
					int codigoOcorrencia = 16;
					int valorTaxaCobranca = 199;
					int valorDocumento = 82;

					ocorrenciaRetorno.setAgencia(UtilBoleto.getString(registro, 18, 5));
					ocorrenciaRetorno.setBanco(UtilBoleto.getString(registro, 1, 3));
					ocorrenciaRetorno.setCarteira(UtilBoleto.getString(registro, 58, 1));
					ocorrenciaRetorno.setCodigoBeneficiario(codigoBeneficiario);
					ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(registro, codigoOcorrencia, 2));
					ocorrenciaRetorno.setIdentificacaoEmpresa(UtilBoleto.getString(registro, 106, 25));
					ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(registro, 74, TipoData.ddmmaaaa));
					// Motives are looked up in the two bundles from the occurrence code and a
					// 10-position field at 214.
					ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(bundleTituloSegmentoT, ocorrenciaRetorno.getCodigoOcorrencia(),
																						bundleTituloSegmentoU, UtilBoleto.getString(registro, 214, 10)));
					ocorrenciaRetorno.setNomePagador(UtilBoleto.getString(registro, 149, 40));
					// Position and length come from the inherited helpers, given 38 and 19
					// together with the beneficiary.
					ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(registro, getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), getTamanhoNossoNumeroRetorno(beneficiario, 19)));
					ocorrenciaRetorno.setNumeroContaCorrente(UtilBoleto.getString(registro, 24, 12));
					ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(registro, 59, 15));
					ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(registro, valorDocumento, 13, 2));
					ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(registro, valorTaxaCobranca, 13, 2));
					// The 2-digit occurrence code is parsed as an int; a non-numeric code makes
					// Integer.parseInt throw NumberFormatException.
					int TAMANHO_MAXIMO_INTEIRO = Integer.parseInt(UtilBoleto.getString(registro, codigoOcorrencia, 2));
					// The following line is consumed here as the companion of this detail, so the
					// loop never visits it on its own and quantidadeLinhas is not increased for
					// it.
					proximaLinha = iterator.next();
					BigDecimal TAMANHO_MAXIMO_DECIMAL = BigDecimal.ZERO;

					// Only codes 6 to 9 read a paid value, from position 78 of the companion line:
					// code 06 reads it, code 02 leaves it at zero.
					if (TAMANHO_MAXIMO_INTEIRO >= 6 && TAMANHO_MAXIMO_INTEIRO <= 9) {
						TAMANHO_MAXIMO_DECIMAL = UtilBoleto.getValor(proximaLinha, 78, 13, 2);
					}

					// Occurrence and credit dates and the discount, rebate, IOF, interest and
					// other amounts all come from the companion line.
					ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(proximaLinha, 138, TipoData.ddmmaaaa));
					ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(proximaLinha, 146, TipoData.ddmmaaaa));
					ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(proximaLinha, 33, 13, 2));
					ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(proximaLinha, 48, 13, 2));
					ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(proximaLinha, 63, 13, 2));
					ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(proximaLinha, 18, 13, 2));
					// Multa paid is always set to zero in this layout.
					ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
					ocorrenciaRetorno.setValorOutrasDespesas(UtilBoleto.getValor(proximaLinha, 108, 13, 2));
					ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(proximaLinha, 123, 13, 2));
					ocorrenciaRetorno.setValorPago(TAMANHO_MAXIMO_DECIMAL);

					// The occurrence is marked as a payment only when the paid value is above
					// zero, so a zero or negative value gives false.
					boolean pagamento = ocorrenciaRetorno.getValorPago().compareTo(BigDecimal.ZERO) <= 0 ? false : true;
					ocorrenciaRetorno.setPagamento(pagamento);
					ocorrenciasRetorno.add(ocorrenciaRetorno);
				} else {
					return ocorrenciasRetorno;
				}
			} else {
				// Lines that fail the startsWith test are skipped; every other line is parsed as a
				// detail.
				if (!registro.startsWith("")) continue;
				int codigoOcorrencia = 109;

				// The occurrence code sits at 109; a non-numeric value makes Integer.parseInt
				// throw NumberFormatException.
				int tamanhoBrutoCodigoOcorrencia = Integer.parseInt(UtilBoleto.getString(registro, codigoOcorrencia, 2));
				BigDecimal TAMANHO_MAXIMO_DECIMAL_CNAB400 = BigDecimal.ZERO;

				// Codes 6 to 9 and 15 to 17 read the paid value at 254 with 11 integer and 2
				// decimal digits: code 16 reads it, code 10 leaves zero.
				if ( (tamanhoBrutoCodigoOcorrencia >= 6 && tamanhoBrutoCodigoOcorrencia <= 9 ) ||  (tamanhoBrutoCodigoOcorrencia >= 15 && tamanhoBrutoCodigoOcorrencia <= 17 )){
					TAMANHO_MAXIMO_DECIMAL_CNAB400 = UtilBoleto.getValor(registro, 254, 11, 2);
				}

				OcorrenciaRetorno ocorrenciaRetorno = new OcorrenciaRetorno();
				ocorrenciaRetorno.setAgencia(UtilBoleto.getString(registro, 169, 5));
				ocorrenciaRetorno.setBanco(UtilBoleto.getString(registro, 166, 3));
				// The beneficiary code comes from positions 4 to 17 of each detail line.
				ocorrenciaRetorno.setCodigoBeneficiario(UtilBoleto.getString(registro, 4, 14));
				ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(registro, codigoOcorrencia, 2));
				ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(registro, 296, TipoData.ddmmaa));
				ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(registro, 111, TipoData.ddmmaa));
				ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(registro, 147, TipoData.ddmmaa));
				// Motives come from the occurrence code and a 2-position field at 319; the last
				// two arguments are passed as null.
				ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(bundleTituloSegmentoT,
																		  			UtilBoleto.getString(registro, codigoOcorrencia, 2),
																		  			bundleTituloSegmentoU,
																		  			UtilBoleto.getString(registro, 319, 2),
																		  			null, null));
				// As in CNAB 240, position and length come from the inherited helpers, here given
				// 71 and 11.
				ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(registro, getPosicaoInicialNossoNumeroRetorno(beneficiario, 71), getTamanhoNossoNumeroRetorno(beneficiario, 11)));
				ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(registro, 117, 10));
				ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(registro, 228, 11, 2));
				ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(registro, 241, 11, 2));
				ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(registro, 153, 11, 2));
				ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(registro, 215, 11, 2));
				ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(registro, 267, 11, 2));
				// Other expenses, like multa paid, are always zero for CNAB 400.
				ocorrenciaRetorno.setValorOutrasDespesas(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(registro, 280, 11, 2));
				ocorrenciaRetorno.setValorPago(TAMANHO_MAXIMO_DECIMAL_CNAB400);
				ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(registro, 176, 11, 2));

				// Same rule as CNAB 240: only a paid value above zero marks a payment.
				boolean pagamento = TAMANHO_MAXIMO_DECIMAL_CNAB400.compareTo(BigDecimal.ZERO) <= 0 ? false : true;
				ocorrenciaRetorno.setPagamento(pagamento);
				ocorrenciasRetorno.add(ocorrenciaRetorno);
			}
		}
		return ocorrenciasRetorno;
	}

	/**
	 * A non-empty convenio number is returned unchanged. Otherwise the code is assembled from one
	 * or two literals, the agency padded to getTamanhoAgencia (5), the account padded to
	 * getTamanhoConta (7) and the account check digit.
	 */
	private String getCodigoConvenio(Beneficiario beneficiario, LayoutArquivo layoutArquivo){
		StringBuilder builder = new StringBuilder();
		if (Util.stringNullOrEmpty(beneficiario.getNumeroConvenio())) {
			// The first literal is used only for CNAB 240; for other layouts nothing is added at
			// this step.
			builder.append(layoutArquivo.equals(LayoutArquivo.CNAB240) ? RPSJoinville.IiIIiiiiiiIiiI("") : "");
			builder.append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			builder.append(Util.zeroEsquerda(beneficiario.getAgencia(), getTamanhoAgencia()));
			builder.append(Util.zeroEsquerda(beneficiario.getContaCorrente(), getTamanhoConta()));
			builder.append(beneficiario.getDigitoContaCorrente());
		} else {
			builder.append(beneficiario.getNumeroConvenio());
		}
		return builder.toString();
	}

	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// A nosso número longer than 11 characters raises the user message instead of being cut:
		// 12 characters fail, while 5 are padded to 11 by zeroesq.
		if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(RPSJoinville.IiIIiiiiiiIiiI(""),
					ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
	}

	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		// The carteira part comes from getCarteiraFormatado, so a boleto with a carteira
		// description uses that text in place of the padded code.
		return calculaDigitoVerificadorNossoNumero(getCarteiraFormatado(boleto), boleto.getNossoNumero());
	}

	// módulo 11 sobre carteira + nosso número, com os pesos do multiplicador
	private String calculaDigitoVerificadorNossoNumero(String carteiraFormatado, String nossoNumero) throws UnicoMensagemUsuarioException {
		// With a 2-character carteira and the nosso número padded to 11, the key is 13 characters.
		String nossoNumeroAlgarismo = carteiraFormatado + UtilBoleto.zeroesq(nossoNumero, getTamanhoNossoNumero());
		String multiplicador = RPSJoinville.IiIIiiiiiiIiiI("");
		int nossoNumeroMultiplicado = 0;
		int indiceLoop = 0;
		int aux = 0;

		// The loop runs over the weight string's length; every position used must be a digit in
		// both strings, and a key shorter than the weights makes substring throw.
		for (indiceLoop = 0; indiceLoop < multiplicador.length(); indiceLoop++) {
			int inteiroNossoNumeroAlgarismo = Integer.parseInt(nossoNumeroAlgarismo.substring(indiceLoop, indiceLoop + 1));
			int inteiroMultiplicador = Integer.parseInt(multiplicador.substring(indiceLoop, indiceLoop + 1));
			aux += inteiroNossoNumeroAlgarismo * inteiroMultiplicador;
		}

		// aux is the weighted sum; only its remainder modulo 11 is used.
		nossoNumeroMultiplicado = aux % 11;

		// Remainders 0 and 1 return fixed values because 11 - r would give 11 or 10, not one
		// digit; otherwise the digit is 11 - r, so a sum of 95 leaves 7 and yields 4.
		if (nossoNumeroMultiplicado == 0) {
			return "";
		} else if (nossoNumeroMultiplicado == 1) {
			return "";
		} else {
			return "" + (11 - nossoNumeroMultiplicado);
		}
	}

	/**
	 * digitoVerificadorNossoNumero starts as the nosso número and later becomes the nosso número
	 * with its digit appended.
	 */
	public String getNossoNumeroBoletoRemessa(Boleto boleto, int tamanho) throws UnicoMensagemUsuarioException {
		String digitoVerificadorNossoNumero = boleto.getNossoNumero();
		String digitoNossoNumero = boleto.getDigitoNossoNumero();
		// A stored digit on the boleto wins; null or empty falls back to the módulo 11
		// calculation.
		if (digitoNossoNumero == null || digitoNossoNumero.isEmpty()) {
			digitoNossoNumero = getDigitoNossoNumero(boleto);
		}
		digitoVerificadorNossoNumero = digitoVerificadorNossoNumero + digitoNossoNumero;
		// For nosso número 123 and digit 4 the string 1234 is passed to zeroesq with the requested
		// size, 12 in segment P.
		return UtilBoleto.zeroesq(digitoVerificadorNossoNumero, tamanho);
	}

	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(Util.substringSePossivel(beneficiario.getAgenciaFormatado(), 0, 1));
		stringBuilder.append(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		stringBuilder.append(Util.substringSePossivel(beneficiario.getAgenciaFormatado(), 1, 4));
		// The agency check digit and its separator appear only when that digit is non-empty.
		if (!Util.stringNullOrEmpty(beneficiario.getDigitoAgencia())) {
			stringBuilder.append("");
			stringBuilder.append(beneficiario.getDigitoAgencia());
		}
		stringBuilder.append("");
		stringBuilder.append(Util.substringSePossivel(beneficiario.getContaCorrente(), 0, 2));
		stringBuilder.append(RPSJoinville.IiIIiiiiiiIiiI(""));
		stringBuilder.append(Util.substringSePossivel(beneficiario.getContaCorrente(), 2, 5));
		stringBuilder.append("");
		stringBuilder.append(beneficiario.getDigitoContaCorrente());
		return stringBuilder.toString();
	}

	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(getCarteiraFormatado(boleto));
		stringBuilder.append("");
		stringBuilder.append(getNossoNumeroFormatado(boleto));
		stringBuilder.append("");
		stringBuilder.append(getDigitoNossoNumero(boleto));
		return stringBuilder.toString();
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// A non-empty carteira description on the boleto is returned as is, with no padding or
		// length check.
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) return boleto.getDescricaoCarteiraBoleto();
		// Any failure of zeroesq on the carteira code is replaced by this class's own message
		// pair.
		try {
			return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					RPSJoinville.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		try {
			// The account is padded to getTamanhoConta (7); a failure is replaced by this class's
			// own message pair.
			return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					RPSJoinville.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		Beneficiario beneficiario = boleto.getBeneficiario();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(beneficiario.getAgenciaFormatado());
		stringBuilder.append(getCarteiraFormatado(boleto));
		// An over-long nosso número aborts bar code generation with the exception from
		// getNossoNumeroFormatado.
		stringBuilder.append(getNossoNumeroFormatado(boleto));
		stringBuilder.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));
		stringBuilder.append("");
		GeradorDeCodigoDeBarras gerador = new GeradorDeCodigoDeBarras(boleto);
		return gerador.comCampoLivre(stringBuilder);
	}

	@Override
	public String[] getLocalPagamentoDefault() {
		return new String[] { ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") };
	}

	@Override
	public String[] getInstrucaoDefault() {
		return new String[0];
	}

	@Override
	public int getTamanhoAgencia() {
		return 5;
	}

	@Override
	public int getTamanhoConta() {
		return 7;
	}

	@Override
	public int getTamanhoCarteira() {
		return 2;
	}

	@Override
	public int getTamanhoVariacao() {
		return 0;
	}

	@Override
	public int getTamanhoConvenio() {
		return 20;
	}

	@Override
	public int getTamanhoNossoNumero() {
		return 11;
	}
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
		// With a null layout the tables are left as they were.
		if (layoutArquivo == null) return;
		// Tables are cleared before refilling so entries from an earlier call with another layout
		// do not remain.
		clearEspecieDocumento();
		clearInstrucaoCobranca();
		clearMoeda();
		// Movement codes are filled by the inherited populaCodigosMovimentoRemessa, the same for
		// both layouts.
		populaCodigosMovimentoRemessa();
		putMoeda(Moeda.REAL, RPSJoinville.IiIIiiiiiiIiiI(""));
		// Both branches map the same species; the instruction lists differ, with
		// NEGATIVACAO_SEM_PROTESTO only for CNAB 240 and COBRAR_MULTA_APOS_4_DIA_VENCIMENTO only
		// for the other layout.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			putEspecieDocumento(EspecieDocumento.CH, "");
			putEspecieDocumento(EspecieDocumento.DM, "");
			putEspecieDocumento(EspecieDocumento.DS, "");
			putEspecieDocumento(EspecieDocumento.DR, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.LC, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NP, "");
			putEspecieDocumento(EspecieDocumento.RC, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.ND, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.WA, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DAE, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DAM, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DAU, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.EC, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.OUTROS, RPSJoinville.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
			putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
			putInstrucaoCobranca(InstrucaoCobranca.NEGATIVACAO_SEM_PROTESTO, "");
		} else {
			putEspecieDocumento(EspecieDocumento.CH, "");
			putEspecieDocumento(EspecieDocumento.DM, "");
			putEspecieDocumento(EspecieDocumento.DS, "");
			putEspecieDocumento(EspecieDocumento.DR, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.LC, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NP, "");
			putEspecieDocumento(EspecieDocumento.RC, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.ND, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.WA, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DAE, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DAM, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DAM, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DAU, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.EC, RPSJoinville.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.OUTROS, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, RPSJoinville.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, RPSJoinville.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.COBRAR_MULTA_APOS_4_DIA_VENCIMENTO, ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
	}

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

	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int numerSequenciaArquivo, String extensaoArquivo, int tipoArquivo, LayoutArquivo layoutPreferencial) throws UnicoMensagemUsuarioException {
		String sequenciaArquivo = String.valueOf(numerSequenciaArquivo);
		// A one-digit sequence goes through the prefix branch; longer ones keep only their last
		// two digits, so 123 gives 23 and 45 stays 45.
		if (sequenciaArquivo.length() == 1) {
			sequenciaArquivo = "" + sequenciaArquivo;
		} else {
			sequenciaArquivo = sequenciaArquivo.substring(sequenciaArquivo.length() - 2);
		}
		return RPSJoinville.IiIIiiiiiiIiiI("") + beneficiario.getContaCorrente()
				+ ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + sequenciaArquivo
				+ RPSJoinville.IiIIiiiiiiIiiI("") + UtilBoleto.localDate2String(DataHoraFactory.getData(), "")
				+ ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
	}

	@Override
	public URL getImageRecibo(){
		return null;
	}
}
