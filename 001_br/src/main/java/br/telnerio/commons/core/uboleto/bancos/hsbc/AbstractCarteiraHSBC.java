/*
 * Abstract base for HSBC carteiras that formats boleto fields, builds the bar code's free field,
 * writes remittance files in CNAB 240 or CNAB 400 layout and turns return files into
 * OcorrenciaRetorno lists. geraRemessa first calls populaDiferencasEntreArquivoRemessaEBoleto to
 * refill the espécie, instruction, currency and movement-code mappings for the chosen layout. It
 * then appends header, detail and trailer Registro objects to one ArquivoRemessa, and a single
 * running counter supplies both the detail sequence numbers and the trailer totals.
 * getNossoNumeroFormatado, which pads the nosso número and appends its check digit, feeds the bar
 * code, the visible number and both detail layouts.
 */
package br.telnerio.commons.core.uboleto.bancos.hsbc;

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
import br.telnerio.commons.domain.pojo.financeiro.cobranca.CodificacaoArquivoRemessa;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.LocalImpressaoInstrucaoUBoleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.modulo.exportacaoxml.pojo.ArquivoExportacaoXML;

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
 * Only getTipoCobranca is left to subclasses; formatting, file writing and return parsing are
 * shared by every carteira that extends this class.
 */
public abstract class AbstractCarteiraHSBC extends Carteira {

	/**
	 * All four arguments go unchanged to Carteira, so the subclass decides the code, the two
	 * ocorrência values and the nosso-número flag.
	 */
	public AbstractCarteiraHSBC(String codigo, String ocorrenciaAVista,
			String ocorrenciaAPrazo, boolean seNossoNumeroEAuxiliar) {
		super(codigo, ocorrenciaAVista, ocorrenciaAPrazo, seNossoNumeroEAuxiliar);
	}

	/**
	 * Value written into the three-character tipo-cobrança field of both the CNAB 240 file header
	 * and the batch header, so it must fit in three characters.
	 */
	public abstract String getTipoCobranca();

	@Override
	public String geraCodigoDeBarrasPara(Boleto boleto)
			throws UnicoMensagemUsuarioException {
		// The free field is built as formatted nosso número (padded number plus check digit), then
		// agency plus account from getBeneficiarioVisivelBoleto, then a constant piece; its length
		// therefore depends on getTamanhoNossoNumero, the agency format and the seven-digit
		// account.
		StringBuilder campoLivre = new StringBuilder();
		// Throws UnicoMensagemUsuarioException when the nosso número is longer than
		// getTamanhoNossoNumero, so no bar code is produced for an oversized number.
		campoLivre.append(this.getNossoNumeroFormatado(boleto));
		campoLivre.append(this
				.getBeneficiarioVisivelBoleto(boleto.getBeneficiario()));
		campoLivre.append(AtmTransferReference.IiIIiiiiiiIiiI(""));
		campoLivre.append("");
		// The generator receives the boleto itself plus the assembled free field and returns the
		// final bar code string.
		GeradorDeCodigoDeBarras gdcb = new GeradorDeCodigoDeBarras(boleto);
		return gdcb.comCampoLivre(campoLivre);
	}

	
	@Override
	public String getCodigoConvenioFormatadoCodBarras(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		// The convênio goes through UtilBoleto.zeroesq with getTamanhoConvenio as the width used
		// for the bar code.
		return UtilBoleto.zeroesq(beneficiario.getNumeroConvenio(), this.getTamanhoConvenio());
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
	public String getContaCorrenteDoBeneficiarioFormatado(
			Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		// An account longer than getTamanhoConta (7) is rejected before zeroesq widens it; the
		// account must not be null, since length() is called on it first.
		if (beneficiario.getContaCorrente().length() > this.getTamanhoConta()){
			throw new UnicoMensagemUsuarioException(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""));
		}
		// For an account of "1234" and a width of 7 the zeroesq result is seven characters long,
		// matching the width used by the CNAB 400 records.
		return UtilBoleto.zeroesq(beneficiario.getContaCorrente(), this
				.getTamanhoConta());
	}

	@Override
	public String getCarteiraFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		return ArquivoExportacaoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDescricaoAceite(Boleto boleto) {
		return AtmTransferReference.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getDescricaoEspecieBoleto(Boleto boleto) {
		return ArquivoExportacaoXML.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getVariacaoFormatado(Boleto boleto)
			throws UnicoMensagemUsuarioException {
		// The variação is formatted with getTamanhoVariacao, which returns 8>>5, that is 0.
		return UtilBoleto.zeroesq(boleto.getCarteira().getVariacao(),
				this.getTamanhoVariacao());
	}

	@Override
	public String getNossoNumeroFormatado(Boleto boleto) throws UnicoMensagemUsuarioException {
		String digitovalido = null;
		// Same length guard as the account: a nosso número longer than getTamanhoNossoNumero
		// throws instead of being truncated; a null nosso número fails here on length().
		if (boleto.getNossoNumero().length() > this.getTamanhoNossoNumero()){
			throw new UnicoMensagemUsuarioException(AtmTransferReference.IiIIiiiiiiIiiI(""),
					ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		} 
		// A check digit already stored on the boleto wins; only a null, empty or whitespace-only
		// digit causes calculaDigitoVerificadorNossoNumero to run.
		String digito = boleto.getDigitoNossoNumero();
		if (digito == null || digito.trim().equals("")){
			digitovalido = this.calculaDigitoVerificadorNossoNumero(boleto.getNossoNumero());
		}else{
			digitovalido = digito;
		}
		
		StringBuilder numero = new StringBuilder();
		// 5>>3 is 0, so inserting into the empty builder places the padded number first; the digit
		// is then appended, giving getTamanhoNossoNumero characters plus the digit's length.
		numero.insert(5>>3, UtilBoleto.zeroesq(boleto.getNossoNumero(), this.getTamanhoNossoNumero()));
		numero.append(digitovalido);
		return numero.toString();
	}

	
	@Override
	public String getDigitoNossoNumero(Boleto boleto) throws UnicoMensagemUsuarioException {
		// Always recomputes from the number, ignoring any digit stored on the boleto, unlike
		// getNossoNumeroFormatado.
		return this.calculaDigitoVerificadorNossoNumero(boleto.getNossoNumero());
	}
	
	@Override
	public String getNossoNumeroVisivelBoleto(Boleto boleto)
			throws UnicoMensagemUsuarioException {
		return this.getNossoNumeroFormatado(boleto);
	}

	@Override
	public String getBeneficiarioVisivelBoleto(Beneficiario beneficiario) throws UnicoMensagemUsuarioException {
		StringBuilder b = new StringBuilder();
		// Agency comes from the beneficiário's own formatting, the account from
		// getContaCorrenteDoBeneficiarioFormatado, so the account length check also applies to the
		// visible field and the bar code.
		b.append(beneficiario.getAgenciaFormatado());
		b.append(this.getContaCorrenteDoBeneficiarioFormatado(beneficiario));
		return b.toString();
	}

	@Override
	public LayoutArquivo[] getLayoutsArquivo()
			throws UnicoMensagemUsuarioException {
		// 5>>3 is 0, so the single slot holds CNAB240 and the array lists only that layout.
		LayoutArquivo[] layouts = new LayoutArquivo[1];
		layouts[5>>3] = LayoutArquivo.CNAB240;
		return layouts;
	}

	@Override
	public ByteArrayOutputStream geraRemessa(LayoutArquivo layoutArquivo,
			CodificacaoArquivoRemessa codificacao,
			Beneficiario beneficiario, List<Boleto> boletos,
			int sequenciaArquivo) throws UnicoMensagemUsuarioException {
		// Must run before any record is built: it clears and refills the espécie, instruction and
		// currency mappings for this layout, so a carteira reused for another layout does not keep
		// the previous layout's entries.
		this.populaDiferencasEntreArquivoRemessaEBoleto(layoutArquivo);
		
		// The date and time are read once so the file header and the batch header carry the same
		// moment.
		LocalDateTime dataHora = DataHoraFactory.getDataHora(); 
		ArquivoRemessa remessa = new ArquivoRemessa(codificacao);
		
		// The file header is always the first record, for either layout.
		remessa.add(this.getHeaderArquivo(layoutArquivo, beneficiario, sequenciaArquivo, dataHora));
		
		// Only CNAB 240 has a batch header; CNAB 400 goes straight from file header to details.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			remessa.add(this.getHeaderLote(beneficiario, dataHora, sequenciaArquivo));
		
		// CNAB 240 starts at 0 because detail numbering counts inside the batch; CNAB 400 starts
		// at 1 because the file header already holds sequence 1.
		int registro = (layoutArquivo.equals(LayoutArquivo.CNAB240)) ? 0 : 1;
		for (Boleto boleto : boletos) {
			registro++;
			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				remessa.add(this.getSegmentoP(beneficiario, boleto, registro));
				registro++;
				remessa.add(this.getSegmentoQ(boleto, registro++));
				remessa.add(this.getSegmentoR(boleto, registro++));
				remessa.add(this.getSegmentoS(boleto, registro));
			} else
				remessa.add(this.getDetalheCnab400(beneficiario, boleto, registro));
		}
		
		// The batch total is 4N+2, adding the batch header and the batch trailer to the 4N
		// segments; with an empty list it is 2.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240))
			remessa.add(this.getTrailerLote(registro + 2));
		
		// CNAB 240 adds 4 (file header, batch header, batch trailer, file trailer), giving 4N+4;
		// CNAB 400 ends with the counter at N+1 and adds 1, so the trailer carries N+2, its own
		// sequence number.
		remessa.add(this.getTrailerArquivo(layoutArquivo, registro + (layoutArquivo.equals(LayoutArquivo.CNAB240) ? 4 : 1)));
		

		return remessa.getByteArrayOutputStream();
	}

	/**
	 * Método que retorna o registro Header do arquivo, nos layouts CNAB 240 e CNAB 400.
	 */
	private Registro getHeaderArquivo(LayoutArquivo layoutArquivo,
			Beneficiario beneficiario, int sequenciaArquivo,
			LocalDateTime dataHora) throws UnicoMensagemUsuarioException {
		// The field widths, with the ddmmaaaa date at eight and hhmmss time at six characters, add
		// up to the 240 given to Registro; the bit expressions evaluate to 9, 14, 13, 12 and 30.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 240);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""), 3);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""), 4);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 1);
			// 0xf&0x79 is 9 blank positions.
			registro.addBrancos(0xf&0x79);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 2, 1);
			registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					beneficiario.getCnpjAlfaNumerico(), 0x1f&0x6e);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), this.getTipoCobranca(), 3);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""), 4);
			registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					beneficiario.getNumeroConvenio(), 0xf&0x7d);
			registro.addComoNumero(AtmTransferReference.IiIIiiiiiiIiiI(""), beneficiario
					.getAgencia(), 5);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					beneficiario.getDigitoAgencia(), 1);
			registro.addComoNumero(AtmTransferReference.IiIIiiiiiiIiiI(""),
					beneficiario.getContaCorrente(), 0x4c&0x3f);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario
					.getDigitoContaCorrente(), 12/12);
			registro.addBrancos(14/14);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""),
					beneficiario.getNome(), 0x1e&0x7f);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""), 0x7f&0x1e);
			registro.addBrancos(10);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 14/14,
					14/14);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""),
					dataHora, TipoData.ddmmaaaa);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					dataHora, TipoData.hhmmss);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""),
					sequenciaArquivo, 6);
			registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""), 3);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 5);			
			registro.addBrancos(20);
			registro.addBrancos(20);
			registro.addBrancos(29);
			return registro;
		} else {
			// The CNAB 400 widths add up to 400; any change to one field must be offset elsewhere
			// to keep that total.
			Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 400);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 1);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 1, 1);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""), 7);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 1, 2);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""),
					ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 15);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 1);
			registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario
					.getAgencia(), 4);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 55, 2);
			// Eleven characters: getAgenciaFormatado followed by the account padded by zeroesq to
			// seven.
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					new StringBuilder()
							.append(beneficiario.getAgenciaFormatado())
							.append(
									UtilBoleto.zeroesq(beneficiario.getContaCorrente(), 7))
							.toString(), 11);
			registro.addBrancos(2);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 3);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 15);
			// This header takes the date from DataHoraFactory.getData, not from the dataHora
			// passed in, and writes it as ddmmaa.
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					DataHoraFactory.getData(), TipoData.ddmmaa);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 5);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3);
			registro.addBrancos(2);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 7);
			registro.addBrancos(277);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 6);
			return registro;
		}
	}

	/**
	 * Metodo para retornar o registro Header de lote
	 * CNAB 240
	 **/
	private Registro getHeaderLote(Beneficiario beneficiario, LocalDateTime dataHora, int sequenciaArquivo) throws UnicoMensagemUsuarioException {
		// Widths add up to 240; the CNPJ is fifteen wide here against fourteen in the file header,
		// and sequenciaArquivo is written in eight positions instead of six.
		Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 240);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 3);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 1, 4);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 1, 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 1);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this.getCodigo(), 2);
		registro.addBrancos(2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3);
		registro.addBrancos(1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 2, 1);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 15);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), this.getTipoCobranca(), 3);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 4);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getNumeroConvenio(), 13);
		registro.addComoNumero(AtmTransferReference.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		registro.addComoNumero(AtmTransferReference.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), " ", 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getNome(), 30);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 40);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "", 40);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), sequenciaArquivo, 8);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), dataHora, TipoData.ddmmaaaa);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 8);
		registro.addBrancos(33);
		return registro;
	}

	private Registro getSegmentoP(Beneficiario beneficiario, Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		// Value fields written with 13 and 2 take fifteen positions, which is why the zero
		// branches below write 15; all widths add up to 240.
		Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 240);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 3);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 4);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3, 1);
		// numeroRegistro is the per-batch sequence computed in geraRemessa, written in five
		// positions.
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro.addBrancos(1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 5);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), beneficiario.getDigitoAgencia(), 1);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getContaCorrente(), 12);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), beneficiario.getDigitoContaCorrente(), 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), " ", 1);
		// When the espécie code equals the compared constant the twenty-wide nosso-número field is
		// left empty, otherwise the formatted number with its check digit is written.
		registro.addComoNumero(AtmTransferReference.IiIIiiiiiiIiiI(""),
				this.codigoEspecie(boleto.getEspecieDocumento()).equals(ArquivoExportacaoXML.IiIIiiiiiiIiiI("")) ? "" : this.getNossoNumeroFormatado(boleto), 20);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), this.getCodigo(), 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 1, 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), " ", 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
				beneficiario.isResponsavelEmissao() ? 2 : 1, 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""),
				beneficiario.isResponsavelDistribuicao() ? "" : "", 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(),
				15, false);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto
				.getDataVencimento(), TipoData.ddmmaaaa);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this
				.getValorBoletoRemessa(boleto), 13, 2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 5);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), " ", 1);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getDataDocumento(), TipoData.ddmmaaaa);
		// Both branches write widths 1, 8 and 15, so the record keeps its length whether or not
		// the boleto has juros.
		if(boleto.temJuros()){
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 1, 1);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getDataJurosMora(), TipoData.ddmmaaaa);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 13, 2);
		}else {
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3, 1);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 8);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 15);
		}
		// Same rule for desconto: the else writes zeros of widths 1, 8 and 15 in place of the
		// code, date and value.
		if (boleto.temDesconto()) {
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 1, 1);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaaaa);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 13, 2);
		} else {
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 1);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 8);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 15);
		}
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 15);
		// Fifteen positions holding the value from getValorDescontoInformado with two decimals.
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this.getValorDescontoInformado(boleto), 13, 2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// The instruction code is chosen from the movement-code instruction and the boleto's own
		// instruction together and written as one digit.
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this.codigoInstrucaoCobranca(boleto
				.getInstrucaoCodificadaParaCodigoMovimentoRemessa(), boleto
				.getInstrucaoCobranca()), 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto
				.getDiasInstrucaoCobranca(), 2);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3);
		registro.addComoNumero(AtmTransferReference.IiIIiiiiiiIiiI(""), this.codigoMoeda(boleto.getMoeda()), 2);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 10);
		registro.addBrancos(1);
		return registro;
	}

	private Registro getSegmentoQ(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		// Widths add up to 240; the pagador's type is 2 for pessoa jurídica and 1 otherwise.
		Registro registro = new Registro(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 240);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 4);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 1);
		registro.addBrancos(1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? 2 : 1, 1);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 15);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto
				.getPagador().getNome(), 40);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(),
				38);
		registro.addBrancos(2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 15);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(),
				8);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(),
				15);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(), 2);
		// A missing sacador avalista gives type 0 and empty document and name fields, so the
		// segment is still complete.
		SacadorAvalista sacadorAvalista = boleto
				.getSacadorAvalista();
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), sacadorAvalista == null ? 0 : sacadorAvalista
				.isPessoaJuridica() ? 2 : 1, 1);
		registro
				.addComoNumero(
						ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
						sacadorAvalista != null ? sacadorAvalista
								.getCpfCnpjAlfaNumerico()
								: "",
						15);
		registro
				.add(AtmTransferReference.IiIIiiiiiiIiiI(""),
						sacadorAvalista != null ? sacadorAvalista.getNome()
								: "",
						40);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 3);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 20);
		registro.addBrancos(8);
		return registro;
	}

	private Registro getSegmentoR(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		Registro registro = new Registro(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 240);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 4);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 1);
		registro.addBrancos(1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 8);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 15);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 8);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 15);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 1, 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getDataMulta(), TipoData.ddmmaaaa);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 13, 2);
		registro.addBrancos(10);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 40);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "", 40);
		registro.addBrancos(61);
		return registro;
	}

	private Registro getSegmentoS(Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		// The common prefix takes seventeen positions, and each branch fills the remaining 223.
		Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 240);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 3);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 4);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), numeroRegistro, 5);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro.addBrancos(1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		// FRENTE and VERSO write a fixed block (1+2+140+2+78); every other print location writes
		// up to five instruction lines instead.
		if (boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE)
				|| boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.VERSO)) {
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getTipoImpressaoInstrucoes().equals(LocalImpressaoInstrucaoUBoleto.FRENTE) ? "" : "", 1);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 2);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 140);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "", 2);
			registro.addBrancos(78);
		} else {
			// Each instruction takes forty positions; missing ones are written empty and any
			// beyond the fifth are not written, so a list of two yields two texts and three
			// blanks.
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 1);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 1 ? boleto
							.getInstrucoes().get(0)
							: "",
					40);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 2 ? boleto
							.getInstrucoes().get(1)
							: "",
					40);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 3 ? boleto
							.getInstrucoes().get(2)
							: "",
					40);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 4 ? boleto
							.getInstrucoes().get(3)
							: "",
					40);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getInstrucoes().size() >= 5 ? boleto
							.getInstrucoes().get(4)
							: "",
					40);
			registro.addBrancos(22);
		}
		return registro;
	}

	private Registro getDetalheCnab400(Beneficiario beneficiario,
			Boleto boleto, int numeroRegistro) throws UnicoMensagemUsuarioException {
		// CNAB 400 detail; all widths, counting the 11,2 values as thirteen positions, add up to
		// 400.
		Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 400);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 1, 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 2, 2);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getCnpjAlfaNumerico(), 14);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 1);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), beneficiario.getAgencia(), 4);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 2);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), new StringBuilder().append(beneficiario.getAgenciaFormatado())
						.append(UtilBoleto.zeroesq(beneficiario
								.getContaCorrente(),
								7))
						.toString(), 11);
		registro.addBrancos(2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getIdentificacaoEmpresa(), 25);
		// Same espécie test as segment P, but the nosso-número field here is eleven wide.
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
				this.codigoEspecie(boleto.getEspecieDocumento()).equals(AtmTransferReference.IiIIiiiiiiIiiI("")) ? "" : this.getNossoNumeroFormatado(boleto), 11);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 6);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 11);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 6);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 11);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this.getCodigo(), 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getCodigoMovimentoRemessa(), 2);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getNumeroDocumento(), 10);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto
				.getDataVencimento(), TipoData.ddmmaa);
		// Boleto value with eleven integer and two decimal positions, thirteen in all.
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this
				.getValorBoletoRemessa(boleto), 11, 2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 5);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), this.codigoEspecie(boleto.getEspecieDocumento()), 2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getAceite() ? "" : "", 1);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto
				.getDataDocumento(), TipoData.ddmmaa);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), this.getInstrucaoCobranca1ParaArquivoRemessa(boleto), 2);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.temMulta() ? AtmTransferReference.IiIIiiiiiiIiiI("") : ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getValorJurosDiario(), 11, 2);
		// With no desconto a six-character constant stands in the date position and zeros fill the
		// thirteen-position value.
		if (boleto.temDesconto()) {
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getDataDesconto(), TipoData.ddmmaa);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getValorDesconto(), 11, 2);
		} else {
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 6);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 13);
		}
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 13);
		// Both branches fill thirteen positions: the multa value with 8 and 2 (ten) plus three
		// zeros, or thirteen zeros.
		if (boleto.temMulta()) {
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getValorMulta(), 8, 2);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 3);
		} else {
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 13);
		}
		// Both branches of the pessoa-jurídica test use the same literal, so this two-character
		// field does not vary with the pagador type.
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getPagador().isPessoaJuridica() ? "" : "", 2);
		registro.addComoNumero(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getCpfCnpjAlfaNumerico(), 14);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getPagador().getNome(), 40);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getEndereco(), 38);
		registro.addBrancos(2);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getPagador().getBairro(), 12);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getCep(),
				8);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getPagador().getCidade(), 15);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), boleto.getPagador().getUf(),
				2);
		// The sacador avalista's name is written only when temSacadorAvalista is true; otherwise
		// the 39 positions are blank.
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.temSacadorAvalista() ? boleto.getSacadorAvalista().getNome() : "", 39);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), "", 1);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), boleto.getDiasInstrucaoCobranca(), 2);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 9, 1);
		// The detail's own sequence number, 2 for the first boleto since the header holds 1.
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), numeroRegistro, 6);
		return registro;
	}

	@Override
	public List<OcorrenciaRetorno> processaRetorno(LayoutArquivo layoutArquivo, Beneficiario beneficiario, ByteArrayInputStream arquivoRetorno) throws UnicoMensagemUsuarioException {
		// The two bundles and the validation arguments are chosen per layout before any line is
		// read.
		ResourceBundle context = null;
		ResourceBundle motivosOcorrenciaBundle = null;
		List<String> linhas = UtilBoleto.leArquivo(arquivoRetorno);
		List<OcorrenciaRetorno> ocorrencias = new ArrayList<OcorrenciaRetorno>();

		// UtilBoleto.validaArquivo receives the lines together with the record width for this
		// layout, 240 or 400.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			context = ResourceBundle.getBundle(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			motivosOcorrenciaBundle = ResourceBundle.getBundle(AtmTransferReference.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 240, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""),
					AtmTransferReference.IiIIiiiiiiIiiI(""), 1, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		} else {
			context = ResourceBundle.getBundle(AtmTransferReference.IiIIiiiiiiIiiI(""));
			motivosOcorrenciaBundle = ResourceBundle.getBundle(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			UtilBoleto.validaArquivo(linhas, 400, AtmTransferReference.IiIIiiiiiiIiiI(""),
					ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 77, AtmTransferReference.IiIIiiiiiiIiiI(""));
		}

		// Counts every line read, including headers, so the first two lines can be recognised in
		// the CNAB 240 branch.
		int numeroLinha = 0;

		// Kept across iterations: the CNAB 400 branch stores a date here and reuses it for lines
		// whose eliqClp test is false.
		LocalDate dataCredito = null;
		String codigoBeneficiario = null;
		// An explicit iterator is used because the CNAB 240 branch consumes a second line, segment
		// U, within the same pass.
		Iterator<String> iterator = linhas.iterator();
		while (iterator.hasNext()) {
			String linha = iterator.next();
			numeroLinha++;
			if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
				// The beneficiário code is taken once from the file header and copied to every
				// occurrence built afterwards.
				if (numeroLinha == 1) {
					codigoBeneficiario = UtilBoleto.getString(linha, 19, 14);
					continue;
				} else if (numeroLinha == 2) {
					continue;
				} else if (!UtilBoleto.getString(linha, 14, 1).equals("")) {
					break;
				}
				// Positions used more than once below, for the occurrence code, the fee and the
				// document value.
				final int INDICE_DA_OCORRENCIA = 16;
				final int INDICE_TARIFA = 199;
				final int INDICE_VALOR_DOCUMENTO = 82;
				OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();
				ocorrencia.setAgencia(UtilBoleto.getString(linha, 18, 5));
				ocorrencia.setBanco(UtilBoleto.getString(linha, 1, 3));
				ocorrencia.setCarteira(UtilBoleto.getString(linha, 58, 1));
				ocorrencia.setCodigoBeneficiario(codigoBeneficiario);
				ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 16, 2));
				ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 106, 25));
				ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 74, TipoData.ddmmaaaa));
				// Motive codes are read from ten characters at position 214 and resolved against
				// the two bundles loaded for CNAB 240.
				ocorrencia.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab240(context, ocorrencia.getCodigoOcorrencia(), motivosOcorrenciaBundle, UtilBoleto.getString(linha, 214, 10)));
				ocorrencia.setNomePagador(UtilBoleto.getString(linha, 149, 40));
				// The inherited getters receive 38 and 20 along with the beneficiário and return
				// the start and length used for the nosso número.
				ocorrencia.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 38), this.getTamanhoNossoNumeroRetorno(beneficiario, 20)));
				ocorrencia.setNumeroContaCorrente(UtilBoleto.getString(linha, 24, 12));
				ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 59, 15));
				ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, INDICE_VALOR_DOCUMENTO, 13, 2));
				ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, INDICE_TARIFA, 13, 2));

				// Integer.parseInt throws NumberFormatException when these two characters are not
				// digits, which aborts the whole parse.
				int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, INDICE_DA_OCORRENCIA, 2));
				// a linha seguinte traz o segmento U do mesmo título
				String segmentoU = iterator.next();
				BigDecimal valorPago = BigDecimal.ZERO;
				// && binds tighter than ||, so the paid value is read only for codes 6 to 9 or 31;
				// for code 2 it stays zero.
				if (codigoOcorrencia >= 6 && codigoOcorrencia <= 9 || codigoOcorrencia == 31) {
					valorPago = UtilBoleto.getValor(segmentoU, 78, 13, 2);
				}

				ocorrencia.setDataOcorrencia(UtilBoleto.getData(segmentoU, 138, TipoData.ddmmaaaa));
				ocorrencia.setDataCredito(UtilBoleto.getData(segmentoU, 146, TipoData.ddmmaaaa));
				ocorrencia.setValorDesconto(UtilBoleto.getValor(segmentoU, 33, 13, 2));
				ocorrencia.setValorAbatimento(UtilBoleto.getValor(segmentoU, 48, 13, 2));
				ocorrencia.setValorIOF(UtilBoleto.getValor(segmentoU, 63, 13, 2));
				ocorrencia.setValorJurosPago(UtilBoleto.getValor(segmentoU, 18, 13, 2));
				ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
				ocorrencia.setValorOutrasDespesas(UtilBoleto.getValor(segmentoU, 108, 13, 2));
				ocorrencia.setValorOutrosAcrescimos(UtilBoleto.getValor(segmentoU, 123, 13, 2));
				ocorrencia.setValorPago(valorPago);
				// An occurrence counts as a payment only when the paid value is above zero, so the
				// codes outside the ranges above never count as payments.
				ocorrencia.setPagamento(ocorrencia.getValorPago().compareTo(BigDecimal.ZERO) > 0 ? true : false);
				ocorrencias.add(ocorrencia);
			} else {
				if (linha.startsWith("")) {
					try {
						// A date that cannot be parsed becomes null instead of aborting, so later
						// lines that rely on it get a null credit date.
						dataCredito = UtilBoleto.getData(linha, 120, TipoData.ddmmaa);
					} catch (NumberFormatException | UnicoMensagemUsuarioException e) {
						dataCredito = null;
					}
				} else if (linha.startsWith("")) {
					// Occurrence code at position 109; parseInt throws for non-digits as in the
					// CNAB 240 branch.
					int codigoOcorrencia = Integer.parseInt(UtilBoleto.getString(linha, 109, 2));
					BigDecimal valorPago = BigDecimal.ZERO;
					// This layout also counts code 10 as paid: 6 to 10 or 31.
					if (codigoOcorrencia >= 6 && codigoOcorrencia <= 10 || codigoOcorrencia == 31) {
						valorPago = UtilBoleto.getValor(linha, 254, 11, 2);
					}
					// eliqClp switches three reads: credit date from position 83 of this line,
					// motives from position 123 with length 9 and a nosso número length of 13;
					// otherwise the stored date, position 319 with length 10 and length 11.
					boolean eliqClp = UtilBoleto.getString(linha, 2, 2).equals(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
					OcorrenciaRetorno ocorrencia = new OcorrenciaRetorno();
					ocorrencia.setAgencia(UtilBoleto.getString(linha, 169, 5));
					ocorrencia.setBanco(UtilBoleto.getString(linha, 166, 3));
					ocorrencia.setCodigoBeneficiario(UtilBoleto.getString(linha, 4, 14));
					ocorrencia.setCodigoOcorrencia(UtilBoleto.getString(linha, 109, 2));
					ocorrencia.setDataCredito(eliqClp ? UtilBoleto.getData(linha, 83, TipoData.ddmmaa) : dataCredito);
					ocorrencia.setDataOcorrencia(UtilBoleto.getData(linha, 111, TipoData.ddmmaa));
					ocorrencia.setDataVencimento(UtilBoleto.getData(linha, 147, TipoData.ddmmaa));
					ocorrencia.setMotivosOcorrencia(this.getMotivosOcorrenciaCnab400(context, UtilBoleto.getString(linha, 109, 2), motivosOcorrenciaBundle, UtilBoleto.getString(linha, eliqClp ? 123 : 319, eliqClp ? 9 : 10), null, null));
					// The nosso-número start defaults to 63, and the length passed depends on
					// eliqClp, both handed to the inherited getters.
					ocorrencia.setNossoNumero(UtilBoleto.getString(linha, this.getPosicaoInicialNossoNumeroRetorno(beneficiario, 63), this.getTamanhoNossoNumeroRetorno(beneficiario, eliqClp ? 13 : 11)));
					ocorrencia.setNumeroDocumento(UtilBoleto.getString(linha, 117, 10));
					ocorrencia.setValorAbatimento(UtilBoleto.getValor(linha, 228, 11, 2));
					ocorrencia.setValorDesconto(UtilBoleto.getValor(linha, 241, 11, 2));
					ocorrencia.setValorDocumento(UtilBoleto.getValor(linha, 153, 11, 2));
					ocorrencia.setValorIOF(UtilBoleto.getValor(linha, 215, 11, 2));
					ocorrencia.setValorMultaPaga(BigDecimal.ZERO);
					ocorrencia.setValorJurosPago(UtilBoleto.getValor(linha, 267, 11, 2));
					ocorrencia.setValorOutrasDespesas(BigDecimal.ZERO);
					ocorrencia.setValorOutrosAcrescimos(BigDecimal.ZERO);
					ocorrencia.setValorPago(valorPago);
					ocorrencia.setValorTaxaCobranca(UtilBoleto.getValor(linha, 176, 11, 2));
					ocorrencia.setPagamento(valorPago.compareTo(BigDecimal.ZERO) > 0 ? true : false);
					ocorrencia.setIdentificacaoEmpresa(UtilBoleto.getString(linha, 38, 25));
					ocorrencias.add(ocorrencia);
				}
			}
		}
		return ocorrencias;
	}

	private Registro getTrailerLote(int totalRegistroMaisCincoDoHeaderETrailer) throws UnicoMensagemUsuarioException {
		// The six-digit total is the 4N+2 computed in geraRemessa; the remaining count and value
		// fields are written as zeros, and the widths add up to 240.
		Registro registro = new Registro(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 240);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 3);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 4);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), "", 1);
		registro.addBrancos(9);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), totalRegistroMaisCincoDoHeaderETrailer, 6);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 6);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 17);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 6);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 17);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 6);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 17);
		registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 6);
		registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 17);
		registro.addBrancos(8);
		registro.addBrancos(117);
		return registro;
	}

	private Registro getTrailerArquivo(LayoutArquivo layoutArquivo, int totalRegistroMaisCincoDoHeaderETrailer) throws UnicoMensagemUsuarioException {
		// CNAB 240 file trailer: 0x2f&0x59 is 9 blanks, then 1 batch and the 4N+4 total, adding up
		// to 240.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 240);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 3);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 4);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 1);
			registro.addBrancos(0x2f&0x59);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 1, 6);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), totalRegistroMaisCincoDoHeaderETrailer, 6);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 0, 6);
			registro.addBrancos(205);
			return registro;
		} else {
			// CNAB 400 trailer: one digit, 393 blanks and the six-digit N+2 sequence make 400.
			Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), 400);
			registro.add(ArquivoExportacaoXML.IiIIiiiiiiIiiI(""), 9, 1);
			registro.addBrancos(393);
			registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), totalRegistroMaisCincoDoHeaderETrailer, 6);
			return registro;
		}
	}

	@Override
	public String[] getLocalPagamentoDefault() {
		// 3>>2 is 0, so the array has a single entry at index 0.
		String[] locaisPagamento = new String[1];
		locaisPagamento[3>>2] = AtmTransferReference.IiIIiiiiiiIiiI("");
		return locaisPagamento;
	}

	@Override
	public String[] getInstrucaoDefault() {
		// An empty array, so no default instructions are offered.
		return new String[0];
	}

	@Override
	public int getTamanhoAgencia() {
		return 4;
	}

	@Override
	public int getTamanhoConta() {
		// 0x57&0x2f evaluates to 7, the width for the account checks and padding above.
		return 0x57&0x2f;
	}

	@Override
	public int getTamanhoCarteira() {
		// 22/11 is 2.
		return 22/11;
	}

	@Override
	public int getTamanhoVariacao() {
		// 8>>5 is 0, so getVariacaoFormatado pads to zero width.
		return 8>>5;
	}

	/**
	 * Calcula o dígito verificador do nosso número em módulo 11.
	 */
	public String calculaDigitoVerificadorNossoNumero(String nossoNumero)
			throws UnicoMensagemUsuarioException {
		// The number is padded to ten characters and each weight character is parsed as one digit,
		// so a weight string longer than ten would make substring throw.
		String auxNumero = UtilBoleto.zeroesq(nossoNumero, 10);
		String pesos = ArquivoExportacaoXML.IiIIiiiiiiIiiI("");
		int soma = 0;

		// Each digit is multiplied by the weight in the same position and the products are summed.
		for (int i = 0; i < pesos.length(); i++){
			soma += Integer.parseInt(auxNumero.substring(i, i + 1)) * Integer.parseInt(pesos.substring(i, i + 1));
		}
		// A remainder of 0 or 1 returns the fixed literal; otherwise the digit is 11 minus the
		// remainder: a sum of 50 gives 50%11=6 and digit "5", a sum of 100 gives remainder 1 and
		// the literal.
		int digito = soma % 11;
		if (digito <= 1){
			return "";
		}else {
			return String.valueOf(11 - digito);
		}
	}

	/**
	 * Método que popula as diferenças entre boleto e arquivo de remessa.
	 * Espécie, Códigos de Movimento, Moeda e Código de Instrução.
	 */
	@Override
	public void populaDiferencasEntreArquivoRemessaEBoleto(LayoutArquivo layoutArquivo) {
		// A null layout leaves the existing mappings untouched.
		if (layoutArquivo == null) {
			return;
		}

		// Clearing before the puts removes entries from a previous layout, since the CNAB 400
		// espécie list differs from the CNAB 240 one.
		this.clearEspecieDocumento();
		this.clearInstrucaoCobranca();
		this.clearMoeda();
		// Movement codes are first reset by populaCodigosMovimentoRemessa, then four of them are
		// overwritten for this carteira.
		this.populaCodigosMovimentoRemessa();
		this.putCodigoMovimento(CodigoMovimentoRemessa.ENTRADA_TITULOS, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.PEDIDO_BAIXA, "");
		this.putCodigoMovimento(CodigoMovimentoRemessa.ALTERACAO_VENCIMENTO,
				AtmTransferReference.IiIIiiiiiiIiiI(""));
		this.putCodigoMovimento(CodigoMovimentoRemessa.PROTESTAR,
				ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
		this.putMoeda(Moeda.REAL, AtmTransferReference.IiIIiiiiiiIiiI(""));

		// CNAB 240 maps thirteen espécies including OUTROS; espécies not put here have no entry
		// for this layout.
		if (layoutArquivo.equals(LayoutArquivo.CNAB240)) {
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.DS, "");
			this.putEspecieDocumento(EspecieDocumento.DR, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.LC, AtmTransferReference.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCC, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NCI, AtmTransferReference.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.NPR, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.NS, AtmTransferReference.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.RC, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.ND, AtmTransferReference.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.AP, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.OUTROS, AtmTransferReference.IiIIiiiiiiIiiI(""));

			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS, "");
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR, "");
		} else {
			this.putEspecieDocumento(EspecieDocumento.DM, "");
			this.putEspecieDocumento(EspecieDocumento.NP, "");
			this.putEspecieDocumento(EspecieDocumento.NS, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.RC, AtmTransferReference.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.DS, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.HSBC_CE, AtmTransferReference.IiIIiiiiiiIiiI(""));
			this.putEspecieDocumento(EspecieDocumento.HSBC_PD, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));

			this.putInstrucaoCobranca(InstrucaoCobranca.SEM_INSTRUCAO,
					AtmTransferReference.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.PROTESTAR_X_DIAS_CORRIDOS,
					ArquivoExportacaoXML.IiIIiiiiiiIiiI(""));
			this.putInstrucaoCobranca(InstrucaoCobranca.NAO_PROTESTAR,
					AtmTransferReference.IiIIiiiiiiIiiI(""));

		}
	}

	@Override
	public String getNomeArquivoRemessa(Beneficiario beneficiario, int numero, String extensao, int grupo, LayoutArquivo layoutArquivo) throws UnicoMensagemUsuarioException {
		// 6>>3 is 0, so the prefix is inserted at the start of the empty builder, followed by the
		// raw account, a separator, the file number and a fixed suffix.
		return new StringBuilder().insert(6>>3, ArquivoExportacaoXML.IiIIiiiiiiIiiI(""))
				.append(beneficiario.getContaCorrente())
				.append(AtmTransferReference.IiIIiiiiiiIiiI("")).append(numero).append(
						ArquivoExportacaoXML.IiIIiiiiiiIiiI("")).toString();
	}

}
