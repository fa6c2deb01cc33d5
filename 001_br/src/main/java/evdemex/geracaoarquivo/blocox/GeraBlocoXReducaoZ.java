/*
 * Writes the fiscal file for one Z reduction and registers it for sending. gerar writes a UTF-8
 * temporary file in a fixed order: the inherited header, then the ECF section with the reduction's
 * counters and totals, then either fixed placeholder totalizers or totalizers built from a sales
 * query. The query rows are grouped by tax code and then by product, with cancellations,
 * discounts, additions, quantity and totals accumulated per product. After writing, the file is
 * passed with a built name to gravarRegistroEnvio on a reused or new EnvioBlocoX. The gtinsUsados
 * list lives for the whole instance, so a second gerar call on the same object writes no GTIN
 * already written by the first.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.importacao.ImpressaoDocumentoResultado;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoArquivoBlocoX;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioBlocoX;
import br.telnerio.commons.domain.pojo.pafecf.ReducaoZ;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioBlocoXRN;
import lombok.SneakyThrows;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Supplies gerar on top of AbstractGeraBlocoX and uses its inherited helpers appendCabecalho,
 * normalizar, getAdvertencias and gravarRegistroEnvio.
 */
public class GeraBlocoXReducaoZ extends AbstractGeraBlocoX {

    /**
     * ECF model identifiers that getConvenioEcf maps to MFD_BLINDADA_09_09 when the reduction has
     * no convenio of its own. The static block fills it once per class load, and because it is a
     * HashSet a repeated entry is stored once.
     */
    private static final Set<String> modelosConvenio0909;
    /**
     * Operation type ids that the totalizer query accepts through its CONTIDO_EM condition. Rows
     * with any other operation type do not count toward the file.
     */
    private final Integer[] tiposOperacao;
    /**
     * The reduction that every section of the file reads from. It is fixed for the life of the
     * instance.
     */
    private final ReducaoZ reducaoZ;
    /**
     * GTINs already written in this instance. A product whose GTIN is already in the list is
     * written with the blank default, so each GTIN appears at most once.
     */
    private final List<String> gtinsUsados;

    static {
        modelosConvenio0909 = new HashSet<>();
        modelosConvenio0909.add(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        modelosConvenio0909.add(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        modelosConvenio0909.add(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        modelosConvenio0909.add(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
    }

    public GeraBlocoXReducaoZ(Sessao pSessao, ReducaoZ reducaoZ, GravacaoArquivoBlocoX gravacaoArquivoBlocoX) {
        super(pSessao, gravacaoArquivoBlocoX);
        // The array is built from the enum ids on each construction and only read later as a query
        // filter.
        tiposOperacao = new Integer[]{TipoOperacao.VENDA.getId(), TipoOperacao.VENDA_NAO_CONCLUIDA.getId(),
                TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId(), TipoOperacao.DESCARGA_PREVENDAS.getId()};
        // Starts empty for each new instance, so GTIN de-duplication covers only the files this
        // object generates.
        gtinsUsados = new ArrayList<>();
        this.reducaoZ = reducaoZ;
    }

    /**
     * Any IOException while writing is wrapped in UnicoException. SneakyThrows lets other checked
     * exceptions from the calls after the write leave without being declared.
     */
    @Override
    @SneakyThrows
    public EnvioBlocoX gerar() {
        File file = null;
        try {
            // The content goes to a temporary file first; only the finished file is passed on at
            // the end.
            file = File.createTempFile(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
            // try-with-resources closes the writer, which flushes all content before the file is
            // handed to gravarRegistroEnvio.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8))) {
                bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                // Order matters: the header must come before the ECF section, and the trailing
                // append after appendEcf closes the document.
                appendCabecalho(bufferedWriter);
                appendEcf(bufferedWriter);
                bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
            }
        } catch (IOException e) {
            throw new UnicoException(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), e);
        }

        // The name joins the series number, the reduction date formatted by Util.formataDataHora
        // and the CRZ left-padded to 4 digits, so CRZ 7 becomes 0007.
        String nomeArquivo = new StringBuilder().append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).append(reducaoZ.getNumeroSerie())
                .append("").append(Util.formataDataHora(reducaoZ.getData(),
                ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .append("").append(Util.zeroEsquerda(reducaoZ.getCrz(), 4)).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).toString();

        // An existing send record for this reduction is reused, so regenerating the file updates
        // that record instead of adding a second one.
        EnvioBlocoX envioBlocoX = EnvioBlocoXRN.getInstance().buscarPorReducaoZ(reducaoZ.getId());
        if (envioBlocoX == null) {
            // A new record is typed REDUCAOZ and linked to the reduction id only when none exists.
            // The reference date is set afterwards in both cases.
            envioBlocoX = new EnvioBlocoX();
            envioBlocoX.setTipoArquivo(TipoArquivoBlocoX.REDUCAOZ);
            envioBlocoX.setIdReducaoZ(reducaoZ.getId());
        }
        envioBlocoX.setDataReferencia(reducaoZ.getData());
        gravarRegistroEnvio(file, nomeArquivo, envioBlocoX);
        return envioBlocoX;
    }

    /**
     * Writes the ECF block around the reduction data. The series number is taken from the
     * reduction, and a letter, when present, is appended to it; for example, series ABC123 with
     * letter X gives ABC123X.
     */
    private void appendEcf(final BufferedWriter bufferedWriter) throws IOException {
        String serieEcf = reducaoZ.getNumeroSerie();
        if (!Util.stringNullOrEmpty(reducaoZ.getLetraIndicativaMF())) {
            serieEcf = new StringBuilder().append(serieEcf).append(reducaoZ.getLetraIndicativaMF()).toString();
        }

        bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(serieEcf).append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        // The reduction data is nested inside the ECF block, so it has to be written between the
        // opening append and the closing append.
        appendDadosReducao(bufferedWriter);
        bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
    }

    /**
     * Writes the reduction counters as fixed-width zero-padded fields, then one of the two
     * totalizer variants. The choice depends only on whether the gross sale is null or zero.
     */
    private void appendDadosReducao(final BufferedWriter bufferedWriter) throws IOException {
        String cooFinal;

        // The width of COO depends on the convenio: 9 digits under 09/09, otherwise 6. COO 1234
        // becomes 000001234 or 001234.
        if (getConvenioEcf(reducaoZ) == ConvenioIcmsEcf.MFD_BLINDADA_09_09) {
            cooFinal = Util.zeroEsquerda(reducaoZ.getCooFinal(), 9);
        } else {
            cooFinal = Util.zeroEsquerda(reducaoZ.getCooFinal(), 6);
        }

        // The fields are written in this order: date, emission date-time, CRZ (4), COO, CRO (3),
        // gross sale (14) and GT (18). The last two go through the local zeroEsquerda, which
        // strips a separator before padding.
        bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(Util.formataDataHora(reducaoZ.getData(), ""))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(getDataHoraEmissao())
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(Util.zeroEsquerda(reducaoZ.getCrz(), 4))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(cooFinal)
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(Util.zeroEsquerda(reducaoZ.getCro(), 3))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(zeroEsquerda(reducaoZ.getVendaBruta(), 14))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(zeroEsquerda(reducaoZ.getGtFinal(), 18))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        // A reduction with no gross sale does not run the query and writes only the placeholder
        // totalizers.
        if (Util.bigDecimalNullOrZero(reducaoZ.getVendaBruta())) {
            appendTotalizadoresSemMovimento(bufferedWriter);
        } else {
            appendTotalizadores(bufferedWriter, reducaoZ);
        }

        bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
    }

    /**
     * Writes the totalizer list for a reduction without sales as three entries, each with a fixed
     * tax code and no products.
     */
    private void appendTotalizadoresSemMovimento(final BufferedWriter bufferedWriter) throws IOException {
        bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        appendTotalizadoresSemMovimento(bufferedWriter, GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        appendTotalizadoresSemMovimento(bufferedWriter, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        appendTotalizadoresSemMovimento(bufferedWriter, GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
    }

    /**
     * Writes one placeholder totalizer entry whose only variable part is the given tax code. The
     * remaining values are fixed.
     */
    private void appendTotalizadoresSemMovimento(final BufferedWriter bufferedWriter, final String tributacao) throws IOException {
        bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))
                .append(tributacao).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
    }

    /**
     * Queries the item rows of this reduction, selected by operation type, date, CRZ and series
     * number. Kit parent items are excluded, and one column is required to be 0. The rows are
     * aggregated in one pass, and the totalizers are then written. The parameter shadows the field
     * but receives the same object from appendDadosReducao.
     */
    private void appendTotalizadores(final BufferedWriter bufferedWriter, final ReducaoZ reducaoZ) throws IOException {
        bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        USelect select = new USelect(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL("", GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new Referencia(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new Referencia(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new Referencia("", ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new Referencia(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new Referencia(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, tiposOperacao))
                .add(new Condicao(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), Operador.IGUAL, reducaoZ.getData()))
                .add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.IGUAL, reducaoZ.getCrz()))
                .add(new Condicao(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), Operador.IGUAL, reducaoZ.getNumeroSerie()))
                .add(new Condicao(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()))
                .add(new Condicao(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))
                .add(new Ordem(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .add(new Ordem(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")));

        // A TreeMap keyed by tax code, so totalizers are written in the sort order of their keys.
        // Products inside a totalizer are held in a HashMap, whose iteration order is unspecified.
        Map<String, Totalizador> totalizadores = new TreeMap<>();
        // These three running sums cover every row and are used only for the adjustment check
        // after the loop.
        BigDecimal cancelamentoTotal = BigDecimal.ZERO;
        BigDecimal descontoTotal = BigDecimal.ZERO;
        BigDecimal acrescimoItens = BigDecimal.ZERO;

        final Sql sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            String tributacao = sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
            String aliquota = sql.getString(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
            BigDecimal strAliquota = sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

            Map<String, Detalhe> detalhes;
            // For tax codes with a given prefix, compared case-insensitively, the key becomes the
            // aliquota column plus the integer part of the rate. toBigInteger truncates, so 18.75
            // contributes 18, and that value is passed to Util.zeroDireita with width 4. Rows with
            // the same rate therefore share one totalizer.
            if (tributacao.toLowerCase().startsWith(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))) {
                tributacao = new StringBuilder().append(aliquota).append(Util.zeroDireita(strAliquota.toBigInteger().toString(), 4)).toString();
            }

            Totalizador totalizador;
            BigDecimal total;
            // The first row for a key creates the totalizer with an empty product map and a zero
            // total. Later rows continue from the stored values, which are written back on each
            // iteration.
            if (totalizadores.get(tributacao) == null) {
                totalizador = new Totalizador();
                totalizador.tributacao = tributacao;
                detalhes = new HashMap<>();
                total = BigDecimal.ZERO;
            } else {
                totalizador = totalizadores.get(tributacao);
                detalhes = totalizador.detalhes;
                total = totalizador.valorAcumulado;
            }

            // Products are keyed by their code within each totalizer. The descriptive fields are
            // read only from the first row for that product, and later rows only add amounts.
            final String produto = sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
            Detalhe detalhe = detalhes.get(produto);
            if (detalhe == null) {
                detalhe = new Detalhe();
                detalhe.produto = produto;
                detalhe.nome = sql.getString(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                detalhe.gtin = sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
                detalhe.cest = sql.getString(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                // ncm is stored as null when the column equals the compared literal, ignoring
                // case; otherwise the column is read again. A null ncm later triggers a warning in
                // appendTagProduto.
                detalhe.ncm = sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).equalsIgnoreCase("") ?
                        null : sql.getString(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                detalhe.unidadeMedida = sql.getString(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
                detalhe.tipo = sql.getString(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));

                detalhes.put(produto, detalhe);
            }

            BigDecimal totalUnidade = sql.getBigDecimal("");
            // A row counts as cancelled when either of the two flag columns is 1. balancaPdv is
            // the sum of two amount columns and is used in both branches.
            boolean isCancelado = sql.getInt(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")) == 1 || sql.getInt(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")) == 1;
            BigDecimal balancaPdv = sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))
                    .add(sql.getBigDecimal(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")));

            // A cancelled row's amount is quantity times the price column plus balancaPdv,
            // truncated to 2 decimals; for example, 3 × 1.999 + 0 = 5.997 becomes 5.99. It goes
            // only to the cancellation sums and not to the product or totalizer totals.
            if (isCancelado) {
                BigDecimal itemCancelado = totalUnidade.multiply(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                        .add(balancaPdv)
                        .setScale(2, RoundingMode.DOWN);
                detalhe.cancelamentos = detalhe.cancelamentos.add(itemCancelado);
                cancelamentoTotal = cancelamentoTotal.add(itemCancelado);
            } else {
                // For a row that is not cancelled, the sum of three columns goes to the discounts,
                // balancaPdv goes to the product's additions, and the descontoItem column goes to
                // the product total, the totalizer total and acrescimoItens.
                BigDecimal descontoItem = sql.getBigDecimal(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
                BigDecimal desconto = sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))
                            .add(sql.getBigDecimal(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                            .add(sql.getBigDecimal(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")));
                detalhe.descontos = detalhe.descontos.add(desconto);
                detalhe.acrescimos = detalhe.acrescimos.add(balancaPdv);
                detalhe.total = detalhe.total.add(descontoItem);
                total = total.add(descontoItem);

                acrescimoItens = acrescimoItens.add(descontoItem);
                descontoTotal = descontoTotal.add(desconto);
            }

            // Quantity accumulates for cancelled and non-cancelled rows alike.
            detalhe.quantidade = detalhe.quantidade.add(totalUnidade);

            // Writing back on every row keeps the map entry current. For an existing key, put
            // replaces the entry with the same object.
            totalizador.detalhes = detalhes;
            totalizador.valorAcumulado = total;
            totalizadores.put(tributacao, totalizador);
        }

        // ajuste is the part of the gross sale not covered by the row sums; for example, gross 100
        // with items 90, cancellations 5 and discounts 3 leaves 2. The branch runs only when
        // ajuste is positive and the net sale equals acrescimoItens exactly, compared with
        // compareTo, so 90.0 equals 90.00.
        BigDecimal totalDesconto = acrescimoItens.add(cancelamentoTotal).add(descontoTotal);
        BigDecimal ajuste = reducaoZ.getVendaBruta().subtract(totalDesconto);
        // Diferença da venda bruta não explicada pelos itens vai como cancelamento no primeiro item encontrado
        if (ajuste.compareTo(BigDecimal.ZERO) > 0 && reducaoZ.getVendaLiquido().compareTo(acrescimoItens) == 0) {
            // The search walks totalizers in key order, and the first one that has products
            // receives the ajuste on its first product in HashMap order. The labelled break stops
            // after that single product.
            two: for (Totalizador total : totalizadores.values()) {
                if (!Util.collectionNullOrEmpty(total.detalhes.values()) && total.detalhes.values().stream().findFirst().isPresent()) {
                    Detalhe detalhe = total.detalhes.values().stream().findFirst().get();
                    detalhe.cancelamentos = detalhe.cancelamentos.add(ajuste);
                    break two;
                }
            }

            // The adjusted branch writes the totalizers, the closing append and the close itself,
            // then returns, so the lines after the if block do not write the totalizers a second
            // time.
            appendTotalizador(bufferedWriter, totalizadores);

            bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));

            sql.close();
            return;
        }
        // When no adjustment is applied, the totalizers are written as they were aggregated.
        appendTotalizador(bufferedWriter, totalizadores);
        bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        sql.close();
    }

    /**
     * Writes each totalizer that has products: its code mapped through getCodigoParcial, its
     * accumulated value formatted by Util.formataNumero, then a product list wrapped by the
     * surrounding appends. Totalizers with no products are skipped entirely.
     */
    private void appendTotalizador(final BufferedWriter bufferedWriter, Map<String, Totalizador> totalizadores) throws IOException {
        for (Totalizador total : totalizadores.values()) {
            if (total.detalhes.isEmpty()) {
                continue;
            }

            bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                    .append(getCodigoParcial(total.tributacao))
                    .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                    .append(Util.formataNumero(total.valorAcumulado, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                    .append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));

            bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
            for (Detalhe detalhe : total.detalhes.values()) {
                appendTagProduto(bufferedWriter, detalhe);
            }
            bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
            bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Codes that match neither of the two prefixes are rewritten by a replacement and a suffix.
     * Codes that match either prefix are returned as they are.
     */
    private String getCodigoParcial(String aliquota) {
        if (!aliquota.startsWith("") &&
                !aliquota.startsWith("")) {
            aliquota = new StringBuilder().append(aliquota.replace("", "")).append("").toString();
        }
        return aliquota;
    }

    /**
     * tipo selects between two product forms. It decides the opening and closing appends and
     * whether GTIN, CEST and NCM are written at all. A product of the second form that has no NCM
     * adds a warning with its product code, and the product is still written.
     */
    private void appendTagProduto(final BufferedWriter bufferedWriter, Detalhe detalhe) throws IOException {
        if (detalhe.tipo.equalsIgnoreCase("")) {
            bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        } else {
            if (Util.stringNullOrEmpty(detalhe.ncm)) {
                getAdvertencias().add(new StringBuilder().append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(detalhe.produto).toString());
            }

            bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        }

        bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(normalizar(detalhe.nome))
                .append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));

        if (!detalhe.tipo.equalsIgnoreCase("")) {
            String gtinFiscal = "";
            // A GTIN is written only when it is all digits, passes Gtin.isGtinOk, is non-zero as a
            // number and has not been used yet. It is then recorded so that later products with
            // the same GTIN get the blank default.
            if (Util.isApenasNumeros(detalhe.gtin) && Gtin.isGtinOk(detalhe.gtin) && Util.string2Long(detalhe.gtin) != 0 && !gtinsUsados.contains(detalhe.gtin)) {
                gtinFiscal = detalhe.gtin;
                gtinsUsados.add(gtinFiscal);
            }

            bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(gtinFiscal).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                    .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(normalizar(detalhe.cest)).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                    .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(normalizar(detalhe.ncm)).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        }

        // The product code, quantity, unit, discounts, additions, cancellations and total are
        // written in this order. Each amount is formatted by Util.formataNumero, and text fields
        // pass through normalizar.
        bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(normalizar(detalhe.produto))
                .append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))
                .append(Util.formataNumero(detalhe.quantidade, GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(normalizar(detalhe.unidadeMedida)).append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))
                .append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(Util.formataNumero(detalhe.descontos, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))
                .append(Util.formataNumero(detalhe.acrescimos, GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""))
                .append(Util.formataNumero(detalhe.cancelamentos, ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")))
                .append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")).append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""))
                .append(Util.formataNumero(detalhe.total, GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")))
                .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));

        if (detalhe.tipo.equalsIgnoreCase("")) {
            bufferedWriter.append(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
        } else {
            bufferedWriter.append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * A convenio set on the reduction always wins. Without one, a model in modelosConvenio0909
     * gives MFD_BLINDADA_09_09, and any other model, including an unknown one, gives MFD_85_01.
     */
    private ConvenioIcmsEcf getConvenioEcf(ReducaoZ reducaoZ) {
        if (reducaoZ.getConvenioIcmsEcf() == null) {
            if (modelosConvenio0909.contains(reducaoZ.getEcfModelo())) {
                return ConvenioIcmsEcf.MFD_BLINDADA_09_09;
            } else {
                return ConvenioIcmsEcf.MFD_85_01;
            }
        } else {
            return reducaoZ.getConvenioIcmsEcf();
        }
    }

    /**
     * Removes every occurrence of a fixed substring from BigDecimal.toString and then left-pads
     * the result to the given width with Util.zeroEsquerda.
     */
    private String zeroEsquerda(BigDecimal bigDecimal, int tamanho) {
        return Util.zeroEsquerda(bigDecimal.toString().replace(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), ""), tamanho);
    }

    /**
     * Uses the reduction's date-time when it is set. Otherwise it formats the reduction date and
     * appends a fixed suffix so that the field still has a time part.
     */
    private String getDataHoraEmissao() {
        if (reducaoZ.getDataHora() != null) {
            return Util.formataDataHora(reducaoZ.getDataHora(), "");
        } else {
            return new StringBuilder().append(Util.formataDataHora(reducaoZ.getData(), ""))
                    .append(ImpressaoDocumentoResultado.IiIIiiiiiiIiiI("")).toString();
        }
    }

    /**
     * One entry per tax code key. valorAcumulado sums the descontoItem column of non-cancelled
     * rows, and detalhes maps product code to Detalhe.
     */
    private static class Totalizador {
        String tributacao;
        BigDecimal valorAcumulado = BigDecimal.ZERO;
        Map<String, Detalhe> detalhes;
    }

    /**
     * Per-product accumulator. The descriptive fields come from the product's first row, and the
     * BigDecimal fields start at zero and only grow through add.
     */
    private static class Detalhe {
        String produto = "";
        String nome;
        String gtin;
        String cest;
        String ncm;
        String unidadeMedida;
        BigDecimal descontos = BigDecimal.ZERO;
        BigDecimal acrescimos = BigDecimal.ZERO;
        BigDecimal cancelamentos = BigDecimal.ZERO;
        BigDecimal quantidade = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        String tipo = "";
    }
}
