/*
 * Renders the DANFSe PDF of a national NFS-e with the com.lowagie PDF library. The XML is read
 * into an NFSe through XStreamUtil, then four-column tables are added in order: the note
 * identification, the issuer, the taker and the service, followed by a three-column values table.
 * Most fields come from infNFSe, while the series, DPS number, dates, taker, service code and
 * service value come from the nested DPS, which may be missing. Each access is guarded so missing
 * parts print as empty cells. Only DocumentException is turned into a user message.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.CodigoServico;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Emitente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Endereco;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.EnderecoEmitente;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDPS;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesNFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.Pessoa;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.ValoresNFSe;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;

/**
 * DANFSe of the national NFS-e: a PDF built from the authorized NFS-e XML with the data of the note,
 * the issuer, the taker, the service and the values.
 */
public class DanfeseNacional {

	/**
	 * Lazily created singleton. There are no instance fields, so calls share no state.
	 */
	private static DanfeseNacional instance;

	private static final Font TITULO = new Font(Font.HELVETICA, 12, Font.BOLD);
	private static final Font ROTULO = new Font(Font.HELVETICA, 7, Font.BOLD);
	private static final Font TEXTO = new Font(Font.HELVETICA, 8);

	public static synchronized DanfeseNacional getInstance() {
		if (instance == null) {
			instance = new DanfeseNacional();
		}
		return instance;
	}

	public byte[] geraDanfeseNacional(NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
		// Uses the authorized XML, the status and the access key stored on the NotaFiscal.
		return geraDanfeseNacional(notaFiscal.getArquivoXmlAutorizada(), notaFiscal.getStatus(), notaFiscal.getChaveNfe());
	}

	public byte[] geraDanfeseNacional(byte[] xmlAutorizado, StatusNotaFiscal status, String chaveAcesso) throws UnicoMensagemUsuarioException {
		if (xmlAutorizado == null || xmlAutorizado.length == 0) {
			throw new UnicoMensagemUsuarioException("DANFSe", "XML da NFS-e não informado.");
		}
		// Null or empty input is rejected above, before the bytes are converted to text and
		// parsed.
		NFSe nfse = (NFSe) XStreamUtil.toObject(Util.byteArrayToString(xmlAutorizado), NFSe.class);
		if (nfse == null || nfse.getInfNFSe() == null) {
			throw new UnicoMensagemUsuarioException("DANFSe", "XML da NFS-e inválido.");
		}
		InformacoesNFSe inf = nfse.getInfNFSe();
		// dps stays null when the XML has no DPS, and every later DPS field checks it.
		InformacoesDPS dps = inf.getDps() != null ? inf.getDps().getInfDPS() : null;
		// A non-empty key passed in takes precedence over the one read from the XML.
		String chave = !Util.stringNullOrEmpty(chaveAcesso) ? chaveAcesso : nfse.getChaveAcesso();

		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		Document documento = new Document(PageSize.A4, 28, 28, 28, 28);
		try {
			PdfWriter.getInstance(documento, saida);
			documento.open();
			documento.add(new Paragraph("DANFSe - Documento Auxiliar da NFS-e", TITULO));
			// Only cancelled notes get an extra notice; every other status prints the plain title.
			if (StatusNotaFiscal.CANCELADA.equals(status)) {
				documento.add(new Paragraph("NFS-e CANCELADA", TITULO));
			}

			// Row spans add up to 4: the key alone, then four single fields.
			PdfPTable nota = tabela(4);
			campo(nota, "Chave de acesso", chave, 4);
			campo(nota, "Número da NFS-e", inf.getnNFSe(), 1);
			campo(nota, "Competência", dps != null && dps.getdCompet() != null
					? dps.getdCompet().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) : null, 1);
			campo(nota, "Emissão", dps != null && dps.getDhEmi() != null
					? dps.getDhEmi().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")) : null, 1);
			// Built as "series / number" with an empty text in place of each missing part, so a
			// missing number gives "1 / ".
			campo(nota, "Série / Número DPS", dps != null ? Util.getOrElse(dps.getSerie(), "") + " / " + Util.getOrElse(dps.getnDPS(), "") : null, 1);
			documento.add(nota);

			Emitente emit = inf.getEmit();
			PdfPTable emitente = tabela(4);
			secao(emitente, "EMITENTE");
			// The section title is added even when there is no issuer, so the heading still
			// appears. Rows: 2 + 1 + 1, then 3 + 1.
			if (emit != null) {
				campo(emitente, "Nome / Razão social", emit.getxNome(), 2);
				// CNPJ is used when filled, otherwise CPF, then formatted by CPFCNPJ.
				campo(emitente, "CNPJ / CPF", CPFCNPJ.formataCpfCnpj(!Util.stringNullOrEmpty(emit.getCnpj()) ? emit.getCnpj() : emit.getCpf()), 1);
				campo(emitente, "Inscrição municipal", emit.getIm(), 1);
				EnderecoEmitente end = emit.getEnderNac();
				campo(emitente, "Endereço", end == null ? null : juntar(end.getxLgr(), end.getNro(), end.getxCpl(), end.getxBairro(), end.getUf(), end.getCep()), 3);
				campo(emitente, "Telefone / E-mail", juntar(emit.getFone(), emit.getEmail()), 1);
			}
			documento.add(emitente);

			Pessoa toma = dps != null ? dps.getToma() : null;
			PdfPTable tomador = tabela(4);
			secao(tomador, "TOMADOR DO SERVIÇO");
			if (toma != null) {
				campo(tomador, "Nome / Razão social", toma.getxNome(), 2);
				campo(tomador, "CNPJ / CPF", CPFCNPJ.formataCpfCnpj(!Util.stringNullOrEmpty(toma.getCnpj()) ? toma.getCnpj() : toma.getCpf()), 1);
				campo(tomador, "Inscrição municipal", toma.getIm(), 1);
				Endereco end = toma.getEnd();
				// The taker's CEP comes from the nested national address and is left out when that
				// part is absent.
				campo(tomador, "Endereço", end == null ? null : juntar(end.getxLgr(), end.getNro(), end.getxCpl(), end.getxBairro(),
						end.getEndNac() != null ? end.getEndNac().getCep() : null), 3);
				campo(tomador, "Telefone / E-mail", juntar(toma.getFone(), toma.getEmail()), 1);
			} else {
				campo(tomador, "Tomador", "Não identificado", 4);
			}
			documento.add(tomador);

			CodigoServico cServ = dps != null && dps.getServ() != null ? dps.getServ().getcServ() : null;
			PdfPTable servico = tabela(4);
			secao(servico, "SERVIÇO PRESTADO");
			// Rows: 1 + 3, 2 + 2, then the description across all 4.
			campo(servico, "Código de tributação nacional", cServ != null ? cServ.getcTribNac() : null, 1);
			campo(servico, "Descrição da tributação", inf.getxTribNac(), 3);
			campo(servico, "Local da prestação", inf.getxLocPrestacao(), 2);
			campo(servico, "Local de incidência", inf.getxLocIncid(), 2);
			campo(servico, "Descrição do serviço", cServ != null ? cServ.getxDescServ() : null, 4);
			documento.add(servico);

			ValoresNFSe valores = inf.getValores();
			// The service value comes from the DPS, while the tax base, rate, tax, retentions and
			// net value come from the note's valores.
			BigDecimal valorServico = dps != null && dps.getValores() != null && dps.getValores().getvServPrest() != null
					? dps.getValores().getvServPrest().getvServ() : null;
			// Three columns: six one-column fields make two full rows.
			PdfPTable totais = tabela(3);
			secao(totais, "VALORES");
			campo(totais, "Valor do serviço", valor(valorServico), 1);
			campo(totais, "Base de cálculo ISSQN", valores != null ? valor(valores.getvBC()) : null, 1);
			campo(totais, "Alíquota ISSQN (%)", valores != null ? valor(valores.getpAliqAplic()) : null, 1);
			campo(totais, "Valor do ISSQN", valores != null ? valor(valores.getvISSQN()) : null, 1);
			campo(totais, "Total de retenções", valores != null ? valor(valores.getvTotalRet()) : null, 1);
			campo(totais, "Valor líquido", valores != null ? valor(valores.getvLiq()) : null, 1);
			documento.add(totais);
		} catch (DocumentException e) {
			// Only PDF errors are wrapped. Other runtime errors raised while filling the tables
			// propagate unchanged.
			throw new UnicoMensagemUsuarioException("DANFSe", "Erro ao gerar o DANFSe.", e);
		} finally {
			if (documento.isOpen()) {
				// Close runs even after a failure, but only if the document was opened.
				documento.close();
			}
		}
		// Read after close, since close writes the rest of the PDF into the buffer.
		return saida.toByteArray();
	}

	private PdfPTable tabela(int colunas) {
		PdfPTable tabela = new PdfPTable(colunas);
		tabela.setWidthPercentage(100);
		tabela.setSpacingBefore(6);
		return tabela;
	}

	private void secao(PdfPTable tabela, String titulo) {
		PdfPCell celula = new PdfPCell(new Phrase(titulo, ROTULO));
		celula.setColspan(tabela.getNumberOfColumns());
		celula.setGrayFill(0.9f);
		tabela.addCell(celula);
	}

	private void campo(PdfPTable tabela, String rotulo, String valor, int colunas) {
		Phrase frase = new Phrase(rotulo + "\n", ROTULO);
		frase.add(new Phrase(valor != null ? valor : "", TEXTO));
		PdfPCell celula = new PdfPCell(frase);
		celula.setColspan(colunas);
		tabela.addCell(celula);
	}

	private String valor(BigDecimal valor) {
		// Null stays null, so campo shows a blank cell. Other values use the pattern #,##0.00.
		return valor == null ? null : Util.formataNumero(valor, "#,##0.00");
	}

	/**
	 * Skips null and empty parts and joins the rest with ", ". It returns "" when all are empty,
	 * so an address with no parts shows a blank value.
	 */
	private String juntar(String... partes) {
		StringBuilder texto = new StringBuilder();
		for (String parte : partes) {
			if (!Util.stringNullOrEmpty(parte)) {
				if (texto.length() > 0) {
					texto.append(", ");
				}
				texto.append(parte);
			}
		}
		return texto.toString();
	}
}
