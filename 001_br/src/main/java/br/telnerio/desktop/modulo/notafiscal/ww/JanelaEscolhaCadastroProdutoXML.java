/*
 * Modal dialog that gathers what is needed to register a product for one item of an imported XML:
 * registration kind, lot data, product data, ICMS, IPI, PIS and COFINS, and scale and table-price
 * fields. Each field is created lazily by its getter on first use, so the constructor,
 * criarContentPanel, the listeners and the read-back methods all share the same instances whatever
 * their call order. The constructor seeds description, barcode and price from the item. Listeners
 * keep dependent fields in step: the lot fields follow the lot radio, the FCP rate follows its
 * checkbox, and the desoneration reasons follow the ICMS CST. The caller reads the results through
 * the value readers at the end and through atribuirDadosUnidadeMedida.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.TipoDataControleLote;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoPorcao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroNcm;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoButtonGroup;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPromptTextFieldReceitaSemContribuicao;
import br.telnerio.desktop.UnicoPromptTextFieldTipoCredito;
import br.telnerio.desktop.UnicoRadioButton;
import br.telnerio.desktop.UnicoTableComboBox;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.hierarquia.ww.UnicoHierarquiaComponente;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.produto.componentes.UnicoNcmTableComboBox;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Dados para cadastrar o produto de um item do XML importado: forma de cadastro (simples, grade, lote, numero de
 * serie), descricao, codigo de barras, preco, unidade de medida, classificacao fiscal e tributacao de entrada e saida.
 */
@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class JanelaEscolhaCadastroProdutoXML extends UnicoDialog {

    // XML item that seeds description, barcode and price in the constructor. It may be null, and
    // then those fields start empty.
    private final ItemCriticaImportacaoXmlNfe critica;
    // Registration-kind radios. All four are built by criarRadio, so a change on any of them
    // re-evaluates the lot fields.
    private UnicoRadioButton rbCadastrarSimples;
    private UnicoRadioButton rbCadastrarComGrade;
    private UnicoRadioButton rbCadastrarComLote;
    private UnicoRadioButton rbCadastrarComNumeroSerie;
    // The lot fields start disabled and only habilitaCamposLote turns them on or off, following
    // rbCadastrarComLote.
    private UnicoEnumComboBox<TipoDataControleLote> comboTipoDataControleLote;
    private UnicoNumberField txtPrazoVencimentoLote;
    private UnicoTextField txtDescricao;
    private UnicoTextField txtCodigoBarras;
    private UnicoNumberField txtPreco;
    // Raw combo holding the Integer decimal counts 2 to 6. This raw type, together with the two
    // tax combos built without a diamond, is why the class suppresses unchecked and rawtypes
    // warnings.
    private UnicoComboBox comboCasasDecimaisPreco;
    private UnicoNumberField txtPercentualLucro;
    // Unit chosen for the product. In this class it is read, together with txtFatorConversao, only
    // by atribuirDadosUnidadeMedida.
    private UnicoAutoCompletionComboBox comboUnidadeMedida;
    private UnicoNumberField txtFatorConversao;
    private UnicoHierarquiaComponente comboFamilia;
    private UnicoAutoCompletionComboBox comboFabricante;
    private UnicoNcmTableComboBox comboNcm;
    private UnicoTableComboBox comboCest;
    private UnicoEnumComboBox<TributacaoProduto> comboTributacao;
    private UnicoEnumComboBox<CstSNICMS> comboTributacaoSN;
    private UnicoNumberField txtAliquotaIcmsInterna;
    private UnicoNumberField txtAliquotaFcp;
    private UnicoNumberField txtReducaoIcms;
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracao;
    private UnicoEnumComboBox<CstICMS> comboCstNfce;
    // Both of these use CstICMS, but only comboSituacaoTributaria has a listener, and that
    // listener rebuilds comboMotivoDesoneracaoNf.
    private UnicoEnumComboBox<CstICMS> comboSituacaoTributaria;
    private UnicoEnumComboBox<CstSNICMS> comboSituacaoTributariaSN;
    private UnicoEnumComboBox<MotivoDesoneracaoIcms> comboMotivoDesoneracaoNf;
    private UnicoNumberField txtPercentualReducaoICMS;
    private UnicoNumberField editAliquotaIcmsNf;
    // FCP rate for the note. It is enabled only while checkPossuiAliquotaCombatePobreza is ticked.
    private UnicoNumberField editAliquotaFcpNf;
    private UnicoCheckBox checkPossuiAliquotaCombatePobreza;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalNf;
    private UnicoAutoCompletionComboBox comboBeneficioFiscalOperacao;
    // comboCstIPI has a public getter. comboCstIPIEntrada has a private one and is exposed only as
    // a value through getCstIPIEntrada.
    private UnicoEnumComboBox<CstIPI> comboCstIPI;
    private UnicoEnumComboBox<CstIPI> comboCstIPIEntrada;
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsSaida;
    private UnicoNumberField txtPisSaida;
    private UnicoNumberField txtCofinsSaida;
    // Entry-side PIS and COFINS fields have private getters and reach callers only as values
    // through the readers near the end of the class.
    private UnicoEnumComboBox<CstPisCofins> comboCstPisCofinsEntrada;
    private UnicoNumberField editAliquotaPisEntrada;
    private UnicoNumberField editAliquotaCofinsEntrada;
    // Both prompt fields are read back as Long ids.
    private UnicoPromptTextFieldTipoCredito editTipoCredito;
    private UnicoPromptTextFieldReceitaSemContribuicao editReceitaSemContribuicao;
    private UnicoCheckBox chkPesavel;
    private UnicoNumberField txtDiasVencimento;
    private UnicoNumberField txtDepartamento;
    private UnicoTextField txtPorcao;
    private UnicoEnumComboBox<TipoPorcao> comboTipoPorcao;
    private UnicoCheckBox chkImprimeValidade;
    private UnicoCheckBox chkDataEmbalagem;
    private UnicoCheckBox checkEnviarMobile;
    // Four table-price fields. They are laid out on one run at width 12 each.
    private UnicoNumberField txtPrecoPauta1;
    private UnicoNumberField txtPrecoPauta2;
    private UnicoNumberField txtPrecoPauta3;
    private UnicoNumberField txtPrecoPauta4;

    // critica may be null. When it is present, three fields are filled through their lazy getters,
    // so these are the same instances the panel lays out.
    public JanelaEscolhaCadastroProdutoXML(ItemCriticaImportacaoXmlNfe critica) {
        super(GoConfigCampo.IIiiIiiiiIIii(""));
        setModal(true);
        this.critica = critica;
        if (critica != null) {
            getTxtDescricao().setValor(critica.getDescricaoDadoXml());
            getTxtCodigoBarras().setValor(critica.getEan());
            getTxtPreco().setValor(critica.getPrecoAlterado());
        }
    }

    // Builds one panel from six forms: registration kind, lot, product, ICMS, IPI with PIS and
    // COFINS, and scale with table prices. Each component comes from its lazy getter, so the panel
    // holds the very instances the constructor filled and the readers query.
    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel<?> painel = new UnicoFormPanel<>();

        UnicoButtonGroup grupoCadastro = new UnicoButtonGroup(GoConfigCampo.IIiiIiiiiIIii(""));
        // The trailing boolean is true only for the fourth radio, after four widths of 25. Every
        // form below likewise passes true only on the last field of each run, for example after 50
        // + 20 for description and barcode.
        grupoCadastro.addRadioButton(VendasDAO.IIiiIiiiiIIii(""), getRbCadastrarSimples(), 25, false);
        grupoCadastro.addRadioButton(VendasDAO.IIiiIiiiiIIii(""), getRbCadastrarComGrade(), 25, false);
        grupoCadastro.addRadioButton(VendasDAO.IIiiIiiiiIIii(""), getRbCadastrarComLote(), 25, false);
        grupoCadastro.addRadioButton(VendasDAO.IIiiIiiiiIIii(""), getRbCadastrarComNumeroSerie(), 25, true);
        painel.add(GoConfigCampo.IIiiIiiiiIIii(""), grupoCadastro, true);

        UnicoForm formLote = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
        // Lot type and lot term sit on one run. Both are built disabled, since the default
        // registration is the simple one.
        formLote.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoDataControleLote(), 30, false);
        formLote.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPrazoVencimentoLote(), 15, true);
        painel.add(VendasDAO.IIiiIiiiiIIii(""), formLote, true);

        UnicoForm formProduto = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtDescricao(), 50, false);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtCodigoBarras(), 20, true);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtPreco(), 15, false);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCasasDecimaisPreco(), 10, false);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtPercentualLucro(), 10, true);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboUnidadeMedida(), 20, false);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtFatorConversao(), 10, true);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboFamilia(), 30, false);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboFabricante(), 30, true);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboNcm(), 20, false);
        formProduto.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCest(), 20, true);
        painel.add(GoConfigCampo.IIiiIiiiiIIii(""), formProduto, true);

        UnicoForm formIcms = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTributacao(), 25, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTributacaoSN(), 25, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtAliquotaIcmsInterna(), 10, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtAliquotaFcp(), 10, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtReducaoIcms(), 10, true);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboCstNfce(), 25, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboMotivoDesoneracao(), 25, true);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboSituacaoTributaria(), 25, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboSituacaoTributariaSN(), 25, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboMotivoDesoneracaoNf(), 25, true);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPercentualReducaoICMS(), 10, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditAliquotaIcmsNf(), 10, false);
        // The checkbox gets an empty second text, unlike the number fields beside it. It is laid
        // out just before the FCP rate field that it enables.
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getCheckPossuiAliquotaCombatePobreza(), 15, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getEditAliquotaFcpNf(), 10, true);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboBeneficioFiscalNf(), 30, false);
        formIcms.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboBeneficioFiscalOperacao(), 30, true);
        painel.add(VendasDAO.IIiiIiiiiIIii(""), formIcms, true);

        UnicoForm formIpiPisCofins = new UnicoForm(GoConfigCampo.IIiiIiiiiIIii(""));
        // Entry IPI comes before exit IPI on the same run, each at width 30. Entry PIS and COFINS
        // follow, then the exit ones.
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCstIPIEntrada(), 30, false);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCstIPI(), 30, true);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCstPisCofinsEntrada(), 30, false);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditAliquotaPisEntrada(), 10, false);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditAliquotaCofinsEntrada(), 10, true);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditTipoCredito(), 15, false);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getEditReceitaSemContribuicao(), 15, true);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getComboCstPisCofinsSaida(), 30, false);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtPisSaida(), 10, false);
        formIpiPisCofins.addFormComponente(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""), getTxtCofinsSaida(), 10, true);
        painel.add(GoConfigCampo.IIiiIiiiiIIii(""), formIpiPisCofins, true);

        UnicoForm formBalanca = new UnicoForm(VendasDAO.IIiiIiiiiIIii(""));
        // Checkboxes in this form also get an empty second text.
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getChkPesavel(), 15, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtDiasVencimento(), 10, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtDepartamento(), 10, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPorcao(), 10, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getComboTipoPorcao(), 15, true);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getChkImprimeValidade(), 20, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getChkDataEmbalagem(), 20, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), "", getCheckEnviarMobile(), 20, true);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta1(), 12, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta2(), 12, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta3(), 12, false);
        formBalanca.addFormComponente(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""), getTxtPrecoPauta4(), 12, true);
        painel.add(VendasDAO.IIiiIiiiiIIii(""), formBalanca, true);
        return painel;
    }

    // Every registration radio gets the same listener. Any item change on any of them, deselection
    // included, re-runs habilitaCamposLote.
    private UnicoRadioButton criarRadio() {
        UnicoRadioButton radio = new UnicoRadioButton(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        radio.addItemListener(evento -> habilitaCamposLote());
        return radio;
    }

    public UnicoRadioButton getRbCadastrarSimples() {
        if (rbCadastrarSimples == null) {
            rbCadastrarSimples = criarRadio();
            // Simple registration is the default. setSelected runs after the listener is attached,
            // so the resulting item event already reaches habilitaCamposLote. That call creates
            // the lot radio and both lot fields as a side effect of this first getter call.
            rbCadastrarSimples.setSelected(true);
        }
        return rbCadastrarSimples;
    }

    public UnicoRadioButton getRbCadastrarComGrade() {
        if (rbCadastrarComGrade == null) {
            rbCadastrarComGrade = criarRadio();
        }
        return rbCadastrarComGrade;
    }

    public UnicoRadioButton getRbCadastrarComLote() {
        if (rbCadastrarComLote == null) {
            rbCadastrarComLote = criarRadio();
        }
        return rbCadastrarComLote;
    }

    public UnicoRadioButton getRbCadastrarComNumeroSerie() {
        if (rbCadastrarComNumeroSerie == null) {
            rbCadastrarComNumeroSerie = criarRadio();
        }
        return rbCadastrarComNumeroSerie;
    }

    /* os dados do lote so valem no cadastro com lote */
    private void habilitaCamposLote() {
        // The state is read from the lot radio, not from the event. Both the deselect and the
        // select event of a switch therefore leave the fields matching the final choice. For
        // example, moving from lote to grade disables both fields.
        boolean lote = getRbCadastrarComLote().isSelected();
        getComboTipoDataControleLote().setEnabled(lote);
        getTxtPrazoVencimentoLote().setEnabled(lote);
    }

    public UnicoEnumComboBox<TipoDataControleLote> getComboTipoDataControleLote() {
        if (comboTipoDataControleLote == null) {
            comboTipoDataControleLote = new UnicoEnumComboBox<>(TipoDataControleLote.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
            // Starts disabled to match the default simple registration. Only habilitaCamposLote
            // enables it.
            comboTipoDataControleLote.setEnabled(false);
        }
        return comboTipoDataControleLote;
    }

    // Shared factory for number fields. Every caller here passes 0 decimal places: lot term (5),
    // expiry days (4) and department (4).
    private UnicoNumberField criarCampoNumero(int tamanho, int casasDecimais) {
        return new UnicoNumberField(tamanho, casasDecimais, VendasDAO.IIiiIiiiiIIii(""));
    }

    public UnicoNumberField getTxtPrazoVencimentoLote() {
        if (txtPrazoVencimentoLote == null) {
            txtPrazoVencimentoLote = criarCampoNumero(5, 0);
            // Disabled until the lot radio is chosen, like the lot type combo.
            txtPrazoVencimentoLote.setEnabled(false);
        }
        return txtPrazoVencimentoLote;
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            // Holds up to 120 characters. The constructor fills it from
            // critica.getDescricaoDadoXml(), and getDescricaoAlterada reads it back.
            txtDescricao = new UnicoTextField(120, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtDescricao;
    }

    public UnicoTextField getTxtCodigoBarras() {
        if (txtCodigoBarras == null) {
            // The constructor fills it from critica.getEan(), and getCodigoBarrasAlterado reads it
            // back.
            txtCodigoBarras = new UnicoTextField(20, VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtCodigoBarras;
    }

    public UnicoNumberField getTxtPreco() {
        if (txtPreco == null) {
            // The constructor fills it from critica.getPrecoAlterado(), and getPrecoAlterado
            // returns its current value.
            txtPreco = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtPreco;
    }

    public UnicoComboBox getComboCasasDecimaisPreco() {
        if (comboCasasDecimaisPreco == null) {
            comboCasasDecimaisPreco = new UnicoComboBox(GoConfigCampo.IIiiIiiiiIIii(""));
            // Adds 2, 3, 4, 5 and 6 as Integer objects, five items, so setSelectedIndex(0)
            // preselects 2.
            for (int casas = 2; casas <= 6; casas++) {
                comboCasasDecimaisPreco.addItem(Integer.valueOf(casas));
            }
            comboCasasDecimaisPreco.setSelectedIndex(0);
        }
        return comboCasasDecimaisPreco;
    }

    public UnicoNumberField getTxtPercentualLucro() {
        if (txtPercentualLucro == null) {
            txtPercentualLucro = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPercentualLucro;
    }

    public UnicoAutoCompletionComboBox getComboUnidadeMedida() {
        if (comboUnidadeMedida == null) {
            // Options come from UnidademedidaRN. The second argument is null here, while the other
            // autocompletion combos pass a number.
            comboUnidadeMedida = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), null);
            comboUnidadeMedida.setRegraNegocio(UnidademedidaRN.getInstance());
        }
        return comboUnidadeMedida;
    }

    public UnicoNumberField getTxtFatorConversao() {
        if (txtFatorConversao == null) {
            txtFatorConversao = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtFatorConversao;
    }

    public UnicoHierarquiaComponente getComboFamilia() {
        if (comboFamilia == null) {
            comboFamilia = new UnicoHierarquiaComponente(GoConfigCampo.IIiiIiiiiIIii(""), 1336, FamiliaProdutoRN.getInstance());
        }
        return comboFamilia;
    }

    public UnicoAutoCompletionComboBox getComboFabricante() {
        if (comboFabricante == null) {
            comboFabricante = new UnicoAutoCompletionComboBox(VendasDAO.IIiiIiiiiIIii(""), 68);
            // Options are supplied by a listener that asks EntidadeRN for entities of type
            // TipoEntidade.FABRICANTE, instead of by a rule object as in the unit combo.
            comboFabricante.setCarregarComboboxListener(() -> EntidadeRN.getInstance()
                    .getSelectCombo(TipoEntidade.FABRICANTE));
        }
        return comboFabricante;
    }

    public UnicoNcmTableComboBox getComboNcm() {
        if (comboNcm == null) {
            // NCM choices are limited to TipoRegistroNcm.PRODUTO.
            comboNcm = new UnicoNcmTableComboBox(TipoRegistroNcm.PRODUTO);
        }
        return comboNcm;
    }

    public UnicoTableComboBox getComboCest() {
        if (comboCest == null) {
            comboCest = new UnicoTableComboBox(VendasDAO.IIiiIiiiiIIii(""), 1000037);
            // The grid is built with the session that is current in Contexto when this getter
            // first runs.
            comboCest.setGridControler(CestRN.getInstance().getGridComponente(Contexto.getInstance().getSessao()));
        }
        return comboCest;
    }

    public UnicoEnumComboBox<TributacaoProduto> getComboTributacao() {
        if (comboTributacao == null) {
            // Built as a raw UnicoEnumComboBox, unlike most combos here, which use the diamond.
            comboTributacao = new UnicoEnumComboBox(TributacaoProduto.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboTributacao;
    }

    public UnicoEnumComboBox<CstSNICMS> getComboTributacaoSN() {
        if (comboTributacaoSN == null) {
            // Also given CstSNICMS.getListaTributacaoPaf(), while comboSituacaoTributariaSN
            // receives only the enum class.
            comboTributacaoSN = new UnicoEnumComboBox(CstSNICMS.class, CstSNICMS.getListaTributacaoPaf(), true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboTributacaoSN;
    }

    public UnicoNumberField getTxtAliquotaIcmsInterna() {
        if (txtAliquotaIcmsInterna == null) {
            txtAliquotaIcmsInterna = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtAliquotaIcmsInterna;
    }

    public UnicoNumberField getTxtAliquotaFcp() {
        if (txtAliquotaFcp == null) {
            txtAliquotaFcp = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtAliquotaFcp;
    }

    public UnicoNumberField getTxtReducaoIcms() {
        if (txtReducaoIcms == null) {
            txtReducaoIcms = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtReducaoIcms;
    }

    public UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracao() {
        if (comboMotivoDesoneracao == null) {
            comboMotivoDesoneracao = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboMotivoDesoneracao;
    }

    public UnicoEnumComboBox<CstICMS> getComboCstNfce() {
        if (comboCstNfce == null) {
            comboCstNfce = new UnicoEnumComboBox<>(CstICMS.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboCstNfce;
    }

    public UnicoEnumComboBox<CstICMS> getComboSituacaoTributaria() {
        if (comboSituacaoTributaria == null) {
            comboSituacaoTributaria = new UnicoEnumComboBox<>(CstICMS.class, true, VendasDAO.IIiiIiiiiIIii(""));
            // Every item event of this combo rebuilds comboMotivoDesoneracaoNf from scratch, using
            // the CST read at that moment.
            comboSituacaoTributaria.addItemListener(evento -> {
                CstICMS cst = comboSituacaoTributaria.getValor();
                // Clearing first keeps reasons that belong to a previous CST out of the list.
                getComboMotivoDesoneracaoNf().removeAllItems();
                // With no CST selected, the reason combo stays empty, without even a blank entry.
                if (cst != null) {
                    // A null at index 0 gives a blank choice ahead of the reasons allowed for the
                    // CST. A CST with two allowed reasons therefore ends with three entries: null
                    // and the two.
                    getComboMotivoDesoneracaoNf().insertItemAt(null, 0);
                    MotivoDesoneracaoIcms.getMotivoDesoneracaoPorCST(cst).forEach(motivo -> getComboMotivoDesoneracaoNf().addItem(motivo));
                }
            });
        }
        return comboSituacaoTributaria;
    }

    public UnicoEnumComboBox<CstSNICMS> getComboSituacaoTributariaSN() {
        if (comboSituacaoTributariaSN == null) {
            comboSituacaoTributariaSN = new UnicoEnumComboBox<>(CstSNICMS.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboSituacaoTributariaSN;
    }

    public UnicoEnumComboBox<MotivoDesoneracaoIcms> getComboMotivoDesoneracaoNf() {
        if (comboMotivoDesoneracaoNf == null) {
            // Its items are replaced by the comboSituacaoTributaria listener. Because that
            // listener goes through this getter, the reference is the same whichever is created
            // first.
            comboMotivoDesoneracaoNf = new UnicoEnumComboBox<>(MotivoDesoneracaoIcms.class, true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboMotivoDesoneracaoNf;
    }

    public UnicoNumberField getTxtPercentualReducaoICMS() {
        if (txtPercentualReducaoICMS == null) {
            txtPercentualReducaoICMS = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtPercentualReducaoICMS;
    }

    public UnicoNumberField getEditAliquotaIcmsNf() {
        if (editAliquotaIcmsNf == null) {
            editAliquotaIcmsNf = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editAliquotaIcmsNf;
    }

    public UnicoNumberField getEditAliquotaFcpNf() {
        if (editAliquotaFcpNf == null) {
            editAliquotaFcpNf = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
            // Disabled until checkPossuiAliquotaCombatePobreza is ticked.
            editAliquotaFcpNf.setEnabled(false);
        }
        return editAliquotaFcpNf;
    }

    public UnicoCheckBox getCheckPossuiAliquotaCombatePobreza() {
        if (checkPossuiAliquotaCombatePobreza == null) {
            checkPossuiAliquotaCombatePobreza = new UnicoCheckBox(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
            // Mirrors the checkbox on every item event. Ticking enables the FCP rate and unticking
            // disables it again, without clearing the value already typed.
            checkPossuiAliquotaCombatePobreza.addItemListener(evento ->
                    getEditAliquotaFcpNf().setEnabled(checkPossuiAliquotaCombatePobreza.isSelected()));
        }
        return checkPossuiAliquotaCombatePobreza;
    }

    // Both benefit combos come from here with the same rule and number argument. They are separate
    // instances, so each keeps its own selection.
    private UnicoAutoCompletionComboBox criarComboBeneficioFiscal() {
        UnicoAutoCompletionComboBox combo = new UnicoAutoCompletionComboBox(GoConfigCampo.IIiiIiiiiIIii(""), 1521);
        combo.setRegraNegocio(BeneficioFiscalRN.getInstance());
        return combo;
    }

    public UnicoAutoCompletionComboBox getComboBeneficioFiscalNf() {
        if (comboBeneficioFiscalNf == null) {
            comboBeneficioFiscalNf = criarComboBeneficioFiscal();
        }
        return comboBeneficioFiscalNf;
    }

    public UnicoAutoCompletionComboBox getComboBeneficioFiscalOperacao() {
        if (comboBeneficioFiscalOperacao == null) {
            comboBeneficioFiscalOperacao = criarComboBeneficioFiscal();
        }
        return comboBeneficioFiscalOperacao;
    }

    public UnicoEnumComboBox<CstIPI> getComboCstIPI() {
        if (comboCstIPI == null) {
            comboCstIPI = new UnicoEnumComboBox<>(CstIPI.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboCstIPI;
    }

    // Private getter: callers get only the chosen value, through getCstIPIEntrada.
    private UnicoEnumComboBox<CstIPI> getComboCstIPIEntrada() {
        if (comboCstIPIEntrada == null) {
            comboCstIPIEntrada = new UnicoEnumComboBox<>(CstIPI.class, true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboCstIPIEntrada;
    }

    public UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsSaida() {
        if (comboCstPisCofinsSaida == null) {
            comboCstPisCofinsSaida = new UnicoEnumComboBox<>(CstPisCofins.class, true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboCstPisCofinsSaida;
    }

    public UnicoNumberField getTxtPisSaida() {
        if (txtPisSaida == null) {
            txtPisSaida = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPisSaida;
    }

    public UnicoNumberField getTxtCofinsSaida() {
        if (txtCofinsSaida == null) {
            txtCofinsSaida = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtCofinsSaida;
    }

    // Private like the other entry-side fields. Its value leaves through getCstPisCofinsEntrada.
    private UnicoEnumComboBox<CstPisCofins> getComboCstPisCofinsEntrada() {
        if (comboCstPisCofinsEntrada == null) {
            comboCstPisCofinsEntrada = new UnicoEnumComboBox<>(CstPisCofins.class, true, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return comboCstPisCofinsEntrada;
    }

    private UnicoNumberField getEditAliquotaPisEntrada() {
        if (editAliquotaPisEntrada == null) {
            editAliquotaPisEntrada = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return editAliquotaPisEntrada;
    }

    private UnicoNumberField getEditAliquotaCofinsEntrada() {
        if (editAliquotaCofinsEntrada == null) {
            editAliquotaCofinsEntrada = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return editAliquotaCofinsEntrada;
    }

    private UnicoPromptTextFieldTipoCredito getEditTipoCredito() {
        if (editTipoCredito == null) {
            // Created with no arguments. Its value is read as a Long id by getIdTipoCredito.
            editTipoCredito = new UnicoPromptTextFieldTipoCredito();
        }
        return editTipoCredito;
    }

    private UnicoPromptTextFieldReceitaSemContribuicao getEditReceitaSemContribuicao() {
        if (editReceitaSemContribuicao == null) {
            editReceitaSemContribuicao = new UnicoPromptTextFieldReceitaSemContribuicao();
        }
        return editReceitaSemContribuicao;
    }

    public UnicoCheckBox getChkPesavel() {
        if (chkPesavel == null) {
            chkPesavel = new UnicoCheckBox(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        }
        return chkPesavel;
    }

    public UnicoNumberField getTxtDiasVencimento() {
        if (txtDiasVencimento == null) {
            // Four positions, no decimals, the same as the department field.
            txtDiasVencimento = criarCampoNumero(4, 0);
        }
        return txtDiasVencimento;
    }

    public UnicoNumberField getTxtDepartamento() {
        if (txtDepartamento == null) {
            txtDepartamento = criarCampoNumero(4, 0);
        }
        return txtDepartamento;
    }

    public UnicoTextField getTxtPorcao() {
        if (txtPorcao == null) {
            txtPorcao = new UnicoTextField(20, GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtPorcao;
    }

    public UnicoEnumComboBox<TipoPorcao> getComboTipoPorcao() {
        if (comboTipoPorcao == null) {
            // Laid out next to the portion text field on the scale run.
            comboTipoPorcao = new UnicoEnumComboBox<>(TipoPorcao.class, true, VendasDAO.IIiiIiiiiIIii(""));
        }
        return comboTipoPorcao;
    }

    public UnicoCheckBox getChkImprimeValidade() {
        if (chkImprimeValidade == null) {
            chkImprimeValidade = new UnicoCheckBox(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return chkImprimeValidade;
    }

    public UnicoCheckBox getChkDataEmbalagem() {
        if (chkDataEmbalagem == null) {
            chkDataEmbalagem = new UnicoCheckBox(GoConfigCampo.IIiiIiiiiIIii(""), VendasDAO.IIiiIiiiiIIii(""));
        }
        return chkDataEmbalagem;
    }

    public UnicoCheckBox getCheckEnviarMobile() {
        if (checkEnviarMobile == null) {
            checkEnviarMobile = new UnicoCheckBox(VendasDAO.IIiiIiiiiIIii(""), GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return checkEnviarMobile;
    }

    public UnicoNumberField getTxtPrecoPauta1() {
        if (txtPrecoPauta1 == null) {
            // First of four table prices. Each is an independent field, and no reader in this
            // class returns them.
            txtPrecoPauta1 = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta1;
    }

    public UnicoNumberField getTxtPrecoPauta2() {
        if (txtPrecoPauta2 == null) {
            txtPrecoPauta2 = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta2;
    }

    public UnicoNumberField getTxtPrecoPauta3() {
        if (txtPrecoPauta3 == null) {
            txtPrecoPauta3 = new UnicoNumberField("", GoConfigCampo.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta3;
    }

    public UnicoNumberField getTxtPrecoPauta4() {
        if (txtPrecoPauta4 == null) {
            txtPrecoPauta4 = new UnicoNumberField("", VendasDAO.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta4;
    }

    // Value readers for the caller. Each goes through the lazy getter, so calling one before the
    // panel is built just creates the field and returns its empty value.
    public String getCodigoBarrasAlterado() {
        return getTxtCodigoBarras().getValorString();
    }

    public String getDescricaoAlterada() {
        return getTxtDescricao().getValorString();
    }

    public BigDecimal getPrecoAlterado() {
        // Returns the price field as it stands, either the value seeded from critica or the one
        // the user typed over it.
        return getTxtPreco().getValor();
    }

    public CstIPI getCstIPIEntrada() {
        // Entry-side CST and rates come only through these readers, because their fields have
        // private getters.
        return getComboCstIPIEntrada().getValor();
    }

    public CstPisCofins getCstPisCofinsEntrada() {
        return getComboCstPisCofinsEntrada().getValor();
    }

    public BigDecimal getAliquotaPisEntrada() {
        return getEditAliquotaPisEntrada().getValor();
    }

    public BigDecimal getAliquotaCofinsEntrada() {
        return getEditAliquotaCofinsEntrada().getValor();
    }

    public Long getIdTipoCredito() {
        // Both ids come from the prompt fields as Long values.
        return getEditTipoCredito().getValorLong();
    }

    public Long getIdReceitaSemContribuicao() {
        return getEditReceitaSemContribuicao().getValorLong();
    }

    /* o produto e cadastrado para a empresa da filial atual */
    public List<Long> getIdsEmpresa() {
        // Returns an empty list when there is no current branch or the branch has no company id.
        // Otherwise it returns a single-element list, so it never holds more than one id.
        List<Long> idsEmpresa = new ArrayList<>();
        // The branch is read from Contexto at call time, so the result follows the branch current
        // when the caller asks.
        if (Contexto.getInstance().getFilial() != null && Contexto.getInstance().getFilial().getIdEmpresa() != null) {
            idsEmpresa.add(Contexto.getInstance().getFilial().getIdEmpresa());
        }
        return idsEmpresa;
    }

    /* a unidade de medida escolhida para o produto e o fator de conversao da unidade do XML */
    public void atribuirDadosUnidadeMedida(ItemCriticaImportacaoXmlNfe itemCritica) {
        // Nothing is written when no unit is chosen, so the item keeps its earlier unit and
        // factor.
        Long idUnidadeMedida = getComboUnidadeMedida().getValorLong();
        if (idUnidadeMedida != null) {
            itemCritica.setIdUnidadeMedidaAlterada(idUnidadeMedida);
            BigDecimal fator = getTxtFatorConversao().getValor();
            // Only a positive factor is stored. With unit 7 and factor 12, both are set on the
            // item. With factor null, 0 or -1, only the unit changes and the item keeps its
            // previous factor.
            if (fator != null && fator.signum() > 0) {
                itemCritica.setFatorConversaoUnidadeMedida(fator);
            }
        }
    }
}
