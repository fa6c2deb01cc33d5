/*
 * Builds a Swing settings tab of sale-screen options as two UnicoForm columns placed side by side:
 * the left holds mostly checkboxes, the right holds combos and number fields followed by more
 * checkboxes. The constructor fills both columns by calling one lazy getter per control. Each
 * getter creates its control on the first call and returns that same instance afterwards, so the
 * tab and any outside caller work on the same objects. Two checkboxes are placed only when a
 * license or feature check passes at construction time. Their getters still create them on demand
 * when the check failed.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.LicencaEvdeMex;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Tef.Destaxa.DestaxaClient;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoDuplicataRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;

import javax.swing.BoxLayout;

/**
 * Extends UnicoForm, so the tab is itself a form container. The constructor replaces its layout
 * with a horizontal box that holds the two inner forms built there.
 */
public class AplicativoVendaAba extends UnicoForm {

    /**
     * Every control field stays null until its getter first runs. The constructor calls every
     * getter except the two behind the isPlus and EMISSAO_NFE_PDV checks. So after construction
     * only chkPermitirVendaCrediarioSemSenha and chkExibirDanfeNfe may still be null, and code
     * outside the getters must not read those two fields directly.
     */
    private UnicoCheckBox chkUsarItemRapido;
    private UnicoCheckBox chkHabilitaAcrescimoItem;
    private UnicoCheckBox chkExibeImagemProduto;
    private UnicoCheckBox chkDownloadImagem;
    private UnicoCheckBox chkVendeProdutoInativo;
    private UnicoCheckBox chkExibeSaldoEstoque;
    private UnicoCheckBox chkExibeSaldoEstoqueTodasFiliais;
    private UnicoCheckBox chkEnterProximaOperacao;
    private UnicoCheckBox chkEnterAssumeSaldo;
    private UnicoCheckBox chkVendaMultiploVendedores;
    private UnicoCheckBox chkPautaUnicaParaVenda;
    private UnicoCheckBox chkSomarQuantidadeApenasProdutosUnitario;
    private UnicoCheckBox chkHabilitaRecuperacaoVenda;
    /**
     * The combo fields hold a fixed list filled by addItem in their getters. comboModeloDuplicata
     * and cmbFormaBloqueioEstoque are the exceptions and are filled differently.
     */
    private UnicoComboBox comboComprovanteMercadoria;
    private UnicoCheckBox chkDestacarDescontoPromocao;
    private UnicoCheckBox chkEditarKit;
    private UnicoCheckBox chkBloquearIpptPSemFichaTecnica;
    private UnicoCheckBox chkValidarCest;
    private UnicoCheckBox chkMotivoCancelamentoVendaNaoConcluida;
    private UnicoCheckBox chkHabilitaConsultaPorCategoria;
    private UnicoComboBox comboImprimirCestNcm;
    private UnicoComboBox comboDescontoServico;
    private UnicoNumberField txtValorMaximoDigitado;
    private UnicoNumberField txtQuantidadeMaximaVendida;
    private UnicoNumberField txtTeclaTroca;
    private UnicoCheckBox chkMostrarCodigoProdutoTelaVenda;
    private UnicoComboBox cmbVendaEstoqueEstoqueNegativo;
    /**
     * Typed on EnumFormaBloqueioEstoque, so a selected value read from this combo is handled as
     * that enum rather than as a plain item.
     */
    private UnicoEnumComboBox<EnumFormaBloqueioEstoque> cmbFormaBloqueioEstoque;
    private UnicoCheckBox chkImprimirContraValeTrocaMercadoria;
    private UnicoCheckBox chkAbrirGavetaAntesDeAutorizarNfce;
    private UnicoCheckBox chkAlterarPrecoSemDescontoOuAcrescimo;
    private UnicoCheckBox chkAjustarDiaVencimentoProximaParcelas;
    private UnicoCheckBox chkMotivoCancelamentoItem;
    private UnicoCheckBox chkImprimirEspelhoVenda;
    private UnicoCheckBox chkImprimirEspelhoVendaPos;
    private UnicoCheckBox chkExibirValorEconomizado;
    private UnicoNumberField textTimeoutDownloadImagem;
    private UnicoCheckBox chkInformarNumeroComprovante;
    private UnicoCheckBox chkTodosItensMultiplicaveis;
    private UnicoCheckBox chkPermitirAguardarVenda;
    private UnicoCheckBox chkAbrirGavetaProdutoNaoCadastrado;
    private UnicoCheckBox chkExibirTrocoRodapeTela;
    private UnicoComboBox cmbCancelaItem;
    private UnicoAutoCompletionComboBox comboModeloDuplicata;
    private UnicoCheckBox chkPermitirVendaCrediarioSemSenha;
    private UnicoCheckBox chkExibirDanfeNfe;
    private UnicoCheckBox chkRegistraProducao;
    private UnicoCheckBox chkInformarMotivoUsoPOS;
    private UnicoCheckBox chkOcultarDadosSensiveis;

    /**
     * Builds the whole tab in one pass: fills the left form, fills the right form, packs both,
     * then adds them to this container. No control is added after construction, so a change in
     * license or feature state only shows up in a newly built tab.
     */
    public AplicativoVendaAba() {
        super();
        // BoxLayout must be built with the same container it is set on, or Swing rejects it as
        // shared. X_AXIS lays the two inner forms out left to right in the order they are added
        // below.
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // Left column. Nearly every row here is a single checkbox added with no second text
        // argument.
        UnicoForm pnlOpcoes = new UnicoForm();

        // Each call passes two text arguments, the control from its getter, a number and one or
        // two boolean flags. This first row and a few others pass a flag pattern different from
        // the usual single true, and how those flags affect placement is decided inside UnicoForm.
        // When moving a row, carry its number and flags with it.
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkUsarItemRapido(), 65, false, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkRegistraProducao(), 65, true);

        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkHabilitaAcrescimoItem(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkExibeImagemProduto(), 65, true);
        // The image-download checkbox (number 30, flag false) and its timeout field (number 10,
        // flag true) are added back to back. They are the only consecutive pair in the left column
        // with the false-then-true pattern, so separating them changes how UnicoForm places both.
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkDownloadImagem(), 30, false);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), getTextTimeoutDownloadImagem(), 10, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkVendeProdutoInativo(), 65, true);
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkExibeSaldoEstoque(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkExibeSaldoEstoqueTodasFiliais(), 65, true);
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkEnterProximaOperacao(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkEnterAssumeSaldo(), 65, true);
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkVendaMultiploVendedores(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkPautaUnicaParaVenda(), 65, true);
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkSomarQuantidadeApenasProdutosUnitario(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkHabilitaRecuperacaoVenda(), 65, true);
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkDestacarDescontoPromocao(), 65, true);
        // This row uses 30 where the surrounding checkbox rows use 65. Copy the number along with
        // the row if it is moved.
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkEditarKit(), 30, true);
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkBloquearIpptPSemFichaTecnica(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkMostrarCodigoProdutoTelaVenda(), 65, true);
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkValidarCest(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkMotivoCancelamentoVendaNaoConcluida(), 65, true);
        // The license check runs once, here. When isPlus is false, this checkbox is never placed
        // in the form and its field stays null unless something calls the getter later.
        if (LicencaEvdeMex.getInstance().isPlus()) {
            pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkPermitirVendaCrediarioSemSenha(), 65, true);
        }
        // Same rule as the license check above, but gated by the EMISSAO_NFE_PDV feature. The
        // DANFE checkbox appears only when that feature is active at construction.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMISSAO_NFE_PDV)) {
            pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkExibirDanfeNfe(), 65, true);
        }
        // These last two rows follow the conditional ones, so their position in the column shifts
        // up when either check fails.
        pnlOpcoes.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkInformarMotivoUsoPOS(), 65, true);
        pnlOpcoes.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkOcultarDadosSensiveis(), 65, true);

        // Right column. Combos come first with number 35, then number fields with 25 and
        // checkboxes with 60 and 90, and finally two wider combos with 40.
        UnicoForm pnlOpcoesCombos = new UnicoForm();
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getComboComprovanteMercadoria(), 35, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getComboImprimirCestNcm(), 35, true);
        // This combo passes false then true, like the first left-column row. The next combo passes
        // a single false, so these two rows are added with flags unlike the rows around them.
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getComboDescontoServico(), 35, false, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getCmbVendaEstoqueEstoqueNegativo(), 35, false);
        // The enum combo uses number 20 and no second text argument, unlike the other combos in
        // this column.
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getCmbFormaBloqueioEstoque(), 20, true);
        // The three number fields share the same 25 and flag pattern. Here the text-argument order
        // is the reverse of the combo rows above.
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), getTxtValorMaximoDigitado(), 25, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), getTxtQuantidadeMaximaVendida(), 25, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), getTxtTeclaTroca(), 25, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkImprimirContraValeTrocaMercadoria(), 60, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkAbrirGavetaAntesDeAutorizarNfce(), 60, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkAbrirGavetaProdutoNaoCadastrado(), 60, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkAlterarPrecoSemDescontoOuAcrescimo(), 90, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkAjustarDiaVencimentoProximaParcelas(), 90, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkMotivoCancelamentoItem(), 90, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkImprimirEspelhoVenda(), 90, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkImprimirEspelhoVendaPos(), 90, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkExibirValorEconomizado(), 90, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkInformarNumeroComprovante(), 90, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkHabilitaConsultaPorCategoria(), 90, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkTodosItensMultiplicaveis(), 90, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), null, getChkPermitirAguardarVenda(), 90, true);
        pnlOpcoesCombos.addFormComponente(DestaxaClient.IIiiIiiIIiIi(""), null, getChkExibirTrocoRodapeTela(), 90, true);
        // The duplicate-model combo and the item-cancel combo close the right column. Both are
        // added with two text arguments and number 40.
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), getComboModeloDuplicata(), 40, true);
        pnlOpcoesCombos.addFormComponente(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""), getCmbCancelaItem(), 40, true);
        // pack runs on each inner form only after every row has been added, including the
        // license-dependent ones. Both forms are then attached to this tab.
        pnlOpcoes.pack();
        pnlOpcoesCombos.pack();
        // Adding pnlOpcoes first puts it on the left under the X_AXIS box layout. Reversing these
        // two lines swaps the columns.
        this.add(pnlOpcoes);
        this.add(pnlOpcoesCombos);
    }

    /**
     * Lazily builds the checkbox placed right after chkUsarItemRapido in the left column. It is
     * created with a one-argument constructor and given its text through setText, and this happens
     * only on the first call.
     */
    public UnicoCheckBox getChkRegistraProducao() {
        if (chkRegistraProducao == null) {
            chkRegistraProducao = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkRegistraProducao.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkRegistraProducao;
    }

    /**
     * Private and typed as UnicoComponent, so only this class can reach this checkbox, and callers
     * get the component type rather than UnicoCheckBox. One IIiiIiiIIiIi call is stored in texto
     * and passed as both constructor arguments, so both get the same value.
     */
    private UnicoComponent getChkPermitirAguardarVenda() {
        if (chkPermitirAguardarVenda == null) {
            String texto = RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("");
            chkPermitirAguardarVenda = new UnicoCheckBox(texto, texto);
        }
        return chkPermitirAguardarVenda;
    }

    /**
     * Fills the combo with three addItem entries the first time only. A selected index of 0, 1 or
     * 2 maps to the first, second or third addItem line, so reordering these lines changes what
     * each index means.
     */
    public UnicoComboBox getCmbVendaEstoqueEstoqueNegativo() {
        if (cmbVendaEstoqueEstoqueNegativo == null) {
            cmbVendaEstoqueEstoqueNegativo = new UnicoComboBox(DestaxaClient.IIiiIiiIIiIi(""));
            cmbVendaEstoqueEstoqueNegativo.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            cmbVendaEstoqueEstoqueNegativo.addItem(DestaxaClient.IIiiIiiIIiIi(""));
            cmbVendaEstoqueEstoqueNegativo.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return cmbVendaEstoqueEstoqueNegativo;
    }

    /**
     * Built from the enum's Class object, so this getter adds no items itself. Whatever options
     * the combo shows come from UnicoEnumComboBox working with EnumFormaBloqueioEstoque.
     */
    public UnicoEnumComboBox<EnumFormaBloqueioEstoque> getCmbFormaBloqueioEstoque() {
        if (cmbFormaBloqueioEstoque == null) {
            cmbFormaBloqueioEstoque = new UnicoEnumComboBox<EnumFormaBloqueioEstoque>(EnumFormaBloqueioEstoque.class, DestaxaClient.IIiiIiiIIiIi(""));
        }
        return cmbFormaBloqueioEstoque;
    }

    /**
     * First control of the left column. It follows the two-step pattern of constructor plus
     * setText, and both steps happen only inside the null check.
     */
    public UnicoCheckBox getChkUsarItemRapido() {
        if (chkUsarItemRapido == null) {
            chkUsarItemRapido = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkUsarItemRapido.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkUsarItemRapido;
    }

    /**
     * Two-step build like the other setText getters. This one is placed with number 30 instead of
     * the usual 65.
     */
    public UnicoCheckBox getChkEditarKit() {
        if (chkEditarKit == null) {
            chkEditarKit = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkEditarKit.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkEditarKit;
    }

    /**
     * Two-step build, created once and reused on every later call.
     */
    public UnicoCheckBox getChkBloquearIpptPSemFichaTecnica() {
        if (chkBloquearIpptPSemFichaTecnica == null) {
            chkBloquearIpptPSemFichaTecnica = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkBloquearIpptPSemFichaTecnica.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkBloquearIpptPSemFichaTecnica;
    }

    public UnicoCheckBox getChkHabilitaAcrescimoItem() {
        if (chkHabilitaAcrescimoItem == null) {
            chkHabilitaAcrescimoItem = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkHabilitaAcrescimoItem.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkHabilitaAcrescimoItem;
    }

    /**
     * Its row sits just before the image-download checkbox and timeout field in the left column.
     */
    public UnicoCheckBox getChkExibeImagemProduto() {
        if (chkExibeImagemProduto == null) {
            chkExibeImagemProduto = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkExibeImagemProduto.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkExibeImagemProduto;
    }

    public UnicoCheckBox getChkVendeProdutoInativo() {
        if (chkVendeProdutoInativo == null) {
            chkVendeProdutoInativo = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkVendeProdutoInativo.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkVendeProdutoInativo;
    }

    public UnicoCheckBox getChkExibeSaldoEstoque() {
        if (chkExibeSaldoEstoque == null) {
            chkExibeSaldoEstoque = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            chkExibeSaldoEstoque.setText(DestaxaClient.IIiiIiiIIiIi(""));
        }
        return chkExibeSaldoEstoque;
    }

    /**
     * Uses the two-argument constructor with no setText afterwards, unlike its neighbour
     * getChkExibeSaldoEstoque, which uses the two-step pattern.
     */
    public UnicoCheckBox getChkExibeSaldoEstoqueTodasFiliais() {
        if (chkExibeSaldoEstoqueTodasFiliais == null) {
            chkExibeSaldoEstoqueTodasFiliais = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkExibeSaldoEstoqueTodasFiliais;
    }

    /**
     * From here on the setText getters take their constructor text from DestaxaClient and their
     * setText text from RegistroExtratoFechamentoPdv, the reverse of the getters above. The build
     * is still done once.
     */
    public UnicoCheckBox getChkEnterProximaOperacao() {
        if (chkEnterProximaOperacao == null) {
            chkEnterProximaOperacao = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkEnterProximaOperacao.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkEnterProximaOperacao;
    }

    public UnicoCheckBox getChkEnterAssumeSaldo() {
        if (chkEnterAssumeSaldo == null) {
            chkEnterAssumeSaldo = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkEnterAssumeSaldo.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkEnterAssumeSaldo;
    }

    public UnicoCheckBox getChkVendaMultiploVendedores() {
        if (chkVendaMultiploVendedores == null) {
            chkVendaMultiploVendedores = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkVendaMultiploVendedores.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkVendaMultiploVendedores;
    }

    public UnicoCheckBox getChkPautaUnicaParaVenda() {
        if (chkPautaUnicaParaVenda == null) {
            chkPautaUnicaParaVenda = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkPautaUnicaParaVenda.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkPautaUnicaParaVenda;
    }

    public UnicoCheckBox getChkSomarQuantidadeApenasProdutosUnitario() {
        if (chkSomarQuantidadeApenasProdutosUnitario == null) {
            chkSomarQuantidadeApenasProdutosUnitario = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkSomarQuantidadeApenasProdutosUnitario.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkSomarQuantidadeApenasProdutosUnitario;
    }

    /**
     * Two-step build. The same instance is returned to the constructor and to any later caller.
     */
    public UnicoCheckBox getChkHabilitaRecuperacaoVenda() {
        if (chkHabilitaRecuperacaoVenda == null) {
            chkHabilitaRecuperacaoVenda = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkHabilitaRecuperacaoVenda.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkHabilitaRecuperacaoVenda;
    }

    /**
     * Three fixed entries in addItem order, built once. A second call returns the combo without
     * adding the entries again, so the list never grows past three.
     */
    public UnicoComboBox getComboImprimirCestNcm() {
        if (comboImprimirCestNcm == null) {
            comboImprimirCestNcm = new UnicoComboBox(DestaxaClient.IIiiIiiIIiIi(""));
            comboImprimirCestNcm.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            comboImprimirCestNcm.addItem(DestaxaClient.IIiiIiiIIiIi(""));
            comboImprimirCestNcm.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return comboImprimirCestNcm;
    }

    /**
     * Same once-only three-entry build. This combo is the one placed with the false-then-true
     * flags in the right column.
     */
    public UnicoComboBox getComboDescontoServico() {
        if (comboDescontoServico == null) {
            comboDescontoServico = new UnicoComboBox(DestaxaClient.IIiiIiiIIiIi(""));
            comboDescontoServico.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            comboDescontoServico.addItem(DestaxaClient.IIiiIiiIIiIi(""));
            comboDescontoServico.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return comboDescontoServico;
    }

    /**
     * First row of the right column. It is built once with three entries, and their addItem order
     * decides the index of each.
     */
    public UnicoComboBox getComboComprovanteMercadoria() {
        if (comboComprovanteMercadoria == null) {
            comboComprovanteMercadoria = new UnicoComboBox(DestaxaClient.IIiiIiiIIiIi(""));
            comboComprovanteMercadoria.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            comboComprovanteMercadoria.addItem(DestaxaClient.IIiiIiiIIiIi(""));
            comboComprovanteMercadoria.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return comboComprovanteMercadoria;
    }

    /**
     * Two-step build like its neighbours. The blank line before the return has no effect.
     */
    public UnicoCheckBox getChkValidarCest() {
        if (chkValidarCest == null) {
            chkValidarCest = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkValidarCest.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }

        return chkValidarCest;
    }

    public UnicoCheckBox getChkDestacarDescontoPromocao() {
        if (chkDestacarDescontoPromocao == null) {
            chkDestacarDescontoPromocao = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkDestacarDescontoPromocao.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkDestacarDescontoPromocao;
    }

    /**
     * Built with the numeric arguments 10 and 0 and a text argument. getTxtValorMaximoDigitado
     * uses the same two numbers, so both maximum fields are configured alike apart from the text
     * source.
     */
    public UnicoNumberField getTxtQuantidadeMaximaVendida() {
        if (txtQuantidadeMaximaVendida == null) {
            txtQuantidadeMaximaVendida = new UnicoNumberField(10, 0, DestaxaClient.IIiiIiiIIiIi(""));
        }
        return txtQuantidadeMaximaVendida;
    }

    /**
     * Same 10 and 0 arguments as the quantity field below it in the form. Only the class supplying
     * the text argument differs.
     */
    public UnicoNumberField getTxtValorMaximoDigitado() {
        if (txtValorMaximoDigitado == null) {
            txtValorMaximoDigitado = new UnicoNumberField(10, 0, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return txtValorMaximoDigitado;
    }

    /**
     * Built with the two-argument constructor, both arguments coming from IIiiIiiIIiIi calls, and
     * with no setText step.
     */
    public UnicoCheckBox getChkMostrarCodigoProdutoTelaVenda() {
        if (chkMostrarCodigoProdutoTelaVenda == null) {
            chkMostrarCodigoProdutoTelaVenda = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkMostrarCodigoProdutoTelaVenda;
    }

    /**
     * Uses the UnicoNumberField constructor that takes two texts and no numbers, the same form as
     * the download timeout field.
     */
    public UnicoNumberField getTxtTeclaTroca() {
        if (txtTeclaTroca == null) {
            txtTeclaTroca = new UnicoNumberField(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return txtTeclaTroca;
    }

    /**
     * First of the right-column checkboxes, placed with number 60. It is built in two steps on the
     * first call only.
     */
    public UnicoCheckBox getChkImprimirContraValeTrocaMercadoria() {
        if (chkImprimirContraValeTrocaMercadoria == null) {
            chkImprimirContraValeTrocaMercadoria = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkImprimirContraValeTrocaMercadoria.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkImprimirContraValeTrocaMercadoria;
    }

    public UnicoCheckBox getChkAbrirGavetaAntesDeAutorizarNfce() {
        if (chkAbrirGavetaAntesDeAutorizarNfce == null) {
            chkAbrirGavetaAntesDeAutorizarNfce = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkAbrirGavetaAntesDeAutorizarNfce.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkAbrirGavetaAntesDeAutorizarNfce;
    }

    public UnicoCheckBox getChkAlterarPrecoSemDescontoOuAcrescimo() {
        if (chkAlterarPrecoSemDescontoOuAcrescimo == null) {
            chkAlterarPrecoSemDescontoOuAcrescimo = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkAlterarPrecoSemDescontoOuAcrescimo.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkAlterarPrecoSemDescontoOuAcrescimo;
    }

    public UnicoCheckBox getChkMotivoCancelamentoVendaNaoConcluida() {
        if (chkMotivoCancelamentoVendaNaoConcluida == null) {
            chkMotivoCancelamentoVendaNaoConcluida = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkMotivoCancelamentoVendaNaoConcluida.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkMotivoCancelamentoVendaNaoConcluida;
    }

    public UnicoCheckBox getChkAjustarDiaVencimentoProximaParcelas() {
        if (chkAjustarDiaVencimentoProximaParcelas == null) {
            chkAjustarDiaVencimentoProximaParcelas = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""));
            chkAjustarDiaVencimentoProximaParcelas.setText(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkAjustarDiaVencimentoProximaParcelas;
    }

    /**
     * Built with the two-argument constructor and no setText. From here on most checkbox getters
     * follow this one-line pattern.
     */
    public UnicoCheckBox getChkMotivoCancelamentoItem() {
        if (chkMotivoCancelamentoItem == null) {
            chkMotivoCancelamentoItem = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), "");
        }
        return chkMotivoCancelamentoItem;
    }

    public UnicoCheckBox getChkImprimirEspelhoVenda() {
        if (chkImprimirEspelhoVenda == null) {
            chkImprimirEspelhoVenda = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkImprimirEspelhoVenda;
    }

    public UnicoCheckBox getChkImprimirEspelhoVendaPos() {
        if (chkImprimirEspelhoVendaPos == null) {
            chkImprimirEspelhoVendaPos = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), "");
        }
        return chkImprimirEspelhoVendaPos;
    }

    public UnicoCheckBox getChkExibirValorEconomizado() {
        if (chkExibirValorEconomizado == null) {
            chkExibirValorEconomizado = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkExibirValorEconomizado;
    }

    /**
     * Two-argument build with both texts from IIiiIiiIIiIi calls. It is placed directly before the
     * timeout field in the left column.
     */
    public UnicoCheckBox getChkDownloadImagem() {
        if (chkDownloadImagem == null) {
            chkDownloadImagem = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return chkDownloadImagem;
    }

    /**
     * Same two-text constructor as getTxtTeclaTroca. It is created once and shared with the
     * constructor's left-column row.
     */
    public UnicoNumberField getTextTimeoutDownloadImagem() {
        if (textTimeoutDownloadImagem == null) {
            textTimeoutDownloadImagem = new UnicoNumberField(DestaxaClient.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return textTimeoutDownloadImagem;
    }

    public UnicoCheckBox getChkInformarNumeroComprovante() {
        if (chkInformarNumeroComprovante == null) {
            chkInformarNumeroComprovante = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), "");
        }
        return chkInformarNumeroComprovante;
    }

    public UnicoCheckBox getChkHabilitaConsultaPorCategoria() {
        if (chkHabilitaConsultaPorCategoria == null) {
            chkHabilitaConsultaPorCategoria = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkHabilitaConsultaPorCategoria;
    }

    public UnicoCheckBox getChkTodosItensMultiplicaveis() {
        if (chkTodosItensMultiplicaveis == null) {
            chkTodosItensMultiplicaveis = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), "");
        }
        return chkTodosItensMultiplicaveis;
    }

    public UnicoCheckBox getChkAbrirGavetaProdutoNaoCadastrado() {
        if (chkAbrirGavetaProdutoNaoCadastrado == null) {
            chkAbrirGavetaProdutoNaoCadastrado = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkAbrirGavetaProdutoNaoCadastrado;
    }

    public UnicoCheckBox getChkExibirTrocoRodapeTela() {
        if (chkExibirTrocoRodapeTela == null) {
            chkExibirTrocoRodapeTela = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), "");
        }
        return chkExibirTrocoRodapeTela;
    }

    /**
     * Unlike the other fixed combos, its first constructor argument is a literal rather than an
     * IIiiIiiIIiIi call. It still gets exactly three addItem entries on the first call.
     */
    public UnicoComboBox getCmbCancelaItem() {
        if (cmbCancelaItem == null) {
            cmbCancelaItem = new UnicoComboBox("");
            cmbCancelaItem.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
            cmbCancelaItem.addItem(DestaxaClient.IIiiIiiIIiIi(""));
            cmbCancelaItem.addItem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        }
        return cmbCancelaItem;
    }

    /**
     * Built with the numeric argument 33. setRegraNegocio then hands it the shared
     * ModeloImpressaoCabecalhoDuplicataRN instance instead of fixed addItem entries. Because this
     * sits inside the null check, the rule object is attached only once, however often the getter
     * runs.
     */
    public UnicoAutoCompletionComboBox getComboModeloDuplicata() {
        if (comboModeloDuplicata == null) {
            comboModeloDuplicata = new UnicoAutoCompletionComboBox(DestaxaClient.IIiiIiiIIiIi(""), 33);
            comboModeloDuplicata.setRegraNegocio(ModeloImpressaoCabecalhoDuplicataRN.getInstance());
        }
        return comboModeloDuplicata;
    }

    /**
     * The constructor places this checkbox only when the license reports isPlus. Calling the
     * getter still creates it, but creating it here does not add it to the form.
     */
    public UnicoCheckBox getChkPermitirVendaCrediarioSemSenha() {
        if (chkPermitirVendaCrediarioSemSenha == null) {
            chkPermitirVendaCrediarioSemSenha = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkPermitirVendaCrediarioSemSenha;
    }

    /**
     * Placed only when EMISSAO_NFE_PDV is active at construction. Otherwise this getter creates
     * the checkbox when first called, without placing it.
     */
    public UnicoCheckBox getChkExibirDanfeNfe() {
        if (chkExibirDanfeNfe == null) {
            chkExibirDanfeNfe = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), "");
        }
        return chkExibirDanfeNfe;
    }

    /**
     * Second-to-last row of the left column, added unconditionally after the two gated rows.
     */
    public UnicoCheckBox getChkInformarMotivoUsoPOS() {
        if (chkInformarMotivoUsoPOS == null) {
            chkInformarMotivoUsoPOS = new UnicoCheckBox(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), "");
        }
        return chkInformarMotivoUsoPOS;
    }

    /**
     * Last row of the left column. It is built once with the two-argument constructor and returned
     * on every call.
     */
    public UnicoCheckBox getChkOcultarDadosSensiveis() {
        if (chkOcultarDadosSensiveis == null) {
            chkOcultarDadosSensiveis = new UnicoCheckBox(DestaxaClient.IIiiIiiIIiIi(""), "");
        }
        return chkOcultarDadosSensiveis;
    }
}
