/*
 * Window for a receivables delinquency report whose only filter is the branch chooser. executar
 * passes the chosen branches from that chooser to DemonstrativoInadimplenciaReceber.getRelatorio
 * and returns the Remessa it produces.
 */
package br.telnerio.desktop.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.modulo.financeiro.relatorio.DemonstrativoInadimplenciaReceber;
import br.telnerio.desktop.UnicoEscolhaEmpresaFilial;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.sistema.JanelaRelatorio2;

public class DemonstrativoInadimplenciaReceberView extends JanelaRelatorio2 {

    public static final long serialVersionUID = 5237355602954862620L;
    private UnicoEscolhaEmpresaFilial cbxFilial;

    public DemonstrativoInadimplenciaReceberView() {
        super(null, FilialItem.IIiiIiiiiIIii(""), -(-1) != 0);
    }

    /**
     * Created on first use, so executar and the form share one chooser instance.
     */
    private UnicoEscolhaEmpresaFilial getCbxFilial() {
        if (cbxFilial == null) {
            cbxFilial = new UnicoEscolhaEmpresaFilial();
        }
        return cbxFilial;
    }

    @Override
    public Remessa executar() throws UnicoMensagemUsuarioException {
        DemonstrativoInadimplenciaReceber modelo = new DemonstrativoInadimplenciaReceber();
        // Runs even when the chooser was never placed on the form, because the getter creates it
        // on demand.
        return modelo.getRelatorio(getSaidaRelatorio(), getCbxFilial().getFiliais());
    }

    @Override
    public UnicoFormPanel getFormPanelParametros() {
        UnicoFormPanel formPanel = new UnicoFormPanel();
        // Without a multi-branch license the panel has no filters, but executar still reads the
        // branches from a chooser it creates itself.
        if (LicencaManager.getInstance().isMultiFilial()) {
            final UnicoForm geral = new UnicoForm(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            geral.addFormComponente(FilialItem.IIiiIiiiiIIii(""), null, getCbxFilial(), 3 >> 2, (3 >> 1) != 0);
            formPanel.add(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), geral, -(-1) != 0);
        }
        return formPanel;
    }
}
