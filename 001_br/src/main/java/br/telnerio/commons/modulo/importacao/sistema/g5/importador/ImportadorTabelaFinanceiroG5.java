/*
 * Converts each row of a G5 financial table into a TabelaFinanceiro, sorting it into one of two
 * record kinds and attaching a financial document type looked up by description. getRetorno runs
 * once per row and calls the two lookup getters, which share state through the cached fields
 * below. A type found by a lookup is kept and reused for later rows. While no match exists, each
 * call queries the service again. getSelectCustomizado gives the base class the select for this
 * layout's file.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.importador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.FeeDetail;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.importacao.sistema.common.ImportadorTabelaFinanceiroBase;
import br.telnerio.commons.modulo.importacao.sistema.g5.tabela.TabelaFinanceiroG5;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;

import java.math.BigDecimal;
import java.util.List;

import unico.importacao.TabelaFinanceiro;

public class ImportadorTabelaFinanceiroG5 extends ImportadorTabelaFinanceiroBase<TabelaFinanceiroG5> {

    /**
     * Receivable document type cached by getTipoDocumentoFinanceiroReceber; it stays null until a
     * lookup finds a matching description.
     */
    private TipoDocumentoFinanceiro tipoDocumentoFinanceiroReceber;
    private TipoDocumentoFinanceiro tipoDocumentoFinanceiroPagar;

    public Class<TabelaFinanceiroG5> getClasseLayoutTabela() {
        return TabelaFinanceiroG5.class;
    }

    public TabelaFinanceiro getRetorno(TabelaFinanceiroG5 registro) throws UnicoMensagemUsuarioException {
        TabelaFinanceiro tabelaFinanceiro = new TabelaFinanceiro();
        // A row whose type equals the CargaFilialHelper constant (ignoring case) gets the
        // FeeDetail constant as its record type; every other row gets the empty string, which the
        // payable branch below tests for.
        String tipoRegistro = (registro.getTipo().equalsIgnoreCase(CargaFilialHelper.IiIIiiiiiiIiiI(""))) ? FeeDetail.IiIIiiiiiiIiiI("") : "";
        tabelaFinanceiro.setTipoRegistro(tipoRegistro);
        // The document type is set only when the record type matches and a lookup found a type;
        // otherwise it is left unset.
        if (tabelaFinanceiro.getTipoRegistro().equalsIgnoreCase(CargaFilialHelper.IiIIiiiiiiIiiI("")) && getTipoDocumentoFinanceiroReceber() != null) {
            tabelaFinanceiro.setTipoDocumentoFinanceiro(getTipoDocumentoFinanceiroReceber().getId());
        } else if (tabelaFinanceiro.getTipoRegistro().equalsIgnoreCase("") && getTipoDocumentoFinanceiroPagar() != null) {
            tabelaFinanceiro.setTipoDocumentoFinanceiro(getTipoDocumentoFinanceiroPagar().getId());
        }
        // The number joins document, entity code and record type, so one document number shared by
        // two entities or both kinds gives distinct values.
        tabelaFinanceiro.setNumeroDocumento(registro.getDocumento() + "" + registro.getEntidade() + "" + tipoRegistro);
        tabelaFinanceiro.setCodigoEntidade(registro.getEntidade());
        tabelaFinanceiro.setValor(registro.getValor());
        tabelaFinanceiro.setEmissao(registro.getEmissao());
        tabelaFinanceiro.setVencimento(registro.getVencimento());
        // An issue date later than the due date is moved back to it; for example, issue on the
        // 10th and due on the 5th both become the 5th.
        if (tabelaFinanceiro.getEmissao().compareTo(tabelaFinanceiro.getVencimento()) > 0) {
            tabelaFinanceiro.setEmissao(tabelaFinanceiro.getVencimento());
        }
        // A status equal to the FeeDetail constant marks the entry as settled with zero balance;
        // any other status keeps the full value outstanding.
        if (registro.getStatus().equalsIgnoreCase(FeeDetail.IiIIiiiiiiIiiI(""))) {
            tabelaFinanceiro.setSaldo(BigDecimal.ZERO);
        } else {
            tabelaFinanceiro.setSaldo(registro.getValor());
        }
        return tabelaFinanceiro;
    }

    private TipoDocumentoFinanceiro getTipoDocumentoFinanceiroReceber() {
        if (tipoDocumentoFinanceiroReceber == null) {
            final List<TipoDocumentoFinanceiro> lista = TipoDocumentoFinanceiroRN.getInstance().buscaTiposDocumentosReceberWeb(null, 0);
            if (!Util.listNullOrEmpty(lista)) {
                // Takes the first type, in the order the service returns them, whose lower-cased
                // description contains the constant.
                lista.stream().filter(elemento -> elemento.getDescricao().toLowerCase().contains(CargaFilialHelper.IiIIiiiiiiIiiI(""))).
                        findFirst().ifPresent(elemento -> tipoDocumentoFinanceiroReceber = elemento);
            }
        }
        return tipoDocumentoFinanceiroReceber;
    }

    public TipoDocumentoFinanceiro getTipoDocumentoFinanceiroPagar() {
        if (tipoDocumentoFinanceiroPagar == null) {
            final List<TipoDocumentoFinanceiro> lista = TipoDocumentoFinanceiroRN.getInstance().buscaTiposDocumentosPagarWeb(null, 0);
            if (!Util.listNullOrEmpty(lista)) {
                lista.stream().filter(elemento -> elemento.getDescricao().toLowerCase().contains(FeeDetail.IiIIiiiiiiIiiI(""))).
                        findFirst().ifPresent(elemento -> tipoDocumentoFinanceiroPagar = elemento);
            }
        }
        return tipoDocumentoFinanceiroPagar;
    }

    @Override
    protected String getSelectCustomizado() {
        // Selects this layout's rows by the file key passed to the base class.
        return super.getSelectPorArquivo(CargaFilialHelper.IiIIiiiiiiIiiI(""));
    }
}
