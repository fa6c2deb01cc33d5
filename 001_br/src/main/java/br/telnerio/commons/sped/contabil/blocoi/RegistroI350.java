/*
 * Holds the date header (I350) for result-account balances and keeps its I355 detail records in
 * movimentacoes. getLayout writes only the record name and the date; the details are not part of
 * this line. validarRegistro adds one exception to the inherited list when the date is null and
 * returns that list.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocolo;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedContabilAnotacao(registro = "I350", descricao = "Saldo das contas de resultado antes do encerramento exercício")
public class RegistroI350 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

    public static final long serialVersionUID = 6471951113943439442L;

    private LocalDate data;

    /**
     * Starts empty so details can be added directly; the setter replaces the list outright, null
     * included.
     */
    private List<RegistroI355> movimentacoes = new ArrayList<>();

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public List<RegistroI355> getMovimentacoes() {
        return movimentacoes;
    }

    public void setMovimentacoes(List<RegistroI355> movimentacoes) {
        this.movimentacoes = movimentacoes;
    }

    @Override
    public String getLayout() {
        StringBuilder builder = new StringBuilder();
        appendString(builder, getRegistro());
        appendData(builder, getData());
        appendFim(builder);

        return builder.toString();
    }

    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        // The date is the only field written here, so this is the sole check; the detail list and
        // its entries are not validated by this method.
        if (getData() == null) {
            getExcecoes().add(new SpedContabilException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI("")
                    , getClass()
                    , InformacaoProtocolo.IiIIiiiiiiIiiI("")));
        }
        return excecoes;
    }
}
