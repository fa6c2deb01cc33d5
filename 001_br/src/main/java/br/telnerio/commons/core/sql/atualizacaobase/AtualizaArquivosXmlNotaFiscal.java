/*
 * A column listener that, after action code 0, scans a folder found through Util.getArquivo and
 * stores XML files in the matching NotaFiscal records. Each top-level entry with a name longer
 * than 44 characters is matched by its first 44 characters through NotaFiscalCommonRN. Depending
 * on the name's ending, its bytes fill the authorised or the cancelled XML slot, but only when
 * that slot is still null. Each change is saved at once with the current session, and slots that
 * are already filled are never overwritten, so running it again does nothing to them.
 */
package br.telnerio.commons.core.sql.atualizacaobase;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

import java.io.File;

public class AtualizaArquivosXmlNotaFiscal implements ColunaListener {
    /**
     * Resolves the default folder and turns the checked UnicoMensagemUsuarioException into an
     * unchecked UnicoException.
     */
    public void atualizaArquivosXmlNotaFiscal() {
        AtualizaArquivosXmlNotaFiscal atualizaArquivosXmlNotaFiscal = this;
        try {
            atualizaArquivosXmlNotaFiscal.atualizaArquivosXmlNotaFiscal(new File(Util.getArquivo(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""))));
        } catch (UnicoMensagemUsuarioException e) {
            throw new UnicoException(CondicaoPagamentoController.IiIIiiiiiiIiiI(""), e);
        }
    }

    public void atualizaArquivosXmlNotaFiscal(File pasta) throws UnicoMensagemUsuarioException {
        AtualizaArquivosXmlNotaFiscal atualizaArquivosXmlNotaFiscal = this;
        // A path that is not a directory, or a listing that returns null, is skipped without
        // error. Subfolders are not entered.
        if (pasta.isDirectory()) {
            File[] listFiles = pasta.listFiles();
            int i = 0;
            File[] arquivos = listFiles;
            if (arquivos != null) {
                int length = arquivos.length;
                while (i < length) {
                    int i2 = i + 1;
                    File file = arquivos[i];
                    String nomeArquivo = file.getName();
                    // os primeiros 44 caracteres do nome são a chave da NF-e
                    if (nomeArquivo.length() > 44) {
                        String substring = nomeArquivo.substring(0, 44);
                        NotaFiscal notaFiscal = NotaFiscalCommonRN.getInstance().buscarPorChaveNFe(substring);
                        if (notaFiscal != null) {
                            // The tests are exclusive: a name matching the first ending is never
                            // tested against the second. The first test also fails when the
                            // authorised XML is already stored.
                            if (nomeArquivo.endsWith(GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI("")) && notaFiscal.getArquivoXmlAutorizada() == null) {
                                notaFiscal.setArquivoXmlAutorizada(Util.file2ByteArray(file));
                                NotaFiscalCommonRN.getInstance().alterar(notaFiscal, SessaoUtil.getSessao());
                            } else if (nomeArquivo.endsWith(CondicaoPagamentoController.IiIIiiiiiiIiiI("")) && notaFiscal.getArquivoXmlCancelada() == null) {
                                notaFiscal.setArquivoXmlCancelada(Util.file2ByteArray(file));
                                NotaFiscalCommonRN.getInstance().alterar(notaFiscal, SessaoUtil.getSessao());
                            }
                        }
                    }
                    // i2 was computed at the top of the loop, so the index moves forward on every
                    // path, including skipped files.
                    i = i2;
                }
            }
        }
    }

    /**
     * Does nothing; all work is done in afterAction.
     */
    @Override
    public void beforeAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
        AtualizaArquivosXmlNotaFiscal atualizaArquivosXmlNotaFiscal = this;
    }

    @Override
    public void afterAction(Coluna coluna, int acao) throws UnicoMensagemUsuarioException {
        AtualizaArquivosXmlNotaFiscal atualizaArquivosXmlNotaFiscal = this;
        // Only action code 0 starts the scan; every other code is ignored.
        if (acao == 0) {
            atualizaArquivosXmlNotaFiscal.atualizaArquivosXmlNotaFiscal();
        }
    }
}
