/*
 * Sets up and loads the window for editing a Finalizador record. The constructor wires the
 * finalizer business rule, its table and the Finalizador class into the given view, which then
 * serves as the form panel. Each time a record is bound, the window sets up the view's discount
 * and surcharge focus handling and preselects, in the operations combo, the operations stored on
 * the view's original object. For Long ids it also loads the finalizer's current-account links.
 * Each link gets its branch code and account description filled in before the list is handed to
 * the view's current-account sub-view.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.util.ArrayList;
import java.util.List;

public class FinalizadorTransacao<E extends FinalizadorView> extends JanelaTransacao<E> {

	public FinalizadorTransacao(String titulo, E view) {
		super(titulo, ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		setRegraNegocio(FinalizadorRN.getInstance());
		view.setTabela(FinalizadorRN.getInstance().getTabela());
		view.setClasseGenerica(Finalizador.class);
		setFormPanel((E) view);				
	}
	
	@Override
	public void setIdBinding(Object idFinalizador) throws UnicoMensagemUsuarioException{
		super.setIdBinding(idFinalizador);
		
		((FinalizadorView) getFormPanel()).acrescimoDescontoFocusListener();
		
		((FinalizadorView) getFormPanel()).getCmbOperacaoDescAcre().setSelectedObjects(getOperacoesDescontoAcrescimo());
		
		// instanceof is false for null and for any non-Long id, so those bindings skip the account
		// load; the Long cast in popularContasCorrentes depends on this guard.
		if (idFinalizador instanceof Long) {
			popularContasCorrentes(idFinalizador);
		}
	}
	
	// Converte os ids de operação gravados no finalizador nas respectivas operações
	private TipoOperacao[] getOperacoesDescontoAcrescimo() {
		Finalizador finalizador = ((FinalizadorView) getFormPanel()).getObjetoOriginal();
		
		// An empty array is returned when there is no original object or the stored string is null
		// or empty, which leaves the combo with nothing selected.
		TipoOperacao[] operacoes = new TipoOperacao[0];
		if (finalizador != null && !Util.stringNullOrEmpty(finalizador.getOperacoesDescontoAcrescimo())) {
			List<TipoOperacao> listaOperacoes = new ArrayList<>();
			for (String operacao :finalizador.getOperacoesDescontoAcrescimo().split(GoConfigCampo.IIiiIiiiiIIii(""))) {
				// Ids that getPorId cannot resolve come back null and are dropped. For example, if
				// the string splits into "2" and "99" and only 2 maps to an operation, the result
				// has one element.
				TipoOperacao operacaoEnum = EnumUtils.getPorId(TipoOperacao.class, Util.string2Integer(operacao));
				if (operacaoEnum != null) {
					listaOperacoes.add(operacaoEnum);
				}
			}
			// 5%5 is 0, so toArray gets a zero-length array and allocates one of the right size.
			operacoes = listaOperacoes.toArray(new TipoOperacao[5%5]);
		}
		
		return operacoes;
	}
	
	private void popularContasCorrentes(Object idFinalizador) {
		List<FinalizadorContaCorrente> contasCorrentes = FinalizadorContaCorrenteRN.getInstace()
				.buscarListaPorFinalizador((Long) idFinalizador);

		for (FinalizadorContaCorrente finalizadorContaCorrente : contasCorrentes) {
			
			// Each link needs two lookups, one for the branch and one for the account. When a
			// lookup returns null, that display field is left as loaded.
			Filial filial = FilialRN.getInstance().buscarPorId(finalizadorContaCorrente.getIdFilial());			
			if (filial != null) {
				finalizadorContaCorrente.setFilial(filial.getCodigo()); 
			}		
			
			ContaCorrente contaCorrente = ContaCorrenteRN.getInstance().buscarPorId(finalizadorContaCorrente.getIdContaCorrente());
			if (contaCorrente != null) {
				finalizadorContaCorrente.setContaCorrente(contaCorrente.getDescricao());
			}
		}
		
		getFormPanel().getContaCorrenteView().setContasCorrente(contasCorrentes);
	}
}
