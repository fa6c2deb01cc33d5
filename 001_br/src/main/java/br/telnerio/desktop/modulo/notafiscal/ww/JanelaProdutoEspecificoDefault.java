/*
 * Dialog that edits the product-specific data of one item: firearm fields when the type is ARMA,
 * otherwise medicine fields. The constructor stores the item, type and product, then builds the
 * content panel. Each field is created lazily by its getter and then pre-filled from the item. In
 * the medicine layout, the ANVISA code, exemption reason and maximum price fall back to the
 * product's values when the item has none. gravarObjeto validates the visible fields and copies
 * them back into the same item object. The window therefore edits the caller's item in place
 * rather than returning a new one.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoEspecificoInterface;
import br.telnerio.commons.domain.pojo.enuns.TipoArmaFogo;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class JanelaProdutoEspecificoDefault extends UnicoDialog
{

  private UnicoEnumComboBox<TipoArmaFogo> comboTipoArma;

  private UnicoTextField editNumeroSerieArma;

  private UnicoTextField editNumeroSerieCano;

  private UnicoTextArea editDescricao;

  private UnicoTextField editCodigoANVISA;

  private UnicoTextField editMotivoIsencaoCodigoANVISA;

  private UnicoNumberField editPrecoMaximoConsumidor;

  private UnicoDateField editDataFabricacao;

  private UnicoDateField editDataValidade;

  private UnicoTextField editNumeroLote;

  /**
   * Serves both as the source of the initial values and as the target of every write in
   * gravarObjeto.
   */
  private final ProdutoEspecificoInterface item;

  private final TipoProdutoEspecifico tipoProdutoEspecifico;

  /**
   * Read only by the medicine layout, as the fallback for three fields the item leaves empty.
   */
  private final Produto produto;

  public JanelaProdutoEspecificoDefault(TipoProdutoEspecifico pTipoProdutoEspecifico, ProdutoEspecificoInterface pItem,
                                        Produto pProduto)
  {
    // The three fields must be assigned before criarContentPanel runs, because building the panel
    // reads the type, the item and the product.
    super(Intervalo.IIiiIiiiiIIii("") + pTipoProdutoEspecifico.getDescricao());
    this.item = pItem;
    this.tipoProdutoEspecifico = pTipoProdutoEspecifico;
    this.produto = pProduto;

    criarContentPanel();

  }

  @Override
  public void montaComponentesNaTela(JFrame painelPai)
  {

  }

  @Override
  public void montaComponentesNaTela(JFrame pai, boolean visivel)
  {

  }

  protected JPanel criarContentPanel()
  {
    UnicoFormPanel _panel = new UnicoFormPanel();

    _panel.setLayout(new BorderLayout());

    // Any type other than ARMA, including null, gets the medicine layout.
    UnicoFormPanel panelFormulario = TipoProdutoEspecifico.ARMA.equals(tipoProdutoEspecifico) ? getPanelArma() : getPanelMedicamento();

    _panel.add(panelFormulario, CPTerminalProtocolo.IIiiIiiiiIIii(""));
    _panel.add( getPanelBotoes(), Intervalo.IIiiIiiiiIIii("") );

    //configuram atalhos do teclado
    Janela.configuraTeclaAtalho(_panel, KeyEvent.VK_F10, 0, getBotaoOk().getActionPerformed());
    Janela.configuraTeclaAtalho(_panel, KeyEvent.VK_ESCAPE, 0, getBotaoCancelar().getActionPerformed());

    //empacota
    _panel.packAllForms();
    this.setContentPane(_panel);
    _panel.repackAllForms();

    this.pack();
    this.setLocationRelativeTo(null);

    return _panel;
  }

  /**
   * Adds four fields to one form, all through their lazy getters. The later calls to setValor and
   * gravarObjeto therefore work on the same instances that are on screen.
   */
  private UnicoFormPanel<?> getPanelArma()
  {

    UnicoFormPanel painelArma;
    UnicoForm formArma
        = new UnicoForm();

    painelArma = new UnicoFormPanel();

    formArma.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getComboTipoArma(), 0x5C & 0x37, false, true);
    formArma.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getEditNumeroSerieArma(), 0x1F & 0x74, false, true);
    formArma.addFormComponente(CPTerminalProtocolo.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getEditNumeroSerieCano(), 0x3D & 0x56, false, true);
    formArma.addFormComponente("", CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditDescricao(), 0x76 & 0x3B, 3, false, false);

    painelArma.add(Intervalo.IIiiIiiiiIIii(""), formArma);

    // The values are loaded only after the fields have been added to the form.
    getComboTipoArma().setValor(item.getTipoArma());
    getEditNumeroSerieArma().setValor(item.getNumeroSerieArma());
    getEditNumeroSerieCano().setValor(item.getNumeroSerieCanoArma());
    getEditDescricao().setValor(item.getDescricaoArma());

    return painelArma;

  }

  /**
   * Builds two forms in one panel: commercial data (ANVISA code, exemption reason, maximum price)
   * and lot tracking (lot number, manufacture date, expiry date).
   */
  private UnicoFormPanel<?> getPanelMedicamento()
  {

    UnicoFormPanel painelMedicamento;
    UnicoForm formMedComercial = new UnicoForm(CPTerminalProtocolo.IIiiIiiiiIIii(""));
    formMedComercial.addFormComponente(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditCodigoANVISA(), 0x5F & 0x2F, true);
    formMedComercial.addFormComponente(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditMotivoIsencaoCodigoANVISA(), 0x37 & 0x7A, true);
    formMedComercial.addFormComponente(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditPrecoMaximoConsumidor(), 0x5E & 0x2B, true);

    painelMedicamento = new UnicoFormPanel();
    painelMedicamento.add(Intervalo.IIiiIiiiiIIii(""), formMedComercial, true);

    UnicoForm formMedRastro = new UnicoForm(CPTerminalProtocolo.IIiiIiiiiIIii(""));
    formMedRastro.addFormComponente(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditNumeroLote(), 0x7F & 0x14, true);
    formMedRastro.addFormComponente(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditDataFabricacao(), 0x6F & 0x1F, false);
    formMedRastro.addFormComponente(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""), getEditDataValidade(), 0x4F & 0x3F, true);

    painelMedicamento.add(Intervalo.IIiiIiiiiIIii(""), formMedRastro, true);

    getEditCodigoANVISA().setValor(!Util.stringNullOrEmpty(item.getCodigoAnvisa()) ? item.getCodigoAnvisa() : produto.getCodigoAnvisa()); //SE patro tiver cadastrado Cod_anvisa informar o valor que ja vem cadastrado (senao busca do produto cadastrado)
    getEditMotivoIsencaoCodigoANVISA().setValor(!Util.stringNullOrEmpty(item.getMotivoIsencaoCodigoAnvisa()) ? item.getMotivoIsencaoCodigoAnvisa() : produto.getMotivoIsencaoCodigoAnvisa()); //SE patro tiver cadastrado Motivo_Isencao informar o valor que ja vem cadastrado
    // Because the test is null-or-zero, a zero price on the item also falls back to the product's
    // price.
    getEditPrecoMaximoConsumidor().setValor(!Util.bigDecimalNullOrZero(item.getPrecoMaximoConsumidor()) ? item.getPrecoMaximoConsumidor() : produto.getPrecoMaximoConsumidor()); //SE patro tiver cadastrado Preco_Maximo_Consumidor informar o valor que ja vem cadastrado (senao busca do produto cadastrado)
    // The lot fields come from the item alone, with no fallback to the product.
    getEditDataFabricacao().setValor(item.getFabricacaoLote());
    getEditDataValidade().setValor(item.getVencimentoLote());
    getEditNumeroLote().setValor(item.getNumeroLote());

    return painelMedicamento;

  }

  /**
   * Creates the field on the first call and caches it, so every later call returns the same
   * instance. Text typed by the user is therefore still there when gravarObjeto reads it.
   */
  public UnicoTextField getEditCodigoANVISA()
  {
    if (editCodigoANVISA == null) {
      editCodigoANVISA = new UnicoTextField(0x4F & 0x3D, "");
      // Sets typing behavior mode 2 on this field only; none of the other getters set one.
      editCodigoANVISA.setComportamentoDigitacao(2);
    }
    return editCodigoANVISA;
  }

  public UnicoTextField getEditMotivoIsencaoCodigoANVISA()
  {
    if (editMotivoIsencaoCodigoANVISA == null) {
      editMotivoIsencaoCodigoANVISA = new UnicoTextField(0x4BFF & 0x34FF, "");
    }
    return editMotivoIsencaoCodigoANVISA;
  }

  public UnicoNumberField getEditPrecoMaximoConsumidor()
  {
    if (editPrecoMaximoConsumidor == null) {
      editPrecoMaximoConsumidor = new UnicoNumberField("", "");
    }
    return editPrecoMaximoConsumidor;
  }

  public UnicoDateField getEditDataFabricacao()
  {
    if (editDataFabricacao == null) {
      editDataFabricacao = new UnicoDateField("");
    }
    return editDataFabricacao;
  }

  public UnicoDateField getEditDataValidade()
  {
    if (editDataValidade == null) {
      editDataValidade = new UnicoDateField("");
    }
    return editDataValidade;
  }

  public UnicoTextField getEditNumeroLote()
  {
    if (editNumeroLote == null) {
      editNumeroLote = new UnicoTextField(0x7E & 0x1F, "");
    }
    return editNumeroLote;
  }

  /**
   * The combo is filled from the TipoArmaFogo enum and marked mandatory, like the other three
   * firearm fields.
   */
  public UnicoEnumComboBox<TipoArmaFogo> getComboTipoArma()
  {
    if (comboTipoArma == null) {
      comboTipoArma = new UnicoEnumComboBox<>(TipoArmaFogo.class, CPTerminalProtocolo.IIiiIiiiiIIii(""));
      comboTipoArma.setObrigatorio(true);
    }
    return comboTipoArma;
  }

  public UnicoTextField getEditNumeroSerieArma()
  {
    if (editNumeroSerieArma == null) {
      editNumeroSerieArma = new UnicoTextField(0x2F & 0x5F, Intervalo.IIiiIiiiiIIii(""));
      editNumeroSerieArma.setObrigatorio(true);
    }
    return editNumeroSerieArma;
  }

  public UnicoTextField getEditNumeroSerieCano()
  {
    if (editNumeroSerieCano == null) {
      editNumeroSerieCano = new UnicoTextField(0x1F & 0x6F, CPTerminalProtocolo.IIiiIiiiiIIii(""));
      editNumeroSerieCano.setObrigatorio(true);
    }
    return editNumeroSerieCano;
  }

  public UnicoTextArea getEditDescricao()
  {
    if (editDescricao == null) {
      editDescricao = new UnicoTextArea(Intervalo.IIiiIiiiiIIii(""));
      // Caps the length of the firearm description text.
      editDescricao.setTamanhoMaximo(0x318D & 0x4F72);
      editDescricao.setObrigatorio(true);
    }
    return editDescricao;
  }

  /**
   * Writes only the fields of the active layout. In the medicine layout, every check runs before
   * any setter. A thrown UnicoMensagemUsuarioException therefore leaves the item unchanged.
   */
  @Override
  public void gravarObjeto() throws
      UnicoMensagemUsuarioException
  {

    if (TipoProdutoEspecifico.ARMA.equals(tipoProdutoEspecifico)) {
      // The cast assumes the combo holds a TipoArmaFogo or null, which it does because it was
      // built from that enum.
      item.setTipoArma((TipoArmaFogo) getComboTipoArma().getValor());
      item.setNumeroSerieArma(getEditNumeroSerieArma().getValorString());
      item.setNumeroSerieCanoArma(getEditNumeroSerieCano().getValorString());
      item.setDescricaoArma(getEditDescricao().getValorSring());
    } else {
      // When the trimmed ANVISA code matches one specific value (ignoring case) and the exemption
      // reason is empty, focus moves to the reason field and saving is refused.
      if ((!Util.stringNullOrEmpty(getEditCodigoANVISA().getValorString()))
          && (getEditCodigoANVISA().getValorString().trim().equalsIgnoreCase(CPTerminalProtocolo.IIiiIiiiiIIii("")))
          && (Util.stringNullOrEmpty(getEditMotivoIsencaoCodigoANVISA().getValorString()))) {
        UtilDesktop.setFocoNoComponente(getEditMotivoIsencaoCodigoANVISA());
        throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), CPTerminalProtocolo.IIiiIiiiiIIii(""));
      }

      // Testo se pelo menos uma informao do grupo foi informado
      final boolean algumCampoNumeroLoteFabricacaoValidadePreenchido = !(Util.stringNullOrEmpty(getEditNumeroLote().getValorString())
                                                                         && (getEditDataFabricacao().getLocalDate() == null)
                                                                         && (getEditDataValidade().getLocalDate() == null));

      // Testo se todas as informaes do grupo foram informadas
      final boolean todaInformacaoNaoPreenchida = !((!Util.stringNullOrEmpty(getEditNumeroLote().getValorString()))
                                                    && (getEditDataFabricacao().getLocalDate() != null)
                                                    && (getEditDataValidade().getLocalDate() != null));

      // The group fails only when partly filled. For example, a lot number with both dates empty
      // makes both flags true, so an error is thrown. All three filled makes the second flag
      // false, and none filled makes the first flag false; both of those save.
      if (algumCampoNumeroLoteFabricacaoValidadePreenchido
          && todaInformacaoNaoPreenchida) {
        // The label is chosen by testing the lot number first and then the manufacture date. A
        // filled lot number selects the first label regardless of which date is missing.
        String campoNaoPreenchido = !Util.stringNullOrEmpty(getEditNumeroLote().getValorString())
                                    ? CPTerminalProtocolo.IIiiIiiiiIIii("") : (getEditDataFabricacao().getLocalDate() != null)
                                                  ? Intervalo.IIiiIiiiiIIii("") : CPTerminalProtocolo.IIiiIiiiiIIii("");
        throw new UnicoMensagemUsuarioException(Intervalo.IIiiIiiiiIIii(""), campoNaoPreenchido + Intervalo.IIiiIiiiiIIii(""));
      }

      // Stores the values exactly as shown, empty strings included. No product fallback is applied
      // at save time.
      item.setCodigoAnvisa(getEditCodigoANVISA().getValorString());
      item.setPrecoMaximoConsumidor(getEditPrecoMaximoConsumidor().getValor());
      item.setMotivoIsencaoCodigoAnvisa(getEditMotivoIsencaoCodigoANVISA().getValorString());
      item.setNumeroLote(getEditNumeroLote().getValorString());
      item.setFabricacaoLote(getEditDataFabricacao().getLocalDate());
      item.setVencimentoLote(getEditDataValidade().getLocalDate());
    }
  }
}
