/*
 * Builds what a boleto for this carteira needs: the bar-code free field, the formatted numbers
 * shown on the slip, CNAB 240 or 400 remittance files, and parsed return files. geraRemessa first
 * rebuilds the layout-specific code tables through populaDiferencasEntreArquivoRemessaEBoleto,
 * then writes a file header, a batch header for CNAB 240, the per-boleto records and the trailers,
 * numbering records with one running counter. The record builders read species, instruction and
 * currency codes that depend on those tables, so the rebuild has to come first. processaRetorno
 * works the other way, turning the lines of a return file into OcorrenciaRetorno objects. The
 * fixed sizes at the end of the class drive the length checks and zero padding in the formatting
 * methods.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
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
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Base carteira for this bank. Subclasses supply code and variation through the constructor and
 * can override the hooks isInformaOutrosDetalhesCnab400, verificaSeInformaNossoNumero,
 * getCodigoRemessa and getNossoNumeroBoletoRemessa to change which fields and records the
 * remittance writes.
 */
public abstract class AbstractCarteiraDaycoval extends Carteira {
	
	/**
	 * codigo and variacao reach the file and batch headers through getCodigo and getVariacao.
	 * aceitaRegistro is passed on to Carteira.
	 */
	public AbstractCarteiraDaycoval(String codigo, String variacao, String extensao, boolean aceitaRegistro) {
		super(codigo, variacao, extensao, aceitaRegistro);
	}
	
	/**
	 * Builds the free field by joining four parts: the agency formatted to getTamanhoAgencia, the
	 * carteira code padded to 2, the nosso número padded to 11 and the account padded to 7. The
	 * code alone is used here, never the printed carteira description. Any part that is too long
	 * makes the helper methods throw UnicoMensagemUsuarioException before GeradorDeCodigoDeBarras
	 * is reached.
	 */
	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto) throws UnicoMensagemUsuarioException {
		Beneficiario beneficiario = boleto.getBeneficiario();
		StringBuilder sb = new StringBuilder();
		sb.append(beneficiario.getAgenciaFormatado(getTamanhoAgencia()));
		sb.append(getCarteiraFormatadoApenasCodigo(boleto));
		sb.append(UtilBoleto.zeroesq(getNossoNumeroFormatado(boleto), 11));
		sb.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));
		sb.append("");
		return new GeradorDeCodigoDeBarras(boleto).comCampoLivre(sb);
	}
	
	/**
	 * The length is checked before padding because padding cannot shorten a value. A 9-character
	 * account is longer than the limit of 7 and is rejected, while a shorter one is padded out to
	 * exactly 7 characters.
	 */
	@Override
	public String getContaCorrenteDoBeneficiarioFormatado(Beneficiario beneficiario)
			throws UnicoMensagemUsuarioException {
		if (beneficiario.getContaCorrente().length() > getTamanhoConta()) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		}
		return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), getTamanhoConta());
	}
	
	/**
	 * A description set on the boleto takes precedence and is returned as it is, with no length
	 * check. Only when there is none is the carteira code checked against 2 characters and padded.
	 */
	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (!Util.stringNullOrEmpty(boleto.getDescricaoCarteiraBoleto())) {
			return boleto.getDescricaoCarteiraBoleto();
		}
		if (boleto.getCarteira().getCodigo().length() > getTamanhoCarteira()) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		}
		return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
	}

	/**
	 * Same check and padding as getCarteiraFormatado, but the boleto description is ignored. The
	 * bar code therefore always carries the 2-character code.
	 */
	public String getCarteiraFormatadoApenasCodigo(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (boleto.getCarteira().getCodigo().length() > getTamanhoCarteira()) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		}
		return UtilBoleto.zeroesq(boleto.getCarteira().getCodigo(), getTamanhoCarteira());
	}
	
	/**
	 * The width comes from getTamanhoVariacao, which this class sets to 0. No length check is made
	 * here.
	 */
	@Override
	public String getVariacaoFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(), getTamanhoVariacao());
	}
	
	/**
	 * A 12-digit nosso número exceeds the limit of 11 and throws. Shorter values are padded to 11.
	 * geraCodigoDeBarrasPara, getNossoNumeroVisivelBoleto, getNossoNumeroBoletoRemessa and the
	 * CNAB 400 detail all use this padded form.
	 */
	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		if (boleto.getNossoNumero().length() > getTamanhoNossoNumero()) {
			throw new UnicoMensagemUsuarioException(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""));
		}
		return UtilBoleto.zeroesq(boleto.getNossoNumero(), getTamanhoNossoNumero());
	}
	
	/**
	 * The digit is computed on the raw nosso número. Leading zeros added by padding would each be
	 * multiplied by a weight and add 0 to the sum, so the padded and unpadded forms give the same
	 * digit.
	 */
	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		return calculaDigitoVerificador(boleto.getNossoNumero());
	}
	
	/**
	 * Shows the padded 11-character number without the check digit. Only
	 * getNossoNumeroBoletoRemessa appends the digit.
	 */
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto) throws UnicoMensagemUsuarioException {
		return getNossoNumeroFormatado(boleto);
	}
	
	/**
	 * Joins agency, agency digit, padded account and account digit, with literal separators
	 * between them. Because the account goes through getContaCorrenteDoBeneficiarioFormatado, an
	 * account over 7 characters throws here too.
	 */
	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		StringBuilder sb = new StringBuilder();
		sb.append(beneficiario.getAgenciaFormatado(getTamanhoAgencia()));
		sb.append("");
		sb.append(beneficiario.getDigitoAgencia());
		sb.append("");
		sb.append(getContaCorrenteDoBeneficiarioFormatado(beneficiario));
		sb.append("").append(beneficiario.getDigitoContaCorrente());
		return sb.toString();
	}
	
	/**
	 * CNAB 240 is the only layout offered here. geraRemessa and processaRetorno still branch on
	 * any layout they receive.
	 */
	@Override
	public LayoutArquivo[] getLayoutsArquivo()  throws UnicoMensagemUsuarioException{
		return new LayoutArquivo[]{LayoutArquivo.CNAB240};
	}
	
	/**
	 * Record numbering: for CNAB 240 the counter starts at 0, and each boleto takes four numbers,
	 * one for each of segments P, Q, R and S. With 3 boletos, P gets 1, 5 and 9, and the counter
	 * ends at 12. The batch trailer then gets 14, adding the batch header and trailer, and the
	 * file trailer gets 16, adding both file records as well. For CNAB 400 the counter starts at 1
	 * for the header. With 2 boletos, no invoice and the type-2 hook on, the details are numbered
	 * 2 to 5 and the trailer is 6. An empty list gives 2 and 4 in CNAB 240.
	 */
	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo, CodificacaoArquivoRemessa codificacaoArquivoRemessa, Beneficiario beneficiario, List<Boleto> boletos, int sequencial) throws UnicoMensagemUsuarioException {

		// Must run before any record builder, because codigoEspecie, codigoInstrucaoCobranca and
		// codigoMoeda read tables whose contents differ between CNAB 240 and CNAB 400.
		populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);

		// A single timestamp is read and passed to both the file header and the batch header, so
		// both carry the same date and time.
		LocalDateTime dataHora = DataHoraFactory.getDataHora();

		ArquivoRemessa arquivo = new ArquivoRemessa(codificacaoArquivoRemessa);
		arquivo.add(getHeaderArquivo(layoutArquivo, beneficiario, sequencial, dataHora));

		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			arquivo.add(getHeaderLote(beneficiario, dataHora, sequencial));

		BigDecimal valorBoletos = BigDecimal.ZERO;
		// CNAB 400 starts at 1 because its header line is itself record 1, and details continue
		// from 2. CNAB 240 segments are numbered within the batch, starting at 1.
		int contaRegistros = layoutArquivo.equals(LayoutArquivo.CNAB240) ? 0 : 1;

		for (Boleto boleto : boletos) {
			// The increment happens before segment P or the main detail is built, so the first
			// record of each boleto gets the next free number. Every further record uses a
			// pre-increment, so numbers never repeat.
			contaRegistros++;
			valorBoletos = valorBoletos.add(boleto.getValorBoleto());

			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				arquivo.add(getSegmentoP(beneficiario, boleto, contaRegistros));
				arquivo.add(getSegmentoQ(boleto, ++contaRegistros));
				arquivo.add(getSegmentoR(boleto, ++contaRegistros));
				arquivo.add(getSegmentoS(boleto, ++contaRegistros));
			}
			else {
				arquivo.add(getDetalheCnab400(beneficiario, boleto, contaRegistros, sequencial));
				// The type-2 message record is written only when the hook returns true. The
				// invoice record that follows is written only when the boleto has a note number,
				// so a detail can be followed by zero, one or two extra records.
				if (isInformaOutrosDetalhesCnab400()) {
					arquivo.add(getDetalhe2Cnab400(beneficiario, boleto, ++contaRegistros, sequencial));
				}
				if (!Util.stringNullOrEmpty(boleto.getNumeroNota())) {
					arquivo.add(getDetalhe4Cnab400(beneficiario, boleto, ++contaRegistros, sequencial));	
				}
			}
		}

		// The +2 counts the batch header and the batch trailer on top of the segments.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			arquivo.add(getTrailerLote(contaRegistros + 2));

		// The count grows by 4 in CNAB 240, for the file header, batch header, batch trailer and
		// this trailer. In CNAB 400 it grows by 1, for this trailer's own sequence number.
		// boletos.size() is passed as the title count.
		arquivo.add(getTrailerArquivo(layoutArquivo, contaRegistros + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1), boletos.size(), BigDecimal.ZERO, sequencial));

		return arquivo.getByteArrayOutputStream();
	}

	/**
	 * Hook with a default of true. Subclasses return false to leave out the type-2 instruction
	 * record after each CNAB 400 detail.
	 */
	public boolean isInformaOutrosDetalhesCnab400() {
		return true;
	}
	
	/**
	 * The CNAB 240 field widths add up to exactly 240, counting the ddmmaaaa date as 8 characters
	 * and the hhmmss time as 6. Any change to a width must be balanced elsewhere or every later
	 * position shifts. The CNAB 400 branch adds up to 400 in the same way, counting ddmmaa as 6.
	 */
	private Registro getHeaderArquivo(LayoutArquivo layoutArquivo, Beneficiario beneficiario, int sequencial, LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			Registro headerArquivo = new Registro(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 240);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), 422, 3);
			headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 4);
			headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 1);
			headerArquivo.addBrancos(9);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), 2, 1);
			// The CNPJ is written as a 14-digit number here, while the batch header uses 15 digits
			// for the same value.
			headerArquivo.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
			headerArquivo.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 9);
			headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 4);
			// The carteira code (2 digits) and variation (3 digits) come from the values given to
			// the constructor, not from any boleto.
			headerArquivo.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getCodigo(), 2);
			headerArquivo.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), getVariacao(), 3);
			headerArquivo.addBrancos(2);
			headerArquivo.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
			headerArquivo.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
			headerArquivo.addBrancos(1);
			headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 30);
			headerArquivo.addBrancos(10);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), 1, 1);
			headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), dataHora, TipoData.ddmmaaaa);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), dataHora, TipoData.hhmmss);
			// The caller's remittance sequence number is written as 6 digits in the file header
			// and as 8 digits in the batch header.
			headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), sequencial, 6);
			headerArquivo.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 3);
			headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 5);
			headerArquivo.addBrancos(20);
			headerArquivo.addBrancos(20);
			headerArquivo.addBrancos(29);
			return headerArquivo;
		}

		// The CNAB 400 header takes its date from a separate DataHoraFactory.getData call,
		// formatted ddmmaa, and ends with a 6-digit record number field.
		Registro headerArquivo = new Registro(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 400);
		headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
		headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 1, 1);
		headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 7);
		headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), 1, 2);
		headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 15);
		headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 20);
		headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 3);
		headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 15);
		headerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), DataHoraFactory.getData(), TipoData.ddmmaa);
		headerArquivo.addBrancos(294);
		headerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 6);
		return headerArquivo;
	}
	
	/**
	 * Widths add up to 240. The batch number is fixed at 1 in the 4-digit field, which matches the
	 * batch number written in segment P, because one remittance carries a single batch.
	 */
	private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataHora, int sequencial) throws UnicoMensagemUsuarioException {
		
		Registro headerLote = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 240);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 422, 3);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), 1, 4);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 1, 1);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 1);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), 1, 2);
		headerLote.addBrancos(2);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 3);
		headerLote.addBrancos(1);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 2, 1);
		headerLote.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
		headerLote.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 9);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 4);
		headerLote.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), getCodigo(), 2);
		headerLote.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getVariacao(), 3);
		headerLote.addBrancos(2);
		headerLote.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		headerLote.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), " ", 1);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), "", 40);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 40);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), sequencial, 8);
		headerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), dataHora, TipoData.ddmmaaaa);
		headerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 8);
		headerLote.addBrancos(33);
		return headerLote;
	}
	
	
	/**
	 * Widths add up to 240. Each value written with (13, 2) takes 15 characters, 13 integer and 2
	 * decimal digits. That is why the else branches fill a 1 + 8 + 15 character slot with zeros,
	 * keeping every later field in the same position.
	 */
	private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int contaRegistros) throws UnicoMensagemUsuarioException {

		Registro segmentoP = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 240);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 422, 3);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), 1, 4);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 3, 1);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), contaRegistros, 5);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 1);
		segmentoP.addBrancos(1);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoP.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		segmentoP.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), " ", 1);
		// The 20-character field receives the 11-digit padded nosso número plus one check digit
		// from getNossoNumeroBoletoRemessa, or whatever a subclass override returns.
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), getNossoNumeroBoletoRemessa(boleto, beneficiario), 20);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getCodigo(), 1);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), " ", 1);
		// 2 when the beneficiário is responsible for issuing the slip, otherwise 1.
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelEmissao() ? 2 : 1, 1);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.isResponsavelDistribuicao() ? "" : "", 1);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 15, false);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaaaa);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 13, 2);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 5);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), " ", 1);
		segmentoP.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
		// Interest code 1 goes with the interest date and daily amount. Code 3 goes with a zeroed
		// date and amount of the same widths.
		if (boleto.temJuros()) {
			segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 1, 1);
			segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);
			segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
		} else {
			segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), 3, 1);
			segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 8);
			segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 15);
		}
		// Discount code 1 goes with the discount date and amount. Code 0 goes with zeros.
		if (boleto.temDesconto()) {
			segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 1, 1);
			segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
			segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
		} else {
			segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
			segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 8);
			segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 15);
		}
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 15);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), getValorDescontoInformado(boleto), 13, 2);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// The instruction code is chosen by an inherited helper from the boleto's
		// movement-specific instruction and its collection instruction. For CNAB 240 the codes
		// registered in populaDiferencasEntreArquivoRemessaEBoleto are the protest and no-protest
		// entries. The day count follows in 2 digits.
		segmentoP.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), codigoInstrucaoCobranca(boleto.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto.getInstrucaoCobranca()), 1);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
		segmentoP.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 3);
		segmentoP.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), codigoMoeda(boleto.getMoeda()), 2);
		segmentoP.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 10);
		segmentoP.addBrancos(1);
		return segmentoP;
	}

	/**
	 * Payer record. Widths add up to 240. The payer is type 2 when it is a legal entity, otherwise
	 * type 1.
	 */
	private Registro getSegmentoQ(Boleto boleto, int contaRegistros) throws UnicoMensagemUsuarioException {

		Registro segmentoQ = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 240);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 3);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 4);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 1);
		segmentoQ.add(ShippingItem.IiIIiiiiiiIiiI(""), contaRegistros, 5);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 1);
		segmentoQ.addBrancos(1);
		segmentoQ.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
		segmentoQ.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		segmentoQ.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
		segmentoQ.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		segmentoQ.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		// With no guarantor, the type is written as 0 and the document and name fields are filled
		// from empty values, so the record keeps its full width.
		SacadorAvalista sacadorAvalista = boleto.getSacadorAvalista();
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), sacadorAvalista == null ? 0 : sacadorAvalista.isPessoaJuridica() ? 2 : 1, 1);
		segmentoQ.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getCpfCnpjAlfaNumerico() : "", 15);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), sacadorAvalista != null ? sacadorAvalista.getNome() : "", 40);
		segmentoQ.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 3);
		segmentoQ.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 20);
		segmentoQ.addBrancos(8);

		return segmentoQ;
	}

	/**
	 * Widths add up to 240. The two discount slots are always zeroed, and only the fine, written
	 * as code, date and 15-character amount, depends on the boleto.
	 */
	private Registro getSegmentoR(Boleto boleto, int contaRegistros) throws UnicoMensagemUsuarioException {

		Registro segmentoR = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 240);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 3);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 4);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 1);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), contaRegistros, 5);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 1);
		segmentoR.addBrancos(1);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 8);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 15);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 1);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 8);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 15);
		// Fine code 1 goes with the fine date and amount. Otherwise code 0, a zero date and
		// BigDecimal.ZERO fill the same 1 + 8 + 15 characters.
		if (boleto.temMulta()) {
			segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), 1, 1);
			segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);
			segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
		} else {
			segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 1);
			segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 8);
			segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), BigDecimal.ZERO, 13, 2);
		}
		segmentoR.addBrancos(10);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), "", 40);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 40);
		segmentoR.addBrancos(20);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 8);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 3);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 5);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), " ", 1);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 12);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), " ", 1);
		segmentoR.add(ShippingItem.IiIIiiiiiiIiiI(""), " ", 1);
		segmentoR.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 1);
		segmentoR.addBrancos(9);
		return segmentoR;
	}

	/**
	 * Message record. The 17-character prefix is shared by both branches, and each branch fills
	 * the remaining 223 characters, so both give 240.
	 */
	private Registro getSegmentoS(Boleto boleto, int contaRegistros) throws UnicoMensagemUsuarioException {

		Registro segmentoS = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 240);
		segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 3);
		segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 4);
		segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 1);
		segmentoS.add(ShippingItem.IiIIiiiiiiIiiI(""), contaRegistros, 5);
		segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 1);
		segmentoS.addBrancos(1);
		segmentoS.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		// FRENTE and VERSO write a one-character placement marker and a 140-character text area,
		// then return early. Any other placement writes the boleto's own instructions.
		if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) || boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
			segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
			segmentoS.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 2);
			segmentoS.add(ShippingItem.IiIIiiiiiiIiiI(""), "", 140);
			segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), "", 2);
			segmentoS.addBrancos(78);
			return segmentoS;
		}
		segmentoS.add(ShippingItem.IiIIiiiiiiIiiI(""), "", 1);
		// Up to five instructions of 40 characters each are written, and missing ones are left
		// empty. A sixth instruction or later is not written to this record.
		segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 1 ? boleto.getInstrucoes().get(0) : "", 40);
		segmentoS.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 2 ? boleto.getInstrucoes().get(1) : "", 40);
		segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 3 ? boleto.getInstrucoes().get(2) : "", 40);
		segmentoS.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 4 ? boleto.getInstrucoes().get(3) : "", 40);
		segmentoS.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 5 ? boleto.getInstrucoes().get(4) : "", 40);
		segmentoS.addBrancos(22);
		return segmentoS;
	}

	/**
	 * Hook with a default of true. When a subclass returns false, the CNAB 400 detail always
	 * writes the raw nosso número and blanks instead of the formatted number.
	 */
	public boolean verificaSeInformaNossoNumero() {
		return true;
	}
	
	/**
	 * CNAB 400 detail. Widths add up to 400, counting ddmmaa as 6 and each (11, 2) value as 13.
	 * The record number goes in the last 6 characters.
	 */
	private Registro getDetalheCnab400(Beneficiario beneficiario, Boleto boleto, int contadorRegistros, int sequencial) throws UnicoMensagemUsuarioException {

		Registro detalheCnab400 = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 400);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 1, 1);
		// The inscription type is 2 when the beneficiário document has 14 characters, otherwise 1.
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico().length() == 14 ? 2 : 1, 2);
		detalheCnab400.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 20);
		detalheCnab400.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		if (verificaSeInformaNossoNumero()) {
			// The movement code is parsed as an int, so a non-numeric code throws
			// NumberFormatException here. When it parses to 1, the 8-digit slot is not given the
			// raw nosso número.
			detalheCnab400.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), Integer.parseInt(boleto.getCodigoMovimentoRemessa()) == 1 ? "" : boleto.getNossoNumero(), 8);
			// The padded nosso número fills the 13-digit field only when the beneficiário issues
			// the slip. Otherwise the field is blank, so the bank's numbering applies.
			if (boleto.getBeneficiario().isResponsavelEmissao()) {
				detalheCnab400.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getNossoNumeroFormatado(boleto), 13);	
			} else {
				detalheCnab400.addBrancos(13);
			}
		} else {
			detalheCnab400.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getNossoNumero(), 8);
			detalheCnab400.addBrancos(13);
		}
		detalheCnab400.addBrancos(24);
		// One digit from getCodigoRemessa: 4 or 3 by default.
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getCodigoRemessa(boleto), 1);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getDataVencimento(), TipoData.ddmmaa);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), getValorBoletoRemessa(boleto), 11, 2);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), 707, 3);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 4);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), codigoEspecie(boleto.getEspecieDocumento()), 2);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaa);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 2);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 2);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 13);
		// When there is a discount, its date and amount fill 6 + 13 characters. The else branch
		// writes a 6-character text and 13 zeros in the same span.
		if (boleto.temDesconto()) {
			detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
			detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
		} else {
			detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 6);
			detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 13);
		}
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 13);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 13);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
		detalheCnab400.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 30);
		detalheCnab400.addBrancos(10);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 40);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(), 8);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getNome() : "", 30);
		detalheCnab400.addBrancos(4);
		detalheCnab400.addBrancos(6);
		// A day count of 0 takes the other branch of the ternary. Any other count is turned into
		// text, so 5 becomes "5", and is written as a 2-digit number.
		detalheCnab400.addComoNumero(InformacaoProtocolo.IiIIiiiiiiIiiI(""), (boleto.getDiasInstrucaoCobranca() == 0 ? "" : "" + boleto.getDiasInstrucaoCobranca()), 2);
		detalheCnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
		detalheCnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), contadorRegistros, 6);
		return detalheCnab400;
	}
	
	/**
	 * Default of 4 when the beneficiário is responsible for issuing and 3 otherwise. Subclasses
	 * may override it.
	 */
	public int getCodigoRemessa(Boleto boleto) {
		return boleto.getBeneficiario().isResponsavelEmissao() ? 4 : 3;
	}	
		
	/**
	 * Type-2 record holding up to four instructions of 69 characters each, after a 2-character
	 * prefix. 2 + 276 + 116 blanks + 6 for the number = 400.
	 */
	private Registro getDetalhe2Cnab400(Beneficiario beneficiario, Boleto boleto, int contadorRegistros, int sequencial) throws UnicoMensagemUsuarioException {

		Registro detalhe2Cnab400 = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 400);
		detalhe2Cnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 2, 1);
		detalhe2Cnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 1);
		detalhe2Cnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 1 ? boleto.getInstrucoes().get(0) : "", 69);
		detalhe2Cnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 2 ? boleto.getInstrucoes().get(1) : "", 69);
		detalhe2Cnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 3 ? boleto.getInstrucoes().get(2) : "", 69);
		detalhe2Cnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 4 ? boleto.getInstrucoes().get(3) : "", 69);
		detalhe2Cnab400.addBrancos(116);
		detalhe2Cnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), contadorRegistros, 6);

		return detalhe2Cnab400;
	}
	
	/**
	 * Type-4 invoice record, written only when numeroNota is non-empty: a 15-digit note number,
	 * the value, the issue date in ddmmaaaa format and the 44-character access key. 1 + 15 + 13 +
	 * 8 + 44 + 313 + 6 = 400.
	 */
	private Registro getDetalhe4Cnab400(Beneficiario beneficiario, Boleto boleto, int contadorRegistros, int sequencial) throws UnicoMensagemUsuarioException {

		Registro detalhe4Cnab400 = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 400);
		detalhe4Cnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 4, 1);
		detalhe4Cnab400.addComoNumero(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getNumeroNota(), 15);
		detalhe4Cnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getValorNota(), 11, 2);
		detalhe4Cnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), boleto.getDataEmissaoNota(), TipoData.ddmmaaaa);
		detalhe4Cnab400.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), boleto.getChaveAcessoNota(), 44);
		detalhe4Cnab400.addBrancos(313);
		detalhe4Cnab400.add(ShippingItem.IiIIiiiiiiIiiI(""), contadorRegistros, 6);
		return detalhe4Cnab400;
	}
	
	/**
	 * The count received already includes the batch header and the batch trailer. All four
	 * quantity and amount pairs are written as zeros. The widths add up to 240.
	 */
	private Registro getTrailerLote(int contaRegistros) throws UnicoMensagemUsuarioException {

		Registro trailerLote = new Registro(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 240);
		trailerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 3);
		trailerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 4);
		trailerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), "", 1);
		trailerLote.addBrancos(9);
		trailerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), contaRegistros, 6);
		trailerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.add(ShippingItem.IiIIiiiiiiIiiI(""), 0, 6);
		trailerLote.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 17);
		trailerLote.addBrancos(8);
		trailerLote.addBrancos(117);
		return trailerLote;
	}

	/**
	 * In CNAB 240 the batch count is fixed at 1 and is followed by the total record count. In CNAB
	 * 400, the last 6 characters hold this trailer's own sequence number, one past the last
	 * detail.
	 */
	private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int contaRegistros, int totalBoletos, BigDecimal valorTotalBoletos, int sequencial) throws UnicoMensagemUsuarioException {

		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			Registro trailerArquivo = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 240);
			trailerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 3);
			trailerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 4);
			trailerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 1);
			trailerArquivo.addBrancos(9);
			trailerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 1, 6);
			trailerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), contaRegistros, 6);
			trailerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 0, 6);
			trailerArquivo.addBrancos(205);
			return trailerArquivo;
		}
		
		Registro trailerArquivo = new Registro(ShippingItem.IiIIiiiiiiIiiI(""), 400);
		trailerArquivo.add(InformacaoProtocolo.IiIIiiiiiiIiiI(""), 9, 1);
		trailerArquivo.addBrancos(393);
		trailerArquivo.add(ShippingItem.IiIIiiiiiiIiiI(""), contaRegistros, 6);
		return trailerArquivo;
	}

	/**
	 * Message bundles and the validation arguments are chosen per layout before any line is read.
	 * ResourceBundle.getBundle throws MissingResourceException if a bundle cannot be found.
	 */
	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo, Beneficiario beneficiario, ByteArrayInputStream arquivo) throws UnicoMensagemUsuarioException {
		List<String> linhas = UtilBoleto.leArquivo(arquivo);
		List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();
		ResourceBundle bundle = null;
		ResourceBundle bundlePai = null;
		
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			bundle = ResourceBundle.getBundle(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			bundlePai = ResourceBundle.getBundle(ShippingItem.IiIIiiiiiiIiiI(""));
			// Called with the line width of the layout, 240 here and 400 in the other branch,
			// along with layout-specific arguments, before parsing starts.
			UtilBoleto.validaArquivo(linhas, 240, InformacaoProtocolo.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), 1, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		} else {
			bundle = ResourceBundle.getBundle(ShippingItem.IiIIiiiiiiIiiI(""));
			bundlePai = ResourceBundle.getBundle(InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 400, ShippingItem.IiIIiiiiiiIiiI(""), InformacaoProtocolo.IiIIiiiiiiIiiI(""), 77, ShippingItem.IiIIiiiiiiIiiI(""));
		}
		
		String codigoBeneficiario = null;
		int numeroRegistro = 0;
		Iterator<String> iterator = linhas.iterator();

		while (iterator.hasNext()) {
			String linha = iterator.next();
			numeroRegistro++;

			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {

				// The first line supplies the 14-character beneficiário code copied into every
				// occurrence. The second line is skipped without being read.
				if (numeroRegistro == 1) {
					codigoBeneficiario = UtilBoleto.getString(linha, 19, 14);
					continue;
				}
				if (numeroRegistro == 2) {
					continue;
				}
				
				// Parsing stops at the first line whose one-character field at 14 does not match.
				// Everything after that line is ignored, whatever it holds.
				String codRegistroT = UtilBoleto.getString(linha, 14, 1);
				if (!codRegistroT.equals(""))
					break;

				OcorrenciaRetorno ocorrenciaRetorno = new OcorrenciaRetorno();
				int posicaoPosicaoInicialOcorrencia = 214;
				int posicaoInicialValorTarifa = 199;
				int posicaoInicialValorDOcumento = 82;

				ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linha, 18, 5));
				ocorrenciaRetorno.setBanco(UtilBoleto.getString(linha, 1, 3));
				ocorrenciaRetorno.setCarteira(UtilBoleto.getString(linha, 58, 1));
				ocorrenciaRetorno.setCodigoBeneficiario(codigoBeneficiario);
				ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
				ocorrenciaRetorno.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
				ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
				ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab240(bundle, ocorrenciaRetorno.getCodigoOcorrencia(), bundlePai, UtilBoleto.getString(linha, posicaoPosicaoInicialOcorrencia, 10)));
				ocorrenciaRetorno.setNomePagador(UtilBoleto.getString(linha, 149, 40));
				// The defaults 45 and 10 are passed to inherited lookups that return the start and
				// length used for the nosso número.
				ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 45), getTamanhoNossoNumeroRetorno(beneficiario, 10)));
				ocorrenciaRetorno.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
				ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
				ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linha, posicaoInicialValorDOcumento, 13, 2));
				ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linha, posicaoInicialValorTarifa, 13, 2));

				// The movement code is read from the first record before the iterator moves on,
				// because the values below come from the record that follows it.
				int tipoMovimento = Integer.parseInt(UtilBoleto.getString(linha, 16, 2));
				// the following record of the same occurrence is consumed here
				linha = iterator.next();
				BigDecimal valorPago = BigDecimal.ZERO;
				
				// Only movement codes 6 to 9 take the paid amount from position 78. For example,
				// code 06 with 150.00 there gives valorPago 150.00 and pagamento true, while code
				// 02 leaves 0 and false.
				if (tipoMovimento >= 6 && tipoMovimento <= 9) {
					valorPago = UtilBoleto.getValor(linha, 78, 13, 2);
				}

				ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linha, 138, TipoData.ddmmaaaa));
				ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linha, 146, TipoData.ddmmaaaa));
				ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linha, 33, 13, 2));
				ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linha, 48, 13, 2));
				ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(linha, 63, 13, 2));
				// Interest, discount, rebate, IOF and other charges all come from the second
				// record. The fine is always set to zero.
				ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linha, 18, 13, 2));
				ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
				ocorrenciaRetorno.setValorOutrasDespesas(UtilBoleto.getValor(linha, 108, 13, 2));
				ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, 123, 13, 2));
				ocorrenciaRetorno.setValorPago(valorPago);
				ocorrenciaRetorno.setPagamento(ocorrenciaRetorno.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? true : false);


				ocorrencias.add(ocorrenciaRetorno);
			} else {
				// Lines that pass this prefix check are parsed as title details. Lines that fail
				// it, such as header or trailer lines, are skipped, and the loop goes on.
				if (linha.startsWith("")) {
					int tipoMovimento = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));
					BigDecimal valorTarifa = BigDecimal.ZERO;
					// For movement codes 5 to 9, the amount at 254 is used. When it is zero or
					// negative, the document value at 153 is used instead. For example, code 06
					// with zero at 254 and 100.00 at 153 gives 100.00. Other codes keep 0.
					if (tipoMovimento >= 5 && tipoMovimento <= 9) {
						valorTarifa = UtilBoleto.getValor(linha, 254, 11, 2);
						if (valorTarifa.compareTo(BigDecimal.ZERO) <= 0) {
							valorTarifa = UtilBoleto.getValor(linha, 153, 11, 2);
						}
					}
					OcorrenciaRetorno ocorrenciaRetorno = new OcorrenciaRetorno();
					ocorrenciaRetorno.setAgencia(UtilBoleto.getString(linha, 169, 5));
					ocorrenciaRetorno.setBanco(UtilBoleto.getString(linha, 166, 3));
					ocorrenciaRetorno.setCodigoOcorrencia(UtilBoleto.getString(linha, 109, 2));
					ocorrenciaRetorno.setDataCredito(UtilBoleto.getData(linha, 386, TipoData.ddmmaa));
					ocorrenciaRetorno.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
					ocorrenciaRetorno.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
					// The 2-character reason at 378 is combined with the occurrence code by
					// getMotivosOcorrenciaCnab400. No neighbour bundle is passed, so only the
					// first two lookups can apply.
					ocorrenciaRetorno.setMotivosOcorrencia(getMotivosOcorrenciaCnab400(bundle, UtilBoleto.getString(linha, 109, 2), bundlePai  , UtilBoleto.getString(linha, 378, 2), null, null));
					ocorrenciaRetorno.setNossoNumero(UtilBoleto.getString(linha, getPosicaoInicialNossoNumeroRetorno(beneficiario, 63), getTamanhoNossoNumeroRetorno(beneficiario, 8)));
					ocorrenciaRetorno.setNumeroDocumento(UtilBoleto.getString(linha, 117, 10));
					ocorrenciaRetorno.setValorAbatimento(UtilBoleto.getValor(linha, 228, 11, 2));
					ocorrenciaRetorno.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
					ocorrenciaRetorno.setValorDocumento(UtilBoleto.getValor(linha, 153, 11, 2));
					ocorrenciaRetorno.setValorIOF(UtilBoleto.getValor(linha, 215, 11, 2));
					ocorrenciaRetorno.setValorMultaPaga(BigDecimal.ZERO);
					ocorrenciaRetorno.setValorJurosPago(UtilBoleto.getValor(linha, 267, 11, 2));
					ocorrenciaRetorno.setValorOutrasDespesas(BigDecimal.ZERO);
					ocorrenciaRetorno.setValorOutrosAcrescimos(UtilBoleto.getValor(linha, 280, 11, 2));
					// The amount chosen above becomes valorPago, and pagamento is true only when
					// it is greater than zero.
					ocorrenciaRetorno.setValorPago(valorTarifa);
					ocorrenciaRetorno.setValorTaxaCobranca(UtilBoleto.getValor(linha, 176, 11, 2));
					ocorrenciaRetorno.setPagamento(valorTarifa.compareTo(BigDecimal.ZERO) > 0 ? true : false);


					ocorrencias.add(ocorrenciaRetorno);
				}
			}
		}

		return ocorrencias;
	}
	
	@Override
	public String[] getLocalPagamentoDefault() {
		// One default payment-place text is offered.
		return new String[]{InformacaoProtocolo.IiIIiiiiiiIiiI("")};
	}

	@Override
	public String[] getInstrucaoDefault() {
		// Returns an empty array rather than null, so callers can iterate it with no default
		// instructions.
		return new String[0];
	}

	/**
	 * Together with the sizes below, this value sets the padding widths and length limits used by
	 * the formatting methods: agency 4, account 7, carteira 2, nosso número 11, variation 0.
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
		return 2;
	}

	@Override
	public int getTamanhoNossoNumero() {
		return 11;
	}
	
	@Override
	public int getTamanhoVariacao() {
		return 0;
	}

	
	/**
	 * 11 padded digits plus one check digit give 12 characters. For example, nosso número 123
	 * becomes 00000000123 followed by 5, the digit worked out in calculaDigitoVerificador.
	 */
	public String getNossoNumeroBoletoRemessa(Boleto boleto, Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return getNossoNumeroFormatado(boleto)+ getDigitoNossoNumero(boleto);
	}
	
	/**
	 * Modulo 11 with weights 9 down to 2, applied from the rightmost digit and restarting at 9
	 * after weight 2. For "123": 3×9 + 2×8 + 1×7 = 50, and 50 % 11 = 6, so the digit is 11 − 6 =
	 * 5. A remainder of 0 gives 1 and a remainder of 1 gives 0, so the result is always a single
	 * character from 0 to 9. An empty input sums to 0 and gives "1". A non-digit character makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public String calculaDigitoVerificador(String numero) throws UnicoMensagemUsuarioException {
		int digito = 0;
		int multiplicador = 9;
		int limite = 2;
		int posicao = numero.length() - 1;
		int peso = multiplicador;

		while (posicao >= 0) {

			// The weight is reset before it is used, so after weight 2 the ninth digit from the
			// right is multiplied by 9 again.
			if (peso < limite) {
				peso = multiplicador;
			}

			int aux = Integer.parseInt(String.valueOf((numero.charAt(posicao))));
			--posicao;
			digito += aux * peso;
			--peso;
		}

		Integer resto = digito % 11;
		Integer digitoVerificador = 11 - resto;
		
		if (resto == 0) {
			digitoVerificador = 1;
		} else {
			if (resto == 1) {
				digitoVerificador = 0;
			}
		}

		return digitoVerificador.toString();
	}
	
	/**
	 * The tables are instance state. A null layout returns without clearing them, so whatever the
	 * last call registered stays in place. Otherwise species, instructions and currency are
	 * cleared, movement codes are refilled by populaCodigosMovimentoRemessa, the real is
	 * registered, and then each layout adds its own species and instruction codes. CNAB 240 also
	 * adds entry and write-off movements.
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivoRemessa) {
		if (layoutArquivoRemessa == null)
			return;

		clearEspecieDocumento();
		clearInstrucaoCobranca();
		clearMoeda();
		populaCodigosMovimentoRemessa();
		putMoeda(Moeda.REAL, ShippingItem.IiIIiiiiiiIiiI(""));

		if (layoutArquivoRemessa.equals(LayoutArquivo.CNAB240)) {
			putEspecieDocumento(EspecieDocumento.DM, "");
			putEspecieDocumento(EspecieDocumento.NP, "");
			putEspecieDocumento(EspecieDocumento.NS, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.RC, ShippingItem.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DS, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
			putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
			putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
			putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
		} else {
			putEspecieDocumento(EspecieDocumento.DM, "");
			putEspecieDocumento(EspecieDocumento.RC, ShippingItem.IiIIiiiiiiIiiI(""));
			putEspecieDocumento(EspecieDocumento.DS, "");
			putEspecieDocumento(EspecieDocumento.OUTROS, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_15_DIAS, "");
			putInstrucaoCobranca(InstrucaoCobranca.DEVOLVER_30_DIAS, ShippingItem.IiIIiiiiiiIiiI(""));
			putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, InformacaoProtocolo.IiIIiiiiiiIiiI(""));
		}
	}
	
	/**
	 * No convenio size is used by this carteira.
	 */
	@Override
	public int getTamanhoConvenio() {
		return 0;
	}
	
	/**
	 * Returns null. geraCodigoDeBarrasPara in this class builds its free field without calling
	 * this or the two following formatters.
	 */
	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}
	
	@Override
	public String getAgenciaFormatadoCodBarras(Beneficiario beneficiario)
			throws UnicoMensagemUsuarioException {
		return null;
	}
	
	@Override
	public String getContaCorrenteFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		return null;
	}
	
	/**
	 * Name = identification + day + month + remittance sequence + a fixed suffix. The
	 * identification comes from a beneficiário parameter and falls back to a literal when that is
	 * null or empty. The sequence number is appended without padding, and the extensao and
	 * contadorRemessas arguments are not read.
	 */
	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int contadorRemessas, String extensao, int sequencial, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
		LocalDate data = DataHoraFactory.getData();
		String identificacao = beneficiario.getValorParametro(ShippingItem.IiIIiiiiiiIiiI(""));
		if (Util.stringNullOrEmpty(identificacao)) {
			identificacao = InformacaoProtocolo.IiIIiiiiiiIiiI("");
		}
		// Two-digit days and months are used as they are. A one-digit value, such as day 5, takes
		// the other branch, which puts the literal in front of it.
		String sDia = Integer.toString(data.getDayOfMonth()).length() > 1 ? Integer.toString(data.getDayOfMonth()) : (""
				+ Integer.toString(data.getDayOfMonth()));
		String sMes = Integer.toString(data.getMonthValue()).length() > 1 ? Integer.toString(data.getMonthValue()) : (""
				+ Integer.toString(data.getMonthValue()));
		return identificacao + sDia + sMes + sequencial + ShippingItem.IiIIiiiiiiIiiI("");
	}
	
	/**
	 * The result always starts with the occurrence code. The bundle's description for the code is
	 * appended when present. The parent bundle is then looked up by code and reason joined
	 * together, so code "06" with reason "00" uses the key "0600". The neighbour bundle is
	 * consulted last. Only bundlePai and bundleVizinhos are checked for null, so bundle must not
	 * be null.
	 */
	@Override
	public String getMotivosOcorrenciaCnab400(ResourceBundle bundle, String codigo, ResourceBundle bundlePai,String posicaoInicialMotivos, ResourceBundle bundleVizinhos, String motivoVizinhos) {

		StringBuilder motivo = new StringBuilder();

		motivo.append(codigo);

		if (bundle.containsKey(codigo)) {
			motivo.append(InformacaoProtocolo.IiIIiiiiiiIiiI("")).append(bundle.getString(codigo)).append(ShippingItem.IiIIiiiiiiIiiI(""));
		}

		if (bundlePai != null && bundlePai.containsKey(codigo + posicaoInicialMotivos)) {
			motivo.append(InformacaoProtocolo.IiIIiiiiiiIiiI(""))
			.append(bundlePai.getString(codigo + posicaoInicialMotivos));
		}
		
		if (bundleVizinhos != null && bundleVizinhos.containsKey(motivoVizinhos)){
			motivo.append(ShippingItem.IiIIiiiiiiIiiI("")).append(bundleVizinhos.getString(motivoVizinhos));
		}

		
		
		return motivo.toString();
	}

}
