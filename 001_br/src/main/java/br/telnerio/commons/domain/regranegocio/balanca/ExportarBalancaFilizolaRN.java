/*
 * Builds the text files a Filizola-model scale imports, from the products and packagings selected
 * for export. geraRemessa reads the product query row by row and groups the configured packagings
 * by product id. It calls escreverProduto once for each product, then once for each of that
 * product's packagings, skipping any code longer than six characters. escreverProduto appends
 * fixed-width records to the instance buffers for sector, extra text, nutrition and suppliers, and
 * hands item lines to the base class through addLinhaArquivoItem. Those item lines are written by
 * escreveArquivoItem only after the loop, and then every buffer is packed into one Malote.
 * Rejected items are reported through addNaoExportado instead of being written.
 */
package br.telnerio.commons.domain.regranegocio.balanca;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ValorNutricional;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ValorNutricionalRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.helper.FinanceiroHelper;

/**
 * br.telnerio.commons.domain.regranegocio.balanca
 *
 * Implementação do gerador de arquivos para a balança no modelo da Filizola
 */
public class ExportarBalancaFilizolaRN extends ExportarBalancaRN {
    /**
     * Each buffer collects one output file for all exported items, encoded as Windows-1252. None
     * is cleared in this class, so data from every escreverProduto call accumulates until
     * geraRemessa packs them.
     */
    private final ByteArrayOutputStream extra;
    private final ByteArrayOutputStream nutri;
    private final ByteArrayOutputStream cadTxt;
    private final ByteArrayOutputStream setor;
    private final ByteArrayOutputStream fornecedores;
    /**
     * Read once in the constructor. When true, the sector comes from another column, items with an
     * empty sector are skipped entirely, and nutrition data can come from the nutritional value
     * registry.
     */
    boolean isUtilizaCadastroValoresNutricionais;

    /**
     * Options go to the base class; the feature flag is captured here, so it keeps the value it
     * had when this instance was built.
     */
    public ExportarBalancaFilizolaRN(Sessao sessaoAtual, boolean isGerarBalancaGrama, boolean isApenasInformacaoNutricional, boolean isApenasInformacaoExtra,
                                     LocalDate dataFabricacao) {
        super(sessaoAtual, isGerarBalancaGrama, isApenasInformacaoNutricional, isApenasInformacaoExtra, dataFabricacao);

        extra = new ByteArrayOutputStream();
        nutri = new ByteArrayOutputStream();
        cadTxt = new ByteArrayOutputStream();
        setor = new ByteArrayOutputStream();
        fornecedores = new ByteArrayOutputStream();
        isUtilizaCadastroValoresNutricionais = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CADASTRO_VALORES_NUTRICIONAIS);
    }

    /**
     * gera a remessa com um malote com os arquivos da Balanca
     */
    @Override
    protected Remessa geraRemessa() {
        Malote malote = new Malote();

        try {
            // Obtem as embalagens configuradas para exportar balanca
            List<Embalagem> embalagens = EmbalagemRN.getInstance().buscarEmbalagensExportarBalanca();
            // Starts as an empty map so the getOrDefault lookup below still works when no
            // packaging is configured.
            Map<Long, List<Embalagem>> embalagensPorProduto = new HashMap<>();
            if (!Util.listNullOrEmpty(embalagens)) {
                // Percorre as embalagens associando-as aos respectivos produtos
                embalagensPorProduto = embalagens.stream().collect(Collectors.groupingBy(Embalagem::getIdProduto));
            }

            // The query is built from the current session; each row supplies the product columns
            // read both here and inside escreverProduto.
            Sql produtos = new Sql(new ProdutoCommonDAO().getProdutosExportarBalanca(getSessao()));
            produtos.executaQuery();
            while (produtos.next()) {
                Long idProduto = produtos.getLong("");
                String codigoProduto = getCodigoProduto(produtos);
                String nomeProduto = getNomeProduto(produtos);

                // The record layouts reserve six positions for the code, so longer codes are
                // reported and the product is skipped. Its packagings are skipped too, because
                // continue jumps past the packaging loop.
                if (codigoProduto.length() > 6) {
                    addNaoExportado(ImportacaoBase.IiIIiiiiiiIiiI("") + codigoProduto + FinanceiroHelper.IiIIiiiiiiIiiI("")
                            + nomeProduto + ImportacaoBase.IiIIiiiiiiIiiI(""));
                    continue;
                }

                // Adiciona o produto nos arquivos
                BigDecimal preco = getPrecoProduto(idProduto, null, produtos.getBigDecimal(FinanceiroHelper.IiIIiiiiiiIiiI(""), 3),
                        getProdutoParaConsultarPreco(produtos));
                // The product's own line uses the decimal places read from the row; packagings
                // below use their own.
                escreverProduto(produtos, codigoProduto, nomeProduto, preco, produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI("")));

                // Obtem as embalagens do produto para adicionalas aos arquivos
                List<Embalagem> embalagensDoProduto = embalagensPorProduto.getOrDefault(idProduto, new ArrayList<>());
                if (!Util.listNullOrEmpty(embalagensDoProduto)) {
                    for (Embalagem embalagem : embalagensDoProduto) {
                        // A packaging description is appended to the product name with a space,
                        // e.g. "Queijo" and "500g" give "Queijo 500g"; without one the plain
                        // product name is used.
                        String descricao = nomeProduto;
                        if (!Util.stringNullOrEmpty(embalagem.getDescricao())) {
                            descricao = new StringBuilder().append(nomeProduto).append(" ").append(embalagem.getDescricao()).toString();
                        }

                        // The same six-character limit applies to the packaging barcode; only that
                        // packaging is skipped, and the remaining packagings still run.
                        if (embalagem.getCodigoBarras().length() > 6) {
                            addNaoExportado(FinanceiroHelper.IiIIiiiiiiIiiI("") + embalagem.getCodigoBarras()
                                    + ImportacaoBase.IiIIiiiiiiIiiI("") + nomeProduto
                                    + FinanceiroHelper.IiIIiiiiiiIiiI("") + embalagem.getCodigoUnidadeMedida()
                                    + ImportacaoBase.IiIIiiiiiiIiiI(""));
                            continue;
                        }

                        // Price lookup uses the packaging id and its own price, unlike the product
                        // call above, which passes null for the packaging.
                        preco = getPrecoProduto(produtos.getLong(""), embalagem.getId(), embalagem.getPreco(), getProdutoParaConsultarPreco(produtos));
                        escreverProduto(produtos, embalagem.getCodigoBarras(), descricao, preco, embalagem.getCasasDecimais());
                    }
                }
            }
            produtos.close();

            // Escreve os itens do cad.txt
            escreveArquivoItem(cadTxt);

            malote.inclui(FinanceiroHelper.IiIIiiiiiiIiiI(""), cadTxt);
            malote.inclui(ImportacaoBase.IiIIiiiiiiIiiI(""), nutri);
            malote.inclui(FinanceiroHelper.IiIIiiiiiiIiiI(""), setor);
            malote.inclui(ImportacaoBase.IiIIiiiiiiIiiI(""), extra);

            // The supplier file goes into the Malote only when this check passes; the other four
            // files are always included, even when empty.
            if (isGerarArquivoFornecedores()) {
                malote.inclui(FinanceiroHelper.IiIIiiiiiiIiiI(""), fornecedores);
            }

            return new Remessa(malote);

        } catch (IOException e) {
            // Any write failure aborts the whole remittance; the IOException is kept as the cause.
            throw new UnicoException(ImportacaoBase.IiIIiiiiiiIiiI(""), e);
        }
    }

    @SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Erro de importação no software da balança")
    private void escreverProduto(Sql produtos, String codigoProduto, String nomeProduto, BigDecimal preco, int casaDecimais) throws IOException {
        StringBuilder txt;
        boolean isProdutoPorPeso = produtos.getInt(FinanceiroHelper.IiIIiiiiiiIiiI("")) == 1;
        boolean isGerarInformacaoNutricional = isUtilizaCadastroValoresNutricionais && !Util.longNullOuZero(produtos.getLong(ImportacaoBase.IiIIiiiiiiIiiI("")));
        boolean isGerarInformacaoNutriActive = isGerarInformacaoNutricional && isProdutoPorPeso;
        ValorNutricional valoresNutricionais = null;
        if (isGerarInformacaoNutriActive) {
            valoresNutricionais = ValorNutricionalRN.getInstance().buscarValoresFormatados(ValorNutricionalRN.getInstance().getValorNutricionalSql(produtos));
        }
        isGerarInformacaoNutricional = isGerarInformacaoNutricional && valoresNutricionais != null;
        String setorCodigo = isUtilizaCadastroValoresNutricionais ? produtos.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                : produtos.getString(ImportacaoBase.IiIIiiiiiiIiiI(""));

        // The check runs before anything is written, so a skipped item leaves no trace in any file
        // and only produces a warning.
        if (isUtilizaCadastroValoresNutricionais && Util.stringNullOrEmpty(setorCodigo)) {
            addNaoExportado(FinanceiroHelper.IiIIiiiiiiIiiI("") + codigoProduto + ImportacaoBase.IiIIiiiiiiIiiI("")
                    + nomeProduto + FinanceiroHelper.IiIIiiiiiiIiiI(""));
            return;
        }

        // Pads to six digits, e.g. "42" becomes "000042"; codes are at most six characters by the
        // checks in geraRemessa.
        String codigoProdutoFormatado = Util.zeroEsquerda(codigoProduto, 6);

        // Gera dados do cad.txt
        String separadorPonto = casaDecimais == 0 ? ImportacaoBase.IiIIiiiiiiIiiI("") : "";
        txt = new StringBuilder();
        // Layout is the code, the optional separator, the name cut and padded to 22, the price and
        // a three-digit column value. The price is in cents truncated, e.g. 12.345 becomes 1234.5,
        // then 1234, then "0001234".
        txt.append(codigoProdutoFormatado)
                .append(separadorPonto)
                .append(Util.padl(Util.left(nomeProduto, 22), 22))
                .append(Util.zeroEsquerda(preco.movePointRight(2).setScale(0, RoundingMode.DOWN).toString(), 7))
                .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(FinanceiroHelper.IiIIiiiiiiIiiI(""))), 3));

        // The line is tagged with its formatted code so the base class can handle item lines
        // together when escreveArquivoItem runs.
        LinhaArquivoItemBalanca linhaArquivoItemBalanca = new LinhaArquivoItemBalanca();
        linhaArquivoItemBalanca.setCodigo(codigoProdutoFormatado);
        linhaArquivoItemBalanca.setLinha(txt.toString());
        addLinhaArquivoItem(linhaArquivoItemBalanca);

        if (isGerarArquivoFornecedores(150)) {
            // Suppliers are looked up by an id read from the current row; items with no matching
            // supplier add nothing to the supplier file.
            FornecedorProdutoBalancaPOJO fornecedor = getMapaFornecedores(150).get(produtos.getLong(ImportacaoBase.IiIIiiiiiiIiiI("")));

            if (fornecedor != null) {
                // intValue drops any fraction of the scale code before it is zero-padded to six
                // digits.
                String identificacao = Util.zeroEsquerda(Integer.toString(fornecedor.getCodigoBalanca().intValue()), 6);
                String identificacaoProduto = FinanceiroHelper.IiIIiiiiiiIiiI("") + codigoProdutoFormatado + identificacao;
                String nomeFornecedor = ImportacaoBase.IiIIiiiiiiIiiI("") + fornecedor.getNome();
                // Prefixo conforme o documento tenha 18 caracteres (CNPJ formatado) ou nao
                String contato = ((fornecedor.getCnpjCpf().length() == 18) ? FinanceiroHelper.IiIIiiiiiiIiiI("") : ImportacaoBase.IiIIiiiiiiIiiI(""))
                        + fornecedor.getCnpjCpf() + FinanceiroHelper.IiIIiiiiiiIiiI("") + fornecedor.getInscricaoEstadual();
                String endereco = fornecedor.getEnderecoCompleto();

                txt = new StringBuilder();
                // Three 56-character lines follow the identification: name, document plus state
                // registration, and full address. Each is cut and padded so every supplier block
                // has the same width.
                txt.append(identificacaoProduto)
                        .append(Util.padl(Util.left(nomeFornecedor, 56), 56)).append(Util.newLine())
                        .append(Util.padl(Util.left(contato, 56), 56)).append(Util.newLine())
                        .append(Util.padl(Util.left(endereco, 56), 56)).append(Util.newLine());

                fornecedores.write(txt.toString().getBytes(Util.CHARSET_WINDOWS_1252));
                // Each supplier block ends with a fixed string and then an extra line break.
                fornecedores.write(ImportacaoBase.IiIIiiiiiiIiiI("").getBytes(Util.CHARSET_WINDOWS_1252));

                fornecedores.write(Util.newLine().getBytes(Util.CHARSET_WINDOWS_1252));
            }
        }

        // Setores
        String setoresC = Util.padl(Util.left(setorCodigo, 12), 12);
        setor.write(setoresC.getBytes(Util.CHARSET_WINDOWS_1252));
        setor.write(codigoProdutoFormatado.getBytes(Util.CHARSET_WINDOWS_1252));
        setor.write(FinanceiroHelper.IiIIiiiiiiIiiI("").getBytes(Util.CHARSET_WINDOWS_1252));
        setor.write(Util.newLine().getBytes(Util.CHARSET_WINDOWS_1252));

        // Identificador Extendido
        String informacaoExtensa = getInformacaoExtra(produtos.getString(ImportacaoBase.IiIIiiiiiiIiiI("")), codigoProduto, nomeProduto);
        if (!informacaoExtensa.isEmpty()) {
            txt = new StringBuilder();
            txt.append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                    .append(codigoProdutoFormatado)
                    .append(codigoProdutoFormatado)
                    .append(informacaoExtensa)
                    .append(Util.newLine());

            extra.write(txt.toString().getBytes(Util.CHARSET_WINDOWS_1252));
            extra.write(ImportacaoBase.IiIIiiiiiiIiiI("").getBytes(Util.CHARSET_WINDOWS_1252));
            extra.write(Util.newLine().getBytes(Util.CHARSET_WINDOWS_1252));
        }

        // Identificacao Nutricional
        if (isProdutoPorPeso) {
            String unidadePontuacao = produtos.getString(FinanceiroHelper.IiIIiiiiiiIiiI(""));
            TipoPorcao tipoPorcao = EnumUtils.getPorId(TipoPorcao.class, produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI("")));
            // GRAMA, MILILITRO and every other portion type each append their own fixed suffix to
            // the portion text read from the row.
            switch (tipoPorcao) {
                case GRAMA:
                    unidadePontuacao = new StringBuilder().append(unidadePontuacao).append(FinanceiroHelper.IiIIiiiiiiIiiI("")).toString();
                    break;
                case MILILITRO:
                    unidadePontuacao = new StringBuilder().append(unidadePontuacao).append(ImportacaoBase.IiIIiiiiiiIiiI("")).toString();
                    break;
                default:
                    unidadePontuacao = new StringBuilder().append(unidadePontuacao).append(FinanceiroHelper.IiIIiiiiiiIiiI("")).toString();
            }

            txt = new StringBuilder();
            txt.append(codigoProdutoFormatado)
                    .append(Util.padl(unidadePontuacao, 35));

            // Registry path: energy is truncated to an integer and the other values have
            // punctuation stripped, so each five-digit field holds only the digits.
            if(isGerarInformacaoNutricional) {
                txt.append(Util.zeroEsquerda(Integer.toString(valoresNutricionais.getValorEnergetico().intValue()), 5)).append(ImportacaoBase.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(retiraPontuacao(valoresNutricionais.getCarboidratos()), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(retiraPontuacao(valoresNutricionais.getProteina()), 5)).append(ImportacaoBase.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(retiraPontuacao(valoresNutricionais.getGordurasTotais()), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(retiraPontuacao(valoresNutricionais.getGordurasSaturadas()), 5)).append(ImportacaoBase.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(retiraPontuacao(valoresNutricionais.getGordurasTrans()), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(retiraPontuacao(valoresNutricionais.getFibraAlimentar()), 5)).append(ImportacaoBase.IiIIiiiiiiIiiI("")).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(ImportacaoBase.IiIIiiiiiiIiiI("")).append(Util.zeroEsquerda(retiraPontuacao(valoresNutricionais.getSodio()), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""));
            } else {
                // Fallback path: each field is a row column rendered as an integer and zero-padded
                // to five digits.
                txt.append(codigoProdutoFormatado).append(Util.padl(unidadePontuacao, 35))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(ImportacaoBase.IiIIiiiiiiIiiI("")).append(FinanceiroHelper.IiIIiiiiiiIiiI(""))
                        .append(Util.zeroEsquerda(Integer.toString(produtos.getInt(ImportacaoBase.IiIIiiiiiiIiiI(""))), 5)).append(FinanceiroHelper.IiIIiiiiiiIiiI(""));
            }

            // One nutrition record per item, ending with a line break.
            nutri.write(txt.toString().getBytes(Util.CHARSET_WINDOWS_1252));
            nutri.write(Util.newLine().getBytes(Util.CHARSET_WINDOWS_1252));
        }
    }

    /**
     * Removes two fixed substrings from BigDecimal.toString(), so digits after the removed
     * characters stay in place. A null value throws NullPointerException.
     */
    public String retiraPontuacao(BigDecimal value) {
        return value.toString().replace(ImportacaoBase.IiIIiiiiiiIiiI(""),"").replace(FinanceiroHelper.IiIIiiiiiiIiiI(""),"");
    }

    /**
     * Normalises free text for the extra file: accents removed, tabs and one fixed string replaced
     * by spaces, trailing spaces stripped from each line, lines rejoined with the platform line
     * break, and the whole trimmed.
     */
    private String getInformacaoExtra(String informacao, String codigo, String nome) {
        informacao = Util.removerAcentos(informacao, false).replace("\t", " ").replace(ImportacaoBase.IiIIiiiiiiIiiI(""), " ");
        List<String> linhas = Util.separarLinhas(informacao);
        // Remove os espacos a direita de cada linha e junta as linhas novamente
        String saida = linhas.stream().map(Util::rtrim).collect(Collectors.joining(Util.newLine()));
        saida = saida.trim();

        // Texto acima do limite e avisado e truncado
        if (saida.length() > getTamanhoMaximoInformacaoExtra()) {
            addNaoExportado(FinanceiroHelper.IiIIiiiiiiIiiI("") + codigo + ImportacaoBase.IiIIiiiiiiIiiI("") + nome
                    + FinanceiroHelper.IiIIiiiiiiIiiI("") + getTamanhoMaximoInformacaoExtra()
                    + ImportacaoBase.IiIIiiiiiiIiiI("")
                    + (saida.length() - getTamanhoMaximoInformacaoExtra()) + FinanceiroHelper.IiIIiiiiiiIiiI(""));
            saida = saida.substring(0, getTamanhoMaximoInformacaoExtra()).trim();
        }

        return saida;
    }


    /**
     * Limit on the extra text length, counting the line breaks inserted between lines.
     */
    private int getTamanhoMaximoInformacaoExtra() {
        return 4760;
    }

}
