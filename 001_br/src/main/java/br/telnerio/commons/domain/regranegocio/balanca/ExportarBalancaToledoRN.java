/*
 * Builds the export bundle for Toledo scales: item, nutrition, extra-information, supplier and
 * tare files, each assembled as fixed-width text lines in memory buffers. geraRemessa walks the
 * product query and, for each product and each of its packagings, calls escreverProduto. That
 * method appends extra-information and nutrition lines directly to the info and infNutri buffers
 * and registers the item line through addLinhaArquivoItem. Once the loop ends, the item file is
 * written from those registered lines, the other buffers are added to the Malote, and the tare
 * file is built and added last. Running numbers and buffers are instance state, so one instance
 * accumulates everything for a single export.
 */
package br.telnerio.commons.domain.regranegocio.balanca;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.CampoAdicionalNutricional;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Tara;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.TaraRN;
import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Exporta para balanças Toledo os arquivos de itens, informações nutricionais,
 * informações extras, fornecedores e taras.
 */
public class ExportarBalancaToledoRN extends ExportarBalancaRN {
    /**
     * Encoding used for every line and line break written by this class, so all files share the
     * same byte representation.
     */
    private Charset charSet = StandardCharsets.ISO_8859_1;
    /**
     * Stays empty during the product loop; it is filled only by escreveArquivoItem from the lines
     * collected with addLinhaArquivoItem.
     */
    private final ByteArrayOutputStream itens = new ByteArrayOutputStream();
    /**
     * Receives one line per exported product whose tare type is non-zero; it is added to the
     * bundle only when at least one byte was written.
     */
    private final ByteArrayOutputStream infNutri = new ByteArrayOutputStream();
    /**
     * Receives one line per exported product whose extra text produced at least one line; it is
     * always added to the bundle, even when empty.
     */
    private final ByteArrayOutputStream info = new ByteArrayOutputStream();
    private final ByteArrayOutputStream fornecedores = new ByteArrayOutputStream();
    /**
     * Read once when the instance is created; escreverProduto also requires a non-zero nutritional
     * id on the row before it uses the nutritional registry.
     */
    boolean isUtilizaCadastroValoresNutricionais = FuncionalidadeManager.getInstance().isAtiva( Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS );
    /**
     * The nutrition and extra-information counters are incremented before use, so the first number
     * written is 1; products without such a line keep 0 in their item line. Nothing in this class
     * resets these counters or the buffers.
     */
    private int numeroNutricional = 0;
    private int numeroExtra1 = 0;
    /**
     * Left false by the five-argument constructor; when true, each nutrition line built from
     * registered values also gets the RDC 429 block.
     */
    private boolean exportarRdc429;

    /**
     * Leaves exportarRdc429 at its default false; everything else is handed to the superclass.
     */
    public ExportarBalancaToledoRN(Sessao sessao, boolean gerarUnidadeMedidaEmbalagem, boolean gerarPrecoVistaEmbalagem,
                                   boolean gerarEnviarTabelaPrecoFilial, LocalDate dataTabelaAtual) {
        super(sessao, gerarUnidadeMedidaEmbalagem, gerarPrecoVistaEmbalagem, gerarEnviarTabelaPrecoFilial, dataTabelaAtual);
    }

    /**
     * Same as the constructor above, but also sets whether the RDC 429 block is appended to
     * nutrition lines.
     */
    public ExportarBalancaToledoRN(Sessao sessao, boolean gerarUnidadeMedidaEmbalagem, boolean gerarPrecoVistaEmbalagem,
                               boolean gerarEnviarTabelaPrecoFilial, LocalDate dataTabelaAtual, boolean exportarRdc429) {
        super(sessao, gerarUnidadeMedidaEmbalagem, gerarPrecoVistaEmbalagem, gerarEnviarTabelaPrecoFilial, dataTabelaAtual);
        this.exportarRdc429 = exportarRdc429;
    }

    /**
     * Produces the whole bundle in one pass: products and packagings first, then the item,
     * nutrition, extra and supplier files, then tares. Any IOException is rethrown wrapped in
     * UnicoException.
     */
    @Override
    protected Remessa geraRemessa() {
        var malote = new Malote();
        try {
            // Groups packagings by product id so each product row can find its packagings with one
            // map lookup; with no packagings the map stays empty and only base products are
            // written.
            var embalagens = EmbalagemRN.getInstance().buscarEmbalagensExportarBalanca();
            Map<Long, List<Embalagem>> mapEmbalagens = new HashMap<>();
            if (!Util.listNullOrEmpty(embalagens)) {
                mapEmbalagens = embalagens.stream().collect(Collectors.groupingBy(Embalagem::getIdProduto));
            }
            var sql = new Sql(new ProdutoCommonDAO().getProdutosExportarBalanca(getSessao()));
            sql.executaQuery();
            while (sql.next()) {
                // Product id from the current row, used only as the key into the packaging map.
                var idProduto = sql.getLong("");
                var codigoProduto = getCodigoProduto(sql);
                var descricaoProduto = getNomeProduto(sql);

                // Decimal places of the product; a value above 0 picks the item type code and is
                // passed on as the variable-weight flag for the RDC 429 block.
                var casasDecimaisProduto = sql.getInt( Cabecalho.IiIIiiiiiiIiiI(""));

                // Produtos com código maior que o aceito pela balança não são exportados
                if (codigoProduto.length() > ( 0x6f & 0x16 ) ) {
                    // A rejected product is only reported through addNaoExportado; none of its
                    // lines are written and its packagings are skipped as well.
                    addNaoExportado(CargaFilialHelper.IiIIiiiiiiIiiI("") + codigoProduto + Cabecalho.IiIIiiiiiiIiiI("") + descricaoProduto + CargaFilialHelper.IiIIiiiiiiIiiI("")) ;
                } else {
                    // The base product is priced with a null packaging id, so getPrecoProduto
                    // works from the product price alone.
                    escreverProduto(sql, codigoProduto, descricaoProduto,
                            getPrecoProduto(sql.getLong(""), null, sql.getBigDecimal(Cabecalho.IiIIiiiiiiIiiI(""), -(-3)), getProdutoParaConsultarPreco(sql)),
                            casasDecimaisProduto);
                    // getOrDefault returns an empty list for products without packagings, which
                    // skips the loop below.
                    var listaEmbalagensProduto = mapEmbalagens.getOrDefault( idProduto, new ArrayList<>() );
                    if( !Util.listNullOrEmpty( listaEmbalagensProduto ) ) {
                        for( Embalagem embalagem : listaEmbalagensProduto ) {
                            // A packaging with a description gets the product description, a space
                            // and its own description, e.g. "ARROZ" and "CX 5KG" give "ARROZ CX
                            // 5KG"; otherwise it uses the product description unchanged. Inserting
                            // at offset 0 of an empty builder is the same as appending.
                            String descricaoEmbalagem = descricaoProduto;
                            if( !Util.stringNullOrEmpty( embalagem.getDescricao() ) ) {
                                descricaoEmbalagem = new StringBuilder().insert( 3 & 4 , descricaoProduto ).append( " " ).append( embalagem.getDescricao() ).toString();
                            }

                            // The barcode is checked against the same mask expression that
                            // escreverProduto uses to zero-pad the product code, so only barcodes
                            // that fit that field are written; longer ones are reported with
                            // barcode, product description and unit.
                            if( embalagem.getCodigoBarras().length() > ( 0x37 & 0x4e )) {
                                addNaoExportado(new StringBuilder().insert( 3 & 4 , CargaFilialHelper.IiIIiiiiiiIiiI(""))
                                        .append( embalagem.getCodigoBarras()).append( Cabecalho.IiIIiiiiiiIiiI("")).append( descricaoProduto )
                                        .append( CargaFilialHelper.IiIIiiiiiiIiiI("")).append(embalagem.getCodigoUnidadeMedida())
                                        .append(Cabecalho.IiIIiiiiiiIiiI("")).toString());
                            } else {
                                // Packagings are priced with their own id and price and written
                                // with their own decimal places, each as a separate item line that
                                // uses the barcode as its code.
                                var precoEmbalagem =
                                        getPrecoProduto(sql.getLong(""), embalagem.getId(), embalagem.getPreco(), getProdutoParaConsultarPreco(sql));
                                escreverProduto(sql, embalagem.getCodigoBarras(), descricaoEmbalagem, precoEmbalagem, embalagem.getCasasDecimais());
                            }
                        }
                    }
                }
            }
            // The query is closed before any file is assembled; the lines it fed are already in
            // the buffers or the collected item lines.
            sql.close();

            // Turns the item lines registered by escreverProduto into the item buffer; this must
            // run after the loop or the file would be incomplete.
            escreveArquivoItem(this.itens, charSet);
            malote.inclui(CargaFilialHelper.IiIIiiiiiiIiiI(""), this.itens);
            if (this.infNutri.size() > 0) {
                malote.inclui(Cabecalho.IiIIiiiiiiIiiI(""), this.infNutri);
            }
            malote.inclui(CargaFilialHelper.IiIIiiiiiiIiiI(""), this.info);
            // The supplier file is built and included only when the superclass enables it, which
            // also controls whether item lines carry a supplier reference.
            if (isGerarArquivoFornecedores()) {
                escreveArquivoFornecedor(this.fornecedores);
                malote.inclui(Cabecalho.IiIIiiiiiiIiiI(""), this.fornecedores);
            }

            // Tares come last and add no entry at all when none are registered.
            gravarTaras( malote );

            return new Remessa(malote);
        } catch (IOException e) {
            throw new UnicoException(CargaFilialHelper.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Writes one fixed-width line per registered tare, each followed by two separator bytes, and
     * adds the file to the bundle. An empty tare list adds nothing.
     */
    private void gravarTaras(Malote malote) throws IOException {
        List<Tara> taras = TaraRN.getInstance().buscarLista();
        if( taras.isEmpty() ){
            return;
        }
        ByteArrayOutputStream arquivoTara = new ByteArrayOutputStream();
        for (var tara : taras) {
            // Weights are shifted three decimal places before padding, e.g. a minimum of 0.025
            // becomes 25 and a maximum of 1.5 becomes 1500.
            String pesoMin = Util.zeroEsquerda(tara.getMinima().movePointRight( 3 ), 0x56 & 0x2f);
            String pesoMax = Util.zeroEsquerda(tara.getMaxima().movePointRight( 3 ), 0x17 & 0x6e);

            // Fields are joined with no separator, so each one's width sets the column positions;
            // the tare type is chosen from isVariavel.
            String linha = String.join("",
                    // Número grupo tara
                    "",
                    // Código tara
                    Util.zeroEsquerda(tara.getCodigo(), -(-4) ),
                    // Tipo tara
                    tara.isVariavel() ? "" :"",
                    // Tara mínima
                    pesoMin,
                    // Tara máxima
                    pesoMax,
                    // Descrição tara
                    Util.padl(tara.getDescricao(), 0x34 & 0x5f)
            );
            // Each tare line is encoded with the class charset before its two separator bytes.
            arquivoTara.write(linha.getBytes(this.charSet));
            arquivoTara.write(0x3f & 0x4d);
            arquivoTara.write(0x6e & 0x1b);
        }
        malote.inclui(Cabecalho.IiIIiiiiiiIiiI(""), arquivoTara);
    }

    /**
     * Builds the extra-information and nutrition lines for one product or packaging and registers
     * its item line, which refers to those lines by number. If nutritional validation fails, the
     * product is reported and nothing is written for it.
     */
    @SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Erro de importação no software da balança")
    private void escreverProduto(final Sql sql, final String codigo, final String descricao,
                                 final BigDecimal preco, final int casasDecimaisProduto) throws IOException {
        // A column value of 1 sets the tare type to 3, and any other value sets it to 0. A
        // non-zero tare type is what triggers the nutrition line.
        int tipoTara = sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI("")) == 1 ? ( 4 - 1 ) : 0;

        // Registered nutritional values are used only when the feature is active and the row has a
        // non-null, non-zero nutritional id.
        boolean gerarValorNutricional = isUtilizaCadastroValoresNutricionais && !Util.longNullOuZero( sql.getLong(Cabecalho.IiIIiiiiiiIiiI("")));
        ValorNutricional valorNutricional = null;

        // When validation returns any text, the method returns before touching the buffers or
        // counters, so a rejected product uses no extra or nutrition number.
        if( tipoTara != 0 && gerarValorNutricional ) { //Valida regras do cadastro valor nutricional
            valorNutricional = ValorNutricionalRN.getInstance().buscarValoresFormatados( ValorNutricionalRN.getInstance()
                    .getValorNutricionalSql(sql) );

            String validacaoValoresNutricionais = ValorNutricionalRN.getInstance().validaBalancaToledo( valorNutricional );
            if( validacaoValoresNutricionais.length() > 0 ){
                addNaoExportado( CargaFilialHelper.IiIIiiiiiiIiiI("")
                                + codigo + Cabecalho.IiIIiiiiiiIiiI("")
                                + descricao + " " + validacaoValoresNutricionais);
                return;
            }
        }

        // True only when the registry values were loaded above, which also requires a non-zero
        // tare type; otherwise the nutrition line uses the raw columns.
        boolean usarValoresNutricionaisCalculados = gerarValorNutricional && valorNutricional != null; //Cadastro Valores Nutricionais

        // 0 in the item line means no linked nutrition or extra-information record; these are
        // replaced only when the corresponding line is written.
        int nutricional = 2 & 5;
        int extra1 = 2 & 5;
        int tipoCodigoUtilizado = sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""));

        // Splits the row's extra text into lines that fit the table; too many lines are truncated
        // and reported inside getLinhasInformacaoExtra.
        List<String> linhasInfoExtra = getLinhasInformacaoExtra(sql.getString(Cabecalho.IiIIiiiiiiIiiI("")), codigo, descricao);
        if (!linhasInfoExtra.isEmpty()) {
            // Increments by one, so the product's extra record number is one more than the
            // previous product that had one.
            this.numeroExtra1 = this.numeroExtra1 + ( 3 >> 1 );
            extra1 = this.numeroExtra1;

            // Always produces exactly the configured number of lines, each padded to the
            // configured width. Missing lines become blank padding, e.g. two text lines are
            // followed by blank ones up to the limit.
            var complementoInformacaoAdicional = IntStream.range(3 & 4, this.getQuantidadeLinhasInformacaoExtra())
                    .mapToObj(i -> {
                        var linha = "";
                        if (i < linhasInfoExtra.size()) {
                            linha = linhasInfoExtra.get(i);
                        }
                        return Util.padl(linha, this.getTamanhoLinhaInformacaoExtra());
                    }).collect(Collectors.joining());
            // The constructor argument is only an initial capacity of 1; the content comes from
            // the appends.
            var linhaInformacaoAdicional = new StringBuilder((5 + 3) >> 3)
                    // Número Informação do Produto
                    .append(Util.zeroEsquerda(Integer.toString(extra1), 7 & 0x7e))
                    // Texto de continuidade em linha
                    .append(Util.padl("", 0x77 & 0x6c))
                    //Complemento informação adicional
                    .append(complementoInformacaoAdicional);
            // The extra line is written immediately, before the item line that refers to its
            // number is registered.
            this.info.write(linhaInformacaoAdicional.toString().getBytes(this.charSet));
            this.info.write(Util.newLine().getBytes(this.charSet));
        }

        if (tipoTara != 0) {
            // Increments by one; the resulting number is written both in this nutrition line and
            // in the item line.
            this.numeroNutricional = this.numeroNutricional + ( 2 ^ 3 );
            nutricional = this.numeroNutricional;

            final var buffer = new StringBuilder()
                    // Número nutricional
                    .append("")
                    // Número Informação do Produto
                    .append(Util.zeroEsquerda(Integer.toString(nutricional), 0xe & 0x77))
                    // PorcãoEmml
                    .append("")
                    // Porção
                    .append(Util.zeroEsquerda(Integer.toString(Util.string2int(sql.getString(CargaFilialHelper.IiIIiiiiiiIiiI("")))), -(-3)))
                    // Medida Caseira Código
                    .append(Util.zeroEsquerda(Integer.toString(sql.getInt(Cabecalho.IiIIiiiiiiIiiI(""))), -(-1)));
            // Registered values are preferred when available; the else branch fills the same
            // fields from the row's columns.
            if(usarValoresNutricionaisCalculados) {
                var codigoMedida = CargaFilialHelper.IiIIiiiiiiIiiI("");
                // Household measure digits are written only when both the measure and its decimal
                // part are set; otherwise only the default measure code is appended.
                if (valorNutricional.getMedidaCaseira() != null && valorNutricional.getDecimalMedidaCaseira() != null) {
                    buffer.append(Util.zeroEsquerda(Integer.toString(valorNutricional.getInteiroMedidaCaseira().intValue()), 1 ^ 3))
                            .append(valorNutricional.getDecimalMedidaCaseira().getId()); // Medida Caseira

                    // An RDC 359 measure uses its own id; otherwise a substitute's id is used when
                    // one exists, falling back to the measure's own id.
                    if( valorNutricional.getMedidaCaseira().isRdc359() ) {
                        codigoMedida = valorNutricional.getMedidaCaseira().getId();
                    } else if( valorNutricional.getMedidaCaseira().getSubstituto() != null) { //Substituto
                        codigoMedida = valorNutricional.getMedidaCaseira().getSubstituto().getId();
                    } else {
                        codigoMedida = valorNutricional.getMedidaCaseira().getId();
                    }
                }
                buffer.append(codigoMedida)
                        // Código da medida caseira
                        // Valor Energético
                        .append(Util.zeroEsquerda(Integer.toString(valorNutricional.getValorEnergetico().intValue()), -(-4)))
                        // Carboidratos
                        .append(Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getCarboidratos()), -(-4)))
                        // Proteínas
                        .append(Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getProteina()), -(-3)))
                        // Gorduras Totais
                        .append(Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getGordurasTotais()), -(-3)))
                        // Gorduras Saturadas
                        .append(Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getGordurasSaturadas()), -(-3)))
                        // Gorduras Trans
                        .append(Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getGordurasTrans()), -(-3)))
                        // Fribras
                        .append(Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getFibraAlimentar()), -(-3)))
                        // Sodio
                        .append(Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getSodio()), -(-5)));

                // The RDC 429 block is appended to the same nutrition line, with products that
                // have decimal places treated as variable weight.
                if( exportarRdc429 ) {
                    buffer.append( geraRDC429( sql, valorNutricional ,casasDecimaisProduto > 0) );
                }
            } else {
                buffer.append(Cabecalho.IiIIiiiiiiIiiI(""))  // Código da medida caseira
                        // Valor Energético
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""))), -(-4)))
                        // Carboidratos
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(Cabecalho.IiIIiiiiiiIiiI(""))), -(-4)))
                        // Proteínas
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""))), -(-3)))
                        // Gorduras Totais
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(Cabecalho.IiIIiiiiiiIiiI(""))), -(-3)))
                        // Gorduras Saturadas
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""))), -(-3)))
                        // Gorduras Trans
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(Cabecalho.IiIIiiiiiiIiiI(""))), -(-3)))
                        // Fribras
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""))), 3))
                        // Sodio
                        .append(Util.zeroEsquerda(Integer.toString(sql.getInt(Cabecalho.IiIIiiiiiiIiiI(""))), 5));
            }

            // One nutrition line per product with a non-zero tare type, ended by the platform line
            // separator from Util.newLine.
            this.infNutri.write(buffer.toString().getBytes(this.charSet));
            this.infNutri.write(Util.newLine().getBytes(this.charSet));
        }

        // Each department column only picks one of two literals, depending on whether it is zero.
        int dep1 = sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""));
        int dep2 = sql.getInt(Cabecalho.IiIIiiiiiiIiiI(""));
        String codigoBalanca = Util.zeroEsquerda(Integer.toString(sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI(""))), 2);
        String referencia = Cabecalho.IiIIiiiiiiIiiI("");
        FornecedorProdutoBalancaPOJO fornecedor;
        // The default reference is replaced by the supplier's scale code padded to 4 digits, but
        // only when the supplier file is enabled and the row's supplier id is in the supplier map.
        if (isGerarArquivoFornecedores() && (fornecedor = this.getMapaFornecedores().get(sql.getLong(CargaFilialHelper.IiIIiiiiiiIiiI("")))) != null) {
            referencia = Util.zeroEsquerda(Integer.toString(fornecedor.getCodigoBalanca().intValue()), 4);
        }
        // Codes shorter than the field are zero-padded on the left.
        String codigoUtilizado = Util.zeroEsquerda(codigo, 0x37 & 0x4e);

        // Fields are concatenated with no separator, so their order and widths define the item
        // record. The price is shifted two places and truncated, e.g. 12.345 becomes 1234.5 and
        // then 1234 before padding.
        final String linhaItem = String.join("",
                // Código balança
                codigoBalanca,
                // Tipo código do produto
                casasDecimaisProduto > 0 ? "" :"",
                // Código do produto
                codigoUtilizado,
                // Preço produto
                Util.zeroEsquerda(preco.movePointRight(2).setScale( 3 >> 2, RoundingMode.DOWN).toString(), 0x26 & 0x5f),
                // Tipo código utilizado
                Util.zeroEsquerda(Integer.toString(tipoCodigoUtilizado), 3),
                // Descrição
                Util.padl(Util.left(descricao, 0x76 & 0x3b), 0x36 & 0x7b),
                // Número informação extra
                Util.zeroEsquerda(Integer.toString(extra1), 0x76 & 0xf),
                Cabecalho.IiIIiiiiiiIiiI(""),
                // Número informação nutricional
                Util.zeroEsquerda(Integer.toString(nutricional), 0x6f & 0x16),
                // Dep1
                dep1 == 0 ? "" :"",
                // Dep2
                dep2 == 0 ? "" :"",
                // Referência (código do fornecedor)
                referencia,
                CargaFilialHelper.IiIIiiiiiiIiiI(""),
                Cabecalho.IiIIiiiiiiIiiI(""),
                "",
                CargaFilialHelper.IiIIiiiiiiIiiI(""),
                Util.zeroEsquerda(Integer.valueOf(sql.getInt(Cabecalho.IiIIiiiiiiIiiI(""))), 4),
                CargaFilialHelper.IiIIiiiiiiIiiI(""),
                Cabecalho.IiIIiiiiiiIiiI(""),
                CargaFilialHelper.IiIIiiiiiiIiiI(""),
                Cabecalho.IiIIiiiiiiIiiI(""),
                CargaFilialHelper.IiIIiiiiiiIiiI(""),
                Cabecalho.IiIIiiiiiiIiiI("")
        );
        // The line is not written here; it is registered with its code so escreveArquivoItem can
        // produce the item file after the loop.
        final var balancaLinhaArquivoItem = new LinhaArquivoItemBalanca();
        balancaLinhaArquivoItem.setCodigo(codigoUtilizado);
        balancaLinhaArquivoItem.setLinha(linhaItem);
        addLinhaArquivoItem(balancaLinhaArquivoItem);
    }

    /**
     * Removes two character sequences from the plain string form of the value, leaving its digits
     * at the original scale. The value must not be null because toString is called on it.
     */
    public String retiraPontuacao(BigDecimal valor){
        return valor.toString().replace( CargaFilialHelper.IiIIiiiiiiIiiI(""), "" ).replace( Cabecalho.IiIIiiiiiiIiiI(""), "" );
    }

    /**
     * Writes one line per supplier in the map, sorted by scale code ascending, each ended by
     * Util.newLine. Every text field is first cut with Util.left and then padded with Util.padl,
     * so overlong names, documents or addresses are truncated rather than shifting later columns.
     */
    @SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Por motivos desconhecidos, os softwares das balanças não importam os arquivos corretamente mesmo definindo o encoding como UTF8, LATIN1, WIN1251, etc. Deixando padrão do S.O. funciona...")
    private void escreveArquivoFornecedor(final ByteArrayOutputStream out) throws IOException {
        var linhas = this.getMapaFornecedores()
                .values()
                .stream()
                .sorted(Comparator.comparing(FornecedorProdutoBalancaPOJO::getCodigoBalanca))
                .collect(Collectors.toList());

        for (FornecedorProdutoBalancaPOJO fornecedor : linhas) {
            final String codigoBalanca = Util.zeroEsquerda(Integer.toString(fornecedor.getCodigoBalanca().intValue()), -(-4));
            final String nome = new StringBuilder( 3 >> 2 ).insert( 3 >> 2,  CargaFilialHelper.IiIIiiiiiiIiiI("") ).append( fornecedor.getNome() ).toString();
            // The prefix is chosen by comparing the document's length with a fixed length; the
            // inscrição estadual follows after a literal separator.
            final String cnpjCpfInscricaoEstadual = new StringBuilder().append( fornecedor.getCnpjCpf().length() == ( 0x1b & 0x76 ) ? Cabecalho.IiIIiiiiiiIiiI("") : CargaFilialHelper.IiIIiiiiiiIiiI("") )
                    .append( fornecedor.getCnpjCpf() ).append( Cabecalho.IiIIiiiiiiIiiI("") )
                    .append( fornecedor.getInscricaoEstadual() ).toString();
            final String enderecoCompleto = fornecedor.getEnderecoCompleto();

            final var buffer = new StringBuilder( 3 >> 2 )
                    // Código balança do fornecedor
                    .insert( 3 >> 2, codigoBalanca)
                    .append(Util.padl("", 0x7c & 0x67))  // Tipo cadastro Fornecedor/Contato
                    // Nome
                    .append(Util.padl(Util.left(nome, 0x7f & 0x38), 0x3e & 0x79))
                    // CNPJ
                    .append(Util.padl(Util.left(cnpjCpfInscricaoEstadual, 0x3e & 0x79), 0x3b & 0x7c))
                    // Endereço + Bairro + Cidade + CEP
                    .append(Util.padl(Util.left(enderecoCompleto, 0x79 & 0x3e), 0x7c & 0x3b));

            out.write(buffer.toString().getBytes(this.charSet));
            out.write(Util.newLine().getBytes(this.charSet));
        }
    }

    // Gera a linha de informações nutricionais conforme RDC Nº 429
    private String geraRDC429(Sql sql, ValorNutricional valorNutricional, boolean isVariavel){
        // A missing portions-per-package value counts as 0. Only the combination of 0 portions and
        // a variable-weight product picks the first literal for the weighed-product flag.
        Integer qtdItensEmbalagem =  valorNutricional.getPorcaoPorEmbalagem() != null ? valorNutricional.getPorcaoPorEmbalagem().intValue() : 0;
        String flagProdutoPeso = qtdItensEmbalagem == 0 && isVariavel ? "" :"" ;
        String itensPorEmbalagem = Util.zeroEsquerda(Integer.toString(qtdItensEmbalagem), -(-3));
        String porcao = Util.zeroEsquerda(Integer.toString(valorNutricional.getPorcao().intValue()), -(-3));
        // The portion unit comes from the registered portion type when present, otherwise from a
        // row column.
        String porcaoEmMl =  valorNutricional.getTipoPorcao() != null ?
                Integer.toString(valorNutricional.getTipoPorcao().getId().intValue()) : Integer.toString(sql.getInt(CargaFilialHelper.IiIIiiiiiiIiiI("")));

        String medidaCaseiraInt = Cabecalho.IiIIiiiiiiIiiI("");
        String medidaCaseiraDec = "";
        String medidaReferencia = CargaFilialHelper.IiIIiiiiiiIiiI("");
        // Without both the household measure and its decimal part, these three fields keep their
        // default literals.
        if( valorNutricional.getMedidaCaseira() != null && valorNutricional.getDecimalMedidaCaseira() != null ){
            medidaCaseiraInt = Util.zeroEsquerda(Integer.toString( valorNutricional.getInteiroMedidaCaseira().intValue()), -(-2));
            medidaCaseiraDec = valorNutricional.getDecimalMedidaCaseira().getId();
            medidaReferencia = valorNutricional.getMedidaCaseira().getId();
        }
        String valorEnergetico = Util.zeroEsquerda(Integer.toString(valorNutricional.getValorEnergetico().intValue()), -(-4));
        String carboidratos = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getCarboidratos()), -(-4));
        String acucaresTotais = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getAcucaresTotais()), -(-3));
        String acucaresAdicionados = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getAcucaresAdicionados()), -(-3));
        String proteinas = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getProteina()), -(-3));
        String gordurasTotais = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getGordurasTotais()), -(-3));
        String gordurasSaturadas = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getGordurasSaturadas()), -(-3));
        String gordurasTransferidas = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getGordurasTrans()), -(-3));
        String fribras = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getFibraAlimentar()), -(-3));
        String sodio =  Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getSodio()), -(-5));
        // The three high-content warnings are converted to their EnumSimNao ids through
        // getPorBoolean.
        String acucarAdicionado = EnumSimNao.getPorBoolean( valorNutricional.isAltoEmAcucarAdicionado()).getId().toString();
        String gorduraSaturada = EnumSimNao.getPorBoolean( valorNutricional.isAltoEmGorduraSaturada()).getId().toString();
        String sodioRdc429 = EnumSimNao.getPorBoolean( valorNutricional.isAltoEmSodio()).getId().toString();
        String lactose = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getLactose()), -(-5));
        String galactose = Util.zeroEsquerda(this.retiraPontuacao(valorNutricional.getGalactose()), -(-5));
        // The contains-lactose flag picks the first literal only when both lactose and galactose
        // are null or zero.
        String flagContemLactose =  Util.bigDecimalNullOrZero( valorNutricional.getLactose() ) && Util.bigDecimalNullOrZero( valorNutricional.getGalactose() ) ? "" :"";

        StringBuilder camposAdicionais =  new StringBuilder();
        // Each additional field is written as a 3-digit id followed by a 5-digit value. cont
        // starts at 0 and is checked after each entry, so the loop stops once it reaches the
        // masked limit and later fields are dropped.
        if( !Util.listNullOrEmpty( valorNutricional.getCamposAdicionais() ) ){
            camposAdicionais.append("");
            int cont = 3 >> 2;
            for( CampoAdicionalNutricional adicionalNutricional : valorNutricional.getCamposAdicionais() ){
                camposAdicionais.append( Util.zeroEsquerda( adicionalNutricional.getCampoAdicional().getId(), -(-3) ) );
                cont++;
                camposAdicionais.append( Util.zeroEsquerda( this.retiraPontuacao( adicionalNutricional.getValor() ), 5 ) );
                if( cont == ( 0x49 & 0x3e )){
                   break;
                }
            }
        }

        // The fields are concatenated in a fixed order with no separator, so the field widths
        // above define the block's layout.
        StringBuilder informacaoNutricional = new StringBuilder();
            informacaoNutricional.append("")
                    .append( flagProdutoPeso )     //Flag de Produtos a pesar
                    .append( itensPorEmbalagem )   //Itens por embalagem
                    .append( porcao )  //Porção
                    .append( porcaoEmMl ) //Porção de ml
                    .append( medidaCaseiraInt )  //Medida Caseira do produto
                    .append( medidaCaseiraDec ) //Medida Caseira decimal
                    .append( medidaReferencia )  //Referência de medida Caseira
                    .append( valorEnergetico )    //Valor Energético
                    .append( carboidratos )       //Carboidratos
                    .append( acucaresTotais )    //Açucares Totais
                    .append( acucaresAdicionados ) //Açucares Adicionados
                    .append( proteinas )       //Proteínas
                    .append( gordurasTotais )    //Gorduras Totais
                    .append( gordurasSaturadas ) //Gorduras Saturadas
                    .append( gordurasTransferidas ) //Gorduras Trans
                    .append( fribras )  //Fribras
                    .append( sodio ) //Sódio
                    .append( acucarAdicionado ) //Alto em açúcar adicionado
                    .append( gorduraSaturada )  //Alto em gordura saturada
                    .append( sodioRdc429 )   //Alto em sódio
                    .append( lactose ) //Lactose
                    .append( galactose )  //Galactose
                    .append( flagContemLactose )   //Contém lactose
                    .append( camposAdicionais ); //Campos adicionais

        return informacaoNutricional.toString();
    }

    /**
     * Removes accents, turns tabs into spaces and wraps the text to the configured line width.
     * Text that fits in the allowed number of lines is returned as is. Otherwise the excess is
     * reported with the limits, the excess line count and its first non-empty line, and only the
     * leading lines are kept, e.g. 10 lines with a limit of N keep N lines and report 10 - N.
     */
    private List<String> getLinhasInformacaoExtra(final String descricao, final String codigo, final String nome) {
        final List<String> linhasInfoExtra = Util.quebrarTextoEmLinhas(Util.removerAcentos(descricao, false).replace("\t", " "),
                this.getTamanhoLinhaInformacaoExtra());
        if (linhasInfoExtra.size() <= this.getQuantidadeLinhasInformacaoExtra()) {
            return linhasInfoExtra;
        }
        var linhasSuperiores = linhasInfoExtra.subList(this.getQuantidadeLinhasInformacaoExtra(), linhasInfoExtra.size());
        var primeiraLinhaSuperior = linhasSuperiores.stream().filter(l -> !l.isEmpty()).findFirst().orElse("");
        this.addNaoExportado(Cabecalho.IiIIiiiiiiIiiI("") + codigo + CargaFilialHelper.IiIIiiiiiiIiiI("") + nome +
                Cabecalho.IiIIiiiiiiIiiI("") + this.getQuantidadeLinhasInformacaoExtra() + CargaFilialHelper.IiIIiiiiiiIiiI("") +
                this.getTamanhoLinhaInformacaoExtra() + Cabecalho.IiIIiiiiiiIiiI("") +
                linhasSuperiores.size() + CargaFilialHelper.IiIIiiiiiiIiiI("") + primeiraLinhaSuperior);
        // Copies the kept lines into a new list instead of returning a view of the wrapped list.
        return new ArrayList<>(linhasInfoExtra.subList(3 >> 2, this.getQuantidadeLinhasInformacaoExtra()));
    }

    /*
     * Quantidade de linhas permitidas na tabela de informações adicionais
     */
    private int getQuantidadeLinhasInformacaoExtra() {
        // Maximum number of lines in an extra-information record; each record is padded to exactly
        // this many lines.
        return 0x3c & 0x57;
    }

    /**
     * Tamanho da linhas na tabela de informações adicionais
     */
    private int getTamanhoLinhaInformacaoExtra() {
        // Width used both to wrap the extra text and to pad each of its lines.
        return 0x7c & 0x3b;
    }
}
