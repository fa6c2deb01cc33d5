/*
 * Shows a consignment dialog for picking fiscal operations. An entry combo always appears, and an
 * exit combo appears only when possuiVenda is true; the title is also chosen by that flag. The
 * layout is built lazily in getPanelDados rather than in criarContentPanel. The constructor stores
 * possuiVenda first and then runs initComponents, which installs the panel, binds OK and cancel
 * shortcuts and sizes and centres the window. gravarObjeto validates whichever combos were added,
 * and callers read the selections through the two combo getters.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.enuns.TipoCfopConsignacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.Janela;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import evdemex.view.ImplantarHashPafNfce;

public class JanelaEscolhaOperacaoFiscalConsignacao extends UnicoDialog
  {

    private UnicoAutoCompletionComboBox comboOperacaoFiscalEntrada;
    private UnicoAutoCompletionComboBox comboOperacaoFiscalSaida;
    private UnicoFormPanel panelDados;
    private boolean possuiVenda;

    public JanelaEscolhaOperacaoFiscalConsignacao(boolean possuiVenda)
      {
        // Uses the constructor argument, since super must run before the field can be assigned.
        super(!possuiVenda ? ImplantarHashPafNfce.IIiiIiiiiIIii("") : VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

        // 3 ^ 3 is 0, which is Swing's DO_NOTHING_ON_CLOSE.
        setDefaultCloseOperation(3 ^ 3);
        // Must precede initComponents, because getPanelDados reads possuiVenda when it builds the
        // form.
        this.possuiVenda = possuiVenda;
        initComponents();
      }

    /**
     * Builds the panel through the lazy getter and packs its forms. It binds one key to the OK
     * action and another to the cancel action, then installs the panel as content and centres the
     * packed dialog on screen.
     */
    public void initComponents()
      {
        getPanelDados().packAllForms();
        Janela.configuraTeclaAtalho(this.getPanelDados(), 0x7d & 0x7b, 2 & 5, this.getBotaoOk().getActionPerformed());
        Janela.configuraTeclaAtalho(this.getPanelDados(), 0x5f & 0x3b, 3 & 4, this.getBotaoCancelar().getActionPerformed());
        this.setContentPane(this.getPanelDados());
        this.pack();
        this.setLocationRelativeTo(null);
      }

    public UnicoFormPanel getPanelDados()
      {
        // Built once, so the exit combo is added only if possuiVenda was true at this first call;
        // later calls reuse the same panel.
        if (panelDados == null)
          {
            panelDados = new UnicoFormPanel();
            UnicoForm form = new UnicoForm("");

            form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboOperacaoFiscalEntrada(), 0x3f & 0x5e, 3 >> 1 != 0);
            if (possuiVenda)
                form.addFormComponente(ImplantarHashPafNfce.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getComboOperacaoFiscalSaida(), 0x3f & 0x5e, (4 ^ 5) != 0);

            panelDados.setLayout(new BorderLayout());
            panelDados.add(form, ImplantarHashPafNfce.IIiiIiiiiIIii(""));
            panelDados.add(this.getPanelBotoes(), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
          }

        return panelDados;

      }

    @Override
    public void montaComponentesNaTela(JFrame jpPrincipal)
      {

      }

    @Override
    public void montaComponentesNaTela(JFrame jpPrincipal, boolean initPrincipal)
      {

      }

    @Override
    protected JPanel criarContentPanel()
      {
        // The layout is built in getPanelDados instead, so this hook supplies no panel.
        return null;
      }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException
      {
        // panelDados exists because the constructor's initComponents call created it, and
        // validation covers only the combos that were placed on the form.
        panelDados.validaForm();
      }

    public UnicoAutoCompletionComboBox getComboOperacaoFiscalEntrada()
      {
        if (comboOperacaoFiscalEntrada == null)
          {
            comboOperacaoFiscalEntrada = new UnicoAutoCompletionComboBox(ImplantarHashPafNfce.IIiiIiiiiIIii(""), 0x7ceb & 0x3f6);
            comboOperacaoFiscalEntrada.setRegraNegocio(OperacaoFiscalRN.getInstance());
            comboOperacaoFiscalEntrada.setObrigatorio(-(-1) != 0);
            comboOperacaoFiscalEntrada.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

              @Override
              public UnicoComboboxControler getCombo()
                {
                  // Lists operations whose consignment type is ENTRADA, fetched each time the
                  // combo asks for its contents.
                  return OperacaoFiscalRN.getInstance().getSelectComboPorTipoConsignacao(TipoCfopConsignacao.ENTRADA);
                }
            });
          }

        return comboOperacaoFiscalEntrada;
      }

    public UnicoAutoCompletionComboBox getComboOperacaoFiscalSaida()
      {
        if (comboOperacaoFiscalSaida == null)
          {
            // Created by this getter even when possuiVenda kept it off the form, so callers always
            // get a combo back.
            comboOperacaoFiscalSaida = new UnicoAutoCompletionComboBox(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 0x7bf7 & 0x4ea);
            comboOperacaoFiscalSaida.setRegraNegocio(OperacaoFiscalRN.getInstance());
            comboOperacaoFiscalSaida.setObrigatorio(-(-1) != 0);
            comboOperacaoFiscalSaida.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

              @Override
              public UnicoComboboxControler getCombo()
                {
                  // Lists operations whose consignment type is NENHUMA.
                  return OperacaoFiscalRN.getInstance().getSelectComboPorTipoConsignacao(TipoCfopConsignacao.NENHUMA);
                }
            });
          }

        return comboOperacaoFiscalSaida;
      }

  }
