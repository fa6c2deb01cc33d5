/*
 * Modal dialog that assigns a keyboard key code to each MapaTeclasEnum function. The constructor
 * parses the incoming text into programados, a map from function to key code, and every listener
 * edits that one map. Pressing a key on the dialog stores its code in tecla and shows it in red.
 * Memorizar saves tecla for the selected function (green), Limpar removes it, and Zerar clears
 * every entry after a confirmation. Gravar sets ok and closes the dialog, while Cancelar and the
 * window close only dispose it. The caller checks isOk() and then reads getTeclasProgramadas(),
 * which writes the map back in the format stringToMap reads.
 */
package evdemex.view.pdvconf;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.KeyPressedKeyListener;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import evdemex.pdvconf.MapaTeclasEnum;

public class PdvConfMapaTecla extends JDialog {

	private static final String PROGRAMACAO = "";

	/**
	 * Green marks a key stored for the selected function, red a pressed key not yet saved, and
	 * black no key.
	 */
	private Color verde = new Color(25, 133, 57);

	private JLabel lblTecla;
	private JLabel lblQtdProgramado;

	private UnicoEnumComboBox<MapaTeclasEnum> cmbFuncao;
	
	private UnicoButton btnMemorizar;
	private UnicoButton btnLimpar;	
	private UnicoButton btnGravar;
	private UnicoButton btnZerar;
	private UnicoButton btnCancelar;

	/**
	 * Set only by Gravar. Cancelar or closing the window leaves it false, so the caller knows to
	 * discard the edits.
	 */
	private boolean ok;
	/**
	 * Key code being edited, where 0 means none. Memorizar refuses 0, and the label shows
	 * PROGRAMACAO for it.
	 */
	private int tecla;

	private final Map<MapaTeclasEnum, Integer> programados;	
			
	public PdvConfMapaTecla(String teclasProgramadas) {
		super((JFrame) null, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		
		// Must be parsed before the content is built, because filling the combo fires
		// funcaoListener, which reads this map.
		this.programados = this.stringToMap(teclasProgramadas);
		
        this.setModal(true);
        this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        this.setContentPane(this.criarContentPanel());
        
        // Every button and the combo are set non-focusable, which keeps focus on the dialog so
        // this listener receives the key presses.
        this.addKeyListener((KeyPressedKeyListener) event -> {
        	this.tecla = event.getKeyCode();
        	this.alterarLabelTecla(Color.RED);
        });
        
        this.atualizarQtdProgramado();
        
        this.pack();
        this.setLocationRelativeTo(null);
	}
	
	private JPanel criarContentPanel() {
		JPanel jPanelMain = new JPanel(new BorderLayout());				
		
		jPanelMain.add(Box.createHorizontalStrut(10), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		jPanelMain.add(Box.createHorizontalStrut(10), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		jPanelMain.add(Box.createVerticalStrut(10), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		
		jPanelMain.add(this.getPanelProgramacao(), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		jPanelMain.add(this.getPanelBotoes(), ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		
		return jPanelMain;
	}
				
	/*
	 * Painel com: - Tecla - Função - Botões
	 */
	private JPanel getPanelProgramacao() {		
		// Label Tecla
		JPanel jPanelLeft = new JPanel();		
		jPanelLeft.setLayout(new BoxLayout(jPanelLeft, BoxLayout.Y_AXIS));		
		jPanelLeft.add(Box.createVerticalStrut(10));
		jPanelLeft.add(this.getLblTecla());		
		jPanelLeft.add(Box.createVerticalStrut(10));
		jPanelLeft.add(this.getCmbFuncao());
		jPanelLeft.add(Box.createVerticalStrut(10));
		jPanelLeft.add(this.getLblQtdProgramado());
		jPanelLeft.add(Box.createVerticalStrut(20));
		
		int hgap = 10;
		int vgap = 10;
		// Botões
		JPanel jPanelRight = new JPanel(new FlowLayout(FlowLayout.CENTER, hgap, vgap));
		jPanelRight.add(this.getBtnMemorizar());
		jPanelRight.add(this.getBtnLimpar());
		
		JPanel jPanelMain = new JPanel(new BorderLayout());
		jPanelMain.setBorder(new TitledBorder(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("")));
		jPanelMain.add(jPanelLeft, ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
		jPanelMain.add(jPanelRight, ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		return jPanelMain;
	}
	
	private JPanel getPanelBotoes() {
		JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		jPanel.add(this.getBtnGravar());
		jPanel.add(this.getBtnZerar());
		jPanel.add(this.getBtnCancelar());
		return jPanel;
	}

	public JLabel getLblQtdProgramado() {
		if (this.lblQtdProgramado == null) {
			this.lblQtdProgramado = new JLabel();
			this.lblQtdProgramado.setAlignmentX(Component.CENTER_ALIGNMENT);
			
		}
		return this.lblQtdProgramado;
	}

	public JLabel getLblTecla() {
		if (this.lblTecla == null) {
			this.lblTecla = new JLabel(PROGRAMACAO);
			this.lblTecla.setAlignmentX(Component.CENTER_ALIGNMENT);
		}
		return this.lblTecla;
	}

	public UnicoEnumComboBox<MapaTeclasEnum> getCmbFuncao() {
		if (this.cmbFuncao == null) {
			Dimension dimension = new Dimension(300, 35);
			this.cmbFuncao = new UnicoEnumComboBox<MapaTeclasEnum>(MapaTeclasEnum.class, PROGRAMACAO);
			this.cmbFuncao.setFocusable(false);
			this.cmbFuncao.setMaximumSize(dimension);
			this.cmbFuncao.setPreferredSize(dimension);
			// Registered before the items are added, so adding the first item to the empty combo
			// selects it and loads that function's stored key.
			this.cmbFuncao.addItemListener( event -> {
				this.funcaoListener();
			});
			
			// Clears whatever the UnicoEnumComboBox constructor loaded, so only the list built
			// below is offered.
			this.cmbFuncao.removeAllItems();
			
			MapaTeclasEnum[] values = MapaTeclasEnum.values();
			// Starts at 1, so the first enum constant is never offered and can never be assigned a
			// key here.
			for (int i = 1; i < values.length; i++) {
				this.cmbFuncao.addItem(values[i]);
			}			
		}
		return this.cmbFuncao;
	}
	
	public UnicoButton getBtnMemorizar() {
		if (this.btnMemorizar == null) {
			this.btnMemorizar = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PROGRAMACAO, IconesFactory.Botoes.SALVAR);
			this.btnMemorizar.setAlignmentX(Component.CENTER_ALIGNMENT);
			this.btnMemorizar.setFocusable(false);
			this.btnMemorizar.addActionListener( event -> {
				this.memorizarListener();
			});
		}
		return this.btnMemorizar;
	}

	public UnicoButton getBtnLimpar() {
		if (this.btnLimpar == null) {
			this.btnLimpar = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), PROGRAMACAO, IconesFactory.Botoes.LIMPAR);
			this.btnLimpar.setFocusable(false);
			this.btnLimpar.addActionListener( event -> {
				this.limparListener();
			});
		}
		return this.btnLimpar;
	}

	public UnicoButton getBtnGravar() {
		if (this.btnGravar == null) {
			this.btnGravar = new UnicoButton(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), PROGRAMACAO, IconesFactory.Botoes.GRAVAR);
			this.btnGravar.setFocusable(false);
			this.btnGravar.addActionListener( event -> {
				this.gravarListener();
			});
		}
		return this.btnGravar;
	}

	public UnicoButton getBtnZerar() {
		if (this.btnZerar == null) {
			this.btnZerar = new UnicoButton(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), PROGRAMACAO, IconesFactory.Botoes.EXCLUIR);
			this.btnZerar.setFocusable(false);
			this.btnZerar.addActionListener( event -> {
				this.zerarListener();
			});
		}
		return this.btnZerar;
	}
		
	public UnicoButton getBtnCancelar() {
		if (this.btnCancelar == null) {
			this.btnCancelar = new UnicoButton(PROGRAMACAO, PROGRAMACAO, IconesFactory.Botoes.CANCELAR);
			this.btnCancelar.addActionListener( event -> {
				this.dispose();
			});
			this.btnCancelar.setFocusable(false);
		}
		return this.btnCancelar;
	}

	private void memorizarListener() {
		// No key pressed since the last reset means nothing is stored.
		if (this.tecla == 0) {
			return;
		}
		// Replaces any earlier key for this function. The same code can be stored for several
		// functions, because the other entries are not checked.
		this.programados.put((MapaTeclasEnum) this.getCmbFuncao().getSelectedItem(), this.tecla);
		this.getLblTecla().setForeground(this.verde);
		this.atualizarQtdProgramado();
	}

	private void limparListener() {
		// tecla is reset first so the label falls back to PROGRAMACAO in black.
		this.tecla = 0;
		this.programados.remove(this.getCmbFuncao().getSelectedItem());
		this.alterarLabelTecla(Color.BLACK);
		this.atualizarQtdProgramado();
	}

	private void funcaoListener() {
		// Functions with no entry read as 0, which shows black with no key text.
		this.tecla = this.programados.getOrDefault(this.getCmbFuncao().getSelectedItem(), 0);
		this.alterarLabelTecla(this.tecla > 0 ? this.verde : Color.BLACK);
	}

	private void gravarListener() {
		this.ok = true;
		this.dispose();
	}

	private void zerarListener() {
		// With nothing stored, no confirmation is asked.
		if (this.programados.isEmpty()) {
			return;
		}
		int op = MensagemSistema.showMensagemPerguntaYESNO(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		// Any answer other than NO_OPTION goes on to clear all entries.
		if (op == JOptionPane.NO_OPTION) {
			return;
		}
		this.tecla = 0;
		this.programados.clear();
		this.alterarLabelTecla(Color.BLACK);
		this.atualizarQtdProgramado();
	}
	
	private void alterarLabelTecla(Color cor) {
		if (this.tecla > 0) {
			// Joins the key's display text with its numeric code. For code 112 (VK_F1) it shows
			// text such as F1 and then 112.
			this.getLblTecla().setText(String.join(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), KeyEvent.getKeyText(this.tecla), Integer.toString(this.tecla)));
		} else {
			this.getLblTecla().setText(PROGRAMACAO);
		}
		
		this.getLblTecla().setForeground(cor);
	}
	
	/**
	 * Pairs are split by one separator and each pair by another. Index 0 is the key code and index
	 * 1 is the function id. Ids that getById does not recognise are dropped, and a pair missing
	 * the inner separator has no cod[1] and throws.
	 */
	private Map<MapaTeclasEnum, Integer> stringToMap(String source) {
		Map<MapaTeclasEnum, Integer> map = new EnumMap<>(MapaTeclasEnum.class);

		if (source == null || source.isEmpty()) {
			return map;
		}

		String[] vetCodigo = source.split(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		for (int i = 0; i < vetCodigo.length; i++) {
			String[] cod = vetCodigo[i].split(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""));
			MapaTeclasEnum mapaTeclasEnum = MapaTeclasEnum.getById(Util.string2Integer(cod[1]));
			if (mapaTeclasEnum != null) {
				map.put(mapaTeclasEnum, Util.string2Integer(cod[0]));
			}
		}
		return map;
	}
	
	public boolean isOk() {
		return this.ok;
	}
	
	public String getTeclasProgramadas() {
		// Capacity is only an estimate of about ten characters per pair.
		StringBuilder sb = new StringBuilder(this.programados.size() * 10);
		for (Map.Entry<MapaTeclasEnum, Integer> entry : this.programados.entrySet()) {
			// Only positive codes are written. EnumMap iterates in enum declaration order, so
			// pairs come out in that order, whatever order the user edited them in.
			if (entry.getValue().compareTo(0) > 0) {
				if (sb.length() > 0){
					sb.append(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
				}
				// Written as key code, separator, function id, mirroring stringToMap. Example: a
				// function with id 3 bound to 112 gives 112, the separator, then 3.
				sb.append(entry.getValue()).append(ConfiguracaoRankingProdutos.IIiiIiiiiIIii("")).append(entry.getKey().getId());
			}
		}
		return sb.toString();
	}

	private void atualizarQtdProgramado() {
		// Counts map entries, so it changes after every Memorizar, Limpar and Zerar and right
		// after parsing.
		this.getLblQtdProgramado().setText(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii("") + this.programados.size());
	}
}
