/*
 * Transaction window for purchase requisitions that binds a RequisicaoCompraView form to
 * RequisicaoCompraRN. Items are loaded whenever a record id is bound. The parent save check runs
 * only while the form holds at least one item, and the saved object carries the form's items.
 * Printing builds a text report with UViewer from the form header and the item table, then shows
 * it through JanelaRelatorio2.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompra;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.modulo.compras.regranegocio.RequisicaoCompraRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Classe RequisicaoCompraTransacao.
 */
public class RequisicaoCompraTransacao extends JanelaTransacao<RequisicaoCompraView> {

	public static final long serialVersionUID = 4739685332709594829L;

	/**
     * Construtor
     *
     * @param title String
     * @param reference String
     */
    public RequisicaoCompraTransacao(String title, String reference) {
        super(title, reference);

        setTransacaoImprimivel(true);

        setFormPanel(new RequisicaoCompraView());

        setRegraNegocio(RequisicaoCompraRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        super.setIdBinding(id);

        // A null or zero id counts as a new record and gets today's emission date. Items are
        // loaded for every id, and the cast needs a Long.
        if (Util.longNullOuZero((Long) id)) {
            getFormPanel().getEditDataEmissao().setValor(DataHoraFactory.getData());
        }

        getFormPanel().carregaItensRequisicaoCompra((Long) id);
    }

    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // If the form panel is missing or the item list is null or empty, the parent check is
        // skipped and an error message is shown; no exception is thrown here.
        List<RequisicaoCompraItem> itens = null;

        if (getFormPanel() != null) {
            itens = getFormPanel().getItens();
        }

        if (itens != null && itens.size() > 0) {
            super.verificaGravar();
            return;
        }

        MensagemSistema.showMensagemErro(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
    }

    @Override
    protected RequisicaoCompra getObjeto() throws UnicoMensagemUsuarioException {
        RequisicaoCompra rc = (RequisicaoCompra) super.getObjeto();

        // The items on the saved object come from the form, not from the parent-built object.
        rc.setItens(getFormPanel().getItens());

        return rc;
    }

    @Override
    protected void imprimir() throws UnicoMensagemUsuarioException {

        SaidaImpressaoPanel panelSIP = new SaidaImpressaoPanel(1);

        // Asks for the output destination in a modal confirm dialog over the main window; any
        // answer other than OK returns without printing.
        int retorno = javax.swing.JOptionPane.showConfirmDialog(
                br.telnerio.desktop.sistema.Launcher.getLauncher().getJanelaPrincipal(),
                panelSIP, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""),
                javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE);

        if (retorno == JOptionPane.OK_OPTION) {
            String codigoRelatorio = getId();
            int saida = panelSIP.getSaida();
            String path = panelSIP.getDelimitador();
            // One width per column, in the order written below: getProduto, getDescricao,
            // getUnidadeMedida and getQuantidade.
            int[] tamColunas = new int[]{10, 40, 3, 10};
            UViewer viewer = new UViewer(true, codigoRelatorio, saida, path, tamColunas);
            viewer.inicioRelatorio();

            viewer.escreveTextoSemFundo(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                    +
                    Util.formataDataHora(getFormPanel().getEditDataEmissao().getLocalDate(), ""));

            viewer.escreveTextoSemFundo(CockpitStatusEnvioWidget.IIiiIiiiiIIii("")
                    + getFormPanel().getComboUsuario().getTextoSelecionado());

            viewer.escreveTextoSemFundo(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")
                    + getFormPanel().getTextAreaObservacao().getValorSring());

            // Four column titles follow, and only the last call passes true.
            viewer.inicioTitulo();

            viewer.escreveTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), false);
            viewer.escreveTitulo(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), true);

            viewer.fimTitulo();

            // Rows come from the item table's data source, one report line per item.
            for (RequisicaoCompraItem item : this.getFormPanel().getTableItens().getFonteDados()) {
                viewer.inicioLinha();

                viewer.escreveColuna(item.getProduto());

                viewer.escreveColuna(item.getDescricao());
                viewer.escreveColuna(item.getUnidadeMedida());
                viewer.escreveColuna(item.getQuantidade());

                viewer.fimLinha();
            }

            viewer.fimRelatorio();

            JanelaRelatorio2.visualizar(viewer.getRemessa());

            // Output choices are saved only after the report is shown, so a cancelled dialog saves
            // nothing.
            panelSIP.gravarPreferencias();

        }

    }

}
