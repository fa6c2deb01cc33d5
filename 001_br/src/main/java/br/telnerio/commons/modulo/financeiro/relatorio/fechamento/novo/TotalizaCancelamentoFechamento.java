/*
 * Adds cancelled sales and cancelled items from a query row into the cancellation groups of a
 * closing model. totalizar picks one group per row: a fixed group when one column is positive,
 * another fixed group when the status equals AGUARDANDO_RECUPERACAO, or otherwise the group keyed
 * by the row's operation type. Groups are created lazily through model.getCancelamento with a
 * supplier, so only the first row for a key sets the group's type and description. Later rows only
 * add to its value and count.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusAguardarVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;

public class TotalizaCancelamentoFechamento {
    
    public void totalizar(Sql rs, FechamentoPdvModel model) {
        
        // The operation type is resolved for every row but is only used by the final else branch.
        TipoOperacao tipoOperacao = EnumUtils.getPorId(TipoOperacao.class, rs.getInt(TcNfseGiss.IiIIiiiiiiIiiI("")));
        BigDecimal valor = rs.getBigDecimal(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
        
        
        // The branches are checked in order, so a row that matches the first test never reaches
        // the status test, even if its status is AGUARDANDO_RECUPERACAO.
        if (rs.getInt(TcNfseGiss.IiIIiiiiiiIiiI("")) > 0) {
            FechamentoCancelamento cancelamento = model.getCancelamento(0x53ee & 0x2ff7, () -> {
                FechamentoCancelamento cancel = new FechamentoCancelamento();
                cancel.setTipo(0x6fef & 0x13f6);
                cancel.setDescricao(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
                return cancel;
            });
            // Each cancelled sale adds its full value and counts as one, whatever the quantity of
            // items it had.
            cancelamento.addValorTotal(valor);
            cancelamento.incQtdTotal();
        }
        else if (rs.getInt(VolumeTransportadoraNFE.IiIIiiiiiiIiiI("")) == StatusAguardarVenda.AGUARDANDO_RECUPERACAO.getId().intValue()) {
            FechamentoCancelamento cancelamento = model.getCancelamento(0x4fef & 0x33f5, () -> {
                FechamentoCancelamento cancel = new FechamentoCancelamento();
                cancel.setTipo(0x5be5 & 0x27ff);
                cancel.setDescricao(TcNfseGiss.IiIIiiiiiiIiiI(""));
                return cancel;
            });
            cancelamento.addValorTotal(valor);
            cancelamento.incQtdTotal();
        }
        else {
            // Keying by the operation id gives each operation type its own cancellation group,
            // built by novoCancelamento the first time that id appears.
            FechamentoCancelamento cancelamento = model.getCancelamento(tipoOperacao.getId(), () -> novoCancelamento(tipoOperacao));
            cancelamento.addValorTotal(valor);
            cancelamento.incQtdTotal();
        }
    }

    public void totalizarItemCancelado(Sql rs, FechamentoPdvModel model) {
        int qtd;
        // Rows whose quantity is zero or negative add neither value nor quantity.
        if ((qtd = rs.getInt(TcNfseGiss.IiIIiiiiiiIiiI(""))) > 0) {
            FechamentoCancelamento cancelamento = model.getCancelamento(0x3ef & 0x7ff7, () -> {
                FechamentoCancelamento cancel = new FechamentoCancelamento();
                cancel.setTipo(0x7be7 & 0x7ff);
                cancel.setDescricao(TcNfseGiss.IiIIiiiiiiIiiI(""));
                return cancel;
            });
            // The row's quantity is added to the stored count before it is set, so the group
            // accumulates. For example, 2 stored plus 3 read gives 5.
            qtd = cancelamento.getQtdTotal() + qtd;
            BigDecimal valor = rs.getBigDecimal(VolumeTransportadoraNFE.IiIIiiiiiiIiiI(""));
            cancelamento.addValorTotal(valor);
            cancelamento.setQtdTotal(qtd);
        }
        
    }
    
    /**
     * Builds a cancellation group whose type and description come straight from the operation
     * type.
     */
    private FechamentoCancelamento novoCancelamento(TipoOperacao tipoOperacao) {
        FechamentoCancelamento cancelamento = new FechamentoCancelamento();
        cancelamento.setTipo(tipoOperacao.getId());
        cancelamento.setDescricao(tipoOperacao.getDescricao());
        return cancelamento;
    }

// Decodes the text from its last character backwards, XOR-ing the characters alternately with two keys
public static String decodificar(Object objeto) {

	final char chaveInicial = 57;

	final char chaveAlternada = 105;

	// A non-String argument fails here with ClassCastException, and null fails on length().
	String texto = (String) objeto;

	int tamanho = texto.length();

	char[] textoChar = new char[tamanho];

	// Characters are handled from the end of the text. The last one always uses chaveInicial: for
	// a text of length 3, positions 2 and 0 use chaveInicial and position 1 uses chaveAlternada.
	int contador = tamanho - 1;
	while (contador >= 0) {
		int posicao = contador;
		char caractere = texto.charAt(posicao);
		textoChar[posicao] = (char) (caractere ^ chaveInicial);
		contador--;
		// This exit is needed for odd lengths, where index 0 is handled by the first half of the
		// loop body.
		if (contador < 0) {
			break;
		}

		posicao = contador;
		caractere = texto.charAt(posicao);
		textoChar[posicao] = (char) (caractere ^ chaveAlternada);
		contador--;
	}

	return new String(textoChar);
}

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String textoTotaliza(Object texto) {
        return (String) texto;
    }
}
