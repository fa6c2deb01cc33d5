/*
 * Prints an operation's MEI receipt on the configured non-fiscal printer, or the latest MEI PDV
 * operation found in the database. imprimir builds the DANFE through GeraDanfeMei, picks a layout
 * from the operation state and printer type, renders it and sends the text. imprimirUltimo looks
 * up an id and then calls imprimir.
 */
package Sistema.MEI;

import Sistema.Control.PdvControl;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.ComprovanteCancelamentoNaoFiscal;
import Sistema.RN.GeraDanfeMei;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import evdemex.pojo.nfce.DanfeNfce;

public class ImpressaoComprovanteMei {

    /**
     * The singleton controller is taken when the instance is created, and both printing methods
     * read the printer from it.
     */
    private PdvControl pc = PdvControl.getPdvControl();

    public void imprimir(Operacao operacao) throws UnicoMensagemUsuarioException {
        if (pc.getImpressoraNaoFiscal() == null) {
            throw new UnicoMensagemUsuarioException(MensagemCupomNaoFiscal.decodeText(""), TecladoFactory.decodeText(""));
        }

        StringBuilder comprovante;
        // colunas needs at least two entries with a non-null second one, because the layout choice
        // unboxes colunas[1].
        Integer colunas[] = pc.getImpressoraNaoFiscal().getColunas();
        DanfeNfce danfe = new GeraDanfeMei().getDanfe(operacao);

        // A cancelled operation gets the cancellation receipt even on a PDF printer. Otherwise a
        // PDF printer takes precedence over width, so a second column value of 32 selects the
        // 32-column layout and 40 selects ComprovanteMei.
        if (operacao.isCancelado()) {
            comprovante = new ComprovanteCancelamentoNaoFiscal(danfe, colunas).getComprovante();
        } else if (pc.getImpressoraNaoFiscal() instanceof ImpressoraNaoFiscalPDF) {
            comprovante = new ComprovanteMeiPDF(danfe, colunas).getDanfe();
        } else if (colunas[1].intValue() <= 32) {
            comprovante = new ComprovanteMei32Colunas(danfe, colunas).getDanfe();
        } else {
            comprovante = new ComprovanteMei(danfe, colunas).getDanfe();
        }
        pc.getImpressoraNaoFiscal().imprimir(comprovante.toString());
    }

    public void imprimirUltimo() throws UnicoMensagemUsuarioException {
        USelect select = new USelect(MensagemCupomNaoFiscal.decodeText(""));
        select.add(new ColunaSQL(TecladoFactory.decodeText("")));
        select.add(new Referencia(MensagemCupomNaoFiscal.decodeText("")));
        select.add(new Condicao(TecladoFactory.decodeText(""), Operador.IGUAL, ModeloNotaFiscal.MEI_PDV.getId()));
        select.add(new Ordem(MensagemCupomNaoFiscal.decodeText(""), true));
        // Only one row is requested, so the ordering set above decides which operation counts as
        // the last.
        select.setLimit(1);
        Long id = null;
        Sql sql = new Sql(select);
        sql.executaQuery();
        if (sql.next()) {
            id = sql.getLong(TecladoFactory.decodeText(""));
        }
        sql.close();

        if (id != null) {
            imprimir(OperacaoRN.getInstance().buscarOperacaoCompletaPorId(id));
        } else {
            throw new UnicoMensagemUsuarioException(MensagemCupomNaoFiscal.decodeText(""), TecladoFactory.decodeText(""));
        }
    }

    /**
     * XORs each character with 25 or 124 depending on its position counted from the end. For a
     * 3-character input, indices 2 and 0 use 25 and index 1 uses 124. The argument must be a
     * String, and null fails on length().
     */
    public static String decodeText(Object objName) {
        String inString = (String) objName;
        int keyA = 124;
        int keyC = 25;
        int len = inString.length();
        char outArray[] = new char[len];
        int i = len - 1;
        // walks backwards, alternating the two keys starting at the last character
        while (i >= 0) {
            outArray[i] = (char) (inString.charAt(i) ^ keyC);
            i--;
            if (i < 0) {
                break;
            }
            outArray[i] = (char) (inString.charAt(i) ^ keyA);
            i--;
        }
        return (new String(outArray));
    }

    /**
     * Returns the argument cast to String and fails with ClassCastException for any other type.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
