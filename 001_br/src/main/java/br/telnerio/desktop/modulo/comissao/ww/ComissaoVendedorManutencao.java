/*
 * Turns the commission rows loaded in the form's table into payable duplicates for one seller and
 * one period. The constructor installs the view, relabels the save button, adds the form's clear
 * button as an action and switches off the base class's save transaction. verificaGravar refuses
 * to go on while the table has no rows. grava asks for document type and dates in a
 * JanelaEscolhaDadosDuplicata dialog and passes them to ComissaoVendedorRN together with the table
 * rows, seller id, period and branch ids, inside a transaction it opens and commits itself.
 * sairDepoisGravar resets the form through the clear button.
 */
package br.telnerio.desktop.modulo.comissao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoVendedorRN;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.financeiro.ww.JanelaEscolhaDadosDuplicata;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.time.LocalDate;
import java.util.List;

public class ComissaoVendedorManutencao extends JanelaTransacao<ComissaoVendedorManutencaoView>{

    public static final long serialVersionUID = 1088662320853866389L;
    
    public ComissaoVendedorManutencao() {
        super(null, ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""));
        setFormPanel(new ComissaoVendedorManutencaoView());
        getBtnGravar().setText(WindowListenerBuilder.IIiiIiiiiIIii(""));
        addButtonAcao(getFormPanel().getBotaoLimparFormulario());
        
        // With the inherited transaction off, grava opens its own only after the dialog is
        // confirmed, so a cancelled dialog opens no transaction at all.
        boolean usarTransacaoAoGravar = false;
        setUsarTransacaoAoGravar(usarTransacaoAoGravar);
    }
    
	@Override
	protected void sairDepoisGravar() {
		// Clicking the clear button runs its own action, so the form resets exactly as it does
		// when the user presses it.
		getFormPanel().getBotaoLimparFormulario().doClick();
	}

	@Override
	protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {		
        // The dialog gets the period end date.
        JanelaEscolhaDadosDuplicata janelaEscolhaDadosDuplicata = new JanelaEscolhaDadosDuplicata(getFormPanel().getEditPeriodoFinal().getLocalDate());
        janelaEscolhaDadosDuplicata.setVisible(true);
        // isOk is read right after setVisible returns, so the dialog must stay open until the user
        // closes it. On cancel, grava writes nothing and returns normally.
        if(janelaEscolhaDadosDuplicata.isOk()) {

            // The rows are passed as the table currently holds them, untyped.
            List dtos = getFormPanel().getTableComissoes().getFonteDados();            
            
            Long idVendedor = getFormPanel().getEditVendedor().getValor().getId();
            LocalDate periodoInicial = getFormPanel().getEditPeriodoInicial().getLocalDate();
            LocalDate periodoFinal = getFormPanel().getEditPeriodoFinal().getLocalDate();
            
            TipoDocumentoFinanceiro tipoDocumentoFinanceiro = janelaEscolhaDadosDuplicata.getTipoDocumento();
            LocalDate dataEmissao = janelaEscolhaDadosDuplicata.getDataEmissao();
            LocalDate dataVencimento = janelaEscolhaDadosDuplicata.getDataVencimento();
            
            // If geraDuplicataPagarDasComissoes throws, the exception leaves grava and the commit
            // below is not reached.
            ConnectionSql.inicioTransacao();
            ComissaoVendedorRN.getInstance().geraDuplicataPagarDasComissoes(Contexto.getInstance().getSessao(), dtos, idVendedor, periodoInicial, periodoFinal,
                                                                            tipoDocumentoFinanceiro, dataEmissao, dataVencimento, getFormPanel().getIdsFiliais());
            ConnectionSql.commit();
        }
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// This check runs before super.verificaGravar, so an empty table stops the save with a
		// user message ahead of the inherited checks.
		if (Util.listNullOrEmpty(getFormPanel().getTableComissoes().getFonteDados())) {
			throw new UnicoMensagemUsuarioException(ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		super.verificaGravar();
	}
	
    
}
