/*
 * Edit transaction for a default CFOP record that extends the generic load/save of JanelaTransacao
 * with two multi-select lists, the ICMS CST codes and the Simples Nacional CSOSN codes. On load,
 * setIdBinding fetches the record again through CfopPadraoRN and preselects both combos. On save,
 * getObjeto copies the selected ids back onto the object that the superclass built.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CfopPadrao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopPadraoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class CfopPadraoTransacao extends JanelaTransacao<CfopPadraoView> {

    public CfopPadraoTransacao(String titulo, String permissao) {
        super(titulo, permissao);
        setFormPanel(new CfopPadraoView());
        setRegraNegocio(CfopPadraoRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);
        // In mode 0 no record is fetched, so the combos keep whatever selection they already hold.
        if (getModo() != 0) {
            // The cast assumes the bound id is a Long; any other type throws ClassCastException
            // before the combos are touched.
            CfopPadrao cfopPadrao = CfopPadraoRN.getInstance().buscarPorId((Long) id);
            if (cfopPadrao != null) {
                getFormPanel().getComboCST().setListaIdSelecionado(cfopPadrao.getCstsIcmsListObject());
                getFormPanel().getComboCSOSN().setListaIdSelecionado(cfopPadrao.getCsosnIcmsListObject());
            }
        }
    }

    @Override
    protected CfopPadrao getObjeto() throws UnicoMensagemUsuarioException {
        CfopPadrao cfopPadrao = (CfopPadrao) super.getObjeto();
        if (cfopPadrao != null) {
            // When the superclass returns null, neither list is copied and null is returned
            // unchanged.
            cfopPadrao.setListCstsIcms(getFormPanel().getComboCST().getListaIdsSelecionados());
            cfopPadrao.setListCsosnIcms(getFormPanel().getComboCSOSN().getListaIdsSelecionados());
        }
        return cfopPadrao;
    }
}
