package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.OrdemProducaoEvlarix;

class ProducaoAcao$1 implements ListSelectionListener {
	 private final ProducaoAcao producao;
	
	 ProducaoAcao$1(ProducaoAcao acao) {
		     Objects.requireNonNull(acao);
		     this.producao = acao;
	 }

	@Override
	public void valueChanged(ListSelectionEvent e) {
		   if(e.getValueIsAdjusting()) {
		      return;
		   }

		   OrdemProducaoEvlarix ordem = this.producao.getOpSelecionada();
		if(ordem != null) {
			this.producao.indexOpSelecionada = this.producao.painelGridOps.getTbOrdens().getSelectedRow();
			this.producao.carregarItensDaOp(ordem, false);
		}

	}
}
