/*
 * Asks an integration for its remittance, writes the remittance bytes to a file it names inside a
 * given directory, and returns the remittance's criticisms. exportaArquivo calls geraRemessa
 * first, and calls getNomeArquivo only when there are bytes to write.
 */
package br.telnerio.commons.modulo.integracao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.pis.DetalheImpostoPisNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public interface IntegracaoArquivo {

    public String getNomeArquivo();

    public void visualizaArquivo();

    public void importaArquivo();

    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException;

    public static List<String> exportaArquivo(String caminho, IntegracaoArquivo integracaoArquivo) throws UnicoMensagemUsuarioException {
        ArquivoRemessaIntegracao remessa = integracaoArquivo.geraRemessa();
        // No remittance means there is nothing to write and no criticisms, so null is returned at
        // once.
        if (remessa == null) {
            return null;
        }
        ByteArrayOutputStream baos = remessa.getByteArrayOutputStream();
        if (baos != null) {
            // The path joins the directory, the separator held in Util and the integration's file
            // name. An I/O failure is rethrown as a user message exception with its cause
            // attached.
            try (OutputStream fos = new FileOutputStream(new File(caminho + Util.fileSeparator + integracaoArquivo.getNomeArquivo()))) {
                baos.writeTo(fos);
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(DetalheImpostoPisNFE.IiIIiiiiiiIiiI(""), Collector.IiIIiiiiiiIiiI(""), e);
            }
        }
        // A remittance without criticisms yields null, not an empty list, so callers must
        // null-check the result.
        if (remessa.isContemCriticas()) {
            return remessa.getCriticas();
        }
        return null;
    }

}
