/*
 * A selection component for a plan-of-accounts hierarchy, built on UnicoHierarquiaComponente with
 * HierarquiaPlanoContasRN as its data source. A numeric configuration level picks how inactive
 * records are treated, and choosing VALIDAR_AO_GRAVAR also registers a validator that reloads the
 * selected record and rejects it if it is inactive. verificarPlanoContasInativo runs the same
 * inactive check on demand but only marks the component invalid, and setTipoMovimentoPlanoContas
 * replaces the component's filter conditions.
 */
package br.telnerio.desktop.hierarquia.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimentoPlanoContas;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import java.util.ArrayList;
import java.util.List;

public class UnicoPlanoContasComponente extends UnicoHierarquiaComponente{

    public UnicoPlanoContasComponente()
    {
        // Passes a label, the fixed value 14 and the shared HierarquiaPlanoContasRN instance to
        // the hierarchy base component.
        super(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), 14, HierarquiaPlanoContasRN.getInstance());
    }
    
    @SuppressWarnings("fallthrough")
    public void configurarComportamentoInativo(final int nivelConfiguracao)
    {
        final UnicoPlanoContasComponente planoContasComp = this;
        
        // Levels 0 and 7 share one branch and give NAO_PERMITIR, and 1 gives VALIDAR_AO_GRAVAR.
        // Any other value, for example 3 or a negative number, falls to PERMITIR.
        switch (nivelConfiguracao)
        {
            case 0:
            case 7:
                planoContasComp.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
                break;
            case 1:
                planoContasComp.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR);
                break;
            default:
                planoContasComp.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.PERMITIR);
                break;
        }
    }
    
    public void verificarPlanoContasInativo(final Long id)
    {
        // A null or zero id is skipped without a lookup, so the component is left unchanged.
        if(!Util.longNullOuZero(id))
        { 
            final UnicoPlanoContasComponente contasComp = this;
            
            final HierarquiaPlanoContas planoDeContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(id);
            
            // An id with no matching record returns null and is not marked, so only an existing
            // inactive record invalidates the component.
            if(planoDeContas != null && planoDeContas.isInativo())
            {
                contasComp.marcarInvalido(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
            }
        }
    }

	@Override
	public void setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo compInativo)
	{
		// The base behaviour is set first. compInativo must not be null, because equals is called
		// on it afterwards.
		super.setComportamentoComponenteInativo(compInativo);
		if(compInativo.equals(ComportamentoComponenteRegistroInativo.VALIDAR_AO_GRAVAR))
		{
			// addValidador is invoked on every call that passes VALIDAR_AO_GRAVAR, not only on the
			// first.
			addValidador
				(
					new UnicoValidadorListener()
					{
						@Override
						public void validaCampo(UnicoFormComponent componente ,String campo) throws UnicoMensagemUsuarioException
						{
							// getValor() is read when validation runs, so the check applies to the
							// selection at save time, not at configuration time.
							HierarquiaPlanoContas planoContas = HierarquiaPlanoContasRN.getInstance().buscarPorId(getValor());
							if(planoContas != null && planoContas.isInativo())
							{
								   throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""),VendasDAO.IIiiIiiiiIIii(""));
							}
						}
					}
				);
		}
	}
    
    public void setTipoMovimentoPlanoContas(TipoMovimentoPlanoContas tipoMovimentoPlanoContas)
    {
        final UnicoPlanoContasComponente planoContasComponente = this;
        
        List<Condicao> condicoesEspeciais = new ArrayList<Condicao>();
        
        // With a null type the list stays empty and setCondicoes receives no conditions.
        if(tipoMovimentoPlanoContas != null)
        {
            // Builds a flat chain of three tests joined by OperadorLogico.OU entries: a column IS
            // NULL, another column equals the empty string, or the column equals the given type's
            // id.
            condicoesEspeciais.add(new Condicao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), Operador.IS_NULL));
            condicoesEspeciais.add(new Condicao(OperadorLogico.OU));
            condicoesEspeciais.add(new Condicao(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), Operador.IGUAL, ""));
            condicoesEspeciais.add(new Condicao(OperadorLogico.OU));
            condicoesEspeciais.add(new Condicao(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), Operador.IGUAL, tipoMovimentoPlanoContas.getId()));
         
        }
        planoContasComponente.setCondicoes(condicoesEspeciais);
    }

}
