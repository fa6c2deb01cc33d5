/*
 * When a production order document is closed, this refreshes the owning ProducaoOrdemWW. It
 * reloads the apontamentos and operações tables and re-reads the order by id through
 * ProducaoOrdemRN. It refreshes the main table only for status CONCLUIDA or PRODUCAO, and finally
 * recomputes which event buttons are enabled.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.enuns.producao.StatusProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.util.Objects;

//
//		Ao fechar a Ordem de produção, atualiza a tabela das ordens de produção
//
class ProducaoOrdemWWDocumentComponentAdapter extends DocumentComponentAdapter {
	
	ProducaoOrdemWWDocumentComponentAdapter(ProducaoOrdemWW producaoOrdemWW, ProducaoOrdem ordem) {
		super();
		// The order kept here supplies only its id; its status is read fresh on close, because it
		// may have changed while the document was open.
		this.ordem = ordem;
		Objects.requireNonNull(producaoOrdemWW);
		outer = producaoOrdemWW;
	}

	@Override
	public void documentComponentClosed(DocumentComponentEvent e) {
		super.documentComponentClosed(e);
		this.outer.getTableApontamentos().atualizaTabela(false);
		this.outer.getTableOperacoes().atualizaTabela(false);

		ProducaoOrdem ordemBanco = new ProducaoOrdemRN().buscarPorId(this.ordem.getId());
		// Any other status skips the main table refresh, but the button state below is still
		// updated.
		if (ordemBanco.getStatus().equals(StatusProducaoOrdem.CONCLUIDA) || ordemBanco.getStatus().equals(StatusProducaoOrdem.PRODUCAO)) {
			this.outer.atualizaTabela();
		}
		this.outer.habilitaDesabilitaBotoesEvento();
	}

	private final ProducaoOrdem ordem;
	private final ProducaoOrdemWW outer;
}
