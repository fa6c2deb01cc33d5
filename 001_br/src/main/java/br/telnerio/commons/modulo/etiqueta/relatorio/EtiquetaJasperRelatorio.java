/*
 * Turns a label template (ModeloEtiquetaModel) into a JasperReports label sheet and fills it with
 * the template's records. getRelatorio drives the whole run. First, configurar converts the
 * template's millimetre sizes into pixel fields and creates the temporary JRXML and .jasper files.
 * Then gerarJasper, in preview or when no compiled layout is stored, validates those sizes, writes
 * the design text into buffer (header, barcode styles, field declarations, detail band), compiles
 * it and stores the compiled bytes on the template, saving them outside preview. getJasperPrint
 * fills those bytes from getDataSource, which pads blank records so printing starts at the
 * requested row and column, and the result goes into a Malote. Every step shares the dimension
 * fields, buffer and model, so configurar must run before any validation or generation.
 */
package br.telnerio.commons.modulo.etiqueta.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.Alinhamento;
import br.telnerio.commons.core.impressao.CodigoBarraPosicaoTexto;
import br.telnerio.commons.core.impressao.Rotacao;
import br.telnerio.commons.core.impressao.TipoCodigoBarra;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.etiqueta.ModeloEtiquetaModel;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaCampoRN;
import br.telnerio.commons.modulo.etiqueta.regranegocio.ModeloEtiquetaRN;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.fill.JRAbstractLRUVirtualizer;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;

import org.apache.commons.io.IOUtils;

/**
 * The int size fields below hold pixels converted from the template's millimetres by mmToPixel;
 * only numeroColunas, linhaInicial and colunaInicial are plain counts.
 */
public class EtiquetaJasperRelatorio extends AbstractRelatorio {

    /**
     * Multiplier from font size to the height of one text line; getAlturaTextField also multiplies
     * by the line count, so font 10 with 2 lines gives (int) 28.0 = 28.
     */
    private static final double FATOR_CONVERSAO_Y = 1.4;

    /**
     * Pixels per millimetre used by both conversions; 100 mm becomes 283.46, truncated to 283 by
     * mmToPixel.
     */
    private BigDecimal pixelPorMM = BigDecimal.valueOf(2.8346);

    /**
     * Temporary design file written by gerarJRXML and compiled by compilarJRXML; each configurar
     * call creates a new one, deleted when the JVM exits.
     */
    private File arquivoJRXML;

    /**
     * Temporary compiled layout produced by compilarJRXML; getInputStream reads its bytes so they
     * can be stored on the template.
     */
    private File arquivoJASPER;

    /**
     * Design text under construction; gerarJRXML replaces it with an empty builder before each
     * generation, and the gerar methods append to it in the order gerarJRXML calls them.
     */
    private StringBuilder buffer;

    /**
     * Line separator appended after most design lines.
     */
    private String ls = Util.lineSeparator;

    /**
     * Page height in pixels; it stays 0 when configurar finds no template, and validarEtiqueta
     * then rejects it.
     */
    private int alturaPagina;

    private int larguraPagina;

    private int alturaEtiqueta;

    private int larguraEtiqueta;

    private int margemSuperior;

    private int margemInferior;

    private int margemEsquerda;

    private int margemDireita;

    /**
     * Starts at 1 so a layout without template data is single-column; configurar copies the
     * template's count without unit conversion.
     */
    private int numeroColunas = 1;

    /**
     * Gap between columns in pixels. validarEtiqueta overwrites it when it is 0 and there are
     * several columns, so the header written afterwards carries the computed gap.
     */
    private int espacoEntreColunas;

    /**
     * First row to print on, counted from 1; getDataSource turns it and colunaInicial into leading
     * blank records.
     */
    private int linhaInicial;

    private int colunaInicial;

    /**
     * Template supplying sizes, fields and records; set at the start of getRelatorio and read by
     * every generation step.
     */
    private ModeloEtiquetaModel<?> model;

    /**
     * When true the layout is always rebuilt and its compiled bytes are put on the template
     * without being saved.
     */
    private boolean preview;

    /**
     * Non-preview report, so a stored compiled layout is reused when present.
     */
    public EtiquetaJasperRelatorio() {
        this(false);
    }

    /**
     * Rows and columns start at 1, the smallest values getDataSource accepts.
     */
    public EtiquetaJasperRelatorio(final boolean preview) {
        super();
        this.linhaInicial = 1;
        this.colunaInicial = 1;
        this.preview = preview;
    }

    /**
     * Must run before validarEtiqueta and gerarJRXML, which read the pixel fields and the files
     * created here. If model or its ModeloEtiqueta is null, the dimension fields keep their
     * previous values.
     */
    private void configurar() {
        // Each call creates a new pair of temporary files; an IOException while creating either is
        // rethrown as the unchecked UnicoException with the cause kept.
        try {
            this.arquivoJASPER = File.createTempFile(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            this.arquivoJASPER.deleteOnExit();
            this.arquivoJRXML = File.createTempFile(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            this.arquivoJRXML.deleteOnExit();
        } catch (IOException e) {
            throw new UnicoException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), e);
        }

        // Every length below is truncated to whole pixels by mmToPixel, so a 50 mm label width
        // becomes 141.73, stored as 141.
        if (this.model != null && this.model.getModeloEtiqueta() != null) {
            this.setAlturaPagina(mmToPixel(this.model.getModeloEtiqueta().getAlturaPagina()));

            this.setLarguraPagina(mmToPixel(this.model.getModeloEtiqueta().getLarguraPagina()));

            this.setAlturaEtiqueta(mmToPixel(this.model.getModeloEtiqueta().getAlturaEtiqueta()));

            this.setLarguraEtiqueta(mmToPixel(this.model.getModeloEtiqueta().getLarguraEtiqueta()));

            this.setMargemSuperior(mmToPixel(this.model.getModeloEtiqueta().getMargemSuperior()));

            this.setMargemInferior(mmToPixel(this.model.getModeloEtiqueta().getMargemInferior()));

            this.setMargemDireita(mmToPixel(this.model.getModeloEtiqueta().getMargemDireita()));

            this.setMargemEsquerda(mmToPixel(this.model.getModeloEtiqueta().getMargemEsquerda()));

            // The column count is a number of labels across, so it is copied without conversion.
            this.setNumeroColunas(this.model.getModeloEtiqueta().getNumeroColunas());

            this.setEspacoEntreColunas(mmToPixel(this.model.getModeloEtiqueta().getEspacoEntreColunas()));
        }
    }

    /**
     * Compiles the file gerarJRXML wrote into arquivoJASPER; a JRException, for example from
     * malformed design text, becomes an unchecked UnicoException with the cause kept.
     */
    private void compilarJRXML() {
        try {
            JasperCompileManager.compileReportToFile(this.arquivoJRXML.getAbsolutePath(),
                    this.arquivoJASPER.getAbsolutePath());

        } catch (final JRException e) {
            throw new UnicoException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Checks the pixel sizes in a fixed order and stops at the first failure with
     * UnicoMensagemUsuarioException; some messages show a size converted back with pixelToMM. It
     * may also set espacoEntreColunas, so it must run before gerarCabecalho.
     */
    private void validarEtiqueta() throws UnicoMensagemUsuarioException {
        // Checked first because the width checks below divide by the column count, and 0 would
        // make that division fail.
        if (this.getNumeroColunas() <= 0) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }

        if (this.getAlturaPagina() <= 0) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }

        if (this.getLarguraPagina() <= 0) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }

        // Margins summing exactly to the page height pass here, but the available height is then 0
        // and the positive label height checked below cannot fit.
        if (this.getMargemSuperior() + this.getMargemInferior() > this.getAlturaPagina()) {
            final int valor = this.getMargemSuperior() + this.getMargemInferior();
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""),
                    InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + pixelToMM(valor) + TomadorModerna.IiIIiiiiiiIiiI(""));
        }

        if (this.getMargemDireita() + this.getMargemEsquerda() > this.getLarguraPagina()) {
            final int valor = this.getMargemDireita() + this.getMargemEsquerda();
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("") + pixelToMM(valor) + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }

        // The label must fit in the page height minus both margins; a page of 283 with margins 14
        // and 14 leaves 255, so a label of 256 is rejected.
        if (this.getAlturaEtiqueta() <= 0) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }

        final int alturaDisponivel = this.getAlturaPagina() - this.getMargemSuperior() - this.getMargemInferior();
        if (this.getAlturaEtiqueta() > alturaDisponivel) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""),
                    InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + pixelToMM(alturaDisponivel) + TomadorModerna.IiIIiiiiiiIiiI(""));
        }

        if (this.getLarguraEtiqueta() <= 0) {
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
        }

        // Width left for all columns after the side margins; the branches below divide it per
        // column differently depending on whether a gap was given.
        final int larguraDisponivel = this.getLarguraPagina() - this.getMargemDireita() - this.getMargemEsquerda();

        if (this.getEspacoEntreColunas() == 0) {
            // Integer division drops the remainder: 283 over 3 columns gives 94, so labels up to
            // 94 pixels wide pass.
            int larguraDisponivelPorColuna = larguraDisponivel / this.getNumeroColunas();
            if (this.getLarguraEtiqueta() > larguraDisponivelPorColuna) {
                throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                        TomadorModerna.IiIIiiiiiiIiiI("") + pixelToMM(larguraDisponivelPorColuna) + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            }

            // Sem espaço informado, a sobra de largura é distribuída entre as colunas
            if (this.getNumeroColunas() > 1) {
                // The check above keeps labels times columns within the available width, so this
                // leftover cannot be negative. Example: 283 available and three labels of 90 leave
                // 13, split over 2 gaps as 6 each.
                int espacoEntreColunas = larguraDisponivel - this.getLarguraEtiqueta() * this.getNumeroColunas();
                // With a leftover of 0 the division is skipped and the gap stays 0, which
                // gerarCabecalho then leaves out.
                if (espacoEntreColunas > 0) {
                    espacoEntreColunas = espacoEntreColunas / (this.getNumeroColunas() - 1);
                }
                this.setEspacoEntreColunas(espacoEntreColunas);
            }
        } else {
            final int larguraDisponivelPorColuna;
            if (this.getNumeroColunas() > 1) {
                // The given gap is taken once between each pair of neighbouring columns before
                // dividing: 283 available, gap 10 and three columns give (283 - 20) / 3 = 87, so a
                // 90 pixel label fails.
                larguraDisponivelPorColuna = (larguraDisponivel - (this.getEspacoEntreColunas() * (this.getNumeroColunas() - 1))) / this.getNumeroColunas();
            } else {
                // A single column has no gaps, so the whole available width counts.
                larguraDisponivelPorColuna = larguraDisponivel;
            }
            if (this.getLarguraEtiqueta() > larguraDisponivelPorColuna) {
                throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""),
                        InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + pixelToMM(larguraDisponivelPorColuna) + TomadorModerna.IiIIiiiiiiIiiI(""));
            }
        }
    }

    /**
     * Builds the whole design text and writes it to arquivoJRXML as UTF-8; the order of the four
     * gerar calls is the order of the sections in the file. try-with-resources closes the writer,
     * and an IOException becomes an unchecked UnicoException.
     */
    private void gerarJRXML() throws UnicoMensagemUsuarioException {
        this.buffer = new StringBuilder();

        this.gerarCabecalho();

        this.gerarEstilosCodigoBarra();

        this.gerarCampos();

        this.gerarDetalhe();

        try (BufferedWriter write = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(this.arquivoJRXML), StandardCharsets.UTF_8))) {
            write.write(this.buffer.toString());
            write.flush();
        } catch (final IOException e) {
            throw new UnicoException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Writes the opening of the design with the page setup: page size, label width and the four
     * margins as pixel numbers from the fields configurar filled. Label height is not written
     * here; gerarDetalhe uses it as the band height.
     */
    private void gerarCabecalho() {
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""));
        // One of two fragments is chosen by the template's continuous-form flag.
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + (this.model.getModeloEtiqueta().isFormularioContinuo() ? TomadorModerna.IiIIiiiiiiIiiI("") : InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")) + TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getLarguraPagina() + TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(
                InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getAlturaPagina() + TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(
                InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getLarguraEtiqueta() + TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(
                InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getMargemSuperior() + TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(
                InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getMargemInferior() + TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(
                InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getMargemDireita() + TomadorModerna.IiIIiiiiiiIiiI(""));
        this.buffer.append(
                InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getMargemEsquerda() + TomadorModerna.IiIIiiiiiiIiiI(""));

        // The column count is written only for more than one column, and the gap only when it is
        // also positive, so single-column layouts carry neither.
        if (this.getNumeroColunas() > 1) {
            this.buffer.append(
                    InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getNumeroColunas() + TomadorModerna.IiIIiiiiiiIiiI(""));
            if (this.getEspacoEntreColunas() > 0) {
                this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + this.getEspacoEntreColunas()
                        + TomadorModerna.IiIIiiiiiiIiiI(""));
            }
        }

        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""));
    }

    /**
     * Adds one style per placed barcode field, only for CODE_128 with fixed-height bars (see
     * isAlturaFixaCodigoBarra). gerarCodigoBarra references the same style name under the same
     * condition.
     */
    private void gerarEstilosCodigoBarra() {
        if (!this.isAlturaFixaCodigoBarra()) {
            return;
        }

        // Type 4 is the type gerarDetalhe sends to gerarCodigoBarra; fields with row or column 0
        // are not placed and get no style. Negative positions pass this filter, but gerarDetalhe
        // rejects them later in the same generation.
        this.model.getListaCampos().stream()
                .filter(e -> (e.getTipoCampo() == (4)) && e.getLinha() != 0 && e.getColuna() != 0).forEach(e -> {
            final String identificador = e.getIdentificador();
            // Twelve module widths, cut to one decimal and capped at 8. A field 50 wide has module
            // 0.3496, times 12 is 4.1952, written as 4.1; a field 286 wide gives 24.0, capped at
            // 8.
            final BigDecimal larguraBarra = this.getLarguraModuloCode128(e).multiply(new BigDecimal(12)).setScale(1, RoundingMode.DOWN)
                    .min(new BigDecimal(8));

            this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            // The font size comes from getTamanhoFonteCode128 and is written without an exponent
            // by toPlainString.
            this.buffer.append(this.getNomeEstiloCodigoBarra(e)).append(TomadorModerna.IiIIiiiiiiIiiI(""))
                    .append(this.getTamanhoFonteCode128(e).toPlainString())
                    .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);

            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""));
            this.buffer.append(identificador).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(identificador)
                    .append(TomadorModerna.IiIIiiiiiiIiiI("")).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                    .append(larguraBarra.toPlainString()).append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);

            this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        });
    }

    /**
     * Declares one data field per placed field, named by its identificador. Records are looked up
     * by these names, so each identificador should be a key in the maps returned by getFonteDados.
     * Unplaced fields (row or column 0) and types 99 and 7 are left out.
     */
    private void gerarCampos() {
        for (final ModeloEtiquetaCampo campo : this.model.getListaCampos()) {
            if ((campo.getLinha() == 0) || (campo.getColuna() == 0) || campo.getTipoCampo() == (99)) {
                continue;
            }
            // Moldura não tem campo de dados
            if (campo.getTipoCampo() == (7)) {
                continue;
            }
            // Image fields (type 5) get one declared value type and every other type gets the
            // other.
            final String tipo = campo.getTipoCampo() == (5) ? TomadorModerna.IiIIiiiiiiIiiI("")
                    : InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");

            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""));
            this.buffer.append(campo.getIdentificador()).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                    .append(tipo).append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);

            this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        }
    }

    /**
     * Opens the detail band with the label height as its height and adds one element per placed
     * field, so each record fills one label. A row or column of 0 means the field is not on the
     * label; a negative one stops generation with a message naming the field.
     */
    private void gerarDetalhe() throws UnicoMensagemUsuarioException {
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.getAlturaEtiqueta())
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);

        for (final ModeloEtiquetaCampo campo : this.model.getListaCampos()) {
            if (campo.getLinha() == 0) {
                continue;
            }
            if (campo.getColuna() == 0) {
                continue;
            }
            // Checked only after the zero checks, so a zero in either coordinate skips the field
            // even if the other is negative.
            if (campo.getLinha() < 0) {
                throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""),
                        InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + TomadorModerna.IiIIiiiiiiIiiI(""));
            }
            if (campo.getColuna() < 0) {
                throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                        TomadorModerna.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            }
            // Type 4 goes to the barcode writer, 5 to images, 7 to frames, and any other type to
            // gerarTexto.
            if (campo.getTipoCampo() == (4)) {
                this.gerarCodigoBarra(campo);
            } else if (campo.getTipoCampo() == (5)) {
                this.gerarImagem(campo);
            } else if (campo.getTipoCampo() == (7)) {
                this.gerarMoldura(campo);
            } else {
                this.gerarTexto(campo);
            }
        }

        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
    }

    /**
     * Writes a frame at the field's column and row with its own width and height; it needs no data
     * field, and only its vertical fit inside the label is checked.
     */
    private void gerarMoldura(final ModeloEtiquetaCampo campo) throws UnicoMensagemUsuarioException {
        // Moldura que ultrapassa a altura da etiqueta gera erro
        if ((campo.getLinha() + campo.getAltura()) > this.getAlturaEtiqueta()) {
            // Highest row at which a frame of this height still fits: label 141 and frame height
            // 50 give 91, so row 100 (ending at 150) is rejected.
            final int linhaMaxima = this.getAlturaEtiqueta() - campo.getAltura();
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + linhaMaxima);
        }

        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(campo.getColuna()).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(campo.getLinha())
                .append(TomadorModerna.IiIIiiiiiiIiiI("")).append(campo.getLargura()).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(campo.getAltura()).append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);

        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
    }

    /**
     * Writes a barcode element bound to the field's data value. Height and width must each be at
     * least 30 and the code must end inside the label. The component text then depends on the
     * template's barcode type: EAN13, CODE_39 and CODE_128 each have a branch, and any other type
     * gets only the shared element text.
     */
    private void gerarCodigoBarra(final ModeloEtiquetaCampo campo) throws UnicoMensagemUsuarioException {
        if (campo.getAltura() < 30) {
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
        }

        if (campo.getLargura() < 30) {
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
        }

        // Same fit rule as frames and images: row plus height may not pass the label height, and
        // the message reports the largest row that would fit.
        if ((campo.getLinha() + campo.getAltura()) > this.getAlturaEtiqueta()) {
            final int linhaMaxima = this.getAlturaEtiqueta() - campo.getAltura();
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + linhaMaxima);
        }

        final String rotacao = this.getRotacaoCodigoBarra(campo);

        final String identificador = campo.getIdentificador();

        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(campo.getColuna())
                .append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(campo.getLinha())
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(campo.getLargura())
                .append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(campo.getAltura())
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));

        // The style reference is added under the same condition gerarEstilosCodigoBarra used to
        // create the style, for the same placed type 4 fields, so the name refers to a declared
        // style.
        if (this.isAlturaFixaCodigoBarra()) {
            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.getNomeEstiloCodigoBarra(campo))
                    .append("");
        }

        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(identificador)
                .append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(identificador)
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(this.ls);

        // Only CODE_128 receives the module dimensions from getDimensoesModuloCode128; EAN13 and
        // CODE_39 get just the text position and rotation.
        if (this.model.getModeloEtiqueta().getTipoCodigoBarra() == TipoCodigoBarra.EAN13) {
            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""))
                    .append(this.getCodigoBarraTextPosition())
                    .append(rotacao)
                    .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(identificador)
                    .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""));

        } else if (this.model.getModeloEtiqueta().getTipoCodigoBarra() == TipoCodigoBarra.CODE_39) {

            this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                    .append(this.getCodigoBarraTextPosition())
                    .append(rotacao)
                    .append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);

            this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                    .append(identificador)
                    .append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
            this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);

        } else if (this.model.getModeloEtiqueta().getTipoCodigoBarra() == TipoCodigoBarra.CODE_128) {

            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI(""))
                    .append(this.getDimensoesModuloCode128(campo))
                    .append(this.getCodigoBarraTextPosition())
                    .append(rotacao)
                    .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);

            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(identificador)
                    .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);

            this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        }

        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
    }

    /**
     * Fixed-height bars apply only to CODE_128; for other barcode types the template flag is
     * ignored and false is returned.
     */
    private boolean isAlturaFixaCodigoBarra() {
        if (this.model.getModeloEtiqueta().getTipoCodigoBarra() == TipoCodigoBarra.CODE_128) {
            return this.model.getModeloEtiqueta().isAlturaFixaCodigoBarra();
        }
        return false;
    }

    /**
     * Without fixed height, one fragment is returned instead of dimensions; with it, the module
     * width and ten times that width are written, for example 1.3986 and 13.9860.
     */
    private String getDimensoesModuloCode128(final ModeloEtiquetaCampo campo) {
        if (!this.isAlturaFixaCodigoBarra()) {
            return TomadorModerna.IiIIiiiiiiIiiI("");
        }

        final BigDecimal moduloX = this.getLarguraModuloCode128(campo);
        return InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + moduloX.toPlainString()
                + TomadorModerna.IiIIiiiiiiIiiI("") + moduloX.multiply(BigDecimal.TEN).toPlainString() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
    }

    /**
     * Module width for CODE_128 is the code's length axis divided by 143, with 4 decimals rounded
     * down. Rotations of 90 and 270 use the field height, and all others, null included, use the
     * width; a normal field 200 wide gives 1.3986.
     */
    private BigDecimal getLarguraModuloCode128(final ModeloEtiquetaCampo campo) {
        int alturaCodigoBarra;

        boolean alturaLongaPredefinida;

        // Em 90 e 270 graus o comprimento do código fica na altura do campo
        alturaLongaPredefinida = campo.getRotacao() == Rotacao.R_90 || campo.getRotacao() == Rotacao.R_270;
        alturaCodigoBarra = alturaLongaPredefinida ? campo.getAltura() : campo.getLargura();

        return new BigDecimal(alturaCodigoBarra).divide(new BigDecimal(143), 4, RoundingMode.DOWN);
    }

    /**
     * Barcode text font size derived from the module width, cut to one decimal and capped at 8
     * like the bar width in gerarEstilosCodigoBarra.
     */
    private BigDecimal getTamanhoFonteCode128(final ModeloEtiquetaCampo campo) {
        return this.getLarguraModuloCode128(campo).multiply(new BigDecimal(123))
                .divide(new BigDecimal(TomadorModerna.IiIIiiiiiiIiiI("")), 1, RoundingMode.DOWN).min(new BigDecimal(8));
    }

    /**
     * Both gerarEstilosCodigoBarra and gerarCodigoBarra build the style name here, so the
     * declaration and the reference match.
     */
    private String getNomeEstiloCodigoBarra(final ModeloEtiquetaCampo campo) {
        return InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + campo.getIdentificador();
    }

    /**
     * Chooses the text-position fragment from the template setting; any value other than BOTTOM
     * and TOP, null included, gets the last fragment.
     */
    private String getCodigoBarraTextPosition() {
        if (this.model.getModeloEtiqueta().getPosicaoTextoCodigoBarra() == CodigoBarraPosicaoTexto.BOTTOM) {
            return TomadorModerna.IiIIiiiiiiIiiI("");
        } else if (this.model.getModeloEtiqueta().getPosicaoTextoCodigoBarra() == CodigoBarraPosicaoTexto.TOP) {
            return InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
        }
        return TomadorModerna.IiIIiiiiiiIiiI("");
    }

    /**
     * Null and NORMAL rotation add nothing; other rotations add a fragment carrying the rotation's
     * id.
     */
    private String getRotacaoCodigoBarra(final ModeloEtiquetaCampo campo) {
        if ((campo.getRotacao() != null) && (campo.getRotacao() != Rotacao.NORMAL)) {
            return InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + campo.getRotacao().getId() + TomadorModerna.IiIIiiiiiiIiiI("");
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * Writes an image element whose source is the field's data value. Like barcodes, it needs at
     * least 30 in height and width and must end inside the label vertically.
     */
    private void gerarImagem(final ModeloEtiquetaCampo campo) throws UnicoMensagemUsuarioException {
        if (campo.getAltura() < 30) {
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }

        if (campo.getLargura() < 30) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""),
                    InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + TomadorModerna.IiIIiiiiiiIiiI(""));
        }

        if ((campo.getLinha() + campo.getAltura()) > this.getAlturaEtiqueta()) {
            final int linhaMaxima = this.getAlturaEtiqueta() - campo.getAltura();
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + linhaMaxima);
        }

        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(campo.getColuna()).append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(campo.getLinha()).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(campo.getLargura()).append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(campo.getAltura()).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(campo.getIdentificador())
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
    }

    /**
     * Writes a text element whose size is derived rather than taken from the field. Height comes
     * from font size and line count (getAlturaTextField); width runs to the label's right edge,
     * or, for rotated text, equals the text-line height.
     */
    private void gerarTexto(final ModeloEtiquetaCampo campo) throws UnicoMensagemUsuarioException {
        final String rotacao = this.getRotaocao(campo);
        int altura;
        int largura;

        // An invalid mask stops generation here, before any size check.
        final int alturaMaxima = this.getAlturaTextField(campo);
        // Any rotation other than NORMAL and R_180, null included, takes the rotated branch below.
        if ((campo.getRotacao() == Rotacao.NORMAL) || (campo.getRotacao() == Rotacao.R_180)) {
            altura = alturaMaxima;

            // Unrotated text stretches from its column to the right edge: label 283 and column 200
            // give width 83. A column exactly on the edge gives width 0 and is accepted.
            largura = this.getLarguraEtiqueta() - campo.getColuna();

            if (largura < 0) {
                // The column is reported in millimetres rounded up: column 300 gives 300 / 2.8346
                // = 105.83, shown as 106, next to the label width in pixels.
                final int mm = new BigDecimal(campo.getColuna()).divide(this.pixelPorMM, 6, RoundingMode.HALF_EVEN)
                        .setScale(0, RoundingMode.CEILING).intValue();

                throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                        TomadorModerna.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo()
                                + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + mm + TomadorModerna.IiIIiiiiiiIiiI("")
                                + this.getLarguraEtiqueta() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            }

        } else {
            // Texto girado: a altura ocupa o espaço restante da etiqueta
            altura = this.getAlturaEtiqueta() - campo.getLinha();
            // With less room below the row than one text height, half that height is used: label
            // 141, row 130 and text height 14 leave 11, so height becomes 7. With enough room,
            // height takes all that remains, for example 21 from row 120.
            if (altura < alturaMaxima) {
                altura = alturaMaxima / 2;
            }

            // A rotated text line lies sideways, so its width is the text-line height.
            largura = alturaMaxima;
        }
        // Catches text that still runs past the bottom of the label. Example: unrotated, label
        // 141, row 130 and height 14 end at 144, so the value computed next is 141 - 14 = 127,
        // which is not negative and goes into the second message.
        if ((campo.getLinha() + altura) > this.getAlturaEtiqueta()) {
            altura = this.getAlturaEtiqueta() - altura;
            if (altura < 0) {
                throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""),
                        InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + TomadorModerna.IiIIiiiiiiIiiI(""));
            }
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + altura);
        }

        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(campo.getColuna()).append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(campo.getLinha()).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(largura).append(TomadorModerna.IiIIiiiiiiIiiI(""))
                .append(altura).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);

        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(rotacao).append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""))
                .append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(campo.getTamanhoFonte())
                .append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);

        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(campo.getIdentificador())
                .append(TomadorModerna.IiIIiiiiiiIiiI("")).append(this.ls);
        this.buffer.append(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("")).append(this.ls);
    }

    /**
     * Combines two fragments: one for the field's alignment (left, right or centre, nothing
     * otherwise), then one for its rotation (nothing for NORMAL or null). gerarTexto writes the
     * result into the element text.
     */
    private String getRotaocao(final ModeloEtiquetaCampo campo) {
        String rotacao = ""; //$NON-NLS-1$

        if (campo.getAlinhamento() == Alinhamento.ESQUERDO) {
            rotacao = TomadorModerna.IiIIiiiiiiIiiI("");
        } else if (campo.getAlinhamento() == Alinhamento.DIREITO) {
            rotacao = InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
        } else if (campo.getAlinhamento() == Alinhamento.CENTRO) {
            rotacao = TomadorModerna.IiIIiiiiiiIiiI("");
        }

        if (campo.getRotacao() == Rotacao.R_90) {
            rotacao = rotacao + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
            return rotacao;
        } else if (campo.getRotacao() == Rotacao.R_180) {
            rotacao = rotacao + TomadorModerna.IiIIiiiiiiIiiI("");
        } else if (campo.getRotacao() == Rotacao.R_270) {
            rotacao = rotacao + InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("");
        }

        return rotacao;
    }

    /**
     * Text field height in pixels is font size times FATOR_CONVERSAO_Y times the line count from
     * ModeloEtiquetaCampoRN, truncated; font 8 with 3 lines gives 33.6, so 33. An invalid mask
     * stops generation with a message naming the field.
     */
    private int getAlturaTextField(final ModeloEtiquetaCampo campo) throws UnicoMensagemUsuarioException {
        if (!ModeloEtiquetaCampoRN.getInstance().isMascaraValida(campo)) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""),
                    InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI("") + campo.getDescricaoCampo() + "");
        }

        return (int) (campo.getTamanhoFonte() * FATOR_CONVERSAO_Y * ModeloEtiquetaCampoRN.getInstance().getQtdLinha(campo));
    }

    /**
     * Public entry point. The start row and column count from 1 on the first sheet and are checked
     * only later in getDataSource, after any layout generation and saving. Each call replaces
     * model and reruns configurar, so calls on one instance must not overlap.
     */
    public Remessa getRelatorio(final Sessao sessao, final ModeloEtiquetaModel modelo, final Map<String, Object> parametros,
            final int linhaInicial, final int colunaInicial) throws UnicoMensagemUsuarioException {
        this.model = modelo;
        this.configurar();

        final Malote malote = new Malote();

        // Must be set before getJasperPrint, whose data source pads according to them.
        this.setLinhaInicial(linhaInicial);
        this.setColunaInicial(colunaInicial);
        this.gerarJasper(sessao);

        malote.getMapArquivos().clear();

        // Gera o JasperPrint
        final JasperPrint jasperPrint = this.getJasperPrint(sessao, parametros);

        // In web mode the print is exported to a temporary PDF file added under "pdf", and an
        // export failure becomes an unchecked UnicoException. Otherwise the print goes into the
        // Malote together with the template's isGerarEmPdf flag.
        if (UnicoSistema.isWeb()) {
            try {
                final File pdf = File.createTempFile(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
                JasperExportManager.exportReportToPdfFile(jasperPrint, pdf.getPath());
                malote.incluiArquivo("pdf", pdf);
            } catch (IOException | JRException e) {
                throw new UnicoException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
            }
        } else {
            malote.inclui(jasperPrint, modelo.getModeloEtiqueta().isGerarEmPdf());
        }
        // fecha runs after the content is added and before the Malote is wrapped in the returned
        // Remessa.
        malote.fecha();

        return new Remessa(malote);
    }

    /**
     * Rebuilds only in preview or when the template has no compiled bytes. Otherwise the stored
     * bytes are used as they are and validarEtiqueta does not run, so size changes take effect
     * only without a stored layout. Order matters: validate (which may set the gap), write,
     * compile, store.
     */
    private void gerarJasper(final Sessao sessao) throws UnicoMensagemUsuarioException {
        if (this.preview || (this.model.getModeloEtiqueta().getJrxmlCompilado() == null)) {
            this.validarEtiqueta();
            this.gerarJRXML();
            this.compilarJRXML();
            this.gravarModeloEtiqueta(sessao);
        }
    }

    /**
     * Puts the compiled bytes on the template, then, outside preview, saves it with
     * ModeloEtiquetaRN.alterar inside a transaction begun and committed here. A
     * UnicoMensagemUsuarioException from that path is replaced by a new one with its own message.
     */
    private void gravarModeloEtiqueta(final Sessao sessao) throws UnicoMensagemUsuarioException {
        try {
            this.model.getModeloEtiqueta().setJrxmlCompilado(this.getInputStream());
            if (this.preview) {
                return;
            }

            ConnectionSql.inicioTransacao();
            ModeloEtiquetaRN.getInstance().alterar(this.model.getModeloEtiqueta(), sessao);
            ConnectionSql.commit();
        } catch (final UnicoMensagemUsuarioException e) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Returns the whole content of arquivoJASPER as a byte array; a read error becomes
     * UnicoMensagemUsuarioException.
     */
    private byte[] getInputStream() throws UnicoMensagemUsuarioException {
        try (FileInputStream fileInputStream = new FileInputStream(this.arquivoJASPER)) {
            return IOUtils.toByteArray(fileInputStream);
        } catch (final IOException e) {
            throw new UnicoMensagemUsuarioException(TomadorModerna.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Gera um JasperPrint (ainda não exportado)
     */
    private JasperPrint getJasperPrint(final Sessao sessao, Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
        // Fills from the bytes stored on the template, so it depends on gerarJasper having stored
        // them or on a previously saved layout.
        try {
            final ByteArrayInputStream is = new ByteArrayInputStream(this.model.getModeloEtiqueta().getJrxmlCompilado());

            // Gzip virtualizer keeping at most 100 pages in memory during the fill.
            final JRAbstractLRUVirtualizer virtualizer = new JRGzipVirtualizer(100);
            // A null map is replaced so the virtualizer can be stored; a map passed by the caller
            // is modified in place.
            if (parametros == null) {
                parametros = new HashMap<>();
            }
            parametros.put(TomadorModerna.IiIIiiiiiiIiiI(""), virtualizer);
            // The fill receives a null parameter map; parametros, with the virtualizer entry,
            // reaches only getDataSource and from there the template's getFonteDados.
            final JasperPrint jasperPrint = JasperFillManager.fillReport(is, null, this.getDataSource(sessao, parametros));
            // Reached only when the fill succeeds; the stream is closed right after.
            virtualizer.cleanup();

            is.close();
            return jasperPrint;
        } catch (final JRException | IOException e) {
            throw new UnicoException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Retorna o datasource para geração do relatório
     */
    private JRMapCollectionDataSource getDataSource(final Sessao sessao, final Map<String, Object> parametros) throws UnicoMensagemUsuarioException {
        // The start position must be at least row 1 and column 1, and the column may not exceed
        // the column count; the row has no upper limit.
        if (this.getLinhaInicial() <= 0) {
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
        }
        if (this.getColunaInicial() <= 0) {
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""), TomadorModerna.IiIIiiiiiiIiiI(""));
        }
        if (this.getColunaInicial() > this.getNumeroColunas()) {
            throw new UnicoMensagemUsuarioException(InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
                    TomadorModerna.IiIIiiiiiiIiiI("") + this.getNumeroColunas());
        }

        // Raw collection from the template; each record is expected to be a Map, since
        // JRMapCollectionDataSource reads values from maps by field name.
        Collection dataSource = this.model.getFonteDados(sessao, parametros);

        // Registros vazios antes dos dados para começar na linha e coluna informadas
        final int qtdEspacosVaziosICiais = this.getColunaInicial() - 1 + ((this.getLinhaInicial() - 1) * this.getNumeroColunas());
        // Blank count example: 3 columns, start row 2 and column 2 give (2 - 1) + (2 - 1) * 3 = 4
        // blank labels. With no records nothing is padded, which also keeps the next step from
        // reading the first element of an empty collection.
        if (qtdEspacosVaziosICiais > 0 && !dataSource.isEmpty()) {
            final Collection dataSourceAux = new ArrayList(qtdEspacosVaziosICiais);

            final Map registroVazio = new HashMap();
            // The blank record has the keys of the first record, all mapped to null, so every
            // field reads null on the skipped labels.
            for (final String identificador : (Set<String>) ((Map) dataSource.iterator().next()).keySet()) {
                registroVazio.put(identificador, null);
            }

            // The same map instance is added for every blank position.
            for (int i = 1; i <= qtdEspacosVaziosICiais; i++) {
                dataSourceAux.add(registroVazio);
            }

            dataSourceAux.addAll(dataSource);
            dataSource = dataSourceAux;
        }

        // Blank records come first, then the template's records in their collection order.
        return new JRMapCollectionDataSource(dataSource);
    }

    /**
     * Converts millimetres to pixels, truncating toward zero: 50 mm gives 141.73, so 141.
     */
    private int mmToPixel(final BigDecimal mm) {
        return mm.multiply(this.pixelPorMM).intValue();
    }

    /**
     * Converts pixels back to whole millimetres for messages, truncating: 283 pixels give 99.84,
     * so 99, and a size set as 100 mm may be shown as 99.
     */
    private int pixelToMM(final int pixel) {
        return new BigDecimal(pixel).divide(this.pixelPorMM, 6, RoundingMode.HALF_DOWN).intValue();
    }

    private int getAlturaPagina() {
        return this.alturaPagina;
    }

    private int getLarguraPagina() {
        return this.larguraPagina;
    }

    private int getAlturaEtiqueta() {
        return this.alturaEtiqueta;
    }

    private int getLarguraEtiqueta() {
        return this.larguraEtiqueta;
    }

    private int getMargemSuperior() {
        return this.margemSuperior;
    }

    private int getMargemInferior() {
        return this.margemInferior;
    }

    private int getMargemDireita() {
        return this.margemDireita;
    }

    private int getMargemEsquerda() {
        return this.margemEsquerda;
    }

    private int getNumeroColunas() {
        return this.numeroColunas;
    }

    private int getEspacoEntreColunas() {
        return this.espacoEntreColunas;
    }

    private int getLinhaInicial() {
        return this.linhaInicial;
    }

    private int getColunaInicial() {
        return this.colunaInicial;
    }

    private void setAlturaPagina(final int alturaPagina) {
        this.alturaPagina = alturaPagina;
    }

    private void setLarguraPagina(final int larguraPagina) {
        this.larguraPagina = larguraPagina;
    }

    private void setAlturaEtiqueta(final int alturaEtiqueta) {
        this.alturaEtiqueta = alturaEtiqueta;
    }

    private void setLarguraEtiqueta(final int larguraEtiqueta) {
        this.larguraEtiqueta = larguraEtiqueta;
    }

    private void setMargemSuperior(final int margemSuperior) {
        this.margemSuperior = margemSuperior;
    }

    private void setMargemInferior(final int margemInferior) {
        this.margemInferior = margemInferior;
    }

    private void setMargemDireita(final int margemDireita) {
        this.margemDireita = margemDireita;
    }

    private void setMargemEsquerda(final int margemEsquerda) {
        this.margemEsquerda = margemEsquerda;
    }

    private void setNumeroColunas(final int numeroColunas) {
        this.numeroColunas = numeroColunas;
    }

    /**
     * Also written by validarEtiqueta when it computes the gap for several columns.
     */
    private void setEspacoEntreColunas(final int espacoEntreColunas) {
        this.espacoEntreColunas = espacoEntreColunas;
    }

    /**
     * Set by getRelatorio after configurar; the constructor's value of 1 applies only until then.
     */
    private void setLinhaInicial(final int linhaInicial) {
        this.linhaInicial = linhaInicial;
    }

    private void setColunaInicial(final int colunaInicial) {
        this.colunaInicial = colunaInicial;
    }
}
