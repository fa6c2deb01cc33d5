package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ProducaoAcao$2 implements ListSelectionListener {
	 private final ProducaoAcao producao;

	ProducaoAcao$2(ProducaoAcao acao) {
		     Objects.requireNonNull(acao);
		     this.producao = acao;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		             if(e.getValueIsAdjusting()) {
		                return;
		             }

		             int row = this.producao.getTableItens().getSelectedRow();
		             if(row < 0) {
		                return;
		             }

		             this.producao.indexItemSelecionado = row;
	}
}
