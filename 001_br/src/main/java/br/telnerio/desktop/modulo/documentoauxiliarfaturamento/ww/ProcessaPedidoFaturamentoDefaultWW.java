/*
 * General invoicing screen that is not tied to a carga. The filter panel is created on first
 * request, and its action runs aplicaFiltro. That method reads dates, cliente, estado, cidade,
 * rota and conferência status, builds a new grid controller from PedidoRN and refreshes the grid.
 * Selecting an order fetches its items each time, and closing a generated nota refreshes the
 * table. Orders may be altered, and batch import runs without a carga.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.expedicao.StatusConferencia;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoFaturamentoPedido;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.PedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.modulo.notafiscal.ww.NotaFiscalTransacao2;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;
import br.telnerio.desktop.view.FiltroProcessaPedidos;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ProcessaPedidoFaturamentoDefaultWW extends AbstractProcessaPedidoFaturamentoWW {

    private FiltroProcessaPedidos panelFiltro;

    public ProcessaPedidoFaturamentoDefaultWW() {
        // No preset order ids; the grid comes from the filter instead.
        super(null, "");
    }

    @Override
    protected void aplicaFiltro() {
        // Needs panelFiltro to exist; it is reached through the action set in getPanelFiltro, so
        // calling it before getPanelFiltro would hit a null panel.
        LocalDate dataDe = panelFiltro.getTxtDataDe().getLocalDate();
        LocalDate dataAte = panelFiltro.getTxtDataAte().getLocalDate();
        Long idCliente = panelFiltro.getComboCliente().getValor();
        Long idEstado = panelFiltro.getComboEstado().getValorLong();
        Long idCidade = panelFiltro.getComboCidade().getValorLong();
        Long idRota = panelFiltro.getComboRota().getValorLong();
        Integer idStatusConferencia = null;
        // The conferência filter is optional; when nothing is chosen, null is passed as its id,
        // otherwise the StatusConferencia id.
        if (panelFiltro.getComboConferencia().getValor() != null) {
            idStatusConferencia = ((StatusConferencia) panelFiltro.getComboConferencia().getValor()).getId();
        }
        // A new grid controller replaces the old one on every filter run, built from the current
        // session and the filter values.
        getTablePanel().setGridControler(PedidoRN.getInstance().getGridProcessarPedidos(Contexto.getInstance().getSessao(),
                idCliente, dataDe, dataAte, null, null, null, idEstado, idCidade, idRota, idStatusConferencia));

        getTablePanel().atualizaTabela();
    }

    @Override
    protected void gerarNotaFiscal(List<Long> idsPedidos, Long idOperacao, TipoFaturamentoPedido tipoFaturamentoPedido) throws UnicoMensagemUsuarioException {
        // The MEI flag is true only for the MEI type, and a null type gives false; no carga is
        // involved here.
        DocumentComponent nota = NotaFiscalTransacao2.gerarNotaFiscal(idsPedidos, 18, TipoNotaFiscal.SAIDA, null, idOperacao, TipoFaturamentoPedido.MEI.equals(tipoFaturamentoPedido));
        if (nota != null) {
            nota.addDocumentComponentListener(new DocumentComponentAdapter() {
                @Override
                public void documentComponentClosed(DocumentComponentEvent documentComponentEvent) {

                    // On close, the table is refreshed with the inherited atualizaTabela, since
                    // this class does not override it.
                    atualizaTabela();

                }
            });

        }

    }

    @Override
    protected java.util.List<UnicoTableModelTwoColuna> getColunasItens() {
        java.util.List<UnicoTableModelTwoColuna> listaColunas = new java.util.ArrayList<UnicoTableModelTwoColuna>();

        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), ""));
        listaColunas.add(new UnicoTableModelTwoColuna("", WhatsAppEnvio.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
        listaColunas.add(new UnicoTableModelTwoColuna("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(3)));
        listaColunas.add(new UnicoTableModelTwoColuna("", WhatsAppEnvio.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(3)));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii(""), new BigDecimalCellRenderer(2)));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
        listaColunas.add(new UnicoTableModelTwoColuna(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), WhatsAppEnvio.IIiiIiiiiIIii("")));
        return listaColunas;
    }

    @Override
    public FiltroProcessaPedidos getPanelFiltro() {
        // Created once; later calls return the same panel with its filter action already wired.
        if (panelFiltro == null) {
            panelFiltro = new FiltroProcessaPedidos();
            panelFiltro.setAcaoExecutaFiltro(actionEvent -> aplicaFiltro());
        }
        return panelFiltro;
    }

    @Override
    public boolean permiteAlterarPedido() {
        return true;
    }

    @Override
    protected void carregarItens() {
        if (isLinhaSelecionada()) {
            Long idPedido = getValorFromLinhaSelecionadaLong("");
            // A selected row without an order id leaves the item table as it was.
            if (idPedido != null) {
                // Items are fetched again on every selection; unlike the carga screen, nothing is
                // cached.
                getTableItens().setFonteDados(PedidoRN.getInstance().buscarListaItensParaFaturarPedido(idPedido));
                getTableItens().fireTableDataChanged();
            }
        }
    }

    @Override
    protected List<Long> importarPedidosEmLote(List<Long> idsPedidos) throws UnicoMensagemUsuarioException {
        // Null carga id, since these orders come from the filter and not from a carga.
        return NotaFiscalRN.getInstance().importarPedidosEmLote(Contexto.getInstance().getSessao(), idsPedidos, null);
    }
}
