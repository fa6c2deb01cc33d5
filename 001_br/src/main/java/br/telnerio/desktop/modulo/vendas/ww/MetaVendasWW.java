/*
 * Lists sales targets in a work-with window driven by the MetaVendasRN singleton, and adds a
 * duplicate button, also bound to F10, that stores a copy of the selected row under a new code.
 * The constructor sets the rule object and description column, builds the screen with montaJanela,
 * and only then attaches the extra button and shortcut. criaTransacaoFilha supplies the
 * single-record window, a MetaVendasTransacao carrying this window's id.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.domain.pojo.vendas.MetaVendas;
import br.telnerio.commons.modulo.vendas.regranegocio.MetaVendasRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.documentacao.ww.GeraDocumentacao;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

public class MetaVendasWW extends JanelaTrabalharCom<MetaVendasRN> {
	
	/**
	 * Created once, on first use, by getBtnDuplicar, so the button bar and the F10 shortcut share
	 * one instance.
	 */
	private UnicoButton btnDuplicar;

	public MetaVendasWW() {
		super(null, GeraDocumentacao.IIiiIiiiiIIii(""));
		setRegraNegocio(MetaVendasRN.getInstance());
		setColunaDescricao(FilialItem.IIiiIiiiiIIii(""));
		montaJanela();
		addButtonAcao(getBtnDuplicar());
		// The shortcut reuses the button's own action from getActionPerformed, so F10 and a click
		// run the same duplicate code.
		configuraTeclaAtalho(KeyEvent.VK_F10, getBtnDuplicar().getActionPerformed());
	}

	protected JanelaTransacao criaTransacaoFilha() {
		return new MetaVendasTransacao(getId(), GeraDocumentacao.IIiiIiiiiIIii(""));
	}
	
	public UnicoButton getBtnDuplicar() {
        if (btnDuplicar == null) {
            btnDuplicar = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), GeraDocumentacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.INCLUIR);
            btnDuplicar.setNomeAcao(FilialItem.IIiiIiiiiIIii(""));
            btnDuplicar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Nothing happens unless a row index above -1 is selected.
                    if (getTable().getSelectedRow() > -1) {
                        long onid = getTablePanel().getValorFromLinhaSelecionadaLong("");
                        // The record is reloaded by the id read from the selected row, and then
                        // only its code is replaced before it is inserted again.
                        MetaVendas metaVendasTemp = MetaVendasRN.getInstance().buscarPorId(onid);
                        try {
                        	// A user-message exception from either getCodigoUnico or incluir is
                        	// shown through UnicoTratamentoExcecao rather than thrown.
                        	metaVendasTemp.setCodigo(MetaVendasRN.getInstance().getCodigoUnico(Contexto.getInstance().getSessao()));
                        	MetaVendasRN.getInstance().incluir(metaVendasTemp, Contexto.getInstance().getSessao());
                        } catch (UnicoMensagemUsuarioException e1) {
                            UnicoTratamentoExcecao.tratarErro(e1);
                        }
                        // The table is refreshed whether or not the insert succeeded.
                        getTablePanel().atualizaTabela();
                    }
                }
            });
        }
        return btnDuplicar;
    }

}
