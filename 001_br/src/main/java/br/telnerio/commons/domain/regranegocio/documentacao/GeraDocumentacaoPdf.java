/*
 * Builds a PDF manual on A4 pages and opens it in the desktop's default viewer, all as part of
 * construction. geraManual drives the flow. configuraDocument creates the shared Document and
 * PdfWriter and registers the PdfEventos page handler, and geraCapa adds a cover. Next come either
 * the special topics followed by one section per documented class, or every topic in a single
 * pass, and geraIndice finishes with a three-column index. Each topic that has a file, and each
 * class section, records its page number and a local destination name in listaSumario, which the
 * index turns into links. Linked topics also store their destination in a map so that class
 * sections written afterwards can link back to them, and checked library exceptions are wrapped in
 * UnicoException.
 */
package br.telnerio.commons.domain.regranegocio.documentacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoAtributo;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoClasse;
import br.telnerio.commons.domain.pojo.documentacao.DocumentacaoTopicoEspecial;
import br.telnerio.commons.domain.pojo.documentacao.TipoClasseDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoComponente;
import br.telnerio.commons.domain.pojo.documentacao.TipoProdutoDocumentacao;
import br.telnerio.commons.domain.pojo.documentacao.TipoTopicoEspecial;
import br.telnerio.commons.domain.regranegocio.DocumentacaoClasseCommonRN;
import br.telnerio.commons.domain.regranegocio.DocumentacaoTopicoEspecialCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.MultiColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Classe não é mais utilizada.
 */
@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Classe não é mais usada")
public class GeraDocumentacaoPdf {
    
    /**
     * Prefix joined in front of every icon path returned by getArquivoImagemTipoClasse and
     * getArquivoImagem before the image is loaded.
     */
    private static final String CAMINHO_ARQUIVOS = "";
    /**
     * Margin in points used on all four sides of every page; PdfEventos also reuses it to place
     * the logo and the page number.
     */
    private static final int PDF_MARGEM = 25;
    /**
     * Assigned only by configuraDocument; every method that adds pages or imports content reads
     * it, so configuraDocument has to run first.
     */
    private PdfWriter writer;
    private Document document;
    /**
     * Index entries appended in the order sections are written; geraIndice reads them, so it has
     * to run after all content has been added.
     */
    private List<Sumario> listaSumario;
    private BaseFont baseFontArial;
    private BaseFont baseFontArialBold;
    private String caminhoManual;
    /**
     * Maps each linked topic type actually written to its local destination name (title
     * concatenated with type). It is filled by criaTopicosVinculados and read by buscaAncoras, so
     * links appear only when linked topics were written before the class sections.
     */
    private Map<TipoTopicoEspecial, String> topicosVinculadosUtilizados;
    /**
     * Built once by its getter and then added again for every class section.
     */
    private Paragraph textoDescricaoImagem;
    private Paragraph textoDescricaoTabela;
    /**
     * When true, the PDF holds every topic from getTodosTopicos and no class sections; when false,
     * it holds the OUTROS and linked topics followed by the class sections.
     */
    private boolean apenasTopicos;
    private TipoProdutoDocumentacao tipoManual;
    
    
    /**
     * Construction writes and opens the manual at once, because geraManual runs here; listaSumario
     * and the three fields must be set before that call, since geraManual reads all of them.
     */
    public GeraDocumentacaoPdf(TipoProdutoDocumentacao tipoManual, String caminhoManual, boolean apenasTopicos) {
        listaSumario = new ArrayList<Sumario>();
        this.caminhoManual = caminhoManual;
        this.apenasTopicos = apenasTopicos;
        this.tipoManual = tipoManual;
        geraManual();
    }
    
    
    /**
     * Gera o manual em pdf e o abre.
     */
    public void geraManual() {
        // Any Throwable, including I/O failures and runtime errors from opening the viewer, is
        // wrapped into a single UnicoException.
        try {
            // Must come first: it creates and opens the document and writer that every later step
            // writes into, and it returns the path opened at the end.
            String nomeManual = configuraDocument();
            geraCapa();
            // The two branches are exclusive; on the topics-only branch criaTopicosVinculados
            // never runs, so the linked-topic map stays empty.
            if (!apenasTopicos) {
                criaTopicosEspeciais();
                geraDocumentacao();
            } else {
                criaTodosTopicos();
            }
            // The index is added after all sections so that listaSumario already holds every entry
            // and its page number.
            geraIndice();
            // Closing writes the finished PDF to disk before the viewer is asked to open that
            // path.
            document.close();
            // Desktop.getDesktop throws UnsupportedOperationException where the desktop API is not
            // supported; that is caught below and wrapped.
            Desktop.getDesktop().open(new File(nomeManual));
        } catch (Throwable e) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), e);
        }
        
    }
    
    /**
     * Instancia o documento pdf configurando o nome.
     *
     * @return Nome do arquivo pdf que está sendo gerado.
     */
    public String configuraDocument() {
        // tipoManual must be non-null because equals is called on it; when it matches none of the
        // three branches, product name and version stay empty in the file name, footer and
        // metadata.
        String nomeProduto = "";
        String versao = "";
        if (tipoManual.equals(TipoProdutoDocumentacao.UNICO)) {
            nomeProduto = CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            versao = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + UnicoSistema.getVersao();
        } else if (tipoManual.equals(TipoProdutoDocumentacao.GNIO)) {
            nomeProduto = CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            versao = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + UnicoSistema.getVersao();
        } else if (tipoManual.equals(TipoProdutoDocumentacao.PLUS)) {
            nomeProduto = CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            versao = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + UnicoSistema.getVersao();
        }
        // The path is derived before the Document exists because the writer is bound to an output
        // stream on that path right away.
        String nomeArquivo = getNomeDocumento(nomeProduto, versao);
        //Tipo do Documento
        document = new Document(PageSize.A4);
        // Cria o documento PDF.
        try {
            // Creating the stream opens the output file immediately; a path that cannot be created
            // raises FileNotFoundException, which is wrapped below.
            writer =
                    PdfWriter.getInstance(document,
                            new FileOutputStream
                                    (nomeArquivo));
        } catch (FileNotFoundException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        } catch (DocumentException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        }
        // The footer is the text from the IiIIiiiiiiIiiI call followed directly by nomeProduto and
        // versao, with no separator added here.
        PdfEventos event = new PdfEventos(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                + nomeProduto + versao);
        // Registered before document.open so that the open triggers onOpenDocument, which creates
        // the fonts onEndPage needs for the page number and footer.
        writer.setPageEvent(event);
        //Margens
        document.setMargins(PDF_MARGEM, PDF_MARGEM, PDF_MARGEM, PDF_MARGEM);
        //Documento aberto
        document.open();
        
        //Adiciona atrubutos no documento.
        document.addTitle(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + nomeProduto + versao);
        document.addSubject(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("") + nomeProduto);
        // Keywords and creator both carry just the product name.
        document.addKeywords(nomeProduto);
        document.addCreator(nomeProduto);
        document.addAuthor(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""));
        document.addHeader(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
        return nomeArquivo;
    }
    
    /**
     * Devolve o nome do documento que será criado.
     *
     * @param nomeProduto Nome do produto.
     * @param versao      Versão do produto.
     * @return Caminho do arquivo que será gerado.
     */
    public String getNomeDocumento(String nomeProduto, String versao) {
        String nomeArquivo = nomeProduto;
        //Nome Documento.
        nomeArquivo = GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + nomeArquivo + versao;
        //Substitui espaços e '.' por '_'.
        nomeArquivo = nomeArquivo.replace(' ', '_');
        nomeArquivo = nomeArquivo.replace('.', '_');
        // Appended after the replacements, so this suffix keeps any dot or space; e.g. a product
        // "Manual Pro" with version "v 1.2" gives "Manual_Prov_1_2" after the prefix, before this
        // suffix.
        nomeArquivo = nomeArquivo + CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        //Caminho onde irá criar o arquivo.
        if (caminhoManual != null) {
            nomeArquivo = Util.getArquivo(caminhoManual, nomeArquivo);
        }
        return nomeArquivo;
    }
    
    /**
     * Adiciona a capa do manual.
     */
    public void geraCapa() {
        // The cover is optional: with no topic or no file, only the page break below runs.
        DocumentacaoTopicoEspecial topico =
                DocumentacaoTopicoEspecialCommonRN.getInstance().getTopico(TipoTopicoEspecial.CAPA, tipoManual);
        if (topico != null && topico.getArquivo() != null) {
            try {
                PdfReader reader = new PdfReader(topico.getArquivo());
                //Importa a primeira página do arquivo da capa.
                PdfImportedPage pagina = writer.getImportedPage(reader, 1);
                
                Image imagem = Image.getInstance(pagina);
                // Rescaling to its current scaled size keeps the imported page at full size.
                imagem.scaleAbsoluteHeight(imagem.getScaledHeight());
                imagem.scaleAbsoluteWidth(imagem.getScaledWidth());
                document.add(imagem);
            } catch (IOException | DocumentException ex) {
                throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
            }
        }
        // Runs even without a cover, so the content that follows always starts on a page of its
        // own.
        document.newPage();
    }
    
    /**
     * Cria os tópicos OUTROS e os tópicos vinculados.
     */
    public void criaTopicosEspeciais() {
        criaOutrosTopicos();
        criaTopicosVinculados();
    }
    
    /**
     * Cria documentação dos tópicos OUTROS.
     */
    public void criaOutrosTopicos() {
        // Topics without a file are skipped entirely and get no index entry.
        try {
            List<DocumentacaoTopicoEspecial> outrosTopicos =
                    DocumentacaoTopicoEspecialCommonRN.getInstance().getTopicos(TipoTopicoEspecial.OUTROS, tipoManual);
            //Monta documentação para cada topico.
            for (DocumentacaoTopicoEspecial topico : outrosTopicos) {
                if (topico.getArquivo() != null) {
                    String titulo = topico.getTitulo();
                    // The page number is read before the title is added; since the previous
                    // section ended with newPage, it is the page the title lands on.
                    listaSumario.add(new Sumario(writer.getPageNumber(),
                            titulo, topico.getTitulo() + topico.getTipoTopicoEspecial()));
                    Paragraph tituloPar = new Paragraph("");
                    // The destination name, title concatenated with type, is the same string the
                    // index entry uses with setLocalGoto; two topics with equal title and type
                    // would share one name.
                    tituloPar.add(new Chunk(titulo, getFontArialBold(12)).
                            setLocalDestination(topico.getTitulo() + topico.getTipoTopicoEspecial()));
                    tituloPar.setAlignment(Element.ALIGN_CENTER);
                    document.add(tituloPar);
                    PdfReader reader = new PdfReader(topico.getArquivo());
                    // i goes from 1 up to the page count inclusive and is post-incremented inside
                    // getImportedPage, so every source page is imported once, in order.
                    int i = 1;
                    while (i <= reader.getNumberOfPages()) {
                        PdfImportedPage pagina = writer.getImportedPage(reader, i++);
                        Image imagem = Image.getInstance(pagina);
                        // Scaled to 90 percent, so a 595 x 842 source page becomes 535.5 x 757.8
                        // points.
                        imagem.scaleAbsoluteHeight(imagem.getScaledHeight() * 0.9F);
                        imagem.scaleAbsoluteWidth(imagem.getScaledWidth() * 0.9F);
                        document.add(imagem);
                    }
                    // Each topic ends with a page break so the next section starts on a fresh
                    // page.
                    document.newPage();
                }
            }
        } catch (DocumentException | IOException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Cria documentação dos tópicos de todos os tipos, para a opção documentação topico.
     */
    public void criaTodosTopicos() {
        // Same layout as criaOutrosTopicos, but over every topic that getTodosTopicos returns,
        // whatever its type.
        try {
            List<DocumentacaoTopicoEspecial> outrosTopicos;
            outrosTopicos = DocumentacaoTopicoEspecialCommonRN.getInstance().getTodosTopicos(tipoManual);
            //Monta documentação para cada topico.
            for (DocumentacaoTopicoEspecial topico : outrosTopicos) {
                if (topico.getArquivo() != null) {
                    String titulo = topico.getTitulo();
                    listaSumario.add(new Sumario(writer.getPageNumber(),
                            titulo, topico.getTitulo() + topico.getTipoTopicoEspecial()));
                    Paragraph tituloPar = new Paragraph("");
                    tituloPar.add(new Chunk(titulo, getFontArialBold(12)).
                            setLocalDestination(topico.getTitulo() + topico.getTipoTopicoEspecial()));
                    tituloPar.setAlignment(Element.ALIGN_CENTER);
                    document.add(tituloPar);
                    PdfReader reader = new PdfReader(topico.getArquivo());
                    int i = 1;
                    while (i <= reader.getNumberOfPages()) {
                        PdfImportedPage pagina = writer.getImportedPage(reader, i++);
                        Image imagem = Image.getInstance(pagina);
                        imagem.scaleAbsoluteHeight(imagem.getScaledHeight() * 0.9F);
                        imagem.scaleAbsoluteWidth(imagem.getScaledWidth() * 0.9F);
                        document.add(imagem);
                    }
                    document.newPage();
                }
            }
        } catch (DocumentException | IOException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Cria os manuais relacionados aos popus da documentação(Relatório, Cadastro, WW...)
     */
    public void criaTopicosVinculados() {
        try {
            //Devem ser impressos os Topicos Relacionados.
            for (TipoTopicoEspecial tipoTopicoEspecial : TipoTopicoEspecial.getTopicosVinculados()) {
                DocumentacaoTopicoEspecial topico =
                        DocumentacaoTopicoEspecialCommonRN.getInstance().getTopico(tipoTopicoEspecial, tipoManual);
                if (topico != null && topico.getArquivo() != null) {
                    //Adiciona o topicoEspecialUtilizado.
                    getTopicosVinculadosUtilizados().put(topico.getTipoTopicoEspecial(), topico.getTitulo() + topico.getTipoTopicoEspecial());
                    String titulo = topico.getTitulo();
                    listaSumario.add(new Sumario(writer.getPageNumber(), titulo, topico.getTitulo() + topico.getTipoTopicoEspecial()));
                    Paragraph tituloPar = new Paragraph("");
                    tituloPar.add(new Chunk(titulo, getFontArialBold(12)).
                            setLocalDestination(topico.getTitulo() + topico.getTipoTopicoEspecial()));
                    tituloPar.setAlignment(Element.ALIGN_CENTER);
                    document.add(tituloPar);
                    PdfReader reader = new PdfReader(topico.getArquivo());
                    int i = 1;
                    while (i <= reader.getNumberOfPages()) {
                        PdfImportedPage pagina = writer.getImportedPage(reader, i++);
                        Image imagem = Image.getInstance(pagina);
                        imagem.scaleAbsoluteHeight(imagem.getScaledHeight() * 0.9F);
                        imagem.scaleAbsoluteWidth(imagem.getScaledWidth() * 0.9F);
                        document.add(imagem);
                    }
                    document.newPage();
                }
            }
        } catch (DocumentException | IOException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Creates the regular base font on first use, with embedding on (third argument), and caches
     * it so later calls reuse the same BaseFont.
     */
    public BaseFont getBaseFontArial() {
        if (baseFontArial == null) {
            try {
                baseFontArial = BaseFont.createFont(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
                        CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), true);
            } catch (DocumentException | IOException ex) {
                throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
            }
        }
        return baseFontArial;
    }
    
    /**
     * Same lazy caching for the bold base font, also embedded.
     */
    public BaseFont getBaseFontArialBold() {
        if (baseFontArialBold == null) {
            try {
                baseFontArialBold = BaseFont.createFont(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                        GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), true);
            } catch (DocumentException | IOException ex) {
                throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
            }
        }
        return baseFontArialBold;
    }
    
    /**
     * referencia is the size in points; the colour stays at the Font default.
     */
    public Font getFontArial(int referencia) {
        return getFontArial(referencia, null);
    }
    
    /**
     * Each call returns a new Font over the cached BaseFont, so setting its colour does not affect
     * other fonts; a null colour keeps the default.
     */
    public Font getFontArial(int referencia, Color cor) {
        Font fonte = new Font(getBaseFontArial(), referencia);
        if (cor != null) {
            fonte.setColor(cor);
        }
        return fonte;
    }
    
    /**
     * Bold variant, always in the default colour.
     */
    public Font getFontArialBold(int referencia) {
        return new Font(getBaseFontArialBold(), referencia);
    }
    
    
    /**
     * Percorre todas as classes que contem documentacoes e as cria.
     */
    private void geraDocumentacao() throws UnicoMensagemUsuarioException {
        // Classes are rendered in the order buscaDocumentacao returns them, each on its own new
        // page.
        List<DocumentacaoClasse> listaDocumentacaoClasse = DocumentacaoClasseCommonRN.getInstance().buscaDocumentacao(tipoManual, false);
        for (DocumentacaoClasse documentacaoClasse : listaDocumentacaoClasse) {
            //Cria as paginas do PDF.
            geraDocumentacaoClasse(documentacaoClasse);
        }
    }
    
    /**
     * Cria Documentação para as classes.
     */
    private void geraDocumentacaoClasse(DocumentacaoClasse documentacaoClasse) {
        // The page break comes first so writer.getPageNumber() below gives the page where this
        // class title appears; iText ignores the break if the current page is still empty.
        document.newPage();
        // The index anchor is ancoraClasse when set, otherwise idJanela concatenated with
        // nomeClasse, the same choice getTitulo makes, so the index link and the title destination
        // match.
        if (documentacaoClasse.getAncoraClasse() != null) {
            listaSumario.add(new Sumario(writer.getPageNumber(),
                    documentacaoClasse.getIdJanela(),
                    documentacaoClasse.getAncoraClasse()));
        } else {
            listaSumario.add(new Sumario(writer.getPageNumber(),
                    documentacaoClasse.getIdJanela(),
                    documentacaoClasse.getIdJanela() + documentacaoClasse.getNomeClasse()));
        }
        try {
            // Fixed order: title, text, optional topic link, screenshot caption, screenshot, table
            // caption, attribute table, each separated by a newline chunk.
            document.add(new Chunk("\n"));
            document.add(getTitulo(documentacaoClasse));
            document.add(new Chunk("\n"));
            document.add(getDocumentacao(documentacaoClasse));
            // Adds a link paragraph only when this class type has a linked topic that was written
            // earlier.
            buscaAncoras(documentacaoClasse.getTipo());
            document.add(new Chunk("\n"));
            document.add(getTextoDescricaoImagem());
            document.add(new Chunk("\n"));
            // Adds nothing when the class has no screenshot for the manual's product, though the
            // caption above is still printed.
            buscaImagemTela(documentacaoClasse);
            document.add(new Chunk("\n"));
            document.add(getTextoDescricaoTabela());
            document.add(new Chunk("\n"));
            document.add(getTabela(documentacaoClasse));
        } catch (BadElementException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        } catch (DocumentException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Built on first call and cached; the same Paragraph instance is then added once per class
     * section.
     */
    public Paragraph getTextoDescricaoImagem() {
        if (textoDescricaoImagem == null) {
            textoDescricaoImagem = new Paragraph(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
                    getFontArialBold(10));
            textoDescricaoImagem.setAlignment(Element.ALIGN_CENTER);
        }
        return textoDescricaoImagem;
    }
    
    public Paragraph getTextoDescricaoTabela() {
        if (textoDescricaoTabela == null) {
            textoDescricaoTabela = new Paragraph(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                    getFontArialBold(10));
            textoDescricaoTabela.setAlignment(Element.ALIGN_CENTER);
        }
        return textoDescricaoTabela;
    }
    
    /**
     * getDocumentacao must return non-null text because endsWith is called on it; the suffix is
     * appended only when missing, so it never appears twice.
     */
    private Paragraph getDocumentacao(DocumentacaoClasse documentacaoClasse) {
        String textoDoc = documentacaoClasse.getDocumentacao();
        if (!textoDoc.endsWith(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""))) {
            textoDoc += CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        }
        Paragraph documetacao = new Paragraph(textoDoc,
                getFontArial(10));
        documetacao.setAlignment(Element.ALIGN_JUSTIFIED);
        return documetacao;
    }
    
    /**
     * Places the class-type icon inline at offset 0,0 before the window id, then centres the whole
     * line.
     */
    private Paragraph getTitulo(DocumentacaoClasse documentacaoClasse) {
        Paragraph titulo = new Paragraph();
        Image imagem = buscaImagemTipoClasse(documentacaoClasse.getTipo());
        if (imagem != null) {
            titulo.add(new Chunk(imagem, 0, 0));
        }
        Chunk idJanela = new Chunk(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("") + documentacaoClasse.getIdJanela(),
                getFontArialBold(12));
        // This destination has to match the anchor recorded in geraDocumentacaoClasse, or the
        // index entry leads nowhere.
        if (documentacaoClasse.getAncoraClasse() != null) {
            titulo.add(idJanela.setLocalDestination(documentacaoClasse.getAncoraClasse()));
        } else {
            titulo.add(idJanela.setLocalDestination(documentacaoClasse.getIdJanela()
                    + documentacaoClasse.getNomeClasse()));
        }
        titulo.setAlignment(Element.ALIGN_CENTER);
        return titulo;
    }
    
    private PdfPTable getTabela(DocumentacaoClasse documentacaoClasse) {
        // Relative widths 40:200:600 of 840, about 4.8, 23.8 and 71.4 percent of the table width,
        // for icon, title and documentation.
        float[] tamanhoCelulas = {40F, 200F, 600F};
        PdfPTable tabela = new PdfPTable(tamanhoCelulas);
        // Exactly three cells are added per attribute, keeping each row aligned with the three
        // columns.
        for (DocumentacaoAtributo documentacaoAtributo : documentacaoClasse.getAtributos()) {
            tabela.addCell(getImagem(documentacaoAtributo.getTipoComponente()));
            tabela.addCell(new Paragraph(documentacaoAtributo.getTitulo(), getFontArial(10)));
            String texto = documentacaoAtributo.getDocumentacao();
            // Same rule as getDocumentacao: the suffix is added only when the text does not
            // already end with it.
            if (!texto.endsWith(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
                texto += GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
            }
            //Caso possua ancoras, adiciona os links para elas.
            if (documentacaoAtributo.getAncorasLigacoes().values().size() > 0) {
                Paragraph paragrafoDocumentacao = new Paragraph();
                paragrafoDocumentacao.add(new Chunk(texto, getFontArial(10)));
                Iterator iterator = documentacaoAtributo.getAncorasLigacoes().keySet().iterator();
                String idLocalDestion;
                while (iterator.hasNext()) {
                    idLocalDestion = (String) iterator.next();
                    //Cria o texto da ancora.
                    Chunk textoAncora =
                            new Chunk("\n" + documentacaoAtributo.getAncorasLigacoes().get(idLocalDestion),
                                    getFontArial(10, Color.BLUE));
                    // Underline 0.2 points thick, drawn 2 points below the baseline.
                    textoAncora.setUnderline(0.2F, -2F);
                    // setLocalGoto links to a destination with this name defined elsewhere in the
                    // same PDF.
                    paragrafoDocumentacao.add(textoAncora.setLocalGoto(idLocalDestion));
                }
                tabela.addCell(paragrafoDocumentacao);
            } else {
                tabela.addCell(new Paragraph(texto, getFontArial(10)));
            }
        }
        return tabela;
    }
    
    /**
     * Only VIEW_RELATORIO, VIEW and WW get a link, to the RELATORIO, CADASTRO and WW topics; other
     * types, or a missing map entry, add nothing.
     */
    public void buscaAncoras(TipoClasseDocumentacao tipoClasseTela) {
        Paragraph paragrafo = null;
        Chunk textoAncora;
        if (tipoClasseTela.equals(TipoClasseDocumentacao.VIEW_RELATORIO)) {
            String ancora = getTopicosVinculadosUtilizados().get(TipoTopicoEspecial.RELATORIO);
            if (ancora != null) {
                paragrafo = new Paragraph("");
                textoAncora =
                        new Chunk(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                                getFontArial(10, Color.BLUE));
                textoAncora.setUnderline(0.2F, -2F);
                paragrafo.add(textoAncora.setLocalGoto(ancora));
            }
        } else if (tipoClasseTela.equals(TipoClasseDocumentacao.VIEW)) {
            String ancora = getTopicosVinculadosUtilizados().get(TipoTopicoEspecial.CADASTRO);
            if (ancora != null) {
                paragrafo = new Paragraph("");
                textoAncora = new Chunk(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""),
                        getFontArial(10, Color.BLUE));
                textoAncora.setUnderline(0.2F, -2F);
                paragrafo.add(textoAncora.setLocalGoto(ancora));
            }
        } else if (tipoClasseTela.equals(TipoClasseDocumentacao.WW)) {
            String ancora = getTopicosVinculadosUtilizados().get(TipoTopicoEspecial.WW);
            if (ancora != null) {
                paragrafo = new Paragraph("");
                textoAncora =
                        new Chunk(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
                                getFontArial(10, Color.BLUE));
                textoAncora.setUnderline(0.2F, -2F);
                paragrafo.add(textoAncora.setLocalGoto(ancora));
            }
        }
        try {
            // paragrafo stays null when no branch produced a link.
            if (paragrafo != null) {
                document.add(paragrafo);
            }
        } catch (DocumentException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Busca o arquivo da imagem.
     *
     * @param tipoClasseTela TipoJanela.
     * @return Arquivo da imagem do tipo da classe.
     */
    public static String getArquivoImagemTipoClasse(TipoClasseDocumentacao tipoClasseTela) {
        // Each listed class type maps to its own icon name; any other type falls through to the
        // final return, and a null argument fails on equals.
        if (tipoClasseTela.equals(TipoClasseDocumentacao.DIALOG)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoClasseTela.equals(TipoClasseDocumentacao.JANELA)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoClasseTela.equals(TipoClasseDocumentacao.VIEW)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoClasseTela.equals(TipoClasseDocumentacao.VIEW_RELATORIO)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoClasseTela.equals(TipoClasseDocumentacao.WW)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoClasseTela.equals(TipoClasseDocumentacao.PREFERENCIA)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        }
        return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
    }
    
    /**
     * Busca a imagem relacionadas a classe ex: Cadastro.
     */
    public Image buscaImagemTipoClasse(TipoClasseDocumentacao tipoClasseTela) {
        try {
            // Loading failures arrive as checked exceptions and are wrapped below; scaling to 60
            // percent turns a 20 x 20 icon into 12 x 12 points.
            Image imagem = Image.getInstance(CAMINHO_ARQUIVOS
                    + getArquivoImagemTipoClasse(tipoClasseTela));
            if (imagem != null) {
                imagem.scaleAbsoluteHeight(imagem.getHeight() * 0.6F);
                imagem.scaleAbsoluteWidth(imagem.getWidth() * 0.6F);
            }
            return imagem;
        } catch (BadElementException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        } catch (MalformedURLException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        } catch (IOException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Busca a imagem da classe e coloca no pdf.
     */
    public void buscaImagemTela(DocumentacaoClasse documentacaoClasse) {
        try {
            byte[] imgAsBytes = null;
            // Each product has its own screenshot field; a tipoManual outside the three leaves the
            // array null, and the method returns without adding anything.
            if (tipoManual.equals(TipoProdutoDocumentacao.UNICO)) {
                imgAsBytes = documentacaoClasse.getImagem();
            } else if (tipoManual.equals(TipoProdutoDocumentacao.PLUS)) {
                imgAsBytes = documentacaoClasse.getImagemPlus();
            } else if (tipoManual.equals(TipoProdutoDocumentacao.GNIO)) {
                imgAsBytes = documentacaoClasse.getImagemGnio();
            }
            if (imgAsBytes == null) {
                return;
            }
            // ImageIcon decodes the bytes through AWT, and iText then builds its image from that
            // AWT image with no transparency colour (the null argument).
            ImageIcon imgIcon = new ImageIcon(imgAsBytes);
            Image imagem = Image.getInstance(imgIcon.getImage(), null);
            // Half size: an 800 x 600 screenshot is placed at 400 x 300 points.
            imagem.scaleAbsoluteHeight(imagem.getHeight() * 0.5F);
            imagem.scaleAbsoluteWidth(imagem.getWidth() * 0.5F);
            imagem.setAlignment(Element.ALIGN_MIDDLE);
            document.add(imagem);
        } catch (BadElementException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        } catch (IOException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        } catch (DocumentException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * @return Arquivo da imagem de acordo com o tipo de componente.
     */
    public static String getArquivoImagem(TipoComponente tipoComponente) {
        // Each listed component type has its own icon name; any other type falls through to the
        // final return, and a null argument fails on equals.
        if (tipoComponente.equals(TipoComponente.BOTAO)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.CHECK_BOX)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.COMBO_BOX)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.DATE_FIELD)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.DATE_TIME_FIELD)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.TEXT_FIELD)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.TABLE_COMBO_BOX)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.AUTO_COMPLETION_COMBO_BOX)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.NUMBER_FIELD)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.LABEL)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.RADIO_BUTTON)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.MENU_ITEM)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.PROMPT_TEXT_FIELD)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.TREE_COMBO_BOX)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.ESCOLHA_EMPRESA_FILIAL)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.MASK_FIELD)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.TEXT_AREA)) {
            return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
        } else if (tipoComponente.equals(TipoComponente.FILIAL_COMBO_BOX)) {
            return CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        }
        return GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("");
    }
    
    /**
     * Cria imagem tipo de componente, ex: Botão, Campo, Rádio...
     */
    public PdfPCell getImagem(TipoComponente tipoComponente) {
        try {
            Image imagem = Image.getInstance(CAMINHO_ARQUIVOS
                    + getArquivoImagem(tipoComponente));
            if (imagem != null) {
                imagem.scaleAbsoluteHeight(imagem.getHeight() * 0.6F);
                imagem.scaleAbsoluteWidth(imagem.getWidth() * 0.6F);
            }
            // The icon is centred both horizontally and vertically in the first column of the
            // getTabela row.
            PdfPCell celula = new PdfPCell(imagem);
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            return celula;
        } catch (BadElementException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        } catch (MalformedURLException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        } catch (IOException ex) {
            throw new UnicoException(CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Created lazily, so buscaAncoras can read it even when criaTopicosVinculados never ran;
     * lookups then simply return null.
     */
    public Map<TipoTopicoEspecial, String> getTopicosVinculadosUtilizados() {
        if (topicosVinculadosUtilizados == null) {
            topicosVinculadosUtilizados = new HashMap<TipoTopicoEspecial, String>();
        }
        return topicosVinculadosUtilizados;
    }
    
    /**
     * Gera o índice do pdf em uma nova página.
     */
    public void geraIndice() {
        // The index begins on a page of its own after all sections.
        document.newPage();
        try {
            Paragraph cabecalho = new Paragraph(new Chunk(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), getFontArialBold(12)));
            cabecalho.setAlignment(Element.ALIGN_CENTER);
            document.add(cabecalho);
            MultiColumnText texto = new MultiColumnText();
            // Three equal columns across the content width with 10-point gaps: (545 - 2 x 10) / 3
            // = 175 points each.
            texto.addRegularColumns(document.left(), document.right(), 10F, 3);
            Paragraph linha;
            for (Sumario sumario : listaSumario) {
                linha = new Paragraph();
                // Each line joins the title, the text from the IiIIiiiiiiIiiI call, the recorded
                // page number and a newline in 8-point type, and links to the section's
                // destination.
                linha.add(new Chunk(sumario.titulo
                        + CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI("")
                        + sumario.numeroPagina + "\n",
                        getFontArial(8)).setLocalGoto(sumario.ancora));
                texto.addElement(linha);
            }
            document.add(texto);
        } catch (DocumentException ex) {
            throw new UnicoException(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), ex);
        }
    }
    
    /**
     * Cria o cabecalho e o rodapé das paginas do manual (logotipo, número da página e rodapé).
     */
    class PdfEventos extends PdfPageEventHelper {
        
        protected Phrase footer;
        /**
         * Created in onOpenDocument and used in onEndPage, so the event must be registered before
         * the document is opened.
         */
        protected BaseFont fontePaginacao, fonteRodape;
        /**
         * Loaded once in the constructor and drawn again on every page after the first.
         */
        protected Image logo;
        protected String rodape;
        
        /**
         * Carrega o logotipo de acordo com o tipo do manual.
         *
         * @param rodape Texto de rodapé.
         */
        PdfEventos(String rodape) {
            // Reads the outer instance's tipoManual, so it can be built only after that field is
            // set, as configuraDocument does.
            this.rodape = rodape;
            try {
                // UNICO and PLUS share one logo path; any other value, GNIO included, uses the
                // second one.
                String caminhoImagem = (tipoManual.equals(TipoProdutoDocumentacao.UNICO) ||
                        tipoManual.equals(TipoProdutoDocumentacao.PLUS)
                        ? SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") : ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""));
                logo = Image.getInstance(caminhoImagem);
            } catch (BadElementException | IOException ex) {
                throw new UnicoException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ex);
            }
        }
        
        /**
         * Métodos de paginação.
         */
        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            // Page 1 (the cover) gets no logo, number or footer; later pages show the writer's
            // number minus one, so page 2 is labelled 1.
            if (writer.getPageNumber() > 1) {
                // On A4 with 25-point margins the logo sits at x = 25 and y = 817 - 25 + 18 = 810.
                if (logo != null) {
                    //Posiciona a Imagem do logotipo sobre o topMagin.
                    //top - 25F(MARGIN) + 18F
                    logo.setAbsolutePosition(PDF_MARGEM,
                            document.top() - PDF_MARGEM + 18F);
                    try {
                        document.add(logo);
                    } catch (DocumentException ex) {
                        throw new UnicoException(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), ex);
                    }
                }
                //Escreve o número de páginas no canto direito da página
                PdfContentByte cb = writer.getDirectContent();
                // saveState and restoreState bracket each text block so font and matrix changes do
                // not leak into the page content.
                cb.saveState();
                
                String numeroPagina =
                        SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")
                                + (writer.getPageNumber() - 1);
                
                float top = document.top();
                // The text width at 8 points sets the start: x = 570 - width - 25 = 545 - width,
                // at y = top = 817.
                float length = fontePaginacao.getWidthPoint(numeroPagina, 8);
                cb.beginText();
                cb.setFontAndSize(fontePaginacao, 8);
                cb.setTextMatrix(document.right() - length - PDF_MARGEM, top);
                cb.showText(numeroPagina);
                cb.endText();
                cb.restoreState();
                // Escreve o rodapé centralizado na página
                cb.saveState();
                cb.beginText();
                cb.setFontAndSize(fonteRodape, 6F);
                // The footer starts at x = (570 - 25 - width) / 2 = (545 - width) / 2 and y = 25 -
                // 5 = 20, inside the bottom margin.
                float rodapeLength = fonteRodape.getWidthPoint(rodape, 6F);
                float bottom = document.bottom();
                cb.setTextMatrix((document.right() - document.left() -
                        rodapeLength) / 2F, bottom - 5F);
                cb.showText(rodape);
                cb.endText();
                cb.restoreState();
            }
        }
        
        @Override
        public void onCloseDocument(PdfWriter writer, Document document) {
        }
        
        /**
         * Cria as fontes da paginação e do rodapé.
         */
        @Override
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Both fonts are created with embedding off (third argument false).
                fontePaginacao = BaseFont.createFont(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), false);
                fonteRodape = BaseFont.createFont(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), false);
            } catch (DocumentException ex) {
                throw new UnicoException(ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI(""), ex);
            } catch (IOException ex) {
                throw new UnicoException(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), ex);
            }
        }
    }
    
    /**
     * Decodifica o texto, aplicando XOR com chaves alternadas a partir do último caractere.
     */
    public static String decodificaTexto(Object texto) {
        // The argument must be a String: other types throw ClassCastException, and null fails at
        // length().
        String entrada = (String) texto;
        char saida[];
        saida = new char[entrada.length()];
        // Characters are processed from the end, alternating chaveCrip and chave; for length 4,
        // index 3 uses 106, index 2 uses 48, index 1 uses 106 and index 0 uses 48.
        int chave = 48;
        int indice = saida.length - 1;
        char chaveCrip = 106;
        do {
            // The bound is checked before each of the two steps, so odd lengths stop after a 106
            // step and empty input returns an empty result.
            if (indice < 0) {
                break;
            }
            saida[indice] = (char) (entrada.charAt(indice) ^ chaveCrip);
            indice--;
            if (indice < 0) {
                break;
            }
            saida[indice] = (char) (entrada.charAt(indice) ^ chave);
            indice--;
        } while (true);
        return new String(saida);
    }

    /**
     * Returns the argument unchanged, cast to String; decodificar and obterNome below do the same.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
