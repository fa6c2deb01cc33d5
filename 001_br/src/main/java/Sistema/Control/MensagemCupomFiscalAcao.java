/*
 * Lets the operator view and edit the custom message printed on the fiscal receipt. executa loads
 * the message lines from the operation context, joins them into one text area and shows that area
 * in the display. F3 in the text area saves the text back to the context, split on the decoded
 * separator. ESC leaves without saving, and both exits return to the capture panel and its focus.
 * The panel, scroll and text area are built once and reused, so earlier text stays when the
 * context holds no message.
 */
package Sistema.Control;

import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextAreaInput;
import Sistema.RN.InicializaImpressoraNaoFiscal;
import Sistema.RN.Operacao.IdentificaConsumidor;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.KeyPressedKeyListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class MensagemCupomFiscalAcao implements Acao {
	/**
	 * Function code 3 labels the menu option and is the only request trataRequisicaoFuncao acts
	 * on; the F3 key handler forwards it here.
	 */
	private static final int EXECUTA = 3;
	private PdvControl pdvControl;
	
	/*informação fiscal*/
	private String[] mensagemCupomFiscal;
	private JPanel formPanel;
	private Scroll scroll;
	private TextAreaInput textMensagem;
	
	private JPanel getFormPanel() {
		if(formPanel==null) {
			formPanel = new RoundedPanel();
			// The axis expression evaluates to 1: 3>>1 is 1 and 1>3 is false, so the conditional
			// picks 1, which is BoxLayout.Y_AXIS and stacks the label above the text area.
			formPanel.setLayout(new BoxLayout(formPanel, 3>>1> 3 && 1 < (0+1)?EXECUTA:1));
			formPanel.add(Box.createVerticalStrut(20));
			formPanel.add(getLablMensagem());
			formPanel.add(Box.createVerticalStrut(20));
			formPanel.add(getPanelTextArea());
		}
		return formPanel;
	}
	
	private JPanel getPanelTextArea() {
		JPanel panelTextArea = new JPanel();
		
		int b = 20;
		// 3^3 is 0, so the border has no top gap and 20 pixels on the other sides; 5>>2 below is 1
		// (Y_AXIS), and setOpaque receives false so the rounded panel shows through.
		panelTextArea.setBorder(new EmptyBorder(3^3, b, b, b));
		panelTextArea.setLayout(new BoxLayout(panelTextArea, 5>>2));
		panelTextArea.setOpaque((3^3) != 0);
		panelTextArea.add(getScroll()); 
		
		return panelTextArea;
	}
	
	private Label getLablMensagem() {		
		Label label = new Label(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
		label.setFont(FontePdv.NEGRITO_28);
		// 3>>2 is 0, the SwingConstants value for centred text.
		label.setHorizontalAlignment(3>>2);
		label.setAlignmentX(0.5f);
		return label;
	}
	
	private Scroll getScroll() {
		if (scroll==null) {
			// (5&2) is 0, so the Scroll constructor receives false.
			scroll = new Scroll((5&2)!=0);
			scroll.setViewportView(getTextMensagem());
		}
		return scroll;
	}

	private TextAreaInput getTextMensagem() {
		if(textMensagem==null) {
			// 0xFE8&0x073ff gives 1000 for the constructor. The masks below give 40 columns
			// (0x3d&0x6a) and 10 rows (0x1f&0x6a), and both wrap settings receive true.
			textMensagem = new TextAreaInput(0xFE8&0x073ff);
			textMensagem.setColumns(0x3d&0x6a);
			textMensagem.setRows(0x1f&0x6a);
			textMensagem.setWrapStyleWord((3^2)!=0);
			textMensagem.setLineWrap(5>>2!=0);
			int vazio= 5;
			textMensagem.setBorder(BorderFactory.createEmptyBorder(vazio, vazio, vazio, vazio));
			textMensagem.setFont(FontePdv.NEGRITO_16);
			// Index 3^3 is 0, so the first registered key listener is removed before the F3/ESC
			// handler is added; this needs the TextAreaInput to already hold at least one
			// listener.
			textMensagem.removeKeyListener(textMensagem.getKeyListeners()[3^3]);
			
			textMensagem.addKeyListener((KeyPressedKeyListener) e -> {
				try {
					// 0x72 is VK_F3 and 0x3f&0x5b is 0x1B, VK_ESCAPE; a
					// UnicoMensagemUsuarioException from either handler is shown to the user
					// instead of leaving the listener.
					if(e.getKeyCode()==(0x72&0x7f)) {
							trataRequisicaoFuncao(EXECUTA);
					}else if(e.getKeyCode()==(0x3f&0x5b)) {
						trataRequisicaoControle(e.getKeyCode());
					}
				} catch (UnicoMensagemUsuarioException e1) {
					pdvControl.exibeMensagem(e1);
				}

			});
		}
		return textMensagem;
	}
	
	public void setaPdvControl(PdvControl pdvControl) {
		this.pdvControl = pdvControl;
	}

	public void executa() {
		pdvControl.getLog().escreve(IdentificaConsumidor.IIiiIiiIIiIi(""), InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
		pdvControl.getPainelEntradaSaida().habilitaMensagem("");
		pdvControl.getPainelMenu().iniciaMenu();
		pdvControl.getPainelMenu().habilitaESC(IdentificaConsumidor.IIiiIiiIIiIi(""));
		pdvControl.getPainelMenu().habilitaOpcao(EXECUTA, InicializaImpressoraNaoFiscal.IIiiIiiIIiIi(""));
		// (3^3)!=0 is false, hiding the sold-products panel while the message is edited.
		pdvControl.mostraPainelProdutoVendido((3^3) !=0);
		mensagemCupomFiscal =  pdvControl.getOperacaoContexto().getMensagemCupomFiscalPersonalizada();
	
		// The double negation reads as "if the context has no message lines": the form is then
		// shown without setting the text, so it keeps what it held before.
		if(!(!Util.arrayNullOrEmpty(mensagemCupomFiscal))) {
			pdvControl.setaAreaDisplay(getFormPanel());
			getTextMensagem().requestFocus();
			return;
		}
		
		StringBuilder builder = new StringBuilder();
		// Null entries are skipped, and a separator follows each kept entry whose index is not the
		// last. So ["a", null, "b"] gives "a"+sep+"b", while ["a","b",null] ends with a trailing
		// separator.
		for(int i=3^3;i<mensagemCupomFiscal.length;i++) {
			if(mensagemCupomFiscal[i]==null) {
				continue;
			}
			builder.append(mensagemCupomFiscal[i]);
			if (i < mensagemCupomFiscal.length - 1)
				builder.append(IdentificaConsumidor.IIiiIiiIIiIi(""));
		}
		getTextMensagem().setText(builder.toString());
		pdvControl.setaAreaDisplay(getFormPanel());
		getTextMensagem().requestFocus();
	}

	public void trataRequisicaoFuncao(int requisicao) throws UnicoMensagemUsuarioException {
		if(!(requisicao == EXECUTA)) return;
		
		// String.split treats the decoded separator as a regular expression and drops trailing
		// empty pieces, so a trailing separator from the join loop adds no empty line.
		pdvControl.getOperacaoContexto().setMensagemCupomFiscalPersonalizada(getTextMensagem().getText().split(InicializaImpressoraNaoFiscal.IIiiIiiIIiIi("")));		
		pdvControl.retomaPainelCaptura();
		pdvControl.retomaFoco();
	}

	public void trataEntradaDados(String entrada) {
		
	}

	public void trataRequisicaoControle(int requisicao) throws UnicoMensagemUsuarioException {
		// 0x1b&0x7f is 27 (ESC); other control codes are ignored. Leaving this way discards edits,
		// since only the F3 path writes to the context.
		if(!(requisicao == (0x1b&0x7f))) return;
		
		pdvControl.retomaPainelCaptura();
		pdvControl.retomaFoco();
	}

}
