/*
 * Form for an image record, with a mandatory description field and an image panel (preferred size
 * 450 by 350) inside a titled sub-panel. All components are created lazily, so each getter returns
 * one shared instance. initComponents wires the header form and the image sub-panel into a single
 * general panel. CadastroImagemTransacao reads and writes the image directly through
 * getPanelImagem.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.CadastroImagem;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoImagePanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class CadastroImagemView extends UnicoFormPanel<CadastroImagem> {
	public static final long serialVersionUID = -5340592296307959062L;

    private UnicoImagePanel panelImagem;
    private UnicoFormPanel panelTabImagem;
    
    private UnicoTextField txtDescricao;

    public CadastroImagemView() {
        super();
        initComponents();
    }

    /**
     * The single instance is shared, so the transaction sets and reads the same panel the user
     * sees.
     */
    public UnicoImagePanel getPanelImagem() {
        if (panelImagem == null) {
            panelImagem = new UnicoImagePanel();
            panelImagem.setPreferredSize(new Dimension(450, 350));
        }
        return panelImagem;
    }

    public UnicoTextField getTxtDescricao() {
        if (txtDescricao == null) {
            txtDescricao = new UnicoTextField(200, SpoolerApp.IIiiIiiiiIIii(""));
        }
        return txtDescricao;
    }
    
    /**
     * The image panel is added with a BorderLayout constraint taken from a helper call, and the
     * whole sub-panel is titled.
     */
    public UnicoFormPanel getPanelTabImagem() {
		if(panelTabImagem == null) {
			panelTabImagem = new UnicoFormPanel();
			panelTabImagem.setLayout(new BorderLayout());
			panelTabImagem.add(getPanelImagem(), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
			panelTabImagem.setTitulo(SpoolerApp.IIiiIiiiiIIii(""));
		}
		return panelTabImagem;
	}

    /**
     * The description field is both the default component and mandatory. The header form is placed
     * first and the image sub-panel after it, in one general panel added to this form.
     */
    private void initComponents() {
    	UnicoForm formCabecalho = new UnicoForm("");
		setComponentDefault(getTxtDescricao());
		getTxtDescricao().setObrigatorio(true);
		formCabecalho.addFormComponente("", VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getTxtDescricao(), 65, true);
		
		UnicoFormPanel geralPanel = new UnicoFormPanel();
		geralPanel.setTitulo("");
		geralPanel.add(SpoolerApp.IIiiIiiiiIIii(""), formCabecalho, true);
		geralPanel.add(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), getPanelTabImagem(), true);
		
        add(SpoolerApp.IIiiIiiiiIIii(""), geralPanel, true);
    }
}
