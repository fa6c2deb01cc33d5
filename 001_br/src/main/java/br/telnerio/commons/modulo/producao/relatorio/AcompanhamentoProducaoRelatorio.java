/*
 * Builds a production-order follow-up report and returns it as a Remessa. The filters are passed
 * to ProducaoOrdemRN to load the orders, and an empty result stops the work with a user-facing
 * exception. Otherwise a UViewer is driven in a fixed order: start the report, write the filter
 * parameters, write a title block, write one row per order, close the report, then read the
 * output. The same filter values are reused both for the query and for the parameter lines printed
 * at the top of the report.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.enuns.producao.TipoCalculoPercentualProduzidoOP;
import br.telnerio.commons.domain.pojo.notafiscal.ReferenciaDevolucaoItem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.CategoriaEcommerceWooCommerce;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;

import com.lowagie.text.Font;

import java.time.LocalDate;
import java.util.List;

/**
 * Stateless report class: each call to getRelatorio creates its own UViewer, so nothing is shared
 * between calls.
 */
public class AcompanhamentoProducaoRelatorio extends AbstractRelatorio {

    /**
     * Prints one parameter line for each filter that is set and skips null filters. The branch
     * filial list is written by the inherited imprimirParametroFilias before any other filter.
     */
    private void escreveFiltrosRelatorio(UViewer uview, List<Filial> filiais, LocalDate dataIni, LocalDate dataFim, LocalDate dataPrevistaInicio, LocalDate dataPrevistaFim,
                                         Entidade entidade, Produto produto, ListaProduto listaProduto, Dav dav, StatusProducaoOrdem status, TipoCalculoPercentualProduzidoOP tipoCalculo) {


        imprimirParametroFilias(uview, filiais);

        // For a date range with both ends set, one line shows the start date, a separator string
        // and the end date. With only one end set, that date is printed alone. For example,
        // dataIni set and dataFim null takes the second branch.
        if (dataIni != null & dataFim != null) {
            uview.escreveParametro(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataIni,"") + CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFim,""));
        } else if (dataIni != null) {
            uview.escreveParametro(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataIni,""));
        } else if (dataFim != null) {
            uview.escreveParametro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataFim,""));
        }

        // Same three-way choice as the issue-date range, applied to the forecast start and end
        // dates.
        if (dataPrevistaInicio != null & dataPrevistaFim != null) {
            uview.escreveParametro(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataPrevistaInicio,"") + CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataPrevistaFim,""));
        } else if (dataPrevistaInicio != null) {
            uview.escreveParametro(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataPrevistaInicio,""));
        } else if (dataPrevistaFim != null) {
            uview.escreveParametro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataPrevistaFim,""));
        }

        if (entidade != null) {
            uview.escreveParametro(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), entidade.toString());
        }

        if (produto != null) {
            uview.escreveParametro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), produto.toString());
        }

        if (listaProduto != null) {
            uview.escreveParametro(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), listaProduto.toString());
        }

        if (dav != null) {
            // The Dav is shown by its code, and concatenating it with "" turns the code into a
            // String.
            uview.escreveParametro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "" + dav.getCodigo());
        }

        if (status != null) {
            uview.escreveParametro(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), status.getDescricao());
        }

        if (tipoCalculo != null) {
            uview.escreveParametro(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), tipoCalculo.getDescricao());
        }


    }

    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataIni, LocalDate dataFim, LocalDate dataPrevistaInicio, LocalDate dataPrevistaFim,
                                Entidade entidade, Produto produto, ListaProduto listaProduto, Dav dav,
                                StatusProducaoOrdem status, TipoCalculoPercentualProduzidoOP tipoCalculo) throws UnicoMensagemUsuarioException {

        // The same filter arguments are passed to the query, with an empty string in the eighth
        // position between produto and listaProduto.
        List<ProducaoOrdem> producaoOp = ProducaoOrdemRN.getInstance().buscarOrdensProducaoParaRelatorioAcompanhamento(filiais,dataIni,dataFim,dataPrevistaInicio,dataPrevistaFim,entidade,produto,"",listaProduto,dav,status,tipoCalculo);

        // A null or empty list aborts before any UViewer is created, so no report is ever built
        // without rows.
        if (Util.listNullOrEmpty(producaoOp))
            throw new UnicoMensagemUsuarioException(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""),ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""));

        String cabecalho = CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI("");
        // Thirteen widths, one for each of the thirteen titles and the thirteen cells written per
        // row below. All three must change together, or the columns misalign.
        int[] tamanhoDasColunas = new int[]{10, 8, 8, 10, 30, 6, 10, 10, 10, 25, 10, 10, 15};
        UViewer uview = new UViewer(saida, cabecalho, tamanhoDasColunas);
        // Font takes family, size and style arguments, which gives a 6-point font to fit thirteen
        // columns.
        uview.setFonte(new Font(1, 6, 0));

        // inicioRelatorio must come before the parameter lines and the title block.
        uview.inicioRelatorio();

        escreveFiltrosRelatorio(uview, filiais, dataIni, dataFim, dataPrevistaInicio, dataPrevistaFim,
                entidade, produto, listaProduto, dav, status, tipoCalculo);

        uview.inicioTitulo();
        // Titles are written in column order. The three passed true sit over the quantity,
        // produced-quantity and percentage columns.
        uview.escreveTitulo(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), false);
        uview.escreveTitulo(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        uview.escreveTitulo(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), false);
        // The fourth title is empty and sits over the final-product code column.
        uview.escreveTitulo("", false);
        uview.escreveTitulo(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        uview.escreveTitulo(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), false);
        uview.escreveTitulo(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        uview.escreveTitulo(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), true);
        uview.escreveTitulo(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), true);
        uview.escreveTitulo(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), false);
        uview.escreveTitulo(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        uview.escreveTitulo(ReferenciaDevolucaoItem.IiIIiiiiiiIiiI(""), false);
        uview.escreveTitulo(CategoriaEcommerceWooCommerce.IiIIiiiiiiIiiI(""), false);
        uview.fimTitulo();

        // Each order becomes one row, with cells in the same order as the titles.
        for (ProducaoOrdem pO : producaoOp) {
            uview.inicioLinha();
            uview.escreveColuna(pO.getCodigo());
            uview.escreveColuna(pO.getEmissao());
            uview.escreveColuna(pO.getNecessidade());
            uview.escreveColuna(pO.getCodigoProdutoFinal());
            uview.escreveColuna(pO.getNomeProdutoFinal());
            uview.escreveColuna(pO.getDescricaoUnidadeMedidaOP());
            // Both quantity cells use the order unit's decimal count, so a unit with 3 decimals
            // prints both values with 3 places.
            uview.escreveColuna(pO.getQuantidade(),pO.getDecimaisUnidadeMedidaOP());
            uview.escreveColuna(pO.getQuantidadeProduzida(),pO.getDecimaisUnidadeMedidaOP());
            uview.escreveColuna(pO.getPercentualProduzida());
            uview.escreveColuna(pO.getOperacaoAtual());
            // A null status writes a null cell instead of calling getDescricao.
            uview.escreveColuna(pO.getStatus() != null ? pO.getStatus().getDescricao() : null);
            uview.escreveColuna(pO.getDataUltimoApontamento());
            uview.escreveColuna(pO.getResponsavel());
            uview.fimLinha();
        }


        // The report is closed before getRemessa reads the finished output.
        uview.fimRelatorio();
        return uview.getRemessa();
    }

}
