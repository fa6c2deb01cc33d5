package Sistema.Util.PdvConf.Aba;

import Sistema.RN.FechaCaixaSePassouMeiaNoite;

import solnovex.BemaString;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoFolhaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoComponent;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import java.awt.Color;

public class EvlarixAba extends Aba {
    private UnicoCheckBox chkBuscaProdutosDoGrupoSelecionado;
    private UnicoCheckBox chkExibirValores;
    private UnicoCheckBox chkExibirValorTotalContasAbertas;
    private UnicoCheckBox chkUsarIconesPequenosListagemContas;
    private UnicoCheckBox chkImprimirComprovanteDePagamento;
    private UnicoCheckBox chkImprimirCancelamentoNaoFiscal;
    private UnicoCheckBox chkHabilitarMensagemTrocoRepique;
    private UnicoAutoCompletionComboBox comboPontoImpressaoSenhaBalcao;
    private UnicoAutoCompletionComboBox comboPontoImpressaoTicket;
    private UnicoAutoCompletionComboBox comboPontoImpressaoSegundaViaPedido;
    private UnicoAutoCompletionComboBox comboPontoImpressaoConferencia;
    private UnicoCheckBox chkCorteParcial;
    private UnicoCheckBox chkImprimirEmArquivoDEBUG;
    private UnicoLabel labelTerminalLancamento;
    private UnicoCheckBox chkItensCondensadosConferencia;
    private UnicoCheckBox chkExibirBotoesParaAlterarQuantidadeItem;
    private UnicoCheckBox chkCarregarIconesWebCargaBase;
    private UnicoCheckBox chkVisualizarResumoPedidoComanda;
    private UnicoCheckBox chkVisualizarResumoPedidoMesaConta;
    private UnicoCheckBox chkVisualizarResumoPedidoDelivery;

    public UnicoLabel getLabelTerminalLancamento() {
		if (labelTerminalLancamento == null) {
			labelTerminalLancamento = new UnicoLabel(BemaString.IIiiIiiIIiIi(""));
			labelTerminalLancamento.setForeground(Color.red);
			labelTerminalLancamento.setVisible(false);
		}
		return labelTerminalLancamento;
	}

	public UnicoCheckBox getChkImprimirCancelamentoNaoFiscal() {
        if (chkImprimirCancelamentoNaoFiscal == null) {
            chkImprimirCancelamentoNaoFiscal = new UnicoCheckBox("");
            chkImprimirCancelamentoNaoFiscal.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkImprimirCancelamentoNaoFiscal.setValorDefault(true);
        }
        return chkImprimirCancelamentoNaoFiscal;
    }
    public UnicoCheckBox getChkHabilitarMensagemTrocoRepique() {
        if (chkHabilitarMensagemTrocoRepique == null) {
            chkHabilitarMensagemTrocoRepique = new UnicoCheckBox("");
            chkHabilitarMensagemTrocoRepique.setText(BemaString.IIiiIiiIIiIi(""));
            chkHabilitarMensagemTrocoRepique.setValorDefault(false);
        }
        return chkHabilitarMensagemTrocoRepique;
    }
    public UnicoAutoCompletionComboBox getComboPontoImpressaoSenhaBalcao() {
        if (comboPontoImpressaoSenhaBalcao == null) {
            comboPontoImpressaoSenhaBalcao = new UnicoAutoCompletionComboBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoSenhaBalcao.setObrigatorio(false);
            comboPontoImpressaoSenhaBalcao.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return comboPontoImpressaoSenhaBalcao;
    }
    public UnicoAutoCompletionComboBox getComboPontoImpressaoTicket() {
        if (comboPontoImpressaoTicket == null) {
            comboPontoImpressaoTicket = new UnicoAutoCompletionComboBox(BemaString.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoTicket.setObrigatorio(false);
            comboPontoImpressaoTicket.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return comboPontoImpressaoTicket;
    }
    public UnicoAutoCompletionComboBox getComboPontoImpressaoSegundaViaPedido() {
        if (comboPontoImpressaoSegundaViaPedido == null) {
            comboPontoImpressaoSegundaViaPedido = new UnicoAutoCompletionComboBox(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoSegundaViaPedido.setObrigatorio(false);
            comboPontoImpressaoSegundaViaPedido.setRegraNegocio(PontoImpressaoRN.getInstance());
        }
        return comboPontoImpressaoSegundaViaPedido;
    }
	public UnicoAutoCompletionComboBox getComboPontoImpressaoConferencia() {
        if (comboPontoImpressaoConferencia == null) {
            comboPontoImpressaoConferencia = new UnicoAutoCompletionComboBox(BemaString.IIiiIiiIIiIi(""), 70);
            comboPontoImpressaoConferencia.setObrigatorio(false);
            comboPontoImpressaoConferencia.setRegraNegocio(PontoImpressaoFolhaRN.getInstance());
        }
        return comboPontoImpressaoConferencia;
    }
    private UnicoCheckBox chkOcultarComandasBloqueadas;
    public UnicoCheckBox getChkImprimirComprovanteDePagamento() {
        if (chkImprimirComprovanteDePagamento == null) {
            chkImprimirComprovanteDePagamento = new UnicoCheckBox("");
            chkImprimirComprovanteDePagamento.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkImprimirComprovanteDePagamento;
    }
    public UnicoCheckBox getChkBuscaProdutosDoGrupoSelecionado() {
        if (chkBuscaProdutosDoGrupoSelecionado == null) {
            chkBuscaProdutosDoGrupoSelecionado = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
            chkBuscaProdutosDoGrupoSelecionado.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return chkBuscaProdutosDoGrupoSelecionado;
    }
	public UnicoCheckBox getChkExibirBotoesParaAlterarQuantidadeItem() {
		if (chkExibirBotoesParaAlterarQuantidadeItem == null) {
			chkExibirBotoesParaAlterarQuantidadeItem = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
			chkExibirBotoesParaAlterarQuantidadeItem.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkExibirBotoesParaAlterarQuantidadeItem;
	}
    public UnicoCheckBox getChkExibirValores() {
        if (chkExibirValores == null) {
            chkExibirValores = new UnicoCheckBox("");
            chkExibirValores.setText(BemaString.IIiiIiiIIiIi(""));
            chkExibirValores.setValorDefault(true);
        }
        return chkExibirValores;
    }
    public UnicoCheckBox getChkCarregarIconesWebCargaBase() {
        if (chkCarregarIconesWebCargaBase == null) {
            chkCarregarIconesWebCargaBase = new UnicoCheckBox("");
            chkCarregarIconesWebCargaBase.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkCarregarIconesWebCargaBase.setValorDefault(true);
        }
        return chkCarregarIconesWebCargaBase;
    }
    public UnicoCheckBox getChkVisualizarResumoPedidoMesaConta() {
        if (chkVisualizarResumoPedidoMesaConta == null) {
            chkVisualizarResumoPedidoMesaConta = new UnicoCheckBox("");
            chkVisualizarResumoPedidoMesaConta.setText(BemaString.IIiiIiiIIiIi(""));
            chkVisualizarResumoPedidoMesaConta.setValorDefault(true);
        }
        return chkVisualizarResumoPedidoMesaConta;
    }
    public UnicoCheckBox getChkVisualizarResumoPedidoDelivery() {
        if (chkVisualizarResumoPedidoDelivery == null) {
            chkVisualizarResumoPedidoDelivery = new UnicoCheckBox("");
            chkVisualizarResumoPedidoDelivery.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkVisualizarResumoPedidoDelivery.setValorDefault(true);
        }
        return chkVisualizarResumoPedidoDelivery;
    }
    public UnicoCheckBox getChkVisualizarResumoPedidoComanda() {
        if (chkVisualizarResumoPedidoComanda == null) {
            chkVisualizarResumoPedidoComanda = new UnicoCheckBox("");
            chkVisualizarResumoPedidoComanda.setText(BemaString.IIiiIiiIIiIi(""));
            chkVisualizarResumoPedidoComanda.setValorDefault(true);
        }
        return chkVisualizarResumoPedidoComanda;
    }
    public UnicoCheckBox getChkExibirValorTotalContasAbertas() {
        if (chkExibirValorTotalContasAbertas == null) {
            chkExibirValorTotalContasAbertas = new UnicoCheckBox("");
            chkExibirValorTotalContasAbertas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkExibirValorTotalContasAbertas.setValorDefault(true);
        }
        return chkExibirValorTotalContasAbertas;
    }
    public UnicoCheckBox getChkUsarIconesPequenosListagemContas() {
        if (chkUsarIconesPequenosListagemContas == null) {
            chkUsarIconesPequenosListagemContas = new UnicoCheckBox("");
            chkUsarIconesPequenosListagemContas.setText(BemaString.IIiiIiiIIiIi(""));
            chkUsarIconesPequenosListagemContas.setValorDefault(true);
        }
        return chkUsarIconesPequenosListagemContas;
    }
	public UnicoCheckBox getChkCorteParcial() {
        if (chkCorteParcial == null) {
            chkCorteParcial = new UnicoCheckBox("");
            chkCorteParcial.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkCorteParcial.setValorDefault(false);
        }
        return chkCorteParcial;
    }
    public UnicoCheckBox getChkItensCondensadosConferencia() {
        if (chkItensCondensadosConferencia == null) {
            chkItensCondensadosConferencia = new UnicoCheckBox(BemaString.IIiiIiiIIiIi(""));
            chkItensCondensadosConferencia.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            chkItensCondensadosConferencia.setValorDefault(true);
        }
        return chkItensCondensadosConferencia;
    }
	public UnicoCheckBox getChkImprimirEmArquivoDEBUG() {
        if (chkImprimirEmArquivoDEBUG == null) {
            chkImprimirEmArquivoDEBUG = new UnicoCheckBox("");
            chkImprimirEmArquivoDEBUG.setText(BemaString.IIiiIiiIIiIi(""));
            chkImprimirEmArquivoDEBUG.setValorDefault(false);
        }
        return chkImprimirEmArquivoDEBUG;
    }
    private UnicoComponent getChkOcultarComandasBloqueadas() {
		if (chkOcultarComandasBloqueadas == null) {
			chkOcultarComandasBloqueadas = new UnicoCheckBox("");
			chkOcultarComandasBloqueadas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
		}
		return chkOcultarComandasBloqueadas;
	}
	private UnicoNumberField textSegundosAtualizacaoContas;
	public UnicoNumberField getTextSegundosAtualizacaoContas() {
        if (textSegundosAtualizacaoContas == null) {
            textSegundosAtualizacaoContas = new UnicoNumberField(BemaString.IIiiIiiIIiIi(""),
                    FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
            textSegundosAtualizacaoContas.setToolTipText(BemaString.IIiiIiiIIiIi(""));
            textSegundosAtualizacaoContas.setText(FechaCaixaSePassouMeiaNoite.IIiiIiiIIiIi(""));
        }
        return textSegundosAtualizacaoContas;
    }
}
