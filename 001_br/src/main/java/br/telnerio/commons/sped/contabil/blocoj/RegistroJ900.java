/*
 * Closing term record of block J holding order number, book nature, business name, line count and
 * period dates. It writes them as one layout line and validates the text and date fields. A list
 * of J930 records travels with it, but getLayout writes only this record's own fields.
 */
package br.telnerio.commons.sped.contabil.blocoj;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcValores;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoJ;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedContabilAnotacao(registro = "J900", descricao = "Termo de encerramento")
public class RegistroJ900 extends RegistroSpedContabil implements RegistroSpedContabilBlocoJ  {

    public static final long serialVersionUID = -3700828439989361783L;

    private String numeroOrdem;

    private String naturezaLivro;

    private String nomeEmpresarial;

    /**
     * Primitive int, so it is never null, defaults to zero if never set and is written as is.
     */
    private int quantidadeLinhas;

    private LocalDate dataInicial;

    private LocalDate dataFinal;

    /**
     * Starts empty; the setter replaces the list object rather than copying entries into it.
     */
    private List<RegistroJ930> registrosJ930 = new ArrayList<>();

    public String getNumeroOrdem() {
        return numeroOrdem;
    }

    public void setNumeroOrdem(final String numeroOrdem) {
        this.numeroOrdem = numeroOrdem;
    }

    public String getNaturezaLivro() {
        return naturezaLivro;
    }

    public void setNaturezaLivro(final String naturezaLivro) {
        this.naturezaLivro = naturezaLivro;
    }

    public String getNomeEmpresarial() {
        return nomeEmpresarial;
    }

    public void setNomeEmpresarial(final String nomeEmpresarial) {
        this.nomeEmpresarial = nomeEmpresarial;
    }

    public int getQuantidadeLinhas() {
        return quantidadeLinhas;
    }

    public void setQuantidadeLinhas(int quantidadeLinhas) {
        this.quantidadeLinhas = quantidadeLinhas;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public List<RegistroJ930> getRegistrosJ930() {
        return registrosJ930;
    }

    public void setRegistrosJ930(final List<RegistroJ930> registrosJ930) {
        this.registrosJ930 = registrosJ930;
    }

    /**
     * Fields after the record code are a fixed value from a helper call, then order number, book
     * nature, business name, line count, start date and end date. The helper value sits in the
     * second position, so moving it shifts every later field.
     */
    @Override
    public String getLayout() {
        StringBuilder registro = new StringBuilder();

        appendString(registro, this.getRegistro());
        appendString(registro, TcValores.IiIIiiiiiiIiiI(""));
        appendString(registro, this.getNumeroOrdem());
        appendString(registro, this.getNaturezaLivro());
        appendString(registro, this.getNomeEmpresarial());
        appendString(registro, this.getQuantidadeLinhas());
        appendData(registro, this.getDataInicial());
        appendData(registro, this.getDataFinal());

        appendFim(registro);

        return registro.toString();
    }

    /**
     * Five checks each add one exception to getExcecoes() without stopping: null or empty order
     * number, book nature and business name, and null start and end dates. A record with only the
     * dates missing yields two entries, and the excecoes field is returned.
     */
    @Override
    public List<SpedContabilException> validarRegistro() throws SpedContabilException {
        // The null test goes through the getter, while the empty test reads the field directly.
        if (getNumeroOrdem() == null || numeroOrdem.isEmpty()) {
            getExcecoes().add(new SpedContabilException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), getClass(), TcValores.IiIIiiiiiiIiiI("")));
        }

        if (getNaturezaLivro() == null || getNaturezaLivro().isEmpty()) {
            getExcecoes().add(new SpedContabilException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), getClass(), TcValores.IiIIiiiiiiIiiI("")));
        }

        if (getNomeEmpresarial() == null || getNomeEmpresarial().isEmpty()) {
            getExcecoes().add(new SpedContabilException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), getClass(), TcValores.IiIIiiiiiiIiiI("")));
        }

        if (getDataInicial() == null) {
            getExcecoes().add(new SpedContabilException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), getClass(), TcValores.IiIIiiiiiiIiiI("")));
        }

        if (getDataFinal() == null) {
            getExcecoes().add(new SpedContabilException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), getClass(), TcValores.IiIIiiiiiiIiiI("")));
        }

        return excecoes;
    }
}
