/*
 * Edits two stored properties, a numeric id and a text token, in a single window. The constructor
 * builds the form, binds F10 and the action bar to the save button, then queues a load of both
 * values from PropriedadeRN for the current branch. Saving validates the form, writes both
 * properties inside one transaction and closes the window only if nothing was thrown; user-facing
 * errors are passed to UnicoTratamentoExcecao instead.
 */
package br.telnerio.desktop.modulo.integracao.integracaoalertafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ordemservico.impressao.ImpressaoOSUtil;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public class JanelaConfiguracaoAlertaFiscal extends Janela {

    private UnicoFormPanel panelGeral;

    private UnicoNumberField txtId;
    private UnicoTextField txtToken;

    private UnicoButton btnGravar;

    public JanelaConfiguracaoAlertaFiscal() {
        super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""));

        addPainelTrabalho(this.getPanelGeral());

        // F10 with no modifiers runs the same listener as the button, so the keyboard and the
        // button save the same way.
        configuraTeclaAtalho(this, KeyEvent.VK_F10, 0, this.getBtnGravar().getActionPerformed());
        this.addButtonAcao(this.getBtnGravar());

        // Propriedades 489 (id) e 490 (token) da integração
        SwingUtilities.invokeLater(() -> {
            // invokeLater runs this load on the event dispatch thread after the constructor has
            // returned, filling the fields that getPanelGeral already placed in the form.
            this.getTxtId().setValor(PropriedadeRN.getInstance()
                    .getPropriedadeInt(Contexto.getInstance().getFilial(), 489));
            this.getTxtToken().setValor(PropriedadeRN.getInstance()
                    .getPropriedadeString(Contexto.getInstance().getFilial(), 490));

        });
    }

    /**
     * Built once and then reused; calling getTxtId and getTxtToken here puts into the form the
     * same field instances that the load, validaForm and gravar later use.
     */
    private UnicoFormPanel getPanelGeral() {
        if (this.panelGeral == null) {
            this.panelGeral = new UnicoFormPanel<>();
            this.panelGeral.setTitulo("");

            UnicoForm form = new UnicoForm(ImpressaoOSUtil.IIiiIiiiiIIii(""));

            form.addFormComponente("", MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtId(), 15, false, true);
            form.addFormComponente(ImpressaoOSUtil.IIiiIiiiiIIii(""), MetaVendasPainelItemView.IIiiIiiiiIIii(""), this.getTxtToken(), 40, false, true);

            this.panelGeral.add(ImpressaoOSUtil.IIiiIiiiiIIii(""), form, true);
            this.panelGeral.packAllForms();
        }
        return this.panelGeral;
    }

    private UnicoNumberField getTxtId() {
        if (this.txtId == null) {
            this.txtId = new UnicoNumberField("", MetaVendasPainelItemView.IIiiIiiiiIIii(""));
            // Marked mandatory, like the token field, so both are flagged as required inputs.
            this.txtId.setObrigatorio(true);
            this.txtId.setComportamentoAtual(1);
        }
        return this.txtId;
    }

    private UnicoTextField getTxtToken() {
        if (this.txtToken == null) {
            this.txtToken = new UnicoTextField(50, ImpressaoOSUtil.IIiiIiiiiIIii(""));
            this.txtToken.setObrigatorio(true);
        }
        return this.txtToken;
    }

    private UnicoButton getBtnGravar() {
        if (btnGravar == null) {
            this.btnGravar = new UnicoButton(MetaVendasPainelItemView.IIiiIiiiiIIii(""), ImpressaoOSUtil.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            // removeDocument is reached only when gravar returns normally, so a validation or save
            // error leaves the window open with the user's input still in it.
            this.btnGravar.addActionListener(((ActionEvent evento) -> {
                try {
                    gravar();
                    TrabalharComFrame.removeDocument(getId());
                } catch (UnicoMensagemUsuarioException e) {
                    UnicoTratamentoExcecao.tratarErro(e);
                }
            }));
        }
        return this.btnGravar;
    }

    /**
     * validaForm runs before the transaction begins, so invalid input throws before anything is
     * written. Both properties are written with the current session and committed together; any
     * exception skips the commit and propagates to the button listener.
     */
    private void gravar() throws UnicoMensagemUsuarioException {
        getPanelGeral().validaForm();
        ConnectionSql.inicioTransacao();

        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 489, this.getTxtId().getValor().intValue());
        PropriedadeRN.getInstance().setPropriedade(Contexto.getInstance().getSessao(), 490, this.getTxtToken().getValorString());

        ConnectionSql.commit();
    }
}
