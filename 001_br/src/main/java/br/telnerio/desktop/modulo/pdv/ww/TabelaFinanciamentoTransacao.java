/*
 * Edit window for a TabelaFinanciamento record, with TabelaFinanciamentoView as its form and
 * TabelaFinanciamentoRN as its business rule. When a record id is bound, setIdBinding loads the
 * record's parcel, finalizer and payment-condition lists into three child tables. getObjeto puts
 * those three lists back onto the object, so a save carries the child rows with the record.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoCondicoesPagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoFinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoParcelasRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class TabelaFinanciamentoTransacao extends JanelaTransacao<TabelaFinanciamentoView> {
    public static final long serialVersionUID = -6088073524700830943L;


    public TabelaFinanciamentoTransacao(String id, String titulo) {
        super(id, titulo);
        setFormPanel(new TabelaFinanciamentoView());
        setRegraNegocio(TabelaFinanciamentoRN.getInstance());
    }

    @Override
    public void setIdBinding(Object valor) throws UnicoMensagemUsuarioException {
        super.setIdBinding(valor);

        // Child tables are loaded only when the mode is not 0. The value is cast to Long, so the
        // bound id must be a Long.
        if ( getModo() != 0 ) {
            TabelaFinanciamento tabelaFinanciamento = TabelaFinanciamentoRN.getInstance().buscarPorId((Long) valor);

            // If no record is found for the id, the three tables keep whatever rows they already
            // held.
            if( tabelaFinanciamento != null ) {
                // The child lists are looked up by the record's codigo, not by the bound id.
                getFormPanel().getTableParcelas().setFonteDados(TabelaFinanciamentoParcelasRN.getInstance().buscarParcelasPorFinanciamento(tabelaFinanciamento.getCodigo()));
                getFormPanel().getTableFinalizadores().setFonteDados(TabelaFinanciamentoFinalizadorRN.getInstance().buscarFinalizadoresPorFinanciamento(tabelaFinanciamento.getCodigo()));
                getFormPanel().getTableCondicoesPagamento().setFonteDados(TabelaFinanciamentoCondicoesPagamentoRN.getInstance().buscarCondicoesPagamentoPorFinanciamento(tabelaFinanciamento.getCodigo()));

                getFormPanel().getTableParcelas().fireTableDataChanged();
                getFormPanel().getTableFinalizadores().fireTableDataChanged();
                getFormPanel().getTableCondicoesPagamento().fireTableDataChanged();
            }
        }
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        TabelaFinanciamento tabelaFinanciamento = (TabelaFinanciamento) super.getObjeto();

        // The pojo built by the superclass is completed with the current rows of each child table,
        // including any the user edited.
        tabelaFinanciamento.setParcelas(getFormPanel().getTableParcelas().getFonteDados());
        tabelaFinanciamento.setFinalizadores(getFormPanel().getTableFinalizadores().getFonteDados());
        tabelaFinanciamento.setCondicoesPagamento(getFormPanel().getTableCondicoesPagamento().getFonteDados());
        return tabelaFinanciamento;
    }
}
