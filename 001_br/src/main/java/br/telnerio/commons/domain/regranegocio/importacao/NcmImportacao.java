/*
 * Extracts one table from a zip archive and uses it to update NCM records. Entries are scanned in
 * archive order, the first whose name matches at two fixed positions is copied out, and the rest
 * are skipped.
 */
package br.telnerio.commons.domain.regranegocio.importacao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;
import br.telnerio.commons.domain.regranegocio.NcmCommonRN;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import evlarix.pojo.ContainerContaRest;

public class NcmImportacao implements ImportacaoArquivoInterface {

    @Override
    public void executaImportacao(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        InputStream isNcm = null;
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            ZipEntry ze;
            String fileName;
            while ((ze = zis.getNextEntry()) != null) {
                fileName = ze.getName();

                // Compares characters at indexes 12 and 13 of the entry name, ignoring case; in a
                // 20-character name only the 13th and 14th characters count. A name shorter than
                // 14 characters makes substring throw, which the catch below turns into
                // UnicoMensagemUsuarioException.
                if (fileName.substring(12, 14).equalsIgnoreCase(ValoresNfseTinus.IiIIiiiiiiIiiI(""))) {
                    isNcm = Util.zipEntryToInputStream(zis, ze);
                    break;
                }
            }
        } catch (Throwable t) {
            throw new UnicoMensagemUsuarioException(ContainerContaRest.IiIIiiiiiiIiiI(""), ValoresNfseTinus.IiIIiiiiiiIiiI(""), t);
        }
        // If no entry matched, the method returns quietly without updating anything.
        if (isNcm != null) {
            NcmCommonRN.getInstance().atualizarNcmsAPartirTabelaIbptSC(sessao, isNcm);
        }
    }

}
