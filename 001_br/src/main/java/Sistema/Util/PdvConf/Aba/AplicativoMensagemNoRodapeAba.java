/*
 * Lays out a UnicoForm tab from eight possible sub-forms that group text fields, number fields,
 * buttons and one checkbox, shown in the order the constructor adds them. Each component is
 * created by its own getter on first call and cached in a field. The constructor's calls to the
 * sub-form getters therefore build the whole tree, and the public getters later hand other code
 * the same instances that are on screen. The fidelity-card sub-form and the fidelity-card order
 * row are placed only when FuncionalidadeManager reports Funcionalidade.CARTAO_FIDELIDADE as
 * active at the moment they are built.
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.RN.VendaManual;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;

/**
 * Every field below stays null until its getter runs, and code in this class reads the fields only
 * through those getters.
 */
public class AplicativoMensagemNoRodapeAba extends UnicoForm{

	private UnicoForm formMensagemPromocional;
	private UnicoTextField textMensagem1;
	private UnicoTextField textMensagem2;	
	private UnicoTextField textMensagem3;
	private UnicoTextField textMensagem4;	
	private UnicoTextField textMensagem5;
	private UnicoTextField textMensagem6;
	/**
	 * Holds the order number rows; the fidelity-card row is present only when the feature was
	 * active when this form was first built.
	 */
	private UnicoForm formOrdemDasMensagens;
	private UnicoNumberField textOrdemMensagemPromocional;
	private UnicoNumberField textOrdemMensagemCliente;
	private UnicoNumberField textOrdemMensagemParticipante;
	private UnicoNumberField textOrdemMensagemCartaoFidelidade;
	private UnicoNumberField textOrdemMensagemDescontos;
	private UnicoNumberField textOrdemObservacaoDav;
	private UnicoForm formDadosCliente;
	private UnicoTextField textMensagemCliente1;	
	private UnicoTextField textMensagemCliente2;
	private UnicoTextField textMensagemCliente3;	
	private UnicoTextField textMensagemCliente4;
	private UnicoButton botaoVariaviesMsgCliente;
	private UnicoForm formMensagemParticipante;
	private UnicoTextField textMensagemParticipante1;
	private UnicoTextField textMensagemParticipante2;
	private UnicoButton botaoMsgParticipantes;	
	private UnicoForm formMensagemCartao;
	private UnicoTextField textMensagemCartaoFidelidadeClienteIdentificado1;
	private UnicoTextField textMensagemCartaoFidelidadeClienteNaoIdentificado1;
	private UnicoButton botaoMsgCartaoFidelidade;	
	private UnicoForm formOutros;	
	private UnicoCheckBox chkProgramaConcessaoCredito;
	private UnicoForm formMensagemDescontos;
	private UnicoTextField textMensagemDescontos;
	private UnicoButton botaoVariaveisDescontos;
	private UnicoTextField textInformacaoComplementarRps;
	private UnicoForm formMensagemRps;
	private UnicoButton btnResetInfoComplementarRps;

	/**
	 * Sub-forms appear in call order. The boolean last argument is false only for the first call
	 * (3 & 4 is 0). Every later call gets true, because 3 >> 1, 2 ^ 3, 4 ^ 5 and -(-1) are all 1.
	 */
	public AplicativoMensagemNoRodapeAba() {
		addFormComponente(VendaManual.IIiiIiiIIiIi(""), getFormMensagemPromocional(), ((3 & 4) != 0));
		addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getFormOrdemDasMensagens(), ((3 >>1) != 0));
		addFormComponente(VendaManual.IIiiIiiIIiIi(""), getFormDadosCliente(), ((3 >>1) != 0));
		addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getFormMensagemParticipante(), ((2 ^ 3) != 0));
		// Checked once, at construction. If the feature becomes active later, this tab does not
		// gain the fidelity-card sub-form; while it is inactive, getFormMensagemCartao is not
		// called here.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
			addFormComponente(VendaManual.IIiiIiiIIiIi(""), getFormMensagemCartao(), ((4 ^ 5) != 0));				
		}
		// The descontos, RPS and outros sub-forms come after the optional fidelity-card one, so
		// their relative order is the same with or without it.
		addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getFormMensagemDescontos(), (-(-1) != 0));
		addFormComponente(VendaManual.IIiiIiiIIiIi(""), getFormMensagemRps(), (-(-1) != 0));
		addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getFormOutros(), (-(-1) != 0));				
	}
	
	/**
	 * Built on first call. Each of the six text rows passes null as the second argument, and each
	 * size expression evaluates to 60: for example, 0x7e & 0x3d = 0x3c. Every boolean here is
	 * true.
	 */
	private UnicoForm getFormMensagemPromocional() {
		if (formMensagemPromocional == null) {
			formMensagemPromocional = new UnicoForm(VendaManual.IIiiIiiIIiIi(""));
			formMensagemPromocional.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagem1(), ((0x3c & 0x7f)), (-(-1) != 0));
			formMensagemPromocional.addFormComponente(VendaManual.IIiiIiiIIiIi(""), null, getTextMensagem2(), ((0x7c & 0x3f)), ((5 >>2) != 0));
			formMensagemPromocional.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagem3(), ((0x3c & 0x7f)), ((5 >>2) != 0));
			formMensagemPromocional.addFormComponente(VendaManual.IIiiIiiIIiIi(""), null, getTextMensagem4(), ((0x7e & 0x3d)), ((2 ^ 3) != 0));
			formMensagemPromocional.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagem5(), ((0x3c & 0x7f)), ((2 ^ 3) != 0));
			formMensagemPromocional.addFormComponente(VendaManual.IIiiIiiIIiIi(""), null, getTextMensagem6(), ((0x3c & 0x7f)), ((3 & 5) != 0));
		}
		return formMensagemPromocional;
	}
	
	/**
	 * Created once with 40 as its numeric constructor argument (0x69 & 0x3e = 0x28).
	 * getTextMensagem2 to getTextMensagem6 use other masks that also give 40, such as 0x7a & 0x2d.
	 */
	public UnicoTextField getTextMensagem1() {
		if (textMensagem1 == null) {
			textMensagem1 = new UnicoTextField((0x69 & 0x3e), "");
		}
		return textMensagem1;
	}
	
	/**
	 * 0x3c & 0x6b = 0x28, the same 40 as the other five fields in this group.
	 */
	public UnicoTextField getTextMensagem2() {
		if (textMensagem2 == null) {
			textMensagem2 = new UnicoTextField((0x3c & 0x6b), "");
		}
		return textMensagem2;
	}

	public UnicoTextField getTextMensagem3() {
		if (textMensagem3 == null) {
			textMensagem3 = new UnicoTextField((0x28 & 0x7f), "");
		}
		return textMensagem3;
	}

	public UnicoTextField getTextMensagem4() {
		if (textMensagem4 == null) {
			textMensagem4 = new UnicoTextField((0x3e & 0x69), "");
		}
		return textMensagem4;
	}
	
	public UnicoTextField getTextMensagem5() {
		if (textMensagem5 == null) {
			textMensagem5 = new UnicoTextField((0x69 & 0x3e), "");
		}
		return textMensagem5;
	}
	
	public UnicoTextField getTextMensagem6() {
		if (textMensagem6 == null) {
			textMensagem6 = new UnicoTextField((0x7a & 0x2d), "");
		}
		return textMensagem6;
	}	
	
	/**
	 * Unlike the six-row sub-form, each row here passes a PagamentoCarteiraDigital string as the
	 * second argument instead of null. Every size expression gives 15 (0x2f & 0x5f = 0x0f), and
	 * every boolean is true.
	 */
	private UnicoForm getFormOrdemDasMensagens() {
		if (formOrdemDasMensagens == null) {
			formOrdemDasMensagens = new UnicoForm(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
			formOrdemDasMensagens.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextOrdemMensagemPromocional(), ((0x2f & 0x5f)), (-(-1) != 0));
			formOrdemDasMensagens.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextOrdemMensagemCliente(), ((0x6f & 0x1f)), ((3 & 5) != 0));
			formOrdemDasMensagens.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextOrdemMensagemParticipante(), ((0x7f & 0xf)), (-(-1) != 0));
			// When the feature is inactive at first build, getTextOrdemMensagemCartaoFidelidade is
			// not called here, and this class adds its field nowhere else.
			if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
				formOrdemDasMensagens.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextOrdemMensagemCartaoFidelidade(), ((0x7f & 0xf)), ((3 & 5) != 0));				
			}
			// The descontos and DAV order rows are added unconditionally after the optional one,
			// so their presence does not depend on the feature check.
			formOrdemDasMensagens.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextOrdemMensagemDescontos(), ((0xf & 0x7f)), ((3 >>1) != 0));	
			formOrdemDasMensagens.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextOrdemObservacaoDav(), ((0x4f & 0x3f)), ((3 & 5) != 0));	
		}
		return formOrdemDasMensagens;
	}
	
	/**
	 * setTamanho receives 6 (0xf & 0x76 = 0x06). Every order number field in this class uses an
	 * expression that evaluates to 6, so changing one alone makes the rows differ.
	 */
	public UnicoNumberField getTextOrdemMensagemPromocional() {
		if (textOrdemMensagemPromocional == null) {
			textOrdemMensagemPromocional = new UnicoNumberField(VendaManual.IIiiIiiIIiIi(""));
			textOrdemMensagemPromocional.setTamanho(((0xf & 0x76)));
		}
		return textOrdemMensagemPromocional;
	}
	
	/**
	 * 0x77 & 0xe = 0x06, matching the other order fields.
	 */
	public UnicoNumberField getTextOrdemMensagemCliente() {
		if (textOrdemMensagemCliente == null) {
			textOrdemMensagemCliente = new UnicoNumberField(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
			textOrdemMensagemCliente.setTamanho((( 0x77 & 0xe)));
		}
		return textOrdemMensagemCliente;
	}

	public UnicoNumberField getTextOrdemMensagemParticipante() {
		if (textOrdemMensagemParticipante == null) {
			textOrdemMensagemParticipante = new UnicoNumberField(VendaManual.IIiiIiiIIiIi(""));
			textOrdemMensagemParticipante.setTamanho((( 0x4f & 0x36)));
		}
		return textOrdemMensagemParticipante;
	}

	/**
	 * If the feature was inactive when formOrdemDasMensagens was built, a call here still creates
	 * and returns a field, but that form does not hold it.
	 */
	public UnicoNumberField getTextOrdemMensagemCartaoFidelidade() {
		if (textOrdemMensagemCartaoFidelidade == null) {
			textOrdemMensagemCartaoFidelidade = new UnicoNumberField(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
			textOrdemMensagemCartaoFidelidade.setTamanho((( 0x6e & 0x17)));
		}
		return textOrdemMensagemCartaoFidelidade;	}	
	
	/**
	 * Text rows use the five-argument addFormComponente, with null as the second argument and size
	 * 120 (0x7c & 0x7b = 0x78). The button row uses the four-argument form with size 20 (0x55 &
	 * 0x3e = 0x14). The first row's boolean is false (3 >> 2 is 0); the rest are true.
	 */
	private UnicoForm getFormDadosCliente() {
		if (formDadosCliente == null) {
			formDadosCliente = new UnicoForm(VendaManual.IIiiIiiIIiIi(""));
			formDadosCliente.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagemCliente1(), ((0x7c & 0x7b)), ((3 >>2) != 0));
			formDadosCliente.addFormComponente(VendaManual.IIiiIiiIIiIi(""), getBotaoVariaviesMsgCliente(), ((0x55 & 0x3e)), ((3 & 5) != 0));
			formDadosCliente.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagemCliente2(), ((0x7c & 0x7b)), ((5 >>2) != 0));
			formDadosCliente.addFormComponente(VendaManual.IIiiIiiIIiIi(""), null, getTextMensagemCliente3(), ((0x7b & 0x7c)), ((5 >>2) != 0));
			formDadosCliente.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagemCliente4(), ((0x78 & 0x7f)), (-(-1) != 0));
		}
		return formDadosCliente;
	}

	/**
	 * Text fields in this group get 100 (0x75 & 0x6e = 0x64); getTextMensagemCliente2 to
	 * getTextMensagemCliente4 reach the same value with other masks.
	 */
	public UnicoTextField getTextMensagemCliente1() {
		if (textMensagemCliente1 == null) {
			textMensagemCliente1 = new UnicoTextField((0x75 & 0x6e), "");
		}
		return textMensagemCliente1;
	}
	
	/**
	 * Built with a null second argument, then given its text from a separate
	 * PagamentoCarteiraDigital string. This class adds no behaviour to it, so any action must come
	 * from code that obtains it through this getter.
	 */
	public UnicoButton getBotaoVariaviesMsgCliente() {
		if (botaoVariaviesMsgCliente == null) {
			botaoVariaviesMsgCliente = new UnicoButton(VendaManual.IIiiIiiIIiIi(""), null);
			botaoVariaviesMsgCliente.setText(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));	
		}
		return botaoVariaviesMsgCliente;
	}
	
	public UnicoTextField getTextMensagemCliente2() {
		if (textMensagemCliente2 == null) {
			textMensagemCliente2 = new UnicoTextField((0x66 & 0x7d), "");
		}
		return textMensagemCliente2;
	}
	
	public UnicoTextField getTextMensagemCliente3() {
		if (textMensagemCliente3 == null) {
			textMensagemCliente3 = new UnicoTextField((0x74 & 0x6f), "");
		}
		return textMensagemCliente3;
	}
	
	public UnicoTextField getTextMensagemCliente4() {
		if (textMensagemCliente4 == null) {
			textMensagemCliente4 = new UnicoTextField((0x64 & 0x7f), "");
		}
		return textMensagemCliente4;
	}	
	
	/**
	 * Two text rows surround a button row, with sizes 120, 20 and 120 and booleans false, true,
	 * true: 3 & 4 is 0 and 5 >> 2 is 1.
	 */
	private UnicoForm getFormMensagemParticipante() {
		if (formMensagemParticipante == null) {
			formMensagemParticipante = new UnicoForm(VendaManual.IIiiIiiIIiIi(""));
			formMensagemParticipante.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagemParticipante1(), ((0x7b & 0x7c)), ((3 & 4) != 0));
			formMensagemParticipante.addFormComponente(VendaManual.IIiiIiiIIiIi(""), getBotaoMsgParticipantes(), ((0x3f & 0x54)), ((5 >>2) != 0));
			formMensagemParticipante.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getTextMensagemParticipante2(), ((0x78 & 0x7f)), ((5 >>2) != 0));
		}
		return formMensagemParticipante;
	}

	/**
	 * 100 again (0x66 & 0x7d = 0x64), as is getTextMensagemParticipante2 through 0x6f & 0x74.
	 */
	public UnicoTextField getTextMensagemParticipante1() {
		if (textMensagemParticipante1 == null) {
			textMensagemParticipante1 = new UnicoTextField((0x66 & 0x7d), "");
		}
		return textMensagemParticipante1;
	}
	
	/**
	 * Constructed the same way as the other buttons; this class gives it only its text.
	 */
	public UnicoButton getBotaoMsgParticipantes() {
		if (botaoMsgParticipantes == null) {
			botaoMsgParticipantes = new UnicoButton(VendaManual.IIiiIiiIIiIi(""), null);
			botaoMsgParticipantes.setText(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));	
		}
		return botaoMsgParticipantes;
	}
	
	public UnicoTextField getTextMensagemParticipante2() {
		if (textMensagemParticipante2 == null) {
			textMensagemParticipante2 = new UnicoTextField((0x6f & 0x74), "");
		}
		return textMensagemParticipante2;
	}	

	/**
	 * Public like getFormOutros, unlike the other six sub-form getters, so other code can build it
	 * even when the constructor skipped it. Both text rows pass a string as the second argument,
	 * with size 120 and boolean false (3 ^ 3 and 3 & 4 are 0). The button row gets 20 (0x7c & 0x17
	 * = 0x14) and true.
	 */
	public UnicoForm getFormMensagemCartao() {
		if (formMensagemCartao == null) {
			formMensagemCartao = new UnicoForm(VendaManual.IIiiIiiIIiIi(""));
			formMensagemCartao.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), VendaManual.IIiiIiiIIiIi(""), getTextMensagemCartaoFidelidadeClienteIdentificado1(), ((0x7a & 0x7d)), ((3 ^ 3) != 0));
			formMensagemCartao.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getBotaoMsgCartaoFidelidade(), ((0x7c & 0x17)), ((3 & 5) != 0));
			formMensagemCartao.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextMensagemCartaoFidelidadeClienteNaoIdentificado1(), ((0x79 & 0x7e)), ((3 & 4) != 0));
		}
		return formMensagemCartao;
	}

	/**
	 * 100 through 0x7e & 0x65 = 0x64; getTextMensagemCartaoFidelidadeClienteNaoIdentificado1 uses
	 * 0x7f & 0x64 for the same value.
	 */
	public UnicoTextField getTextMensagemCartaoFidelidadeClienteIdentificado1() {
		if (textMensagemCartaoFidelidadeClienteIdentificado1 == null) {
			textMensagemCartaoFidelidadeClienteIdentificado1 = new UnicoTextField((0x7e & 0x65), "");
		}
		return textMensagemCartaoFidelidadeClienteIdentificado1;
	}
	
	public UnicoButton getBotaoMsgCartaoFidelidade() {
		if (botaoMsgCartaoFidelidade == null) {
			botaoMsgCartaoFidelidade = new UnicoButton(VendaManual.IIiiIiiIIiIi(""), null);
			botaoMsgCartaoFidelidade.setText(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));	
		}
		return botaoMsgCartaoFidelidade;
	}
	
	public UnicoTextField getTextMensagemCartaoFidelidadeClienteNaoIdentificado1() {
		if (textMensagemCartaoFidelidadeClienteNaoIdentificado1 == null) {
			textMensagemCartaoFidelidadeClienteNaoIdentificado1 = new UnicoTextField((0x7f & 0x64), "");
		}
		return textMensagemCartaoFidelidadeClienteNaoIdentificado1;
	}		
	
	/**
	 * A single checkbox row with size 70 (0x5f & 0x66 = 0x46) and boolean true (4 ^ 5 is 1).
	 */
	public UnicoForm getFormOutros() {
		if (formOutros == null) {
			formOutros = new UnicoForm(VendaManual.IIiiIiiIIiIi(""));
			formOutros.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null, getChkProgramaConcessaoCredito(), ((0x5f & 0x66)), ((4 ^ 5) != 0));
		}
		return formOutros;
	}

	/**
	 * The only checkbox in the tab; like the other components, it is created once and then reused.
	 */
	public UnicoCheckBox getChkProgramaConcessaoCredito() {
		if (chkProgramaConcessaoCredito == null) {
			chkProgramaConcessaoCredito = new UnicoCheckBox(VendaManual.IIiiIiiIIiIi(""), "");
		}
		return chkProgramaConcessaoCredito;
	}
	
	/**
	 * A text row with size 120 and boolean false (2 & 5 is 0), then the button row with 20 and
	 * true (3 >> 1 is 1).
	 */
	private UnicoForm getFormMensagemDescontos() {
		if (formMensagemDescontos == null) {
			formMensagemDescontos = new UnicoForm(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
			formMensagemDescontos.addFormComponente(VendaManual.IIiiIiiIIiIi(""), null, getTextMensagemDescontos(), ((0x7b & 0x7c)), ((2 & 5) != 0));
			formMensagemDescontos.addFormComponente(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getBotaoVariaveisDescontos(), ((0x7c & 0x17)), ((3 >>1) != 0));
		}
		return formMensagemDescontos;
	}

	/**
	 * 100, from 0x7f & 0x64.
	 */
	public UnicoTextField getTextMensagemDescontos() {
		if (textMensagemDescontos == null) {
			textMensagemDescontos = new UnicoTextField((0x7f & 0x64), "");
		}
		return textMensagemDescontos;
	}	
		
	/**
	 * Unlike the other text fields, this one is built with 255 (0x4bff & 0x34ff = 0x00ff), and its
	 * second argument is a VendaManual string instead of the literal the others pass.
	 */
	public UnicoTextField getTextInformacaoComplementarRps() {
		if (textInformacaoComplementarRps == null) {
			textInformacaoComplementarRps = new UnicoTextField((0x4bff & 0x34ff), VendaManual.IIiiIiiIIiIi(""));
		}
		return textInformacaoComplementarRps;
	}
	
	/**
	 * This class gives it no behaviour beyond its text; what it does comes only from code that
	 * obtains it through this getter.
	 */
	public UnicoButton getBtnResetInfoComplementarRps() {
		if (btnResetInfoComplementarRps == null) {
			btnResetInfoComplementarRps = new UnicoButton(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null);
			btnResetInfoComplementarRps.setText(VendaManual.IIiiIiiIIiIi(""));	
		}
		return btnResetInfoComplementarRps;
	}	
	
	/**
	 * A text row with size 80 (0x73 & 0x5c = 0x50) and boolean false (5 >> 3 is 0), then the
	 * button row with 20 and true. Layout follows the addFormComponente call order, not the order
	 * of the getters in the source.
	 */
	private UnicoForm getFormMensagemRps() {
		if (formMensagemRps == null) {
			formMensagemRps = new UnicoForm(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
			formMensagemRps.addFormComponente(VendaManual.IIiiIiiIIiIi(""), PagamentoCarteiraDigital.IIiiIiiIIiIi(""), getTextInformacaoComplementarRps(), ((0x73 & 0x5c)), ((5 >>3) != 0));
			formMensagemRps.addFormComponente(VendaManual.IIiiIiiIIiIi(""), getBtnResetInfoComplementarRps(), ((0x34 & 0x5f)), ((4 ^ 5) != 0));
		}
		return formMensagemRps;
	}	
	
	/**
	 * The button row of the descontos sub-form, built like the other buttons with a null second
	 * argument and text set afterwards.
	 */
	public UnicoButton getBotaoVariaveisDescontos() {
		if (botaoVariaveisDescontos == null) {
			botaoVariaveisDescontos = new UnicoButton(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), null);
			botaoVariaveisDescontos.setText(VendaManual.IIiiIiiIIiIi(""));	
		}
		return botaoVariaveisDescontos;
	}	
	
	/**
	 * setTamanho gets 6 (0x36 & 0x4f = 0x06), matching every other order field;
	 * getTextOrdemObservacaoDav uses the same expression.
	 */
	public UnicoNumberField getTextOrdemMensagemDescontos() {
		if (textOrdemMensagemDescontos == null) {
			textOrdemMensagemDescontos = new UnicoNumberField(PagamentoCarteiraDigital.IIiiIiiIIiIi(""));
			textOrdemMensagemDescontos.setTamanho(((0x36 & 0x4f)));
		}
		return textOrdemMensagemDescontos;
	}
	
	/**
	 * Fills the last row of formOrdemDasMensagens, added after the descontos order row whether or
	 * not the fidelity-card row is present.
	 */
	public UnicoNumberField getTextOrdemObservacaoDav() {
		if (textOrdemObservacaoDav == null) {
			textOrdemObservacaoDav = new UnicoNumberField(VendaManual.IIiiIiiIIiIi(""));
			textOrdemObservacaoDav.setTamanho(((0x36 & 0x4f)));
		}
		return textOrdemObservacaoDav;
	}
}
