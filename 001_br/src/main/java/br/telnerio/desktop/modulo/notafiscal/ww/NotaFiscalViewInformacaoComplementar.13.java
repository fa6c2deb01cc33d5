package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCampoObsDocumentoFiscal;
import br.telnerio.commons.domain.pojo.fiscal.CampoObsContribuinteNota;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalObsContribuinte;
import br.telnerio.commons.domain.pojo.notafiscal.TipoDadosObraEnum;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CampoObsContribuinteNotaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBoxModelItemImpl;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class NotaFiscalViewInformacaoComplementar extends UnicoFormPanel
{
   private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloDocumentoReferenciado;
   private UnicoEnumComboBox<TipoDadosObraEnum> comboTipoDadosObra;

   private NotaFiscalObsContribuinte observacao;
   private int indexObservacao;

   private UnicoTable<NotaFiscalObsContribuinte> tableObservacoesContribuinte;
   UnicoAutoCompletionComboBox comboNomeCampoObservacao;
   private UnicoTextField editValorCampoTexto;
   private UnicoNumberField editValorCampoNumerico;
   private UnicoButton botaoOkObservacaoContribuinte;
   private UnicoButton botaoIncluirObservacaoContribuinte;
   private UnicoButton botaoAlterarObservacaoContribuinte;
   private UnicoButton botaoExcluirObservacaoContribuinte;
   private NotaFiscalViewDefensivosAgricolas formDefensivosAgricolas;
   private NotaFiscalViewGuiasTransito formGuiasTransito;

   public UnicoTable<NotaFiscalObsContribuinte> getTableObservacoesContribuinte()
   {
      if (tableObservacoesContribuinte == null)
      {
         tableObservacoesContribuinte = new UnicoTable(getColunasObservacoesContribuinte());
         tableObservacoesContribuinte.setPreferredScrollableViewportSize(new Dimension(500, 150));
         tableObservacoesContribuinte.addMouseListener(new MouseAdapter()
         {
            public void mouseClicked(MouseEvent evt)
            {
               if (evt.getClickCount() == 2)
               {
                  alterarObservacaoContribuinte();
               }
            }
         });
      }
      return tableObservacoesContribuinte;
   }

   private List<UnicoTableModelTwoColuna> getColunasObservacoesContribuinte()
   {
      List colunas = new ArrayList();
      colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")));
      colunas.add(new UnicoTableModelTwoColuna(PainelDePrecoMain.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")));
      return colunas;
   }

   public UnicoAutoCompletionComboBox getComboNomeCampoObservacao()
   {
      if (comboNomeCampoObservacao == null)
      {
         comboNomeCampoObservacao = new UnicoAutoCompletionComboBox(PainelDePrecoMain.IIiiIiiiiIIii(""), 1391);
         comboNomeCampoObservacao.setRegraNegocio(CampoObsContribuinteNotaRN.getInstance());
         comboNomeCampoObservacao.getEditor().getEditorComponent().addFocusListener(new FocusAdapter()
         {
            public void focusLost(FocusEvent e)
            {
               if (comboNomeCampoObservacao.getValorLong() != null && !Util.longNullOuZero(comboNomeCampoObservacao.getValorLong()))
               {
                  atualizarComponentesObservacaoContribuinte((CampoObsContribuinteNota) ((UnicoComboBoxModelItemImpl) comboNomeCampoObservacao.getModel().getSelectedItem())
                    .getRegistro(), true);
               }
            }
         });
      }
      return comboNomeCampoObservacao;
   }

   public NotaFiscalViewDefensivosAgricolas getFormDefensivosAgricolas()
   {
      if (formDefensivosAgricolas == null)
      {
         formDefensivosAgricolas = new NotaFiscalViewDefensivosAgricolas();
      }
      return formDefensivosAgricolas;
   }

   public NotaFiscalViewGuiasTransito getFormGuiasTransito()
   {
      if (formGuiasTransito == null)
      {
         formGuiasTransito = new NotaFiscalViewGuiasTransito();
      }
      return formGuiasTransito;
   }

   final void atualizarComponentesObservacaoContribuinte(CampoObsContribuinteNota campoObsContribuinte, boolean setarFoco)
   {
      if (campoObsContribuinte != null)
      {
         getEditValorCampoNumerico().setVisible(TipoCampoObsDocumentoFiscal.NUMERICO.equals(campoObsContribuinte.getTipoCampo()));
         getEditValorCampoTexto().setVisible(TipoCampoObsDocumentoFiscal.TEXTO.equals(campoObsContribuinte.getTipoCampo()));

         getFormObservacaoContribuinte().repack();

         if (setarFoco)
         {
            if (TipoCampoObsDocumentoFiscal.NUMERICO.equals(campoObsContribuinte.getTipoCampo()))
            {
               getEditValorCampoNumerico().requestFocus();
            }
            else
            {
               getEditValorCampoTexto().requestFocus();
            }
         }
      }
   }

   public UnicoTextField getEditValorCampoTexto()
   {
      if (editValorCampoTexto == null)
      {
         editValorCampoTexto = new UnicoTextField(1023, UnicoStatusBar.IIiiIiiiiIIii(""));
      }
      return editValorCampoTexto;
   }

   public UnicoNumberField getEditValorCampoNumerico()
   {
      if (editValorCampoNumerico == null)
      {
         editValorCampoNumerico = new UnicoNumberField("", PainelDePrecoMain.IIiiIiiiiIIii(""));
         editValorCampoNumerico.setVisible(false);
      }
      return editValorCampoNumerico;
   }

   public UnicoButton getBotaoOkObservacaoContribuinte()
   {
      if (botaoOkObservacaoContribuinte == null)
      {
         botaoOkObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
         botaoOkObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(final ActionEvent event)
            {
               try
               {
                  gravarObservacaoContribuinte();
               }
               catch (final UnicoMensagemUsuarioException e)
               {
                  UnicoTratamentoExcecao.tratarErro(e);

                  limparCamposObservacoesContribuinte();
               }
            }
         });
      }
      return botaoOkObservacaoContribuinte;
   }

   private void gravarObservacaoContribuinte() throws UnicoMensagemUsuarioException
   {
      boolean isInclusao = false;
      if (observacao == null)
      {
         observacao = new NotaFiscalObsContribuinte();
         isInclusao = true;
      }

      if (Util.longNullOuZero(getComboNomeCampoObservacao().getValorLong())) 
      {
         throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")
         );
      }

      if (campoObservacaoJaExiste(getComboNomeCampoObservacao().getValorLong(), indexObservacao))
      {
         throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""));
      }

      observacao.setIdCampoObsContribuinte((Long) getComboNomeCampoObservacao().getValorLong());

      final CampoObsContribuinteNota campo = (CampoObsContribuinteNota)
            CampoObsContribuinteNotaRN.getInstance().buscarPorId((Long) getComboNomeCampoObservacao().getValorLong());
      if (campo != null) 
      {
         observacao.setCampoObs(campo);
         observacao.setNomeCampo(campo.getNomeCampo());

         if (campo.getTipoCampo().equals(TipoCampoObsDocumentoFiscal.NUMERICO)) 
         {
            if (Util.bigDecimalNullOrZero((BigDecimal) getEditValorCampoNumerico().getValor())) 
            {
               throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")
               );
            }

            observacao.setValorCampo(String.valueOf(getEditValorCampoNumerico().getValor()));
         }
         else
         {
            if (Util.stringNullOrEmpty(getEditValorCampoTexto().getValorString())) 
            {
               throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii("")
               );
            }

            observacao.setValorCampo(getEditValorCampoTexto().getValorString());
         }
      }

      if (isInclusao)
      {
         getTableObservacoesContribuinte().getFonteDados().add(observacao);
      }

      getTableObservacoesContribuinte().fireTableDataChanged();
      limparCamposObservacoesContribuinte();
   }

   // Checks whether another row (not the one being edited) already uses the same field
   private boolean campoObservacaoJaExiste(Long idCampo, int indice)
   {
      boolean ret = false;

      int index = -1;
      for (NotaFiscalObsContribuinte o : getTableObservacoesContribuinte().getFonteDados())
      {
         index++;
         if (o.getIdCampoObsContribuinte().equals(idCampo) && index != indice)
         {
            ret = true;
            break;
         }
      }

      return ret;
   }

   public UnicoButton getBotaoIncluirObservacaoContribuinte()
   {
      if (botaoIncluirObservacaoContribuinte == null)
      {
         botaoIncluirObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                              IconesFactory.Botoes.INCLUIR);
         botaoIncluirObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(final ActionEvent event)
            {
               limparCamposObservacoesContribuinte();
            }
         });
      }
      return botaoIncluirObservacaoContribuinte;
   }

   public UnicoButton getBotaoAlterarObservacaoContribuinte()
   {
      if (botaoAlterarObservacaoContribuinte == null)
      {
         botaoAlterarObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                              IconesFactory.Botoes.ALTERAR);
         botaoAlterarObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(final ActionEvent event)
            {
               alterarObservacaoContribuinte();
            }
         });
      }
      return botaoAlterarObservacaoContribuinte;
   }

   public UnicoButton getBotaoExcluirObservacaoContribuinte()
   {
      if (botaoExcluirObservacaoContribuinte == null)
      {
         botaoExcluirObservacaoContribuinte = new UnicoButton(UnicoStatusBar.IIiiIiiiiIIii(""), PainelDePrecoMain.IIiiIiiiiIIii(""),
                                                              IconesFactory.Botoes.EXCLUIR);
         botaoExcluirObservacaoContribuinte.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(final ActionEvent event)
            {
               excluirObservacoesContribuinteSelecionadas();
            }
         });
      }
      return botaoExcluirObservacaoContribuinte;
   }

   private void limparCamposObservacoesContribuinte()
   {
      indexObservacao = -1;
      observacao = null;
      getComboNomeCampoObservacao().setValor(null);
      getEditValorCampoNumerico().setValor(BigDecimal.ZERO);
      getEditValorCampoTexto().setValor("");
      getFormObservacaoContribuinte().setTitulo(UnicoStatusBar.IIiiIiiiiIIii(""));
      getComboNomeCampoObservacao().requestFocus();
   }

   public void alterarObservacaoContribuinte()
   {
      getFormObservacaoContribuinte().setTitulo(PainelDePrecoMain.IIiiIiiiiIIii(""));
      indexObservacao = getTableObservacoesContribuinte().getSelectedRow();

      if (indexObservacao >= 0)
      {
         observacao = getTableObservacoesContribuinte().getModelo().get(getTableObservacoesContribuinte().getSelectedRow());

         getComboNomeCampoObservacao().setValor(observacao.getIdCampoObsContribuinte());

         if (observacao.getCampoObs().getTipoCampo().equals(TipoCampoObsDocumentoFiscal.NUMERICO))
         {
            getEditValorCampoNumerico().setValor(new BigDecimal(observacao.getValorCampo()));
         }
         else
         {
            getEditValorCampoTexto().setValor(observacao.getValorCampo());
         }
         getComboNomeCampoObservacao().requestFocus();

         atualizarComponentesObservacaoContribuinte(observacao.getCampoObs(), false);
      }
   }

   public void excluirObservacoesContribuinteSelecionadas()
   {
      if (MensagemSistema.showMensagemPerguntaOKCANCEL(UnicoStatusBar.IIiiIiiiiIIii(""),
                                                       PainelDePrecoMain.IIiiIiiiiIIii(""))
            == JOptionPane.CANCEL_OPTION)
      {
         return;
      }

      final int[] selectedRows = this.getTableObservacoesContribuinte().getSelectedRows();
      if (selectedRows.length > 0)
      {
         final List<NotaFiscalObsContribuinte> observacoesParaExcluir = new ArrayList<NotaFiscalObsContribuinte>();

         for (final int linhaSelecionada : selectedRows)
         {
            final NotaFiscalObsContribuinte c = getTableObservacoesContribuinte().getFonteDados().get(linhaSelecionada);
            observacoesParaExcluir.add(c);
         }

         for (final NotaFiscalObsContribuinte c : observacoesParaExcluir)
         {
            getTableObservacoesContribuinte().getFonteDados().remove(c);
         }
      }

      getTableObservacoesContribuinte().fireTableDataChanged();
      limparCamposObservacoesContribuinte();
   }

   
    public UnicoEnumComboBox<TipoDadosObraEnum> getComboTipoDadosObra() {
        if (comboTipoDadosObra == null) {
            comboTipoDadosObra = new UnicoEnumComboBox(TipoDadosObraEnum.class, true, "");
            comboTipoDadosObra.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                }
            });
        }
        return comboTipoDadosObra;
    }

   final void formataComponente(final UnicoFormComponent comp, final boolean habilitado, final boolean obrigatorio,
                                final boolean limpar)
   {
      comp.setEditavel(habilitado);
      ((JComponent) comp).setEnabled(habilitado);
      comp.setObrigatorio(obrigatorio);

      if (!habilitado && limpar)
      {
         comp.setValor(null);
         comp.marcarValido();
      }
   }
}
