/*
 * Unpacks a zip archive and imports all of its entries together: each entry becomes its own
 * stream, in archive order, and the whole list goes to BeneficioFiscalRN in one call after the
 * archive is read.
 */
package br.telnerio.commons.domain.regranegocio.importacao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class BeneficioFiscalImportacao implements ImportacaoArquivoInterface {

    @Override
    public void executaImportacao(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        List<InputStream> isl = new ArrayList<>();
        // Try-with-resources closes the zip stream, and with it the caller's stream, before the
        // import below runs.
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                isl.add(Util.zipEntryToInputStream(zis, ze));
            }
        } catch (Throwable t) {
            // Any failure while reading the archive, such as a corrupt zip, is rewrapped with its
            // cause; errors from importarArquivos are outside this block and propagate as thrown.
            throw new UnicoMensagemUsuarioException(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), t);
        }
        BeneficioFiscalRN.getInstance().importarArquivos(sessao, isl);
    }
    
}
