/*
 * Business rules for fiscal alerts, built on AlertaFiscalCommonRN with an AlertaFiscalDAO. An
 * alert arrives as XML, is turned into an AlertaFiscal and is saved as a header with PENDENTE
 * status. Each of its products is then matched to a registered product and saved, and its entry
 * taxation row is saved with the new product id. State exceptions are saved last with the alert
 * id. A later call marks an alert ATUALIZADO and records who updated it and when.
 */
package br.telnerio.commons.modulo.integracao.integracaoalertafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSuplementarMDFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.alertafiscal.AlertaFiscal;
import br.telnerio.commons.domain.pojo.alertafiscal.DadosProduto;
import br.telnerio.commons.domain.pojo.alertafiscal.ProdutoAlertaFiscal;
import br.telnerio.commons.domain.pojo.enuns.StatusAlertaFiscal;
import br.telnerio.commons.domain.regranegocio.AlertaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.integracaoalertafiscal.dao.AlertaFiscalDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

public class AlertaFiscalRN extends AlertaFiscalCommonRN {

    public AlertaFiscalRN() {
        super(new AlertaFiscalDAO());
    }

    @Override
    protected AlertaFiscalDAO getDao() {
        return (AlertaFiscalDAO) super.getDao();
    }

    /**
     * Returns the instance kept by PoolRegraNegocio rather than creating a new one.
     */
    public static AlertaFiscalRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AlertaFiscalRN.class);
    }

    /**
     * XStreamUtil maps the XML to an AlertaFiscal, and the cast assumes the root maps to that
     * class.
     */
    public void importarArquivoXml(Sessao sessao, String xml) throws UnicoMensagemUsuarioException {
        AlertaFiscalRN regra = this;
        regra.gravarTributacaoAlertaFiscal(sessao, (AlertaFiscal) XStreamUtil.toObject(xml, new Class[]{AlertaFiscal.class}));
    }

    public void gravarTributacaoAlertaFiscal(Sessao sessao, AlertaFiscal alertaFiscal) throws UnicoMensagemUsuarioException {
        AlertaFiscalRN regra = this;
        // A null alert is ignored without error.
        if (alertaFiscal != null) {
            alertaFiscal.setIdUsuario(sessao.getIdUsuario());
            alertaFiscal.setIdFilial(sessao.getIdFilial());
            alertaFiscal.setDataHora(DataHoraFactory.getDataHora());
            // The alert's UF comes from the first product's entry (3 & 4 is 0), so an empty
            // product list throws IndexOutOfBoundsException before anything is saved.
            alertaFiscal.setUf((alertaFiscal.getProdutos().get(3 & 4)).getEntrada().getUf());
            alertaFiscal.setStatus(StatusAlertaFiscal.PENDENTE);

            // The id returned here becomes the foreign key for every product and state exception
            // saved below.
            Long id = regra.gravar(3 ^ 3, alertaFiscal, sessao);

            for (ProdutoAlertaFiscal produtoAlertaFiscal : alertaFiscal.getProdutos()) {
                Produto produto = null;
                DadosProduto dadosProduto = produtoAlertaFiscal.getDadosProduto();

                // Tries the EAN first when one is present, then falls back to the product code.
                if (!Util.stringNullOrEmpty(dadosProduto.getEan()))
                    produto = ProdutoRN.getInstance().buscarPorEan(dadosProduto.getEan());
                if (produto == null) {
                    produto = ProdutoRN.getInstance().buscarPorCodigo(dadosProduto.getCodigo());
                }

                if (produto == null) {
                    // When no product matches, this branch property decides the outcome: if it is
                    // true the import stops with the product code in the message, otherwise the
                    // item is saved without an idProduto.
                    if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 0x43ed& 0x3dfe)) {
                        throw new UnicoMensagemUsuarioException(NfeXML.IiIIiiiiiiIiiI(""),
                                InformacaoSuplementarMDFE.IiIIiiiiiiIiiI("") + dadosProduto.getCodigo());
                    }
                } else
                    produtoAlertaFiscal.setIdProduto(produto.getId());

                produtoAlertaFiscal.setIdAlertaFiscal(id);
                // 5 >> 3 evaluates to 0, the same first argument used by the other inserts here.
                Long idProdutoAlertaFiscal = ProdutoAlertaFiscalRN.getInstance().gravar(5 >> 3, produtoAlertaFiscal, sessao);

                // The entry row needs the product row's generated id, so it can only be saved
                // after the product.
                produtoAlertaFiscal.getEntrada().setIdProdutoAlertaFiscal(idProdutoAlertaFiscal);
                TributacaoEntradaAlertaFiscalRN.getInstance().gravar(3 ^ 3, produtoAlertaFiscal.getEntrada(), sessao);
            }

            // Both levels are checked for null, because an alert may come without exceptions.
            if (alertaFiscal.getExcecaoFiscal() != null && alertaFiscal.getExcecaoFiscal().getExcecoesEstado() != null) {
                alertaFiscal.getExcecaoFiscal().getExcecoesEstado().forEach(excecao -> excecao.setIdAlertaFiscal(id));
                ExcecaoEstadoRN.getInstance().gravarLista(3 ^ 3, alertaFiscal.getExcecaoFiscal().getExcecoesEstado(), sessao);
            }
        }
    }

    public void atualizaProcessamentoAlertaFiscal(long id, Sessao sessao) throws UnicoMensagemUsuarioException {
        AlertaFiscalRN regra = this;
        // Assumes the id exists; a null result fails at setStatus with a NullPointerException.
        AlertaFiscal alerta = regra.buscarPorId(id);

        alerta.setStatus(StatusAlertaFiscal.ATUALIZADO);
        alerta.setIdUsuarioAtualizacao(sessao.getIdUsuario());
        alerta.setDataHoraAtualizacao(DataHoraFactory.getDataHora());

        // 5 >> 2 evaluates to 1, unlike the 0 passed by the inserts in
        // gravarTributacaoAlertaFiscal.
        regra.gravar(5 >> 2, alerta, sessao);
    }
}
