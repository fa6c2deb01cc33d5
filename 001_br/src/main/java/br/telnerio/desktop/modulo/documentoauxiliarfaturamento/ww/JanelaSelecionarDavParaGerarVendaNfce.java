/*
 * Extends the DAV selection dialog with a required combo limited to four document types. The type
 * chosen there drives the query in place of a fixed type. The layout repeats the parent's filter
 * form with the combo added as the first field, and table loading, row building and selection are
 * inherited unchanged.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.regranegocio.DavCommonRN;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.modulo.ferramentas.ww.GerenciadorTarefas;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

public class JanelaSelecionarDavParaGerarVendaNfce extends JanelaSelecionarDavParaGerarFaturamento {
	private UnicoEnumComboBox<TipoDocumentoDAV> comboTipoDav;

    /**
     * Passes null as the type, so the inherited title has no type suffix and the parent's stored
     * type stays unused.
     */
    public JanelaSelecionarDavParaGerarVendaNfce() {
		super(null);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel panel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(NfseManagerView.IIiiIiiiiIIii(""));
		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), this.getComboTipoDav(), 20, false, false);
		form.addFormComponente(GerenciadorTarefas.IIiiIiiiiIIii(""), "", getEditCliente(), 35, false, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), GerenciadorTarefas.IIiiIiiiiIIii(""), getEditDataFinal(), 15, false, false);
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, false, false);
		panel.add(GerenciadorTarefas.IIiiIiiiiIIii(""), form, true);
		UnicoTableBotoesPanel panelTable = new UnicoTableBotoesPanel();
		panelTable.setTable(getTable());
		panelTable.setPreferredSize(new Dimension(430, 270));
		panel.add(NfseManagerView.IIiiIiiiiIIii(""), panelTable, true);
		return panel;
	}

	public UnicoEnumComboBox<TipoDocumentoDAV> getComboTipoDav() {
		if(comboTipoDav == null) {
			// Only orçamento, orçamento faturamento, pedido and pedido faturamento can be chosen.
			// The combo is marked required.
			comboTipoDav = new UnicoEnumComboBox<TipoDocumentoDAV>(TipoDocumentoDAV.class, Arrays.asList(TipoDocumentoDAV.ORCAMENTO, TipoDocumentoDAV.ORCAMENTO_FATURAMENTO, TipoDocumentoDAV.PEDIDO,
			        TipoDocumentoDAV.PEDIDO_FATURAMENTO), "");
			comboTipoDav.setObrigatorio(true);
		}
		
		return comboTipoDav;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<Dav> filtrarDavsBase() {
		return DavCommonRN.getInstance().buscarListaDav(this.getEditCliente().getValor(), Contexto.getInstance().getFilial().getId(), 
				this.getEditDataInicial().getLocalDate(), this.getEditDataFinal().getLocalDate(), (TipoDocumentoDAV)this.getComboTipoDav().getValor(), StatusDAV.FECHADO);
	}	
}
