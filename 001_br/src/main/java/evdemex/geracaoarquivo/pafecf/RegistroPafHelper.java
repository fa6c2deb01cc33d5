/*
 * Exports the record files for a request into a directory, either kept locally or zipped for the
 * network. The field dir is set by each export entry point and then shared by every generator
 * call, the file listing and the compression. The network variants create a fresh UUID-named
 * directory. They then generate the files and return them compressed as a Base64 string, and
 * always delete the files and the directory afterwards. isPrimeiraEcfAReduzir decides whether the
 * ECF movement export includes the P and E2 records.
 */
package evdemex.geracaoarquivo.pafecf;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoAnuncioMercadoLivreJSON;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.io.File;
import java.time.LocalDate;
import java.util.UUID;

import org.apache.commons.net.util.Base64;

import evdemex.dto.pdv.paf.RegistroPafRequest;

@SuppressWarnings("Duplicates")
public class RegistroPafHelper {
    private RegistroPafRequest request;
    /**
     * Not set by the constructor. getArquivos and every generator read it, so one of the export
     * methods must run first.
     */
    private File dir;

    public RegistroPafHelper(final RegistroPafRequest request) {
        this.request = request;
    }

    public void exportarRegistrosPafLocal() {
        dir = new File(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));
        exportarRegistros();
    }

    /**
     * Because the directory is unique per call, concurrent network exports on separate helpers do
     * not share output files.
     */
    public String exportarRegistrosPafRede() {
        dir = new File(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), UUID.randomUUID().toString().replace("", ""));
        Util.criarDiretorio(this.dir);

        // The return value from compactar is computed before the finally block deletes the files.
        // Any failure, including an Error, is rethrown wrapped in UnicoException.
        try {
            exportarRegistros();
            return compactar();
        } catch (Throwable e) {
            throw new UnicoException(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), e);
        } finally {
            // The cleanup runs on both success and failure, so no temporary directory is left
            // behind.
            Util.excluirArquivos(getArquivos());
            Util.excluirDiretorio(this.dir.getPath());
        }
    }

    public void exportarMovimentoEcfLocal() {
        dir = new File(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""));
        exportarMovimentoEcf();
        // The local variant adds the R records after the movement set. The network variant omits
        // them.
        new RegistroPafR(request).gerar(dir);
    }

    public String exportarMovimentoEcfRede() {
        dir = new File(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), UUID.randomUUID().toString().replace("", ""));
        Util.criarDiretorio(this.dir);

        try {
            exportarMovimentoEcf();
            return compactar();
        } catch (Throwable e) {
            throw new UnicoException(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI(""), e);
        } finally {
            Util.excluirArquivos(getArquivos());
            Util.excluirDiretorio(this.dir.getPath());
        }
    }

    /**
     * Stale files with the matching suffix are removed first so that old output cannot mix with
     * new output. The generators then write U, A, (P with E2+E3, or E3 alone), D, H and S, in that
     * order.
     */
    private void exportarMovimentoEcf() {
        Util.excluirArquivos(getArquivos());
        new RegistroPafU(request.getParam()).gerar(dir);
        new RegistroPafA(request).gerar(dir);
        // When another ECF already has data for the initial date, the P records and the E2 file
        // are skipped, and only E3 is written.
        if (isPrimeiraEcfAReduzir(request.getEcfSerie(), request.getDataInicial())) {
            new RegistroPafP(request.getParam()).gerar(dir);
            new RegistroPafE(request).gerar(dir);
        } else {
            new RegistroPafE(request).gerarE3(dir);
        }
        new RegistroPafD(request).gerar(dir);
        new RegistroPafH(request).gerar(dir);
        new RegistroPafS(request).gerar(dir);
    }

    /**
     * Writes into whatever directory a previous export call left in dir. This method never assigns
     * it.
     */
    public void exportarMovimentoEcfSemComunicacaoServidor(){
        new RegistroPafU(request.getParam()).gerar(dir);
        new RegistroPafR(request).gerar(dir);
    }

    /**
     * Writes the complete set, including R and J, after clearing matching files.
     */
    private void exportarRegistros() {
        Util.excluirArquivos(getArquivos());
        new RegistroPafU(request.getParam()).gerar(dir);
        new RegistroPafA(request).gerar(dir);
        new RegistroPafP(request.getParam()).gerar(dir);
        new RegistroPafE(request).gerar(dir);
        new RegistroPafD(request).gerar(dir);
        new RegistroPafH(request).gerar(dir);
        new RegistroPafS(request).gerar(dir);
        new RegistroPafR(request).gerar(dir);
        new RegistroPafJ(request).gerar(dir);
    }

    /**
     * Compresses every file that getArquivos lists, in memory, and returns the bytes as one Base64
     * string.
     */
    private String compactar() {
        return Base64.encodeBase64String(Util.comprimirArquivoDeDiscoNaMemoria(getArquivos()));
    }

    /**
     * The name-suffix filter defines which files count as output, both for deletion and for
     * compression.
     */
    private File[] getArquivos() {
        return dir.listFiles(arquivo -> arquivo.getName().endsWith(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
    }

    /**
     * Returns true when no row has a series different from ecfSerie on dataInicial. For example,
     * if another ECF already has a row for that date, next() finds it and the result is false.
     */
    private boolean isPrimeiraEcfAReduzir(final String ecfSerie, final LocalDate dataInicial) {
        boolean primeiraEcf;
        final USelect select = new USelect(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""));

        select.add(new ColunaSQL(""));
        select.add(new Referencia(TipoAnuncioMercadoLivreJSON.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));
        select.add(new Condicao(CargaImagemPromocionalHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, ecfSerie));
        select.add(new Condicao("", Operador.IGUAL, dataInicial));

        final Sql sql = new Sql(select);
        sql.executaQuery();
        primeiraEcf = !sql.next();
        // The query is closed only after the single next() call, because no other rows are read.
        sql.close();

        return primeiraEcf;
    }
}
