/*
 * Block J record carrying the period dates and a header text, plus lists of J100 and J150 child
 * records. getLayout writes only its own fields in a fixed order. validarRegistro flags missing
 * dates by adding exceptions rather than by throwing.
 */
package br.telnerio.commons.sped.contabil.blocoj;

import br.telnerio.commons.bridge.TenantNaoPermitidoException;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoDownloadArquivoSicoob;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedContabilAnotacao(registro = "J005", descricao = "Demonstrações contábeis")
public class RegistroJ005 extends RegistroSpedContabil implements RegistroSpedContabilBlocoJ {

    public static final long serialVersionUID = -5567184724588915677L;

    /**
     * Start of the period; validarRegistro requires it and the end date to be non-null.
     */
    private LocalDate dataInicial;

    private LocalDate dataFinal;

    private String cabecalho;

    /**
     * These lists start empty, so callers can add to them right away; the setters replace the list
     * object itself.
     */
    private List<RegistroJ100> registrosJ100 = new ArrayList<>();

    private List<RegistroJ150> registrosJ150 = new ArrayList<>();

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(final LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(final LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public List<RegistroJ100> getRegistrosJ100() {
        return registrosJ100;
    }

    public void setRegistrosJ100(final List<RegistroJ100> registrosJ100) {
        this.registrosJ100 = registrosJ100;
    }

    public List<RegistroJ150> getRegistrosJ150() {
        return registrosJ150;
    }

    public void setRegistrosJ150(final List<RegistroJ150> registrosJ150) {
        this.registrosJ150 = registrosJ150;
    }

    public String getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(final String cabecalho) {
        this.cabecalho = cabecalho;
    }

    /**
     * Fields in order are record code, start date, end date, an always-empty field, then the
     * header. The empty append keeps the header in fifth place, so removing it would shift the
     * header left.
     */
    @Override
    public String getLayout() {
        StringBuilder registro = new StringBuilder();

        appendString(registro, this.getRegistro());
        appendData(registro, this.getDataInicial());
        appendData(registro, this.getDataFinal());
        appendString(registro, "");
        appendString(registro, this.getCabecalho());

        appendFim(registro);

        return registro.toString();
    }

    /**
     * Each null date adds one exception to getExcecoes() and the checks continue, so a record with
     * neither date yields two entries. The method then returns the excecoes field.
     */
    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        if (getDataInicial() == null) {
            getExcecoes().add(new SpedContabilException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), getClass(), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        }

        if (getDataFinal() == null) {
            getExcecoes().add(new SpedContabilException(ResultadoDownloadArquivoSicoob.IiIIiiiiiiIiiI(""), getClass(), TenantNaoPermitidoException.IiIIiiiiiiIiiI("")));
        }
        return excecoes;

    }

}
