/*
 * Shows the items of one kit, identified by idKit, in a grid supplied by KitRN, and keeps a bold
 * totals label in the footer in step with it. The label text comes from KitRN and is refreshed
 * after construction, after each grid load and after atualizaTabela; printing appends the same
 * text. One column is recomputed per rendered row as price times quantity. An action button
 * reports the quantity KitRN calculates, editing opens a KitTransacao for the same kit, and
 * deletion is refused unless KitRN reports more than one kit item.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.desktop.PrecoCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.SaidaImpressaoPanel;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public class KitWW extends JanelaTrabalharCom<KitRN> {

	/**
	 * Kit whose items the grid lists; it is passed to the KitRN queries and to the child
	 * transaction.
	 */
	private final Long idKit;
    private final String descricaoKit;
    private UnicoLabel labelTotais;
    private UnicoButton btnCalcularQuantidadePossivelKit;
              
    public KitWW(Long idKit, String descricaoKit) {
        super(null, VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + descricaoKit);
        this.idKit       = idKit;
        this.descricaoKit  = descricaoKit;
        // Grid rows come from KitRN for this kit and the current session.
        getTablePanel().setGridControler(KitRN.getInstance().getGrid(Contexto.getInstance().getSessao(), idKit));
        // Four columns, keyed by column id, are drawn through PrecoCellRenderer with 2 as its
        // first argument.
        getTablePanel().getMapRenderer().put("", new PrecoCellRenderer(2, WrapLayout.IIiiIiiiiIIii("")));
        getTablePanel().getMapRenderer().put(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, WrapLayout.IIiiIiiiiIIii("")));
        getTablePanel().getMapRenderer().put(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, WrapLayout.IIiiIiiiiIIii("")));
        getTablePanel().getMapRenderer().put(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), new PrecoCellRenderer(2, WrapLayout.IIiiIiiiiIIii("")));
        montaJanela();
        // The column customizer menu may be absent, so the customizable column list is set only
        // when it exists.
        if (getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer() != null) {
        	getTablePanel().getUnicoConfiguradorColunaPopupMenuCustomizer().setColunasCustomizaveis(KitRN.getInstance().getColunaGridCustomizaveisWW());
        }
        // Runs for each rendered cell, but only the one matching column is rewritten, with the
        // row's price times its quantity. A missing quantity counts as zero, so that cell shows
        // 0.00. The result is rounded to two places with ties going to even: price 0.125 and
        // quantity 1 give 0.12, and price 12.345 and quantity 2 give 24.69.
        getTablePanel().setConfiguradorTableCellRenderer((comp, row, column) -> {
            if (column == getTable().getIndexColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""))) {
                BigDecimal precoKitKit = (BigDecimal) getTable().getValorPorIdColuna(WrapLayout.IIiiIiiiiIIii(""), row);
                BigDecimal quantidade = (BigDecimal) getTable().getValorPorIdColuna(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), row);
                if (quantidade == null) {
                	quantidade = BigDecimal.ZERO;
                }
                BigDecimal novoValor = precoKitKit.multiply(quantidade).setScale(2, RoundingMode.HALF_EVEN);
                getTable().setValueAt(novoValor, row, column); //Grava na celula o preco multiplicado pela quantidade
            }
        });
        // The footer label and the action button are created lazily by their getters, and the
        // total is filled once before any reload happens.
        addComponenteRodape(getLabelTotais());
        addButtonAcao(getBtnCalcularQuantidadePossivelKit());
        atualizarLabelTotal();
        // Refreshing the total in finalCarga keeps the label in step with each completed grid
        // load; the other two callbacks do nothing.
        getTablePanel().addUnicoTableListener(new UnicoTableListener() {

			@Override
			public void inicioCarga() {
			}

			@Override
			public void finalCarga() {
				atualizarLabelTotal();
			}

			@Override
			public void carregaLinha(int linha, Map<String, Object> colunaValor) {
			}
        });
    }

	/**
	 * Builds the button once and reuses it. On click it asks KitRN for the possible quantity of
	 * this kit and shows it formatted with a quantity mask chosen from the result's scale. A
	 * UnicoMensagemUsuarioException from KitRN does not propagate; it is shown as an informational
	 * message without its error code.
	 */
	private UnicoButton getBtnCalcularQuantidadePossivelKit() {
		if (btnCalcularQuantidadePossivelKit == null) {
			btnCalcularQuantidadePossivelKit = new UnicoButton(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), IconesFactory.Botoes.PROCESSAR);
			btnCalcularQuantidadePossivelKit.addActionListener(acao -> {
					try {
						BigDecimal precoKit =  KitRN.getInstance().calcularQuantidadePossivel(Contexto.getInstance().getSessao(), idKit);
						MensagemSistema.showMensagemInformacao(WrapLayout.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + Util.formataNumero(precoKit, Util.getMascaraQuantidade(precoKit.scale())) + WrapLayout.IIiiIiiiiIIii(""));
					} catch (UnicoMensagemUsuarioException e) {
						MensagemSistema.showMensagemInformacaoComDescricao(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""), 
								WrapLayout.IIiiIiiiiIIii(""), e.getMensagemSemCodigoDeErro());
					}
			});
		}
		return btnCalcularQuantidadePossivelKit;
	}

	@Override
    protected JanelaTransacao<KitView> criaTransacaoFilha() {
        return new KitTransacao(getId(), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii("") + descricaoKit, idKit);
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
    	if (KitRN.getInstance().possuiMaisDeUmItemKit(idKit)) {
    		super.excluir();
    	} else {
    		throw new UnicoMensagemUsuarioException(WrapLayout.IIiiIiiiiIIii(""), VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
    	}
    }

    @Override
    public void atualizaTabela() {
    	super.atualizaTabela();
    	atualizarLabelTotal();
    }
    
    @Override
    protected void customizarImpressaoGrid(SaidaImpressaoPanel saidaImpressao, UViewer uviewer) {
    	uviewer.escreveTexto(getLabelTotais().getText());
    }
    
    /**
     * The text is built entirely by KitRN for this kit and session, and nothing is computed
     * locally.
     */
    private void atualizarLabelTotal() {
    	getLabelTotais().setText(KitRN.getInstance().buscarMsgPrecoKit(Contexto.getInstance().getSessao(), idKit));
    }

    /**
     * Created once, in bold 12-point type using the label's existing font family.
     */
    private UnicoLabel getLabelTotais() {
    	if (labelTotais == null) {
    		labelTotais = new UnicoLabel();
        	labelTotais.setFont(new java.awt.Font(labelTotais.getFont().getName(), Font.BOLD, 12));
        	labelTotais.setUtilizarSufixoLabel(false);
    	}
    	return labelTotais;
    }
}
