/*
 * Drives the point-of-sale screen that applies or cancels a discount or surcharge on single items
 * of the current sale. executa builds the view, wires the listeners and loads the sale's eligible
 * items into the table. The user picks a row and types a percentage, an amount or a net value, and
 * atualizaValor derives the other two through the shared fields percentual,
 * valorDescontoAcrescimo, valorLiquido and valorItem. Function 3 calls grava, which applies the
 * values to the selected row or to every row: it checks limits, asks for a supervisor login when
 * needed, sends the change to the fiscal printer and then persists the item. A row must be
 * selected before saving, because selecionaItem sets valorItem and podeExecutar.
 */
package Sistema.Control;

import Sistema.Componentes.NumericInput;
import Sistema.Componentes.Tabela;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.UsuarioPdv;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.LoginUtil;
import Sistema.RN.Operacao.AlteraItem;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Operacao.SubtotalizarOperacao;
import Sistema.RN.Promocoes.TotalizaDescontoPromocoes;
import Sistema.View.DescontoAcrescimoView;
import Sistema.View.DescontoAcrescimoView.ItemVenda;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoDescontoPdv;
import br.telnerio.commons.modulo.produto.regranegocio.PrecoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;
import br.telnerio.desktop.KeyPressedKeyListener;
import br.telnerio.desktop.KeyReleasedKeyListener;

import tellevia.jni.FISCAL;

import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class DescontoAcrescimoAcao extends AbstractAcaoFormPanel<DescontoAcrescimoView> {
    /**
     * Codes passed to atualizaValor that tell which of the three input fields was just edited, so
     * the other two can be derived from it.
     */
    private static final int DEPOIS_PERCENTUAL = 0;
    private static final int DEPOIS_VALOR_DESCONTO_ACRESCIMO = 1;
    private static final int DEPOIS_VALOR_LIQUIDO = 2;
    /**
     * Function code that either opens the highlighted row for editing or cancels the adjustment it
     * already carries, as decided in selecionaOuCancela.
     */
    private static final int SELECIONA = 2;
    /**
     * Index of the discount entry in the function combo; every other index is handled as
     * surcharge.
     */
    private static final int DESCONTO = 0;
    /**
     * Read once at construction; its operation id scopes the item list and the supervisor release
     * records.
     */
    private final OperacaoContexto contexto = getPC().getOperacaoContexto();
    /**
     * Filled and sorted by name in inicializa, and the motive combo is filled in the same order,
     * so the combo's selected index is a valid index into this list.
     */
    private List<MotivoDesconto> motivosDesconto;
    private BigDecimal percentual = BigDecimal.ZERO;
    private BigDecimal valorDescontoAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorLiquido = BigDecimal.ZERO;
    /**
     * Base value of the selected row (gross price minus promotion discount) from which every
     * percentage, amount and net value is computed; null until a row is selected.
     */
    private BigDecimal valorItem;
    private ItemVenda itemSelecionado;
    private boolean existeItens;
    private final boolean acrescimoHabilitado;
    /**
     * Net value a supervisor has already approved; validarDesconto skips a new login when the
     * current net equals it. selecionaItem resets it to zero on each new selection.
     */
    private BigDecimal valorLiquidoAutorizado;
    /**
     * Set true by selecionaItem and set back to false by the deferred task in limparCampos;
     * function 3 refuses to save while it is false.
     */
    private boolean podeExecutar;
    /**
     * Supervisor who released a sale below the minimum price for the item being processed;
     * venderPrecoMinimo clears and sets it.
     */
    private UsuarioPdv supervisorPrecoMinimo;
    /**
     * Supervisor who approved a discount above the limit; grava clears it once per save, so a
     * single login also covers the later rows of an all-items save.
     */
    private UsuarioPdv supervisorDesconto;
    private final UsuarioPdv usuario;
    
    public DescontoAcrescimoAcao(UsuarioPdv usuario, boolean acrescimoHabilitado) {
    	this.acrescimoHabilitado = acrescimoHabilitado;
    	// Without an explicit user, the PC's current supervisor is used; this user's limits are
    	// the ones validarDesconto checks first.
    	this.usuario = usuario == null ? getPC().getSupervisor() : usuario;
    }
    
    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog()
                .escreve(FISCAL.IIiiIiiIIiIi(""),
                        getClass().getSimpleName());
        // The view has to exist before registraListeners and inicializa, because both read its
        // components.
        setFormPanel(new DescontoAcrescimoView());
        registraListeners();
        // When the sale has no eligible items, the screen closes at once through the same Escape
        // path the user would take.
        if (inicializa() == false) {
            trataRequisicaoControle(KeyEvent.VK_ESCAPE);
        } else {
            getPC().getPainelEntradaSaida()
                    .habilitaMensagem(
                            "");
            getPC().getPainelMenu().iniciaMenu();
            getPC().getPainelMenu().habilitaESC(EscreveConsumidor.IIiiIiiIIiIi(""));
            // Menu options 3 and 2 correspond to the function codes handled in
            // trataRequisicaoFuncao.
            getPC().getPainelMenu().habilitaOpcao(3, FISCAL.IIiiIiiIIiIi(""));
            getPC().getPainelMenu().habilitaOpcao(2, EscreveConsumidor.IIiiIiiIIiIi(""));
            getPC().mostraPainelProdutoVendido(false);
        }
    }
    
    public void registraListeners() {
        // Each input recomputes the other two on key release, passing its own code so
        // atualizaValor knows which value is the source.
        getFormPanel().getTxtValorLiquido().addKeyListener((KeyReleasedKeyListener) event -> this.atualizaValor(event, DEPOIS_VALOR_LIQUIDO));
        getFormPanel().getTxtValorDescontoAcrescimo().addKeyListener((KeyReleasedKeyListener) event -> this.atualizaValor(event, DEPOIS_VALOR_DESCONTO_ACRESCIMO));
        getFormPanel().getTxtPercentual().addKeyListener((KeyReleasedKeyListener) event -> this.atualizaValor(event, DEPOIS_PERCENTUAL));
        // Changing the function reselects the highlighted row, relabels the fields and enables the
        // motive combo only for discount, then recomputes.
        getFormPanel().getCmbFuncao().addItemListener((ItemEvent event) -> {
            selecionaItem();
            if (getFormPanel().getCmbFuncao().getSelectedIndex() == DESCONTO) {
                getFormPanel().getLabel(getFormPanel().getTxtPercentual()).setText(
                        FISCAL.IIiiIiiIIiIi(""));
                getFormPanel().getLabel(getFormPanel().getTxtValorDescontoAcrescimo()).setText(
                        EscreveConsumidor.IIiiIiiIIiIi(""));
                getFormPanel().getLegenda().setText(FISCAL.IIiiIiiIIiIi(""));
                getFormPanel().getCmbMotivoDesconto().setEnabled(true);
            } else {
                // A surcharge cannot be chosen for a promotional item: the combo is put back to
                // discount and the handler stops before recomputing.
                if (this.itemSelecionado.isEstaEmPromocao() && event.getStateChange() == ItemEvent.SELECTED) {
                    getFormPanel().getCmbFuncao().setSelectedIndex(DESCONTO);
                    getPC().exibeMensagem("",
                            EscreveConsumidor.IIiiIiiIIiIi(""));
                    return;
                }
                getFormPanel().getLabel(getFormPanel().getTxtPercentual()).setText(
                        FISCAL.IIiiIiiIIiIi(""));
                getFormPanel().getLabel(getFormPanel().getTxtValorDescontoAcrescimo()).setText(
                        EscreveConsumidor.IIiiIiiIIiIi(""));
                getFormPanel().getLegenda().setText(FISCAL.IIiiIiiIIiIi(""));
                getFormPanel().getCmbMotivoDesconto().setEnabled(false);
            }
            // A null event skips the Enter check, so the values are recomputed from the current
            // percentage under the new function.
            atualizaValor(null, DEPOIS_PERCENTUAL);
        });
        getFormPanel().getTable().addKeyListener((KeyPressedKeyListener) tecla -> {
            try {
                // The raw key passes through the terminal's keyboard mapping; converted code 10
                // opens the row, 127 cancels its adjustment, and any other key goes to the general
                // handler.
                int teclaConv = getPC().getTeclado().converte(tecla.getKeyCode());
                if (teclaConv == 10) {
                    selecionaItem();
                } else if (teclaConv == 127) {
                    cancelaLancamento();
                } else {
                    getPC().processaTecla(tecla);
                }
            } catch (UnicoMensagemUsuarioException ex) {
                getPC().getLog().escreveErro(EscreveConsumidor.IIiiIiiIIiIi(""), ex);
            }
        });
    }
    
    @Override
    public void trataRequisicaoFuncao(final int funcao)
            throws UnicoMensagemUsuarioException {
        switch (funcao) {
            case 3:
                // Saving needs a selected row and at least one discount motive, since
                // lancarDesconto reads the motive list by the combo's index.
                if (podeExecutar) {
                    if (motivosDesconto.isEmpty()) {
                        getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""),
                                FISCAL.IIiiIiiIIiIi(""));
                    } else {
                        grava();
                    }
                } else {
                    getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
                }
                break;
            case SELECIONA:
                selecionaOuCancela();
                break;
            default:
                break;
        }
    }
    
    private void grava() throws UnicoMensagemUsuarioException {
    	// The typed percentage is kept aside because the loop below overwrites percentual and the
    	// field for each row.
    	BigDecimal percentualLido = ((DescontoAcrescimoView)getFormPanel()).getTxtPercentual().getValor();
    	// Cleared so that a supervisor approval from an earlier save is never reused.
    	supervisorDesconto = null;
        // Index 1 of the all-products combo applies the typed percentage to every row; any other
        // index applies the current values to the selected row only.
        if (((DescontoAcrescimoView)getFormPanel()).getCmbTodosProdutos().getSelectedIndex() == 1) {
	    	ItemVenda itemSel = itemSelecionado;
	    	// With property 398 off, promotional rows are skipped, matching the check in
	    	// selecionaItem.
	    	boolean percDescGeral = PropriedadeRN.getInstance().getPropriedadeBoolean(getPC().getSessao().getFilial(), 
	    			398);
	    	try {
		    	List<ItemVenda> itensVenda = ((DescontoAcrescimoView)getFormPanel()).getItensVenda();
		    	for (int i = 0, t = itensVenda.size(); i < t; i++) {
		    		ItemVenda iv = itensVenda.get(i);
	    			if (!percDescGeral && iv.isEstaEmPromocao()) {
			    		continue;
		    		}
		    		itemSelecionado = iv;
		    		// An existing discount or surcharge on the row is cancelled first, so the new
		    		// one replaces it instead of stacking.
		    		if (iv.getValorDesconto().compareTo(BigDecimal.ZERO) != 0 || iv.getValorAcrescimo().compareTo(BigDecimal.ZERO) != 0) {
                        cancelaLancamentoAplicadoTodos();
                    }
		    		valorItem = itemSelecionado.getValor();
	    			// Derives this row's amount and net value from the shared percentage; for
	    			// example 10% over base 30.00 with a result of 3.00 gives net 27.00 for
	    			// discount.
	    			ajustarVariavelPorPercentual(iv);
		    		// Only the last row shows the confirmation and clears the fields, so the form
		    		// stays filled while the earlier rows are processed.
		    		lancaValor(i == t - 1);
		    		// Puts the typed percentage back before the next row is processed.
		    		percentual = percentualLido;
		        	((DescontoAcrescimoView)getFormPanel()).getTxtPercentual().setValor(percentual);
		    	}
			} catch (UnicoMensagemUsuarioException e) {
				itemSelecionado = itemSel;
				valorItem = itemSelecionado.getValor();
				valorLiquidoAutorizado = BigDecimal.ZERO;
				percentual = percentualLido;
				throw e;
			}
        } else {
        	lancaValor(true);
        }
    }
    
    /**
     * Routes by the function combo, so the combo must not change between typing the values and
     * saving.
     */
    private void lancaValor(boolean exibeConfirmacao) throws UnicoMensagemUsuarioException {
        if (getFormPanel().getCmbFuncao().getSelectedIndex() == DESCONTO) {
            lancarDesconto(exibeConfirmacao);
        } else {
            lancarAcrescimo(exibeConfirmacao);
        }
    }
    
    private void lancarAcrescimo(boolean exibeConfirmacao) throws UnicoMensagemUsuarioException {
        validarAcrescimo();
        itemSelecionado.setValorAcrescimo(valorDescontoAcrescimo);
        DetalheItem detalheItem = ItemUtil.getInstance().getItem(itemSelecionado.getId(), false);
        // The sale total is adjusted before the printer call; the true flag is the same one
        // cancelaDesconto uses to reverse a discount.
        SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(itemSelecionado.getValorAcrescimo(), true, 0, detalheItem);
        detalheItem.getItem().setAcrescimoItem(valorDescontoAcrescimo);
        // Monitoring, persistence and the redraw happen only when the printer accepts; otherwise
        // erroFatal receives the printer's message.
        if (getPC().getImpressoraFiscal().acrescimoItem(detalheItem)) {
            getPC().getMonitoramento().acrescimoItem(detalheItem);
            AlteraItem alteraItem = new AlteraItem(detalheItem.getItem());
            alteraItem.alterar();
            TotalizaDescontoPromocoes descontoPromocoes = new TotalizaDescontoPromocoes();
            // Promotion discounts are re-totalized after each item change, because the surcharge
            // alters the item's value.
            descontoPromocoes.totalizar();
            getPC().getPainelVenda().escreveItem(detalheItem, 4);
            getPC().getPainelVenda().scroll();
            if (exibeConfirmacao) {
                getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
                limparCampos();
            }
        } else {
            getPC().erroFatal(EscreveConsumidor.IIiiIiiIIiIi(""), getPC().getImpressoraFiscal().getMensagemErro());
        }
    }
    
    private void lancarDesconto(boolean exibeConfirmacao) throws UnicoMensagemUsuarioException {
        // Validation may open a supervisor login and set supervisorDesconto; any failure throws
        // before the item is touched.
        validarDesconto();
        DetalheItem detalheItem = ItemUtil.getInstance().getItem(itemSelecionado.getId(), false);
        Item item = detalheItem.getItem();
        ProdutoPdv produto = detalheItem.getProduto();
        // A declined minimum-price release returns quietly, with nothing applied and no error, so
        // grava continues with the next row.
        if (venderPrecoMinimo(produto, item) == false) {
            return;
        }
        // The unit net value from getValor is checked against cost; if the product ends up
        // criticized, its critique becomes the thrown message.
        ProdutoPdv.validarPrecoCustoComPrecoVenda(produto, getPC().getSessao(), getValor(produto, item));
        if (produto.isCriticado()) {
            throw new UnicoMensagemUsuarioException(FISCAL.IIiiIiiIIiIi(""), produto.getCritica());
        }
        itemSelecionado.setValorDesconto(valorDescontoAcrescimo);
        SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(itemSelecionado.getValorDesconto(), false, 0, detalheItem);
        item.setPercentualDescontoItem(percentual);
        item.setDescontoItem(valorDescontoAcrescimo);
        // A discount type already present on the item is kept; only an empty one defaults to item
        // discount.
        if (item.getTipoDesconto() == null) {
            item.setTipoDesconto(TipoDescontoPdv.DESCONTO_ITEM);
        }
        // Relies on the motive combo and motivosDesconto sharing the same order, as set up in
        // inicializa.
        item.setMotivoDescontoItem(motivosDesconto.get(getFormPanel().getCmbMotivoDesconto().getSelectedIndex()).getCodigo());
        // The discount is attributed to the PC's logged supervisor when there is one, including
        // one just set by validarDesconto; otherwise it goes to this screen's user.
        if (getPC().getSupervisor() != null) {
            item.setUsuarioDescontoItem(getPC().getSupervisor().getCodigo());
            detalheItem.setUsuarioDesconto(getPC().getSupervisor());
        } else {
            item.setUsuarioDescontoItem(usuario.getCodigo());
            detalheItem.setUsuarioDesconto(usuario);
        }
        if (getPC().getImpressoraFiscal().descontoItem(detalheItem)) {
            getPC().getMonitoramento().descontoItem(detalheItem);
            AlteraItem alteraItem = new AlteraItem(item);
            alteraItem.alterar();
            TotalizaDescontoPromocoes descontoPromocoes = new TotalizaDescontoPromocoes();
            descontoPromocoes.totalizar();
            getPC().getPainelVenda().escreveItem(detalheItem, 2);
            getPC().getPainelVenda().scroll();
            // Supervisor releases are recorded only after the printer has accepted the discount,
            // one record per release type.
            if (supervisorPrecoMinimo != null) {
                GravaSupervisorControlePdv.gravar(supervisorPrecoMinimo, contexto.getOperacao().getId(), item.getId(), TipoLiberacaoSupervisorPdv.LIBERA_PRECO_MINIMO);
            }
            if (supervisorDesconto != null) {
                GravaSupervisorControlePdv.gravar(supervisorDesconto, contexto.getOperacao().getId(), item.getId(), TipoLiberacaoSupervisorPdv.DESCONTO_ITEM);
            }
            if (exibeConfirmacao) {
                getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
                limparCampos();
            }
        } else {
            getPC().erroFatal(EscreveConsumidor.IIiiIiiIIiIi(""), getPC().getImpressoraFiscal().getMensagemErro());
        }
    }
    
    @Override
    public void trataRequisicaoControle(final int comando) throws UnicoMensagemUsuarioException {
        switch (comando) {
            // 27 is the Escape key code; it returns control to the capture panel and restores
            // focus.
            case 27:
                getPC().retomaPainelCaptura();
                getPC().retomaFoco();
                break;
            default:
                break;
        }
    }
    
    private void selecionaOuCancela() {
        List<ItemVenda> itensVenda = ((DescontoAcrescimoView) getFormPanel()).getItensVenda();
        // Reads the highlighted row; it toggles between opening a clean row and cancelling an
        // adjusted one.
        this.itemSelecionado = itensVenda.get(getFormPanel().getTable().getSelectedRow());
        if (this.itemSelecionado.getValorDesconto().compareTo(BigDecimal.ZERO) == 0
                && this.itemSelecionado.getValorAcrescimo().compareTo(BigDecimal.ZERO) == 0) {
            selecionaItem();
        } else {
            cancelaLancamento();
        }
    }
    
    /**
     * Keeps the three inputs consistent around valorItem; Enter releases are ignored so they
     * change no value.
     */
    private void atualizaValor(final KeyEvent event, final int opcao) {
        if (event != null && event.getKeyCode() == KeyEvent.VK_ENTER) {
            return;
        }
        switch (opcao) {
            case DEPOIS_PERCENTUAL:
                percentual = getFormPanel().getTxtPercentual().getValor();
                // Example: base 50.00 and 10% give an amount of 5.00 if the utility returns that,
                // so the net is 45.00 for discount or 55.00 for surcharge.
                valorDescontoAcrescimo = Util.valorDesconto(valorItem, percentual, 2);
                if (getFormPanel().getCmbFuncao().getSelectedIndex() == DESCONTO) {
                    valorLiquido = valorItem.subtract(valorDescontoAcrescimo);
                } else {
                    valorLiquido = valorItem.add(valorDescontoAcrescimo);
                }
                getFormPanel().getTxtValorDescontoAcrescimo().setValor(valorDescontoAcrescimo);
                getFormPanel().getTxtValorLiquido().setValor(valorLiquido);
                break;
            case DEPOIS_VALOR_DESCONTO_ACRESCIMO:
                // The typed amount is rounded to two places with HALF_EVEN before the net and the
                // percentage are derived from it.
                valorDescontoAcrescimo = getFormPanel().getTxtValorDescontoAcrescimo().getValor().setScale(2, RoundingMode.HALF_EVEN);
                if (getFormPanel().getCmbFuncao().getSelectedIndex() == DESCONTO) {
                    valorLiquido = valorItem.subtract(valorDescontoAcrescimo);
                } else {
                    valorLiquido = valorItem.add(valorDescontoAcrescimo);
                }
                percentual = Util.percentual(valorDescontoAcrescimo, valorItem);
                getFormPanel().getTxtPercentual().setValor(percentual);
                getFormPanel().getTxtValorLiquido().setValor(valorLiquido);
                break;
            case DEPOIS_VALOR_LIQUIDO:
                valorLiquido = getFormPanel().getTxtValorLiquido().getValor();
                if (getFormPanel().getCmbFuncao().getSelectedIndex() == DESCONTO) {
                    // The amount comes from the typed net: base 50.00 with net 42.50 gives a 7.50
                    // discount, and net 57.50 gives a 7.50 surcharge.
                    valorDescontoAcrescimo = valorItem.subtract(valorLiquido);
                } else {
                    valorDescontoAcrescimo = valorLiquido.subtract(valorItem);
                }
                percentual = Util.percentual(valorDescontoAcrescimo, valorItem);
                getFormPanel().getTxtPercentual().setValor(percentual);
                getFormPanel().getTxtValorDescontoAcrescimo().setValor(valorDescontoAcrescimo);
                break;
            default:
                break;
        }
    }
    
    /**
     * Returns true only when the sale has at least one eligible item; only then are the motives
     * loaded and the form put into its idle state.
     */
    private boolean inicializa() {
        if (acrescimoHabilitado) {
            getFormPanel().setTitle(FISCAL.IIiiIiiIIiIi(""), 20);
        }
        carregaListaItensVenda();
        if (existeItens) {
            Tabela table = getFormPanel().getTable();
            // The first row is highlighted so the selection keys have a target straight away.
            table.setRowSelectionInterval(0, 0);
            // The function combo can leave discount only when this screen was opened with
            // surcharge enabled.
            getFormPanel().getCmbFuncao().setEnabled(acrescimoHabilitado);
            motivosDesconto = MotivoDescontoRN.getInstance().buscarLista();
            motivosDesconto.sort((desconto1, desconto2) -> Util.compararObjetos(desconto1.getNome(), desconto2.getNome()));
            for (MotivoDesconto desconto : motivosDesconto) {
                getFormPanel().getCmbMotivoDesconto().addItem(desconto.getNome());
            }
            limparCampos();
            return true;
        } else {
            if (acrescimoHabilitado) {
                getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""),
                        FISCAL.IIiiIiiIIiIi(""));
            } else {
                getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""),
                        FISCAL.IIiiIiiIIiIi(""));
            }
        }
        return false;
    }
    
    /**
     * Accepts the discount only for a net strictly between zero and the base; over-limit cases
     * need a supervisor, and approval is remembered by net value.
     */
    private void validarDesconto() throws UnicoMensagemUsuarioException {
        // Example: with base 50.00, nets from 0.01 to 49.99 are checked; a net of 0.00 or 50.00 or
        // more goes to the error at the end.
        if (valorLiquido.compareTo(BigDecimal.ZERO) > 0 && valorLiquido.compareTo(valorItem) < 0) {
            String errosValidaoDesconto = null;
            Produto produto = ProdutoRN.getInstance().buscarPorCodigo(itemSelecionado.getProduto());
            // Without a product maximum, the user's own limit applies; with one, only the product
            // maximum is compared with the percentage.
            if (Util.bigDecimalNullOrZero(produto.getPercentualMaximoDesconto())) {
                errosValidaoDesconto = usuario.descontoDentroLimite(percentual, valorDescontoAcrescimo, false);
            } else if (percentual.compareTo(produto.getPercentualMaximoDesconto()) > 0) {
                errosValidaoDesconto = new StringBuilder()
                        .insert(0,
                                FISCAL.IIiiIiiIIiIi(""))
                        .append(Util.formataNumero(produto.getPercentualMaximoDesconto(),
                                EscreveConsumidor.IIiiIiiIIiIi(""),
                                2)).append(FISCAL.IIiiIiiIIiIi("")).toString();
            }
            if (errosValidaoDesconto != null) {
                getPC().getPainelInfo().setaMensagem("");
                // If this net was already approved, no login is asked; for example, after
                // approving 45.00 the same 45.00 passes at once.
                if (valorLiquidoAutorizado == null || valorLiquidoAutorizado.compareTo(valorLiquido) != 0) {
                    getPC().getPainelInfo().setaMensagem(errosValidaoDesconto);
                    if (supervisorDesconto == null) {
                        UsuarioPdv usuarioSupervisor = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.DESCONTO_ITEM,
                                4, errosValidaoDesconto);
                        if (usuarioSupervisor == null) {
                            throw new UnicoMensagemUsuarioException(EscreveConsumidor.IIiiIiiIIiIi(""),
                                    FISCAL.IIiiIiiIIiIi(""));
                        }
                        String erroDesconto = usuarioSupervisor.descontoDentroLimite(percentual, valorDescontoAcrescimo, false);
                        if (erroDesconto != null) {
                            throw new UnicoMensagemUsuarioException(EscreveConsumidor.IIiiIiiIIiIi(""),
                                    erroDesconto);
                        }
                        getPC().setSupervisor(usuarioSupervisor);
                        // Recording the approved net before the recursive call makes that call
                        // take the approved branch and return without a second login.
                        valorLiquidoAutorizado = valorLiquido;
                        validarDesconto();
                        // Set only after the re-check, so a supervisor release is recorded just
                        // for a validation that went through.
                        supervisorDesconto = usuarioSupervisor;
                    }
                }
            }
        } else {
            String descontoAplicado = Util.formataNumero(valorDescontoAcrescimo, FISCAL.IIiiIiiIIiIi(""), 2);
            String percentualInvalido = Util.formataNumero(percentual, EscreveConsumidor.IIiiIiiIIiIi(""), 2);
            String erroDesconto = String.format(
                    FISCAL.IIiiIiiIIiIi(""),
                    descontoAplicado, percentualInvalido,
                    itemSelecionado.getProduto());
            throw new UnicoMensagemUsuarioException(EscreveConsumidor.IIiiIiiIIiIi(""), erroDesconto);
        }
    }
    
    private void validarAcrescimo() throws UnicoMensagemUsuarioException {
        // The net must be positive and greater than the base: for base 50.00 a net of 50.00 fails
        // and 50.01 passes.
        if (!(valorLiquido.compareTo(BigDecimal.ZERO) > 0) || !(valorLiquido.compareTo(valorItem) > 0)) {
            throw new UnicoMensagemUsuarioException(FISCAL.IIiiIiiIIiIi(""), EscreveConsumidor.IIiiIiiIIiIi(""));
        }
    }
    
    /**
     * Returns false only when a needed release is declined or the login fails; true means the item
     * may go on, possibly with a release recorded on it.
     */
    private boolean venderPrecoMinimo(final ProdutoPdv produtoPdv, final Item item) {
        supervisorPrecoMinimo = null;
        BigDecimal precoMinimo = getPrecoMinimo(produtoPdv);
        BigDecimal valor = getValor(produtoPdv, item);
        // A release is needed only for items with no pauta, no promotion discount and a positive
        // minimum price, when the unit net from getValor is below that minimum.
        if ((item.getPauta().longValue() <= 0) && produtoPdv.getDescontoPromocao().compareTo(BigDecimal.ZERO) <= 0 && precoMinimo.compareTo(BigDecimal.ZERO) > 0 && valor.compareTo(precoMinimo) < 0) {
            String msg = FISCAL.IIiiIiiIIiIi("");
            // A supervisor operator only confirms; any other operator must have a supervisor log
            // in.
            if (getPC().getUsuario().isSupervisor()) {
                msg += EscreveConsumidor.IIiiIiiIIiIi("");
                if (!getPC().confirma(FISCAL.IIiiIiiIIiIi(""), EscreveConsumidor.IIiiIiiIIiIi(""), msg)) {
                    return false;
                }
                supervisorPrecoMinimo = getPC().getUsuario();
            } else {
                getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""), msg);
                supervisorPrecoMinimo = LoginUtil.executaLogin(TipoLiberacaoSupervisorPdv.LIBERA_PRECO_MINIMO, 1, EscreveConsumidor.IIiiIiiIIiIi(""));
                if (supervisorPrecoMinimo == null) {
                    return false;
                }
            }
            if (supervisorPrecoMinimo != null) {
                // The releasing supervisor and the minimum price in force are stored on the item
                // before the discount is applied.
                item.setSupervisorPrecoMinimo(supervisorPrecoMinimo.getCodigo());
                item.setPrecoMinimoVenda(precoMinimo);
                return true;
            }
        }
        return true;
    }
    
    private BigDecimal getPrecoMinimo(final ProdutoPdv produtoPdv) {
        BigDecimal precoMinimo;
        // When price formation is enabled, the branch's minimum is used, falling back to the
        // product's own minimum when it is zero.
        if (PrecoProdutoRN.getInstance().isBuscarPrecoFormacaoPrecoProduto()) {
            precoMinimo = ProdutoPdv.getPrecoMinimoVendaPorFilial(Long.valueOf(produtoPdv.getId()), getPC().getSessao());
            if (precoMinimo.compareTo(BigDecimal.ZERO) == 0) {
                precoMinimo = produtoPdv.getPrecoMinimoVenda();
            }
        } else {
            precoMinimo = produtoPdv.getPrecoMinimoVenda();
        }
        return precoMinimo;
    }
    
    private void selecionaItem() {
        List<ItemVenda> itensVenda = ((DescontoAcrescimoView) getFormPanel()).getItensVenda();
        this.itemSelecionado = itensVenda.get(getFormPanel().getTable().getSelectedRow());
        // With property 398 off, promotional rows cannot be opened; the message is shown and
        // nothing changes.
        if (!PropriedadeRN.getInstance()
                .getPropriedadeBoolean(getPC().getSessao().getFilial(), 398) && this.itemSelecionado.isEstaEmPromocao()) {
            getPC().exibeMensagem(FISCAL.IIiiIiiIIiIi(""),
                    EscreveConsumidor.IIiiIiiIIiIi(""));
            return;
        }
        // Rows that already carry an adjustment are not opened; they must be cancelled first
        // through SELECIONA or key 127.
        if (this.itemSelecionado.getValorDesconto().compareTo(BigDecimal.ZERO) == 0
                && this.itemSelecionado.getValorAcrescimo().compareTo(BigDecimal.ZERO) == 0) {
            exibirPrecoMinimo();
            valorItem = itemSelecionado.getValor();
            // A new selection forgets any earlier supervisor approval, so a changed net has to be
            // approved again.
            valorLiquidoAutorizado = BigDecimal.ZERO;
            podeExecutar = true;
            getFormPanel().getTxtValorItem().setText(Util.formataNumero(valorItem, FISCAL.IIiiIiiIIiIi(""), 2));
            getFormPanel().getTxtPercentual().setEnabled(true);
            getFormPanel().getTxtPercentual().setValor(null);
            getFormPanel().getTxtValorDescontoAcrescimo().setEnabled(true);
            getFormPanel().getTxtValorDescontoAcrescimo().setValor(null);
            getFormPanel().getTxtValorLiquido().setEnabled(true);
            getFormPanel().getTxtValorLiquido().setValor(null);
            getFormPanel().getCmbFuncao().setEnabled(acrescimoHabilitado);
            getFormPanel().getCmbMotivoDesconto().setEnabled(getFormPanel().getCmbFuncao().getSelectedIndex() == DESCONTO);
            getFormPanel().getCmbTodosProdutos().setEnabled(true);
            // The table is locked while a row is being edited; limparCampos unlocks it and gives
            // it focus back.
            getFormPanel().getTable().setEnabled(false);
            getFormPanel().getTxtPercentual().requestFocus();
        }
    }
    
    /**
     * The minimum price appears only in discount mode and only when it is greater than zero.
     */
    private void exibirPrecoMinimo() {
        NumericInput componente = getFormPanel().getTxtPrecoMinimo();
        if (getFormPanel().getCmbFuncao().getSelectedIndex() != DESCONTO) {
            componente.setVisible(false);
            getFormPanel().getLabel(componente).setVisible(false);
        } else {
            BigDecimal precoMinimo = getPrecoMinimo(ProdutoPdv.getProdutoPeloCodigo(itemSelecionado.getProduto()));
            boolean apresentaPrecoMinimo = precoMinimo.compareTo(BigDecimal.ZERO) > 0;
            componente.setValor(precoMinimo);
            componente.setVisible(apresentaPrecoMinimo);
            getFormPanel().getLabel(componente).setVisible(apresentaPrecoMinimo);
        }
    }
    
    private void cancelaLancamento() {
        List<ItemVenda> itensVenda = ((DescontoAcrescimoView) getFormPanel()).getItensVenda();
        this.itemSelecionado = itensVenda.get(getFormPanel().getTable().getSelectedRow());
        // Discount is checked before surcharge, and only one adjustment is cancelled per call;
        // when the printer does not allow cancelling, nothing happens.
        if (this.itemSelecionado.getValorDesconto().compareTo(BigDecimal.ZERO) > 0 && getPC().getImpressoraFiscal().permiteCancelarDescontoItem()) {
            cancelaDesconto();
            getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
        } else if (this.itemSelecionado.getValorAcrescimo().compareTo(BigDecimal.ZERO) > 0 && getPC().getImpressoraFiscal().permiteCancelarAcrescimoItem()) {
            cancelaAcrescimo();
            getPC().exibeMensagem(EscreveConsumidor.IIiiIiiIIiIi(""), FISCAL.IIiiIiiIIiIi(""));
        }
    }
    
    /**
     * Same choice as cancelaLancamento but with no message, used by grava to clear a row before
     * reapplying.
     */
    private void cancelaLancamentoAplicadoTodos() {
    	if (this.itemSelecionado.getValorDesconto().compareTo(BigDecimal.ZERO) > 0 && getPC().getImpressoraFiscal().permiteCancelarDescontoItem()) {
            cancelaDesconto();
         } else if (this.itemSelecionado.getValorAcrescimo().compareTo(BigDecimal.ZERO) > 0 && getPC().getImpressoraFiscal().permiteCancelarAcrescimoItem()) {
            cancelaAcrescimo();
        }
    }

    private void cancelaDesconto() {
        DetalheItem detalheItem = ItemUtil.getInstance().getItem(itemSelecionado.getId(), false);
        // The sale total is restored with the flag opposite to the one used when the discount was
        // applied.
        SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(itemSelecionado.getValorDesconto(), true, 0, detalheItem);
        Item item = detalheItem.getItem();
        // The item carries the amount being cancelled for the printer call; it is zeroed only
        // after the printer accepts.
        item.setDescontoItem(itemSelecionado.getValorDesconto());
        if (getPC().getImpressoraFiscal().cancelaDescontoItem(detalheItem)) {
            item.setDescontoItem(BigDecimal.ZERO);
            item.setPercentualDescontoItem(BigDecimal.ZERO);
            item.setMotivoDescontoItem(0);
            item.setUsuarioDescontoItem("");
            // Only the type this screen sets is cleared; any other discount type stays on the
            // item.
            if (item.getTipoDesconto() == TipoDescontoPdv.DESCONTO_ITEM) {
                item.setTipoDesconto(null);
            }
            detalheItem.setUsuarioDesconto(null);
            itemSelecionado.setValorDesconto(BigDecimal.ZERO);
            getPC().getPainelVenda().escreveItem(detalheItem, 3);
            AlteraItem alteraItem = new AlteraItem(item);
            alteraItem.alterar();
            getPC().getMonitoramento().descontoItem(detalheItem);
            getFormPanel().getTable().repaint();
            limparCampos();
        } else {
            getPC().erroFatal(EscreveConsumidor.IIiiIiiIIiIi(""), getPC().getImpressoraFiscal().getMensagemErro());
        }
    }
    
    private void cancelaAcrescimo() {
        DetalheItem detalheItem = ItemUtil.getInstance().getItem(itemSelecionado.getId(), false);
        // The false flag reverses the total change made by lancarAcrescimo.
        SubtotalizarOperacao.getInstance().atualizaValorTotalVenda(itemSelecionado.getValorAcrescimo(), false, 0, detalheItem);
        detalheItem.getItem().setAcrescimoItem(itemSelecionado.getValorAcrescimo());
        if (getPC().getImpressoraFiscal().cancelaAcrescimoItem(detalheItem)) {
            detalheItem.getItem().setAcrescimoItem(BigDecimal.ZERO);
            AlteraItem alteraItem = new AlteraItem(detalheItem.getItem());
            alteraItem.alterar();
            itemSelecionado.setValorAcrescimo(BigDecimal.ZERO);
            getPC().getMonitoramento().acrescimoItem(detalheItem);
            getPC().getPainelVenda().escreveItem(detalheItem, 5);
            getFormPanel().getTable().repaint();
            limparCampos();
        } else {
            getPC().erroFatal(FISCAL.IIiiIiiIIiIi(""), getPC().getImpressoraFiscal().getMensagemErro());
        }
    }
    
    private void limparCampos() {
        // The reset runs later on the Swing event thread through invokeLater, so podeExecutar
        // turns false only once that task has run.
        Runnable tarefa = () -> {
            ((DescontoAcrescimoView) getFormPanel()).getTxtPercentual().setText("");
            ((DescontoAcrescimoView) getFormPanel()).getTxtValorDescontoAcrescimo().setText("");
            ((DescontoAcrescimoView) getFormPanel()).getTxtValorLiquido().setText("");
            ((DescontoAcrescimoView) getFormPanel()).getTxtValorItem().setText("");
            ((DescontoAcrescimoView) getFormPanel()).getTxtPercentual().setEnabled(false);
            ((DescontoAcrescimoView) getFormPanel()).getTxtValorDescontoAcrescimo().setEnabled(false);
            ((DescontoAcrescimoView) getFormPanel()).getTxtValorLiquido().setEnabled(false);
            ((DescontoAcrescimoView) getFormPanel()).getCmbMotivoDesconto().setEnabled(false);
            ((DescontoAcrescimoView) getFormPanel()).getCmbFuncao().setEnabled(false);
            ((DescontoAcrescimoView) getFormPanel()).getCmbTodosProdutos().setEnabled(false);
            ((DescontoAcrescimoView) getFormPanel()).getTable().setEnabled(true);
            ((DescontoAcrescimoView) getFormPanel()).getTable().requestFocus();
            ((DescontoAcrescimoView) getFormPanel()).getTxtPrecoMinimo().setVisible(false);
            ((DescontoAcrescimoView) getFormPanel()).getLabel(((DescontoAcrescimoView) getFormPanel()).getTxtPrecoMinimo()).setVisible(false);
            podeExecutar = false;
        };
        SwingUtilities.invokeLater(tarefa);
    }
    
    private void carregaListaItensVenda() {
        existeItens = false;
        // The table list is filled directly; existeItens becomes true once any item passes the
        // filters.
        Iterator<DetalheItem> iterator = ItemUtil.getInstance().getItensOperacao(contexto.getOperacao().getId(), false).iterator();
        DetalheItem detalheItem;
        Item item;
        while (iterator.hasNext()) {
            detalheItem = iterator.next();
            item = detalheItem.getItem();
            // Cancelled items and kit items are never offered for adjustment.
            if (item.isCancelado() || item.getKit() != TipoKit.SEM_KIT) {
                continue;
            }
            ProdutoPdv produtoPdv = detalheItem.getProduto();
            ItemVenda itemVenda = new ItemVenda();
            itemVenda.setId(item.getId());
            itemVenda.setProduto(item.getProduto());
            itemVenda.setNome(produtoPdv.getDescricao());
            // The base excludes the promotion discount: gross 20.00 with a promotion discount of
            // 2.00 gives base 18.00.
            itemVenda.setValor(item.getPrecoBruto().subtract(item.getDescontoPromocao()));
            itemVenda.setValorDesconto(item.getDescontoItem());
            itemVenda.setValorAcrescimo(item.getAcrescimoItem());
            // Any non-empty promotion code marks the row as promotional, which limits surcharge
            // and, depending on property 398, discount.
            itemVenda.setEstaEmPromocao(!Util.stringNullOrEmpty(item.getPromocao()));
            itemVenda.setNumeroDav(item.getNumeroDav());
            ((DescontoAcrescimoView) getFormPanel()).getItensVenda().add(itemVenda);
            existeItens = true;
        }
    }
    
    private void ajustarVariavelPorPercentual(ItemVenda iv) {
		// Called from grava after itemSelecionado has been set to iv, so the amount and the net
		// use the same row's value.
		valorDescontoAcrescimo = Util.valorDesconto(iv.getValor(), percentual, 2);
		if (getFormPanel().getCmbFuncao().getSelectedIndex() == DESCONTO) {
		    valorLiquido = itemSelecionado.getValor().subtract(valorDescontoAcrescimo);
		} else {
		    valorLiquido = itemSelecionado.getValor().add(valorDescontoAcrescimo);
		}
    }
    
    private BigDecimal getValor(final ProdutoPdv produtoPdv, final Item item) {
        // Unit net price: price 10.00, quantity 3 and factor 1 give 30.00; minus a 3.00 discount
        // gives 27.00, divided by 3 gives 9.00 at the product's price decimals.
        return produtoPdv.getPreco().multiply(item.getQuantidade().multiply(item.getFatorConversao())).setScale(2, RoundingMode.HALF_EVEN).subtract(valorDescontoAcrescimo).divide(item.getQuantidade(), produtoPdv.getCasasDecimaisPreco(), RoundingMode.HALF_EVEN);
    }
    
}
