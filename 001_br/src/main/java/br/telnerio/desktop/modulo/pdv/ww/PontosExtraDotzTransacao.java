/*
 * Edit screen for a PontosExtraDotz record that ties a PontosExtraDotzView to PontosExtraDotzRN.
 * It copies the product and the period between the form and the record in both directions.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.pafecf.PontosExtraDotz;
import br.telnerio.commons.modulo.pdv.regranegocio.PontosExtraDotzRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class PontosExtraDotzTransacao extends JanelaTransacao<PontosExtraDotzView> {

    public PontosExtraDotzTransacao(String id, String titulo) {
        super(id, titulo);
        setFormPanel(new PontosExtraDotzView());
        setRegraNegocio(PontosExtraDotzRN.getInstance());
    }

    @Override
    public void setIdBinding(Object objeto) throws UnicoMensagemUsuarioException {
        // super.setIdBinding runs first so that getObjetoOriginal returns the bound record before
        // its dates are read.
        super.setIdBinding(objeto);
        // In any mode other than 0, the stored period replaces the period component's defaults; in
        // mode 0 the fields keep today's dates.
        if (getModo() != 0) {
            getFormPanel().getTextPeriodo().setDataInicial(getFormPanel().getObjetoOriginal().getDataInicial());
            getFormPanel().getTextPeriodo().setDataFinal(getFormPanel().getObjetoOriginal().getDataFinal());
            // O produto de um registro existente não pode ser alterado
            getFormPanel().getTextProduto().setEnabled(false);
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        PontosExtraDotzTransacao transacao = this;
        PontosExtraDotz pontosExtraDotz = (PontosExtraDotz) super.getObjeto();
        pontosExtraDotz.setProduto(transacao.getFormPanel().getTextProduto().getValor().getCodigo());
        pontosExtraDotz.setDataInicial(transacao.getFormPanel().getTextPeriodo().getDataInicial());
        pontosExtraDotz.setDataFinal(transacao.getFormPanel().getTextPeriodo().getDataFinal());
        return pontosExtraDotz;
    }
}
