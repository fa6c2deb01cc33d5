/*
 * Builds Banestes boleto data: the bar code's campo livre with its check digits, the nosso número
 * with its own check digits, the CNAB remessa file sent to the bank, and the occurrences read back
 * from a retorno file. geraRemessa is the main write path. It first refills the inherited espécie,
 * instrução and moeda codes for the chosen layout, then writes headers, one group of detail
 * records per boleto, and trailers into an ArquivoRemessa, counting records and summing values for
 * the trailers. processaRetorno reads the retorno lines in order and pairs each CNAB240 detail
 * line with the line after it. Concrete subclasses supply the carteira code and getTipoCobranca;
 * field widths come from the size getters near the end.
 */
package br.telnerio.commons.core.uboleto.bancos.banestes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.uboleto.arquivo.OcorrenciaRetorno;
import br.telnerio.commons.core.uboleto.boleto.Beneficiario;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.core.uboleto.boleto.Carteira;
import br.telnerio.commons.core.uboleto.boleto.SacadorAvalista;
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
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.BoletoDDASicoob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import evlarix.pojo.ContainerContaRest;

/**
 * Abstract Banestes carteira with no fields of its own; the codes it registers and reads live in
 * the inherited Carteira state, so they are shared by every method called on the same instance.
 */
public abstract class AbstractCarteiraBanestes extends Carteira {
	public AbstractCarteiraBanestes(String codigo, String nome, String variacao, boolean cobrancaRegistrada) {
		super(codigo, nome, variacao, cobrancaRegistrada);
	}
	
	/**
	 * Implemented by each concrete carteira; no method in this class reads it.
	 */
	public abstract String getTipoCobranca();
	
	/**
	 * Assembles the campo livre from left to right: the nosso número zero-padded to 8, the
	 * beneficiário's conta corrente padded to 11, a segment present only for registered cobrança,
	 * a fixed segment, and finally the check digits that getDVAsbace computes over everything
	 * before them. Order matters because getDVAsbace weights each digit by its position, so
	 * reordering the parts changes which digit gets which weight. GeradorDeCodigoDeBarras then
	 * builds the returned bar code from this campo livre.
	 */
	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		final StringBuilder sb = new StringBuilder();
		sb.append(UtilBoleto.zeroesq(boleto.getNossoNumero(), 8));
		sb.append(UtilBoleto.zeroesq(boleto.getBeneficiario().getContaCorrente(), 11));
		sb.append(this.isCobrancaRegistrada() ? ContainerContaRest.IiIIiiiiiiIiiI("") : "");
		sb.append(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		// getDVAsbace reads the text built so far, so it must run only after every other campo
		// livre part has been appended.
		sb.append(getDVAsbace(sb.toString()));
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(sb);
	}
	
	/**
	 * Computes two check digits over a digit string. First digit: each digit is multiplied by its
	 * weight, any product above 9 is reduced by 9, and the sum is taken mod 10 and subtracted from
	 * 10. Second digit: the same digits plus the first digit are weighted by a second weight
	 * string, summed and reduced mod 11. Every character read must be a decimal digit, or
	 * Integer.parseInt throws NumberFormatException. The input must also be at least as long as
	 * each weight string, or substring throws.
	 */
	private String getDVAsbace(String numero) {
		// 1o DV
		int soma = 0;

		String pesos = ContainerContaRest.IiIIiiiiiiIiiI("");
		for (int i = 0; i < pesos.length(); i++) {
			// Worked number: digit 7 with weight 2 gives 14, which the step below reduces to 5.
			int _soma = Integer.parseInt(numero.substring(i, i + 1)) * Integer.parseInt(pesos.substring(i, i + 1));
			if (_soma > 9) {
				_soma -= 9;
			}
			soma += _soma;
		}
		// Example: a sum of 37 gives mod 7 and dv1 = 3; a sum of 40 gives mod 0 and dv1 = 0, which
		// keeps dv1 a single digit.
		int mod = soma % 10;
		int dv1;
		if (mod == 0) {
			dv1 = 0;
		} else {
			dv1 = 10 - mod;
		}
		
		// 2o DV
		pesos = BoletoDDASicoob.IiIIiiiiiiIiiI("");
		int dv2;
		while (true) {
			// Rebuilt on each pass because the previous pass may have changed dv1.
			String campo = (new StringBuilder()).insert(0, numero).append(dv1).toString();

			soma = 0;

			for (int i = 0; i < pesos.length(); i++) {
				int _campo = Integer.parseInt(campo.substring(i, i + 1));
				int _peso = Integer.parseInt(pesos.substring(i, i + 1));
				soma += _campo * _peso;
			}

			// A sum below 11 is already its own remainder, so this branch gives the same value as
			// soma % 11.
			if (soma < 11) {
				mod = soma;
			} else {
				mod = soma % 11;
			}

			// Remainder 1 would give 11 − 1 = 10, which is not a single digit. In that case dv1 is
			// bumped (9 wraps to 0) and the second sum is recomputed with the new dv1. Example: a
			// sum of 23 gives 23 % 11 = 1, so dv1 goes from 4 to 5 and the loop runs again.
			if (mod == 1) {
				// resto 1: incrementa o 1o DV e recalcula
				dv1++;
				if (dv1 == 10) {
					dv1 = 0;
				}
				continue;
			}

			// Example: a sum of 57 leaves remainder 2, so dv2 = 9; remainder 0 gives dv2 = 0.
			if (mod != 0) {
				dv2 = 11 - mod;
			} else {
				dv2 = 0;
			}
			break;
		}

		// The result carries the dv1 as adjusted inside the loop, not the first one computed, so
		// the bar code's first check digit can differ from the mod-10 result.
		return (new StringBuilder()).insert(
				0,
				"")
				.append(dv1).append(dv2)
				.toString();
	}
	
	/**
	 * Left-pads the convênio number with zeros to the width returned by getTamanhoConvenio.
	 */
	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), this.getTamanhoConvenio());
	}
	
	/**
	 * Rejects accounts longer than getTamanhoConta (11) with a user-facing exception instead of
	 * truncating them. Shorter accounts are zero-padded, so 12345 becomes 00000012345.
	 */
	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		if (beneficiario.getContaCorrente().length() > this.getTamanhoConta()) {
			throw new UnicoMensagemUsuarioException(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		}

		return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), this.getTamanhoConta());
	}
	
	/**
	 * Pads the carteira's variação to getTamanhoVariacao, which this class sets to 0.
	 */
	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), this.getTamanhoVariacao());
	}
	
	/**
	 * The length is checked against 10 before the check digits are appended. The number plus its
	 * digits from getDigitoNossoNumero is then zero-padded to 10. Example: nosso número 123 with
	 * check digits 45 gives 12345, padded to 0000012345. Segment P and the CNAB400 detail both
	 * write this form.
	 */
	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (boleto.getNossoNumero().length() > this.getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		}

		return UtilBoleto.zeroesq((new StringBuilder()).insert(0, boleto.getNossoNumero()).append(this.getDigitoNossoNumero(boleto)).toString(), this.getTamanhoNossoNumero());
	}

	/**
	 * Delegates to calculaDigitoVerificadorNossoNumero. A subclass that overrides either method
	 * therefore changes the digits used by getNossoNumeroFormatado, getNossoNumeroVisivelBoleto
	 * and the remessa records.
	 */
	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		return calculaDigitoVerificadorNossoNumero(boleto.getNossoNumero());
	}

	/**
	 * Uses the same length rule as getNossoNumeroFormatado. The printed form, however, pads the
	 * bare number to 9 digits before appending the check digits, so it differs from the remessa
	 * form.
	 */
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (boleto.getNossoNumero().length() > this.getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		}

		return (new StringBuilder()).insert(0, UtilBoleto.zeroesq(boleto.getNossoNumero(), this.getTamanhoNossoNumero() - 1)).append("").append(this.getDigitoNossoNumero(boleto)).toString();
	}
	
	/**
	 * Printed beneficiário code: the agência padded to getTamanhoAgencia (5), its digit, a fixed
	 * text, the conta corrente as stored, and its digit. The conta is not padded here, unlike
	 * getContaCorrenteDoBeneficiarioFormatado, which pads it to 11.
	 */
	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();
		sb.append(beneficiario.getAgenciaFormatado(this.getTamanhoAgencia()));
		sb.append("");
		sb.append(beneficiario.getDigitoAgencia());
		sb.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
		sb.append(beneficiario.getContaCorrente());
		sb.append("");
		sb.append(beneficiario.getDigitoContaCorrente());
		return sb.toString();
	}
	
	/**
	 * Only CNAB240 is offered. geraRemessa, the record builders, processaRetorno and
	 * populaDiferencasEntreArquivoRemessaEBoleto still carry a CNAB400 branch, which any other
	 * layout value takes.
	 */
	@Override
	public LayoutArquivo[] getLayoutsArquivo() throws UnicoMensagemUsuarioException {
		return new LayoutArquivo[] { LayoutArquivo.CNAB240 };
	}
	
	/**
	 * The codes are filled first, so that espécie, instrução and moeda codes match this layout
	 * before any detail record is built. Records are written as: file header, lot header (CNAB240
	 * only), details for each boleto in list order, lot trailer (CNAB240 only), file trailer. An
	 * empty boleto list still produces headers and trailers, with a zero boleto count and a zero
	 * total.
	 */
	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacaoArquivoRemessa, Beneficiario beneficiario, List<Boleto> boletos, int numeroRemessa) throws UnicoMensagemUsuarioException {
		populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);

		final LocalDateTime agora = DataHoraFactory.getDataHora();
		final ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacaoArquivoRemessa);
		int quantidadeRegistros = 0;

		// header
		arquivoRemessa.add(getHeaderArquivo(layoutArquivo, beneficiario, numeroRemessa, agora));
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			arquivoRemessa.add(getHeaderLote(beneficiario, agora, numeroRemessa));
		}

		// detalhe
		BigDecimal valorTotalSegmentoP = BigDecimal.ZERO;
		int quantidadeBoletos = 0;
		// The counter's start differs by layout. CNAB240 numbers details within the lot from 1.
		// CNAB400 starts at 1 for the header, so the first detail record is number 2.
		quantidadeRegistros = (layoutArquivo.equals(LayoutArquivo.CNAB240)) ? 0 : 1;

		// Trace for CNAB240 with two boletos: boleto 1 gets P=1, Q=2, R=3, S=4; boleto 2 gets P=5,
		// Q=6, R=7, S=8. That leaves quantidadeRegistros at 8, four per boleto. In CNAB400 the
		// same two boletos get sequence numbers 2 and 3.
		for (Boleto boleto : boletos) {
			quantidadeBoletos++;
			quantidadeRegistros++;
			// The value is summed for every boleto in both layouts, but only the CNAB240 trailers
			// print it; the CNAB400 file trailer ignores it.
			valorTotalSegmentoP = valorTotalSegmentoP.add(getValorBoletoRemessa(boleto));

			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				arquivoRemessa.add(getSegmentoP(beneficiario, boleto, quantidadeRegistros));
				quantidadeRegistros++;
				// The post-increments give Q and R their own numbers and advance the counter. S
				// takes the value as it stands, and the next boleto's pre-increment continues from
				// there.
				arquivoRemessa.add(getSegmentoQ(boleto, quantidadeRegistros++));
				arquivoRemessa.add(getSegmentoR(boleto, quantidadeRegistros++));
				arquivoRemessa.add(getSegmentoS(boleto, quantidadeRegistros));
			} else {
				arquivoRemessa.add(getDetalheCnab400(beneficiario, boleto, quantidadeRegistros));
			}
		}

		// trailer
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			// Adds the lot header and lot trailer to the detail count: two CNAB240 boletos give 8
			// + 2 = 10.
			arquivoRemessa.add(getTrailerLote(quantidadeRegistros + 2, quantidadeBoletos, valorTotalSegmentoP));
		}
		// For CNAB240, the file total adds both headers and both trailers (8 + 4 = 12 for two
		// boletos). For CNAB400 it adds only the trailer itself, because the counter already
		// started at 1 for the header (two boletos: 3 + 1 = 4).
		arquivoRemessa.add(getTrailerArquivo(layoutArquivo, quantidadeRegistros + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1), valorTotalSegmentoP));

		return arquivoRemessa.getByteArrayOutputStream();
	}
	
	/**
	 * The record is positional. The sequence of add, addComoNumero and addBrancos calls, with
	 * their widths, fixes every column, so changing one width or call shifts every later field.
	 */
	private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int numeroRemessa, LocalDateTime agora) throws UnicoMensagemUsuarioException {
		Registro r;
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			r = new Registro(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 240);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 4);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 1);
			r.addBrancos(9); // Brancos 
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 2, 1);
			// The CNPJ takes 14 positions here but 15 in the lot header.
			r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
			r.addBrancos(20); // Brancos 
			r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 5);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), " ", 1);
			r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
			r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 1);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 30);
			r.addBrancos(8); // Brancos 
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 1, 1);
			// The date and the time both come from agora, the same instant the lot header records.
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), agora, TipoData.ddmmaaaa);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), agora, TipoData.hhmmss);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), numeroRemessa, 6);
			r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 5);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 7);
			// Filled with a fixed text only when the beneficiário is not responsible for emission;
			// otherwise the field holds the empty value.
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (!beneficiario.isResponsavelEmissao() ? ContainerContaRest.IiIIiiiiiiIiiI("") : ""), 6);
			r.addBrancos(30); // Brancos 
			r.addBrancos(26); // Brancos 
		} else {
			// The CNAB400 header takes its date from DataHoraFactory.getData() in ddmmaa form
			// instead of the agora passed in.
			r = new Registro(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 400);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 1);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 1, 1);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 7);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 1, 2);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 15);
			r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 11);

			r.addBrancos(9);

			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 8);

			r.addBrancos(7);

			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);

			r.addBrancos(294);

			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 6);
		}

		return r;
	}
	
	/**
	 * Builds the single lot, numbered 1 in four digits. numeroRemessa is repeated here in 8
	 * digits, and agora is written as the recording date, matching the file header.
	 */
	private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime agora, int numeroRemessa) throws UnicoMensagemUsuarioException {
		Registro r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 240);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 1, 4);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 1, 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 2);
		r.addBrancos(2);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3);
		r.addBrancos(1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 2, 1);
		r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
		r.addBrancos(20);
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 5);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), " ", 1);
		r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 40);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 40);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), numeroRemessa, 8);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), agora, TipoData.ddmmaaaa);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 8);
		r.addBrancos(33);

		return r;
	}
	
	/**
	 * quantidadeRegistros is the record's sequence number inside the lot, written in five digits;
	 * geraRemessa passes 1, 5, 9 and so on for successive boletos. The nosso número comes from
	 * getNossoNumeroFormatado, which throws for numbers longer than 10.
	 */
	private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
		Registro r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 240);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 4);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3, 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeRegistros, 5);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 1);
		r.addBrancos(1); // Brancos 
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 5);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), " ", 1);
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), " ", 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), getNossoNumeroFormatado(boleto), 10);
		r.addBrancos(10);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), this.getCodigo(), 1);
		// Registered carteiras write 1 and all others write 2.
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (this.isCobrancaRegistrada()) ? 1 : 2, 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelEmissao() ? "" : ""), 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelDistribuicao() ? "" : ""), 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 15, false);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 13, 2);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 5);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 1);
		r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), (boleto.getAceite() ? "" : ""), 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
		// With juros, the block writes code 1, a start date and the daily value; without juros, it
		// writes code 3 with a zero date and a zero value. getDataJurosMora() is used only when
		// the first beneficiário parameter differs from one fixed text and the second differs from
		// another, both compared case-insensitively. Otherwise getDataJurosMora(false) supplies
		// the date.
		if (boleto.temJuros()) {
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 1, 1);
			if (!beneficiario.getValorParametro(BoletoDDASicoob.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") && !beneficiario.getValorParametro(ContainerContaRest.IiIIiiiiiiIiiI("")).equalsIgnoreCase(BoletoDDASicoob.IiIIiiiiiiIiiI(""))) {
				r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);
			} else {
				r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(false), TipoData.ddmmaaaa);
			}
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
		} else {
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3, 1);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 8);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 15);
		}
		// With a desconto, writes code 1, its date and value; otherwise code 0 with zeros in 8 and
		// 15 positions. Those widths match the 8-digit date and the 13 + 2 value.
		if (boleto.temDesconto()) {
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 1, 1);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
		} else {
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 1);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 8);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 15);
		}
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 15);
		// getValorDescontoInformado has its own field and is written whether or not temDesconto is
		// true.
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 13, 2);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// The instrução code is looked up from the boleto's instrução de cobrança among the codes
		// registered for this layout. The number of days goes in the next two positions.
		r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3);
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 2);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 10);
		r.addBrancos(1);

		return r;
	}
	
	/**
	 * Writes the pagador data: type 1 for pessoa física and 2 for jurídica, the document in 15
	 * positions, then name, address, bairro, CEP, city and UF, each in its fixed width.
	 */
	private Registro getSegmentoQ(Boleto boleto, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
		Registro r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 240);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 4);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeRegistros, 5);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 1);
		r.addBrancos(1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.getPagador().isPessoaJuridica() ? 2 : 1), 1);
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		SacadorAvalista sa = boleto.getSacadorAvalista();
		// A null sacador avalista writes type 0 and empty document and name fields instead of
		// throwing.
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (sa == null ? 0 : (sa.isPessoaJuridica() ? 2 : 1)), 1);
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), (sa != null ? sa.getCpfCnpjAlfaNumerico() : ""), 15);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (sa != null ? sa.getNome() : ""), 40);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 3);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 6);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 2);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 2);
		r.addBrancos(18);

		return r;
	}
	
	/**
	 * The two discount slots before the multa are always written as zeros; only the multa block
	 * depends on the boleto.
	 */
	private Registro getSegmentoR(Boleto boleto, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
		Registro r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 240);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 4);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeRegistros, 5);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 1);
		r.addBrancos(1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 8);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 15);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 8);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 15);
		// With a multa, writes code 1 and the multa date; without, code 0 and a zero date.
		// getValorMulta is written in both cases.
		if (boleto.temMulta()) {
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 1, 1);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);
		} else {
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 1);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 8);
		}
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
		r.addBrancos(10);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 40);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 40);
		r.addBrancos(20);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 8);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 3);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 5);
		r.addBrancos(1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 12);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 1);
		r.addBrancos(9);

		return r;
	}
	
	/**
	 * The record takes one of two shapes, chosen by where the instructions print. FRENTE or VERSO
	 * writes a type flag, a fixed code and a 140-wide empty text. Any other setting writes up to
	 * five instruções of 40 positions each. Both shapes fill the same length after the shared
	 * prefix: 1+2+140+2+78 and 1+5×40+22 are both 223.
	 */
	private Registro getSegmentoS(Boleto boleto, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
		Registro r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 240);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 4);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeRegistros, 5);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 1);
		r.addBrancos(1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) || boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : ""), 1);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 2);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 140);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 2);
			r.addBrancos(78);
			
			return r;
		} else {
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 1);
			// The size checks keep get(i) from throwing IndexOutOfBoundsException when there are
			// fewer than five instruções. Missing ones are written empty, and any beyond the fifth
			// are dropped.
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 1 ? boleto.getInstrucoes().get(0) : ""), 40, false);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 2 ? boleto.getInstrucoes().get(1) : ""), 40, false);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 3 ? boleto.getInstrucoes().get(2) : ""), 40, false);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 4 ? boleto.getInstrucoes().get(3) : ""), 40, false);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.getInstrucoes().size() >= 5 ? boleto.getInstrucoes().get(4) : ""), 40, false);
			r.addBrancos(22);
			return r;
		}
	}
	
	/**
	 * quantidadeRegistros goes in the final six-digit field, so the first boleto carries 2. The
	 * nosso número uses the same padded form as segment P.
	 */
	private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int quantidadeRegistros) throws UnicoMensagemUsuarioException {
		Registro r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 400);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 1, 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 2, 2);

		r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);

		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 11);
		r.addBrancos(9);

		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), getNossoNumeroFormatado(boleto), 10);
		// With a multa, writes code 4 and the percentage with 7 integer and 2 decimal positions;
		// without, code 0 and 9 zeros, which keeps the same total width.
		if (boleto.temMulta()) {
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 4, 1);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 7, 2);
		} else {
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 1);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 9);
		}

		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 6);

		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 2);

		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 2);

		// indica se o sacador-avalista é pessoa física ou jurídica
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), (boleto.temSacadorAvalista() ? ((boleto.getSacadorAvalista().isPessoaJuridica()) ? "" : "") : ""), 1);

		// CNPJ ou CPF do Sacador-Avalista
		r.addComoNumero(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getCpfCnpjAlfaNumerico() : ""), 14);

		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), getCodigo(), 1);

		// Código de Movimento Remessa
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);

		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 8, 2);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
		// One of two fixed texts, chosen by whether the beneficiário is responsible for
		// distribution.
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (beneficiario.isResponsavelDistribuicao() ? ContainerContaRest.IiIIiiiiiiIiiI("") : BoletoDDASicoob.IiIIiiiiiiIiiI("")), 5);
		// The espécie code has 20 added when the beneficiário is not responsible for emission; see
		// codigoEspecieCnab400.
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), codigoEspecieCnab400(boleto.getEspecieDocumento(), beneficiario.isResponsavelEmissao()), 2);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.getAceite() ? "" : ""), 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);
		
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2);
		// When the first instrução equals a particular code, this field carries the boleto's
		// number of days instead of a second instrução.
		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), (getInstrucaoCobranca1ParaArquivoRemessa(boleto).equalsIgnoreCase(BoletoDDASicoob.IiIIiiiiiiIiiI(""))) ? String.valueOf(boleto.getDiasInstrucaoCobranca()) : getInstrucaoCobranca2ParaArquivoRemessa(boleto), 2);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 1);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 10, 2);

		if (boleto.temDesconto()) {
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
		} else {
			// Without a desconto, a fixed 6-character text fills the date field and 13 zeros fill
			// the value, matching the 11 + 2 width used when a desconto exists.
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 6);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 13);
		}
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 13);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 11, 2);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), (boleto.getPagador().isPessoaJuridica() ? "" : ""), 2);

		r.addComoNumero(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);

		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), "", 40);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), 0, 2);
		// The moeda code is written in one position here, against two in the CNAB240 segment P.
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 1);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);

		return r;
	}
	
	/**
	 * quantidadeRegistros must already include the lot header and lot trailer, which is why
	 * geraRemessa adds 2. The boleto count and the total value follow in 6 positions and 15 + 2
	 * positions.
	 */
	private Registro getTrailerLote(int quantidadeRegistros, int quantidadeBoletos, BigDecimal valorTotal) throws UnicoMensagemUsuarioException {
		Registro r = new Registro(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 240);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 3);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), BoletoDDASicoob.IiIIiiiiiiIiiI(""), 4);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), "", 1);
		r.addBrancos(9);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
		r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeBoletos, 6);
		r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), valorTotal, 15, 2);
		r.addBrancos(194);

		return r;
	}
	
	/**
	 * CNAB240 writes 1 as the lot count, because geraRemessa writes exactly one lot. The CNAB400
	 * trailer writes record type 9, blanks and the total record count, and ignores valorTotal.
	 */
	private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int quantidadeRegistros, BigDecimal valorTotal) throws UnicoMensagemUsuarioException {
		Registro r;
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 240);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 3);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 4);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 1);
			r.addBrancos(9);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 1, 6);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 0, 6);
			r.addBrancos(205);
		} else {
			r = new Registro(ContainerContaRest.IiIIiiiiiiIiiI(""), 400);
			r.add(BoletoDDASicoob.IiIIiiiiiiIiiI(""), 9, 1);
			r.addBrancos(393);
			r.add(ContainerContaRest.IiIIiiiiiiIiiI(""), quantidadeRegistros, 6);
		}

		return r;
	}
	
	/**
	 * Reads every line, checks it with UtilBoleto.validaArquivo against the expected width (240 or
	 * 400), then turns detail records into OcorrenciaRetorno objects in file order. In CNAB240 the
	 * first line supplies the beneficiário code copied into every occurrence, and the second line
	 * is skipped. Each detail line is then read together with the companion line that follows it.
	 */
	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo, Beneficiario beneficiario, ByteArrayInputStream inputStream) throws UnicoMensagemUsuarioException {
		final List<String> linhas = UtilBoleto.leArquivo(inputStream);
		final List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();

		// recursoNossoNumero is never loaded for CNAB400 and reaches getMotivosOcorrenciaCnab400
		// as null.
		ResourceBundle recursoBanco = null;
		ResourceBundle recursoNossoNumero = null;

		int quantidadeRegistros = 0;
		String codigoBeneficiario = null;

		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			recursoBanco = ResourceBundle.getBundle(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			recursoNossoNumero = ResourceBundle.getBundle(ContainerContaRest.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 240, BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 1, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		} else {
			recursoBanco = ResourceBundle.getBundle(ContainerContaRest.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 400, BoletoDDASicoob.IiIIiiiiiiIiiI(""), ContainerContaRest.IiIIiiiiiiIiiI(""), 77, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		}

		final Iterator<String> iterator = linhas.iterator();
		while (iterator.hasNext()) {
			String l = iterator.next();
			// Counts only the lines taken by the outer loop; the companion line read inside the
			// CNAB240 branch is not counted. The counter is compared only with 1 and 2.
			quantidadeRegistros++;

			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				// Header do arquivo
				if (quantidadeRegistros == 1) {
					codigoBeneficiario = UtilBoleto.getString(l, 19, 14);
					continue;
				}

				// Header do lote
				if (quantidadeRegistros == 2) {
					continue;
				}

				// Registro detalhe
				String segmento = UtilBoleto.getString(l, 14, 1);
				// This is a break, not a continue, so every line after the first one whose segment
				// column doesn't match is ignored.
				if (!segmento.equals("")) {
					break;
				}

				final OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();
				ocorrencia.setCodigoBeneficiario(codigoBeneficiario);
				ocorrencia.setAgencia(UtilBoleto.getString(l, 18, 5));
				ocorrencia.setBanco(UtilBoleto.getString(l, 1, 3));
				ocorrencia.setCarteira(UtilBoleto.getString(l, 58, 1));
				ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(l, 16, 2));
				ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(l, 106, 25));
				ocorrencia.setDataVencimento(UtilBoleto.getData(l, 74, TipoData.ddmmaaaa));
				ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(recursoBanco, ocorrencia.getCodigoOcorrencia(), recursoNossoNumero, UtilBoleto.getString(l, 214, 10)));
				ocorrencia.setNomePagador(UtilBoleto.getString(l, 149, 40));
				ocorrencia.setNossoNumero(UtilBoleto.getString(l, getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), getTamanhoNossoNumeroRetorno(beneficiario, 10)));
				ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(l, 24, 12));
				ocorrencia.setNumeroDocumento(UtilBoleto.getString(l, 59, 15));
				ocorrencia.setValorDocumento(UtilBoleto.getValor(l, 82, 13, 2));
				ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(l, 199, 13, 2));
				// Integer.parseInt throws NumberFormatException if those two columns are not
				// digits.
				int codigoMovimentoRetorno = Integer.parseInt(UtilBoleto.getString(l, 16, 2));

				// Registro seguinte do mesmo detalhe
				String lU = iterator.next();
				BigDecimal valorPagamento = BigDecimal.ZERO;
				if (codigoMovimentoRetorno >= 6 && codigoMovimentoRetorno <= 9) {
					valorPagamento = UtilBoleto.getValor(lU, 78, 13, 2);
				}
				ocorrencia.setDataOcorrencia(UtilBoleto.getData(lU, 138, TipoData.ddmmaaaa));
				ocorrencia.setDataCredito(UtilBoleto.getData(lU, 146, TipoData.ddmmaaaa));
				ocorrencia.setValorDesconto(UtilBoleto.getValor(lU, 33, 13, 2));
				ocorrencia.setValorAbatimento(UtilBoleto.getValor(lU, 48, 13, 2));
				ocorrencia.setValorIOF(UtilBoleto.getValor(lU, 63, 13, 2));
				ocorrencia.setValorJurosPago(UtilBoleto.getValor(lU, 18, 13, 2));
				// The multa paid is always set to zero; neither line is read for it.
				ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
				ocorrencia.setValorOutrasDespesas(UtilBoleto.getValor(lU, 108, 13, 2));
				ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(lU, 123, 13, 2));
				ocorrencia.setValorPago(valorPagamento);
				// pagamento is true only when the paid value is above zero, so a code from 6 to 9
				// with a zero amount is recorded as not paid.
				ocorrencia.setPagamento((ocorrencia.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? true : false));
				ocorrencias.add(ocorrencia);
			} else {
				// Somente os registros Detalhes nos interessam.
				if (!l.startsWith("")) {
					continue;
				}

				int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(l, 109, 2));
				BigDecimal valorPagamento = BigDecimal.ZERO;
				// The same 6-to-9 range as CNAB240 marks a payment, but here the value comes from
				// column 254 of the same line.
				if (codigoOcorrencia >= 6 && codigoOcorrencia <= 9) {
					// Crédito do título na conta.
					valorPagamento = UtilBoleto.getValor(l, 254, 11, 2);
				}

				OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();
				ocorrencia.setAgencia(UtilBoleto.getString(l, 169, 5));
				ocorrencia.setBanco(UtilBoleto.getString(l, 166, 3));
				ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(l, 4, 14));
				ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(l, 109, 2));
				ocorrencia.setDataCredito(UtilBoleto.getData(l, 296, TipoData.ddmmaa));
				ocorrencia.setDataOcorrencia(UtilBoleto.getData(l, 111, TipoData.ddmmaa));
				ocorrencia.setDataVencimento(UtilBoleto.getData(l, 147, TipoData.ddmmaa));
				ocorrencia.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(recursoBanco, UtilBoleto.getString(l, 109, 2), recursoNossoNumero, null, null, null));
				// The position and width come from overridable getters, with 63 and 8 passed as
				// defaults, against 38 and 10 in CNAB240.
				ocorrencia.setNossoNumero(UtilBoleto.getString(l, getPosicaoInicialNossoNumeroRetorno(beneficiario, 63), getTamanhoNossoNumeroRetorno(beneficiario, 8)));
				ocorrencia.setNumeroDocumento(UtilBoleto.getString(l, 117, 10));
				ocorrencia.setValorAbatimento(UtilBoleto.getValor(l, 228, 11, 2));
				ocorrencia.setValorDesconto(UtilBoleto.getValor(l, 241, 11, 2));
				ocorrencia.setValorDocumento(UtilBoleto.getValor(l, 153, 11, 2));
				ocorrencia.setValorIOF(UtilBoleto.getValor(l, 215, 11, 2));
				ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
				ocorrencia.setValorJurosPago(UtilBoleto.getValor(l, 267, 11, 2));
				ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
				ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(l, 280, 11, 2));
				ocorrencia.setValorPago(valorPagamento);
				ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(l, 176, 11, 2));
				ocorrencia.setPagamento((valorPagamento.compareTo(BigDecimal.ZERO) > 0 ? true : false));
				ocorrencias.add(ocorrencia);
			}
		}

		return ocorrencias;
	}
	
	/**
	 * Returns a single fixed local de pagamento text.
	 */
	@Override
	public String[] getLocalPagamentoDefault() {
		return new String[] { ContainerContaRest.IiIIiiiiiiIiiI("") };
	}
	
	/**
	 * Returns no default instruções: an empty array.
	 */
	@Override
	public String[] getInstrucaoDefault() {
		return new String[] {};
	}
	
	/**
	 * Width that getBeneficiarioVisivelBoleto uses to pad the agência.
	 */
	@Override
	public int getTamanhoAgencia() {
		return 5;
	}
	
	/**
	 * Width that getContaCorrenteDoBeneficiarioFormatado both checks and pads to.
	 */
	@Override
	public int getTamanhoConta() {
		return 11;
	}
	
	@Override
	public int getTamanhoCarteira() {
		return 2;
	}
	
	/**
	 * Zero width, passed to zeroesq by getVariacaoFormatado.
	 */
	@Override
	public int getTamanhoVariacao() {
		return 0;
	}
	
	/**
	 * Computes two mod-11 check digits. The number is zero-padded to 8 digits and weighted by a
	 * weight string; a remainder of 0 or 1 gives 0, otherwise the digit is 11 minus the remainder.
	 * The first digit is appended, and the resulting nine digits are weighted from 10 down to 2
	 * for the second digit under the same rule. A non-digit character makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public String calculaDigitoVerificadorNossoNumero(String nossoNumero) throws UnicoMensagemUsuarioException {
		String _nossoNumero = UtilBoleto.zeroesq(nossoNumero, 8);
		String pesos = BoletoDDASicoob.IiIIiiiiiiIiiI("");
		int soma = 0;

		for (int i = 0; i < pesos.length(); i++) {
			int _nossoNumeroInt = Integer.parseInt(_nossoNumero.substring(i, i + 1));
			int pesosInt = Integer.parseInt(pesos.substring(i, i + 1));
			soma += _nossoNumeroInt * pesosInt;
		}

		// Example: a sum of 100 leaves 1, so dv1 = 0; a sum of 101 leaves 2, so dv1 = 9.
		int mod = soma % 11;

		Integer dv1;
		if (mod <= 1) {
			dv1 = 0;
		} else {
			dv1 = 11 - mod;
		}

		_nossoNumero = (new StringBuilder()).insert(0, _nossoNumero).append(dv1).toString();

		Integer dv2;

		// Worked example for the second digit: the nine digits 000000011 give 1×3 + 1×2 = 5,
		// remainder 5, so dv2 = 6.
		Integer[] numerosPesos = new Integer[] { 10, 9, 8, 7, 6, 5, 4, 3, 2 };

		soma = 0;

		for (int i = 0; i < numerosPesos.length; i++) {
			int _nossoNumeroInt = Integer.parseInt(_nossoNumero.substring(i, i + 1));
			int numeroPeso = numerosPesos[i];

			soma += _nossoNumeroInt * numeroPeso;
		}

		if ((mod = soma % 11) <= 1) {
			dv2 = 0;
		} else {
			dv2 = 11 - mod;
		}

		return (new StringBuilder()).insert(
				0,
				"")
				.append(dv1).append(dv2)
				.toString();
	}
	
	/**
	 * Clears and refills the espécie, instrução and moeda codes and the movimento codes for the
	 * given layout. A null layout returns early and leaves the previous codes in place.
	 * geraRemessa calls this first, so each remessa uses its own layout's codes even if the same
	 * instance last produced the other layout. Because the codes live on the instance, calls for
	 * different layouts on one shared instance overwrite each other's codes.
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
		if (layoutArquivo == null) {
			return;
		}

		clearEspecieDocumento();
		clearInstrucaoCobranca();
		clearMoeda();

		populaCodigosMovimentoRemessa();
		putMoeda(Moeda.REAL, ContainerContaRest.IiIIiiiiiiIiiI(""));

		// CNAB240 registers 25 espécies and 4 instruções. CNAB400 registers only 6 espécies and 3
		// instruções, so an espécie such as DMI has no CNAB400 code registered. Real is registered
		// as the moeda for both layouts.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			putEspecieDocumento(EspecieDocumento.CH, "");
			putEspecieDocumento(EspecieDocumento.DM, "");
			putEspecieDocumento(EspecieDocumento.DMI, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DS, "");
			putEspecieDocumento(EspecieDocumento.DSI, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DR, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.LC, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NCC, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NCE, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NCI, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NCR, "");
			putEspecieDocumento(EspecieDocumento.NP, "");
			putEspecieDocumento(EspecieDocumento.NPR, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.TM, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.TS, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NS, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.RC, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.FAT, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.ND, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.AP, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.ME, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.PC, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.NF, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DD, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.OUTROS, ContainerContaRest.IiIIiiiiiiIiiI(""));

			putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_UTEIS, "");
			putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
			putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
		} else {
			putEspecieDocumento(EspecieDocumento.DM, "");
			putEspecieDocumento(EspecieDocumento.NP, "");
			putEspecieDocumento(EspecieDocumento.NS, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.RC, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DS, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.LC, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, ContainerContaRest.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		}
	}
	
	/**
	 * Returns null; geraCodigoDeBarrasPara reads the conta directly from the beneficiário instead
	 * of through this method.
	 */
	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}
	
	/**
	 * Returns null; the campo livre built in geraCodigoDeBarrasPara contains no agência.
	 */
	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}
	
	/**
	 * Width of the nosso número including its check digits; getNossoNumeroFormatado and
	 * getNossoNumeroVisivelBoleto compare the bare number's length against it.
	 */
	@Override
	public int getTamanhoNossoNumero() {
		return 10;
	}
	
	/**
	 * The name joins a fixed prefix, the unpadded conta corrente, a fixed text, the sequence
	 * number and a fixed suffix. Only the beneficiário and numeroSequencialRemessa affect the
	 * result.
	 */
	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int numeroSequencialRemessa, String pastaRemessa, int diaSequencialAnoBaseZero, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
		final StringBuilder sb = new StringBuilder();
		sb.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
		sb.append(beneficiario.getContaCorrente());
		sb.append(BoletoDDASicoob.IiIIiiiiiiIiiI(""));
		sb.append(numeroSequencialRemessa);
		sb.append(ContainerContaRest.IiIIiiiiiiIiiI(""));
		return sb.toString();
	}
	
	/**
	 * Example: a registered code 01 gives 1 when the beneficiário emits, and 21 otherwise. The
	 * registered code must be numeric, or Integer.parseInt throws NumberFormatException.
	 */
	private int codigoEspecieCnab400(EspecieDocumento especieDocumento, boolean responsavelEmissao) throws UnicoMensagemUsuarioException {
		int codigoEspecie = Integer.parseInt(codigoEspecie(especieDocumento));

		if (responsavelEmissao) {
			return codigoEspecie;
		} else {
			return codigoEspecie + 20;
		}
	}
}
