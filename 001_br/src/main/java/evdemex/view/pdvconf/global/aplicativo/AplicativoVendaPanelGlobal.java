/*
 * Builds a two-column settings screen for the sales application: a constructor lays out a left and
 * a right form, and each form is filled with checkboxes, combo boxes and number fields. Every
 * component lives in a field that starts null and is created on first call of its getter, so the
 * form builders and any outside caller get the same instance. Two left-column rows appear only if
 * a licence check or a feature check passes at construction time. Labels and help texts all come
 * from calls on ParametrosLF and GeraHelpSet, and the numeric and boolean layout arguments are
 * written as constant expressions.
 */
package evdemex.view.pdvconf.global.aplicativo;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoDuplicataRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

/**
 * Extends UnicoFormPanel and holds no state besides the component fields, so everything shown on
 * screen is decided once, in the constructor, by the two form builders.
 */
public class AplicativoVendaPanelGlobal extends UnicoFormPanel{

	   /**
	    * Every field below stays null until its getter runs; code in this class reads them only
	    * through the getters, and new code should do the same, because reading a field directly
	    * before its getter has run yields null.
	    */
	   private UnicoCheckBox chkUsarItemRapido;
	   private UnicoCheckBox chkHabilitaAcrescimoItem;
	   private UnicoCheckBox chkExibeImagemProduto;
	   private UnicoCheckBox chkDownloadImagem;
	   private UnicoCheckBox  chkVendeProdutoInativo;
	   private UnicoCheckBox  chkExibeSaldoEstoque;
	   private UnicoCheckBox  chkEnterProximaOperacao;
	   private UnicoCheckBox  chkEnterAssumeSaldo;
	   private UnicoCheckBox  chkVendaMultiploVendedores;
	   private UnicoCheckBox  chkPautaUnicaParaVenda;
	   private UnicoCheckBox  chkSomarQuantidadeApenasProdutosUnitario;
	   private UnicoCheckBox  chkHabilitaRecuperacaoVenda;
	   private UnicoComboBox cmbComprovanteMercadoria;
	   private UnicoCheckBox  chkDestacarDescontoPromocao;
	   private UnicoCheckBox  chkEditarKit;
	   private UnicoCheckBox  chkBloquearIpptPSemFichaTecnica;
	   private UnicoCheckBox  chkValidarCest;
	   private UnicoCheckBox  chkMotivoCancelamentoVendaNaoConcluida;
	   private UnicoCheckBox chkHabilitaConsultaPorCategoria;
	   private UnicoComboBox  cmbImprimirCestNcm;
	   private UnicoNumberField txtValorMaximoDigitado;
	   private UnicoNumberField txtQuantidadeMaximaVendida;
	   private UnicoNumberField txtTeclaTroca;
	   private UnicoCheckBox  chkMostrarCodigoProdutoTelaVenda;
	   private UnicoComboBox cmbVendaEstoqueEstoqueNegativo;
	   /**
	    * Typed with EnumFormaBloqueioEstoque, so its choices come from that enum's constants
	    * rather than from addItem calls like the plain combo boxes.
	    */
	   private UnicoEnumComboBox<EnumFormaBloqueioEstoque> cmbFormaBloqueioEstoque;
	   private UnicoCheckBox   chkImprimirContraValeTrocaMercadoria;
	   private UnicoCheckBox   chkAbrirGavetaAntesDeAutorizarNfce;
	   private UnicoCheckBox	 chkAlterarPrecoSemDescontoOuAcrescimo;
	   private UnicoCheckBox chkAjustarDiaVencimentoProximaParcelas;
	   private UnicoCheckBox chkMotivoCancelamentoItem;
	   private UnicoCheckBox 	chkImprimirEspelhoVenda;
	   private UnicoCheckBox 	chkImprimirEspelhoVendaPos;
	   private UnicoCheckBox 	chkExibirValorEconomizado;
	   private UnicoNumberField txtTimeoutDownloadImagem;
	   private UnicoCheckBox  chkInformarNumeroComprovante;
	   private UnicoCheckBox chkTodosItensMultiplicaveis;
	   private UnicoCheckBox chkPermitirAguardarVenda;
	   private UnicoCheckBox chkAbrirGavetaProdutoNaoCadastrado;
	   private UnicoCheckBox chkExibeSaldoEstoqueTodasFiliais;
	   private UnicoCheckBox chkExibirTrocoRodapeTela;
	   /**
	    * An auto-completion combo whose entries are backed by a business-rule object set in its
	    * getter, unlike the fixed three-item combos.
	    */
	   private UnicoAutoCompletionComboBox cmbModeloDuplicata;
	   private UnicoCheckBox chkPermitirVendaCrediarioSemSenha;
	   private UnicoCheckBox chkExibirDanfeNfe;
	   private UnicoCheckBox chkRegistraProducao;
	   private UnicoCheckBox chkOcultarDadosSensiveis;
	   private UnicoCheckBox chkInformarMotivoUsoPOS;
	   private UnicoComboBox cmbCancelaItem;
	   private UnicoCheckBox chkHabilitaPainelProdutoVendido;
	   private UnicoCheckBox chkRemoverUltimaImpressao;
	   private UnicoCheckBox chkVerificarPendenciaProcessamento;
	   private UnicoCheckBox chkValidarPendenciaProcessamentoDevolucao;
	   private UnicoCheckBox chkValidarPendenciaProcessamentoPrePago;
	   
	/**
	 * Panel setup runs entirely here, so the two forms and every component they reference exist as
	 * soon as construction returns.
	 */
	public AplicativoVendaPanelGlobal() {
		super();
		
		// The third argument evaluates to false, since 5 >> 3 is 0.
		add(ParametrosLF.IIiiIiiiiIIii(""), getFormEsquerdo(), 5 >> 3 != 0);
		// Added after the left form with the third argument true, because 4 ^ 5 is 1; the two add
		// calls differ only in label, form and this flag.
		add(GeraHelpSet.IIiiIiiiiIIii(""), getFormDireito(), (4 ^ 5) != 0);
	}

	/**
	 * Builds a fresh UnicoForm on each call and pulls every component through its lazy getter,
	 * which is what actually creates them; the constructor calls it once.
	 */
	private UnicoForm getFormEsquerdo(){
		
		AplicativoVendaPanelGlobal instance = this;
		
		 UnicoForm formCentro = new UnicoForm();
		 // Worked value: 0x63 & 0x5d is 0x41, which is 65, the number most rows in this form pass;
		 // this is the only row with six arguments, the extra booleans being false (3 >> 2 is 0)
		 // and true (5 >> 2 is 1).
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkUsarItemRapido(), 0x63 & 0x5d, 3 >> 2 != 0, 5 >> 2 != 0);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkRegistraProducao(), 0x47 & 0x79, (2 ^ 3) != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkHabilitaAcrescimoItem(), 0x7b & 0x45, 3 >> 1 != 0);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkExibeImagemProduto(), 0x55 & 0x6b, -(-1) != 0);
		 // Passes 25 (0x59 & 0x3f) and false, because 3 ^ 3 is 0; it is the only five-argument row
		 // in the left form whose flag is false.
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkDownloadImagem(), 0x59 & 0x3f, (3 ^ 3) != 0);
		 // The only left-form row with a second label instead of null; the number is 10, from 0x2a
		 // & 0x5f, and the flag is true.
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), instance.getTxtTimeoutDownloadImagem(), 0x2a & 0x5f, 5 >> 2 != 0);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkVendeProdutoInativo(), 0x45 & 0x7b, 5 >> 2 != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkExibeSaldoEstoque(), 0x43 & 0x7d, (4 ^ 5) != 0);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkExibeSaldoEstoqueTodasFiliais(), 0x45 & 0x7b, (4 ^ 5) != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkEnterProximaOperacao(), 0x57 & 0x69, 5 >> 2 != 0);
		 // 0x53 & 0x6d gives 65 and 3 & 5 gives 1, so the flag is true like its neighbours.
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkEnterAssumeSaldo(), 0x53 & 0x6d, (3 & 5) != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkVendaMultiploVendedores(), 0x4f & 0x71, -(-1) != 0);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkPautaUnicaParaVenda(), 0x7f & 0x41, (2 ^ 3) != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkSomarQuantidadeApenasProdutosUnitario(), 0x7b & 0x45, -(-1) != 0);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkHabilitaRecuperacaoVenda(), 0x55 & 0x6b, (4 ^ 5) != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkDestacarDescontoPromocao(), 0x71 & 0x4f, (3 & 5) != 0);
		 // Written as the plain literal 30, unlike the 65 of the surrounding rows.
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkEditarKit(), 30, 3 >> 1 != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkBloquearIpptPSemFichaTecnica(), 65, (4 ^ 5) != 0);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkMostrarCodigoProdutoTelaVenda(), 65, 3 >> 1 != 0);
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkValidarCest(), 65, true);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkMotivoCancelamentoVendaNaoConcluida(), 65, true);
		 
		 // The credit-sale-without-password checkbox is added only when the licence reports plus;
		 // otherwise it is never placed on the form, though its public getter still creates it if
		 // called elsewhere.
		 if (LicencaManager.getInstance().isPlus()) {
			 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkPermitirVendaCrediarioSemSenha(), 65, true);
		 }
		 
		 // Likewise, this checkbox is placed only when the EMISSAO_NFE_PDV feature is active; both
		 // checks are read once, so toggling licence or feature later does not change an already
		 // built panel.
		 if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.EMISSAO_NFE_PDV)){
			 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkExibirDanfeNfe(), 65, true);
		 }
		 
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkOcultarDadosSensiveis(), 65, true);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkInformarMotivoUsoPOS(), 65, true);
		 // The last two rows of the left form pass 60 rather than 65.
		 formCentro.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkHabilitaPainelProdutoVendido(), 60, true);
		 formCentro.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkRemoverUltimaImpressao(), 60, true);
		 
		
        return formCentro;
	}
	
    /**
     * Same pattern as the left builder; the first three rows pair a combo box with two labels, and
     * the number fields that follow also carry a second label.
     */
    private UnicoForm getFormDireito() {
    	
    	AplicativoVendaPanelGlobal instance = this;
    	
        UnicoForm formDireito = new UnicoForm();
        // 0x67 & 0x3b evaluates to 35 and 2 ^ 3 to 1, so the first combo row passes 35 and true.
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), instance.getCmbComprovanteMercadoria(), 0x67 & 0x3b, (2 ^ 3) != 0);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), instance.getCmbImprimirCestNcm(), 0x37 & 0x6b, -(-1) != 0);
        // Also 35, but 2 & 5 is 0 (binary 010 and 101 share no bit), so this is the only
        // right-form row whose flag is false.
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), instance.getCmbVendaEstoqueEstoqueNegativo(), 0x7f & 0x23, (2 & 5) != 0);
        // Evaluates to 20 (0x5c & 0x37) with true; the enum combo gets no second label, unlike the
        // three combos above it.
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getCmbFormaBloqueioEstoque(), 0x5c & 0x37, (3 & 5) != 0);
        // The three number-field rows all pass 25: 0x5b & 0x3d, 0x7b & 0x1d and 0x7d & 0x1b each
        // reduce to binary 0001 1001.
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), instance.getTxtValorMaximoDigitado(), 0x5b & 0x3d, -(-1) != 0);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), instance.getTxtQuantidadeMaximaVendida(), 0x7b & 0x1d, (4 ^ 5) != 0);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""), instance.getTxtTeclaTroca(), 0x7d & 0x1b, -(-1) != 0);
        // From here the number steps to 60 (0x7f & 0x3c) for three rows, then to 90 from the next
        // row on.
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkImprimirContraValeTrocaMercadoria(), 0x7f & 0x3c, 5 >> 2 != 0);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkAbrirGavetaAntesDeAutorizarNfce(), 0x3d & 0x7e, -(-1) != 0);

 
        
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkAbrirGavetaProdutoNaoCadastrado(), 0x7d & 0x3e, -(-1) != 0);
        // 0x7b & 0x5e gives 0x5a, which is 90, the value every following checkbox row in this form
        // also uses.
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkAlterarPrecoSemDescontoOuAcrescimo(), 0x7b & 0x5e, (2 ^ 3) != 0);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkAjustarDiaVencimentoProximaParcelas(), 0x7a & 0x5f, (2 ^ 3) != 0);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkMotivoCancelamentoItem(), 0x5a & 0x7f, -(-1) != 0);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkImprimirEspelhoVenda(), 0x5b & 0x7e, 3 >> 1 != 0);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkImprimirEspelhoVendaPos(), 0x5e & 0x7b, -(-1) != 0);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkExibirValorEconomizado(), 0x5f & 0x7a, (2 ^ 3) != 0);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkInformarNumeroComprovante(), 90, -(-1) != 0);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkHabilitaConsultaPorCategoria(), 90, 3 >> 1 != 0);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkTodosItensMultiplicaveis(), 90, -(-1) != 0);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkPermitirAguardarVenda(), 90, -(-1) != 0);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkExibirTrocoRodapeTela(), 90, true);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkVerificarPendenciaProcessamento(), 90, true);
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), null, instance.getChkValidarPendenciaProcessamentoDevolucao(), 90, true);
        formDireito.addFormComponente(GeraHelpSet.IIiiIiiiiIIii(""), null, instance.getChkValidarPendenciaProcessamentoPrePago(), 90, true);
        // The two combo rows at the end pass 40 and take a second label, as the combos at the top
        // of this form do.
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), instance.getCmbModeloDuplicata(), 40, true);
        
        formDireito.addFormComponente(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""), instance.getCmbCancelaItem(), 40, true);
        
        return formDireito;
    }
    
    /**
     * The only getter here that is private and typed as UnicoComponent, so outside code cannot
     * reach this checkbox and callers inside the class see it only as a generic component.
     */
    private UnicoComponent getChkPermitirAguardarVenda() {
    	if(chkPermitirAguardarVenda == null){
    		chkPermitirAguardarVenda = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
    	}
    	return chkPermitirAguardarVenda;
    }
    
    
	/**
	 * On first call creates the combo, adds three items in a fixed order and then sets the
	 * selected index; later calls return the cached combo untouched.
	 */
	public UnicoComboBox getCmbVendaEstoqueEstoqueNegativo() {	
		if (cmbVendaEstoqueEstoqueNegativo == null) {
			cmbVendaEstoqueEstoqueNegativo = new UnicoComboBox(GeraHelpSet.IIiiIiiiiIIii(""));
			cmbVendaEstoqueEstoqueNegativo.addItem(ParametrosLF.IIiiIiiiiIIii(""));
			cmbVendaEstoqueEstoqueNegativo.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
			cmbVendaEstoqueEstoqueNegativo.addItem(ParametrosLF.IIiiIiiiiIIii(""));
			// -4 >> 2 is an arithmetic shift that keeps the sign, so the index passed is -1, not
			// 1; the other two three-item combos make no setSelectedIndex call at all.
			cmbVendaEstoqueEstoqueNegativo.setSelectedIndex(-4 >> 2);
			
		}
		return cmbVendaEstoqueEstoqueNegativo;
	}
	
	
	/**
	 * The choices come from EnumFormaBloqueioEstoque.class; only the label is supplied here.
	 */
	public UnicoEnumComboBox<EnumFormaBloqueioEstoque> getCmbFormaBloqueioEstoque() {
		if (cmbFormaBloqueioEstoque == null) {
			cmbFormaBloqueioEstoque = new UnicoEnumComboBox<EnumFormaBloqueioEstoque>(EnumFormaBloqueioEstoque.class, GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return cmbFormaBloqueioEstoque;
	}
	
	/**
	 * Typical lazy getter: creates the checkbox with a label and a second text on the first call
	 * and returns the same object from then on; it is the first component requested by the left
	 * form.
	 */
	public UnicoCheckBox getChkUsarItemRapido() {
		if (chkUsarItemRapido == null) {
			chkUsarItemRapido = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkUsarItemRapido;
	}
	
	/**
	 * The second constructor argument is the empty string here, whereas chkUsarItemRapido above
	 * passes a second looked-up text.
	 */
	public UnicoCheckBox getChkEditarKit() {
		if (chkEditarKit == null) {
			chkEditarKit = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkEditarKit;
	}

	/**
	 * Placed in the left form with 65 and true.
	 */
	public UnicoCheckBox getChkBloquearIpptPSemFichaTecnica() {
		if (chkBloquearIpptPSemFichaTecnica == null) {
			chkBloquearIpptPSemFichaTecnica = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkBloquearIpptPSemFichaTecnica;
	}
	
	public UnicoCheckBox getChkHabilitaAcrescimoItem() {
		if (chkHabilitaAcrescimoItem == null) {
			chkHabilitaAcrescimoItem = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkHabilitaAcrescimoItem;
	}
	
	public UnicoCheckBox getChkExibeImagemProduto() {
		if (chkExibeImagemProduto == null) {
			chkExibeImagemProduto = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkExibeImagemProduto;
	}
	
	public UnicoCheckBox getChkVendeProdutoInativo() {
		if (chkVendeProdutoInativo == null) {
			chkVendeProdutoInativo = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkVendeProdutoInativo;
	}

	
	/**
	 * Shown in the left form right above the all-branches stock checkbox, which has its own getter
	 * further down.
	 */
	public UnicoCheckBox getChkExibeSaldoEstoque() {
		if (chkExibeSaldoEstoque == null) {
			chkExibeSaldoEstoque = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkExibeSaldoEstoque;
	}
	
	public UnicoCheckBox getChkEnterProximaOperacao() {
		if(chkEnterProximaOperacao == null){
		chkEnterProximaOperacao = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkEnterProximaOperacao;
	}
	
	public UnicoCheckBox getChkEnterAssumeSaldo() {
		if(chkEnterAssumeSaldo == null){
		chkEnterAssumeSaldo = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkEnterAssumeSaldo;
	}
	
	public UnicoCheckBox getChkVendaMultiploVendedores() {
		if (chkVendaMultiploVendedores == null) {
			chkVendaMultiploVendedores = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkVendaMultiploVendedores;
	}
	
	/**
	 * Extra spaces in the null test have no effect; the getter behaves like the others.
	 */
	public UnicoCheckBox getChkPautaUnicaParaVenda() {
		if(chkPautaUnicaParaVenda  == null){
			chkPautaUnicaParaVenda = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkPautaUnicaParaVenda;
	}

	
	public UnicoCheckBox getChkSomarQuantidadeApenasProdutosUnitario() {
		if(chkSomarQuantidadeApenasProdutosUnitario  == null){
			chkSomarQuantidadeApenasProdutosUnitario = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}	
		return chkSomarQuantidadeApenasProdutosUnitario;
	}
	
	/**
	 * Created with an empty second argument and placed in the left form with 65 and true.
	 */
	public UnicoCheckBox getChkHabilitaRecuperacaoVenda() {
		if (chkHabilitaRecuperacaoVenda == null) {
			chkHabilitaRecuperacaoVenda = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkHabilitaRecuperacaoVenda;
	}
   
	/**
	 * Adds exactly three items and sets no selection, so the combo's own default applies; item
	 * order fixes the index each option gets.
	 */
	public UnicoComboBox getCmbImprimirCestNcm(){
		if(cmbImprimirCestNcm == null){
			cmbImprimirCestNcm = new UnicoComboBox(GeraHelpSet.IIiiIiiiiIIii(""));
			cmbImprimirCestNcm.addItem(ParametrosLF.IIiiIiiiiIIii(""));
			cmbImprimirCestNcm.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
			cmbImprimirCestNcm.addItem(ParametrosLF.IIiiIiiiiIIii(""));
		}
		return cmbImprimirCestNcm;
	}
	
	/**
	 * Same three-item construction as the CEST/NCM combo, and the first component requested by the
	 * right form.
	 */
	public UnicoComboBox getCmbComprovanteMercadoria(){
		if(cmbComprovanteMercadoria == null){
			cmbComprovanteMercadoria = new UnicoComboBox(GeraHelpSet.IIiiIiiiiIIii(""));
			cmbComprovanteMercadoria.addItem(ParametrosLF.IIiiIiiiiIIii(""));
			cmbComprovanteMercadoria.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
			cmbComprovanteMercadoria.addItem(ParametrosLF.IIiiIiiiiIIii(""));
			
		}
		return cmbComprovanteMercadoria;
	}
	
	public UnicoCheckBox getChkValidarCest() {
		if(chkValidarCest == null){
			chkValidarCest = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkValidarCest;
	}
	
	public UnicoCheckBox getChkDestacarDescontoPromocao() {
		if (chkDestacarDescontoPromocao == null) {
			chkDestacarDescontoPromocao = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkDestacarDescontoPromocao;
	}
	
	/**
	 * Both number fields are built with 10 (0x4f & 0x3a here, 0x2b & 0x5e below) and 0 (5 >> 3 and
	 * 3 >> 2 both shift to zero) before the label.
	 */
	public UnicoNumberField getTxtQuantidadeMaximaVendida() {
        if (txtQuantidadeMaximaVendida == null) {
        	txtQuantidadeMaximaVendida = new UnicoNumberField(0x4f & 0x3a, 5 >> 3, GeraHelpSet.IIiiIiiiiIIii(""));
        }
        return txtQuantidadeMaximaVendida;
    }
	
	public UnicoNumberField getTxtValorMaximoDigitado() {
        if (txtValorMaximoDigitado == null) {
        	txtValorMaximoDigitado = new UnicoNumberField(0x2b & 0x5e, 3 >> 2, ParametrosLF.IIiiIiiiiIIii(""));
        }
        return txtValorMaximoDigitado;
    }
	
	public UnicoCheckBox getChkMostrarCodigoProdutoTelaVenda() {
        if (chkMostrarCodigoProdutoTelaVenda == null) {
        	chkMostrarCodigoProdutoTelaVenda = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), ParametrosLF.IIiiIiiiiIIii(""));
        }
        return chkMostrarCodigoProdutoTelaVenda;
    }
	
	/**
	 * Uses the two-argument constructor with an empty first string, as the download-timeout field
	 * does, instead of the numeric form used by the two fields above.
	 */
	public UnicoNumberField getTxtTeclaTroca(){
		if (txtTeclaTroca == null) {
			txtTeclaTroca = new UnicoNumberField("", GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return txtTeclaTroca;
	}
	
	public UnicoCheckBox getChkImprimirContraValeTrocaMercadoria(){
		if(chkImprimirContraValeTrocaMercadoria == null){
			chkImprimirContraValeTrocaMercadoria = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""),"");
		}
		return chkImprimirContraValeTrocaMercadoria;
	}
	
	/**
	 * Shown in the right form with 60 and true, next to the other drawer-opening checkbox.
	 */
	public UnicoCheckBox getChkAbrirGavetaAntesDeAutorizarNfce(){
		if (chkAbrirGavetaAntesDeAutorizarNfce == null) {
			chkAbrirGavetaAntesDeAutorizarNfce = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkAbrirGavetaAntesDeAutorizarNfce;
	}
	
	
	public UnicoCheckBox getChkAlterarPrecoSemDescontoOuAcrescimo() {
		if(chkAlterarPrecoSemDescontoOuAcrescimo == null) {
			chkAlterarPrecoSemDescontoOuAcrescimo = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkAlterarPrecoSemDescontoOuAcrescimo;
	}
	
	public UnicoCheckBox getChkMotivoCancelamentoVendaNaoConcluida() {
		if (chkMotivoCancelamentoVendaNaoConcluida == null) {
			chkMotivoCancelamentoVendaNaoConcluida = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkMotivoCancelamentoVendaNaoConcluida;
	}
	
	/**
	 * One of the few right-form checkboxes created with a second looked-up text rather than an
	 * empty one.
	 */
	public UnicoCheckBox getChkAjustarDiaVencimentoProximaParcelas(){
		if (chkAjustarDiaVencimentoProximaParcelas == null) {
			chkAjustarDiaVencimentoProximaParcelas = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkAjustarDiaVencimentoProximaParcelas;
	}
	 
	public UnicoCheckBox getChkMotivoCancelamentoItem() {
		if (chkMotivoCancelamentoItem == null) {
			chkMotivoCancelamentoItem = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkMotivoCancelamentoItem;
	}

	public UnicoCheckBox getChkImprimirEspelhoVenda() {
		if (chkImprimirEspelhoVenda == null) {
			chkImprimirEspelhoVenda = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirEspelhoVenda;
	}
	  
	public UnicoCheckBox getChkImprimirEspelhoVendaPos() {
		if (chkImprimirEspelhoVendaPos == null) {
			chkImprimirEspelhoVendaPos = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkImprimirEspelhoVendaPos;
	}

	public UnicoCheckBox getChkExibirValorEconomizado() {
		if (chkExibirValorEconomizado == null) {
			chkExibirValorEconomizado = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkExibirValorEconomizado;
	}

	/**
	 * Placed in the left form directly before the timeout field, with 25 and the only false flag
	 * there.
	 */
	public UnicoCheckBox getChkDownloadImagem() {
		if (chkDownloadImagem == null) {
			chkDownloadImagem = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkDownloadImagem;
	}

	/**
	 * Constructed like txtTeclaTroca; it is the left form's only row that carries a second label.
	 */
	public UnicoNumberField getTxtTimeoutDownloadImagem() {
		if (txtTimeoutDownloadImagem == null) {
			txtTimeoutDownloadImagem = new UnicoNumberField("", ParametrosLF.IIiiIiiiiIIii(""));
		}
		return txtTimeoutDownloadImagem;
	}

	public UnicoCheckBox getChkInformarNumeroComprovante() {
		if (chkInformarNumeroComprovante == null) {
			chkInformarNumeroComprovante = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkInformarNumeroComprovante;
	}
	
	/**
	 * Sits in the right form with 90 and true even though its field is declared among the
	 * left-column checkboxes.
	 */
	public UnicoCheckBox getChkHabilitaConsultaPorCategoria() {
		if (chkHabilitaConsultaPorCategoria == null) {
			chkHabilitaConsultaPorCategoria = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkHabilitaConsultaPorCategoria;
	}

	public UnicoCheckBox getChkTodosItensMultiplicaveis() {
		if (chkTodosItensMultiplicaveis == null) {
			chkTodosItensMultiplicaveis = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkTodosItensMultiplicaveis;
	}
	
	public UnicoCheckBox getChkAbrirGavetaProdutoNaoCadastrado() {
		if (chkAbrirGavetaProdutoNaoCadastrado == null) {
			chkAbrirGavetaProdutoNaoCadastrado = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkAbrirGavetaProdutoNaoCadastrado;
	}
	
	public UnicoCheckBox getChkExibeSaldoEstoqueTodasFiliais() {
		if (chkExibeSaldoEstoqueTodasFiliais == null) {
			chkExibeSaldoEstoqueTodasFiliais = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkExibeSaldoEstoqueTodasFiliais;
	}
	
	public UnicoCheckBox getChkExibirTrocoRodapeTela() {
		if (chkExibirTrocoRodapeTela == null) {
			chkExibirTrocoRodapeTela = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkExibirTrocoRodapeTela;
	}
	
	/**
	 * Passes 33 (0x39 & 0x67) after the label, then wires the ModeloImpressaoCabecalhoDuplicataRN
	 * singleton as its business rule, once, on first creation only.
	 */
	public UnicoAutoCompletionComboBox getCmbModeloDuplicata() {
		if (cmbModeloDuplicata == null) {
			cmbModeloDuplicata = new UnicoAutoCompletionComboBox(GeraHelpSet.IIiiIiiiiIIii(""), 0x39 & 0x67);
			cmbModeloDuplicata.setRegraNegocio(ModeloImpressaoCabecalhoDuplicataRN.getInstance());
		}
		return cmbModeloDuplicata;
	}
	
	/**
	 * Created on demand even when the licence check in the left builder skipped its row, so a
	 * caller reading this value gets a checkbox that was never shown.
	 */
	public UnicoCheckBox getChkPermitirVendaCrediarioSemSenha() {
		if(chkPermitirVendaCrediarioSemSenha == null) {
			chkPermitirVendaCrediarioSemSenha = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkPermitirVendaCrediarioSemSenha;
	}
	
	/**
	 * The same holds here when the NFe-emission feature is inactive.
	 */
	public UnicoCheckBox getChkExibirDanfeNfe() {
		if(chkExibirDanfeNfe == null) {
			chkExibirDanfeNfe = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkExibirDanfeNfe;
	}
	
	public UnicoCheckBox getChkRegistraProducao() {
		if (chkRegistraProducao == null) {
			chkRegistraProducao = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), GeraHelpSet.IIiiIiiiiIIii(""));
		}
		return chkRegistraProducao;
	}
	
	public UnicoCheckBox getChkOcultarDadosSensiveis() {
		if (chkOcultarDadosSensiveis == null) {
			chkOcultarDadosSensiveis = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkOcultarDadosSensiveis;
	}
	
	public UnicoCheckBox getChkInformarMotivoUsoPOS() {
		if (chkInformarMotivoUsoPOS == null) {
			chkInformarMotivoUsoPOS = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkInformarMotivoUsoPOS;
	}
	
	/**
	 * Unlike the other combos, the label argument is the empty string; three items are added and
	 * no index is set.
	 */
	public UnicoComboBox getCmbCancelaItem() {
		if (cmbCancelaItem == null) {
			cmbCancelaItem = new UnicoComboBox("");
			cmbCancelaItem.addItem(ParametrosLF.IIiiIiiiiIIii(""));
			cmbCancelaItem.addItem(GeraHelpSet.IIiiIiiiiIIii(""));
			cmbCancelaItem.addItem(ParametrosLF.IIiiIiiiiIIii(""));
		}
        return cmbCancelaItem;
    }
	
	/**
	 * Shown in the left form with 60 and true.
	 */
	public UnicoCheckBox getChkHabilitaPainelProdutoVendido() {
		if(chkHabilitaPainelProdutoVendido == null){
			chkHabilitaPainelProdutoVendido = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkHabilitaPainelProdutoVendido;
	}
	
	public UnicoCheckBox getChkRemoverUltimaImpressao() {
		if (chkRemoverUltimaImpressao == null) {
			chkRemoverUltimaImpressao = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkRemoverUltimaImpressao;
	}
	
	/**
	 * The three processing-check checkboxes are the last right-form checkboxes, all placed with 90
	 * and true in this order.
	 */
	public UnicoCheckBox getChkVerificarPendenciaProcessamento() {
		if(chkVerificarPendenciaProcessamento == null) {
			chkVerificarPendenciaProcessamento = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkVerificarPendenciaProcessamento;
	}
	
	public UnicoCheckBox getChkValidarPendenciaProcessamentoDevolucao() {
		if(chkValidarPendenciaProcessamentoDevolucao == null) {
			chkValidarPendenciaProcessamentoDevolucao = new UnicoCheckBox(ParametrosLF.IIiiIiiiiIIii(""), "");
		}
		return chkValidarPendenciaProcessamentoDevolucao;
	}
	
	/**
	 * Last getter; placed in the right form just before the duplicate-model combo.
	 */
	public UnicoCheckBox getChkValidarPendenciaProcessamentoPrePago() {
		if(chkValidarPendenciaProcessamentoPrePago == null) {
			chkValidarPendenciaProcessamentoPrePago = new UnicoCheckBox(GeraHelpSet.IIiiIiiiiIIii(""), "");
		}
		return chkValidarPendenciaProcessamentoPrePago;
	}
}
