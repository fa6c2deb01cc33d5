/*
 * Patch that recalculates and stores the adjusted percentage for up to four price lists per
 * product. It reads the price-calculation mode once, then for each product id from a native query
 * loads its price formation, forces that mode on it, and recomputes the percentage for every list
 * whose adjusted price is set. Each recomputed value is rounded and queued as a column on one
 * UUpdate per product. The update runs only when more than one column entry is present. Products
 * with no purchase cost get no percentage columns.
 */
package br.telnerio.commons.modulo.preco.patches;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoImpressaoNfseInfisc;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FormacaoPreco;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoPreco;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.modulo.preco.regranegocio.FormacaoPrecoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.RoundingMode;
import java.util.List;

public class AtualizarPercentualLucroMarkupProdutoPauta extends AbstractPatch {
    /**
     * Each call builds a new instance; the patch keeps no fields, so instances share no state.
     */
    public static AtualizarPercentualLucroMarkupProdutoPauta getInstance() {
        return new AtualizarPercentualLucroMarkupProdutoPauta();
    }

    /**
     * The web entry point runs exactly the same path as aplicar.
     */
    public void aplicarWeb(final Sessao sessao) throws UnicoMensagemUsuarioException {
        this.aplicar(sessao);
    }

    @Override
    public void aplicar(final Sessao sessao) throws UnicoMensagemUsuarioException {
        this.aplicarImpl(sessao);
    }

    private void aplicarImpl(final Sessao sessao) {
        // Default mode; it switches to MARKUP only when the stored property string equals MARKUP's
        // id, so a missing or unknown value falls back to contribution margin.
        ModoCalculoPreco modoCalculoPreco = ModoCalculoPreco.MARGEM_CONTRIBUICAO;
        PropriedadeRN sPropriedades = PropriedadeRN.getInstance();
        // The filial is taken from SessaoUtil.getSessao(), not from the sessao parameter, while
        // the price formation below is loaded with the parameter.
        String modoCalculo = (String) sPropriedades.getPropriedadeEnum(SessaoUtil.getSessao().getFilial(), 0xcb);
        if (ModoCalculoPreco.MARKUP.getId().toString().equals(modoCalculo)) {
            modoCalculoPreco = ModoCalculoPreco.MARKUP;
        }
        final SqlNativo sqlNativo = new SqlNativo(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""));
        // Only column 1 of each row is read, as a long product id; an empty result makes the loop
        // a no-op.
        final List<Long> listaProdutos = sqlNativo.executaQuery(rs -> rs.getLong(0x1));
        for (final Long id : listaProdutos) {
            final ProdutoRN produtoRN = ProdutoRN.getInstance();
            final Produto produto = produtoRN.buscarPorId(id);
            final FormacaoPreco formacaoPreco = FormacaoPrecoRN.getInstance().getFormacaoPrecoPorProduto(sessao, id);
            // The mode is set before any calcularLucroMarkupAjustado call, so every recomputed
            // percentage uses the chosen mode rather than the product's stored one.
            formacaoPreco.setModoCalculoPreco(modoCalculoPreco);
            final UUpdate uUpdate = new UUpdate(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), Produto.class, formacaoPreco.getProduto().getId(), new ColunaUPD[0x0]);
            // With a null or zero purchase cost no pauta is recalculated, and the product is then
            // written only if the update already holds more than one column.
            if (!Util.bigDecimalNullOrZero(formacaoPreco.getCustoCompra())) {
                if (!Util.bigDecimalNullOrZero(formacaoPreco.getPrecoVendaAjustadoPauta1())) {
                    // The percentage is read on the next line after this call with pauta number 1,
                    // so the call must come first. setScale(2, HALF_EVEN) then rounds ties to the
                    // even digit: 12.345 becomes 12.34 and 12.355 becomes 12.36.
                    FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta1(), 0x1L);
                    uUpdate.getColunaUPDs().add(new ColunaUPD(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), formacaoPreco.getPercentualAjustadoPauta1().setScale(0x2, RoundingMode.HALF_EVEN)));
                }
                if (!Util.bigDecimalNullOrZero(formacaoPreco.getPrecoVendaAjustadoPauta2())) {
                    FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta2(), 0x2L);
                    uUpdate.getColunaUPDs().add(new ColunaUPD(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), formacaoPreco.getPercentualAjustadoPauta2().setScale(0x2, RoundingMode.HALF_EVEN)));
                }
                if (!Util.bigDecimalNullOrZero(formacaoPreco.getPrecoVendaAjustadoPauta3())) {
                    FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta3(), 0x3L);
                    uUpdate.getColunaUPDs().add(new ColunaUPD(ResultadoPedidoImpressaoNfseInfisc.IiIIiiiiiiIiiI(""), formacaoPreco.getPercentualAjustadoPauta3().setScale(0x2, RoundingMode.HALF_EVEN)));
                }
                if (!Util.bigDecimalNullOrZero(formacaoPreco.getPrecoVendaAjustadoPauta4())) {
                    FormacaoPrecoRN.getInstance().calcularLucroMarkupAjustado(formacaoPreco, formacaoPreco.getPrecoVendaAjustadoPauta4(), 0x4L);
                    uUpdate.getColunaUPDs().add(new ColunaUPD(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), formacaoPreco.getPercentualAjustadoPauta4().setScale(0x2, RoundingMode.HALF_EVEN)));
                }
            }
            // Strictly greater than one: a list holding a single entry issues no SQL.
            if (uUpdate.getColunaUPDs().size() > 0x1) {
                final Sql sql = new Sql(uUpdate);
                sql.executaUpdate();
                // The Sql object is closed right after the update, so each product opens and
                // releases its own statement.
                sql.close();
            }
        }
    }
}
