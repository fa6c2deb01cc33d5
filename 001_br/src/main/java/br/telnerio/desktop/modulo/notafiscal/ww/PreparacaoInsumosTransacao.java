/*
 * Saves a preparation run. grava reads the date and the two fiscal operation ids from
 * PreparacaoInsumosView and has NotaFiscalRN record the preparation invoices. This happens inside
 * a transaction that grava opens and commits itself, and it then reports the numbers of the
 * invoices created.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.modulo.vendas.ww.MetaVendasPainelItemView;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.ExceptionHandler;

import java.time.LocalDate;
import java.util.List;

public class PreparacaoInsumosTransacao extends JanelaTransacao<PreparacaoInsumosView> {

	public PreparacaoInsumosTransacao() {
		
		super(null, MetaVendasPainelItemView.IIiiIiiiiIIii(""));
		
		
		setFormPanel(new PreparacaoInsumosView());
		
		// 3>>2 is 0, so the framework's own transaction on save is turned off; grava opens and
		// commits one explicitly.
		setUsarTransacaoAoGravar( 3 >> 2 != 0 );
		
		
	}
	
	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
		
		ConnectionSql.inicioTransacao();
		
		LocalDate data = getFormPanel().getTextData().getLocalDate();
		
		// The view's combo getters create their combos on demand, so these reads never get a null
		// combo, even when the form did not show them.
		Long opFiscalEntradaId = getFormPanel().getComboOperacaoFiscalEntrada().getValorLong();
		
		Long opFiscalSaidaId = getFormPanel().getComboOperacaoFiscalSaida().getValorLong();
		
		List<NotaFiscal> ret = NotaFiscalRN.getInstance().gravarNotaFiscalPreparacao( Contexto.getInstance().getSessao(), data , opFiscalEntradaId, opFiscalSaidaId );
		
		ConnectionSql.commit();
		
		if(ret != null)
		{
			// A non-null list must hold at least two invoices: index 0 (3&4) and index 1 (3&5)
			// give the two numbers shown.
			MensagemSistema.showMensagemInformacao(ExceptionHandler.IIiiIiiiiIIii("") , MetaVendasPainelItemView.IIiiIiiiiIIii("")+ret.get(3 & 4).getNumeroNotaFiscal() + ExceptionHandler.IIiiIiiiiIIii("") + ret.get(3 & 5).getNumeroNotaFiscal() + MetaVendasPainelItemView.IIiiIiiiiIIii("") );
		}
	
		
	}

}
