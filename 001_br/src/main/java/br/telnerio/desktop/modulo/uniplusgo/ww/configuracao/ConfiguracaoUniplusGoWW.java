/*
 * Provides a work-with window over local point-of-sale configuration records, with
 * PdvConfLocalGoRN as its business rule. Viewing, altering and deleting read the PDV number from
 * the selected row before delegating to the base class. Inclusion first asks a NumeroPdvGoDialog
 * for the number and description. criaTransacaoFilha builds the child transaction from these
 * fields, so each action stores them before calling super. An extra button opens the global
 * configuration transaction.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww.configuracao;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalGoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class ConfiguracaoUniplusGoWW extends JanelaTrabalharCom<PdvConfLocalGoRN> {

    private Integer pdv;
    private String descricao;
    private UnicoButton btnGlobal;

    public ConfiguracaoUniplusGoWW() {
        super(null, PainelDePrecoMain.IIiiIiiiiIIii(""));
        // Each shift here yields 0 and so false: 5 >> 3 and, below, 3 >> 2 are both 0, which hides
        // the audit, print and duplicate buttons.
        setBtnAuditoriaVisible(5 >> 3 != 0);
        setBtnImprimirVisible(5 >> 3 != 0);
        setBtnDuplicarVisible(3 >> 2 != 0);
        setRegraNegocio(PdvConfLocalGoRN.getInstance());
        montaJanela();
        // getBtnGlobal creates the button on first call, so this call also builds it.
        addButtonAcao(getBtnGlobal());
    }

    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        pdv = getValorFromLinhaSelecionadaInt(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        super.visualizar();
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        pdv = getValorFromLinhaSelecionadaInt(PainelDePrecoMain.IIiiIiiiiIIii(""));
        super.alterar();
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        pdv = getValorFromLinhaSelecionadaInt(MetaVendasPainelItemView.IIiiIiiiiIIii(""));
        super.excluir();
    }

    @Override
    protected void incluir() throws UnicoMensagemUsuarioException {
        NumeroPdvGoDialog dialog = new NumeroPdvGoDialog();
        // -(-1) is 1, so the dialog is shown with true.
        dialog.setVisible(-(-1) != 0);
        // On cancel nothing is stored and the base inclusion is skipped, so pdv and descricao keep
        // their previous values.
        if (dialog.isOk()) {
            this.pdv = dialog.getPdv();
            this.descricao = dialog.getDescricao();
            super.incluir();
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // descricao is assigned only in incluir, so after view, alter or delete it still holds the
        // last inclusion's value, or null if there was none.
        return new UniplusGoLocalTransacao(getId(), pdv, descricao);
    }

    public UnicoButton getBtnGlobal() {
        if (btnGlobal == null) {
            btnGlobal = new UnicoButton(PainelDePrecoMain.IIiiIiiiiIIii(""),
                    MetaVendasPainelItemView.IIiiIiiiiIIii(""), IconesFactory.Botoes.CONFIG);
            btnGlobal.addActionListener(event -> abrirTelaGlobal());
        }
        return btnGlobal;
    }

    private void abrirTelaGlobal() {
        try {
            TrabalharComFrame.addDocument(new UniplusGoGlobalTransacao());
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}
