/*
 * Mirrors one sale onto several PainelVenda displays: each update call is forwarded in turn to
 * every panel in a list, while the field getters and isVendaManual read only the operator panel.
 * The constructor creates the operator panel and puts it first in that list. addPainel appends
 * more panels, and each later broadcast reaches all of them in the order they were added. No panel
 * is ever removed.
 */
package Sistema.View;

import Sistema.Componentes.DateInput;
import Sistema.Componentes.TextInput;
import Sistema.Model.DetalheItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class PainelVendaAgregado implements IPainelVenda {
	/**
	 * Sole source for every getter below, and also the first entry of the broadcast list.
	 */
	private final PainelVenda painelOperador = new PainelVenda();
	/**
	 * Broadcast targets in insertion order; duplicates are accepted, so a panel added twice
	 * receives each call twice.
	 */
	private final List<PainelVenda> painelVenda = new ArrayList<>();

	public PainelVendaAgregado() {
		// Because the operator panel is in the list, broadcasts reach it with no separate call.
		painelVenda.add(painelOperador);
	}

	public PainelVenda getPainelOperador() {
		return painelOperador;
	}

	/**
	 * A panel added late misses earlier calls such as reset or setVendaManual and only sees calls
	 * made after it joins.
	 */
	public void addPainel(PainelVenda painelVenda) {
		this.painelVenda.add(painelVenda);
	}

	@Override
	public void atualizaTotais() {
		for (PainelVenda painel : painelVenda) {
			painel.atualizaTotais();
		}
	}

	@Override
	public void setVendaManual(boolean vendaManual) {
		for (PainelVenda painel : painelVenda) {
			painel.setVendaManual(vendaManual);
		}
	}

	@Override
	public void atualizaNumero() {
		for (PainelVenda painel : painelVenda) {
			painel.atualizaNumero();
		}
	}

	@Override
	public void reset() {
		for (PainelVenda painel : painelVenda) {
			painel.reset();
		}
	}

	@Override
	public void scroll() {
		for (PainelVenda painel : painelVenda) {
			painel.scroll();
		}
	}

	@Override
	public void moveCupomParaCima() {
		for (PainelVenda painel : painelVenda) {
			painel.moveCupomParaCima();
		}
	}

	@Override
	public void moveCupomParaBaixo() {
		for (PainelVenda painel : painelVenda) {
			painel.moveCupomParaBaixo();
		}
	}

	@Override
	public void aplicarDescontoTemporario(Long descontoId, BigDecimal valorDesconto) {
		painelVenda.forEach(painel -> painel.aplicarDescontoTemporario(descontoId, valorDesconto));
	}

	@Override
	public void escreveItem(DetalheItem det, int qtdeCancelado) {
		for (PainelVenda painel : painelVenda) {
			painel.escreveItem(det, qtdeCancelado);
		}
	}

	@Override
	public void limparDescontoTemporario() {
		painelVenda.forEach(PainelVenda::limparDescontoTemporario);
	}

	@Override
	public void escreveUltimoItem(String msg) {
		for (PainelVenda painel : painelVenda) {
			painel.escreveUltimoItem(msg);
		}
	}

	@Override
	public void exibirImagemDefault() {
		for (PainelVenda painel : painelVenda) {
			painel.exibirImagemDefault();
		}
	}

	@Override
	public void alterarItem(DetalheItem itemTO, String descricao) {
		painelVenda.forEach(painel -> painel.alterarItem(itemTO, descricao));
	}

	@Override
	public DateInput getTextData() {
		// Only the operator panel's input is read; inputs on the other panels are never consulted.
		return getPainelOperador().getTextData();
	}

	@Override
	public TextInput getTextNumeroOrdem() {
		return getPainelOperador().getTextNumeroOrdem();
	}

	@Override
	public TextInput getTextSerie() {
		return getPainelOperador().getTextSerie();
	}

	@Override
	public TextInput getTextSubSerie() {
		return getPainelOperador().getTextSubSerie();
	}

	@Override
	public boolean isVendaManual() {
		// Reads the operator panel alone; it agrees with the others because setVendaManual is
		// broadcast to all of them.
		return getPainelOperador().isVendaManual();
	}

	@Override
	public void setSaldo(BigDecimal saldo) {
		painelVenda.forEach(painel -> painel.setSaldo(saldo));
	}
}
