/*
 * Window for choosing a product's standard line and column grades and saving the chosen values.
 * The constructor builds a GradePadraoView, fills it from the product and wires a save button,
 * also bound to F10. The button's handler runs gravar and closes the window's document only when
 * gravar returns true. gravar reads the selections from the view, validates them, stores the grade
 * ids on the product and writes the variations inside a transaction.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.GradeValor;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.produto.regranegocio.GradeValorRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.event.KeyEvent;
import java.util.List;

public class GradePadrao extends Janela {

    private final Produto produto;
    private final GradePadraoView view;
    private UnicoButton btnGravar;

    public GradePadrao(String id, Produto produto, boolean isRelatorio) {
        super(id, ControleFactory.IIiiIiiiiIIii("") + produto.getCodigo() + GerenciadorBackup.IIiiIiiiiIIii("") + produto.getNome());
        this.produto = produto;
        this.view = new GradePadraoView(isRelatorio);
        this.view.packAllForms();
        addPainelTrabalho(view);
        // Populating the view decides its modo, which gravar later passes to the variation write.
        this.view.populaView(this.produto);
        setComponenteDefault(getBtnGravar());
        addButtonAcao(getBtnGravar());
        configuraTeclaAtalho(KeyEvent.VK_F10, getBtnGravar().getActionPerformed());
    }

    private UnicoButton getBtnGravar() {
        if (this.btnGravar == null) {
            this.btnGravar = new UnicoButton(ControleFactory.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            this.btnGravar.addActionListener(e -> {
                try {
                    // A false result means the save did not complete, so the document stays open
                    // with the user's selections.
                    if (!GradePadrao.this.gravar()) {
                        return;
                    }
                    TrabalharComFrame.removeDocument(GradePadrao.this.getId());
                } catch (UnicoMensagemUsuarioException exc) {
                    UnicoTratamentoExcecao.tratarErro(exc);
                }
            });
        }
        return this.btnGravar;
    }

    private boolean gravar() throws UnicoMensagemUsuarioException {
        try {
            // Reading the selections can throw UnicoMensagemUsuarioException; it is caught below
            // and gravar returns false.
            List<GradeValor> valoresLinhas = this.view.getValoresLinhas();
            List<GradeValor> valoresColunas = this.view.getValoresColunas();
            Long idGradeLinha = this.view.getIdGradeLinha();
            Long idGradeColuna = this.view.getIdGradeColuna();

            // Validation runs before the product is changed, so it sees the product's current
            // grade ids alongside the new selection.
            GradeValorRN.getInstance().validar(this.produto, idGradeLinha, idGradeColuna, valoresLinhas, valoresColunas);

            this.produto.setIdGradeLinha(idGradeLinha);
            this.produto.setIdGradeColuna(idGradeColuna);
            // The product counts as having variations only when a column grade is chosen. A null
            // or zero column id clears the flag even if a line grade is set.
            this.produto.setPossuiVariacao(!Util.longNullOuZero(idGradeColuna));

            // The transaction opens only after validation has passed, and commit is reached only
            // if the write throws nothing.
            ConnectionSql.inicioTransacao();
            VariacaoRN.getInstance().gravaVariacaoGradePadrao(Contexto.getInstance().getSessao(), this.produto, valoresLinhas, valoresColunas, this.view.getModo(), this.view.getChkInativo().isSelected());

            ConnectionSql.commit();
            return true;
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

        return false;
    }
}
