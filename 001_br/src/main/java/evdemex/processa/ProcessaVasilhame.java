/*
 * Closes out each container linked to an operation. For every linked record it loads the container
 * and its product, marks the container closed with the operation's id, start time and the session
 * user, posts a stock movement valued at quantity times product price, and saves the container.
 * The operation and session come from the constructor and are read only when processar runs.
 */
package evdemex.processa;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.OperacaoVasilhame;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.estoque.StatusVasilhame;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.VasilhameRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Classe que processa baixa e atualização de estoque dos vasilhames da operação.
 */
public class ProcessaVasilhame {

	private Sessao sessao;
	private Operacao operacao;
	
	public ProcessaVasilhame(Operacao operacao, final Sessao sessao) {
		this.sessao = sessao;
		this.operacao = operacao;
	}

	/**
	 * Método que baixa os vasilhames da operação e atualiza o estoque.
	 */
	public void processar() throws UnicoMensagemUsuarioException {
		// A null or empty container list ends the call with no stock movement.
		if(Util.collectionNullOrEmpty(operacao.getVasilhames())) {
			return;
		}
		
		for (Object obj : operacao.getVasilhames()) {
			// The list is untyped, so each element is cast, and an element of another type throws
			// ClassCastException.
			OperacaoVasilhame item = (OperacaoVasilhame) obj;
			Vasilhame vasilhame = VasilhameRN.getInstance().buscarPorId(item.getIdVasilhame());
			
			// An id with no stored container is skipped instead of stopping the rest.
			if(vasilhame == null) {
			 	continue;
			}
			
			Produto produto = ProdutoRN.getInstance().buscarPorId(vasilhame.getIdProduto());
			// Rounds to two places with banker's rounding, e.g. quantity 1 at price 2.345 gives
			// 2.34.
			BigDecimal valorTotal = vasilhame.getQuantidade().multiply(produto.getPreco()).setScale(2, RoundingMode.HALF_EVEN);
			
			vasilhame.setOrigem(1);
			vasilhame.setIdOrigem(operacao.getId());
			vasilhame.setStatus(StatusVasilhame.FECHADO);
			// Both the close date and time come from the operation's start time, not the current
			// clock.
			vasilhame.setDataBaixa(operacao.getHoraInicial().toLocalDate());
			vasilhame.setDataHoraBaixa(operacao.getHoraInicial());
			vasilhame.setIdUsuarioBaixa(sessao.getUsuario().getId());
			vasilhame.setObservacao(item.getObservacao());
			
			// The movement is posted before saving, so if movimenta throws, alterar is not reached
			// for this container.
			MovimentoEstoqueRN.getInstance()
			.movimenta(sessao,
			true,
			sessao.getIdFilial().longValue(),
			operacao.getHoraInicial(),
			vasilhame.getIdProduto().longValue(),
			0,
			-25,
			vasilhame.getQuantidade(),
			valorTotal,
			vasilhame.getId().longValue(),
			0,
			"", 
			null,
			null,
			BigDecimal.ONE);
			
			// Persists the closed status and closing fields set above.
			VasilhameRN.getInstance().alterar(vasilhame,sessao);
		}
	}
}
