package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

/**
 * <p><code>NaturezaOperacaoFocusListener</code></p>
 * */
class NaturezaOperacaoFocusListener extends FocusAdapter {
	/**
	 * Conterá o valor do componente em {@link #focusGained(FocusEvent)} para
	 * ser validado em {@link #focusLost(FocusEvent)} quando houver necessidade
	 * de alguma ação devido à troca de natureza de operação.
	 * 
	 * Nas primeiras execuções, antes de um "gained", estará com valor 0L, mas
	 * esta coluna *pode* ser nullable se o usuário mudar a natureza de nula
	 * para uma diferente
	 * */
    private Long valorAnterior = 0L;
	
    /**
     * <p><code>NaturezaOperacaoFocusListener.focusGained()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusGained(FocusEvent evento){
        valorAnterior = view.getComboNaturezaOperacao().getValorLong();
    }

    /**
     * <p><code>NaturezaOperacaoFocusListener.focusLost()</code></p>
     *
     * @param evento o objeto <code>FocusEvent</code>
     */
    @Override
    public void focusLost(FocusEvent evento){

    	try {
    		NaturezaOperacao natureza = NaturezaOperacaoRN.getInstance().buscarPorId(view.comboNaturezaOperacao.getValorLong());

    		if(natureza != null && natureza.isInformarTotaisManualmente()) {
    			view.limpaCamposItem(false);
    			view.comboNaturezaOperacao.setValor(null);
    			UtilDesktop.setFocoNoComponente(view.comboNaturezaOperacao);
    			throw new UnicoMensagemUsuarioException(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""),
    					AgendamentoUtil.IIiiIiiiiIIii(""));
    		}

    		Long valorAtual = view.comboNaturezaOperacao.getValorLong();

    		if (valorAtual == null || valorAtual.equals(valorAnterior))
    			return;

    		view.executaAcoesDaTrocaDeNaturezaOperacao(CacheSistema.getInstance().getNaturezaOperacao(valorAtual));
    		view.atualizarStatusComponentesItens();
    	} catch (UnicoMensagemUsuarioException e) {
    		UnicoTratamentoExcecao.tratarErro(e);
    	}
    }

	NaturezaOperacaoFocusListener(PedidoCompraView view) {
		super();
		Objects.requireNonNull(view);
		this.view = view;
	}

	final PedidoCompraView view;

}
