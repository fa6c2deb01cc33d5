/*
 * Opens the per-state MVA editor for the NCM being edited. The list is loaded into the Ncm object
 * on the first click and the stored list is handed to the editor on every later click. A
 * UnicoMensagemUsuarioException while loading is passed to UnicoTratamentoExcecao instead of
 * escaping the listener.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Ncm;
import br.telnerio.commons.modulo.produto.regranegocio.NcmMVAEstadoRN;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @see br.telnerio.desktop.modulo.produto.ww.NcmView
 */
class NcmViewMvaListener implements ActionListener {

    final NcmView ncmView;

    NcmViewMvaListener(final NcmView ncmView) {
        this.ncmView = Objects.requireNonNull(ncmView);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            // Expects the view's current object to be an Ncm; any other type fails with
            // ClassCastException.
            final Ncm ncm = (Ncm) ncmView.getObjeto();

            // carrega os MVAs por estado apenas na primeira abertura
            if (ncm.getMvasEstado() == null) {
                final List mvas;
                // An NCM without an id has nothing to query, so it starts with an empty list.
                if (ncm.getId() == null) {
                    mvas = new ArrayList<>();
                } else {
                    mvas = NcmMVAEstadoRN.getInstance().buscarPorNcm(ncm.getId());
                }

                ncm.setMvasEstado(mvas);
            }

            final NcmMVAEstadoView mvaView = new NcmMVAEstadoView();
            // The editor gets the list kept on the Ncm, whether it was just loaded or set by an
            // earlier click.
            mvaView.setMvas(ncm.getMvasEstado());
            mvaView.setVisible(true);
        } catch (UnicoMensagemUsuarioException ue) {
            UnicoTratamentoExcecao.tratarErro(ue);
        }
    }

}
