/*
 * Builds the bar-code free field, the printed identifiers and the mod 11 nosso número check digit
 * for a bank carteira, and writes remittance files in the CNAB240 and CNAB400 layouts. geraRemessa
 * first resets the inherited code maps through populaDiferencasEntreArquivoRemessaEBoleto, then
 * creates one shared timestamp. It then adds records in file order: for CNAB240 a file header, a
 * lote header, three P/Q/R segments per boleto and two trailers; for CNAB400 a header, one detail
 * per boleto and a trailer. A single running counter numbers the records and sizes both trailers.
 * processaRetorno goes the other way: it reads a return file line by line into OcorrenciaRetorno
 * objects and looks up motive texts in ResourceBundles picked by layout. Every field width and
 * every sizing rule (agency 5, account 10, nosso número 10) lives in this class and is shared by
 * the concrete subclasses.
 */
package br.telnerio.commons.core.uboleto.bancos.unicred;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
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
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;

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
 * Concrete subclasses supply only the code, description, variation and registered flag through the
 * constructor. Field widths, record order, record numbering and check-digit rules are fixed here
 * and shared by all of them.
 */
public abstract class AbstractCarteiraUnicred extends Carteira {

	public AbstractCarteiraUnicred(String codigo, String descricao, String variacao, boolean registrada) {
		super(codigo, descricao, variacao, registrada);
	}

	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		// The free field joins four pieces in this order: the formatted agency, then the account
		// joined to its digit and passed through zeroesq at getTamanhoConta() (10), then the nosso
		// número at getTamanhoNossoNumero() (10), then its mod 11 digit. GeradorDeCodigoDeBarras
		// turns this into the full bar code. A nosso número longer than 10 characters stops
		// generation, because getNossoNumeroFormatado throws.
		Beneficiario beneficiario = boleto.getBeneficiario();
		StringBuilder campoLivre = new StringBuilder();
		campoLivre.append(beneficiario.getAgenciaFormatado());
		// The account digit is joined before the width is applied, so account "12345" with digit
		// "6" reaches zeroesq as "123456" with width 10.
		campoLivre.append(UtilBoleto.zeroesq(beneficiario.getContaCorrente() + beneficiario.getDigitoContaCorrente(), this.getTamanhoConta()));
		campoLivre.append(this.getNossoNumeroFormatado(boleto));
		campoLivre.append(this.getDigitoNossoNumero(boleto));
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(campoLivre);
	}

	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		// A failure inside zeroesq is caught and replaced by a new UnicoMensagemUsuarioException
		// built from fixed arguments. The caught exception is not chained, so its own message does
		// not reach the caller.
		try {
			return new StringBuilder().append(UtilBoleto.zeroesq(beneficiario.getContaCorrente(), this.getTamanhoConta())).toString();
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// A per-boleto carteira description that is non-null and non-empty replaces the code
		// entirely. Otherwise the carteira code goes through zeroesq at width 2, and any failure
		// there is rethrown with fixed arguments.
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto()))
			return boleto.getDescricaoCarteiraBoleto();
		try {
			return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), this.getTamanhoCarteira());
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""));
		}
	}

	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// Uses getTamanhoVariacao(), which is 3.
		return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), this.getTamanhoVariacao());
	}

	/**
	 * Segment P calls this with width 11, so there is room for the 10-position number plus one
	 * check digit. A digit already stored on the boleto is reused, and the mod 11 digit is
	 * computed only when that field is null or empty. Since 3 ^ 3 is 0, the number goes first and
	 * the digit after it: number "1234" with digit "5" reaches zeroesq as "12345".
	 */
	public String getNossoNumeroBoletoRemessa(Boleto boleto, int nossoNumeroLenght) throws UnicoMensagemUsuarioException {
		String nossoNumero = boleto.getNossoNumero();
		String digVerificadorNossonumero = boleto.getDigitoNossoNumero();
		if (digVerificadorNossonumero == null || digVerificadorNossonumero.isEmpty()) {
			digVerificadorNossonumero = calculaDigitoVerificadorNossoNumero(nossoNumero);
		}
		StringBuilder nossoNumeroCompleto;
		(nossoNumeroCompleto = new StringBuilder()).insert(3 ^ 3, nossoNumero).append(digVerificadorNossonumero);
		return UtilBoleto.zeroesq(nossoNumeroCompleto.toString(), nossoNumeroLenght);
	}

	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		// A nosso número longer than 10 characters is rejected, not truncated. A null nosso número
		// throws NullPointerException from length() before this check can run.
		if (boleto.getNossoNumero().length() > this.getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""));
		}
		return UtilBoleto.zeroesq(boleto.getNossoNumero(), this.getTamanhoNossoNumero());
	}

	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		// Always recomputes the digit from the nosso número and ignores any digit stored on the
		// boleto, unlike getNossoNumeroBoletoRemessa.
		return this.calculaDigitoVerificadorNossoNumero(boleto.getNossoNumero());
	}

	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		// 2 & 5 evaluates to 0, so the formatted carteira leads, followed by the 10-position nosso
		// número and then its computed check digit.
		StringBuilder nossoNumero;
		(nossoNumero = new StringBuilder()).insert(2 & 5, this.getCarteiraFormatado(boleto)).append("")
				.append(this.getNossoNumeroFormatado(boleto)).append("").append(this.getDigitoNossoNumero(boleto));
		return nossoNumero.toString();
	}

	// Digito verificador em modulo 11, multiplicando cada digito do nosso numero pelo peso correspondente
	private String calculaDigitoVerificadorNossoNumero(String nossoNumero) throws UnicoMensagemUsuarioException {
		// The number is brought to 10 positions first so that position i lines up with multiplier
		// i. The loop runs once per character of the multiplier string, and Integer.parseInt
		// throws NumberFormatException on any non-digit character in either string.
		nossoNumero = UtilBoleto.zeroesq(nossoNumero, this.getTamanhoNossoNumero());
		String multiplicadores = GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
		int total = 0;
		for (int i = 0; i < multiplicadores.length(); i++) {
			int digito = Integer.parseInt(nossoNumero.substring(i, i + 1));
			int multiplicador = Integer.parseInt(multiplicadores.substring(i, i + 1));
			total += digito * multiplicador;
		}
		// Example: a weighted total of 57 gives 57 % 11 = 2, so the method returns "9". Remainders
		// 0 and 1 take the fixed return below, because 11 - resto would be 11 or 10, which is two
		// digits and cannot fill a one-digit field.
		int resto = total % 11;
		if (resto == 0 || resto == 1) {
			return "";
		}
		return String.valueOf(11 - resto);
	}

	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		StringBuilder beneficiarioVisivelBoleto;
		(beneficiarioVisivelBoleto = new StringBuilder()).insert(3 ^ 3, beneficiario.getAgenciaFormatado()).append("")
				.append(beneficiario.getDigitoAgencia()).append("")
				.append(this.getContaCorrenteDoBeneficiarioFormatado(beneficiario)).append("")
				.append(beneficiario.getDigitoContaCorrente());
		return beneficiarioVisivelBoleto.toString();
	}

	@Override
	public LayoutArquivo[] getLayoutsArquivo() {
		// 1 ^ 3 is 2 slots. Indexes 3 & 4 = 0 and 4 ^ 5 = 1 put CNAB240 first and CNAB400 second.
		LayoutArquivo[] layouts = new LayoutArquivo[1 ^ 3];
		layouts[3 & 4] = LayoutArquivo.CNAB240;
		layouts[4 ^ 5] = LayoutArquivo.CNAB400;
		return layouts;
	}

	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacaoArquivoRemessa,
			Beneficiario beneficiario, List<Boleto> boletos, int numeroDoArquivoRemessa) throws UnicoMensagemUsuarioException {
		// This call must come first. It clears and refills the inherited maps for especie,
		// instrução, moeda and movimento codes for the chosen layout, so the records written below
		// use this layout's codes and not those left by an earlier call with the other layout.
		this.populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);
		// One timestamp is taken here and shared by the CNAB240 file header and lote header, so
		// both carry the same date and time. The CNAB400 header reads its own date instead.
		LocalDateTime data = DataHoraFactory.getDataHora();
		ArquivoRemessa arquivoRemessa = new ArquivoRemessa(codificacaoArquivoRemessa);
		arquivoRemessa.add(this.getHeaderArquivo(layoutArquivo, beneficiario, numeroDoArquivoRemessa, data));
		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			arquivoRemessa.add(this.getHeaderLote(beneficiario, data, numeroDoArquivoRemessa));
		// CNAB240 starts at 3 ^ 3 = 0 because the sequence counts detail segments inside the lote.
		// CNAB400 starts at 3 ^ 2 = 1 because its file header is record 1.
		int numeroRegistro = layoutArquivo.equals(LayoutArquivo.CNAB240) ? (3 ^ 3) : (3 ^ 2);
		for (Boleto boleto : boletos) {
			// For CNAB240 each boleto uses three numbers. On the first pass P gets 1, Q gets 2
			// (the post-increment passes 2 and leaves 3) and R gets 3; on the second pass P, Q and
			// R get 4, 5 and 6. After N boletos the counter is 3N.
			numeroRegistro++;
			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				arquivoRemessa.add(this.getSegmentoP(beneficiario, boleto, numeroRegistro));
				numeroRegistro++;
				arquivoRemessa.add(this.getSegmentoQ(beneficiario, boleto, numeroRegistro++));
				arquivoRemessa.add(this.getSegmentoR(boleto, numeroRegistro));
			} else {
				// For CNAB400 the first boleto's detail is record 2 and the second is record 3,
				// since the header holds 1.
				arquivoRemessa.add(this.getDetalheCnab400(beneficiario, boleto, numeroRegistro));
			}

		}
		// -(-2) is 2, adding the lote header and lote trailer to the 3N segments. Two boletos give
		// a lote count of 8, and an empty list gives 2.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			arquivoRemessa.add(this.getTrailerLote(numeroRegistro + -(-2)));
		// CNAB240 adds 4 (file header, lote header, lote trailer, file trailer), so two boletos
		// give 10. CNAB400 adds 1 for the trailer itself: the counter ends at N + 1, so two
		// boletos give 4. An empty list gives 4 and 2.
		arquivoRemessa.add(this.getTrailerArquivo(layoutArquivo, numeroRegistro + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? -(-4) : 1)));
		// Records come out in the order they were added, which is the file order the layouts
		// expect.
		return arquivoRemessa.getByteArrayOutputStream();
	}

	private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int numeroArquivo, LocalDateTime data)
			throws UnicoMensagemUsuarioException {
		Registro headerArquivo;
		// Width expressions here evaluate as -(-3) = 3, -(-4) = 4, -(-5) = 5, 4 ^ 5 = 1, 2 ^ 1 = 3
		// and -(-1) = 1. The date and time fields take the timestamp passed in from geraRemessa,
		// and numeroArquivo fills 6 positions.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			(headerArquivo = new Registro(NCMTIPI.IiIIiiiiiiIiiI(""), 240)).add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
					136, -(-3));
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-4));
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), 0, 1);
			headerArquivo.addBrancos(9);
			headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 2, 1);
			headerArquivo.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
			headerArquivo.addBrancos(20);
			headerArquivo.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 4 ^ 5);
			headerArquivo.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 13);
			headerArquivo.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoNumeroConvenio(), -(-1));
			headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			// When the beneficiary's bank name is null or empty, a constant is written in the 30
			// positions instead.
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""),
					UtilBoleto.stringNullOrEmpty(beneficiario.getNomeBanco()) ? GrupoTotalIbsCbs.IiIIiiiiiiIiiI("") : beneficiario.getNomeBanco(), 30);
			headerArquivo.addBrancos(10);
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), 1, 1);
			headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa);
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), data, TipoData.hhmmss);
			headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), numeroArquivo, 6);
			// A missing layout version on the beneficiary falls back to a constant. Either way the
			// field is 2 ^ 1 = 3 positions.
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""),
					UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutArquivo()) ? GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")
							: beneficiario.getNumeroVersaoLayoutArquivo(),
					2 ^ 1);
			headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-5));
			headerArquivo.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-3));
			headerArquivo.addBrancos(17);
			headerArquivo.addBrancos(20);
			headerArquivo.addBrancos(29);
		} else {
			headerArquivo = this.getHeaderCNAB400(beneficiario, numeroArquivo);
		}
		return headerArquivo;
	}

	public Registro getHeaderCNAB400(Beneficiario beneficiario, int numeroArquivo) throws UnicoMensagemUsuarioException {
		Registro headerArquivo;
		(headerArquivo = new Registro(NCMTIPI.IiIIiiiiiiIiiI(""), 400)).add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 1);
		headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), 1, 1);
		headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), 7);
		headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-1), 2);
		headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 3 ^ 12);
		headerArquivo.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 20);
		headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-3));
		headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 15);
		headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
		headerArquivo.addBrancos(7);
		headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-3));
		headerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), numeroArquivo, 7);
		headerArquivo.addBrancos(277);
		headerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 6);
		return headerArquivo;
	}

	private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime data, int numeroArquivo) throws UnicoMensagemUsuarioException {
		Registro headerLote;
		(headerLote = new Registro(NCMTIPI.IiIIiiiiiiIiiI(""), 240)).add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-3));
		headerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-4));
		headerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 3 ^ 2);
		headerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 1);
		headerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 2);
		headerLote.addBrancos(2);
		headerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""),
				UtilBoleto.stringNullOrEmpty(beneficiario.getNumeroVersaoLayoutLote()) ? NCMTIPI.IiIIiiiiiiIiiI("")
						: beneficiario.getNumeroVersaoLayoutLote(),
				2 ^ 1);
		headerLote.addBrancos(-(-(5 >> 2)));
		headerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 2, 5 >> 2);
		headerLote.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
		headerLote.addBrancos(20);
		headerLote.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
		headerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		headerLote.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 13);
		headerLote.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		headerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		headerLote.addBrancos(80);
		// numeroArquivo is written again here, over 8 positions instead of the 6 used in the file
		// header.
		headerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), numeroArquivo, 8);
		headerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), data, TipoData.ddmmaaaa);
		headerLote.addBrancos(8);
		headerLote.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 2);
		headerLote.addBrancos(31);
		return headerLote;
	}

	private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro segmentoP;
		(segmentoP = new Registro(NCMTIPI.IiIIiiiiiiIiiI(""), 240)).add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-3));
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-4));
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 3 ^ 2);
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1);
		segmentoP.addBrancos(1);
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoP.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), -(-5));
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		segmentoP.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1);
		// The nosso número takes 11 positions built by getNossoNumeroBoletoRemessa, which reuses a
		// stored digit when one exists.
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), this.getNossoNumeroBoletoRemessa(boleto, 11), 11);
		segmentoP.addBrancos(8);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), this.getCodigo(), 2);
		segmentoP.addBrancos(4);
		segmentoP.addBrancos(5);
		// getNumeroDocumento throws when the document number is longer than 10, which matches this
		// 10-position field.
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), this.getNumeroDocumento(boleto), 10, false);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
		// The value is written with 13 integer and 2 decimal positions, from the inherited
		// getValorBoletoRemessa.
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 13, 2);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-5));
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), " ", -(-1));
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 1);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1);
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 4 ^ 5);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), 1, 1);
		segmentoP.addBrancos(8);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
		// With a discount, code 4 ^ 5 = 1 is followed by the discount date and value. Without one,
		// code 0 is written, then 5 >> 3 = 0 over the 8 date positions and 0 over the 15 value
		// positions.
		if (boleto.temDesconto()) {
			segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), 4 ^ 5, 1);
			segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
			segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
		} else {
			segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 1);
			segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), 5 >> 3, 8);
			segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 15);
		}
		segmentoP.addBrancos(15);
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 13, 2);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// The one-position instruction code comes from the inherited codigoInstrucaoCobranca,
		// which combines the instruction coded for the movimento with the boleto's own
		// instruction. The day count follows in 2 positions, then 2 ^ 6 = 4 blanks.
		segmentoP.add(NCMTIPI.IiIIiiiiiiIiiI(""),
				this.codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()),
				1);
		segmentoP.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
		segmentoP.addBrancos(-(-(2 ^ 6)));
		// The currency code is the Moeda's getCodigo, written as a number in 2 positions.
		segmentoP.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getMoeda().getCodigo(), 2);
		segmentoP.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 10);
		segmentoP.addBrancos(1);
		return segmentoP;
	}

	private Registro getSegmentoQ(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro segmentoQ;
		(segmentoQ = new Registro(NCMTIPI.IiIIiiiiiiIiiI(""), 240)).add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-3));
		segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), -(-4));
		segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1);
		segmentoQ.add(NCMTIPI.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));
		segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1 ^ 0);
		segmentoQ.addBrancos(1);
		segmentoQ.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? -(-2) : 1, 1);
		segmentoQ.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
		segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		segmentoQ.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
		segmentoQ.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		segmentoQ.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		SacadorAvalista sacadorAvalistaSegmentoQ = boleto.getSacadorAvalista();
		// Without a sacador avalista, type 2 and the beneficiary's own CNPJ fill the slot,
		// followed by a constant 40-position name.
		if (sacadorAvalistaSegmentoQ != null) {
			segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), sacadorAvalistaSegmentoQ.isPessoaJuridica() ? 2 : 1, 1);
			segmentoQ.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), sacadorAvalistaSegmentoQ.getCpfCnpjAlfaNumerico(), 15);
			segmentoQ.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), sacadorAvalistaSegmentoQ.getNome(), 40);
		} else {
			segmentoQ.add(NCMTIPI.IiIIiiiiiiIiiI(""), 2, 1);
			segmentoQ.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
			segmentoQ.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 40);
		}
		segmentoQ.addBrancos(23);
		segmentoQ.addBrancos(8);
		return segmentoQ;
	}

	private Registro getSegmentoR(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro segmentoR;
		(segmentoR = new Registro(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 240)).add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-3));
		segmentoR.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-4));
		segmentoR.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", -(-1));
		segmentoR.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), numeroRegistro, -(-5));
		segmentoR.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 1);
		segmentoR.addBrancos(1);
		segmentoR.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoR.addBrancos(48);
		segmentoR.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 1, 1);
		segmentoR.addBrancos(8);
		segmentoR.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
		segmentoR.addBrancos(10);
		segmentoR.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 40);
		segmentoR.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 40);
		segmentoR.addBrancos(20);
		segmentoR.addBrancos(32);
		segmentoR.addBrancos(9);
		return segmentoR;
	}

	public Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro detalhe400;
		(detalhe400 = new Registro(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 400)).add(NCMTIPI.IiIIiiiiiiIiiI(""), 1, 1);
		detalhe400.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		detalhe400.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 1);
		detalhe400.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), this.getCodigo(), -(-3));
		detalhe400.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 13);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), 3);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""), 2);
		detalhe400.addBrancos(25);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 11 ^ 10);
		Boleto boletoCnab400;
		// With a fine, code 2 is written with the percentage in 8 integer and 2 decimal positions.
		// Without one, code 3 is written with 10 numeric positions of a constant. boletoCnab400
		// refers to the same boleto in both branches.
		if (boleto.temMulta()) {
			detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), -(-2), 1);
			detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPercentualMulta(), 8, 2);
			boletoCnab400 = boleto;
		} else {
			detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), -(-3), 1);
			detalhe400.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 10);
			boletoCnab400 = boleto;
		}
		if (boletoCnab400.temJuros()) {
			detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 1);
		} else
			detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 1);
		detalhe400.addBrancos(2);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		// Reads boleto.getNumeroDocumento() directly, so the length check in getNumeroDocumento
		// only guards segment P. Dates in this record use ddmmaa, and values use 11 integer and 2
		// decimal positions.
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10, false);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), this.getValorBoletoRemessa(boleto), 11, 2);
		detalhe400.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 10);
		if (boleto.temDesconto()) {
			detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 1);
		} else {
			detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1);
		}
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 1);
		String codigoInstrucaoCobranca;
		// The assignment inside the argument keeps the instruction code so the test below can
		// decide how the day-count field is filled.
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""),
				codigoInstrucaoCobranca = this.codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(),
						boleto.getInstrucaoCobranca()),
				1);
		// The day count is written only when the instruction code differs from the constant
		// compared here. Otherwise a constant fills the two positions.
		if (!codigoInstrucaoCobranca.equals(""))
			detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
		else
			detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 2);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);
		// Without a discount, 0 is written over 6 date positions and 0 over 13 positions, the same
		// 13 that a discount value fills as 11 integer plus 2 decimal positions.
		if (boleto.temDesconto()) {
			detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
			detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
		} else {
			detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 6);
			detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), 0, 13);
		}

		StringBuilder nossoNumero;
		(nossoNumero = new StringBuilder()).insert(0, boleto.getNossoNumero()).append(this.getDigitoNossoNumero(boleto));
		detalhe400.addComoNumero(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), nossoNumero.toString(), 11);
		// 2 ^ 0 evaluates to 2 positions.
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 2 ^ 0);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 11, 2);
		// Pagador fields differ from segment Q: the type takes 2 positions, the CPF/CNPJ 14 (not
		// 15), the neighbourhood 12 and the city 20.
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
		detalhe400.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 20);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		detalhe400.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), "", 38);
		detalhe400.add(NCMTIPI.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
		return detalhe400;
	}

	private Registro getTrailerLote(int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro trailerLote;
		(trailerLote = new Registro(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 240)).add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-3));
		trailerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-4));
		trailerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), "", 2 >> 1);
		trailerLote.addBrancos(9);
		trailerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
		trailerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(NCMTIPI.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.addComoNumero(NCMTIPI.IiIIiiiiiiIiiI(""), "", 8);
		trailerLote.addBrancos(117);
		return trailerLote;
	}

	private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro trailerArquivo;
		// Widths add to 240: 3 + 4 + 1 + 9 + 6 + 6 + 6 + 205. The lote count is fixed at 1 because
		// geraRemessa writes exactly one lote.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			(trailerArquivo = new Registro(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 240)).add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-3));
			trailerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), -(-4));
			trailerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 1);
			trailerArquivo.addBrancos(9);
			trailerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), 1, 6);
			trailerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
			trailerArquivo.add(NCMTIPI.IiIIiiiiiiIiiI(""), 0, 6);
			trailerArquivo.addBrancos(205);
		} else {
			(trailerArquivo = new Registro(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 400)).add(NCMTIPI.IiIIiiiiiiIiiI(""), 9, 5 >> 2);
			trailerArquivo.addBrancos(393);
			trailerArquivo.add(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
		}
		return trailerArquivo;
	}

	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo, Beneficiario beneficiario, ByteArrayInputStream arquivoRetorno)
			throws UnicoMensagemUsuarioException {
		// The whole file is read into memory first. Each layout picks its own pair of bundles and
		// calls validaArquivo with its line length before any line is parsed.
		List<String> linhas = UtilBoleto.leArquivo(arquivoRetorno);
		List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();
		ResourceBundle bCodibo_240_Seg_T;
		ResourceBundle bMotivo;
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			bCodibo_240_Seg_T = ResourceBundle.getBundle(NCMTIPI.IiIIiiiiiiIiiI(""));
			bMotivo = ResourceBundle.getBundle(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 240,
					NCMTIPI.IiIIiiiiiiIiiI(""), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), 1, NCMTIPI.IiIIiiiiiiIiiI(""));
		} else {
			bCodibo_240_Seg_T = ResourceBundle.getBundle(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			bMotivo = ResourceBundle.getBundle(NCMTIPI.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 400, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""),
					77, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		}
		// State carried across iterations: codigoBeneficiario comes from the first line and is
		// copied onto every CNAB240 occurrence, while i counts lines from 1.
		OcorrenciaRetorno ocorrenciaRetorno = null;
		String codigoBeneficiario = null;
		int i = 0;
		Iterator<String> iterator = linhas.iterator();
		while (iterator.hasNext()) {
			String linha = iterator.next();
			i++;
			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				// The first line is the file header, which supplies 14 positions from position 59.
				// The second line, the lote header, is skipped.
				if (i == 1) {
					codigoBeneficiario = UtilBoleto.getString(linha, 59, 14);
					continue;
				} else if (i == 2) {
					continue;
				} else if (!UtilBoleto.getString(linha, 14, 1).equals("")) {
					break;
				}

				ocorrenciaRetorno = new OcorrenciaRetorno();

				// codigoOcorrenciaRet first holds the position 16 and is reused below for the
				// parsed code. The fee is read from position 199.
				int taxaBancariaRet = 199;
				int codigoOcorrenciaRet = 16;
				ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linha, 100, -(-5)));
				ocorrenciaRetorno.setBanco(UtilBoleto.getString(linha, 1, -(-3)));
				ocorrenciaRetorno.setCarteira(UtilBoleto.getString(linha, 58, 1));
				ocorrenciaRetorno.setCodigoBeneficiario(codigoBeneficiario);
				ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
				ocorrenciaRetorno.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 93));
				ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
				// The motive text comes from the occurrence code and 10 positions from 214,
				// through the inherited getMotivosOcorrenciaCnab240.
				ocorrenciaRetorno.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab240(bCodibo_240_Seg_T, ocorrenciaRetorno.getCodigoOcorrencia(),
						bMotivo, UtilBoleto.getString(linha, 214, 10)));
				// 38 and 19 are handed, together with the beneficiary, to inherited helpers that
				// return the start position and length used.
				ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 38),
						this.getTamanhoNossoNumeroRetorno(beneficiario, 19)));
				ocorrenciaRetorno.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 14));
				ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
				ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linha, 82, 13, 2));
				ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linha, taxaBancariaRet, 13, -(-2)));

				// Integer.parseInt throws NumberFormatException when the two characters at
				// position 16 are not digits, which aborts the whole parse.
				codigoOcorrenciaRet = Integer.parseInt(UtilBoleto.getString(linha, codigoOcorrenciaRet, 2));

				// A linha seguinte traz o segmento U do mesmo titulo
				linha = iterator.next();
				// The next() call just above requires each detail line here to be followed by one
				// more line; at end of input it throws NoSuchElementException.
				BigDecimal valorPagoRet = BigDecimal.ZERO;
				// A paid value is read only for codes 6 through 9. A code of 10, for example,
				// leaves zero, and pagamento becomes false.
				if (codigoOcorrenciaRet >= 6 && codigoOcorrenciaRet <= 9) {
					valorPagoRet = UtilBoleto.getValor(linha, 78, 13, -(-2));
				}
				// Dates, discount, abatimento, IOF and interest come from the second line of the
				// pair. Fine, other expenses and other additions are always zero in this layout.
				ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linha, 138, TipoData.ddmmaaaa));
				ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linha, 146, TipoData.ddmmaaaa));
				ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linha, 33, 13, -(-2)));
				ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linha, 48, 13, -(-2)));
				ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(linha, 63, 13, 2));
				ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linha, 18, 13, 2));
				ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorOutrasDespesas(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorOutrosAcrescimos(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorPago(valorPagoRet);
				// pagamento depends only on whether the paid value is greater than zero.
				ocorrenciaRetorno.setPagamento(ocorrenciaRetorno.getValorPago().compareTo(BigDecimal.ZERO) > 0);
				ocorrencias.add(ocorrenciaRetorno);
			} else if (linha.startsWith("")) {
				int codigoOcorrenciaRet = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));
				BigDecimal valorPagoRet = BigDecimal.ZERO;
				// && binds tighter than ||, so the ranges are 6–9 or 15–17. Code 16 reads the paid
				// value from 254, while code 12 leaves zero.
				if (codigoOcorrenciaRet >= 6 && codigoOcorrenciaRet <= 9
						|| codigoOcorrenciaRet >= 15 && codigoOcorrenciaRet <= 17) {
					valorPagoRet = UtilBoleto.getValor(linha, 254, 11, -(-2));
				}
				ocorrenciaRetorno = new OcorrenciaRetorno();
				ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linha, 18, -(-4)));
				// The bank is a constant rather than a field read from the line. The beneficiary
				// code is read from position -(-4) = 4 on every line.
				ocorrenciaRetorno.setBanco(NCMTIPI.IiIIiiiiiiIiiI(""));
				ocorrenciaRetorno.setCodigoBeneficiario(UtilBoleto.getString(linha, -(-4), 14));
				ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linha, 109, 2));
				ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linha, 176, TipoData.ddmmaa));
				ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
				ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
				// CNAB400 passes the code at 109 and two positions at 319, with no discount
				// bundle, so the discount lookup inside is skipped.
				ocorrenciaRetorno
						.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab400(bCodibo_240_Seg_T, UtilBoleto.getString(linha, 109, 2),
								bMotivo, UtilBoleto.getString(linha, 319, 2), null, null));
				// 46 and 16 go to the same inherited helpers that decide the start position and
				// length.
				ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 46),
						this.getTamanhoNossoNumeroRetorno(beneficiario, 16)));
				ocorrenciaRetorno.setNumeroContaCorrente(UtilBoleto.getString(linha, 23, 8));
				ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linha, 280, 26));
				ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linha, 228, 11, 2));
				ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
				ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linha, 153, 11, 2));
				ocorrenciaRetorno.setValorIOF(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linha, 267, 11, 2));
				ocorrenciaRetorno.setValorOutrasDespesas(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorOutrosAcrescimos(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorPago(valorPagoRet);
				// The fee field is only 5 positions wide here, against 13 in CNAB240.
				ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linha, 182, 5, 2));
				ocorrenciaRetorno.setPagamento(valorPagoRet.compareTo(BigDecimal.ZERO) > 0);
				ocorrencias.add(ocorrenciaRetorno);
			}
		}
		return ocorrencias;
	}

	@Override
	public String getMotivosOcorrenciaCnab400(ResourceBundle bCodigo, String codigoOcorrencia, ResourceBundle bErros, String erroSegMV,
			ResourceBundle bDescontos, String Desconto) {
		// The result always begins with the code itself. The description and motive are appended
		// only when their bundles contain the key.
		StringBuilder motivoOcorrenciaConcatenado = new StringBuilder();
		motivoOcorrenciaConcatenado.append(codigoOcorrencia);
		if (bCodigo.containsKey(codigoOcorrencia))
			motivoOcorrenciaConcatenado.append(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).append(bCodigo.getString(codigoOcorrencia))
					.append(NCMTIPI.IiIIiiiiiiIiiI(""));

		String ocorrencia;
		ResourceBundle bFinal;
		// The three comparisons only choose the key prefix. Every branch sets bFinal to bErros,
		// and a code matching none of them gets a null prefix.
		if (codigoOcorrencia.equals("")) {
			ocorrencia = GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
			bFinal = bErros;
		} else if (codigoOcorrencia.equals(NCMTIPI.IiIIiiiiiiIiiI(""))
				|| codigoOcorrencia.equals(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""))) {
			ocorrencia = NCMTIPI.IiIIiiiiiiIiiI("");
			bFinal = bErros;
		} else if (codigoOcorrencia.equals(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""))) {
			ocorrencia = NCMTIPI.IiIIiiiiiiIiiI("");
			bFinal = bErros;
		} else {
			ocorrencia = null;
			bFinal = bErros;
		}
		// 3 >> 2 is 0, so the prefix comes before erroSegMV. A null prefix turns into the text
		// "null" both in StringBuilder.insert and in the concatenation passed to getString, so the
		// key that is checked and the key that is read match.
		if (bFinal.containsKey(new StringBuilder().insert(3 >> 2, ocorrencia).append(erroSegMV).toString()))
			motivoOcorrenciaConcatenado.append(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).append(bErros.getString(ocorrencia + erroSegMV));
		// The discount lookup runs only when a bundle is supplied. processaRetorno always passes
		// null, so its calls never reach it.
		if (bDescontos != null) {
			if (bDescontos.containsKey(Desconto))
				motivoOcorrenciaConcatenado.append(NCMTIPI.IiIIiiiiiiIiiI("")).append(bDescontos.getString(Desconto));
		}
		return motivoOcorrenciaConcatenado.toString();
	}

	@Override
	public URL getImageRecibo() {
		// No receipt image is provided, so callers must handle null.
		return null;
	}

	@Override
	public String[] getLocalPagamentoDefault() {
		// A single default payment place is stored at index 3 & 4 = 0.
		String[] localPagamento = new String[1];
		localPagamento[3 & 4] = GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
		return localPagamento;
	}

	@Override
	public String[] getInstrucaoDefault() {
		// 5 >> 3 is 0, so this returns an empty array and no default instruction lines.
		return new String[5 >> 3];
	}

	@Override
	public int getTamanhoAgencia() {
		// Agency width 5, used by the agency formatting.
		return -(-5);
	}

	@Override
	public int getTamanhoConta() {
		// Account width 10, used by geraCodigoDeBarrasPara and by
		// getContaCorrenteDoBeneficiarioFormatado.
		return 10;
	}

	@Override
	public int getTamanhoCarteira() {
		return 2;
	}

	@Override
	public int getTamanhoVariacao() {
		// Variação width 3, used by getVariacaoFormatado.
		return -(-3);
	}

	@Override
	public int getTamanhoConvenio() {
		// 2 ^ 2 evaluates to 0.
		return 2 ^ 2;
	}

	@Override
	public int getTamanhoNossoNumero() {
		// 10 is both the upper limit enforced by getNossoNumeroFormatado and the width used before
		// weighting in the check-digit loop.
		return 10;
	}

	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario) {
		// Returns null. geraCodigoDeBarrasPara builds its free field without calling this or the
		// two methods below.
		return null;
	}

	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) {
		return null;
	}

	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) {
		return null;
	}

	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
		// A null layout returns before anything is cleared, so maps filled by an earlier call
		// remain as they were.
		if (layoutArquivo == null)
			return;
		// Clearing before each put sequence keeps the other layout's entries from surviving.
		// CNAB240 then registers 26 especies and CNAB400 8, each followed by OUTROS.
		this.clearEspecieDocumento();
		this.clearInstrucaoCobranca();
		this.clearMoeda();
		this.populaCodigosMovimentoRemessa();
		// REAL is the only currency registered, for both layouts.
		this.putMoeda(Moeda.REAL, NCMTIPI.IiIIiiiiiiIiiI(""));
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			this.putEspecieDocumento(EspecieDocumento.CH, "");
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DMI, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putEspecieDocumento(EspecieDocumento.DSI, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DR, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.LC, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCC, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCE, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCI, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCR, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.NPR, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.TM, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.TS, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NS, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.RC, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.FAT, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ND, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.AP, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ME, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.PC, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NF, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DD, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.CPR, "");
			this.putEspecieDocumento(EspecieDocumento.WA, NCMTIPI.IiIIiiiiiiIiiI(""));
		} else {
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DMI, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.NS, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.RC, NCMTIPI.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.LC, GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ND, "");
			this.putEspecieDocumento(EspecieDocumento.DS, "");
		}
		this.putEspecieDocumento(EspecieDocumento.OUTROS, NCMTIPI.IiIIiiiiiiIiiI(""));
		// The same three cobrança instructions are registered for both layouts.
		this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
		this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
		this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
	}

	protected String getNumeroDocumento(Boleto boleto) throws UnicoMensagemUsuarioException {
		// The 10-character limit matches the 10-position document field in segment P, which is the
		// only caller shown.
		if (boleto.getNumeroDocumento().length() > 10) {
			throw new UnicoMensagemUsuarioException(GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI(""));
		}
		return boleto.getNumeroDocumento();
	}

	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int senquencial, String nomeArquivo, int tamanhoNomeArquivo,
			LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
		// A constant prefix is replaced by another for CNAB240. After it come the account at width
		// 10, the agency at width -(-4) = 4, the date formatted with a fixed pattern, and the
		// sequence.
		String prefixoArquivo = GrupoTotalIbsCbs.IiIIiiiiiiIiiI("");
		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			prefixoArquivo = NCMTIPI.IiIIiiiiiiIiiI("");
		String nomeComposto = new StringBuilder().insert(2 & 5, prefixoArquivo)
				.append(UtilBoleto.zeroesq(beneficiario.getContaCorrente(), 10)).append(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).toString();
		nomeComposto = new StringBuilder().insert(3 ^ 3, nomeComposto).append(UtilBoleto.zeroesq(beneficiario.getAgencia(), -(-4)))
				.append(NCMTIPI.IiIIiiiiiiIiiI("")).toString();
		String data = UtilBoleto.localDate2String(DataHoraFactory.getData(), GrupoTotalIbsCbs.IiIIiiiiiiIiiI(""));
		nomeComposto = new StringBuilder().insert(0, nomeComposto).append(data).append(NCMTIPI.IiIIiiiiiiIiiI("")).toString();
		String seq = String.valueOf(senquencial);
		// A single-digit sequence gets a constant prefix. Longer ones keep their last two
		// characters, since seq.length() - -(-2) is length - 2: 123 becomes "23" and 45 stays
		// "45".
		if (seq.length() == 1)
			seq = new StringBuilder().insert(0, "").append(seq).toString();
		else
			seq = seq.substring(seq.length() - -(-2));
		// 5 >> 3 is 0, so the composed name comes first and the sequence and suffix follow.
		nomeComposto = new StringBuilder().insert(5 >> 3, nomeComposto).append(seq).append(GrupoTotalIbsCbs.IiIIiiiiiiIiiI("")).toString();

		return nomeComposto;
	}

	@Override
	public boolean isImprimirEnderecoBeneficiario() {
		// 4 ^ 5 is 1, so this always returns true.
		return (4 ^ 5) != 0;
	}

}
