/*
 * Writes two record files for a branch and date range into a given directory. The constructor
 * looks up one RegistroE3Paf for the session's branch and the requested dates, and all later
 * output depends on it. When it is null, neither generation method writes anything. gerar writes
 * an E2 file and then an E3 file. gerarE3 writes only the E3 file. Each file is filled by a
 * USelect handed to consumirSQL, which is inherited from AbstractGravaRegistroPaf.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.pafecf.RegistroE3Paf;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.RegistroE3PafRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.AbstractGravaRegistroPaf;

@SuppressWarnings("Duplicates")
public class RegistroPafE extends AbstractGravaRegistroPaf {
    /**
     * Supplies the branch id, the date range and the optional product-id filter for both queries.
     */
    private RegistroPafRequest request;
    /**
     * Loaded once at construction and never refreshed. Its null check in gerar and gerarE3 guards
     * registroE2, which reads getData() from it without a check of its own.
     */
    private RegistroE3Paf registroE3;

    /**
     * The lookup runs here rather than at generation time, so the constructor already needs a
     * request whose session, initial date and final date are readable.
     */
    public RegistroPafE(final RegistroPafRequest request) {
        this.request = request;
        this.registroE3 = RegistroE3PafRN.getInstance().buscarPorPeriodo(request.getSessao().getIdFilial(),
                request.getDataInicial(), request.getDataFinal());
    }

    /**
     * Used when only the E3 file is wanted: one file is created in dir, and its content comes from
     * registroE3 through the writer lambda.
     */
    public void gerarE3(final File dir) {
        if (registroE3 != null) {
            gerarArquivo(new File(dir, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")),
                    arquivo -> registroE3(arquivo));
        }
    }

    /**
     * Writes the E2 file first and the E3 file second, as two separate gerarArquivo calls. If
     * registroE3 is null, neither file is produced.
     */
    public void gerar(final File dir) {
        if (registroE3 != null) {
            gerarArquivo(new File(dir, PedidoCompraNotificacao.IiIIiiiiiiIiiI("")),
                    arquivo -> registroE2(arquivo));

            gerarArquivo(new File(dir, RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")),
                    arquivo -> registroE3(arquivo));
        }
    }

    /**
     * Builds and runs the E2 query. Its date condition comes from the stored registroE3, so this
     * is only reachable through gerar after the null check.
     */
    protected void registroE2(final BufferedWriter arquivo) throws IOException {
        Long[] ids = null;
        // A null or empty product-id list adds no product filter. For example, ids [5, 7] become a
        // Long array of length 2 and limit the rows to those products.
        if (!Util.collectionNullOrEmpty(request.getIdProdutos())) {
            ids = new Long[request.getIdProdutos().size()];
            request.getIdProdutos().toArray(ids);
        }

        // Selects the output columns over a chain of RIGHT_JOIN columns and references. It filters
        // on the session's branch id, the date from registroE3 and a zero-valued field, among
        // other conditions, and then orders the rows.
        final USelect select = new USelect(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL("", "", EnumJoin.RIGHT_JOIN,
                        new String[]{PedidoCompraNotificacao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        new String[]{RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
                        RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        new String[]{PedidoCompraNotificacao.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        new String[]{RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
                        RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        new String[]{PedidoCompraNotificacao.IiIIiiiiiiIiiI("")}))
                .add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new Referencia(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""),
                        RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        new String[]{PedidoCompraNotificacao.IiIIiiiiiiIiiI("")}))
                .add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""),
                        PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        new String[]{RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new Referencia("", PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), EnumJoin.RIGHT_JOIN,
                        new String[]{RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")}))
                .add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        request.getSessao().getIdFilial()))
                .add(new Condicao("", Operador.IGUAL, registroE3.getData()))
                .add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0))
                .add(new Condicao(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, ""))
                .add(new Ordem(""));

        // The CONTIDO_EM condition is added after the main chain, and only when step 54 produced
        // an array.
        if (ids != null) {
            select.add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids));
        }

        // The inherited consumirSQL receives both the writer and the built query, so how rows are
        // written is defined there and not here.
        consumirSQL(arquivo, select);
    }

    /**
     * Builds the E3 query. The dates are bounded inclusively by the request's initial and final
     * dates, and the rows are restricted to the session's branch.
     */
    protected void registroE3(final BufferedWriter arquivo) throws IOException {
        final USelect select = new USelect(PedidoCompraNotificacao.IiIIiiiiiiIiiI(""))
                .add(new Referencia(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")))
                .add(new ColunaSQL(""))
                .add(new ColunaSQL(PedidoCompraNotificacao.IiIIiiiiiiIiiI("")))
                .add(new Condicao("", Operador.MAIOR_IGUAL_QUE, request.getDataInicial()))
                .add(new Condicao("", Operador.MENOR_IGUAL_QUE, request.getDataFinal()))
                .add(new Condicao(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
                        request.getSessao().getIdFilial()))
                .add(new Ordem(""));
        // With the ordering above, only the first matching row is written, so the E3 file holds at
        // most one record.
        select.setLimit(1);

        // Shares the same inherited writer path as registroE2.
        consumirSQL(arquivo, select);
    }
}
