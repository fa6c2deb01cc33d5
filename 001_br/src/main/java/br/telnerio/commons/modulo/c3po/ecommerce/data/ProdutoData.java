/*
 * Turns catalog products into the e-commerce transfer objects (tos.Produto) and stores the
 * e-commerce import code back on a catalog product. getListaProdutoTOS takes the e-commerce
 * product list from ProdutoRN and passes each product through getProdutoTOS. That method gathers
 * price, manufacturer, department path, photos and stock from several RN singletons, and it
 * returns null when a required lookup fails, which drops the product from the list. A product with
 * active variations gets one variant per column and line pair, each with its own stock; any other
 * product gets a single product-level stock. Every lookup uses the shared
 * ECommerceJob.SESSAO_ECOMMERCE session and its branch, and atualizaCodigoImportacao commits or
 * rolls back its own change.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.data;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream.ConsultarNfseRpsRespostaCitta;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarLoteRpsResultSimpliss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Grade;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ProdutoImagem;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.ECommerceJob;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.CampoVariacao;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.CapaFoto;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Destaque;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.FormatoFoto;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.PesoTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.PrecoTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Status;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.TipoEstoque;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Descricao;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Estoque;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Foto;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Produto;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Variacoes;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Variante;
import br.telnerio.commons.modulo.c3po.ecommerce.utils.ECommerceLogger;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeRN;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoImagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.net.util.Base64;
import org.apache.log4j.Priority;

@SuppressFBWarnings(value="URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
justification="Mantido por compatibilidade")
public class ProdutoData
{

    /**
     * Single shared instance, created by the first getInstance call.
     */
    private static ProdutoData instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ProdutoData getInstance()
    {
        if (instance == null)
        {
            instance = new ProdutoData();
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private ProdutoData()
    {
        super();
    }

    private List<br.telnerio.commons.domain.pojo.Produto> getProdutosECommerce()
    {
        return ProdutoRN.getInstance().buscarListaECommerce();
    }

    /**
     * Returns null, not an empty list, when ProdutoRN gives no list. Any product that
     * getProdutoTOS rejects by returning null is left out, so the result can be shorter than the
     * source list.
     */
    public List<Produto> getListaProdutoTOS()
    {
        List<br.telnerio.commons.domain.pojo.Produto> produtos = getProdutosECommerce();
        if (produtos == null)
        {
            return null;
        }
        List<Produto> resultado = new ArrayList<Produto>();
        for (br.telnerio.commons.domain.pojo.Produto prod : produtos)
        {
            Produto produtoTOS = getProdutoTOS(prod);
            if (produtoTOS != null)
            {
                resultado.add(produtoTOS);
            }
        }
        return resultado;
    }

    /**
     * Finds the product by its code, sets its e-commerce code and saves it under the e-commerce
     * session, then commits. A UnicoMensagemUsuarioException from the lookup or the save is logged
     * with the product code, the transaction is rolled back and the method returns false.
     */
    public boolean atualizaCodigoImportacao(String codigoProduto, String codigoImportacao)
    {
        try
        {
            br.telnerio.commons.domain.pojo.Produto prod = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
            prod.setCodigoECommerce(codigoImportacao);
            ProdutoRN.getInstance().alterar(prod, ECommerceJob.SESSAO_ECOMMERCE);
            ConnectionSql.commitOrRollBack(true);
        }
        catch (UnicoMensagemUsuarioException e)
        {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                    ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + codigoProduto, e);
            ConnectionSql.rollback();
            return false;
        }
        return true;
    }

    /**
     * Default group names for columns (A) and lines (B). They are used when the product has an old
     * grade or when the grade has no description.
     */
    private static final String variacaoA = "";
    private static final String variacaoB = "";

    /**
     * Builds one transfer object step by step. The price comes first because every variant reuses
     * it. A zero price, a failed price query, missing hierarchy lists, a missing variation list,
     * or a missing GradeValor or Grade makes the method log and return null. A failed stock query
     * only skips that variant or sets the stock to zero.
     */
    public Produto getProdutoTOS(br.telnerio.commons.domain.pojo.Produto produto)
    {
        // Price list id that the job passes into the price query below.
        final Long idPauta = ECommerceJob.ECOMMERCE_PAUTA;

        Produto produtoTOS = new Produto();

        produtoTOS.id = produto.getId();

        produtoTOS.CodigoImportacao = produto.getCodigo();
        produtoTOS.Nome = produto.getNome();

        String ean = produto.getEan();
        // SKU is set only when an EAN exists; otherwise the field keeps its default.
        if (!Util.stringNullOrEmpty(ean)) {
            produtoTOS.SKU = ean;
        }

        produtoTOS.Peso = produto.getPeso();

        ProdutoPreco preco = null;
        try
        {
            Map<Integer, Integer> mapEstoqueVariacoes;
            // Stock per variation for the session branch, passed into the price query so the price
            // can take the variations into account.
            mapEstoqueVariacoes = VariacaoRN.getInstance().getEstoqueVariacoes(
                    (ECommerceJob.SESSAO_ECOMMERCE), (ECommerceJob.SESSAO_ECOMMERCE.getIdFilial()), (produto.getId()));

            preco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(
                                                        (ECommerceJob.SESSAO_ECOMMERCE.getFilial()),
                                                        (produto.getId()), idPauta, mapEstoqueVariacoes));

            // A null or zero normal price rejects the whole product. The promotional price is
            // copied only when it is non-zero.
            if (Util.bigDecimalNullOrZero(preco.getPreco()))
            {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                        ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")
                                + produto.getCodigo()
                                + ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI(""));
                return null;
            }
            produtoTOS.PrecoNormal = preco.getPreco();
            if (!Util.bigDecimalNullOrZero(preco.getPrecoPromocao())) {
                produtoTOS.PrecoPromocional = preco.getPrecoPromocao();
            }

        }
        catch (UnicoMensagemUsuarioException e)
        {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                    ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") + produto.getCodigo(), e);
            return null;
        }

        // o custo e consultado, mas seu valor nao e exportado
        CustoFactory.getCusto(produto.getId(), ECommerceJob.SESSAO_ECOMMERCE.getFilial()).getCusto();

        // Products are never marked as featured here. Status follows the inactive flag.
        produtoTOS.IsDestaque = Destaque.NAO;
        produtoTOS.Status = produto.isInativo() ? Status.DESATIVADO : Status.ATIVADO;

        // When no manufacturer is found for the id, the manufacturer field gets a blank name
        // instead of null.
        Entidade fabricante = EntidadeRN.getInstance().buscarPorId(produto.getIdFabricante());
        produtoTOS.Fabricante = fabricante != null ? fabricante.getNome() : "";

        // O departamento e montado com os nomes das hierarquias pais, da propria e das filhas,
        // em ordem inversa
        Long idHierarquia = produto.getIdHierarquia();
        HierarquiaGrupoProduto hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(idHierarquia);
        if (hierarquia != null)
        {
            List<HierarquiaGrupoProduto> hierarquiasPais = HierarquiaGrupoProdutoRN.getInstance()
                    .buscaHierarquiasPais(hierarquia.getCodigo());

            List<HierarquiaGrupoProduto> hierarquiasFilhas = HierarquiaGrupoProdutoRN.getInstance()
                    .buscarHierarquiasFilhas(hierarquia.getCodigo());

            // If either the parent or the child list is missing, the product is rejected even
            // though its own hierarchy exists.
            if (hierarquiasPais == null || hierarquiasFilhas == null)
            {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                        ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + produto.getCodigo());
                return null;
            }

            // The order is parents, then the hierarchy itself, then children. This order, reversed
            // below, sets the order of names in the department path.
            List<HierarquiaGrupoProduto> hierarquiaCompleta = new ArrayList<HierarquiaGrupoProduto>();
            hierarquiaCompleta.addAll(hierarquiasPais);
            hierarquiaCompleta.add(hierarquia);
            hierarquiaCompleta.addAll(hierarquiasFilhas);

            // elimina duplicacao de nomes de departamentos
            List<String> nomesDepartamentos = new ArrayList<String>();
            // Keeps the first occurrence of each name, so the list [Roupa, Camisa, Roupa] becomes
            // [Roupa, Camisa].
            for (HierarquiaGrupoProduto h : hierarquiaCompleta)
            {
                String nome = h.getNome();
                if (!nomesDepartamentos.contains(nome)) {
                    nomesDepartamentos.add(nome);
                }
            }

            String nomeDepartamento = "";
            final String separador = ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("");

            // The iterator starts past the last element and walks backwards. For the names A, B,
            // C, D it gives D, C, B, A, and the separator goes between names but not before the
            // first.
            ListIterator<String> li = nomesDepartamentos.listIterator(nomesDepartamentos.size());

            while (li.hasPrevious())
            {
                if (!nomeDepartamento.isEmpty())
                {
                    nomeDepartamento += separador;
                }
                nomeDepartamento += li.previous();
            }

            produtoTOS.DepartamentoPrincipal = nomeDepartamento.toString();
        }

        Descricao descricao = new Descricao();
        descricao.Titulo = produto.getNome();
        String informacaoAdicionalSemTag = produto.getInformacaoAdicionalFormatado();
        descricao.Texto = informacaoAdicionalSemTag;

        produtoTOS.Descricao = descricao;

        // A failed image lookup returns null, and null is treated as a product with no gallery
        // images.
        List<ProdutoImagem> listaProdutoImagens = getProdutoImagens(produto);

        if (listaProdutoImagens == null)
        {
            listaProdutoImagens = new ArrayList<ProdutoImagem>();
        }

        List<Foto> listaFotos = new ArrayList<Foto>();

        // Gallery images go first, then the main image, then the icon. Every photo is labelled JPG
        // whatever its real content.
        for (ProdutoImagem imagemProduto : listaProdutoImagens)
        {
            Foto foto = new Foto();
            foto.Formato = FormatoFoto.JPG;
            byte[] bytesImagem = imagemProduto.getImagem();
            // Entries without image bytes are left out instead of sending an empty photo.
            if (imagemProduto.getImagem() != null && (bytesImagem != null)) {
                // base64 seguro para urls, sem quebras de linha
                foto.Foto = Base64.encodeBase64URLSafeString(bytesImagem);
                foto.IsCapa = CapaFoto.NAO;

                listaFotos.add(foto);
            }
        }

        // The main product image is the only photo marked as cover.
        if (produto.getImagem() != null)
        {
            Foto foto = new Foto();
            foto.Formato = FormatoFoto.JPG;
            foto.Foto = Base64.encodeBase64URLSafeString(produto.getImagem());
            foto.IsCapa = CapaFoto.SIM;

            listaFotos.add(foto);
        }

        if (produto.getIcone() != null)
        {
            Foto foto = new Foto();
            foto.Formato = FormatoFoto.JPG;
            foto.Foto = Base64.encodeBase64URLSafeString(produto.getIcone());
            foto.IsCapa = CapaFoto.NAO;

            listaFotos.add(foto);
        }

        produtoTOS.Fotos = listaFotos;

        // Decides between per-variant stock (variation branch) and one product-level stock (else
        // branch).
        boolean isProdutoByVariacao = VariacaoRN.getInstance().isVariacaoAtiva(produto.getId());

        if (isProdutoByVariacao)
        {
            // With variations, the product-level stock is zero and the real quantities are held in
            // each variant.
            Estoque estoque = new Estoque();
            estoque.Disponivel = BigDecimal.ZERO;
            estoque.Minimo = BigDecimal.ZERO;
            estoque.Tipo = TipoEstoque.VARIACAO;

            produtoTOS.Estoque = estoque;

            Variacoes variacoes = new Variacoes();
            List<Variante> listaVariantes = new ArrayList<Variante>();

            final List<Variacao> listaColunas =
                    getVariacoes(produto, TipoVariacao.TIPO_COLUNA);
            final List<Variacao> listaLinhas =
                    getVariacoes(produto, TipoVariacao.TIPO_LINHA);

            // Either list missing rejects the product. An empty list is accepted and gives no
            // variants for that axis.
            if (listaColunas == null || listaLinhas == null)
            {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                        ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + produto.getCodigo());
                return null;
            }

            // With an old grade, group names keep the defaults and the Grade lookups are skipped.
            // CampoBIs then depends on the line description alone.
            boolean isPossuiGradeAntiga = ProdutoRN.getInstance().isPossuiGradeAntiga(produto.getId());

            // loop para gerar o produto com suas variantes
            for (Variacao colunaAtual : listaColunas)
            {
                // The header fields CampoA, CampoB and CampoBIs of the single Variacoes object are
                // reassigned on every pass, so the values sent are those of the last column and
                // line processed.
                String nomeGrupoColuna = variacaoA;
                if (!isPossuiGradeAntiga)
                {
                    GradeValor gradeValorColuna = null;
                    gradeValorColuna = GradeValorRN.getInstance().buscarPorId(
                            colunaAtual.getIdGradeValor());

                    // A column without its GradeValor or Grade rejects the whole product, not just
                    // this column.
                    if (gradeValorColuna == null)
                    {
                        ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                                ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") + produto.getCodigo());
                        return null;
                    }

                    Grade gradeColuna = GradeRN.getInstance().buscarPorId(
                            gradeValorColuna.getIdGrade());

                    if (gradeColuna == null)
                    {
                        ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                                ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + produto.getCodigo());
                        return null;
                    }

                    nomeGrupoColuna = Util.stringNullOrEmpty(gradeColuna.getDescricao())
                            ? variacaoA
                            : gradeColuna.getDescricao();

                }
                variacoes.CampoA = nomeGrupoColuna;
                variacoes.CampoAIs = CampoVariacao.SIM;

                for (Variacao linhaAtual : listaLinhas)
                {
                    // Unique position of the cell in the column and line matrix. For line order 2
                    // and column order 3 it is (2 - 1) * 100 + 3 = 103. The same number is used
                    // for the stock query and in the variant import code.
                    final Integer ordemVariante = // (ordem da linha - 1) * 100 + ordem da coluna
                            (linhaAtual.getOrdem().intValue() - 1) * 100
                                    + colunaAtual.getOrdem().intValue();

                    String nomeGrupoLinha = variacaoB;

                    // With a new grade, a line that has a GradeValor id takes its group name from
                    // the Grade and leaves CampoBIs as it was. A line without one hides field B.
                    if (!isPossuiGradeAntiga) {
                        // linha possui grade valor

                        if (!Util.longNullOuZero(linhaAtual.getIdGradeValor())) {
                            GradeValor gradeValorLinha = null;
                            gradeValorLinha = GradeValorRN.getInstance().buscarPorId(
                                    linhaAtual.getIdGradeValor());

                            // As with columns, a missing GradeValor or Grade for a line rejects
                            // the whole product.
                            if (gradeValorLinha == null)
                            {
                                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                                        ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") + produto.getCodigo());
                                return null;
                            }

                            Grade gradeLinha = GradeRN.getInstance().buscarPorId(
                                    gradeValorLinha.getIdGrade());

                            if (gradeLinha == null)
                            {
                                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                                        ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + produto.getCodigo());
                                return null;
                            }

                            nomeGrupoLinha = Util.stringNullOrEmpty(gradeLinha.getDescricao())
                                    ? variacaoB : gradeLinha.getDescricao();
                        }
                        else {
                            // linha sem grade: nao mostrar a opcao campoB
                            variacoes.CampoBIs = CampoVariacao.NAO;
                        }

                    }
                    else {
                        // linha possui descritivo

                        if (!Util.stringNullOrEmpty(linhaAtual.getDescricao())
                                && !linhaAtual.getDescricao().equals(" "))
                        {
                            variacoes.CampoBIs = CampoVariacao.SIM;
                        }
                        else {
                            // nao mostrar a opcao campoB
                            variacoes.CampoBIs = CampoVariacao.NAO;
                        }

                    }

                    variacoes.CampoB = nomeGrupoLinha;

                    Variante variante = new Variante();
                    variante.CampoA = colunaAtual.getDescricao();
                    variante.CampoB = linhaAtual.getDescricao();

                    // The import code combines the variant position (written twice) with the
                    // product's own import code, so it is unique per cell within a product.
                    variante.CodigoImportacao = ordemVariante + ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("")
                            + ordemVariante
                            + ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + produtoTOS.CodigoImportacao;

                    variante.PesoTipo = PesoTipo.FIXAR;
                    // Every variant gets the product's weight and price as fixed values.
                    variante.PesoValor = produto.getPeso();

                    variante.PrecoTipo = PrecoTipo.FIXAR;
                    // longValue drops the fractional part, so a price of 19.90 is sent as 19.
                    variante.PrecoValor = preco.getPreco().longValue();

                    BigDecimal saldoEstoque = null;

                    try {
                        // The stock for this cell is looked up by the ordemVariante value computed
                        // above.
                        saldoEstoque = ProdutoCommonRN.getInstance().getSaldoPrevistoEstoque(
                                ECommerceJob.SESSAO_ECOMMERCE,
                                ECommerceJob.SESSAO_ECOMMERCE.getFilial().getId(),
                                produto.getId(), ordemVariante.intValue());
                    }
                    catch (UnicoMensagemUsuarioException e)
                    {
                        ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                                ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") + produto.getCodigo());
                        // A failed stock query skips only this variant; the other cells are still
                        // exported.
                        continue;
                    }

                    Estoque estoqueVariacao = new Estoque();
                    // A null balance is sent as zero stock.
                    estoqueVariacao.Disponivel =
                            (saldoEstoque == null)
                            ? BigDecimal.ZERO
                            : saldoEstoque;
                    estoqueVariacao.Minimo = produto.getQuantidadeMinima();
                    estoqueVariacao.Tipo = TipoEstoque.VARIACAO;

                    variante.Estoque = estoqueVariacao;
                    listaVariantes.add(variante);
                }
            }

            variacoes.Listagem = listaVariantes;
            produtoTOS.Variacoes = variacoes;

        }
        else {

            BigDecimal estoque;

            try {
                // Without variations, the stock is queried with variant order 0, meaning the
                // product as a whole.
                estoque = ProdutoCommonRN.getInstance().getSaldoPrevistoEstoque(
                        ECommerceJob.SESSAO_ECOMMERCE,
                        ECommerceJob.SESSAO_ECOMMERCE.getFilial().getId(),
                        produto.getId(), 0);
            }
            catch (UnicoMensagemUsuarioException e)
            {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                        ConsultarNfseRpsRespostaCitta.IiIIiiiiiiIiiI("") + produto.getCodigo());
                // A failed query falls through to the null check below, so it is logged again and
                // exported as zero instead of rejecting the product.
                estoque = null;
            }

            if (estoque == null)
            {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR,
                        ConsultarLoteRpsResultSimpliss.IiIIiiiiiiIiiI("") + produto.getCodigo());
            }

            Estoque estoqueProduto = new Estoque();
            estoqueProduto.Disponivel =
                    (estoque == null)
                    ? BigDecimal.ZERO
                    : estoque;
            estoqueProduto.Minimo = produto.getQuantidadeMinima();

            estoqueProduto.Tipo = TipoEstoque.PRODUTO;

            produtoTOS.Estoque = estoqueProduto;
        }
        return produtoTOS;
    }

    /**
     * Returns the product's variations of one axis type, column or line, as given by VariacaoRN.
     */
    private List<Variacao> getVariacoes(br.telnerio.commons.domain.pojo.Produto produto, TipoVariacao tipo)
    {
        return VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(produto.getId(), tipo);
    }

    /**
     * Turns a lookup exception into null. getProdutoTOS then treats it as no gallery images.
     */
    private List<ProdutoImagem> getProdutoImagens(br.telnerio.commons.domain.pojo.Produto produto)
    {
        try
        {
            return ProdutoImagemRN.getInstance().buscarListaPorIdProduto(produto.getId());
        }
        catch (UnicoMensagemUsuarioException e)
        {
            return null;
        }
    }
}
