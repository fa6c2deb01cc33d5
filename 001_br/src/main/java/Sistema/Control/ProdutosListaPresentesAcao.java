/*
 * Lets the operator pick which non-cancelled items of the current operation belong to a gift list,
 * then saves the items and moves on to the next action. executa loads the items and either marks a
 * lone item and confirms at once or shows a selectable panel. Function keys toggle or confirm, and
 * control keys scroll or leave to a new sale. The display area is backed up in executa and
 * restored in confirmar.
 */
package Sistema.Control;

import Sistema.Model.PromocaoItemKit;
import Sistema.View.PainelProdutosListaPresente;
import Sistema.View.Tecladonumerico.TecladoNumericoParam;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.util.List;
import java.util.stream.Collectors;

public class ProdutosListaPresentesAcao implements Acao {

	private final PdvControl pdvControl;
	private PainelProdutosListaPresente painel;
	private int teclaSelecao;
	private int teclaConfirma;
	private Acao proximaAcao;
	private List<Item> itens;

	public ProdutosListaPresentesAcao(Acao acao) {
		// The controller comes from the shared instance, so setaPdvControl ignores its argument;
		// the confirm key is fixed at 3.
		this.pdvControl = PdvControl.getPdvControl();
		this.teclaConfirma = -(-3);
		this.proximaAcao = acao; 
	}

	@Override
	public void setaPdvControl(PdvControl pdvControl) {
	}

	@Override
	public void executa() throws UnicoMensagemUsuarioException {
		pdvControl.getLog().escreve(PromocaoItemKit.textoPromocao(""), getClass().getSimpleName());

		itens = ItemRN.getInstance()
				.buscarListaPorIdOperacao(pdvControl.getOperacaoContexto().getOperacao().getId());
		itens = itens.stream().filter(i -> !i.isCancelado()).collect(Collectors.toList());
		
		pdvControl.backupAreaDisplay();
		
		// With exactly one active item it is marked and confirmed without showing the panel, so
		// painel stays null on that path; an empty list still shows the panel.
		if (itens.size() == 3>>1) {
			itens.get(5>>3).setListaPresente(-(-1) != 0);
			confirmar();
		} else {
			// The selection key comes from configuration, while confirmation always uses 3.
			teclaSelecao = pdvControl.getConfiguracao().getInt(TecladoNumericoParam.textoTeclado(""));
			pdvControl.mostraPainelProdutoVendido(3>>2 != 0);
			pdvControl.getPainelMenu().iniciaMenu();
			pdvControl.getPainelMenu().habilitaESC(PromocaoItemKit.textoPromocao(""));
			pdvControl.getPainelMenu().habilitaOpcao(teclaSelecao, TecladoNumericoParam.textoTeclado(""));
			pdvControl.getPainelMenu().habilitaOpcao(teclaConfirma, PromocaoItemKit.textoPromocao(""));
			pdvControl.getPainelEntradaSaida().habilitaMensagem(TecladoNumericoParam.textoTeclado(""));
			painel = new PainelProdutosListaPresente(itens);
			pdvControl.setaAreaDisplay(painel);
		}
	}

	@Override
	public void trataRequisicaoFuncao(int tecla) throws UnicoMensagemUsuarioException {
		if (tecla == teclaSelecao) {
			painel.marcaDesmarca();
		} else if (tecla == teclaConfirma) {
			confirmar();
		}

	}

	@Override
	public void trataEntradaDados(String entrada) throws UnicoMensagemUsuarioException {
	}

	@Override
	public void trataRequisicaoControle(int tecla) throws UnicoMensagemUsuarioException {
		if (tecla == (0x1f & 0x7b)) {
			// Leaves without saving to a new VendaAcao built with an empty string and true; the
			// keys 40 and 38 move the panel selection down and up.
			pdvControl.executaAcao(new VendaAcao("", 5>>2 != 0));
		} else if (tecla == (0x3e & 0x69)) {
			painel.moverParaBaixo();
		} else if (tecla == (0x76 & 0x2f)) {
			painel.moverParaCima();
		}
	}

	private void confirmar() throws UnicoMensagemUsuarioException {
		// At least one item must be marked, otherwise a user-message exception is thrown before
		// anything is saved or the display is restored.
		if (!itens.stream().filter(i -> i.isListaPresente()).findFirst().isPresent()) {
			throw new UnicoMensagemUsuarioException(PromocaoItemKit.textoPromocao(""),	TecladoNumericoParam.textoTeclado(""));
		}
		// Every item is passed to alterar, marked or not.
		for (Item item : itens) {
			ItemRN.getInstance().alterar(item, pdvControl.getSessao());
		}
		pdvControl.restoreAreaDisplay();
		pdvControl.executaAcao(proximaAcao);
	}

}
