/*
 * Serves a window for closing out a load, where its documents are split into a delivered table and
 * a not-delivered table. setIdBinding fills both tables from the load's stored documents,
 * getObjeto merges the two tables back into the load, and grava passes that load to CargaRN to be
 * closed. The two tables are the state shared by loading and saving, so the binding must happen
 * before the saved load carries its documents.
 */
package br.telnerio.desktop.modulo.expedicao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import br.telnerio.commons.domain.pojo.vendas.CargaDocumento;
import br.telnerio.commons.domain.regranegocio.CargaCommonRN;
import br.telnerio.commons.domain.regranegocio.CargaDocumentoCommonRN;
import br.telnerio.commons.modulo.expedicao.regranegocio.CargaRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

public class CargaBaixaTransacao extends JanelaTransacao<CargaBaixaView> {

    public CargaBaixaTransacao() {
        super(null, CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        this.setFormPanel(new CargaBaixaView());

        setRegraNegocio(CargaCommonRN.getInstance());
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        // Saving happens only in mode 1; in any other mode the method does nothing.
        if (getModo() == 1) {

            // The recorded object and the one sent to baixarCarga come from separate getObjeto
            // calls, and each call rebuilds the document list from the tables.
            this.setObjetoGravado(this.getObjeto());

            CargaRN.getInstance().baixarCarga(
                    this.getObjeto(), sessao);
        }
    }

    @Override
    protected Carga getObjeto() throws UnicoMensagemUsuarioException {
        Carga carga = (Carga) super.getObjeto();

        List<CargaDocumento> listaDocumento = new ArrayList<>();
        // Not-delivered documents come first in the merged list, followed by delivered ones, each
        // group in its table order.
        listaDocumento.addAll(this.getFormPanel().getTableDocumentosNaoEntregues().getFonteDados());
        listaDocumento.addAll(this.getFormPanel().getTableDocumentosEntregues().getFonteDados());

        carga.setDocumentos(listaDocumento);
        return carga;
    }


    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);

        List<CargaDocumento> lista = CargaDocumentoCommonRN.getInstance().buscarListaPorIdCarga((Long) id);

        // The reversed comparator sorts newest document date first, so a list dated 1st, 3rd and
        // 2nd shows as 3rd, 2nd, 1st.
        List<CargaDocumento> listaOrdenada = lista.stream().sorted(Comparator.comparing(CargaDocumento::getDataDocumento).reversed()).collect(Collectors.toList());

        listaOrdenada.forEach(documento -> {
            // Pending documents are offered as delivered by default, so they land in the delivered
            // table.
            if (documento.getStatus().equals(StatusCargaDocumento.PENDENTE)) {
                documento.setStatus(StatusCargaDocumento.ENTREGUE);
            }
        });

        this.getFormPanel().getTableDocumentosEntregues().setFonteDados((List) listaOrdenada.stream()
                .filter(documento -> documento.getStatus().equals(StatusCargaDocumento.ENTREGUE))
                .collect(Collectors.toList()));

        // Only ENTREGUE and NAO_ENTREGUE documents reach a table, and getObjeto later saves only
        // what the tables hold.
        this.getFormPanel().getTableDocumentosNaoEntregues().setFonteDados((List) listaOrdenada.stream()
                .filter(documento -> documento.getStatus().equals(StatusCargaDocumento.NAO_ENTREGUE))
                .collect(Collectors.toList()));

        this.getFormPanel().getTableDocumentosEntregues().fireTableDataChanged();
        this.getFormPanel().getTableDocumentosNaoEntregues().fireTableDataChanged();

        if (this.getModo() == 4) {
            // Enabling is queued on the event thread, so it runs after this binding call returns.
            SwingUtilities.invokeLater(() -> {
                this.getFormPanel().getTableDocumentosEntregues().setEnabled(true);
                this.getFormPanel().getTableDocumentosNaoEntregues().setEnabled(true);

                this.getFormPanel().getBotaoHistoricoEntregue().setEnabled(true);
                this.getFormPanel().getBotaoHistoricoNaoEntregue().setEnabled(true);
            });
        }
    }

}
