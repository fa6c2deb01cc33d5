/*
 * Lists TributacaoNacionalISS records in a tree table and opens a TributacaoNacionalISSTransacao
 * document for the selected row. The constructor installs the tree controller for the current
 * session, hides printing and builds the window. It then binds F2, F3, F4 and Ctrl+W to the four
 * buttons and adds them to the action bar. Each button's listener calls a one-line method that
 * passes a fixed mode to abrirTransacao, and any UnicoMensagemUsuarioException goes to
 * UnicoTratamentoExcecao.tratarErro. After a save, the document refreshes this window's table.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.TributacaoNacionalISS;
import br.telnerio.commons.modulo.produto.regranegocio.TributacaoNacionalISSRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTreeTrabalharCom;
import br.telnerio.desktop.sistema.TrabalharComFrame;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public class TributacaoNacionalISSWW
		extends
			JanelaTreeTrabalharCom<TributacaoNacionalISSRN> {

	public static final String ID_JANELA = "";
	private UnicoButton botaoIncluir;
	private UnicoButton  botaoAlterar ;
	private UnicoButton  botaoExcluir ;
	private UnicoButton botaoVisualizar;

	public TributacaoNacionalISSWW() {
		super(null, ID_JANELA);
		this.getTreeTablePanel().setTreeControler(TributacaoNacionalISSRN.getInstance().
            getTreeControler(Contexto.getInstance().getSessao()));
		setBotaoImprimirVisivel(false);
		montaJanela();
		// The shortcuts take each button's action from its getter, which builds the button on
		// first use. The same instances are then added to the action bar, so a key press and a
		// click reach one listener.
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F2, 0,
				getBotaoIncluir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F3, 0,
				getBotaoAlterar().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_F4, 0,
				getBotaoExcluir().getActionPerformed());
		Janela.configuraTeclaAtalho(this, KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK,
				getBotaoVisualizar().getActionPerformed());

		this.addButtonAcao(getBotaoIncluir());
		this.addButtonAcao(getBotaoAlterar());
		this.addButtonAcao(getBotaoExcluir());
		this.addButtonAcao(getBotaoVisualizar());
	}

	/**
	 * The button is built once and cached, so later calls return the same instance and its
	 * listener is never added twice.
	 */
	private UnicoButton  getBotaoIncluir() {
		if (botaoIncluir == null) {
            botaoIncluir = new UnicoButton (RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					ConsultaPreco.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.INCLUIR);
			botaoIncluir.addActionListener(ev -> {
                try {
                    incluir();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return botaoIncluir;
	}

    /**
     * Mode 0 is the only mode for which abrirTransacao binds no id, so the document opens with no
     * record bound.
     */
    private void incluir() throws UnicoMensagemUsuarioException {
		abrirTransacao(0);
	}

	private UnicoButton  getBotaoAlterar() {
		if (botaoAlterar == null) {
            botaoAlterar = new UnicoButton (RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
					ConsultaPreco.IIiiIiiiiIIii(""),
					IconesFactory.Botoes.ALTERAR);
			botaoAlterar.addActionListener(ev -> {
                try {
                    alterar();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return botaoAlterar;
	}

    private void alterar() throws UnicoMensagemUsuarioException {
		abrirTransacao(1);
	}

	private UnicoButton  getBotaoExcluir() {
        if (botaoExcluir == null) {
            botaoExcluir = new UnicoButton (RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    ConsultaPreco.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR);
            botaoExcluir.addActionListener(ev -> {
                try {
                    excluir();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return botaoExcluir;
	}

    private void excluir() throws UnicoMensagemUsuarioException {
		abrirTransacao(2);
	}

	public UnicoButton  getBotaoVisualizar() {
        if (botaoVisualizar == null) {
            botaoVisualizar = new UnicoButton (RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""),
                    ConsultaPreco.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.VISUALIZAR);
            botaoVisualizar.setNomeAcao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""));
            botaoVisualizar.addActionListener(ev -> {
                try {
                    visualizar();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }
            });
		}
		return botaoVisualizar;
	}

    private void visualizar() throws UnicoMensagemUsuarioException {
		abrirTransacao(4);
	}

    /**
     * Creates a new document on every call, seeded with the record selected in the table or with
     * null, and hands it to TrabalharComFrame. Example: clicking the change button with the row
     * for id 7 selected passes mode 1, binds id 7 and adds a value from that row to the title.
     */
    protected void abrirTransacao(int modo) throws UnicoMensagemUsuarioException {
		TributacaoNacionalISSTransacao transacao;
		transacao = new TributacaoNacionalISSTransacao("", ConsultaPreco.IIiiIiiiiIIii(""),
                getTributacaoNacionalISSSelecionada()) {

			// This anonymous subclass hooks depoisGravar: after the normal save handling, the
			// outer window's table is reloaded so that the new or changed record shows.
			@Override
			protected void depoisGravar()
					throws UnicoMensagemUsuarioException {
				super.depoisGravar();
				TributacaoNacionalISSWW.this.atualizaTabela();
			}
		};
		// The mode is set before eventoExibirTransacao runs and before the form panel is shown, so
		// both steps see the chosen mode.
		transacao.setModo(modo);
		transacao.eventoExibirTransacao();
		transacao.getFormPanel().eventoMostraFormPanel(transacao);
		// Modes 1, 2 and 4 bind the document to the id of the selected tree row and add a value
		// from that row to the title; mode 0 clears the binding.
		if (modo != 0) {
            transacao.setIdBinding(this.getTreeTablePanel().getValorFromLinhaSelecionadaLong(""));
            transacao.setComplementoTitulo(this.getTreeTablePanel()
                    .getValorFromLinhaSelecionadaString(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));
		} else {
            transacao.setIdBinding(null);
		}
		TrabalharComFrame.addDocument(transacao);
	}

    /**
     * Loads the full record through TributacaoNacionalISSRN using the selected row's id. With no
     * row selected it returns null, and the document starts without a record.
     */
    private TributacaoNacionalISS getTributacaoNacionalISSSelecionada() {
		if (this.isLinhaSelecionada()) {
            return TributacaoNacionalISSRN.getInstance().buscarPorId(
					this.getValorFromLinhaSelecionadaLong(""));
		}
		return null;
	}
}
