/*
 * Hands out the next daily code for a pedido type. gerar requires an open transaction and locks
 * the table through SemaforoRN so only one generation runs at a time. When the helper reports
 * continuous numbering for the session's filial, it delegates to NumeracaoContinuaGourmetRN;
 * otherwise it asks the DAO for the given filial. buscarMaiorCodigoJaGerado reads the highest code
 * already issued.
 */
package evlarix.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;

import evlarix.dao.UltimoCodigoDoDiaDAO;
import evlarix.helper.NumeracaoDeliveryHelper;
import evlarix.pojo.UltimoCodigoDoDia;

public class UltimoCodigoDoDiaRN extends AbstractRegraNegocio<UltimoCodigoDoDia, UltimoCodigoDoDiaDAO> {

	public UltimoCodigoDoDiaRN() {
		super(new UltimoCodigoDoDiaDAO());
	}

	public static final UltimoCodigoDoDiaRN getInstance() {
		return (UltimoCodigoDoDiaRN) PoolRegraNegocio.getInstance().getRegraNegocio(UltimoCodigoDoDiaRN.class);
	}

	public Long gerar(Sessao sessao , TipoPedidoEvlarix tipoPedido, Long idFilial) throws UnicoMensagemUsuarioException{
		verificaInicioTransacao();
		//garantir que apenas uma transação ocorra por vez
		SemaforoRN.getInstance().travarTabela(sessao, getTabela());
		
		//numeração contínua usa gerador próprio
		if (NumeracaoDeliveryHelper.isNumeracaoContinua(tipoPedido, sessao.getIdFilial())) {
			return NumeracaoContinuaGourmetRN.getInstance().gerar(sessao, tipoPedido);
		}
		
		return getDao().gerar(sessao, tipoPedido, idFilial);
	}
	
	public Long buscarMaiorCodigoJaGerado(TipoPedidoEvlarix tipoPedido){
		return getDao().buscarMaiorCodigoJaGerado(tipoPedido);
	}
}
