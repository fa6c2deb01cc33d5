package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoNaturezaOperacao;
import br.telnerio.commons.domain.pojo.ProdutoTributacaoEstado;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCadastroLista;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;

public class JanelaAlterarProdutosEmMassa extends UnicoDialog {

  private UnicoNumberField txtAliquotaCofinsRedBeneficio;

  private List<ProdutoTributacaoEstado> tributacoes;

  private UnicoForm formPisCofinsLC224;


  private UnicoFormPanel panelCfopsPorFilial;

  private UnicoCadastroLista<ProdutoNaturezaOperacao> cadastroCfopsPorFilial;

  UnicoAutoCompletionComboBox comboFilialCfop;

  UnicoTableComboBox comboCfop;

  private UnicoTextField editCodigoCfop;

  UnicoEnumComboBox<TipoNaturezaOperacaoProduto> comboTipoCfop;

  UnicoEnumComboBox<LocalDestinoOperacaoNFE> comboDestinoCfop;

  UnicoEnumComboBox<TipoMovimento> comboMovimentoCfop;

  private UnicoEnumComboBox<EnumSimNao> comboContribuinteICMSCfop;

  public UnicoNumberField getTxtAliquotaCofinsRedBeneficio() {
    if (txtAliquotaCofinsRedBeneficio == null) {
      txtAliquotaCofinsRedBeneficio = new UnicoNumberField(VendasDAO.IIiiIiiiiIIii(""));
      txtAliquotaCofinsRedBeneficio
          .setFormato(0x57 & 0x2f, 4);
    }

    return txtAliquotaCofinsRedBeneficio;
  }

  public UnicoForm getFormPisCofinsLC224() {
    if (formPisCofinsLC224 == null) {
      formPisCofinsLC224 = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
      formPisCofinsLC224
          .addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
              GoConfigCampo.IIiiIiiiiIIii(""), getTxtAliquotaPisRedBeneficio(),
              10, (2 >> 1) + 1 - (4 ^ 5) != 0);
      formPisCofinsLC224.addFormComponente(VendasDAO.IIiiIiiiiIIii(""),
          GoConfigCampo.IIiiIiiiiIIii(""), getTxtAliquotaCofinsRedBeneficio(),
          10, (5 >> 1 ^ 4) - (3 ^ 2) != 0);
      formPisCofinsLC224
          .setMargem(10,
              -(-5), 0x1dfa & 0x62af, 10);
    }

    return formPisCofinsLC224;
  }

  public List<ProdutoTributacaoEstado> getTributacoes() {
    if (tributacoes == null) {
      tributacoes = (new ArrayList<ProdutoTributacaoEstado>());
    }

    return tributacoes;
  }

  public void setTributacoes(List<ProdutoTributacaoEstado> tributacoes) {
    this.tributacoes = tributacoes;
  }


  public UnicoFormPanel getPanelCfopsPorFilial() {
    if (panelCfopsPorFilial == null) {
      panelCfopsPorFilial = new UnicoFormPanel();
      panelCfopsPorFilial
          .add(VendasDAO.IIiiIiiiiIIii(""),
              getCadastroCfopsPorFilial(), true);
    }
    return panelCfopsPorFilial;
  }


  public UnicoCadastroLista<ProdutoNaturezaOperacao> getCadastroCfopsPorFilial() {
    if (cadastroCfopsPorFilial == null) {
      cadastroCfopsPorFilial = new UnicoCadastroLista<ProdutoNaturezaOperacao>(
          ProdutoNaturezaOperacao.class, getColunasCfop());
      UnicoForm formCampos = new UnicoForm("");
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""),
              VendasDAO.IIiiIiiiiIIii(""), getComboFilialCfop(), 0x73 & 0x4f,
              false,
              false);
      formCampos.addFormComponente(
          GoConfigCampo.IIiiIiiiiIIii(""),
          VendasDAO.IIiiIiiiiIIii(""),
          getComboTipoCfop(), 0x57 & 0x3c, false,
          false);
      formCampos.addFormComponente(
          GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""),
          getComboContribuinteICMSCfop(), 8,
          false, (0x2 >> 2) + 6 * (2 << 0 << 0) != 0);
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""),
              VendasDAO.IIiiIiiiiIIii(""),
              getComboDestinoCfop(), 0x5f & 0x2f,
              false,
              false);
      formCampos.addFormComponente(
          GoConfigCampo.IIiiIiiiiIIii(""),
          VendasDAO.IIiiIiiiiIIii(""),
          getComboMovimentoCfop(), 0xd & 0x7e,
          false, false);
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""),
              VendasDAO.IIiiIiiiiIIii(""),
              getComboCfop(), 0x6e & 0x51,
              false,
              false);
      formCampos
          .addFormComponente(
              GoConfigCampo.IIiiIiiiiIIii(""), null,
              getEditCodigoCfop(), 0x3c & 0x4b,
              false, false);
      cadastroCfopsPorFilial.setFormCampos(formCampos);
      // Fills in the branch data of the new item and rejects a CFOP already listed
      cadastroCfopsPorFilial
          .setIncluirObjetoListener((ProdutoNaturezaOperacao produtoNaturezaOperacao, boolean incluir) -> {

            if (produtoNaturezaOperacao != null) {
              final Filial filial = FilialRN
                  .getInstance().buscarPorId(
                      getComboFilialCfop().getValorLong());
              if (filial != null) {
                produtoNaturezaOperacao.setCodigoFilial(filial
                    .getCodigo());
                produtoNaturezaOperacao.setDescricaoFilial(filial
                    .getNome());
              }
              validarCfopDuplicada(
                  produtoNaturezaOperacao,
                  cadastroCfopsPorFilial
                      .getIdxItemAlterado());
            }
            return produtoNaturezaOperacao;
          });

      cadastroCfopsPorFilial
          .setAlterarObjetoListener((ProdutoNaturezaOperacao produtoNaturezaOperacao) -> {

            getComboCfop().setGridControler(
                NaturezaOperacaoRN.getInstance()
                    .getGridCFOPProdutoFilial(
                        Contexto.getInstance().getSessao(),
                        FilialRN.getInstance().buscarPorId(produtoNaturezaOperacao.getIdFilial()),
                        produtoNaturezaOperacao.getMovimento(),
                        produtoNaturezaOperacao.getDestino()));
            getComboCfop().setValor(produtoNaturezaOperacao.getIdCfop());

          });

      cadastroCfopsPorFilial.setPreferredSize(new Dimension(0x77d7 & 0xb7a,
          0x1d2f & 0x63fc));
    }
    return cadastroCfopsPorFilial;
  }

  private void validarCfopDuplicada(ProdutoNaturezaOperacao produtoNaturezaOperacao,
      int idxItemAlterado) throws UnicoMensagemUsuarioException {
    for (int i = 0; i < cadastroCfopsPorFilial.getTable()
        .getFonteDados().size();
        i++) {
      final ProdutoNaturezaOperacao produtoAnalisado =
          (ProdutoNaturezaOperacao) cadastroCfopsPorFilial.getTable()
              .getFonteDados()
              .get(i);
      if (i != idxItemAlterado && ProdutoNaturezaOperacaoRN.getInstance()
          .cfopJaCadastrada(produtoNaturezaOperacao, produtoAnalisado)) {
        throw new UnicoMensagemUsuarioException(
            VendasDAO.IIiiIiiiiIIii(""),
            GoConfigCampo.IIiiIiiiiIIii("")
                + produtoAnalisado.getDescricaoFilial()
                + VendasDAO.IIiiIiiiiIIii(""));
      }
    }
  }

  public UnicoEnumComboBox<EnumSimNao> getComboContribuinteICMSCfop() {
    if (comboContribuinteICMSCfop == null) {
      comboContribuinteICMSCfop = new UnicoEnumComboBox<EnumSimNao>(
          EnumSimNao.class, (0 >> 2) + 1 != 0, GoConfigCampo.IIiiIiiiiIIii(""));
    }
    return comboContribuinteICMSCfop;
  }


  public UnicoEnumComboBox<TipoNaturezaOperacaoProduto> getComboTipoCfop() {
    if (comboTipoCfop == null) {
      comboTipoCfop = new UnicoEnumComboBox<TipoNaturezaOperacaoProduto>(
          TipoNaturezaOperacaoProduto.class, VendasDAO.IIiiIiiiiIIii(""));
      comboTipoCfop.setObrigatorio(-(-1 >> 31) + 1 != 0);
      comboTipoCfop.addFocusListener(new FocusAdapter() {
        @Override
        public void focusLost(FocusEvent e) {
          atulizarCfopPorFilial();
        }
      });
    }
    return comboTipoCfop;
  }


  private List<UnicoTableModelTwoColuna> getColunasCfop() {
    List<UnicoTableModelTwoColuna> listColunas = new ArrayList<UnicoTableModelTwoColuna>();

    listColunas.add(new UnicoTableModelTwoColuna(GoConfigCampo.IIiiIiiiiIIii(""),
        "", 1));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x7dbc & 0x36f));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x76 & 0x3b));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x3b & 0x5d));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x1b & 0x7d));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x59 & 0x2e));
    listColunas.add(new UnicoTableModelTwoColuna(VendasDAO.IIiiIiiiiIIii(""),
        GoConfigCampo.IIiiIiiiiIIii(""), 0x4c & 0x3b));

    return listColunas;
  }


  public UnicoAutoCompletionComboBox getComboFilialCfop() {


    if (comboFilialCfop == null) {
      comboFilialCfop = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(
          ""), null);
      comboFilialCfop.setObrigatorio(-(-1 >> 31) + 3 - 3 != 0);
      comboFilialCfop.setRegraNegocio(FilialRN.getInstance());

      SwingUtilities.invokeLater(() -> {
        comboFilialCfop.setValor(Contexto.getInstance().getFilial().getId());
      });

      comboFilialCfop
          .getEditor()
          .getEditorComponent()
          .addFocusListener(
              new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                  atulizarCfopPorFilial();
                }
              });
    }
    return comboFilialCfop;
  }

  public UnicoTableComboBox getComboCfop() {
    if (comboCfop == null) {
      comboCfop = new UnicoTableComboBox(GoConfigCampo.IIiiIiiiiIIii(""),
          0x56 & 0x3b);
      comboCfop.setGridControler(NaturezaOperacaoRN
          .getInstance()
          .getGridCFOPProdutoFilial(Contexto.getInstance().getSessao(),
              Contexto.getInstance().getFilial(), null, null));
      comboCfop.setObrigatorio(-(-1 >> 31) + (1 >> 1) + 0 + 0 != 0);
      comboCfop.setColunaPesquisa(2);
      comboCfop.setSearchColumnIndices(new int[]{1, 2});
      comboCfop
        .setAcaoSelecaoPromptListener((selecionado, objSelecionado)-> {
          atualizarCodigoCfopPorFilial((NaturezaOperacao)objSelecionado);

    });
      comboCfop
          .getEditor()
          .getEditorComponent()
          .addFocusListener(
              new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                  atulizarCfopPorFilial();
                }
              });
    }
    return comboCfop;
  }


  final void atualizarCodigoCfopPorFilial(NaturezaOperacao noSelecionado) {
    String codigo = "";
    if (noSelecionado != null) {
      codigo = noSelecionado.getCodigo();
    }
    getEditCodigoCfop().setValor(codigo);
  }


  public UnicoTextField getEditCodigoCfop() {
    if (editCodigoCfop == null) {
      editCodigoCfop = new UnicoTextField(0x6a & 0x1f, "");
      editCodigoCfop.setEnabled(false);
    }
    return editCodigoCfop;
  }

  // Reloads the CFOP grid for the selected branch (or the current one), keeping the selected CFOP
  final void atulizarCfopPorFilial() {
    Filial filial;

    filial = FilialRN.getInstance().buscarPorId(getComboFilialCfop().getValorLong());
    if (filial == null) {
      filial = Contexto.getInstance().getFilial();
    }

    Long idCfopSelecionado = getComboCfop().getValorLong();
    getComboCfop().setGridControler(
        NaturezaOperacaoRN.getInstance().getGridCFOPProdutoFilial(Contexto.getInstance().getSessao(),
            filial,
            (TipoMovimento) getComboMovimentoCfop().getValor(),
            (LocalDestinoOperacaoNFE) getComboDestinoCfop().getValor()));
    getComboCfop().setValor(idCfopSelecionado);
  }

  public UnicoEnumComboBox<TipoMovimento> getComboMovimentoCfop() {
    if (comboMovimentoCfop == null) {
      comboMovimentoCfop = new UnicoEnumComboBox<TipoMovimento>(
          TipoMovimento.class, VendasDAO.IIiiIiiiiIIii(""));
      comboMovimentoCfop
          .addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
              atulizarCfopPorFilial();
            }
          });
      comboMovimentoCfop.setObrigatorio((2 ^ 3) != 0);
    }
    return comboMovimentoCfop;
  }

  public UnicoEnumComboBox<LocalDestinoOperacaoNFE> getComboDestinoCfop() {
    if (comboDestinoCfop == null) {
      comboDestinoCfop = new UnicoEnumComboBox<LocalDestinoOperacaoNFE>(
          LocalDestinoOperacaoNFE.class, GoConfigCampo.IIiiIiiiiIIii(""));
      comboDestinoCfop
          .addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
              atulizarCfopPorFilial();
            }
          });
      comboDestinoCfop.setObrigatorio((3 & 5) != 0);
    }
    return comboDestinoCfop;
  }
}
