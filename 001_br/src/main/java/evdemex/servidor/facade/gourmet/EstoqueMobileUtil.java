package evdemex.servidor.facade.gourmet;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;

import java.math.BigDecimal;

import evdemex.helper.SaldoEstoqueHelper;

// classe para validacao dos estoque do produto para venda mobile ( gourme )
public class EstoqueMobileUtil {
	
	String bloqueiaVendaEstoqueNegativo = "Pdv.BloqueiaVendaEstoqueNegativo";
	String formaBloqueioEstoque = "Pdv.FormaBloqueioEstoque";

	private static final EstoqueMobileUtil instance = new EstoqueMobileUtil();

	// metodo singleton para implementacao
	public static EstoqueMobileUtil getInstance() {
		return instance;
	}
	/*
	 * metodo usando o PdvConfGlobalRN para ler o parametro
	 * de bloqueio de venda com estoque negativo
	 * */
	public boolean isBloqueiaEstoqueNegativo(Sessao sessao) {
		return PdvConfGlobalRN.getInstance().getString(bloqueiaVendaEstoqueNegativo, "0", sessao).equals("1");
	}

	// metodo para identificar a opcao de estoque
	public EnumFormaBloqueioEstoque getEnumFormaBloqueioEstoque(Sessao sessao) {
		String idFormaBloqueio = PdvConfGlobalRN.getInstance().getString(formaBloqueioEstoque, "0", sessao);
		return EnumUtils.getPorId(EnumFormaBloqueioEstoque.class, Integer.parseInt(idFormaBloqueio));
	}

	/*critica o produto quando a quantidade solicitada excede o saldo disponivel
	 * **/
	public void criticaSaldoProduto(Sessao sessao, ProdutoPdvMobile produto, BigDecimal qtdSolicitada,
			BigDecimal qtdEstoqueReserva) throws UnicoMensagemUsuarioException {
		BigDecimal saldo = BigDecimal.ZERO;
		// consultando a forma de tratar o estoque
		EnumFormaBloqueioEstoque formaBloqueio = getEnumFormaBloqueioEstoque(sessao);

		Long idProduto = produto.getId();
		Long idLocalEstoque = null;

		// validando a funcionalida do LOCAL DE ESTOQUE
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
			idLocalEstoque = sessao.getUsuario().getIdLocalEstoqueTrabalho();
		}

		// verificando o saldo de acordo com a forma de saldo
		if (EnumFormaBloqueioEstoque.POR_SALDO_PREVISTO.equals(formaBloqueio)) {
			saldo = new SaldoEstoqueHelper().getSaldoPrevistoEstoque(idProduto, 0, Long.valueOf(0), null, sessao.getIdFilial(),
					idLocalEstoque);
		} else if (EnumFormaBloqueioEstoque.POR_SALDO_ATUAL.equals(formaBloqueio)) {
			saldo = new SaldoEstoqueHelper().getSaldoEstoque(sessao.getIdFilial(), 0, idProduto,
					idLocalEstoque);
		}
		
		// realizando a validacao caso nao tenha saldo em estoque
		if (qtdSolicitada.compareTo(saldo.subtract(qtdEstoqueReserva)) > 0) {
			produto.setCriticado(true);
		}
	}
}
