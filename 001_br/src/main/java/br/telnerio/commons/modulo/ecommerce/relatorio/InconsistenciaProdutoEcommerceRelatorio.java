/*
 * Builds a report of products whose e-commerce synchronization is inconsistent, with one line for
 * each product or listing that needs attention. getRelatorio first writes the filter parameters,
 * then calls buscarDados, then writes the header and the detail lines. buscarDados runs one main
 * query. For each Mercado Livre product in its result it then runs two more queries, so the report
 * costs 1 + 2×N queries, where N is the number of Mercado Livre products. Each detail line goes
 * through escreveColunas, so the column order is fixed in that one place.
 */
package br.telnerio.commons.modulo.ecommerce.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcCompNfseGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.UnicoQueryExecutor;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.ConfiguracaoEcommerce;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoIntegracaoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoEcommerceCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import com.lowagie.text.Font;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class InconsistenciaProdutoEcommerceRelatorio extends AbstractRelatorio {

    /**
     * A null or zero idEcommerce, idEmpresa or idProduto leaves that filter out, so it widens the
     * report instead of failing. The result is the Remessa that the viewer produced for the chosen
     * output.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio, Long idEcommerce, Long idEmpresa, Long idProduto) throws UnicoMensagemUsuarioException {
        // The four widths apply in the order escreveColunas writes cells: product code, e-commerce
        // code, name, reason. The reason gets the widest column.
        int[] colunas = {10, 15, 20, 40};
        UViewer relatorio = new UViewer(saidaRelatorio, TcCompNfseGiss.IiIIiiiiiiIiiI(""), colunas);

        relatorio.inicioRelatorio();

        relatorio.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
        // Parameters are written before the query runs. A failing lookup here therefore stops the
        // report before any data is read.
        this.escreveParametros(relatorio, idEcommerce, idProduto);

        List<ProdutoEcommerceDado> dados = this.buscarDados(idEcommerce, idProduto, idEmpresa);

        // The four headings must stay in step with the four cells that escreveColunas writes per
        // line.
        relatorio.inicioTitulo();
        relatorio.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(TcCompNfseGiss.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), false);
        relatorio.escreveTitulo(TcCompNfseGiss.IiIIiiiiiiIiiI(""), false);
        relatorio.fimTitulo();
        
        if (!Util.listNullOrEmpty(dados)) {
            // Rows come from several queries with no shared ordering, so they are sorted here by
            // product code before printing.
            dados.sort(Comparator.comparing(dado -> dado.codigoProduto));

            for (ProdutoEcommerceDado dado : dados) {
                // Rows whose integration type resolved to null print nothing. This also keeps the
                // equals call below from running on null.
                if(dado.tipoIntegracaoEcommerce == null) {
                    continue;
                }
                
                // A Mercado Livre product prints no line of its own. It prints one line per
                // listing and one per grade entry that carries a reason. For example, three
                // listings (one with an empty reason) and two grade entries with reasons give four
                // lines under the same product code and name.
                if (dado.tipoIntegracaoEcommerce.equals(TipoIntegracaoEcommerce.MERCADO_LIVRE)) {
                    if (!Util.listNullOrEmpty(dado.anuncios)) {
                        for (ProdutoEcommerceAnuncioDado anuncioDado : dado.anuncios) {
                            // Listings with a null or empty reason are skipped, so a pending
                            // listing with no message leaves no blank line.
                            if(Util.stringNullOrEmpty(anuncioDado.motivoInconsistencia)) {
                                continue;
                            }
                            this.escreveColunas(relatorio, dado.codigoProduto, dado.nomeProduto, 
                                    anuncioDado.codigoProdutoEcommerce, anuncioDado.motivoInconsistencia);
                        }
                    }
                    if (!Util.listNullOrEmpty(dado.grade)) {
                        for (ProdutoEcommerceAnuncioGradeDado gradeDado : dado.grade) {
                            if(Util.stringNullOrEmpty(gradeDado.motivoInconsistencia)) {
                                continue;
                            }
                            this.escreveColunas(relatorio, dado.codigoProduto, dado.nomeProduto, 
                                    gradeDado.codigoProdutoEcommerce, gradeDado.motivoInconsistencia);
                        }
                    }
                } else {
                    // Any other integration type prints exactly one line from the product-level
                    // fields. This happens even when its reason is empty.
                    this.escreveColunas(relatorio, dado.codigoProduto, dado.nomeProduto, 
                                    dado.codigoProdutoEcommerce, dado.motivoInconsistencia);
                }
            }
        }

        relatorio.fimRelatorio();

        return relatorio.getRemessa();
    }
    
    private List<ProdutoEcommerceDado> buscarDados(Long idEcommerce, Long idProduto, Long idEmpresa) {
        List<ProdutoEcommerceDado> lista = new ArrayList<>();
        // Each row of the main query becomes one ProdutoEcommerceDado. The column labels read here
        // must match those selected in getSqlProdutoEcommerce. Per JDBC, getLong and getInt return
        // 0 for SQL NULL.
        UnicoQueryExecutor.executar(this.getSqlProdutoEcommerce(idEcommerce, idProduto, idEmpresa), (rs) -> {
            ProdutoEcommerceDado dado = new ProdutoEcommerceDado();
            dado.codigoProduto = rs.getString(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
            dado.nomeProduto = rs.getString(TcCompNfseGiss.IiIIiiiiiiIiiI(""));
            dado.idProdutoEcommerce = rs.getLong(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
            dado.codigoProdutoEcommerce = rs.getString(TcCompNfseGiss.IiIIiiiiiiIiiI(""));
            dado.motivoInconsistencia = rs.getString(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
            dado.tipoIntegracaoEcommerce = EnumUtils.getPorId(TipoIntegracaoEcommerce.class, rs.getInt(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
            lista.add(dado);
        });

        if (!Util.listNullOrEmpty(lista)) {
            // Only Mercado Livre rows get child queries. Rows with a null type are filtered out
            // first so equals is never called on null.
            List<ProdutoEcommerceDado> listaMeli = lista.stream().filter(dado -> {
                if(dado.tipoIntegracaoEcommerce == null) {
                    return false;
                }
                return dado.tipoIntegracaoEcommerce.equals(TipoIntegracaoEcommerce.MERCADO_LIVRE);
            }).collect(Collectors.toList());

            for (ProdutoEcommerceDado dado : listaMeli) {
                // The lambda adds into the same dado object that lista holds, so the children
                // become visible to getRelatorio without a second pass.
                UnicoQueryExecutor.executar(this.getSqlProdutoEcommerceAnuncio(dado.idProdutoEcommerce), (rs) -> {
                    ProdutoEcommerceAnuncioDado anuncioDado = new ProdutoEcommerceAnuncioDado();
                    anuncioDado.codigoProdutoEcommerce = rs.getString(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
                    anuncioDado.motivoInconsistencia = rs.getString(TcCompNfseGiss.IiIIiiiiiiIiiI(""));

                    dado.anuncios.add(anuncioDado);
                });
                // The grade query runs after the listing query for the same idProdutoEcommerce.
                // Its rows go into a separate list that getRelatorio prints after the listings.
                UnicoQueryExecutor.executar(this.getSqlProdutoEcommerceAnuncioGrade(dado.idProdutoEcommerce), (rs) -> {
                    ProdutoEcommerceAnuncioGradeDado anuncioDado = new ProdutoEcommerceAnuncioGradeDado();
                    anuncioDado.codigoProdutoEcommerce = rs.getString(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
                    anuncioDado.motivoInconsistencia = rs.getString(TcCompNfseGiss.IiIIiiiiiiIiiI(""));

                    dado.grade.add(anuncioDado);
                });
            }
        }

        return lista;
    }

    /**
     * The rows kept have status PENDENCIA, or have a status other than SINCRONIZADO and the
     * Mercado Livre integration type. The second branch is what lets a Mercado Livre product in
     * through the status of its listings even when it has no pending reason of its own.
     */
    private USelect getSqlProdutoEcommerce(Long idEcommerce, Long idProduto, Long idEmpresa) {
        USelect select = new USelect(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL("", TcCompNfseGiss.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI("")));

        // The outer parentheses keep the OR inside one group. The optional filters added below
        // then apply to both branches and not only to the second.
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        select.add(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA.getId().intValue()));
        select.add(new Condicao(OperadorLogico.OU));
        select.add(new Condicao(Separador.ABRE_PARENTESIS));
        // These two conditions are added with no explicit operator between them. They join by
        // whatever default USelect applies between consecutive conditions.
        select.add(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoStatusSincronizacaoProdutoEcommerce.SINCRONIZADO.getId().intValue()));
        select.add(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoIntegracaoEcommerce.MERCADO_LIVRE.getId().intValue()));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));
        select.add(new Condicao(Separador.FECHA_PARENTESIS));

        // Each optional filter is added only for a non-null, non-zero id. Passing 0 therefore
        // means every company, product or e-commerce.
        if (!Util.longNullOuZero(idEmpresa)) {
            select.add(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEmpresa));
        }
        if (!Util.longNullOuZero(idProduto)) {
            select.add(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProduto));
        }
        if (!Util.longNullOuZero(idEcommerce)) {
            select.add(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcommerce));
        }

        return select;
    }

    /**
     * Selects the listings of one e-commerce product that still have status PENDENCIA. Its first
     * two labels must match the ones buscarDados reads for listings.
     */
    private USelect getSqlProdutoEcommerceAnuncio(Long idProdutoEcommerce) {
        USelect select = new USelect(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));

        // Filtering by the child id keeps each product's listings separate, even when several
        // products share an e-commerce configuration.
        select.add(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoEcommerce));
        select.add(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA.getId().intValue()));
        return select;
    }

    /**
     * Selects the pending grade entries of one e-commerce product, using the same id and the same
     * PENDENCIA rule as the listing query.
     */
    private USelect getSqlProdutoEcommerceAnuncioGrade(Long idProdutoEcommerce) {
        USelect select = new USelect(DavUltimaVendaREST.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI(""), DavUltimaVendaREST.IiIIiiiiiiIiiI(""), TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(DavUltimaVendaREST.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(TcCompNfseGiss.IiIIiiiiiiIiiI("")));

        select.add(new Condicao(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProdutoEcommerce));
        select.add(new Condicao(TcCompNfseGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoStatusSincronizacaoProdutoEcommerce.PENDENCIA.getId().intValue()));
        return select;
    }

    /**
     * A parameter line is written only when its id is set and the lookup finds a record. An id
     * that no longer exists is silently left out of the header.
     */
    private void escreveParametros(UViewer relatorio, Long idEcommerce, Long idProduto) {
        if (!Util.longNullOuZero(idEcommerce)) {
            ConfiguracaoEcommerce ecommerce = ConfiguracaoEcommerceCommonRN.getInstance().buscarPorId(idEcommerce);
            if (ecommerce != null) {
                relatorio.escreveParametro(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), ecommerce.getNome());
            }
        }
        if (!Util.longNullOuZero(idProduto)) {
            Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
            if (produto != null) {
                relatorio.escreveParametro(TcCompNfseGiss.IiIIiiiiiiIiiI(""), produto.getNome());
            }
        }
    }

    /**
     * Parameters arrive as code, name, e-commerce code and reason, but cells are written as code,
     * e-commerce code, name and reason. Keep this cell order matched to the widths and headings in
     * getRelatorio.
     */
    private void escreveColunas(UViewer relatorio, String codigoProduto, String nomeProduto,
            String codigoProdutoEcommerce, String motivoInconsistencia) {
        // Every call writes exactly one line bracketed by inicioLinha and fimLinha. Null values
        // are passed straight to the viewer.
        relatorio.inicioLinha();
        relatorio.escreveColuna(codigoProduto);
        relatorio.escreveColuna(codigoProdutoEcommerce);
        relatorio.escreveColuna(nomeProduto);
        relatorio.escreveColuna(motivoInconsistencia);
        relatorio.fimLinha();
    }
}
