/*
 * Renders the DANFE PDF of an NF-e with the com.lowagie PDF library. Both public entry points call
 * gerar: geraDanfe saves the bytes as a file in the temporary folder and may open it, while
 * geraDanfeWeb returns them. gerar reads the XML through ler, which accepts an nfeProc with
 * protocol or a bare NFe. It then adds, in this order, the header, the status and contingency
 * notices, the issuer, recipient and tax totals, the item table, the additional data and the
 * footer. The helpers build labelled cells and comma- or line-joined text, skipping null and empty
 * parts.
 */
package br.telnerio.commons.core.documentosfiscais.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EmitenteNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IdentificacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocoloNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalIcmsNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.format.DateTimeFormatter;

/**
 * DANFE of the NF-e: a PDF built from the NF-e XML (with or without the authorization protocol) with the
 * identification, the issuer, the recipient, the items, the totals and the additional information. Contingency
 * and preview DANFEs carry their notices.
 */
public class Danfe2 {

	/** formatoImpressao that shows the DANFE once it is generated; other values only write the file. */
	public static final int FORMATO_VISUALIZAR = 0;

	/**
	 * Lazily created singleton. The class has no instance fields, so the shared object keeps no
	 * state between calls.
	 */
	private static Danfe2 instance;

	private static final Font TITULO = new Font(Font.HELVETICA, 12, Font.BOLD);
	private static final Font AVISO = new Font(Font.HELVETICA, 11, Font.BOLD);
	private static final Font ROTULO = new Font(Font.HELVETICA, 6, Font.BOLD);
	private static final Font TEXTO = new Font(Font.HELVETICA, 7);
	private static final DateTimeFormatter DATA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized Danfe2 getInstance() {
		if (instance == null) {
			instance = new Danfe2();
		}
		return instance;
	}

	/**
	 * Writes the DANFE to a PDF file named after nomeArquivo (usually the access key) in the temporary folder and
	 * returns its path; with formatoImpressao 0 the file is also opened.
	 */
	public String geraDanfe(String nomeArquivo, int formatoImpressao, byte[] logomarca, InputStream xml,
			boolean contingencia, String dadosContingencia, String textoAdicional, String textoComplementar,
			String textoRodape, boolean previsualizacao, String nomeSistema, Integer casasDecimaisQuantidade,
			Filial filial, StatusNotaFiscal status) throws UnicoMensagemUsuarioException {
		// Any failure while building the PDF is thrown here, before a file is written.
		byte[] pdf = gerar(logomarca, xml, contingencia, dadosContingencia, textoAdicional, textoComplementar,
				textoRodape, previsualizacao, nomeSistema, casasDecimaisQuantidade, status);
		// Every character other than letters, digits, dot, underscore and hyphen becomes "_", so
		// "NFe 35/01" gives "NFe_35_01" and no path separator can reach the file name. A null or
		// empty name falls back to "danfe".
		String nome = Util.stringNullOrEmpty(nomeArquivo) ? "danfe" : nomeArquivo.replaceAll("[^A-Za-z0-9._-]", "_");
		// The same name always maps to the same file, and Files.write with no options replaces an
		// existing file.
		File arquivo = new File(System.getProperty("java.io.tmpdir"), nome + ".pdf");
		try {
			Files.write(arquivo.toPath(), pdf);
			// The file is opened only for format 0 on a desktop that supports opening files. On a
			// headless server this step is skipped silently and the path is still returned.
			if (formatoImpressao == FORMATO_VISUALIZAR && !GraphicsEnvironment.isHeadless()
					&& Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(arquivo);
			}
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException("DANFE", "Não foi possível gravar o DANFE em " + arquivo.getAbsolutePath() + ".", e);
		}
		return arquivo.getAbsolutePath();
	}

	public byte[] geraDanfeWeb(String chaveNfe, byte[] logomarca, InputStream xml, boolean contingencia,
			String dadosContingencia, String textoAdicional, String textoComplementar, String textoRodape,
			boolean previsualizacao, String nomeSistema, Filial filial, StatusNotaFiscal status) throws UnicoMensagemUsuarioException {
		// Passing null for the decimal places makes gerar use 4.
		return geraDanfeWeb(chaveNfe, logomarca, xml, contingencia, dadosContingencia, textoAdicional, textoComplementar,
				textoRodape, previsualizacao, nomeSistema, null, filial, status);
	}

	/** The DANFE PDF itself, for the web and for e-mail attachments. */
	public byte[] geraDanfeWeb(String chaveNfe, byte[] logomarca, InputStream xml, boolean contingencia,
			String dadosContingencia, String textoAdicional, String textoComplementar, String textoRodape,
			boolean previsualizacao, String nomeSistema, Integer casasDecimaisQuantidade, Filial filial,
			StatusNotaFiscal status) throws UnicoMensagemUsuarioException {
		return gerar(logomarca, xml, contingencia, dadosContingencia, textoAdicional, textoComplementar, textoRodape,
				previsualizacao, nomeSistema, casasDecimaisQuantidade, status);
	}

	private byte[] gerar(byte[] logomarca, InputStream xml, boolean contingencia, String dadosContingencia,
			String textoAdicional, String textoComplementar, String textoRodape, boolean previsualizacao,
			String nomeSistema, Integer casasDecimaisQuantidade, StatusNotaFiscal status) throws UnicoMensagemUsuarioException {
		NfeDistribuicao distribuicao = ler(xml);
		// ler guarantees that the NfeXML and its informacao are present, so they are not checked
		// here. The identification may still be null and is checked at each use.
		InformacaoNFE inf = distribuicao.getNfeXML().getInformacao();
		IdentificacaoNFE ide = inf.getIdentificacaoNFE();
		// There is a protocol only when the XML was read as an nfeProc that carries one.
		InformacaoProtocoloNFE protocolo = distribuicao.getProtocoloRecebimentoNFE() != null
				? distribuicao.getProtocoloRecebimentoNFE().getInformacaoProtocoloNFE() : null;
		int casasQuantidade = casasDecimaisQuantidade != null ? casasDecimaisQuantidade : 4;

		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		Document documento = new Document(PageSize.A4, 20, 20, 20, 20);
		try {
			// The writer has to be attached before open so the content goes into the byte buffer.
			PdfWriter.getInstance(documento, saida);
			documento.open();

			// In each row the colspans add up to 4: logo 1 + title 2 + number 1, then the key 4,
			// then 2 + 1 + 1, then the protocol 4. Every row is complete, so any change to a span
			// must be balanced within its row.
			PdfPTable cabecalho = tabela(4);
			PdfPCell celulaLogo = new PdfPCell();
			// When there is no logo, an empty cell is still added so the title and number keep
			// their columns.
			if (logomarca != null && logomarca.length > 0) {
				Image imagem = Image.getInstance(logomarca);
				// Scales the image down, keeping its proportions, to fit a 90 by 60 point box.
				imagem.scaleToFit(90, 60);
				celulaLogo.addElement(imagem);
			}
			cabecalho.addCell(celulaLogo);
			Paragraph titulo = new Paragraph("DANFE\nDocumento Auxiliar da Nota Fiscal Eletrônica", TITULO);
			titulo.setAlignment(Element.ALIGN_CENTER);
			PdfPCell celulaTitulo = new PdfPCell(titulo);
			celulaTitulo.setColspan(2);
			cabecalho.addCell(celulaTitulo);
			// juntar gives "number, series", or just the one present, for example "123, 1".
			campo(cabecalho, "Nº / Série", ide != null ? juntar(ide.getNumero(), ide.getSerie()) : null, 1);
			campo(cabecalho, "Chave de acesso", formatarChave(inf.getChaveSemPrefixo()), 4);
			campo(cabecalho, "Natureza da operação", ide != null ? ide.getDescricaoNaturezaOperacao() : null, 2);
			campo(cabecalho, "Entrada/Saída", ide != null && ide.getTipoOperacao() != null ? ide.getTipoOperacao().getDescricao() : null, 1);
			campo(cabecalho, "Emissão", ide != null && ide.getDataHoraEmissao() != null ? ide.getDataHoraEmissao().format(DATA_HORA) : null, 1);
			if (protocolo != null) {
				campo(cabecalho, "Protocolo de autorização", juntar(protocolo.getProtocolo() != null ? protocolo.getProtocolo().toString() : null,
						protocolo.getDataRecebimento() != null ? protocolo.getDataRecebimento().format(DATA_HORA) : null), 4);
			}
			documento.add(cabecalho);

			// Cancelled and denied are mutually exclusive, but the preview and contingency notices
			// can appear together with either one.
			if (StatusNotaFiscal.CANCELADA.equals(status)) {
				documento.add(aviso("NF-e CANCELADA"));
			} else if (StatusNotaFiscal.NFE_NEGADA.equals(status)) {
				documento.add(aviso("NF-e DENEGADA"));
			}
			if (previsualizacao) {
				documento.add(aviso("PRÉ-VISUALIZAÇÃO - SEM VALOR FISCAL"));
			}
			if (contingencia) {
				documento.add(aviso("DANFE EM CONTINGÊNCIA"));
				// The contingency data is split into groups of four characters, like the access
				// key.
				if (!Util.stringNullOrEmpty(dadosContingencia)) {
					PdfPTable tabelaContingencia = tabela(1);
					campo(tabelaContingencia, "Dados da NF-e", formatarChave(dadosContingencia), 1);
					documento.add(tabelaContingencia);
				}
			}

			EmitenteNFE emitente = inf.getEmitente();
			// The issuer and recipient sections are left out entirely when absent from the XML.
			if (emitente != null) {
				PdfPTable tabelaEmitente = tabela(4);
				secao(tabelaEmitente, "EMITENTE");
				campo(tabelaEmitente, "Razão social", emitente.getRazaoSocial(), 2);
				// Shows whichever of CNPJ and CPF is filled, comma-joined when both are.
				campo(tabelaEmitente, "CNPJ/CPF", juntar(emitente.getCnpj(), emitente.getCpf()), 1);
				campo(tabelaEmitente, "Inscrição estadual", emitente.getInscricaoEstadual(), 1);
				campo(tabelaEmitente, "Endereço", endereco(emitente.getEndereco()), 4);
				documento.add(tabelaEmitente);
			}

			DestinatarioNFE destinatario = inf.getDestinatario();
			if (destinatario != null) {
				PdfPTable tabelaDestinatario = tabela(4);
				secao(tabelaDestinatario, "DESTINATÁRIO / REMETENTE");
				campo(tabelaDestinatario, "Nome / Razão social", destinatario.getNome(), 2);
				campo(tabelaDestinatario, "CNPJ/CPF", juntar(destinatario.getCnpj(), destinatario.getCpf(), destinatario.getIdEstrangeiro()), 1);
				campo(tabelaDestinatario, "Inscrição estadual", destinatario.getInscricaoEstadual(), 1);
				campo(tabelaDestinatario, "Endereço", endereco(destinatario.getEndereco()), 4);
				documento.add(tabelaDestinatario);
			}

			TotalIcmsNFE total = inf.getTotal() != null ? inf.getTotal().getTotalIcms() : null;
			if (total != null) {
				// Five columns: ten one-column fields fill two rows, then the note total spans a
				// full row.
				PdfPTable tabelaTotal = tabela(5);
				secao(tabelaTotal, "CÁLCULO DO IMPOSTO");
				campo(tabelaTotal, "Base de cálculo do ICMS", valor(total.getBaseIcms()), 1);
				campo(tabelaTotal, "Valor do ICMS", valor(total.getIcms()), 1);
				campo(tabelaTotal, "Base de cálculo do ICMS ST", valor(total.getBaseIcmsST()), 1);
				campo(tabelaTotal, "Valor do ICMS ST", valor(total.getIcmsST()), 1);
				campo(tabelaTotal, "Valor total dos produtos", valor(total.getProdutos()), 1);
				campo(tabelaTotal, "Valor do frete", valor(total.getFrete()), 1);
				campo(tabelaTotal, "Valor do seguro", valor(total.getSeguro()), 1);
				campo(tabelaTotal, "Desconto", valor(total.getDescontos()), 1);
				campo(tabelaTotal, "Outras despesas", valor(total.getOutrasDespesas()), 1);
				campo(tabelaTotal, "Valor do IPI", valor(total.getIpi()), 1);
				campo(tabelaTotal, "Valor total da nota", valor(total.getTotal()), 5);
				documento.add(tabelaTotal);
			}

			// Nine relative widths for the nine headers below, scaled to the full page width. The
			// header loop, the widths and the celula calls per item must stay the same length.
			PdfPTable tabelaItens = new PdfPTable(new float[] { 8, 26, 7, 5, 5, 8, 9, 9, 9 });
			tabelaItens.setWidthPercentage(100);
			tabelaItens.setSpacingBefore(6);
			secao(tabelaItens, "DADOS DOS PRODUTOS / SERVIÇOS");
			for (String coluna : new String[] { "Código", "Descrição", "NCM", "CFOP", "Un.", "Quantidade", "Valor unitário", "Desconto", "Valor total" }) {
				tabelaItens.addCell(new PdfPCell(new Phrase(coluna, ROTULO)));
			}
			if (inf.getItens() != null) {
				for (DetalheNFE detalhe : inf.getItens()) {
					ProdutoNFE produto = detalhe.getProduto();
					// An item without product data adds no row, so the row count can be lower than
					// the item count.
					if (produto == null) {
						continue;
					}
					// The item's additional information goes on a new line under the description.
					String descricao = Util.stringNullOrEmpty(detalhe.getInformacoesAdicionais()) ? produto.getDescricao()
							: produto.getDescricao() + "\n" + detalhe.getInformacoesAdicionais();
					celula(tabelaItens, produto.getCodigo());
					celula(tabelaItens, descricao);
					celula(tabelaItens, produto.getNcm());
					celula(tabelaItens, produto.getCfop());
					celula(tabelaItens, produto.getUnidadeMedida());
					// HALF_EVEN rounding to casasQuantidade places: with 2 places, 1.125 becomes
					// 1.12 and 1.135 becomes 1.14. toPlainString keeps the value out of exponent
					// notation.
					celula(tabelaItens, produto.getQuantidade() != null
							? produto.getQuantidade().setScale(casasQuantidade, RoundingMode.HALF_EVEN).toPlainString() : null);
					celula(tabelaItens, valor(produto.getPreco()));
					celula(tabelaItens, valor(produto.getDesconto()));
					celula(tabelaItens, valor(produto.getValorBruto()));
				}
			}
			documento.add(tabelaItens);

			// Always added, even when every text inside it is empty.
			PdfPTable tabelaAdicionais = tabela(1);
			secao(tabelaAdicionais, "DADOS ADICIONAIS");
			String complementares = inf.getInformacoesAdicionais() != null ? inf.getInformacoesAdicionais().getInformacoesComplementares() : null;
			String fisco = inf.getInformacoesAdicionais() != null ? inf.getInformacoesAdicionais().getInformacoesFisco() : null;
			// Order: the XML's complementary information, then textoAdicional, then
			// textoComplementar, each on its own line. Empty ones are skipped.
			campo(tabelaAdicionais, "Informações complementares", juntarLinhas(complementares, textoAdicional, textoComplementar), 1);
			if (!Util.stringNullOrEmpty(fisco)) {
				campo(tabelaAdicionais, "Reservado ao fisco", fisco, 1);
			}
			documento.add(tabelaAdicionais);

			String rodape = juntarLinhas(textoRodape, nomeSistema);
			if (!Util.stringNullOrEmpty(rodape)) {
				documento.add(new Paragraph(rodape, TEXTO));
			}
		} catch (DocumentException | IOException e) {
			// This also covers an unreadable logo, since Image.getInstance can throw IOException.
			// One bad logo fails the whole DANFE.
			throw new UnicoMensagemUsuarioException("DANFE", "Não foi possível gerar o DANFE.", e);
		} finally {
			// Close runs in finally to release the document after a failure too. It is skipped
			// when open never succeeded.
			if (documento.isOpen()) {
				documento.close();
			}
		}
		// The bytes are complete only after close has flushed the document, so the return comes
		// after the finally block.
		return saida.toByteArray();
	}

	/** The authorized NF-e (nfeProc) or the bare NF-e, as a distribution without protocol. */
	private NfeDistribuicao ler(InputStream xml) throws UnicoMensagemUsuarioException {
		if (xml == null) {
			throw new UnicoMensagemUsuarioException("DANFE", "XML da NF-e não informado.");
		}
		String texto;
		try {
			// Reads the whole stream as UTF-8. readAllBytes leaves the stream open, so closing it
			// stays with the caller.
			texto = new String(xml.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UnicoMensagemUsuarioException("DANFE", "Não foi possível ler o XML da NF-e.", e);
		}
		NfeDistribuicao distribuicao = null;
		try {
			// First attempt: an nfeProc. A result is kept only when it holds an NfeXML; parse
			// errors are swallowed so the second attempt runs.
			Object lido = XStreamUtil.toObject(texto, NfeDistribuicao.class);
			if (lido instanceof NfeDistribuicao && ((NfeDistribuicao) lido).getNfeXML() != null) {
				distribuicao = (NfeDistribuicao) lido;
			}
		} catch (RuntimeException e) {
			distribuicao = null;
		}
		if (distribuicao == null) {
			try {
				// Second attempt: a bare NFe, wrapped in a distribution with no protocol.
				Object lido = XStreamUtil.toObject(texto, NfeXML.class);
				if (lido instanceof NfeXML) {
					distribuicao = new NfeDistribuicao();
					distribuicao.setNfeXML((NfeXML) lido);
				}
			} catch (RuntimeException e) {
				distribuicao = null;
			}
		}
		// Both attempts failed, or the NFe has no infNFe.
		if (distribuicao == null || distribuicao.getNfeXML().getInformacao() == null) {
			throw new UnicoMensagemUsuarioException("DANFE", "XML da NF-e inválido.");
		}
		return distribuicao;
	}

	private Paragraph aviso(String texto) {
		Paragraph paragrafo = new Paragraph(texto, AVISO);
		paragrafo.setAlignment(Element.ALIGN_CENTER);
		return paragrafo;
	}

	private PdfPTable tabela(int colunas) {
		PdfPTable tabela = new PdfPTable(colunas);
		tabela.setWidthPercentage(100);
		tabela.setSpacingBefore(6);
		return tabela;
	}

	private void secao(PdfPTable tabela, String titulo) {
		PdfPCell celula = new PdfPCell(new Phrase(titulo, ROTULO));
		// Spans every column of the table it is added to, so it takes the whole first row whatever
		// the column count.
		celula.setColspan(tabela.getNumberOfColumns());
		celula.setGrayFill(0.9f);
		tabela.addCell(celula);
	}

	private void campo(PdfPTable tabela, String rotulo, String valor, int colunas) {
		Phrase frase = new Phrase(rotulo + "\n", ROTULO);
		// A bold 6-point label over a 7-point value. A null value shows as an empty cell rather
		// than failing.
		frase.add(new Phrase(valor != null ? valor : "", TEXTO));
		PdfPCell celula = new PdfPCell(frase);
		celula.setColspan(colunas);
		tabela.addCell(celula);
	}

	private void celula(PdfPTable tabela, String valor) {
		tabela.addCell(new PdfPCell(new Phrase(valor != null ? valor : "", TEXTO)));
	}

	private String endereco(EnderecoNFE endereco) {
		if (endereco == null) {
			return null;
		}
		// Gives null only for a missing address. An address with every part empty gives "".
		return juntar(endereco.getLogradouro(), endereco.getNumero(), endereco.getComplemento(), endereco.getBairro(),
				endereco.getCidade(), endereco.getEstado(), endereco.getCep(), endereco.getFone());
	}

	/** Access key in groups of four digits. */
	private String formatarChave(String chave) {
		// A null or empty key is returned unchanged.
		if (Util.stringNullOrEmpty(chave)) {
			return chave;
		}
		StringBuilder formatada = new StringBuilder();
		// Groups of four separated by single spaces, with a shorter last group when the length is
		// not a multiple of 4: "123456" gives "1234 56". A 44-digit key gives eleven groups.
		for (int i = 0; i < chave.length(); i += 4) {
			if (i > 0) {
				formatada.append(' ');
			}
			formatada.append(chave, i, Math.min(i + 4, chave.length()));
		}
		return formatada.toString();
	}

	private String valor(BigDecimal valor) {
		// Null stays null, which campo and celula show as blank. Other values use the pattern
		// #,##0.00.
		return valor == null ? null : Util.formataNumero(valor, "#,##0.00");
	}

	/**
	 * Joins the non-empty parts with ", ": ("Rua A", null, "10") gives "Rua A, 10". When every
	 * part is empty the result is "", never null.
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

	/**
	 * Same rule as juntar, but with line breaks. An all-empty input gives "", which the callers
	 * test before adding a footer.
	 */
	private String juntarLinhas(String... partes) {
		StringBuilder texto = new StringBuilder();
		for (String parte : partes) {
			if (!Util.stringNullOrEmpty(parte)) {
				if (texto.length() > 0) {
					texto.append('\n');
				}
				texto.append(parte);
			}
		}
		return texto.toString();
	}
}
