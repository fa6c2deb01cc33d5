/*
 * Shows a dialog with one required auto-completion combo for choosing a fiscal operation. A
 * listener supplies the combo's entries and checks finalidade at the moment the combo asks for its
 * contents. When finalidade is set, OperacaoFiscalRN filters by it; otherwise the list for the
 * current session is used. The constructor builds the form through criarContentPanel, which also
 * sets panelDados for gravarObjeto to validate.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoCarregarComboboxListener;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.modulo.notafiscal.regranegocio.OperacaoFiscalRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;

import javax.swing.JPanel;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public class JanelaEscolhaOperacaoFiscal extends UnicoDialog
  {

    private UnicoAutoCompletionComboBox comboOperacaoFiscal;
    private UnicoFormPanel panelDados;
    private FinalidadeEmissaoNfeCFOP finalidade;

    public JanelaEscolhaOperacaoFiscal()
      {
        super(ImportarAtivacaoRN.IIiiIiiiiIIii(""));

        // 3 & 4 is 0, which is Swing's DO_NOTHING_ON_CLOSE.
        setDefaultCloseOperation(3 & 4);
        criarContentPanel();
      }

    @Override
    protected JPanel criarContentPanel()
      {
        panelDados = new UnicoFormPanel();
        UnicoForm formDados = new UnicoForm("");
        // -(-1) != 0 evaluates to true.
        formDados.addFormComponente(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ImportarAtivacaoRN.IIiiIiiiiIIii(""), this.getComboOperacaoFiscal(), 0x36 & 0x7b, -(-1) != 0);
        panelDados.add(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), formDados, (2 ^ 3) != 0);

        return panelDados;
      }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException
      {
        panelDados.validaForm();
      }

    public UnicoAutoCompletionComboBox getComboOperacaoFiscal()
      {
        if (comboOperacaoFiscal == null)
          {
            comboOperacaoFiscal = new UnicoAutoCompletionComboBox(ImportarAtivacaoRN.IIiiIiiiiIIii(""), 0x64e2 & 0x1bff);
            comboOperacaoFiscal.setRegraNegocio(OperacaoFiscalRN.getInstance());
            // 3 >> 1 is 1, so true is passed.
            comboOperacaoFiscal.setObrigatorio(3 >> 1 != 0);
            comboOperacaoFiscal.setCarregarComboboxListener(new UnicoCarregarComboboxListener() {

              @Override
              public UnicoComboboxControler getCombo()
                {
                  // Read at load time, not at construction, so a finalidade set after the dialog
                  // is built still picks the list on later loads; null falls back to the
                  // session-wide list.
                  if (getFinalidade() != null)
                    {
                      return OperacaoFiscalRN.getInstance().getComboPorFinalidade(getFinalidade());
                    }
                  else
                    {
                      return OperacaoFiscalRN.getInstance().getCombo(Contexto.getInstance().getSessao());
                    }

                }
            });
          }

        return comboOperacaoFiscal;

      }

    public void setFinalidade(FinalidadeEmissaoNfeCFOP finalidade)
      {
        this.finalidade = finalidade;
      }

    public FinalidadeEmissaoNfeCFOP getFinalidade()
      {
        return finalidade;
      }
  }
