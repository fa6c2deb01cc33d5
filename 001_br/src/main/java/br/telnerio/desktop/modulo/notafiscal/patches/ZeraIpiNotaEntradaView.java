/*
 * Lets the user choose a date period and an entry IPI CST, then rewrites the IPI fields of
 * matching incoming invoices and their items in one transaction. The dialog builds its period
 * picker and CST combo lazily; criarContentPanel places them on the form, and gravarObjeto later
 * reads them through atualizar. atualizar queries the invoices, runs a nested item query for each
 * one, and writes every item's summed value back. It then stores the per-invoice total on the
 * invoice row. An invoice whose items add up to zero or less stops the run with a user message.
 */
package br.telnerio.desktop.modulo.notafiscal.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.swing.JPanel;

/**
 * The two input fields are created on first use by their getters, except that atualizar reads
 * comboCstIPI directly.
 */
public class ZeraIpiNotaEntradaView extends UnicoDialog {
    
	public static final long serialVersionUID = 8948325297925158225L;
	private UnicoPeriodoComponente editPeriodo;
    private UnicoComboBox comboCstIPI;

    public ZeraIpiNotaEntradaView() {
        super(AtualizacaoBase.IIiiIiiiiIIii(""));
    }

    @Override
    protected JPanel criarContentPanel() {
        UnicoFormPanel panel = new UnicoFormPanel();
        UnicoForm requisicao = new UnicoForm("");

        requisicao.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getEditPeriodo(), 50, true);
        requisicao.addFormComponente(MdfeManagerView.IIiiIiiiiIIii(""), AtualizacaoBase.IIiiIiiiiIIii(""), getComboCstIPI(), 50, true);

        // 2 | 1 is 3, so the last argument evaluates to true.
        panel.add(MdfeManagerView.IIiiIiiiiIIii(""), requisicao, 3 == (2 | 1));
        return panel;
    }

    /**
     * The first call defaults the period to the first and last day of the current month, as given
     * by DataHoraFactory.
     */
    private UnicoPeriodoComponente getEditPeriodo() {
        if (editPeriodo == null) {
        	editPeriodo = new UnicoPeriodoComponente();
        	editPeriodo.setDataInicial(DataHoraFactory.getLocalDateInicioMes());
        	editPeriodo.setDataFinal(DataHoraFactory.getLocalDateFimMes());
        }
        return editPeriodo;
    }

    /**
     * The field is assigned before addCstIPI runs, so the getter calls inside addCstIPI return
     * this same combo instead of recursing.
     */
    private UnicoComboBox getComboCstIPI() {
        if (comboCstIPI == null) {
        	comboCstIPI = new UnicoComboBox("");
        	addCstIPI();
        }
        return comboCstIPI;
    }
    
    /**
     * Only values whose isSaida is false are added. Two of those entry values are then removed, so
     * they can never be selected.
     */
    private void addCstIPI() {
    	for (CstIPI ipi :  CstIPI.values()) {
    		if (!ipi.isSaida()) {
	    		getComboCstIPI().addItem(ipi);
    		}
    	}
    	getComboCstIPI().removeItem(CstIPI.ENTRADA_COM_RECUPERACAO_DE_CREDITO);
    	getComboCstIPI().removeItem(CstIPI.OUTRAS_ENTRADAS);
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        try {
        
        	// Updates run between inicioTransacao and commit. Any UnicoMensagemUsuarioException
        	// from atualizar skips both the commit and the success message and is passed to
        	// tratarErro.
        	ConnectionSql.inicioTransacao();
            atualizar();
            ConnectionSql.commit();
            
            MensagemSistema.showMensagemAtencao(
            		AtualizacaoBase.IIiiIiiiiIIii(""), MdfeManagerView.IIiiIiiiiIIii(""));
            
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);    
        }
    }

    private void atualizar() throws UnicoMensagemUsuarioException {
        LocalDate dataInicial = getEditPeriodo().getDataInicial();
        LocalDate dataFinal = getEditPeriodo().getDataFinal();
        // This reads the field rather than the getter, so it relies on criarContentPanel having
        // already created the combo.
        CstIPI cst = (CstIPI) comboCstIPI.getSelectedItem();
        
        USelect selectNotas = new USelect(AtualizacaoBase.IIiiIiiiiIIii(""))
        		.add(new ColunaSQL(""))
        		.add(new ColunaSQL(MdfeManagerView.IIiiIiiiiIIii("")))
        		.add(new Referencia(AtualizacaoBase.IIiiIiiiiIIii("")))
        		.add(new Referencia(MdfeManagerView.IIiiIiiiiIIii("")))
        		.add(new Referencia(AtualizacaoBase.IIiiIiiiiIIii("")))
        		.add(new Referencia(MdfeManagerView.IIiiIiiiiIIii("")))
                .add(new Condicao(AtualizacaoBase.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0))
                .add(new Condicao(MdfeManagerView.IIiiIiiiiIIii(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()))
                .add(new Condicao(AtualizacaoBase.IIiiIiiiiIIii(""), Operador.DIFERENTE, StatusNotaFiscal.CANCELADA.getId().intValue()));
        
        // A null date adds no condition, leaving the period open on that side.
        if (dataInicial != null) {
        	selectNotas.add(new Condicao(MdfeManagerView.IIiiIiiiiIIii(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
        }
        
        if (dataFinal != null) {
        	selectNotas.add(new Condicao(AtualizacaoBase.IIiiIiiiiIIii(""), Operador.MENOR_IGUAL_QUE, dataFinal));
        }

        Sql notas = new Sql(selectNotas);
        notas.executaQuery();
        
        // Each invoice row gets its own item query and its own totalIpi, which starts at zero.
        while (notas.next()) {
        	Long idNota = notas.getLong("");
        	String numeroNota = notas.getString(MdfeManagerView.IIiiIiiiiIIii(""));
        	BigDecimal totalIpi = BigDecimal.ZERO;
        	
        	USelect selectItens = new USelect(AtualizacaoBase.IIiiIiiiiIIii(""))
	    			.add(new ColunaSQL(""))
	    			.add(new ColunaSQL(MdfeManagerView.IIiiIiiiiIIii("")))
	    			.add(new ColunaSQL(AtualizacaoBase.IIiiIiiiiIIii("")))
	    			.add(new Referencia(MdfeManagerView.IIiiIiiiiIIii("")))
	            	.add(new Condicao(AtualizacaoBase.IIiiIiiiiIIii(""), Operador.IGUAL, idNota))
	            	.add(new Condicao(MdfeManagerView.IIiiIiiiiIIii(""), Operador.MAIOR_QUE, 0));

	    	Sql itens = new Sql(selectItens);
	    	itens.executaQuery();
	    	
	    	while (itens.next()) {
	    		Long idItem = itens.getLong("");
	    		BigDecimal alicotoas = itens.getBigDecimal(AtualizacaoBase.IIiiIiiiiIIii(""));
	    		BigDecimal valorIpi = itens.getBigDecimal(MdfeManagerView.IIiiIiiiiIIii("")); 

	    		// The two item decimals are summed, and the sum is both written back and
	    		// accumulated. For example, 10 and 5 give 15 for the item, and a second item of 3
	    		// brings totalIpi to 18.
	    		valorIpi = valorIpi.add(alicotoas);
	    		totalIpi = totalIpi.add(valorIpi);
	    		
	    		// Each item gets three columns set to 0, one set to the chosen CST id, and one set
	    		// to the summed value.
	    		UUpdate update = new UUpdate(
	    				AtualizacaoBase.IIiiIiiiiIIii(""), NotaFiscalItem.class, idItem,
	    				new ColunaUPD(MdfeManagerView.IIiiIiiiiIIii(""), 0),
	    				new ColunaUPD(AtualizacaoBase.IIiiIiiiiIIii(""), 0),
	    				new ColunaUPD(MdfeManagerView.IIiiIiiiiIIii(""), 0),
	    				new ColunaUPD(AtualizacaoBase.IIiiIiiiiIIii(""), cst.getId()),
	    				new ColunaUPD(MdfeManagerView.IIiiIiiiiIIii(""), valorIpi));
	    				
	    		Sql sqlUpdate = new Sql(update);
	    		sqlUpdate.executaUpdate();
	    		// Each update statement is closed right after it runs, so one statement per item
	    		// stays open at most.
	    		sqlUpdate.close();
	    	}
	    	itens.close();

	    	// If the total is zero or negative, the run stops with a message built around the
	    	// invoice number. By then this invoice's items have already been updated, but the
	    	// invoice row below has not.
	    	if(totalIpi.compareTo(BigDecimal.ZERO) <= 0) {
	    		throw new UnicoMensagemUsuarioException(
	    				AtualizacaoBase.IIiiIiiiiIIii(""), 
	    				new StringBuilder(1).append(MdfeManagerView.IIiiIiiiiIIii(""))
	    										  .append(numeroNota)
	    										  .append(AtualizacaoBase.IIiiIiiiiIIii("")).toString());
	    	}
	    	
	    	// The invoice row gets one column set to 0 and another set to the total summed over
	    	// its items, 18 in the example above.
	    	UUpdate update = new UUpdate(
	    			MdfeManagerView.IIiiIiiiiIIii(""), NotaFiscal.class, idNota,
	    			new ColunaUPD(AtualizacaoBase.IIiiIiiiiIIii(""), 0),
	    			new ColunaUPD(MdfeManagerView.IIiiIiiiiIIii(""), totalIpi));
	    	
	    	Sql sqlUpdate = new Sql(update);
	    	sqlUpdate.executaUpdate();
	    	sqlUpdate.close();
        }
        // The invoice cursor is closed only after every invoice has been processed. The exception
        // path above leaves it open.
        notas.close();
    }
}
