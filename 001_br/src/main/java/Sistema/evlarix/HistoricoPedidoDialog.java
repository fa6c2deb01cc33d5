/*
 * Modal dialog that shows one customer account's progress and its items. A disabled slider marks
 * the current situation among the stages its order type allows, and each stage is labelled with
 * the time it was reached when that time is known. Below it, a read-only table lists the items.
 * The constructor builds both parts and stacks them in a rounded panel above a close button. It
 * then sizes the window to 1024 by 600, centred on the PDV window.
 */
package Sistema.evlarix;

import Sistema.Componentes.BotaoEvlarix;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.LocalDateTimeCellRenderer;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.EvlarixCheckBoxRenderer;
import Sistema.Componentes.EvlarixLabel;
import Sistema.Componentes.EvlarixTable;
import Sistema.Control.PdvControl;
import Sistema.Util.FontePdv;
import Sistema.Util.PdvConf.Controle.AbstractControle;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.desktop.ADireitaCellRenderer;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;

import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;

public class HistoricoPedidoDialog extends Dialog {

    /**
     * Shared PDV controller, fetched once when the class loads and used as the dialog's owner and
     * for centring.
     */
    private static final PdvControl pc =  PdvControl.getPdvControl();
    
    public HistoricoPedidoDialog(ContaCliente contaCliente, List<ContaClienteItem> itens) {
	super(pc.getPdv(), StatusMonitor.IIiiIiiIIiIi(""));
	
	JSlider sliderSituacao = criarSliderSituacao(contaCliente);
	EvlarixTable tbItens = criarTableItens(contaCliente, itens);
	
	RoundedPanel main = new RoundedPanel();
	main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	main.setLayout(new BorderLayout(0, 20));
	main.add(sliderSituacao, AbstractControle.IIiiIiiIIiIi(""));
	main.add(tbItens.getPanelWithScroll(), StatusMonitor.IIiiIiiIIiIi(""));
	
	BotaoEvlarix btFechar = new BotaoEvlarix(AbstractControle.IIiiIiiIIiIi(""));
	// The button only hides the dialog; closing the window disposes it (DISPOSE_ON_CLOSE below).
	btFechar.addActionListener(e -> setVisible(false));
	JPanel panel = new JPanel();
	panel.setLayout(new FlowLayout(1));
	panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
	panel.add(btFechar);
	
	JPanel panelGeral = new JPanel(new BorderLayout());
	panelGeral.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
	panelGeral.add(main, StatusMonitor.IIiiIiiIIiIi(""));
	panelGeral.add(panel, AbstractControle.IIiiIiiIIiIi(""));
	desabilitaMenuFiscal();
	getContentPane().add(panelGeral);
	// Being modal, setVisible(true) blocks the caller until the dialog is hidden.
	setModal(true);
	setSize(1024, 600);
	setLocationRelativeTo(pc.getPdv());
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    
    /**
     * Five columns are always added, and non-delivery orders get one extra 100-wide column before
     * the date column. A delivery table therefore has six columns and any other type seven.
     */
    private EvlarixTable criarTableItens(ContaCliente contaCliente, List<ContaClienteItem> itens) {
	List<UnicoTableModelTwoColuna> cols = new ArrayList<>();
	cols.add(new UnicoTableModelTwoColuna(StatusMonitor.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), 2, new ADireitaCellRenderer()));
	cols.add(new UnicoTableModelTwoColuna(StatusMonitor.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), 200));
	cols.add(new UnicoTableModelTwoColuna(StatusMonitor.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), 2, new BigDecimalCellRenderer(2, 2)));
	cols.add(new UnicoTableModelTwoColuna(StatusMonitor.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), 2, new BigDecimalCellRenderer(2, 2)));
	cols.add(new UnicoTableModelTwoColuna(StatusMonitor.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), 2, new EvlarixCheckBoxRenderer()));
	if(contaCliente.getTipoPedido() != TipoPedidoEvlarix.DELIVERY)
	    cols.add(new UnicoTableModelTwoColuna(StatusMonitor.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), 100));
	cols.add(new UnicoTableModelTwoColuna(StatusMonitor.IIiiIiiIIiIi(""), AbstractControle.IIiiIiiIIiIi(""), 100, new LocalDateTimeCellRenderer()));
	// The anonymous subclass makes every cell read-only, whatever the column definitions say.
	UnicoTableModelTwo modelo = new UnicoTableModelTwo(cols) {
	    @Override
	    public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	    }
	};
	EvlarixTable tbItens = new EvlarixTable<>(modelo);
	tbItens.setIntercellSpacing(new Dimension(4, 0));
	tbItens.setCellSelectionEnabled(false);
	tbItens.setFont(FontePdv.NEGRITO_14);
	tbItens.setRowHeight(30);
	tbItens.setFonteDados(itens);
	return tbItens;
    }
    
    /**
     * The slider range is 0 to n-1 over the possible stages. For example, a delivery order in
     * PRONTO has six stages, giving max 5 and value 2. A situation missing from the list, null
     * included, gives indexOf -1, which is clamped to the first stage.
     */
    private JSlider criarSliderSituacao(ContaCliente contaCliente) {
	List<SituacaoEvlarix> situacoesPossiveis = getSituacoesPossiveis(contaCliente.getTipoPedido());
	
	int min = 0;
	int max = situacoesPossiveis.size() - 1;
	int value = situacoesPossiveis.indexOf(contaCliente.getSituacao());
	if (value < 0) value = 0;
	
	Hashtable<Integer, EvlarixLabel> nomeSituacoes = new Hashtable<>();
	// Labels are keyed by stage index so each one sits under its tick. A stage with a recorded
	// time gets the formatted timestamp appended. ENTREGA_CANCELADA never gets one, because no
	// time is looked up for it.
	for (int i = 0; i < situacoesPossiveis.size(); i++) {
	    SituacaoEvlarix item = situacoesPossiveis.get(i);
	    String s = item.getDescricao();
	    LocalDateTime localDateTime = null;
	    if (item == SituacaoEvlarix.EM_PEDIDO)
		localDateTime = contaCliente.getHoraAbertura();
	    else if (item == SituacaoEvlarix.EM_PREPARO)
		localDateTime = contaCliente.getHoraEmPreparo();
	    else if (item == SituacaoEvlarix.PRONTO)
		localDateTime = contaCliente.getHoraPronto();
	    else if (item == SituacaoEvlarix.EM_ENTREGA)
		localDateTime = contaCliente.getHoraEmEntrega();
	    else if (item == SituacaoEvlarix.ENTREGUE)
		localDateTime = contaCliente.getHoraEntregue();
	    if (localDateTime != null) 
		s = s + StatusMonitor.IIiiIiiIIiIi("") + Util.formataDataHora(localDateTime, AbstractControle.IIiiIiiIIiIi(""));
	    nomeSituacoes.put(i, new EvlarixLabel(s, EvlarixLabel.Estilo.NEGRITO, 14.0F));
	}
	
	JSlider sliderSituacao  = new JSlider(JSlider.HORIZONTAL, min, max, value);
	sliderSituacao.setOpaque(false);
	// Disabled so the user cannot drag it; it only displays the stage.
	sliderSituacao.setEnabled(false);
	sliderSituacao.setPaintLabels(true);
	sliderSituacao.setInverted(false);
	sliderSituacao.setLabelTable(nomeSituacoes);
	return sliderSituacao;
    }
    
    /**
     * The first three stages apply to every order type, and the three delivery stages are appended
     * only for DELIVERY. The order matters, because list indices become slider positions.
     */
    private List<SituacaoEvlarix> getSituacoesPossiveis(TipoPedidoEvlarix tipo) {
	List<SituacaoEvlarix> situacoesPossiveis = new ArrayList<>();
	situacoesPossiveis.add(SituacaoEvlarix.EM_PEDIDO);
	situacoesPossiveis.add(SituacaoEvlarix.EM_PREPARO);
	situacoesPossiveis.add(SituacaoEvlarix.PRONTO);
	if (tipo == TipoPedidoEvlarix.DELIVERY) {
	    situacoesPossiveis.add(SituacaoEvlarix.EM_ENTREGA);
	    situacoesPossiveis.add(SituacaoEvlarix.ENTREGUE);
	    situacoesPossiveis.add(SituacaoEvlarix.ENTREGA_CANCELADA);
	}
	return situacoesPossiveis;
    }
    
}
